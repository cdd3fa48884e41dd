/*
 * Builds TLS helpers that use the platform's default certificate and hostname checks: an X509
 * trust manager from the default TrustManagerFactory, a TLS socket factory built on that manager,
 * and a hostname verifier that hands each call to HttpsURLConnection's default.
 */
package com.hyphenate.easeui;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLSocketFactoryUtils {

    /**
     * 创建安全套接字
     */
    public static SSLSocketFactory createSSLSocketFactory() {
        // Stays null if getting or initialising the TLS context throws, because the exception is
        // swallowed.
        SSLSocketFactory ssfFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered.
            sc.init(null, new TrustManager[]{createTrustAllManager()}, new SecureRandom());

            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {

        }

        return ssfFactory;
    }

    /**
     * 创建使用系统默认证书校验的管理器
     */
    public static X509TrustManager createTrustAllManager() {
        X509TrustManager trustAllManager = null;

        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            tmf.init((KeyStore) null);
            // The first X509 manager found is returned; the result is null if none exists or
            // lookup throws.
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustAllManager = (X509TrustManager) tm;
                    break;
                }
            }
        } catch (Exception e) {

        }

        return trustAllManager;
    }

    /**
     * 创建一个使用系统默认校验的HostnameVerifier
     * 注意该类实现的是HostnameVerifier接口
     */
    public static class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            // The default verifier is fetched on every call, so a later change to it takes effect
            // here.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    }
}
