package kr.co.zalsatix.mxs.ebms.dto;

import kr.co.zalsatix.mxs.common.MxsObject;

/**
 * Sender-side (sb) and receiver-side (rb) binding settings of one document exchange in a CPA,
 * linked back to the CPA by both its id and its obid.
 */
public class DocExchangeVO extends MxsObject {
    
    /* DocExcage 객체는 다수개가 등록될 수 있음. 
     */
    private String _docExchangeId;
    
    /*SB:sender binding, RB:receiver bindgin*/    
    private String _senderBindingVersion;
    /**
     * Retry count is an int, while the retry interval and persist duration are kept as unparsed
     * strings.
     */
    private int _sbRMRetries;
    private String _sbRMRetryInterval;
    private int _sbRMMsgOrdSemantics;
    private String _sbPersistDuration;
    private String _sbNrProtocolType;
    private String _sbNrProtocolVersion;
    private String _sbHashFunction;
    private String _sbSignatureAlgorithm;
    /**
     * The sender side refers to a certificate, whereas the receiver side refers to security
     * details by obid.
     */
    private String _sb_certificate_obid;
    
    private String _receiverBindingVersion;
    private int _rbRMRetries;
    private String _rbRMRetryInterval;
    private int _rbRMMsgOrdSemantics;
    private String _rbPersistDuration;
    private String _rbNrProtocolType;
    private String _rbNrProtocolVersion;  
    private String _rbHashFunction;
    private String _rbSignatureAlgorithm;
    /**
     * Holds an obid, not a CPA-level id, unlike _docExchangeId.
     */
    private String _rb_security_details_obid;
    
    private String _cpaId;
    private String _cpaObid;
    
    /**
     * 기본 생성자
     */
    public DocExchangeVO() {
        super();   
    }
    
    /**
     * 생성자
     * @param obid
     */
    public DocExchangeVO( String obid ) {
        super( obid );    
    }

    /**
     * @return Returns the cpaId.
     */
    public String getCpaId() {
    	return _cpaId;
    }
    
    /**
     * @param id
     *            The cpaId to set.
     */
    public void setCpaId(String id) {
    	this._cpaId = id;
    }
    
    /**
     * @return Returns the cpaObid.
     */
    public String getCpaObid() {
    	return _cpaObid;
    }
    
    /**
     * @param obid
     *            The cpaObid to set.
     */
    public void setCpaObid(String obid) {
    	this._cpaObid = obid;
    }

    /**
     * @return Returns the docExchangeId.
     */
    public String getDocExchangeId() {
        return _docExchangeId;
    }

    /**
     * @param exchangeId The docExchangeId to set.
     */
    public void setDocExchangeId(String exchangeId) {
        this._docExchangeId = exchangeId;
    }

    /**
     * @return Returns the rbPersistDuration.
     */
    public String getRbPersistDuration() {
        return _rbPersistDuration;
    }

    /**
     * @param persistDuration The rbPersistDuration to set.
     */
    public void setRbPersistDuration(String persistDuration) {
        this._rbPersistDuration = persistDuration;
    }

    /**
     * @return Returns the rbRMMsgOrdSemantics.
     */
    public int getRbRMMsgOrdSemantics() {
        return _rbRMMsgOrdSemantics;
    }

    /**
     * @param msgOrdSemantics The rbRMMsgOrdSemantics to set.
     */
    public void setRbRMMsgOrdSemantics(int msgOrdSemantics) {
        this._rbRMMsgOrdSemantics = msgOrdSemantics;
    }

    /**
     * @return Returns the rbRMRetries.
     */
    public int getRbRMRetries() {
        return _rbRMRetries;
    }

    /**
     * @param retries The rbRMRetries to set.
     */
    public void setRbRMRetries(int retries) {
        this._rbRMRetries = retries;
    }

    /**
     * @return Returns the rbRMRetryInterval.
     */
    public String getRbRMRetryInterval() {
        return _rbRMRetryInterval;
    }

    /**
     * @param retryInterval The rbRMRetryInterval to set.
     */
    public void setRbRMRetryInterval(String retryInterval) {
        this._rbRMRetryInterval = retryInterval;
    }

