/*
 * Runs a Request, reporting to a typed Callback and returning a RequestResult.
 */
package unnamed;

public interface RequestExecutor {

    <T> RequestResult<T> execute(Request request, Callback<T> callback);
}
