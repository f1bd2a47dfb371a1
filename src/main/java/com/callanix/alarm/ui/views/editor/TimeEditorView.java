/*
 * Hour and minute wheel picker for the alarm item at mIdx in mAlarmList. It adds an AM/PM wheel
 * when the device does not use 24-hour format. setContentView inflates the wheels, sets their
 * ranges, loads the item's hour and minute, then runs the change listener once. Every listener
 * call recomputes mSelectedHour (0–23) and mSelectedMinute and, unless turned off with
 * setmCanChangeBaseBean, writes them into the item's scene. setOriginHour and setOriginMinute move
 * the wheels from code, so they need setContentView to have run first.
 */
package com.callanix.alarm.ui.views.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alarmclock.alarm.R;
import com.callanix.alarm.ui.views.widget.CustomNumberPicker;

import unnamed.AlarmUtils;
import unnamed.DensityUtils;

public class TimeEditorView extends EditorView {
    /**
     * Only shown in 12-hour mode, but its font settings are applied in both modes.
     */
    CustomNumberPicker mAmPm = null;
    CustomNumberPicker mHourSelector = null;
    CustomNumberPicker mMinuteSelector = null;
    /**
     * When false, the listener still updates mSelectedHour and mSelectedMinute but leaves the
     * item's scene untouched.
     */
    private boolean mCanChangeBaseBean = true;
    /**
     * Set only in the 24-hour branch of setContentView.
     */
    public int mOriginHour = 0;
    public int mOriginMinute = 0;
    /**
     * Stays -1 until setContentView loads an item or the listener runs.
     */
    public int mSelectedHour = -1;
    boolean mIsShowBottomLine = true;
    public int mSelectedMinute = -1;
    /**
     * Labels for the 12-hour wheel. Value 0 shows "12" and value n shows n padded to two digits,
     * so AM with 0 is hour 0 and PM with 0 is hour 12.
     */
    private String[] mFormatHour = new String[]{String.format("%02d", 12), String.format("%02d", 1),
            String.format("%02d", 2), String.format("%02d", 3),
            String.format("%02d", 4), String.format("%02d", 5),
            String.format("%02d", 6), String.format("%02d", 7), String.format("%02d", 8),
            String.format("%02d", 9), String.format("%02d", 10), String.format("%02d", 11)
    };

    public TimeEditorView(Context context) {
        super(context);
    }

    public TimeEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TimeEditorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 更新主闹钟视图的参数
     */
    public void setmCanChangeBaseBean(boolean canChangeBaseBean){
        mCanChangeBaseBean = canChangeBaseBean;
    }

    /**
     * The cast requires the content view's parent to be a LinearLayout.
     */
    public void resetMargins(){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getContentView().getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
    }

    /**
     * Read only in setContentView, so it must be set before that call.
     */
    public void setContentBottomLineShow(boolean show){
        mIsShowBottomLine = show;
    }

    @Override
    public void setIcon() {
    }

    @Override
    public void setTitle() {
        // Hides the shared header and divider so only the wheels remain.
        getCommonContent().setVisibility(GONE);
        getDivider().setVisibility(GONE);
    }

