/*
 * Signs data with a private key or verifies a signature against a certificate's public key, using
 * one Signature object whose algorithm is fixed at construction. initSign or initVerify loads the
 * key file and switches the mode. sign and verify refuse to run unless the matching init set that
 * mode.
 */
package hira.ddmd.jmc.common.crypto.jcaos;

import com.soltato.jcaos.jce.provider.JCAOSProvider;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.x509.X509Certificate;

import hira.ddmd.jmc.common.crypto.CryptoException;
import hira.ddmd.jmc.common.crypto.DataSignature;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;

class JCAOSDataSignature extends JCAOSObject implements DataSignature {

    private static final int sign = 1;
    private static final int verify = 2;

    /**
     * Starts at 0, so sign and verify both fail with 8005 before any init.
     */
    private int state;
    private Signature signature;

    JCAOSDataSignature(JCAOSProvider provider, String signatureAlgorithm) throws CryptoException {
        super(provider);

        if (signatureAlgorithm == null) {
            throw new CryptoException(8141, "전자서명 알고리즘을 정의해야 합니다.");
        }

        try {
            signature = Signature.getInstance(signatureAlgorithm, provider);
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException(8140, "제공되지 않는 전자서명 알고리즘입니다. 알고리즘: " + signatureAlgorithm, e);
        }
    }

    public void initSign(File privateKey, String password) throws CryptoException {
        PKCS8PrivateKeyInfo pki = JCAOSUtils.getPrivateKeyInfo(privateKey, password);
        try {
            signature.initSign(pki.getPrivateKey());
            // The mode is set only after the key is accepted, so a failed init leaves the previous
            // mode unchanged.
            state = sign;
        } catch (Exception e) {
            throw new CryptoException(8006, "오류로 인해 보안 설정이 초기화되지 않았습니다.", e);
        }
    }

    public void initVerify(File certificate) throws CryptoException {
        X509Certificate x509Certificate = JCAOSUtils.getX509Certificate(certificate);
        try {
            signature.initVerify(x509Certificate.getPublicKey());
            state = verify;
        } catch (Exception e) {
            throw new CryptoException(8006, "오류로 인해 보안 설정이 초기화되지 않았습니다.", e);
        }
    }

    public byte[] sign(byte[] bytes) throws CryptoException {
        if (state != sign) {
            throw new CryptoException(8005, "보안 설정이 올바르지 않습니다.");
        }
        try {
            // After sign() the Signature returns to its freshly initialised signing state, so each
            // repeated call signs only its own bytes.
            signature.update(bytes);
            return signature.sign();
        } catch (Exception e) {
            throw new CryptoException(8142, "전자서명 도중 오류가 발생하였습니다.", e);
        }
    }

    public boolean verify(byte[] source, byte[] target) throws CryptoException {
        if (state != verify) {
            throw new CryptoException(8005, "보안 설정이 올바르지 않습니다.");
        }
        try {
            signature.update(source);
            // A signature that does not match returns false; one the provider cannot parse may
            // throw instead and is reported as 8143.
            return signature.verify(target);
        } catch (Exception e) {
            throw new CryptoException(8143, "전자서명 검증 도중 오류가 발생하였습니다.", e);
        }
    }

}