    /**
     * @return Returns the receiverBindingVersion.
     */
    public String getReceiverBindingVersion() {
        return _receiverBindingVersion;
    }

    /**
     * @param bindingVersion The receiverBindingVersion to set.
     */
    public void setReceiverBindingVersion(String bindingVersion) {
        this._receiverBindingVersion = bindingVersion;
    }

    /**
     * @return Returns the sbPersistDuration.
     */
    public String getSbPersistDuration() {
        return _sbPersistDuration;
    }

    /**
     * @param persistDuration The sbPersistDuration to set.
     */
    public void setSbPersistDuration(String persistDuration) {
        this._sbPersistDuration = persistDuration;
    }

    /**
     * @return Returns the sbRMMsgOrdSemantics.
     */
    public int getSbRMMsgOrdSemantics() {
        return _sbRMMsgOrdSemantics;
    }

    /**
     * @param msgOrdSemantics The sbRMMsgOrdSemantics to set.
     */
    public void setSbRMMsgOrdSemantics(int msgOrdSemantics) {
        this._sbRMMsgOrdSemantics = msgOrdSemantics;
    }

    /**
     * @return Returns the sbRMRetries.
     */
    public int getSbRMRetries() {
        return _sbRMRetries;
    }

    /**
     * @param retries The sbRMRetries to set.
     */
    public void setSbRMRetries(int retries) {
        this._sbRMRetries = retries;
    }

    /**
     * @return Returns the sbRMRetryInterval.
     */
    public String getSbRMRetryInterval() {
        return _sbRMRetryInterval;
    }

    /**
     * @param retryInterval The sbRMRetryInterval to set.
     */
    public void setSbRMRetryInterval(String retryInterval) {
        this._sbRMRetryInterval = retryInterval;
    }

    /**
     * @return Returns the senderBindingVersion.
     */
    public String getSenderBindingVersion() {
        return _senderBindingVersion;
    }

    /**
     * @param bindingVersion The senderBindingVersion to set.
     */
    public void setSenderBindingVersion(String bindingVersion) {
        this._senderBindingVersion = bindingVersion;
    }

    /**
     * @return Returns the rbHashFunction.
     */
    public String getRbHashFunction() {
        return _rbHashFunction;
    }

    /**
     * @param rbHashFunction The rbHashFunction to set.
     */
    public void setRbHashFunction(String rbHashFunction) {
        this._rbHashFunction = rbHashFunction;
    }

    /**
     * @return Returns the rbNrProtocolType.
     */
    public String getRbNrProtocolType() {
        return _rbNrProtocolType;
    }

    /**
     * @param rbNrProtocolType The rbNrProtocolType to set.
     */
    public void setRbNrProtocolType(String rbNrProtocolType) {
        this._rbNrProtocolType = rbNrProtocolType;
    }

    /**
     * @return Returns the rbSignatureAlgorithm.
     */
    public String getRbSignatureAlgorithm() {
        return _rbSignatureAlgorithm;
    }

    /**
     * @param rbSignatureAlgorithm The rbSignatureAlgorithm to set.
     */
    public void setRbSignatureAlgorithm(String rbSignatureAlgorithm) {
        this._rbSignatureAlgorithm = rbSignatureAlgorithm;
    }

    /**
     * @return Returns the sbHashFunction.
     */
    public String getSbHashFunction() {
        return _sbHashFunction;
    }

    /**
     * @param sbHashFunction The sbHashFunction to set.
     */
    public void setSbHashFunction(String sbHashFunction) {
        this._sbHashFunction = sbHashFunction;
    }

    /**
     * @return Returns the sbNrProtocolType.
     */
    public String getSbNrProtocolType() {
        return _sbNrProtocolType;
    }

    /**
     * @param sbNrProtocolType The sbNrProtocolType to set.
     */
    public void setSbNrProtocolType(String sbNrProtocolType) {
        this._sbNrProtocolType = sbNrProtocolType;
    }

