/*
 * Wraps a ReminderController in the activity lifecycle. The controller is created and started once
 * in onCreate, then follows each later step: new intent, resume, pause and stop.
 * AlarmActivityHolder is given this instance and told of its resume, pause and destroy.
 */
package com.callanix.alarm.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.alarmclock.alarm.R;

import unnamed.ActivityCleaner;
import unnamed.AlarmActivityHolder;
import unnamed.ReminderController;

/**
 * The ringing screen: hosts ReminderController (clock, swipe to snooze or dismiss) over the lock
 * screen. Started by AlarmActivityLauncher with the extras id, is_screen_on, is_from_notification.
 */
public class AlarmReminderActivity extends Activity {
    private ReminderController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These window flags let the screen appear over the keyguard, switch the display on and
        // keep it on while the activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_alarm_reminder);
        AlarmActivityHolder.activity = this;
        ActivityCleaner.add(this);
        controller = new ReminderController(this);
        controller.start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent first means later getIntent calls see the new extras, not
        // those from the first start.
        setIntent(intent);
        controller.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AlarmActivityHolder.onResume(this);
        controller.resume();
    }

    @Override
    protected void onPause() {
        // The controller is paused and its receivers unregistered before the holder hears of the
        // pause.
        controller.pause();
        controller.unregisterReceivers();
        AlarmActivityHolder.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        controller.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        AlarmActivityHolder.onDestroy(this);
        ActivityCleaner.remove(this);
        super.onDestroy();
    }
}
