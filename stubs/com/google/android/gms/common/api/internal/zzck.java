/* Stand-in for Play Services internal class zzck (the pending results of a client). */
package com.google.android.gms.common.api.internal;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class zzck {
    public final Set<BasePendingResult<?>> zzmo = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<BasePendingResult<?>, Boolean>()));
}
