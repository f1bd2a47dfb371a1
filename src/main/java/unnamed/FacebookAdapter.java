/*
 * Fills a shared AdContainerLayout's text and icon views from a Facebook ad and adds the container
 * to a parent view. A native ad is registered for clicks at once. A native banner is only stored,
 * and is registered later by finishNativeBannerBinding, so that call must follow
 * bindNativeBannerAd. A banner ad instead replaces the container's children with its AdView.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;

import defpackage.AdContainerLayout;

/** Shows Facebook banner, native and native-banner ads in the ad container. */
public class FacebookAdapter {
    private final AdContainerLayout container;
    /**
     * Set by bindNativeBannerAd and cleared once registered. A second bind before finishing
     * replaces the earlier banner, which then never gets registered.
     */
    private NativeBannerAd pendingBanner;

    public FacebookAdapter(AdContainerLayout container) {
        this.container = container;
    }

    private void addTo(ViewGroup parent, int index) {
        // An index outside 0..childCount would make addView throw. Such values, for example -1,
        // append the container at the end instead.
        if (index >= 0 && index <= parent.getChildCount()) {
            parent.addView(container, index);
        } else {
            parent.addView(container);
        }
    }

    /**
     * The Facebook icon view follows showIcon, while the generic icon view is hidden for every ad
     * bound here.
     */
    private void showIcons(boolean showIcon) {
        if (container.fbIconView != null) {
            container.fbIconView.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        }
        if (container.iconView != null) {
            container.iconView.setVisibility(View.GONE);
        }
    }

    public void bindNativeAd(NativeAd ad, ViewGroup parent, int resId, boolean showIcon, int index) {
        container.summaryView.setText(ad.getAdvertiserName());
        container.tipsView.setText(ad.getAdBodyText());
        container.rightEnterView.setText(ad.getAdCallToAction());
        showIcons(showIcon);
        ad.registerViewForInteraction(container, container.fbIconView);
        addTo(parent, index);
    }

    public void bindNativeBannerAd(NativeBannerAd ad, ViewGroup parent, boolean showIcon, int index) {
        container.summaryView.setText(ad.getAdvertiserName());
        container.tipsView.setText(ad.getAdBodyText());
        container.rightEnterView.setText(ad.getAdCallToAction());
        // The banner slot is hidden, because this ad is shown through the text views instead.
        if (container.bannerParent != null) {
            container.bannerParent.setVisibility(View.GONE);
        }
        showIcons(showIcon);
        pendingBanner = ad;
        addTo(parent, index);
    }

    /** Registers the native banner's views for clicks once they are in place. */
    public void finishNativeBannerBinding() {
        if (pendingBanner != null) {
            pendingBanner.registerViewForInteraction(container, container.fbIconView);
            pendingBanner = null;
        }
    }

    public void bindBannerAd(AdView adView, ViewGroup parent) {
        // Clears whatever an earlier ad left in the container. The AdView is detached from any
        // previous parent because a view that already has a parent cannot be added again.
        container.removeAllViews();
        AdContainerLayout.removeFromParent(adView);
        container.addView(adView);
        parent.addView(container);
    }
}
