package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * A wrapper for a {@link ModelLoader} that parses {@link String Strings} into
 * {@link Uri Uris}.
 *
 * @param <Data> The type of data that will be retrieved.
 */
public class StringUriLoader<Data> implements DataLoader<String, Data> {

    private final DataLoader<Uri, Data> uriLoader;

    public StringUriLoader(DataLoader<Uri, Data> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public LoadData<Data> buildLoadData(final String model, int width, int height) {
        // Null or empty strings yield no load data.
        if (TextUtils.isEmpty(model)) {
            return null;
        }

        Uri uri;
        // Absolute paths become file URIs without parsing.
        if (model.startsWith("/")) {
            uri = toUri(model);
        } else {
            uri = Uri.parse(model);
            String scheme = uri.getScheme();
            // Strings with no scheme, such as relative paths, are treated as files.
            if (scheme == null) {
                uri = toUri(model);
            }
        }

        return uriLoader.buildLoadData(uri, width, height);
    }


    private static Uri toUri(String string) {
        return Uri.fromFile(new File(string));
    }
}
