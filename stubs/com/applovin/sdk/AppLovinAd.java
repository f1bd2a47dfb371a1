/* Stand-in for AppLovin SDK AppLovinAd (ad SDK, not served): a loaded ad. */
package com.applovin.sdk;

public interface AppLovinAd {
}
