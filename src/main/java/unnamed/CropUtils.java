package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Bitmap cropping.
 */
public final class CropUtils {
    private CropUtils() {
    }

    /**
     * Scales toCrop so that it fills width x height and crops the middle; draws into recycled when
     * given (it must have that size), else into a new bitmap. Returns toCrop itself if it already has the size.
     */
    public static Bitmap centerCrop(Bitmap recycled, Bitmap toCrop, int width, int height) {
        // A null source gives null, and a source of the right size is returned without drawing.
        if (toCrop == null) {
            return null;
        } else if (toCrop.getWidth() == width && toCrop.getHeight() == height) {
            return toCrop;
        }
        float scale;
        float dx = 0;
        float dy = 0;
        // Compares aspect ratios by cross-multiplying, without division. A wider source is scaled
        // to the height and its sides are cut off; otherwise it is scaled to the width and its top
        // and bottom are cut off.
        if (toCrop.getWidth() * height > width * toCrop.getHeight()) {
            scale = (float) height / (float) toCrop.getHeight();
            // Example: 200x100 into 100x100 gives scale 1 and dx = (100 - 200) * 0.5 = -50, so the
            // middle 100 columns stay.
            dx = (width - toCrop.getWidth() * scale) * 0.5f;
        } else {
            scale = (float) width / (float) toCrop.getWidth();
            dy = (height - toCrop.getHeight() * scale) * 0.5f;
        }
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        // The offsets are made whole pixels.
        m.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        // A bitmap with no config is drawn into ARGB_8888.
        Bitmap result = recycled != null ? recycled : Bitmap.createBitmap(width, height,
                toCrop.getConfig() != null ? toCrop.getConfig() : Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(toCrop, m, new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
