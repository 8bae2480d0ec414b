/*
 * Tests the TLS helpers with certificates built by okhttp's HeldCertificate.
 * SimpleHostnameVerifier is checked against DNS and IP subject alternative names.
 * BasicCertificateChainCleaner, backed by a BasicTrustRootIndex, is checked on a chain sent out of
 * order and on a chain that is too long.
 */
package c.j0.k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.CertificateChainCleaner;
import okhttp3.tls.HeldCertificate;

import org.junit.Test;

public class TlsTest {

    /**
     * Builds a CA certificate, self-signed when issuer is null, that allows up to 20 intermediate
     * CAs below it.
     */
    static HeldCertificate ca(String name, HeldCertificate issuer) {
        HeldCertificate.Builder builder = new HeldCertificate.Builder().commonName(name).certificateAuthority(20);
        return (issuer == null ? builder : builder.signedBy(issuer)).build();
    }

    /**
     * HeldCertificate stores names that look like IP addresses as IP entries and all other names
     * as DNS entries. This is how the tests reach both branches of the verifier.
     */
    static X509Certificate withNames(String... names) {
        HeldCertificate.Builder builder = new HeldCertificate.Builder().commonName("server");
        for (String name : names) {
            builder.addSubjectAlternativeName(name);
        }
        return builder.build().certificate();
    }

    @Test
    public void hostNamesMatchTheDnsEntries() {
        X509Certificate certificate = withNames("example.com", "*.example.org", "f*.example.net", "*.*.example.info");
        assertTrue(SimpleHostnameVerifier.INSTANCE.verify("example.com", certificate));
        assertTrue(SimpleHostnameVerifier.INSTANCE.verify("EXAMPLE.com", certificate));
        assertTrue("trailing dot", SimpleHostnameVerifier.INSTANCE.verify("example.com.", certificate));
        assertFalse(SimpleHostnameVerifier.INSTANCE.verify("example.net", certificate));

        assertTrue(SimpleHostnameVerifier.INSTANCE.verify("a.example.org", certificate));
        // The pattern "*.example.org." leaves the suffix ".example.org." starting at index 3 of
        // "a.b.example.org.". The dot at index 1, before the suffix, rules the match out.
        assertFalse("one label only", SimpleHostnameVerifier.INSTANCE.verify("a.b.example.org", certificate));
        // The host "example.org." is shorter than the pattern "*.example.org.", so the length
        // check fails.
        assertFalse("not the bare domain", SimpleHostnameVerifier.INSTANCE.verify("example.org", certificate));
        assertFalse("only as the whole leftmost label", SimpleHostnameVerifier.INSTANCE.verify("foo.example.net", certificate));
        // The second asterisk in "*.*.example.info." disqualifies the pattern before any suffix is
        // tested.
        assertFalse(SimpleHostnameVerifier.INSTANCE.verify("a.b.example.info", certificate));
    }

    @Test
    public void ipAddressesMatchOnlyTheIpEntries() {
        X509Certificate certificate = withNames("127.0.0.1", "*.0.0.2");
        assertTrue(SimpleHostnameVerifier.INSTANCE.verify("127.0.0.1", certificate));
        assertFalse(SimpleHostnameVerifier.INSTANCE.verify("127.0.0.3", certificate));
        assertFalse("never a DNS entry", SimpleHostnameVerifier.INSTANCE.verify("127.0.0.2", certificate));
    }

    @Test
    public void anUnverifiedPeerFailsTheSession() {
        // The proxy throws SSLPeerUnverifiedException, which is an SSLException, from every
        // method. So getPeerCertificates fails and verify returns false.
        SSLSession session = (SSLSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SSLSession.class},
                (proxy, method, args) -> {
                    throw new SSLPeerUnverifiedException("unverified");
                });
        assertFalse(SimpleHostnameVerifier.INSTANCE.verify("example.com", session));
    }

    @Test
    public void theChainIsRebuiltFromTheLeafToTheTrustedRoot() throws Exception {
        HeldCertificate root = ca("root", null);
        HeldCertificate intermediate = ca("intermediate", root);
        HeldCertificate leaf = new HeldCertificate.Builder().commonName("leaf").signedBy(intermediate).build();
        CertificateChainCleaner cleaner = new BasicCertificateChainCleaner(new BasicTrustRootIndex(root.certificate()));

        // The leaf's issuer is not in the index, so the queue is searched and the intermediate is
        // taken. For the intermediate, the index then finds the self-signed root and the walk
        // ends.
        List<Certificate> sent = Arrays.asList(leaf.certificate(), root.certificate(), intermediate.certificate());
        assertEquals(Arrays.asList(leaf.certificate(), intermediate.certificate(), root.certificate()),
                cleaner.clean(sent, "example.com"));

        // With another root in the index, the intermediate and then the peer's root are taken from
        // the queue. The root's own issuer is not in the index and the queue is then empty, so the
        // cleaner throws.
        CertificateChainCleaner untrusting = new BasicCertificateChainCleaner(new BasicTrustRootIndex(ca("other root", null).certificate()));
        try {
            untrusting.clean(sent, "example.com");
            fail();
        } catch (SSLPeerUnverifiedException expected) {
            assertTrue(expected.getMessage().startsWith("Failed to find a trusted cert"));
        }
    }

    @Test
    public void aChainOfMoreThanNineSignersIsTooLong() {
        HeldCertificate root = ca("root", null);
        List<Certificate> sent = new ArrayList<>();
        HeldCertificate issuer = root;
        // The chain is sent leaf first, then each intermediate in turn up toward the root. Each of
        // the nine passes takes one intermediate from the queue, so the last one, signed by the
        // root, is still queued when the loop ends.
        for (int i = 0; i < 10; i++) {
            issuer = ca("intermediate " + i, issuer);
            sent.add(0, issuer.certificate());
        }
        sent.add(0, new HeldCertificate.Builder().commonName("leaf").signedBy(issuer).build().certificate());
        try {
            new BasicCertificateChainCleaner(new BasicTrustRootIndex(root.certificate())).clean(sent, "example.com");
            fail();
        } catch (SSLPeerUnverifiedException expected) {
            assertTrue(expected.getMessage().startsWith("Certificate chain too long"));
        }
    }
}
