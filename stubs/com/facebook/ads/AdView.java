// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): nothing is loaded or shown; every load ends in onError with NO_FILL.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        // The SDK requests an ad here; it reports onAdLoaded when one arrives.
        NoFill.answer(this, listener);
    }

    @Override
    public void destroy() {
    }
}
