// Stand-in for the MoPub native ads SDK: no ad is requested or shown; every request ends in onNativeFail (NETWORK_NO_FILL).
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class NativeAd {
    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    NativeAd() {
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
    }

    public View createAdView(Context context, ViewGroup parent) {
        return new FrameLayout(context);
    }

    public void renderAdView(View view) {
    }

    public void prepare(View view) {
    }

    public void destroy() {
    }
}
