package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Heights of the system bars, for pages that draw under them (see applyWindowInsets).
 */
public class ScreenUtils {
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        // Reads the framework's own dimen by name, giving 0 when the platform has none.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** The height of the navigation bar under the activity: the real screen less the usable part. */
    public static int getNavigationBarHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        // Only the vertical difference counts, so a navigation bar at the side of the screen gives
        // 0. The result never goes below 0.
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }

    public static int getTopInset() {
        // Before KitKat, applyWindowInsets leaves the status bar opaque, so content starts below
        // it and there is no top inset.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? getStatusBarHeight() : 0;
    }

    public static int getBottomInset(Activity activity) {
        return getNavigationBarHeight(activity);
    }

    /** Lets the window's content run under a transparent status bar. */
    public static void applyWindowInsets(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // LAYOUT_FULLSCREEN lays the content under the status bar. LAYOUT_STABLE keeps the
            // insets from changing when bars hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // setStatusBarColor takes effect only while this flag is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat has no status bar colour, but a translucent status bar also lets content run
            // under it.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
