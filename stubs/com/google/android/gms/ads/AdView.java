/* Stand-in for Google Mobile Ads (ad SDK, not served): nothing is loaded or shown; every load ends in onAdFailedToLoad with no fill (3). */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Google Mobile Ads throws IllegalStateException if size or unit id is unset; this stub never
     * checks.
     */
    public void loadAd(AdRequest request) {
        NoFill.answer(listener);
    }

    public void destroy() {
    }
}
