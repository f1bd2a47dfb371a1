package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Continuation complete listener
 * @param <TResult> result type
 * @param <TContinuationResult> task continuation result type
 */
final class ContinuationCompleteListener<TResult, TContinuationResult>
        implements CompletionListener<TResult> {
    private final Executor executor;
    final Continuation<TResult, TContinuationResult> continuation;

    final ResultTask<TContinuationResult> completionSource;

    public ContinuationCompleteListener(
            Executor executor,
            Continuation<TResult, TContinuationResult> continuation,
            ResultTask<TContinuationResult> completionSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    @Override
    public final void cancel() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        executor.execute(new CompleteTask<>(this, task));
    }
}
