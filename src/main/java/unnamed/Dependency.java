package unnamed;

/**
 * Something that a kit's start-up waits for.
 */
public interface Dependency {
}
