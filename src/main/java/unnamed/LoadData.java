package unnamed;

/**
 * The key and the fetcher of one load.
 */
public class LoadData<D> {
    public final Object sourceKey;
    public final D fetcher;

    public LoadData(Object sourceKey, D fetcher) {
        // Both values are stored as given.
        this.sourceKey = sourceKey;
        this.fetcher = fetcher;
    }
}
