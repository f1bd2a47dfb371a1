package unnamed;

/**
 * Marks a loader whose models are resource ids of type T.
 */
public interface IntegerModel<T> {
}
