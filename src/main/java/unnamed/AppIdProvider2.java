/*
 * Hands out one DigestUpdater per package name, built from the installed versionCode and kept in a
 * static concurrent map that nothing here removes entries from.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AppIdProvider2 {
    private static final ConcurrentHashMap<String, DigestUpdater> cache = new ConcurrentHashMap<>();

    public static DigestUpdater getAppId(Context context) {
        String key = context.getPackageName();
        DigestUpdater appId = cache.get(key);
        if (appId == null) {
            appId = createAppId(context);
            // Two threads that both miss may each build a value; putIfAbsent keeps the first one
            // stored and the other thread returns it, so all callers share one instance.
            DigestUpdater curValue = cache.putIfAbsent(key, appId);
            if (curValue != null) {
                appId = curValue;
            }
        }
        return appId;
    }

    private static DigestUpdater createAppId(Context context) {
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException nnfe) {
            nnfe.printStackTrace();
        }
        // If the package lookup fails, a random UUID is used instead, so the value differs from
        // one process to the next.
        return new VersionAppId(pi != null ? String.valueOf(pi.versionCode) : UUID.randomUUID().toString());
    }
}
