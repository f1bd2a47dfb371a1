/*
 * Runs one step of a task chain. It applies the continuation held by a TaskCompletion to the
 * finished task, then wires the task that comes back to that same TaskCompletion. A throw from the
 * continuation goes straight to the result task.
 */
package unnamed;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

final class ContinuationRunner implements Runnable {
    // Stands for TaskExecutors.zzagd (runs the listener at once), which is package-private in the served tasks library.
    private static final Executor IMMEDIATE = Runnable::run;

    ContinuationRunner(TaskCompletion continuation, Task task) {
        this.completion = continuation;
        this.task = task;
    }

    @Override
    public final void run() {
        Task then;
        try {
            then = (Task) completion.continuation.then(task);
        } catch (RuntimeExecutionException runtimeExecutionException) {
            // Only an Exception cause is passed on; an Error or null cause leaves the wrapper
            // itself as the failure.
            if (runtimeExecutionException.getCause() instanceof Exception) {
                completion.resultTask.setException((Exception) runtimeExecutionException.getCause());
            } else {
                completion.resultTask.setException(runtimeExecutionException);
            }
            return;
        } catch (Exception e) {
            completion.resultTask.setException(e);
            return;
        }
        // A null task cannot be listened to, so it is reported as a failure through the
        // completion.
        if (then == null) {
            completion.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        // The completion is registered for all three outcomes on the immediate executor, so the
        // outcome is handled on whichever thread finishes the returned task.
        then.addOnSuccessListener(IMMEDIATE, completion);
        then.addOnFailureListener(IMMEDIATE, completion);
        then.addOnCanceledListener(IMMEDIATE, completion);
    }

    private final TaskCompletion completion;
    private final Task task;

}
