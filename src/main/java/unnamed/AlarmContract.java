package unnamed;

import android.net.Uri;

public class AlarmContract extends BaseDao {
    public static final Uri EVENT_URI = Uri.parse("content://com.smart.alarmclock.sleeptrack.free/event");
    public static final String[] PROJECTION_COLUMNS = {"_id", "hour", "minutes", "enabled", "vibrate", "label", "ringtone", "repeate_bit", "alarm_type", "snooze_state", "ringtone_length_mode", "remind_mode", "snoozeTimes"};
}
