/*
 * Validates one fixed-width claim record per call. init stores the file id and error bean, then
 * setRowData slices the bytes into dField, hands the claim number to the error bean and the
 * controller status, and checks the record length. exam then runs setFlag, stops early on bad
 * format versions, and checks each field through checkItem, checkItemFromList and
 * checkTwoItemsCompare. Each failure is recorded with CEcom.insertDocErr and raises the inherited
 * errFlag. Last, saveTotPay copies the amount fields into inherited totals, so the calls must run
 * in the order init, then exam.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.model.dto.exam.CExamDmdComField;
import hira.ddmd.jmc.client.model.dto.exam.Dmd073Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import org.apache.log4j.Logger;

/**
 * Per-record state such as fileId, errBean, errFlag, errChk, the tot* amounts and the flag values
 * lives in fields inherited from CExamDmdComField. One instance therefore carries state from one
 * call to the next.
 */
public class CExamDemand073 extends CExamDmdComField {

    private static final Logger LOGGER = Logger.getLogger(CExamDemand073.class);

    /**
     * Created once in the constructor and overwritten field by field on every setRowData call.
     * REF_COL is the exception: it is assigned only when the record runs past dField.lastPos.
     */
    public Dmd073Field dField;

    public CExamDemand073() {
        // exam checks fileId against these ids with CEcom.isContains to skip the DIAG_FLD_TP code
        // lookup.
        fldTpChkFieldId = new String[]{"H024", "H020", "K020", "H040"}; //진료분야구분 점검 제외대상
        // The controller supplies statusBean, setExamForm and fileCodeId, which setRowData and
        // checkItem key 87 read.
        ctl = CExamController.getExamController();
        dField = new Dmd073Field();
        codeList = CExamCodeList.getCodeList();
        // Code map 73 is selected once per instance, before any record is read.
        codeList.setCodeMap(73);
    }

    /**
     * @param : byte[] data - 한 건의 레코드
     * @return : int
     */
    public int init(byte[] data, String fileId, DocErrBean errBean) {
        // Both must be stored before setRowData, which writes the claim number into errBean. exam
        // later calls fileId.equals, so fileId must not be null.
        this.fileId = fileId;
        this.errBean = errBean;
        // The length-check result from setRowData is kept in errChk and also returned.
        errChk = setRowData(data);
        return errChk;
    }

