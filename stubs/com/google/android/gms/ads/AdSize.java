/* Stand-in for Google Mobile Ads (ad SDK, not served): nothing is loaded or shown; every load ends in onAdFailedToLoad with no fill (3). */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
