/*
 * Checks one fixed-width claim header record held in a byte array. init stores the file id and
 * error bean, then calls setRowData. setRowData cuts the bytes into string fields of a Dmd066Field
 * at fixed offsets, puts the claim number on the error and status beans, and checks the record
 * length. exam then sets the form flags, runs each field through checkItem, checkItemFromList or
 * checkTwoItemsCompare, and at the end copies the amounts into inherited totals. Errors go through
 * CEcom.insertDocErr using the shared errBean, and most failing checks also set the inherited
 * errFlag. exam reads dField and errBean, so setRowData must run first.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.model.dto.exam.CExamDmdComField;
import hira.ddmd.jmc.client.model.dto.exam.Dmd066Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import org.apache.log4j.Logger;

/**
 * State such as fileId, errBean, errChk, ctl, codeList, row, errFlag, yPayOrMaidFlag and the tot
 * amounts is inherited from CExamDmdComField, so one instance carries state from parsing through
 * checking.
 */
public class CExamDemand066 extends CExamDmdComField {
	private static final Logger LOGGER = Logger.getLogger(CExamDemand066.class);

	/**
	 * Holds the parsed string fields of the current record and is overwritten field by field on
	 * each setRowData call.
	 */
	public Dmd066Field dField;

	public CExamDemand066() {
		// exam skips the 진료분야구분 list check when the current fileId is one of these ids.
		fldTpChkFieldId = new String[] { "H024", "H020", "K020", "H040" };

		ctl = CExamController.getExamController();
		dField = new Dmd066Field();
		codeList = CExamCodeList.getCodeList();
		// Code map 66 is set at construction, before exam runs any list check.
		codeList.setCodeMap(66);
	}

	/**
	 * fileId and errBean must be stored before parsing, because setRowData writes the claim number
	 * into errBean and passes it to the length check. The return value is setRowData's result,
	 * also kept in errChk.
	 */
	public int init(byte[] data, String fileId, DocErrBean errBean) {
		this.fileId = fileId;
		this.errBean = errBean;

		errChk = setRowData(data);

		return errChk;

	}

