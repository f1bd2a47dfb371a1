/*
 * Shows the stopwatch screen. initViews binds the Stopwatch singleton to the SwRootView, then
 * applyTheme refreshes the view's theme and sets the wallpaper background. The back control only
 * finishes the activity.
 */
package com.callanix.alarm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alarmclock.alarm.R;
import com.callanix.alarm.ui.views.main.BackgroundView;
import com.callanix.alarm.ui.views.plugin.SwRootView;

import unnamed.AppSettings;
import unnamed.EventStatistics;
import unnamed.Stopwatch;

public class StopWatchActivity extends BaseActivity implements View.OnClickListener {

    private BackgroundView backgroundView;
    private SwRootView swRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_watch);
        initViews();
        // Has to run after initViews because it uses both views that initViews looks up.
        applyTheme();
    }

    private void initViews() {
        // Counted once for each creation of the activity, not on each return to it.
        EventStatistics.trackPageShow("stopwatch");
        backgroundView = (BackgroundView) findViewById(R.id.bg_stop_watch);
        swRootView = (SwRootView) findViewById(R.id.stopwatch_main);
        // The cast picks the Context overload of getInstance when passing null.
        swRootView.setManager(Stopwatch.getInstance((Context) null));
        findViewById(R.id.ly_back).setOnClickListener(this);
    }

    private void applyTheme() {
        swRootView.refreshTheme();
        backgroundView.setBackground(AppSettings.getInstance(this)
                .loadWallpaperDrawable(backgroundView, true));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_back:
                finish();
                break;
        }
    }
}
