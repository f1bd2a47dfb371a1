/*
 * Reports each step of an ad unit's load and show as a stats message. Every public method passes a
 * fixed event name to report(), which gets a message from EventTracker and fills it with the
 * request and unit fields through the inherited writeAdParams.
 */
package unnamed;

/** Writes each step of an ad unit's load and show to the stats. */
public class AdEventReporter extends AdParamsFiller {
    /**
     * All the report methods funnel through this call, so every event carries only its name plus
     * what writeAdParams adds.
     */
    private void report(String event, AdRequest2 request, AdUnit unit) {
        writeAdParams(EventTracker.getInstance().createMessage(event), request, unit);
    }

    public void reportRequest(AdRequest2 request, AdUnit unit) {
        report("ad_request", request, unit);
    }

    public void reportTimeout(AdRequest2 request, AdUnit unit) {
        report("ad_timeout", request, unit);
    }

    /**
     * The ad holder is not written into the message; "ad_loaded" carries the same fields as the
     * other events.
     */
    public void reportLoaded(AdRequest2 request, BaseAdHolder ad, AdUnit unit) {
        report("ad_loaded", request, unit);
    }

    /**
     * The error text is not added to the message either.
     */
    public void reportFailed(AdRequest2 request, String error, AdUnit unit) {
        report("ad_failed", request, unit);
    }

    public void reportShowed(AdRequest2 request, AdUnit unit) {
        report("ad_showed", request, unit);
    }

    public void reportImpression(AdRequest2 request, AdUnit unit) {
        report("ad_impression", request, unit);
    }

    public void reportClicked(AdRequest2 request, AdUnit unit) {
        report("ad_clicked", request, unit);
    }

    public void reportClosed(AdRequest2 request, AdUnit unit) {
        report("ad_closed", request, unit);
    }

    public void reportReward(AdRequest2 request, AdUnit unit) {
        report("ad_reward", request, unit);
    }
}
