package unnamed;

/**
 * Codec of the ad server's request and response bodies. The server's key is not in the code, so
 * the text passes unchanged (like the other missing decoders).
 */
public final class ParamCodec {
    public static String encode(String text, String charset) throws Exception {
        // Returns the text unchanged, so the body goes out exactly as given.
        return text;
    }

    public static String decode(String text, String charset) throws Exception {
        // Returns the text unchanged, so the body is read exactly as received.
        return text;
    }
}
