/*
 * Opens a File as a FileInputStream and hands it to the wrapped stream loader, with width and
 * height unchanged.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a file by opening it and handing the stream to a stream decoder.
 */
public class FileModelLoader<Z> implements ModelLoader<File, Z> {
    private final ModelLoader<InputStream, Z> streamDecoder;

    public FileModelLoader(ModelLoader<InputStream, Z> streamDecoder) {
        this.streamDecoder = streamDecoder;
    }

    @Override
    public LoadResult<Z> load(File file, int width, int height) throws IOException {
        InputStream is = new FileInputStream(file);
        // The finally closes the stream whether the delegate returns or throws, so the result must
        // not read from the stream after load returns.
        try {
            return streamDecoder.load(is, width, height);
        } finally {
            is.close();
        }
    }

    @Override
    public String getId() {
        // Every file gets the same empty id.
        return "";
    }
}
