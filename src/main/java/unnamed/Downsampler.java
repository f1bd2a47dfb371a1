/*
 * Decodes an image by reading the whole stream into memory through a pooled buffer, then running
 * BitmapFactory twice. The first pass reads only the bounds, to learn the source size. The second
 * pass decodes for real at the sample size chosen by getSampleSize. The DecodeFormat only chooses
 * between RGB_565 and ARGB_8888.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.DecodeFormat;

import java.io.InputStream;

/**
 * Decodes an image stream at a power-of-two sample size so that the result is at least the target size.
 */
public class Downsampler {
    public static final Downsampler AT_LEAST = new Downsampler();

    public Bitmap decode(InputStream is, DiskCache pool, int outWidth, int outHeight, DecodeFormat decodeFormat) {
        byte[] data;
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            byte[] buffer = ByteArrayPool.getInstance().acquire();
            int n;
            while ((n = is.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            ByteArrayPool.getInstance().release(buffer);
            // The bytes are kept in memory so the same data can be decoded twice; the InputStream
            // itself could not be read a second time.
            data = bytes.toByteArray();
        } catch (java.io.IOException e) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels. If the data
        // is not a decodable image, they stay non-positive and getSampleSize falls back to 1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = getSampleSize(options.outWidth, options.outHeight, outWidth, outHeight);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = decodeFormat == DecodeFormat.PREFER_RGB_565
                ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /** Largest power of two that keeps both sides at least the target size (1 if a size is unknown). */
    static int getSampleSize(int inWidth, int inHeight, int outWidth, int outHeight) {
        if (inWidth <= 0 || inHeight <= 0 || outWidth <= 0 || outHeight <= 0) {
            return 1;
        }
        int sampleSize = 1;
        // Example: a 4000x3000 image with a 900x700 target. 2000>=900 and 1500>=700 gives 2, then
        // 1000 and 750 give 4, then 500<900 stops. The result is 4, a 1000x750 decode.
        while (inWidth / (sampleSize * 2) >= outWidth && inHeight / (sampleSize * 2) >= outHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    public String getId() {
        return "AT_LEAST.com.bumptech.glide.load.data.bitmap";
    }
}
