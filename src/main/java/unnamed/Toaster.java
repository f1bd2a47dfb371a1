/*
 * Shows a short toast through the application context taken from AdManager.
 */
package unnamed;

import android.widget.Toast;

/** Short toast with the given text. */
public final class Toaster {
    public static void show(String text) {
        android.content.Context context = AdManager.getAppContext();
        // When AdManager has no context yet, the text is silently not shown.
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
