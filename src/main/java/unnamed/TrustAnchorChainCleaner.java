package unnamed;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/** A basic {@link CertificateChainCleaner} that uses a {@link TrustRootIndex}. */
public final class TrustAnchorChainCleaner extends CertificateChainCleaner {
  private static final int MAX_SIGNERS = 9;
  private final TrustRootIndex trustRootIndex;
  public TrustAnchorChainCleaner(TrustRootIndex trustRootIndex) {
    this.trustRootIndex = trustRootIndex;
  }
  @Override public List<Certificate> clean(List<Certificate> chain, String hostname)
      throws SSLPeerUnverifiedException {
    Deque<Certificate> queue = new ArrayDeque<>(chain);
    List<Certificate> result = new ArrayList<>();
    result.add(queue.removeFirst());
    boolean foundTrustedCertificate = false;
    followUpEdges:
    for (int c = 0; c < MAX_SIGNERS; c++) {
      X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
      X509Certificate trustedCert = trustRootIndex.findTrustRoot(toVerify);
      if (trustedCert != null) {
        if (result.size() > 1 || !toVerify.equals(trustedCert)) {
          result.add(trustedCert); // Append the new certificate.
        }
        if (verifySignedBy(trustedCert, trustedCert)) {
          return result; // The last certificate is self-signed.
        }
        foundTrustedCertificate = true;
        continue;
      }
      Iterator<Certificate> queueIterator = queue.iterator();
      while (queueIterator.hasNext()) {
        X509Certificate signingCert = (X509Certificate) queueIterator.next();
        if (verifySignedBy(toVerify, signingCert)) {
          queueIterator.remove();
          result.add(signingCert); // Append the new certificate.
          continue followUpEdges;
        }
      }
      // No signer left in the chain: accept it only if a trusted certificate was already found.
      if (!foundTrustedCertificate) {
        throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
      }
      return result;
    }
    throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
  }
  private boolean verifySignedBy(X509Certificate toVerify, X509Certificate signingCert) {
    if (!toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) return false;
    try {
      toVerify.verify(signingCert.getPublicKey());
    } catch (GeneralSecurityException verifyFailed) {
      return false;
    }
    return true;
  }
  @Override public int hashCode() {
    return trustRootIndex.hashCode();
  }
  @Override public boolean equals(Object other) {
    if (other == this) return true;
    return other instanceof TrustAnchorChainCleaner
        && ((TrustAnchorChainCleaner) other).trustRootIndex.equals(trustRootIndex);
  }
}
