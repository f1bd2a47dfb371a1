package unnamed;

/**
 * A slot (base of {@link EmptySlot}).
 */
public class BaseSlot {
}
