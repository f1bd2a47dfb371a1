package unnamed;

import android.app.Activity;

import com.facebook.internal.AppSettingsStore;
import com.facebook.internal.AppSettingsStore.AppSettings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.skrr.ness.data.AdStyle;

/**
 * Loads AdMob banner, native, interstitial and rewarded video ads,
 * using the publisher (DoubleClick) variants when the settings ask for them.
 */
public class GoogleAdsLoader extends AdLoader2 {

	private PublisherInterstitialAd publisherInterstitial;
	private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.AdView adView;
	private PublisherAdView publisherAdView;
	private boolean usePublisherAds;

    private AdListener adListener;

	public GoogleAdsLoader(AdUnit adUnit) {
		this.adUnitInfo = adUnit;
		AppSettings settings = AppSettingsStore.with();
		if (settings != null && settings.testMode) {
			usePublisherAds = true;
		}

		Logger.warn(StringDecoder.decode(""), StringDecoder.decode("")+usePublisherAds);

		adListener = new AdListener() {

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				if (GoogleAdsLoader.this.adUnitInfo.getStyle().isAdmobInterstitial()) {
					GoogleAdsLoader.super.onAdClicked();
				}
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				GoogleAdsLoader.super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				GoogleAdsLoader.super.onAdFailed(StringDecoder.decode("")+errorCode);
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				if (GoogleAdsLoader.this.adUnitInfo.getStyle().isAdmobNative() || GoogleAdsLoader.this.adUnitInfo.getStyle().isAdmobBanner()) {
					GoogleAdsLoader.super.onAdClicked();
				} else if (GoogleAdsLoader.this.adUnitInfo.getStyle().isAdmobInterstitial()) {
					GoogleAdsLoader.super.onAdShowed();
				}
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				if (adUnitInfo.getStyle() == AdStyle.admob_banner) {
					if (usePublisherAds) {
						ad = new PublisherBannerHolder(publisherAdView);
					} else {
						ad = new AdBannerHolder(adView);
					}
					GoogleAdsLoader.super.onAdLoaded();
				} else if (adUnitInfo.getStyle() == AdStyle.admob_interstitial) {
					if (usePublisherAds) {
						ad = new PublisherInterstitialHolder(publisherInterstitial);
					} else {
						ad = new InterstitialAdHolder(interstitialAd);
					}
					GoogleAdsLoader.super.onAdLoaded();
				}
			}

		};
	}

	@Override
	protected boolean isSupported() {
		if (!NetworkUtils.isOnline()) {
			Logger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
			AdAnalytics.logFailure(null);
			return false;
		}

		if (!AdmobState.initialized) {
			if (Logger.isEnabled()) {
				Logger.warn(StringDecoder.decode(""), StringDecoder.decode("")+adUnitInfo.getName(),
						StringDecoder.decode(""));
			}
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
				if (usePublisherAds) {
					SizeSpec sizeSpec = adRequest.getSizeSpec();
					AdSize mediumRect = AdSize.BANNER;

					AdSize adSize = (sizeSpec == null || sizeSpec.adSize == null) ? mediumRect : sizeSpec.adSize;

					// Create an ad.
					publisherAdView = new PublisherAdView(getContext());
					publisherAdView.setAdSizes(adSize);
					publisherAdView.setAdUnitId(adUnitInfo.getAdUnitId());
					publisherAdView.setAdListener(adListener);
					PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
					publisherAdView.loadAd(adRequest);

				} else {
					SizeSpec sizeSpec = adRequest.getSizeSpec();
					AdSize mediumRect = AdSize.BANNER;

					AdSize adSize = (sizeSpec == null || sizeSpec.adSize == null) ? mediumRect : sizeSpec.adSize;

					// Create an ad.
					com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getContext());
					adView.setAdSize(adSize);
					adView.setAdUnitId(adUnitInfo.getAdUnitId());
					GoogleAdsLoader.this.adView = adView;
					adView.setAdListener(adListener);
					AdRequest adRequest = new AdRequest.Builder().build();
					adView.loadAd(adRequest);
				}
			}
		});
	}

	@Override
	protected void loadNativeAd() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				AdLoader adLoader = new AdLoader.Builder(getContext(), adUnitInfo.getAdUnitId())
						.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
							@Override
							public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
								ad = new AppInstallAdHolder(nativeAppInstallAd);
								GoogleAdsLoader.super.onAdLoaded();

							}
						}).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
							@Override
							public void onContentAdLoaded(NativeContentAd nativeContentAd) {
								ad = new ContentAdHolder(nativeContentAd);
								GoogleAdsLoader.super.onAdLoaded();
							}
						}).withAdListener(adListener).build();

				if (usePublisherAds) {
					adLoader.loadAd(new PublisherAdRequest.Builder().build());
				} else {
					adLoader.loadAd(new AdRequest.Builder().build());
				}

			}
		});
	}

	@Override
	protected void loadInterstitialAd() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (usePublisherAds) {
					publisherInterstitial = new PublisherInterstitialAd(getContext());
					publisherInterstitial.setAdUnitId(adUnitInfo.getAdUnitId());
					publisherInterstitial.setAdListener(adListener);
					PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
					publisherInterstitial.loadAd(adRequest);
				} else {
					InterstitialAd interstitialAd = new InterstitialAd(getContext());
					interstitialAd.setAdUnitId(adUnitInfo.getAdUnitId());
					GoogleAdsLoader.this.interstitialAd = interstitialAd;
					interstitialAd.setAdListener(adListener);
					AdRequest adRequest = new AdRequest.Builder().build();
					try {
						interstitialAd.loadAd(adRequest);
					} catch (Throwable e) {
						GoogleAdsLoader.super.onAdFailed(StringDecoder.decode("")+e.getMessage());
					}
				}
			}
		});
	}

	@Override
	protected void loadRewardVideoAd() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Rewarded video needs an Activity context
				Activity activity = null;
				if (getContext() instanceof Activity) {
					activity = (Activity) getContext();
				}

				if (activity == null) {
					if (Logger.isEnabled()) {
						Logger.warn(StringDecoder.decode(""), StringDecoder.decode("")+adUnitInfo.getName(),
								StringDecoder.decode(""));
					}
					GoogleAdsLoader.super.onAdFailed(StringDecoder.decode(""));
					return;
				}


				RewardedVideoAd mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getContext());
				mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
					@Override
					public void onRewardedVideoAdLoaded() {
						ad = new RewardedVideoAdWrapper(mRewardedVideoAd);
						GoogleAdsLoader.super.onAdLoaded();
					}

					@Override
					public void onRewardedVideoAdOpened() {
						GoogleAdsLoader.super.onAdShowed();
					}

					@Override
					public void onRewardedVideoStarted() {

					}

					@Override
					public void onRewardedVideoAdClosed() {
						GoogleAdsLoader.super.onAdClosed();
					}

					@Override
					public void onRewarded(RewardItem rewardItem) {
						GoogleAdsLoader.super.onReward(false);
					}

					@Override
					public void onRewardedVideoAdLeftApplication() {
						GoogleAdsLoader.super.onAdClicked();
					}

					@Override
					public void onRewardedVideoAdFailedToLoad(int i) {
						GoogleAdsLoader.super.onAdFailed(StringDecoder.decode("") + i);
					}

					@Override
					public void onRewardedVideoCompleted() {

					}
				});
				AdRequest request = new AdRequest.Builder().build();
				mRewardedVideoAd.loadAd(adUnitInfo.getAdUnitId(), request);
			}
		});
	}
}
