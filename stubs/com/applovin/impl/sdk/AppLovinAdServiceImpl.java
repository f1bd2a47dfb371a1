/* Stand-in for AppLovin SDK internal AppLovinAdServiceImpl (ad SDK, not served): preloads nothing. */
package com.applovin.impl.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinAdServiceImpl {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static Handler a(AppLovinAdServiceImpl service) {
        return service.handler;
    }

    /** Stand-in: no ad is fetched ahead. */
    public void prepareInterstitialAd(String zone, Context context) {
    }

    /** Stand-in: no ad is fetched ahead. */
    public void prepareIncentivizedAd(String zone, Context context) {
    }
}
