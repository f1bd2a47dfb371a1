package unnamed;

/** The parameters of the config request that ConfigFetcher's error report lists (null: none). */
public class RequestParams {
    /**
     * Static and writable, so the last array set is shared across the whole process.
     */
    public static String[] params;
}
