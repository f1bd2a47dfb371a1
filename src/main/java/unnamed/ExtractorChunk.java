package unnamed;

import android.net.Uri;
import android.os.Handler;

/**
 * The single chunk of a URI source: what is loaded from where, with which extractors, and who hears of it.
 */
final class ExtractorChunk implements MediaChunk {
    private final Uri uri;
    private MediaDataSource dataSource;
    private Object[] extractors;
    private final int minLoadableRetryCount;
    private final Handler eventHandler;
    private final UriMediaSource.ErrorListener errorListener;
    private ChunkSource.Callback sourceListener;
    private final Allocator allocator;
    private final String customCacheKey;
    /**
     * Once set by release(), it is never cleared again.
     */
    private boolean released;

    ExtractorChunk(Uri uri, MediaDataSource dataSource, Object[] extractors, int minLoadableRetryCount,
                   Handler eventHandler, UriMediaSource.ErrorListener errorListener,
                   ChunkSource.Callback sourceListener, Allocator allocator, String customCacheKey) {
        this.uri = uri;
        this.dataSource = dataSource;
        this.extractors = extractors;
        this.minLoadableRetryCount = minLoadableRetryCount;
        this.eventHandler = eventHandler;
        this.errorListener = errorListener;
        this.sourceListener = sourceListener;
        this.allocator = allocator;
        this.customCacheKey = customCacheKey;
    }

    /** Drops the source, the extractors and the listener; a released chunk loads nothing more. */
    void release() {
        // The flag is set first, then the source, extractors and listener are dropped so they can
        // be collected. Calling release() again changes nothing, and the final fields stay as they
        // are.
        released = true;
        dataSource = null;
        extractors = null;
        sourceListener = null;
    }
}
