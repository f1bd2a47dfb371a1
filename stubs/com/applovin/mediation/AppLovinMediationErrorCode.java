/* Stand-in for AppLovin mediation AppLovinMediationErrorCode (ad SDK, not served). */
package com.applovin.mediation;

public class AppLovinMediationErrorCode {
}
