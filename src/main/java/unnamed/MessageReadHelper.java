/*
 * Opens an app's store page. It first tries a market: link, and if no activity handles that, it
 * retries the same intent with the Play Store web address.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens the store page of the app that a promo message advertises. */
public final class MessageReadHelper {
    public static void handleClick(Context context, String packageName, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The retry keeps the same flags. If no activity opens this address either, the
            // ActivityNotFoundException reaches the caller.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        }
    }
}
