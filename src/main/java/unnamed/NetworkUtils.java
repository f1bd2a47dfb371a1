/*
 * Answers whether an active network is connected. It returns false for a null context, a missing
 * connectivity service or a SecurityException.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether the device has a connected network. */
public final class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * The no-argument forms use the context held by AdManager, and isOnline is the same check.
     */
    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(AdManager.getAppContext());
    }

    public static boolean isOnline() {
        return isNetworkAvailable();
    }
}
