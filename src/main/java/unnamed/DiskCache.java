package unnamed;

import android.graphics.Bitmap;

/**
 * A pool of reusable bitmaps.
 */
public interface DiskCache {
    /** A pooled bitmap of this size and config, or null. */
    Bitmap get(int width, int height, Bitmap.Config config);

    /** Takes the bitmap into the pool; false if it was not taken. */
    boolean put(Bitmap bitmap);
}
