/*
 * Parses one fixed-width claim record into a Dmd083Field and validates it field by field. Each
 * failure is written to the DocErrBean through CEcom.insertDocErr. init must run first: it stores
 * fileId and errBean and calls setRowData, which fills dField, registers the claim number and
 * checks the record length. exam then calls setFlag and runs the list, item and date checks. Most
 * failures also set the inherited errFlag. exam ends by calling saveTotPay, which copies the
 * amounts into inherited totals for later comparisons. checkItem and checkTwoItemsCompare dispatch
 * on numeric keys chosen by exam.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.model.dto.exam.CExamDmdComField;
import hira.ddmd.jmc.client.model.dto.exam.Dmd083Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import org.apache.log4j.Logger;

/**
 * State such as fileId, errBean, errFlag, errChk, row, ctl, codeList, yPayOrMaidFlag and the tot*
 * amounts is inherited from CExamDmdComField and shared by every method here.
 */
public class CExamDemand083 extends CExamDmdComField {

	private static final Logger LOGGER = Logger.getLogger(CExamDemand083.class);

	/** 청구명세서 정보를 저장하는 객체 */
	public Dmd083Field dField;

	/**
	 * Prepares a checker ready for init: the field-type exemption list, the controller and code
	 * list from their static getters, an empty record object, and code map 83 selected on the code
	 * list.
	 */
	public CExamDemand083() {
		// exam skips the diagnosis-field-type list check for these file ids. H020 and H040 also
		// skip the differential-fee checks there.
		this.fldTpChkFieldId = new String[] { "H024", "H020", "K020", "H040" };

		this.ctl = hira.ddmd.jmc.client.presentation.controller.exam.CExamController.getExamController();
		dField = new Dmd083Field();
		codeList = hira.ddmd.jmc.client.presentation.controller.exam.CExamCodeList.getCodeList();
		// Map 83 is selected here so that the list lookups in exam read from it.
		codeList.setCodeMap(83);

	}

	/**
	 * fileId and errBean must be assigned before setRowData, because setRowData writes the claim
	 * number into errBean and reports length errors through it. The returned value is setRowData's
	 * result, which is also kept in errChk.
	 */
	public int init(byte[] data, String fileId, DocErrBean errBean) {
		this.fileId = fileId;
		this.errBean = errBean;
		errChk = setRowData(data);

		return errChk;
	}

	/**
	 * Each field starts where the previous one ends: 0+3=3, 3+3=6, 6+10=16, 16+4=20, and so on,
	 * until SUB_DMD_GRP ends at 281+5=286. Any change to one width shifts every later offset.
	 */
	public int setRowData(byte[] data) {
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
		dField.CNT = CEcom.arrCp(data, 41, 6);
		dField.RPE_TOT_AMT = CEcom.arrCp(data, 47, 12);
		dField.SPART_BR_AMT = CEcom.arrCp(data, 59, 12);
		dField.SBRD_MX_AMT_EC_AMT = CEcom.arrCp(data, 71, 12);
		dField.DMD_AMT = CEcom.arrCp(data, 83, 12);
		dField.SPT_AMT = CEcom.arrCp(data, 95, 12);
		dField.HNDP_ME_AMT = CEcom.arrCp(data, 107, 12);
		dField.DIAG_AMT_TOT_AMT = CEcom.arrCp(data, 119, 12);
		dField.PVA_DMD_AMT = CEcom.arrCp(data, 131, 12);
		dField.HINSU_HNDRD_HNDRD_SPART_TAMT = CEcom.arrCp(data, 143, 12);
		dField.DF_GRD_DIAG_DT_CNT = CEcom.arrCp(data, 155, 6);
		dField.DF_GRD_DR_CNT = CEcom.arrCp(data, 161, 4);
		dField.DF_GRD_IDX = CEcom.arrCp(data, 165, 8);
		dField.DF_GRD_DMD_AMT = CEcom.arrCp(data, 173, 12);
		dField.DMD_DATE = CEcom.arrCp(data, 185, 8);
		dField.DMD_PRSN_NM = CEcom.arrCp(data, 193, 20);
		dField.WRT_PRSN = CEcom.arrCp(data, 213, 20);
		dField.WRT_PRSN_YYMMDD = CEcom.arrCp(data, 233, 13);
		dField.EXM_ADMT_NO = CEcom.arrCp(data, 246, 35);
		dField.SUB_DMD_GRP = CEcom.arrCp(data, 281, 5);

		// Bytes beyond dField.lastPos go into REF_COL. When the record is no longer than lastPos,
		// REF_COL is not assigned here.
		if (data.length > dField.lastPos) {
			dField.REF_COL = CEcom.arrCp(data, dField.lastPos, data.length - dField.lastPos);
		}

		// 객체에 현재 처리 중인 청구번호를 설정함
		errBean.setDmdNo(dField.DMD_NO);
		ctl.statusBean.setDmdNo(dField.DMD_NO);
		ctl.setExamForm();
		// The length check runs after every field has been copied. Its result is what init
		// returns.
		errChk = CEcom.checkRecodeLenErr(data, dField.minSize, dField.maxSize, errBean);

		return errChk;
	}

