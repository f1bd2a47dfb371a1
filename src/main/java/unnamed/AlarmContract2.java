/*
 * Declares a fixed content URI and an array of alarm column names as shared constants on a BaseDao
 * subclass.
 */
package unnamed;

import android.net.Uri;

public class AlarmContract2 extends BaseDao {
    public static final Uri contentUri = Uri.parse("content://com.smart.alarmclock.sleeptrack.free/healthy");
    public static final String[] columns = new String[]{"_id", "hour", "minutes", "enabled",
            "vibrate", "label", "ringtone", "repeate_bit",
            "snooze_state",
            "alarm_type", "ringtone_length_mode",
            "snooze_state", "alarm_describe", "remind_mode"
    };
}
