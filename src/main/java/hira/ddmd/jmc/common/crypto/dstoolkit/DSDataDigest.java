/*
 * Computes message digests with one toolkit MessageDigest, which is created for the algorithm at
 * construction and reused by every digest call. Byte arrays are hashed directly. Files are either
 * loaded into memory or hashed by path, depending on a size threshold from the provider.
 */
package hira.ddmd.jmc.common.crypto.dstoolkit;

import com.soltato.dstoolkit.crypto.MessageDigest;
import com.soltato.dstoolkit.exception.DSToolkitException;

import hira.ddmd.jmc.common.crypto.CryptoException;
import hira.ddmd.jmc.common.crypto.DataDigest;

import java.io.File;

import org.apache.commons.io.FileUtils;

class DSDataDigest implements DataDigest {
    private DSSecurityProvider provider;
    private String algorithm;
    private MessageDigest messageDigest;

    DSDataDigest(DSSecurityProvider provider, String algorithm) throws CryptoException {
        if (algorithm == null) throw new CryptoException(8131, "해쉬 알고리즘을 정의해야 합니다.");

        this.provider = provider;
        this.algorithm = algorithm;

        try {
            // An unsupported algorithm fails here with 8130, so an unsupported name is reported at
            // creation rather than on first use.
            messageDigest = MessageDigest.getInstance(algorithm);
        } catch (DSToolkitException e) {
            throw new CryptoException(8130, "제공되지 않는 해쉬 알고리즘입니다. 알고리즘: " + algorithm, e);
        }
    }

    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    @Override
    public byte[] digest(byte[] bytes) throws CryptoException {
        if (bytes == null) throw new CryptoException(8133, "해쉬 대상이 없습니다.");

        try {
            return messageDigest.digest(bytes);
        } catch (DSToolkitException e) {
            throw new CryptoException(8132, "해쉬 수행 도중 오류가 발생하였습니다.", e);
        }
    }

    @Override
    public byte[] digest(File file) throws CryptoException {
        if (file == null || !file.exists()) throw new CryptoException(8134, "해쉬 대상 파일이 존재하지 않습니다. 파일 경로: " + file);

        try {
            byte[] digest;
            // With a threshold of 1024, a 1023-byte file is read into memory, while a 1024-byte
            // file goes to digest_File.
            long marginLength = provider.getFileHandlingLength();

            // small files are read into memory, larger ones are hashed by path
            if (file.length() < marginLength) {
                digest = this.digest(FileUtils.readFileToByteArray(file));
            } else {
                digest = messageDigest.digest_File(file.getCanonicalPath());
            }

            return digest;
        } catch (Exception e) {
            // Errors from either branch are rewrapped under code 8132, including a CryptoException
            // from the in-memory digest.
            throw new CryptoException(8132, "해쉬 수행 도중 오류가 발생하였습니다.", e);
        }
    }
}
