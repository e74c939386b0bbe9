/*
 * Validates exam-document values and counts code lines through static methods that keep no state
 * of their own. The counting method updates the caller's CExamComField. Each check that finds a
 * fault writes a comment and the offending text into the DocErrBean it was given and passes that
 * bean to CEcom.insertDocErr, so the bean holds only the latest error's details. Most checks
 * insert with flag -1, checkBlank takes the flag from its caller, and checkCode98_17Error and the
 * licence-class check pass 0. Predicates and the yyyyMMdd date and message helpers only return
 * values for callers to act on.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;
import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Static checks and helpers for exam documents: code validation, blank and
 * format checks that record errors, and date and message helpers.
 */
public class CEcomBlankAndFormatChecks extends CEcomDateAndCodeHelpers {

    /**
     * Logs under CEcom's category, so output from this class appears under that name.
     */
    private static final Logger LOGGER = Logger.getLogger(CEcom.class);

    /**
     * 코드 심사유형 05,06,07, 항목수 계산
     * 
     * @param lRecuFrDt YYYYMMDD
     * @param comField
     * @param lnNo
     */
    public static void setCode95_05$06$07(int nFormCd, long lRecuFrDt, String clauseCd, String divTypeCd, String code,
            String lnNo, CExamComField comField) {
        // Takes the three- and five-character prefixes of the code, so "AR5010" gives "AR5" and
        // "AR501"; most tests below compare these prefixes rather than the full code.
        String divCd = subStr(code, 0, 3);
        String divCd2 = subStr(code, 0, 5);

        // Fee flags apply only to division type "1" and are set to 1, not incremented, so any
        // number of matching lines leaves them at 1. Form 9 matches AR1, AR2 and AR4, form 10
        // matches AR1 and AR2, and form 11 matches AR2, AR3 and AR4.
        if (divTypeCd.equals("1")) {
            // 원외처방전 5, 6, 7
            // 외래 : ar1 행정처리료 , ar2 조제료, ar4 의약품관리료
            // 입원 : AR2 조제료(입원외일치, 입원일치), AR3 조제기본료(입원외일치, 입원일치), AR4
            // 의약품관리료(입원외일치, 입원일치)
            if ((nFormCd == 9 && (divCd.equals("AR1") || divCd.equals("AR2") || divCd.equals("AR4")))
                    || (nFormCd == 10 && (divCd.equals("AR1") || divCd.equals("AR2")))
                    || (nFormCd == 11
                            && (divCd.equals("AR2") || divCd.equals("AR3") || divCd.equals("AR4")))) {
                comField.mdFeeCnt = 1;
            }
            // An AR501 code has prefix AR5, which matches none of the form lists above, so such a
            // line changes only mdFeeCnt2.
            if ((nFormCd == 9 || nFormCd == 10) && divCd2.equals("AR501")) {
                // 왕진료
                comField.mdFeeCnt2 = 1;
            }
        }
        // Line counters apply only when the start date read as YYYYMMDD exceeds 20090100, which
        // means from 20090101 on; a date of 20081231 skips every counter below.
        if (lRecuFrDt > 20090100L) {
            // 진료명세서 - 손질 X, 그외,
            // X 본인 부담손질 (AR1, AR2, AR3, AR4, AR5) 동그라미와 코드값항목, 코드값 Y0000~Y1111, T0000~T1111,
            // Z0000~Z9999
            if (clauseCd.equals("X ") && divTypeCd.equals("1")) {
                // For an X clause of type "1", an AR1 to AR5 prefix adds to liXCnt and any other
                // code adds to liEtcCnt, so each such line increments exactly one of the two.
                if (!CEcom.isBlank(divCd) && CEcom.trim(divCd).length() >= 3
                        && (divCd.equals("AR1") || divCd.equals("AR2") || divCd.equals("AR3") || divCd.equals("AR4")
                                || divCd.equals("AR5"))) {
                    comField.liXCnt++;
                } else {
                    comField.liEtcCnt++;
                }
            }
            // Lines outside clause X with a line number below 9000 count in liNxCnt whatever their
            // division type; those with an AR1 to AR5 prefix also count in liArCnt.
            if (!clauseCd.equals("X ") && CEcom.parseInt(lnNo) < 9000) {
                comField.liNxCnt++;
                if (divCd.equals("AR1") || divCd.equals("AR2") || divCd.equals("AR3") || divCd.equals("AR4")
                        || divCd.equals("AR5")) {
                    comField.liArCnt++;
                }
            }
            // The Y, T and Z ranges are string comparisons on the trimmed code, so "T1000" lies
            // inside T0000 to T1111 and "T1200" does not. code must be non-null because trim is
            // called on it.
            if (!clauseCd.equals("X ") && divTypeCd.equals("1") && CEcom.parseInt(lnNo) < 9000) {
                // 장기이식처리료 이식환자, 장기제공자 체크
                if ((code.trim().compareTo("Y0000") >= 0 && code.trim().compareTo("Y1111") <= 0)
                        || (code.trim().compareTo("T0000") >= 0 && code.trim().compareTo("T1111") <= 0)
                        || (code.trim().compareTo("Z0000") >= 0 && code.trim().compareTo("Z9999") <= 0)) {
                    comField.liYCnt++;
                }
            }
        }
        return;
    }

