/*
 * Serves InputStreams for Integer models by passing them to a base loader built around a
 * Uri-to-InputStream loader; the nested factory looks that Uri loader up in the
 * MultiLoaderFactory, and teardown has nothing to release.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class IntegerStreamLoader extends StreamModelLoader<InputStream> implements IntegerModel<Integer> {

    public IntegerStreamLoader(Context context, ModelLoader<Uri, InputStream> uriLoader) {
        super(context, uriLoader);
    }

    public static class IntegerStreamLoaderFactory implements LoaderFactory<Integer, InputStream> {

        @Override
        public ModelLoader<Integer, InputStream> build(Context context, MultiLoaderFactory factories) {
            return new IntegerStreamLoader(context, factories.getLoader(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }
}
