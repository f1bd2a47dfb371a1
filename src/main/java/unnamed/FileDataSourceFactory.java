/*
 * Creates a FileSource for the given File and ignores the requested width and height.
 */
package unnamed;

import java.io.File;

public class FileDataSourceFactory implements DataSource.Factory<File, File> {
    @Override
    public DataSource<File> createDataSource(File model, int width, int height) {
        return new FileSource(model);
    }

    @Override
    public String getSourceName() {
        return "";
    }
}
