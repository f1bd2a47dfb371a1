/* Stand-in for Play Services GoogleApiManager (play-services-base, not served): its handler and client managers. */
package com.google.android.gms.common.api.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

public class GoogleApiManager {
    private final Handler handler;

    public GoogleApiManager(Looper looper) {
        this.handler = new Handler(looper);
    }

    public static Handler zza(GoogleApiManager manager) {
        return manager.handler;
    }

    /** Manages the client of one API. */
    public static class zza<O> {
        private final Api.Client client;
        private boolean connecting;

        public zza(Api.Client client) {
            this.client = client;
        }

        /** Starts connecting. */
        public static void zzc(zza<?> manager) {
            manager.connecting = true;
        }

        public static Api.Client zze(zza<?> manager) {
            return manager.client;
        }
    }
}
