/*
 * Holds the fixed Korean texts used to report claim-file exam results. There are three kinds:
 * field labels that name one claim item, whole error messages for single checks, and short
 * suffixes that turn a label into a message. Apart from a private logger, every field is a public
 * static final String, so callers read the constants directly and each value is fixed once the
 * class loads. The two getErrText overloads turn a numeric exam index into display text. The
 * one-argument form returns a label or a whole message, or an empty string for any index it does
 * not list. The two-argument form pairs a label, or in one case a message, with the item value in
 * parentheses. Neither method keeps state between calls, so they can be called in any order.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import org.apache.log4j.Logger;

/**
 * Exam 관련 메시지들을 정리해 놓은 곳.
 */
public class CExamMsgList extends CExamMsgListPatientEvalLabels {
    private static final Logger LOGGER = Logger.getLogger(CExamMsgList.class);

    /**
     * Field labels start here. Each names one claim item, such as an amount, a date, a count or a
     * code, as plain Korean text with no formatting. getErrText uses several of them as the prefix
     * placed before a parenthesised value. For example, YO_ADM_KIHO becomes "요양기관기호(value)".
     * Editing a label here changes every message built from the constant, but not the messages
     * further down that spell the same words out literally.
     */
    public static final String HNDRD_HNDRD_SPART_AMT = "100/100 본인부담총액";
    public static final String ONE_DAY_EXEC_CNT = "1일 실시횟수";
    /**
     * The dollar signs in this and later names are legal Java identifier characters. Callers must
     * write these names exactly, dollar signs included, and a search for a constant has to include
     * them too.
     */
    public static final String ONE_DAY_MDQTY_OR_MDC$EXEC$_CNT = "1일 투약량, 투약(실시)횟수";
    public static final String ONE_DAY_MDQTY_OR_MDC_CNT = "1일 투여량, 투여횟수";
    public static final String ONE_DAY_MDQTY_OR_MDC$EXEC$_CNT2 = "1일 투여량, 투여(실시)횟수";
    public static final String ONE_DAY_MDQTY_OR_EXEC_CNT = "1일 투여량 또는 실시횟수";
    public static final String FST_RV_TP = "1차 심사구분";
    public static final String ONE_DAY_MDC_CNT = "1일 투여횟수";
    public static final String ONCE_MDQTY = "1회 투약량";
    public static final String ADSB_ETC_TP = "가감등 구분";
    public static final String PAY_ADOP_DT = "가격적용일";
    public static final String ISUD_NM = "가입자성명";
    public static final String WGT_AV_PRC = "가중평균가";
    public static final String ONCE_UN_PRC = "개당단가";
    public static final String CNT = "건수";
    public static final String EXM_ADMT_NO = "검사승인번호";
    public static final String HINSU_HNDRD_HNDRD_SPART_TAMT = "건강보험(의료급여)100/100본인부담금총액";
    public static final String EXM_EXEC_DT = "검사실시일";
    public static final String EXM_REQ_DT = "검사의뢰일";
    public static final String SPECIMEN = "검체";
    public static final String RSLT_NTC_DT = "결과통보일";
    public static final String CRRT_DT = "계약일자";
    public static final String OFNJ_ETC_TP = "공상등구분";
    public static final String BUY_PRC = "구입가";
    public static final String BUY_ADM_PR_RMK = "구입기관별 비고사항";
    public static final String BUY_ADM_FIRM_REG_NO$TAX_NO$ = "구입기관 사업자 등록번호(납세번호)";
    public static final String BUY_ADM_FIRM_REG_NO = "구입기관 사업장 등록번호";
    public static final String BUY_ADM_TR_NM = "구입기관 상호";
    public static final String BUY_ADM_TR_NM$NAME$ = "구입기관 상호(명칭)";
    public static final String BUY_ADM_TR_NAME = "구입기관 상호 명";
    public static final String BUY_UN_PRC = "구입단가";
    public static final String BUY_QTY = "구입량";
    public static final String BUY_RPT_SUPL_DATA_TCNT = "구입신고보완자료총건수";
    public static final String BUY_RPT_TCNT = "구입신고총건수";
    public static final String BUY_DATE = "구입일자";
    public static final String BUY_TAMT = "구입총액";
    public static final String NORM = "규격";
    public static final String AMT = "금액";
    public static final String PAY_TP = "급여구분";
    public static final String ETC_DIAG_DIV_KIHO = "기타진단분류기호";
    public static final String DAY_WDDT_CNT = "낮병동일수";
    public static final String IFLD_DTL_SPC_SBJT = "내과세부전문과목";
    public static final String DESC_TP = "내역구분";
    public static final String VST$VISIT$_CNT = "내원(방문)횟수";
    public static final String VST$IPAT_DAY_WDDT$_DT_CNT = "내원(입원/낮병동)일수";
    public static final String VISIT_DAY = "내원일";
    public static final String VISIT_DAY_CNT = "내원일수";
    public static final String VISIT_DATE = "내원일자";
    public static final String VISIT_CNT = "내원횟수";
    public static final String MN_EMB_TP = "다태아구분";
    public static final String UN_PRC = "단가";
    public static final String UNIT = "단위";
    public static final String UN_PR_RPC = "단위당가격";
    public static final String CHRG_PAT = "담당자";
    public static final String CHRG_PAT_NM = "담당자성명";
    public static final String MM_RECU_FR_DT = "당월요양개시일";
    public static final String MM_RECUFR_DT$VST_DT$ = "당월요양개시일(내원일자)";
    public static final String MM_YPAY_DT_CNT = "당월요양급여일수";
    public static final String MM_YPAY_DT_CNT$MDC_DT_CNT$ = "당월요양급여일수(투약일수포함)";
    public static final String MM_MAID_DT_CNT = "당월의료급여일수";
    public static final String MM_MAID_DT_CNT$MDC_DT_CNT = "당월의료급여일수(투약일수포함)";
    public static final String MM_DAIG_DT_CNT = "당월진료개시일";
    public static final String MM_DAIG_DT_CNT$VST_DT$ = "당월진료개시일(내원일자)";
    public static final String SB_AMT = "대불금";
    public static final String SUB_DMD_GRP = "대행청구단체";
    public static final String ARIV_IPAT_PTH = "도착,입원경로";
    public static final String ARIV_PTH = "도착경로";
    public static final String RECODE = "레코드";
    public static final String LCS_CL = "면허종류";
    public static final String LCS_NO = "면허번호";
    public static final String SPEC_FOM_VER = "명세서 서식버전";
    public static final String SPEC_NO = "명세서일련번호";
    public static final String MOK_NO = "목번호";
    public static final String PHYS_TRET_DT_CNT = "물리치료일수";
    public static final String REP_CPMD_CNT = "반복조제횟수";
    public static final String OCUR_UN_TP = "발생단위구분";
    public static final String VIST_CNT = "방문횟수";
    public static final String CHG_DAY = "변경일";
    public static final String CHG_DATE = "변경일자";
    public static final String CHR_NO = "병록번호";
    public static final String INDEM = "보상률";
    public static final String SUPL_DATA_TP = "보완자료구분";
    public static final String SUPL_DATA_DESC = "보완자료내역";
    public static final String SUPL_DATA_DESC_DOC_NTC_NO = "보완자료요청내역서통보번호";
    public static final String SUPL_DATA_FILE_NM = "보완자료화일명";
    public static final String MIADM_KIHO = "보장기관기호";
    public static final String SUPP_EQP_KIHO = "보장시설기호";
    public static final String INSUP_CL_TL = "보험자종별구분";
    public static final String INSUP_CL_TP$MAID_DIAG_TP$ = "보험자종별구분(의료급여진료구분)";
    public static final String PRCTP = "보호자";
    public static final String PVA_DMD_AMT = "보훈청구액";
    public static final String PVA_SPART_BR_AMT = "보훈 본인일부부담금";
    public static final String SBRDN_MX_AMT_ETC_AMT = "본인부담상한액초과금";
    public static final String SPART_BR_AMT = "본인일부부담금";
    public static final String QTY_PER_PRC = "분량당가격";
    public static final String REMARK = "비고";
    public static final String NPAY_TAMT = "비급여총액";
    public static final String OFC$MAID$_KIHO = "사업장(보장기관)기호";
    public static final String OFC_KIHO = "사업장기호";
    public static final String OFC_KIHO$MAID_KIHO$ = "사업장기호(보장기관기호)";
    public static final String USE_TRM = "사용기간";
    public static final String USE_MDS_BUY_DATE = "사용약품구입일자";
    public static final String USE_MDS_NOM = "사용약품규격";
    public static final String USE_MDS_UN = "사용약품단위";
    public static final String USE_MDS_UN_PR_RPC = "사용약품단위당가격";
    public static final String USE_MDS_NM = "사용약품명";
    public static final String USE_MDS_QTY = "사용약품분량";
    public static final String USE_MDS_QTY_PER_RPC = "사용약품분량당가격";
    public static final String USE_MDS_QTY_PER_UN = "사용약품분량당단위";
    public static final String USE_MDS_CD = "사용약품코드";
    public static final String USE_MDS_CODE_TP = "사용약품코드구분";
    public static final String USE_DATE = "사용일자";
    public static final String RS_CD = "사유코드";
    public static final String SICK_DIV_TP = "상병분류구분";
    public static final String SICK_DIV_KIHO = "상병분류기호";
    public static final String SICK_DIV_KIHO$SYM_DIV_KIHO$ = "상병분류기호(증상분류기호)";
    public static final String HL_PRC = "상한가";
    public static final String FOM_VER = "서식버전";
    public static final String FOM_NO = "서식번호";
    public static final String PER_DELV_TP = "선납품구분";
    public static final String PER_DELV$TWO_YEAR_USE_TP = "선납품/2년경과계속사용구분";
    public static final String HHLR_NM = "세대주성명";
    public static final String MD_FEE_CD = "수가코드";
    public static final String RECP_ADM = "수신기관";
    public static final String PAT_NM = "수진자성명";
    public static final String PAT_YPAY_TAMT = "수진자요양급여비용총액";
    public static final String PAT_JUMIN_REG_NO = "수진자주민등록번호";
    public static final String PAT_JUMIN_NO = "수진자주민번호";
    public static final String TRT_ADM_KIHO = "수탁기관기호";
    public static final String SDGG_OFC_RPT_DT = "시.도.군.구청신고일";
    public static final String SDGG_OFC_RPT_MNT_DT = "시.도.군.구청신고증상의기재일";
    public static final String RPT_FILE_TP = "신고서구분";
    public static final String RPT_FILE_APL_NO = "신고서신청번호";
    public static final String RPT_ITM_CD = "신고품목코드";
    public static final String APL_YYMM$QT$ = "신청년월(분기)";
    public static final String APL_NO = "신청번호";
    public static final String DRG_MDFEE = "신포괄수가";
    public static final String NDRG_YPAY_TAMT = "신포괄요양급여비용총액";
    public static final String EUEC_CNT = "실시횟수";
    public static final String RV_TP = "심사구분";
    public static final String NGT_HOL_TP = "야간,공휴구분";
    public static final String PHMC_CNT = "약사수";
    public static final String DGM_MXF_AMT = "약제상한차액";
    public static final String DGM_MX_DF_AMT_TAMT = "약제상한차액총액";
    public static final String YO$MAID$_ADM_KIHO = "요양(의료급여)기관기호";
    public static final String YO_FR_DATE = "요양개시일";
    public static final String YPAY_TAMT = "요양급여비용총액";
    /**
     * YPAY_TAMT1 and YPAY_TAMT2 differ from YPAY_TAMT only by a space and a digit at the end of
     * the text. Matching on the text must therefore compare whole strings, since a prefix test on
     * YPAY_TAMT would also match both of these.
     */
    public static final String YPAY_TAMT1 = "요양급여비용총액 1";
    public static final String YPAY_TAMT2 = "요양급여비용총액 2";
    public static final String YPAY_DT_CNT = "요양급여일수";
    public static final String YPAY_DT_CNT$MDC_DT_CNT$ = "요양급여일수(투약일수)";
    public static final String YO_ADM = "요양기관";
    public static final String YO_ADM$MAID_ADM$ = "요양기관(의료급여기관)";
    public static final String YO_ADM$MAID_AMD$_KIHO = "요양기관(의료급여기관)기호";
    public static final String YO_ADM_KIHO = "요양기관기호";
    public static final String YO_ADM_KIHO$MAID_ADM_KIHO$ = "요양기관기호(의료급여기관기호)";
    public static final String YO_ADM_KIHO$MPRCT_DAIG_ADM_KIHO$ = "요양기관기호(의료보호진료기관기호)";
    public static final String YO_ADM_ASG_NO = "요양기관지정번호";
    public static final String YO_DT_CNT = "요양일수";
    public static final String USG_AND_DSG = "용법및용량";
    public static final String IPAT_SICK_YN = "입원시상병유무";
    /**
     * DT_FOR_TP_RUP and DT_FOR_TP_RLW are two of four tooth-chart position labels; the other two
     * are DT_FOR_TP_LUP and DT_FOR_TP_LLW further down. All four are the same prefix, then a
     * space, then the position word (upper right, lower right, upper left, lower left).
     */
    public static final String DT_FOR_TP_RUP = "치식구분 우상";
    public static final String DT_FOR_TP_RLW = "치식구분 우하";
    public static final String IHSPC_CPMD_MDC_DT_CNT = "원내조제투약일수";
    public static final String OHSP_PRSC_TOT_DT_CNT = "원외처방총처방일수";
    public static final String RADM_KIHO = "위탁기관기호";
    public static final String DR$PHMC$_CNT = "의(약)사수";
    public static final String MAID_ADM = "의료급여기관";
    public static final String MAID_ADM_KIHO = "의료급여기관기호";
    public static final String MAID_TAMT = "의료급여비용총액";
    public static final String MAID_TAMT1 = "의료급여비용총액 1";
    public static final String MAID_CL_TP = "의료급여종별구분";
    public static final String MAID_DIAG_TP = "의료급여진료구분";

