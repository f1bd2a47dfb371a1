package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.skrr.ness.data.AdStyle;

import java.util.concurrent.CopyOnWriteArrayList;

public class AdController implements AdLoadCallback {

    public static final String TAG = StringDecoder2.decode("");

    // 1 = loading, 2 = idle, 3 = loaded or failed
    private int state = 2;

    private AdInfo config = null;
    private ListenerRegistry pool = null;
    private CopyOnWriteArrayList<AdListener2> listeners = new CopyOnWriteArrayList<>();
    private Handler handler = new Handler(Looper.getMainLooper());
    private AdInterceptor interceptor;

    private Context context;

    private int retryCount;
    private boolean bypassInterceptor;

    public AdController(int slot, int format, ListenerRegistry pool, Context context) {
        this.config = new AdInfo(slot, format);
        this.pool = pool;
        this.context = context;
    }

    public void addListener(AdListener2 listener) {
        if (Logger.isEnabled()) {
            Logger.info(AdController.TAG, StringDecoder2.decode("") + this.listeners.size());
        }
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(AdListener2 listener) {
        listeners.remove(listener);
    }

    public void start() {
        this.config.setActivity((Activity)null);
    }

    public AdInfo applyConfig(AdConfigUpdater updater) {
        if (updater != null) {
            updater.updateConfig(this.config);
        }
        return this.config;
    }

    public AdInfo getConfig() {
        return this.config;
    }

    public void setInterceptor(AdInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public int getSlot() {
        return this.config.getSlot();
    }

    public boolean requestAd(boolean force) {
        this.pool.peek(this.getSlot());
        if (this.isLoading()) {
            if (Logger.isEnabled()) {
                Logger.info(AdController.TAG, StringDecoder2.decode("") + this.getSlot() + StringDecoder2.decode(""));
            }
            return true;
        }
        applyInterceptor(this.config);
        if (!this.bypassInterceptor && this.interceptor != null && !this.interceptor.isAllowed()) {
            notifyFailed("");
            return false;
        }
        if (force) {
            AdError2 shown = this.pool.get(this.getSlot());
            if (shown != null) {
                if (Logger.isEnabled()) {
                    Logger.info(AdController.TAG, StringDecoder2.decode("") + this.config.getSlot() + StringDecoder2.decode("") + shown.getName());
                }
                notifyAdFinish(shown, true);
                return true;
            }
        }
        this.startLoading();
        this.notifyAdRequest();
        return true;
    }

    private void applyInterceptor(AdInfo adInfo) {
        if (this.interceptor != null) {
            this.interceptor.intercept(adInfo);
        }
    }

    public void destroy() {
        this.pool.remove(this.getSlot());
        this.handler.removeCallbacksAndMessages(null);
        this.listeners.clear();
        if (Logger.isEnabled()) {
            Logger.info(AdController.TAG, StringDecoder2.decode("") + this.getSlot() + StringDecoder2.decode("") + this.config.getLabel());
        }
    }

    private void startLoading() {
        if (Logger.isEnabled()) {
            Logger.info(AdController.TAG, StringDecoder2.decode("") + this.getSlot() + StringDecoder2.decode("") + this.config.getLabel());
        }
        this.state = 1;
        AdScheduler.load(this.context, this, this);
    }

    private void markLoaded() {
        this.state = 3;
    }

    private boolean hasRetryLimit() {
        return this.config.getMaxRetries() >= 0;
    }

    private boolean canRetry() {
        return this.hasRetryLimit() && this.retryCount < this.config.getMaxRetries();
    }

    public boolean isLoading() {
        return this.state == 1;
    }

    @Override
    public void onAdLoaded(AdError2 response) {
        if (Logger.isEnabled()) {
            Logger.info(AdController.TAG, StringDecoder2.decode("") + this.getSlot() + StringDecoder2.decode("") + this.config.getLabel() + StringDecoder2.decode("") + response.getName());
        }
        retryCount = 0;
        response.setExpireTime(System.currentTimeMillis() + com.facebook.internal.AdExpiry.expireMillis(response));
        response.setCallback(this);
        this.pool.put(this.getSlot(), response);
        this.markLoaded();
        this.notifyAdFinish(response,false);
    }

    @Override
    public void onAdLoadFailed() {
        if (canRetry()) {
            if (Logger.isEnabled()) {
                Logger.info(AdController.TAG, StringDecoder2.decode("") + retryCount + StringDecoder2.decode(""));
            }
            retryCount++;
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startLoading();
                }
            }, 3000);
        } else {
            markLoaded();
            notifyFailed("");
            if (Logger.isEnabled()) {
                Logger.info(AdController.TAG, StringDecoder2.decode(""));
            }
        }
    }

    @Override
    public void onAdShown(AdError2 response) {
        if (response != null && response.getAdData() != null) {
            AdStyle type = response.getAdData().adStyle;
            if (type.isNativeAd() || type.isBannerAd()) {
                return;
            }
            handleAdReady(response, type);
        }
    }

    @Override
    public void onAdImpression(AdError2 response) {
        if (response != null && response.getAdData() != null) {
            AdStyle type = response.getAdData().adStyle;
            handleAdReady(response, type);
        }
    }

    @Override
    public void onAdClicked(AdError2 response) {
        if (Logger.isEnabled()) {
            Logger.info(AdController.TAG, StringDecoder2.decode("") + this.getSlot() + StringDecoder2.decode("") + this.config.getLabel() + StringDecoder2.decode("") + response.getName());
        }
        response.consume();
        this.notifyAdClick(response);
    }

    @Override
    public void onAdClosed(AdError2 response) {
        if (response != null && response.getAdData() != null) {
            AdStyle type = response.getAdData().adStyle;
            if (type.isNativeAd() || type.isBannerAd()) {
                return;
            }
        }
        handleAdClose(response);
    }

    @Override
    public void onAdDismissed(AdError2 response) {
        handleAdClose(response);
    }

    @Override
    public void onRewarded(AdError2 response, boolean success) {
        if (Logger.isEnabled()) {
            Logger.info(AdController.TAG, StringDecoder2.decode(""));
        }
        if (this.interceptor != null) {
            this.interceptor.recordView();
        }
        response.consume();
        notifyRewarded(response);
    }

    private void handleAdReady(AdError2 response, AdStyle type) {
        if (Logger.isEnabled()) {
            Logger.info(AdController.TAG, StringDecoder2.decode("") + this.getSlot() + StringDecoder2.decode("") + this.config.getLabel() + StringDecoder2.decode("") + response.getName());
        }
        if (this.config.isReloadOnShow()) {
            this.startLoading();
            this.notifyAdRequest();
        }
        if (type.isAdmobAd()) {
            AdmobHelper.notifyShown();
        }
        if (!type.isRewardsVedioAd()) {
            if (this.interceptor != null) {
                this.interceptor.recordView();
            }
        }
        if (type.isInterstitial() || type.isRewardsVedioAd() || (type.isNativeAd() && this.config.isConsumeNativeOnShow())) {
            response.consume();
        }
        this.notifyAdShow(response);
    }

    private void handleAdClose(AdError2 response) {
        if (Logger.isEnabled()) {
            Logger.info(AdController.TAG, StringDecoder2.decode("") + this.getSlot() + StringDecoder2.decode("") + this.config.getLabel() + StringDecoder2.decode("") + response.getName());
        }
        this.pool.peek(this.getSlot());
        notifyAdClose(response);
        if (this.config.isReloadOnClose()) {
            if (this.pool.get(this.getSlot()) == null) {
                if (Logger.isEnabled()) {
                    Logger.info(AdController.TAG, StringDecoder2.decode(""));
                }
                this.startLoading();
                this.notifyAdRequest();
            } else {
                if (Logger.isEnabled()) {
                    Logger.info(AdController.TAG, StringDecoder2.decode(""));
                }
            }
        }
    }

    private void notifyAdRequest() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                for (AdListener2 listener : listeners) {
                    listener.onAdRequest(config);
                }
            }
        });
    }

    private void notifyAdFinish(final AdError2 response,final boolean success) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                for (AdListener2 listener : listeners) {
                    listener.onAdFinish(success, config, response);
                    if (Logger.isEnabled()) {
                        Logger.info(TAG, StringDecoder2.decode("") + listener.toString());
                    }
                }
            }
        });
    }

    private void notifyFailed(final String errorCode) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                for (AdListener2 listener : listeners) {
                    listener.onAdFail(errorCode, config);
                }
            }
        });
    }

    private void notifyRewarded(final AdError2 response) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                for (AdListener2 listener : listeners) {
                    listener.onRewarded(config, response);
                }
            }
        });
    }

    private void notifyAdShow(final AdError2 response) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                for (AdListener2 listener : listeners) {
                    listener.onAdShow(config, response);
                }
            }
        });
    }

    private void notifyAdClick(final AdError2 response) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                for (AdListener2 listener : listeners) {
                    listener.onAdClick(config, response);
                }
            }
        });
    }

    private void notifyAdClose(final AdError2 response) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                for (AdListener2 listener : listeners) {
                    listener.onAdClose(config, response);
                }
            }
        });
    }

}
