package com.soltato.jcaos.cms;

import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.x509.X509Certificate;

import java.util.Collections;

import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Makes a CMS SignedData holding the content, one signer and the signer's certificate.
 */
public class SignedDataGenerator {
	private static final BouncyCastleProvider provider = new BouncyCastleProvider();

	private byte[] content;

	public void setContent(byte[] content) {
		this.content = content;
	}

	/**
	 * @param digestAlgorithm digest name, e.g. SHA1 or SHA256; the signature is that digest with the key's algorithm
	 */
	public SignedData generate(X509Certificate certificate, PKCS8PrivateKeyInfo key, String digestAlgorithm)
			throws Exception {
		// For example "SHA256" with an RSA key gives "SHA256withRSA", the JCA signature name.
		String algorithm = digestAlgorithm + "with" + key.getPrivateKey().getAlgorithm();
		CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
		generator.addSignerInfoGenerator(new JcaSimpleSignerInfoGeneratorBuilder().setProvider(provider)
				.build(algorithm, key.getPrivateKey(), certificate.getJavaCertificate()));
		// Only the signer's certificate is attached, and SignedData.verify looks the signer up in
		// that store.
		generator.addCertificates(new JcaCertStore(Collections.singletonList(certificate.getJavaCertificate())));
		// true encapsulates the content so getContent can return it. setContent must have been
		// called first.
		return new SignedData(generator.generate(new CMSProcessableByteArray(content), true));
	}
}
