/*
 * Holds one notice as three groups of public string fields, suffixed 1 to 3, with each size array
 * indexed by group (0 for suffix 1); there are no methods, so callers fill and read everything.
 */
package hira.ddmd.jmc.client.model.dto.exam;

public class TreatmentDrugBuyNotice030Field {

    //변경된 MAXSIZE가 Length
    public int[] MINSIZE = { 48, 462, 57 };
    public int[] MAXSIZE = { 1798, 462, 57 };
   
    /**
     * For group 0, lastPos equals MINSIZE 48, and 48 plus lastLen 1750 gives MAXSIZE 1798; groups
     * 1 and 2 have equal minimum and maximum sizes and zeros here.
     */
    public int[] lastPos = { 48, 0, 0 };
    public int[] lastLen = { 1750, 0, 0 };

    public String APL_NO1;  /*신청번호*/
    public String FOM_NO1;  /*양식번호*/
    public String YOYANG_KIHO1;  /*요양기호*/
    public String CHRG_PAT_NM1;  /*담당자성명*/
    public String BUY_RPT_TCNT1;  /*구입신고건수*/
    public String REF_COL1;  /*Reference Field*/

    /**
     * Each group carries its own APL_NO copy.
     */
    public String APL_NO2;
    public String RPT_FILE_TP2;
    public String LINE_NO2;
    public String PRT_ITM_CD2;
    public String ITM_NM2;
    public String NORM2;
    public String UNIT2;
    public String BUY_ADM_FIRM_REG_NO2;
    public String BUY_ADM_TR_NM2;
    public String PER_DELV_TP2;
    public String BUY_DATE2;
    public String BUY_QTY2;
    public String BUY_PRC2;
    public String ONCE_UN_PRC2;

    public String APL_NO3;
    public String RPT_FILE_TP3;
    public String LINE_NO3;
    public String PAT_JNO3;
    public String PAT_NM3;
    public String USE_DATE3;



}