    /*
     * Constant message and field label strings used by the exam controller.
     */
	public static final String MED_PRCT_DIAG_ADM_KIHO = "의료보호진료기관기호";

	public static final String DR_CNT = "의사수";
	public static final String SEQ_NO = "일련번호";
	/**
	 * The text contains a comma followed by a space, so anything that splits label text on commas
	 * will cut this one into two pieces.
	 */
	public static final String DAY_TO$DAY_MDQTY_MDC_CNT$_APV_CNT = "일투(1일투여량,투여횟수), 인정횟수";
	public static final String IPAT$VST$_DT_CNT = "입(내)원일수";
	public static final String IPAT$TOT_VST$_DT_CNT = "입원(총내원)일수";
	public static final String IPAT_DT = "입원일";
	public static final String IPAT_PTH = "입원경로";
	public static final String IPAT_DT_CNT = "입원일수";
	public static final String IPAT_DT_CNT_OR_VST_CNT = "입원일수/내원(방문)횟수";
	public static final String BID_BUY_TP = "입찰구입구분";

	public static final String DATA_TP = "자료구분";
	
	public static final String WRITE_DT = "작성일";
	public static final String WRT_PS = "작성자";
	public static final String WRT_PS_YYMMDD = "작성자생년월일";
	public static final String WRT_PS_NM = "작성자성명";
	public static final String WRT_PS_JUMIN_REG_NO = "작성자주민등록번호";
	public static final String HNDPME_AMT = "장애인의료비";
	public static final String MAT_AND_DGM$ACT_BUY_PRC$ = "재료및약제(실구입가)";
	public static final String MAT_AND_DGM$ITM_TP$ = "재료및약제(품목구분)";
	public static final String ADT_MD_FEE_TP = "적용수가구분";
	
	public static final String RCV_NO = "접수번호";
	public static final String PSY_ACT_TAMT = "정신과행위별총액";

	public static final String FX_RT_TP = "정액,정율구분";
	public static final String PHCO_NM = "제약(수입업소)회사명";
	public static final String SMIT_NO = "제출번호";
	public static final String SMIT_SEQ_NO = "제출일련번호";
	public static final String SMIT_TOT_CNT = "제출총건수";
	
	public static final String CP_MF_TP = "조제.제제구분";
	public static final String CP_MF_MD_RPT_TOT_CNT = "조제.제제약신고총건수";
	
	public static final String CPMD_TP = "조제구분";
	
	public static final String CPMD_DT_CNT = "조제일수";
	public static final String CPMD_MDC_DT = "조제투약일자";

	public static final String DT_FOR_TP_LUP = "치식구분 좌상";
	public static final String DT_FOR_TP_LLW = "치식구분 좌하";

	public static final String IMPT_EFT = "주요효능군";
	
	public static final String IMPT_DIAG_DIV_KIHO = "주진단분류기호";
	public static final String APLD_NM = "준용명";
	public static final String LINE_NO = "줄번호";
	/**
	 * Each line-number label is a record-section name, a space, and the common word 줄번호. LINE_NO
	 * above holds that word on its own, without any section name.
	 */
	public static final String DIAG_DESC_LINE_NO = "진료내역 줄번호";
	public static final String BHV_DIAG_DESC_LINE_NO = "행위별 진료내역 줄번호";
	public static final String CPMD_MDC_DESC_LINE_NO = "조제투약내역 줄번호";
	public static final String PRSC_DESC_LINE_NO = "처방내역 줄번호";
	public static final String SPC_DESC_LINE_NO = "특정내역 줄번호";
	public static final String LINE_NO_PER_REMARK = "줄번호별 비고사항";
	public static final String SYMT_DIV_KIHO = "증상분류기호";
	
	public static final String SPT_AMT = "지원금";
	public static final String SPT_CD = "지원코드";
	
	public static final String DIAG$CPMD$_DT_CNT = "진료(조제)일수";
	
