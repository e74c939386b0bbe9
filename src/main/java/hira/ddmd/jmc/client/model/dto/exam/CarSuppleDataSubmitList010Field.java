package hira.ddmd.jmc.client.model.dto.exam;

//1. 기본정보 52byte
//2. 상세정보 최소 228byte
//3. 요약정보 최소 113byte
public class CarSuppleDataSubmitList010Field {
    public String APL_NO1;//1
    public String FOM_NO1;//2.양식번호 f1
    public String MEDICAL_KIHO1;//3.요양기관 기호 c8
    public String CHRG_PAT1;//4.담당자 c12
    public String TCNT1;//5.보완 자료 통보목록N
    public String BRN_DATA_TCNT1;//6.분석_보완자료 요청건수N
    public String REF_COL1;//7.Ref_열 f2

    public String APL_NO2;//1. 접수번호 c16
    public String SUPL_DATA_DESC_DOC_NTC_NO2;//2. 통보문서번호 c22 [0]
    public String NTC_DOC_TP2;//3. 통보문서구분 c2
    public String NTC_FILE_APL_NO2;//4. 요양개시신청번호 c16
    public String LINE_NO2;//5.자료순번서비스번호N
    public String NTC_ITM_CD2;//6. 통보항목코드 c6
    public String NTC_ITM2;//7. 요청항목 c6
    public String BRN_DATA_CNT2;//8. 불량자료수f2
    public String SUPL_DATA_DESC2;//9. 요청상세 c100 [1]

    public String APL_NO3;//1. 접수번호 c16
    public String SUPL_DATA_DESC_DOC_NTC_NO3;//2. 통보문서번호 c22 [0]
    public String NTC_DOC_TP3;//3. 통보문서구분 c2
    public String NTC_FILE_APL_NO3;//4. 요양개시신청번호[0] c16
    public String LINE_NO3;//5. 자료순번[0] c6
    public String SUPL_DATA_TP3;//6. 보완자료구분N0 || 1
    public String SUPL_DATA_FILE_NM3;//7. 보완자료파일명c90 [1]

    /**
     * Minimum bytes per section: basic 52, detail 102+126=228, summary 60+53=113.
     */
    public int[] MINSIZE = {52, 102 + 126, 60 + 53};
    /**
     * Only the basic section can grow, up to 52+200+1550=1802 bytes; detail and summary have no
     * variable part.
     */
    public int[] MAXSIZE = {52 + 200 + 1550, 102 + 126 + 0, 60 + 53 + 0};

    /**
     * Set once at construction, so later edits to MINSIZE or MAXSIZE do not carry over. Here
     * lastPos is {52, 0, 0} and lastLen {1750, 0, 0}.
     */
    public int[] lastPos = {MINSIZE[0], MAXSIZE[1] - MINSIZE[1], MAXSIZE[2] - MINSIZE[2]};
    public int[] lastLen = {MAXSIZE[0] - MINSIZE[0], MAXSIZE[1] - MINSIZE[1], MAXSIZE[2] - MINSIZE[2]};
}
