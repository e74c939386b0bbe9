/*
 * Extends the DmdDoc base with per-document tracking state: review and registration times, a hub
 * code, int status codes, a send flag with start and end times, a number list, a count, a display
 * string and a resend counter. All values are plain fields with accessors and no validation.
 */
package hira.ddmd.jmc.client.model.dto;

import hira.ddmd.jmc.common.dto.DmdDoc;

public class RequestDocument extends DmdDoc {

	/**
	 * Serialization version id; if the class is serialized, changing it breaks reading older
	 * streams.
	 */
	private static final long serialVersionUID = 9146718868110411580L;
	
	private String exmDt;			// 심사일자
	private String regDt;			// 등록일자
	private String swHbrCd;			// SW 허브사 코드
	private int dmdStatCd;			// 청구 상태 코드
	private int exmStatCd;			// 심사 상태 코드
	private String sndYn;			// 전송 여부 YN
	private String sndStaDt;		// 전송 시작일시
	private String sndEndDt;		// 전송 종료일시
	/**
	 * Several numbers share one string; this class does no splitting or joining.
	 */
	private String dmdNos;			// 청구서번호 리스트
	/**
	 * Exposed only through a getter in this class.
	 */
	private String dmdCnt;			// 청구 건수
	private String dpSndStr;		// 표출문자열
	/**
	 * Starts at 0 explicitly; the other int fields also read 0 until set.
	 */
	private int reSndCnt = 0;		// 재전송건수
	
	public String getExmDt() {
		return exmDt;
	}
	public String getRegDt() {
		return regDt;
	}
	public String getSwHbrCd() {
		return swHbrCd;
	}
	public int getDmdStatCd() {
		return dmdStatCd;
	}
	public int getExmStatCd() {
		return exmStatCd;
	}
	public String getSndYn() {
		return sndYn;
	}
	public String getSndStaDt() {
		return sndStaDt;
	}
	public String getSndEndDt() {
		return sndEndDt;
	}
	public String getDmdNos() {
		return dmdNos;
	}
	public String getDmdCnt() {
		return dmdCnt;
	}
	public void setExmDt(String exmDt) {
		this.exmDt = exmDt;
	}
	public void setRegDt(String regDt) {
		this.regDt = regDt;
	}
	public void setSwHbrCd(String swHbrCd) {
		this.swHbrCd = swHbrCd;
	}
	public void setDmdStatCd(int dmdStatCd) {
		this.dmdStatCd = dmdStatCd;
	}
	public void setExmStatCd(int exmStatCd) {
		this.exmStatCd = exmStatCd;
	}
	public void setSndYn(String sndYn) {
		this.sndYn = sndYn;
	}
	public void setSndStaDt(String sndStaDt) {
		this.sndStaDt = sndStaDt;
	}
	public void setSndEndDt(String sndEndDt) {
		this.sndEndDt = sndEndDt;
	}
	public void setDmdNos(String dmdNos) {
		this.dmdNos = dmdNos;
	}
	public int getReSndCnt() {
		return reSndCnt;
	}
	public void setReSndCnt(int reSndCnt) {
		this.reSndCnt = reSndCnt;
	}
	public String getDpSndStr() {
		return dpSndStr;
	}
	public void setDpSndStr(String dpSndStr) {
		this.dpSndStr = dpSndStr;
	}
	
}
