/*
 * Tracks one transferred message: its id, its response id, a reference id, bizTpCd and msgStatCd
 * codes, dmdTpCd and ykiho values, and start and end times. The two times take no value from
 * callers; setStaDtToCurrent and setEndDtToCurrent stamp the current clock, so each holds the
 * moment its method ran.
 */
package hira.ddmd.jmc.client.model.dto;

import kr.co.zalsatix.util.TimeUtil;

public class TransferMessage {
	
	private String msgId;
	private String respMsgId;
	private String refId;
	private int bizTpCd;
	private String staDt;
	private String endDt;
	private int msgStatCd;
	/**
	 * A string code, while bizTpCd and msgStatCd are ints.
	 */
	private String dmdTpCd;
	private String ykiho;
	
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	
	public String getMsgId() {
		return msgId;
	}

	public String getRespMsgId() {
		return respMsgId;
	}

	public void setRespMsgId(String respMsgId) {
		this.respMsgId = respMsgId;
	}

	public String getRefId() {
		return refId;
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}

	public int getBizTpCd() {
		return bizTpCd;
	}

	public void setBizTpCd(int bizTpCd) {
		this.bizTpCd = bizTpCd;
	}

	public String getStaDt() {
		return staDt;
	}

	public void setStaDtToCurrent() {
		// Second precision here, unlike the millisecond pattern ErrorInfo uses.
		this.staDt = TimeUtil.getCurrentDateTime("yyyy-MM-dd HH:mm:ss");
	}

	public String getEndDt() {
		return endDt;
	}

	public void setEndDtToCurrent() {
		this.endDt = TimeUtil.getCurrentDateTime("yyyy-MM-dd HH:mm:ss");
	}

	public int getMsgStatCd() {
		return msgStatCd;
	}

	public void setMsgStatCd(int msgStatCd) {
		this.msgStatCd = msgStatCd;
	}

	public String getDmdTpCd() {
		return dmdTpCd;
	}
	
	public void setDmdTpCd(String dmdTpCd) {
		this.dmdTpCd = dmdTpCd;
	}

	public String getYkiho() {
		return ykiho;
	}

	public void setYkiho(String ykiho) {
		this.ykiho = ykiho;
	}
	
}
