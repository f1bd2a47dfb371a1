/* Stand-in for Google Mobile Ads internal class zzajh (an ad response with its parts). */
package com.google.android.gms.internal.ads;

public final class zzajh {
    public final zzaji zzdcw;

    public zzajh(zzaji response, Object a, Object b, Object c, Object d, Object e, Object f, Object g) {
        this.zzdcw = response;
    }
}
