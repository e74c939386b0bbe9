/*
 * Validates a claim document's drug price-cap difference totals, patient burden and substitute
 * payment amounts, own-burden type codes and fee-code counts. Each check reads only its arguments
 * and the error bean. On failure it sets a comment and message text on errBean, passes the bean to
 * CEcom.insertDocErr and usually returns -1; a pass returns 0. checkCode79Error stops at its first
 * failing rule, so later rules never run for that document. checkCode79_05Error and
 * checkCode79_06Error record nothing: they turn a running count into a 0/1 flag.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

/**
 * Validation checks for claim documents. A failed check records its error on the given
 * DocErrBean through insertDocErr.
 */
public class CEcomCodeChecks79To95 extends CEcomCodeChecks60To78 {

    // Checks the drug price-cap difference totals against the claim totals.
    public static int checkCode79Error(String szFormNo, int nFormCd, long dmdDgmMxDfTamt, long dmdPatTramt, long dmdTramt
									   , String dmdType, String insurerCd, String maclCd, String offcInjType, String ykiho, String szDiagForm
									   , int freeLiDgmMxDfamtCnt, int vWLiDgmMxDfamtCnt, long lRecuFrDt, String version, DocErrBean errBean) {
		int nRetValue = 0;
		//현재날자
		long lRecvDt = CEcom.parseLong(CEcom.getToday());
		String szDtgtType = CEcom.getDtgtType(szDiagForm, maclCd);

		// Form numbers are compared as strings, which matches numeric order only for three-digit
		// values: "075" passes here only when szDtgtType is "P", while "081" always passes.
		if (szFormNo.compareTo("080") >= 0 || (szFormNo.compareTo("072") >= 0 && szDtgtType.equals("P")) ) {
			// A positive difference total is allowed only on the nine listed form codes; this is
			// the only failure that passes -1 rather than 0 to insertDocErr.
			if (dmdDgmMxDfTamt > 0 && (nFormCd != 2 && nFormCd != 3 && nFormCd != 4 && nFormCd != 5 && nFormCd != 9 && nFormCd != 10 && nFormCd != 11 && nFormCd != 20 && nFormCd != 21)) {
				errBean.setErrCmmt("약제상한차액총액 기재오류");
				errBean.setErrTxt(CExamMsgList.getErrText(565, dmdDgmMxDfTamt + ""));
				CEcom.insertDocErr(errBean, -1);
				return -1;
			}
		}
		if (szFormNo.compareTo("080") >= 0 || (szFormNo.compareTo("072") >= 0 && szDtgtType.equals("P"))) {
			// Before 20120201 the claimed total must equal difference plus patient amount, e.g.
			// 10000 = 2000 + 8000 passes, while 10000 against 1500 + 8000 fails with 9500 in the
			// message.
			if (lRecuFrDt < 20120201) {
				if (nFormCd == 2 || nFormCd == 3 || nFormCd == 4 || nFormCd == 5 || nFormCd == 20 || nFormCd == 21) {
					if (dmdTramt != dmdDgmMxDfTamt + dmdPatTramt) {
						// isMsgChgVersion chooses between the newer and older message numbers; the
						// comment text changes with it.
						if (isMsgChgVersion(version)) {
							errBean.setErrCmmt("요양급여비용총액 1 계산 오류");
							errBean.setErrTxt(CExamMsgList.getErrText(833, dmdTramt+"", (dmdDgmMxDfTamt+dmdPatTramt)+""));
						} else {
							errBean.setErrCmmt("요양급여비용총액 계산 오류");
							errBean.setErrTxt(CExamMsgList.getErrText(566, dmdTramt+"", (dmdDgmMxDfTamt+dmdPatTramt)+""));
						}
						CEcom.insertDocErr(errBean, 0);
						return -1;
					}
				}
			} else {
				if (lRecuFrDt >= 20120201) {
					if (nFormCd == 2 || nFormCd == 3 || nFormCd == 4 || nFormCd == 5 || nFormCd == 20 || nFormCd == 21) {
						// 2012. 02. 01 이후 요양기관부담금=0
						if (dmdPatTramt > 0 && dmdTramt != dmdPatTramt) {
							if (isMsgChgVersion(version)) {
								errBean.setErrCmmt("요양급여비용총액 1 계산 오류");
								errBean.setErrTxt(CExamMsgList.getErrText(851, dmdTramt + "", dmdPatTramt + ""));
							} else {
								errBean.setErrCmmt("요양급여비용총액 계산 오류");
								errBean.setErrTxt(CExamMsgList.getErrText(850, dmdTramt + "", dmdPatTramt + ""));
							}
							CEcom.insertDocErr(errBean, 0);
							return -1;
						}
					}
				}
			}
		
			// Demand type "8" requires the whole total to be the difference; for any other type a
			// nonzero difference equal to the total is rejected.
			if (dmdType.equals("8")) {
				if (dmdDgmMxDfTamt != dmdTramt) {
					errBean.setErrCmmt("약제상한차액총액 기재오류");
					if (isMsgChgVersion(version)) {
						errBean.setErrTxt(CExamMsgList.getErrText(837));
					} else {
						errBean.setErrTxt(CExamMsgList.getErrText(567));
					}
					CEcom.insertDocErr(errBean, 0);
					return -1;
				}
			} else if (dmdDgmMxDfTamt == dmdTramt && dmdDgmMxDfTamt != 0) {
				errBean.setErrCmmt("약제상한차액총액 기재오류");
				if (isMsgChgVersion(version)) {
					errBean.setErrTxt(CExamMsgList.getErrText(838));
				} else {
					errBean.setErrTxt(CExamMsgList.getErrText(568));
				}
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}

			// Insurer "7" on any form, or insurer "5" with maclCd "9" on the listed forms, may
			// carry neither a difference total nor any line with a difference amount.
			if (insurerCd.equals("7") || (insurerCd.equals("5") && maclCd.equals("9") && (nFormCd == 2 || nFormCd == 3
					|| nFormCd == 4 || nFormCd == 5 || nFormCd == 20 || nFormCd == 21))) {
				if (dmdDgmMxDfTamt > 0) {
					errBean.setErrCmmt("약제상한차액총액 기재오류");
					errBean.setErrTxt(CExamMsgList.getErrText(569));
					CEcom.insertDocErr(errBean, 0);
					return -1;
				}
				if (freeLiDgmMxDfamtCnt > 0) {
					errBean.setErrCmmt("약제상한차액 기재오류");
					errBean.setErrTxt(CExamMsgList.getErrText(570));
					CEcom.insertDocErr(errBean, 0);
					return -1;
				}		
			}

			// Any V/W clause line with a difference amount fails, whatever the insurer.
			if (vWLiDgmMxDfamtCnt > 0) {
				errBean.setErrCmmt("약제상한차액 기재오류");
				errBean.setErrTxt(CExamMsgList.getErrText(571));
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}		
			if (lRecvDt >= 20101129) {
				if (dmdDgmMxDfTamt > 0) {
					// Indexes the bytes of ykiho in the platform charset, so ykiho needs at least
					// three bytes, and four when the third is '7', or an
					// ArrayIndexOutOfBoundsException is thrown.
					if (   ykiho.getBytes()[2]=='3' || ykiho.getBytes()[2]=='5' 
						|| ykiho.getBytes()[2]=='8' || (ykiho.getBytes()[2]=='7'&&ykiho.getBytes()[3]=='7') ) 
					{
						// Demand types "2" and "8" are exempt; otherwise a difference equal to or
						// above the patient amount fails.
						if (dmdDgmMxDfTamt >= dmdPatTramt && !dmdType.equals("2") && !dmdType.equals("8")) {
							errBean.setErrCmmt("약제상한차액총액이 수진자요양급여비용총액 초과");
							errBean.setErrTxt(CExamMsgList.getErrText(564, dmdDgmMxDfTamt+"", dmdPatTramt+""));
							CEcom.insertDocErr(errBean, 0);
							return -1;
						}
					}
				}
			}
        }
        
		// Applies to every form number: from 20120201 a positive difference total is allowed only
		// for insurer "5", maclCd "9" and forms 9 to 11.
		if ( lRecuFrDt >= 20120201 
			&& (!insurerCd.equals("5") || !maclCd.equals("9") 
				|| (nFormCd != 9 && nFormCd != 10 && nFormCd != 11)) 
			&& dmdDgmMxDfTamt > 0 ) 
		{
			errBean.setErrCmmt("약제상한차액총액 기재오류");
			errBean.setErrTxt(CExamMsgList.getErrText(802, dmdDgmMxDfTamt + ""));
			CEcom.insertDocErr(errBean, 0);
			return -1;
		}
        
		if (lRecuFrDt >= 20120201 && dmdType.equals("8")) {
			errBean.setErrCmmt("약제상한차액총액 기재오류");
			errBean.setErrTxt(CExamMsgList.getErrText(803, dmdDgmMxDfTamt + ""));
			CEcom.insertDocErr(errBean, 0);
			return -1;
		}
        return nRetValue;
    }
    
    
    // Returns 1 once a line with a price-cap difference amount is found, otherwise the count passed in.
    public static int checkCode79_05Error(String insurerCd, String maclCd, int nFormCd, String lnNo
										  , long dgmMxDfTamt, long dgmMxDfamt, int liDgmMxDfamtCnt) {
		// A positive count passed in becomes 1, so the flag stays set across calls, e.g. 3 returns
		// 1; a zero or negative count is returned unchanged unless this line qualifies.
		int nReternValue = liDgmMxDfamtCnt;
		if (nReternValue > 0) {
			nReternValue = 1;
		} else if ( (!insurerCd.equals("7") && (!insurerCd.equals("5") || !maclCd.equals("9") 
				|| (nFormCd != 2 && nFormCd != 3 && nFormCd != 4 && nFormCd != 5 && nFormCd != 20 && nFormCd != 21))) 
			||  CEcom.parseLong(lnNo) >= 9000 || dgmMxDfamt <= 0) {
			// The line does not qualify: a qualifying line needs insurer "7", or insurer "5" with
			// maclCd "9" on the listed forms, plus a line number below 9000 and a positive
			// dgmMxDfamt.
			;
		} else {
			nReternValue = 1;
		}
		return nReternValue;
    }


