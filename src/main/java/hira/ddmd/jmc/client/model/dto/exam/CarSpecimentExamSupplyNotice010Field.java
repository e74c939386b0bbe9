/*
 * Holds one parsed supply notice as public strings. The trailing digit of each field names its
 * record group, and index 0 of the static size arrays belongs to group 1.
 */
package hira.ddmd.jmc.client.model.dto.exam;

/**
 * Car-insurance specimen examination supply notice (version 010) in three record groups, filled by
 * CExamCarSpecimentExamSupplyNotice010.setRowData1..3. The checker reads the sizes through the class.
 */
public class CarSpecimentExamSupplyNotice010Field {
	public String FOM_VER1;
	public String NTC_NO1;
	public String FOM_NO1;
	public String TRT_ADM_KIHO1;
	public String RADM_KIHO1;
	public String NTC_PS1;
	public String WRT_PR1;
	public String WRT_PS_JUMIN_REG_NO1;
	public String TCNT1;
	public String REF_COL1;
	public String NTC_NO2;
	public String SEQ_NO2;
	public String PAT_NM2;
	public String PAT_JNO2;
	public String SICK_AND_DIAG2;
	public String DIAG_SBJT2;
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
	 * These arrays are static, so all instances share them. For each group MAXSIZE is MINSIZE plus
	 * lastLen, for example 93 + 1750 = 1843, while group 2 has lastLen 0 and stays fixed at 58
	 * bytes.
	 */
	public static int[] lastPos = {93, 0, 301};
	public static int[] MINSIZE = {93, 58, 301};
	public static int[] MAXSIZE = {1843, 58, 2051};
	public static int[] lastLen = {1750, 0, 1750};
}
