package unnamed;

import java.text.DateFormat;
import java.util.Date;

/**
 * Formats a time with a shared DateFormat (which is not thread-safe, hence the lock).
 */
public class DateTextFormatter {
    public static String format(Date date, DateFormat format) {
        // Every caller that shares the format waits on this lock.
        synchronized (format) {
            return format.format(date);
        }
    }
}
