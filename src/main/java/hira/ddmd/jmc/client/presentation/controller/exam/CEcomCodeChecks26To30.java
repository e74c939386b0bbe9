/*
 * Continues the static claim-statement checks, each filling the DocErrBean and calling
 * CEcom.insertDocErr when a rule fails. Several derive an end date from the start date and a day
 * count through getOutDate and flag stays that cross a fixed cut-off. Others look up counts
 * through CExamInfo or a CExamCodeList mapping. Within a check the rules run in order and the
 * first failing one returns, but checkCode28_04Error can record two errors in one call, and
 * checkCode26_15Error returns 0 even after recording one. A failed query is logged and the check
 * goes on or passes, except in checkCode28_04Error, which returns -1 without recording an error.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;
import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Validation checks for exam documents. Each check records its errors through
 * insertDocErr and returns -1 on an error, 0 otherwise.
 */
public class CEcomCodeChecks26To30 extends CEcomCodeChecks16To26 {
   
   private static final Logger LOGGER = Logger.getLogger(CEcom.class);

   /**
    * <pre>
    * 
    *    26.07 + 26.08 관련 Check함수
    *    - 퇴원일을 구하여 공상등구분(C, H, G) 기재 오류를 검사
    * </pre>
    * 
    * @param formCd      - 명세서 서식코드
    * @param visitDay    - 실내원일수
    * @param iPatOutPat  - 입/외래구분
    * @param vdCnt       - 내원일수or 실입원일수
    * @param recuFrDt    - 요양개시일자
    * @param offcInjType - 공상등구분
    * @return 0(정상), -1(에러)
    */
   public static int checkCode26_07$08Error(int formCd, String visitDay, int iPatOutPat,
            String vdCnt, String recuFrDt, String offcInjType, DocErrBean errBean) {
      long lRecuFrDt = CEcom.parseLong(recuFrDt);
      // outDate stays empty if neither form group below matches.
      String outDate = "";
      // 정확한 퇴원일 확인하기 위해
      int liTmp = 0; // 0 : 퇴원일확인 안됨, 1: 내원일수로 확인, 2: VD_CNT (실입원일)로 퇴원일 확인

      // m_los
      // - 요양개시일기준 VD_CNT(실입원일) -> 퇴원일 추출
      // m_vis
      // - 그 밖의 서식은 내원일수로 퇴원일 추출
      if ((formCd == 2 || formCd == 4 || formCd == 6 || formCd == 7 || formCd == 9
               || formCd == 10 || formCd == 12) && !CEcom.isBlankZero(recuFrDt)) {
         // This form group takes the end date from getOutDate, and liTmp 2 marks that source; only
         // this source feeds the first rule.
         outDate = getOutDate(recuFrDt, vdCnt) + "";
         liTmp = 2;
      }
      // The two form groups share no code, so at most one of the two blocks runs.
      if ((formCd == 3 || formCd == 5 || formCd == 99 || formCd == 8 || formCd == 11
               || formCd == 13 || formCd == 20 || formCd == 21) && !CEcom.isSpaceZero(visitDay)) {
         liTmp = 1;
         int index = 0;
         int Len = visitDay.length();
         for (int i = 0; i < Len; i++) {
            if (visitDay.charAt(0) != '0' && visitDay.charAt(0) != ' ') {
               index = i;
            }
         }
         // The day is written as two digits, so index 5 gives "05" and index 12 gives "12",
         // appended to subStr(recuFrDt, 0, 6).
         outDate = //
                  subStr(recuFrDt, 0, 6) + (index < 10 ? "0" + index : index);
      }
      /*
       * - outDate(퇴원일)이 요양개시일보다 작은 경우 요양개시일로 보정.
       */
      if (lRecuFrDt > 0 && recuFrDt.compareTo(outDate) > 0) {
         outDate = recuFrDt;
      }
      long lOutDate = CEcom.parseLong(outDate);
      // Applies only to an end date from getOutDate: type C with a stay that starts before the
      // cut-off and ends on or after it.
      if (offcInjType.equals("C") && liTmp == 2 && lRecuFrDt < 20080401//
               && lOutDate >= 20080401) {
         errBean.setErrCmmt(//
                  "차상위본인부담경감대상자 입원명세서 2008.4.1일 전,후 미분리 작성");
         errBean.setErrTxt(//
                  "공상등구분 (C) 입원진료분  입원일(" + //
                           lRecuFrDt + ", 퇴원일(" + lOutDate + ")");
         CEcom.insertDocErr(errBean, -0);
         return -1;
      }
      // A non-positive end date skips both rules. Type C fails on any earlier end date, while type
      // H fails only when iPatOutPat is 2.
      if (lOutDate < 20080401 && lOutDate > 0) {
         if (offcInjType.equals("C")) {
            errBean.setErrCmmt("2008.04.01 이전 진료분에 공상구분 C 기재");
            errBean.setErrTxt(CExamMsgList.getErrText(580, outDate + ""//
                     , offcInjType));
            CEcom.insertDocErr(errBean, 0);
            return -1;
         } else if (iPatOutPat == 2 && offcInjType.equals("H")) {
            errBean.setErrCmmt("2008.04.01 이전 진료분에 공상구분 H 기재");
            errBean.setErrTxt(CExamMsgList.getErrText(580, outDate + ""//
                     , offcInjType));
            CEcom.insertDocErr(errBean, 0);
            return -1;
         }
      }
      // Type G is judged on the start date against a later cut-off.
      if (lRecuFrDt > 0 && lRecuFrDt < 20110101 && offcInjType.equals("G")) {
         errBean.setErrCmmt("2011.01.01 이전 진료분에 공상구분 G 기재");
         errBean.setErrTxt(CExamMsgList.getErrText(580, recuFrDt));
         CEcom.insertDocErr(errBean, 0);
         return -1;
      }
      return 0;
   }

