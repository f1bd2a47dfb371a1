/*
 * Decodes a bitmap from a wrapper that may hold a stream, a file descriptor, or both. The stream
 * is tried first and the descriptor is the fallback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the stream of a wrapper; when there is none or it gives no bitmap, its file descriptor.
 */
public class StreamOrFileDecoder implements ModelLoader<StreamWrapper, Bitmap> {
    private final ModelLoader<InputStream, Bitmap> streamDecoder;
    private final ModelLoader<ParcelFileDescriptor, Bitmap> fileDescriptorDecoder;

    public StreamOrFileDecoder(ModelLoader<InputStream, Bitmap> streamDecoder,
                               ModelLoader<ParcelFileDescriptor, Bitmap> fileDescriptorDecoder) {
        this.streamDecoder = streamDecoder;
        this.fileDescriptorDecoder = fileDescriptorDecoder;
    }

    @Override
    public LoadResult<Bitmap> load(StreamWrapper source, int width, int height) throws IOException {
        // Stays null when neither source is set or both decoders give nothing, and the caller
        // receives that null.
        LoadResult<Bitmap> result = null;
        if (source.getStream() != null) {
            result = streamDecoder.load(source.getStream(), width, height);
        }
        // Also runs when a stream existed but decoding it gave null, so one wrapper can be read
        // twice.
        if (result == null && source.getFileDescriptor() != null) {
            result = fileDescriptorDecoder.load(source.getFileDescriptor(), width, height);
        }
        return result;
    }

    @Override
    public String getId() {
        // A fixed id that does not depend on the two wrapped decoders.
        return "ImageVideoBitmapDecoder.com.bumptech.glide.load.resource.bitmap";
    }
}
