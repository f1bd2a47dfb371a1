package com.facebook.internal;

/**
 * Settings of the ad layer as the loaders read them. (App code under a borrowed package name.)
 */
public final class AppSettingsStore {
    private static final AppSettings settings = new AppSettings();

    public static AppSettings with() {
        return settings;
    }

    public static class AppSettings {
        /** Load from the publisher (DoubleClick) units; off in this build. */
        public boolean testMode;
    }
}
