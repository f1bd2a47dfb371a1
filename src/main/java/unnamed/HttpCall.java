package unnamed;

/**
 * An HTTP call, as seen by a connection event listener.
 */
public interface HttpCall {
}
