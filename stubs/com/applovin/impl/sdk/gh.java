/* Stand-in for AppLovin SDK internal utility class gh. */
package com.applovin.impl.sdk;

import android.os.Handler;
import android.os.Looper;
import android.net.Uri;

public final class gh {

    /** Runs the task on the main thread: at once when already there, else posted. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    /** URL-encodes a value. */
    public static String c(String value) {
        return value == null ? "" : Uri.encode(value);
    }
}