    // Returns 1 once a V/W clause line with a price-cap difference amount is found, otherwise the count passed in.
    public static int checkCode79_06Error(String insurerCd, String offcInjType, int nFormCd, String clauseCd
										  , String lnNo, long dgmMxDfamt, int liDgmMxDfamtCnt) {
		// Same latching rule as checkCode79_05Error: a positive count returns 1, and otherwise the
		// passed value is kept unless this line qualifies.
		int nReternValue = liDgmMxDfamtCnt;
		if (nReternValue > 0) {
			nReternValue = 1;    
		} else if (   (insurerCd.equals("4") || insurerCd.equals("5"))
			&& (   offcInjType.equals("3") || offcInjType.equals("4")
				|| offcInjType.equals("5") || offcInjType.equals("6")
				|| offcInjType.equals("B") || offcInjType.equals("D"))
			&& (   nFormCd == 2 || nFormCd == 3 || nFormCd == 4
				|| nFormCd == 5 || nFormCd == 20|| nFormCd == 21)
			&& (clauseCd.equals("V ") || clauseCd.equals("W ")) 
			&& CEcom.parseInt(lnNo) < 9000 && dgmMxDfamt > 0 )
		{
			// Clause codes are matched with a trailing space, so only the two-character values "V
			// " and "W " qualify; lnNo is parsed with parseInt here.
			nReternValue = 1; 
		}   
		return nReternValue;
    }


