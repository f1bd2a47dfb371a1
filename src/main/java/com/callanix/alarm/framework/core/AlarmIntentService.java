/*
 * Handles alarm actions forwarded as intents. IntentService runs them one at a time on its worker
 * thread. A change-state intent loads the alarm from the id in its URI and is dropped if its
 * global id is stale. It then runs a state transition, or re-notifies the alarm when no state is
 * given. Show-and-dismiss opens MainActivity for the alarm and then dismisses it. Boot increments
 * the global id and runs the notifier's boot handling. Assist schedules work by request code. Any
 * other action does nothing.
 */
package com.callanix.alarm.framework.core;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.callanix.alarm.MainApp;
import com.callanix.alarm.ui.activity.MainActivity;

import unnamed.AlarmDatabase;
import unnamed.AlarmInstance;
import unnamed.AlarmNotifier;
import unnamed.AlarmScheduler;
import unnamed.ClockViewRegistry;
import unnamed.AlarmUtils;
import unnamed.IntentFactory;

public class AlarmIntentService extends IntentService {
    public AlarmIntentService() {
        super("AlarmIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Uses the application context from MainApp instead of the service's own context.
        Context context = MainApp.getGlobalContext();
        handleAction(context, intent);
    }

    private void handleAction(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        if ("com.smart.alarmclock.sleeptrack.free.change_state".equals(action)) {
            Uri uri = intent.getData();
            // An id of -1 means the URI carries no usable alarm id. The URI is parsed again for
            // the query below.
            if (uri == null || AlarmUtils.parseIdFromUri(uri) == -1L) {
                return;
            }
            AlarmInstance instance = AlarmDatabase.queryAlarm(context.getContentResolver(), AlarmUtils.parseIdFromUri(uri));
            if (instance == null) {
                return;
            }
            int globalId = ClockViewRegistry.getInstance().getGlobalId();
            // A missing extra defaults to -1, so the intent is dropped unless the registry's
            // global id is also -1.
            int intentGlobalId = intent.getIntExtra("intent.extra.alarm.global.id", -1);
            int intentState = intent.getIntExtra("intent.extra.alarm.state", -1);
            // Ignore state changes sent before the last global id change
            if (intentGlobalId != globalId) {
                return;
            }
            // A negative state, which includes a missing state extra, triggers a full notifyAlarm
            // instead of a state transition.
            if (intentState >= 0) {
                handleAlarmState(context, instance, intentState);
            } else {
                AlarmNotifier.notifyAlarm(context, instance, true);
            }
        } else if ("show_and_dismiss_alarm".equals(action)) {
            Uri uri = intent.getData();
            // A missing URI or a missing alarm leaves nothing to show, so the intent is dropped.
            if (uri == null) {
                return;
            }
            AlarmInstance instance = AlarmDatabase.queryAlarm(context.getContentResolver(), AlarmUtils.parseIdFromUri(uri));
            if (instance == null) {
                return;
            }
            // A null boxed alarmId is passed on as -1.
            long alarmId = instance.alarmId != null ? instance.alarmId.longValue() : -1L;
            Intent transIntent = IntentFactory.alarmIntentWithUri(context, MainActivity.class, alarmId, instance.getUri());
            // NEW_TASK is required to start an activity from a context that is not an activity.
            transIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(transIntent);
            AlarmNotifier.dismiss(context, instance);
        } else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            // After a reboot the global id moves on, so change-state intents that still carry the
            // old id fail the global id check above.
            ClockViewRegistry.getInstance().incrementGlobalId();
            AlarmNotifier.onBoot(context);
        } else if ("com.smart.alarmclock.sleeptrack.free.assist".equals(action)) {
            // Defaults to -1 when the extra is absent and is passed on unchanged.
            int requestId = intent.getIntExtra("requestId", -1);
            AlarmScheduler.getInstance(context).scheduleByCode(requestId);
        }
    }

    private void handleAlarmState(Context context, AlarmInstance instance, int state) {
        // States 5 and 6 both go to onDelayed. State 7 and any unknown code fall through to the
        // default case and do nothing. For example, the notification's snooze button sends 4,
        // which reaches onSnoozed, and its close button sends 9, which dismisses.
        switch (state) {
            case 0:
                AlarmNotifier.onSilence(context, instance);
                break;
            case 1:
                AlarmNotifier.onMissed(context, instance);
                break;
            case 2:
                AlarmNotifier.onAutoSnooze(context, instance);
                break;
            case 3:
                AlarmNotifier.onFired(context, instance);
                break;
            case 4:
                AlarmNotifier.onSnoozed(context, instance);
                break;
            case 5:
                AlarmNotifier.onDelayed(context, instance);
                break;
            case 6:
                AlarmNotifier.onDelayed(context, instance);
                break;
            case 8:
                AlarmNotifier.onRing(context, instance);
                break;
            case 9:
                AlarmNotifier.dismiss(context, instance);
                break;
            default:
                break;
        }
    }
}
