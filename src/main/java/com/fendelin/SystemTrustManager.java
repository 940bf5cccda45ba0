/*
 * Wraps the platform's default X509 trust manager so that TlsSocketFactory can install it in its
 * own TLS context. The constructor initialises the default TrustManagerFactory with a null key
 * store, which selects the system's trusted certificates, and keeps the first X509TrustManager it
 * returns. Each check then forwards unchanged to that manager.
 */
package com.fendelin;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class SystemTrustManager implements X509TrustManager {
	final TlsSocketFactory factory;
	private final X509TrustManager systemManager;
	
	SystemTrustManager(final TlsSocketFactory factory) throws NoSuchAlgorithmException, KeyStoreException {
		this.factory = factory;
		// Delegates certificate checks to the platform's trusted CAs
		final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagerFactory.init((KeyStore) null);
		X509TrustManager found = null;
		for (final TrustManager manager : trustManagerFactory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				found = (X509TrustManager) manager;
				break;
			}
		}
		// Without an X509 manager there is nothing to delegate to, so construction fails and
		// TlsSocketFactory's constructor throws in turn.
		if (found == null) {
			throw new KeyStoreException("No X509TrustManager available");
		}
		systemManager = found;
	}
	
	public void checkClientTrusted(final X509Certificate[] chain,
			final String authType) throws CertificateException {
		systemManager.checkClientTrusted(chain, authType);
	}
	
	public void checkServerTrusted(final X509Certificate[] chain,
			final String authType) throws CertificateException {
		systemManager.checkServerTrusted(chain, authType);
	}
	
	public X509Certificate[] getAcceptedIssuers() {
		return systemManager.getAcceptedIssuers();
	}
}
