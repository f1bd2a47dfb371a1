/*
 * A callback that receives the loaded themes keyed by string.
 */
package unnamed;

import java.util.LinkedHashMap;

public interface ThemeListCallback {
    void onThemesLoaded(LinkedHashMap<String, ThemeInfo> themes);
}
