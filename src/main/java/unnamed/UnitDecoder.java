package unnamed;

/**
 * Decoder of the code's hidden string constants. It hands its argument back unchanged: no key
 * is known and none is guessed.
 */
public final class UnitDecoder {
    public static String transform(String text) {
        // Returns the same string it receives, with no change at all.
        return text;
    }
}
