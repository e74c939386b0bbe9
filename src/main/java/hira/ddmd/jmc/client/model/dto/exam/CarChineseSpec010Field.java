package hira.ddmd.jmc.client.model.dto.exam;

/**
 * Holds the fields of four record types; the digit ending each field name follows the same order
 * as the size arrays below.
 */
public class CarChineseSpec010Field {

    // 청구 정보
    public String DMD_NO1; //요양 기관 번호
    public String SPEC_NO1; //명세서 일련번호
    public String FOM_NO1; //양식 번호
    public String MEDICAL_KIHO1; //진료과목 대표 코드
    public String DMD_TP_CD1; //청구구분코드
    public String DMD_TP_RCV_NO1; //청구구분접수번호
    public String DMD_TP_SPEC_NO1; //청구구분 명세서번호
    public String DMD_TP_RS_CD1; //청구구분 심평원 심사 코드
    public String DMD_TP_FST_IPAT_FR_DT1; //요양개시 일자
    public String CASE_NUM1; //산재/자보 사례번호
    public String PAYMENT_GUARANTEE_NUM1; //지불보증 번호
    public String PAT_NM1; //환자 성명
    public String PAT_JNO1; //환자 주민등록 번호
    public String YPAY_DD_CNT1; //요양 일수
    public String IPAT_DD_CNT1; //입원 일수
    public String DIAG_RSLT1; //입원확진 결과 코드
    public String DAMT_TAMT1; //청구금액(환불금 포함)
    public String PAT_TOT_AMT1; //환자 부담금
    public String DMD_AMT1; //청구금액(환자 부담금)

    // 레코드 종류별 길이 정보 (청구 정보, 청구 진료 일자 및 투약일수, 진료 세부 정보, 진료 내역 정보 순)
    public int[] minSize = { 167, 32, 81, 25 }; //최소 길이
    /**
     * Only the last record varies in length: min and max match for the first three, while the
     * fourth spans 25 to 725.
     */
    public int[] maxSize = { 167, 32, 81, 725 }; //최대 길이

    /**
     * Keep consistent with the size arrays: for the fourth record the variable part starts at 25,
     * its minimum size, and 25 + 700 = 725, its maximum.
     */
    public int[] lastPos = { 0, 0, 0, 25 }; // 가변 구간 시작 위치
    /**
     * A zero entry marks a fixed-length record with no variable part.
     */
    public int[] lastLen = { 0, 0, 0, 700 }; // 가변 구간 길이

    // 청구 진료 일자 및 투약일수
    public String DMD_NO2; //요양기관 번호
    public String SPEC_NO2; //명세서 일련번호
    public String SICK_DIV_TP2; //질병분류코드
    public String SICK_DIV_KIHO2; //질병분류기호
    public String DIAG_SBJT2; //진단명
    public String THIS_MM_RECU_FR_DT2; //투약개시일자


    // 진료 세부 정보
    public String DMD_NO3;
    public String SPEC_NO3;
    public String HANG_NO3;
    public String MOK_NO3;
    public String LINE_NO3;
    public String CD_TP3 ;
    public String CODE3 ;
    public String UNIT_PRC3    ;
    public String DD_MDQTY_OR_EXEC_FQ3;
    public String TOT_MDC_DT_CNT_EXEC_CNT3 ;
    public String AMT3			;
    public String ADSB_ETC_TP3 ;
    public String CHG_DT3	;


    // 진료 내역 정보
    public String DMD_NO4;
    public String SPEC_NO4;
    public String OCUR_UNIT_TP4;
    public String LINE_NO4;
    public String SPEC_DESC_TP4;
    public String SPC_DESC4;

}
