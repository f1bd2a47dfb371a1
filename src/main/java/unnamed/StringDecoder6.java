package unnamed;

/** Decoder of the code's hidden strings: hands its argument back unchanged. */
public class StringDecoder6 {
    /**
     * Returns the argument as given, null included.
     */
    public static String decode(String text) {
        return text;
    }
}
