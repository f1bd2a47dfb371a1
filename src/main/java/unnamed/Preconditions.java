/*
 * Guard helpers that throw IllegalStateException on a false condition or NullPointerException on
 * null, returning the checked object for inline assignment.
 */
package unnamed;

public final class Preconditions {

    public static void checkState(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalStateException(errorMessage);
        }
    }

    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
