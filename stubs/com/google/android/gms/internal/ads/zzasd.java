/* Stand-in for Google Mobile Ads internal listener zzasd (video state). */
package com.google.android.gms.internal.ads;

public interface zzasd {
    void zze(boolean z);
}
