package unnamed;

import com.google.android.gms.ads.AdView;
import com.skrr.ness.data.AdStyle;

public class AdBannerHolder extends BaseAdHolder<AdView> {

    public AdBannerHolder(AdView adView) {
        this.style = AdStyle.admob_banner;
        this.view = adView;
    }

    public AdView getAdView() {
        return view;
    }

    @Override
    public void destroy() {
        // Calling destroy again, or with no view set, is a no-op for the null case.
        final AdView adView = getAdView();
        if (adView == null) {
            return;
        }
        adView.destroy();
    }

    @Override
    public Object getObject() {
        return getAdView();
    }
}
