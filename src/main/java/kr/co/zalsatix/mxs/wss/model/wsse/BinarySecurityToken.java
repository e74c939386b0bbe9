package kr.co.zalsatix.mxs.wss.model.wsse;

import java.security.cert.X509Certificate;

import kr.co.zalsatix.mxs.soap.SOAPException;

/**
 * BinarySecurityType String consists of two elements, value type and encode
 * type. Token type is used for value type. e.g)
 * "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-x509-token-profile-1.0#X509v3"
 * Encoding type is used for encode type. e.g)
 * "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary"
 * 바이너리화된 보안토큰 타입 객체, X.509 인증서를 다룬다.
 */
public interface BinarySecurityToken extends Token {

    public String getValueType();

    public void setValueType(String valueType);

    public String getEncodingType();

    public void setEncodingType(String codeType);

    /**
     * The certificate is carried as the token's encoded value; how it is encoded is given by the
     * encoding type.
     */
    public X509Certificate getX509Certificate() throws SOAPException;

    /**
     * Setting a certificate may fail with a SOAPException when it cannot be encoded into the
     * token.
     */
    public void setX509Certificate(X509Certificate cert) throws SOAPException;

}
