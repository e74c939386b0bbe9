/*
 * Validates claim statement fields one code at a time; each static check receives field values
 * plus a DocErrBean and returns 0 early when insurer, form or date gates exclude the case. On the
 * first failing rule a check fills the bean's comment and text, records it through
 * CEcom.insertDocErr(errBean, 0) and returns -1, except the code 40 check, which records but
 * always returns 0. Several checks read reference data through fresh CExamInfo instances and
 * handle SQLException themselves. Unqualified helpers such as getAge, subStr and getOutDate
 * resolve through the CEcomCodeChecks26To30 superclass chain.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;
import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import hira.ddmd.jmc.client.model.dto.exam.CExamTbjbm100Bean;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * 청구 명세서의 코드별 에러체크를 하고, 발견된 에러를 기록한다.
 */
public class CEcomCodeChecks33To50 extends CEcomCodeChecks26To30 {
	
	/**
	 * Logs under the CEcom category rather than this class, so these messages appear with CEcom's
	 * output.
	 */
	private static final Logger LOGGER = Logger.getLogger(CEcom.class);
	/**
	 * 서식별로 필드값의 에러체크를 한다.  Code33_01,05,06,07에러체크(차등수가)
	 * 정상(0)/에러(-1)
	 */
	public static int checkCode33_01$05$06$07Error(String insurerCd, String dmdType, String diagYyyymm, String yKiho, int iPatOutPatFlag, String dfrgrdDgcn, long dfrgrdStdFeeDmdAmt, long totDmdAmt, long dfrgrdExpn, DocErrBean errBean) {
		try {
			if (!insurerCd.equals("4"))
				return 0;
	
			if (!(dmdType.equals(" ") || dmdType.equals("0") || dmdType.equals("2") || dmdType.equals("8")))
				return 0;
	
			// Plain string comparison works because both sides are six-digit year-month values of
			// equal width.
			if (diagYyyymm.compareTo("200107") < 0)//2001.7
				return 0;
	
			if (iPatOutPatFlag == 1)
				return 0; 
			
			// The class code comes from a database lookup on yKiho; an SQLException here skips
			// every later rule and the method returns 0.
			String lvClsfcCd = (new CExamInfo()).getResultValue78(yKiho); //종별 조회
			
			if (!"31".equals  (lvClsfcCd) &&
			    !"51".equals  (lvClsfcCd) &&
			    !"81".equals  (lvClsfcCd) &&
			    !"93".equals  (lvClsfcCd) &&
			    !"75".equals  (lvClsfcCd) ) {
				return 0; 
			}
				
			// The three date-gated rules below compare today's date, not any claim date, against
			// 20070601.
			String recuDt = CEcom.getToday();
			
			if (CEcom.isSpaceZero(dfrgrdDgcn)) {
				errBean.setErrCmmt("차등수가 적용구분 진료(조제)일수 기재누락");
				errBean.setErrTxt("");
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
			
			// A zero or negative claim amount is accepted when the total is also zero: for
			// example, 0 with total 1000 is an error, but 0 with total 0 passes.
			if((dfrgrdStdFeeDmdAmt <= 0 && totDmdAmt > 0)  && recuDt.compareTo("20070601") >= 0){
				errBean.setErrCmmt("차등수가 청구액이 '0' 이하인 경우");
				errBean.setErrTxt(CExamMsgList.getErrText(14, ""+dfrgrdStdFeeDmdAmt));
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}

			// For example, dfrgrdStdFeeDmdAmt 1500 with totDmdAmt 1200 is recorded with message
			// 614 carrying both amounts.
			if((dfrgrdStdFeeDmdAmt > totDmdAmt) && recuDt.compareTo("20070601") >= 0 ){
				errBean.setErrCmmt("차등수가청구액이 청구액 초과");
				errBean.setErrTxt(CExamMsgList.getErrText(614, ""+totDmdAmt, ""+dfrgrdStdFeeDmdAmt));
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
			
			if (dfrgrdExpn == 0  && recuDt.compareTo("20070601") >= 0){
				errBean.setErrCmmt("청구차등지수가'0'인 경우");
				errBean.setErrTxt("");
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
		} catch (SQLException e) {
			LOGGER.error("Select CheckCode 33_01$05$06$07 Error()", e);
		}

		return 0;
	}
	
	/**
	 * 서식별로 필드값의 에러체크를 한다.  Code34_02,04에러체크
	 */
	public static int checkCode34_02$04Error(String szDiagType, String maclCd, int nFormCd, String minRecuFrDt, String daigYYYYMM, String dmdUnitTp, String vistDt, DocErrBean errBean){
		// Both rules run only when the derived diagnosis type is not "9" and the form code is 3,
		// 5, 8, 13, 20 or 21.
		if (!CEcom.getDtgtType(szDiagType, maclCd).equals("9") && 
			((nFormCd == 3) || (nFormCd == 5) || (nFormCd == 8) || (nFormCd == 13) || (nFormCd == 20) || (nFormCd == 21))) {
			
			// 청구서 진료년월과 명세서 요양개시년월 일치
			if(minRecuFrDt.length() == 8 && !minRecuFrDt.substring(0, 6).equals(daigYYYYMM) ){
				errBean.setErrCmmt("청구서 진료년월과 명세서 요양개시년월 불일치");
				errBean.setErrTxt(CExamMsgList.getErrText(526,nFormCd, daigYYYYMM, minRecuFrDt) );
				CEcom.insertDocErr(errBean,0) ;
				return -1;
			}

			// 청구서 진료년월, 청구단위구분과 명세서의 내원일(조제투약일) 일치
			try {
				// The range test is lexicographic, so any string sorting between "1" and "6" goes
				// on to the lookup; others return 0.
				if (dmdUnitTp.compareTo("1") < 0 || dmdUnitTp.compareTo("6") > 0)
					return 0;
					
				// The value looked up for minRecuFrDt must equal the numeric claim unit type; on
				// mismatch both values and the date go into message 814.
				int nWeek = CEcom.parseInt((new CExamInfo()).getResultValue34_04(minRecuFrDt));
				if (nWeek == CEcom.parseInt(dmdUnitTp))
					return 0;
				
				errBean.setErrCmmt("청구서 진료년월, 청구단위구분과 명세서의 내원일(조제투약일) 불일치 ");
				errBean.setErrTxt(CExamMsgList.getErrText(814, dmdUnitTp, minRecuFrDt, String.valueOf(nWeek)));
				CEcom.insertDocErr(errBean, 0);

				return -1;
			}
			catch (SQLException se) {
				LOGGER.error("Select checkCode34_04Error()", se);
				return -1;
			}
		}

		return 0;	
	}
	
	/**
	 * 에러 체크 - 코드(34) - 청구서 진료년월과 명세서 조제투약년월 비교
	 */
	public static int checkCode34_03Error(int nFormCd, String presMdcDt, String diagYYYYMM, String dtgtType, DocErrBean errBean)
	{
		// Applies only to form 21 with a diagnosis type other than "9", and compares the first six
		// characters of the dispensing date with the claim year-month.
		if (nFormCd == 21 && CEcom.compare(presMdcDt, diagYYYYMM, 6) != 0 && !dtgtType.equals("9") ) 
		{	
			errBean.setErrCmmt("청구서 진료년월과 명세서조제투약년월 불일치");
			errBean.setErrTxt(CExamMsgList.getErrText(533, diagYYYYMM, subStr(presMdcDt, 0, 6) ) );
			CEcom.insertDocErr(errBean, 0);
			return -1;
		}
		return 0;
	}
		
	
	/**
	 * 서식별로 필드값의 에러체크를 한다.  Code90_06에러체크(의료급여 진료확인번호)
	 */
	public static int checkCode90_06Error(boolean freeMaclCd, String recuFrDt, String insurerCd, CExamComField comField, DocErrBean errBean) {
		long lRecuFrDt;
		
		// Every rule here applies only to insurer code "5"; other insurers return 0 at once.
		if (insurerCd.equals("5")) {
			// Dates are handled as yyyymmdd numbers, so any day from the seventh month of 2007 on
			// is greater than 20070700.
			lRecuFrDt = CEcom.parseLong(recuFrDt);

			if (!freeMaclCd && comField.liMt019 < 1 && lRecuFrDt > 20070700){
				errBean.setErrCmmt("의료급여 진료확인번호 기재누락");
				errBean.setErrTxt("");
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
	
			if (!freeMaclCd && insurerCd.equals("5") && lRecuFrDt > 20070700 && comField.liMt019 == 0) {
				errBean.setErrCmmt("의료급여 진료확인번호 기재누락");
				errBean.setErrTxt("");
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
	
			// Each entry's first six characters, with "20" prefixed, are read as a yyyymmdd date;
			// the rules run in order and stop at the first failure.
			for(String lvSpcDesc:comField.liMt019SpcDesc)  {	
				String lcCfrDate = "20" + subStr(lvSpcDesc, 0, 6);
	
				// An entry must be exactly 13 characters long.
				if (lvSpcDesc.length() != 13) {
					errBean.setErrCmmt("의료급여 진료확인번호 자리수 기재착오");
					errBean.setErrTxt(CExamMsgList.getErrText(789, lvSpcDesc));
					CEcom.insertDocErr(errBean, 0);
					return -1;
				}
	
				// The date part must pass CEcom.checkDateType and the whole entry must pass
				// CEcom.checkNumberType.
				if (CEcom.checkDateType(lcCfrDate) == false || CEcom.checkNumberType(lvSpcDesc) == false) {
					errBean.setErrCmmt("의료급여 진료확인번호 기재착오");
					errBean.setErrTxt(CExamMsgList.getErrText(628, lvSpcDesc));
					CEcom.insertDocErr(errBean, 0);
					return -1;
				}
	
				// The seventh character (index 6) must be '0' or '9'.
				if (CEcom.charAt(lvSpcDesc, 6) != '0' && CEcom.charAt(lvSpcDesc, 6) != '9') {
					errBean.setErrCmmt("의료급여 진료확인번호 기재오류");
					errBean.setErrTxt(CExamMsgList.getErrText(844, lvSpcDesc));
					CEcom.insertDocErr(errBean, 0);
					return -1;
				}
			}
		}

		return 0;
	}

	/**
	 * 에러 체크 - 코드(38) - 상병(01),특정기호(02)
	 */
	public static int checkCode38_01$02Error(boolean freeMaclCd, int nFormCd, String minRecuFrDt, String vdCnt, String insurerCd, String maclCd, String patJuminNo, String ykiho, String fstInPatDt, String offcInjType, String dmdFamtFrtType, String patDivCd, String dmdType, DocErrBean errBean, CExamComField comField) {
		/* 1. checkCode38_01 */
		/* 1.1-1 상병 */
		int Len,age;
		String iDiagDeptCd,recuFrDt;		
		CExamTbjbm100Bean tbjbm100Bean;
		
		// The age computed from patJuminNo at the start date is reused by both the disease and
		// special-symbol checks below.
		age = getAge(patJuminNo, minRecuFrDt, dmdType);
		long lRecuFrDt = CEcom.parseLong(minRecuFrDt);
		long lvDate;
		String sickSym;
		String spcSymType = comField.specDesc;
		String lvTblKbn;
		iDiagDeptCd = "";
		
		// The disease age check is skipped for free macl codes, for form 21 after 20000700, and
		// for insurer "5" patients whose seventh ID character is '5' or '6' before 20070101.
		if (!freeMaclCd && (nFormCd != 21 || lRecuFrDt <= 20000700) && !(insurerCd.equals("5") && (CEcom.charAt(patJuminNo, 6) == '5' || CEcom.charAt(patJuminNo, 6) == '6') && lRecuFrDt < 20070101)) {
			// sickSymList, iDiagDeptCdList and sickRecuFrDtList are read by the same index, so the
			// latter two must be at least as long as the first.
			Len = comField.sickSymList.size();

			for(int i=0;i<Len;i++)
			{
				sickSym = comField.sickSymList.get(i);

				iDiagDeptCd = getDiagDeptCd(nFormCd, comField.iDiagDeptCdList.get(i));
				recuFrDt =  comField.sickRecuFrDtList.get(i);
						
				// P220 is exempt for offcInjType "H" when the age is two or more.
				if (sickSym.equals("P220") && offcInjType.equals("H") && age >=2) 
					continue;
				
				// The lookup table name is chosen from form, yKiho and department; a null bean
				// from getResult04 means no reference row, and the disease is skipped.
				lvTblKbn = getTbjbm100OrTbjbm20(nFormCd, ykiho, iDiagDeptCd);

				tbjbm100Bean = null;
				try {
					tbjbm100Bean = (new CExamInfo()).getResult04(lvTblKbn, sickSym, recuFrDt, minRecuFrDt, ""+nFormCd, vdCnt);
				} catch (SQLException e) {
					LOGGER.error("select checkCode38_01 Error",e);
					return -1 ;
				}
				
				//연령비교 시 일부 특정상병은 제외시킴	      
				if (tbjbm100Bean != null && ( tbjbm100Bean.getMnAge() > age || tbjbm100Bean.getMxAge() < age ) && age >= 0 && (tbjbm100Bean.getMnAge() != 0 || tbjbm100Bean.getMxAge() != 0) 
					&& !(CEcom.compare(sickSym, "F00", 3) == 0 && !sickSym.equals("F001"))
					&& CEcom.compare(sickSym, "F02", 3) != 0	&& CEcom.compare(sickSym, "F03", 3) != 0 
					&& !sickSym.equals("G30")&& !sickSym.equals("G300") && !sickSym.equals("G301") && !sickSym.equals("G308") && !sickSym.equals("G309") ) {
					// Reached when the age lies outside the reference bounds, the age is not
					// negative, the bounds are not both zero, and the code is not F00x (except
					// F001), F02x, F03x or a listed G30 code; e.g. bounds 0 and 12 with age 15
					// yields only the maximum-age text.
					String szAgeMsg = "";

					if (tbjbm100Bean.getMnAge() != 0 && tbjbm100Bean.getMxAge() != 999) 
						szAgeMsg = "최소연령:" + tbjbm100Bean.getMnAge() + "세, 최대연령:" + tbjbm100Bean.getMxAge() + "세";
					else if (tbjbm100Bean.getMnAge() != 0) 
						szAgeMsg += "최소연령:" + tbjbm100Bean.getMnAge() + "세";
					else if (tbjbm100Bean.getMxAge() != 999) 
						szAgeMsg += "최대연령:" + tbjbm100Bean.getMxAge() + "세";

					errBean.setErrCmmt("연령비교 납득 곤란한 상병");
					errBean.setErrTxt("상병기호(" + sickSym + ", " + szAgeMsg + "), 주민번호 연령:" + age + "세");
					CEcom.insertDocErr(errBean, 0);
					return -1;
				}
			}
		}

		/* 1.1-2 특정기호 */
		iDiagDeptCd = (comField.iDiagDeptCdList.size() > 0) ? comField.iDiagDeptCdList.get(0) :"";
		// The special-symbol checks use the first department code and additionally skip insurer
		// "5" with maclCd "4" and insurer "5" patients whose third ID character is '3' from
		// 20070101.
		if (!freeMaclCd && (nFormCd != 21 || lRecuFrDt <= 20000700) && !(insurerCd.equals("5") && maclCd.equals("4")) && !(insurerCd.equals("5") && (CEcom.charAt(patJuminNo, 6) == '5' || CEcom.charAt(patJuminNo, 6) == '6') && lRecuFrDt < 20070101) && !(insurerCd.equals("5") && CEcom.charAt(patJuminNo, 2) == '3' && lRecuFrDt >= 20070101)) {
				
			// After 20050100, ages under 10 or over 55 fail with F001, or with the listed yKiho
			// character pattern and department 13 or 21 to 23.
			if (((age < 10 || age > 55) && lRecuFrDt > 20050100 && (spcSymType.equals("F001") ||
					((CEcom.charAt(ykiho, 2) == '7') && (CEcom.charAt(ykiho, 3) != '7') && iDiagDeptCd.equals("13")) || 
					((CEcom.charAt(ykiho, 2) == '6') && (iDiagDeptCd.equals("21")|| iDiagDeptCd.equals("22") || iDiagDeptCd.equals("23"))))))
			{
				errBean.setErrCmmt("연령비교 납득 곤란한 상병");
				errBean.setErrTxt("특정기호(" + spcSymType + ")");
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
		
			if (age > 1 && lRecuFrDt <= 20060100 && (spcSymType.equals("F002"))) 
			{
				// For F002, the age is recomputed at the first admission date when that date is
				// present and valid, and the rule fails only if it still exceeds one.
				if (!CEcom.isBlank(fstInPatDt) && CEcom.checkDateType(fstInPatDt)) 
					age = getAge(patJuminNo, fstInPatDt, dmdType);

				if (age > 1 && lRecuFrDt > 20050100) {
					errBean.setErrCmmt("연령비교 납득 곤란한 상병");
					errBean.setErrTxt("특정기호(" + spcSymType + ")");
					CEcom.insertDocErr(errBean, 0);
					return -1;
				}
			}
			
			// 만 6세 이상이면서 특정기호 F004 기재 체크
			if ((nFormCd == 2 || nFormCd == 4 || nFormCd == 6 || nFormCd == 7 ||
					nFormCd == 9 || nFormCd == 10 || nFormCd == 12) && insurerCd.equals("4") && spcSymType.equals("F004")) {
				// The end date derived from the start date and vdCnt lets the rule fire when
				// either date reaches 20060116, and an age of six at either date is enough.
				lvDate = getOutDate(minRecuFrDt, vdCnt);
	
				if (lRecuFrDt >= 20060116 || lvDate >= 20060116) {
					int iAge1 = getAge(patJuminNo, "" + lvDate, dmdType);
					int iAge2 = getAge(patJuminNo, minRecuFrDt, dmdType);

					// Exempt are offcInjType "C" from 20080401, dmdFamtFrtType 3 to 5 and patDivCd
					// 93 to 95; the message shows the end-date age when it is six or more,
					// otherwise the start-date age.
					if ((iAge1 >= 6 || iAge2 >= 6) && !(lRecuFrDt>=20080401 && offcInjType.equals("C")) && !dmdFamtFrtType.equals("3") && !dmdFamtFrtType.equals("4") && !dmdFamtFrtType.equals("5")
							&& !patDivCd.equals("93") && !patDivCd.equals("94") && !patDivCd.equals("95")) {
						errBean.setErrCmmt("만 6세 이상이면서 특정기호 'F004(6세미만 입원진료)' 기재");
						errBean.setErrTxt("특정기호(" + spcSymType + "), 나이(" +	(iAge1 >= 6 ? iAge1 : iAge2) + ")");
						CEcom.insertDocErr(errBean, 0);
						return -1;
					}
				}
			}
			else if ((nFormCd == 2 || nFormCd == 4 || nFormCd == 6 || nFormCd == 7 ||
					nFormCd == 9 || nFormCd == 10 || nFormCd == 12) && insurerCd.equals("5")
					&& (maclCd.equals("2") || maclCd.equals("6")) && spcSymType.equals("F004")) {

				// The insurer "5" variant needs maclCd "2" or "6", uses the 20060101 cutoff and
				// has no dmdFamtFrtType exemption.
				lvDate = getOutDate(minRecuFrDt, vdCnt);

				if (lRecuFrDt >= 20060101 || lvDate >= 20060101) {
					int iAge1 = getAge(patJuminNo, "" + lvDate, dmdType);
					int iAge2 = getAge(patJuminNo, minRecuFrDt, dmdType);

					if ((iAge1 >= 6 || iAge2 >= 6) && (lRecuFrDt<20080401 || !offcInjType.equals("C") )) 
					{
						if(!patDivCd.equals("93") && !patDivCd.equals("94") && !patDivCd.equals("95") )
						{
							errBean.setErrCmmt("만 6세 이상이면서 특정기호 'F004(6세미만 입원진료)' 기재");
							errBean.setErrTxt("특정기호(" + spcSymType + "), 나이(" +	(iAge1 >= 6 ? iAge1 : iAge2) + ")");
							CEcom.insertDocErr(errBean, 0);
							return -1;
						}
					}
				}
			}
		}

		return 0;
	}
	
	
	/**
	 * 에러 체크 - 코드(40) - 정신질환 이외 상병에 대한 정신건강의학과 진료비 청구 체크
	 */
	public static int checkCode40_01Error(int nFormCd, String sickSym, String sickRecuFrDt, String recuFrDt, String vscn, DocErrBean errBean) {
		CExamTbjbm100Bean tbjbm100Bean;
		try {
			// The disease code is trimmed and upper-cased before the tbjbm100 lookup, and the same
			// form is reported in message 613.
			tbjbm100Bean = (new CExamInfo()).getResult04("tbjbm100", sickSym.trim().toUpperCase(), sickRecuFrDt, recuFrDt, ""+nFormCd, vscn);
			// A found row whose linfTpCd is not "X" is recorded, yet the method still returns 0,
			// so callers cannot detect this error from the result.
			if (tbjbm100Bean != null && !(tbjbm100Bean.getLinfTpCd()).equals("X")) {
				errBean.setErrCmmt("정신질환 이외 상병 진료 후 의료급여 정신건강의학과 진료비 청구");
				errBean.setErrTxt(CExamMsgList.getErrText(613, sickSym.trim().toUpperCase()));
				CEcom.insertDocErr(errBean, 0);
			}
		} catch (SQLException e) {
			LOGGER.error("Select checkCode40_01 Error()",e);
		}
		return 0;
	}
	/**
	 * 에러 체크  - 코드(42) - 진료결과(04)
	 */
	public static int checkCode42_04Error(String diagRslt, int mapSeparator, String subSeparator, DocErrBean errBean)
	{	
		// Both rules are gated on today's date reaching 20130401, not on any claim date.
		long lRecvDt = CEcom.parseLong(CEcom.getToday());
		
		if (lRecvDt >= 20130401) {
			if (CEcom.isBlank(diagRslt)) {
				errBean.setErrCmmt("진료결과 기재누락");
				errBean.setErrTxt(CExamMsgList.getErrText(847));
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
			
			// The result must appear in the item list that CExamCodeList builds from mapSeparator
			// and subSeparator.
			if (!CEcom.isContains(CExamCodeList.getItemList(mapSeparator, subSeparator), diagRslt)) {
				errBean.setErrCmmt("진료결과 기재착오");
				errBean.setErrTxt(CExamMsgList.getErrText(848, diagRslt));
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
		}
		
		return 0;
	}

	/**
	 * 에러 체크 - 코드(49) - 용량/횟수/량(01) 1회투약량
	 */
	public static int checkCode49_01Error(int nFormCd, String lnNo, String ddMqtyFreqQty, DocErrBean errBean) {
		if (CEcom.parseInt(lnNo) == 1) { // LN_NO가 '1'인 것만 검사한다
			// Only the first five characters are parsed as the once-per-dose quantity.
			int ddMqtyFreq = CEcom.parseInt(subStr(ddMqtyFreqQty, 0, 5));
			if ((nFormCd == 12) || (nFormCd == 13))  {
				// Values of zero or less become 1, so only values above 1 fail: "00003" gives 3
				// and an error, while "00000" passes.
				if (ddMqtyFreq <= 0)
					ddMqtyFreq = 1;
				if (ddMqtyFreq != 0 && ddMqtyFreq != 1) {
					errBean.setErrCmmt("한방 1회투약량 기재 오류");
					errBean.setErrTxt("1회투약량 '0', '1' 기재사항. 청구 1회투여량(" + ddMqtyFreq + ")");
					CEcom.insertDocErr(errBean, 0);
					return -1;
				}
			}
		}

		return 0;
	}

	
	/**
	 *  에러 체크  - 코드(50,51,52) - 내원일수/투약일수와 요양급여일수 비교
	 */
	public static int checkCode50_51$52Error(int iPatOrOpatFlag, String recuFrDt, int mdcDdCnt, int vscn, int recn, DocErrBean errBean)
	{
		// Applies only when the flag is 2 and the start date sorts on or after 20000701.
		if (iPatOrOpatFlag == 2 && recuFrDt.compareTo("20000701") >= 0) {
			// With no dosing days, visit count must equal benefit days; otherwise dosing days
			// must, e.g. mdcDdCnt 5 against recn 4 records message 532.
			if (mdcDdCnt < 1) {
				if (vscn != recn) {
					errBean.setErrCmmt("내원일수와 요양급여일수 불일치");
					errBean.setErrTxt(CExamMsgList.getErrText(530, "" + vscn, "" + recn));
					CEcom.insertDocErr(errBean, 0);
					return -1;
				}
			}
			else if (mdcDdCnt != recn) {
				errBean.setErrCmmt("투약일수와 요양급여일수 불일치");
				errBean.setErrTxt(CExamMsgList.getErrText(532, "" + mdcDdCnt, "" + recn));
				CEcom.insertDocErr(errBean, 0);
				return -1;
			}
		}
		return 0;
	}
}
