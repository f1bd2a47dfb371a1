package unnamed;

import android.app.Activity;

import com.facebook.internal.AppSettingsStore;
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
		this.adUnit = adUnit;
		AppSettings settings = AppSettingsStore.with();
		if (settings != null && settings.testMode) {
			usePublisherAds = true;
		}

		Logger.warn(StringDecoder.decode(""), StringDecoder.decode("")+usePublisherAds);

		adListener = new AdListener() {

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				if (GoogleAdsLoader.this.adUnit.getStyle().isAdmobInterstitial()) {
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
				if (GoogleAdsLoader.this.adUnit.getStyle().isAdmobNative() || GoogleAdsLoader.this.adUnit.getStyle().isAdmobBanner()) {
					GoogleAdsLoader.super.onAdClicked();
				} else if (GoogleAdsLoader.this.adUnit.getStyle().isAdmobInterstitial()) {
					GoogleAdsLoader.super.onAdShowed();
				}
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				if (adUnit.getStyle() == AdStyle.admob_banner) {
					if (usePublisherAds) {
						adHolder = new PublisherBannerHolder(publisherAdView);
					} else {
						adHolder = new AdViewHolder(adView);
					}
					GoogleAdsLoader.super.onAdLoaded();
				} else if (adUnit.getStyle() == AdStyle.admob_interstitial) {
					if (usePublisherAds) {
						adHolder = new PublisherInterstitialHolder(publisherInterstitial);
					} else {
						adHolder = new InterstitialHolder(interstitialAd);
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
				Logger.warn(StringDecoder.decode(""), StringDecoder.decode("")+host.getName(),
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
					SizeSpec sizeSpec = host.getSizeSpec();
					AdSize mediumRect = AdSize.BANNER;

					AdSize adSize = (sizeSpec == null || sizeSpec.adSize == null) ? mediumRect : sizeSpec.adSize;

					// Create an ad.
					publisherAdView = new PublisherAdView(host.getContext());
					publisherAdView.setAdSizes(adSize);
					publisherAdView.setAdUnitId(adUnit.getAdUnitId());
					publisherAdView.setAdListener(adListener);
					PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
					publisherAdView.loadAd(adRequest);

				} else {
					SizeSpec sizeSpec = host.getSizeSpec();
					AdSize mediumRect = AdSize.BANNER;

					AdSize adSize = (sizeSpec == null || sizeSpec.adSize == null) ? mediumRect : sizeSpec.adSize;

					// Create an ad.
					com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(host.getContext());
					adView.setAdSize(adSize);
					adView.setAdUnitId(adUnit.getAdUnitId());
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
				AdLoader adLoader = new AdLoader.Builder(host.getContext(), adUnit.getAdUnitId())
						.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
							@Override
							public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
								adHolder = new AppInstallAdHolder(nativeAppInstallAd);
								GoogleAdsLoader.super.onAdLoaded();

							}
						}).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
							@Override
							public void onContentAdLoaded(NativeContentAd nativeContentAd) {
								adHolder = new ContentAdHolder(nativeContentAd);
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
					publisherInterstitial = new PublisherInterstitialAd(host.getContext());
					publisherInterstitial.setAdUnitId(adUnit.getAdUnitId());
					publisherInterstitial.setAdListener(adListener);
					PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
					publisherInterstitial.loadAd(adRequest);
				} else {
					InterstitialAd interstitialAd = new InterstitialAd(host.getContext());
					interstitialAd.setAdUnitId(adUnit.getAdUnitId());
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
				if (host.getContext() instanceof Activity) {
					activity = (Activity) host.getContext();
				}

				if (activity == null) {
					if (Logger.isEnabled()) {
						Logger.warn(StringDecoder.decode(""), StringDecoder.decode("")+host.getName(),
								StringDecoder.decode(""));
					}
					GoogleAdsLoader.super.onAdFailed(StringDecoder.decode(""));
					return;
				}


				RewardedVideoAd mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(host.getContext());
				mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
					@Override
					public void onRewardedVideoAdLoaded() {
						adHolder = new RewardVideoHolder(mRewardedVideoAd);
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
				mRewardedVideoAd.loadAd(adUnit.getAdUnitId(), request);
			}
		});
	}
}
