/*
 * Renders the repeat row of an editor for calendar-backed alarms and hosts two static radio
 * dialogs. setTitle refreshes the shared repeat-option list so the weekly label names the event's
 * start weekday. When mEnable is set, it installs a click handler that opens the repeat dialog on
 * a mutable copy of that list. The repeat dialog turns the chosen label into recurrence fields on
 * the bound calendar event. It then gives that rule to every item in calendarEvents and refreshes
 * the summary through sInstance. Both dialogs recognize a pick by string equality with the static
 * label lists, so the shown strings must match those lists exactly.
 */
package com.callanix.alarm.ui.views.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;
import com.callanix.alarm.ui.views.dialog.NormalDialog;
import com.callanix.alarm.ui.views.widget.RadioView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import unnamed.AlarmItem;
import unnamed.AlarmItem2;
import unnamed.AlarmUtils;
import unnamed.CalendarEventItem;
import unnamed.DensityUtils;

public class RepeatTitleView extends EditorView {
    /**
     * Positions 0–4 stand for no repeat, daily, weekly, monthly and yearly. createRepeateDialog
     * relies on this order both to preselect an option and to decode a pick. setRepeateList
     * replaces the whole list, not just the weekly slot.
     */
    public static List<String> sREPEATE_LIST = Arrays.asList(MainApp.getInstance().getResources().getString(R.string.does_not_repeat),
            MainApp.getInstance().getResources().getQuantityString(R.plurals.daily, 1, 1),
            "", //will update in setRepeateList()
            MainApp.getInstance().getResources().getString(R.string.monthly),
            MainApp.getInstance().getResources().getString(R.string.yearly_plain));

    /**
     * The order fixes the minutes that createEarlyMinutesSelectDialog stores: 0, 10, 25, 30 and
     * four weeks. The labels are built once from app resources when the class loads.
     */
    public static final List<String> sADVANCE_REMINDER_LIST = Arrays.asList(MainApp.getInstance().getString(R.string.notify_time_atonce),
            "10 " + MainApp.getInstance().getString(R.string.edit_lang_mins) + " " + MainApp.getInstance().getString(R.string.edit_lang_before),
            "25 " + MainApp.getInstance().getString(R.string.edit_lang_mins) + " " + MainApp.getInstance().getString(R.string.edit_lang_before),
            "30 " + MainApp.getInstance().getString(R.string.edit_lang_mins) + " " + MainApp.getInstance().getString(R.string.edit_lang_before),
            "4 " + MainApp.getInstance().getString(R.string.edit_lang_weeks) + " " + MainApp.getInstance().getString(R.string.edit_lang_before));

    /**
     * Holds the label most recently added by setFuncIcon.
     */
    private TextView mFuncTextView = null;

    public RepeatTitleView(Context context) {
        super(context);
    }

