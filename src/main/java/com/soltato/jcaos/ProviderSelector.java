package com.soltato.jcaos;

import com.soltato.jcaos.jce.provider.JCAOSProvider;

import java.security.Provider;
import java.security.Security;

/**
 * Picks the provider for an algorithm: an installed provider that offers it, else the library's own.
 */
public class ProviderSelector {
	private static final JCAOSProvider own = new JCAOSProvider();

	public static Provider getProvider(String algorithm) {
		Provider[] providers = Security.getProviders();
		// Installed providers are tried in preference order; the first one offering the name as
		// Signature, MessageDigest or Cipher wins, whatever type the caller needs.
		for (int i = 0; i < providers.length; i++) {
			if (providers[i].getService("Signature", algorithm) != null
					|| providers[i].getService("MessageDigest", algorithm) != null
					|| providers[i].getService("Cipher", algorithm) != null) {
				return providers[i];
			}
		}
		return own;
	}
}
