package unnamed;

/**
 * A decoder of T that names itself for cache keys.
 */
public interface AppIdProvider<T> {
    /**
     * Name this decoder puts into cache keys; changing it changes the keys.
     */
    String getAppId();
}
