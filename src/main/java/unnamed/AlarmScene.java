/*
 * Holds the shared state of one alarm scene (date, time, repeat rule, sounds, label and display
 * options) and the code that builds preset scenes for each AlarmType. Subclasses supply
 * initDefaults and the next-time computations. The constructor calls initDefaults first, then
 * derives sortIndex and soundUri from its result and from the concrete class. getCalendar turns
 * the stored date and time into a Calendar and refreshes the cached millisecond value that
 * getTimeInMillis2 returns. createScenes builds the preset list, createSceneResult wraps it in an
 * AlarmItem2, and applyDefaults rewrites an existing scene's fields to its type's preset values.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.alarmclock.alarm.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 抽象类
 */
public abstract class AlarmScene implements Cloneable {
    /**
     * Stays -1 until setSceneId assigns an id; copy and toString carry it over unchanged.
     */
    public long sceneId = -1;
    /**
     * Year, month and day use 0 for an unset part, which getCalendar fills in from its Calendar;
     * month counts from 1, so getCalendar subtracts 1 before handing it to Calendar.MONTH.
     */
    public int year = 0;
    public int month = 0;
    public int day = 0;
    /**
     * setHour wraps larger values, so for non-negative input this stays in 0..23.
     */
    public int hour = 0;
    public int minute = 0;
    public int altMonth = 0;
    public Uri ringtoneUri = null;
    public boolean enabled = false;
    public boolean vibrate = false;
    public RecurrenceRule repeatDays = null; //重复规则
    public String label = "";

