package unnamed;

import android.app.Application;

/**
 * Holds the base of activity lifecycle callbacks that kits register.
 */
final class ActivityLifecycleDispatcher {

    /**
     * Abstract and empty, so each subclass must implement every callback itself.
     */
    abstract static class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {
    }
}
