package kr.co.zalsatix.mxs.ebms.dto;

import kr.co.zalsatix.mxs.common.MxsObject;

/**
 * PartyIdVO.java - PartyId dto 클래스
 */
public class PartyIdVO extends MxsObject {
	
	/**
	 * A party id and its type as listed under a CPA; _mine is an int flag kept alongside the CPA
	 * id, obid and name.
	 */
	private String _partyId;
	private String _type;
	private int _mine;
	private String _cpaId;
	private String _cpaObid;
	private String _cpaName;
	
	public PartyIdVO() {
		super();
	}
	
	public PartyIdVO(String obid) {
		super(obid);
	}
	
	/** _cpaId에 대한 getter */	
	public String getCpaId() {
		return _cpaId;
	}

	/** _cpaId에 대한 setter */
	public void setCpaId(String id) {
		this._cpaId = id;
	}

	/** _cpaName에 대한 getter */
	public String getCpaName() {
		return _cpaName;
	}

    /** _cpaName에 대한 setter */
    public void setCpaName(String name) {
        this._cpaName = name;
    }
    
	/** _cpaObid에 대한 getter */
	public String getCpaObid() {
		return _cpaObid;
	}

	/** _cpaObid에 대한 setter */
	public void setCpaObid(String obid) {
		this._cpaObid = obid;
	}	

	/** _mine에 대한 getter */
	public int getMine() {
		return _mine;
	}

	/** _mine에 대한 setter */
	public void setMine(int mine) {
		this._mine = mine;
	}

	/** _partyId에 대한 getter */
	public String getPartyId() {
		return _partyId;
	}

	/** _partyId에 대한 setter */
	public void setPartyId(String id) {
		this._partyId = id;
	}

	/** _type에 대한 getter */
	public String getType() {
		return _type;
	}

	/** _type에 대한 setter */
	public void setType(String type) {
		this._type = type;
	}

	/**
	 * Dump for logs; _cpaName is not part of the output.
	 */
	public String toString() {
		StringBuffer ret = new StringBuffer();	
		ret.append("\n//--------------------------------");				
		ret.append("----------------------------------[PartyIdVO Dump Start]\n");
		ret.append("_partyId = [").append(_partyId);
        ret.append("]\n_type = [").append(_type);
        ret.append("]\n_mine = [").append(_mine);
        ret.append("]\n_cpaId = [").append(_cpaId);
        ret.append("]\n_cpaObid = [").append(_cpaObid);
		ret.append("]\n");
		ret.append(super.toString());
		ret.append("\n//--------------------------------");	    
		ret.append("------------------------------------[PartyIdVO Dump End]\n");
        return ret.toString();
	}

}
