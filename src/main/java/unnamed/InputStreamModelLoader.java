package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamModelLoader implements ModelLoader<InputStream, DrawableResource> {
    private final ModelLoader<StreamWrapper, DrawableResource> streamLoader;

    public InputStreamModelLoader(ModelLoader<StreamWrapper, DrawableResource> streamLoader) {
        this.streamLoader = streamLoader;
    }

    @Override
    public LoadResult<DrawableResource> load(InputStream inputStream, int outWidth, int outHeight) throws IOException {
        return this.streamLoader.load(new StreamWrapper(inputStream, null), outWidth, outHeight);
    }

    @Override
    public String getId() {
        return this.streamLoader.getId();
    }
}
