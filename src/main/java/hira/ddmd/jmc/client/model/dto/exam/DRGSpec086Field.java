/*
 * Holds one specification as public string fields in five groups, marked by the suffixes 1 to 5,
 * with size tables whose index 0 matches suffix 1; it has no methods.
 */
package hira.ddmd.jmc.client.model.dto.exam;

public class DRGSpec086Field {
    public String DMD_NO1, SPEC_NO1, FOM_NO1, YOYANG_KIHO1, OFC_KIHO1, MAID_CL1, OFNJ_ETC_TP1, DMD_TP_CD1;
    public String DMD_TP_RCV_NO1, DMD_TP_SPEC_NO1, DMD_TP_RS_CD1, ISUD_NM1, DC_NO1, PAT_NM1, PAT_JNO1, DIAG_RSLT1;
    public String YO_DT_CNT1, IPAT_DD_CNT1, ARIV_PTH1, IPAT_PTH1, DRG_NO1, DRG_ADD_CD1, RPE_TAMT1, SPART_BR_AMT1;
    public String SBRDN_MX_AMT_EC_AMT1, DMD_AMT1, SPT_AMT1, ACT_TAMT1, HNDPME_AMT1, SB_AMT1, HNDRD_HNDRD_SPART_TAMT1;
    public String NPAY_TAMT, DAMT_TAMT1, PVA_DMD_AMT1, HINSU_HNDRD_HNDRD_SPART_TAMT1, PVA_SPART_BR_AMT1;

    public String DMD_NO2, SPEC_NO2, IMPT_DIAG_DIV_KIHO2, RECU_FR_DT2, DIAG_SBJT2, LCS_CL2, LCS_NO2, ETC_DIAG_DIV_KIHO2;

    public String DMD_NO3, SPEC_NO3, HANG_NO3, LINE_NO3, CODE3;

    public String DMD_NO4, SPEC_NO4, OCUR_UNIT_TP4, LINE_NO4, SPEC_DESC_TP4, SPC_DESC4;

    public String DMD_NO5, SPEC_NO5, HANG_NO5, MOK_NO5, LINE_NO5, CD_TP5, CODE5, UN_PRC5, DD_MDQTY_MDC_CNT5;
    public String TOT_MDC_DT_CNT5, ONCE_MDQTY5, AMT5, CHG_DAY5, LCS_CL5, LCS_NO5;

    /**
     * Groups 1, 3 and 5 have equal minimum and maximum, so only groups 2 and 4 vary in size.
     */
    public int[] minSize = { 308, 42, 30, 25, 181};
    public int[] maxSize = { 308, 96, 30, 725, 181};

    /**
     * Nonzero only for groups 2 and 4, where lastPos equals minSize and lastPos plus lastLen
     * equals maxSize, such as 42 + 54 = 96.
     */
    public int[] lastPos = {0,42,0,25,0};
    public int[] lastLen = {0,54,0,700,0};
}