	/**
	 * Runs the checks in a fixed order: version checks, with an early exit; then required and
	 * optional items; then form-versus-insurer consistency; then date comparisons; and finally the
	 * saved totals.
	 */
	public int exam() {

		LOGGER.trace(row + "번째 줄 청구서 점검");

		// setFlag must run first. It sets yPayOrMaidFlag, which checkItem case 3 and the two
		// consistency checks below read.
		setFlag();

		// 청구서서식버전
		checkItemFromList(dField.DMD_FOM_VER, 0, "dmdFormVer", "청구서서식버전", errBean);
		// 명세서 서식버전
		checkItemFromList(dField.SPEC_FOM_VER, 0, "specFormVer", "명세서 서식버전", errBean);

		// If either version check fails, exam returns -1 and skips all later checks and
		// saveTotPay. After this, fileId D020 selects claim-number rule 2 and every other file
		// selects rule 1.
		if (this.errFlag) {
			return -1;
		}

		// 청구번호
		if ("D020".equals(fileId))
			checkItem(2, dField.DMD_NO, "청구번호", errBean);
		else
			checkItem(1, dField.DMD_NO, "청구번호", errBean);

		// 요양기관기호
		checkItem(3, dField.YOYANG_KIHO, "요양기관기호", errBean);
		// 수신기관
		checkItemFromList(dField.RECP_AMD, 0, "recpAdm", "수신기관", errBean);

		// 청구단위구분
		if (!CEcom.isBlank(dField.DMD_UNIT_TP))
			CEcom.checkItemFromList(dField.DMD_UNIT_TP, 0, "dmdUnitTp", "청구단위구분", errBean);
		// 진료구분
		checkItem(87, dField.DIAG_TP, "진료구분", errBean);

		// 진료분야구분
		if (!"0".equals(dField.DIAG_FLD_TP) && !CEcom.isBlank(dField.DIAG_FLD_TP)) {
			// The diagnosis field type is list-checked only when it is neither "0" nor blank and
			// fileId is not in fldTpChkFieldId. This call goes straight to CEcom, so a failure
			// here does not set errFlag.
			if (!CEcom.isContains(fldTpChkFieldId, fileId))
				CEcom.checkItemFromList(dField.DIAG_FLD_TP, 0, "diagFldTp", "진료분야구분", errBean);
		}

		// 진료형태
		checkItem(4, dField.DIAG_FOM, "진료형태", errBean);
		// 진료연월
		checkItem(5, dField.DIAG_YEAR_MONTH, "진료년월", errBean);
		// 건수
		checkItem(6, dField.CNT, "건수", errBean);
		// 요양급여비용총액
		checkItem(7, dField.RPE_TOT_AMT, "요양급여비용총액", errBean);

		// 본인일부부담금
		checkItem(8, dField.SPART_BR_AMT, "본인일부부담금", errBean);
		// 본인부담상한액초과금
		checkItem(9, dField.SBRD_MX_AMT_EC_AMT, "본인부담상한액초과금", errBean);

		// 청구금액
		checkItem(10, dField.DMD_AMT, "청구액", errBean);

		// 지원금
		checkItem(786, dField.SPT_AMT, "지원금", errBean);

		// 장애인의료비
		checkItem(33, dField.HNDP_ME_AMT, "장애인의료비", errBean);

		// 건강보험(의료급여)100/100본인부담금총액
		checkItem(147, dField.HINSU_HNDRD_HNDRD_SPART_TAMT, "건강보험(의료급여)100/100본인부담금총액",
				errBean);

		// 차등수가 항목
		// 파일이 H020, H040 이거나 서식번호가 H011 일 경우는 체크하지 않는다.
		if (!(fileId.equals("H020") || fileId.equals("H040") || dField.FOM_NO.equals("H011"))) {
			// The four differential-fee items are checked unless fileId is H020 or H040 or the
			// form number is H011. Keys 11 to 14 accept a blank value and report only non-numeric
			// content.
			checkItem(11, dField.DF_GRD_DIAG_DT_CNT, "차등수가 적용구분 진료(조제)일수", errBean);
			checkItem(12, dField.DF_GRD_DR_CNT, "차등수가 적용구분 의(약)사수", errBean);
			checkItem(13, dField.DF_GRD_IDX, "차등수가 적용구분 차등지수", errBean);
			checkItem(14, dField.DF_GRD_DMD_AMT, "차등수가 적용구분 차등수가청구액", errBean);
		}

		// 청구일자
		checkItem(15, dField.DMD_DATE, "청구일자", errBean);
		// 청구인성명
		checkItem(16, dField.DMD_PRSN_NM, "청구인성명", errBean);
		// 작성자성명
		checkItem(17, dField.WRT_PRSN, "작성자성명", errBean);
		// 작성자생년월일
		checkItem(18, dField.WRT_PRSN_YYMMDD, "작성자생년월일", errBean);

		// 요양급여또는 의료급여에서만 별도 점검
		// H010이면서 보험자종별구분 부합체크
		if (yPayOrMaidFlag == 1 && !CEcom.isContains(CExamCodeList.D_INSRCL_TP_ARR, dField.INSR_CL_TP)) {
			// With flag 1 (form H010), INSR_CL_TP must be in D_INSRCL_TP_ARR. The mismatch is
			// recorded but errFlag is left unchanged.
			errBean.setErrCmmt("서식번호와 보험자종별구분 불일치");
			errBean.setErrTxt("서식번호(" + dField.FOM_NO + "), 보험자 종별구분(" + dField.INSR_CL_TP + ")");
			CEcom.insertDocErr(errBean, -1);
		}
		// H011이면서 의료급여 진료구분 부합체크
		if (yPayOrMaidFlag == 2 && !CEcom.isContains(CExamCodeList.D_MAIDCL_TP_ARR, dField.INSR_CL_TP)) {
			// With flag 2 (form H011), the same byte must be in D_MAIDCL_TP_ARR instead. As above,
			// errFlag is not set.
			errBean.setErrCmmt("서식번호와 의료급여 진료구분 불일치");
			errBean.setErrTxt("서식번호(" + dField.FOM_NO + "), 의료급여진료구분(" + dField.INSR_CL_TP + ")");
			CEcom.insertDocErr(errBean, -1);
		}

		// 진료년월이 현재일 이후 년월이 아닐 것
		checkTwoItemsCompare(501, dField.DIAG_YEAR_MONTH, "", "진료년월이 현재일 이후 년월", errBean);
		// These two CEcom checks take the raw fields and report through errBean themselves,
		// without going through errFlag.
		CEcom.checkCode07_15Error(dField.DIAG_FOM, dField.DIAG_YEAR_MONTH, dField.YOYANG_KIHO, errBean);
		CEcom.checkCode01_22Error(dField.DIAG_TP, dField.DIAG_FOM, dField.YOYANG_KIHO, errBean);

		// 진료년월이 청구년월 보다 큰경우
		checkTwoItemsCompare(504, dField.DIAG_YEAR_MONTH, dField.DMD_DATE, "진료년월이 청구일자 이후 년월", errBean);

		// 토탈금액 비교를 위해 금액 저장
		this.saveTotPay();

		// Once the version checks pass, exam returns 0 however many item errors were recorded.
		// Those errors are visible only through errBean and errFlag.
		return 0;
	}

