/*
 * Indexes trusted CA certificates by subject name, so that a certificate's issuer can be looked up
 * directly. A match is then confirmed by verifying the certificate's signature with each
 * candidate's public key. Certificates that share a subject are kept together and tried in the
 * order they were passed in.
 */
package c.j0.k;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class BasicTrustRootIndex implements TrustRootIndex
{
    /**
     * Insertion-ordered map; each per-subject set drops equal duplicates, and equals and hashCode
     * compare this map.
     */
    public final Map<X500Principal, Set<X509Certificate>> subjectToCaCerts;

    public BasicTrustRootIndex(X509Certificate... rootCert)
    {
        this.subjectToCaCerts = new LinkedHashMap<>();
        for (X509Certificate r : rootCert)
        {
            X500Principal subjectPrincipal = r.getSubjectX500Principal();
            Set<X509Certificate> mapCert = this.subjectToCaCerts.get(subjectPrincipal);
            if (mapCert == null)
            {
                mapCert = new LinkedHashSet<>(1);
                this.subjectToCaCerts.put(subjectPrincipal, mapCert);
            }

            mapCert.add(r);
        }
    }

    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate cert)
    {
        X500Principal issuer = cert.getIssuerX500Principal();

        // When no CA has that subject, null is returned without any signature check.
        Set<X509Certificate> subjectCaCerts = this.subjectToCaCerts.get(issuer);
        if (subjectCaCerts == null)
        {
            return null;
        } else
        {
            Iterator<X509Certificate> iterator = subjectCaCerts.iterator();

            while (iterator.hasNext())
            {
                X509Certificate trustRoot = iterator.next();
                PublicKey publicKey = trustRoot.getPublicKey();

                // Any verification failure is swallowed so the next candidate with the same
                // subject is tried; null comes back only when none verifies.
                try
                {
                    cert.verify(publicKey);
                    return trustRoot;
                } catch (Exception e)
                {
                }
            }

            return null;
        }
    }

    @Override
    public boolean equals(Object other)
    {
        return other == this || other instanceof BasicTrustRootIndex && ((BasicTrustRootIndex) other).subjectToCaCerts.equals(this.subjectToCaCerts);
    }

    @Override
    public int hashCode()
    {
        return this.subjectToCaCerts.hashCode();
    }
}
