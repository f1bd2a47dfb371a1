package unnamed;

/**
 * An alarm over a time range (the sleep monitor's wake window): it rings at the start and then
 * every intervalMinutes until the end.
 */
public class PeriodScene extends DateScene {
    private long startTime;
    private long endTime;
    private int intervalMinutes;

    public long getStartTime() {
        return startTime;
    }

    /** Also sets the scene's date and time fields to the start. */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(startTime);
        setYear(c.get(java.util.Calendar.YEAR));
        setMonth(c.get(java.util.Calendar.MONTH) + 1);
        setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        setHour(c.get(java.util.Calendar.HOUR_OF_DAY));
        setMinute(c.get(java.util.Calendar.MINUTE));
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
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
        if (base < startTime) {
            return startTime - base;
        }
        if (intervalMinutes <= 0 || base >= endTime) {
            return -1;
        }
        long step = intervalMinutes * 60000L;
        long next = startTime + ((base - startTime) / step + 1) * step;
        return next <= endTime ? next - base : -1;
    }
}
