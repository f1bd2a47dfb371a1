/*
 * Passes failed task completions to an OnFailureListener by scheduling a FailureNotifier on the
 * given executor, until cancel() clears the listener under the shared lock.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

final class CancellableFailureListener<TResult> implements CompletionListener<TResult> {
    @GuardedBy("mLock")
    OnFailureListener onFailureListener;
    final Object lock = new Object();
    private final Executor executor;

    public CancellableFailureListener(Executor executor, OnFailureListener onFailureListener) {
        this.executor = executor;
        this.onFailureListener = onFailureListener;
    }

    @Override
    public final void cancel() {
        synchronized (this.lock) {
            this.onFailureListener = null;
        }
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // Successful and cancelled tasks are ignored; after cancel(), the null check returns early
        // and nothing is scheduled.
        if (!task.isSuccessful() && !task.isCanceled()) {
            synchronized (this.lock) {
                if (this.onFailureListener == null) {
                    return;
                }
            }
            // execute is called after the lock has been released.
            this.executor.execute(new FailureNotifier(this, task));
        }
    }
}
