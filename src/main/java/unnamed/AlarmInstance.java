package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.callanix.alarm.MainApp;
import com.callanix.alarm.framework.core.ClockInfoProvider;

import java.util.Calendar;

public class AlarmInstance extends AlarmScene {

    public static final String[] COLUMNS = new String[]{
            "_id",                   // 0
            "year",                  // 1
            "month",                 // 2
            "day",                   // 3
            "hour",                  // 4
            "minutes",               // 5
            "label",                 // 6
            "vibrate",               // 7
            "ringtone",              // 8
            "alarm_id",              // 9
            "alarm_state",           // 10
            "alarm_type",            // 11
            "ringtone_length_mode",  // 12
            "remind_mode"            // 13
    };

    public Long alarmId;
    public int alarmState;

    public int remindMode;

    public AlarmInstance(Calendar calendar) {
        super();
        this.sceneId = -1;
        setFromCalendar(calendar);
        this.label = "";
        this.vibrate = false;
        this.ringtoneUri = null;
        alarmState = 0;
    }

    public AlarmInstance(Calendar calendar, AlarmScene alarmScene) {
        this(calendar);
        this.alarmId = alarmScene.getSceneId();
        this.sceneType = alarmScene.getSceneType();
        this.colorIndex = alarmScene.getColorIndex();
        this.remindMode = alarmScene.getPosition();
    }

    public AlarmInstance(Cursor c) {
        super();
        setFromCursor(c);
    }

    public AlarmInstance() {
        super();
        enabled = false;
    }

    public void setFromCalendar(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    @Override
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public Uri getUri() {
        return ClockInfoProvider.getContentUri(sceneType.getId());
    }


    public Calendar getTwoHoursBefore() {
        Calendar calendar = getCalendar();
        calendar.add(Calendar.HOUR_OF_DAY, -2);
        return calendar;
    }

    public Calendar getFiveMinutesBefore() {
        Calendar calendar = getCalendar();
        calendar.add(Calendar.MINUTE, -5);
        return calendar;
    }

    public boolean isPastGraceWindow() {
        Calendar now = Calendar.getInstance();
        Calendar alarmTime = getCalendar();
        alarmTime.add(Calendar.SECOND, 6);
        return now.after(alarmTime);
    }

    public Calendar getTwelveHoursLater() {
        Calendar calendar = getCalendar();
        calendar.add(Calendar.HOUR, 12);
        return calendar;
    }

    public int getDelayMinutes() {
        int delayMins = Integer.parseInt("10");
        if (this.sceneType == AlarmType.SLEEP) {
            int snoozeLimit = 3;
            int snoozeCount = ClockViewRegistry.getInstance().getSnoozeTimes(this);
            if (snoozeCount < snoozeLimit) {
                delayMins = 5;
            }
        }
        return delayMins;
    }

    public Calendar getDelayedCalendar(Context context) {
        int nextAlarmMinutes = getDelayMinutes();

        Calendar calendar = getCalendar();
        calendar.add(Calendar.MINUTE, nextAlarmMinutes);
        return calendar;
    }

    public String getLabelOrDefault(Context context) {
        return this.label.isEmpty() ? context.getResources().getString(this.sceneType.getTitleRes()) : this.label;
    }

    public int getAutoSilenceMinutes(Context context) {
        String minutes = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("key_auto_silence", "10");
        int autoSilence = Integer.parseInt(minutes);
        return autoSilence < 0 ? 0 : autoSilence;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AlarmInstance)) {
            return false;
        }
        AlarmInstance ai = (AlarmInstance) o;
        return this.sceneId == ai.sceneId;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(this.sceneId).hashCode();
    }

    @Override
    void initDefaults() {
        setDayNames(AlarmInstance.COLUMNS);
    }

    @Override
    public long getNextAlarmTime() {
        Calendar currentTime = Calendar.getInstance();
        Calendar nextInstanceTime = Calendar.getInstance();
        nextInstanceTime.set(Calendar.HOUR_OF_DAY, this.getHour());
        nextInstanceTime.set(Calendar.MINUTE, this.getMinute());
        return AlarmUtils.computeNextTime(this.getRepeatDays(), currentTime, nextInstanceTime);
    }

    @Override
    public long computeNextTime(long timeInMillis) {
        Calendar currentTime = Calendar.getInstance();
        currentTime.setTimeInMillis(timeInMillis);
        Calendar nextInstanceTime = Calendar.getInstance();
        nextInstanceTime.set(Calendar.HOUR_OF_DAY, this.getHour());
        nextInstanceTime.set(Calendar.MINUTE, this.getMinute());
        return AlarmUtils.computeNextTime(this.getRepeatDays(), currentTime, nextInstanceTime);
    }

    public AlarmInstance cloneWithAlarmId() throws CloneNotSupportedException {
        AlarmInstance alarmInstance = (AlarmInstance) super.copy();
        alarmInstance.alarmId = this.alarmId;
        return alarmInstance;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues(AlarmInstance.COLUMNS.length + 1);
        if (sceneId != -1) {
            values.put("_id", sceneId);
        }
        values.put("year", year);
        values.put("month", month);
        values.put("day", day);
        values.put("hour", hour);
        values.put("minutes", minute);
        values.put("label", label);
        values.put("vibrate", vibrate ? 1 : 0);
        if (ringtoneUri == null) {
            values.putNull("ringtone");
        } else {
            values.put("ringtone", ringtoneUri.toString());
        }
        values.put("alarm_id", alarmId);
        values.put("alarm_state", alarmState);
        values.put("alarm_type", sceneType.getId());
        values.put("ringtone_length_mode", colorIndex);
        values.put("remind_mode", remindMode);
        return values;
    }

    public void setFromCursor(Cursor c) {
        sceneId = c.getLong(0);
        year = c.getInt(1);
        month = c.getInt(2);
        day = c.getInt(3);
        hour = c.getInt(4);
        minute = c.getInt(5);
        label = c.getString(6);
        vibrate = c.getInt(7) == 1;
        if (!c.isNull(9)) {
            alarmId = c.getLong(9);
        }

        alarmState = c.getInt(10);
        sceneType = AlarmType.fromId(c.getInt(11));
        colorIndex = c.getInt(12);
        remindMode = c.getInt(13);
        if (remindMode == -1) {
            remindMode = 0;
        }

        if (colorIndex == -1) {
            if (sceneType == AlarmType.SLEEP) {
                colorIndex = 3;
            } else {
                colorIndex = 1;
            }
        }
        if (c.isNull(8)) {
            Uri uri = AlarmUtils.getDefaultRingtoneUri(MainApp.getInstance().getApplicationContext(), sceneType.getId());
            ringtoneUri = uri;
        } else {
            ringtoneUri = Uri.parse(c.getString(8));
        }
    }

    @Override
    public AlarmScene copy() throws CloneNotSupportedException {
        return cloneWithAlarmId();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneWithAlarmId();
    }
}
