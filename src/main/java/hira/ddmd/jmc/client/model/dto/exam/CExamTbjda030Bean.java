/*
 * Holds the identifying codes of one medical-aid institution: its own code, a unified code, a
 * location type, a selection class type and an earlier code. All five are strings passed straight
 * through the accessors with no checks.
 */
package hira.ddmd.jmc.client.model.dto.exam;

public class CExamTbjda030Bean {
	//의료급여기관기호
    private String suppAdmSym;
    //통합의급기관기호
    private String uniSuppAdmSym;
    //CM_R167 = >119 [소재지구분]
    private String plcTyCd;
    //CM_R90=>120 [선정분류구분]
    private String asgClsTpCd;
    //이전의료급여기관기호
    private String bfSuppAdmSym;
    
    public String getSuppAdmSym() {
		return suppAdmSym;
	}
	public void setSuppAdmSym(String suppAdmSym) {
		this.suppAdmSym = suppAdmSym;
	}
	public String getUniSuppAdmSym() {
		return uniSuppAdmSym;
	}
	public void setUniSuppAdmSym(String uniSuppAdmSym) {
		this.uniSuppAdmSym = uniSuppAdmSym;
	}
	public String getPlcTyCd() {
		return plcTyCd;
	}
	public void setPlcTyCd(String plcTyCd) {
		this.plcTyCd = plcTyCd;
	}
	public String getAsgClsTpCd() {
		return asgClsTpCd;
	}
	public void setAsgClsTpCd(String asgClsTpCd) {
		this.asgClsTpCd = asgClsTpCd;
	}
	/**
	 * Stays null until set; nothing here links it to the current code.
	 */
	public String getBfSuppAdmSym() {
		return bfSuppAdmSym;
	}
	public void setBfSuppAdmSym(String bfSuppAdmSym) {
		this.bfSuppAdmSym = bfSuppAdmSym;
	}
}
