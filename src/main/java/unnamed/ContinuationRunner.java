package unnamed;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

final class ContinuationRunner implements Runnable {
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
        if (then == null) {
            completion.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        then.addOnSuccessListener(TaskExecutors.zzagd, completion);
        then.addOnFailureListener(TaskExecutors.zzagd, completion);
        then.addOnCanceledListener(TaskExecutors.zzagd, completion);
    }

    private final TaskCompletion completion;
    private final Task task;

}
