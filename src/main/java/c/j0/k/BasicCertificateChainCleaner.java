/*
 * Rebuilds a peer's certificate chain by walking upward from the leaf. At each step it first asks
 * the TrustRootIndex for a trusted issuer. Failing that, it searches the certificates the peer
 * sent for one whose subject matches the current issuer and whose key verifies its signature. Peer
 * certificates are taken from a queue, so each is used at most once. The walk stops at a
 * self-signed trust root, when no candidate is left, or after nine steps. verifySignature is the
 * shared issuer-name and signature test, used both for the search and for the self-signed check.
 */
package c.j0.k;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.internal.tls.CertificateChainCleaner;

/**
 * Rebuilds the peer's chain as links from the leaf up to a trust anchor from the TrustRootIndex. It
 * follows issuer and signature matches, not the order the peer sent.
 */
public final class BasicCertificateChainCleaner extends CertificateChainCleaner
{
    /**
     * Source of trusted certificates and the sole basis of equals and hashCode, so two cleaners
     * over equal indexes compare equal.
     */
    public final TrustRootIndex trustRootIndex;

    public BasicCertificateChainCleaner(TrustRootIndex trustRootIndex)
    {
        this.trustRootIndex = trustRootIndex;
    }

    @Override
    public List<Certificate> clean(List<Certificate> chain, String host) throws SSLPeerUnverifiedException
    {
        // Holds the peer certificates still available as intermediates; every element must be an
        // X509Certificate, and an empty chain makes removeFirst throw NoSuchElementException.
        Deque<X509Certificate> queue = new ArrayDeque(chain);
        List<Certificate> result = new ArrayList<>();
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;

        for (int c = 0; c < 9; ++c)
        {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
            X509Certificate trustedCert = this.trustRootIndex.findByIssuerAndSignature(toVerify);
            if (trustedCert != null)
            {
                // When the leaf is itself a trust root it is already in the result, so it is not
                // added a second time.
                if (result.size() > 1 || !toVerify.equals(trustedCert))
                {
                    result.add(trustedCert);
                }

                // a self-signed trusted certificate ends the chain
                if (this.verifySignature(trustedCert, trustedCert))
                {
                    return result;
                }

                // A trusted certificate that is not self-signed does not end the walk; this flag
                // lets a later dead end return the chain so far instead of failing.
                foundTrustedCertificate = true;
            } else
            {
                Iterator<X509Certificate> iterator = queue.iterator();

                X509Certificate cert;
                do
                {
                    if (!iterator.hasNext())
                    {
                        if (foundTrustedCertificate)
                        {
                            return result;
                        }

                        throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                    }

                    cert = iterator.next();
                } while (!this.verifySignature(toVerify, cert));

                // Removing the match keeps it from being picked again, which stops loops between
                // certificates that name each other as issuer.
                iterator.remove();
                result.add(cert);
            }
        }

        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    @Override
    public boolean equals(Object other)
    {
        return other == this || other instanceof BasicCertificateChainCleaner && ((BasicCertificateChainCleaner) other).trustRootIndex.equals(this.trustRootIndex);
    }

    @Override
    public int hashCode()
    {
        return this.trustRootIndex.hashCode();
    }

    public final boolean verifySignature(X509Certificate toVerify, X509Certificate signingRoot)
    {
        // The name comparison runs before the costlier signature check, and any verification
        // failure is reported as false rather than thrown.
        if (!toVerify.getIssuerDN().equals(signingRoot.getSubjectDN()))
        {
            return false;
        } else
        {
            try
            {
                toVerify.verify(signingRoot.getPublicKey());
                return true;
            } catch (GeneralSecurityException e)
            {
                return false;
            }
        }
    }
}
