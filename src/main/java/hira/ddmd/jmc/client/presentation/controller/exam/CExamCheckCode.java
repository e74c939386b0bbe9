package hira.ddmd.jmc.client.presentation.controller.exam;

/**
 * 점검 단계 확인
 */
public class CExamCheckCode {

	// ///////////////////
	// 심사 신청서 일반사항
	// ///////////////////
	static final int DMD_NO                           = 1; // 청구번호
	/**
	 * These package-private int constants are compile-time constants, so classes in this package
	 * copy their values in when compiled. Changing a number here takes effect elsewhere only after
	 * those classes are recompiled as well.
	 */
	static final int DRG_DMD_NO                       = 2; // 청구번호
	static final int YOYANG_KIHO                      = 3; // 요양기관기호
	static final int DIAG_FOM                         = 4; // 진료형태
	static final int DIAG_YEAR_MONTH                  = 5; // 진료년월
	static final int CNT                              = 6; // 건수
	static final int RPET_AMT                         = 7; // 재신청액
	static final int SPART_BR_AMT                     = 8; // 본인일부부담금
	static final int SBRD_MX_AMT_EC_AMT               = 9; // 보험자부담상한액과 대상액
	static final int DMD_AMT                          = 10; // 청구액		
	static final int DF_GRD_DIAG_DT_CNT               = 11; // 1인당산정진료일수
	static final int DF_GRD_DR_CNT                    = 12; // 1인당 의사 수
	static final int DF_GRD_IDX                       = 13; // 1인당진찰지수
	static final int DF_GRD_DMD_AMT                   = 14; // 1인당청구액
	static final int DMD_DATE                         = 15; // 청구일자	
	static final int DMD_PRSN_NM                      = 16; // 청구인성명
	static final int WRT_PRSN                         = 17; // 작성자
	static final int WRT_PRSN_YYMMDD                  = 18; // 작성자 작성일 
	static final int EXM_ADMT_NO                      = 19; // 심사반 접수번호
	static final int SUB_DMD_GRP                      = 20; // 대본서류	
	/**
	 * Numbering resumes at 22 after 20; 21 is skipped.
	 */
	static final int OFC_KIHO                         = 22; // 대본서류	
	static final int DMD_TP_RCV_NO                    = 23; // 대본서류	
	/**
	 * Numbering resumes at 25 after 23; 24 is skipped.
	 */
	static final int DMD_TP_RS_CD                     = 25; // 대본서류	
	static final int DMD_TP_FST_IPAT_FR_DT            = 26; // 대본서류	
	static final int ISUD_NM                          = 27; // 대본서류	
	static final int DC_NO                            = 28; // 대본서류	
	static final int PAT_NM                           = 29; // 대본서류	
	static final int PAT_JNO                          = 30; // 대본서류	
	static final int YPAY_DD_CNT                      = 31; // 대본서류	
	static final int IPAT_DD_CNT                      = 32; // 대본서류	
	static final int HNDPME_AMT                       = 33; // 대본서류	
	static final int SB_AMT                           = 34; // 대본서류	

	/**
	 * This one constant covers both the sick_div_kiho and sick_div_tp_kiho columns, as its comment
	 * says. A check that receives it cannot tell from the number which column the value came from.
	 */
	static final int SICK_DIV_KIHO                    = 35; // 대본서류 sick_div_kiho 또는 sick_div_tp_kiho

	static final int THIS_MM_RECU_FR_DT               = 36; // 대본서류	
	// ///////////////////
	// 심사 신청서 상세사항 ※visit_day
	// ///////////////////
	static final int LINE_NO                          = 37; // 라인번호
	/**
	 * The section comment tags visit_day, but this value still continues the same numbering as the
	 * general section rather than starting a new range.
	 */
	static final int CODE                     		  = 38; // 처방내역
	static final int UNIT_PRC                         = 39; // 약품가
	static final int DD_MDQTY_OR_EXEC_FQ              = 40; // 1회투여량 또는 실시빈도
	static final int TOT_MDQTY_OR_EXEC_FQ             = 41; // 총투여량 또는 총실시빈도
	static final int AMT                              = 42; // 금액
	static final int CHG_DT                           = 43; // 변경일자	
	/**
	 * The trailing note marks this field as belonging to visit_dt_cnt, while the neighbouring
	 * detail fields belong to visit_day.
	 */
	static final int SPEC_DESC_TP                     = 44; // 상병내역 ※visit_dt_cnt
	static final int SPEC_DESC                        = 45; // 상병내역
	static final int MOK_NO                           = 46; // 목번호	

	/**
	 * From here the values switch back to visit_day fields. The numbering does not restart.
	 */
	static final int YOYANG_ADM                       = 47; // 종합 ※visit_day
	static final int DIAG_CNT                         = 48; // 통계 산정건수
	static final int MDC_DT_CNT                       = 49; // 투약일수
	static final int PHYS_TRET_DT_CNT                 = 50; // 물리치료일수
	static final int MAT_DRUG_AMT                     = 51; // 치료재료대등
	/**
	 * 52 is never assigned; numbering jumps from 51 to 53.
	 */
	static final int DT_FOR_TP_RUP                    = 53; // 날짜검증코드(HIS -> billing)
	static final int DT_FOR_TP_LUP                    = 54; // 날짜검증코드(HIS -> billing)
	static final int DT_FOR_TP_RLW                    = 55; // 날짜검증코드(HIS -> billing)
	static final int DT_FOR_TP_LLW                    = 56; // 날짜검증코드(HIS -> billing)
	static final int DD_MDQTY_MDC_CNT                 = 57; // 1일투여량 약품수
	static final int TOT_MDQTY_MDC_CNT                = 58; // 총투여량 약품수
	static final int ONCE_MDQTY                       = 59; // 1회투여량
	static final int DD_MDC_CNT                       = 60; // 1일투약량
	static final int TOT_MDC_DT_CNT                   = 61; // 총투약일수
	static final int PRSC_DT_CNT                      = 62; // 처방기준금액 계산에 준할 진료일수
	static final int YO_DT_CNT                        = 63; // 요양일수
	static final int PRSCP_GRANT_NO                   = 64; // 처방전교부번호
	static final int DRG_NO                           = 65; // 약품식별기호(심결에 의한 약제코드)
	// ---- 의료급여
	static final int ACT_TAMT                         = 66; // 실부담총금액
	static final int HNDRD_HNDRD_SPART_TAMT           = 67; // 100/100본인부담총금액
	static final int NPAY_TAMT                        = 68; // 비급여총금액
	static final int DIAG_TAMT                        = 69; // 진료비총액
	/**
	 * As on SPEC_DESC_TP, the note ties this value to visit_dt_cnt.
	 */
	static final int PVA_DMD_AMT                      = 70; // 보훈청구액 ※visit_dt_cnt
	// ---- 산재보험공용---
	static final int IMPT_DIAG_DIV_KIHO               = 71; // 산정특례구분기호
	static final int RECU_FR_DT                       = 72; // 재활시작일자
	static final int ETC_DIAG_DIV_KIHO                = 73; // 기타산정구분기호
	static final int MIADM_KIHO                       = 74; // 진단기호 
	// ---- 국가보훈처 공용----
	static final int THIS_MM_DIAG_FR_DT               = 75; // 당월진찰진료시작일자
	static final int THIS_MM_MIAD_DT_CNT              = 76; // 당월해붙은 진료일수 ※종합DM진료비산정내역
	static final int VST_DT_CNT                       = 77; // 내원일수
	static final int PRCTP                            = 78; // 검사코드
	// ---- 중복점검 ----
	static final int PRSC_GADM_KIHO                   = 79; // 처방조제기관기호	
	static final int CPMD_MDC_DT                      = 80; // 투약일수
	static final int USE_DT_CNT                       = 81; // 일/회수
	/**
	 * This field is separate from PRSCP_GRANT_NO (64) even though both comments name the same
	 * item. It is the one used in the duplicate check section.
	 */
	static final int PRSCP_GRNT_NO_DUPLICATE          = 82; // 처방전교부번호
	static final int IPAT_OR_TVST_DT_CNT              = 83; // 입원 또는 내원일수
	static final int INDEM                            = 84;
	static final int DRG_MDFEE                        = 85;
	static final int NDRG_YPAY_TAMT                   = 86; // 비급여총금액※명세서
	static final int DIAG_TP                          = 87; // 진료구분코드
	// ITM
	static final int ITM_TP_NO                        = 88; // 항목타입일련번호
	static final int PHCO_NM                          = 89; // 제조회사명
	static final int RPT_ITM_CD                       = 90; // 보고항목코드
	static final int ITM_NM                           = 91; // 항목명
	static final int NORM                             = 92; // 규격
	static final int UNIT                             = 93; // 단위
	static final int BUY_ADM_FIRM_REG_NO              = 94; // 구입기관사업자등록번호
	static final int BUY_ADM_TR_NM                    = 95; // 구입기관거래처명
	static final int BUY_DATE                         = 96; // 구입일자
	static final int CRRT_DT                          = 97; // 해당월
	static final int BUY_QTY                          = 98; // 구입량
	static final int BUY_UN_PRC                       = 99; // 구입단가
	/**
	 * From here the alignment changes to "= 100;//". The value still follows on from 99.
	 */
	static final int BUY_TAMT                         = 100;// 구입총액
	// GAUZ
	static final int ITM_TP_LNK_NO                    = 101;// 항목타입링크일련번호
	/**
	 * The GAUZ section reuses BUY_* and ITM_* from the ITM section above. It adds only these two
	 * numbers.
	 */
	static final int WGT_AV_PRC                       = 102;// 가중평균가
	// BDAY
	// PVA_CT_MRI_PET
	static final int CHRG_PAT_NM                      = 103;// 대본/명세서 공용
	static final int BUY_PRC                          = 104;// 구입가
	static final int ONCE_UN_PRC                      = 105;// 1회단가
	
