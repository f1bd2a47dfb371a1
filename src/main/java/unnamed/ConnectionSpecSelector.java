package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

import okhttp3.ConnectionSpec;

/**
 * Selects the configuration for an HTTPS connection, initialized by the ConnectionSpecs remaining
 * to be tried, and whether or not a fallback is being attempted.
 */
public final class ConnectionSpecSelector {
    /**
     * List order is preference order. nextIndex is the first spec not yet tried.
     */
    private final List<ConnectionSpec> connectionSpecs;
    private int nextIndex = 0;
    private boolean isFallback;
    private boolean retryable;

    public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    /**
     * Configures the supplied {@link SSLSocket} using an appropriate {@link ConnectionSpec}.
     *
     * @return the selected {@link ConnectionSpec}.
     * @throws UnknownServiceException if no compatible connection specs are available.
     */
    public ConnectionSpec selectConnectionSpec(SSLSocket sslSocket) throws IOException {
        ConnectionSpec tlsConfiguration = null;
        // Starting at nextIndex makes each retry skip specs already used. The match found moves
        // nextIndex just past it.
        for (int i = nextIndex, size = connectionSpecs.size(); i < size; i++) {
            ConnectionSpec connectionSpec = connectionSpecs.get(i);
            if (connectionSpec.isCompatible(sslSocket)) {
                tlsConfiguration = connectionSpec;
                nextIndex = i + 1;
                break;
            }
        }

        // Reached on a first attempt with no usable spec, and also on a retry once every remaining
        // spec is used up.
        if (tlsConfiguration == null) {
            // This may be the first time a connection has been attempted and the socket does not support
            // any the required protocols, or it may be a retry (but one that does not have any remaining
            // protocols to attempt).
            throw new UnknownServiceException(
                    "Unable to find acceptable protocols. isFallback=" + isFallback
                            + ", modes=" + connectionSpecs
                            + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
        }

        // Checked after nextIndex has moved, so it looks only at specs later than the chosen one.
        // isRecoverable relies on it.
        retryable = existsCompatibleSpec(sslSocket);
        // isFallback is false for the first attempt and true after any isRecoverable call.
        Platform.platform.configureTlsExtensions(tlsConfiguration, sslSocket, isFallback);

        return tlsConfiguration;
    }

    /**
     * Reports whether the provided IOException is worth retrying with a different connection spec.
     */
    public boolean isRecoverable(IOException e) {
        // Any further attempt is a fallback.
        isFallback = true;

        // isFallback is set before this check, so even a failure that is not recoverable marks the
        // next attempt as a fallback.
        if (!retryable) {
            return false;
        }

        // If there was a protocol problem, don't recover.
        if (e instanceof ProtocolException) {
            return false;
        }

        // If there was an interruption or timeout, don't recover.
        if (e instanceof InterruptedIOException) {
            return false;
        }

        // Look for known client-side or negotiation errors that are unlikely to be fixed by trying
        // again with a different connection spec.
        if (e instanceof SSLHandshakeException) {
            // If the problem was a CertificateException, do not retry.
            if (e.getCause() instanceof CertificateException) {
                return false;
            }
        }
        if (e instanceof SSLPeerUnverifiedException) {
            return false;
        }

        // Handshake and protocol failures may succeed with a different ConnectionSpec.
        return e instanceof SSLHandshakeException
                || e instanceof SSLProtocolException;
    }

    /**
     * Returns {@code true} if any of the remaining connection specs is compatible with the socket.
     */
    private boolean existsCompatibleSpec(SSLSocket socket) {
        // With specs [A, B, C] and A chosen, nextIndex is 1, so only B and C are checked.
        for (int i = nextIndex; i < connectionSpecs.size(); i++) {
            if (connectionSpecs.get(i).isCompatible(socket)) {
                return true;
            }
        }
        return false;
    }
}
