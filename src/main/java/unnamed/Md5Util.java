/*
 * Computes an MD5 digest and renders it as a 32-character lowercase hex string. md5 passes the
 * algorithm name through hashToHex, hashToChars and digest, which obtains a new MessageDigest on
 * each call.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    private static final char[] HEX_DIGITS = new char[] {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    private static char[] hashToChars(String algorithm, byte[] data) {
        byte[] hash = digest(algorithm, data);
        return toHexChars(hash);
    }

    public static String md5(byte[] data) {
        return hashToHex("MD5", data);
    }

    private static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm becomes an unchecked IllegalStateException, so callers need no
            // throws clause.
            throw new IllegalStateException("Could not find MessageDigest with algorithm \"" + algorithm + "\"", e);
        }
    }

    private static byte[] digest(String algorithm, byte[] data) {
        return getDigest(algorithm).digest(data);
    }

    private static String hashToHex(String algorithm, byte[] data) {
        char[] result = hashToChars(algorithm, data);
        return new String(result);
    }

    private static char[] toHexChars(byte[] raw) {
        // Fixed at 32 characters because an MD5 digest is 16 bytes and each byte yields two hex
        // characters.
        final char[] hexChars = new char[32];
        for (int i = 0; i < hexChars.length; i += 2) {
            byte bite = raw[i / 2];
            // Masking after the shift removes sign bits: byte 0xA5 (-91) gives high nibble 10
            // ('a') and low nibble 5 ('5').
            hexChars[i] = HEX_DIGITS[(bite >>> 4) & 0x0F];
            hexChars[i + 1] = HEX_DIGITS[bite & 0x0F];
        }
        return hexChars;
    }
}
