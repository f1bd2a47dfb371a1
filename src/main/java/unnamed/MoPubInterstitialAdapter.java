package unnamed;

import com.mopub.mobileads.MoPubInterstitial;
import com.skrr.ness.data.AdStyle;

public class MoPubInterstitialAdapter extends BaseAdHolder<MoPubInterstitial> {

    public Object getAdObject() {
        return getInterstitial();
    }

    public MoPubInterstitialAdapter(MoPubInterstitial interstitial) {
        ad = interstitial;
        adStyle = AdStyle.mopub_interstitial;
    }

    @Override
    public boolean show() {
        MoPubInterstitial interstitial = getInterstitial();
        return interstitial != null && interstitial.show();
    }

	public MoPubInterstitial getInterstitial() {
		return ad;
	}

	@Override
	public void destroy() {
		// nothing to destroy
	}
}