    /**
     * @param dmdFamtFrtType
     * @param clauseCd
     * @param itemCd
     * @param mdcnExecFreq
     * @param errBean
     * @return
     */
    public static int checkCode98_17Error(String dmdFamtFrtType, String clauseCd, int itemCd, int mdcnExecFreq,
            DocErrBean errBean) {
        // L항목, (82~86)번 항목 체크
        if ((dmdFamtFrtType.equals("3") || dmdFamtFrtType.equals("4") || dmdFamtFrtType.equals("5")
                || dmdFamtFrtType.equals("6")) && clauseCd.equals("L") && itemCd >= 82 && itemCd <= 86) {
            // Reached only for claim types 3 to 6, clause exactly "L" and items 82 to 86, where
            // any non-zero total is an error. Type "4", clause "L", item 84 and a total of 3
            // record the error and return -1; item 87 returns 0 without the test.
            if (mdcnExecFreq != 0) {
                errBean.setErrCmmt("\uc2e0\ud3ec\uad04\uc9c8\ubcd1\uad70 \uba85\uc138\uc11c L\ud56d, (82~86)\ubaa9\uc758 \ucd1d\ud22c\uc5ec\uc77c\uc218 '0' \uc774\uc678 \uae30\uc7ac");
                errBean.setErrTxt("\ucd1d\ud22c\uc5ec\uc77c\uc218(" + mdcnExecFreq + ")");
                CEcom.insertDocErr(errBean, 0);
                return -1;
            }
        }
        // 0 means this method recorded nothing.
        return 0;
    }

    /**
     * PACS파일의 확장자 체크
     * 
     * @param fileNm
     * @return
     */
    public static boolean checkPacsFileExtension(String fileNm) {
        // The name is trimmed and upper-cased before the whole-string match, so " Report.docx "
        // counts as a document and gives false, while "scan.dcm" or a name without a dot gives
        // true. fileNm must be non-null.
        if (!fileNm.trim().toUpperCase().matches("(.*?)\\.(TXT|HWP|XLS|XLSX|DOC|DOCX|PPT|PPTX)$")) {
            // 문서 파일이 아닌 경우
            return true;
        }
        return false;
    }

    /**
     * 요양관련코드의 구분항목이 관리번호 판별
     * 
     * @param nFormCd 명세서 서식코드
     * @param szHNo 요양관련 기호
     * @param szCodeType 9번째 자리 번호
     * @param szCode 관리번호
     * @return
     */
    public static boolean isSpcMatSpec(int nFormCd, String insurerCd, String szHNo, String szCodeType, String szCode) {
        // All five conditions must hold: form 3, insurer "4", item exactly "T " with its space,
        // code type "8", and a code starting with "L3" in either case. insurerCd must be non-null
        // because equals is called on it.
        if (nFormCd == 3 && insurerCd.equals("4") && "T ".equals(szHNo) && "8".equals(szCodeType)
                && subStr(szCode, 0, 2).toUpperCase().equals("L3")) {
            return true;
        }
        return false;
    }