	// USE_DRG_INFO
	static final int USE_DATE                         = 106; // 사용일자

	// MDS_CD_NO
	static final int CPMF_RPT_TCNT                    = 107; // 본문보고건수
	/**
	 * The MDS_CD_NO group's report count is CPMF_RPT_TCNT. BUY_RPT_TCNT (144), a separate value,
	 * carries the same comment.
	 */
	static final int SDGG_OFC_RPT_MNT_DT              = 108; // 보건소보고월
	static final int DMD_PRC                          = 109; // 청구단가
	static final int PAY_ADOP_DT                      = 110; // 급여인정일자

	// USE_MDS_DTL
	static final int USE_MDS_CD                       = 111; //사용재료코드
	static final int USE_MDS_NM                       = 112; //사용재료명
	static final int USE_MDS_NOM                      = 113; //사용재료규격
	static final int USE_MDS_UN                       = 114; //사용재료단위
	static final int UN_PR_RPC                        = 115; //단가또는대체코드
	static final int USE_MDS_QTY                      = 116; //사용재료수량
	static final int USE_MDS_QTY_PER_UN               = 117; //단위별사용재료수량
	static final int QTY_PER_PRC                      = 118; //수량대비급여가

	// RPT_DTL_INFO 
	static final int BRN_DATA_TCNT                    = 119; // 본문항목총건수
	static final int NTC_NO                           = 120; // 모자보건법에 의한 신고번호	

	//ASM_CHK //	BLDR_DPLG

	static final int RPT_FILE_APL_NO                  = 121; // 신청일련번호
	/**
	 * BRN_DATA_CNT (122) and BRN_DATA_TCNT (119) are distinct values, even though their comments
	 * describe similar counts.
	 */
	static final int BRN_DATA_CNT                     = 122; // 본문전체 항목 건수
	static final int SUPL_DATA_FILE_NM                = 123; // 제출서류파일명
	static final int SMIT_NO                          = 124; // 부본번호
	static final int SMIT_SEQ_NO                      = 125; // 부본일련번호

	// RPT_ROUSER_INFO
	static final int TCNT                             = 126; // 보고건수
	/**
	 * TCNT here is the overall report count of the RPT_ROUSER_INFO group. The check DFF_TCNT (543)
	 * is named after it.
	 */
	static final int RCV_NO                           = 127; // 접수번호
	static final int FILE_NAME                        = 128; // 파일명

	// BED_STAT_CH
	static final int TRT_ADM_KIHO                     = 129; // 치료기관기호
	/**
	 * RADM_KIHO has the same comment as YOYANG_KIHO (3) but is a different number. The two are not
	 * interchangeable.
	 */
	static final int RADM_KIHO                        = 130; // 요양기관기호

	// NTC_CUR_INFO
	static final int NTC_PS_NM                        = 131; // 신고인성명
	static final int WRT_PS_JUMIN_REG_NO              = 132; // 작성자주민등록번호

	// CORM_SKN_PRBM - 욕창이 반복되는 욕창이환기의 등록관리가 실제 존재하는지를 체크
	static final int NTC_TCNT                         = 133; // 욕창신고건수

	// MAID_DIAG_INFO
	static final int SEQ_NO                           = 134; // 일련번호
	/**
	 * SEQ_NO here is a field value. The check SEQ_NO_ORDER (546) has a similar name but a separate
	 * number.
	 */
	static final int EXM_REQ_DT                       = 135; // 의뢰일자
	static final int RSLT_NTC_DT                      = 136; // 결과통보일자

	// VST_DT_INFO
	static final int ONE_DAY_EXEC_CNT                 = 137; // 1일실시횟수
	static final int TOT_EXEC_DT_CNT                  = 138; // 총실시일수
	static final int IPAT_DT                          = 139; // 입원일자
	static final int WRITE_DT                         = 140; // 작성일자
	static final int APL_NO                           = 141; // 신청번호
	static final int CFR_PS_NM                        = 142; // 작성자성명

	/**
	 * APL_YYMM_QT and BUY_RPT_TCNT follow the VST_DT_INFO group without a header of their own.
	 */
	static final int APL_YYMM_QT                      = 143; // 신청년월
	static final int BUY_RPT_TCNT                     = 144; // 본문보고건수

	// SPEC_DGM_DF_AMT - 환자특정문신
	static final int DGM_MX_DF_AMT                    = 145; // 특정문신물질최대사용용량
	/**
	 * The field ends in _TAMT. The related checks are named DGM_MX_DF_TAMT_*, and
	 * DGM_MX_DF_TAMT_COMP_ERR (566) compares against DGM_MX_DF_AMT, going by its comment.
	 */
	static final int DGM_MX_DF_AMT_TAMT               = 146; // 특정문신물질최대사용용량총액

	// HINSU_YPAY_PRC_AMT_VOETST 
	static final int HINSU_HNDRD_HNDRD_SPART_TAMT     = 147; // 100/100본인일부부담총액

	// PVA_YADM_DAY_ETC_AMT
	static final int PVA_SPART_BR_AMT                 = 148; //보훈본인부담금

