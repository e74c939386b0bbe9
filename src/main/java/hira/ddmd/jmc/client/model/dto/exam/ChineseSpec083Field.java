package hira.ddmd.jmc.client.model.dto.exam;

/**
 * 한방 명세서 레코드 필드 DTO
 *
 */
public class ChineseSpec083Field {

	/** 000 HEADER RECORD */
	public String DMD_NO1; 							// 청구번호
	public String SPEC_NO1; 						// 명세서번호
	public String FOM_NO1; 							// 양식번호
	public String YOYANG_KIHO1; 					// 요양기관기호
	public String OFC_KIHO1; 						// 공단기호
	public String MAID_CL1; 						// 의료급여구분
	public String OFNJ_ETC_TP1; 					// 공비감면등구분
	public String FXRT_TP1; 						// 정률부담금구분
	public String DMD_TP_CD1; 						// 청구유형코드
	public String DMD_TP_RCV_NO1; 					// 청구유형별접수번호
	public String DMD_TP_SPEC_NO1; 					// 청구유형별명세서번호
	public String DMD_TP_RS_CD1; 					// 청구유형별사유코드
	public String DMD_TP_FST_IPAT_FR_DT1; 			// 청구유형별최초입원시작일자
	public String ISUD_NM1; 						// 청구자명
	public String DC_NO1; 							// 의료인면허번호
	public String PAT_NM1; 							// 환자성명
	public String PAT_JNO1; 						// 환자주민등록번호
	public String YPAY_DD_CNT1; 					// 당월요양일수
	public String IPAT_DD_CNT1; 					// 당월입원일수
	public String VST_DT1; 							// 내원일자
	public String DIAG_RSLT1; 						// 상병결과
	public String RPE_TAMT1; 						// 반복진료총액
	public String SPART_BR_AMT1; 					// 본인일부부담금
	public String SBRDN_MX_AMT_EC_AMT1; 			// 본인부담초과액또는감액액
	public String DMD_AMT1; 						// 청구금액
	
	public String SPT_AMT1; 						// 지원금액
	public String HNDPME_AMT1; 						// 현금영수증금액
	public String SB_AMT1; 							// 본인부담금
	public String DAMT_TAMT1; 						// 급여비용총액
	public String PVA_DMD_AMT1; 					// 보훈청구금액
	
	/**
	 * The added field lengthens the 000 header from 265 to 275 characters, reflected in minSize
	 * and maxSize below.
	 */
	public String HINSU_HNDRD_HNDRD_SPART_TAMT1;	// 건강보험100/100일부부담금총액
	
	/** 010 HEADER */
	public String DMD_NO2; 							// 청구번호
	public String SPEC_NO2; 						// 명세서번호
	public String SICK_DIV_TP2; 					// 상병분류구분
	public String SICK_DIV_KIHO2; 						// 상병분류기호
	public String DIAG_SBJT2; 							// 진단과목
	public String THIS_MM_RECU_FR_DT2; 					// 당월회수시작일자

	/** 020 DETAIL */
	public String DMD_NO3; 							// 청구번호
	public String SPEC_NO3; 						// 명세서번호
	public String HANG_NO3; 						// 항번호
	public String MOK_NO3; 							// 목번호
	public String LINE_NO3; 						// 라인번호
	public String CD_TP3; 							// 코드구분
	public String CODE3; 							// 코드
	public String UNIT_PRC3; 						// 단가
	public String DD_MDQTY_OR_EXEC_FQ3; 			// 일일투약량또는실시회수
	public String TOT_MDQTY_OR_EXEC_FQ3; 			// 총투약량또는실시회수
	public String AMT3; 							// 금액
	public String ADSB_ETC_TP3; 					// 가감기타구분
	public String CHG_DT3; 							// 변경일자

	/** 030 DETAIL 2 (특기사항)  */
	public String DMD_NO4; 							// 청구번호
	public String SPEC_NO4; 						// 명세서번호
	public String OCUR_UNIT_TP4; 					// 발생단위구분
	public String LINE_NO4; 						// 라인번호
	public String SPEC_DESC_TP4; 					// 특기사항유형
	public String SPC_DESC4; 						// 특기사항

	/**
	 * Entries map to 000, 010, 020, 030 by index; 275 covers the 000 header including the field
	 * added above.
	 */
	public int[] minSize = new int[] {275,32,81, 25}; // 000 HEADER RECORD // 010 HEADER // 020 DETAIL // 030 DETAIL 2
	/**
	 * Only 030 has a range, 25 to 725 characters; the others are fixed length.
	 */
	public int[] maxSize = new int[] {275,32,81,725};
	/**
	 * The 030 variable part starts at offset 25, equal to its minimum size; zero marks a fixed
	 * record.
	 */
	public int[] lastPos = new int[] {  0, 0, 0,25};
	/**
	 * Keep equal to maxSize minus lastPos for 030 (725 - 25 = 700).
	 */
	public int[] lastLen = new int[] {  0, 0, 0,700};
	
    public ChineseSpec083Field() {
    }
}