    /**
     * Reads errBean, so init or an earlier assignment must have set it before a direct call.
     */
    public int setRowData(byte[] data) {

        // Offsets are absolute byte positions and each slice starts where the previous one ends.
        // The versions take bytes 0–2 and 3–5, the claim number 6–15, and the last fixed slice,
        // SUB_DMD_GRP, ends at byte 273 (269 + 5).
        dField.DMD_FOM_VER = CEcom.arrCp(data, 0, 3);
        dField.SPEC_FOM_VER = CEcom.arrCp(data, 3, 3);

        dField.DMD_NO = CEcom.arrCp(data, 6, 10);
        dField.FOM_NO = CEcom.arrCp(data, 16, 4);
        dField.YOYANG_KIHO = CEcom.arrCp(data, 20, 8);
        dField.RECP_AMD = CEcom.arrCp(data, 28, 1);
        dField.INSR_CL_TP = CEcom.arrCp(data, 29, 1);

        dField.DMD_TP = CEcom.arrCp(data, 30, 1);
        dField.DMD_UNIT_TP = CEcom.arrCp(data, 31, 1);
        dField.DIAG_TP = CEcom.arrCp(data, 32, 1);
        dField.DIAG_FLD_TP = CEcom.arrCp(data, 33, 1);
        dField.DIAG_FOM = CEcom.arrCp(data, 34, 1);
        // Sliced as six bytes, 35–40. Key 501 in checkTwoItemsCompare calls substring(0, 6) on
        // this value, so it needs at least six characters.
        dField.DIAG_YEAR_MONTH = CEcom.arrCp(data, 35, 6);
        dField.CNT = CEcom.arrCp(data, 41, 6);

        dField.RPE_TOT_AMT = CEcom.arrCp(data, 47, 12);
        dField.SPART_BR_AMT = CEcom.arrCp(data, 59, 12);
        dField.SBRD_MX_AMT_EC_AMT = CEcom.arrCp(data, 71, 12);
        dField.DMD_AMT = CEcom.arrCp(data, 83, 12);
        dField.SPT_AMT = CEcom.arrCp(data, 95, 12);
        dField.HNDP_ME_AMT = CEcom.arrCp(data, 107, 12);
        dField.DIAG_AMT_TOT_AMT = CEcom.arrCp(data, 119, 12);

        dField.PVA_DMD_AMT = CEcom.arrCp(data, 131, 12);

        // The four DF_GRD slices are read for every record, but exam checks them only for some
        // file ids and form numbers.
        dField.DF_GRD_DIAG_DT_CNT = CEcom.arrCp(data, 143, 6);
        dField.DF_GRD_DR_CNT = CEcom.arrCp(data, 149, 4);
        dField.DF_GRD_IDX = CEcom.arrCp(data, 153, 8);
        dField.DF_GRD_DMD_AMT = CEcom.arrCp(data, 161, 12);

        // Eight bytes are read here, yet key 504 compares only the first six characters of this
        // date with DIAG_YEAR_MONTH.
        dField.DMD_DATE = CEcom.arrCp(data, 173, 8);
        dField.DMD_PRSN_NM = CEcom.arrCp(data, 181, 20);
        dField.WRT_PRSN = CEcom.arrCp(data, 201, 20);
        dField.WRT_PRSN_YYMMDD = CEcom.arrCp(data, 221, 13);
        dField.EXM_ADMT_NO = CEcom.arrCp(data, 234, 35);
        dField.SUB_DMD_GRP = CEcom.arrCp(data, 269, 5);
        // Everything after dField.lastPos becomes a single REF_COL slice. If lastPos is L, a
        // record of L + 26 bytes gives a 26-byte REF_COL. A record that is not longer leaves
        // REF_COL as it was.
        if (data.length > dField.lastPos) {
            dField.REF_COL = CEcom.arrCp(data, dField.lastPos, data.length - dField.lastPos);
        }
        // The claim number reaches errBean and the controller status before the length check, so
        // errBean already holds it when checkRecodeLenErr and exam record errors.
        errBean.setDmdNo(dField.DMD_NO);
        ctl.statusBean.setDmdNo(dField.DMD_NO);
        ctl.setExamForm();//해당서식 점검여부 검색
        //각 필드별 길이 체크
        errChk = CEcom.checkRecodeLenErr(data, dField.minSize, dField.maxSize, errBean);
        // Returns what checkRecodeLenErr reports against dField.minSize and maxSize. All slices
        // are taken before this check, so dField is filled even for a record that fails it.
        return errChk;

    }

