package unnamed;

/** Notes a load that a network loader could not even start. */
public final class AdAnalytics {
    /**
     * Only writes a log line; nothing goes to the stats.
     */
    public static void logFailure(Object reason) {
        AppLogger.warn("AdRequest", "load not started: " + reason);
    }
}
