package com.facebook.internal;

/**
 * Settings of an ad view placed in the app's own screens: its slot, style, refresh and first
 * delay. (App code under a borrowed package name.)
 */
public class AdViewSettings {
    /** Slot id. */
    public final int slot;
    /** Load a new ad after a click. */
    public boolean reloadOnClick;
    /** Position of the ad view inside its parent (-1: last). */
    public int position = -1;
    /** Text colour of the ad view (0: the layout's own). */
    public int textColor;
    /** Refresh of the shown ad. */
    public final Refresh refresh = new Refresh();
    /** Delay of the first load. */
    public final Delay delay = new Delay();

    public AdViewSettings(int slot) {
        this.slot = slot;
    }

    /** Whether a refresh may replace a loaded ad that is still unused. */
    public boolean mayReplaceUnusedAd() {
        return true;
    }

    public static class Refresh {
        long intervalMillis;

        public long getRefreshIntervalMillis() {
            return intervalMillis;
        }
    }

    public static class Delay {
        long delayMillis;

        public boolean isEnabled() {
            return delayMillis > 0;
        }

        public long getDelayMillis() {
            return delayMillis;
        }
    }
}
