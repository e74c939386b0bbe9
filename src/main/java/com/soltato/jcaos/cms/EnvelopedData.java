/*
 * Splits a BER or DER encoded ContentInfo holding EnvelopedData into two parts: the envelope, kept
 * in memory, and the encrypted content, streamed out without buffering. It later decrypts that
 * content for a key-transport recipient. seperate walks the encoding with the small tag and length
 * readers at the end of the class. decrypt opens the content key with RSA and streams the content
 * through transform. EnvelopedDataGenerator shares these readers and header writers and builds
 * instances through the package-private constructor and fields.
 */
package com.soltato.jcaos.cms;

import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.cms.RecipientInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.DefaultAlgorithmNameFinder;

/**
 * CMS EnvelopedData (RFC 5652) for large content: the envelope (recipients' encrypted content key,
 * content algorithm) is handled apart from the encrypted content, which streams through.
 * The content key and IV stay readable after encryption and decryption.
 */
public class EnvelopedData {
	/**
	 * Shared provider instance, also used by EnvelopedDataGenerator for content ciphers and key
	 * generation.
	 */
	static final BouncyCastleProvider provider = new BouncyCastleProvider();

	ASN1Set recipientInfos;
	AlgorithmIdentifier contentEncryptionAlgorithm;
	/**
	 * Byte count of the encrypted content, set by EnvelopedDataGenerator.generate; it stays -1 for
	 * an envelope read by seperate.
	 */
	long encryptedLength = -1;
	private Key key;
	private IvParameterSpec parameter;

	EnvelopedData(ASN1Set recipientInfos, AlgorithmIdentifier contentEncryptionAlgorithm) {
		this.recipientInfos = recipientInfos;
		this.contentEncryptionAlgorithm = contentEncryptionAlgorithm;
		// The algorithm parameters must be an OCTET STRING holding the IV; other or absent
		// parameters make the constructor throw.
		this.parameter = new IvParameterSpec(
				ASN1OctetString.getInstance(contentEncryptionAlgorithm.getParameters()).getOctets());
	}

	/**
	 * Reads an encoded ContentInfo holding EnvelopedData: keeps the envelope and writes the encrypted
	 * content to <code>encryptedContent</code>.
	 */
	public static EnvelopedData seperate(InputStream in, OutputStream encryptedContent) throws IOException {
		// ContentInfo SEQUENCE. readHeader drops the length and the children are read one by one,
		// so both definite and indefinite outer lengths work.
		readHeader(in, 0x30);
		ASN1ObjectIdentifier type = ASN1ObjectIdentifier.getInstance(readElement(in, 0x06));
		if (!type.equals(CMSObjectIdentifiers.envelopedData)) {
			throw new IOException("not an EnvelopedData: " + type);
		}
		// The [0] EXPLICIT content comes next, then the EnvelopedData SEQUENCE and its version
		// INTEGER, whose value is not checked.
		readHeader(in, 0xA0);
		readHeader(in, 0x30);
		readElement(in, 0x02);
		int tag = readTag(in);
		// An optional [0] originatorInfo is skipped whole; it must have a definite length, because
		// readContent rejects -1.
		if (tag == 0xA0) {
			readContent(in, readLength(in));
			tag = readTag(in);
		}
		if (tag != 0x31) {
			throw new IOException("recipientInfos expected, tag " + tag);
		}
		// The recipientInfos content is wrapped again in a definite-length SET header so that
		// ASN1Set can parse it as one element.
		ASN1Set recipients = ASN1Set.getInstance(encode(0x31, readContent(in, readLength(in))));
		// EncryptedContentInfo SEQUENCE; its content type OID is read and discarded.
		readHeader(in, 0x30);
		readElement(in, 0x06);
		AlgorithmIdentifier algorithm = AlgorithmIdentifier.getInstance(readElement(in, 0x30));
		tag = readTag(in);
		long length = readLength(in);
		// A primitive [0] holds the ciphertext directly; a constructed [0] holds it in chunks,
		// each copied without its own tag and length.
		if (tag == 0x80) {
			copy(in, encryptedContent, length);
		} else if (tag == 0xA0) {
			long done = 0;
			// With an indefinite length the loop runs to the 00 00 end-of-contents; with a
			// definite length it runs until the chunk encodings add up to that length.
			while (length < 0 || done < length) {
				int chunkTag = readTag(in);
				long chunkLength = readLength(in);
				if (chunkTag == 0 && chunkLength == 0) {
					break;
				}
				copy(in, encryptedContent, chunkLength);
				// Adds the whole chunk encoding (tag byte, length field and content). A 1000-byte
				// chunk has the length field 82 03 E8, so done grows by 1 + 3 + 1000 = 1004.
				done += 1 + lengthOfLength(chunkLength) + chunkLength;
			}
		} else {
			throw new IOException("encryptedContent expected, tag " + tag);
		}
		// Nothing after the encrypted content is read, so later bytes, such as outer
		// end-of-contents octets, stay in the stream.
		return new EnvelopedData(recipients, algorithm);
	}

