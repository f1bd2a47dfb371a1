package unnamed;

import com.google.android.gms.common.api.internal.zzbc;

/**
 * A step run on behalf of an API client: reports a suspended connection.
 */
abstract class ApiClientTask {
    final zzbc client;

    ApiClientTask(zzbc client) {
        this.client = client;
    }

    /**
     * Called when the client's connection is suspended; implementations report it.
     */
    public abstract void notifySuspended();
}
