/* Stand-in for Play Services internal class zzag (connection callbacks of an auto-managed client). */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class zzag implements GoogleApiClient.ConnectionCallbacks {
    final zzbc client;

    protected zzag(zzbc client) {
        this.client = client;
    }

    public static zzbc zza(zzag callbacks) {
        return callbacks.client;
    }
}
