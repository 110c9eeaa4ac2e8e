/*
 * Builds a TLS socket factory that trusts exactly the certificates passed in. Each stream is
 * parsed as an X.509 certificate, stored in an empty in-memory KeyStore, and then closed. The
 * store backs a TrustManagerFactory whose managers initialise the SSLContext. Any failure is
 * printed and null is returned, so callers must check for null.
 */
package com.mirorix.sj.RetrofitManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

class OKHttpsManager {
    public static SSLSocketFactory getCertificates(InputStream... certificates) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // KeyStore 实例化方法有多种，使用默认类型获取其中一种
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // KeyStore 本来是要“load”一些数据后才能使用的，但我们这些都不要，所以传 null
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases come from a running counter, so entries never collide; with three
                // streams, they are "0", "1" and "2".
                keyStore.setCertificateEntry(Integer.toString(index++),
                        certificateFactory.generateCertificate(certificate));
                if (certificate != null) {
                    try {
                        certificate.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // 通过 keyStore 初始化 SSLContext，使 SSLContext 信任相关服务器
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            // trustManagerFactory.getTrustManagers() 会把 keyStore 中的所有证书都信任了
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            // No key managers were given, so sockets from this factory present no client
            // certificate.
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
