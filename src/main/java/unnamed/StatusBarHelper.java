/*
 * Sets an opaque, darkened status bar colour on API 21 and above, and does nothing below that.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;

/**
 * Colours the status bar of a screen; alpha 0..255 darkens the colour by that much.
 */
public class StatusBarHelper {
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        // keep is the share of each channel that remains: alpha 51 gives 0.8, so red 200 becomes
        // 160; alpha 255 gives black.
        float keep = 1 - alpha / 255f;
        int shaded = Color.argb(255, (int) (Color.red(color) * keep), (int) (Color.green(color) * keep),
                (int) (Color.blue(color) * keep));
        // Without this flag the window does not draw the bar colour set on the next line.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(shaded);
    }
}
