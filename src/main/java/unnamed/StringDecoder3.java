package unnamed;

/**
 * Decoder of the code's hidden string constants. It hands its argument back unchanged: no key
 * is known and none is guessed.
 */
public final class StringDecoder3 {
    /**
     * Returns the argument as given, null included.
     */
    public static String decode(String text) {
        return text;
    }
}
