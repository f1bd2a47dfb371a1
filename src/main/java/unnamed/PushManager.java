/*
 * Copies bundled theme archives from raw resources into the files directory. It lists theme files
 * ending in .cm from that directory and from a themes folder under the OBB directory, and reads
 * each archive's package name by parsing it as a package. loadThemeResources maps a package name
 * to an archive path and builds a Resources object over it. The static themePathCache (package
 * name to path) is shared by the lookup methods, and the last loaded Resources are kept in static
 * fields.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class PushManager {
    /**
     * THEME_NAMES, THEME_VERSIONS and THEME_RES_IDS are parallel arrays: index i gives a bundled
     * theme's name, the version code its archive carries and its raw resource. Index 0 is the
     * default theme, which has no archive and is skipped on install.
     */
    public static final String[] THEME_NAMES = new String[]{
            "default",
            "com.cm.alarmclock.theme.cool",
            "com.cm.alarmclock.theme.mechanical",
            "com.cm.alarmclock.theme.golden"
    };

    // current version of bundled theme
    public static final int[] THEME_VERSIONS = new int[]{
            0,
            2,
            3,
            3
    };

    // raw resources of bundled theme
    public static final int[] THEME_RES_IDS = new int[] {
            0,
            R.raw.cool,
            R.raw.lady,
            R.raw.golden
    };

    //use default at beginning
    public static String currentTheme = THEME_NAMES[0];

    /**
     * Maps a theme's package name to its archive path; it is created lazily by loadThemeResources
     * or readPackageName and filled as archives are parsed.
     */
    private static ConcurrentHashMap<String, String> themePathCache;

    /**
     * Resources built for cachedThemeName, the most recently loaded theme; only one theme is
     * cached this way.
     */
    private static Resources cachedResources;

    private static String cachedThemeName;

    private static Resources defaultResources;

    /**
     * Returns the themes folder under the app's OBB directory, ending in a slash so callers can
     * append a file name directly.
     */
    public static synchronized String themeDirectory() {
        File file = null;
        if ((file = MainApp.getInstance().getApplicationContext().getObbDir()) == null) {
            return ((ThemePaths.ThemePathsHolder) null).basePath + "/themes/";
        }
        return file.getAbsolutePath() + "/themes/";
    }

    public static boolean isInstalled(String packageName) {
        return PushManager.findThemeByPackage(packageName) != null;
    }

    public static void installBundledThemes(Context context) {
        for (int i = 0; i < THEME_RES_IDS.length; i ++) {
            // skip default theme
            if (i == 0)
                continue;
            installTheme(context, i);
        }
    }

    public static String themeFileName(String themeName) {
        return themeName + ".cm";
    }

    /**
     * Copies the raw resource for the theme at index theme into the files directory as its name
     * plus .cm. The copy is skipped when a file already there carries a version code of at least
     * THEME_VERSIONS[theme].
     */
    public static void installTheme(Context context, int theme) {
        InputStream inputStream = null;
        FileOutputStream fos = null;
        String path = context.getFilesDir() + "/" + themeFileName(THEME_NAMES[theme]);
        File file = new File(path);
        if (file.exists()) {
            // An archive the package manager cannot read counts as version 1, so for a bundled
            // version of 2 or 3 it is deleted and copied again.
            int version = archiveVersionCode(context, path);
            // already exist the latest version of theme
            if (version >= THEME_VERSIONS[theme])
                return;

            file.delete();
        }

        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();

        try {
            inputStream = context.getResources().openRawResource(THEME_RES_IDS[theme]);
            fos = new FileOutputStream(path);
            byte[] buff = new byte[4096];
            int length;
            while ((length = inputStream.read(buff)) > 0)
                fos.write(buff, 0, length);
            fos.flush();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }

            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
        }
    }

    /**
     * Reads the version code of the archive at str through the package manager, returning 1 when
     * the archive cannot be parsed.
     */
    private static int archiveVersionCode(Context context, String str) {
        PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(str, PackageManager.GET_ACTIVITIES);
        return packageArchiveInfo != null ? packageArchiveInfo.versionCode : 1;
    }


    /**
     * Returns the matching archive's file name, not its path. Each file is looked for first in the
     * themes folder and then in the files directory; null means no archive matched or none exist.
     */
    public static String findThemeByPackage(String packageName) {
        String[] themeFiles = PushManager.listThemeFiles();
        if (themeFiles == null) {
            return null;
        }
        String path = null;
        for(int i = 0; i < themeFiles.length; i++) {
            path = PushManager.themeDirectory() + themeFiles[i];
            if (!new File(path).exists()) {
                path = MainApp.getInstance().getFilesDir() + "/" + themeFiles[i];
            }
            String themePackage = PushManager.readPackageName(path);
            if(themePackage != null && themePackage.equals(packageName)) {
                return themeFiles[i];
            }
        }

        return null;
    }


    /**
     * Returns file names only, with files-directory entries first and themes-folder entries after
     * them, or null rather than an empty array when neither directory holds a theme file.
     */
    public static String[] listThemeFiles() {
        String[] retFiles = null;
        File themeDir = new File(themeDirectory());
        File dataDir = new File(MainApp.getInstance().getFilesDir() + "/");

        FilenameFilter filenameFilter = new FilenameFilter() {
            private Pattern pattern = Pattern.compile("cm");

            @Override
            public boolean accept(File dir, String filename) {
                // Only the text after the last dot must be exactly cm, so theme.cm passes and
                // theme.cmx does not; a name without a dot is tested whole.
                String expandedName = new File(filename).getName();
                String realSuffix = expandedName.substring(expandedName.lastIndexOf(".") + 1);
                return pattern.matcher(realSuffix).matches();
            }
        };

        String[] themeDirFiles = themeDir.exists() ? themeDir.list(filenameFilter) : null;
        String[] dataDirFiles = dataDir.exists() ? dataDir.list(filenameFilter) : null;
        int dataCount = dataDirFiles == null ? 0 : dataDirFiles.length;
        // For example, 2 files in the files directory and 3 in the themes folder give 5 slots:
        // indexes 0 and 1 come from the files directory and 2 to 4 from themeDirFiles[i - 2].
        int listLength = (themeDirFiles == null ? 0 : themeDirFiles.length) + dataCount;

        if (listLength > 0) {
            retFiles = new String[listLength];
            // files of the data directory come first
            for (int i = 0; i < listLength; i++) {
                if (i < dataCount) {
                    retFiles[i] = dataDirFiles[i];
                } else {
                    retFiles[i] = themeDirFiles[i - dataCount];
                }
            }

        }
        return retFiles;
    }

    /**
     * Returns the app's own resources for a null name, when no theme files exist, or when loading
     * fails. Otherwise it resolves the package to an archive path, scanning and caching archives
     * until one matches.
     */
    public static Resources loadThemeResources(Context context, String packageName) {
        Resources currentRes = null;
        String[] themeFiles;
        String path;
        String packName;

        if (packageName == null || packageName.length() < 0) {
            return context.getResources();
        }

        // if current theme has already been cached, then we return cached directly
        if (cachedThemeName != null && packageName.equals(cachedThemeName) && cachedResources != null)
            return cachedResources;

        // if theme is current theme name, we should return default theme resource
        if (packageName.equals(currentTheme) && defaultResources != null)
            return defaultResources;

        themeFiles = PushManager.listThemeFiles();
        if (themeFiles == null) {
            return context.getResources();
        }

        if (themePathCache == null) {
            themePathCache = new ConcurrentHashMap<>();
            path = null;
        } else {
            path = themePathCache.get(packageName);
        }
        synchronized (themePathCache) {
            if(path == null) {
                for(int i = 0; i < themeFiles.length; i++) {
                    // Unlike findThemeByPackage, this scan prefers the files directory and falls
                    // back to the themes folder.
                    path = MainApp.getInstance().getFilesDir() + "/" + themeFiles[i];

                    if (!new File(path).exists()) {
                        path = themeDirectory() + themeFiles[i];
                    }

                    packName = PushManager.readPackageName(path);
                    if (packName != null) {
                        // Every parsed archive is cached, not just the match, so later lookups for
                        // other themes can skip the scan.
                        themePathCache.put(packName, path);
                    }
                    if(packName != null && packName.equals(packageName)) {
                        break;
                    }
                    // Reset so that path is non-null after the loop only when an archive matched.
                    path = null;
                }
            }

            if (path != null) {
                try {
                    Class[] classesAssetManager = new Class[1];
                    classesAssetManager[0] = String.class;
                    // Through reflection, creates an AssetManager, adds the archive path to it and
                    // wraps it in a new Resources that reuses the app's display metrics and
                    // configuration.
                    Class classAssetManager = Class.forName("android.content.res.AssetManager");
                    Object objectAssetManager = classAssetManager.getConstructor().newInstance();
                    Method addAssetPath = classAssetManager.getDeclaredMethod("addAssetPath", String.class);
                    ((Integer) addAssetPath.invoke(objectAssetManager, path)).intValue();
                    currentRes = context.getResources();
                    currentRes = cachedResources = Resources.class.getConstructor(objectAssetManager.getClass(), currentRes.getDisplayMetrics().getClass(), currentRes.getConfiguration().getClass()).newInstance(objectAssetManager, currentRes.getDisplayMetrics(), currentRes.getConfiguration());

                    if (packageName.equals(currentTheme))
                        defaultResources = currentRes;

                    // OK, we cached it.
                    cachedThemeName = packageName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if(currentRes == null) {
            currentRes = context.getResources();
        }
        return currentRes;
    }

    /**
     * Finds the package name for path by reverse lookup among the cached paths, or else by parsing
     * the archive through reflection and caching the result. A null path or a failed parse returns
     * the fixed fallback name below.
     */
    public static String readPackageName(String path) {
        String packageName = "com.smart.alarmclock.sleeptrack.free";
        if (path == null || path.length() < 0) {
            return packageName;
        }

        if (themePathCache != null) {
            synchronized (themePathCache) {
                for (Map.Entry<String, String> ret : themePathCache.entrySet()) {
                    Object key = ret.getKey(), value = ret.getValue();
                    if (value == null)
                        continue;

                    if (((String)value).equals(path)) {
                        return (String) key;
                    }
                }
            }
        }

        try {
            Class packageParseClass = Class.forName("android.content.pm.PackageParser");
            Object pkg = null;

            // resolve package compatible problem
            int sdkVersion = Build.VERSION.SDK_INT;
            // Before API 21 the parser takes the path in its constructor, and parsePackage needs
            // the path and default display metrics; from 21 on, a no-argument parser and
            // parsePackage(File, int) are used.
            if ((sdkVersion < 21)) {
                Object packageParser = packageParseClass.getConstructor(String.class).newInstance(path);
                DisplayMetrics metrics = new DisplayMetrics();
                metrics.setToDefaults();
                pkg = packageParseClass.getDeclaredMethod("parsePackage", File.class, String.class, DisplayMetrics.class, int.class).invoke(packageParser, new File(path), path, metrics, 0);
            } else {
                Object packageParser = packageParseClass.getConstructor().newInstance();
                pkg = packageParseClass.getDeclaredMethod("parsePackage", File.class, int.class).invoke(packageParser, new File(path), 0);
            }

            Field appInfoFld = pkg.getClass().getDeclaredField("applicationInfo");
            ApplicationInfo info = (ApplicationInfo) appInfoFld.get(pkg);
            if (themePathCache == null) {
                themePathCache = new ConcurrentHashMap<>();
            }
            // cache package name & path
            if (info.packageName != null)
                themePathCache.put(info.packageName, path);
            packageName = info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }
}
