/*
 * Checks and requests READ_CALENDAR and WRITE_CALENDAR, and calendar access counts as granted only
 * when both are. Each of the other checks ends in hasPermissions.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * The calendar permissions that calendar sync needs.
 */
public class PermissionHelper {
    /**
     * Both calendar permissions in the order they are requested; this is the array that
     * requestPermissions passes on.
     */
    public static final String[] permissions = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    public static boolean hasReadPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasWritePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(Context context) {
        return hasReadPermission(context) && hasWritePermission(context);
    }

    public static boolean checkPermissions(Context context) {
        return hasPermissions(context);
    }

    /**
     * isGranted and checkPermissions give the same answer as hasPermissions.
     */
    public static boolean isGranted(Activity activity) {
        return hasPermissions(activity);
    }

    /** Asks for the calendar permissions; the answer comes to onRequestPermissionsResult with code 0. */
    public static void requestPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, permissions, 0);
    }

    /**
     * Records nothing; it only starts the same permission request as requestPermissions.
     */
    public static void markShown(Activity activity) {
        requestPermissions(activity);
    }
}
