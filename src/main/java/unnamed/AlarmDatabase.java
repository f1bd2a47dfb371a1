package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.callanix.alarm.framework.core.ClockInfoProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the alarms through ClockInfoProvider: the scenes in the event (repeating),
 * calendar (dated) and healthy tables, and the alarm instances in the events table. A scene's
 * table is its soundUri and its columns its dayNames.
 */
public class AlarmDatabase {
    private static AlarmDatabase instance;

    /**
     * Created on first use. synchronized makes concurrent first calls share one instance.
     */
    public static synchronized AlarmDatabase getInstance() {
        if (instance == null) {
            instance = new AlarmDatabase();
        }
        return instance;
    }

    /**
     * Writes the scene as a row of its table under its own id (a new row when the id is -1 or
     * taken) and keeps the row id it gets.
     */
    public void saveItem(ContentResolver resolver, AlarmItem item) {
        AlarmScene scene = item.scene;
        Uri table = scene.getSoundUri();
        // A scene without a table is not saved, and its id stays as it was.
        if (table == null) {
            return;
        }
        Uri row = resolver.insert(table, toValues(scene));
        if (row != null) {
            // A failed insert (null URI) leaves the scene id unchanged, for example still -1.
            scene.setSceneId(ContentUris.parseId(row));
        }
    }

    public void deleteItem(ContentResolver resolver, long sceneId, Uri table) {
        // -1 marks a scene that was never written, so there is no row to delete.
        if (table == null || sceneId == -1) {
            return;
        }
        resolver.delete(ContentUris.withAppendedId(table, sceneId), null, null);
    }

    /**
     * All stored alarms: the scenes of the healthy table grouped by type (one group per scene type),
     * each scene of the event and calendar tables on its own.
     */
    public List<AlarmItem2> queryAlarms(Context context) {
        List<AlarmItem2> alarms = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // LinkedHashMap keeps the groups in the order their first scene appears. Scenes arrive
        // sorted by _id, so the groups follow the lowest id of each type.
        Map<Integer, List<AlarmItem>> groups = new LinkedHashMap<>();
        // The result is ordered as event scenes, then healthy groups, then calendar scenes.
        for (AlarmScene scene : queryScenes(resolver, AlarmContract.EVENT_URI)) {
            List<AlarmItem> single = new ArrayList<>();
            single.add(new AlarmItem(scene));
            alarms.add(new AlarmItem2(single));
        }
        for (AlarmScene scene : queryScenes(resolver, AlarmContract2.contentUri)) {
            addToGroup(groups, scene);
        }
        for (List<AlarmItem> group : groups.values()) {
            alarms.add(new AlarmItem2(group));
        }
        for (AlarmScene scene : queryScenes(resolver, AlarmCalendarContract.CALENDAR_URI)) {
            List<AlarmItem> single = new ArrayList<>();
            single.add(new AlarmItem(scene));
            alarms.add(new AlarmItem2(single));
        }
        return alarms;
    }

    private static void addToGroup(Map<Integer, List<AlarmItem>> groups, AlarmScene scene) {
        // Scenes are grouped by type id. For example, types 2, 5, 2 give a group of two scenes of
        // type 2, then a group of one of type 5.
        int type = scene.getSceneType().getId();
        List<AlarmItem> group = groups.get(type);
        if (group == null) {
            group = new ArrayList<>();
            groups.put(type, group);
        }
        group.add(new AlarmItem(scene));
    }

    private static List<AlarmScene> queryScenes(ContentResolver resolver, Uri table) {
        List<AlarmScene> scenes = new ArrayList<>();
        // Sorted by _id so the order is stable between calls. A null cursor gives an empty list.
        Cursor cursor = resolver.query(table, null, null, null, "_id");
        if (cursor == null) {
            return scenes;
        }
        try {
            while (cursor.moveToNext()) {
                scenes.add(fromCursor(cursor, table));
            }
        } finally {
            // Closed even when converting a row throws.
            cursor.close();
        }
        return scenes;
    }

