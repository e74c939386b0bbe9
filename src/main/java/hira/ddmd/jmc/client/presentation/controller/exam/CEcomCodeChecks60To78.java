package hira.ddmd.jmc.client.presentation.controller.exam;
import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Further claim checks that follow the same -1/0 convention. Some record an error yet return 0,
 * and those that query the database return -1 when the query fails.
 */
public class CEcomCodeChecks60To78 extends CEcomCodeChecks52To60
{
	private static final Logger LOGGER = Logger.getLogger(CEcom.class);
	/**
	 * 보훈:총액>진료분총액
	 */
	public static int checkCode60_19Error(long dmdTdamt, long dmdTramt,String offInjType,String maclCd,String insurerCd,String yKiho,String recuFrDt,CExamComField comField,DocErrBean errBean)
	{
		try {
			// Claims whose total is not below the treatment total pass at once. Every later branch
			// runs only when dmdTdamt < dmdTramt.
			if (dmdTdamt >= dmdTramt)
			{}
			else if (offInjType.equals("4") || offInjType.equals("7") || maclCd.equals("9"))
			{
				// 보훈(공상등구분 B) 대상 건은 제외
				int liPvaB = 0;
				// Bohun cases (offInjType B) of insurers 4 and 5 that have a positive count here
				// are exempt. The query runs for every offInjType 4, 7 or maclCd 9 claim, even
				// though offInjType must also be B for the exemption.
				liPvaB = new CExamInfo().getResultCnt60(yKiho, recuFrDt);
				// This branch needs offInjType "4" or "7", or maclCd "9", so the "B" exemption can
				// apply only to a maclCd "9" claim.
				if ((insurerCd.equals("4") || insurerCd.equals("5")) && offInjType.equals("B") && (liPvaB > 0))
				{
				}
				else
				{

					// The message and error code depend on version and diagTamtMsgCd. Newer
					// versions use 823 or 824, older ones use 589.
					if (isMsgChgVersion(comField.version))
					{
						if (comField.diagTamtMsgCd == 2)
						{
							errBean.setErrCmmt("보훈국비환자 요양급여비용총액 1이 진료분 요양급여비용총액 2 초과");
							errBean.setErrTxt(CExamMsgList.getErrText(824,dmdTdamt+"",dmdTramt+""));
						}
						else
						{
							errBean.setErrCmmt("보훈국비환자 요양급여비용총액 1이 진료분 진료비총액 초과");
							errBean.setErrTxt(CExamMsgList.getErrText(823,dmdTdamt+"",dmdTramt+""));
						}
					}
					else
					{
						errBean.setErrCmmt("보훈국비환자 요양급여비용총액이 진료분 진료비총액 초과");
						errBean.setErrTxt(CExamMsgList.getErrText(589,dmdTdamt+"",dmdTramt+""));
					}

					CEcom.insertDocErr(errBean,0);
					return -1;
				}
			}
		}
		catch(SQLException e)
		{
			// A failed query is reported as an error return (-1), and errBean is not recorded.
			LOGGER.error("Select CheckCode60_19 Error()",e);
			return -1;
		}
		return 0;
	}

