/*
 * A relative layout whose alpha is set to one minus the latest offset passed to either of its two
 * setters.
 */
package com.callanix.alarm.ui.views.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layout whose alpha follows the given offsets.
 */
public class ToastBar extends RelativeLayout {
    /**
     * Both caches start at -1, so the first call with any other value is applied.
     */
    private float mOffset = -1f;
    private float mOffsetX = -1f;

    public ToastBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateOffset(float newOffset) {
        if (mOffset == newOffset) {
            return;
        }
        mOffset = newOffset;
        // Example: an offset of 0.3 gives an alpha of 0.7.
        ViewCompat.setAlpha(ToastBar.this, 1 - newOffset);
    }

    public void setOffestX(float newOffsetX) {
        if (mOffsetX != newOffsetX) {
            mOffsetX = newOffsetX;
            ViewCompat.setAlpha(ToastBar.this, 1 - newOffsetX);
        }

    }

}
