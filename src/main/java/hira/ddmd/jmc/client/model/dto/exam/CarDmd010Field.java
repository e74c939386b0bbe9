package hira.ddmd.jmc.client.model.dto.exam;

/**
 * Fields of one fixed-width claim header record, filled in byte order by
 * CExamCarDemand010.setRowData; offsets run from 0 up to 151 with no gaps.
 */
public class CarDmd010Field {
	public String DMD_FOM_VER; //청구서서식버전
	public String SPEC_FOM_VER; //명세서서식버전
	public String INSURER_COP_CD; //보험회사등코드
	public String DMD_NO; //청구번호
	public String FOM_NO; //서식번호
	public String MEDICAL_KIHO; //의료기관기호
	public String RECP_AMD; //수신기관
	public String INSR_CL_TP; //보험자종별구분
	public String DMD_TP; //청구구분
	public String DMD_UNIT_TP; //청구단위구분
	public String DIAG_TP; //진료구분
	public String DIAG_FLD_TP; //진료분야구분
	public String DIAG_FOM; //진료형태
	public String DIAG_YEAR_MONTH; //진료년월
	public String CNT; //건수
	public String DIAG_AMT_TOT_AMT; //진료합계금액
	public String PAT_TOT_AMT; //환자납부총액
	public String DMD_AMT; //청구액
	public String DMD_DATE; //청구일자
	public String DMD_PRSN; //청구인
	public String WRT_PRSN_NM; //작성자성명
	public String WRT_PRSN_YYMMDD; //작성자생년월일
	public String SUB_DMD_GRP; //보조청구그룹
	public String REF_COL; //참조사항

	//Initialize field
	public int minSize = 151;
	/**
	 * Record bounds: fixed part is 151 bytes, and the reference text after it may reach 1750
	 * bytes, so 151 + 1750 = 1901.
	 */
	public int maxSize = 1901;
	public int lastPos = 151;
	public int lastLen =1750;

	
}
