/*
 * Holds one disease-code rule row: the code and its type, an infection care type, sex type, an age
 * range, a self-paid calculation flag, an applied period and a self-pay rate. Values go in and out
 * unchanged through the accessors, with no validation or conversion.
 */
package hira.ddmd.jmc.client.model.dto.exam;

public class CExamTbjbm10Bean {
	//질병코드(7)
    private String sickSym;
    //질병코드구분(1)
    private String sickSymType;
    //감염 진료형태구분(1)
    private String linfcSickType;
    //CM_R169=>116 [성별구분(1)_심사적용용]
    private String sexType;
    //맥시멈연령(10"+" : " ")
    private long maxAge;
    //민 연령(10"+" : " ")
    private long minAge;    
    //자비부담금계산적용(1)
    private String sbrdnAmtCalcSpc;
    //적용시작일(9)
    private String adptFrDt;
    //적용종료일(9)
    private String adptToDt;
    //자비부담율(10")
    private long sbrdnRt;
    
    public String getSickSym() {
		return sickSym;
	}
	public void setSickSym(String sickSym) {
		this.sickSym = sickSym;
	}
	public String getSickSymType() {
		return sickSymType;
	}
	public void setSickSymType(String sickSymType) {
		this.sickSymType = sickSymType;
	}
	public String getLinfcSickType() {
		return linfcSickType;
	}
	public void setLinfcSickType(String linfcSickType) {
		this.linfcSickType = linfcSickType;
	}
	public String getSexType() {
		return sexType;
	}
	public void setSexType(String sexType) {
		this.sexType = sexType;
	}
	/**
	 * maxAge, minAge and sbrdnRt are primitive longs, so an unset value reads as 0 while unset
	 * strings read as null.
	 */
	public long getMaxAge() {
		return maxAge;
	}
	public void setMaxAge(long maxAge) {
		this.maxAge = maxAge;
	}
	public long getMinAge() {
		return minAge;
	}
	public void setMinAge(long minAge) {
		this.minAge = minAge;
	}
	public String getSbrdnAmtCalcSpc() {
		return sbrdnAmtCalcSpc;
	}
	public void setSbrdnAmtCalcSpc(String sbrdnAmtCalcSpc) {
		this.sbrdnAmtCalcSpc = sbrdnAmtCalcSpc;
	}
	/**
	 * The period bounds are kept as strings and are never compared or parsed here.
	 */
	public String getAdptFrDt() {
		return adptFrDt;
	}
	public void setAdptFrDt(String adptFrDt) {
		this.adptFrDt = adptFrDt;
	}
	public String getAdptToDt() {
		return adptToDt;
	}
	public void setAdptToDt(String adptToDt) {
		this.adptToDt = adptToDt;
	}
	public long getSbrdnRt() {
		return sbrdnRt;
	}
	/**
	 * The rate arrives as rt and is stored as given.
	 */
	public void setSbrdnRt(long rt) {
		this.sbrdnRt = rt;
	}
}
