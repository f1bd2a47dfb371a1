package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * Ids of this install for the ad and stats requests. Phone ids (IMSI, IMEI) and the advertising
 * id are not read; after an opt-out (store) the Android id is not sent either.
 */
public final class DeviceIdStore {
    private static final String PREFS = "device_ids";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Phone ids are never read, so these three always return an empty string.
     */
    public static String getImsi(Context context) {
        return "";
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getGoogleAid(Context context) {
        return "";
    }

    public static String getAndroidId(Context context) {
        // A null context or a stored opt-out returns before ANDROID_ID is read.
        if (context == null || prefs(context).getBoolean("opt_out", false)) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings can return null, which is mapped to an empty string.
        return id == null ? "" : id;
    }

    /** A random id made once per install. */
    public static synchronized String getUuid(Context context) {
        SharedPreferences p = prefs(context);
        String uuid = p.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            p.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /** Saves whether the user opted out of the sale of personal data. */
    public static void store(Context context, Boolean optOut) {
        if (context != null) {
            // A null optOut is stored as false.
            prefs(context).edit().putBoolean("opt_out", Boolean.TRUE.equals(optOut)).apply();
        }
    }
}
