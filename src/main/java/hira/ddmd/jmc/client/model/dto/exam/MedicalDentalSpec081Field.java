/*
 * Stores one record in five groups of public String fields, told apart by the digit ending each
 * name, with four five-entry int arrays after them. Its fields match the 080 class name for name,
 * and only the second minSize and maxSize entries differ, each by one. Callers work on the fields
 * directly; nothing here validates input, and fields not yet assigned are null.
 */
package hira.ddmd.jmc.client.model.dto.exam;

public class MedicalDentalSpec081Field {
	public String DMD_NO1;
	public String SPEC_NO1;
	public String DESC_TP1;
	public String FOM_NO1;
	public String YOYANG_KIHO1;
	public String OFC_KIHO1;
	public String MAID_CL1;
	public String OFNJ_ETC_TP1;
	public String FXRT_TP1 ;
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
	
	/**
	 * Second group of 12 fields; its array entries are 35 and 67, one above the 080 class's 34 and
	 * 66.
	 */
	public String DMD_NO2;
	public String SPEC_NO2;
	public String DESC_TP2;
	public String SICK_DIV_TP2;
	public String SICK_DIV_KIHO2;
	public String DIAG_SBJT2;
	public String IFLD_DTL_SBJT2;
	public String THIS_MM_RECU_FR_DT2;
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
	public String CHG_DAY3;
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
	 * The arrays are still filled after this empty constructor, because field initializers run
	 * during construction.
	 */
	public MedicalDentalSpec081Field() {
	}
			
	/**
	 * Separate arrays for every instance. The first and fourth entries match across both arrays
	 * (288, 60); the second and third widen by 32 from min to max.
	 */
	public int[] minSize = {288, 35, 99, 60, 39};
	public int[] maxSize = {288, 67, 131, 60, 739};
	/**
	 * Used only at index 4, where 39 plus 700 gives the 739 in maxSize[4].
	 */
	public int[] lastPos = {0, 0, 0, 0, 39};
	public int[] lastLen = {0, 0, 0, 0, 700};

}
