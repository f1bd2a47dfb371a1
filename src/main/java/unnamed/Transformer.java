package unnamed;

/**
 * Transforms a loaded resource for a target size; named for cache keys.
 */
public interface Transformer<T> {
    LoadResult<T> transform(LoadResult<T> resource, int outWidth, int outHeight);

    /**
     * Names feed cache keys, so transforms giving different output need different names.
     */
    String getName();
}
