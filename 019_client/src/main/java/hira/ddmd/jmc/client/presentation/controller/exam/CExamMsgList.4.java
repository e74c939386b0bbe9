package hira.ddmd.jmc.client.presentation.controller.exam;

/**
 * Message texts for claim-file checks, all held as public static final String constants. The
 * Korean text is shown to users as written, so changing a string changes the output but not any
 * check.
 */
public class CExamMsgList {

	//---------------------------------------------------------------------------------------------------

	public static final String NOT_EQUAL_MDC_DT_CNT_AND_YPAY_DT_CNT		= "투약일수와 요양급여일수 불일치";

	/**
	 * Both MAID_TAMT and YPAY_TAMT message pairs below exist in a plain form and a "1" form. The
	 * "1" form names total amount 1 rather than the overall total, so keep the pairs distinct when
	 * editing.
	 */
	public static final String HCENT_MAID_OPAT_DIAG_SPART_BR_AMT			= "보건기관 의료급여 외래 진료분 본인일부 부담금 청구";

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
	 * The suffixes from here to LNK_ERR start with a space and carry no subject of their own. They
	 * are meant to follow an item name, so dropping the leading space would run the two words
	 * together.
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

	public static final String DIRECTORY_NOT_FOUND		= "디렉토리를 찾을 수 없습니다.";
	/**
	 * This text ends in one newline and SAM_FILE_SIZE_ERR ends in two. That spacing is part of the
	 * message and shows up wherever the text is appended.
	 */
	public static final String SAM_FILE_NOT_FOUND		= "점검을 위한 SAM파일을 찾을 수 없습니다.\n";
	public static final String SAM_FILE_SIZE_ERR		= "청구서 SAM파일에 데이터가 존재하지 않습니다.\n\n";
	public static final String SAM_FILE_READ_ERR		= "SAM파일 읽기 오류.";
	public static final String EXIST_FILE_BUJAE_ERR		= "청구정보(MEDLOG.ENC) 부재오류";
	public static final String EXIST_FILE_ERR			= "청구정보(MEDLOG.ENC) 오류";
	public static final String CLIENT_ID_INPUT_ERR		= "거래처ID 입력오류(MEDLOG.ENC)";
	public static final String CLIENT_ID_BUJAE_ERR		= "거래처ID 부재오류(MEDLOG.ENC)";
	public static final String DOC_TITLE_INPUT_ERR		= "문서제목 입력오류(MEDLOG.ENC)";
	public static final String SPECIAL_CHARTER_ERR		= "특수문자 오류";
	/**
	 * The limit of 30 appears only inside this text and the next one. The code that compares
	 * against it is elsewhere, so if the limit changes, this wording must change with it.
	 */
	public static final String DRG_IPAT_CNT_OVER_ERR	= "질병군 진료명세서의 입원일수 30일 초과";
	public static final String SICK_TP_CNT_OVER_ERR		= "상병내역 30개 초과";

	/**
	 * The 30 here is given in bytes, not characters. A Korean filename can therefore hit the limit
	 * with fewer than 30 characters.
	 */
	public static final String FILE_NAME_LENGTH_OVER_ERR = "청구 SAM파일명 길이오류(최대30Byte)";

	public static final String DRUG_PCPMD_PRSC_DESC_NOT_MNT_ERR	= "약국 처방조제분 처방내역 미기재";
	public static final String DRUG_CPMD_PRSC_DESC_MISS_ERR		= "약국 수정, 대체, 변경, 성분처방, 저가대체 등 조제분의 처방내역 누락";

	public static final String BIRTHDAY_BEFORE_DIAG_DMD_ERR		= "출생일 이전 진료분 청구(요양개시일, 내원일자가 출생일보다 빠른 경우)";

	public static final String OFNJ_ETC_E_F_MNT_ERR						= "차상위본인부담경감대상자의 공상등 구분 'E' 또는 'F'가 보훈명세서 또는 의료급여명세서에 기재";

