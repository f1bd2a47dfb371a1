package unnamed;

/**
 * AdListener2 whose methods do nothing; users override the events they need (mostly onAdClose).
 */
public class AdCloseListener implements AdListener2 {
    /**
     * Every method is empty, so an event that a subclass does not override is dropped without
     * notice.
     */
    @Override
    public void onAdRequest(AdInfo info) {
    }

    @Override
    public void onAdFinish(boolean success, AdInfo info, AdError2 ad) {
    }

    @Override
    public void onAdFail(String errorCode, AdInfo info) {
    }

    @Override
    public void onAdShow(AdInfo info, AdError2 ad) {
    }

    @Override
    public void onAdClick(AdInfo info, AdError2 ad) {
    }

    @Override
    public void onAdClose(AdInfo info, AdError2 ad) {
    }

    @Override
    public void onRewarded(AdInfo info, AdError2 ad) {
    }
}
