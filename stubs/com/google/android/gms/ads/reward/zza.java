/* Stand-in for Google Mobile Ads reward callback zza. */
package com.google.android.gms.ads.reward;

public abstract class zza {
    public abstract void zzt();
}
