/*
 * Stand-in for part of the native vendor crypto toolkit (com.soltato.dstoolkit) that
 * hira.ddmd.jmc.common.crypto.dstoolkit calls when the "security.provider" setting names
 * DSSecurityProvider. No registry serves the toolkit; this class has only the members those
 * callers use and hands the work on to BouncyCastle and the JDK.
 */
package com.soltato.dstoolkit.cert;

import com.soltato.dstoolkit.DSToolkit;
import com.soltato.dstoolkit.crypto.PublicKey;
import com.soltato.dstoolkit.exception.DSToolkitException;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.operator.DefaultAlgorithmNameFinder;

/** An X.509 certificate read from its DER encoding. */
public class X509Certificate {
	/** Korean PKI identifyData, the subjectAltName otherName that carries the virtual ID. */
	private static final ASN1ObjectIdentifier IDENTIFY_DATA = new ASN1ObjectIdentifier("1.2.410.200004.10.1.1");

	private final java.security.cert.X509Certificate certificate;

	public X509Certificate(byte[] encoded) throws DSToolkitException {
		try {
			CertificateFactory factory = CertificateFactory.getInstance("X.509", DSToolkit.getProvider());
			certificate = (java.security.cert.X509Certificate) factory.generateCertificate(new ByteArrayInputStream(encoded));
		} catch (Exception e) {
			throw new DSToolkitException("invalid certificate", e);
		}
	}

	public X509Certificate(java.security.cert.X509Certificate certificate) {
		this.certificate = certificate;
	}

	/** The DER encoding. */
	public byte[] getCert() throws DSToolkitException {
		try {
			return certificate.getEncoded();
		} catch (Exception e) {
			throw new DSToolkitException("invalid certificate", e);
		}
	}

	public PublicKey getSubjectPublicKeyInfo() {
		return new PublicKey(certificate.getPublicKey());
	}

	/** The JCE form of this certificate. */
	public java.security.cert.X509Certificate toJavaCertificate() {
		return certificate;
	}

	/**
	 * Checks that the certificate's virtual ID (identifyData in subjectAltName) is
	 * hash(hash(DER SEQUENCE { PrintableString idn, BIT STRING random })), the hash being the one
	 * named beside the virtual ID (SHA-1 when none is). Throws when it is not.
	 */
	public void verifyVID(String idn, byte[] random) throws DSToolkitException {
		ASN1Encodable identifyData = null;
		try {
			GeneralNames names = GeneralNames.fromExtensions(new JcaX509CertificateHolder(certificate).getExtensions(), Extension.subjectAlternativeName);
			for (GeneralName name : names != null ? names.getNames() : new GeneralName[0]) {
				if (name.getTagNo() == GeneralName.otherName) {
					ASN1Sequence otherName = ASN1Sequence.getInstance(name.getName());
					if (IDENTIFY_DATA.equals(otherName.getObjectAt(0))) {
						identifyData = otherName.getObjectAt(1);
					}
				}
			}
		} catch (Exception e) {
			throw new DSToolkitException("cannot read the subject alternative name", e);
		}
		if (identifyData == null) {
			throw new DSToolkitException("the certificate has no virtual ID");
		}

		ASN1OctetString virtualId = (ASN1OctetString) find(identifyData.toASN1Primitive(), ASN1OctetString.class);
		if (virtualId == null) {
			throw new DSToolkitException("the certificate has no virtual ID");
		}
		AlgorithmIdentifier hashAlgorithm = (AlgorithmIdentifier) find(identifyData.toASN1Primitive(), AlgorithmIdentifier.class);
		try {
			String hashName = hashAlgorithm != null ? new DefaultAlgorithmNameFinder().getAlgorithmName(hashAlgorithm) : "SHA-1";
			MessageDigest digest = MessageDigest.getInstance(hashName, DSToolkit.getProvider());
			byte[] content = new DERSequence(new ASN1Encodable[] { new DERPrintableString(idn), new DERBitString(random) }).getEncoded();
			byte[] expected = digest.digest(digest.digest(content));
			if (!Arrays.equals(expected, virtualId.getOctets())) {
				throw new DSToolkitException("the virtual ID does not match");
			}
		} catch (DSToolkitException e) {
			throw e;
		} catch (Exception e) {
			throw new DSToolkitException("cannot check the virtual ID", e);
		}
	}

	/** First node of the given kind in a depth-first walk (AlgorithmIdentifier: a SEQUENCE starting with an OID). */
	private static Object find(ASN1Primitive node, Class<?> kind) {
		if (kind == ASN1OctetString.class && node instanceof ASN1OctetString) {
			return node;
		}
		if (node instanceof ASN1TaggedObject) {
			return find(((ASN1TaggedObject) node).getBaseObject().toASN1Primitive(), kind);
		}
		if (node instanceof ASN1Sequence) {
			ASN1Sequence sequence = (ASN1Sequence) node;
			if (kind == AlgorithmIdentifier.class && sequence.size() > 0 && sequence.size() <= 2
					&& sequence.getObjectAt(0) instanceof ASN1ObjectIdentifier
					&& !IDENTIFY_DATA.equals(sequence.getObjectAt(0))
					&& !((ASN1ObjectIdentifier) sequence.getObjectAt(0)).on(IDENTIFY_DATA)) {
				return AlgorithmIdentifier.getInstance(sequence);
			}
			for (Enumeration<?> e = sequence.getObjects(); e.hasMoreElements();) {
				Object found = find(((ASN1Encodable) e.nextElement()).toASN1Primitive(), kind);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