    /**
     * Set by the constructor to one more than the dayNames length, and carried over as-is by copy.
     */
    public int sortIndex = 0;
    /**
     * Created on the first getCalendar call, then reused and overwritten by every later call.
     */
    public Calendar calendar = null;
    /**
     * Cache of the scene's moment in epoch milliseconds; 0 means not yet computed, and getCalendar
     * rewrites it on each call.
     */
    public long timeInMillis = 0L;
    public int snoozeMinutes = 0;
    public int position = 0;
    public int colorIndex = 0;
    public Uri soundUri = null;
    /**
     * Defaults to CUSTOM, so a scene on which setSceneType is never called reports CUSTOM.
     */
    public AlarmType sceneType = AlarmType.CUSTOM;
    public String note = "";
    public String[] dayNames = null;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, so clone and copy yield the same kind of copy.
        return copy();
    }

    public AlarmScene() {
        // initDefaults runs inside this base constructor, before the subclass's own field
        // initializers; any subclass field with an initializer is assigned again after this
        // constructor returns, replacing what initDefaults put there.
        initDefaults();
        // getDayNames must return a non-null array here, so initDefaults (or an override of
        // getDayNames) has to supply it; with null this line throws NullPointerException. Seven
        // names, for example, give sortIndex 8.
        sortIndex = getDayNames().length + 1;
        // The checks run in order and the first match sets soundUri; a scene of a class matching
        // none of the three keeps null.
        if (this instanceof DateScene) {
            soundUri = AlarmCalendarContract.CALENDAR_URI;
        } else if (this instanceof RepeatingScene) {
            soundUri = AlarmContract.EVENT_URI;
        } else if (this instanceof DailyScene) {
            soundUri = AlarmContract2.contentUri;
        }
    }


    /**
     * 设置场景类型
     */
    public void setSceneType(int type) {
        // fromId maps the stored id back to the enum; createScenes passes each enum constant's own
        // getId value.
        this.sceneType = AlarmType.fromId(type);
    }

    /**
     * 获取场景类型
     */
    public AlarmType getSceneType() {
        return sceneType;
    }

    abstract void initDefaults();

    public abstract long getNextAlarmTime();

    public abstract long computeNextTime(long baseCalendar);

    public Calendar getCalendar() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // A zero year, month or day is filled from the Calendar's current value and written back
        // to the field, so after this call none of them is zero. On the first call that value is
        // the present date; on later calls it is whatever the previous call set.
        if (this.getYear() == 0) {
            this.setYear(calendar.get(Calendar.YEAR));
        }
        if (this.getMonth() == 0) {
            this.setMonth(calendar.get(Calendar.MONTH) + 1);
        }
        if (this.getDay() == 0) {
            this.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        }
        // Month is shifted back by one because Calendar counts months from 0: month 3 and day 15
        // set MONTH to 2 and DAY_OF_MONTH to 15.
        calendar.set(Calendar.YEAR, this.getYear());
        calendar.set(Calendar.MONTH, this.getMonth() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, this.getDay());
        calendar.set(Calendar.HOUR_OF_DAY, this.getHour());
        calendar.set(Calendar.MINUTE, this.getMinute());
        calendar.set(Calendar.SECOND, 0);
        // Each call refreshes the cached value that getTimeInMillis2 otherwise keeps returning.
        timeInMillis = calendar.getTimeInMillis();
        return calendar;
    }


    public long getTimeInMillis2() {
        // 0 marks an empty cache; once filled, the cached value is returned even if the date or
        // time fields change, until getCalendar runs again and rewrites it.
        if (timeInMillis == 0L) {
            timeInMillis = getCalendar().getTimeInMillis();
        }
        return timeInMillis;
    }


    public int indexOfDayName(String day) {
        int index = 0;
        // Linear search for the first name equal to day, returning its zero-based index; -1 comes
        // back when the array is null or holds no equal name.
        if (dayNames != null) {
            for (String dayName : dayNames) {
                if (dayName.equals(day)) {
                    return index;
                }
                index++;
            }
            return -1;
        } else {
            return -1;
        }
    }


    public String formatTime(Context context) {
        // Only the hour and minute come from the scene; the date and the remaining fields stay at
        // the current moment.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return AlarmUtils.formatClock(context, c);
    }


    public String formatClock(Context context) {
        // Builds the same kind of Calendar as formatTime but hands it to AlarmUtils.getAmPmMarker.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return AlarmUtils.getAmPmMarker(context, calendar);
    }

    /******************************************************
     * DataMethods
     *****************************************************/

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        // Values of 24 and above wrap by modulo, so 25 becomes 1 and 48 becomes 0; negative values
        // are stored unchanged.
        this.hour = hour >= 24 ? hour % 24 : hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int min) {
        this.minute = min;
    }


    public void setAltMonth(int altMonth) {
        this.altMonth = altMonth;
    }


    public Uri getRingtoneUri() {
        return ringtoneUri;
    }


    public void setRingtoneUri(Uri ringtoneUri) {
        this.ringtoneUri = ringtoneUri;
    }


    public boolean isEnabled() {
        return enabled;
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public long getSceneId() {
        return sceneId;
    }


    public void setSceneId(long sceneId) {
        this.sceneId = sceneId;
    }


    public boolean isVibrate() {
        return vibrate;
    }


    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }


    public RecurrenceRule getRepeatDays() {
        return repeatDays;
    }


    public void setRepeatDays(RecurrenceRule repeatDays) {
        this.repeatDays = repeatDays;
    }


    public String[] getDayNames() {
        return dayNames;
    }


    public void setDayNames(String[] dayNames) {
        this.dayNames = dayNames;
    }


    public String getLabel() {
        // A null label is replaced by an empty string and stored, so this getter, and toString
        // through it, never yields null.
        if (label == null) {
            label = "";
        }
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }


    public Uri getSoundUri() {
        return soundUri;
    }


    public void setSoundUri(Uri soundUri) {
        this.soundUri = soundUri;
    }


    public String getNote() {
        // Same null-to-empty rule as getLabel, stored back into the field.
        if (note == null) {
            note = "";
        }
        return note;
    }


    public void setNote(String note) {
        this.note = note;
    }


    public int getPosition() {
        return position;
    }


    public void setPosition(int position) {
        this.position = position;
    }


    public int getColorIndex() {
        return colorIndex;
    }


    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    /**
     * 复制场景
     */
    public AlarmScene copy() throws CloneNotSupportedException {
        // Object.clone copies every field, references included; the steps below then give the copy
        // its own Uri, array and RecurrenceRule objects, so changing those in the copy leaves the
        // original's untouched.
        AlarmScene scene = (AlarmScene) super.clone();
        scene.sceneType = sceneType;
        scene.setNote(note);
        // Each Uri is rebuilt from its string form, and null stays null.
        scene.setSoundUri(soundUri == null ? null : Uri.parse(
                soundUri.toString()));
        scene.setDay(day);
        scene.setVibrate(vibrate);
        scene.setHour(hour);
        scene.setSceneId(sceneId);
        scene.setEnabled(enabled);
        scene.setLabel(label);
        scene.setMinute(minute);
        scene.setMonth(month);
        scene.setDayNames(
                ((dayNames == null) ? null : dayNames.clone()));
        scene.sortIndex = sortIndex;
        // The rule is rebuilt from its value, so copy and original hold separate RecurrenceRule
        // objects with equal values.
        scene.setRepeatDays(((repeatDays == null) ? null : new RecurrenceRule(repeatDays.getValue())));
        scene.setRingtoneUri(
                (ringtoneUri == null ? null : Uri.parse(ringtoneUri.toString())));
        scene.setAltMonth(altMonth);
        scene.setYear(year);
        scene.setSnoozeMinutes(snoozeMinutes);
        return scene;
    }

    /**
     * Every edited field, so that equal strings mean an unchanged scene.
     */
    @Override
    public String toString() {
        // soundUri, dayNames, altMonth, sortIndex, calendar and timeInMillis do not appear in the
        // string, so a change to only those leaves it equal; a null repeat rule is written as 0.
        return sceneType.getId() + "|" + sceneId + "|" + year + "-" + month + "-" + day + " " + hour + ":" + minute
                + "|" + enabled + "|" + vibrate + "|" + getLabel() + "|" + getNote() + "|" + ringtoneUri
                + "|" + (repeatDays == null ? 0 : repeatDays.getValue()) + "|" + snoozeMinutes + "|" + position
                + "|" + colorIndex;
    }

    public int getSnoozeMinutes() {
        return snoozeMinutes;
    }


    public void setSnoozeMinutes(int snoozeMinutes) {
        this.snoozeMinutes = snoozeMinutes;
    }

    /** The editor's snooze interval, an index into DayNames.snoozeIntervals: position (remind_mode). */
    public int getSnoozeIndex() {
        return position;
    }

    public void setSnoozeIndex(int snoozeIndex) {
        this.position = snoozeIndex;
    }

    /** The editor's ring length, an index into DayNames.ringtoneLengths: colorIndex (ringtone_length_mode). */
    public int getRingLength() {
        return colorIndex;
    }

    public void setRingLength(int ringLength) {
        this.colorIndex = ringLength;
    }

    /**
     * 默认提醒
     */
    public static List<AlarmItem> createScenes(Context context, AlarmType alarmType) {
        return createScenes(context, alarmType, null);
    }


    public static List<AlarmItem> createScenes(Context context, AlarmType alarmType, Calendar calendarInput) {
        // A given calendar is used directly rather than copied, so the CUSTOM branch's add moves
        // the caller's own Calendar 20 minutes ahead; with none given, the presets use the current
        // moment.
        Calendar calendar = calendarInput != null ? calendarInput : Calendar.getInstance();
        List<AlarmItem> alarmItems = new ArrayList<>();
        // Each branch compares ids, builds one or more scenes and wraps each in its own AlarmItem;
        // a type that matches no branch yields an empty list.
        if (alarmType.getId() == AlarmType.GET_UP.getId()) {
            RepeatingScene ax = new RepeatingScene();
            ax.setHour(7);
            ax.setMinute(30);
            ax.setVibrate(true);
            ax.setEnabled(true);
            ax.setRepeatDays(new RecurrenceRule(31));

            // Labels come from the type's title resource, read through the given context.
            ax.setLabel(context.getResources().getString(alarmType.getTitleRes()));
            ax.setSceneType(AlarmType.GET_UP.getId());
            ax.setColorIndex(3);
            alarmItems.add(new AlarmItem(ax));
        } else if (alarmType.getId() == AlarmType.SLEEP.getId()) {
            RepeatingScene ax = new RepeatingScene();
            ax.setHour(22);
            ax.setMinute(30);
            ax.setVibrate(true);
            ax.setEnabled(true);
            ax.setRepeatDays(new RecurrenceRule(127));

            ax.setLabel(context.getResources().getString(alarmType.getTitleRes()));
            ax.setSceneType(AlarmType.SLEEP.getId());
            alarmItems.add(new AlarmItem(ax));
        } else if (alarmType.getId() == AlarmType.ANNIVERSARY.getId()) {
            DateScene ax = new DateScene();
            // The date parts come from the calendar argument, with the month shifted to count from
            // 1 as the scene fields expect.
            ax.setYear(calendar.get(Calendar.YEAR));
            ax.setMonth(calendar.get(Calendar.MONTH) + 1);
            ax.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            ax.setHour(10);
            ax.setMinute(0);
            ax.setVibrate(true);
            ax.setEnabled(true);
            ax.setRepeatDays(new RecurrenceRule(256));
            ax.setAdvanceReminder(6);

            ax.setLabel(context.getResources().getString(alarmType.getTitleRes()));
            ax.setSceneType(AlarmType.ANNIVERSARY.getId());
            ax.setColorIndex(1);
            alarmItems.add(new AlarmItem(ax));
        } else if (alarmType.getId() == AlarmType.EXERCISE.getId()) {
            RepeatingScene ax = new RepeatingScene();
            ax.setHour(8);
            ax.setMinute(0);
            ax.setVibrate(true);
            ax.setEnabled(true);
            ax.setRepeatDays(new RecurrenceRule(127));

            ax.setSceneType(AlarmType.EXERCISE.getId());
            ax.setLabel(context.getResources().getString(alarmType.getTitleRes()));
            ax.setColorIndex(1);
            alarmItems.add(new AlarmItem(ax));
        } else if (alarmType.getId() == AlarmType.TWICE_DAILY_HALF_PAST.getId()) {
            // Two DailyScene presets with the same type, label, rule and flags, differing only in
            // time: 10:30 and 15:30.
            DailyScene z1 = new DailyScene();
            z1.setHour(10);
            z1.setMinute(30);
            z1.setVibrate(true);
            z1.setEnabled(true);
            z1.setRepeatDays(new RecurrenceRule(127));
            z1.setLabel(context.getResources().getString(alarmType.getTitleRes()));
            z1.setSceneType(AlarmType.TWICE_DAILY_HALF_PAST.getId());

            DailyScene z2 = new DailyScene();
            z2.setHour(15);
            z2.setMinute(30);
            z2.setVibrate(true);
            z2.setEnabled(true);
            z2.setRepeatDays(new RecurrenceRule(127));
            z2.setLabel(context.getResources().getString(alarmType.getTitleRes()));
            z2.setSceneType(AlarmType.TWICE_DAILY_HALF_PAST.getId());
            AlarmItem a1 = new AlarmItem(z1);
            AlarmItem a2 = new AlarmItem(z2);
            alarmItems.add(a1);
            alarmItems.add(a2);
        } else if (alarmType.getId() == AlarmType.TWICE_DAILY_ON_HOUR.getId()) {
            // Same pairing as the branch above, at 11:00 and 16:00.
            DailyScene z1 = new DailyScene();
            z1.setHour(11);
            z1.setMinute(0);
            z1.setVibrate(true);
            z1.setEnabled(true);
            z1.setRepeatDays(new RecurrenceRule(127));
            z1.setLabel(context.getResources().getString(alarmType.getTitleRes()));
            z1.setSceneType(AlarmType.TWICE_DAILY_ON_HOUR.getId());


            DailyScene z2 = new DailyScene();
            z2.setHour(16);
            z2.setMinute(0);
            z2.setVibrate(true);
            z2.setEnabled(true);
            z2.setRepeatDays(new RecurrenceRule(127));
            z2.setSceneType(AlarmType.TWICE_DAILY_ON_HOUR.getId());
            z2.setLabel(context.getResources().getString(alarmType.getTitleRes()));
            AlarmItem a1 = new AlarmItem(z1);
            AlarmItem a2 = new AlarmItem(z2);
            alarmItems.add(a1);
            alarmItems.add(a2);
        } else if (alarmType.getId() == AlarmType.BIRTHDAY.getId()) {
            DateScene ax = new DateScene();
            ax.setYear(calendar.get(Calendar.YEAR));
            ax.setMonth(calendar.get(Calendar.MONTH) + 1);
            ax.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            ax.setHour(10);
            ax.setMinute(0);
            ax.setVibrate(true);
            ax.setEnabled(true);
            ax.setRepeatDays(new RecurrenceRule(256));
            ax.setAdvanceReminder(6);
            ax.setSceneType(AlarmType.BIRTHDAY.getId());
            ax.setLabel(context.getResources().getString(alarmType.getTitleRes()));
            ax.setColorIndex(1);
            alarmItems.add(new AlarmItem(ax));
        } else if (alarmType.getId() == AlarmType.TIME_RANGE.getId()) {
            PeriodScene period = new PeriodScene();
            // The period starts at the calendar's moment and ends 60 × 60 × 1000 = 3,600,000 ms,
            // one hour, later.
            period.setStartTime(calendar.getTimeInMillis());
            period.setEndTime(calendar.getTimeInMillis() + 60L * 60 * 1000);
            period.setVibrate(true);
            period.setEnabled(true);
            period.setSceneType(AlarmType.TIME_RANGE.getId());
            period.setLabel(context.getResources().getString(alarmType.getTitleRes()));
            period.setColorIndex(1);
            period.setIntervalMinutes(30);
            alarmItems.add(new AlarmItem(period));
        } else if (alarmType.getId() == AlarmType.FOUR_TIMES_DAILY.getId()) {
            // hours and minutes are parallel arrays read at the same index, giving 10:00, 14:30,
            // 17:30 and 19:00; both must keep the same length or the loop reads past the shorter
            // one.
            int[] hours = new int[]{10, 14, 17, 19};
            int[] minutes = new int[]{0, 30, 30, 0};

            for (int i = 0; i < hours.length; i++) {
                DailyScene z = new DailyScene();
                z.setHour(hours[i]);
                z.setMinute(minutes[i]);
                z.setVibrate(true);
                z.setEnabled(true);
                z.setRepeatDays(new RecurrenceRule(127));
                z.setLabel(context.getResources().getString(alarmType.getTitleRes()));
                z.setSceneType(AlarmType.FOUR_TIMES_DAILY.getId());
                alarmItems.add(new AlarmItem(z));
            }
        } else if (alarmType.getId() == AlarmType.CUSTOM.getId()) {
            DateScene ax = new DateScene();
            // The time moves 20 minutes ahead before the date is read, so the date rolls over with
            // it: 23:50 becomes 00:10 on the next day.
            calendar.add(Calendar.MINUTE, 20);
            ax.setMonth(calendar.get(Calendar.MONTH) + 1);
            ax.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            ax.setYear(calendar.get(Calendar.YEAR));
            ax.setLabel(
                    context.getResources().getString(R.string.scene_custom));
            ax.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            ax.setMinute(calendar.get(Calendar.MINUTE));
            // setEnabled and setSceneType are not called in this branch, so those keep the values
            // the constructor left.
            ax.setRepeatDays(new RecurrenceRule(0));
            ax.setColorIndex(1);
            ax.setVibrate(true);
            alarmItems.add(new AlarmItem(ax));
        } else if (alarmType.getId() == AlarmType.NAMED_EVENT.getId()) {
            DateScene ax = new DateScene();
            // Takes the calendar's moment as is, with no offset, and the label from getTitle
            // rather than a string resource; setEnabled and setSceneType are not called.
            ax.setMonth(calendar.get(Calendar.MONTH) + 1);
            ax.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            ax.setYear(calendar.get(Calendar.YEAR));
            ax.setLabel(alarmType.getTitle());
            ax.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            ax.setMinute(calendar.get(Calendar.MINUTE));
            ax.setRepeatDays(new RecurrenceRule(0));
            ax.setColorIndex(1);
            ax.setVibrate(true);
            alarmItems.add(new AlarmItem(ax));
        }
        return alarmItems;
    }

    /**
     * 默认提醒
     */
    public static AlarmItem2 createSceneResult(Context context, AlarmType alarmType) {
        return createSceneResult(context, alarmType, null);
    }

    /**
     * For TIME_RANGE, the first item must hold a PeriodScene, which createScenes guarantees for
     * that type. CALENDAR is a new device calendar event. Every other type wraps the whole list,
     * which can be empty.
     */
    public static AlarmItem2 createSceneResult(Context context, AlarmType alarmType, Calendar calendar) {
        // createScenes runs first for every type, so for CUSTOM the caller's calendar is moved
        // ahead here as well.
        List<AlarmItem> alarmItems = createScenes(context, alarmType, calendar);
        AlarmItem2 result = null;
        if (alarmType.getId() == AlarmType.TIME_RANGE.getId()) {
            // get(0) throws on an empty list, and the cast throws unless that first scene is a
            // PeriodScene; the result is built around that scene and then also given the whole
            // list.
            result = new AlarmItem2((PeriodScene) alarmItems.get(0).scene);
            result.setItems(alarmItems);
        } else if (alarmType.getId() == AlarmType.CALENDAR.getId()) {
            // A new device calendar event of an hour from the next full hour, on the given day
            // (today without one), with a reminder at its start.
            Calendar start = Calendar.getInstance();
            // Adding an hour and clearing minutes and smaller fields rounds up to the next full
            // hour: 14:25 gives 15:00, and 23:40 gives 00:00 on the next day.
            start.add(Calendar.HOUR_OF_DAY, 1);
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);
            if (calendar != null) {
                // Only year, month and day are replaced, keeping the hour just computed; both
                // Calendars count months from 0, so no shift is needed.
                start.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            }
            CalendarEventItem event = new CalendarEventItem();
            event.setLabel(context.getResources().getString(alarmType.getTitleRes()));
            event.setStartTime(start.getTimeInMillis());
            event.setEndTime(start.getTimeInMillis() + 60L * 60 * 1000);
            event.setEnabled(true);
            result = new AlarmItem2(event);
            try {
                // The list receives a duplicate of the event, not the same object; if duplicate
                // throws, the trace is printed and the list is set without it.
                alarmItems.add(new AlarmItem(event.duplicate()));
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            result.setItems(alarmItems);
        } else {
            result = new AlarmItem2(alarmItems);
        }
        return result;
    }

    /**
     * 重置为场景默认值
     */
    public static void applyDefaults(Context context, AlarmScene AlarmScenes) {
        // Unlike createScenes, there is no calendar argument, so every preset here starts from the
        // current moment.
        Calendar calendar = Calendar.getInstance();
        // Each branch rewrites the fields for the scene's current type; a type with no branch gets
        // only the vibrate flag set at the end.
        if (AlarmScenes.getSceneType().getId() == AlarmType.CUSTOM.getId()) {
            // As in the CUSTOM preset of createScenes, the time moves 20 minutes ahead before the
            // date parts are read, so they roll past midnight together.
            calendar.add(Calendar.MINUTE, 20);
            AlarmScenes.setMonth(calendar.get(Calendar.MONTH) + 1);
            AlarmScenes.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            AlarmScenes.setYear(calendar.get(Calendar.YEAR));
            AlarmScenes.setLabel(context.getResources().getString(R.string.scene_custom));
            AlarmScenes.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            AlarmScenes.setMinute(calendar.get(Calendar.MINUTE));
            AlarmScenes.setRepeatDays(new RecurrenceRule(0));
            AlarmScenes.setColorIndex(1);
        } else if (AlarmScenes.getSceneType().getId() == AlarmType.BIRTHDAY.getId() ||
                AlarmScenes.getSceneType().getId() == AlarmType.ANNIVERSARY.getId()) {
            // This branch casts the scene to DateScene for setAdvanceReminder, so a BIRTHDAY or
            // ANNIVERSARY scene of any other class throws ClassCastException after its other
            // fields are already changed.
            AlarmScenes.setMonth(calendar.get(Calendar.MONTH) + 1);
            AlarmScenes.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            AlarmScenes.setYear(calendar.get(Calendar.YEAR));
            AlarmScenes.setColorIndex(1);
            if (AlarmScenes.getSceneType().getId() == AlarmType.BIRTHDAY.getId()) {
                AlarmScenes.setLabel(context.getResources().getString(R.string.scene_birthday));
            } else {
                AlarmScenes.setLabel(context.getResources().getString(R.string.scene_anniversary));
            }
            AlarmScenes.setHour(11);
            AlarmScenes.setMinute(0);
            AlarmScenes.setRepeatDays(new RecurrenceRule(256));
            ((DateScene) AlarmScenes).setAdvanceReminder(6);
        } else if (AlarmScenes.getSceneType().getId() == AlarmType.GET_UP.getId()) {
            AlarmScenes.setHour(7);
            AlarmScenes.setMinute(30);
            AlarmScenes.setRepeatDays(new RecurrenceRule(31));
            AlarmScenes.setLabel(context.getResources().getString(R.string.scene_getup));
            AlarmScenes.setColorIndex(3);
        } else if (AlarmScenes.getSceneType().getId() == AlarmType.SLEEP.getId()) {
            AlarmScenes.setHour(22);
            AlarmScenes.setMinute(30);
            AlarmScenes.setRepeatDays(new RecurrenceRule(127));

            AlarmScenes.setLabel(context.getResources().getString(R.string.scene_sleep));
        } else if (AlarmScenes.getSceneType().getId() == AlarmType.EXERCISE.getId()) {
            AlarmScenes.setHour(8);
            AlarmScenes.setMinute(0);
            AlarmScenes.setRepeatDays(new RecurrenceRule(127));
            AlarmScenes.setLabel(context.getResources().getString(R.string.scene_exercise));
            AlarmScenes.setColorIndex(1);
        } else if (AlarmScenes.getSceneType().getId() == AlarmType.TIME_RANGE.getId()) {
            // The cast throws ClassCastException unless a TIME_RANGE scene is a PeriodScene; the
            // period runs from now to one hour later.
            PeriodScene period = (PeriodScene) AlarmScenes;
            period.setStartTime(calendar.getTimeInMillis());
            period.setEndTime(calendar.getTimeInMillis() + 60L * 60 * 1000);
            AlarmScenes.setVibrate(true);
            AlarmScenes.setEnabled(true);
            AlarmScenes.setSceneType(AlarmType.TIME_RANGE.getId());
            AlarmScenes.setLabel(context.getResources().getString(AlarmType.TIME_RANGE.getTitleRes()));
            AlarmScenes.setColorIndex(1);
        }
        // Runs for every scene, whatever its type, including types with no branch above.
        AlarmScenes.setVibrate(true);
    }
}
