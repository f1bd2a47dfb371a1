/*
 * Runnable that, while holding the owner's lock, passes the task's exception to the owner's
 * failure listener if one is still set.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Tells the failure listener of a CancellableFailureListener, unless it was cancelled meanwhile.
 */
final class FailureNotifier implements Runnable {
    private final CancellableFailureListener<?> owner;
    private final Task<?> task;

    FailureNotifier(CancellableFailureListener<?> owner, Task<?> task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        // Holding owner.lock for both the null check and the call keeps the listener from changing
        // between them, as long as whoever changes it takes the same lock.
        synchronized (owner.lock) {
            if (owner.onFailureListener != null) {
                owner.onFailureListener.onFailure(task.getException());
            }
        }
    }
}
