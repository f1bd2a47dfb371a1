/*
 * Relays a bundle between two objects held by the wrapped adapter: when zzt is called, the bundle
 * from zzb's zzba is handed to zza's zzc, but only if both are non-null.
 */
package unnamed;

import android.os.Bundle;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.reward.zza;

/**
 * Forwards reward callbacks from the ad adapter.
 */
public final class AdRewardForwarder extends zza {

  private final AbstractAdViewAdapter adapter;

  public AdRewardForwarder(AbstractAdViewAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void zzt() {
    if (AbstractAdViewAdapter.zzb(adapter) != null
        && AbstractAdViewAdapter.zza(adapter) != null) {
      Bundle bundle = AbstractAdViewAdapter.zzb(adapter).zzba();
      AbstractAdViewAdapter.zza(adapter).zzc(bundle);
    }
  }
}
