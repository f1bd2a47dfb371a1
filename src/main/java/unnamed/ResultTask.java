package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.CancellationException;

/**
 * The task that a continuation completes.
 */
class ResultTask<TResult> extends TaskCompletionSource<TResult> {

    /** Ends the task as cancelled; the served TaskCompletionSource offers no cancel, so it fails with a CancellationException. */
    void cancel() {
        // trySet makes cancelling an already finished task a no-op instead of an exception.
        trySetException(new CancellationException("Task was cancelled"));
    }
}
