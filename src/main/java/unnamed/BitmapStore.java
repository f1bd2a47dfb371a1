package unnamed;

import android.graphics.Bitmap;

/**
 * A pool of reusable bitmaps that can be trimmed.
 */
public interface BitmapStore {
    /**
     * True when the pool keeps the bitmap for later reuse.
     */
    boolean putBitmap(Bitmap bitmap);

    Bitmap obtainBitmap(int width, int height, Bitmap.Config config);

    Bitmap obtainDirtyBitmap(int width, int height, Bitmap.Config config);

    void clearMemory();

    void trimMemory(int level);
}
