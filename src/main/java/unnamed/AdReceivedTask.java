package unnamed;

import com.applovin.sdk.AppLovinAd;

/**
 * Hands a received ad to the wrapped listener (posted to the UI thread).
 */
final class AdReceivedTask implements Runnable {
    private final AdLoadListenerWrapper wrapper;
    private final AppLovinAd ad;

    AdReceivedTask(AdLoadListenerWrapper wrapper, AppLovinAd ad) {
        this.wrapper = wrapper;
        this.ad = ad;
    }

    /**
     * Calls the listener directly. The listener hears the ad on whichever thread runs this task.
     */
    @Override
    public void run() {
        wrapper.listener.adReceived(ad);
    }
}