    /**
     * <pre>
     * @MethodName: exam
     * @Description: 각 필드별로 요구하는 점검로직 수행
     * @Return: int
     */
    public int exam() {
        // row is the inherited line counter and appears only in this trace message.
        LOGGER.trace(row + "번째 줄 청구서 점검");

        // setFlag must run first. It derives yPayOrMaidFlag from FOM_NO, and both checkItem key 3
        // and the insurer-type match checks below read that flag.
        setFlag();
        //서식버전
        checkItemFromList(dField.DMD_FOM_VER, 0, "dmdFormVer", "청구서서식버전", errBean);
        checkItemFromList(dField.SPEC_FOM_VER, 0, "specFormVer", "명세서 서식버전", errBean);
        // Either version lookup failing sets errFlag through the checkItemFromList wrapper. If
        // errFlag is set here, the record is rejected with -1 before any other field is checked.
        if (errFlag) {
            return -1;
        }

        //청구번호
        if ("D020".equals(fileId)) {
            // For file id D020 the claim number must have 'D' as its seventh character (key 2).
            // Every other file id uses key 1, which forbids that 'D' and requires ten characters
            // after trimming.
            checkItem(2, dField.DMD_NO, "청구번호", errBean);
        } else {
            checkItem(1, dField.DMD_NO, "청구번호", errBean);
        }
        //요양기관기호
        checkItem(3, dField.YOYANG_KIHO, "요양기관기호", errBean);

        //수신기관
        checkItemFromList(dField.RECP_AMD, 0, "recpAdm", "수신기관", errBean);
        //청구단위구분
        if (!CEcom.isBlank(dField.DMD_UNIT_TP)) {
            // Calls CEcom directly rather than the wrapper, so a -1 result does not set errFlag. A
            // blank value skips the lookup entirely.
            CEcom.checkItemFromList(dField.DMD_UNIT_TP, 0, "dmdUnitTp", "청구단위구분", errBean);
        }
        //진료구분
        checkItem(87, dField.DIAG_TP, "진료구분", errBean);

        //진료분야구분
        if (!("0".equals(dField.DIAG_FLD_TP))
                && !CEcom.isBlank(dField.DIAG_FLD_TP)
                && !CEcom.isContains(fldTpChkFieldId, fileId)) {
            // Skipped when the value is "0", is blank, or the file id is in fldTpChkFieldId. Like
            // the unit-type lookup it calls CEcom directly, so errFlag is not raised here.
            CEcom.checkItemFromList(dField.DIAG_FLD_TP, 0, "diagFldTp", "진료분야구분", errBean);
        }

        //진료형태
        checkItem(4, dField.DIAG_FOM, "진료형태", errBean);

        //진료년월
        checkItem(5, dField.DIAG_YEAR_MONTH, "진료년월", errBean);

        //건수
        checkItem(6, dField.CNT, "건수", errBean);

        //요양급여비용총액
        checkItem(7, dField.RPE_TOT_AMT, "요양급여비용총액", errBean);

        //본인일부부담금
        checkItem(8, dField.SPART_BR_AMT, "본인일부부담금", errBean);

        //본인부담상한액초과금
        checkItem(9, dField.SBRD_MX_AMT_EC_AMT, "본인부담상한액초과금", errBean);

        //청구액
        checkItem(10, dField.DMD_AMT, "청구액", errBean);

        //지원금
        checkItem(786, dField.SPT_AMT, "지원금", errBean);

        //장애인의료비
        checkItem(33, dField.HNDP_ME_AMT, "장애인의료비", errBean);

        //차등수가적용구분 진료(조제)일수
        if (!fileId.equals("H020") && !fileId.equals("H040") && !dField.FOM_NO.equals("H011")) {
            // These four optional checks run only when fileId is neither H020 nor H040 and FOM_NO
            // is not H011, the form that setFlag maps to flag 2. The condition calls
            // fileId.equals, so fileId must be non-null.
            checkItem(11, dField.DF_GRD_DIAG_DT_CNT, "차등수가 적용구분 진료(조제)일수", errBean);
            //차등수가적용구분 의사수
            checkItem(12, dField.DF_GRD_DR_CNT, "차등수가 적용구분 의(약)사수", errBean);
            //차등수가적용구분 차등지수
            checkItem(13, dField.DF_GRD_IDX, "차등수가 적용구분 차등지수", errBean);
            //차등수가적용구분 차등수가청구액
            checkItem(14, dField.DF_GRD_DMD_AMT, "차등수가 적용구분 차등수가청구액", errBean);
        }
        //청구일자
        checkItem(15, dField.DMD_DATE, "청구일자", errBean);
        //청구인성명
        checkItem(16, dField.DMD_PRSN_NM, "청구인성명", errBean);
        //작성자성명
        checkItem(17, dField.WRT_PRSN, "작성자성명", errBean);
        //작성자생년월일
        checkItem(18, dField.WRT_PRSN_YYMMDD, "작성자생년월일", errBean);

        //서식번호와 보험자종별구분 일치 여부
        if (yPayOrMaidFlag == 1) {
            // With yPayOrMaidFlag 1 (FOM_NO H010), INSR_CL_TP must appear in D_INSRCL_TP_ARR. A
            // mismatch is recorded with both values in the error text but leaves errFlag
            // unchanged.
            if (!(CEcom.isContains(CExamCodeList.D_INSRCL_TP_ARR, dField.INSR_CL_TP))) {
                errBean.setErrCmmt("서식번호와 보험자종별구분 불일치");
                errBean.setErrTxt("서식번호(" + dField.FOM_NO + "), 보험자 종별구분(" + dField.INSR_CL_TP + ")");
                CEcom.insertDocErr(errBean, -1);
            }
        }
        if (yPayOrMaidFlag == 2) {
            // With yPayOrMaidFlag 2 (FOM_NO H011), the same INSR_CL_TP field is checked against
            // D_MAIDCL_TP_ARR instead. Flag 0 skips both match checks.
            if (!(CEcom.isContains(CExamCodeList.D_MAIDCL_TP_ARR, dField.INSR_CL_TP))) {
                errBean.setErrCmmt("서식번호와 의료급여 진료구분 불일치");
                errBean.setErrTxt("서식번호(" + dField.FOM_NO + "), 의료급여진료구분(" + dField.INSR_CL_TP + ")");
                CEcom.insertDocErr(errBean, -1);
            }
        }
        //진료년월이 현재월 이후인지 체크함
        checkTwoItemsCompare(501, dField.DIAG_YEAR_MONTH, "", "진료년월이 현재일 이후 년월", errBean);

        //코드값에 따른 데이터 검핌
        CEcom.checkCode07_15Error(dField.DIAG_FOM, dField.DIAG_YEAR_MONTH, dField.YOYANG_KIHO, errBean);

        //코드값에 따른 데이터 검핌
        CEcom.checkCode01_22Error(dField.DIAG_TP, dField.DIAG_FOM, dField.YOYANG_KIHO, errBean);

        //진료년월과 청구일자를 비교하여 진료년월이 청구일자 이후인지 체크함
        checkTwoItemsCompare(504, dField.DIAG_YEAR_MONTH, dField.DMD_DATE, "진료년월이 청구일자 이후 년월", errBean);

        // Totals are saved whatever the checks found, and exam returns 0 once the version gate
        // passed. Later failures show only as errBean entries and errFlag.
        this.saveTotPay();
        return 0;

    }

