/*
 * Fills the container's optional title, description and icon views from a Result2 ad, loading the
 * icon with Glide. It then makes the whole container clickable and attaches it to the parent.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import defpackage.AdContainerLayout;

/** Shows an in-house (Awk) native ad in the ad container; a click opens its link. */
public class AwkAdapter {
    private final AdContainerLayout container;

    public AwkAdapter(AdContainerLayout container) {
        this.container = container;
    }

    public void bindNativeAd(final Result2 ad, ViewGroup parent) {
        if (container.summaryView != null) {
            container.summaryView.setText(ad.title);
        }
        if (container.tipsView != null) {
            container.tipsView.setText(ad.description);
        }
        if (container.iconView != null && ad.iconUrl != null) {
            Glide.with(container.getContext()).load(ad.iconUrl).into(container.iconView);
        }
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ad without a click URL still gets a listener, but a tap does nothing.
                if (ad.clickUrl != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.clickUrl));
                    // NEW_TASK lets the view's context start the viewer even when that context is
                    // not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(intent);
                }
            }
        });
        // addView throws if the container already has a parent, so a container must be detached
        // before it is bound again.
        parent.addView(container);
    }
}