    /**
     * 행위별 코드 요양관련코드는 명세서 서식 관계없이 무조건 관리번호체크
     * 
     * @param szHNo
     * @param szCodeType
     * @param szCode
     * @return
     */
    public static boolean isSpcTypeCd(String szHNo, String szCodeType, String szCode) {
        // Applies the same item, type and L3 tests as isSpcMatSpec without the form and insurer
        // conditions, so it is true for every line that method accepts.
        if ("T ".equals(szHNo) && "8".equals(szCodeType) && subStr(szCode, 0, 2).toUpperCase().equals("L3")) {
            return true;
        }
        return false;
    }

    /**
     * 행위별 코드 요양관련코드는 명세서 서식 관계없이 무조건 구분항목체크
     * 
     * @param szHNo
     * @param szCodeType
     * @param szCode
     * @return
     */
    public static boolean isDivTypeCd(String szHNo, String szCodeType, String szCode) {
        // && binds tighter than ||, so for item "T " the result is false only when the type is "
        // ", "0" or "8" and the code also starts with "L3". Type "8" with "L3001" gives false,
        // while type "8" with "M1234" or type "5" with "L3001" gives true; any other item gives
        // false.
        if ("T ".equals(szHNo)
                && (!" ".equals(szCodeType) && !"0".equals(szCodeType) && !"8".equals(szCodeType)
                        || !subStr(szCode, 0, 2).toUpperCase().equals("L3"))) {
            return true;
        }
        return false;
    }

    // 10-10. 주상병의 상병분류기호의 코드 전 자리가 “C00~C865”, “C88”, “C90∼C96", “C97”, “D00∼D09” 이내에
    // 해당되는 경우
    public static boolean isSickSym10_10(String sickDivTypeCd, String sickSymKiho) {
        // The code is trimmed and upper-cased first, so " c50 " is tested as "C50"; a null code
        // throws.
        String sickSym = sickSymKiho.trim().toUpperCase();
        // The division type must be "1" or "2". The ranges are lexicographic, so "C50" falls
        // between "C00" and "C865" and "C87" does not, while "C88" and "C97" match only exactly.
        if ((sickDivTypeCd.equals("1") || sickDivTypeCd.equals("2")) && ((sickSym.compareTo("C00") >= 0 && sickSym.compareTo("C865") <= 0)
                || sickSym.equals("C88") || (sickSym.compareTo("C90") >= 0 && sickSym.compareTo("C96") <= 0)
                || sickSym.equals("C97") || (sickSym.compareTo("D00") >= 0 && sickSym.compareTo("D09") <= 0))) {
            return true;
        }
        return false;
    }

    /**
     * 33-1 : [중복상병이 존재하는 경우] 중복상병은 북미식 일련번호 순(주상병 0, 1~9) 등록
     * 
     * @param lastdescTp
     * @param descTp
     * @return
     */
    public static boolean checkDescTpSeq(String lastdescTp, String descTp, int lastSickDiv, String sickDivTp) {
        boolean ret = false;
        // The result depends only on CEcom.compare of the two description types with 1; a result
        // of 0 or below gives true.
        if (CEcom.compare(lastdescTp, descTp, 1) < 1) {
            ret = true;
        }
        return ret;
    }

