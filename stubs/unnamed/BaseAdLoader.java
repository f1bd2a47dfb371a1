/* Stand-in for the AppLovin SDK's ad loading task (ad SDK, not served): no request is sent, every load ends in no fill. */
package unnamed;

import com.applovin.impl.sdk.AppLovinSdkImpl;
import com.applovin.impl.sdk.m;
import com.applovin.impl.sdk.p;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.Map;

/**
 * An ad fetch for one zone spec. Stand-in: no request is sent, every load ends in the SDK's
 * no-fill callback.
 */
abstract class BaseAdLoader implements Runnable {
    /** AppLovin's no-fill error code. */
    static final int NO_FILL = 204;

    final p spec;
    final AppLovinAdLoadListener listener;
    final AppLovinSdkImpl sdk;

    BaseAdLoader(p spec, AppLovinAdLoadListener listener, AppLovinSdkImpl sdk) {
        this.spec = spec;
        this.listener = listener;
        this.sdk = sdk;
    }

    abstract Map<String, String> getRequestParams();

    protected abstract m getAdType();

    @Override
    public void run() {
        if (listener != null) {
            listener.failedToReceiveAd(NO_FILL);
        }
    }
}
