package unnamed;

/**
 * A connection acquired by a call.
 */
public interface HttpConnection {
}
