package unnamed;

/**
 * Supplies the Unity version the app was built with, or null.
 */
interface VersionSource {
    /**
     * Implementations may return null, so callers must check before use.
     */
    String getUnityVersion();
}
