/*
 * Splits one fixed-layout claim record, given as bytes, into the fields of a Dmd080Field by fixed
 * byte offsets, then checks each field and records every problem in the DocErrBean through
 * CEcom.insertDocErr. init (or setRowData) must run before exam, because exam reads dField and the
 * errBean and fileId that init stores. exam first calls setFlag, whose yPayOrMaidFlag steers
 * several later checks. It then runs the checkItem, checkItemFromList and checkTwoItemsCompare
 * checks, which set the inherited errFlag on most failures, and ends with saveTotPay, which copies
 * the amount fields into inherited totals.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.model.dto.exam.CExamDmdComField;
import hira.ddmd.jmc.client.model.dto.exam.Dmd080Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import org.apache.log4j.Logger;

/**
 * 청구서 레코드를 필드별로 읽어 점검하는 클래스
 */
public class CExamDemand080 extends CExamDmdComField {
	private final static Logger LOGGER = Logger.getLogger(CExamDemand080.class);
	/**
	 * Holds the fields of the record most recently passed to setRowData; the same instance is
	 * reused and overwritten for each record.
	 */
	public Dmd080Field dField;


	/**
	 * Prepares the shared collaborators and selects code map 80 on the code list before any
	 * list-based check in exam looks up codes.
	 */
	public CExamDemand080() {
		// File ids for which exam skips the 진료분야구분 list check.
		fldTpChkFieldId = new String[] { "H024", "H020", "K020", "H040" };
		ctl = CExamController.getExamController();
		dField = new Dmd080Field();
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(80);
	}


	/**
	 * @param data 레코드데이터
	 * @param fileId 현재 청구서타입(파일명)
	 * @param errBean 에러정보빈즈
	 * @return 레코드 길이 점검 결과
	 */
	public int init(byte[] data, String fileId, DocErrBean errBean) {
		// fileId and errBean must be stored before setRowData, which writes the claim number into
		// errBean.
		this.fileId = fileId;
		this.errBean = errBean;
		errChk = setRowData(data);
		return errChk;
	}


	/**
	 * 파일에서 읽은 레코드를 필드별로 저장하고 그 레코드의 길이를 점검하기
	 * @param data 레코드데이터
	 * @return 레코드 길이 점검 결과
	 */
	public int setRowData(byte[] data) {
		
		// Each field takes the bytes that follow the previous one, e.g. DMD_NO is bytes 6 to 15
		// (offset 3+3, width 10), and the last fixed field ends at byte 274 (269+5); widening any
		// field means shifting every later offset.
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
		// Bytes beyond dField.lastPos go to REF_COL; when the record is no longer than lastPos,
		// REF_COL is not assigned on this call.
		if (data.length > dField.lastPos) {
			dField.REF_COL = CEcom.arrCp(data, dField.lastPos, data.length - dField.lastPos);	
		}
		// The claim number goes to both the error bean and the controller's status bean, so errors
		// recorded afterward carry it.
		errBean.setDmdNo(dField.DMD_NO);
		ctl.statusBean.setDmdNo(dField.DMD_NO);
		
		ctl.setExamForm();
		// Fields are split before the length is checked, so a record of the wrong length is still
		// parsed; the caller decides what to do with the returned result.
		errChk = CEcom.checkRecodeLenErr(data, dField.minSize, dField.maxSize, errBean);	// 레코드 길이 점검

		return errChk;
	}