	/**
	 * Offsets follow each other with no gaps: DMD_NO starts at 6 with length 10 and ends at 16,
	 * where FOM_NO begins. The last fixed field, SUB_DMD_GRP, covers bytes 269 to 273. The length
	 * check comes only after every field has been cut.
	 */
	public int setRowData(byte[] data) {

		// 청구서서식버전
		dField.DMD_FOM_VER = CEcom.arrCp(data, 0, 3);

		// 명세서서식버전
		dField.SPEC_FOM_VER = CEcom.arrCp(data, 3, 3);

		// 청구번호
		dField.DMD_NO = CEcom.arrCp(data, 6, 10);

		// 서식번호
		dField.FOM_NO = CEcom.arrCp(data, 16, 4);

		// 요양기관기호
		dField.YOYANG_KIHO = CEcom.arrCp(data, 20, 8);

		// 수신기관
		dField.RECP_AMD = CEcom.arrCp(data, 28, 1);

		// 보험자(의료급여시) 종별구분
		dField.INSR_CL_TP = CEcom.arrCp(data, 29, 1);

		// 청구구분
		dField.DMD_TP = CEcom.arrCp(data, 30, 1);

		// 청구단위구분
		dField.DMD_UNIT_TP = CEcom.arrCp(data, 31, 1);

		// 진료구분
		dField.DIAG_TP = CEcom.arrCp(data, 32, 1);

		// 진료분야구분
		dField.DIAG_FLD_TP = CEcom.arrCp(data, 33, 1);

		// 진료형태
		dField.DIAG_FOM = CEcom.arrCp(data, 34, 1);

		// 진료년월
		dField.DIAG_YEAR_MONTH = CEcom.arrCp(data, 35, 6);

		// 건수
		dField.CNT = CEcom.arrCp(data, 41, 6);

		// 요양급여비용총액
		dField.RPE_TOT_AMT = CEcom.arrCp(data, 47, 12);

		// 본인일부부담금
		dField.SPART_BR_AMT = CEcom.arrCp(data, 59, 12);

		// 본인부담상한액초과금
		dField.SBRD_MX_AMT_EC_AMT = CEcom.arrCp(data, 71, 12);

		// 청구액
		dField.DMD_AMT = CEcom.arrCp(data, 83, 12);

		// 지원금
		dField.SPT_AMT = CEcom.arrCp(data, 95, 12);

		// 장애인의료비
		dField.HNDP_ME_AMT = CEcom.arrCp(data, 107, 12);

		// 진료비총액
		dField.DIAG_AMT_TOT_AMT = CEcom.arrCp(data, 119, 12);

		// PVA청구액
		dField.PVA_DMD_AMT = CEcom.arrCp(data, 131, 12);

		// 차등수가가 적용구분 진료(조제)일수
		dField.DF_GRD_DIAG_DT_CNT = CEcom.arrCp(data, 143, 6);

		// 차등수가가 적용구분 의(약)사수
		dField.DF_GRD_DR_CNT = CEcom.arrCp(data, 149, 4);

		// 차등수가가 적용구분 차등지수
		dField.DF_GRD_IDX = CEcom.arrCp(data, 153, 8);

		// 차등수가가 적용구분 차등수가청구액
		dField.DF_GRD_DMD_AMT = CEcom.arrCp(data, 161, 12);

		// 청구일자
		dField.DMD_DATE = CEcom.arrCp(data, 173, 8);

		// 청구인성명
		dField.DMD_PRSN_NM = CEcom.arrCp(data, 181, 20);

		// 작성자성명
		dField.WRT_PRSN = CEcom.arrCp(data, 201, 20);

		// 작성자생년월일
		dField.WRT_PRSN_YYMMDD = CEcom.arrCp(data, 221, 13);

		// Takes bytes 234 to 268, directly before the sub-claim group at 269.
		dField.EXM_ADMT_NO = CEcom.arrCp(data, 234, 35);

		// 하부청구그룹
		dField.SUB_DMD_GRP = CEcom.arrCp(data, 269, 5);

		// 예비
		if (data.length > dField.lastPos) {
			// Takes everything from lastPos to the end of the record, so its length is data.length
			// minus lastPos. When the record is no longer than lastPos, REF_COL is not assigned
			// here.
			dField.REF_COL = CEcom.arrCp(data, dField.lastPos, data.length - dField.lastPos);
		}

		// The claim number is set on both beans before checkRecodeLenErr runs, so the bean passed
		// to the length check already carries it.
		errBean.setDmdNo(dField.DMD_NO);
		ctl.statusBean.setDmdNo(dField.DMD_NO);

		ctl.setExamForm();
		// The minSize/maxSize check result becomes the return value, while all fields stay parsed
		// whatever the outcome.
		errChk = CEcom.checkRecodeLenErr(data, dField.minSize, dField.maxSize, errBean);
		return errChk;
	}

