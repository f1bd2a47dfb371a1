package unnamed;

import com.callanix.alarm.MainApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The calendar page's month grid starts on the week day that the settings give,
 * marks today and the selected day, and dots the days on which an alarm rings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class DateRangeTest {

    @Before
    public void setUp() throws Exception {
        // Clears the settings and registry singletons so the week start set below is the one that
        // applies.
        ModelTestSupport.resetSingletons();
    }

    @Test
    public void monthGridFollowsTheWeekStartAndMarksItsDays() {
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).setCalendarWeekStart(Calendar.MONDAY);
        Calendar selected = Calendar.getInstance();
        selected.clear();
        selected.set(2026, Calendar.DECEMBER, 14); // a Monday; December 1st is a Tuesday
        DateRange range = new DateRange();
        RepeatingScene weekend = new RepeatingScene();
        // 96 sets bits 5 and 6 (32+64); the asserts below show that Saturday rings and Friday does
        // not.
        weekend.setRepeatDays(new RecurrenceRule(96));
        List<AlarmItem> items = new ArrayList<>();
        items.add(new AlarmItem(weekend));
        range.alarms.add(new AlarmItem2(items));
        // The alarms are added before the range is centred, so their days can be dotted.
        range.setCenter(selected);

        DateCell[][] grid = range.getMonthDates();
        // The first row starts on the week-start day on or before the 1st, so it opens with days
        // from November.
        assertEquals(30, grid[0][0].dayOfMonth); // Monday, November 30th
        assertFalse(grid[0][0].inMonth);
        assertEquals(1, grid[0][1].dayOfMonth);
        // Rows run Nov 30-Dec 6, Dec 7-13, Dec 14-20, so the 14th is row 2, column 0.
        assertTrue(grid[2][0].selecting);
        assertEquals(14, range.getWeekDates(selected)[0].dayOfMonth);
        assertTrue("Saturday rings", grid[0][5].hasEvent);
        assertFalse("Friday does not", grid[0][4].hasEvent);

        AppSettings.getInstance(RuntimeEnvironment.getApplication()).setCalendarWeekStart(Calendar.SUNDAY);
        // The week start is changed and the range centred again before the grid is read.
        range.setCenter(selected);
        assertEquals(29, range.getMonthDates()[0][0].dayOfMonth); // Sunday, November 29th
    }
}
