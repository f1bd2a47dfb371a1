/*
 * checkNotNull returns a non-null reference or throws NullPointerException; checkArgument throws
 * IllegalArgumentException when given false.
 */
package unnamed;

public final class Preconditions2 {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static void checkArgument(boolean param) {
        if (!param)
            throw new IllegalArgumentException();
    }
}
