/* Stand-in for Google Mobile Ads internal class zzbl (a pausable ad view). */
package com.google.android.gms.ads.internal;

public interface zzbl {
    void pause();
}
