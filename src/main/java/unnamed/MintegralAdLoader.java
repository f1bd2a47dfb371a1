package unnamed;

/**
 * Loader of Mintegral ad units. This build has no loading code for that network, so every load
 * fails at once and the waterfall goes on to its next unit.
 */
public class MintegralAdLoader extends AdLoader2 {
    public MintegralAdLoader(AdUnit unit) {
        this.adUnitInfo = unit;
    }

    @Override
    protected boolean isSupported() {
        return true;
    }

    @Override
    protected void loadBannerAd() {
        onAdFailed("Mintegral: not in this build");
    }

    @Override
    protected void loadNativeAd() {
        onAdFailed("Mintegral: not in this build");
    }

    @Override
    protected void loadInterstitialAd() {
        onAdFailed("Mintegral: not in this build");
    }

    @Override
    protected void loadRewardVideoAd() {
        onAdFailed("Mintegral: not in this build");
    }
}
