/* Stand-in for AppLovin SDK internal interface cm (an ad view countdown host). */
package com.applovin.impl.adview;

public interface cm {
    void handleCountdownStep();

    boolean shouldContinueFullLengthVideoCountdown();
}
