package unnamed;

/**
 * Creates the container extractors to try on a stream.
 */
public interface ExtractorFactory {
    /**
     * The extractors to try on one stream, typed only as Object.
     */
    Object[] createExtractors();
}
