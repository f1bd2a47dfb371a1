package unnamed;

import java.util.List;

/** Result of one ReportUploader batch. */
public interface LoadCallback {
    void onSuccess(List<CacheItem> records);

    /**
     * records is the failed batch, passed back so that it can be queued again.
     */
    void onError(List<CacheItem> records, String message);
}
