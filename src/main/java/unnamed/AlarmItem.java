package unnamed;

import android.content.Context;

import java.util.Calendar;

/**
 * One alarm time of an alarm group (AlarmItem2): it holds the scene and schedules its next ring.
 */
public class AlarmItem implements Cloneable {
    public AlarmScene scene;

    public AlarmItem(AlarmScene scene) {
        this.scene = scene;
    }

    /**
     * Writes the next ring of the scene as an alarm instance and hands it to AlarmNotifier.
     * A calendar reminder rings its minutes before the event. Returns null when the scene will
     * not ring again.
     */
    public AlarmInstance scheduleAlarm(Context context) {
        long now = System.currentTimeMillis();
        // A negative delta means the scene will not ring again, and nothing is written.
        long delta = scene.computeNextTime(now);
        if (delta < 0) {
            return null;
        }
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(now + delta);
        // A calendar reminder rings early. For example, an event at 10:00 with 15 minutes rings at
        // 9:45.
        if (scene instanceof CalendarEventItem) {
            time.add(Calendar.MINUTE, -((CalendarEventItem) scene).getMinutes());
        }
        AlarmInstance instance = new AlarmInstance(time, scene);
        instance.setLabel(scene.getLabel());
        instance.setVibrate(scene.isVibrate());
        instance.setRingtoneUri(scene.getRingtoneUri());
        // Inserted before scheduling, so AlarmNotifier gets the instance with its row id.
        instance = AlarmDatabase.insert(context.getContentResolver(), instance);
        AlarmNotifier.scheduleAlarm(context, instance);
        return instance;
    }

    /**
     * A calendar reminder is kept by the device calendar and only scheduled here; any other scene
     * is written to its table.
     */
    public void save(Context context) {
        if (scene instanceof CalendarEventItem) {
            scheduleAlarm(context);
        } else {
            AlarmDatabase.getInstance().saveItem(context.getContentResolver(), this);
        }
    }

    public AlarmItem copy() throws CloneNotSupportedException {
        // The copy gets the scene's own copy(), so edits to the copy's scene field do not change
        // this item. A null scene stays null.
        return new AlarmItem(scene == null ? null : scene.copy());
    }

    /** The row title: the alarm's label, or its type's name when it has none. */
    public String getDisplayTitle(android.content.Context context) {
        String label = scene.getLabel();
        // An empty label counts as none.
        return label == null || label.isEmpty() ? context.getString(scene.getSceneType().getTitleRes()) : label;
    }
}