    // 총금액 저장
    public void saveTotPay() {
        // Each amount string is parsed with CEcom.parseLong and assigned, not added, to its
        // inherited total. Each call therefore replaces the previous record's values.
        totRpeTAmt = CEcom.parseLong(dField.RPE_TOT_AMT);
        totSpartBrAmt = CEcom.parseLong(dField.SPART_BR_AMT);
        totSbrdnMxamtEcAmt = CEcom.parseLong(dField.SBRD_MX_AMT_EC_AMT);
        totDmdAmt = CEcom.parseLong(dField.DMD_AMT);
        totSptAmt = CEcom.parseLong(dField.SPT_AMT);
        totHndpMeAmt = CEcom.parseLong(dField.HNDP_ME_AMT);
        // DIAG_AMT_TOT_AMT and PVA_DMD_AMT have no checkItem pass in exam; they go to the totals
        // straight from their slices.
        totDiagAmt = CEcom.parseLong(dField.DIAG_AMT_TOT_AMT);
        totPvaDmdAmt = CEcom.parseLong(dField.PVA_DMD_AMT);
    }

    /**
     * Dispatches on itemKey; unknown keys do nothing. A failing branch sets errCmmt from the label
     * plus a suffix for a missing, malformed or wrong-length value, and puts the raw value in
     * errTxt. It then records the error with CEcom.insertDocErr and, for all keys except 33 and
     * 786, sets errFlag.
     */
    public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean) {
        // Copied so key 3 can substitute a different label for the medical-aid form.
        String errMsgCode = errMsg;
        switch (itemKey) {
            case 1:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                } else {
                    //날짜형식이면서 D형식이 아니고 10자리와 일치해야됨
                    if (itemStr.length() < 6 || !(CEcom.checkDateType(itemStr.substring(0, 6))) || CEcom.charAt(itemStr, 6) == 'D') {
                        errBean.setErrCmmt(errMsgCode + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    } else {
                        // Length is measured after trim(), so padding spaces from the fixed-width
                        // slice do not count.
                        if (itemStr.trim().length() != 10) {
                            errBean.setErrCmmt(errMsgCode + " 길이오류");
                            // The error text shows the trimmed number and its length; a
                            // 9-character number reports 9.
                            errBean.setErrTxt("청구번호(" + itemStr.trim() + ", " + itemStr.trim().length() + "자리), 청구번호는 10자리로 생성하여야 합니다.");
                            CEcom.insertDocErr(errBean, -1);
                            errFlag = true;
                        }
                    }
                }
                break;
            case 2:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                } else {
                    //날짜형식이면서 7번째 자리가 D여야 함
                    if (itemStr.length() < 6 || !(CEcom.checkDateType(itemStr.substring(0, 6))) || CEcom.charAt(itemStr, 6) != 'D') {
                        errBean.setErrCmmt(errMsgCode + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            case 3:
                //(3)요양기관기호
                if (yPayOrMaidFlag == 2) {
                    errMsgCode = "의료급여기관기호";
                }
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                } else {
                    // The trimmed length must be exactly 8, so a 7-character code padded with a
                    // space fails.
                    if (itemStr.trim().length() != 8) {
                        errBean.setErrCmmt(errMsgCode + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            case 4:
                //(4)진료형태 오류 확인
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
            case 5:
                //(5)진료년월 
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                } else {
                    if (!CEcom.checkDateType(itemStr)) {
                        errBean.setErrCmmt(errMsgCode + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            case 6:
                //(6)건수
                if (CEcom.isBlankZero(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                } else {
                    if (!CEcom.checkNumberType(itemStr)) {
                        errBean.setErrCmmt(errMsgCode + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            // Keys 7 to 10 share one rule: the value is required, then must pass checkNumberType.
            // They differ only in the label.
            case 7:
                //(7)요양급여비용총액
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                } else {
                    if (!CEcom.checkNumberType(itemStr)) {
                        errBean.setErrCmmt(errMsgCode + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            case 8:
                //(8)본인일부부담금
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                } else {
                    if (!CEcom.checkNumberType(itemStr)) {
                        errBean.setErrCmmt(errMsgCode + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            case 9:
                //(9)본인부담상한초과금
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                } else {
                    if (!CEcom.checkNumberType(itemStr)) {
                        errBean.setErrCmmt(errMsgCode + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            case 10:
                //(10)청구액
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                } else {
                    if (!CEcom.checkNumberType(itemStr)) {
                        errBean.setErrCmmt(errMsgCode + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            // Keys 11 to 14 are optional: a blank value passes, and only a non-blank value must be
            // numeric.
            case 11:
                //(13)차등수가 적용구분 진료(조제)일수
                if (!(CEcom.isBlank(itemStr))) {
                    if (!CEcom.checkNumberType(itemStr)) {
                        errBean.setErrCmmt(errMsgCode + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            case 12:
                //(14)차등수가 적용구분 의(약)사수
                if (!(CEcom.isBlank(itemStr))) {
                    if (!CEcom.checkNumberType(itemStr)) {
                        errBean.setErrCmmt(errMsgCode + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            case 13:
                //(15)차등수가 적용구분 차등지수 
                if (!(CEcom.isBlank(itemStr))) {
                    if (!CEcom.checkNumberType(itemStr)) {
                        errBean.setErrCmmt(errMsgCode + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            case 14:
                //(16)차등수가 적용구분 차등수가청구액
                if (!(CEcom.isBlank(itemStr))) {
                    if (!CEcom.checkNumberType(itemStr)) {
                        errBean.setErrCmmt(errMsgCode + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            case 15:
                //(17) 청구일자 
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                } else {
                    if (!CEcom.checkDateType(itemStr)) {
                        errBean.setErrCmmt(errMsgCode + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            case 16:
                //(18)청구인성명
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
            case 17:
                //(19)작성자성명
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
            case 18:
                //(20)작성자생년월일
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                } else {
                    if (!CEcom.checkNumberType(itemStr)) {
                        errBean.setErrCmmt(errMsgCode + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            // Optional numeric amounts. A non-numeric value is recorded, but unlike every other
            // key, errFlag is left unchanged.
            case 33:
            case 786:
                if (!CEcom.isBlank(itemStr)) {
                    if (!CEcom.checkNumberType(itemStr)) {
                        errBean.setErrCmmt(errMsgCode + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                    }
                }
                break;
            case 87: {
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                } else {
                    // Collects the inner switch's verdict so that at most one error entry is
                    // written.
                    boolean diagTyErr = false;

                    // The accepted DIAG_TP value depends on ctl.fileCodeId: 1 allows "1" or "2", 2
                    // needs "8", 3 "7", 4 "9", 5 "1" and 6 "5". The comparison is an exact equals
                    // on the value as sliced.
                    switch (ctl.fileCodeId) {
                        case 1:
                            if (!(itemStr.equals("1") || itemStr.equals("2"))) {
                                diagTyErr = true;
                            }
                            break;
                        case 2:
                            if (!itemStr.equals("8")) {
                                diagTyErr = true;
                            }
                            break;
                        case 3:
                            if (!itemStr.equals("7")) {
                                diagTyErr = true;
                            }
                            break;
                        case 4:
                            if (!itemStr.equals("9")) {
                                diagTyErr = true;
                            }
                            break;
                        case 5:
                            if (!itemStr.equals("1")) {
                                diagTyErr = true;
                            }
                            break;
                        case 6:
                            if (!itemStr.equals("5")) {
                                diagTyErr = true;
                            }
                            break;
                        default:
                            // Any other fileCodeId only logs at debug level and accepts every
                            // non-blank value.
                            LOGGER.debug("점검 서식 오류");
                            break;
                    }

                    if (diagTyErr) {
                        errBean.setErrCmmt(errMsgCode + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            }
        }
    }

    /**
     * Wraps CEcom.checkItemFromList so that a -1 result also raises errFlag; any other result
     * leaves errFlag as it was.
     */
    public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {

        if (CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean) == -1) {
            errFlag = true;
        }

    }

    /**
     * Date-order checks for keys 501, 502 and 504; other keys do nothing. Each failure records the
     * given label as the comment and sets errFlag.
     */
    public void checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
        switch (itemKey) {
            case 501:
                //진료년월이 현재월 이후인지 체크함
                if (CEcom.compareDate(itemStr.substring(0, 6), CEcom.getTomorrow().substring(0, 6)) == 1) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt(CExamMsgList.getErrText(501, itemStr));
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
            case 502:
                //청구일자가 현재일 이후인지 체크함
                if (CEcom.compareDate(itemStr, CEcom.getTomorrow()) == 1) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("청구일자(" + itemStr + ")");
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
            case 504:
                //진료년월이 청구일자 이후인지를 체크함
                if (itemStr2.length() >= 6 && CEcom.compareDate(itemStr, itemStr2.substring(0, 6)) == 1) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("진료년월(" + itemStr + ") 청구일자(" + itemStr2 + ")");
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
        }
    }

    /*  flag 관련 세팅 */
    public void setFlag() {
        //flag setting
        //점검할데이터가 양방관련인지 의료관련인지 구분한다.
        //yPayOrMAidFlag >> 0 : 양방의료  , 1: 양방전용, 2: 의료급여전용
        if (dField.FOM_NO.equals("H010")) {
            yPayOrMaidFlag = 1;
        } else if (dField.FOM_NO.equals("H011")) {
            yPayOrMaidFlag = 2;
        } else {
            // Every other FOM_NO, blank included, gives 0, which skips both insurer-type match
            // checks in exam.
            yPayOrMaidFlag = 0;
        }

        //insurerCd 보험자구분
        insurerCd = CEcom.getInsurerTypeOrMaclType(dField.INSR_CL_TP);

        // nYoyangKihoType must be computed before iMaidType, which is derived from it.
        nYoyangKihoType = CEcom.getYkihoType(dField.YOYANG_KIHO);	// 요양기호 유형구분
        iMaidType = CEcom.getMaidType(nYoyangKihoType);	// 요양기호 유형에 의한 이어야할 보험자 구분
    }

}
