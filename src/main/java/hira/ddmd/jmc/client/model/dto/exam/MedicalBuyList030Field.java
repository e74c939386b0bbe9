package hira.ddmd.jmc.client.model.dto.exam;

/**
 * 지출명세서 030폼 - 검사(의약품) 구입금액 및 내역
 */
public class MedicalBuyList030Field {
    /**
     * The three entries of each array line up with the field groups suffixed 1, 2 and 3. Groups 2
     * and 3 have equal min and max, so they are fixed length.
     */
    public int minSize[] = {75, 632, 252};
	/**
	 * Only group 1 can grow: 1825 = lastPos 75 + lastLen 1750, so it runs up to 1750 characters
	 * past its fixed 75.
	 */
	public int maxSize[]= {1825, 632, 252};
	/**
	 * A zero here and in lastLen marks a group with no variable-length tail.
	 */
	public int lastPos[] = {75, 0, 0};
	public int lastLen[] = {1750, 0, 0};

    // [3L] 기본항목 A형
	public String APL_NO1; // 신청서번호 ASC N 12 N 신청서번호 1
	public String FOM_NO1; // 폼번호 ASC C(N,C) 030 Y 폼번호 2
	public String YOYANG_KIHO1; // 요양기관기호 ASC C(N,C) 8 Y 요양기관기호 3
	public String WRT_PRSN1; // 작성자격 ASC N 1 Y ② 작성자격 4
	public String CFR_PS_NM1; // 확인자성명 ASC C 20 Y ALIGNCENTER [A1] 요양기관 확인자 성명 5
	public String APL_YYMM1; // 청구명세년월 ASC N 6 Y 청구년월 6
	public String BUY_RPT_TCNT1; // 구입명세서총수 ASC N 4 Y 구입명세서 총수 7
	public String REF_COL1; // REF_COL ASC C 80 N(SE) 예비 8

	// [2L] 검사(의약품) 구입금액 및 내역(필드수:10)
	public String APL_NO2; // 신청서번호 ASC N 12 Y 신청서번호 9
	public String ITM_TP_NO2; // 품목류번호 ASC C(N,C) 4 Y 품목류번호 10
	public String PHCO_NM2; // 제조사명 ASC C 8 Y 제조사명 11
	public String PRT_ITM_CD2; // 품목코드 ASC C(N,C) 9 Y 품목코드 12
	public String ITM_NM2; // 품목명 ASC C 50 Y 품목명 13
	public String NORM2; // 규격 ASC C 10 Y 규격 14
	public String UNIT2; // 단위 ASC C 9 Y 단위 15
	public String LINE_NO_PER_REMARK2; // 일련번호별비고 ASC N 4 Y B2 일련번호 16
	public String WGT_AV_PRC2; // 가중평균가 ASC N 12 Y 가중평균가 17
	public String FST_BUY_TP2; // 최초구입형태 ASC N 8 Y ABCD 최초 구입 형태[1] 18

	// [1L] 기본항목 B형(필드수:10)
	public String APL_NO3; // 신청서번호 ASC N 12 Y 신청서번호 19
	public String LINE_NO3; // 일련번호 ASC N 4 Y 일련번호 20
	public String BUY_ADM_FIRM_REG_NO3; // 구입기관기호 ASC N 8 Y 구입기관 요양기관기호 21
	public String BUY_ADM_TR_NM3; // 구입거래명세표번호 ASC N 17 Y 구입거래명세표번호 22
	public String BUY_DATE3; // 구입일자 ASC N 8 Y 구입일자 23
	public String BUY_QTY3; // 구입수량 ASC N 9 Y 구입수량  24
	public String BUY_UN_PRC3; // 구입단가 ASC N 12 Y 구입단가 25
	public String BUY_TAMT3; // 구입금액 ASC N 10 Y 구입금액 26
	public String BUY_ADM_PR_RMK3; // 구입증빙자료비고 ASC A 4 Y 구입증빙자료비고 27
	public String ITM_TP_LNK_NO3; // 품목류연결번호 ASC C(N,C) 4 Y 품목류연결번호 28

}
