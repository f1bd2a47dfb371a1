/*
 * Stamps a cached record's JSON with the current upload time in epoch milliseconds and with the
 * app's package name.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;

/** Request-level information that ReportUploader adds to each record of a batch. */
public class RequestInfo {
    final Context context;

    public RequestInfo(Context context) {
        this.context = context;
    }

    public void applyTo(CacheItem item) {
        try {
            item.getJson().put("upload_time", System.currentTimeMillis());
            // A null context writes an empty name; a JSONException is only logged, which can leave
            // the record partly stamped.
            item.getJson().put("package_name", context == null ? "" : context.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
