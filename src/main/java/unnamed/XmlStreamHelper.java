package unnamed;

import java.io.FilterInputStream;
import java.io.InputStream;

public class XmlStreamHelper {

    /** A skin file's stream, read by the pull parser in the encoding its XML declaration names. */
    public static class EncodingStream extends FilterInputStream {
        public EncodingStream(InputStream in) {
            super(in);
        }

        public boolean isEmpty() {
            // True when wrapping no stream at all, that is, built with null.
            return in == null;
        }
    }
}
