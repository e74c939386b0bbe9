/*
 * Generates a symmetric key through the Soltato toolkit's KeyGenerator and wraps it, together with
 * the caller's IV, as a SecretKeyWithIV.
 */
package hira.ddmd.jmc.common.crypto.dstoolkit;

import com.soltato.dstoolkit.crypto.KeyGenerator;
import com.soltato.dstoolkit.exception.DSToolkitException;

import hira.ddmd.jmc.common.crypto.CryptoException;
import hira.ddmd.jmc.common.crypto.SecretKeyGenerator;
import hira.ddmd.jmc.common.crypto.spec.SecretKeyWithIV;

import javax.crypto.spec.SecretKeySpec;

/**
 * Soltato 라이브러리를 경유하는 SecretKeyGenerator 구현체로 대칭키를 생성할 수 있다.
 */
class DSSecretKeyGenerator implements SecretKeyGenerator {
 private DSSecurityProvider provider;

 DSSecretKeyGenerator(DSSecurityProvider provider) {
  this.provider = provider;
 }
 
 /**
  * An unknown algorithm fails at getInstance with 8123, and any other failure during generation
  * becomes 8124; the key is labelled with the caller's algorithm name, and the IV is passed
  * through as given rather than produced here.
  */
 public SecretKeyWithIV generateSecretKey(String algorithm, byte[] iv) throws CryptoException {
  KeyGenerator keyGenerator;
  try {
   keyGenerator = KeyGenerator.getInstance(algorithm);
  } catch (DSToolkitException e) {
   throw new CryptoException(8123, algorithm + "은 지원하지 않는 대칭키 알고리즘입니다.", e);
  }
  try {
   com.soltato.dstoolkit.crypto.SecretKey secretKey = keyGenerator.generateKey();
   return new SecretKeyWithIV(new SecretKeySpec(secretKey.getKey(), algorithm), iv);
  } catch (Throwable t) {
   throw new CryptoException(8124, algorithm + " 대칭키 생성 도중 오류가 발생하였습니다.", t);
  }
 }
}
