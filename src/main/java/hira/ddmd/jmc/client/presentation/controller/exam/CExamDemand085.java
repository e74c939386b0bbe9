/*
 * Parses one fixed-width claim summary record into a Dmd085Field by byte offset, then checks the
 * fields one by one, writing each error through the shared error bean. init must run before exam,
 * because it stores fileId and errBean and fills dField, and exam reads all three. exam starts
 * with setFlag because several checks read the flag set from the form number. Check results are
 * kept in the inherited errFlag, and the controller's fileCodeId chooses which diagnosis type is
 * allowed. Amounts are stored into the inherited totals only when exam gets past its early return.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.model.dto.exam.CExamDmdComField;
import hira.ddmd.jmc.client.model.dto.exam.Dmd085Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import org.apache.log4j.Logger;

/**
 * 청구서(085) 레코드 설정 및 점검 수행.
 * 
 *
 */
public class CExamDemand085 extends CExamDmdComField {
	private static final Logger LOGGER = Logger.getLogger(CExamDemand085.class);
	/**
	 * Parsed record, reused for every row given to this instance; setRowData fills it, and exam
	 * and saveTotPay read it.
	 */
	public Dmd085Field dField = null;

	public CExamDemand085() {
		// File ids for which exam skips the code-table check on the diagnosis field type.
		fldTpChkFieldId = new String[] { "H024", "H020", "K020", "H040" };
		// Shared controller; its statusBean, setExamForm and fileCodeId are used below.
		ctl = CExamController.getExamController();
		dField = new Dmd085Field();
		codeList = CExamCodeList.getCodeList();
		// The code list is set up with map key 85 here, before any checkItemFromList call in exam
		// reads it.
		codeList.setCodeMap(85);
	}

	/**
	 * Returns setRowData's result and also keeps it in errChk; errBean must be assigned first,
	 * since setRowData writes the claim number into it.
	 */
	public int init(byte rec[], String fileId, DocErrBean docErrBean) {
		this.fileId = fileId;
		this.errBean = docErrBean;

		this.errChk = setRowData(rec);
		return this.errChk;
	}

