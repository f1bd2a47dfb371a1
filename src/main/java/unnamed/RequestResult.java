package unnamed;

/**
 * The handle of a request run by a {@link RequestExecutor}, for a result of type T.
 */
public interface RequestResult<T> {
}
