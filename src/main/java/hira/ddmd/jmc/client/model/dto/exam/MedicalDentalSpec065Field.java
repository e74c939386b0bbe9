package hira.ddmd.jmc.client.model.dto.exam;

/**
 * Holds one specification as public String fields. The digit suffix 1 to 5 splits them into five
 * groups, and each group begins with DMD_NO, SPEC_NO and DESC_TP.
 */
public class MedicalDentalSpec065Field {
	public String DMD_NO1; /* 청구 건별 일련번호 */
	public String SPEC_NO1; /* 명세서 일련번호 */
	public String DESC_TP1; /* 명세서 구분 */
	public String FOM_NO1; /* 서식번호 */
	public String YOYANG_KIHO1; /* 요양기관 기호 */
	public String OFC_KIHO1; /* 청구의료기관 기호 */
	public String MAID_CL1; /* 급여종별 */
	public String OFNJ_ETC_TP1; /* 평가등급 */
	public String FXRT_TP1; /* 일부본인부담금율 구분 */
	public String DMD_TP_CD1; /* 청구기호 */
	public String DMD_TP_RCV_NO1; /* 청구형태 접수번호 */
	public String DMD_TP_SPEC_NO1; /* 청구형태 명세표 번호 */
	public String DMD_TP_RS_CD1; /* 청구형태 작성자 보험자코드 */
	public String DMD_TP_FST_IPAT_FR_DT1; /* 청구형태 1차 입력년월 */
	public String ISUD_NM1; /* 발급번호 */
	public String DC_NO1; /* 관리번호 */
	public String PAT_NM1; /* 수진자 성명 */
	public String PAT_JNO1; /* 수진자 주민번호 */
	public String YPAY_DD_CNT1; /* 사용일수 */
	public String IPAT_DD_CNT1; /* 입력일수 */
	public String VST_DT1; /* 진료년월일 */
	public String ARIV_OR_IPAT_PTH1; /* 입력경로 */
	public String DIAG_RSLT1; /* 진료결과 코드 */
	public String RPE_TAMT1; /* 총 진료비 */
	public String SPART_BR_AMT1; /* 일부 본부담 총액 */
	public String SBRDN_MX_AMT_EC_AMT1; /* 보험자 부담총액 */
	public String DMD_AMT1; /* 청구총액 */
	public String HNDPME_AMT1; /* 환자부담 총액 */
	public String SB_AMT1; /* 식대 총액 */
	public String DAMT_TAMT1; /* 할인율 총액 */
	public String PVA_DMD_AMT1; /* 사설입력 청구액 */
	public String DMD_NO2; /* 청구 건별 일련번호 */
	public String SPEC_NO2; /* 명세서 일련번호 */
	public String DESC_TP2; /* 명세서 구분 */
	public String SICK_DIV_TP2; /* 질병분류기호 구분 */
	public String SICK_DIV_KIHO2; /* 질병분류기호 */
	public String DIAG_SBJT2; /* 상병구분 */
	public String IFLD_DTL_SBJT2; /* 상병상세구분 */
	public String THIS_MM_RECU_FR_DT2; /* 당월치유일 */
	public String DT_FOR_TP_RUP2; /* 의치과 구분___오른쪽 위 */
	public String DT_FOR_TP_LUP2; /* 의치과 구분___왼쪽 위 */
	public String DT_FOR_TP_RLW2; /* 의치과 구분___오른쪽 아래 */
	public String DT_FOR_TP_LLW2; /* 의치과 구분___왼쪽 아래 */
	public String DMD_NO3; /* 청구 건별 일련번호 */
	public String SPEC_NO3; /* 명세서 일련번호 */
	public String DESC_TP3; /* 명세서 구분 */
	public String HANG_NO3; /* 항번호 */
	public String MOK_NO3; /* 목번호 */
	public String LINE_NO3; /* 줄번호 */
	public String CD_TP3; /* 심결신청시구분 번호 */
	public String CODE3; /* 심결신청시코드 */
	public String UN_PRC3; /* 심결신청시 단가 */
	public String DD_MDQTY_MDC_CNT3; /* 1일 투약량/횟수 */
	public String TOT_MDC_DT_CNT3; /* 총투약일수 */
	public String ONCE_MDQTY3; /* 1회투약량 */
	public String AMT3; /* 청구(장) 금액 */
	public String CHG_DAY3; /* 교환일 마스터 */
	public String DT_FOR_TP_RUP3; /* 진찰료 상세___우상악 */
	public String DT_FOR_TP_LUP3; /* 진찰료 상세___좌상악 */
	public String DT_FOR_TP_RLW3; /* 진찰료 상세___우하악 */
	public String DT_FOR_TP_LLW3; /* 진찰료 상세___좌하악 */
	public String DMD_NO4; /* 청구 건별 일련번호 */
	public String SPEC_NO4; /* 명세서 일련번호 */
	public String DESC_TP4; /* 명세서 구분 */
	public String PRSCP_GRANT_NO4; /* 처방전발행번호 */
	public String PRSC_DT_CNT4; /* 처방전일수 */
	public String REP_CPMD_CNT4; /* 반복회수 */
	public String LINE_NO4; /* 줄번호 */
	public String CD_TP4; /* 심결신청시구분 번호 */
	public String CODE4; /* 심결신청시코드 */
	public String ONE_MDQTY4; /* 투약량 */
	public String DD_MDC_CNT4; /* 투약일 */
	public String TOT_MDC_DT_CNT4; /* 총투약일수 */
	public String DMD_NO5; /* 청구 건별 일련번호 */
	public String SPEC_NO5; /* 명세서 일련번호 */
	public String DESC_TP5; /* 명세서 구분 */
	public String OCUR_UN_TP5; /* 발생단위구분 */
	public String PRSCP_GRANT_NO5; /* 처방전 교부번호 */
	public String LINE_NO5; /* 줄번호 */
	public String SPC_DESC_TP5; /* 특정내역구분번호 */
	public String SPC_DESC5; /* 특정내역 */

	/**
	 * Assigns nothing, so every String field stays null until a caller sets it.
	 */
	public MedicalDentalSpec065Field() {
	}

	/**
	 * Five entries, one for each suffix group. The arrays are created per instance, so changing
	 * one object's sizes does not affect another object.
	 */
	public int[] minSize = new int[] { 258, 34, 79, 60, 39 };
	/**
	 * Entries 0 and 3 equal their minSize, so those sizes are fixed. Entry 1 can grow by 32 (34 to
	 * 66), entry 2 by 32 (79 to 111), and entry 4 by 700 (39 to 739).
	 */
	public int[] maxSize = new int[] { 258, 66, 111, 60, 739 };
	/**
	 * Only the last entry is nonzero. Its trailing part starts at 39, which equals that entry's
	 * minSize.
	 */
	public int[] lastPos = new int[] { 0, 0, 0, 0, 39 };
	/**
	 * 700 is the last entry's maxSize minus its minSize, so 39 + 700 = 739.
	 */
	public int[] lastLen = new int[] { 0, 0, 0, 0, 700 };

}
