package unnamed;

/**
 * Settings of the Facebook request layer.
 */
final class SdkSettings {
    /** Bytes of upload progress between two progress callbacks. */
    private static final long ON_PROGRESS_THRESHOLD = 65536;

    /**
     * At 65536 bytes, a 1 MiB upload reports progress about 16 times.
     */
    static long getOnProgressThreshold() {
        return ON_PROGRESS_THRESHOLD;
    }
}
