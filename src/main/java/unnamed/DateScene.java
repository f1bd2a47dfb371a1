package unnamed;

import java.util.Calendar;

/**
 * An alarm on a date (custom alarm, birthday, anniversary), kept in the calendar table. It rings
 * once, or each month (rule 128), each year (rule 256) or on the rule's weekdays from its date on.
 */
public class DateScene extends AlarmScene {
    /** Index into DayNames.reminderBefore of how long before the date to remind. */
    private int advanceReminder = 0;

    @Override
    void initDefaults() {
        // New date scenes ring once (rule 0) and are enabled.
        setDayNames(AlarmCalendarContract.CALENDAR_COLUMNS);
        setRepeatDays(new RecurrenceRule(0));
        setEnabled(true);
    }

    public int getAdvanceReminder() {
        return advanceReminder;
    }

    public void setAdvanceReminder(int advanceReminder) {
        this.advanceReminder = advanceReminder;
    }

    /**
     * The same field as advanceReminder.
     */
    public int getSceneIndex() {
        return advanceReminder;
    }

    public void setSceneIndex(int index) {
        this.advanceReminder = index;
    }

    @Override
    public long getNextAlarmTime() {
        return computeNextTime(System.currentTimeMillis());
    }

    /**
     * Milliseconds from base to the next ring, or a negative value for a one-off date that has
     * passed.
     */
    @Override
    public long computeNextTime(long base) {
        Calendar next = dateTime();
        int rule = getRepeatDays() == null ? 0 : getRepeatDays().getValue();
        // Each candidate is the first date plus k months or years, not the last candidate plus
        // one. A scene on Jan 31 thus rings on the last day of February and then again on Mar 31,
        // with no drift to the 28th.
        if (rule == 128 || rule == 256) {
            Calendar first = (Calendar) next.clone();
            for (int k = 1; next.getTimeInMillis() <= base; k++) {
                next = (Calendar) first.clone();
                next.add(rule == 128 ? Calendar.MONTH : Calendar.YEAR, k);
            }
        } else if (rule != 0) {
            // Steps day by day past base, then moves on to a day that the rule allows.
            while (next.getTimeInMillis() <= base) {
                next.add(Calendar.DAY_OF_YEAR, 1);
            }
            next.add(Calendar.DAY_OF_YEAR, getRepeatDays().daysUntilNext(next));
        }
        // A one-off date that has passed gives a negative value.
        return next.getTimeInMillis() - base;
    }

    /** The scene's date and time, to the minute. */
    Calendar dateTime() {
        Calendar c = Calendar.getInstance();
        // Clearing first leaves the seconds and milliseconds at zero.
        c.clear();
        // getMonth is 1-based; Calendar months start at 0.
        c.set(getYear(), getMonth() - 1, getDay(), getHour(), getMinute(), 0);
        return c;
    }
}
