package unnamed;

/**
 * Text checks used by the sleep light counters.
 */
public class FileNameUtils {
    public static boolean isEmpty(String text) {
        // Null counts as empty, but whitespace-only text does not.
        return text == null || text.length() == 0;
    }
}
