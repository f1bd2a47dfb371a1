/* Stand-in for AppLovin SDK AppLovinAdSize (ad SDK, not served). */
package com.applovin.sdk;

public final class AppLovinAdSize {
    /**
     * The SDK class also defines LEADER and MREC sizes.
     */
    public static final AppLovinAdSize BANNER = new AppLovinAdSize("BANNER");
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize("INTER");

    private final String label;

    private AppLovinAdSize(String label) {
        this.label = label;
    }

    /** Width in dp (-1: full width). */
    public int getWidth() {
        return this == BANNER ? 320 : -1;
    }

    /** Height in dp (-1: full height). */
    public int getHeight() {
        return this == BANNER ? 50 : -1;
    }

    @Override
    public String toString() {
        return label;
    }
}