	/**
	 * 보훈국비환자 진료분의 진료비총액, 청구액 기재착오 점검
	 */
	public static int checkCode60_23Error(long dmdPbrdnAmt, long dmdTdamt,long dmdJbrdnAmt,String insurerCd,String yKiho,String recuFrDt,
			String offInjType,String bfRecvNo,String bfSpecSeqNo,long dmdsbrdnAmt,
			CExamComField comField,DocErrBean errBean)
	{
		try
		{

			int liPvaB = 0;
			// A count of 0 or less skips every check below, as does a pvaDfrt7GrdGnlDs value of
			// "2".
			liPvaB = new CExamInfo().getResultCnt60(yKiho,recuFrDt);

			String pvaDfrt7GrdGnlDs= getPvaDfrt7GrdGnlDs(offInjType, comField.liMt038);
			long lRecvDt = 0;

			// lRecvDt is today's date as a yyyymmdd number, so the 20120401 and 20091201 cut-offs
			// compare against the date the check runs, not against the treatment date.
			lRecvDt = CEcom.parseLong(CEcom.getToday());

			if (liPvaB <= 0)
			{}
			else if (pvaDfrt7GrdGnlDs.equals("2"))
			{}
			else if ((insurerCd.equals("7") && offInjType.equals("B") && ((dmdJbrdnAmt > 0) ||(dmdTdamt != dmdPbrdnAmt)))
					|| ((insurerCd.equals("4") || insurerCd.equals("5")) && offInjType.equals("B")
					&& ((dmdTdamt != 0 && lRecvDt < 20120401 )|| dmdPbrdnAmt != 0))
					|| (insurerCd.equals("7") && offInjType.equals("D") && dmdPbrdnAmt > dmdTdamt)
					|| ((lRecvDt>=20091201) && insurerCd.equals("7") && offInjType.equals("D") && bfRecvNo.equals("9999999") && bfSpecSeqNo.equals("99999") && ((dmdJbrdnAmt > 0 )|| (dmdsbrdnAmt > 0))))
			{
				// An error arises in four cases. The first is insurer "7" with "B" and either a
				// claim amount or a total that differs from dmdPbrdnAmt. The second is insurer "4"
				// or "5" with "B" and either a nonzero total before the 20120401 receipt date or
				// any nonzero dmdPbrdnAmt. The third is insurer "7" with "D" and dmdPbrdnAmt above
				// the total. The fourth, from 20091201, is insurer "7" with "D", bfRecvNo
				// "9999999", bfSpecSeqNo "99999" and any claim or self-pay amount.
				errBean.setErrCmmt("보훈병원 보훈국비환자 진료분 진료비총액, 청구액등 기재착오");
				errBean.setErrTxt(CExamMsgList.getErrText(845,insurerCd+"",offInjType+"",dmdTdamt+"",dmdPbrdnAmt+"",dmdJbrdnAmt+"",dmdsbrdnAmt+""));
				CEcom.insertDocErr(errBean,0);
				return -1;
			}
		}
		catch (SQLException e)
		{
			LOGGER.error("Select CheckCode60_23 Error()",e);
			return -1;
		}

		return 0;
	}
	/**
	 * 지원금 기재 점검
	 */
	public static int checkCode60_24Error(String offcInjType,long sbrdnAmt, long sbrdnMaxAmt,long surptAmt,DocErrBean errBean)
	{

		// For "H" with a ceiling of 0 the last test never applies, so a positive self-pay with a
		// positive support passes. For example, self-pay 100, ceiling 0 and support 50 pass.
		if (offcInjType.equals("H"))
		{
			// The support amount may be 0 only when the self-pay equals its ceiling. Otherwise,
			// with a positive ceiling, the self-pay must equal ceiling plus support, for example
			// 300 = 200 + 100.
			if ((sbrdnAmt ==sbrdnMaxAmt ) && (surptAmt==0))
			{}
			else if ((sbrdnAmt > 0 && surptAmt== 0)||
					(sbrdnAmt==0 && surptAmt>0)||
					(sbrdnAmt > sbrdnMaxAmt && surptAmt==0)||
					(sbrdnMaxAmt>0 && (surptAmt > 0 && sbrdnAmt!=(sbrdnMaxAmt+surptAmt))))
			{
				errBean.setErrCmmt("희귀,난치성질환(공상등구분'H') 지원금 누락 또는 기재착오");
				errBean.setErrTxt(CExamMsgList.getErrText(518,surptAmt+"",sbrdnAmt+"",sbrdnMaxAmt+""));
				CEcom.insertDocErr(errBean,0);
				return -1;
			}
		}
		else if (offcInjType.equals("G"))
		{
			// For G, the support must be positive and must not exceed either the self-pay or the
			// self-pay above the ceiling.
			if (surptAmt == 0 || surptAmt > sbrdnAmt || surptAmt > (sbrdnAmt-sbrdnMaxAmt))
			{
				// For example, self-pay 500 with ceiling 300 and support 201 arrives here, while
				// support 200 passes.
				errBean.setErrCmmt("긴급복지 의료비지원(공상등구분 'G') 관련 지원금 기재착오");
				// Only the support amount is passed to message 518, which the "H" case fills with
				// three values.
				errBean.setErrTxt(CExamMsgList.getErrText(518,surptAmt+""));
				CEcom.insertDocErr(errBean,0);
				return -1;
			}
		}
		return 0;
	}

	/**
	 * Only insurer "4" is checked, and a ceiling of 0 always passes. For example, ceiling 300 with
	 * self-pay 200 fails, while ceiling 200 with self-pay 300 passes.
	 */
	public static int checkCode60_30Error(String insurerCd, long sbrdnAmt,long sbrdnMaxAmt,DocErrBean errBean)
	{

		if (insurerCd.equals("4") && sbrdnMaxAmt>0 && sbrdnMaxAmt>sbrdnAmt )
		{
			errBean.setErrCmmt("본인부담금상한액초과금 기재착오");
			errBean.setErrTxt(CExamMsgList.getErrText(800,sbrdnMaxAmt+"",sbrdnAmt+""));
			CEcom.insertDocErr(errBean,0);
			return -1;
		}
		return 0;
	}


