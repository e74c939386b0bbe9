/*
 * Creates an RSA key pair on the token over the shared KeyVault session and gives both halves the
 * same CKA_ID. It returns a KeyHandle built from that id and the alias. The steps must run in this
 * order: generate the pair, read the public modulus, hash it with SHA-1, then write the id to both
 * keys.
 */
package com.soltato.keystore;

import com.soltato.log.Alerts;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.PrivilegedAction;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;
import sun.security.pkcs11.wrapper.CK_MECHANISM;
import sun.security.pkcs11.wrapper.PKCS11;
import sun.security.pkcs11.wrapper.PKCS11Constants;

/**
 * Generates an RSA key pair of the given modulus size on the token; the key id is the SHA-1 of the
 * modulus. Returns the key's handle, or null when generation fails.
 */
class FindKeyAction implements PrivilegedAction {
	/**
	 * This value is used only in the error message; the keys go wherever the KeyVault session
	 * points.
	 */
	private final long slot;
	private final int modulusBits;
	private final String alias;

	FindKeyAction(long slot, int modulusBits, String alias) {
		this.slot = slot;
		this.modulusBits = modulusBits;
		this.alias = alias;
	}

	public Object run() {
		try {
			PKCS11 p11 = (PKCS11) KeyVault.session;
			// The public exponent is fixed at 65537, and the same label ties both halves to the
			// alias.
			CK_ATTRIBUTE[] publicTemplate = {
					new CK_ATTRIBUTE(PKCS11Constants.CKA_TOKEN, true),
					new CK_ATTRIBUTE(PKCS11Constants.CKA_MODULUS_BITS, modulusBits),
					new CK_ATTRIBUTE(PKCS11Constants.CKA_PUBLIC_EXPONENT, BigInteger.valueOf(65537)),
					new CK_ATTRIBUTE(PKCS11Constants.CKA_LABEL, alias) };
			CK_ATTRIBUTE[] privateTemplate = {
					new CK_ATTRIBUTE(PKCS11Constants.CKA_TOKEN, true),
					new CK_ATTRIBUTE(PKCS11Constants.CKA_PRIVATE, true),
					new CK_ATTRIBUTE(PKCS11Constants.CKA_SENSITIVE, true),
					new CK_ATTRIBUTE(PKCS11Constants.CKA_SIGN, true),
					new CK_ATTRIBUTE(PKCS11Constants.CKA_LABEL, alias) };
			long[] keys = p11.C_GenerateKeyPair(KeyVault.sessionHandle,
					new CK_MECHANISM(PKCS11Constants.CKM_RSA_PKCS_KEY_PAIR_GEN), publicTemplate, privateTemplate);
			CK_ATTRIBUTE[] modulus = { new CK_ATTRIBUTE(PKCS11Constants.CKA_MODULUS) };
			// C_GenerateKeyPair returns the public key handle first and the private key handle
			// second, so the modulus is read from keys[0].
			p11.C_GetAttributeValue(KeyVault.sessionHandle, keys[0], modulus);
			byte[] keyId = MessageDigest.getInstance("SHA-1").digest((byte[]) modulus[0].pValue);
			CK_ATTRIBUTE[] id = { new CK_ATTRIBUTE(PKCS11Constants.CKA_ID, keyId) };
			// Both halves get the same 20-byte SHA-1 id, so a lookup by the handle's key id can
			// reach either one.
			p11.C_SetAttributeValue(KeyVault.sessionHandle, keys[0], id);
			p11.C_SetAttributeValue(KeyVault.sessionHandle, keys[1], id);
			return new KeyHandle(keyId, alias);
		} catch (Exception ex) {
			Alerts.error(this, ex.getMessage() + " (slot " + slot + ")");
			return null;
		}
	}
}
