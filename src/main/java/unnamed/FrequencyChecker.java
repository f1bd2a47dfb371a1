/*
 * Keeps one static, synchronized count per ad slot and kind, keyed as "adId:kind". isAllowed
 * compares the count with a cap, record adds one and reset drops the entry. The counts live only
 * in memory.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Counts shown ads per slot and kind, to cap how often a slot may show. */
public final class FrequencyChecker {
    private static final Map<String, Integer> counts = new HashMap<>();

    private static String key(int adId, int kind) {
        return adId + ":" + kind;
    }

    public static synchronized int getCount(int adId, int kind) {
        Integer count = counts.get(key(adId, kind));
        // A missing key reads as zero, so a slot that was never recorded or was just reset is
        // allowed whenever max is above zero.
        return count == null ? 0 : count;
    }

    public static synchronized boolean isAllowed(int adId, int max, int kind) {
        return getCount(adId, kind) < max;
    }

    public static synchronized void record(int adId, int kind) {
        counts.put(key(adId, kind), getCount(adId, kind) + 1);
    }

    public static synchronized void reset(int adId, int kind) {
        counts.remove(key(adId, kind));
    }
}
