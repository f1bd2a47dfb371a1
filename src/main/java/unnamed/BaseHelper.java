package unnamed;

/**
 * Base of a parsed skin: the package of the theme that it came from. Views hand this name to
 * DrawableLoader as the theme key, under the several names they call it by.
 */
public class BaseHelper {
    public int HELPER_VERSION;
    private final String packageName;

    /**
     * from is the theme's package.
     */
    public BaseHelper(String from) {
        packageName = from;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * This and the getters below all return the package name, whatever their names say.
     */
    public String getContext() {
        return packageName;
    }

    public String getThemeName() {
        return packageName;
    }

    public String getThemeDir() {
        return packageName;
    }

    public String getCount() {
        return packageName;
    }

    public String count() {
        return packageName;
    }
}
