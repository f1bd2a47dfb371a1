/* Stand-in for Google Mobile Ads internal logger zzakb. */
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzakb {
    private static final String TAG = "Ads";

    public static void zzdj(String message) {
        Log.i(TAG, message);
    }

    public static void zzdk(String message) {
        Log.w(TAG, message);
    }
}