   /**
    * <pre>
    * 
    *    26.10 관련 Check함수
    *    - 산정특례대상자 특정기호 및 전.후 미분리 검사
    * </pre>
    * 
    * @param insurerCd   - 보험자코드
    * @param spcDesc     - 산정특례구분
    * @param recuFrDt    - 요양개시일자
    * @param vdCnt       - 실입원일수
    * @param offcInjType - 공상구분코드
    * @param maclCd      - 의료보호구분코드
    * @return 0(정상), -1(에러)
    */
   public static int checkCode26_10Error(String insurerCd, String spcDesc, String recuFrDt,
            String vdCnt, String offcInjType, String maclCd, int formCd, int liMt014,
            DocErrBean errBean) {
      long lRecuFrDt = CEcom.parseLong(recuFrDt);
      long outDate = getOutDate(recuFrDt, vdCnt);

      // The first rule needs insurer 4, a code starting with 'V' and a stay that crosses the
      // cut-off; the length test guards charAt(0).
      if (insurerCd.equals("4") && spcDesc.length() > 0 && spcDesc.charAt(0) == 'V'
               && lRecuFrDt < 20090701 && outDate >= 20090701) {
         try {
            int nSpcSymCnt = 0;
            // The count from getResultCnt26 must be positive. Types 0, 4 and H fail without a
            // further test, while E and F fail only when the code is outside the listed set or
            // liMt014 is non-zero.
            nSpcSymCnt = new CExamInfo().getResultCnt26(spcDesc);
            if (nSpcSymCnt > 0
                     && (offcInjType.equals("0") || offcInjType.equals("4")
                              || offcInjType.equals("H") || offcInjType.equals("E")//
                              || offcInjType.equals("F"))
                     && ((!offcInjType.equals("E") && !offcInjType.equals("F")) || //
                              (CEcom.compare(spcDesc, "V001", 4) != 0
                                       && CEcom.compare(spcDesc, "V003", 4) != 0
                                       && CEcom.compare(spcDesc, "V005", 4) != 0
                                       && CEcom.compare(spcDesc, "V009", 4) != 0
                                       && CEcom.compare(spcDesc, "V012", 4) != 0
                                       && CEcom.compare(spcDesc, "V013", 4) != 0
                                       && CEcom.compare(spcDesc, "V014", 4) != 0
                                       && CEcom.compare(spcDesc, "V015", 4) != 0
                              && CEcom.compare(spcDesc, "V117", 4) != 0)
                              || liMt014 != 0)
                     && CEcom.compare(spcDesc, "V191", 4) != 0
                     && CEcom.compare(spcDesc, "V192", 4) != 0 && CEcom.compare(spcDesc, "V193", 4) != 0
                     && CEcom.compare(spcDesc, "V194", 4) != 0//
                     && CEcom.compare(spcDesc, "V008", 4) != 0 && CEcom.compare(spcDesc, "V027", 4) != 0
                     && CEcom.compare(spcDesc, "V231", 4) != 0//
                     && !offcInjType.equals("C") && !offcInjType.equals("7")) {
               errBean.setErrCmmt("산정특례대상자 본인부담률 변경 전.후 진료비명세서 미분리");
               errBean.setErrTxt(CExamMsgList.getErrText(590, spcDesc));
               CEcom.insertDocErr(errBean, 0);
               return -1;
            }
         } catch (SQLException e) {
            // A failed query is logged and the later rules still run.
            LOGGER.error("Select checkCode26_10 Error() ", e);
         }
      }
      // V101 is rejected from the cut-off on and V246 before it. V246 is matched with equals,
      // while the other codes go through CEcom.compare over four characters.
      if (insurerCd.equals("4") && CEcom.compare(spcDesc, "V101", 4) == 0 && lRecuFrDt >= 20100101) {
         errBean.setErrCmmt("산정특례대상자 특정기호 착오");
         errBean.setErrTxt("");
         CEcom.insertDocErr(errBean, 0);
         return -1;
      }
      if (insurerCd.equals("4") && spcDesc.equals("V246") && lRecuFrDt < 20100101) {
         errBean.setErrCmmt("산정특례대상자 특정기호 착오");
         errBean.setErrTxt("");
         CEcom.insertDocErr(errBean, 0);
         return -1;
      }
      // Codes V247 to V251 under insurer 4 fail when the stay crosses the later cut-off.
      if (insurerCd.equals("4") && (CEcom.compare(spcDesc, "V247", 4) == 0 //
               || CEcom.compare(spcDesc, "V248", 4) == 0//
               || CEcom.compare(spcDesc, "V249", 4) == 0//
               || CEcom.compare(spcDesc, "V250", 4) == 0//
               || CEcom.compare(spcDesc, "V251", 4) == 0)
               && lRecuFrDt < 20100701 && outDate >= 20100701) {
         errBean.setErrCmmt("산정특례대상 2009.07.01 전.후 미분리");
         errBean.setErrTxt(CExamMsgList.getErrText(590, spcDesc));
         CEcom.insertDocErr(errBean, 0);
         return -1;
      }
      // Insurer 5 applies the same span test only when getFreeMaclCd is false. It then needs the
      // first form group with maclCd 1, 2 or 6, or the second form group with maclCd 2, 6 or 8.
      if (insurerCd.equals("5") && !CEcom.getFreeMaclCd(insurerCd, maclCd)
               && //
               (((formCd == 2 || formCd == 4 || formCd == 6 || formCd == 7//
                        || formCd == 9 || formCd == 10 || formCd == 12)
                        && (maclCd.equals("1") || //
                                 maclCd.equals("2") || maclCd.equals("6")) && //
                        (CEcom.compare(spcDesc, "V247", 4) == 0 //
                                 || CEcom.compare(spcDesc, "V248", 4) == 0//
                                 || CEcom.compare(spcDesc, "V249", 4) == 0//
                                 || CEcom.compare(spcDesc, "V250", 4) == 0//
                                        || CEcom.compare(spcDesc, "V251", 4) == 0))//
                        || ((formCd == 3 || formCd == 5 || formCd == 8//
                                 || formCd == 11 || formCd == 13)
                                 && (maclCd.equals("2") || //
                                          maclCd.equals("6") || maclCd.equals("8")) && //
                                 (CEcom.compare(spcDesc, "V247", 4) == 0 //
                                          || CEcom.compare(spcDesc, "V248", 4) == 0//
                                          || CEcom.compare(spcDesc, "V249", 4) == 0//
                                          || CEcom.compare(spcDesc, "V250", 4) == 0//
                                          || CEcom.compare(spcDesc, "V251", 4) == 0)))
               && lRecuFrDt < 20100701 && outDate >= 20100701) {
         errBean.setErrCmmt("산정특례대상 2009.07.01 전.후 미분리");
         errBean.setErrTxt(CExamMsgList.getErrText(590, spcDesc));
         CEcom.insertDocErr(errBean, 0);
         return -1;
      }
      return 0;
   }

