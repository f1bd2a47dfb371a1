package unnamed;

import android.app.Activity;

/**
 * Holds the ringing screen while it exists, so that the notification buttons can close it.
 */
public class AlarmActivityHolder {
    public static Activity activity;
    static boolean resumed;

    public static boolean isInForeground() {
        return activity != null && resumed;
    }

    /**
     * The newest resumed screen replaces any screen held before.
     */
    public static void onResume(Activity current) {
        activity = current;
        resumed = true;
    }

    /**
     * Only the held activity changes the state. A late pause or destroy of an older screen is
     * ignored.
     */
    public static void onPause(Activity current) {
        if (activity == current) {
            resumed = false;
        }
    }

    public static void onDestroy(Activity current) {
        if (activity == current) {
            activity = null;
            resumed = false;
        }
    }
}
