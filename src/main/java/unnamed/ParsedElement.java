package unnamed;

/**
 * An element read by an {@link ElementParser}.
 */
public interface ParsedElement {
}
