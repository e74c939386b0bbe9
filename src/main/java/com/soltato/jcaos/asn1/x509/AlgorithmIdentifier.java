package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.DERObject;

import org.bouncycastle.operator.DefaultAlgorithmNameFinder;
import org.bouncycastle.operator.DefaultDigestAlgorithmIdentifierFinder;
import org.bouncycastle.operator.DefaultSignatureAlgorithmIdentifierFinder;

/**
 * AlgorithmIdentifier, created from or read back as an algorithm name (e.g. SHA256, SHA256withRSA).
 */
public class AlgorithmIdentifier extends DERObject {
	private final org.bouncycastle.asn1.x509.AlgorithmIdentifier id;

	public AlgorithmIdentifier(org.bouncycastle.asn1.x509.AlgorithmIdentifier id) {
		super(id.toASN1Primitive());
		this.id = id;
	}

	/**
	 * @param obj an algorithm name, or an encoded AlgorithmIdentifier
	 */
	public static AlgorithmIdentifier getInstance(Object obj) {
		if (obj == null || obj instanceof AlgorithmIdentifier) {
			return (AlgorithmIdentifier) obj;
		}
		if (obj instanceof String) {
			String name = (String) obj;
			org.bouncycastle.asn1.x509.AlgorithmIdentifier found;
			// A name with WITH after its first character, such as SHA256withRSA, is looked up as a
			// signature algorithm. Any other name, such as SHA256, is looked up as a digest. The
			// test ignores case.
			if (name.toUpperCase().indexOf("WITH") > 0) {
				found = new DefaultSignatureAlgorithmIdentifierFinder().find(name);
			} else {
				found = new DefaultDigestAlgorithmIdentifierFinder().find(name);
			}
			// A null result from the finder becomes an IllegalArgumentException that names the
			// algorithm.
			if (found == null) {
				throw new IllegalArgumentException("unknown algorithm: " + name);
			}
			return new AlgorithmIdentifier(found);
		}
		return new AlgorithmIdentifier(org.bouncycastle.asn1.x509.AlgorithmIdentifier.getInstance(
				((org.bouncycastle.asn1.ASN1Encodable) obj).toASN1Primitive()));
	}

	/** The algorithm name, or the OID when the name is unknown. */
	public String getString() {
		return new DefaultAlgorithmNameFinder().getAlgorithmName(id);
	}

	/**
	 * Returns the wrapped instance itself, not a copy.
	 */
	public org.bouncycastle.asn1.x509.AlgorithmIdentifier toBouncyCastle() {
		return id;
	}
}
