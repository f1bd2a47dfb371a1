/*
 * Keeps counts of HTML resource caching successes and failures, plus running totals of downloaded
 * and cached bytes, and prints all four in toString. Updates are plain unsynchronized long
 * arithmetic, so callers sharing one instance across threads must coordinate access themselves.
 */
package unnamed;

public final class CacheStatsTracker {

    private long htmlResourceCacheSuccessCount;
    private long htmlResourceCacheFailureCount;
    private long totalDownloadedBytes;
    private long totalCachedBytes;

    /**
     * Package-private, so only code in this package creates trackers; all four values start at
     * zero.
     */
    CacheStatsTracker() {

    }

    void incrementHtmlResourceCacheSuccessCount() {
        htmlResourceCacheSuccessCount++;
    }

    public long getHtmlResourceCacheFailureCount() {
        return htmlResourceCacheFailureCount;
    }

    void incrementHtmlResourceCacheFailureCount() {
        htmlResourceCacheFailureCount++;
    }

    public long getHtmlResourceCacheSuccessCount() {
        return htmlResourceCacheSuccessCount;
    }

    public long getTotalDownloadedBytes() {
        return totalDownloadedBytes;
    }

    /**
     * Adds the amount with no bounds check, so a negative value lowers the total.
     */
    public void addTotalDownloadedBytes(long bytes) {
        this.totalDownloadedBytes += bytes;
    }

    public long getTotalCachedBytes() {
        return totalCachedBytes;
    }

    public void addTotalCachedBytes(long bytes) {
        this.totalCachedBytes += bytes;
    }

    @Override
    public String toString() {
        return "CacheStatsTracker{" +
                "totalDownloadedBytes=" + totalDownloadedBytes +
                ", totalCachedBytes=" + totalCachedBytes +
                ", htmlResourceCacheSuccessCount=" + htmlResourceCacheSuccessCount +
                ", htmlResourceCacheFailureCount=" + htmlResourceCacheFailureCount +
                '}';
    }
}
