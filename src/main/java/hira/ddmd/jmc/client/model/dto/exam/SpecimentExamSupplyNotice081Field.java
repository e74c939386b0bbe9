/*
 * Holds one specimen examination supply notice as public String fields that stay null until
 * assigned. Its per-group size arrays are spelled MINSIZE and MAXSIZE here, not minSize and
 * maxSize.
 */
package hira.ddmd.jmc.client.model.dto.exam;

/**
 * Specimen examination supply notice (검체검사 공급내역 통보서, version 081) in three record
 * groups, filled by CExamSpecimentExamSupplyNotice081.setRowData1..3.
 */
public class SpecimentExamSupplyNotice081Field {
	public String FOM_VER1;
	public String NTC_NO1;
	public String FOM_NO1;
	public String TRT_ADM_KIHO1;
	public String RADM_KIHO1;
	public String NTC_PS_NM1;
	public String WRT_PRSN1;
	public String SPT_CD1;
	public String WRT_PS_JUMIN_REG_NO1;
	public String NTC_TCNT1;
	public String REF_COL1;
	public String NTC_NO2;
	public String SEQ_NO2;
	public String PAT_NM2;
	public String PAT_JNO2;
	public String SICK_AND_DIAG2;
	public String NTC_NO3;
	public String SEQ_NO3;
	public String PAT_NM3;
	public String PAT_JNO3;
	public String LINE_NO3;
	public String CODE_TP3;
	public String CODE3;
	public String APLD_NM3;
	public String SPECIMEN3;
	public String EXM_REQ_DT3;
	public String RSLT_NTC_DT3;
	public String ONE_DAY_EXEC_CNT3;
	public String TOT_EXEC_DT_CNT3;

	/**
	 * Groups 1 and 3 carry a tail starting at 95 and 299. Each MAXSIZE entry is that start plus
	 * 1750, giving 1845 and 2049, while group 2 is fixed at 290.
	 */
	public int[] lastPos = {95, 0, 299};
	public int[] MINSIZE = {95, 290, 299};
	public int[] MAXSIZE = {1845, 290, 2049};
	public int[] lastLen = {1750, 0, 1750};
}
