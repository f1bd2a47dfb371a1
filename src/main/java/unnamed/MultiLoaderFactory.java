package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The registered loader factories, by model and resource class.
 */
public class MultiLoaderFactory {
    private final android.content.Context context;
    /**
     * Keyed by "model class name->resource class name", e.g.
     * "java.lang.String->android.graphics.Bitmap".
     */
    private final Map<String, LoaderFactory<?, ?>> factories = new HashMap<>();

    public MultiLoaderFactory(android.content.Context context) {
        this.context = context;
    }

    public <T, Y> void register(Class<T> modelClass, Class<Y> resourceClass, LoaderFactory<T, Y> factory) {
        // A second factory for the same pair replaces the first.
        factories.put(modelClass.getName() + "->" + resourceClass.getName(), factory);
    }

    /** The loader built by the factory registered for these classes, or null. */
    @SuppressWarnings("unchecked")
    public <T, Y> ModelLoader<T, Y> getLoader(Class<T> modelClass, Class<Y> resourceClass) {
        LoaderFactory<T, Y> factory = (LoaderFactory<T, Y>) factories.get(modelClass.getName() + "->" + resourceClass.getName());
        // build runs on every call. The factory gets this registry so it can look up other
        // loaders.
        return factory == null ? null : factory.build(context, this);
    }
}
