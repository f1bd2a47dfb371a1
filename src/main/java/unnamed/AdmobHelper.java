package unnamed;

/** Notes when an AdMob ad was last shown. */
public final class AdmobHelper {
    /**
     * Wall-clock milliseconds; 0 until notifyShown() first runs.
     */
    static long lastShownTime;

    public static void notifyShown() {
        lastShownTime = System.currentTimeMillis();
    }
}