	/**
	 * Opens the content key with the recipient's private key and decrypts the encrypted content.
	 */
	public void decrypt(X509Certificate certificate, PKCS8PrivateKeyInfo privateKey, InputStream encryptedContent,
			OutputStream out) throws IOException, GeneralSecurityException {
		// Throws IOException when no key-transport recipient carries this certificate's issuer and
		// serial number.
		KeyTransRecipientInfo recipient = findRecipient(certificate);
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.DECRYPT_MODE, privateKey.getPrivateKey());
		// The RSA-decrypted bytes are the raw content key.
		byte[] contentKey = rsa.doFinal(recipient.getEncryptedKey().getOctets());
		// The JCA key algorithm is the part of the name before any '/', so a name like AES/CBC
		// gives AES; a name without '/' is used whole.
		String algorithm = new DefaultAlgorithmNameFinder().getAlgorithmName(contentEncryptionAlgorithm);
		if (algorithm.indexOf('/') > 0) {
			algorithm = algorithm.substring(0, algorithm.indexOf('/'));
		}
		// Stored so that getKey returns the content key after decryption.
		key = new SecretKeySpec(contentKey, algorithm);
		// The cipher is looked up by the content algorithm's OID string from the shared provider
		// and uses the IV the constructor took from the algorithm parameters.
		Cipher cipher = Cipher.getInstance(contentEncryptionAlgorithm.getAlgorithm().getId(), provider);
		cipher.init(Cipher.DECRYPT_MODE, key, parameter);
		transform(cipher, encryptedContent, out);
	}

	private KeyTransRecipientInfo findRecipient(X509Certificate certificate) throws IOException {
		IssuerAndSerialNumber own = new IssuerAndSerialNumber(
				X500Name.getInstance(certificate.getIssuerDN().getEncoded()), certificate.getSerialNumber());
		// Recipients of other kinds are skipped, and the first key-transport recipient whose
		// identifier equals this issuer and serial number wins.
		for (int i = 0; i < recipientInfos.size(); i++) {
			RecipientInfo info = RecipientInfo.getInstance(recipientInfos.getObjectAt(i));
			if (info.getInfo() instanceof KeyTransRecipientInfo) {
				KeyTransRecipientInfo ktri = (KeyTransRecipientInfo) info.getInfo();
				// A recipient named by subject key identifier never equals an
				// IssuerAndSerialNumber, so it is never matched.
				if (own.equals(ktri.getRecipientIdentifier().getId())) {
					return ktri;
				}
			}
		}
		throw new IOException("no recipient for " + certificate.getSubjectDN().getName());
	}

	/** The content encryption key (after encryption or decryption). */
	public Key getKey() {
		return key;
	}

	/** The content encryption IV, an IvParameterSpec. */
	public AlgorithmParameterSpec getParameter() {
		return parameter;
	}

	void setKey(Key key) {
		this.key = key;
	}

	/**
	 * Feeds the stream through the cipher in reads of up to 8192 bytes and ends with doFinal,
	 * which adds padding when encrypting and checks and strips it when decrypting; neither stream
	 * is closed.
	 */
	static void transform(Cipher cipher, InputStream in, OutputStream out) throws IOException,
			GeneralSecurityException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			byte[] part = cipher.update(buffer, 0, n);
			// update returns null when the input so far does not complete a block, and nothing is
			// written in that case.
			if (part != null) {
				out.write(part);
			}
		}
		out.write(cipher.doFinal());
	}

	// --- DER/BER element reading and writing ---

	static int readTag(InputStream in) throws IOException {
		int tag = in.read();
		if (tag < 0) {
			throw new EOFException();
		}
		return tag;
	}

	/** The length, or -1 for the indefinite form. */
	static long readLength(InputStream in) throws IOException {
		int first = readTag(in);
		// Short form: the byte itself is the length, so 0x25 gives 37.
		if (first < 0x80) {
			return first;
		}
		if (first == 0x80) {
			return -1;
		}
		// Long form: the low seven bits give the count of big-endian length bytes that follow, so
		// 82 01 00 gives 256.
		long length = 0;
		for (int i = 0; i < (first & 0x7f); i++) {
			length = (length << 8) | readTag(in);
		}
		return length;
	}

	/**
	 * Consumes only the tag and length and leaves the stream at the first child, so the calls that
	 * follow read the content.
	 */
	static void readHeader(InputStream in, int expectedTag) throws IOException {
		int tag = readTag(in);
		if (tag != expectedTag) {
			throw new IOException("tag " + expectedTag + " expected, found " + tag);
		}
		readLength(in);
	}

	static byte[] readContent(InputStream in, long length) throws IOException {
		if (length < 0) {
			throw new IOException("indefinite length not supported here");
		}
		// The whole content is held in memory, which suits small elements; encrypted content goes
		// through copy instead.
		byte[] content = new byte[(int) length];
		int off = 0;
		while (off < content.length) {
			// read may return fewer bytes than asked for, so the loop runs until the array is
			// full.
			int n = in.read(content, off, content.length - off);
			if (n < 0) {
				throw new EOFException();
			}
			off += n;
		}
		return content;
	}

	/** Reads one whole element of the given tag and returns its encoding. */
	static byte[] readElement(InputStream in, int expectedTag) throws IOException {
		int tag = readTag(in);
		if (tag != expectedTag) {
			throw new IOException("tag " + expectedTag + " expected, found " + tag);
		}
		// Returns the tag, a DER length and the content, so the bytes can go straight to a
		// getInstance parser even when the input used a longer length form.
		return encode(tag, readContent(in, readLength(in)));
	}

	static void copy(InputStream in, OutputStream out, long length) throws IOException {
		byte[] buffer = new byte[8192];
		// Copies exactly length bytes and throws EOFException if the stream ends first; a length
		// of zero or below copies nothing.
		while (length > 0) {
			int n = in.read(buffer, 0, (int) Math.min(buffer.length, length));
			if (n < 0) {
				throw new EOFException();
			}
			out.write(buffer, 0, n);
			length -= n;
		}
	}

	/**
	 * Number of bytes in a DER length field: 1 for lengths under 128 (including -1, matching the
	 * single 0x80 indefinite byte), otherwise 1 plus the minimal byte count, so 200 gives 2 and
	 * 1000 gives 3.
	 */
	static int lengthOfLength(long length) {
		if (length < 0x80) {
			return 1;
		}
		int bytes = 0;
		for (long l = length; l > 0; l >>= 8) {
			bytes++;
		}
		return 1 + bytes;
	}

	static byte[] header(int tag, long length) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(tag);
		// DER needs the shortest form: one byte below 128, otherwise 0x80 plus the byte count
		// followed by the bytes big-endian, so header(0x30, 300) gives 30 82 01 2C.
		if (length < 0x80) {
			out.write((int) length);
		} else {
			int bytes = lengthOfLength(length) - 1;
			out.write(0x80 | bytes);
			for (int i = bytes - 1; i >= 0; i--) {
				out.write((int) (length >> (8 * i)) & 0xff);
			}
		}
		return out.toByteArray();
	}

	/**
	 * Builds a complete definite-length element from a tag and its content.
	 */
	static byte[] encode(int tag, byte[] content) {
		byte[] head = header(tag, content.length);
		byte[] all = new byte[head.length + content.length];
		System.arraycopy(head, 0, all, 0, head.length);
		System.arraycopy(content, 0, all, head.length, content.length);
		return all;
	}
}
