// Stand-in for the MoPub native ads SDK: no ad is requested or shown; every request ends in onNativeFail (NETWORK_NO_FILL).
package com.mopub.nativeads;

public interface MoPubAdRenderer {
}
