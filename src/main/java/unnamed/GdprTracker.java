/*
 * Sends privacy-screen events through EventTracker, and each one is built, filled and saved in a
 * single chain.
 */
package unnamed;

/** Stats events of the privacy screen. */
public final class GdprTracker {
    public static void trackDataToggle(boolean wasOn) {
        // Logs the state after the toggle, so wasOn true records on=false.
        EventTracker.getInstance().createMessage("gdpr_data_toggle").putBoolean("on", !wasOn).save();
    }

    public static void trackEvent(String event) {
        EventTracker.getInstance().createMessage(event).save();
    }

    public static void trackClick(String target) {
        EventTracker.getInstance().createMessage("gdpr_click").putString("target", target).save();
    }
}
