/*
 * Supplies helpers for claim examination: date arithmetic on yyyyMMdd strings, age and sex from a
 * 13-digit resident number, code normalisation, database table choice and the ranking of U-code
 * steps. getAge calls getJuminNo to fix the century digit before it computes, and
 * getPrfcDentrStepCd relies on the counts from getPrfcDentrStepCdCount. The set methods change the
 * passed CExamComField in place, and several add to counters or lists. The same field object must
 * therefore be passed for every line or description of one document, and it is read only after the
 * last call. setMprscCnt also looks up an organisation type through CExamInfo on every counted
 * call.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

public class CEcomDateAndCodeHelpers {

    /**
     * Registered under CEcom's class, so these messages appear under that logger name.
     */
    private final static Logger LOGGER = Logger.getLogger(CEcom.class);

    /**
     * Returns the last treatment day as a yyyyMMdd number: the start date plus vdCnt minus one
     * days, e.g. "20200130" with "3" gives 20200201; a blank date, a blank or zero count, or an
     * unparsable date gives 0.
     */
    public static long getOutDate(String lRecuFrDt, String vdCnt) {
        if (!CEcom.isBlank(lRecuFrDt) && !CEcom.isBlankZero(vdCnt)) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
                Calendar cal = Calendar.getInstance();
                cal.setTime(format.parse(lRecuFrDt));
                // Calendar.add rolls over month and year ends, so the result is always a valid
                // date.
                cal.add(Calendar.DATE, CEcom.parseInt(vdCnt) - 1);
                return CEcom.parseLong(format.format(cal.getTime()));
            } catch (ParseException e) {
                LOGGER.debug("getOutDate Method() parse Exception  value:" + lRecuFrDt);
                return 0;
            }
        } else {
            return 0;
        }
    }



    /**
     * Returns 0 when baseDt fails CEcom.checkDateType or cannot be parsed.
     */
    public static int getWeekOfMonth(String baseDt) {
        if (!CEcom.checkDateType(baseDt)) {
            return 0;
        }

        final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
        final Calendar cal = Calendar.getInstance();
        final Calendar calFirstDay = Calendar.getInstance();
        int nDay;
        int nWeek = 0;
        try {
            cal.setTime(format.parse(baseDt));
            // WEEK_OF_MONTH follows the default locale's first day of the week; the two
            // adjustments below shift the week whenever Sunday starts the month or the day itself
            // is a Sunday.
            nWeek = cal.get(Calendar.WEEK_OF_MONTH);
            nDay = cal.get(Calendar.DAY_OF_WEEK);
            calFirstDay.setTime(format.parse(baseDt.substring(0, 6) + "01"));
            // When the first of the month is a Sunday, every day moves one week later.
            if (calFirstDay.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                nWeek++;
            }
            // A Sunday after week one is counted with the week before it.
            if ((nDay == Calendar.SUNDAY) && (nWeek != 1)) {
                nWeek--;
            }
        } catch (ParseException e) {
            LOGGER.error("getWeekOfMonth() 데이터 파싱중 에러가 발생하였습니다.", e);
            nWeek = 0;
        }

        return nWeek;
    }

    /**
     * Returns 0 for an invalid treatment date, a number that is not 13 characters long, or a
     * century digit that is not 0-4 after getJuminNo.
     */
    public static int getAge(String patJuminNo, String lRecuFrDt, String dmdType) {
        String szTempJuminNo;
        int iYear;
        double lTarget;
        double lBase;

        //주민번호로 나이를 구한다.
        if (!CEcom.checkDateType(lRecuFrDt) || (patJuminNo.length() != 13))
            return 0;

        //성별코드별로 나이를 구한다.
        szTempJuminNo = getJuminNo(patJuminNo, lRecuFrDt, dmdType);

        iYear = 0;

        // Digits 0 and 9 mean 1800s, 1 and 2 mean 1900s, 3 and 4 mean 2000s; getJuminNo has
        // already turned other digits into 1 or 3.
        switch (szTempJuminNo.charAt(6)) {
            case '0':
            case '9':
                iYear = 1800;
                break;
            case '1':
            case '2':
                iYear = 1900;
                break;
            case '3':
            case '4':
                iYear = 2000;
                break;
            default:
                return 0;
        }
        // Builds a yyyyMMdd number from the six birth digits, so whole years fall out of the
        // difference: 850315 + 19000000 = 19850315, and (20240101 - 19850315) / 10000 = 38.98,
        // truncated to 38.
        lTarget = CEcom.parseDouble(szTempJuminNo.substring(0, 6)) + iYear * 10000;
        lBase = CEcom.parseDouble(lRecuFrDt);
        return (int) ((lBase - lTarget) / 10000);
    }

    /**
     * Only the seventh character changes: 3 and 4 become 3; 5 to 8 become 3 when the birth yyMM is
     * not after the treatment yyMM (and the number is not the listed special value), otherwise 1;
     * any other digit not in 0, 1, 2 or 9 becomes 1.
     */
    public static String getJuminNo(String patJuminNo, String lRecuFrDt, String dmdType) {
        //일반화 타입별로 주민번호를 생성한다.
        if (patJuminNo.charAt(6) != '0' && patJuminNo.charAt(6) != '9' && patJuminNo.charAt(6) != '1' && patJuminNo.charAt(6) != '2') {
            //2000년이후 태어난 사람
            if (patJuminNo.charAt(6) == '3' || patJuminNo.charAt(6) == '4') {
                // Rewriting 4 to 3 loses the sex digit, so getSexType must be given the original
                // number, not this result.
                patJuminNo = patJuminNo.substring(0, 6) + "3" + patJuminNo.substring(7, 13);
            } else {
                //외국인등록 주민번호 체크
                if (patJuminNo.charAt(6) == '5' || patJuminNo.charAt(6) == '6' || patJuminNo.charAt(6) == '7' || patJuminNo.charAt(6) == '8') {
                    //외국인 등록인데 현재년도 이전에 태어난 사람체크(병일자와 주민번호의 생년을 비교하여 작거나 같을 경우)
                    if ((patJuminNo.substring(0, 4).compareTo(lRecuFrDt.substring(2, 6)) <= 0) && !patJuminNo.equals("0001015000000"))
                    {
                        patJuminNo = patJuminNo.substring(0, 6) + "3" + patJuminNo.substring(7, 13);
                    } else {
                        //현재년도 이후에 태어난 사람.
                        patJuminNo = patJuminNo.substring(0, 6) + "1" + patJuminNo.substring(7, 13);
                    }
                } else {
                    //1900년대
                    patJuminNo = patJuminNo.substring(0, 6) + "1" + patJuminNo.substring(7, 13);
                }
            }
        }
        return patJuminNo;
    }

    /**
     * Even seventh digits give 2 and odd ones give 1; a number shorter than seven characters gives
     * 0.
     */
    public static int getSexType(String patJuminNo) {
        int iSexType;

        if (patJuminNo.length() < 7)
            return 0;
        if (patJuminNo.charAt(6) == '0' || patJuminNo.charAt(6) == '2' || patJuminNo.charAt(6) == '4' || patJuminNo.charAt(6) == '6' || patJuminNo.charAt(6) == '8') {
            iSexType = 2;
        } else {
            iSexType = 1;
        }
        return iSexType;
    }

    /**
     * Returns the first entry that fits the insurer's rules, otherwise the last entry checked, and
     * an empty string for a null or empty list.
     */
    public static String getRareIntrtDiseRegNo(String insurerCd, List<String> rareIntrtDiseSpcDesc, String prfcDentrStepCd) {
        if (rareIntrtDiseSpcDesc != null && rareIntrtDiseSpcDesc.size() > 0) {
            String szRareIntrtDiseSpcDesc = "";
            for (int i = 0; i < rareIntrtDiseSpcDesc.size(); i++) {
                szRareIntrtDiseSpcDesc = rareIntrtDiseSpcDesc.get(i);

                if (insurerCd.equals("5")) {
                    // Insurer "5" accepts a 15-digit number starting with 1 or 2; when the step
                    // code is empty, any first entry is accepted, whatever its form.
                    if (szRareIntrtDiseSpcDesc.length() == 15 && CEcom.checkNumberType(szRareIntrtDiseSpcDesc, 15) && (szRareIntrtDiseSpcDesc.charAt(0) == '1' || szRareIntrtDiseSpcDesc.charAt(0) == '2'))

                    {
                        return szRareIntrtDiseSpcDesc;
                    }
                    else if (prfcDentrStepCd.equals("")) {
                        return szRareIntrtDiseSpcDesc;
                    }

                } else {
                    // Other insurers accept an 11-digit number starting with 1 or 2, or any
                    // 10-digit number when the step code is empty.
                    if (szRareIntrtDiseSpcDesc.length() == 11 && CEcom.checkNumberType(szRareIntrtDiseSpcDesc, 11)) {
                        if (szRareIntrtDiseSpcDesc.charAt(0) == '1' || szRareIntrtDiseSpcDesc.charAt(0) == '2') {
                            return szRareIntrtDiseSpcDesc;
                        }
                    } else if (szRareIntrtDiseSpcDesc.length() == 10 && CEcom.checkNumberType(szRareIntrtDiseSpcDesc, 10)) {
                        if (prfcDentrStepCd.equals("")) {
                            return szRareIntrtDiseSpcDesc;
                        }
                    }
                }
            }

            // Reached when nothing matched, so an unmatched last entry is still returned.
            return szRareIntrtDiseSpcDesc;

        } else {
            return "";
        }
    }

    /**
     * 요양형태 코드로부터 조제형태 코드를 읽어 온다.
     */
    public static int getMaidType(int iYoyangType) {
        // Types 1, 2, 4, 11, 13 and 14 give 2; every other value, zero and negatives included,
        // gives 1.
        int iMaidType = 0;

        switch (iYoyangType) {
            case 1:
            case 2:
            case 4:
            case 13:
            case 14:
            case 11:
                iMaidType = 2;
                break;
            default:
                iMaidType = 1;
                break;
        }
        return iMaidType;
    }

    /**
     * 자료중에서 가장 작은 요양시작일자를 가진 자료로 반환 비교자료중 하나가 Blank인경우 Blank가아닌 비교자료로 구한다.
     */
    public static String getMinYoyangFrDate(String standardData, String compareData) {
        // Only compareData is trimmed, and a null compareData throws here; string order equals
        // date order only for same-length yyyyMMdd values.
        compareData = compareData.trim();
        String returnData = "";

        if (CEcom.isBlank(standardData) == true) {
            returnData = compareData;
        } else {
            if (CEcom.isBlank(compareData) == true) {
                returnData = standardData;
            } else {
                // When the two are equal compareData is returned, which is the same text.
                returnData = (standardData.compareTo(compareData) < 0) ? standardData : compareData;
            }
        }
        return returnData;
    }

    /**
     * 서식코드, 요양기관기호, 진료과목에 따라 조회할 테이블명을 반환한다.
     */
    public static String getTbjbm100OrTbjbm20(int nFormCd, String yKiho, String iDiagDeptCd) {
        // Forms 12 and 13 always use "tbjbm20"; other forms need an 8-character yKiho with '7'
        // third and a CEcom.getDiagDeptCd result above 30.
        if (nFormCd == 12 || nFormCd == 13 || ((yKiho.length() == 8) && (yKiho.charAt(2) == '7') && (CEcom.parseInt(CEcom.getDiagDeptCd(nFormCd, iDiagDeptCd)) > 30)))
        {
            return "tbjbm20";
        } else {
            return "tbjbm100";
        }
    }

    /*
     * 진료과 기호가 전문과가 아닐 경우 전문과내기자료처방전 오류로 잘못잡히는 문제를 해결하기 위하여
     * 일반과기호도 전문과기호로 변환하여 내기자료 처방전 오류를 잡도록 한다.
     */
    public static String getDiagDeptCd(int nFormCd, String szDiagDeptCd) {
        //처방전자료(숫자)를 처리하기위하여 초기화한다.
        String szReturnDiagDeptCd = szDiagDeptCd;

        if (szReturnDiagDeptCd.length() != 0) {
            // Only forms 7 and 8 are mapped, by first character: 1-5 become "11"-"15" and 7-9
            // become "31"-"33", e.g. "2" gives "12"; 0, 6 and other characters, and any empty
            // code, are returned unchanged.
            if (nFormCd == 7 || nFormCd == 8) {

                switch (szDiagDeptCd.charAt(0)) {
                    case '1':
                        szReturnDiagDeptCd = "11";
                        break;
                    case '2':
                        szReturnDiagDeptCd = "12";
                        break;
                    case '3':
                        szReturnDiagDeptCd = "13";
                        break;
                    case '4':
                        szReturnDiagDeptCd = "14";
                        break;
                    case '5':
                        szReturnDiagDeptCd = "15";
                        break;
                    case '7':
                        szReturnDiagDeptCd = "31";
                        break;
                    case '8':
                        szReturnDiagDeptCd = "32";
                        break;
                    case '9':
                        szReturnDiagDeptCd = "33";
                        break;

                    default:
                        break;
                }
            }
        }

        return szReturnDiagDeptCd;
    }

    /**
     * Each cdList row holds its clause code at index 0 and its fee code at index 2.
     */
    public static String getPrfcDentrStepCd(List<String[]> cdList) {
        final String szDentrCdList[] = {"UA201", "UA202", "UA203", "UA204", "UA205", "UA206", "UA207", "UA208", "UA209",
                "UA101", "UA102", "UA103", "UA104", "UA105", "UA106", "UA107", "UA108", "UA109",
                "UA111", "UA112", "UA113", "UA114", "UA115", "UA116", "UA117", "UA118", "UA119",
                "UA121", "UA122", "UA123", "UA124", "UA125", "UA126", "UA127", "UA128", "UA129",
                "UA131", "UA132", "UA133", "UA134", "UA135", "UA136", "UA137", "UA138", "UA139",
                "UA141", "UA142", "UA143", "UA144", "UA145", "UA146", "UA147", "UA148", "UA149"};

        final String szDentrCdList2[] = {"U1511", "U1512", "U1513", "U1514", "U1521", "U1522", "U1531", "U1532", "U1533",
                "UA201", "UA202", "UA203", "UA204", "UA205", "UA206", "UA207", "UA208", "UA209",
                "UA101", "UA102", "UA103", "UA104", "UA105", "UA106", "UA107", "UA108", "UA109",
                "UA111", "UA112", "UA113", "UA114", "UA115", "UA116", "UA117", "UA118", "UA119",
                "UA121", "UA122", "UA123", "UA124", "UA125", "UA126", "UA127", "UA128", "UA129",
                "UA131", "UA132", "UA133", "UA134", "UA135", "UA136", "UA137", "UA138", "UA139",
                "UA141", "UA142", "UA143", "UA144", "UA145", "UA146", "UA147", "UA148", "UA149"};

        // The last three lists overlap: szDentrCdList3 is the U15 part of szDentrCdList2, and the
        // six level lists together make up szDentrCdList.
        final String szDentrCdList3[] = {"U1511", "U1512", "U1513", "U1514", "U1521", "U1522", "U1531", "U1532", "U1533"};
        final String szDentrCdList_leve_0[] = {"UA201", "UA202", "UA203", "UA204", "UA205", "UA206", "UA207", "UA208", "UA209"};
        final String szDentrCdList_leve_1[] = {"UA101", "UA102", "UA103", "UA104", "UA105", "UA106", "UA107", "UA108", "UA109"};
        final String szDentrCdList_leve_2[] = {"UA111", "UA112", "UA113", "UA114", "UA115", "UA116", "UA117", "UA118", "UA119"};
        final String szDentrCdList_leve_3[] = {"UA121", "UA122", "UA123", "UA124", "UA125", "UA126", "UA127", "UA128", "UA129"};
        final String szDentrCdList_leve_4[] = {"UA131", "UA132", "UA133", "UA134", "UA135", "UA136", "UA137", "UA138", "UA139"};
        final String szDentrCdList_leve_5[] = {"UA141", "UA142", "UA143", "UA144", "UA145", "UA146", "UA147", "UA148", "UA149"};


        String szCd;
        String szPrfcDentrStepCd;
        String szPrfcDentrStepCdTemp;

        szPrfcDentrStepCd = "";

        for (int i = 0; i < cdList.size(); i++) {
            szCd = cdList.get(i)[2];

            szPrfcDentrStepCdTemp = "";

            // The condition does not depend on i: it holds when every row outside clauses T to W
            // has a code in szDentrCdList2 and at least one of them is a UA code.
            if (getPrfcDentrStepCdCount(cdList, szDentrCdList2, false) == 0 && getPrfcDentrStepCdCount(cdList, szDentrCdList, true) > 0) {


                // The level comes from the row's code whatever its clause, so T to W rows also
                // count toward the highest level.
                if (CEcom.isContains(szDentrCdList_leve_0, szCd)) {
                    szPrfcDentrStepCdTemp = "0";
                } else if (CEcom.isContains(szDentrCdList_leve_1, szCd)) {
                    szPrfcDentrStepCdTemp = "1";
                } else if (CEcom.isContains(szDentrCdList_leve_2, szCd)) {
                    szPrfcDentrStepCdTemp = "2";
                } else if (CEcom.isContains(szDentrCdList_leve_3, szCd)) {
                    szPrfcDentrStepCdTemp = "3";
                } else if (CEcom.isContains(szDentrCdList_leve_4, szCd)) {
                    szPrfcDentrStepCdTemp = "4";
                } else if (CEcom.isContains(szDentrCdList_leve_5, szCd)) {
                    szPrfcDentrStepCdTemp = "5";
                }


                // Single-digit strings compare like numbers, so the highest level seen is kept,
                // e.g. rows at levels 1 and 3 give "3".
                if (szPrfcDentrStepCdTemp.compareTo(szPrfcDentrStepCd) > 0) {
                    szPrfcDentrStepCd = szPrfcDentrStepCdTemp;
                }
            }
        }


        // With no level found, the later tests overwrite earlier ones, so "B" beats "A" and "A"
        // beats "Z"; if none holds, an empty string is returned.
        if (szPrfcDentrStepCd.equals("")) {
            if (getPrfcDentrStepCdCount(cdList, szDentrCdList2, false) > 0 && getPrfcDentrStepCdCount(cdList, szDentrCdList, true) > 0) {
                szPrfcDentrStepCd = "Z";
            }

            // "A" means every row outside T to W has a U15 code and at least one such row exists.
            if (getPrfcDentrStepCdCount(cdList, szDentrCdList3, false) == 0 && getPrfcDentrStepCdCount(cdList, szDentrCdList3, true) > 0) {
                szPrfcDentrStepCd = "A";
            }

            if (getPrfcDentrStepCdCount(cdList, szDentrCdList2, false) > 0 && getPrfcDentrStepCdCount(cdList, szDentrCdList3, true) > 0) {
                szPrfcDentrStepCd = "B";
            }
        }

        return szPrfcDentrStepCd;
    }

    /**
     * Counts rows whose clause is not T, U, V or W and whose code is in dentrCdList (bExist true)
     * or not in it (bExist false), membership being tested by CEcom.isContains.
     */
    public static int getPrfcDentrStepCdCount(List<String[]> cdList, String[] dentrCdList, boolean bExist) {
        int nReturnCount = 0;
        String szClauseCd;
        String szCd;

        final String szClauseCdList[] = {"T", "U", "V", "W"};

        for (int i = 0; i < cdList.size(); i++) {

            szClauseCd = cdList.get(i)[0];
            szCd = cdList.get(i)[2];

            if (bExist) {
                if (!CEcom.isContains(szClauseCdList, szClauseCd) && CEcom.isContains(dentrCdList, szCd)) {
                    nReturnCount++;
                }
            } else {
                if (!CEcom.isContains(szClauseCdList, szClauseCd) && !CEcom.isContains(dentrCdList, szCd)) {
                    nReturnCount++;
                }
            }
        }

        return nReturnCount;
    }

    /**
     * Returns "2" only when liM038 is positive and offInjType is 4, 7, B or D; otherwise an empty
     * string.
     */
    public static String getPvaDfrt7GrdGnlDs(String offInjType, int liM038) {
        String szPvaDfrt7GrdGnlDs = "";

        if (liM038 > 0) {
            if (offInjType.equals("4") || offInjType.equals("7") || offInjType.equals("B") || offInjType.equals("D")) {
                szPvaDfrt7GrdGnlDs = "2";
            }
        }

        return szPvaDfrt7GrdGnlDs;
    }

    /**
     * 청구금액 조건과 MT998 특정내역 코드가 맞는 경우 nFluCount를 증가시킨다.
     */
    public static void setFluCount(long dmdTdamt, long dmdTramt, long dmdAmt, long dmdSbrdnAmt, String offcInjType, String insurerCd, String spcDescCd, String spcDesc
            , CExamComField comField) {
        // Any one of the four amount conditions lets the description be examined, e.g. a zero
        // claimed amount with zero own burden qualifies whatever the totals are.
        if ((dmdTdamt < 10 && (offcInjType.equals("4") || offcInjType.equals("7")))
                || (dmdTramt < 10 && (!offcInjType.equals("4") && !offcInjType.equals("7")))
                || (dmdTdamt < 10 && (insurerCd.equals("7") && (offcInjType.equals("B") || offcInjType.equals("D"))))
                || (dmdAmt == 0 && dmdSbrdnAmt == 0)) {
            if (spcDescCd.equals("MT998")) {
                // Descriptions shorter than 11 characters are skipped, so substring below cannot
                // throw.
                if (spcDesc.length() < 11) {
                    return;
                }
                final String spc_descSub = spcDesc.substring(0, 11);

                if (spc_descSub.equals("3/E00890660") || spc_descSub.equals("3/E00890661") || spc_descSub.equals("3/E01840560")
                        || spc_descSub.equals("3/E01840561") || spc_descSub.equals("3/E01840721") || spc_descSub.equals("3/E01840940")
                        || spc_descSub.equals("3/E01840941") || spc_descSub.equals("3/E01840950") || spc_descSub.equals("3/645000260")
                        || spc_descSub.equals("3/645000460") || spc_descSub.equals("3/645000730") || spc_descSub.equals("3/650000260")
                        || spc_descSub.equals("3/64500046J") || spc_descSub.equals("3/64500073J") || spc_descSub.equals("3/64500074J")
                        || spc_descSub.equals("3/65000026J")) {
                    // Counts only; repeated matching descriptions each add one.
                    comField.nFluCount++;
                }
            }
        }
    }

    public static void setVistFreq(int nFormCd, String divCd, String ddMqty, String totDdMqty, CExamComField comField) {
        // Both quantities are scaled by 1/100 before they are multiplied, e.g. "100" and "300" add
        // 1.0 * 3.0 = 3.0.
        final double ddMqtyExecFreq = CEcom.parseDouble(ddMqty) * 1e-2;
        final double mdcnExecFreq = CEcom.parseDouble(totDdMqty) * 1e-2;

        if (nFormCd == 12 || nFormCd == 13) {
            // Forms 12 and 13 match division prefixes "101" and "102"; other forms match "AA1" and
            // "AA2", and any other prefix adds 0.
            comField.fstVistFreq += subStr(divCd, 0, 3).equals("101") ? ddMqtyExecFreq * mdcnExecFreq : 0;
            comField.secVistFreq += subStr(divCd, 0, 3).equals("102") ? ddMqtyExecFreq * mdcnExecFreq : 0;
        } else {
            comField.fstVistFreq += subStr(divCd, 0, 3).equals("AA1") ? ddMqtyExecFreq * mdcnExecFreq : 0;
            comField.secVistFreq += subStr(divCd, 0, 3).equals("AA2") ? ddMqtyExecFreq * mdcnExecFreq : 0;
        }

        // The totals are capped at 999 after each addition, so they never exceed it however many
        // lines follow.
        if (comField.fstVistFreq > 999) {
            comField.fstVistFreq = 999;
        }
        if (comField.secVistFreq > 999) {
            comField.secVistFreq = 999;
        }
    }

    /**
     * 교부번호 및 처방 건수 설정. 보험자구분이 9가 아니고 서식코드가 20이 아닌 경우에만 처리한다.
     */
    public static void setMprscCnt(int nFormCd, String insurerCd, String recuFrDt, String yKiho, String mprscGrantNo, CExamComField comField) {
        // Insurer "9" and form 20 are never counted.
        if (!insurerCd.equals("9") && nFormCd != 20) {
            String orgTypeCd;

            try {
                // A lookup error or a null result becomes "", which fails the "07" test below, so
                // such a line falls to the plain increment.
                orgTypeCd = new CExamInfo().getResultValueOrgTpCd(yKiho);

                if (orgTypeCd == null) {
                    orgTypeCd = "";
                }

            } catch (SQLException e) {
                LOGGER.error("Select setMprscCnt OrgTpCd Error", e);
                orgTypeCd = "";
            }

            // Insurer "5" from 20011001 on forms 3, 5, 8, 11 and 21 takes this branch; other cases
            // use the rule in the else branch below.
            if ((insurerCd.equals("5") || insurerCd.equals("9")) && recuFrDt.compareTo("20011001") >= 0 && (nFormCd == 3 || nFormCd == 5 || nFormCd == 8 || nFormCd == 21 || nFormCd == 11)) {
                // Form 11, or forms 3 and 5 for an organisation type "07" with a third yKiho digit
                // of 3 or 5, dedupe by grant number; other lines here always add one.
                if (nFormCd == 11 || (orgTypeCd.equals("07") && yKiho.length() == 8 && (yKiho.charAt(2) == '3' || yKiho.charAt(2) == '5') && (nFormCd == 3 || nFormCd == 5))) {
                    if (comField.mprscCnt == 0) {
                        // The grant number is saved only by the first counted line, so later lines
                        // are compared with that first number, not with the previous one.
                        comField.bfPrscpGreantNo = mprscGrantNo;

                        comField.mprscCnt = 1;
                    } else {
                        // Non-11 forms from 20060501 count every line; otherwise a line adds one
                        // only when its first eight grant characters differ from the saved number.
                        if (nFormCd != 11 && recuFrDt.compareTo("20060501") >= 0) {
                            comField.mprscCnt++;
                        } else {
                            if (!subStr(comField.bfPrscpGreantNo, 0, 8).equals(subStr(mprscGrantNo, 0, 8))) {
                                comField.mprscCnt++;
                            }
                        }
                    }
                } else {
                    comField.mprscCnt++;
                }
            } else {
                // Outside the insurer-5 case, form 21 counts every line and other forms use the
                // first-eight-character comparison.
                if (nFormCd == 21) {
                    comField.mprscCnt++;
                } else {
                    if (comField.mprscCnt == 0) {
                        comField.bfPrscpGreantNo = mprscGrantNo;
                        comField.mprscCnt = 1;
                    } else {
                        if (!subStr(comField.bfPrscpGreantNo, 0, 8).equals(subStr(mprscGrantNo, 0, 8))) {
                            comField.mprscCnt++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Value의 크기가 beginIndex 가 endIndex 보다 크거나 beginIndex와 endIndex의 값이 0보다 작고
     * beginIndex와 endIndex의 값이 같지 않을경우에 StringIndexOutOfBoundsException에러가 발생하여 이를 방지하기위하여
     * Blank를 반환
     */
    public static String subStr(String str, int beginIndex, int endIndex) {
        // Both the length test and the substring use the trimmed text, e.g. subStr("  AA123 ", 0,
        // 3) gives "AA1", while subStr("AB", 0, 3) gives "".
        if (CEcom.trim(str).length() >= endIndex && beginIndex >= 0 && beginIndex <= endIndex) {
            return CEcom.trim(str).substring(beginIndex, endIndex);
        } else {
            return "";
        }
    }


    public static void setRelatedSickSym(String sickSym, String iDiagDeptCd, String recuFrDt, CExamComField specComField) {
        // Sets the Q56 flag to 1 and never clears it, so one matching symbol marks the whole
        // document.
        if (CEcom.compare(sickSym, "Q56", 3) == 0) {
            specComField.lvQ56Chk = 1;
        }

        // The three lists grow together, so index i in each refers to the same call; the symbol is
        // stored trimmed and upper-cased.
        specComField.sickSymList.add(sickSym.trim().toUpperCase());
        specComField.iDiagDeptCdList.add(iDiagDeptCd);
        specComField.sickRecuFrDtList.add(recuFrDt);
    }

    public static void setSpcDescCode(String occurUnitType, String liNo, String spcDescType, String spcDesc, CExamComField specComField) {
        spcDesc = spcDesc.trim();
        spcDescType = spcDescType.trim();

        if (spcDescType.equals("MT001")) {
            if (!CEcom.isBlank(spcDesc)) {
                // Only the first character is kept, and one outside the listed set clears the
                // factor to "" instead of leaving the old value.
                specComField.injOutPryFactor = spcDesc.substring(0, 1);
                if (!(specComField.injOutPryFactor.equals("V")
                        || specComField.injOutPryFactor.equals("W")
                        || specComField.injOutPryFactor.equals("X")
                        || specComField.injOutPryFactor.equals("Y")
                        || specComField.injOutPryFactor.equals("E")
                        || specComField.injOutPryFactor.equals("P")
                        || specComField.injOutPryFactor.equals("D")
                        || specComField.injOutPryFactor.equals("F")
                        || specComField.injOutPryFactor.equals("G")
                        || specComField.injOutPryFactor.equals("C")
                        || specComField.injOutPryFactor.equals("H")
                        || specComField.injOutPryFactor.equals("I")
                        || specComField.injOutPryFactor.equals("J")
                        || specComField.injOutPryFactor.equals("K")
                        || specComField.injOutPryFactor.equals("L"))) {
                    specComField.injOutPryFactor = "";
                }
            }

        } else if (spcDescType.equals("MT018")) {
            if (!CEcom.isBlank(spcDesc) && spcDesc.length() >= 4) {
                // M012 to M014 raise the count that checkCode90_07Error tests for zero; any other
                // code of four or more characters replaces sbrdnAdptType, so the last one read
                // wins.
                if (spcDesc.equals("M012") || spcDesc.equals("M013") || spcDesc.equals("M014")) {
                    //홈리스 대상인 경우 감액적용유형 대신 건수만 센다.
                    specComField.homeless_sbrdnAdptType++;
                } else {
                    specComField.sbrdnAdptType = spcDesc.substring(0, 4);
                }
            }
        } else if (spcDescType.equals("MT014")) {
            specComField.liMt014++;
            // Description codes from unit type "1" go to the second list, and those that also have
            // line number 0 go to the first list too.
            if (occurUnitType.equals("1") && (CEcom.parseInt(liNo) == 0)) {
                specComField.rareIntrtDiseSpcDesc.add(spcDesc);
            }

            if (occurUnitType.equals("1")) {
                specComField.rareIntrtDiseSpcDesc_occurUnitType1.add(spcDesc);
            }
        } else if (spcDescType.equals("MS003") || spcDescType.equals("JS002")) {
            // "01" sets excepCnt, while "13" sets excepCnt13 only if excepCnt13Sub was already 1,
            // so the result depends on the order of the calls.
            if (spcDesc.equals("01")) {
                specComField.excepCnt = 1;


            } else if (specComField.excepCnt13Sub == 1 && spcDesc.equals("13")) {
                specComField.excepCnt13 = 1;
            }
        } else if (spcDescType.equals("MT037")) {
            if (spcDesc.equals("M")) {
                specComField.liMt037++;
            }
        } else if (spcDescType.equals("MT038")) {
            // CEcom.charAt is used because spcDesc may be empty at this point.
            if (CEcom.charAt(spcDesc, 0) == '2') {
                specComField.liMt038++;
            }
        }

        // MT019 is checked apart from the chain above and is counted only for unit type "1".
        if (occurUnitType.equals("1")) {
            if (spcDescType.equals("MT019")) {
                specComField.liMt019++;
                specComField.liMt019SpcDesc.add(spcDesc);
            }
        }
    }
}
