/* Stand-in for AppLovin SDK internal class co (a loaded ad with its type and size). */
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

public class co implements AppLovinAd {
    private final AppLovinAdType type;
    private final AppLovinAdSize size;

    public co(AppLovinAdType type, AppLovinAdSize size) {
        this.type = type;
        this.size = size;
    }

    public AppLovinAdType getType() {
        return type;
    }

    public AppLovinAdSize getSize() {
        return size;
    }
}
