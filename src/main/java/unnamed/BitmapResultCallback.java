package unnamed;

import android.graphics.Bitmap;

import java.io.OutputStream;

/**
 * Writes a decoded bitmap: PNG when it has alpha, else JPEG at quality 90.
 */
public class BitmapResultCallback implements ResultCallback2<Bitmap> {
    @Override
    public String getName() {
        return "BitmapEncoder.com.bumptech.glide.load.resource.bitmap";
    }

    @Override
    public boolean writeTo(LoadResult<Bitmap> resource, OutputStream os) {
        Bitmap bitmap = resource.getResult();
        // Alpha needs PNG, since JPEG has no alpha channel.
        Bitmap.CompressFormat format = bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        // The quality applies to JPEG only; PNG is lossless and ignores it.
        bitmap.compress(format, 90, os);
        return true;
    }
}
