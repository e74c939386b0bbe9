package hira.ddmd.jmc.client.presentation.controller.exam;
import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Static claim checks, one per error code. Each returns -1 after filling errBean and passing it to
 * insertDocErr, and returns 0 when the claim passes or is exempt.
 */
public class CEcomCodeChecks52To60 extends CEcomCodeChecks33To50 {

	private final static Logger LOGGER = Logger.getLogger(CEcom.class);

	//**************************************************************************************
	// 코드 No : 52_07
	// 2008. 10. 01일 전.후 미분리 청구 오류
	//**************************************************************************************
	
	public static int checkCode52_07Error (int nFormCd, String insurerCd, String maclCd, String vdCnt, 
											String recuFrDt, DocErrBean errBean)
	{
		// The check needs lRecuFrDt above 0, so a date that parses to 0 is never checked.
		long	lRecuFrDt = CEcom.parseLong(recuFrDt);

		// 2008.10.01일 전.후 미분리 청구 검사
		if (insurerCd.equals("5") && lRecuFrDt > 0 && lRecuFrDt < 20081001 && !maclCd.equals("9") && (nFormCd == 9 || nFormCd == 10))
		{
			// 입원일수로 퇴원일 산출
			long outDate = getOutDate(recuFrDt, vdCnt);
			// The discharge date is derived from the admission date and the day count. If it falls
			// after 2008-09-30, the stay spans the 2008-10-01 fee change and must be claimed as
			// two separate claims.
			if(outDate > 20080930 && outDate != 0)
			{
				errBean.setErrCmmt("입원 적용수가 변경 전ㆍ후 미분리 청구 오류(2008.10.1일 전·후)");
				// Message 598 receives the admission date and the derived discharge date.
				errBean.setErrTxt(CExamMsgList.getErrText (598, recuFrDt, outDate+""));
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}

		}
		return 0;
	}
	
	//----------------------------------------------------------------------------------
	// 코드 No : 60_01
	// 요양급여비용 총액 '0' 기재(또는 10원 미만) 오류
	//----------------------------------------------------------------------------------
	
