/* Stand-in for Google Mobile Ads internal class zzbc (an ad manager taking an ad response). */
package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.ads.zzajh;

public interface zzbc {
    void zzb(zzajh response);
}
