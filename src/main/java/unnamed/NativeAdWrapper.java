/*
 * Wraps a MoPub NativeAd in the shared ad holder under the mopub_native style; destroy passes
 * straight to the wrapped ad.
 */
package unnamed;

import com.mopub.nativeads.NativeAd;
import com.skrr.ness.data.AdStyle;

/** Holds a loaded MoPub native ad. */
public class NativeAdWrapper extends BaseAdHolder<NativeAd> {
    public NativeAdWrapper(NativeAd nativeAd) {
        this.adStyle = AdStyle.mopub_native;
        this.ad = nativeAd;
    }

    @Override
    public void destroy() {
        ad.destroy();
    }
}