    /** The scene of a row of table: a DateScene (PeriodScene for the time range type) of the calendar table, a DailyScene of the healthy table, a RepeatingScene of the event table. */
    static AlarmScene fromCursor(Cursor c, Uri table) {
        // alarm_type is read without an index check, so every table passed here must have that
        // column.
        int type = c.getInt(c.getColumnIndex("alarm_type"));
        AlarmScene scene;
        // The table URI alone decides the scene class, so this must be given the table the cursor
        // was queried from.
        if (AlarmCalendarContract.CALENDAR_URI.equals(table)) {
            scene = type == AlarmType.TIME_RANGE.getId() ? new PeriodScene() : new DateScene();
        } else if (AlarmContract2.contentUri.equals(table)) {
            scene = new DailyScene();
        } else {
            scene = new RepeatingScene();
        }
        scene.setSceneType(type);
        scene.setSceneId(c.getLong(c.getColumnIndex("_id")));
        // Columns the cursor lacks, or that hold null, keep the value the new scene starts with.
        for (String column : scene.getDayNames()) {
            int i = c.getColumnIndex(column);
            if (i < 0 || c.isNull(i)) {
                continue;
            }
            switch (column) {
                case "year": scene.setYear(c.getInt(i)); break;
                case "month": scene.setMonth(c.getInt(i)); break;
                case "day": scene.setDay(c.getInt(i)); break;
                case "hour": scene.setHour(c.getInt(i)); break;
                case "minutes": scene.setMinute(c.getInt(i)); break;
                case "enabled": scene.setEnabled(c.getInt(i) == 1); break;
                case "vibrate": scene.setVibrate(c.getInt(i) == 1); break;
                case "label": scene.setLabel(c.getString(i)); break;
                case "ringtone": scene.setRingtoneUri(Uri.parse(c.getString(i))); break;
                case "repeate_bit": scene.setRepeatDays(new RecurrenceRule(c.getInt(i))); break;
                case "alarm_describe": scene.setNote(c.getString(i)); break;
                // The casts require that aheadReminderMode is listed only by DateScene tables and
                // snoozeTimes only by RepeatingScene tables. Any other scene listing them throws
                // ClassCastException.
                case "aheadReminderMode": ((DateScene) scene).setAdvanceReminder(c.getInt(i)); break;
                case "snooze_state": scene.setSnoozeMinutes(c.getInt(i)); break;
                case "ringtone_length_mode": scene.setColorIndex(c.getInt(i)); break;
                case "remind_mode": scene.setPosition(c.getInt(i)); break;
                case "snoozeTimes": ((RepeatingScene) scene).setRepeatInterval(c.getInt(i)); break;
                default: break;
            }
        }
        return scene;
    }

    /** The row of a scene: one value per column of its table. */
    static ContentValues toValues(AlarmScene scene) {
        // sortIndex only sets the initial capacity of the values. It does not limit what is put.
        ContentValues v = new ContentValues(scene.sortIndex);
        for (String column : scene.getDayNames()) {
            switch (column) {
                // _id is written only for a scene that has one. With -1 it is left out and the
                // provider assigns a new id.
                case "_id": if (scene.getSceneId() != -1) v.put(column, scene.getSceneId()); break;
                case "year": v.put(column, scene.getYear()); break;
                case "month": v.put(column, scene.getMonth()); break;
                case "day": v.put(column, scene.getDay()); break;
                case "hour": v.put(column, scene.getHour()); break;
                case "minutes": v.put(column, scene.getMinute()); break;
                case "enabled": v.put(column, scene.isEnabled() ? 1 : 0); break;
                case "vibrate": v.put(column, scene.isVibrate() ? 1 : 0); break;
                case "label": v.put(column, scene.getLabel()); break;
                case "ringtone":
                    // A missing ringtone is stored as SQL NULL. fromCursor then skips it, and the
                    // read scene keeps its default.
                    if (scene.getRingtoneUri() == null) {
                        v.putNull(column);
                    } else {
                        v.put(column, scene.getRingtoneUri().toString());
                    }
                    break;
                // A scene without a repeat rule is stored as 0.
                case "repeate_bit": v.put(column, scene.getRepeatDays() == null ? 0 : scene.getRepeatDays().getValue()); break;
                case "alarm_type": v.put(column, scene.getSceneType().getId()); break;
                case "alarm_describe": v.put(column, scene.getNote()); break;
                case "aheadReminderMode": v.put(column, ((DateScene) scene).getAdvanceReminder()); break;
                case "snooze_state": v.put(column, scene.getSnoozeMinutes()); break;
                case "ringtone_length_mode": v.put(column, scene.getColorIndex()); break;
                case "remind_mode": v.put(column, scene.getPosition()); break;
                case "snoozeTimes": v.put(column, ((RepeatingScene) scene).getRepeatInterval()); break;
                default: break;
            }
        }
        return v;
    }

