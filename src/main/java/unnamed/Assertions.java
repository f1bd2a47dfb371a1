package unnamed;

/**
 * Argument and index checks of the media fragments.
 */
public final class Assertions {
    private Assertions() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** Checks start <= index < limit. */
    public static int checkIndex(int index, int start, int limit) {
        if (index < start || index >= limit) {
            throw new IndexOutOfBoundsException();
        }
        // Returns the index so a check can wrap its use; checkIndex(5, 0, 5) throws.
        return index;
    }
}