   /**
    * <pre>
    * 
    *    26.12 관련 Check함수
    *    - 서식 12, 13 명세서가 2010.1.1 전.후로 분리되지 않은 경우 오류
    * </pre>
    * 
    * @param formCd   - 명세서 서식코드
    * @param recuFrDt - 요양개시일자
    * @param vdCnt    - 실입원일수
    * @return 0(정상), -1(에러)
    */
   public static int checkCode26_12Error(int formCd, String recuFrDt, String vdCnt,
            DocErrBean errBean) {
      long lRecuFrDt = CEcom.parseLong(recuFrDt);
      long outDate = getOutDate(recuFrDt, vdCnt);

      // Fails when a form 12 or 13 stay starts before the cut-off and its getOutDate end falls on
      // or after it.
      if ((formCd == 12 || formCd == 13) && lRecuFrDt < 20100101 && outDate >= 20100101) {
         errBean.setErrCmmt("한방 입원명세서 개정 전후 진료비명세서 미분리 청구(2010.1.1 전\u318d후 진료분)");
         errBean.setErrTxt("요양개시일(" + lRecuFrDt + "), 진료종료일(" + outDate + ")");
         CEcom.insertDocErr(errBean, 0);
         return -1;
      }
      return 0;
   }

   /**
    * <pre>
    * 
    *    26.15 관련 Check함수
    *    - T항(특수재료항) 장루·요루장애인 치료재료 기재착오 검사
    * </pre>
    * 
    * @param formCd      - 명세서 서식코드
    * @param Ykiho       - 요양기관 기호
    * @param insurerCd   - 보험자코드
    * @param offcInjType - 공상등구분
    * @param dmdPatTramt - 본인부담금총액
    * @param dmdTramt    - 총진료비
    * @param comField    - 계산필드
    * @return 0
    */
   public static int checkCode26_15Error(int formCd, String Ykiho, String insurerCd,
            String offcInjType, String dmdPatTramt, String dmdTramt, CExamComField comField,
            DocErrBean errBean) {
      CExamInfo dmdInfo = null;
      int isbrdnRtCnt = 0;
      String spcSymType = comField.specDesc;
      String recuFrDt = comField.minRecuFrDt;
      try {
         // The rate count is queried only for a non-empty specDesc; a query failure leaves it 0
         // and the check goes on.
         if (spcSymType.length() > 0) {
            dmdInfo = new CExamInfo();
            isbrdnRtCnt = dmdInfo.getResultCnt26_15(spcSymType, recuFrDt);
         }
      } catch (SQLException e) {
         LOGGER.error("Select checkCode26_15Error()", e);
      }
      // A positive divTypeCdCnt fails on its own, while a positive spcTypeCdCnt fails only
      // together with one of the listed reasons. Ykiho must have at least three characters for
      // charAt(2).
      if (comField.divTypeCdCnt > 0 || (comField.spcTypeCdCnt > 0 &&//
               (insurerCd.equals("5") || insurerCd.equals("7") || (insurerCd.equals("4") && formCd != 3)//
                        || offcInjType.equals("C") || offcInjType.equals("E") || offcInjType.equals("F")//
                        || isbrdnRtCnt > 0//
                        || (Ykiho.charAt(2) == '3' && formCd == 3//
                                 && ((CEcom.parseLong(dmdPatTramt) < 15000 && CEcom.parseLong(dmdPatTramt) > 0)//
                                          || (CEcom.parseLong(dmdPatTramt) == 0 && CEcom.parseLong(dmdTramt) < 15000)))
                        || CEcom.parseLong(recuFrDt) < 20111001)//
      )) {
         String szErrTxt = "";
         // The message comes from the first reason that holds, taken in the same order as the
         // condition above.
         if (comField.divTypeCdCnt > 0) {
            szErrTxt = "T항(특수재료항)에 장루·요루장애인 치료재료 이외 코드 기재";
         } else if (insurerCd.equals("5") || insurerCd.equals("7")) {
            szErrTxt = "건강보험 이외 진료분에 대한 특수재료항 청구 오류";
         } else if (insurerCd.equals("4") && formCd != 3) {
            szErrTxt = "의원급 이외 요양기관에서 특수재료항 청구 오류";
         } else if (offcInjType.equals("C")) {
            szErrTxt = "차상위, 희귀난치성 질환자 진료분에 대한 특수재료항 청구 오류";
         } else if (offcInjType.equals("E")) {
            szErrTxt = "차상위만성질환, 18세미만 본인부담경감 대상자 진료분에 대한 특수재료항 청구 오류";
         } else if (offcInjType.equals("F")) {
            szErrTxt = "차상위장애인만성질환, 18세미만 본인부담경감 대상자 진료분에 대한 특수재료항 청구 오류";
         } else if (isbrdnRtCnt > 0) {
            szErrTxt = "산정특례 본인부담률 5% 또는 10% 적용대상 진료분에 대한 특수재료항 청구 오류";
         } else if (Ykiho.charAt(2) == '3' && formCd == 3 && CEcom.parseLong(dmdPatTramt) < 15000) {
            szErrTxt = CExamMsgList.getErrText(791, dmdPatTramt);
         } else if (CEcom.parseLong(recuFrDt) < 20111001) {
            szErrTxt = CExamMsgList.getErrText(792, recuFrDt);
         }
         errBean.setErrCmmt("T항(특수재료항)에 장루·요루장애인 치료재료 기재착오");
         errBean.setErrTxt(szErrTxt);
         CEcom.insertDocErr(errBean, 0);
      }
      // The return value does not show whether an error was recorded above.
      return 0;
   }

