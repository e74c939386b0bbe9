/*
 * Runs a set of static checks on one claim statement. Each takes decoded statement fields and a
 * DocErrBean, and returns 0 to pass or -1 on an error. A failing check fills the bean's comment
 * and text, records it with CEcom.insertDocErr and returns at once, so a call records at most one
 * error. checkCode16_11Error first calls checkCode16_18Error and checkCode16_20Error and stops on
 * their result; the other checks do not call one another. Many rules compare claim dates, or the
 * value from CEcom.getToday, with fixed yyyyMMdd cut-offs held as long literals.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import hira.ddmd.jmc.client.model.dto.exam.CExamTbjbm100Bean;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.apache.log4j.Logger;

public class CEcomCodeChecks16To26 extends CEcomCodeChecks11To16 {

  private static final Logger LOGGER = Logger.getLogger(CEcom.class);

  // 16_11 총 내원일수 일자별 청구횟수 내원일 1일 초과오류
  public static int checkCode16_11Error(
      String dmdUnitTp,
      int nFormCd,
      long lRecuFrDt,
      String dmdType,
      String visitDate,
      int vsCnt,
      String injOutPryFactor,
      String insurerCd,
      String offcInjType,
      DocErrBean errBean) {
    // For the listed form codes with a non-blank dmdUnitTp, the visit string is rebuilt from the
    // start day instead of taken from visitDate.
    String tempVisitDate = "";

    if (!dmdUnitTp.equals(" ")
        && (nFormCd == 3
            || nFormCd == 5
            || nFormCd == 9
            || nFormCd == 10
            || nFormCd == 11
            || nFormCd == 13)) { // 일자별 청구하는 명세서
      // Keeps the last two digits of lRecuFrDt; a value ending in 15 gives 15.
      long recuFrDay = lRecuFrDt - ((lRecuFrDt / 100) * 100); // 진료개시일의 일자
      // Builds a 31-character flag string with '1' only at index day minus one, so day 15 sets
      // index 14; a day of 0 matches no index and leaves all zeros.
      for (int i = 0; i < 31; i++) {
        if (i == (recuFrDay - 1)) tempVisitDate = tempVisitDate + "1";
        else tempVisitDate = tempVisitDate + "0";
      }
    } else {
      tempVisitDate = visitDate;
    }

    // && binds tighter than ||, so the start-date bound applies only to forms 9 and 11.
    if (nFormCd == 3
        || nFormCd == 5
        || nFormCd == 20
        || nFormCd == 13
        || (nFormCd == 9 || nFormCd == 11) && lRecuFrDt >= 20090101L
        || nFormCd == 8) {
      int chk = 0;

      // Both sub-checks record their own error, so a non-zero result only has to end this check
      // with -1.
      chk = checkCode16_18Error(dmdUnitTp, nFormCd, insurerCd, offcInjType, vsCnt, errBean);
      if (chk != 0) return -1;

      chk = checkCode16_20Error(dmdUnitTp, insurerCd, offcInjType, errBean);
      if (chk != 0) return -1;

      // lRecvDt comes from CEcom.getToday, so the dated branches below depend on the run day, not
      // on the claim dates.
      long lRecvDt = CEcom.parseLong(CEcom.getToday());
      int nCnt = CEcom.sumVisitDate(tempVisitDate);

      // Fails when the counted visits differ from vsCnt and none of the listed form, claim-type,
      // factor or insurer exemptions hold; a blank dmdType with nCnt of 0 or less is also exempt.
      if (lRecvDt < 20120201L
          && nFormCd != 8
          && !dmdType.equals("8")
          && !dmdType.equals("2")
          && nCnt != vsCnt
          && nFormCd != 20
          && !injOutPryFactor.equals("I")
          && !injOutPryFactor.equals("C")
          && !injOutPryFactor.equals("F")
          && !injOutPryFactor.equals("H")
          && !injOutPryFactor.equals("E")
          && !(insurerCd.equals("7") && offcInjType.equals("D") && injOutPryFactor.equals("H"))
          && !(lRecuFrDt >= 20090101L
              && insurerCd.equals("4")
              && (offcInjType.equals("E") || offcInjType.equals("F"))
              && (injOutPryFactor.equals("E") || injOutPryFactor.equals("H")))
          && !(dmdType.equals(" ") && nCnt <= 0)) {
        // A non-blank dmdUnitTp selects the per-day message, which shows only vsCnt; otherwise the
        // message shows both counts.
        if (!dmdUnitTp.equals(" ")) {
          errBean.setErrCmmt("일자별 청구기관  내원일 1일 초과오류");
          errBean.setErrTxt(CExamMsgList.getErrText(788, "" + vsCnt));
        } else {
          errBean.setErrCmmt("'내원일'란에 표기된 내원일자의 합과 내원일수 상이");
          errBean.setErrTxt(CExamMsgList.getErrText(510, "" + nCnt, "" + vsCnt));
        }
        CEcom.insertDocErr(errBean, 0);
        return -1;
      } else if (lRecvDt >= 20120201L
          && nFormCd == 11
          && lRecvDt < 20120401L
          && !dmdType.equals("2")
          && nCnt != vsCnt) {
        // Reached only when the first branch did not fire: for form 11 within a window of run
        // days, any count mismatch fails unless dmdType is 2.
        errBean.setErrCmmt("'내원일'란에 표기된 내원일자의 합과 내원일수 상이");
        errBean.setErrTxt(CExamMsgList.getErrText(510, "" + nCnt, "" + vsCnt));
        CEcom.insertDocErr(errBean, 0);
        return -1;
      } else if (insurerCd.equals("7")
          && offcInjType.equals("D")
          && dmdUnitTp.equals(" ")
          && lRecvDt < 20130101L
          && nCnt != vsCnt) {
        // Insurer 7 with type D and a blank dmdUnitTp fails on a count mismatch before the cut-off
        // run day.
        errBean.setErrCmmt("'내원일'란에 표기된 내원일자의 합과 내원일수 상이");
        errBean.setErrTxt(CExamMsgList.getErrText(510, "" + nCnt, "" + vsCnt));
        CEcom.insertDocErr(errBean, 0);
        return -1;
      }
    }

    return 0;
  }

  /**
   * Rejects a visit count above 1 unless the form is 8 or 9, or one of two blank-dmdUnitTp
   * exemptions before its cut-off applies; a vsCnt of 0 or 1 always passes.
   */
  public static int checkCode16_18Error(
      String dmdUnitTp,
      int nFormCd,
      String insurerCd,
      String offcInjType,
      int vsCnt,
      DocErrBean errBean) {
    if (nFormCd != 8) {
      long lRecvDt = CEcom.parseLong(CEcom.getToday());

      if (nFormCd != 9
          && !(nFormCd == 11 && lRecvDt < 20120401L && dmdUnitTp.equals(" "))
          && !(insurerCd.equals("7")
              && offcInjType.equals("D")
              && lRecvDt < 20130101L
              && dmdUnitTp.equals(" "))) {
        if (vsCnt > 1) {
          errBean.setErrCmmt("내원일수(처방전건수) '1' 초과 청구");
          errBean.setErrTxt(CExamMsgList.getErrText(806, Integer.toString(vsCnt)));
          CEcom.insertDocErr(errBean, 0);
          return -1;
        }
      }
    }

    return 0;
  }

  /**
   * Fails only when all four hold: run day before the cut-off, insurer 7, type B and a blank
   * dmdUnitTp. Any one failing returns 0.
   */
  public static int checkCode16_20Error(
      String dmdUnitTp, String insurerCd, String offcInjType, DocErrBean errBean) {
    long lRecvDt = CEcom.parseLong(CEcom.getToday());

    if (lRecvDt >= 20130101L
        || !insurerCd.equals("7")
        || !offcInjType.equals("B")
        || !dmdUnitTp.equals(" ")) return 0;

    errBean.setErrCmmt("일자별 작성 요양기관 명세서를 통합 작성으로 청구");
    errBean.setErrTxt(CExamMsgList.getErrText(807));
    CEcom.insertDocErr(errBean, 0);
    return -1;
  }

  /**
   * Only the pair insurer 7 and dmdType 8 fails.
   */
  public static int checkCode21_07Error(String insurerCd, String dmdType, DocErrBean errBean) {
    if (!insurerCd.equals("7")) return 0;
    if (!dmdType.equals("8")) return 0;

    errBean.setErrCmmt("보훈국비환자 진료분에 약제상한차액 청구");
    errBean.setErrTxt(CExamMsgList.getErrText(612, insurerCd, dmdType));
    CEcom.insertDocErr(errBean, 0);
    return -1;
  }

  public static int checkCode23_07Error(
      long lRecuFrDt, int nFormCd, String presMdcDt, String mprscGrantNo, DocErrBean errBean) {
    // Of the two lower bounds on lRecuFrDt below, lCheckDate is the larger, so it alone decides.
    long lCheckDate = 20010301L;

    // Compares presMdcDt with the first eight characters of a 13-character grant number as
    // strings. For digit strings of equal length this follows numeric order, so a grant prefix
    // later than presMdcDt fails.
    if (!CEcom.isBlank(presMdcDt)
        && !CEcom.isBlank(mprscGrantNo)
        && mprscGrantNo.length() == 13
        && lRecuFrDt > lCheckDate
        && nFormCd == 21
        && lRecuFrDt > 20000700L
        && (presMdcDt.compareTo(mprscGrantNo.substring(0, 8)) < 0)) {
      errBean.setErrCmmt("약국 처방조제분의 처방전 발급일자가 조제투약일자 초과");
      errBean.setErrTxt(CExamMsgList.getErrText(577, mprscGrantNo, presMdcDt));
      CEcom.insertDocErr(errBean, 0);
      return -1;
    }

    return 0;
  }

  public static int checkCode23_09Error(
      int nFormCd, String recuFrDt, String mprscGrantNo, DocErrBean errBean) {
    // Only forms 3, 5, 8 and 11 are checked. A recuFrDt that is not exactly 8 characters, or a
    // grant number shorter than 8, passes unchecked.
    if (nFormCd != 3 && nFormCd != 5 && nFormCd != 8 && nFormCd != 11) return 0;
    if (recuFrDt.length() != 8 || mprscGrantNo.length() < 8) return 0;
    // The same year-month passes without parsing.
    if (recuFrDt.substring(0, 6).equals(mprscGrantNo.substring(0, 6))) return 0;

    SimpleDateFormat format = new SimpleDateFormat("yyyyMM", Locale.KOREA);
    Calendar cal = Calendar.getInstance();
    try {
      cal.setTime(format.parse(recuFrDt.substring(0, 6)));
      // Calendar.add rolls the year, so a December start accepts a January grant in the next year;
      // any other month fails.
      cal.add(Calendar.MONTH, 1);
      String recuFrDtAddMonth = format.format(cal.getTime());
      if (recuFrDtAddMonth.equals(mprscGrantNo.substring(0, 6))) return 0;
      // Form 11 uses a different wording for the start date in the message.
      if (nFormCd == 11) errBean.setErrCmmt("처방전 발급년월과 진료개시년월 불일치");
      else errBean.setErrCmmt("처방전 발급년월과 요양개시년월 불일치");
      errBean.setErrTxt(CExamMsgList.getErrText(537, nFormCd, mprscGrantNo, recuFrDt));
      CEcom.insertDocErr(errBean, 0);
      return -1;
    } catch (ParseException e) {
      // An unparseable year-month is logged and treated as no error.
      LOGGER.error("checkCode23_09 데이터 파싱중 에러가 발생하였습니다.", e);
      return 0;
    }
  }

  public static int checkCode23_11Error(int nFormCd, String spcDescCd, DocErrBean errBean) {
    // Only form 20 or 21 with the exact code CT002 fails.
    if ((nFormCd == 20 || nFormCd == 21) && spcDescCd.equals("CT002")) {
      errBean.setErrCmmt("약국 명세서 특정내역 CT002 기재 오류");
      errBean.setErrTxt(CExamMsgList.getErrText(790, spcDescCd));
      CEcom.insertDocErr(errBean, 0);
      return -1;
    }
    return 0;
  }

  public static int checkCode24_01$02$03Error(
      boolean freeMaclCd,
      int nFormCd,
      String yKiho,
      String vsCnt,
      String patJuminNo,
      String dmdType,
      CExamComField comField,
      DocErrBean errBean) {
    try {
      long lRecuFrDt = CEcom.parseLong(comField.minRecuFrDt);

      // Free-care claims that start before the cut-off skip the whole check; a zero start date
      // does not skip it.
      if (freeMaclCd && lRecuFrDt > 0 && lRecuFrDt < 20060700L) return 0;

      // sickSymList sets the loop count. sickRecuFrDtList and iDiagDeptCdList are read at the same
      // index, and if one is shorter the resulting IndexOutOfBoundsException is logged and the
      // check passes.
      int Len = comField.sickSymList.size();

      // The loop stops at the first symptom that fails.
      for (int i = 0; i < Len; i++) {
        String lvTblKbn = "";
        String recuFrDt = comField.sickRecuFrDtList.get(i);
        String sickSym = comField.sickSymList.get(i);
        String iDiagDeptCd = comField.iDiagDeptCdList.get(i);

        lvTblKbn = getTbjbm100OrTbjbm20(nFormCd, yKiho, iDiagDeptCd);

        CExamTbjbm100Bean tbjbm100 =
            new CExamInfo()
                .getResult04(lvTblKbn, sickSym, recuFrDt, comField.minRecuFrDt, "" + nFormCd, vsCnt);

        // A null result means no matching row, and this symptom is skipped.
        if (tbjbm100 != null) {
          if (tbjbm100.getSexTpCd().equals("1")) { // 남자 상용 질병기호
            // Q56 만출 인 경우는 해당 에러로 체크하지 않음
            if (comField.lvQ56Chk != 1 && comField.sexType == 2) {
              errBean.setErrCmmt("성별과 다른 진료(남자에게만 발생하는 상병 기재)");
              errBean.setErrTxt(CExamMsgList.getErrText(615, sickSym));
              CEcom.insertDocErr(errBean, 0);
              return -1;
            }
          } else if (tbjbm100.getSexTpCd().equals("2")) { // 여자 상용 질병기호
            if (comField.lvQ56Chk != 1 && comField.sexType == 1) {
              errBean.setErrCmmt("성별과 다른 진료(여자에게만 발생하는 상병 기재)");
              errBean.setErrTxt(CExamMsgList.getErrText(615, sickSym));
              CEcom.insertDocErr(errBean, 0);
              return -1;
            }
          }

          // 상해외인코드 'D'에 따른 나이 범위 오류
          int age = getAge(patJuminNo, comField.minRecuFrDt, dmdType);
          if (comField.injOutPryFactor.equals("D")
              && (tbjbm100.getSexTpCd().equals("1") || tbjbm100.getSexTpCd().equals("2"))) {
            if (!(10 <= age && 55 >= age)) {
              errBean.setErrCmmt("상해외인코드 'D' 착오 기재");
              errBean.setErrTxt(CExamMsgList.getErrText(616, "" + age));
              CEcom.insertDocErr(errBean, 0);
              return -1;
            }
          }
        }
      }
    } catch (SQLException e) {
      LOGGER.error("Select checkCode24_01$02 Error", e);
      return 0;
    } catch (IndexOutOfBoundsException e) {
      LOGGER.error("IndexOutOfBoundsException checkCOde24_01$02$03 Error", e);
      return 0;
    }
    return 0;
  }

  public static int checkCode25_01Error(
      int dmdErrCd, String grantNo, String lnNo, DocErrBean errBean) {
    // Only a dmdErrCd of 65 raises this error.
    if (dmdErrCd == 65) {
      errBean.setErrCmmt("동일 처방전발급번호내 처방내역 줄번호 기재착오");
      errBean.setErrTxt(CExamMsgList.getErrText(610, grantNo, lnNo));
      CEcom.insertDocErr(errBean, 0);
      return -1;
    }
    return 0;
  }

  public static int checkCode26_03$09Error(
      int nFormCd,
      String insurerCd,
      String recuFrDt,
      String vdCnt,
      String offcInjType,
      String spcSymType,
      String patJuminNo,
      String maclCd,
      String dmdType,
      DocErrBean errBean) {

    long lRecuFrDt = CEcom.parseLong(recuFrDt);
    // outDate is computed once and used by both rules below.
    long outDate = getOutDate(recuFrDt, vdCnt);

    // The two empty branches only end the if-chain and skip the age rule; the second rule below
    // still runs.
    if (!insurerCd.equals("4") || CEcom.compare(recuFrDt, "20070801", 8) < 0) {

    } else if (CEcom.parseInt(vdCnt) <= 1
        || (nFormCd != 3
            && nFormCd != 5
            && nFormCd != 13
            && nFormCd != 20
            && nFormCd != 21)
        || offcInjType.equals("1")
        || offcInjType.equals("7")) {

    } else if (CEcom.compare(spcSymType, "V193", 4) != 0 && CEcom.compare(spcSymType, "V194", 4) != 0) {
      // iAge1 of 5 with iAge2 of 6 means the stay crosses age six. That fails unless one of the
      // date-bounded exemptions for type C, types E/F or a code starting with 'V' holds.
      int iAge1 = getAge(patJuminNo, recuFrDt, dmdType); // 진료시작일나이
      int iAge2 = getAge(patJuminNo, "" + outDate, dmdType); // 진료종료일나이

      if (iAge1 < 6
          && iAge2 >= 6
          && !(lRecuFrDt >= 20080401L && offcInjType.equals("C"))
          && !(lRecuFrDt >= 20090401L && (offcInjType.equals("E") || offcInjType.equals("F")))
          && !(lRecuFrDt >= 20090701L && CEcom.charAt(spcSymType, 0) == 'V')) {
        errBean.setErrCmmt("건강보험 외래명세서 만6세미만 전.후 미분리 작성");
        errBean.setErrTxt("진료시작일 나이(" + iAge1 + "), 진료종료일 나이(" + iAge2 + ")");
        CEcom.insertDocErr(errBean, 0);
        return -1;
      }
    }

    // Independent of the age rule; outDate is compared with the cut-off as an 8-character string.
    if (lRecuFrDt < 20090601L
        && (nFormCd == 2
            || nFormCd == 4
            || nFormCd == 6
            || nFormCd == 7
            || nFormCd == 9
            || nFormCd == 10
            || nFormCd == 12)
        && (maclCd.equals("2") || maclCd.equals("6"))
        && (dmdType.equals(" ") || dmdType.equals("0") || dmdType.equals("1"))
        && CEcom.compare(spcSymType, "F001", 4) != 0
        && CEcom.compare(spcSymType, "F004", 4) != 0
        && CEcom.compare(spcSymType, "V191", 4) != 0
        && CEcom.compare(spcSymType, "V192", 4) != 0
        && CEcom.compare(spcSymType, "V193", 4) != 0
        && CEcom.compare(spcSymType, "V194", 4) != 0)
    {
      if (CEcom.compare("" + outDate, "20090601", 8) >= 0) {
        errBean.setErrCmmt("의료급여 2종 수급권자 입원명세서 2009.6.1일 전.후 진료 미분리 청구");
        errBean.setErrTxt("진료개시일(" + recuFrDt + "), 진료종료일(" + outDate + ")");
        CEcom.insertDocErr(errBean, 0);
        return -1;
      }
    }
    return 0;
  }

  public static int checkCode26_05Error(
      int nFormCd,
      String yKiho,
      String offcInjType,
      String diagSbjtCd,
      long lRecuFrDt,
      DocErrBean errBean) {
    // 한방 명세서에 공상구분 'H'를 2010.01.01 이전 진료분으로 청구하면 오류
    if (yKiho.length() != 8 || lRecuFrDt == 0L) {
      // A yKiho that is not 8 characters long, or a zero date, passes; the length test also guards
      // charAt(2) below.
      return 0;
    } else if (!(nFormCd == 12 || nFormCd == 13)
        && (yKiho.charAt(2) != '7' || CEcom.parseInt(diagSbjtCd) <= 30)) {
      // Forms other than 12 and 13 are checked only when yKiho's third character is '7' and
      // diagSbjtCd parses above 30.
      return 0;
    } else if (!offcInjType.equals("H") || lRecuFrDt >= 20100101L) {
      return 0;
    }
    // Reached only with type H and a date before the cut-off.
    errBean.setErrCmmt("공상등구분 기재오류");
    errBean.setErrTxt("한방명세서의 공상 등 구분란에 'H' 기재(2010.1.1 이전 진료분)");
    CEcom.insertDocErr(errBean, 0);
    return -1;
  }

  public static int checkCode26_06Error(
      String insurerCd, String offcInjType, DocErrBean errBean) {
    // Insurers other than 4 may not use types C, H or G; insurer 4 always passes.
    if (!insurerCd.equals("4")
        && (offcInjType.equals("C") || offcInjType.equals("H") || offcInjType.equals("G"))) {
      errBean.setErrCmmt("건강보험 이외 명세서에 공상등구분 기재 오류");
      errBean.setErrTxt(CExamMsgList.getErrText(579, offcInjType));
      CEcom.insertDocErr(errBean, 0);
      return -1;
    }
    return 0;
  }
}
