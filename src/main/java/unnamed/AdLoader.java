package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

/**
 * Owner of an ad load: keeps the last ad received and tells its listener of failures on the main
 * thread. Nothing is shown.
 */
class AdLoader {
    final AppLovinAdLoadListener listener;
    AppLovinAd lastAd;

    AdLoader(AppLovinAdLoadListener listener) {
        this.listener = listener;
    }

    void trackReceivedAd(AppLovinAd ad) {
        // Only the latest ad is kept; each new one replaces the last.
        this.lastAd = ad;
    }

    void showAndRender(AppLovinAd ad, String zoneId) {
        if (listener != null) {
            // Only hands the ad to the listener, when there is one.
            listener.adReceived(ad);
        }
    }

    void handleFailedToReceive(int errorCode) {
        // Failures are posted to the main thread so listeners can touch views. A new Handler is
        // made on each call.
        new Handler(Looper.getMainLooper()).post(new FailedAdNotifier(this, errorCode));
    }
}
