package unnamed;

/**
 * Makes a component from the other components that it looks up.
 */
public interface ComponentFactory {
    /**
     * The lookup gives the other components this one depends on.
     */
    Object create(ComponentLookup lookup);
}
