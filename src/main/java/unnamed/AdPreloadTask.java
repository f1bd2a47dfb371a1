package unnamed;

import com.applovin.impl.sdk.co;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

class AdPreloadTask implements Runnable {

    final AdManager2 adManager;
    final co ad;

    AdPreloadTask(AdManager2 adManager, co ad) {
        this.adManager = adManager;
        this.ad = ad;
    }

    @Override
    public void run() {
        this.adManager.notifyAdLoaded(this.ad);
        if(this.ad.getType() == AppLovinAdType.REGULAR) {
            if(this.ad.getSize() == AppLovinAdSize.INTERSTITIAL) {
                this.adManager.adService.prepareInterstitialAd(this.adManager.zone, this.adManager.sdk.getApplicationContext());
            }
        } else if(this.ad.getType() == AppLovinAdType.INCENTIVIZED) {
            this.adManager.adService.prepareIncentivizedAd(this.adManager.zone, this.adManager.sdk.getApplicationContext());
        }

    }
}
