/*
 * Adapts a bitmap-level transform to LoadResult: subclasses draw the output with bitmaps from the
 * pool. getId doubles as the transformation's name.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * A bitmap transformation that draws into bitmaps taken from a pool.
 */
public abstract class BitmapTransformation implements Transformer<Bitmap> {
    private final DiskCache pool;

    public BitmapTransformation(DiskCache pool) {
        this.pool = pool;
    }

    @Override
    public final LoadResult<Bitmap> transform(LoadResult<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap toTransform = resource.getResult();
        Bitmap transformed = transform(pool, toTransform, outWidth, outHeight);
        // If the subclass returns the same bitmap, the input resource is reused unchanged.
        // Otherwise a new pooled resource wraps the result, and a null result gives null.
        return toTransform.equals(transformed) ? resource : BitmapResource.obtain(transformed, pool);
    }

    protected abstract Bitmap transform(DiskCache pool, Bitmap toTransform, int outWidth, int outHeight);

    public abstract String getId();

    @Override
    public String getName() {
        return getId();
    }
}
