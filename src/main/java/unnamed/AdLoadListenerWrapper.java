/*
 * Forwards ad-load callbacks to a wrapped listener. Each received ad is first handed with the
 * loader to bb.b. When a listener is present, its callback is then posted through
 * gh.runOnUiThread.
 */
package unnamed;

import com.applovin.impl.sdk.bb;
import com.applovin.impl.sdk.gh;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

/**
 * Wrapper around listener to track loaded ad.
 */
public class AdLoadListenerWrapper implements AppLovinAdLoadListener {
    final bb loader;
    final AppLovinAdLoadListener listener;

    public AdLoadListenerWrapper(final bb loader, final AppLovinAdLoadListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void adReceived(final AppLovinAd ad) {
        // Runs even when no listener is wrapped, so the loader sees every received ad.
        bb.b(loader, ad);

        if (listener != null) {
            gh.runOnUiThread(new AdReceivedTask(AdLoadListenerWrapper.this, ad));
        }
    }

    @Override
    public void failedToReceiveAd(final int errorCode) {
        if (listener != null) {
            gh.runOnUiThread(new AdLoadFailedTask(this, errorCode));
        }
    }
}
