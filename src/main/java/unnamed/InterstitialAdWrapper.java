/*
 * Holds a Facebook InterstitialAd as a BaseAdHolder tagged fb_interstitial.
 */
package unnamed;

import com.skrr.ness.data.AdStyle;

/** Holds a loaded Facebook InterstitialAd. */
public class InterstitialAdWrapper extends BaseAdHolder<com.facebook.ads.InterstitialAd> {
    public InterstitialAdWrapper(com.facebook.ads.InterstitialAd ad) {
        this.adStyle = AdStyle.fb_interstitial;
        this.ad = ad;
    }

    @Override
    public boolean show() {
        // The && means show is called only on a loaded ad. If the ad is not loaded, false is
        // returned without trying to show it.
        return ad.isAdLoaded() && ad.show();
    }

    @Override
    public void destroy() {
        ad.destroy();
    }
}
