/*
 * Drives ConnectionSpecSelector through a list of four specs: TLS 1.3, cleartext, TLS 1.2 and TLS
 * 1.0. Each selectConnectionSpec call takes the next spec that suits the socket and narrows the
 * socket's enabled protocols. isRecoverable reports whether a failure is worth retrying, judged by
 * whether a later compatible spec remains. Once none is left, selection throws
 * UnknownServiceException.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocket;

import okhttp3.ConnectionSpec;
import okhttp3.TlsVersion;

/** OkHttp fragment: TLS spec fallback after a failed handshake. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionSpecSelectorTest {

    /**
     * Each attempt needs a fresh, unconnected socket from the default SSL context, as after a
     * failed handshake.
     */
    private static SSLSocket newSocket() throws Exception {
        return (SSLSocket) SSLContext.getDefault().getSocketFactory().createSocket();
    }

    @Test
    public void fallsBackToTheNextCompatibleSpecThenGivesUp() throws Exception {
        ConnectionSpec tls13 = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_3).build();
        ConnectionSpec tls12 = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2).build();
        // TLS 1.0 is not enabled on this platform's sockets, so the last spec never matches.
        ConnectionSpecSelector selector = new ConnectionSpecSelector(Arrays.asList(tls13, ConnectionSpec.CLEARTEXT, tls12,
                new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_0).build()));

        SSLSocket first = newSocket();
        // The first compatible spec is TLS 1.3, and only TLSv1.3 stays enabled on the socket.
        assertSame(tls13, selector.selectConnectionSpec(first));
        assertArrayEquals(new String[]{"TLSv1.3"}, first.getEnabledProtocols());
        // A ProtocolException is not retried, even though more specs remain.
        assertFalse(selector.isRecoverable(new ProtocolException()));
        // A handshake failure is retried while the TLS 1.2 spec is still ahead.
        assertTrue(selector.isRecoverable(new SSLHandshakeException("closed")));

        // CLEARTEXT is passed over for a TLS socket, so the next spec returned is TLS 1.2.
        assertSame(tls12, selector.selectConnectionSpec(newSocket()));
        // Only the TLS 1.0 spec remains, and it cannot match, so the same failure is no longer
        // retried.
        assertFalse(selector.isRecoverable(new SSLHandshakeException("closed")));
        try {
            selector.selectConnectionSpec(newSocket());
            fail();
        } catch (UnknownServiceException expected) {
            // No spec is left to try.
        }
    }
}
