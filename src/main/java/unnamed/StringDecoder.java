package unnamed;

/** Decoder of the code's hidden strings: hands its argument back unchanged (see DECISIONS). */
public class StringDecoder {
    public static String decode(String text) {
        return text;
    }
}
