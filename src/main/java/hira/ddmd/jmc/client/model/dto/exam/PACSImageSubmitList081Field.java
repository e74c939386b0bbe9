package hira.ddmd.jmc.client.model.dto.exam;

/**
 * PACS image submission list (PACS등 영상자료 제출내역서, version 081) in three record groups,
 * filled by CExamPACSImageSubmitList081.setRowData1..3; the tails are sized as in CarPACSImageSubmitList010Field.
 */
public class PACSImageSubmitList081Field {
	public String SMIT_NO1;
	public String SMIT_SEQ_NO2;
	public String FOM_VER1;
	public String FOM_NO1;
	public String DATA_TP1;
	public String YOYANG_KIHO1;
	public String CHRG_PAT_NM1;
	public String TCNT1;
	public String SMIT_NO2;
	public String RCV_NO2;
	public String DMD_NO2;
	public String SPEC_NO2;
	public String PAT_NM2;
	public String PAT_JNO2;
	public String THIS_MM_RECU_FR_DT2;
	public String INSR_CL_TP2;
	public String DIAG_FLD_TP2;
	public String FST_RV_TP2;
	public String REF_COL2;
	public String SMIT_NO3;
	public String SMIT_SEQ_NO3;
	public String FILE_NM3;

	/**
	 * Indexed by record group 1..3. maxSize equals lastPos plus lastLen: group 2 is 83 + 2000 =
	 * 2083 and group 3 is 16 + 100 = 116. Group 1 is fixed at 53.
	 */
	public int[] minSize = {53, 83, 16};
	public int[] maxSize = {53, 2083, 116};
	public int[] lastPos = {0, 83, 16};
	public int[] lastLen = {0, 2000, 100};
}