    public RepeatTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RepeatTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RepeatTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Besides the icon, this registers the view as sInstance so the repeat dialog's callback can
     * refresh its summary.
     */
    @Override
    public void setIcon() {
        ImageView icon = (ImageView) getEventIcon();
        if (icon != null) {
            icon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.normal_ic_edit_repeat));
        }
        sInstance = this;
    }

    @Override
    public void setContentView() {
    }

    /**
     * A disabled calendar alarm shows the event's own repeat description as its title; otherwise
     * the generic heading is shown. setRepeateList runs here, and only when the title view exists,
     * so the weekly label is filled before the click can open the dialog.
     */
    @Override
    public void setTitle() {
        String repeateSetting = getContext().getResources().getString(R.string.repeate_setting_title);
        TextView title = (TextView) getEventTitle();
        if (title != null) {
            if (!mEnable && mAlarm.isCalendarAlarm()) {
                String tips = mAlarm.getCalendarEvent().getRepeatDescription();
                title.setText(tips);
            } else {
                title.setText(repeateSetting);
            }
            title.setTextSize(16);
            setRepeateList();
            getTitleView().setVisibility(View.GONE);

        }
        setClickListner(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEnable) {
                    // A copy is needed because createRepeateDialog may insert at position 0, and
                    // the fixed-size list from Arrays.asList would throw on add.
                    ArrayList<String> mDatas = new ArrayList<String>();
                    for (String s : sREPEATE_LIST) {
                        mDatas.add(s);
                    }
                    createRepeateDialog(mActivity, mAlarm, mDatas);
                }
            }
        });

    }

    /**
     * The label allows up to two lines at 12sp within 150dp. It gets the event's repeat
     * description only for calendar alarms; otherwise it stays empty.
     */
    @Override
    public void setFuncIcon() {
        FrameLayout frameLayout = (FrameLayout) getDescLayout();
        if (frameLayout != null) {
            frameLayout.removeAllViews();
            mFuncTextView = new TextView(getContext());
            mFuncTextView.setTextSize(12);
            mFuncTextView.setTextColor(getResources().getColor(R.color.edit_tip_textcolor));
            mFuncTextView.setMaxWidth(DensityUtils.dp2px(150));
            mFuncTextView.setMaxLines(2);
            mFuncTextView.setEllipsize(TextUtils.TruncateAt.END);
            if (mAlarm.isCalendarAlarm()) {
                String tips = mAlarm.getCalendarEvent().getRepeatDescription();
                mFuncTextView.setText(tips);
            }
            frameLayout.addView(mFuncTextView);
        }
    }

    /**
     * Rebuilds the shared list with the weekday of the event's start in the weekly entry. For a
     * non-calendar alarm the previous list is kept, including the empty weekly placeholder if it
     * was never filled.
     */
    private void setRepeateList() {
        if (mAlarm.isCalendarAlarm()) {
            long millis = mAlarm.getCalendarEvent().getStartTime();
            sREPEATE_LIST = Arrays.asList(MainApp.getInstance().getResources().getString(R.string.does_not_repeat),
                    MainApp.getInstance().getResources().getQuantityString(R.plurals.daily, 1, 1),
                    MainApp.getInstance().getResources().getQuantityString(R.plurals.weekly, 1, 1, AlarmUtils.formatDayName(millis)),
                    MainApp.getInstance().getResources().getString(R.string.monthly),
                    MainApp.getInstance().getResources().getString(R.string.yearly_plain));
        }
    }

    /**
     * Shared with the static dialogs; the last view to run setIcon replaces any earlier one.
     */
    private static RepeatTitleView sInstance;

    public static Dialog createRepeateDialog(Activity activity, final AlarmItem2 mAlarmBindingBean, final List<String> mDatas) {

        NormalDialog.Builder builder = new NormalDialog.Builder(activity);
        final RadioView radioView = new RadioView(activity);

        // Preselection for a supported rule: recurrenceState 0 selects entry 0; otherwise freq 0
        // to 3 selects entries 1 to 4. Any other freq, or a non-calendar alarm, leaves the radio
        // list uninitialized.
        if (mAlarmBindingBean.isCalendarAlarm()) {
            if (AlarmUtils.isSupportedRecurrence(mAlarmBindingBean.getCalendarEvent())) {
                if (mAlarmBindingBean.getCalendarEvent().recurrenceRule.recurrenceState == 0) {
                    radioView.initialRadioList(mDatas, mDatas.get(0));
                } else if (mAlarmBindingBean.getCalendarEvent().recurrenceRule.freq == 0) {
                    radioView.initialRadioList(mDatas, mDatas.get(1));
                } else if (mAlarmBindingBean.getCalendarEvent().recurrenceRule.freq == 1) {
                    radioView.initialRadioList(mDatas, mDatas.get(2));
                } else if (mAlarmBindingBean.getCalendarEvent().recurrenceRule.freq == 2) {
                    radioView.initialRadioList(mDatas, mDatas.get(3));
                } else if (mAlarmBindingBean.getCalendarEvent().recurrenceRule.freq == 3) {
                    radioView.initialRadioList(mDatas, mDatas.get(4));
                }
            } else {
                // For an unsupported rule, the event's own description is inserted at the top and
                // preselected, which shifts the standard options down by one.
                mDatas.add(0, mAlarmBindingBean.getCalendarEvent().getRepeatDescription());
                radioView.initialRadioList(mDatas, mDatas.get(0));
            }
        }

        builder.setContentView(radioView);
        final Dialog mDialog = builder.create();
        mDialog.show();

        radioView.registerClickEventListner(new RadioView.RadioItemClickedEvent() {
            @Override
            public void itemClicked(String content, int which) {
                if (mAlarmBindingBean.isCalendarAlarm()) {
                    AlarmUtils.isSupportedRecurrence(mAlarmBindingBean.getCalendarEvent());
                    // Matching by text rather than by which means the shift from an inserted top
                    // entry does not matter. Picking that inserted entry matches no label unless
                    // its text equals one, so the rule is left unchanged.
                    if (content.equals(sREPEATE_LIST.get(0))) {//NO_REPEAT
                        mAlarmBindingBean.getCalendarEvent().recurrenceRule.recurrenceState = 0;

                    } else if (content.equals(sREPEATE_LIST.get(1))) { //Daily
                        mAlarmBindingBean.getCalendarEvent().recurrenceRule.recurrenceState = 1;
                        mAlarmBindingBean.getCalendarEvent().recurrenceRule.freq = 0;
                        mAlarmBindingBean.getCalendarEvent().recurrenceRule.interval = 1;
                        mAlarmBindingBean.getCalendarEvent().recurrenceRule.endCount = 0;

                    } else if (content.equals(sREPEATE_LIST.get(2))) { //Weekly
                        mAlarmBindingBean.getCalendarEvent().recurrenceRule.recurrenceState = 1;
                        mAlarmBindingBean.getCalendarEvent().recurrenceRule.freq = 1;
                        mAlarmBindingBean.getCalendarEvent().recurrenceRule.interval = 1;
                        mAlarmBindingBean.getCalendarEvent().recurrenceRule.endCount = 0;
                        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so
                        // subtracting 1 gives an index from 0 to 6. For a Wednesday (4), only
                        // weeklyByDayOfWeek[3] is set to true.
                        int currentWeek = mAlarmBindingBean.getCalendarEvent().getCalendar().get(Calendar.DAY_OF_WEEK) - 1;

                        for (int i = 0; i < 7; i++) {
                            if (currentWeek == i) {
                                mAlarmBindingBean.getCalendarEvent().recurrenceRule.weeklyByDayOfWeek[i] = true;
                            } else {
                                mAlarmBindingBean.getCalendarEvent().recurrenceRule.weeklyByDayOfWeek[i] = false;
                            }
                        }

                    } else if (content.equals(sREPEATE_LIST.get(3))) { //Monthly

                        mAlarmBindingBean.getCalendarEvent().recurrenceRule.recurrenceState = 1;
                        mAlarmBindingBean.getCalendarEvent().recurrenceRule.freq = 2;
                        // The monthly repeat uses the event's own day of the month; for an event
                        // on the 15th, monthlyByMonthDay becomes 15.
                        mAlarmBindingBean.getCalendarEvent().recurrenceRule.monthlyByMonthDay =
                                mAlarmBindingBean.getCalendarEvent().getCalendar().get(Calendar.DAY_OF_MONTH);
                        mAlarmBindingBean.getCalendarEvent().recurrenceRule.monthlyWeekMode = 0;
                        mAlarmBindingBean.getCalendarEvent().recurrenceRule.interval = 1;
                        mAlarmBindingBean.getCalendarEvent().recurrenceRule.endCount = 0;

                    } else if (content.equals(sREPEATE_LIST.get(4))) { //Yearly
                        mAlarmBindingBean.getCalendarEvent().recurrenceRule.recurrenceState = 1;
                        mAlarmBindingBean.getCalendarEvent().recurrenceRule.freq = 3;
                        mAlarmBindingBean.getCalendarEvent().recurrenceRule.interval = 1;
                        mAlarmBindingBean.getCalendarEvent().recurrenceRule.endCount = 0;
                    }
                }
                // This runs after every pick, even when no recurrence field changed.
                mAlarmBindingBean.getCalendarEvent().updateRecurrence();

                // Every item is given a reference to the same rule object, so a later change to
                // one item's rule is seen by all of them.
                for (AlarmItem mAlarmBean : mAlarmBindingBean.calendarEvents) {
                    ((CalendarEventItem) mAlarmBean.scene).recurrenceRule = mAlarmBindingBean.getCalendarEvent().recurrenceRule;
                    ((CalendarEventItem) mAlarmBean.scene).updateRecurrence();
                }

                sInstance.setFuncIcon();
                mDialog.dismiss();
            }
        });
        return mDialog;
    }

    /**
     * Returns null without showing anything when index is out of range. The scene at index is cast
     * to CalendarEventItem.
     */
    public static Dialog createEarlyMinutesSelectDialog(Activity activity,
                                                        final AlarmItem2 alarm, List<String> mDatas, final List<AlarmItem> alarms, final int index) {

        NormalDialog.Builder builder = new NormalDialog.Builder(activity);
        final RadioView radioView = new RadioView(activity);
        if (alarms.size() <= index) return null;

        final CalendarEventItem calendarDataBean = (CalendarEventItem) alarms.get(index).scene;

        String now = calendarDataBean.getReminderText();

        // A reminder text that is not a standard label is inserted at the top, so mDatas must
        // accept additions. That entry matches no label when picked, so the minutes stay
        // unchanged.
        if (!sADVANCE_REMINDER_LIST.contains(now)) {
            mDatas.add(0, calendarDataBean.getReminderText());
        }

        // Preselects the entry equal to the current reminder text, whether it is a standard label
        // or the inserted one.
        radioView.initialRadioList(mDatas, mDatas.get(mDatas.indexOf(now)));

        builder.setContentView(radioView);
        final Dialog mDialog = builder.create();
        mDialog.show();

        radioView.registerClickEventListner(new RadioView.RadioItemClickedEvent() {
            @Override
            public void itemClicked(String content, int which) {

                if (calendarDataBean != null) {
                    if (content.equals(sADVANCE_REMINDER_LIST.get(0))) {
                        calendarDataBean.setMinutes(0);
                    } else if (content.equals(sADVANCE_REMINDER_LIST.get(1))) {
                        calendarDataBean.setMinutes(10);
                    } else if (content.equals(sADVANCE_REMINDER_LIST.get(2))) {
                        calendarDataBean.setMinutes(25);
                    } else if (content.equals(sADVANCE_REMINDER_LIST.get(3))) {
                        calendarDataBean.setMinutes(30);
                    } else if (content.equals(sADVANCE_REMINDER_LIST.get(4))) {
                        // 4 × 7 × 24 × 60 = 40320 minutes, which is the four weeks named in the
                        // last label.
                        calendarDataBean.setMinutes(4 * 7 * 24 * 60);
                    }
                }
                mDialog.dismiss();
            }
        });
        return mDialog;
    }

}
