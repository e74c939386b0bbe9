/*
 * Checks one fixed-width claim header row and records each problem it finds through the shared
 * error bean. init stores the file id and the error bean, then setRowData cuts the row bytes into
 * the Dmd067Field holder at fixed offsets and checks the row length. exam must run after that. It
 * first derives form-type flags from the form number, then checks the form versions, the codes,
 * the amounts, the dates and the cross-field rules, and last copies the amounts into the inherited
 * total fields. Each error is written by setting a comment and a text on the bean and passing the
 * bean to CEcom.insertDocErr. Most failures also set the inherited errFlag, which exam reads to
 * stop after a bad form version.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.model.dto.exam.CExamDmdComField;
import hira.ddmd.jmc.client.model.dto.exam.Dmd067Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import org.apache.log4j.Logger;

/**
 * 질병별 진료비 총분 청구내역서(067) 점검클래스 
 * 
 */
public class CExamDemand067 extends CExamDmdComField {

    
    /**
     * Used for the per-row trace in exam and for the debug message when the diagnosis-type check
     * meets an unexpected file code.
     */
    private static final Logger LOGGER = Logger.getLogger(CExamDemand067.class);
    /**
     * Holds one row's sliced fields. The constructor makes one instance, and each setRowData call
     * overwrites its fields, so a field that a row does not reassign (REF_COL when the row is not
     * longer than lastPos) keeps its earlier value.
     */
    public Dmd067Field dField = null; 

    // 진료분야구분 코드 점검을 생략할 파일 ID
    public CExamDemand067()
    {
        // File IDs for which exam skips the list check of the diagnosis-field code. exam matches
        // them against fileId with CEcom.isContains.
        fldTpChkFieldId = new String[] { "H024","H020","K020","H040" };
        // The controller's statusBean, setExamForm and fileCodeId are used later by setRowData and
        // by the diagnosis-type check.
        ctl = CExamController.getExamController();
        dField = new Dmd067Field();
        codeList = CExamCodeList.getCodeList();
        // Selects code map 67 on the code list obtained above, before any row is checked.
        codeList.setCodeMap(67);
    }
    
    // 실제 점검을 수행하기 위한 초기화 작업
    public int init(byte[] data, String fileId, DocErrBean errBean)
    {
        this.fileId = fileId;
        this.errBean = errBean;
        // fileId and errBean must be assigned first, because setRowData writes the claim number
        // into errBean and hands errBean to the length check. The result is kept in errChk and
        // also returned.
        this.errChk = setRowData(data);
        
        return this.errChk;
    }
     
