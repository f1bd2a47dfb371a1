/*
 * The same holder pattern for a Facebook native banner ad: the style is fb_native_banner and
 * destroy forwards to the ad itself.
 */
package unnamed;

import com.skrr.ness.data.AdStyle;

/** Holds a loaded Facebook NativeBannerAd. */
public class NativeBannerAdWrapper extends BaseAdHolder<com.facebook.ads.NativeBannerAd> {
    public NativeBannerAdWrapper(com.facebook.ads.NativeBannerAd ad) {
        this.adStyle = AdStyle.fb_native_banner;
        this.ad = ad;
    }

    @Override
    public void destroy() {
        ad.destroy();
    }
}
