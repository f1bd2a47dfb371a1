package unnamed;

/**
 * Result and events of one ad request, as the loaders report them.
 */
public interface AdLoadCallback {
    void onAdLoaded(AdError2 response);

    void onAdLoadFailed();

    void onAdShown(AdError2 response);

    void onAdImpression(AdError2 response);

    void onAdClicked(AdError2 response);

    void onAdClosed(AdError2 response);

    void onAdDismissed(AdError2 response);

    /**
     * success false means the reward was not granted.
     */
    void onRewarded(AdError2 response, boolean success);
}
