/* Stand-in for AppLovin SDK AppLovinAdLoadListener (ad SDK, not served). */
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
