/*
 * Keeps an in-memory registry of the app's alarms, keyed by session ids, and keeps it in step with
 * the alarm store, the device calendar and the system alarm scheduler. refreshAlarms loads stored
 * alarms and, when calendar sync is on, calendar events into alarmMap and alarmList, numbering
 * them from 0 through idCounter. Several methods return early or return null until that first
 * load. Public add, update, delete and sleep-record calls do their work on ThreadUtils worker
 * threads, then snapshot the sorted alarm list and schedule a dispatchTask call with an operation
 * code. Removal, replacement, reload and list copying run under the static lock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.callanix.alarm.MainApp;
import com.callanix.alarm.data.bean.SleepAnalyseBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClockViewRegistry extends AlarmManagerBase<AlarmItem2> {
    /**
     * Source of session ids; nextId pre-increments it, so after resetId sets -1 the first id
     * handed out is 0. Every refreshAlarms call reassigns all ids.
     */
    private volatile int idCounter = -1;

    /**
     * Static monitor guarding reloads, removals, replacements and the copying in getAlarmList.
     */
    private static final Object lock = new Object();

    /**
     * List handed out by getAlarms; null until refreshAlarms runs, then a CopyOnWriteArrayList
     * kept in step by add, remove and replace.
     */
    private List<AlarmItem2> alarmList = null;

    /**
     * Alarms by session id; null means nothing has been loaded yet, which putAlarm,
     * removeAlarmById, getAlarmList and replaceAlarms treat as a no-op or a null result.
     */
    private ConcurrentHashMap<Integer, AlarmItem2> alarmMap;

    /**
     * Id of the alarm last created by startSleepRecord; endAlarm looks it up to delete that alarm.
     * Starts at -1, a value nextId never hands out.
     */
    public static int lastAlarmId = -1;

    private AlarmDatabase alarmStore = null;

    private CalendarEventManager calendarStore = null;

    private AppSettings alarmSettings = null;

    private static ClockViewRegistry instance = null;

    private SharedPreferences prefs;

    /**
     * Separate preferences file holding one snooze counter per scene id.
     */
    private SharedPreferences snoozePrefs;

    private ClockViewRegistry() {
        alarmStore = AlarmDatabase.getInstance();
        calendarStore = CalendarEventManager.getInstance();
        alarmSettings = AppSettings.getInstance(MainApp.getGlobalContext());
        prefs = PreferenceManager.getDefaultSharedPreferences(MainApp.getGlobalContext());
        snoozePrefs = MainApp.getGlobalContext().getSharedPreferences("key_alarm_snooze_times", Context.MODE_PRIVATE);
    }

    /**
     * Creates the registry lazily on first call; the constructor reaches the shared stores and
     * settings through the global application context, not through the contexts passed to other
     * methods.
     */
    public static ClockViewRegistry getInstance() {
        if (instance == null) {
            synchronized (ClockViewRegistry.class) {
                if (instance == null) {
                    instance = new ClockViewRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Seeds the two default alarms only on the first run; the settings flag is set right after the
     * insert is queued, without waiting for the worker to store them.
     */
    public void initialize(Context context) {
        if (alarmSettings.isSetDefault()) {
            return;
        }
        loadAndScheduleAlarms(context);
        alarmSettings.markSetDefault();
    }

    /**
     * Forces a reload from the store and the calendar, which renumbers every session id, then
     * queues a sync dispatch.
     */
    public void reloadAlarms(Context context) {
        refreshAlarms(context, true);
        syncAlarms();
    }

    public void saveAlarm(AlarmItem2 alarm, Context context) {
        // Calendar alarms without events are ignored; the same test is repeated inside the worker
        // task, where the addition and the dispatch actually happen.
        if (alarm.calendarEvents.size() <= 0 && alarm.isCalendarAlarm()) {
            return;
        }
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                if (alarm.calendarEvents.size() > 0 || !alarm.isCalendarAlarm()) {
                    addAlarm(alarm, context);
                    addAlarmTask(context, alarm);
                }
            }
        });
    }

    /**
     * Like saveAlarm, but also starts a sleep record tied to the new alarm. getAlarmItems must be
     * non-empty, since its first item's scene supplies the date and time fields.
     */
    public void startSleepRecord(AlarmItem2 alarm, Context context) {
        if (alarm.calendarEvents.size() <= 0 && alarm.isCalendarAlarm()) {
            return;
        }
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                if (alarm.calendarEvents.size() > 0 || !alarm.isCalendarAlarm()) {
                    AlarmInstance alarmInstance = new AlarmInstance();
                    // addAlarmRecording writes the new session id back into alarm and, for a
                    // normal alarm, stores in alarmInstance the scene id of a scheduled item,
                    // which becomes the sleep id.
                    addAlarmRecording(alarm, context, alarmInstance);
                    addAlarmTask(context, alarm);
                    // Remembered so endAlarm can later find and delete this alarm.
                    lastAlarmId = alarm.getId();
                    Log.e("@#", "start: alarmBean Id = " + alarm.getId());
                    SleepAnalyseBean sleepAnalyseBean = new SleepAnalyseBean();
                    sleepAnalyseBean.setSleepId(alarmInstance.getSceneId());
                    // The start timestamp is stored in the startTime field.
                    sleepAnalyseBean.setStartTime(System.currentTimeMillis());
                    sleepAnalyseBean.setYear(alarm.getAlarmItems().get(0).scene.year);
                    sleepAnalyseBean.setMonth(alarm.getAlarmItems().get(0).scene.month);
                    sleepAnalyseBean.setDay(alarm.getAlarmItems().get(0).scene.day);
                    sleepAnalyseBean.setHour(alarm.getAlarmItems().get(0).scene.hour);
                    sleepAnalyseBean.setMinute(alarm.getAlarmItems().get(0).scene.minute);
                    SleepMonitor.getInstance().startNewSleep(context, sleepAnalyseBean);
                }
            }
        });
    }

    /**
     * Replaces a loaded alarm having the same session id on a worker thread; calendar alarms
     * without events are skipped.
     */
    public void updateAlarm(AlarmItem2 alarm, Context context) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                if (alarm.calendarEvents.size() > 0 || !alarm.isCalendarAlarm()) {
                    replaceAlarm(alarm, context);
                    updateAlarmTask(context, alarm);
                }
            }
        });
    }

    /**
     * Removes the alarm from the registry, the store and the system scheduler on a worker, then
     * dispatches the deletion.
     */
    public void deleteAlarm(AlarmItem2 alarm, Context context) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                removeAlarm(alarm, context);
                deleteAlarmTask(context, alarm);
            }
        });
    }

    /**
     * Deletes the alarm recorded by startSleepRecord. getAlarmList yields copies, but removal is
     * matched by session id, so passing a copy is enough.
     */
    public void endAlarm(Context context) {
        List<AlarmItem2> alarmList = getAlarmList();
        if (alarmList == null) {
            return;
        }
        AlarmItem2 alarmItem2 = null;
        for (AlarmItem2 item : alarmList) {
            if (item.getId() == lastAlarmId) {
                alarmItem2 = item;
                break;
            }
        }
        if (alarmItem2 == null) {
            return;
        }
        Log.e("@#", "end: alarmBean Id = " + alarmItem2.getId());
        deleteAlarm(alarmItem2, context);
    }

    /**
     * Loads alarms once if needed and returns the internal list itself, not copies as getAlarmList
     * does.
     */
    public List<AlarmItem2> getAlarms(Context context) {
        refreshAlarms(context, false);
        return alarmList;
    }

    /**
     * Cancels the system alarms of every calendar alarm's events on worker threads and drops those
     * alarms from the map; ids are collected first and removed after the loop. Normal alarms are
     * left in place.
     */
    private void rescheduleAlarms(Context context) {
        if (alarmMap == null) {
            return;
        }
        List<Integer> alarmsToRemove = new ArrayList<>();
        for (Map.Entry<Integer, AlarmItem2> entry : alarmMap.entrySet()) {
            AlarmItem2 alarm = entry.getValue();

            if (alarm.isCalendarAlarm()) {
                for (final AlarmItem item : alarm.calendarEvents) {
                    ThreadUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            cancelEvent(item, context);
                        }
                    });
                }
                alarmsToRemove.add(entry.getKey());
            }
        }
        for (Integer id : alarmsToRemove) {
            removeAlarmById(id);
        }
    }

    /**
     * Swaps the calendar alarms for newAlarms: existing calendar alarms are cancelled and removed,
     * then each new one gets a fresh id from the counter, goes into the map and has its events
     * scheduled on workers. Does nothing before the first load; the Long keys of newAlarms are not
     * read.
     */
    public void replaceAlarms(final Context context, final Map<Long, AlarmItem2> newAlarms) {
        if (alarmMap == null) {
            return;
        }
        rescheduleAlarms(context);
        for (Map.Entry<Long, AlarmItem2> entry : newAlarms.entrySet()) {
            AlarmItem2 alarm = entry.getValue();
            alarm.setId(ClockViewRegistry.this.nextId());

            ClockViewRegistry.this.putAlarm(alarm);

            for (final AlarmItem item : alarm.calendarEvents) {
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        item.scheduleAlarm(context);
                    }
                });
            }
        }
        syncAlarms();
    }

    public ConcurrentHashMap<Integer, AlarmItem2> getAlarmMap() {
        return alarmMap;
    }

    /**
     * Returns copies of every loaded alarm, in map iteration order, under the lock. An unloaded
     * map and an empty one both give null, not an empty list.
     */
    public List<AlarmItem2> getAlarmList() {
        if (alarmMap == null) {
            return null;
        }
        synchronized (lock) {
            List<AlarmItem2> alarms = new ArrayList<>();
            Iterator<Map.Entry<Integer, AlarmItem2>> iterator = alarmMap.entrySet().iterator();

            if (iterator == null) {
                return null;
            }

            // An exception from copy ends the whole loop, so the result then holds only the alarms
            // copied before it.
            try {
                while (iterator.hasNext()) {
                    Map.Entry<Integer, AlarmItem2> item = iterator.next();
                    AlarmItem2 alarm = item.getValue();
                    alarms.add(alarm.copy());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (alarms.isEmpty()) {
                alarms = null;
            }
            return alarms;
        }
    }

    /**
     * With sort false returns all copies; with sort true, alarms whose first item is missing or
     * has a negative next time are dropped and the rest ordered by next time.
     */
    public List<AlarmItem2> loadAlarms(Context context, boolean sort) {
        refreshAlarms(context, false);
        List<AlarmItem2> alarms = getAlarmList();

        if (alarms == null) {
            return null;
        }

        if (!sort) {
            return alarms;
        }
        return filterAndSortAlarms(alarms);
    }

    /**
     * Never returns null: nothing loaded gives an empty list.
     */
    public List<AlarmItem2> getAlarmsBetween(Calendar startDate, Calendar endDate) {
        List<AlarmItem2> alarmsWithinRange = new ArrayList<>();
        List<AlarmItem2> alarms = loadAlarms(MainApp.getGlobalContext(), false);
        if (alarms == null) {
            return alarmsWithinRange;
        }

        // Window length in ms; e.g. start 08:00 and end 10:00 on the same day give 7,200,000.
        long dateRangeDifference = endDate.getTimeInMillis() - startDate.getTimeInMillis();

        for (AlarmItem2 alarm : alarms) {
            // Normal alarms are always included, whatever the window.
            if (!alarm.isCalendarAlarm()) {
                alarmsWithinRange.add(alarm);
                continue;
            }
            long timeToNextAlarmAsOfStart = alarm.getCalendarEvent().computeNextTime(startDate.getTimeInMillis());
            // A calendar alarm qualifies when the value from computeNextTime(start) lies in
            // 0..window length inclusive; a negative value excludes it.
            if (timeToNextAlarmAsOfStart >= 0L && timeToNextAlarmAsOfStart <= dateRangeDifference) {
                alarmsWithinRange.add(alarm);
            }
        }

        return alarmsWithinRange;
    }

    /**
     * Returns -1 until incrementGlobalId has run once.
     */
    public int getGlobalId() {
        int value = prefs.getInt("intent.extra.alarm.global.id", -1);
        return value;
    }

    /**
     * The first call stores 0 (default -1 plus one). commit writes synchronously, unlike the apply
     * used for snooze counts.
     */
    public void incrementGlobalId() {
        int value = prefs.getInt("intent.extra.alarm.global.id", -1);
        value++;
        this.prefs.edit().putInt("intent.extra.alarm.global.id", value).commit();
    }

    /*
     * 记录数据的snooze次数
     */
    public void incrementSnoozeTimes(AlarmInstance alarmInstance) {
        // Counts start at 0 for each scene id; the key joins a fixed prefix and sceneId.
        int value = snoozePrefs.getInt("snooze_times_key_" + alarmInstance.sceneId, 0);
        value++;
        snoozePrefs.edit().putInt("snooze_times_key_" + alarmInstance.sceneId, value).apply();
    }

    public int getSnoozeTimes(AlarmInstance alarmInstance) {
        int value = snoozePrefs.getInt("snooze_times_key_" + alarmInstance.sceneId, 0);
        return value;
    }


    /**
     * Registers a new alarm by storing a copy; if copying throws, the caller's object itself is
     * stored. The caller's object only receives the new session id.
     */
    private boolean addAlarm(AlarmItem2 alarm, Context context) {
        if (context == null) {
            return false;
        }

        AlarmItem2 cloneAlarm = alarm;
        try {
            cloneAlarm = alarm.copy();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        if (cloneAlarm == null) {
            return false;
        }

        if (!cloneAlarm.isCalendarAlarm()) {
            // A normal alarm needs items and must not have an id yet; one already registered (id
            // not -1) is refused.
            if (cloneAlarm.getAlarmItems() == null || cloneAlarm.getAlarmItems().isEmpty()) {

                return false;
            }

            if (cloneAlarm.getId() != -1) {
                return false;
            }

            cloneAlarm.setId(nextId());

            for (AlarmItem item : cloneAlarm.getAlarmItems()) {
                alarmStore.saveItem(context.getContentResolver(), item);
                // Every item is saved, but only items whose scene has vibrate set are handed to
                // the system scheduler.
                if (item.scene.isVibrate()) {
                    item.scheduleAlarm(context);
                }
            }

            putAlarm(cloneAlarm);

            // alarmList stays null until the first load, in which case only the map gets the
            // alarm.
            if (alarmList != null) {
                alarmList.add(cloneAlarm);
            }

            // Update the original alarm object with its new id
            alarm.setId(cloneAlarm.getId());
            return false;
        }

        // Otherwise, add calendar alarm
        long id = calendarStore.insertEvent(cloneAlarm.getCalendarEvent());
        if (id < 0) {
            return false;
        }

        // Update the scene objects with their new event id
        for (AlarmItem item : cloneAlarm.calendarEvents) {
            ((CalendarEventItem) item.scene).setEventId(id);
        }
        cloneAlarm.getCalendarEvent().setEventId(id);

        // A calendar alarm keeps an id it already has; only -1 is replaced.
        assignId(cloneAlarm);
        putAlarm(cloneAlarm);
        calendarStore.updateReminders(context, cloneAlarm);
        // Update the original alarm object with its new id
        alarm.setId(cloneAlarm.getId());

        return false;
    }

    /**
     * Same steps as addAlarm, plus reporting a scene id through alarmInstance for the sleep
     * record.
     */
    private boolean addAlarmRecording(AlarmItem2 alarm, Context context, AlarmInstance alarmInstance) {
        if (context == null) {
            return false;
        }

        AlarmItem2 cloneAlarm = alarm;
        try {
            cloneAlarm = alarm.copy();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        if (cloneAlarm == null) {
            return false;
        }

        if (!cloneAlarm.isCalendarAlarm()) {
            if (cloneAlarm.getAlarmItems() == null || cloneAlarm.getAlarmItems().isEmpty()) {

                return false;
            }

            if (cloneAlarm.getId() != -1) {
                return false;
            }

            cloneAlarm.setId(nextId());

            for (AlarmItem item : cloneAlarm.getAlarmItems()) {
                alarmStore.saveItem(context.getContentResolver(), item);
                if (item.scene.isVibrate()) {
                    AlarmInstance instance = item.scheduleAlarm(context);
                    // With several vibrating items the last one's scene id wins; with none,
                    // alarmInstance keeps its initial scene id.
                    alarmInstance.setSceneId(instance.getSceneId());
                }
            }

            putAlarm(cloneAlarm);

            if (alarmList != null) {
                alarmList.add(cloneAlarm);
            }

            // Update the original alarm object with its new id
            alarm.setId(cloneAlarm.getId());
            return false;
        }

        // Otherwise, add calendar alarm
        long id = calendarStore.insertEvent(cloneAlarm.getCalendarEvent());
        if (id < 0) {
            return false;
        }

        // Update the scene objects with their new event id
        for (AlarmItem item : cloneAlarm.calendarEvents) {
            ((CalendarEventItem) item.scene).setEventId(id);
        }
        cloneAlarm.getCalendarEvent().setEventId(id);

        assignId(cloneAlarm);
        putAlarm(cloneAlarm);
        calendarStore.updateReminders(context, cloneAlarm);
        // Update the original alarm object with its new id
        alarm.setId(cloneAlarm.getId());

        return false;
    }

    private void assignId(AlarmItem2 alarm) {
        if (alarm == null) {
            return;
        }

        if (alarm.getId() == -1) {
            alarm.setId(nextId());
        }
    }


    /**
     * Both seed alarms are created switched off (vibrate and enabled), so addAlarm stores them without scheduling.
     */
    private void loadAndScheduleAlarms(final Context context) {
        List<AlarmItem> calendarScenes = AlarmScene.createScenes(context, AlarmType.CALENDAR);
        for (AlarmItem item : calendarScenes) {
            item.scene.setVibrate(false);
            item.scene.setEnabled(false);
        }
        final AlarmItem2 calendarAlarm = new AlarmItem2(calendarScenes);
        List<AlarmItem> normalScenes = AlarmScene.createScenes(context, AlarmType.ALARM);
        for (AlarmItem item : normalScenes) {
            item.scene.setVibrate(false);
            item.scene.setEnabled(false);
        }
        final AlarmItem2 normalAlarm = new AlarmItem2(normalScenes);

        // Both seeds are added in turn on one worker, calendar first, so the calendar alarm draws
        // its id before the normal one.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                addAlarm(calendarAlarm, context);
                addAlarm(normalAlarm, context);
            }
        });
    }

    /**
     * Schedules dispatchTask with code 4 and no list or alarm.
     */
    public void syncAlarms() {
        ThreadUtils.schedule(new Runnable() {
            @Override
            public void run() {
                dispatchTask(null, 4, null);
            }
        });
    }

    /**
     * Snapshots the sorted, filtered list on the calling thread, so the dispatch with code 1
     * carries the state right after the addition.
     */
    private void addAlarmTask(Context context, AlarmItem2 alarmItem2) {
        final List<AlarmItem2> alarms = ClockViewRegistry.getInstance().loadAlarms(context, true);
        final AlarmItem2 alarm = alarmItem2;

        ThreadUtils.schedule(new Runnable() {
            @Override
            public void run() {
                dispatchTask(alarms, 1, alarm);
            }
        });
    }

    /**
     * Same as addAlarmTask, dispatching code 3 for an update.
     */
    private void updateAlarmTask(Context context, AlarmItem2 alarmItem2) {
        final List<AlarmItem2> alarms = ClockViewRegistry.getInstance().loadAlarms(context, true);
        final AlarmItem2 alarm = alarmItem2;

        ThreadUtils.schedule(new Runnable() {
            @Override
            public void run() {
                dispatchTask(alarms, 3, alarm);
            }
        });
    }

    /**
     * Same as addAlarmTask, dispatching code 2 for a deletion.
     */
    private void deleteAlarmTask(Context context, AlarmItem2 alarmItem2) {
        final List<AlarmItem2> alarms = ClockViewRegistry.getInstance().loadAlarms(context, true);
        final AlarmItem2 alarm = alarmItem2;

        ThreadUtils.schedule(new Runnable() {
            @Override
            public void run() {
                dispatchTask(alarms, 2, alarm);
            }
        });
    }


    /**
     * Unregisters an alarm under the lock; null, unassigned (-1) and unknown ids are ignored.
     * Normal alarms have each item's system alarm cancelled and stored row deleted; calendar
     * alarms have their system alarms cancelled and their reminder removed through the calendar
     * store.
     */
    private boolean removeAlarm(AlarmItem2 alarm, Context context) {
        if (context == null) {
            return false;
        }

        synchronized (lock) {
            if (alarm == null) {
                return false;
            }

            if (alarm.getId() == -1) {
                return false;
            }

            if (!(alarmMap.containsKey(alarm.getId()))) {
                return false;
            }

            if (!alarm.isCalendarAlarm()) {
                // A normal alarm with no items stays in the map.
                if (alarm.getAlarmItems() != null && !alarm.getAlarmItems().isEmpty()) {
                    // Delete normal alarm
                    for (AlarmItem item : alarm.getAlarmItems()) {
                        deleteAlarmEvent(item, context);
                    }
                    removeAlarmById(alarm.getId());
                    removeFromAlarmList(alarm.getId());
                }
            } else {
                // Delete calendar event
                for (AlarmItem item : alarm.calendarEvents) {
                    cancelEvent(item, context);
                }
                removeAlarmById(alarm.getId());
                calendarStore.deleteReminder(alarm, -1);
            }
        }
        return false;
    }

    /**
     * Overwrites any alarm already held under the same id.
     */
    private void putAlarm(AlarmItem2 alarm) {
        if (alarmMap == null) {
            return;
        }
        alarmMap.put(alarm.getId(), alarm);
    }

    /** Drops the alarm with this id from alarmList, when the list is loaded. */
    private void removeFromAlarmList(int id) {
        if (alarmList != null) {
            AlarmItem2 toRemove = null;
            for (AlarmItem2 item : alarmList) {
                if (item.getId() == id) {
                    toRemove = item;
                    break;
                }
            }
            if (toRemove != null) {
                alarmList.remove(toRemove);
            }
        }
    }

    private void removeAlarmById(int id) {
        if (alarmMap == null) {
            return;
        }
        alarmMap.remove(id);
    }

    /**
     * Cancels the system alarm first, then deletes the stored row keyed by scene id and sound URI.
     */
    private void deleteAlarmEvent(AlarmItem item, Context context) {
        cancelEvent(item, context);
        alarmStore.deleteItem(context.getContentResolver(), item.scene.getSceneId(), item.scene.getSoundUri());
    }

    /**
     * The scheduled alarm is identified by the scene id together with the scene type id.
     */
    private void cancelEvent(AlarmItem item, Context context) {
        AlarmNotifier.cancelAlarm(context, item.scene.getSceneId(), item.scene.getSceneType().getId());
    }

    /**
     * Replaces the registered alarm with a copy of the given one, matched by session id; -1 and
     * unknown ids are ignored. The result is true only on the calendar paths.
     */
    private boolean replaceAlarm(AlarmItem2 alarm, Context context) {
        if (context == null) {
            return false;
        }

        AlarmItem2 cloneAlarm = alarm;
        try {
            cloneAlarm = alarm.copy();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        synchronized (lock) {
            if (cloneAlarm == null) {
                return false;
            }

            if (cloneAlarm.getId() == -1) {
                return false;
            }

            if (!(alarmMap.containsKey(cloneAlarm.getId()))) {
                return false;
            }

            // Update alarm
            AlarmItem2 oldAlarm = alarmMap.get(cloneAlarm.getId());

            // Old items are all cancelled and deleted first, so an update carrying no items
            // removes the alarm entirely.
            if (!oldAlarm.isCalendarAlarm()) {
                for (AlarmItem item : oldAlarm.getAlarmItems()) {
                    deleteAlarmEvent(item, context);
                }
                if (cloneAlarm.getAlarmItems() == null || cloneAlarm.getAlarmItems().isEmpty()) {
                    removeAlarmById(cloneAlarm.getId());
                    removeFromAlarmList(cloneAlarm.getId());
                    return false;
                }
                // Save scenes from cloned alarm
                for (AlarmItem item : cloneAlarm.getAlarmItems()) {
                    alarmStore.saveItem(context.getContentResolver(), item);
                    if (item.scene.isVibrate()) {
                        item.scheduleAlarm(context);
                    }
                }
                putAlarm(cloneAlarm);
                // Update alarm list with cloneAlarm
                if (alarmList != null) {
                    // The old entry is removed and the new one appended, so an updated alarm moves
                    // to the end of alarmList.
                    removeFromAlarmList(cloneAlarm.getId());
                    alarmList.add(cloneAlarm);
                }
                return false;
            }

            // A calendar alarm whose toString matches the stored one is left as it is, with no
            // calendar writes.
            if (cloneAlarm.toString().equals(oldAlarm.toString())) {
                return true; // No update was made
            }

            // Cancel existing calendar reminders
            for (AlarmItem item : oldAlarm.calendarEvents) {
                cancelEvent(item, context);
            }

            // Delete and re-add the event
            String eventIdEquals = "event_id=" + oldAlarm.getCalendarEvent().getEventId();
            calendarStore.deleteEvents(eventIdEquals);

            calendarStore.updateEvent(cloneAlarm.getCalendarEvent());
            putAlarm(cloneAlarm);
            calendarStore.updateReminders(context, cloneAlarm);

            return true;
        }
    }

    /**
     * Reloads unless forceRefresh is false and a map is already loaded. Stored alarms get ids
     * 0..n-1 in query order and calendar alarms continue from n; e.g. three stored alarms and two
     * events give 0, 1, 2 then 3, 4.
     */
    private void refreshAlarms(Context context, boolean forceRefresh) {
        if (!forceRefresh && (alarmMap != null)) {
            return;
        }
        synchronized (lock) {
            resetId();

            List<AlarmItem2> alarms = alarmStore.queryAlarms(context);
            // Built on the side and assigned to alarmMap only once complete, on each return path.
            ConcurrentHashMap<Integer, AlarmItem2> alarmCache = new ConcurrentHashMap<>();

            for (AlarmItem2 alarm : alarms) {
                alarm.setId(ClockViewRegistry.this.nextId());
                alarmCache.put(alarm.getId(), alarm);
            }

            // Iterated by callers of getAlarms while worker threads add to it.
            alarmList = new java.util.concurrent.CopyOnWriteArrayList<>(alarms);

            // Only sync calendar if user has enabled it
            if (!alarmSettings.isSyncGoogleCalendar()) {
                alarmMap = alarmCache;
                return;
            }

            // Watches the device calendar from now on (once: an earlier registration is dropped).
            calendarStore.unregisterObserver();
            calendarStore.registerObserver();
            Map<Long, AlarmItem2> events = calendarStore.refreshEvents(context);

            // A null result from the calendar store leaves only the stored alarms.
            if (events == null) {
                alarmMap = alarmCache;
                return;
            }

            // Schedule calendar alarms
            for (Map.Entry<Long, AlarmItem2> entry : events.entrySet()) {
                AlarmItem2 alarm = entry.getValue();
                alarm.setId(ClockViewRegistry.this.nextId());
                alarmCache.put(alarm.getId(), alarm);

                for (AlarmItem item : alarm.calendarEvents) {
                    // Each event of a loaded calendar alarm is scheduled, whatever its vibrate
                    // flag.
                    item.scheduleAlarm(context);
                }
            }

            alarmMap = alarmCache;
        }
    }

    /**
     * Removes alarms with no first item or a negative next time from the given list in place, then
     * sorts the rest by next time, soonest first.
     */
    private List<AlarmItem2> filterAndSortAlarms(List<AlarmItem2> alarms) {
        if (alarms == null || alarms.isEmpty()) {
            return alarms;
        }

        List<AlarmItem2> alarmsToRemove = new ArrayList<>();
        // Captured once so the filter and every comparison use the same instant.
        final long now = System.currentTimeMillis();

        for (AlarmItem2 alarm : alarms) {
            AlarmItem firstItem = alarm.getFirstItem();
            if ((firstItem == null) || (firstItem.scene.computeNextTime(now) < 0)) {
                alarmsToRemove.add(alarm);
            }
        }

        alarms.removeAll(alarmsToRemove);
        Collections.sort(alarms, new Comparator() {
            @Override
            public int compare(Object object1, Object object2) {
                return compareAlarms((AlarmItem2) object1, (AlarmItem2) object2);
            }

            public int compareAlarms(AlarmItem2 alarm1, AlarmItem2 alarm2) {
                AlarmItem item1 = alarm1.getFirstItem();
                AlarmItem item2 = alarm2.getFirstItem();

                // If only one item is null, that alarm sorts after the other; two nulls compare
                // equal.
                if ((item1 == null) || (item2 == null)) {
                    if ((item1 != null) || (item2 != null)) {
                        if ((item1 != null) || (item2 == null)) {
                            return -1;
                        } else {
                            return 1;
                        }
                    } else {
                        return 0;
                    }
                }

                long next1 = item1.scene.computeNextTime(now);
                long next2 = item2.scene.computeNextTime(now);

                if (next1 > next2) {
                    return 1;
                } else if (next1 == next2) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        return alarms;
    }

    private int nextId() {
        return ++ClockViewRegistry.this.idCounter;
    }

    /**
     * Only refreshAlarms calls this, right before renumbering every alarm.
     */
    private void resetId() {
        ClockViewRegistry.this.idCounter = -1;
    }
}
