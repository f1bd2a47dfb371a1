package unnamed;

/**
 * An HTTP response, as seen by a connection event listener.
 */
public interface HttpResponse {
}
