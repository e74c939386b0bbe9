/*
 * Encrypts data into EnvelopedData for one certificate's holder, or decrypts EnvelopedData with a
 * certificate plus a password-protected private key, through the Soltato toolkit. The initEncrypt
 * and initDecrypt overloads turn their file or byte array input into streams for private methods
 * that parse the material and set state. That state then picks the branch in both process methods.
 * Processing files keeps small files in memory and hands larger ones to the toolkit's file-to-file
 * calls, with the provider's file handling length as the threshold. Each successful process call
 * records the symmetric key and IV the toolkit used, which getProcessingKey returns afterwards.
 */
package hira.ddmd.jmc.common.crypto.dstoolkit;

import com.soltato.dstoolkit.cert.X509Certificate;
import com.soltato.dstoolkit.cms.EnvelopedData;
import com.soltato.dstoolkit.crypto.PrivateKey;
import com.soltato.dstoolkit.crypto.SecretKey;
import com.soltato.dstoolkit.exception.DSToolkitException;
import com.soltato.dstoolkit.pkcs.Pkcs5;

import hira.ddmd.jmc.common.crypto.CryptoException;
import hira.ddmd.jmc.common.crypto.EnvelopedDataCipher;
import hira.ddmd.jmc.common.crypto.spec.SecretKeyWithIV;
import hira.ddmd.jmc.common.util.IOUtilsEx;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Soltato 라이브러리를 경유하는 EnvelopedDataCipher 구현체.
 * <ul>
 * <li>{@link #initEncrypt(byte[])}로 보안 설정을 하면 {@linkplain #process(byte[]) 암호화} 기능을 수행할 수 있다.</li>
 * <li>{@link #initDecrypt(byte[], byte[], String)}로 보안 설정을 하면 {@linkplain #process(byte[]) 복호화} 기능을 수행할 수 있다.</li>
 * </ul>
 */
class DSEnvelopedDataCipher implements EnvelopedDataCipher {
 /**
  * State markers; state starts at 0, which matches neither, so process throws 8004 until an init
  * succeeds.
  */
 private static final int encrypt = 1;
 private static final int decrypt = 2;
 
 private DSSecurityProvider provider;
 private int state;
 
 private X509Certificate dreamCert;
 private PrivateKey dreamKey;
 
 /**
  * Symmetric key and IV of the most recent successful process call; null until then and replaced
  * by each later call.
  */
 private SecretKeyWithIV processingKey;

 
 DSEnvelopedDataCipher(DSSecurityProvider provider) {
  this.provider = provider;
 }

 /**
  * A null or missing file is rejected with 8100 before any stream is opened; the stream is closed
  * in finally whether parsing succeeds or not.
  */
 public void initEncrypt(File certificate) throws CryptoException {
  if(certificate != null && certificate.exists()) {
   InputStream certificateAsStream = null;
   try {
    certificateAsStream = new BufferedInputStream(new FileInputStream(certificate));
    initEncrypt(certificateAsStream);
   } catch (FileNotFoundException e) {
    throw new CryptoException(8101, "인증서 정보를 읽는 도중 오류가 발생하였습니다.", e);
   } finally {
    IOUtils.closeQuietly(certificateAsStream);
   }
  } else {
   throw new CryptoException(8100, "인증서 파일이 존재하지 않습니다. 파일 경로: " + certificate);
  }
 }
 public void initEncrypt(byte[] certificate) throws CryptoException {
  this.initEncrypt(new ByteArrayInputStream(certificate));
 }
 /**
  * Read failures and certificate parse failures both become 8101; state changes to encrypt only
  * after the certificate has parsed.
  */
 private void initEncrypt(InputStream certificateAsStream) throws CryptoException {
  try {
   byte[] certBytes = IOUtilsEx.toByteArray(certificateAsStream);
   this.dreamCert = new X509Certificate(certBytes);
   this.state = encrypt;
  } catch (Exception e) {
   throw new CryptoException(8101, "인증서 정보를 읽는 도중 오류가 발생하였습니다.", e);
  }
 }

 /**
  * The nested try blocks give the certificate and the key their own error codes, 8101 and 8111,
  * and the outer finally still closes the certificate stream if opening the key file fails.
  */
 public void initDecrypt(File certificate, File privateKey, String password) throws CryptoException {
  InputStream certificateAsStream = null;
  InputStream privateKeyAsStream = null;
  try {
   try {
    certificateAsStream = new BufferedInputStream(new FileInputStream(certificate));
   } catch (FileNotFoundException e) {
    throw new CryptoException(8101, "인증서 정보를 읽는 도중 오류가 발생하였습니다.", e);
   }
   try {
    privateKeyAsStream = new BufferedInputStream(new FileInputStream(privateKey));
   } catch (FileNotFoundException e) {
    throw new CryptoException(8111, "비밀키 정보를 읽는 도중 오류가 발생하였습니다.", e);
   }
   initDecrypt(certificateAsStream, privateKeyAsStream, password);
  } finally {
   IOUtils.closeQuietly(certificateAsStream);
   IOUtils.closeQuietly(privateKeyAsStream);
  }
 }
 public void initDecrypt(byte[] certificate, byte[] privateKey, String password) throws CryptoException {
  initDecrypt(new ByteArrayInputStream(certificate), new ByteArrayInputStream(privateKey), password);
 }
 /**
  * Without a password this overload always fails with 8007.
  */
 public void initDecrypt(byte[] certificate, byte[] privateKey) throws CryptoException {
  throw new CryptoException(8007, "해당 방식은 지원하지 않습니다.");
 }
 /**
  * The certificate is parsed first and the key is then decrypted with the password through Pkcs5;
  * state becomes decrypt only when both steps succeed.
  */
 private void initDecrypt(InputStream certificateAsStream, InputStream privateKeyAsStream, String password) throws CryptoException {
  try {
   byte[] certBytes = IOUtilsEx.toByteArray(certificateAsStream);
   this.dreamCert = new X509Certificate(certBytes);
  } catch (Exception e) {
   throw new CryptoException(8101, "인증서 정보를 읽는 도중 오류가 발생하였습니다.", e);
  }
  
  Pkcs5 pkcs5 = new Pkcs5();
  try {
   byte[] priBytes = IOUtilsEx.toByteArray(privateKeyAsStream);
   this.dreamKey = pkcs5.decrypt(priBytes, password);
  } catch (Exception e) {
   throw new CryptoException(8111, "비밀키 정보를 읽는 도중 오류가 발생하였습니다.", e);
  }
  
  this.state = decrypt;
 }
 
 public void process(File source, File target) throws CryptoException {
  // Files shorter than this length take the in-memory path; with a threshold of 100, for example,
  // a 99-byte file is read fully while a 100-byte file goes to the file-to-file toolkit call.
  long marginLength = provider.getFileHandlingLength();
  
  switch(state) {
  case encrypt:
   try {
    if(source.length() < marginLength) {
     byte[] sb = FileUtils.readFileToByteArray(source);
     byte[] tb = process(sb);
     FileUtils.writeByteArrayToFile(target, tb);
    } else {
     encrypt(source, target);
    }
   } catch (Exception e) {
    // A CryptoException from process(byte[]) keeps its own code; file I/O and toolkit errors
    // become 8150 here and 8151 in the decrypt branch.
    if(e instanceof CryptoException) {
     throw (CryptoException) e;
    } else {
     throw new CryptoException(8150, "EnvelopedData 암호화 도중 오류가 발생하였습니다.", e);
    }
   }
   break;
  case decrypt:
   try {
    if(source.length() < marginLength) {
     byte[] sb = FileUtils.readFileToByteArray(source);
     byte[] tb = process(sb);
     FileUtils.writeByteArrayToFile(target, tb);
    } else {
     decrypt(source, target);
    }
   } catch (Exception e) {
    if(e instanceof CryptoException) {
     throw (CryptoException) e;
    } else {
     throw new CryptoException(8151, "EnvelopedData 복호화 도중 오류가 발생하였습니다.", e);
    }
   }
   break;
  default:
   throw new CryptoException(8004, "보안 설정이 초기화되지 않았습니다.");
  }
 }
 private void encrypt(File source, File target) throws DSToolkitException, IOException {
  EnvelopedData envelopedData = new EnvelopedData();
  envelopedData.addRecipient(this.dreamCert);
  // The toolkit works on canonical path strings; afterwards the content key and IV it generated
  // are copied into processingKey, the same way as in process(byte[]).
  envelopedData.generate_File(source.getCanonicalPath(), target.getCanonicalPath());
  
  SecretKey key = envelopedData.getSecretKey();
  processingKey = new SecretKeyWithIV(new SecretKeySpec(key.getKey(), key.getKeyAlg()), key.getIv());
 }
 private void decrypt(File source, File target) throws DSToolkitException, IOException {
  EnvelopedData envelopedData = new EnvelopedData();
  // Decryption needs both the stored certificate and the private key from initDecrypt.
  envelopedData.process_File(source.getCanonicalPath(), this.dreamCert, this.dreamKey, target.getCanonicalPath());
  
  SecretKey key = envelopedData.getSecretKey();
  processingKey = new SecretKeyWithIV(new SecretKeySpec(key.getKey(), key.getKeyAlg()), key.getIv());
 }
 
 public byte[] process(byte[] bytes) throws CryptoException {
  switch(state) {
  // Each case returns or throws, so no break is needed between the cases.
  case DSEnvelopedDataCipher.encrypt:
   try {
    EnvelopedData envelopedData = new EnvelopedData();
    envelopedData.addRecipient(this.dreamCert);
    byte[] processedBytes = envelopedData.generate(bytes);
    
    SecretKey key = envelopedData.getSecretKey();
    processingKey = new SecretKeyWithIV(new SecretKeySpec(key.getKey(), key.getKeyAlg()), key.getIv());
    
    return processedBytes;
   } catch (Exception e) {
    if(e instanceof CryptoException) {
     throw (CryptoException) e;
    } else {
     throw new CryptoException(8150, "EnvelopedData 암호화 도중 오류가 발생하였습니다.", e);
    }
   }
  case DSEnvelopedDataCipher.decrypt:
   try {
    EnvelopedData envelopedData = new EnvelopedData();
    byte[] processedBytes = envelopedData.process(bytes, this.dreamCert, this.dreamKey);
    
    SecretKey key = envelopedData.getSecretKey();
    processingKey = new SecretKeyWithIV(new SecretKeySpec(key.getKey(), key.getKeyAlg()), key.getIv());
    
    return processedBytes;
   } catch (Exception e) {
    if(e instanceof CryptoException) {
     throw (CryptoException) e;
    } else {
     throw new CryptoException(8151, "EnvelopedData 복호화 도중 오류가 발생하였습니다.", e);
    }
   }
  default:
   throw new CryptoException(8004, "보안 설정이 초기화되지 않았습니다.");
  }
 }
 
 public SecretKeyWithIV getProcessingKey() {
  return this.processingKey;
 }
}