    // 전송된 점검파일의 한 줄 정보를 처리할 Bean에 값을 setting 하고 자릿수 유효성 check
    public int setRowData(byte[] data)
    {
        
        // Each field is cut with CEcom.arrCp(data, offset, length). The fields follow one another
        // with no gap, so each offset is the previous offset plus its length. For example, DMD_NO
        // starts at 6 and takes 10 bytes, ending at 15, and FOM_NO starts at 16.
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
        dField.DIAG_YEAR_MONTH = CEcom.arrCp(data, 35, 6);
        // The count takes 6 bytes and each of the eight money amounts takes 12 bytes, covering
        // offsets 41 through 142.
        dField.CNT = CEcom.arrCp(data, 41, 6);
        dField.RPE_TOT_AMT = CEcom.arrCp(data, 47, 12);
        dField.SPART_BR_AMT = CEcom.arrCp(data, 59, 12);
        dField.SBRD_MX_AMT_EC_AMT = CEcom.arrCp(data, 71, 12);
        dField.DMD_AMT = CEcom.arrCp(data, 83, 12);
        dField.SPT_AMT = CEcom.arrCp(data, 95, 12);
        dField.HNDP_ME_AMT = CEcom.arrCp(data, 107, 12);
        dField.DIAG_AMT_TOT_AMT = CEcom.arrCp(data, 119, 12);
        dField.PVA_DMD_AMT = CEcom.arrCp(data, 131, 12);
        // The differential-fee group holds a day count (6 bytes), a doctor count (4), an index (8)
        // and an amount (12), covering offsets 143 through 172.
        dField.DF_GRD_DIAG_DT_CNT = CEcom.arrCp(data, 143, 6);
        dField.DF_GRD_DR_CNT = CEcom.arrCp(data, 149, 4);
        dField.DF_GRD_IDX = CEcom.arrCp(data, 153, 8);
        dField.DF_GRD_DMD_AMT = CEcom.arrCp(data, 161, 12);
        // The claim date takes 8 bytes, the claimant and writer names take 20 bytes each, and the
        // writer birth field takes 13 bytes, ending at offset 233.
        dField.DMD_DATE = CEcom.arrCp(data, 173, 8);
        dField.DMD_PRSN_NM = CEcom.arrCp(data, 181, 20);
        dField.WRT_PRSN = CEcom.arrCp(data, 201, 20);
        dField.WRT_PRSN_YYMMDD = CEcom.arrCp(data, 221, 13);
        // The last fixed field, SUB_DMD_GRP, ends at offset 273.
        dField.EXM_ADMT_NO = CEcom.arrCp(data, 234, 35);
        dField.SUB_DMD_GRP = CEcom.arrCp(data, 269, 5);
        // Any bytes past dField.lastPos go to REF_COL as one slice of the remaining length. For a
        // lastPos of L and a row of L+26 bytes, REF_COL gets the 26 trailing bytes.
        if (data.length > dField.lastPos) {
            dField.REF_COL = CEcom.arrCp(data, dField.lastPos, 
                (data.length - dField.lastPos));
        }
        
        // The claim number is placed on the error bean and on the controller's status bean before
        // the length check. Any error reported through the bean from here on therefore carries
        // this row's claim number.
        errBean.setDmdNo(dField.DMD_NO); //청구번호
        ctl.statusBean.setDmdNo(dField.DMD_NO); 
        ctl.setExamForm();
        
        // Row length is checked against dField.minSize and dField.maxSize only after all the
        // slicing. The result becomes errChk and is returned to init.
        errChk = CEcom.checkRecodeLenErr(data, dField.minSize, dField.
            maxSize, errBean);

        return errChk;
    }