    // 두 날짜(yyyyMMdd) 사이의 일수 계산
    public static long getDayCnt(String baseDate, String targetDate) {
        // A new formatter is made on each call because SimpleDateFormat instances are not
        // thread-safe. It is lenient by default, so "20240230" parses as 1 March 2024 rather than
        // failing.
        SimpleDateFormat formet = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
        try {
            Date beginDate = formet.parse(baseDate);
            Date endDate = formet.parse(targetDate);
            // Gives the milliseconds between the two dates in the JVM's default time zone;
            // 20240101 to 20240131 gives 30, and an earlier target gives a negative count.
            long diff = endDate.getTime() - beginDate.getTime();
            // Integer division truncates, so a day shorter than 24 hours, as across a
            // daylight-saving change, lowers the count by one.
            return diff / (1000 * 60 * 60 * 24);
        } catch (ParseException e) {
            // A parse failure is only logged at debug level and returns 0, the same result as two
            // equal dates.
            LOGGER.debug("getDayCnt Method() parse Exception");
        }
        return 0;
    }

    public static String getNDay(String baseDate, int dayCnt) {
        // Starts as the input so that an unparseable date comes back unchanged.
        String days = baseDate;
        try {

            SimpleDateFormat formet = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
            Date dt = new Date();
            dt = formet.parse(baseDate);
            GregorianCalendar gCal = new GregorianCalendar();
            gCal.setTime(dt);
            // Calendar addition carries across month and year ends, so "20240228" plus 2 gives
            // "20240301"; a negative dayCnt moves back in time.
            gCal.add(Calendar.DATE, dayCnt);
            days = formet.format(gCal.getTime());
        } catch (ParseException e) {
            LOGGER.debug("getNDay Method() parse Exception");
        }
        return days;
    }

    // 요양급여 또는 의료급여 구분에 따른 메시지 선택
    public static String getYoyangOrMaidMsg(int yPayOrMaidFlag, String yoyangMsg, String maidMsg) {
        // Only flag 2 selects maidMsg; 0, 1 or any other value returns yoyangMsg.
        return yPayOrMaidFlag == 2 ? maidMsg : yoyangMsg;
    }

    // 필수데이터 (빈 값) 체크
    public static void checkBlank(String szData, String szErrorMsg, DocErrBean errBean, int nDmdEnableFlag) {
        // Only a blank value is recorded, and the insertion flag comes from the caller instead of
        // being fixed as in the other checks here.
        if (CEcom.isBlank(szData)) {
            errBean.setErrCmmt(szErrorMsg + " \ubd80\uc7ac\uc624\ub958");
            errBean.setErrTxt(szData);
            CEcom.insertDocErr(errBean, nDmdEnableFlag);
            return;
        }
    }

    // 필수항목 (빈값, 숫자) 체크
    public static void checkBlankNumber(String szData, String szErrorMsg, DocErrBean errBean) {
        // The blank and non-numeric cases are exclusive branches, so one call records at most one
        // error and the blank case is tested first.
        if (CEcom.isBlank(szData)) {
            // 부재오류
            errBean.setErrCmmt(szErrorMsg + " \ubd80\uc7ac\uc624\ub958");
            errBean.setErrTxt(szData);
            CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkNumberType(szData)) {
            // 기재오류
            errBean.setErrCmmt(szErrorMsg + " \uc624\ub958");
            errBean.setErrTxt(szData);
            CEcom.insertDocErr(errBean, -1);
        }
    }

    // 필수항목 (빈값, 날짜) 체크
    public static void checkBlankDate(String szData, String szErrorMsg, DocErrBean errBean) {
        // szData.length() runs before any blank test, so szData must be non-null here; the whole
        // string is then checked as a date.
        checkBlankDate(szData, szErrorMsg, 0, szData.length(), errBean);
    }

    public static void checkBlankDate(String szData, String szErrorMsg, int strIdx, int endIdx, DocErrBean errBean) {
        if (CEcom.isBlank(szData)) {
            // 부재오류
            errBean.setErrCmmt(szErrorMsg + " \ubd80\uc7ac\uc624\ub958");
            errBean.setErrTxt(szData);
            CEcom.insertDocErr(errBean, -1);
            return;
        } else {
            // Only the slice strIdx..endIdx is checked as a date, while the full value goes into
            // the error text; "20240115AB" with 0 and 8 checks "20240115".
            if (!CEcom.checkDateType(subStr(szData, strIdx, endIdx))) {
                // 기재오류
                errBean.setErrCmmt(szErrorMsg + " \uc624\ub958");
                errBean.setErrTxt(szData);
                CEcom.insertDocErr(errBean, -1);
                return;
            }
        }
    }

