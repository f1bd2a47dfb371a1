package com.skrr.ness.request.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Blank screen that full-screen ads (MoPub interstitials) use as their host while it is open.
 */
public class WaitingActivity extends Activity {
    /**
     * Holds the most recently created instance, or null while none is open.
     */
    private static WaitingActivity instance;

    public static Activity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already be stored, so the field is cleared only when it still
        // points here.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
