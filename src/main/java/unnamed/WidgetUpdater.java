/*
 * Lazily created single instance that asks widgets to refresh by sending two broadcasts: first one
 * carrying the alarm instance id, then a general alarm update with no extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class WidgetUpdater {
    private static WidgetUpdater sInstance;

    public static WidgetUpdater getInstance() {
        if (sInstance == null) {
            sInstance = new WidgetUpdater();
        }
        return sInstance;
    }

    public void sendUpdate(Context context, long alarmInstanceId) {
        Intent intent = new Intent("action_cm_widget_update");
        intent.putExtra("alarmInstanceID", alarmInstanceId);
        context.sendBroadcast(intent);
        context.sendBroadcast(new Intent("action_cm_widget_alarm_update"));
    }
}