	/**
	 * 총액 비교 등 조건비교를 위해 금액 변수를 저장한다.
	 */
	public void saveTotPay() {

		// Runs only when exam reaches its end. Each string amount becomes a long in the inherited
		// totals, so a record that fails the version check leaves those totals unchanged.
		totRpeTAmt = CEcom.parseLong(dField.RPE_TOT_AMT);
		totSpartBrAmt = CEcom.parseLong(dField.SPART_BR_AMT);
		totSbrdnMxamtEcAmt = CEcom.parseLong(dField.SBRD_MX_AMT_EC_AMT);
		totDmdAmt = CEcom.parseLong(dField.DMD_AMT);
		totSptAmt = CEcom.parseLong(dField.SPT_AMT);
		totHndpMeAmt = CEcom.parseLong(dField.HNDP_ME_AMT);
		totDiagAmt = CEcom.parseLong(dField.DIAG_AMT_TOT_AMT);
		totPvaDmdAmt = CEcom.parseLong(dField.PVA_DMD_AMT);
		totHinsuHndrdHndrdSpartTamt = CEcom.parseLong(dField.HINSU_HNDRD_HNDRD_SPART_TAMT);
	}

	// /////////////////////////////////////////////////////////////////////////
	// / 항목별 R/W 유효성 점검
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * 청구서와 명세서에서 공통으로 사용되는 항목별 입력 유효성 점검
	 * 
	 * @param itemKey
	 *            담당자가 지정한 입력유효성점검 구분자
	 * @param itemStr
	 *            점검할 입력항목
	 * @param errMsg
	 *            오류 발생시 표시할 오류 명칭
	 * @param errBean
	 *            오류테이블에 저장할 정보를 담고 있는 객체
	 */
	public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean) {

		// errMsg is copied so that case 3 can swap the label without altering the parameter.
		String errMsgCode = errMsg;

		switch (itemKey) {
		case 1: // 청구번호
			if (CEcom.isBlank(itemStr)) {
				// 청구번호가 부재할 경우
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errFlag = true;
			} else {
				// Rule 1 requires at least 6 characters, a first 6 that pass checkDateType, and a
				// seventh character (index 6) that is not 'D'. For example, a value whose seventh
				// character is 'D' fails here, although it is exactly what rule 2 requires.
				if (itemStr.length() < 6 || !CEcom.checkDateType(itemStr.substring(0, 6)) || CEcom.charAt(itemStr, 6) == 'D') {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				} else if (itemStr.trim().length() != 10) {
					// This check is reached only when the prefix is valid. A trimmed 9-character
					// number yields the text "청구번호(…, 9자리)" followed by the 10-digit rule.
					errBean.setErrCmmt(errMsgCode + " 길이오류");
					errBean.setErrTxt("청구번호(" + itemStr.trim() + ", " + itemStr.trim().length()
							+ "자리), 청구번호는 10자리로 생성하여야 합니다.");
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}

			}
			break;

		case 2: // 청구서용 청구번호
			if (CEcom.isBlank(itemStr)) {
				// 청구번호가 부재할 경우
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errFlag = true;
			} else {
				// Rule 2 uses the same prefix test but requires 'D' at index 6, and it has no
				// 10-character length check.
				if (itemStr.length() < 6 || !CEcom.checkDateType(itemStr.substring(0, 6)) || CEcom.charAt(itemStr, 6) != 'D') {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}
			}
			break;

		case 3: // 요양기관기호
			// 의료급여의 경우 의료급여기관기호로 별도생성하여야 함
			if (this.yPayOrMaidFlag == 2)
				errMsgCode = "의료급여기관기호";

			// When yPayOrMaidFlag is 2, the label becomes "의료급여기관기호". The value is trimmed before
			// the 8-character test, so surrounding spaces are tolerated but a shorter code is not.
			if (CEcom.isBlank(itemStr)) {
				// 요양기관기호가 부재할 경우
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errFlag = true;
			} else {
				// 길이가 8자리가 아닐 경우
				if (itemStr.trim().length() != 8) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}
			}
			break;

		case 4: // 진료형태
			if (CEcom.isBlank(itemStr)) {
				// 진료형태가 부재할 경우
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errFlag = true;
			}
			break;

		case 5: // 진료년월
			if (CEcom.isBlank(itemStr)) {
				// 진료년월이 부재할 경우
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

		case 6: // 건수
			// Unlike the other amount and count keys, this case uses isBlankZero rather than
			// isBlank to decide that the count is absent.
			if (CEcom.isBlankZero(itemStr)) {
				// 건수가 부재할 경우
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

		case 7: // 요양급여비용총액
			if (CEcom.isBlank(itemStr)) {
				// 요양급여비용총액이 부재할 경우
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

		case 8: // 본인일부부담금
			if (CEcom.isBlank(itemStr)) {
				// 본인일부부담금이 부재할 경우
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

		case 9: // 본인부담 상한액 초과금
			if (CEcom.isBlank(itemStr)) {
				// 본인부담 상한액 초과금이 부재할 경우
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

		case 10: // 청구액
			if (CEcom.isBlank(itemStr)) {
				// 청구액이 부재할 경우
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

		case 11: // 차등수가 적용구분 진료(조제)일수
			// Keys 11 to 14 are optional: a blank value passes, and anything else must pass
			// checkNumberType.
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}
			}
			break;

		case 12: // 차등수가적용구분 의(약)사수
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}
			}
			break;

		case 13: // 차등수가 적용구분 차등지수
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}
			}
			break;

		case 14: // 차등수가 적용구분 차등수가청구액
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					this.errFlag = true;
				}
			}
			break;

		case 15: // 청구일자
			if (CEcom.isBlank(itemStr)) {
				// 청구일자가 부재할 경우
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

		case 16: // 청구인성명
			if (CEcom.isBlank(itemStr)) {
				// 청구인성명이 부재할 경우
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errFlag = true;
			}
			break;

		case 17: // 작성자성명
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errFlag = true;
			}
			break;

		case 18: // 작성자생년월일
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

		case 33: // 장애인의료비
		case 147: // 건강보험(의료급여)100/100본인부담금총액
		case 786: // 지원금
			// Keys 33, 147 and 786 are optional numeric items. Unlike the other keys, they record
			// the error without setting errFlag.
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;

		case 87: // 진료구분
			// 공백체크
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				this.errFlag = true;
			} else {
				boolean diagTyErr = false;

				// 파일 구분코드별 허용 진료구분 값
				switch (ctl.fileCodeId) {
				case 1: // 1, 2, 그외 오류
					if (!(itemStr.equals("1") || itemStr.equals("2")))
						diagTyErr = true;
					break;
				case 2: // 8, 그외 오류
					if (!itemStr.equals("8"))
						diagTyErr = true;
					break;
				case 3: // 7, 그외 오류
					if (!itemStr.equals("7"))
						diagTyErr = true;
					break;
				case 4: // 9, 그외 오류
					if (!itemStr.equals("9"))
						diagTyErr = true;
					break;
				case 5: // 1, 그외 오류
					if (!itemStr.equals("1"))
						diagTyErr = true;
					break;
				case 6: // 5, 그외 오류
					if (!itemStr.equals("5"))
						diagTyErr = true;
					break;

				// For an unknown fileCodeId, only a debug message is logged. diagTyErr stays
				// false, so any non-blank value passes.
				default:
					LOGGER.debug("점검 서식 오류");
					break;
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
		return;
	}

	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode,
			DocErrBean errBean) {
		// A result of -1 from CEcom.checkItemFromList sets errFlag, and any other result leaves it
		// unchanged. exam calls CEcom directly for two lists, bypassing this flag.
		if (CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean) == -1)
			this.errFlag = true;
	}

	/**
	 * 2개의 항목을 비교한다. 조건 항목 1 > 항목 2
	 * 
	 * @param itemKey
	 *            비교항목 정의
	 * @param itemStr
	 *            비교할 항목1
	 * @param itemStr2
	 *            비교할 항목2
	 * @param errMsgCode
	 *            오류 발생시 보고할 사용자 친화적 오류 명칭
	 * @param errBean
	 *            오류 처리 객체
	 */
	public void checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode,
			DocErrBean errBean) {

		// itemStr2 is ignored by case 501 and used by case 504. A compareDate result of 1 is
		// treated as "first value is later".
		switch (itemKey) {
		// 진료년월이 현재일자 이후
		case 501:
			// Only the six-character year-month prefixes are compared. For example, a
			// DIAG_YEAR_MONTH in the same year-month as tomorrow is not reported.
			if (CEcom.compareDate(itemStr.substring(0, 6), CEcom.getTomorrow().substring(0, 6)) == 1) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(501, itemStr));
				CEcom.insertDocErr(errBean, -1);
				this.errFlag = true;
			}
			break;
		case 502:
			// Compares the full itemStr against getTomorrow's full value rather than a
			// six-character prefix.
			if (CEcom.compareDate(itemStr, CEcom.getTomorrow()) == 1) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구일자(" + itemStr + ")");
				CEcom.insertDocErr(errBean, -1);
				this.errFlag = true;
			}
			break;
		// 진료년월이 청구일자보다 큰 경우
		case 504:
			// The DMD_DATE prefix is taken only when that value is at least 6 characters long.
			// DIAG_YEAR_MONTH is compared whole against that prefix.
			if (itemStr2.length() >= 6 && CEcom.compareDate(itemStr, itemStr2.substring(0, 6)) == 1) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("진료년월(" + itemStr + "), 청구년월(" + itemStr2.substring(0, 6) + ")");
				CEcom.insertDocErr(errBean, -1);
				this.errFlag = true;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 현재 DMD 양식에 대한 점검 수행 규칙 요양급여인지, 의료급여인지 검사한다.
	 */
	public void setFlag() {

		// 요양급여, 의료급여에 대한 점검을 별도로 하기 위해서
		if (dField.FOM_NO.equals("H010")) {
			// H010 gives 1, H011 gives 2, and any other form number gives 0, which disables both
			// consistency checks in exam.
			yPayOrMaidFlag = 1;
		} else if (dField.FOM_NO.equals("H011")) {
			yPayOrMaidFlag = 2;
		} else {
			yPayOrMaidFlag = 0;
		}
		// 보험자, 의료급여 종류 식별코드 추출
		this.insurerCd = CEcom.getInsurerTypeOrMaclType(dField.INSR_CL_TP);
		this.nYoyangKihoType = CEcom.getYkihoType(dField.YOYANG_KIHO);
		// 의료급여 종류 코드 추출
		this.iMaidType = CEcom.getMaidType(this.nYoyangKihoType);
	}

}
