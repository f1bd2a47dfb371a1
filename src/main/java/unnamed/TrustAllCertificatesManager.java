/*
 * X509 trust manager that passes every check to the platform's default X509TrustManager, which is
 * looked up once per instance when the field is initialized. If no such manager can be obtained,
 * client and server checks throw CertificateException and no issuers are accepted.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllCertificatesManager implements X509TrustManager {
    // The platform's trust manager that the checks are delegated to; null if none is available.
    private final X509TrustManager platformTrustManager = findPlatformTrustManager();

    /**
     * A null KeyStore makes the factory use the platform's default trust store, and the first
     * X509TrustManager it offers is taken. A failure to create or initialize the factory, or a
     * factory offering no X509 manager, yields null.
     */
    private static X509TrustManager findPlatformTrustManager() {
        try {
            TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            return null;
        }
        return null;
    }

    /**
     * A missing platform manager makes each check throw instead of returning normally.
     */
    private X509TrustManager requirePlatformTrustManager() throws CertificateException {
        if (platformTrustManager == null) {
            throw new CertificateException("No platform trust manager available");
        }
        return platformTrustManager;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] certs, String authType)
            throws CertificateException {
        requirePlatformTrustManager().checkClientTrusted(certs, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] certs, String authType)
            throws CertificateException {
        requirePlatformTrustManager().checkServerTrusted(certs, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // An empty array rather than null when no platform manager exists.
        return platformTrustManager == null
                ? new X509Certificate[0]
                : platformTrustManager.getAcceptedIssuers();
    }
}
