package com.callanix.alarm.ui.views.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * The platform NumberPicker wheel with the font members the pickers set (colour, size in px,
 * typeface) and listeners that hand back this class.
 */
public class CustomNumberPicker extends NumberPicker {
    public interface OnValueChangeListener {
        void onValueChange(CustomNumberPicker picker, int oldVal, int newVal);
    }

    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = NumberPicker.OnScrollListener.SCROLL_STATE_IDLE;
        int SCROLL_STATE_TOUCH_SCROLL = NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;

        void onScrollStateChange(CustomNumberPicker view, int scrollState);
    }

    public CustomNumberPicker(Context context) {
        super(context);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        super.setOnValueChangedListener(listener == null ? null : new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(CustomNumberPicker.this, oldVal, newVal);
            }
        });
    }

    public void setOnScrollListener(final OnScrollListener listener) {
        super.setOnScrollListener(listener == null ? null : new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                listener.onScrollStateChange(CustomNumberPicker.this, scrollState);
            }
        });
    }

    /** The wheel always shows three rows (the selected one and its neighbours); redraws it. */
    public void refreshWheelCount(int count) {
        invalidate();
    }

    /** Rows away from the middle keep the font size: the platform wheel draws every row at one size. */
    public void setmScaleFontSize(boolean scale) {
    }

    public void setFontSize(int px) {
        EditText input = input();
        if (input != null) input.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) setTextSize(px);
        invalidate();
    }

    public void setFontColor(int color) {
        EditText input = input();
        if (input != null) input.setTextColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) setTextColor(color);
        invalidate();
    }

    public void setFontTypeFace(Typeface typeface) {
        EditText input = input();
        if (input != null) input.setTypeface(typeface);
        invalidate();
    }

    private EditText input() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) return (EditText) child;
        }
        return null;
    }
}
