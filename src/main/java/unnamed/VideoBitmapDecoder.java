package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.DecodeFormat;

import java.io.IOException;

public class VideoBitmapDecoder implements AppIdProvider<ParcelFileDescriptor> {
    private static final VideoBitmapDecoder.RetrieverFactory retrieverFactory = new VideoBitmapDecoder.RetrieverFactory();
    private VideoBitmapDecoder.RetrieverFactory factory;
    private int frameTimeMicros;

    public VideoBitmapDecoder() {
        this(retrieverFactory, -1);
    }

    VideoBitmapDecoder(VideoBitmapDecoder.RetrieverFactory factory, int frameTimeMicros) {
        this.factory = factory;
        this.frameTimeMicros = frameTimeMicros;
    }

    public Bitmap decode(ParcelFileDescriptor resource, DiskCache diskCache, int outWidth, int outHeight, DecodeFormat decodeFormat) throws IOException {
        MediaMetadataRetriever retriever = this.factory.createRetriever();
        retriever.setDataSource(resource.getFileDescriptor());
        Bitmap result;
        if(this.frameTimeMicros >= 0) {
            result = retriever.getFrameAtTime((long)this.frameTimeMicros);
        } else {
            result = retriever.getFrameAtTime();
        }

        retriever.release();
        resource.close();
        return result;
    }

    @Override
    public String getAppId() {
        return "VideoBitmapDecoder.com.bumptech.glide.load.resource.bitmap";
    }

    static class RetrieverFactory {
        RetrieverFactory() {
        }

        public MediaMetadataRetriever createRetriever() {
            return new MediaMetadataRetriever();
        }
    }
}
