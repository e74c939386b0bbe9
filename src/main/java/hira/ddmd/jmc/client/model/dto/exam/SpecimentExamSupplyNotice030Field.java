package hira.ddmd.jmc.client.model.dto.exam;

/**
 * Specimen examination supply notice (검체검사 공급내역 통보서, version 030) in three record
 * groups, filled by CExamSpecimentExamSupplyNotice030.setRowData1..3.
 */
public class SpecimentExamSupplyNotice030Field {
	public String NTC_NO1; //통보일련번호
	public String SEQ_NO2; //일련번호
	public String PAT_NM2; //수진자성명
	public String PAT_JNO2; //수진자주민등록번호
	public String FOM_NO1; //서식번호
	public String TRT_ADM_KIHO1; //수탁기관기호
	public String RADM_KIHO1; //위탁기관기호
	public String NTC_PS_NM1; //통보인성명
	public String WRT_PRSN1; //작성자성명
	public String SPT_CD1; //지원코드
	public String WRT_PS_JUMIN_REG_NO1; //작성자주민등록번호
	public String NTC_TCNT1; //총통보건수
	public String REF_COL1;
	public String NTC_NO2; //통보일련번호
	public String SICK_AND_DIAG2; //병명및진단결과
	public String NTC_NO3; //통보일련번호
	public String SEQ_NO3; //일련번호
	public String PAT_NM3; //수진자성명
	public String PAT_JNO3; //수진자주민등록번호
	public String LINE_NO3; //줄번호
	public String CODE_TP3; //코드구분
	public String CODE3; //코드
	public String APLD_NM3; //적용명
	public String SPECIMEN3; //검체
	public String EXM_REQ_DT3; //검사의뢰일
	public String RSLT_NTC_DT3; //결과통보일
	public String ONE_DAY_EXEC_CNT3; //1일실시횟수
	public String TOT_EXEC_DT_CNT3; //총실시일수

	/**
	 * Indexed by record group 1..3. These arrays are spelled MINSIZE and MAXSIZE, not minSize and
	 * maxSize, so callers must use these names. MAXSIZE equals lastPos plus lastLen, for example
	 * 92 + 1750 = 1842 and 299 + 1750 = 2049. Group 2 is fixed at 260, with no tail.
	 */
	public int[] lastPos = {92, 0, 299};
	public int[] MINSIZE = {92, 260, 299};
	public int[] MAXSIZE = {1842, 260, 2049};
	public int[] lastLen = {1750, 0, 1750};
}
