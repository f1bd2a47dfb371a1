package unnamed;

/**
 * A request run by a {@link RequestExecutor}.
 */
public interface Request {
}
