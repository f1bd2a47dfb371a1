/*
 * Decodes an InputStream into a Bitmap through a Downsampler at the requested width and height,
 * then wraps it with BitmapResource.obtain together with the DiskCache held as bitmapPool. The
 * two-argument constructor uses Downsampler.AT_LEAST. getId builds its key once from the
 * downsampler's id and the decode format name, then returns the stored string.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DecodeFormat;

import java.io.InputStream;

/**
 * A ResourceDecoder that decodes {@link Bitmap}s from {@link java.io.InputStream}s.
 */
public class StreamBitmapDecoder implements ModelLoader<InputStream, Bitmap> {
    private final Downsampler downsampler;
    private DiskCache bitmapPool;
    private DecodeFormat decodeFormat;
    private String cachedId;

    public StreamBitmapDecoder(DiskCache bitmapPool, DecodeFormat decodeFormat) {
        this(Downsampler.AT_LEAST, bitmapPool, decodeFormat);
    }

    public StreamBitmapDecoder(Downsampler downsampler, DiskCache bitmapPool, DecodeFormat decodeFormat) {
        this.downsampler = downsampler;
        this.bitmapPool = bitmapPool;
        this.decodeFormat = decodeFormat;
    }

    @Override
    public LoadResult<Bitmap> load(InputStream source, int width, int height) {
        Bitmap bitmap = this.downsampler.decode(source, this.bitmapPool, width, height, this.decodeFormat);
        return BitmapResource.obtain(bitmap, this.bitmapPool);
    }

    @Override
    public String getId() {
        if (this.cachedId == null) {
            // Built on the first call and reused, since neither the downsampler nor the format is
            // reassigned after construction.
            this.cachedId = "StreamBitmapDecoder.com.bumptech.glide.load.resource.bitmap" + this.downsampler.getId() + this.decodeFormat.name();
        }

        return this.cachedId;
    }
}
