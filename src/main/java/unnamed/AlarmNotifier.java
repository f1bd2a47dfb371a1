/*
 * Moves stored alarm instances through their life: a fire time registered with AlarmManager, the
 * ringing notification and heads-up view, then snooze, call delay, missed or dismiss. Every
 * AlarmManager operation goes through statePendingIntent, keyed by instance id, so cancels must
 * rebuild the same tag and state that were set. The fire operation carries state 3, and onFired
 * arms a state 1 operation at the auto-silence time that leads to onMissed. Snooze and dismiss
 * disarm it through stopRinging. Finished instances are deleted and handed to
 * AlarmScheduler.scheduleNext, while rescheduled ones are updated in place and registered again.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.framework.core.NotificationMainReceiver;
import com.callanix.alarm.framework.service.AlarmCoreService;

import java.util.Calendar;

/**
 * State changes of alarm instances. Each handler is reached through the change_state broadcast
 * (AlarmMainReceiver, AlarmIntentService); the state codes are those of AlarmIntentService:
 * 0 silence, 1 missed, 2 auto-snooze, 3 fired, 4 snoozed, 5/6 delayed (waiting to fire),
 * 8 call in progress, 9 dismissed.
 */
public class AlarmNotifier {
    /**
     * A single fixed id, so only one ringing notification exists at a time; posting for another
     * instance replaces it, and clearNotification removes whichever is shown.
     */
    public static final int NOTIFICATION_ID = 4096;

    /** Registers the instance with AlarmManager; it fires as state 3 at its time. */
    public static void scheduleAlarm(Context context, AlarmInstance instance) {
        if (instance == null) {
            return;
        }
        // One pending instance per alarm: older instances of the same alarm are dropped.
        for (AlarmInstance other : AlarmDatabase.getInstances(context.getContentResolver(),
                "alarm_id = ? AND alarm_type = ?", alarmArgs(instance.alarmId, instance.getSceneType().getId()))) {
            // The instance itself can be among the query results; skipping its own id keeps it
            // while every sibling is cancelled and deleted. For example, if alarm 7 of type 1 has
            // instances 12 and 15, scheduling 15 removes 12.
            if (other.getSceneId() != instance.getSceneId()) {
                cancelInstance(context, other);
                AlarmDatabase.deleteInstance(context.getContentResolver(), other.getSceneId());
            }
        }
        register(context, instance);
    }