    // 필수항목 (빈값, 길이) 체크
    public static void checkBlankLength(String szData, String szErrorMsg, int strLen, DocErrBean errBean) {
        if (CEcom.isBlank(szData)) {
            // 부재오류
            errBean.setErrCmmt(szErrorMsg + " \ubd80\uc7ac\uc624\ub958");
            errBean.setErrTxt(szData);
            CEcom.insertDocErr(errBean, -1);
        } else {
            // Length is measured after CEcom.trim, so padding does not count; "12345  " passes
            // with strLen 5.
            if (CEcom.trim(szData).length() != strLen) {
                // 기재오류
                errBean.setErrCmmt(szErrorMsg + " \uc624\ub958");
                errBean.setErrTxt(szData);
                CEcom.insertDocErr(errBean, -1);
            }
        }
    }

    // 필수항목 아님 (숫자) 빈값 인 경우 안 씀
    public static void checkExceptBlankNumber(String szData, String szErrorMsg, DocErrBean errBean) {
        // Blank values pass silently; only a non-blank value that is not numeric is recorded. The
        // next two methods follow the same rule for dates and for trimmed length.
        if (!CEcom.isBlank(szData) && !CEcom.checkNumberType(szData)) {
            errBean.setErrCmmt(szErrorMsg + " \uc624\ub958");
            errBean.setErrTxt(szData);
            CEcom.insertDocErr(errBean, -1);
        }
    }

    // 필수항목 아님 (날짜) 빈값 인 경우 안 씀
    public static void checkExceptBlankDate(String szData, String szErrorMsg, DocErrBean errBean) {
        if (!CEcom.isBlank(szData) && !CEcom.checkDateType(szData)) {
            errBean.setErrCmmt(szErrorMsg + " \uc624\ub958");
            errBean.setErrTxt(szData);
            CEcom.insertDocErr(errBean, -1);
        }
    }

    // 필수항목 아님 (길이) 빈값 인 경우 안 씀
    public static void checkExceptBlankLength(String szData, String szErrorMsg, int strLen, DocErrBean errBean) {
        if (!CEcom.isBlank(szData) && (CEcom.trim(szData).length() != strLen)) {
            errBean.setErrCmmt(szErrorMsg + " \uc624\ub958");
            errBean.setErrTxt(szData);
            CEcom.insertDocErr(errBean, -1);
        }
    }

    public static void checkSpecNo(String szData, String szMsg, DocErrBean errBean) {
        if (CEcom.isBlank(szData)) {
            // 부재오류
            errBean.setErrCmmt(szMsg + " \ubd80\uc7ac\uc624\ub958");
            errBean.setErrTxt(szData);
            CEcom.insertDocErr(errBean, -1);
        } else {
            // 맨 앞글자가 영문자일 수도 있으니까
            String szCheckData = "";
            // Any first character at or above 'A' in char order, lower-case letters included, is
            // dropped before the numeric test, while digits sort below 'A' and are kept. "A12345"
            // checks "12345", but "AB123" checks "B123" and fails.
            if (szData.charAt(0) >= 'A') {
                szCheckData = szData.substring(1);
            } else {
                szCheckData = szData;
            }

            if (!CEcom.checkNumberType(szCheckData)) {
                // 기재오류
                errBean.setErrCmmt(szMsg + " \uc624\ub958");
                errBean.setErrTxt(szData);
                CEcom.insertDocErr(errBean, -1);
            }
        }
    }

