/*
 * Parses and validates one fixed-width claim header record of form 086. init stores the file ID
 * and error bean, then setRowData slices the byte record into a Dmd086Field at fixed offsets,
 * publishes the claim number and checks the record length. exam calls setFlag to derive the form
 * kind from the form number, then runs field checks through checkItem and the list and
 * date-comparison helpers. These record errors on the shared DocErrBean and set the inherited
 * errFlag; saveTotPay finally copies the amounts into inherited totals. init must run before exam,
 * because exam reads the dField, errBean and fileId that init fills.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.model.dto.exam.CExamDmdComField;
import hira.ddmd.jmc.client.model.dto.exam.Dmd086Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import org.apache.log4j.Logger;

//**********************************************
//* 청구 : 086번 서식(청구서)  
//*
//**********************************************
public class CExamDemand086 extends CExamDmdComField{
	private static final Logger LOGGER = Logger.getLogger(CExamDemand086.class);
	/**
	 * Holds the sliced fields of the current record: setRowData writes it, and exam, setFlag and
	 * saveTotPay read it.
	 */
	public Dmd086Field dField;
	/**
	 * Prepares the shared collaborators that the checks rely on: the controller singleton, whose
	 * statusBean and fileCodeId are read later, and the code list used by the list lookups.
	 */
	public  CExamDemand086 () {
		// File IDs for which exam skips the diagnosis-field-type list check, tested with
		// CEcom.isContains against fileId.
		this.fldTpChkFieldId   = new String[] {"H024", "H020", "K020", "H040" };
		ctl = CExamController.getExamController();
		dField = new Dmd086Field();
		codeList =  CExamCodeList.getCodeList();
		// Selects code map 86 on the shared code list, so the later list checks look up values in
		// that map.
		codeList.setCodeMap(86);
	}
	
	/**
	 * Both fields are assigned before setRowData runs, because setRowData writes the claim number
	 * into errBean and reports length errors through it; the return value is that of the length
	 * check.
	 */
	public int init(byte[] data, String fileId, DocErrBean errBean) {
		this.fileId = fileId;
		this.errBean = errBean;
		this.errChk  = setRowData(data);
		return this.errChk;
	}
	
    public int setRowData(byte[] data) {
    	// Each field starts where the previous one ends, for example DMD_NO covers bytes 6 to 15
    	// and FOM_NO starts at 16; the last fixed field, SUB_DMD_GRP, covers bytes 293 to 297.
    	dField.DMD_FOM_VER          = CEcom.arrCp(data,   0,   3);  //청구서서식버전
    	dField.SPEC_FOM_VER         = CEcom.arrCp(data,   3,   3);  //명세서서식버전
    	dField.DMD_NO               = CEcom.arrCp(data,   6,  10);  //청구번호
    	dField.FOM_NO               = CEcom.arrCp(data,  16,   4);  //서식번호
    	dField.YOYANG_KIHO          = CEcom.arrCp(data,  20,   8);  //요양기관기호
    	dField.RECP_AMD             = CEcom.arrCp(data,  28,   1);  //수신기관
    	dField.INSR_CL_TP           = CEcom.arrCp(data,  29,   1);  //보험자종별구분/직종  
    	dField.DMD_TP               = CEcom.arrCp(data,  30,   1);  //청구형태
    	dField.DMD_UNIT_TP          = CEcom.arrCp(data,  31,   1);  //청구단위구분 
    	dField.DIAG_TP              = CEcom.arrCp(data,  32,   1);  //진료구분
    	dField.DIAG_FLD_TP          = CEcom.arrCp(data,  33,   1);  //진료분야구분
    	dField.DIAG_FOM             = CEcom.arrCp(data,  34,   1);  //진료형태
    	dField.DIAG_YEAR_MONTH      = CEcom.arrCp(data,  35,   6);  //진료년월
    	dField.CNT                  = CEcom.arrCp(data,  41,   6);  //건수
    	dField.RPE_TOT_AMT          = CEcom.arrCp(data,  47,  12);  //총요양급여비용총액
    	dField.SPART_BR_AMT         = CEcom.arrCp(data,  59,  12);  //본인부담금총액(본인정률,정액부담금합계) 
    	dField.SBRD_MX_AMT_EC_AMT   = CEcom.arrCp(data,  71,  12);  //본인부담상한액초과금
    	dField.DMD_AMT              = CEcom.arrCp(data,  83,  12);  //청구액총액
    	dField.SPT_AMT              = CEcom.arrCp(data,  95,  12);  //지원금
    	dField.HNDP_ME_AMT          = CEcom.arrCp(data, 107,  12);  //장애인의료비
    	dField.DIAG_AMT_TOT_AMT     = CEcom.arrCp(data, 119,  12);  //진료비총액
    	dField.PVA_DMD_AMT          = CEcom.arrCp(data, 131,  12);  //보험금청구액총액  
    	dField.HINSU_HNDRD_HNDRD_SPART_TAMT = CEcom.arrCp(data, 143,  12); //건강보험(의료급여)100/100본인부담금총액 
    	dField.PVA_SPART_BR_AMT     = CEcom.arrCp(data, 155,  12);  //보훈 본인일부부담금 
    	dField.DF_GRD_DIAG_DT_CNT   = CEcom.arrCp(data, 167,   6);  //차등수가 적용구분 진료(조제)일수
    	dField.DF_GRD_DR_CNT        = CEcom.arrCp(data, 173,   4);  //차등수가 적용구분 의(약)사수
    	dField.DF_GRD_IDX           = CEcom.arrCp(data, 177,   8);  //차등수가 적용구분 차등지수
    	dField.DF_GRD_DMD_AMT       = CEcom.arrCp(data, 185,  12);  //차등수가 적용구분 차등수가청구액   
    	dField.DMD_DATE             = CEcom.arrCp(data, 197,   8);  //청구일자
    	dField.DMD_PRSN_NM          = CEcom.arrCp(data, 205,  20);  //청구인성명
    	dField.WRT_PRSN             = CEcom.arrCp(data, 225,  20);  //작성자성명
    	dField.WRT_PRSN_YYMMDD      = CEcom.arrCp(data, 245,  13);  //작성자생년월일
    	dField.EXM_ADMT_NO          = CEcom.arrCp(data, 258,  35);
    	dField.SUB_DMD_GRP          = CEcom.arrCp(data, 293,   5);  //분할청구그룹
    	
    	// Bytes past dField.lastPos are kept as REF_COL, for example a record of lastPos + 12
    	// bytes puts its final 12 bytes there; a record no longer than lastPos leaves REF_COL
    	// untouched.
    	if (data.length > dField.lastPos)
    		dField.REF_COL = CEcom.arrCp(data, dField.lastPos, (data.length - dField.lastPos));
    	
    	// The claim number goes to both the error bean and the controller's status bean before the
    	// length check, so it is in place whatever that check reports.
    	errBean.setDmdNo(dField.DMD_NO); //지불공통을 위해 변수에 셋팅한다. 
    	this.ctl.statusBean.setDmdNo(dField.DMD_NO);
    	this.ctl.setExamForm();
    	// The minimum and maximum sizes come from the field object; the result becomes errChk and
    	// is returned through init.
    	errChk = CEcom.checkRecodeLenErr(data, dField.minSize, dField.maxSize, errBean);
    	return errChk;
    }
    
    /**
     * Validates the parsed record and returns -1 only when a form-version check fails; later
     * failures are recorded through errBean and errFlag while the method still returns 0.
     */
    public int exam() {
    	LOGGER.trace(row + "번째 줄 청구서 점검");
    	
    	// Must run first: the yPayOrMaidFlag it sets decides the label used for the institution
    	// code, the insurer-class checks and whether the differential-fee fields are checked.
    	setFlag();
    	
    	checkItemFromList(dField.DMD_FOM_VER,  0, "dmdFormVer",  "청구서서식버전", errBean);  
    	checkItemFromList(dField.SPEC_FOM_VER, 0, "specFormVer", "명세서 서식버전", errBean);  
    	
    	// A bad form version stops the remaining checks, because errFlag can only have been set by
    	// the two version lookups above.
    	if (errFlag)
    		return -1;
    	
    	// For file D020, case 2 requires the seventh character of the claim number to be 'D';
    	// every other file uses case 1, which rejects 'D' there and also requires a trimmed length
    	// of 10.
    	if ("D020".equals(fileId))
    		checkItem( 2, dField.DMD_NO  , "청구번호", errBean);  
    	else
    		checkItem( 1, dField.DMD_NO  , "청구번호", errBean);  
    	
    	checkItem( 3, dField.YOYANG_KIHO   , "요양기관기호", errBean); 
    	checkItemFromList(dField.RECP_AMD, 0               , "recpAdm"        , "수신기관"  , errBean); 
     	
    	// A blank claim-unit type is skipped. This call and the diagnosis-field call below go
    	// straight to CEcom.checkItemFromList, so their result leaves errFlag unchanged, unlike
    	// the local wrapper.
    	if (CEcom.isBlank(dField.DMD_UNIT_TP) == false)
    		CEcom.checkItemFromList(dField.DMD_UNIT_TP, 0  , "dmdUnitTp"       , "청구단위구분", errBean); 
    	
     	// Case 87 compares the diagnosis type with the values allowed for the controller's
     	// fileCodeId.
     	checkItem( 87, dField.DIAG_TP       , "진료구분", errBean);
    	
    	//진료분야구분이 0 이나 공백이 아니고 제외 서식이 아닐 때만 점검한다.
    	if (!("0".equals(dField.DIAG_FLD_TP)) && (CEcom.isBlank(dField.DIAG_FLD_TP)) == false) {
	    	if (CEcom.isContains(fldTpChkFieldId, fileId) == false) {
	    		CEcom.checkItemFromList(dField.DIAG_FLD_TP, 0 , "diagFldTp"       , "진료분야구분", errBean); 
	    	}
    	}
    	
    	// Case 6 treats a count that is blank or zero as absent, through CEcom.isBlankZero, before
    	// testing that it is numeric.
    	checkItem(  4, dField.DIAG_FOM         , "진료형태"   , errBean);  
    	checkItem(  5, dField.DIAG_YEAR_MONTH  , "진료년월"   , errBean);  
    	checkItem(  6, dField.CNT              , "건수"       , errBean);  
    	
    	// The label for the total benefit amount comes from the claim form version, so the wording
    	// of the message can differ between versions.
    	CEcom.checkBlankNumber( dField.RPE_TOT_AMT       , CEcom.getMsgYpayTamt(dField.DMD_FOM_VER), errBean); //기관요양급여총액  
    	// Both amounts use case 8: blank and non-numeric values are errors and set errFlag.
    	checkItem(  8, dField.SPART_BR_AMT     , "본인일부부담금", errBean); 
    	checkItem(  8, dField.SBRD_MX_AMT_EC_AMT, "본인부담상한액초과금", errBean); 
    	
    	checkItem( 10, dField.DMD_AMT          , "청구액"       , errBean);   
    	// Cases 786, 33 and 147 accept a blank value and record a non-numeric value as an error
    	// without setting errFlag.
    	checkItem(786, dField.SPT_AMT          , "지원금"       , errBean);
    	checkItem( 33, dField.HNDP_ME_AMT      , "장애인의료비" , errBean);
    	checkItem(147, dField.HINSU_HNDRD_HNDRD_SPART_TAMT, "건강보헙(의료급여)100/100본인부담금총액" , errBean);
    	
    	CEcom.checkExceptBlankNumber(dField.PVA_SPART_BR_AMT, "보훈 본인일부부담금"     , errBean);
    	
    	// The four differential-fee fields are checked only when the file is neither H020 nor H040
    	// and the form number is not H011; each may be blank, but a non-numeric value sets
    	// errFlag.
    	if ((fileId.equals("H020")) == false && (fileId.equals("H040")) == false && dField.FOM_NO.equals("H011") == false) {
    		checkItem( 11, dField.DF_GRD_DIAG_DT_CNT, "차등수가 적용구분 진료(조제)일수"    , errBean);  
    		checkItem( 12, dField.DF_GRD_DR_CNT     , "차등수가 적용구분 의(약)사수"        , errBean);
    		checkItem( 13, dField.DF_GRD_IDX        , "차등수가 적용구분 차등지수"          , errBean);
    		checkItem( 14, dField.DF_GRD_DMD_AMT    , "차등수가 적용구분 차등수가청구액"    , errBean);   
    	}
    		
    	checkItem( 15, dField.DMD_DATE          , "청구일자"       , errBean);  
    	checkItem( 16, dField.DMD_PRSN_NM       , "청구인성명"     , errBean);
    	checkItem( 17, dField.WRT_PRSN          , "작성자성명"     , errBean);
    	// Case 18 requires the writer's birth-date field to be present and numeric; it does not
    	// test it as a date.
    	checkItem( 18, dField.WRT_PRSN_YYMMDD   , "작성자생년월일" , errBean);
    	
    	// For form H010 (flag 1) the insurer class must be in D_INSRCL_TP_ARR; for H011 (flag 2)
    	// it must be in D_MAIDCL_TP_ARR; other forms (flag 0) skip both checks.
    	if ( yPayOrMaidFlag == 1 ) { 
    		if (CEcom.isContains(CExamCodeList.D_INSRCL_TP_ARR, dField.INSR_CL_TP) == false) {
    			errBean.setErrCmmt("서식번호와 보험자종별구분 불일치"); 
    			errBean.setErrTxt("서식번호(" + dField.FOM_NO + ")" + ", 보험자 종별구분(" + dField.INSR_CL_TP + ")");
    			CEcom.insertDocErr(errBean, -1);
    		}
    	}
    	
    	if ( yPayOrMaidFlag == 2 ) {
    		if (CEcom.isContains(CExamCodeList.D_MAIDCL_TP_ARR, dField.INSR_CL_TP) == false) {
    			errBean.setErrCmmt("서식번호와 의료급여 진료구분 불일치"); 
    			errBean.setErrTxt("서식번호(" + dField.FOM_NO + ")" + ", 의료급여진료구분(" + dField.INSR_CL_TP + ")");
    			CEcom.insertDocErr(errBean, -1);
    		}
    	}
    	// Case 501 compares the first six characters of the service month with those of tomorrow's
    	// date and fails only when compareDate returns 1.
    	checkTwoItemsCompare(501, dField.DIAG_YEAR_MONTH, "", "진료년월이 현재일 이후 년월", errBean);
    	
    	// Both cross-field code checks are delegated to CEcom with the values shown and report
    	// through errBean; their results are not read here.
    	CEcom.checkCode07_15Error(dField.DIAG_FOM, dField.DIAG_YEAR_MONTH, dField.YOYANG_KIHO, errBean); 
     	
    	CEcom.checkCode01_22Error(dField.DIAG_TP, dField.DIAG_FOM, dField.YOYANG_KIHO , errBean); 
    	
    	// Case 504 compares the service month with the year and month, the first six characters,
    	// of the claim date.
    	checkTwoItemsCompare(504, dField.DIAG_YEAR_MONTH, dField.DMD_DATE, "진료년월이 청구일자 이후 년월", errBean);
    	
    	// Totals are saved even when earlier checks recorded errors, because nothing after the
    	// version check returns early.
    	saveTotPay();
    	return 0;
    }

    /**
     * Converts each amount string with CEcom.parseLong into an inherited running-total field; it
     * includes the medical-cost and veteran claim totals, which exam does not validate.
     */
    public void saveTotPay() {
     
    	totRpeTAmt                  = CEcom.parseLong(dField.RPE_TOT_AMT);   
    	totSpartBrAmt               = CEcom.parseLong(dField.SPART_BR_AMT);  
    	totSbrdnMxamtEcAmt          = CEcom.parseLong(dField.SBRD_MX_AMT_EC_AMT);
    	totDmdAmt                   = CEcom.parseLong(dField.DMD_AMT);
    	totSptAmt                   = CEcom.parseLong(dField.SPT_AMT);
    	totHndpMeAmt                = CEcom.parseLong(dField.HNDP_ME_AMT);
    	totDiagAmt                  = CEcom.parseLong(dField.DIAG_AMT_TOT_AMT);
    	totPvaDmdAmt                = CEcom.parseLong(dField.PVA_DMD_AMT);                             
    	totHinsuHndrdHndrdSpartTamt = CEcom.parseLong(dField.HINSU_HNDRD_HNDRD_SPART_TAMT);
    	totPvaSpartBrAmt            = CEcom.parseLong(dField.PVA_SPART_BR_AMT);
    		
    }

    /**
     * Central per-field validator keyed by itemKey. Blank values give a "부재오류" comment, bad
     * content gives "오류", and each branch fills the comment and text on the reused errBean before
     * passing it to CEcom.insertDocErr. A key with no matching case does nothing.
     */
    public void checkItem(int itemKey, String itemStr, String errMsgCode, DocErrBean errBean) {
    	switch (itemKey) {
	    	case  1: //청구번호
	    		if (CEcom.isBlank(itemStr)) { 
	    			errBean.setErrCmmt(errMsgCode + " 부재오류"); 
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    			errFlag = true;
	    		} else if (itemStr.length() < 6 || CEcom.checkDateType(itemStr.substring(0,6)) == false || CEcom.charAt(itemStr, 6)=='D') {
	    			errBean.setErrCmmt(errMsgCode + " 오류"); 
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    			errFlag = true;
	    		} else {
	    			// The length test runs only after the date and 'D' tests pass; for example, a
	    			// value of 8 trimmed characters produces a text containing "8자리".
	    			if(itemStr.trim().length() != 10) {
	    		    	errBean.setErrCmmt(errMsgCode + " 길이오류"); 
	    		    	errBean.setErrTxt("청구번호("+itemStr.trim()+", "+ itemStr.trim().length() +"자리), 청구번호는 10자리로 생성하여야 합니다.");
	    		    	CEcom.insertDocErr(errBean, -1);
	    				errFlag = true;
	    		    }
	    		}
	    		break;
	    	case  2: //청구번호 급여일/요양일
	    		if (CEcom.isBlank(itemStr)) {
	    			errBean.setErrCmmt(errMsgCode + " 부재오류"); 
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    			errFlag = true;
	    		} else if (itemStr.length() < 6 || CEcom.checkDateType(itemStr.substring(0,6)) == false || CEcom.charAt(itemStr, 6)!='D') {
	    			errBean.setErrCmmt(errMsgCode + " 오류"); 
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    			errFlag = true;
	    		}
	    		break;
	    	case  3: //요양기관기호 
	    		// When yPayOrMaidFlag is 2, set by setFlag for form H011, the caller's label is
	    		// replaced so messages name the medical-aid institution code.
	    		if(yPayOrMaidFlag == 2){
	    			errMsgCode = "의료급여기관기호";
	    		}
	    		if (CEcom.isBlank(itemStr)) {
	    			errBean.setErrCmmt(errMsgCode + " 부재오류"); 
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    			errFlag = true;
	    		} else {
	    			// The institution code must be exactly 8 characters after trimming, matching
	    			// its 8-byte slot.
	    			if (itemStr.trim().length() != 8) {
	    				errBean.setErrCmmt(errMsgCode + " 오류"); 
		    			errBean.setErrTxt(itemStr);
		    			CEcom.insertDocErr(errBean, -1);
		    			errFlag = true;
	    			}
	    		}  
	    		break;
	    	case  4: //진료형태 
	    		if (CEcom.isBlank(itemStr)) {
	    			errBean.setErrCmmt(errMsgCode + " 부재오류"); 
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    			errFlag = true;
	    		}
	    		break;
	    	case  5: //진료년월  
	    		if (CEcom.isBlank(itemStr)) {
	    			errBean.setErrCmmt(errMsgCode + " 부재오류"); 
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    			errFlag = true;
	    		} else if(CEcom.checkDateType(itemStr) == false) {
	    			errBean.setErrCmmt(errMsgCode + " 오류"); 
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    			errFlag = true;
	    		}
	    		break;
	    	case  6: //건수  
	    		// Zero is treated like blank here, so a count of all zeros is reported as absent
	    		// rather than as a format error.
	    		if (CEcom.isBlankZero(itemStr)) {
	    			errBean.setErrCmmt(errMsgCode + " 부재오류"); 
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    			errFlag = true;
	    		} else {
	    			if (CEcom.checkNumberType(itemStr) == false) {
		    			errBean.setErrCmmt(errMsgCode + " 오류"); 
		    			errBean.setErrTxt(itemStr);
		    			CEcom.insertDocErr(errBean, -1);
		    			errFlag = true;
	    			}
	    		}
	    		break;
	    	case  7: //기관요양급여총액  
	    		if (CEcom.isBlank(itemStr)) {
	    			errBean.setErrCmmt(errMsgCode + " 부재오류"); 
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    			errFlag = true;
	    		} else {
	    			if (CEcom.checkNumberType(itemStr) == false) {
		    			errBean.setErrCmmt(errMsgCode + " 오류"); 
		    			errBean.setErrTxt(itemStr);
		    			CEcom.insertDocErr(errBean, -1);
		    			errFlag = true;
	    			}
	    		}
	    		break;
	    	case  8: //본인부담금총액
	    		if (CEcom.isBlank(itemStr)) {
    				errBean.setErrCmmt(errMsgCode + " 부재오류"); 
    				errBean.setErrTxt(itemStr);
    				CEcom.insertDocErr(errBean, -1);
    				errFlag = true;
    			} else {
    				if (CEcom.checkNumberType(itemStr) == false) {
		    			errBean.setErrCmmt(errMsgCode + " 오류"); 
		    			errBean.setErrTxt(itemStr);
		    			CEcom.insertDocErr(errBean, -1);
		    			errFlag = true;
    				}
    			}
    			break;
	    	case  9: //보조금/보훈금총액  
	    		if (CEcom.isBlank(itemStr)) {
	    			errBean.setErrCmmt(errMsgCode + " 부재오류"); 
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    			errFlag = true;
	    		} else {
	    			if (CEcom.checkNumberType(itemStr) == false) {
		    			errBean.setErrCmmt(errMsgCode + " 오류"); 
		    			errBean.setErrTxt(itemStr);
		    			CEcom.insertDocErr(errBean, -1);
		    			errFlag = true;
	    			}
	    		}
	    		break;
	    	case 10: //청구액
		    	if (CEcom.isBlank(itemStr)) {
		    		errBean.setErrCmmt(errMsgCode + " 부재오류"); 
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    			errFlag = true;
    			} else {
    				if (CEcom.checkNumberType(itemStr) == false) {
		    			errBean.setErrCmmt(errMsgCode + " 오류"); 
		    			errBean.setErrTxt(itemStr);
		    			CEcom.insertDocErr(errBean, -1);
		    			errFlag = true;
    				}
    			}
		    	break;
	    	// The support amount is optional, and a format error here is recorded without setting
	    	// errFlag.
	    	case 786: //지원금
				if (CEcom.isBlank(itemStr)) {
				} else {
    				if (CEcom.checkNumberType(itemStr) == false) {
	    				errBean.setErrCmmt(errMsgCode + " 오류"); 
    	            	errBean.setErrTxt(itemStr);
    	            	CEcom.insertDocErr(errBean, -1);
    				} 
    			}
	    		break;
	    	case 33: //장애인의료비
				if (CEcom.isBlank(itemStr)) {
				} else {
    				if (CEcom.checkNumberType(itemStr) == false) {
	    				errBean.setErrCmmt(errMsgCode + " 오류"); 
    	            	errBean.setErrTxt(itemStr);
    	            	CEcom.insertDocErr(errBean, -1);
    				} 
    			}
		    	break;
	    	case 147: //건강보험(의료급여)100/100본인부담금총액
	    		if (CEcom.isBlank(itemStr)) {
	    			//blank 가능
    			} else {
    				if (CEcom.checkNumberType(itemStr) == false) {
		    			errBean.setErrCmmt(errMsgCode + " 오류"); 
		    			errBean.setErrTxt(itemStr);
		    			CEcom.insertDocErr(errBean, -1);
    				} 
    			}
		    	break;
	    	// Cases 11 to 14 share the same rule: blank allowed, and a non-numeric value is
	    	// recorded and sets errFlag.
	    	case 11: //차등수가 적용구분 진료(조제)일수
				if (CEcom.isBlank(itemStr)) {
                	//생략 가능
                } else {
    				if (CEcom.checkNumberType(itemStr) == false) {
    	            	errBean.setErrCmmt(errMsgCode + " 오류"); 
    	            	errBean.setErrTxt(itemStr);
    	            	CEcom.insertDocErr(errBean, -1);
    	            	errFlag = true;
    				} 
    			}
				break;
	    	case 12: //차등수가 적용구분 의(약)사수
				if (CEcom.isBlank(itemStr)) {
                    //생략 가능
                } else {
    				if (CEcom.checkNumberType(itemStr) == false) {
    	            	errBean.setErrCmmt(errMsgCode + " 오류"); 
    	            	errBean.setErrTxt(itemStr);
    	            	CEcom.insertDocErr(errBean, -1);
    	            	errFlag = true;
    				} 
    			}
				break;
	    	case 13: //차등수가 적용구분 차등지수
				if (CEcom.isBlank(itemStr)) {
                    //생략 가능
                } else {
    				if (CEcom.checkNumberType(itemStr) == false) {
    	            	errBean.setErrCmmt(errMsgCode + " 오류"); 
    	            	errBean.setErrTxt(itemStr);
    	            	CEcom.insertDocErr(errBean, -1);
    	            	errFlag = true;
    				} 
    			}
			break;
	    	case 14: //차등수가 적용구분 차등수가청구액
				if (CEcom.isBlank(itemStr)) {
                    //생략 가능
                } else {
    				if (CEcom.checkNumberType(itemStr) == false) {
    	            	errBean.setErrCmmt(errMsgCode + " 오류"); 
    	            	errBean.setErrTxt(itemStr);
    	            	CEcom.insertDocErr(errBean, -1);
    	            	errFlag = true;
    				} 
    			}	
				break;
	    	case 15: //청구일자
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류"); 
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    			errFlag = true;	            	 
				} else {
    				// The claim date must pass CEcom.checkDateType; case 504 in exam later uses
    				// its first six characters as the claim month.
    				if (CEcom.checkDateType(itemStr) == false) {
    	            	errBean.setErrCmmt(errMsgCode + " 오류"); 
    	            	errBean.setErrTxt(itemStr);
    	            	CEcom.insertDocErr(errBean, -1);
    	            	errFlag = true;
    				} 
    			} 
				break;
	    	case 16: //청구인성명
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류"); 
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    			errFlag = true;	            	 
    			}	
				break;
	    	case 17: //작성자 성명
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류"); 
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    			errFlag = true;	            	 
    			}	
				break;
	    	case 18: //작성자 생년월일 
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류"); 
	    			errBean.setErrTxt(itemStr);
	    			CEcom.insertDocErr(errBean, -1);
	    			errFlag = true;	            	 
				} else {
					if (CEcom.checkNumberType(itemStr) == false) {
    	            	errBean.setErrCmmt(errMsgCode + " 오류"); 
    	            	errBean.setErrTxt(itemStr);
    	            	CEcom.insertDocErr(errBean, -1);
    	            	errFlag = true;
    				} 
    			}	
				break;
	    	case 87: //진료구분			    	
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류"); 
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				} else {
	            	// Set only inside the fileCodeId switch, so an unknown code, handled by the
	            	// default branch, logs at debug level and records no error.
	            	boolean diagTyErr = false;//점검 서식별로 허용되는 진료구분인지 확인한다.
					switch (this.ctl.fileCodeId)
	            	{
	            	    // Code 1 accepts "1" or "2"; codes 2 to 6 each accept a single value: "8",
	            	    // "7", "9", "1" and "5" respectively.
	            	    case  1 :
	            	    	if (itemStr.equals("1")) {
	            	    	} else if (itemStr.equals("2")) {
	            	    	} else {
	            	    		diagTyErr = true;
	            	    	}
	            	        break;
	            	    case  2 :
	            	    	if (itemStr.equals("8")) {
	            	    	} else { 
	            	    		diagTyErr = true;
	            	    	}
	            	        break;
	            	    case  3 :
	            	    	if (itemStr.equals("7")) {
	            	    	} else { 
	            	    		diagTyErr = true;
	            	    	}
	            	        break;
	            	    case  4 :
	            	    	if (itemStr.equals("9")) {
	            	    	} else { 
	            	    		diagTyErr = true;
	            	    	}
	            	        break;
	            	    case  5 :
	            	    	if (itemStr.equals("1")) {
	            	    	} else { 
	            	    		diagTyErr = true;
	            	    	}
	            	        break;
	            	    case  6 :
	            	    	if (itemStr.equals("5")) {
	            	    	} else { 
	            	    		diagTyErr = true;
	            	    	}
	            	        break;
	            	    default :
	            	    	LOGGER.debug("점검 서식 오류");
	            	            
	            	}
					
					if(diagTyErr){
						errBean.setErrCmmt(errMsgCode + " 오류"); 
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errFlag = true;
					}
	            }	
				break;
    	}
    }
    
    /**
     * Wraps the CEcom list check so that a -1 result sets errFlag; any other result leaves errFlag
     * unchanged and never clears it.
     */
    public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {
    	if (CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean) == -1)
    		errFlag = true;
    }

    /**
     * Date-order checks keyed by message number. A check fails only when CEcom.compareDate returns
     * 1, that is, when the first argument is later.
     */
    public void checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
     	switch (itemKey) {
     		//501	진료년월이 현재일자 이후입니다.
     		case 501:
    			// Only year and month are compared, so a service month equal to the month of
    			// tomorrow's date passes; case 501 also supplies the error text from CExamMsgList.
    			if (CEcom.compareDate(itemStr.substring(0,6), CEcom.getTomorrow().substring(0,6)) == 1) {
    				errBean.setErrCmmt(errMsgCode); 
    				errBean.setErrTxt(CExamMsgList.getErrText(501, itemStr));
	        		CEcom.insertDocErr(errBean, -1);
    				errFlag = true;
    			}
    			break;  
    		//502	청구일자가 현재일자 이후 입니다.
    		case 502:
    			// Case 502 compares the full claim date with tomorrow's date; exam does not call
    			// this case.
    			if (CEcom.compareDate(itemStr, CEcom.getTomorrow()) == 1) {
    				errBean.setErrCmmt(errMsgCode); 
    				errBean.setErrTxt("청구일자(" + itemStr + ")");
	        		CEcom.insertDocErr(errBean, -1);
    				errFlag = true;
    			}
    			break;  
    		//504	진료년월이 청구일자 이후 년월입니다.
    		case 504:
    			// A claim date shorter than six characters is left to the claim-date check. Only a
    			// service month later than the claim month fails.
    			if (itemStr2.length() >= 6 && CEcom.compareDate(itemStr, itemStr2.substring(0,6)) == 1) {
    				errBean.setErrCmmt(errMsgCode); 
    				errBean.setErrTxt("진료년월(" + itemStr + ")" + ", 청구년월(" + itemStr2.substring(0,6) + ")");
	        		CEcom.insertDocErr(errBean, -1);
    				errFlag = true;
    			}
    			break;  
    	}
    }
    
    /**
     * Maps the form number to yPayOrMaidFlag: H010 gives 1, H011 gives 2, and anything else gives
     * 0. It also derives the insurer code, institution-code type and medical-aid type.
     */
    public void setFlag() {
    	if (dField.FOM_NO.equals("H010"))
    		yPayOrMaidFlag = 1;
    	else if  (dField.FOM_NO.equals("H011"))
    		yPayOrMaidFlag = 2;
    	else
    		yPayOrMaidFlag = 0;
    	
    	insurerCd      = CEcom.getInsurerTypeOrMaclType(dField.INSR_CL_TP);
     	nYoyangKihoType = CEcom.getYkihoType(dField.YOYANG_KIHO);
		// Runs after the line above, because the medical-aid type is derived from the
		// nYoyangKihoType it just set.
		iMaidType       = CEcom.getMaidType(nYoyangKihoType);
    }
    
}
