/*
 * Runs the registry against a stub calendar provider registered under the CalendarContract
 * authority, with calendar permissions granted and calendar sync switched on. The test writes an
 * alarm with a reminder and checks the resulting Events and Reminders rows. It then adds an event
 * with a reminder directly, as another app would, and reloads to see it come back as a calendar
 * alarm. Finally it deletes the first alarm and waits until its event and reminders leave the
 * provider. Saves and deletes finish asynchronously, so their results are polled with
 * ModelTestSupport.await.
 */
package unnamed;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import org.robolectric.RuntimeEnvironment;

import com.android.providers.calendar.CalendarStubProvider;
import com.callanix.alarm.MainApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device calendar's events and reminders written and read through
 * CalendarContract by the repository, with calendar sync on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class CalendarEventManagerTest {
    private Application app;
    private ContentResolver resolver;
    /**
     * Id of the local calendar made in setUp; written events are expected to land in it.
     */
    private long calendarId;

    @Before
    public void setUp() throws Exception {
        ModelTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        // Registers the stub provider, so CalendarContract URIs resolve inside the test.
        Robolectric.setupContentProvider(CalendarStubProvider.class, CalendarContract.AUTHORITY);
        // Without read and write calendar permissions, the repository's calendar queries would not
        // run.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, "me@example.com");
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, "me@example.com");
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        // The inserted calendar's id is the last path segment of the URI that insert returns.
        calendarId = Long.parseLong(resolver.insert(CalendarContract.Calendars.CONTENT_URI, calendar).getLastPathSegment());
    }

    /**
     * Builds an event that lasts exactly one hour from start.
     */
    private static CalendarEventItem event(String title, long start) {
        CalendarEventItem event = new CalendarEventItem();
        event.setLabel(title);
        event.setStartTime(start);
        event.setEndTime(start + 3600000L);
        return event;
    }

    @Test
    public void eventsAndRemindersGoToAndComeFromTheDeviceCalendar() throws Exception {
        // Sync must be on before reloading, or calendar events would not be read or written.
        AppSettings.getInstance(app).setSyncGoogleCalendar(true);
        ClockViewRegistry registry = ClockViewRegistry.getInstance();
        registry.reloadAlarms(app);

        // written: an event with a reminder half an hour before it
        long start = System.currentTimeMillis() + 24 * 3600000L;
        CalendarEventItem dentist = event("Dentist", start);
        final AlarmItem2 alarm = new AlarmItem2(dentist);
        // The reminder is a copy of the event with its minutes set to 30, meaning 30 minutes
        // before the start.
        CalendarEventItem reminder = (CalendarEventItem) dentist.copy();
        reminder.setMinutes(30);
        alarm.calendarEvents.add(new AlarmItem(reminder));
        registry.saveAlarm(alarm, app);
        // The id stays -1 until the save finishes, so the queries below wait for it.
        ModelTestSupport.await(() -> alarm.getId() != -1);

        Cursor c = resolver.query(CalendarContract.Events.CONTENT_URI, null, CalendarContract.Events.TITLE + "=?",
                new String[]{"Dentist"}, null);
        assertTrue(c.moveToFirst());
        long eventId = c.getLong(c.getColumnIndex(CalendarContract.Events._ID));
        assertEquals(calendarId, c.getLong(c.getColumnIndex(CalendarContract.Events.CALENDAR_ID)));
        assertEquals(start, c.getLong(c.getColumnIndex(CalendarContract.Events.DTSTART)));
        c.close();
        // Exactly one reminder row for that event, with 30 minutes.
        assertEquals(1, ModelTestSupport.count(resolver, CalendarContract.Reminders.CONTENT_URI,
                CalendarContract.Reminders.EVENT_ID + "=? AND " + CalendarContract.Reminders.MINUTES + "=30",
                String.valueOf(eventId)));

        // read: an event another app put in the calendar, with its reminder
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, "Concert");
        // The concert starts an hour after the dentist event and also lasts an hour.
        values.put(CalendarContract.Events.DTSTART, start + 3600000L);
        values.put(CalendarContract.Events.DTEND, start + 7200000L);
        values.put(CalendarContract.Events.RRULE, "FREQ=WEEKLY;BYDAY=MO");
        Uri concert = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
        ContentValues remind = new ContentValues();
        remind.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(concert.getLastPathSegment()));
        remind.put(CalendarContract.Reminders.MINUTES, 10);
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, remind);

        // A second reload is needed for the registry to see the row inserted behind its back.
        registry.reloadAlarms(app);
        List<AlarmItem2> alarms = registry.getAlarmList();
        AlarmItem2 read = null;
        // The loop has no break, so if several alarms match, the last one is kept.
        for (AlarmItem2 a : alarms) {
            if (a.isCalendarAlarm() && "Concert".equals(a.getEvent().getLabel())) {
                read = a;
            }
        }
        assertNotNull(read);
        assertEquals(1, read.calendarEvents.size());
        assertEquals(10, ((CalendarEventItem) read.calendarEvents.get(0).scene).getMinutes());
        // The test expects a recurring event (one with an RRULE) to read back with recurrenceState
        // 1.
        assertEquals(1, read.getEvent().recurrenceRule.recurrenceState);
        assertEquals(AlarmType.ITEM_CALENDAR, read.getEvent().getSceneType());

        // deleted: the event and its reminders leave the device calendar
        AlarmItem2 saved = null;
        for (AlarmItem2 a : registry.getAlarmList()) {
            if (a.isCalendarAlarm() && "Dentist".equals(a.getEvent().getLabel())) {
                saved = a;
            }
        }
        // The alarm is found again in the reloaded list rather than reused, so it is the instance
        // the registry now holds.
        registry.deleteAlarm(saved, app);
        final long id = eventId;
        // Deletion is asynchronous; waits until the event row is gone.
        ModelTestSupport.await(() -> ModelTestSupport.count(resolver, CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events._ID + "=?", String.valueOf(id)) == 0);
        // Its reminder rows go with it.
        assertEquals(0, ModelTestSupport.count(resolver, CalendarContract.Reminders.CONTENT_URI,
                CalendarContract.Reminders.EVENT_ID + "=?", String.valueOf(eventId)));
    }
}
