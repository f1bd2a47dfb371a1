/*
 * Handles taps on the alarm notification. Every broadcast first cancels notification 4096 and
 * stops the ringtone. For the click action, the button id chooses one of three paths: snooze,
 * which broadcasts state 4; dismiss, which broadcasts state 9 and cancels the snooze; or reopening
 * the alarm screen.
 */
package com.callanix.alarm.framework.core;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AlarmActivityHolder;
import unnamed.AlarmActivityLauncher;
import unnamed.AlarmDatabase;
import unnamed.AlarmInstance;
import unnamed.EventStatistics;
import unnamed.IntentFactory;
import unnamed.RingtonePlayer;
import unnamed.SnoozeManager;

public class NotificationMainReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Both extras default to 0 when they are missing.
        int buttonId = intent.getIntExtra("intent_button_id", 0);
        long alarmId = intent.getLongExtra("intent_instance_id", 0L);
        // The alarm is looked up on every broadcast, but only button 1003 uses the result.
        AlarmInstance alarmInstance = AlarmDatabase.queryAlarm(context.getContentResolver(), alarmId);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling the notification and stopping the ringtone happen before the action is
        // checked, so any action handled here silences the alarm.
        nm.cancel(4096);
        RingtonePlayer.getInstance(context).stop();
        if (action.equals("cm.notification.action.CLICK_ACTION")) {
            switch (buttonId) {
                case 1001:
                    EventStatistics.trackAlarmNoticeSleep();
                    // State 4 is the code that AlarmIntentService's state switch routes to
                    // onSnoozed.
                    context.sendBroadcast(IntentFactory.alarmStateIntent(context, "tag_snooze", alarmId, 4));
                    // Closes the ringing screen when the static holder references one.
                    if (AlarmActivityHolder.activity != null) {
                        AlarmActivityHolder.activity.finish();
                    }
                    break;
                case 1002:
                    EventStatistics.trackAlarmNoticeClose();
                    // State 9 is the code that AlarmIntentService's switch sends to dismiss.
                    context.sendBroadcast(IntentFactory.alarmStateIntent(context, "tag_dismiss", alarmId, 9));
                    SnoozeManager.getInstance(context).cancelSnooze();
                    if (AlarmActivityHolder.activity != null) {
                        AlarmActivityHolder.activity.finish();
                    }
                    break;
                case 1003:
                    if (alarmInstance != null) {
                        // Runs only when the alarm row was found. The returned intent is started
                        // as an activity.
                        Intent serviceIntent = AlarmActivityLauncher.launch(context, alarmInstance, true);
                        context.startActivity(serviceIntent);
                    }
                    break;
                default:
                    // An unknown button id returns after the alarm has already been silenced.
                    return;
            }
        }
    }
}
