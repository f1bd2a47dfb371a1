package unnamed;

import android.net.Uri;

public class AlarmCalendarContract extends BaseDao {
    public static final Uri CALENDAR_URI = Uri.parse("content://com.smart.alarmclock.sleeptrack.free/calendar");


    public static final String[] CALENDAR_COLUMNS = {
            "_id",
            "year",
            "month",
            "day",
            "hour",
            "minutes",
            "enabled",
            "vibrate",
            "label",
            "ringtone",
            "repeate_bit",
            "alarm_type",
            "alarm_describe",
            "aheadReminderMode",
            "snooze_state",
            "ringtone_length_mode",
            "remind_mode"
    };


}
