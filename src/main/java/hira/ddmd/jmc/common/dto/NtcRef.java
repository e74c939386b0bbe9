package hira.ddmd.jmc.common.dto;

import java.util.Date;

/**
 * Data object extending DdmdDTO. Every field has a plain getter and setter, and a copy constructor
 * copies the fields one by one.
 */
public class NtcRef extends DdmdDTO{
    private static final long serialVersionUID = -6354124628179799273L;

    private String yadmId;
    
    private String yadmNm;
    
    private String ykiho;
    
    private String ntcDocId;
    
    private String dmdTpCd;
    
    private String hbrCd;
    
    private Date brokerRcvDT;
    
    /**
     * Kept as a String, unlike brokerRcvDT, which is a Date. No format is checked or parsed here.
     */
    private String brokerRcvFromDT;
    
    /**
     * Paired with brokerRcvFromDT. Nothing in this class checks that the two values are in order.
     */
    private String brokerRcvToDT;
    
    /**
     * Starts at -1 rather than the int default of 0, so an object that never had this set can be
     * told apart from one set to 0.
     */
    private int brokerStat = -1;

    private String recpId;
    
    /**
     * Starts as false, so an object whose result was never recorded reads the same as one recorded
     * as false.
     */
    private boolean trsmtResult = false;
    
    private String resultMsg;
    
    private String insuTpCd;
    
    public NtcRef() {

    }

    /**
     * Strings and primitives are copied by value. brokerRcvDT is a mutable Date, and both objects
     * end up holding the same instance, so changing it through one changes the other.
     */
    public NtcRef(NtcRef ntcRef) {
        super(ntcRef);
        this.yadmId = ntcRef.yadmId;
        this.yadmNm = ntcRef.yadmNm;
        this.ykiho = ntcRef.ykiho;
        this.ntcDocId = ntcRef.ntcDocId;
        this.dmdTpCd = ntcRef.dmdTpCd;
        this.hbrCd = ntcRef.hbrCd;
        this.brokerRcvDT = ntcRef.brokerRcvDT;
        this.brokerRcvFromDT = ntcRef.brokerRcvFromDT;
        this.brokerRcvToDT = ntcRef.brokerRcvToDT;
        this.brokerStat = ntcRef.brokerStat;
        this.recpId = ntcRef.recpId;
        this.trsmtResult = ntcRef.trsmtResult;
        this.resultMsg = ntcRef.resultMsg;
        this.insuTpCd = ntcRef.insuTpCd;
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
     * @return the brokerRcvDT
     */
    public Date getBrokerRcvDT() {
        return brokerRcvDT;
    }

    /**
     * @param brokerRcvDT the brokerRcvDT to set
     */
    public void setBrokerRcvDT(Date brokerRcvDT) {
        // Stores the caller's Date instance itself, so changing that Date later also changes this
        // field.
        this.brokerRcvDT = brokerRcvDT;
    }

    /**
     * @return the brokerRcvFromDT
     */
    public String getBrokerRcvFromDT() {
        return brokerRcvFromDT;
    }

    /**
     * @param brokerRcvFromDT the brokerRcvFromDT to set
     */
    public void setBrokerRcvFromDT(String brokerRcvFromDT) {
        this.brokerRcvFromDT = brokerRcvFromDT;
    }

    /**
     * @return the brokerRcvToDT
     */
    public String getBrokerRcvToDT() {
        return brokerRcvToDT;
    }

    /**
     * @param brokerRcvToDT the brokerRcvToDT to set
     */
    public void setBrokerRcvToDT(String brokerRcvToDT) {
        this.brokerRcvToDT = brokerRcvToDT;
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
     * @return the recpId
     */
    public String getRecpId() {
        return recpId;
    }

    /**
     * @param recpId the recpId to set
     */
    public void setRecpId(String recpId) {
        this.recpId = recpId;
    }

    /**
     * @return the trsmtResult
     */
    public boolean isTrsmtResult() {
        return trsmtResult;
    }

    /**
     * @param trsmtResult the trsmtResult to set
     */
    public void setTrsmtResult(boolean trsmtResult) {
        this.trsmtResult = trsmtResult;
    }

    /**
     * @return the resultMsg
     */
    public String getResultMsg() {
        return resultMsg;
    }

    /**
     * @param resultMsg the resultMsg to set
     */
    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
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
     * The output includes every field plus super.toString() under "attributes". Nothing is masked,
     * so anything that logs this object logs every value it holds.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("NtcRef [ntcDocId=");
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
        builder.append(", brokerRcvFromDT=");
        builder.append(brokerRcvFromDT);
        builder.append(", brokerRcvToDT=");
        builder.append(brokerRcvToDT);
        builder.append(", brokerStat=");
        builder.append(brokerStat);
        builder.append(", brokerRcvDT=");
        builder.append(brokerRcvDT);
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
