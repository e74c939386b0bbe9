/*
 * Describes one document: a refDmdDocId link, a name, a count, an int type code and a size, each
 * with a plain getter and setter.
 */
package hira.ddmd.jmc.client.model.dto;

public class RequestDocumentInfo {

	private String refDmdDocId;
	private String docNm;
	private int docCnt;
	private int dmdDocTp;
	/**
	 * A long, so values above Integer.MAX_VALUE fit.
	 */
	private long fileSz;
	
	public String getRefDmdDocId() {
		return refDmdDocId;
	}
	public void setRefDmdDocId(String refDmdDocId) {
		this.refDmdDocId = refDmdDocId;
	}
	public String getDocNm() {
		return docNm;
	}
	public void setDocNm(String docNm) {
		this.docNm = docNm;
	}
	public int getDocCnt() {
		return docCnt;
	}
	public void setDocCnt(int docCnt) {
		this.docCnt = docCnt;
	}
	public int getDmdDocTp() {
		return dmdDocTp;
	}
	public void setDmdDocTp(int dmdDocTp) {
		this.dmdDocTp = dmdDocTp;
	}
	public long getFileSz() {
		return fileSz;
	}
	public void setFileSz(long fileSz) {
		this.fileSz = fileSz;
	}

	
}
