package unnamed;

import java.io.File;

public class NoopCacheStorage implements CacheStorage {
    @Override
    public File getFile(DigestUpdater digested) {
        return null;
    }

    @Override
    public void requestFile(DigestUpdater digested, Callback callback) {
    }

    @Override
    public void removeFile(DigestUpdater digested) {
    }
}
