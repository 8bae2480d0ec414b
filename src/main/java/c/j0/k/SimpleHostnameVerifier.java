/*
 * Decides whether a certificate's subject alternative names cover a host name. A literal IP
 * address is compared, ignoring case, against the certificate's IP address entries only. Any other
 * name is compared against its DNS entries, where a pattern may hold one leading wildcard covering
 * exactly one label. Both sides are lower-cased and given a trailing dot before comparing, so
 * "example.com" and "Example.com." match each other.
 */
package c.j0.k;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

/**
 * Simple hostname verifier that verifies subject alternative names
 */
public final class SimpleHostnameVerifier implements HostnameVerifier
{
    /**
     * The verifier holds no state, so this single shared instance can serve every caller.
     */
    public static final SimpleHostnameVerifier INSTANCE = new SimpleHostnameVerifier();

    /**
     * Returns the IP address entries (type 7) first and then the DNS entries (type 2), each group
     * in the certificate's own order.
     */
    public static List<String> allSubjectAltNames(X509Certificate certificate)
    {
        List<String> names = getSubjectAltNames(certificate, 7);
        List<String> subjectAltNames = getSubjectAltNames(certificate, 2);
        List<String> result = new ArrayList<>(names.size() + subjectAltNames.size());
        result.addAll(names);
        result.addAll(subjectAltNames);
        return result;
    }

    @Override
    public boolean verify(String hostname, SSLSession session)
    {
        try
        {
            // Only the first peer certificate, the leaf, is checked; an SSLException, such as for
            // an unverified peer, gives false.
            return this.verify(hostname, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e)
        {
            return false;
        }
    }

    /**
     * Collects the string values of entries whose general-name tag equals type. Entries that are
     * null, have fewer than two items or hold a null value are skipped. An empty list is returned
     * when the certificate has no such extension or it cannot be parsed.
     */
    public static List<String> getSubjectAltNames(X509Certificate certificate, int type)
    {
        List<String> result = new ArrayList<>();

        try
        {
            Collection<List<?>> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null)
            {
                return Collections.emptyList();
            } else
            {
                for (List<?> subjectAltName : subjectAltNames)
                {
                    if (subjectAltName != null && subjectAltName.size() >= 2)
                    {
                        Integer nameType = (Integer) subjectAltName.get(0);
                        if (nameType != null && nameType == type)
                        {
                            String nameString = (String) subjectAltName.get(1);
                            if (nameString != null)
                            {
                                result.add(nameString);
                            }
                        }
                    }
                }

                return result;
            }
        } catch (CertificateParsingException e)
        {
            return Collections.emptyList();
        }
    }

    public boolean verify(String hostname, X509Certificate certificate)
    {
        // IP addresses are matched against the IP entries (type 7)
        if (okhttp3.internal.Util.verifyAsIpAddress(hostname))
        {
            List<String> altNames = getSubjectAltNames(certificate, 7);
            int i = 0;

            for (int size = altNames.size(); i < size; ++i)
            {
                if (hostname.equalsIgnoreCase(altNames.get(i)))
                {
                    return true;
                }
            }

            return false;
        }

        // host names are matched against the DNS entries (type 2)
        String lowerHostname = hostname.toLowerCase(Locale.US);

        for (String altName : getSubjectAltNames(certificate, 2))
        {
            // A name that is empty, starts with a dot or ends in two dots, on either side, is
            // skipped, so such an entry can never match.
            if (lowerHostname != null && lowerHostname.length() != 0 &&
                    !lowerHostname.startsWith(".") && !lowerHostname.endsWith("..") &&
                    altName != null && altName.length() != 0 &&
                    !altName.startsWith(".") && !altName.endsWith(".."))
            {
                String host = lowerHostname;
                if (!host.endsWith("."))
                {
                    host = host + '.';
                }

                String pattern = altName;
                if (!pattern.endsWith("."))
                {
                    pattern = pattern + '.';
                }

                pattern = pattern.toLowerCase(Locale.US);
                if (!pattern.contains("*"))
                {
                    if (host.equals(pattern))
                    {
                        return true;
                    }
                    continue;
                }

                // Only a pattern starting with "*." and holding no other star qualifies, and a
                // bare "*." is refused; the length test rules out a host shorter than the pattern.
                if (pattern.startsWith("*.") &&
                        (pattern.indexOf('*', 1) == -1 &&
                                host.length() >= pattern.length() && !"*.".equals(pattern)))
                {
                    String suffix = pattern.substring(1);
                    if (host.endsWith(suffix))
                    {
                        int suffixStartIndexInHostname = host.length() - suffix.length();
                        if (suffixStartIndexInHostname <= 0 || host.lastIndexOf('.', suffixStartIndexInHostname - 1) == -1)
                        {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }
}
