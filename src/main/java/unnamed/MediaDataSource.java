package unnamed;

/**
 * A source of media bytes.
 */
public interface MediaDataSource {
    /**
     * Lets callers obtain data sources without naming their concrete class.
     */
    interface Factory {
        MediaDataSource createDataSource();
    }
}
