package com.callanix.alarm.ui.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.alarmclock.alarm.R;
import com.calleto.android.permission.RunTimePermissionUtils;
import com.callanix.alarm.ui.views.editor.RingtoneSelectorView;
import com.callanix.alarm.ui.views.main.RootView;

import java.util.Calendar;
import java.util.List;

import unnamed.AlarmItem2;
import unnamed.HomeNavigator;
import unnamed.PermissionNames;
import unnamed.ProgressView;
import unnamed.SleepManager;

/**
 * The launcher activity: hosts the home screen, the editor and the ringtone page through
 * HomeNavigator, which routes each launch intent.
 */
public class MainActivity extends AppCompatActivity implements ProgressView {
    private HomeNavigator navigator;
    private RootView rootView;
    private Toast message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rootView = (RootView) findViewById(R.id.root_view);
        navigator = new HomeNavigator(this);
        // The flag is true when recreated from saved state, so the navigator can tell a restore
        // from a fresh launch.
        navigator.routeIntent(getIntent(), savedInstanceState != null);
    }

    @Override
    public void onBackPressed() {
        // The navigator gets back first (e.g. closing a page); the activity handles it only when
        // the navigator declines.
        if (!navigator.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any permission result hides the loading indicator, whichever request showed it.
        setLoading(View.GONE);
        // Every result goes to SleepManager whatever the request code, so it must ignore codes
        // that are not its own.
        SleepManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        // Only a granted first permission of request 115 starts the music scan. An empty
        // grantResults (cancelled request) does nothing.
        if (requestCode == 115 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            RingtoneSelectorView.scanMusic(this);
        }
    }

    public void onAlarmUpdated(boolean edit, AlarmItem2 item, int mode, String tag) {
        navigator.showEditor(edit, item, mode, tag);
    }

    public void onCalendarChanged(Calendar day) {
        navigator.applyCalendar(day);
    }

    /** true: back from the ringtone page to the editor; false: show the ringtone page. */
    public void onViewToggled(boolean toEditor, View contentView) {
        navigator.toggleRingtone(toEditor, contentView);
    }

    /** After the editor or a secondary page has finished: back to the home screen. */
    public void onSaveState(Bundle state) {
        navigator.showHome(state, -1);
    }

    /**
     * Asks for the calendar permission through the permission flow when it is missing; the
     * settings page opens only for a denied permission that may no longer be asked for.
     */
    public void openPermissionSettings() {
        // Only onDenied acts; a grant needs no follow-up here.
        RunTimePermissionUtils.with(this).permissions(PermissionNames.CALENDAR).setResultCallback(new RunTimePermissionUtils.ResultCallback() {
            @Override
            public void onAllGranted() {
            }

            @Override
            public void onGranted(List<String> grantedPermissions) {
            }

            @Override
            public void onDenied(List<String> neverAskPermissions, List<String> deniedPermissions) {
                // Only never-ask-again denials open the settings page; a plain denial does
                // nothing, so it can be asked again later.
                if (!neverAskPermissions.isEmpty()) {
                    RunTimePermissionUtils.openAppSettings(MainActivity.this);
                }
            }
        }).request();
    }

    /** Shows (View.VISIBLE) or hides the loading indicator. */
    public void setLoading(int visibility) {
        // Looked up on each call, so progress_loading must be part of activity_main.
        findViewById(R.id.progress_loading).setVisibility(visibility);
    }

    @Override
    public void showProgress() {
        setLoading(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        setLoading(View.GONE);
    }

    @Override
    public RootView getRootView() {
        return rootView;
    }

    @Override
    public void clearMessage() {
        if (message != null) {
            message.cancel();
            message = null;
        }
    }

    @Override
    public void showMessage(String text) {
        // Cancels the previous toast, so quick messages replace each other instead of queueing.
        clearMessage();
        message = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        message.show();
    }

    @Override
    public Context getContext() {
        // The activity itself is the context handed to ProgressView users.
        return this;
    }
}
