/*
 * Pairs a certificate with its private key for the KeyInfo interface, turning the vendor
 * certificate into a standard java.security certificate by parsing its encoded bytes once, at
 * construction.
 */
package hira.ddmd.jmc.common.crypto.magicline;

import hira.ddmd.jmc.common.crypto.spec.KeyInfo;
import hira.ddmd.jmc.common.crypto.util.SecurityProviderUtils;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

class MagicLineKeyInfo implements KeyInfo {
	/**
	 * X.509 인증서
	 */
	private final X509Certificate	certificate;

	/**
	 * 인증서에 대응하는 개인키
	 */
	private final PrivateKey		privateKey;

	public MagicLineKeyInfo(com.soltato.jcaos.x509.X509Certificate certificate, PrivateKey privateKey) throws Exception {
		// The constructor declares Exception, so an encoding or parsing failure propagates; the
		// certificate UI catches it and reports code 8160.
		this.certificate = SecurityProviderUtils.getX509Certificate(certificate.getEncoded());
		this.privateKey = privateKey;
	}

	/* (비Javadoc)
	 * @see hira.ddmd.jmc.common.crypto.spec.KeyInfo#getX509Certificate()
	 */
	@Override
	public X509Certificate getX509Certificate() {
		return certificate;
	}

	/* (비Javadoc)
	 * @see hira.ddmd.jmc.common.crypto.spec.KeyInfo#getPrivateKey()
	 */
	@Override
	public PrivateKey getPrivateKey() {
		return privateKey;
	}

	/* (비Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("MagicLineKeyInfo [certificate=");
		// Only the subject name is printed, and the null check keeps toString from failing when no
		// certificate is held.
		builder.append(certificate != null ? certificate.getSubjectX500Principal() : null);
		builder.append(", privateKey=");
		builder.append(privateKey);
		builder.append("]");
		return builder.toString();
	}
}
