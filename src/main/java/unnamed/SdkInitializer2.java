package unnamed;

import android.content.Context;

/** Starts the ad SDKs that need it (AdMob) and keeps the application context; runs once. */
public enum SdkInitializer2 {
    INSTANCE;

    private boolean done;

    public synchronized void init(Context context) {
        // done is set before the work, so a call that throws is not retried. A null context leaves
        // done unset for a later call.
        if (!done && context != null) {
            done = true;
            // An already attached context is kept.
            if (AdManager.getAppContext() == null) {
                AdManager.attach(context.getApplicationContext());
            }
            com.google.android.gms.ads.MobileAds.initialize(context.getApplicationContext());
            AdmobState.initialized = true;
        }
    }
}
