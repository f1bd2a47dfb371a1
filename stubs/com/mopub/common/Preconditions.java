/* Stand-in for MoPub SDK Preconditions (ad SDK, not served): argument checks. */
package com.mopub.common;

public final class Preconditions {

    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException("Object can not be null.");
        }
    }
}