    // 실제 유효성 check 수행
    public int exam()
    {
        LOGGER.trace(row + "번째 줄 청구서 점검");
        
        // setFlag must run first, because checkItem case 3 and the two form-versus-class checks
        // below read the yPayOrMaidFlag it sets.
        setFlag();
        
        // Both form versions go through the local wrapper, so a -1 from the list check sets
        // errFlag.
        checkItemFromList(dField.DMD_FOM_VER, 0, 
            "dmdFormVer", "청구서서식버전", errBean);
        checkItemFromList(dField.SPEC_FOM_VER, 0, 
            "specFormVer", "명세서 서식버전", errBean);
        
        // errFlag is inherited and this method does not clear it. The test therefore also sees a
        // true value set before these two checks, and in either case the row stops here with -1.
        if (errFlag) {
            return -1;
        }
        
        // For file D020 the claim number must have 'D' as its seventh character (case 2). Every
        // other file uses case 1, which rejects 'D' there and requires 10 characters after
        // trimming.
        if ("D020".equals(fileId)) {
            checkItem(2, dField.DMD_NO, "청구번호", errBean);
        }
        else {
            checkItem(1, dField.DMD_NO, "청구번호", errBean);
        }
        checkItem(3, dField.YOYANG_KIHO, "요양기관기호", errBean);
        checkItemFromList(dField.RECP_AMD, 0, 
            "recpAdm", "수신기관", errBean);
        
        // The claim-unit code is optional. When present it goes straight to
        // CEcom.checkItemFromList rather than the local wrapper, so a failure is recorded but
        // errFlag is not set.
        if (!CEcom.isBlank(dField.DMD_UNIT_TP)) {
            CEcom.checkItemFromList(dField.DMD_UNIT_TP, 
                0, "dmdUnitTp", 
                    "청구단위구분", errBean);
        }
    
        // The accepted values depend on ctl.fileCodeId, as handled in case 87 of checkItem.
        checkItem(87, dField.DIAG_TP, "진료구분", errBean);
        
        // The diagnosis-field code is list-checked only when it is neither "0" nor blank and
        // fileId is not in fldTpChkFieldId. For example, fileId "H020" with value "3" is not
        // checked. Like the claim-unit check, a failure here leaves errFlag unchanged.
        if (!"0".equals(dField.DIAG_FLD_TP) && !CEcom.isBlank(dField.DIAG_FLD_TP)
            && !CEcom.isContains(fldTpChkFieldId, fileId)) {
            CEcom.checkItemFromList(dField.DIAG_FLD_TP, 
                0, "diagFldTp", "진료분야구분", 
                    errBean);
        }
    
        // Each numeric key selects a rule in checkItem, and the label becomes the prefix of the
        // error comment.
        checkItem(4, dField.DIAG_FOM, "진료형태", errBean);
        checkItem(5, dField.DIAG_YEAR_MONTH, "진료년월", errBean);
        checkItem(6, dField.CNT, "건수", errBean);
        checkItem(7, dField.RPE_TOT_AMT, "요양급여비용총액", errBean);
        checkItem(8, dField.SPART_BR_AMT, "본인일부부담금", errBean);
        checkItem(9, dField.SBRD_MX_AMT_EC_AMT, "본인부담상한액초과금", errBean);
        checkItem(10, dField.DMD_AMT, "청구액", errBean);
        // The support amount and the disabled-person amount are optional. Unlike the other
        // amounts, a malformed value here does not set errFlag.
        checkItem(786, dField.SPT_AMT, "지원금", errBean);
        checkItem(33, dField.HNDP_ME_AMT, "장애인의료비", errBean);
    
        // The four differential-fee fields are checked only when the file is neither H020 nor H040
        // and the form number is not H011. For example, fileId "H024" with form "H010" checks all
        // four, while form "H011" skips them.
        if (!fileId.equals("H020") && !fileId.equals("H040") && 
            !dField.FOM_NO.equals("H011")) 
        {
            checkItem(11, dField.DF_GRD_DIAG_DT_CNT, 
                "차등수가 적용구분 진료(조제)일수", errBean);
            checkItem(12, dField.DF_GRD_DR_CNT, 
                "차등수가 적용구분 의(약)사수", errBean);
            checkItem(13, dField.DF_GRD_IDX, 
                "차등수가 적용구분 차등지수", errBean);
            checkItem(14, dField.DF_GRD_DMD_AMT, 
                "차등수가 적용구분 차등수가청구액", errBean);
        }
    
        checkItem(15, dField.DMD_DATE, "청구일자", errBean);
        checkItem(16, dField.DMD_PRSN_NM, "청구인성명", errBean);
        checkItem(17, dField.WRT_PRSN, "작성자성명", errBean);
        checkItem(18, dField.WRT_PRSN_YYMMDD, "작성자생년월일", errBean);
    
        // For form H010 (flag 1) the class code must be in D_INSRCL_TP_ARR. A mismatch is recorded
        // with both values in the text, but errFlag is not set.
        if ((yPayOrMaidFlag == 1) && 
            !CEcom.isContains(CExamCodeList.D_INSRCL_TP_ARR, dField.INSR_CL_TP)) 
        {   // 서식번호(H010)와 보험자종별구분 일치여부
            errBean.setErrCmmt("서식번호와 보험자종별구분 불일치");
            errBean.setErrTxt("서식번호(" + dField.FOM_NO + "), " 
                + "보험자 종별구분(" + dField.INSR_CL_TP + ")");
            CEcom.insertDocErr(errBean, -1);
        }
    
        // For form H011 (flag 2) the same class field must instead be in D_MAIDCL_TP_ARR. A
        // mismatch is recorded the same way, without setting errFlag.
        if (((yPayOrMaidFlag == 2)) // 청구서 서식번호(H011)
         && !CEcom.isContains(CExamCodeList.D_MAIDCL_TP_ARR, dField.INSR_CL_TP)) 
        {   // 서식번호와 의료급여진료구분 일치여부
            errBean.setErrCmmt("서식번호와 의료급여 진료구분 불일치");
            errBean.setErrTxt("서식번호(" + dField.FOM_NO + "), " 
                + "의료급여진료구분(" + dField.INSR_CL_TP + ")");
            CEcom.insertDocErr(errBean, -1);
        }
    
        // 진료년월이 현재일 이후 년월 여부
        checkTwoItemsCompare(501, dField.DIAG_YEAR_MONTH, "", 
            "진료년월이 현재일 이후 년월", errBean);
        // 진료형태, 진료년월과 요양기관기호 관련 점검
        CEcom.checkCode07_15Error(dField.DIAG_FOM, dField.DIAG_YEAR_MONTH, 
            dField.YOYANG_KIHO, errBean);
        // 진료구분과 진료형태 관련여부
        CEcom.checkCode01_22Error(dField.DIAG_TP, dField.DIAG_FOM, 
            dField.YOYANG_KIHO, errBean);
        // 진료년월이 청구일자 이후 년월
        checkTwoItemsCompare(504, dField.DIAG_YEAR_MONTH, dField.DMD_DATE, 
            "진료년월이 청구일자 이후 년월", errBean);
        // The amounts are stored even when errors were recorded above, because the only early
        // return is the one after the form versions.
        saveTotPay();
        
        // Once past the version check the result is 0. Later failures show only through the
        // inserted error records and errFlag.
        return 0;
    }
    
