/*
 * Shows and edits the start and end date and time of a calendar-event alarm, with a switch that
 * marks the event as all-day. setContentView rebuilds two date/time rows from the alarm's calendar
 * event. Tapping any of the four fields opens a date or time dialog on a one-item copy of the
 * alarm. On dismiss, the chosen instant is written back to the event and to every item's scene,
 * and the rows are rebuilt. For calendar alarms, setFuncIcon must have created mSwitchButton
 * before the content is built, because initialContentView sets its checked state.
 */
package com.callanix.alarm.ui.views.editor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;
import com.callanix.alarm.ui.views.ripple.RippleTextView;
import com.callanix.alarm.ui.views.widget.SwitchButton;
import com.callanix.alarm.ui.views.widget.TitlePickerView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.AlarmItem;
import unnamed.AlarmItem2;
import unnamed.AlarmUtils;
import unnamed.ThreadUtils;
import unnamed.CalendarEventItem;

/*
* 全天视图
* */
public class TDPickerView extends EditorView {
    /**
     * Created in setFuncIcon. Its listener hides or shows the time fields and copies the all-day
     * flag onto the event and each item.
     */
    private SwitchButton mSwitchButton = null;
    /**
     * These four fields are replaced on every initialContentView call. The click listener compares
     * the clicked view by identity against them to decide between start and end, and between date
     * and time.
     */
    private RippleTextView mStartDate = null;
    private RippleTextView mStartTime = null;
    private RippleTextView mEndDate = null;
    private RippleTextView mEndTime = null;

