/*
 * Checks, under Robolectric, the TLS helpers in HttpsCertificate: the SSLParams built from the
 * app's two raw PKCS12 keystores, the SSLParams built from caller-given certificate streams, and
 * the hostname verifier built from a list of names. Each trust manager is checked both ways,
 * accepting one certificate and rejecting the other, so a trust manager that accepted everything
 * would fail. certificate() loads a certificate from a raw resource, and assertRejected() counts
 * an expected CertificateException as a pass.
 */
package com.callatro.stb.elinkcast.http;

import android.content.Context;

import com.callatro.stb.elinkcast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.X509TrustManager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class HttpsCertificateTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void factoriesTrustTheirCertificatesAndTheVerifierOnlyItsNames() throws Exception {
        // Both certificates are taken from the raw keystores themselves, so the test needs no
        // separate certificate files.
        X509Certificate server = certificate(R.raw.server_pwd);
        X509Certificate client = certificate(R.raw.client_pwd);

        // From the two raw keystores: the server keystore's certificate is trusted.
        HttpsCertificate.SSLParams raw = HttpsCertificate.getSocketFactory(context);
        assertNotNull(raw.sSLSocketFactory);
        // checkServerTrusted returns normally for a trusted chain and throws CertificateException
        // otherwise; "RSA" is the auth type argument.
        raw.trustManager.checkServerTrusted(new X509Certificate[]{server}, "RSA");
        assertRejected(raw.trustManager, client);

        // From a given certificate: that one is trusted.
        HttpsCertificate.SSLParams given = HttpsCertificate.getSslSocketFactory(
                new InputStream[]{new ByteArrayInputStream(client.getEncoded())}, null, null);
        assertNotNull(given.sSLSocketFactory);
        // The same pair in reverse: now the client certificate passes and the server one is
        // rejected, so trust here comes from the given stream and not from the raw keystores.
        given.trustManager.checkServerTrusted(new X509Certificate[]{client}, "RSA");
        assertRejected(given.trustManager, server);

        HostnameVerifier verifier = HttpsCertificate.getHostnameVerifier(new String[]{"stb.example", "cloud.example"});
        // Matching ignores case, so "CLOUD.example" passes against "cloud.example"; with a null
        // session the decision rests on the host name alone.
        assertTrue(verifier.verify("CLOUD.example", null));
        assertFalse(verifier.verify("other.example", null));
    }

    private X509Certificate certificate(int rawRes) throws Exception {
        // The keystores are PKCS12, and load throws if the password does not open the file.
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = context.getResources().openRawResource(rawRes)) {
            store.load(in, "KEY_STORE_PASSWORD_PLACEHOLDER".toCharArray());
        }
        // Uses the first alias only; with several entries, the order of aliases() decides which
        // certificate comes back.
        return (X509Certificate) store.getCertificate(store.aliases().nextElement());
    }

    private static void assertRejected(X509TrustManager trustManager, X509Certificate certificate) {
        try {
            trustManager.checkServerTrusted(new X509Certificate[]{certificate}, "RSA");
            // Reached only when the certificate was accepted; the message names its subject so the
            // failure shows which one.
            fail("trusted " + certificate.getSubjectX500Principal());
        } catch (CertificateException expected) {
        }
    }
}
