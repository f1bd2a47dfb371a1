/* Stand-in for AppLovin SDK internal class bb (an ad loader that keeps the last ad it received). */
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinAd;

public class bb {
    AppLovinAd lastAd;

    public static void b(bb loader, AppLovinAd ad) {
        loader.lastAd = ad;
    }
}
