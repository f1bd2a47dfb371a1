/*
 * Puts AdMob ads into the one AdContainerLayout given at construction and then adds that container
 * to the caller's parent. Banners from both view types go through addBanner, which clears the
 * container and moves the banner into it. Native ads go through bindTexts, which writes headline,
 * body and call to action into the container's own text views.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import defpackage.AdContainerLayout;

/** Shows AdMob banner and native (app install, content) ads in the ad container. */
public class AdMobAdapter {
    private final AdContainerLayout container;

    public AdMobAdapter(AdContainerLayout container) {
        this.container = container;
    }

    private void addBanner(View banner, ViewGroup parent) {
        container.removeAllViews();
        // The banner is detached from its earlier parent before it is added, because a view that
        // still has a parent cannot be added again.
        AdContainerLayout.removeFromParent(banner);
        container.addView(banner);
        parent.addView(container);
    }

    public void bindBannerAd(AdView adView, ViewGroup parent) {
        addBanner(adView, parent);
    }

    public void bindPublisherAd(PublisherAdView adView, ViewGroup parent) {
        addBanner(adView, parent);
    }

    private void bindTexts(CharSequence title, CharSequence body, CharSequence cta, int color, ViewGroup parent) {
        container.summaryView.setText(title);
        container.tipsView.setText(body);
        container.rightEnterView.setText(cta);
        // A color of 0 leaves the current colors; only title and body take the color, and the call
        // to action keeps its own.
        if (color != 0) {
            container.summaryView.setTextColor(color);
            container.tipsView.setTextColor(color);
        }
        parent.addView(container);
    }

    public void bindAppInstallAd(NativeAppInstallAd ad, int resId, ViewGroup parent, int color) {
        bindTexts(ad.getHeadline(), ad.getBody(), ad.getCallToAction(), color, parent);
    }

    public void bindContentAd(NativeContentAd ad, int resId, ViewGroup parent, int color) {
        bindTexts(ad.getHeadline(), ad.getBody(), ad.getCallToAction(), color, parent);
    }
}