    // Records a warning only; the result is always 0.
    public static int checkCode90_07Error(boolean freeMaclCd, int nForm, String maclCd, int homeless_sbrdnAdptType, DocErrBean errBean) {
		int nRetValue = 0;
		// Fires only for maclCd "N" on the listed forms when the homeless count is zero; this is a
		// warning, so the method never returns -1.
		if (maclCd.equals("N") && (nForm == 3 || nForm == 5 || nForm == 8 || nForm == 11 
				|| nForm == 13 || nForm == 20 || nForm == 21 || nForm == 99) && homeless_sbrdnAdptType == 0) {
			errBean.setErrCmmt("노숙인 1종 이면서 본인부담 구분코드 기재누락");
			errBean.setErrTxt(CExamMsgList.getErrText(632, maclCd+""));
			CEcom.insertDocErr(errBean, 0);
		}
		return nRetValue;
    }


    // Checks the patient's own burden amount claimed for types 1, 4 and 5.
    public static int checkCode92_02Error(String insurerCd, String maclCd, long dmdSbrdnAmt, long lRecuFrDt, DocErrBean errBean) {
		int nReturnValue = 0;
		// Insurer "5" with maclCd 1, 4 or 5 may not claim a nonzero own burden; maclCd 1 is exempt
		// when lRecuFrDt exceeds 20070700 (e.g. 20070701).
		if (   insurerCd.equals("5") && (maclCd.equals("1") || maclCd.equals("4") || maclCd.equals("5"))
			&& dmdSbrdnAmt != 0 && !(maclCd.equals("1") && lRecuFrDt > 20070700)) {
			errBean.setErrCmmt("행려환자, 성병무료진료 대상자 진료분 본인일부부담금 청구 오류");
			errBean.setErrTxt(CExamMsgList.getErrText(520, dmdSbrdnAmt+""));
			CEcom.insertDocErr(errBean, 0);
			nReturnValue = -1;
		}
		return nReturnValue;
    }


