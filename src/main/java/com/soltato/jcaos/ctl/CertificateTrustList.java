package com.soltato.jcaos.ctl;

import com.soltato.jcaos.util.ByteUtil;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.ArrayList;
import java.util.Date;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.operator.DefaultAlgorithmNameFinder;

/**
 * Certificate trust list: the trusted CA certificates, named by their hash, with the time the list is
 * in force.
 * <pre>
 * CertificateTrustList ::= SEQUENCE {
 *     version           INTEGER OPTIONAL,
 *     subjectUsage      SEQUENCE OF OBJECT IDENTIFIER,
 *     listIdentifier    OCTET STRING OPTIONAL,
 *     sequenceNumber    INTEGER OPTIONAL,
 *     ctlThisUpdate     Time,
 *     ctlNextUpdate     Time OPTIONAL,
 *     subjectAlgorithm  AlgorithmIdentifier,
 *     trustedSubjects   SEQUENCE OF SEQUENCE { subjectIdentifier OCTET STRING, attributes SET OPTIONAL } OPTIONAL,
 *     ctlExtensions     [0] EXPLICIT Extensions OPTIONAL }
 * </pre>
 */
public class CertificateTrustList {
	private Date thisUpdate;
	private Date nextUpdate;
	private String subjectAlgorithm;
	private final ArrayList subjects = new ArrayList();

	/**
	 * Fields are positional and several are optional, so the index moves past an optional field
	 * only when its type matches.
	 */
	CertificateTrustList(ASN1Sequence seq) {
		int i = 0;
		if (seq.getObjectAt(i) instanceof ASN1Integer) {
			i++;
		}
		// subjectUsage is required and is always skipped.
		i++;
		if (seq.getObjectAt(i) instanceof ASN1OctetString) {
			i++;
		}
		// Following listIdentifier, an INTEGER here is read as sequenceNumber, not version.
		if (seq.getObjectAt(i) instanceof ASN1Integer) {
			i++;
		}
		thisUpdate = Time.getInstance(seq.getObjectAt(i++)).getDate();
		// When the next element is a SEQUENCE it is subjectAlgorithm, so ctlNextUpdate is absent
		// and nextUpdate stays null.
		ASN1Encodable next = seq.getObjectAt(i);
		if (!(next instanceof ASN1Sequence)) {
			nextUpdate = Time.getInstance(next).getDate();
			i++;
		}
		// Turned into a name such as SHA1 so isTrust can pass it to MessageDigest.
		subjectAlgorithm = new DefaultAlgorithmNameFinder().getAlgorithmName(
				AlgorithmIdentifier.getInstance(seq.getObjectAt(i++)));
		// trustedSubjects may be absent, or the tagged [0] extensions may come next, which is not
		// a SEQUENCE.
		if (i < seq.size() && seq.getObjectAt(i) instanceof ASN1Sequence) {
			ASN1Sequence list = (ASN1Sequence) seq.getObjectAt(i);
			for (int j = 0; j < list.size(); j++) {
				ASN1Sequence subject = ASN1Sequence.getInstance(list.getObjectAt(j));
				// Only subjectIdentifier is kept. Per-subject attributes are ignored.
				subjects.add(ASN1OctetString.getInstance(subject.getObjectAt(0)).getOctets());
			}
		}
	}

	public static CertificateTrustList getInstance(byte[] encoded) throws IOException {
		try {
			return new CertificateTrustList(ASN1Sequence.getInstance(encoded));
		} catch (RuntimeException e) {
			// Malformed or short input raises runtime exceptions while parsing, and these are
			// reported as IOException.
			throw new IOException(e.getMessage());
		}
	}

	/** Fails when the list is not yet or no longer in force. */
	public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException {
		Date now = new Date();
		// At exactly thisUpdate or exactly nextUpdate the list still counts as in force.
		if (thisUpdate.after(now)) {
			throw new CertificateNotYetValidException("CTL thisUpdate " + thisUpdate);
		}
		// Without a nextUpdate the list never expires.
		if (nextUpdate != null && nextUpdate.before(now)) {
			throw new CertificateExpiredException("CTL nextUpdate " + nextUpdate);
		}
	}

	/** True when the certificate's hash is on the list. */
	public boolean isTrust(X509Certificate certificate) throws Exception {
		// The whole DER certificate is hashed with the list's algorithm. With SHA1, for example,
		// the 20-byte result is compared to each entry.
		byte[] hash = MessageDigest.getInstance(subjectAlgorithm).digest(certificate.getEncoded());
		for (int i = 0; i < subjects.size(); i++) {
			if (ByteUtil.equals(hash, (byte[]) subjects.get(i))) {
				return true;
			}
		}
		return false;
	}
}
