package unnamed;

import android.graphics.Bitmap;

/**
 * A decoded bitmap that goes back to its pool (or is recycled) when cancelled.
 */
public final class BitmapResource implements LoadResult<Bitmap> {
    private final Bitmap bitmap;
    private final DiskCache pool;

    private BitmapResource(Bitmap bitmap, DiskCache pool) {
        this.bitmap = bitmap;
        this.pool = pool;
    }

    /** Null when the bitmap is null. */
    public static BitmapResource obtain(Bitmap bitmap, DiskCache pool) {
        return bitmap == null ? null : new BitmapResource(bitmap, pool);
    }

    @Override
    public int getPriority() {
        // Size in bytes: a 100 by 100 ARGB_8888 bitmap has 400 row bytes, so 40000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    public void cancel() {
        // Goes back to the pool when the pool takes it, else is recycled; the bitmap must not be
        // used afterwards.
        if (pool == null || !pool.put(bitmap)) {
            bitmap.recycle();
        }
    }

    @Override
    public Bitmap getResult() {
        return bitmap;
    }
}
