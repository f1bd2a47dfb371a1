/*
 * Static string checks that accept null instead of throwing.
 */
package unnamed;

/**
 * Null-safe text checks.
 */
public class TextHelper {
    public static boolean isEmpty(String text) {
        // Only null or zero length counts as empty, so " " is not empty.
        return text == null || text.length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        // Two nulls are equal; null and "" are not.
        return a == null ? b == null : a.equals(b);
    }
}
