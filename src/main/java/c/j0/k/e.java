package c.j0.k;

import java.security.cert.X509Certificate;

/**
 * Source of trust anchors that a_2 uses to end a chain.
 */
public interface e
{
    /**
     * Return the trust anchor for {@code cert},or {@code null} if it cannot be found
     */
    public X509Certificate a(X509Certificate cert);
}
