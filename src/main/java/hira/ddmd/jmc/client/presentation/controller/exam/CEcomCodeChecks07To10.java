/*
 * Static claim-review checks: each takes fields of one claim document plus a DocErrBean, returns 0
 * when the document passes and -1 when it fails. On a rule failure a method fills the bean's error
 * comment and text and records it through CEcom.insertDocErr, so each call records at most one
 * error before returning. The row-count lookups through CExamInfo can throw SQLException; those
 * failures are logged and return -1 without recording an error. checkCode09_01Error and
 * checkCode10_09Error call the helpers isMsgChgVersion, getPrfcDentrStepCd, getOutDate and
 * getRareIntrtDiseRegNo without qualification, so they resolve through the CEcomCodeChecks01To06
 * superclass chain.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;
import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * 심사공통 클래스
 *
 */

public class CEcomCodeChecks07To10 extends CEcomCodeChecks01To06 {
	
	/**
	 * The logger is keyed to CEcom.class, not to this class, so messages logged here appear under
	 * CEcom's logger category.
	 */
	private static final Logger LOGGER = Logger.getLogger(CEcom.class);

    /**
     * 요양병원 장기환자 입원(진료형태 'A')을 요양병원 이외의 기관에서 청구한 경우
     * @return 0 정상, -1 오류
     */
    public static int checkCode07_15Error(String szDiagType, String diagYyyymm, String yKiho, DocErrBean errBean) {
    	// The year-month threshold is a lexical string comparison, which matches numeric order
    	// only while diagYyyymm is six digits wide: for example "200712" sorts below "200801" and
    	// skips the check.
    	if (szDiagType.equals("A") && diagYyyymm.compareTo("200801") >= 0) {
			// A blank institution code passes without a lookup, because there is nothing to query
			// with.
			if (CEcom.isBlank(yKiho)) {
				return 0;
			}
			CExamInfo info = new CExamInfo();
			// SYS_JCC10에서 검색
			int giTmp = 0;
			try {
				// The count comes from the lookup named in the comment above; zero rows for this
				// institution code is treated as the institution not being a long-term care
				// hospital.
				giTmp = info.getResultCnt07(yKiho);
				if (giTmp==0) {			// 없으면
					errBean.setErrCmmt("진료형태 오류");
					errBean.setErrTxt("요양병원 장기환자 입원 (진료형태'A')를 요양병원 이외의 기관에서 청구");
					CEcom.insertDocErr(errBean, 0);

					return -1;
				}
			} catch(SQLException e) {
				LOGGER.error("tbjcc10 코드07-15 query error", e);
				
				return -1;
			}
		}
		return 0;
    }
    /**
     * 명세서 접수일(오늘) 이후의 진료분을 청구한 경우
     * @return 0 정상, -1 오류
     */
    public static int checkCode08_02Error(String recuFrDt, DocErrBean errBean) {
        
    	// Both values are compared as strings, so the check matches date order only when recuFrDt
    	// has the same fixed width and layout as the value returned by getToday.
    	String systemDate = CEcom.getToday();
        
        if (recuFrDt.compareTo(systemDate) > 0) {
    	   
            errBean.setErrCmmt("명세서 접수일 이후의 진료분 청구");
            errBean.setErrTxt(CExamMsgList.getErrText(627, recuFrDt));
            CEcom.insertDocErr(errBean, 0 );

    		return -1;
        }
	   
	   return 0;
    }
    /**
     * 약국 처방조제분의 처방내역이 기재되지 않은 경우
     * @return 0 정상, -1 오류
     */
    public static int checkCode08_04Error(int nFormCd, long lRecuFrDt, int mprscCnt, String dmdNo, String specNo,  DocErrBean errBean) {
        
        // Only form code 21 with a numeric start date above the threshold is checked; all other
        // forms and earlier start dates pass.
        if (nFormCd == 21 && lRecuFrDt > 20000700L) {
            if (mprscCnt == 0) {
                errBean.setErrCmmt("약국 처방조제분 처방내역 미기재");
                errBean.setErrTxt("청구번호(" + dmdNo + "), 명세서일련번호(" + specNo + ") 의 처방내역 미기재 오류");
                // This record call passes -1 as its second argument, as the resident-number and
                // name checks do, where most checks in this class pass 0.
                CEcom.insertDocErr(errBean, -1 );
                
                return -1;
            }
        }
        
        return 0;
    }
    /**
     * 청구건수, 요양급여비용총액, 청구금액이 0인 경우
     * @return 0 정상, -1 오류
     */
    public static int checkCode09_01Error(int dmdCnt, long dmdTramt, long dmdAmt, String yKiho, String diagTypeCd, String insurerType, 
    		 String dtgtType, int inPatOutPat, String dmdType, String version, DocErrBean errBean) {
        
        // Because && binds tighter than ||, the test reads: (count and total both nonzero) OR
        // (third institution-code character in 1,2,3,5,7 or the insurer cases AND count > 0) OR
        // total > 0 OR dtgtType "A". Example: count 0, total 0, third character '4', insurer "4",
        // dtgtType "B" fails every term and goes to the else branch. yKiho must have at least
        // three characters, or charAt(2) throws.
        if ((dmdCnt != 0 && dmdTramt != 0L) || (yKiho.charAt(2) == '1' || yKiho.charAt(2) == '2' || yKiho.charAt(2) == '3' || yKiho.charAt(2) == '5' || 
                yKiho.charAt(2) == '7' || (diagTypeCd.equals("5") && insurerType.equals("5")) || insurerType.equals("7")) && dmdCnt > 0 || dmdTramt > 0L || dtgtType.equals("A")) {
            // A zero claim amount is an error only when none of the exemptions applies: third
            // character '1' with insurer "4" and inPatOutPat 2, claim type 2 or 8 with inPatOutPat
            // 2, the code-group case with a positive count, insurer "7", a positive total, or
            // dtgtType "A".
            if (dmdAmt == 0L &&  !(yKiho.charAt(2) == '1' && insurerType.equals("4") && inPatOutPat == 2)  
        			&& !(( dmdType.equals("2") || dmdType.equals("8")) && inPatOutPat == 2) 
        			&& !((yKiho.charAt(2) == '1' || yKiho.charAt(2) == '2' || yKiho.charAt(2) == '3' || yKiho.charAt(2) == '5' || 
                    yKiho.charAt(2) == '7' || (diagTypeCd.equals("5") && insurerType.equals("5")) || insurerType.equals("7")) && dmdCnt > 0)
        			&& !insurerType.equals("7") && dmdTramt <= 0L && !dtgtType.equals("A")) {
                errBean.setErrCmmt("청구금액에서 0 발생");
                errBean.setErrTxt("청구금액(0)");
                CEcom.insertDocErr(errBean, 0 );
                
                return -1;
            }
            // For this institution/insurer group a zero count is still an error even when the
            // total is positive. Example: third character '3', count 0, total 1000 enters through
            // total > 0, fails the dmdTramt <= 0 term above, and is rejected here.
            if (yKiho.charAt(2) == '1' || yKiho.charAt(2) == '2' || yKiho.charAt(2) == '3' || yKiho.charAt(2) == '5' || 
                yKiho.charAt(2) == '7' || (diagTypeCd.equals("5") && insurerType.equals("5")) || insurerType.equals("7")) {
           
            	if (dmdCnt == 0) {
            		errBean.setErrCmmt("청구서건수가 0 발생");
            		errBean.setErrTxt("청구건수(0)");
            		CEcom.insertDocErr(errBean, 0);
               		return -1;
                }
           }
        } else {
        	
            // The version only picks the message, 832 or 606; both receive the same count and
            // total arguments.
            if (isMsgChgVersion(version)) {
                errBean.setErrCmmt("청구건수,요양급여비용총액 1중에서 0 발생");
                errBean.setErrTxt(CExamMsgList.getErrText(832, "" +  dmdCnt, "" + dmdTramt));
            } else {
                errBean.setErrCmmt("청구건수,요양급여비용총액중에서 0 발생");
                errBean.setErrTxt(CExamMsgList.getErrText(606, "" +  dmdCnt, "" + dmdTramt));
            }
 
            CEcom.insertDocErr(errBean, 0);
            return -1;
        }
        
        return 0;
    }
    
