package unnamed;

/**
 * Loader of Unity Ads ad units. This build has no loading code for that network, so every load
 * fails at once and the waterfall goes on to its next unit.
 */
public class UnityAdLoader extends AdLoader2 {
    public UnityAdLoader(AdUnit unit) {
        this.adUnitInfo = unit;
    }

    @Override
    protected boolean isSupported() {
        return true;
    }

    @Override
    protected void loadBannerAd() {
        onAdFailed("Unity Ads: not in this build");
    }

    @Override
    protected void loadNativeAd() {
        onAdFailed("Unity Ads: not in this build");
    }

    @Override
    protected void loadInterstitialAd() {
        onAdFailed("Unity Ads: not in this build");
    }

    @Override
    protected void loadRewardVideoAd() {
        onAdFailed("Unity Ads: not in this build");
    }
}
