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

    protected Context getContext() {
        return adRequest.getContext();
    }

    /** The loaded ad as the app holds it; the same object for every event of this ad. */
    protected AdError2 getAdRecord() {
        if (record == null || record.getAdData() != ad) {
            record = new AdError2(adUnitInfo.getUnitId(), ad);
        }
        return record;
    }
}
