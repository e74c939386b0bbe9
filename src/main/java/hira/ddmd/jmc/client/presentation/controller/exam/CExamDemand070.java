package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.model.dto.exam.CExamDmdComField;
import hira.ddmd.jmc.client.model.dto.exam.Dmd070Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import org.apache.log4j.Logger;

/**
 * 청구서 점검 클래스(070)
 * 
 */
public class CExamDemand070 extends CExamDmdComField {

	private static final Logger LOGGER = Logger.getLogger(CExamDemand070.class);

	/**
	 * File ids that skip the 진료분야구분 list check in exam(), even when the field holds a non-zero
	 * value.
	 */
	private final String[] fldTpChkFieldId = { "H024", "H020", "K020", "H040" };

	public Dmd070Field dField = null; // 청구서 필드

	/**
	 * 생성자 - 생성시 인스턴스 초기화 작업 실행
	 */
	public CExamDemand070() {
		// ctl 멤버변수 초기화 작업
		this.ctl = CExamController.getExamController();
		// dField 멤버변수 초기화 작업
		dField = new Dmd070Field();
		// codeList 멤버변수 초기화 작업
		this.codeList = CExamCodeList.getCodeList();
		// Loads the code table for form 070, so list lookups in checkItemFromList resolve against
		// this form's codes.
		this.codeList.setCodeMap(70);
	}

	/**
	 * 청구서 Data 설정 실행 및 반환
	 * 
	 * @param data
	 *            byte[] 청구서 1개 항목에 대한 데이터
	 * @param fileId
	 *            String 파일 Id
	 * @param errBean
	 *            DocErrBean 데이터 Bean
	 * @return int 레코드 길이 점검 결과
	 */
	public int init(byte[] data, String fileId, DocErrBean errBean) {
		this.fileId = fileId;
		this.errBean = errBean;

		// The result is kept in errChk as well as returned, so callers can read the length-check
		// outcome later.
		this.errChk = this.setRowData(data);
		return this.errChk;
	}

