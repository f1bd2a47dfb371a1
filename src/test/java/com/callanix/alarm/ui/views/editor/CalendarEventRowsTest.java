package com.callanix.alarm.ui.views.editor;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;
import com.callanix.alarm.ui.views.widget.RadioView;
import com.callanix.alarm.ui.views.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AlarmItem;
import unnamed.AlarmItem2;
import unnamed.CalendarEventItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 12, job 3: the rows of the calendar-event editor write the recurrence, the reminder's
 * minutes before and the all-day span into the event and its reminders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class CalendarEventRowsTest {
    private Activity activity;
    private CalendarEventItem event;
    private CalendarEventItem reminder;
    private AlarmItem2 alarm;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(2026, Calendar.DECEMBER, 16, 9, 0); // a Wednesday
        event = new CalendarEventItem();
        event.setLabel("Dentist");
        event.setStartTime(start.getTimeInMillis());
        event.setEndTime(start.getTimeInMillis() + 3600000L);
        reminder = event.duplicate();
        reminder.setMinutes(10);
        List<AlarmItem> items = new ArrayList<>();
        items.add(new AlarmItem(reminder));
        alarm = new AlarmItem2(event);
        alarm.setItems(items);
    }

    private static RadioView findRadio(View v) {
        if (v instanceof RadioView) {
            return (RadioView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RadioView r = findRadio(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Taps a row of the dialog's list and lets its 200 ms ripple delay pass. */
    private static void pick(Dialog dialog, int row) {
        RadioView radio = findRadio(dialog.getWindow().getDecorView());
        radio.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void repeatRowWritesTheWeeklyRuleToTheEventAndItsReminders() {
        RepeatTitleView row = new RepeatTitleView(activity);
        row.initRootView(activity, alarm, alarm.items);
        String before = event.getRepeatDescription();
        row.findViewById(R.id.layout_content).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(5, findRadio(dialog.getWindow().getDecorView()).getChildCount());

        pick(dialog, 2); // weekly, on the start's week day
        assertEquals(1, event.recurrenceRule.recurrenceState);
        assertEquals(1, event.recurrenceRule.freq);
        for (int day = 0; day < 7; day++) {
            assertEquals(day == Calendar.WEDNESDAY - 1, event.recurrenceRule.weeklyByDayOfWeek[day]);
        }
        assertSame(event.recurrenceRule, reminder.recurrenceRule);
        assertNotEquals(before, event.getRepeatDescription());
        assertEquals(event.getRepeatDescription(), reminder.getRepeatDescription());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void advanceDialogSetsTheReminderMinutesAndKeepsAnOddValue() {
        reminder.setMinutes(45);
        List<String> rows = new ArrayList<>(RepeatTitleView.sADVANCE_REMINDER_LIST);
        Dialog dialog = RepeatTitleView.createEarlyMinutesSelectDialog(activity, alarm, rows, alarm.items, 0);
        assertEquals("the odd value is listed first", 6, findRadio(dialog.getWindow().getDecorView()).getChildCount());
        pick(dialog, 0);
        assertEquals(45, reminder.getMinutes());

        reminder.setMinutes(10);
        dialog = RepeatTitleView.createEarlyMinutesSelectDialog(activity, alarm,
                new ArrayList<>(RepeatTitleView.sADVANCE_REMINDER_LIST), alarm.items, 0);
        assertEquals(5, findRadio(dialog.getWindow().getDecorView()).getChildCount());
        pick(dialog, 4); // four weeks before
        assertEquals(4 * 7 * 24 * 60, reminder.getMinutes());
    }

    @Test
    public void allDaySwitchAndDatePickerKeepTheSpan() {
        event.setEndTime(event.getStartTime()); // an event without length
        TDPickerView row = new TDPickerView(activity);
        row.initRootView(activity, alarm, alarm.items);
        ViewGroup rows = (ViewGroup) ((ViewGroup) row.getContentView()).getChildAt(0);
        TextView startDate = (TextView) rows.getChildAt(0).findViewById(R.id.tv_date);
        TextView startTime = (TextView) rows.getChildAt(0).findViewById(R.id.et_time);
        assertTrue(startDate.getText().toString().contains("2026"));
        assertEquals(View.VISIBLE, startTime.getVisibility());

        SwitchButton allDay = (SwitchButton) row.findViewById(R.id.custom_swichbutton);
        allDay.setChecked(true);
        assertEquals(1, event.getAllDay());
        assertEquals(1, reminder.getAllDay());
        assertEquals(View.GONE, startTime.getVisibility());
        allDay.setChecked(false);
        assertEquals(0, event.getAllDay());

        startDate.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the end is at least an hour after the start",
                event.getStartTime() + 3600000L, event.getEndTime());
        assertEquals(event.getEndTime(), reminder.getEndTime());
    }
}
