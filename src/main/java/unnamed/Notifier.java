/*
 * Shows a long toast through AdManager's context, and does nothing when that context is not yet
 * available.
 */
package unnamed;

import android.widget.Toast;

/** Long notice with the given text. */
public final class Notifier {
    public static void show(String text) {
        android.content.Context context = AdManager.getAppContext();
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }
}
