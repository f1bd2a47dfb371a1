// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): nothing is loaded or shown; every load ends in onError with NO_FILL.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        NoFill.answer(this, listener);
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Always false here; the SDK shows a loaded ad and returns true.
     */
    public boolean show() {
        return false;
    }

    @Override
    public void destroy() {
    }
}