	/** 행 데이터를 설정 및 레이아웃 길이 판단 */
	public int setRowData(byte data[]) {
		// Offsets are cumulative: each field starts where the one before ends, for example DMD_NO
		// at 6 = 3 + 3 with length 10, so FOM_NO starts at 16; the last fixed field, SUB_DMD_GRP,
		// covers bytes 293 to 297. All copies run before the length check further down.
		dField.DMD_FOM_VER = CEcom.arrCp(data, 0, 3); // 청구서서식버전
		dField.SPEC_FOM_VER = CEcom.arrCp(data, 3, 3); // 명세서서식버전
		dField.DMD_NO = CEcom.arrCp(data, 6, 10); // 청구번호
		dField.FOM_NO = CEcom.arrCp(data, 16, 4); // 서식번호
		dField.YOYANG_KIHO = CEcom.arrCp(data, 20, 8); // 요양기관기호
		dField.RECP_AMD = CEcom.arrCp(data, 28, 1); // 수신기관
		dField.INSR_CL_TP = CEcom.arrCp(data, 29, 1); // 보험자종별구분
		dField.DMD_TP = CEcom.arrCp(data, 30, 1); // 청구구분
		dField.DMD_UNIT_TP = CEcom.arrCp(data, 31, 1); // 청구단위구분
		dField.DIAG_TP = CEcom.arrCp(data, 32, 1); // 진료구분
		dField.DIAG_FLD_TP = CEcom.arrCp(data, 33, 1); // 진료분야구분
		dField.DIAG_FOM = CEcom.arrCp(data, 34, 1); // 진료형태
		dField.DIAG_YEAR_MONTH = CEcom.arrCp(data, 35, 6); // 진료년월
		dField.CNT = CEcom.arrCp(data, 41, 6); // 건수
		dField.RPE_TOT_AMT = CEcom.arrCp(data, 47, 12); // 보인일부부담율총액
		dField.SPART_BR_AMT = CEcom.arrCp(data, 59, 12); // 본인일부부담금
		dField.SBRD_MX_AMT_EC_AMT = CEcom.arrCp(data, 71, 12); // 본인부담상한초과금
		dField.DMD_AMT = CEcom.arrCp(data, 83, 12); // 청구액
		dField.SPT_AMT = CEcom.arrCp(data, 95, 12); // 지원금
		dField.HNDP_ME_AMT = CEcom.arrCp(data, 107, 12); // 장애인의료비
		dField.DIAG_AMT_TOT_AMT = CEcom.arrCp(data, 119, 12); // 진료금총액
		dField.PVA_DMD_AMT = CEcom.arrCp(data, 131, 12); // 보훈청구액
		dField.HINSU_HNDRD_HNDRD_SPART_TAMT = CEcom.arrCp(data, 143, 12); // 건강보험(의료급여)100/100본인부담금총액
		dField.PVA_SPART_BR_AMT = CEcom.arrCp(data, 155, 12); // 보훈본인일부부담금
		dField.DF_GRD_DIAG_DT_CNT = CEcom.arrCp(data, 167, 6); // 차등수가적용구분_진료(조제)일수
		dField.DF_GRD_DR_CNT = CEcom.arrCp(data, 173, 4); // 차등수가적용구분_의(약)사수
		dField.DF_GRD_IDX = CEcom.arrCp(data, 177, 8); // 차등수가적용구분_차등지수
		dField.DF_GRD_DMD_AMT = CEcom.arrCp(data, 185, 12); // 차등수가적용구분_차등수가청구액
		dField.DMD_DATE = CEcom.arrCp(data, 197, 8); // 청구일자
		dField.DMD_PRSN_NM = CEcom.arrCp(data, 205, 20); // 청구인성명
		dField.WRT_PRSN = CEcom.arrCp(data, 225, 20); // 작성자성명
		dField.WRT_PRSN_YYMMDD = CEcom.arrCp(data, 245, 13); // 작성자생년월일
		dField.EXM_ADMT_NO = CEcom.arrCp(data, 258, 35); // 심사사정번호
		dField.SUB_DMD_GRP = CEcom.arrCp(data, 293, 5); // 보조청구그룹부호

		// Bytes past lastPos become the reference column; with lastPos L, a row of L + 12 bytes
		// gives a 12-byte REF_COL, and a row no longer than L leaves REF_COL untouched.
		if (data.length > dField.lastPos)
			dField.REF_COL = CEcom.arrCp(data, dField.lastPos, data.length - (dField.lastPos)); // 참조열(확장
																								// 열)

		errBean.setDmdNo(dField.DMD_NO);
		// The claim number goes to the status bean and the error bean before the length check, so
		// a length error is logged under this claim.
		ctl.statusBean.setDmdNo(dField.DMD_NO);
		ctl.setExamForm();
		// 행 데이터 길이 점검
		errChk = CEcom.checkRecodeLenErr(data, dField.minSize, dField.maxSize, errBean);
		return errChk;
	}

