package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad layer's saved values (scene counters and times, consent choices) in one preferences
 * file. put* writes in the background, save* at once.
 */
public class PreferenceStore2 {
    static final String FILE = "ad_prefs";
    private static PreferenceStore2 instance;
    private final SharedPreferences prefs;

    private PreferenceStore2(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceStore2 getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore2(context);
        }
        return instance;
    }

    public static PreferenceStore2 get(Context context) {
        return getInstance(context);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void saveInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public void saveLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }
}
