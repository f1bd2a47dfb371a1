/*
 * Wraps an interstitial ad so it can be shown and destroyed through BaseAdHolder, and tags it with
 * the admob_interstitial style.
 */
package unnamed;

import com.google.android.gms.ads.InterstitialAd;
import com.skrr.ness.data.AdStyle;

public class InterstitialAdHolder extends BaseAdHolder<InterstitialAd> {

    public InterstitialAdHolder(InterstitialAd interstitialAd) {
        this.adStyle = AdStyle.admob_interstitial;
        this.ad = interstitialAd;
    }

    @Override
    public boolean show() {
        InterstitialAd interstitialAd = getAd();
        if (interstitialAd == null) {
            return false;
        }

        boolean value = false;

        // An exception from show() becomes a false result instead of propagating.
        try {
            interstitialAd.show();
            value = true;
        } catch (Exception ex) {
            value = false;
        }

        return value;
    }

    public InterstitialAd getAd() {
        return ad;
    }

    /**
     * Returns the ad object itself rather than a number.
     */
    public Object getPriority() {
        return getAd();
    }

    @Override
    public void destroy() {
        InterstitialAd interstitialAd = getAd();
        if (interstitialAd == null) {
            return;
        }

        // Destroy only detaches the listener, and the ad stays referenced by the holder.
        interstitialAd.setAdListener(null);
    }
}
