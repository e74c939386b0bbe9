/*
 * Static checks over a claim document (청구서) and its statements (명세서), sharing running state
 * through a CExamComField. setSpecDescList and savetDivCDListForPrfcDentrStepCd collect values as
 * records are read. setSpecDesc later turns the collected codes into one special-description code
 * using database counts. The check methods fill a DocErrBean, pass it to CEcom.insertDocErr, and
 * return -1 on the first failure or 0 otherwise. checkTotalPay and carCheckTotalPay compare claim
 * totals with statement totals and then reset the accumulated totals on the field.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;
import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import java.sql.SQLException;
import java.util.Map;

import org.apache.log4j.Logger;

public class CEcomSpecDescAndTotalPayChecks extends CEcomBlankAndFormatChecks {
    /** log4j log */
    private static final Logger LOGGER = Logger.getLogger(CEcom.class);

	/**
	 * Sets the flag to 1 for main or secondary diseases (type 1 or 2) whose first three symbol
	 * characters fall between "F20" and "F99" by string order. The early return makes the flag
	 * sticky. Because the comparison is lexicographic, "F2A" also qualifies, since 'A' sorts after
	 * '0'.
	 */
	public static void setExcpCnt13Sub(String sickDivTypeCd, String sickSym, CExamComField comField) {
		// 질병중분류번호 1이면 종료
		if(comField.excepCnt13Sub == 1) return;
		// 질병분류유형코드:1(주상병), 2(부상병)
		if(sickDivTypeCd.equals("1") || sickDivTypeCd.equals("2")) {
			// Upper-casing changes only the local copy and lets lower-case symbols such as "f32.1"
			// match.
			sickSym = sickSym.toUpperCase();
			if(subStr(sickSym, 0, 3).compareTo("F20") >= 0 && subStr(sickSym, 0, 3).compareTo("F99") <= 0) {
				// 질병중분류번호을 1로 셋팅
				comField.excepCnt13Sub = 1;
			}
		}
	}

	/**
	 * Only records with occurrence type "1" and description type "MT002" are queued. The code is
	 * stored trimmed, and duplicates are kept in arrival order for setSpecDesc.
	 */
	public static void setSpecDescList(String ocurUnTp, String spcDescTp, String specDesc, CExamComField comField) {
		if (ocurUnTp.equals("1") && spcDescTp.trim().equals("MT002")) {
			comField.specDescList.add(specDesc.trim());
		}
	}
	
	public static void savetDivCDListForPrfcDentrStepCd(String clauseCd, String divTypeCd, String divCd, CExamComField comField) {
		// Stores a clause, type and division triple, with the division code cut to its first five
		// characters.
		comField.divCDListForPrfcDentrStepCd.add(new String[] {clauseCd, divTypeCd, subStr(divCd, 0, 5)});
	}

	/**
	 * Walks the queued codes and keeps each one only if its database count is positive. Each kept
	 * code fills at most one slot of a six-slot array, first come first kept, and slot 0 is never
	 * used. The last loop then picks the highest filled slot. Example (date on or after 20090701,
	 * both codes counted): "F001" fills slots 2 and 1, "V008" fills slot 3, and the result is
	 * "V008". If no slot is filled, comField.specDesc keeps its prior value.
	 */
	public static void setSpecDesc(String insurerCd, String recuFrDt, CExamComField comField) {
		String[] specDescTemp = new String[6];
		String specDesc = "";
		long lRecuFrDt = CEcom.parseLong(recuFrDt);
		for (int i = 0; i < comField.specDescList.size(); ++i) {
			specDesc = comField.specDescList.get(i);
			// The 20090701 cutoff chooses both the database query and the slot layout. Before it,
			// any counted code first claims slot 3.
			if(lRecuFrDt < 20090701L) {//09.07.01 이전
				try {
					int spcDescCnt = 0;
					spcDescCnt = new CExamInfo().getResultSpcDescCnt(specDesc);
					if(spcDescCnt > 0) {
						if(CEcom.isBlank(specDescTemp[3])) {
							specDescTemp[3] = specDesc;
						}
						// The isBlank check keeps charAt(0) from running on an empty code. Only
						// codes starting with V or F are sorted further.
						if(!CEcom.isBlank(specDesc) && (specDesc.charAt(0)=='V' || specDesc.charAt(0)=='F')) {
							// For insurer "4", the F004 and F005 tests switch at 20080101, so the
							// same code can land in slot 1 or slot 2 depending on the care start
							// date.
							if(specDesc.equals("F001") || specDesc.equals("F002")
									|| (insurerCd.equals("5") && specDesc.equals("F004"))
									|| (insurerCd.equals("4") && specDesc.equals("F004") && lRecuFrDt < 20080101L)
									|| (insurerCd.equals("4") && specDesc.equals("F005") && lRecuFrDt >= 20080101L))
							{
								if(CEcom.isBlank(specDescTemp[1])) {
									specDescTemp[1] = specDesc;
								}
							} else if(specDesc.equals("V191")
									|| specDesc.equals("V192")
									|| specDesc.equals("V193")
									|| specDesc.equals("V194")
									|| (insurerCd.equals("4") && specDesc.equals("F004") && lRecuFrDt >= 20080101L)
									|| (insurerCd.equals("4") && specDesc.equals("F007") && lRecuFrDt >= 20090401L))
							{
								if(CEcom.isBlank(specDescTemp[2])) {
									specDescTemp[2] = specDesc;
								}
							} else {
								// Other V or F codes go to slot 5. Once slot 5 holds "F003", later
								// codes go to slot 4 instead, but slot 5 still wins in the final
								// pick.
								if(!CEcom.isBlank(specDescTemp[5]) && specDescTemp[5].equals("F003")) {
									if(CEcom.isBlank(specDescTemp[4])) {
										specDescTemp[4] = specDesc;
									}
								} else {
									if(CEcom.isBlank(specDescTemp[5])) {
										specDescTemp[5] = specDesc;
									}
								}
							}
						}
					}
				} catch (SQLException e) {
					LOGGER.error("select setSpecDesc 1 Error", e);
					// A query failure before the cutoff abandons the whole method, so the final
					// pick is skipped and specDesc is left unchanged.
					return;
				}
			} else {	//09.07.01 이후
				int spcDescCnt = 0;
				try {
					// The second query also takes the care start date, unlike the pre-cutoff
					// query.
					spcDescCnt = new CExamInfo().getResultSpcDescCnt2(specDesc, recuFrDt);
					if(spcDescCnt > 0) {
						// After the cutoff, slot 2 takes the first counted code, whatever its
						// prefix.
						if(CEcom.isBlank(specDescTemp[2])) {
							specDescTemp[2] = specDesc;
						}
						if(!CEcom.isBlank(specDesc) && (specDesc.charAt(0)=='V' || specDesc.charAt(0)=='F')) {
							if(specDesc.equals("F001") || specDesc.equals("F002")
									|| (insurerCd.equals("5") && specDesc.equals("F004"))
									|| (insurerCd.equals("4") && specDesc.equals("F004") && lRecuFrDt < 20080101L)
									|| (insurerCd.equals("4") && specDesc.equals("F005") && lRecuFrDt >= 20080101L))
							{
								if(CEcom.isBlank(specDescTemp[1])) {
									specDescTemp[1] = specDesc;
								}
							} else if(specDesc.equals("V008")
									|| specDesc.equals("V027"))
							{
								if(CEcom.isBlank(specDescTemp[3])) {
									specDescTemp[3] = specDesc;
								}
							} else {
								// After the cutoff, "F003" has its own slot, slot 4, and any other
								// unmatched code goes to slot 5.
								if(specDesc.equals("F003")) {
									if(CEcom.isBlank(specDescTemp[4])) {
										specDescTemp[4] = specDesc;
									}
								} else {
									if(CEcom.isBlank(specDescTemp[5])) {
										specDescTemp[5] = specDesc;
									}
								}
							}
						}
					}
				} catch (SQLException e) {
					// Here a failure is only logged, and the loop moves on to the next code.
					LOGGER.error("select setSpecDesc 2 Error", e);
				}
			}
		}
		// The scan runs upward, so each filled slot overwrites the last and the highest index
		// decides the result.
		for (int i = 1; i < specDescTemp.length; ++i) {
			if(!CEcom.isBlank(specDescTemp[i])) {
				comField.specDesc = specDescTemp[i];
			}
		}
	}

	/**
	 * Builds a new bean, replacing any earlier one, that copies only the identifying fields of
	 * errBean plus the given line number. The error comment and text are not copied.
	 */
	public static void setLicenseDocErr(CExamComField comField, DocErrBean errBean, String lineNo) {
		comField.lcsErrBean = new DocErrBean();
		comField.lcsErrBean.setDmdDocId(errBean.getDmdDocId());
		comField.lcsErrBean.setErrSeq(errBean.getErrSeq());
		comField.lcsErrBean.setDmdNo(errBean.getDmdNo());
		comField.lcsErrBean.setNmSno(errBean.getNmSno());
		comField.lcsErrBean.setSamFileNm(errBean.getSamFileNm());
		comField.lcsErrBean.setPatNm(errBean.getPatNm());
		comField.lcsErrBean.setPatJno(errBean.getPatJno());
		comField.lcsErrBean.setMeasItm(errBean.getMeasItm());
		comField.lcsErrBean.setRecLnNo(lineNo);
	}
	
	/**
	 * Validates a special-description line number by occurrence type. Type "2" needs a value no
	 * greater than maxDaigTpLineNo. Type "3" needs a known prescription grant number and a line
	 * from 1 up to that number's maximum. Any other type needs 0. Example: type "3", map {"A":5},
	 * LnNo "7" fails with message 552.
	 */
	public static int checkSpecialDescriptionLineNoError(int nFormCd, String ocurUnTp, String LnNo, int maxDaigTpLineNo, String prscpGrantNo, Map<String, Integer> maxPrscTpLineNo, DocErrBean errBean) {
		// The value is parsed before branching, and a parsed result of -1 is treated as invalid in
		// both numbered branches.
		int lineNo = CEcom.parseInt(LnNo);
		if(ocurUnTp.equals("2")) {//질병
			if(CEcom.isBlank(LnNo)) {
				errBean.setErrCmmt("줄번호 부재오류");
				errBean.setErrTxt("");
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
			if(lineNo == -1) {
				errBean.setErrCmmt("줄번호 오류");
				errBean.setErrTxt(LnNo);
				CEcom.insertDocErr(errBean, 0);
				return -1;
			} else if(maxDaigTpLineNo < lineNo) {
				errBean.setErrCmmt("줄번호 오류");
				errBean.setErrTxt(CExamMsgList.getErrText(549, nFormCd, LnNo));
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
		} else if(ocurUnTp.equals("3")) {
			// Checking the key first keeps the unboxing of get() at the later comparison from
			// meeting a missing entry.
			if(!maxPrscTpLineNo.containsKey(prscpGrantNo)) {
				errBean.setErrCmmt("줄번호 오류");
				errBean.setErrTxt(CExamMsgList.getErrText(551, prscpGrantNo));
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
			if(CEcom.isBlank(LnNo)) {
				errBean.setErrCmmt("줄번호 부재오류");
				errBean.setErrTxt(LnNo);
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
			// Zero is rejected here although type "2" accepts it.
			if(lineNo == 0 || lineNo == -1) {
				errBean.setErrCmmt("줄번호 오류");
				errBean.setErrTxt(LnNo);
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
			if(maxPrscTpLineNo.get(prscpGrantNo) < lineNo) {
				errBean.setErrCmmt("줄번호 오류");
				errBean.setErrTxt(CExamMsgList.getErrText(552, prscpGrantNo, LnNo));
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
		} else {
			// For other types, any nonzero line is an error; for example, LnNo "3" gives message
			// 553.
			if(lineNo != 0) {
				errBean.setErrCmmt("줄번호 오류");
				errBean.setErrTxt(CExamMsgList.getErrText(553, nFormCd, LnNo));
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
		}
		return 0;
	}
	

	/**
	 * Runs only when both codes are non-blank. The item code must appear in the link list that
	 * codeList returns for the clause.
	 */
	public static int checkClauseCdMokCdLinkError(int nFormCd, String clauseCd, String mokCd,
			CExamCodeList codeList, DocErrBean errBean) {
		
		if(!CEcom.isBlank(clauseCd) && !CEcom.isBlank(mokCd)) {
			String[] mokCdList = codeList.getHangMokLinkList(clauseCd);
			if(!CEcom.isContains(mokCdList, mokCd)) {
				errBean.setErrCmmt("목번호 오류");
				errBean.setErrTxt(CExamMsgList.getErrText(528, clauseCd, mokCd));
				CEcom.insertDocErr(errBean, -1);
				return -1;
			}
		}
		return 0;
	}
	
	/**
	 * The claim count must equal the statement's last serial number. Example: count "12" with last
	 * number 11 is reported as 12 versus 11.
	 */
	public static int checkDmdCntAndSpecLastNoError(String dmdCnt, String specLastNo, DocErrBean errBean) {
		int cnt = CEcom.parseInt(dmdCnt);
		int specNo = CEcom.parseIntSpecNo(specLastNo);
		
		if(cnt != specNo) {
			errBean.setErrCmmt("청구건수, 명세서 마지막 일련번호 불일치");
			errBean.setErrTxt(CExamMsgList.getErrText(512, cnt + "", specNo + ""));
			CEcom.insertDocErr(errBean, -1);
			return -1;
		}
		return 0;
	}
	
	/**
	 * Passes zero for both remaining pairs, so those two comparisons cannot fail.
	 */
	public static int checkTotalPay(String version, CExamComField field,
			long dmdTotSptAmt, long specTotSptAmt,
			long dmdTotRpeTAmt, long specTotRpeTAmt,
			long dmdTotSpartBrAmt, long specTotSpartBrAmt,
			long dmdTotSbrdnMxamtEcAmt, long specTotSbrdnMxamtEcAmt,
			long dmdTotDmdAmt, long specTotDmdAmt,
			long dmdTotHndpMeAmt, long specTotHndpMeAmt,
			long dmdTotDiagAmt, long specTotDiagAmt,
			long dmdTotPvaDmdAmt, long specTotPvaDmdAmt,
			DocErrBean errBean){
		return checkTotalPay(version, field, 
				dmdTotSptAmt, specTotSptAmt, 
				dmdTotRpeTAmt, specTotRpeTAmt, 
				dmdTotSpartBrAmt, specTotSpartBrAmt, 
				dmdTotSbrdnMxamtEcAmt, specTotSbrdnMxamtEcAmt, 
				dmdTotDmdAmt, specTotDmdAmt, 
				dmdTotHndpMeAmt, specTotHndpMeAmt, 
				dmdTotDiagAmt, specTotDiagAmt, 
				dmdTotPvaDmdAmt, specTotPvaDmdAmt, 
				0, 0, 
				0, 0, errBean);
	}
	
	/**
	 * Passes zero only for the veterans' co-payment pair.
	 */
	public static int checkTotalPay(String version, CExamComField field,
			long dmdTotSptAmt, long specTotSptAmt,
			long dmdTotRpeTAmt, long specTotRpeTAmt,
			long dmdTotSpartBrAmt, long specTotSpartBrAmt,
			long dmdTotSbrdnMxamtEcAmt, long specTotSbrdnMxamtEcAmt,
			long dmdTotDmdAmt, long specTotDmdAmt,
			long dmdTotHndpMeAmt, long specTotHndpMeAmt,
			long dmdTotDiagAmt, long specTotDiagAmt,
			long dmdTotPvaDmdAmt, long specTotPvaDmdAmt,
			long dmdTotHinsuHndrdSpartTamt, long specTotHinsuHndrdSpartTamt,
			DocErrBean errBean) {
		return checkTotalPay(version, field, 
				dmdTotSptAmt, specTotSptAmt, 
				dmdTotRpeTAmt, specTotRpeTAmt, 
				dmdTotSpartBrAmt, specTotSpartBrAmt, 
				dmdTotSbrdnMxamtEcAmt, specTotSbrdnMxamtEcAmt, 
				dmdTotDmdAmt, specTotDmdAmt, 
				dmdTotHndpMeAmt, specTotHndpMeAmt, 
				dmdTotDiagAmt, specTotDiagAmt, 
				dmdTotPvaDmdAmt, specTotPvaDmdAmt, 
				dmdTotHinsuHndrdSpartTamt, specTotHinsuHndrdSpartTamt, 
				0, 0, errBean);
	}

	/**
	 * Every pair is compared, and each mismatch is reported without stopping. One fresh bean
	 * carrying only the claim number is reused, with its comment and text overwritten for each
	 * report.
	 */
	public static int checkTotalPay(String version, CExamComField field,
			long dmdTotSptAmt, long specTotSptAmt,
			long dmdTotRpeTAmt, long specTotRpeTAmt,
			long dmdTotSpartBrAmt, long specTotSpartBrAmt,
			long dmdTotSbrdnMxamtEcAmt, long specTotSbrdnMxamtEcAmt,
			long dmdTotDmdAmt, long specTotDmdAmt,
			long dmdTotHndpMeAmt, long specTotHndpMeAmt,
			long dmdTotDiagAmt, long specTotDiagAmt,
			long dmdTotPvaDmdAmt, long specTotPvaDmdAmt,
			long dmdTotHinsuHndrdSpartTamt, long specTotHinsuHndrdSpartTamt,
			long dmdTotPvaSpartBrAmt, long specTotPvaSpartBrAmt,
			DocErrBean errBean) {
		DocErrBean bean = new DocErrBean();
		bean.setDmdNo(errBean.getDmdNo());
		// The version comparison is by string, so it holds for equal-length, zero-padded codes:
		// "066" and "070" pass, "065" does not.
		if(version.compareTo("065") > 0) {
			if(dmdTotSptAmt != specTotSptAmt) {
				bean.setErrCmmt("청구서,명세서 지원금 총액 불일치");
				bean.setErrTxt(CExamMsgList.getErrText(548, dmdTotSptAmt + "", specTotSptAmt + ""));
				CEcom.insertDocErr(bean, -1);
			}
		}
		if(dmdTotRpeTAmt != specTotRpeTAmt) {
			if(isMsgChgVersion(version))
				bean.setErrCmmt("청구서,명세서 요양급여비용총액 1 불일치");
			else
				bean.setErrCmmt("청구서,명세서 요양급여비용총액 불일치");
			bean.setErrTxt(CExamMsgList.getErrText(548, dmdTotRpeTAmt + "", specTotRpeTAmt + ""));
			CEcom.insertDocErr(bean, -1);
		}
		if(dmdTotSpartBrAmt != specTotSpartBrAmt) {
			bean.setErrCmmt("청구서,명세서 본인일부부담금총액 불일치");
			bean.setErrTxt(CExamMsgList.getErrText(548, dmdTotSpartBrAmt + "", specTotSpartBrAmt + ""));
			CEcom.insertDocErr(bean, -1);
		}
		if(dmdTotSbrdnMxamtEcAmt != specTotSbrdnMxamtEcAmt) {
			bean.setErrCmmt("청구서,명세서 본인부담상한액 초과금 불일치");
			bean.setErrTxt(CExamMsgList.getErrText(548, dmdTotSbrdnMxamtEcAmt + "", specTotSbrdnMxamtEcAmt + ""));
			CEcom.insertDocErr(bean, -1);
		}

		if(dmdTotDmdAmt != specTotDmdAmt) {
			bean.setErrCmmt("청구서,명세서 청구액 총액 불일치");
			bean.setErrTxt(CExamMsgList.getErrText(548, dmdTotDmdAmt + "", specTotDmdAmt + ""));
			CEcom.insertDocErr(bean, -1);
		}
		if(dmdTotHndpMeAmt != specTotHndpMeAmt) {
			bean.setErrCmmt("청구서,명세서 장애인의료비 불일치");
			bean.setErrTxt(CExamMsgList.getErrText(548, dmdTotHndpMeAmt + "", specTotHndpMeAmt + ""));
			CEcom.insertDocErr(bean, -1);
		}
		if(dmdTotDiagAmt != specTotDiagAmt) { // isMsgChgVersion가 true이면 1번 그렇지 않아면 2번
			int nFormCd = field.nFormCd;
			// Forms 9, 10 and 11 keep the plain wording even in message-change versions.
			if(isMsgChgVersion(version) && nFormCd != 9 && nFormCd != 10 && nFormCd != 11)	// formCd : 9 or 10 or 11은 해당이 안되도록.
                bean.setErrCmmt("청구서,명세서 요양급여비용총액 2, 진료비총액 불일치");
			else
				bean.setErrCmmt("청구서,명세서 진료비총액 불일치");
			bean.setErrTxt(CExamMsgList.getErrText(548, dmdTotDiagAmt + "", specTotDiagAmt + ""));
			CEcom.insertDocErr(bean, -1);
		}
		if(dmdTotPvaDmdAmt != specTotPvaDmdAmt) {
			bean.setErrCmmt("청구서,명세서 보훈청구액 불일치");
			bean.setErrTxt(CExamMsgList.getErrText(548, dmdTotPvaDmdAmt + "", specTotPvaDmdAmt + ""));
			CEcom.insertDocErr(bean, -1);
		}
		if(dmdTotHinsuHndrdSpartTamt != specTotHinsuHndrdSpartTamt) {
			bean.setErrCmmt("청구서,명세서 건강보험(의료급여)100/100본인부담금총액 불일치");
			bean.setErrTxt(CExamMsgList.getErrText(548, dmdTotHinsuHndrdSpartTamt + "", specTotHinsuHndrdSpartTamt + ""));
			CEcom.insertDocErr(bean, -1);
		}
		if(dmdTotPvaSpartBrAmt != specTotPvaSpartBrAmt) {
			bean.setErrCmmt("청구서,명세서 보훈 본인일부부담금 총액 불일치");
			bean.setErrTxt(CExamMsgList.getErrText(548, dmdTotPvaSpartBrAmt + "", specTotPvaSpartBrAmt + ""));
			CEcom.insertDocErr(bean, -1);
		}
		// total용 변수 다시 0으로
		field.totSptAmt = 0;
		field.totDiagTAmt = 0;
		field.totDmdAmt = 0;
		field.totHndpMeAmt = 0;
		field.totPvaDmdAmt = 0;
		field.totRpeTAmt = 0;
		field.totSbrdnMxamtEcAmt = 0;
		field.totSpartBrAmt = 0;
		field.totHinsuHndrdHndrdSpartTamt = 0;
		field.totPvaSpartBrAmt = 0;
		// Returns 0 even after mismatches have been recorded, so callers cannot detect them from
		// the result.
		return 0;
	}
	
	// 자동차보험 합계체크
	public static int carCheckTotalPay(CExamComField field,
			long dmdTotDmdAmt, long specTotDmdAmt,
			long dmdTotDiagAmt, long specTotDiagAmt,
			long dmdTotPatAmt, long specTotPatAmt,
			DocErrBean errBean) {
		// The car-insurance variant compares three pairs and resets only the diagnosis and claim
		// totals.
		DocErrBean bean = new DocErrBean();
		bean.setDmdNo(errBean.getDmdNo());
		if(dmdTotDmdAmt != specTotDmdAmt) {
			bean.setErrCmmt("청구서,명세서 청구액 총액 불일치");
			bean.setErrTxt(CExamMsgList.getErrText(548, dmdTotDmdAmt + "", specTotDmdAmt + ""));
			CEcom.insertDocErr(bean, -1);
		}
		if(dmdTotDiagAmt != specTotDiagAmt) {
			bean.setErrCmmt("청구서,명세서 진료비총액 불일치");
			bean.setErrTxt(CExamMsgList.getErrText(548, dmdTotDiagAmt + "", specTotDiagAmt + ""));
			CEcom.insertDocErr(bean, -1);
		}
		if(dmdTotPatAmt != specTotPatAmt) {
			bean.setErrCmmt("청구서,명세서 환자납부액 불일치");
			bean.setErrTxt(CExamMsgList.getErrText(548, dmdTotPatAmt + "", specTotPatAmt + ""));
			CEcom.insertDocErr(bean, -1);
		}
		// total용 변수 다시 0으로
		field.totDiagTAmt = 0;
		field.totDmdAmt = 0;
		return 0;
	}

	public static int checkCode01_01Error(String diagTypeCd, String recvDt, String laoVer, DocErrBean errBean) {
		// Both tests are string comparisons. A receipt date of "200903" with form version "067" on
		// diagnosis type "5" is flagged, while version "068" or later passes.
		if(diagTypeCd.equals("5") && recvDt.compareTo("200902") >= 0 && laoVer.compareTo("068") < 0) {
			errBean.setErrCmmt("명세서 작성시 개정전 서식 사용");
			errBean.setErrTxt(CExamMsgList.getErrText(583, recvDt));
			CEcom.insertDocErr(errBean, 0);
			return -1;
		}
		return 0;
	}
}
