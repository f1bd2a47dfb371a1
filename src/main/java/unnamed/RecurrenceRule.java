/*
 * Holds an alarm's repeat pattern as one int. Bits 0 to 6 mark Monday to Sunday, 128 means
 * monthly, 256 means yearly and 0 means no repeat. describe turns the pattern into display text,
 * daysUntilNext measures the gap to the next matching occurrence, and matchesDay tests a date. The
 * helpers convert between Calendar.DAY_OF_WEEK and the Monday-based bit index.
 */
package unnamed;

import android.content.Context;

import com.alarmclock.alarm.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public final class RecurrenceRule {
    private int days;

    // Maps Calendar.DAY_OF_WEEK (Sunday = 1) to a Monday-based index (Monday = 0).
    private static int toDayIndex(int n) {
        // Example: MONDAY (2) gives (2+5)%7 = 0, and SUNDAY (1) gives 6.
        return (n + 5) % 7;
    }

    // Maps a Monday-based index back to Calendar.DAY_OF_WEEK.
    private static int toCalendarDay(int n) {
        // Example: index 0 gives (1%7)+1 = 2, which is MONDAY, and index 6 gives (7%7)+1 = 1,
        // which is SUNDAY.
        return ((n + 1) % 7) + 1;
    }

    public RecurrenceRule(int days) {
        this.days = days;
    }

    public String describe(Context context, boolean longForm) {
        return describeDays(context, longForm, false);
    }

    private String describeDays(Context context, boolean longForm, boolean fullNames) {
        StringBuilder daysOfWeek = new StringBuilder();
        String[] dayNames;
        int dayCount;
        int i;
        // Whole-pattern values get fixed texts first: 127 sets all seven day bits, 31 sets Monday
        // to Friday, and 96 sets Saturday and Sunday.
        if (days == 0) {
            return "";
        } else if (days == 127) {
            return context.getText(R.string.repeate_day).toString();
        } else {
            if (days == 128) {
                return context.getText(R.string.alarm_every_month).toString();
            }
            if (days == 256) {
                return context.getText(R.string.alarm_every_year).toString();
            }
            if (days == 31) {
                return context.getText(R.string.alarm_every_weekday).toString();
            }
            if (days == 96) {
                return context.getText(R.string.alarm_every_weekend).toString();
            }

            // Counts every set bit, so the loop below knows when the last name has been written.
            dayCount = 0;
            for (i = days; i > 0; i >>= 1) {
                if ((i & 1) == 1) {
                    dayCount += 1;
                }
            }
            DateFormatSymbols dfs = new DateFormatSymbols();
            // A single day is shown with its full name and several days with short names, using
            // the default locale.
            if (fullNames || dayCount <= 1) {
                dayNames = dfs.getWeekdays();
            } else {
                dayNames = dfs.getShortWeekdays();
            }

            // Example: days = 5 sets bits 0 and 2, so dayCount starts at 2 and the result is
            // "Mon," then "Wed" (English short names), with no trailing comma.
            for (i = 0; i < 7; i++) {
                if ((days & (1 << i)) != 0) {
                    daysOfWeek.append(dayNames[toCalendarDay(i)]);
                    dayCount -= 1;
                    if (dayCount > 0) {
                        daysOfWeek.append(",");
                    }
                }
            }
            return daysOfWeek.toString();
        }
    }

    public boolean isDaySelected(int day) {
        return (days & (1 << day)) > 0;
    }

    public void setValue(int days) {
        this.days = days;
    }

    public int getValue() {
        return days;
    }

    public boolean isRepeating() {
        return days != 0;
    }

    public int daysUntilNext(Calendar c) {
        if (!isRepeating()) {
            return -1;
        }
        int daysUntilNext = 0;
        // Weekly patterns scan forward from today's index, wrapping at 7, and give 0 when today is
        // selected. Example: on Wednesday (index 2) with only Monday set, indexes 2 to 6 fail and
        // 0 matches, giving 5.
        if (getValue() <= 127) {
            int c_day = toDayIndex(c.get(Calendar.DAY_OF_WEEK));
            daysUntilNext = 0;
            while (daysUntilNext < 7 && !isDaySelected((daysUntilNext + c_day) % 7)) {
                daysUntilNext++;
            }
            return daysUntilNext;
        } else if (getValue() == 128) {
            daysUntilNext = 0;
            Calendar now = Calendar.getInstance();
            Calendar next = (Calendar) c.clone();
            // Only when c is not after now does this step forward by whole months until reaching
            // now, returning the gap in truncated whole days; otherwise the result is 0.
            if (!now.before(c)) {
                int months = 0;
                while (next.before(now)) {
                    months++;
                    // Re-cloning c and adding the full month count stops day-of-month clamping
                    // from piling up: Jan 31 plus 2 months gives Mar 31, not Mar 28.
                    next = (Calendar) c.clone();
                    next.add(Calendar.MONTH, months);
                }
                daysUntilNext = (int) ((next.getTimeInMillis() - c.getTimeInMillis()) / 1000 / 86400);
                return daysUntilNext;
            }
            return daysUntilNext;
        } else if (getValue() == 256) {
            daysUntilNext = 0;
            Calendar now = Calendar.getInstance();
            Calendar next = (Calendar) c.clone();
            // Same as the monthly case, but it steps by one year at a time.
            if (!now.before(c)) {
                while (next.before(now)) {
                    next.add(Calendar.YEAR, 1);
                }
                daysUntilNext = (int) ((next.getTimeInMillis() - c.getTimeInMillis()) / 1000 / 86400);
                return daysUntilNext;
            }
        }
        return daysUntilNext;
    }

    public boolean matchesDay(Calendar c) {
        if (!isRepeating()) {
            return false;
        }
        if (days == 256) {
            return true;
        }
        // Monthly and yearly patterns match every date; other patterns test the date's weekday
        // bit.
        if (days != 128) {
            return isDaySelected(toDayIndex(c.get(Calendar.DAY_OF_WEEK)));
        }
        return true;
    }
}
