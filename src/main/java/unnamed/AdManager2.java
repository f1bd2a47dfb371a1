package unnamed;

import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.AppLovinSdkImpl;
import com.applovin.impl.sdk.co;

/**
 * Ad preloading state of one zone: the ad service, the SDK and the last ad loaded.
 */
class AdManager2 {
    final AppLovinAdServiceImpl adService;
    final AppLovinSdkImpl sdk;
    final String zone;
    co lastAd;

    AdManager2(AppLovinAdServiceImpl adService, AppLovinSdkImpl sdk, String zone) {
        this.adService = adService;
        this.sdk = sdk;
        this.zone = zone;
    }

    /**
     * Only the latest ad is kept. Each call replaces the previous one, so the previous ad is no
     * longer held here.
     */
    void notifyAdLoaded(co ad) {
        this.lastAd = ad;
    }
}
