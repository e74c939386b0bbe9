/*
 * Splits one fixed-width claim header record into the dField struct, then checks each field and
 * records every problem in the shared errBean through CEcom.insertDocErr. Call init (or
 * setRowData) first: it fills dField and sets fileId and errBean, and exam reads all three. exam
 * calls setFlag first, because the form type it sets in yPayOrMaidFlag changes later checks.
 * Failed checks set the inherited errFlag. Only a failed form-version check ends exam early. When
 * exam reaches its end, saveTotPay parses the amount fields into the inherited total fields.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.model.dto.exam.CExamDmdComField;
import hira.ddmd.jmc.client.model.dto.exam.Dmd071Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import org.apache.log4j.Logger;

public class CExamDemand071  extends CExamDmdComField
{
	 private static final Logger LOGGER = Logger.getLogger(CExamDemand071.class);

	//****************************************************************************************************
	// 청구서 누적관련 멤버필드
	public Dmd071Field  dField;                     // 구조체 멤버필드

	//****************************************************************************************************
	public CExamDemand071()
	{
	    // Files listed here skip the DIAG_FLD_TP code-list check in exam (see the isContains test
	    // there).
	    fldTpChkFieldId = new String[4];
	    fldTpChkFieldId[0] = "H024";
	    fldTpChkFieldId[1] = "H020";
	    fldTpChkFieldId[2] = "K020";
	    fldTpChkFieldId[3] = "H040";
	    // The controller gives the statusBean that setRowData writes the claim number into, and
	    // the fileCodeId that checkItem case 87 switches on.
	    ctl = CExamController.getExamController();
		dField    = new Dmd071Field();
		codeList = CExamCodeList.getCodeList();
		// The code map is set up when the object is built, so it is ready before exam runs any
		// list check.
		codeList.setCodeMap(71);

	}

	public int init(byte[] data, String fileId, DocErrBean errBean)
	{

		// fileId and errBean must be stored before setRowData, which writes the claim number into
		// errBean and may report a length error through it.
		this.fileId = fileId;
		this.errBean = errBean;
		errChk = setRowData(data);
		return errChk;

	}


	/**
	 * Each field starts where the one before it ends: DMD_NO starts at 6 = 3 + 3, and FOM_NO
	 * starts at 16 = 6 + 10. The last slice, SUB_DMD_GRP, ends at 269 + 5 = 274. All fields are
	 * copied before the record length is checked.
	 */
	public int setRowData(byte[] data)
	{

    	// 레코드를 분배하여 구조체 필드변수로 저장한다
    	dField.DMD_FOM_VER        = CEcom.arrCp(data, 0,   3); // 청구서서식버전
    	dField.SPEC_FOM_VER        = CEcom.arrCp(data, 3,   3); // 명세서서식버전
    	dField.DMD_NO          	= CEcom.arrCp(data, 6,   10); //청구번호
    	dField.FOM_NO          	= CEcom.arrCp(data, 16,   4); //서식번호
    	dField.YOYANG_KIHO         = CEcom.arrCp(data, 20,   8); //요양기관기호
    	dField.RECP_AMD         = CEcom.arrCp(data, 28,   1); //수신기관
    	dField.INSR_CL_TP        = CEcom.arrCp(data, 29,   1); //보험자종별구분
    	dField.DMD_TP        		= CEcom.arrCp(data, 30,   1); //청구구분
    	dField.DMD_UNIT_TP        	= CEcom.arrCp(data, 31,   1); //청구단위구분
    	dField.DIAG_TP        	= CEcom.arrCp(data, 32,   1); //진료구분
    	dField.DIAG_FLD_TP        = CEcom.arrCp(data, 33,   1); //진료분야구분
    	dField.DIAG_FOM			= CEcom.arrCp(data, 34,   1); //진료형태
    	dField.DIAG_YEAR_MONTH			= CEcom.arrCp(data, 35,   6); //진료년월
    	dField.CNT			= CEcom.arrCp(data, 41,   6); //건수
    	dField.RPE_TOT_AMT			= CEcom.arrCp(data, 47,   12); //요양급여비용총액
    	dField.SPART_BR_AMT			= CEcom.arrCp(data, 59,   12); //본인일부부담금
    	dField.SBRD_MX_AMT_EC_AMT			= CEcom.arrCp(data, 71,   12); //본인부담상한액초과금
    	dField.DMD_AMT			= CEcom.arrCp(data, 83,   12); //청구액
    	dField.SPT_AMT			= CEcom.arrCp(data, 95,   12); //지원금
    	dField.HNDP_ME_AMT			= CEcom.arrCp(data, 107,   12); //장애인의료비
    	dField.DIAG_AMT_TOT_AMT			= CEcom.arrCp(data, 119,   12); //진단용방사선사용료총액
    	dField.PVA_DMD_AMT			= CEcom.arrCp(data, 131,   12); //민간보험금청구액
    	dField.DF_GRD_DIAG_DT_CNT			= CEcom.arrCp(data, 143,   6); //차등수가 적용구분 진료(조제)일수
    	dField.DF_GRD_DR_CNT			= CEcom.arrCp(data, 149,   4); //차등수가 적용구분 의(약)사수
    	dField.DF_GRD_IDX			= CEcom.arrCp(data, 153,   8); //차등수가 적용구분 차등지수
    	dField.DF_GRD_DMD_AMT			= CEcom.arrCp(data, 161,   12); //차등수가 적용구분 차등수가청구액
    	dField.DMD_DATE			= CEcom.arrCp(data, 173,   8); //청구일자
    	dField.DMD_PRSN_NM			= CEcom.arrCp(data, 181,   20); //청구인성명
    	dField.WRT_PRSN			= CEcom.arrCp(data, 201,   20); //작성자성명
    	dField.WRT_PRSN_YYMMDD			= CEcom.arrCp(data, 221,   13); //작성자생년월일
    	dField.EXM_ADMT_NO			= CEcom.arrCp(data, 234,   35); //심사의뢰서 접수번호
    	dField.SUB_DMD_GRP			= CEcom.arrCp(data, 269,   5); //별도청구단위 그룹코드
    	//레코드가 lastPos 보다 길면 나머지를 REF_COL 에 저장
    	if (data.length > dField.lastPos) {
	    	// Any bytes past lastPos go into REF_COL. For example, a record 10 bytes longer than
	    	// lastPos gives a 10-byte REF_COL. Otherwise REF_COL keeps whatever it held before.
	    	dField.REF_COL         = CEcom.arrCp(data, dField.lastPos, data.length - dField.lastPos); //reserve
    	}

		// The claim number goes into errBean and the status bean before the length check, so a
		// length error is recorded under this claim number.
		errBean.setDmdNo(dField.DMD_NO);
		ctl.statusBean.setDmdNo(dField.DMD_NO); // statBean 에 청구번호 할당
		ctl.setExamForm();

		//파일 레코드 길이 구조체 Field 길이 일치 여부 확인
		errChk = CEcom.checkRecodeLenErr(data, dField.minSize, dField.maxSize,errBean);
    	return errChk;
    }

    //*************************   2.점검루틴  ***************************************
	public int exam()
	{
		LOGGER.trace(row+"번째 줄 청구서 점검");
		// Must run before any check, because checkItem case 3 and the form/insurer check below
		// read yPayOrMaidFlag.
		setFlag();

		//**** 청구서헤더 플래그 점검 함수 호출 ***********************************************
		checkItemFromList( dField.DMD_FOM_VER, 0, "dmdFormVer",  "청구서서식버전", errBean  );
		// Both version checks use the local wrapper, which turns a -1 result into errFlag. So a
		// bad version triggers the early return below.
		checkItemFromList( dField.SPEC_FOM_VER, 0, "specFormVer",  "명세서 서식버전", errBean  );

		//청구서 라인별 점검 함수 호출 *******************************************************
		if (errFlag) {
			// On this early return saveTotPay is not called, so the total fields keep their
			// earlier values.
			return -1;
		}
		// File D020 needs a 'D' at index 6 of the claim number (case 2). All other files reject
		// 'D' there and also need exactly 10 characters (case 1).
		if("D020".equals(fileId)) {
	    checkItem(2, dField.DMD_NO,			"청구번호",  errBean );
		} else {
	    checkItem(1, dField.DMD_NO,			"청구번호",  errBean );
		}
	    // 기호점검
	    checkItem(3, dField.YOYANG_KIHO,		"요양기관기호",  errBean );
	    checkItemFromList( dField.RECP_AMD, 0, "recpAdm",  "수신기관", errBean  );
	    // A blank unit type is not checked. This call goes straight to CEcom and not through the
	    // wrapper, so a failure here does not set errFlag.
	    if(!CEcom.isBlank(dField.DMD_UNIT_TP)){
	    	CEcom.checkItemFromList( dField.DMD_UNIT_TP, 0, "dmdUnitTp",  "청구단위구분", errBean  );
	    }
	    checkItem( 87, dField.DIAG_TP,		"진료구분",  errBean	);
	    // The field is checked only when it is not "0", not blank, and fileId is not in
	    // fldTpChkFieldId. For example, file H024 never checks it.
	    if(!"0".equals(dField.DIAG_FLD_TP)
	    		&& !CEcom.isBlank(dField.DIAG_FLD_TP)
	    		&& !CEcom.isContains(fldTpChkFieldId,fileId)) {
		    CEcom.checkItemFromList( dField.DIAG_FLD_TP, 0, "diagFldTp",  "진료분야구분", errBean  );

	    }
	    checkItem( 4, dField.DIAG_FOM,		"진료형태",  errBean	);
	    checkItem( 5, dField.DIAG_YEAR_MONTH,		"진료년월",  errBean	);
	    checkItem( 6, dField.CNT,		"건수",  errBean	);	//건수
	    checkItem( 7, dField.RPE_TOT_AMT,		"요양급여비용총액",  errBean	);		//요양급여비용총액
	    checkItem( 8, dField.SPART_BR_AMT,		"본인일부부담금",  errBean	);		//본인일부부담금
	    checkItem( 8, dField.SBRD_MX_AMT_EC_AMT,		"본인부담상한액초과금",  errBean	);
    	checkItem( 10, dField.DMD_AMT,		"청구액",  errBean	);	//청구액
	    checkItem( 786, dField.SPT_AMT,		"지원금",  errBean	);	//지원금
	    checkItem( 33, dField.HNDP_ME_AMT,		"장애인의료비",  errBean	);	//장애인의료비
	    // The four differential-fee fields are checked only when the file is not H020 or H040 and
	    // the form is not H011.
	    if(!fileId.equals("H020") && !fileId.equals("H040") && !dField.FOM_NO.equals("H011")){
		    checkItem( 11, dField.DF_GRD_DIAG_DT_CNT,		"차등수가 적용구분 진료(조제)일수",  errBean	);
		    checkItem( 12, dField.DF_GRD_DR_CNT,		"차등수가 적용구분 의(약)사수",  errBean	);
		    checkItem( 13, dField.DF_GRD_IDX,		"차등수가 적용구분 차등지수",  errBean	);
		    checkItem( 14, dField.DF_GRD_DMD_AMT,		"차등수가 적용구분 차등수가청구액",  errBean	);
	    }
	    checkItem( 15, dField.DMD_DATE,		"청구일자",  errBean	);			//청구일자
	    checkItem( 16, dField.DMD_PRSN_NM,			"청구인성명",   errBean );			//청구인성명
	    checkItem( 17, dField.WRT_PRSN,			"작성자성명",   errBean );			//작성자성명
	    checkItem( 18, dField.WRT_PRSN_YYMMDD,		"작성자생년월일",  errBean	);			//작성자생년월일


		//서식구분 : yPayOrMaidFlag  	Y:1(요양비서식) M:2(의료급여서식) H:0(진료비서식)
	     if(yPayOrMaidFlag == 1
	    		 && !CEcom.isContains(CExamCodeList.D_INSRCL_TP_ARR, dField.INSR_CL_TP)
	    		 ) {
	    	 // Form H010 (flag 1) needs INSR_CL_TP in D_INSRCL_TP_ARR. A mismatch is recorded but
	    	 // errFlag is left unchanged.
	    	 errBean.setErrCmmt("서식번호와 보험자종별구분 불일치");
		     errBean.setErrTxt("서식번호(" + dField.FOM_NO + "), 보험자 종별구분(" + dField.INSR_CL_TP + ")");
		     CEcom.insertDocErr(errBean,-1);
	     }
	     if(yPayOrMaidFlag == 2
	    		 && !CEcom.isContains(CExamCodeList.D_MAIDCL_TP_ARR, dField.INSR_CL_TP)
	    		 ) {
	    	 // Form H011 (flag 2) checks the same field against D_MAIDCL_TP_ARR. A mismatch is
	    	 // also recorded without setting errFlag.
	    	 errBean.setErrCmmt("서식번호와 의료급여 진료구분 불일치");
		     errBean.setErrTxt("서식번호(" + dField.FOM_NO + "), 의료급여진료구분(" + dField.INSR_CL_TP + ")");
		     CEcom.insertDocErr(errBean,-1);
	     }


	     // Case 501 ignores the second argument. It compares the treatment year-month with the
	     // year-month of tomorrow's date, so on the last day of a month the next month still
	     // passes.
	     checkTwoItemsCompare(501, dField.DIAG_YEAR_MONTH, "", "진료년월이 현재일 이후 년월", errBean);
	     //청구서의 진료년월이 현재일 이후 년월입니다.
	     CEcom.checkCode07_15Error( dField.DIAG_FOM, dField.DIAG_YEAR_MONTH,	dField.YOYANG_KIHO, errBean );
	     CEcom.checkCode01_22Error( dField.DIAG_TP, dField.DIAG_FOM, dField.YOYANG_KIHO, errBean );
	    // Compares the treatment year-month with the first six characters of the claim date, e.g.
	    // 202403 against 20240215 gives 202402, which is an error. A claim date shorter than six
	    // characters is left to the claim-date check.
	    checkTwoItemsCompare( 504, dField.DIAG_YEAR_MONTH, 		dField.DMD_DATE, "진료년월이 청구일자 이후 년월", errBean );

		// Reaching this point returns 0 even when checks above recorded errors. Those errors show
		// only in errFlag and in what was inserted through errBean.
		saveTotPay();
		return 0;        // 정상 리턴
	}

	/**
	 *
	 * 총액 저장
	 */
	public void saveTotPay()
	{
		// Each amount string is parsed into an inherited total. DIAG_AMT_TOT_AMT and PVA_DMD_AMT
		// are parsed even though exam does not validate them.
		this.totRpeTAmt = CEcom.parseLong(dField.RPE_TOT_AMT);
		this.totSpartBrAmt = CEcom.parseLong(dField.SPART_BR_AMT);
		this.totSbrdnMxamtEcAmt = CEcom.parseLong(dField.SBRD_MX_AMT_EC_AMT);
		this.totDmdAmt = CEcom.parseLong(dField.DMD_AMT);
		this.totSptAmt = CEcom.parseLong(dField.SPT_AMT);
		this.totHndpMeAmt = CEcom.parseLong(dField.HNDP_ME_AMT);
		this.totDiagAmt = CEcom.parseLong(dField.DIAG_AMT_TOT_AMT);
		this.totPvaDmdAmt = CEcom.parseLong(dField.PVA_DMD_AMT);
	}

	/**
	 * 청구서 항목 점검 1건.
	 * @param itemKey
	 * @param itemStr
	 * @param errMsg
	 * @param errBean
	 */
	public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean)
	{

		// Each case that finds a problem writes the comment and text into the shared errBean and
		// inserts it at once. The next error overwrites both, so the insert must follow straight
		// after the setters. A key with no matching case does nothing.
		String errMsgCode = errMsg ;
		switch(itemKey) {

			case 1: // 청구번호
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				else {


					// Bytes 0-5 must be a valid date and byte 6 must not be 'D'; the 'D' form is
					// reserved for file D020, which case 2 checks. A value shorter than six
					// characters fails the check.
					if(itemStr.length() < 6 || !(CEcom.checkDateType(itemStr.substring(0,6)) && CEcom.charAt(itemStr,6) != 'D')) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errFlag = true;
						break;
					}
					// The length is measured after trimming. For example, a value of 9 characters
					// after trimming reports "9자리" in the message text.
					if(itemStr.trim().length() != 10) {
						errBean.setErrCmmt(errMsgCode + " 길이오류");
						errBean.setErrTxt("청구번호(" + itemStr.trim() + ", " + itemStr.trim().length() + "자리), 청구번호는 10자리로 생성하여야 합니다.");
						CEcom.insertDocErr(errBean, -1);
						errFlag = true;
					}

				}
				break;

			case 2: //D020청구번호
					if(CEcom.isBlank(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 부재오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errFlag = true;
					}
					else {

						// The D020 form needs a valid date in the first six characters and 'D' at
						// index 6. No 10-character length check is made.
						if(itemStr.length() < 6 || !(CEcom.checkDateType(itemStr.substring(0,6)) && CEcom.charAt(itemStr,6) == 'D')) {
							errBean.setErrCmmt(errMsgCode + " 오류");
							errBean.setErrTxt(itemStr);
							CEcom.insertDocErr(errBean, -1);
							errFlag = true;
							break;
						}

					}
					break;

			case 3: //요양기호
				// Only the label changes for form H011. The 8-character rule is the same for every
				// form.
				if(yPayOrMaidFlag == 2){
					errMsgCode = "의료급여기관기호";
				}
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				else {
					// The trimmed code must be exactly 8 characters, matching the 8-byte slice
					// read in setRowData.
					if(itemStr.trim().length() != 8) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errFlag = true;
					}
				}
				break;

			case 4: //진료형태
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;

			case 5: //진료년월
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				else
				{
					if(!CEcom.checkDateType(itemStr))
					{
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errFlag = true;
					}
				}
				break;

			case 6: // 건수
				// Uses isBlankZero rather than isBlank, so a count that helper reports as blank or
				// zero is logged as missing before the numeric check.
				if( CEcom.isBlankZero(itemStr) ) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				else {
					if(!CEcom.checkNumberType(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errFlag = true;
					}
				}
				break;
			case 7: //요양급여비용총액
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				else
				{
					if(!CEcom.checkNumberType(itemStr))
					{
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errFlag = true;
					}
				}
				break;
			case 8: //본인일부부담금, 본인부담상한액초과금
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				else
				{
					if(!CEcom.checkNumberType(itemStr))
					{
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errFlag = true;
					}
				}
				break;
			case 9: //본인부담상한액초과금
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				else
				{
					if(!CEcom.checkNumberType(itemStr))
					{
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errFlag = true;
					}
				}
				break;
			case 10: //청구액
				if(CEcom.isBlank(itemStr))
				{
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				else
				{
					if(!CEcom.checkNumberType(itemStr))
					{
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errFlag = true;
					}
				}
				break;
			case 786: //지원금
			case 33: //장애인의료비
				// These amounts are optional: blank passes. A non-numeric value is recorded but
				// errFlag is not set, unlike every other case.
				if(!CEcom.isBlank(itemStr) && ! CEcom.checkNumberType(itemStr)) {

					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			case 11: //진료(조제)일수
				
				// Cases 11 to 14 are also optional when blank, but a non-numeric value sets
				// errFlag.
				if(!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr))
				{
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				
				break;
			case 12: //의(약)사수
				
				if(!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr))
				{
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				
				break;
				
			case 13: //차등지수
				
				if(!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr))
				{
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				
				break;
				
			case 14: //차등수가청구액
				
			
				if(!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr))
				{
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			case 15: //청구일자
				// The blank check comes first, so a blank date gives only the missing error and
				// never the format error.
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				else if(!CEcom.checkDateType(itemStr))
				{
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
					}
				break;
			case 16: //청구인성명
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			case 17: //작성자성명
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			case 18: //작성자생년월일
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				else if(!CEcom.checkNumberType(itemStr))
				{
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
					}
				break;
			case 87: //진료구분
				if(CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				} else {
					// Allowed values by fileCodeId: 1 takes "1" or "2", 2 takes "8", 3 takes "7",
					// 4 takes "9", 5 takes "1", and 6 takes "5". An allowed value returns from
					// checkItem at once.
					boolean diagTyErr = false;
							// 파일 종류별로 허용되는 진료구분 값 점검
							switch(ctl.fileCodeId)
							{
							case 1 :
								if (itemStr.equals("1")) return;
								else if (itemStr.equals("2")) return;
								else diagTyErr = true;
								break;
							case 2 :
								if (itemStr.equals("8")) return;
								else diagTyErr = true;
								break;
							case 3 :
								if (itemStr.equals("7")) return;
								else diagTyErr = true;
								break;
							case 4 :
								if (itemStr.equals("9")) return;
								else diagTyErr = true;
								break;
							case 5 :
								if (itemStr.equals("1")) return;
								else diagTyErr = true;
								break;
							case 6 :
								if (itemStr.equals("5")) return;
								else diagTyErr = true;
								break;
							default:
								// For any other fileCodeId, diagTyErr stays false, so no error is
								// recorded and only a debug line is logged.
								LOGGER.debug("점검 서식 오류");
							}

							if ( diagTyErr ) {
								errBean.setErrCmmt(errMsgCode + " 오류");
								errBean.setErrTxt(itemStr);
					            CEcom.insertDocErr(errBean,-1);
					            errFlag = true;
							}
					}
				break;
		}

	}

	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean)
	{
		// CEcom returns -1 on failure. This wrapper turns that result into errFlag, so exam can
		// stop early after the version checks.
		if(CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean) == -1) {
			errFlag = true;
		}
	}

	public void checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean)
	{
		switch(itemKey) {
		case 501: //진료현재일 이후 년월

			// Takes substring(0,6) of itemStr, so the value needs at least six characters. A
			// result of 1 from compareDate counts as later and is recorded.
			if(CEcom.compareDate(itemStr.substring(0,6), CEcom.getTomorrow().substring(0,6)) == 1) {
				errBean.setErrCmmt(errMsgCode);
		        errBean.setErrTxt(CExamMsgList.getErrText(501, itemStr));
		        CEcom.insertDocErr(errBean,-1);
		        errFlag = true;
			}
			break;
		case 502: //청구일자
			// Compares the whole string with the whole value of tomorrow's date, not just the
			// year-month part.
			if(CEcom.compareDate(itemStr, CEcom.getTomorrow() ) == 1) {
				errBean.setErrCmmt(errMsgCode);
		        errBean.setErrTxt("청구일자(" + itemStr + ")");
		        CEcom.insertDocErr(errBean,-1);
		        errFlag = true;
			}
			break;	
		case 504: //진료년월이 청구일자 이후 년월
			// The length guard skips a claim date shorter than six characters. The treatment
			// year-month is passed whole.
			if(itemStr2.length() >= 6 && CEcom.compareDate(itemStr, itemStr2.substring(0,6)) == 1) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("진료년월(" + itemStr + ") 청구일자(" + itemStr2 + ")");
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		}


	}

	/**
	 * yPayOrMaidFlag : 서식구분 Y:1(요양비서식) M:2(의료급여서식) H:0(진료비서식)
	 * 청구서에 요양비 or 의료급여 or 진료비 서식구분
	 */
	public void setFlag(){

		// The form number picks the form type: H010 gives 1, H011 gives 2, and anything else gives
		// 0.
		if(dField.FOM_NO.equals("H010")){
			yPayOrMaidFlag = 1; //요양비서식
		}else if(dField.FOM_NO.equals("H011")){
			yPayOrMaidFlag = 2; // 의료급여
		}else{
			yPayOrMaidFlag = 0; // 진료비서식
		}

		// These values are worked out from the header and kept in inherited fields. iMaidType is
		// derived from nYoyangKihoType, so it must come after that line.
		this.insurerCd	= CEcom.getInsurerTypeOrMaclType(dField.INSR_CL_TP);

    	nYoyangKihoType = CEcom.getYkihoType(dField.YOYANG_KIHO);
    	iMaidType = CEcom.getMaidType(nYoyangKihoType);
	}

}
