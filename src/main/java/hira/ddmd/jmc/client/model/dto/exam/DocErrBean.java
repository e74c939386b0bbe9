/*
 * Holds one error found while checking a claim form: its request and file, record line, patient,
 * and error comment, text and item. Most getters turn null into an empty string so callers can
 * print without null checks; the patient name does not.
 */
package hira.ddmd.jmc.client.model.dto.exam;

public class DocErrBean {
	private String dmdDocId;
	/**
	 * Starts at 0 and changes only through the setter; nothing here numbers errors.
	 */
	private int errSeq = 0;
	private String dmdNo;
	private String nmSno;
	private String samFileNm;
	private String recLnNo;
	private String patNm;
	private String patJno;
	private String errCmmt;
	private String errTxt;
	private String measItm;
	
	public String getDmdDocId() {
		return dmdDocId == null ? "" : dmdDocId;
	}
	public void setDmdDocId(String dmdDocId) {
		this.dmdDocId = dmdDocId;
	}
	public int getErrSeq() {
		return errSeq;
	}
	public void setErrSeq(int errSeq) {
		this.errSeq = errSeq;
	}
	public String getDmdNo() {
		return dmdNo == null ? "" : dmdNo;
	}
	public void setDmdNo(String dmdNo) {
		this.dmdNo = dmdNo;
	}
	public String getNmSno() {
		return nmSno == null ? "" : nmSno;
	}
	public void setNmSno(String nmSno) {
		this.nmSno = nmSno;
	}
	public String getSamFileNm() {
		return samFileNm == null ? "" : samFileNm;
	}
	public void setSamFileNm(String samFileNm) {
		this.samFileNm = samFileNm;
	}
	public String getRecLnNo() {
		return recLnNo == null ? "" : recLnNo;
	}
	public void setRecLnNo(String recLnNo) {
		this.recLnNo = recLnNo;
	}
	/**
	 * Unlike the other string getters, this one returns null when no name was set.
	 */
	public String getPatNm() {
		return patNm;
	}
	/**
	 * Surrounding blanks, such as padding from a fixed-width field, are trimmed on the way in;
	 * null is stored as null.
	 */
	public void setPatNm(String patNm) {
		this.patNm = patNm == null ? null : patNm.trim();
	}
	public String getPatJno() {
		return patJno == null ? "" : patJno;
	}
	public void setPatJno(String patJno) {
		this.patJno = patJno;
	}
	public String getErrCmmt() {
		return errCmmt == null ? "" : errCmmt;
	}
	public void setErrCmmt(String errCmmt) {
		this.errCmmt = errCmmt;
	}
	public String getErrTxt() {
		return errTxt == null ? "" : errTxt;
	}
	public void setErrTxt(String errTxt) {
		this.errTxt = errTxt;
	}
	public String getMeasItm() {
		return measItm == null ? "" : measItm;
	}
	public void setMeasItm(String measItm) {
		this.measItm = measItm;
	}	
}
