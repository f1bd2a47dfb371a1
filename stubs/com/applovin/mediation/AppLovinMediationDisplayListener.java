/* Stand-in for AppLovin mediation AppLovinMediationDisplayListener (ad SDK, not served). */
package com.applovin.mediation;

import java.util.Map;

public interface AppLovinMediationDisplayListener {
    void adDisplayed(AppLovinMediatedAdInfo info);

    void adClicked(AppLovinMediatedAdInfo info);

    void adHidden(AppLovinMediatedAdInfo info);

    void failedToDisplayAd(AppLovinMediatedAdInfo info, AppLovinMediationErrorCode errorCode);

    void rewardVerified(AppLovinMediatedAdInfo info, Map<String, String> response);

    void rewardRejected(AppLovinMediatedAdInfo info, Map<String, String> response);
}
