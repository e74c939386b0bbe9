/*
 * Records one error: an id and a timestamp are filled in at construction, while the type code,
 * reference id, error code and reason are set afterwards, and toString prints every field.
 */
package hira.ddmd.jmc.client.model.dto;

import kr.co.zalsatix.util.TimeUtil;
import kr.co.zalsatix.util.UUIDFactory;

public class ErrorInfo {
	private String errId;
	private String errDt;
	/**
	 * Reads 0 until set.
	 */
	private int errTpCd;
	private String refId;	// 농관원코드, 스웨어 허브코드 등 에러의 원인이 되는 ID 
	private String errCd;
	private String errRs;
	
	public ErrorInfo() {
		// Each instance gets a fresh UUID string, so two ErrorInfo objects differ by id unless
		// setErrId overwrites it.
		this.errId = UUIDFactory.generateUUIDAsString();
		// The timestamp reflects construction time, in the same millisecond pattern that
		// Character_DateTypeHandler parses.
		this.errDt = TimeUtil.getCurrentDateTime("yyyy-MM-dd HH:mm:ss.SSS");
	}

	public String getErrId() {
		return errId;
	}

	public void setErrId(String errId) {
		this.errId = errId;
	}

	public String getErrDt() {
		return errDt;
	}

	public void setErrDt(String errDt) {
		this.errDt = errDt;
	}

	public int getErrTpCd() {
		return errTpCd;
	}

	public void setErrTpCd(int errTpCd) {
		this.errTpCd = errTpCd;
	}

	public String getRefId() {
		return refId;
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}

	public String getErrCd() {
		return errCd;
	}

	public void setErrCd(String errCd) {
		this.errCd = errCd;
	}

	public String getErrRs() {
		return errRs;
	}

	public void setErrRs(String errRs) {
		this.errRs = errRs;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ErrorInfo [errCd=").append(errCd).append(", errDt=").append(errDt).append(", errId=")
				.append(errId).append(", errRs=").append(errRs).append(", errTpCd=").append(errTpCd)
				.append(", refId=").append(refId).append("]");
		return builder.toString();
	}

}
