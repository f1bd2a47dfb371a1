/*
 * Reads the reporting policy from the preferences that AppContextProvider supplies; nothing is
 * written here.
 */
package unnamed;

import android.content.SharedPreferences;

/** Reporting policy kept in the analytics preferences. */
public class Policy implements PreferenceStore3 {
    private final SharedPreferences prefs;

    public Policy(AppContextProvider provider) {
        this.prefs = provider.getPreferences();
    }

    @Override
    public boolean isEnabled() {
        // Reporting is on unless "policy_enabled" was stored as false, and the string getters give
        // an empty string when their key is unset.
        return prefs.getBoolean("policy_enabled", true);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    @Override
    public String getValue() {
        return prefs.getString("policy_value", "");
    }

    @Override
    public String getName() {
        return prefs.getString("policy_name", "");
    }

    @Override
    public String getSuffix() {
        return prefs.getString("process_suffix", "");
    }
}
