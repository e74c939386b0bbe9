/*
 * Turns one fixed-width demand record from raw bytes into the string fields of a Dmd069Field, then
 * validates those fields and records every failure in the shared DocErrBean through
 * CEcom.insertDocErr. init must run before exam, because it stores fileId and errBean and fills
 * dField, and exam reads all three. exam first derives the form-type flags in setFlag and checks
 * the two version codes, returning -1 if errFlag is set at that point. It then runs the numbered
 * per-field rules in checkItem, the code-list lookups and the date comparisons, and finally copies
 * the amount fields into the inherited tot* totals through saveTotPay.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.model.dto.exam.CExamDmdComField;
import hira.ddmd.jmc.client.model.dto.exam.Dmd069Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import org.apache.log4j.Logger;

/**
 * <pre>
 * hira.ddmd.jmc.client.presentation.controller.exam.CExamDemand069.java
 * 청구서 관련레코드 점검클래스
 * </pre>
 */
public class CExamDemand069 extends CExamDmdComField {

	private static final Logger	LOGGER	= Logger.getLogger(CExamDemand069.class);

	/**
	 * Created once in the constructor and refilled by each setRowData call, so one checker
	 * instance holds only the latest record; REF_COL is assigned only when the record is longer
	 * than lastPos, otherwise it keeps its earlier value.
	 */
	public Dmd069Field		dField;			// 청구서

	/**
	 * 객체생성자
	 */
	public CExamDemand069() {
		// File ids for which exam skips the DIAG_FLD_TP code-list lookup, alongside the skips for
		// a "0" or blank value.
		fldTpChkFieldId = new String[] { "H024", "H020", "K020", "H040" };
		ctl = CExamController.getExamController();// 제어객체
		dField = new Dmd069Field(); // 해당 레코드별 클래스
		codeList = CExamCodeList.getCodeList(); // 코드리스트 객체
		codeList.setCodeMap(69); // 코드를 읽어놓은 hashtable에서 코드를 자기코드 번호에 따라 set함
	}

	/**
	 * 각 레코드 class 초기화
	 * 
	 * @param data
	 *            클라이언트에서 읽어놓은 데이터의 포인터
	 * @param fileId
	 *            각파일명
	 * @param errBean
	 *            레코드단위 오류문서조회를 위한 정보관련 instance
	 * @return int 오류 구분값 : 0 정상, 0 아닌값 오류
	 */
	public int init(byte[] data, String fileId, DocErrBean errBean) {

		// fileId and errBean must be stored before setRowData runs, since setRowData writes the
		// demand number into errBean and exam later branches on fileId.
		this.fileId = fileId;
		this.errBean = errBean;

		errChk = setRowData(data);

		// Passes through setRowData's length-check result unchanged, so 0 means the record length
		// was accepted.
		return errChk;
	}// init

	/**
	 * 해당 레코드를 읽은 데이타를 해당클래스에 set한다.
	 * 
	 * @param data
	 *            클라이언트에서 읽어놓은 데이터의 포인터
	 * @return int 오류 구분값 : 0 정상, 0 아닌값 오류
	 */
	public int setRowData(byte[] data) {

		// The offsets are contiguous, with each field starting where the previous one ends: DMD_NO
		// covers 6..15 and FOM_NO starts at 16. The last fixed field, SUB_DMD_GRP, covers
		// 269..273, so the fixed part is 274 bytes. Every slice is taken before the record length
		// is checked below.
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
		dField.DF_GRD_DIAG_DT_CNT = CEcom.arrCp(data, 143, 6);
		dField.DF_GRD_DR_CNT = CEcom.arrCp(data, 149, 4);
		dField.DF_GRD_IDX = CEcom.arrCp(data, 153, 8);
		dField.DF_GRD_DMD_AMT = CEcom.arrCp(data, 161, 12);
		dField.DMD_DATE = CEcom.arrCp(data, 173, 8);
		dField.DMD_PRSN_NM = CEcom.arrCp(data, 181, 20);
		dField.WRT_PRSN = CEcom.arrCp(data, 201, 20);
		dField.WRT_PRSN_YYMMDD = CEcom.arrCp(data, 221, 13);
		dField.EXM_ADMT_NO = CEcom.arrCp(data, 234, 35);
		dField.SUB_DMD_GRP = CEcom.arrCp(data, 269, 5);

		// Any bytes past dField.lastPos are kept whole as REF_COL; for example, with lastPos 274
		// and a 280-byte record, REF_COL gets the last 6 bytes.
		if (data.length > dField.lastPos) {
			dField.REF_COL = CEcom.arrCp(data, dField.lastPos, data.length
					- dField.lastPos);
		}
		// The demand number is pushed into both the error bean and the controller's status bean
		// before ctl.setExamForm is called and before the length check, so any error recorded from
		// here on carries this record's DMD_NO.
		errBean.setDmdNo(dField.DMD_NO);
		ctl.statusBean.setDmdNo(dField.DMD_NO);
		ctl.setExamForm();

		// 레코드길이 이상 점검
		errChk = CEcom.checkRecodeLenErr(data, dField.minSize, dField.maxSize,
				errBean);
		// errChk holds the result of checking the record against dField.minSize and maxSize.
		// dField is already filled even when this reports an error, so the caller must act on the
		// returned value.
		return errChk;
	}
	