	/**
	 * 청구서 Data 설정 실행 및 반환
	 * 
	 * @param data
	 *            byte[] 청구서 1개 항목에 대한 데이터
	 * @return int 레코드 길이 점검 결과
	 */
	public int setRowData(byte[] data) {

		// Fixed-width layout: each field is copied by byte offset and length. Each start is the
		// previous start plus its length, e.g. DMD_NO starts at 6 = 0 + 3 + 3. Changing one width
		// shifts every field after it.
		dField.DMD_FOM_VER = CEcom.arrCp(data, 0, 3); // 청구서서식버전
		dField.SPEC_FOM_VER = CEcom.arrCp(data, 3, 3); // 명세서 서식버전
		dField.DMD_NO = CEcom.arrCp(data, 6, 10); // 청구번호
		dField.FOM_NO = CEcom.arrCp(data, 16, 4); // 서식번호
		dField.YOYANG_KIHO = CEcom.arrCp(data, 20, 8); // 요양기관기호
		dField.RECP_AMD = CEcom.arrCp(data, 28, 1); // 접수기관
		dField.INSR_CL_TP = CEcom.arrCp(data, 29, 1); // 보험자 종별구분
		dField.DMD_TP = CEcom.arrCp(data, 30, 1); // 청구구분
		dField.DMD_UNIT_TP = CEcom.arrCp(data, 31, 1); // 청구단위구분
		dField.DIAG_TP = CEcom.arrCp(data, 32, 1); // 진료구분
		dField.DIAG_FLD_TP = CEcom.arrCp(data, 33, 1); // 진료분야구분
		dField.DIAG_FOM = CEcom.arrCp(data, 34, 1); // 진료형태
		dField.DIAG_YEAR_MONTH = CEcom.arrCp(data, 35, 6); // 진료년월
		dField.CNT = CEcom.arrCp(data, 41, 6); // 건수
		dField.RPE_TOT_AMT = CEcom.arrCp(data, 47, 12); // 요양급여비용총액
		dField.SPART_BR_AMT = CEcom.arrCp(data, 59, 12); // 본인일부부담금
		dField.SBRD_MX_AMT_EC_AMT = CEcom.arrCp(data, 71, 12); // 본인부담상한액초과금
		dField.DMD_AMT = CEcom.arrCp(data, 83, 12); // 청구액
		dField.SPT_AMT = CEcom.arrCp(data, 95, 12); // 지원금
		dField.HNDP_ME_AMT = CEcom.arrCp(data, 107, 12); // 장애인의료비
		dField.DIAG_AMT_TOT_AMT = CEcom.arrCp(data, 119, 12); // 진료비총액
		dField.PVA_DMD_AMT = CEcom.arrCp(data, 131, 12); // 비급여 본인청구액
		dField.DF_GRD_DIAG_DT_CNT = CEcom.arrCp(data, 143, 6); // 차등수가 적용구분 진료(조제)일수
		dField.DF_GRD_DR_CNT = CEcom.arrCp(data, 149, 4); // 차등수가 적용구분 의(약)사수
		dField.DF_GRD_IDX = CEcom.arrCp(data, 153, 8); // 차등수가 적용구분 차등지수
		dField.DF_GRD_DMD_AMT = CEcom.arrCp(data, 161, 12); // 차등수가 적용구분 차등수가청구액
		dField.DMD_DATE = CEcom.arrCp(data, 173, 8); // 청구일자
		dField.DMD_PRSN_NM = CEcom.arrCp(data, 181, 20); // 청구인성명
		dField.WRT_PRSN = CEcom.arrCp(data, 201, 20); // 작성자성명
		dField.WRT_PRSN_YYMMDD = CEcom.arrCp(data, 221, 13); // 작성자 생년월일
		dField.EXM_ADMT_NO = CEcom.arrCp(data, 234, 35); // 심사결정번호
		dField.SUB_DMD_GRP = CEcom.arrCp(data, 269, 5); // 분할청구
		// Bytes past lastPos go to REF_COL only when the record is longer than lastPos.
		if (data.length > dField.lastPos) {
			dField.REF_COL = CEcom.arrCp(data, dField.lastPos, data.length - dField.lastPos); // 예비필드
		}

		// The claim number goes to errBean and the status bean before the length check, so a
		// length error is recorded under this claim.
		errBean.setDmdNo(dField.DMD_NO);
		ctl.statusBean.setDmdNo(dField.DMD_NO);
		ctl.setExamForm();

		// The length check runs only after every field is copied, so the fields are filled even
		// when the record length is wrong.
		errChk = CEcom.checkRecodeLenErr(data, dField.minSize, dField.maxSize, errBean); // 레코드길이 에러
																							// 점검및
																							// 저장
		return errChk;
	}

