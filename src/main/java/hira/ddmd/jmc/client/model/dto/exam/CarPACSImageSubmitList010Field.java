package hira.ddmd.jmc.client.model.dto.exam;

/**
 * 영상전송PACS 데이터 제출
 * 010	M (Master Record)	Header	1	1
 *
 */
public class CarPACSImageSubmitList010Field {
    /**
     * Every field is a plain String, so nothing in this class enforces the widths or numeric
     * formats given in the trailing notes.
     */
    public String  FOM_VER1;           //1	@1 FOM      VER  11  Key   @2                        5     n     'F001' 서식버전 ,'F00100' M (Master Record) - Header
    public String  SMIT_NO1;           //7  @2 자료제출번호                          9     n     YYYYYYYYY 제출건을 나타내는 일련번호7
    public String  FOM_NO1;            //8  @3 자료구분번호                          3     n     000 '000' M (Master Record) - Header
    public String  DATA_TP1;           //9  자료유형구분코드                       2     n     09:전송영상 -PACS\\및 필름리스
    public String  MEDICAL_KIHO1;      //10 요양기관기호                             8     an    제출기관의 코드
    public String  CHRG_PAT1;          //11 현지조사담당자                           20    an    실제 현지조사담당자가 사용하는 성명
    public String  TCNT1;              //5   3 전체 제출건수                           7     n     010 Header  부터 999 Trailer 까지의 출력 라인수
    public String  SMIT_NO2;           //7   1 자료제출번호                            9     n     YYYYYYYYY 제출건을 나타내는 일련번호2
    public String  SMIT_SEQ_NO2;       //8   2 자료제출일련번호                        6     n     EX) 000001, 999999,
    public String  RCV_NO2;            //9   3 심사접수번호                           20    an    이 화면의 키항목으로 사용합니다.’
    public String  DMD_NO2;            //10  4 청구서번호                            11    an    청구번호
    public String  SPEC_NO2;           //11  5 명세서일련번호                         10    an    명세서발행번호
    public String  PAT_NM2;            //12  6	환자명                               10    an    환자명
    public String  PAT_JNO2;           //13  7 환자주민등록번호                    13    13자리 ('-'표시 제외하고 13자리)
    public String  THIS_MM_RECU_FR_DT2;//14  8 당해요양개시일                       8     n     YYYYMMDD 당해요양개시일자
    public String  INSR_CL_TP2;        //15  9 보험종별                           1     n     구분없음-0, 의료보험-1, 의료급여1종-2, 의료급여2종-3, 산재보험-4, 일반-6,
    public String  DIAG_FLD_TP2;       //16  10 진료과구분코드                     2     n     01-내과, 02-신경외과, 03-정신과, 04-정형외과, 05-흉부외과, 06-성형외과,
    public String  RV_TP2;             //17  11 판독구분                        1     n     1-실시간,2-비실시간
    public String  REF_COL2;           //18  12 참조영상유무                     1     n     1-참조영상유,2-참조영상무,3-허가조기사용,
    public String  SMIT_NO3;           //7   1	자료제출번호          9     n      YYYYYYYYY  제출건을 나타내는 일련번호3
    public String  SMIT_SEQ_NO3;       //8   2	자료제출일련번호      6     n      YYYYYY 인원별 제출 건수를 카운팅합니다.(한건당 1순번)1
    public String  FILE_NM3;           //9   3	이미지파일명        100   an  JPG,BMP, GIF, TIF 등의 표준파일 규격의 파일명

    /**
     * The four arrays are parallel, one entry per index. Each maxSize equals lastPos plus lastLen:
     * 83 + 2000 = 2083 and 16 + 100 = 116. Keep them in step when changing any of them.
     */
    public int   minSize[] = new int[]{53, 83, 16}; // 전체 데이터 길이
    /**
     * Entry 0 has the same minimum and maximum of 53 and a last length of 0, so it is fixed width.
     */
    public int   maxSize[] = new int[]{53, 2083, 116}; // 전체 데이터 길이
    /**
     * For entries 1 and 2, minSize equals lastPos, so a line can end where its last field starts,
     * leaving that field empty.
     */
    public int   lastPos[] = new int[]{0, 83, 16}; // 마지막 필드 시작 위치
    public int   lastLen[] = new int[]{0, 2000, 100}; // 마지막 필드 길이
}
