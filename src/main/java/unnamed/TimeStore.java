/*
 * A lazily created singleton that stores one timestamp in the "promo_times" preferences under
 * "last_shown". It works only after attach has supplied a Context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** When the last promo message was shown (PackageHelper's interval rule); StatsTracker sets it. */
public class TimeStore {
    private static TimeStore instance;
    private SharedPreferences prefs;

    public static synchronized TimeStore getInstance() {
        if (instance == null) {
            instance = new TimeStore();
        }
        return instance;
    }

    /**
     * Only the first attach takes effect; later calls keep the preferences already opened.
     */
    void attach(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("promo_times", Context.MODE_PRIVATE);
        }
    }

    public long getLastTimestamp() {
        // Before attach, or when nothing was stored yet, this returns 0.
        return prefs == null ? 0L : prefs.getLong("last_shown", 0L);
    }

    void setLastTimestamp(long time) {
        // Before attach the value is silently dropped and not stored.
        if (prefs != null) prefs.edit().putLong("last_shown", time).apply();
    }
}
