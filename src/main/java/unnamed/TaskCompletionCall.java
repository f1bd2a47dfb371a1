/*
 * Ties a Play services API call to a TaskCompletionSource. Subclasses do the call in doExecute,
 * and any failure ends the task with trySetException, which leaves a source that is already
 * complete as it was.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.api.internal.zzaa;
import com.google.android.gms.common.api.internal.zzb;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskCompletionCall<T> extends zzb {
    protected final TaskCompletionSource<T> completionSource;

    public TaskCompletionCall(int featureId, TaskCompletionSource<T> completionSource) {
        super(featureId);
        this.completionSource = completionSource;
    }

    @Override
    public void zza(Status status) {
        // The Status is wrapped in an ApiException so that task listeners get an exception.
        completionSource.trySetException(new ApiException(status));
    }

    @Override
    public void zza(RuntimeException e) {
        completionSource.trySetException(e);
    }

    @Override
    public final void zza(GoogleApiManager.zza<?> manager) throws DeadObjectException {
        // A DeadObjectException fails the task and is then rethrown to the caller. Other
        // RemoteExceptions only fail the task, and RuntimeExceptions fail it as they are.
        try {
            doExecute(manager);
        } catch (DeadObjectException e) {
            zza(zzb.zzb(e));
            throw e;
        } catch (RemoteException e) {
            zza(zzb.zzb(e));
        } catch (RuntimeException e) {
            zza(e);
        }
    }

    @Override
    public void zza(zzaa client, boolean flag) {
        // No impl
    }

    protected abstract void doExecute(GoogleApiManager.zza<?> manager) throws RemoteException;
}
