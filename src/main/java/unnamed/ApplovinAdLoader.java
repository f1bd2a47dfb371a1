package unnamed;

/**
 * Loader of AppLovin ad units. This build has no loading code for that network, so every load
 * fails at once and the waterfall goes on to its next unit.
 */
public class ApplovinAdLoader extends AdLoader2 {
    public ApplovinAdLoader(AdUnit unit) {
        this.adUnitInfo = unit;
    }

    @Override
    protected boolean isSupported() {
        return true;
    }

    @Override
    protected void loadBannerAd() {
        onAdFailed("AppLovin: not in this build");
    }

    @Override
    protected void loadNativeAd() {
        onAdFailed("AppLovin: not in this build");
    }

    @Override
    protected void loadInterstitialAd() {
        onAdFailed("AppLovin: not in this build");
    }

    @Override
    protected void loadRewardVideoAd() {
        onAdFailed("AppLovin: not in this build");
    }
}
