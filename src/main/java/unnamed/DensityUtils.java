package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Converts dp to pixels with the screen density and keeps the screen size; init(Context) reads the
 * app's display, before that the system display is used.
 */
public class DensityUtils {
    /**
     * screenWidth, screenHeight and the centre are fixed when init() runs; they stay 0 until then.
     */
    public static int screenWidth;
    public static int screenHeight;
    /** Centre and radius of BackgroundView's reveal circle (the screen centre at start). */
    public static int centerX;
    public static int centerY;
    public static float radius;
    private static DisplayMetrics sMetrics;

    public static void init(Context context) {
        sMetrics = context.getResources().getDisplayMetrics();
        screenWidth = sMetrics.widthPixels;
        screenHeight = sMetrics.heightPixels;
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;
        // Distance from the centre to a corner, so the circle covers the screen. For 1080x1920 the
        // centre is (540, 960) and the radius is about 1101.4.
        radius = (float) Math.hypot(centerX, centerY);
    }

    private static DisplayMetrics metrics() {
        return sMetrics != null ? sMetrics : Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        // For example, 16 dp at density 2.625 gives 42 px.
        return Math.round(dp * metrics().density);
    }

    public static int dp(int dp) {
        return dpToPx(dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dipToPx(float dp) {
        return dpToPx(dp);
    }

    public static int toPx(float dp) {
        return dpToPx(dp);
    }

    public static int getScreenHeight() {
        // Read on each call, unlike screenHeight, which is fixed when init() runs.
        return metrics().heightPixels;
    }
}
