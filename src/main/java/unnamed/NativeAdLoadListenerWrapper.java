package unnamed;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;

import java.util.List;

class NativeAdLoadListenerWrapper implements AppLovinNativeAdLoadListener {
    final NativeAdLoader adLoader;
    final AppLovinNativeAdLoadListener delegate;

    NativeAdLoadListenerWrapper(NativeAdLoader loader, AppLovinNativeAdLoadListener listener) {
        this.adLoader = loader;
        this.delegate = listener;
    }

    @Override
    public void onNativeAdsFailedToLoad(int errorCode) {
        NativeAdLoader.dispatchFailure(this.adLoader, this.delegate, errorCode);
    }

    @Override
    public void onNativeAdsLoaded(List<AppLovinNativeAd> nativeAds) {
        this.adLoader.handleLoadedAds(nativeAds, this.delegate);
    }
}
