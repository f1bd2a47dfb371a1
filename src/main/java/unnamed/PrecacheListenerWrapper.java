/*
 * Wraps a caller's native-ad precache listener and sends each image precache result back through
 * NativeAdLoader, passing the wrapped listener along so the loader can notify it.
 */
package unnamed;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdPrecacheListener;

class PrecacheListenerWrapper implements AppLovinNativeAdPrecacheListener
{
    final NativeAdLoader owner;

    final AppLovinNativeAdPrecacheListener listener;

    PrecacheListenerWrapper(final NativeAdLoader nativeAdLoader, final AppLovinNativeAdPrecacheListener callback)
    {
        owner = nativeAdLoader;

        listener = callback;
    }

    @Override
    public void onNativeAdImagePrecachingFailed(final AppLovinNativeAd ad, final int errorCode)
    {
        owner.notifyImagePrecacheFailed(listener, ad, errorCode, false);
    }

    @Override
    public void onNativeAdImagesPrecached(final AppLovinNativeAd ad)
    {
        owner.notifyImagesPrecached(listener, ad, false);

        // Video precaching starts only once images have precached, so a failed image step never
        // begins it.
        owner.precacheVideo(ad, listener);
    }

    @Override
    public void onNativeAdVideoPrecachingFailed(final AppLovinNativeAd ad, final int errorCode) {}

    @Override
    public void onNativeAdVideoPreceached(final AppLovinNativeAd ad) {}
}
