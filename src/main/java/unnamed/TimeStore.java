package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.callanix.alarm.MainApp;

/** When the last promo message was shown (PackageHelper's interval rule). */
public class TimeStore {
    private static TimeStore instance;

    public static synchronized TimeStore getInstance() {
        if (instance == null) {
            instance = new TimeStore();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return MainApp.getGlobalContext().getSharedPreferences("promo_times", Context.MODE_PRIVATE);
    }

    public long getLastTimestamp() {
        return prefs().getLong("last_shown", 0L);
    }

    public void setLastTimestamp(long time) {
        prefs().edit().putLong("last_shown", time).apply();
    }
}
