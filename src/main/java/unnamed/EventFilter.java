/*
 * Predicate deciding whether a given session event should be logged.
 */
package unnamed;

import com.crashlytics.android.answers.SessionEvent;

interface EventFilter {
    boolean shouldLog(SessionEvent sessionEvent);
}
