package unnamed;

import java.nio.charset.Charset;

/** Bytes of a hidden string constant: the text's own UTF-8 bytes; nothing is decoded. */
public final class StringBytes {
    /**
     * The flags are ignored; the result depends on the text alone.
     */
    public static byte[] toBytes(String text, int flags) {
        return text.getBytes(Charset.forName("UTF-8"));
    }
}
