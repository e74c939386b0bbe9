/*
 * Carries what signature verification yields: the signer's certificate and the signed content,
 * which the message signature service decodes into per-file digests.
 */
package hira.ddmd.jmc.common.crypto.spec;

import java.io.Serializable;
import java.security.cert.X509Certificate;

public class SignedDataInfo implements Serializable {
    private static final long   serialVersionUID = -8171927184871020739L;

    /**
     * 서명자의 인증서 정보
     */
    private final X509Certificate signerCertificate;

    /**
     * 서명된 원문
     */
    private final byte[]        content;

    public SignedDataInfo(X509Certificate signerCertificate, byte[] content) {
        this.signerCertificate = signerCertificate;
        this.content = content;
    }

    public X509Certificate getX509Certificate() {
        return signerCertificate;
    }

    public byte[] getContent() {
        return content;
    }
}