   /**
    * <pre>
    * 
    *    m28.02
    *    - 청구구분이 3 또는 7인 경우 최초입원개시일의 부재, 일자형식,
    *      요양개시일 이후 기재 여부를 검사
    * </pre>
    * 
    * @param dmdType         - 청구구분
    * @param fstInPatDt      - 최초입원개시일
    * @param recuFrDt        - 요양개시일자
    * @param injOutPryFactor - H 또는 J 이면 요양개시일 이후 기재를 허용
    * @return 0(정상), -1(에러)
    */
   public static int checkCode28_02Error(String dmdType, String fstInPatDt, String recuFrDt,
            String injOutPryFactor, DocErrBean errBean) {
      // Other claim types pass with no check.
      if (dmdType.equals("3") || dmdType.equals("7")) {
         // The order matters: blank first, then format, then sequence, so compareTo runs only on a
         // value that passed CEcom.checkDateType.
         if (CEcom.isBlank(fstInPatDt)) {
            errBean.setErrCmmt("청구구분 최초입원개시일 부재오류");
            errBean.setErrTxt("");
            CEcom.insertDocErr(errBean, 0);
            return -1;
         }
         if (!CEcom.checkDateType(fstInPatDt)) {
            errBean.setErrCmmt("청구구분 최초입원개시일 오류");
            errBean.setErrTxt(CExamMsgList.getErrText(26, fstInPatDt));
            CEcom.insertDocErr(errBean, 0);
            return -1;
         }
         // This compares dates as strings. A first-admission date later than recuFrDt fails unless
         // the factor is H or J.
         if (fstInPatDt.compareTo(recuFrDt) > 0 && !injOutPryFactor.equals("H")
                  && !injOutPryFactor.equals("J")) {
            errBean.setErrCmmt("청구구분 최초입원개시일 기재오류");
            errBean.setErrTxt(CExamMsgList.getErrText(26, fstInPatDt));
            CEcom.insertDocErr(errBean, 0);
            return -1;
         }
      }
      return 0;
   }

