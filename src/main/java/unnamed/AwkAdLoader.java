package unnamed;

/**
 * Loader of Awk ad units. This build has no loading code for that network, so every load
 * fails at once and the waterfall goes on to its next unit.
 */
public class AwkAdLoader extends AdLoader2 {
    public AwkAdLoader(AdUnit unit) {
        this.adUnitInfo = unit;
    }

    @Override
    protected boolean isSupported() {
        return true;
    }

    @Override
    protected void loadBannerAd() {
        onAdFailed("Awk: not in this build");
    }

    @Override
    protected void loadNativeAd() {
        onAdFailed("Awk: not in this build");
    }

    @Override
    protected void loadInterstitialAd() {
        onAdFailed("Awk: not in this build");
    }

    @Override
    protected void loadRewardVideoAd() {
        onAdFailed("Awk: not in this build");
    }
}