	/**
	 * 청구서 항목 점검 실행 및 반환
	 * 
	 * @return int 0 점검 완료, -1 서식버전 오류
	 */
	public int exam() {

		LOGGER.trace(row + "번째 줄 청구서 점검");

		// Must run before the checks below, because checkItem case 3 and the insurer-type checks
		// read yPayOrMaidFlag.
		setFlag(); // 서식별 flag 설정

		checkItemFromList(dField.DMD_FOM_VER, 0, "dmdFormVer", "청구서서식버전", errBean); // 청구서서식버전
		checkItemFromList(dField.SPEC_FOM_VER, 0, "specFormVer", "명세서 서식버전", errBean); // 명세서서식버전

		// Only the two version checks stop the exam early. Errors found later set errFlag, but
		// exam still returns 0.
		if (errFlag) {
			return -1; // checkItemFromList 에서 오류가 난 경우
		}

		// D020 files must carry claim numbers whose seventh character is 'D'. All other files must
		// not.
		if ("D020".equals(fileId)) {
			// 7번째 자리가 'D'인 청구번호
			checkItem(2, dField.DMD_NO, "청구번호", errBean); // 청구번호
		} else {
			checkItem(1, dField.DMD_NO, "청구번호", errBean); // 청구번호
		}

		checkItem(3, dField.YOYANG_KIHO, "요양기관기호", errBean); // 요양기관기호

		checkItemFromList(dField.RECP_AMD, 0, "recpAdm", "수신기관", errBean); // 접수기관

		// An optional field, checked only when present. This calls CEcom directly, so a mismatch
		// here never sets errFlag.
		if (!CEcom.isBlank(dField.DMD_UNIT_TP)) {
			CEcom.checkItemFromList(dField.DMD_UNIT_TP, 0, "dmdUnitTp", "청구단위구분", errBean); // 청구단위구분
		}

		checkItem(87, dField.DIAG_TP, "진료구분", errBean); // 진료구분

		// A blank or "0" value skips the check, as does any file id listed in fldTpChkFieldId.
		if (!"0".equals(dField.DIAG_FLD_TP) && !CEcom.isBlank(dField.DIAG_FLD_TP)) {
			if (!CEcom.isContains(fldTpChkFieldId, fileId)) {
				CEcom.checkItemFromList(dField.DIAG_FLD_TP, 0, "diagFldTp", "진료분야구분", errBean); // 진료분야구분
			}
		}

		checkItem(4, dField.DIAG_FOM, "진료형태", errBean); // 진료형태
		checkItem(5, dField.DIAG_YEAR_MONTH, "진료년월", errBean); // 진료년월
		checkItem(6, dField.CNT, "건수", errBean); // 건수
		checkItem(7, dField.RPE_TOT_AMT, "요양급여비용총액", errBean); // 요양급여비용총액
		checkItem(8, dField.SPART_BR_AMT, "본인일부부담금", errBean); // 본인일부부담금
		checkItem(9, dField.SBRD_MX_AMT_EC_AMT, "본인부담상한액초과금", errBean); // 본인부담상한액초과금
		checkItem(10, dField.DMD_AMT, "청구액", errBean); // 청구액
		checkItem(786, dField.SPT_AMT, "지원금", errBean); // 지원금
		checkItem(33, dField.HNDP_ME_AMT, "장애인의료비", errBean); // 장애인의료비

		// FOM_NO is compared with equals, so it must be non-null here. setRowData fills it, and
		// setFlag relies on the same.
		if (!fileId.equals("H020") && !fileId.equals("H040")
				&& !dField.FOM_NO.equals("H011")) {
			// H020, H040 파일 및 H011 서식은 차등수가 항목 점검 제외
			checkItem(11, dField.DF_GRD_DIAG_DT_CNT, "차등수가 적용구분 진료(조제)일수", errBean); // 차등수가
																								// 진료일수
			checkItem(12, dField.DF_GRD_DR_CNT, "차등수가 적용구분 의(약)사수", errBean); // 차등수가 의(약)사수
			checkItem(13, dField.DF_GRD_IDX, "차등수가 적용구분 차등지수", errBean); // 차등수가 차등지수
			checkItem(14, dField.DF_GRD_DMD_AMT, "차등수가 적용구분 차등수가청구액", errBean); // 차등수가 차등수가청구액
		}

		checkItem(15, dField.DMD_DATE, "청구일자", errBean); // 청구일자
		checkItem(16, dField.DMD_PRSN_NM, "청구인성명", errBean); // 청구인성명
		checkItem(17, dField.WRT_PRSN, "작성자성명", errBean); // 작성자성명
		checkItem(18, dField.WRT_PRSN_YYMMDD, "작성자생년월일", errBean); // 작성자생년월일

		// Form H010 (flag 1) needs an insurer type from D_INSRCL_TP_ARR.
		if (yPayOrMaidFlag == 1) {
			if (!CEcom.isContains(CExamCodeList.D_INSRCL_TP_ARR, dField.INSR_CL_TP)) {
				errBean.setErrCmmt("서식번호와 보험자종별구분 불일치");
				errBean.setErrTxt("서식번호(" + dField.FOM_NO + "), 보험자 종별구분(" + dField.INSR_CL_TP + ")");

				CEcom.insertDocErr(errBean, -1);
			}
		}

		// Form H011 (flag 2) reads the same INSR_CL_TP byte as a medical-aid type, checked against
		// D_MAIDCL_TP_ARR.
		if (yPayOrMaidFlag == 2) {
			if (!CEcom.isContains(CExamCodeList.D_MAIDCL_TP_ARR, dField.INSR_CL_TP)) {
				errBean.setErrCmmt("서식번호와 의료급여 진료구분 불일치");
				errBean.setErrTxt("서식번호(" + dField.FOM_NO + "), 의료급여진료구분(" + dField.INSR_CL_TP + ")");

				CEcom.insertDocErr(errBean, -1);
			}
		}

		// 501: 진료년월이 현재일 이후 년월
		checkTwoItemsCompare(501, dField.DIAG_YEAR_MONTH, "", "진료년월이 현재일 이후 년월", errBean);

		// These two checks write to errBean but do not touch errFlag.
		CEcom.checkCode07_15Error(dField.DIAG_FOM, dField.DIAG_YEAR_MONTH, dField.YOYANG_KIHO, errBean);
		CEcom.checkCode01_22Error(dField.DIAG_TP, dField.DIAG_FOM, dField.YOYANG_KIHO, errBean);
		checkTwoItemsCompare(504, dField.DIAG_YEAR_MONTH, dField.DMD_DATE, "진료년월이 청구일자 이후 년월",
				errBean); // 진료년월 > 청구일자

		// Totals are stored even when errors were logged above. Only the early version-error
		// return skips them.
		saveTotPay();

		return 0; // 점검 완료
	}

