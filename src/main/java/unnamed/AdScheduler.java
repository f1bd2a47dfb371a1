package unnamed;

import android.content.Context;

/** Starts one ad request of a slot down the waterfall of the slot's ad units. */
public final class AdScheduler {
    public static void load(Context context, AdController controller, AdLoadCallback callback) {
        // Each call builds a new request and a new AdLoadManager, so every load has its own
        // request id and start time.
        AdRequest2 request = new AdRequest2(context, controller.getSlot(), controller.getConfig().getFormat(), callback);
        new AdLoadManager(context).loadAd(request);
    }
}
