package unnamed;

/**
 * A pooled connection released by a call.
 */
public interface PooledConnection {
}
