package unnamed;

import android.os.Environment;

/** Where theme archives are looked for when the app has no obb folder. */
public class ThemePaths {
    public static class ThemePathsHolder {
        /**
         * Read when the holder is first used, not when ThemePaths loads.
         */
        public static final String basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
