package unnamed;

/**
 * Gate before an ad request of a slot; interceptors form a chain. execute() answers true when the
 * request must be stopped.
 */
public class AdInterceptor {
    /**
     * A null next ends the chain. The base execute stops a request only when a later link does.
     */
    protected final AdInterceptor next;
    protected AdInfo config;
    protected int adId;
    protected boolean logEnabled;
    protected boolean shouldJudge;
    protected AdError error = new AdError(0);

    /**
     * pvcReport is stored as logEnabled.
     */
    public AdInterceptor(AdInterceptor next, AdInfo config, boolean pvcReport, boolean shouldJudge) {
        this.next = next;
        this.config = config;
        this.logEnabled = pvcReport;
        this.shouldJudge = shouldJudge;
    }

    protected void prepare() {
        adId = config.getSlot();
    }

    public boolean execute() {
        return next != null && next.execute();
    }

    public boolean isAllowed() {
        return !execute();
    }

    public void intercept(AdInfo info) {
        applyConfig(info);
    }

    public void applyConfig(AdInfo config) {
        // The config is passed down the whole chain, so every link sees the same slot.
        this.config = config;
        if (next != null) {
            next.applyConfig(config);
        }
    }

    /** Counts one shown ad of this slot. */
    public void recordView() {
        // prepare re-reads adId from the current config, so the view counts under the slot in use
        // now.
        prepare();
        FrequencyChecker.record(adId, 0);
        if (next != null) {
            next.recordView();
        }
    }

    public void onFinish() {
        if (next != null) {
            next.onFinish();
        }
    }
}
