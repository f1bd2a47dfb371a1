package unnamed;

/**
 * Hears how a kit's initialisation ended.
 */
public interface InitializationCallback<T> {
    void success(T result);

    /**
     * After a cancelled initialisation this receives a CancellationException.
     */
    void failure(Exception exception);
}
