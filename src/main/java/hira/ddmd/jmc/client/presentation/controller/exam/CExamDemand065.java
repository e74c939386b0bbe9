/*
 * Validates one fixed-width demand header record. init stores the file id and error bean, then
 * calls setRowData, which slices the bytes at fixed offsets into dField, tags the error bean and
 * the controller status with the demand number, and checks the record length. exam must run after
 * that. It derives the form flags, checks the two form versions and returns -1 if errFlag is set
 * by then. Otherwise it checks each field through checkItem and the cross-field checks, writing
 * failures to errBean through CEcom.insertDocErr, and stores the amount totals with saveTotPay.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.model.dto.exam.CExamDmdComField;
import hira.ddmd.jmc.client.model.dto.exam.Dmd065Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import org.apache.log4j.Logger;

public class CExamDemand065 extends CExamDmdComField{
	
	/**
	 * Used for the per-row trace in exam and for the debug note when checkItem meets an unknown
	 * file code.
	 */
	private static final Logger LOGGER = Logger.getLogger(CExamDemand065.class); 
	
	/**
	 * Holds the sliced fields of the current record; setRowData overwrites it on each call, and
	 * exam and saveTotPay read it.
	 */
	public Dmd065Field dField;

	public CExamDemand065(){
		// File ids listed here skip the list check on the diagnosis-field type in exam.
		fldTpChkFieldId = new String[]{"H024","H020","K020","H040"};
		ctl = CExamController.getExamController();
		dField = new Dmd065Field();
		codeList = CExamCodeList.getCodeList();
		// Loads the code map keyed 65, which the list checks (form versions, receiving body, unit
		// and field types) look up.
		codeList.setCodeMap(65);
	}

	/**
	 * errBean is assigned before setRowData runs, because setRowData writes the demand number into
	 * it and passes it to the length check.
	 */
	public int init(byte[] data, String fileId, DocErrBean errBean){
		this.fileId = fileId;
		this.errBean = errBean;
		errChk = setRowData(data);
		return errChk;
	}

	/**
	 * Offsets are byte positions: each arrCp takes the start and the width. The fixed part ends at
	 * 257 + 5 = 262. The result is the return value of CEcom.checkRecodeLenErr, not of the
	 * slicing.
	 */
	public int setRowData(byte[] data){
		dField.DMD_FOM_VER     = CEcom.arrCp(data, 0,3);
		dField.SPEC_FOM_VER    = CEcom.arrCp(data, 3,3);
		dField.DMD_NO          = CEcom.arrCp(data, 6,10);
		dField.FOM_NO          = CEcom.arrCp(data, 16,4);
		dField.YOYANG_KIHO     = CEcom.arrCp(data, 20,8);
		dField.RECP_AMD        = CEcom.arrCp(data, 28,1);
		dField.INSR_CL_TP      = CEcom.arrCp(data, 29,1);
		dField.DMD_TP          = CEcom.arrCp(data, 30,1);
		dField.DMD_UNIT_TP     = CEcom.arrCp(data, 31,1);
		dField.DIAG_TP         = CEcom.arrCp(data, 32,1);
		dField.DIAG_FLD_TP     = CEcom.arrCp(data, 33,1);
		dField.DIAG_FOM        = CEcom.arrCp(data, 34,1);
		dField.DIAG_YEAR_MONTH = CEcom.arrCp(data, 35,6);
		dField.CNT             = CEcom.arrCp(data, 41,6);
		dField.RPE_TOT_AMT     = CEcom.arrCp(data, 47,12);
		dField.SPART_BR_AMT    = CEcom.arrCp(data, 59,12);
		dField.SBRD_MX_AMT_EC_AMT = CEcom.arrCp(data, 71,12);
		dField.DMD_AMT            = CEcom.arrCp(data, 83,12);
		dField.HNDP_ME_AMT        = CEcom.arrCp(data, 95,12);
		dField.DIAG_AMT_TOT_AMT   = CEcom.arrCp(data,107,12);
		// DIAG_AMT_TOT_AMT and PVA_DMD_AMT are never checked in exam; they only feed saveTotPay.
		dField.PVA_DMD_AMT        = CEcom.arrCp(data,119,12);
		dField.DF_GRD_DIAG_DT_CNT = CEcom.arrCp(data,131,6);
		dField.DF_GRD_DR_CNT      = CEcom.arrCp(data,137,4);
		dField.DF_GRD_IDX         = CEcom.arrCp(data,141,8);
		dField.DF_GRD_DMD_AMT     = CEcom.arrCp(data,149,12);
		dField.DMD_DATE           = CEcom.arrCp(data,161,8);
		dField.DMD_PRSN_NM        = CEcom.arrCp(data,169,20);
		dField.WRT_PRSN           = CEcom.arrCp(data,189,20);
		dField.WRT_PRSN_YYMMDD    = CEcom.arrCp(data,209,13);
		dField.EXM_ADMT_NO        = CEcom.arrCp(data,222,35);
		dField.SUB_DMD_GRP        = CEcom.arrCp(data,257,5);

		// Any bytes past dField.lastPos are kept whole in REF_COL. A record of exactly lastPos
		// bytes or fewer leaves REF_COL as it was.
		if(data.length > dField.lastPos)
			dField.REF_COL = CEcom.arrCp(data, dField.lastPos, data.length-dField.lastPos);
		errBean.setDmdNo( dField.DMD_NO );
		ctl.statusBean.setDmdNo( dField.DMD_NO );
		// Runs before the length check, so the controller's form state is set even for a record of
		// the wrong length.
		ctl.setExamForm();
		// The length is judged against dField.minSize and dField.maxSize, and errors go to
		// errBean.
		errChk = CEcom.checkRecodeLenErr(data, dField.minSize, dField.maxSize,errBean);
		return errChk;
		}

		/**
		 * Returns 0 whenever the version checks pass, even if later checks recorded errors.
		 * Callers learn of those through errBean and errFlag.
		 */
		public int exam(){
			LOGGER.trace(row+"번째 줄 청구서 점검");

				// Runs first because checkItem case 3 and the insurer-class checks below read
				// yPayOrMaidFlag.
				setFlag();

				checkItemFromList(dField.DMD_FOM_VER,0,"dmdFormVer", "청구서서식버전",errBean);
				checkItemFromList(dField.SPEC_FOM_VER,0,"specFormVer", "명세서 서식버전",	errBean);

				// A bad form version stops the remaining checks. The other checks set errFlag but
				// do not stop exam.
				if(errFlag)
					return -1;

				// D020 files need a 'D' at index 6 of the demand number (case 2). All other files
				// forbid it and also need ten characters (case 1).
				if("D020".equals(fileId))
					checkItem(2,dField.DMD_NO, "청구번호" ,errBean);
				else
					checkItem(1,dField.DMD_NO, "청구번호" ,errBean);
				checkItem(3,dField.YOYANG_KIHO, "요양기관기호" ,errBean);
				checkItemFromList(dField.RECP_AMD,0,"recpAdm", "수신기관",errBean);
				//청구단위
				if(!CEcom.isBlank(dField.DMD_UNIT_TP) )
				{
					// Calls CEcom directly rather than the wrapper below, so a failure here is
					// recorded but does not set errFlag.
					CEcom.checkItemFromList(dField.DMD_UNIT_TP,0,"dmdUnitTp", "청구단위구분",errBean);
				}
				checkItem(87,dField.DIAG_TP, "진료구분" ,errBean);
				// The field type is list-checked only when it is neither "0" nor blank and fileId
				// is not one of fldTpChkFieldId.
				if(!"0".equals( dField.DIAG_FLD_TP) && !CEcom.isBlank(dField.DIAG_FLD_TP))
					if(!CEcom.isContains(  fldTpChkFieldId,  fileId)  )
						CEcom.checkItemFromList(dField.DIAG_FLD_TP,0,"diagFldTp", "진료분야구분",errBean);
				checkItem(4,dField.DIAG_FOM, "진료형태" ,errBean);
				checkItem(5,dField.DIAG_YEAR_MONTH, "진료년월" ,errBean);
				checkItem(6,dField.CNT, "건수" ,errBean);
				checkItem(7,dField.RPE_TOT_AMT, "요양급여비용총액" ,errBean);
				checkItem(8,dField.SPART_BR_AMT, "본인일부부담금" ,errBean);
				checkItem(9,dField.SBRD_MX_AMT_EC_AMT, "본인부담상한액초과금" ,errBean);
				checkItem(10,dField.DMD_AMT, "청구액" ,errBean);
				checkItem(33,dField.HNDP_ME_AMT, "장애인의료비" ,errBean);
				// Files H020 and H040, and form H011, skip the four differential-fee fields; all
				// others check them as optional numbers.
				if( fileId.equals("H020") || fileId.equals("H040") || dField.FOM_NO.equals("H011")){
				}else{
					checkItem(11,dField.DF_GRD_DIAG_DT_CNT, "차등수가 적용구분 진료(조제)일수" ,errBean);
					checkItem(12,dField.DF_GRD_DR_CNT, "차등수가 적용구분 의(약)사수" ,errBean);
					checkItem(13,dField.DF_GRD_IDX, "차등수가 적용구분 차등지수" ,errBean);
					checkItem(14,dField.DF_GRD_DMD_AMT, "차등수가 적용구분 차등수가청구액" ,errBean);
				}
				checkItem(15,dField.DMD_DATE, "청구일자" ,errBean);
				checkItem(16,dField.DMD_PRSN_NM, "청구인성명" ,errBean);
				checkItem(17,dField.WRT_PRSN, "작성자성명" ,errBean);
				checkItem(18,dField.WRT_PRSN_YYMMDD, "작성자생년월일" ,errBean);
				//추가 점검항목
				CEcom.checkCode01_01Error(dField.DIAG_TP,dField.DIAG_YEAR_MONTH,dField.SPEC_FOM_VER, errBean);
				// For form H010 (flag 1) the insurer class must be in D_INSRCL_TP_ARR. For H011
				// (flag 2) it must be in D_MAIDCL_TP_ARR. Other forms skip both checks.
				if(yPayOrMaidFlag == 1 ){
					if(!CEcom.isContains(CExamCodeList.D_INSRCL_TP_ARR, dField.INSR_CL_TP)){
						errBean.setErrCmmt("서식번호와 보험자종별구분 불일치");
						errBean.setErrTxt("서식번호("+dField.FOM_NO+"), 보험자 종별구분("+dField.INSR_CL_TP+")" );
						CEcom.insertDocErr(errBean,-1);
					}
				}
				if(yPayOrMaidFlag == 2 ){
					if(!CEcom.isContains(CExamCodeList.D_MAIDCL_TP_ARR, dField.INSR_CL_TP ) ){
						errBean.setErrCmmt("서식번호와 의료급여 진료구분 불일치");
						errBean.setErrTxt("서식번호("+dField.FOM_NO+"), 의료급여진료구분("+dField.INSR_CL_TP+")" );
						CEcom.insertDocErr(errBean,-1);
					}
				}
				// Case 501 reports a treatment year-month later than the month of tomorrow's date.
				checkTwoItemsCompare(501,dField.DIAG_YEAR_MONTH,"", "진료년월이 현재일 이후 년월", errBean);
				CEcom.checkCode01_18Error(dField.DIAG_FLD_TP,dField.DIAG_YEAR_MONTH,dField.DMD_FOM_VER, errBean);
				///////////////////////////////YoyangKiho//////////////////////////////////////////////////////
				CEcom.checkCode07_15Error(dField.DIAG_FOM, dField.DIAG_YEAR_MONTH,dField.YOYANG_KIHO ,errBean);
				/////////////////////////////////////nDiagType////////////////////////////////////////////////
				CEcom.checkCode01_22Error(dField.DIAG_TP, dField.DIAG_FOM, dField.YOYANG_KIHO,errBean);
				// Case 504 reports a treatment year-month later than the demand date's month.
				checkTwoItemsCompare(504,dField.DIAG_YEAR_MONTH,dField.DMD_DATE, "진료년월이 청구일자 이후 년월", errBean);

				//합계 저장
				saveTotPay();
				// Reached only after saveTotPay has copied the totals.
				return 0;
			}

		/**
		 * Copies seven amounts into inherited totals through CEcom.parseLong; how a blank or
		 * non-numeric amount parses is left to that helper.
		 */
		public void saveTotPay(){
			totRpeTAmt         = CEcom.parseLong( dField.RPE_TOT_AMT      );
			totSpartBrAmt      = CEcom.parseLong( dField.SPART_BR_AMT     );
			totSbrdnMxamtEcAmt = CEcom.parseLong( dField.SBRD_MX_AMT_EC_AMT);
			totDmdAmt          = CEcom.parseLong( dField.DMD_AMT          );
			totHndpMeAmt       = CEcom.parseLong( dField.HNDP_ME_AMT      );
			totDiagAmt         = CEcom.parseLong( dField.DIAG_AMT_TOT_AMT );
			totPvaDmdAmt       = CEcom.parseLong( dField.PVA_DMD_AMT      );
		}

		/**
		 * itemKey selects the rule. Most rules report blank as an absence error and a bad format
		 * as an error, and set errFlag. A key with no case does nothing.
		 */
		public void checkItem(int itemKey,String itemStr, String errMsg, DocErrBean errBean){
			String errMsgCode = errMsg;
			switch(itemKey){
				case  1:
					if(CEcom.isBlank(itemStr)){
						errBean.setErrCmmt(errMsgCode+" 부재오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean,-1);
						errFlag = true;
					}else{
						// A demand number shorter than six characters is reported here as well.
						if(itemStr.length() < 6 || !CEcom.checkDateType(itemStr.substring(0,6))|| CEcom.charAt(itemStr,6) == 'D' ){
							// Case 1 example: "202403A001" passes, while "202403D001" fails on the
							// 'D', and "202403A1" fails the ten-character rule below.
							errBean.setErrCmmt(errMsgCode+" 오류");
							errBean.setErrTxt(itemStr);
							CEcom.insertDocErr(errBean,-1);
							errFlag = true;
						}else{
							if(itemStr.trim().length() != 10){
							errBean.setErrCmmt(errMsgCode+" 길이오류");
							errBean.setErrTxt("청구번호("+itemStr.trim()+", "+itemStr.trim().length()+"자리), 청구번호는 10자리로 생성하여야 합니다.");
							CEcom.insertDocErr(errBean,-1);
							errFlag = true;
							}
						}
					}
				break;
				case 2:
					if(CEcom.isBlank(itemStr)){
						errBean.setErrCmmt(errMsgCode+" 부재오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean,-1);
						errFlag = true;
					}else{
						// Case 2 example: "202403D001" passes. Unlike case 1 there is no length
						// check, so "202403D" passes too.
						if(itemStr.length() < 6 || !CEcom.checkDateType(itemStr.substring(0,6))  || CEcom.charAt(itemStr,6) != 'D' ){
							errBean.setErrCmmt(errMsgCode+" 오류");
							errBean.setErrTxt(itemStr);
							CEcom.insertDocErr(errBean,-1);
							errFlag = true;
						}
					}
				break;
				case 3:
					// For medical-aid forms (flag 2) the same check reports under the medical-aid
					// institution label.
					if(yPayOrMaidFlag ==2)//의료급여
						errMsgCode = "의료급여기관기호";
					if(CEcom.isBlank(itemStr)){
						errBean.setErrCmmt(errMsgCode+" 부재오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean,-1);
						errFlag = true;
					}else{
						// The symbol must be eight characters after trimming, so an eight-byte
						// field with trailing spaces fails.
						if(itemStr.trim().length() != 8 ){
							errBean.setErrCmmt(errMsgCode+" 오류");
							errBean.setErrTxt(itemStr);
							CEcom.insertDocErr(errBean,-1);
							errFlag = true;
						}
					}
				break;
				case 4:
					if(CEcom.isBlank(itemStr)){
						errBean.setErrCmmt(errMsgCode+" 부재오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean,-1);
						errFlag = true;
					}
				break;
				case 5:
					if(CEcom.isBlank(itemStr)){
						errBean.setErrCmmt(errMsgCode+" 부재오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean,-1);
						errFlag = true;
					}else{
						if( !CEcom.checkDateType(itemStr)){
							errBean.setErrCmmt(errMsgCode+" 오류");
							errBean.setErrTxt(itemStr);
							CEcom.insertDocErr(errBean,-1);
							errFlag = true;
						}
					}
				break;
				case 6:
					// The count uses isBlankZero, so a zero count is reported as absent rather
					// than passing as a number.
					if(CEcom.isBlankZero(itemStr)){
						errBean.setErrCmmt(errMsgCode+" 부재오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean,-1);
						errFlag = true;
					}else{
						if( !CEcom.checkNumberType(itemStr)){
							errBean.setErrCmmt(errMsgCode+" 오류");
							errBean.setErrTxt(itemStr);
							CEcom.insertDocErr(errBean,-1);
							errFlag = true;
						}
					}
				break;
				// Cases 7 to 10 are required amounts: blank is absent, and otherwise the value
				// must pass checkNumberType.
				case 7:
					if(CEcom.isBlank(itemStr)){
						errBean.setErrCmmt(errMsgCode+" 부재오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean,-1);
						errFlag = true;
					}else{
						if( !CEcom.checkNumberType(itemStr)){
							errBean.setErrCmmt(errMsgCode+" 오류");
							errBean.setErrTxt(itemStr);
							CEcom.insertDocErr(errBean,-1);
							errFlag = true;
						}
					}
				break;
				case 8:
					if(CEcom.isBlank(itemStr)){
						errBean.setErrCmmt(errMsgCode+" 부재오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean,-1);
						errFlag = true;
					}else{
						if( !CEcom.checkNumberType(itemStr)){
							errBean.setErrCmmt(errMsgCode+" 오류");
							errBean.setErrTxt(itemStr);
							CEcom.insertDocErr(errBean,-1);
							errFlag = true;
						}
					}
				break;
				case 9:
					if(CEcom.isBlank(itemStr)){
						errBean.setErrCmmt(errMsgCode+" 부재오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean,-1);
						errFlag = true;
					}else{
						if( !CEcom.checkNumberType(itemStr)){
							errBean.setErrCmmt(errMsgCode+" 오류");
							errBean.setErrTxt(itemStr);
							CEcom.insertDocErr(errBean,-1);
							errFlag = true;
						}
					}
				break;
				case 10:
					if(CEcom.isBlank(itemStr)){
						errBean.setErrCmmt(errMsgCode+" 부재오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean,-1);
						errFlag = true;
					}else{
						if( !CEcom.checkNumberType(itemStr)){
							errBean.setErrCmmt(errMsgCode+" 오류");
							errBean.setErrTxt(itemStr);
							CEcom.insertDocErr(errBean,-1);
							errFlag = true;
						}
					}
				break;
				case 11:
					// Cases 11 to 14 are optional: blank passes, and only a non-blank non-number
					// is reported.
					if(!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)){
						errBean.setErrCmmt(errMsgCode+" 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean,-1);
						errFlag = true;
					}
				break;
				case 12:
					if(!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)){
						errBean.setErrCmmt(errMsgCode+" 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean,-1);
						errFlag = true;
					}
				break;
				case 13:
					if(!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)){
						errBean.setErrCmmt(errMsgCode+" 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean,-1);
						errFlag = true;
					}
				break;
				case 14:
					if(!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)){
						errBean.setErrCmmt(errMsgCode+" 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean,-1);
						errFlag = true;
					}
				break;
				case 15:
					// The demand date must be present and pass checkDateType as a whole.
					if(CEcom.isBlank(itemStr)){
						errBean.setErrCmmt(errMsgCode+" 부재오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean,-1);
						errFlag = true;
					}else{
						if(!CEcom.checkDateType(itemStr)){
							errBean.setErrCmmt(errMsgCode+" 오류");
							errBean.setErrTxt(itemStr);
							CEcom.insertDocErr(errBean,-1);
							errFlag = true;
						}
					}
				break;
				case 16:
					if(CEcom.isBlank(itemStr)){
						errBean.setErrCmmt(errMsgCode+" 부재오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean,-1);
						errFlag = true;
					}
				break;
				case 17:
					if(CEcom.isBlank(itemStr)){
						errBean.setErrCmmt(errMsgCode+" 부재오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean,-1);
						errFlag = true;
					}
				break;
				case 18:
					if(CEcom.isBlank(itemStr)){
						errBean.setErrCmmt(errMsgCode+" 부재오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean,-1);
						errFlag = true;
					}	else{
						// The writer's birth field must be present and numeric.
						if( !CEcom.checkNumberType(itemStr)){
							errBean.setErrCmmt(errMsgCode+" 오류");
							errBean.setErrTxt(itemStr);
							CEcom.insertDocErr(errBean,-1);
							errFlag = true;
						}
					}
				break;
				case 33:
					// Unlike cases 11 to 14, a bad disabled-person medical amount is recorded
					// without setting errFlag.
					if(!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)){
						errBean.setErrCmmt(errMsgCode+" 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean,-1);
					}
				break;
				case 87:
				if(CEcom.isBlank(itemStr)){
					errBean.setErrCmmt(errMsgCode+" 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
					errFlag = true;
					// A blank value leaves the case here, so the file-code match below never sees
					// it.
					break;
				}
				boolean diagTyErr = false;
				// The allowed treatment type depends on ctl.fileCodeId. For example, code 1
				// accepts "1" or "2" and code 2 accepts only "8". An unknown code only logs and
				// reports no error.
				switch(ctl.fileCodeId){
					case	1:	if(!(itemStr.equals("1") || itemStr.equals("2")))	diagTyErr = true;									break;
					case	2:	if(!(itemStr.equals("8")))				diagTyErr = true;									break;
					case	3:	if(!(itemStr.equals("7")))				diagTyErr = true;									break;
					case	4:	if(!(itemStr.equals("9")))				diagTyErr = true;									break;
					case	5:	if(!(itemStr.equals("1")))				diagTyErr = true;									break;
					case	6:	if(!(itemStr.equals("5")))				diagTyErr = true;									break;
					default:		LOGGER.debug("점검 서식 오류");
				}	
				if(diagTyErr){
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
					errFlag = true;
				}
				break;
			}
		}

		/**
		 * Delegates to CEcom.checkItemFromList and raises errFlag when it returns -1; other
		 * results leave errFlag unchanged.
		 */
		public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean){
			if(CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean) == -1)
				errFlag = true;
		}

		public void checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean){
			switch(itemKey){
				case 501:
							// Only the first six characters of each side are compared, so this
							// needs a treatment year-month of at least six characters. A
							// compareDate result of 1 means the first value is later.
							if(CEcom.compareDate(itemStr.substring(0,6), CEcom.getTomorrow().substring(0,6)) == 1 ){
							errBean.setErrCmmt(errMsgCode);
							errBean.setErrTxt(CExamMsgList.getErrText(501,itemStr));
							CEcom.insertDocErr(errBean,-1);
							errFlag = true;
						}
				break;
				case 502:
					// Compares the full demand date with tomorrow's date; exam never passes this
					// key.
					if(CEcom.compareDate(itemStr, CEcom.getTomorrow()) == 1 ){
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt("청구일자("+itemStr+")");
						CEcom.insertDocErr(errBean,-1);
						errFlag = true;
					}
				break;
				case 504:
					// The six-character treatment year-month is compared with the first six
					// characters of the demand date; for example 202403 against 20240215 gives
					// 202402 and is reported. A demand date shorter than six characters is left
					// to the demand-date check.
					if(itemStr2.length() >= 6 && CEcom.compareDate(itemStr, itemStr2.substring(0,6)) == 1 ){
						// Both the error comment and text are set before insertDocErr, which
						// records the current contents of errBean.
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(CExamMsgList.getErrText(504,itemStr, itemStr2));
						errBean.setErrTxt("진료년월("+itemStr+"), 청구일자("+itemStr2+")");
						CEcom.insertDocErr(errBean,-1);
						errFlag = true;
					}
				break;
				default:
				break;
			}
		}

		public void setFlag(){
			// The form number sets the flag: H010 gives 1, H011 gives 2, and any other value gives
			// 0.
			if(dField.FOM_NO.equals("H010")) yPayOrMaidFlag = 1;//요양급여
			else if(dField.FOM_NO.equals("H011")) yPayOrMaidFlag = 2;//의료급여
			else                                           yPayOrMaidFlag = 0;//그 외 서식번호

			// iMaidType is computed from nYoyangKihoType, so the institution-type line must stay
			// before it.
			insurerCd = CEcom.getInsurerTypeOrMaclType(dField.INSR_CL_TP);
			nYoyangKihoType = CEcom.getYkihoType(dField.YOYANG_KIHO);
			iMaidType = CEcom.getMaidType(nYoyangKihoType);
		}
	}
