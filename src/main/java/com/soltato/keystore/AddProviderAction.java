/*
 * Reconfigures a security provider from inline settings and installs it. It first removes the
 * provider whose name KeyVault holds as its label. It then finds the installed provider named like
 * the class in strings[1], configures it with "--" and the stream's bytes, adds it, and stores its
 * name back in KeyVault. It returns null on success, or strings[0] joined with the failure message
 * after logging it.
 */
package com.soltato.keystore;

import com.soltato.log.Alerts;

import java.io.ByteArrayInputStream;
import java.security.PrivilegedAction;
import java.security.Provider;
import java.security.Security;

class AddProviderAction implements PrivilegedAction {

	private final ByteArrayInputStream stream;

	private static final String[] strings = {
	/*  0 */ decode(""),

	/*  1 */ decode("")
	};

	// 문자열은 5자리 반복 XOR 마스크로 저장되어 있다
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 115;
				break;
			case 1:
				mask = 45;
				break;
			case 2:
				mask = 56;
				break;
			case 3:
				mask = 59;
				break;
			default:
				mask = 70;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	AddProviderAction(ByteArrayInputStream _stream) {
		this.stream = _stream;
	}

	public Object run() {
		try {
			// Security.addProvider does not add a provider whose name is already registered, so
			// the previously recorded one is removed first.
			if (KeyVault.getLabel() != null) {
				Security.removeProvider(KeyVault.getLabel());
			}

			Class<?> providerClass = Class.forName(strings[1]);

			// JDK 9+: the installed provider (named like its class) is configured with inline settings
			Provider provider = Security.getProvider(providerClass.getSimpleName()).configure("--" + new String(this.stream.readAllBytes()));

			Security.addProvider(provider);
			KeyVault.setLabel(provider.getName());
		} catch (Exception ex) {
			Alerts.error(this, ex.getMessage());
			return strings[0] + ex.getMessage();
		}

		return null;
	}

}
