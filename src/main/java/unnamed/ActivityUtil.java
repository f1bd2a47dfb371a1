package unnamed;

import android.app.Activity;

/**
 * Guides shown once on an activity that can show them (GuideTip.ActivityCallback): after the first
 * saved alarm (tip "1") and on the first exit (tip "2").
 */
public class ActivityUtil {
    public static boolean shouldShowGuide(Activity activity) {
        // Only tip "1" decides here. Other tips are checked in handleExit.
        return activity instanceof GuideTip.ActivityCallback && !ExitHelper.hasShownTip(activity, "1");
    }

    public static void showGuide(Activity activity, String tipId) {
        if (activity instanceof GuideTip.ActivityCallback) {
            // The tip is marked shown before it becomes visible, so it never appears twice, even
            // if the screen closes.
            ExitHelper.setTipShown(activity, tipId);
            ((GuideTip.ActivityCallback) activity).setTipVisible(true);
        }
    }

    /** True when the exit was held up to show the guide of tipId. */
    public static boolean handleExit(Activity activity, String tipId) {
        // True only the first time for each tip. The caller keeps the screen open, and a later
        // exit goes through.
        if (activity instanceof GuideTip.ActivityCallback && !ExitHelper.hasShownTip(activity, tipId)) {
            showGuide(activity, tipId);
            return true;
        }
        return false;
    }
}
