package hira.ddmd.jmc.client.presentation.controller.exam;

/**
 * 심사시 사용되는 메세지 리스트 Class
 */

public class CExamMsgList {

	/**
	 * Each constant is a fixed Korean message text for one examination finding; changing a text
	 * changes what users see, so edit the wording only, and keep the constant name so callers
	 * still compile.
	 */
	public static final String 	CNR_BRN_RARE_INTRT_DISE_MT014_MET_ERR 	= "중증 및 희귀난치성질환 산정특례대상자 등록번호 기재착오";
	public static final String	IPAT_ADT_CHG_BEFOR_AFTER_NOT_DIV_DMD_ERR = "입원 적용수가 변경 전\u318d후 미분리 청구 오류(2008.10.1일 전\u00b7후)";
	public static final String	DMD_AMT_AND_SPART_BR_AMT_ZERO_MNT_ERR = "청구액 및 본인일부부담금 '0' 기재 오류";
	public static final String	SUPP_ADM_KIHO_MNT_ERR = "보장기관기호 기재착오";
	public static final String	SUPP_ADM_KIHO_NOT_MNT = "보장기관기호 기재누락";
	public static final String	SUPP_ADM_KIHO_MNT_ERR_HOWH_CITY_HALL = "보장기관기호 기재착오(보건복지부, 특별시청, 광역시청, 도청의 보장기관기호 기재)";
	public static final String	SUPP_ADM_KIHO_MNT_ERR_GV_AREA = "보장기관기호 기재착오(행정구역 통\u318d폐합 이전 보장기관기호 기재)";
	/**
	 * The PAV and PVA prefixes differ between these two names; keep each name as it stands,
	 * because callers refer to it exactly.
	 */
	public static final String	PAV_DMD_AMT_GREATER_THEN_DMD_AMT = "보훈청구액이 청구액 초과 오류";
	public static final String	PVA_SPEC_DMD_AMT_GREATER_THEN_DMD_AMT = "보훈명세서 요양급여비용총액이 청구액 초과 오류";
	/**
	 * Differs from the message above only by the " 1" after the total amount, which tells the two
	 * amount fields apart.
	 */
	public static final String	PVA_SPEC_DMD_AMT_GREATER_THEN_DMD_AMT2 = "보훈명세서 요양급여비용총액 1이 청구액 초과 오류";
	public static final String	SICK_DIV_KIHO_MNT_ERR = "상병분류기호 기재착오";
	public static final String	SICK_DIV_KIHO_NOT_MNT = "상병분류기호 기재누락";
	public static final String	DMD_CNT_RPE_TAMT_ZERO_ERR = "청구건수,요양급여비용총액중에서 0 발생";
	public static final String	DMD_CNT_RPE_TAMT1_ZERO_ERR = "청구건수,요양급여비용총액 1중에서 0 발생";
	public static final String	DMD_AMT_ZERO_ERR = "청구금액에서 0 발생";
	public static final String	DMD_CNT_ZERO_ERR = "청구서건수가 0 발생";
	public static final String	INJ_OUT_PRY_FACTOR_J_MNT_TG_EXCP_DIAG = "상해외인 코드 'J'(사회복지시설의 촉탁의 등 진료) 기재 대상 이외의 진료분 청구";
	public static final String	MAID_PYSDEPT_FAMT_X_CLAUSE_ERR = "의료급여 정신건강의학과 X항의 정액수가 누락";
	/**
	 * This text has two spaces before "X항", and the text at line 31 has two before "건강보험"; string
	 * comparisons must include them.
	 */
	public static final String	MAID_PYSDEPT_FAMT_MDFEE_NOT_MNT_MNT_ERR = "의료급여 정신건강의학과  X항에 행위별수가 기재";
	public static final String	PYSDEPT_DIAG_SPEC_ACTPR_DMD_DESC_ACTPR_TAMT_NOT_ERR = "행위별청구내역(1항~S항) 정신과행위별총액 누락";
	public static final String	PYSDEPT_DIAG_SPEC_ACTPR_DMD_DESC_ACTPR_MNT_ERR = "의료급여 명세서에 건강보험 수가 기재";
	public static final String	PYSDEPT_DIAG_SPEC_ACTPR_DMD_DESC_ACTPR2_MNT_ERR = "의료급여 명세서에  건강보험 식대 기재";
	public static final String	EQUAL_PRSCP_GRANT_NO_PRSC_DESC_LINE_NO_MNT_ERR = "동일 처방전발급번호내 처방내역 줄번호 기재착오";
	public static final String	V_W_X_Y_SICK_TYPE_MAIN_SICK_DMD = "질병이환 및 사망의 외인('V','W','X','Y')에 해당되는 상병을 주상병으로 청구";
	public static final String	PSYCHI_DS_EXCP_SICK_DIAG_MAID_PSYDEPT_FAMT_DAMT_DMD = "정신질환 이외 상병 진료 후 의료급여 정신건강의학과 진료비 청구";
	/**
	 * Message for an amount that is zero or less; the next constant covers the amount being larger
	 * than the claim amount.
	 */
	public static final String	DF_GRD_IDX_DMD_AMT_LESS_ZERO = "차등수가 청구액이 '0' 이하인 경우";
	public static final String	DF_GRD_IDX_DMD_AMT_GREATER_THEN_DMD_AMT = "차등수가청구액이 청구액 초과";
	/**
	 * The zero in this message has no quotes and no space before "인", unlike the message two lines
	 * up; match the text exactly if anything compares it.
	 */
	public static final String	DF_GRD_IDX_ZERO = "청구차등지수가'0'인 경우";
	public static final String	CMDC_DD_MQTY_FREQ_OVER_DMD_ERR = "한방 1회투약량 기재 오류";
	public static final String	SEX_TYPE_DFF_DIAG_ONLY_MAN_OCUR = "성별과 다른 진료(남자에게만 발생하는 상병 기재)";
	public static final String	SEX_TYPE_DFF_DIAG_ONLY_WOMAN_OCUR = "성별과 다른 진료(여자에게만 발생하는 상병 기재)";
	public static final String	INJ_OOT_PRY_FACTOR_D_MNT_ERR = "상해외인코드 'D' 착오 기재";
	public static final String	HCENT_MAID_PSY_DIAG_DMD = "보건기관에서 의료급여 정신건강의학과 진료분 청구";
	public static final String	LONG_TIME_YOYANG_INSUP_TYPE_MNT_ERR = "장기요양병상수가 보험자종별(4) 기재착오";
	/**
	 * The spacing inside this text, including the two spaces after "대상자의", is part of the value.
	 */
	public static final String	OFNJ_ETC_E_F_IPAT_SPEC_20090401_NOT_DIV_DMD = "차상위본인부담경감대상자의  입원명세서 2009.4.1일 전\u318d후 진료 미분리 청구";
	public static final String	SPEC_RECU_DT_AFTER_DIAG_DMD = "명세서 접수일 이후의 진료분 청구";
	public static final String	MAID_DIAG_CFR_NO_NOT_MNT = "의료급여 진료확인번호 기재누락";
	public static final String	MAID_DIAG_CFR_NO_MNT_ERR = "의료급여 진료확인번호 기재착오";
	public static final String	MAID_DIAG_CFR_NO_WRITE_ERR = "의료급여 진료확인번호 기재오류";
	public static final String	MAID_DIAG_CFR_NO_MNT_LENGTH_ERR = "의료급여 진료확인번호 자리수 기재착오";
	public static final String	NOT_NAT_FREE_DIAG_ADM_DMD = "국가무료진료 지정기관이 아니면서 국가무료진료분 청구";
	public static final String	HINSU_UNREGIST_BABY_ISUD_NM_NOT_MNT = "건강보험 미등재 신생아의 가입자성명 기재누락";
	public static final String	HINSU_UNREGIST_BABY_DC_NO_NOT_MNT = "건강보험 미등재 신생아의 증번호 기재 누락";
	public static final String	SBRDN_MX_AMT_MNT_ERR = "본인부담금상한액초과금 기재착오";
	/**
	 * Messages from here to line 58 report the detail sections of a statement being out of order
	 * or missing.
	 */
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
	 * Unlike the other constants, OFFC_INJ_TYPE_C, E and F hold category descriptions, not error
	 * messages.
	 */
	public static final String	OFFC_INJ_TYPE_C ="차상위, 희귀난치성 질환자"; 
	public static final String	OFFC_INJ_TYPE_E ="차상위만성질환, 18세미만 본인부담경감 대상자"; 
	public static final String	OFFC_INJ_TYPE_F ="차상위장애인만성질환, 18세미만 본인부담경감 대상자"; 
	public static final String	ALIENATION_MAID_SERVICE_SPT_AMT_DRUG_GRANT_DMD ="소외계층 의료서비스 지원금을 약국 직접조제분에서 청구"; 
	public static final String	DRUG_FREE_DIAG_MAID_SERVICE_BEFORE_GRANT_DMD ="약국의 소외계층 무료진료 의료서비스 지원 이전 조제분 청구(2012.04.01)"; 
	public static final String SBRDN_MX_AMT_ETC_AMT_THEN_SPART_AMT_OVER_ERR = "진료비총액 계산 착오(청구본인부담금이 본인부담상한초과금을 초과함)"; 
	public static final String SBRDN_MX_AMT_ETC_AMT_THEN_SPART_AMT_OVER_ERR2 = "요양급여비용총액 2 계산 착오(청구본인부담금이 본인부담상한초과금을 초과함)"; 
	/**
	 * This text ends with a trailing space, so an exact match against it needs that space too.
	 */
	public static final String NOT_EQUAL_DMD_UN_TP_AND_VISIT_DAY_WEK_TYPE = "청구서 진료년월, 청구단위구분과 명세서의 내원일(조제투약일) 불일치 "; 
	public static final String	DRUG_PCPMD_CPMD_MDC_DT_THEN_USE_DT_ERR = "약국 처방조제분 조제투약일이 처방전 사용기간 초과 오류"; 
	public static final String	RESIN_DENTR_NPAY_ERR = "레진상 완전틀니 급여대상 오류"; 
	public static final String	OTHER_DIAG_DESC_SAME_TIME_DMD_ERR = "타 진료내역과 동시 청구 오류"; 
	public static final String	RESIN_DENTR_REGIST_NM_BUJAE_ERR = "레진상 완전틀니 등록번호 부재 오류"; 
	public static final String	DENTR_PROSTHESIS_NPAY_ERR = "치과 보철물 유지관리 급여대상 오류"; 
	public static final String	DRUG_GRANT_SYMPT_GRP_SYM_MNT_ERR = "약국 직접조제분 증상군기호(대분류기호) 기재착오"; 
	public static final String	DRUG_GRANT_SYMPT_SYM_MNT_ERR = "약국 직접조제분 증상기호(소분류기호) 기재착오"; 
}
