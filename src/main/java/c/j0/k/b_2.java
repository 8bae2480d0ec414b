package c.j0.k;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/**
 * Trust roots are indexed by subject, so a lookup is a map hit on the certificate's issuer plus
 * signature checks among the roots sharing that subject.
 */
public final class b_2 implements e
{
    public final Map<X500Principal, Set<X509Certificate>> a;

    /**
     * Equal certificates collapse in each set. Insertion order is kept, so when roots share a
     * subject the earliest one passed is tried first.
     */
    public b_2(X509Certificate... rootCert)
    {
        this.a = new LinkedHashMap<>();
        for (X509Certificate r : rootCert)
        {
            X500Principal subjectPrincipal = r.getSubjectX500Principal();
            Set<X509Certificate> mapCert = (Set) this.a.get(subjectPrincipal);
            if (mapCert == null)
            {
                mapCert = new LinkedHashSet(1);
                this.a.put(subjectPrincipal, mapCert);
            }

            mapCert.add(r);
        }
    }

    @Override
    public X509Certificate a(X509Certificate cert)
    {
        X500Principal issuer = cert.getIssuerX500Principal();

        Set subjectCertDN = (Set) this.a.get(issuer);
        if (subjectCertDN == null)
        {
            return null;
        } else
        {
            Iterator iterator = subjectCertDN.iterator();

            while (iterator.hasNext())
            {
                X509Certificate trustRoot = (X509Certificate) iterator.next();
                PublicKey publicKey = trustRoot.getPublicKey();

                // Any exception from verify, such as a wrong key, moves on to the next candidate.
                // If none verifies, the result is null.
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
        return other == this || other instanceof b_2 && ((b_2) other).a.equals(this.a);
    }

    @Override
    public int hashCode()
    {
        return this.a.hashCode();
    }
}
