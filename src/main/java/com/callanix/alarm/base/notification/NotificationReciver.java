package com.callanix.alarm.base.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alarmclock.alarm.R;
import com.callanix.alarm.framework.service.MainService;

/**
 * Registered by MainService: an alarm change refreshes its ongoing notification; the bedside
 * notification's close button removes that notification, the flashlight's turns the light off.
 */
public class NotificationReciver extends BroadcastReceiver {
    /**
     * Only the alarm-update action uses the service.
     */
    private final MainService service;

    public NotificationReciver(MainService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The constant comes first, so a null action matches nothing and is ignored. Unknown
        // actions are ignored too.
        if ("action_cm_widget_alarm_update".equals(action)) {
            service.updateNotification();
        } else if ("action_cm_notification_close_bedside".equals(action)) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The layout id R.id.notifi_bedside serves as the notification id; the bedside
            // notification must be posted under the same id.
            nm.cancel(R.id.notifi_bedside);
        } else if ("action_cm_notification_close_flashlight".equals(action)) {
            unnamed.FlashlightController.getInstance(context).turnOff();
        }
    }
}
