/* Stand-in for Play Services internal class zzbc (an API client's connection state; zzjf hears its connection). */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public class zzbc {
    public final Listener zzjf;

    public zzbc(Listener listener) {
        this.zzjf = listener;
    }

    public interface Listener {
        void zzb(Bundle connectionHint);
    }
}
