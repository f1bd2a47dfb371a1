/*
 * Holds exactly one loaded image result, either a bitmap or a GIF. The constructor rejects both
 * being set and both being null, so exactly one getter returns non-null.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * 只持有位图资源或GIF资源其中之一的包装类。
 */
public class DrawableResource {
    private final LoadResult<Bitmap> bitmapResource;
    private final LoadResult<GifImage> gifResource;

    public DrawableResource(LoadResult<Bitmap> bitmapResource, LoadResult<GifImage> gifResource) {
        // Both checks run before any field is assigned, so a rejected pair never produces a
        // half-built object.
        if (bitmapResource != null && gifResource != null) {
            throw new IllegalArgumentException(
                    "Can only contain either a bitmap resource or a gif" + " resource, not both");
        }
        if (bitmapResource == null && gifResource == null) {
            throw new IllegalArgumentException("Must contain either a bitmap resource or a gif resource");
        }
        this.bitmapResource = bitmapResource;
        this.gifResource = gifResource;
    }

    /**
     * Returns getPriority of whichever result is held, not a byte count; checking only
     * bitmapResource is enough because the constructor guarantees gifResource is set otherwise.
     */
    public int getSize() {
        if (bitmapResource != null) {
            return bitmapResource.getPriority();
        } else {
            return gifResource.getPriority();
        }
    }

    public LoadResult<Bitmap> getBitmapResource() {
        return bitmapResource;
    }

    public LoadResult<GifImage> getGifResource() {
        return gifResource;
    }
}
