/* Stand-in for AppLovin SDK AppLovinNativeAd (ad SDK, not served): no native ad is ever loaded, so no instance exists. */
package com.applovin.nativeAds;

import android.content.Context;

import com.applovin.sdk.AppLovinPostbackListener;

public interface AppLovinNativeAd {
    String getTitle();

    String getDescriptionText();

    String getCtaText();

    String getIconUrl();

    String getImageUrl();

    void trackImpression(AppLovinPostbackListener listener);

    void launchClickTarget(Context context);
}
