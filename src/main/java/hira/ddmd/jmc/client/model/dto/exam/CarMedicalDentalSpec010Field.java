/*
 * Holds one parsed record as public string fields, grouped by their numeric suffix into five
 * sections, together with per-section length tables. The class has no logic, so whatever fills the
 * fields reads the tables itself.
 */
package hira.ddmd.jmc.client.model.dto.exam;

public class CarMedicalDentalSpec010Field {
    /**
     * Section 1 fields, each ending in 1. Section 1's minimum and maximum lengths are both 181, so
     * its record length is fixed.
     */
    public String DMD_NO1;
    public String SPEC_NO1;
    public String DESC_TP1;
    public String FOM_NO1;
    public String MEDICAL_KIHO1;
    public String FXRT_TP1;
    public String DMD_TP_CD1;
    public String DMD_TP_RCV_NO1;
    public String DMD_TP_SPEC_NO1;
    public String DMD_TP_RS_CD1;
    public String DMD_TP_FST_IPAT_FR_DT1;
    public String CASE_NUM1;
    public String PAYMENT_GUARANTEE_NUM1;
    public String PAT_NM1;
    public String PAT_JNO1;
    public String YPAY_DD_CNT1;
    public String IPAT_DD_CNT1;
    public String ARIV_OR_IPAT_PTH1;
    public String DIAG_RSLT1;
    public String DGM_MX_DF_AMT_TAMT1;
    public String DAMT_TAMT1;
    public String PAT_AMT1;
    public String DMD_AMT1;
    /**
     * Section 2 fields, each ending in 2.
     */
    public String DMD_NO2;
    public String SPEC_NO2;
    public String DESC_TP2;
    public String SICK_DIV_TP2;
    public String SICK_DIV_KIHO2;
    public String DIAG_SBJT2;
    public String IFLD_DTL_SBJT2;
    public String THIS_MM_RECU_FR_DT2;
    public String DT_FOR_TP_RUP2;
    public String DT_FOR_TP_LUP2;
    public String DT_FOR_TP_RLW2;
    public String DT_FOR_TP_LLW2;
    /**
     * Section 3 fields, each ending in 3.
     */
    public String DMD_NO3;
    public String SPEC_NO3;
    public String DESC_TP3;
    public String HANG_NO3;
    public String MOK_NO3;
    public String LINE_NO3;
    public String CD_TP3;
    public String CODE3;
    public String UN_PRC3;
    public String DD_MDQTY_MDC_CNT3;
    public String TOT_MDC_DT_CNT3;
    public String ONCE_MDQTY3;
    public String AMT3;
    public String HL_PRC3;
    public String DGM_MX_DF_AMT3;
    public String CHG_DAY3;
    public String DT_FOR_TP_RUP3;
    public String DT_FOR_TP_LUP3;
    public String DT_FOR_TP_RLW3;
    public String DT_FOR_TP_LLW3;
    /**
     * Section 4 fields, each ending in 4. This section is also fixed at 60 in both tables.
     */
    public String DMD_NO4;
    public String SPEC_NO4;
    public String DESC_TP4;
    public String PRSCP_GRANT_NO4;
    public String PRSC_DT_CNT4;
    public String LINE_NO4;
    public String CD_TP4;
    public String CODE4;
    public String ONE_MDQTY4;
    public String DD_MDC_CNT4;
    public String TOT_MDC_DT_CNT4;
    /**
     * Section 5 fields, each ending in 5.
     */
    public String DMD_NO5;
    public String SPEC_NO5;
    public String DESC_TP5;
    public String OCUR_UN_TP5;
    public String PRSCP_GRANT_NO5;
    public String LINE_NO5;
    public String SPC_DESC_TP5;
    public String SPC_DESC5;
    // Record lengths for sections 1-5; lastPos/lastLen give the offset and length of a trailing variable-length field
    public int[] minSize = new int[] { 181, 35, 101, 60, 39 };
    /**
     * For section 5, the maximum equals lastPos plus lastLen: 39 + 700 = 739. Its minimum, 39,
     * equals lastPos, so the trailing field may run from 0 to 700 characters.
     */
    public int[] maxSize = new int[] { 181, 67, 133, 60, 739 };
    /**
     * Only index 4, section 5, has a nonzero offset and length.
     */
    public int[] lastPos = new int[] { 0, 0, 0, 0, 39 };
    public int[] lastLen = new int[] { 0, 0, 0, 0, 700 };

    /**
     * The constructor assigns nothing, so every string field stays null until set, while the four
     * arrays come from their initializers.
     */
    public CarMedicalDentalSpec010Field() {
    }
}