	// =============================================================================================================================
	//
	// 상병내역
	static final int DIAG_DATE_GREATER_THEN_TODAY               = 501;  // 1.2.1.1 오늘보다 큰 진료개시일자
	static final int DMD_DATE_GREATER_THEN_TODAY                = 502;  // 1.2.1.2 오늘보다 큰 청구일자
	static final int DIAG_DATE_EQUAL_TODAY                      = 503;  // 1.2.1.3 오늘인 진료개시일자
	static final int DIAG_DATE_GREATER_THEN_DMD_DATE            = 504;  // 1.2.1.4 청구일자보다 큰 진료개시일자
	static final int DMD_YOYANG_TAMT_LESS_THEN_SPART_BR_AMT     = 505;  // 1.2.1.5 보험자부담상한액과 대상액의 보험자부담상한액보다 진료비총합이 작음
	static final int DMD_YOYANG_TAMT_LESS_THEN_DMD_AMT          = 506;  // 1.2.1.6 보험자부담상한액과 대상액의 대상액 청구액보다 진료비총합이 작음
	static final int DMD_NO_LINK                                = 507;  // 1.2.1.7 visit_day와 visit_dt_cnt간 연결이 잘못됨
	static final int SPEC_NO_ORDER                              = 508;  // 1.2.1.8 visit_dt_cnt의 seq_no가 순서대로 부여되지 않음
	static final int IPAT_DT_CNT_GREATER_THEN_YOYANG_PAY_CNT    = 509;  // 1.2.1.9 입원일수가 요양일수보다 커서는 안됨
	/**
	 * Codes 501 to 509 carry labels 1.2.1.x and 510 to 513 carry labels 1.2.2.x. The int values
	 * run on without gaps across that label boundary.
	 */
	static final int VST_DT_AND_VST_DT_CNT                      = 510;  // 1.2.2.1 내원일수와 visit_dt_cnt의 일수가 다름
	static final int DMD_CNT_AND_SPEC_CNT                       = 511;  // 1.2.2.2 청구내역건수와 상병내역 상병기호 건수가 다름
	static final int DMD_CNT_AND_SPEC_LAST_NO                   = 512;  // 1.2.2.3 청구내역건수와 상병내역 연결순번 최대seq_no가 다름
	static final int DMD_NO_DUPLICATE                           = 513;  // 1.2.2.4 중복된 치료내역일련번호가 존재함
	/**
	 * 514 to 522 carry 1.3.3.x labels, 523 and 524 carry 1.4.4.x labels, and 525 to 527 carry
	 * 1.5.5.x labels. From 528 the comments no longer give a dotted label.
	 */
	static final int YOYANG_TAMT_10WON                          = 514;  // 1.3.3.1 진료비의 1단위와 100단위가 10원이 아님
	static final int DIAG_TAMT_10WON                            = 515;  // 1.3.3.2 (진료비총액 + 본인일부부담총액 + 본인부담보상금총액)의 100단위가 10원이 아님
	static final int SB_AMT_AND_HNDPME_AMT_SIMULTANEOUS         = 516;  // 1.3.3.3 산재본인부담금과 의료급여본인부담금이 동시에 표시됨
	static final int YOYANG_TAMT_LESS_THEN_SBRD_MX_AMT_EC_AMT   = 517;  // 1.3.3.4 진료비총액 + 본인일부부담총액 + 본인부담보상금총액이 보험자부담존비 대상액보다 작음
	static final int RARE_ICRB_DS_SPT_AMT                       = 518;  // 1.3.3.5 희귀난치성질환자 행위별산정금 본인부담금이 10원이 아님
	static final int MAID_SEC_HNDP_ME_AMT                       = 519;  // 1.3.3.6 의료급여 2종 본인부담금이 상기 본인부담구분에 없음
	static final int HLS_MAID_CL_SPART_BR_AMT                   = 520;  // 1.3.3.7 의료급여 본인부담구분이 6인데 본인부담금이 0보다 큼
	static final int MAID_CL_TP_SEC_CL_SB_AMT                   = 521;  // 1.3.3.8 의료급여2종 본인부담구분이 1,3,5가 아닌데 산재본인부담금이 존재함
	static final int NOT_MAID_CL_SEC_CL_SB_AMT                  = 522;  // 1.3.3.9 본인부담구분이 의료급여2종(1,3,5)이 아닌데 의료급여 2종 본인부담금이 존재함
	static final int SICK_DIV_TP_NOT_MSICK_OR_DUPLICATE         = 523;  // 1.4.4.1 산정특례구분기호가 상병기호로 비급여상병기호거나 타진료과목에서 중복됨
	static final int LINE_NO_ORDER                              = 524;  // 1.4.4.2 상세내역 순번이 순서대로 부여되지 않음	
	static final int DMD_DIAG_TP_AND_SPEC_FORM                  = 525;  // 1.5.5.1 외래, 입원, 만성여부가 다름
	static final int DMD_DIAG_DATE_AND_SPEC_YOYANG_DATE         = 526;  // 1.5.5.2 개시일자 요양일자가 다름
	static final int DMD_DIAG_DATE_AND_SPEC_CPMD_DATE           = 527;  // 1.5.5.3 개시일자 투약일자가 다름
	static final int MOK_NO_ERR                                 = 528;  // 목번호 오류
	static final int DMD_FLAG_AND_SPEC_FLAG                     = 529;  // 대본 분석 후 오류수정된 부분 명세서에 대입
	static final int DFF_VST_DT_CNT_AND_YPAY_DT_CNT             = 530;  // 키노우본 -->   대본발생 : 내원일수와 visit_dt_cnt의 일수가 다름
	static final int DFF_VIST_CNT_AND_PHYS_TRET_DT_CNT          = 531;  // 키노우본 -->   대본발생 : 물리치료일수와 visit_dt_cnt의 일수가 다름
	static final int DFF_MDC_DT_CNT_AND_YPAY_DT_CNT             = 532;  // 키노우본 -->   대본발생 : 투약일수와 visit_dt_cnt의 일수가 다름
	static final int DFF_DMD_DIAG_YYMM_AND_SPEC_PRSCP_GRANT_YYMM= 533;  // 키노우본 -->diag_ym과 prscp_grant_ym이 다른 경우 대본수동
	static final int DRG_IPAT_CNT_OVER                          = 534;  // 성분입원 처치료가 과다할 경우 또는 10일 초과한경우 오류 --> 오류
	static final int IPAT_DT_CNT_GREATER_THEN_MAID_DT_CNT       = 535;  // 입원일수가 의료급여일수보다 큼
	/**
	 * 536 is never assigned; numbering jumps from 535 to 537.
	 */
	static final int DFF_PRSCP_GRNT_YYMM_AND_DIAG_FR_YYMM       = 537;  // 키노우본 -->prscp_grant_ym과 diag_fr_ym이 다른 경우 명세서보고
	static final int DFF_BUY_RPT_TCNT                           = 538;  // 키노우본 -->의료기기구입일때 본문보고건수오류
	static final int APL_NO_DUPLICATE                           = 539;  // 키노우본 -->의료기기구입일때 중복오류
	static final int DFF_CPMF_RPT_TCNT                          = 540;  // 키노우본 -->본문보고건수 오류(대본수동)
	static final int SMIT_NO_DUPLICATE                          = 541;  // 키노우본 -->부본번호 중복오류 대본수동
	static final int SMIT_SEQ_NO_ORDER                          = 542;  // 키노우본 -->부본일련번호 순번오류
	static final int DFF_TCNT                                   = 543;  // 키노우본 -->전체 전송 건수 오류
	static final int NTC_NO_DUPLICATE                           = 544;  // 키노우본 -->신고번호 중복오류 명세서 -->대본변환
	static final int DFF_NTC_TCNT                               = 545;  // 키노우본 -->제출된 신고서 수
	static final int SEQ_NO_ORDER                               = 546;  // 키노우본 -->일련번호 순번오류 명세서 -->대본변환	
	static final int DFF_BRN_DATA_TCNT                          = 547;  // 키노우본 --> 본문항목 총건수오류
	static final int TAMT_NOT_EQUAL                             = 548;  // 키노우본 --> 총액과 상세내역과 기본상세내역의 통계액 이 다름 -->강제요양
	static final int OCUR_UN_TP_DAIG_DESC                       = 549;  // 수가단위중에 간호2+2종이 향후 오류발생 가능성 있어 발생처리함
	static final int OCUR_UN_TP_CPMD_DESC                       = 550;  // 수가단위중에 간호2+2종이 향후 오류발생 가능성 있어 발생처리함
	static final int OCUR_UN_TP_PRSC_DESC_GRANT_NO              = 551;  // 급여구분 오기입인 것 오류처리 및 수가단위 오기입경우 간호료등 설명 발생시킨.
	static final int OCUR_UN_TP_PRSC_DESC_LINE_NO               = 552;  // 약제고시와 비교하져 실제 코드값이 없음도 오류처리
	static final int OCUR_UN_TP_SPACE_COLUMN                    = 553;  // 상병기호 급여구분별 공간값을 입력하지 않음
	static final int SPEC_NO_LINK_SICK_DESC_ERR                 = 554;  // 상병기호에 대한 연결순번 잘못기입.	
	static final int SPEC_NO_LINK_DIAG_DESC_ERR                 = 555;  // 수가에 대한 상병기호 연결순번 잘못기입 발생시킴
	static final int SPEC_NO_LINK_DRG_DIAG_DESC_ERR             = 556;  // 본인부당률산정내역에 대한 상병기호 연결순번 잘못기입 발생
	static final int SPEC_NO_LINK_PRSCP_GRNT_DESC_ERR           = 557;  // 처방전 세부내역에 대한 상병기호 연결순번 잘못기입 발생
	static final int SPEC_NO_LINK_SPC_DESC_ERR                  = 558;  // 검사료등에 대한 상병기호 연결순번 잘못기입 발생	
	static final int YPAY_TAMT_LESS_THEN_SPC_CT_TAMT            = 559;  // 요양급여의 진료비총액이 CT금액,MRI금액,PET금액,치료재료대금액 보다 작을 경우 발생
	static final int YPAY_TAMT_LESS_THEN_SPC_MRI_TAMT           = 560;  // 요양급여의 진료비총액이 MRI금액보다 작을 경우 발생
	static final int YPAY_TAMT_LESS_THEN_SPC_PET_TAMT           = 561;  // 요양급여의 진료비총액이 PET금액보다 작을 경우 발생
	static final int NOT_EQUAL_DMD_DIAG_FOM_AND_SPEC_FOM_NO     = 562;  // 대본 구분과 상세내역 구분 다른경우
	static final int NOT_EQUAL_DMD_TP                           = 563;  // 대본의 치료구분과 상세내역 치료구분과 비교하여 다른 경우 오류 처리
	static final int DGM_MX_DF_TAMT_GREATER_THEN_PAT_TRAMT      = 564;  // 특정문신물질 총액이 환자부담총액보다 클경우 오류 처리
	static final int DGM_MX_DF_TAMT_OCUR_IMPL_DIAG              = 565;  // 특정문신 물질 총액 발생 3건이상인 경우 경고 처리(강제요양)
	static final int DGM_MX_DF_TAMT_COMP_ERR                    = 566;  // 특정문신 물질 총액과 DGM_MX_DF_AMT템에 디자인된 20÷가격 비교하여 다른경우 오류처리
	static final int DFF_DGM_MX_DF_TAMT_AND_YPAY_TAMT           = 567;  // 키노우본 --> 대본 특정문신대 진료비총액에 2000원이상인경우 발생
	static final int SME_DGM_MX_DF_TAMT_AND_YPAY_TAMT           = 568;  // 상세내역의 특정문신물질 보험자 100에 2000원이상인경우 발생
	static final int DMD_DGM_MX_DF_TAMT_IN_FREE_DIAG            = 569;  // 정액진료의 경우 spec_dgm_df_amt가 이 전송 아닌경우 오류
	static final int DMD_DGM_MX_DF_AMT_IN_FREE_DIAG             = 570;  // 정액진료의 경우 dgm_mx_df_amt가 이 전송 아닌경우 오류
	static final int DMD_DGM_MX_DF_AMT_IN_V_W_CLAUSE_CD         = 571;  // 구분특례 발생시 dgm_mx_df_amt 발생 오류
	static final int BIRTHDAY_BEFORE_DIAG_DMD                   = 572;  // 생년월일에 따라 내원일수가 맞지 않는경우 오류
	static final int PAT_JNO_INSURER                            = 573;  // 대본 --> 환자인경우 전송번호와 5행4열이 같지 않으면 오류(jumin_reg_no = 5row.4col)
	static final int PAT_JNO_MAID                               = 574;  // 대본 --> 의료급여환자인경우 전송번호와 5행4열이 같지 않으면 오류(jumin_reg_no = 5row.4col)
	static final int OFNJ_ETC_E_F_MNT_ERR                       = 575;  // EF 마취이와의 경우 2009년 04월01일 이후 발생시 오류처리
	static final int BEFORE_20090401_OFNJ_ETC_E_F_MNT_ERR       = 576;  // 이후 년월 기준으로한 EF 마취이찬의 계산의 발생을 3일 이내 발생시 경고처리
	static final int DRUG_PCPMD_GRANT_DT_GREATER_THEN_CPMD_MDC_DT= 577;  // 투약 기간이 처방전 교부 기간보다 큰경우 증강
	static final int NOT_OFNJ_ETC_E_F_PSYDS_INJ_EXA_CD_MNT_ERR  = 578;  // EF구분의 정신과면담약제, 마취/면역약장제 ,약제봉입, 약제선하가 발생될 경우 발생 처리
	static final int HINSU_EXCP_OFNJ_ETC_C_H_MNT_ERR            = 579;  // CH 요양기관 또는 성분명 처방전인 경우 ch v 발생 시켜야 될 비급여 대상 여부 구분. 
	static final int BEFORE_20110101_OFNJ_ETC_G_MNT_ERR         = 580;  // JANGKIJOMERUNG50  이하 발생시 오류.
	static final int BEFORE_20080401_OFNJ_ETC_C_H_MNT_ERR       = 580;  // 2008년 04월01일 이후로 사용안함 20080301이전 ojed, cfkw, mfhg, utcn, apwk, gbwo, btwo발생시는 오류
	static final int VST_DT_MNT_ERR_VIST_DATE_VIT               = 581;  // 행위별 VST자 제한처리 우메에 따라 방문 일자확인construct
	static final int NOT_EQUAL_SPEC_FRVST_DT_RECU_FR_DT         = 582;  // 상병의 시작일과 첫 방문일이 같아야한다. diag_fr_dt = frst_vst_dt
	static final int USE_REVISE_FORM                            = 583;  // 개정된 상병여부표시 기호가있는지 점검
	static final int DRUG_PCPMD_MAID_PVA_RDXN_PAT_TGT_DMD       = 584;  // 감면환자대상 청구
	static final int PVA_HOSP_EXCP_YADM_PVA_PAT_DIAG_DMD        = 585;  // 지정제외기관의 보훈환자 진료비 청구
	static final int BEFORE_200712_PVA_HOSP_PVA_PAT_DIAG_DMD    = 586;  // 2007년12월 31일 이후로 지정제외기관의 보훈환자 사용불가 점검로직 변경
	static final int PVA_HOSP_PVA_PAT_OFNJ_ETC_TP_MNT_ERR       = 587;  // 지정요양기관의 보훈환자 구분 코드 오류
	/**
	 * 588 is never assigned; numbering jumps from 587 to 589.
	 */
	static final int PVA_PAT_DIAG_DIAG_TAMT_RECV_TAMT_OVER_ERR  = 589;  // 보훈환자의 전문의 지정기관 청구건수 초과
	static final int CALC_ECP_TGTP_SBRDN_CHG_BEFOR_AFTER_DIAG_SPEC_NOT_DIV   = 590;  // 보험자부담 상한액변경여부 미점검분 발생
	static final int CMDC_SPC_KIHO_WRITE_ERR                    = 591;  // 의료특례기호를 기재하였으나 산재 본인일부 부담금 혹은 의료급여 본인일부 부담금
	static final int SICK_DIV_TP                                = 592;  // 상병구분이 기재되었으나 산정특례코드가 없는 경우
	static final int SBRDN_TYPE_CODE_WRITE_ERR                  = 593;  // 의료급여환자가 아닌 경우 본인부담구분조건기호가 기재된 경우
	static final int DRUG_PCPMD_PRSCP_GRANT_ADM_KIHO_MNT_ERR    = 594;  // 처방전 교부기관기호가 비정상적인 기관기호임(미등록기관기호임)
	static final int PVA_PAT_ALIENATION_SPART_BR_AMT_DMD_ERR    = 595;  // 해외체류환자를 청구한 경우
	static final int DRUG_PCPMD_USE_DT_MNT_ERR                  = 596;  // 의료급여환자의 초진의 경우 조제일자와 투약일수의 합이 처방전 교부일자를 초과하여서는 안됨
	static final int PVA_PAT_30DC_20020727_BEFOR_DMD            = 596;  // 행려환자에 대해 20020727전에 진료비를 청구한 경우
	static final int CNR_BRN_RARE_INTRT_DISE_MT014_NOT_MET_OR_MET_ERR   = 597;  // 암 본인부담금 산정특례판정결과 기재불량・미기재/암 본인부담금 산정특례판정서상병코드 미기재
	static final int IPAT_ADT_CHG_BEFOR_AFTER_NOT_DIV_DMD_ERR   = 598;  // 건강보험상병기준 변경전후상병코드 미분리청구건/보험자부담 상한액변경 후 미생성
	static final int SUPP_ADM_KIHO_MNT_ERR_OR_NOT_MNT           = 599;  // 본인일부부담금 감면기관기호(관할시군구) 미기재 혹은 기재불량
	static final int SUPP_ADM_KIHO_MNT_ERR_HOWH_CITY_HALL       = 600;  // 본인일부부담금 감면기관기호(주관기관) 기재불량 : 시군구청에서 돈을 모금한 경우 강제요양 오류
	static final int SUPP_ADM_KIHO_MNT_ERR_GV_AREA              = 601;  // 본인일부부담금 감면기관기호(주관기관) 기재불량 : 국가정책 사회보장지구 지역코드가 잘못된 경우
	static final int SYM_DIV_KIHO                               = 602;  // 부담경감신청서 기재사항이 오기입한 경우
	static final int PAV_DMD_AMT_GREATER_THEN_DMD_AMT           = 603;  // 보훈청구액이 청구총액보다 큰경우 발생(상세내역전체합)
	static final int PVA_SPEC_DMD_AMT_GREATER_THEN_DMD_AMT      = 604;  // 보훈청구액이 청구액보다 큰경우 발생(상병별 합)
	static final int SICK_DIV_KIHO_MNT_ERR_OR_NOT_MNT           = 605;  // 본인일부부담금 감면기관기호(국가정책) 미기재 혹은 기재불량
	static final int DMD_CNT_RPE_TAMT_ZERO_ERR                  = 606;  // 일부청구인데 총액이 0인경우-세부기준 2003-24호
	static final int INJ_OUT_PRY_FACTOR_J_MNT_TG_EXCP_DIAG      = 607;  // 주사료발생재료구분 J를 처방대상제외 진단에 수가산정시 은강제요양
	/**
	 * 608 and 609 are never assigned; numbering jumps from 607 to 610.
	 */
	static final int EQUAL_PRSCP_GRANT_NO_PRSC_DESC_LINE_NO_MNT_ERR     = 610;  // 과 상세내역 일련번호가 중복된 경우
	static final int V_W_X_Y_SICK_TYPE_MAIN_SICK_DMD            = 611;  // W/X/Y코드가 발생함에도 불구하고 CX1 미발생하는 경우 강제요양 발생. --> construc 변경
	static final int PVA_PAT_DIAG_DGM_MX_DF_AMT_TAMT            = 612;  // 특정문신대표시 발생하여야하는데 발생하지 아니한 경우 보훈환자 진료계를 청구한 경우 강제요양 발생.
	static final int PSYCHI_DS_EXCP_SICK_DIAG_MAID_PSYDEPT_FAMT_DAMT_DMD   = 613;  // 확인걀과 : 건강보험진단약정병원(mt002)는 PXXE 정신과 비급여 일부허용및 CX, PSA 발생된 경우 --> construct 50건
	static final int DF_GRD_IDX_DMD_AMT_GREATER_THEN_DMD_AMT    = 614;  // 1인당 진찰지수와 1인당 청구액이 청구치료액보다 큰 경우 오류
	static final int SEX_TYPE_DFF_DIAG                          = 615;  // 성별이 일치하지 않는 상병코드 사용
	static final int INJ_OOT_PRY_FACTOR_D_MNT_ERR               = 616;  // 주사료발생재료구분 D 기재 오류
	static final int HCENT_MAID_PSY_DIAG_DMD                    = 617;  // 건강검진 진단코드로 정신과 청구한 경우
	static final int MAID_PYSDEPT_FAMT_X_CLAUSE_ERR             = 618;  // 정신과 구분특례 대본이 아닌경우 발생처리
	static final int MAID_PYSDEPT_FAMT_MDFEE_NOT_MNT_MNT_ERR    = 619;  // 정신과행위지표가 기록되지 않음
	static final int PYSDEPT_DIAG_SPEC_ACTPR_DMD_DESC_ACTPR_TAMT_NOT_ERR    = 620;  // MDC_DT_JANGIPE(std_actpr_tbl) 별도의 행위구분에 정신과약제료 없음
	static final int PYSDEPT_DIAG_SPEC_ACTPR_DMD_DESC_ACTPR_MNT_ERR         = 621;  // MDC_DT_JANGIPE(std_actpr_tbl) 별도의 행위구분에 초재진 유형이 일치하지 않음
	static final int PYSDEPT_DIAG_SPEC_ACTPR_DMD_DESC_ACTPR_MNT2_ERR        = 622;  // MDC_DT_JANGIPE(std_actpr_tbl) 별도의 행위구분 미기입
	static final int PVA_HOSP_SEC_SPEC_FR_SPEC_RCV_NOT_MNT_ERR              = 623;  // 확인결과 : 보훈기관의 SPEC_RCV_NO가 미기재한 경우 --> 강제요양 발생 33000000
	static final int PVA_HOSP_SEC_SPEC_FR_SPEC_SEQ_NO_NOT_MNT_ERR           = 624;  // 확인결과 : 보훈기관의 SPEC_SEQ_NO가 미기재한 경우 --> 강제요양 발생 33000000
	static final int LONG_TIME_YOYANG_INSUP_TYPE_MNT_ERR        = 625;  // 확인결과 : 장기요양보험분이 대상일 경우 insur_tp_no 기재되지 않은 경우 --> 강제요양 발생 33000000
	static final int OFNJ_ETC_E_F_IPAT_SPEC_20090401_NOT_DIV_DMD= 626;  // OFNJ_ETC_E_F_MNT_ERR 강제요양분이 일어난경우 본인일부부담금상한제 대상 세부내역을 청구한 경우 --> 강제요양 발생
	static final int SPEC_RECU_DT_AFTER_DIAG_DMD                = 627;  // 확인결과 : 재활시작일자가 진료개시일 보다 대이거나 같은 경우 --> 강제요양 발생
	static final int MAID_DIAG_CFR_NO_MNT_ERR                   = 628;  // 조사결과 : 6자리 처방전60건 차이자료... 강제요양 기재미비 오류
	static final int PVA_REQ_NASG_PVA_PAT_DIAG_DMD_ERR          = 629;  // 조사결과 : 국가보훈처  확인요청에 의한 VIT자 청구시 비고란에 명기 여부 construct
	static final int NOT_EQUAL_PVA_REQ_DIAG_DMD_INSUP_CL_TP_SPEC_OFNJ_ETC   = 630;  // 에러 : 보훈환자의 경우 재청구와 보훈청구 물품을 같이 청구할수 없음. 세부기준 63번 등 기재제한
	static final int NOT_NAT_FREE_DIAG_ADM_DMD                  = 631;  // 국가보조금 대상이 아닌 기관의 청구
	static final int HOMELESS_SPART_BR_CODE_BUJAE               = 632;  // 무연고 의료급료 등급이 명기되지 않은 경우
	/**
	 * From here the values name assessment items (ASM_TYPE through CHR_NO territory) rather than
	 * claim checks, but they continue the check numbering without starting a new range.
	 */
	static final int ASM_TYPE                                   = 632;  // 수성사성
	static final int BEFORE_HOME                                = 633;  // 가정생활사성;
	static final int EDU_LVL                                    = 634;  // 학력상태
	static final int CTNPH_BPRSU                                = 635;  // 계속약제상태
	static final int RLNTRM_BPRSU                               = 636;  // 관계상태
	static final int COMA_STAT                                  = 637;  // 혼수상태
	static final int DLRM                                       = 638;  // 착란
	static final int STIME_PMEM                                 = 639;  // 단기기억력
	static final int CGNZ_TEC                                   = 640;  // 인지능력
	static final int UDSTDG                                     = 641;  // 판단
	static final int EXPRESS                                    = 642;  // 표현능력
	static final int FANCY                                      = 643;  // 상상
	static final int HLCN                                       = 644;  // 의사소통
	static final int IPTNC_AGRSN                                = 645;  // 공격성
	static final int GLOM_DCRNT                                 = 646;  // 전반적 감소
	static final int UEZS                                       = 647;  // 불안증
	static final int RLMD_EPHR                                  = 648;  // 우울증
	static final int APTY_IDIF                                  = 649;  // 무의욕
	static final int DCTL                                       = 650;  // 퇴축
	static final int HSSV_ISTBY                                 = 651;  // 초조성
	static final int DRGMNT_LCMN_SYMT_OR_REP_ACT                = 652;  // 이상증상또는 이상행동
	static final int SLEP_NGT_ACT                               = 653;  // 수면시 관찰
	static final int APTT_EHBT_CHNG                             = 654;  // 식욕증진 체중증감
	static final int CARE_RSTNC                                 = 655;  // 치료 제한
	static final int WNDR                                       = 656;  // 방황
	/**
	 * The three K_MMSE_* values (execution flag, score, exam date) are consecutive and belong
	 * together.
	 */
	static final int K_MMSE_EXEC_YN                             = 657;  // 사행시 실시 여부
	static final int K_MMSE_PNT                                 = 658;  // 사행시 점수
	static final int K_MMSE_EXM_DT                              = 659;  // 사행시 검사일자
	static final int PTOF                                       = 660;  // 구강위생
	static final int WSUP                                       = 661;  // 식사
	static final int BRSTT                                      = 662;  // 방광통제
	static final int BTHG                                       = 663;  // 목욕하기
	static final int EAT                                        = 664;  // 식사하기
	static final int PHSQ_CHG                                   = 665;  // 체위변경
	static final int SITUP                                      = 666;  // 몸일으키기
	static final int MVST                                       = 667;  // 이동하기
	static final int CORM                                       = 668;  // 대변조절
	static final int UWSRM                                      = 669;  // 용변동작
	static final int BED_STAT                                   = 670;  // 침대 이승차 일상생활동작
	static final int ADL_IPVMT_PSBL                             = 671;  // 일상지 사용여부
	static final int ADL_PFMC_PSBL                              = 672;  // 일상지 수행여부
	static final int ADL_CHNG                                   = 673;  // 3일 이상 조사시 변화동작
	static final int FECES_RGLN                                 = 674;  // 채변 직접측정
	static final int URIN_RGLN                                  = 675;  // 요실금 직접측정
	static final int URNN_PLAN                                  = 676;  // 방광유치도뇨
	static final int BLDR_RTRN_PG                               = 677;  // 방광재훈련프로그램
	static final int RGLY_INMT_CTTN                             = 678;  // 요실금착용 정기적교환
	static final int CTPCTT                                     = 679;  // 통약체중
	static final int PAD_PNTDAP                                 = 680;  // 패드샵분
	static final int ATFL_PUS                                   = 681;  // 인공가성변게
	static final int INS_IDGCTT                                 = 682;  // 섭취 적절성
	static final int DFCN_NOT_ITM                               = 683;  // 지병아님 데이타
	static final int GLCS                                       = 684;  // 비검사
	/**
	 * The GLCS_* values 685 to 690 form one group: two execution flags, two glucose readings and
	 * the HbA1c value with its date.
	 */
	static final int GLCS_EXEC_YN_MONTH                         = 685;  // 당뇨검 실시여부(지난1개월)
	static final int GLCS_EPSM_BLSG                             = 686;  // 당뇨검 식전혈당
	static final int GLCS_ETAF_TWO_HOUR_BLSG                    = 687;  // 당뇨검 식후2시간혈당
	static final int GLCS_EXEC_YN_YEAR                          = 688;  // 당뇨검 실시여부(지난1년)
	static final int GLCS_HBA1C                                 = 689;  // 당뇨검 당화혈색소
	static final int GLCS_HBA1C_EXM_DT                          = 690;  // 당뇨검 당화혈색소 검사일자
	static final int HYTEN                                      = 691;  // 고혈압
	static final int URNY_INFC                                  = 692;  // 요로감염
	static final int PRPR_BLDVE_DS                              = 693;  // 말초혈관질환
	static final int LEGPS                                      = 694;  // 뚱약
	static final int DPLG                                       = 695;  // 우울증
	static final int HMPG                                       = 696;  // 하지마비
	static final int CRPY                                       = 697;  // 뇌혈관질환
	static final int CRBL_BLDVE_DS                              = 698;  // 대뇌혈관질환
	static final int PKS_SICK                                   = 699;  // 파킨스병
	static final int VTBR_INJRY                                 = 700;  // 척추손상
	static final int SRL_MSTN_NRL_HDP                           = 701;  // 알레르기질환
	static final int PRMY_HDP                                   = 702;  // 정신지체및 정신장애
	static final int MSCR                                       = 703;  // 퇴행성관절질환
	static final int HTTN_SICK                                  = 704;  // 고령으로 인한 쇠약질병
	static final int HRDTY_FAMSCN                               = 705;  // 약물알레르기검사결과
	static final int SPNCD_APW_MSCL_REL_SDRM                    = 706;  // 척추근장이완증후군(sdrm)
	static final int APW_BDY                                    = 707;  // 근이영양증or다발성근염or피부근염
	static final int PRGV_ACID_FCPRYS                           = 708;  // 진행성이영양질환또는긴장이상
	static final int ATPC_VRS                                   = 709;  // 대사성질환또는가구달질환
	static final int SACT_NCRT_ECPLY                            = 710;  // 결핵미치료야빈환자
	static final int SICK_NOT_ITM                               = 711;  // 지병아님 데이타(table외)(table외)
	/**
	 * E40 to E46 are named after the codes they stand for. Their comments give the condition each
	 * one covers.
	 */
	static final int E40                                        = 712;  // 쿼시코르
	static final int E41                                        = 713;  // 마라스무스
	static final int E42                                        = 714;  // 콰시코르와마라스무스의혼합상태
	static final int E43                                        = 715;  // 상세불명의중도단백질열량영양실조
	static final int E44                                        = 716;  // 중등도및경도단백질열량영양실조
	static final int E45                                        = 717;  // 열량및단백질영양실조로인한발육지체
	static final int E46                                        = 718;  // 상세불명의단백질열량영양실조
	static final int NTRN_NOT_ITM                               = 719;  // 영양아님 데이타(table외)
	static final int HEAT                                       = 720;  // 기온
	static final int DHYDN                                      = 721;  // 탈수
	static final int EMSS                                       = 722;  // 부종
	static final int BODIN_HMRHG                                = 723;  // 체내출혈
	static final int HTH_PRBM_NOT_ITM                           = 724;  // 건강문제아님 데이타(table외)
	static final int SLPN                                       = 725;  // 욕창
	static final int SRLPN                                      = 726;  // 치주낭
	static final int INPN                                       = 727;  // 한양
	static final int HFRF_30TH_ONCE                             = 728;  // 종아리 위험도(30cm mt004 1회)
	static final int HFRF_BTWN_31TH_180TH                       = 729;  // 종아리 위험도(31~180cm mt004 3회이상)
	static final int TMNL_DS                                    = 730;  // 말기질환(mt004 3번이상)
	static final int SWALLOW                                    = 731;  // 연하곤란
	static final int BWGT_MASR_YN                               = 732;  // 체중 측정여부(지난 1년사이)
	static final int BWGT                                       = 733;  // 체중
	static final int BWGT_MASR_DT                               = 734;  // 체중 측정일자
	static final int BWGT_DCR                                   = 735;  // 체중 감소
	static final int INVIN_NTRN                                 = 736;  // 3개월 이상 경관 영양
	static final int INTF                                       = 737;  // 3개월 이상 경맥 영양
	static final int CLRE                                       = 738;  // 3개월 이상 비경구적 영양
	static final int WTR_QTY                                    = 739;  // 물약아닌경우 물의양
	static final int ONE_STEP_BSORE                             = 740;  // 1단계 욕창발생
	static final int TWO_STEP_BSORE                             = 741;  // 2단계 욕창발생
	static final int THREE_STEP_BSORE                           = 742;  // 3단계 욕창발생
	static final int FOUR_STEP_BSORE                            = 743;  // 4단계 욕창발생
	static final int ONE_STEP_CGSN_ISMA_ULCR                    = 744;  // 1단계인지욕창및피부궤양 
	static final int TWO_STEP_CGSN_ISMA_ULCR                    = 745;  // 2단계인지욕창및피부궤양
	static final int THREE_STEP_CGSN_ISMA_ULCR                  = 746;  // 3단계인지욕창및피부궤양
	static final int FOUR_STEP_CGSN_ISMA_ULCR                   = 747;  // 4단계인지욕창및피부궤양
	static final int BSORE_OCUR_YN                              = 748;  // 이욕창이완기발생(치료항양여부)
	static final int BSORE_OCUR_DT                              = 749;  // 이욕창발생경위 발생일자
	static final int BSORE_PAST_HIST                            = 750;  // 이욕창발생경위 치료이력
	static final int BRN_ABOVE_SEC_DGR                          = 751;  // 2도이상화상
	static final int OPNS_SKN_LSN                               = 752;  // 개방성피부열상
	static final int SKN_LSN_FOT_RGN                            = 753;  // 열상부위 발생부위
	static final int SKN_LSN_FOT_EX_RGN                         = 754;  // 열상부위 기타발생부위
	static final int SOPR_WUND                                  = 755;  // 봉합상처
	static final int INFC_FOT                                   = 756;  // 감염부위
	static final int SKN_PRBM_NOT_ITM                           = 757;  // 피부문제아님 데이타(table외)
	static final int RDC_PRES_TOOL_USE                          = 758;  // 욕창감소압력장비 사용
	static final int SKN_PRBM_DSPL_PHSQ_CHG                     = 759;  // 피부문제경감체위변경(욕창)
	static final int NTRN_SKN_PRBM_WTR_SPLY                     = 760;  // 영양피부문제 수부족
	static final int SKLC_DRSG                                  = 761;  // 피부욕창드레싱
	static final int DRSG_FOT_RGN                               = 762;  // 드레싱 발생부위
	static final int DRSG_FOT_EX_RGN                            = 763;  // 드레싱 기타발생부위
	static final int SKLC_EX_DRSG                               = 764;  // 피부외드레싱
	static final int DRSG_EX_FOT_RGN                            = 765;  // 드레싱 발생부위보기
	static final int DRSG_EX_FOT_EX_RGN                         = 766;  // 드레싱 기타발생부위보기
	static final int TRET_SOPR_WUND                             = 767;  // 봉합상처
	static final int SKN_PRBM_DSPL_NOT_ITM                      = 768;  // 피부문제경감아님 데이타(table외)
	static final int IJCTM_MDC_FQ                               = 769;  // 주사제투여빈도
	static final int VIN_IJCT_MDC                               = 770;  // 정맥북사투약
	static final int URNN_REF_MGMT                              = 771;  // 요로견요관리(뇨도)
	static final int DFCN_REF_MGMT                              = 772;  // 배설협요관(장루)
	static final int NTRN_REF_MGMT                              = 773;  // 영양협요관(경구)
	static final int OG_CURE                                    = 774;  // 산부인과치료
	static final int NBZR_CURE                                  = 775;  // 비뇨과치료
	static final int ABSPN                                      = 776;  // 감염징후
	static final int ORGN_ICST_MGMT                             = 777;  // 호흡기감염관리(산소)
	static final int BLTS                                       = 778;  // 수혈
	static final int ATFL_RPRT                                  = 779;  // 인공항문
	static final int CNTR_VIN_NTRN                              = 780;  // 금기영양아님처방 오류
	static final int SPC_PRS_NOT_ITM                            = 781;  // 특이처방아닌
	static final int SPC_RHBLTN_TRET_EXEC_DDCNT                 = 782;  // 재활치료경우 금주 실시횟수 확인
	/**
	 * SPACE and STRING_ZERO are numbered like the checks but, going by their comments, mark kinds
	 * of input value: blanks to strip, and the literal "0".
	 */
	static final int SPACE                                      = 783;  // 엑셀파일 데이타 && construct에서 변형된 문자 제거
	static final int STRING_ZERO                                = 784;  // 0값 
	static final int HCENT_MAID_CL_SPART_BR_AMT                 = 785;  // 건강검진미실시 개인 본인일부부담금
	/**
	 * From 786 on, most constants carry no comment. Their names follow the same pattern as the
	 * earlier checks, for example the *1 and *2 suffixes that mirror codes 505, 506, 514, 517, 559
	 * to 561, 566 and 603 to 606.
	 */
	static final int SPT_AMT                                    = 786;
	static final int YPAY_TAMT_LESS_THEN_SPC_MAT_TAMT           = 787;
	static final int VST_DT_AND_VST_DT_DAY_DMD_CNT              = 788;
	static final int MAID_DIAG_CFR_NO_MNT_LENGTH_ERR            = 789;
	static final int DRUG_SPEC_DESC_CD_CT002                    = 790;
	static final int T_HNO_MONEY                                = 791;  // T자리수에 p금액이 있는 번호만 발생시킨다.
	static final int T_HNO_DATE                                 = 792;  // t자리수에 날짜가 있는 번호만 발생시킨다.
	static final int CNR_BRN_RARE_INTRT_DISE_M005_MT014_NOT_MET_ERR  = 793;  // 특정기호 m005 발생시 상호연결 mt014 발생시 skip,2종의료급에 암 K제거
	static final int CNR_BRN_RARE_INTRT_DISE_MT014_LENGTH_15_MET_ERR  = 794;  // 판정서 15자리인경우 mt014 2동의료대상암만 발생
	static final int CNR_BRN_RARE_INTRT_DISE_MT014_TYPE_MET_ERR  = 795;  // 판정서 발생 문자열 tp_no=1인경우 상병정보확인
	static final int CNR_BRN_RARE_INTRT_DISE_MT014_TYPE_MET_ERR_WITH_01  = 796;  // 판정서 발생 문자열 tp_no=1인경우 상병정보 01만 발생
	static final int CNR_BRN_RARE_INTRT_DISE_MT014_TYPE_MET_ERR_WITH_05  = 797;  // 판정서 발생 문자열 tp_no=5인경우 상병정보 01만 발생
	static final int CNR_BRN_RARE_INTRT_DISE_MT014_TYPE_MET_ERR_WITH_09  = 798;  // 판정서 발생 문자열 tp_no=9인경우 상병정보 01만 발생
	static final int CNR_BRN_RARE_INTRT_DISE_MT014_LENGTH_10_MET_ERR  = 799;  // 판정서 긴열경우 mt014 tp_no 1자리인데 오류 
	static final int SBRDN_MX_AMT_MNT_ERR                       = 800;  //특정기호보험자 부담상한액
	static final int DESC_TP_SEQ_ERR                            = 801;  //상세내역 순서
	static final int DGM_MX_DF_TAMT_THEN_ZERO                   = 802;  //특정문신진료비가 '0'인경우 자동추출부분
	static final int DIFADD_DGM_MX_DF_TAMT_THEN_ZERO = 803;  //angio 기준이 없는 환자에 대한 미생성 점검
	static final int SPC_DESC_BUJAE_ERR = 804;  //상병기호 맞지 않는 항목
	/**
	 * 805 is never assigned; numbering jumps from 804 to 806.
	 */
	static final int DATE_DMD_AND_VST_DT_CNT_OVER = 806;  //내원일자보다 visit dt cnt의 월이 1개월 이상 작을경우 오류
	static final int DATE_SPEC_INTEG_MADE_AND_SPEC = 807;  //visit(앞자리6개)보다 상병에 진료비가 입력된 항목이 존재하는 경우
	static final int ALIENATION_MAID_SERVICE_SPT_AMT_DRUG_GRANT_DMD = 808;  //의료급여가 해외일 경우 서비스비 청구 불가, 세부기준 136번
	static final int DRUG_FREE_DIAG_MAID_SERVICE_BEFORE_GRANT_DMD = 809;  //지특에 의한 약제 의료급여 선청구시(의료비지원금신청서 미제출)
	/**
	 * 810 to 812 are never assigned; numbering jumps from 809 to 813.
	 */
	static final int SBRDN_MX_AMT_ETC_AMT_THEN_SPART_AMT_OVER_ERR = 813;  //기타대성액보다 본인부담금이 큰경우 정액오류로 처리
	static final int NOT_EQUAL_DMD_UN_TP_AND_VISIT_DAY_WEK_TYPE = 814;  //대본의 급여구분과 상세내역 급여구분이 다른경우 건수일자를 일/일/회/주 형태로 진료비 변경 시 처방 · 조제전산료가 메렇게 기재됨 (정신과)
	static final int DRUG_PCPMD_CPMD_MDC_DT_THEN_USE_DT_ERR = 815;  //처방 및 조제기관별 약제비 비교(파레토 그래프) 약국분인 경우 급여여부가 (Y)인 경우 사용일수 합 <=/ 조제일수 합  체크
	static final int RESIN_DENTR_NPAY_DMD_ERR = 816;  //MT013 등록 비 급여 상병 청구 체크 로직
	static final int RESIN_DENTR_RECU_FR_DT_BEFORE_DMD_ERR = 817;  //MT013 레진신고일자 전에 청구 오류 로직
	static final int RESIN_DENTR_OTHER_DIAG_DESC_SAME_TIME_DMD_ERR = 818;  //MT013 레진건당 타 수가와 동시산정 오류 로직
	static final int RESIN_DENTR_REGIST_NM_BUJAE_ERR = 819;  //MT013 등록자명 불량 체크 로직
	static final int DRUG_GRANT_SYMPT_GRP_SYM_MNT_ERR = 820;  //처방 전 신코드 적용 db 처리 로직
	static final int DRUG_GRANT_SYMPT_SYM_MNT_ERR = 821;  //처방 전 신 코드 적용 db 처리 로직
	static final int YPAY_TAMT2_10WON = 822;
	static final int PVA_PAT_DIAG_DIAG_TAMT_RECV_TAMT1_OVER_ERR = 823;
	static final int PVA_PAT_DIAG_YPAY_TAMT2_RECV_TAMT1_OVER_ERR = 824;
	static final int SBRDN_MX_AMT_ETC_AMT_THEN_SPART_AMT_OVER_ERR2 = 825;
	/**
	 * DMD_YOYANG_TAMT1_* (826, 827) pair with DMD_YOYANG_TAMT_* (505, 506) in name and are
	 * separate numbers.
	 */
	static final int DMD_YOYANG_TAMT1_LESS_THEN_SPART_BR_AMT = 826;
	static final int DMD_YOYANG_TAMT1_LESS_THEN_DMD_AMT = 827;
	static final int YOYANG_TAMT1_10WON = 828;
	static final int YOYANG_TAMT1_LESS_THEN_SBRD_MX_AMT_EC_AMT = 829;
	static final int YPAY_TAMT1_LESS_THEN_SPC_MAT_TAMT = 830;
	static final int PVA_SPEC_DMD_AMT_GREATER_THEN_DMD_AMT2 = 831;
	static final int DMD_CNT_RPE_TAMT1_ZERO_ERR = 832;
	static final int DGM_MX_DF_TAMT1_COMP_ERR = 833;
	static final int YPAY_TAMT1_LESS_THEN_SPC_CT_TAMT = 834;
	static final int YPAY_TAMT1_LESS_THEN_SPC_MRI_TAMT = 835;
	static final int YPAY_TAMT1_LESS_THEN_SPC_PET_TAMT = 836;
	static final int DFF_DGM_MX_DF_TAMT_AND_YPAY_TAMT1 = 837;
	static final int SME_DGM_MX_DF_TAMT_AND_YPAY_TAMT1 = 838;
	static final int DENTR_PROSTHESIS_NPAY_DMD_ERR = 839;
	static final int DENTR_PROSTHESIS_RECU_FR_DT_BEFORE_DMD_ERR = 840;
	static final int DENTR_PROSTHESIS_OTHER_DIAG_DESC_SAME_TIME_DMD_ERR = 841;
	/**
	 * The '$' in this name is a legal Java identifier character. It is kept as written, so every
	 * reference must spell it exactly the same way.
	 */
	static final int PVA_PAT_ALIENATION_SPART_BR_AMT$PVA_SBRDN_AMT_DMD_ERR = 842;
	static final int PVA_PAT_PCPMD_PRSCP_GRANT_ADM_PVA_REQ_NASG_ERR = 843;
	static final int MAID_DIAG_CFR_NO_SIX_INDEX_NUM_WRITE_ERR = 844;
	static final int PVA_HOSP_RV_REQ = 845;
	static final int DRUG_PCPMD_PVA_REQ_DIAG_INSUP_CL_TP_OFNJ_ETC_TP_WRITE_ERR = 846;
	static final int DIAG_RSLT_NOT_MNT = 847;
	static final int DIAG_RSLT_MNT_ERR = 848;
	static final int MAID_PYSDEPT_DIAG_TAMT_10WON = 849;
	static final int TRAMT_PAT_TRAMT_COMP_ERR = 850;
	static final int TRAMT1_PAT_TRAMT_COMP_ERR = 851;
	static final int LCS_CL_AND_LCS_NO_NOT_MNT_ERR = 852;
	/**
	 * This is the last check code. The next block starts at 900.
	 */
	static final int LCS_NO_3BYTE_MIN_LEN_NOT_ERR = 853;
	
