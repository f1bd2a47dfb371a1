/*
 * Builds a single lazily created set of string flags from the names of files in two
 * external-storage folders: a shared dev folder and a dev folder under the app's obb path. Each
 * file name becomes a key. Its value is taken from after an underscore, or is "true" when there is
 * none, and getBoolean parses that value. The obb folder name is parsed out of the class loader's
 * text form.
 */
package unnamed;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import dalvik.system.PathClassLoader;

import java.io.File;

public class DevConfigLoader {
    public static String trueString = "true";
    public static String falseString = "false";
    private static String dotSeparator = ".";
    private static String keyValueSeparator = "_";
    private static DevConfig instance;

    /**
     * The first call scans both folders on the calling thread, and later calls reuse that result.
     */
    public static DevConfig getInstance() {
        if (instance == null) {
            instance = new DevConfig();
        }
        return instance;
    }

    public static boolean getBoolean(String key) {
        return getInstance().getBoolean(key);
    }

    public static boolean isTrue(String key) {
        // Null or empty gives false. Otherwise surrounding whitespace is trimmed and only a
        // case-insensitive "true" gives true.
        return !TextUtils.isEmpty(key) && Boolean.parseBoolean(key.trim());
    }

    private static String getAppDirectoryName() {
        ClassLoader classloader = DevConfig.class.getClassLoader();
        if (classloader instanceof PathClassLoader) {
            PathClassLoader pathClassLoader = (PathClassLoader) classloader;
            String pathList = pathClassLoader.toString();
            if (!TextUtils.isEmpty(pathList)) {
                String prependText = File.separator + "data" + File.separator + "app" + File.separator;
                // beginIndex points just past "/data/app/". If that text is missing, indexOf
                // returns -1 and beginIndex becomes 9 instead of negative.
                int beginIndex = pathList.indexOf(prependText) + prependText.length();
                // endIndex is the first '-' anywhere in the text. For
                // "/data/app/pkg.name-1/base.apk" the result is "pkg.name".
                int endIndex = pathList.indexOf("-");
                if (beginIndex >= 0 && beginIndex < pathList.length() &&
                        endIndex >= 0 && endIndex < pathList.length()) {
                    return pathList.substring(beginIndex, endIndex);
                }
            }
        }
        // An empty result leaves an empty package segment, giving the path Android/obb//dev/.
        return "";
    }

    public static class DevConfig {

        private Bundle values;
        private String packageName;
        private String devPath;
        private String obbPath;
        private File obbDirectory;
        private File devDirectory;

        /**
         * The dev folder is scanned before the obb folder, so for a key found in both, putString
         * keeps the obb value.
         */
        private DevConfig() {
            values = null;
            obbDirectory = null;
            devDirectory = null;
            values = new Bundle();
            loadDevDirectory();
            loadObbDirectory();
        }

        private void loadDevDirectory() {
            devPath = Environment.getExternalStorageDirectory() + File.separator + "dev" + File.separator;
            devDirectory = new File(devPath);
            loadFiles(devDirectory);
        }

        private void loadObbDirectory() {
            // packageName is assigned nowhere else, so this always falls through to
            // getAppDirectoryName.
            packageName = TextUtils.isEmpty(packageName) ? DevConfigLoader.getAppDirectoryName() : packageName;
            obbPath = Environment.getExternalStorageDirectory() + File.separator +
                    "Android" + File.separator + "obb" + File.separator
                    + packageName + File.separator +
                    "dev" + File.separator;
            obbDirectory = new File(obbPath);
            loadFiles(obbDirectory);
        }

        public boolean getBoolean(String key) {
            return DevConfigLoader.isTrue(getString(key));
        }

        public String getString(String key) {
            if (values == null) {
                return null;
            }
            return values.getString(key);
        }

        // File names of the form "key_value" become entries; a bare name maps to "true"
        private void loadFiles(File directory) {
            if (directory != null && directory.isDirectory() && directory.exists()) {
                File[] files = directory.listFiles();
                if (files != null && files.length != 0) {
                    for (File file : files) {
                        if (file != null) {
                            String name = file.getName();
                            // Names that contain a dot, such as "debug.txt", are skipped entirely.
                            if (!name.contains(dotSeparator)) {
                                // The underscore must be neither first nor last. "_x" and "x_"
                                // therefore take the else branch and map to "true" under their
                                // full name.
                                if (name.contains(keyValueSeparator) && name.indexOf(keyValueSeparator) > 0
                                        && name.indexOf(keyValueSeparator) < name.length() - 1) {
                                    String[] split = name.split(keyValueSeparator);
                                    // A name with two or more underscores, such as "a_b_c", splits
                                    // into more than two parts and is ignored.
                                    if (split.length == 2) {
                                        values.putString(split[0], split[1]);
                                    }
                                } else {
                                    values.putString(name, trueString);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
