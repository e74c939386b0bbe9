/*
 * Holds a client's signing and SSL switches and the names of a hash function and a signature
 * algorithm, as a serializable base for concrete configurations; both switches start false and
 * both names stay null until a setter fills them.
 */
package kr.co.zalsatix.mxs.msi;

import java.io.Serializable;

public abstract class ClientConfig implements Serializable {
    private static final long serialVersionUID = 1656129008853450101L;
    protected boolean        _isSign                = false;
    protected boolean        _isSSL                 = false;
    protected String         _hashFunction;
    protected String         _signatureAlgorithm;
    
    public boolean isSign() {
        return _isSign;
    }

    public void setSign(boolean isSign) {
        this._isSign = isSign;
    }
    
    public boolean isSSL() {
        return _isSSL;
    }

    public void setSSL(boolean isSSL) {
        this._isSSL = isSSL;
    }
    
    public String getHashFunction() {
        return _hashFunction;
    }

    public void setHashFunction(String hashFunction) {
        this._hashFunction = hashFunction;
    }

    public String getSignatureAlgorithm() {
        return _signatureAlgorithm;
    }

    public void setSignatureAlgorithm(String signatureAlgorithm) {
        this._signatureAlgorithm = signatureAlgorithm;
    }
}
