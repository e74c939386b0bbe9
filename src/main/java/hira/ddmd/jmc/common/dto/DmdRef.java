/*
 * Carries a reference to one submitted document: the same owner and type identifiers as the full
 * document record, plus a receipt id, the transmission outcome and a result message, with no file
 * contents or sizes. It also holds a single broker receive time as a Date and a from/to range as
 * two strings, so it can describe either one received document or a time window. The copy
 * constructor copies every field by reference after the base class copy.
 */
package hira.ddmd.jmc.common.dto;

import java.util.Date;

public class DmdRef extends DdmdDTO {
	private static final long serialVersionUID = -5515159090528552407L;

	private String yadmId;
	private String yadmNm;
	private String ykiho;
	private String dmdDocId;
	private String dmdTpCd;
	private String hbrCd;
	/**
	 * This is an exact Date, while the range bounds below are plain strings whose format is left
	 * to the callers that fill and read them.
	 */
	private Date brokerRcvDT;
	private String brokerRcvFromDT;
	private String brokerRcvToDT;
	/**
	 * Starts at -1, so a status that was never set stays distinguishable from any stored value, 0
	 * included.
	 */
	private int brokerStat = -1;
	private String recpId;
	/**
	 * Defaults to false, so an object whose result was never set reads as a failed transmission.
	 */
	private boolean trsmtResult;
	private String resultMsg;
	private String insuTpCd;

	public DmdRef() {
	}

	/**
	 * The copy is shallow: brokerRcvDT points to the same Date instance, so mutating it through
	 * either object changes both.
	 */
	public DmdRef(DmdRef dmdRef) {
		super(dmdRef);

		this.yadmId = dmdRef.yadmId;
		this.yadmNm = dmdRef.yadmNm;
		this.ykiho = dmdRef.ykiho;
		this.dmdDocId = dmdRef.dmdDocId;
		this.dmdTpCd = dmdRef.dmdTpCd;
		this.hbrCd = dmdRef.hbrCd;
		this.brokerRcvDT = dmdRef.brokerRcvDT;
		this.brokerRcvFromDT = dmdRef.brokerRcvFromDT;
		this.brokerRcvToDT = dmdRef.brokerRcvToDT;
		this.brokerStat = dmdRef.brokerStat;
		this.recpId = dmdRef.recpId;
		this.trsmtResult = dmdRef.trsmtResult;
		this.resultMsg = dmdRef.resultMsg;
		this.insuTpCd = dmdRef.insuTpCd;
	}

	public String getYadmId() {
		return yadmId;
	}

	public void setYadmId(String yadmId) {
		this.yadmId = yadmId;
	}

	public String getYadmNm() {
		return yadmNm;
	}

	public void setYadmNm(String yadmNm) {
		this.yadmNm = yadmNm;
	}

	public String getYkiho() {
		return ykiho;
	}

	public void setYkiho(String ykiho) {
		this.ykiho = ykiho;
	}

	public String getDmdDocId() {
		return dmdDocId;
	}

	public void setDmdDocId(String dmdDocId) {
		this.dmdDocId = dmdDocId;
	}

	public String getDmdTpCd() {
		return dmdTpCd;
	}

	public void setDmdTpCd(String dmdTpCd) {
		this.dmdTpCd = dmdTpCd;
	}

	public String getHbrCd() {
		return hbrCd;
	}

	public void setHbrCd(String hbrCd) {
		this.hbrCd = hbrCd;
	}

	public Date getBrokerRcvDT() {
		return brokerRcvDT;
	}

	public void setBrokerRcvDT(Date brokerRcvDT) {
		this.brokerRcvDT = brokerRcvDT;
	}

	public String getBrokerRcvFromDT() {
		return brokerRcvFromDT;
	}

	public void setBrokerRcvFromDT(String brokerRcvFromDT) {
		this.brokerRcvFromDT = brokerRcvFromDT;
	}

	public String getBrokerRcvToDT() {
		return brokerRcvToDT;
	}

	public void setBrokerRcvToDT(String brokerRcvToDT) {
		this.brokerRcvToDT = brokerRcvToDT;
	}

	public int getBrokerStat() {
		return brokerStat;
	}

	public void setBrokerStat(int brokerStat) {
		this.brokerStat = brokerStat;
	}

	public String getRecpId() {
		return recpId;
	}

	public void setRecpId(String recpId) {
		this.recpId = recpId;
	}

	public boolean isTrsmtResult() {
		return trsmtResult;
	}

	public void setTrsmtResult(boolean trsmtResult) {
		this.trsmtResult = trsmtResult;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public String getInsuTpCd() {
		return insuTpCd;
	}

	public void setInsuTpCd(String insuTpCd) {
		this.insuTpCd = insuTpCd;
	}

	@Override
	public String toString() {
		// The base class's string is appended under the label "attributes" after this class's own
		// fields.
		StringBuilder builder = new StringBuilder();
		builder.append("DmdRef [dmdDocId=");
		builder.append(dmdDocId);
		builder.append(", ykiho=");
		builder.append(ykiho);
		builder.append(", yadmId=");
		builder.append(yadmId);
		builder.append(", yadmNm=");
		builder.append(yadmNm);
		builder.append(", hbrCd=");
		builder.append(hbrCd);
		builder.append(", dmdTpCd=");
		builder.append(dmdTpCd);
		builder.append(", brokerStat=");
		builder.append(brokerStat);
		builder.append(", brokerRcvDT=");
		builder.append(brokerRcvDT);
		builder.append(", brokerRcvFromDT=");
		builder.append(brokerRcvFromDT);
		builder.append(", brokerRcvToDT=");
		builder.append(brokerRcvToDT);
		builder.append(", recpId=");
		builder.append(recpId);
		builder.append(", resultMsg=");
		builder.append(resultMsg);
		builder.append(", trsmtResult=");
		builder.append(trsmtResult);
		builder.append(", insuTpCd=");
		builder.append(insuTpCd);
		builder.append(", attributes=");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}
}
