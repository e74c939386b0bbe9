/*
 * Tracks the overall earliest start date and latest end date across claim lines in ctl.diagFrDd
 * and ctl.diagEndDd, both held as yyyyMMdd strings. Each call parses the line's start date and
 * lowers diagFrDd if that date is earlier. It then has editYoyangCal move the same Calendar
 * forward by a day count chosen by code group and iPatOrOpatFlag, and raises diagEndDd if the
 * result is later. Since the state builds up in ctl, repeated calls widen the range, and the
 * overload taking a CExamResult copies the current range into it.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import hira.ddmd.jmc.client.model.dto.exam.CExamResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CExamBase extends CExamComField {

    public void setMinOrMaxYoyangDt(int codeNm, CExamResult rt, String recuFrDt, String ipatDdCnt, String vstDt) {
        setMinOrMaxYoyangDt(codeNm, recuFrDt, ipatDdCnt, vstDt);

        // Copied after the update, so rt holds the range across all lines handled so far, not just
        // this one.
        rt.diagFrDd = ctl.diagFrDd;
        rt.diagEndDd = ctl.diagEndDd;
    }

    public void setMinOrMaxYoyangDt(int codeNm, String recuFrDt, String ipatDdCnt, String vstDt) {
        if (!CEcom.isBlank(recuFrDt)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
            try {
                Calendar yoyCal = Calendar.getInstance();
                yoyCal.setTime(format.parse(recuFrDt));

                if (CEcom.isBlank(ctl.diagFrDd)) { // 급여시작일자  - if null = 입내원,입원시작일자
                    ctl.diagFrDd = recuFrDt;
                } else {
                    Calendar minYoyCal = Calendar.getInstance();
                    minYoyCal.setTime(format.parse(ctl.diagFrDd));
                    // Keeps the earlier of the stored start and this line's start.
                    if (minYoyCal.compareTo(yoyCal) > 0)
                        ctl.diagFrDd = format.format(yoyCal.getTime());
                }

                // yoyCal is changed in place, so from here on it holds this line's end date rather
                // than its start.
                editYoyangCal(codeNm, yoyCal, recuFrDt, ipatDdCnt, vstDt);

                if (yoyCal != null ){
                    if (CEcom.isBlank(ctl.diagEndDd)) { // ctl.diagEndDd 값이 없으면 최대로 산정한다
                        ctl.diagEndDd = format.format(yoyCal.getTime());
                    } else {
                        Calendar maxYoyCal = Calendar.getInstance();
                        maxYoyCal.setTime(format.parse(ctl.diagEndDd));
                        // Keeps the later of the stored end and this line's computed end.
                        if (yoyCal.compareTo(maxYoyCal) > 0)
                            ctl.diagEndDd = format.format(yoyCal.getTime());
                    }
                }
            } catch (ParseException e) {
                // A bad date ends the call silently, and diagFrDd may already have been updated by
                // then.
                return;
            }
        }
    }

    public void editYoyangCal(int codeNm, Calendar yoyCal, String recuFrDt, String ipatDdCnt, String vstDt) {

        // 산정코드 그룹별로 요양종료일자를 늘린다
        switch (codeNm) {
            case 165: case 166: case 167:
            case 169: case 171: case 172: case 173:
            case 174: case 175: case 176:
            case 180: case 181: case 182:
            case 183: case 185: case 186:

            case 465: case 469: case 470: case 471:
            case 480: case 481:
            case 483: case 485: case 486:

            case 668:
            case 680: case 681: case 682:
            case 685: case 686:

            case 1185: case 1485:
                if (iPatOrOpatFlag == 1) { // 입원인 경우
                    int addDays = CEcom.parseInt(ipatDdCnt);
                    yoyCal.add(Calendar.DAY_OF_MONTH, addDays);
                }  else {
                    int addDays;
                    // With vstDt "0101100", lastIndexOf('1') is 3, so 4 days are added. With a
                    // blank vstDt, the day-of-month digits of recuFrDt are used instead, so a day
                    // part of "05" adds 5.
                    addDays = CEcom.isBlankZero(vstDt) ? CEcom.parseInt(recuFrDt.substring(6)) : vstDt.lastIndexOf('1')+1;   // vstDt의 마지막 방문일('1') 위치까지를 일수로 추가함
                    yoyCal.add(Calendar.DAY_OF_MONTH, addDays);
                }
                break;

            // This group is extended only for inpatients, so an outpatient end date equals the
            // start date.
            case 365: case 366: case 367:
            case 381: case 382: case 383: case 385: case 386:
                if (iPatOrOpatFlag == 1) { // 입원인 경우
                    int addDays = CEcom.parseInt(ipatDdCnt);
                    yoyCal.add(Calendar.DAY_OF_MONTH, addDays);
                }
                break;

            case 565: case 566:
            case 569: case 571:
            case 580:
            case 581: case 583: case 584: case 585: case 586:
            case 665:
                // This group adds ipatDdCnt whatever iPatOrOpatFlag is.
                int addDays = CEcom.parseInt(ipatDdCnt);
                yoyCal.add(Calendar.DAY_OF_MONTH, addDays);
                break;

            // Any other code leaves the end date equal to the start date.
            default:
                break;

        }
    }
}
