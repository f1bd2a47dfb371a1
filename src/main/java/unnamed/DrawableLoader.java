/*
 * Singleton that resolves drawables by resource name, using the application context from MainApp.
 * The two-argument loaders and loadThemeDrawable pass a fallback of 0, meaning no fallback, and
 * load simply forwards. Every name lookup therefore runs through the three-argument loadDrawable.
 * getFocusDrawable instead starts from a resource id and tints a mutated copy.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.callanix.alarm.MainApp;

/**
 * Loads a skin's drawables by name: first from the theme package's own resources, then from the
 * app's resources of the same name, then the given fallback resource.
 */
public class DrawableLoader {
    private static DrawableLoader instance;

    /**
     * Created lazily under the class lock, so concurrent first calls all get the same instance.
     */
    public static synchronized DrawableLoader getInstance() {
        if (instance == null) {
            instance = new DrawableLoader();
        }
        return instance;
    }

    public Drawable loadDrawable(String themePackage, String name) {
        return loadDrawable(themePackage, name, 0);
    }

    public Drawable load(String themePackage, String name, int fallbackResId) {
        return loadDrawable(themePackage, name, fallbackResId);
    }

    public Drawable loadThemeDrawable(String themePackage, String name) {
        return loadDrawable(themePackage, name, 0);
    }

    public Drawable loadDrawable(String themePackage, String name, int fallbackResId) {
        Context context = MainApp.getInstance();
        Drawable drawable = null;
        // A null name skips both name lookups and goes straight to the fallback, so the result can
        // still be non-null.
        if (name != null) {
            if (themePackage != null) {
                // The name is looked up in the theme package's own resources and package
                // namespace.
                Resources res = PushManager.loadThemeResources(context, themePackage);
                drawable = find(res, name, themePackage);
            }
            if (drawable == null) {
                // Reached when no theme package was given or it had no drawable of that name; the
                // lookup then searches the app's own package.
                drawable = find(context.getResources(), name, context.getPackageName());
            }
        }
        // With a fallback id of 0, the method returns null when neither lookup found the name.
        if (drawable == null && fallbackResId != 0) {
            drawable = context.getResources().getDrawable(fallbackResId);
        }
        return drawable;
    }

    /** The resource drawable tinted with color; color 0 leaves it as it is. */
    public Drawable getFocusDrawable(String themePackage, int color, int resId) {
        // mutate() gives this drawable its own state, so the color filter does not spread to other
        // drawables loaded from the same resource.
        Drawable drawable = MainApp.getInstance().getResources().getDrawable(resId).mutate();
        if (color != 0) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        return drawable;
    }

    private static Drawable find(Resources res, String name, String packageName) {
        // getIdentifier returns 0 when no drawable of that name exists in the package, so 0 means
        // not found.
        int id = res.getIdentifier(name, "drawable", packageName);
        if (id == 0) {
            return null;
        }
        try {
            return res.getDrawable(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
