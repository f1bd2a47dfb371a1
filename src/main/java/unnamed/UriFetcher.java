/*
 * Base for loading one resource of type T from a content URI. loadData() calls the subclass's
 * loadData with the ContentResolver and keeps the result, so that cleanup() can later pass it to
 * closeData.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Fetches the data behind a content URI through the content resolver, and closes it.
 */
public abstract class UriFetcher<T> {
    private final Context context;
    private final Uri uri;
    private T data;

    public UriFetcher(Context context, Uri uri) {
        // Holding the application context keeps a long-lived fetcher from pinning an activity.
        this.context = context.getApplicationContext();
        this.uri = uri;
    }

    public final T loadData() throws FileNotFoundException {
        data = loadData(uri, context.getContentResolver());
        return data;
    }

    public void cleanup() {
        // Before any load, or after a load that returned null, cleanup does nothing; an
        // IOException from closeData is swallowed.
        if (data != null) {
            try {
                closeData(data);
            } catch (IOException ignored) {
                // Nothing more to release.
            }
        }
    }

    protected abstract T loadData(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    protected abstract void closeData(T data) throws IOException;
}
