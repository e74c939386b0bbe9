package hira.ddmd.jmc.client.model.dto.exam;

/**
 * Holds the fields of one parsed record of type 1, 2 or 3; index 0, 1 and 2 of the size arrays
 * below match those three types in order.
 */
public class CarYoyangManufactureDrugNotice010Field {
    //1레코드 [APL_NO1|FOM_NO1|MEDICAL_KIHO1|CHRG_PAT1|TCNT1|REF_COL1]
    //2레코드 [APL_NO2|LINE_NO2|CPMF_TP2|MDC_FOM2|IMPT_EFT2|PRT_ITM_CD2|ITM_NM2|SDGG_OFC_RPT_DT2|DMD_PRC2|NORM2|UNIT2|PAY_ADOP_DT2|EFT_AND_EFC2|USG_AND_DSG2]
    //3레코드 [APL_NO3|LINE_NO3|BUY_ADM_FIRM_REG_NO3|BUY_ADM_TR_NM3|USE_MDS_CODE_TP3|USE_MDS_CD3|USE_MDS_NM3|USE_MDS_NOM3|USE_MDS_UN3|USE_MDS_BUY_DATE3|USE_MDS_UN_PR_RPC3|USE_MDS_QTY3|USE_MDS_QTY_PER_UN3|USE_MDS_QTY_PER_RPC3]
    public int[] MINSIZE = {48, 1151, 468};
    /**
     * Type 1 varies from 48 to 1798, a 1750 span, while types 2 and 3 are fixed because minimum
     * equals maximum.
     */
    public int[] MAXSIZE = {1798, 1151, 468};
    /**
     * Type 1's variable part starts at offset 48, equal to its minimum size; zero marks the fixed
     * types.
     */
    public int[] lastPos = {48, 0, 0};
    /**
     * Length of that variable part: 1798 - 48 = 1750, kept consistent with MAXSIZE[0].
     */
    public int[] lastLen = {1750, 0, 0};

    //레코드 타입 1
    //영수증번호
    public String APL_NO1;
    //청구서식번호
    public String FOM_NO1;
    //요양기관기호
    public String MEDICAL_KIHO1;
    public String CHRG_PAT1;
    //자료건수
    public String TCNT1;
    //예비칸
    public String REF_COL1;

    //레코드 타입 2
    //영수증번호
    public String APL_NO2;
    //줄번호
    public String LINE_NO2;
    //청구구분
    public String CPMF_TP2;
    //청구서식
    public String MDC_FOM2;
    public String IMPT_EFT2;
    public String PRT_ITM_CD2;
    //상품명
    public String ITM_NM2;
    public String SDGG_OFC_RPT_DT2;
    //수가금액
    public String DMD_PRC2;
    //규격
    public String NORM2;
    //약품소진단위
    public String UNIT2;
    //고지행위일자
    public String PAY_ADOP_DT2;
    public String EFT_AND_EFC2;
    public String USG_AND_DSG2;

    //레코드 타입 3
    //영수증번호
    public String APL_NO3;
    //줄번호
    public String LINE_NO3;
    //구입처요양기관기호
    public String BUY_ADM_FIRM_REG_NO3;
    //구입처요양기관명
    public String BUY_ADM_TR_NM3;
    //행위(코드유형)
    public String USE_MDS_CODE_TP3;
    //행위(코드)
    public String USE_MDS_CD3;
    //행위(코드)명
    public String USE_MDS_NM3;
    //규격
    public String USE_MDS_NOM3;
    //단위
    public String USE_MDS_UN3;
    //구입일자
    public String USE_MDS_BUY_DATE3;
    //구입단가
    public String USE_MDS_UN_PR_RPC3;
    //총투여(사용)량
    public String USE_MDS_QTY3;
    //1회투여(사용량)단위
    public String USE_MDS_QTY_PER_UN3;
    //1회투여(사용량)횟수
    public String USE_MDS_QTY_PER_RPC3;

}
