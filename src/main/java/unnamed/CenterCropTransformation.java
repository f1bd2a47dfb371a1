/*
 * Bitmap transformation that center-crops the source into a bitmap of the requested size, taking
 * the destination bitmap from the given pool.
 */
package unnamed;

import android.graphics.Bitmap;

public class CenterCropTransformation extends BitmapTransformation {
  public CenterCropTransformation(DiskCache pool) {
    super(pool);
  }

  @Override protected Bitmap transform(DiskCache pool, Bitmap toTransform, int outWidth,
      int outHeight) {
    // Falls back to ARGB_8888 when the source reports no config, so the pool request always has
    // one.
    Bitmap result = pool.get(outWidth, outHeight,
        toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
    Bitmap transformed = CropUtils.centerCrop(result, toTransform, outWidth, outHeight);
    // If the crop returned a different bitmap, the pooled one goes back to the pool, and it is
    // recycled only when the pool refuses it.
    if (result != null && result != transformed && !pool.put(result)) {
      result.recycle();
    }
    return transformed;
  }

  @Override public String getId() {
    return "CenterCrop.com.bumptech.glide.load.resource.bitmap";
  }
}
