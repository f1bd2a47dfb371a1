package unnamed;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.skrr.ness.data.AdStyle;

public class RewardedVideoAdWrapper extends BaseAdHolder<com.google.android.gms.ads.reward.RewardedVideoAd> {

    public Object getAdObject() {
        return getAd();
    }

    public RewardedVideoAdWrapper(com.google.android.gms.ads.reward.RewardedVideoAd ad) {
        this.ad = ad;
        adStyle = AdStyle.admob_rewards_vedio;
    }

    @Override
    public boolean show() {
        RewardedVideoAd _a = getAd();
        if(_a == null) return false;
        if(_a.isLoaded()){
            _a.show();
            return true;
        }
        return false;
    }

    public RewardedVideoAd getAd(){
        return this.ad;
    }

    @Override
    public void destroy() {
        RewardedVideoAd _a = getAd();
        if(_a == null) return;
        _a.destroy();
    }
}