    /**
     * 요양개시일자가 수진자 생년월일보다 빠를 경우
     * @return 0 정상, -1 오류
     */
    public static int checkCode10_01Error(String insurerCd, String patJuminNo, String dmdType, String recuFrDt, DocErrBean errBean) {
        
        // Insurer code "5" skips the birth-date check entirely and returns 0.
        if (!insurerCd.equals("5")) {
	        
            // IDs shorter than eight characters pass; eight or more guarantees that charAt(6) and
            // substring(0, 6) are in range.
            if (patJuminNo.length() < 8) {
                return 0; 
            }
    	    
            // The seventh character selects the century prefix that turns the six-digit birth date
            // into an eight-digit one comparable with recuFrDt.
            char  sex          = patJuminNo.charAt(6); // 주민번호 7째자리
    	    String lBirth      = patJuminNo.substring(0, 6); // 생년월일
    	    	    
            // 7째자리로 생년 앞 두자리(18, 19, 20)를 붙여줌
            if (sex =='1' || sex == '2' || sex == '7' || sex == '8') { // 1900년대
                lBirth = "19" + lBirth;
            } else if (sex == '3' || sex == '4') {
                // For '3'/'4', claim type "1" with an eight-character start date compares the ID's
                // two year digits with the start date's two year digits. Example: ID prefix "95"
                // against year digits "10" gives 95 > 10, so "19" is prepended; otherwise "20" is.
                if (dmdType.equals("1") && recuFrDt.length() == 8 && patJuminNo.substring(0, 2).compareTo(recuFrDt.substring(2, 4)) > 0) {
                    lBirth = "19" + lBirth;
                } else {
                    lBirth = "20" + lBirth;
                }
            }  else if (sex == '5' || sex == '6') {
                // For '5'/'6' the comparison uses four digits, year and month, from the ID against
                // the same positions of the start date, with no claim-type condition.
                if (recuFrDt.length() == 8 && patJuminNo.substring(0, 4).compareTo(recuFrDt.substring(2, 6)) > 0) {
                    lBirth = "19" + lBirth;
                } else {
                    lBirth = "20" + lBirth;
                }
            } else {
                // Every other seventh character, including '9', '0' or a non-digit, gets the "18"
                // prefix.
                lBirth = "18" + lBirth;
            }
    	    
            // 진료일자가 출생일 이전이면 에러
            if (recuFrDt.length() == 8) {
                if(recuFrDt.compareTo(lBirth) < 0) {
                    errBean.setErrCmmt("출생일 이전 진료분 청구(요양개시일, 내원일자가 출생일보다 빠른 경우)");
                    // Message 572 reports the reconstructed eight-digit birth date next to the
                    // start date.
                    errBean.setErrTxt(CExamMsgList.getErrText(572, lBirth, recuFrDt));
                    CEcom.insertDocErr(errBean, 0 );

                    return -1;
                }   
            }
        }
        
        return 0;
    }
    
