package unnamed;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** One installed theme: its package, its title and previews, and what its config.xml names. */
public class ThemeInfo {
    public String packageName;
    public Drawable icon;
    public String title;
    public int index;
    public List<String> previews = new ArrayList<String>();
    public String brightnessKey;
    public boolean current;
    public String versionCode;
    public String versionName;
    public String themeName;
    public List<String> previewItems = new ArrayList<String>();
    public String settingActivity;
    public int minApplyVersion;
    public String wallpaperPreview;
    /** Drawable name of the theme's background (config.xml "wallpaper"). */
    public String wallpaper;
    /**
     * Written here but never read in this class.
     */
    private boolean locked;

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** True once the version fields have been read from the package. */
    public boolean isLoaded() {
        // Only versionName is checked, so a theme with a versionCode but no versionName counts as
        // not loaded.
        return versionName != null;
    }

    /**
     * Names and versions stay, so isLoaded is unchanged after a recycle.
     */
    public void recycle() {
        icon = null;
        previews.clear();
        previewItems.clear();
    }
}