	/**
	 * setFlag must run first, because checkItem case 3 and the insurer-type checks below read
	 * yPayOrMaidFlag. The method returns -1 only through the early exit after the form-version
	 * checks and returns 0 otherwise, even when later checks record errors.
	 */
	public int exam() {
		LOGGER.trace(row + "번째 줄 청구서 점검");

		setFlag();

		// Goes through the local wrapper, so a -1 from the list check sets errFlag, which the
		// claim-number branch then tests.
		checkItemFromList(dField.DMD_FOM_VER, 0, "dmdFormVer", "청구서서식버전", errBean);

		checkItemFromList(dField.SPEC_FOM_VER, 0, "specFormVer", "명세서 서식버전", errBean);

		// 청구번호
		if (errFlag) {
			// Every later check and saveTotPay are skipped here, so the inherited totals keep
			// whatever values they already held.
			return -1;
		} else {
			// For file D020 the claim number must have 'D' at index 6 (rule 2). For every other
			// file it must not have 'D' there and must be 10 characters once trimmed (rule 1).
			if ("D020".equals(fileId)) {
				checkItem(2, dField.DMD_NO, "청구번호", errBean);
			} else {
				checkItem(1, dField.DMD_NO, "청구번호", errBean);
			}
		}

		// 요양기관기호
		checkItem(3, dField.YOYANG_KIHO, "요양기관기호", errBean);

		// 수신기관
		checkItemFromList(dField.RECP_AMD, 0, "recpAdm", "수신기관", errBean);

		// 청구단위구분
		if (!CEcom.isBlank(dField.DMD_UNIT_TP)) {
			// Calls CEcom.checkItemFromList directly rather than the local wrapper, so a failure
			// is recorded but does not set errFlag. A blank value is not checked at all.
			CEcom.checkItemFromList(dField.DMD_UNIT_TP, 0, "dmdUnitTp", "청구단위구분", errBean);

		}
		checkItem(87, dField.DIAG_TP, "진료구분", errBean);

		// 진료분야구분: fldTpChkFieldId 에 속한 파일은 점검 제외
		if (!"0".equals(dField.DIAG_FLD_TP) && !CEcom.isBlank(dField.DIAG_FLD_TP)
				&& !CEcom.isContains(fldTpChkFieldId, fileId)) {
			// Also bypasses the wrapper, so errFlag stays unchanged. The check is skipped when the
			// value is "0", blank, or the file is in fldTpChkFieldId.
			CEcom.checkItemFromList(dField.DIAG_FLD_TP, 0, "diagFldTp", "진료분야구분", errBean);
		}

		// 진료형태
		checkItem(4, dField.DIAG_FOM, "진료형태", errBean);

		// 진료년월
		checkItem(5, dField.DIAG_YEAR_MONTH, "진료년월", errBean);

		// 건수
		checkItem(6, dField.CNT, "건수", errBean);

		// 요양급여비용총액
		checkItem(7, dField.RPE_TOT_AMT, "요양급여비용총액", errBean);

		// 본인일부부담금
		checkItem(8, dField.SPART_BR_AMT, "본인일부부담금", errBean);

		// 본인부담상한액초과금
		checkItem(9, dField.SBRD_MX_AMT_EC_AMT, "본인부담상한액초과금", errBean);

		// 청구액
		checkItem(10, dField.DMD_AMT, "청구액", errBean);

		// 지원금
		checkItem(786, dField.SPT_AMT, "지원금", errBean);

		// 장애인의료비
		checkItem(33, dField.HNDP_ME_AMT, "장애인의료비", errBean);

		// The four differential-fee fields are checked except for files H020 and H040 or form
		// H011. All four are optional (rules 11 to 14).
		if (!(fileId.equals("H020") || fileId.equals("H040") || dField.FOM_NO.equals("H011"))) {
			// 진료(조제)일수
			checkItem(11, dField.DF_GRD_DIAG_DT_CNT, "차등수가가 적용구분 진료(조제)일수", errBean);

			// 의(약)사수
			checkItem(12, dField.DF_GRD_DR_CNT, "차등수가가 적용구분 의(약)사수", errBean);

			// 차등지수
			checkItem(13, dField.DF_GRD_IDX, "차등수가가 적용구분 차등지수", errBean);

			// 차등수가가청구액
			checkItem(14, dField.DF_GRD_DMD_AMT, "차등수가가 적용구분 차등수가가청구액", errBean);
		}

		// 청구일자
		checkItem(15, dField.DMD_DATE, "청구일자", errBean);

		// 청구인성명
		checkItem(16, dField.DMD_PRSN_NM, "청구인성명", errBean);

		// 작성자성명
		checkItem(17, dField.WRT_PRSN, "작성자성명", errBean);

		// 작성자생년월일
		checkItem(18, dField.WRT_PRSN_YYMMDD, "작성자생년월일", errBean);

		// For form H010, INSR_CL_TP must be in D_INSRCL_TP_ARR. The mismatch is recorded with the
		// form number and type but does not set errFlag.
		if (yPayOrMaidFlag == 1) {
			if (!CEcom.isContains(CExamCodeList.D_INSRCL_TP_ARR, dField.INSR_CL_TP)) {
				errBean.setErrCmmt("서식번호와 보험자종별구분 불일치");
				errBean.setErrTxt("서식번호(" + dField.FOM_NO + "), 보험자 종별구분(" + dField.INSR_CL_TP + ")");
				CEcom.insertDocErr(errBean, -1);
			}
		}

		// For form H011, the same field is checked against D_MAIDCL_TP_ARR instead, and a mismatch
		// again leaves errFlag untouched.
		if (yPayOrMaidFlag == 2) {
			if (!CEcom.isContains(CExamCodeList.D_MAIDCL_TP_ARR, dField.INSR_CL_TP)) {
				errBean.setErrCmmt("서식번호와 의료급여 진료구분 불일치");
				errBean.setErrTxt("서식번호(" + dField.FOM_NO + "), 의료급여진료구분(" + dField.INSR_CL_TP + ")");
				CEcom.insertDocErr(errBean, -1);
			}
		}

		// 진료년월 > 내일 기준 년월
		checkTwoItemsCompare(501, dField.DIAG_YEAR_MONTH, "", "진료년월이 현재일 이후 년월", errBean);

		// 진료형태, 진료년월, 요양기관기호 점검
		CEcom.checkCode07_15Error(dField.DIAG_FOM, dField.DIAG_YEAR_MONTH, dField.YOYANG_KIHO, errBean);

		// 진료구분, 진료형태, 요양기관기호 점검
		CEcom.checkCode01_22Error(dField.DIAG_TP, dField.DIAG_FOM, dField.YOYANG_KIHO, errBean);

		// 진료년월 > 청구일자 이후 년월
		checkTwoItemsCompare(504, dField.DIAG_YEAR_MONTH, dField.DMD_DATE, "진료년월이 청구일자 이후 년월",
				errBean);

		// Reached only when the early -1 return was not taken. It runs after the date comparisons,
		// whatever they found.
		saveTotPay();

		return 0;

	}

