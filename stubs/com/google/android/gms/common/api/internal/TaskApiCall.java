/* Stand-in for Play Services TaskApiCall (play-services-base, not served): a call that completes a task. */
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskApiCall<A extends Api.AnyClient, ResultT> {
    private final Feature[] features;
    private final boolean autoResolveMissingFeatures;

    /**
     * Both values are stored but never read, unlike Play Services, which exposes them through
     * getters.
     */
    protected TaskApiCall(Feature[] features, boolean autoResolveMissingFeatures) {
        this.features = features;
        this.autoResolveMissingFeatures = autoResolveMissingFeatures;
    }

    protected abstract void doExecute(A client, TaskCompletionSource<ResultT> source) throws RemoteException;
}
