package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.callanix.alarm.ui.activity.AlarmReminderActivity;

/**
 * Opens the ringing screen and starts or skips the ringing of an instance; also keeps the
 * flashlight's ongoing notification (FlashlightController), whose button turns the light off.
 */
public class AlarmActivityLauncher {
    /** The torch is on: a notification says so, and its button sends the close-flashlight action. */
    public static void launch() {
        Context context = com.callanix.alarm.MainApp.getGlobalContext();
        android.widget.RemoteViews view = new android.widget.RemoteViews(context.getPackageName(),
                com.alarmclock.alarm.R.layout.view_notification_singlebutton);
        view.setTextViewText(com.alarmclock.alarm.R.id.notifi_title, context.getString(com.alarmclock.alarm.R.string.flashlight_on));
        view.setTextViewText(com.alarmclock.alarm.R.id.notifi_descr, context.getString(com.alarmclock.alarm.R.string.flashlight_off_hint));
        view.setImageViewResource(com.alarmclock.alarm.R.id.notifi_icon_bg, com.alarmclock.alarm.R.drawable.normal_ic_switch_flash_on);
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent.
        // setPackage limits delivery of the close action to this app.
        view.setOnClickPendingIntent(com.alarmclock.alarm.R.id.notifi_button, android.app.PendingIntent.getBroadcast(context, 0,
                new Intent("action_cm_notification_close_flashlight").setPackage(context.getPackageName()), android.app.PendingIntent.FLAG_UPDATE_CURRENT));
        // Ongoing, so the user cannot swipe it away. dismiss() removes it by the same notification
        // id.
        android.app.Notification notification = new android.support.v4.app.NotificationCompat.Builder(context, NotificationHelper.getChannelId(context))
                .setSmallIcon(com.alarmclock.alarm.R.drawable.normal_ic_notification_bedside_small).setContent(view).setOngoing(true).build();
        ((android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(com.alarmclock.alarm.R.id.notifi_flashlight, notification);
    }

    /** The torch is off: its notification goes. */
    public static void dismiss(Context context) {
        ((android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(com.alarmclock.alarm.R.id.notifi_flashlight);
    }

    /** Intent of the ringing screen for this instance (extras read by ReminderController). */
    public static Intent launch(Context context, AlarmInstance instance, boolean fromNotification) {
        // is_screen_on records whether the device was interactive at the moment the intent is
        // built.
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        Intent intent = new Intent(context, AlarmReminderActivity.class);
        intent.putExtra("id", instance.getSceneId());
        intent.putExtra("is_screen_on", pm.isInteractive());
        intent.putExtra("is_from_notification", fromNotification);
        // setFlags replaces any earlier flags. NEW_TASK is required when starting from a
        // non-activity context. NO_USER_ACTION keeps onUserLeaveHint from firing on the screen
        // being covered.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        return intent;
    }

    /** Rings: the sound plays, the notification is posted and the ringing screen opens. */
    public static void startAlarm(Context context, AlarmInstance instance) {
        // This is the state onAlarmStopped() tests for. It is stored before the sound, the
        // notification and the screen start.
        instance.alarmState = 3;
        AlarmDatabase.updateInstance(context.getContentResolver(), instance);
        RingtonePlayer.getInstance(context).play(instance.ringtoneUri, 0, true, true, null);
        AlarmNotifier.notifyAlarm(context, instance, false);
        context.startActivity(launch(context, instance, false));
    }

    /** A call is in progress: the instance is handed on as state 8 (delayed). */
    public static void skipAlarm(Context context, AlarmInstance instance) {
        // Only a broadcast is sent. The stored instance changes only if its receiver writes it.
        context.sendBroadcast(IntentFactory.alarmStateIntent(context, "tag_skip", instance.getSceneId(), 8));
    }

    /** The ringing screen was left unanswered: the notification and the floating reminder keep the alarm reachable. */
    public static void onAlarmStopped(Activity activity, AlarmInstance instance) {
        // The stored row is read, not the passed instance, whose state may be out of date. Only an
        // instance still in the state startAlarm() writes is notified again.
        AlarmInstance stored = AlarmDatabase.queryAlarm(activity.getContentResolver(), instance.getSceneId());
        if (stored != null && stored.alarmState == 3) {
            AlarmNotifier.notifyAlarm(activity, stored, true);
        }
    }
}
