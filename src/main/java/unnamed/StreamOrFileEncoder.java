/*
 * Writes a wrapper's data using the stream exporter when a stream exists, and otherwise the
 * descriptor exporter.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes the stream of a wrapper when it has one, else its file descriptor.
 */
public class StreamOrFileEncoder implements Exporter<StreamWrapper> {
    private final Exporter<InputStream> streamEncoder;
    private final Exporter<ParcelFileDescriptor> fileDescriptorEncoder;

    public StreamOrFileEncoder(Exporter<InputStream> streamEncoder, Exporter<ParcelFileDescriptor> fileDescriptorEncoder) {
        this.streamEncoder = streamEncoder;
        this.fileDescriptorEncoder = fileDescriptorEncoder;
    }

    @Override
    public String getName() {
        // The name joins both exporters' names, so changing either one changes this name.
        return streamEncoder.getName() + fileDescriptorEncoder.getName();
    }

    @Override
    public boolean writeTo(StreamWrapper data, OutputStream os) {
        // With no stream, the descriptor is passed to its exporter as it is, even when it is null;
        // the result is that exporter's success flag.
        return data.getStream() != null ? streamEncoder.writeTo(data.getStream(), os)
                : fileDescriptorEncoder.writeTo(data.getFileDescriptor(), os);
    }
}
