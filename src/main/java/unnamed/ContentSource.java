/*
 * Describes a readable body by its length, MIME type, header names and stream.
 */
package unnamed;

import java.io.InputStream;

public interface ContentSource {

    long getContentLength();

    String getMimeType();

    String[] getHeaderNames();

    InputStream openStream();
}