    // 집계용 총계금액 변수에 해당 필드의 금액 저장
    public void saveTotPay()
    {
        // Each total is assigned, not added, so after a call the fields hold only this row's
        // parsed amounts.
        totRpeTAmt = CEcom.parseLong(dField.RPE_TOT_AMT);
        totSpartBrAmt = CEcom.parseLong(dField.SPART_BR_AMT);
        totSbrdnMxamtEcAmt = CEcom.parseLong(dField.SBRD_MX_AMT_EC_AMT);
        totDmdAmt = CEcom.parseLong(dField.DMD_AMT);
        totSptAmt = CEcom.parseLong(dField.SPT_AMT);
        totHndpMeAmt = CEcom.parseLong(dField.HNDP_ME_AMT);
        totDiagAmt = CEcom.parseLong(dField.DIAG_AMT_TOT_AMT); 
        totPvaDmdAmt = CEcom.parseLong(dField.PVA_DMD_AMT);
    }

    
    // 유효성 check한 결과에 따라 에러인 경우 에러내역서에 기록
    public void checkItem(int itemKey, String itemStr, String errMsg, 
        DocErrBean errBean) 
    {
        // Each key handles one field. Most cases report a blank value with the " 부재오류" suffix and
        // a malformed value with " 오류", insert the bean with CEcom.insertDocErr(errBean, -1) and
        // set errFlag. A key with no matching case does nothing.
        switch (itemKey) 
        {
            case 87: // 진료구분
            {
                if (CEcom.isBlank(itemStr)) 
                {
                    errBean.setErrCmmt(errMsg + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                } 
                else 
                {
                    // diagTyErr stays false when fileCodeId matches no case, so that path only
                    // logs.
                    boolean diagTyErr = false;
                    
                    switch (ctl.fileCodeId)
                    {
                        // Example: with fileCodeId 1, the values "1" and "2" pass. A value of "3"
                        // sets diagTyErr, and "진료구분 오류" is then inserted with "3" as the text.
                        case 1:
                        {
                        	if(!itemStr.equals("1") && !itemStr.equals("2"))
                            {
                                diagTyErr = true;
                            }
                            break;
                            
                        }
                        // Codes 2 to 6 each allow exactly one value: 2 needs "8", 3 needs "7", 4
                        // needs "9", 5 needs "1" and 6 needs "5".
                        case 2:
                        {
                            if(!itemStr.equals("8")) 
                            {
                                diagTyErr = true;
                            }
                            break;
                            
                        }
                        case 3:
                        {
                            if(!itemStr.equals("7")) 
                            {
                                diagTyErr = true;
                            }
                            break;
                            
                        }
                        case 4:
                        {
                            if(!itemStr.equals("9")) 
                            {
                                diagTyErr = true;
                            }
                            break;
                            
                        }
                        case 5:
                        {
                            if(!itemStr.equals("1")) 
                            {
                                diagTyErr = true;
                            }
                            break;
                            
                        }
                        case 6:
                        {
                            if(!itemStr.equals("5")) 
                            {
                                diagTyErr = true;
                            }
                            break;
                        
                        }
                        // An unmatched fileCodeId records no error for any diagnosis-type value;
                        // it is only logged at debug level.
                        default:
                        {
                            LOGGER.debug("점검 서식 오류");
                            break;
                        }
                    }
                    
                    if (diagTyErr) 
                    {
                        errBean.setErrCmmt(errMsg + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                
                break;
            }
            case 1: // 청구번호
            {
                if (CEcom.isBlank(itemStr)) 
                {
                    errBean.setErrCmmt(errMsg + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                } 
                else 
                {
                    // The first six characters must pass the date check and the seventh must not
                    // be 'D'; only then is the trimmed length required to be exactly 10.
                    // A value shorter than six characters fails the check.
                    if (itemStr.length() >= 6 && CEcom.checkDateType(itemStr.substring(0,6)) 
                        && (CEcom.charAt(itemStr, 6) != 'D')) 
                    {
                        // The slice is trimmed before its length is counted. For example, a
                        // 10-byte slice holding eight characters and two trailing spaces trims to
                        // 8, so the length error is inserted and its text reports "8자리".
                        if (itemStr.trim().length() != 10) 
                        {
                            errBean.setErrCmmt(errMsg + " 길이오류");
                            errBean.setErrTxt("청구번호(" + itemStr.trim() + ", " 
                                      + itemStr.trim().length() +  "자리), "
                                      + "청구번호는 10자리로 생성하여야 합니다.");
                            CEcom.insertDocErr(errBean, -1);
                            errFlag = true;
                        }
                    } 
                    else 
                    {
                        // This branch is reached when the value is shorter than six characters,
                        // its first six fail the date check, or its seventh character is 'D'.
                        errBean.setErrCmmt(errMsg + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            }
            case 2: // 청구번호(7번째 자리가 'D')
            {
                if (CEcom.isBlank(itemStr)) 
                {
                    errBean.setErrCmmt(errMsg + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                } 
                else 
                {
                    // The length test runs first, so substring(0,6) only runs on values of six or
                    // more characters. Unlike case 1, no total length is required.
                    if (itemStr.length() < 6 || !(CEcom.checkDateType(itemStr.substring(0,6)) 
                        && (CEcom.charAt(itemStr, 6) == 'D'))) 
                    {
                        errBean.setErrCmmt(errMsg + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            }
            case 3: // 요양기관기호
            {
                // With form H011 the label switches to the medical-aid institution code, so both
                // messages name that field. This relies on setFlag having already run.
                if (yPayOrMaidFlag == 2) errMsg = "의료급여기관기호";
                if (CEcom.isBlank(itemStr)) 
                {
                    errBean.setErrCmmt(errMsg + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                } 
                else 
                {
                    // The trimmed length must be exactly 8, matching the 8-byte slice. For
                    // example, "1234567 " trims to 7 and is rejected.
                    if (itemStr.trim().length() != 8) 
                    {
                        errBean.setErrCmmt(errMsg + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            }
            // Only presence is checked here; exam later passes the same value to
            // checkCode07_15Error and checkCode01_22Error.
            case 4: // 진료형태
            {
                if (CEcom.isBlank(itemStr)) 
                {
                    errBean.setErrCmmt(errMsg + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
            }
            case 5: // 진료년월
            {
                if (CEcom.isBlank(itemStr)) 
                {
                    errBean.setErrCmmt(errMsg + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                } 
                else 
                {
                    // The whole 6-byte year-month slice is given to checkDateType.
                    if (!CEcom.checkDateType(itemStr)) 
                    {
                        errBean.setErrCmmt(errMsg + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            }
            case 6: // 건수
            {
                // This is the only case here that tests presence with isBlankZero instead of
                // isBlank.
                if (CEcom.isBlankZero(itemStr)) 
                {
                    errBean.setErrCmmt(errMsg + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                } 
                else 
                {
                    if (!CEcom.checkNumberType(itemStr)) 
                    {
                        errBean.setErrCmmt(errMsg + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            }
            // Cases 7 to 10 share one rule: the amount is required and must pass checkNumberType.
            case 7: // 요양급여비용총액
            {
                if (CEcom.isBlank(itemStr)) 
                {
                    errBean.setErrCmmt(errMsg + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                } 
                else 
                {
                    if (!CEcom.checkNumberType(itemStr)) 
                    {
                        errBean.setErrCmmt(errMsg + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            }
            case 8: // 본인일부부담금
            {
                if (CEcom.isBlank(itemStr)) 
                {
                    errBean.setErrCmmt(errMsg + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                } 
                else 
                {
                    if (!CEcom.checkNumberType(itemStr)) 
                    {
                        errBean.setErrCmmt(errMsg + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            }
            case 9: // 본인부담상한액초과금
            {
                if (CEcom.isBlank(itemStr)) 
                {
                    errBean.setErrCmmt(errMsg + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                } 
                else 
                {
                    if (!CEcom.checkNumberType(itemStr)) 
                    {
                        errBean.setErrCmmt(errMsg + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            }
            case 10: // 청구액
            {
                if (CEcom.isBlank(itemStr)) 
                {
                    errBean.setErrCmmt(errMsg + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                } 
                else 
                {
                    if (!CEcom.checkNumberType(itemStr)) 
                    {
                        errBean.setErrCmmt(errMsg + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            }
            // Cases 11 to 14 are optional. A blank value passes, and only a non-blank value must
            // pass checkNumberType.
            case 11: // 차등수가 적용구분 진료(조제)일수
            {
                if (!CEcom.isBlank(itemStr)) 
                {
                    if (!CEcom.checkNumberType(itemStr)) 
                    {
                        errBean.setErrCmmt(errMsg + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            }
            case 12: // 차등수가 적용구분 의(약)사수
            {
                if (!CEcom.isBlank(itemStr)) 
                {
                    if (!CEcom.checkNumberType(itemStr)) 
                    {
                        errBean.setErrCmmt(errMsg + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            }
            case 13: // 차등수가 적용구분 차등지수
            {
                if (!CEcom.isBlank(itemStr)) 
                {
                    if (!CEcom.checkNumberType(itemStr)) 
                    {
                        errBean.setErrCmmt(errMsg + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            }
            case 14: // 차등수가 적용구분 차등수가청구액
            {
                if (!CEcom.isBlank(itemStr)) 
                {
                    if (!CEcom.checkNumberType(itemStr)) 
                    {
                        errBean.setErrCmmt(errMsg + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            }
            case 15: // 청구일자
            {
                if (CEcom.isBlank(itemStr)) 
                {
                    errBean.setErrCmmt(errMsg + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                } 
                else 
                {
                    // The whole 8-byte claim-date slice is given to checkDateType.
                    if (!CEcom.checkDateType(itemStr)) 
                    {
                        errBean.setErrCmmt(errMsg + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                break;
            }
            // The two name fields, cases 16 and 17, are checked for presence only.
            case 16: // 청구인성명
            {
                if (CEcom.isBlank(itemStr)) 
                {
                    errBean.setErrCmmt(errMsg + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
                
            }
            case 17: // 작성자성명
            {
                if (CEcom.isBlank(itemStr)) 
                {
                    errBean.setErrCmmt(errMsg + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                
                break;
            }
            case 18: // 작성자생년월일
            {
                if (CEcom.isBlank(itemStr)) 
                {
                    errBean.setErrCmmt(errMsg + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                } 
                else 
                {
                    // The whole 13-byte birth slice must pass checkNumberType.
                    if (!CEcom.checkNumberType(itemStr)) 
                    {
                        errBean.setErrCmmt(errMsg + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errFlag = true;
                    }
                }
                
                break;
            }
            // This case is shared by the disabled-person amount and the support amount. It is
            // optional, and it is the only error path in this method that leaves errFlag
            // unchanged.
            case 33: // 장애인의료비
            case 786: // 지원금
            {
                if (!CEcom.isBlank(itemStr)) 
                {
                    if (!CEcom.checkNumberType(itemStr)) 
                    {
                        {
                            errBean.setErrCmmt(errMsg + " 오류");
                            errBean.setErrTxt(itemStr);
                            CEcom.insertDocErr(errBean, -1);
                        }
                    }
                }
                break;
            }
        }
    }

    // 코드목록 점검 결과가 오류(-1)이면 errFlag 설정
    public void checkItemFromList(String itemStr, int mapSeparator, 
        String subSeparator, String errMsgCode, DocErrBean errBean) 
    {
        // A -1 from CEcom.checkItemFromList becomes errFlag = true. Any other result leaves the
        // flag as it was, and the result itself is not passed on.
        if (CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, 
            errMsgCode, errBean) == -1)
        {
            errFlag = true;
        }
    }
    
    // 관련 2개 필드의 일치여부 확인과 에러내역 기록
    public void checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, 
        String errMsgCode, DocErrBean errBean) 
    {
        // Keys 501, 502 and 504 compare a date field with another date. Any other key does
        // nothing.
        switch (itemKey) 
        {
            case 501: // 진료년월이 현재일 이후 년월
            {
                // Only the first six characters of each side are compared, so the month part of
                // tomorrow's date string is the limit. The error is raised only when compareDate
                // returns 1.
                if (CEcom.compareDate(itemStr.substring(0,6), 
                    CEcom.getTomorrow().substring(0, 6)) == 1) 
                {
                    errBean.setErrCmmt(errMsgCode);
                    // The error text comes from CExamMsgList for key 501, built with the
                    // year-month value.
                    errBean.setErrTxt(CExamMsgList.getErrText(501, itemStr));
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
            }
            case 502: // 청구일자가 현재일 이후 일자
            {
                // Both full strings are compared without cutting, against tomorrow's date string.
                if (CEcom.compareDate(itemStr, CEcom.getTomorrow()) == 1) 
                {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("청구일자(" + itemStr + ")");
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
            }
            case 504: // 진료년월이 청구일자 이후 년월
            {
                // The claim date is cut to yyyyMM so a claim month equal to the claim date's month
                // passes; a claim date shorter than six characters is left to the claim-date check.
                if (itemStr2.length() >= 6 && CEcom.compareDate(itemStr, itemStr2.substring(0,6)) == 1) 
                {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("진료년월(" + itemStr + "), 청구일자(" 
                        + itemStr2 + ")");
                    CEcom.insertDocErr(errBean, -1);
                    errFlag = true;
                }
                break;
            }
        }
    }

    /**
     * Derives the per-row flags. exam calls this before any check, because checkItem and exam read
     * yPayOrMaidFlag.
     */
    public void setFlag()
    {
        // 청구서서식등록번호 구분
        if (dField.FOM_NO.equals("H010"))
        {
            yPayOrMaidFlag = 1;
        }
        else if (dField.FOM_NO.equals("H011"))
        {
            yPayOrMaidFlag = 2;
        }
        else
        {
            // Any form number other than H010 and H011 gives 0, and then neither form-versus-class
            // check in exam runs.
            yPayOrMaidFlag = 0;
        }
                
        insurerCd = CEcom.getInsurerTypeOrMaclType(dField.INSR_CL_TP);   // 보험자 종별구분 
        // nYoyangKihoType must be set before the next statement, which derives iMaidType from it.
        nYoyangKihoType = CEcom.getYkihoType(dField.YOYANG_KIHO);        // 요양기관기호

        // 의료급여 구분    
        iMaidType = CEcom.getMaidType(nYoyangKihoType);
    }
    
}
