package hira.ddmd.jmc.client.model.dto.exam;

/**
 * Holds one record as five field groups. The trailing digit of a field name gives its group, and
 * the comment numbers restart at 1 in each group. Every field starts as null.
 */
public class DRGSpec084Field {

	public String DMD_NO1 ; //1.요양기관 명세서번호
	public String SPEC_NO1 ; //2.명세서일련번호
	public String FOM_NO1 ; //3.서식번호
	public String YOYANG_KIHO1 ; //4.요양기관기호
	public String OFC_KIHO1 ; //5.조제기관기호
	public String MAID_CL1 ; //6.조제기관구분대상
	public String OFNJ_ETC_TP1 ; //7.처방전교부등구분대상
	public String DMD_TP_CD1 ; //8.처방전보조문구코드대상(E)
	public String DMD_TP_RCV_NO1 ; //9.처방전접수번호
	public String DMD_TP_SPEC_NO1 ; //10.처방전일련번호
	public String DMD_TP_RS_CD1 ; //11.처방전사용구분코드(E)
	public String ISUD_NM1 ; //12.처방전발행기관명
	public String DC_NO1 ; //13.대표자성명
	public String PAT_NM1 ; //14.환자성명
	public String PAT_JNO1 ; //15.환자주민등록번호
	public String DIAG_RSLT1 ; //16.진료결과
	public String YO_DT_CNT1 ; //17.실요양일수
	public String IPAT_DD_CNT1 ; //18.요양일수
	public String ARIV_PTH1 ; //19.내원경로(E)
	public String IPAT_PTH1 ; //20.전과경로(E)
	public String DRG_NO1 ; //21.KDRG/KPDRG 분류번호
	public String DRG_ADD_CD1 ; //22.KDRG/KPDRG 가산율
	public String RPE_TAMT1 ; //23.일반본인부담금(전액본인부담금)
	public String SPART_BR_AMT1 ; //24.선별급여 본인부담금
	public String SBRDN_MX_AMT_EC_AMT1 ; //25.본인부담한액초과금
	public String DMD_AMT1 ; //26.전액본인부담금
	public String SPT_AMT1 ; //27.보조금
	public String ACT_TAMT1 ; //28.공단부담총금액
	public String HNDPME_AMT1 ; //29.조합원부담금
	public String SB_AMT1 ; //30.보훈청별도부담금
	public String HNDRD_HNDRD_SPART_TAMT1 ; //31.100분의100부담금
	public String NPAY_TAMT ; //32.비급여총금액(의약품)
	public String DAMT_TAMT1 ; //33.차상위자부담금
	public String PVA_DMD_AMT1 ; //34.비급여본인전액부담금
	public String HINSU_HNDRD_HNDRD_SPART_TAMT1 ; //35.보험자100분의100부담금
	/**
	 * Groups 2 to 5 each begin by repeating DMD_NO and SPEC_NO.
	 */
	public String DMD_NO2 ; //1.요양기관 명세서번호
	public String SPEC_NO2 ; //2.명세서일련번호
	public String IMPT_DIAG_DIV_KIHO2 ; //3.탭찾기대상정의부호
	public String RECU_FR_DT2 ; //4.진료개시일
	public String DIAG_SBJT2 ; //5.상병부호
	public String ETC_DIAG_DIV_KIHO2 ; //6.기타상병부호
	public String DMD_NO3 ; //1.요양기관 명세서번호
	public String SPEC_NO3 ; //2.명세서일련번호
	public String HANG_NO3 ; //3.항목구분
	public String LINE_NO3 ; //4.상세일련번호
	public String CODE3 ; //5.코드
	public String DMD_NO4 ; //1.요양기관 명세서번호
	public String SPEC_NO4 ; //2.명세서일련번호
	public String OCUR_UNIT_TP4 ; //3.명세서별발생단위구분대상(E)
	public String LINE_NO4 ; //4.상세일련번호
	public String SPEC_DESC_TP4 ; //5.명세서상세구분대상(E)
	public String SPC_DESC4 ; //6.상세내용
	/**
	 * Group 5 adds a fifth entry to every size array. Its min and max are both 80, so it has a
	 * fixed size.
	 */
	public String DMD_NO5 ; //1.요양기관 명세서번호
	public String SPEC_NO5 ; //2.명세서일련번호
	public String HANG_NO5 ; //3.항목구분
	public String MOK_NO5 ; //4.목구분
	public String LINE_NO5 ; //5.상세일련번호
	public String CD_TP5 ; //6.코드종류(E)
	public String CODE5 ; //7.코드
	public String UN_PRC5 ; //8.단가
	public String DD_MDQTY_MDC_CNT5 ; //9.일투약량_내복약일수
	public String TOT_MDC_DT_CNT5 ; //10.총투약일수
	public String ONCE_MDQTY5 ; //11.1회투약량
	public String AMT5 ; //12.금액
	public String CHG_DAY5 ; //13.변경된날

	/**
	 * Each size array has one entry per group, index 0 for suffix 1. Groups 1, 3 and 5 have equal
	 * min and max (298, 30, 80) and zero lastPos and lastLen.
	 */
	public int[] minSize = new int[] {
			298, 31, 30, 25, 80
		};
	public int[] maxSize = new int[] {
			298, 85, 30, 725, 80
		};
	/**
	 * In groups 2 and 4, lastPos equals minSize and maxSize is lastPos plus lastLen: 31 + 54 = 85
	 * and 25 + 700 = 725.
	 */
	public int[] lastPos = new int[] {
			0, 31, 0, 25, 0
		};
	public int[] lastLen = new int[] {
			0, 54, 0, 700, 0
		};

}
