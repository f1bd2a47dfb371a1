package unnamed;

import javax.net.ssl.SSLSocket;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.internal.Internal;

/**
 * The TLS platform: applies a connection spec's TLS versions and cipher suites to a socket.
 */
public class Platform {
    public static final Platform platform = new Platform();

    static {
        // Loading the client class installs the library's internal accessor.
        try {
            // Without this, Internal.instance may still be null when configureTlsExtensions calls
            // apply.
            Class.forName(OkHttpClient.class.getName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public void configureTlsExtensions(ConnectionSpec spec, SSLSocket sslSocket, boolean isFallback) {
        // isFallback is passed through to the library, which adjusts the socket for a fallback
        // attempt.
        Internal.instance.apply(spec, sslSocket, isFallback);
    }
}
