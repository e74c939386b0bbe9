/*
 * Holds values as public strings in three groups marked by the suffixes 1, 2 and 3, alongside size
 * arrays of three entries each.
 */
package hira.ddmd.jmc.client.model.dto.exam;

public class YoyangManufactureDrugNotice030Field {
	/**
	 * Only the first entries of MINSIZE and MAXSIZE differ: 1798 minus 48 gives 1750, which is
	 * lastLen[0], and lastPos[0] equals MINSIZE[0].
	 */
	public int []	MINSIZE			= {48,1151,468};
	public int []	MAXSIZE			= {1798,1151,468};
	public int []	lastPos			= {48,0,0};
	public int []	lastLen			= {1750,0,0};
	
	/**
	 * Fields ending in 1 form the first group; APL_NO recurs as APL_NO2 and APL_NO3 in the other
	 * two.
	 */
	public String APL_NO1;
	public String FOM_NO1;
	public String YOYANG_KIHO1;
	public String CHRG_PAT_NM1;
	public String CPMF_RPT_TCNT1;
	public String REF_COL1;
	
	public String APL_NO2;
	public String LINE_NO2;
	public String CPMF_TP2;
	public String MDC_FOM2;
	public String IMPT_EFT2;
	public String PRT_ITM_CD2;
	public String ITM_NM2;
	public String SDGG_OFC_RPT_MNT_DT2;
	public String DMD_PRC2;
	public String NORM2;
	public String UNIT2;
	public String PAY_ADOP_DT2;
	public String EFT_AND_EFC2;
	public String USG_AND_DSG2;
	
	public String APL_NO3;
	public String LINE_NO3;
	public String BUY_ADM_FIRM_REG_NO3;
	public String BUY_ADM_TR_NM3;
	public String CD_TP3;
	public String USE_MDS_CD3;
	public String USE_MDS_NM3;
	public String USE_MDS_NOM3;
	public String USE_MDS_UN3;
	public String BUY_DATE3;
	public String UN_PR_RPC3;
	public String USE_MDS_QTY3;
	public String USE_MDS_QTY_PER_UN3;
	public String QTY_PER_PRC3;
}
