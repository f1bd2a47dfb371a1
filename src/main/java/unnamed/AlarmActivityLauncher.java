package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.callanix.alarm.ui.activity.AlarmReminderActivity;

/**
 * Opens the ringing screen and starts or skips the ringing of an instance.
 */
public class AlarmActivityLauncher {

    /** Intent of the ringing screen for this instance (extras read by ReminderController). */
    public static Intent launch(Context context, AlarmInstance instance, boolean fromNotification) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        Intent intent = new Intent(context, AlarmReminderActivity.class);
        intent.putExtra("id", instance.getSceneId());
        intent.putExtra("is_screen_on", pm.isInteractive());
        intent.putExtra("is_from_notification", fromNotification);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        return intent;
    }

    /** Rings: the sound plays, the notification is posted and the ringing screen opens. */
    public static void startAlarm(Context context, AlarmInstance instance) {
        instance.alarmState = 3;
        AlarmDatabase.updateInstance(context.getContentResolver(), instance);
        RingtonePlayer.getInstance(context).play(instance.ringtoneUri, 0, true, true, null);
        AlarmNotifier.notifyAlarm(context, instance, false);
        context.startActivity(launch(context, instance, false));
    }

    /** A call is in progress: the instance is handed on as state 8 (delayed). */
    public static void skipAlarm(Context context, AlarmInstance instance) {
        context.sendBroadcast(IntentFactory.alarmStateIntent(context, "tag_skip", instance.getSceneId(), 8));
    }

    /** The ringing screen went away unanswered: the notification keeps the alarm reachable. */
    public static void onAlarmStopped(Activity activity, AlarmInstance instance) {
        AlarmInstance stored = AlarmDatabase.queryAlarm(activity.getContentResolver(), instance.getSceneId());
        if (stored != null && stored.alarmState == 3) {
            AlarmNotifier.notifyAlarm(activity, stored, false);
        }
    }
}
