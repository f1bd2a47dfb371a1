package com.callanix.alarm.ui.views.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The bedside clock's big "hh:mm" digits. */
public class DigitalTimeView extends TextView {

    public DigitalTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumColor(int color) {
        setTextColor(color);
    }

    /** changed: the time is set because a minute or the clock format changed. */
    public void updateTime(int hour, int minute, boolean changed) {
        setText(String.format("%02d:%02d", hour, minute));
    }
}
