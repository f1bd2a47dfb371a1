/*
 * Supplies a File directory through its single getDirectory method.
 */
package unnamed;

import java.io.File;

public interface CacheDirProvider {

    File getDirectory();
}
