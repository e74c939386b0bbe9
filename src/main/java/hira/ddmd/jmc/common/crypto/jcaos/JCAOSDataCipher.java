/*
 * Performs one-shot symmetric encryption or decryption in CBC mode with PKCS5 padding, using the
 * key and IV held in a SecretKeyWithIV; init fixes the direction and key, and cipher applies them
 * to a whole byte array.
 */
package hira.ddmd.jmc.common.crypto.jcaos;

import hira.ddmd.jmc.common.crypto.CryptoException;
import hira.ddmd.jmc.common.crypto.DataSymmetricCipher;
import hira.ddmd.jmc.common.crypto.spec.SecretKeyWithIV;

import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

class JCAOSDataCipher extends JCAOSObject implements DataSymmetricCipher {

    private int type;

    private SecretKeyWithIV key;

    JCAOSDataCipher(Provider provider) {
        super(provider);
    }

    public void init(int type, SecretKeyWithIV key) throws CryptoException {
        // Only the two javax.crypto mode constants are accepted; anything else fails before either
        // field changes.
        if (type != Cipher.ENCRYPT_MODE && type != Cipher.DECRYPT_MODE) {
            throw new CryptoException(8120, "오류로 인해 초기화에 실패하였습니다.", new IllegalArgumentException());
        }
        this.type = type;
        this.key = key;
    }

    public byte[] cipher(byte[] bytes) throws CryptoException {
        try {
            // A fresh Cipher per call means no state carries between calls; an AES key gives the
            // transformation "AES/CBC/PKCS5Padding".
            Cipher cipher = Cipher.getInstance(key.getKey().getAlgorithm() + "/CBC/PKCS5Padding", provider.getName());
            cipher.init(type, key.getKey(), new IvParameterSpec(key.getIv()));
            return cipher.doFinal(bytes);
        } catch (Exception e) {
            // Picks the error code from the mode; if init never ran, type is 0 and the failure is
            // reported as a decryption error.
            if (type == Cipher.ENCRYPT_MODE) {
                throw new CryptoException(8121, "대칭키 암호화 도중 오류가 발생하였습니다.", e);
            } else {
                throw new CryptoException(8122, "대칭키 복호화 도중 오류가 발생하였습니다.", e);
            }
        }
    }

}