	/**
	 * 해당 레코드 점검 메인 함수
	 * 
	 * @param 없음
	 * @return int 오류 구분값 : 0 정상, 0 아닌값 오류
	 */
	public int exam() {
		LOGGER.trace(row + "\ubc88\uc9f8 \uc904 \uccad\uad6c\uc11c \uc810\uac80");
		// Must run before any check, because yPayOrMaidFlag, set here from FOM_NO, changes the
		// label in checkItem case 3 and decides which insurer-type list is enforced further down.
		setFlag();
		// dmdFormVer( 청구서서식버전):
		checkItemFromList(dField.DMD_FOM_VER, 0, "dmdFormVer",
				"\uccad\uad6c\uc11c\uc11c\uc2dd\ubc84\uc804", errBean);

		// specFomVer( 명세서서식버전)
		checkItemFromList(dField.SPEC_FOM_VER, 0, "specFormVer",
				"\uba85\uc138\uc11c \uc11c\uc2dd\ubc84\uc804", errBean);

		// Nothing in exam clears errFlag first, so a true value held on entry ends the check here
		// just as a failed version code does; -1 is the only non-zero result exam returns.
		if (errFlag) {
			return -1;
		}

		// dmdNo( 청구번호)
		// D020는 7번째 자리가 'D'인 청구번호로 점검
		if ("D020".equals(fileId)) {
			// Case 2 requires the seventh character (index 6) to be 'D', while case 1 requires it
			// not to be 'D'. A value such as "202401D123" therefore passes only under D020.
			checkItem(2, dField.DMD_NO, "\uccad\uad6c\ubc88\ud638", errBean);
		} else {
			checkItem(1, dField.DMD_NO, "\uccad\uad6c\ubc88\ud638", errBean);
		}

		// yoyangKiho:요양기관기호
		checkItem(3, dField.YOYANG_KIHO, "\uc694\uc591\uae30\uad00\uae30\ud638", errBean);

		// recpAdm: 수신기관
		checkItemFromList(dField.RECP_AMD, 0, "recpAdm", "\uc218\uc2e0\uae30\uad00", errBean);

		// dmdUnitTp: 청구단위구분
		if (!CEcom.isBlank(dField.DMD_UNIT_TP)) {
			// This calls CEcom.checkItemFromList directly instead of the local wrapper, so a bad
			// code is recorded but errFlag is not set; a blank unit type is not checked at all.
			CEcom.checkItemFromList(dField.DMD_UNIT_TP, 0, "dmdUnitTp",
					"\uccad\uad6c\ub2e8\uc704\uad6c\ubd84", errBean);
		}

		// diagTp:진료구분
		checkItem(87, dField.DIAG_TP, "\uc9c4\ub8cc\uad6c\ubd84", errBean);

		// diagFldTp:진료분야구분
		if (!"0".equals(dField.DIAG_FLD_TP) && !CEcom.isBlank(dField.DIAG_FLD_TP) && !CEcom.isContains(fldTpChkFieldId, fileId)){
			// Runs only when the value is neither "0" nor blank and fileId is not in
			// fldTpChkFieldId. Like the unit-type check, it records errors without touching
			// errFlag.
			CEcom.checkItemFromList(dField.DIAG_FLD_TP, 0, "diagFldTp",
					"\uc9c4\ub8cc\ubd84\uc57c\uad6c\ubd84", errBean);
		}
		
		// diagFom: 진료형태
		checkItem(4, dField.DIAG_FOM, "\uc9c4\ub8cc\ud615\ud0dc", errBean);

		// diagYearMonth: 진료년월
		checkItem(5, dField.DIAG_YEAR_MONTH, "\uc9c4\ub8cc\ub144\uc6d4", errBean);

		// cnt:건수
		checkItem(6, dField.CNT, "\uac74\uc218", errBean);

		// rpeTotAmt:요양급여비용총액
		checkItem(7, dField.RPE_TOT_AMT, "\uc694\uc591\uae09\uc5ec\ube44\uc6a9\ucd1d\uc561", errBean);

		// spartBrAmt:본인일부부담금
		checkItem(8, dField.SPART_BR_AMT, "\ubcf8\uc778\uc77c\ubd80\ubd80\ub2f4\uae08", errBean);

		// sbrdMxAmtEcAmt:본인부담상한액초과금
		checkItem(8, dField.SBRD_MX_AMT_EC_AMT, "\ubcf8\uc778\ubd80\ub2f4\uc0c1\ud55c\uc561\ucd08\uacfc\uae08", errBean);

		// dmdAmt:청구액
		checkItem(10, dField.DMD_AMT, "\uccad\uad6c\uc561", errBean);

		// sptAmt:지원금
		checkItem(786, dField.SPT_AMT, "\uc9c0\uc6d0\uae08", errBean);

		// hndpMeAmt:장애인의료비
		checkItem(33, dField.HNDP_ME_AMT, "\uc7a5\uc560\uc778\uc758\ub8cc\ube44", errBean);

		// The four differential-fee fields are checked only when fileId is neither H020 nor H040
		// and FOM_NO is not H011; otherwise they are not validated at all.
		if (!fileId.equals("H020") && !fileId.equals("H040") && !dField.FOM_NO.equals("H011")) {
			// dfGrdDiagDtCnt(진료일수)
			checkItem(11, dField.DF_GRD_DIAG_DT_CNT,
					"\ucc28\ub4f1\uc218\uac00 \uc801\uc6a9\uad6c\ubd84 \uc9c4\ub8cc(\uc870\uc81c)\uc77c\uc218", errBean);

			// dfGrdDrCnt(의(약)사수)
			checkItem(12, dField.DF_GRD_DR_CNT,
					"\ucc28\ub4f1\uc218\uac00 \uc801\uc6a9\uad6c\ubd84 \uc758(\uc57d)\uc0ac\uc218", errBean);

			// dfGrdIdx(지수)
			checkItem(13, dField.DF_GRD_IDX,
					"\ucc28\ub4f1\uc218\uac00 \uc801\uc6a9\uad6c\ubd84 \ucc28\ub4f1\uc9c0\uc218", errBean);

			// dfGrdDmdAmt:차등수가청구액
			checkItem(14, dField.DF_GRD_DMD_AMT,
					"\ucc28\ub4f1\uc218\uac00 \uc801\uc6a9\uad6c\ubd84 \ucc28\ub4f1\uc218\uac00\uccad\uad6c\uc561", errBean);
		}

		// dmdDate:청구일자
		checkItem(15, dField.DMD_DATE, "\uccad\uad6c\uc77c\uc790", errBean);

		// dmdPrsnNm:청구인성명
		checkItem(16, dField.DMD_PRSN_NM, "\uccad\uad6c\uc778\uc131\uba85",
				errBean);

		// wrtPrsn:작성자성명
		checkItem(17, dField.WRT_PRSN, "\uc791\uc131\uc790\uc131\uba85",
				errBean);

		// wrtPrsnYymmdd:작성자생년월일
		checkItem(18, dField.WRT_PRSN_YYMMDD,
				"\uc791\uc131\uc790\uc0dd\ub144\uc6d4\uc77c", errBean);

		// 서식번호와 보험자 구분 일치여부
		if (yPayOrMaidFlag == 1
				&& !CEcom.isContains(CExamCodeList.D_INSRCL_TP_ARR,
						dField.INSR_CL_TP)) {
			// Applies only when setFlag saw FOM_NO "H010" (flag 1): INSR_CL_TP must appear in
			// D_INSRCL_TP_ARR. This mismatch is recorded without setting errFlag.
			errBean.setErrCmmt("\uc11c\uc2dd\ubc88\ud638\uc640 \ubcf4\ud5d8\uc790\uc885\ubcc4\uad6c\ubd84 \ubd88\uc77c\uce58");
			errBean.setErrTxt("\uc11c\uc2dd\ubc88\ud638(" + dField.FOM_NO
					+ "), \ubcf4\ud5d8\uc790 \uc885\ubcc4\uad6c\ubd84(" + dField.INSR_CL_TP + ")");
			CEcom.insertDocErr(errBean, -1);
		}// if

		// Applies only when FOM_NO was "H011" (flag 2), and checks against D_MAIDCL_TP_ARR
		// instead; any other form number (flag 0) skips both list checks.
		if (yPayOrMaidFlag == 2
				&& !CEcom.isContains(CExamCodeList.D_MAIDCL_TP_ARR,
						dField.INSR_CL_TP)) {
			errBean.setErrCmmt("\uc11c\uc2dd\ubc88\ud638\uc640 \uc758\ub8cc\uae09\uc5ec \uc9c4\ub8cc\uad6c\ubd84 \ubd88\uc77c\uce58");
			errBean.setErrTxt("\uc11c\uc2dd\ubc88\ud638(" + dField.FOM_NO
					+ "), \uc758\ub8cc\uae09\uc5ec\uc9c4\ub8cc\uad6c\ubd84(" + dField.INSR_CL_TP + ")");
			CEcom.insertDocErr(errBean, -1);
		}// if

		// 진료년월 > 당월
		checkTwoItemsCompare(501, dField.DIAG_YEAR_MONTH, "",
				"\uc9c4\ub8cc\ub144\uc6d4\uc774 \ud604\uc7ac\uc77c \uc774\ud6c4 \ub144\uc6d4", errBean);

		// 진료분야구분, 진료년월, 청구서서식버전 점검
		CEcom.checkCode01_18Error(dField.DIAG_FLD_TP, dField.DIAG_YEAR_MONTH,
				dField.DMD_FOM_VER, errBean);

		// 진료형태, 진료년월, 요양기관기호 점검
		CEcom.checkCode07_15Error(dField.DIAG_FOM, dField.DIAG_YEAR_MONTH,
				dField.YOYANG_KIHO, errBean);

		// 진료구분, 진료형태, 요양기관기호 점검
		CEcom.checkCode01_22Error(dField.DIAG_TP, dField.DIAG_FOM,
				dField.YOYANG_KIHO, errBean);

		// 진료년월 > 청구월
		checkTwoItemsCompare(504, dField.DIAG_YEAR_MONTH, dField.DMD_DATE,
				"\uc9c4\ub8cc\ub144\uc6d4\uc774 \uccad\uad6c\uc77c\uc790 \uc774\ud6c4 \ub144\uc6d4", errBean);

		// Reached whenever the version gate passed. Errors recorded after that gate do not change
		// the 0 result, so callers learn of them only through the DocErrBean records and errFlag.
		saveTotPay();
		return 0;
	}// exam

