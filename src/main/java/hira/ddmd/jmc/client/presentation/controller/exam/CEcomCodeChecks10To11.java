/*
 * Validates claim-statement fields against numbered review rules, with one static method per rule
 * group. Each method takes values the caller has already pulled from the statement, plus a
 * DocErrBean. When a rule fails, the method sets the bean's comment and text, records the bean
 * through CEcom.insertDocErr, and returns -1. The message text comes from CExamMsgList.getErrText,
 * looked up by message number. Some checks count institution records through a new CExamInfo, and
 * each such method handles SQLException in its own way. The methods share no state apart from the
 * logger, so they can be called in any order.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;
import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The static helpers called without a qualifier here, such as getAge, getOutDate and
 * getPrfcDentrStepCd, are not declared in this class, so they must come from the superclass chain.
 */
public class CEcomCodeChecks10To11 extends CEcomCodeChecks07To10 {
	private static final Logger LOGGER = Logger.getLogger(CEcom.class);

	/**
	 * Checks only when all of these hold: freeMaclCd is false, insurer "5", form 3, 5, 8, 11 or
	 * 13, sbrdnAdptType "M005", a start date at or after the threshold, and nSickSymCnt of zero or
	 * less. It returns 1 on a pass, not 0 as most other checks here do.
	 */
	public static int checkCode10_10Error(boolean freeMaclCd, int nFormCd, String insurerCd, String recuFrDt, String sbrdnAdptType, int nSickSymCnt, List<String> rareIntrtDiseSpcDesc_occurUnitType1,
			DocErrBean errBean) {
		if (!freeMaclCd && insurerCd.equals("5") && (nFormCd == 3 || nFormCd == 5 || nFormCd == 8 || nFormCd == 11 || nFormCd == 13)) {
			if (sbrdnAdptType.equals("M005") && CEcom.parseLong(recuFrDt) >= 20110501 && nSickSymCnt <= 0) {

				// An empty list means no registration number was written. That is reported as a
				// missing entry, distinct from the malformed-entry error below.
				if (rareIntrtDiseSpcDesc_occurUnitType1.size() == 0) {
					errBean.setErrCmmt("중증 및 희귀난치성질환 산정특례대상자 등록번호 기재누락");
					errBean.setErrTxt(CExamMsgList.getErrText(793));
					CEcom.insertDocErr(errBean, 0);
					return -1;
				}

				// Scans the entries in list order and stops at the first malformed one, so only
				// that entry is reported.
				for (int i = 0; i < rareIntrtDiseSpcDesc_occurUnitType1.size(); i++) {
					String rareIntrtDiseSpcDesc = rareIntrtDiseSpcDesc_occurUnitType1.get(i);

					// 등록번호는 15자리 숫자여야 함
					if (rareIntrtDiseSpcDesc.length() != 15 || !CEcom.checkNumberType(rareIntrtDiseSpcDesc, 15)) {
						String szErrTxt = "";
						// Length is tested first, so a wrong length yields message 794 even when
						// the entry also has non-digits. For example, a 14-character entry with a
						// letter gets 794, not 795.
						if (rareIntrtDiseSpcDesc.length() != 15) {
							szErrTxt = CExamMsgList.getErrText(794, rareIntrtDiseSpcDesc);
						} else if (!CEcom.checkNumberType(rareIntrtDiseSpcDesc, 15)) {
							szErrTxt = CExamMsgList.getErrText(795, rareIntrtDiseSpcDesc);
						}
						errBean.setErrCmmt("중증 및 희귀난치성질환 산정특례대상자 등록번호 기재착오");
						errBean.setErrTxt(szErrTxt);
						CEcom.insertDocErr(errBean, 0);
						return -1;
					}
				}
			}
		}
		return 1;
	}

