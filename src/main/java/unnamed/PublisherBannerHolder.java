/*
 * Wraps an AdMob publisher banner view in the shared holder under the admob_banner style; destroy
 * releases the view.
 */
package unnamed;

import com.skrr.ness.data.AdStyle;

/** Holds a loaded AdMob PublisherAdView. */
public class PublisherBannerHolder extends BaseAdHolder<com.google.android.gms.ads.doubleclick.PublisherAdView> {
    public PublisherBannerHolder(com.google.android.gms.ads.doubleclick.PublisherAdView ad) {
        this.adStyle = AdStyle.admob_banner;
        this.ad = ad;
    }

    @Override
    public void destroy() {
        ad.destroy();
    }
}
