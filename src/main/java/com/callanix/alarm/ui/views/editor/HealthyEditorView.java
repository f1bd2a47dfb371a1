/*
 * Builds the editable list of an alarm's reminder entries. For a calendar scene each row shows an
 * advance-reminder text and opens an early-minutes dialog. Otherwise each row shows a formatted
 * time and opens a time picker. Every row, delete button and '+' button edits the inherited
 * mAlarmList directly, and setContentView clears the content frame and rebuilds all rows from that
 * list. Deletions and dialog dismissals call setContentView again, so rows are re-sorted by time
 * and redrawn after each change, and new entries are derived from the last one.
 */
package com.callanix.alarm.ui.views.editor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alarmclock.alarm.R;
import com.callanix.alarm.ui.views.ripple.RippleTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AlarmItem;
import unnamed.AlarmType;
import unnamed.AlarmUtils;
import unnamed.DailyScene;
import unnamed.DensityUtils;
import unnamed.AlarmScene;
import unnamed.CalendarEventItem;
import unnamed.RecurrenceRule;
import unnamed.ThreadUtils;

public class HealthyEditorView extends EditorView {


    public HealthyEditorView(Context context) {
        super(context);
    }

    public HealthyEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HealthyEditorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HealthyEditorView(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setTitle() {
        // Non-calendar scenes show neither the divider nor the shared content block. Calendar
        // scenes hide the title view and show the event title instead, filled with the first label
        // of reminder_methods_labels.
        if (!mAlarm.isCalendarScene()) {
            getDivider().setVisibility(GONE);
            getCommonContent().setVisibility(GONE);
        } else {
            TextView mEventTitle = (TextView) getEventTitle();
            if (mEventTitle != null) {
                mEventTitle.setText(getContext().getResources()
                        .getStringArray(R.array.reminder_methods_labels)[
                        0]);
                mEventTitle.setTextSize(16);
                getTitleView().setVisibility(GONE);
                getEventTitle().setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void setIcon() {
    }


    @Override
    public void setContentView() {
        // Everything in the frame is discarded and rebuilt from mAlarmList, so a change to the
        // list appears only after this runs again; the row and dialog listeners below call it for
        // that reason.
        FrameLayout mContent = (FrameLayout) getContentView();
        if (mContent != null) {
            mContent.removeAllViews();
            if (mAlarm.isCalendarScene()) {
                initialCalendarEditListView(mContent);
            } else {
                initialHealthyEditListView(mContent);
            }
        }
    }

    /**
     * Returns the position of the first entry that matches findAlarm. Category 3 scenes match by
     * advance minutes, others by hour and minute, so two entries with the same time resolve to the
     * earlier one. If nothing matches, the counter passes every entry and the list size is
     * returned. Example: with entries at 7:00, 8:30 and 9:00 and findAlarm at 8:30, the loop
     * breaks with result 1.
     */
    private int findIndexOfAlarm(List<AlarmItem> list, AlarmItem findAlarm) {
        int result = 0;
        int type = findAlarm.scene.getSceneType().getCategory();
        // Category 3 entries are cast to CalendarEventItem here, so every item in the list must be one
        // when the searched alarm is.
        if (type == 3) {
            for (AlarmItem item : list) {
                if (((CalendarEventItem) item.scene).getMinutes() ==
                        ((CalendarEventItem) findAlarm.scene).getMinutes()) {
                    break;
                }
                result++;
            }
        } else {
            for (AlarmItem item : list) {
                if (item.scene.getHour() == findAlarm.scene.getHour() &&
                        item.scene.getMinute() == findAlarm.scene.getMinute()) {
                    break;
                }
                result++;
            }
        }

        return result;
    }

    private View initialHealthyEditListView(FrameLayout mContent) {
        //create the list container
        LinearLayout mTimepoints = new LinearLayout(getContext());
        mContent.addView(mTimepoints);
        mTimepoints.setOrientation(LinearLayout.VERTICAL);
        mTimepoints.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        mTimepoints.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
        final List<AlarmItem> _alarmList = mAlarmList;

        if (_alarmList != null) {
            // Sorting rewrites mAlarmList by time of day, and the cap is then read from the new
            // first entry.
            resortAlarms();
            final int maxCount = getMaxAlarmNumber();

            for (final AlarmItem alarm : _alarmList) {
                //add sub layout
                View mATimepointView = mLayoutInflater.inflate(R.layout.view_edit_healthy, null);
                mTimepoints.addView(mATimepointView);
                mATimepointView.getLayoutParams().height = DensityUtils.dpToPx(48);
                RippleTextView mTimeView = (RippleTextView) mATimepointView.findViewById(
                        R.id.tv_time);
                mTimeView.setText(AlarmUtils.formatSceneTime(alarm.scene));
                mTimeView.getEffect()
                        .setColor(getContext().getResources().getColor(R.color.common_press_state));

                // The last remaining entry is never deleted; a toast is shown instead. Otherwise
                // the entry is removed at the position found by matching time, not by identity,
                // and the list is rebuilt.
                mATimepointView.findViewById(R.id.iv_delete).setOnClickListener(new OnClickListener
                        () {
                    @Override
                    public void onClick(View v) {
                        if (mAlarmList.size() == 1) {
                            Toast.makeText(getContext(),
                                    getContext().getResources()
                                            .getString(R.string.invalid_msg_addalarm_selecttime),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            mAlarmList.remove(findIndexOfAlarm(mAlarmList, alarm));
                            setContentView();
                        }
                    }
                });

                //send select time dialog view
                mTimeView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The picker opens 200 ms after the click with the whole list and this
                        // entry's current position. Closing it redraws the list, which re-sorts
                        // edited times.
                        ThreadUtils.runDelayed(new Runnable() {

                            @Override
                            public void run() {
                                TimePickerView.createTimeSelectDiaolog(mActivity, mAlarm,
                                        mAlarmList,
                                        findIndexOfAlarm(mAlarmList, alarm))
                                        .setOnDismissListener(
                                                new DialogInterface.OnDismissListener() {

                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {
                                                        setContentView();
                                                    }
                                                });
                            }
                        }, 200);
                    }
                });
            }

            //add '+' button
            if (_alarmList.size() < maxCount) {
                TextView mAddButton = new TextView(getContext());
                mAddButton.setTextColor(
                        getContext().getResources().getColor(R.color.edit_tip_textcolor));
                mAddButton.setTextSize(15);
                mAddButton.setText(getResources().getString(R.string.edit_add_alarm));
                mTimepoints.addView(mAddButton);
                mAddButton.getLayoutParams().height = DensityUtils.dpToPx(48);
                mAddButton.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                mAddButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                ((LinearLayout.LayoutParams) mAddButton.getLayoutParams())
                        .setMargins(0, 0, 0, DensityUtils.dpToPx(8));

                mAddButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // addAlarm appends the entry before the picker opens, so the dialog edits
                        // it in place. Cancelling removes it again, and because a cancelled dialog
                        // is also dismissed, the dismiss listener then redraws without it.
                        AlarmItem newAlarm = addAlarm();
                        Dialog dialog = TimePickerView.createTimeSelectDiaolog(mActivity, mAlarm,
                                mAlarmList,
                                findIndexOfAlarm(mAlarmList, newAlarm));
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                setContentView();
                            }
                        });
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                mAlarmList.remove(newAlarm);
                            }
                        });
                    }
                });
            }
        }

        //add divider line
        ImageView divider = new ImageView(getContext());
        divider.setBackgroundColor(0xffe1e1e1);
        mTimepoints.addView(divider);
        divider.getLayoutParams().height = DensityUtils.dpToPx(1);
        divider.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        ((LinearLayout.LayoutParams) divider.getLayoutParams())
                .setMargins(0, DensityUtils.dpToPx(8), 0, 0);

        return mTimepoints;
    }

    /**
     * Calendar counterpart of initialHealthyEditListView, with three differences. Deletion has no
     * single-entry guard, and both the '+' row and the closing divider depend on mEnable.
     */
    private View initialCalendarEditListView(FrameLayout mContent) {
        getDivider().setVisibility(GONE);

        //create the list container
        LinearLayout mTimepoints = new LinearLayout(getContext());
        mContent.addView(mTimepoints);
        mTimepoints.setOrientation(LinearLayout.VERTICAL);
        mTimepoints.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        mTimepoints.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
        final List<AlarmItem> _alarmList = mAlarmList;
        // One copy of the advance-reminder choices is made per rebuild and shared by every row's
        // dialog and by the '+' dialog.
        final ArrayList<String> cloneRepeateList = new ArrayList<String>();
        for (String _str : RepeatTitleView.sADVANCE_REMINDER_LIST) {
            cloneRepeateList.add(_str);
        }

        if (_alarmList != null) {
            resortAlarms();
            final int maxCount = getMaxAlarmNumber();

            for (final AlarmItem alarm : _alarmList) {
                //add sub layout
                View mATimepointView = mLayoutInflater.inflate(R.layout.view_edit_healthy, null);
                mTimepoints.addView(mATimepointView);
                mATimepointView.getLayoutParams().height = DensityUtils.dpToPx(48);
                final RippleTextView mTimeView = (RippleTextView) mATimepointView.findViewById(
                        R.id.tv_time);
                // Every entry is cast to CalendarEventItem here, so this path needs a list of
                // calendar scenes only.
                mTimeView.setText(((CalendarEventItem) alarm.scene).getReminderText());
                mTimeView.getEffect()
                        .setColor(getContext().getResources().getColor(R.color.common_press_state));

                mATimepointView.findViewById(R.id.iv_delete).setOnClickListener(new OnClickListener
                        () {
                    @Override
                    public void onClick(View v) {
                        mAlarmList.remove(findIndexOfAlarm(mAlarmList, alarm));
                        setContentView();
                    }
                });
                mTimeView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ThreadUtils.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog factory may return null; then no dismiss listener is
                                // attached and the list is not redrawn.
                                Dialog dialog =
                                        RepeatTitleView.createEarlyMinutesSelectDialog(mActivity,
                                                mAlarm, cloneRepeateList, mAlarmList,
                                                findIndexOfAlarm(mAlarmList, alarm));
                                if (dialog != null) {
                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            setContentView();
                                        }
                                    });
                                }
                            }
                        }, 200);
                    }
                });
            }

            //add '+' button
            if (_alarmList.size() < maxCount && mEnable) {
                TextView mAddButton = new TextView(getContext());
                mAddButton.setTextColor(
                        getContext().getResources().getColor(R.color.edit_tip_textcolor));
                mAddButton.setTextSize(15);
                mAddButton.setText(getResources().getString(R.string.edit_add_notification));
                mTimepoints.addView(mAddButton);
                mAddButton.getLayoutParams().height = DensityUtils.dpToPx(44);
                mAddButton.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                mAddButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                ((LinearLayout.LayoutParams) mAddButton.getLayoutParams())
                        .setMargins(0, 0, 0, DensityUtils.dpToPx(8));

                mAddButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new entry's index is taken by identity with indexOf rather than by
                        // matching minutes.
                        final AlarmItem newAlarm = addCalendarAlarm();
                        Dialog dialog =
                                RepeatTitleView.createEarlyMinutesSelectDialog(mActivity, mAlarm,
                                        cloneRepeateList, mAlarmList,
                                        mAlarmList.indexOf(newAlarm));

                        if (dialog != null) {
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    setContentView();
                                }
                            });
                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // Cancel removes the newly added entry itself.
                                    mAlarmList.remove(newAlarm);
                                }
                            });
                        }
                    }
                });
            }
        }

        //add divider line
        if (mEnable) {
            ImageView divider = new ImageView(getContext());
            divider.setBackgroundColor(0xffe1e1e1);
            mTimepoints.addView(divider);
            divider.getLayoutParams().height = DensityUtils.dpToPx(1);
            divider.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            ((LinearLayout.LayoutParams) divider.getLayoutParams())
                    .setMargins(0, DensityUtils.dpToPx(8), 0, 0);
        }

        return mTimepoints;
    }

    /**
     * Creates the next time entry, appends it to mAlarmList and returns it. It starts from the
     * current time. With existing entries, the reference is the last one, which is the latest
     * after resortAlarms, and the new entry lands at minute 0 of a free hour.
     */
    private AlarmItem addAlarm() {
        DailyScene _alarmData = DailyScene.fromCalendar(Calendar.getInstance());
        AlarmScene _referAlam = null;

        if (mAlarmList.size() != 0) {
            _referAlam = mAlarmList.get(mAlarmList.size() - 1).scene;

            // Moves forward through occupied hours: with entries at 8 and 9 and a reference of 8,
            // hour 9 is taken, so the reference becomes 9 and the result is 10. setHour wraps 24
            // to 0.
            for (boolean needStep; ; ) {
                _alarmData.setHour(_referAlam.getHour() + 1);
                needStep = true;

                for (AlarmItem item : mAlarmList) {
                    if (item.scene.getHour() == _alarmData.getHour()) {
                        needStep = false;
                        _referAlam = item.scene;
                        break;
                    }
                }

                if (needStep) {
                    _alarmData.setHour(_referAlam.getHour() + 1);
                    _alarmData.setMinute(0);
                    break;
                }
            }
        }

        // Type, repeat days and ringtone are copied from the first entry; the repeat rule is a new
        // RecurrenceRule built from that entry's value. The scene id is set to -1.
        _alarmData.setSceneType(mAlarmList.get(0).scene.getSceneType().getId());
        _alarmData.setRepeatDays(
                new RecurrenceRule(mAlarmList.get(0).scene.getRepeatDays().getValue()));
        _alarmData.setVibrate(true);
        _alarmData.setRingtoneUri(mAlarmList.get(0).scene.getRingtoneUri());
        _alarmData.setSceneId(-1);

        // The label follows the reference entry. With no reference, it is the localized name of
        // the EVENT, HEALTH or ALARM type, and any other type gets no label here.
        if (_referAlam != null) {
            _alarmData.setLabel(_referAlam.getLabel());
        } else {
            if (_alarmData.getSceneType().getCode() == AlarmType.EVENT.getCode()) {
                _alarmData.setLabel(getResources().getString(AlarmType.EVENT.getLabelRes()));
            } else if (_alarmData.getSceneType().getCode() == AlarmType.HEALTH.getCode()) {
                _alarmData.setLabel(getResources().getString(AlarmType.HEALTH.getLabelRes()));
            } else if (_alarmData.getSceneType().getCode() == AlarmType.ALARM.getCode()) {
                _alarmData.setLabel(getResources().getString(AlarmType.ALARM.getLabelRes()));
            }
        }

        AlarmItem _new = new AlarmItem(_alarmData);
        mAlarmList.add(_new);

        return _new;
    }

    /**
     * Creates the next advance reminder by duplicating the scene's calendar event, or from a blank
     * CalendarEventItem if duplication fails, then appends it. Non-calendar scenes get null and
     * the list is left unchanged.
     */
    private AlarmItem addCalendarAlarm() {
        if (!mAlarm.isCalendarScene()) {
            return null;
        }

        CalendarEventItem _clone = null;
        try {
            _clone = mAlarm.getCalendarEvent().duplicate();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (_clone == null) {
            _clone = new CalendarEventItem();
        }

        _clone.setMinutes(0);
        int _newMinutes = 0;
        // The offset steps up from the last entry: 1–9 becomes 10, 10–24 becomes 25, 25–29 becomes
        // 30, and 30 up to four weeks becomes 40320 (60*24*7*4 minutes). A last value of 0 or less
        // is kept as is, and an empty list gives 30. Example: a last entry of 25 gives 30, and
        // adding again gives 40320.
        if (mAlarmList.size() != 0) {
            CalendarEventItem _reference =
                    (CalendarEventItem) mAlarmList.get(mAlarmList.size() - 1).scene;
            _newMinutes = _reference.getMinutes();
            if (_newMinutes > 0 && _newMinutes < 10) {
                _newMinutes = 10;
            } else if (_newMinutes >= 10 && _newMinutes < 25) {
                _newMinutes = 25;
            } else if (_newMinutes >= 25 && _newMinutes < 30) {
                _newMinutes = 30;
            } else if (_newMinutes >= 30 && _newMinutes < 60 * 24
                    * 7 * 4) {
                _newMinutes = 60 * 24 * 7 * 4;
            } else if (_newMinutes >= 60 * 24 * 7 * 4) {
                // past the largest step, start again from the smallest
                _newMinutes = 10;
            }
        } else {
            _newMinutes = 30;
        }
        _clone.setMinutes(_newMinutes);
        // Type, start and end time, sound and label come from the scene's event, not from the
        // duplicate. Both the sound and ringtone URIs are set from the event's sound URI.
        _clone.setSceneType(mAlarm.getCalendarEvent().getSceneType().getId());
        _clone.setStartTime(mAlarm.getCalendarEvent().getStartTime()); _clone.setEndTime(mAlarm.getCalendarEvent().getEndTime());
        _clone.setVibrate(true);
        _clone.setSoundUri(mAlarm.getCalendarEvent().getSoundUri());
        _clone.setRingtoneUri(mAlarm.getCalendarEvent().getSoundUri());
        _clone.setLabel(mAlarm.getCalendarEvent().getLabel());

        AlarmItem _new = new AlarmItem(_clone);
        mAlarmList.add(_new);

        return _new;
    }

    /**
     * Sorts mAlarmList by minutes since midnight (hour*60+minute). The swaps happen in a copied
     * array, which then refills the same list object, so other holders of the list see the new
     * order. Each outer pass leaves the smallest remaining value at position i. Example: 9:30
     * (570) ahead of 8:15 (495) is swapped. Equal times are not swapped directly, but can still
     * change order through other swaps.
     */
    private void resortAlarms() {
        Object[] alarmArray = mAlarmList.toArray();
        AlarmItem _temp = null;

        for (int i = 0; i < alarmArray.length; i++) {
            for (int j = i; j < alarmArray.length; j++) {
                if (((AlarmItem) alarmArray[i]).scene.getHour() * 60
                        + ((AlarmItem) alarmArray[i]).scene.getMinute() > ((AlarmItem)
                        alarmArray[j]).scene.getHour() * 60 + ((AlarmItem) alarmArray[j])
                        .scene.getMinute()) {
                    _temp = (AlarmItem) alarmArray[i];
                    alarmArray[i] = alarmArray[j];
                    alarmArray[j] = _temp;
                }
            }
        }

        mAlarmList.clear();

        for (Object alarm : alarmArray) {
            mAlarmList.add((AlarmItem) alarm);
        }
    }

    /**
     * Entry cap chosen from the first entry's type: 8 for EVENT, 5 for ALARM and HEALTH, and the
     * event's own getMaxCount for other category 3 scenes. An empty list or any other type gives
     * 5. Type codes are tested before the category, so a category 3 scene whose code equals one of
     * those types gets that type's cap.
     */
    private int getMaxAlarmNumber() {
        int result = 5;
        int count = mAlarmList.size();

        if (count > 0) {
            AlarmScene _main = mAlarmList.get(0).scene;
            if (_main.getSceneType().getCode() == AlarmType.ALARM.getCode()) {
                result = 5;
            } else if (_main.getSceneType().getCode() == AlarmType.EVENT.getCode()) {
                result = 8;
            } else if (_main.getSceneType().getCode() == AlarmType.HEALTH.getCode()) {
                result = 5;
            } else if (_main.getSceneType().getCategory() == 3) {
                result = ((CalendarEventItem) _main).getMaxCount();
            }
        }

        return result;
    }

    @Override
    public void setFuncIcon() {
    }

}
