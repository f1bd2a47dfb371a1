/*
 * Stores per-key day-of-year marks in a private preferences file. Every mark written also records
 * the current time in TimeStore.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** DailyMarkStore kept in the app's preferences; marking a day also sets TimeStore's time. */
public class StatsTracker implements DailyMarkStore {
    private final SharedPreferences prefs;

    public StatsTracker(Context context) {
        prefs = context.getSharedPreferences("promo_marks", Context.MODE_PRIVATE);
        // TimeStore is attached here, before any put sets its timestamp.
        TimeStore.getInstance().attach(context);
    }

    @Override
    public void put(String key, int dayOfYear) {
        // apply writes to disk asynchronously, but later get calls already see the new value.
        prefs.edit().putInt(key, dayOfYear).apply();
        TimeStore.getInstance().setLastTimestamp(System.currentTimeMillis());
    }

    @Override
    public int get(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }
}
