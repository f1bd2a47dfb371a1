/*
 * Loads one ad for the configured ad unit under a timeout, then passes each later ad event to the
 * caller's callback, the request's analytics and an event reporter. loadAd saves the request and
 * callback and checks that the format is supported and a unit ID is set. It then creates the
 * reporter, a main-looper handler and the timeout timer, and hands off to one of the abstract
 * format-specific loaders. Subclasses report the outcome through onAdLoaded2 or onAdFailed, which
 * do nothing once the timer has fired. The event methods use the reporter, so loadAd must run
 * before any of them.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.skrr.ness.ads.AdErrors;

public abstract class AdLoader2 extends AdLoaderBase {
    /**
     * The remote timeout is in seconds, so 20 becomes 20000 ms; the 1000L makes the multiply use
     * long arithmetic, and without any config the default is 30000 ms.
     */
    private long getTimeoutMillis() {
        RemoteConfig config = com.facebook.internal.AdSlots.getRemoteConfig();
        long timeoutMillis = 30000;
        if (config != null) {
            timeoutMillis = config.timeoutSeconds * 1000L;
        }
        return timeoutMillis;
    }

    public void loadAd(AdRequest2 request, Callback2 callback) {
        this.adRequest = request;
        this.callback = callback;

        // Unsupported formats dispatch null, the same signal used for load failure.
        if (!isSupported()) {
            Logger.debug("AdRequest", "\u65e0\u6cd5\u52a0\u8f7d" + adUnitInfo.getAdType() + "\u5e7f\u544a");
            callback.dispatchTo(null);
            return;
        }

        // isEmpty treats null and "" alike, and unlike the unsupported case this path sends an
        // error object to the callback. Neither early return creates the reporter or timer.
        if (TextUtils.isEmpty(adUnitInfo.getUnitId())) {
            Logger.error("AdRequest", adUnitInfo.getAdType() + "  unitID\u4e3a\u7a7a...");
            callback.dispatchTo(AdErrors.AdErrorFactory.create("unitID\u4e3a\u7a7a"));
            return;
        }

        // A new reporter and timer are made on every call, so state from an earlier request is not
        // carried over.
        adEventReporter = new AdEventReporter();

        handler = new Handler(Looper.getMainLooper());
        timeoutTimer = new TimeoutTimer(adUnitInfo.getAdType());

        long timeoutMillis = getTimeoutMillis();
        Logger.warn("AdRequest", "outTime:" + timeoutMillis);
        // On expiry the callback gets null, as a failure does; because isFired is set, a load or
        // failure that arrives later is dropped.
        timeoutTimer.schedule(timeoutMillis, new TimeoutTimer.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                timeoutTimer.cancel();

                Logger.warn(StringDecoder2.decode("LwEhFh8QFgAa"), StringDecoder2.decode("NQ==") + adUnitInfo.getUnitId() + StringDecoder2.decode("M1+W+c6Nzs6G0/aV+dM="));
                callback.dispatchTo(null);

                adEventReporter.reportTimeout(request, adUnitInfo);
            }
        }, null);
        // The request is reported after the timer starts and before any loader runs, so a loader
        // that finishes quickly still follows it.
        adEventReporter.reportRequest(request, adUnitInfo);

        rewardGiven = false;

        Logger.warn("AdRequest", "[" + request.getType() + "]:\u5f00\u59cb\u53d1\u8d77\u8bf7\u6c42");
        // Banner is checked first, then native, interstitial and reward video. A type that matches
        // none starts no loader, and only the timeout ends the request.
        if (adUnitInfo.getAdType().isBannerAd()) {
            loadBannerAd();
        } else if (adUnitInfo.getAdType().isNativeAd()) {
            loadNativeAd();
        } else if (adUnitInfo.getAdType().isInterstitial()) {
            // these interstitial types are loaded on a separate thread
            if (adUnitInfo.getAdType().isUnityInterstitialVideo()
                    || adUnitInfo.getAdType().isMopubInterstitial()
                    || adUnitInfo.getAdType().isMtgInterstitialVideo()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        loadInterstitialAd();
                    }
                }).start();
            } else {
                loadInterstitialAd();
            }
        } else if (adUnitInfo.getAdType().isRewardsVedioAd()) {
            loadRewardVideoAd();
        }
    }

    protected abstract boolean isSupported();

    protected abstract void loadBannerAd();

    protected abstract void loadNativeAd();

    protected abstract void loadInterstitialAd();

    protected abstract void loadRewardVideoAd();

    public void onAdLoaded2() {
        // This gate is what keeps a late success from reaching the callback after the timeout has
        // already reported null.
        if (timeoutTimer.isFired()) {
            Logger.debug("AdRequest", "[" + adUnitInfo.getUnitId() + "]:onAdLoaded\uff0c\u8d85\u65f6\u65e0\u6548");
            return;
        }
        timeoutTimer.cancel();

        // A load success with no ad set is treated as a failure, but no failure event is reported.
        if (ad == null) {
            if (callback != null) {
                callback.dispatchTo(null);
            }
            return;
        }

        Logger.debug("AdRequest", "[" + adUnitInfo.getUnitId() + "]:onAdLoaded, ad:" + ad);
        adRequest.getAnalytics().onAdLoaded(getAdRecord());
        if (callback != null) {
            callback.dispatch();
        }

        // The loaded event is reported after the callback has been notified.
        adEventReporter.reportLoaded(adRequest, ad, adUnitInfo);
    }

    public void onAdFailed(String errorMsg) {
        // A failure after the timeout is dropped silently; the timeout has already reported it.
        if (timeoutTimer.isFired()) {
            return;
        }
        timeoutTimer.cancel();

        Logger.debug("AdRequest", "[" + adUnitInfo.getUnitId() + "]:onAdFailed-->" + errorMsg + "  " + ad);
        if (callback != null) {
            callback.dispatchTo(null);
        }
        adEventReporter.reportFailed(adRequest, errorMsg, adUnitInfo);
    }

    public void onAdShowed() {
        if (ad == null) return;
        Logger.debug("AdRequest", "[" + adUnitInfo.getUnitId() + "]:onAdShowed  " + ad);
        adRequest.getAnalytics().onAdShown(getAdRecord());
        adEventReporter.reportShowed(adRequest, adUnitInfo);
        // Banner and native formats get only the showed event here, while the other formats also
        // report an impression.
        if (!ad.adStyle.isBannerAd() && !ad.adStyle.isNativeAd()) {
            adEventReporter.reportImpression(adRequest, adUnitInfo);
        }
    }

    public void onAdClicked2() {
        if (ad == null) return;

        Logger.debug("AdRequest", "[" + adUnitInfo.getUnitId() + "]:onAdClicked  " + ad);
        adRequest.getAnalytics().onAdClicked(getAdRecord());
        adEventReporter.reportClicked(adRequest, adUnitInfo);
    }

    public void onAdClosed2() {
        if (ad == null) return;

        Logger.debug("AdRequest", "[" + adUnitInfo.getUnitId() + "]:onAdClosed  " + ad);
        adRequest.getAnalytics().onAdClosed(getAdRecord());

        adEventReporter.reportClosed(adRequest, adUnitInfo);
    }

    public void onReward(boolean flag) {
        if (ad == null) return;

        Logger.debug("AdRequest", "[" + adUnitInfo.getUnitId() + "]:onReward  " + ad);
        // flag only marks the ad record, and analytics also receives the current rewardGiven
        // value.
        if (flag) {
            getAdRecord().markRewarded();
        }
        adRequest.getAnalytics().onRewarded(getAdRecord(), rewardGiven);
        adEventReporter.reportReward(adRequest, adUnitInfo);
    }
}
