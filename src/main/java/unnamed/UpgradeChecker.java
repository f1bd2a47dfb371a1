package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

/** Whether the app was updated since it was installed. */
public class UpgradeChecker {
    public static boolean isUpgradeUser(Context context, PackageInfo info) {
        // A fresh install has equal times, so it gives false; null too.
        return info != null && info.lastUpdateTime > info.firstInstallTime;
    }
}
