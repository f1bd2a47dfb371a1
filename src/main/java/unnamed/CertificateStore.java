package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

/**
 * A key store of trusted certificates read from a stream, opened with the given password.
 */
class CertificateStore {
    final KeyStore keyStore;

    /**
     * A null stream gives an empty key store.
     */
    CertificateStore(InputStream in, String password) {
        try {
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            try {
                // A null password is passed to load as null.
                store.load(in, password == null ? null : password.toCharArray());
            } finally {
                // The stream is closed even when load throws.
                if (in != null) {
                    in.close();
                }
            }
            this.keyStore = store;
        } catch (IOException | GeneralSecurityException e) {
            // Failures become an unchecked error, so callers handle no checked exception.
            throw new AssertionError(e);
        }
    }
}
