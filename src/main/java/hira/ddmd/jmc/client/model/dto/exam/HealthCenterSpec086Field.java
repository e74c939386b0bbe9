/*
 * Holds the fields of five record types, each field suffixed with its type digit 1 to 5, plus
 * length limits in parallel arrays where record type n sits at index n-1.
 */
package hira.ddmd.jmc.client.model.dto.exam;

public class HealthCenterSpec086Field  {

    /**
     * Type 1 fields are public mutable strings with no initial values, so any field left unset
     * stays null.
     */
    public String		DMD_NO1,SPEC_NO1,FOM_NO1,YOYANG_KIHO1,ISUD_NM1,DC_NO1,PAT_NM1;
    public String		PAT_JNO1,DIAG_SBJT1,OFC_KIHO1,MAID_CL1,OFNJ_ETC_TP1,DMD_TP_CD1,DMD_TP_RCV_NO1;
    public String		DMD_TP_SPEC_NO1,DMD_TP_RS_CD1,DMD_TP_FST_IPAT_FR_DT1,THIS_MM_RECU_FR_DT1;
    public String		YPAY_DD_CNT1,IPAT_DD_CNT1,DIAG_CNT1,MDC_DD_CNT1,PHYS_TRET_DT_CNT1;
    public String		NGT_HOL_TP1,MN_EMB_TP1,MAT_DRUG_AMT1,MAT_DRUG_ITM_TP1,RPE_TAMT1;
    public String		SPART_BR_AMT1,DMD_AMT1,SPT_AMT1,DAMT_TAMT1,PVA_DMD_AMT1;
    public String       HINSU_HNDRD_HNDRD_SPART_TAMT1, PVA_SPART_BR_AMT1;
 
    public String		DMD_NO2,SPEC_NO2,SICK_DIV_TP2,SICK_DIV_KIHO2,LCS_CL2,LCS_NO2;
    public String		DT_FOR_TP_RUP2,DT_FOR_TP_LUP2,DT_FOR_TP_RLW2,DT_FOR_TP_LLW2;
 
    public String		DMD_NO3,SPEC_NO3,HANG_NO3,MOK_NO3,LINE_NO3,CD_TP3,CODE3;
    public String		UN_PRC3,DD_MDQTY_MDC_CNT3,TOT_MDQTY_MDC_CNT3,AMT3;
    
    public String		DMD_NO4,SPEC_NO4,PRSCP_GRANT_NO4,PRSC_DT_CNT4,REP_CPMD_CNT4;
    public String		LINE_NO4,CD_TP4,CODE4,ONE_MDQTY4,DD_MDC_CNT4,TOT_MDC_DT_CNT4,PAY_TP4;
    
    public String 		DMD_NO5,SPEC_NO5,OCUR_UN_TP5,PRSCP_GRANT_NO5,LINE_NO5,SPC_DESC_TP5,SPC_DESC5;
    
    // Per record type 1..5: minimum and maximum record length, and the offset and
    // maximum length of the trailing variable-length part
    public int [] minSize  = { 252,   33,   63,    64,   38};
    /**
     * Types 1, 3 and 4 have equal minimum and maximum lengths, so they are fixed; type 2 may run
     * from 33 to 65.
     */
    public int [] maxSize  = { 252,   65,   63,    64,  738};
    public int [] lastPos  = {   0,    0,    0,     0,   38};  
    /**
     * For type 5 the variable part starts at 38 and adds up to 700, giving 38 + 700 = 738, the
     * maximum above.
     */
    public int [] lastLen  = {   0,    0,    0,     0,  700};


}
