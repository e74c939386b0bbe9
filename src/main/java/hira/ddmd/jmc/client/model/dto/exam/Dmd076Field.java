package hira.ddmd.jmc.client.model.dto.exam;

/**
 * Fields of one claim header record (청구서, version 076), filled in byte order by
 * CExamDemand076.setRowData; bytes past lastPos are the free reference text (REF_COL).
 */
public class Dmd076Field {
	public String DMD_FOM_VER; //청구서서식버전/3자리
	public String SPEC_FOM_VER; //명세서 서식버전/3자리
	public String DMD_NO; //청구번호/10자리
	public String FOM_NO; //서식번호/4자리
	public String YOYANG_KIHO; //요양기관기호/8자리
	public String RECP_AMD; //수신기관/1자리
	public String INSR_CL_TP; //보험자종별구분/1자리
	public String DMD_TP; //청구구분/1자리
	public String DMD_UNIT_TP; //청구단위구분/1자리
	public String DIAG_TP; //진료구분/1자리
	public String DIAG_FLD_TP; //진료분야구분/1자리
	public String DIAG_FOM; //진료형태/1자리
	public String DIAG_YEAR_MONTH; //진료년월/6자리
	public String CNT; //건수/6자리
	public String RPE_TOT_AMT; //요양급여총액/12자리
	public String SPART_BR_AMT; //본인일부부담금/12
	public String SBRD_MX_AMT_EC_AMT; //본인부담상한액/12자리
	public String DMD_AMT; //청구액/12자리
	public String SPT_AMT; //지원금/12자리
	public String HNDP_ME_AMT; //장애인의료비/12자리
	/**
	 * No width is noted here. The other widths noted above add up to 274, which leaves 12 of the
	 * 286 fixed bytes for this field.
	 */
	public String DIAG_AMT_TOT_AMT; //보훈진료비
	public String PVA_DMD_AMT; //임의 청구액/12자리
	public String HINSU_HNDRD_HNDRD_SPART_TAMT; //건강보험(의료급여)100/100본인부담금 총액/12자리
	public String DF_GRD_DIAG_DT_CNT; //차등수가 적용구분 진료(조제)일수/6자리
	public String DF_GRD_DR_CNT; //차등수가 적용구분 의(약)사수/4자리
	public String DF_GRD_IDX; //차등수가 적용구분 차등지수/8자리
	public String DF_GRD_DMD_AMT; //차등수가 적용구분 차등수가 청구액/12자리
	public String DMD_DATE; //청구일자/8자리
	public String DMD_PRSN_NM; //청구인성명/20자리
	public String WRT_PRSN; //작성자성명/20자리
	public String WRT_PRSN_YYMMDD; //작성자생년월일/13자리
	public String EXM_ADMT_NO; //심사승인번호/35자리
	public String SUB_DMD_GRP; //분할청구그룹/5자리
	public String REF_COL; //참조필드

	/**
	 * 286 is the sum of the field widths noted above. REF_COL starts at this offset and adds at
	 * most lastLen bytes.
	 */
	public int lastPos = 286;
	public int minSize = 286;
	/**
	 * 2036 is 286 + 1750.
	 */
	public int maxSize = 2036;
	public int lastLen = 1750;
}
