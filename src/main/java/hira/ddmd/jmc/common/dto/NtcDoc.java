package hira.ddmd.jmc.common.dto;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Data object extending DdmdDTO. Every field has a plain getter and setter, and a copy constructor
 * copies the fields one by one.
 */
public class NtcDoc extends DdmdDTO{
    private static final long serialVersionUID = 1178445622049304949L;
    
    private String yadmId;
    
    private String yadmNm;
    
    private String ykiho;
    
    private String ntcDocId;
    
    private String hbrCd;
    
    private String dmdTpCd;
    
    private String ntcTtl;
    
    private int ntcDocCnt;
    
    private String ntcFile;
    
    private long ntcFileLen;
    
    private Map<String, Integer> ntcDocsInfo = new HashMap<String, Integer>();
    
    private Date brokerRcvDT;
    
    /**
     * Starts at -1 rather than the int default of 0, so an object that never had this set can be
     * told apart from one set to 0.
     */
    private int brokerStat = -1;

    private String insuTpCd;
    
    private String ntcDocCd;
    
    private String ntcDocNo;
    /**
     * Leaves every field unset, apart from the brokerStat default and an empty ntcDocsInfo map.
     */
    public NtcDoc() {

    }

    /**
     * Strings are immutable, so sharing them is harmless. brokerRcvDT is a mutable Date, and both
     * objects end up holding the same instance, so changing it through one changes the other.
     */
    public NtcDoc(NtcDoc ntcDoc) {
        super(ntcDoc);
        this.yadmId = ntcDoc.yadmId;
        this.yadmNm = ntcDoc.yadmNm;
        this.ykiho = ntcDoc.ykiho;
        this.ntcDocId = ntcDoc.ntcDocId;
        this.hbrCd = ntcDoc.hbrCd;
        this.dmdTpCd = ntcDoc.dmdTpCd;
        this.ntcTtl = ntcDoc.ntcTtl;
        this.ntcDocCnt = ntcDoc.ntcDocCnt;
        this.ntcFile = ntcDoc.ntcFile;
        this.ntcFileLen = ntcDoc.ntcFileLen;
        // Copies the entries into this object's own map rather than taking the source's map.
        // Adding to the copy therefore leaves the source unchanged. The Integer values themselves
        // are immutable.
        this.ntcDocsInfo.putAll(ntcDoc.ntcDocsInfo);
        this.brokerRcvDT = ntcDoc.brokerRcvDT;
        this.brokerStat = ntcDoc.brokerStat;
        this.insuTpCd = ntcDoc.insuTpCd;
        this.ntcDocCd = ntcDoc.ntcDocCd;
        this.ntcDocNo = ntcDoc.ntcDocNo;
    }

    /**
     * @return the yadmId
     */
    public String getYadmId() {
        return yadmId;
    }

    /**
     * @param yadmId the yadmId to set
     */
    public void setYadmId(String yadmId) {
        this.yadmId = yadmId;
    }

    /**
     * @return the yadmNm
     */
    public String getYadmNm() {
        return yadmNm;
    }

    /**
     * @param yadmNm the yadmNm to set
     */
    public void setYadmNm(String yadmNm) {
        this.yadmNm = yadmNm;
    }

    /**
     * @return the ykiho
     */
    public String getYkiho() {
        return ykiho;
    }

    /**
     * @param ykiho the ykiho to set
     */
    public void setYkiho(String ykiho) {
        this.ykiho = ykiho;
    }

    /**
     * @return the ntcDocId
     */
    public String getNtcDocId() {
        return ntcDocId;
    }

    /**
     * @param ntcDocId the ntcDocId to set
     */
    public void setNtcDocId(String ntcDocId) {
        this.ntcDocId = ntcDocId;
    }

    /**
     * @return the hbrCd
     */
    public String getHbrCd() {
        return hbrCd;
    }

    /**
     * @param hbrCd the hbrCd to set
     */
    public void setHbrCd(String hbrCd) {
        this.hbrCd = hbrCd;
    }

    /**
     * @return the dmdTpCd
     */
    public String getDmdTpCd() {
        return dmdTpCd;
    }

    /**
     * @param dmdTpCd the dmdTpCd to set
     */
    public void setDmdTpCd(String dmdTpCd) {
        this.dmdTpCd = dmdTpCd;
    }

    /**
     * @return the ntcTtl
     */
    public String getNtcTtl() {
        return ntcTtl;
    }

    /**
     * @param ntcTtl the ntcTtl to set
     */
    public void setNtcTtl(String ntcTtl) {
        this.ntcTtl = ntcTtl;
    }

    /**
     * @return the ntcDocCnt
     */
    public int getNtcDocCnt() {
        return ntcDocCnt;
    }

    /**
     * @param ntcDocCnt the ntcDocCnt to set
     */
    public void setNtcDocCnt(int ntcDocCnt) {
        this.ntcDocCnt = ntcDocCnt;
    }

    /**
     * @return the ntcFile
     */
    public String getNtcFile() {
        return ntcFile;
    }

