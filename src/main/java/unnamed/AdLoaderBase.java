package unnamed;

import android.content.Context;
import android.os.Handler;

/** State of one load of one ad unit, shared by the network loaders. */
public abstract class AdLoaderBase {
    protected AdRequest2 adRequest;
    protected Callback2 callback;
    protected AdUnit adUnitInfo;
    protected AdEventReporter adEventReporter;
    protected Handler handler;
    protected TimeoutTimer timeoutTimer;
    protected boolean rewardGiven;
    /** The loaded ad, set by the loader before it reports success. */
    protected BaseAdHolder ad;
    private AdError2 record;

    public abstract void onAdLoaded2();

    public abstract void onAdClicked2();

    public abstract void onAdClosed2();

    /** The same reports under the names that the AdMob loader calls. */
    protected void onAdLoaded() {
        // These forward to the abstract "2" methods, so subclasses implement only those.
        onAdLoaded2();
    }

    protected void onAdClicked() {
        onAdClicked2();
    }

    protected void onAdClosed() {
        onAdClosed2();
    }

    protected Context getContext() {
        // adRequest must be set before this is called.
        return adRequest.getContext();
    }

    /** The loaded ad as the app holds it; the same object for every event of this ad. */
    protected AdError2 getAdRecord() {
        // A new record is made only when the loaded ad changes. Events of one ad share its
        // consumed state, and a new ad starts fresh under adUnitInfo's unit id.
        if (record == null || record.getAdData() != ad) {
            record = new AdError2(adUnitInfo.getUnitId(), ad);
        }
        return record;
    }
}
