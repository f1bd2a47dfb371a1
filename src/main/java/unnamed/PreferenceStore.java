/*
 * getStore caches one store per file name in a synchronized static map, so callers asking for the
 * same name share an instance; the public constructor wraps any preferences without caching. The
 * put methods write with apply, which queues the disk write, while save commits an editor
 * synchronously and returns whether it succeeded. The typed putX methods only forward to the
 * matching put overload.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.callanix.alarm.MainApp;

import java.util.HashMap;
import java.util.Map;

/**
 * A named SharedPreferences file with typed put and get; getStore keeps one per name.
 */
public class PreferenceStore {
    private static final Map<String, PreferenceStore> stores = new HashMap<>();
    private final SharedPreferences preferences;

    public PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static synchronized PreferenceStore getStore(String name) {
        PreferenceStore store = stores.get(name);
        if (store == null) {
            // The file is opened in private mode through MainApp's global context.
            store = new PreferenceStore(MainApp.getGlobalContext().getSharedPreferences(name, Context.MODE_PRIVATE));
            stores.put(name, store);
        }
        return store;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * Lets a caller batch several changes in one editor and then pass it to save.
     */
    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    public boolean save(SharedPreferences.Editor editor) {
        return editor.commit();
    }

    public void put(String key, int value) {
        // Each put opens a fresh editor, so several puts are separate writes; to make several
        // changes land together, use edit and then save.
        preferences.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        // Overload resolution picks put(String, int) here, not this method, so there is no
        // recursion; the other putX forwarders work the same way.
        put(key, value);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    /** 0 when unset. */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    /** 0 when unset. */
    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    /** null when unset. */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    /**
     * Returns the value stored under key, or defValue when the key is unset.
     */
    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
