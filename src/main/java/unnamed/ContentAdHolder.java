/*
 * Wraps an AdMob native content ad for the shared holder base, tags it with the admob_native
 * style, and destroys the ad with the holder.
 */
package unnamed;

import com.skrr.ness.data.AdStyle;

/** Holds a loaded AdMob NativeContentAd. */
public class ContentAdHolder extends BaseAdHolder<com.google.android.gms.ads.formats.NativeContentAd> {
    public ContentAdHolder(com.google.android.gms.ads.formats.NativeContentAd ad) {
        this.adStyle = AdStyle.admob_native;
        this.ad = ad;
    }

    @Override
    public void destroy() {
        ad.destroy();
    }
}