	public static final String DIAG_RSLT = "진료결과";
	public static final String DIAG_SBJT = "진료과목";
	public static final String DIAG_TP = "진료구분";
	public static final String DIAG_YYMM = "진료년월";
	public static final String DIAG_FLD_TP = "진료분야구분";
	public static final String DIAG_TAMT = "진료비총액";
	public static final String DIAG_DT_CNT = "진료일수";
	public static final String DIAG_FOM = "진료형태";
	public static final String DIAG_CNT = "진찰횟수";

	public static final String DRG_NO = "질병군번호";
	public static final String DRG_ADD_CD = "질병군 부가코드";
	public static final String DRG_DT_DIV_CD = "질병군 세부분류 코드";

	/**
	 * Every DF_GRD_ label starts with the same prefix followed by a space, and then repeats the
	 * text of a plainer label: PHMC_CNT, DR$PHMC$_CNT, DR_CNT and so on. The two constants
	 * therefore differ only by that prefix.
	 */
	public static final String DF_GRD_PHMC_CNT = "차등수가 적용구분 약사수";
	public static final String DF_GRD_DR$PHMC$_CNT = "차등수가 적용구분 의(약)사수";
	public static final String DF_GRD_DR_CNT = "차등수가 적용구분 의사수";
	public static final String DF_GRD_CPMD_DT_CNT = "차등수가 적용구분 조제일수";
	public static final String DF_GRD_DIAG$CPMD$_DT_CNT = "차등수가 적용구분 진료(조제)일수";
	public static final String DF_GRD_DIAG_DT_CNT = "차등수가 적용구분 진료일수";
	public static final String DF_GRD_IDX = "차등수가 적용구분 차등지수";
	public static final String DF_GRD_IDX_DMD_AMT = "차등수가 적용구분 차등수가청구액";
	
	public static final String REF_COL = "참조란";
	
	public static final String PRSC_DT_CNT = "처방일수";
	public static final String PRSCP_GRANT_ADM_KIHO = "처방전발급기관기호";
	public static final String PRSCP_GRANT_NO = "처방전발급번호";
	public static final String SPC_DESC_PRSCP_GRANT_NO = "특정내역 처방전발급번호";
	
	public static final String DMD_PRC = "청구가";
	public static final String DMD_TP = "청구구분";
	public static final String DMD_TP_SPEC_NO = "청구구분 명세서일련번호";
	public static final String DMD_TP_RS_CD = "청구구분 사유코드";
	public static final String DMD_TP_RECV_NO = "청구구분 접수번호";
	public static final String DMD_TP_FST_IPAT_FR_DT = "청구구분 최초입원개시일";
	public static final String DMD_TP_CD = "청구구분 코드";
	public static final String DMD_UN_TP = "청구단위구분";
	public static final String DMD_NO = "청구번호";
	public static final String DMD_FOM_VER = "청구서서식버전";
	public static final String DMD_AMT = "청구액";
	public static final String DMD_PS = "청구인";
	public static final String DMD_PS_NM = "청구인성명";
	public static final String DMD_DT = "청구일자";

	public static final String TOT_VST_DT_CNT = "총내원일수";
	public static final String TOT_EXEC_DT_CNT = "총실시횟수";
	public static final String TCNT = "총건수";
	public static final String TOT_NTC_CNT = "총통보건수";
	public static final String TOT_TO$TOT_MDQTY_MDC_CNT$_APV_CNT = "총투(총투여량,투여횟수),인정횟수";
	public static final String TOT_MDQTY_DT_CNT = "총투약일수";
	public static final String TOT_MDQTY_DTCNT$EXEC_CNT$ = "총투약일수(실시횟수)";
	public static final String TOT_MDQTY_OR_EXEC_CNT = "총투여량또는실시횟수";
	public static final String TOT_MDC_DT_CNT_EXEC_CNT = "총투여일수,실시횟수";
	
	public static final String FST_BUY_TP = "최초구입구분";
	public static final String FST_IPAT_FR_DT = "최초입원개시일";
		
	public static final String CODE = "코드";
	public static final String DIAG_DESC_CODE = "진료내역 코드";
	public static final String BHV_DIAG_DESC_CODE = "행위별 진료내역 코드";
	public static final String PRSCP_GRNT_DESC_CODE = "처방내역 코드";
	public static final String CODE_TP = "코드구분";
	public static final String DIAG_DESC_CODE_TP = "진료내역 코드구분";
	/**
	 * PRSC_DESC_CODE_TP and PRSC_CODE_TP hold identical text. A message string alone therefore
	 * cannot show which of the two constants produced it.
	 */
	public static final String PRSC_DESC_CODE_TP = "처방내역 코드구분";
	public static final String PRSC_CODE_TP = "처방내역 코드구분";
	public static final String CPMD_MDC_DESC_CODE_TP = "조제투약내역 코드구분";
	
	public static final String NTC_NO = "통보번호";
	public static final String NTC_DOC_TP = "통보서구분";
	public static final String NTC_FILE_APL_NO = "통보서신청번호";
	public static final String NTC_PS = "통보인";
	public static final String NTC_PS_NM = "통보인성명";
	public static final String NTC_ITM = "통보품목";
	public static final String NTC_ITM_CD = "통보품목코드";

	public static final String MDC_DT_CNT = "투약일수";
	public static final String MDC_FOM = "투여형태";
	
	public static final String SPC_DESC = "특정내역";
	public static final String SPC_DESC_TP = "특정내역구분";
	
	public static final String FILE_NAME = "파일명";
	public static final String JUDG_RSLT = "판독결과";
	
	public static final String ITM_NM = "품명";
	public static final String ITM_NM_MNF_CO_NM_IMP_OFC_NM = "품명/제조회사명/수입업소명";
	public static final String ITM_TP_NO = "품목구분번호";
	public static final String ITM_TP_LNK_NO = "품목구분연계번호";
	public static final String HANG_NO = "항번호";
	public static final String ACT_PER_TOT_DIAG_AMT = "행위별총진료비";
	public static final String BRN_DATA_SHFT_CNT = "화상자료매수";
	public static final String BRN_DATA_TOT_SHFT_CNT = "화상자료총매수";
	
	public static final String CFR_PS_NM = "확인자성명";
	
	public static final String PAT_DIV_CD = "환자분류코드";
	
	public static final String EFT_AND_EFC = "효능 및 효과";

	/**
	 * Whole error messages start here. Each is a full statement of one failed check, not a label,
	 * and the names mostly describe the compared items. These texts repeat label words literally
	 * instead of concatenating the label constants. Changing, for example, SPEC_NO does not change
	 * the text of SPEC_NO_SEQ_ERR.
	 */
	public static final String SPEC_NO_SEQ_ERR = "명세서일련번호 순서 오류";
	public static final String LINE_NO_SEQ_ERR = "줄번호 순서 오류";
	/**
	 * These two messages concern dates compared by year and month: a treatment month after today,
	 * and a treatment month after the claim date. Any limit they describe lives only in the text,
	 * and no value here enforces it.
	 */
	public static final String DIAG_YYMM_GREATER_THEN_TODAY = "진료년월이 현재일 이후 년월";
	public static final String DIAG_DT_GREATER_THEN_DMD_DT = "진료년월이 청구일자 이후 년월";
	/**
	 * Each message in this group reports one amount exceeding another, for example the patient
	 * share exceeding the total, or the claimed amount exceeding the total. The "1" variants name
	 * the second total field, YPAY_TAMT1, with the same wording otherwise.
	 */
	public static final String DMD_YPAY_TAMT_LESS_THEN_SPART_BRAMT = "본인일부부담금이 요양급여비용총액 초과 오류";
	public static final String DMD_YPAY_TAMT1_LESS_THEN_SPART_BRAMT = "본인일부부담금이 요양급여비용총액 1 초과 오류";
	public static final String DMD_YPAY_TAMT_LESS_THEN_DMD_AMT = "청구액이 요양급여비용총액 초과 오류";
	public static final String DMD_YPAY_TAMT1_LESS_THEN_DMD_AMT = "청구액이 요양급여비용총액 1 초과 오류";
	public static final String IPAT_OR_OPAT_NON_DIV_DMD = "입원, 외래 진료분 미분리 청구";
	public static final String PRSC_OR_DIR_NON_DIV_DMD =  "약제비(직접조제, 처방조제) 미분리 청구";
	public static final String VST$IPAT$_DT_CNT_GREATER_THEN_YPAY_DT_CNT =  "내원(입원)일수가 요양급여일수 초과";
	public static final String IPAT$TVIS$_DT_CNT_GREATER_THEN_YPAY_DT_CNT =  "입원(총내원)일수가 요양급여일수 초과";
	public static final String VST$IPAT$_DT_CNT_GREATER_THEN_MAID_DT_CNT =  "내원(입원/낮병동)일수가 당월의료급여일수 초과";
	public static final String DRUG_PCPMD_GRANT_DT_GREATER_THEN_CPMD_MDC_DT = "약국 처방조제분의 처방전 발급일자가 조제투약일자 초과";
	public static final String IPAT_DT_CNT_GREATER_THEN_YO_DT_CNT = "입원일수가 요양일수 초과";
	
