/*
 * Static validation rules for claim and statement documents. Each method takes field values the
 * caller has already parsed, plus a shared DocErrBean, and tests one rule. On a violation it fills
 * the bean's comment and text, records it through CEcom.insertDocErr and returns -1; otherwise it
 * returns 0. Checks that need reference data query a fresh CExamInfo instance, and if that query
 * throws SQLException they log it and return 0, so a failed lookup never flags the document. The
 * helpers subStr, getTbjbm100OrTbjbm20 and getDiagDeptCd are called unqualified and so are
 * inherited through the superclass chain.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;
import hira.ddmd.jmc.client.model.dto.exam.CExamTbjbm100Bean;
import hira.ddmd.jmc.client.model.dto.exam.CExamTbjda030Bean;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class CEcomCodeChecks01To06 extends CEcomSpecDescAndTotalPayChecks {

    private static final Logger LOGGER = Logger.getLogger(CEcom.class);

    /**
     * Looks up the "dmdAndSpecDiagFrm" mapping by statement form number. With no mapping (null)
     * the check passes; otherwise the claim's care form must be contained in the mapped value, as
     * tested by CEcom.isContains.
     */
    public static int checkCode01_14Error(String specFormNo, String dmdDiagForm, CExamCodeList codeList, DocErrBean errBean) {
        Object value = codeList.getMappingValue("dmdAndSpecDiagFrm", specFormNo);

        if (value != null && !CEcom.isContains(value, dmdDiagForm)) {
            errBean.setErrCmmt("청구서 진료형태, 명세서 서식번호 불일치");
            errBean.setErrTxt(CExamMsgList.getErrText(562, dmdDiagForm, specFormNo));
            // This rule records with -1 as the second argument, while most rules in this class
            // pass 0.
            CEcom.insertDocErr(errBean, -1);
            return -1;
        }
        return 0;
    }

    /**
     * Only diagTypeCd "9" is checked, and diagTypeCd must be non-null because equals is called on
     * it.
     */
    public static int checkCode01_18Error(String diagTypeCd, String diagYyyymm, String version, DocErrBean errBean) {
        if (diagTypeCd.equals("9"))
        {
            // Both tests are lexicographic string comparisons, so they rely on fixed-width digit
            // strings. For example, "201003" >= "201001" and "065" < "070" together raise the
            // error, while version "070" or month "200912" passes.
            if (diagYyyymm.compareTo("201001") >= 0 && version.compareTo("070") < 0) {
                errBean.setErrCmmt("청구서서식버전 오류");
                errBean.setErrTxt("2010년 1월 1일 이후의 한방 진료비명세서 개정 전 서식(" + version + ") 작성");
                CEcom.insertDocErr(errBean, 0);
                return -1;
            }
        }
        return 0;
    }

    public static int checkCode01_22Error(String diagTypeCd, String diagType, String ykiho, DocErrBean errBean) {
        String lvClsfcCd;
        String clDtlCd;

        try {
            // Two independent lookups by ykiho. If either returns null, the rule cannot be
            // evaluated and the method returns 0 at the next step.
            lvClsfcCd = new CExamInfo().getResultValue78(ykiho);
            clDtlCd = new CExamInfo().getResultValue01_22(ykiho);

            if (lvClsfcCd == null || clDtlCd == null) {
                return 0;
            }

            // An error is raised only when all four conditions hold together: class "28", detail
            // code "01", "02", "03" or "05", diagType "3" and diagTypeCd "5".
            if (lvClsfcCd.equals("28") && (clDtlCd.equals("01") || clDtlCd.equals("02") || clDtlCd.equals("03") || clDtlCd.equals("05")) && diagType.equals("3") && diagTypeCd.equals("5")) {
                errBean.setErrCmmt("요양병원에서 의료급여 정신과입원 청구");
                errBean.setErrTxt("요양병원(" + ykiho + ")에서 의료급여 정신과 입원 청구");
                CEcom.insertDocErr(errBean, 0);
                return -1;
            }
        } catch (SQLException e) {
            LOGGER.error("Select checkCode01_22Error()", e);
            return 0;
        }

        return 0;
    }

    /**
     * Runs two stages in order. First, for dtgtType "9" the symbol must be one of a fixed list.
     * Then, for insurerCd "5", the symbol's reference record is checked. The first failure returns
     * at once, so at most one error is recorded per call.
     */
    public static int checkCode02_01$02$03Error(String dtgtType, String insurerCd, String suppAdmSym, String maclCd, DocErrBean errBean) {
        // The trimmed symbol is used for every comparison, for the lookup and for the error text,
        // so padded input still matches the listed values.
        String firmSym = suppAdmSym.trim();

        if (dtgtType.equals("9")) {
            // Seventeen accepted symbols; any other value, including an empty one, fails this
            // stage.
            if (!(firmSym.equals("6110000") || firmSym.equals("6260000") ||
                    firmSym.equals("6270000") || firmSym.equals("6280000") ||
                    firmSym.equals("6290000") || firmSym.equals("6300000") ||
                    firmSym.equals("6310000") || firmSym.equals("6410000") ||
                    firmSym.equals("6420000") || firmSym.equals("6430000") ||
                    firmSym.equals("6440000") || firmSym.equals("6450000") ||
                    firmSym.equals("6460000") || firmSym.equals("6470000") ||
                    firmSym.equals("6480000") || firmSym.equals("6490000") ||
                    firmSym.equals("6500000"))) {
                errBean.setErrCmmt("보장기관기호 기재착오(보건복지부, 특별시청, 광역시청, 도청의 보장기관기호 기재)");
                errBean.setErrTxt(CExamMsgList.getErrText(600, firmSym));
                CEcom.insertDocErr(errBean, 0);
                return -1;
            }
        }

        try {
            if (insurerCd.equals("5"))  // 의료급여
            {
                // The reference record for the symbol decides the remaining rules. If no record is
                // found, the code tells a missing symbol from a wrong one.
                CExamTbjda030Bean tbjda030Bean = new CExamInfo().getResultValue02(firmSym);

                if (tbjda030Bean == null) {
                    // An empty trimmed symbol is reported as missing with empty text. Any other
                    // unknown symbol is reported with message 599.
                    if (firmSym.equals("")) {
                        errBean.setErrCmmt("보장기관기호 기재누락");
                        errBean.setErrTxt("");
                        CEcom.insertDocErr(errBean, 0);
                        return -1;
                    } else {
                        errBean.setErrCmmt("보장기관기호 기재착오");
                        errBean.setErrTxt(CExamMsgList.getErrText(599, firmSym));
                        CEcom.insertDocErr(errBean, 0);
                        return -1;
                    }
                }

                // "01".equals is written with the literal first, so a null place type is simply
                // treated as no match. A record with type "01" or "02", or the symbol "1352000",
                // is rejected unless maclCd is "9".
                if (("01".equals(tbjda030Bean.getPlcTyCd()) || "02".equals(tbjda030Bean.getPlcTyCd()) ||
                        firmSym.equals("1352000")) && !maclCd.equals("9")) {
                    errBean.setErrCmmt("보장기관기호 기재착오(보건복지부, 특별시청, 광역시청, 도청의 보장기관기호 기재)");
                    errBean.setErrTxt(CExamMsgList.getErrText(600, firmSym));
                    CEcom.insertDocErr(errBean, 0);
                    return -1;
                }

                // Unlike the call above, this equals is made on the record's value, so
                // getAsgClsTpCd must be non-null here.
                if (tbjda030Bean.getAsgClsTpCd().equals("9")) {
                    errBean.setErrCmmt("보장기관기호 기재착오(행정구역 통ㆍ폐합 이전 보장기관기호 기재)");
                    errBean.setErrTxt(CExamMsgList.getErrText(601, firmSym));
                    CEcom.insertDocErr(errBean, 0);
                    return -1;
                }
            }
        } catch (SQLException e) {
            LOGGER.error("Select Code02_01 Error()", e);
            return 0;
        }

        return 0;
    }

    public static int checkCode02_08Error(String insurerCd, String patJuminNo, String isudNm, String dcNo, DocErrBean errBean) {
        int ret = 0;
        // Takes positions 6 to 12 of the patient number, and the comparisons below examine the
        // first 6 characters of that slice.
        String babyJuminNo = subStr(patJuminNo, 6, 12);

        if (CEcom.compare(babyJuminNo, "300000", 6) == 0 || CEcom.compare(babyJuminNo, "400000", 6) == 0) // 미등재 신생아일 경우
        {
            // Only insurerCd "4" is checked.
            if (insurerCd.equals("4")) {
                // The two blank checks are independent, so a document missing both values records
                // two errors, and the method still returns -1 once.
                if (CEcom.isBlank(isudNm)) {
                    errBean.setErrCmmt("건강보험 미등재 신생아의 가입자성명 기재누락");
                    errBean.setErrTxt("");
                    CEcom.insertDocErr(errBean, 0);
                    ret = -1;
                }
                if (CEcom.isBlank(dcNo)) {
                    errBean.setErrCmmt("건강보험 미등재 신생아의 증번호 기재 누락");
                    errBean.setErrTxt("");
                    CEcom.insertDocErr(errBean, 0);
                    ret = -1;
                }
            }
        }
        return ret;
    }

    /**
     * Validates the disease code against reference tables; a lookup hit, form 20, or an exempt
     * code passes.
     */
    public static int checkCode04_04Error(int nFormCd, String yKiho, String iDiagDeptCd, String sickSymKiho, String recuFrDt, String minRecuFrDt, String vsCnt, DocErrBean errBean) {
        CExamTbjbm100Bean tbjbm100Bean;
        String lvTblKbn = "";

        String sickSym = sickSymKiho.trim().toUpperCase();
        // A blank start date becomes null, so the lookup receives null rather than an empty
        // string.
        recuFrDt = recuFrDt.trim().equals("") ? null : recuFrDt.trim();

        try {
            // Form 20 is exempt from this rule.
            if (nFormCd == 20) {
                return 0;
            }

            if (nFormCd == 21) {
                // For form 21, a zero count clears the code so the next step returns 0. Form 21
                // therefore goes on to the table check only when this count is nonzero.
                int nCount = new CExamInfo().getResult04_Drug(sickSym, minRecuFrDt);

                if (nCount == 0) {
                    sickSym = null;
                }
            }

            if (nFormCd == 21 && CEcom.isBlank(sickSym)) {
                return 0;
            }

            // The helper chooses which table key getResult04 queries, based on form, institution
            // and department.
            lvTblKbn = getTbjbm100OrTbjbm20(nFormCd, yKiho, iDiagDeptCd);

            tbjbm100Bean = new CExamInfo().getResult04(lvTblKbn, sickSym, recuFrDt, minRecuFrDt, "" + nFormCd, vsCnt);
            // Finding a matching row is the normal pass path, and everything below handles a miss.
            if (tbjbm100Bean != null) {
                return 0;
            }

            // Grace rule applies only while today is before 20100101 and the earliest start date
            // is on or after "20080101". K511, Q314, Q356, R500 and R501 must match exactly, while
            // M723 and M725 go through CEcom.compare with length 4.
            if (CEcom.parseLong(CEcom.getToday()) < 20100101 && minRecuFrDt.compareTo("20080101") >= 0 &&
                    (sickSym.compareTo("K511") == 0 ||
                            CEcom.compare(sickSym, "M723", 4) == 0 ||
                            CEcom.compare(sickSym, "M725", 4) == 0 ||
                            sickSym.compareTo("Q314") == 0 ||
                            sickSym.compareTo("Q356") == 0 ||
                            sickSym.compareTo("R500") == 0 ||
                            sickSym.compareTo("R501") == 0)) {
                return 0;
            }

            // An empty code is reported as missing, recorded with -1. Any other code gets message
            // 605, recorded with 0. Both paths return -1.
            if (sickSym.equals("")) {
                errBean.setErrCmmt("상병분류기호 기재누락");
                errBean.setErrTxt("");
                CEcom.insertDocErr(errBean, -1);
            } else {
                errBean.setErrCmmt("상병분류기호 기재착오");
                errBean.setErrTxt(CExamMsgList.getErrText(605, sickSym));
                CEcom.insertDocErr(errBean, 0);
            }
            return -1;
        } catch (SQLException e) {
            // Logs every query input so that a failed lookup can be reproduced.
            LOGGER.error("Select Code04_04 Error() parameter lvTblKbn = " + lvTblKbn + ",  sickSym = " + sickSym + " , minRecuFrDt = " + minRecuFrDt + " , recuFrDt = " + recuFrDt + ", nFormCd = " + nFormCd + " , vsCnt = " + vsCnt, e);
            return 0;
        }
    }

    // No check is performed; always passes.
    public static int checkCode04_05Error(String yKiho, String iDiagDeptCd, long lRecuFrDt, String mainSickKiho, DocErrBean errBean) {
        return 0;
    }

    /**
     * Validates pharmacy symptom codes and applies only to form 20.
     */
    public static int checkCode04_07$08$09Error(int nFormCd, String insurerCd, long lRecuFrDt, String sickSymKiho, DocErrBean errBean) {
        String sickSym;
        sickSym = sickSymKiho.trim().toUpperCase();
        int symptGrpSymCnt;
        String symptGrpSym;
        String symptSym;
        int symptSymcnt;

        try {
            if (nFormCd != 20) {
                return 0;
            }

            // Medical-aid claims (insurerCd "5") whose start date is before 20000700 are exempt.
            if (insurerCd.equals("5") && lRecuFrDt < 20000700) {
                return 0;
            }

            if (CEcom.isBlank(sickSym)) {
                errBean.setErrCmmt("증상분류기호 부재오류");
                errBean.setErrTxt("");
                CEcom.insertDocErr(errBean, 0);
                return -1;
            }

            // The substrings come from the untrimmed input, while the blank and shape tests use
            // the trimmed, upper-cased copy.
            symptGrpSym = subStr(sickSymKiho, 0, 1);
            symptGrpSymCnt = new CExamInfo().getResultCnt04_07(symptGrpSym);

            if (symptGrpSymCnt == 0) {
                errBean.setErrCmmt("약국 직접조제분 증상군기호(대분류기호) 기재착오");
                errBean.setErrTxt(CExamMsgList.getErrText(820, symptGrpSym));
                CEcom.insertDocErr(errBean, 0);
                return -1;
            }

            // Characters 1 to 3 form the sub-code, which needs its own nonzero reference count.
            symptSym = subStr(sickSymKiho, 1, 3);
            symptSymcnt = new CExamInfo().getResultCnt04_08(symptSym);

            if (symptSymcnt == 0) {
                errBean.setErrCmmt("약국 직접조제분 증상기호(소분류기호) 기재착오");
                errBean.setErrTxt(CExamMsgList.getErrText(821, symptSym));
                CEcom.insertDocErr(errBean, 0);
                return -1;
            }

            // The final shape test applies only after both lookups succeed. The code must be
            // exactly 3 characters, start with a digit 1 to 9, and have a sub-code from "01" to
            // "48". For example, "512" passes, while "549" fails with message 602.
            if (sickSym.length() == 3 && sickSym.charAt(0) >= '1' && sickSym.charAt(0) <= '9' &&
                    CEcom.compare(symptSym, "01", 2) >= 0 && CEcom.compare(symptSym, "48", 2) <= 0) {
                return 0;
            } else {
                errBean.setErrCmmt("증상분류기호 오류");
                errBean.setErrTxt(CExamMsgList.getErrText(602, sickSym));
                CEcom.insertDocErr(errBean, 0);
            }
            return -1;
        } catch (SQLException e) {
            LOGGER.error("Select checkCode04_07$08$09 Error", e);
            return 0;
        }
    }

    public static int checkCode04_10Error(int nFormCd, String injOutPryFactor, long lRecuFrDt, String spcDesc, DocErrBean errBean) {
        // A negative date or a code shorter than 4 characters skips the rule. This also guarantees
        // that charAt(0) and the 4-character comparisons below have input.
        if (lRecuFrDt < 0 || spcDesc.length() < 4) {
            return 0;
        }

        // Only forms 12 and 13 are checked, and only when the factor is not "C". Codes starting
        // with anything other than 'V' or 'F' always pass.
        if ((nFormCd == 12 || nFormCd == 13) && !injOutPryFactor.equals("C"))
        {
            if (lRecuFrDt < 20100101) {
                if (spcDesc.charAt(0) == 'V') {
                    // Before 20050901, only form 13 is restricted, to V008, so form 12 accepts any
                    // V code in that period.
                    if (lRecuFrDt < 20050901 && nFormCd == 13 && CEcom.compare(spcDesc, "V008", 4) != 0)
                    {
                        errBean.setErrCmmt("한방 특정기호 기재착오");
                        errBean.setErrTxt(CExamMsgList.getErrText(591, spcDesc));
                        CEcom.insertDocErr(errBean, 0);
                        return -1;
                    }
                    // From 20050901 to 20091231, both forms accept only V008, V027, V193 and V194.
                    if (lRecuFrDt >= 20050901 && (nFormCd == 12 || nFormCd == 13)
                            && CEcom.compare(spcDesc, "V008", 4) != 0
                            && CEcom.compare(spcDesc, "V027", 4) != 0
                            && CEcom.compare(spcDesc, "V193", 4) != 0
                            && CEcom.compare(spcDesc, "V194", 4) != 0) {
                        errBean.setErrCmmt("한방 특정기호 기재착오");
                        errBean.setErrTxt(CExamMsgList.getErrText(591, spcDesc));
                        CEcom.insertDocErr(errBean, 0);
                        return -1;
                    }
                } else if (spcDesc.charAt(0) == 'F') {
                    // The F rules use the same steps before and after 2010. For example, form 13
                    // on 20070315 with "F004" fails here, while form 12 on the same date passes.
                    // "F005" on form 13 fails from 20080101, and any other F code fails for both
                    // forms.
                    if (lRecuFrDt >= 20060101 && CEcom.compare(spcDesc, "F004", 4) == 0
                            && nFormCd == 13)
                    {
                        errBean.setErrCmmt("한방 특정기호 기재착오");
                        errBean.setErrTxt(CExamMsgList.getErrText(591, spcDesc));
                        CEcom.insertDocErr(errBean, 0);
                        return -1;
                    }
                    if (lRecuFrDt >= 20080101 && CEcom.compare(spcDesc, "F005", 4) == 0
                            && nFormCd == 13)
                    {
                        errBean.setErrCmmt("한방 특정기호 기재착오");
                        errBean.setErrTxt(CExamMsgList.getErrText(591, spcDesc));
                        CEcom.insertDocErr(errBean, 0);
                        return -1;
                    }
                    if (!(CEcom.compare(spcDesc, "F004", 4) == 0 ||
                            CEcom.compare(spcDesc, "F005", 4) == 0)) {
                        errBean.setErrCmmt("한방 특정기호 기재착오");
                        errBean.setErrTxt(CExamMsgList.getErrText(591, spcDesc));
                        CEcom.insertDocErr(errBean, 0);
                        return -1;
                    }
                }
            } else if (lRecuFrDt >= 20100101) {
                if (spcDesc.charAt(0) == 'V') {
                    // From 20100101, V191 and V192 are rejected, and every other V code passes.
                    if (CEcom.compare(spcDesc, "V191", 4) == 0 ||
                            CEcom.compare(spcDesc, "V192", 4) == 0) {
                        errBean.setErrCmmt("한방 특정기호 기재착오");
                        errBean.setErrTxt(CExamMsgList.getErrText(591, spcDesc));
                        CEcom.insertDocErr(errBean, 0);
                        return -1;
                    }
                } else if (spcDesc.charAt(0) == 'F') {
                    if (lRecuFrDt >= 20060101 && CEcom.compare(spcDesc, "F004", 4) == 0
                            && nFormCd == 13)
                    {
                        errBean.setErrCmmt("한방 특정기호 기재착오");
                        errBean.setErrTxt(CExamMsgList.getErrText(591, spcDesc));
                        CEcom.insertDocErr(errBean, 0);
                        return -1;
                    }
                    if (lRecuFrDt >= 20080101 && CEcom.compare(spcDesc, "F005", 4) == 0
                            && nFormCd == 13)
                    {
                        errBean.setErrCmmt("한방 특정기호 기재착오");
                        errBean.setErrTxt(CExamMsgList.getErrText(591, spcDesc));
                        CEcom.insertDocErr(errBean, 0);
                        return -1;
                    }
                    if (!(CEcom.compare(spcDesc, "F004", 4) == 0 ||
                            CEcom.compare(spcDesc, "F005", 4) == 0)) {
                        errBean.setErrCmmt("한방 특정기호 기재착오");
                        errBean.setErrTxt(CExamMsgList.getErrText(591, spcDesc));
                        CEcom.insertDocErr(errBean, 0);
                        return -1;
                    }
                }
            }
        }
        return 0;
    }

    public static int checkCode04_11Error(int nFormCd, String yKiho, String iDiagDeptCd, long lRecuFrDt, String sickDivTypeCd, int nYoyangType, DocErrBean errBean) {
        // The rule applies either to any start date from 20100101, or to earlier dates outside
        // forms 12 and 13 when yKiho is not an 8-character value with '7' at index 2 and
        // department above 30. Care types 12 and 6 are always exempt.
        if (((nFormCd != 12 && nFormCd != 13) && !(yKiho.length() == 8 && yKiho.charAt(2) == '7' && CEcom.parseInt(iDiagDeptCd) > 30)) || lRecuFrDt >= 20100101) {
            if (nYoyangType != 12 && nYoyangType != 6) {
                // A blank value is reported as missing. Anything other than "1", "2" or "3" gets
                // message 592. Both are recorded with -1.
                if (CEcom.isBlank(sickDivTypeCd)) {
                    errBean.setErrCmmt("상병분류구분 부재오류");
                    errBean.setErrTxt("");
                    CEcom.insertDocErr(errBean, -1);
                    return -1;
                } else if (!(sickDivTypeCd.equals("1") || sickDivTypeCd.equals("2") || sickDivTypeCd.equals("3"))) {
                    errBean.setErrCmmt("상병분류구분 오류");
                    errBean.setErrTxt(CExamMsgList.getErrText(592, sickDivTypeCd));
                    CEcom.insertDocErr(errBean, -1);
                    return -1;
                }
            }
        }
        return 0;
    }

    public static int checkCode04_12Error(int nFormCd, int sickDivTpCnt, int LnNo, DocErrBean errBean) {
        int retn = 0;

        // The shared bean's line number is saved, set to LnNo so any error points at the given
        // line, and restored before returning so later checks keep their own line.
        String lineNo = errBean.getRecLnNo();
        errBean.setRecLnNo("" + LnNo);

        // Exactly one main-disease entry passes. Zero is reported as missing, and a count of 2
        // produces text containing "(2)".
        if (sickDivTpCnt == 0) {
            errBean.setErrCmmt("상병내역(주상병) 부재오류");
            errBean.setErrTxt("");
            CEcom.insertDocErr(errBean, -1);
            retn = -1;
        } else if (sickDivTpCnt > 1) {
            errBean.setErrCmmt("상병내역(주상병) 2건 이상 발생");
            errBean.setErrTxt("주상병 발생건수(" + sickDivTpCnt + ")");
            CEcom.insertDocErr(errBean, -1);
            retn = -1;
        }
        errBean.setRecLnNo(lineNo);

        return retn;
    }

    public static int checkCode06_03Error(int iYoyangType, int nFormCd, String szDiagDeptCd, DocErrBean errBean) {
        // The department code comes from getDiagDeptCd for the form and is then parsed to an int
        // for numeric comparison.
        int iDiagDeptCd = CEcom.parseInt(getDiagDeptCd(nFormCd, szDiagDeptCd));

        // Care type 6 requires department 21, 22, 23 or 24. Department 25, for example, fails and
        // shows 25 in the text.
        if (iYoyangType == 6 && iDiagDeptCd != 21 && iDiagDeptCd != 22 && iDiagDeptCd != 23 && iDiagDeptCd != 24) {
            errBean.setErrCmmt("조산원 '조산구분' 기재착오");
            errBean.setErrTxt("진료과목 코드(" + iDiagDeptCd + ")");
            CEcom.insertDocErr(errBean, 0);
            return -1;
        }
        return 0;
    }

    public static int checkCode06_06Error(int nFormCd, String insurerCd, String yKiho, DocErrBean errBean) {
        // Flags medical-aid claims (insurerCd "5") on forms 9, 10 or 11 when yKiho has 8
        // characters, with '7' at index 2 and anything other than '7' at index 3.
        if (insurerCd.equals("5") && yKiho.length() == 8 && CEcom.charAt(yKiho, 2) == '7'
                && CEcom.charAt(yKiho, 3) != '7' && (nFormCd == 9 || nFormCd == 10 || nFormCd == 11)) {
            errBean.setErrCmmt("보건기관에서 의료급여 정신건강의학과 진료분 청구");
            errBean.setErrTxt(CExamMsgList.getErrText(617, yKiho));
            CEcom.insertDocErr(errBean, 0);
            return -1;
        }

        return 0;
    }
}
