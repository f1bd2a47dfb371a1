/*
 * Shows the settings page: onCreate inflates the layout, logs the page view and builds a
 * BedsideSettingsController, and later callbacks forward focus, resume, pause and permission
 * results to it.
 */
package com.callanix.alarm.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alarmclock.alarm.R;

import unnamed.BedsideSettingsController;
import unnamed.EventStatistics;

public class SettingActivity extends AppCompatActivity {

	/**
	 * Assigned in onCreate; the other callbacks use it without a null check, so they rely on
	 * onCreate having run first.
	 */
	BedsideSettingsController presenter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_main);
		EventStatistics.trackPageShow("settings");
		presenter = new BedsideSettingsController(this);
		presenter.setupPage();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Passes the focus state straight through, so the volume bar is enabled when focus is
		// gained and disabled when it is lost.
		presenter.enableVolumeBar(hasFocus);
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.refreshSettings();
	}

	@Override
	public void onPause() {
		super.onPause();
		presenter.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		// Replaces the default exit transition with a fade-in and a drag-out animation.
		overridePendingTransition(R.anim.fade_in, R.anim.right_drag_out_animte);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
