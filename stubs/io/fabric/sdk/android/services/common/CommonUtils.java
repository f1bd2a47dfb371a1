/* Stand-in for Fabric CommonUtils (not served): the build id from the app's resources. */
package io.fabric.sdk.android.services.common;

import android.content.Context;

public final class CommonUtils {

    /** The string resource "io.fabric.android.build_id" of the app, or null when it has none. */
    public static String rgBjTA(Context context) {
        int id = context.getResources().getIdentifier("io.fabric.android.build_id", "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
