/* Stand-in for AppLovin SDK AppLovinPostbackListener (ad SDK, not served). */
package com.applovin.sdk;

public interface AppLovinPostbackListener {
    void onPostbackSuccess(String url);

    void onPostbackFailure(String url, int errorCode);
}
