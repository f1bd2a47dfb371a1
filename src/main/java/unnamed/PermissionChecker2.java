/*
 * Checks RECORD_AUDIO against the global application context through one shared instance; it only
 * reports the grant and never asks for it.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.callanix.alarm.MainApp;

/**
 * Whether the sleep monitor may use the microphone.
 */
public class PermissionChecker2 {
    public static final PermissionChecker2 instance = new PermissionChecker2();

    public boolean isPermissionGranted() {
        return ContextCompat.checkSelfPermission(MainApp.getGlobalContext(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}