	/**
	 * For example, dmdTramt 9000 and dmdP100SlfBramtTotAmt 1000 require a dmdTdamt of 10000. The
	 * message shows the total and that expected sum.
	 */
	public static int checkCode60_31Error(String insurerCd, int nFormCd,String offInjType, String maclCd,
			long lRecuFrDt, long dmdTdamt, long dmdTramt, long dmdP100SlfBramtTotAmt, long dmdP100SbrdnAmt,long dmdNpayAmt,
			CExamComField comField,DocErrBean errBean)
	{
		// The total must equal the claimed amount plus the 100%-self-pay total. Insurer 5 forms 9
		// to 11, offInjType 4 and insurer 5 maclCd 9 are exempt, and the rule applies only to
		// treatment from 20120201 onward.
		if ( lRecuFrDt >= 20120201
				&& (insurerCd.equals("4")|| insurerCd.equals("5"))
				&& !((insurerCd.equals("5") && (nFormCd==9 || nFormCd==10 || nFormCd == 11 )))
				&& !offInjType.equals("4")
				&& !(insurerCd.equals("5") && maclCd.equals("9"))
				&& dmdTdamt != (dmdTramt + dmdP100SlfBramtTotAmt))
		{


			if (isMsgChgVersion(comField.version) && comField.diagTamtMsgCd == 2)
			{
				errBean.setErrCmmt("요양급여비용총액 2 계산 착오(청구본인부담금이 본인부담상한초과금을 초과함)");
				errBean.setErrTxt(CExamMsgList.getErrText(825,dmdTdamt+"",(dmdTramt + dmdP100SlfBramtTotAmt)+""));
			}
			else
			{
				errBean.setErrCmmt("진료비총액 계산 착오(청구본인부담금이 본인부담상한초과금을 초과함)");
				errBean.setErrTxt(CExamMsgList.getErrText(813, dmdTdamt+"",(dmdTramt + dmdP100SlfBramtTotAmt)+""));
			}
			CEcom.insertDocErr(errBean,0);
			return -1;

		}
		return 0;
	}


	public static int checkCode66_01Error(String useDtCnt,DocErrBean errBean)
	{
		// This check always returns 0. Errors are recorded with flag -1 instead of through the
		// return value.
		if (CEcom.isBlank(useDtCnt))
		{
			errBean.setErrCmmt("사용기간 부재오류");
			errBean.setErrTxt("");
			CEcom.insertDocErr(errBean,-1);
		}
		else if (CEcom.parseInt(useDtCnt) < 0)
		{
			errBean.setErrCmmt("약국 처방조제분 '처방전 사용기간' 기재착오");
			errBean.setErrTxt(CExamMsgList.getErrText(596,useDtCnt));
			CEcom.insertDocErr(errBean,-1);
		}
		return 0;
	}


	public static int checkCode66_05Error(int nFormCd,String presMdcDt,String mprscGrantNo,String useDtCnt,DocErrBean errBean)
	{
		//check date
		try
		{
			// Only form 21 with a grant number, a valid prescription date and a use period is
			// checked. Any missing or invalid piece silently passes.
			if (nFormCd != 21)
			{}
			else if (CEcom.isBlank(mprscGrantNo))
			{}
			else if (!CEcom.checkDateType(mprscGrantNo.substring(0,8)))
			{}
			else if (CEcom.isBlank(presMdcDt))
			{}
			else if (!CEcom.checkDateType(presMdcDt))
			{}
			else if (CEcom.isBlank(useDtCnt))
			{}
			else
			{
				String mprscGrantDt = mprscGrantNo.substring(0,8);
				String lvDate = presMdcDt;
				long lUseDtCnt = CEcom.parseLong(useDtCnt);
				// Dates reach this point only after passing checkDateType. The first eight
				// characters of mprscGrantNo are taken as the grant date, so mprscGrantNo must
				// hold at least eight characters.
				long iDayCnt = getDayCnt(mprscGrantDt,lvDate);
				int iHCnt;
				// A day count within the use period passes without any lookup.
				if (iDayCnt <= lUseDtCnt)
				{}
				else
				{
					// 조회 건수가 0이 되는 날짜까지 하루씩 앞당김
					do
					{
						// Each pass moves the dispensing date back one day and stops at the first
						// date for which getResultCnt66_05 returns 0, so a run of counted dates
						// directly before presMdcDt does not count toward the prescription's use
						// period. No upper bound stops the loop if the query never returns 0.
						lvDate = getNDay(lvDate,-1);
						iHCnt = new CExamInfo().getResultCnt66_05(lvDate);


					}
					while (iHCnt != 0);


					// The day count is recomputed from the date where the loop stopped, not from
					// presMdcDt.
					iDayCnt = getDayCnt(mprscGrantDt,lvDate);
					// The empty statement after the condition is the pass branch, and the error is
					// raised only when the adjusted day count plus one exceeds the use period. For
					// example, with 3 days between the grant date and the adjusted date and a use
					// period of 3, 4 > 3 raises an error.
					if (iDayCnt+1 <= lUseDtCnt);
					else
					{
						errBean.setErrCmmt("약국 처방조제분 조제투약일이 처방전 사용기간 초과 오류");
						errBean.setErrTxt(CExamMsgList.getErrText(815,mprscGrantDt,lvDate,useDtCnt));
						CEcom.insertDocErr(errBean,0);
						return -1;
					}
				}
			}
		}
		catch(SQLException se)
		{
			LOGGER.error("Select checkCode66_05Error()",se);
			return -1;
		}
		return 0;
	}

