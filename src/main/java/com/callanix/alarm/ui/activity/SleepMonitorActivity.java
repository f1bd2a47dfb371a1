/*
 * Runs the screen shown during a sleep session: a clock, the time left until the SleepMonitor's
 * start time, the wake-up time and a waveform driven by amplitude callbacks. onCreate hooks the
 * activity up as listener to the SleepMonitor singleton, the MessageCenter and a broadcast
 * receiver, and onDestroy unregisters the last two. The monitoring flag gates the per-tick redraw:
 * drag and scroll gestures clear it, opening the drag layout sets it again. The session ends
 * through the back key, the home key, the drag layout closing or MessageCenter message 3007, and
 * each path records a distinct close reason.
 */
package com.callanix.alarm.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.alarmclock.alarm.R;
import com.callanix.alarm.data.bean.SleepAnalyseBean;
import com.callanix.alarm.module.sleep.view.SleepMonitorDragLayout;
import com.callanix.alarm.module.sleep.view.WaveformView;
import com.callanix.alarm.ui.views.widget.SleepDigitalTimeView;

import java.util.Calendar;
import java.util.Locale;

import unnamed.ClockViewRegistry;
import unnamed.AlarmUtils;
import unnamed.EventStatistics;
import unnamed.MessageCenter;
import unnamed.SleepDataListener;
import unnamed.SleepMonitor;
import unnamed.TextHelper;

public class SleepMonitorActivity extends AppCompatActivity implements MessageCenter.MessageListener, SleepMonitorDragLayout.OnDragLayoutListener, SleepMonitorDragLayout.SleepMonitorDragLayoutCallback, SleepDataListener {
    private SleepDigitalTimeView digitalTimeView;
    private TextView remainTimeText;
    private TextView wakeUpTimeText;
    private WaveformView waveformView;
    private SleepMonitorDragLayout dragLayout;

    private String lastRemainText;
    /**
     * Starts true so the first tick in onCreate draws. While false, onTimeTick skips both the
     * countdown and the clock update.
     */
    private boolean monitoring = true;

    private BroadcastReceiver systemEventReceiver;
    private SleepMonitor sleepManager;

    /**
     * NEW_TASK is added so callers holding a non-activity Context, such as a service or receiver,
     * can launch this screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SleepMonitorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sleep_monitor);

        // The listener is set before the views are looked up, so an amplitude callback can arrive
        // while waveformView is still null; onAmplitudeChanged checks for that.
        sleepManager = SleepMonitor.getInstance();
        sleepManager.setListener(this);

        digitalTimeView = (SleepDigitalTimeView) findViewById(R.id.main_digital_time_view);
        remainTimeText = (TextView) findViewById(R.id.txt_remain_time);
        wakeUpTimeText = (TextView) findViewById(R.id.txt_wake_up_time);
        waveformView = (WaveformView) findViewById(R.id.waveformview);
        dragLayout = (SleepMonitorDragLayout) findViewById(R.id.drag_layout);
        dragLayout.setOnDragLayoutListener(this);
        dragLayout.setSleepMonitorDragLayoutCallback(this);
        MessageCenter.getInstance().register(this);
        // Both calls run once here so the texts show up straight away instead of waiting for the
        // first tick message.
        updateWakeUpTime();
        onTimeTick(Calendar.getInstance());
        registerSystemEventReceiver();
    }

    /**
     * Picks a format by size. From 172800000 ms (two days) up it shows whole days with unit_day,
     * from 86400000 ms one day with unit_day_by_one, below that hours, minutes and seconds. For
     * example 3725000 ms gives h=1, j=2, k=5, and 90061000 ms gives "1 " plus unit_day_by_one.
     */
    private void updateRemainTime(long time) {
        String remainTime;
        if (time >= 172800000L) {
            remainTime = String.format(Locale.getDefault(), "%d ", time / 86400000L)
                    + getResources().getString(R.string.unit_day);
        } else if (time >= 86400000L) {
            remainTime = String.format(Locale.getDefault(), "%d ", time / 86400000L)
                    + getResources().getString(R.string.unit_day_by_one);
        } else {
            int h = (int) (time / 3600000L);
            int j = (int) ((time % 3600000L) / 60000L);
            int k = (int) ((time % 60000L) / 1000L);
            remainTime = AlarmUtils.formatHourMinuteSecond(h, j, k);
        }
        // Skips setText when the text matches the last one shown, which is common in the day
        // formats where ticks change nothing.
        if (!TextHelper.isEmpty(lastRemainText) && TextHelper.isEqual(lastRemainText, remainTime)) {
            return;
        }

        remainTimeText.setText(remainTime);
        lastRemainText = remainTime;
    }

