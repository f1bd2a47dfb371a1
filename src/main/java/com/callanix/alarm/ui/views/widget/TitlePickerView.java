/*
 * A date editor row that shows its first alarm's date as its title and opens a date-picking dialog
 * when clicked, together with two static builders for such dialogs. setIcon stores the current
 * instance in a static field, so the calendar dialog's confirm action can call setTitle on it
 * after writing the chosen date into the alarm's scene. Both dialogs wrap a DateEditorView with a
 * 56dp confirm button added at the end and set the content height to 206dp. On confirm, each waits
 * 200 ms through ThreadUtils before applying the result and dismissing.
 */
package com.callanix.alarm.ui.views.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;
import com.callanix.alarm.ui.views.dialog.NormalDialog;
import com.callanix.alarm.ui.views.editor.DateEditorView;
import com.callanix.alarm.ui.views.editor.EditorView;
import com.callanix.alarm.ui.views.ripple.RippleTextView;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import unnamed.AlarmItem;
import unnamed.AlarmItem2;
import unnamed.DensityUtils;
import unnamed.ThreadUtils;

/**
 * 日期选择器、时间选择器
 */
public class TitlePickerView extends EditorView {
    /**
     * Holds whichever instance last ran setIcon; only the calendar dialog's confirm action reads
     * it.
     */
    private static TitlePickerView sInstance;

    public TitlePickerView(Context context) {
        super(context);
    }

    public TitlePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitlePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TitlePickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setContentView() {
    }

    @Override
    public void setFuncIcon() {
    }

    @Override
    public void setIcon() {
        // Recording the instance here is what lets a dialog opened later refresh this view's
        // title.
        sInstance = this;
        ImageView eventIcon = (ImageView) getEventIcon();
        if (eventIcon != null) {
            eventIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.normal_ic_edit_schedule));
        }
    }

    @Override
    public void setTitle() {
        TextView eventTitle = (TextView) getEventTitle();
        if (eventTitle != null) {
            // With a null or empty list, the title text, the title view's visibility and the click
            // listener are all left unchanged.
            if (mAlarmList != null && mAlarmList.size() > 0) {
                // Formats with the default locale's date style, using only the first alarm's scene
                // calendar.
                eventTitle.setText(DateFormat.getDateInstance()
                        .format(new Date(mAlarmList.get(0).scene.getCalendar().getTimeInMillis())));

                eventTitle.setTextSize(16);

                getTitleView().setVisibility(GONE);
            }
        }

        if (mAlarmList != null && mAlarmList.size() > 0) {
            setClickListner(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the dialog 200 ms after the click, always editing index 0, which is
                    // the alarm whose date the title shows.
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            createCalendarSelectDiaolog(mActivity, mAlarm, mAlarmList, 0);
                        }
                    }, 200);
                }
            });
        }

    }

    public interface DateSelectorListener {
        /**
         * 更新时间
         * @param year 年
         * @param month 月
         * @param day 日
         */
        void updateDate(int year, int month, int day);
    }

    /**
     * Builds, shows and returns the dialog, with the picker made non-editable and seeded from
     * alarm and alarms. On confirm, the chosen year, month and day are written into the scene at
     * alarms[editIndex] only when the list holds that index, and the dialog is dismissed either
     * way.
     */
    public static Dialog createCalendarSelectDiaolog(final Activity activity, final AlarmItem2 alarm, final List<AlarmItem> alarms, final int editIndex) {
        NormalDialog.Builder builder=new NormalDialog.Builder(activity);

        final DateEditorView calendarSelectorView = new DateEditorView(activity);
        calendarSelectorView.setEditable(false);
        calendarSelectorView.initRootView(activity, alarm, alarms);

        final RippleTextView view=new RippleTextView(activity);
        view.getEffect().setColor(MainApp.getInstance().getResources().getColor(R.color.common_press_state));
        view.setText(activity.getResources().getString(R.string.common_ok));
        view.setAllCaps(true);
        view.setTextColor(activity.getResources().getColor(R.color.edit_tip_textcolor));
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);

        // addView gives the button its layout params, so its height and width can only be set
        // after this call.
        calendarSelectorView.addView(view);
        view.getLayoutParams().height = DensityUtils.dp(56);
        view.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        builder.setContentView(calendarSelectorView);
        final Dialog mDialog=builder.create();
        builder.mRootView.setPadding(0,builder.mRootView.getPaddingTop(),0,0);// 去掉padding
        // The content height is 56dp plus 150dp, 206dp in all; the cast below requires the content
        // view's params to be LinearLayout params, or it throws ClassCastException.
        calendarSelectorView.getContentView().getLayoutParams().height = DensityUtils.dp(56) + DensityUtils.dp(150);
        ((LinearLayout.LayoutParams)(calendarSelectorView.getContentView().getLayoutParams())).setMargins(0,0,0,0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (alarms != null && alarms.size() > editIndex) { // AlarmItem 的值要被修改
                            alarms.get(editIndex).scene.setYear(calendarSelectorView.mSelectedYear);
                            alarms.get(editIndex).scene.setMonth(calendarSelectorView.mSelectedMonth);
                            alarms.get(editIndex).scene.setDay(calendarSelectorView.mSelectedDay);
                            // This may not be the view that opened the dialog; it is whichever
                            // view last ran setIcon.
                            if (sInstance != null) {
                                sInstance.setTitle();
                            }
                        }
                        mDialog.dismiss();
                    }
                }, 200);
            }
        });

        mDialog.show();
        return mDialog;
    }

    /**
     * Builds another date dialog whose editor gets no alarm data and starts at the given year,
     * month and day. On confirm it reports the selection to listener, which must be non-null, and
     * then dismisses.
     */
    public static Dialog createTimeSelectDiaolog(final Activity activity, final int year, final int month, final int day, final DateSelectorListener listener) {
        NormalDialog.Builder builder=new NormalDialog.Builder(activity);

        final DateEditorView timeSelectorView = new DateEditorView(activity);
        timeSelectorView.initRootView(activity, null, null);
        timeSelectorView.setOriginDate(year, month, day);

        final RippleTextView view=new RippleTextView(activity);
        view.getEffect().setColor(MainApp.getInstance().getResources().getColor(R.color.common_press_state));
        view.setText(activity.getResources().getString(R.string.common_ok));
        view.setTextColor(activity.getResources().getColor(R.color.edit_tip_textcolor));
        view.setTextSize(16);
        view.setAllCaps(true);
        view.setGravity(Gravity.CENTER);

        timeSelectorView.addView(view);
        view.getLayoutParams().height = DensityUtils.dp(56);
        view.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        builder.setContentView(timeSelectorView);
        final Dialog mDialog=builder.create();
        builder.mRootView.setPadding(0,builder.mRootView.getPaddingTop(),0,0);// 去掉padding
        timeSelectorView.getContentView().getLayoutParams().height = DensityUtils.dp(56) + DensityUtils.dp(150);
        ((LinearLayout.LayoutParams)(timeSelectorView.getContentView().getLayoutParams())).
                setMargins(DensityUtils.dp(8), DensityUtils.dp(12), DensityUtils.dp(8), DensityUtils.dp(0));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.updateDate(timeSelectorView.mSelectedYear, timeSelectorView.mSelectedMonth, timeSelectorView.mSelectedDay);
                        mDialog.dismiss();
                    }
                }, 200);
            }
        });

        mDialog.show();
        return mDialog;
    }

}
