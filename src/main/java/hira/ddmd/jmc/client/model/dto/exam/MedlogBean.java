package hira.ddmd.jmc.client.model.dto.exam;

/**
 * Base holder for claim-source, department and document-title codes.
 */
public class MedlogBean {
	//청구기관 구분 코드
    private String cltId;
    //진료과 구분 코드
    private String deptId;
    //진료과별 행위 코드
    private String docTtl;

	public String getCltId() {
		return cltId;
	}

	public void setCltId(String cltId) {
		this.cltId = cltId;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDocTtl() {
		return docTtl;
	}

	public void setDocTtl(String docTtl) {
		// The title is trimmed on the way in; a null argument is kept as null.
		this.docTtl = docTtl == null ? null : docTtl.trim();
	}
}
