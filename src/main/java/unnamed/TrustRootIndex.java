package unnamed;

import java.security.cert.X509Certificate;

/**
 * Finds the trusted root certificate that signed a certificate.
 */
public interface TrustRootIndex {
    /** The trusted certificate that issued and signed cert, or null. */
    X509Certificate findTrustRoot(X509Certificate cert);
}
