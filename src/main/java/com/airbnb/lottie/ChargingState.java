package com.airbnb.lottie;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Charging state for the charging scene: time on the charger, level and temperature. (App code
 * under a borrowed package name, not part of Lottie.)
 */
public final class ChargingState {
    /**
     * Wall-clock ms when a call first saw the charger plugged in; 0 means not seen plugged. It is
     * read and written only in getChargingTime, under the class lock.
     */
    private static long pluggedSince;

    private static Intent status() {
        Context context = com.facebook.internal.AdSlots.getAppContext();
        // With a null receiver, registerReceiver registers nothing and returns the sticky
        // ACTION_BATTERY_CHANGED intent. Without an app context the result is null.
        return context == null ? null
                : context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** Time since the charger was first seen plugged in (0 when not charging). */
    public static synchronized long getChargingTime() {
        Intent s = status();
        boolean plugged = s != null && s.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        if (!plugged) {
            pluggedSince = 0;
            return 0;
        }
        long now = System.currentTimeMillis();
        // Time counts from the first call that sees the charger, not from the moment it was
        // plugged in.
        if (pluggedSince == 0) {
            pluggedSince = now;
        }
        return now - pluggedSince;
    }

    /** Battery level in percent. */
    public static int getLevel() {
        Intent s = status();
        if (s == null) {
            return 0;
        }
        int level = s.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = s.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Scales to percent, e.g. level 45 on scale 50 gives 90. An empty or bad scale gives 0.
        return scale <= 0 ? 0 : level * 100 / scale;
    }

    /** Battery temperature in °C. */
    public static double getTemperature() {
        Intent s = status();
        // EXTRA_TEMPERATURE is in tenths of a degree, so 315 gives 31.5.
        return s == null ? 0 : s.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0;
    }
}
