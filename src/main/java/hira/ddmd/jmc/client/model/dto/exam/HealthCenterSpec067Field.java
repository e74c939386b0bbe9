/*
 * Keeps one statement's values in public String fields, organised by record kinds 1 to 5 under the
 * section comments, each field's final digit giving its kind. Four int arrays close the class with
 * per-kind length figures. No methods or explicit constructor exist, so the Strings start null and
 * the arrays hold the values below.
 */
package hira.ddmd.jmc.client.model.dto.exam;

public class HealthCenterSpec067Field {
    /**
	1. 명세서 일반내역
     */

    public String DMD_NO1;
    /**
     * The fields in all five groups have the same names and order as the 066 class, including
     * SPT_AMT1 in record 1.
     */
    public String SPEC_NO1;
    public String FOM_NO1;
    public String YOYANG_KIHO1;
    public String ISUD_NM1;
    public String DC_NO1;
    public String PAT_NM1;
    public String PAT_JNO1;
    public String DIAG_SBJT1;
    public String OFC_KIHO1;
    public String MAID_CL1;
    public String OFNJ_ETC_TP1;
    public String DMD_TP_CD1;
    public String DMD_TP_RCV_NO1;
    public String DMD_TP_SPEC_NO1;
    public String DMD_TP_RS_CD1;
    public String DMD_TP_FST_IPAT_FR_DT1;
    public String THIS_MM_RECU_FR_DT1;
    public String YPAY_DD_CNT1;
    public String IPAT_DD_CNT1;
    public String DIAG_CNT1;
    public String MDC_DD_CNT1;
    public String PHYS_TRET_DT_CNT1;
    public String NGT_HOL_TP1;
    public String MN_EMB_TP1;
    public String MAT_DRUG_AMT1;
    public String MAT_DRUG_ITM_TP1;
    public String RPE_TAMT1;
    public String SPART_BR_AMT1;
    public String DMD_AMT1;
    public String SPT_AMT1;
    public String DAMT_TAMT1;
    public String PVA_DMD_AMT1;

    /**
     2. 상병내역
     */
    public String DMD_NO2;
    public String SPEC_NO2;
    public String SICK_DIV_TP2;
    public String SICK_DIV_KIHO2;
    public String DT_FOR_TP_RUP2;
    public String DT_FOR_TP_LUP2;
    public String DT_FOR_TP_RLW2;
    public String DT_FOR_TP_LLW2;

    /**
     3. 진료내역
     */
    public String DMD_NO3;
    public String SPEC_NO3;
    public String HANG_NO3;
    public String MOK_NO3;
    public String LINE_NO3;
    public String CD_TP3;
    public String CODE3;
    public String UN_PRC3;
    public String DD_MDQTY_MDC_CNT3;
    public String TOT_MDQTY_MDC_CNT3;
    public String AMT3;

    /**
     4. 처방내역
     */
    public String DMD_NO4;
    public String SPEC_NO4;
    public String PRSCP_GRANT_NO4;
    public String PRSC_DT_CNT4;
    public String REP_CPMD_CNT4;
    public String LINE_NO4;
    public String CD_TP4;
    public String CODE4;
    public String ONE_MDQTY4;
    public String DD_MDC_CNT4;
    public String TOT_MDC_DT_CNT4;
    public String PAY_TP4;


    /**
     5. 특정내역
     */
    public String DMD_NO5;
    public String SPEC_NO5;
    public String OCUR_UN_TP5;
    public String PRSCP_GRANT_NO5;
    public String LINE_NO5;
    public String SPC_DESC_TP5;
    public String SPC_DESC5;

    //레코드 구분(1~5)별 명세서 길이
    public int[] minSize = new int[]{232, 21, 63, 62, 38};
    /**
     * The array index equals the record kind minus one. Equal min and max make kinds 1, 3 and 4
     * fixed at 232, 63 and 62 characters. Kind 2 ranges over 21 to 53, and kind 5 over 38 to 738.
     */
    public int[] maxSize = new int[]{232, 53, 63, 62, 738};
    /**
     * Only kind 5's slot is nonzero, and its value 38 equals kind 5's minSize.
     */
    public int[] lastPos = new int[]{0, 0, 0, 0, 38};
    /**
     * For kind 5, 38 plus 700 equals 738, its maxSize. The other kinds hold 0. If one of these
     * kind-5 numbers changes, the other two need matching edits.
     */
    public int[] lastLen = new int[]{0, 0, 0, 0, 700};
}
