/*
 * Wraps a loaded Facebook banner as a holder tagged fb_banner, and destroy releases that view.
 */
package unnamed;

import com.skrr.ness.data.AdStyle;

/** Holds a loaded Facebook AdView. */
public class AdViewWrapper extends BaseAdHolder<com.facebook.ads.AdView> {
    public AdViewWrapper(com.facebook.ads.AdView ad) {
        this.adStyle = AdStyle.fb_banner;
        this.ad = ad;
    }

    @Override
    public void destroy() {
        ad.destroy();
    }
}
