package unnamed;

/**
 * Values by index, read by a {@link ValueCursor}.
 */
public interface ValueSource {
    /**
     * Returns the value stored at index; bounds depend on the implementation.
     */
    long valueAt(int index);
}