    /**
     * 수진자의 주민번호가 누락된 경우나 잘못된 경우
     * @param freeMaclCd  체크 제외 여부
     * @param insurerCd   보험자구분 (5: 의료급여)
     * @param patJuminNo  수진자 주민번호
     * @param lRecuFrDt   요양개시일자
     * @param maclCd      의료급여종별
     * @param errBean     오류 객체
     * @return 0 정상, -1 오류
    */
    public static int checkCode10_02$07Error(boolean freeMaclCd, String insurerCd, String patJuminNo, long lRecuFrDt, String maclCd, DocErrBean errBean) { 
 
        // When freeMaclCd is true, no resident-number check runs and the method returns 0.
        if (!freeMaclCd) {
            // The two branches split on whether insurerCd is "5"; both check for a missing and a
            // non-numeric number, but they report different messages, 573 and 574.
            if (!insurerCd.equals("5")) {
	            if (CEcom.isSpaceZero(patJuminNo)) { // 주민번호가 없는 경우
	                errBean.setErrCmmt("수진자주민번호 부재오류");
	                errBean.setErrTxt("");
	                CEcom.insertDocErr(errBean, -1);
	                
	                return -1;
	            }
	            if (!CEcom.checkNumberType(patJuminNo)) {
	                errBean.setErrCmmt("수진자주민번호 오류");
	                errBean.setErrTxt(CExamMsgList.getErrText(573, patJuminNo));
	                CEcom.insertDocErr(errBean, -1 );
	                
	                return -1;
	            }
	        } else if (insurerCd.equals("5")) {
	            if (CEcom.isSpaceZero(patJuminNo)) { // 주민번호가 없는 경우
	                errBean.setErrCmmt("수진자주민번호 부재오류");
	                errBean.setErrTxt("");
	                CEcom.insertDocErr(errBean, -1 );
	                
	                return -1;
	            }
	            if (!CEcom.checkNumberType(patJuminNo)) {
	                errBean.setErrCmmt("수진자주민번호 오류");
	                errBean.setErrTxt(CExamMsgList.getErrText(574, patJuminNo));
	                CEcom.insertDocErr(errBean, -1 );
	                
	                return -1;
	            }
	            
	            // Only in the insurer-"5" branch, and only after the start-date threshold, a
	            // seventh character of 5–8 combined with maclCd "4" or a third character of '4' or
	            // '5' is also rejected.
	            if (lRecuFrDt > 20070000L) {
	                if ((patJuminNo.charAt(6) == '5' || patJuminNo.charAt(6) == '6' ||
                         patJuminNo.charAt(6) == '7' || patJuminNo.charAt(6) == '8') &&
                            (maclCd.equals("4") || patJuminNo.charAt(2) == '4'  ||
                               patJuminNo.charAt(2) == '5')) {
		                errBean.setErrCmmt("수진자주민번호 오류");
		                errBean.setErrTxt(CExamMsgList.getErrText(574, patJuminNo));
		                // This rejection is recorded with 0 as the second argument, unlike the -1
		                // used for the missing and non-numeric cases above.
		                CEcom.insertDocErr(errBean, 0);
		                return -1;
	                }
	            }
	        }
        }
        return 0;
    }
    /**
     * 수진자의 성명 기재누락
     * @param freeMaclCd  체크 제외 여부
     * @param insurerCd   보험자구분 (5: 의료급여)
     * @param spcDesc     특정내역
     * @param patNm       수진자 성명
     * @param insurantNm  세대주 성명
     * @param errBean     오류 객체
     * @return 0 정상, -1 오류
    */
    public static int checkCode10_06$08Error(boolean freeMaclCd, String insurerCd, String spcDesc, String patNm, String insurantNm, DocErrBean errBean) { 
        
        // Here freeMaclCd true does not skip the method, unlike in checkCode10_02$07Error: it
        // selects a plain patient-name presence check with no insurer rules.
        if (freeMaclCd) {
            	            
            if (CEcom.isSpaceZero(patNm)) { // 기재여부 체크 
                errBean.setErrCmmt("수진자성명 부재오류");
                errBean.setErrTxt("");
                CEcom.insertDocErr(errBean, -1 );
                
                return -1;
            }
        } else { 
            
            if (!insurerCd.equals("5")) {
            	// V073, V074는 성명 체크 제외
            	if (CEcom.compare(spcDesc, "V073", 4) != 0 && CEcom.compare(spcDesc, "V074", 4) != 0 ) {
	                if (CEcom.isSpaceZero(patNm)) {
	                    errBean.setErrCmmt("수진자 성명 기재누락(건강보험)");
	                    errBean.setErrTxt("");
	                    CEcom.insertDocErr(errBean, -1 );
	                    
	                    return -1;
	                }
                }
            } else if (insurerCd.equals("5")) {
                // For insurer "5" either the householder name or the patient name is enough; the
                // error needs both to be blank, tested with isBlank rather than isSpaceZero.
                if (CEcom.isBlank(insurantNm) && CEcom.isBlank(patNm)) {
                    errBean.setErrCmmt("세대주 성명 및 수급권자 성명 기재누락(의료급여)");
                    errBean.setErrTxt("");
                    CEcom.insertDocErr(errBean, -1);
                    
                    return -1;
                }
            }
    	}
        return 0;
    }
    /**
     * 중증 및 희귀난치성질환 산정특례대상자 등록번호 누락 및 기재착오 확인
     * @param insurerCd     보험자구분
     * @param offcInjType   기관구분
     * @param patDivCd      수진자구분
     * @param fxrtTp        정액구분
     * @param vdCnt         내원일수
     * @param comField      심사공통 필드
     * @param errBean       오류 객체
     * @return 0 정상, -1 오류
    */
    public static int checkCode10_09Error(String insurerCd, String offcInjType, String patDivCd, String fxrtTp, String vdCnt, CExamComField comField, DocErrBean errBean) { 
        
        // 대표진료개시구분 결정
    	String szPrfcDentrStepCd = getPrfcDentrStepCd(comField.divCDListForPrfcDentrStepCd);
        // The earliest start date is parsed once so it can be compared numerically against the
        // eight-digit thresholds in the exemption test below.
        long lRecuFrDt = CEcom.parseLong(comField.minRecuFrDt);
        
        // Only insurer "4" with a specific-description code starting with 'V' is examined; the
        // length test runs first so charAt(0) cannot throw on an empty string.
        if (insurerCd.equals("4") && comField.specDesc.length() > 0 && comField.specDesc.charAt(0) == 'V') {

            int ncnt = 0;
            // The computed out date is used in only one place: the final exemption term, which
            // needs both the start and the out date below the threshold.
            long outDate = getOutDate(comField.minRecuFrDt, vdCnt);
        	
            String rareIntrtDiseRegNo = getRareIntrtDiseRegNo(insurerCd, 
            										      comField.rareIntrtDiseSpcDesc,
            										      szPrfcDentrStepCd);
            try {
                // A count of zero from getResultCnt10 means the code/date pair needs no
                // registration-number check, and the method returns 0.
                ncnt = new CExamInfo().getResultCnt10(comField.specDesc, comField.minRecuFrDt);
                // 대표진료개시구분이 있는 경우, 조제약국, 제외 상병은 건너 뜀
                if (ncnt > 0 && szPrfcDentrStepCd.equals("") && 
                     !offcInjType.equals("7") &&  // 조제약국 
                     !(CEcom.compare(comField.specDesc, "V191", 4) == 0 ||
                       CEcom.compare(comField.specDesc, "V192", 4) == 0 ||
                       CEcom.compare(comField.specDesc, "V252", 4) == 0 ||  
                       CEcom.compare(comField.specDesc, "V008", 4) == 0 ||
                       CEcom.compare(comField.specDesc, "V027", 4) == 0  ||
                       CEcom.compare(comField.specDesc, "V103", 4) == 0 )) {
                    
                    // Registration is required only if no exemption holds: C/H institutions with a
                    // V code outside V193, V194, V247–V251; the listed codes V073–V088; V101 from
                    // the threshold date; V247–V251 inside the date window; fixed-rate types 3–5;
                    // patient divisions 93–95; or the last compound term. That term exempts when
                    // the institution or code lies outside the first sets, and also either the
                    // institution lies outside 0/E/F/4, the code is not V, or both dates precede
                    // the threshold.
                    if (!((offcInjType.equals("C") || offcInjType.equals("H")) && comField.specDesc.charAt(0) == 'V' && 
                          !(CEcom.compare(comField.specDesc, "V193", 4) == 0 ||
                            CEcom.compare(comField.specDesc, "V194", 4) == 0 ||
                            CEcom.compare(comField.specDesc, "V247", 4) == 0 ||
                            CEcom.compare(comField.specDesc, "V248", 4) == 0 ||
                            CEcom.compare(comField.specDesc, "V249", 4) == 0 ||
                            CEcom.compare(comField.specDesc, "V250", 4) == 0 ||
                            CEcom.compare(comField.specDesc, "V251", 4) == 0 )) &&
                                !(CEcom.compare(comField.specDesc, "V073", 4) == 0 ||
                                  CEcom.compare(comField.specDesc, "V074", 4) == 0 ||
                                  CEcom.compare(comField.specDesc, "V075", 4) == 0 ||
                                  CEcom.compare(comField.specDesc, "V076", 4) == 0 ||
                                  CEcom.compare(comField.specDesc, "V077", 4) == 0 ||
                                  CEcom.compare(comField.specDesc, "V078", 4) == 0 ||
                                  CEcom.compare(comField.specDesc, "V081", 4) == 0 ||
                                  CEcom.compare(comField.specDesc, "V082", 4) == 0 ||
                                  CEcom.compare(comField.specDesc, "V083", 4) == 0 ||
                                  CEcom.compare(comField.specDesc, "V085", 4) == 0 ||
                                  CEcom.compare(comField.specDesc, "V086", 4) == 0 ||
                                  CEcom.compare(comField.specDesc, "V087", 4) == 0 ||
                                  CEcom.compare(comField.specDesc, "V088", 4) == 0 
                                  ) &&
                                !((
                                	CEcom.compare(comField.specDesc, "V101", 4) == 0 
            						) && lRecuFrDt >= 20100101L) &&
                               !((
                               		CEcom.compare(comField.specDesc, "V247", 4) == 0 ||
        							CEcom.compare(comField.specDesc, "V248", 4) == 0 ||
                                   CEcom.compare(comField.specDesc, "V249", 4) == 0 ||
                                   CEcom.compare(comField.specDesc, "V250", 4) == 0 ||
                                   CEcom.compare(comField.specDesc, "V251", 4) == 0 ) &&
                                	   		lRecuFrDt >= 20100701L && lRecuFrDt <= 20101031L ) &&
                               !(fxrtTp.equals("3") ||
                                 fxrtTp.equals("4") ||  
                                 fxrtTp.equals("5") ||
                                 patDivCd.equals("93") || 
                                 patDivCd.equals("94") || 
                                 patDivCd.equals("95") || 
                                 ((!(offcInjType.equals("0") || 
                                   offcInjType.equals("E") ||
                                   offcInjType.equals("F") ||
                                   offcInjType.equals("H") ||
                                   offcInjType.equals("C") ||
                                   offcInjType.equals("4")) ||
                                   !(CEcom.compare(comField.specDesc, "V193", 4) == 0 ||
                                     CEcom.compare(comField.specDesc, "V194", 4) == 0 ||
                                     CEcom.compare(comField.specDesc, "V247", 4) == 0 ||
                                     CEcom.compare(comField.specDesc, "V248", 4) == 0 ||
                                     CEcom.compare(comField.specDesc, "V249", 4) == 0 ||
                                     CEcom.compare(comField.specDesc, "V250", 4) == 0 ||
                                     CEcom.compare(comField.specDesc, "V251", 4) == 0 )) &&
                                     (!(offcInjType.equals("0") || 
                                        offcInjType.equals("E") ||
                                        offcInjType.equals("F") ||
                                        offcInjType.equals("4")) || 
                                        	     comField.specDesc.charAt(0) != 'V' || 
                                        	     lRecuFrDt < 20091001L && outDate < 20091001L)))) {
                        
                        // A present number that is ten digits long and numeric is checked for its
                        // two-digit prefix according to its code group; otherwise it is rejected
                        // for length first and then for non-numeric content.
                        if (rareIntrtDiseRegNo.length() > 0 ) {
                            
                            // 등록번호가 있을 경우 형식 체크
                            if (rareIntrtDiseRegNo.length() == 10 && CEcom.checkNumberType(rareIntrtDiseRegNo)) {
                                    
                                // V193, V194는 등록번호가 01로 시작
                                if (CEcom.compare(comField.specDesc, "V193", 4) == 0 ||
                                    CEcom.compare(comField.specDesc, "V194", 4) == 0 ) {
                                    
                                    if (rareIntrtDiseRegNo.length() > 2) {
                                        // V193 and V194 require the prefix "01"; any other prefix
                                        // is reported with message 796.
                                        if (!rareIntrtDiseRegNo.substring(0, 2).equals("01")) {
				                            errBean.setErrCmmt("중증 및 희귀난치성질환 산정특례대상자 등록번호 기재착오");
				                            errBean.setErrTxt(CExamMsgList.getErrText(796, rareIntrtDiseRegNo));
				                            CEcom.insertDocErr(errBean, 0 );

                                            return -1;
                                        }
                                    }
                                    
                               // V247 ~ V251은 등록번호가 09로 시작
                               } else if (CEcom.compare(comField.specDesc, "V247", 4) == 0 || 
    	                                   CEcom.compare(comField.specDesc, "V248", 4) == 0 || 
    	                                   CEcom.compare(comField.specDesc, "V249", 4) == 0 || 
    	                                   CEcom.compare(comField.specDesc, "V250", 4) == 0 || 
    	                                   CEcom.compare(comField.specDesc, "V251", 4) == 0 ) {
                                   
	                               if (rareIntrtDiseRegNo.length() > 2) {
	                                  // V247 through V251 require the prefix "09", reported with
	                                  // message 798.
	                                  if (!rareIntrtDiseRegNo.substring(0, 2).equals("09")) {

			                            	errBean.setErrCmmt("중증 및 희귀난치성질환 산정특례대상자 등록번호 기재착오");
			                            	errBean.setErrTxt(CExamMsgList.getErrText(798, rareIntrtDiseRegNo));
			                            	CEcom.insertDocErr(errBean, 0 );
	
	                                      return -1;
	                                  }
	                               }                   
	                            // 그 외 상병은 등록번호가 05로 시작
                                } else {
                                    if (rareIntrtDiseRegNo.length() > 2) {
                                       // Every other V code requires the prefix "05", reported
                                       // with message 797.
                                       if (!rareIntrtDiseRegNo.substring(0, 2).equals("05")) {
				                          errBean.setErrCmmt("중증 및 희귀난치성질환 산정특례대상자 등록번호 기재착오");
				                          errBean.setErrTxt(CExamMsgList.getErrText(797, rareIntrtDiseRegNo));
				                          CEcom.insertDocErr(errBean, 0 );

                                          return -1;
                                       }
	                                }
                                }
                            } else if (rareIntrtDiseRegNo.length() != 10) {                                                           
		                        errBean.setErrCmmt("중증 및 희귀난치성질환 산정특례대상자 등록번호 누락 및 기재착오");
		                        errBean.setErrTxt(CExamMsgList.getErrText(799, rareIntrtDiseRegNo));
		                        CEcom.insertDocErr(errBean, 0 );

                                return -1;                                                                       
                            } else if (!CEcom.checkNumberType(rareIntrtDiseRegNo)) {
			                	errBean.setErrCmmt("중증 및 희귀난치성질환 산정특례대상자 등록번호 누락 및 기재착오");
			                	errBean.setErrTxt(CExamMsgList.getErrText(795, rareIntrtDiseRegNo));
			                	CEcom.insertDocErr(errBean, 0 );

                                return -1;
                            }
                        } else { 
                            // E, F, C 기관의 아래 상병은 등록번호 누락을 체크하지 않음
                            if((offcInjType.equals("E") || offcInjType.equals("F") ||
                                 offcInjType.equals("C")) &&
                                    ((CEcom.compare(comField.specDesc, "V001", 4) == 0) ||
                                     (CEcom.compare(comField.specDesc, "V003", 4) == 0) ||
                                     (CEcom.compare(comField.specDesc, "V005", 4) == 0) ||
                                     (CEcom.compare(comField.specDesc, "V009", 4) == 0) ||
                                     (CEcom.compare(comField.specDesc, "V012", 4) == 0) ||
                                     (CEcom.compare(comField.specDesc, "V013", 4) == 0) ||
                                     (CEcom.compare(comField.specDesc, "V014", 4) == 0) ||
                                     (CEcom.compare(comField.specDesc, "V015", 4) == 0) ||
									 (CEcom.compare(comField.specDesc, "V117", 4) == 0) )) {
		                         // For E, F and C institutions with the listed codes, a missing
		                         // registration number is accepted and the method returns 0 at
		                         // once.
		                         return 0;
		                    }  
                                    
	                        // The message shows the first raw entry of rareIntrtDiseSpcDesc,
	                        // trimmed, which may exist even when getRareIntrtDiseRegNo produced an
	                        // empty number; a null or empty list leaves regNo empty.
	                        String regNo = "";
	                        if (comField.rareIntrtDiseSpcDesc == null ){
	                        		regNo = "";
	                        } else if ( comField.rareIntrtDiseSpcDesc.size() <= 0 ) {
	                        		regNo = "";
	                        } else {
	                        		regNo = comField.rareIntrtDiseSpcDesc.get(0).trim();
	                        }
	                                                                         
                            errBean.setErrCmmt("중증 및 희귀난치성질환 산정특례대상자 등록번호 누락 및 기재착오");
                            // A nonempty raw entry is reported with message 597; otherwise the
                            // fixed text for a missing number is used.
                            if (regNo.length() > 0 ) 
                            	errBean.setErrTxt(CExamMsgList.getErrText(597, regNo));
                            else 
                            	errBean.setErrTxt("중증 및 희귀난치성질환 산정특례대상자 등록번호 기재누락");
                            CEcom.insertDocErr(errBean, 0);
                            
                            return -1;
                        }
                    }
                }
            } catch(SQLException e) {
                // The log line names the claim number and specification serial so the failing
                // lookup can be traced; no document error is inserted.
                LOGGER.error("dmdNo(" + errBean.getDmdNo() + ") SpecNo(" + errBean.getNmSno() + ") Code10_09 select Error", e);
                
                return -1;
            }
        }
        return 0;
    }
}
