/*
 * Holds one row of disease-code rules as a plain bean: the code and its type, care type, sex type,
 * an age range, a self-paid calculation flag, a start and end date, and a self-pay rate. Each
 * getter and setter passes its value through unchanged, with no range, format or null checks.
 */
package hira.ddmd.jmc.client.model.dto.exam;

public class CExamTbjbm100Bean {
	
	//질병코드(2)“
    private String sickSym;
	private String sickSymTpCd;
    //진료형태구분(1)“
    private String linfTpCd;
    //CM_R169=>116 [성별구분(1)_심사적용용]“
    private String sexTpCd;
    //맥시멈연령(10“+” : “)“
    private long mxAge;
    //민 연령(10“+” : “)“
    private long mnAge;    
    //자비부담금계산적용(1)“
    private String slfBramtCalcEcpYn;
    //적용시작일(9)“
    private String adtStaDd;
    //적용종료일(9)“
    private String adtEndDd;
    //자비부담율(10)“
    private long slfBrdnRt;
    
	public String getSickSym() {
		return sickSym;
	}
	
	public void setSickSym(String sickSym) {
		this.sickSym = sickSym;
	}
	
	public String getSickSymTpCd() {
		return sickSymTpCd;
	}
	
	public void setSickSymTpCd(String sickSymTpCd) {
		this.sickSymTpCd = sickSymTpCd;
	}
	
	public String getLinfTpCd() {
		return linfTpCd;
	}
	
	public void setLinfTpCd(String linfTpCd) {
		this.linfTpCd = linfTpCd;
	}
	
	public String getSexTpCd() {
		return sexTpCd;
	}
	
	public void setSexTpCd(String sexTpCd) {
		this.sexTpCd = sexTpCd;
	}
	
	/**
	 * The age bounds and the rate are primitive longs, so an unset value reads as 0 rather than
	 * null, unlike the string fields.
	 */
	public long getMxAge() {
		return mxAge;
	}
	
	public void setMxAge(long mxAge) {
		this.mxAge = mxAge;
	}
	
	public long getMnAge() {
		return mnAge;
	}
	
	public void setMnAge(long mnAge) {
		this.mnAge = mnAge;
	}
	
	public String getSlfBramtCalcEcpYn() {
		return slfBramtCalcEcpYn;
	}
	
	public void setSlfBramtCalcEcpYn(String slfBramtCalcEcpYn) {
		this.slfBramtCalcEcpYn = slfBramtCalcEcpYn;
	}
	
	/**
	 * The start and end dates stay strings; nothing here parses them or checks that the start
	 * comes before the end.
	 */
	public String getAdtStaDd() {
		return adtStaDd;
	}
	
	public void setAdtStaDd(String adtStaDd) {
		this.adtStaDd = adtStaDd;
	}
	
	public String getAdtEndDd() {
		return adtEndDd;
	}
	
	public void setAdtEndDd(String adtEndDd) {
		this.adtEndDd = adtEndDd;
	}
	
	public long getSlfBrdnRt() {
		return slfBrdnRt;
	}
	
	public void setSlfBrdnRt(long slfBrdnRt) {
		this.slfBrdnRt = slfBrdnRt;
	}
}
