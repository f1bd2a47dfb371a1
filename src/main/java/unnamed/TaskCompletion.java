/*
 * Bridges a finished task to the result of the task that its continuation produces. When the
 * source task completes, onComplete passes this object and that task to a ContinuationRunner on
 * the given executor. The success, failure and cancel callbacks copy the outcome of whatever task
 * they are attached to into resultTask: the result, the exception, or a cancellation.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Continues a task with the task that the continuation returns: when that one ends, the result
 * task ends the same way.
 */
final class TaskCompletion<TResult, TContinuationResult> implements CompletionListener<TResult>,
        OnSuccessListener<TContinuationResult>, OnFailureListener, OnCanceledListener {
    private final Executor executor;
    final Continuation<TResult, Task<TContinuationResult>> continuation;
    final ResultTask<TContinuationResult> resultTask;

    TaskCompletion(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation,
            ResultTask<TContinuationResult> resultTask) {
        this.executor = executor;
        this.continuation = continuation;
        this.resultTask = resultTask;
    }

    @Override
    public void onComplete(Task<TResult> task) {
        // The finished task is not handled on the calling thread; the work runs on the executor
        // given at construction.
        executor.execute(new ContinuationRunner(this, task));
    }

    @Override
    public void cancel() {
        // Cancelling through this listener is not supported; any call throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public void onSuccess(TContinuationResult result) {
        resultTask.setResult(result);
    }

    @Override
    public void onFailure(Exception e) {
        resultTask.setException(e);
    }

    @Override
    public void onCanceled() {
        resultTask.cancel();
    }
}