    // 관리번호필수설명
    public static void checkSpecDesc(String szData, String szMsg, String spcDescTp, DocErrBean errBean) {
        if (CEcom.isBlank(szData)) {
            // 부재오류
            errBean.setErrCmmt(szMsg + " \ubd80\uc7ac\uc624\ub958");
            // The error text comes from message 804 filled with the description type; "" +
            // spcDescTp turns a null type into "null".
            errBean.setErrTxt(CExamMsgList.getErrText(804, "" + spcDescTp));
            CEcom.insertDocErr(errBean, -1);
        }
    }

    // 처방전교부번호 (앞 8자리 날짜) 체크
    public static void checkPrscpGrantNo(String szData, String szErrorMsg, DocErrBean errBean) {
        // Only the first eight characters are tested, and they must pass both the date and the
        // numeric check; "20240115000123" is judged on "20240115".
        if (CEcom.isBlank(szData)) {
            // 부재오류
            errBean.setErrCmmt(szErrorMsg + " \ubd80\uc7ac\uc624\ub958");
            errBean.setErrTxt(szData);
            CEcom.insertDocErr(errBean, -1);
        } else if (!CEcom.checkDateType(subStr(szData, 0, 8)) || !CEcom.checkNumberType(subStr(szData, 0, 8))) {
            // 기재오류
            errBean.setErrCmmt(szErrorMsg + " \uc624\ub958");
            errBean.setErrTxt(szData);
            CEcom.insertDocErr(errBean, -1);
        }
    }

    // Line 일련번호 체크
    public static void checkLineNo(String szData, String szErrorMsg, DocErrBean errBean) {
        // A non-blank value whose CEcom.parseInt result is zero or negative, such as "0000", is a
        // format error.
        if (CEcom.isBlank(szData)) {
            // 부재오류
            errBean.setErrCmmt(szErrorMsg + " \ubd80\uc7ac\uc624\ub958");
            errBean.setErrTxt(szData);
            CEcom.insertDocErr(errBean, -1);
        } else if (CEcom.parseInt(szData) <= 0) {
            // 기재오류
            errBean.setErrCmmt(szErrorMsg + " \uc624\ub958");
            errBean.setErrTxt(szData);
            CEcom.insertDocErr(errBean, -1);
        }
    }

    // 치과코드-7, 약품코드-8
    public static void checkDentalType(String szData, String szErrorMsg, DocErrBean errBean) {
        // A blank value passes; a non-blank value is recorded when CEcom.checkDentalTypeErr
        // returns false.
        if (!CEcom.isBlank(szData) && !CEcom.checkDentalTypeErr(szData)) {
            // 기재오류
            errBean.setErrCmmt(szErrorMsg + " \uc624\ub958");
            errBean.setErrTxt(szData);
            CEcom.insertDocErr(errBean, -1);
        }
    }

    /**
     * 면허번호 체크
     * 
     * @param szData
     * @param szErrorMsg
     * @param errBean
     */
    public static void checkLcsNo(String szData, String szErrorMsg, DocErrBean errBean) {
        // The value is trimmed once, and the trimmed value is both tested and reported.
        String lcsNo = CEcom.trim(szData);
        if (CEcom.isBlank(lcsNo)) {
            errBean.setErrCmmt(szErrorMsg + " \ubd80\uc7ac\uc624\ub958");
            errBean.setErrTxt(lcsNo);
            CEcom.insertDocErr(errBean, -1);
        } // 면허번호 전체 숫자 체크 에러 처리. 슬러쉬 제거 후 숫자 체크
        else if (!CEcom.checkNumberType(lcsNo.replaceAll("/", ""))) {
            // Reached when the value still fails the numeric check after every slash is removed.
            errBean.setErrCmmt(szErrorMsg + " \uc624\ub958");
            errBean.setErrTxt(lcsNo);
            CEcom.insertDocErr(errBean, -1);
        }
        // 면허번호 예) 123456/234567(복수의료장비), 1234567(일반)
        else if (!lcsNo.matches("(\\d{3,}(\\/)*?)+?")) {
            // Reached when the value holds only digits and slashes but its digit runs are not all
            // three or more long. Removing each long run and its slash leaves the short pieces, so
            // "123/45" leaves "45" and "12/345" leaves "12" once the trailing slash is dropped;
            // that remainder fills message 853.
            String errLcsNo = lcsNo.replaceAll("(\\d{3,}\\/)|(\\d{3,})", "").replaceAll("\\/$", "");
            errBean.setErrCmmt(szErrorMsg + " \uae30\uc7ac\uc624\ub958");
            errBean.setErrTxt(CExamMsgList.getErrText(853, errLcsNo));
            CEcom.insertDocErr(errBean, -1);
        }
    }