	/**
	 * Derives the denture step code from comField's division codes and takes the main sick code,
	 * earliest start date and age from comField. It then runs the resin full-denture rules,
	 * followed by the prosthesis-maintenance rules. A pass returns 0.
	 */
	public static int checkCode10_11$12$13Error(String insurerCd, String patJuminNo, String dmdType, CExamComField comField, DocErrBean errBean) {
		String szPrfcDentrStepCd = getPrfcDentrStepCd(comField.divCDListForPrfcDentrStepCd);
		String mainSick = comField.mainSickKiho; //주상병기호
		String recuFrDt = comField.minRecuFrDt;
		long lRecuFrDt = CEcom.parseLong(recuFrDt);
		int age = getAge(patJuminNo, recuFrDt, dmdType);	// 진료개시일 기준 나이

		// 레진상 완전틀니: 급여대상 오류, 동시 청구 오류, 등록번호 부재 오류
		if (szPrfcDentrStepCd.equals("0") || szPrfcDentrStepCd.equals("1") || szPrfcDentrStepCd.equals("2") || szPrfcDentrStepCd.equals("3")
				|| szPrfcDentrStepCd.equals("4") || szPrfcDentrStepCd.equals("5") || szPrfcDentrStepCd.equals("Z")) {
			// Any of four causes fails the claim. They are reported in priority order: main sick
			// code or age, then start date, then step "Z". For example, K081 with age 80, a date
			// past the threshold and step "Z" reaches message 818.
			if (CEcom.compare(mainSick, "K081", 4) != 0 || age < 75 || lRecuFrDt < 20120701 || szPrfcDentrStepCd.equals("Z")) {
				String szErrCmmt = "";
				String szErrTxt = "";
				if (CEcom.compare(mainSick, "K081", 4) != 0 || age < 75) { // 주상병 또는 나이가 급여대상 아님
					szErrCmmt = "레진상 완전틀니 급여대상 오류";
					szErrTxt = CExamMsgList.getErrText(816, CEcom.trim(mainSick), String.valueOf(age));
				} else {
					if (lRecuFrDt < 20120701) {
						szErrCmmt = "레진상 완전틀니 급여대상 오류";
						szErrTxt = CExamMsgList.getErrText(817, recuFrDt);
					} else {
						if (szPrfcDentrStepCd.equals("Z")) {
							szErrCmmt ="타 진료내역과 동시 청구 오류";
							szErrTxt = CExamMsgList.getErrText(818);
						}
					}
				}
				errBean.setErrCmmt(szErrCmmt);
				errBean.setErrTxt(szErrTxt);
				CEcom.insertDocErr(errBean, 0);
				return -1;
			} else {
				// Reached only when the code is K081, age is 75 or more, the date qualifies and
				// the step is not "Z". For insurer "4" or "5", the registration number derived
				// from comField must then be non-empty.
				String rareIntrtDiseRegNo = getRareIntrtDiseRegNo(insurerCd, comField.rareIntrtDiseSpcDesc, szPrfcDentrStepCd);
				if ((insurerCd.equals("4") || insurerCd.equals("5")) && rareIntrtDiseRegNo.equals("")) { // 레진상 완전틀니 등록번호 부재 오류
					errBean.setErrCmmt("레진상 완전틀니 등록번호 부재 오류");
					errBean.setErrTxt(CExamMsgList.getErrText(819));
					CEcom.insertDocErr(errBean, 0);
					return -1;
				}
			}

		}

		// 치과 보철물 유지관리: 급여대상 오류, 동시 청구 오류
		if ((szPrfcDentrStepCd.equals("A") || szPrfcDentrStepCd.equals("B")) && (CEcom.compare(mainSick, "Z463", 4) != 0 || age < 75 || lRecuFrDt < 20121001 || szPrfcDentrStepCd.equals("B"))) {
			String szErrCmmt = "";
			String szErrTxt = "";
			if (CEcom.compare(mainSick, "Z463", 4) != 0 || age < 75) { // 주상병 또는 나이가 급여대상 아님
				szErrCmmt = "치과 보철물 유지관리 급여대상 오류";
				szErrTxt = CExamMsgList.getErrText(839, CEcom.trim(mainSick), String.valueOf(age));
			} else {
				if (lRecuFrDt < 20121001) {
					szErrCmmt = "치과 보철물 유지관리 급여대상 오류";
					szErrTxt = CExamMsgList.getErrText(840, recuFrDt); // 진료개시일이 산정대상 아님
				} else {
					if (szPrfcDentrStepCd.equals("B")) {
						szErrCmmt = "타 진료내역과 동시 청구 오류";
						szErrTxt = CExamMsgList.getErrText(841);
					}
				}
			}
			errBean.setErrCmmt(szErrCmmt);
			errBean.setErrTxt(szErrTxt);
			CEcom.insertDocErr(errBean, 0);
			return -1;
		}
		return 0;
	}

