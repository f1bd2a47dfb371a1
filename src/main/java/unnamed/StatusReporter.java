package unnamed;

import com.skrr.ness.ads.AdErrors;

/** Tells the request's owner and the stats how the waterfall ended. */
public interface StatusReporter {
    /**
     * Reports the waterfall's end together with the unit it ended on.
     */
    void reportSuccess(AdRequest2 request, AdUnit unit);

    void reportError(AdRequest2 request, AdErrors errors, AdUnit unit);
}