    /**
     * Nothing is written when there is no current bean, so the layout's default text stays.
     */
    private void updateWakeUpTime() {
        SleepAnalyseBean bean = sleepManager.getCurrentBean();
        if (bean != null) {
            String time = AlarmUtils.formatTimeOfDay(this, bean.getDateCalendar());
            String timeStr = String.format(getString(R.string.sleep_wake_up), time);
            wakeUpTimeText.setText(timeStr);
        }
    }

    private void registerSystemEventReceiver() {
        systemEventReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                switch (intent.getAction()) {
                    case Intent.ACTION_SCREEN_OFF:
                        sleepManager.onPause();
                        break;

                    case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                        // The home key sends this broadcast with a reason extra containing "home".
                        // Other reasons, such as the recent-apps key, fall through and are
                        // ignored.
                        String reason = intent.getStringExtra("reason");
                        if (reason == null) {
                            return;
                        }
                        if (reason.contains("home")) {
                            // The session is stopped before finish so that leaving through home
                            // does not leave monitoring running in the background.
                            endSleepSession();
                            EventStatistics.trackSleepPageClose("home");
                            finish();
                        }
                        break;
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(systemEventReceiver, filter);
    }

    @Override
    public void onAmplitudeChanged(int amplitude) {
        if (waveformView != null) {
            // Scales the raw amplitude by 80 and caps it at 1, so 40 becomes 0.5 and anything from
            // 80 up becomes 1.
            float amp = amplitude * 1.0f / 80;
            if (amp > 1) {
                amp = 1;
            }
            waveformView.updateAmplitude(amp);
        }
    }

    @Override
    public void onTimeTick(Calendar calendar) {
        // Stays -1 unless a current bean exists, and a negative value makes this tick redraw
        // nothing.
        long time = -1;
        if (sleepManager != null && sleepManager.getCurrentBean() != null) {
            time = sleepManager.getStartTime();
        }
        if (time >= 0 && monitoring) {
            long remain = time - System.currentTimeMillis();
            updateRemainTime(remain);
            digitalTimeView.updateTime(calendar);
            digitalTimeView.invalidate();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // If the manager stopped monitoring while the screen was away, the page closes. Otherwise
        // the manager's timer is restarted.
        if (!sleepManager.isMonitoring()) {
            abandonSession();
        } else {
            SleepMonitor.getInstance().restartTimer();
        }
        monitoring = true;
        sleepManager.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageCenter.getInstance().unregister(this);
        try {
            // The exception is ignored because unregistering a receiver that is not registered
            // throws IllegalArgumentException.
            unregisterReceiver(systemEventReceiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        endSleepSession();
        EventStatistics.trackSleepPageClose("back");
    }

    private void endSleepSession() {
        // Elapsed time since the bean's start, in whole minutes. Under 15 minutes, for example 14
        // minutes 59 seconds, shows the short-nap hint.
        if ((System.currentTimeMillis() - sleepManager.getCurrentBean().getStartTime()) / 1000 / 60 < 15) {
            Toast.makeText(this, R.string.hint_short_nap, Toast.LENGTH_LONG).show();
        }
        // Cleared first so that a tick arriving during shutdown does not redraw the countdown.
        monitoring = false;
        sleepManager.stopSleep(true);
        ClockViewRegistry.getInstance().endAlarm(this);
    }

    @Override
    public long obtainMsgLevel() {
        return 2001L;
    }

    @Override
    public long obtainMsgId() {
        return 997L;
    }

    @Override
    public boolean handleMsg(Object sender, int msg, int subMsg, Object... args) {
        switch (msg) {
            case 3007:
                monitoring = false;
                EventStatistics.trackSleepPageClose("alarm");
                finish();
                break;
        }
        return false;
    }

    @Override
    public void onOpened() {
        monitoring = true;
    }

    /**
     * Closing the drag layout is the explicit stop gesture, so it is tracked both as a page close
     * and as a sleep stop.
     */
    @Override
    public void onClosed() {
        endSleepSession();
        EventStatistics.trackSleepPageClose("stop");
        EventStatistics.trackSleepStop();
        finish();
    }

    @Override
    public void onDrag(int progress) {
        monitoring = false;
    }

    @Override
    public void onScroll() {
        monitoring = false;
    }

    private void abandonSession() {
        monitoring = false;
        finish();
    }
}
