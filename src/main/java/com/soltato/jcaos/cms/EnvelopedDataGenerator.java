/*
 * Encrypts a content stream under a new content key, then writes a DER ContentInfo around the
 * ciphertext once its length is known. generate makes the key and IV, encrypts the key for each
 * added recipient, streams the content through the cipher and records the byte count. merge uses
 * that count to compute every enclosing length before writing the headers and copying the
 * ciphertext in. setContent and addRecipient come before generate, and merge must be given the
 * same ciphertext.
 */
package com.soltato.jcaos.cms;

import com.soltato.jcaos.x509.X509Certificate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.cms.RecipientIdentifier;
import org.bouncycastle.asn1.cms.RecipientInfo;
import org.bouncycastle.asn1.kisa.KISAObjectIdentifiers;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

/**
 * Makes a CMS EnvelopedData in two passes: {@link #generate(OutputStream)} encrypts the content with a
 * new content key, {@link #merge(EnvelopedData, InputStream, OutputStream)} writes the DER encoded
 * ContentInfo around the encrypted content. Each recipient gets the content key RSA encrypted.
 */
public class EnvelopedDataGenerator {
	private final String algorithm;
	private final ASN1ObjectIdentifier algorithmId;
	private InputStream content;
	/**
	 * Raw list of X509Certificate recipients, read back with casts in generate; adding a
	 * certificate twice gives two recipient entries.
	 */
	private final ArrayList recipients = new ArrayList();
	/**
	 * key and parameter are replaced on every generate call, so the getters reflect the last run.
	 */
	private Key key;
	private IvParameterSpec parameter;

	/**
	 * @param algorithm content cipher: SEED (SEED-CBC) or AES (AES-128-CBC)
	 */
	public EnvelopedDataGenerator(String algorithm) {
		// Upper-cased so the name also serves as the JCA algorithm name in generate; any name
		// other than SEED or AES is rejected here.
		this.algorithm = algorithm.toUpperCase();
		if (this.algorithm.equals("SEED")) {
			algorithmId = KISAObjectIdentifiers.id_seedCBC;
		} else if (this.algorithm.equals("AES")) {
			algorithmId = NISTObjectIdentifiers.id_aes128_CBC;
		} else {
			throw new IllegalArgumentException("unsupported content cipher: " + algorithm);
		}
	}

	public void setContent(InputStream content) {
		this.content = content;
	}

	public void addRecipient(X509Certificate certificate) {
		recipients.add(certificate);
	}

	/** Encrypts the content to <code>encryptedContent</code>; the result holds the envelope. */
	public EnvelopedData generate(OutputStream encryptedContent) throws IOException, GeneralSecurityException {
		KeyGenerator keyGenerator = KeyGenerator.getInstance(algorithm, EnvelopedData.provider);
		// Both ciphers get 128-bit keys, matching the AES-128-CBC identifier.
		keyGenerator.init(128);
		key = keyGenerator.generateKey();
		// 16 random bytes, the block size of both SEED and AES, serve as the CBC IV.
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		parameter = new IvParameterSpec(iv);

		ASN1EncodableVector infos = new ASN1EncodableVector();
		// With no recipients the RecipientInfo set is empty.
		for (int i = 0; i < recipients.size(); i++) {
			X509Certificate certificate = (X509Certificate) recipients.get(i);
			Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			// Each recipient's certificate public key encrypts the same content key with RSA
			// PKCS#1 v1.5 padding. The RecipientInfo names the recipient by issuer and serial
			// number, which is what EnvelopedData.decrypt matches on.
			rsa.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
			IssuerAndSerialNumber id = new IssuerAndSerialNumber(
					X500Name.getInstance(certificate.getIssuerDN().getEncoded()), certificate.getSerialNumber());
			infos.add(new RecipientInfo(new KeyTransRecipientInfo(new RecipientIdentifier(id),
					new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE),
					new DEROctetString(rsa.doFinal(key.getEncoded())))));
		}
		// The IV goes into the algorithm parameters as an OCTET STRING, the form the EnvelopedData
		// constructor reads back.
		EnvelopedData envelope = new EnvelopedData(new DERSet(infos),
				new AlgorithmIdentifier(algorithmId, new DEROctetString(iv)));
		envelope.setKey(key);

