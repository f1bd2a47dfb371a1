/* Stand-in for the AppLovin SDK's native ad loader (ad SDK, not served): nothing is downloaded, precaching fails. */
package unnamed;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.nativeAds.AppLovinNativeAdPrecacheListener;

import java.util.List;

/**
 * Hands native ad load and precache outcomes to the caller's listeners. Stand-in: nothing is
 * downloaded, so video precaching always fails.
 */
class NativeAdLoader {
    /** AppLovin's no-fill error code. */
    static final int NO_FILL = 204;

    static void dispatchFailure(NativeAdLoader loader, AppLovinNativeAdLoadListener listener, int errorCode) {
        if (listener != null) {
            listener.onNativeAdsFailedToLoad(errorCode);
        }
    }

    void handleLoadedAds(List<AppLovinNativeAd> ads, AppLovinNativeAdLoadListener listener) {
        if (listener != null) {
            listener.onNativeAdsLoaded(ads);
        }
    }

    void notifyImagePrecacheFailed(AppLovinNativeAdPrecacheListener listener, AppLovinNativeAd ad, int errorCode, boolean video) {
        if (listener == null) {
            return;
        }
        if (video) {
            listener.onNativeAdVideoPrecachingFailed(ad, errorCode);
        } else {
            listener.onNativeAdImagePrecachingFailed(ad, errorCode);
        }
    }

    void notifyImagesPrecached(AppLovinNativeAdPrecacheListener listener, AppLovinNativeAd ad, boolean video) {
        if (listener == null) {
            return;
        }
        if (video) {
            listener.onNativeAdVideoPreceached(ad);
        } else {
            listener.onNativeAdImagesPrecached(ad);
        }
    }

    void precacheVideo(AppLovinNativeAd ad, AppLovinNativeAdPrecacheListener listener) {
        notifyImagePrecacheFailed(listener, ad, NO_FILL, true);
    }
}