	public static int checkCode60_01Error(	boolean freeMaclCd, String yKiho, int nFluCount, String dtgtType, 
												String dmdType, long dmdJbrdnAmt, int vsCnt, String insurerCd, 
												int nFormCd, String recuFrDt, String injOutPryFactor, long dmdTdamt,
												int mprscCnt, long dmdTramt, String offcInjType, String maclCd, 
											String version,
								CExamComField comField,
												DocErrBean errBean)
	{
		try {
			// lRecuFrDt is used only by the form 11 home-care exemption below.
			long	lRecuFrDt = CEcom.parseLong(recuFrDt);
			// The receipt date is today's date, not a field on the claim.
			long	lRecvDt = CEcom.parseLong(CEcom.getToday());

			// From the 2012-04-01 receipt date and message version 083, a total under 10 won is
			// checked first. Prescription-only forms (mprscCnt > 0 with forms 2,3,4,5,7,8,10,11)
			// are left out. The non-short-circuit "|" evaluates both sides, with the same result
			// as "||".
			if (dmdTdamt < 10 && lRecvDt >= 20120401 && version.compareTo("083") >= 0 &&
					(mprscCnt <=0 |(nFormCd != 3 && nFormCd != 5 && nFormCd != 8 && nFormCd != 11 && nFormCd != 2 && nFormCd != 4 && nFormCd != 7 && nFormCd != 10)))
			{
				// Versions are compared as strings, so this ordering holds only for codes of equal
				// length such as "083" and "085".
				if(version.compareTo("085") >= 0)
				{
					// Only forms 9, 10 and 11 that are state-funded veterans' claims (offcInjType
					// "4") or macl "9" are rejected here. Every other case falls through to the
					// pre-2012 checks, which do not apply to a 2012 or later receipt date.
					if ((nFormCd == 9 || nFormCd == 10 || nFormCd == 11) && dmdTdamt < 10 && (offcInjType.equals("4") || maclCd.equals("9")))
					{
						errBean.setErrCmmt("진료비총액 10원 미만 청구 오류");
						errBean.setErrTxt(CExamMsgList.getErrText (849, dmdTdamt+""));
						CEcom.insertDocErr(errBean, 0);
						return -1;
					}
				}
			}
			// Free-care claims skip the pre-2012 checks but not the version 085 check above.
			if (freeMaclCd) return 0;
						
			// The count feeds only the veterans' exemption, yet it is queried for every non-free
			// claim that reaches this point.
			int liPvaB = 0;
			liPvaB = new CExamInfo().getResultCnt60(yKiho, recuFrDt);

			// Exemptions: certain "A" targets with no claim amount and one visit, every "B"
			// target, veterans' claims with a result count, home-care form 11 from 2009, and flu
			// cases.
			if (	(dtgtType.equals("A") && !dmdType.equals("2") && !dmdType.equals("8") &&
													dmdJbrdnAmt == 0 && vsCnt == 1) ||
					dtgtType.equals("B") ||													
					(liPvaB > 0 && (insurerCd.equals("4") || insurerCd.equals("5")) && offcInjType.equals("B") && lRecvDt < 20120401 && dmdTdamt < 10) ||
					(nFormCd == 11 && lRecuFrDt > 20090100 && injOutPryFactor.equals("H")) ||
					nFluCount > 0)
				return 0; //-- skip

			// Claims of type "4" or "7" are tested on dmdTdamt. All other claims are tested on
			// dmdTramt, so a claim never reaches both branches.
			if (dmdTdamt < 10 && lRecvDt < 20120401 && (offcInjType.equals("4") || offcInjType.equals("7")))
			{
				// Prescription forms with mprscCnt above 0 pass here instead of going on to the
				// veterans' check further down.
				if (mprscCnt > 0 && (nFormCd == 3 || nFormCd == 5 || nFormCd == 8 || nFormCd == 11 || nFormCd == 2 || nFormCd == 4|| nFormCd == 7 || nFormCd == 10))
					return 0;
				// On a newer message version with diagTamtMsgCd other than 2, the older message
				// 515 is still used.
				if (isMsgChgVersion(version) && 
						comField.diagTamtMsgCd == 2) {
					errBean.setErrCmmt("요양급여비용총액 2 10원 미만 청구 오류");
					errBean.setErrTxt(CExamMsgList.getErrText (822, dmdTdamt + ""));
				}
				else {
					errBean.setErrCmmt("진료비총액 10원 미만 청구 오류");
					errBean.setErrTxt(CExamMsgList.getErrText (515, dmdTdamt+""));
				}
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
			else if (dmdTramt < 10 && lRecvDt < 20120401 && !offcInjType.equals("4") && !offcInjType.equals("7"))
			{
				if (mprscCnt > 0 && (nFormCd == 3 || nFormCd == 5 || nFormCd == 8 || nFormCd == 11 || nFormCd == 2 || nFormCd == 4|| nFormCd == 7 || nFormCd == 10))
					return 0;
				if (isMsgChgVersion(version)) {
					errBean.setErrCmmt("요양급여비용총액 1 10원 미만 청구 오류");
					errBean.setErrTxt(CExamMsgList.getErrText (828, dmdTramt+""));
				}
				else {
					errBean.setErrCmmt("요양급여비용총액 10원 미만 청구 오류");
					errBean.setErrTxt(CExamMsgList.getErrText (514, dmdTramt+""));
				}
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
			
			// 보훈(7) 청구 시 진료비총액 10원 미만 청구 오류
			if(dmdTdamt < 10 && lRecvDt < 20120401 && insurerCd.equals("7") && (offcInjType.equals("B") || offcInjType.equals("D"))
					&& !(mprscCnt > 0 && (nFormCd == 3 || nFormCd == 5 || nFormCd == 8 || nFormCd == 11 || nFormCd == 2 || nFormCd == 4|| nFormCd == 7 || nFormCd == 10)))
			{
				// This block is reached with offcInjType "B" or "D" only when dmdTramt is 10 or
				// more, because a smaller dmdTramt has already returned in the branch above.
				if (isMsgChgVersion(version) && 
						comField.diagTamtMsgCd == 2) {
					errBean.setErrCmmt("요양급여비용총액 2 10원 미만 청구 오류");
					errBean.setErrTxt(CExamMsgList.getErrText (822, dmdTdamt + ""));
				}
				else {
					errBean.setErrCmmt("진료비총액 10원 미만 청구 오류");
					errBean.setErrTxt(CExamMsgList.getErrText (515, dmdTdamt+""));
				}
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
		}
		catch (SQLException e) {
			// A failed lookup is logged and the claim passes with 0, unlike 60_19, which returns
			// -1.
			LOGGER.error("Select CheckCode60_01 Error()", e);
		}
		
		return 0;
	}
	
	//----------------------------------------------------------------------------------
	// 코드 No : 60_02
	// 대불금, 장애인기금 동시청구 오류(의료급여 2종,의료급여 2종장애인 2차진료분)
	//----------------------------------------------------------------------------------
	
	public static int checkCode60_02Error(String insurerCd, String maclCd,
			long dmdSbstpoAmt, long dmdOprsnFnd,
					DocErrBean errBean)
	{
		// Unlike most checks here, free care is derived from insurerCd and maclCd instead of being
		// passed in.
		if (CEcom.getFreeMaclCd(insurerCd, maclCd)) return 0;

		if (insurerCd.equals("5") && (maclCd.equals("2") || maclCd.equals("6"))
				&& dmdSbstpoAmt > 0 && dmdOprsnFnd > 0)
		{																	//bokji 5 macl 2  = 의료급여 2종, macl 6 = 의료급여 2종장애인
			errBean.setErrCmmt("대불금, 장애인기금 동시청구(의료급여 2종,의료급여 2종장애인 2차진료분)");
			errBean.setErrTxt(CExamMsgList.getErrText (516, dmdSbstpoAmt+"", dmdOprsnFnd+""));
			// This is the only check that passes -1 to insertDocErr instead of 0.
			CEcom.insertDocErr(errBean, -1);
			return -1;
		}
		return 0;
	}
	
	//**********************************************************************************
	// 코드 No : 60_03
	// 청구액, 본인일부부담금이 요양급여비용총액 초과 오류
	//**********************************************************************************
	
	public static int checkCode60_03Error(boolean freeMaclCd, String insurerCd, int nFormCd,
			long dmdTdamt, long dmdTramt, long dmdPbrdnAmt, String recuFrDt, String injOutPryFactor,
			long dmdSbrdnAmt, long dmdJbrdnAmt,
			String offcInjType, String yKiho, String version, DocErrBean errBean)
	{
		// liPvaB stays 0 unless an amount check fails and triggers the lookup.
		int liPvaB = 0;
		long lRecuFrDt = CEcom.parseLong(recuFrDt);

		try{
			if (freeMaclCd) return 0;

			// A veterans' claim (insurer "7") gets a 9-won tolerance. For example, dmdTdamt 1000
			// with dmdPbrdnAmt 1009 passes and 1010 fails.
			if (insurerCd.equals("7") && (dmdTdamt+9 < dmdPbrdnAmt || dmdTdamt+9 < dmdTramt))
			{
				// The lookup runs only after an amount check has failed, so a claim that passes
				// never queries the database.
				liPvaB = new CExamInfo().getResultCnt60(yKiho, recuFrDt);
				// lRecuFrDt > 20090100 takes every treatment date from 20090101 on. Veterans' "D"
				// claims with a positive result count are exempt, and so is form 11 home care
				// ("H").
				if (!(liPvaB > 0 && offcInjType.equals("D")) &&
						!(nFormCd == 11 && lRecuFrDt > 20090100 && injOutPryFactor.equals("H")))
				{
					String szErrCmmt = "";
					String szErrTxt = "";
					
					// Only one comment is chosen. When both amounts exceed the total, the
					// veterans' claim-amount message wins, and that branch leaves szErrTxt empty.
					if (dmdTdamt+9 < dmdPbrdnAmt)
					{
						szErrCmmt = "보훈청구액이 청구액 초과 오류";
					}
					else if (dmdTdamt+9 < dmdTramt)
					{
						if (isMsgChgVersion(version)) {
							szErrCmmt = "보훈명세서 요양급여비용총액 1이 청구액 초과 오류";
							szErrTxt = CExamMsgList.getErrText (831, dmdTramt+"", dmdTdamt+"");
						}
						else {
							szErrCmmt = "보훈명세서 요양급여비용총액이 청구액 초과 오류";
							szErrTxt = CExamMsgList.getErrText (604, dmdTramt+"", dmdTdamt+"");
						}
					}

					errBean.setErrCmmt(szErrCmmt);
					errBean.setErrTxt(szErrTxt);
					CEcom.insertDocErr(errBean, 0);
					return -1;
				}
			}

			// The plain "<" tests already catch every case the "+9" tests catch, so the "+9" terms
			// never change the result here, unlike the 9-won tolerance on the veterans' check
			// above.
			if (dmdTramt < dmdSbrdnAmt || dmdTramt < dmdJbrdnAmt || dmdTramt+9 < dmdSbrdnAmt || dmdTramt+9 < dmdJbrdnAmt)
			{
				// The count is queried again here, even when the veterans' check above has already
				// fetched it.
				liPvaB = new CExamInfo().getResultCnt60(yKiho, recuFrDt);

				if (!(liPvaB > 0 && offcInjType.equals("D")) &&
						!(nFormCd == 11 && lRecuFrDt > 20090100 && injOutPryFactor.equals("H")))
				{
					String szErrCmmt = "";
					String szErrTxt = "";

					// Self-pay is tested before the claim amount, so when both exceed the total
					// only the self-pay message is recorded.
					if (dmdTramt < dmdSbrdnAmt || dmdTramt+9 < dmdSbrdnAmt)
					{
						if (isMsgChgVersion(version)) {
							szErrCmmt = "본인일부부담금이 요양급여비용총액 1 초과 오류";
							szErrTxt = CExamMsgList.getErrText (826, dmdSbrdnAmt+"", dmdTramt+"");
						}
						else {
							szErrCmmt = "본인일부부담금이 요양급여비용총액 초과 오류";
							szErrTxt = CExamMsgList.getErrText (505, dmdSbrdnAmt+"", dmdTramt+"");
						}
					}
					else if (dmdTramt < dmdJbrdnAmt || dmdTramt+9 < dmdJbrdnAmt)
					{
						if (isMsgChgVersion(version)) {
							szErrCmmt = "청구액이 요양급여비용총액 1 초과 오류";
							szErrTxt = CExamMsgList.getErrText (827, dmdJbrdnAmt+"", dmdTramt+"");
						}
						else {
							szErrCmmt = "청구액이 요양급여비용총액 초과 오류";
							szErrTxt = CExamMsgList.getErrText (506, dmdJbrdnAmt+"", dmdTramt+"");
						}
					}

					errBean.setErrCmmt(szErrCmmt);
					errBean.setErrTxt(szErrTxt);
					CEcom.insertDocErr(errBean, 0);
					return -1;
				}
			}
		}
		catch (SQLException e) {
			// As in 60_01, a database failure is logged and ends in a pass with 0.
			LOGGER.error("Select Code60_03 Error()", e);
		}
		
		return 0;
	}
	
	//**********************************************************************************
	// 코드 No : 60_04
	// 특수장비총액이 요양급여비용총액 초과 오류
	//**********************************************************************************
		
	public static int checkCode60_04Error(boolean freeMaclCd, int nFormCd, long tramt, long ctTotAmt,
			long mriTotAmt, long spcOtftTotAmt, long scMatAmt, long lRecuFrDt, String version, 
			DocErrBean errBean)
	{
		// The total carries the same 9-won tolerance for every comparison below. For example,
		// tramt 100 allows special-equipment amounts up to 109.
		long yoyangTamt = tramt + 9;
		// -1 marks that no equipment amount exceeded the limit. Any other value is the message
		// code to report.
		int examIndex = -1;
		long examSpcAmt = 0;

		// Forms 9 to 11 from 2009 skip every test in this method, including the special-materials
		// test.
		if (freeMaclCd || ((nFormCd == 9 || nFormCd == 10 || nFormCd == 11) && lRecuFrDt > 20090100)) {
			return 0;
		}
		
		// CT is checked before MRI and MRI before PET, so only the first amount over the limit is
		// reported.
		if (yoyangTamt < ctTotAmt) {
			if (isMsgChgVersion(version)) {
				examIndex = 834;
			}
			else {
				examIndex = 559; 
			}
			
			examSpcAmt = ctTotAmt;
		}
		else if (yoyangTamt < mriTotAmt) {
			if (isMsgChgVersion(version)) {
				examIndex = 835;
			}
			else {
				examIndex = 560;
			}
			
			examSpcAmt = mriTotAmt;
		}
		else if (yoyangTamt < spcOtftTotAmt) {
			if (isMsgChgVersion(version)) {
				examIndex = 836;
			}
			else {
				examIndex = 561;
			}
			
			examSpcAmt = spcOtftTotAmt;
		}
		
		if (examIndex != -1) {
			if (isMsgChgVersion(version)) {
				errBean.setErrCmmt("특수장비총액(CT,MRI,PET)이 의료급여비용총액 1 초과");
			}
			else {
				errBean.setErrCmmt("특수장비총액(CT,MRI,PET)이 의료급여비용총액 초과");
			}
			
			// The message shows the total plus 9, not tramt itself.
			errBean.setErrTxt(CExamMsgList.getErrText (examIndex, yoyangTamt+"", examSpcAmt+""));
			
			CEcom.insertDocErr(errBean, 0);
			return -1;
		}

		// 특수재료총액 검사 (2011.10.01 이전 진료분은 제외)
		if (lRecuFrDt < 20111001)
			scMatAmt = 0;
		
		// Special materials are tested only when no CT, MRI or PET amount has failed. For
		// treatment before 20111001 the amount is zeroed, so the test cannot fail for a tramt of 0
		// or more.
		if (yoyangTamt < scMatAmt)
		{
			if (isMsgChgVersion(version)) {
				errBean.setErrCmmt("특수재료총액이 요양급여비용총액 1 초과");
				errBean.setErrTxt(CExamMsgList.getErrText (830, yoyangTamt+"", scMatAmt+""));
			}
			else {
				errBean.setErrCmmt("특수재료총액이 요양급여비용총액 초과");
				errBean.setErrTxt(CExamMsgList.getErrText (787, yoyangTamt+"", scMatAmt+""));
			}
			
			CEcom.insertDocErr(errBean, 0);
			return -1;
		}
		
		return 0;
	}
	
	//----------------------------------------------------------------------------------
	// 코드 No : 60_05
	// 청구액 및 본인일부부담금 '0' 기재 오류
	//----------------------------------------------------------------------------------
	
	public static int checkCode60_05Error(	boolean freeMaclCd, int nFluCount, long dmdJbrdnAmt, long dmdSbrdnAmt,
												String dtgtType, String dmdType, int vsCnt, String offcInjType, 
												int mprscCnt, int nFormCd, 
												String insurerCd, long lRecuFrDt, String injOutPryFactor,
												String bfRecvNo, String bfSpecSeqNo,
												int liMt038, 
												DocErrBean errBean)
	{
		if (freeMaclCd) return 0 ;
		
		// This applies only when both the claim amount and the co-payment are zero.
		if (dmdJbrdnAmt != 0 || dmdSbrdnAmt != 0) return 0;//청구액과 본인부담금

		// A value of "2" means a veterans' case that is not exempt from the zero-amount and
		// co-payment rules.
		String pvaDfrt7GrdGnlDs = getPvaDfrt7GrdGnlDs(offcInjType, liMt038);
		
		if (nFluCount > 0)
			return 0; //신종플루
		
		// From here dmdJbrdnAmt and dmdSbrdnAmt are both 0, so the dmdJbrdnAmt == 0 term is always
		// true.
		if ((dtgtType.equals("A") && !dmdType.equals("2") && !dmdType.equals("8") && dmdJbrdnAmt == 0 && vsCnt == 1) ||
				dtgtType.equals("B"))
			return 0;//Dtgt
		// An offcInjType "4" or "7" claim with grade "2" falls through to the later tests and can
		// still be rejected.
		if((offcInjType.equals("4") || offcInjType.equals("7")) && !pvaDfrt7GrdGnlDs.equals("2"))
			return 0;//OffcInjType
		else if(mprscCnt > 0 && (nFormCd == 3 || nFormCd == 5 || nFormCd == 8 || nFormCd == 11 || nFormCd == 2 || nFormCd == 4|| nFormCd == 7 || nFormCd == 10))
			return 0;//Mprsc
		else if(insurerCd.equals("7") && (offcInjType.equals("B") && !pvaDfrt7GrdGnlDs.equals("2") || offcInjType.equals("D")))
		{
			if (insurerCd.equals("7") && offcInjType.equals("D") && CEcom.isBlank(bfRecvNo) && CEcom.isBlank(bfSpecSeqNo) && dmdJbrdnAmt == 0 && 
					(!insurerCd.equals("7") || !offcInjType.equals("D") || 
							(!dmdType.equals("2") && !dmdType.equals("8"))) &&
					insurerCd.equals("7") && offcInjType.equals("D") && 
					bfRecvNo.equals("9999999") && bfSpecSeqNo.equals("99999"))
				return 0;
			// Every insurer "7" claim with offcInjType "D", or "B" without grade "2", passes here.
			return 0;
		}

		if (nFormCd == 11 && lRecuFrDt > 20090100 && injOutPryFactor.equals("H"))//재가급여
			return 0;

		errBean.setErrCmmt("청구액 및 본인일부부담금 '0' 기재 오류");
		// The error carries a comment but no message text.
		errBean.setErrTxt(""); 
		
		CEcom.insertDocErr(errBean, 0);
		return -1;
	}
	
	//**********************************************************************************
	// 코드 No : 60_15
	// 본인부담상한액초과금이 요양급여비용총액 초과 오류
	//**********************************************************************************
	public static int checkCode60_15Error(String insurerCd, String maclCd,  
			long dmdTramt, long dmdSbrdnMaxAmt,
					String version, DocErrBean errBean)
	{
		// An equal amount passes. Unlike 60_04 there is no 9-won tolerance.
		if (CEcom.getFreeMaclCd(insurerCd, maclCd) || dmdTramt >= dmdSbrdnMaxAmt) 
		    return 0;
		
		if (isMsgChgVersion(version)) {
			errBean.setErrCmmt("본인부담상한액초과금이 요양급여비용총액 1 초과");
			errBean.setErrTxt(CExamMsgList.getErrText(829, dmdTramt + "",
					dmdSbrdnMaxAmt + ""));
		}
		else {
			errBean.setErrCmmt("본인부담상한액초과금이 요양급여비용총액 초과");
			errBean.setErrTxt(CExamMsgList.getErrText(517, dmdTramt + "",
					dmdSbrdnMaxAmt + ""));
		}
		
		CEcom.insertDocErr(errBean, 0);
		// An error is recorded, but the method still returns 0, so callers cannot tell from the
		// return value that it failed.
		return 0;
	}

	//----------------------------------------------------------------------------------
	// 코드 No : 60_18
	// 보훈국비환자,소외계층무료진료 본인일부부담금 청구 오류
	//----------------------------------------------------------------------------------
	
	public static int checkCode60_18Error(long dmdSbrdnAmt, long dmdPvaSbrdnAmt, String offInjType,
			String maclCd, 
						CExamComField comField,
					DocErrBean errBean)
	{
	    // The veterans' grade classification comes from comField.liMt038, whereas 60_05 takes it
	    // as a parameter.
	    String pvaDfrt7GrdGnlDs = getPvaDfrt7GrdGnlDs(offInjType, comField.liMt038);
	    
		// A co-payment is rejected for free-care types ("4", "7", "B", "D") or macl "9" unless the
		// grade classification is "2".
		if (	(dmdSbrdnAmt != 0 || dmdPvaSbrdnAmt != 0) &&
				(offInjType.equals("4") || offInjType.equals("7") || maclCd.equals("9") ||		//OffInJType
						offInjType.equals("B") || offInjType.equals("D")) &&
						!pvaDfrt7GrdGnlDs.equals("2")									
			)
		{
			// Newer message versions report the veterans' co-payment as well as the regular one.
			if (isMsgChgVersion(comField.version)) {
				errBean.setErrCmmt("보훈국비환자,소외계층무료진료 본인일부부담금 또는 보훈 본인일부부담금 청구 오류");
				errBean.setErrTxt(CExamMsgList.getErrText (842, dmdSbrdnAmt+"", dmdPvaSbrdnAmt+""));
			}
			else {
				errBean.setErrCmmt("보훈국비환자,소외계층무료진료 본인일부부담금 청구 오류");
				// Older versions report only the regular co-payment, even when dmdPvaSbrdnAmt is
				// nonzero.
				errBean.setErrTxt(CExamMsgList.getErrText (595, dmdSbrdnAmt+""));
			}
			
			CEcom.insertDocErr(errBean, 0);
			return -1;
		}

		return 0;
	}
}
