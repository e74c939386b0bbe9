/*
 * Holds one link between a security-details record and a certificate, stored as the obid of each,
 * with a bracketed text dump for logging.
 */
package kr.co.zalsatix.mxs.ebms.dto;

import kr.co.zalsatix.mxs.common.MxsObject;

/**
 * SecToCertRelVO.java - security details to certificate realation dto 클래스
 */
public class SecToCertRelVO extends MxsObject {
    
	private String _securityDetailsObid;
	private String _certificateObid;
	
	public SecToCertRelVO() {
		super();
	}
	
	public SecToCertRelVO(String obid) {
		super(obid);
	}
	
	/** _securityDetailsObid 대한 getter */
	public String getSecurityDetailsObid() {
		return _securityDetailsObid;
	}
	
	/** _securityDetailsObid 대한 setter */
	public void setSecurityDetailsObid(String obid) {
		this._securityDetailsObid = obid;
	}	
	
	/** _certificateObid에 대한 getter */
	public String getCertificateObid() {
		return _certificateObid;
	}

	/** _certificateObid에 대한 setter */
	public void setCertificateObid(String obid) {
		this._certificateObid = obid;
	}

    /**
     * Prints both obids as name = [value] between start and end marker lines, with the
     * superclass's toString added before the end marker; an unset side prints as null.
     */
    public String toString() {
        StringBuffer ret = new StringBuffer();  
        ret.append("\n//--------------------------------");              
        ret.append("-------------------------[SecToCertRelVO Dump Start]\n");
        ret.append("_securityDetailsObid = [").append(_securityDetailsObid);
        ret.append("]\n_certificateObid = [").append(_certificateObid);
        ret.append("]\n");
        ret.append(super.toString());
        ret.append("\n//--------------------------------"); 
        ret.append("-------------------------[SecToCertRelVO Dump End]\n");
        return ret.toString();
    }   
	
}
