/*
 * Wraps a Facebook native ad in the shared holder under the fb_native style, and destroy releases
 * the wrapped ad.
 */
package unnamed;

import com.skrr.ness.data.AdStyle;

/** Holds a loaded Facebook NativeAd. */
public class NativeAdWrapper2 extends BaseAdHolder<com.facebook.ads.NativeAd> {
    public NativeAdWrapper2(com.facebook.ads.NativeAd ad) {
        this.adStyle = AdStyle.fb_native;
        this.ad = ad;
    }

    @Override
    public void destroy() {
        ad.destroy();
    }
}
