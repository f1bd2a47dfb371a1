package unnamed;

import java.io.File;

/**
 * A disk cache of files keyed by digest.
 */
public interface CacheStorage {
    /** The cached file for the key, or null. */
    File getFile(DigestUpdater key);

    /** Has the file for the key written through the callback. */
    void requestFile(DigestUpdater key, Callback callback);

    /**
     * Drops the cached file for the key.
     */
    void removeFile(DigestUpdater key);
}
