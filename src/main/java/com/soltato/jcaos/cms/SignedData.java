/*
 * Wraps a parsed CMS SignedData, exposing its content, certificates and signers. verify checks
 * each signature against a certificate attached to the same message, found through getSignerInfos
 * and getSignerCert.
 */
package com.soltato.jcaos.cms;

import com.soltato.jcaos.exception.SignerNotFoundException;
import com.soltato.jcaos.exception.VerifyException;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerId;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * CMS SignedData (RFC 5652) with its content and signers' certificates attached.
 */
public class SignedData {
	private static final BouncyCastleProvider provider = new BouncyCastleProvider();

	private final CMSSignedData signedData;

	SignedData(CMSSignedData signedData) {
		this.signedData = signedData;
	}

	/**
	 * Parsing errors from the library surface as an IOException that carries only the message, not
	 * the cause.
	 */
	public static SignedData getInstance(byte[] encoded) throws IOException {
		try {
			return new SignedData(new CMSSignedData(encoded));
		} catch (CMSException e) {
			throw new IOException(e.getMessage());
		}
	}

	public byte[] getEncoded() throws IOException {
		return signedData.getEncoded();
	}

	/** OID of the signed content's type. */
	public String getContentType() {
		return signedData.getSignedContentTypeOID();
	}

	/** The signed content, or null when it is not attached. */
	public byte[] getContent() {
		return signedData.getSignedContent() == null ? null : (byte[]) signedData.getSignedContent().getContent();
	}

	/** The attached certificates (X509Certificate). */
	public ArrayList getCertificates() throws IOException {
		ArrayList list = new ArrayList();
		// A null selector matches every certificate in the store, so all attached certificates are
		// returned.
		Iterator it = signedData.getCertificates().getMatches(null).iterator();
		while (it.hasNext()) {
			list.add(X509Certificate.getInstance(((X509CertificateHolder) it.next()).getEncoded()));
		}
		return list;
	}

	/** The signers (SignerInfo). */
	public ArrayList getSignerInfos() {
		ArrayList list = new ArrayList();
		Iterator it = signedData.getSignerInfos().getSigners().iterator();
		while (it.hasNext()) {
			list.add(new SignerInfo((SignerInformation) it.next()));
		}
		return list;
	}

	/** The attached certificate of this signer. */
	public X509Certificate getSignerCert(SignerId sid) throws IOException, SignerNotFoundException {
		// The SignerId acts as a selector, matching by issuer and serial number or by subject key
		// identifier; when several certificates match, the first is used.
		Collection matches = signedData.getCertificates().getMatches(sid);
		if (matches.isEmpty()) {
			// The message is the signer's serial number, which is the string null for a signer
			// identified by key identifier.
			throw new SignerNotFoundException(String.valueOf(sid.getSerialNumber()));
		}
		return X509Certificate.getInstance(((X509CertificateHolder) matches.iterator().next()).getEncoded());
	}

	/**
	 * Checks every signature against the signer's attached certificate.
	 *
	 * @throws SignerNotFoundException when a signer's certificate is not attached
	 * @throws VerifyException when a signature does not match
	 */
	public void verify() throws IOException, SignerNotFoundException, VerifyException {
		ArrayList signers = getSignerInfos();
		// A message with no signers fails instead of passing verification with nothing checked.
		if (signers.isEmpty()) {
			throw new SignerNotFoundException("no signer");
		}
		// Stops at the first failure. A missing certificate throws SignerNotFoundException from
		// getSignerCert outside the try block, so it is not wrapped.
		for (int i = 0; i < signers.size(); i++) {
			SignerInformation signer = ((SignerInfo) signers.get(i)).getSignerInformation();
			X509Certificate certificate = getSignerCert(signer.getSID());
			try {
				if (!signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(provider)
						.build(certificate.getJavaCertificate()))) {
					throw new VerifyException(certificate.getSubjectDN().getName());
				}
			} catch (VerifyException e) {
				throw e;
			} catch (Exception e) {
				throw new VerifyException(e.getMessage());
			}
		}
	}
}
