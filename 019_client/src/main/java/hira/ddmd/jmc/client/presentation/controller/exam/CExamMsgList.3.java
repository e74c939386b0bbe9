package hira.ddmd.jmc.client.presentation.controller.exam;

// Message strings reported by the claim file validation checks.
public class CExamMsgList {
	/**
	 * Each constant is user-facing message text for one validation failure, so editing a string
	 * changes what the user is shown but not which check fires.
	 */
	public static final String YPAY_TAMT1_10WON = "요양급여비용총액 1 10원 미만 청구 오류";
	public static final String DIAG_TAMT_10WON = "진료비총액 10원 미만 청구 오류";
	public static final String YPAY_TAMT2_10WON = "요양급여비용총액 2 10원 미만 청구 오류";
	/**
	 * The parenthetical names the case this rule covers, so the text says the two amounts may not
	 * be claimed together only for those medical-aid categories.
	 */
	public static final String SBAMT_AND_HNDPME_AMT_SIMULTANEOUS = "대불금, 장애인기금 동시청구(의료급여 2종,의료급여 2종장애인 2차진료분)";
	public static final String YPAY_TAMT_LEES_THEN_SBRD_MXEC_AMT = "본인부담상한액초과금이 요양급여비용총액 초과";
	public static final String YPAY_TAMT1_LEES_THEN_SBRD_MXEC_AMT = "본인부담상한액초과금이 요양급여비용총액 1 초과";
	/**
	 * The quoted 'H' inside the text is the category value the user is told to look at, so it
	 * should stay in step with the value the check tests.
	 */
	public static final String RARE_ICRB_DS_SPT_AMT = "희귀,난치성질환(공상등구분'H') 지원금 누락 또는 기재착오";
	public static final String PVA_HOSP_RV_REQ = "보훈병원 보훈국비환자 진료분 진료비총액, 청구액등 기재착오";
	public static final String EMGY_WLFR_SPT_AMT = "긴급복지 의료비지원(공상등구분 'G') 관련 지원금 기재착오";
	public static final String CL_TP_EIGHT_AND_IPAT_DIAG = "의료급여 2종 장애인 1차진료(의료급여 종별구분'8')건의 입원진료분 청구";
	/**
	 * The display text quotes category '6' while the constant name says EIGHT, so the name alone
	 * does not tell which category the message reports.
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
	public static final String NOT_EQUAL_DMD_FOM_NO_AND_SEPC_FOM_NO = "청구서,명세서 요양급여, 의료급여 불일치";
	public static final String NOT_EQUAL_DMD_AND_SPEC_YPAY = "청구서,명세서 요양급여 불일치";
	public static final String NOT_EQUAL_DMD_AND_SPEC_MAID = "청구서,명세서 의료급여 불일치";
	public static final String NOT_EQUAL_DMD_DIAG_TP_SPEC_FOM = "청구서 진료구분 명세서 서식불일치";
	public static final String NOT_EQUAL_DMD_DIAG_FOM_AND_SPEC_FOM_NO = "청구서 진료형태, 명세서 서식번호 불일치";
	public static final String NOT_EQUAL_DMD_TP = "청구구분 불일치";
	public static final String NOT_EQUAL_DMD_DIAG_YYMM_AND_SPEC_YO_FR_YYMM = "청구서 진료년월과 명세서 요양개시년월 불일치";
	public static final String NOT_EQUAL_DMD_DIAG_YYMM_AND_SPEC_DIAG_FR_YYMM = "청구서 진료년월과 명세서 진료개시년월 불일치";
	/**
	 * REST_DATA names the condition and REST_DATA_EXST is a full sentence for the same condition,
	 * so the two are separate texts and not interchangeable.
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
	/**
	 * The '$' is legal in a Java identifier and is part of this constant's name, so references
	 * must spell it exactly.
	 */
	public static final String NOT_EQUAL_DMD_AND_SPEC_YPAY_TAMT2$DAIG_TAMT = "청구서,명세서 요양급여비용총액 2, 진료비총액 불일치";
	public static final String NOT_EQUAL_DMD_AND_SPEC_PVA_DMD_AMT = "청구서,명세서 보훈청구액 불일치";
	public static final String NOT_EQUAL_DMD_AND_SPEC_HNDRD_SPART_TAMT = "청구서,명세서 건강보험(의료급여)100/100본인부담금총액 불일치";
	public static final String NOT_EQUAL_DMD_AND_SPEC_PVA_SPART_BR_AMT = "청구서,명세서 보훈 본인일부부담금 총액 불일치";
	public static final String DMD_DOC_FILE_BUJAE_ERR = "청구서파일 부재오류";
	/**
	 * The numbered variants 1 to 3 report a missing file of the same kind, one message per
	 * numbered sheet of that form.
	 */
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
	/**
	 * This text has two spaces before the last word where its siblings have one, so code matching
	 * messages by exact text will treat it as different.
	 */
	public static final String SPC_EXM_SMIT_NOTICE_FILE_BUJAE_ERR2 = "검체검사 공급내역 통보서2  부재오류";
	public static final String SPC_EXM_SMIT_NOTICE_FILE_BUJAE_ERR3 = "검체검사 공급내역 통보서3 부재오류";
	public static final String SPEC_GNL_DESC_BUJAE_ERR = "명세서(일반내역) 부재오류";
	public static final String SPEC_SICK_DESC_BUJAE_ERR = "명세서(상병내역) 부재오류";
	public static final String SPEC_NO_SEQ_LNK_ERR = "명세서일련번호 연결오류";
	public static final String NOT_EQUAL_DMD_AND_SPEC_CNT = "청구서,명세서 건수 불일치";
	/**
	 * This differs from NOT_EQUAL_DMD_AND_SPEC_CNT: the count is compared with the last sequence
	 * number of the statements, not with the number of statements.
	 */
	public static final String NOT_EQUAL_DMD_AND_SPEC_LAST_NO = "청구건수, 명세서 마지막 일련번호 불일치";
	/**
	 * The duplicate messages each name the number field whose repeat was found.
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
}
