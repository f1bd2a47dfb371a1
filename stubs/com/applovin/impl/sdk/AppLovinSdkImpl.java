/* Stand-in for AppLovin SDK internal AppLovinSdkImpl (ad SDK, not served): the SDK bound to the app. */
package com.applovin.impl.sdk;

import android.content.Context;

public class AppLovinSdkImpl {
    private final Context context;

    public AppLovinSdkImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return context;
    }
}
