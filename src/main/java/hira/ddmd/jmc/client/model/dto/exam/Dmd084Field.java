package hira.ddmd.jmc.client.model.dto.exam;

/**
 * Fields of one claim header record (청구서, version 084), filled in byte order by
 * CExamDemand084.setRowData; bytes past lastPos are the free reference text (REF_COL).
 */
public class Dmd084Field {
	/**
	 * The numbers in these field comments count fields in declaration order, 1 to 34. Inserting a
	 * field here leaves every later number one short.
	 */
	public String DMD_FOM_VER; //1.청구서서식버전
	public String SPEC_FOM_VER; //2.명세서서식버전
	public String DMD_NO; //3.청구번호
	public String FOM_NO; //4.서식번호
	public String YOYANG_KIHO; //5.요양기관기호
	public String RECP_AMD; //6.수신기관
	public String INSR_CL_TP; //7.보험자종별구분
	public String DMD_TP; //8.청구구분
	public String DMD_UNIT_TP; //9.청구단위구분
	public String DIAG_TP; //10.진료구분
	public String DIAG_FLD_TP; //11.진료분야구분
	public String DIAG_FOM; //12.진료형태
	public String DIAG_YEAR_MONTH; //13.진료년월
	public String CNT; //14.건수
	public String RPE_TOT_AMT; //15.요양급여비용총액
	public String SPART_BR_AMT; //16.본인일부부담금
	public String SBRD_MX_AMT_EC_AMT; //17.본인부담상한액초과금
	public String DMD_AMT; //18.청구액
	public String SPT_AMT; //19.지원금
	public String HNDP_ME_AMT; //20.장애인의료비
	public String DIAG_AMT_TOT_AMT; //21.선별급여지원금총액
	public String PVA_DMD_AMT; //22.비공단청구액
	public String HINSU_HNDRD_HNDRD_SPART_TAMT; //23.건강보험(의료급여)100/100본인부담금총액
	public String DF_GRD_DIAG_DT_CNT; //24.차등수가 적용구분 진료(조제)일수
	public String DF_GRD_DR_CNT; //25.차등수가 적용구분 의(약)사수
	public String DF_GRD_IDX; //26.차등수가 적용구분 차등지수
	public String DF_GRD_DMD_AMT; //27.차등수가 적용구분 차등수가청구액
	public String DMD_DATE; //28.청구일자
	public String DMD_PRSN_NM; //29.청구인성명
	public String WRT_PRSN; //30.작성자성명
	public String WRT_PRSN_YYMMDD; //31.작성자생년월일
	public String EXM_ADMT_NO; //32.임가공진료분_명세서_접수번호
	public String SUB_DMD_GRP; //33.위임질병코드
	public String REF_COL; //34.시스템관리용필드

	/**
	 * The field list and sizes match version 083: 286 fixed bytes, a REF_COL of up to 1750 bytes,
	 * and 2036 bytes at most.
	 */
	public int lastPos = 286;
	public int minSize = 286;
	public int maxSize = 2036;
	public int lastLen = 1750;
}
