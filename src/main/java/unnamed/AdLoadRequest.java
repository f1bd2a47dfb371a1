/*
 * Holds a load listener together with a service object and an atomic flag that starts false, so
 * one load request travels as a single value.
 */
package unnamed;

import com.applovin.impl.sdk.co;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.concurrent.atomic.AtomicBoolean;

class AdLoadRequest {
    final AppLovinAdLoadListener listener;
    final co adService;
    /**
     * Atomic so that threads can share and flip it without locking; it is created false in the
     * constructor.
     */
    final AtomicBoolean loading;

    AdLoadRequest(final co adService, final AppLovinAdLoadListener listener) {
        this.listener = listener;
        this.adService = adService;
        this.loading = new AtomicBoolean();
    }
}
