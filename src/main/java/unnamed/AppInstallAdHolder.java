/*
 * Wraps an AdMob app-install native ad and tags it admob_native. destroy releases it through the
 * SDK's own destroy.
 */
package unnamed;

import com.skrr.ness.data.AdStyle;

/** Holds a loaded AdMob NativeAppInstallAd. */
public class AppInstallAdHolder extends BaseAdHolder<com.google.android.gms.ads.formats.NativeAppInstallAd> {
    public AppInstallAdHolder(com.google.android.gms.ads.formats.NativeAppInstallAd ad) {
        this.adStyle = AdStyle.admob_native;
        this.ad = ad;
    }

    @Override
    public void destroy() {
        ad.destroy();
    }
}