	public static final String VST_DT_AND_VST_DT_CNT="'내원일'란에 표기된 내원일자의 합과 내원일수 상이";
	/**
	 * The text holds two spaces in a row after 청구기관. The gap is kept exactly in the output and in
	 * any string comparison.
	 */
	public static final String VST_DT_AND_VST_DT_DAY_DMD_CNT="일자별 청구기관  내원일 1일 초과오류";	
	public static final String DATE_DMD_AND_VST_DT_CNT_OVER="내원일수(처방전건수) '1' 초과 청구";
	public static final String DATE_SPEC_INTEG_MADE_AND_SPEC="일자별 작성 요양기관 명세서를 통합 작성으로 청구";
	/**
	 * The ten-won threshold appears only inside this text and the three similar messages that
	 * follow. Nothing here holds it as a number, so a different threshold elsewhere would not
	 * update the wording.
	 */
	public static final String YPAY_TAMT_10WON = "요양급여비용총액 10원 미만 청구 오류";

    // Message strings reported by the claim file validation checks.
	public static final String YPAY_TAMT1_10WON = "요양급여비용총액 1 10원 미만 청구 오류";
	public static final String DIAG_TAMT_10WON = "진료비총액 10원 미만 청구 오류";
	public static final String YPAY_TAMT2_10WON = "요양급여비용총액 2 10원 미만 청구 오류";
	public static final String SBAMT_AND_HNDPME_AMT_SIMULTANEOUS = "대불금, 장애인기금 동시청구(의료급여 2종,의료급여 2종장애인 2차진료분)";
	public static final String YPAY_TAMT_LEES_THEN_SBRD_MXEC_AMT = "본인부담상한액초과금이 요양급여비용총액 초과";
	public static final String YPAY_TAMT1_LEES_THEN_SBRD_MXEC_AMT = "본인부담상한액초과금이 요양급여비용총액 1 초과";
	/**
	 * The single-letter code values quoted in messages such as this one ('H', and 'G' below) are
	 * fixed text. They are not read from any code table, so changing a code letter means editing
	 * every message that quotes it.
	 */
	public static final String RARE_ICRB_DS_SPT_AMT = "희귀,난치성질환(공상등구분'H') 지원금 누락 또는 기재착오";
	public static final String PVA_HOSP_RV_REQ = "보훈병원 보훈국비환자 진료분 진료비총액, 청구액등 기재착오";
	public static final String EMGY_WLFR_SPT_AMT = "긴급복지 의료비지원(공상등구분 'G') 관련 지원금 기재착오";
	public static final String CL_TP_EIGHT_AND_IPAT_DIAG = "의료급여 2종 장애인 1차진료(의료급여 종별구분'8')건의 입원진료분 청구";
	/**
	 * The quotes around the code digit here and in the next message are typographic marks, not the
	 * ASCII apostrophes used in nearby messages. A search or comparison has to use these exact
	 * characters to find the text.
	 */
	public static final String CL_TP_EIGHT_AND_OPAT_YOYANG_DIAG = "의료급여 종별구분‘6’(의료급여 2종 장애인 2차 진료)건의 의원급 외래 진료분 청구";
	public static final String CL_TP_EIGHT_AND_SEC_DIAG = "의료급여 종별구분‘8’(의료급여 2종 장애인 1차 진료)이면서 2차 진료기관 진료분 청구";
	public static final String NOT_MAID_SEC_HNDPME_AMT = "의료급여 2종 장애인(의료급여 종별구분 '6' 또는 '8')이 아니면서 장애인 의료비 청구";
	public static final String HOMELESS_SPART_BR_CODE_BUJAE = "노숙인 1종 이면서 본인부담 구분코드 기재누락";
	public static final String HLS_MADID_CL_SPART_BR_AMT = "행려환자, 성병무료진료 대상자 진료분 본인일부부담금 청구 오류";
	public static final String PVA_PAT_DIAG_DGM_MX_DF_AMT_TAMT = "보훈국비환자 진료분에 약제상한차액 청구";
	public static final String MAID_CL_TP_SEC_CL_AND_SB_AMT = "의료급여 2종 외래 진료분 대불금 청구 오류";
	public static final String NOT_MAID_CL_TP_SB_AMT = "의료급여 2종 수급권자가 아니면서 대불금 청구 오류";
	public static final String SICK_DIV_TP_NOT_MSICK_ONE = "상병내역(주상병) 부재오류";
	public static final String SICK_DIV_TP_NOT_MSICK_DUPLICATE = "상병내역(주상병) 2건 이상 발생";
	public static final String MOK_NO_ERR = "목번호 오류";
	public static final String DMD_NO_LNK_ERR = "청구번호 연결오류";
	public static final String APL_NO_LNK_ERR = "신청번호 연결오류";
	public static final String ITM_TP_NO_LNK_ERR = "품목구분번호 연결오류";
	public static final String LINE_NO_LNK_ERR = "줄번호 연결오류";
	public static final String RPT_FILE_TP_LNK_ERR = "신고서구분 연결오류";
	/**
	 * The NOT_EQUAL_DMD_ messages report a field whose value differs between the claim form and
	 * the itemised statements. Each names the compared field in its text, and the totals group
	 * further down follows the same pattern.
	 */
	public static final String NOT_EQUAL_DMD_FOM_NO_AND_SEPC_FOM_NO = "청구서,명세서 요양급여, 의료급여 불일치";
	public static final String NOT_EQUAL_DMD_AND_SPEC_YPAY = "청구서,명세서 요양급여 불일치";
	public static final String NOT_EQUAL_DMD_AND_SPEC_MAID = "청구서,명세서 의료급여 불일치";
	public static final String NOT_EQUAL_DMD_DIAG_TP_SPEC_FOM = "청구서 진료구분 명세서 서식불일치";
	public static final String NOT_EQUAL_DMD_DIAG_FOM_AND_SPEC_FOM_NO = "청구서 진료형태, 명세서 서식번호 불일치";
	public static final String NOT_EQUAL_DMD_TP = "청구구분 불일치";
	public static final String NOT_EQUAL_DMD_DIAG_YYMM_AND_SPEC_YO_FR_YYMM = "청구서 진료년월과 명세서 요양개시년월 불일치";
	public static final String NOT_EQUAL_DMD_DIAG_YYMM_AND_SPEC_DIAG_FR_YYMM = "청구서 진료년월과 명세서 진료개시년월 불일치";
	/**
	 * REST_DATA is a short result label. REST_DATA_EXST is a full sentence ending in a full stop,
	 * so the two read differently when shown side by side.
	 */
	public static final String REST_DATA = "SAM파일 미처리 데이터 존재";
	public static final String REST_DATA_EXST = "미처리 데이터가 존재합니다.";
	public static final String NOT_EQUAL_DMD_AND_SPEC_SPT_AMT = "청구서,명세서 지원금 총액 불일치";
	public static final String NOT_EQUAL_DMD_AND_SPEC_YPAY_TAMT = "청구서,명세서 요양급여비용총액 불일치";
	public static final String NOT_EQUAL_DMD_AND_SPEC_YPAY_TAMT1 = "청구서,명세서 요양급여비용총액 1 불일치";
	public static final String NOT_EQUAL_DMD_AND_SPEC_SPART_BR_TAMT = "청구서,명세서 본인일부부담금총액 불일치";
	public static final String NOT_EQUAL_DMD_AND_SPEC_SBRD_MX_AMT_EC_AMT = "청구서,명세서 본인부담상한액 초과금 불일치";
	public static final String NOT_EQUAL_DMD_AND_SPEC_DMD_AMT_TAMT = "청구서,명세서 청구액 총액 불일치";
	public static final String NOT_EQUAL_DMD_AND_SPEC_HNDP_ME_AMT = "청구서,명세서 장애인의료비 불일치";
	public static final String NOT_EQUAL_DMD_AND_SPEC_DAIG_TAMT = "청구서,명세서 진료비총액 불일치";
	public static final String NOT_EQUAL_DMD_AND_SPEC_YPAY_TAMT2$DAIG_TAMT = "청구서,명세서 요양급여비용총액 2, 진료비총액 불일치";
	public static final String NOT_EQUAL_DMD_AND_SPEC_PVA_DMD_AMT = "청구서,명세서 보훈청구액 불일치";
	public static final String NOT_EQUAL_DMD_AND_SPEC_HNDRD_SPART_TAMT = "청구서,명세서 건강보험(의료급여)100/100본인부담금총액 불일치";
	public static final String NOT_EQUAL_DMD_AND_SPEC_PVA_SPART_BR_AMT = "청구서,명세서 보훈 본인일부부담금 총액 불일치";
	/**
	 * The file-absence messages come in numbered variants 1 to 3 per document kind, and the digit
	 * sits inside the text just before 부재오류. The second specimen-supply variant has two spaces
	 * before that word, unlike its siblings.
	 */
	public static final String DMD_DOC_FILE_BUJAE_ERR = "청구서파일 부재오류";
	public static final String MSUP_BUY_LIST_FILE_BUJAE_ERR1 = "의약품 구입내역 목록표1 부재오류";
	public static final String MSUP_BUY_LIST_FILE_BUJAE_ERR2 = "의약품 구입내역 목록표2 부재오류";
	public static final String MSUP_BUY_LIST_FILE_BUJAE_ERR3 = "의약품 구입내역 목록표3 부재오류";
	public static final String TRMAT_DRGU_BUY_LIST_FILE_BUJAE_ERR1 = "치료재료 및 약제구입내역통보서1 부재오류";
	public static final String TRMAT_DRGU_BUY_LIST_FILE_BUJAE_ERR2 = "치료재료 및 약제구입내역통보서2 부재오류";
	public static final String YADM_CPMF_NOTICE_FILE_BUJAE_ERR1 = "요양기관자체조제.제제약 내역통보서1 부재오류";
	public static final String YADM_CPMF_NOTICE_FILE_BUJAE_ERR2 = "요양기관자체조제.제제약 내역통보서2 부재오류";
	public static final String YADM_CPMF_NOTICE_FILE_BUJAE_ERR3 = "요양기관자체조제.제제약 내역통보서3 부재오류";
	public static final String SUPL_DATA_SMIT_DOC_FILE_BUJAE_ERR1 = "보완자료 제출내역서1 부재오류";
	public static final String SUPL_DATA_SMIT_DOC_FILE_BUJAE_ERR2 = "보완자료 제출내역서2 부재오류";
	public static final String SUPL_DATA_SMIT_DOC_FILE_BUJAE_ERR3 = "보완자료 제출내역서3 부재오류";
	public static final String PACS_IMAGE_SMIT_DOC_FILE_BUJAE_ERR1 = "PACS등 영상자료제출내역서1 부재오류";
	public static final String PACS_IMAGE_SMIT_DOC_FILE_BUJAE_ERR2 = "PACS등 영상자료제출내역서2 부재오류";
	public static final String PACS_IMAGE_SMIT_DOC_FILE_BUJAE_ERR3 = "PACS등 영상자료제출내역서3 부재오류";
	public static final String SPC_EXM_SMIT_NOTICE_FILE_BUJAE_ERR1 = "검체검사 공급내역 통보서1 부재오류";
	public static final String SPC_EXM_SMIT_NOTICE_FILE_BUJAE_ERR2 = "검체검사 공급내역 통보서2  부재오류";
	public static final String SPC_EXM_SMIT_NOTICE_FILE_BUJAE_ERR3 = "검체검사 공급내역 통보서3 부재오류";
	/**
	 * These report a statement with no general section or no diagnosis section, a broken
	 * statement-number link, and a count mismatch. The last one compares the claimed count with
	 * the final statement serial number.
	 */
	public static final String SPEC_GNL_DESC_BUJAE_ERR = "명세서(일반내역) 부재오류";
	public static final String SPEC_SICK_DESC_BUJAE_ERR = "명세서(상병내역) 부재오류";
	public static final String SPEC_NO_SEQ_LNK_ERR = "명세서일련번호 연결오류";
	public static final String NOT_EQUAL_DMD_AND_SPEC_CNT = "청구서,명세서 건수 불일치";
	public static final String NOT_EQUAL_DMD_AND_SPEC_LAST_NO = "청구건수, 명세서 마지막 일련번호 불일치";
	/**
	 * The duplicate messages cover claim, application, submission and notice numbers and attached
	 * file names, and each text ends in 중복오류. PRSCP_GRNT_NO_DUPLICATE below uses different wording
	 * for a repeated prescription number.
	 */
	public static final String DMD_NO_DUPPLICATE_ERR = "청구번호 중복오류";
	public static final String APL_NO_DUPPLICATE_ERR = "신청번호 중복오류";
	public static final String SMIT_NO_DUPPLICATE_ERR = "제출번호 중복오류";
	public static final String NTC_NO_DUPPLICATE_ERR = "통보번호 중복오류";
	public static final String ADD_FILE_NAME_DUPPLICATE_ERR = "첨부파일명 중복오류";
	public static final String NOT_EQUAL_FOM_NO_AND_INSR_CL_TP = "서식번호와 보험자종별구분 불일치";
	public static final String NOT_EQUAL_FOM_NO_MAID_DIAG_TP = "서식번호와 의료급여 진료구분 불일치";
	public static final String NOT_EQUAL_VIST_AND_PTRET_CNT = "방문횟수와 물리치료일수 불일치";
	public static final String NOT_EQUAL_VST_DT_CNT_AND_YPAY_DT_CNT = "내원일수와 요양급여일수 불일치";

