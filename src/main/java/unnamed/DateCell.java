package unnamed;

/**
 * One day cell of the calendar grid: its day number (days since 1970), day of month, and marks.
 */
public class DateCell {
    /**
     * Days since 1970.
     */
    public int julianDay;
    public int dayOfMonth;
    /** In the month shown (not a day of the month before or after). */
    public boolean inMonth;
    public boolean today;
    public boolean hasEvent;
    /** The selected day. */
    public boolean selecting;
}
