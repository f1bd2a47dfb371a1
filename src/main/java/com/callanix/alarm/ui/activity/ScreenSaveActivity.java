/*
 * Hosts the bedside clock screen. onCreate asks AdManager whether the screen is blocked, and only
 * when it is not does it log the page view, inflate the layout and build a BedsideClockPresenter.
 * Each later lifecycle, configuration, Back and permission callback checks the blocked flag first
 * and otherwise forwards to one presenter method. The names do not always match: onResume calls
 * presenter.onCreate, onPause calls onDestroy, onStop calls onPause and onDestroy calls
 * startNetworkCheck.
 */
package com.callanix.alarm.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Window;

import com.alarmclock.alarm.R;

import unnamed.AdManager;
import unnamed.BedsideClockPresenter;
import unnamed.EventStatistics;

public class ScreenSaveActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback
{
	private BedsideClockPresenter presenter;
	/**
	 * Set once in onCreate and never changed afterwards; while it is true the presenter is never
	 * created and stays null, so every override must return before touching it.
	 */
	private boolean blocked;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features have to be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		blocked = AdManager.getInstance().checkPermission(this, false);

		if (blocked) {
			return;
		}

		EventStatistics.trackPageShow("bedside_clock");
		setContentView(R.layout.activity_bedside_layout);
		presenter = new BedsideClockPresenter(this);
		presenter.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		if (blocked) {
			return;
		}
		presenter.onNewIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		if (blocked) {
			return;
		}
		// Re-inflating installs fresh views for the new configuration, so the presenter is told to
		// reload only after the new layout is in place.
		setContentView(R.layout.activity_bedside_layout);
		presenter.onReload();
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		if (blocked) {
			return;
		}
		presenter.onStart();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();

		if (blocked) {
			return;
		}
		presenter.onRestart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		if (blocked) {
			return;
		}
		presenter.onCreate();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		if (blocked) {
			return;
		}
		presenter.onDestroy();
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		if (blocked) {
			return;
		}
		presenter.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		if (blocked) {
			return;
		}
		presenter.startNetworkCheck();
	}

	@Override
	public void onBackPressed()
	{
		// super is never called, so Back does not close the activity on its own in either branch;
		// when not blocked, the presenter decides what happens.
		if (blocked) {
			return;
		}
		presenter.onBack();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (blocked) {
			return;
		}
		presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