   /**
    * <pre>
    * 
    *    m28.03
    *    - 사유코드 부재 여부 및 사유코드 존재 여부 체크
    * </pre>
    * 
    * @param bfPaynReasonCd - 사유코드
    * @return 0(정상), -1(에러)
    */
   public static int checkCode28_03Error(String bfPaynReasonCd, DocErrBean errBean) {
      // A blank code fails before any query runs.
      if (CEcom.isBlank(bfPaynReasonCd)) {
         errBean.setErrCmmt("청구구분 사유코드 부재오류");
         errBean.setErrTxt(CExamMsgList.getErrText(25));
         CEcom.insertDocErr(errBean, 0);
         return -1;
      }
      int rslt = 0;
      try {
         CExamInfo dmdInfo = new CExamInfo();
         rslt = dmdInfo.getResultCnt28(bfPaynReasonCd);
         // A zero count from getResultCnt28 fails the code.
         if (rslt == 0) {
            errBean.setErrCmmt("청구구분 사유코드 오류");
            errBean.setErrTxt(CExamMsgList.getErrText(25, bfPaynReasonCd));
            CEcom.insertDocErr(errBean, 0);
            return -1;
         }
      } catch (SQLException e) {
         // A query failure is logged with the claim and statement numbers, and the check passes.
         LOGGER.error("청구번호 (" + errBean.getDmdNo() + ") 명세서일련번호(" + errBean.getNmSno()
                  + ") " + "checkCode28_03 SQLException", e);
         return 0;
      }
      return 0;
   }

