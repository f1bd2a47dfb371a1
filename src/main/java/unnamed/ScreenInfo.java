/*
 * Reads display metrics: dp to pixels through DensityUtils, system dpi, the real pixel size, and
 * the diagonal size in inches.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen density and size, for device reports and sizes given in dp.
 */
public class ScreenInfo {
    public static int toPx(int dp) {
        return DensityUtils.dpToPx(dp);
    }

    public static int getDpi() {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }

    public static Point getScreenSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size;
    }

    public static float getScreenInches(Context context) {
        Point size = getScreenSize(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Each axis uses its own physical dpi before the Pythagorean step: 1080 x 1920 pixels at
        // 440 dpi gives 2.45 and 4.36 inches, about 5.0 diagonally.
        double x = size.x / dm.xdpi, y = size.y / dm.ydpi;
        return (float) Math.sqrt(x * x + y * y);
    }
}
