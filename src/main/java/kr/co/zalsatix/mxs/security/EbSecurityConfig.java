/*
 * Settings for signing and checking ebXML messages, added to the hash function and signature
 * algorithm fields it inherits. The constructor that takes a DocExchangeVO and a key store fills
 * what EbSignature.sign reads, which is the key store, signature algorithm and hash function, plus
 * the non-repudiation protocol and certificate reference. The constructor that takes a
 * CertificateVO fills what EbSignature.verify reads. Fields the chosen constructor does not set
 * stay null until their setter is called.
 */
package kr.co.zalsatix.mxs.security;

import kr.co.zalsatix.mxs.dto.SecurityKeyStoreVO;
import kr.co.zalsatix.mxs.ebms.dto.CertificateVO;
import kr.co.zalsatix.mxs.ebms.dto.DocExchangeVO;

public class EbSecurityConfig extends MxsSecurityConfig {

    /**
     * Copied from the document exchange settings; EbSignature does not read it.
     */
    private String _nonRepudiationProtocol;		

    /**
     * Holds the certificate id from the document exchange settings, not the certificate itself.
     */
    private String _signingCertificateRef;

    /**
     * Set only through its setter; no constructor fills it.
     */
    private String _signingSecurityDetailsRef;

    /**
     * Source of the KeyInfo bytes that EbSignature.verify turns into an X509 certificate.
     */
    private CertificateVO _cert;

    /**
     * Key store that sign passes to getPrivateKey to obtain the signing key.
     */
    private SecurityKeyStoreVO _keyStore;

    /**
     * 디폴트 생성자
     */
    public EbSecurityConfig() {}

    /**
     * 인증서 생성자
     */
    public EbSecurityConfig(CertificateVO cert) {
        _cert = cert;
    }

    /**
     * 파라미터 생성자 : Sign/Verify 스펙 설정
     * @param docExchange
     * @param keyStore
     */
    public EbSecurityConfig(DocExchangeVO docExchange, SecurityKeyStoreVO keyStore) {
        // docExchange must not be null, because every field here is read from it.
        _nonRepudiationProtocol = docExchange.getSbNrProtocolType();
        _hashFunction = docExchange.getSbHashFunction();
        _signatureAlgorithm = docExchange.getSbSignatureAlgorithm();
        _signingCertificateRef = docExchange.getSbCertificateObid();
        _keyStore = keyStore;
    }

    /**
     * @return
     */
    public String getNonRepudiationProtocol() {
        return _nonRepudiationProtocol;
    }

    /**
     * @param nonRepudiationProtocol
     */
    public void setNonRepudiationProtocol(String nonRepudiationProtocol) {
        _nonRepudiationProtocol = nonRepudiationProtocol;
    }

    /**
     * @return
     */
    public String getSigningCertificateRef() {
        return _signingCertificateRef;
    }

    /**
     * @param signingCertificateRef
     */
    public void setSigningCertificateRef(String signingCertificateRef) {
        _signingCertificateRef = signingCertificateRef;
    }

    public SecurityKeyStoreVO getKeyStore() {
        return _keyStore;
    }

    /**
     * @param keyStore
     */
    public void setKeyStore(SecurityKeyStoreVO keyStore) {
        _keyStore = keyStore;
    }

    /**
     * @return
     */
    public String getSigningSecurityDetailsRef() {
        return _signingSecurityDetailsRef;
    }

    /**
     * @param securityDetailsRef
     */
    public void setSigningSecurityDetailsRef(String securityDetailsRef) {
        _signingSecurityDetailsRef = securityDetailsRef;
    }

    /**
     * @param cert The certificate to set.
     */

    public void setCertificate(CertificateVO cert) {
        _cert = cert;
    }

    /**
     * @return Returns the certificate.
     */

    public CertificateVO getCertificate() {
        return _cert;
    }


    /**
     * Only the algorithm and hash function are printed, so key store and certificate contents stay
     * out of the debug log that sign writes with this string.
     */
    public String toString() {
        String LINE_SEPARATOR = System.getProperty("line.separator");
        StringBuffer sb = new StringBuffer();

        sb.append("====================================" + LINE_SEPARATOR);
        sb.append("SignatureAlgorithm = " + _signatureAlgorithm + LINE_SEPARATOR);
        sb.append("HashFunction = " + _hashFunction + LINE_SEPARATOR);
        sb.append("=====================================");

        return sb.toString();
    }
}
