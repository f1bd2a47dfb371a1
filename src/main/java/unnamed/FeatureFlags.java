package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Build settings sent with the ad and stats requests. The SDK key, channel and flavour are not
 * in the code: they stay empty.
 */
public final class FeatureFlags {
    public static String getSdkVersion() {
        return "";
    }

    public static String getAppKey() {
        return "";
    }

    public static String getChannel() {
        return "";
    }

    public static String getBuildFlavor() {
        return "";
    }

    public static String getBundleId() {
        Context context = AdManager.getAppContext();
        // Before the app context is known this gives an empty id.
        return context == null ? "" : context.getPackageName();
    }

    public static String getVersionName() {
        Context context = AdManager.getAppContext();
        // Any failure gives an empty name, and that includes the null pointer error from a missing
        // app context.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The stats SDK is built in and on. */
    public static boolean isEnabled() {
        return true;
    }
}
