package unnamed;

import android.content.Context;

/** Starts the request down the waterfall of its ad units. */
public class DefaultLaunchStrategy implements ResultHandler {
    @Override
    public void handle(Context context, String adIdentifier, AdRequest2 request) {
        // A null request is ignored. Each call uses a new AdLoadManager.
        if (request != null) {
            new AdLoadManager(context).loadAd(request);
        }
    }
}
