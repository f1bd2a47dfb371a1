// Stand-in for the MoPub SDK: no ad is requested or shown; every load ends in the SDK's failure callback (NO_FILL).
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
