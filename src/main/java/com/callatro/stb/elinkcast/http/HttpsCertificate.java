/*
 * Prepares TLS settings for HTTPS clients and returns them as an SSLParams pair of socket factory
 * and trust manager. getSslSocketFactory builds trust from caller-given X.509 certificate streams
 * and an optional BKS client key store, falling back to the platform trust store when no
 * certificates load; getSocketFactory loads two PKCS12 stores from raw resources, one as server
 * trust and one as client key. Both wrap the local trust in MyTrustManager, which asks the
 * platform trust store first and the local one second. getHostnameVerifier builds a verifier that
 * checks names against a fixed list.
 */
package com.callatro.stb.elinkcast.http;

import android.content.Context;

import com.callatro.stb.elinkcast.R;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsCertificate {
    private static final String CLIENT_PRI_KEY = "client_bks.bks";//客户端私钥
    private static final String KEY_STORE_TYPE_BKS = "BKS";
    private static final String KEY_STORE_PASSWORD = "KEY_STORE_PASSWORD_PLACEHOLDER";
    private static final String PROTOCOL_TYPE = "TLS";

    private static final String TRUSTSTORE_PUB_KEY = "server_bks.bks";//服务器证书
    private static final String KEY_STORE_TRUST_PASSWORD = "KEY_STORE_PASSWORD_PLACEHOLDER";

    /**
     * A null KeyStore makes the factory use the platform's default trusted certificates; the first
     * X509 manager among its results is returned.
     */
    private static X509TrustManager platformTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        return chooseTrustManager(trustManagerFactory.getTrustManagers());
    }

    /**
     * Returns the first X509TrustManager in array order, or null when the array is empty or holds
     * none.
     */
    private static X509TrustManager chooseTrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    /**
     * The returned verifier accepts a host name equal to any entry, ignoring case, so {"HostA"}
     * accepts "hosta" but not "sub.hosta", and an empty array rejects every name. The array is
     * held by reference, so later changes to it change what is accepted.
     */
    public static HostnameVerifier getHostnameVerifier(final String[] verifies) {
        HostnameVerifier hostnameVerifier = new HostnameVerifier() {

            @Override
            public boolean verify(String hostname, SSLSession session) {
                boolean ret = false;
                for (String host : verifies) {
                    if (host.equalsIgnoreCase(hostname)) {
                        ret = true;
                    }
                }
                return ret;
            }
        };

        return hostnameVerifier;
    }

    private static final String KEY_STORE_TYPE_P12 = "PKCS12";
    private static final String CERTIFICATE_FORMAT = "X509";

    /**
     * Plain holder; both fields stay null when getSocketFactory fails.
     */
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * Security exceptions come back as AssertionError, an unchecked Error; failures inside the two
     * prepare helpers never reach here, they only yield null.
     */
    public static SSLParams getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        SSLParams sslParams = new SSLParams();

        try {
            // Null trust managers mean no certificate loaded, which selects platform trust below;
            // null key managers mean no client key store, which SSLContext.init accepts.
            TrustManager[] trustManagers = prepareTrustManager(certificates);
            KeyManager[] keyManagers = prepareKeyManager(bksFile, password);
            SSLContext sslContext = SSLContext.getInstance(PROTOCOL_TYPE);
            X509TrustManager trustManager;
            if (trustManagers != null) {
                trustManager = new MyTrustManager(chooseTrustManager(trustManagers));
            } else {
                trustManager = platformTrustManager();
            }

            // A null SecureRandom lets SSLContext use its default randomness source.
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = trustManager;

            return sslParams;
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        } catch (KeyManagementException ex) {
            throw new AssertionError(ex);
        } catch (KeyStoreException ex) {
            throw new AssertionError(ex);
        }
    }

    /**
     * Any checked failure while loading stores or building managers is logged and swallowed, so
     * the returned SSLParams then has null fields and callers must check them. openRawResource
     * runs before the try, so a missing raw resource throws an unchecked exception to the caller
     * instead.
     */
    public static SSLParams getSocketFactory(Context context) {
        SSLParams sslParams = new SSLParams();
            InputStream serverfileinputstream = context.getResources().openRawResource(R.raw.server_pwd);
            InputStream clientfileinputstream = context.getResources().openRawResource(R.raw.client_pwd);
            try {
                SSLContext sslContext = SSLContext.getInstance(PROTOCOL_TYPE);
                KeyStore serverKeyStore = KeyStore.getInstance(KEY_STORE_TYPE_P12);
                KeyStore clientKeyStore = KeyStore.getInstance(KEY_STORE_TYPE_P12);
                // Both stores are opened with the same password constant, and the client key is
                // recovered with it too, so store and key passwords must all match it.
                serverKeyStore.load(serverfileinputstream, KEY_STORE_PASSWORD.toCharArray());
                clientKeyStore.load(clientfileinputstream, KEY_STORE_PASSWORD.toCharArray());
                serverfileinputstream.close();
                clientfileinputstream.close();

                TrustManagerFactory trustManagerFactory = TrustManagerFactory
                        .getInstance(TrustManagerFactory.getDefaultAlgorithm());

                // Every certificate in the server store becomes a trust anchor; the client store
                // supplies the key and certificate presented when a server asks for one.
                trustManagerFactory.init(serverKeyStore);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory
                        .getDefaultAlgorithm());
                keyManagerFactory.init(clientKeyStore, KEY_STORE_PASSWORD.toCharArray());
                KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();
                X509TrustManager trustManager;
                if (trustManagers != null) {
                    trustManager = new MyTrustManager(chooseTrustManager(trustManagers));
                } else {
                    trustManager = platformTrustManager();
                }

                // Unlike getSslSocketFactory, this passes a fresh SecureRandom instead of null.
                sslContext.init(keyManagers, new TrustManager[]{trustManager}, new SecureRandom());
                sslParams.sSLSocketFactory = sslContext.getSocketFactory();
                sslParams.trustManager = trustManager;

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Logger.e(e.toString());
            } catch (KeyStoreException e) {
                e.printStackTrace();
                Logger.e(e.toString());
            } catch (CertificateException e) {
                e.printStackTrace();
                Logger.e(e.toString());
            } catch (UnrecoverableKeyException e) {
                e.printStackTrace();
                Logger.e(e.toString());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Logger.e(e.toString());
            } catch (IOException e) {
                e.printStackTrace();
                Logger.e(e.toString());
            }

        return sslParams;
    }

    /**
     * Returns null when either argument is null or any step throws; the same password unlocks the
     * BKS store and the key in it, and a mismatch ends in UnrecoverableKeyException, which is
     * printed and also gives null.
     */
    private static KeyManager[] prepareKeyManager(InputStream bksFile, String password) {
        try {
            if (bksFile == null || password == null)
                return null;
            KeyStore clientKeys = KeyStore.getInstance(KEY_STORE_TYPE_BKS);
            clientKeys.load(bksFile, password.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory
                    .getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(clientKeys, password.toCharArray());
            return keyManagerFactory.getKeyManagers();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Builds an empty in-memory store of the default type, adds each stream's certificate under
     * its position as alias ("0", "1", ...), and derives trust managers from it. Null or zero
     * streams, or any parse failure, give null, which makes getSslSocketFactory use platform trust
     * rather than a partial set.
     */
    private static TrustManager[] prepareTrustManager(InputStream... certificates) {

        try {
            if (certificates == null || certificates.length <= 0) return null;
            CertificateFactory certificateFactory = CertificateFactory
                    .getInstance("X.509");
            KeyStore keyStore = KeyStore
                    .getInstance(KeyStore.getDefaultType());
            // load(null) initialises a new empty store; entries cannot be added before it.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory
                        .generateCertificate(certificate));

                // Each stream is closed right after its certificate is parsed, so callers must not
                // reuse the streams they passed in.
                try {
                    if (certificate != null)
                        certificate.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory
                    .getTrustManagers();
            return trustManagers;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Delegates to the default verifier of HttpsURLConnection, so it accepts exactly the names
     * that verifier accepts.
     */
    public static class UnSafeHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    /**
     * Accepts a server chain if either the platform trust store or the local store accepts it;
     * both factory methods install it as the only trust manager of their SSLContext.
     */
    private static class MyTrustManager implements X509TrustManager {
        private X509TrustManager defaultTrustManager;
        private X509TrustManager localTrustManager;

        /**
         * Loads the platform default trust store afresh on every construction.
         */
        private MyTrustManager(X509TrustManager localTrustManager) throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            defaultTrustManager = chooseTrustManager(trustManagerFactory.getTrustManagers());
            this.localTrustManager = localTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Platform trust is tried first; only on CertificateException is the local store
            // asked, and its exception is the one thrown. E.g. a chain from a public CA passes at
            // once, while a self-signed server certificate held only in the local store fails the
            // first check and passes the second.
            try {
                defaultTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException ce) {
                localTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
