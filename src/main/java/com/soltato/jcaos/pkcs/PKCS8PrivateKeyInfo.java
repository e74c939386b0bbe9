package com.soltato.jcaos.pkcs;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.pkcs.Attribute;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;

/**
 * A private key with the random value that the key file carries as a PKCS#8 attribute
 * (used to check that a certificate belongs to its holder).
 */
public class PKCS8PrivateKeyInfo {
	/** The random value attribute of a private key (KISA, randomNum). */
	public static final ASN1ObjectIdentifier RANDOM_NUM = new ASN1ObjectIdentifier("1.2.410.200004.10.1.1.3");

	private final PrivateKey privateKey;
	private final byte[] random;

	public PKCS8PrivateKeyInfo(PrivateKey privateKey, byte[] random) {
		this.privateKey = privateKey;
		this.random = random;
	}

	/** Reads an unencrypted PKCS#8 PrivateKeyInfo. */
	public static PKCS8PrivateKeyInfo getInstance(byte[] encoded) throws IOException {
		return fromPrivateKeyInfo(PrivateKeyInfo.getInstance(encoded));
	}

	/**
	 * Builds the key with a KeyFactory chosen by the algorithm OID, and keeps the randomNum
	 * attribute when there is one.
	 */
	static PKCS8PrivateKeyInfo fromPrivateKeyInfo(PrivateKeyInfo info) throws IOException {
		byte[] random = null;
		ASN1Set attributes = info.getAttributes();
		// Attributes are optional. If several randomNum attributes appear, the last one wins.
		for (int i = 0; attributes != null && i < attributes.size(); i++) {
			Attribute attribute = Attribute.getInstance(attributes.getObjectAt(i));
			if (attribute.getAttrType().equals(RANDOM_NUM)) {
				// The value is a BIT STRING, and only the first value in the set is read.
				random = DERBitString.getInstance(attribute.getAttrValues().getObjectAt(0)).getBytes();
			}
		}
		try {
			String algorithm = info.getPrivateKeyAlgorithm().getAlgorithm().getId();
			// RSA uses the default JCA providers. Any other OID goes to the provider chosen for
			// that OID.
			KeyFactory factory = algorithm.equals(PKCSObjectIdentifiers.rsaEncryption.getId()) ? KeyFactory.getInstance("RSA")
					: KeyFactory.getInstance(algorithm, com.soltato.jcaos.ProviderSelector.getProvider(algorithm));
			PrivateKey key = factory.generatePrivate(new PKCS8EncodedKeySpec(
					new PrivateKeyInfo(info.getPrivateKeyAlgorithm(), info.parsePrivateKey()).getEncoded()));
			return new PKCS8PrivateKeyInfo(key, random);
		} catch (IOException e) {
			// IOException passes through unchanged. Other failures are wrapped in one.
			throw e;
		} catch (Exception e) {
			throw new IOException(e.getMessage());
		}
	}

	public PrivateKey getPrivateKey() {
		return privateKey;
	}

	/** The random value, or null when the key has none. */
	public byte[] getRandom() {
		return random;
	}

	/** PKCS#8 PrivateKeyInfo encoding, with the random value attribute when there is one. */
	public byte[] getEncoded() throws IOException {
		// The key's own encoding has no random value, so it is added back below.
		PrivateKeyInfo plain = PrivateKeyInfo.getInstance(privateKey.getEncoded());
		if (random == null) {
			return plain.getEncoded();
		}
		ASN1EncodableVector attributes = new ASN1EncodableVector();
		attributes.add(new Attribute(RANDOM_NUM, new DERSet(new DERBitString(random))));
		// The attribute set holds the single randomNum attribute, the same shape
		// fromPrivateKeyInfo reads back.
		return new PrivateKeyInfo(plain.getPrivateKeyAlgorithm(), plain.parsePrivateKey(),
				new DERSet(attributes)).getEncoded();
	}
}
