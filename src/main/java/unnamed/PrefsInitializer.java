package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Prepares the statistics identity before TrackerManager starts: the install's device and user
 * ids, the attribution channel (the installing store), and a new session id for this start.
 */
public class PrefsInitializer {
    static final String PREFS = "stats_settings";

    public static void init(Context context) {
        // Falls back to the given context when it has no application context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = app.getSharedPreferences(PREFS, 0);
        SharedPreferences.Editor editor = prefs.edit();
        // device_id, user_id and channel are written once and kept on every later start.
        if (!prefs.contains("device_id")) {
            editor.putString("device_id", DeviceIdStore.getUuid(app));
        }
        if (!prefs.contains("user_id")) {
            editor.putString("user_id", UUID.randomUUID().toString());
        }
        if (!prefs.contains("channel")) {
            String installer = null;
            try {
                installer = app.getPackageManager().getInstallerPackageName(app.getPackageName());
            } catch (Exception ignored) {
            }
            // Any exception or a null installer stores the channel as the empty string.
            editor.putString("channel", installer == null ? "" : installer);
        }
        // Unlike the ids above, the session id is replaced on every init.
        editor.putString("session_id", UUID.randomUUID().toString());
        // Commits synchronously before SettingValues is pointed at these preferences.
        editor.commit();
        SettingValues.prefs = prefs;
    }
}
