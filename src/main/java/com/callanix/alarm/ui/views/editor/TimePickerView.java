/*
 * Provides an alarm-editor row that shows the first alarm's hour and minute as its title and opens
 * a time-picking dialog when tapped. Both static dialog builders wrap a TimeEditorView, append a
 * full-width OK button and apply the chosen time 200 ms after the tap. The list-based builder
 * writes the hour and minute into the shared AlarmItem list in place, after a duplicate check. The
 * listener-based builder only reports the time. The static sInstance links them: setIcon stores
 * the view, and the list-based dialog calls its setTitle after a save so the row shows the new
 * time.
 */
package com.callanix.alarm.ui.views.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;
import com.callanix.alarm.ui.views.dialog.NormalDialog;
import com.callanix.alarm.ui.views.ripple.RippleTextView;

import java.util.List;

import unnamed.AlarmItem;
import unnamed.AlarmItem2;
import unnamed.AlarmUtils;
import unnamed.DensityUtils;
import unnamed.ThreadUtils;

public class TimePickerView extends EditorView {
    public TimePickerView(Context context) {
        super(context);
    }
    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimePickerView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TimePickerView(Context context, AttributeSet attrs,
                          int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    /**
     * Holds the TimePickerView whose setIcon ran most recently, not necessarily the view that
     * opened the dialog; stays null until some setIcon call, in which case a save does not refresh
     * any title.
     */
    private static TimePickerView sInstance;
    @Override
    public void setFuncIcon() {

    }
    @Override
    public void setContentView() {
    }
    @Override
    public void setIcon() {
        ImageView icon = (ImageView) getEventIcon();
        if (icon != null) {
            icon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.normal_ic_edit_timeset));
        }
        sInstance=this;
    }

    /**
     * Uses only the first entry: it formats that entry's time into the title and hides the
     * separate title view. A null or empty list leaves the title unchanged and attaches no click
     * listener. Because a save calls this again, the title re-reads the edited list and the
     * listener is re-attached.
     */
    @Override
    public void setTitle() {
        TextView title = (TextView) getEventTitle();
        if (title != null&&mAlarmList!=null) {
            if(mAlarmList.size()>0) {
                title.setText(AlarmUtils.formatHourMinute(mAlarmList.get(0).scene.getHour(),mAlarmList.get(0).scene.getMinute()));
                title.setTextSize(16);
                getTitleView().setVisibility(GONE);
            }
        }
        if(mAlarmList!=null&&mAlarmList.size()>0) {
            setClickListner(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edits index 0, the same entry the title displays.
                    createTimeSelectDiaolog(mActivity, mAlarm,mAlarmList, 0);
                }
            });
        }
    }


    /**
     * 创建时间选择对话框。
     * @param activity Activity
     * @param editIndex 编辑的第几个时间。
     */
    public static Dialog createTimeSelectDiaolog(final Activity activity,final AlarmItem2 alarm, final List<AlarmItem> mAlarms, final int editIndex) {
        // Returns the dialog already shown; the caller does not need to call show.
        NormalDialog.Builder dialogBuilder = new NormalDialog.Builder(activity);
        final TimeEditorView timeSelectorView = new TimeEditorView(activity);
        timeSelectorView.setEditIndex(editIndex);
        timeSelectorView.initRootView(activity,alarm, mAlarms);
        timeSelectorView.setmCanChangeBaseBean(false);
        RippleTextView buttonOk=new RippleTextView(activity);
        buttonOk.getEffect().setColor(MainApp.getInstance().getResources().getColor(R.color.common_press_state));
        buttonOk.setText(activity.getResources().getString(R.string.common_ok));
        buttonOk.setTextColor(activity.getResources().getColor(R.color.edit_tip_textcolor));
        buttonOk.setTextSize(16);
        buttonOk.setAllCaps(true);
        buttonOk.setGravity(Gravity.CENTER);
        // The button is added inside the editor view, so it sits under the picker content rather
        // than in the dialog's own button area.
        timeSelectorView.addView(buttonOk);
        buttonOk.getLayoutParams().height= DensityUtils.dpToPx(56);
        buttonOk.getLayoutParams().width= LinearLayout.LayoutParams.MATCH_PARENT;

        dialogBuilder.setContentView(timeSelectorView);
        final Dialog mDialog = dialogBuilder.create();
        // Clears left, right and bottom padding but keeps the top, so the OK button reaches the
        // dialog's edges.
        dialogBuilder.mRootView.setPadding(0, dialogBuilder.mRootView.getPaddingTop(), 0, 0);
        (timeSelectorView.getContentView().getLayoutParams()).height= DensityUtils.dpToPx(56)+DensityUtils.dpToPx(150);
        ((LinearLayout.LayoutParams)timeSelectorView.getContentView().getLayoutParams()).setMargins(0, 0, 0, 0);
        // Hour and minute are read from timeSelectorView when the delayed task runs, not at tap
        // time.
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreadUtils.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // On a clash the toast shows and the method returns before dismiss, so the
                        // dialog stays open for another choice. Example: entries at 07:00 and
                        // 08:00; editing index 1 and picking 07:00 matches index 0 and is
                        // rejected.
                        if (isExistSameAlarm(mAlarms, editIndex, timeSelectorView.mSelectedHour, timeSelectorView.mSelectedMinute)) {
                            Toast.makeText(activity, activity.getResources().getString(R.string.invalid_msg_addalarm_duplicate), Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // If editIndex is past the end of the list, nothing is written, yet
                            // the dialog is still dismissed below.
                            if (mAlarms != null && mAlarms.size() > editIndex) {
                                (mAlarms.get(editIndex)).scene.setHour(timeSelectorView.mSelectedHour);
                                (mAlarms.get(editIndex)).scene.setMinute(timeSelectorView.mSelectedMinute);
                                if(sInstance!=null){
                                    sInstance.setTitle();
                                }
                            }
                        }
                        mDialog.dismiss();
                    }
                },200);
            }
        });
        mDialog.show();
        return mDialog;

    }

    /**
     * Receives the confirmed time from the listener-based dialog.
     */
    public interface TimeSelectorListener {
        void updateTime(int selectedHour, int selectedMinute);
    }

    /**
     * Starts the picker at the given hour and minute with no alarm list, so no duplicate check
     * runs. listener is called without a null check and must be non-null.
     */
    public static Dialog createTimeSelectDiaolog(final Activity activity, int hour, int minute,final TimeSelectorListener listener) {
        NormalDialog.Builder dialogBuilder = new NormalDialog.Builder(activity);
        final TimeEditorView timeSelectorView = new TimeEditorView(activity);
        timeSelectorView.initRootView(activity,null, null);
        timeSelectorView.setOriginHour(hour);
        timeSelectorView.setOriginMinute(minute);
        timeSelectorView.setmCanChangeBaseBean(false);
        RippleTextView buttonOk=new RippleTextView(activity);
        buttonOk.getEffect().setColor(MainApp.getInstance().getResources().getColor(R.color.common_press_state));
        buttonOk.setText(activity.getResources().getString(R.string.common_ok));
        buttonOk.setTextColor(activity.getResources().getColor(R.color.edit_tip_textcolor));
        buttonOk.setTextSize(16);
        buttonOk.setGravity(Gravity.CENTER);
        timeSelectorView.addView(buttonOk);
        buttonOk.getLayoutParams().height= DensityUtils.dpToPx(56);
        buttonOk.getLayoutParams().width= LinearLayout.LayoutParams.MATCH_PARENT;
        buttonOk.setBackgroundColor(0xfff8f8f8);
        dialogBuilder.setContentView(timeSelectorView);
        final Dialog mDialog = dialogBuilder.create();
        dialogBuilder.mRootView.setPadding(0, dialogBuilder.mRootView.getPaddingTop(), 0, 0);
        (timeSelectorView.getContentView().getLayoutParams()).height= DensityUtils.dpToPx(56)+DensityUtils.dpToPx(150);
        ((LinearLayout.LayoutParams)timeSelectorView.getContentView().getLayoutParams()).setMargins(0, 0, 0, 0);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreadUtils.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.updateTime(timeSelectorView.mSelectedHour,timeSelectorView.mSelectedMinute);
                        mDialog.dismiss();
                    }
                },200);
            }
        });
        mDialog.show();
        return mDialog;

    }


    /**
     * 判断是否有相同的时间
     *
     * @param alarms      带检测的闹钟集合
     * @param editIndex   正在编辑的闹钟下标
     * @param hour        小时数
     * @param minute      分钟数
     * @return 有返回true, 无返回false。
     */
    private static boolean isExistSameAlarm(List<AlarmItem> alarms, int editIndex, int hour, int minute) {
        // With a single entry there is no other alarm to clash with, so it returns false without
        // looping.
        if (alarms.size() == 1) {
            return false;
        }
        int index = 0;
        // 是否存在相同的闹钟
        boolean isExist = false;
        // index counts list positions alongside the for-each loop so that editIndex can be
        // matched.
        for (AlarmItem temp : alarms) {
            // Skips the entry being edited, so confirming an unchanged time, such as 07:00 on the
            // entry already at 07:00, is not reported as a duplicate.
            if (temp.scene.getHour() == hour && temp.scene.getMinute() == minute && editIndex != index) {
                isExist = true;
                break;
            }
            index++;
        }
        return isExist;
    }
}
