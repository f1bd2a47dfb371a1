/*
 * Receives alarm broadcasts and forwards each one to AlarmIntentService, which does the work off
 * the receiver thread. The forwarded intent copies the action and only the data and extras that
 * action needs.
 */
package com.callanix.alarm.framework.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.callanix.alarm.MainApp;

import unnamed.AlarmUtils;
import unnamed.ServiceLauncher;

public class AlarmMainReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // The intent names AlarmIntentService explicitly and is restricted to this package.
        Intent serviceIntent = new Intent(MainApp.getGlobalContext(), AlarmIntentService.class);
        serviceIntent.setPackage(context.getPackageName());
        serviceIntent.setAction(action);
        if ("com.smart.alarmclock.sleeptrack.free.change_state".equals(action)) {
            Uri uri = intent.getData();
            // Applies the same id check the service does, so an invalid change-state broadcast
            // never starts the service.
            if (uri == null || AlarmUtils.parseIdFromUri(uri) == -1L) {
                return;
            }
            serviceIntent.setData(uri);
            int globalId = intent.getIntExtra("intent.extra.alarm.global.id", -1);
            int intentState = intent.getIntExtra("intent.extra.alarm.state", -1);
            serviceIntent.putExtra("intent.extra.alarm.global.id", globalId);
            serviceIntent.putExtra("intent.extra.alarm.state", intentState);
        } else if ("show_and_dismiss_alarm".equals(action)) {
            Uri uri = intent.getData();
            // The URI may be null here. The service checks it and drops the intent if it is null.
            serviceIntent.setData(uri);
        } else if ("com.smart.alarmclock.sleeptrack.free.assist".equals(action)) {
            int requestId = intent.getIntExtra("requestId", -1);
            serviceIntent.putExtra("requestId", requestId);
        }
        // Boot and unknown actions are forwarded with only their action. The service ignores
        // actions it does not know.
        ServiceLauncher.startServiceSafely(context, serviceIntent);
    }
}
