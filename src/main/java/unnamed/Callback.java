package unnamed;

/**
 * Result callback handed to RequestExecutor and CacheStorage; no caller invokes a member of it.
 */
public interface Callback<T> {
}