    // Checks the substitute payment amount claimed.
    public static int checkCode92_03$04Error(boolean freeMaclCd, int nForm, String maclCd, int iMaidType, long dmdSbstpoAmt, DocErrBean errBean) {
		int nReturnValue;
		nReturnValue = 0;
		// When freeMaclCd is true no check is made and 0 is returned.
		if(freeMaclCd == false) {
			if(maclCd.equals("2")) {
				// For maclCd "2", an iMaidType of 2 (the value getMaidType gives for types 1, 2,
				// 4, 11, 13 and 14) or form 2 or 4 allows a substitute amount; every other maclCd
				// must claim zero.
				if(iMaidType != 2 && nForm != 2 && nForm != 4 && dmdSbstpoAmt != 0) {
					errBean.setErrCmmt("의료급여 2종 외래 진료분 대불금 청구 오류");
					errBean.setErrTxt(CExamMsgList.getErrText(521, dmdSbstpoAmt + ""));
					CEcom.insertDocErr(errBean, 0);
					nReturnValue = -1;
				}            
			} else {
				if(dmdSbstpoAmt != 0) {
					errBean.setErrCmmt("의료급여 2종 수급권자가 아니면서 대불금 청구 오류");
					errBean.setErrTxt(CExamMsgList.getErrText(522, dmdSbstpoAmt + ""));
					CEcom.insertDocErr(errBean, 0);
					nReturnValue = -1;
				}            
			}
		}
		return nReturnValue;
    }


