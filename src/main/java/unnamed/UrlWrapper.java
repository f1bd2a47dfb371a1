package unnamed;

import java.net.URL;

/**
 * A URL used as a load model; equal when the URLs read the same.
 */
public class UrlWrapper {
    private final URL url;

    public UrlWrapper(URL url) {
        this.url = url;
    }

    public URL toURL() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        // Compares strings because URL.equals may resolve host names over the network.
        return o instanceof UrlWrapper && url.toString().equals(((UrlWrapper) o).url.toString());
    }

    @Override
    public int hashCode() {
        return url.toString().hashCode();
    }
}
