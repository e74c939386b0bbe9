package com.soltato.listeners.support;

import com.soltato.jcaos.util.encoders.Hex;
import com.soltato.jcaos.x509.X509Certificate;

import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.util.Properties;

/**
 * Display texts of a certificate's fields and the icons of the detail dialog.
 */
public class ResourceNames {
	private static final String INVALID_ICON = "/com/soltato/gui/images/cert_invalid.png";

	/** SHA-1 fingerprint, hex. */
	public static String getThumbprint(X509Certificate ee) throws Exception {
		// SHA-1 over the full DER encoding, giving 40 hex characters.
		return new String(Hex.encode(MessageDigest.getInstance("SHA-1").digest(ee.getEncoded())));
	}

	public static String getSubjectDn(X509Certificate ee) throws Exception {
		return ee.getSubjectDN().getName();
	}

	public static String getIssuerDn(X509Certificate ee) throws Exception {
		return ee.getIssuerDN().getName();
	}

	/** Serial number, hex. */
	public static String getSerialNumber(X509Certificate ee) throws Exception {
		return ee.getSerialNumber().toString(16);
	}

	/** Key algorithm and size, e.g. RSA(2048 Bits). */
	public static String getPublicKeyInfo(X509Certificate ee) throws Exception {
		// Only RSA keys get a size, taken from the modulus bit length, for example 2048.
		if (ee.getPublicKey() instanceof RSAPublicKey) {
			return ee.getPublicKey().getAlgorithm() + "("
					+ ((RSAPublicKey) ee.getPublicKey()).getModulus().bitLength() + " Bits)";
		}
		return ee.getPublicKey().getAlgorithm();
	}

	/** The label the properties give the certificate's first policy, or the policy OID. */
	public static String getPropertyField(Properties prop, X509Certificate ee) throws Exception {
		if (ee.getCertificatePolicies() == null) {
			return "";
		}
		// Only the first policy is used. The OID itself is returned when the properties have no
		// entry for it.
		String policy = ee.getCertificatePolicies().getPolicyIdentifier(0);
		return prop.getProperty(policy, policy);
	}

	/** The icon shown for a certificate that is not valid. */
	public static String getIconPath(X509Certificate ee) {
		// The certificate is not examined. Every caller gets the same path.
		return INVALID_ICON;
	}
}