    /*
     * Message texts for claim-file checks, all held as public static final String constants. The
     * Korean text is shown to users as written, so changing a string changes the output but not any
     * check.
     */
	//---------------------------------------------------------------------------------------------------

	public static final String NOT_EQUAL_MDC_DT_CNT_AND_YPAY_DT_CNT		= "투약일수와 요양급여일수 불일치";

	/**
	 * The texts in this block are aligned with tabs before the equals signs. The tabs are outside
	 * the string literals, so the values carry no tab characters.
	 */
	public static final String HCENT_MAID_OPAT_DIAG_SPART_BR_AMT			= "보건기관 의료급여 외래 진료분 본인일부 부담금 청구";

	/**
	 * CT, MRI and PET in the parentheses are part of the message text only. No equipment list is
	 * kept here.
	 */
	public static final String MAID_TAMT_LESS_THEN_SPEC_TAMT					= "특수장비총액(CT,MRI,PET)이 의료급여비용총액 초과";
	
	public static final String MAID_TAMT1_LESS_THEN_SPEC_TAMT					= "특수장비총액(CT,MRI,PET)이 의료급여비용총액 1 초과";

	public static final String YPAY_TAMT_LESS_THEN_SPEC_MAT_TAMT			= "특수재료총액이 요양급여비용총액 초과";
	
	public static final String YPAY_TAMT1_LESS_THEN_SPEC_MAT_TAMT			= "특수재료총액이 요양급여비용총액 1 초과";

	public static final String NOT_EQUAL_DMD_DIAG_YYMM_AND_SPEC_PRSCP_GRANT_YYMM				= "청구서 진료년월과 명세서조제투약년월 불일치";

	public static final String NOT_EQUAL_PRSCP_GRNT_YYMM_AND_DIAG_FR_YYMM		= "처방전 발급년월과 진료개시년월 불일치";

	public static final String NOT_EQUAL_PRSCP_GRNT_YYMM_AND_YOYANG_FR_YYMM	= "처방전 발급년월과 요양개시년월 불일치";
	
	public static final String PRSCP_GRNT_NO_DUPLICATE                         = "처방전발급번호 2건 이상 발생";

	//---------------------------------------------------------------------------------------------------

	public static final String LENGTH_ERR		= "청구파일 생성 오류(레코드 길이오류)";
	/**
	 * Each suffix begins with a space, so appending it to a label yields a readable message. For
	 * example, YO_ADM_KIHO + NOT_MNT gives "요양기관기호 기재누락", and SPEC_NO + SEQ_ERR gives "명세서일련번호
	 * 순서오류". Removing the leading space would run the words together.
	 */
	public static final String ERR    			= " 오류";
	public static final String WRITE_ERR		= " 기재오류";
	public static final String MNT_ERR			= " 기재착오";
	public static final String ITEM_LENGTH_ERR	= " 길이오류";
	public static final String NOT_MNT			= " 기재누락";
	public static final String BUJAE_ERR		= " 부재오류";
	public static final String NOT_EQUAL		= " 불일치";
	public static final String SEQ_ERR			= " 순서오류";
	public static final String LNK_ERR			= " 연결오류";

	/**
	 * DIRECTORY_NOT_FOUND and SAM_FILE_READ_ERR end in a full stop and no line break. The two SAM
	 * file messages after it end in one and two line breaks, so text appended to them starts on a
	 * new line.
	 */
	public static final String DIRECTORY_NOT_FOUND		= "디렉토리를 찾을 수 없습니다.";
	public static final String SAM_FILE_NOT_FOUND		= "점검을 위한 SAM파일을 찾을 수 없습니다.\n";
	/**
	 * The double line break leaves a blank line between this message and anything printed after
	 * it.
	 */
	public static final String SAM_FILE_SIZE_ERR		= "청구서 SAM파일에 데이터가 존재하지 않습니다.\n\n";
	public static final String SAM_FILE_READ_ERR		= "SAM파일 읽기 오류.";
	/**
	 * The five messages from here name the same claim-information file in parentheses. They cover
	 * that file being absent, faulty, or holding a bad or missing client ID or document title.
	 */
	public static final String EXIST_FILE_BUJAE_ERR		= "청구정보(MEDLOG.ENC) 부재오류";
	public static final String EXIST_FILE_ERR			= "청구정보(MEDLOG.ENC) 오류";
	public static final String CLIENT_ID_INPUT_ERR		= "거래처ID 입력오류(MEDLOG.ENC)";
	public static final String CLIENT_ID_BUJAE_ERR		= "거래처ID 부재오류(MEDLOG.ENC)";
	public static final String DOC_TITLE_INPUT_ERR		= "문서제목 입력오류(MEDLOG.ENC)";
	public static final String SPECIAL_CHARTER_ERR		= "특수문자 오류";
	/**
	 * The 30-day, 30-item and 30-byte limits in these messages exist only as text. No check is
	 * written here, so a limit changed elsewhere leaves the wording stale.
	 */
	public static final String DRG_IPAT_CNT_OVER_ERR	= "질병군 진료명세서의 입원일수 30일 초과";
	public static final String SICK_TP_CNT_OVER_ERR		= "상병내역 30개 초과";

