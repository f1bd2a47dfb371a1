package com.callanix.alarm.ui.views.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The bedside clock's full-screen root. It reports the touch gestures on the whole screen: a
 * vertical drag (distance up is positive) and its end, a double tap, and the end of every touch.
 */
public class DigitalClockView extends FrameLayout {
    private ITouchListener listener;
    private boolean scrolling;
    private final GestureDetector detector;

    public DigitalClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (listener != null) {
                    listener.onDown();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleClick();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (Math.abs(distanceY) > Math.abs(distanceX) && listener != null) {
                    scrolling = true;
                    listener.onScrollY(distanceY);
                }
                return true;
            }
        });
    }

    public void setListener(ITouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            if (scrolling) {
                scrolling = false;
                listener.onScrollYFinish();
            }
            listener.onTouchEnd();
        }
        super.dispatchTouchEvent(event);
        return true;
    }

    public interface ITouchListener {
        void onDown();

        void onDoubleClick();

        void onScrollY(float distance);

        void onScrollYFinish();

        void onTouchEnd();
    }
}
