package kr.co.zalsatix.mxs.ebms.dto;

import kr.co.zalsatix.mxs.common.MxsObject;

/**
 * SecurityDetailsVO.java - security details dto 클래스
 */
public class SecurityDetailsVO extends MxsObject {
    
    /**
     * A security id tied to the CPA it belongs to through _cpaObid.
     */
    private String _securityId;
    private String _cpaObid;

	public SecurityDetailsVO() {
		super();
	}
	
	public SecurityDetailsVO(String obid) {
		super(obid);
	}
	
	/** _securityId에 대한 getter */
	public String getSecurityId() {
		return _securityId;
	}
	
	/** _securityId에 대한 setter */
	public void setSecurityId(String securityId) {
		this._securityId = securityId;
	}	
	
	/** _cpaObid 대한 getter */
	public String getCpaObid() {
		return _cpaObid;
	}
	
	/** _cpaObid 대한 setter */
	public void setCpaObid(String obid) {
		this._cpaObid = obid;
	}

}