	/**
	 * Each amount string is parsed with CEcom.parseLong and assigned, not added, to its inherited
	 * total, so the totals reflect only the latest record.
	 */
	public void saveTotPay() {
		totRpeTAmt = CEcom.parseLong(dField.RPE_TOT_AMT);
		totSpartBrAmt = CEcom.parseLong(dField.SPART_BR_AMT);
		totSbrdnMxamtEcAmt = CEcom.parseLong(dField.SBRD_MX_AMT_EC_AMT);
		totDmdAmt = CEcom.parseLong(dField.DMD_AMT);
		totSptAmt = CEcom.parseLong(dField.SPT_AMT);
		totHndpMeAmt = CEcom.parseLong(dField.HNDP_ME_AMT);
		totDiagAmt = CEcom.parseLong(dField.DIAG_AMT_TOT_AMT);
		totPvaDmdAmt = CEcom.parseLong(dField.PVA_DMD_AMT);
	}

	/**
	 * itemKey selects the rule. A failing step fills errBean's comment and text, inserts the
	 * error, sets errFlag (except for rules 33 and 786), and breaks out, so each call records at
	 * most one error. The comment is the label plus 부재오류, 오류 or 길이오류. A key with no case does
	 * nothing.
	 */
	public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean) {
		String errMsgCode = errMsg;

		switch (itemKey) {
		case 1:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}
			// The first six characters must pass the date check, so the claim number opens with a
			// year and month. A value shorter than six characters is recorded as an error here.
			if (itemStr.length() < 6 || !CEcom.checkDateType(itemStr.substring(0, 6)) || CEcom.charAt(itemStr, 6) == 'D') {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}

			// The length is counted after trimming. For example, "20240501" passes the year-month
			// test on "202405" but has 8 characters, so it is recorded as 길이오류.
			if (itemStr.trim().length() != 10) {
				errBean.setErrCmmt(errMsgCode + " 길이오류");
				errBean.setErrTxt("청구번호(" + itemStr.trim() + ", " + itemStr.trim().length() + "자리), 청구번호는 10자리로 생성하여야 합니다.");
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}
			break;
		// Rule 2 requires 'D' at index 6 and has no length rule, so "202405D123" passes, while
		// "2024050123" fails as 오류.
		case 2:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}
			if (itemStr.length() < 6 || !CEcom.checkDateType(itemStr.substring(0, 6)) || CEcom.charAt(itemStr, 6) != 'D') {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}
			break;
		case 3:
			// For H011 forms, 의료급여기관기호 replaces the label for both errors of this rule.
			if (yPayOrMaidFlag == 2) {
				errMsgCode = "의료급여기관기호";
			}
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}

			// The trimmed code must be exactly 8 characters, the full width of the slice, so
			// trailing spaces make it fail.
			if (itemStr.trim().length() != 8) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}
			break;
		case 4:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}
			break;
		case 5:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}
			if (!CEcom.checkDateType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}
			break;
		case 6:
			// Unlike the amount rules, the count uses isBlankZero as its absence test and then
			// must pass the number check.
			if (CEcom.isBlankZero(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}

			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}
			break;
		// Rules 7 to 10 are required amounts: a blank value is 부재오류, and a non-numeric value is
		// 오류.
		case 7:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}

			break;
		case 8:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}

			break;
		case 9:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}

			break;
		case 10:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}

			break;
		// Rules 11 to 14 treat blank as acceptable and only check that a non-blank value is
		// numeric.
		case 11:
			if (CEcom.isBlank(itemStr))
				break;
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}
			break;
		case 12:
			if (CEcom.isBlank(itemStr))
				break;
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}
			break;
		case 13:
			if (CEcom.isBlank(itemStr))
				break;
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}
			break;
		case 14:
			if (CEcom.isBlank(itemStr))
				break;
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}
			break;
		// The claim date is required and must pass checkDateType. Its 부재오류 sets no error text.
		case 15:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}
			if (!CEcom.checkDateType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}
			break;
		case 16:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}

			break;
		case 17:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}

			break;
		// The writer's birth-date field is checked only as a number, not with checkDateType.
		case 18:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}
			break;
		case 33:
		case 786:
			// 오류는 기록하지만 errFlag 는 설정하지 않음
			if (CEcom.isBlank(itemStr))
				break;
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
			break;
		case 87:
			boolean diagTyErr = false;
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				break;
			}
			// The expected value depends on ctl.fileCodeId: 1 accepts "1" or "2", 2 needs "8", 3
			// needs "7", 4 needs "9", 5 needs "1", and 6 needs "5". For example, code 3 with "1"
			// is recorded as an error. Any other code only logs a debug line and records nothing.
			switch (ctl.fileCodeId) {
			case 1:
				if (!itemStr.equals("1") && !itemStr.equals("2")) {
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
				LOGGER.debug("점검 서식 오류");
			}
			if (diagTyErr) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		}

	}

	/**
	 * Turns a -1 result from CEcom.checkItemFromList into errFlag = true. Any other result leaves
	 * the flag unchanged.
	 */
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode,
			DocErrBean errBean) {
		if (CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode,errBean) == -1) errFlag = true;
	}

	public void checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode,
			DocErrBean errBean) {
		switch (itemKey) {

		case 501:
			// Only year-month prefixes are compared. On the last day of a month, tomorrow's prefix
			// is already the next month, so a next-month value is not flagged that day.
			if (CEcom.compareDate(itemStr.substring(0, 6), CEcom.getTomorrow().substring(0, 6)) == 1) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(501, itemStr));
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		case 502:
			// Compares the whole value with tomorrow's full date string, not just the year-month
			// prefix.
			if (CEcom.compareDate(itemStr, CEcom.getTomorrow()) == 1) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구일자(" + itemStr + ")");
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		case 504:
			// Claim year-month is compared with the first six characters of the claim date, e.g.
			// "202405" against "20240430" gives "202405" > "202404" and flags an error. A claim
			// date shorter than six characters is skipped here and left to the claim-date check.
			if (itemStr2.length() >= 6 && CEcom.compareDate(itemStr, itemStr2.substring(0, 6)) == 1) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("진료년월(" + itemStr + "), 청구일자(" + itemStr2 + ")");
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		}
	}

	/**
	 * 점검에 필요한 플래그 설정
	 *
	 * yPayOrMaidFlag 서식의 구분(요양급여비용 H010 : 1, 의료급여비용 H011 : 2, 그 외 : 0),
	 * insurerCd 보험자 종별구분, nYoyangKihoType 요양기관기호 형식 구분, iMaidType 의료급여 구분
	 *
	 */
	public void setFlag() {
		if (dField.FOM_NO.equals("H010")) {
			yPayOrMaidFlag = 1;
		} else if (dField.FOM_NO.equals("H011")) {
			yPayOrMaidFlag = 2;
		} else {
			yPayOrMaidFlag = 0;
		}

		// These are derived from INSR_CL_TP and YOYANG_KIHO of the current record. nYoyangKihoType
		// must be computed first, because iMaidType is derived from it.
		insurerCd = CEcom.getInsurerTypeOrMaclType(dField.INSR_CL_TP);
		nYoyangKihoType = CEcom.getYkihoType(dField.YOYANG_KIHO);
		iMaidType = CEcom.getMaidType(nYoyangKihoType);
	}
}
