/* Stand-in for Google Mobile Ads internal flag table zznk. */
package com.google.android.gms.internal.ads;

public final class zznk {
    /** Whether the ad request carries the ad server's cookie; off. */
    public static final zzna<Boolean> zzbdj = new zzna<>(Boolean.FALSE);
}
