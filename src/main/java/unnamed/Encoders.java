package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.OutputStream;

/**
 * Source writers.
 */
public final class Encoders {
    private Encoders() {
    }

    /** A file descriptor source is not written to the cache: writes nothing and says so. */
    public static Exporter<ParcelFileDescriptor> parcelFileDescriptorEncoder() {
        // A new encoder on every call; it holds no state.
        return new Exporter<ParcelFileDescriptor>() {
            @Override
            public String getName() {
                return "";
            }

            @Override
            public boolean writeTo(ParcelFileDescriptor data, OutputStream os) {
                // Returning false reports that nothing was written.
                return false;
            }
        };
    }
}
