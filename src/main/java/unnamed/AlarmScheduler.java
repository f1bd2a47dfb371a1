package unnamed;

import android.content.ContentResolver;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Puts the switched-on alarms into AlarmManager: stored instances are registered again (app start,
 * boot), and every switched-on alarm without a pending instance gets one at its next time.
 */
public class AlarmScheduler {
    private final Context context;

    private AlarmScheduler(Context context) {
        // Only the application context is kept, and a new scheduler is built per call, so no
        // scheduler holds an activity.
        this.context = context.getApplicationContext();
    }

    public static AlarmScheduler getInstance(Context context) {
        return new AlarmScheduler(context);
    }

    public void scheduleImmediate() {
        ContentResolver resolver = context.getContentResolver();
        Set<String> pending = new HashSet<>();
        // Stored instances are registered first and remembered by alarm id and type, so the loop
        // below does not make a second instance for them.
        for (AlarmInstance stored : AlarmDatabase.getInstances(resolver, null, null)) {
            AlarmNotifier.register(context, stored);
            pending.add(stored.alarmId + "#" + stored.getSceneType().getId());
        }
        for (AlarmItem2 group : ClockViewRegistry.getInstance().getAlarms(context)) {
            // Calendar events are not scheduled here.
            if (group.isCalendarAlarm() || group.getAlarmItems() == null) {
                continue;
            }
            for (AlarmItem item : group.getAlarmItems()) {
                AlarmScene scene = item.scene;
                // The switch of an alarm is its vibrate flag, as in ClockViewRegistry.addAlarm.
                if (scene.isVibrate() && !pending.contains(scene.getSceneId() + "#" + scene.getSceneType().getId())) {
                    item.scheduleAlarm(context);
                }
            }
        }
    }

    /** The assist action: registers the stored instance whose id is the request code. */
    public void scheduleByCode(int requestId) {
        AlarmInstance stored = AlarmDatabase.queryAlarm(context.getContentResolver(), requestId);
        if (stored != null) {
            AlarmNotifier.scheduleAlarm(context, stored);
        }
    }

    /** After an instance is done: a repeating alarm gets its next time, a one-off is switched off. */
    public void scheduleNext(long alarmId, int type) {
        for (AlarmItem2 group : ClockViewRegistry.getInstance().getAlarms(context)) {
            if (group.isCalendarAlarm() || group.getAlarmItems() == null) {
                continue;
            }
            for (AlarmItem item : group.getAlarmItems()) {
                AlarmScene scene = item.scene;
                if (scene.getSceneId() != alarmId || scene.getSceneType().getId() != type) {
                    continue;
                }
                // Only the first matching scene is handled; the return ends the search.
                if (scene.getRepeatDays() != null && scene.getRepeatDays().isRepeating()) {
                    item.scheduleAlarm(context);
                } else {
                    // A one-off alarm is switched off and stored through updateAlarm.
                    scene.setVibrate(false);
                    ClockViewRegistry.getInstance().updateAlarm(group, context);
                }
                return;
            }
        }
    }
}
