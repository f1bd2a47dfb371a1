/* Stand-in for Google Mobile Ads internal class zzi (an ad manager taking an ad response). */
package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.ads.zzajh;

public interface zzi {
    void zzb(zzajh response);
}
