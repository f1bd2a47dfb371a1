/* Stand-in for AppLovin mediation AppLovinMediatedAdInfo (ad SDK, not served). */
package com.applovin.mediation;

public class AppLovinMediatedAdInfo {
}