	/**
	 * 900 to 903 are their own block of claim header values, separate from the form fields below
	 * 501.
	 */
	static final int INSR_CL_TP                            =   900;    //건강보험 관리 코드
	static final int DMD_TP                                =   901;    //청구유형
	static final int PAT_TOT_AMT                           =   902;    //환자부담총액
	static final int INSURER_COP_CD                        =   903;    //보험자 회사코드
	
	
	// INTEG
	static final int INSURERS_CD 						   =   1000;	// 보험자 코드
	static final int CASE_NUM 					  		   =   1001;	// 사례번호
	static final int MEDICAL_PRAC 					  	   =   1002;	// 의료행위 수
	// INTEG_ACT_DETAI
	static final int UNINSURE_ACT_CD                       =   1100;	// 보험미적용 행위내역 코드
	static final int UNINSURE_ACT_NM                       =   1101;	// 보험미적용 행위내역 명
	static final int UNINSURE_COST 					  	   =   1102;	// 보험미적용 행위내역 비용
	static final int UNINSURE_ADOP_DT                      =   1103;	// 보험미적용 행위내역 시술일자
	/**
	 * LICENSE_NO sits in the 1100 block next to the UNINSURE_ACT_* values.
	 */
	static final int LICENSE_NO                            =   1104; //면허번호
	
	/**
	 * 1110 and 1111 start a new run inside the 1100 block. 1105 to 1109 are not assigned.
	 */
	static final int SUGA_CD				  		   	   =   1110;	// SUGA CODE
	static final int CHR_NO					  		   	   =   1111;	// 차트번호
	
	
}
