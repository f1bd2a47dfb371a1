package unnamed;

import android.content.Context;

/**
 * One-time tips and guides, by id: whether one has been shown, and marking it shown.
 */
public class ExitHelper {
    private static final String PREFS = "guide_tips";

    public static boolean hasShownTip(Context context, String tipId) {
        // An id that was never marked reads as not shown.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(tipId, false);
    }

    public static void setTipShown(Context context, String tipId) {
        // apply() writes in the background, but later reads in this process already see true.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(tipId, true).apply();
    }
}