    // Checks the own-burden type code against the codes allowed for the benefit type and treatment date.
    public static int checkCode92_06Error(boolean freeMaclCd, int nFormCd,String sbrdnAdptType,String maclCd,String injOutPryFactor,long lRecuFrDt, DocErrBean errBean) {
		int nRetValue = 0;
		// Listed forms, an empty code and maclCd "4" are skipped, so an empty sbrdnAdptType never
		// fails.
		if (   freeMaclCd == false && nFormCd != 2  && nFormCd != 4  && nFormCd != 6 && nFormCd != 7
			&& nFormCd != 9 && nFormCd != 10 && nFormCd != 12 && sbrdnAdptType.length() != 0 && !maclCd.equals("4")) 
		{
			// Type 1 codes pass when they are in a date-dependent allowed set: M001-M010, B005 and
			// B006 before 20080700; the same plus B007 afterwards; only M001-M008 and B007 when
			// the factor is "J"; B099 between 20091022 and 20100331; M011, B008 and B009 at any
			// date.
			if ( maclCd.equals("1") && lRecuFrDt > 20070700) { //1종
				if (  !  (lRecuFrDt<20080700 && (sbrdnAdptType.equals("M001")||sbrdnAdptType.equals("M002")
						||   sbrdnAdptType.equals("M003")||sbrdnAdptType.equals("M004")||sbrdnAdptType.equals("M005")
						||sbrdnAdptType.equals("M006")||sbrdnAdptType.equals("M007")||sbrdnAdptType.equals("M008")
						||   sbrdnAdptType.equals("M009")||sbrdnAdptType.equals("M010")||sbrdnAdptType.equals("B005") 
						||   sbrdnAdptType.equals("B006")))
					 && ! (lRecuFrDt>20080700 && !injOutPryFactor.equals("J") &&
					    (sbrdnAdptType.equals("M001") || sbrdnAdptType.equals("M002") 
						 || sbrdnAdptType.equals("M003") || sbrdnAdptType.equals("M004") 
						 || sbrdnAdptType.equals("M005") || sbrdnAdptType.equals("M006") 
						 || sbrdnAdptType.equals("M007") || sbrdnAdptType.equals("M008") 
						 || sbrdnAdptType.equals("M009") || sbrdnAdptType.equals("M010") 
						 || sbrdnAdptType.equals("B005")|| sbrdnAdptType.equals("B006")||sbrdnAdptType.equals("B007")))         
					 && ! (lRecuFrDt>20080700 && injOutPryFactor.equals("J") &&
						(  sbrdnAdptType.equals("M001") || sbrdnAdptType.equals("M002") 
						|| sbrdnAdptType.equals("M003") || sbrdnAdptType.equals("M004") 
						|| sbrdnAdptType.equals("M005") || sbrdnAdptType.equals("M006") 
						|| sbrdnAdptType.equals("M007") || sbrdnAdptType.equals("M008") 						
						|| sbrdnAdptType.equals("B007")))      
					 &&  ! (lRecuFrDt>=20091022 && lRecuFrDt<=20100331 && sbrdnAdptType.equals("B099"))			 
				     &&   !sbrdnAdptType.equals("M011") && !sbrdnAdptType.equals("B008") 
				     &&   !sbrdnAdptType.equals("B009")){
					errBean.setErrCmmt("본인부담구분코드 기재 오류");
					errBean.setErrTxt(CExamMsgList.getErrText(593, sbrdnAdptType));
					CEcom.insertDocErr(errBean, 0);
					nRetValue = -1;
				} 
			} else if ( (maclCd.equals("2")||maclCd.equals("6")||maclCd.equals("8")) && lRecuFrDt>20070700) { //2종
				// Types 2, 6 and 8 use the B codes: B001-B006 before 20080700; B001-B007
				// afterwards; B001, B002 and B007 with factor "J"; B099 in the same window; B008
				// and B009 at any date.
				if  ( !(lRecuFrDt<20080700 && (sbrdnAdptType.equals("B001")||sbrdnAdptType.equals("B002")
						||sbrdnAdptType.equals("B003")||sbrdnAdptType.equals("B004")||sbrdnAdptType.equals("B005")
						||sbrdnAdptType.equals("B006")))
				 && !  (lRecuFrDt>20080700 && !injOutPryFactor.equals("J") &&
						(   sbrdnAdptType.equals("B001") || sbrdnAdptType.equals("B002") || sbrdnAdptType.equals("B003")
						 || sbrdnAdptType.equals("B004") || sbrdnAdptType.equals("B005") || sbrdnAdptType.equals("B006")
						 || sbrdnAdptType.equals("B007")))     
					 && ! (lRecuFrDt>20080700 && injOutPryFactor.equals("J") &&
								(   sbrdnAdptType.equals("B001") || sbrdnAdptType.equals("B002") 
								 || sbrdnAdptType.equals("B007") ))         
					 &&  ! (lRecuFrDt>=20091022 && lRecuFrDt<=20100331 && sbrdnAdptType.equals("B099")) 
				     &&   !((sbrdnAdptType.equals("B008") )  ||(sbrdnAdptType.equals("B009")) )){

					errBean.setErrCmmt("본인부담구분코드 기재 오류");
					errBean.setErrTxt(CExamMsgList.getErrText(593, sbrdnAdptType));
					CEcom.insertDocErr(errBean, 0);
					nRetValue = -1;
				} 
			}
		}
		return nRetValue;
    }
    
    
    /**
     * Always returns 0 and records nothing.
     */
    public static int checkCode95_05Error() {
		return 0;
    }
    
