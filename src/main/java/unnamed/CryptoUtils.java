package unnamed;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5) with Base64 text for the config requests. decrypt uses the key of the last
 * encrypt; an empty or missing key throws, and the caller then keeps the plain text.
 */
public class CryptoUtils {
    /**
     * Shared by all callers; only a successful encrypt sets it.
     */
    private static String lastKey;

    public static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        // Set only after init accepted the key, so a key that fails leaves the previous one in
        // place.
        lastKey = key;
        // NO_WRAP gives Base64 on one line, and decrypt reads it with the same flag.
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String decrypt(String text, String charset) throws Exception {
        // decrypt before any successful encrypt throws.
        if (lastKey == null) {
            throw new IllegalStateException("no key");
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(lastKey.getBytes("UTF-8"), "AES"));
        // Only the decrypted text uses the charset argument; the key is always read as UTF-8.
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), Charset.forName(charset));
    }
}
