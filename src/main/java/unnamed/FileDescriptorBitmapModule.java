/*
 * Provides bitmap-loading collaborators for ParcelFileDescriptor sources: a File loader wrapping a
 * StreamBitmapDecoder, a descriptor decoder, a result callback and a descriptor encoder. All four
 * are built once in the constructor, and each getter returns that same instance on every call.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.DecodeFormat;

import java.io.File;

/**
 * A BitmapRegistry for {@link ParcelFileDescriptor}s as data and {@link Bitmap}s as the
 * resulting resource, with a {@link File} based loader alongside.
 */
public class FileDescriptorBitmapModule implements DataProvider<ParcelFileDescriptor, Bitmap> {
  private final ModelLoader<File, Bitmap> fileLoader;
  private final FileDescriptorDecoder descriptorLoader;
  private final BitmapResultCallback resultCallback;
  private final Exporter<ParcelFileDescriptor> encoder;

  public FileDescriptorBitmapModule(DiskCache diskCache, DecodeFormat decodeFormat) {
    fileLoader = new FileModelLoader<>(new StreamBitmapDecoder(diskCache, decodeFormat));
    descriptorLoader = new FileDescriptorDecoder(diskCache, decodeFormat);
    
    resultCallback = new BitmapResultCallback();
    // The encoder comes from a static factory, so unlike the two loaders it does not use the disk
    // cache or decode format.
    encoder = Encoders.parcelFileDescriptorEncoder();
  }

  @Override
  public ModelLoader<File, Bitmap> getFileDecoder() {
    return fileLoader;
  }

  @Override
  public ModelLoader<ParcelFileDescriptor, Bitmap> getSourceDecoder() {
    return descriptorLoader;
  }

  @Override
  public Exporter<ParcelFileDescriptor> getSourceEncoder() {
    return encoder;
  }
  
  @Override
  public ResultCallback2<Bitmap> getBitmapEncoder() {
      return this.resultCallback;
  }
}
