package unnamed;

/**
 * A source of data of type T, made by a {@link Factory} for a model and a size.
 */
public interface DataSource<T> {
    interface Factory<M, T> {
        /**
         * width and height are the size to load for.
         */
        DataSource<T> createDataSource(M model, int width, int height);

        String getSourceName();
    }
}