    /**
     * Registers only, without touching the database or siblings; scheduleImmediate uses it to
     * re-register instances already stored.
     */
    static void register(Context context, AlarmInstance instance) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long time = instance.getCalendar().getTimeInMillis();
        PendingIntent operation = statePendingIntent(context, "tag_fire", instance.getSceneId(), 3);
        // RTC_WAKEUP with wall-clock millis, so the alarm follows clock changes and wakes the
        // device.
        am.setExact(AlarmManager.RTC_WAKEUP, time, operation);
    }

    /** Cancels and removes every instance of the alarm with this id and type id. */
    public static void cancelAlarm(Context context, long alarmId, int type) {
        ContentResolver resolver = context.getContentResolver();
        for (AlarmInstance instance : AlarmDatabase.getInstances(resolver,
                "alarm_id = ? AND alarm_type = ?", alarmArgs(alarmId, type))) {
            cancelInstance(context, instance);
            AlarmDatabase.deleteInstance(resolver, instance.getSceneId());
        }
    }

    /** The instance that fires next, or null. */
    public static AlarmInstance getInstance() {
        return getCurrentAlarm();
    }

    /**
     * Linear scan for the earliest instance at or after now. Past-due instances are ignored, ties
     * keep the one listed first, and no match returns null. It reads through the global
     * application context rather than a caller's.
     */
    public static AlarmInstance getCurrentAlarm() {
        Context context = com.callanix.alarm.MainApp.getGlobalContext();
        AlarmInstance next = null;
        long now = System.currentTimeMillis();
        for (AlarmInstance instance : AlarmDatabase.getInstances(context.getContentResolver(), null, null)) {
            long time = instance.getCalendar().getTimeInMillis();
            if (time >= now && (next == null || time < next.getCalendar().getTimeInMillis())) {
                next = instance;
            }
        }
        return next;
    }

    public static void clearNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(NOTIFICATION_ID);
    }

    /** Posts the ringing notification (snooze / dismiss buttons); headsUp also floats it on screen. */
    public static void notifyAlarm(Context context, AlarmInstance instance, boolean headsUp) {
        String title = instance.getLabelOrDefault(context);
        String time = AlarmUtils.formatClock(context, instance.getCalendar());
        // The request code is the instance id cast to int, so each instance gets its own content
        // PendingIntent.
        PendingIntent content = PendingIntent.getActivity(context, (int) instance.getSceneId(),
                AlarmActivityLauncher.launch(context, instance, true), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationHelper.getChannelId(context))
                .setSmallIcon(R.drawable.normal_ic_notification_common)
                .setContentTitle(title)
                .setContentText(time)
                .setOngoing(true)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(content)
                .addAction(0, context.getString(R.string.alarm_snooze), buttonIntent(context, instance, 1001))
                .addAction(0, context.getString(R.string.alarm_dismiss), buttonIntent(context, instance, 1002));
        Notification notification = builder.build();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(NOTIFICATION_ID, notification);
        if (headsUp) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_float_reminder, null);
            ((TextView) view.findViewById(R.id.tv_title)).setText(title);
            ((TextView) view.findViewById(R.id.tv_time)).setText(time);
            // The auto-silence span is passed as minutes × 60, so 10 minutes becomes 600.
            SnoozeManager.getInstance(context).show(new HeadsUpNotification(instance.getSceneId(), notification,
                    view, instance.getAutoSilenceMinutes(context) * 60L, false));
        }
    }

    public static void onBoot(Context context) {
        // Re-registers stored instances and creates instances for switched-on alarms that lack
        // one.
        AlarmScheduler.getInstance(context).scheduleImmediate();
    }

    /** Sound stops; the ringing screen may let the display turn off. */
    public static void onSilence(Context context, AlarmInstance instance) {
        RingtonePlayer.getInstance(context).stop();
        context.sendBroadcast(new Intent("alarm_audio_stop").setPackage(context.getPackageName()));
    }

    /** Rang out unanswered: recorded as missed, then the alarm moves on like a dismiss and its ringing screen closes. */
    public static void onMissed(Context context, AlarmInstance instance) {
        // Ringing stops before the instance is recorded and removed, so the missed entry is made
        // from the instance as it stood.
        stopRinging(context, instance);
        MissedAlarmManager.getInstance().addMissedAlarm(instance, context);
        finishInstance(context, instance);
        if (AlarmActivityHolder.activity != null) {
            AlarmActivityHolder.activity.finish();
        }
    }

    public static void onAutoSnooze(Context context, AlarmInstance instance) {
        // Goes through onSnoozed, so an automatic snooze also raises the snooze count.
        onSnoozed(context, instance);
    }

    /** Comes due: the core service takes the wake lock and starts the ringing. */
    public static void onFired(Context context, AlarmInstance instance) {
        Intent start = IntentFactory.alarmIntent(context, AlarmCoreService.class, instance.getSceneId())
                .setAction("cm_alarm_start");
        ServiceLauncher.startServiceSafely(context, start);
        // The missed check runs auto-silence minutes after this call. If nothing stops the ringing
        // first, state 1 arrives and onMissed runs.
        Calendar silenceAt = Calendar.getInstance();
        silenceAt.add(Calendar.MINUTE, instance.getAutoSilenceMinutes(context));
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.setExact(AlarmManager.RTC_WAKEUP, silenceAt.getTimeInMillis(),
                statePendingIntent(context, "tag_missed", instance.getSceneId(), 1));
    }

    /** Snoozed: rings again after the instance's snooze minutes; the snooze count goes up. */
    public static void onSnoozed(Context context, AlarmInstance instance) {
        stopRinging(context, instance);
        ClockViewRegistry.getInstance().incrementSnoozeTimes(instance);
        // State 4 marks a snoozed instance. reschedule stores it and registers the new time.
        reschedule(context, instance, 4);
    }

    /** Waiting to fire (timer, delayed alarm): registered with AlarmManager. */
    public static void onDelayed(Context context, AlarmInstance instance) {
        scheduleAlarm(context, instance);
    }

    /** A call is in progress: the alarm stops and comes back after its delay. */
    public static void onRing(Context context, AlarmInstance instance) {
        stopRinging(context, instance);
        // State 5 is one of the delayed codes. The instance returns after the same delay minutes a
        // snooze uses.
        reschedule(context, instance, 5);
    }

    /** Dismissed: sound and screen stop, a repeating alarm moves to its next time, a one-off is switched off. */
    public static void dismiss(Context context, AlarmInstance instance) {
        stopRinging(context, instance);
        finishInstance(context, instance);
    }

    private static void reschedule(Context context, AlarmInstance instance, int state) {
        // Starts from the current time, including its seconds and millis, so the new time is
        // exactly now plus the delay. A snooze at 7:00:20 with a 5 minute delay rings at 7:05:20.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MINUTE, instance.getDelayMinutes());
        instance.setFromCalendar(next);
        instance.alarmState = state;
        // The updated row must be stored before scheduleAlarm, which re-reads instances of the
        // same alarm to drop the others.
        AlarmDatabase.updateInstance(context.getContentResolver(), instance);
        scheduleAlarm(context, instance);
    }

    private static void finishInstance(Context context, AlarmInstance instance) {
        cancelInstance(context, instance);
        AlarmDatabase.deleteInstance(context.getContentResolver(), instance.getSceneId());
        // alarmId is a boxed Long; an instance without one is deleted, but no next time is
        // computed for it.
        if (instance.alarmId != null) {
            AlarmScheduler.getInstance(context).scheduleNext(instance.alarmId, instance.getSceneType().getId());
        }
    }

    private static void stopRinging(Context context, AlarmInstance instance) {
        RingtonePlayer.getInstance(context).stop();
        clearNotification(context);
        SnoozeManager.getInstance(context).clear();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Disarms the missed check from onFired, so a snooze or dismiss before auto-silence never
        // reports the alarm as missed.
        am.cancel(statePendingIntent(context, "tag_missed", instance.getSceneId(), 1));
        Intent stop = IntentFactory.alarmIntent(context, AlarmCoreService.class, instance.getSceneId())
                .setAction("cm_alarm_stop");
        // Asks the core service to stop its ringing work and release what onFired's start set up.
        ServiceLauncher.startServiceSafely(context, stop);
    }

    /**
     * Both possible operations for the instance are cancelled, since either may be pending
     * depending on whether it has fired.
     */
    private static void cancelInstance(Context context, AlarmInstance instance) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(statePendingIntent(context, "tag_fire", instance.getSceneId(), 3));
        am.cancel(statePendingIntent(context, "tag_missed", instance.getSceneId(), 1));
    }

    private static PendingIntent statePendingIntent(Context context, String tag, long instanceId, int state) {
        // FLAG_UPDATE_CURRENT with the instance id as request code lets a later call rebuild an
        // equal PendingIntent, which AlarmManager.cancel needs to find the registered one.
        return PendingIntent.getBroadcast(context, (int) instanceId,
                IntentFactory.alarmStateIntent(context, tag, instanceId, state), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent buttonIntent(Context context, AlarmInstance instance, int buttonId) {
        Intent intent = new Intent(context, NotificationMainReceiver.class)
                .setAction("cm.notification.action.CLICK_ACTION")
                .putExtra("intent_button_id", buttonId)
                .putExtra("intent_instance_id", instance.getSceneId());
        // The request code is the button id, not the instance, so every notification shares two
        // button PendingIntents. FLAG_UPDATE_CURRENT rewrites their extras to the latest instance
        // id.
        return PendingIntent.getBroadcast(context, buttonId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static String[] alarmArgs(Long alarmId, int type) {
        // Builds the selection arguments for the alarm_id and alarm_type query, in that order; a
        // null alarmId turns into the text "null".
        return new String[]{String.valueOf(alarmId), String.valueOf(type)};
    }

}
