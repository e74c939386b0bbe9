/*
 * Carries a pair of request identifiers, dmdNo and dmdDocId, as plain strings with no checks.
 */
package hira.ddmd.jmc.client.model.dto;

public class RequestDocumentNo {
	private String dmdNo;
	private String dmdDocId;
	
	public String getDmdNo() {
		return dmdNo;
	}
	public void setDmdNo(String dmdNo) {
		this.dmdNo = dmdNo;
	}
	public String getDmdDocId() {
		return dmdDocId;
	}
	public void setDmdDocId(String dmdDocId) {
		this.dmdDocId = dmdDocId;
	}	
}
