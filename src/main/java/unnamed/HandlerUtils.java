/*
 * Schedules and cancels runnables on one shared Handler bound to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public class HandlerUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        // Null is skipped. Removal only cancels runnables that were posted through this same
        // handler.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
