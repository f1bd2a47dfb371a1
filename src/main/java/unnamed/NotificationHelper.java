/*
 * Makes sure the shared notification channel exists before its id is handed out; below API 26 the
 * id is returned without touching any channel.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.alarmclock.alarm.R;

/**
 * The app's one notification channel (alarms, missed alarms, bedside clock, stopwatch).
 */
public class NotificationHelper {
    public static final String CHANNEL_ID = "alarm_clock";

    public static String getChannelId(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            createChannel(context);
        }
        return CHANNEL_ID;
    }

    @TargetApi(26)
    private static void createChannel(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created only once, and an existing one is kept as it is, so later changes
        // to its name, importance or sound here do not reach devices that already have it.
        if (nm.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_alarm), NotificationManager.IMPORTANCE_HIGH);
            // The channel is created silent, with no sound or audio attributes.
            channel.setSound(null, null);
            nm.createNotificationChannel(channel);
        }
    }
}
