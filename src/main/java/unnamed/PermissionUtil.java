/*
 * Helpers for the statistics records: a plain permission check and a short label for the active
 * network type.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Permission and network-type checks for the statistics records. */
public class PermissionUtil {
    /**
     * checkCallingOrSelfPermission also counts the grant of a process calling in over IPC, not
     * only this app's own grant.
     */
    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** "wifi", "mobile", "other" or "none". */
    public static String getNetType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) return "none";
            if (info.getType() == ConnectivityManager.TYPE_WIFI) return "wifi";
            // Connected types other than Wi-Fi and mobile, such as Ethernet, give "other".
            return info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
        } catch (SecurityException e) {
            return "none";
        }
    }
}
