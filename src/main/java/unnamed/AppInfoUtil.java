/*
 * Each getter looks the package up afresh through PackageManager with no flags. An unknown package
 * makes the helper return null, which each getter turns into "" or 0.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Version and label of an installed package ("" / 0 when unknown). */
public class AppInfoUtil {
    private static PackageInfo info(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = info(context, packageName);
        // A package may declare no versionName, hence the second null check.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = info(context, packageName);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppLabel(Context context, String packageName) {
        PackageInfo info = info(context, packageName);
        // loadLabel returns a CharSequence, possibly styled, and String.valueOf flattens it to
        // plain text.
        return info == null || info.applicationInfo == null ? ""
                : String.valueOf(info.applicationInfo.loadLabel(context.getPackageManager()));
    }
}
