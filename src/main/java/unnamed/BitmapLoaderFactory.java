package unnamed;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.InputStream;

/**
 * Combines an InputStream-based and a ParcelFileDescriptor-based bitmap provider.
 */
public class BitmapLoaderFactory implements DataProvider<StreamWrapper, Bitmap> {
    private final ResultCallback2<Bitmap> bitmapEncoder;
    private final StreamOrFileEncoder sourceEncoder;
    private final ModelLoader<File, Bitmap> fileDecoder;
    private final StreamOrFileDecoder sourceDecoder;

    public BitmapLoaderFactory(DataProvider<InputStream, Bitmap> streamBitmapProvider,
                               DataProvider<ParcelFileDescriptor, Bitmap> fileDescriptorBitmapProvider) {
        bitmapEncoder = streamBitmapProvider.getBitmapEncoder();

        sourceEncoder = new StreamOrFileEncoder(streamBitmapProvider.getSourceEncoder(), fileDescriptorBitmapProvider.getSourceEncoder());
        fileDecoder = streamBitmapProvider.getFileDecoder();
        sourceDecoder = new StreamOrFileDecoder(streamBitmapProvider.getSourceDecoder(), fileDescriptorBitmapProvider.getSourceDecoder());
    }

    @Override
    public ModelLoader<File, Bitmap> getFileDecoder() {
        return fileDecoder;
    }

    @Override
    public ModelLoader<StreamWrapper, Bitmap> getSourceDecoder() {
        return sourceDecoder;
    }

    @Override
    public Exporter<StreamWrapper> getSourceEncoder() {
        return sourceEncoder;
    }

    @Override
    public ResultCallback2<Bitmap> getBitmapEncoder() {
        return bitmapEncoder;
    }
}