	/**
	 * 명세서 총액 데이타 저장 합산 점검용
	 * 
	 * @param 없음
	 * @return 없음
	 */
	public void saveTotPay() {
		// Each assignment overwrites the inherited total instead of adding to it, so the totals
		// always reflect the most recently examined demand record.
		totRpeTAmt = CEcom.parseLong(dField.RPE_TOT_AMT);
		totSpartBrAmt = CEcom.parseLong(dField.SPART_BR_AMT);
		totSbrdnMxamtEcAmt = CEcom.parseLong(dField.SBRD_MX_AMT_EC_AMT);
		totDmdAmt = CEcom.parseLong(dField.DMD_AMT);
		totSptAmt = CEcom.parseLong(dField.SPT_AMT);
		totHndpMeAmt = CEcom.parseLong(dField.HNDP_ME_AMT);
		totDiagAmt = CEcom.parseLong(dField.DIAG_AMT_TOT_AMT);
		totPvaDmdAmt = CEcom.parseLong(dField.PVA_DMD_AMT);
	}// saveTotPay

	/**
	 * 해당 아이템에 대한 점검실행
	 * 
	 * @param itemKey
	 *            점검할 아이템번호
	 * @param itemStr
	 *            점검할 아이템
	 * @param errMsgCode
	 *            오류문구
	 * @param errBean
	 *            오류정보
	 * @return 없음
	 */
	public void checkItem(int itemKey, String itemStr, String errMsgCode,
			DocErrBean errBean) {

		// Item keys with no matching case fall through the switch and do nothing. Every branch
		// reports through the same errBean: it sets a message and a text, then calls insertDocErr.
		switch (itemKey) {

		// dmdNo( 청구번호):
		case 1:
			// The checks run in order and the first failure wins: blank, then the date prefix and
			// 'D' rule, then the trimmed length. For example, "20240112" passes the first two
			// stages when its prefix is accepted, because index 6 is '1', and then fails the
			// 10-character rule.
			if (CEcom.isBlank(itemStr)) { // 빈값 체크
				errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			} else if (itemStr.length() < 6 || !(CEcom.checkDateType(itemStr.substring(0, 6)) && CEcom
					.charAt(itemStr, 6) != 'D')) { // checkDateType(청구년월),
													// dmdNo(청구번호)
				errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			} else if (itemStr.trim().length() != 10) { // 자릿수
				errBean.setErrCmmt(errMsgCode + " \uae38\uc774\uc624\ub958");
				errBean.setErrTxt("\uccad\uad6c\ubc88\ud638(" + itemStr.trim() + ", "
						+ itemStr.trim().length() + "\uc790\ub9ac), "
						+ "\uccad\uad6c\ubc88\ud638\ub294 10\uc790\ub9ac\ub85c \uc0dd\uc131\ud558\uc5ec\uc57c \ud569\ub2c8\ub2e4.");
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			
			break;
		// dmdNo( 청구번호):
		case 2:
			// Unlike case 1, there is no length-10 check here, and the blank branch does not set
			// an error text.
			if (CEcom.isBlank(itemStr)) { // 빈값 체크
				errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			} else if (itemStr.length() < 6 || !(CEcom.checkDateType(itemStr.substring(0, 6)) && CEcom
					.charAt(itemStr, 6) == 'D')) { // checkDateType(청구년월),
													// dmdNo(청구번호)
				errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}

			break;

		// yoyangKiho:요양기관기호
		case 3:
			// For a flag-2 form (FOM_NO "H011"), the label is replaced before any message is
			// built. The code must be exactly 8 characters after trimming.
			if (yPayOrMaidFlag == 2)
				errMsgCode = "\uc758\ub8cc\uae09\uc5ec\uae30\uad00\uae30\ud638";
			if (CEcom.isBlank(itemStr)) { // 빈값 체크
				errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;

			} else if (itemStr.trim().length() != 8) {
				errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}

			break;

		// diagFom: 진료형태
		case 4:

			if (CEcom.isBlank(itemStr)) { // 빈값 체크
				errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}

			break;

		// diagYearMonth: 진료년월
		case 5:

			if (CEcom.isBlank(itemStr)) { // 빈값 체크
				errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;

			} else if (!CEcom.checkDateType(itemStr)) { // 날짜 형식 여부
				errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}

			break;

		case 6: // 건수

			// Uses isBlankZero, as does case 10, where the other amount cases use isBlank; the
			// numeric check runs only after that test passes.
			if (CEcom.isBlankZero(itemStr)) { // 빈값 체크
				errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;

			} else if (!CEcom.checkNumberType(itemStr)) { // 숫자 여부
				errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}

			break;

		case 7: // 요양급여비용총액

			if (CEcom.isBlank(itemStr)) { // 빈값 체크
				errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;

			} else if (!CEcom.checkNumberType(itemStr)) { // 숫자 여부
				errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}

			break;

		case 8: // 부담금

			if (CEcom.isBlank(itemStr)) { // 빈값 체크
				errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;

			} else if (!CEcom.checkNumberType(itemStr)) { // 숫자 여부
				errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}

			break;

		case 9:

			if (CEcom.isBlank(itemStr)) { // 빈값 체크
				errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;

			} else if (!CEcom.checkNumberType(itemStr)) { // 숫자 여부
				errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}

			break;

		case 10: // 청구금액

			if (CEcom.isBlankZero(itemStr)) { // 빈값 체크
				errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;

			} else if (!CEcom.checkNumberType(itemStr)) { // 숫자 여부
				errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}

			break;

		// dfGrdDiagDtCnt(진료일수)
		case 11:
			// Cases 11 to 14 treat the field as optional: a blank value passes, and a non-blank
			// one must satisfy checkNumberType.
			if (!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)) { // null이
																				// 아니면
																				// 숫자
																				// 여부만
																				// check
				errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}

			break;

		// dfGrdDrCnt(의(약)사수)
		case 12:
			if (!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)) { // null이
																				// 아니면
																				// 숫자
																				// 여부만
																				// check
				errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}

			break;

		// dfGrdIdx(지수)
		case 13:
			if (!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)) { // null이
																				// 아니면
																				// 숫자
																				// 여부만
																				// check
				errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}

