package unnamed;

import android.content.Context;

/** Earliest start-up step (attachBaseContext): installs the app's crash reporter. */
public class SdkInitializer {
    /**
     * Runs before the other start-up steps, so its handler is in place for any crash they throw.
     */
    public static void init(Context context) {
        CrashHandler.getInstance().init(context);
    }
}