    // 의료기사 면허번호
    public static void checkBlankNumberLcsCl$LcsNo(List<String[]> lcsInfoList, String lcsClMsg, String lcsNoMsg,
            CExamComField comField, DocErrBean errBean) {
        // This default is used for an empty list: its blank class and number record two absence
        // errors against errBean's line number.
        String[] lcsInfo = new String[] { "", "", errBean.getRecLnNo() };
        if (!lcsInfoList.isEmpty()) {
            // Only the first entry is checked, and it must hold at least three strings (class,
            // number, line number), or the indexing below fails.
            lcsInfo = lcsInfoList.get(0);
        }
        String lcsCl = lcsInfo[0];
        String lcsNo = lcsInfo[1];

        // Called before any use of comField.lcsErrBean, with the entry's line number; errors from
        // this method go to that bean, not to errBean.
        CEcom.setLicenseDocErr(comField, errBean, lcsInfo[2]);

        if (CEcom.isBlank(lcsCl)) {
            // 부재오류
            comField.lcsErrBean.setErrCmmt(lcsClMsg + " \ubd80\uc7ac\uc624\ub958");
            comField.lcsErrBean.setErrTxt(lcsCl);
            CEcom.insertDocErr(comField.lcsErrBean, 0);
        } else if (!CEcom.checkNumberType(lcsCl)) {
            // 기재오류
            comField.lcsErrBean.setErrCmmt(lcsClMsg + " \uc624\ub958");
            comField.lcsErrBean.setErrTxt(lcsCl);
            CEcom.insertDocErr(comField.lcsErrBean, 0);
        }
        // The class and the number are checked independently, so one call can record two errors.
        if (CEcom.isBlank(lcsNo)) {
            // 부재오류
            comField.lcsErrBean.setErrCmmt(lcsNoMsg + " \ubd80\uc7ac\uc624\ub958");
            comField.lcsErrBean.setErrTxt(lcsNo);
            CEcom.insertDocErr(comField.lcsErrBean, 0);
        } else if (!CEcom.checkNumberType(lcsNo)) {
            // 기재오류
            comField.lcsErrBean.setErrCmmt(lcsNoMsg + " \uc624\ub958");
            comField.lcsErrBean.setErrTxt(lcsNo);
            CEcom.insertDocErr(comField.lcsErrBean, 0);
        }
    }

    // 버전 085 이상이면 변경된 메시지 사용
    public static boolean isMsgChgVersion(String version) {
        // True when CEcom.compare over three characters ranks version at or after "085".
        if (CEcom.compare(version, "085", 3) >= 0) {
            return true;
        }
        return false;
    }

    public static String getMsgDiagTamt(CExamComField comField) {
        // The alternative label needs both a version that passes isMsgChgVersion and diagTamtMsgCd
        // equal to 2; every other case gets the default label.
        if (isMsgChgVersion(comField.version)) {
            // 요양급여비용총액
            if (comField.diagTamtMsgCd == 2) {
                return "\uc694\uc591\uae09\uc5ec\ube44\uc6a9\ucd1d\uc561 2";
            }
        }
        return "\uc9c4\ub8cc\ube44\ucd1d\uc561";
    }

