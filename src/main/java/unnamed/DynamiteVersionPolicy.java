/*
 * Implements the Dynamite module version lookups by passing each call straight to DynamiteModule's
 * static getLocalVersion and getRemoteVersion, with the same arguments and results.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionPolicy implements DynamiteModule.VersionPolicy.IVersions {
    @Override
    public final int getLocalVersion(Context context, String str) {
        return DynamiteModule.getLocalVersion(context, str);
    }

    @Override
    public final int getRemoteVersion(Context context, String str, boolean z) throws DynamiteModule.LoadingException {
        return DynamiteModule.getRemoteVersion(context, str, z);
    }
}
