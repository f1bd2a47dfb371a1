/*
 * Adapts a UrlWrapper-keyed DataLoader to plain URL keys by wrapping each URL and passing width
 * and height to the delegate unchanged.
 */
package unnamed;

import java.net.URL;

public class UrlLoader<Data> implements DataLoader<URL, Data> {
    private final DataLoader<UrlWrapper, Data> delegate;

    public UrlLoader(DataLoader<UrlWrapper, Data> urlLoader) {
        delegate = urlLoader;
    }

    @Override
    public LoadData<Data> buildLoadData(URL url, int width, int height) {
        return delegate.buildLoadData(new UrlWrapper(url), width, height);
    }

}
