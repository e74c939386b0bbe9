package hira.ddmd.jmc.client.presentation.controller.exam;

import org.apache.log4j.Logger;

/**
 * Exam 관련 메시지들을 정리해 놓은 곳.
 */
public class CExamMsgList {
    /**
     * Logger bound to this class so that any log lines it writes carry the class name as their
     * category.
     */
    private static final Logger LOGGER = Logger.getLogger(CExamMsgList.class);

    /**
     * Each constant holds the Korean label text exactly as it is to appear, so changing a value
     * changes that label wherever the constant is used. Existing entries keep the spacing,
     * punctuation and parentheses of their label, and new entries should do the same.
     */
    public static final String HNDRD_HNDRD_SPART_AMT = "100/100 본인부담총액";
    public static final String ONE_DAY_EXEC_CNT = "1일 실시횟수";
    /**
     * A `$...$` segment in a constant name marks text that appears in parentheses in the label.
     * Here `$EXEC$` matches "(실시)" in "투약(실시)". `$` is a legal Java identifier character, so the
     * name can carry that marker.
     */
    public static final String ONE_DAY_MDQTY_OR_MDC$EXEC$_CNT = "1일 투약량, 투약(실시)횟수";
    /**
     * Wording differs from the neighbouring constants ("투여" versus "투약", with or without "(실시)").
     * These are separate labels, so pick the constant whose text matches the wanted label rather
     * than treating them as interchangeable.
     */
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
    /**
     * The "100/100" in this label is plain text and is not computed from any value.
     */
    public static final String HINSU_HNDRD_HNDRD_SPART_TAMT = "건강보험(의료급여)100/100본인부담금총액";
    public static final String EXM_EXEC_DT = "검사실시일";
    public static final String EXM_REQ_DT = "검사의뢰일";
    public static final String SPECIMEN = "검체";
    public static final String RSLT_NTC_DT = "결과통보일";
    public static final String CRRT_DT = "계약일자";
    public static final String OFNJ_ETC_TP = "공상등구분";
    public static final String BUY_PRC = "구입가";
    public static final String BUY_ADM_PR_RMK = "구입기관별 비고사항";
    /**
     * The parenthesised "(납세번호)" is part of the label. Without it the text is a different label,
     * held by BUY_ADM_FIRM_REG_NO below.
     */
    public static final String BUY_ADM_FIRM_REG_NO$TAX_NO$ = "구입기관 사업자 등록번호(납세번호)";
    public static final String BUY_ADM_FIRM_REG_NO = "구입기관 사업장 등록번호";
    /**
     * Three closely related labels follow: "상호", "상호(명칭)" and "상호 명". Each constant keeps its own
     * exact spacing.
     */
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
    /**
     * Compound label where the parentheses hold an alternative term, "내원(방문)". The slash inside
     * the next label's parentheses is likewise kept verbatim.
     */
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
    /**
     * VIST_CNT ("방문횟수") and VISIT_CNT ("내원횟수") differ by one letter in the name but carry
     * different labels.
     */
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
    /**
     * The slash in "선납품/2년경과계속사용구분" is part of the label text.
     */
    public static final String PER_DELV$TWO_YEAR_USE_TP = "선납품/2년경과계속사용구분";
    public static final String HHLR_NM = "세대주성명";
    public static final String MD_FEE_CD = "수가코드";
    public static final String RECP_ADM = "수신기관";
    public static final String PAT_NM = "수진자성명";
    public static final String PAT_YPAY_TAMT = "수진자요양급여비용총액";
    public static final String PAT_JUMIN_REG_NO = "수진자주민등록번호";
    public static final String PAT_JUMIN_NO = "수진자주민번호";
    public static final String TRT_ADM_KIHO = "수탁기관기호";
    /**
     * The dots in "시.도.군.구청" are kept as written, so this text differs from a form without dots.
     */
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
     * YPAY_TAMT1 and YPAY_TAMT2 differ from YPAY_TAMT only by a trailing space and digit. The
     * space before the digit is part of the value.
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
     * The two tooth-chart labels differ only in the last word, "우상" versus "우하". The space before
     * that word belongs to the text.
     */
    public static final String DT_FOR_TP_RUP = "치식구분 우상";
    public static final String DT_FOR_TP_RLW = "치식구분 우하";
    public static final String IHSPC_CPMD_MDC_DT_CNT = "원내조제투약일수";
    public static final String OHSP_PRSC_TOT_DT_CNT = "원외처방총처방일수";
    public static final String RADM_KIHO = "위탁기관기호";
    /**
     * In the name, `$PHMC$` corresponds to "(약)" inside "의(약)사수". The label combines doctor and
     * pharmacist counts in one text, which is separate from PHMC_CNT ("약사수").
     */
    public static final String DR$PHMC$_CNT = "의(약)사수";
    public static final String MAID_ADM = "의료급여기관";
    public static final String MAID_ADM_KIHO = "의료급여기관기호";
    public static final String MAID_TAMT = "의료급여비용총액";
    /**
     * Only a "1" variant exists for this label. It is not paired with a "2" variant the way
     * YPAY_TAMT1 and YPAY_TAMT2 are.
     */
    public static final String MAID_TAMT1 = "의료급여비용총액 1";
    public static final String MAID_CL_TP = "의료급여종별구분";
    public static final String MAID_DIAG_TP = "의료급여진료구분";
}
