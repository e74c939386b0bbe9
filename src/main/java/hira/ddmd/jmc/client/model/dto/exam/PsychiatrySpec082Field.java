/*
 * Holds one record as public String fields in five groups, suffixed 1 to 5: head, treatment body,
 * procedure lines, outside-prescription lines and a psychiatry section. The int arrays at the end
 * keep one entry per group in that order. They give each group's length bounds and the position
 * and size of a trailing variable item where one exists.
 */
package hira.ddmd.jmc.client.model.dto.exam;

/**
 * There are no methods; fields are read and written directly.
 */
public class PsychiatrySpec082Field {
	
	// 1. Spec 082통신 Head
	public String DMD_NO1;
	/**
	 * The DMD_NO and SPEC_NO pair reappears at the start of every group under that group's suffix.
	 */
	public String SPEC_NO1;
	public String FOM_NO1;
	public String MAID_ADM_KIHO1;
	public String MIADM_KIHO1;
	public String MAID_CL1;
	public String OFNJ_ETC_TP1;
	public String DMD_TP_CD1;
	public String DMD_TP_RCV_NO1;
	public String DMD_TP_SPEC_NO1;
	public String DMD_TP_RS_CD1;
	public String DMD_TP_FST_IPAT_FR_DT1;
	public String THIS_MM_DIAG_FR_DT1;
	public String ISUD_NM1;
	public String SUPP_EQP_KIHO1;
	public String PAT_NM1;
	public String PAT_JNO1;
	public String MAID_DD_CNT1;
	public String VST_DD_CNT1;
	public String VST_DT1;
	public String ARIV_OR_IPAT_PTH1;
	public String DIAG_RSLT1;
	public String ADT_MDFEE_TP1;
	public String PRCTP1;
	public String IHSP_CPMD_MDC_DT_CNT1;
	public String OHSP_PRSC_TOT_DT_CNT1;
	public String MAID_TAMT1;
	public String SPART_BR_AMT1;
	public String DMD_AMT1;
	public String HNDPME_AMT1;
	/**
	 * SB_AMT1 alone is initialised, to an empty string; the other Strings stay null until
	 * assigned.
	 */
	public String SB_AMT1 = "";
	public String NPAY_TAMT1;
	public String DAMT_TAMT1;
	public String PVA_DMD_AMT1;
	public String PSYDEPT_ACT_TAMT1;
	public String DGM_MX_DF_AMT_TAMT1;
	
	// 2. Spec 082 진료명세서 Body
	public String DMD_NO2;
	public String SPEC_NO2;
	public String SICK_DIV_TP2;
	public String SICK_DIV_KIHO2;
	public String DIAG_SBJT2;
	
	// 3. Spec 082 행위명세서
	public String DMD_NO3;
	public String SPEC_NO3;
	public String HANG_NO3;
	public String MOK_NO3;
	public String LINE_NO3;
	public String CD_TP3;
	public String CODE3;
	public String UN_PRC3;
	public String DD_MDQTY_MDC_CNT3;
	public String TOT_MDQTY_EXEC_CNT3;
	public String ONCE_MDQTY3;
	public String AMT3;
	public String HL_PRC3;
	public String DGM_MX_DF_AMT3;
	public String CHG_DAY3;
	
	// 4. Spec 082 원외처방명세서 Body
	public String DMD_NO4;
	public String SPEC_NO4;
	public String PRSCP_GRANT_NO4;
	public String PRSC_DT_CNT4;
	public String REP_CPMD_CNT4;
	public String LINE_NO4;
	public String CD_TP4;
	public String CODE4;
	public String ONE_MDQTY4;
	public String DD_MDC_CNT4;
	public String TOT_MDC_DT_CNT4;
	
	// 5. Spec 082 정신과Spec
	public String DMD_NO5;
	public String SPEC_NO5;
	public String OCUR_UN_TP5;
	public String PRSCP_GRANT_NO5;
	public String LINE_NO5;
	public String SPC_DESC_TP5;
	/**
	 * SPC_DESC5 is the fifth group's last field; that group is the only one with a nonzero lastPos
	 * and lastLen.
	 */
	public String SPC_DESC5;
	
	
	// 1. Spec 082  통신 Head Body 길이정보
	public int minSize[] = new int[] { 289, 24, 100, 61, 38 };
	
	/**
	 * Groups one to four are fixed, with min and max both 289, 24, 100 and 61; only the fifth
	 * group varies, from 38 to 738.
	 */
	public int maxSize[] = new int[] { 289, 24, 100, 61, 738 };
	
	// 마지막 가변 항목의 위치와 길이
	public int lastPos[] = new int[] { 0, 0, 0, 0, 38 };
	/**
	 * In each group maxSize is minSize plus lastLen: plus 0 for the fixed groups, and 38 + 700 =
	 * 738 for the fifth, whose variable item starts at position 38.
	 */
	public int lastLen[] = new int[] { 0, 0, 0, 0, 700 };
	
	
}
