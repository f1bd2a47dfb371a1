/*
 * Drives a stopwatch screen by forwarding button clicks to a Stopwatch and redrawing itself from
 * that Stopwatch's callbacks. Tick callbacks update the digit texts and the dial, while start,
 * pause, reset and lap callbacks swap button icons and update the lap list. The reset button
 * records a lap while the stopwatch runs and resets it otherwise, and it is dimmed and unclickable
 * while the Stopwatch reports stopped. Child views are found in onFinishInflate, so setManager and
 * refreshTheme must come after inflation, and setManager must come before the view is attached so
 * that listeners get registered.
 */
package com.callanix.alarm.ui.views.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alarmclock.alarm.R;

import unnamed.DrawableLoader;
import unnamed.StopwatchLapAdapter;
import unnamed.Stopwatch;
import unnamed.ScaledHelper;
import unnamed.ThemeManager;

/**
 * Stopwatch screen. It mirrors Stopwatch callbacks into the digit views, the dial, the lap
 * list and the two buttons. setManager must be called before the view is attached or clicked,
 * because most handlers use mManager without a null check.
 */
public class SwRootView extends LinearLayout implements
        Stopwatch.StopwatchListener, Stopwatch.TimeTickListener, View.OnClickListener {

    private Context mContext;
    private Stopwatch mManager;

    private SwPannelView mClock;
    private View mLessHourLayout;
    private TextView mMoreHour;
    private TextView mMinAndSec;
    private TextView mTenMillSec;
    private ImageView mStartAndPause;
    private ImageView mReset;
    private RecyclerView mLapList;
    private StopwatchLapAdapter mLapAdapter;


    /**
     * Start and pause icons are loaded from app resources at inflation, while lap and reset icons
     * are assigned only by refreshTheme, which also replaces the start and pause icons with themed
     * versions.
     */
    private Drawable mStartDrawable;
    private Drawable mPauseDrawable;
    private Drawable mLapDrawable;
    private Drawable mResetDrawable;


    /**
     * Zero formatted with the default locale, so its digit follows locale settings; onReset builds
     * the zeroed display from it.
     */
    private String mFormatZero = String.format("%d", 0);
    private boolean mLapFirst;

    public SwRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mClock = (SwPannelView) findViewById(R.id.layout_stopwatch_clock);
        mLessHourLayout = findViewById(R.id.layout_time);
        mMoreHour = (TextView) findViewById(R.id.tv_long_time);
        mMinAndSec = (TextView) findViewById(R.id.tv_big_time);
        mTenMillSec = (TextView) findViewById(R.id.tv_mil_second);
        mStartAndPause = (ImageView) findViewById(R.id.btn_start);
        mReset = (ImageView) findViewById(R.id.btn_reset);
        mLapList = (RecyclerView) findViewById(R.id.rv_list_times);

        mLapList.setLayoutManager(new LinearLayoutManager(mContext));
        mLapAdapter = new StopwatchLapAdapter(mContext);
        mLapList.setAdapter(mLapAdapter);

        mStartAndPause.setOnClickListener(this);

        mReset.setOnClickListener(this);
        // Passes the fixed value 30000 to the dial before any tick arrives.
        mClock.setSecACircle(30000);
        mStartDrawable = getResources().getDrawable(R.drawable.cs_ic_stopwatch_start);
        mPauseDrawable = getResources().getDrawable(R.drawable.cs_ic_stopwatch_stop);
    }

    public void setManager(Stopwatch manager  ) {
        mManager = manager;
        // Copies laps recorded before this view existed into the list; this needs onFinishInflate
        // to have created the adapter and needs a non-null manager.
        mLapAdapter.addLaps(mManager.getLaps());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null != mManager) {
            // Listeners are registered only here, so a manager set after attachment gets no
            // callbacks until the view is attached again.
            mManager.attach(this, this);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != mManager) {
            // Paired with attach above, so listeners are removed whenever the view leaves the
            // window.
            mManager.detachListeners();
        }
    }

    @Override
    public void timeTickInTenMillSec(String timeNow) {
        mTenMillSec.setText(timeNow);
        // The dial is redrawn from the manager's elapsed time on every fine tick, not from the
        // text passed in.
        mClock.start(mManager.getElapsedTime());
    }

    @Override
    public void timeTickInSecond(String timeNow) {
        // A five-character string, the same shape as the zeroed text onReset writes, fits the
        // compact layout; any other length switches to the single long field and hides the compact
        // one.
        if (timeNow.length() == 5) {
            mLessHourLayout.setVisibility(VISIBLE);
            mMoreHour.setVisibility(GONE);
            mMinAndSec.setText(timeNow);
        } else {
            mLessHourLayout.setVisibility(GONE);
            mMoreHour.setVisibility(VISIBLE);
            mMoreHour.setText(timeNow);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_start:
                mManager.toggle();
                // Toggling may leave the Stopwatch stopped or not, so the reset button's enabled
                // state is recomputed right after.
                enableResetButton();
                break;

            // While running, this button records a lap; otherwise it resets the stopwatch and then
            // recomputes its own enabled state.
            case R.id.btn_reset:
                // state 1: running
                if (mManager.getState() == 1) {
                    mManager.lap();
                } else {
                    mManager.reset();
                    enableResetButton();
                }
                break;
        }
    }

    @Override
    public void onReset() {
        // Returns the display to zeros built from mFormatZero, resets the dial, empties the lap
        // list and clears mLapFirst so the next lap counts as the first again.
        mStartAndPause.setImageDrawable(mStartDrawable);
        mLessHourLayout.setVisibility(VISIBLE);
        mMoreHour.setVisibility(INVISIBLE);
        mMinAndSec.setText(mFormatZero + mFormatZero + ":" + mFormatZero + mFormatZero);
        mTenMillSec.setText("." + mFormatZero + mFormatZero);
        mClock.reset();
        mLapAdapter.clearLaps();
        mLapFirst = false;

    }

    @Override
    public void onStart() {
        mStartAndPause.setImageDrawable(mPauseDrawable  );
        // While running, the reset button shows the lap icon, which matches onClick recording a
        // lap in that state.
        mReset.setImageDrawable(mLapDrawable);

    }

    @Override
    public void onPause() {
        mStartAndPause.setImageDrawable(mStartDrawable);
        mReset.setImageDrawable  (mResetDrawable  );

    }

    @Override
    public void onLap() {
        if(!mLapFirst) {
            mLapFirst = true;
         }
        // Each lap appends the manager's current timer value to the list and marks the lap on the
        // dial.
        mLapAdapter.addLap(mManager.getTimer());
        mClock.lap();

    }

    public void refreshTheme() {
        ScaledHelper plugin =
                ThemeManager.getInstance().getThemePlugin();
        // Without a theme plugin the method changes nothing.
        if (plugin != null) {
            // Icons come from the current theme, but the button background is loaded from the path
            // returned by plugin.count().
            String assetsPath = plugin.count();
            mMinAndSec.setTextColor(plugin.getHelper().styles.textColor);
            mTenMillSec.setTextColor(plugin.getHelper().styles.textColor);
            mMoreHour.setTextColor(plugin.getHelper().styles.textColor);
            // Rebinds the visible lap rows so they pick up the new theme.
            mLapAdapter.notifyDataSetChanged();
            mLapDrawable   = DrawableLoader.getInstance(). loadDrawable(ThemeManager. getInstance(). currentTheme,
                    plugin.getHelper().colors.lapIcon);
            mResetDrawable = DrawableLoader.getInstance().loadDrawable(ThemeManager. getInstance(). currentTheme,
                    plugin.getHelper().colors.resetIcon);
            mStartDrawable = DrawableLoader.getInstance().loadDrawable(ThemeManager. getInstance(). currentTheme,
                    plugin.getHelper().colors.startIcon);
            mPauseDrawable = DrawableLoader.getInstance().loadDrawable(ThemeManager. getInstance(). currentTheme,
                    plugin.getHelper().colors.pauseIcon);
             Drawable backgroundDrawable =
                    DrawableLoader.getInstance().loadDrawable(assetsPath,
                            plugin.getHelper().backgroundName);
            // One drawable instance serves as the background of both buttons.
            mStartAndPause.setBackgroundDrawable(backgroundDrawable  );
            mReset.setBackgroundDrawable(backgroundDrawable  );

            // Icons are chosen again from the current state because the drawables just loaded
            // replace the ones onStart or onPause set; this step needs mManager to be set.
            if (mManager.getState() == 1){
                mStartAndPause.setImageDrawable(         mPauseDrawable  );
                mReset.setImageDrawable(
                        mLapDrawable);
            }else{
                mStartAndPause.setImageDrawable(            mStartDrawable);
                mReset.setImageDrawable  (mResetDrawable  );
            }
            enableResetButton();


            mClock.refreshTheme();

        }

    }
    private void enableResetButton(){
        // While the Stopwatch reports stopped, the reset button loses its click listener and is
        // drawn at 40% opacity; otherwise it is clickable at full opacity.
        if(!mManager.isStopped()){
            mReset.setOnClickListener(this);
            mReset.setAlpha(1F);
        } else {
            mReset.setOnClickListener(null);
            mReset.setAlpha(.4F);
        }
    }

}
