/*
 * Wraps a MoPub banner view tagged mopub_banner. destroy hands cleanup to MoPubView.destroy.
 */
package unnamed;

import com.mopub.mobileads.MoPubView;
import com.skrr.ness.data.AdStyle;

/** Holds a loaded MoPub banner. */
public class BannerAdWrapper extends BaseAdHolder<MoPubView> {
    public BannerAdWrapper(MoPubView view) {
        this.adStyle = AdStyle.mopub_banner;
        this.ad = view;
    }

    @Override
    public void destroy() {
        ad.destroy();
    }
}
