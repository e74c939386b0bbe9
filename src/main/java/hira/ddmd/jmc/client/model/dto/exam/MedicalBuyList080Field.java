package hira.ddmd.jmc.client.model.dto.exam;

/**
 * 지출명세서 080폼 - 검사(의약품) 구입금액 및 내역
 */
public class MedicalBuyList080Field {
    /**
     * This form is wider than 030 in groups 1 and 3. Group 3 is 261 - 252 = 9 longer, which is
     * CRRT_DT3 (8) plus BID_BUY_TP3 (1).
     */
    public int minSize[] = {113, 632, 261};
	/**
	 * 1863 = lastPos 113 + lastLen 1750, so the variable tail is the same 1750 as in the 030 form.
	 */
	public int maxSize[]= {1863, 632, 261};
	public int lastPos[] = {113, 0, 0};
	public int lastLen[] = {1750, 0, 0};

    // [4L] 기본항목 A형
	public String FOM_VER1; // 폼버전 ASC N 2 Y ⑤ 서식버전 1
	public String APL_NO1; // 신청서번호 ASC N 12 N 신청서번호 2
	public String FOM_NO1; // 폼번호 ASC C(N,C) 080 Y ④ 서식번호 3
	public String YOYANG_KIHO1; // 요양기관기호 ASC C(N,C) 8 Y 요양기관기호 4
	public String WRT_PRSN1; // 작성자격 ASC N 1 Y ② 작성자격 5
	public String CFR_PS_NM1; // 확인자성명 ASC C 20 Y ALIGNCENTER [A1] 요양기관 확인자 성명 6
	public String APL_YYMM1; // 청구명세년월 ASC N 6 Y 청구년월 7
	public String BUY_RPT_TCNT1; // 구입명세서총수 ASC N 4 Y 구입명세서 총수 8
	public String EXM_ADMT_NO1; // 검체검사보고서번호 ASC C(N,C) 20 N 검체검사보고서번호 9
	public String REF_COL1; // REF_COL ASC C 53 N(SE) 예비 10

	// [2L] 검사(의약품) 구입금액 및 내역(필드수:10)
	public String APL_NO2; // 신청서번호 ASC N 12 Y 신청서번호 11
	public String ITM_TP_NO2; // 품목류번호 ASC C(N,C) 4 Y 품목류번호 12
	public String PHCO_NM2; // 제조사명 ASC C 8 Y 제조사명 13
	public String PRT_ITM_CD2; // 품목코드 ASC C(N,C) 9 Y 품목코드 14
	public String ITM_NM2; // 품목명 ASC C 50 Y 품목명 15
	public String NORM2; // 규격 ASC C 10 Y 규격 16
	public String UNIT2; // 단위 ASC C 9 Y 단위 17
	public String LINE_NO_PER_REMARK2; // 일련번호별비고 ASC N 4 Y B2 일련번호 18
	public String WGT_AV_PRC2; // 가중평균가 ASC N 12 Y 가중평균가 19
	public String FST_BUY_TP2; // 최초구입형태 ASC N 8 Y ABCD 최초 구입 형태[1] 20

	// [1L] 기본항목 B형(필드수:12)
	public String APL_NO3; // 신청서번호 ASC N 12 Y 신청서번호 21
	public String LINE_NO3; // 일련번호 ASC N 4 Y 일련번호 22
	public String BUY_ADM_FIRM_REG_NO3; // 구입기관기호 ASC N 8 Y 구입기관 요양기관기호 23
	public String BUY_ADM_TR_NM3; // 구입거래명세표번호 ASC N 17 Y 구입거래명세표번호 24
	public String BUY_DATE3; // 구입일자 ASC N 8 Y 구입일자 25
	/**
	 * Added between BUY_DATE3 and BUY_QTY3, which shifts the running position of every later
	 * field.
	 */
	public String CRRT_DT3; // 거래발생일자 ASC N 8 Y 거래발생일자 26
	public String BUY_QTY3; // 구입수량 ASC N 9 Y 구입수량 27
	public String BUY_UN_PRC3; // 구입단가 ASC N 12 Y 구입단가 28
	public String BUY_TAMT3; // 구입금액 ASC N 10 Y 구입금액 29
	public String BID_BUY_TP3; // 입찰및수의계약구분 ASC N 1 Y ① 입찰 및 수의계약 구분 30
	public String BUY_ADM_PR_RMK3; // 구입증빙자료비고 ASC N 4 Y 구입증빙자료비고 31
	public String ITM_TP_LNK_NO3; // 품목류연결번호 ASC C(N,C) 4 Y 품목류연결번호 32

}
