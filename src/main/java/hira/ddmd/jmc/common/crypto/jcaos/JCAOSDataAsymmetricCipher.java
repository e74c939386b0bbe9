/*
 * Wraps a provider-backed asymmetric cipher that runs in one of two modes, chosen by the last init
 * call. initEncrypt loads a PKCS#8 private key from a password-protected file, and initDecrypt
 * loads an X.509 certificate. process then streams the whole byte array through a Cipher built
 * from the key's own algorithm name plus a fixed mode and padding suffix, and collects the output
 * in memory. The state field is the only link between the init methods and process, so one of them
 * must run first.
 */
package hira.ddmd.jmc.common.crypto.jcaos;

import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.x509.X509Certificate;

import hira.ddmd.jmc.common.crypto.CryptoException;
import hira.ddmd.jmc.common.crypto.DataAsymmetricCipher;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

import org.apache.commons.io.IOUtils;

public class JCAOSDataAsymmetricCipher extends JCAOSObject implements DataAsymmetricCipher {

    /**
     * Mode markers stored in state; the default value 0 matches neither, which is how process
     * detects a missing init.
     */
    private static final int encrypt = 1;
    private static final int decrypt = 2;

    private int state;

    private X509Certificate certificate;
    private PKCS8PrivateKeyInfo pki;

    JCAOSDataAsymmetricCipher(Provider provider) {
        super(provider);
    }

    public void initEncrypt(File privateKey, String password) throws CryptoException {
        initEncrypt(JCAOSUtils.getPrivateKeyInfo(privateKey, password), encrypt);
    }

    /**
     * The state argument is not read; the mode is always set to encrypt here.
     */
    private void initEncrypt(PKCS8PrivateKeyInfo pki, int state) {
        this.pki = pki;
        this.state = encrypt;
    }

    public void initDecrypt(File certificate) throws CryptoException {
        initDecrypt(JCAOSUtils.getX509Certificate(certificate));
    }

    /**
     * Any earlier private key stays in place; only state decides which key process uses.
     */
    private void initDecrypt(X509Certificate certificate) {
        this.certificate = certificate;
        state = decrypt;
    }

    /**
     * Each switch arm returns or throws, so no case falls through; failures inside an arm become
     * the mode-specific codes 8125 or 8126.
     */
    public byte[] process(byte[] bytes) throws CryptoException {
        switch (state) {
            case encrypt:
                try {
                    ByteArrayOutputStream bout = new ByteArrayOutputStream();
                    OutputStream out = new BufferedOutputStream(bout);

                    try {
                        encrypt(new BufferedInputStream(new ByteArrayInputStream(bytes)), out);
                    } finally {
                        // Closing flushes the buffered wrapper into bout before toByteArray reads
                        // it; closeQuietly keeps a close failure from hiding an error thrown by
                        // encrypt.
                        IOUtils.closeQuietly(out);
                    }

                    return bout.toByteArray();
                } catch (Exception e) {
                    throw new CryptoException(8125, "비대칭키 암호화 도중 오류가 발생하였습니다.", e);
                }
            case decrypt:
                try {
                    ByteArrayOutputStream bout = new ByteArrayOutputStream();
                    OutputStream out = new BufferedOutputStream(bout);

                    try {
                        decrypt(new BufferedInputStream(new ByteArrayInputStream(bytes)), out);
                    } finally {
                        IOUtils.closeQuietly(out);
                    }

                    return bout.toByteArray();
                } catch (Exception e) {
                    throw new CryptoException(8126, "비대칭키 복호화 도중 오류가 발생하였습니다.", e);
                }
            // Reached when neither init method has run, since state is still 0.
            default:
                throw new CryptoException(8004, "보안 설정이 초기화되지 않았습니다.");
        }
    }

    // Encryption uses the private key; the matching decryption uses the certificate's public key.
    private void encrypt(InputStream in, OutputStream out) throws Exception {
        PrivateKey privateKey = pki.getPrivateKey();
        String algorithm = privateKey.getAlgorithm();
        // The transformation is the key algorithm plus a fixed suffix, so an RSA key yields
        // "RSA/ECB/PKCSV1_5Padding"; Cipher.getInstance throws if the named provider lacks that
        // exact string.
        algorithm += "/ECB/PKCSV1_5Padding";
        Cipher cipher = Cipher.getInstance(algorithm, provider.getName());
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);
        // CipherInputStream runs input through the cipher as it is read and emits the final block
        // once the source reaches end of stream.
        CipherInputStream cin = new CipherInputStream(in, cipher);
        byte[] buffer = new byte[8192];
        int read = 0;

        // Copies in 8192-byte chunks until the cipher stream is exhausted; the output length can
        // differ from the input because of padding.
        while ((read = cin.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }

        out.flush();
    }

    private void decrypt(InputStream in, OutputStream out) throws Exception {
        PublicKey publicKey = certificate.getPublicKey();
        String algorithm = publicKey.getAlgorithm();
        algorithm += "/ECB/PKCSV1_5Padding";
        Cipher cipher = Cipher.getInstance(algorithm, provider.getName());
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        CipherInputStream cin = new CipherInputStream(in, cipher);
        byte[] buffer = new byte[8192];
        int read = 0;

        while ((read = cin.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }

        out.flush();
    }
}
