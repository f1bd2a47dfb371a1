/*
 * Turns a resource id into an android.resource URI and passes the load to the wrapped URI loader.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.IOException;

/**
 * Loads an Android resource id through the loader of its android.resource:// URI.
 */
public class StreamModelLoader<T> implements ModelLoader<Integer, T> {
    private final Context context;
    private final ModelLoader<Uri, T> uriLoader;

    public StreamModelLoader(Context context, ModelLoader<Uri, T> uriLoader) {
        this.context = context;
        this.uriLoader = uriLoader;
    }

    @Override
    public LoadResult<T> load(Integer model, int width, int height) throws IOException {
        Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + context.getResources().getResourcePackageName(model) + "/"
                + context.getResources().getResourceTypeName(model) + "/"
                + context.getResources().getResourceEntryName(model));
        return uriLoader.load(uri, width, height);
    }

    @Override
    public String getId() {
        // Shares the URI loader's id, so its results are keyed the same whether they were asked
        // for by resource id or by URI.
        return uriLoader.getId();
    }
}
