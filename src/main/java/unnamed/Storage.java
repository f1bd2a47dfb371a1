package unnamed;

/**
 * Where a loaded value is stored (held by {@link LockedState}).
 */
public interface Storage {
}