    public static String getMsgYpayTamt(String version) {
        // From that version on the label gains a trailing " 1"; getMsgMaidTamt follows the same
        // rule.
        if (isMsgChgVersion(version)) {
            // 1.요양급여비용총액
            return "\uc694\uc591\uae09\uc5ec\ube44\uc6a9\ucd1d\uc561 1";
        }
        return "\uc694\uc591\uae09\uc5ec\ube44\uc6a9\ucd1d\uc561";
    }

    public static String getMsgMaidTamt(String version) {
        if (isMsgChgVersion(version)) {
            // 1.의료급여비용총액
            return "\uc758\ub8cc\uae09\uc5ec\ube44\uc6a9\ucd1d\uc561 1";
        }
        return "\uc758\ub8cc\uae09\uc5ec\ube44\uc6a9\ucd1d\uc561";
    }

    // 진료비총액 메시지 유형 (1: 기본, 2: 요양급여비용총액 2)
    public static int getDiagTamtMsgType(String insurerCd, String offcInjtype, int nFormCd) {
        int diagTamtMsgType = 1;
        // Type 2 needs insurer "4" or "5", offcInjtype "B" and a form other than 9, 10 and 11;
        // insurer "5", "B" and form 3 give 2, and form 10 gives 1.
        if (!CEcom.isBlank(insurerCd) && !CEcom.isBlank(offcInjtype) && (insurerCd.equals("4") || insurerCd.equals("5"))
                && offcInjtype.equals("B")) {
            if (nFormCd != 9 && nFormCd != 10 && nFormCd != 11) {
                diagTamtMsgType = 2;
            }
        }
        return diagTamtMsgType;
    }

    /**
     * 55-2 : 공백 줄(line) 기재 중간에 있는 경우 문서손질
     */
    public static void checkMiddleBlankLine(DocErrBean errBean) {
        // Records the error every time it is called, with empty text.
        errBean.setErrCmmt("SAM\ud30c\uc77c \uacf5\ubc31 \uc904 \uae30\uc7ac \uc624\ub958");
        errBean.setErrTxt("");
        CEcom.insertDocErr(errBean, -1);
    }

    // 요양개시일(진료년월) 201307 이후 진료분만 면허번호 체크
    public static boolean isLcsExamMonth(CExamComField comField, String recuFrDt) {
        // 2013-07 이전 자료 체크 제외
        if (CEcom.parseLong(recuFrDt.substring(0, 6)) > 201306) {
            // recuFrDt needs at least six characters; "20130701" gives 201307 and sets the flag.
            // Nothing here resets the flag, so once set it stays true for that comField, and later
            // calls with earlier dates also return true.
            comField.lcsChkFlag = true;
        }
        return comField.lcsChkFlag;
    }

    /**
     * 20130701 청구부터 자동차보험비급여진료뿐만 아니라 모든 비급여진료에 대해 보고대상에 포함하여 보고().
     * 20130701 이전 자동차보험비급여의 경우 사고접수번호는 기재대상이 아님에 따라 해당 항목은 심사대상이 아님 명세서 교부번호/접수번호
     * 
     * @param dmdTpCd 보험구분기호
     * @param dmdTpFstIpatFrDt 최초내원일자
     * @param recuFrDt 요양개시(진료)일
     * @return
     */
    public static boolean isCarDmdTpRecvNoSpecNoCheck(String dmdTpCd, String dmdTpFstIpatFrDt, String recuFrDt) {
        // 자동차, 최초내원일자가 20130701 미만, 요양개시(진료)일 20130701이면 부재오류 체크 하지 않는다.
        if (dmdTpCd.equals("3") && CEcom.checkDateType(dmdTpFstIpatFrDt)
                && dmdTpFstIpatFrDt.compareTo("20130701") < 0
                && recuFrDt.equals("20130701")) {
            // False only for dmdTpCd "3" with a valid first date that sorts before "20130701" and
            // a start date of exactly "20130701"; "3", "20130615", "20130701" gives false, while a
            // start date of "20130702" gives true.
            return false;
        } else {
            return true;
        }
    }
}
