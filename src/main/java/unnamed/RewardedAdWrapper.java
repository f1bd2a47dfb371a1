/*
 * Wraps a Facebook rewarded video ad, tagged with its ad style, and shows it only once it has
 * loaded.
 */
package unnamed;

import com.skrr.ness.data.AdStyle;

/** Holds a loaded Facebook RewardedVideoAd. */
public class RewardedAdWrapper extends BaseAdHolder<com.facebook.ads.RewardedVideoAd> {
    public RewardedAdWrapper(com.facebook.ads.RewardedVideoAd ad) {
        this.adStyle = AdStyle.fb_rewards_vedio;
        this.ad = ad;
    }

    @Override
    public boolean show() {
        // The short-circuit means an unloaded ad is never shown and returns false.
        return ad.isAdLoaded() && ad.show();
    }

    @Override
    public void destroy() {
        ad.destroy();
    }
}
