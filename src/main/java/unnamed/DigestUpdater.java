/*
 * Callback contract for feeding data into a MessageDigest, letting encoding failures propagate.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public interface DigestUpdater {
    void update(MessageDigest digester) throws UnsupportedEncodingException;
}
