/*
 * Static helpers that turn byte arrays into lower-case hex text and make new array-backed queues.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Small encoding and collection helpers.
 */
public final class CodecUtil {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private CodecUtil() {
    }

    /** Lower-case hex of the bytes, two digits each. */
    public static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask makes the byte unsigned before the shift, so 0xAB (-85) gives indexes 10
            // and 11, "ab". Without the mask a negative byte would give an index far out of range.
            chars[i * 2] = HEX[(bytes[i] & 0xFF) >>> 4];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(chars);
    }

    public static <T> Queue<T> newQueue(int size) {
        return new ArrayDeque<T>(size);
    }
}
