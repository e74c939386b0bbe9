package hira.ddmd.jmc.client.model.dto.exam;

/**
 * Fields of one claim header record (청구서, version 071), filled in byte order by
 * CExamDemand071.setRowData; bytes past lastPos are the free reference text (REF_COL).
 */
public class Dmd071Field {
	public String DMD_FOM_VER; //청구서서식버전
	public String SPEC_FOM_VER; //명세서서식버전
	public String DMD_NO; //청구번호
	public String FOM_NO; //서식번호
	public String YOYANG_KIHO; //요양기관기호
	public String RECP_AMD; //수신기관
	public String INSR_CL_TP; //보험자종별구분
	public String DMD_TP; //청구구분
	public String DMD_UNIT_TP; //청구단위구분
	public String DIAG_TP; //진료구분
	public String DIAG_FLD_TP; //진료분야구분
	public String DIAG_FOM; //진료형태
	public String DIAG_YEAR_MONTH; //진료년월
	public String CNT; //건수
	public String RPE_TOT_AMT; //요양급여비용총액
	public String SPART_BR_AMT; //본인일부부담금
	public String SBRD_MX_AMT_EC_AMT; //본인부담상한액초과금
	public String DMD_AMT; //청구액
	public String SPT_AMT; //지원금
	public String HNDP_ME_AMT; //장애인의료비
	public String DIAG_AMT_TOT_AMT; //진단용방사선사용료총액
	public String PVA_DMD_AMT; //민간보험금청구액
	public String DF_GRD_DIAG_DT_CNT; //차등수가 적용구분 진료(조제)일수
	public String DF_GRD_DR_CNT; //차등수가 적용구분 의(약)사수
	public String DF_GRD_IDX; //차등수가 적용구분 차등지수
	public String DF_GRD_DMD_AMT; //차등수가 적용구분 차등수가청구액
	public String DMD_DATE; //청구일자
	public String DMD_PRSN_NM; //청구인성명
	public String WRT_PRSN; //작성자성명
	public String WRT_PRSN_YYMMDD; //작성자생년월일
	public String EXM_ADMT_NO; //심사의뢰서 접수번호
	public String SUB_DMD_GRP; //별도청구단위 그룹코드
	public String REF_COL; //reserve

	/**
	 * REF_COL begins at byte 274, after the same fixed fields as 070, so a record without
	 * reference text is exactly minSize long.
	 */
	public int lastPos = 274;
	public int minSize = 274;
	/**
	 * 2024 is 274 + 1750. These four values must stay in step when any field width changes.
	 */
	public int maxSize = 2024;
	public int lastLen = 1750;
}
