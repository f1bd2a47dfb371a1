/*
 * A lazily created singleton that forwards drawable lookups by theme package and resource name to
 * the DrawableLoader singleton. It adds no caching or logic of its own.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/** The home widgets' name for DrawableLoader. */
public class ThemeDrawableProvider {
    private static ThemeDrawableProvider instance;

    /**
     * Synchronized so that concurrent first calls still create one shared instance.
     */
    public static synchronized ThemeDrawableProvider getInstance() {
        if (instance == null) {
            instance = new ThemeDrawableProvider();
        }
        return instance;
    }

    public Drawable getDrawable(String themePackage, String name) {
        return DrawableLoader.getInstance().loadDrawable(themePackage, name);
    }

    public Drawable getDrawable(String themePackage, String name, int fallbackResId) {
        // Passes fallbackResId through unchanged; what it yields when the name is missing is
        // DrawableLoader's choice.
        return DrawableLoader.getInstance().loadDrawable(themePackage, name, fallbackResId);
    }
}
