package unnamed;

import android.app.Activity;
import android.location.Location;
import android.view.View;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.RequestParameters.NativeAdAsset;
import com.skrr.ness.request.base.WaitingActivity;

import java.util.EnumSet;
import java.util.Set;

/*
 * MoPub
 * ad loader
 */

public class MoPubAdLoader extends AdLoader2 {
    public MoPubAdLoader(AdUnit adUnitInfo) {
        this.adUnitInfo = adUnitInfo;
    }

    @Override
    protected boolean isSupported() {
        if (!MoPub.isSdkInitialized()) {
            Logger.warn(StringDecoder2.decode(""), StringDecoder2.decode(""));
            AdAnalytics.logFailure(null);
            return false;
        }

        return true;
    }

    @Override
    protected void loadBannerAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MoPubView bannerView = new MoPubView(getContext());
                bannerView.setAdUnitId(adUnitInfo.getAdUnitId());
                bannerView.setBannerAdListener(new MoPubView.BannerAdListener() {
                    @Override
                    public void onBannerLoaded(MoPubView moPubView) {
                        ad = new BannerAdWrapper(bannerView);
                        MoPubAdLoader.super.onAdLoaded2();
                    }

                    @Override
                    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode errorCode) {
                        MoPubAdLoader.super.onAdFailed(errorCode.toString());
                    }

                    @Override
                    public void onBannerClicked(MoPubView moPubView) {
                        MoPubAdLoader.super.onAdClicked2();
                    }

                    @Override
                    public void onBannerExpanded(MoPubView moPubView) {
                        MoPubAdLoader.super.onAdShowed();
                    }

                    @Override
                    public void onBannerCollapsed(MoPubView moPubView) {
                    }
                });
                bannerView.loadAd();
            }
        });
    }

    @Override
    protected void loadNativeAd() {
        AdRequestParams adRequestParams = adRequest.getRequestParams();
        String keyword = adRequestParams != null ? adRequestParams.keywords : null;
        MoPubAdRenderer renderer = adRequestParams != null ? adRequestParams.renderer : null;
        if (renderer == null) {
            Logger.warn(StringDecoder2.decode(""), StringDecoder2.decode("") + adUnitInfo.getId(), StringDecoder2.decode(""));
            super.onAdFailed(StringDecoder2.decode(""));
            return;
        }
        final EnumSet<NativeAdAsset> desiredAssets = adRequestParams.desiredAssets != null ? adRequestParams.desiredAssets : EnumSet.of(NativeAdAsset.TITLE, NativeAdAsset.TEXT, NativeAdAsset.CALL_TO_ACTION_TEXT,
                NativeAdAsset.MAIN_IMAGE, NativeAdAsset.ICON_IMAGE, NativeAdAsset.STAR_RATING);
        final Location location = adRequestParams.location;
        final MoPubNative moPubNative = new MoPubNative(getContext(),
            adUnitInfo.getAdUnitId(),
            new MoPubNative.MoPubNativeNetworkListener() {
                private boolean loaded = false;
                @Override
                public void onNativeLoad(final NativeAd nativeAd) {
                    if (loaded) {
                        return;
                    }
                    loaded = true;
                    nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                        @Override
                        public void onImpression(View view) {
                            MoPubAdLoader.super.onAdShowed();
                        }

                        @Override
                        public void onClick(View view) {
                            MoPubAdLoader.super.onAdClicked2();
                        }
                    });
                    ad = new NativeAdWrapper(nativeAd);
                    MoPubAdLoader.super.onAdLoaded2();
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                    if (loaded) {
                        return;
                    }
                    loaded = true;
                    MoPubAdLoader.super.onAdFailed(errorCode.toString());
                }
            });

        moPubNative.registerAdRenderer(renderer);

        final RequestParameters requestParameters = new RequestParameters.Builder()
            .keywords(keyword)
            .location(location)
            .desiredAssets(desiredAssets)
            .build();

        handler.post(new Runnable() {
            @Override
            public void run() {
                moPubNative.makeRequest(requestParameters);
            }
        });
    }

    @Override
    protected void loadInterstitialAd() {
        final Activity activity = WaitingActivity.getInstance();
        if (activity == null) {
            if (Logger.isEnabled()) {
                Logger.warn(StringDecoder2.decode(""), StringDecoder2.decode("") + adUnitInfo.getId(), StringDecoder2.decode(""));
            }
            super.onAdFailed(StringDecoder2.decode(""));
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                final MoPubInterstitial interstitial = new MoPubInterstitial(activity, adUnitInfo.getAdUnitId());
                interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
                        ad = new MoPubInterstitialAdapter(interstitial);
                        MoPubAdLoader.super.onAdLoaded2();
                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode errorCode) {
                        MoPubAdLoader.super.onAdFailed(errorCode.toString());
                    }

                    @Override
                    public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
                        MoPubAdLoader.super.onAdShowed();
                    }

                    @Override
                    public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
                        MoPubAdLoader.super.onAdClicked2();
                    }

                    @Override
                    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
                        MoPubAdLoader.super.onAdClosed2();
                    }
                });
                interstitial.load();
            }
        });
    }

    @Override
    protected void loadRewardVideoAd() {
        final Activity activity = getContext() instanceof Activity ? (Activity) getContext() : null;
        if (activity == null) {
            Logger.warn(StringDecoder2.decode(""), StringDecoder2.decode("") + adUnitInfo.getId(), StringDecoder2.decode(""));
            super.onAdFailed(StringDecoder2.decode(""));
            return;
        }
        MoPub.onCreate(activity);
        MoPubRewardedVideos.setRewardedVideoListener(new MoPubRewardedVideoListener() {
            private boolean loaded = false;
            @Override
            public void onRewardedVideoLoadSuccess(String adUnitId) {
                if (loaded) {
                    return;
                }
                loaded = true;
                ad = new RewardedVideoWrapper(adUnitInfo.getAdUnitId());
                MoPubAdLoader.super.onAdLoaded2();
            }

            @Override
            public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
                if (loaded) {
                    return;
                }
                loaded = true;
                MoPubAdLoader.super.onAdFailed(errorCode.toString());
            }

            @Override
            public void onRewardedVideoStarted(String adUnitId) {
                MoPubAdLoader.super.onAdShowed();
            }

            @Override
            public void onRewardedVideoClicked(String adUnitId) {
                MoPubAdLoader.super.onAdClicked2();
            }

            @Override
            public void onRewardedVideoClosed(String adUnitId) {
                MoPubAdLoader.super.onAdClosed2();
            }

            @Override
            public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
                MoPubAdLoader.super.onReward(false);
            }

            @Override
            public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
            }
        });
        MoPubRewardedVideos.loadRewardedVideo(adUnitInfo.getAdUnitId());
    }
}
