/*
 * A centered clock text that shows the time with seconds, picks a 12- or 24-hour pattern from
 * AlarmUtils, and opens the screen saver when tapped. The constructor shows the current time once
 * and nothing here refreshes it, so callers must call updateTime to keep it running.
 */
package com.callanix.alarm.ui.views.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.callanix.alarm.MainApp;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import unnamed.DateTextFormatter;
import unnamed.AlarmUtils;
import unnamed.IntentFactory;
import unnamed.EventStatistics;

public class MainDigitalTimeView extends FrameLayout implements View.OnClickListener {
    /**
     * Static and shared by all instances, so each use resets the time zone before formatting; hh
     * gives 01-12 and HH gives 00-23.
     */
    private static final DateFormat DEFAULT_FORMAT = new SimpleDateFormat("hh:mm:ss");
    private static final DateFormat HOUR24_FORMAT = new SimpleDateFormat("HH:mm:ss");

    private TextView mTextView;

    public MainDigitalTimeView(Context context) {
        this(context, null);
    }

    public MainDigitalTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainDigitalTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        setTime();
    }

    private void init() {
        mTextView = new TextView(getContext());
        mTextView.setTextColor(Color.parseColor("#555555"));
        // The float overload reads the size as scaled pixels.
        mTextView.setTextSize(50);

        // The font is loaded from assets on each construction.
        Typeface tf = Typeface.createFromAsset(getResources().getAssets(), "fonts/A-Regu.ttf");
        mTextView.setTypeface(tf);

        LayoutParams para = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        para.gravity = Gravity.CENTER;
        addView(mTextView, para);

        // Only the text reacts to taps, not the empty frame area around it.
        mTextView.setOnClickListener(this);
    }

    private void setTime() {
        Calendar c = Calendar.getInstance();
        updateTime(c);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    /**
     * Shows the string as given, with no formatting.
     */
    public void updateTime(String time) {
        mTextView.setText(time);
    }

    /**
     * Picks a 24-hour or 12-hour pattern on each call, so a change to the app's setting shows on
     * the next tick. The 12-hour pattern has no AM/PM marker, e.g. 13:05:09 shows as 01:05:09.
     */
    public void updateTime(Calendar calendar) {
        String time;
        if (AlarmUtils.is24HourFormat(getContext())) {
            // Resetting to the current default zone picks up a zone change made while the app
            // runs.
            HOUR24_FORMAT.setTimeZone(TimeZone.getDefault());
            time = DateTextFormatter.format(calendar.getTime(), HOUR24_FORMAT);
        } else {
            DEFAULT_FORMAT.setTimeZone(TimeZone.getDefault());
            time = DateTextFormatter.format(calendar.getTime(), DEFAULT_FORMAT);
        }
        updateTime(time);
    }

    @Override
    public void onClick(View v) {
        // Passes "home" to the same call that MenuLayout's bedside item makes with "setting", then
        // records the tap.
        IntentFactory.startScreenSaver(MainApp.getInstance().getApplicationContext(),
                "home");
        EventStatistics.trackHomeDigitalClock();
    }
}
