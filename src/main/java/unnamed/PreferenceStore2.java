package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved values of the ad layer: the scenes' counters and times (getInstance) and the privacy
 * choices (get), each in its own preferences file. put* writes in the background, save* at once.
 */
public class PreferenceStore2 {
    private final SharedPreferences prefs;

    private PreferenceStore2(Context context, String file) {
        // Keeps the application context, so the passed context is never held by the store.
        prefs = context.getApplicationContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static PreferenceStore2 getInstance(Context context) {
        // getInstance and get build a new object on every call. The platform shares the underlying
        // file for a name.
        return new PreferenceStore2(context, "ad_scenes");
    }

    public static PreferenceStore2 get(Context context) {
        return new PreferenceStore2(context, "ad_privacy");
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
        // The save methods commit and block until written, for values that must survive an
        // immediate process exit.
        prefs.edit().putInt(key, value).commit();
    }

    public void saveLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }
}