   /**
    * <pre>
    * 
    *    m28.04
    *     - 보훈병원 국비보험(보험자 7, 공상등구분 D) 2차 명세서에
    *       1차명세서 접수번호 또는 명일련번호가 누락된 경우 오류
    * </pre>
    * 
    * @param dmdType     - 청구구분
    * @param insurerCd   - 보험자 구분코드
    * @param offcInjType - 공상등구분코드
    * @param yKiho       - 요양기관기호
    * @param recuFrDt    - 요양개시일자
    * @param bfRecvNo    - 1차명세서 접수번호
    * @param bfSpecSeqNo - 1차명세서 명일련번호
    * @return 0(정상), -1(에러)
    */
   public static int checkCode28_04Error(String dmdType//
            , String insurerCd, String offcInjType//
            , String yKiho, String recuFrDt//
            , String bfRecvNo, String bfSpecSeqNo//
            , DocErrBean errBean) {
      try {
         int liPavB = 0;
         CExamInfo dmdInfo = new CExamInfo();
         // getResultCnt60 runs on every call, before the claim type is tested.
         liPavB = dmdInfo.getResultCnt60(yKiho, recuFrDt);

         if ((dmdType.equals("0") || dmdType.equals(" ")) && //
                  (liPavB > 0) && //
                  insurerCd.equals("7") && offcInjType.equals("D")) {
            /*
             * - 보훈대상자가 맞을 경우 1차명세서 정보(접수번호,명일련번호)가 존재해야 한다.
             */
            if (CEcom.isBlank(bfRecvNo) || CEcom.isBlank(bfSpecSeqNo)) {
               // Each missing field records its own error, so one call can add two; -1 is returned
               // either way.
               if (CEcom.isBlank(bfRecvNo)) {
                  errBean.setErrCmmt("보훈병원 국비보험(급여) 2차 명세서분의 1차명세서 접수번호 기재누락");
                  errBean.setErrTxt(CExamMsgList.getErrText(623, bfRecvNo));
                  CEcom.insertDocErr(errBean, 0);
               }
               if (CEcom.isBlank(bfSpecSeqNo)) {
                  errBean.setErrCmmt("보훈병원 국비보험(급여) 2차 명세서분의 1차명세서 명일련번호 기재누락");
                  errBean.setErrTxt(CExamMsgList.getErrText(624, bfSpecSeqNo));
                  CEcom.insertDocErr(errBean, 0);
               }
               return -1;
            }
         }
      } catch (SQLException e) {
         LOGGER.error("Select checkCOde28_04 Error", e);
         // A query failure returns -1 without recording an error.
         return -1;
      }
      return 0;
   }

   /**
    * <pre>
    * 
    *    m30.02
    *     명세서 청구구분에 매핑된 청구구분 목록에 청구구분이 없으면 불일치 오류
    * </pre>
    * 
    * @param specDmdType - 명세서 청구구분
    * @param dmdType     - 청구구분
    * @return 0(정상), -1(에러)
    */
   public static int checkCode30_02Error(String specDmdType, String dmdType//
            , CExamCodeList codeList, DocErrBean errBean) {
      Object value = codeList.getMappingValue("dmdAndSpecDmdType", specDmdType);
      // A specDmdType with no mapping passes. Otherwise dmdType must be among the mapped values,
      // as judged by CEcom.isContains.
      if (null != value) {
         if (!CEcom.isContains(value, dmdType)) {
            errBean.setErrCmmt("청구구분 불일치");
            errBean.setErrTxt(CExamMsgList.getErrText(563, dmdType, specDmdType));
            CEcom.insertDocErr(errBean, -1);
            return -1;
         }
      }
      return 0;
   }
}
