package unnamed;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public final class TlsSocketFactory {

    public static final SSLSocketFactory create(StreamResponse response) throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[]{new CertificateTrustManager(new CertificateStore(response.openStream(), response.getMimeType()), response)}, null);
        return sslContext.getSocketFactory();
    }
}
