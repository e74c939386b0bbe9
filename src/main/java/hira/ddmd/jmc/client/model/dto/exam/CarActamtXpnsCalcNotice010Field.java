package hira.ddmd.jmc.client.model.dto.exam;

/**
 * 자동차보험 비용산정 통보서(Ver.010): C100.1 holds one header per 신청번호 and C100.2 its detail
 * lines, laid out as the viewer SViewCarActamtXpnsCalcNotice010Frm reads them.
 */
public class CarActamtXpnsCalcNotice010Field {

//통보서1
   public String FOM_VER1                            ; //서식버전
   public String APL_NO1                             ; //신청번호
   public String FOM_NO1                             ; //서식번호
   public String MEDICAL_KIHO1                       ; //의료기관기호
   public String CHRG_PAT1                           ; //담당자
   public String TCNT1                               ; //총건수

//통보서2
   public String APL_NO2                             ; //신청번호
   public String LINE_NO2                            ; //줄번호
   public String CD_TP2                              ; //코드구분
   public String DIAG_TP2                            ; //진료구분
   public String CODE2                               ; //코드
   public String CLSF_NM2                            ; //분류(신청)명
   public String COST2                               ; //비용
   public String ADOP_DT2                            ; //적용(신청)일
   public String APND_FILE2                          ; //첨부파일
   public String REF_COL2                            ; //참조란

   /** The header is fixed at 51 bytes; a detail line is 184 fixed bytes plus up to 1750 of 참조란. */
   public int[] MINSIZE = {51, 184};
   /**
    * Each maximum is the minimum plus lastLen: 51 + 0 for the header and 184 + 1750 = 1934 for a
    * detail line.
    */
   public int[] MAXSIZE = {51, 1934};
   /**
    * A nonzero lastPos equals that section's minimum, where 참조란 begins; 0 marks the header, which
    * has no variable tail.
    */
   public int[] lastPos = {0, 184};
   /**
    * Unlike the static arrays in the supply-notice class, these are per instance; change all four
    * together when a width moves.
    */
   public int[] lastLen = {0, 1750};
}
