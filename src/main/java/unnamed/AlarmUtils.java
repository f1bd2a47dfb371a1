package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Time, date, repeat-rule and ringtone helpers shared by the alarm model and its views.
 */
public class AlarmUtils {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** Minutes of the bedside duration choices, in the order of their labels; -1 = continuous. */
    private static final int[] SNOOZE_MINUTES = {5, 10, 30, 60, -1};

    /**
     * Milliseconds from now to the next ring of an alarm set for scheduled's hour and minute
     * under rule: later today or, once passed, the next day that the rule allows (monthly and
     * yearly rules step whole months or years). No rule or an empty one rings once, at the next
     * such time.
     */
    public static long computeNextAlarmTime(RecurrenceRule rule, Calendar now, Calendar scheduled) {
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.HOUR_OF_DAY, scheduled.get(Calendar.HOUR_OF_DAY));
        next.set(Calendar.MINUTE, scheduled.get(Calendar.MINUTE));
        // Seconds and milliseconds are cleared, so rings fall on the whole minute.
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        int value = rule == null ? 0 : rule.getValue();
        // Codes 128 and 256 step whole months and whole years from scheduled's own date, not from
        // today.
        if (value == 128 || value == 256) {
            next.set(Calendar.YEAR, scheduled.get(Calendar.YEAR));
            next.set(Calendar.MONTH, scheduled.get(Calendar.MONTH));
            next.set(Calendar.DAY_OF_MONTH, scheduled.get(Calendar.DAY_OF_MONTH));
            Calendar first = (Calendar) next.clone();
            // Each step adds k to the first date rather than to the last result. So a 31st falls
            // back only in short months and returns after: Jan 31 +1 gives Feb 28 or 29, and +2
            // gives Mar 31.
            for (int k = 1; !next.after(now); k++) {
                next = (Calendar) first.clone();
                next.add(value == 128 ? Calendar.MONTH : Calendar.YEAR, k);
            }
            return next.getTimeInMillis() - now.getTimeInMillis();
        }
        // E.g. now 08:00 and scheduled 07:30 with no rule: today's 07:30 has passed, so the result
        // is 23.5 h = 84,600,000 ms. A time not strictly after now moves to the next day.
        if (!next.after(now)) {
            next.add(Calendar.DAY_OF_YEAR, 1);
        }
        if (value != 0) {
            // value is 0 for a null rule, so rule is non-null here.
            next.add(Calendar.DAY_OF_YEAR, rule.daysUntilNext(next));
        }
        return next.getTimeInMillis() - now.getTimeInMillis();
    }

    public static long computeNextTime(RecurrenceRule rule, Calendar now, Calendar scheduled) {
        return computeNextAlarmTime(rule, now, scheduled);
    }

    /** Bit mask of the weekday labels chosen (DayNames order, Monday first); 0 for none. */
    public static int encodeDaysMask(List<String> selected, Context context) {
        int mask = 0;
        for (int i = 0; i < DayNames.repeatOptions.length; i++) {
            if (selected.contains(DayNames.repeatOptions[i])) {
                // Bit i stands for option i: choosing options 0 and 2 gives 0b101 = 5.
                mask |= 1 << i;
            }
        }
        return mask;
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Local days since 1970-01-01 (the day number that the calendar page keys its cells by). */
    public static int getJulianDay(Calendar c) {
        // The zone offset moves the day boundary to local midnight. The floor keeps times before
        // 1970 on their day: local -1 ms gives day -1, where integer division would give 0.
        long local = c.getTimeInMillis() + c.getTimeZone().getOffset(c.getTimeInMillis());
        return (int) Math.floor(local / (double) DAY_MILLIS);
    }

    public static Calendar getCalendarForEpochDay(int day) {
        Calendar c = Calendar.getInstance();
        // clear() drops the time of day, so the result is local midnight of that day; adding days
        // rolls over months and years.
        c.clear();
        c.set(1970, Calendar.JANUARY, 1);
        c.add(Calendar.DAY_OF_YEAR, day);
        return c;
    }

    /** The alarms of the list that ring on day: repeating ones whose rule takes the day, dated ones of that date, calendar events with an occurrence that day. */
    public static List<AlarmItem2> filterAlarmsForDay(Calendar day, List<AlarmItem2> alarms) {
        List<AlarmItem2> result = new ArrayList<>();
        if (alarms == null) {
            return result;
        }
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        for (AlarmItem2 alarm : alarms) {
            // Only the first item decides for the whole group, and groups without items never
            // match.
            AlarmItem first = alarm.getFirstItem();
            if (first == null) {
                continue;
            }
            AlarmScene scene = first.scene;
            RecurrenceRule rule = scene.getRepeatDays();
            boolean match;
            if (scene instanceof CalendarEventItem) {
                // Matches when the next occurrence after local midnight falls within the following
                // 24 hours.
                long next = scene.computeNextTime(start.getTimeInMillis());
                match = next >= 0 && next < DAY_MILLIS;
            } else if (scene instanceof DateScene) {
                Calendar c = scene.getCalendar();
                if (rule == null || rule.getValue() == 0) {
                    match = isSameDay(c, day);
                } else if (rule.getValue() == 256) {
                    match = c.get(Calendar.MONTH) == day.get(Calendar.MONTH)
                            && c.get(Calendar.DAY_OF_MONTH) == day.get(Calendar.DAY_OF_MONTH);
                } else if (rule.getValue() == 128) {
                    // Only the day of month counts, so an alarm on the 31st matches no day of a
                    // shorter month.
                    match = c.get(Calendar.DAY_OF_MONTH) == day.get(Calendar.DAY_OF_MONTH);
                } else {
                    match = rule.matchesDay(day);
                }
            } else {
                // An alarm without a repeating rule is listed on every day.
                match = rule == null || !rule.isRepeating() || rule.matchesDay(day);
            }
            if (match) {
                result.add(alarm);
            }
        }
        return result;
    }

    public static int getDaysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        // Month is 1-based: month 2 of a leap year gives 29.
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static boolean is24HourFormat(Context context) {
        return AppSettings.getInstance(context).isHourFormat24();
    }

    public static String getSystemTimeFormat(Context context) {
        return DateFormat.is24HourFormat(context) ? "24" : "12";
    }

    /** "7:05" style clock time, 24-hour or 12-hour as the settings choose. */
    public static String formatClock(Context context, Calendar c) {
        return formatClockTime(c, context);
    }

    public static String formatClockTime(Calendar c, Context context) {
        // No leading zero on the hour: 7:05, not 07:05.
        String pattern = is24HourFormat(context) ? "H:mm" : "h:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(c.getTime());
    }

    /** "AM"/"PM" in 12-hour mode, empty in 24-hour mode. */
    public static String getAmPmMarker(Context context, Calendar c) {
        if (is24HourFormat(context)) {
            return "";
        }
        return new SimpleDateFormat("a", Locale.getDefault()).format(c.getTime());
    }

    public static String formatTimeOfDay(Context context, Calendar c) {
        String marker = getAmPmMarker(context, c);
        return formatClockTime(c, context) + (marker.isEmpty() ? "" : " " + marker);
    }

    public static String formatHourMinute(int hour, int minute) {
        return String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
    }

    public static String formatHourMinuteSecond(int hour, int minute, int second) {
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
    }

    public static String formatMinutesOfDay(Context context, int minutesOfDay) {
        Calendar c = Calendar.getInstance();
        // minutesOfDay counts from midnight: 450 gives hour 7, minute 30.
        c.set(Calendar.HOUR_OF_DAY, minutesOfDay / 60);
        c.set(Calendar.MINUTE, minutesOfDay % 60);
        return formatTimeOfDay(context, c);
    }

    public static String formatSceneTime(AlarmScene scene) {
        return formatHourMinute(scene.getHour(), scene.getMinute());
    }

    /** Month is 1-based, as the scenes keep it. */
    public static String formatDate(int year, int month, int day) {
        // Locale.US keeps the digits ASCII, so keys compare equal whatever the device locale.
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    public static String formatIsoDate(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    public static String formatDayName(long millis) {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(millis);
    }

    /** Weekday, date and time of c, e.g. "Mon 12/14 7:30". */
    public static String formatRelativeDate(Calendar c) {
        return new SimpleDateFormat("EEE MM/dd", Locale.getDefault()).format(c.getTime()) + " "
                + formatHourMinute(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    /** The label of the alarm alarmId of that type, or the type's title when it has none. */
    public static String formatEventText(Context context, long alarmId, AlarmType type) {
        String title = context.getString(type.getTitleRes());
        Uri table = com.callanix.alarm.framework.core.ClockInfoProvider.getContentUri(type.getId());
        if (table == null || alarmId < 0) { // a negative id (the timer's -10) has no row
            return title;
        }
        Cursor cursor = context.getContentResolver().query(ContentUris.withAppendedId(table, alarmId),
                new String[]{"label"}, null, null, null);
        if (cursor == null) {
            return title;
        }
        try {
            // A null or empty label falls back to the type's title; the cursor is closed on every
            // path.
            if (cursor.moveToFirst() && cursor.getString(0) != null && !cursor.getString(0).isEmpty()) {
                return cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        return title;
    }

    public static int minutesToSnoozeIndex(int minutes) {
        for (int i = 0; i < SNOOZE_MINUTES.length; i++) {
            if (SNOOZE_MINUTES[i] == minutes) {
                return i;
            }
        }
        // Minutes not in the table map to the last choice, continuous: 15 gives index 4, while 10
        // gives 1.
        return SNOOZE_MINUTES.length - 1;
    }

    public static int snoozeIndexToMinutes(int index) {
        if (index < 0 || index >= SNOOZE_MINUTES.length) {
            // Out-of-range indexes give -1, continuous.
            return SNOOZE_MINUTES[SNOOZE_MINUTES.length - 1];
        }
        return SNOOZE_MINUTES[index];
    }

    /** Notification id of a type group (1..4): one notification slot per group. */
    public static int getTypeNotificationId(int category) {
        // E.g. group 1 gives 1001.
        return 1000 + category;
    }

    /** The id at the end of an alarm URI, or -1 when there is none. */
    public static long parseIdFromUri(Uri uri) {
        if (uri == null) {
            return -1L;
        }
        try {
            // parseId throws when the last segment is not a number; any failure becomes -1.
            return ContentUris.parseId(uri);
        } catch (Exception e) {
            return -1L;
        }
    }

    /** Daily, weekly, monthly and yearly rules are the ones the repeat list offers. */
    public static boolean isSupportedRecurrence(CalendarEventItem event) {
        if (event == null || event.recurrenceRule == null) {
            return false;
        }
        RecurrenceModel model = event.recurrenceRule;
        // A rule with recurrenceState 0 is accepted as is. Otherwise it needs interval 0 or 1,
        // endMode 0 and freq 0 to 3.
        return model.recurrenceState == 0
                || (model.interval <= 1 && model.endMode == 0 && model.freq >= 0 && model.freq <= 3);
    }

    public static void hideSoftKeyboard(Context context, IBinder token) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    /** The device's default alarm sound (sleep-type alarms get the notification sound). */
    public static Uri getDefaultRingtoneUri(Context context, int type) {
        int kind = type == AlarmType.SLEEP.getId() ? RingtoneManager.TYPE_NOTIFICATION : RingtoneManager.TYPE_ALARM;
        return RingtoneManager.getDefaultUri(kind);
    }

    public static String getRingtoneTitle(Context context, Uri uri, int type) {
        if (uri == null) {
            uri = getDefaultRingtoneUri(context, type);
        }
        // the name that the ringtone page lists for the sound
        Map<Uri, String> listed = getBuiltInRingtones(context);
        // Later sources overwrite earlier names for the same URI, so custom ringtones win, then
        // scanned music, then device sounds, then built-ins.
        listed.putAll(getRingtoneList(context));
        listed.putAll(getAvailableRingtones(context));
        for (CustomRingtone ringtone : RingManager.getInstance().getRingtones()) {
            listed.put(Uri.parse(ringtone.path), ringtone.name);
        }
        if (listed.containsKey(uri)) {
            return listed.get(uri);
        }
        // A sound in no list falls back to the title the system reports, then to the URI's last
        // path segment; a null URI gives "".
        try {
            android.media.Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
            if (ringtone != null) {
                return ringtone.getTitle(context);
            }
        } catch (Exception ignored) {
        }
        return uri == null ? "" : uri.getLastPathSegment();
    }

    /** The app's own sounds in res/raw (its other raw files are not sounds), by URI. */
    public static Map<Uri, String> getBuiltInRingtones(Context context) {
        Map<Uri, String> map = new LinkedHashMap<>();
        java.lang.reflect.Field[] fields;
        try {
            fields = Class.forName("com.alarmclock.alarm.R$raw").getFields();
        } catch (ClassNotFoundException e) {
            return map;
        }
        for (java.lang.reflect.Field field : fields) {
            try {
                int id = field.getInt(null);
                android.util.TypedValue value = new android.util.TypedValue();
                context.getResources().getValue(id, value, true);
                // The whole resource path must end in .wav, .ogg or .mp3, case-sensitive; the URI
                // is built from the numeric resource id.
                if (String.valueOf(value.string).matches(".*\\.(wav|ogg|mp3)")) {
                    map.put(Uri.parse("android.resource://" + context.getPackageName() + "/" + id), field.getName());
                }
            } catch (Exception ignored) {
            }
        }
        return map;
    }

    /** The device's alarm sounds, by URI. */
    public static Map<Uri, String> getRingtoneList(Context context) {
        Map<Uri, String> map = new LinkedHashMap<>();
        try {
            RingtoneManager manager = new RingtoneManager(context);
            manager.setType(RingtoneManager.TYPE_ALARM);
            Cursor cursor = manager.getCursor();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Any exception ends the reading, and what was read so far is returned.
                    map.put(manager.getRingtoneUri(cursor.getPosition()),
                            cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
                }
            }
        } catch (Exception ignored) {
        }
        return map;
    }

    /** The music that the last MediaScanner scan found on the device, by URI. */
    public static Map<Uri, String> getAvailableRingtones(Context context) {
        return MediaScanner.readJsonMap(context, "sdcard_ringtone");
    }
}