	public static final String FILE_NAME_LENGTH_OVER_ERR = "청구 SAM파일명 길이오류(최대30Byte)";

	/**
	 * The first message is for a pharmacy claim with no prescription details at all. The second is
	 * for details left out of modified or substituted dispensing.
	 */
	public static final String DRUG_PCPMD_PRSC_DESC_NOT_MNT_ERR	= "약국 처방조제분 처방내역 미기재";
	public static final String DRUG_CPMD_PRSC_DESC_MISS_ERR		= "약국 수정, 대체, 변경, 성분처방, 저가대체 등 조제분의 처방내역 누락";

	public static final String BIRTHDAY_BEFORE_DIAG_DMD_ERR		= "출생일 이전 진료분 청구(요양개시일, 내원일자가 출생일보다 빠른 경우)";

	/**
	 * Several messages from here embed a cut-off date in their text, in differing formats. The
	 * date is part of the wording only, and no date value is held by this class.
	 */
	public static final String OFNJ_ETC_E_F_MNT_ERR						= "차상위본인부담경감대상자의 공상등 구분 'E' 또는 'F'가 보훈명세서 또는 의료급여명세서에 기재";

	public static final String BEFORE_20090401_OFNJ_ETC_E_F_MNT_ERR		= "2009년 4월 1일전 진료분에 공상등구분 'E'  또는 ’F' 기재";

	public static final String OFNJ_ETC_E_F_PSYDS_IPAT_DESC_ERR			= "차상위본인부담경감대상자 정신질환이외의 상병으로 입원진료시 특정기호 (F007)기재";

	public static final String NOT_OFNJ_ETC_E_F_PSYDS_INJ_EXA_CD_MNT_ERR = "차상위본인부담경감대상자가 아니면서 상해외인코드‘H' 기재";

	public static final String HINSU_EXCP_OFNJ_ETC_C_H_MNT_ERR			= "건강보험 이외 명세서에 공상등구분 기재 오류";

	public static final String BEFORE_20080401_OFNJ_ETC_C_MNT_ERR		= "2008.04.01 이전 진료분에 공상구분 C 기재";

	public static final String BEFORE_20080401_OFNJ_ETC_H_MNT_ERR		= "2008.04.01 이전 진료분에 공상구분 H 기재";

	public static final String BEFORE_20110101_OFNJ_ETC_G_MNT_ERR		= "2011.01.01 이전 진료분에 공상구분 G 기재";

	public static final String BEFORE_20100101_CMDC_OFNJ_ETC_H_MNT_ERR	= "한방명세서의 공상 등 구분란에 'H' 기재(2010.1.1 이전 진료분)";

	/**
	 * This message holds a comma inside its text, joining two statements into one string.
	 */
	public static final String VST_DT_MNT_ERR_VIST_DATE_VIT				= "내원일자 기재착오, 방문일자(처방전)별 작성기관의 작성방법 (일자별 작성) 위반";

	public static final String NOT_EQUAL_SPEC_FRVST_DT_RECU_FR_DT		= "최초 내원일자와 요양개시일자 불일치";

	public static final String PRSCP_TOT_PRSC_DD_CNT_NOT_MNT			= "처방전 총 처방일수 기재누락";

	public static final String USE_REVISE_FORM							= "명세서 작성시 개정전 서식 사용";

	public static final String DRUG_PCPMD_MAID_PVA_RDXN_PAT_TGT_DMD		= "약국 처방조제분 중 의료급여, 보훈 감면환자 대상건 청구한 경우";

	public static final String PVA_REQ_NASG_PVA_PAT_DIAG_DMD_ERR		= "보훈위탁 미지정기관에서 보훈국비환자 진료분 청구 오류";

	public static final String NOT_EQUAL_PVA_REQ_DIAG_DMD_INSUP_CL_TP_SPEC_OFNJ_ETC	= "보훈위탁진료분 청구서 보험자종별구분과 명세서 공상등구분 불일치 오류";

	public static final String PVA_HOSP_EXCP_YADM_PVA_PAT_DIAG_DMD		= "보훈병원이외의 요양기관에서 보훈국비환자 진료분(공상등구분 B ,D 기재대상자) 청구";

	public static final String PVA_HOSP_EXCP_YADM_PVA_PAT_DIAG_B_DMD	= "보훈병원이외의 요양기관에서 보훈국비환자 진료분(공상등구분 B 기재대상자) 청구";

	public static final String BEFORE_200712_PVA_HOSP_PVA_PAT_DIAG_DMD	= "보훈병원 보훈국비환자 2007년 12월 이전 진료분 청구";

	public static final String PVA_HOSP_PVA_PAT_OFNJ_ETC_TP_MNT_ERR		= "보훈병원 보훈국비환자 ‘공상등구분’ 기재착오 또는 기재누락";

	public static final String PVA_HOSP_SEC_SPEC_FR_SPEC_RCV_NOT_MNT_ERR= "보훈병원 국비보험(급여) 2차 명세서분의 1차명세서 접수번호 기재누락";

	public static final String PVA_HOSP_SEC_SPEC_FR_SPEC_SEQ_NO_NOT_MNT_ERR	= "보훈병원 국비보험(급여) 2차 명세서분의 1차명세서 명일련번호 기재누락";

	public static final String PVA_PAT_DIAG_DIAG_TAMT_RECV_TAMT_OVER_ERR	= "보훈국비환자 요양급여비용총액이 진료분 진료비총액 초과";

	public static final String PVA_PAT_DIAG_DIAG_TAMT_RECV_TAMT1_OVER_ERR	= "보훈국비환자 요양급여비용총액 1이 진료분 진료비총액 초과";

	public static final String PVA_PAT_DIAG_YPAY_TAMT2_RECV_TAMT1_OVER_ERR	= "보훈국비환자 요양급여비용총액 1이 진료분 요양급여비용총액 2 초과";

	/**
	 * These messages cover the special-calculation group: statements not split around a rate
	 * change, statements not split around a date, and a wrong special code.
	 */
	public static final String CALC_ECP_TGTP_SBRDN_CHG_BEFOR_AFTER_DIAG_SPEC_NOT_DIV	= "산정특례대상자 본인부담률 변경 전.후 진료비명세서 미분리";

	public static final String CALC_ECP_TGTP_20090701_NOT_DIV			= "산정특례대상 2009.07.01 전.후 미분리";

	public static final String CALC_ECP_TGTP_SPC_KIHO_ERR				= "산정특례대상자 특정기호 착오";

	public static final String CMDC_SPC_KIHO_WRITE_ERR					= "한방 특정기호 기재착오";

	public static final String SBRDN_TYPE_CODE_WRITE_ERR				= "본인부담구분코드 기재 오류";

	/**
	 * The backslash before each apostrophe is a Java escape that yields a plain apostrophe. The
	 * stored text has no backslash, just as if the apostrophe were written alone.
	 */
	public static final String DRUG_PCPMD_PRSCP_GRANT_ADM_KIHO_MNT_ERR	= "약국 처방조제분 \'처방전발급기관기호\' 기재착오";

	public static final String PRSCP_GRANT_ADM_KIHO_MTRN_DIAG_ADM_CMDC_DRUG = "처방전발급기관이 조산원, 보건진료소, 한방(의원), 약국인 경우";

	public static final String PVA_PAT_ALIENATION_SPART_BR_AMT_DMD_ERR	= "보훈국비환자,소외계층무료진료 본인일부부담금 청구 오류";

	public static final String PVA_PAT_ALIENATION_SPART_BR_AMT$PVA_SBRDN_AMT_DMD_ERR = "보훈국비환자,소외계층무료진료 본인일부부담금 또는 보훈 본인일부부담금 청구 오류";

	public static final String DRUG_PCPMD_USE_DT_MNT_ERR				= "약국 처방조제분 \'처방전 사용기간\' 기재착오";

	public static final String PVA_PAT_30DC_20020727_BEFOR_DMD			= "보훈 감면환자(30%) 2002.7.27일 이전 조제분 청구";

	public static final String CNR_BRN_RARE_INTRT_DISE_MT014_NOT_MET_OR_MET_ERR = "중증 및 희귀난치성질환 산정특례대상자 등록번호 누락 및 기재착오";

	public static final String CNR_BRN_RARE_INTRT_DISE_MT014_NOT_MET_ERR = "중증 및 희귀난치성질환 산정특례대상자 등록번호 기재누락";

