/*
 * Applies a symmetric key and its IV in CBC mode with PKCS5 padding to a whole byte array, in
 * whichever direction init chose. init only validates and stores the mode and key, and each cipher
 * call builds a fresh toolkit key and Cipher from them.
 */
package hira.ddmd.jmc.common.crypto.dstoolkit;

import com.soltato.dstoolkit.crypto.Cipher;
import com.soltato.dstoolkit.crypto.SecretKey;

import hira.ddmd.jmc.common.crypto.CryptoException;
import hira.ddmd.jmc.common.crypto.DataSymmetricCipher;
import hira.ddmd.jmc.common.crypto.spec.SecretKeyWithIV;

import java.security.Key;

class DSDataCipher implements DataSymmetricCipher {
    private DSSecurityProvider provider;
    private int type;
    private SecretKeyWithIV key;

    DSDataCipher(DSSecurityProvider provider) {
        this.provider = provider;
    }

    @Override
    public void init(int type, SecretKeyWithIV key) throws CryptoException {
        // 1: encrypt, 2: decrypt
        if (type != 1 && type != 2)
            throw new CryptoException(8120, "오류로 인해 초기화에 실패하였습니다.", new IllegalArgumentException());

        // The stored type is later passed straight to Cipher.init as its mode.
        this.type = type;
        this.key = key;
    }

    @Override
    public byte[] cipher(byte[] bytes) throws CryptoException {
        try {
            Key key = this.key.getKey();
            SecretKey secretKey = new SecretKey(key.getAlgorithm(), key.getEncoded(), this.key.getIv());
            // The transformation is the key's algorithm plus a fixed suffix, so an algorithm of
            // AES gives AES/CBC/PKCS5.
            Cipher cipher = Cipher.getInstance(key.getAlgorithm() + "/CBC/PKCS5");

            cipher.init(type, secretKey);

            return cipher.doFinal(bytes);
        } catch (Exception e) {
            // The error code follows the stored mode: 8121 when encrypting and 8122 otherwise,
            // including when init was never called and type is still 0.
            if (type == 1)
                throw new CryptoException(8121, "대칭키 암호화 도중 오류가 발생하였습니다.", e);
            else
                throw new CryptoException(8122, "대칭키 복호화 도중 오류가 발생하였습니다.", e);
        }
    }
}
