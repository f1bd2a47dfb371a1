/*
 * Reads a version string from the named package's application meta-data. It returns null when the
 * meta-data bundle or key is absent, or when the lookup throws.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 从应用清单的meta-data中读取Unity版本。
 */
class ManifestVersionSource implements VersionSource {

    private final Context context;
    private final String packageName;

    public ManifestVersionSource(Context context, String str) {
        this.context = context;
        this.packageName = str;
    }

    @Override
    public String getUnityVersion() {
        PackageManager packageManager = this.context.getPackageManager();
        String str = null;
        try {
            // 128 is PackageManager.GET_META_DATA; without that flag the returned ApplicationInfo
            // has a null metaData bundle.
            Bundle bundle = packageManager.getApplicationInfo(this.packageName, 128).metaData;
            if (bundle != null) {
                str = bundle.getString("io.fabric.unity.crashlytics.version");
            }
        } catch (Exception unused) {
        }
        return str;

    }
}
