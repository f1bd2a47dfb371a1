package unnamed;

import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Holds the call that a BuilderApiCall runs with its client and completion source.
 */
public final class Builder<A, ResultT> {
    private final BiConsumer<A, TaskCompletionSource<ResultT>> execute;

    public Builder(BiConsumer<A, TaskCompletionSource<ResultT>> execute) {
        this.execute = execute;
    }

    /**
     * Static access to the call given at construction, for BuilderApiCall to run.
     */
    static <A, ResultT> BiConsumer<A, TaskCompletionSource<ResultT>> zza(Builder<A, ResultT> builder) {
        return builder.execute;
    }
}
