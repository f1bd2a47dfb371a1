/*
 * Static reads of attribution and identity strings from a shared preferences store that is
 * assigned from outside; every getter gives "" until the store is set or when its key is absent.
 */
package unnamed;

import android.content.SharedPreferences;

/** The values PrefsInitializer prepared ("" before it ran). */
public class SettingValues {
    /**
     * Stays null until assigned; get checks for this on each read.
     */
    static SharedPreferences prefs;

    private static String get(String key) {
        // A missing key and a missing store both come back as "".
        return prefs == null ? "" : prefs.getString(key, "");
    }

    public static String primary() {
        return get("channel");
    }

    public static String secondary() {
        return get("media_source");
    }

    public static String tertiary() {
        return get("campaign");
    }

    public static String quaternary() {
        return get("adset");
    }

    public static String getDeviceId() {
        return get("device_id");
    }

    public static String getUserId() {
        return get("user_id");
    }

    public static String getSessionId() {
        return get("session_id");
    }

    /**
     * Reads the same "channel" key as primary, so the two always return the same value.
     */
    public static String getSource() {
        return get("channel");
    }
}
