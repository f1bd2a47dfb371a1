package unnamed;

import java.io.File;
import java.io.IOException;

class CrashMarker {
    private final String markerName;
    private final CacheDirProvider fileStore;

    public CrashMarker(String markerName, CacheDirProvider fileStore) {
        this.markerName = markerName;
        this.fileStore = fileStore;
    }

    public boolean create() {
        boolean created = false;

        try {
            created = this.markerFile().createNewFile();
        } catch (IOException e) {
            CrashLogging.getLogger().error("CrashlyticsCore", "Error creating marker: " + this.markerName, e);
        }

        return created;
    }

    public boolean exists2() {
        return this.markerFile().exists();
    }

    public boolean delete2() {
        return this.markerFile().delete();
    }

    private File markerFile() {
        return new File(this.fileStore.getDirectory(), this.markerName);
    }
}
