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
import com.soltato.dstoolkit.crypto.SecretKey;
import com.soltato.dstoolkit.exception.DSToolkitException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSEnvelopedDataParser;
import org.bouncycastle.cms.CMSEnvelopedDataStreamGenerator;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.RecipientInformationStore;
import org.bouncycastle.cms.RecipientOperator;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientId;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.bouncycastle.operator.OutputEncryptor;

/**
 * CMS EnvelopedData: the content encrypted with a new SEED-CBC key, the key encrypted (RSA) to
 * each recipient certificate. After generate or process, getSecretKey gives the content key and
 * its IV.
 */
public class EnvelopedData {
	private final List<X509Certificate> recipients = new ArrayList<X509Certificate>();
	private SecretKey secretKey;

	public void addRecipient(X509Certificate certificate) {
		recipients.add(certificate);
	}

	public byte[] generate(byte[] data) throws DSToolkitException {
		try {
			CMSEnvelopedDataGenerator generator = new CMSEnvelopedDataGenerator();
			for (X509Certificate recipient : recipients) {
				generator.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(recipient.toJavaCertificate())
						.setProvider(DSToolkit.getProvider()));
			}
			OutputEncryptor encryptor = newEncryptor();
			byte[] encoded = generator.generate(new CMSProcessableByteArray(data), encryptor).getEncoded();
			keepKey(encryptor.getKey().getRepresentation(), encryptor.getAlgorithmIdentifier());
			return encoded;
		} catch (Exception e) {
			throw new DSToolkitException("EnvelopedData generation failed", e);
		}
	}

	public void generate_File(String sourcePath, String targetPath) throws DSToolkitException {
		InputStream in = null;
		OutputStream out = null;
		try {
			CMSEnvelopedDataStreamGenerator generator = new CMSEnvelopedDataStreamGenerator();
			for (X509Certificate recipient : recipients) {
				generator.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(recipient.toJavaCertificate())
						.setProvider(DSToolkit.getProvider()));
			}
			OutputEncryptor encryptor = newEncryptor();
			in = new BufferedInputStream(new FileInputStream(sourcePath));
			out = new BufferedOutputStream(new FileOutputStream(targetPath));
			OutputStream envelope = generator.open(out, encryptor);
			IOUtils.copy(in, envelope);
			envelope.close();
			keepKey(encryptor.getKey().getRepresentation(), encryptor.getAlgorithmIdentifier());
		} catch (Exception e) {
			throw new DSToolkitException("EnvelopedData generation failed", e);
		} finally {
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(out);
		}
	}

	public byte[] process(byte[] envelopedData, X509Certificate certificate, PrivateKey privateKey) throws DSToolkitException {
		try {
			CMSEnvelopedData data = new CMSEnvelopedData(envelopedData);
			KeyKeepingRecipient recipient = new KeyKeepingRecipient(privateKey.toJavaKey());
			byte[] content = findRecipient(data.getRecipientInfos(), certificate).getContent(recipient);
			keepKey(recipient.contentKey, recipient.contentAlgorithm);
			return content;
		} catch (DSToolkitException e) {
			throw e;
		} catch (Exception e) {
			throw new DSToolkitException("EnvelopedData decryption failed", e);
		}
	}

	public void process_File(String sourcePath, X509Certificate certificate, PrivateKey privateKey, String targetPath)
			throws DSToolkitException {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new BufferedInputStream(new FileInputStream(sourcePath));
			CMSEnvelopedDataParser parser = new CMSEnvelopedDataParser(in);
			KeyKeepingRecipient recipient = new KeyKeepingRecipient(privateKey.toJavaKey());
			InputStream content = findRecipient(parser.getRecipientInfos(), certificate).getContentStream(recipient).getContentStream();
			out = new BufferedOutputStream(new FileOutputStream(targetPath));
			IOUtils.copy(content, out);
			keepKey(recipient.contentKey, recipient.contentAlgorithm);
		} catch (DSToolkitException e) {
			throw e;
		} catch (Exception e) {
			throw new DSToolkitException("EnvelopedData decryption failed", e);
		} finally {
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(out);
		}
	}

	/** The content key and IV of the last generate or process. */
	public SecretKey getSecretKey() {
		return secretKey;
	}

	private static OutputEncryptor newEncryptor() throws CMSException {
		return new JceCMSContentEncryptorBuilder(CMSAlgorithm.SEED_CBC).setProvider(DSToolkit.getProvider()).build();
	}

	private static RecipientInformation findRecipient(RecipientInformationStore store, X509Certificate certificate)
			throws DSToolkitException {
		RecipientInformation recipient = store.get(new JceKeyTransRecipientId(certificate.toJavaCertificate()));
		if (recipient == null) {
			throw new DSToolkitException("the EnvelopedData has no recipient for " + certificate.toJavaCertificate().getSubjectX500Principal());
		}
		return recipient;
	}

	/** The key is a JCE key or its raw bytes, as the operator gives it. */
	private void keepKey(Object key, AlgorithmIdentifier contentAlgorithm) {
		byte[] iv = ASN1OctetString.getInstance(contentAlgorithm.getParameters()).getOctets();
		byte[] encoded = key instanceof Key ? ((Key) key).getEncoded() : (byte[]) key;
		String keyAlg = CMSAlgorithm.SEED_CBC.equals(contentAlgorithm.getAlgorithm()) ? "SEED"
				: key instanceof Key ? ((Key) key).getAlgorithm() : contentAlgorithm.getAlgorithm().getId();
		secretKey = new SecretKey(keyAlg, encoded, iv);
	}

	/** Key-transport recipient that keeps the content key it unwraps. */
	private static class KeyKeepingRecipient extends JceKeyTransEnvelopedRecipient {
		private Key contentKey;
		private AlgorithmIdentifier contentAlgorithm;

		KeyKeepingRecipient(java.security.PrivateKey key) {
			super(key);
			setProvider(DSToolkit.getProvider());
		}

		@Override
		public RecipientOperator getRecipientOperator(AlgorithmIdentifier keyEncryptionAlgorithm,
				AlgorithmIdentifier contentEncryptionAlgorithm, byte[] encryptedContentKey) throws CMSException {
			contentKey = extractSecretKey(keyEncryptionAlgorithm, contentEncryptionAlgorithm, encryptedContentKey);
			contentAlgorithm = contentEncryptionAlgorithm;
			return super.getRecipientOperator(keyEncryptionAlgorithm, contentEncryptionAlgorithm, encryptedContentKey);
		}
	}
}
