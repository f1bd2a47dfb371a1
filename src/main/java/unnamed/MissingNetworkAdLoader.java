package unnamed;

/**
 * Loader of ad units of a network that this build has no loading code for: every load fails at
 * once and the waterfall goes on to its next unit.
 */
public class MissingNetworkAdLoader extends AdLoader2 {
    private final String network;

    public MissingNetworkAdLoader(AdUnit unit, String network) {
        this.adUnitInfo = unit;
        this.network = network;
    }

    @Override
    protected boolean isSupported() {
        return true;
    }

    @Override
    protected void loadBannerAd() {
        // Fails within the load call itself, so the waterfall moves on without waiting.
        onAdFailed(network + ": not in this build");
    }

    @Override
    protected void loadNativeAd() {
        onAdFailed(network + ": not in this build");
    }

    @Override
    protected void loadInterstitialAd() {
        onAdFailed(network + ": not in this build");
    }

    @Override
    protected void loadRewardVideoAd() {
        onAdFailed(network + ": not in this build");
    }
}