	public static int checkCode78_01$02$11Error(String dmdInsurerCd,String maclCd, long lRecuFrDt,String mprscIssueAdmin,
			int nFormCd,String offcInjType,String mprscGrantNo,
			DocErrBean errBean)
	{
		/*
		  처방전발급기관기호 및 구군청장확인기호 점검
		 */
		try
		{
			// 무료 종별이거나 보험자 5의 2000년 7월 이전 진료분은 제외
			if (CEcom.getFreeMaclCd(dmdInsurerCd,maclCd) ||
					(dmdInsurerCd.equals("5") && lRecuFrDt < 20000700)
					)
			{}
			//11. 구군청장확인기호 예외처리코드 예외처리
			else if (mprscIssueAdmin.equals("12345678"));
			else if (nFormCd != 21);               /* 21 PRESCRIPTION */
			else
			{
				// An empty issuer code is recorded with flag -1, unlike the lookup errors below,
				// which use flag 0.
				if (CEcom.isBlank(mprscIssueAdmin))
				{
					errBean.setErrCmmt("처방전발급기관기호 부재오류");
					errBean.setErrTxt("");
					CEcom.insertDocErr(errBean,-1);
					return -1;
				}

				String liClsfcCd = null;
				liClsfcCd = new CExamInfo().getResultValue78(mprscIssueAdmin);

				// A null lookup result means the issuer code is unknown.
				if (liClsfcCd == null)
				{
					errBean.setErrCmmt("약국 처방조제분 '처방전발급기관기호' 기재착오");
					errBean.setErrTxt(CExamMsgList.getErrText(594, mprscIssueAdmin));
					CEcom.insertDocErr(errBean,0);
					return -1;
				}
				else if(liClsfcCd.equals("61")
						|| liClsfcCd.equals("73")
						|| liClsfcCd.equals("81")
						|| (liClsfcCd.equals("91") && lRecuFrDt < 20100200)
						|| (liClsfcCd.equals("92") && lRecuFrDt < 20100200)
						|| liClsfcCd.equals("93")
						|| liClsfcCd.equals("94"))
				{
					// Codes "91" and "92" are rejected only for treatment dates below 20100200,
					// which means through 20100131. The other listed codes are rejected at any
					// date.
					errBean.setErrCmmt("처방전발급기관이 조산원, 보건진료소, 한방(의원), 약국인 경우");
					errBean.setErrTxt(CExamMsgList.getErrText(594, mprscIssueAdmin));
					CEcom.insertDocErr(errBean,0);
					return -1;
				}

				// Only offcInjType 7 or 4 also require the issuer and grant number pair to be
				// found.
				if (offcInjType.equals("7") || offcInjType.equals("4"))
				{
					int nCount = 0;
					// A count of 0 means that the issuer and grant number pair was not found.
					nCount = new CExamInfo().getResultCnt78_11(mprscIssueAdmin, mprscGrantNo);

					if (nCount == 0)
					{
						errBean.setErrCmmt("처방전발급기관기호 기재오류");
						errBean.setErrTxt(CExamMsgList.getErrText(843, mprscIssueAdmin));
						CEcom.insertDocErr(errBean,0);
						return -1;
					}
				}
			}
		}
		catch(SQLException e)
		{
			LOGGER.error("Select checkCode78_01 Error()",e);
			return -1;
		}
		return 0;
	}
	/**
	 * Types 3, 5 and 15 are rejected at any date. Type 11 is rejected only when lRecuFrDt >
	 * 20011000, which means from 20011001 on.
	 */
	public static int checkCode78_07Error(String insurerCd,String maclCd,int nForm,int nYoyangType,long lRecuFrDt,String offcInjType,DocErrBean errBean)
	{
		if (insurerCd.equals("5") && !CEcom.getFreeMaclCd(insurerCd,maclCd) && maclCd.equals("6"))
		{
			// Both branches record an error but still return 0, so the caller cannot see this
			// failure through the return value.
			if (((nForm == 3) || (nForm == 5)) && ((nYoyangType == 3) || (nYoyangType == 5) || (nYoyangType == 15)))
			{
				errBean.setErrCmmt("의료급여 종별구분‘6’(의료급여 2종 장애인 2차 진료)건의 의원급 외래 진료분 청구");
				errBean.setErrTxt("의료급여 종별구분‘6’(의료급여 2종 장애인 2차 진료)건의 의원급 외래 진료분 청구");
				CEcom.insertDocErr(errBean,0);
			}
			else if (((nForm == 3) || (nForm == 5)) && (nYoyangType == 11) && (lRecuFrDt > 20011000))
			{
				errBean.setErrCmmt("의료급여 종별구분‘6’(의료급여 2종 장애인 2차 진료)건의 의원급 외래 진료분 청구");
				errBean.setErrTxt("의료급여 종별구분‘6’(의료급여 2종 장애인 2차 진료)건의 의원급 외래 진료분 청구");
				CEcom.insertDocErr(errBean,0);
			}
		}
		return 0;
	}

