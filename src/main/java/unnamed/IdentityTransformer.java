/*
 * Transformer that hands back the loader's result unchanged, ignoring skip and limit, with one
 * shared instance cast to any element type.
 */
package unnamed;

public class IdentityTransformer<T>
	implements Transformer<T> {
	@Override
	public LoadResult<T> transform(LoadResult<T> fromLoader, int skip, int limit) {
		return fromLoader;
	}

	@Override
	public String getName() {
		return "";
	}

	@SuppressWarnings("unchecked")
	public static <T> IdentityTransformer<T> getInstance() {
		return (IdentityTransformer<T>) EMPTY;
	}

	private static final Transformer<?> EMPTY = new IdentityTransformer<Object>();
}
