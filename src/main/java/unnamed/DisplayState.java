package unnamed;

/**
 * A display state (base of {@link EmptyDisplayState}).
 */
public class DisplayState {
}
