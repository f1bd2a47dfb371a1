package unnamed;

/** Debug switches, read from system properties "debug.NAME" (off unless set to true). */
public class FeatureToggle {
    public static boolean getBoolean(String name) {
        // parseBoolean ignores case and gives false for null or any other text, so an unset
        // property is off.
        return Boolean.parseBoolean(System.getProperty("debug." + name));
    }
}
