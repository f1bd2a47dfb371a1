package unnamed;

/**
 * Builds what is needed to load data of type D for a model of type M.
 */
public interface DataLoader<M, D> {
    /**
     * width and height are the size to load for.
     */
    LoadData<D> buildLoadData(M model, int width, int height);
}
