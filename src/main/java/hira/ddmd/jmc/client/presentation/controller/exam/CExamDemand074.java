/*
 * Validates one fixed-width claim header record. init stores the file id and error bean, then
 * setRowData slices the byte buffer into the fields of a Dmd074Field and checks the record length.
 * exam must run afterwards: it derives form flags from the form number, stops with -1 if a
 * form-version list check fails, and otherwise runs presence, format and cross-field checks. Each
 * failure is written through the shared DocErrBean to CEcom.insertDocErr, and most also raise the
 * inherited errFlag. Finally the amount fields are parsed into inherited running totals.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.model.dto.exam.CExamDmdComField;
import hira.ddmd.jmc.client.model.dto.exam.Dmd074Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import org.apache.log4j.Logger;

public class CExamDemand074 extends CExamDmdComField
{
	private static final Logger LOGGER = Logger.getLogger(CExamDemand074.class);
	/**
	 * Holds the raw field strings of the current record; the same instance is refilled by each
	 * setRowData call and read by exam, setFlag and saveTotPay.
	 */
	public Dmd074Field dField;

	public CExamDemand074() {
		// File ids for which exam skips the DIAG_FLD_TP list check.
		this.fldTpChkFieldId = new String[] { "H024", "H020", "K020", "H040" };
		this.ctl = CExamController.getExamController();
		this.dField = new Dmd074Field();

		this.codeList = CExamCodeList.getCodeList();
		// Code map 74 is selected once, when the instance is built, before any exam call runs its
		// list checks.
		this.codeList.setCodeMap(74);
	}

	/**
	 * errBean must be assigned before setRowData runs, because setRowData writes the claim number
	 * into it. The value returned is whatever checkRecodeLenErr reported.
	 */
	public int init(byte[] buffer, String recId, DocErrBean errBean) {
		this.fileId = recId;
		this.errBean = errBean;
		this.errChk = setRowData(buffer);

		return this.errChk;
	}

	public int setRowData(byte[] buffer) {
		// Each field starts at the previous offset plus the previous width (0+3=3, 3+3=6, 6+10=16
		// and so on, up to offset 281 with width 5). Changing one width therefore shifts every
		// later field.
		this.dField.DMD_FOM_VER = CEcom.arrCp(buffer, 0, 3);
		this.dField.SPEC_FOM_VER = CEcom.arrCp(buffer, 3, 3);
		this.dField.DMD_NO = CEcom.arrCp(buffer, 6, 10);
		this.dField.FOM_NO = CEcom.arrCp(buffer, 16, 4);
		this.dField.YOYANG_KIHO = CEcom.arrCp(buffer, 20, 8);
		this.dField.RECP_AMD = CEcom.arrCp(buffer, 28, 1);
		this.dField.INSR_CL_TP = CEcom.arrCp(buffer, 29, 1);
		this.dField.DMD_TP = CEcom.arrCp(buffer, 30, 1);
		this.dField.DMD_UNIT_TP = CEcom.arrCp(buffer, 31, 1);
		this.dField.DIAG_TP = CEcom.arrCp(buffer, 32, 1);
		this.dField.DIAG_FLD_TP = CEcom.arrCp(buffer, 33, 1);
		this.dField.DIAG_FOM = CEcom.arrCp(buffer, 34, 1);
		this.dField.DIAG_YEAR_MONTH = CEcom.arrCp(buffer, 35, 6);
		this.dField.CNT = CEcom.arrCp(buffer, 41, 6);
		this.dField.RPE_TOT_AMT = CEcom.arrCp(buffer, 47, 12);
		this.dField.SPART_BR_AMT = CEcom.arrCp(buffer, 59, 12);
		this.dField.SBRD_MX_AMT_EC_AMT = CEcom.arrCp(buffer, 71, 12);
		this.dField.DMD_AMT = CEcom.arrCp(buffer, 83, 12);
		this.dField.SPT_AMT = CEcom.arrCp(buffer, 95, 12);
		this.dField.HNDP_ME_AMT = CEcom.arrCp(buffer, 107, 12);
		this.dField.DIAG_AMT_TOT_AMT = CEcom.arrCp(buffer, 119, 12);
		this.dField.PVA_DMD_AMT = CEcom.arrCp(buffer, 131, 12);
		this.dField.HINSU_HNDRD_HNDRD_SPART_TAMT = CEcom.arrCp(buffer, 143, 12);
		this.dField.DF_GRD_DIAG_DT_CNT = CEcom.arrCp(buffer, 155, 6);
		this.dField.DF_GRD_DR_CNT = CEcom.arrCp(buffer, 161, 4);
		this.dField.DF_GRD_IDX = CEcom.arrCp(buffer, 165, 8);
		this.dField.DF_GRD_DMD_AMT = CEcom.arrCp(buffer, 173, 12);
		this.dField.DMD_DATE = CEcom.arrCp(buffer, 185, 8);
		this.dField.DMD_PRSN_NM = CEcom.arrCp(buffer, 193, 20);
		this.dField.WRT_PRSN = CEcom.arrCp(buffer, 213, 20);
		this.dField.WRT_PRSN_YYMMDD = CEcom.arrCp(buffer, 233, 13);
		this.dField.EXM_ADMT_NO = CEcom.arrCp(buffer, 246, 35);
		this.dField.SUB_DMD_GRP = CEcom.arrCp(buffer, 281, 5);

		// Bytes past lastPos, if any, go into REF_COL. A buffer no longer than lastPos leaves
		// REF_COL holding whatever the previous record put there.
		if (buffer.length > this.dField.lastPos) {
			this.dField.REF_COL = CEcom.arrCp(buffer, this.dField.lastPos, buffer.length - this.dField.lastPos);
		}
		// The claim number reaches the error bean before the length check, so a length error is
		// already tagged with it.
		this.errBean.setDmdNo(this.dField.DMD_NO);
		this.ctl.statusBean.setDmdNo(this.dField.DMD_NO);

		this.ctl.setExamForm();
		// The length is checked only after all fields are sliced, and the result is kept in errChk
		// as well as returned.
		this.errChk = CEcom.checkRecodeLenErr(buffer, this.dField.minSize, this.dField.maxSize, this.errBean);

		return this.errChk;
	}

	/**
	 * Returns -1 only when a form-version check fails. Every other failure is recorded through
	 * errBean while the method still returns 0.
	 */
	public int exam() {
		LOGGER.trace(this.row + "번째 줄 청구서 점검");

		// setFlag must run first, because checkItem rule 3 and the insurer-type checks below read
		// yPayOrMaidFlag.
		setFlag();

		checkItemFromList(this.dField.DMD_FOM_VER, 0, "dmdFormVer", "청구서서식버전", this.errBean);

		checkItemFromList(this.dField.SPEC_FOM_VER, 0, "specFormVer", "명세서 서식버전", this.errBean);

		// Stops here once errFlag is set, so no later field of a record with a bad form version is
		// examined.
		if (this.errFlag) {
			return -1;
		}
		// D020 files require a claim number that passes rule 2. Other files use rule 1.
		if ("D020".equals(this.fileId)) {
			checkItem(2, this.dField.DMD_NO, "청구번호", this.errBean);
		} else {
			checkItem(1, this.dField.DMD_NO, "청구번호", this.errBean);
		}

		checkItem(3, this.dField.YOYANG_KIHO, "요양기관기호", this.errBean);

		checkItemFromList(this.dField.RECP_AMD, 0, "recpAdm", "수신기관", this.errBean);

		// The unit type is optional, so a blank value skips the check. This direct CEcom call does
		// not raise errFlag on failure, unlike the checkItemFromList wrapper.
		if (!CEcom.isBlank(this.dField.DMD_UNIT_TP)) {
			CEcom.checkItemFromList(this.dField.DMD_UNIT_TP, 0, "dmdUnitTp", "청구단위구분", this.errBean);
		}

		checkItem(87, this.dField.DIAG_TP, "진료구분", this.errBean);

		// DIAG_FLD_TP is list-checked only when it is neither "0" nor blank and the file id is not
		// in fldTpChkFieldId. File H020, for example, skips the check whatever the value.
		if (!"0".equals(this.dField.DIAG_FLD_TP)) {
			if ((!CEcom.isBlank(this.dField.DIAG_FLD_TP)) && (!CEcom.isContains(this.fldTpChkFieldId, this.fileId))) {
				CEcom.checkItemFromList(this.dField.DIAG_FLD_TP, 0, "diagFldTp", "진료분야구분", this.errBean);
			}
		}

		checkItem(4, this.dField.DIAG_FOM, "진료형태", this.errBean);

		checkItem(5, this.dField.DIAG_YEAR_MONTH, "진료년월", this.errBean);

		checkItem(6, this.dField.CNT, "건수", this.errBean);

		checkItem(7, this.dField.RPE_TOT_AMT, "요양급여비용총액", this.errBean);

		// Both partial-payment amounts share rule 8: required and numeric.
		checkItem(8, this.dField.SPART_BR_AMT, "본인일부부담금", this.errBean);
		checkItem(8, this.dField.SBRD_MX_AMT_EC_AMT, "본인부담상한액초과금", this.errBean);

		checkItem(10, this.dField.DMD_AMT, "청구액", this.errBean);

		checkItem(786, this.dField.SPT_AMT, "지원금", this.errBean);

		checkItem(33, this.dField.HNDP_ME_AMT, "장애인의료비", this.errBean);

		checkItem(147, this.dField.HINSU_HNDRD_HNDRD_SPART_TAMT, "건강보험(의료급여)100/100본인부담금총액", this.errBean);

		// differential fee fields are not checked for H020/H040 files or the H011 form
		if ((!this.fileId.equals("H020")) && (!this.fileId.equals("H040")) && (!this.dField.FOM_NO.equals("H011"))) {
			checkItem(11, this.dField.DF_GRD_DIAG_DT_CNT, "차등수가 적용구분 진료(조제)일수", this.errBean);

			checkItem(12, this.dField.DF_GRD_DR_CNT, "차등수가 적용구분 의(약)사수", this.errBean);

			checkItem(13, this.dField.DF_GRD_IDX, "차등수가 적용구분 차등지수", this.errBean);

			checkItem(14, this.dField.DF_GRD_DMD_AMT, "차등수가 적용구분 차등수가청구액", this.errBean);
		}
		checkItem(15, this.dField.DMD_DATE, "청구일자", this.errBean);

		checkItem(16, this.dField.DMD_PRSN_NM, "청구인성명", this.errBean);

		checkItem(17, this.dField.WRT_PRSN, "작성자성명", this.errBean);

		checkItem(18, this.dField.WRT_PRSN_YYMMDD, "작성자생년월일", this.errBean);

		// H010 forms (flag 1) need INSR_CL_TP in D_INSRCL_TP_ARR, and H011 forms (flag 2) need it
		// in D_MAIDCL_TP_ARR. A mismatch is recorded but does not set errFlag.
		if (this.yPayOrMaidFlag == 1) {
			if (!CEcom.isContains(CExamCodeList.D_INSRCL_TP_ARR, this.dField.INSR_CL_TP)) {
				this.errBean.setErrCmmt("서식번호와 보험자종별구분 불일치");
				this.errBean.setErrTxt("서식번호(" + this.dField.FOM_NO + "), 보험자 종별구분(" + this.dField.INSR_CL_TP + ")");

				CEcom.insertDocErr(this.errBean, -1);
			}
		}
		if (this.yPayOrMaidFlag == 2) {
			if (!CEcom.isContains(CExamCodeList.D_MAIDCL_TP_ARR, this.dField.INSR_CL_TP)) {
				this.errBean.setErrCmmt("서식번호와 의료급여 진료구분 불일치");
				this.errBean.setErrTxt("서식번호(" + this.dField.FOM_NO + "), 의료급여진료구분(" + this.dField.INSR_CL_TP + ")");

				CEcom.insertDocErr(this.errBean, -1);
			}
		}
		// Rule 501 reports the treatment year-month when compareDate returns 1 for it against the
		// year-month of tomorrow's date.
		checkTwoItemsCompare(501, this.dField.DIAG_YEAR_MONTH, "", "진료년월이 현재일 이후 년월", this.errBean);

		CEcom.checkCode07_15Error(this.dField.DIAG_FOM, this.dField.DIAG_YEAR_MONTH, this.dField.YOYANG_KIHO, this.errBean);

		CEcom.checkCode01_22Error(this.dField.DIAG_TP, this.dField.DIAG_FOM, this.dField.YOYANG_KIHO, this.errBean);

		// Rule 504 compares DIAG_YEAR_MONTH with the first six characters of DMD_DATE.
		checkTwoItemsCompare(504, this.dField.DIAG_YEAR_MONTH, this.dField.DMD_DATE, "진료년월이 청구일자 이후 년월", this.errBean);

		// Totals are saved even when errors were recorded above, because exam returns early only
		// for form-version failures.
		saveTotPay();

		return 0;
	}

	/**
	 * Overwrites the inherited totals with this record's amounts, parsed by CEcom.parseLong.
	 * DIAG_AMT_TOT_AMT and PVA_DMD_AMT are parsed here even though exam applies no checkItem rule
	 * to them.
	 */
	public void saveTotPay()
	{
		this.totRpeTAmt = CEcom.parseLong(this.dField.RPE_TOT_AMT);
		this.totSpartBrAmt = CEcom.parseLong(this.dField.SPART_BR_AMT);
		this.totSbrdnMxamtEcAmt = CEcom.parseLong(this.dField.SBRD_MX_AMT_EC_AMT);
		this.totDmdAmt = CEcom.parseLong(this.dField.DMD_AMT);
		this.totSptAmt = CEcom.parseLong(this.dField.SPT_AMT);
		this.totHndpMeAmt = CEcom.parseLong(this.dField.HNDP_ME_AMT);
		this.totDiagAmt = CEcom.parseLong(this.dField.DIAG_AMT_TOT_AMT);
		this.totPvaDmdAmt = CEcom.parseLong(this.dField.PVA_DMD_AMT);
		this.totHinsuHndrdHndrdSpartTamt = CEcom.parseLong(this.dField.HINSU_HNDRD_HNDRD_SPART_TAMT);
	}

	/**
	 * Dispatches on a rule number. Most rules report a blank value as errMsgCode + " 부재오류" and a
	 * malformed one as errMsgCode + " 오류", and set errFlag in either case. A key with no case does
	 * nothing.
	 */
	public void checkItem(int itemKey, String itemStr, String errMsgCode, DocErrBean errBean) {
		switch (itemKey)
		{
			// Rule 1 applies when the first six characters pass the date check and the seventh is
			// not 'D'; then the trimmed value must be exactly 10 characters. An 8-character value
			// of that kind gets a length error that names its length. A value failing the prefix
			// test gets a plain error.
			case 1:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}
				else if (itemStr.length() >= 6 && (CEcom.checkDateType(itemStr.substring(0, 6))) && (CEcom.charAt(itemStr, 6) != 'D')) {
					if (itemStr.trim().length() != 10)
					{
						errBean.setErrCmmt(errMsgCode + " 길이오류");
						errBean.setErrTxt("청구번호(" + itemStr.trim() + ", " + itemStr.trim().length() + "자리), 청구번호는 10자리로 생성하여야 합니다.");
						CEcom.insertDocErr(errBean, -1);
						this.errFlag = true;
					}
				} else {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}
				break;
			// Rule 2 is the opposite test: the value fails unless it has at least six characters,
			// a valid date prefix and 'D' in the seventh position.
			case 2:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}
				else if (itemStr.length() < 6 || (!CEcom.checkDateType(itemStr.substring(0, 6))) || (CEcom.charAt(itemStr, 6) != 'D')) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}
				break;
			case 3:
				// Medical-aid forms (flag 2) report under a different label, but the rule is the
				// same: the trimmed value must have 8 characters, so "1234567 " fails.
				if (this.yPayOrMaidFlag == 2) {
					errMsgCode = "의료급여기관기호";
				}
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}
				else if (itemStr.trim().length() != 8) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);

					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}
				break;
			case 4:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}
				break;
			// Rule 5 requires the whole value to pass checkDateType, not just a six-character
			// prefix.
			case 5:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				} else if (!CEcom.checkDateType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}
				break;
			case 6:
				// Unlike the amount rules, CNT uses isBlankZero rather than isBlank for the
				// absence test.
				if (CEcom.isBlankZero(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				} else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}
				break;
			case 7:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				} else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}
				break;
			case 8:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				} else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}
				break;
			case 9:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				} else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}
				break;
			case 10:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				} else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}
				break;
			case 11:
				// Rules 11 to 14 make the value optional: a blank value passes, and only a
				// non-blank, non-numeric value is an error.
				if ((!CEcom.isBlank(itemStr)) && 
						(!CEcom.checkNumberType(itemStr))) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}

				break;
			case 12:
				if ((!CEcom.isBlank(itemStr)) && 
						(!CEcom.checkNumberType(itemStr))) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}

				break;
			case 13:
				if ((!CEcom.isBlank(itemStr)) && 
						(!CEcom.checkNumberType(itemStr))) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}

				break;
			case 14:
				if ((!CEcom.isBlank(itemStr)) && 
						(!CEcom.checkNumberType(itemStr))) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}

				break;
			case 15:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				} else if (!CEcom.checkDateType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}
				break;
			case 16:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}
				break;
			case 17:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}
				break;
			case 18:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				} else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}
				break;
			case 33:
			case 147:
			case 786:
				// optional amounts: reported without setting the error flag
				if ((!CEcom.isBlank(itemStr)) && 
						(!CEcom.checkNumberType(itemStr))) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}

				break;
			case 87:
				boolean diagTyErr = false;
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}
				else
				{
					// The allowed DIAG_TP depends on the controller's fileCodeId. Code 1 accepts
					// "1" or "2", 2 needs "8", 3 needs "7", 4 needs "9", 5 needs "1" and 6 needs
					// "5". Any other code only logs at debug level and reports nothing.
					switch (this.ctl.fileCodeId)
					{
						case 1:
							if ((!itemStr.equals("1")) && (!itemStr.equals("2"))) {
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
						this.errFlag = true;
					}
				}

				break;
			default:
				break;
		}
	}

	/**
	 * Wraps the CEcom list check so that a -1 result also raises errFlag. Calls made straight to
	 * CEcom.checkItemFromList do not raise it.
	 */
	public void checkItemFromList(String itemStr, int key, String keyStr, String errMsgCode, DocErrBean errBean) {
		int rtnVal = CEcom.checkItemFromList(itemStr, key, keyStr, errMsgCode, errBean);

		if (rtnVal == -1)
			this.errFlag = true;
	}

	/**
	 * Rule 501 compares only the first six characters of the value and of tomorrow's date, while
	 * rule 502 compares both strings in full.
	 */
	public void checkTwoItemsCompare(int itemKey, String mainStr, String subStr, String errMsgCode, DocErrBean errBean) {
		switch (itemKey) {
			case 501:
				if (CEcom.compareDate(mainStr.substring(0, 6), CEcom.getTomorrow().substring(0, 6)) == 1) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(501, mainStr));
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}
				break;
			case 502:
				if (CEcom.compareDate(mainStr, CEcom.getTomorrow()) == 1) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("청구일자(" + mainStr + ")");
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}
				break;
			case 504:
				// Rule 504 runs only when subStr has at least six characters, so a short claim
				// date skips the comparison.
				if (subStr.length() >= 6 && CEcom.compareDate(mainStr, subStr.substring(0, 6)) == 1) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("진료년월(" + mainStr + ") 청구일자(" + subStr + ")");
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}
		}
	}

	/**
	 * Maps FOM_NO to yPayOrMaidFlag: H010 gives 1, H011 gives 2 and anything else gives 0, which
	 * turns off both insurer-type checks in exam.
	 */
	public void setFlag()
	{
		if (this.dField.FOM_NO.equals("H010"))
		{
			this.yPayOrMaidFlag = 1;
		}
		else if (this.dField.FOM_NO.equals("H011")) {
			this.yPayOrMaidFlag = 2;
		}
		else {
			this.yPayOrMaidFlag = 0;
		}

		this.insurerCd = CEcom.getInsurerTypeOrMaclType(this.dField.INSR_CL_TP);

		this.nYoyangKihoType = CEcom.getYkihoType(this.dField.YOYANG_KIHO);

		// iMaidType is derived from nYoyangKihoType, so nYoyangKihoType must be computed first.
		this.iMaidType = CEcom.getMaidType(this.nYoyangKihoType);
	}
}
