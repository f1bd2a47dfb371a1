package unnamed;

public class RetryingRequest extends AdInterceptor {
    private int retryCount;

    public RetryingRequest(AdInterceptor interceptor, AdInfo adConfig,
                           boolean shouldJudge) {
        this(interceptor, adConfig, false, shouldJudge);
    }

    public RetryingRequest(AdInterceptor interceptor, AdInfo adConfig,
                           boolean pvcReport, boolean shouldJudge) {
        super(interceptor, adConfig, pvcReport, shouldJudge);
        retryCount = adConfig.getRetryCount();
    }

    @Override
    public boolean execute() {
        prepare();

        if (FrequencyChecker.isAllowed(adId, retryCount, 0) || retryCount == 0) {
            if (Logger.isEnabled())
                Logger.debug(ResManager.decodeText(""), ResManager.decodeText("")
                        + retryCount + ResManager.decodeText("") + adId + ResManager.decodeText("") + FrequencyChecker.getCount(adId, 0));
            return false;
        } else {
            if (logEnabled)
                Toaster.show(ResManager.decodeText(""));
            if (error.getErrorCode() == 22007)
                Notifier.show(ResManager.decodeText(""));
            if (error.getErrorCode() == 22005)
                Notifier.show(ResManager.decodeText(""));
        }
        return super.execute();
    }

    @Override
    public void applyConfig(AdInfo config) {
        super.applyConfig(config);
        retryCount = config.getRetryCount();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        FrequencyChecker.reset(adId, 0);
    }
}
