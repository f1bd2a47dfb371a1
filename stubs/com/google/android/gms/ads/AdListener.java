/* Stand-in for Google Mobile Ads (ad SDK, not served): nothing is loaded or shown; every load ends in onAdFailedToLoad with no fill (3). */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
