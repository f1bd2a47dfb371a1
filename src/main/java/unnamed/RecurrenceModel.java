package unnamed;

import android.text.format.Time;

/**
 * The editable form of a calendar event's repeat rule.
 */
public class RecurrenceModel {
    /** 1 repeats, 0 happens once. */
    public int recurrenceState = 0;
    /** 0 daily, 1 weekly, 2 monthly, 3 yearly. */
    public int freq = 0;
    /**
     * Repeat every interval units of freq. RecurrenceHelper reads values below 1 as 1.
     */
    public int interval = 1;
    /** Weekly: the days, Sunday first (index 0). */
    public boolean[] weeklyByDayOfWeek = new boolean[7];
    /** Monthly: -1 on the start's weekday of its week, 0 on the start's day of month. */
    public int monthlyWeekMode = 0;
    /** Monthly: the day of month (0 = the start's). */
    public int monthlyByMonthDay = 0;
    /** 0 forever, 1 until endDate, 2 for endCount times. */
    public int endMode = 0;
    /**
     * Read only when endMode is 1.
     */
    public Time endDate;
    /**
     * Read only when endMode is 2.
     */
    public int endCount = 0;
}
