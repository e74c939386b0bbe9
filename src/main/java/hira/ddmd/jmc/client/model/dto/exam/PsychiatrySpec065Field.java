package hira.ddmd.jmc.client.model.dto.exam;

/**
 * Holds one parsed spec 065 claim record as four record types: head, diagnosis body, outpatient
 * prescription body, and dementia body. Array index i in the length tables below matches section
 * i+1.
 */
public class PsychiatrySpec065Field {
	
	// 1. Spec 065 Head
	public String DMD_NO1;    // 처방식별번호
	public String SPEC_NO1;    // 명세서일련번호
	public String FOM_NO1;    // 명세서양식번호
	public String MAID_ADM_KIHO1;    // 요양기관기호(청구)	
	public String MIADM_KIHO1;    // 요양기관기호(명세서)
	public String MAID_CL1;    // 청구종류
	public String OFNJ_ETC_TP1;    // 실병원종별코드
	public String DMD_TP_CD1;    // 진료유형코드
	public String DMD_TP_RCV_NO1;    // 급여접수번호
	public String DMD_TP_SPEC_NO1;    // 진료유형명세서 일련번호
	public String DMD_TP_RS_CD1;    // 진료유형자격구분코드
	public String DMD_TP_FST_IPAT_FR_DT1;    // 진료유형최초입원일자
	public String THIS_MM_DIAG_FR_DT1;    // 당월진료개시일자
	public String ISUD_NM1;    // 청구형태구분 명칭
	public String SUPP_EQP_KIHO1;    // 추가급여 기호
	public String PAT_NM1;    // 환자성명
	public String PAT_JNO1;    // 환자주민등록번호
	public String MAID_DD_CNT1;    // 청구일수
	public String VST_DD_CNT1;    // 내원일수
	public String ADT_MDFEE_TP1;    // 본인부담금 차감유형
	public String PRCTP1;    // 본인부담율
	public String IHSP_CPMD_MDC_DT_CNT1;    // 입원 CPM(D)C 적용일수
	public String OHSP_PRSC_TOT_DT_CNT1;    // 외래 처방전총교부일수
	public String MAID_TAMT1;    // 청구총액
	public String SPART_BR_AMT1;    // 총부담금
	public String DMD_AMT1;    // 청구금액
	public String HNDPME_AMT1;    // 식대총금액
	/**
	 * Preset to the empty string, unlike every other field here, which starts as null until
	 * something assigns it.
	 */
	public String SB_AMT1 = "";    // 예비출력란(1)
	public String NPAY_TAMT1;    // 전액본인부담총금액
	public String DAMT_TAMT1;    // 감액총금액
	public String PVA_DMD_AMT1;    // 보훈청구액
	
	// 2. Spec 065 진료명세서 Body
	public String DMD_NO2;    // 처방식별번호
	public String SPEC_NO2;    // 명세서 일련번호
	public String SICK_DIV_TP2;    // 상병분류코드
	public String SICK_DIV_KIHO2;    // 상병분류기호
	
	// 3. Spec 065 원외처방명세서 Body
	public String DMD_NO3;    // 처방식별번호
	public String SPEC_NO3;    // 명세서 일련번호
	public String PRSCP_GRANT_NO3;    // 처방전 교부번호
	
	// 4. Spec 065 치매Spec Body
	public String DMD_NO4;    // 처방식별번호
	public String SPEC_NO4;    // 명세서 일련번호
	public String OCUR_UN_TP4;    // 치매질병군(소정점수적용대상)
	public String SPC_DESC_TP4;    // 사용특정내역구분
	public String SPC_DESC4;    // 사용특정내역
	
	// 1. Spec 065 Head Body 길이정보
	public int minSize[] = new int[] { 235, 21, 28, 21 };
	
	/**
	 * Only the fourth record varies in length: its minimum of 21 plus lastLen 700 gives the
	 * maximum of 721. The other three records are fixed, because min equals max.
	 */
	public int maxSize[] = new int[] { 235, 21, 28, 721 };
	
	// 마지막 가변 항목의 위치와 길이
	public int lastPos[] = new int[] { 0, 0, 0, 21 };
	/**
	 * The variable item in the fourth record starts at offset 21, right after the fixed part, and
	 * runs for up to 700 characters. A zero here means that record has no variable tail.
	 */
	public int lastLen[] = new int[] { 0, 0, 0, 700 };
	
	
}