    /**
     * @param ntcFile the ntcFile to set
     */
    public void setNtcFile(File ntcFile) {
        // Keeps only the file name, not its directory path. The length is read once, at this call.
        // A file that is missing or unreadable gives a length of 0 rather than an error, and a
        // null argument throws NullPointerException.
        this.ntcFile = ntcFile.getName();
        this.ntcFileLen = ntcFile.length();
    }
    
    /**
     * Sets the name and length together so the two stay consistent, without touching the file
     * system. This suits a file that is not available locally.
     */
    public void setNtcFile(String ntcFile, long ntcFileLen) {
        this.ntcFile = ntcFile;
        this.ntcFileLen = ntcFileLen;
    }

    /**
     * @return the ntcFileLen
     */
    public long getNtcFileLen() {
        return ntcFileLen;
    }

    /**
     * @param ntcFileLen the ntcFileLen to set
     */
    public void setNtcFileLen(long ntcFileLen) {
        // Changes only the length, so it can drift from the size of the file named in ntcFile.
        this.ntcFileLen = ntcFileLen;
    }

    /**
     * @return the ntcDocsInfo
     */
    public Map<String, Integer> getNtcDocsInfo() {
        // Returns the live map, not a copy. Changes made by the caller show up in this object and
        // in its toString output.
        return ntcDocsInfo;
    }

    /**
     * @param ntcDocsInfo the ntcDocsInfo to set
     */
    public void setNtcDocsInfo(Map<String, Integer> ntcDocsInfo) {
        // Replaces the map rather than copying into it, so this object and the caller then share
        // one instance. Passing null makes addNtcDocsInfo and the copy constructor throw
        // NullPointerException.
        this.ntcDocsInfo = ntcDocsInfo;
    }

    /**
     * A docNm that is already present is overwritten, not summed. For example, adding ("A", 2) and
     * then ("A", 3) leaves A mapped to 3.
     */
    public void addNtcDocsInfo(String docNm, int docCnt) {
        this.ntcDocsInfo.put(docNm, docCnt);
    }
    
    /**
     * @return the brokerRcvDT
     */
    public Date getBrokerRcvDT() {
        return brokerRcvDT;
    }

    /**
     * @param brokerRcvDT the brokerRcvDT to set
     */
    public void setBrokerRcvDT(Date brokerRcvDT) {
        this.brokerRcvDT = brokerRcvDT;
    }

    /**
     * 전송을 위하여 일시적으로 필요한 날짜정보이며,
     * DB에 관여하지 않음
     * 
     * @return the yadmSndDt
     */
    public Date getYadmSndDt() {
        // Kept in the inherited attribute store rather than in a field of this class, so it has no
        // field of its own here and is not named in toString. It does appear in the attributes
        // part of the output.
        return this.getAttribute("yadmSndDt", Date.class);
    }

    /**
     * @param yadmSndDt the yadmSndDt to set
     */
    public void setYadmSndDt(Date yadmSndDt) {
        this.setAttribute("yadmSndDt", yadmSndDt);
    }

    /**
     * @return the brokerStat
     */
    public int getBrokerStat() {
        return brokerStat;
    }

    /**
     * @param brokerStat the brokerStat to set
     */
    public void setBrokerStat(int brokerStat) {
        this.brokerStat = brokerStat;
    }

    /**
     * @return the insuTpCd
     */
    public String getInsuTpCd() {
        return insuTpCd;
    }

    /**
     * @param insuTpCd the insuTpCd to set
     */
    public void setInsuTpCd(String insuTpCd) {
        this.insuTpCd = insuTpCd;
    }

    /**
     * @return the ntcDocCd
     */
    public String getNtcDocCd() {
        return ntcDocCd;
    }

    /**
     * @param ntcDocCd the ntcDocCd to set
     */
    public void setNtcDocCd(String ntcDocCd) {
        this.ntcDocCd = ntcDocCd;
    }

    /**
     * @return the ntcDocNo
     */
    public String getNtcDocNo() {
        return ntcDocNo;
    }

    /**
     * @param ntcDocNo the ntcDocNo to set
     */
    public void setNtcDocNo(String ntcDocNo) {
        this.ntcDocNo = ntcDocNo;
    }

    /**
     * The output includes every field plus super.toString() under "attributes". Nothing is masked,
     * so anything that logs this object logs every value it holds.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("NtcDoc [ntcDocId=");
        builder.append(ntcDocId);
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
        builder.append(", ntcTtl=");
        builder.append(ntcTtl);
        builder.append(", brokerStat=");
        builder.append(brokerStat);
        builder.append(", ntcDocCnt=");
        builder.append(ntcDocCnt);
        builder.append(", brokerRcvDT=");
        builder.append(brokerRcvDT);
        builder.append(", ntcDocsInfo=");
        builder.append(ntcDocsInfo);
        builder.append(", ntcFile=");
        builder.append(ntcFile);
        builder.append(", ntcFileLen=");
        builder.append(ntcFileLen);
        builder.append(", insuTpCd=");
        builder.append(insuTpCd);
        builder.append(", ntcDocCd=");
        builder.append(ntcDocCd);
        builder.append(", ntcDocNo=");
        builder.append(ntcDocNo);
        builder.append(", attributes=");
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }
}
