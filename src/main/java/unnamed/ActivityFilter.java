package unnamed;

import android.app.Activity;

/**
 * Returned by BaseInitializer.getAppInfo. It decides per activity whether its creation is the
 * app's start (the "app_create" event) and whether it is tracked.
 */
public interface ActivityFilter {

    public boolean isAppEntry(Activity activity);

    public boolean canShow(Activity activity);

}
