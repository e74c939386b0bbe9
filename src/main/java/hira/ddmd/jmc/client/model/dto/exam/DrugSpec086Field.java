package hira.ddmd.jmc.client.model.dto.exam;

/**
 * Pharmacy statement (약국 명세서, version 086) in five record groups, filled by
 * CExamDrugSpec086.setRowData1..5. The trailing digit of a field name gives its group; each size
 * array has one entry per group, index 0 for suffix 1.
 */
public class DrugSpec086Field {
	public String DMD_NO1; //청구번호
	public String SPEC_NO1; //조제투약등 명세서일련번호
	public String PAT_NM1; //환자명
	public String PAT_JNO1; //환자주민(사업자)번호
	public String FOM_NO1; //서식번호
	public String YOYANG_KIHO1; //요양기관기호
	public String OFC_KIHO1; //의료기관기호
	public String MAID_CL1; //의료급여종별구분
	public String OFNJ_ETC_TP1; //공상등구분
	public String DMD_TP_CD1; //청구구분코드
	public String DMD_TP_RCV_NO1; //청구구분접수번호
	public String DMD_TP_SPEC_NO1; //청구구분명세서일련번호
	public String DMD_TP_RS_CD1; //청구구분사유코드
	public String ISUD_NM1; //보험자명
	public String DC_NO1; //대항번호
	public String PRSCP_GADM_KIHO1; //처방전교부의료기관기호
	public String CPMD_MDC_DT1; //조제투약일자
	public String YPAY_DD_CNT1; //요양급여일수(투약일수)
	public String RPE_TAMT1; //요양급여비용총액
	public String SPART_BR_AMT1; //본인일부부담금
	public String DMD_AMT1; //청구액
	public String SPT_AMT1; //보조금액
	public String DAMT_TAMT1; //약가총액
	public String PVA_DMD_AMT1; //보훈대상자 청구액
	public String DGM_MX_DF_AMT_TAMT1; //약제상한차액총액
	/**
	 * Lacks a group digit, yet it sits between group-1 fields.
	 */
	public String PAT_YPAY_TAMT; //환자요양급여비용총액
	public String HINSU_HNDRD_HNDRD_SPART_TAMT1; //건강보험(의료급여) 100/100 본인부담금 총액
	public String PVA_SPART_BR_AMT1; //보훈대상자 본인일부부담금
	public String DMD_NO2; //청구번호
	public String SPEC_NO2; //조제투약등 명세서일련번호
	public String SICK_DIV_KIHO2; //상병분류기호
	/**
	 * LCS_CL2 and LCS_NO2 are new in group 2, which grows from 21 to 32 bytes.
	 */
	public String LCS_CL2; //면허종류
	public String LCS_NO2; //면허번호
	public String DMD_NO3; //청구번호
	public String SPEC_NO3; //조제투약등 명세서일련번호
	public String HANG_NO3; //항번호
	public String MOK_NO3; //목번호
	public String LINE_NO3; //줄번호
	public String CD_TP3; //코드구분
	public String CODE3; //코드
	public String UN_PRC3; //단가
	public String DD_MDQTY_MDC_CNT3; //1일투약량, 투약(실시)횟수
	public String TOT_MDC_DT_CNT3; //총투약일수(실시횟수)
	public String ONCE_MDQTY3; //1회투약량
	public String AMT3; //금액
	public String HL_PRC3; //h/l가
	public String DGM_MX_DF_AMT3; //약제상환차액
	public String CPMD_TP3; //조제구분
	/**
	 * LCS_CL3 and LCS_NO3 are new in group 3, which grows from 93 to 194 bytes.
	 */
	public String LCS_CL3; //면허종류
	public String LCS_NO3; //면허번호
	public String DMD_NO4; //청구번호
	public String SPEC_NO4; //조제투약등 명세서일련번호
	public String PRSCP_GRANT_NO4; //처방전교부번호
	public String USE_DT_CNT4; //처방전사용기간
	public String REP_CPMD_CNT4; //반복조제건수
	public String LINE_NO4; //줄번호
	public String CD_TP4; //코드구분
	public String CODE4; //코드
	public String ONE_MDQTY4; //1회 투여량
	public String DD_MDC_CNT4; //1일 투여횟수
	public String TOT_MDC_DT_CNT4; //총 투약일수
	public String DMD_NO5; //청구번호
	public String SPEC_NO5; //조제투약등 명세서일련번호
	public String OCUR_UN_TP5; //발생단위구분
	public String PRSCP_GRANT_NO5; //처방전교부번호
	public String LINE_NO5; //줄번호
	public String SPC_DESC_TP5; //특정내역 구분
	public String SPC_DESC5; //특정내역

	/**
	 * Groups 1, 4 and 5 keep the version 085 sizes. Each of groups 1 to 4 must match its size
	 * exactly; only group 5 stretches, from 38 to 38 + 700 = 738 bytes.
	 */
	public int[] minSize = {247, 32, 194, 63, 38};
	public int[] maxSize = {247, 32, 194, 63, 738};
	public int[] lastPos = {0, 0, 0, 0, 38};
	public int[] lastLen = {0, 0, 0, 0, 700};
}