	/**
	 * 청구서를 점검하기
	 * @return 서식버전 오류면 -1, 그 외 0
	 */
	public int exam() {
		LOGGER.trace(row + "번째 줄 청구서 점검");
		// Must run before the checks, because checkItem case 3 and the form/insurer mismatch
		// checks read yPayOrMaidFlag.
		setFlag();

		//공통점검 - 서식버전 점검
		checkItemFromList(dField.DMD_FOM_VER, 0, "dmdFormVer", "청구서서식버전", errBean);
		checkItemFromList(dField.SPEC_FOM_VER, 0, "specFormVer", "명세서 서식버전", errBean);
		// If either version lookup set errFlag, the remaining checks and saveTotPay are skipped
		// and -1 is returned.
		if (errFlag) return -1;

		//공통점검 - 청구번호, 요양기관기호, 수신기관, 청구단위구분
		if ("D020".equals(fileId)) {
			checkItem(2, dField.DMD_NO, "청구번호", errBean);
		} else {
			checkItem(1, dField.DMD_NO, "청구번호", errBean);
		}
		checkItem(3, dField.YOYANG_KIHO, "요양기관기호", errBean);
		checkItemFromList(dField.RECP_AMD, 0, "recpAdm", "수신기관", errBean);
		// A blank 청구단위구분 is accepted; the check calls CEcom directly rather than the local
		// wrapper, so a failure here does not set errFlag.
		if (!CEcom.isBlank(dField.DMD_UNIT_TP)) CEcom.checkItemFromList(dField.DMD_UNIT_TP, 0, "dmdUnitTp", "청구단위구분", errBean);

		checkItem(87, dField.DIAG_TP, "진료구분", errBean);
		if (   !"0".equals(dField.DIAG_FLD_TP) && !CEcom.isBlank(dField.DIAG_FLD_TP) 
			&& !CEcom.isContains(fldTpChkFieldId, fileId)) {
			CEcom.checkItemFromList(dField.DIAG_FLD_TP, 0, "diagFldTp", "진료분야구분", errBean);
		}//'0'이거나 공백인 경우와 지정된 파일은 진료분야구분을 점검하지 않음
	
		// The amount keys below all pass through checkItem; 장애인의료비 (33) and 지원금 (786) are optional
		// and never set errFlag.
		checkItem(4, dField.DIAG_FOM, "진료형태", errBean);
		checkItem(5, dField.DIAG_YEAR_MONTH, "진료년월", errBean);
		checkItem(6, dField.CNT, "건수", errBean);
		checkItem(7, dField.RPE_TOT_AMT, "요양급여비용총액", errBean);
		checkItem(8, dField.SPART_BR_AMT, "본인일부부담금", errBean);
		// Uses key 8, which applies the same blank and number checks as 본인일부부담금.
		checkItem(8, dField.SBRD_MX_AMT_EC_AMT, "본인부담상한액초과금", errBean);
		checkItem(10, dField.DMD_AMT, "청구액", errBean);
		checkItem(786, dField.SPT_AMT, "지원금", errBean);
		checkItem(33, dField.HNDP_ME_AMT, "장애인의료비", errBean);
		//H020, H040 파일과 H011 서식은 차등수가 항목을 점검하지 않음.
		if (   !fileId.equals("H020") && !fileId.equals("H040") && !dField.FOM_NO.equals("H011")) {
			checkItem(11, dField.DF_GRD_DIAG_DT_CNT, "차등수가 적용구분 진료(조제)일수", errBean);
			checkItem(12, dField.DF_GRD_DR_CNT, "차등수가 적용구분 의(약)사수", errBean);
			checkItem(13, dField.DF_GRD_IDX, "차등수가 적용구분 차등지수", errBean);
			checkItem(14, dField.DF_GRD_DMD_AMT, "차등수가 적용구분 차등수가청구액", errBean);
		}
		checkItem(15, dField.DMD_DATE, "청구일자", errBean);
		checkItem(16, dField.DMD_PRSN_NM, "청구인성명", errBean);
		checkItem(17, dField.WRT_PRSN, "작성자성명", errBean);
		checkItem(18, dField.WRT_PRSN_YYMMDD, "작성자생년월일", errBean);

		// Form H010 requires an insurer type from D_INSRCL_TP_ARR, and H011 one from
		// D_MAIDCL_TP_ARR; these mismatches are recorded but do not set errFlag.
		if (yPayOrMaidFlag == 1 && !CEcom.isContains(CExamCodeList.D_INSRCL_TP_ARR, dField.INSR_CL_TP)) {
			errBean.setErrCmmt("서식번호와 보험자종별구분 불일치");
			errBean.setErrTxt("서식번호("+dField.FOM_NO + "), 보험자 종별구분("+dField.INSR_CL_TP+")");
			CEcom.insertDocErr(errBean, -1);
		}
		if (yPayOrMaidFlag == 2 && !CEcom.isContains(CExamCodeList.D_MAIDCL_TP_ARR, dField.INSR_CL_TP)) {
			errBean.setErrCmmt("서식번호와 의료급여 진료구분 불일치");
			errBean.setErrTxt("서식번호("+dField.FOM_NO + "), 의료급여진료구분("+dField.INSR_CL_TP+")");
			CEcom.insertDocErr(errBean, -1);
		}

		// Key 501 ignores its second item, so an empty string is passed.
		checkTwoItemsCompare(501, dField.DIAG_YEAR_MONTH,"", "진료년월이 현재일 이후 년월", errBean);
		CEcom.checkCode07_15Error(dField.DIAG_FOM , dField.DIAG_YEAR_MONTH, dField.YOYANG_KIHO, errBean);
		CEcom.checkCode01_22Error(dField.DIAG_TP, dField.DIAG_FOM, dField.YOYANG_KIHO, errBean);
		checkTwoItemsCompare(504, dField.DIAG_YEAR_MONTH, dField.DMD_DATE, "진료년월이 청구일자 이후 년월", errBean);
		
		// Totals are saved whether or not the field checks above found errors.
		saveTotPay();
		return 0;
	}


