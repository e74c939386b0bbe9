/*
 * Holds one parsed pharmacy statement as public strings across five record groups, with size
 * arrays kept per instance. Only group 5 has a variable-length tail.
 */
package hira.ddmd.jmc.client.model.dto.exam;

/**
 * Pharmacy statement (약국 명세서, version 065) in five record groups, filled by
 * CExamDrugSpec065.setRowData1..5. The trailing digit of a field name gives its group; each size
 * array has one entry per group, index 0 for suffix 1.
 */
public class DrugSpec065Field {
	public String DMD_NO1;
	public String SPEC_NO1;
	public String PAT_NM1;
	public String PAT_JNO1;
	public String FOM_NO1;
	public String YOYANG_KIHO1;
	public String OFC_KIHO1;
	public String MAID_CL1;
	public String OFNJ_ETC_TP1;
	public String DMD_TP_CD1;
	public String DMD_TP_RCV_NO1;
	public String DMD_TP_SPEC_NO1;
	public String DMD_TP_RS_CD1;
	public String ISUD_NM1;
	public String DC_NO1;
	public String PRSCP_GADM_KIHO1;
	public String CPMD_MDC_DT1;
	public String YPAY_DD_CNT1;
	public String RPE_TAMT1;
	public String SPART_BR_AMT1;
	public String DMD_AMT1;
	public String DAMT_TAMT1;
	/**
	 * Group 1 ends here without the SPT_AMT1 that DrugSpec066Field places before DAMT_TAMT1. That
	 * is why group 1 is 197 bytes here rather than 207.
	 */
	public String PVA_DMD_AMT1;
	public String DMD_NO2;
	public String SPEC_NO2;
	public String SICK_DIV_KIHO2;
	public String DMD_NO3;
	public String SPEC_NO3;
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
	public String CPMD_TP3;
	public String DMD_NO4;
	public String SPEC_NO4;
	public String PRSCP_GRANT_NO4;
	public String USE_DT_CNT4;
	public String REP_CPMD_CNT4;
	public String LINE_NO4;
	public String CD_TP4;
	public String CODE4;
	public String ONE_MDQTY4;
	public String DD_MDC_CNT4;
	public String TOT_MDC_DT_CNT4;
	public String DMD_NO5;
	public String SPEC_NO5;
	public String OCUR_UN_TP5;
	public String PRSCP_GRANT_NO5;
	public String LINE_NO5;
	public String SPC_DESC_TP5;
	public String SPC_DESC5;

	/**
	 * Groups 1 to 4 have equal minimum and maximum, so each is fixed length. Group 5 may range
	 * from 38 to 738 bytes.
	 */
	public int[] minSize = {197, 20, 71, 61, 38};
	public int[] maxSize = {197, 20, 71, 61, 738};
	/**
	 * A 0 marks a group with no tail. For group 5 the tail starts at byte 38 and holds up to 700
	 * bytes, so 38 + 700 = 738.
	 */
	public int[] lastPos = {0, 0, 0, 0, 38};
	public int[] lastLen = {0, 0, 0, 0, 700};
}
