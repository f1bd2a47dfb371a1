package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

/**
 * A kit's context: files go to the kit's own data path (".Fabric/<version>") under the app's files.
 */
class KitDataStore extends ContextWrapper {
    private final String dataPath;

    KitDataStore(Context base, String version, String dataPath) {
        // version is not kept; only dataPath decides where files go.
        super(base);
        this.dataPath = dataPath;
    }

    @Override
    public File getFilesDir() {
        File dir = new File(super.getFilesDir(), dataPath);
        // mkdirs runs on every call and its result is ignored, so the directory is returned
        // whether or not it could be made.
        dir.mkdirs();
        return dir;
    }
}
