/*
 * Supplies UriFetcher with an InputStream opened from a Uri through ContentResolver, and closes
 * that stream when asked.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class UriStreamFetcher extends UriFetcher<InputStream> {
  @Override
  protected void closeData (InputStream data) throws IOException {
    closeStream(data);
  }

  @Override
  protected InputStream loadData (Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
    return openStream(uri, contentResolver);
  }

  public UriStreamFetcher (Context context, Uri uri) {
    super(context, uri);
  }

  /**
   * ContentResolver.openInputStream throws FileNotFoundException when the Uri cannot be opened.
   * Subclasses may override this method and closeStream to change how streams are opened or
   * released.
   */
  protected InputStream openStream (Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
    return contentResolver.openInputStream(uri);
  }

  protected void closeStream (InputStream data) throws IOException {
    data.close();
  }
}
