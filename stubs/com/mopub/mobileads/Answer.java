// Stand-in for the MoPub SDK: no ad is requested or shown; every load ends in the SDK's failure callback (NO_FILL).
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

/** Runs an SDK callback on the main thread. */
final class Answer {
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
