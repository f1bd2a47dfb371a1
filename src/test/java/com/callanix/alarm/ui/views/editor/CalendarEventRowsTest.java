/*
 * Tests the calendar-event editor's rows one by one and, in one test, the whole edit path from the
 * home screen to the device calendar. setUp builds a one-hour event and a copy of it as a reminder
 * 10 minutes before, wrapped as the only item of an AlarmItem2. Each row test checks that a choice
 * lands on both the event and that reminder. The public static helpers syncedCalendar, save and
 * awaitEvent set up a device calendar, save an open editor and poll the calendar provider;
 * CalendarViewTest uses them in that same order.
 */
package com.callanix.alarm.ui.views.editor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.android.providers.calendar.CalendarStubProvider;
import com.callanix.alarm.MainApp;
import com.callanix.alarm.ui.activity.MainActivity;
import com.callanix.alarm.ui.fragment.EditFragment;
import com.callanix.alarm.ui.views.widget.RadioView;
import com.callanix.alarm.ui.views.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AlarmItem;
import unnamed.AlarmItem2;
import unnamed.AppSettings;
import unnamed.CalendarEventItem;
import unnamed.ClockViewRegistry;
import unnamed.ModelTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rows of the calendar-event editor write the recurrence, the reminder's
 * minutes before and the all-day span into the event and its reminders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class CalendarEventRowsTest {
    /**
     * A plain host activity for the rows and their dialogs.
     */
    private Activity activity;
    /**
     * The event the alarm wraps; reminder is its duplicate and the alarm's only item, so a row's
     * changes must reach both.
     */
    private CalendarEventItem event;
    private CalendarEventItem reminder;
    private AlarmItem2 alarm;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar start = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, so the start is exactly 09:00.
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

    /**
     * Depth-first search that returns the first RadioView in the tree, or null when there is none;
     * the tests treat its children as the dialog's option rows.
     */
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

    /** A calendar with the app's access, and calendar sync on; returns the calendar's id. */
    public static long syncedCalendar(Application app) throws Exception {
        // Singletons are reset first, so settings and calendar state from an earlier test are not
        // reused.
        ModelTestSupport.resetSingletons();
        // Registers the stub provider under the calendar authority, so every CalendarContract
        // query and insert in the test goes to it.
        Robolectric.setupContentProvider(CalendarStubProvider.class, CalendarContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        AppSettings.getInstance(app).setSyncGoogleCalendar(true);
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, "me@example.com");
        // A local-account calendar with owner access; its id is parsed from the Uri that the
        // insert returns.
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        return ContentUris.parseId(app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, values));
    }

    /** Saves the open editor as the user does: back, then save in the dialog. */
    public static void save(Fragment editor) {
        // Back on an edited event opens a dialog; the first one-second idle lets the dialog show,
        // and the second lets the save run.
        editor.getView().findViewById(R.id.ly_back).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits for the device calendar to hold an event with that title; returns its start. */
    public static long awaitEvent(Application app, String title) throws Exception {
        // Polls for about five seconds (250 rounds of 20 ms), running the main looper each round
        // so the save's posted steps go on.
        for (int i = 0; i < 250; i++) {
            Cursor c = app.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null,
                    CalendarContract.Events.TITLE + "=?", new String[]{title}, null);
            // Returns the first match's DTSTART; the finally block closes the cursor on that
            // return path as well.
            try {
                if (c.moveToFirst()) {
                    return c.getLong(c.getColumnIndex(CalendarContract.Events.DTSTART));
                }
            } finally {
                c.close();
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no event " + title);
    }

    /** A device event opens editable, with no trip to the settings page, and its new title is saved to the device. */
    @Test
    public void deviceEventsTitleIsEditedAndSavedToTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, syncedCalendar(app));
        values.put(CalendarContract.Events.TITLE, "Dentist");
        // A one-hour event starting a day from now, with a 10-minute reminder added below.
        values.put(CalendarContract.Events.DTSTART, System.currentTimeMillis() + 24 * 3600000L);
        values.put(CalendarContract.Events.DTEND, System.currentTimeMillis() + 25 * 3600000L);
        Uri uri = app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
        values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(uri));
        values.put(CalendarContract.Reminders.MINUTES, 10);
        app.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);
        MainActivity main = (MainActivity) Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drains the activity starts recorded during launch, so the later assertNull sees only
        // starts caused by opening the editor.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // Opens the editor for the matching calendar alarm the way a tap in the day list does.
        for (AlarmItem2 item : ClockViewRegistry.getInstance().getAlarmList()) {
            if (item.isCalendarAlarm() && "Dentist".equals(item.getEvent().getLabel())) {
                main.onAlarmUpdated(true, item, 14, EditFragment.defaultTag); // as the day list's tap
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app).getNextStartedActivity());
        Fragment editor = main.getSupportFragmentManager().findFragmentByTag("edit");
        TextView name = (TextView) editor.getView().findViewById(R.id.et_title);
        // An enabled title field means the device event opened editable.
        assertTrue(name.isEnabled());
        name.setText("Dentist at nine");
        save(editor);
        // Passes only if an event with the new title reaches the provider within the polling time.
        awaitEvent(app, "Dentist at nine");
    }

    @Test
    public void repeatRowWritesTheWeeklyRuleToTheEventAndItsReminders() {
        RepeatTitleView row = new RepeatTitleView(activity);
        // initRootView binds the row to the alarm and its items, so later choices write into event
        // and reminder.
        row.initRootView(activity, alarm, alarm.items);
        String before = event.getRepeatDescription();
        row.findViewById(R.id.layout_content).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The repeat dialog lists five options.
        assertEquals(5, findRadio(dialog.getWindow().getDecorView()).getChildCount());

        pick(dialog, 2); // weekly, on the start's week day
        // Weekly gives recurrence state 1 and frequency 1.
        assertEquals(1, event.recurrenceRule.recurrenceState);
        assertEquals(1, event.recurrenceRule.freq);
        // weeklyByDayOfWeek is indexed from Sunday = 0, so Wednesday (Calendar.WEDNESDAY = 4) is
        // index 3 and must be the only true entry.
        for (int day = 0; day < 7; day++) {
            assertEquals(day == Calendar.WEDNESDAY - 1, event.recurrenceRule.weeklyByDayOfWeek[day]);
        }
        // The reminder must share the very same rule object, not an equal copy, and so shows the
        // same description.
        assertSame(event.recurrenceRule, reminder.recurrenceRule);
        assertNotEquals(before, event.getRepeatDescription());
        assertEquals(event.getRepeatDescription(), reminder.getRepeatDescription());
        // Picking an option closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void advanceDialogSetsTheReminderMinutesAndKeepsAnOddValue() {
        // 45 minutes is not among the dialog's fixed choices, so the dialog lists it in front of
        // them.
        reminder.setMinutes(45);
        // A fresh copy of the static list is passed each time, so whatever the dialog does to its
        // list leaves the shared static list as it was.
        List<String> rows = new ArrayList<>(RepeatTitleView.sADVANCE_REMINDER_LIST);
        Dialog dialog = RepeatTitleView.createEarlyMinutesSelectDialog(activity, alarm, rows, alarm.items, 0);
        assertEquals("the odd value is listed first", 6, findRadio(dialog.getWindow().getDecorView()).getChildCount());
        pick(dialog, 0);
        // Picking that first row keeps 45.
        assertEquals(45, reminder.getMinutes());

        reminder.setMinutes(10);
        dialog = RepeatTitleView.createEarlyMinutesSelectDialog(activity, alarm,
                new ArrayList<>(RepeatTitleView.sADVANCE_REMINDER_LIST), alarm.items, 0);
        assertEquals(5, findRadio(dialog.getWindow().getDecorView()).getChildCount());
        pick(dialog, 4); // four weeks before
        // Four weeks is 4 × 7 × 24 × 60 = 40320 minutes.
        assertEquals(4 * 7 * 24 * 60, reminder.getMinutes());
    }

    @Test
    public void allDaySwitchAndDatePickerKeepTheSpan() {
        // Start equals end, so the final check shows the row widening an empty span.
        event.setEndTime(event.getStartTime()); // an event without length
        TDPickerView row = new TDPickerView(activity);
        row.initRootView(activity, alarm, alarm.items);
        // The content view's first child holds the date rows; row 0 is the start, with its date
        // and time fields.
        ViewGroup rows = (ViewGroup) ((ViewGroup) row.getContentView()).getChildAt(0);
        TextView startDate = (TextView) rows.getChildAt(0).findViewById(R.id.tv_date);
        TextView startTime = (TextView) rows.getChildAt(0).findViewById(R.id.et_time);
        assertTrue(startDate.getText().toString().contains("2026"));
        assertEquals(View.VISIBLE, startTime.getVisibility());

        SwitchButton allDay = (SwitchButton) row.findViewById(R.id.custom_swichbutton);
        // Checking the switch sets allDay to 1 on event and reminder and hides the start time;
        // unchecking sets it back to 0.
        allDay.setChecked(true);
        assertEquals(1, event.getAllDay());
        assertEquals(1, reminder.getAllDay());
        assertEquals(View.GONE, startTime.getVisibility());
        allDay.setChecked(false);
        assertEquals(0, event.getAllDay());

        startDate.performClick();
        // The 300 ms idle lets the date dialog show before it is fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // After the dialog is dismissed without a choice, the end is start + 1 h, and the
        // reminder's end follows it.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the end is at least an hour after the start",
                event.getStartTime() + 3600000L, event.getEndTime());
        assertEquals(event.getEndTime(), reminder.getEndTime());
    }
}
