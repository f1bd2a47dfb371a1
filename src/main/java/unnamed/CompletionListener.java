package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Hears the completion of a task until cancelled.
 */
interface CompletionListener<TResult> {
    void onComplete(Task<TResult> task);

    /**
     * After cancel, the listener is not to hear the completion.
     */
    void cancel();
}
