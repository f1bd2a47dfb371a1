/*
 * Drives an alarm ringing screen inside a host Activity, following its lifecycle. start binds
 * views, prepares a clock receiver and loads the alarm named by the launch intent; onNewIntent
 * reloads for a newer alarm. resume registers the receiver and refreshes the clock, pause and stop
 * quiet the ringtone and release the wake lock, and unregisterReceivers undoes the registration.
 * The alarm field is shared by intent handling, the swipe callbacks and dismissal; setting it to
 * null marks the alarm as handled, so later dismiss or stop calls send no further broadcasts.
 * start must run before resume, because resume registers the receiver and filter that start
 * creates.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;
import com.callanix.alarm.ui.activity.SleepDetailsActivity;
import com.callanix.alarm.ui.views.plugin.ShowOPView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

//闹钟提示控制器

public class ReminderController {

    private Activity activity;
    private boolean screenOn;
    private RelativeLayout adLayout;
    private View closeView;
    private TextView hourView;
    private TextView dateView;
    private TextView eventView;
    private TextView timeModeView;
    private ShowOPView unlockView;
    private View rootLayout;
    private ImageView eventIcon;

    private AlarmInstance alarm;
    private long alarmId;
    private String alarmTimeText;
    private TimeTickReceiver timeTickReceiver;
    private IntentFilter intentFilter;
    private AdListener2 eventCallback;
    private Runnable pendingStopTask = null;
    /**
     * Non-null only while a screen-timeout restore is scheduled; this stops a second audio-stop
     * broadcast from overwriting the saved timeout.
     */
    private Runnable pendingTimeoutRestore = null;

    /**
     * The unchecked cast defers type errors to the assignment site, where a mismatched view type
     * throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T findViewById(int id) {
        return (T) activity.findViewById(id);
    }

    private Context getAppContext() {
        return MainApp.getGlobalContext();
    }

    public ReminderController(Activity activity) {
        this.activity = activity;
    }

    /**
     * bindViews must come first because handleIntent writes to eventIcon, unlockView and
     * eventView. The receiver is created here but only registered in resume.
     */
    public void start() {
        bindViews();
        // 接受时间更改事件。
        intentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        intentFilter.addAction("alarm_audio_stop");
        timeTickReceiver = new TimeTickReceiver();
        handleIntent(activity.getIntent());
    }

    /**
     * Counts a reminder display only for alarms whose scene type is not ALARM.
     */
    private void refreshNotificationState() {
        if (alarm != null && alarm.getSceneType().getId() != AlarmType.ALARM.getId()) {
            AppSettings.getInstance(activity).incrementAlarmReminderTimes();
        }
    }

    private void bindViews() {
        rootLayout = findViewById(R.id.layout_root);
        eventView = findViewById(R.id.tv_event);
        hourView = findViewById(R.id.time_hour);
        dateView = findViewById(R.id.tvDate);
        timeModeView = findViewById(R.id.tv_time_mode);
        adLayout = findViewById(R.id.ad_all);
        closeView = findViewById(R.id.close_view);
        unlockView = findViewById(R.id.layout_unlock);
        eventIcon = findViewById(R.id.iv_event);

        // Left swipe snoozes and right swipe dismisses; scene type 16 gets extra tracking on both
        // sides and opens sleep details on dismiss.
        unlockView.bindTouchView(unlockView);
        unlockView.setLinstener(new ShowOPView.OnOpListener() {
            @Override
            public void onLeft() {
                EventStatistics.trackAlarmClockSleep();
                // Broadcasts the snooze state for this alarmId with code 4, the counterpart of the
                // dismiss broadcast's code 9.
                Intent intent = IntentFactory.alarmStateIntent(activity, "tag_snooze", alarmId, 4);
                activity.sendBroadcast(intent);
                RingtonePlayer.getInstance(activity).stop();

                if (alarm != null && (alarm.getSceneType() != null) && (alarm.getSceneType() != null) && (alarm.getSceneType().getId() == 16)) {
                    EventStatistics.trackSleepAlarmSnooze();
                }
                // Clearing alarm before finishing means later pause, stop or dismissAlarm calls
                // see no alarm, so a snoozed alarm is never also dismissed.
                alarm = null;
                activity.finish();
            }

            @Override
            public void onRight() {
                if (alarm != null && (alarm.getSceneType() != null) && (alarm.getSceneType() != null) && (alarm.getSceneType().getId() == 16)) {
                    EventStatistics.trackSleepAlarmClose();
                    SleepDetailsActivity.start(activity, SleepMonitor.getInstance().getCurrentBean(), false);
                }
                dismiss();
            }
        });
    }

    public void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    /**
     * Synchronized because it replaces alarm and alarmId, which the callbacks read. A missing id
     * extra becomes 0 and a missing screen flag becomes true. If no stored alarm matches, the
     * activity finishes and returns before the sleep handling below.
     */
    private synchronized void handleIntent(Intent intent) {
        if (intent != null) {
            alarmId = intent.getLongExtra("id", 0L);
            screenOn = intent.getBooleanExtra("is_screen_on", true);

            if (intent.getBooleanExtra("is_from_notification", false)) {
                EventStatistics.trackAlarmNoticeShow();
            } else {
                EventStatistics.trackAlarmClockShow();
            }

            AlarmInstance instance = AlarmDatabase.getAlarm(activity.getContentResolver(), alarmId);
            if (instance == null) {
                activity.finish();
                return;
            }

            alarm = instance;

            AlarmType alarmType = AlarmType.fromId(alarm.getSceneType().getId());
            eventIcon.setImageResource(alarmType.getIconRes());
            // The snooze side is hidden for TIMER alarms, leaving only dismiss.
            unlockView.showLeft(!alarmType.isSameId(AlarmType.TIMER));
            int snoozeCount = ClockViewRegistry.getInstance().getSnoozeTimes(alarm);
            if (alarm.getSceneType().getId() == AlarmType.ALARM.getId() && snoozeCount >= AlarmDatabase.getSnoozeLimit(activity, alarm.alarmId.longValue())) {
            }

            alarmTimeText = AlarmUtils.formatEventText(activity, alarm.alarmId.longValue(), alarmType);
            eventView.setText(alarmTimeText);
            // Acquired on every loaded intent; stop releases it.
            AlarmWakeLock.acquireWakeupWakeLock(activity);

            refreshNotificationState();
        }

        // For scene type 16, ringing also ends the current sleep session and finishes all stored
        // sleep analysis records.
        if (alarm.getSceneType().getId() == 16) {
            SleepMonitor.getInstance().finishCurrentSleep();
            SleepAnalyseDao.getInstance(MainApp.getAppContext()).finishAll();
        }
    }

    public void resume() {
        refreshTime();
        // Registered on every resume; unregisterReceivers guards the matching unregister because
        // unregistering a receiver that is not registered throws.
        activity.registerReceiver(timeTickReceiver, intentFilter);
        if (unlockView != null) {
            unlockView.onResume();
        }

        // Clears pending snoozes and cancels notification 4096, since the alarm is now on screen.
        SnoozeManager.getInstance(activity).clear();
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(4096);

        HandlerUtils.removeCallbacks(pendingStopTask);
        pendingStopTask = null;
    }

    public void pause() {

        // Only non-ALARM types stop ringing when the screen is paused; a regular alarm keeps
        // ringing until the user swipes.
        if (alarm != null && alarm.getSceneType().getId() != AlarmType.ALARM.getId()) {
            RingtonePlayer.getInstance(activity).stop();
        }
        if (unlockView != null) {
            unlockView.onPause();
        }
    }

    public void dismiss() {
        dismissAlarm(true);
    }

    /**
     * Sends the dismiss broadcast (code 9) and stops the ringtone only if an alarm is still
     * pending, then always clears it; bFinish false keeps the activity open.
     */
    public void dismissAlarm(boolean bFinish) {
        if (alarm != null) {
            EventStatistics.trackAlarmClockClose();
            Intent intent = IntentFactory.alarmStateIntent(activity, "tag_dismiss", alarmId, 9);
            activity.sendBroadcast(intent);
            RingtonePlayer.getInstance(activity).stop();
        }
        alarm = null;
        if (bFinish) {
            activity.finish();
        }
    }

    public void stop() {
        if (pendingStopTask != null) {
            HandlerUtils.removeCallbacks(pendingStopTask);
            pendingStopTask = null;
        }

        if (alarm != null) {
            // remindMode is turned into a string by concatenation with an empty string.
            EventStatistics.getInstance(MainApp.getInstance()).trackEventPosition("reminder_stop", alarm.remindMode + "");
            AlarmActivityLauncher.onAlarmStopped(activity, alarm);
        }

        // Releases the wake lock taken in handleIntent, whether or not an alarm is still set.
        AlarmWakeLock.releaseWakeLock();
    }

    public void unregisterReceivers() {
        try {
            activity.unregisterReceiver(timeTickReceiver);
        } catch (Exception ignored) {
        }
        AdManager.getInstance().removeListener(1004, eventCallback);

    }

    private void refreshTime() {
        Calendar calendar = Calendar.getInstance();
        String clockText = AlarmUtils.formatClock(getAppContext(), calendar);
        String amPm = AlarmUtils.getAmPmMarker(activity, calendar);
        hourView.setText(clockText);
        timeModeView.setText(amPm);

        // Formats as year/month/day followed by the short weekday name in the default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd E");
        String str = simpleDateFormat.format(new Date(calendar.getTimeInMillis()));
        dateView.setText(str);
    }

    /**
     * ACTION_TIME_TICK arrives once a minute and refreshes the clock; the custom audio-stop action
     * lets the screen turn off again.
     */
    class TimeTickReceiver extends BroadcastReceiver {
        private TimeTickReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_TIME_TICK)) {
                refreshTime();
            } else if (action.equals("alarm_audio_stop")) {
                // Only when the alarm arrived with the screen off and no restore is pending: the
                // screen-off timeout is saved, set to 15000 ms, and restored 20000 ms later. The
                // restore clears the field first, so a later audio stop can schedule again. Any
                // exception is printed, and the keep-screen-on flag is still cleared.
                if (!screenOn && pendingTimeoutRestore == null) {
                    try {
                        final int originalTimeout = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
                        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15 * 1000);
                        pendingTimeoutRestore = new Runnable() {
                            @Override
                            public void run() {
                                pendingTimeoutRestore = null;
                                Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, originalTimeout);
                            }
                        };
                        HandlerUtils.postDelayed(pendingTimeoutRestore, 20 * 1000L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //不再保持屏幕常亮
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            }
        }
    }
}
