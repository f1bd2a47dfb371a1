package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Flags read by the home, worker and flashlight code, and the list of this app's open alarm
 * screens (ringing and missed-alarm activities add and remove themselves).
 */
public class ActivityCleaner {
    /**
     * Final, so it cannot be switched at run time.
     */
    public static final boolean isDebug = false;
    public static boolean sClipDisabled = false;
    public static boolean useSurfaceTexture = false;

    /**
     * This is a list, not a set. An activity added twice must be removed twice before
     * hasActivities() turns false.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized void add(Activity activity) {
        activities.add(activity);
    }

    public static synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    public static synchronized boolean hasActivities() {
        return !activities.isEmpty();
    }
}