    // Checks the fee code entries of forms 9 to 11 for treatment dates after 2009-01.
    public static int checkCode95_05$06$07Error(int nFormCd, long lRecuFrDt, String injOutPryFactor, CExamComField comField, DocErrBean errBean) {
		int nRetValue = 0;
		if ((nFormCd >= 9 && nFormCd <= 11) && lRecuFrDt > 20090100) {
			// Forms 9 and 10 fail when no mdFeeCnt code is present but mdFeeCnt2 codes are.
			if ((nFormCd == 9 || nFormCd == 10) && comField.mdFeeCnt < 1 && comField.mdFeeCnt2 > 0) {
				errBean.setErrCmmt("의료급여 정신과정액 서식 비교 수가코드 착오기재");
				errBean.setErrTxt("'AR501' 수식코드와 사용불가 수가코드 기재");
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}

			// Unless the factor is "H", both errors of this group can be recorded before the
			// single return, and the next group is then not checked.
			if (!injOutPryFactor.equals("H") && (comField.liXCnt == 0 || comField.liEtcCnt > 0)) {
				if (comField.liXCnt == 0) {
					errBean.setErrCmmt("의료급여 정신건강의학과 X항의 정액수가 누락");
					errBean.setErrTxt(CExamMsgList.getErrText(618, comField.liXCnt+""));
					CEcom.insertDocErr(errBean, 0);
				}
				if (comField.liEtcCnt > 0) {
					errBean.setErrCmmt("의료급여 정신건강의학과  X항에 행위별수가 기재");
					errBean.setErrTxt(CExamMsgList.getErrText(619, comField.liEtcCnt+""));
					CEcom.insertDocErr(errBean, 0);
				}
				return -1;
			}

			// The last group also records every error that applies and then returns -1; a document
			// passes only when all three groups are clear.
			if (comField.liNxCnt == 0 || comField.liYCnt > 0 || comField.liArCnt > 0) { 
				if (comField.liNxCnt == 0) {
					errBean.setErrCmmt("행위별청구내역(1항~S항) 정신과행위별총액 누락");
					errBean.setErrTxt(CExamMsgList.getErrText(620, comField.liNxCnt+""));
					CEcom.insertDocErr(errBean, 0);
				}
				if (comField.liYCnt>0) {
					errBean.setErrCmmt("의료급여 명세서에 건강보험 수가 기재");
					errBean.setErrTxt(CExamMsgList.getErrText(621, comField.liYCnt+""));
					CEcom.insertDocErr(errBean, 0);
				}
				if (comField.liArCnt>0) {
					errBean.setErrCmmt("의료급여 명세서에  건강보험 식대 기재");
					errBean.setErrTxt(CExamMsgList.getErrText(622, comField.liArCnt+""));
					CEcom.insertDocErr(errBean, 0);
				}
				return -1;
			}
		} 
        return nRetValue;
    }
}
