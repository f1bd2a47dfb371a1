package com.callanix.alarm.utils;

import android.os.SystemClock;

/**
 * Gate for taps: a click within CLICK_INTERVAL of the last accepted one is refused, so a double
 * tap does not start an action twice; touches pass while canTouch is set.
 */
public class ClickManager {
    private static final long CLICK_INTERVAL = 500;
    private static final ClickManager sManager = new ClickManager();
    private long mLastClick = -CLICK_INTERVAL;
    private boolean mCanTouch = true;

    public static ClickManager getManager() {
        return sManager;
    }

    public synchronized boolean isClickable() {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClick < CLICK_INTERVAL && now >= mLastClick) {
            return false;
        }
        mLastClick = now;
        return true;
    }

    public boolean isCanTouch() {
        return mCanTouch;
    }
}