	/**
	 * 급여비정보를 저장함
	 */
	public void saveTotPay() {
		// Each call overwrites the totals with this record's values rather than adding to them;
		// every field parsed is one of the 12-byte amount fields.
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
	 * 개별항목을 점검
	 * @param itemKey 항목코드, 항목번호
	 * @param itemStr 항목문자열
	 * @param errMsg 에러메시지코드
	 * @param errBean 에러메세지 빈즈
	 */
	public void checkItem (int itemKey, String itemStr, String errMsg, DocErrBean errBean) {
		// errMsgCode starts as the field label and is replaced only in case 3, when the record is
		// a 의료급여 form.
		String errMsgCode = errMsg;
		switch (itemKey) {
			case 1 :	//청구번호
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				} else if(itemStr.length() < 6 || !CEcom.checkDateType(itemStr.substring(0, 6)) 
						|| CEcom.charAt(itemStr, 6) == 'D') {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				} else if (itemStr.trim().length() != 10){	//길이
					errBean.setErrCmmt(errMsgCode + " 길이오류");
					errBean.setErrTxt("청구번호("+itemStr.trim()+", "+itemStr.trim().length()+"자리), 청구번호는 10자리로 생성하여야 합니다.");
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			case 2 : //청구번호(D020)
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				} else if (itemStr.length() < 6 || !CEcom.checkDateType(itemStr.substring(0, 6)) 
						|| CEcom.charAt(itemStr, 6) != 'D') {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			case 3 : //요양기관기호, 의료급여 기관기호
				// yPayOrMaidFlag 2 comes from form H011 in setFlag, so the error names the 의료급여
				// institution code instead.
				if (yPayOrMaidFlag == 2) errMsgCode = "의료급여기관기호";
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}else if (itemStr.trim().length() != 8) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			case 4 : //진료형태. 부재 여부만 검사한다.
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			case 5 : //진료년월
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
			case 6 : //건수
				// isBlankZero is used here, so a count of zero is reported as missing and not only
				// a blank one.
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
			case 7 : //요양급여비용 총액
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
			case 8 : //본인일부부담금,본인부담상한액초과금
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
			case 9 : //본인부담 상한금액초과금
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
			case 10 : //청구액
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			case 11 : //차등수가 적용구분 진료(조제)일수
				// Cases 11 to 14 accept a blank value; only a non-blank, non-numeric value is an
				// error.
				if (CEcom.isBlank(itemStr)) break;
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			case 12 : //차등수가 적용구분 의(약)사수
				if (CEcom.isBlank(itemStr)) break;
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			case 13 : //차등수가 적용구분 차등지수
				if (CEcom.isBlank(itemStr)) break;
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			case 14 : //차등수가 적용구분 차등수가청구액
				if (CEcom.isBlank(itemStr)) break;
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			case 15 : //청구일자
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
			case 16 : //청구인 성명
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			case 17 : //작성자 성명
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			case 18 : //작성자 생년월일
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
					break;
				} else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			case 33 :   //장애인의료비
			case 786 :	//지원금. 오류를 기록하되 errFlag는 설정하지 않음
				// A blank value is allowed, and a non-numeric one is recorded without setting
				// errFlag, so it never stops later processing.
				if (CEcom.isBlank(itemStr)) break;
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			case 87 :	//진료구분. 파일 코드별 허용값 점검
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				} else {
					boolean diagTyErr = false;
					// The allowed 진료구분 depends on the controller's file code: 1 accepts "1" or
					// "2", 2 accepts "8", 3 "7", 4 "9", 5 "1" and 6 "5".
					switch (ctl.fileCodeId) {
						case	1:
							if(!itemStr.equals("1") && !itemStr.equals("2")) {
								diagTyErr = true;
							}
							break;
						case	2 :
							if(!itemStr.equals("8")) {	
								diagTyErr = true;
							}
							break;
						case	3:
							if(!itemStr.equals("7")) {	
								diagTyErr = true;
							}
							break;
						case	4:
							if (!itemStr.equals("9")) {	
								diagTyErr = true;
							}
							break;
						case	5:
							if (!itemStr.equals("1")) {	
								diagTyErr = true;
							}
							break;
						case	6:
							if (!itemStr.equals("5")) {	
								diagTyErr = true;
							}
							break;
						// Any other file code only logs a debug line, so no 진료구분 value is rejected
						// for it.
						default :
							LOGGER.debug("점검 서식 오류");
							break;
					}
					if (diagTyErr) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errFlag = true;
					}
				}
				break;
		}//	switch()end
	}// checkItem()end


	/**
	 * 항목을 코드표에서 찾아 점검하는 공통함수를 호출하는 함수
	 * @param itemStr 청구서 필드값
	 * @param mapSeparator 코드표 매핑번호(유형번호)
	 * @param subSeparator 코드표 항목키
	 * @param errMsgCode 청구서 필드명
	 * @param errBean 에러정보빈즈
	 */
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {
		// Marks the record as failed when the common list check returns -1, which lets exam stop
		// after the version checks.
		if (CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean) == -1) errFlag = true;
	}


	/**
	 * 두개 항목을 전달받아 서로 점검하는 함수
	 * @param itemKey 입력 점검항목 코드
	 * @param itemStr 점검기준 항목
	 * @param itemStr2 점검비교 항목
	 * @param errMsgCode 에러메세지
	 * @param errBean 에러정보빈즈
	 */
	public void checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
		switch (itemKey) {
			case 501 : //진료년월이 현재일 이후 년월
				// Only year-months are compared, and against tomorrow's year-month, so on the last
				// day of a month a treatment month equal to next month is not reported.
				if (CEcom.compareDate(itemStr.substring(0, 6), CEcom.getTomorrow().substring(0, 6)) == 1) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(501, itemStr));
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			case 502 : //청구일자가 현재일 이후 일자
				// Compares the full value with tomorrow's date; a result of 1 is treated as the
				// first value being later.
				if (CEcom.compareDate(itemStr, CEcom.getTomorrow()) == 1) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("청구일자(" + itemStr + ")");
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			case 504 : //진료년월이 청구일자 이후 년월
				// Only the year and month of itemStr2 are used; a shorter value is left to the
				// claim-date check.
				if (itemStr2.length() >= 6 && CEcom.compareDate(itemStr, itemStr2.substring(0, 6)) == 1) {
					errBean.setErrCmmt(errMsgCode);
					// The message carries both values so the mismatch can be read from the error
					// text.
					errBean.setErrTxt("진료년월(" + itemStr + "), 청구일자(" + itemStr2 + ")");
					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
				break;
			default :
				break;
		}
	}


	/**
	 * 서식번호, 보험자종별구분, 요양기관기호로 점검 구분값을 설정하는 함수
	 */
	public void setFlag() {
		// H010 sets 1 and H011 sets 2; any other form number leaves 0, which turns off the
		// insurer-type mismatch checks in exam.
		if (dField.FOM_NO.equals("H010")) {
			yPayOrMaidFlag = 1;
		} else if (dField.FOM_NO.equals("H011")){
			yPayOrMaidFlag = 2;
		} else {
			yPayOrMaidFlag = 0;
		}

		// iMaidType is derived from nYoyangKihoType, so these three assignments must keep this
		// order.
		insurerCd = CEcom.getInsurerTypeOrMaclType(dField.INSR_CL_TP);
		nYoyangKihoType = CEcom.getYkihoType(dField.YOYANG_KIHO);
		iMaidType = CEcom.getMaidType(nYoyangKihoType);
	}


}//CExamDemand080 class end
