/*
 * Stand-in for part of the native vendor crypto toolkit (com.soltato.dstoolkit) that
 * hira.ddmd.jmc.common.crypto.dstoolkit calls when the "security.provider" setting names
 * DSSecurityProvider. No registry serves the toolkit; this class has only the members those
 * callers use and hands the work on to BouncyCastle and the JDK.
 */
package com.soltato.dstoolkit.cms;

import com.soltato.dstoolkit.DSToolkit;
import com.soltato.dstoolkit.cert.X509Certificate;
import com.soltato.dstoolkit.crypto.PrivateKey;
import com.soltato.dstoolkit.exception.DSToolkitException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

/**
 * CMS SignedData with the content inside and the signer's certificate attached. The digest is
 * SHA-1 for a certificate signed with SHA-1, SHA-256 otherwise.
 */
public class SignedData {
	private byte[] message;
	private final List<X509Certificate> signerCertificates = new ArrayList<X509Certificate>();

	public void setMessage(byte[] message) {
		this.message = message;
	}

	public byte[] getMessage() {
		return message;
	}

	public byte[] generate(X509Certificate certificate, PrivateKey privateKey) throws DSToolkitException {
		try {
			java.security.cert.X509Certificate javaCertificate = certificate.toJavaCertificate();
			String digest = javaCertificate.getSigAlgName().toUpperCase().startsWith("SHA1") ? "SHA1" : "SHA256";
			ContentSigner signer = new JcaContentSignerBuilder(digest + "with" + privateKey.getKeyAlg())
					.setProvider(DSToolkit.getProvider()).build(privateKey.toJavaKey());
			CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
			generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(
					new JcaDigestCalculatorProviderBuilder().setProvider(DSToolkit.getProvider()).build())
					.build(signer, javaCertificate));
			generator.addCertificate(new JcaX509CertificateHolder(javaCertificate));
			return generator.generate(new CMSProcessableByteArray(message), true).getEncoded();
		} catch (Exception e) {
			throw new DSToolkitException("SignedData generation failed", e);
		}
	}

	/** Verifies every signer with its attached certificate; keeps the content and the signers' certificates. */
	@SuppressWarnings("unchecked")
	public void verify(byte[] signedData) throws DSToolkitException {
		signerCertificates.clear();
		try {
			CMSSignedData data = new CMSSignedData(signedData);
			JcaX509CertificateConverter converter = new JcaX509CertificateConverter().setProvider(DSToolkit.getProvider());
			for (SignerInformation signer : data.getSignerInfos().getSigners()) {
				Collection<X509CertificateHolder> matches = data.getCertificates().getMatches(signer.getSID());
				if (matches.isEmpty()) {
					throw new DSToolkitException("no certificate for a signer");
				}
				X509CertificateHolder holder = matches.iterator().next();
				if (!signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(DSToolkit.getProvider()).build(holder))) {
					throw new DSToolkitException("signature does not match");
				}
				signerCertificates.add(new X509Certificate(converter.getCertificate(holder)));
			}
			message = data.getSignedContent() != null ? (byte[]) data.getSignedContent().getContent() : null;
		} catch (DSToolkitException e) {
			throw e;
		} catch (Exception e) {
			throw new DSToolkitException("SignedData verification failed", e);
		}
	}

	public X509Certificate getSignerCert(int index) {
		return signerCertificates.get(index);
	}
}
