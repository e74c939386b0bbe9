/*
 * Extends the NtcDoc base with a status code and four time values, all stored as strings, with
 * plain accessors and no checks.
 */
package hira.ddmd.jmc.client.model.dto;

import hira.ddmd.jmc.common.dto.NtcDoc;

public class ResultDocument extends NtcDoc {

	/**
	 * Serialization version id; if the class is serialized, changing it breaks older streams.
	 */
	private static final long serialVersionUID = 472231129045944152L;

	/**
	 * A string here, unlike the int status codes in RequestDocument.
	 */
	private String ntcStatCd;
	private String trfDt;
	private String recpStaDt;
	private String recpEndDt;
	private String arivDt;
	
	public String getNtcStatCd() {
		return ntcStatCd;
	}
	public void setNtcStatCd(String ntcStatCd) {
		this.ntcStatCd = ntcStatCd;
	}
	public String getTrfDt() {
		return trfDt;
	}
	public void setTrfDt(String trfDt) {
		this.trfDt = trfDt;
	}
	public String getRecpStaDt() {
		return recpStaDt;
	}
	public void setRecpStaDt(String recpStaDt) {
		this.recpStaDt = recpStaDt;
	}
	public String getRecpEndDt() {
		return recpEndDt;
	}
	public void setRecpEndDt(String recpEndDt) {
		this.recpEndDt = recpEndDt;
	}
	public String getArivDt() {
		return arivDt;
	}
	public void setArivDt(String arivDt) {
		this.arivDt = arivDt;
	}

}
