/*
 * Validates one claim-header record of a fixed-width claim file and keeps its amounts for later
 * totals. init hands the raw bytes to setRowData, which slices them into the fields of dField by
 * fixed offsets, tags the error bean with the claim number and checks the record length. exam then
 * runs the checks in order: form versions first, then per-field checks through checkItem, then
 * form-versus-insurer consistency, then date cross-checks, and finally saveTotPay. Errors are
 * written through CEcom.insertDocErr, and most of them also set the inherited errFlag.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.model.dto.exam.CExamDmdComField;
import hira.ddmd.jmc.client.model.dto.exam.Dmd084Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import org.apache.log4j.Logger;

public class CExamDemand084 extends CExamDmdComField {

	private static final Logger LOGGER = Logger.getLogger(CExamDemand084.class);

	/**
	 * Sets up the per-form state before any record is read: the file IDs whose 진료분야구분 lookup is
	 * skipped, the controller, an empty field holder, and the code list, which gets 84 passed to
	 * setCodeMap before any list lookup in exam runs.
	 */
	public CExamDemand084() {
		super();
		// 진료분야구분 코드목록 점검을 생략하는 파일ID
		fldTpChkFieldId = new String[] { "H024", "H020", "K020", "H040"};
		ctl = CExamController.getExamController();
		dField = new Dmd084Field();
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(84);
	}

	/**
	 * Holds the sliced fields of the current record. Each setRowData call overwrites it, so it
	 * only ever reflects the last record parsed.
	 */
	public Dmd084Field dField;
	/**
	 * fileId and errBean must be stored before setRowData runs, because setRowData writes the
	 * claim number into errBean and exam later branches on fileId. Returns the length-check result
	 * from setRowData.
	 */
	public int init(byte[] data, String fileId, DocErrBean errBean) {
		this.fileId = fileId;
		this.errBean = errBean;
		errChk = setRowData(data);
		return errChk;
	}

	/**
	 * Slices the record by fixed offsets, and each field starts where the one before it ends. For
	 * example, DMD_NO starts at 6 with 10 bytes, so it ends at 16, which is where FOM_NO begins.
	 * The last fixed field, SUB_DMD_GRP, covers bytes 281 to 285.
	 */
	public int setRowData(byte[] data) {
		dField.DMD_FOM_VER = CEcom.arrCp(data		,0	,3);	//1.청구서서식버전
		dField.SPEC_FOM_VER = CEcom.arrCp(data		,3	,3);  	//2.명세서서식버전
		dField.DMD_NO = CEcom.arrCp(data			,6	,10); 	//3.청구번호
		dField.FOM_NO = CEcom.arrCp(data			,16	,4);  	//4.서식번호
		dField.YOYANG_KIHO = CEcom.arrCp(data		,20	,8); 	//5.요양기관기호
		dField.RECP_AMD = CEcom.arrCp(data			,28	,1);   	//6.수신기관
		dField.INSR_CL_TP = CEcom.arrCp(data		,29	,1);   	//7.보험자종별구분
		dField.DMD_TP = CEcom.arrCp(data			,30	,1);   	//8.청구구분
		dField.DMD_UNIT_TP = CEcom.arrCp(data		,31 ,1)		;	//9.청구단위구분
		dField.DIAG_TP = CEcom.arrCp(data			,32 ,1)		;	//10.진료구분
		dField.DIAG_FLD_TP = CEcom.arrCp(data		,33 ,1)		;	//11.진료분야구분
		dField.DIAG_FOM = CEcom.arrCp(data			,34 ,1)		;	//12.진료형태
		dField.DIAG_YEAR_MONTH = CEcom.arrCp(data	,35 ,6)		;	//13.진료년월
		dField.CNT = CEcom.arrCp(data				,41 ,6)		;	//14.건수
		dField.RPE_TOT_AMT = CEcom.arrCp(data		,47 ,12)	;	//15.요양급여비용총액
		dField.SPART_BR_AMT = CEcom.arrCp(data		,59 ,12)	;	//16.본인일부부담금
		dField.SBRD_MX_AMT_EC_AMT = CEcom.arrCp(data,71 ,12)	;	//17.본인부담상한액초과금
		dField.DMD_AMT = CEcom.arrCp(data			,83 ,12)	;	//18.청구액
		dField.SPT_AMT = CEcom.arrCp(data			,95 ,12)	;	//19.지원금
		dField.HNDP_ME_AMT = CEcom.arrCp(data		,107 ,12)	;	//20.장애인의료비
		dField.DIAG_AMT_TOT_AMT = CEcom.arrCp(data	,119 ,12)	;	//21.선별급여지원금총액
		dField.PVA_DMD_AMT = CEcom.arrCp(data		,131 ,12)	;	//22.비공단청구액
		dField.HINSU_HNDRD_HNDRD_SPART_TAMT = CEcom.arrCp(data		,143 ,12)	;	//23.건강보험(의료급여)100/100본인부담금총액
		dField.DF_GRD_DIAG_DT_CNT = CEcom.arrCp(data		,155 ,6)	;	//24.차등수가 적용구분 진료(조제)일수
		dField.DF_GRD_DR_CNT = CEcom.arrCp(data		,161 ,4)	;	//25.차등수가 적용구분 의(약)사수
		dField.DF_GRD_IDX = CEcom.arrCp(data		,165 ,8)	;	//26.차등수가 적용구분 차등지수
		dField.DF_GRD_DMD_AMT = CEcom.arrCp(data		,173 ,12)	;	//27.차등수가 적용구분 차등수가청구액
		dField.DMD_DATE = CEcom.arrCp(data			,185 ,8)	;	//28.청구일자
		dField.DMD_PRSN_NM = CEcom.arrCp(data		,193 ,20)	;	//29.청구인성명
		dField.WRT_PRSN = CEcom.arrCp(data			,213 ,20)	;	//30.작성자성명
		dField.WRT_PRSN_YYMMDD = CEcom.arrCp(data	,233 ,13)	;	//31.작성자생년월일
		dField.EXM_ADMT_NO = CEcom.arrCp(data		,246 ,35)	;	//32.임가공진료분_명세서_접수번호
		dField.SUB_DMD_GRP = CEcom.arrCp(data		,281 ,5)	;	//33.위임질병코드
		// REF_COL is only filled when the record runs past dField.lastPos, and it takes all the
		// remaining bytes. A 300-byte record would give it 300 - lastPos bytes. When the record is
		// not longer, REF_COL keeps whatever it held before.
		if(data.length > dField.lastPos)		//시스템관리용 필드
			dField.REF_COL = CEcom.arrCp(data		,dField.lastPos ,data.length-dField.lastPos)	;	//34.시스템관리용필드

		//에러발생시 표시용 청구번호 등록 
		errBean.setDmdNo(dField.DMD_NO); 
		// The claim number goes on both the error bean and the controller's status bean so that
		// any error raised later for this record can show which claim it belongs to.
		ctl.statusBean.setDmdNo(dField.DMD_NO); 
		ctl.setExamForm(); 
		// The length check against minSize and maxSize runs only after every field has been
		// copied. Its result is what init returns.
		errChk = CEcom.checkRecodeLenErr(data, dField.minSize, dField.maxSize, errBean);

		return errChk;
	}


	/**
	 * setFlag must run first, because checkItem case 3 and the form-versus-insurer checks below
	 * read yPayOrMaidFlag.
	 */
	public int exam() {
		LOGGER.trace(row +"번째 줄 청구서 점검");
		setFlag();
		checkItemFromList(dField.DMD_FOM_VER	, 0, "dmdFormVer", "청구서서식버전", errBean);
		checkItemFromList(dField.SPEC_FOM_VER	, 0, "specFormVer", "명세서 서식버전", errBean);
		// If either form-version lookup failed, the wrapper has set errFlag, and exam stops here
		// with -1. Otherwise it goes on to the end and returns 0, even when later checks set
		// errFlag.
		if(errFlag)
			return -1;

		// A file with ID D020 sends the number to case 2, which requires 'D' at position 6. Every
		// other file uses case 1, which rejects 'D' there.
		if("D020".equals(fileId))
			checkItem(2	, dField.DMD_NO, "청구번호", errBean);
		else
			checkItem(1	, dField.DMD_NO, "청구번호", errBean);
		checkItem(3 	, dField.YOYANG_KIHO, "요양기관기호", errBean);
		checkItemFromList(dField.RECP_AMD	, 0, "recpAdm", "수신기관", errBean);
		// The list check here is skipped when the field is blank. It calls CEcom.checkItemFromList
		// directly rather than the wrapper at 371.
		if(!CEcom.isBlank(dField.DMD_UNIT_TP))
			CEcom.checkItemFromList(dField.DMD_UNIT_TP	, 0, "dmdUnitTp", "청구단위구분", errBean);
		checkItem(87 	, dField.DIAG_TP, "진료구분", errBean);
		// The 진료분야구분 list lookup runs only when the value is non-blank, is not "0", and the file
		// ID is not one of the four listed in the constructor.
		if(!"0".equals(dField.DIAG_FLD_TP) && !CEcom.isBlank(dField.DIAG_FLD_TP) && !CEcom.isContains(fldTpChkFieldId, fileId)) {
			CEcom.checkItemFromList(dField.DIAG_FLD_TP	, 0, "diagFldTp", "진료분야구분", errBean);
		}
		checkItem(4 	, dField.DIAG_FOM, "진료형태", errBean);
		checkItem(5 	, dField.DIAG_YEAR_MONTH, "진료년월", errBean);
		checkItem(6 	, dField.CNT, "건수", errBean);
		checkItem(7 	, dField.RPE_TOT_AMT, "요양급여비용총액", errBean);
		checkItem(8 	, dField.SPART_BR_AMT, "본인일부부담금", errBean);
		// This line checks SBRD_MX_AMT_EC_AMT under the label 본인부담상한액초과금 before
		// saveTotPay parses it.
		checkItem(9 	, dField.SBRD_MX_AMT_EC_AMT, "본인부담상한액초과금", errBean);
		checkItem(10 	, dField.DMD_AMT, "청구액", errBean);
		checkItem(786 	, dField.SPT_AMT, "지원금", errBean);
		checkItem(33 	, dField.HNDP_ME_AMT, "장애인의료비", errBean);
		checkItem(147 	, dField.HINSU_HNDRD_HNDRD_SPART_TAMT, "건강보험(의료급여)100/100본인부담금총액", errBean);
		// The four 차등수가 fields are checked only when the file is not H020 or H040 and the form
		// number is not H011.
		if(!fileId.equals("H020") && !fileId.equals("H040") && !dField.FOM_NO.equals("H011")) {
			checkItem(11 	, dField.DF_GRD_DIAG_DT_CNT, "차등수가 적용구분 진료(조제)일수", errBean);
			checkItem(12 	, dField.DF_GRD_DR_CNT, "차등수가 적용구분 의(약)사수", errBean);
			checkItem(13 	, dField.DF_GRD_IDX, "차등수가 적용구분 차등지수", errBean);
			checkItem(14 	, dField.DF_GRD_DMD_AMT, "차등수가 적용구분 차등수가청구액", errBean);
		}
		checkItem(15 	, dField.DMD_DATE, "청구일자", errBean);
		checkItem(16 	, dField.DMD_PRSN_NM, "청구인성명", errBean);
		checkItem(17 	, dField.WRT_PRSN, "작성자성명", errBean);
		checkItem(18 	, dField.WRT_PRSN_YYMMDD, "작성자생년월일", errBean);

		// A form with yPayOrMaidFlag 1 (form H010) needs an insurer class found in
		// D_INSRCL_TP_ARR. These mismatch errors are recorded but do not set errFlag.
		if(yPayOrMaidFlag == 1 && !CEcom.isContains(CExamCodeList.D_INSRCL_TP_ARR, dField.INSR_CL_TP)) {
			errBean.setErrCmmt("서식번호와 보험자종별구분 불일치"); 
			errBean.setErrTxt("서식번호("+dField.FOM_NO+"), 보험자 종별구분("+dField.INSR_CL_TP+")"); 
			CEcom.insertDocErr(errBean, -1);
		}
		// A form with yPayOrMaidFlag 2 (form H011) needs its class code found in D_MAIDCL_TP_ARR
		// instead.
		if(yPayOrMaidFlag == 2 && !CEcom.isContains(CExamCodeList.D_MAIDCL_TP_ARR, dField.INSR_CL_TP)) {
			errBean.setErrCmmt("서식번호와 의료급여 진료구분 불일치"); 
			errBean.setErrTxt("서식번호("+dField.FOM_NO+"), 의료급여진료구분("+dField.INSR_CL_TP+")"); 
			CEcom.insertDocErr(errBean, -1);
		}
		//상호검증(Cross Validation in Record)
		checkTwoItemsCompare(501, dField.DIAG_YEAR_MONTH, "", "진료년월이 현재일 이후 년월", errBean);
		CEcom.checkCode07_15Error(dField.DIAG_FOM, dField.DIAG_YEAR_MONTH, dField.YOYANG_KIHO, errBean);
		CEcom.checkCode01_22Error(dField.DIAG_TP, dField.DIAG_FOM, dField.YOYANG_KIHO, errBean);
		// DMD_DATE is passed as the second value, and case 504 cuts it to its year-month before
		// comparing.
		checkTwoItemsCompare(504, dField.DIAG_YEAR_MONTH, dField.DMD_DATE, "진료년월이 청구일자 이후 년월", errBean);
		//집계 (save tot fee)
		saveTotPay();
		return 0;
	}

	/**
	 * 총금액들을 계산하기 위해, 금액수치 저장
	 */
	public void saveTotPay() {
		// Each total is assigned, not added to, so the superclass fields hold only the amounts of
		// the last record examined.
		super.totRpeTAmt = CEcom.parseLong(dField.RPE_TOT_AMT);
		super.totSpartBrAmt = CEcom.parseLong(dField.SPART_BR_AMT);
		super.totSbrdnMxamtEcAmt = CEcom.parseLong(dField.SBRD_MX_AMT_EC_AMT);
		super.totDmdAmt = CEcom.parseLong(dField.DMD_AMT);
		super.totSptAmt = CEcom.parseLong(dField.SPT_AMT);
		super.totHndpMeAmt = CEcom.parseLong(dField.HNDP_ME_AMT);
		super.totDiagAmt = CEcom.parseLong(dField.DIAG_AMT_TOT_AMT);
		super.totPvaDmdAmt = CEcom.parseLong(dField.PVA_DMD_AMT);
		super.totHinsuHndrdHndrdSpartTamt = CEcom.parseLong(dField.HINSU_HNDRD_HNDRD_SPART_TAMT);
	}

	/**
	 * Dispatches on itemKey. Most cases record "부재오류" (absent) for a blank value and "오류"
	 * (malformed) for a bad one, and set errFlag. A key with no matching case does nothing.
	 */
	public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean) {
		String errMsgCode = errMsg;
		switch(itemKey) {
		case 1: //청구번호
			if(CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode +" 부재오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}else {
				// A value shorter than 6 characters fails the check, and charAt
				// at position 6 reads the 7th character. For example, in "2401000001" the first
				// six are "240100" and position 6 is '0'.
				if(itemStr.length() < 6 || !CEcom.checkDateType(itemStr.substring(0, 6)) || CEcom.charAt(itemStr, 6) == 'D') {
					errBean.setErrCmmt(errMsgCode +" 오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}else {
					// Reached only after the prefix checks pass. The trimmed value must be exactly
					// 10 characters, so "24010001" is reported as 8자리.
					if(itemStr.trim().length() != 10) {
						errBean.setErrCmmt(errMsgCode +" 길이오류"); errBean.setErrTxt("청구번호("+itemStr.trim()+", "+itemStr.trim().length()+"자리), 청구번호는 10자리로 생성하여야 합니다."); CEcom.insertDocErr(errBean, -1);
						errFlag = true;
					}
				}
			}
			break;
		case 2: //증명번호
			if(CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode +" 부재오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}else {
				// Unlike case 1, this case requires 'D' at position 6 and has no check on total
				// length. For example, "240100D001" has 'D' at position 6.
				if(itemStr.length() < 6 || !CEcom.checkDateType(itemStr.substring(0, 6)) || CEcom.charAt(itemStr, 6) != 'D') {
					errBean.setErrCmmt(errMsgCode +" 오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;
		case 3: //요양기관기호
			// For forms with yPayOrMaidFlag 2, the same check is reported under the 의료급여기관기호
			// label.
			if(yPayOrMaidFlag == 2)
				errMsgCode = "의료급여기관기호";
			if(CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode +" 부재오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}else {
				// Any non-blank value whose trimmed length is not exactly 8 is reported as
				// malformed.
				if(itemStr.trim().length() != 8) {
					errBean.setErrCmmt(errMsgCode +" 오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;
		case 4: //진료형태
			if(CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode +" 부재오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		case 5: //진료년월
			if(CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode +" 부재오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}else {
				if(!CEcom.checkDateType(itemStr)) {
					errBean.setErrCmmt(errMsgCode +" 오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;
		case 6: //건수
			// Unlike the amount cases, the absence test here uses CEcom.isBlankZero rather than
			// CEcom.isBlank.
			if(CEcom.isBlankZero(itemStr)) {
				errBean.setErrCmmt(errMsgCode +" 부재오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}else {
				if(!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode +" 오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;
		case 7: //요양급여비용총액
			if(CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode +" 부재오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}else {
				if(!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode +" 오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;
		case 8: //본인일부부담금
			if(CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode +" 부재오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}else {
				if(!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode +" 오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;
		case 9:
			if(CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode +" 부재오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}else {
				if(!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode +" 오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;
		case 33: //장애인의료비
		case 786: //지원금
		case 147: //건강보험(의료급여)100/100본인부담금총액
			// 공백은 허용하며, 숫자가 아니면 오류만 기록하고 점검은 계속함
			if(!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode +" 오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 87: //진료구분
			if(CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode +" 부재오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}else {
				boolean diagTyErr = false;
				// The allowed 진료구분 depends on ctl.fileCodeId. Code 1 accepts "1" or "2", 2 needs
				// "8", 3 needs "7", 4 needs "9", 5 needs "1" and 6 needs "5".
				switch(ctl.fileCodeId) {
				case 1: 
					if(!itemStr.equals("1") && !itemStr.equals("2"))
						diagTyErr = true;
					break;
				case 2: 
					if(!itemStr.equals("8"))
						diagTyErr = true;
					break;
				case 3: 
					if(!itemStr.equals("7"))
						diagTyErr = true;
					break;
				case 4: 
					if(!itemStr.equals("9"))
						diagTyErr = true;
					break;
				case 5: 
					if(!itemStr.equals("1"))
						diagTyErr = true;
					break;
				case 6: 
					if(!itemStr.equals("5"))
						diagTyErr = true;
					break;
				// For any other fileCodeId, the mismatch is only logged and diagTyErr stays false,
				// so every non-blank value passes.
				default:
					LOGGER.debug("점검 서식 오류");
				}
				if(diagTyErr) {
					errBean.setErrCmmt(errMsgCode +" 오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;
		case 10: //청구액
			if(CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode +" 부재오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}else {
				if(!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode +" 오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;
		case 11: //차등수가 적용구분 진료(조제)일수
		case 12: //차등수가 적용구분 의(약)사수
		case 13: //차등수가 적용구분 차등지수
		case 14: //차등수가 적용구분 차등수가청구액
			// Blank values are allowed here. Unlike cases 33, 786 and 147, a non-numeric value
			// also sets errFlag.
			if(!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode +" 오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		case 15: //청구일자
			if(CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode +" 부재오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}else {
				if(!CEcom.checkDateType(itemStr)) {
					errBean.setErrCmmt(errMsgCode +" 오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;
		case 16: //청구인성명
			if(CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode +" 부재오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		case 17: //작성자성명
			if(CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode +" 부재오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		case 18: //작성자생년월일
			if(CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode +" 부재오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}else {
				// The writer's birth-date field is checked only as a number, not as a date.
				if(!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode +" 오류"); errBean.setErrTxt(itemStr); CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Turns a -1 result from the CEcom lookup into errFlag, so that exam can stop after the
	 * version checks.
	 */
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {
		if( CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean) == -1)
			errFlag = true;
	}

	/**
	 * Cross-field date checks keyed by itemKey. exam in this class uses 501 and 504, and any key
	 * with no matching case does nothing.
	 */
	public void checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
		switch(itemKey) {
		case 501: //진료년월이 현재일 이후 년월
			// Compares the year-month prefix of the value with the year-month prefix of tomorrow.
			// A compareDate result of 1 is taken to mean the first value is later.
			if( CEcom.compareDate(itemStr.substring(0, 6), CEcom.getTomorrow().substring(0, 6)) == 1) {
				errBean.setErrCmmt(errMsgCode); errBean.setErrTxt(CExamMsgList.getErrText(itemKey, itemStr)); CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		case 502: // 청구일자 > 현재일자
			if( CEcom.compareDate(itemStr, CEcom.getTomorrow()) == 1) {
				errBean.setErrCmmt(errMsgCode); errBean.setErrTxt("청구일자("+itemStr+")"); CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		case 504: //진료년월이 청구일자 이후 년월
			// The length guard skips the check when DMD_DATE is shorter than 6 characters, instead
			// of cutting it with substring.
			if( itemStr2.length() >= 6 && CEcom.compareDate(itemStr, itemStr2.substring(0, 6)) == 1) {
				errBean.setErrCmmt(errMsgCode); errBean.setErrTxt("진료년월("+itemStr+"), 청구년월("+itemStr2.substring(0, 6)+")"); CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		}
	}

	/**
	 * Derives the per-record flags from the parsed fields. Form H010 gives yPayOrMaidFlag 1, H011
	 * gives 2, and any other form gives 0.
	 */
	public void setFlag() {
		//수신 진행 flag
		if(dField.FOM_NO.equals("H010")) {
			yPayOrMaidFlag = 1;
		}else if(dField.FOM_NO.equals("H011")) {
			yPayOrMaidFlag = 2;
		}else {
			yPayOrMaidFlag = 0;
		}
		// insurerCd, nYoyangKihoType and iMaidType are recomputed for every record. iMaidType is
		// derived from nYoyangKihoType, so that line has to come after it.
		insurerCd = CEcom.getInsurerTypeOrMaclType(dField.INSR_CL_TP); 		// 보험자 종별 구분 = 보험자구분코드 
		nYoyangKihoType = CEcom.getYkihoType(dField.YOYANG_KIHO);			// 요양기호 구분
		iMaidType = CEcom.getMaidType(nYoyangKihoType);
	}
}
