package unnamed;

/**
 * Does nothing.
 */
public final class Placeholder {
}
