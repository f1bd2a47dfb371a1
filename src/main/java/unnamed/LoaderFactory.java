package unnamed;

import android.content.Context;

/**
 * Builds the loader of T to Y from the loaders already registered.
 */
public interface LoaderFactory<T, Y> {
    /**
     * factories gives access to the loaders already registered, so this loader can be built from
     * them.
     */
    ModelLoader<T, Y> build(Context context, MultiLoaderFactory factories);

    void teardown();
}
