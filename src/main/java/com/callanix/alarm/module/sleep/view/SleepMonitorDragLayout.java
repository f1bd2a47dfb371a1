/*
 * Turns a vertical drag anywhere over the layout into a slide of all its children. Each move
 * shifts them down by the finger's distance below the press point and reports that distance as a
 * percentage of the layout height. On release they either slide a full height down and the layout
 * latches closed, or they return to zero.
 */
package com.callanix.alarm.module.sleep.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The running sleep screen's content, dragged down to end the night: a drag reports its progress
 * (0..100), a release past half the height closes (onClosed), otherwise it springs back
 * (onOpened). A press that is not yet a drag reports onScroll.
 */
public class SleepMonitorDragLayout extends FrameLayout {
    public interface OnDragLayoutListener {
        void onOpened();

        void onClosed();

        void onDrag(int progress);
    }

    public interface SleepMonitorDragLayoutCallback {
        void onScroll();
    }

    private OnDragLayoutListener dragListener;
    private SleepMonitorDragLayoutCallback callback;
    private float downY;
    /**
     * Set once a release passes half the height. Nothing in this class clears it, so after that
     * every touch is consumed and ignored.
     */
    private boolean closed;

    public SleepMonitorDragLayout(Context context) {
        super(context);
    }

    public SleepMonitorDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDragLayoutListener(OnDragLayoutListener listener) {
        this.dragListener = listener;
    }

    public void setSleepMonitorDragLayoutCallback(SleepMonitorDragLayoutCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claiming every event, including the first down, sends all touches to onTouchEvent here,
        // so the children never receive touches.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (closed) {
            return true;
        }
        // Computed before the switch, so on a down event it still uses the previous downY; the
        // down branch does not read it. Upward drags clamp to 0.
        float offset = Math.max(0, event.getY() - downY);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                if (callback != null) {
                    callback.onScroll();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveContent(offset);
                if (dragListener != null) {
                    dragListener.onDrag(progress(offset));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: with a height of 800, a release 400 below the press gives progress 50
                // and closes; 399 gives 49 and springs back.
                if (progress(offset) >= 50) {
                    closed = true;
                    moveContent(getHeight());
                    if (dragListener != null) {
                        dragListener.onClosed();
                    }
                } else {
                    moveContent(0);
                    if (dragListener != null) {
                        dragListener.onOpened();
                    }
                }
                break;
        }
        return true;
    }

    private int progress(float offset) {
        int height = getHeight();
        // Capped at 100 for drags past the full height. A layout not yet measured (height 0)
        // yields 0, so a release then always springs back.
        return height <= 0 ? 0 : (int) Math.min(100, offset * 100 / height);
    }

    private void moveContent(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(offset);
        }
    }
}
