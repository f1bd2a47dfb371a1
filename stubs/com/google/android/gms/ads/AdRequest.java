/* Stand-in for Google Mobile Ads (ad SDK, not served): nothing is loaded or shown; every load ends in onAdFailedToLoad with no fill (3). */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
