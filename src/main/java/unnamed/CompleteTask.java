/*
 * Applies a ContinuationCompleteListener's continuation to a finished task and settles the
 * listener's completion source with one outcome. The source is cancelled if the task was
 * cancelled, fails if the continuation throws, and otherwise gets the continuation's result.
 */
package unnamed;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

/**
 * Runs the continuation of a ContinuationCompleteListener on a finished task and completes its
 * result task with the outcome.
 */
final class CompleteTask<TResult, TContinuationResult> implements Runnable {
    private final ContinuationCompleteListener<TResult, TContinuationResult> listener;
    private final Task<TResult> task;

    CompleteTask(ContinuationCompleteListener<TResult, TContinuationResult> listener, Task<TResult> task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        // A cancelled task never reaches the continuation.
        if (task.isCanceled()) {
            listener.completionSource.cancel();
            return;
        }
        TContinuationResult result;
        try {
            result = listener.continuation.then(task);
        } catch (RuntimeExecutionException e) {
            // A RuntimeExecutionException wraps the task's own failure. An Exception cause is
            // unwrapped, so the result fails with the original exception; any other cause keeps
            // the wrapper.
            if (e.getCause() instanceof Exception) {
                listener.completionSource.setException((Exception) e.getCause());
            } else {
                listener.completionSource.setException(e);
            }
            return;
        } catch (Exception e) {
            listener.completionSource.setException(e);
            return;
        }
        listener.completionSource.setResult(result);
    }
}