	public static int checkCode78_08Error(String insurerCd,String maclCd,int nForm,DocErrBean errBean)
	{
		if (insurerCd.equals("5") && !CEcom.getFreeMaclCd(insurerCd,maclCd) && maclCd.equals("8"))
		{
			// For maclCd "8", only forms 2 and 4 are rejected, and every other form passes.
			if ((nForm == 2) || (nForm == 4))
			{
				errBean.setErrCmmt("의료급여 2종 장애인 1차진료(의료급여 종별구분'8')건의 입원진료분 청구");
				errBean.setErrTxt("의료급여 2종 장애인 1차진료(의료급여 종별구분'8')건의 입원진료분 청구");
				CEcom.insertDocErr(errBean,0);
				return -1;
			}

		}
		return 0;

	}

	public static int checkCode78_09Error(String insurerCd, String maclCd, int nYoyangType, long lRecuFrDt,DocErrBean errBean)
	{
		if (insurerCd.equals("5") && !CEcom.getFreeMaclCd(insurerCd,maclCd) && maclCd.equals("8"))
		{
			// The 11 case only counts for dates before 20011000, and a date of 0 is excluded.
			if (((nYoyangType == 1) || (nYoyangType == 2) || (nYoyangType == 4) || (nYoyangType == 13) || (nYoyangType == 14)))
			{
				errBean.setErrCmmt("의료급여 종별구분‘8’(의료급여 2종 장애인 1차 진료)이면서 2차 진료기관 진료분 청구");
				errBean.setErrTxt("의료급여 종별구분‘8’(의료급여 2종 장애인 1차 진료)이면서 2차 진료기관 진료분 청구");
				CEcom.insertDocErr(errBean,0);
				return -1;
			}
			else if ((nYoyangType == 11) && (lRecuFrDt < 20011000) && (lRecuFrDt > 0))
			{
				errBean.setErrCmmt("의료급여 종별구분‘8’(의료급여 2종 장애인 1차 진료)이면서 2차 진료기관 진료분 청구");
				errBean.setErrTxt("의료급여 종별구분‘8’(의료급여 2종 장애인 1차 진료)이면서 2차 진료기관 진료분 청구");
				CEcom.insertDocErr(errBean,0);
				return -1;
			}
		}
		return 0;
	}

	public static int checkCode78_10Error(String insurerCd,int yPayOrMaidFlag,boolean freeMaclCd,String maclCd,long oprsnFnd,DocErrBean errBean)
	{
		// freeMaclCd is passed in by the caller rather than computed from getFreeMaclCd here.
		if (insurerCd.equals("5") && !freeMaclCd)
		{
			// Only yPayOrMaidFlag 2 with a maclCd other than "6" or "8" is tested, and any
			// positive oprsnFnd then fails.
			if ((yPayOrMaidFlag == 2) && !maclCd.equals("6")
					&& !maclCd.equals("8") && oprsnFnd > 0)
			{
				errBean.setErrCmmt("장애인 의료비 청구 오류");
				errBean.setErrTxt(CExamMsgList.getErrText(519, oprsnFnd+""));
				CEcom.insertDocErr(errBean,0);
				return -1;
			}
		}
		return 0;
	}
}
