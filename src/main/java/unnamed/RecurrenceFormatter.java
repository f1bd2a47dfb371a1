/*
 * Builds a readable description of an EventRecurrence from string and plural resources. The
 * frequency picks the base phrase, and a weekly rule also lists its weekday names. When includeEnd
 * is set, an end clause is appended, either for the occurrence count or for the until date. A
 * frequency that is none of daily, weekly, monthly or yearly returns the does-not-repeat text,
 * with no end clause.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.alarmclock.alarm.R;
import com.callanix.alarm.utils.EventRecurrence;

import java.text.DateFormatSymbols;

/**
 * Describes a calendar event's repeat rule in words ("Weekly on Monday, Wednesday").
 */
public class RecurrenceFormatter {

    public static String getRepeatString(Context context, Resources r, EventRecurrence recurrence, boolean includeEnd) {
        // An interval below 1, such as 0 from an unset rule, is read as 1, so the plural never
        // counts zero.
        int interval = Math.max(1, recurrence.interval);
        String text;
        if ("DAILY".equals(recurrence.freq)) {
            text = r.getQuantityString(R.plurals.daily, interval, interval);
        } else if ("WEEKLY".equals(recurrence.freq)) {
            String[] names = new DateFormatSymbols().getWeekdays();
            StringBuilder days = new StringBuilder();
            for (int day : recurrence.byDay) {
                // getWeekdays is 1-based (index 0 is unused), while byDay holds Sunday-first
                // 0-based days, so day 1 picks names[2], Monday; the comma goes only before the
                // second and later names.
                days.append(days.length() > 0 ? ", " : "").append(names[day + 1]);
            }
            text = r.getQuantityString(R.plurals.weekly, interval, interval, days.toString());
        } else if ("MONTHLY".equals(recurrence.freq)) {
            text = r.getString(R.string.monthly);
        } else if ("YEARLY".equals(recurrence.freq)) {
            text = r.getString(R.string.yearly_plain);
        } else {
            return r.getString(R.string.does_not_repeat);
        }
        // A positive count wins over until when both are set.
        if (includeEnd && recurrence.count > 0) {
            text += r.getQuantityString(R.plurals.endByCount, recurrence.count, recurrence.count);
        } else if (includeEnd && recurrence.until != null && recurrence.until.length() >= 8) {
            String u = recurrence.until;
            // The length check keeps substring from throwing; the first eight characters, in
            // YYYYMMDD form, become YYYY-MM-DD.
            text += r.getString(R.string.endByDate, u.substring(0, 4) + "-" + u.substring(4, 6) + "-" + u.substring(6, 8));
        }
        return text;
    }
}
