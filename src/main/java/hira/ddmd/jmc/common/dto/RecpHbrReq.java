package hira.ddmd.jmc.common.dto;

/**
 * Data object extending DdmdDTO that holds six String fields. Every field has a plain getter and
 * setter.
 */
public class RecpHbrReq extends DdmdDTO {
    private static final long serialVersionUID = 5786623475635471897L;
    
    private String ykiho;
    
    private String hbrCd;
    
    private String eamUgrpCode;
    
    /**
     * Kept as a String. No format is checked here, and nothing in this class checks its order
     * against adtEndDd.
     */
    private String adtFrDd;
    
    private String adtEndDd;
    
    private String insuTpCd;
	
	public RecpHbrReq() {

	}
	
	/**
	 * All six fields are Strings, so once the fields are copied here the two objects share no
	 * state that can change.
	 */
	public RecpHbrReq(RecpHbrReq recpHbrReq) {
	    super(recpHbrReq);
	    this.ykiho = recpHbrReq.ykiho;
	    this.hbrCd = recpHbrReq.hbrCd;
	    this.eamUgrpCode = recpHbrReq.eamUgrpCode;
	    this.adtFrDd = recpHbrReq.adtFrDd;
	    this.adtEndDd = recpHbrReq.adtEndDd;
	    this.insuTpCd = recpHbrReq.insuTpCd;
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
     * @return the eamUgrpCode
     */
    public String getEamUgrpCode() {
        return eamUgrpCode;
    }

    /**
     * @param eamUgrpCode the eamUgrpCode to set
     */
    public void setEamUgrpCode(String eamUgrpCode) {
        this.eamUgrpCode = eamUgrpCode;
    }

    /**
     * @return the adtFrDd
     */
    public String getAdtFrDd() {
        return adtFrDd;
    }

    /**
     * @param adtFrDd the adtFrDd to set
     */
    public void setAdtFrDd(String adtFrDd) {
        this.adtFrDd = adtFrDd;
    }

    /**
     * @return the adtEndDd
     */
    public String getAdtEndDd() {
        return adtEndDd;
    }

    /**
     * @param adtEndDd the adtEndDd to set
     */
    public void setAdtEndDd(String adtEndDd) {
        this.adtEndDd = adtEndDd;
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
        builder.append("RecpHbrReq [ykiho=");
        builder.append(ykiho);
        builder.append(", hbrCd=");
        builder.append(hbrCd);
        builder.append(", eamUgrpCode=");
        builder.append(eamUgrpCode);
        builder.append(", adtFrDd=");
        builder.append(adtFrDd);
        builder.append(", adtEndDd=");
        builder.append(adtEndDd);
        builder.append(", insuTpCd=");
        builder.append(insuTpCd);
        builder.append(", attributes=");
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }
}
