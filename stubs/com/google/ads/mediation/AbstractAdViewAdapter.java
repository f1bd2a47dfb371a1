/* Stand-in for Google Mobile Ads mediation AbstractAdViewAdapter: the rewarded ad and its listener. */
package com.google.ads.mediation;

import android.os.Bundle;

public abstract class AbstractAdViewAdapter {
    RewardSource rewardSource;
    RewardListener rewardListener;

    public static RewardListener zza(AbstractAdViewAdapter adapter) {
        return adapter.rewardListener;
    }

    public static RewardSource zzb(AbstractAdViewAdapter adapter) {
        return adapter.rewardSource;
    }

    public interface RewardSource {
        Bundle zzba();
    }

    public interface RewardListener {
        void zzc(Bundle reward);
    }
}
