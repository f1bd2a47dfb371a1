/*
 * A client task that, whenever notifySuspended runs, calls onConnectionSuspended(1) on the stored
 * callbacks; the client is passed to ApiClientTask's constructor.
 */
package unnamed;

import com.google.android.gms.common.api.internal.zzag;
import com.google.android.gms.common.api.internal.zzbc;

public final class SuspendedConnectionHandler extends ApiClientTask {
    private final zzag callbacks;

    public SuspendedConnectionHandler(zzag callbacks, zzbc client) {
        super(client);
        this.callbacks = callbacks;
    }

    @Override
    public final void notifySuspended() {
        this.callbacks.onConnectionSuspended(1);
    }
}
