package com.facebook.internal;

import android.content.Context;

import unnamed.AdListener2;
import unnamed.AdManager;
import unnamed.RemoteConfig;

/**
 * The ad slots as the ad views reach them: register a listener and load, reload, unregister,
 * drop a slot. (App code under a borrowed package name; the work is AdManager's.)
 */
public class AdSlots {
    private static final AdSlots instance = new AdSlots();

    public static AdSlots getInstance() {
        return instance;
    }

    /** The server's ad settings; none is fetched in this build, so loaders use their defaults. */
    public static RemoteConfig getRemoteConfig() {
        return null;
    }

    /** The application context. */
    public static Context getAppContext() {
        return AdManager.getAppContext();
    }

    /** Registers the listener on the slot and asks for an ad (a ready one is handed over). */
    public void register(int slot, AdListener2 listener) {
        AdManager.getInstance().addAdCloseListener(slot, listener);
        AdManager.getInstance().requestAd(slot, true);
    }

    /** Asks the slot for an ad; with reuse a ready one is handed over instead of loading. */
    public void request(int slot, boolean reuse) {
        AdManager.getInstance().requestAd(slot, reuse);
    }

    /** Loads a new ad for the slot. */
    public void reload(int slot) {
        AdManager.getInstance().requestAd(slot, false);
    }

    public void unregister(int slot, AdListener2 listener) {
        AdManager.getInstance().removeListener(slot, listener);
    }

    /** Drops the slot. */
    public void destroy(int slot) {
        AdManager.getInstance().destroy(slot);
    }
}
