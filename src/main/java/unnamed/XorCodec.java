/*
 * Undoes a byte-wise XOR. The input is turned into bytes by StringBytes.toBytes with argument 2,
 * XORed with the repeating key and read as UTF-8.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

/* XOR编码 */
public final class XorCodec {

    /* XOR解密 */
    public String decodeString (String encoded, String key) {
        String str;
        try {
            byte[] decoded = StringBytes.toBytes(encoded, 2);
            byte[] xored = xorWithKey(decoded, key);
            return new String(xored, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            str = new String(xorWithKey(StringBytes.toBytes(encoded, 2), key));
        }
        return str;
    }

    /* XOR编码 */
    private static byte[] xorWithKey (byte[] bytes, String key) {
        int arrayLength = bytes.length;
        int keyLength = key.length();
        int x = 0, y = 0;
        while (x < arrayLength) {
            // The key index wraps: key "ab" over four bytes applies a, b, a, b. An empty key
            // throws at charAt(0). The array is changed in place.
            if (y >= keyLength) {
                y = 0;
            }
            bytes[x] ^= key.charAt(y);
            x += 1;
            y += 1;
        }
        return bytes;
    }

}
