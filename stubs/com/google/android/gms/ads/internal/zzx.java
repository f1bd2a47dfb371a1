/* Stand-in for Google Mobile Ads internal class zzx (click recorder). */
package com.google.android.gms.ads.internal;

public interface zzx {
    void recordClick();
}
