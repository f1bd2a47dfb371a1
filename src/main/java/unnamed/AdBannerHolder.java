/*
 * Wraps an AdMob AdView as a banner ad holder tagged admob_banner, returned by both getAdView and
 * the generic getAd.
 */
package unnamed;

import com.google.android.gms.ads.AdView;
import com.skrr.ness.data.AdStyle;

public class AdBannerHolder extends BaseAdHolder<AdView> {

    public AdBannerHolder(AdView adView) {
        this.adStyle = AdStyle.admob_banner;
        this.ad = adView;
    }

    public AdView getAdView() {
        return ad;
    }

    @Override
    public void destroy() {
        final AdView adView = getAdView();
        // A holder built with a null view has nothing to release.
        if (adView == null) {
            return;
        }
        adView.destroy();
    }

    @Override
    public Object getAd() {
        return getAdView();
    }
}
