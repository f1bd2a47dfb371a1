/*
 * Wraps a Builder as a Play services TaskApiCall. The constructor passes the required features and
 * the auto-resolve flag to the base class, and doExecute hands the client and the completion
 * source to the object that Builder.zza returns for the stored builder.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class BuilderApiCall<A extends Api.AnyClient, ResultT> extends TaskApiCall<A, ResultT> {
    private final Builder<A, ResultT> builder;

    public BuilderApiCall(Builder<A, ResultT> builder, Feature[] clientFeatures, boolean mayAutoResolveMissingFeatures) {
        super(clientFeatures, mayAutoResolveMissingFeatures);
        this.builder = builder;
    }

    @Override
    public final void doExecute(A client, TaskCompletionSource<ResultT> source) throws RemoteException {
        Builder.zza(this.builder).accept(client, source);
    }
}
