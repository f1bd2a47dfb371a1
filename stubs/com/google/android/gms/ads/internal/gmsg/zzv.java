/* Stand-in for Google Mobile Ads internal gmsg handler interface zzv. */
package com.google.android.gms.ads.internal.gmsg;

import java.util.Map;

public interface zzv<T> {
    void zza(T target, Map<String, String> params);
}
