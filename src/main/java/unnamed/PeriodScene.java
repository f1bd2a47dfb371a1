package unnamed;

/**
 * An alarm over a time range (the sleep monitor's wake window): it rings at the start and then
 * every intervalMinutes until the end.
 */
public class PeriodScene extends DateScene {
    /** Only the date and time fields are stored, so a range read back lasts an hour and rings every half hour. */
    private long length = 60L * 60 * 1000;
    private int intervalMinutes = 30;

    /** The scene's date and time, which the editor changes and the database keeps. */
    public long getStartTime() {
        return dateTime().getTimeInMillis();
    }

    /** Also sets the scene's date and time fields to the start. */
    public void setStartTime(long startTime) {
        // Only fields down to the minute are stored, so the seconds and milliseconds of startTime
        // are dropped.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(startTime);
        setYear(c.get(java.util.Calendar.YEAR));
        // Calendar months are 0-based, while the stored month is 1-based.
        setMonth(c.get(java.util.Calendar.MONTH) + 1);
        setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        setHour(c.get(java.util.Calendar.HOUR_OF_DAY));
        setMinute(c.get(java.util.Calendar.MINUTE));
    }

    public long getEndTime() {
        return getStartTime() + length;
    }

    public void setEndTime(long endTime) {
        // Only the length is kept. A later setStartTime shifts the end by the same amount, so set
        // the start before the end.
        this.length = endTime - getStartTime();
    }

    public int getIntervalMinutes() {
        return intervalMinutes;
    }

    public void setIntervalMinutes(int intervalMinutes) {
        this.intervalMinutes = intervalMinutes;
    }

    /** Milliseconds from base to the next ring inside the range, or -1 once the range is over. */
    @Override
    public long computeNextTime(long base) {
        long startTime = getStartTime();
        long endTime = startTime + length;
        // Before the range, the first ring is at the start itself.
        if (base < startTime) {
            return startTime - base;
        }
        // An interval of 0 or less means no ring after the start.
        if (intervalMinutes <= 0 || base >= endTime) {
            return -1;
        }
        long step = intervalMinutes * 60000L;
        // Rounds up to the next step strictly after base. With start 22:00, interval 30 and base
        // 22:10, next is 22:30 and 20 min is returned. A base of 22:30 gives 23:00.
        long next = startTime + ((base - startTime) / step + 1) * step;
        // A ring exactly at the end counts. With the defaults that means rings at start, +30 and
        // +60 minutes.
        return next <= endTime ? next - base : -1;
    }
}
