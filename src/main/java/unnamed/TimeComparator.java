package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Calendar;
import java.util.TimeZone;

/** Install age, UTC offset and the once-a-day "active" check of the statistics reports. */
public class TimeComparator {
    private static final String PREFS = "analy_sdk";
    private static final String KEY_LAST_ACTIVE_DAY = "last_active_day";
    private final boolean due;

    private TimeComparator(boolean due) {
        this.due = due;
    }

    /** Due when no "active" report was made yet on the calendar day of now; marks the day. */
    public static TimeComparator compare(Context context, long now) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        // Unique per calendar day, since day of year is at most 366: day 45 of year Y gives Y*1000
        // + 45. The device's time zone decides the day.
        int day = c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
        android.content.SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        // With no mark stored (-1), the first call ever is due.
        boolean due = prefs.getInt(KEY_LAST_ACTIVE_DAY, -1) != day;
        // The check itself marks the day, so a second call on the same day is not due.
        if (due) prefs.edit().putInt(KEY_LAST_ACTIVE_DAY, day).apply();
        return new TimeComparator(due);
    }

    public boolean isDue() {
        return due;
    }

    /** Whole days since the app was first installed. */
    public static int getInstallDays(Context context, long now) {
        try {
            long first = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            // Truncated to whole days: 47 hours gives 1. A clock set before the install time gives
            // a negative count.
            return first <= 0 ? 0 : (int) ((now - first) / 86400000L);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The device time zone's offset from UTC at now, in hours. */
    public static int getUtcOffset(Context context, long now) {
        // Integer division drops half hours: an offset of +5:30 gives 5.
        return TimeZone.getDefault().getOffset(now) / 3600000;
    }
}