	/** 행 데이터 점검 */
	public int exam() {
		// row is inherited state and is used here only for the trace message.
		LOGGER.trace(row + "번째 줄 청구서 점검");
		// Must come first, because the insurer-type checks and the label used for the
		// care-facility-number check read yPayOrMaidFlag.
		setFlag(); // yPayOrMaidFlag, insurerCd, nYoyangKihoType, iMaidType 설정

		// 전산코드 설정. 청구서서식버전 체크
		checkItemFromList(dField.DMD_FOM_VER, 0, "dmdFormVer", "청구서서식버전", errBean);
		// 전산코드 설정. 명세서서식버전 체크
		checkItemFromList(this.dField.SPEC_FOM_VER, 0, "specFormVer", "명세서 서식버전", this.errBean);

		// checkItemFromList sets errFlag when the code-table lookup returns -1, so a bad form
		// version ends the check here with -1, and none of the later field checks or saveTotPay
		// run.
		if (errFlag)
			return -1;

		// 필드 기장유무 판단 및 지역별 에러체크
		if ("D020".equals(fileId)) {
			// 청구번호
			checkItem(2, dField.DMD_NO, "청구번호", errBean);
		} else {
			// 청구번호
			checkItem(1, dField.DMD_NO, "청구번호", errBean);
		}
		// 요양기관기호
		checkItem(3, dField.YOYANG_KIHO, "요양기관기호", errBean);

		// 전산 코드 테이블 확인 및 에러체크
		// 수신기관
		checkItemFromList(dField.RECP_AMD, 0, "recpAdm", "수신기관", errBean);
		// 청구단위구분(빈칸 허용)
		if (!CEcom.isBlank(dField.DMD_UNIT_TP))
			CEcom.checkItemFromList(dField.DMD_UNIT_TP, 0, "dmdUnitTp", "청구단위구분", errBean);
		// 진료구분
		checkItem(87, dField.DIAG_TP, "진료구분", errBean);
		// 진료분야구분(빈칸 허용), fldTpChkFieldId 파일은 점검 제외
		if (!"0".equals(dField.DIAG_FLD_TP) && !CEcom.isBlank(dField.DIAG_FLD_TP)
				&& !CEcom.isContains(fldTpChkFieldId, fileId))
			CEcom.checkItemFromList(dField.DIAG_FLD_TP, 0, "diagFldTp", "진료분야구분", errBean);

		// 필드 기장유무 판단 및 지역별 에러체크
		// 진료형태
		checkItem(4, dField.DIAG_FOM, "진료형태", errBean);
		// 진료년월
		checkItem(5, dField.DIAG_YEAR_MONTH, "진료년월", errBean);
		// 건수
		checkItem(6, dField.CNT, "건수", errBean);
		// 일부부담율총액
		CEcom.checkBlankNumber(dField.RPE_TOT_AMT, CEcom.getMsgYpayTamt(dField.DMD_FOM_VER), errBean);
		// 본인일부부담금
		checkItem(8, dField.SPART_BR_AMT, "본인일부부담금", errBean);
		// 본인부담상한액초과금
		checkItem(8, dField.SBRD_MX_AMT_EC_AMT, "본인부담상한액초과금", errBean);
		// 청구액
		checkItem(10, dField.DMD_AMT, "청구액", errBean);
		// 지원금
		checkItem(786, dField.SPT_AMT, "지원금", errBean);
		// 장애인의료비
		checkItem(33, dField.HNDP_ME_AMT, "장애인의료비", errBean);
		// 건강보험(의료급여)100/100본인부담금총액
		checkItem(147, dField.HINSU_HNDRD_HNDRD_SPART_TAMT, "건강보험(의료급여)100/100본인부담금총액", errBean);
		// 보훈본인일부부담금
		CEcom.checkExceptBlankNumber(dField.PVA_SPART_BR_AMT, "보훈 본인일부부담금", errBean);
		// The four differential-fee fields are checked only for files other than H020 and H040 and
		// for forms other than H011; for example, file H024 with form H010 is checked. Each of
		// these checks flags only a non-blank, non-numeric value.
		if (!(fileId.equals("H020") || fileId.equals("H040") || dField.FOM_NO.equals("H011"))) {
			// 차등수가적용구분_진료(조제)일수
			checkItem(11, dField.DF_GRD_DIAG_DT_CNT, "차등수가 적용구분 진료(조제)일수", errBean);
			// 차등수가적용구분_의(약)사수
			checkItem(12, dField.DF_GRD_DR_CNT, "차등수가 적용구분 의(약)사수", errBean);
			// 차등수가적용구분_차등지수
			checkItem(13, dField.DF_GRD_IDX, "차등수가 적용구분 차등지수", errBean);
			// 차등수가적용구분_차등수가청구액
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

		// 1:요양급여, 2:의료급여, 그 외 0
		if (yPayOrMaidFlag == 1) { // 요양급여
			// For form H010 the insurer type must be in D_INSRCL_TP_ARR; a mismatch is written
			// with both values in the error text, but errFlag is left as it is.
			if (!CEcom.isContains(CExamCodeList.D_INSRCL_TP_ARR, dField.INSR_CL_TP)) {
				errBean.setErrCmmt("서식번호와 보험자종별구분 불일치");
				errBean.setErrTxt("서식번호(" + dField.FOM_NO + "), 보험자 종별구분(" + dField.INSR_CL_TP + ")");
				CEcom.insertDocErr(errBean, -1);
			}
		}
		// For form H011 the same byte is checked against D_MAIDCL_TP_ARR instead; when the flag is
		// 0, neither check runs.
		if (yPayOrMaidFlag == 2) { // 의료급여
			if (!CEcom.isContains(CExamCodeList.D_MAIDCL_TP_ARR, dField.INSR_CL_TP)) {
				errBean.setErrCmmt("서식번호와 의료급여 진료구분 불일치");
				errBean.setErrTxt("서식번호(" + dField.FOM_NO + "), 의료급여진료구분(" + dField.INSR_CL_TP + ")");
				CEcom.insertDocErr(errBean, -1);
			}
		}

		// 각각 다른 에러 체크
		// 년월(501)
		checkTwoItemsCompare(501, dField.DIAG_YEAR_MONTH, "", "진료년월이 현재일 이후 년월", errBean);
		// 진료형태 07~15
		CEcom.checkCode07_15Error(dField.DIAG_FOM, dField.DIAG_YEAR_MONTH, dField.YOYANG_KIHO, errBean);
		// 진료형태 01 ~ 22
		CEcom.checkCode01_22Error(dField.DIAG_TP, dField.DIAG_FOM, dField.YOYANG_KIHO, errBean);
		// 진료년월 & 청구일자(504)
		checkTwoItemsCompare(504, dField.DIAG_YEAR_MONTH, dField.DMD_DATE, "진료년월이 청구일자 이후 년월", errBean);

		// Reached even when checks after the early return have logged errors, and exam returns 0
		// in that case too.
		saveTotPay();
		return 0;
	}

	/** 매건 Record별 총합 금액 변수 저장 */
	public void saveTotPay() {
		// Each call overwrites the inherited totals with this record's values; it does not add to
		// them.
		totRpeTAmt = CEcom.parseLong(dField.RPE_TOT_AMT); // 일부부담율총액
		totSpartBrAmt = CEcom.parseLong(dField.SPART_BR_AMT); // 본인일부부담금
		totSbrdnMxamtEcAmt = CEcom.parseLong(dField.SBRD_MX_AMT_EC_AMT); // 본인부담상한초과금
		totDmdAmt = CEcom.parseLong(dField.DMD_AMT); // 청구액
		totSptAmt = CEcom.parseLong(dField.SPT_AMT); // 지원금
		totHndpMeAmt = CEcom.parseLong(dField.HNDP_ME_AMT); // 장애인의료비
		totDiagAmt = CEcom.parseLong(dField.DIAG_AMT_TOT_AMT); // 진료금총액
		totPvaDmdAmt = CEcom.parseLong(dField.PVA_DMD_AMT); // 보훈청구액
		totHinsuHndrdHndrdSpartTamt = CEcom.parseLong(dField.HINSU_HNDRD_HNDRD_SPART_TAMT); // 건강보험100/100본인부담금총액
		totPvaSpartBrAmt = CEcom.parseLong(dField.PVA_SPART_BR_AMT); // 보훈본인일부부담금
	}

	/**
	 * 기장유무 판단 및 에러 해당 체크.
	 * 
	 */
	public void checkItem(int itemKey, String itemStr, String errMsgCode, DocErrBean errBean) {
		// Each key is a rule for one field. Most rules report a blank value as an absence error
		// and a bad format as a plain error, and both set errFlag. Keys with no case do nothing.
		switch (itemKey) {
		case 1: // D020 파일 제외
			// Claim number rule for files other than D020: it must not be blank, its first six
			// characters must pass checkDateType, the seventh must not be 'D', and the trimmed
			// length must be exactly 10.
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			} else if (itemStr.length() < 6 || !CEcom.checkDateType(itemStr.substring(0, 6)) || CEcom.charAt(itemStr, 6) == 'D') {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			} else {
				// For example, "12345678  " trims to 8 characters, so a length error is written
				// that reports 8 digits.
				if (itemStr.trim().length() != 10) {
					errBean.setErrCmmt(errMsgCode + " 길이오류");
					errBean.setErrTxt("청구번호(" + itemStr.trim() + ", " + itemStr.trim().length()
							+ "자리), 청구번호는 10자리로 생성하여야 합니다.");
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;
		case 2: // D020 파일(청구번호)
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			} else if (itemStr.length() < 6 || !CEcom.checkDateType(itemStr.substring(0, 6)) || CEcom.charAt(itemStr, 6) != 'D') {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		case 3: // 요양기관기호
			// For form H011 the error label changes to the medical-aid facility number; the
			// trimmed value must have exactly 8 characters, the width of its field at offset 20.
			if (yPayOrMaidFlag == 2)
				errMsgCode = "의료급여기관기호";
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			} else if (itemStr.trim().length() != 8) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		case 4: // 진료형태
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		case 5: // 진료년월
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			} else if (!CEcom.checkDateType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		case 6: // 건수
			// Absence is tested with isBlankZero here, not isBlank as in most other cases, before
			// the numeric check.
			if (CEcom.isBlankZero(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		case 7: // 일부부담율총액
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		case 8: // 본인일부부담금, 본인부담상한액초과금
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		case 9: // 청구액
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		case 10: // 청구액
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		case 11: // 차등수가 적용구분_진료(조제)일수
			// Keys 11 to 14 make the field optional: a blank value passes, and only non-numeric
			// content is an error.
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;
		case 12: // 차등수가 적용구분_의(약)사수
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;
		case 13: // 차등수가 적용구분_차등지수
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;
		case 14: // 차등수가 적용구분_차등수가청구액
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;
		case 15: // 청구일자
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			} else if (!CEcom.checkDateType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		case 16: // 청구인성명
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		case 17: // 작성자성명
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		case 18: // 작성자 생년월일
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		case 33: // 장애인의료비
		case 147: // 의료급여 건강보험100/100 본인부담금총액
		case 786: // 지원금
			// Optional numeric fields whose errors are written without setting errFlag.
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 87: // 진료구분 (1.입원 2.외래 7.약국 8.VAN 9.의료기관간)
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			} else {
				boolean diagTyErr = false; // 진료구분 Error.
				// The controller's fileCodeId sets which diagnosis type is accepted; for example,
				// code 3 accepts only "7" and code 1 accepts "1" or "2". An unknown code only logs
				// and accepts any value.
				switch (ctl.fileCodeId) {
				case 1: // 금액요약현황표.
					if (!(itemStr.equals("1") || itemStr.equals("2")))
						diagTyErr = true;
					break;
				case 2: // 양방 외래 (요양급여) 진찰료 의과입원정액
					if (!itemStr.equals("8"))
						diagTyErr = true;
					break;
				case 3: // 양방처방전 (요양급여) 진찰료의과처방전발행
					if (!itemStr.equals("7"))
						diagTyErr = true;
					break;
				case 4: // 의료기관간 의뢰서.
					if (!itemStr.equals("9"))
						diagTyErr = true;
					break;
				case 5: // 의료급여 금액요약
					if (!itemStr.equals("1"))
						diagTyErr = true;
					break;
				case 6: // 의료급여 의료기관간의뢰.
					if (!itemStr.equals("5"))
						diagTyErr = true;
					break;
				default:
					LOGGER.debug("점검 서식 오류");
				}

				// All fileCodeId cases share this one error path, so each gives the same message
				// format.
				if (diagTyErr) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 전산코드 테이블 체크.<br>
	 * 전산코드 테이블의 코드 여부 판단.
	 * 
	 */
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode,
			DocErrBean errBean) {
		// Turns the CEcom result into errFlag, which the early return in exam depends on.
		if (CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean) == -1)
			errFlag = true;
	}

	/**
	 * 두개 변수를 이용한 복합 에러 체크.<br>
	 * 청구년월-청구일자를 이용한 년월 에러 체크.<br>
	 * 
	 */
	public void checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode,
			DocErrBean errBean) {
		switch (itemKey) {
		// 진료년월
		case 501:
			// Compares the care year-month with the year-month of tomorrow, not of today; itemStr
			// must have at least six characters for substring.
			if (CEcom.compareDate(itemStr.substring(0, 6), CEcom.getTomorrow().substring(0, 6)) == 1) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(501, itemStr)); // 501 에러의 내용
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		// Compares a full claim date with tomorrow's full date.
		case 502:
			// 내일 이후의 청구일자
			if (CEcom.compareDate(itemStr, CEcom.getTomorrow()) == 1) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구일자(" + itemStr + ")");
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		case 504:
			// 청구년월보다 큰 진료년월
			if (itemStr2.length() >= 6 && CEcom.compareDate(itemStr, itemStr2.substring(0, 6)) == 1) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("진료년월(" + itemStr + "), 청구년월(" + itemStr2.substring(0, 6) + ")");
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 서식번호에 따른 요양급여/의료급여 구분 및 코드 설정.
	 * 
	 */
	public void setFlag() {
		// The form number picks the flag: H010 gives 1, H011 gives 2, and any other form gives 0.
		if (dField.FOM_NO.equals("H010")) { // 요양급여기관에 보내는 금액요약현황표
			yPayOrMaidFlag = 1;
		} else if (dField.FOM_NO.equals("H011")) { // 의료급여기관에 보내는 금액요약현황표
			yPayOrMaidFlag = 2;
		} else {
			yPayOrMaidFlag = 0;
		}

		// iMaidType is derived from nYoyangKihoType, so the facility-type line must stay before
		// it.
		insurerCd = CEcom.getInsurerTypeOrMaclType(dField.INSR_CL_TP);
		nYoyangKihoType = CEcom.getYkihoType(dField.YOYANG_KIHO);
		iMaidType = CEcom.getMaidType(nYoyangKihoType);
	}

}
