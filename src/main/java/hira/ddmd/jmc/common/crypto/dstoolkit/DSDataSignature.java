/*
 * Signs and verifies byte arrays with RSA through the Soltato toolkit, using one toolkit Signature
 * object set up for one mode at a time. The constructor accepts only algorithm names ending in
 * WithRSA and keeps just the digest part. initSign decrypts a password-protected private key file
 * and initVerify uses an X.509 certificate file's subject public key. Each successful init records
 * its mode in state, which starts at 0, and sign and verify each run only when the last successful
 * init matched them.
 */
package hira.ddmd.jmc.common.crypto.dstoolkit;

import com.soltato.dstoolkit.cert.X509Certificate;
import com.soltato.dstoolkit.crypto.PrivateKey;
import com.soltato.dstoolkit.pkcs.Pkcs5;

import hira.ddmd.jmc.common.crypto.CryptoException;
import hira.ddmd.jmc.common.crypto.DataSignature;
import hira.ddmd.jmc.common.util.IOUtilsEx;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * DataSignature Soltato 필터 구현체.
 * <ul>
 * <li>{@linkplain #initVerify(File)}로 보안설정을 하면 {@linkplain #verify(byte[], byte[]) 검증} 기능을 수행할 수 있다.</li>
 * <li>{@linkplain #initSign(File, String)}로 보안설정을 하면 {@linkplain #sign(byte[]) 서명} 기능을 수행할 수 있다.</li>
 * </ul>
 */
class DSDataSignature implements DataSignature {
 private static final int sign = 1;
 private static final int verify = 2;
 
 private DSSecurityProvider provider;
 private int state;
 private String digestAlgorithm;
 private com.soltato.dstoolkit.crypto.Signature signature;
 
 DSDataSignature(DSSecurityProvider provider, String signatureAlgorithm) throws CryptoException {
  if(signatureAlgorithm == null) {
   throw new CryptoException(8141, "전자서명 알고리즘을 정의해야 합니다.");
  } else if(!signatureAlgorithm.endsWith("WithRSA")) {
   throw new CryptoException(8140, "제공되지 않는 전자서명 알고리즘입니다. 알고리즘: " + signatureAlgorithm);
  }
  this.provider = provider;
  // The endsWith check above guarantees indexOf finds the suffix, so for "SHA256WithRSA" the index
  // is 6 and the digest becomes "SHA256".
  this.digestAlgorithm = signatureAlgorithm.substring(0, signatureAlgorithm.indexOf("WithRSA"));
 }
 
 /**
  * Reads the whole key file into memory, closing the stream even when reading fails, then decrypts
  * it with the password through Pkcs5; a wrong password or bad key data surfaces as 8006, and
  * state becomes sign only after everything succeeds.
  */
 public void initSign(File privateKey, String password) throws CryptoException {
  if(privateKey == null || !privateKey.exists()) {
   throw new CryptoException(8110, "비밀키 파일이 존재하지 않습니다. 파일 경로: " + privateKey);
  }

  InputStream in = null;
  byte[] priBytes = null;
  try {
   in = new BufferedInputStream(new FileInputStream(privateKey));
   priBytes = IOUtilsEx.toByteArray(in);
  } catch (IOException e) {
   throw new CryptoException(8111, "비밀키 정보를 읽는 도중 오류가 발생하였습니다.", e);
  } finally {
   IOUtils.closeQuietly(in);
  }

  try {
   Pkcs5 pkcs5 = new Pkcs5();
   PrivateKey dreamKey = pkcs5.decrypt(priBytes, password);
   this.signature = new com.soltato.dstoolkit.crypto.Signature();
   this.signature.initSign(dreamKey, digestAlgorithm);
  } catch (Exception e) {
   throw new CryptoException(8006, "오류로 인해 보안 설정이 초기화되지 않았습니다.", e);
  }
  this.state = sign;
 }
 /**
  * Same read pattern as initSign: a missing file gives 8100, a read error 8101, and a certificate
  * parse or init failure 8006.
  */
 public void initVerify(File certificate) throws CryptoException {
  if(certificate == null || !certificate.exists()) {
   throw new CryptoException(8100, "인증서 파일이 존재하지 않습니다. 파일 경로: " + certificate);
  }

  InputStream in = null;
  byte[] certBytes = null;
  try {
   in = new BufferedInputStream(new FileInputStream(certificate));
   certBytes = IOUtilsEx.toByteArray(in);
  } catch (IOException e) {
   throw new CryptoException(8101, "인증서 정보를 읽는 도중 오류가 발생하였습니다.", e);
  } finally {
   IOUtils.closeQuietly(in);
  }
  try {
   this.signature = new com.soltato.dstoolkit.crypto.Signature();
   X509Certificate dreamCert = new X509Certificate(certBytes);
   this.signature = new com.soltato.dstoolkit.crypto.Signature();
   this.signature.initVerify(dreamCert.getSubjectPublicKeyInfo(), digestAlgorithm);
   this.state = verify;
  } catch (Exception e) {
   throw new CryptoException(8006, "오류로 인해 보안 설정이 초기화되지 않았습니다.", e);
  }
 }
 /**
  * Returns true when the toolkit call completes; any toolkit failure is reported as
  * CryptoException 8143, so a rejected signature reaches the caller as an exception, not as false.
  */
 public boolean verify(byte[] source, byte[] target) throws CryptoException {
  if(this.state != verify) {
   throw new CryptoException(8005, "보안 설정이 올바르지 않습니다.");
  }
  try {
   this.signature.verify(source, target);
   return true;
  } catch (Exception e) {
   throw new CryptoException(8143, "전자서명 검증 도중 오류가 발생하였습니다.", e);
  }
 }
 public byte[] sign(byte[] bytes) throws CryptoException {
  if(this.state != sign) {
   throw new CryptoException(8005, "보안 설정이 올바르지 않습니다.");
  }
  try {
   return this.signature.sign(bytes);
  } catch (Exception e) {
   throw new CryptoException(8142, "전자서명 도중 오류가 발생하였습니다.", e);
  }
 }
}
