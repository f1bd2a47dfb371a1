/*
 * Keeps one delayed Runnable per id on a main-looper Handler, so tasks run on the UI thread. The
 * SparseArray remembers each id's pending task so it can be cancelled later.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

/** Runs tracker tasks after the session timeout, by id, unless cancelled first. */
class Analytics {
    static final String TAG = "Analytics";
    static final long SESSION_TIMEOUT_MS = 30000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<Runnable> tasks = new SparseArray<>();

    void schedule(int id, Runnable task) {
        // Clearing the old task first means rescheduling an id restarts the 30-second wait.
        // Without it, the earlier task would also fire.
        cancel(id);
        tasks.put(id, task);
        handler.postDelayed(task, SESSION_TIMEOUT_MS);
    }

    void cancel(int id) {
        Runnable task = tasks.get(id);
        if (task != null) {
            handler.removeCallbacks(task);
            tasks.remove(id);
        }
    }
}
