/*
 * Records what an SSL session negotiated (the TLS version, the cipher suite and the peer and local
 * certificate lists) as a value that can only be built through get. Two handshakes compare equal
 * when all four fields match, and hashCode is derived from the same four fields.
 */
package unnamed;

import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import okhttp3.CipherSuite;
import okhttp3.TlsVersion;
import okhttp3.internal.Util;

public final class Handshake {
    private final TlsVersion tlsVersion;
    private final CipherSuite cipherSuite;
    private final List<Certificate> peerCertificates;
    private final List<Certificate> localCertificates;

    /**
     * Throws IllegalStateException when the session reports no cipher suite or no protocol. A peer
     * that was not verified, or a session with no local certificates, yields an empty list rather
     * than null, so both list fields are never null.
     */
    public static Handshake get(SSLSession session) {
        String str = session.getCipherSuite();
        if (str == null) {
            throw new IllegalStateException("cipherSuite == null");
        }
        CipherSuite suite = CipherSuite.forJavaName(str);
        String str2 = session.getProtocol();
        if (str2 == null) {
            throw new IllegalStateException("tlsVersion == null");
        }
        TlsVersion forJavaName = TlsVersion.forJavaName(str2);
        Certificate[] peerCertificates;
        try {
            peerCertificates = session.getPeerCertificates();
        } catch (SSLPeerUnverifiedException unused) {
            peerCertificates = null;
        }
        List<Certificate> immutableList = peerCertificates != null ? Util.immutableList(peerCertificates) : Collections.emptyList();
        Certificate[] localCertificates = session.getLocalCertificates();
        return new Handshake(forJavaName, suite, immutableList, localCertificates != null ? Util.immutableList(localCertificates) : Collections.emptyList());
    }

    private Handshake(TlsVersion tlsVersion, CipherSuite cipherSuite, List<Certificate> list, List<Certificate> list2) {
        this.tlsVersion = tlsVersion;
        this.cipherSuite = cipherSuite;
        this.peerCertificates = list;
        this.localCertificates = list2;
    }

    public CipherSuite cipherSuite() {
        return this.cipherSuite;
    }

    public List<Certificate> peerCertificates() {
        return this.peerCertificates;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof Handshake)) {
            return false;
        }
        Handshake handshake = (Handshake) obj;
        return this.tlsVersion.equals(handshake.tlsVersion) && this.cipherSuite.equals(handshake.cipherSuite) && this.peerCertificates.equals(handshake.peerCertificates) && this.localCertificates.equals(handshake.localCertificates);
    }

    @Override
    public int hashCode() {
        // This equals starting at 17 and folding in each field as h = h * 31 + field, because 527
        // is 17 * 31; the fields are folded in the same order that equals compares them.
        return (((((((this.tlsVersion.hashCode() + 527) * 31) + this.cipherSuite.hashCode()) * 31) + this.peerCertificates.hashCode()) * 31) + this.localCertificates.hashCode());
    }
}
