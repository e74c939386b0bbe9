/*
 * Checks one fixed-width claim record. setRowData cuts the byte row into the string fields of
 * dField at fixed offsets, records the claim number on the error bean and on the controller's
 * status bean, and checks the record length. exam then runs the single-field checks, the code-list
 * checks and the cross-field checks, and stores the amounts in the inherited totals. Each error
 * goes through CEcom.insertDocErr on the shared errBean, which gets its comment and text set just
 * before each insert, and most failing checks also raise the inherited errFlag. Calls must come in
 * this order: constructor, then init (which runs setRowData), then exam, which calls setFlag first
 * so that yPayOrMaidFlag is set before checkItem and the form-versus-insurer checks read it.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.model.dto.exam.CExamDmdComField;
import hira.ddmd.jmc.client.model.dto.exam.Dmd082Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import org.apache.log4j.Logger;

public class CExamDemand082 extends CExamDmdComField{

    private static final Logger LOGGER = Logger.getLogger(CExamDemand082.class);

    // 필드
    public Dmd082Field dField;

    // 생성자
    public CExamDemand082(){
        // These file ids skip the code-list check of the treatment-field type in exam. Adding an
        // id here turns that check off for files of that type.
        fldTpChkFieldId = new String[]{"H024","H020","K020","H040"};
        ctl = CExamController.getExamController();
        dField = new Dmd082Field();

        codeList = CExamCodeList.getCodeList();
        codeList.setCodeMap(82); // 코드테이블 셋팅
    }

    // 초기화
    public int init(byte[] data, String fileId, DocErrBean errBean){
        this.fileId = fileId;
        // errBean must be assigned before setRowData runs, because setRowData calls
        // errBean.setDmdNo at once. A null errBean fails there with a NullPointerException.
        this.errBean = errBean;

        errChk = setRowData(data); // 필드값 설정
        return errChk; // 초기화 에러 여부 반환
    }

    // 한줄 데이터 set
    public int setRowData(byte[] data){

        // 한줄 데이터 필드값으로 set.
        dField.DMD_FOM_VER = CEcom.arrCp(data, 0, 3);
        // Each offset is the previous offset plus the previous width. For example, DMD_NO takes
        // bytes 6 to 15 and FOM_NO takes bytes 16 to 19. Changing one width means shifting the
        // start of every field after it.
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
        dField.DF_GRD_DIAG_DT_CNT = CEcom.arrCp(data, 143, 6);
        dField.DF_GRD_DR_CNT = CEcom.arrCp(data, 149, 4);
        dField.DF_GRD_IDX = CEcom.arrCp(data, 153, 8);
        dField.DF_GRD_DMD_AMT = CEcom.arrCp(data, 161, 12);
        dField.DMD_DATE = CEcom.arrCp(data, 173, 8);
        dField.DMD_PRSN_NM = CEcom.arrCp(data, 181, 20);
        dField.WRT_PRSN = CEcom.arrCp(data, 201, 20);
        dField.WRT_PRSN_YYMMDD = CEcom.arrCp(data, 221, 13);
        dField.EXM_ADMT_NO = CEcom.arrCp(data, 234, 35);
        // SUB_DMD_GRP covers bytes 269 to 273, which makes it the last fixed field cut here.
        dField.SUB_DMD_GRP = CEcom.arrCp(data, 269, 5);

        // Any bytes past dField.lastPos become REF_COL. For example, with lastPos at L and a
        // 300-byte row, bytes L to 299 are copied. A row no longer than lastPos leaves REF_COL
        // untouched.
        if (data.length > dField.lastPos) {
            dField.REF_COL = CEcom.arrCp(data, dField.lastPos, data.length-dField.lastPos);
        }

        // The claim number is stored before the length check, so a record-length error inserted
        // below already carries this row's claim number.
        errBean.setDmdNo(dField.DMD_NO);
        ctl.statusBean.setDmdNo(dField.DMD_NO);

        //CExamForm 객체 생성
        ctl.setExamForm();

        //레코드 길이 오류 체크.
        errChk = CEcom.checkRecodeLenErr(data, dField.minSize, dField.maxSize, errBean);

        // The value returned comes from the record-length check alone. Field-content problems are
        // found later, by exam.
        return errChk;
    }

    // 행(필드) 점검
    public int exam(){

        // row is inherited and is not set here, so the logged line number comes from whoever
        // drives this checker.
        LOGGER.trace( row + "번째 줄 청구서 점검");

        //서식별 점검 flag 설정
        setFlag();

        // 서식버전 점검
        checkItemFromList(dField.DMD_FOM_VER, 0, "dmdFormVer", "청구서서식버전", errBean );
        // Both form-version checks go through the local wrapper, so a version missing from the
        // code list raises errFlag and ends exam at the next test.
        checkItemFromList(dField.SPEC_FOM_VER, 0, "specFormVer", "명세서 서식버전", errBean );

        // If errFlag is set at this point, for example by a form-version mismatch, exam returns
        // -1. In that case none of the field checks, cross-field checks or saveTotPay run.
        if(errFlag){
            return -1;
        }else{
            //③ 청구번호
            if( "D020".equals(fileId) ){//파일코드가 020이면,
                // File D020 uses rule 2, which requires a 'D' as the seventh character of the
                // claim number. Every other file uses rule 1, which rejects a 'D' there and also
                // requires exactly 10 characters.
                checkItem(2, dField.DMD_NO, "청구번호", errBean);
            }else{
                checkItem(1, dField.DMD_NO, "청구번호", errBean);
            }

            //④ 요양기관기호
            checkItem(3, dField.YOYANG_KIHO, "요양기관기호", errBean);

            //⑤ 수신기관구분
            checkItemFromList(dField.RECP_AMD, 0, "recpAdm", "수신기관", errBean);

            //⑥ 청구단위구분(*)
            if( !CEcom.isBlank(dField.DMD_UNIT_TP) ){
                // This calls CEcom.checkItemFromList directly rather than the wrapper, so a unit
                // type missing from the code list is recorded in errBean but does not raise
                // errFlag. A blank unit type is not checked at all.
                CEcom.checkItemFromList(dField.DMD_UNIT_TP, 0, "dmdUnitTp", "청구단위구분", errBean );
            }

            //⑦ 진료구분(*)
            checkItem(87, dField.DIAG_TP, "진료구분", errBean);

            //⑧ 진료분야구분
            if( !"0".equals(dField.DIAG_FLD_TP) &&
                !CEcom.isBlank(dField.DIAG_FLD_TP)){

                // The treatment-field type is looked up in the code list only when it is neither
                // "0" nor blank and fileId is not one of H024, H020, K020 or H040.
                if(!CEcom.isContains(fldTpChkFieldId, fileId)){
                    CEcom.checkItemFromList(dField.DIAG_FLD_TP, 0, "diagFldTp", "진료분야구분", errBean );
                }
            }


            //⑨ 진료형태(*)
            checkItem(4, dField.DIAG_FOM, "진료형태", errBean);

            //⑩ 진료일자(년월)(*)
            checkItem(5, dField.DIAG_YEAR_MONTH , "진료년월",  errBean);

            //⑪건수(*)
            checkItem(6, dField.CNT, "건수", errBean);

            //⑫ 요양급여비용 총액(*)
            checkItem(7, dField.RPE_TOT_AMT, "요양급여비용총액", errBean);

            //⑬ 본인일부부담금(*)
            checkItem(8, dField.SPART_BR_AMT, "본인일부부담금", errBean);
            // The excess-over-ceiling amount uses rule 8, the same as the patient share: it must
            // be present and numeric.
            checkItem(8, dField.SBRD_MX_AMT_EC_AMT, "본인부담상한액초과금", errBean);


            //⑭ 청구액(*)
            checkItem(10, dField.DMD_AMT, "청구액", errBean);

            //⑮ 지원금(*)
            checkItem(786, dField.SPT_AMT, "지원금", errBean);

            //（16）장애인의료비(*)
            checkItem(33, dField.HNDP_ME_AMT, "장애인의료비", errBean);

            // 파일코드 H020, H040 및 서식번호 H011은 차등수가 점검 제외
            if( !fileId.equals("H020") && !fileId.equals("H040") &&  !dField.FOM_NO.equals("H011") ){
                //(*) 차등수가 적용구분(*)
                checkItem(11, dField.DF_GRD_DIAG_DT_CNT, "차등수가 적용구분 진료(조제)일수", errBean);

                // 차등수가 적용구분 의(약)사수
                checkItem(12, dField.DF_GRD_DR_CNT, "차등수가 적용구분 의(약)사수", errBean);

                // 차등수가 적용구분 차등지수
                checkItem(13, dField.DF_GRD_IDX, "차등수가 적용구분 차등지수", errBean);

                // 차등수가 적용구분 차등수가청구액
                checkItem(14, dField.DF_GRD_DMD_AMT, "차등수가 적용구분 차등수가청구액", errBean);
            }

            // 청구일자(*)
            checkItem(15, dField.DMD_DATE, "청구일자", errBean);

            //⑯ 청구인성명
            checkItem(16, dField.DMD_PRSN_NM, "청구인성명", errBean);

            //⑰ 작성자성명(*)
            checkItem(17, dField.WRT_PRSN, "작성자성명", errBean);

            //⑱ 작성자생년월일(*)
            checkItem(18, dField.WRT_PRSN_YYMMDD, "작성자생년월일", errBean);

            //★ 서식번호와 보험자종별구분 일치여부
            if( (yPayOrMaidFlag==1) &&
                !(CEcom.isContains(CExamCodeList.D_INSRCL_TP_ARR, dField.INSR_CL_TP))){

                // With yPayOrMaidFlag 1 (form H010), INSR_CL_TP must appear in D_INSRCL_TP_ARR.
                // The mismatch is recorded but does not raise errFlag.
                errBean.setErrCmmt("서식번호와 보험자종별구분 불일치");
                errBean.setErrTxt("서식번호("+ dField.FOM_NO+"), 보험자 종별구분("+dField.INSR_CL_TP+")");
                CEcom.insertDocErr(errBean, -1);
            }

            // With yPayOrMaidFlag 2 (form H011), INSR_CL_TP must appear in D_MAIDCL_TP_ARR
            // instead. With flag 0, neither list is checked.
            if( (yPayOrMaidFlag==2) &&
                !(CEcom.isContains(CExamCodeList.D_MAIDCL_TP_ARR, dField.INSR_CL_TP))){

                errBean.setErrCmmt("서식번호와 의료급여 진료구분 불일치");
                errBean.setErrTxt("서식번호("+ dField.FOM_NO+"), 의료급여진료구분("+dField.INSR_CL_TP+")");
                CEcom.insertDocErr(errBean, -1);
            }

        }

        // 조건점검

        //진료년월이 현재일 이후 년월
        checkTwoItemsCompare(501, dField.DIAG_YEAR_MONTH, "", "진료년월이 현재일 이후 년월", errBean);

        //요양기관기호와 진료분야구분 일치여부
        CEcom.checkCode07_15Error(dField.DIAG_FOM, dField.DIAG_YEAR_MONTH, dField.YOYANG_KIHO, errBean);

        //진료구분과 진료형태 일치여부
        CEcom.checkCode01_22Error(dField.DIAG_TP, dField.DIAG_FOM, dField.YOYANG_KIHO, errBean);

        //진료년월-청구일자
        checkTwoItemsCompare(504, dField.DIAG_YEAR_MONTH, dField.DMD_DATE, "진료년월이 청구일자 이후 년월", errBean);

        //총합계금액등 저장
        saveTotPay();
        // The cross-field checks above, for treatment month against tomorrow's month, the
        // institution code and its field, treatment type against form, and treatment month against
        // claim date, run even when earlier field checks failed. exam still returns 0 in that
        // case, so those errors reach the caller only through errBean and errFlag.
        return 0;
    }

    //총합계금액등 저장
    public void saveTotPay(){
        // Each amount string is parsed by CEcom.parseLong into an inherited running total. This
        // runs only when exam gets past the form-version test.
        totRpeTAmt = CEcom.parseLong( dField.RPE_TOT_AMT );
        totSpartBrAmt = CEcom.parseLong( dField.SPART_BR_AMT );
        totSbrdnMxamtEcAmt = CEcom.parseLong( dField.SBRD_MX_AMT_EC_AMT);
        totDmdAmt = CEcom.parseLong( dField.DMD_AMT);
        totSptAmt = CEcom.parseLong( dField.SPT_AMT);
        totHndpMeAmt = CEcom.parseLong( dField.HNDP_ME_AMT);
        totDiagAmt = CEcom.parseLong( dField.DIAG_AMT_TOT_AMT);
        totPvaDmdAmt = CEcom.parseLong( dField.PVA_DMD_AMT);
    }


    // 단일 아이템 점검.
    public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean){

        // errMsgCode starts as a copy of the label so that rule 3 can swap in another label for
        // H011 forms without changing errMsg.
        String errMsgCode = errMsg;

        switch(itemKey){

            // An example: "2024031234" passes, because its first six characters pass the date
            // check, its seventh character is not 'D' and its trimmed length is 10. "202403123"
            // fails only the length test, with 9 characters.
            case 1: // 청구번호
                // 비어있으면 에러
                if(CEcom.isBlank(itemStr)){
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                // 다르면 에러.
                }else if( itemStr.length() < 6 || !CEcom.checkDateType(itemStr.substring(0, 6)) ||
                            CEcom.charAt(itemStr, 6) == 'D'){
                    // A string shorter than 6 characters fails here before substring is reached,
                    // because the || short-circuits.
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }else if (itemStr.trim().length() != 10) {
                    errBean.setErrCmmt(errMsgCode + " 길이오류");
                    errBean.setErrTxt("청구번호("+itemStr.trim()+", "+itemStr.trim().length()+"자리), 청구번호는 10자리로 생성하여야 합니다.");
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
            // Under rule 2, "202403D001" passes, while "2024031001" fails because its seventh
            // character is not 'D'. Rule 2 has no 10-character length test.
            case 2: //파일코드가 020 인경우
                if(CEcom.isBlank(itemStr)){
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }else if( itemStr.length() < 6 || !CEcom.checkDateType(itemStr.substring(0, 6)) ||
                           CEcom.charAt(itemStr, 6) != 'D'){
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
            case 3: // 요양기관기호
                // 비어있으면 에러.
                if(yPayOrMaidFlag==2){
                    // For form H011 only the label changes. The test is the same either way: the
                    // value must be non-blank and exactly 8 characters after trimming. For
                    // example, "1234567 " trims to 7 characters and fails.
                    errMsgCode = "의료급여기관기호";
                }
                if(CEcom.isBlank(itemStr)){
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }else{
                    if(itemStr.trim().length() != 8) {
                        errBean.setErrCmmt(errMsgCode + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            case 4: // 진료형태
                // 비어있으면 에러.
                if(CEcom.isBlank(itemStr)){
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
            case 5: // 진료년월
                // 비어있으면 에러.
                if(CEcom.isBlank(itemStr)){
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                // 다르면 에러.
                }else if( !CEcom.checkDateType(itemStr)){
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
            // isBlankZero also treats a zero count as absent, so "000000" gets the absence error
            // rather than passing the numeric test.
            case 6: // 건수(숫자형) 이어야함.
                // 비어있거나 0이면 에러, 숫자형이 아니면 에러.
                if(CEcom.isBlankZero(itemStr)){
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }else if( !CEcom.checkNumberType(itemStr)){
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
            // Rules 7, 8, 9 and 10 share one test: blank gives the absence error, and a value that
            // fails checkNumberType gives the format error. Both raise errFlag.
            case 7: // 요양급여 총액은 숫자형 이어야함.
                // 숫자형이 아니면 에러.
                if(CEcom.isBlank(itemStr)){
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }else if( !CEcom.checkNumberType(itemStr)){
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
            case 8: // 본인부담금, 본인부담상한초과금은 숫자형 이어야함.
                // 숫자형이 아니면 에러.
                if(CEcom.isBlank(itemStr)){
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }else if( !CEcom.checkNumberType(itemStr)){
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
            case 9: // 숫자형 이어야함.
                // 숫자형이 아니면 에러.
                if(CEcom.isBlank(itemStr)){
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }else if( !CEcom.checkNumberType(itemStr)){
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
            case 10: // 청구액은 숫자형 이어야함.
                // 숫자형이 아니면 에러.
                if(CEcom.isBlank(itemStr)){
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }else if( !CEcom.checkNumberType(itemStr)){
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
            // Rules 11 to 14 let a blank value pass silently, but a non-blank value that is not
            // numeric raises errFlag.
            case 11: // 차등수가 적용구분 진료일수는 숫자형 이어야함.
                // 비어있을경우 통과.
                if(CEcom.isBlank(itemStr)){
                    break;
                }else if( !CEcom.checkNumberType(itemStr)){
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;

            case 12: // 차등수가 적용구분 의(약)사수는 숫자형 이어야함.
                // 비어있을경우 통과.
                if(CEcom.isBlank(itemStr)){
                    break;
                }else if( !CEcom.checkNumberType(itemStr)){
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
            case 13: // 차등수가 적용구분 차등지수는 숫자형 이어야함.
                // 비어있을경우 통과.
                if(CEcom.isBlank(itemStr)){
                    break;
                }else if( !CEcom.checkNumberType(itemStr)){
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
            case 14: // 차등수가 적용구분 차등수가청구액은 숫자형 이어야함.
                // 비어있을경우 통과.
                if(CEcom.isBlank(itemStr)){
                    break;
                }else if( !CEcom.checkNumberType(itemStr)){
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
            // The claim date is checked whole with checkDateType, unlike the claim number, where
            // only the first six characters are checked.
            case 15: // 청구일자.
                // 비어있으면 에러.
                if(CEcom.isBlank(itemStr)){
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }else if( !CEcom.checkDateType(itemStr) ){
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
            case 16: // 청구인성명.
                // 비어있으면 에러.
                if(CEcom.isBlank(itemStr)){
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
            case 17: // 작성자성명.
                // 비어있으면 에러.
                if(CEcom.isBlank(itemStr)){
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
            // The author's birth date is checked only for presence and for being numeric, with no
            // date check.
            case 18: // 작성자 생년월일.
                // 비어있으면 에러.
                if(CEcom.isBlank(itemStr)){
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }else if( !CEcom.checkNumberType(itemStr) ){
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
            // Rules 33 and 786 differ from the other numeric rules: blank is allowed, and the
            // format error is inserted without raising errFlag.
            case 33: // 장애인의료비 숫자형이 아닌경우.
                // 비어있을경우 통과.
                if (CEcom.isBlank(itemStr)) {
                    break;
                }else if ( !CEcom.checkNumberType(itemStr) ) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
                break;
            case 786: // 지원금 숫자형이 아닌경우.
                // 비어있을경우 통과.
                if (CEcom.isBlank(itemStr)) {
                    break;
                }else if ( !CEcom.checkNumberType(itemStr) ) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
                break;
            // For example, when ctl.fileCodeId is 2, only "8" is accepted, so a treatment type of
            // "1" is an error. When fileCodeId is 1, both "1" and "2" pass.
            case 87: // 진료구분
                // 비어있으면 에러.
                if(CEcom.isBlank(itemStr)){
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                // 파일코드별로 허용 코드가 다르다 .
                }else{
                    boolean diagTyErr = false;
                    // The allowed treatment type depends on the controller's file code, not on
                    // fileId: code 1 allows "1" or "2", 2 allows "8", 3 allows "7", 4 allows "9",
                    // 5 allows "1" and 6 allows "5".
                    switch(ctl.fileCodeId){
                        case 1: // 1 or 2
                            if( !itemStr.equals("1") &&
                                !itemStr.equals("2")){
                                diagTyErr = true;
                            }
                            break;
                        case 2:
                            if( !itemStr.equals("8") ){
                                diagTyErr = true;
                            }
                            break;
                        case 3:
                            if( !itemStr.equals("7") ){
                                diagTyErr = true;
                            }
                            break;
                        case 4:
                            if( !itemStr.equals("9") ){
                                diagTyErr = true;
                            }
                            break;
                        case 5:
                            if( !itemStr.equals("1") ){
                                diagTyErr = true;
                            }
                            break;
                        case 6:
                            if( !itemStr.equals("5") ){
                                diagTyErr = true;
                            }
                            break;
                        // Any other file code only logs at debug level. diagTyErr stays false, so
                        // every non-blank treatment type passes.
                        default:
                            LOGGER.debug("점검 서식 오류");
                            break;
                    }

                    if( diagTyErr ){
                        errBean.setErrCmmt(errMsgCode + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
        }
    }

    // 코드테이블 필드 점검.
    public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean ){
        // Only a result of -1 from CEcom raises errFlag. Any other result leaves the flag as it
        // was, so a flag set by an earlier check is never cleared here.
        if ( CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean ) == -1){
            errFlag = true;
        }
    }

    // 두개 이상 아이템 점검.
    public void checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean){

        // errMsgCode becomes the error comment unchanged, while each case builds its own error
        // text.
        switch (itemKey) {
            // 진료년월이 현재일 이후 년월 체크.
            case 501: // 진료년월과 내일 날짜의 년월만 비교.
                // Only year and month are compared. For example, if tomorrow is in 202405, a
                // treatment month of 202406 gives 1 and is recorded, while 202405 passes. The
                // error text comes from CExamMsgList.getErrText using the same key.
                if ( CEcom.compareDate(itemStr.substring(0, 6), CEcom.getTomorrow().substring(0, 6)) == 1) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt(CExamMsgList.getErrText(itemKey, itemStr));
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
            // 청구일자 - 현재일자 비교.
            case 502:
                // The full date string is compared with tomorrow's date, so only a date later than
                // tomorrow is rejected.
                if (CEcom.compareDate(itemStr, CEcom.getTomorrow()) == 1) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt( "청구일자("+itemStr+")" );
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
            case 504:
                // The 6-character treatment month is compared with the first 6 characters of the
                // claim date, e.g. 202404 against "20240315" gives 202403, which is an error. A
                // claim date shorter than 6 characters is left to the claim-date check.
                if (itemStr2.length() >= 6 && CEcom.compareDate(itemStr, itemStr2.substring(0, 6)) == 1) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt( "진료년월("+itemStr+"), 청구년월("+itemStr2.substring(0, 6)+")" );
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
        }

    }

    // 고시코드별 플래그
    public void setFlag(){

        //의료급여 요양급여 구분 정보설정.
        if ( dField.FOM_NO.equals("H010")) {
            //요양급여
            yPayOrMaidFlag = 1;
        } else if ( dField.FOM_NO.equals("H011")) {
            //의료급여
            yPayOrMaidFlag = 2;
        } else {
            //해당없음.
            yPayOrMaidFlag = 0;
        }

        // 보험자 종별구분
        insurerCd = CEcom.getInsurerTypeOrMaclType(dField.INSR_CL_TP);

        //요양기관기호 타입 얻기.
        nYoyangKihoType = CEcom.getYkihoType(dField.YOYANG_KIHO);
        //의료급여 진단구분
        iMaidType = CEcom.getMaidType(nYoyangKihoType);

    }



}
