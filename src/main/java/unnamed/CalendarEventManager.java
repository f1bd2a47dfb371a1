/*
 * Mirrors the device calendar provider's events and reminders into AlarmItem2 objects keyed by
 * event id, and writes events and reminders back. queryEvents needs read permission. It reads the
 * calendars first, choosing the writable one with the highest access level as calendarId. It then
 * loads every event into either the returned map or unsyncedEvents, by access level and account,
 * and attaches each reminder row as an AlarmItem to its event. The inserts need calendarId, so a
 * query must run first. A ContentObserver repeats the query in the background and, on the main
 * thread, swaps the cached map and the ClockViewRegistry alarms when anything changed.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.CalendarContract;

import com.callanix.alarm.MainApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CalendarEventManager {
    /**
     * Compared with each event's account type when sorting events into the synced and unsynced
     * maps.
     */
    private static String googleAccountType = "com.google";
    private static final Object lock = new Object();
    private static CalendarEventManager instance = null;
    /**
     * Stays -1 until queryCalendars runs; insertEvent writes it as the event's calendar.
     */
    private long calendarId = -1;
    /**
     * Never reset, so a later query moves calendarId only when a calendar with a strictly higher
     * level appears.
     */
    private int maxLevel = 0;
    private Map<Long, AlarmItem2> events = new HashMap<>();
    /**
     * Filled and read under lock, because observer queries run on a background thread.
     */
    private Map<Long, AlarmItem2> unsyncedEvents = new HashMap<>();
    private CalendarObserver observer = null;
    private List<CalendarInfo> calendars = new ArrayList<>();
    private Context context = null;

    private CalendarEventManager(Context context) {
        observer = new CalendarObserver(null);
        this.context = context;
    }

    /**
     * Built on first call from MainApp's application context; the constructor also creates the
     * single observer used for every registration.
     */
    public static CalendarEventManager getInstance() {
        if (instance == null) {
            synchronized (CalendarEventManager.class) {
                if (instance == null) {
                    instance = new CalendarEventManager(MainApp.getInstance().getApplicationContext());
                }
            }
        }
        return instance;
    }

    public List<CalendarInfo> getCalendars() {
        return calendars;
    }

    public Map<Long, AlarmItem2> queryEvents(Context context) {
        if (!PermissionHelper.hasReadPermission(context)) {
            return null;
        }

        // Refreshes the cached calendar list and, as a side effect, calendarId.
        calendars = queryCalendars(context);
        if (calendars == null) {
            return null;
        }

        Map<Long, AlarmItem2> eventsMap = new HashMap<>();

        eventsMap = queryEventList(context);
        if (eventsMap == null) {
            return null;
        }

        ContentResolver resolver = context.getContentResolver();
        // Reads every reminder row unfiltered; each kept row re-queries its event and joins the
        // map entry with that id, so reminders of events placed in unsyncedEvents are dropped.
        Cursor cursor = resolver.query(CalendarUris.REMINDERS_URI, null, null, null, null);
        AlarmItem2 event = null;
        if (cursor != null && cursor.moveToFirst()) {
            do {
                long eventId = cursor.getLong(cursor.getColumnIndex(CalendarContract.Reminders.EVENT_ID));
                // Rows with event id -1 or negative minutes are skipped.
                if (eventId != -1L) {
                    int minutes = cursor.getInt(cursor.getColumnIndex(CalendarContract.Reminders.MINUTES));
                    if (minutes >= 0) {
                        CalendarEventItem calendarEvent = queryEvent(context, eventId);
                        if (calendarEvent != null) {
                            int method = cursor.getInt(cursor.getColumnIndex(CalendarContract.Reminders.METHOD));
                            calendarEvent.setEventId(eventId);
                            calendarEvent.setMinutes(minutes);
                            calendarEvent.setMethod(method);
                            calendarEvent.normalize();
                            event = eventsMap.get(eventId);
                            if (event != null) {
                                event.calendarEvents.add(new AlarmItem(calendarEvent));
                            }
                        }
                    }
                }
            } while (cursor.moveToNext());

            if (event != null && event.isValid() && event.getEvent().getStatus() == 1) {
                event.enable();
            }

            cursor.close();
        }

        return eventsMap;
    }

    public Map<Long, AlarmItem2> refreshEvents(Context context) {
        if (!PermissionHelper.hasReadPermission(context)) {
            return null;
        }
        if (!PermissionHelper.hasWritePermission(context)) {
            return null;
        }

        // Replaces the cache with the query result, null included, and needs write permission as
        // well as read.
        events = queryEvents(context);
        return events;
    }

    public boolean updateEvent(CalendarEventItem event) {
        if (event == null) {
            return false;
        }
        if (event.getEventId() == -1L) {
            return false;
        }
        ContentValues values = event.toEventValues();

        ContentResolver resolver = context.getContentResolver();
        long id = event.getEventId();
        Uri uri = ContentUris.withAppendedId(CalendarUris.EVENTS_URI, id);
        int n = 0;
        // If the first update throws, it retries with DTEND removed and the event's duration put
        // in; true only when exactly one row changed.
        try {
            n = resolver.update(uri, values, null, null);
        } catch (Exception e) {
            try {
                values.remove(CalendarContract.Events.DTEND);
                values.put(CalendarContract.Events.DURATION, event.getDuration());
                n = resolver.update(uri, values, null, null);
            } catch (Exception ignored) {
            }
        }
        return ((n == 1));
    }

    public boolean deleteReminder(AlarmItem2 item, int idx) {
        if (item == null) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        long id = item.getEvent().getEventId();
        try {
            // An idx of -1 deletes the whole event and then its reminder rows; otherwise idx picks
            // one reminder. With two reminders, idx 2 returns false.
            if (idx != -1) {
                if (item.calendarEvents.size() > idx) {
                    CalendarEventItem reminder = (CalendarEventItem) item.calendarEvents.get(idx).scene;
                    // The match is on event id and minutes, so every reminder of that event with
                    // the same minutes is removed.
                    resolver.delete(CalendarUris.REMINDERS_URI, CalendarContract.Reminders.EVENT_ID + "=? AND "
                            + CalendarContract.Reminders.MINUTES + "=?", new String[]{String.valueOf(id), String.valueOf(reminder.getMinutes())});
                    return true;
                } else {
                    return false;
                }
            } else {
                resolver.delete(ContentUris.withAppendedId(CalendarUris.EVENTS_URI, id), null, null);
                deleteEvents(CalendarContract.Reminders.EVENT_ID + "=" + id);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The selection is applied to the reminders table. Without write permission it returns true
     * and deletes nothing; a thrown delete leaves n at -1, which also yields true.
     */
    public boolean deleteEvents(String selection) {
        if (!hasCalendarAccess(context)) {
            return true;
        }
        ContentResolver resolver = context.getContentResolver();
        int n = -1;
        try {
            n = resolver.delete(CalendarUris.REMINDERS_URI, selection, null);
        } catch (Exception ignored) {
        }
        return ((n != 0));
    }

    public void updateReminders(Context context, AlarmItem2 item) {
        Iterator<AlarmItem> it = item.calendarEvents.iterator();
        while (it.hasNext()) {
            AlarmItem ai = it.next();
            CalendarEventItem reminder = (CalendarEventItem) ai.scene;
            // The reminder row takes the event's id; the reminder keeps it afterwards, before the
            // item is saved.
            reminder.setEventId(item.getEvent().getEventId());
            // A failed insert is ignored, and the item is saved either way.
            insertReminder(reminder);
            ai.save(context);
        }
    }

    private long insertReminder(CalendarEventItem event) {
        if (!hasCalendarAccess(context)) {
            return -1;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = event.toReminderValues();
        try {
            resolver.insert(CalendarUris.REMINDERS_URI, values);
        } catch (Exception ignored) {
        }
        // Returns the event id, not the new reminder row's id, even when the insert failed.
        return event.getEventId();
    }

    public long insertEvent(CalendarEventItem event) {
        if (!hasCalendarAccess(context)) {
            return -1;
        }
        ContentResolver resolver = context.getContentResolver();
        // Taken from the last queryCalendars pass; -1 if none has run.
        long calId = this.calendarId;
        ContentValues values = event.toEventValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calId);
        Uri uri = null;
        try {
            uri = resolver.insert(CalendarUris.EVENTS_URI, values);
        } catch (Exception ignored) {
        }
        if (uri != null) {
            long eventId = ContentUris.parseId(uri);
            event.setEventId(eventId);
        }
        // On a failed insert the event keeps whatever id it had before, and that is returned.
        return event.getEventId();
    }

    public Map<Long, AlarmItem2> getEvents() {
        return events;
    }

    private boolean hasCalendarAccess(Context context) {
        return PermissionHelper.hasWritePermission(context);
    }

    public List<AlarmItem2> getUnsyncedEvents() {
        // Callers get a snapshot copy, so later queries clearing the map don't change it.
        List<AlarmItem2> items = new ArrayList<>();
        synchronized (lock) {
            for (Map.Entry<Long, AlarmItem2> entry : unsyncedEvents.entrySet()) {
                items.add(entry.getValue());
            }
        }
        return items;
    }

    private List<CalendarInfo> queryCalendars(Context context) {
        ContentResolver resolver = context.getContentResolver();
        List<CalendarInfo> calendars = new ArrayList<>();

        Cursor cursor = resolver.query(CalendarUris.CALENDARS_URI, null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                CalendarInfo info = new CalendarInfo();
                info.readFromCursor(cursor);
                calendars.add(info);
                // Only calendars at contributor access or above are candidates, and with the
                // strict comparison the first calendar at the top level wins a tie.
                if (info.accessLevel >= CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR) {
                    if (info.accessLevel > maxLevel) {
                        calendarId = info.id;
                        maxLevel = info.accessLevel;
                    }
                }
            } while (cursor.moveToNext());

            if (calendarId == -1) {
                // With no writable calendar, takes the last calendar's id.
                calendarId = calendars.get(calendars.size() - 1).id;
            }
            cursor.close();
        }

        return calendars;
    }

    /**
     * Returns null when the query throws or finds no row; the loaded item's scene id is set to the
     * event id.
     */
    private CalendarEventItem queryEvent(Context context, long id) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = ContentUris.withAppendedId(CalendarUris.EVENTS_URI, id);
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, CalendarUris.EVENT_PROJECTION, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null && cursor.moveToFirst()) {
            CalendarEventItem event = new CalendarEventItem();
            event.loadFromCursor(cursor);
            event.setSceneId(id);
            cursor.close();
            return event;
        }
        return null;
    }

    private Map<Long, AlarmItem2> queryEventList(Context context) {
        Map<Long, AlarmItem2> events = new HashMap<>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;

        try {
            cursor = resolver.query(CalendarUris.EVENTS_URI, CalendarUris.EVENT_PROJECTION, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        synchronized (lock) {
            // Cleared before refilling, so the unsynced map reflects only the latest pass.
            unsyncedEvents.clear();
        }
        if (cursor != null && cursor.moveToFirst()) {
            do {
                long eventId = cursor.getLong(cursor.getColumnIndex("_id"));
                CalendarEventItem event = queryEvent(context, eventId);
                if (event != null) {
                    event.setEventId(eventId);
                    // The base event carries 0 minutes; reminder minutes are set only on the items
                    // built from reminder rows.
                    event.setMinutes(0);
                    event.normalize();
                    AlarmItem2 item = new AlarmItem2(event);

                    // Status 1 enables both the AlarmItem2 and the event it wraps.
                    if (event.getStatus() == 1) {
                        item.enable();
                        event.setEnabled(true);
                    }

                    // An event with access level other than 1 goes to unsyncedEvents when it is
                    // not syncable or belongs to a com.google account; access level 1 always lands
                    // in the returned map.
                    if (event.getAccessLevel() != 1
                            && (!event.isSyncable() || event.getAccountType().equals(googleAccountType))
                            ) {
                        synchronized (lock) {
                            unsyncedEvents.put(eventId, item);
                        }
                    } else {
                        events.put(eventId, item);
                    }
                }
            } while (cursor.moveToNext());

            cursor.close();
        }

        return events;
    }

    /**
     * Registers nothing without read permission; the one observer watches the root URI with its
     * descendants, plus the events and reminders URIs directly.
     */
    public void registerObserver() {
        Context ctx = MainApp.getInstance().getApplicationContext();
        if (!PermissionHelper.hasReadPermission(ctx)) {
            return;
        }
        ContentResolver resolver = ctx.getContentResolver();
        resolver.registerContentObserver(CalendarUris.ROOT_URI, true, observer);
        resolver.registerContentObserver(CalendarUris.EVENTS_URI, false, observer);
        resolver.registerContentObserver(CalendarUris.REMINDERS_URI, false, observer);
    }

    public void unregisterObserver() {
        Context ctx = MainApp.getInstance().getApplicationContext();
        ContentResolver resolver = ctx.getContentResolver();
        resolver.unregisterContentObserver(observer);
        context = ctx;
    }

    public class CalendarObserver extends ContentObserver {
        private Context appContext = MainApp.getInstance().getApplicationContext();

        public CalendarObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Changes are ignored unless the calendar sync setting is on.
            if (!AppSettings.getInstance(MainApp.getInstance()).isSyncGoogleCalendar()) {
                return;
            }
            ThreadUtils.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    // Queried off the main thread; a null result leaves the cached events as they are.
                    final Map<Long, AlarmItem2> events = queryEvents(appContext);
                    if (events == null) {
                        return;
                    }
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            boolean update = false;
                            // Replaces the cache when the sizes differ, an id is missing from the
                            // cache, or any pair fails isSameAs. For example, three cached and
                            // three new events with one edited trigger a replace.
                            if (events.size() == CalendarEventManager.this.events.size()) {
                                Iterator<Map.Entry<Long, AlarmItem2>> it = events.entrySet().iterator();
                                while (it.hasNext()) {
                                    Map.Entry<Long, AlarmItem2> pair = it.next();
                                    long eventId = pair.getKey();
                                    AlarmItem2 item = pair.getValue();
                                    AlarmItem2 item2 = CalendarEventManager.this.events.get(eventId);
                                    if (item2 == null) {
                                        update = true;
                                        break;
                                    }

                                    update = !item.isSameAs(item2);
                                    if (update) {
                                        break;
                                    }
                                }
                            } else {
                                update = true;
                            }

                            if (update) {
                                // Swaps in the new map and pushes it to the ClockViewRegistry, so
                                // the displayed alarms follow the provider.
                                CalendarEventManager.this.events = events;
                                ClockViewRegistry.getInstance().replaceAlarms(appContext, events);
                            }
                        }
                    });
                }
            });
        }

        @Override
        public boolean deliverSelfNotifications() {
            // Returning true makes this app's own provider writes trigger onChange too.
            return true;
        }
    }
}
