/*
 * Checks server certificate chains against a CertificateStore's key store by passing each chain to
 * every X509 trust manager that the platform's default TrustManagerFactory builds for that store.
 * Client chains are always refused.
 */
package unnamed;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts only server chains that the certificates of the store vouch for.
 */
class CertificateTrustManager implements X509TrustManager {
    private final X509TrustManager[] trustManagers;

    /**
     * The store's key store must already be loaded, as CertificateStore's constructor does. init
     * then fails with KeyStoreException only if it was not, and that is turned into an
     * AssertionError. Each manager from the factory is cast to X509TrustManager.
     */
    CertificateTrustManager(CertificateStore store, StreamResponse source) throws NoSuchAlgorithmException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        try {
            factory.init(store.keyStore);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }
        TrustManager[] managers = factory.getTrustManagers();
        this.trustManagers = new X509TrustManager[managers.length];
        for (int i = 0; i < managers.length; i++) {
            this.trustManagers[i] = (X509TrustManager) managers[i];
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        throw new CertificateException("Client certificates not supported");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // A chain passes only if no manager throws. The first CertificateException ends the loop
        // and reaches the caller.
        for (X509TrustManager manager : trustManagers) {
            manager.checkServerTrusted(chain, authType);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
