/*
 * Wraps an AdMob publisher interstitial under the admob_interstitial style, and show reports
 * whether it could be displayed.
 */
package unnamed;

import com.skrr.ness.data.AdStyle;

/** Holds a loaded AdMob PublisherInterstitialAd. */
public class PublisherInterstitialHolder extends BaseAdHolder<com.google.android.gms.ads.doubleclick.PublisherInterstitialAd> {
    public PublisherInterstitialHolder(com.google.android.gms.ads.doubleclick.PublisherInterstitialAd ad) {
        this.adStyle = AdStyle.admob_interstitial;
        this.ad = ad;
    }

    @Override
    public boolean show() {
        // Returns false instead of showing when the ad has not finished loading; true means show
        // was called.
        if (!ad.isLoaded()) {
            return false;
        }
        ad.show();
        return true;
    }
}
