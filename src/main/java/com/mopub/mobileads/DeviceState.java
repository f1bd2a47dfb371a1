package com.mopub.mobileads;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

/** Device state for the scenes. (App code under a borrowed package name, not MoPub.) */
public final class DeviceState {
    /** The device is on a charger. */
    public static boolean isCharging(Context context) {
        // A null receiver returns the last sticky battery broadcast without subscribing, so
        // nothing needs unregistering. The result is null when no broadcast has been sent.
        Intent s = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // EXTRA_PLUGGED is 0 on battery, so any charger type counts.
        return s != null && s.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    /** The device is on Wi-Fi (the scene counts such a connection as safe). */
    public static boolean isOnWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no service or no active network, the answer is false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** dp to pixels. */
    public static int dpToPx(Context context, int dp) {
        // Rounded, not truncated: 48 dp at density 2.75 gives 132 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