    /**
     * @return Returns the sbNrProtocolVersion.
     */
    public String getSbNrProtocolVersion() {
        return _sbNrProtocolVersion;
    }

    /**
     * @param sbNrProtocolVersion The sbNrProtocolVersion to set.
     */
    public void setSbNrProtocolVersion(String sbNrProtocolVersion) {
        this._sbNrProtocolVersion = sbNrProtocolVersion;
    }

    /**
     * @return Returns the rbNrProtocolVersion.
     */
    public String getRbNrProtocolVersion() {
        return _rbNrProtocolVersion;
    }

    /**
     * @param rbNrProtocolVersion The rbNrProtocolVersion to set.
     */
    public void setRbNrProtocolVersion(String rbNrProtocolVersion) {
        this._rbNrProtocolVersion = rbNrProtocolVersion;
    }

    /**
     * @return Returns the sbSignatureAlgorithm.
     */
    public String getSbSignatureAlgorithm() {
        return _sbSignatureAlgorithm;
    }

    /**
     * @param sbSignatureAlgorithm The sbSignatureAlgorithm to set.
     */
    public void setSbSignatureAlgorithm(String sbSignatureAlgorithm) {
        this._sbSignatureAlgorithm = sbSignatureAlgorithm;
    }

    /**
     * @return Returns the rbSecurityDetailsObid.
     */
    public String getRbSecurityDetailsObid() {
        // Returns the obid stored in a snake_case field; the getter and setter use camel case.
        return _rb_security_details_obid;
    }

    /**
     * @param rbSecurityDetailsObid The rbSecurityDetailsObid to set.
     */
    public void setRbSecurityDetailsObid(String rbSecurityDetailsObid) {
        _rb_security_details_obid = rbSecurityDetailsObid;
    }

    /**
     * @return Returns the sbCertificateObid.
     */
    public String getSbCertificateObid() {
        // Returns the sender certificate obid, which is not a CPA-level certificate id.
        return _sb_certificate_obid;
    }

    /**
     * @param sbCertificateObid The sbCertificateObid to set.
     */
    public void setSbCertificateObid(String sbCertificateObid) {
        _sb_certificate_obid = sbCertificateObid;
    }

    /**
     * Debug를 위한 method로 Log를 demon을 통하여 남기기 위한 object내의 정보를
     * 출력한다.
     */
    public String toString() {
        // Debug dump; only the RM and persist settings of each side are printed.
        StringBuffer ret = new StringBuffer();

        ret.append("\n");
        ret.append("//--------------------------------");
        ret.append("----------------------------------");
        ret.append("[DocExchangeVO Dump Start]\n");
        
        // Every later line starts by closing the bracket that the line before it opened.
        ret.append("_docExchangeId = [" + _docExchangeId);
        
        ret.append("]\n_senderBindingVersion = [" + _senderBindingVersion);
        ret.append("]\n_sbRMRetries = [" + _sbRMRetries);
        ret.append("]\n_sbRMRetryInterval = [" + _sbRMRetryInterval);
        ret.append("]\n_sbRMMsgOrdSemantics = [" + _sbRMMsgOrdSemantics);
        ret.append("]\n_sbPersistDuration = [" + _sbPersistDuration);
        
        ret.append("]\n_receiverBindingVersion = [" + _receiverBindingVersion);
        ret.append("]\n_rbRMRetries = [" + _rbRMRetries);
        ret.append("]\n_rbRMRetryInterval = [" + _rbRMRetryInterval);
        ret.append("]\n_rbRMMsgOrdSemantics = [" + _rbRMMsgOrdSemantics);
        ret.append("]\n_rbPersistDuration = [" + _rbPersistDuration);
        
        // The owning CPA keys come last, before the base object's fields.
        ret.append("]\n_cpaId = [" + _cpaId);
        ret.append("]\n_cpaObid = [" + _cpaObid);

        ret.append("]\n");  
        
        ret.append(super.toString());

        ret.append("\n");
        ret.append("//--------------------------------");
        ret.append("------------------------------------");
        ret.append("[DocExchangeVO Dump End]\n");

        return ret.toString();
    }
}
