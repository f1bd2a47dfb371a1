package unnamed;

import java.io.InputStream;

/**
 * Source of a pinned key store: its stream and the word that opens it.
 */
public interface StreamResponse {
    /**
     * Opens the stream of the key store's contents.
     */
    InputStream openStream();

    String getMimeType();
}
