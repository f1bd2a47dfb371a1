package unnamed;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Turns a server's certificate chain into the chain from the server certificate to a trusted root.
 */
public abstract class CertificateChainCleaner {
    /**
     * Throws when no chain to a trusted root can be built for the hostname.
     */
    public abstract List<Certificate> clean(List<Certificate> chain, String hostname)
            throws SSLPeerUnverifiedException;
}
