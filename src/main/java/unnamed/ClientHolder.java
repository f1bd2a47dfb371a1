package unnamed;

import com.google.android.gms.common.api.internal.GoogleApiManager;

/**
 * Holds the client manager that GoogleApiDisconnectTask disconnects.
 */
class ClientHolder {
    /**
     * Set once in the constructor.
     */
    final GoogleApiManager.zza<?> clientManager;

    ClientHolder(GoogleApiManager.zza<?> clientManager) {
        this.clientManager = clientManager;
    }
}