	/**
	 * Dates in these names and texts appear in different styles: Korean words here, dotted dates
	 * in later constants. Match whichever style a neighbouring message already uses rather than
	 * unifying them.
	 */
	public static final String BEFORE_20090401_OFNJ_ETC_E_F_MNT_ERR		= "2009년 4월 1일전 진료분에 공상등구분 'E'  또는 ’F' 기재";

	public static final String OFNJ_ETC_E_F_PSYDS_IPAT_DESC_ERR			= "차상위본인부담경감대상자 정신질환이외의 상병으로 입원진료시 특정기호 (F007)기재";

	public static final String NOT_OFNJ_ETC_E_F_PSYDS_INJ_EXA_CD_MNT_ERR = "차상위본인부담경감대상자가 아니면서 상해외인코드‘H' 기재";

	public static final String HINSU_EXCP_OFNJ_ETC_C_H_MNT_ERR			= "건강보험 이외 명세서에 공상등구분 기재 오류";

	public static final String BEFORE_20080401_OFNJ_ETC_C_MNT_ERR		= "2008.04.01 이전 진료분에 공상구분 C 기재";

	public static final String BEFORE_20080401_OFNJ_ETC_H_MNT_ERR		= "2008.04.01 이전 진료분에 공상구분 H 기재";

	public static final String BEFORE_20110101_OFNJ_ETC_G_MNT_ERR		= "2011.01.01 이전 진료분에 공상구분 G 기재";

	public static final String BEFORE_20100101_CMDC_OFNJ_ETC_H_MNT_ERR	= "한방명세서의 공상 등 구분란에 'H' 기재(2010.1.1 이전 진료분)";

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

	public static final String CALC_ECP_TGTP_SBRDN_CHG_BEFOR_AFTER_DIAG_SPEC_NOT_DIV	= "산정특례대상자 본인부담률 변경 전.후 진료비명세서 미분리";

	public static final String CALC_ECP_TGTP_20090701_NOT_DIV			= "산정특례대상 2009.07.01 전.후 미분리";

	public static final String CALC_ECP_TGTP_SPC_KIHO_ERR				= "산정특례대상자 특정기호 착오";

	public static final String CMDC_SPC_KIHO_WRITE_ERR					= "한방 특정기호 기재착오";

	public static final String SBRDN_TYPE_CODE_WRITE_ERR				= "본인부담구분코드 기재 오류";

	/**
	 * The escaped single quotes are written as \' but come out the same as a plain apostrophe in a
	 * Java string literal.
	 */
	public static final String DRUG_PCPMD_PRSCP_GRANT_ADM_KIHO_MNT_ERR	= "약국 처방조제분 \'처방전발급기관기호\' 기재착오";

	public static final String PRSCP_GRANT_ADM_KIHO_MTRN_DIAG_ADM_CMDC_DRUG = "처방전발급기관이 조산원, 보건진료소, 한방(의원), 약국인 경우";

	public static final String PVA_PAT_ALIENATION_SPART_BR_AMT_DMD_ERR	= "보훈국비환자,소외계층무료진료 본인일부부담금 청구 오류";

	/**
	 * The $ character is legal in a Java identifier. Any code that refers to this constant must
	 * spell the name exactly as it stands.
	 */
	public static final String PVA_PAT_ALIENATION_SPART_BR_AMT$PVA_SBRDN_AMT_DMD_ERR = "보훈국비환자,소외계층무료진료 본인일부부담금 또는 보훈 본인일부부담금 청구 오류";

	public static final String DRUG_PCPMD_USE_DT_MNT_ERR				= "약국 처방조제분 \'처방전 사용기간\' 기재착오";

	public static final String PVA_PAT_30DC_20020727_BEFOR_DMD			= "보훈 감면환자(30%) 2002.7.27일 이전 조제분 청구";

	public static final String CNR_BRN_RARE_INTRT_DISE_MT014_NOT_MET_OR_MET_ERR = "중증 및 희귀난치성질환 산정특례대상자 등록번호 누락 및 기재착오";

	public static final String CNR_BRN_RARE_INTRT_DISE_MT014_NOT_MET_ERR = "중증 및 희귀난치성질환 산정특례대상자 등록번호 기재누락";


}
