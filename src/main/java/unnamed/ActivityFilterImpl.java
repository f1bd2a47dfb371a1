package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Tracks this app's own activities; the root activity of a task counts for the "app_create"
 * event.
 */
public class ActivityFilterImpl implements ActivityFilter {
    private final String packageName;

    public ActivityFilterImpl(Context context) {
        // The package name is read once. Activities of other packages never pass.
        this.packageName = context.getPackageName();
    }

    @Override
    public boolean isAppEntry(Activity activity) {
        // Only the first activity of its task counts, so screens opened deeper in the stack are
        // not an app entry.
        return canShow(activity) && activity.isTaskRoot();
    }

    @Override
    public boolean canShow(Activity activity) {
        return activity != null && packageName.equals(activity.getPackageName());
    }
}
