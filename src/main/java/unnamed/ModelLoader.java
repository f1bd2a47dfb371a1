package unnamed;

import java.io.IOException;

/**
 * Loads a resource of type Z for a model of type T at a target size.
 */
public interface ModelLoader<T, Z> {
    /**
     * Width and height are the target size; read failures may surface as IOException.
     */
    LoadResult<Z> load(T model, int width, int height) throws IOException;

    String getId();
}
