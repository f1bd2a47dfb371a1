/*
 * Extends EventsHandler with session start, event handling, recording a message under a session
 * string, and flushing.
 */
package unnamed;

import com.crashlytics.android.answers.SessionEvent;

interface SessionCallbacks extends EventsHandler {
    void onSessionStarted();

    void handleEvent(SessionEvent.YoMGQS builder);

    void recordMessage(SessionMessage message, String session);

    void flush();

}
