/*
 * Splits one fixed-width claim header record from a byte array into text fields and then checks
 * them, reporting each problem through the shared DocErrBean with CEcom.insertDocErr. Call init
 * first: it stores fileId and errBean, which the parse needs, then slices the bytes into dField
 * and checks the record length. exam reads dField afterwards: setFlag comes first, then format,
 * presence, code-list and date checks, and finally saveTotPay copies the amounts into the
 * inherited totals. The inherited errFlag is the shared failure marker that most checks set, and
 * exam stops early when the two form-version checks leave it set.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.model.dto.exam.CExamDmdComField;
import hira.ddmd.jmc.client.model.dto.exam.Dmd075Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import org.apache.log4j.Logger;

public class CExamDemand075 extends CExamDmdComField {
	private static final Logger LOGGER = Logger.getLogger(CExamDemand075.class);

	/**
	 * Holds the text slices cut from the record; every check and total below reads from it, so it
	 * must be filled by setRowData before exam runs.
	 */
	public Dmd075Field dField;

	public CExamDemand075() {
		// File IDs for which the diagnosis-field-type list check in exam is skipped.
		fldTpChkFieldId = new String[]{"H024","H020","K020","H040"};
		ctl = CExamController.getExamController();
		dField = new Dmd075Field();
		codeList = CExamCodeList.getCodeList();
		// Configures the shared code list with key 75 when the object is built, so it is set
		// before any check runs.
		codeList.setCodeMap(75);
	}

	/**
	 * Stores fileId and errBean before parsing because setRowData writes to errBean; the return
	 * value is the record-length check result.
	 */
	public int init(byte[] data, String fileId, DocErrBean errBean) {
		this.fileId = fileId;
		this.errBean = errBean;
		errChk = setRowData(data);
		return errChk;
	}

	/**
	 * Offsets are consecutive: two 3-byte versions fill bytes 0–5, so DMD_NO starts at 6 and takes
	 * 10 bytes up to 15, and the last fixed field SUB_DMD_GRP covers bytes 281–285.
	 */
	public int setRowData(byte[] data) {
		dField.DMD_FOM_VER          = CEcom.arrCp(data, 0, 3);
		dField.SPEC_FOM_VER         = CEcom.arrCp(data, 3, 3);
		dField.DMD_NO               = CEcom.arrCp(data, 6, 10);
		dField.FOM_NO               = CEcom.arrCp(data, 16, 4);
		dField.YOYANG_KIHO          = CEcom.arrCp(data, 20, 8);
		dField.RECP_AMD             = CEcom.arrCp(data, 28, 1);
		dField.INSR_CL_TP           = CEcom.arrCp(data, 29, 1);
		dField.DMD_TP               = CEcom.arrCp(data, 30, 1);
		dField.DMD_UNIT_TP          = CEcom.arrCp(data, 31, 1);
		dField.DIAG_TP              = CEcom.arrCp(data, 32, 1);
		dField.DIAG_FLD_TP          = CEcom.arrCp(data, 33, 1);
		dField.DIAG_FOM             = CEcom.arrCp(data, 34, 1);
		dField.DIAG_YEAR_MONTH      = CEcom.arrCp(data, 35, 6);
		dField.CNT                  = CEcom.arrCp(data, 41, 6);
		dField.RPE_TOT_AMT          = CEcom.arrCp(data, 47, 12);
		dField.SPART_BR_AMT         = CEcom.arrCp(data, 59, 12);
		dField.SBRD_MX_AMT_EC_AMT   = CEcom.arrCp(data, 71, 12);
		dField.DMD_AMT              = CEcom.arrCp(data, 83, 12);
		dField.SPT_AMT              = CEcom.arrCp(data, 95, 12);
		dField.HNDP_ME_AMT          = CEcom.arrCp(data, 107, 12);
		dField.DIAG_AMT_TOT_AMT     = CEcom.arrCp(data, 119, 12);
		dField.PVA_DMD_AMT          = CEcom.arrCp(data, 131, 12);
		dField.HINSU_HNDRD_HNDRD_SPART_TAMT = CEcom.arrCp(data, 143, 12);
		dField.DF_GRD_DIAG_DT_CNT   = CEcom.arrCp(data, 155, 6);
		dField.DF_GRD_DR_CNT        = CEcom.arrCp(data, 161, 4);
		dField.DF_GRD_IDX           = CEcom.arrCp(data, 165, 8);
		dField.DF_GRD_DMD_AMT       = CEcom.arrCp(data, 173, 12);
		dField.DMD_DATE             = CEcom.arrCp(data, 185, 8);
		dField.DMD_PRSN_NM          = CEcom.arrCp(data, 193, 20);
		dField.WRT_PRSN             = CEcom.arrCp(data, 213, 20);
		dField.WRT_PRSN_YYMMDD      = CEcom.arrCp(data, 233, 13);
		dField.EXM_ADMT_NO          = CEcom.arrCp(data, 246, 35);
		dField.SUB_DMD_GRP          = CEcom.arrCp(data, 281, 5);
		// Any bytes past dField.lastPos go into REF_COL; for example, a 300-byte record with a
		// lastPos of 286 puts the final 14 bytes there.
		if (data.length > dField.lastPos) {
			dField.REF_COL          = CEcom.arrCp(data, dField.lastPos, data.length - dField.lastPos);
		}
		// The claim number goes to the error bean and the controller status before the length
		// check, so a length error is reported under this claim.
		errBean.setDmdNo(dField.DMD_NO);
		ctl.statusBean.setDmdNo(dField.DMD_NO);
		ctl.setExamForm();
		// The length check runs only after all fields are sliced, and its result becomes both
		// errChk and the return value of init.
		errChk = CEcom.checkRecodeLenErr(data, dField.minSize, dField.maxSize, errBean);
		return errChk;
	}

	public int exam()
	{
		LOGGER.trace(row + "번째 줄 청구서 점검");
	    // setFlag must run first, because checkItem case 3 and the insurer-type checks further
	    // down read yPayOrMaidFlag.
	    setFlag();
		checkItemFromList(dField.DMD_FOM_VER, 0, "dmdFormVer", "청구서서식버전", errBean);
		checkItemFromList(dField.SPEC_FOM_VER, 0, "specFormVer", "명세서 서식버전", errBean);

		// errFlag is not cleared in this method, so a flag set before exam also stops it here; no
		// other field is checked then.
		if (errFlag) return -1;
		// Claim numbers in file D020 are checked by case 2, which requires 'D' at index 6; all
		// other files use case 1, which forbids it and requires 10 characters.
		if ("D020".equals(fileId)) {
			checkItem(2, dField.DMD_NO, "청구번호", errBean);
		} else {
			checkItem(1, dField.DMD_NO, "청구번호", errBean);
		}

		checkItem(3, dField.YOYANG_KIHO, "요양기관기호", errBean);

		checkItemFromList(dField.RECP_AMD, 0, "recpAdm", "수신기관", errBean);

		// The unit type is optional and is checked through CEcom directly, so a failure is
		// recorded but does not set errFlag.
		if (!CEcom.isBlank(dField.DMD_UNIT_TP))
			CEcom.checkItemFromList(dField.DMD_UNIT_TP, 0, "dmdUnitTp", "청구단위구분", errBean);

		checkItem(87, dField.DIAG_TP, "진료구분", errBean);

		// The field type is list-checked only when it is neither "0" nor blank and fileId is not
		// in fldTpChkFieldId; like the unit type, a failure here does not set errFlag.
		if (!"0".equals(dField.DIAG_FLD_TP)) {
			if (!CEcom.isBlank(dField.DIAG_FLD_TP)) {
				if (!CEcom.isContains(fldTpChkFieldId, fileId))
					CEcom.checkItemFromList(dField.DIAG_FLD_TP, 0, "diagFldTp", "진료분야구분", errBean);
			}
		}

		checkItem(4, dField.DIAG_FOM, "진료형태", errBean);

		checkItem(5, dField.DIAG_YEAR_MONTH, "진료년월", errBean);

		checkItem(6, dField.CNT, "건수", errBean);

		checkItem(7, dField.RPE_TOT_AMT, "요양급여비용총액", errBean);

		checkItem(8, dField.SPART_BR_AMT, "본인일부부담금", errBean);
		checkItem(9, dField.SBRD_MX_AMT_EC_AMT, "본인부담상한액초과금", errBean);

		checkItem(10, dField.DMD_AMT, "청구액", errBean);

		checkItem(786, dField.SPT_AMT, "지원금", errBean);

		checkItem(33, dField.HNDP_ME_AMT, "장애인의료비", errBean);

		checkItem(147, dField.HINSU_HNDRD_HNDRD_SPART_TAMT, "건강보험(의료급여)100/100본인부담금총액", errBean);

		// The four differential-fee fields are checked only outside files H020 and H040 and only
		// when the form number is not H011.
		if (!(fileId.equals("H020") || fileId.equals("H040"))  &&  !dField.FOM_NO.equals("H011"))
		{
			checkItem(11, dField.DF_GRD_DIAG_DT_CNT, "차등수가 적용구분 진료(조제)일수", errBean);

			checkItem(12, dField.DF_GRD_DR_CNT, "차등수가 적용구분 의(약)사수", errBean);

			checkItem(13, dField.DF_GRD_IDX, "차등수가 적용구분 차등지수", errBean);

			checkItem(14, dField.DF_GRD_DMD_AMT, "차등수가 적용구분 차등수가청구액", errBean);
		}

		checkItem(15, dField.DMD_DATE, "청구일자", errBean);

		checkItem(16, dField.DMD_PRSN_NM, "청구인성명", errBean);

		checkItem(17, dField.WRT_PRSN, "작성자성명", errBean);

		checkItem(18, dField.WRT_PRSN_YYMMDD, "작성자생년월일", errBean);

		// The insurer-type value must match the form: flag 1 needs it in D_INSRCL_TP_ARR, and flag
		// 2 needs it in D_MAIDCL_TP_ARR; a mismatch is recorded without setting errFlag.
		if (yPayOrMaidFlag == 1) {
			if (!CEcom.isContains(CExamCodeList.D_INSRCL_TP_ARR, dField.INSR_CL_TP)) {
				errBean.setErrCmmt("서식번호와 보험자종별구분 불일치");
				errBean.setErrTxt("서식번호(" + dField.FOM_NO + "), 보험자 종별구분(" + dField.INSR_CL_TP + ")");
				CEcom.insertDocErr(errBean, -1);
			}
		}
		if (yPayOrMaidFlag == 2) {
			if (!CEcom.isContains(CExamCodeList.D_MAIDCL_TP_ARR, dField.INSR_CL_TP)) {
				errBean.setErrCmmt("서식번호와 의료급여 진료구분 불일치");
				errBean.setErrTxt("서식번호(" + dField.FOM_NO + "), 의료급여진료구분(" + dField.INSR_CL_TP + ")");
				CEcom.insertDocErr(errBean, -1);
			}
		}

		// Item 501 uses only the first argument; the empty second string is a placeholder.
		checkTwoItemsCompare(501, dField.DIAG_YEAR_MONTH, "", "진료년월이 현재일 이후 년월", errBean);

		{
			CEcom.checkCode07_15Error(dField.DIAG_FOM, dField.DIAG_YEAR_MONTH, dField.YOYANG_KIHO, errBean);
			CEcom.checkCode01_22Error(dField.DIAG_TP, dField.DIAG_FOM, dField.YOYANG_KIHO, errBean);
		}

		// Comparing against the claim date only happens when DMD_DATE has at least six characters;
		// see case 504.
		checkTwoItemsCompare(504, dField.DIAG_YEAR_MONTH, dField.DMD_DATE, "진료년월이 청구일자 이후 년월", errBean);

		// Once past the version check, totals are saved and 0 is returned even when later checks
		// set errFlag.
		saveTotPay();

		return 0;
	}

	/**
	 * Parses nine amount fields into inherited totals; DIAG_AMT_TOT_AMT and PVA_DMD_AMT get no
	 * format check in exam before being parsed here.
	 */
	public void saveTotPay() {
		totRpeTAmt           = CEcom.parseLong(dField.RPE_TOT_AMT);
		totSpartBrAmt        = CEcom.parseLong(dField.SPART_BR_AMT);
		totSbrdnMxamtEcAmt   = CEcom.parseLong(dField.SBRD_MX_AMT_EC_AMT);
		totDmdAmt            = CEcom.parseLong(dField.DMD_AMT);
		totSptAmt            = CEcom.parseLong(dField.SPT_AMT);
		totHndpMeAmt         = CEcom.parseLong(dField.HNDP_ME_AMT);
		totDiagAmt           = CEcom.parseLong(dField.DIAG_AMT_TOT_AMT);
		totPvaDmdAmt         = CEcom.parseLong(dField.PVA_DMD_AMT);
		totHinsuHndrdHndrdSpartTamt = CEcom.parseLong(dField.HINSU_HNDRD_HNDRD_SPART_TAMT);
	}

	/**
	 * Most keys follow one pattern: a blank value records "부재오류" (missing), a badly formatted
	 * value records "오류", and both set errFlag. Keys 33, 147 and 786 are the exception, and any
	 * unknown key does nothing. The errBean parameter shadows the field.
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
				} else {
					// The first six characters must pass checkDateType and the character at index
					// 6 must not be 'D', and then the trimmed length must be 10. For example, a
					// trimmed 7-character value with a valid prefix gives a length error whose
					// text ends "7자리)…". A value shorter than 6 characters falls straight to the
					// generic error.
					if (itemStr.length() >= 6 && CEcom.checkDateType(itemStr.substring(0, 6)) && CEcom.charAt(itemStr, 6) != 'D') {
						if (itemStr.trim().length() != 10) {
							errBean.setErrCmmt(errMsgCode + " 길이오류");
							errBean.setErrTxt("청구번호(" + itemStr.trim() + ", " + itemStr.trim().length() + "자리), 청구번호는 10자리로 생성하여야 합니다.");
							CEcom.insertDocErr(errBean, -1);
							errFlag = true;
						}
					} else {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errFlag = true;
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
					// The empty branch means the value is accepted; no length rule applies in this
					// case.
					if (itemStr.length() >= 6 && CEcom.checkDateType(itemStr.substring(0, 6)) && CEcom.charAt(itemStr, 6) == 'D') {
					} else {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errFlag = true;
					}
				}
				break;

			case 3:
				// Only the message label changes for the medical-aid form; the rule stays the
				// same: a non-blank value whose trimmed length is not 8 is an error.
				if (yPayOrMaidFlag == 2) errMsgCode = "의료급여기관기호";
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				} else {
					if (itemStr.trim().length() != 8) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errFlag = true;
					}
				}
				break;

			case 4:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;

			case 5:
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
				// This is the only presence check that uses isBlankZero instead of isBlank.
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

			case 7:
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

			case 11:
				// Cases 11 to 14 allow blanks, but a non-blank value that is not numeric still
				// sets errFlag, unlike the optional amounts below.
				if (!CEcom.isBlank(itemStr)) {
					if (!CEcom.checkNumberType(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errFlag = true;
					}
				}
				break;

			case 12:
				if (!CEcom.isBlank(itemStr)) {
					if (!CEcom.checkNumberType(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errFlag = true;
					}
				}
				break;

			case 13:
				if (!CEcom.isBlank(itemStr)) {
					if (!CEcom.checkNumberType(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errFlag = true;
					}
				}
				break;

			case 14:
				if (!CEcom.isBlank(itemStr)) {
					if (!CEcom.checkNumberType(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errFlag = true;
					}
				}
				break;

			case 15:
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
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;

			case 17:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;

			case 18:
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

			// optional amounts: an error is recorded but does not set errFlag
			case 33:
			case 147:
			case 786:
				if (!CEcom.isBlank(itemStr)) {
					if (!CEcom.checkNumberType(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
					}
				}
				break;

			case 87:
				{
					if (CEcom.isBlank(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 부재오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errFlag = true;
					}
					else
					{
						// allowed diagnosis type depends on the file form
						boolean diagTyErr = false;
						// The allowed diagnosis type depends on ctl.fileCodeId: 1 allows "1" or
						// "2", 2 allows "8", 3 allows "7", 4 allows "9", 5 allows "1" and 6 allows
						// "5". For example, code 3 with "1" is an error, while any other code only
						// logs a debug line and accepts every value.
						switch(ctl.fileCodeId)
						{
							case 1:
								if (!(itemStr.equals("1") || itemStr.equals("2")))
								{
									diagTyErr = true;
								}
							break;

							case 2:
								if (!itemStr.equals("8"))
									diagTyErr = true;
							break;

							case 3:
								if (!itemStr.equals("7"))
									diagTyErr = true;
							break;

							case 4:
								if (!itemStr.equals("9"))
									diagTyErr = true;
							break;

							case 5:
								if (!itemStr.equals("1"))
									diagTyErr = true;
							break;

							case 6:
								if (!itemStr.equals("5"))
									diagTyErr = true;
							break;

							default:
								LOGGER.debug("점검 서식 오류");
							break;
						}

						if (diagTyErr)
						{
							errBean.setErrCmmt(errMsgCode + " 오류");
							errBean.setErrTxt(itemStr);
							CEcom.insertDocErr(errBean, -1);
							errFlag = true;
						}
					}
				}
			break;

			default:
				break;
		}
		return;
	}

	/**
	 * Turns a -1 result from the CEcom list check into errFlag; CEcom.checkItemFromList, called
	 * directly elsewhere in exam, leaves errFlag untouched.
	 */
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {
		if (CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean) == -1)
			errFlag = true;
	}

	/**
	 * Each key that finds a violation records the given message and sets errFlag; a key with no
	 * case does nothing.
	 */
	public void checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
		switch (itemKey) {
			case 501:
				// Compares the first six characters of the value with the first six of
				// CEcom.getTomorrow(), and flags an error when compareDate returns 1.
				if (CEcom.compareDate(itemStr.substring(0, 6), CEcom.getTomorrow().substring(0, 6)) == 1) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(501, itemStr));
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			case 502:
				// Compares the whole value with the full string from CEcom.getTomorrow(); exam
				// does not use this key.
				if (CEcom.compareDate(itemStr, CEcom.getTomorrow()) == 1) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("청구일자(" + itemStr + ")");
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			case 504:
				// The whole diagnosis year-month is compared with the first six characters of the
				// claim date, so a shorter claim date skips the check.
				if (itemStr2.length() >= 6 && CEcom.compareDate(itemStr, itemStr2.substring(0, 6)) == 1) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("진료년월(" + itemStr + ") 청구일자(" + itemStr2 + ")");
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			default:
				break;
		}

		return;
	}

	// H010: health insurance form, H011: medical aid form
	public void setFlag()
	{
			 // Form H010 sets flag 1, H011 sets 2, and any other form sets 0. The three lookups
			 // after it must keep their order because iMaidType is derived from nYoyangKihoType.
			 if (dField.FOM_NO.equals("H010")) yPayOrMaidFlag = 1;
		else if (dField.FOM_NO.equals("H011")) yPayOrMaidFlag = 2;
		else yPayOrMaidFlag = 0;

		insurerCd = CEcom.getInsurerTypeOrMaclType(dField.INSR_CL_TP);
		nYoyangKihoType = CEcom.getYkihoType(dField.YOYANG_KIHO);
		iMaidType = CEcom.getMaidType(nYoyangKihoType);
	}

}
