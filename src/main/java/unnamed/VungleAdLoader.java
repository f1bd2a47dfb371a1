package unnamed;

/**
 * Loader of Vungle ad units. This build has no loading code for that network, so every load
 * fails at once and the waterfall goes on to its next unit.
 */
public class VungleAdLoader extends AdLoader2 {
    public VungleAdLoader(AdUnit unit) {
        this.adUnitInfo = unit;
    }

    @Override
    protected boolean isSupported() {
        return true;
    }

    @Override
    protected void loadBannerAd() {
        onAdFailed("Vungle: not in this build");
    }

    @Override
    protected void loadNativeAd() {
        onAdFailed("Vungle: not in this build");
    }

    @Override
    protected void loadInterstitialAd() {
        onAdFailed("Vungle: not in this build");
    }

    @Override
    protected void loadRewardVideoAd() {
        onAdFailed("Vungle: not in this build");
    }
}
