/*
 * Turns a video file descriptor into a bitmap resource. load asks its own VideoBitmapDecoder for a
 * frame at the requested width, height and decode format, then wraps that frame together with the
 * same pool. The loader's id is the decoder's app id.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.DecodeFormat;

import java.io.IOException;

/**
 * Decodes a video file descriptor to a frame bitmap.
 */
public class FileDescriptorDecoder implements ModelLoader<ParcelFileDescriptor, Bitmap> {
    private final VideoBitmapDecoder videoDecoder = new VideoBitmapDecoder();
    private final DiskCache pool;
    private final DecodeFormat decodeFormat;

    public FileDescriptorDecoder(DiskCache pool, DecodeFormat decodeFormat) {
        this.pool = pool;
        this.decodeFormat = decodeFormat;
    }

    @Override
    public LoadResult<Bitmap> load(ParcelFileDescriptor source, int width, int height) throws IOException {
        // Any IOException from the decoder passes straight to the caller, and nothing is cached in
        // this class.
        return BitmapResource.obtain(videoDecoder.decode(source, pool, width, height, decodeFormat), pool);
    }

    @Override
    public String getId() {
        return videoDecoder.getAppId();
    }
}
