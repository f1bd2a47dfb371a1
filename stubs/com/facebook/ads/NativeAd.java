// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): nothing is loaded or shown; every load ends in onError with NO_FILL.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        NoFill.answer(this, listener);
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdBodyText() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    /**
     * Does nothing here; the SDK makes the view clickable and tracks impressions.
     */
    public void registerViewForInteraction(View view, ImageView icon) {
    }

    @Override
    public void destroy() {
    }
}
