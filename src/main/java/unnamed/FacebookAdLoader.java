/*
 * Loads ads for one ad unit through the com.facebook.ads SDK and reports each SDK event to the
 * AdLoader2 base class. Each load method builds the SDK object for its format, attaches a
 * listener, then calls loadAd; on success the listener wraps the SDK object, stores it in the
 * inherited ad field and calls onAdLoaded2, while errors go to onAdFailed with the SDK message.
 * Clicks, logged impressions, closes and completed rewarded videos map to onAdClicked2,
 * onAdShowed, onAdClosed2 and onReward. Native, native-banner and rewarded loads run wholly
 * through the inherited handler; the banner is built and loaded on the calling thread.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdExtendedListener;

public class FacebookAdLoader extends AdLoader2 {

    /**
     * Stores the request in the inherited adUnitInfo, which every load method reads for the unit
     * id, and the native loader also for the ad type.
     */
    public FacebookAdLoader(AdUnit request) {
        super();
        this.adUnitInfo = request;
    }


    /**
     * Returns false when no network is available, after logging a warning and a failure with no
     * ad; otherwise true.
     */
    @Override
    protected boolean isSupported() {
        if (!NetworkUtils.isNetworkAvailable()) {
            Logger.warn(StringDecoder
                            .decode("LwEhFh8QFgAa"),
                    StringDecoder
                            .decode("iPnZleDAlvbLAxIQCwccHAVFIDcl"));
            AdAnalytics.logFailure(null);
            return false;
        }
        return true;
    }

    /**
     * Uses the size from the request's size config when both the config and its size are set, else
     * AdSize.BANNER_HEIGHT_90. The listener is attached before loadAd so no load callback is
     * missed.
     */
    @Override
    protected void loadBannerAd() {

        AdSize defaultSize = AdSize.BANNER_HEIGHT_90;

        AdSizeConfig sizeConfig = adRequest.getSizeConfig();
        AdSize size = sizeConfig != null && sizeConfig.size != null ? sizeConfig.size
                : defaultSize;
        final AdView adView = new AdView(getContext(),
                adUnitInfo.getUnitId(),
                size);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // FacebookAdLoader.super calls the AdLoader2 implementation directly, skipping any
                // override in this class.
                FacebookAdLoader.super.onAdFailed(adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad field is set here only on success; after an error it keeps whatever value
                // it had.
                FacebookAdLoader.this.ad = new AdViewWrapper(adView);
                FacebookAdLoader.super.onAdLoaded2();
            }

            @Override
            public void onAdClicked(Ad ad) {
                FacebookAdLoader.super.onAdClicked2();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // An impression logged by the SDK is what counts as the ad being shown.
                FacebookAdLoader.super.onAdShowed();
            }
        });
        adView.loadAd();
    }

    /**
     * Chooses the loader from the unit's ad type; for any other type it only logs a failure, and
     * no onAdFailed or onAdLoaded2 call follows.
     */
    @Override
    protected void loadNativeAd() {
        if (adUnitInfo.getAdType().isFbNative()) {
            loadFbNative();
        } else if (adUnitInfo.getAdType().isFbNativeBanner()){
            loadFbNativeBanner();
        } else {
            AdAnalytics.logFailure(null);
        }
    }

    private void loadFbNative() {
        // The SDK object is created, given its listener and loaded inside the posted task, on the
        // handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                final NativeAd nativeAd = new NativeAd(getContext(),
                        adUnitInfo.getUnitId());
                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        FacebookAdLoader.super.onAdFailed(adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        FacebookAdLoader.this.ad = new NativeAdWrapper2(nativeAd);
                        FacebookAdLoader.super.onAdLoaded2();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        FacebookAdLoader.super.onAdClicked2();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        FacebookAdLoader.super.onAdShowed();
                    }

                    // Media download events are ignored for this format.
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }
                });
                nativeAd.loadAd();
            }
        });

    }


    private void loadFbNativeBanner() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final NativeBannerAd nativeAd = new NativeBannerAd(getContext(),
                        adUnitInfo.getUnitId());
                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        // Only logs; a media download has no base-class hook.
                        Logger.debug(StringDecoder
                                        .decode("IgoSFyMEHRIJAAE="),
                                StringDecoder
                                        .decode("AQs+FgoMEjcBEh0fAQQXFgo="));
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        FacebookAdLoader.super.onAdFailed(adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        FacebookAdLoader.this.ad = new NativeBannerAdWrapper(nativeAd);
                        FacebookAdLoader.super.onAdLoaded2();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        FacebookAdLoader.super.onAdClicked2();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        FacebookAdLoader.super.onAdShowed();
                    }
                });
                nativeAd.loadAd();
            }
        });
    }

    /**
     * The SDK object is created on the calling thread, while its listener and loadAd run on the
     * handler's thread; the final local lets the posted task reach it.
     */
    @Override
    protected void loadInterstitialAd() {

        final InterstitialAd interstitialAd = new InterstitialAd(getContext(),
                adUnitInfo.getUnitId());

        handler.post(new Runnable() {

            @Override
            public void run() {
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Dismissal of the interstitial is reported as a close.
                        FacebookAdLoader.super.onAdClosed2();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        FacebookAdLoader.super.onAdFailed(adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        FacebookAdLoader.this.ad = new InterstitialAdWrapper(interstitialAd);
                        FacebookAdLoader.super.onAdLoaded2();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        FacebookAdLoader.super.onAdClicked2();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        FacebookAdLoader.super.onAdShowed();
                    }
                });

                interstitialAd.loadAd();
            }
        });
    }

    /**
     * Creates the rewarded video inside the posted task, so the object, its listener and loadAd
     * all run on the handler's thread.
     */
    @Override
    protected void loadRewardVideoAd() {

        handler.post(new Runnable() {

            @Override
            public void run() {
                final RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(
                        getContext(), adUnitInfo.getUnitId());
                rewardedVideoAd
                        .setAdListener(new RewardedVideoAdExtendedListener() {

                            @Override
                            public void onRewardedVideoCompleted() {
                                FacebookAdLoader.super.onReward(false);
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                FacebookAdLoader.super.onAdShowed();
                            }

                            @Override
                            public void onRewardedVideoClosed() {
                                FacebookAdLoader.super.onAdClosed2();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                FacebookAdLoader.super.onAdFailed(adError.getErrorMessage());
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                FacebookAdLoader.this.ad = new RewardedAdWrapper(rewardedVideoAd);
                                FacebookAdLoader.super.onAdLoaded2();
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                FacebookAdLoader.super.onAdClicked2();
                            }

                            // Activity destruction is ignored; closing is reported only through
                            // onRewardedVideoClosed.
                            @Override
                            public void onRewardedVideoActivityDestroyed() {

                            }
                        });
                rewardedVideoAd.loadAd();
            }
        });
    }
}
