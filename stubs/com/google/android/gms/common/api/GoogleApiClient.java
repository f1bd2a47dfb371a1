/* Stand-in for Play Services GoogleApiClient (play-services-base, not served): its callback interfaces. */
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public abstract class GoogleApiClient {

    /**
     * Play Services also declares onConnected(Bundle) here; this stub does not.
     */
    public interface ConnectionCallbacks {
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
