/*
 * Hands out one shared Logger whose error calls go straight to Android's Log.e with the tag,
 * message and throwable.
 */
package unnamed;

import android.util.Log;

/**
 * The crash reporter's logger.
 */
final class CrashLogging {
    private static final Logger LOGGER = new Logger();

    static Logger getLogger() {
        return LOGGER;
    }

    static final class Logger {
        void error(String tag, String message, Throwable t) {
            Log.e(tag, message, t);
        }
    }
}
