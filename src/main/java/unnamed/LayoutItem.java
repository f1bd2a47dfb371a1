package unnamed;

/**
 * An item of a {@link LayoutNode}.
 */
public class LayoutItem {
}