	/**
	 * 총금액 등 저장 실행 및 반환
	 */
	public void saveTotPay() {
		// Each amount is parsed from its fixed-width text field into the running totals held by
		// the parent class.
		totRpeTAmt = CEcom.parseLong(dField.RPE_TOT_AMT); // 요양급여비용 총액
		totSpartBrAmt = CEcom.parseLong(dField.SPART_BR_AMT); // 본인일부부담금 계
		totSbrdnMxamtEcAmt = CEcom.parseLong(dField.SBRD_MX_AMT_EC_AMT); // 본인부담상한액초과금
																			// 계
		totDmdAmt = CEcom.parseLong(dField.DMD_AMT); // 청구액 계
		totSptAmt = CEcom.parseLong(dField.SPT_AMT); // 지원금 계
		totHndpMeAmt = CEcom.parseLong(dField.HNDP_ME_AMT); // 장애인의료비 계
		totDiagAmt = CEcom.parseLong(dField.DIAG_AMT_TOT_AMT); // 진료비 총액
		totPvaDmdAmt = CEcom.parseLong(dField.PVA_DMD_AMT); // 비급여 본인청구액
	}

	/**
	 * tag별 item체크 실행 및 반환
	 * 
	 * @param itemKey
	 *            int
	 * @param itemStr
	 *            String
	 * @param errMsg
	 *            String
	 * @param errBean
	 *            DocErrBean
	 */
	public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean) {
		String errMsgCode = errMsg;

		// Each key runs one rule on itemStr. Every error found sets errFlag, except keys 33 and
		// 786, which only record the error.
		switch (itemKey) {

		case 1: // 청구번호
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);

				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			} else {
				// 앞 6자리는 년월, 7번째 자리는 'D'가 아니어야 함
				if (itemStr.length() >= 6 && CEcom.checkDateType(itemStr.substring(0, 6)) == true && (CEcom.charAt(itemStr, 6) != 'D')) {
					// Length is measured after trim, so trailing spaces in the 10-byte field count
					// as a short number.
					if (itemStr.trim().length() != 10) {
						errBean.setErrCmmt(errMsgCode + " 길이오류");
						errBean.setErrTxt("청구번호(" + itemStr.trim() + ", " + itemStr.trim().length() + "자리)"
								+ ", 청구번호는 10자리로 생성하여야 합니다.");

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
		case 2: // 'D' 청구번호
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);

				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			} else {
				// 앞 6자리는 년월, 7번째 자리는 'D'여야 함
				if (itemStr.length() < 6 || CEcom.checkDateType(itemStr.substring(0, 6)) != true || (CEcom.charAt(itemStr, 6) != 'D')) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);

					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;
		case 3: // 요양기관기호
			// For H011 the error text names the medical-aid institution code, but the rule stays
			// the same: exactly 8 characters after trim.
			if (yPayOrMaidFlag == 2) {
				errMsgCode = "의료급여기관기호";
			}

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
			} else {
				if (!CEcom.checkDateType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);

					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;

		case 6: // 건수
			// isBlankZero makes a zero count an absence error, not just a blank one.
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
		case 7: // 요양급여비용총액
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
		case 8: // 본인일부부담금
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
		case 9: // 본인부담상한액초과금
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
		case 10: // 청구액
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
		case 11: // 차등수가 적용구분 진료(조제)일수
			// The 차등수가 fields (keys 11 to 14) may be blank. Only a non-blank value must be
			// numeric.
			if (CEcom.isBlank(itemStr)) {
				// 넘어감
			} else {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);

					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;
		case 12: // 차등수가 적용구분 의(약)사수
			if (CEcom.isBlank(itemStr)) {
				// 넘어감
			} else {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);

					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;
		case 13: // 차등수가 적용구분 차등지수
			if (CEcom.isBlank(itemStr)) {
				// 넘어감
			} else {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);

					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
			}
			break;
		case 14: // 차등수가 적용구분 차등수가청구액
			if (CEcom.isBlank(itemStr)) {
				// 넘어감
			} else {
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
			} else {
				if (!CEcom.checkDateType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);

					CEcom.insertDocErr(errBean, -1);
					errFlag = true;
				}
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
		case 18: // 작성자생년월일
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
		case 33: // 장애인의료비
		case 786: // 지원금
			// Support amount and disability medical cost may be blank. A non-numeric value is
			// recorded as an error but leaves errFlag unchanged.
			if (CEcom.isBlank(itemStr)) {
				// 넘어감
			} else {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);

					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 87: // 진료구분
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);

				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			} else {
				boolean diagTyErr = false; // 진료구분 오류 flag
				// The allowed 진료구분 value depends on ctl.fileCodeId. Code 1 accepts "1" or "2", and
				// codes 2 to 6 accept one value each. Any other code only logs, and the item
				// passes.
				switch (ctl.fileCodeId) {
				case 1:
					if (!itemStr.equals("1")) {
						if (!itemStr.equals("2")) {
							diagTyErr = true;
						}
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
		default:
			break;
		}
	}

	/**
	 * tag별 itemFromList체크 실행 및 반환
	 * 
	 * @param itemStr
	 *            String
	 * @param mapSeparator
	 *            int
	 * @param subSeparator
	 *            String
	 * @param errMsgCode
	 *            String
	 * @param errBean
	 *            DocErrBean
	 */
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode,
			DocErrBean errBean) {
		if (CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean) == -1) {
			errFlag = true;
		}
	}

	/**
	 * 레코드 두개의 item을 비교체크 실행 및 반환
	 * 
	 * @param itemKey
	 *            int
	 * @param itemStr
	 *            String
	 * @param itemStr2
	 *            String
	 * @param errMsgCode
	 *            String
	 * @param errBean
	 *            DocErrBean
	 */
	public void checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode,
			DocErrBean errBean) {

		switch (itemKey) {
		case 501: // 진료년월 > 현재일
			// Compares year-months: the service month is an error only when it is later than
			// tomorrow's month. A service month equal to the current month passes.
			if (CEcom.compareDate(itemStr.substring(0, 6), CEcom.getTomorrow().substring(0, 6)) == 1) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(501, itemStr));

				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		case 502: // 청구일자 > 현재일
			// Compares full dates against tomorrow's date.
			if (CEcom.compareDate(itemStr, CEcom.getTomorrow()) == 1) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(
						"청구일자(" + itemStr + ")");

				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		case 504: // 진료년월 > 청구일자
			// The claim date is cut to its year-month, so a claim dated within the service month
			// passes. For example, service month "202403" with claim date "20240315" passes.
			if (itemStr2.length() >= 6 && CEcom.compareDate(itemStr, itemStr2.substring(0, 6)) == 1) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(
						"진료년월(" + itemStr + "), 청구일자("
								+ itemStr2 + ")");

				CEcom.insertDocErr(errBean, -1);
				errFlag = true;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 서식별 주요 flag값 지정 실행 및 반환
	 */
	public void setFlag() {
		// H010 gives flag 1, H011 gives flag 2, and any other form gives 0, which turns off the
		// insurer-type checks in exam.
		if (dField.FOM_NO.equals("H010")) {
			yPayOrMaidFlag = 1;
		} else if (dField.FOM_NO.equals("H011")) {
			yPayOrMaidFlag = 2;
		} else {
			yPayOrMaidFlag = 0;
		}

		insurerCd = CEcom.getInsurerTypeOrMaclType(dField.INSR_CL_TP); // 보험자종류 설정

		nYoyangKihoType = CEcom.getYkihoType(dField.YOYANG_KIHO); // 요양기관기호 구분 설정

		// Depends on nYoyangKihoType set in the line above, so these two assignments must stay in
		// this order.
		iMaidType = CEcom.getMaidType(nYoyangKihoType); // 요양기관기호 구분에 따른 의료급여 구분 설정
	}
}
