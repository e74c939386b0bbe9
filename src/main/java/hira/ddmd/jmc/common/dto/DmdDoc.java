/*
 * Holds one submitted document's metadata: owner identifiers, type and title codes, the main
 * file's name and length, per-type document counts, an attachment name-to-length map, broker
 * status and receive time, and the diagnosis period. The copy constructor gives the new object its
 * own maps, so adding entries to a copy leaves the source unchanged, while the Date and strings
 * are shared by reference. Both maps are filled only through the add methods, and their getters
 * return read-only views. The count and size fields are set directly and are not computed from
 * those maps.
 */
package hira.ddmd.jmc.common.dto;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DmdDoc extends DdmdDTO {
	private static final long serialVersionUID = -1274460977795294846L;

	private String yadmId;
	private String yadmNm;
	private String ykiho;
	private String dmdDocId;
	private String dmdTpCd;
	private String hbrCd;
	private String dmdTtl;
	private int dmdDocCnt;
	private int apndFileCnt;
	private String dmdFile;
	private long dmdFileLen;
	private long totFileSz;
	/**
	 * Starts at -1, so a document whose status was never set can be told apart from any status a
	 * caller stores, including 0.
	 */
	private int brokerStat = -1;
	/**
	 * Keyed by type code; calling addDmdDocsInfo twice with the same code keeps only the later
	 * count.
	 */
	private Map<String, Integer> dmdDocsInfo = new HashMap<String, Integer>();
	/**
	 * Keyed by bare file name with no directory, so two files that share a name collapse into one
	 * entry and the later length wins.
	 */
	private Map<String, Long> attachFiles = new HashMap<String, Long>();
	private Date brokerRcvDT;
	private String hbrCertdVldTrm;
	private String diagFrDd;
	private String diagEndDd;
	private String insuTpCd;

	public DmdDoc() {
	}

	/**
	 * The maps are rebuilt with putAll instead of being assigned, so each object owns its own map;
	 * brokerRcvDT is the same Date instance in both, so changing that Date through one object
	 * shows in the other.
	 */
	public DmdDoc(DmdDoc dmdDoc) {
		super(dmdDoc);

		this.yadmId = dmdDoc.yadmId;
		this.yadmNm = dmdDoc.yadmNm;
		this.ykiho = dmdDoc.ykiho;
		this.dmdDocId = dmdDoc.dmdDocId;
		this.dmdTpCd = dmdDoc.dmdTpCd;
		this.hbrCd = dmdDoc.hbrCd;
		this.dmdTtl = dmdDoc.dmdTtl;
		this.dmdDocCnt = dmdDoc.dmdDocCnt;
		this.apndFileCnt = dmdDoc.apndFileCnt;
		this.dmdFile = dmdDoc.dmdFile;
		this.dmdFileLen = dmdDoc.dmdFileLen;
		this.totFileSz = dmdDoc.totFileSz;
		this.brokerStat = dmdDoc.brokerStat;
		this.dmdDocsInfo.putAll(dmdDoc.dmdDocsInfo);
		this.attachFiles.putAll(dmdDoc.attachFiles);
		this.brokerRcvDT = dmdDoc.brokerRcvDT;
		this.hbrCertdVldTrm = dmdDoc.hbrCertdVldTrm;
		this.diagFrDd = dmdDoc.diagFrDd;
		this.diagEndDd = dmdDoc.diagEndDd;
		this.insuTpCd = dmdDoc.insuTpCd;
	}

	public String getDmdDocId() {
		return dmdDocId;
	}

	public void setDmdDocId(String dmdDocId) {
		this.dmdDocId = dmdDocId;
	}

	public String getHbrCd() {
		return hbrCd;
	}

	public void setHbrCd(String hbrCd) {
		this.hbrCd = hbrCd;
	}

	public String getDmdTtl() {
		return dmdTtl;
	}

	public void setDmdTtl(String dmdTtl) {
		this.dmdTtl = dmdTtl;
	}

	public String getYadmId() {
		return yadmId;
	}

	public void setYadmId(String yadmId) {
		this.yadmId = yadmId;
	}

	public long getDmdFileLen() {
		return dmdFileLen;
	}

	public String getDmdFile() {
		return dmdFile;
	}

	/**
	 * Keeps only the file's name, not its path, and reads the length from the file system at the
	 * moment of the call; File.length returns 0 for a file that does not exist, so a missing file
	 * is recorded with length 0.
	 */
	public void setDmdFile(File dmdFile) {
		this.dmdFile = dmdFile.getName();
		this.dmdFileLen = dmdFile.length();
	}

	/**
	 * Stores name and length exactly as given, with no check that they match a real file.
	 */
	public void setDmdFile(String dmdFile, long dmdFileLen) {
		this.dmdFile = dmdFile;
		this.dmdFileLen = dmdFileLen;
	}

	public void addDmdDocsInfo(String dmdTp, int dmdDocCnt) {
		this.dmdDocsInfo.put(dmdTp, dmdDocCnt);
	}

	/**
	 * The returned view is live and read-only: entries added later appear in it, and calling put
	 * on it throws UnsupportedOperationException.
	 */
	public Map<String, Integer> getDmdDocsInfo() {
		return Collections.unmodifiableMap(this.dmdDocsInfo);
	}

	public Map<String, Long> getAttachFiles() {
		return Collections.unmodifiableMap(this.attachFiles);
	}

	/**
	 * For example, adding new File("a/x.pdf") and then addAttachFile("x.pdf", 10) leaves the
	 * single entry x.pdf=10.
	 */
	public void addAttachFile(File attachFile) {
		this.attachFiles.put(attachFile.getName(), attachFile.length());
	}

	public void addAttachFile(String attachFile, long attachFileLen) {
		this.attachFiles.put(attachFile, attachFileLen);
	}

	public Date getBrokerRcvDT() {
		return brokerRcvDT;
	}

	public void setBrokerRcvDT(Date brokerRcvDT) {
		this.brokerRcvDT = brokerRcvDT;
	}

	public int getBrokerStat() {
		return brokerStat;
	}

	public void setBrokerStat(int brokerStat) {
		this.brokerStat = brokerStat;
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

	public String getDmdTpCd() {
		return dmdTpCd;
	}

	public void setDmdTpCd(String dmdTpCd) {
		this.dmdTpCd = dmdTpCd;
	}

	public int getDmdDocCnt() {
		return dmdDocCnt;
	}

	public void setDmdDocCnt(int dmdDocCnt) {
		this.dmdDocCnt = dmdDocCnt;
	}

	public int getApndFileCnt() {
		return apndFileCnt;
	}

	public void setApndFileCnt(int apndFileCnt) {
		this.apndFileCnt = apndFileCnt;
	}

	public long getTotFileSz() {
		return totFileSz;
	}

	/**
	 * This total is whatever the caller stores; nothing here keeps it equal to dmdFileLen plus the
	 * attachment lengths.
	 */
	public void setTotFileSz(long totFileSz) {
		this.totFileSz = totFileSz;
	}

	public String getHbrCertdVldTrm() {
		return hbrCertdVldTrm;
	}

	public void setHbrCertdVldTrm(String hbrCertdVldTrm) {
		this.hbrCertdVldTrm = hbrCertdVldTrm;
	}

	public String getDiagFrDd() {
		return diagFrDd;
	}

	public void setDiagFrDd(String diagFrDd) {
		this.diagFrDd = diagFrDd;
	}

	public String getDiagEndDd() {
		return diagEndDd;
	}

	public void setDiagEndDd(String diagEndDd) {
		this.diagEndDd = diagEndDd;
	}

	public String getInsuTpCd() {
		return insuTpCd;
	}

	public void setInsuTpCd(String insuTpCd) {
		this.insuTpCd = insuTpCd;
	}

	@Override
	public String toString() {
		// The fields are printed in a fixed order, and the base class's own string is appended
		// under the label "attributes"; map entries print in HashMap order, which is not fixed.
		StringBuilder builder = new StringBuilder();
		builder.append("DmdDoc [dmdDocId=");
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
		builder.append(", dmdTtl=");
		builder.append(dmdTtl);
		builder.append(", brokerRcvDT=");
		builder.append(brokerRcvDT);
		builder.append(", brokerStat=");
		builder.append(brokerStat);
		builder.append(", diagEndDd=");
		builder.append(diagEndDd);
		builder.append(", diagFrDd=");
		builder.append(diagFrDd);
		builder.append(", dmdDocCnt=");
		builder.append(dmdDocCnt);
		builder.append(", dmdDocsInfo=");
		builder.append(dmdDocsInfo);
		builder.append(", dmdFile=");
		builder.append(dmdFile);
		builder.append(", dmdFileLen=");
		builder.append(dmdFileLen);
		builder.append(", totFileSz=");
		builder.append(totFileSz);
		builder.append(", apndFileCnt=");
		builder.append(apndFileCnt);
		builder.append(", attachFiles=");
		builder.append(attachFiles);
		builder.append(", hbrCertdVldTrm=");
		builder.append(hbrCertdVldTrm);
		builder.append(", insuTpCd=");
		builder.append(insuTpCd);
		builder.append(", attributes=");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}
}
