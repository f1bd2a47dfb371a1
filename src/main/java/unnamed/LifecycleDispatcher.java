/*
 * Runnable that replays lifecycle calls on a LifecycleCallback by checking zzcc.zza(fragment)
 * against rising thresholds: above 0 it calls onCreate, then onStart from 2, onResume from 3,
 * onStop from 4 and onDestroy from 5. Each step that is reached runs in that order.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.zzcc;

public final class LifecycleDispatcher implements Runnable {
    private final String str;
    private final LifecycleCallback callback;
    private final zzcc fragment;

    public LifecycleDispatcher(zzcc fragment, LifecycleCallback callback, String str) {
        this.fragment = fragment;
        this.callback = callback;
        this.str = str;
    }

    @Override
    public final void run() {
        Bundle bundle = null;
        // The value is read again before each step rather than once.
        if (zzcc.zza(this.fragment) > 0) {
            LifecycleCallback lifecycleCallback = this.callback;
            // onCreate gets the Bundle stored under str when zzcc.zzb returns one, and null
            // otherwise.
            if (zzcc.zzb(this.fragment) != null) {
                bundle = zzcc.zzb(this.fragment).getBundle(this.str);
            }
            lifecycleCallback.onCreate(bundle);
        }
        if (zzcc.zza(this.fragment) >= 2) {
            this.callback.onStart();
        }
        if (zzcc.zza(this.fragment) >= 3) {
            this.callback.onResume();
        }
        if (zzcc.zza(this.fragment) >= 4) {
            this.callback.onStop();
        }
        if (zzcc.zza(this.fragment) >= 5) {
            this.callback.onDestroy();
        }
    }
}
