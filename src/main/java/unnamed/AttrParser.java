package unnamed;

import android.graphics.Color;

/** Reads the attribute values of skin.xml and config.xml. A missing or bad value gives the default. */
public class AttrParser {

    /** A drawable reference, "@drawable/name" or "name", as its name; null when empty. */
    public static String parseResource(String value) {
        value = nonEmpty(value);
        if (value == null) {
            return null;
        }
        // Keeps what follows the first slash; without one, indexOf gives -1 and the whole text
        // stays.
        return value.substring(value.indexOf('/') + 1);
    }

    public static int parseColor(String value) {
        return parseColor(value, 0);
    }

    /** "#RRGGBB" or "#AARRGGBB". */
    public static int parseColor(String value, int defaultColor) {
        value = nonEmpty(value);
        if (value == null) {
            return defaultColor;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    public static float parseFloat(String value) {
        try {
            // A null value throws inside the try and gives 0, like bad text.
            return Float.parseFloat(value.trim());
        } catch (RuntimeException e) {
            return 0f;
        }
    }

    public static int parseInt(String value) {
        try {
            // Decimals such as "3.5" are not integers here and give 0.
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static boolean parseBoolean(String value) {
        // Only "true", in any case, gives true.
        return value != null && Boolean.parseBoolean(value.trim());
    }

    /** The trimmed text, or null when it is null or empty. */
    public static String nonEmpty(String value) {
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        return value.trim();
    }
}
