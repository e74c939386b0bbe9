package hira.ddmd.jmc.client.presentation.controller.exam;

/**
 * Constant message and field label strings used by the exam controller.
 */
public class CExamMsgList 
{
	/**
	 * Every field here is a compile-time constant String, so Java copies its text into each class
	 * that reads it. After editing a value, recompile those callers too, or they keep showing the
	 * old text. Entries up to the error messages are field labels; a `$` pair in a name marks
	 * where the label puts words in parentheses, as in IPAT$VST$_DT_CNT for "입(내)원일수".
	 */
	public static final String MED_PRCT_DIAG_ADM_KIHO = "의료보호진료기관기호";

	public static final String DR_CNT = "의사수";
	public static final String SEQ_NO = "일련번호";
	/**
	 * Both `$` pairs map to the two parenthesised groups of the label, with the closing `$`
	 * directly before `_APV_CNT`.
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

	/**
	 * Only the upper-left and lower-left labels are defined here.
	 */
	public static final String DT_FOR_TP_LUP = "치식구분 좌상";
	public static final String DT_FOR_TP_LLW = "치식구분 좌하";

	public static final String IMPT_EFT = "주요효능군";
	
	public static final String IMPT_DIAG_DIV_KIHO = "주진단분류기호";
	public static final String APLD_NM = "준용명";
	public static final String LINE_NO = "줄번호";
	/**
	 * The line-number labels share the "줄번호" suffix and differ only in the prefix naming the
	 * detail section, so messages can say which section's line is involved.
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
	 * The DF_GRD_ group all begin with the same "차등수가 적용구분" prefix; keep that prefix when adding a
	 * member so the labels stay grouped.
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
	 * PRSC_DESC_CODE_TP and PRSC_CODE_TP carry identical text, so a message built from either
	 * cannot be told apart by its text.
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
	 * The entries from here on are validation messages, not field labels. Each states the
	 * condition that was found in the claim data.
	 */
	public static final String SPEC_NO_SEQ_ERR = "명세서일련번호 순서 오류";
	public static final String LINE_NO_SEQ_ERR = "줄번호 순서 오류";
	public static final String DIAG_YYMM_GREATER_THEN_TODAY = "진료년월이 현재일 이후 년월";
	public static final String DIAG_DT_GREATER_THEN_DMD_DT = "진료년월이 청구일자 이후 년월";
	/**
	 * The text reports the self-paid part exceeding the care benefit total, whatever the LESS_THEN
	 * in the name suggests; the next three entries follow the same pattern.
	 */
	public static final String DMD_YPAY_TAMT_LESS_THEN_SPART_BRAMT = "본인일부부담금이 요양급여비용총액 초과 오류";
	/**
	 * Differs from the previous message only by the "1" after the total, so both totals can be
	 * reported separately.
	 */
	public static final String DMD_YPAY_TAMT1_LESS_THEN_SPART_BRAMT = "본인일부부담금이 요양급여비용총액 1 초과 오류";
	public static final String DMD_YPAY_TAMT_LESS_THEN_DMD_AMT = "청구액이 요양급여비용총액 초과 오류";
	public static final String DMD_YPAY_TAMT1_LESS_THEN_DMD_AMT = "청구액이 요양급여비용총액 1 초과 오류";
	public static final String IPAT_OR_OPAT_NON_DIV_DMD = "입원, 외래 진료분 미분리 청구";
	public static final String PRSC_OR_DIR_NON_DIV_DMD =  "약제비(직접조제, 처방조제) 미분리 청구";
	/**
	 * The three day-count messages differ in which day count is compared and against which limit;
	 * pick by the compared pair, not by name similarity.
	 */
	public static final String VST$IPAT$_DT_CNT_GREATER_THEN_YPAY_DT_CNT =  "내원(입원)일수가 요양급여일수 초과";
	public static final String IPAT$TVIS$_DT_CNT_GREATER_THEN_YPAY_DT_CNT =  "입원(총내원)일수가 요양급여일수 초과";
	public static final String VST$IPAT$_DT_CNT_GREATER_THEN_MAID_DT_CNT =  "내원(입원/낮병동)일수가 당월의료급여일수 초과";
	public static final String DRUG_PCPMD_GRANT_DT_GREATER_THEN_CPMD_MDC_DT = "약국 처방조제분의 처방전 발급일자가 조제투약일자 초과";
	public static final String IPAT_DT_CNT_GREATER_THEN_YO_DT_CNT = "입원일수가 요양일수 초과";
	
	public static final String VST_DT_AND_VST_DT_CNT="'내원일'란에 표기된 내원일자의 합과 내원일수 상이";
	/**
	 * The text limits visit days per date to one for each billing institution.
	 */
	public static final String VST_DT_AND_VST_DT_DAY_DMD_CNT="일자별 청구기관  내원일 1일 초과오류";	
	/**
	 * The limit of one is written into the text itself; changing the rule means changing this
	 * string too.
	 */
	public static final String DATE_DMD_AND_VST_DT_CNT_OVER="내원일수(처방전건수) '1' 초과 청구";
	public static final String DATE_SPEC_INTEG_MADE_AND_SPEC="일자별 작성 요양기관 명세서를 통합 작성으로 청구";
	/**
	 * The ten-won threshold appears only in this text; a check that uses a different limit would
	 * not match the message.
	 */
	public static final String YPAY_TAMT_10WON = "요양급여비용총액 10원 미만 청구 오류";
}
