/*
 * Apache SSLSocketFactory whose sockets come from its own TLS SSLContext instead of the parent's.
 * That context trusts servers through SystemTrustManager, offers no client keys and uses the
 * default random source, since the first and third init arguments are null. HttpFetcher registers
 * it for https on port 443.
 */
package com.fendelin;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {
    SSLContext sslContext;

    public TlsSocketFactory(final KeyStore truststore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        super(truststore);
        this.sslContext = SSLContext.getInstance("TLS");
        final SystemTrustManager trustManager = new SystemTrustManager(this);
        this.sslContext.init(null, new TrustManager[] {
            trustManager
        }, null);
    }

    /**
     * Returns an unconnected socket from the TLS context.
     */
    public Socket createSocket() throws IOException {
        return this.sslContext.getSocketFactory().createSocket();
    }

    /**
     * Layered socket over an existing connection, as used for proxies. Hostname checks come from
     * the verifier set on the factory, as in the parent.
     */
    public Socket createSocket(final Socket socket, final String host, final int port, final boolean autoClose) throws IOException {
        // On a name mismatch verify throws an IOException, so the layered socket is never returned
        // to the caller.
        final SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }
}
