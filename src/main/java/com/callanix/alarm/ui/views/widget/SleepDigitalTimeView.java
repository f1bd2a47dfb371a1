/*
 * Displays the time as a large centered TextView inside a FrameLayout. It is filled with the
 * current time at construction and changed afterwards only by updateTime calls.
 * updateTime(Calendar) picks a 24-hour or 12-hour pattern from AlarmUtils.is24HourFormat, and
 * updateTime(String) sets text directly. Tapping the text opens the screen saver and records a
 * statistics event.
 */
package com.callanix.alarm.ui.views.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import unnamed.AlarmUtils;
import unnamed.EventStatistics;
import unnamed.IntentFactory;

public class SleepDigitalTimeView extends FrameLayout implements View.OnClickListener {
    private TextView mTextView;

    /**
     * The 12-hour pattern has no AM/PM marker, so 14:05 shows as 02:05. Both formatters are static
     * and shared by every instance.
     */
    private static final DateFormat DEFAULT_FORMAT = new SimpleDateFormat("hh:mm");

    private static final DateFormat HOUR24_FORMAT = new SimpleDateFormat("HH:mm");


    public SleepDigitalTimeView(Context context) {
        this(context, null);
    }

    public SleepDigitalTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepDigitalTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        // Only the time at construction is shown until a caller invokes updateTime again.
        setTime();
    }

    private void init() {
        mTextView = new TextView(getContext());
        mTextView.setTextColor(getResources().getColor(R.color.sleep_main_color));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sleep_main_clock_text));

        mTextView.setTypeface(Typeface.create("sans-serif", 0));

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        lp.gravity = Gravity.CENTER;
        addView(mTextView, lp);
        mTextView.setOnClickListener(this);
    }

    private void setTime() {
        Calendar calendar = Calendar.getInstance();
        updateTime(calendar);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    public void setTextSize(float size) {
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void updateTime(String time) {
        mTextView.setText(time);
    }

    public void updateTime(Calendar calendar) {
        String time = "";
        if (AlarmUtils.is24HourFormat(getContext())) {
            // The shared formatter's zone is reset to the device default on every call, so a zone
            // change made since the last call is used.
            HOUR24_FORMAT.setTimeZone(TimeZone.getDefault());
            time = HOUR24_FORMAT.format(calendar.getTime());
        } else {
            DEFAULT_FORMAT.setTimeZone(TimeZone.getDefault());
            time = DEFAULT_FORMAT.format(calendar.getTime());
        }
        updateTime(time);
    }

    @Override
    public void onClick(View v) {
        // Started with the application context and the "home" label, then the click is tracked.
        IntentFactory.startScreenSaver(MainApp.getInstance().getApplicationContext(), "home");
        EventStatistics.trackHomeDigitalClock();
    }

}
