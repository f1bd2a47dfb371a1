package com.facebook.internal;

/**
 * Settings of an ad view placed in the app's own screens: its slot, style, refresh and first
 * delay. (App code under a borrowed package name.)
 */
public class umnIcS {
    /** Slot id. */
    public final int GQOpaZ_2;
    /** Load a new ad after a click. */
    public boolean FlYIjS;
    /** Position of the ad view inside its parent (-1: last). */
    public int LekDjB = -1;
    /** Text colour of the ad view (0: the layout's own). */
    public int GSFlFm;
    /** Refresh of the shown ad. */
    public final Refresh OjcqVo_2 = new Refresh();
    /** Delay of the first load. */
    public final Delay HOieZP = new Delay();

    public umnIcS(int slot) {
        GQOpaZ_2 = slot;
    }

    /** Whether a refresh may replace a loaded ad that is still unused. */
    public boolean ZNFBCL() {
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
