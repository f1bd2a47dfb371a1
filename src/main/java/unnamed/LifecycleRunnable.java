/*
 * Replays lifecycle callbacks on a LifecycleCallback up to the stage given by the number zzbr.zza
 * returns for the fragment. Above 0 it calls onCreate, then onStart, onResume, onStop and
 * onDestroy from thresholds 2 through 5.
 */
package unnamed;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.zzbr;

public final class LifecycleRunnable implements Runnable {
  private final zzbr fragment;
  private final LifecycleCallback callback;
  private final String bundleKey;

  public LifecycleRunnable(zzbr fragment, LifecycleCallback callback, String bundleKey) {
    this.fragment = fragment;
    this.callback = callback;
    this.bundleKey = bundleKey;
  }

  @Override
  public final void run() {
    if (zzbr.zza(fragment) > 0) {
      // The bundle stored under bundleKey is passed, or null when zzbr.zzb returns null; zza is
      // read again before each later step.
      this.callback.onCreate(zzbr.zzb(fragment) != null ? zzbr.zzb(fragment).getBundle(bundleKey) : null);
    }

    if (zzbr.zza(fragment) >= 2) {
      this.callback.onStart();
    }

    if (zzbr.zza(fragment) >= 3) {
      this.callback.onResume();
    }
    if (zzbr.zza(fragment) >= 4) {
      this.callback.onStop();
    }

    if (zzbr.zza(fragment) >= 5) {
      this.callback.onDestroy();
    }
  }
}
