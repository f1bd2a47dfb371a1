package unnamed;

import android.app.Activity;

/**
 * Returned by BaseInitializer.getAppInfo. It decides per activity whether it is blocked or may
 * show.
 */
public interface ActivityFilter {

    public boolean isBlocked(Activity activity);

    public boolean canShow(Activity activity);

}
