/*
 * Holds one calendar event as an alarm scene and converts it between Android CalendarContract rows
 * and the scene's date, recurrence and reminder fields. loadFromCursor fills the fields from an
 * Events cursor and parses RRULE into both an EventRecurrence and a RecurrenceModel. toEventValues
 * and toReminderValues turn the fields back into ContentValues for Events and Reminders. The start
 * time drives the scene's year, month, day, hour and minute, so setStartTime re-syncs them on
 * every change. An end time of 0 is derived lazily from the duration, and next alarm times come
 * from RecurrenceHelper using this item's rule.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;
import com.callanix.alarm.utils.EventRecurrence;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class CalendarEventItem extends AlarmScene {

    /**
     * initDefaults hands this array to setDayNames, and toReminderValues and toEventValues size
     * their ContentValues from getDayNames().length + 1, which is 7 for these six columns; the
     * size is only an initial capacity.
     */
    public static final String[] PROJECTION = {
    CalendarContract.Events._ID,
            CalendarContract.Events.DTSTART,
            CalendarContract.Events.TITLE,
            CalendarContract.Events.DURATION,
            CalendarContract.Events.RRULE,
            CalendarContract.Events.DESCRIPTION };

    /**
     * recurrenceState 1 marks a repeating event and 0 a single one; the other members check it
     * before they read recurrence.
     */
    public RecurrenceModel recurrenceRule;
    /**
     * Its toString is the RRULE text that toEventValues writes, isSameEvent compares and toString
     * appends.
     */
    public EventRecurrence recurrence;

    /**
     * Reminder lead time, written as Reminders.MINUTES and turned into text by getReminderText.
     */
    private int    minutes;
    private long   startTime;
    /**
     * 0 means not yet known, so getEndTime derives it from duration; -1 marks a DTEND that failed
     * to read, until normalize resets it.
     */
    private long   endTime;
    /**
     * Kept in the form "P<seconds>S", which getDuration builds and getEndTime parses.
     */
    private String duration;
    private long   eventId;

    private int    allDay;
    private int    method;
    private int    hasAttendeeData;
    private String accountName;
    private String accountType;
    private String ownerAccount;
    /**
     * Compared with another item's scene id in hasConflictOnDay.
     */
    private long   originalId;
    private int    status;
    private int    accessLevel;
    /**
     * Starts at 1, so an item built here rather than read from a cursor counts as syncable.
     */
    private int    syncEvents = 1;

    /**
     * Both clone and copy go through duplicate, so the copy gets its own RecurrenceModel and
     * EventRecurrence instead of sharing this item's.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return duplicate();
    }

    @Override
    public AlarmScene copy() throws CloneNotSupportedException {
        return duplicate();
    }

    /**
     * The three account strings start as the "label_new_calendar" marker, which isValidAccount
     * accepts without any calendar lookup; startTime is assigned directly, so the date fields are
     * not synced here.
     */
    public CalendarEventItem() {
        minutes = 0;
        startTime = 0;
        endTime = 0l;
        duration = "";
        eventId = -1;

        allDay = 0;
        method = 0;
        hasAttendeeData = 1;
        accountName = "label_new_calendar";
        accountType = "label_new_calendar";
        ownerAccount = "label_new_calendar";
        originalId = 0;

        recurrenceRule = new RecurrenceModel();
        recurrence = new EventRecurrence();

        setSceneType(AlarmType.ITEM_CALENDAR.getId());
        setVibrate(true);
        setPosition(1);
        setColorIndex(0);
    }

    /**
     * Uses the inherited calendar field as a scratch calendar and creates it on first use. MONTH
     * is 0-based, so the +1 stores March as 3. Example: a start at 14:30 on the 5th of March gives
     * month 3, day 5, hour 14 and minute 30 in that calendar's time zone.
     */
    public void syncDateFields() {
        Calendar cal = calendar;
        if (cal == null) {
            cal = Calendar.getInstance();
            calendar = cal;
        }
        cal.setTimeInMillis(startTime);
        setYear(cal.get(Calendar.YEAR));
        setMonth(cal.get(Calendar.MONTH) + 1);
        setDay(cal.get(Calendar.DAY_OF_MONTH));
        setHour(cal.get(Calendar.HOUR_OF_DAY));
        setMinute(cal.get(Calendar.MINUTE));
        setAltMonth(0);
    }

    /**
     * Pushes edits in the model into the EventRecurrence only when the event repeats; a single
     * event leaves recurrence as it was.
     */
    public void updateRecurrence() {
        if (recurrenceRule.recurrenceState == 1) {
            RecurrenceHelper.copyModelToEventRecurrence(recurrenceRule, recurrence);
        }
    }

    /**
     * Counts occurrences from the start time up to to. The from argument is scratch: it is
     * overwritten with the start time and may be moved, so callers must not reuse its value. freq
     * 0 is daily, 1 weekly, 2 monthly and 3 yearly; any other freq, or a monthly rule with neither
     * mode set, returns 0. Every branch divides by interval, so interval must be at least 1.
     */
    public int countOccurrences(Calendar to, Calendar from) {
        from.setTimeInMillis(startTime);
        switch (recurrenceRule.freq) {
            case 0: { // daily
                int maxCount = 0;
                int interval = recurrenceRule.interval;
                long diff = to.getTimeInMillis() - from.getTimeInMillis();
                if (diff > 0) {
                    // Whole days between the two instants plus one for the start day. Example: day
                    // 1 at 10:00 to day 5 at 12:00 is 4 whole days, so count is 5; with interval
                    // 2, maxCount is 2.
                    int count = (int) (diff / (24 * 60 * 60 * 1000) + 1);
                    maxCount = count / interval;
                    // When count is an exact multiple of interval, the last counted day may hold
                    // an occurrence later in the day than to; moving from forward count - 1 days
                    // and comparing drops it.
                    if (count % interval == 0) {
                        from.add(Calendar.DAY_OF_YEAR, count - 1);
                        if (from.after(to)) maxCount --;
                    }
                    return maxCount;
                } else {
                    return -1; // all occurences happen after `to`
                }
            }
            case 1: { // weekly
                // Matched weekdays over the whole weeks since the start, divided by interval, and
                // over the leftover days.
                int diff = (int) ((to.getTimeInMillis() - from.getTimeInMillis()) / (24 * 60 * 60 * 1000));
                int count = diff + 1;
                count = count / 7 / recurrenceRule.interval;
                // Days from the start weekday forward to to's weekday, 0 to 6, wrapping past
                // Saturday: a Friday start (6) and a Tuesday end (3) give 7 - 6 + 3 = 4.
                if (to.get(Calendar.DAY_OF_WEEK) < from.get(Calendar.DAY_OF_WEEK)) {
                    diff = 7 - from.get(Calendar.DAY_OF_WEEK) + to.get(Calendar.DAY_OF_WEEK);
                } else {
                    diff = to.get(Calendar.DAY_OF_WEEK) - from.get(Calendar.DAY_OF_WEEK);
                }
                diff += count * 7;
                count = 0;
                // The flag index is (i + DAY_OF_WEEK) % 7, so a Sunday start (1) reads index 1
                // first and a Saturday start (7) reads index 0; the array needs seven entries.
                // Example: Monday start, Wednesday of the next week, interval 1: count is 10 / 7 =
                // 1, diff is 2 + 7 = 9, and indexes 2,3,4,5,6,0,1,2,3 are checked.
                for (int i = 0; i < diff; i++) {
                    int day = i + from.get(Calendar.DAY_OF_WEEK);
                    day = day % 7;
                    boolean hasDay = recurrenceRule.weeklyByDayOfWeek[day];
                    if (hasDay) {
                        count++;
                    }
                }
                return count;
            }
            case 2:
                // monthly
                int diff = (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 - from.get(Calendar.MONTH) + to.get(Calendar.MONTH);
                int count = diff + 1;
                if (recurrenceRule.monthlyWeekMode == -1) { // on named week
                    // In a month that is due, because count is a multiple of interval, that
                    // month's occurrence is dropped when to falls in an earlier WEEK_OF_MONTH, or
                    // the same week but an earlier weekday, or the same day but an earlier time of
                    // day. WEEK_OF_MONTH follows the calendar's first-day-of-week setting.
                    int startWeek = from.get(Calendar.WEEK_OF_MONTH);
                    int endWeek = to.get(Calendar.WEEK_OF_MONTH);
                    int maxCount = count / recurrenceRule.interval;
                    if (count % recurrenceRule.interval == 0) {
                        if (startWeek > endWeek) {
                            maxCount--;
                        } else if (startWeek == endWeek) {
                            if (from.get(Calendar.DAY_OF_WEEK) > to.get(Calendar.DAY_OF_WEEK)) {
                                maxCount--;
                            } else if (from.get(Calendar.DAY_OF_WEEK) == to.get(Calendar.DAY_OF_WEEK)) {
                                from.set(Calendar.YEAR, to.get(Calendar.YEAR));
                                from.set(Calendar.MONTH, to.get(Calendar.MONTH));
                                from.set(Calendar.DAY_OF_MONTH, to.get(Calendar.DAY_OF_MONTH));
                                if (from.after(to))
                                    maxCount--;
                            }
                        }
                    }
                    return maxCount;
                } else if (recurrenceRule.monthlyByMonthDay != 0) { // on nth day
                    // Same test by day of month: a start on day 20 and a to on day 15 in a due
                    // month drop that month, and equal days fall back to comparing the time of
                    // day.
                    int maxCount = count / recurrenceRule.interval;
                    if (count % recurrenceRule.interval == 0) {
                        int startDay = from.get(Calendar.DAY_OF_MONTH);
                        int endDay = to.get(Calendar.DAY_OF_MONTH);
                        if (startDay > endDay) {
                            maxCount--;
                        } else if (startDay == endDay) {
                            from.set(Calendar.YEAR, to.get(Calendar.YEAR));
                            from.set(Calendar.MONTH, to.get(Calendar.MONTH));
                            from.set(Calendar.DAY_OF_MONTH, to.get(Calendar.DAY_OF_MONTH));
                            if (from.after(to))
                                maxCount--;
                        }
                    }
                    return maxCount;
                }
                break;
            case 3: {
                // yearly
                int maxYear = to.get(Calendar.YEAR);
                int yearDiff = maxYear - from.get(Calendar.YEAR);
                int maxCount = (yearDiff + 1) / recurrenceRule.interval;
                if (yearDiff % recurrenceRule.interval == 0) {
                    from.set(Calendar.YEAR, to.get(Calendar.YEAR));
                    if (from.after(to))
                        maxCount--;
                }
                return maxCount;
            }
        }
        return 0;
    }

    /**
     * Tells whether an occurrence at cal, numbered eventCount, is still allowed. endMode 0 never
     * ends, 1 allows times up to and including the end date, and 2 allows counts up to and
     * including endCount; any other mode returns false.
     */
    public boolean isWithinLimit(Calendar cal, int eventCount) {
        switch (recurrenceRule.endMode) {
            case 0: {
                // forever
                return true;
            }
            case 1: {
                // end by date
                long endDate = recurrenceRule.endDate.toMillis(false);
                if (cal.getTimeInMillis() <= endDate) {
                    return true;
                }
                break;
            }
            case 2: {
                // end by count
                if (eventCount <= recurrenceRule.endCount) {
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Scans the manager's unsynced events for one on the same day of the same year as day,
     * ignoring time, whose original id equals word's scene id and whose hasAttendeeData is 0.
     * Finding one returns false; otherwise, including when the list is null, it returns true.
     */
    public boolean hasConflictOnDay(Calendar day, CalendarEventItem word) {
        List<AlarmItem2> alarms = CalendarEventManager.getInstance().getUnsyncedEvents();
        if (alarms != null) {
            for (AlarmItem2 alarm : alarms) {
                CalendarEventItem word2 = alarm.getEvent();
                Calendar c2 = word2.getCalendar();
                if (day.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)
                     && day.get(Calendar.YEAR) == c2.get(Calendar.YEAR))
                {
                    if (word.getSceneId() == word2.getOriginalId()
                            && word2.getHasAttendeeData() == 0)
                    {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * _ID is written only when the scene id is not -1; EVENT_ID ties the reminder to its event.
     */
    public ContentValues toReminderValues() {
        ContentValues v = new ContentValues(getDayNames().length + 1);
        if (getSceneId() != -1) {
            v.put(CalendarContract.Reminders._ID, getSceneId());
        }
        v.put(CalendarContract.Reminders.EVENT_ID, getEventId());
        v.put(CalendarContract.Reminders.MINUTES, getMinutes());
        return v;
    }

    /**
     * DTEND goes through getEndTime, so an unset end is first derived from the duration. RRULE is
     * written only for a repeating rule, and EVENT_TIMEZONE is the default time zone's ID, not a
     * stored one.
     */
    public ContentValues toEventValues() {
        ContentValues v = new ContentValues(getDayNames().length + 1);
        if (getSceneId() != -1) {
            v.put(CalendarContract.Events._ID, getSceneId());
        }
        v.put(CalendarContract.Events.DTSTART, getStartTime());
        v.put(CalendarContract.Events.DTEND, getEndTime());
        if (recurrenceRule.recurrenceState != 0) {
            v.put(CalendarContract.Events.RRULE, recurrence.toString());
        }
        v.put(CalendarContract.Events.ALL_DAY, getAllDay());
        v.put(CalendarContract.Events.TITLE, getLabel());
        v.put(CalendarContract.Events.DESCRIPTION, getNote());
        v.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        v.put(CalendarContract.Events.HAS_ATTENDEE_DATA, getHasAttendeeData());
        return v;
    }

    /**
     * Most columns are read by name without checking getColumnIndex's result, so the cursor must
     * contain them; STATUS, ACCESS_LEVEL and SYNC_EVENTS go through intColumn and fall back to
     * defaults when absent.
     */
    public void loadFromCursor(Cursor cursor) {
        String rrule;

        // Assumed repeating until RRULE is read: a null RRULE resets the state to 0 below, while
        // an RRULE that fails to parse leaves it at 1 because the exception is swallowed.
        recurrenceRule.recurrenceState = 1;
        label = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
        note = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
        allDay = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.ALL_DAY));
        // setStartTime also re-syncs the scene's date fields.
        setStartTime(cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART)));
        accountName = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.ACCOUNT_NAME));
        accountType = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.ACCOUNT_TYPE));
        ownerAccount = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.OWNER_ACCOUNT));
        hasAttendeeData = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.HAS_ATTENDEE_DATA));
        originalId = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.ORIGINAL_ID));
        status = intColumn(cursor, CalendarContract.Events.STATUS, 0);
        accessLevel = intColumn(cursor, CalendarContract.Events.ACCESS_LEVEL, 0);
        syncEvents = intColumn(cursor, CalendarContract.Events.SYNC_EVENTS, 1);
        // A DTEND that throws on read is stored as -1 instead of aborting the load.
        try {
            endTime = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTEND));
        } catch (Exception e) {
            endTime = -1l;
        }
        try {
            duration = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DURATION));
        } catch (Exception e) {
            duration = "";
        }

        rrule = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.RRULE));
        if (rrule != null) {
            try {
                recurrence.parse(rrule);
                RecurrenceHelper.copyEventRecurrenceToModel(recurrence, recurrenceRule);
            } catch (Exception e) {
            }
        } else {
            recurrenceRule.recurrenceState = 0;
        }
    }

    /**
     * The reported type depends on the account, not on the id given to setSceneType in the
     * constructor: ITEM_CALENDAR when isValidAccount holds, else CALENDAR. It can change as the
     * manager's calendar list changes.
     */
    @Override
    public AlarmType getSceneType() {
        if (isValidAccount())
            return AlarmType.ITEM_CALENDAR;
        else
            return AlarmType.CALENDAR;
    }

    @Override
    void initDefaults() {
        setDayNames(PROJECTION);
    }

    /**
     * Milliseconds from now to the next occurrence, or -1 when RecurrenceHelper finds none.
     */
    @Override
    public long getNextAlarmTime() {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = RecurrenceHelper.getNextOccurrence(c1, this);
        if (c2 == null)
            return -1;
        return c2.getTimeInMillis() - c1.getTimeInMillis();
    }

    /**
     * Same as getNextAlarmTime, but measured from time; the result is a delay after time, not an
     * absolute time.
     */
    @Override
    public long computeNextTime(long time) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2;

        c1.setTimeInMillis(time);
        c2 = RecurrenceHelper.getNextOccurrence(c1, this);
        if (c2 == null)
            return -1;
        return c2.getTimeInMillis() - c1.getTimeInMillis();
    }

    /**
     * Reparses this rule's text into new objects, so edits to the copy's recurrence do not reach
     * this item; a single event gets an empty EventRecurrence. Fields not set below come from
     * super.copy.
     */
    public CalendarEventItem duplicate() throws CloneNotSupportedException {
        CalendarEventItem item = (CalendarEventItem) super.copy();
        RecurrenceModel rrule = new RecurrenceModel();
        EventRecurrence eventRecurrence = new EventRecurrence();
        if (recurrenceRule.recurrenceState == 1) {
            eventRecurrence.parse(recurrence.toString());
            rrule.recurrenceState = 1;
            try {
                RecurrenceHelper.copyEventRecurrenceToModel(eventRecurrence, rrule);
            } catch (Exception e) {
            }
        } else {
            rrule.recurrenceState = 0;
        }
        item.recurrenceRule = rrule;
        item.recurrence = eventRecurrence;
        item.setEndTime(getEndTime());
        item.setStartTime(getStartTime());
        item.setMethod(getMethod());
        item.setMinutes(getMinutes());
        item.setAccountName(getAccountName());
        item.setAccountType(getAccountType());
        item.setAllDay(getAllDay());
        // getDuration rebuilds the string from the end and start, so the copy's duration is always
        // "P<seconds>S", whatever form this item held.
        item.setDuration(getDuration());
        item.setEventId(getEventId());
        return item;
    }

    /**
     * Compares event id, RRULE text, label, start, end, all-day flag, minutes, note, scene id,
     * account name and account type; owner account, status, access level and attendee data are not
     * compared. String fields call equals on this item's value, so a null there throws
     * NullPointerException.
     */
    public boolean isSameEvent(CalendarEventItem newModel) {
        return this.eventId == newModel.getEventId()
                && this.recurrence.toString().equals(newModel.recurrence.toString())
                && this.getLabel().equals(newModel.getLabel())
                && this.getStartTime() == newModel.getStartTime()
                && this.getEndTime() == newModel.getEndTime()
                && this.getAllDay() == newModel.getAllDay()
                && this.getMinutes() == newModel.getMinutes()
                && this.getNote().equals(newModel.getNote())
                && this.getSceneId() == newModel.getSceneId()
                && this.getAccountName().equals(newModel.getAccountName())
                && this.getAccountType().equals(newModel.getAccountType());
    }

    /**
     * An empty account name fails, and the three marker strings of a new item pass at once. Any
     * other account must match a listed calendar by owner, name and type with accessLevel of at
     * least 500. The list is iterated while holding its lock.
     */
    public boolean isValidAccount() {
        if (TextUtils.isEmpty(accountName)) return false;
        if (accountName.equals("label_new_calendar")
                && accountType.equals("label_new_calendar")
                && ownerAccount.equals("label_new_calendar"))
        {
            return true;
        }
        List<CalendarInfo> calendars = CalendarEventManager.getInstance().getCalendars();
        synchronized (calendars) {
            for (CalendarInfo calendar : calendars) {
                if (calendar.ownerAccount != null && calendar.ownerAccount.equals(ownerAccount)
                        && calendar.accountName.equals(accountName)
                        && calendar.accountType.equals(accountType)
                        && calendar.accessLevel >= 500)
                    return true;
            }
        }
        return false;
    }

    /**
     * Starts at 5 and takes the color index of the last calendar whose owner account matches,
     * because the loop does not stop at the first match.
     */
    public int getColorIndex2() {
        int colorIndex = 5;
        List<CalendarInfo> calendars = CalendarEventManager.getInstance().getCalendars();
        for (CalendarInfo calendar : calendars) {
            if (calendar.ownerAccount != null && ownerAccount != null
                    && calendar.ownerAccount.equals(ownerAccount)) {
                colorIndex = calendar.colorIndex;
            }
        }
        return colorIndex;
    }

    /**
     * Replaces both objects by reference without syncing them, so the caller must pass a model and
     * an EventRecurrence that describe the same rule.
     */
    public void setRecurrence(RecurrenceModel start, EventRecurrence end) {
        recurrenceRule = start;
        recurrence = end;
    }

    /**
     * Text comes from the application context's resources, so it follows the app's current locale.
     */
    public String getRepeatDescription() {
        if (recurrenceRule.recurrenceState == 1) {
            return RecurrenceFormatter.getRepeatString(
                    MainApp.getInstance().getApplicationContext(),
                    MainApp.getInstance().getApplicationContext().getResources(),
                    recurrence, true);
        } else {
            return MainApp.getInstance().getApplicationContext().getResources().getString(
                    R.string.does_not_repeat);
        }
    }

    public int getMinutes() {
        return minutes;
    }

    /**
     * Picks the largest whole unit: minutes divisible by 60 become hours, hours divisible by 24
     * become days, and days divisible by 7 become weeks, using the singular string when the number
     * is 1. Example: 10080 gives h 168, d 7 and w 1, so the week string with 1; 90 stays as 90
     * minutes.
     */
    public String getReminderText() {
        String text;

        if (minutes == 0) {
            text = MainApp.getInstance().getResources().getString(R.string.notify_time_atonce);
        } else {
            int h = -1;
            int d = -1;
            int w = -1;
            if (minutes % 60 == 0) {
                h = minutes / 60;
            }
            if (h != -1 && h % 24 == 0) {
                d = h / 24;
            }
            if (d != -1 && d % 7 == 0) {
                w = d / 7;
            }
            if (w != -1) {
                if (w == 1) {
                    text = w + " " + MainApp.getInstance().getResources().getString(
                            R.string.edit_lang_week) + " " + MainApp.getInstance().getResources().getString(R.string.edit_lang_before);
                } else {
                    text = w + " " + MainApp.getInstance().getResources().getString(
                            R.string.edit_lang_weeks) + " " + MainApp.getInstance().getResources().getString(R.string.edit_lang_before);
                }
            } else if (d != -1) {
                if (d == 1) {
                    text = d + " " + MainApp.getInstance().getResources().getString(
                            R.string.edit_lang_day) + " " + MainApp.getInstance().getResources().getString(R.string.edit_lang_before);
                } else {
                    text = d + " " + MainApp.getInstance().getResources().getString(
                            R.string.edit_lang_days) + " " + MainApp.getInstance().getResources().getString(R.string.edit_lang_before);
                }
            } else if (h != -1) {
                if (h == 1) {
                    text = h + " " + MainApp.getInstance().getResources().getString(
                            R.string.edit_lang_hour) + " " + MainApp.getInstance().getResources().getString(R.string.edit_lang_before);
                } else {
                    text = h + " " + MainApp.getInstance().getResources().getString(
                            R.string.edit_lang_hours) + " " + MainApp.getInstance().getResources().getString(R.string.edit_lang_before);
                }
            } else {
                if (minutes == 1) {
                    text = minutes + " " + MainApp.getInstance().getResources().getString(
                            R.string.edit_lang_min) + " " + MainApp.getInstance().getResources().getString(R.string.edit_lang_before);
                } else {
                    text = minutes + " " + MainApp.getInstance().getResources().getString(
                            R.string.edit_lang_mins) + " " + MainApp.getInstance().getResources().getString(R.string.edit_lang_before);
                }
            }
        }
        return text;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    /**
     * Rebuilds duration from the end and start on each call and stores it, overwriting anything
     * from setDuration or the cursor. Example: an end 90 minutes after the start gives "P5400S".
     */
    public String getDuration() {
        duration = "P" + ((getEndTime() - getStartTime()) / 1000l) + "S";
        return duration;
    }

    public void setDuration(String str) {
        duration = str;
    }

    /**
     * An end of 0 is derived by removing every P and S from duration and reading the rest as
     * seconds: "P3600S" gives start + 3,600,000. A form that does not parse, such as "PT1H",
     * leaves the end equal to the start. The result is stored, so later calls skip the parse.
     */
    public long getEndTime() {
        if (endTime == 0) {
            try {
                String s = duration.replace("P", "").replace("S", "");
                endTime = startTime + Long.parseLong(s) * 1000l;
            } catch (Exception e) {
                endTime = startTime;
            }
        }
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Each change re-syncs the date fields; writing startTime directly, as the constructor does,
     * skips that.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
        syncDateFields();
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public int getAllDay() {
        return allDay;
    }

    public void setAllDay(int allDay) {
        this.allDay = allDay;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public int getHasAttendeeData() {
        return hasAttendeeData;
    }

    public long getOriginalId() {
        return originalId;
    }

    /**
     * Falls back when the column is missing from the cursor (index -1) or null in this row.
     */
    private static int intColumn(Cursor cursor, String column, int fallback) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? fallback : cursor.getInt(index);
    }

    /** Event status (CalendarContract.Events.STATUS); 1 is confirmed. */
    public int getStatus() {
        return status;
    }

    /** Event access level (CalendarContract.Events.ACCESS_LEVEL). */
    public int getAccessLevel() {
        return accessLevel;
    }

    /** Whether the event's calendar is synced (CalendarContract.Calendars.SYNC_EVENTS). */
    public boolean isSyncable() {
        // A cursor without SYNC_EVENTS leaves 1 here through intColumn's fallback, so such events
        // count as synced.
        return syncEvents != 0;
    }

    /** An end that could not be read (-1) is dropped, so that getEndTime takes it from the duration. */
    public void normalize() {
        if (endTime < 0) {
            endTime = 0;
        }
    }

    /** The most reminders an event keeps. */
    public int getMaxCount() {
        return 5;
    }

    @Override
    public String toString() {
        // Uses getEndTime, so an unset end is derived and stored first; the last field is empty
        // for a single event.
        return super.toString() + "|" + eventId + "|" + minutes + "|" + startTime + "|" + getEndTime() + "|" + allDay
                + "|" + (recurrenceRule.recurrenceState == 1 ? recurrence.toString() : "");
    }

    /** The event has ended. */
    public boolean isCompleted() {
        // Compares with the current wall-clock time, so an end that fell back to the start counts
        // as ended once the start has passed.
        return getEndTime() < System.currentTimeMillis();
    }
}
