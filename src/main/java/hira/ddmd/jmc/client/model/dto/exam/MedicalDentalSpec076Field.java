/*
 * Keeps one record as public String fields grouped by the digit at the end of each name, one to
 * five, plus four five-entry int arrays. It extends the 075 layout with LCS_NO and LCS_CL pairs in
 * groups two and three, and the second and third array entries are larger to match. As with the
 * sibling classes, there are no methods, so all access goes straight through the fields, which
 * start out null.
 */
package hira.ddmd.jmc.client.model.dto.exam;

public class MedicalDentalSpec076Field {
	public String DMD_NO1;
	public String SPEC_NO1;
	public String DESC_TP1;
	public String FOM_NO1;
	public String YOYANG_KIHO1;
	public String OFC_KIHO1;
	public String MAID_CL1;
	public String OFNJ_ETC_TP1;
	public String FXRT_TP1 ;
	public String PAT_DIV_CD1;
	public String DRG_NO1;
	public String DMD_TP_CD1;
	public String DMD_TP_RCV_NO1;
	public String DMD_TP_SPEC_NO1;
	public String DMD_TP_RS_CD1;
	public String DMD_TP_FST_IPAT_FR_DT1;
	public String ISUD_NM1;
	public String DC_NO1;
	public String PAT_NM1;
	public String PAT_JNO1;
	public String YPAY_DD_CNT1;
	public String IPAT_DD_CNT1;
	public String VST_DT1;
	public String ARIV_OR_IPAT_PTH1;
	public String DIAG_RSLT1;
	public String RPE_TAMT1;
	public String SPART_BR_AMT1;
	public String SBRDN_MX_AMT_EC_AMT1;
	public String DMD_AMT1;
	public String SPT_AMT1;
	public String HNDPME_AMT1;
	public String SB_AMT1;
	public String DAMT_TAMT1;
	public String PVA_DMD_AMT1;
	public String DGM_MX_DF_AMT_TAMT1;
	public String PAT_YPAY_TAMT;
	public String HINSU_HNDRD_HNDRD_SPART_TAMT1;
	public String DRG_MDFEE1;
	public String ACT_TAMT1;
	public String NDRG_YPAY_TAMT1;
	
	public String DMD_NO2;
	public String SPEC_NO2;
	public String DESC_TP2;
	public String SICK_DIV_TP2;
	public String SICK_DIV_KIHO2;
	public String IPAT_SICK_YN2;
	public String DIAG_SBJT2;
	public String IFLD_DTL_SBJT2;
	public String THIS_MM_RECU_FR_DT2;
	/**
	 * Added pair in group two, which now holds 15 fields; the second array entries become 47 and
	 * 79.
	 */
	public String LCS_NO2;
	public String LCS_CL2;
	public String DT_FOR_TP_RUP2;
	public String DT_FOR_TP_LUP2;
	public String DT_FOR_TP_RLW2;
	public String DT_FOR_TP_LLW2;
	
	public String DMD_NO3;
	public String SPEC_NO3;
	public String DESC_TP3;
	public String HANG_NO3;
	public String MOK_NO3;
	public String LINE_NO3;
	public String CD_TP3;
	public String CODE3;
	public String UN_PRC3;
	public String DD_MDQTY_MDC_CNT3;
	public String TOT_MDC_DT_CNT3;
	public String ONCE_MDQTY3;
	public String AMT3;
	public String HL_PRC3;
	public String DGM_MX_DF_AMT3;
	public String INDEM3;
	public String CHG_DAY3;
	/**
	 * Added pair in group three, now 23 fields; the third array entries become 208 and 240.
	 */
	public String LCS_NO3;
	public String LCS_CL3;
	public String DT_FOR_TP_RUP3;
	public String DT_FOR_TP_LUP3;
	public String DT_FOR_TP_RLW3;
	public String DT_FOR_TP_LLW3;
	
	public String DMD_NO4;
	public String SPEC_NO4;
	public String DESC_TP4;
	public String PRSCP_GRANT_NO4;
	public String PRSC_DT_CNT4;
	public String REP_CPMD_CNT4;
	public String LINE_NO4;
	public String CD_TP4;
	public String CODE4;
	public String ONE_MDQTY4;
	public String DD_MDC_CNT4;
	public String TOT_MDC_DT_CNT4;
	
	
	public String DMD_NO5;
	public String SPEC_NO5;
	public String DESC_TP5;
	public String OCUR_UN_TP5;
	public String PRSCP_GRANT_NO5;
	public String LINE_NO5;
	public String SPC_DESC_TP5;
	public String SPC_DESC5;
	
	/**
	 * No work is done here; the arrays are still filled, because initializers run as part of
	 * construction.
	 */
	public MedicalDentalSpec076Field() {
	}
			
	/**
	 * Fresh arrays per object. The min-to-max gaps stay as in the other classes: none at the first
	 * and fourth entries, 32 at the second (47 to 79) and third (208 to 240).
	 */
	public int[] minSize = {336, 47, 208, 62, 39};
	public int[] maxSize = {336, 79, 240, 62, 739};
	/**
	 * Nonzero only in the fifth slot, where 39 plus 700 equals maxSize[4], 739.
	 */
	public int[] lastPos = {0, 0, 0, 0, 39};
	public int[] lastLen = {0, 0, 0, 0, 700};

}
