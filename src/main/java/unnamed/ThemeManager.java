/*
 * Keeps the app's list of skins found on disk, which one is active, and the skin plugin loaded for
 * it. Construction reads the saved theme name, falls back to "default" when that theme is
 * unavailable, builds the list and loads the plugin. Later, setTheme, switchToNextTheme and
 * removeTheme change the active entry, persist its name through AppSettings and reload the plugin
 * via applyTheme. The themes map is the shared state: loadThemes fills it from files found by
 * scanThemes, keeps a "default" entry and marks which entry is current.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThemeManager {

  /**
   * Field initializers run before the constructor, so the application context and the saved theme
   * name are already set when initThemes starts.
   */
  private Context appContext = MainApp.getInstance().getApplicationContext();
  private static ThemeManager instance;
  /**
   * Package name of the theme currently in use.
   */
  public String currentTheme = AppSettings.getInstance(appContext).getThemeName();

  /**
   * The first call builds the manager, and its constructor does all theme scanning and plugin
   * loading synchronously on the calling thread.
   */
  public static synchronized ThemeManager getInstance() {
    synchronized ("ThemeManager") {
      if (instance == null) {
        instance = new ThemeManager();
      }
    }
    return instance;
  }

  private ThemeManager() {
    initThemes();
  }

  public static boolean isThemeAvailable(final Context ctx, String id) {
    return "default".equals(id) || PushManager.isInstalled(id);
  }

  public String getSavedTheme() {
    return AppSettings.getInstance(appContext).getThemeName();
  }

  public void saveTheme(String themeName) {
    AppSettings.getInstance(appContext).setThemeName(themeName);
  }

  private ScaledHelper themePlugin;
  private ScaledHelper sleepTrackPlugin;

  /**
   * Walks the map keys in insertion order and wraps past the end: with keys [a, default, b] and b
   * saved, index 2 wraps to 0 and a is chosen; a saved name missing from the list leaves currIndex
   * at 0, so index 1 is picked. The Christmas theme is stepped over once when ChristmasBallHelper
   * reports it disabled.
   */
  public void switchToNextTheme() {
    String currentTheme = getSavedTheme();
    loadThemes(appContext);
    if (themes == null || themes.size() <= 1) {
      return;
    }
    List<String> keyList = new ArrayList<String>();
    for (String str : themes.keySet()) {
      keyList.add(str);
    }
    int currIndex = 0;
    for (int i = 0; i < keyList.size(); i++) {
      if (keyList.get(i).equals(currentTheme)) {
        currIndex = i;
      }
    }
    int nextIndex = currIndex < (keyList.size() - 1) ? (currIndex + 1) : 0;
    String nextThemePackage = keyList.get(nextIndex);
    if (TextUtils.equals(nextThemePackage, "com.cm.alarmclock.theme.christmas") && !ChristmasBallHelper.isEnabled()) {
      nextThemePackage = keyList.get(nextIndex < (keyList.size() - 1) ? (nextIndex + 1) : 0);
    }
    setTheme(MainApp.getInstance().getApplicationContext(), nextThemePackage);
  }

  public ScaledHelper getThemePlugin() {
    if (themePlugin == null) {
      return getSleepTrackPlugin();
    }
    return themePlugin;
  }

  /**
   * Loaded lazily and cached; if loadSkin returns null the field stays null and the next call
   * tries again.
   */
  public ScaledHelper getSleepTrackPlugin() {
    if (sleepTrackPlugin == null) {
      sleepTrackPlugin = new SkinXmlLoader().loadSkin(appContext, "com.smart.alarmclock.sleeptrack.free");
    }
    return sleepTrackPlugin;
  }

  /**
   * Returns true only when the theme actually changes. A package missing from an already loaded
   * map is added first; when no map is loaded yet the list is built instead, so the package must
   * then come from the scan. An unknown package or the current one returns false without
   * reapplying.
   */
  public boolean setTheme(final Context context, String packageName) {
    if (packageName == null || context == null) return false;
    if (!packageName.equals("default")
        && themes != null && !themes.containsKey(packageName)) {
        addTheme(context, packageName, true);
    }

    if (themes == null) {
      // Themes have not been loaded yet; load them synchronously.
      themes = loadThemes(context);
    }

    ThemeInfo info = themes.get(packageName);
    if (info == null) return false;
    if (currentTheme == null) currentTheme = getSavedTheme();
    if (TextUtils.equals(currentTheme, packageName)) return false;

    currentTheme = packageName;
    saveTheme(currentTheme);
    applyTheme(context, info, true);
    return true;
  }

  /**
   * Replaces themePlugin with the skin for info, stores the ThemeInfo in AppSettings when persist
   * is set, then posts message 3005 with argument -1 through MessageCenter.
   */
  private void applyTheme(final Context ctx, ThemeInfo info, boolean persist) {
    if (info == null) return;

    themePlugin = new SkinXmlLoader().loadSkin(ctx, info.packageName);
    if (persist) {
      AppSettings.getInstance(appContext).setTheme(info);
    }
    MessageCenter.getInstance().post(this, 3005, -1);
  }
  private LinkedHashMap<String, ThemeInfo> themes;

  /**
   * Loads the map first if needed; a parse failure (null info) leaves the map as it was.
   */
  public void addTheme(final Context context, final String packageName, boolean isPreLoadImg) {
    if (packageName == null) return;
    if (themes == null) {
      themes = loadThemes(context);
    }
    ThemeInfo ti = loadThemeInfo(packageName, isPreLoadImg);
    if (ti != null) {
      // Any old entry for the same package is recycled once the fresh one is stored.
      ThemeInfo old = themes.put(packageName, ti);
      // The new entry takes over the old one's current flag; for the sleep track package the old
      // entry is neither recycled nor asked for its flag.
      if (old != null && !packageName.equals("com.smart.alarmclock.sleeptrack.free")) {
        ti.current = old.current;
        old.recycle();
      }
    }
  }

  public void removeTheme(final Context context, final String packageName) {
    if (packageName == null || themes == null || themes.size() <= 0) {
      return;
    }
    if (packageName.equals("com.smart.alarmclock.sleeptrack.free")) {
      // The built-in sleep track skin is never removed.
      return;
    }
    currentTheme = getSavedTheme();
    ThemeInfo toThemeInfo = null;

    // If the package is currently being applied, apply the default theme first,
    // so, after removing this <packageName>, the current theme is not lost.
    if (currentTheme != null && currentTheme.equals(packageName)) {
      currentTheme = "default";
      saveTheme(currentTheme);
      toThemeInfo = themes.get(currentTheme);
      String toThemePackage = currentTheme;
      // The broadcast carries "default" as current_package, and since saveTheme has just run,
      // current_skin_package carries the name just saved.
      sendKillOtherBroadcast(context, toThemePackage);
    }
    // toThemeInfo is set only when the removed package was current and a default entry exists, so
    // other removals leave the plugin alone.
    if (toThemeInfo != null) {
      applyTheme(context, toThemeInfo, true);
    }
    if (themes.containsKey(packageName)) {
      ThemeInfo themeInfo = themes.remove(packageName);
      themeInfo.recycle();
    }
  }

  private void sendKillOtherBroadcast(final Context context, String toThemePackage) {
    if (toThemePackage == null) {
      toThemePackage = "";
    }
    Intent intent = new Intent();
    intent.setAction("com.cm.alarmclock.theme.killother.action");
    intent.putExtra("current_package", toThemePackage);
    intent.putExtra("current_skin_package", getSavedTheme());
    context.sendBroadcast(intent);
  }

  /**
   * On any failure the previous themePlugin is kept.
   */
  private boolean loadPlugin(String packageName) {
    if (packageName == null) return false;
    ThemeInfo info = getThemeInfo(packageName);
    if (info == null) return false;
    ScaledHelper plugin = new SkinXmlLoader().loadSkin(appContext, info.packageName);
    if (plugin == null) return false;
    themePlugin = plugin;
    return true;
  }

  /**
   * Map entries win; otherwise "default" yields a new default entry and any other package is
   * parsed from its config, and neither result is added to the map.
   */
  public ThemeInfo getThemeInfo(String packageName) {
    if (packageName == null) return null;
    // The theme list may not be loaded yet, or may not contain the desired theme.
    if (themes != null && themes.get(packageName) != null) {
      return themes.get(packageName);
    }
    if (packageName.equals("default")) {
      return createDefaultTheme();
    }
    return loadThemeInfo(packageName, true);
  }

  private ThemeInfo createDefaultTheme() {
    ThemeInfo info = new ThemeInfo();
    info.packageName = "default";
    info.icon = appContext.getResources().getDrawable(R.mipmap.app_logo);
    info.title = appContext.getString(R.string.alarm_default_theme);
    info.index = 0;
    info.previews.add("preview1");
    info.wallpaper = "cs_background_app";
    info.brightnessKey = "pre_theme_bright";
    return info;
  }

  /**
   * Returns null when the config cannot be parsed; otherwise the entry is locked unless
   * AdIdFetcher allows the package, and its version fields come from the package manager.
   */
  public ThemeInfo loadThemeInfo(String packageName, boolean isPreLoadImg) {
    if (packageName.equals("default")) {
      return createDefaultTheme();
    }

    ThemeConfigParser parser = new ThemeConfigParser();
    PackageManager pm = appContext.getPackageManager();

    ThemeInfo info = parser.parseThemeConfigFile(appContext, packageName);
    if (info == null)
      return info;
    info.setLocked(!AdIdFetcher.isAllowed(appContext, packageName));
    info.packageName = packageName;
    fillPackageInfo(pm, info);
    return info;
  }

  /**
   * Builds the map only when none is loaded, guarantees a "default" entry, then resets every
   * entry's current flag against the currentTheme field, so that field should hold the active name
   * before this runs.
   */
  public synchronized LinkedHashMap<String, ThemeInfo> loadThemes(final Context context) {
    if (context == null) return null;
    themes = loadThemesWithCallback(context, null, true);
    if (themes.get("default") == null) {
      ThemeInfo info = createDefaultTheme();
      themes.put("default", info);
    }
    Iterator<ThemeInfo> it = themes.values().iterator();
    while (it.hasNext()) {
      ThemeInfo themeInfo = it.next();
      themeInfo.current = themeInfo.packageName.equals(currentTheme) ? true : false;
    }
    return themes;
  }

  /**
   * The callback fires only when a fresh list is built; when a map is already loaded, that map is
   * returned and the callback is not invoked.
   */
  public LinkedHashMap<String, ThemeInfo> loadThemesWithCallback(final Context context, final ThemeListCallback callback, boolean isPreLoadImg) {
    if (themes == null) {
      return loadThemesInternal(context, false, callback, isPreLoadImg);
    } else {
      return themes;
    }
  }

  /**
   * Every old entry is recycled, and a new empty map is installed before scanning, so
   * scanThemes(true) skips nothing. Each scanned package is then re-parsed and force-locked, and
   * packages whose config fails to parse are dropped. On an exception the map built so far is
   * returned.
   */
  public LinkedHashMap<String, ThemeInfo> loadThemesInternal(final Context context, final boolean isScanData, final ThemeListCallback callback, boolean isPreLoadImg) {
    if (context == null) return null;
    if (isScanData) {
      return themes;
    }
    try {
      if (themes != null) {
        for (ThemeInfo themeInfo : themes.values()) {
          themeInfo.recycle();
        }
        themes.clear();
      }
      themes = new LinkedHashMap<String, ThemeInfo>();
      HashMap<String, ThemeInfo> temp = scanThemes(true);
      if (temp != null && !temp.isEmpty()) {
        Set<String> idSet = temp.keySet();
        Iterator<String> idIterator = idSet.iterator();
        while (idIterator.hasNext()) {
          String packageName = idIterator.next();
          if (themes.get(packageName) == null) {
            ThemeInfo ti = loadThemeInfo(packageName, true);
            if (ti != null) {
              ti.setLocked(true);
              themes.put(packageName, ti);
            }
          }
        }
      }
      if (callback != null) {
        callback.onThemesLoaded(themes);
      }
      return themes;
    } catch (Exception e) {
      e.printStackTrace();
      return themes;
    }
  }

  public LinkedHashMap<String, ThemeInfo> scanThemes(boolean scanAll) {
    // Scan all the themes.
    File sdCardProcessDir = new File(PushManager.themeDirectory());
    File rootProcessDir = appContext.getFilesDir();

    // Accepts a name only if the text after its last dot is exactly "cm", because matches() needs
    // the whole string: "x.cm" passes, "x.cmz" fails, and a name with no dot is compared whole.
    FilenameFilter filter = new FilenameFilter() {
      public boolean accept(File dir, String name) {
        File t = new File(name);
        String filename = t.getName();
        String extension = filename.substring(filename.lastIndexOf(".") + 1);
        Pattern pattern = Pattern.compile("cm");
        Matcher matcher = pattern.matcher(extension);
        return matcher.matches();
      }
    };

    ArrayList<String> themesProcessDir = null;
    ArrayList<String> themesRoot = null;

    if (sdCardProcessDir.exists()) {
      themesProcessDir = new ArrayList<String>(Arrays.asList(sdCardProcessDir.list(filter)));
    }
    // Looks only for the known theme file names, starting at index 1 of THEME_NAMES, so the first
    // entry is never searched for.
    if (rootProcessDir.exists()) {
      int themeCount = PushManager.THEME_NAMES.length;
      themesRoot = new ArrayList<String>();
      for (int i = 1; i < themeCount; i++) {
        String themeFileName = PushManager.themeFileName(PushManager.THEME_NAMES[i]);
        File toBeFound = new File(rootProcessDir, themeFileName);
        if (toBeFound.exists()) {
          themesRoot.add(themeFileName);
        }
      }
    }
    // Files-dir themes are collected first; a package also found in the external directory keeps
    // its first position in the LinkedHashMap but takes the later placeholder.
    LinkedHashMap<String, ThemeInfo> themes = new LinkedHashMap<String, ThemeInfo>();
    if (themesRoot != null) {
      collectThemes(themes, appContext.getFilesDir() + "/", themesRoot, scanAll);
    }
    if (themesProcessDir != null) {
      collectThemes(themes, PushManager.themeDirectory(), themesProcessDir, scanAll);
    }
    return themes;
  }

  /**
   * The themes parameter shadows the field: placeholders go into the parameter map, while the skip
   * check reads this.themes.
   */
  private void collectThemes(HashMap<String, ThemeInfo> themes, String dirPath, ArrayList<String> allThemes, boolean scanAll) {
    if (themes == null || allThemes == null || allThemes.size() <= 0) return;
    Iterator<String> it = allThemes.iterator();
    while (it.hasNext()) {
      String packageName = PushManager.readPackageName(dirPath + it.next());
      // When scanning all, skip themes that are already loaded.
      if (packageName != null && packageName.contains("com.cm.alarmclock.theme")
          && (!scanAll || this.themes == null || this.themes.get(packageName) == null)) {
        ThemeInfo ti = new ThemeInfo();
        ti.packageName = packageName;
        ti.title = "loading";
        ti.setLocked(true);
        themes.put(packageName, ti);
      }
    }
  }

  /**
   * Skips entries already loaded; a failed lookup, such as a package that is not installed, is
   * logged and leaves the version fields as they were.
   */
  private void fillPackageInfo(PackageManager pm, ThemeInfo info) {
    if (info.isLoaded()) return;
    try {
      PackageInfo pInfo = pm.getPackageInfo(info.packageName,
              PackageManager.GET_INSTRUMENTATION);
      info.versionCode = String.valueOf(pInfo.versionCode);
      info.versionName = pInfo.versionName;
    } catch (Exception e) {
      Logger.error("ThemeManager", "initTheme exception", e);
    }
  }

  /**
   * Falls back to default before the list is built, so the current flags are marked against the
   * name that ends up active, then loads the plugin for that name.
   */
  private void initThemes() {
    currentTheme = getSavedTheme();
    if (!isThemeAvailable(appContext, currentTheme)) {
      setTheme(appContext, "default");
    }
    loadThemes(appContext);
    checkAndLoadTheme(currentTheme);
  }

  private boolean checkAndLoadTheme(String pn) {
    return tryLoadTheme(pn);
  }

  /**
   * Saves the name only after its plugin loads, so a failed load leaves the stored theme
   * unchanged.
   */
  private boolean tryLoadTheme(String pn) {
    if (!isThemeAvailable(appContext, pn)) return false;

    boolean success = loadPlugin(pn);
    if (success) saveTheme(pn);
    return success;
  }
}
