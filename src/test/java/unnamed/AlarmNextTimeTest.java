/*
 * Checks that computeNextTime returns the delay in milliseconds from a base time to the next ring,
 * not an absolute time, for weekday, monthly, yearly, one-off, calendar-event and half-hour range
 * alarms. It also checks how far a snoozed alarm's delayed calendar moves. Most tests build model
 * objects directly; the range test first writes its scene through the content provider and reads
 * it back. Expected values are differences of two times from at, so they do not depend on the time
 * zone. Singletons are reset before each test because snooze counts are kept in the shared
 * registry.
 */
package unnamed;

import org.robolectric.RuntimeEnvironment;

import com.callanix.alarm.MainApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The next ring time of an alarm from its time, its repeat rule (weekdays,
 * monthly, yearly) and its snooze state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class AlarmNextTimeTest {
    /**
     * One minute in milliseconds; expected delays are written as multiples of it.
     */
    private static final long MIN = 60000L;

    @Before
    public void setUp() throws Exception {
        // Clears the registry and settings singletons, so snooze counts and settings from an
        // earlier test do not carry over.
        ModelTestSupport.resetSingletons();
    }

    /**
     * Takes a 1-based month and subtracts one for Calendar; clear() zeroes seconds and
     * milliseconds, so differences between two results are exact minutes.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void weekdayRuleRingsOnTheNextDayItNames() {
        RepeatingScene getUp = new RepeatingScene();
        getUp.setHour(7);
        getUp.setMinute(30);
        getUp.setRepeatDays(new RecurrenceRule(31)); // Monday to Friday
        // Friday 2026-12-18: before 7:30 it rings the same morning, after it on Monday
        assertEquals(30 * MIN, getUp.computeNextTime(at(2026, 12, 18, 7, 0)));
        assertEquals(at(2026, 12, 21, 7, 30) - at(2026, 12, 18, 8, 0), getUp.computeNextTime(at(2026, 12, 18, 8, 0)));
        getUp.setRepeatDays(new RecurrenceRule(96)); // Saturday and Sunday
        // From Monday the 14th at 8:00, the first weekend day is Saturday the 19th, so the delay
        // runs to its 7:30.
        assertEquals(at(2026, 12, 19, 7, 30) - at(2026, 12, 14, 8, 0), getUp.computeNextTime(at(2026, 12, 14, 8, 0)));
        getUp.setRepeatDays(new RecurrenceRule(0)); // once: the next 7:30
        // The 14th's 7:30 has already passed at 8:00, so the one-off rings at 7:30 the next
        // morning, the 15th.
        assertEquals(at(2026, 12, 15, 7, 30) - at(2026, 12, 14, 8, 0), getUp.computeNextTime(at(2026, 12, 14, 8, 0)));
    }

    @Test
    public void datedAlarmsRepeatByMonthOrYearOrRingOnce() {
        DateScene birthday = new DateScene();
        birthday.setYear(2020);
        birthday.setMonth(3);
        birthday.setDay(5);
        birthday.setHour(10);
        // The test expects 256 to repeat yearly: the 2020 start year is ignored, and from December
        // 2026 the next March 5th falls in 2027.
        birthday.setRepeatDays(new RecurrenceRule(256));
        long base = at(2026, 12, 14, 12, 0);
        assertEquals(at(2027, 3, 5, 10, 0) - base, birthday.computeNextTime(base));

        DateScene rent = new DateScene();
        rent.setYear(2026);
        rent.setMonth(1);
        rent.setDay(31);
        rent.setHour(9);
        rent.setRepeatDays(new RecurrenceRule(128));
        // each month from January 31st: December 31st, not a day shortened by February
        assertEquals(at(2026, 12, 31, 9, 0) - base, rent.computeNextTime(base));

        rent.setRepeatDays(new RecurrenceRule(0));
        // The test expects a negative delay, not zero, for a one-off date already behind the base.
        assertTrue("a past one-off date does not ring", rent.computeNextTime(base) < 0);
    }

    @Test
    public void snoozeDelayShortensForTheFirstSleepSnoozes() {
        Calendar ring = Calendar.getInstance();
        ring.clear();
        ring.set(2026, Calendar.DECEMBER, 14, 22, 30);
        RepeatingScene sleep = new RepeatingScene();
        sleep.setSceneType(AlarmType.SLEEP.getId());
        sleep.setSceneId(41);
        // The instance keeps the ring calendar and its scene; the delayed calendar is taken from
        // that ring time, not from the current time.
        AlarmInstance instance = new AlarmInstance(ring, sleep);
        instance.setSceneId(7);
        android.content.Context context = RuntimeEnvironment.getApplication();
        // With no snoozes yet, the sleep alarm is put off by five minutes.
        assertEquals(ring.getTimeInMillis() + 5 * MIN, instance.getDelayedCalendar(context).getTimeInMillis());
        for (int i = 0; i < 3; i++) {
            // Snoozes are counted by the shared registry, not by the instance. After three of them
            // the delay grows to the ten minutes checked next.
            ClockViewRegistry.getInstance().incrementSnoozeTimes(instance);
        }
        assertEquals(ring.getTimeInMillis() + 10 * MIN, instance.getDelayedCalendar(context).getTimeInMillis());

        RepeatingScene getUp = new RepeatingScene();
        getUp.setSceneType(AlarmType.GET_UP.getId());
        AlarmInstance other = new AlarmInstance(ring, getUp);
        // A get-up alarm with no snoozes already waits ten minutes, so the shorter delay applies
        // only to the sleep type.
        assertEquals(ring.getTimeInMillis() + 10 * MIN, other.getDelayedCalendar(context).getTimeInMillis());
    }

    @Test
    public void calendarEventRepeatsUntilItsCount() {
        CalendarEventItem meeting = new CalendarEventItem();
        meeting.setStartTime(at(2026, 12, 14, 9, 0)); // a Monday
        meeting.setEndTime(at(2026, 12, 14, 10, 0));
        // Weekly on Monday and Wednesday, three times, from Monday the 14th: the 14th, the 16th
        // and the 21st.
        meeting.recurrence.parse("FREQ=WEEKLY;COUNT=3;BYDAY=MO,WE");
        // Copies the parsed rule into the model's recurrenceRule, whose recurrenceState is changed
        // below.
        RecurrenceHelper.copyEventRecurrenceToModel(meeting.recurrence, meeting.recurrenceRule);
        long base = at(2026, 12, 17, 0, 0);
        // From Thursday the 17th, the next of the three occurrences is Monday the 21st at 9:00.
        assertEquals(at(2026, 12, 21, 9, 0) - base, meeting.computeNextTime(base));
        // After the 21st the count of three is used up, so computeNextTime returns -1.
        assertEquals(-1, meeting.computeNextTime(at(2026, 12, 22, 0, 0)));
        meeting.recurrenceRule.recurrenceState = 0;
        // With recurrenceState set to 0, the next-occurrence search finds nothing even from the
        // same base.
        assertNull(RecurrenceHelper.getNextOccurrence(calendarAt(base), meeting));
    }

    /** A time range keeps only its date and time in the database; read back it rings from there. */
    @Test
    public void timeRangeRingsEachHalfHourFromItsStoredStart() {
        // Takes the first scene that createScenes builds for the time-range type.
        PeriodScene range = (PeriodScene) AlarmScene.createScenes(RuntimeEnvironment.getApplication(), AlarmType.TIME_RANGE).get(0).scene;
        range.setStartTime(at(2026, 12, 14, 22, 0));
        range.setHour(23); // the editor's time picker
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The row goes in through toValues and comes back through fromCursor, so only the fields
        // they keep reach the stored scene.
        android.net.Uri row = resolver.insert(AlarmCalendarContract.CALENDAR_URI, AlarmDatabase.toValues(range));
        android.database.Cursor c = resolver.query(row, null, null, null, null);
        // The cursor must be moved onto the row before fromCursor can read its columns.
        c.moveToFirst();
        AlarmScene stored = AlarmDatabase.fromCursor(c, AlarmCalendarContract.CALENDAR_URI);
        c.close();
        // Half-hour steps from the 22:00 start: at 22:50 the next is 23:00, ten minutes away; at
        // 23:10 it is 23:30, twenty minutes away.
        assertEquals(10 * MIN, stored.computeNextTime(at(2026, 12, 14, 22, 50)));
        assertEquals(20 * MIN, stored.computeNextTime(at(2026, 12, 14, 23, 10)));
        // By midnight the test expects no further ring, shown by -1.
        assertEquals(-1, stored.computeNextTime(at(2026, 12, 15, 0, 0)));
    }

    /**
     * Unlike at, this takes epoch milliseconds, for the calls that want a Calendar.
     */
    private static Calendar calendarAt(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }
}
