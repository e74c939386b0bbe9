package hira.ddmd.jmc.client.presentation.controller.exam;
import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Validation checks for exam documents that report errors into a DocErrBean.
 */
public class CEcomCodeChecks11To16 extends CEcomCodeChecks10To11 {
	/**
	 * The logger is registered under CEcom's class name, so these messages appear in that
	 * category.
	 */
	private static final Logger LOGGER = Logger.getLogger(CEcom.class);   

	/********************************************************************
	 * @methodName	: checkCode11_11$12$13Error
	 * @description	: 보훈 위탁진료 부분 오류 
	 * @returntype	: int
	 *******************************************************************/
	public static int checkCode11_11$12$13Error(String yKiho, String offcInjType, String insurerCd, int nFormCd, String recuFrDt, DocErrBean errBean){
		// The method returns 0 when it passes and -1 when it records an error or the query fails.
		int	liPvaB	= 0;
		// Dates are compared as yyyymmdd numbers, so 20080101 means before 1 January 2008. The
		// lRecuFrDt>0 guards keep a zero start date from matching the "before" ranges.
		long	lRecuFrDt = CEcom.parseLong(recuFrDt);
		try{
			// The count comes from a query. On SQLException the method logs and returns -1 without
			// writing anything to errBean.
			liPvaB = new CExamInfo().getResultCnt11(yKiho);

			// The branches are tested in order and the first match records its error and returns
			// -1. A case that matches several branches gets only the first message.
			if ( ( offcInjType.equals("B") || offcInjType.equals("D")) &&
					(liPvaB<=0|| (!(nFormCd==2||nFormCd==3||nFormCd==4||nFormCd==5||nFormCd==9||nFormCd==10||nFormCd==11))))
			{
				// With liPvaB of 0 or less, type B or D fails here whatever the form. With a
				// positive count it fails only for a form outside 2, 3, 4, 5, 9, 10 and 11.
				errBean.setErrCmmt("보훈병원이외의 요양기관에서 보훈국비환자 진료분(공상등구분 B ,D 기재대상자) 청구");
				errBean.setErrTxt(CExamMsgList.getErrText(585,offcInjType));
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}else if( (liPvaB>0)&&((insurerCd.equals("7")&& lRecuFrDt<20080101) || (insurerCd.equals("4") || insurerCd.equals("5") )&& offcInjType.equals("B") &&lRecuFrDt<20080101 && lRecuFrDt>0)){
				// The && binds tighter than ||, so insurer 7 matches any start date below
				// 20080101, including 0, whatever the type. Insurers 4 and 5 match only with type
				// B and a start date from 1 to 20071231.
				errBean.setErrCmmt("보훈병원 보훈국비환자 2007년 12월 이전 진료분 청구");
				errBean.setErrTxt(CExamMsgList.getErrText(586, recuFrDt, offcInjType));
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}else if((liPvaB>0)&&((insurerCd.equals("4") || insurerCd.equals("5")) && offcInjType.equals("D")|| (insurerCd.equals("7") && !(offcInjType.equals("B") ||offcInjType.equals("D")))))	{
				// Insurer 4 or 5 fails with type D, and insurer 7 fails with any type other than B
				// or D. Both cases need a positive count.
				errBean.setErrCmmt("보훈병원 보훈국비환자 ‘공상등구분’ 기재착오 또는 기재누락");
				errBean.setErrTxt(CExamMsgList.getErrText(587, offcInjType));
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
			// With a count of 0 or less only the first branch can fire, so any type other than B
			// or D passes.
			return 0;
		}catch (SQLException e) {
			// Returning -1 here makes a query failure look like a rejected check to the caller,
			// though no error row is written.
			LOGGER.error("Select checkCode15_11-12-13 Error()",e);
			return 	-1;
		}
	}


	/********************************************************************
	 * @methodName	: checkCode11_18Error
	 * @description	: 약국 처방조제분중 보훈위탁진료분보험자종별구분에 대한 공상등구분 기재 오류 
	 * @returntype	: int
	 *******************************************************************/
	public static int checkCode11_18Error(int nFormCd, String insurerCd, String offcInjType, DocErrBean errBean){
		//보훈위탁진료분(약국 처방 조제분)일 때 공상등구분이 7이 아닌 경우는 오류
		if (nFormCd==21 && insurerCd.equals("7") && !offcInjType.equals("7")) {
			errBean.setErrCmmt("약국 처방조제분중 보훈위탁진료분 보험자종별구분에 대한 공상등구분 기재 오류");
			errBean.setErrTxt(CExamMsgList.getErrText(846,offcInjType));
			CEcom.insertDocErr(errBean, 0);
			return -1;
		}
		return 0;
	}

	/********************************************************************
	 * @methodName	: checkCode13_01Error
	 * @description	: 상해외인 코드 'J'(사회복지시설의 촉탁의 등 진료) 기재 대상 이외의 진료분 청구 
	 * @returntype	: int
	 *******************************************************************/
	public static int checkCode13_01Error(String injOutPryFactor, String recuFrDt, int nFormCd, DocErrBean errBean){

		long	lRecuFrDt	= CEcom.parseLong(recuFrDt);
		// Code J is an error for any start date above 0 and before 20080701. From that date on, it
		// is an error only for the listed forms.
		if (injOutPryFactor.equals("J") && (
				(lRecuFrDt>=20080701 && (																			  
						(nFormCd==2||nFormCd==4||nFormCd==10||nFormCd==9||nFormCd==7||nFormCd==12||nFormCd==6||nFormCd==99||nFormCd==20)))
						||(lRecuFrDt>0&&lRecuFrDt<20080701)))
		{
			// For example, J with a start date of 20080315 fails on form 2 but passes on form 3 or
			// 5. J with 20080601 fails on every form.
			errBean.setErrCmmt("상해외인 코드 'J'(사회복지시설의 촉탁의 등 진료) 기재 대상 이외의 진료분 청구");
			errBean.setErrTxt(CExamMsgList.getErrText(607,nFormCd,recuFrDt));
			CEcom.insertDocErr(errBean, 0);
			return -1;
		}
		return 0;
	}

	/********************************************************************
	 * @methodName	: setCheckCode13_04
	 * @description	: 상해외인 코드 'J'(사회복지시설의 촉탁의 등 진료) 대상 상병 기재
	 * @returntype	: void
	 *******************************************************************/
	public static void setCheckCode13_04(String code, CExamComField comField){
		// The inner test repeats the exclusion, so only codes beginning AA1 or AA2, other than
		// AA2__080, set etcDiagCnt. The method never resets it to 0, so one matching code marks
		// the whole comField.
		if (!(code.equals("AA2__080") || code.equals("AA900")))
		{
			if(!(code.equals("AA2__080") || code.equals("AA900")) &&
					(subStr(code,0,3).equals("AA1") || subStr(code,0,3).equals("AA2") ))
				comField.etcDiagCnt = 1;
		}
	}

	/********************************************************************
	 * @methodName	: checkCode13_04Error
	 * @description	: 상해외인 코드 'J'(사회복지시설의 촉탁의 등 진료) 기재 대상에서 대상 진료분과 이외 진료분 미분리 청구
	 * @returntype	: int
	 *******************************************************************/									   
	public static int  checkCode13_04Error(int nFormCd, String insurerCd, CExamComField comField, DocErrBean errBean){
			// The split check applies only to insurers 4, 5 and 7, and depends on etcDiagCnt
			// having been set earlier on the same comField.
			if(insurerCd.equals("4") ||insurerCd.equals("5") ||insurerCd.equals("7") )								  
		{
			// Forms 3 and 5 with factor J fail once any earlier code has set etcDiagCnt. That
			// means J care and other care share one claim.
			if ((comField.injOutPryFactor.equals("J")) && (nFormCd==3||nFormCd==5)&&(comField.etcDiagCnt>0))
			{
				errBean.setErrCmmt("상해외인 코드 'J'(사회복지시설의 촉탁의 등 진료) 대상 진료분과 이외 진료분 미분리 청구");
				// This error carries no detail text, so only the comment string identifies it.
				errBean.setErrTxt("");
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
		}
		return 0;
	}

	/********************************************************************
	 * @methodName	: checkCode15_01$02$03Error
	 * @description	: 차상위본인부담경감대상자의 공상등 구분 'E' 또는 'F'가 보훈명세서 또는 의료급여명세서에 기재 
	 * @returntype	: int
	 *******************************************************************/
	public static int checkCode15_01$02$03Error(int nFormCd, String vdCnt, String offcInjType, String recuFrDt, String insurerCd, DocErrBean errBean){
		long	lRecuFrDt= CEcom.parseLong(recuFrDt);
		if (offcInjType.equals("E")||offcInjType.equals("F")){
			// A start date of 0 is below 20090401, so it skips this test and falls through to the
			// sub-checks. For dates on or after 20090401 both sub-checks pass, because each fires
			// only before that date.
			if((lRecuFrDt>=20090401&&!(insurerCd.equals("4")||insurerCd.equals("7")))){ //보험자구분 4, 7 이외일 때만 오류
				errBean.setErrCmmt("차상위본인부담경감대상자의 공상등 구분 'E' 또는 'F'가 보훈명세서 또는 의료급여명세서에 기재");
				errBean.setErrTxt(CExamMsgList.getErrText(575,offcInjType));
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
			//	체크 2
			if (checkCode15_02Error(nFormCd,recuFrDt,vdCnt,errBean)==-1){
				return -1;
			}
			//  체크 3
			if (checkCode15_03Error(offcInjType,recuFrDt,errBean)==-1){
				return -1;
			}
		}

		return 0;
	}
	
	/**
	 * checkCode15_02Error
	 * <p>
	 * [Comment] 차상위본인부담경감대상자의  입원명세서 2009.4.1일 전ㆍ후 진료 미분리 청구
	 * @param nFormCd
	 * @param recuFrDt
	 * @param vdCnt
	 * @param errBean
	 */
	private static int checkCode15_02Error(int nFormCd, String recuFrDt, String vdCnt, DocErrBean errBean) {
		
		long	lRecuFrDt= CEcom.parseLong(recuFrDt);
		// The value is derived from the start date and vdCnt, and compared in yyyymmdd form. This
		// check catches an inpatient stay that starts before 20090401 and ends on or after it.
		long	outDate  = getOutDate(recuFrDt,vdCnt);
		//차상위본인부담경감대상자의  입원명세서 2009.4.1일 전ㆍ후 진료 미분리 청구(nFormCd짝수 또는7,12)
		if (((nFormCd==2 || nFormCd==4 || nFormCd==6 || nFormCd==7 || nFormCd==12) && (lRecuFrDt>0 && lRecuFrDt<20090401 && outDate>=20090401))){
			errBean.setErrCmmt("차상위본인부담경감대상자의  입원명세서 2009.4.1일 전ㆍ후 진료 미분리 청구");
			errBean.setErrTxt(CExamMsgList.getErrText(626,recuFrDt,outDate + ""));
			CEcom.insertDocErr(errBean, 0);
			return -1;
		}

		return 0;
		
		
	}

	/**
	 * checkCode15_03Error
	 * <p>
	 * [Comment] 2009 년 4 월1 일전 진료분에 공상등 구 분‘E’ 또는’F’기재 
	 * @param offcInjType
	 * @param recuFrDt
	 * @param errBean
	 */
	private static int checkCode15_03Error(String offcInjType, String recuFrDt, DocErrBean errBean) {
		
		long	lRecuFrDt= CEcom.parseLong(recuFrDt);
		
		//2009 년 4 월1 일전 진료분에 공상등 구 분‘E’ 또는’F’기재
		if ((lRecuFrDt>0&&lRecuFrDt<20090401)){
			// Callers reach this only with type E or F, so the type is not tested again.
			errBean.setErrCmmt("2009년 4월 1일전 진료분에 공상등구분 'E'  또는 ’F' 기재");
			errBean.setErrTxt(CExamMsgList.getErrText(576,recuFrDt,offcInjType));
			CEcom.insertDocErr(errBean, 0);
			return -1;
		}
		return 0;
	}

	/*********************
	 * @methodName	: checkCode15_07Error							
	 * @description	: 상병분류기호 기재오류 
	 * @param		: offcInjType[공상등구분], insurerCd[보험자구분], lRecuFrDt[요양개시일자]
	 * @param		: nFormCd[명세서구분], mainSick[주상병], spcDesc[특정기호]
	 * 			  errBean[오류bean]
	 * @return		: 0, -1	
	 *********************/
	public static int checkCode15_07Error (String offcInjType, String insurerCd, long lRecuFrDt, int nFormCd, String mainSick, String spcDesc, DocErrBean errBean){

		// Type E or F on insurer 4 inpatient forms may carry F007 only with a main diagnosis
		// starting F, G40 or G41. A blank main diagnosis passes before spcDesc is looked at.
		if( (offcInjType.equals("E") || offcInjType.equals("F"))&&(lRecuFrDt >= 20090401))
		{ //주상병이 F, G40, G41 이외이면서 특정기호 F007 기재 시 오류
			if( ((insurerCd.equals("4"))&&(nFormCd==2||nFormCd==4||nFormCd==7||nFormCd==9||nFormCd==10||nFormCd==12)))	
			{ 	mainSick = mainSick.trim().toUpperCase();
				if(CEcom.isBlank(mainSick)){
					return 0;
				}
				else if (!(mainSick.charAt(0)=='F' || CEcom.compare(mainSick, "G40",3) == 0 || CEcom.compare(mainSick, "G41",3) == 0) &&CEcom.compare(spcDesc, "F007",4) == 0)
				{
					errBean.setErrCmmt("상병분류기호 기재오류");
					errBean.setErrTxt("차상위본인부담경감대상자 정신질환 이외의 상병으로 입원진료시 특정기호 (F007)기재");
					CEcom.insertDocErr(errBean, 0);
					return -1;
				}
			}
		}  else if(!(offcInjType.equals("E")||offcInjType.equals("F")) && (lRecuFrDt >= 20090401) && ((insurerCd.equals("4"))&&(nFormCd==2||nFormCd==4||nFormCd==7||nFormCd==9||nFormCd==10||nFormCd==12))&&(CEcom.compare(spcDesc, "F007",4) == 0))
		{
			// For any other type, F007 on the same insurer and forms fails whatever the main
			// diagnosis. Before 20090401 neither branch applies.
			errBean.setErrCmmt("상병분류기호 기재오류");
			errBean.setErrTxt("차상위본인부담경감대상자 정신질환 이외의 상병으로 입원진료시 특정기호 (F007)기재");
			CEcom.insertDocErr(errBean, 0);
			return -1;
		}	

		return 0;
	}

	/********************************************************************
	 * @methodName	: checkCode15_08Error
	 * @description	: 차상위본인부담경감대상자가 아니면서 상해외인코드로 결핵 기재
	 * @returntype	: int
	 *******************************************************************/
	public static int checkCode15_08Error(	String spcDescTp, String spcDesc, String insurerCd, long lRecuFrDt, String offcInjType, DocErrBean errBean){
		// 차상위본인부담경감대상자가 아니면서 산정특례기호타입이 산정특례(MT001)이고
		// 산정특례기호가 H(결핵)인 2009.4.1 이후 진료분이면서 보험자구분이 4인 경우
		if (!CEcom.isBlank(spcDescTp)&&!CEcom.isBlank(spcDesc))
		{
			// charAt(0) is reached only after spcDesc passes the blank check. Only the first
			// character is tested for H, so any code beginning with H counts.
			if ( spcDescTp.equals("MT001") && spcDesc.charAt(0)=='H' && !(offcInjType.equals("E")||offcInjType.equals("F")) && lRecuFrDt >= 20090401 && insurerCd.equals("4"))
			{
				errBean.setErrCmmt("차상위본인부담경감대상자가 아니면서 상해외인코드‘H' 기재");
				errBean.setErrTxt(CExamMsgList.getErrText(578,offcInjType));
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
			return 0;
		}
		return 0;
	}


	  
	/********************************************************************
	 * @methodName	: checkCode16_01$03Error
	 * @description	: 입(내)원일수 기재누락
	 * @returntype	: int
	 *******************************************************************/	 
	public static int checkCode16_01$03Error(String dmdType, String vscn, String recn, String insurerCd, String offcInjType, String patJuminNo, CExamComField comField, DocErrBean errBean	){
		// minRecuFrDt is used both as a number here and as a string against "20050101" below. The
		// two agree only while it holds eight yyyymmdd digits.
		long	lRecuFrDt = CEcom.parseLong(comField.minRecuFrDt);
		// The age is computed before the condition, so it is computed even when the rule does not
		// apply.
		int		age	= getAge(patJuminNo, comField.minRecuFrDt,dmdType);

		//삭제자료인 dmdType이 2(통계자료징구), 8(입원외래가 일치하지 않는 외래영수증)일 때는 이 확인을 안함.
		if (	(!(	dmdType.equals("2") || dmdType.equals("8") ||
				(comField.minRecuFrDt.compareTo("20050101")>=0 && comField.injOutPryFactor.equals("D"))
				) && CEcom.parseInt(vscn)==0 &&
				!(comField.injOutPryFactor.equals("I")||comField.injOutPryFactor.equals("E")||comField.injOutPryFactor.equals("D")	|| comField.injOutPryFactor.equals("C")||
				  comField.injOutPryFactor.equals("F")||
				  (comField.injOutPryFactor.equals("K")&&((comField.nForm==2||comField.nForm==4||comField.nForm==6||comField.nForm==7||comField.nForm==9||comField.nForm==10||comField.nForm==12)&&(CEcom.getToday().compareTo("20110401")>=0))) //2011-04-01부터 상해외인 K는 입원분도 기재 대상
				)
				&& !((lRecuFrDt > 20070700) && (insurerCd.equals("5") )										// 보훈위탁진료분(재가기관[공상등구분 H가 포함])
						&&( (comField.nForm==3||comField.nForm==5)&& (comField.injOutPryFactor.equals("H"))
								)
						)
				&&!(insurerCd.equals("7") 																	// 보훈위탁진료분(재가기관[공상등구분 H가 포함])
						&&(offcInjType.equals("D"))&&((comField.injOutPryFactor.equals("H"))
								)
						)
				&&!( (lRecuFrDt >= 20090401) && (insurerCd.equals("4") )																				// 보험자구분 4, 공상등구분 E,F, 상해외인 H 또는 E
						&&(offcInjType.equals("E")||offcInjType.equals("F") )&& (comField.injOutPryFactor.equals("H") || comField.injOutPryFactor.equals("E")))
				&&!( (comField.nFormCd == 11)&&(lRecuFrDt > 20090100) && (comField.injOutPryFactor.equals("H")))	//의료급여 재가기관(H)은 2009년 1월 이후 진료분부터 기재대상
				&&!(comField.liMt037 > 0 && lRecuFrDt >= 20120701 && age>=75)
		)
		   )
		{
			// This branch needs vscn to parse to 0 and no exemption to apply. The K exemption for
			// inpatient forms depends on today's date reaching 20110401, not on the start date.
			// The MT037 exemption needs a count above 0, a start date from 20120701 and an age of
			// 75 or more.
			errBean.setErrCmmt("입(내)원일수 기재누락");
			errBean.setErrTxt("");
			CEcom.insertDocErr(errBean, 0);
			return -1;
		}
		// 내원(입원)일수가 요양급여일수 초과
		else if (	(!(dmdType.equals("2") || dmdType.equals("8"))) &&
				(CEcom.parseInt(vscn) > CEcom.parseInt(recn)))
		{
			// Reached only when the missing-days branch did not fire. Both counts are parsed as
			// ints, so vscn "5" with recn "4" fails here, while dmdType 2 or 8 skips the test.
			errBean.setErrCmmt("내원(입원)일수가 요양급여일수 초과");
			errBean.setErrTxt(CExamMsgList.getErrText(509,comField.nFormCd,vscn,recn));
			CEcom.insertDocErr(errBean, 0);
			return -1;
		}

		return 0;
	}


	/********************************************************************
	 * @methodName	: checkCode16_02Error
	 * @description	: 요양급여일수 기재누락
	 * @returntype	: int
	 *******************************************************************/
	public static int checkCode16_02Error(String dmdType, String recn, String insurerCd, String offcInjType, String patJuminNo, CExamComField comField, DocErrBean errBean	){

		// Unlike checkCode16_01$03Error, the date and age here are computed only when recn parses
		// to 0.
		if (CEcom.parseInt(recn)==0 )
		{
			long	lRecuFrDt = CEcom.parseLong(comField.minRecuFrDt);
			int		age	= getAge(patJuminNo, comField.minRecuFrDt,dmdType);
			String	mainSick = comField.mainSickKiho;

			// Main diagnoses A15 to A19, matched on their first three characters, are exempt from
			// the missing care-days error. The other exemptions mirror those in
			// checkCode16_01$03Error.
			if (!(CEcom.compare(mainSick,"A15",3)==0 || CEcom.compare(mainSick,"A16",3)==0 || CEcom.compare(mainSick,"A17",3)==0 ||
					CEcom.compare(mainSick,"A18",3)==0 || CEcom.compare(mainSick,"A19",3)==0) &&
					(!(	comField.injOutPryFactor.equals("C")||comField.injOutPryFactor.equals("D")||comField.injOutPryFactor.equals("E")||comField.injOutPryFactor.equals("F") ||
					comField.injOutPryFactor.equals("I")	||
					(lRecuFrDt > 20070700) && (insurerCd.equals("5") )										// 보훈위탁진료분(재가기관[공상등구분 H가 포함])
					&&( (comField.nForm==3||comField.nForm==5)&& (comField.injOutPryFactor.equals("H"))
							)
					)
					&&!(insurerCd.equals("7") 																	// 보훈위탁진료분(재가기관[공상등구분 H가 포함])
					&&(offcInjType.equals("D"))&&	(	comField.injOutPryFactor.equals("H")   
							)
					)
					&&!( (lRecuFrDt >= 20090401) && (insurerCd.equals("4") )																				// 보험자구분 4, 공상등구분 E,F, 상해외인 H 또는 E
					&&(offcInjType.equals("E")||offcInjType.equals("F") )&& (comField.injOutPryFactor.equals("H") || comField.injOutPryFactor.equals("E")))
					&&!( (comField.nFormCd == 11)&&(lRecuFrDt > 20090100) && (comField.injOutPryFactor.equals("H")))  //의료급여 재가기관(H)은 2009년 1월 이후 진료분부터 기재대상
					&&!(comField.liMt037 > 0 && lRecuFrDt >= 20120701 && age>=75)
					)
			&& !(dmdType.equals("2") || dmdType.equals("8") || 
					(comField.minRecuFrDt.compareTo("20050101")>=0 && comField.injOutPryFactor.equals("D"))
					))
			{
				errBean.setErrCmmt("요양급여일수 기재누락");
				errBean.setErrTxt("");
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
		}

		return 0;
	}

	/********************************************************************
	 * @methodName	: checkCode16_06Error
	 * @description	: 총 처방일수 기재오류
	 * @returntype	: int
	 *******************************************************************/
	public static int checkCode16_06Error(String dmdType, long lRecuFrDt, String yKiho, int nFormCd, int mprscCnt, int totPresDdCnt, DocErrBean errBean){
		
		// All of these must hold for the error: demand type not 8, a start date after 20000700, a
		// third yKiho character other than '8', form 11, a nonzero mprscCnt, zero total
		// prescription days, and a start date before 20090101.
		if (!(dmdType.equals("8") || lRecuFrDt <= 20000700 || yKiho.charAt(2) == '8'))
			if (nFormCd == 11)
				if(mprscCnt != 0)
					if (totPresDdCnt == 0)
						if (lRecuFrDt < 20090101)
						{
							// Taking the date bounds together, only form 11 claims starting after
							// 20000700 and before 20090101 can fail. Any yKiho whose third
							// character is '8' passes.
							errBean.setErrCmmt("처방전 총 처방일수 기재누락");
							errBean.setErrTxt("");
							CEcom.insertDocErr(errBean, 0);
							return -1;
						}
		
		return 0;
	}

	/********************************************************************
	 * @methodName	: checkCode16_09$10Error
	 * @description	: 내원일자 기재착오, 방문일자(처방전)별 작성기관의 작성방법 (일자별 작성) 위반 
	 * @returntype	: int
	 *******************************************************************/
	public static int checkCode16_09$10Error(int nFormCd, String vistDt, String recuFrDt, String diagYyyymm, String dmdType, DocErrBean errBean){
		long	lRecuFrDt= CEcom.parseLong(recuFrDt);
		String	lcRecuDt, lcRecuDd, recuFrDd;

		// Forms 9 and 11 are checked only from 2009-01-01. The other listed forms are checked
		// regardless of date.
		if (nFormCd == 3 || nFormCd == 5 || nFormCd == 20 ||
				nFormCd == 13 ||
				((nFormCd == 9 || nFormCd == 11) && lRecuFrDt >= 20090101) ||
				nFormCd == 8
		)
		{
			int cnt = 0;		//처음 내원일자는 요양개시일자와 일치해야 함을 확인
			int Len = vistDt.length();
			for (int i = 0; i < Len; i++)
			{
				// Every position marked '1' counts as a visit day, and so does '9', except for
				// form 8. The first counted position sets cnt to 1, which the next check relies
				// on.
				if (vistDt.charAt(i) == '1' || (vistDt.charAt(i) == '9' && (nFormCd != 8)))      // 입원자료일 때 입원일수분도 방문일자에 값이 있을 수 있으므로
				{
					cnt++;
					// i is the zero-based position in vistDt, so the day is i+1 padded to two
					// digits. For example, diagYyyymm "200903" with i=4 gives "20090305", and i=30
					// gives a day of 31. The string can therefore name a day the month lacks, such
					// as the 31st of February, and checkDateType rejects it.
					lcRecuDt = diagYyyymm + (i<9?("0"+(i+1)) : (i+1));			//방문일자는 31일까지 있으므로 날짜 유효성을 따로 확인
					if (!CEcom.checkDateType(lcRecuDt))
					{
						errBean.setErrCmmt("내원일자 기재착오, 방문일자(처방전)별 작성기관의 작성방법 (일자별 작성) 위반");
						errBean.setErrTxt(CExamMsgList.getErrText(581,diagYyyymm,lcRecuDt));
						CEcom.insertDocErr(errBean, 0);
						return -1;
					}
					// Only the first counted day is compared with the care start date. Later days
					// and demand types 2 and 8 skip the comparison, and so does form 20.
					if (!dmdType.equals("8") && !dmdType.equals("2") && cnt == 1 && nFormCd != 20)
					{
						// lcRecuDd uses the same padding as lcRecuDt, so i=4 gives "05" and
						// matches the dd of a 20090305 start date.
						lcRecuDd ="" +(i<9?("0"+(i+1)) : (i+1));
						// subStr(recuFrDt,6,8) takes the dd part of a yyyymmdd date. A blank start
						// date yields "", which never equals a two-digit day, so the error is
						// reported.
						recuFrDd = CEcom.isBlank(recuFrDt)?"":subStr(recuFrDt,6,8);
						if (!lcRecuDd.equals(recuFrDd))
						{
							errBean.setErrCmmt("최초 내원일자와 요양개시일자 불일치");
							errBean.setErrTxt(CExamMsgList.getErrText(582,diagYyyymm + lcRecuDd,recuFrDt));
							CEcom.insertDocErr(errBean, 0);
							return -1;
						}

					}
				}
			}
		}
		
		// An empty vistDt, or one with no counted mark, passes because the loop records nothing.
		// The loop stops at the first error, so later days go unchecked.
		return 0;
	}
}