	public static int checkCode11_01Error(int nYoyagnType, String insurerCd, long lRecuFrDt, int nFormCd, String offcInjType, String mprscGrantNo, String mprscIssueAdmin, DocErrBean errBean) {
		// Only type 12 claims are checked, and among them insurer "5" is checked only when its
		// start date is zero or less or at or after the threshold. The three insurer branches
		// below all require form 21 and offcInjType "3", "5" or "6".
		if (nYoyagnType == 12 && (!insurerCd.equals("5") || lRecuFrDt <= 0 || lRecuFrDt >= 20000700)) { // 조제약제분
			if (nFormCd == 21 && insurerCd.equals("5") && (offcInjType.equals("5") || offcInjType.equals("6") || offcInjType.equals("3"))) { // 감면환자 처방조제분
				errBean.setErrCmmt("약국 처방조제분 중 의료급여, 보훈 감면환자 대상건 청구한 경우");
				errBean.setErrTxt(CExamMsgList.getErrText(584, insurerCd, offcInjType));
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}

			if (nFormCd == 21 && insurerCd.equals("7") && (offcInjType.equals("5") || offcInjType.equals("6") || offcInjType.equals("3"))) { // 감면환자 처방조제분
				errBean.setErrCmmt("약국 처방조제분 중 의료급여, 보훈 감면환자 대상건 청구한 경우");
				errBean.setErrTxt(CExamMsgList.getErrText(584, insurerCd, offcInjType));
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
			// Insurer "4" is flagged only when the grant number's first 8 characters compare at or
			// above the threshold. Even then, a positive record count for the issuing agency lets
			// the claim pass.
			if (nFormCd == 21 && insurerCd.equals("4") && (offcInjType.equals("5") || offcInjType.equals("6") || offcInjType.equals("3")) && CEcom.compare(mprscGrantNo, "20090909", 8) >= 0) {
				int liPvaC = 0;
				try {
					liPvaC = new CExamInfo().getResultCnt11(mprscIssueAdmin);
					if (liPvaC > 0) {
						return 0;
					} else {
						errBean.setErrCmmt("약국 처방조제분 중 의료급여, 보훈 감면환자 대상건 청구한 경우");
						errBean.setErrTxt(CExamMsgList.getErrText(584, insurerCd, offcInjType));
						CEcom.insertDocErr(errBean, 0);
						return -1;
					}
				} catch (SQLException e) {
					LOGGER.error("Select CheckCode11_01() Error", e);
					return -1;
				}
			}
		}
		return 0;
	}

	public static int checkCode11_04Error(int nFormCd, String offcInjtype, String recuFrDt, DocErrBean errBean) {
		long lRecuFrDt = CEcom.parseLong(recuFrDt);
		// A start date of zero or less is not flagged, so only a positive date below the threshold
		// counts.
		if (nFormCd == 21 && offcInjtype.equals("3") && lRecuFrDt > 0 && lRecuFrDt < 20020727) { // 2002.7.27일 이전은 삭감
			errBean.setErrCmmt("보훈 감면환자(30%) 2002.7.27일 이전 조제분 청구");
			errBean.setErrTxt(CExamMsgList.getErrText(596, offcInjtype, recuFrDt));
			CEcom.insertDocErr(errBean, 0);
			return -1;
		}
		return 0;
	}

	/**
	 * Runs in stages: designation for offcInjType "4"/"7", then the insurer/offcInjType "7"
	 * agreement, then the free-care rules. Each stage returns at its first failure.
	 */
	public static  int checkCode11_05$06$09Error(int iYoyangType, String ykiho, String recuFrDt, String offcInjType, String dmdType, String fstInPatDt, String insurerType, boolean freeMaclCd, int nFormCd, String vdCnt,
			String mprscGrantKiho, String mprscGrantNo, DocErrBean errBean) {
		int li_pva = 0;
		try {
			if (iYoyangType != 12) {
				li_pva = new CExamInfo().getResultCnt11_05$06(ykiho, recuFrDt);
				// For dmdType "3" with a first admission date, a zero count on the start date is
				// retried with that admission date before the claim is flagged.
				if (offcInjType.equals("4") || offcInjType.equals("7")) {
					// 입원 청구는 최초입원일 기준으로 다시 조회
					if (li_pva == 0 && (dmdType.equals("3")) && !CEcom.isBlank(fstInPatDt))
						li_pva = new CExamInfo().getResultCnt11_05$06(ykiho, fstInPatDt);

					if (li_pva == 0) {
						errBean.setErrCmmt("보훈위탁 미지정기관에서 보훈국비환자 진료분 청구 오류");
						errBean.setErrCmmt("보훈위탁 미지정기관에서 보훈국비환자 진료분 청구 오류");
						errBean.setErrTxt(CExamMsgList.getErrText(629, ykiho));
						CEcom.insertDocErr(errBean, 0);
						return -1;
					}

				}
			}
			// Flags a claim when exactly one of insurerType and offcInjType is "7", but only if
			// the institution has a positive record count.
			if ((insurerType.equals("7") && !offcInjType.equals("7")) || (!insurerType.equals("7") && offcInjType.equals("7"))) {
				li_pva = new CExamInfo().getResultCnt11_05$06(ykiho, recuFrDt);
				if (li_pva > 0) {
					errBean.setErrCmmt("보훈위탁진료분 청구서 보험자종별구분과 명세서 공상등구분 불일치 오류");
					errBean.setErrTxt(CExamMsgList.getErrText(630, insurerType, offcInjType));
					CEcom.insertDocErr(errBean, 0);
					return -1;
				}
			}

			long lRecuFrDt = CEcom.parseLong(recuFrDt);
			if (freeMaclCd && nFormCd == 21 && lRecuFrDt < 20120401) { // 지원 이전 조제분 청구
				errBean.setErrCmmt("약국의 소외계층 무료진료 의료서비스 지원 이전 조제분 청구(2012.04.01)");
				errBean.setErrTxt(CExamMsgList.getErrText(809));
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
			if (freeMaclCd && nFormCd == 20) { // 소외계층 무료진료
				errBean.setErrCmmt("소외계층 의료서비스 지원금을 약국 직접조제분에서 청구");
				errBean.setErrTxt(CExamMsgList.getErrText(808));
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
			// The remaining free-care designation checks apply only when freeMaclCd is true.
			if (!freeMaclCd)
				return 0;

			// The end date derived from the start date and vdCnt bounds the designation lookups
			// below.
			long outDate = getOutDate(recuFrDt, vdCnt);
			li_pva = 0;
			if ((nFormCd == 3 || nFormCd == 5 || nFormCd == 8 || nFormCd == 11 || nFormCd == 13 || nFormCd == 20) || (nFormCd == 21 && lRecuFrDt < 20120401) || nFormCd == 99) {

				li_pva = new CExamInfo().getResultCnt11_09_sub1(ykiho, recuFrDt, "" + outDate);
				// These forms need a count of at least 2. A count of 1 still fails.
				if (li_pva < 2) {
					errBean.setErrCmmt("국가무료진료 지정기관이 아니면서 국가무료진료분 청구");
					errBean.setErrTxt(CExamMsgList.getErrText(631, ykiho));
					CEcom.insertDocErr(errBean, 0);
					return -1;
				}
				return 0;
			} else if (nFormCd == 21 && lRecuFrDt >= 20120401) {
				// Passes only the first 8 characters of mprscGrantNo to the lookup.
				li_pva = new CExamInfo().getResultCnt11_09_sub3(ykiho, recuFrDt, mprscGrantKiho, mprscGrantNo.substring(0, 8));
				if (li_pva < 2) {
					errBean.setErrCmmt("국가무료진료 지정기관이 아니면서 국가무료진료분 청구");
					errBean.setErrTxt(CExamMsgList.getErrText(631, ykiho));
					CEcom.insertDocErr(errBean, 0);
					return -1;
				}
				return 0;
			} else if (nFormCd == 2 || nFormCd == 4 || nFormCd == 6 || nFormCd == 7 || nFormCd == 9 || nFormCd == 10 || nFormCd == 12) {
				li_pva = new CExamInfo().getResultCnt11_09_sub2(ykiho, recuFrDt, "" + outDate);
				// A positive count passes at once. A zero count retries with the first admission
				// date only for dmdType "3". Other dmdType "3" claims pass, and every other
				// dmdType fails. For example, dmdType "1" with a count of 0 gets message 631.
				if (li_pva != 0)
					return 0;

				if (dmdType.equals("3") && fstInPatDt.trim().length() > 0) {
					li_pva = new CExamInfo().getResultCnt11_09_sub2(ykiho, "" + fstInPatDt, "" + outDate);
					if (li_pva == 0) {
						errBean.setErrCmmt("국가무료진료 지정기관이 아니면서 국가무료진료분 청구");
						errBean.setErrTxt(CExamMsgList.getErrText(631, ykiho));
						CEcom.insertDocErr(errBean, 0);
						return -1;
					}
					return 0;
				}
				if (dmdType.equals("3"))
					return 0;

				errBean.setErrCmmt("국가무료진료 지정기관이 아니면서 국가무료진료분 청구");
				errBean.setErrTxt(CExamMsgList.getErrText(631, ykiho));
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
		} catch (SQLException e) {
			LOGGER.error("Select checkCode11_05$06$09 Error", e);
		}
		return 0;
	}

	/**
	 * Designation check for offcInjType "4", "7" and "B". Then three rules keyed on the
	 * institution count from getResultCnt11 run in order: "B" at an institution with no records, a
	 * start date before the threshold, and an offcInjType comparing below "B" for insurer "7".
	 */
	public static int checkCode11_05$06$11$12$13DrgError(String offcInjType, String ykiho, String recuFrDt, String insurerType, DocErrBean errBean) {
		int rowCnt = 0;
		try {
			if (offcInjType.equals("4") || offcInjType.equals("7") || offcInjType.equals("B")) {
				rowCnt = new CExamInfo().getResultCnt11_05$06(ykiho, recuFrDt);
				// A zero count for "B" is not flagged here. The pvaCnt rule below reports "B"
				// instead.
				if (rowCnt == 0 && (offcInjType.equals("4") || offcInjType.equals("7"))) {
					errBean.setErrCmmt("보훈위탁 미지정기관에서 보훈국비환자 진료분 청구 오류");
					errBean.setErrTxt(CExamMsgList.getErrText(629, ykiho));
					CEcom.insertDocErr(errBean, 0);
					return -1;
				}
			} else {
				if (rowCnt > 0 && ((offcInjType.equals("7") && CEcom.compare(insurerType, "7", 1) < 0) || (CEcom.compare(offcInjType, "7", 1) < 0 && insurerType.equals("7")))) {
					errBean.setErrCmmt("보훈위탁진료분 청구서 보험자종별구분과 명세서 공상등구분 불일치 오류");
					errBean.setErrTxt(CExamMsgList.getErrText(630, insurerType, offcInjType));
					CEcom.insertDocErr(errBean, 0);
				}
			}

			int pvaCnt = new CExamInfo().getResultCnt11(ykiho);
			if (pvaCnt == 0 && offcInjType.equals("B")) {
				errBean.setErrCmmt("보훈병원이외의 요양기관에서 보훈국비환자 진료분(공상등구분 B 기재대상자) 청구");
				errBean.setErrTxt(CExamMsgList.getErrText(585, offcInjType));
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
			// Compares the first 8 characters of recuFrDt as text, so an 8-digit yyyymmdd value
			// orders the same way as a number.
			if (pvaCnt > 0 && ((insurerType.equals("7") && CEcom.compare(recuFrDt, "20080101", 8) < 0) || (insurerType.equals("4") && offcInjType.equals("B") && CEcom.compare(recuFrDt, "20080101", 8) < 0))) {
				errBean.setErrCmmt("보훈병원 보훈국비환자 2007년 12월 이전 진료분 청구");
				errBean.setErrTxt(CExamMsgList.getErrText(586, recuFrDt, offcInjType));
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
			if (pvaCnt > 0 && insurerType.equals("7") && CEcom.compare(offcInjType, "B", 1) < 0) {
				errBean.setErrCmmt("보훈병원 보훈국비환자 ‘공상등구분’ 기재착오 또는 기재누락");
				errBean.setErrTxt(CExamMsgList.getErrText(587, offcInjType));
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
		} catch (SQLException e) {
			// Like the non-DRG check, a lookup failure only logs, and the method returns 0.
			LOGGER.error("Select checkCode11_05$06$11$12$13 DRG Error", e);
		}
		return 0;
	}
}
