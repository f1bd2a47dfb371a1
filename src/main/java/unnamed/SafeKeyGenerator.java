/*
 * Turns a DigestUpdater key into a SHA-256 hex string and caches results in a KeyCache built with
 * 1000. The lookup and the insert are separate locked steps, so two threads that miss on the same
 * key may both hash it and store the same value.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Computes SHA-256 hex keys and caches them.
 */
class SafeKeyGenerator {

    private final KeyCache<DigestUpdater, String> loadIdToSafeHash = new KeyCache<DigestUpdater, String>(1000);

    public String getSafeKey(DigestUpdater key) {
        String safeKey;
        synchronized (loadIdToSafeHash) {
            safeKey = loadIdToSafeHash.get(key);
        }
        if (safeKey == null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                key.update(messageDigest);
                safeKey = CodecUtil.toHex(messageDigest.digest());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            synchronized (loadIdToSafeHash) {
                loadIdToSafeHash.put(key, safeKey);
            }
        }
        return safeKey;
    }

}