    /*
     * 심사시 사용되는 메세지 리스트 Class
     */
	public static final String 	CNR_BRN_RARE_INTRT_DISE_MT014_MET_ERR 	= "중증 및 희귀난치성질환 산정특례대상자 등록번호 기재착오";
	public static final String	IPAT_ADT_CHG_BEFOR_AFTER_NOT_DIV_DMD_ERR = "입원 적용수가 변경 전\u318d후 미분리 청구 오류(2008.10.1일 전\u00b7후)";
	public static final String	DMD_AMT_AND_SPART_BR_AMT_ZERO_MNT_ERR = "청구액 및 본인일부부담금 '0' 기재 오류";
	public static final String	SUPP_ADM_KIHO_MNT_ERR = "보장기관기호 기재착오";
	/**
	 * SUPP_ADM_KIHO_ messages are four outcomes for the same code: a wrong value, an omitted
	 * value, and two wrong-value cases with a parenthesised reason.
	 */
	public static final String	SUPP_ADM_KIHO_NOT_MNT = "보장기관기호 기재누락";
	public static final String	SUPP_ADM_KIHO_MNT_ERR_HOWH_CITY_HALL = "보장기관기호 기재착오(보건복지부, 특별시청, 광역시청, 도청의 보장기관기호 기재)";
	public static final String	SUPP_ADM_KIHO_MNT_ERR_GV_AREA = "보장기관기호 기재착오(행정구역 통\u318d폐합 이전 보장기관기호 기재)";
	public static final String	PAV_DMD_AMT_GREATER_THEN_DMD_AMT = "보훈청구액이 청구액 초과 오류";
	public static final String	PVA_SPEC_DMD_AMT_GREATER_THEN_DMD_AMT = "보훈명세서 요양급여비용총액이 청구액 초과 오류";
	public static final String	PVA_SPEC_DMD_AMT_GREATER_THEN_DMD_AMT2 = "보훈명세서 요양급여비용총액 1이 청구액 초과 오류";
	public static final String	SICK_DIV_KIHO_MNT_ERR = "상병분류기호 기재착오";
	public static final String	SICK_DIV_KIHO_NOT_MNT = "상병분류기호 기재누락";
	/**
	 * These zero checks differ only in the field named: the claim count together with a total, the
	 * claimed amount, or the count on its own.
	 */
	public static final String	DMD_CNT_RPE_TAMT_ZERO_ERR = "청구건수,요양급여비용총액중에서 0 발생";
	public static final String	DMD_CNT_RPE_TAMT1_ZERO_ERR = "청구건수,요양급여비용총액 1중에서 0 발생";
	public static final String	DMD_AMT_ZERO_ERR = "청구금액에서 0 발생";
	public static final String	DMD_CNT_ZERO_ERR = "청구서건수가 0 발생";
	public static final String	INJ_OUT_PRY_FACTOR_J_MNT_TG_EXCP_DIAG = "상해외인 코드 'J'(사회복지시설의 촉탁의 등 진료) 기재 대상 이외의 진료분 청구";
	public static final String	MAID_PYSDEPT_FAMT_X_CLAUSE_ERR = "의료급여 정신건강의학과 X항의 정액수가 누락";
	public static final String	MAID_PYSDEPT_FAMT_MDFEE_NOT_MNT_MNT_ERR = "의료급여 정신건강의학과  X항에 행위별수가 기재";
	public static final String	PYSDEPT_DIAG_SPEC_ACTPR_DMD_DESC_ACTPR_TAMT_NOT_ERR = "행위별청구내역(1항~S항) 정신과행위별총액 누락";
	public static final String	PYSDEPT_DIAG_SPEC_ACTPR_DMD_DESC_ACTPR_MNT_ERR = "의료급여 명세서에 건강보험 수가 기재";
	public static final String	PYSDEPT_DIAG_SPEC_ACTPR_DMD_DESC_ACTPR2_MNT_ERR = "의료급여 명세서에  건강보험 식대 기재";
	public static final String	EQUAL_PRSCP_GRANT_NO_PRSC_DESC_LINE_NO_MNT_ERR = "동일 처방전발급번호내 처방내역 줄번호 기재착오";
	public static final String	V_W_X_Y_SICK_TYPE_MAIN_SICK_DMD = "질병이환 및 사망의 외인('V','W','X','Y')에 해당되는 상병을 주상병으로 청구";
	public static final String	PSYCHI_DS_EXCP_SICK_DIAG_MAID_PSYDEPT_FAMT_DAMT_DMD = "정신질환 이외 상병 진료 후 의료급여 정신건강의학과 진료비 청구";
	/**
	 * The three DF_GRD_IDX messages report a differential-fee amount of zero or below, an amount
	 * above the claim, and an index of zero. Case 14 of the two-argument getErrText appends the
	 * formatted amount to the first.
	 */
	public static final String	DF_GRD_IDX_DMD_AMT_LESS_ZERO = "차등수가 청구액이 '0' 이하인 경우";
	public static final String	DF_GRD_IDX_DMD_AMT_GREATER_THEN_DMD_AMT = "차등수가청구액이 청구액 초과";
	public static final String	DF_GRD_IDX_ZERO = "청구차등지수가'0'인 경우";
	public static final String	CMDC_DD_MQTY_FREQ_OVER_DMD_ERR = "한방 1회투약량 기재 오류";
	/**
	 * The male-only and female-only messages are a pair. They differ only in the word naming the
	 * sex the condition belongs to.
	 */
	public static final String	SEX_TYPE_DFF_DIAG_ONLY_MAN_OCUR = "성별과 다른 진료(남자에게만 발생하는 상병 기재)";
	public static final String	SEX_TYPE_DFF_DIAG_ONLY_WOMAN_OCUR = "성별과 다른 진료(여자에게만 발생하는 상병 기재)";
	public static final String	INJ_OOT_PRY_FACTOR_D_MNT_ERR = "상해외인코드 'D' 착오 기재";
	public static final String	HCENT_MAID_PSY_DIAG_DMD = "보건기관에서 의료급여 정신건강의학과 진료분 청구";
	public static final String	LONG_TIME_YOYANG_INSUP_TYPE_MNT_ERR = "장기요양병상수가 보험자종별(4) 기재착오";
	public static final String	OFNJ_ETC_E_F_IPAT_SPEC_20090401_NOT_DIV_DMD = "차상위본인부담경감대상자의  입원명세서 2009.4.1일 전\u318d후 진료 미분리 청구";
	public static final String	SPEC_RECU_DT_AFTER_DIAG_DMD = "명세서 접수일 이후의 진료분 청구";
	/**
	 * The four MAID_DIAG_CFR_NO messages describe one confirmation number that is omitted,
	 * mistaken, wrongly written, or of the wrong digit count.
	 */
	public static final String	MAID_DIAG_CFR_NO_NOT_MNT = "의료급여 진료확인번호 기재누락";
	public static final String	MAID_DIAG_CFR_NO_MNT_ERR = "의료급여 진료확인번호 기재착오";
	public static final String	MAID_DIAG_CFR_NO_WRITE_ERR = "의료급여 진료확인번호 기재오류";
	public static final String	MAID_DIAG_CFR_NO_MNT_LENGTH_ERR = "의료급여 진료확인번호 자리수 기재착오";
	public static final String	NOT_NAT_FREE_DIAG_ADM_DMD = "국가무료진료 지정기관이 아니면서 국가무료진료분 청구";
	public static final String	HINSU_UNREGIST_BABY_ISUD_NM_NOT_MNT = "건강보험 미등재 신생아의 가입자성명 기재누락";
	public static final String	HINSU_UNREGIST_BABY_DC_NO_NOT_MNT = "건강보험 미등재 신생아의 증번호 기재 누락";
	public static final String	SBRDN_MX_AMT_MNT_ERR = "본인부담금상한액초과금 기재착오";
	public static final String	DESC_TP_SEQ_ERR = "명세서 내역구분 순서 오류";
	public static final String	SICK_DESC_BUJAE_ERR = "상병내역 부재오류";
	public static final String	DIAG_DESC_BUJAE_ERR = "진료내역 부재오류";
	public static final String	PRSCP_GRNT_DESC_BUJAE_ERR = "처방내역 부재오류";
	public static final String	SPC_DESC_BUJAE_ERR = "특정내역 부재오류";
	public static final String	DMD_DGM_MX_DF_TAMT_GREATER_THEN_DMD_PAT_TRAMT = "약제상한차액총액이 수진자요양급여비용총액 초과";
	public static final String	DGM_MX_DF_TAMT_ERR = "약제상한차액총액 기재오류";
	public static final String	DGM_MX_DF_TAMT_COMP_ERR = "약제상한차액총액 계산 오류";
	public static final String	YPAY_TAMT_COMP_ERR = "요양급여비용총액 계산 오류";
	public static final String	YPAY_TAMT1_COMP_ERR = "요양급여비용총액 1 계산 오류";
	public static final String	DGM_MX_DF_AMT_ERR = "약제상한차액 기재오류";
	public static final String	HNDPME_AMT_DMD_ERR = "장애인 의료비 청구 오류";
	public static final String	PAT_EVALUATION_LIST_FILE_BUJAE_ERR = "환자평가표 부재 오류";
	public static final String	FILE_BUJAE_ERR = "파일 부재오류";
	public static final String	NOT_DMD_FILE_ERR = "청구 불가능 파일 기재오류";
	public static final String	DRUG_SPEC_DESC_CD_CT002 ="약국 명세서 특정내역 CT002 기재 오류"; 
	public static final String	T_HNO_SPEC_TYPE_CD_ERR ="T항(특수재료항)에 장루\u00b7요루장애인 치료재료 기재착오"; 
	/**
	 * OFFC_INJ_TYPE_C, E and F describe what a code letter means rather than reporting an error.
	 * They are phrased as labels, not complaints.
	 */
	public static final String	OFFC_INJ_TYPE_C ="차상위, 희귀난치성 질환자"; 
	public static final String	OFFC_INJ_TYPE_E ="차상위만성질환, 18세미만 본인부담경감 대상자"; 
	public static final String	OFFC_INJ_TYPE_F ="차상위장애인만성질환, 18세미만 본인부담경감 대상자"; 
	public static final String	ALIENATION_MAID_SERVICE_SPT_AMT_DRUG_GRANT_DMD ="소외계층 의료서비스 지원금을 약국 직접조제분에서 청구"; 
	public static final String	DRUG_FREE_DIAG_MAID_SERVICE_BEFORE_GRANT_DMD ="약국의 소외계층 무료진료 의료서비스 지원 이전 조제분 청구(2012.04.01)"; 
	/**
	 * The two texts describe the same overrun, a claimed patient share above the ceiling-excess
	 * amount, for two different totals.
	 */
	public static final String SBRDN_MX_AMT_ETC_AMT_THEN_SPART_AMT_OVER_ERR = "진료비총액 계산 착오(청구본인부담금이 본인부담상한초과금을 초과함)"; 
	public static final String SBRDN_MX_AMT_ETC_AMT_THEN_SPART_AMT_OVER_ERR2 = "요양급여비용총액 2 계산 착오(청구본인부담금이 본인부담상한초과금을 초과함)"; 
	/**
	 * The text ends with a space, which stays in the displayed message and in any comparison of
	 * it.
	 */
	public static final String NOT_EQUAL_DMD_UN_TP_AND_VISIT_DAY_WEK_TYPE = "청구서 진료년월, 청구단위구분과 명세서의 내원일(조제투약일) 불일치 "; 
	public static final String	DRUG_PCPMD_CPMD_MDC_DT_THEN_USE_DT_ERR = "약국 처방조제분 조제투약일이 처방전 사용기간 초과 오류"; 
	public static final String	RESIN_DENTR_NPAY_ERR = "레진상 완전틀니 급여대상 오류"; 
	public static final String	OTHER_DIAG_DESC_SAME_TIME_DMD_ERR = "타 진료내역과 동시 청구 오류"; 
	public static final String	RESIN_DENTR_REGIST_NM_BUJAE_ERR = "레진상 완전틀니 등록번호 부재 오류"; 
	public static final String	DENTR_PROSTHESIS_NPAY_ERR = "치과 보철물 유지관리 급여대상 오류"; 
	public static final String	DRUG_GRANT_SYMPT_GRP_SYM_MNT_ERR = "약국 직접조제분 증상군기호(대분류기호) 기재착오"; 
	public static final String	DRUG_GRANT_SYMPT_SYM_MNT_ERR = "약국 직접조제분 증상기호(소분류기호) 기재착오"; 

