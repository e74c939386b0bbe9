package hira.ddmd.jmc.client.model.dto.exam;

/**
 * 적용 고시 정보 입력
 *
 */
public class SuppleDataSubmitList030Field {
    //0 : 적용 고시
    public String  APL_NO1,                //      적용고시고유번호             NUMBER(16)
                   FOM_NO1,                //      양식번호             VARCHAR2(4)
                   YOYANG_NO1,             //      요양기관번호             VARCHAR2(8)
                   CHRG_PAT_NM1,           //      담당자성명             VARCHAR2(20)
                   BUY_RPT_TCNT1,          //      심평원보고파일총건수             NUMBER(7)
                   BRN_DATA_TCNT1,         //      산정참고파일총건수             NUMBER(7)
                   REF_COL1;               //      참고사항             VARCHAR2(11)

    //1 : 심평원보고파일 입력
    public String  APL_NO2,                //      적용고시고유번호      NUMBER(16)
                   NTC_NO2,                //      통보번호              VARCHAR2(16)
                   NTC_DOC_TP2,            //      통보서유형            VARCHAR2(2)	
                   RPT_FILE_APL_NO2,       //      보고파일적용고유번호  NUMBER(16)
                   LINE_NO2,               //      라인번호              NUMBER(10)
                   RPT_ITM_CD2,            //      항목코드              VARCHAR2(8)
                   ITM_NM2,                //      항목명                VARCHAR2(1000)
                   BRN_DATA_CNT2,          //      산정참고파일 등록건수 NUMBER(22)
                   SUPL_DATA_DESC2;        //      보완자료설명          VARCHAR2(1000)

    //2 : 출력산정참고파일 입력
    public String  APL_NO3,                //      적용고시고유번호        NUMBER(16)
                   NTC_NO3,                //      통보번호                VARCHAR2(16)
                   NTC_DOC_TP3,            //      통보서유형              VARCHAR2(2)	
                   RPT_FILE_APL_NO3,       //      보고파일적용고유번호    NUMBER(16)
                   LINE_NO3,               //      라인번호                NUMBER(10)
                   SUPL_DATA_TP3,          //      보완자료구분            VARCHAR2(1)
                   SUPL_DATA_FILE_NM3;     //      보완자료파일명          VARCHAR2(100)

    // 구간(0, 1, 2)별 최소/최대 길이
    public int[] MINSIZE = {52, 227, 113};
    /**
     * Sections 1 and 2 have the same minimum and maximum, so their records are fixed at 227 and
     * 113; only section 0 can vary in length.
     */
    public int[] MAXSIZE = {1802, 227, 113};

    /**
     * For section 0 the last part starts at offset 52, the same as MINSIZE[0]. Sections 1 and 2
     * use 0 here, which fits their fixed length.
     */
    public int[] lastPos = {52, 0, 0};
    /**
     * Keep this equal to MAXSIZE[0] - lastPos[0] (1802 - 52 = 1750) whenever the section 0 sizes
     * change.
     */
    public int[] lastLen = {1750, 0, 0};
}
