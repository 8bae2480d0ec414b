package c.j0.k;

import java.security.cert.X509Certificate;

/**
 * Source of trust anchors that BasicCertificateChainCleaner uses to end a chain.
 */
public interface TrustRootIndex
{
    /**
     * Return the trust anchor for {@code cert}, or {@code null} if it cannot be found
     */
    public X509Certificate findByIssuerAndSignature(X509Certificate cert);
}
