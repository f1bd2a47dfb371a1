package unnamed;

import android.app.Activity;

import com.crashlytics.android.answers.SessionEvent;

/**
 * Logs an activity's lifecycle event into the session.
 */
interface SessionAnalytics {
    /**
     * type is the lifecycle step that the activity has just gone through.
     */
    void logEvent(Activity activity, SessionEvent.Type type);
}