    /**
     * Text for checks that report no item value: the message constant of the check, or "" for an
     * index with no case.
     */
    public static String getErrText(int nExamIndex) {
        // Each listed index maps to a fixed constant, with grouped case labels falling through to
        // one shared return. Listing order is free, so 554 and 556 share a return while 555 has
        // its own. Index 25 returns the bare label DMD_TP_RS_CD. The two-argument form pairs that
        // same label with the value.
        switch (nExamIndex) {
            case 25  : return DMD_TP_RS_CD;
            // For example, getErrText(556) matches this label, falls through to the next line, and
            // returns "상병내역 부재오류", the same text as getErrText(554).
            case 554 :
            case 556 : return SICK_DESC_BUJAE_ERR;
            case 555 : return DIAG_DESC_BUJAE_ERR;
            case 557 : return PRSCP_GRNT_DESC_BUJAE_ERR;
            case 558 : return SPC_DESC_BUJAE_ERR;
            // Five indexes, two of them far from the others, share the drug price-difference total
            // message. Indexes 570 and 571 use the per-item message instead.
            case 567 :
            case 568 :
            case 569 :
            case 837 :
            case 838 : return DGM_MX_DF_TAMT_ERR;
            case 570 :
            case 571 : return DGM_MX_DF_AMT_ERR;
            case 793 :
            case 818 : return CNR_BRN_RARE_INTRT_DISE_MT014_NOT_MET_ERR;
            case 807 : return DATE_SPEC_INTEG_MADE_AND_SPEC;
            case 808 : return ALIENATION_MAID_SERVICE_SPT_AMT_DRUG_GRANT_DMD;
            case 809 : return DRUG_FREE_DIAG_MAID_SERVICE_BEFORE_GRANT_DMD;
            case 819 :
            case 841 : return RESIN_DENTR_REGIST_NM_BUJAE_ERR;
            // Index 847 returns the bare DIAG_RSLT label. The neighbouring index 848 appears only
            // in the two-argument form, where it pairs that label with a value.
            case 847 : return DIAG_RSLT;
            // An unlisted index, such as 1, returns an empty string rather than null. A caller
            // concatenating the result therefore gets no "null" text. It has to test for an empty
            // value to tell a known index from an unknown one.
            default  : return "";
        }
    }

    /**
     * Text for checks that report one item value, as "label(value)" like the two-item overload:
     * amounts go through getDataFormat, codes, dates and counts are shown as given. An index whose
     * item has no label constant shows the value alone in parentheses.
     */
    public static String getErrText(int nExamIndex, String strItem) {
        // Java string concatenation builds each result, with the item value placed between "(" and
        // ")". For example, getErrText(3, "A1") returns "요양기관기호(A1)", and getErrText(507, "X")
        // returns "청구번호(X)". Indexes 554 to 558 and 847 appear only in the one-argument form, so
        // here they reach the default case.
        switch (nExamIndex) {
            case 3   :
            case 617 :
            case 629 :
            // Four indexes share the institution-code label. A value of "A1" for index 629 gives
            // the same text as for index 3.
            case 631 : return YO_ADM_KIHO + "(" + strItem + ")";
            // Unlike the other cases, this one puts a whole error message before the parentheses
            // rather than a field label. The result reads as that message followed by the amount
            // as getDataFormat returns it.
            case 14  : return DF_GRD_IDX_DMD_AMT_LESS_ZERO + "(" + getDataFormat(strItem) + ")";
            case 25  : return DMD_TP_RS_CD + "(" + strItem + ")";
            case 26  : return DMD_TP_FST_IPAT_FR_DT + "(" + strItem + ")";
            case 507 : return DMD_NO + "(" + strItem + ")";
            case 518 : return SPT_AMT + "(" + getDataFormat(strItem) + ")";
            case 519 : return HNDPME_AMT + "(" + getDataFormat(strItem) + ")";
            case 520 :
            case 785 : return SPART_BR_AMT + "(" + getDataFormat(strItem) + ")";
            case 521 :
            case 522 : return SB_AMT + "(" + getDataFormat(strItem) + ")";
            case 551 : return PRSCP_GRANT_NO + "(" + strItem + ")";
            case 565 :
            case 802 :
            case 803 : return DGM_MX_DF_AMT_TAMT + "(" + getDataFormat(strItem) + ")";
            case 573 :
            case 574 : return PAT_JUMIN_NO + "(" + strItem + ")";
            case 575 :
            case 578 :
            case 579 :
            case 585 :
            case 587 :
            // Six indexes share the label for the classification letter. The raw value is shown as
            // passed, so a blank value yields "공상등구분()".
            case 846 : return OFNJ_ETC_TP + "(" + strItem + ")";
            case 580 :
            case 627 :
            case 792 :
            case 817 :
            case 840 : return YO_FR_DATE + "(" + strItem + ")";
            case 590 :
            case 591 :
            case 794 : return SPC_DESC + "(" + strItem + ")";
            case 592 : return SICK_DIV_TP + "(" + strItem + ")";
            case 594 :
            case 843 : return PRSCP_GRANT_ADM_KIHO + "(" + strItem + ")";
            case 596 : return USE_TRM + "(" + strItem + ")";
            case 599 :
            case 600 :
            case 601 : return MIADM_KIHO + "(" + strItem + ")";
            case 602 : return SYMT_DIV_KIHO + "(" + strItem + ")";
            case 605 :
            case 615 : return SICK_DIV_KIHO + "(" + strItem + ")";
            case 623 : return RCV_NO + "(" + strItem + ")";
            case 624 :
            case 801 : return SPEC_NO + "(" + strItem + ")";
            case 788 :
            case 806 : return VISIT_DAY_CNT + "(" + strItem + ")";
            case 804 : return SPC_DESC_TP + "(" + strItem + ")";
            case 848 : return DIAG_RSLT + "(" + strItem + ")";
            // A null strItem passes through string concatenation as the text "null", so this case
            // and every case that does not call getDataFormat would yield "(null)". For example,
            // getErrText(999, null) returns "(null)".
            default  : return "(" + strItem + ")";
        }
    }
}
