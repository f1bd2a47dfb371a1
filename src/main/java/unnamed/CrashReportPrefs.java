package unnamed;

import android.annotation.SuppressLint;

@SuppressLint({"CommitPrefEdits"})
class CrashReportPrefs {
    private final PreferenceStore preferences;

    public static CrashReportPrefs create(PreferenceStore store, LegacyPrefsSource legacySource) {
        boolean migrated = store.getPreferences().getBoolean("preferences_migration_complete", false);
        PreferenceStore legacyStore;
        if (!migrated) {
            legacyStore = new LegacyPreferenceStore(legacySource);
            boolean shouldMigrate = false;
            if (!store.getPreferences().contains("always_send_reports_opt_in") && legacyStore.getPreferences().contains("always_send_reports_opt_in")) {
                shouldMigrate = true;
            }

            if (shouldMigrate) {
                boolean optIn = legacyStore.getPreferences().getBoolean("always_send_reports_opt_in", false);
                store.save(store.edit().putBoolean("always_send_reports_opt_in", optIn));
            }

            store.save(store.edit().putBoolean("preferences_migration_complete", true));
        }

        return new CrashReportPrefs(store);
    }

    public CrashReportPrefs(PreferenceStore store) {
        this.preferences = store;
    }

    void setAlwaysSendReports(boolean val) {
        this.preferences.save(this.preferences.edit().putBoolean("always_send_reports_opt_in", val));
    }

    boolean getAlwaysSendReports() {
        return this.preferences.getPreferences().getBoolean("always_send_reports_opt_in", false);
    }
}