    /**
     * One listener serves all four fields. It opens the dialog 200 ms after the click.
     */
    View.OnClickListener mDateClickListner = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The dialog works on a copy whose item list is cut down to a single item,
                        // built from a new CalendarEventItem carrying only the instant being
                        // edited.
                        AlarmItem2 cloneBindBean = mAlarm.copy();
                        CalendarEventItem bean1 = new CalendarEventItem();
                        // The start-date and start-time fields seed the item with the event start,
                        // and the end fields with the event end. Either way the value goes into
                        // the item's start time.
                        if (v == mStartDate || v == mStartTime) {
                            bean1.setStartTime(mAlarm.getCalendarEvent().getStartTime());
                        } else {
                            bean1.setStartTime(mAlarm.getCalendarEvent().getEndTime());
                        }
                        cloneBindBean.items.clear();
                        cloneBindBean.items.add(new AlarmItem(bean1));
                        Dialog dialog;
                        // Date fields open the calendar dialog and time fields open the time
                        // dialog. Both get index 0, the only item in the copy.
                        if (v == mStartDate || v == mEndDate) {
                            dialog = TitlePickerView.createCalendarSelectDiaolog(mActivity, cloneBindBean, cloneBindBean.items, 0);
                        } else {
                            dialog = TimePickerView.createTimeSelectDiaolog(mActivity, cloneBindBean, cloneBindBean.items, 0);
                        }
                        // Runs on every dismissal, so the copy's instant is written back even when
                        // the user picked nothing new.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (v == mStartDate || v == mStartTime) {
                                    mAlarm.getCalendarEvent().setStartTime(cloneBindBean.items.get(0).scene.getCalendar().getTimeInMillis());
                                } else {
                                    mAlarm.getCalendarEvent().setEndTime(cloneBindBean.items.get(0).scene.getCalendar().getTimeInMillis());
                                }
                                // Keeps the end at least one hour after the start. For example,
                                // with start 10:00 and a chosen end of 09:30, the end becomes
                                // 11:00 (start plus 3,600,000 ms). One pass is enough, since the
                                // new end is always later than the start.
                                while (mAlarm.getCalendarEvent().getEndTime() <= mAlarm.getCalendarEvent().getStartTime()) { //保证全天视图界面，至少保留一个小时
                                    mAlarm.getCalendarEvent().setEndTime(mAlarm.getCalendarEvent().getStartTime() + 60 * 60 * 1000);
                                }
                                mAlarm.getCalendarEvent().normalize();
                                // Each item's scene is cast to CalendarEventItem, so every item of
                                // a calendar alarm must hold that scene type.
                                for (AlarmItem bean : mAlarm.items) {
                                    ((CalendarEventItem) bean.scene).setStartTime(mAlarm.getCalendarEvent().getStartTime());
                                    ((CalendarEventItem) bean.scene).setEndTime(mAlarm.getCalendarEvent().getEndTime());
                                }
                                // Rebuilds the rows so the fields show the new date and time.
                                setContentView();
                            }
                        });
                    } catch (CloneNotSupportedException e) {
                        // If the copy fails, no dialog is shown and the alarm stays as it was.
                        e.printStackTrace();
                    }
                }
            }, 200);
        }
    };

    public TDPickerView(Context context) {
        super(context);
    }

    public TDPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TDPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TDPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setIcon() {
        ImageView icon = (ImageView) getEventIcon();
        if (icon != null) {
            icon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.normal_ic_edit_timeset));
        }
    }

    @Override
    public void setTitle() {
        // Puts the "all day" label into the event-title view, which is then made visible while the
        // other title view is hidden.
        TextView title = (TextView) getEventTitle();
        if (title != null) {
            title.setText(getResources().getString(R.string.edit_all_day));
            title.setTextSize(16);
            getTitleView().setVisibility(View.GONE);
            getEventTitle().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setContentView() {
        // Clears the container before adding new rows, since this also runs after every dialog
        // dismissal.
        FrameLayout container = (FrameLayout) getContentView();
        if (container != null) {
            container.removeAllViews();
            View view = initialContentView();
            container.addView(view);
            // The params are set after addView because the FrameLayout only assigns default layout
            // params when the parentless view is added.
            view.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
            view.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public void setFuncIcon() {
        FrameLayout funcViews = (FrameLayout) getDescLayout();
        if (funcViews != null) {
            // Inflated without a parent, then added into the description layout.
            FrameLayout button = (FrameLayout) mLayoutInflater.inflate(R.layout.widget_switch_button, null);
            mSwitchButton = (SwitchButton) button.findViewById(R.id.custom_swichbutton);
            mSwitchButton.setEnabled(mEnable);
            final CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Reads the switch state directly, which matches isChecked. The time fields
                    // are hidden or shown even for non-calendar alarms, but the all-day flag is
                    // only written for calendar alarms.
                    if (mSwitchButton.isChecked()) {
                        if (mStartTime != null) mStartTime.setVisibility(View.GONE);
                        if (mEndTime != null) mEndTime.setVisibility(View.GONE);
                        if (mAlarm.isCalendarAlarm()) {
                            mAlarm.getCalendarEvent().setAllDay(1);
                            for (AlarmItem bean : mAlarm.items) {
                                ((CalendarEventItem) bean.scene).setAllDay(1);
                            }
                        }
                    } else {
                        if (mStartTime != null) mStartTime.setVisibility(View.VISIBLE);
                        if (mEndTime != null) mEndTime.setVisibility(View.VISIBLE);
                        if (mAlarm.isCalendarAlarm()) {
                            mAlarm.getCalendarEvent().setAllDay(0);
                            for (AlarmItem bean : mAlarm.items) {
                                ((CalendarEventItem) bean.scene).setAllDay(0);
                            }
                        }
                    }
                }
            };
            mSwitchButton.setOnCheckedChangeListener(listener);
            funcViews.addView(button);
        }
    }

    /**
     * Builds two rows from the same layout, the first for the start and the second for the end.
     * Each row has a date field and a time field with the pressed-state ripple colour.
     */
    private View initialContentView() {
        LinearLayout container = new LinearLayout(mActivity);
        container.setOrientation(LinearLayout.VERTICAL);
        View startTime = mLayoutInflater.inflate(R.layout.view_edit_date_time, null);
        View endTime = mLayoutInflater.inflate(R.layout.view_edit_date_time, null);
        container.addView(startTime);
        container.addView(endTime);
        mStartDate = (RippleTextView) startTime.findViewById(R.id.tv_date);
        mStartDate.getEffect().setColor(MainApp.getInstance().getResources().getColor(R.color.common_press_state));
        mStartTime = (RippleTextView) startTime.findViewById(R.id.et_time);
        mStartTime.getEffect().setColor(MainApp.getInstance().getResources().getColor(R.color.common_press_state));
        mEndDate = (RippleTextView) endTime.findViewById(R.id.tv_date);
        mEndDate.getEffect().setColor(MainApp.getInstance().getResources().getColor(R.color.common_press_state));
        mEndTime = (RippleTextView) endTime.findViewById(R.id.et_time);
        mEndTime.getEffect().setColor(MainApp.getInstance().getResources().getColor(R.color.common_press_state));

        // For non-calendar alarms, the fields keep their inflated text and get no click listeners.
        if (mAlarm.isCalendarAlarm()) {
            Calendar startCalender = Calendar.getInstance();
            startCalender.setTimeInMillis(mAlarm.getCalendarEvent().getStartTime());
            long startTimeMillis = mAlarm.getCalendarEvent().getStartTime();
            long endTimeMillis = mAlarm.getCalendarEvent().getEndTime();
            Calendar endCalender = Calendar.getInstance();
            endCalender.setTimeInMillis(mAlarm.getCalendarEvent().getEndTime());
            // Each date label is the abbreviated weekday from pattern "E", then a comma, then the
            // default-locale medium date, both taken from the same instant.
            String monthnumber = DateFormat.getDateInstance().format(new Date(startTimeMillis));
            String monthname = new SimpleDateFormat("E", Locale.getDefault()).format(new Date(startTimeMillis));
            String endmonthnumber = DateFormat.getDateInstance().format(new Date(endTimeMillis));
            String endmonthname = new SimpleDateFormat("E", Locale.getDefault()).format(new Date(endTimeMillis));
            mStartDate.setText(monthname + "," + monthnumber);
            mEndDate.setText(endmonthname + "," + endmonthnumber);
            mStartTime.setText(AlarmUtils.formatHourMinute(startCalender.get(Calendar.HOUR_OF_DAY), startCalender.get(Calendar.MINUTE)));
            mEndTime.setText(AlarmUtils.formatHourMinute(endCalender.get(Calendar.HOUR_OF_DAY), endCalender.get(Calendar.MINUTE)));
            // Only editable views react to taps, so a disabled editor shows the values read-only.
            if (mEnable) {
                mStartDate.setOnClickListener(mDateClickListner);
                mEndDate.setOnClickListener(mDateClickListner);
                mStartTime.setOnClickListener(mDateClickListner);
                mEndTime.setOnClickListener(mDateClickListner);
            }

            // An all-day value of 1 hides both time fields, leaving only the dates.
            if (mAlarm.getCalendarEvent().getAllDay() == 1) {//全天
                mStartTime.setVisibility(View.GONE);
                mEndTime.setVisibility(View.GONE);
            } else {
                mStartTime.setVisibility(View.VISIBLE);
                mEndTime.setVisibility(View.VISIBLE);
            }
        }
        container.setEnabled(mEnable);
        if (mAlarm.isCalendarAlarm()) {
            // Syncs the switch with the stored all-day flag each time the content is rebuilt.
            mSwitchButton.setChecked(mAlarm.getCalendarEvent().getAllDay() == 1);
        }
        return container;
    }
}
