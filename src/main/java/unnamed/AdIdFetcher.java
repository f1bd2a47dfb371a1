package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Arrays;

public class AdIdFetcher {

    /**
     * The Google advertising id. No advertising-id service is part of this build, so there is
     * none: the caller keeps an empty id and asks again on the next start.
     */
    public static String fetch(Context context) {
        // Callers get null, never an empty string.
        return null;
    }

    /** A theme is free to use when it is bundled with the app; any other theme stays locked. */
    public static boolean isAllowed(Context context, String packageName) {
        // An exact match against THEME_NAMES, so a null name or a different case stays locked.
        return Arrays.asList(PushManager.THEME_NAMES).contains(packageName);
    }

    /** Opens the user's mail app to write feedback, with the app's name as the subject. */
    public static void openFeedback(Context context) {
        // ACTION_SENDTO with "mailto:" lets only mail apps answer.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        // NEW_TASK is needed when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Without a mail app the failure is only logged; the user sees nothing.
            AppLogger.error("AdIdFetcher", "no mail app", e);
        }
    }
}
