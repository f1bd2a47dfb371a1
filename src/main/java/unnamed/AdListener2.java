package unnamed;

/**
 * Listener of one ad slot (AdController): request, result, show, click, close and reward.
 */
public interface AdListener2 {
    void onAdRequest(AdInfo info);

    /**
     * success gives the request's outcome. onAdFail carries an error code instead.
     */
    void onAdFinish(boolean success, AdInfo info, AdError2 ad);

    void onAdFail(String errorCode, AdInfo info);

    void onAdShow(AdInfo info, AdError2 ad);

    void onAdClick(AdInfo info, AdError2 ad);

    void onAdClose(AdInfo info, AdError2 ad);

    void onRewarded(AdInfo info, AdError2 ad);
}
