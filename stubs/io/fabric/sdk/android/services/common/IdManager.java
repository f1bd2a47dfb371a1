/* Stand-in for Fabric IdManager (not served): this device's identifiers, read from the platform. */
package io.fabric.sdk.android.services.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class IdManager {
    private final Context context;
    /**
     * A new UUID for each IdManager; Fabric keeps the install id in preferences across launches.
     */
    private final String installationId = UUID.randomUUID().toString();

    public IdManager(Context context) {
        this.context = context;
    }

    public enum DeviceIdentifierType {
        ANDROID_ID, ANDROID_ADVERTISING_ID, FONT_TOKEN
    }

    /** The device identifiers that can be read; no advertising id or token here. */
    public Map<DeviceIdentifierType, String> hOKgXX() {
        Map<DeviceIdentifierType, String> ids = new EnumMap<>(DeviceIdentifierType.class);
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null) {
            ids.put(DeviceIdentifierType.ANDROID_ID, androidId);
        }
        return ids;
    }

    /** The app identifier (package name). */
    public String CSJHJI() {
        return context.getPackageName();
    }

    /** This install's id. */
    public String ZNFBCL() {
        return installationId;
    }

    /** Whether ad tracking is limited; unknown. */
    public Boolean FlYIjS() {
        return null;
    }

    /** OS version, e.g. "15/35". */
    public String GQOpaZ() {
        return String.format(Locale.US, "%s/%s", Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
    }

    /** Device model, e.g. "google/Pixel". */
    public String YQEJQD() {
        return String.format(Locale.US, "%s/%s", Build.MANUFACTURER, Build.MODEL);
    }
}
