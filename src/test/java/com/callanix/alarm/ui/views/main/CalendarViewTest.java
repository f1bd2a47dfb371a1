/*
 * Drives the calendar page and its date dialog under Robolectric and reads back the grid, title
 * and day list. The page computes its state on worker threads, so each check goes through await,
 * which polls a Condition while running the main looper. cell and findDay read day numbers out of
 * MonthView by row and column, and CalendarManager's singleton holds the selected date and that
 * day's entries. One test goes from the launched home screen through the editor to the device
 * calendar, using CalendarEventRowsTest's helpers; another checks the day-list adapter's row types
 * directly.
 */
package com.callanix.alarm.ui.views.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;
import com.callanix.alarm.ui.activity.MainActivity;
import com.callanix.alarm.ui.views.editor.CalendarEventRowsTest;
import com.callanix.alarm.ui.views.widget.MonthView;
import com.callanix.alarm.ui.views.widget.TitlePickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AlarmEventHub;
import unnamed.AlarmItem;
import unnamed.AlarmItem2;
import unnamed.AlarmScene;
import unnamed.CalendarEventItem;
import unnamed.DailyScene;
import unnamed.RepeatingScene;
import unnamed.AppSettings;
import unnamed.CalendarManager;
import unnamed.ThemeManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The calendar page as the home screen inflates it (fragment_calendar)
 * and starts it: the month grid with the selected day and today marked, the week start of the
 * settings, the jump from the date dialog, and the selected day's list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class CalendarViewTest {

    /**
     * A check for await to poll; having a single method, it can be written as an anonymous class
     * or a lambda.
     */
    interface Condition {
        boolean holds();
    }

    /** The page's state is worked out on worker threads and handed to the main thread. */
    private static void await(Condition condition) throws InterruptedException {
        // Gives up after ten seconds of real time. The main looper is run once before the first
        // check and again after each 20 ms sleep.
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static TextView cell(MonthView month, int row, int column) {
        // row picks a week row of the MonthView and column a cell inside it; the day number is
        // that cell's tv_name text.
        return (TextView) ((ViewGroup) ((ViewGroup) month.getChildAt(row)).getChildAt(column)).findViewById(R.id.tv_name);
    }

    @Test
    public void monthGridJumpsToTheDialogDateAndMarksTheDays() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With Monday as the first weekday, column 0 of the grid is Monday.
        AppSettings.getInstance(activity).setCalendarWeekStart(Calendar.MONDAY);
        final CalendarView page = (CalendarView) LayoutInflater.from(activity).inflate(R.layout.fragment_calendar, null);
        // The page is inflated outside any fragment, so its onStart is called directly.
        page.onStart();
        final CalendarManager manager = CalendarManager.getInstance();

        // The date dialog reports the date it opened on when OK is pressed without a scroll.
        final int[] picked = new int[3];
        // Months are 1-based here: 3 is March, as the grid checks below show. The listener also
        // forwards the date to the page.
        TitlePickerView.createTimeSelectDiaolog(activity, 2027, 3, 15, new TitlePickerView.DateSelectorListener() {
            @Override
            public void updateDate(int year, int month, int day) {
                picked[0] = year;
                picked[1] = month;
                picked[2] = day;
                page.updateDate(year, month, day);
            }
        });
        ViewGroup dialogRoot = (ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // OK is found by its text, and the 300 ms idle lets the listener run.
        findOk(dialogRoot, activity.getString(R.string.common_ok)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(2027, picked[0]);
        assertEquals(3, picked[1]);
        assertEquals(15, picked[2]);

        final TextView title = (TextView) page.findViewById(R.id.tv_title);
        final MonthView month = (MonthView) page.findViewById(R.id.cv_month);
        await(new Condition() {
            @Override
            public boolean holds() {
                // Waits until the manager, the title and the grid all show March 2027; cell (0, 0)
                // reading "1" means no February days lead the grid.
                return manager.getSelectedDate().get(Calendar.YEAR) == 2027
                        && title.getText().toString().contains("2027")
                        && "1".equals(cell(month, 0, 0).getText().toString());
            }
        });
        // March 1st 2027 is a Monday: the first cell of a grid that starts on Monday.
        ViewGroup head = (ViewGroup) page.findViewById(R.id.layout_month);
        assertEquals(DateUtils.getDayOfWeekString(Calendar.MONDAY, DateUtils.LENGTH_SHORTEST),
                ((TextView) head.getChildAt(0)).getText().toString());
        // The 15th is in the third row, first column, and only it has the focus background.
        assertEquals("15", cell(month, 2, 0).getText().toString());
        assertNotNull(cell(month, 2, 0).getBackground());
        // The neighbouring 16th has no background, so the mark is not on every cell.
        assertNull(cell(month, 2, 1).getBackground());

        // The today button goes back to today, whose number has the theme's today colour.
        page.findViewById(R.id.layout_today).performClick();
        await(new Condition() {
            @Override
            public boolean holds() {
                // Waits until the selected date has left 2027, i.e. the today jump has been
                // applied.
                return manager.getSelectedDate().get(Calendar.YEAR) != 2027;
            }
        });
        final Calendar today = Calendar.getInstance();
        await(new Condition() {
            @Override
            public boolean holds() {
                // Waits until today's cell within the shown month carries a background.
                TextView t = findDay(month, today.get(Calendar.DAY_OF_MONTH));
                return t != null && t.getBackground() != null;
            }
        });
        TextView todayCell = findDay(month, today.get(Calendar.DAY_OF_MONTH));
        assertEquals(ThemeManager.getInstance().getThemePlugin().getHelper().dayStyle.todayTextColor,
                todayCell.getCurrentTextColor());

        // A tap on a day of the grid selects that very day.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Row 3, column 3 is always inside the shown month: in a Monday-first grid it holds day 19
        // when the 1st is a Sunday and day 25 when the 1st is a Monday, so it never exceeds 25.
        // The click goes to the cell's parent.
        final TextView tapped = cell(month, 3, 3);
        ((android.view.View) tapped.getParent()).performClick();
        await(new Condition() {
            @Override
            public boolean holds() {
                // Passes when the tapped number is the selected day of the month and the cell has
                // a background.
                return tapped.getText().toString().equals(
                        String.valueOf(manager.getSelectedDate().get(Calendar.DAY_OF_MONTH)))
                        && tapped.getBackground() != null;
            }
        });

        // The list under the grid is the app's alarm list adapter, fed with the selected day.
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_content);
        assertTrue(list.getAdapter() instanceof AlarmEventHub);
        // The adapter shows one row per day entry the manager holds for the selected day.
        assertEquals(manager.getDayInfos().size(), list.getAdapter().getItemCount());
        page.onStop();
    }

    /** With calendar sync on, a second tap on a future day adds a device calendar event on that day. */
    @Test
    public void secondTapOnAFutureDayAddsAnEventOnIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CalendarEventRowsTest.syncedCalendar(app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtra("index_target_tab", 4);
        MainActivity main = (MainActivity) Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        final MonthView month = (MonthView) main.findViewById(R.id.cv_month);
        final TextView title = (TextView) main.findViewById(R.id.tv_title);
        android.view.View page = month;
        // Walks up from the month grid to the CalendarView that contains it.
        while (!(page instanceof CalendarView)) {
            page = (android.view.View) page.getParent();
        }
        ((CalendarView) page).updateDate(2099, 3, 15); // as the date dialog does
        // Year 2099 keeps March 15 in the future; the wait ends once the title shows that year and
        // the 15th is marked.
        await(() -> title.getText().toString().contains("2099") && findDay(month, 15).getBackground() != null);
        // Two taps on the 15th, with a one-second idle before each.
        for (int tap = 0; tap < 2; tap++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ((android.view.View) findDay(month, 15).getParent()).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment editor = main.getSupportFragmentManager().findFragmentByTag("edit");
        ((TextView) editor.getView().findViewById(R.id.et_title)).setText("Picnic");
        CalendarEventRowsTest.save(editor);
        Calendar start = Calendar.getInstance();
        // The stored event must start on the tapped day; year and day of month are checked.
        start.setTimeInMillis(CalendarEventRowsTest.awaitEvent(app, "Picnic"));
        assertEquals(2099, start.get(Calendar.YEAR));
        assertEquals(15, start.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void dayListGivesHealthRemindersTheirOwnRowAndEventsTheCalendarRow() throws Exception {
        AlarmEventHub adapter = new AlarmEventHub(RuntimeEnvironment.getApplication(), true);
        List<AlarmItem2> day = new ArrayList<>();
        day.add(group(DailyScene.fromCalendar(Calendar.getInstance())));
        day.add(group(new RepeatingScene()));
        day.add(new AlarmItem2(new CalendarEventItem()));
        // insertPlaceholder adds a slot to the list, so the three items give four rows, with the
        // slot at position 1.
        CalendarManager.insertPlaceholder(day);
        adapter.setAlarms(day);
        assertEquals(1, adapter.getItemViewType(0)); // the daily (health) reminder
        assertEquals(4, adapter.getItemViewType(1)); // the ad slot kept second
        assertEquals(0, adapter.getItemViewType(2));
        assertEquals(2, adapter.getItemViewType(3));
    }

    private static AlarmItem2 group(AlarmScene scene) {
        // Wraps one scene as the only AlarmItem of a new group.
        List<AlarmItem> items = new ArrayList<>();
        items.add(new AlarmItem(scene));
        return new AlarmItem2(items);
    }

    /** The grid's cell of the current month with that day number. */
    private static TextView findDay(MonthView month, int day) {
        // Scans all 6 × 7 cells. A number above 7 in row 0 belongs to the previous month, and one
        // below 15 in rows 4 and 5 to the next, so neither counts. In a March 2027 grid row 4
        // reads 29, 30, 31, 1, 2, 3, 4, and only 29 to 31 can match. Returns null when no cell
        // matches.
        for (int r = 0; r < 6; r++) {
            for (int c = 0; c < 7; c++) {
                TextView t = cell(month, r, c);
                boolean inMonth = !(r == 0 && Integer.parseInt(t.getText().toString()) > 7)
                        && !(r >= 4 && Integer.parseInt(t.getText().toString()) < 15);
                if (inMonth && String.valueOf(day).equals(t.getText().toString())) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Turning the month wheel from January 31st to February picks February's last day and its weekday. */
    @Test
    public void dateDialogKeepsTheDayInsideTheNewMonth() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] picked = new int[3];
        TitlePickerView.createTimeSelectDiaolog(activity, 2027, 1, 31, new TitlePickerView.DateSelectorListener() {
            @Override
            public void updateDate(int year, int month, int day) {
                picked[0] = year;
                picked[1] = month;
                picked[2] = day;
            }
        });
        ViewGroup dialogRoot = (ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // In this dialog picker_hour is the month wheel and picker_minute is the day wheel.
        final android.widget.NumberPicker months = (android.widget.NumberPicker) dialogRoot.findViewById(R.id.picker_hour);
        final android.widget.NumberPicker days = (android.widget.NumberPicker) dialogRoot.findViewById(R.id.picker_minute);
        // January has 31 days, so the day wheel must first reach 31.
        await(() -> days.getMaxValue() == 31);
        // setValue alone does not call the change listener, so the listener is fetched from the
        // NumberPicker's private field and called with 1 → 2, as a user's scroll would.
        months.setValue(2);
        ((android.widget.NumberPicker.OnValueChangeListener) org.robolectric.util.ReflectionHelpers
                .getField(months, "mOnValueChangeListener")).onValueChange(months, 1, 2);
        // 2027 is not a leap year, so February's day wheel ends at 28 and the 31st becomes the
        // 28th.
        await(() -> days.getMaxValue() == 28);
        Calendar lastDay = Calendar.getInstance();
        lastDay.set(2027, Calendar.FEBRUARY, 28);
        // The weekday label must match SimpleDateFormat's short weekday name for February 28, 2027
        // in the default locale.
        assertEquals(new java.text.SimpleDateFormat("E").format(lastDay.getTime()),
                ((TextView) dialogRoot.findViewById(R.id.tv_week_indicator)).getText().toString());
        findOk(dialogRoot, activity.getString(R.string.common_ok)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The listener receives month 2 and day 28.
        assertEquals(2, picked[1]);
        assertEquals(28, picked[2]);
    }

    private static android.view.View findOk(ViewGroup root, String text) {
        // Depth-first search for a TextView, Buttons included, whose text equals the given string.
        // Each view is tested before its own children are searched, and null comes back when
        // nothing matches.
        for (int i = 0; i < root.getChildCount(); i++) {
            android.view.View v = root.getChildAt(i);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
            if (v instanceof ViewGroup) {
                android.view.View found = findOk((ViewGroup) v, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
