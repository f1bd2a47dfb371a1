package unnamed;

import android.view.ViewGroup;

import com.mintegral.msdk.out.MtgNativeHandler;

import defpackage.AdContainerLayout;

/** Shows a Mintegral native ad in the ad container and hands the view to the SDK for clicks. */
public class MintegralAdapter {
    private final AdContainerLayout container;

    public MintegralAdapter(AdContainerLayout container) {
        this.container = container;
    }

    public void bindNativeAd(MtgNativeHandler handler, ViewGroup parent, int count, MintegralAdInfo info) {
        if (container.summaryView != null) {
            container.summaryView.setText(info.title);
        }
        if (container.tipsView != null) {
            container.tipsView.setText(info.description);
        }
        // The default icon is always shown here; no image from the ad is set.
        container.showDefaultIcon();
        // The whole container is handed to the SDK, so taps anywhere on it reach the handler.
        handler.registerView(container);
        // The container must have no parent yet, or addView throws.
        parent.addView(container);
    }
}
