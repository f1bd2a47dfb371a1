package unnamed;

import java.io.File;

/**
 * A file as a data source.
 */
public class FileSource implements DataSource<File> {
    private final File file;

    public FileSource(File file) {
        // The file is kept as given and is not opened or checked here.
        this.file = file;
    }
}
