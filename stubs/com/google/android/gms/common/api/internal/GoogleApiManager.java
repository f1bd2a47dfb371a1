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

        public zza(Api.Client client) {
            this.client = client;
        }

        /** Starts connecting: the stand-in has nothing to connect to. */
        public static void zzc(zza<?> manager) {
        }

        public static Api.Client zze(zza<?> manager) {
            return manager.client;
        }
    }
}
