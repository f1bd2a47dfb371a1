package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity-lifecycle tracker registered on the Application. When Analytics runs it (the app has
 * stayed in the background), it resets the timer, which reports the time spent.
 */
abstract class BaseTracker implements Application.ActivityLifecycleCallbacks, Runnable {
    protected final Analytics analytics;
    protected final TrackerHost host;

    BaseTracker(Analytics analytics, TrackerHost host) {
        this.analytics = analytics;
        this.host = host;
    }

    public abstract void resetTimer();

    @Override
    public void run() {
        // Posted by Analytics after the session timeout, so this runs on the main thread.
        resetTimer();
    }

    boolean isForeground(Activity a) {
        // Counts any activity that is not finishing, including paused or stopped ones.
        return !a.isFinishing();
    }

    /**
     * The callbacks are no-ops here; subclasses override the ones they need.
     */
    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
    }
}
