package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/**
 * A stream or a file descriptor of the same image or video, either may be null.
 */
public class StreamWrapper {
    /**
     * Neither field is checked; both may be null at once. Readers then fall to the descriptor or
     * return null.
     */
    private final InputStream stream;
    private final ParcelFileDescriptor fileDescriptor;

    public StreamWrapper(InputStream stream, ParcelFileDescriptor fileDescriptor) {
        this.stream = stream;
        this.fileDescriptor = fileDescriptor;
    }

    public InputStream getStream() {
        return stream;
    }

    public ParcelFileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }
}