    @Override
    public void setContentView() {
        FrameLayout container = (FrameLayout) getContentView();
        View contentView = mLayoutInflater.inflate(R.layout.view_edit_time_select, null);
        if(!mIsShowBottomLine){
            contentView.findViewById(R.id.iv_bottom_line).setVisibility(GONE);
        }else {
            contentView.findViewById(R.id.iv_bottom_line).setVisibility(VISIBLE);
        }
        mAmPm = (CustomNumberPicker) contentView
                .findViewById(R.id.edit_am_pm_selector);
        mHourSelector = (CustomNumberPicker) contentView
                .findViewById(R.id.picker_hour);
        mMinuteSelector = (CustomNumberPicker) contentView
                .findViewById(R.id.picker_minute);
        mHourSelector.setOnValueChangedListener(mValueChangedListner);
        mMinuteSelector.setOnValueChangedListener(mValueChangedListner);
        // In 24-hour mode the hour wheel value is the hour itself, from 0 to 23.
        if (AlarmUtils.is24HourFormat(getContext())) {
            contentView.findViewById(R.id.edit_am_pm_selector_layout).setVisibility(GONE);
            mHourSelector.setMinValue(0);
            mHourSelector.setMaxValue(23);
            mMinuteSelector.setMinValue(0);
            mMinuteSelector.setMaxValue(59);
            if(mAlarmList != null && mAlarmList.size() > mIdx) {
                mHourSelector.setValue(mAlarmList.get(mIdx).scene.getHour());
                mMinuteSelector.setValue(mAlarmList.get(mIdx).scene.getMinute());
                mOriginHour = mHourSelector.getValue();
                mOriginMinute = mMinuteSelector.getValue();
            }
        } else {
            contentView.findViewById(R.id.edit_am_pm_selector_layout).setVisibility(VISIBLE);
            mAmPm.setDisplayedValues(new String[] {"AM","PM"});
            mAmPm.setOnValueChangedListener(mValueChangedListner);
            mAmPm.setMaxValue(1);
            mAmPm.setMinValue(0);
            mAmPm.refreshWheelCount(3);
            mHourSelector.setMinValue(0);
            mHourSelector.setMaxValue(11);
            mMinuteSelector.setMinValue(0);
            mMinuteSelector.setMaxValue(59);
            if(mAlarmList != null && mAlarmList.size() > mIdx) {
                // Splits a 0–23 hour across the two wheels. For example, 15 gives PM with wheel
                // value 3 (label "03"), and 0 gives AM with wheel value 0 (label "12").
                if (mAlarmList.get(mIdx).scene.getHour() >= 12) {
                    mAmPm.setValue(1);
                    int hour = mAlarmList.get(mIdx).scene.getHour() - 12;
                    mHourSelector.setValue(hour);
                } else {
                    int hour1 = mAlarmList.get(mIdx).scene.getHour();
                    mHourSelector.setValue(hour1);
                    mAmPm.setValue(0);
                }
                mMinuteSelector.setValue(mAlarmList.get(mIdx).scene.getMinute());
            }
        }
        mHourSelector.refreshWheelCount(3);
        mMinuteSelector.refreshWheelCount(3);
        // Taken from the item in both modes, so the selection starts in 0–23 form.
        if(mAlarmList != null && mAlarmList.size() > mIdx) {
            mSelectedHour = mAlarmList.get(mIdx).scene.getHour();
            mSelectedMinute = mAlarmList.get(mIdx).scene.getMinute();
        }
        mHourSelector.setFontSize(DensityUtils.dpToPx(24));
        mAmPm.setFontSize(DensityUtils.dpToPx(18));
        mMinuteSelector.setFontSize(DensityUtils.dpToPx(24));
        mHourSelector.setmScaleFontSize(false);
        mAmPm.setmScaleFontSize(false);
        mMinuteSelector.setmScaleFontSize(false);
        mHourSelector.setFontColor(getContext().getResources().getColor(R.color.edit_text_highlight));
        mAmPm.setFontColor(getContext().getResources().getColor(R.color.edit_text_highlight));
        mMinuteSelector.setFontColor(getContext().getResources().getColor(R.color.edit_text_highlight));
        // Runs the listener once with placeholder arguments, which it ignores. In 12-hour mode
        // this is where the hour wheel gets the mFormatHour labels, and the loaded time is written
        // back to the item if allowed.
        mValueChangedListner.onValueChange(null, 0, 0);


        container.addView(contentView);
    }

    @Override
    public void setFuncIcon() {

    }

    /**
     * Ignores its arguments and reads every wheel on each call, so any wheel's change produces the
     * full hour and minute.
     */
    CustomNumberPicker.OnValueChangeListener mValueChangedListner = new CustomNumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(CustomNumberPicker picker, int oldVal, int newVal) {
            if (AlarmUtils.is24HourFormat(getContext())) {
                mSelectedHour = mHourSelector.getValue();
                mSelectedMinute = mMinuteSelector.getValue();
            } else {
                // AM uses the wheel value as the hour, and PM adds 12. For example, PM with 11
                // gives 23. The labels and range are reapplied on each call.
                if (mAmPm.getValue() == 0) {
                    mSelectedHour = mHourSelector.getValue();
                    mSelectedMinute = mMinuteSelector.getValue();
                    mHourSelector.setDisplayedValues(mFormatHour);
                    mHourSelector.setMaxValue(11);
                    mHourSelector.setMinValue(0);
                } else {
                    mSelectedHour = mHourSelector.getValue() + 12;
                    mSelectedMinute = mMinuteSelector.getValue();
                    mHourSelector.setDisplayedValues(mFormatHour);
                    mHourSelector.setMaxValue(11);
                    mHourSelector.setMinValue(0);
                }
            }
            // Writes the selection into the item only when the index is valid and writing is
            // enabled.
            if(mAlarmList != null && mAlarmList.size() > mIdx && mCanChangeBaseBean) {
                mAlarmList.get(mIdx).scene.setHour(mSelectedHour);
                mAlarmList.get(mIdx).scene.setMinute(mSelectedMinute);
            }
        }
    };

    /**
     * 设置闹钟的小时
     */
    public void setOriginHour(int hour){
        // Clamps values above 23. The hour is stored and the wheels are moved, but the item's
        // scene is not written here.
        if(hour > 23){
            hour = 23;
        }
        mSelectedHour = hour;
        if (AlarmUtils.is24HourFormat(getContext())) {
            mHourSelector.setValue(hour);
        } else {
            if (hour < 12) {
                mAmPm.setValue(0);
                mHourSelector.setValue(hour);
            } else {
                mAmPm.setValue(1);
                mHourSelector.setValue(hour - 12);
            }
        }
    }

    /**
     * 设置闹钟的分钟
     */
    public void setOriginMinute(int minute) {
        // Moves the minute wheel and stores the minute, without writing the item's scene.
        mMinuteSelector.setValue(minute);
        mSelectedMinute = minute;
    }
}
