package com.airbnb.lottie.model;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Battery state for the battery scenes: level, whether it is running low while not charging,
 * and the level bucket that picks the remaining-time figures. (App code under a borrowed
 * package name.)
 */
public class BatteryState {
    /**
     * Inclusive: a level of exactly 20 counts as low in isDraining.
     */
    private static final int LOW_LEVEL = 20;
    private final Context context;

    /**
     * The context may be null; every reader then returns its "unknown" value (0 or false).
     */
    private BatteryState(Context context) {
        this.context = context;
    }

    public static BatteryState current() {
        return new BatteryState(com.facebook.internal.AdSlots.getAppContext());
    }

    private Intent status() {
        return context == null ? null
                : context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** Battery level in percent (0 when unknown). */
    public int getLevel() {
        Intent s = status();
        if (s == null) {
            return 0;
        }
        // A default of -1 marks a missing level; a missing level and a bad scale both come out as
        // 0.
        int level = s.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = s.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return level < 0 || scale <= 0 ? 0 : level * 100 / scale;
    }

    /** The battery is draining: low and not on a charger. */
    public boolean isDraining() {
        Intent s = status();
        if (s == null) {
            return false;
        }
        int plugged = s.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // getLevel reads the sticky intent a second time. An unknown level (0) counts as low, so
        // an unplugged battery with no level reads as draining.
        return plugged == 0 && getLevel() <= LOW_LEVEL;
    }

    /** The level as shown: "NN%". */
    public static String formatLevel(int level) {
        return level + "%";
    }

    /** Bucket of the level: 1 (up to 20%) .. 4 (up to 80%), 0 above. */
    public static int levelBucket(int level) {
        // Bounds are inclusive: 20 gives 1, 21 gives 2, 81 and up give 0. Negative levels give 1.
        if (level <= 20) {
            return 1;
        } else if (level <= 40) {
            return 2;
        } else if (level <= 60) {
            return 3;
        } else if (level <= 80) {
            return 4;
        }
        return 0;
    }

    /** Hours and minutes as "Hh Mm". */
    public static String formatHoursMinutes(String hours, String minutes) {
        return hours + "h " + minutes + "m";
    }
}