		// PKCS5 padding always adds 1 to 16 bytes, so the ciphertext length is the content length
		// rounded up to the next multiple of 16: 100 bytes become 112, and 32 become 48.
		Cipher cipher = Cipher.getInstance(algorithm + "/CBC/PKCS5Padding", EnvelopedData.provider);
		cipher.init(Cipher.ENCRYPT_MODE, key, parameter);
		// The count of written bytes becomes encryptedLength, which merge needs in order to write
		// definite lengths before copying.
		CountingOutputStream counter = new CountingOutputStream(encryptedContent);
		EnvelopedData.transform(cipher, content, counter);
		envelope.encryptedLength = counter.count;
		return envelope;
	}

	/** Writes ContentInfo(EnvelopedData) with the encrypted content that {@link #generate} wrote. */
	public void merge(EnvelopedData envelope, InputStream encryptedContent, OutputStream out) throws IOException {
		// Version 0, which RFC 5652 uses when every recipient is key transport identified by
		// issuer and serial number and there are no originator or unprotected attributes.
		byte[] version = new ASN1Integer(0).getEncoded(ASN1Encoding.DER);
		byte[] recipientInfos = envelope.recipientInfos.getEncoded(ASN1Encoding.DER);
		byte[] dataType = CMSObjectIdentifiers.data.getEncoded(ASN1Encoding.DER);
		byte[] algorithmEncoded = envelope.contentEncryptionAlgorithm.getEncoded(ASN1Encoding.DER);
		byte[] envelopedType = CMSObjectIdentifiers.envelopedData.getEncoded(ASN1Encoding.DER);
		// This count comes from generate; an envelope from EnvelopedData.seperate holds -1 here.
		long length = envelope.encryptedLength;

		// Lengths are computed from the inside out: the primitive [0] IMPLICIT ciphertext header,
		// then EncryptedContentInfo, EnvelopedData, the [0] EXPLICIT wrapper and ContentInfo, each
		// including its children's full headers. For 1000 bytes of ciphertext the first header is
		// 80 82 03 E8, four bytes long.
		byte[] contentHeader = EnvelopedData.header(0x80, length);
		long infoLength = dataType.length + algorithmEncoded.length + contentHeader.length + length;
		byte[] infoHeader = EnvelopedData.header(0x30, infoLength);
		long envelopedLength = version.length + recipientInfos.length + infoHeader.length + infoLength;
		byte[] envelopedHeader = EnvelopedData.header(0x30, envelopedLength);
		// The explicit [0] wraps the whole EnvelopedData element, so its length adds the SEQUENCE
		// header to the SEQUENCE content.
		byte[] explicitHeader = EnvelopedData.header(0xA0, envelopedHeader.length + envelopedLength);
		long contentInfoLength = envelopedType.length + explicitHeader.length + envelopedHeader.length + envelopedLength;

		// All headers and small elements go out in one write; only the ciphertext is streamed.
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		head.write(EnvelopedData.header(0x30, contentInfoLength));
		head.write(envelopedType);
		head.write(explicitHeader);
		head.write(envelopedHeader);
		head.write(version);
		head.write(recipientInfos);
		head.write(infoHeader);
		head.write(dataType);
		head.write(algorithmEncoded);
		head.write(contentHeader);
		out.write(head.toByteArray());
		// Copies exactly the counted bytes, so encryptedContent must hold the ciphertext that
		// generate wrote, read from its start.
		EnvelopedData.copy(encryptedContent, out, length);
	}

	/** The content encryption key of the last {@link #generate}. */
	public Key getKey() {
		return key;
	}

	/** The content encryption IV of the last {@link #generate}, an IvParameterSpec. */
	public AlgorithmParameterSpec getParameter() {
		return parameter;
	}

	/**
	 * Counts the bytes passed to the wrapped stream. The array write goes straight to it in one
	 * call instead of FilterOutputStream's byte-by-byte default. FilterOutputStream's
	 * write(byte[]) goes through that array write, so those bytes are counted once.
	 */
	private static class CountingOutputStream extends java.io.FilterOutputStream {
		long count;

		CountingOutputStream(OutputStream out) {
			super(out);
		}

		public void write(int b) throws IOException {
			out.write(b);
			count++;
		}

		public void write(byte[] b, int off, int len) throws IOException {
			out.write(b, off, len);
			count += len;
		}
	}
}
