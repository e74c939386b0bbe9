package hira.ddmd.jmc.client.model.dto.exam;

/**
 * Fields of one claim header record (청구서, version 080), filled in byte order by
 * CExamDemand080.setRowData; bytes past lastPos are the free reference text (REF_COL).
 */
public class Dmd080Field {
	public String DMD_FOM_VER;
	public String SPEC_FOM_VER;
	public String DMD_NO;
	public String FOM_NO;
	public String YOYANG_KIHO;
	public String RECP_AMD;
	public String INSR_CL_TP;
	public String DMD_TP;
	public String DMD_UNIT_TP;
	public String DIAG_TP;
	public String DIAG_FLD_TP;
	public String DIAG_FOM;
	public String DIAG_YEAR_MONTH;
	public String CNT;
	public String RPE_TOT_AMT;
	public String SPART_BR_AMT;
	public String SBRD_MX_AMT_EC_AMT;
	public String DMD_AMT;
	public String SPT_AMT;
	public String HNDP_ME_AMT;
	public String DIAG_AMT_TOT_AMT;
	public String PVA_DMD_AMT;
	public String DF_GRD_DIAG_DT_CNT;
	public String DF_GRD_DR_CNT;
	public String DF_GRD_IDX;
	public String DF_GRD_DMD_AMT;
	public String DMD_DATE;
	public String DMD_PRSN_NM;
	public String WRT_PRSN;
	public String WRT_PRSN_YYMMDD;
	public String EXM_ADMT_NO;
	public String SUB_DMD_GRP;
	public String REF_COL;

	/**
	 * The fields and sizes return to those of 073, without the 12-byte HINSU field of 074 to 076.
	 * REF_COL begins at byte 274.
	 */
	public int lastPos = 274;
	public int minSize = 274;
	/**
	 * 2024 is 274 plus lastLen 1750.
	 */
	public int maxSize = 2024;
	public int lastLen = 1750;
}
