package unnamed;

/**
 * Where a value is loaded from (held by {@link LockedState}).
 */
public interface Source {
}
