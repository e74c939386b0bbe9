/*
 * Holds the fixed-width fields of two record layouts as strings, a header record (fields ending in
 * 1) and a detail line record (fields ending in 2), together with length bounds for each layout.
 * Index 0 of each int array applies to the header record and index 1 to the detail record.
 */
package hira.ddmd.jmc.client.model.dto.exam;

public class CarTreatmentDrugBuyNotice010Field {

//통보서1
   public String APL_NO1                             ; //신청번호
   public String FOM_NO1                             ; //서식번호
   public String MEDICAL_KIHO1                       ; //의료기관기호
   public String CHRG_PAT1                           ; //담당자
   public String TCNT1                               ; //총건수
   /**
    * Filled only when the header record is longer than lastPos[0], and holds every byte from that
    * offset to the end.
    */
   public String REF_COL1                            ; //Reference Column

//통보서2
    public String APL_NO2                          ; //신청번호
    public String NTC_DOC_TP2                      ; //통보서구분
    public String LINE_NO2                         ; //줄번호
    public String PRT_ITM_CD2                      ; //품목기준코드
    public String ITM_NM2                          ; //품목명
    public String NORM2                            ; //규격
    public String UNIT2                            ; //단위
    public String BUY_ADM_FIRM_REG_NO2             ; //구입기관 사업장등록번호
    public String BUY_ADM_TR_NM2                   ; //구입기관 상호명
    public String PER_DELV_TP2                     ; //선납품/2년경과계속사용구분
    public String BUY_DATE2                        ; //구입일자
    public String BUY_QTY2                         ; //구입량
    public String BUY_PRC2                         ; //구입가
    public String ONCE_UN_PRC2                     ; //개당단가

    
    /**
     * 48 is the sum of the header field widths (12+4+8+20+4), and 463 is the offset 453 plus the
     * 10-byte width of the last detail field, so a detail record has a fixed length.
     */
    public int[] MINSIZE={48, 463}      ;
    /**
     * 1798 is 48 fixed header bytes plus the 1750-byte reference column in lastLen[0].
     */
    public int[] MAXSIZE={1798, 463}    ;//[0],[1]는 문서별
    /**
     * lastPos[0] is where the reference column starts in a header record; the detail layout has no
     * variable tail, so its entries are 0.
     */
    public int[] lastPos = { 48, 0}     ;
    public int[] lastLen = { 1750, 0}   ;


}
