/*
 * Callback that receives a list of files and returns a boolean.
 */
package unnamed;

import java.io.File;
import java.util.List;

public interface FileListFilter {
    boolean filterFiles(List<File> files);
}
