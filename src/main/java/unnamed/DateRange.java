package unnamed;

import com.callanix.alarm.MainApp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The six weeks of the calendar page around the selected day (the month grid, first column the
 * week start of the settings) with the alarms that ring in them. start and end are the day
 * numbers of the first and last cell.
 */
public class DateRange {
    public List<AlarmItem2> alarms = new ArrayList<>();
    public int start;
    /**
     * Always start + 41, since the grid holds 6 * 7 = 42 days.
     */
    public int end;
    private Calendar center = Calendar.getInstance();
    private final DateCell[][] cells = new DateCell[6][7];
    private boolean dirty = true;

    /** Days from the grid's first column to the 1st of c's month. */
    public static int getFirstDayOffset(Calendar c) {
        // Cloned so that the caller's calendar is not changed.
        Calendar first = (Calendar) c.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int weekStart = AppSettings.getInstance(MainApp.getGlobalContext()).getCalendarWeekStart();
        // weekStart uses Calendar.DAY_OF_WEEK numbering. Example: the 1st falls on a Wednesday (4)
        // and weeks start on Sunday (1), so (4 - 1 + 7) % 7 = 3 days of the month before fill the
        // first row.
        return (first.get(Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
    }

    /** Selects the day; the grid becomes its month. */
    public synchronized void setCenter(Calendar c) {
        center = (Calendar) c.clone();
        Calendar first = (Calendar) c.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The grid starts on the week-start day on or before the 1st.
        start = AlarmUtils.getJulianDay(first) - getFirstDayOffset(c);
        end = start + 6 * 7 - 1;
        buildCells();
    }

    /** A clean range is rebuilt now: its alarms are read again and the cells marked. */
    public synchronized void setDirty(boolean dirty) {
        this.dirty = dirty;
        // Marking the range dirty only sets the flag; the alarms are not reloaded until it is
        // cleared.
        if (!dirty) {
            List<AlarmItem2> loaded = ClockViewRegistry.getInstance().loadAlarms(MainApp.getGlobalContext(), false);
            // A null load becomes an empty list, so the cells show no events.
            alarms = loaded == null ? new ArrayList<AlarmItem2>() : loaded;
            buildCells();
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    private void buildCells() {
        int todayDay = AlarmUtils.getJulianDay(Calendar.getInstance());
        int selectedDay = AlarmUtils.getJulianDay(center);
        int month = center.get(Calendar.MONTH);
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 7; j++) {
                int day = start + i * 7 + j;
                Calendar date = AlarmUtils.getCalendarForEpochDay(day);
                DateCell cell = new DateCell();
                cell.julianDay = day;
                cell.dayOfMonth = date.get(Calendar.DAY_OF_MONTH);
                // Days of the month before or after are false here.
                cell.inMonth = date.get(Calendar.MONTH) == month;
                cell.today = day == todayDay;
                cell.selecting = day == selectedDay;
                // Each day filters its own copy of the list, so the stored alarms are not changed.
                cell.hasEvent = !AlarmUtils.filterAlarmsForDay(date, new ArrayList<>(alarms)).isEmpty();
                cells[i][j] = cell;
            }
        }
    }

    public synchronized DateCell[][] getMonthDates() {
        // The grid itself, not a copy; the next rebuild replaces its cells.
        return cells;
    }

    /** The grid row that holds the day. */
    public synchronized DateCell[] getWeekDates(Calendar day) {
        // Integer division truncates toward zero, so a day up to 6 days before start gives row 0.
        // Farther days are clamped into rows 0 to 5.
        int row = (AlarmUtils.getJulianDay(day) - start) / 7;
        return cells[Math.max(0, Math.min(5, row))];
    }
}
