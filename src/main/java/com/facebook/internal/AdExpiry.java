package com.facebook.internal;

import unnamed.AdError2;

/** How long a loaded ad stays valid. (App code under a borrowed package name.) */
public final class AdExpiry {
    /** Networks drop a loaded ad after about an hour; the app keeps it a little less. */
    public static long expireMillis(AdError2 ad) {
        return 50 * 60 * 1000L;
    }
}
