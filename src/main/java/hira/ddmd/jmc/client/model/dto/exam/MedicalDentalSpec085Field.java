package hira.ddmd.jmc.client.model.dto.exam;

/**
 * Medical/dental statement (의,치과 명세서, version 085) in five record groups, filled by
 * CExamMedicalDentalSpec085.setRowData1..5; sizes are laid out as in the 081 class.
 */
public class MedicalDentalSpec085Field {
	/**
	 * Unlike the pharmacy classes, group 1 starts with SPEC_NO1 ahead of DMD_NO1, and every group
	 * declares a DESC_TP field.
	 */
	public String SPEC_NO1; //명세서일련번호
	public String PAT_NM1; //환자성명
	public String PAT_JNO1; //환자주민등록번호
	public String DMD_NO1; //청구번호
	public String DESC_TP1; //내역구분
	public String FOM_NO1; //서식번호
	public String YOYANG_KIHO1; //요양기관기호
	public String OFC_KIHO1;
	public String MAID_CL1; //의료급여종별구분
	public String OFNJ_ETC_TP1; //공상등구분코드
	public String FXRT_TP1; //정액수가여부
	public String DMD_TP_CD1; //청구구분코드
	public String DMD_TP_RCV_NO1; //청구구분접수번호
	public String DMD_TP_SPEC_NO1; //청구구분명세서일련번호
	public String DMD_TP_RS_CD1; //청구구분재청구사유코드
	public String DMD_TP_FST_IPAT_FR_DT1; //청구구분최초입원당초기간일자8
	public String ISUD_NM1;
	public String DC_NO1;
	public String YPAY_DD_CNT1; //요양일수
	public String IPAT_DD_CNT1; //입원(총내원)일수
	public String VST_DT1; //내원일자
	public String ARIV_OR_IPAT_PTH1; //입원,내방경로
	public String DIAG_RSLT1; //진료결과
	public String RPE_TAMT1; //청구명세서총금액
	public String SPART_BR_AMT1; //청구명세서본인일부부담금
	public String SBRDN_MX_AMT_EC_AMT1; //청구명세서 본인부담상한액초과금
	public String DMD_AMT1; //청구명세서 청구액
	public String SPT_AMT1; //청구명세서 지원금액
	public String HNDPME_AMT1; //청구명세서 장애인의료비
	public String SB_AMT1; //청구명세서 수납액
	public String DAMT_TAMT1; //청구서 제증명료총액
	public String PVA_DMD_AMT1; //보훈청구액
	public String DGM_MX_DF_AMT_TAMT1; //청구명세서 약제상한차액 총액
	/**
	 * This field and PVA_SPART_BR_AMT carry no group digit, though both are declared with the
	 * group-1 fields.
	 */
	public String PAT_YPAY_TAMT; //환자요양급여총금액
	public String HINSU_HNDRD_HNDRD_SPART_TAMT1; //청구명세서 건강보험(의료급여)100/100본인부담금총액
	public String PVA_SPART_BR_AMT; //보훈 본인일부부담금
	public String DMD_NO2; //청구번호
	public String SPEC_NO2; //명세서일련번호
	public String DESC_TP2; //내역구분
	public String SICK_DIV_TP2; //상병분류구분
	public String SICK_DIV_KIHO2; //상병분류기호
	public String DIAG_SBJT2; //진단과목
	public String IFLD_DTL_SBJT2; //내과세부전문과목
	public String THIS_MM_RECU_FR_DT2; //당월요양개시일(내원일자)
	public String DT_FOR_TP_RUP2; //치식구분우상
	public String DT_FOR_TP_LUP2; //치식구분좌상
	public String DT_FOR_TP_RLW2; //치식구분우하
	public String DT_FOR_TP_LLW2; //치식구분좌하
	public String DMD_NO3; //청구번호
	public String SPEC_NO3; //명세서일련번호
	public String DESC_TP3; //내역구분
	public String HANG_NO3; //항번호
	public String MOK_NO3; //목번호
	public String LINE_NO3; //줄번호
	public String CD_TP3; //코드구분
	public String CODE3; //진료내역 코드
	public String UN_PRC3; //단가
	public String DD_MDQTY_MDC_CNT3; //1일투약량,투약(실시)횟수
	public String TOT_MDC_DT_CNT3; //총투여일수,실시횟수
	public String ONCE_MDQTY3; //1회 투약량
	public String AMT3; //금액
	public String HL_PRC3; //보훈단가
	public String DGM_MX_DF_AMT3; //약제(비급여)상한차감액
	public String CHG_DAY3; //변경일
	public String DT_FOR_TP_RUP3; //치식구분우상
	public String DT_FOR_TP_LUP3; //치식구분좌상
	public String DT_FOR_TP_RLW3; //치식구분우하
	public String DT_FOR_TP_LLW3; //치식구분좌하
	public String DMD_NO4; //청구번호
	public String SPEC_NO4; //명세서일련번호
	public String DESC_TP4; //내역구분
	public String PRSCP_GRANT_NO4; //처방전발급번호
	public String PRSC_DT_CNT4; //처방일수
	public String REP_CPMD_CNT4; //반복투여횟수
	public String LINE_NO4; //줄번호
	public String CD_TP4; //코드구분
	public String CODE4; //처방내역 코드
	public String ONE_MDQTY4; //1회 투약량
	public String DD_MDC_CNT4; //1일 투여횟수(실시회수)
	public String TOT_MDC_DT_CNT4; //총투약일수(횟수)
	public String DMD_NO5; //청구번호
	public String SPEC_NO5; //명세서일련번호
	public String DESC_TP5; //내역구분
	public String OCUR_UN_TP5; //발생단위구분
	public String PRSCP_GRANT_NO5; //처방전발급번호
	public String LINE_NO5; //줄번호
	public String SPC_DESC_TP5; //특정내역구분
	public String SPC_DESC5; //특정내역

	/**
	 * Groups 2 and 3 are not fixed length: each may run 32 bytes past its minimum (35 to 67 and
	 * 101 to 133). Yet their lastPos and lastLen are zero, so lastPos and lastLen do not describe
	 * that spread. Group 5 is 39 fixed bytes plus up to 700 more, 739 bytes in all.
	 */
	public int[] minSize = {308, 35, 101, 62, 39};
	public int[] maxSize = {308, 67, 133, 62, 739};
	/**
	 * Group 5's fixed part is 39 bytes here, one more than the 38 bytes in the pharmacy classes.
	 */
	public int[] lastPos = {0, 0, 0, 0, 39};
	public int[] lastLen = {0, 0, 0, 0, 700};
}