    /** The data URI of an alarm intent: the instance id plus its ringtone, so that intents for other ringtones differ. */
    public static Uri buildUri(long alarmId, Uri ringtoneUri) {
        // For example, id 5 with a ringtone gives the events URI of 5 plus the encoded ringtone as
        // the "ringtone" query parameter.
        Uri.Builder builder = EventsUri.buildUri(alarmId).buildUpon();
        if (ringtoneUri != null) {
            builder.appendQueryParameter("ringtone", ringtoneUri.toString());
        }
        return builder.build();
    }

    /** Writes a new alarm instance and returns it with its row id. */
    public static AlarmInstance insert(ContentResolver resolver, AlarmInstance instance) {
        Uri row = resolver.insert(EventsUri.CONTENT_URI, instance.toContentValues());
        if (row != null) {
            // A failed insert returns the instance with its id unchanged.
            instance.setSceneId(ContentUris.parseId(row));
        }
        return instance;
    }

    /** The alarm instance with that row id, or null. */
    public static AlarmInstance getAlarm(ContentResolver resolver, long instanceId) {
        Cursor cursor = resolver.query(EventsUri.buildUri(instanceId), AlarmInstance.COLUMNS, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read. An empty cursor gives null.
            return cursor.moveToFirst() ? new AlarmInstance(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public static AlarmInstance queryAlarm(ContentResolver resolver, long instanceId) {
        return getAlarm(resolver, instanceId);
    }

    /** The alarm instances that match selection (with its args), all when it is null. */
    public static List<AlarmInstance> getInstances(ContentResolver resolver, String selection, String[] selectionArgs) {
        List<AlarmInstance> instances = new ArrayList<>();
        Cursor cursor = resolver.query(EventsUri.CONTENT_URI, AlarmInstance.COLUMNS, selection, selectionArgs, null);
        if (cursor == null) {
            return instances;
        }
        try {
            while (cursor.moveToNext()) {
                instances.add(new AlarmInstance(cursor));
            }
        } finally {
            cursor.close();
        }
        return instances;
    }

    public static boolean updateInstance(ContentResolver resolver, AlarmInstance instance) {
        // True only when exactly one row changed. No row with that id gives false.
        return resolver.update(EventsUri.buildUri(instance.getSceneId()), instance.toContentValues(), null, null) == 1;
    }

    public static boolean deleteInstance(ContentResolver resolver, long instanceId) {
        return resolver.delete(EventsUri.buildUri(instanceId), null, null) == 1;
    }

    /** How often the repeating alarm alarmId may be snoozed (its snoozeTimes); 3 when unknown. */
    public static int getSnoozeLimit(Context context, long alarmId) {
        // This reads the scene's row in the event table, not an instance row, so alarmId must be a
        // scene id.
        Cursor cursor = context.getContentResolver().query(ContentUris.withAppendedId(AlarmContract.EVENT_URI, alarmId),
                new String[]{"snoozeTimes"}, null, null, null);
        if (cursor == null) {
            return 3;
        }
        try {
            // The result is also 3 when the row is missing or its snoozeTimes is null.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : 3;
        } finally {
            cursor.close();
        }
    }
}
