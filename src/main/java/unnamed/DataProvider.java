package unnamed;

import java.io.File;

/**
 * The decoders and encoders for one source type T decoded to Z: from the cache file, from the source,
 * the source writer and the result writer.
 */
public interface DataProvider<T, Z> {
    ModelLoader<File, Z> getFileDecoder();

    ModelLoader<T, Z> getSourceDecoder();

    Exporter<T> getSourceEncoder();

    ResultCallback2<Z> getBitmapEncoder();
}