			break;

		// dfGrdDmdAmt:차등수가청구액
		case 14:
			if (!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)) { // null이
																				// 아니면
																				// 숫자
																				// 여부만
																				// check
				errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}

			break;

		// dmdDate:청구일자
		case 15:

			if (CEcom.isBlank(itemStr)) { // 빈값 체크
				errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;

			} else if (!CEcom.checkDateType(itemStr)) { // 날짜 형식 여부
				errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}

			break;

		// dmdPrsnNm:청구인성명
		case 16:

			if (CEcom.isBlank(itemStr)) { // 빈값 체크
				errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;

			}

			break;

		// wrtPrsn:작성자성명
		case 17:

			if (CEcom.isBlank(itemStr)) { // 빈값 체크
				errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;

			}

			break;

		// wrtPrsnYymmdd:작성자생년월일
		case 18:

			if (CEcom.isBlank(itemStr)) { // 빈값 체크
				errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;

			} else if (!CEcom.checkNumberType(itemStr)) { // 숫자 여부
				errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}

			break;

		// 장애인의료비, 지원금
		case 33:
		// Both keys share one rule: a blank value passes and a non-blank one must be numeric.
		// Unlike the other cases, a failure here leaves errFlag unchanged.
		case 786:
			// null이 아니면 숫자 여부만 check
			if (!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);

			}
			break;

		// 진료구분
		case 87:

			// Collects the outcome of the per-file-code rule so that a single error is recorded
			// after the inner switch.
			boolean diagTyErr = false;

			if (CEcom.isBlank(itemStr)) { // 빈값 체크
				errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
				// This break leaves case 87 entirely, so a blank value is reported only once and
				// the file-code rule is skipped.
				break;
			}

			// 파일 구분별 허용 진료구분
			switch (ctl.fileCodeId) {
			// The allowed value depends on ctl.fileCodeId: 1 accepts "1" or "2", 2 accepts "8", 3
			// accepts "7", 4 accepts "9", 5 accepts "1", and 6 accepts "5". For example,
			// fileCodeId 2 with "1" sets diagTyErr.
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
			// An unrecognised fileCodeId only logs at debug level; diagTyErr stays false, so any
			// non-blank value passes.
			default:
				LOGGER.debug("\uc810\uac80 \uc11c\uc2dd \uc624\ub958");
			}// switch

			if (diagTyErr) {
				errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		}// switch
	}// checkItem

	/**
	 * 해당 아이템에 대한 코드 점검실행(항목 내용이 리스트안에 없을시에 오류표시한다.)
	 * 
	 * @param itemStr
	 *            점검할 아이템
	 * @param mapSeparator
	 *            점검해야할 필드
	 * @param subSeparator
	 *            코드 구분 키
	 * @param errMsgCode
	 *            오류문구
	 * @param errBean
	 *            오류정보
	 * @return 없음
	 */
	public void checkItemFromList(String itemStr, int mapSeparator,
			String subSeparator, String errMsgCode, DocErrBean errBean) {
		// Only a -1 return from CEcom sets errFlag; any other return value is ignored, and errFlag
		// is never cleared here.
		if (CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator,
				errMsgCode, errBean) == -1) {
			errFlag = true;
		}
	}

	/**
	 * 두개의 아이템에 대한 점검실행
	 * 
	 * @param itemKey
	 *            점검할 아이템키
	 * @param itemStr
	 *            점검할 아이템
	 * @param itemStr2
	 *            점검할 아이템2
	 * @param errMsgCode
	 *            오류문구
	 * @param errBean
	 *            오류정보
	 * @return 없음
	 */
	public void checkTwoItemsCompare(int itemKey, String itemStr,
			String itemStr2, String errMsgCode, DocErrBean errBean) {

		// Keys other than 501, 502 and 504 do nothing. A compareDate result of 1 is what raises
		// each error.
		switch (itemKey) {

		// 진료년월 > 당월
		case 501:
			// itemStr is DIAG_YEAR_MONTH
			if (CEcom.compareDate(itemStr.substring(0, 6), CEcom.getTomorrow()
					.substring(0, 6)) == 1) {
				// Case 501 compares the first six characters of DIAG_YEAR_MONTH with the first six
				// characters of CEcom.getTomorrow(). For example, if getTomorrow yields
				// "20240601", then "202407" compared with "202406" returns 1 and raises the error.
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(501, itemStr));
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;

		// 청구일자 > 당일
		case 502:
			// itemStr is DMD_DATE
			if (CEcom.compareDate(itemStr, CEcom.getTomorrow()) == 1) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("\uccad\uad6c\uc77c\uc790(" + itemStr + ")");
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;

		// 진료년월 > 청구월
		case 504:
			// itemStr is DIAG_YEAR_MONTH
			// itemStr2 is DMD_DATE
			if (itemStr2.length() >= 6 && CEcom.compareDate(itemStr, itemStr2.substring(0, 6)) == 1) {
				// Case 504 compares the whole DIAG_YEAR_MONTH with the first six characters of
				// DMD_DATE; a demand date shorter than 6 characters skips the check. For example,
				// "202405" against "20240430" compares with "202404".
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("\uc9c4\ub8cc\ub144\uc6d4(" + itemStr + "), " + "\uccad\uad6c\uc77c\uc790("
						+ itemStr2 + ")");
				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		}
	}// checkTwoItemsCompare

	/**
	 * 플래그 설정
	 * 
	 * @param 없음
	 * @return 없음
	 */
	public void setFlag() {
		// yPayOrMaidFlag is 1 for FOM_NO "H010", 2 for "H011" and 0 for anything else.
		// nYoyangKihoType must be computed before iMaidType, which is derived from it.
		if (dField.FOM_NO.equals("H010"))
			yPayOrMaidFlag = 1;
		else if (dField.FOM_NO.equals("H011"))
			yPayOrMaidFlag = 2;
		else
			yPayOrMaidFlag = 0;

		insurerCd = CEcom.getInsurerTypeOrMaclType(dField.INSR_CL_TP);
		nYoyangKihoType = CEcom.getYkihoType(dField.YOYANG_KIHO);
		iMaidType = CEcom.getMaidType(nYoyangKihoType);
	}// setFlag

}// class
