package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import hira.ddmd.jmc.client.model.dto.exam.CExamTbjbm100Bean;
import hira.ddmd.jmc.client.model.dto.exam.CExamTbjda030Bean;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.util.StringCipherUtils;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Static helpers for byte and string decoding, record and date validation, code checks and
 * form-code conversion used by the exam controller.
 */
public class CEcom {

    /** log4j log */
    private static final Logger LOGGER = Logger.getLogger(CEcom.class);

    /**
     * These are the return codes of the check methods: 0 means success and -1 means an error was
     * recorded.
     */
    public static final int DMD_YES = 0;    
    public static final int DMD_NO = -1;

    /**
     * Reads up to length bytes as MS949 and cuts the field at the end of the array. With 10 bytes,
     * srcPos 8 and length 5, it returns the 2 bytes that remain. A start at or past the end gives
     * "".
     */
    public static String strChg(byte[] src, int srcPos, int length) {
        try {
            if (src.length >= srcPos + length) {
                return new String(src, srcPos, length, "MS949");
            } else if (src.length <= srcPos) {
                return "";
            } else {
                return new String(src, srcPos, src.length - srcPos, "MS949");
            }
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("strChg() 인코딩 과정중 예외가 발생하였습니다.", e);
            return "";
        }
    }

    /**
     * Unlike strChg, this returns "" unless the whole field fits. With 10 bytes, srcPos 8 and
     * length 5, the result is "".
     */
    public static String arrCp(byte[] src, int srcPos, int length) {
        try {
            if (src.length < srcPos + length) {
                return "";
            } else {
                return new String(src, srcPos, length, "MS949");
            }
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("arrCp() 인코딩 과정중 예외가 발생하였습니다.",e);
            return "";
        }
    }

    // ===========================================
    // =================== 레코드 길이 체크 ==================
    // ===========================================

    /**
     * 파일 record의 유효 길이를 check한다. (유효 길이 : 최소길이 minsize, 최대길이 maxsize)
     *
     * @param data 유효 길이를 check할 레코드
     * @param minsize 유효 길이의 최소 길이
     * @param maxsize 유효 길이의 최대 길이
     * @return 유효길이 ok : 0, 최대길이 초과 : -2, 최소길이 미달 : -1
     */
    public static int chkRecodeTotalLen(byte[] data, int minsize, int maxsize) {

        // The maximum is tested first, so a record that breaks both limits reports -2.
        if (data.length > maxsize) {
            return -2;
        }
        if (data.length < minsize) {
            return -1;
        }
        return 0;
    }
    
    public static void insertDocErr(DocErrBean errBean, int sendYn) {

        try {

            String jumin = errBean.getPatJno(); // #주민번호 암호화시작

            // Only non-blank values of at most 13 characters are encrypted. Longer values are kept
            // unchanged.
            if (!isBlank(jumin) && jumin.length() <= 13) {
                String encyrptedSsn = StringCipherUtils.encryptString(jumin);
                errBean.setPatJno(encyrptedSsn);
            } // #주민번호 암호화 종료

            // The caller's bean also gets the controller's document id, so it is changed in place
            // as well as copied.
            errBean.setDmdDocId(CExamController.dmdDocId);

            LOGGER.debug("DMDDocID:" + errBean.getDmdDocId() + " ErrSeq:" + errBean.getErrSeq() +
                    " 청구번호:" + errBean.getDmdNo() + "명세서일련번호" +
                    errBean.getNmSno() + " 파일명:" + errBean.getSamFileNm() + " 줄번호:" +
                    errBean.getRecLnNo() + " 오류설명:" + errBean.getErrCmmt() + " 오류내용:" +
                    errBean.getErrTxt());

            DocErrBean addBean = new DocErrBean();
            addBean.setDmdDocId(CExamController.dmdDocId);
            // Each stored error takes the controller's current errSeq, then the counter moves up,
            // so sequence numbers follow the order of the calls.
            addBean.setErrSeq(CExamController.getExamController().errSeq++);
            addBean.setDmdNo(errBean.getDmdNo());
            addBean.setNmSno(errBean.getNmSno());
            addBean.setSamFileNm(errBean.getSamFileNm());
            addBean.setRecLnNo(errBean.getRecLnNo());
            addBean.setPatNm(errBean.getPatNm());
            // The patient number is copied after the encryption step, so the stored bean holds the
            // encrypted value whenever encryption ran.
            addBean.setPatJno(errBean.getPatJno());
            addBean.setErrCmmt(errBean.getErrCmmt());
            addBean.setErrTxt(errBean.getErrTxt());
            addBean.setMeasItm(errBean.getMeasItm());
            // The error count goes up before the batch insert, so a failed DB write still counts
            // the error.
            CExamController.getExamController().errCnt++;

            CExamController.getExamController().setExamForm(sendYn);

            CExamController.docErrList.add(addBean);

            // 100건을 넘으면 DB에 일괄 저장하고 목록을 비운다.
            if (CExamController.docErrList.size() > 100) {
                try {
                    new CExamInfo().insertDocErrList(CExamController.docErrList);
                    CExamController.docErrList = new ArrayList<>();
                } catch (SQLException e) {
                    LOGGER.error("점검오류 DB insert 도중 예외상황이 발생하였습니다.", e);
                }
            }

        } catch (DdmdException e1) {
            LOGGER.error("암호화 처리중  예외상황이 발생하였습니다.", e1);
        }
    }
    
    // ===========================================
    // =================== 특수문자 체크 =====================
    // ===========================================
    /**
     * 유효 길이 및 특수 문자를 체크하여 에러를 입력한다.
     *
     * @param data 유효 길이를 check할 레코드
     * @param minsize 유효 길이의 최소 길이
     * @param maxsize 유효 길이의 최대 길이
     * @param errBean 에러 정보
     * @return 0:Normal, -1:최소길이 미달 또는 특수문자 오류, -2:최대길이 초과
     */
    public static int checkRecodeLenErr(byte[] data, int minsize, int maxsize, DocErrBean errBean) {
        // The length comment is set on the bean even when the record turns out valid. Callers
        // reusing the bean see it unless it is overwritten later.
        errBean.setErrCmmt("청구파일 생성 오류(레코드 길이오류)");
        String errTxt = null;
        
        int key = chkRecodeTotalLen(data, minsize, maxsize);

        switch (key) {
            case -2:
            case -1:
                errTxt = "청구파일 생성길이 " + data.length + "byte(유효길이 최소 " + minsize + "byte, 최대 " + maxsize + "byte)";
                errBean.setErrTxt(errTxt);
                insertDocErr(errBean, DMD_NO);
                break; // 길이 error.
            case 0:
                break; // 길이 ok
            default:
                break;
        }

        try {
            // Special characters are checked only for records of valid length. If the encoding
            // fails, key stays 0.
            if (key == 0) {
                key = checkSpecialCharactors(data, errBean);
            }
        } catch (UnsupportedEncodingException encoding) {
            LOGGER.error("checkSpecialCharactors() 인코딩 과정중 예외가 발생하였습니다.",encoding);
        }
        return key;
    }
    
    /**
     * 특수 문자를 check한다.
     *
     * @param data 특수 문자를 check할 레코드
     * @return 특수문자 ok : 0, 특수문자 error : -1
     */
    public static int checkSpecialCharactors(byte[] data, DocErrBean errBean) throws UnsupportedEncodingException
    {
        // Only the first forbidden byte is reported. Its offset is 0-based and the method returns
        // right after it.
        for (int i = 0; i < data.length; i++) {
            if ((data[i] == 0x00) || (data[i] == 0x01) || (data[i] == 0x0A) || (data[i] == 0x0D)) {
                errBean.setErrCmmt("특수문자 오류");
                // The progress rate is forced to 100 whenever a special character is found.
                CExamController.getExamController().statusBean.setRate(100);
                errBean.setErrTxt("특수문자(" + (data[i] == 0x00 ? "NULL(00)" : data[i] == 0x01 ? "^A(01)" : data[i] == 0x0A ? "^J(0A)" : "^M") + ")발생(" + i + ")byte");

                insertDocErr(errBean, DMD_NO);
                return -1;
            }
        }
        return 0;
    }
     
    /**
     * 화면항목 check시 문자열이 null 또는 빈 문자열이면 true.
     *
     * @param str 청구명세서 항목
     * @return String.length() == 0 || String == null 이면 true
     */
    public static boolean isBlank(String str) {
        return str == null || trim(str).length() == 0;
    }

    /**
     * 화면항목 check 문자열이 null, '' 또는 0이면 true.
     *
     * @param str
     * @return String.length() == 0 || String.equals("0") || String == null 이면
     *         true
     */
    public static boolean isBlankZero(String str) {
        return isBlank(str) || trim(str).equals("0");
    }

    /**
     * 문자열이 0과 공백으로만 이루어져 있는지 체크
     *
     * @return true : 0과 공백으로만 이루어짐, false : 다른 문자가 있음
     */
    public static boolean isSpaceZero(String str) {
        // The string is used before the blank test, so a null argument is not accepted here.
        return isBlank(str.replaceAll("0", " "));
    }

    /**
     * null인지 check하여 아닐경우 trim()
     *
     * @param str
     * @return null일 경우는 null. 일반문자열은 trim() 한 문자열을 return ex) " 3 4 5
     *         " ==> "3 4 5"
     */

    public static String trim(String str) {
        return str == null ? null : str.trim();
    }

    /**
     * 날짜 의 type을 체크한다. YYYY,YYYYMM or YYYYMMDD
     *
     * @param str
     *            날짜 문자열
     * @return boolean
     */

    public static boolean checkDateType(String str) {

        String date = str.trim();

        try {
            // Month must be 1..12. Strings that are not 8 long are accepted once year and month
            // parse. At length 8 the day must lie within the month; a leap-year February allows
            // 29.
            int year = Integer.parseInt(subStr(date, 0, 4));   //년도
            int month = Integer.parseInt(subStr(date, 4, 6));   //월
            int day = 0;

            if (month > 12 || month <= 0) {
                return false;
            }

            if (date.length() != 8) {
                return true;
            } else {
                day = Integer.parseInt(subStr(date, 6, date.length()));    //일
            }

            if (getMaxDate(year, month) >= day && day > 0) {
                return true;
            } else {
                return false;
            }

        } catch (NumberFormatException e) {
            LOGGER.error("checkDateType Method() Exception.  value :  " + str, e);
            return false;
        }
    }

    /**
     * 해당 파일이 존재하는지 check
     *
     * @param fileName 확인대상 화일명칭
     * @return 존재하면 : true, 존재하지 않으면 : false
     */
    public static boolean isFile(String fileName) {
        return new SamDAO().isFile(fileName.trim());
    }

    /**
     * 날짜 중 해당 월의 max일을 구함
     *
     * @param year 년
     * @param month 월
     * @return max일자
     */
    public static int getMaxDate(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, year);
        // Calendar months are 0-based, so month 1 is set as 0.
        cal.set(Calendar.MONTH, month - 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    
    /**
     * 내일날짜를 구한다.
     *
     * @return String
     */
    public static String getTomorrow() {

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);

        Calendar cal = Calendar.getInstance();

        // Adding to DATE rolls over into the next month or year as needed.
        cal.add(Calendar.DATE, +1);

        return format.format(cal.getTime());
    }

    /**
     * 오늘날짜를 구한다.
     *
     * @return String
     */
    public static String getToday() {

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);

        Calendar cal = Calendar.getInstance();

        return format.format(cal.getTime());
    }

    /**
     * 날짜를 비교한다.
     *
     * @param strDate1 대상날짜1
     * @param strDate2 대상날짜2
     * @return 1 : date1 > date2, 0 : date1 = date2, -1 : date1 < date2
     */
    public static int compareDate(String strDate1, String strDate2) {

        // -1 is returned both for date1 < date2 and for either string failing to parse, so a
        // caller cannot tell the two apart.
        int retnValue = -1;

        try {
            long date1 = Long.parseLong(strDate1.trim());
            long date2 = Long.parseLong(strDate2.trim());

            if (date1 > date2) {
                retnValue = 1;
            } else if (date1 == date2) {
                retnValue = 0;
            }
        } catch (NumberFormatException e) {
            retnValue = -1;
        }
        return retnValue;
    }

    /**
     * 두 문자열을 해당 자리수까지만 비교한다.
     *
     * @param standardStr 기준 String
     * @param compareStr 비교 String
     * @param length 대상갯수
     * @return 자리수가 length미만 이면 -1, 초과이면 대소
     */
    public static int compare(String standardStr, String compareStr, int length) {
        // Only standardStr's length is checked. The result is the String.compareTo difference, not
        // just its sign.
        if (standardStr.length() < length)
            return -1;
        return (subStr(standardStr, 0, length).compareTo(subStr(compareStr, 0, length)));
    }

    /**
     * 문자열을 int형으로 변환한다.
     *
     * @param str
     * @return int
     */
    public static int parseInt(String str) {
        try {
            if (isBlank(str))
                return 0;
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            // Blank input gives 0 and unparsable input gives -1, so the text "-1" and bad input
            // return the same value.
            return -1;
        }
    }

    public static int parseIntSpecNo(String str) {

        try {
            if (isBlank(str))
                return 0;

            // 첫 글자가 영문자이면 A=10, B=11 ... 로 바꾼다.
            if (str.charAt(0) >= 'A') {
                Integer nNo = (10 + (str.charAt(0) - 'A'));
                str = Integer.toString(nNo) + str.substring(1);
            }

            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 문자열을 long형으로 변환한다.
     *
     * @return long
     */
    public static long parseLong(String str) {
        try {
            if (isBlank(str))
                return 0;

            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 문자열을 double로 변환한다.
     * 
     * @return Double
     */
    public static Double parseDouble(String str) {
        try {
            // Unlike the other parsers, blank input goes straight to Double.parseDouble and gives
            // -1.0 for "".
            return Double.valueOf(Double.parseDouble(str.trim()));
        } catch (NumberFormatException e) {
            return Double.valueOf(-1);
        }
    }

    /**
     * 인자에 소숫점이 없는 경우 끝에서 pos 자리 앞에 소숫점을 붙인다.
     */
    public static String getNumberFormat(String value, int pos) {
        // Example: "12345" with pos 2 gives "123.45". Input that already has a '.' is returned as
        // is. A pos greater than the length throws.
        String rtn_str = value;
        if (value.indexOf('.') == -1) {
            rtn_str = value.substring(0, value.length() - pos);
            rtn_str += "." + value.substring(value.length() - pos);
        }
        return rtn_str;
    }

    /**
     * 자리수만큼 0으로 이루어진 문자열을 만든다.
     */
    public static String getZeroStr(int length) {
        StringBuffer rtnStr = new StringBuffer();

        for (int i = 0; i < length; i++) {
            rtnStr.append("0");
        }

        return rtnStr.toString();
    }
    
    /**
     * 인자가 배열의 데이터에 있는지 유무를 체크한다.
     *
     * @param arr 배열
     * @param item 아이템
     * @return
     */
    public static boolean isContains(String[] arr, String item) {
        if (arr == null || arr.length == 0)
            return false;

        for (int i = 0; i < arr.length; i++) {
            // The array lookup ignores case, while the single String overload below matches
            // exactly.
            if (arr[i].equalsIgnoreCase(item))
                return true;
        }
        return false;
    }

    /**
     * 인자가 배열의 데이터에 있는지 유무를 체크한다.
     *
     * @param dmdItemList 아이템리스트
     * @param dmdItem 아이템
     * @return
     */
    public static boolean isContains(Object dmdItemList, String dmdItem) {
        // A null item or list gives false. Types other than String and String[] are never matched.
        if (dmdItemList == null || dmdItem == null)
            return false;

        if (dmdItemList instanceof String) {
            return dmdItemList.equals(dmdItem);
        } else if (dmdItemList instanceof String[]) {
            return isContains((String[]) dmdItemList, dmdItem);
        }
        return false;
    }

    /**
     * 점검 공통 필드를 초기화한다.
     *
     * @param comField 초기화할 공통 필드
     */
    public static void initComField(CExamComField comField) {
        comField.nFluCount = 0;
        comField.injOutPryFactor = "";
        comField.rareIntrtDiseSpcDesc.clear();
        comField.rareIntrtDiseSpcDesc_occurUnitType1.clear();

        comField.liMt014 = 0;
        comField.liMt019 = 0;
        comField.liMt037 = 0;
        comField.liMt038 = 0;
        comField.liMt019SpcDesc.clear();

        comField.sbrdnAdptType = "";
        comField.homeless_sbrdnAdptType = 0;
        comField.specDescList.clear();

        comField.specDesc = "";
        comField.minRecuFrDt = "";
        comField.mainSickKiho = "";
        comField.sexType = 0;
        comField.sickSymList.clear();

        comField.iDiagDeptCdList.clear();
        comField.lvQ56Chk = 0;
        comField.sickRecuFrDtList.clear();

        comField.totSpcCtAmt = 0;
        comField.totSpcMriAmt = 0;
        comField.totSpcPetAmt = 0;
        comField.totSpcMatAmt = 0;
        comField.spcTypeCdCnt = 0;
        comField.divTypeCdCnt = 0;
        comField.nCnrBrnRateIntrtCdCnt = 0;
        comField.totPresDdCnt = 0;

        comField.mprscCnt = 0;

        comField.dirPresFreq = 0;

        comField.bfPrscpGreantNo = "";
        comField.fstVistFreq = 0;
        comField.secVistFreq = 0;

        comField.liXCnt = 0;
        comField.liEtcCnt = 0;
        comField.liNxCnt = 0;
        comField.liYCnt = 0;
        comField.liArCnt = 0;

        comField.mdFeeCnt = 0;
        comField.mdFeeCnt2 = 0;

        comField.excepCnt = 0;
        comField.excepCnt13 = 0;
        comField.excepCnt13Sub = 0;
        comField.etcDiagCnt = 0;
        comField.divCDListForPrfcDentrStepCd.clear();

        comField.lcsDiagDescCnt = 0;
        comField.lcsChkFlag = false;
        comField.lcsInfoList.clear();

    }

    /**
     * 문자열에서 '1' 또는 '9'의 갯수를 센다.
     *
     * @param itemStr
     *            대상 문자열
     * @return int
     */
    public static int sumVisitDate(String itemStr) {
        int sum = 0;
        int cnt = itemStr.length();
        for (int i = 0; i < cnt; i++) {
            // Counts each '1' and each '9'. Every other character is ignored.
            if ((itemStr.charAt(i) == '9') || (itemStr.charAt(i) == '1'))
                sum++;
        }
        return sum;
    }

    /**
     * 화면항목중 숫자로만 이루어져 있는가를 체크.
     *
     * @param itemStr
     * @return boolean
     */

    public static boolean checkNumberType(String itemStr) {
        // The bytes come from the platform default charset. Any non-ASCII byte is negative and
        // fails. An empty or all-space string passes.
        byte[] item = itemStr.trim().getBytes();

        for (int i = 0; i < item.length; i++) {
            if (item[i] < 0x30 || item[i] > 0x39)
                return false;
        }

        return true;
    }

    /**
     * 인덱스에 해당하는 문자를 반환
     *
     * @param str 검사대상 문자열
     * @param index 검색문자 인덱스
     * @return char
     */
    public static char charAt(String str, int index) {
        // A space is returned for an empty string or an index past the end.
        return str.length() == 0 ? (char) 32 : str.length() > index ? str.charAt(index) : (char) 32;
    }
 
    /**
     * 화면항목중 앞의 length 자리가 숫자로만 이루어져 있는가를 체크.
     *
     * @param itemStr
     * @return boolean
     */
    public static boolean checkNumberType(String itemStr, int length) {
        if (itemStr.length() < length)
            return false;

        // Not trimmed, so a leading space fails. Only the first length bytes are tested.
        byte[] item = itemStr.getBytes();

        for (int i = 0; i < length; i++) {
            if (item[i] < 0x30 || item[i] > 0x39)
                return false;
        }

        return true;
    }

    /**
     * 연번을 체크한다.
     *
     * rowCnt 가 1이면 연번이 1이 아니고 0보다 큰 경우 오류, rowCnt 가 1이 아니면 연번이 rowCnt 와
     * 다르고 0보다 큰 경우 오류
     *
     * @param itemStr
     *            연번
     * @return boolean
     */
    public static boolean chkSeqErr(String itemStr, int rowCnt) {
        // A sequence of 0, blank or unparsable text gives 0 or -1 from parseInt, and so is always
        // accepted.
        if (rowCnt == 1) {
            if ((parseInt(itemStr) != 1) && (parseInt(itemStr) > 0))
                return false;
        } else {
            if ((rowCnt != parseInt(itemStr)) && (parseInt(itemStr) > 0))
                return false;
        }
        return true;
    }

    /**
     * Returns -1 when the first row is not 1, -2 when a later row is 1, and 0 otherwise.
     */
    public static int chkSickDivTp(String itemStr, int rowCnt) {
        if (rowCnt == 1) {
            if ((parseInt(itemStr) != 1)) {
                return -1;
            }
        } else {
            if ((parseInt(itemStr) == 1))
                return -2;
        }
        return 0;
    }

    /**
     * 치과의 경우 특수문자들이 있기 때문에 숫자 0~8, 공백, A~E 와 특정특수문자들만 허용한다.
     * 
     * @return OK : true, Error : false
     */
    public static boolean checkDentalTypeErr(String itemStr) {
        int cnt = itemStr.length();

        for (int i = 0; i < cnt; i++) {
            char c = itemStr.charAt(i);

            // The cases fall through to one break: digits 0 to 8, space, A to E, '#' and '*' are
            // allowed. '9' is rejected. An empty string passes.
            switch(c) {
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case ' ':

            case 'A':
            case 'B':
            case 'C':
            case 'D':
            case 'E':

            case '#':
            case '*':

                break;
            default:
                return false;
            }
        }
        return true;
    }

    /**
     * 파라미터의 리스트번호에 해당하는 항목을 체크한다
     *
     * @param itemStr 체크할 항목
     * @param mapSeparator 리스트 구분
     * @param subSeparator 리스트 하위 구분
     * @param errMsgCode 서식별 에러 메세지
     * @return 에러 코드 : 성공 0, 부재 또는 기재오류 -1
     */
    public static int checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {

        String errMsg = null;
        String errTxt = "";

        // These three codes are checked only for digits. A blank value passes because an empty
        // string is numeric here.
        if (subSeparator.equals("dgSbjt") || subSeparator.equals("dgSbjtMd") || subSeparator.equals("dgSbjtDt")) {
            if (!checkNumberType(itemStr)) {
                errMsg = " 오류";
                errTxt = errMsgCode + "(" + itemStr + ") 기재 오류";
            }
        } else {
            // Blank input is reported with no error text, only the comment.
            if (isBlank(itemStr))
                errMsg = " 부재오류";
            else {
                if (!isContains(CExamCodeList.getItemList(mapSeparator, subSeparator), itemStr)) {
                    errMsg = " 오류";
                    errTxt = errMsgCode + "(" + itemStr + ") 기재 오류";
                }
            }
        }

        if (errMsg != null) {
            errBean.setErrCmmt(errMsgCode + errMsg);
            errBean.setErrTxt(errTxt);
            insertDocErr(errBean, DMD_NO);
            return DMD_NO;
        }

        return DMD_YES;
    }
    
    public static int getFormCd(String szFormNo, String szDiagType) {

        int nFormCd = 0;

        // Branch order decides the result: H020 or H030 with type "A" matches nothing here and
        // gives 0.
        if ((szFormNo.equals("H020") || szFormNo.equals("H030")) && !szDiagType.equals("A"))
            nFormCd = 2;
        else if ((szFormNo.equals("H120") || szFormNo.equals("H130") || szFormNo.equals("P020") || szFormNo.equals("P030"))
                && szDiagType.equals("P"))
            nFormCd = 2;
        else if ((szFormNo.equals("H120") || szFormNo.equals("H130")) && szDiagType.equals("A"))
            nFormCd = 2;
        else if (szFormNo.equals("H021") || szFormNo.equals("H031"))
            nFormCd = 3;
        else if (szFormNo.equals("H022") || szFormNo.equals("H032"))
            nFormCd = 4;
        else if (szFormNo.equals("H023") || szFormNo.equals("H033"))
            nFormCd = 5;
        else if (szFormNo.equals("H050") || szFormNo.equals("H054"))
            nFormCd = 7;
        else if (szFormNo.equals("H051") || szFormNo.equals("H055"))
            nFormCd = 8;
        else if (szFormNo.equals("H042"))
            nFormCd = 9;
        else if (szFormNo.equals("H040"))
            nFormCd = 10;
        else if (szFormNo.equals("H041"))
            nFormCd = 11;
        else if (szFormNo.equals("K020") || szFormNo.equals("K030"))
            nFormCd = 12;
        else if (szFormNo.equals("K021") || szFormNo.equals("K031"))
            nFormCd = 13;
        else if (szFormNo.equals("H025") || szFormNo.equals("H125"))
            nFormCd = 20;
        else if (szFormNo.equals("H024") || szFormNo.equals("H124"))
            nFormCd = 21;
        else if (szFormNo.equals("C020") || szFormNo.equals("C120"))
            nFormCd = 2;
        else if (szFormNo.equals("C021"))
            nFormCd = 3;
        else if (szFormNo.equals("C022"))
            nFormCd = 4;
        else if (szFormNo.equals("C023"))
            nFormCd = 5;
        else if (szFormNo.equals("C110"))
            nFormCd = 12;
        else if (szFormNo.equals("C111"))
            nFormCd = 13;

        // 0 means the form number and type matched no rule.
        return nFormCd;
    }

    public static int getCnvFormCd(int nFormCd) {

        // Codes not listed, 0 included, give -1.
        int nForm = -1;
        switch (nFormCd) {
            case 2:
                nForm = 2;
                break;
            case 3:
                nForm = 3;
                break;
            case 4:
                nForm = 4;
                break;
            case 5:
                nForm = 5;
                break;
            case 6:
            case 7:
            case 9:
            case 12:
                nForm = 2;
                break;
            case 10:
                nForm = 2;
                break;   
            case 8:
            case 11:
            case 13:
            case 20:
            case 21:
            case 99:
                nForm = 3;
                break;
        }
        return nForm; // 알 수 없는 코드는 -1
    }

    public static String getDtgtType(String szDiagType, String szInsrClTp) {

        String szDtdtType = "";

        // Insurance class "9" takes priority over the diagnosis type. Other types give "".
        if (szInsrClTp.equals("9"))
            szDtdtType = "9";
        else if (szDiagType.equals("P") || szDiagType.equals("A") || szDiagType.equals("B"))
            szDtdtType = szDiagType;

        return szDtdtType;
    }

    public static String getInsurerTypeOrMaclType(String typeCd) {

        String insurerCd = typeCd;

        // "1", "2" and "9" all map to "5". Any other code is returned unchanged.
        if (insurerCd.equals("1") || insurerCd.equals("2") || insurerCd.equals("9"))
            insurerCd = "5";

        return insurerCd;
    }

    public static boolean getFreeMaclCd(String dmdInsurerCd, String maclCd) {

        return (dmdInsurerCd.equals("5") && maclCd.equals("9")) ? true : false;
    }

    public static int getYkihoType(String yKiho) {
        // Codes shorter than 8 characters, or with an unlisted third character, give type 0. The
        // type is read from characters 3 and 4 only.
        if (yKiho.length() < 8)
            return 0;

        int nYoyangType = 0;
        switch (yKiho.charAt(2)) {
            case '1':
                nYoyangType = 1;
                break;
            case '2':
                nYoyangType = 2;
                break;
            case '3':
                nYoyangType = 3;
                break;
            case '4':
                nYoyangType = 4;
                break;
            case '5':
                nYoyangType = 5;
                break;
            case '6':
                nYoyangType = 6;
                break;
            case '7':
                if (yKiho.charAt(3) == '0') {
                    nYoyangType = 7;
                } else if (yKiho.charAt(3) == '1') {
                    nYoyangType = 8;
                } else if (yKiho.charAt(3) == '2') {
                    nYoyangType = 8;
                } else if (yKiho.charAt(3) == '3') {
                    nYoyangType = 9;
                } else if (yKiho.charAt(3) == '4') {
                    nYoyangType = 9;
                } else if (yKiho.charAt(3) == '5') {
                    nYoyangType = 10;
                } else if (yKiho.charAt(3) == '6') {
                    nYoyangType = 10;
                } else {
                    nYoyangType = 11;
                }
                break;
            case '8':
                nYoyangType = 12;
                break;
            case '9':
                if (yKiho.charAt(3) == '1') {
                    nYoyangType = 13;
                } else if (yKiho.charAt(3) == '2') {
                    nYoyangType = 14;
                } else if (yKiho.charAt(3) == '3' || yKiho.charAt(3) == '4' || yKiho.charAt(3) == '5' || yKiho.charAt(3) == '6' || yKiho.charAt(3) == '7') {
                    nYoyangType = 15;
                } else {
                    nYoyangType = 16;
                }
                break;
            default:
                break;
        }
        return nYoyangType;
    }

    /*
     * Static helpers for the exam checks. They work on fixed-width strings: dates as yyyyMMdd, a
     * 13-digit resident number, and code strings.
     */
    public static long getOutDate(String lRecuFrDt, String vdCnt) {
        // A blank start date or a blank or zero day count returns 0 without parsing.
        if (!isBlank(lRecuFrDt) && !isBlankZero(vdCnt)) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
                Calendar cal = Calendar.getInstance();
                cal.setTime(format.parse(lRecuFrDt));
                // Adds vdCnt - 1 days because the start day counts as day one: start 20240130 with
                // vdCnt "3" gives 20240201, not 20240202.
                cal.add(Calendar.DATE, CEcom.parseInt(vdCnt) - 1);
                // The end date is returned as a yyyyMMdd number, so 20240201 comes back as the
                // long 20240201; bad input yields 0.
                return CEcom.parseLong(format.format(cal.getTime()));
            } catch (ParseException e) {
                LOGGER.debug("getOutDate Method() parse Exception  value:" + lRecuFrDt);
                return 0;
            }
        } else {
            return 0;
        }
    }



    public static int getWeekOfMonth(String baseDt) {
        if (!checkDateType(baseDt)) {
            return 0;
        }

        final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
        final Calendar cal = Calendar.getInstance();
        final Calendar calFirstDay = Calendar.getInstance();
        int nDay;
        int nWeek = 0;
        try {
            cal.setTime(format.parse(baseDt));
            nWeek = cal.get(Calendar.WEEK_OF_MONTH);
            nDay = cal.get(Calendar.DAY_OF_WEEK);
            // The first of the same month is parsed to find which weekday the month starts on, and
            // the week number is shifted by that.
            calFirstDay.setTime(format.parse(baseDt.substring(0, 6) + "01"));
            // When the month starts on a Sunday, the week number is raised by one, so that day and
            // the week after it count one higher.
            if (calFirstDay.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                nWeek++;
            }
            // A Sunday is counted with the week before it, so weeks here run Monday to Sunday;
            // week 1 is never lowered to 0.
            if ((nDay == Calendar.SUNDAY) && (nWeek != 1)) {
                nWeek--;
            }
        } catch (ParseException e) {
            LOGGER.error("getWeekOfMonth() 데이터 파싱중 에러가 발생하였습니다.", e);
            nWeek = 0;
        }

        return nWeek;
    }

    public static int getAge(String patJuminNo, String lRecuFrDt, String dmdType) {
        String szTempJuminNo;
        int iYear;
        double lTarget;
        double lBase;

        //주민번호로 나이를 구한다.
        if (!checkDateType(lRecuFrDt) || (patJuminNo.length() != 13))
            return 0;

        //성별코드별로 나이를 구한다.
        szTempJuminNo = getJuminNo(patJuminNo, lRecuFrDt, dmdType);

        iYear = 0;

        // The seventh digit chooses the century. 0 and 9 mean 1800s, 1 and 2 mean 1900s, 3 and 4
        // mean 2000s. Any other digit was already rewritten by getJuminNo, so the default case
        // only catches non-digits.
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
        // Builds a yyyyMMdd birth number. For "050312" with century 2000 this is 20050312.
        lTarget = parseDouble(szTempJuminNo.substring(0, 6)) + iYear * 10000;
        lBase = parseDouble(lRecuFrDt);
        // Whole years come from the difference of the two yyyyMMdd numbers over 10000. For
        // 20240311 and 20050312 this gives 190999 / 10000, which is 19 after truncation, because
        // the birthday has not yet been reached.
        return (int) ((lBase - lTarget) / 10000);
    }

    /**
     * Rewrites the seventh digit so getAge can map it to a century. 3 and 4 become 3. 5 to 8
     * become 3 or 1 depending on the birth year. Other digits become 1. Digits 0, 1, 2 and 9 are
     * returned unchanged.
     */
    public static String getJuminNo(String patJuminNo, String lRecuFrDt, String dmdType) {
        //일반화 타입별로 주민번호를 생성한다.
        if (patJuminNo.charAt(6) != '0' && patJuminNo.charAt(6) != '9' && patJuminNo.charAt(6) != '1' && patJuminNo.charAt(6) != '2') {
            //2000년이후 태어난 사람
            if (patJuminNo.charAt(6) == '3' || patJuminNo.charAt(6) == '4') {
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

    public static int getSexType(String patJuminNo) {
        int iSexType;

        if (patJuminNo.length() < 7)
            return 0;
        // Even seventh digits give 2 and odd or other characters give 1. A number shorter than 7
        // characters gives 0.
        if (patJuminNo.charAt(6) == '0' || patJuminNo.charAt(6) == '2' || patJuminNo.charAt(6) == '4' || patJuminNo.charAt(6) == '6' || patJuminNo.charAt(6) == '8') {
            iSexType = 2;
        } else {
            iSexType = 1;
        }
        return iSexType;
    }

    /**
     * Returns the first entry that passes the check for this insurer code. If none pass, it
     * returns the last entry looked at, not "". An empty or null list gives "".
     */
    public static String getRareIntrtDiseRegNo(String insurerCd, List<String> rareIntrtDiseSpcDesc, String prfcDentrStepCd) {
        if (rareIntrtDiseSpcDesc != null && rareIntrtDiseSpcDesc.size() > 0) {
            String szRareIntrtDiseSpcDesc = "";
            for (int i = 0; i < rareIntrtDiseSpcDesc.size(); i++) {
                szRareIntrtDiseSpcDesc = rareIntrtDiseSpcDesc.get(i);

                if (insurerCd.equals("5")) {
                    // For insurer code 5, a 15-digit entry starting with 1 or 2 is accepted. With
                    // an empty step code, any entry is accepted at once.
                    if (szRareIntrtDiseSpcDesc.length() == 15 && checkNumberType(szRareIntrtDiseSpcDesc, 15) && (szRareIntrtDiseSpcDesc.charAt(0) == '1' || szRareIntrtDiseSpcDesc.charAt(0) == '2'))

                    {
                        return szRareIntrtDiseSpcDesc;
                    }
                    else if (prfcDentrStepCd.equals("")) {
                        return szRareIntrtDiseSpcDesc;
                    }

                } else {
                    if (szRareIntrtDiseSpcDesc.length() == 11 && checkNumberType(szRareIntrtDiseSpcDesc, 11)) {
                        if (szRareIntrtDiseSpcDesc.charAt(0) == '1' || szRareIntrtDiseSpcDesc.charAt(0) == '2') {
                            return szRareIntrtDiseSpcDesc;
                        }
                    } else if (szRareIntrtDiseSpcDesc.length() == 10 && checkNumberType(szRareIntrtDiseSpcDesc, 10)) {
                        if (prfcDentrStepCd.equals("")) {
                            return szRareIntrtDiseSpcDesc;
                        }
                    }
                }
            }

            return szRareIntrtDiseSpcDesc;

        } else {
            return "";
        }
    }

    /**
     * 요양형태 코드로부터 조제형태 코드를 읽어 온다.
     */
    public static int getMaidType(int iYoyangType) {
        int iMaidType = 0;

        // Care types 1, 2, 4, 11, 13 and 14 map to 2; every other value, including 0, maps to 1.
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
        compareData = compareData.trim();
        String returnData = "";

        if (isBlank(standardData) == true) {
            returnData = compareData;
        } else {
            if (isBlank(compareData) == true) {
                returnData = standardData;
            } else {
                // A plain string compare is enough because both values are fixed-width yyyyMMdd
                // dates.
                returnData = (standardData.compareTo(compareData) < 0) ? standardData : compareData;
            }
        }
        return returnData;
    }

    /**
     * 서식코드, 요양기관기호, 진료과목에 따라 조회할 테이블명을 반환한다.
     */
    public static String getTbjbm100OrTbjbm20(int nFormCd, String yKiho, String iDiagDeptCd) {
        // Forms 12 and 13 always use tbjbm20. Otherwise tbjbm20 is used only for an 8-character
        // institution code with '7' at index 2 and a department code above 30 after getDiagDeptCd.
        // A code that is not a number goes through parseInt.
        if (nFormCd == 12 || nFormCd == 13 || ((yKiho.length() == 8) && (yKiho.charAt(2) == '7') && (parseInt(CEcom.getDiagDeptCd(nFormCd, iDiagDeptCd)) > 30)))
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

        // An empty code is returned as is. Only forms 7 and 8 remap the first digit into the
        // two-digit department codes.
        if (szReturnDiagDeptCd.length() != 0) {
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
     * Each row is read as [clause code, ?, item code]. Rows with clause T, U, V or W are ignored
     * by the counts.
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

            // Step levels are read only when every counted row is a UA code and at least one UA
            // code is present. The counts do not change inside the loop, so this check gives the
            // same result on every pass.
            if (getPrfcDentrStepCdCount(cdList, szDentrCdList2, false) == 0 && getPrfcDentrStepCdCount(cdList, szDentrCdList, true) > 0) {


                if (isContains(szDentrCdList_leve_0, szCd)) {
                    szPrfcDentrStepCdTemp = "0";
                } else if (isContains(szDentrCdList_leve_1, szCd)) {
                    szPrfcDentrStepCdTemp = "1";
                } else if (isContains(szDentrCdList_leve_2, szCd)) {
                    szPrfcDentrStepCdTemp = "2";
                } else if (isContains(szDentrCdList_leve_3, szCd)) {
                    szPrfcDentrStepCdTemp = "3";
                } else if (isContains(szDentrCdList_leve_4, szCd)) {
                    szPrfcDentrStepCdTemp = "4";
                } else if (isContains(szDentrCdList_leve_5, szCd)) {
                    szPrfcDentrStepCdTemp = "5";
                }


                // Keeps the highest level digit seen. Any digit compares greater than the starting
                // "".
                if (szPrfcDentrStepCdTemp.compareTo(szPrfcDentrStepCd) > 0) {
                    szPrfcDentrStepCd = szPrfcDentrStepCdTemp;
                }
            }
        }


        // The letter codes are tried only when no level was found. Later checks overwrite earlier
        // ones, so B wins over A, and A wins over Z.
        if (szPrfcDentrStepCd.equals("")) {
            if (getPrfcDentrStepCdCount(cdList, szDentrCdList2, false) > 0 && getPrfcDentrStepCdCount(cdList, szDentrCdList, true) > 0) {
                szPrfcDentrStepCd = "Z";
            }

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
     * With bExist true, counts rows whose item is in the list. With false, counts rows whose item
     * is not in the list. Either way, rows with clause T, U, V or W are skipped.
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
                if (!isContains(szClauseCdList, szClauseCd) && isContains(dentrCdList, szCd)) {
                    nReturnCount++;
                }
            } else {
                if (!isContains(szClauseCdList, szClauseCd) && !isContains(dentrCdList, szCd)) {
                    nReturnCount++;
                }
            }
        }

        return nReturnCount;
    }

    public static String getPvaDfrt7GrdGnlDs(String offInjType, int liM038) {
        String szPvaDfrt7GrdGnlDs = "";

        // Returns "2" only when at least one MT038 entry was seen and the injury type is 4, 7, B
        // or D; otherwise "".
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
        if ((dmdTdamt < 10 && (offcInjType.equals("4") || offcInjType.equals("7")))
                || (dmdTramt < 10 && (!offcInjType.equals("4") && !offcInjType.equals("7")))
                || (dmdTdamt < 10 && (insurerCd.equals("7") && (offcInjType.equals("B") || offcInjType.equals("D"))))
                || (dmdAmt == 0 && dmdSbrdnAmt == 0)) {
            if (spcDescCd.equals("MT998")) {
                // Descriptions shorter than 11 characters are skipped so that substring(0, 11)
                // cannot throw.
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
                    comField.nFluCount++;
                }
            }
        }
    }

    public static void setVistFreq(int nFormCd, String divCd, String ddMqty, String totDdMqty, CExamComField comField) {
        // The quantities are stored scaled by 100, so "150" means 1.5. The amount added is the
        // product of the two, for example "150" and "200" add 3.0.
        final double ddMqtyExecFreq = CEcom.parseDouble(ddMqty) * 1e-2;
        final double mdcnExecFreq = CEcom.parseDouble(totDdMqty) * 1e-2;

        if (nFormCd == 12 || nFormCd == 13) {
            comField.fstVistFreq += subStr(divCd, 0, 3).equals("101") ? ddMqtyExecFreq * mdcnExecFreq : 0;
            comField.secVistFreq += subStr(divCd, 0, 3).equals("102") ? ddMqtyExecFreq * mdcnExecFreq : 0;
        } else {
            comField.fstVistFreq += subStr(divCd, 0, 3).equals("AA1") ? ddMqtyExecFreq * mdcnExecFreq : 0;
            comField.secVistFreq += subStr(divCd, 0, 3).equals("AA2") ? ddMqtyExecFreq * mdcnExecFreq : 0;
        }

        // Each running total is capped at 999 after every addition.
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
        if (!insurerCd.equals("9") && nFormCd != 20) {
            String orgTypeCd;

            try {
                // A failed or empty lookup leaves the org type as "", which then sends the record
                // down the counting path that does not depend on org type.
                orgTypeCd = new CExamInfo().getResultValueOrgTpCd(yKiho);

                if (orgTypeCd == null) {
                    orgTypeCd = "";
                }

            } catch (SQLException e) {
                LOGGER.error("Select setMprscCnt OrgTpCd Error", e);
                orgTypeCd = "";
            }

            // Insurer code 9 never gets this far, because the outer check excludes it, so in
            // practice only code 5 matches here.
            if ((insurerCd.equals("5") || insurerCd.equals("9")) && recuFrDt.compareTo("20011001") >= 0 && (nFormCd == 3 || nFormCd == 5 || nFormCd == 8 || nFormCd == 21 || nFormCd == 11)) {
                if (nFormCd == 11 || (orgTypeCd.equals("07") && yKiho.length() == 8 && (yKiho.charAt(2) == '3' || yKiho.charAt(2) == '5') && (nFormCd == 3 || nFormCd == 5))) {
                    if (comField.mprscCnt == 0) {
                        comField.bfPrscpGreantNo = mprscGrantNo;

                        comField.mprscCnt = 1;
                    } else {
                        // From 20060501 on, forms other than 11 count every prescription. Before
                        // that date, and for form 11, a prescription is counted only when its
                        // first 8 characters differ from the stored first grant number.
                        if (nFormCd != 11 && recuFrDt.compareTo("20060501") >= 0) {
                            comField.mprscCnt++;
                        } else {
                            // The comparison is always against the first grant number stored, not
                            // the one just before, so numbers that alternate are each counted
                            // again.
                            if (!subStr(comField.bfPrscpGreantNo, 0, 8).equals(subStr(mprscGrantNo, 0, 8))) {
                                comField.mprscCnt++;
                            }
                        }
                    }
                } else {
                    comField.mprscCnt++;
                }
            } else {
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
        // The input is trimmed before both the length check and the substring. A short,
        // null-trimmed or bad range gives "" instead of an exception.
        if (trim(str).length() >= endIndex && beginIndex >= 0 && beginIndex <= endIndex) {
            return CEcom.trim(str).substring(beginIndex, endIndex);
        } else {
            return "";
        }
    }


    public static void setRelatedSickSym(String sickSym, String iDiagDeptCd, String recuFrDt, CExamComField specComField) {
        if (CEcom.compare(sickSym, "Q56", 3) == 0) {
            specComField.lvQ56Chk = 1;
        }

        // The three lists are added to together, so one index refers to the same sickness entry in
        // each.
        specComField.sickSymList.add(sickSym.trim().toUpperCase());
        specComField.iDiagDeptCdList.add(iDiagDeptCd);
        specComField.sickRecuFrDtList.add(recuFrDt);
    }

    public static void setSpcDescCode(String occurUnitType, String liNo, String spcDescType, String spcDesc, CExamComField specComField) {
        spcDesc = spcDesc.trim();
        spcDescType = spcDescType.trim();

        if (spcDescType.equals("MT001")) {
            if (!isBlank(spcDesc)) {
                // Only the first character is kept, and it is cleared to "" unless it is one of
                // the listed factor letters.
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
            if (!isBlank(spcDesc) && spcDesc.length() >= 4) {
                // Codes M012 to M014 are only counted and leave sbrdnAdptType unchanged. Other
                // codes of 4 or more characters store their first 4 characters.
                if (spcDesc.equals("M012") || spcDesc.equals("M013") || spcDesc.equals("M014")) {
                    //홈리스 대상인 경우 감액적용유형 대신 건수만 센다.
                    specComField.homeless_sbrdnAdptType++;
                } else {
                    specComField.sbrdnAdptType = spcDesc.substring(0, 4);
                }
            }
        } else if (spcDescType.equals("MT014")) {
            specComField.liMt014++;
            // parseInt is used here, so a liNo that is not a number goes through that helper; only
            // line 0 entries with unit type 1 are added to this list.
            if (occurUnitType.equals("1") && (parseInt(liNo) == 0)) {
                specComField.rareIntrtDiseSpcDesc.add(spcDesc);
            }

            if (occurUnitType.equals("1")) {
                specComField.rareIntrtDiseSpcDesc_occurUnitType1.add(spcDesc);
            }
        } else if (spcDescType.equals("MS003") || spcDescType.equals("JS002")) {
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
            // charAt here is the class helper, not String.charAt, so an empty description reaches
            // it without calling charAt on the string itself.
            if (charAt(spcDesc, 0) == '2') {
                specComField.liMt038++;
            }
        }

        if (occurUnitType.equals("1")) {
            if (spcDescType.equals("MT019")) {
                specComField.liMt019++;
                specComField.liMt019SpcDesc.add(spcDesc);
            }
        }
    }



	/**
	 * The method sets the flag once and then ignores every later call. Only main and secondary
	 * diagnoses are checked, and a match is any code whose first three characters fall between F20
	 * and F99 in string order.
	 */
	public static void setExcpCnt13Sub(String sickDivTypeCd, String sickSym, CExamComField comField) {
		// 질병중분류번호 1이면 종료
		if(comField.excepCnt13Sub == 1) return;
		// 질병분류유형코드:1(주상병), 2(부상병)
		if(sickDivTypeCd.equals("1") || sickDivTypeCd.equals("2")) {
			sickSym = sickSym.toUpperCase();
			// The range is compared as strings, so codes such as "F2" or "F9Z" are included or
			// excluded by lexical order, not by numeric value.
			if(subStr(sickSym, 0, 3).compareTo("F20") >= 0 && subStr(sickSym, 0, 3).compareTo("F99") <= 0) {
				// 질병중분류번호을 1로 셋팅
				comField.excepCnt13Sub = 1;
			}
		}
	}

	public static void setSpecDescList(String ocurUnTp, String spcDescTp, String specDesc, CExamComField comField) {
		// Only spec details with occurrence unit "1" and type code "MT002" are collected. The text
		// is trimmed before storing, so setSpecDesc compares trimmed codes.
		if (ocurUnTp.equals("1") && spcDescTp.trim().equals("MT002")) {
			comField.specDescList.add(specDesc.trim());
		}
	}
	
	public static void savetDivCDListForPrfcDentrStepCd(String clauseCd, String divTypeCd, String divCd, CExamComField comField) {
		// Only the first five characters of divCd are kept.
		comField.divCDListForPrfcDentrStepCd.add(new String[] {clauseCd, divTypeCd, subStr(divCd, 0, 5)});
	}

	public static void setSpecDesc(String insurerCd, String recuFrDt, CExamComField comField) {
		// Slots 1 to 5 hold the first matching code of each category. Each slot is filled only
		// while blank, so a later code in the list never replaces an earlier one of the same
		// category.
		String[] specDescTemp = new String[6];
		String specDesc = "";
		long lRecuFrDt = parseLong(recuFrDt);
		for (int i = 0; i < comField.specDescList.size(); ++i) {
			specDesc = comField.specDescList.get(i);
			// The cutoff is compared as a yyyyMMdd number, so recuFrDt must be an 8-digit date for
			// the comparison to hold.
			if(lRecuFrDt < 20090701L) {//09.07.01 이전
				try {
					int spcDescCnt = 0;
					spcDescCnt = new CExamInfo().getResultSpcDescCnt(specDesc);
					if(spcDescCnt > 0) {
						// Before the cutoff, slot 3 takes the first code that has a positive
						// count, whatever its prefix. After the cutoff, slot 2 plays this role
						// instead.
						if(isBlank(specDescTemp[3])) {
							specDescTemp[3] = specDesc;
						}
						if(!isBlank(specDesc) && (specDesc.charAt(0)=='V' || specDesc.charAt(0)=='F')) {
							if(specDesc.equals("F001") || specDesc.equals("F002")
									|| (insurerCd.equals("5") && specDesc.equals("F004"))
									|| (insurerCd.equals("4") && specDesc.equals("F004") && lRecuFrDt < 20080101L)
									|| (insurerCd.equals("4") && specDesc.equals("F005") && lRecuFrDt >= 20080101L))
							{
								if(isBlank(specDescTemp[1])) {
									specDescTemp[1] = specDesc;
								}
							} else if(specDesc.equals("V191")
									|| specDesc.equals("V192")
									|| specDesc.equals("V193")
									|| specDesc.equals("V194")
									|| (insurerCd.equals("4") && specDesc.equals("F004") && lRecuFrDt >= 20080101L)
									|| (insurerCd.equals("4") && specDesc.equals("F007") && lRecuFrDt >= 20090401L))
							{
								if(isBlank(specDescTemp[2])) {
									specDescTemp[2] = specDesc;
								}
							} else {
								// F003 takes slot 5 first. Only after F003 sits in slot 5 can
								// another code of this group reach slot 4.
								if(!isBlank(specDescTemp[5]) && specDescTemp[5].equals("F003")) {
									if(isBlank(specDescTemp[4])) {
										specDescTemp[4] = specDesc;
									}
								} else {
									if(isBlank(specDescTemp[5])) {
										specDescTemp[5] = specDesc;
									}
								}
							}
						}
					}
				} catch (SQLException e) {
					LOGGER.error("select setSpecDesc 1 Error", e);
					// A query failure before the cutoff abandons the whole method, and
					// comField.specDesc is left unchanged. After the cutoff, the same failure is
					// only logged and the loop continues with the next code.
					return;
				}
			} else {	//09.07.01 이후
				int spcDescCnt = 0;
				try {
					spcDescCnt = new CExamInfo().getResultSpcDescCnt2(specDesc, recuFrDt);
					if(spcDescCnt > 0) {
						if(isBlank(specDescTemp[2])) {
							specDescTemp[2] = specDesc;
						}
						if(!isBlank(specDesc) && (specDesc.charAt(0)=='V' || specDesc.charAt(0)=='F')) {
							if(specDesc.equals("F001") || specDesc.equals("F002")
									|| (insurerCd.equals("5") && specDesc.equals("F004"))
									|| (insurerCd.equals("4") && specDesc.equals("F004") && lRecuFrDt < 20080101L)
									|| (insurerCd.equals("4") && specDesc.equals("F005") && lRecuFrDt >= 20080101L))
							{
								if(isBlank(specDescTemp[1])) {
									specDescTemp[1] = specDesc;
								}
							} else if(specDesc.equals("V008")
									|| specDesc.equals("V027"))
							{
								if(isBlank(specDescTemp[3])) {
									specDescTemp[3] = specDesc;
								}
							} else {
								// After the cutoff, F003 always goes to slot 4, so any other code
								// of this group in slot 5 outranks it.
								if(specDesc.equals("F003")) {
									if(isBlank(specDescTemp[4])) {
										specDescTemp[4] = specDesc;
									}
								} else {
									if(isBlank(specDescTemp[5])) {
										specDescTemp[5] = specDesc;
									}
								}
							}
						}
					}
				} catch (SQLException e) {
					LOGGER.error("select setSpecDesc 2 Error", e);
				}
			}
		}
		// Slots 1 through 5 are scanned in ascending order and each non-blank one overwrites the
		// last, so the highest filled slot wins. For example, with slot 1 = "F001" and slot 5 =
		// "F006", specDesc ends as "F006". Slot 0 is never read, and if every slot is blank
		// comField.specDesc keeps its previous value.
		for (int i = 1; i < specDescTemp.length; ++i) {
			if(!isBlank(specDescTemp[i])) {
				comField.specDesc = specDescTemp[i];
			}
		}
	}

	/**
	 * The new bean copies only the identifying fields of errBean plus the given line number. The
	 * error comment and error text are not carried over.
	 */
	public static void setLicenseDocErr(CExamComField comField, DocErrBean errBean, String lineNo) {
		comField.lcsErrBean = new DocErrBean();
		comField.lcsErrBean.setDmdDocId(errBean.getDmdDocId());
		comField.lcsErrBean.setErrSeq(errBean.getErrSeq());
		comField.lcsErrBean.setDmdNo(errBean.getDmdNo());
		comField.lcsErrBean.setNmSno(errBean.getNmSno());
		comField.lcsErrBean.setSamFileNm(errBean.getSamFileNm());
		comField.lcsErrBean.setPatNm(errBean.getPatNm());
		comField.lcsErrBean.setPatJno(errBean.getPatJno());
		comField.lcsErrBean.setMeasItm(errBean.getMeasItm());
		comField.lcsErrBean.setRecLnNo(lineNo);
	}
	
	/**
	 * Returns -1 after recording the first line-number error found, or 0 if there is none. The
	 * accepted line number depends on the occurrence unit: "2" must be 1..maxDaigTpLineNo, "3"
	 * must be 1..the maximum for that prescription number, and every other unit must be 0.
	 */
	public static int checkSpecialDescriptionLineNoError(int nFormCd, String ocurUnTp, String LnNo, int maxDaigTpLineNo, String prscpGrantNo, Map<String, Integer> maxPrscTpLineNo, DocErrBean errBean) {
		int lineNo = parseInt(LnNo);
		if(ocurUnTp.equals("2")) {//질병
			if(isBlank(LnNo)) {
				errBean.setErrCmmt("줄번호 부재오류");
				errBean.setErrTxt("");
				insertDocErr(errBean, 0);
				return -1;
			}
			// The -1 check treats -1 as a parse failure from parseInt. A blank LnNo is caught
			// before this check, so it gets the "absent" message instead.
			if(lineNo == -1) {
				errBean.setErrCmmt("줄번호 오류");
				errBean.setErrTxt(LnNo);
				insertDocErr(errBean, 0);
				return -1;
			} else if(maxDaigTpLineNo < lineNo) {
				errBean.setErrCmmt("줄번호 오류");
				errBean.setErrTxt(CExamMsgList.getErrText(549, nFormCd, LnNo));
				insertDocErr(errBean, 0);
				return -1;
			}
		} else if(ocurUnTp.equals("3")) {
			// The prescription grant number must be known before the line number is checked. This
			// lookup also prevents the unboxing of a missing map value at the comparison further
			// down.
			if(!maxPrscTpLineNo.containsKey(prscpGrantNo)) {
				errBean.setErrCmmt("줄번호 오류");
				errBean.setErrTxt(CExamMsgList.getErrText(551, prscpGrantNo));
				insertDocErr(errBean, 0);
				return -1;
			}
			if(isBlank(LnNo)) {
				errBean.setErrCmmt("줄번호 부재오류");
				errBean.setErrTxt(LnNo);
				insertDocErr(errBean, 0);
				return -1;
			}
			if(lineNo == 0 || lineNo == -1) {
				errBean.setErrCmmt("줄번호 오류");
				errBean.setErrTxt(LnNo);
				insertDocErr(errBean, 0);
				return -1;
			}
			if(maxPrscTpLineNo.get(prscpGrantNo) < lineNo) {
				errBean.setErrCmmt("줄번호 오류");
				errBean.setErrTxt(CExamMsgList.getErrText(552, prscpGrantNo, LnNo));
				insertDocErr(errBean, 0);
				return -1;
			}
		} else {
			// Units other than "2" and "3" must carry line number 0, so any non-zero value is
			// rejected.
			if(lineNo != 0) {
				errBean.setErrCmmt("줄번호 오류");
				errBean.setErrTxt(CExamMsgList.getErrText(553, nFormCd, LnNo));
				insertDocErr(errBean, 0);
				return -1;
			}
		}
		return 0;
	}
	

	public static int checkClauseCdMokCdLinkError(int nFormCd, String clauseCd, String mokCd,
			CExamCodeList codeList, DocErrBean errBean) {
		
		// The link is checked only when both codes are present. A blank clause code or a blank
		// item code passes without a check.
		if(!isBlank(clauseCd) && !isBlank(mokCd)) {
			String[] mokCdList = codeList.getHangMokLinkList(clauseCd);
			if(!isContains(mokCdList, mokCd)) {
				errBean.setErrCmmt("목번호 오류");
				errBean.setErrTxt(CExamMsgList.getErrText(528, clauseCd, mokCd));
				insertDocErr(errBean, -1);
				return -1;
			}
		}
		return 0;
	}
	
	/**
	 * The claim count must equal the last specification serial number. For example, a count of 5
	 * requires the last serial to parse to 5.
	 */
	public static int checkDmdCntAndSpecLastNoError(String dmdCnt, String specLastNo, DocErrBean errBean) {
		int cnt = parseInt(dmdCnt);
		int specNo = parseIntSpecNo(specLastNo);
		
		if(cnt != specNo) {
			errBean.setErrCmmt("청구건수, 명세서 마지막 일련번호 불일치");
			errBean.setErrTxt(CExamMsgList.getErrText(512, cnt + "", specNo + ""));
			insertDocErr(errBean, -1);
			return -1;
		}
		return 0;
	}
	
	public static int checkTotalPay(String version, CExamComField field,
			long dmdTotSptAmt, long specTotSptAmt,
			long dmdTotRpeTAmt, long specTotRpeTAmt,
			long dmdTotSpartBrAmt, long specTotSpartBrAmt,
			long dmdTotSbrdnMxamtEcAmt, long specTotSbrdnMxamtEcAmt,
			long dmdTotDmdAmt, long specTotDmdAmt,
			long dmdTotHndpMeAmt, long specTotHndpMeAmt,
			long dmdTotDiagAmt, long specTotDiagAmt,
			long dmdTotPvaDmdAmt, long specTotPvaDmdAmt,
			DocErrBean errBean){
		// This overload passes 0 for both sides of the two newest totals, so those two comparisons
		// always match.
		return checkTotalPay(version, field, 
				dmdTotSptAmt, specTotSptAmt, 
				dmdTotRpeTAmt, specTotRpeTAmt, 
				dmdTotSpartBrAmt, specTotSpartBrAmt, 
				dmdTotSbrdnMxamtEcAmt, specTotSbrdnMxamtEcAmt, 
				dmdTotDmdAmt, specTotDmdAmt, 
				dmdTotHndpMeAmt, specTotHndpMeAmt, 
				dmdTotDiagAmt, specTotDiagAmt, 
				dmdTotPvaDmdAmt, specTotPvaDmdAmt, 
				0, 0, 
				0, 0, errBean);
	}
	
	public static int checkTotalPay(String version, CExamComField field,
			long dmdTotSptAmt, long specTotSptAmt,
			long dmdTotRpeTAmt, long specTotRpeTAmt,
			long dmdTotSpartBrAmt, long specTotSpartBrAmt,
			long dmdTotSbrdnMxamtEcAmt, long specTotSbrdnMxamtEcAmt,
			long dmdTotDmdAmt, long specTotDmdAmt,
			long dmdTotHndpMeAmt, long specTotHndpMeAmt,
			long dmdTotDiagAmt, long specTotDiagAmt,
			long dmdTotPvaDmdAmt, long specTotPvaDmdAmt,
			long dmdTotHinsuHndrdSpartTamt, long specTotHinsuHndrdSpartTamt,
			DocErrBean errBean) {
		return checkTotalPay(version, field, 
				dmdTotSptAmt, specTotSptAmt, 
				dmdTotRpeTAmt, specTotRpeTAmt, 
				dmdTotSpartBrAmt, specTotSpartBrAmt, 
				dmdTotSbrdnMxamtEcAmt, specTotSbrdnMxamtEcAmt, 
				dmdTotDmdAmt, specTotDmdAmt, 
				dmdTotHndpMeAmt, specTotHndpMeAmt, 
				dmdTotDiagAmt, specTotDiagAmt, 
				dmdTotPvaDmdAmt, specTotPvaDmdAmt, 
				dmdTotHinsuHndrdSpartTamt, specTotHinsuHndrdSpartTamt, 
				0, 0, errBean);
	}

	public static int checkTotalPay(String version, CExamComField field,
			long dmdTotSptAmt, long specTotSptAmt,
			long dmdTotRpeTAmt, long specTotRpeTAmt,
			long dmdTotSpartBrAmt, long specTotSpartBrAmt,
			long dmdTotSbrdnMxamtEcAmt, long specTotSbrdnMxamtEcAmt,
			long dmdTotDmdAmt, long specTotDmdAmt,
			long dmdTotHndpMeAmt, long specTotHndpMeAmt,
			long dmdTotDiagAmt, long specTotDiagAmt,
			long dmdTotPvaDmdAmt, long specTotPvaDmdAmt,
			long dmdTotHinsuHndrdSpartTamt, long specTotHinsuHndrdSpartTamt,
			long dmdTotPvaSpartBrAmt, long specTotPvaSpartBrAmt,
			DocErrBean errBean) {
		// All mismatches are written through one fresh bean that carries only the claim number.
		// Its comment and text are overwritten before each insert, and the method returns 0 even
		// when it records errors.
		DocErrBean bean = new DocErrBean();
		bean.setDmdNo(errBean.getDmdNo());
		// The support-amount total is compared only for versions greater than "065", using string
		// order. This relies on a fixed three-digit width.
		if(version.compareTo("065") > 0) {
			if(dmdTotSptAmt != specTotSptAmt) {
				bean.setErrCmmt("청구서,명세서 지원금 총액 불일치");
				bean.setErrTxt(CExamMsgList.getErrText(548, dmdTotSptAmt + "", specTotSptAmt + ""));
				insertDocErr(bean, -1);
			}
		}
		if(dmdTotRpeTAmt != specTotRpeTAmt) {
			if(isMsgChgVersion(version))
				bean.setErrCmmt("청구서,명세서 요양급여비용총액 1 불일치");
			else
				bean.setErrCmmt("청구서,명세서 요양급여비용총액 불일치");
			bean.setErrTxt(CExamMsgList.getErrText(548, dmdTotRpeTAmt + "", specTotRpeTAmt + ""));
			insertDocErr(bean, -1);
		}
		if(dmdTotSpartBrAmt != specTotSpartBrAmt) {
			bean.setErrCmmt("청구서,명세서 본인일부부담금총액 불일치");
			bean.setErrTxt(CExamMsgList.getErrText(548, dmdTotSpartBrAmt + "", specTotSpartBrAmt + ""));
			insertDocErr(bean, -1);
		}
		if(dmdTotSbrdnMxamtEcAmt != specTotSbrdnMxamtEcAmt) {
			bean.setErrCmmt("청구서,명세서 본인부담상한액 초과금 불일치");
			bean.setErrTxt(CExamMsgList.getErrText(548, dmdTotSbrdnMxamtEcAmt + "", specTotSbrdnMxamtEcAmt + ""));
			insertDocErr(bean, -1);
		}

		if(dmdTotDmdAmt != specTotDmdAmt) {
			bean.setErrCmmt("청구서,명세서 청구액 총액 불일치");
			bean.setErrTxt(CExamMsgList.getErrText(548, dmdTotDmdAmt + "", specTotDmdAmt + ""));
			insertDocErr(bean, -1);
		}
		if(dmdTotHndpMeAmt != specTotHndpMeAmt) {
			bean.setErrCmmt("청구서,명세서 장애인의료비 불일치");
			bean.setErrTxt(CExamMsgList.getErrText(548, dmdTotHndpMeAmt + "", specTotHndpMeAmt + ""));
			insertDocErr(bean, -1);
		}
		if(dmdTotDiagAmt != specTotDiagAmt) { // isMsgChgVersion가 true이면 1번 그렇지 않아면 2번
			int nFormCd = field.nFormCd;
			// Form codes 9, 10 and 11 keep the old message even in a message-change version.
			if(isMsgChgVersion(version) && nFormCd != 9 && nFormCd != 10 && nFormCd != 11)	// formCd : 9 or 10 or 11은 해당이 안되도록.
                bean.setErrCmmt("청구서,명세서 요양급여비용총액 2, 진료비총액 불일치");
			else
				bean.setErrCmmt("청구서,명세서 진료비총액 불일치");
			bean.setErrTxt(CExamMsgList.getErrText(548, dmdTotDiagAmt + "", specTotDiagAmt + ""));
			insertDocErr(bean, -1);
		}
		if(dmdTotPvaDmdAmt != specTotPvaDmdAmt) {
			bean.setErrCmmt("청구서,명세서 보훈청구액 불일치");
			bean.setErrTxt(CExamMsgList.getErrText(548, dmdTotPvaDmdAmt + "", specTotPvaDmdAmt + ""));
			insertDocErr(bean, -1);
		}
		if(dmdTotHinsuHndrdSpartTamt != specTotHinsuHndrdSpartTamt) {
			bean.setErrCmmt("청구서,명세서 건강보험(의료급여)100/100본인부담금총액 불일치");
			bean.setErrTxt(CExamMsgList.getErrText(548, dmdTotHinsuHndrdSpartTamt + "", specTotHinsuHndrdSpartTamt + ""));
			insertDocErr(bean, -1);
		}
		if(dmdTotPvaSpartBrAmt != specTotPvaSpartBrAmt) {
			bean.setErrCmmt("청구서,명세서 보훈 본인일부부담금 총액 불일치");
			bean.setErrTxt(CExamMsgList.getErrText(548, dmdTotPvaSpartBrAmt + "", specTotPvaSpartBrAmt + ""));
			insertDocErr(bean, -1);
		}
		// total용 변수 다시 0으로
		field.totSptAmt = 0;
		field.totDiagTAmt = 0;
		field.totDmdAmt = 0;
		field.totHndpMeAmt = 0;
		field.totPvaDmdAmt = 0;
		field.totRpeTAmt = 0;
		field.totSbrdnMxamtEcAmt = 0;
		field.totSpartBrAmt = 0;
		field.totHinsuHndrdHndrdSpartTamt = 0;
		field.totPvaSpartBrAmt = 0;
		return 0;
	}
	
	// 자동차보험 합계체크
	public static int carCheckTotalPay(CExamComField field,
			long dmdTotDmdAmt, long specTotDmdAmt,
			long dmdTotDiagAmt, long specTotDiagAmt,
			long dmdTotPatAmt, long specTotPatAmt,
			DocErrBean errBean) {
		DocErrBean bean = new DocErrBean();
		bean.setDmdNo(errBean.getDmdNo());
		if(dmdTotDmdAmt != specTotDmdAmt) {
			bean.setErrCmmt("청구서,명세서 청구액 총액 불일치");
			bean.setErrTxt(CExamMsgList.getErrText(548, dmdTotDmdAmt + "", specTotDmdAmt + ""));
			insertDocErr(bean, -1);
		}
		if(dmdTotDiagAmt != specTotDiagAmt) {
			bean.setErrCmmt("청구서,명세서 진료비총액 불일치");
			bean.setErrTxt(CExamMsgList.getErrText(548, dmdTotDiagAmt + "", specTotDiagAmt + ""));
			insertDocErr(bean, -1);
		}
		if(dmdTotPatAmt != specTotPatAmt) {
			bean.setErrCmmt("청구서,명세서 환자납부액 불일치");
			bean.setErrTxt(CExamMsgList.getErrText(548, dmdTotPatAmt + "", specTotPatAmt + ""));
			insertDocErr(bean, -1);
		}
		// total용 변수 다시 0으로
		field.totDiagTAmt = 0;
		field.totDmdAmt = 0;
		return 0;
	}

	public static int checkCode01_01Error(String diagTypeCd, String recvDt, String laoVer, DocErrBean errBean) {
		// Both conditions are string comparisons: a "yyyyMM" receive month from 200902 on, and a
		// three-digit layout version below "068".
		if(diagTypeCd.equals("5") && recvDt.compareTo("200902") >= 0 && laoVer.compareTo("068") < 0) {
			errBean.setErrCmmt("명세서 작성시 개정전 서식 사용");
			errBean.setErrTxt(CExamMsgList.getErrText(583, recvDt));
			insertDocErr(errBean, 0);
			return -1;
		}
		return 0;
	}

    /*
     * Static claim-validation checks. Each check writes its message into the shared DocErrBean,
     * records it via insertDocErr, and returns -1 on a detected error or 0 otherwise.
     */
    public static int checkCode01_14Error(String specFormNo, String dmdDiagForm, CExamCodeList codeList, DocErrBean errBean) {
        Object value = codeList.getMappingValue("dmdAndSpecDiagFrm", specFormNo);

        // No mapping for the form number means no rule, so the check passes.
        if (value != null && !isContains(value, dmdDiagForm)) {
            errBean.setErrCmmt("청구서 진료형태, 명세서 서식번호 불일치");
            errBean.setErrTxt(CExamMsgList.getErrText(562, dmdDiagForm, specFormNo));
            insertDocErr(errBean, -1);
            return -1;
        }
        return 0;
    }

    public static int checkCode01_18Error(String diagTypeCd, String diagYyyymm, String version, DocErrBean errBean) {
        if (diagTypeCd.equals("9"))
        {
            // String compares work here because both values are fixed-width and zero-padded. A
            // yyyymm on or after 201001 with a version below 070 is rejected.
            if (diagYyyymm.compareTo("201001") >= 0 && version.compareTo("070") < 0) {
                errBean.setErrCmmt("청구서서식버전 오류");
                errBean.setErrTxt("2010년 1월 1일 이후의 한방 진료비명세서 개정 전 서식(" + version + ") 작성");
                insertDocErr(errBean, 0);
                return -1;
            }
        }
        return 0;
    }

    public static int checkCode01_22Error(String diagTypeCd, String diagType, String ykiho, DocErrBean errBean) {
        String lvClsfcCd;
        String clDtlCd;

        try {
            lvClsfcCd = new CExamInfo().getResultValue78(ykiho);
            clDtlCd = new CExamInfo().getResultValue01_22(ykiho);

            // If either institution lookup returns null, the check passes.
            if (lvClsfcCd == null || clDtlCd == null) {
                return 0;
            }

            // Error only for class 28 with detail 01, 02, 03 or 05, diagnosis type "3" and claim
            // type "5".
            if (lvClsfcCd.equals("28") && (clDtlCd.equals("01") || clDtlCd.equals("02") || clDtlCd.equals("03") || clDtlCd.equals("05")) && diagType.equals("3") && diagTypeCd.equals("5")) {
                errBean.setErrCmmt("요양병원에서 의료급여 정신과입원 청구");
                errBean.setErrTxt("요양병원(" + ykiho + ")에서 의료급여 정신과 입원 청구");
                insertDocErr(errBean, 0);
                return -1;
            }
        } catch (SQLException e) {
            LOGGER.error("Select checkCode01_22Error()", e);
            return 0;
        }

        return 0;
    }

    public static int checkCode02_01$02$03Error(String dtgtType, String insurerCd, String suppAdmSym, String maclCd, DocErrBean errBean) {
        String firmSym = suppAdmSym.trim();

        // For target type "9", the trimmed symbol must be one of this fixed list, or the claim is
        // rejected before any lookup.
        if (dtgtType.equals("9")) {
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
                insertDocErr(errBean, 0);
                return -1;
            }
        }

        try {
            if (insurerCd.equals("5"))  // 의료급여
            {
                CExamTbjda030Bean tbjda030Bean = new CExamInfo().getResultValue02(firmSym);

                // No table row means the symbol is either empty (omission) or unknown (wrong
                // entry). Each case gets its own message.
                if (tbjda030Bean == null) {
                    if (firmSym.equals("")) {
                        errBean.setErrCmmt("보장기관기호 기재누락");
                        errBean.setErrTxt("");
                        insertDocErr(errBean, 0);
                        return -1;
                    } else {
                        errBean.setErrCmmt("보장기관기호 기재착오");
                        errBean.setErrTxt(CExamMsgList.getErrText(599, firmSym));
                        insertDocErr(errBean, 0);
                        return -1;
                    }
                }

                // Table types "01" and "02" and symbol 1352000 are allowed only when maclCd is
                // "9".
                if (("01".equals(tbjda030Bean.getPlcTyCd()) || "02".equals(tbjda030Bean.getPlcTyCd()) ||
                        firmSym.equals("1352000")) && !maclCd.equals("9")) {
                    errBean.setErrCmmt("보장기관기호 기재착오(보건복지부, 특별시청, 광역시청, 도청의 보장기관기호 기재)");
                    errBean.setErrTxt(CExamMsgList.getErrText(600, firmSym));
                    insertDocErr(errBean, 0);
                    return -1;
                }

                // Class "9" rows are symbols from before the administrative merger and are
                // rejected.
                if (tbjda030Bean.getAsgClsTpCd().equals("9")) {
                    errBean.setErrCmmt("보장기관기호 기재착오(행정구역 통ㆍ폐합 이전 보장기관기호 기재)");
                    errBean.setErrTxt(CExamMsgList.getErrText(601, firmSym));
                    insertDocErr(errBean, 0);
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
        String babyJuminNo = subStr(patJuminNo, 6, 12);

        // Characters 6 to 12 of the resident number compared over six characters. "300000" or
        // "400000" marks an unregistered newborn.
        if (compare(babyJuminNo, "300000", 6) == 0 || compare(babyJuminNo, "400000", 6) == 0) // 미등재 신생아일 경우
        {
            // Under insurer "4" both missing fields are recorded, not just the first, before -1 is
            // returned.
            if (insurerCd.equals("4")) {
                if (isBlank(isudNm)) {
                    errBean.setErrCmmt("건강보험 미등재 신생아의 가입자성명 기재누락");
                    errBean.setErrTxt("");
                    insertDocErr(errBean, 0);
                    ret = -1;
                }
                if (isBlank(dcNo)) {
                    errBean.setErrCmmt("건강보험 미등재 신생아의 증번호 기재 누락");
                    errBean.setErrTxt("");
                    insertDocErr(errBean, 0);
                    ret = -1;
                }
            }
        }
        return ret;
    }

    public static int checkCode04_04Error(int nFormCd, String yKiho, String iDiagDeptCd, String sickSymKiho, String recuFrDt, String minRecuFrDt, String vsCnt, DocErrBean errBean) {
        CExamTbjbm100Bean tbjbm100Bean;
        String lvTblKbn = "";

        String sickSym = sickSymKiho.trim().toUpperCase();
        // A blank start date is passed on as null, not as an empty string.
        recuFrDt = recuFrDt.trim().equals("") ? null : recuFrDt.trim();

        try {
            if (nFormCd == 20) {
                return 0;
            }

            if (nFormCd == 21) {
                // For form 21, a zero count clears sickSym, so the blank check below makes the
                // whole check pass.
                int nCount = new CExamInfo().getResult04_Drug(sickSym, minRecuFrDt);

                if (nCount == 0) {
                    sickSym = null;
                }
            }

            if (nFormCd == 21 && isBlank(sickSym)) {
                return 0;
            }

            lvTblKbn = getTbjbm100OrTbjbm20(nFormCd, yKiho, iDiagDeptCd);

            // A non-null row means the disease code is valid for this table, form, date and visit
            // count, so the check passes.
            tbjbm100Bean = new CExamInfo().getResult04(lvTblKbn, sickSym, recuFrDt, minRecuFrDt, "" + nFormCd, vsCnt);
            if (tbjbm100Bean != null) {
                return 0;
            }

            // Before 2010 by today's date, these codes with a minimum care start on or after
            // 20080101 are accepted even when the table lookup found nothing. M723 and M725 match
            // by their first four characters only.
            if (parseLong(getToday()) < 20100101 && minRecuFrDt.compareTo("20080101") >= 0 &&
                    (sickSym.compareTo("K511") == 0 ||
                            compare(sickSym, "M723", 4) == 0 ||
                            compare(sickSym, "M725", 4) == 0 ||
                            sickSym.compareTo("Q314") == 0 ||
                            sickSym.compareTo("Q356") == 0 ||
                            sickSym.compareTo("R500") == 0 ||
                            sickSym.compareTo("R501") == 0)) {
                return 0;
            }

            // A blank code is recorded with -1 as the second insertDocErr argument and a malformed
            // one with 0, yet both return -1.
            if (sickSym.equals("")) {
                errBean.setErrCmmt("상병분류기호 기재누락");
                errBean.setErrTxt("");
                insertDocErr(errBean, -1);
            } else {
                errBean.setErrCmmt("상병분류기호 기재착오");
                errBean.setErrTxt(CExamMsgList.getErrText(605, sickSym));
                insertDocErr(errBean, 0);
            }
            return -1;
        } catch (SQLException e) {
            // A failed lookup is logged and treated as a pass, so database errors never produce a
            // claim error from this check.
            LOGGER.error("Select Code04_04 Error() parameter lvTblKbn = " + lvTblKbn + ",  sickSym = " + sickSym + " , minRecuFrDt = " + minRecuFrDt + " , recuFrDt = " + recuFrDt + ", nFormCd = " + nFormCd + " , vsCnt = " + vsCnt, e);
            return 0;
        }
    }

    // No check is performed; always passes.
    public static int checkCode04_05Error(String yKiho, String iDiagDeptCd, long lRecuFrDt, String mainSickKiho, DocErrBean errBean) {
        return 0;
    }

    public static int checkCode04_07$08$09Error(int nFormCd, String insurerCd, long lRecuFrDt, String sickSymKiho, DocErrBean errBean) {
        String sickSym;
        sickSym = sickSymKiho.trim().toUpperCase();
        int symptGrpSymCnt;
        String symptGrpSym;
        String symptSym;
        int symptSymcnt;

        try {
            // Only form 20 is checked, and medical-aid claims (insurer "5") with care before
            // 20000700 are exempt.
            if (nFormCd != 20) {
                return 0;
            }

            if (insurerCd.equals("5") && lRecuFrDt < 20000700) {
                return 0;
            }

            if (isBlank(sickSym)) {
                errBean.setErrCmmt("증상분류기호 부재오류");
                errBean.setErrTxt("");
                insertDocErr(errBean, 0);
                return -1;
            }

            // Group and symptom codes are cut from the raw sickSymKiho, not from the trimmed and
            // upper-cased sickSym. Leading spaces would shift them.
            symptGrpSym = subStr(sickSymKiho, 0, 1);
            symptGrpSymCnt = new CExamInfo().getResultCnt04_07(symptGrpSym);

            if (symptGrpSymCnt == 0) {
                errBean.setErrCmmt("약국 직접조제분 증상군기호(대분류기호) 기재착오");
                errBean.setErrTxt(CExamMsgList.getErrText(820, symptGrpSym));
                insertDocErr(errBean, 0);
                return -1;
            }

            symptSym = subStr(sickSymKiho, 1, 3);
            symptSymcnt = new CExamInfo().getResultCnt04_08(symptSym);

            if (symptSymcnt == 0) {
                errBean.setErrCmmt("약국 직접조제분 증상기호(소분류기호) 기재착오");
                errBean.setErrTxt(CExamMsgList.getErrText(821, symptSym));
                insertDocErr(errBean, 0);
                return -1;
            }

            // Even when both lookups succeed, the code must still be exactly three characters: a
            // digit 1-9 followed by 01 to 48. For example, "512" passes and "549" fails.
            if (sickSym.length() == 3 && sickSym.charAt(0) >= '1' && sickSym.charAt(0) <= '9' &&
                    compare(symptSym, "01", 2) >= 0 && compare(symptSym, "48", 2) <= 0) {
                return 0;
            } else {
                errBean.setErrCmmt("증상분류기호 오류");
                errBean.setErrTxt(CExamMsgList.getErrText(602, sickSym));
                insertDocErr(errBean, 0);
            }
            return -1;
        } catch (SQLException e) {
            LOGGER.error("Select checkCode04_07$08$09 Error", e);
            return 0;
        }
    }

    public static int checkCode04_10Error(int nFormCd, String injOutPryFactor, long lRecuFrDt, String spcDesc, DocErrBean errBean) {
        // A negative date or a special code under four characters skips all checks. This also
        // keeps charAt(0) and the 4-character compares within range.
        if (lRecuFrDt < 0 || spcDesc.length() < 4) {
            return 0;
        }

        // Only forms 12 and 13 are checked, and not when the factor is "C". Rules are split at
        // 20100101, and codes starting with other than 'V' or 'F' always pass.
        if ((nFormCd == 12 || nFormCd == 13) && !injOutPryFactor.equals("C"))
        {
            if (lRecuFrDt < 20100101) {
                if (spcDesc.charAt(0) == 'V') {
                    // Before 20050901 only V008 is allowed on form 13. From then until 2010, V008,
                    // V027, V193 and V194 are allowed on both forms.
                    if (lRecuFrDt < 20050901 && nFormCd == 13 && compare(spcDesc, "V008", 4) != 0)
                    {
                        errBean.setErrCmmt("한방 특정기호 기재착오");
                        errBean.setErrTxt(CExamMsgList.getErrText(591, spcDesc));
                        insertDocErr(errBean, 0);
                        return -1;
                    }
                    if (lRecuFrDt >= 20050901 && (nFormCd == 12 || nFormCd == 13)
                            && compare(spcDesc, "V008", 4) != 0
                            && compare(spcDesc, "V027", 4) != 0
                            && compare(spcDesc, "V193", 4) != 0
                            && compare(spcDesc, "V194", 4) != 0) {
                        errBean.setErrCmmt("한방 특정기호 기재착오");
                        errBean.setErrTxt(CExamMsgList.getErrText(591, spcDesc));
                        insertDocErr(errBean, 0);
                        return -1;
                    }
                } else if (spcDesc.charAt(0) == 'F') {
                    // F004 from 20060101 and F005 from 20080101 are rejected on form 13. Any other
                    // F code is rejected on either form, so form 12 keeps both.
                    if (lRecuFrDt >= 20060101 && compare(spcDesc, "F004", 4) == 0
                            && nFormCd == 13)
                    {
                        errBean.setErrCmmt("한방 특정기호 기재착오");
                        errBean.setErrTxt(CExamMsgList.getErrText(591, spcDesc));
                        insertDocErr(errBean, 0);
                        return -1;
                    }
                    if (lRecuFrDt >= 20080101 && compare(spcDesc, "F005", 4) == 0
                            && nFormCd == 13)
                    {
                        errBean.setErrCmmt("한방 특정기호 기재착오");
                        errBean.setErrTxt(CExamMsgList.getErrText(591, spcDesc));
                        insertDocErr(errBean, 0);
                        return -1;
                    }
                    if (!(compare(spcDesc, "F004", 4) == 0 ||
                            compare(spcDesc, "F005", 4) == 0)) {
                        errBean.setErrCmmt("한방 특정기호 기재착오");
                        errBean.setErrTxt(CExamMsgList.getErrText(591, spcDesc));
                        insertDocErr(errBean, 0);
                        return -1;
                    }
                }
            } else if (lRecuFrDt >= 20100101) {
                if (spcDesc.charAt(0) == 'V') {
                    // From 2010, only V191 and V192 are rejected among V codes. The F rules are
                    // unchanged.
                    if (compare(spcDesc, "V191", 4) == 0 ||
                            compare(spcDesc, "V192", 4) == 0) {
                        errBean.setErrCmmt("한방 특정기호 기재착오");
                        errBean.setErrTxt(CExamMsgList.getErrText(591, spcDesc));
                        insertDocErr(errBean, 0);
                        return -1;
                    }
                } else if (spcDesc.charAt(0) == 'F') {
                    if (lRecuFrDt >= 20060101 && compare(spcDesc, "F004", 4) == 0
                            && nFormCd == 13)
                    {
                        errBean.setErrCmmt("한방 특정기호 기재착오");
                        errBean.setErrTxt(CExamMsgList.getErrText(591, spcDesc));
                        insertDocErr(errBean, 0);
                        return -1;
                    }
                    if (lRecuFrDt >= 20080101 && compare(spcDesc, "F005", 4) == 0
                            && nFormCd == 13)
                    {
                        errBean.setErrCmmt("한방 특정기호 기재착오");
                        errBean.setErrTxt(CExamMsgList.getErrText(591, spcDesc));
                        insertDocErr(errBean, 0);
                        return -1;
                    }
                    if (!(compare(spcDesc, "F004", 4) == 0 ||
                            compare(spcDesc, "F005", 4) == 0)) {
                        errBean.setErrCmmt("한방 특정기호 기재착오");
                        errBean.setErrTxt(CExamMsgList.getErrText(591, spcDesc));
                        insertDocErr(errBean, 0);
                        return -1;
                    }
                }
            }
        }
        return 0;
    }

    public static int checkCode04_11Error(int nFormCd, String yKiho, String iDiagDeptCd, long lRecuFrDt, String sickDivTypeCd, int nYoyangType, DocErrBean errBean) {
        // The category check runs for every form from 20100101 on. Before that it is skipped for
        // forms 12 and 13 and for 8-character institution codes with '7' in the third position and
        // department above 30.
        if (((nFormCd != 12 && nFormCd != 13) && !(yKiho.length() == 8 && yKiho.charAt(2) == '7' && parseInt(iDiagDeptCd) > 30)) || lRecuFrDt >= 20100101) {
            // Care types 12 and 6 never need a category. Otherwise it must be "1", "2" or "3".
            if (nYoyangType != 12 && nYoyangType != 6) {
                if (isBlank(sickDivTypeCd)) {
                    errBean.setErrCmmt("상병분류구분 부재오류");
                    errBean.setErrTxt("");
                    insertDocErr(errBean, -1);
                    return -1;
                } else if (!(sickDivTypeCd.equals("1") || sickDivTypeCd.equals("2") || sickDivTypeCd.equals("3"))) {
                    errBean.setErrCmmt("상병분류구분 오류");
                    errBean.setErrTxt(CExamMsgList.getErrText(592, sickDivTypeCd));
                    insertDocErr(errBean, -1);
                    return -1;
                }
            }
        }
        return 0;
    }

    public static int checkCode04_12Error(int nFormCd, int sickDivTpCnt, int LnNo, DocErrBean errBean) {
        int retn = 0;

        // The record line number is swapped to LnNo only for this error and restored afterwards,
        // so the caller's bean keeps its own line number.
        String lineNo = errBean.getRecLnNo();
        errBean.setRecLnNo("" + LnNo);

        // Exactly one main-disease entry is required. Zero and more than one are separate errors,
        // and the second reports the actual count.
        if (sickDivTpCnt == 0) {
            errBean.setErrCmmt("상병내역(주상병) 부재오류");
            errBean.setErrTxt("");
            insertDocErr(errBean, -1);
            retn = -1;
        } else if (sickDivTpCnt > 1) {
            errBean.setErrCmmt("상병내역(주상병) 2건 이상 발생");
            errBean.setErrTxt("주상병 발생건수(" + sickDivTpCnt + ")");
            insertDocErr(errBean, -1);
            retn = -1;
        }
        errBean.setRecLnNo(lineNo);

        return retn;
    }

    public static int checkCode06_03Error(int iYoyangType, int nFormCd, String szDiagDeptCd, DocErrBean errBean) {
        // The department code is derived from the form before parsing. Care type 6 allows only
        // departments 21 to 24.
        int iDiagDeptCd = parseInt(getDiagDeptCd(nFormCd, szDiagDeptCd));

        if (iYoyangType == 6 && iDiagDeptCd != 21 && iDiagDeptCd != 22 && iDiagDeptCd != 23 && iDiagDeptCd != 24) {
            errBean.setErrCmmt("조산원 '조산구분' 기재착오");
            errBean.setErrTxt("진료과목 코드(" + iDiagDeptCd + ")");
            insertDocErr(errBean, 0);
            return -1;
        }
        return 0;
    }

    public static int checkCode06_06Error(int nFormCd, String insurerCd, String yKiho, DocErrBean errBean) {
        // Matches 8-character institution codes with '7' third and not '7' fourth, under insurer
        // "5", on forms 9 to 11.
        if (insurerCd.equals("5") && yKiho.length() == 8 && charAt(yKiho, 2) == '7'
                && charAt(yKiho, 3) != '7' && (nFormCd == 9 || nFormCd == 10 || nFormCd == 11)) {
            errBean.setErrCmmt("보건기관에서 의료급여 정신건강의학과 진료분 청구");
            errBean.setErrTxt(CExamMsgList.getErrText(617, yKiho));
            insertDocErr(errBean, 0);
            return -1;
        }

        return 0;
    }

    /*
     * 심사공통 클래스
     *
     */
    /**
     * 요양병원 장기환자 입원(진료형태 'A')을 요양병원 이외의 기관에서 청구한 경우
     * @return 0 정상, -1 오류
     */
    public static int checkCode07_15Error(String szDiagType, String diagYyyymm, String yKiho, DocErrBean errBean) {
    	// Both values are compared as strings, which orders them correctly only while diagYyyymm
    	// is a fixed six-digit year and month. For example, "200712" sorts before "200801", so
    	// claims before January 2008 are never checked.
    	if (szDiagType.equals("A") && diagYyyymm.compareTo("200801") >= 0) {
			// A blank institution code skips the lookup and passes instead of being reported.
			if (isBlank(yKiho)) {
				return 0;
			}
			CExamInfo info = new CExamInfo();
			// SYS_JCC10에서 검색
			int giTmp = 0;
			try {
				// A zero count means the institution code was not found in the lookup, and only
				// that case is reported as an error.
				giTmp = info.getResultCnt07(yKiho);
				if (giTmp==0) {			// 없으면
					errBean.setErrCmmt("진료형태 오류");
					errBean.setErrTxt("요양병원 장기환자 입원 (진료형태'A')를 요양병원 이외의 기관에서 청구");
					insertDocErr(errBean, 0);

					return -1;
				}
			} catch(SQLException e) {
				// A query failure is logged and returns -1 without recording an error entry, so
				// callers cannot tell it apart from a rule violation by the return value alone.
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
        
    	// The string comparison below assumes recuFrDt and today's date use the same fixed-width
    	// digit format, so that string order matches date order.
    	String systemDate = getToday();
        
        if (recuFrDt.compareTo(systemDate) > 0) {
    	   
            errBean.setErrCmmt("명세서 접수일 이후의 진료분 청구");
            errBean.setErrTxt(CExamMsgList.getErrText(627, recuFrDt));
            insertDocErr(errBean, 0 );

    		return -1;
        }
	   
	   return 0;
    }
    /**
     * 약국 처방조제분의 처방내역이 기재되지 않은 경우
     * @return 0 정상, -1 오류
     */
    public static int checkCode08_04Error(int nFormCd, long lRecuFrDt, int mprscCnt, String dmdNo, String specNo,  DocErrBean errBean) {
        
        // The dates are yyyymmdd numbers, so "> 20000700" admits every day from 20000701 onward.
        if (nFormCd == 21 && lRecuFrDt > 20000700L) {
            if (mprscCnt == 0) {
                errBean.setErrCmmt("약국 처방조제분 처방내역 미기재");
                errBean.setErrTxt("청구번호(" + dmdNo + "), 명세서일련번호(" + specNo + ") 의 처방내역 미기재 오류");
                insertDocErr(errBean, -1 );
                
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
        
        // Because && binds tighter than ||, this reads as: (count and total both non-zero) OR
        // (institution or insurer group AND count > 0) OR total > 0 OR dtgtType "A". Calling
        // charAt(2) requires yKiho to have at least three characters, otherwise an exception is
        // thrown.
        if ((dmdCnt != 0 && dmdTramt != 0L) || (yKiho.charAt(2) == '1' || yKiho.charAt(2) == '2' || yKiho.charAt(2) == '3' || yKiho.charAt(2) == '5' || 
                yKiho.charAt(2) == '7' || (diagTypeCd.equals("5") && insurerType.equals("5")) || insurerType.equals("7")) && dmdCnt > 0 || dmdTramt > 0L || dtgtType.equals("A")) {
            // A zero claim amount is an error only when none of the listed exemptions apply. These
            // are: the '1' institution with insurer "4" in case 2, claim types "2" or "8" in case
            // 2, the grouped institutions with a positive count, insurer "7", a positive total,
            // and dtgtType "A".
            if (dmdAmt == 0L &&  !(yKiho.charAt(2) == '1' && insurerType.equals("4") && inPatOutPat == 2)  
        			&& !(( dmdType.equals("2") || dmdType.equals("8")) && inPatOutPat == 2) 
        			&& !((yKiho.charAt(2) == '1' || yKiho.charAt(2) == '2' || yKiho.charAt(2) == '3' || yKiho.charAt(2) == '5' || 
                    yKiho.charAt(2) == '7' || (diagTypeCd.equals("5") && insurerType.equals("5")) || insurerType.equals("7")) && dmdCnt > 0)
        			&& !insurerType.equals("7") && dmdTramt <= 0L && !dtgtType.equals("A")) {
                errBean.setErrCmmt("청구금액에서 0 발생");
                errBean.setErrTxt("청구금액(0)");
                insertDocErr(errBean, 0 );
                
                return -1;
            }
            // For the grouped institutions and insurers, a zero claim count is still an error even
            // when the total passed the outer test.
            if (yKiho.charAt(2) == '1' || yKiho.charAt(2) == '2' || yKiho.charAt(2) == '3' || yKiho.charAt(2) == '5' || 
                yKiho.charAt(2) == '7' || (diagTypeCd.equals("5") && insurerType.equals("5")) || insurerType.equals("7")) {
           
            	if (dmdCnt == 0) {
            		errBean.setErrCmmt("청구서건수가 0 발생");
            		errBean.setErrTxt("청구건수(0)");
            		insertDocErr(errBean, 0);
               		return -1;
                }
           }
        } else {
        	
            // Only the comment and message text differ by version; both branches record the error
            // and return -1.
            if (isMsgChgVersion(version)) {
                errBean.setErrCmmt("청구건수,요양급여비용총액 1중에서 0 발생");
                errBean.setErrTxt(CExamMsgList.getErrText(832, "" +  dmdCnt, "" + dmdTramt));
            } else {
                errBean.setErrCmmt("청구건수,요양급여비용총액중에서 0 발생");
                errBean.setErrTxt(CExamMsgList.getErrText(606, "" +  dmdCnt, "" + dmdTramt));
            }
 
            insertDocErr(errBean, 0);
            return -1;
        }
        
        return 0;
    }
    
    /**
     * 요양개시일자가 수진자 생년월일보다 빠를 경우
     * @return 0 정상, -1 오류
     */
    public static int checkCode10_01Error(String insurerCd, String patJuminNo, String dmdType, String recuFrDt, DocErrBean errBean) {
        
        if (!insurerCd.equals("5")) {
	        
            // At least eight characters are required because charAt(6) reads the seventh digit and
            // substring(0, 6) reads the birth date. Shorter values pass without a check.
            if (patJuminNo.length() < 8) {
                return 0; 
            }
    	    
            char  sex          = patJuminNo.charAt(6); // 주민번호 7째자리
    	    String lBirth      = patJuminNo.substring(0, 6); // 생년월일
    	    	    
            // 7째자리로 생년 앞 두자리(18, 19, 20)를 붙여줌
            if (sex =='1' || sex == '2' || sex == '7' || sex == '8') { // 1900년대
                lBirth = "19" + lBirth;
            } else if (sex == '3' || sex == '4') {
                // The birth year "yy" is compared with the two year digits of recuFrDt. For
                // example, "95" against "20050101" gives "95" > "05", so the birth is placed in
                // the 1900s. This applies only to claim type "1"; other claim types always get
                // "20".
                if (dmdType.equals("1") && recuFrDt.length() == 8 && patJuminNo.substring(0, 2).compareTo(recuFrDt.substring(2, 4)) > 0) {
                    lBirth = "19" + lBirth;
                } else {
                    lBirth = "20" + lBirth;
                }
            }  else if (sex == '5' || sex == '6') {
                // The birth "yymm" is compared with the "yymm" of recuFrDt. For example, "9903"
                // against "20050101" gives "9903" > "0501", so the prefix becomes "19".
                if (recuFrDt.length() == 8 && patJuminNo.substring(0, 4).compareTo(recuFrDt.substring(2, 6)) > 0) {
                    lBirth = "19" + lBirth;
                } else {
                    lBirth = "20" + lBirth;
                }
            } else {
                // Any other seventh digit is treated as an 1800s birth.
                lBirth = "18" + lBirth;
            }
    	    
            // 진료일자가 출생일 이전이면 에러
            if (recuFrDt.length() == 8) {
                if(recuFrDt.compareTo(lBirth) < 0) {
                    errBean.setErrCmmt("출생일 이전 진료분 청구(요양개시일, 내원일자가 출생일보다 빠른 경우)");
                    errBean.setErrTxt(CExamMsgList.getErrText(572, lBirth, recuFrDt));
                    insertDocErr(errBean, 0 );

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
 
        // When freeMaclCd is true, the whole check is skipped and the method returns 0.
        if (!freeMaclCd) {
            if (!insurerCd.equals("5")) {
	            if (isSpaceZero(patJuminNo)) { // 주민번호가 없는 경우
	                errBean.setErrCmmt("수진자주민번호 부재오류");
	                errBean.setErrTxt("");
	                insertDocErr(errBean, -1);
	                
	                return -1;
	            }
	            if (!checkNumberType(patJuminNo)) {
	                errBean.setErrCmmt("수진자주민번호 오류");
	                errBean.setErrTxt(CExamMsgList.getErrText(573, patJuminNo));
	                insertDocErr(errBean, -1 );
	                
	                return -1;
	            }
	        } else if (insurerCd.equals("5")) {
	            if (isSpaceZero(patJuminNo)) { // 주민번호가 없는 경우
	                errBean.setErrCmmt("수진자주민번호 부재오류");
	                errBean.setErrTxt("");
	                insertDocErr(errBean, -1 );
	                
	                return -1;
	            }
	            if (!checkNumberType(patJuminNo)) {
	                errBean.setErrCmmt("수진자주민번호 오류");
	                errBean.setErrTxt(CExamMsgList.getErrText(574, patJuminNo));
	                insertDocErr(errBean, -1 );
	                
	                return -1;
	            }
	            
	            // "> 20070000" covers every date in 2007 and later. The added digit test runs only
	            // for insurer "5", after the number has already passed the empty and numeric
	            // checks, so charAt(6) assumes at least seven digits.
	            if (lRecuFrDt > 20070000L) {
	                if ((patJuminNo.charAt(6) == '5' || patJuminNo.charAt(6) == '6' ||
                         patJuminNo.charAt(6) == '7' || patJuminNo.charAt(6) == '8') &&
                            (maclCd.equals("4") || patJuminNo.charAt(2) == '4'  ||
                               patJuminNo.charAt(2) == '5')) {
		                errBean.setErrCmmt("수진자주민번호 오류");
		                errBean.setErrTxt(CExamMsgList.getErrText(574, patJuminNo));
		                insertDocErr(errBean, 0);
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
        
        // With freeMaclCd set, only the patient name is checked, regardless of the insurer code.
        if (freeMaclCd) {
            	            
            if (isSpaceZero(patNm)) { // 기재여부 체크 
                errBean.setErrCmmt("수진자성명 부재오류");
                errBean.setErrTxt("");
                insertDocErr(errBean, -1 );
                
                return -1;
            }
        } else { 
            
            if (!insurerCd.equals("5")) {
            	// V073, V074는 성명 체크 제외
            	if (compare(spcDesc, "V073", 4) != 0 && compare(spcDesc, "V074", 4) != 0 ) {
	                if (isSpaceZero(patNm)) {
	                    errBean.setErrCmmt("수진자 성명 기재누락(건강보험)");
	                    errBean.setErrTxt("");
	                    insertDocErr(errBean, -1 );
	                    
	                    return -1;
	                }
                }
            } else if (insurerCd.equals("5")) {
                // For insurer "5", an error is raised only when both the head-of-household name
                // and the patient name are blank; either one alone is enough.
                if (isBlank(insurantNm) && isBlank(patNm)) {
                    errBean.setErrCmmt("세대주 성명 및 수급권자 성명 기재누락(의료급여)");
                    errBean.setErrTxt("");
                    insertDocErr(errBean, -1);
                    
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
        // This is the earliest care start date as a yyyymmdd number, used in the date-window tests
        // below.
        long lRecuFrDt = parseLong(comField.minRecuFrDt);
        
        // The length guard must come before charAt(0) so that an empty specDesc is not indexed.
        if (insurerCd.equals("4") && comField.specDesc.length() > 0 && comField.specDesc.charAt(0) == 'V') {

            int ncnt = 0;
            // This is the end date derived from the start date and the visit-day count. Together
            // with lRecuFrDt, it is compared against 20091001 in the last clause.
            long outDate = getOutDate(comField.minRecuFrDt, vdCnt);
        	
            String rareIntrtDiseRegNo = getRareIntrtDiseRegNo(insurerCd, 
            										      comField.rareIntrtDiseSpcDesc,
            										      szPrfcDentrStepCd);
            try {
                // A positive count from the lookup is required before any registration-number rule
                // applies.
                ncnt = new CExamInfo().getResultCnt10(comField.specDesc, comField.minRecuFrDt);
                // 대표진료개시구분이 있는 경우, 조제약국, 제외 상병은 건너 뜀
                if (ncnt > 0 && szPrfcDentrStepCd.equals("") && 
                     !offcInjType.equals("7") &&  // 조제약국 
                     !(compare(comField.specDesc, "V191", 4) == 0 ||
                       compare(comField.specDesc, "V192", 4) == 0 ||
                       compare(comField.specDesc, "V252", 4) == 0 ||  
                       compare(comField.specDesc, "V008", 4) == 0 ||
                       compare(comField.specDesc, "V027", 4) == 0  ||
                       compare(comField.specDesc, "V103", 4) == 0 )) {
                    
                    // Every clause below is an exemption, and only a claim that matches none of
                    // them has its registration number examined. Date windows apply as well: V101
                    // is exempt from 20100101 onward, and V247 to V251 are exempt from 20100701 to
                    // 20101031 inclusive.
                    if (!((offcInjType.equals("C") || offcInjType.equals("H")) && comField.specDesc.charAt(0) == 'V' && 
                          !(compare(comField.specDesc, "V193", 4) == 0 ||
                            compare(comField.specDesc, "V194", 4) == 0 ||
                            compare(comField.specDesc, "V247", 4) == 0 ||
                            compare(comField.specDesc, "V248", 4) == 0 ||
                            compare(comField.specDesc, "V249", 4) == 0 ||
                            compare(comField.specDesc, "V250", 4) == 0 ||
                            compare(comField.specDesc, "V251", 4) == 0 )) &&
                                !(compare(comField.specDesc, "V073", 4) == 0 ||
                                  compare(comField.specDesc, "V074", 4) == 0 ||
                                  compare(comField.specDesc, "V075", 4) == 0 ||
                                  compare(comField.specDesc, "V076", 4) == 0 ||
                                  compare(comField.specDesc, "V077", 4) == 0 ||
                                  compare(comField.specDesc, "V078", 4) == 0 ||
                                  compare(comField.specDesc, "V081", 4) == 0 ||
                                  compare(comField.specDesc, "V082", 4) == 0 ||
                                  compare(comField.specDesc, "V083", 4) == 0 ||
                                  compare(comField.specDesc, "V085", 4) == 0 ||
                                  compare(comField.specDesc, "V086", 4) == 0 ||
                                  compare(comField.specDesc, "V087", 4) == 0 ||
                                  compare(comField.specDesc, "V088", 4) == 0 
                                  ) &&
                                !((
                                	compare(comField.specDesc, "V101", 4) == 0 
            						) && lRecuFrDt >= 20100101L) &&
                               !((
                               		compare(comField.specDesc, "V247", 4) == 0 ||
        							compare(comField.specDesc, "V248", 4) == 0 ||
                                   compare(comField.specDesc, "V249", 4) == 0 ||
                                   compare(comField.specDesc, "V250", 4) == 0 ||
                                   compare(comField.specDesc, "V251", 4) == 0 ) &&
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
                                   !(compare(comField.specDesc, "V193", 4) == 0 ||
                                     compare(comField.specDesc, "V194", 4) == 0 ||
                                     compare(comField.specDesc, "V247", 4) == 0 ||
                                     compare(comField.specDesc, "V248", 4) == 0 ||
                                     compare(comField.specDesc, "V249", 4) == 0 ||
                                     compare(comField.specDesc, "V250", 4) == 0 ||
                                     compare(comField.specDesc, "V251", 4) == 0 )) &&
                                     (!(offcInjType.equals("0") || 
                                        offcInjType.equals("E") ||
                                        offcInjType.equals("F") ||
                                        offcInjType.equals("4")) || 
                                        	     comField.specDesc.charAt(0) != 'V' || 
                                        	     lRecuFrDt < 20091001L && outDate < 20091001L)))) {
                        
                        // A present number must be exactly ten digits. Its two-digit prefix then
                        // depends on the code group: "01" for V193 and V194, "09" for V247 to
                        // V251, and "05" for all others.
                        if (rareIntrtDiseRegNo.length() > 0 ) {
                            
                            // 등록번호가 있을 경우 형식 체크
                            if (rareIntrtDiseRegNo.length() == 10 && checkNumberType(rareIntrtDiseRegNo)) {
                                    
                                // V193, V194는 등록번호가 01로 시작
                                if (compare(comField.specDesc, "V193", 4) == 0 ||
                                    compare(comField.specDesc, "V194", 4) == 0 ) {
                                    
                                    // Inside this branch the length is already 10, so this test
                                    // always holds.
                                    if (rareIntrtDiseRegNo.length() > 2) {
                                        if (!rareIntrtDiseRegNo.substring(0, 2).equals("01")) {
				                            errBean.setErrCmmt("중증 및 희귀난치성질환 산정특례대상자 등록번호 기재착오");
				                            errBean.setErrTxt(CExamMsgList.getErrText(796, rareIntrtDiseRegNo));
				                            insertDocErr(errBean, 0 );

                                            return -1;
                                        }
                                    }
                                    
                               // V247 ~ V251은 등록번호가 09로 시작
                               } else if (compare(comField.specDesc, "V247", 4) == 0 || 
    	                                   compare(comField.specDesc, "V248", 4) == 0 || 
    	                                   compare(comField.specDesc, "V249", 4) == 0 || 
    	                                   compare(comField.specDesc, "V250", 4) == 0 || 
    	                                   compare(comField.specDesc, "V251", 4) == 0 ) {
                                   
	                               if (rareIntrtDiseRegNo.length() > 2) {
	                                  if (!rareIntrtDiseRegNo.substring(0, 2).equals("09")) {

			                            	errBean.setErrCmmt("중증 및 희귀난치성질환 산정특례대상자 등록번호 기재착오");
			                            	errBean.setErrTxt(CExamMsgList.getErrText(798, rareIntrtDiseRegNo));
			                            	insertDocErr(errBean, 0 );
	
	                                      return -1;
	                                  }
	                               }                   
	                            // 그 외 상병은 등록번호가 05로 시작
                                } else {
                                    if (rareIntrtDiseRegNo.length() > 2) {
                                       if (!rareIntrtDiseRegNo.substring(0, 2).equals("05")) {
				                          errBean.setErrCmmt("중증 및 희귀난치성질환 산정특례대상자 등록번호 기재착오");
				                          errBean.setErrTxt(CExamMsgList.getErrText(797, rareIntrtDiseRegNo));
				                          insertDocErr(errBean, 0 );

                                          return -1;
                                       }
	                                }
                                }
                            } else if (rareIntrtDiseRegNo.length() != 10) {                                                           
		                        errBean.setErrCmmt("중증 및 희귀난치성질환 산정특례대상자 등록번호 누락 및 기재착오");
		                        errBean.setErrTxt(CExamMsgList.getErrText(799, rareIntrtDiseRegNo));
		                        insertDocErr(errBean, 0 );

                                return -1;                                                                       
                            } else if (!checkNumberType(rareIntrtDiseRegNo)) {
			                	errBean.setErrCmmt("중증 및 희귀난치성질환 산정특례대상자 등록번호 누락 및 기재착오");
			                	errBean.setErrTxt(CExamMsgList.getErrText(795, rareIntrtDiseRegNo));
			                	insertDocErr(errBean, 0 );

                                return -1;
                            }
                        } else { 
                            // E, F, C 기관의 아래 상병은 등록번호 누락을 체크하지 않음
                            if((offcInjType.equals("E") || offcInjType.equals("F") ||
                                 offcInjType.equals("C")) &&
                                    ((compare(comField.specDesc, "V001", 4) == 0) ||
                                     (compare(comField.specDesc, "V003", 4) == 0) ||
                                     (compare(comField.specDesc, "V005", 4) == 0) ||
                                     (compare(comField.specDesc, "V009", 4) == 0) ||
                                     (compare(comField.specDesc, "V012", 4) == 0) ||
                                     (compare(comField.specDesc, "V013", 4) == 0) ||
                                     (compare(comField.specDesc, "V014", 4) == 0) ||
                                     (compare(comField.specDesc, "V015", 4) == 0) ||
									 (compare(comField.specDesc, "V117", 4) == 0) )) {
		                         return 0;
		                    }  
                                    
	                        // The first entry of the list, trimmed, is shown in the message when
	                        // it is non-empty. A null or empty list falls back to the plain
	                        // "missing" text.
	                        String regNo = "";
	                        if (comField.rareIntrtDiseSpcDesc == null ){
	                        		regNo = "";
	                        } else if ( comField.rareIntrtDiseSpcDesc.size() <= 0 ) {
	                        		regNo = "";
	                        } else {
	                        		regNo = comField.rareIntrtDiseSpcDesc.get(0).trim();
	                        }
	                                                                         
                            errBean.setErrCmmt("중증 및 희귀난치성질환 산정특례대상자 등록번호 누락 및 기재착오");
                            if (regNo.length() > 0 ) 
                            	errBean.setErrTxt(CExamMsgList.getErrText(597, regNo));
                            else 
                            	errBean.setErrTxt("중증 및 희귀난치성질환 산정특례대상자 등록번호 기재누락");
                            insertDocErr(errBean, 0);
                            
                            return -1;
                        }
                    }
                }
            } catch(SQLException e) {
                // The lookup failure is logged with the claim and specification numbers and
                // returns -1 without recording an error entry.
                LOGGER.error("dmdNo(" + errBean.getDmdNo() + ") SpecNo(" + errBean.getNmSno() + ") Code10_09 select Error", e);
                
                return -1;
            }
        }
        return 0;
    }

	/**
	 * Returns -1 on the first error after recording it, and 1 when the claim passes. The other
	 * checks return 0 for a pass.
	 */
	public static int checkCode10_10Error(boolean freeMaclCd, int nFormCd, String insurerCd, String recuFrDt, String sbrdnAdptType, int nSickSymCnt, List<String> rareIntrtDiseSpcDesc_occurUnitType1,
			DocErrBean errBean) {
		// Only certain form codes for insurer 5 are checked, and free-care claims are exempt; any
		// other claim returns 1.
		if (!freeMaclCd && insurerCd.equals("5") && (nFormCd == 3 || nFormCd == 5 || nFormCd == 8 || nFormCd == 11 || nFormCd == 13)) {
			// The start date is compared as a yyyyMMdd number, so 20110501 means claims starting
			// on or after that date.
			if (sbrdnAdptType.equals("M005") && parseLong(recuFrDt) >= 20110501 && nSickSymCnt <= 0) {

				// With the registration list empty, error 793 is raised before any per-item check.
				if (rareIntrtDiseSpcDesc_occurUnitType1.size() == 0) {
					errBean.setErrCmmt("중증 및 희귀난치성질환 산정특례대상자 등록번호 기재누락");
					errBean.setErrTxt(CExamMsgList.getErrText(793));
					insertDocErr(errBean, 0);
					return -1;
				}

				for (int i = 0; i < rareIntrtDiseSpcDesc_occurUnitType1.size(); i++) {
					String rareIntrtDiseSpcDesc = rareIntrtDiseSpcDesc_occurUnitType1.get(i);

					// 등록번호는 15자리 숫자여야 함
					if (rareIntrtDiseSpcDesc.length() != 15 || !checkNumberType(rareIntrtDiseSpcDesc, 15)) {
						String szErrTxt = "";
						// Length is tested before digits, so a 14-character value gets error 794
						// even if it also contains letters.
						if (rareIntrtDiseSpcDesc.length() != 15) {
							szErrTxt = CExamMsgList.getErrText(794, rareIntrtDiseSpcDesc);
						} else if (!checkNumberType(rareIntrtDiseSpcDesc, 15)) {
							szErrTxt = CExamMsgList.getErrText(795, rareIntrtDiseSpcDesc);
						}
						errBean.setErrCmmt("중증 및 희귀난치성질환 산정특례대상자 등록번호 기재착오");
						errBean.setErrTxt(szErrTxt);
						insertDocErr(errBean, 0);
						return -1;
					}
				}
			}
		}
		return 1;
	}

	public static int checkCode10_11$12$13Error(String insurerCd, String patJuminNo, String dmdType, CExamComField comField, DocErrBean errBean) {
		String szPrfcDentrStepCd = getPrfcDentrStepCd(comField.divCDListForPrfcDentrStepCd);
		String mainSick = comField.mainSickKiho; //주상병기호
		String recuFrDt = comField.minRecuFrDt;
		long lRecuFrDt = parseLong(recuFrDt);
		// Age is reckoned as of the earliest treatment start date, so a patient who turns 75 later
		// in the same claim is still under 75.
		int age = getAge(patJuminNo, recuFrDt, dmdType);	// 진료개시일 기준 나이

		// 레진상 완전틀니: 급여대상 오류, 동시 청구 오류, 등록번호 부재 오류
		if (szPrfcDentrStepCd.equals("0") || szPrfcDentrStepCd.equals("1") || szPrfcDentrStepCd.equals("2") || szPrfcDentrStepCd.equals("3")
				|| szPrfcDentrStepCd.equals("4") || szPrfcDentrStepCd.equals("5") || szPrfcDentrStepCd.equals("Z")) {
			// The error checks are ordered so that diagnosis and age come first, then the start
			// date, then code Z. The message reports the first failing condition, even when
			// several fail.
			if (compare(mainSick, "K081", 4) != 0 || age < 75 || lRecuFrDt < 20120701 || szPrfcDentrStepCd.equals("Z")) {
				String szErrCmmt = "";
				String szErrTxt = "";
				if (compare(mainSick, "K081", 4) != 0 || age < 75) { // 주상병 또는 나이가 급여대상 아님
					szErrCmmt = "레진상 완전틀니 급여대상 오류";
					szErrTxt = CExamMsgList.getErrText(816, trim(mainSick), String.valueOf(age));
				} else {
					if (lRecuFrDt < 20120701) {
						szErrCmmt = "레진상 완전틀니 급여대상 오류";
						szErrTxt = CExamMsgList.getErrText(817, recuFrDt);
					} else {
						if (szPrfcDentrStepCd.equals("Z")) {
							szErrCmmt ="타 진료내역과 동시 청구 오류";
							szErrTxt = CExamMsgList.getErrText(818);
						}
					}
				}
				errBean.setErrCmmt(szErrCmmt);
				errBean.setErrTxt(szErrTxt);
				insertDocErr(errBean, 0);
				return -1;
			} else {
				// The registration number is required only for insurers 4 and 5; for other
				// insurers an empty number passes.
				String rareIntrtDiseRegNo = getRareIntrtDiseRegNo(insurerCd, comField.rareIntrtDiseSpcDesc, szPrfcDentrStepCd);
				if ((insurerCd.equals("4") || insurerCd.equals("5")) && rareIntrtDiseRegNo.equals("")) { // 레진상 완전틀니 등록번호 부재 오류
					errBean.setErrCmmt("레진상 완전틀니 등록번호 부재 오류");
					errBean.setErrTxt(CExamMsgList.getErrText(819));
					insertDocErr(errBean, 0);
					return -1;
				}
			}

		}

		// 치과 보철물 유지관리: 급여대상 오류, 동시 청구 오류
		if ((szPrfcDentrStepCd.equals("A") || szPrfcDentrStepCd.equals("B")) && (compare(mainSick, "Z463", 4) != 0 || age < 75 || lRecuFrDt < 20121001 || szPrfcDentrStepCd.equals("B"))) {
			String szErrCmmt = "";
			String szErrTxt = "";
			if (compare(mainSick, "Z463", 4) != 0 || age < 75) { // 주상병 또는 나이가 급여대상 아님
				szErrCmmt = "치과 보철물 유지관리 급여대상 오류";
				szErrTxt = CExamMsgList.getErrText(839, trim(mainSick), String.valueOf(age));
			} else {
				if (lRecuFrDt < 20121001) {
					szErrCmmt = "치과 보철물 유지관리 급여대상 오류";
					szErrTxt = CExamMsgList.getErrText(840, recuFrDt); // 진료개시일이 산정대상 아님
				} else {
					if (szPrfcDentrStepCd.equals("B")) {
						szErrCmmt = "타 진료내역과 동시 청구 오류";
						szErrTxt = CExamMsgList.getErrText(841);
					}
				}
			}
			errBean.setErrCmmt(szErrCmmt);
			errBean.setErrTxt(szErrTxt);
			insertDocErr(errBean, 0);
			return -1;
		}
		// Returns 0 for pass and -1 for an error; the error text is stored through insertDocErr
		// before the return.
		return 0;
	}

	public static int checkCode11_01Error(int nYoyagnType, String insurerCd, long lRecuFrDt, int nFormCd, String offcInjType, String mprscGrantNo, String mprscIssueAdmin, DocErrBean errBean) {
		// Only pharmacy items (type 12) are checked. For insurer 5 the check is limited to start
		// dates of 20000700 or later or to non-positive dates, so 20000615 is skipped.
		if (nYoyagnType == 12 && (!insurerCd.equals("5") || lRecuFrDt <= 0 || lRecuFrDt >= 20000700)) { // 조제약제분
			if (nFormCd == 21 && insurerCd.equals("5") && (offcInjType.equals("5") || offcInjType.equals("6") || offcInjType.equals("3"))) { // 감면환자 처방조제분
				errBean.setErrCmmt("약국 처방조제분 중 의료급여, 보훈 감면환자 대상건 청구한 경우");
				errBean.setErrTxt(CExamMsgList.getErrText(584, insurerCd, offcInjType));
				insertDocErr(errBean, 0);
				return -1;
			}

			if (nFormCd == 21 && insurerCd.equals("7") && (offcInjType.equals("5") || offcInjType.equals("6") || offcInjType.equals("3"))) { // 감면환자 처방조제분
				errBean.setErrCmmt("약국 처방조제분 중 의료급여, 보훈 감면환자 대상건 청구한 경우");
				errBean.setErrTxt(CExamMsgList.getErrText(584, insurerCd, offcInjType));
				insertDocErr(errBean, 0);
				return -1;
			}
			if (nFormCd == 21 && insurerCd.equals("4") && (offcInjType.equals("5") || offcInjType.equals("6") || offcInjType.equals("3")) && compare(mprscGrantNo, "20090909", 8) >= 0) {
				int liPvaC = 0;
				try {
					// Only when the count for the prescribing institution is positive are these
					// reduced-fee prescriptions accepted; otherwise they are rejected as error
					// 584.
					liPvaC = new CExamInfo().getResultCnt11(mprscIssueAdmin);
					if (liPvaC > 0) {
						return 0;
					} else {
						errBean.setErrCmmt("약국 처방조제분 중 의료급여, 보훈 감면환자 대상건 청구한 경우");
						errBean.setErrTxt(CExamMsgList.getErrText(584, insurerCd, offcInjType));
						insertDocErr(errBean, 0);
						return -1;
					}
				} catch (SQLException e) {
					LOGGER.error("Select CheckCode11_01() Error", e);
					return -1;
				}
			}
		}
		return 0;
	}

	public static int checkCode11_04Error(int nFormCd, String offcInjtype, String recuFrDt, DocErrBean errBean) {
		long lRecuFrDt = parseLong(recuFrDt);
		if (nFormCd == 21 && offcInjtype.equals("3") && lRecuFrDt > 0 && lRecuFrDt < 20020727) { // 2002.7.27일 이전은 삭감
			errBean.setErrCmmt("보훈 감면환자(30%) 2002.7.27일 이전 조제분 청구");
			errBean.setErrTxt(CExamMsgList.getErrText(596, offcInjtype, recuFrDt));
			insertDocErr(errBean, 0);
			return -1;
		}
		return 0;
	}

	public static  int checkCode11_05$06$09Error(int iYoyangType, String ykiho, String recuFrDt, String offcInjType, String dmdType, String fstInPatDt, String insurerType, boolean freeMaclCd, int nFormCd, String vdCnt,
			String mprscGrantKiho, String mprscGrantNo, DocErrBean errBean) {
		int li_pva = 0;
		try {
			if (iYoyangType != 12) {
				// The first lookup uses the treatment start date. Only inpatient claims (dmdType
				// 3) retry with the first admission date.
				li_pva = new CExamInfo().getResultCnt11_05$06(ykiho, recuFrDt);
				if (offcInjType.equals("4") || offcInjType.equals("7")) {
					// 입원 청구는 최초입원일 기준으로 다시 조회
					if (li_pva == 0 && (dmdType.equals("3")) && !isBlank(fstInPatDt))
						li_pva = new CExamInfo().getResultCnt11_05$06(ykiho, fstInPatDt);

					if (li_pva == 0) {
						errBean.setErrCmmt("보훈위탁 미지정기관에서 보훈국비환자 진료분 청구 오류");
						errBean.setErrCmmt("보훈위탁 미지정기관에서 보훈국비환자 진료분 청구 오류");
						errBean.setErrTxt(CExamMsgList.getErrText(629, ykiho));
						insertDocErr(errBean, 0);
						return -1;
					}

				}
			}
			// Only when the institution is a designated veterans' contractor does this fire,
			// because one side codes 7 and the other does not.
			if ((insurerType.equals("7") && !offcInjType.equals("7")) || (!insurerType.equals("7") && offcInjType.equals("7"))) {
				li_pva = new CExamInfo().getResultCnt11_05$06(ykiho, recuFrDt);
				if (li_pva > 0) {
					errBean.setErrCmmt("보훈위탁진료분 청구서 보험자종별구분과 명세서 공상등구분 불일치 오류");
					errBean.setErrTxt(CExamMsgList.getErrText(630, insurerType, offcInjType));
					insertDocErr(errBean, 0);
					return -1;
				}
			}

			long lRecuFrDt = parseLong(recuFrDt);
			if (freeMaclCd && nFormCd == 21 && lRecuFrDt < 20120401) { // 지원 이전 조제분 청구
				errBean.setErrCmmt("약국의 소외계층 무료진료 의료서비스 지원 이전 조제분 청구(2012.04.01)");
				errBean.setErrTxt(CExamMsgList.getErrText(809));
				insertDocErr(errBean, 0);
				return -1;
			}
			if (freeMaclCd && nFormCd == 20) { // 소외계층 무료진료
				errBean.setErrCmmt("소외계층 의료서비스 지원금을 약국 직접조제분에서 청구");
				errBean.setErrTxt(CExamMsgList.getErrText(808));
				insertDocErr(errBean, 0);
				return -1;
			}
			// Every later check concerns free-care claims, so other claims end here with 0.
			if (!freeMaclCd)
				return 0;

			long outDate = getOutDate(recuFrDt, vdCnt);
			li_pva = 0;
			if ((nFormCd == 3 || nFormCd == 5 || nFormCd == 8 || nFormCd == 11 || nFormCd == 13 || nFormCd == 20) || (nFormCd == 21 && lRecuFrDt < 20120401) || nFormCd == 99) {

				li_pva = new CExamInfo().getResultCnt11_09_sub1(ykiho, recuFrDt, "" + outDate);
				// A count below 2 counts as not designated, so a single matching row still fails
				// this check.
				if (li_pva < 2) {
					errBean.setErrCmmt("국가무료진료 지정기관이 아니면서 국가무료진료분 청구");
					errBean.setErrTxt(CExamMsgList.getErrText(631, ykiho));
					insertDocErr(errBean, 0);
					return -1;
				}
				return 0;
			} else if (nFormCd == 21 && lRecuFrDt >= 20120401) {
				// mprscGrantNo must hold at least 8 characters; a shorter value makes substring
				// throw StringIndexOutOfBoundsException, which the SQLException catch does not
				// handle.
				li_pva = new CExamInfo().getResultCnt11_09_sub3(ykiho, recuFrDt, mprscGrantKiho, mprscGrantNo.substring(0, 8));
				if (li_pva < 2) {
					errBean.setErrCmmt("국가무료진료 지정기관이 아니면서 국가무료진료분 청구");
					errBean.setErrTxt(CExamMsgList.getErrText(631, ykiho));
					insertDocErr(errBean, 0);
					return -1;
				}
				return 0;
			} else if (nFormCd == 2 || nFormCd == 4 || nFormCd == 6 || nFormCd == 7 || nFormCd == 9 || nFormCd == 10 || nFormCd == 12) {
				li_pva = new CExamInfo().getResultCnt11_09_sub2(ykiho, recuFrDt, "" + outDate);
				if (li_pva != 0)
					return 0;

				// Inpatient claims with a first admission date are checked a second time from that
				// date. Inpatient claims without one pass after the first lookup finds nothing.
				if (dmdType.equals("3") && fstInPatDt.trim().length() > 0) {
					li_pva = new CExamInfo().getResultCnt11_09_sub2(ykiho, "" + fstInPatDt, "" + outDate);
					if (li_pva == 0) {
						errBean.setErrCmmt("국가무료진료 지정기관이 아니면서 국가무료진료분 청구");
						errBean.setErrTxt(CExamMsgList.getErrText(631, ykiho));
						insertDocErr(errBean, 0);
						return -1;
					}
					return 0;
				}
				if (dmdType.equals("3"))
					return 0;

				errBean.setErrCmmt("국가무료진료 지정기관이 아니면서 국가무료진료분 청구");
				errBean.setErrTxt(CExamMsgList.getErrText(631, ykiho));
				insertDocErr(errBean, 0);
				return -1;
			}
		} catch (SQLException e) {
			LOGGER.error("Select checkCode11_05$06$09 Error", e);
		}
		return 0;
	}

	public static int checkCode11_05$06$11$12$13DrgError(String offcInjType, String ykiho, String recuFrDt, String insurerType, DocErrBean errBean) {
		int rowCnt = 0;
		try {
			if (offcInjType.equals("4") || offcInjType.equals("7") || offcInjType.equals("B")) {
				rowCnt = new CExamInfo().getResultCnt11_05$06(ykiho, recuFrDt);
				if (rowCnt == 0 && (offcInjType.equals("4") || offcInjType.equals("7"))) {
					errBean.setErrCmmt("보훈위탁 미지정기관에서 보훈국비환자 진료분 청구 오류");
					errBean.setErrTxt(CExamMsgList.getErrText(629, ykiho));
					insertDocErr(errBean, 0);
					return -1;
				}
			} else {
				// rowCnt is still 0 on this branch, so this mismatch check cannot fire; only the
				// branch above queries the designation count.
				if (rowCnt > 0 && ((offcInjType.equals("7") && compare(insurerType, "7", 1) < 0) || (compare(offcInjType, "7", 1) < 0 && insurerType.equals("7")))) {
					errBean.setErrCmmt("보훈위탁진료분 청구서 보험자종별구분과 명세서 공상등구분 불일치 오류");
					errBean.setErrTxt(CExamMsgList.getErrText(630, insurerType, offcInjType));
					insertDocErr(errBean, 0);
				}
			}

			int pvaCnt = new CExamInfo().getResultCnt11(ykiho);
			if (pvaCnt == 0 && offcInjType.equals("B")) {
				errBean.setErrCmmt("보훈병원이외의 요양기관에서 보훈국비환자 진료분(공상등구분 B 기재대상자) 청구");
				errBean.setErrTxt(CExamMsgList.getErrText(585, offcInjType));
				insertDocErr(errBean, 0);
				return -1;
			}
			// Dates compare as yyyyMMdd strings, so "20071231" sorts before "20080101".
			if (pvaCnt > 0 && ((insurerType.equals("7") && compare(recuFrDt, "20080101", 8) < 0) || (insurerType.equals("4") && offcInjType.equals("B") && compare(recuFrDt, "20080101", 8) < 0))) {
				errBean.setErrCmmt("보훈병원 보훈국비환자 2007년 12월 이전 진료분 청구");
				errBean.setErrTxt(CExamMsgList.getErrText(586, recuFrDt, offcInjType));
				insertDocErr(errBean, 0);
				return -1;
			}
			if (pvaCnt > 0 && insurerType.equals("7") && compare(offcInjType, "B", 1) < 0) {
				errBean.setErrCmmt("보훈병원 보훈국비환자 ‘공상등구분’ 기재착오 또는 기재누락");
				errBean.setErrTxt(CExamMsgList.getErrText(587, offcInjType));
				insertDocErr(errBean, 0);
				return -1;
			}
		} catch (SQLException e) {
			LOGGER.error("Select checkCode11_05$06$11$12$13 DRG Error", e);
		}
		return 0;
	}

    /*
     * Validation checks for exam documents that report errors into a DocErrBean.
     */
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
		long	lRecuFrDt = parseLong(recuFrDt);
		try{
			// The count comes from a query. On SQLException the method logs and returns -1 without
			// writing anything to errBean.
			liPvaB = new CExamInfo().getResultCnt11(yKiho);

			// The branches are tested in order and the first match records its error and returns
			// -1. A case that matches several branches gets only the first message.
			if ( ( offcInjType.equals("B") || offcInjType.equals("D")) &&
					(liPvaB<=0|| (!(nFormCd==2||nFormCd==3||nFormCd==4||nFormCd==5||nFormCd==9||nFormCd==10||nFormCd==11))))
			{
				errBean.setErrCmmt("보훈병원이외의 요양기관에서 보훈국비환자 진료분(공상등구분 B ,D 기재대상자) 청구");
				errBean.setErrTxt(CExamMsgList.getErrText(585,offcInjType));
				insertDocErr(errBean, 0);
				return -1;
			}else if( (liPvaB>0)&&((insurerCd.equals("7")&& lRecuFrDt<20080101) || (insurerCd.equals("4") || insurerCd.equals("5") )&& offcInjType.equals("B") &&lRecuFrDt<20080101 && lRecuFrDt>0)){
				errBean.setErrCmmt("보훈병원 보훈국비환자 2007년 12월 이전 진료분 청구");
				errBean.setErrTxt(CExamMsgList.getErrText(586, recuFrDt, offcInjType));
				insertDocErr(errBean, 0);
				return -1;
			}else if((liPvaB>0)&&((insurerCd.equals("4") || insurerCd.equals("5")) && offcInjType.equals("D")|| (insurerCd.equals("7") && !(offcInjType.equals("B") ||offcInjType.equals("D")))))	{
				errBean.setErrCmmt("보훈병원 보훈국비환자 ‘공상등구분’ 기재착오 또는 기재누락");
				errBean.setErrTxt(CExamMsgList.getErrText(587, offcInjType));
				insertDocErr(errBean, 0);
				return -1;
			}
			return 0;
		}catch (SQLException e) {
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
			insertDocErr(errBean, 0);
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

		long	lRecuFrDt	= parseLong(recuFrDt);
		// Code J is an error for any start date above 0 and before 20080701. From that date on, it
		// is an error only for the listed forms.
		if (injOutPryFactor.equals("J") && (
				(lRecuFrDt>=20080701 && (																			  
						(nFormCd==2||nFormCd==4||nFormCd==10||nFormCd==9||nFormCd==7||nFormCd==12||nFormCd==6||nFormCd==99||nFormCd==20)))
						||(lRecuFrDt>0&&lRecuFrDt<20080701)))
		{
			errBean.setErrCmmt("상해외인 코드 'J'(사회복지시설의 촉탁의 등 진료) 기재 대상 이외의 진료분 청구");
			errBean.setErrTxt(CExamMsgList.getErrText(607,nFormCd,recuFrDt));
			insertDocErr(errBean, 0);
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
			if ((comField.injOutPryFactor.equals("J")) && (nFormCd==3||nFormCd==5)&&(comField.etcDiagCnt>0))
			{
				errBean.setErrCmmt("상해외인 코드 'J'(사회복지시설의 촉탁의 등 진료) 대상 진료분과 이외 진료분 미분리 청구");
				errBean.setErrTxt("");
				insertDocErr(errBean, 0);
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
		long	lRecuFrDt= parseLong(recuFrDt);
		if (offcInjType.equals("E")||offcInjType.equals("F")){
			if((lRecuFrDt>=20090401&&!(insurerCd.equals("4")||insurerCd.equals("7")))){ //보험자구분 4, 7 이외일 때만 오류
				errBean.setErrCmmt("차상위본인부담경감대상자의 공상등 구분 'E' 또는 'F'가 보훈명세서 또는 의료급여명세서에 기재");
				errBean.setErrTxt(CExamMsgList.getErrText(575,offcInjType));
				insertDocErr(errBean, 0);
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
		
		long	lRecuFrDt= parseLong(recuFrDt);
		// The value is derived from the start date and vdCnt, and compared in yyyymmdd form. This
		// check catches an inpatient stay that starts before 20090401 and ends on or after it.
		long	outDate  = getOutDate(recuFrDt,vdCnt);
		//차상위본인부담경감대상자의  입원명세서 2009.4.1일 전ㆍ후 진료 미분리 청구(nFormCd짝수 또는7,12)
		if (((nFormCd==2 || nFormCd==4 || nFormCd==6 || nFormCd==7 || nFormCd==12) && (lRecuFrDt>0 && lRecuFrDt<20090401 && outDate>=20090401))){
			errBean.setErrCmmt("차상위본인부담경감대상자의  입원명세서 2009.4.1일 전ㆍ후 진료 미분리 청구");
			errBean.setErrTxt(CExamMsgList.getErrText(626,recuFrDt,outDate + ""));
			insertDocErr(errBean, 0);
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
		
		long	lRecuFrDt= parseLong(recuFrDt);
		
		//2009 년 4 월1 일전 진료분에 공상등 구 분‘E’ 또는’F’기재
		if ((lRecuFrDt>0&&lRecuFrDt<20090401)){
			errBean.setErrCmmt("2009년 4월 1일전 진료분에 공상등구분 'E'  또는 ’F' 기재");
			errBean.setErrTxt(CExamMsgList.getErrText(576,recuFrDt,offcInjType));
			insertDocErr(errBean, 0);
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

		if( (offcInjType.equals("E") || offcInjType.equals("F"))&&(lRecuFrDt >= 20090401))
		{ //주상병이 F, G40, G41 이외이면서 특정기호 F007 기재 시 오류
			if( ((insurerCd.equals("4"))&&(nFormCd==2||nFormCd==4||nFormCd==7||nFormCd==9||nFormCd==10||nFormCd==12)))	
			{ 	mainSick = mainSick.trim().toUpperCase();
				if(isBlank(mainSick)){
					return 0;
				}
				else if (!(mainSick.charAt(0)=='F' || compare(mainSick, "G40",3) == 0 || compare(mainSick, "G41",3) == 0) &&compare(spcDesc, "F007",4) == 0)
				{
					errBean.setErrCmmt("상병분류기호 기재오류");
					errBean.setErrTxt("차상위본인부담경감대상자 정신질환 이외의 상병으로 입원진료시 특정기호 (F007)기재");
					insertDocErr(errBean, 0);
					return -1;
				}
			}
		}  else if(!(offcInjType.equals("E")||offcInjType.equals("F")) && (lRecuFrDt >= 20090401) && ((insurerCd.equals("4"))&&(nFormCd==2||nFormCd==4||nFormCd==7||nFormCd==9||nFormCd==10||nFormCd==12))&&(compare(spcDesc, "F007",4) == 0))
		{
			errBean.setErrCmmt("상병분류기호 기재오류");
			errBean.setErrTxt("차상위본인부담경감대상자 정신질환 이외의 상병으로 입원진료시 특정기호 (F007)기재");
			insertDocErr(errBean, 0);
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
		if (!isBlank(spcDescTp)&&!isBlank(spcDesc))
		{
			if ( spcDescTp.equals("MT001") && spcDesc.charAt(0)=='H' && !(offcInjType.equals("E")||offcInjType.equals("F")) && lRecuFrDt >= 20090401 && insurerCd.equals("4"))
			{
				errBean.setErrCmmt("차상위본인부담경감대상자가 아니면서 상해외인코드‘H' 기재");
				errBean.setErrTxt(CExamMsgList.getErrText(578,offcInjType));
				insertDocErr(errBean, 0);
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
		long	lRecuFrDt = parseLong(comField.minRecuFrDt);
		// The age is computed before the condition, so it is computed even when the rule does not
		// apply.
		int		age	= getAge(patJuminNo, comField.minRecuFrDt,dmdType);

		//삭제자료인 dmdType이 2(통계자료징구), 8(입원외래가 일치하지 않는 외래영수증)일 때는 이 확인을 안함.
		if (	(!(	dmdType.equals("2") || dmdType.equals("8") ||
				(comField.minRecuFrDt.compareTo("20050101")>=0 && comField.injOutPryFactor.equals("D"))
				) && parseInt(vscn)==0 &&
				!(comField.injOutPryFactor.equals("I")||comField.injOutPryFactor.equals("E")||comField.injOutPryFactor.equals("D")	|| comField.injOutPryFactor.equals("C")||
				  comField.injOutPryFactor.equals("F")||
				  (comField.injOutPryFactor.equals("K")&&((comField.nForm==2||comField.nForm==4||comField.nForm==6||comField.nForm==7||comField.nForm==9||comField.nForm==10||comField.nForm==12)&&(getToday().compareTo("20110401")>=0))) //2011-04-01부터 상해외인 K는 입원분도 기재 대상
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
			errBean.setErrCmmt("입(내)원일수 기재누락");
			errBean.setErrTxt("");
			insertDocErr(errBean, 0);
			return -1;
		}
		// 내원(입원)일수가 요양급여일수 초과
		else if (	(!(dmdType.equals("2") || dmdType.equals("8"))) &&
				(parseInt(vscn) > parseInt(recn)))
		{
			errBean.setErrCmmt("내원(입원)일수가 요양급여일수 초과");
			errBean.setErrTxt(CExamMsgList.getErrText(509,comField.nFormCd,vscn,recn));
			insertDocErr(errBean, 0);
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

		if (parseInt(recn)==0 )
		{
			long	lRecuFrDt = parseLong(comField.minRecuFrDt);
			int		age	= getAge(patJuminNo, comField.minRecuFrDt,dmdType);
			String	mainSick = comField.mainSickKiho;

			// Main diagnoses A15 to A19, matched on their first three characters, are exempt from
			// the missing care-days error. The other exemptions mirror those in
			// checkCode16_01$03Error.
			if (!(compare(mainSick,"A15",3)==0 || compare(mainSick,"A16",3)==0 || compare(mainSick,"A17",3)==0 ||
					compare(mainSick,"A18",3)==0 || compare(mainSick,"A19",3)==0) &&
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
				insertDocErr(errBean, 0);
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
							errBean.setErrCmmt("처방전 총 처방일수 기재누락");
							errBean.setErrTxt("");
							insertDocErr(errBean, 0);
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
		long	lRecuFrDt= parseLong(recuFrDt);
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
					if (!checkDateType(lcRecuDt))
					{
						errBean.setErrCmmt("내원일자 기재착오, 방문일자(처방전)별 작성기관의 작성방법 (일자별 작성) 위반");
						errBean.setErrTxt(CExamMsgList.getErrText(581,diagYyyymm,lcRecuDt));
						insertDocErr(errBean, 0);
						return -1;
					}
					// Only the first counted day is compared with the care start date. Later days
					// and demand types 2 and 8 skip the comparison, and so does form 20.
					if (!dmdType.equals("8") && !dmdType.equals("2") && cnt == 1 && nFormCd != 20)
					{
						lcRecuDd ="" +(i<9?("0"+(i+1)) : (i+1));
						// subStr(recuFrDt,6,8) takes the dd part of a yyyymmdd date. A blank start
						// date yields "", which never equals a two-digit day, so the error is
						// reported.
						recuFrDd = isBlank(recuFrDt)?"":subStr(recuFrDt,6,8);
						if (!lcRecuDd.equals(recuFrDd))
						{
							errBean.setErrCmmt("최초 내원일자와 요양개시일자 불일치");
							errBean.setErrTxt(CExamMsgList.getErrText(582,diagYyyymm + lcRecuDd,recuFrDt));
							insertDocErr(errBean, 0);
							return -1;
						}

					}
				}
			}
		}
		
		return 0;
	}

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
    String tempVisitDate = "";

    if (!dmdUnitTp.equals(" ")
        && (nFormCd == 3
            || nFormCd == 5
            || nFormCd == 9
            || nFormCd == 10
            || nFormCd == 11
            || nFormCd == 13)) { // 일자별 청구하는 명세서
      // Keeps only the last two digits of the YYYYMMDD start date, so 20090315 gives 15. Note that
      // this is lRecuFrDt % 100, not the day of an actual date check.
      long recuFrDay = lRecuFrDt - ((lRecuFrDt / 100) * 100); // 진료개시일의 일자
      // Builds a 31-character visit flag string with a single '1' at the start day, so 15 gives
      // fourteen '0's, then '1', then sixteen '0's. A day of 0 or above 31 leaves every flag '0'.
      for (int i = 0; i < 31; i++) {
        if (i == (recuFrDay - 1)) tempVisitDate = tempVisitDate + "1";
        else tempVisitDate = tempVisitDate + "0";
      }
    } else {
      // For receipts not billed per day, the supplied visit string is used as is.
      tempVisitDate = visitDate;
    }

    if (nFormCd == 3
        || nFormCd == 5
        || nFormCd == 20
        || nFormCd == 13
        || (nFormCd == 9 || nFormCd == 11) && lRecuFrDt >= 20090101L
        || nFormCd == 8) {
      int chk = 0;

      // The visit-count and billing-unit checks run before the sum comparison. The first one that
      // records an error stops this check, so at most one error per call comes from this chain.
      chk = checkCode16_18Error(dmdUnitTp, nFormCd, insurerCd, offcInjType, vsCnt, errBean);
      if (chk != 0) return -1;

      chk = checkCode16_20Error(dmdUnitTp, insurerCd, offcInjType, errBean);
      if (chk != 0) return -1;

      // The receipt date is today's date, so whether the 2012 and 2013 branches apply depends on
      // the run date, not on the treatment date.
      long lRecvDt = parseLong(getToday());
      int nCnt = sumVisitDate(tempVisitDate);

      // Before 2012-02-01 the count of flagged visit days must match vsCnt, except for the listed
      // forms, claim types and factor codes. A per-day billing unit always yields nCnt of 0 or 1,
      // so any vsCnt above 1 is reported as "more than one visit day".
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
        // A non-blank billing unit means per-day billing, and it gets its own message and code
        // 788. Otherwise the mismatch between summed dates and visit days is reported as 510.
        if (!dmdUnitTp.equals(" ")) {
          errBean.setErrCmmt("일자별 청구기관  내원일 1일 초과오류");
          errBean.setErrTxt(CExamMsgList.getErrText(788, "" + vsCnt));
        } else {
          errBean.setErrCmmt("'내원일'란에 표기된 내원일자의 합과 내원일수 상이");
          errBean.setErrTxt(CExamMsgList.getErrText(510, "" + nCnt, "" + vsCnt));
        }
        insertDocErr(errBean, 0);
        return -1;
      } else if (lRecvDt >= 20120201L
          && nFormCd == 11
          && lRecvDt < 20120401L
          && !dmdType.equals("2")
          && nCnt != vsCnt) {
        errBean.setErrCmmt("'내원일'란에 표기된 내원일자의 합과 내원일수 상이");
        errBean.setErrTxt(CExamMsgList.getErrText(510, "" + nCnt, "" + vsCnt));
        insertDocErr(errBean, 0);
        return -1;
      } else if (insurerCd.equals("7")
          && offcInjType.equals("D")
          && dmdUnitTp.equals(" ")
          && lRecvDt < 20130101L
          && nCnt != vsCnt) {
        errBean.setErrCmmt("'내원일'란에 표기된 내원일자의 합과 내원일수 상이");
        errBean.setErrTxt(CExamMsgList.getErrText(510, "" + nCnt, "" + vsCnt));
        insertDocErr(errBean, 0);
        return -1;
      }
    }

    return 0;
  }

  public static int checkCode16_18Error(
      String dmdUnitTp,
      int nFormCd,
      String insurerCd,
      String offcInjType,
      int vsCnt,
      DocErrBean errBean) {
    if (nFormCd != 8) {
      long lRecvDt = parseLong(getToday());

      // Form 9 is exempt. Form 11 with combined billing and insurer 7 / type D with combined
      // billing are exempt only before their cut-off dates. All other forms except 8 may claim at
      // most one visit day.
      if (nFormCd != 9
          && !(nFormCd == 11 && lRecvDt < 20120401L && dmdUnitTp.equals(" "))
          && !(insurerCd.equals("7")
              && offcInjType.equals("D")
              && lRecvDt < 20130101L
              && dmdUnitTp.equals(" "))) {
        if (vsCnt > 1) {
          errBean.setErrCmmt("내원일수(처방전건수) '1' 초과 청구");
          errBean.setErrTxt(CExamMsgList.getErrText(806, Integer.toString(vsCnt)));
          insertDocErr(errBean, 0);
          return -1;
        }
      }
    }

    return 0;
  }

  public static int checkCode16_20Error(
      String dmdUnitTp, String insurerCd, String offcInjType, DocErrBean errBean) {
    long lRecvDt = parseLong(getToday());

    // Reports an error only before 2013 for insurer 7, type B and combined billing, where a blank
    // billing unit means integrated claims.
    if (lRecvDt >= 20130101L
        || !insurerCd.equals("7")
        || !offcInjType.equals("B")
        || !dmdUnitTp.equals(" ")) return 0;

    errBean.setErrCmmt("일자별 작성 요양기관 명세서를 통합 작성으로 청구");
    errBean.setErrTxt(CExamMsgList.getErrText(807));
    insertDocErr(errBean, 0);
    return -1;
  }

  public static int checkCode21_07Error(String insurerCd, String dmdType, DocErrBean errBean) {
    if (!insurerCd.equals("7")) return 0;
    if (!dmdType.equals("8")) return 0;

    errBean.setErrCmmt("보훈국비환자 진료분에 약제상한차액 청구");
    errBean.setErrTxt(CExamMsgList.getErrText(612, insurerCd, dmdType));
    insertDocErr(errBean, 0);
    return -1;
  }

  public static int checkCode23_07Error(
      long lRecuFrDt, int nFormCd, String presMdcDt, String mprscGrantNo, DocErrBean errBean) {
    long lCheckDate = 20010301L;

    // presMdcDt and the first 8 characters of the 13-character grant number are compared as
    // strings. This gives date order only when both start with YYYYMMDD. The 20000700 bound is
    // already covered by lCheckDate.
    if (!isBlank(presMdcDt)
        && !isBlank(mprscGrantNo)
        && mprscGrantNo.length() == 13
        && lRecuFrDt > lCheckDate
        && nFormCd == 21
        && lRecuFrDt > 20000700L
        && (presMdcDt.compareTo(mprscGrantNo.substring(0, 8)) < 0)) {
      errBean.setErrCmmt("약국 처방조제분의 처방전 발급일자가 조제투약일자 초과");
      errBean.setErrTxt(CExamMsgList.getErrText(577, mprscGrantNo, presMdcDt));
      insertDocErr(errBean, 0);
      return -1;
    }

    return 0;
  }

  public static int checkCode23_09Error(
      int nFormCd, String recuFrDt, String mprscGrantNo, DocErrBean errBean) {
    if (nFormCd != 3 && nFormCd != 5 && nFormCd != 8 && nFormCd != 11) return 0;
    if (recuFrDt.length() != 8 || mprscGrantNo.length() < 8) return 0;
    // Uses the first 6 characters as year-month. The same month as the start date is accepted.
    if (recuFrDt.substring(0, 6).equals(mprscGrantNo.substring(0, 6))) return 0;

    SimpleDateFormat format = new SimpleDateFormat("yyyyMM", Locale.KOREA);
    Calendar cal = Calendar.getInstance();
    try {
      cal.setTime(format.parse(recuFrDt.substring(0, 6)));
      // The following month is also accepted, so 200912 becomes 201001 across the year boundary.
      cal.add(Calendar.MONTH, 1);
      String recuFrDtAddMonth = format.format(cal.getTime());
      if (recuFrDtAddMonth.equals(mprscGrantNo.substring(0, 6))) return 0;
      if (nFormCd == 11) errBean.setErrCmmt("처방전 발급년월과 진료개시년월 불일치");
      else errBean.setErrCmmt("처방전 발급년월과 요양개시년월 불일치");
      errBean.setErrTxt(CExamMsgList.getErrText(537, nFormCd, mprscGrantNo, recuFrDt));
      insertDocErr(errBean, 0);
      return -1;
    } catch (ParseException e) {
      LOGGER.error("checkCode23_09 데이터 파싱중 에러가 발생하였습니다.", e);
      return 0;
    }
  }

  public static int checkCode23_11Error(int nFormCd, String spcDescCd, DocErrBean errBean) {
    if ((nFormCd == 20 || nFormCd == 21) && spcDescCd.equals("CT002")) {
      errBean.setErrCmmt("약국 명세서 특정내역 CT002 기재 오류");
      errBean.setErrTxt(CExamMsgList.getErrText(790, spcDescCd));
      insertDocErr(errBean, 0);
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
      long lRecuFrDt = parseLong(comField.minRecuFrDt);

      // Free-care claims whose earliest start date falls before 2006-07 skip the sex and age
      // checks. A start date of 0 does not skip them.
      if (freeMaclCd && lRecuFrDt > 0 && lRecuFrDt < 20060700L) return 0;

      // Diagnosis, start-date and department lists are read by the same index. A shorter companion
      // list throws IndexOutOfBoundsException, which is caught below and treated as no error.
      int Len = comField.sickSymList.size();

      for (int i = 0; i < Len; i++) {
        String lvTblKbn = "";
        String recuFrDt = comField.sickRecuFrDtList.get(i);
        String sickSym = comField.sickSymList.get(i);
        String iDiagDeptCd = comField.iDiagDeptCdList.get(i);

        lvTblKbn = getTbjbm100OrTbjbm20(nFormCd, yKiho, iDiagDeptCd);

        CExamTbjbm100Bean tbjbm100 =
            new CExamInfo()
                .getResult04(lvTblKbn, sickSym, recuFrDt, comField.minRecuFrDt, "" + nFormCd, vsCnt);

        if (tbjbm100 != null) {
          if (tbjbm100.getSexTpCd().equals("1")) { // 남자 상용 질병기호
            // Q56 만출 인 경우는 해당 에러로 체크하지 않음
            if (comField.lvQ56Chk != 1 && comField.sexType == 2) {
              errBean.setErrCmmt("성별과 다른 진료(남자에게만 발생하는 상병 기재)");
              errBean.setErrTxt(CExamMsgList.getErrText(615, sickSym));
              insertDocErr(errBean, 0);
              return -1;
            }
          } else if (tbjbm100.getSexTpCd().equals("2")) { // 여자 상용 질병기호
            if (comField.lvQ56Chk != 1 && comField.sexType == 1) {
              errBean.setErrCmmt("성별과 다른 진료(여자에게만 발생하는 상병 기재)");
              errBean.setErrTxt(CExamMsgList.getErrText(615, sickSym));
              insertDocErr(errBean, 0);
              return -1;
            }
          }

          // 상해외인코드 'D'에 따른 나이 범위 오류
          int age = getAge(patJuminNo, comField.minRecuFrDt, dmdType);
          if (comField.injOutPryFactor.equals("D")
              && (tbjbm100.getSexTpCd().equals("1") || tbjbm100.getSexTpCd().equals("2"))) {
            // Factor 'D' on a sex-specific disease requires an age from 10 to 55 inclusive.
            if (!(10 <= age && 55 >= age)) {
              errBean.setErrCmmt("상해외인코드 'D' 착오 기재");
              errBean.setErrTxt(CExamMsgList.getErrText(616, "" + age));
              insertDocErr(errBean, 0);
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
    if (dmdErrCd == 65) {
      errBean.setErrCmmt("동일 처방전발급번호내 처방내역 줄번호 기재착오");
      errBean.setErrTxt(CExamMsgList.getErrText(610, grantNo, lnNo));
      insertDocErr(errBean, 0);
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

    long lRecuFrDt = parseLong(recuFrDt);
    long outDate = getOutDate(recuFrDt, vdCnt);

    // The empty branches mean no age-split check: the claim is not health insurance, starts before
    // 2007-08-01, has at most one visit day, uses another form, has type 1 or 7, or has symbol
    // V193/V194.
    if (!insurerCd.equals("4") || compare(recuFrDt, "20070801", 8) < 0) {

    } else if (parseInt(vdCnt) <= 1
        || (nFormCd != 3
            && nFormCd != 5
            && nFormCd != 13
            && nFormCd != 20
            && nFormCd != 21)
        || offcInjType.equals("1")
        || offcInjType.equals("7")) {

    } else if (compare(spcSymType, "V193", 4) != 0 && compare(spcSymType, "V194", 4) != 0) {
      int iAge1 = getAge(patJuminNo, recuFrDt, dmdType); // 진료시작일나이
      int iAge2 = getAge(patJuminNo, "" + outDate, dmdType); // 진료종료일나이

      // Flags a stay whose start age is under 6 and whose end age is 6 or more, meaning the claim
      // was not split at the sixth birthday. Later start dates exempt types C, E, F and V symbols.
      if (iAge1 < 6
          && iAge2 >= 6
          && !(lRecuFrDt >= 20080401L && offcInjType.equals("C"))
          && !(lRecuFrDt >= 20090401L && (offcInjType.equals("E") || offcInjType.equals("F")))
          && !(lRecuFrDt >= 20090701L && charAt(spcSymType, 0) == 'V')) {
        errBean.setErrCmmt("건강보험 외래명세서 만6세미만 전.후 미분리 작성");
        errBean.setErrTxt("진료시작일 나이(" + iAge1 + "), 진료종료일 나이(" + iAge2 + ")");
        insertDocErr(errBean, 0);
        return -1;
      }
    }

    // Before 2009-06-01, type 2 and 6 medical-aid inpatient claims without the listed special
    // symbols must not run past 2009-06-01. The check uses the end date from getOutDate.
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
        && compare(spcSymType, "F001", 4) != 0
        && compare(spcSymType, "F004", 4) != 0
        && compare(spcSymType, "V191", 4) != 0
        && compare(spcSymType, "V192", 4) != 0
        && compare(spcSymType, "V193", 4) != 0
        && compare(spcSymType, "V194", 4) != 0)
    {
      if (compare("" + outDate, "20090601", 8) >= 0) {
        errBean.setErrCmmt("의료급여 2종 수급권자 입원명세서 2009.6.1일 전.후 진료 미분리 청구");
        errBean.setErrTxt("진료개시일(" + recuFrDt + "), 진료종료일(" + outDate + ")");
        insertDocErr(errBean, 0);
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
      return 0;
    } else if (!(nFormCd == 12 || nFormCd == 13)
        && (yKiho.charAt(2) != '7' || parseInt(diagSbjtCd) <= 30)) {
      return 0;
    } else if (!offcInjType.equals("H") || lRecuFrDt >= 20100101L) {
      return 0;
    }
    errBean.setErrCmmt("공상등구분 기재오류");
    errBean.setErrTxt("한방명세서의 공상 등 구분란에 'H' 기재(2010.1.1 이전 진료분)");
    insertDocErr(errBean, 0);
    return -1;
  }

  public static int checkCode26_06Error(
      String insurerCd, String offcInjType, DocErrBean errBean) {
    // Types C, H and G are allowed only for insurer 4.
    if (!insurerCd.equals("4")
        && (offcInjType.equals("C") || offcInjType.equals("H") || offcInjType.equals("G"))) {
      errBean.setErrCmmt("건강보험 이외 명세서에 공상등구분 기재 오류");
      errBean.setErrTxt(CExamMsgList.getErrText(579, offcInjType));
      insertDocErr(errBean, 0);
      return -1;
    }
    return 0;
  }

    /*
     * Validation checks for exam documents. Each check records its errors through
     * insertDocErr and returns -1 on an error, 0 otherwise.
     */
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
      // recuFrDt is read as a yyyymmdd number, so each date threshold below compares as an integer
      // (20080401 is 2008-04-01).
      long lRecuFrDt = parseLong(recuFrDt);
      String outDate = "";
      // 정확한 퇴원일 확인하기 위해
      int liTmp = 0; // 0 : 퇴원일확인 안됨, 1: 내원일수로 확인, 2: VD_CNT (실입원일)로 퇴원일 확인

      // m_los
      // - 요양개시일기준 VD_CNT(실입원일) -> 퇴원일 추출
      // m_vis
      // - 그 밖의 서식은 내원일수로 퇴원일 추출
      if ((formCd == 2 || formCd == 4 || formCd == 6 || formCd == 7 || formCd == 9
               || formCd == 10 || formCd == 12) && !isBlankZero(recuFrDt)) {
         // For inpatient forms the discharge date comes from the care start date plus VD_CNT;
         // liTmp = 2 marks this route and is the only route the "C" split check below accepts.
         outDate = getOutDate(recuFrDt, vdCnt) + "";
         liTmp = 2;
      }
      if ((formCd == 3 || formCd == 5 || formCd == 99 || formCd == 8 || formCd == 11
               || formCd == 13 || formCd == 20 || formCd == 21) && !isSpaceZero(visitDay)) {
         liTmp = 1;
         int index = 0;
         int Len = visitDay.length();
         // The loop tests charAt(0), not charAt(i), so when the first character is neither '0' nor
         // a space, index ends at Len - 1, otherwise it stays 0.
         for (int i = 0; i < Len; i++) {
            if (visitDay.charAt(0) != '0' && visitDay.charAt(0) != ' ') {
               index = i;
            }
         }
         // The discharge date is the year and month of recuFrDt plus a two-digit day from index;
         // with a 31-character visitDay starting with a non-zero, index is 30 and 20080305 gives
         // 20080330.
         outDate = //
                  subStr(recuFrDt, 0, 6) + (index < 10 ? "0" + index : index);
      }
      /*
       * - outDate(퇴원일)이 요양개시일보다 작은 경우 요양개시일로 보정.
       */
      if (lRecuFrDt > 0 && recuFrDt.compareTo(outDate) > 0) {
         outDate = recuFrDt;
      }
      long lOutDate = parseLong(outDate);
      // A "C" inpatient stay is an error only when it starts before 2008-04-01 and ends on or
      // after it, meaning one document spans the boundary.
      if (offcInjType.equals("C") && liTmp == 2 && lRecuFrDt < 20080401//
               && lOutDate >= 20080401) {
         errBean.setErrCmmt(//
                  "차상위본인부담경감대상자 입원명세서 2008.4.1일 전,후 미분리 작성");
         errBean.setErrTxt(//
                  "공상등구분 (C) 입원진료분  입원일(" + //
                           lRecuFrDt + ", 퇴원일(" + lOutDate + ")");
         // Errors are recorded on errBean first and the method then returns -1 so the caller stops
         // at the first failing rule in this method.
         insertDocErr(errBean, -0);
         return -1;
      }
      // lOutDate > 0 skips documents whose discharge date could not be derived.
      if (lOutDate < 20080401 && lOutDate > 0) {
         if (offcInjType.equals("C")) {
            errBean.setErrCmmt("2008.04.01 이전 진료분에 공상구분 C 기재");
            errBean.setErrTxt(CExamMsgList.getErrText(580, outDate + ""//
                     , offcInjType));
            insertDocErr(errBean, 0);
            return -1;
         } else if (iPatOutPat == 2 && offcInjType.equals("H")) {
            errBean.setErrCmmt("2008.04.01 이전 진료분에 공상구분 H 기재");
            errBean.setErrTxt(CExamMsgList.getErrText(580, outDate + ""//
                     , offcInjType));
            insertDocErr(errBean, 0);
            return -1;
         }
      }
      // The "G" rule keys on the care start date, not the discharge date, so a stay starting in
      // 2010 is flagged even if it ends in 2011.
      if (lRecuFrDt > 0 && lRecuFrDt < 20110101 && offcInjType.equals("G")) {
         errBean.setErrCmmt("2011.01.01 이전 진료분에 공상구분 G 기재");
         errBean.setErrTxt(CExamMsgList.getErrText(580, recuFrDt));
         insertDocErr(errBean, 0);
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
      long lRecuFrDt = parseLong(recuFrDt);
      // outDate is computed once and reused by every boundary rule below, each testing start
      // before and end on or after a cut-off date.
      long outDate = getOutDate(recuFrDt, vdCnt);

      // The length check guards charAt(0) against an empty spcDesc; later compare calls take at
      // most 4 characters.
      if (insurerCd.equals("4") && spcDesc.length() > 0 && spcDesc.charAt(0) == 'V'
               && lRecuFrDt < 20090701 && outDate >= 20090701) {
         try {
            int nSpcSymCnt = 0;
            nSpcSymCnt = new CExamInfo().getResultCnt26(spcDesc);
            // With "E" or "F", the listed V codes are exempt unless liMt014 is non-zero; the V19x,
            // V008, V027 and V231 codes and types "C" and "7" are exempt in every case.
            if (nSpcSymCnt > 0
                     && (offcInjType.equals("0") || offcInjType.equals("4")
                              || offcInjType.equals("H") || offcInjType.equals("E")//
                              || offcInjType.equals("F"))
                     && ((!offcInjType.equals("E") && !offcInjType.equals("F")) || //
                              (compare(spcDesc, "V001", 4) != 0
                                       && compare(spcDesc, "V003", 4) != 0
                                       && compare(spcDesc, "V005", 4) != 0
                                       && compare(spcDesc, "V009", 4) != 0
                                       && compare(spcDesc, "V012", 4) != 0
                                       && compare(spcDesc, "V013", 4) != 0
                                       && compare(spcDesc, "V014", 4) != 0
                                       && compare(spcDesc, "V015", 4) != 0
                              && compare(spcDesc, "V117", 4) != 0)
                              || liMt014 != 0)
                     && compare(spcDesc, "V191", 4) != 0
                     && compare(spcDesc, "V192", 4) != 0 && compare(spcDesc, "V193", 4) != 0
                     && compare(spcDesc, "V194", 4) != 0//
                     && compare(spcDesc, "V008", 4) != 0 && compare(spcDesc, "V027", 4) != 0
                     && compare(spcDesc, "V231", 4) != 0//
                     && !offcInjType.equals("C") && !offcInjType.equals("7")) {
               errBean.setErrCmmt("산정특례대상자 본인부담률 변경 전.후 진료비명세서 미분리");
               errBean.setErrTxt(CExamMsgList.getErrText(590, spcDesc));
               insertDocErr(errBean, 0);
               return -1;
            }
         } catch (SQLException e) {
            LOGGER.error("Select checkCode26_10 Error() ", e);
         }
      }
      if (insurerCd.equals("4") && compare(spcDesc, "V101", 4) == 0 && lRecuFrDt >= 20100101) {
         errBean.setErrCmmt("산정특례대상자 특정기호 착오");
         errBean.setErrTxt("");
         insertDocErr(errBean, 0);
         return -1;
      }
      // This rule uses equals, so only the exact value "V246" matches, unlike the 4-character
      // prefix compare used by the neighbouring rules.
      if (insurerCd.equals("4") && spcDesc.equals("V246") && lRecuFrDt < 20100101) {
         errBean.setErrCmmt("산정특례대상자 특정기호 착오");
         errBean.setErrTxt("");
         insertDocErr(errBean, 0);
         return -1;
      }
      if (insurerCd.equals("4") && (compare(spcDesc, "V247", 4) == 0 //
               || compare(spcDesc, "V248", 4) == 0//
               || compare(spcDesc, "V249", 4) == 0//
               || compare(spcDesc, "V250", 4) == 0//
               || compare(spcDesc, "V251", 4) == 0)
               && lRecuFrDt < 20100701 && outDate >= 20100701) {
         errBean.setErrCmmt("산정특례대상 2009.07.01 전.후 미분리");
         errBean.setErrTxt(CExamMsgList.getErrText(590, spcDesc));
         insertDocErr(errBean, 0);
         return -1;
      }
      // For insurer "5" the rule applies only when getFreeMaclCd is false, and the maclCd values
      // accepted differ between the inpatient form group and the outpatient form group.
      if (insurerCd.equals("5") && !getFreeMaclCd(insurerCd, maclCd)
               && //
               (((formCd == 2 || formCd == 4 || formCd == 6 || formCd == 7//
                        || formCd == 9 || formCd == 10 || formCd == 12)
                        && (maclCd.equals("1") || //
                                 maclCd.equals("2") || maclCd.equals("6")) && //
                        (compare(spcDesc, "V247", 4) == 0 //
                                 || compare(spcDesc, "V248", 4) == 0//
                                 || compare(spcDesc, "V249", 4) == 0//
                                 || compare(spcDesc, "V250", 4) == 0//
                                        || compare(spcDesc, "V251", 4) == 0))//
                        || ((formCd == 3 || formCd == 5 || formCd == 8//
                                 || formCd == 11 || formCd == 13)
                                 && (maclCd.equals("2") || //
                                          maclCd.equals("6") || maclCd.equals("8")) && //
                                 (compare(spcDesc, "V247", 4) == 0 //
                                          || compare(spcDesc, "V248", 4) == 0//
                                          || compare(spcDesc, "V249", 4) == 0//
                                          || compare(spcDesc, "V250", 4) == 0//
                                          || compare(spcDesc, "V251", 4) == 0)))
               && lRecuFrDt < 20100701 && outDate >= 20100701) {
         errBean.setErrCmmt("산정특례대상 2009.07.01 전.후 미분리");
         errBean.setErrTxt(CExamMsgList.getErrText(590, spcDesc));
         insertDocErr(errBean, 0);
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
      long lRecuFrDt = parseLong(recuFrDt);
      long outDate = getOutDate(recuFrDt, vdCnt);

      // Only forms 12 and 13 are checked, for a stay crossing 2010-01-01.
      if ((formCd == 12 || formCd == 13) && lRecuFrDt < 20100101 && outDate >= 20100101) {
         errBean.setErrCmmt("한방 입원명세서 개정 전후 진료비명세서 미분리 청구(2010.1.1 전\u318d후 진료분)");
         errBean.setErrTxt("요양개시일(" + lRecuFrDt + "), 진료종료일(" + outDate + ")");
         insertDocErr(errBean, 0);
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
         // The special-rate lookup runs only when a special symbol is present, so isbrdnRtCnt
         // stays 0 otherwise and also on a SQL error.
         if (spcSymType.length() > 0) {
            dmdInfo = new CExamInfo();
            isbrdnRtCnt = dmdInfo.getResultCnt26_15(spcSymType, recuFrDt);
         }
      } catch (SQLException e) {
         LOGGER.error("Select checkCode26_15Error()", e);
      }
      // Either a foreign code in the T section or any listed disqualifier on a special-material
      // line records an error; the method always returns 0, so callers continue regardless.
      if (comField.divTypeCdCnt > 0 || (comField.spcTypeCdCnt > 0 &&//
               (insurerCd.equals("5") || insurerCd.equals("7") || (insurerCd.equals("4") && formCd != 3)//
                        || offcInjType.equals("C") || offcInjType.equals("E") || offcInjType.equals("F")//
                        || isbrdnRtCnt > 0//
                        || (Ykiho.charAt(2) == '3' && formCd == 3//
                                 && ((parseLong(dmdPatTramt) < 15000 && parseLong(dmdPatTramt) > 0)//
                                          || (parseLong(dmdPatTramt) == 0 && parseLong(dmdTramt) < 15000)))
                        || parseLong(recuFrDt) < 20111001)//
      )) {
         String szErrTxt = "";
         // The message follows the first matching condition in the same order as the test above,
         // so when several apply only the first is reported.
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
         } else if (Ykiho.charAt(2) == '3' && formCd == 3 && parseLong(dmdPatTramt) < 15000) {
            szErrTxt = CExamMsgList.getErrText(791, dmdPatTramt);
         } else if (parseLong(recuFrDt) < 20111001) {
            szErrTxt = CExamMsgList.getErrText(792, recuFrDt);
         }
         errBean.setErrCmmt("T항(특수재료항)에 장루·요루장애인 치료재료 기재착오");
         errBean.setErrTxt(szErrTxt);
         insertDocErr(errBean, 0);
      }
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
      if (dmdType.equals("3") || dmdType.equals("7")) {
         if (isBlank(fstInPatDt)) {
            errBean.setErrCmmt("청구구분 최초입원개시일 부재오류");
            errBean.setErrTxt("");
            insertDocErr(errBean, 0);
            return -1;
         }
         if (!checkDateType(fstInPatDt)) {
            errBean.setErrCmmt("청구구분 최초입원개시일 오류");
            errBean.setErrTxt(CExamMsgList.getErrText(26, fstInPatDt));
            insertDocErr(errBean, 0);
            return -1;
         }
         // String comparison again relies on yyyymmdd format, which checkDateType has just
         // confirmed; H or J allows a first admission date after the care start date.
         if (fstInPatDt.compareTo(recuFrDt) > 0 && !injOutPryFactor.equals("H")
                  && !injOutPryFactor.equals("J")) {
            errBean.setErrCmmt("청구구분 최초입원개시일 기재오류");
            errBean.setErrTxt(CExamMsgList.getErrText(26, fstInPatDt));
            insertDocErr(errBean, 0);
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
      if (isBlank(bfPaynReasonCd)) {
         errBean.setErrCmmt("청구구분 사유코드 부재오류");
         errBean.setErrTxt(CExamMsgList.getErrText(25));
         insertDocErr(errBean, 0);
         return -1;
      }
      int rslt = 0;
      try {
         CExamInfo dmdInfo = new CExamInfo();
         rslt = dmdInfo.getResultCnt28(bfPaynReasonCd);
         if (rslt == 0) {
            errBean.setErrCmmt("청구구분 사유코드 오류");
            errBean.setErrTxt(CExamMsgList.getErrText(25, bfPaynReasonCd));
            insertDocErr(errBean, 0);
            return -1;
         }
      } catch (SQLException e) {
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
         // The lookup runs for every document before the claim type is tested, so a SQL error
         // returns -1 even for documents this rule would not apply to.
         liPavB = dmdInfo.getResultCnt60(yKiho, recuFrDt);

         if ((dmdType.equals("0") || dmdType.equals(" ")) && //
                  (liPavB > 0) && //
                  insurerCd.equals("7") && offcInjType.equals("D")) {
            /*
             * - 보훈대상자가 맞을 경우 1차명세서 정보(접수번호,명일련번호)가 존재해야 한다.
             */
            if (isBlank(bfRecvNo) || isBlank(bfSpecSeqNo)) {
               if (isBlank(bfRecvNo)) {
                  errBean.setErrCmmt("보훈병원 국비보험(급여) 2차 명세서분의 1차명세서 접수번호 기재누락");
                  errBean.setErrTxt(CExamMsgList.getErrText(623, bfRecvNo));
                  insertDocErr(errBean, 0);
               }
               if (isBlank(bfSpecSeqNo)) {
                  errBean.setErrCmmt("보훈병원 국비보험(급여) 2차 명세서분의 1차명세서 명일련번호 기재누락");
                  errBean.setErrTxt(CExamMsgList.getErrText(624, bfSpecSeqNo));
                  insertDocErr(errBean, 0);
               }
               return -1;
            }
         }
      } catch (SQLException e) {
         LOGGER.error("Select checkCOde28_04 Error", e);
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
      // A claim type with no mapping entry is not checked and passes.
      if (null != value) {
         if (!isContains(value, dmdType)) {
            errBean.setErrCmmt("청구구분 불일치");
            errBean.setErrTxt(CExamMsgList.getErrText(563, dmdType, specDmdType));
            // This check passes -1 to insertDocErr where the others pass 0.
            insertDocErr(errBean, -1);
            return -1;
         }
      }
      return 0;
   }

    /*
     * 청구 명세서의 코드별 에러체크를 하고, 발견된 에러를 기록한다.
     */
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
	
			// A yyyyMM string compare works because both sides have six digits. For example,
			// "200106" is less than "200107" and is skipped.
			if (diagYyyymm.compareTo("200107") < 0)//2001.7
				return 0;
	
			if (iPatOutPatFlag == 1)
				return 0; 
			
			// Only the grade codes listed next continue to the checks. Every other grade returns
			// 0.
			String lvClsfcCd = (new CExamInfo()).getResultValue78(yKiho); //종별 조회
			
			if (!"31".equals  (lvClsfcCd) &&
			    !"51".equals  (lvClsfcCd) &&
			    !"81".equals  (lvClsfcCd) &&
			    !"93".equals  (lvClsfcCd) &&
			    !"75".equals  (lvClsfcCd) ) {
				return 0; 
			}
				
			String recuDt = getToday();
			
			// A missing day count is reported before any amount check and ends the method. Only
			// the first error found is recorded.
			if (isSpaceZero(dfrgrdDgcn)) {
				errBean.setErrCmmt("차등수가 적용구분 진료(조제)일수 기재누락");
				errBean.setErrTxt("");
				insertDocErr(errBean, 0);
				return -1;
			}
			
			// The three amount checks below compare against today's date rather than the treatment
			// date, so they apply to every claim examined from 20070601 on, whatever month it
			// covers. Dates are compared as fixed-width digit strings, which orders them the same
			// way as numbers.
			if((dfrgrdStdFeeDmdAmt <= 0 && totDmdAmt > 0)  && recuDt.compareTo("20070601") >= 0){
				errBean.setErrCmmt("차등수가 청구액이 '0' 이하인 경우");
				errBean.setErrTxt(CExamMsgList.getErrText(14, ""+dfrgrdStdFeeDmdAmt));
				insertDocErr(errBean, 0);
				return -1;
			}

			if((dfrgrdStdFeeDmdAmt > totDmdAmt) && recuDt.compareTo("20070601") >= 0 ){
				errBean.setErrCmmt("차등수가청구액이 청구액 초과");
				errBean.setErrTxt(CExamMsgList.getErrText(614, ""+totDmdAmt, ""+dfrgrdStdFeeDmdAmt));
				insertDocErr(errBean, 0);
				return -1;
			}
			
			if (dfrgrdExpn == 0  && recuDt.compareTo("20070601") >= 0){
				errBean.setErrCmmt("청구차등지수가'0'인 경우");
				errBean.setErrTxt("");
				insertDocErr(errBean, 0);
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
		if (!getDtgtType(szDiagType, maclCd).equals("9") && 
			((nFormCd == 3) || (nFormCd == 5) || (nFormCd == 8) || (nFormCd == 13) || (nFormCd == 20) || (nFormCd == 21))) {
			
			// 청구서 진료년월과 명세서 요양개시년월 일치
			if(minRecuFrDt.length() == 8 && !minRecuFrDt.substring(0, 6).equals(daigYYYYMM) ){
				errBean.setErrCmmt("청구서 진료년월과 명세서 요양개시년월 불일치");
				errBean.setErrTxt(CExamMsgList.getErrText(526,nFormCd, daigYYYYMM, minRecuFrDt) );
				insertDocErr(errBean,0) ;
				return -1;
			}

			// 청구서 진료년월, 청구단위구분과 명세서의 내원일(조제투약일) 일치
			try {
				// Only claim unit types "1" to "6" are compared with the week number. Any other
				// type passes without a check.
				if (dmdUnitTp.compareTo("1") < 0 || dmdUnitTp.compareTo("6") > 0)
					return 0;
					
				// The lookup returns the week of the start date. The claim passes only when that
				// week equals the claim unit type.
				int nWeek = parseInt((new CExamInfo()).getResultValue34_04(minRecuFrDt));
				if (nWeek == parseInt(dmdUnitTp))
					return 0;
				
				errBean.setErrCmmt("청구서 진료년월, 청구단위구분과 명세서의 내원일(조제투약일) 불일치 ");
				errBean.setErrTxt(CExamMsgList.getErrText(814, dmdUnitTp, minRecuFrDt, String.valueOf(nWeek)));
				insertDocErr(errBean, 0);

				return -1;
			}
			catch (SQLException se) {
				// Unlike code 33, a lookup failure here counts as an error (-1), although no error
				// is recorded.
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
		if (nFormCd == 21 && compare(presMdcDt, diagYYYYMM, 6) != 0 && !dtgtType.equals("9") ) 
		{	
			errBean.setErrCmmt("청구서 진료년월과 명세서조제투약년월 불일치");
			errBean.setErrTxt(CExamMsgList.getErrText(533, diagYYYYMM, subStr(presMdcDt, 0, 6) ) );
			insertDocErr(errBean, 0);
			return -1;
		}
		return 0;
	}
		
	
	/**
	 * 서식별로 필드값의 에러체크를 한다.  Code90_06에러체크(의료급여 진료확인번호)
	 */
	public static int checkCode90_06Error(boolean freeMaclCd, String recuFrDt, String insurerCd, CExamComField comField, DocErrBean errBean) {
		long lRecuFrDt;
		
		if (insurerCd.equals("5")) {
			lRecuFrDt = parseLong(recuFrDt);

			// A start date above 20070700 means July 2007 or later. For example, 20070701 is
			// checked and 20070630 is not.
			if (!freeMaclCd && comField.liMt019 < 1 && lRecuFrDt > 20070700){
				errBean.setErrCmmt("의료급여 진료확인번호 기재누락");
				errBean.setErrTxt("");
				insertDocErr(errBean, 0);
				return -1;
			}
	
			if (!freeMaclCd && insurerCd.equals("5") && lRecuFrDt > 20070700 && comField.liMt019 == 0) {
				errBean.setErrCmmt("의료급여 진료확인번호 기재누락");
				errBean.setErrTxt("");
				insertDocErr(errBean, 0);
				return -1;
			}
	
			for(String lvSpcDesc:comField.liMt019SpcDesc)  {	
				// The first six characters are read as yyMMdd and given the prefix "20". For
				// example, "070815..." becomes "20070815". This is worked out before the length
				// check, but it is only used after that check passes.
				String lcCfrDate = "20" + subStr(lvSpcDesc, 0, 6);
	
				if (lvSpcDesc.length() != 13) {
					errBean.setErrCmmt("의료급여 진료확인번호 자리수 기재착오");
					errBean.setErrTxt(CExamMsgList.getErrText(789, lvSpcDesc));
					insertDocErr(errBean, 0);
					return -1;
				}
	
				if (checkDateType(lcCfrDate) == false || checkNumberType(lvSpcDesc) == false) {
					errBean.setErrCmmt("의료급여 진료확인번호 기재착오");
					errBean.setErrTxt(CExamMsgList.getErrText(628, lvSpcDesc));
					insertDocErr(errBean, 0);
					return -1;
				}
	
				// The seventh character (index 6) must be '0' or '9'. Any other value is rejected.
				if (charAt(lvSpcDesc, 6) != '0' && charAt(lvSpcDesc, 6) != '9') {
					errBean.setErrCmmt("의료급여 진료확인번호 기재오류");
					errBean.setErrTxt(CExamMsgList.getErrText(844, lvSpcDesc));
					insertDocErr(errBean, 0);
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
		
		age = getAge(patJuminNo, minRecuFrDt, dmdType);
		long lRecuFrDt = parseLong(minRecuFrDt);
		long lvDate;
		String sickSym;
		String spcSymType = comField.specDesc;
		String lvTblKbn;
		iDiagDeptCd = "";
		
		// The seventh character of the resident number, together with the insurer and start date,
		// excludes some patients from the disease-age check.
		if (!freeMaclCd && (nFormCd != 21 || lRecuFrDt <= 20000700) && !(insurerCd.equals("5") && (charAt(patJuminNo, 6) == '5' || charAt(patJuminNo, 6) == '6') && lRecuFrDt < 20070101)) {
			Len = comField.sickSymList.size();

			for(int i=0;i<Len;i++)
			{
				sickSym = comField.sickSymList.get(i);

				// The department code is matched to the disease by list index, so the three lists
				// must stay the same length and in the same order.
				iDiagDeptCd = getDiagDeptCd(nFormCd, comField.iDiagDeptCdList.get(i));
				recuFrDt =  comField.sickRecuFrDtList.get(i);
						
				if (sickSym.equals("P220") && offcInjType.equals("H") && age >=2) 
					continue;
				
				// The lookup table is chosen for each line, from the form, the institution and the
				// department.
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
					&& !(compare(sickSym, "F00", 3) == 0 && !sickSym.equals("F001"))
					&& compare(sickSym, "F02", 3) != 0	&& compare(sickSym, "F03", 3) != 0 
					&& !sickSym.equals("G30")&& !sickSym.equals("G300") && !sickSym.equals("G301") && !sickSym.equals("G308") && !sickSym.equals("G309") ) {
					String szAgeMsg = "";

					// A maximum of 999 is treated as having no upper limit, so it is left out of
					// the message.
					if (tbjbm100Bean.getMnAge() != 0 && tbjbm100Bean.getMxAge() != 999) 
						szAgeMsg = "최소연령:" + tbjbm100Bean.getMnAge() + "세, 최대연령:" + tbjbm100Bean.getMxAge() + "세";
					else if (tbjbm100Bean.getMnAge() != 0) 
						szAgeMsg += "최소연령:" + tbjbm100Bean.getMnAge() + "세";
					else if (tbjbm100Bean.getMxAge() != 999) 
						szAgeMsg += "최대연령:" + tbjbm100Bean.getMxAge() + "세";

					errBean.setErrCmmt("연령비교 납득 곤란한 상병");
					errBean.setErrTxt("상병기호(" + sickSym + ", " + szAgeMsg + "), 주민번호 연령:" + age + "세");
					insertDocErr(errBean, 0);
					return -1;
				}
			}
		}

		/* 1.1-2 특정기호 */
		iDiagDeptCd = (comField.iDiagDeptCdList.size() > 0) ? comField.iDiagDeptCdList.get(0) :"";
		if (!freeMaclCd && (nFormCd != 21 || lRecuFrDt <= 20000700) && !(insurerCd.equals("5") && maclCd.equals("4")) && !(insurerCd.equals("5") && (charAt(patJuminNo, 6) == '5' || charAt(patJuminNo, 6) == '6') && lRecuFrDt < 20070101) && !(insurerCd.equals("5") && charAt(patJuminNo, 2) == '3' && lRecuFrDt >= 20070101)) {
				
			if (((age < 10 || age > 55) && lRecuFrDt > 20050100 && (spcSymType.equals("F001") ||
					((charAt(ykiho, 2) == '7') && (charAt(ykiho, 3) != '7') && iDiagDeptCd.equals("13")) || 
					((charAt(ykiho, 2) == '6') && (iDiagDeptCd.equals("21")|| iDiagDeptCd.equals("22") || iDiagDeptCd.equals("23"))))))
			{
				errBean.setErrCmmt("연령비교 납득 곤란한 상병");
				errBean.setErrTxt("특정기호(" + spcSymType + ")");
				insertDocErr(errBean, 0);
				return -1;
			}
		
			// For F002, a valid first admission date takes the place of the start date in the age
			// calculation. The error fires only when the start date also falls between 20050101
			// and 20060100.
			if (age > 1 && lRecuFrDt <= 20060100 && (spcSymType.equals("F002"))) 
			{
				if (!isBlank(fstInPatDt) && checkDateType(fstInPatDt)) 
					age = getAge(patJuminNo, fstInPatDt, dmdType);

				if (age > 1 && lRecuFrDt > 20050100) {
					errBean.setErrCmmt("연령비교 납득 곤란한 상병");
					errBean.setErrTxt("특정기호(" + spcSymType + ")");
					insertDocErr(errBean, 0);
					return -1;
				}
			}
			
			// 만 6세 이상이면서 특정기호 F004 기재 체크
			if ((nFormCd == 2 || nFormCd == 4 || nFormCd == 6 || nFormCd == 7 ||
					nFormCd == 9 || nFormCd == 10 || nFormCd == 12) && insurerCd.equals("4") && spcSymType.equals("F004")) {
				// The end date comes from the start date plus the day count. If either end is on
				// or after the cutoff, the check applies. Age is taken at both ends, and either
				// one being 6 or more is an error.
				lvDate = getOutDate(minRecuFrDt, vdCnt);
	
				if (lRecuFrDt >= 20060116 || lvDate >= 20060116) {
					int iAge1 = getAge(patJuminNo, "" + lvDate, dmdType);
					int iAge2 = getAge(patJuminNo, minRecuFrDt, dmdType);

					if ((iAge1 >= 6 || iAge2 >= 6) && !(lRecuFrDt>=20080401 && offcInjType.equals("C")) && !dmdFamtFrtType.equals("3") && !dmdFamtFrtType.equals("4") && !dmdFamtFrtType.equals("5")
							&& !patDivCd.equals("93") && !patDivCd.equals("94") && !patDivCd.equals("95")) {
						errBean.setErrCmmt("만 6세 이상이면서 특정기호 'F004(6세미만 입원진료)' 기재");
						errBean.setErrTxt("특정기호(" + spcSymType + "), 나이(" +	(iAge1 >= 6 ? iAge1 : iAge2) + ")");
						insertDocErr(errBean, 0);
						return -1;
					}
				}
			}
			else if ((nFormCd == 2 || nFormCd == 4 || nFormCd == 6 || nFormCd == 7 ||
					nFormCd == 9 || nFormCd == 10 || nFormCd == 12) && insurerCd.equals("5")
					&& (maclCd.equals("2") || maclCd.equals("6")) && spcSymType.equals("F004")) {

				lvDate = getOutDate(minRecuFrDt, vdCnt);

				if (lRecuFrDt >= 20060101 || lvDate >= 20060101) {
					int iAge1 = getAge(patJuminNo, "" + lvDate, dmdType);
					int iAge2 = getAge(patJuminNo, minRecuFrDt, dmdType);

					// For insurer "5", type "C" is exempt only from 20080401 on. The amount types
					// exempt in the branch above are not exempt here.
					if ((iAge1 >= 6 || iAge2 >= 6) && (lRecuFrDt<20080401 || !offcInjType.equals("C") )) 
					{
						if(!patDivCd.equals("93") && !patDivCd.equals("94") && !patDivCd.equals("95") )
						{
							errBean.setErrCmmt("만 6세 이상이면서 특정기호 'F004(6세미만 입원진료)' 기재");
							errBean.setErrTxt("특정기호(" + spcSymType + "), 나이(" +	(iAge1 >= 6 ? iAge1 : iAge2) + ")");
							insertDocErr(errBean, 0);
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
			tbjbm100Bean = (new CExamInfo()).getResult04("tbjbm100", sickSym.trim().toUpperCase(), sickRecuFrDt, recuFrDt, ""+nFormCd, vscn);
			// This error is recorded, but the method still returns 0. A failed lookup is only
			// logged.
			if (tbjbm100Bean != null && !(tbjbm100Bean.getLinfTpCd()).equals("X")) {
				errBean.setErrCmmt("정신질환 이외 상병 진료 후 의료급여 정신건강의학과 진료비 청구");
				errBean.setErrTxt(CExamMsgList.getErrText(613, sickSym.trim().toUpperCase()));
				insertDocErr(errBean, 0);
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
		long lRecvDt = parseLong(getToday());
		
		// The check applies from today's date 20130401 onward, not from the treatment date.
		if (lRecvDt >= 20130401) {
			if (isBlank(diagRslt)) {
				errBean.setErrCmmt("진료결과 기재누락");
				errBean.setErrTxt(CExamMsgList.getErrText(847));
				insertDocErr(errBean, 0);
				return -1;
			}
			
			if (!isContains(CExamCodeList.getItemList(mapSeparator, subSeparator), diagRslt)) {
				errBean.setErrCmmt("진료결과 기재착오");
				errBean.setErrTxt(CExamMsgList.getErrText(848, diagRslt));
				insertDocErr(errBean, 0);
				return -1;
			}
		}
		
		return 0;
	}

	/**
	 * 에러 체크 - 코드(49) - 용량/횟수/량(01) 1회투약량
	 */
	public static int checkCode49_01Error(int nFormCd, String lnNo, String ddMqtyFreqQty, DocErrBean errBean) {
		if (parseInt(lnNo) == 1) { // LN_NO가 '1'인 것만 검사한다
			// Only the first five characters are read as the single dose.
			int ddMqtyFreq = parseInt(subStr(ddMqtyFreqQty, 0, 5));
			if ((nFormCd == 12) || (nFormCd == 13))  {
				// Values of 0 or less become 1, so in practice only values above 1 fail. For
				// example, "00003" gives 3, which is an error.
				if (ddMqtyFreq <= 0)
					ddMqtyFreq = 1;
				if (ddMqtyFreq != 0 && ddMqtyFreq != 1) {
					errBean.setErrCmmt("한방 1회투약량 기재 오류");
					errBean.setErrTxt("1회투약량 '0', '1' 기재사항. 청구 1회투여량(" + ddMqtyFreq + ")");
					insertDocErr(errBean, 0);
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
		// This applies only when the flag is 2 and the start date is 20000701 or later. With no
		// medication days, visit days are compared with benefit days. Otherwise medication days
		// are compared.
		if (iPatOrOpatFlag == 2 && recuFrDt.compareTo("20000701") >= 0) {
			if (mdcDdCnt < 1) {
				if (vscn != recn) {
					errBean.setErrCmmt("내원일수와 요양급여일수 불일치");
					errBean.setErrTxt(CExamMsgList.getErrText(530, "" + vscn, "" + recn));
					insertDocErr(errBean, 0);
					return -1;
				}
			}
			else if (mdcDdCnt != recn) {
				errBean.setErrCmmt("투약일수와 요양급여일수 불일치");
				errBean.setErrTxt(CExamMsgList.getErrText(532, "" + mdcDdCnt, "" + recn));
				insertDocErr(errBean, 0);
				return -1;
			}
		}
		return 0;
	}

    /*
     * Static claim checks, one per error code. Each returns -1 after filling errBean and passing it to
     * insertDocErr, and returns 0 when the claim passes or is exempt.
     */
	//**************************************************************************************
	// 코드 No : 52_07
	// 2008. 10. 01일 전.후 미분리 청구 오류
	//**************************************************************************************
	
	public static int checkCode52_07Error (int nFormCd, String insurerCd, String maclCd, String vdCnt, 
											String recuFrDt, DocErrBean errBean)
	{
		long	lRecuFrDt = parseLong(recuFrDt);

		// 2008.10.01일 전.후 미분리 청구 검사
		if (insurerCd.equals("5") && lRecuFrDt > 0 && lRecuFrDt < 20081001 && !maclCd.equals("9") && (nFormCd == 9 || nFormCd == 10))
		{
			// 입원일수로 퇴원일 산출
			long outDate = getOutDate(recuFrDt, vdCnt);
			// The discharge date is derived from the admission date and the day count. If it falls
			// after 2008-09-30, the stay spans the 2008-10-01 fee change and must be claimed as
			// two separate claims.
			if(outDate > 20080930 && outDate != 0)
			{
				errBean.setErrCmmt("입원 적용수가 변경 전ㆍ후 미분리 청구 오류(2008.10.1일 전·후)");
				errBean.setErrTxt(CExamMsgList.getErrText (598, recuFrDt, outDate+""));
				insertDocErr(errBean, 0);
				return -1;
			}

		}
		return 0;
	}
	
	//----------------------------------------------------------------------------------
	// 코드 No : 60_01
	// 요양급여비용 총액 '0' 기재(또는 10원 미만) 오류
	//----------------------------------------------------------------------------------
	
	public static int checkCode60_01Error(	boolean freeMaclCd, String yKiho, int nFluCount, String dtgtType, 
												String dmdType, long dmdJbrdnAmt, int vsCnt, String insurerCd, 
												int nFormCd, String recuFrDt, String injOutPryFactor, long dmdTdamt,
												int mprscCnt, long dmdTramt, String offcInjType, String maclCd, 
											String version,
								CExamComField comField,
												DocErrBean errBean)
	{
		try {
			long	lRecuFrDt = parseLong(recuFrDt);
			// The receipt date is today's date, not a field on the claim.
			long	lRecvDt = parseLong(getToday());

			// From the 2012-04-01 receipt date and message version 083, a total under 10 won is
			// checked first. Prescription-only forms (mprscCnt > 0 with forms 2,3,4,5,7,8,10,11)
			// are left out. The non-short-circuit "|" evaluates both sides, with the same result
			// as "||".
			if (dmdTdamt < 10 && lRecvDt >= 20120401 && version.compareTo("083") >= 0 &&
					(mprscCnt <=0 |(nFormCd != 3 && nFormCd != 5 && nFormCd != 8 && nFormCd != 11 && nFormCd != 2 && nFormCd != 4 && nFormCd != 7 && nFormCd != 10)))
			{
				if(version.compareTo("085") >= 0)
				{
					// Only forms 9, 10 and 11 that are state-funded veterans' claims (offcInjType
					// "4") or macl "9" are rejected here. Every other case falls through to the
					// pre-2012 checks, which do not apply to a 2012 or later receipt date.
					if ((nFormCd == 9 || nFormCd == 10 || nFormCd == 11) && dmdTdamt < 10 && (offcInjType.equals("4") || maclCd.equals("9")))
					{
						errBean.setErrCmmt("진료비총액 10원 미만 청구 오류");
						errBean.setErrTxt(CExamMsgList.getErrText (849, dmdTdamt+""));
						insertDocErr(errBean, 0);
						return -1;
					}
				}
			}
			// Free-care claims skip the pre-2012 checks but not the version 085 check above.
			if (freeMaclCd) return 0;
						
			int liPvaB = 0;
			liPvaB = new CExamInfo().getResultCnt60(yKiho, recuFrDt);

			// Exemptions: certain "A" targets with no claim amount and one visit, every "B"
			// target, veterans' claims with a result count, home-care form 11 from 2009, and flu
			// cases.
			if (	(dtgtType.equals("A") && !dmdType.equals("2") && !dmdType.equals("8") &&
													dmdJbrdnAmt == 0 && vsCnt == 1) ||
					dtgtType.equals("B") ||													
					(liPvaB > 0 && (insurerCd.equals("4") || insurerCd.equals("5")) && offcInjType.equals("B") && lRecvDt < 20120401 && dmdTdamt < 10) ||
					(nFormCd == 11 && lRecuFrDt > 20090100 && injOutPryFactor.equals("H")) ||
					nFluCount > 0)
				return 0; //-- skip

			// Claims of type "4" or "7" are tested on dmdTdamt. All other claims are tested on
			// dmdTramt, so a claim never reaches both branches.
			if (dmdTdamt < 10 && lRecvDt < 20120401 && (offcInjType.equals("4") || offcInjType.equals("7")))
			{
				if (mprscCnt > 0 && (nFormCd == 3 || nFormCd == 5 || nFormCd == 8 || nFormCd == 11 || nFormCd == 2 || nFormCd == 4|| nFormCd == 7 || nFormCd == 10))
					return 0;
				if (isMsgChgVersion(version) && 
						comField.diagTamtMsgCd == 2) {
					errBean.setErrCmmt("요양급여비용총액 2 10원 미만 청구 오류");
					errBean.setErrTxt(CExamMsgList.getErrText (822, dmdTdamt + ""));
				}
				else {
					errBean.setErrCmmt("진료비총액 10원 미만 청구 오류");
					errBean.setErrTxt(CExamMsgList.getErrText (515, dmdTdamt+""));
				}
				insertDocErr(errBean, 0);
				return -1;
			}
			else if (dmdTramt < 10 && lRecvDt < 20120401 && !offcInjType.equals("4") && !offcInjType.equals("7"))
			{
				if (mprscCnt > 0 && (nFormCd == 3 || nFormCd == 5 || nFormCd == 8 || nFormCd == 11 || nFormCd == 2 || nFormCd == 4|| nFormCd == 7 || nFormCd == 10))
					return 0;
				if (isMsgChgVersion(version)) {
					errBean.setErrCmmt("요양급여비용총액 1 10원 미만 청구 오류");
					errBean.setErrTxt(CExamMsgList.getErrText (828, dmdTramt+""));
				}
				else {
					errBean.setErrCmmt("요양급여비용총액 10원 미만 청구 오류");
					errBean.setErrTxt(CExamMsgList.getErrText (514, dmdTramt+""));
				}
				insertDocErr(errBean, 0);
				return -1;
			}
			
			// 보훈(7) 청구 시 진료비총액 10원 미만 청구 오류
			if(dmdTdamt < 10 && lRecvDt < 20120401 && insurerCd.equals("7") && (offcInjType.equals("B") || offcInjType.equals("D"))
					&& !(mprscCnt > 0 && (nFormCd == 3 || nFormCd == 5 || nFormCd == 8 || nFormCd == 11 || nFormCd == 2 || nFormCd == 4|| nFormCd == 7 || nFormCd == 10)))
			{
				if (isMsgChgVersion(version) && 
						comField.diagTamtMsgCd == 2) {
					errBean.setErrCmmt("요양급여비용총액 2 10원 미만 청구 오류");
					errBean.setErrTxt(CExamMsgList.getErrText (822, dmdTdamt + ""));
				}
				else {
					errBean.setErrCmmt("진료비총액 10원 미만 청구 오류");
					errBean.setErrTxt(CExamMsgList.getErrText (515, dmdTdamt+""));
				}
				insertDocErr(errBean, 0);
				return -1;
			}
		}
		catch (SQLException e) {
			LOGGER.error("Select CheckCode60_01 Error()", e);
		}
		
		return 0;
	}
	
	//----------------------------------------------------------------------------------
	// 코드 No : 60_02
	// 대불금, 장애인기금 동시청구 오류(의료급여 2종,의료급여 2종장애인 2차진료분)
	//----------------------------------------------------------------------------------
	
	public static int checkCode60_02Error(String insurerCd, String maclCd,
			long dmdSbstpoAmt, long dmdOprsnFnd,
					DocErrBean errBean)
	{
		if (getFreeMaclCd(insurerCd, maclCd)) return 0;

		if (insurerCd.equals("5") && (maclCd.equals("2") || maclCd.equals("6"))
				&& dmdSbstpoAmt > 0 && dmdOprsnFnd > 0)
		{																	//bokji 5 macl 2  = 의료급여 2종, macl 6 = 의료급여 2종장애인
			errBean.setErrCmmt("대불금, 장애인기금 동시청구(의료급여 2종,의료급여 2종장애인 2차진료분)");
			errBean.setErrTxt(CExamMsgList.getErrText (516, dmdSbstpoAmt+"", dmdOprsnFnd+""));
			// This is the only check that passes -1 to insertDocErr instead of 0.
			insertDocErr(errBean, -1);
			return -1;
		}
		return 0;
	}
	
	//**********************************************************************************
	// 코드 No : 60_03
	// 청구액, 본인일부부담금이 요양급여비용총액 초과 오류
	//**********************************************************************************
	
	public static int checkCode60_03Error(boolean freeMaclCd, String insurerCd, int nFormCd,
			long dmdTdamt, long dmdTramt, long dmdPbrdnAmt, String recuFrDt, String injOutPryFactor,
			long dmdSbrdnAmt, long dmdJbrdnAmt,
			String offcInjType, String yKiho, String version, DocErrBean errBean)
	{
		int liPvaB = 0;
		long lRecuFrDt = parseLong(recuFrDt);

		try{
			if (freeMaclCd) return 0;

			// A veterans' claim (insurer "7") gets a 9-won tolerance. For example, dmdTdamt 1000
			// with dmdPbrdnAmt 1009 passes and 1010 fails.
			if (insurerCd.equals("7") && (dmdTdamt+9 < dmdPbrdnAmt || dmdTdamt+9 < dmdTramt))
			{
				// The lookup runs only after an amount check has failed, so a claim that passes
				// never queries the database.
				liPvaB = new CExamInfo().getResultCnt60(yKiho, recuFrDt);
				if (!(liPvaB > 0 && offcInjType.equals("D")) &&
						!(nFormCd == 11 && lRecuFrDt > 20090100 && injOutPryFactor.equals("H")))
				{
					String szErrCmmt = "";
					String szErrTxt = "";
					
					// Only one comment is chosen. When both amounts exceed the total, the
					// veterans' claim-amount message wins, and that branch leaves szErrTxt empty.
					if (dmdTdamt+9 < dmdPbrdnAmt)
					{
						szErrCmmt = "보훈청구액이 청구액 초과 오류";
					}
					else if (dmdTdamt+9 < dmdTramt)
					{
						if (isMsgChgVersion(version)) {
							szErrCmmt = "보훈명세서 요양급여비용총액 1이 청구액 초과 오류";
							szErrTxt = CExamMsgList.getErrText (831, dmdTramt+"", dmdTdamt+"");
						}
						else {
							szErrCmmt = "보훈명세서 요양급여비용총액이 청구액 초과 오류";
							szErrTxt = CExamMsgList.getErrText (604, dmdTramt+"", dmdTdamt+"");
						}
					}

					errBean.setErrCmmt(szErrCmmt);
					errBean.setErrTxt(szErrTxt);
					insertDocErr(errBean, 0);
					return -1;
				}
			}

			// The plain "<" tests already catch every case the "+9" tests catch, so the "+9" terms
			// never change the result here, unlike the 9-won tolerance on the veterans' check
			// above.
			if (dmdTramt < dmdSbrdnAmt || dmdTramt < dmdJbrdnAmt || dmdTramt+9 < dmdSbrdnAmt || dmdTramt+9 < dmdJbrdnAmt)
			{
				liPvaB = new CExamInfo().getResultCnt60(yKiho, recuFrDt);

				if (!(liPvaB > 0 && offcInjType.equals("D")) &&
						!(nFormCd == 11 && lRecuFrDt > 20090100 && injOutPryFactor.equals("H")))
				{
					String szErrCmmt = "";
					String szErrTxt = "";

					if (dmdTramt < dmdSbrdnAmt || dmdTramt+9 < dmdSbrdnAmt)
					{
						if (isMsgChgVersion(version)) {
							szErrCmmt = "본인일부부담금이 요양급여비용총액 1 초과 오류";
							szErrTxt = CExamMsgList.getErrText (826, dmdSbrdnAmt+"", dmdTramt+"");
						}
						else {
							szErrCmmt = "본인일부부담금이 요양급여비용총액 초과 오류";
							szErrTxt = CExamMsgList.getErrText (505, dmdSbrdnAmt+"", dmdTramt+"");
						}
					}
					else if (dmdTramt < dmdJbrdnAmt || dmdTramt+9 < dmdJbrdnAmt)
					{
						if (isMsgChgVersion(version)) {
							szErrCmmt = "청구액이 요양급여비용총액 1 초과 오류";
							szErrTxt = CExamMsgList.getErrText (827, dmdJbrdnAmt+"", dmdTramt+"");
						}
						else {
							szErrCmmt = "청구액이 요양급여비용총액 초과 오류";
							szErrTxt = CExamMsgList.getErrText (506, dmdJbrdnAmt+"", dmdTramt+"");
						}
					}

					errBean.setErrCmmt(szErrCmmt);
					errBean.setErrTxt(szErrTxt);
					insertDocErr(errBean, 0);
					return -1;
				}
			}
		}
		catch (SQLException e) {
			LOGGER.error("Select Code60_03 Error()", e);
		}
		
		return 0;
	}
	
	//**********************************************************************************
	// 코드 No : 60_04
	// 특수장비총액이 요양급여비용총액 초과 오류
	//**********************************************************************************
		
	public static int checkCode60_04Error(boolean freeMaclCd, int nFormCd, long tramt, long ctTotAmt,
			long mriTotAmt, long spcOtftTotAmt, long scMatAmt, long lRecuFrDt, String version, 
			DocErrBean errBean)
	{
		// The total carries the same 9-won tolerance for every comparison below. For example,
		// tramt 100 allows special-equipment amounts up to 109.
		long yoyangTamt = tramt + 9;
		int examIndex = -1;
		long examSpcAmt = 0;

		if (freeMaclCd || ((nFormCd == 9 || nFormCd == 10 || nFormCd == 11) && lRecuFrDt > 20090100)) {
			return 0;
		}
		
		// CT is checked before MRI and MRI before PET, so only the first amount over the limit is
		// reported.
		if (yoyangTamt < ctTotAmt) {
			if (isMsgChgVersion(version)) {
				examIndex = 834;
			}
			else {
				examIndex = 559; 
			}
			
			examSpcAmt = ctTotAmt;
		}
		else if (yoyangTamt < mriTotAmt) {
			if (isMsgChgVersion(version)) {
				examIndex = 835;
			}
			else {
				examIndex = 560;
			}
			
			examSpcAmt = mriTotAmt;
		}
		else if (yoyangTamt < spcOtftTotAmt) {
			if (isMsgChgVersion(version)) {
				examIndex = 836;
			}
			else {
				examIndex = 561;
			}
			
			examSpcAmt = spcOtftTotAmt;
		}
		
		if (examIndex != -1) {
			if (isMsgChgVersion(version)) {
				errBean.setErrCmmt("특수장비총액(CT,MRI,PET)이 의료급여비용총액 1 초과");
			}
			else {
				errBean.setErrCmmt("특수장비총액(CT,MRI,PET)이 의료급여비용총액 초과");
			}
			
			errBean.setErrTxt(CExamMsgList.getErrText (examIndex, yoyangTamt+"", examSpcAmt+""));
			
			insertDocErr(errBean, 0);
			return -1;
		}

		// 특수재료총액 검사 (2011.10.01 이전 진료분은 제외)
		if (lRecuFrDt < 20111001)
			scMatAmt = 0;
		
		if (yoyangTamt < scMatAmt)
		{
			if (isMsgChgVersion(version)) {
				errBean.setErrCmmt("특수재료총액이 요양급여비용총액 1 초과");
				errBean.setErrTxt(CExamMsgList.getErrText (830, yoyangTamt+"", scMatAmt+""));
			}
			else {
				errBean.setErrCmmt("특수재료총액이 요양급여비용총액 초과");
				errBean.setErrTxt(CExamMsgList.getErrText (787, yoyangTamt+"", scMatAmt+""));
			}
			
			insertDocErr(errBean, 0);
			return -1;
		}
		
		return 0;
	}
	
	//----------------------------------------------------------------------------------
	// 코드 No : 60_05
	// 청구액 및 본인일부부담금 '0' 기재 오류
	//----------------------------------------------------------------------------------
	
	public static int checkCode60_05Error(	boolean freeMaclCd, int nFluCount, long dmdJbrdnAmt, long dmdSbrdnAmt,
												String dtgtType, String dmdType, int vsCnt, String offcInjType, 
												int mprscCnt, int nFormCd, 
												String insurerCd, long lRecuFrDt, String injOutPryFactor,
												String bfRecvNo, String bfSpecSeqNo,
												int liMt038, 
												DocErrBean errBean)
	{
		if (freeMaclCd) return 0 ;
		
		// This applies only when both the claim amount and the co-payment are zero.
		if (dmdJbrdnAmt != 0 || dmdSbrdnAmt != 0) return 0;//청구액과 본인부담금

		// A value of "2" means a veterans' case that is not exempt from the zero-amount and
		// co-payment rules.
		String pvaDfrt7GrdGnlDs = getPvaDfrt7GrdGnlDs(offcInjType, liMt038);
		
		if (nFluCount > 0)
			return 0; //신종플루
		
		if ((dtgtType.equals("A") && !dmdType.equals("2") && !dmdType.equals("8") && dmdJbrdnAmt == 0 && vsCnt == 1) ||
				dtgtType.equals("B"))
			return 0;//Dtgt
		if((offcInjType.equals("4") || offcInjType.equals("7")) && !pvaDfrt7GrdGnlDs.equals("2"))
			return 0;//OffcInjType
		else if(mprscCnt > 0 && (nFormCd == 3 || nFormCd == 5 || nFormCd == 8 || nFormCd == 11 || nFormCd == 2 || nFormCd == 4|| nFormCd == 7 || nFormCd == 10))
			return 0;//Mprsc
		else if(insurerCd.equals("7") && (offcInjType.equals("B") && !pvaDfrt7GrdGnlDs.equals("2") || offcInjType.equals("D")))
		{
			if (insurerCd.equals("7") && offcInjType.equals("D") && isBlank(bfRecvNo) && isBlank(bfSpecSeqNo) && dmdJbrdnAmt == 0 && 
					(!insurerCd.equals("7") || !offcInjType.equals("D") || 
							(!dmdType.equals("2") && !dmdType.equals("8"))) &&
					insurerCd.equals("7") && offcInjType.equals("D") && 
					bfRecvNo.equals("9999999") && bfSpecSeqNo.equals("99999"))
				return 0;
			return 0;
		}

		if (nFormCd == 11 && lRecuFrDt > 20090100 && injOutPryFactor.equals("H"))//재가급여
			return 0;

		errBean.setErrCmmt("청구액 및 본인일부부담금 '0' 기재 오류");
		errBean.setErrTxt(""); 
		
		insertDocErr(errBean, 0);
		return -1;
	}
	
	//**********************************************************************************
	// 코드 No : 60_15
	// 본인부담상한액초과금이 요양급여비용총액 초과 오류
	//**********************************************************************************
	public static int checkCode60_15Error(String insurerCd, String maclCd,  
			long dmdTramt, long dmdSbrdnMaxAmt,
					String version, DocErrBean errBean)
	{
		// An equal amount passes. Unlike 60_04 there is no 9-won tolerance.
		if (getFreeMaclCd(insurerCd, maclCd) || dmdTramt >= dmdSbrdnMaxAmt) 
		    return 0;
		
		if (isMsgChgVersion(version)) {
			errBean.setErrCmmt("본인부담상한액초과금이 요양급여비용총액 1 초과");
			errBean.setErrTxt(CExamMsgList.getErrText(829, dmdTramt + "",
					dmdSbrdnMaxAmt + ""));
		}
		else {
			errBean.setErrCmmt("본인부담상한액초과금이 요양급여비용총액 초과");
			errBean.setErrTxt(CExamMsgList.getErrText(517, dmdTramt + "",
					dmdSbrdnMaxAmt + ""));
		}
		
		insertDocErr(errBean, 0);
		// An error is recorded, but the method still returns 0, so callers cannot tell from the
		// return value that it failed.
		return 0;
	}

	//----------------------------------------------------------------------------------
	// 코드 No : 60_18
	// 보훈국비환자,소외계층무료진료 본인일부부담금 청구 오류
	//----------------------------------------------------------------------------------
	
	public static int checkCode60_18Error(long dmdSbrdnAmt, long dmdPvaSbrdnAmt, String offInjType,
			String maclCd, 
						CExamComField comField,
					DocErrBean errBean)
	{
	    // The veterans' grade classification comes from comField.liMt038, whereas 60_05 takes it
	    // as a parameter.
	    String pvaDfrt7GrdGnlDs = getPvaDfrt7GrdGnlDs(offInjType, comField.liMt038);
	    
		// A co-payment is rejected for free-care types ("4", "7", "B", "D") or macl "9" unless the
		// grade classification is "2".
		if (	(dmdSbrdnAmt != 0 || dmdPvaSbrdnAmt != 0) &&
				(offInjType.equals("4") || offInjType.equals("7") || maclCd.equals("9") ||		//OffInJType
						offInjType.equals("B") || offInjType.equals("D")) &&
						!pvaDfrt7GrdGnlDs.equals("2")									
			)
		{
			// Newer message versions report the veterans' co-payment as well as the regular one.
			if (isMsgChgVersion(comField.version)) {
				errBean.setErrCmmt("보훈국비환자,소외계층무료진료 본인일부부담금 또는 보훈 본인일부부담금 청구 오류");
				errBean.setErrTxt(CExamMsgList.getErrText (842, dmdSbrdnAmt+"", dmdPvaSbrdnAmt+""));
			}
			else {
				errBean.setErrCmmt("보훈국비환자,소외계층무료진료 본인일부부담금 청구 오류");
				errBean.setErrTxt(CExamMsgList.getErrText (595, dmdSbrdnAmt+""));
			}
			
			insertDocErr(errBean, 0);
			return -1;
		}

		return 0;
	}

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

					insertDocErr(errBean,0);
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
			lRecvDt = parseLong(getToday());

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
				errBean.setErrCmmt("보훈병원 보훈국비환자 진료분 진료비총액, 청구액등 기재착오");
				errBean.setErrTxt(CExamMsgList.getErrText(845,insurerCd+"",offInjType+"",dmdTdamt+"",dmdPbrdnAmt+"",dmdJbrdnAmt+"",dmdsbrdnAmt+""));
				insertDocErr(errBean,0);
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
				insertDocErr(errBean,0);
				return -1;
			}
		}
		else if (offcInjType.equals("G"))
		{
			// For G, the support must be positive and must not exceed either the self-pay or the
			// self-pay above the ceiling.
			if (surptAmt == 0 || surptAmt > sbrdnAmt || surptAmt > (sbrdnAmt-sbrdnMaxAmt))
			{
				errBean.setErrCmmt("긴급복지 의료비지원(공상등구분 'G') 관련 지원금 기재착오");
				errBean.setErrTxt(CExamMsgList.getErrText(518,surptAmt+""));
				insertDocErr(errBean,0);
				return -1;
			}
		}
		return 0;
	}

	public static int checkCode60_30Error(String insurerCd, long sbrdnAmt,long sbrdnMaxAmt,DocErrBean errBean)
	{

		if (insurerCd.equals("4") && sbrdnMaxAmt>0 && sbrdnMaxAmt>sbrdnAmt )
		{
			errBean.setErrCmmt("본인부담금상한액초과금 기재착오");
			errBean.setErrTxt(CExamMsgList.getErrText(800,sbrdnMaxAmt+"",sbrdnAmt+""));
			insertDocErr(errBean,0);
			return -1;
		}
		return 0;
	}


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
			insertDocErr(errBean,0);
			return -1;

		}
		return 0;
	}


	public static int checkCode66_01Error(String useDtCnt,DocErrBean errBean)
	{
		// This check always returns 0. Errors are recorded with flag -1 instead of through the
		// return value.
		if (isBlank(useDtCnt))
		{
			errBean.setErrCmmt("사용기간 부재오류");
			errBean.setErrTxt("");
			insertDocErr(errBean,-1);
		}
		else if (parseInt(useDtCnt) < 0)
		{
			errBean.setErrCmmt("약국 처방조제분 '처방전 사용기간' 기재착오");
			errBean.setErrTxt(CExamMsgList.getErrText(596,useDtCnt));
			insertDocErr(errBean,-1);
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
			else if (isBlank(mprscGrantNo))
			{}
			else if (!checkDateType(mprscGrantNo.substring(0,8)))
			{}
			else if (isBlank(presMdcDt))
			{}
			else if (!checkDateType(presMdcDt))
			{}
			else if (isBlank(useDtCnt))
			{}
			else
			{
				String mprscGrantDt = mprscGrantNo.substring(0,8);
				String lvDate = presMdcDt;
				long lUseDtCnt = parseLong(useDtCnt);
				// Dates reach this point only after passing checkDateType. The first eight
				// characters of mprscGrantNo are taken as the grant date, so mprscGrantNo must
				// hold at least eight characters.
				long iDayCnt = getDayCnt(mprscGrantDt,lvDate);
				int iHCnt;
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
						insertDocErr(errBean,0);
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
			if (getFreeMaclCd(dmdInsurerCd,maclCd) ||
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
				if (isBlank(mprscIssueAdmin))
				{
					errBean.setErrCmmt("처방전발급기관기호 부재오류");
					errBean.setErrTxt("");
					insertDocErr(errBean,-1);
					return -1;
				}

				String liClsfcCd = null;
				liClsfcCd = new CExamInfo().getResultValue78(mprscIssueAdmin);

				// A null lookup result means the issuer code is unknown.
				if (liClsfcCd == null)
				{
					errBean.setErrCmmt("약국 처방조제분 '처방전발급기관기호' 기재착오");
					errBean.setErrTxt(CExamMsgList.getErrText(594, mprscIssueAdmin));
					insertDocErr(errBean,0);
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
					errBean.setErrCmmt("처방전발급기관이 조산원, 보건진료소, 한방(의원), 약국인 경우");
					errBean.setErrTxt(CExamMsgList.getErrText(594, mprscIssueAdmin));
					insertDocErr(errBean,0);
					return -1;
				}

				// Only offcInjType 7 or 4 also require the issuer and grant number pair to be
				// found.
				if (offcInjType.equals("7") || offcInjType.equals("4"))
				{
					int nCount = 0;
					nCount = new CExamInfo().getResultCnt78_11(mprscIssueAdmin, mprscGrantNo);

					if (nCount == 0)
					{
						errBean.setErrCmmt("처방전발급기관기호 기재오류");
						errBean.setErrTxt(CExamMsgList.getErrText(843, mprscIssueAdmin));
						insertDocErr(errBean,0);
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
	public static int checkCode78_07Error(String insurerCd,String maclCd,int nForm,int nYoyangType,long lRecuFrDt,String offcInjType,DocErrBean errBean)
	{
		if (insurerCd.equals("5") && !getFreeMaclCd(insurerCd,maclCd) && maclCd.equals("6"))
		{
			// Both branches record an error but still return 0, so the caller cannot see this
			// failure through the return value.
			if (((nForm == 3) || (nForm == 5)) && ((nYoyangType == 3) || (nYoyangType == 5) || (nYoyangType == 15)))
			{
				errBean.setErrCmmt("의료급여 종별구분‘6’(의료급여 2종 장애인 2차 진료)건의 의원급 외래 진료분 청구");
				errBean.setErrTxt("의료급여 종별구분‘6’(의료급여 2종 장애인 2차 진료)건의 의원급 외래 진료분 청구");
				insertDocErr(errBean,0);
			}
			else if (((nForm == 3) || (nForm == 5)) && (nYoyangType == 11) && (lRecuFrDt > 20011000))
			{
				errBean.setErrCmmt("의료급여 종별구분‘6’(의료급여 2종 장애인 2차 진료)건의 의원급 외래 진료분 청구");
				errBean.setErrTxt("의료급여 종별구분‘6’(의료급여 2종 장애인 2차 진료)건의 의원급 외래 진료분 청구");
				insertDocErr(errBean,0);
			}
		}
		return 0;
	}

	public static int checkCode78_08Error(String insurerCd,String maclCd,int nForm,DocErrBean errBean)
	{
		if (insurerCd.equals("5") && !getFreeMaclCd(insurerCd,maclCd) && maclCd.equals("8"))
		{
			if ((nForm == 2) || (nForm == 4))
			{
				errBean.setErrCmmt("의료급여 2종 장애인 1차진료(의료급여 종별구분'8')건의 입원진료분 청구");
				errBean.setErrTxt("의료급여 2종 장애인 1차진료(의료급여 종별구분'8')건의 입원진료분 청구");
				insertDocErr(errBean,0);
				return -1;
			}

		}
		return 0;

	}

	public static int checkCode78_09Error(String insurerCd, String maclCd, int nYoyangType, long lRecuFrDt,DocErrBean errBean)
	{
		if (insurerCd.equals("5") && !getFreeMaclCd(insurerCd,maclCd) && maclCd.equals("8"))
		{
			// The 11 case only counts for dates before 20011000, and a date of 0 is excluded.
			if (((nYoyangType == 1) || (nYoyangType == 2) || (nYoyangType == 4) || (nYoyangType == 13) || (nYoyangType == 14)))
			{
				errBean.setErrCmmt("의료급여 종별구분‘8’(의료급여 2종 장애인 1차 진료)이면서 2차 진료기관 진료분 청구");
				errBean.setErrTxt("의료급여 종별구분‘8’(의료급여 2종 장애인 1차 진료)이면서 2차 진료기관 진료분 청구");
				insertDocErr(errBean,0);
				return -1;
			}
			else if ((nYoyangType == 11) && (lRecuFrDt < 20011000) && (lRecuFrDt > 0))
			{
				errBean.setErrCmmt("의료급여 종별구분‘8’(의료급여 2종 장애인 1차 진료)이면서 2차 진료기관 진료분 청구");
				errBean.setErrTxt("의료급여 종별구분‘8’(의료급여 2종 장애인 1차 진료)이면서 2차 진료기관 진료분 청구");
				insertDocErr(errBean,0);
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
			if ((yPayOrMaidFlag == 2) && !maclCd.equals("6")
					&& !maclCd.equals("8") && oprsnFnd > 0)
			{
				errBean.setErrCmmt("장애인 의료비 청구 오류");
				errBean.setErrTxt(CExamMsgList.getErrText(519, oprsnFnd+""));
				insertDocErr(errBean,0);
				return -1;
			}
		}
		return 0;
	}

    /*
     * Validation checks for claim documents. A failed check records its error on the given
     * DocErrBean through insertDocErr.
     */
    // Checks the drug price-cap difference totals against the claim totals.
    public static int checkCode79Error(String szFormNo, int nFormCd, long dmdDgmMxDfTamt, long dmdPatTramt, long dmdTramt
									   , String dmdType, String insurerCd, String maclCd, String offcInjType, String ykiho, String szDiagForm
									   , int freeLiDgmMxDfamtCnt, int vWLiDgmMxDfamtCnt, long lRecuFrDt, String version, DocErrBean errBean) {
		int nRetValue = 0;
		//현재날자
		long lRecvDt = parseLong(CEcom.getToday());
		String szDtgtType = getDtgtType(szDiagForm, maclCd);

		// Form numbers are compared as strings, so this relies on fixed-width, zero-padded values
		// such as "080"; "72" would sort after "080" and pass the gate. From form 080 every claim
		// is checked, while from form 072 only those whose target type is "P" are.
		if (szFormNo.compareTo("080") >= 0 || (szFormNo.compareTo("072") >= 0 && szDtgtType.equals("P")) ) {
			// Only the form codes listed here may carry a price-cap difference total; any positive
			// total on another form fails at once with -1.
			if (dmdDgmMxDfTamt > 0 && (nFormCd != 2 && nFormCd != 3 && nFormCd != 4 && nFormCd != 5 && nFormCd != 9 && nFormCd != 10 && nFormCd != 11 && nFormCd != 20 && nFormCd != 21)) {
				errBean.setErrCmmt("약제상한차액총액 기재오류");
				errBean.setErrTxt(CExamMsgList.getErrText(565, dmdDgmMxDfTamt + ""));
				insertDocErr(errBean, -1);
				return -1;
			}
		}
		if (szFormNo.compareTo("080") >= 0 || (szFormNo.compareTo("072") >= 0 && szDtgtType.equals("P"))) {
			// Dates are yyyymmdd numbers, so ordinary long comparison orders them; 20120131 <
			// 20120201.
			if (lRecuFrDt < 20120201) {
				if (nFormCd == 2 || nFormCd == 3 || nFormCd == 4 || nFormCd == 5 || nFormCd == 20 || nFormCd == 21) {
					// Before this date the claim total must equal the price-cap total plus the
					// patient total, e.g. 1000 + 4000 must give 5000.
					if (dmdTramt != dmdDgmMxDfTamt + dmdPatTramt) {
						// Newer message versions use their own error numbers (833/851/837/838)
						// with the same comment text; older versions keep 566/850/567/568.
						if (isMsgChgVersion(version)) {
							errBean.setErrCmmt("요양급여비용총액 1 계산 오류");
							errBean.setErrTxt(CExamMsgList.getErrText(833, dmdTramt+"", (dmdDgmMxDfTamt+dmdPatTramt)+""));
						} else {
							errBean.setErrCmmt("요양급여비용총액 계산 오류");
							errBean.setErrTxt(CExamMsgList.getErrText(566, dmdTramt+"", (dmdDgmMxDfTamt+dmdPatTramt)+""));
						}
						insertDocErr(errBean, 0);
						return -1;
					}
				}
			} else {
				if (lRecuFrDt >= 20120201) {
					if (nFormCd == 2 || nFormCd == 3 || nFormCd == 4 || nFormCd == 5 || nFormCd == 20 || nFormCd == 21) {
						// 2012. 02. 01 이후 요양기관부담금=0
						if (dmdPatTramt > 0 && dmdTramt != dmdPatTramt) {
							if (isMsgChgVersion(version)) {
								errBean.setErrCmmt("요양급여비용총액 1 계산 오류");
								errBean.setErrTxt(CExamMsgList.getErrText(851, dmdTramt + "", dmdPatTramt + ""));
							} else {
								errBean.setErrCmmt("요양급여비용총액 계산 오류");
								errBean.setErrTxt(CExamMsgList.getErrText(850, dmdTramt + "", dmdPatTramt + ""));
							}
							insertDocErr(errBean, 0);
							return -1;
						}
					}
				}
			}
		
			// For claim type "8" the whole claim total must be the price-cap total. For any other
			// type the two matching is an error unless both are zero.
			if (dmdType.equals("8")) {
				if (dmdDgmMxDfTamt != dmdTramt) {
					errBean.setErrCmmt("약제상한차액총액 기재오류");
					if (isMsgChgVersion(version)) {
						errBean.setErrTxt(CExamMsgList.getErrText(837));
					} else {
						errBean.setErrTxt(CExamMsgList.getErrText(567));
					}
					insertDocErr(errBean, 0);
					return -1;
				}
			} else if (dmdDgmMxDfTamt == dmdTramt && dmdDgmMxDfTamt != 0) {
				errBean.setErrCmmt("약제상한차액총액 기재오류");
				if (isMsgChgVersion(version)) {
					errBean.setErrTxt(CExamMsgList.getErrText(838));
				} else {
					errBean.setErrTxt(CExamMsgList.getErrText(568));
				}
				insertDocErr(errBean, 0);
				return -1;
			}

			// Insurer "7", and insurer "5" with type "9" on the listed forms, may carry neither a
			// price-cap total nor any line counted by checkCode79_05Error.
			if (insurerCd.equals("7") || (insurerCd.equals("5") && maclCd.equals("9") && (nFormCd == 2 || nFormCd == 3
					|| nFormCd == 4 || nFormCd == 5 || nFormCd == 20 || nFormCd == 21))) {
				if (dmdDgmMxDfTamt > 0) {
					errBean.setErrCmmt("약제상한차액총액 기재오류");
					errBean.setErrTxt(CExamMsgList.getErrText(569));
					insertDocErr(errBean, 0);
					return -1;
				}
				if (freeLiDgmMxDfamtCnt > 0) {
					errBean.setErrCmmt("약제상한차액 기재오류");
					errBean.setErrTxt(CExamMsgList.getErrText(570));
					insertDocErr(errBean, 0);
					return -1;
				}		
			}

			// Any V/W clause line counted by checkCode79_06Error fails regardless of insurer.
			if (vWLiDgmMxDfamtCnt > 0) {
				errBean.setErrCmmt("약제상한차액 기재오류");
				errBean.setErrTxt(CExamMsgList.getErrText(571));
				insertDocErr(errBean, 0);
				return -1;
			}		
			// This check uses today's date, not the treatment date, so the same claim can pass or
			// fail depending on when it is examined.
			if (lRecvDt >= 20101129) {
				if (dmdDgmMxDfTamt > 0) {
					// The third character of ykiho (or "77" in the third and fourth) selects the
					// institutions checked here; a ykiho shorter than four bytes throws
					// ArrayIndexOutOfBoundsException when the third byte is not 3, 5 or 8.
					if (   ykiho.getBytes()[2]=='3' || ykiho.getBytes()[2]=='5' 
						|| ykiho.getBytes()[2]=='8' || (ykiho.getBytes()[2]=='7'&&ykiho.getBytes()[3]=='7') ) 
					{
						// An equal amount also fails: the price-cap total must stay strictly below
						// the patient total, except for claim types "2" and "8".
						if (dmdDgmMxDfTamt >= dmdPatTramt && !dmdType.equals("2") && !dmdType.equals("8")) {
							errBean.setErrCmmt("약제상한차액총액이 수진자요양급여비용총액 초과");
							errBean.setErrTxt(CExamMsgList.getErrText(564, dmdDgmMxDfTamt+"", dmdPatTramt+""));
							insertDocErr(errBean, 0);
							return -1;
						}
					}
				}
			}
        }
        
		// Apart from the form gate above, from this date any positive price-cap total fails unless
		// insurer is "5", type is "9" and the form is 9, 10 or 11.
		if ( lRecuFrDt >= 20120201 
			&& (!insurerCd.equals("5") || !maclCd.equals("9") 
				|| (nFormCd != 9 && nFormCd != 10 && nFormCd != 11)) 
			&& dmdDgmMxDfTamt > 0 ) 
		{
			errBean.setErrCmmt("약제상한차액총액 기재오류");
			errBean.setErrTxt(CExamMsgList.getErrText(802, dmdDgmMxDfTamt + ""));
			insertDocErr(errBean, 0);
			return -1;
		}
        
		// From this date claim type "8" is rejected outright, whatever the amount.
		if (lRecuFrDt >= 20120201 && dmdType.equals("8")) {
			errBean.setErrCmmt("약제상한차액총액 기재오류");
			errBean.setErrTxt(CExamMsgList.getErrText(803, dmdDgmMxDfTamt + ""));
			insertDocErr(errBean, 0);
			return -1;
		}
        return nRetValue;
    }
    
    
    // Returns 1 once a line with a price-cap difference amount is found, otherwise the count passed in.
    public static int checkCode79_05Error(String insurerCd, String maclCd, int nFormCd, String lnNo
										  , long dgmMxDfTamt, long dgmMxDfamt, int liDgmMxDfamtCnt) {
		// The count accumulates across lines: once positive it stays 1, so callers pass back the
		// previous result to get "any line matched".
		int nReternValue = liDgmMxDfamtCnt;
		if (nReternValue > 0) {
			nReternValue = 1;
		} else if ( (!insurerCd.equals("7") && (!insurerCd.equals("5") || !maclCd.equals("9") 
				|| (nFormCd != 2 && nFormCd != 3 && nFormCd != 4 && nFormCd != 5 && nFormCd != 20 && nFormCd != 21))) 
			||  parseLong(lnNo) >= 9000 || dgmMxDfamt <= 0) {
			;
		} else {
			nReternValue = 1;
		}
		return nReternValue;
    }


    // Returns 1 once a V/W clause line with a price-cap difference amount is found, otherwise the count passed in.
    public static int checkCode79_06Error(String insurerCd, String offcInjType, int nFormCd, String clauseCd
										  , String lnNo, long dgmMxDfamt, int liDgmMxDfamtCnt) {
		int nReternValue = liDgmMxDfamtCnt;
		if (nReternValue > 0) {
			nReternValue = 1;    
		} else if (   (insurerCd.equals("4") || insurerCd.equals("5"))
			&& (   offcInjType.equals("3") || offcInjType.equals("4")
				|| offcInjType.equals("5") || offcInjType.equals("6")
				|| offcInjType.equals("B") || offcInjType.equals("D"))
			&& (   nFormCd == 2 || nFormCd == 3 || nFormCd == 4
				|| nFormCd == 5 || nFormCd == 20|| nFormCd == 21)
			&& (clauseCd.equals("V ") || clauseCd.equals("W ")) 
			&& parseInt(lnNo) < 9000 && dgmMxDfamt > 0 )
		{
			nReternValue = 1; 
		}   
		return nReternValue;
    }


    // Records a warning only; the result is always 0.
    public static int checkCode90_07Error(boolean freeMaclCd, int nForm, String maclCd, int homeless_sbrdnAdptType, DocErrBean errBean) {
		int nRetValue = 0;
		// The error is recorded but nRetValue stays 0, so callers do not treat this as a failure.
		if (maclCd.equals("N") && (nForm == 3 || nForm == 5 || nForm == 8 || nForm == 11 
				|| nForm == 13 || nForm == 20 || nForm == 21 || nForm == 99) && homeless_sbrdnAdptType == 0) {
			errBean.setErrCmmt("노숙인 1종 이면서 본인부담 구분코드 기재누락");
			errBean.setErrTxt(CExamMsgList.getErrText(632, maclCd+""));
			insertDocErr(errBean, 0);
		}
		return nRetValue;
    }


    // Checks the patient's own burden amount claimed for types 1, 4 and 5.
    public static int checkCode92_02Error(String insurerCd, String maclCd, long dmdSbrdnAmt, long lRecuFrDt, DocErrBean errBean) {
		int nReturnValue = 0;
		if (   insurerCd.equals("5") && (maclCd.equals("1") || maclCd.equals("4") || maclCd.equals("5"))
			&& dmdSbrdnAmt != 0 && !(maclCd.equals("1") && lRecuFrDt > 20070700)) {
			errBean.setErrCmmt("행려환자, 성병무료진료 대상자 진료분 본인일부부담금 청구 오류");
			errBean.setErrTxt(CExamMsgList.getErrText(520, dmdSbrdnAmt+""));
			insertDocErr(errBean, 0);
			nReturnValue = -1;
		}
		return nReturnValue;
    }


    // Checks the substitute payment amount claimed.
    public static int checkCode92_03$04Error(boolean freeMaclCd, int nForm, String maclCd, int iMaidType, long dmdSbstpoAmt, DocErrBean errBean) {
		int nReturnValue;
		nReturnValue = 0;
		// When freeMaclCd is true no substitute-payment check runs at all.
		if(freeMaclCd == false) {
			if(maclCd.equals("2")) {
				// Type "2" may claim a substitute payment only when iMaidType is 2 or the form is
				// 2 or 4; every other type must claim zero.
				if(iMaidType != 2 && nForm != 2 && nForm != 4 && dmdSbstpoAmt != 0) {
					errBean.setErrCmmt("의료급여 2종 외래 진료분 대불금 청구 오류");
					errBean.setErrTxt(CExamMsgList.getErrText(521, dmdSbstpoAmt + ""));
					insertDocErr(errBean, 0);
					nReturnValue = -1;
				}            
			} else {
				if(dmdSbstpoAmt != 0) {
					errBean.setErrCmmt("의료급여 2종 수급권자가 아니면서 대불금 청구 오류");
					errBean.setErrTxt(CExamMsgList.getErrText(522, dmdSbstpoAmt + ""));
					insertDocErr(errBean, 0);
					nReturnValue = -1;
				}            
			}
		}
		return nReturnValue;
    }


    // Checks the own-burden type code against the codes allowed for the benefit type and treatment date.
    public static int checkCode92_06Error(boolean freeMaclCd, int nFormCd,String sbrdnAdptType,String maclCd,String injOutPryFactor,long lRecuFrDt, DocErrBean errBean) {
		int nRetValue = 0;
		// An empty own-burden code is never checked, and neither is type "4".
		if (   freeMaclCd == false && nFormCd != 2  && nFormCd != 4  && nFormCd != 6 && nFormCd != 7
			&& nFormCd != 9 && nFormCd != 10 && nFormCd != 12 && sbrdnAdptType.length() != 0 && !maclCd.equals("4")) 
		{
			// Each date window accepts its own code list; a code outside every list for its
			// window, and not one of the always-accepted codes (M011/B008/B009 for type 1,
			// B008/B009 for type 2), fails with message 593.
			if ( maclCd.equals("1") && lRecuFrDt > 20070700) { //1종
				// The date 20080700 itself falls in neither the before nor the after window, so it
				// matches only the always-accepted codes or the B099 window.
				if (  !  (lRecuFrDt<20080700 && (sbrdnAdptType.equals("M001")||sbrdnAdptType.equals("M002")
						||   sbrdnAdptType.equals("M003")||sbrdnAdptType.equals("M004")||sbrdnAdptType.equals("M005")
						||sbrdnAdptType.equals("M006")||sbrdnAdptType.equals("M007")||sbrdnAdptType.equals("M008")
						||   sbrdnAdptType.equals("M009")||sbrdnAdptType.equals("M010")||sbrdnAdptType.equals("B005") 
						||   sbrdnAdptType.equals("B006")))
					 && ! (lRecuFrDt>20080700 && !injOutPryFactor.equals("J") &&
					    (sbrdnAdptType.equals("M001") || sbrdnAdptType.equals("M002") 
						 || sbrdnAdptType.equals("M003") || sbrdnAdptType.equals("M004") 
						 || sbrdnAdptType.equals("M005") || sbrdnAdptType.equals("M006") 
						 || sbrdnAdptType.equals("M007") || sbrdnAdptType.equals("M008") 
						 || sbrdnAdptType.equals("M009") || sbrdnAdptType.equals("M010") 
						 || sbrdnAdptType.equals("B005")|| sbrdnAdptType.equals("B006")||sbrdnAdptType.equals("B007")))         
					 && ! (lRecuFrDt>20080700 && injOutPryFactor.equals("J") &&
						(  sbrdnAdptType.equals("M001") || sbrdnAdptType.equals("M002") 
						|| sbrdnAdptType.equals("M003") || sbrdnAdptType.equals("M004") 
						|| sbrdnAdptType.equals("M005") || sbrdnAdptType.equals("M006") 
						|| sbrdnAdptType.equals("M007") || sbrdnAdptType.equals("M008") 						
						|| sbrdnAdptType.equals("B007")))      
					 &&  ! (lRecuFrDt>=20091022 && lRecuFrDt<=20100331 && sbrdnAdptType.equals("B099"))			 
				     &&   !sbrdnAdptType.equals("M011") && !sbrdnAdptType.equals("B008") 
				     &&   !sbrdnAdptType.equals("B009")){
					errBean.setErrCmmt("본인부담구분코드 기재 오류");
					errBean.setErrTxt(CExamMsgList.getErrText(593, sbrdnAdptType));
					insertDocErr(errBean, 0);
					nRetValue = -1;
				} 
			} else if ( (maclCd.equals("2")||maclCd.equals("6")||maclCd.equals("8")) && lRecuFrDt>20070700) { //2종
				if  ( !(lRecuFrDt<20080700 && (sbrdnAdptType.equals("B001")||sbrdnAdptType.equals("B002")
						||sbrdnAdptType.equals("B003")||sbrdnAdptType.equals("B004")||sbrdnAdptType.equals("B005")
						||sbrdnAdptType.equals("B006")))
				 && !  (lRecuFrDt>20080700 && !injOutPryFactor.equals("J") &&
						(   sbrdnAdptType.equals("B001") || sbrdnAdptType.equals("B002") || sbrdnAdptType.equals("B003")
						 || sbrdnAdptType.equals("B004") || sbrdnAdptType.equals("B005") || sbrdnAdptType.equals("B006")
						 || sbrdnAdptType.equals("B007")))     
					 && ! (lRecuFrDt>20080700 && injOutPryFactor.equals("J") &&
								(   sbrdnAdptType.equals("B001") || sbrdnAdptType.equals("B002") 
								 || sbrdnAdptType.equals("B007") ))         
					 &&  ! (lRecuFrDt>=20091022 && lRecuFrDt<=20100331 && sbrdnAdptType.equals("B099")) 
				     &&   !((sbrdnAdptType.equals("B008") )  ||(sbrdnAdptType.equals("B009")) )){

					errBean.setErrCmmt("본인부담구분코드 기재 오류");
					errBean.setErrTxt(CExamMsgList.getErrText(593, sbrdnAdptType));
					insertDocErr(errBean, 0);
					nRetValue = -1;
				} 
			}
		}
		return nRetValue;
    }
    
    
    public static int checkCode95_05Error() {
		return 0;
    }
    
    // Checks the fee code entries of forms 9 to 11 for treatment dates after 2009-01.
    public static int checkCode95_05$06$07Error(int nFormCd, long lRecuFrDt, String injOutPryFactor, CExamComField comField, DocErrBean errBean) {
		int nRetValue = 0;
		if ((nFormCd >= 9 && nFormCd <= 11) && lRecuFrDt > 20090100) {
			// Forms 9 and 10 fail when no allowed fee code is present but a disallowed one is.
			if ((nFormCd == 9 || nFormCd == 10) && comField.mdFeeCnt < 1 && comField.mdFeeCnt2 > 0) {
				errBean.setErrCmmt("의료급여 정신과정액 서식 비교 수가코드 착오기재");
				errBean.setErrTxt("'AR501' 수식코드와 사용불가 수가코드 기재");
				insertDocErr(errBean, 0);
				return -1;
			}

			// Both messages may be recorded before the single -1 return, so one claim can log two
			// errors here; injOutPryFactor "H" skips this block.
			if (!injOutPryFactor.equals("H") && (comField.liXCnt == 0 || comField.liEtcCnt > 0)) {
				if (comField.liXCnt == 0) {
					errBean.setErrCmmt("의료급여 정신건강의학과 X항의 정액수가 누락");
					errBean.setErrTxt(CExamMsgList.getErrText(618, comField.liXCnt+""));
					insertDocErr(errBean, 0);
				}
				if (comField.liEtcCnt > 0) {
					errBean.setErrCmmt("의료급여 정신건강의학과  X항에 행위별수가 기재");
					errBean.setErrTxt(CExamMsgList.getErrText(619, comField.liEtcCnt+""));
					insertDocErr(errBean, 0);
				}
				return -1;
			}

			// Same pattern: up to three errors are recorded, then -1 is returned once.
			if (comField.liNxCnt == 0 || comField.liYCnt > 0 || comField.liArCnt > 0) { 
				if (comField.liNxCnt == 0) {
					errBean.setErrCmmt("행위별청구내역(1항~S항) 정신과행위별총액 누락");
					errBean.setErrTxt(CExamMsgList.getErrText(620, comField.liNxCnt+""));
					insertDocErr(errBean, 0);
				}
				if (comField.liYCnt>0) {
					errBean.setErrCmmt("의료급여 명세서에 건강보험 수가 기재");
					errBean.setErrTxt(CExamMsgList.getErrText(621, comField.liYCnt+""));
					insertDocErr(errBean, 0);
				}
				if (comField.liArCnt>0) {
					errBean.setErrCmmt("의료급여 명세서에  건강보험 식대 기재");
					errBean.setErrTxt(CExamMsgList.getErrText(622, comField.liArCnt+""));
					insertDocErr(errBean, 0);
				}
				return -1;
			}
		} 
        return nRetValue;
    }

    /*
     * Static checks and helpers for exam documents: code validation, blank and
     * format checks that record errors, and date and message helpers.
     */
    /**
     * 코드 심사유형 05,06,07, 항목수 계산
     * 
     * @param lRecuFrDt YYYYMMDD
     * @param comField
     * @param lnNo
     */
    public static void setCode95_05$06$07(int nFormCd, long lRecuFrDt, String clauseCd, String divTypeCd, String code,
            String lnNo, CExamComField comField) {
        String divCd = subStr(code, 0, 3);
        String divCd2 = subStr(code, 0, 5);

        // divTypeCd and clauseCd are dereferenced directly, so callers must pass non-null values.
        if (divTypeCd.equals("1")) {
            // 원외처방전 5, 6, 7
            // 외래 : ar1 행정처리료 , ar2 조제료, ar4 의약품관리료
            // 입원 : AR2 조제료(입원외일치, 입원일치), AR3 조제기본료(입원외일치, 입원일치), AR4
            // 의약품관리료(입원외일치, 입원일치)
            if ((nFormCd == 9 && (divCd.equals("AR1") || divCd.equals("AR2") || divCd.equals("AR4")))
                    || (nFormCd == 10 && (divCd.equals("AR1") || divCd.equals("AR2")))
                    || (nFormCd == 11
                            && (divCd.equals("AR2") || divCd.equals("AR3") || divCd.equals("AR4")))) {
                // These are set to 1, not incremented, so they flag presence of a fee rather than
                // counting lines.
                comField.mdFeeCnt = 1;
            }
            if ((nFormCd == 9 || nFormCd == 10) && divCd2.equals("AR501")) {
                // 왕진료
                comField.mdFeeCnt2 = 1;
            }
        }
        // Codes are counted only for treatment start dates from January 2009 on; the constant is
        // 20090100 so any day in 200901 (e.g. 20090101) passes.
        if (lRecuFrDt > 20090100L) {
            // 진료명세서 - 손질 X, 그외,
            // X 본인 부담손질 (AR1, AR2, AR3, AR4, AR5) 동그라미와 코드값항목, 코드값 Y0000~Y1111, T0000~T1111,
            // Z0000~Z9999
            if (clauseCd.equals("X ") && divTypeCd.equals("1")) {
                // divCd already equals one of the AR codes when the last test holds, so the blank
                // and length tests only ever matter for rejecting other values.
                if (!isBlank(divCd) && trim(divCd).length() >= 3
                        && (divCd.equals("AR1") || divCd.equals("AR2") || divCd.equals("AR3") || divCd.equals("AR4")
                                || divCd.equals("AR5"))) {
                    comField.liXCnt++;
                } else {
                    comField.liEtcCnt++;
                }
            }
            // Line numbers of 9000 and above are excluded from the non-X counts, and parseInt
            // decides this, so lnNo must parse as a number.
            if (!clauseCd.equals("X ") && parseInt(lnNo) < 9000) {
                comField.liNxCnt++;
                if (divCd.equals("AR1") || divCd.equals("AR2") || divCd.equals("AR3") || divCd.equals("AR4")
                        || divCd.equals("AR5")) {
                    comField.liArCnt++;
                }
            }
            if (!clauseCd.equals("X ") && divTypeCd.equals("1") && parseInt(lnNo) < 9000) {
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
            // Any nonzero total dosing day count, negative included, is recorded for L items 82 to
            // 86 and yields -1; otherwise 0.
            if (mdcnExecFreq != 0) {
                errBean.setErrCmmt("\uc2e0\ud3ec\uad04\uc9c8\ubcd1\uad70 \uba85\uc138\uc11c L\ud56d, (82~86)\ubaa9\uc758 \ucd1d\ud22c\uc5ec\uc77c\uc218 '0' \uc774\uc678 \uae30\uc7ac");
                errBean.setErrTxt("\ucd1d\ud22c\uc5ec\uc77c\uc218(" + mdcnExecFreq + ")");
                insertDocErr(errBean, 0);
                return -1;
            }
        }
        return 0;
    }

    /**
     * PACS파일의 확장자 체크
     * 
     * @param fileNm
     * @return
     */
    public static boolean checkPacsFileExtension(String fileNm) {
        // The pattern is matched against the trimmed, upper-cased name, so "a.docx " and "A.DOCX"
        // both count as document files; the result is true only when the name does NOT end in one
        // of the listed document extensions.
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
        // Java binds && tighter than ||, so this is true for "T " when either the code type is
        // anything other than " ", "0" or "8", or the code does not start with "L3"; a type of "8"
        // with an "L3" code is the one "T " case that returns false.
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
        String sickSym = sickSymKiho.trim().toUpperCase();
        // These are plain string comparisons, not numeric ones, so "C865" as upper bound also
        // admits "C86" and "C8", and anything starting with "C00" through "C85" regardless of
        // length; the category must be "1" or "2".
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
        // Only the first character of each value is compared; true when the previous one is less
        // than or equal to the current one, so equal types pass. lastSickDiv and sickDivTp are not
        // used.
        if (compare(lastdescTp, descTp, 1) < 1) {
            ret = true;
        }
        return ret;
    }

    // 두 날짜(yyyyMMdd) 사이의 일수 계산
    public static long getDayCnt(String baseDate, String targetDate) {
        SimpleDateFormat formet = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
        try {
            Date beginDate = formet.parse(baseDate);
            Date endDate = formet.parse(targetDate);
            long diff = endDate.getTime() - beginDate.getTime();
            // Whole-day difference in milliseconds, truncated toward zero, e.g. 20240101 to
            // 20240103 gives 2 and the reverse gives -2. A parse failure returns 0, which is
            // indistinguishable from two equal dates.
            return diff / (1000 * 60 * 60 * 24);
        } catch (ParseException e) {
            LOGGER.debug("getDayCnt Method() parse Exception");
        }
        return 0;
    }

    public static String getNDay(String baseDate, int dayCnt) {
        String days = baseDate;
        try {

            SimpleDateFormat formet = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
            Date dt = new Date();
            dt = formet.parse(baseDate);
            GregorianCalendar gCal = new GregorianCalendar();
            gCal.setTime(dt);
            // Calendar.add rolls across month and year ends, e.g. "20231231" plus 1 gives
            // "20240101"; a negative dayCnt moves back. On a parse failure the input is returned
            // unchanged.
            gCal.add(Calendar.DATE, dayCnt);
            days = formet.format(gCal.getTime());
        } catch (ParseException e) {
            LOGGER.debug("getNDay Method() parse Exception");
        }
        return days;
    }

    // 요양급여 또는 의료급여 구분에 따른 메시지 선택
    public static String getYoyangOrMaidMsg(int yPayOrMaidFlag, String yoyangMsg, String maidMsg) {
        // Only flag value 2 selects the medical aid message; every other value, including 0, uses
        // the yoyang message.
        return yPayOrMaidFlag == 2 ? maidMsg : yoyangMsg;
    }

    // 필수데이터 (빈 값) 체크
    public static void checkBlank(String szData, String szErrorMsg, DocErrBean errBean, int nDmdEnableFlag) {
        if (isBlank(szData)) {
            errBean.setErrCmmt(szErrorMsg + " \ubd80\uc7ac\uc624\ub958");
            errBean.setErrTxt(szData);
            insertDocErr(errBean, nDmdEnableFlag);
            return;
        }
    }

    // 필수항목 (빈값, 숫자) 체크
    public static void checkBlankNumber(String szData, String szErrorMsg, DocErrBean errBean) {
        if (isBlank(szData)) {
            // 부재오류
            errBean.setErrCmmt(szErrorMsg + " \ubd80\uc7ac\uc624\ub958");
            errBean.setErrTxt(szData);
            insertDocErr(errBean, -1);
        } else if (!checkNumberType(szData)) {
            // 기재오류
            errBean.setErrCmmt(szErrorMsg + " \uc624\ub958");
            errBean.setErrTxt(szData);
            insertDocErr(errBean, -1);
        }
    }

    // 필수항목 (빈값, 날짜) 체크
    public static void checkBlankDate(String szData, String szErrorMsg, DocErrBean errBean) {
        // Checks the whole string as a date; szData must be non-null because its length is taken
        // before the blank check.
        checkBlankDate(szData, szErrorMsg, 0, szData.length(), errBean);
    }

    public static void checkBlankDate(String szData, String szErrorMsg, int strIdx, int endIdx, DocErrBean errBean) {
        if (isBlank(szData)) {
            // 부재오류
            errBean.setErrCmmt(szErrorMsg + " \ubd80\uc7ac\uc624\ub958");
            errBean.setErrTxt(szData);
            insertDocErr(errBean, -1);
            return;
        } else {
            // Only the slice from strIdx to endIdx is validated as a date, but the full value is
            // recorded as the error text.
            if (!checkDateType(subStr(szData, strIdx, endIdx))) {
                // 기재오류
                errBean.setErrCmmt(szErrorMsg + " \uc624\ub958");
                errBean.setErrTxt(szData);
                insertDocErr(errBean, -1);
                return;
            }
        }
    }

    // 필수항목 (빈값, 길이) 체크
    public static void checkBlankLength(String szData, String szErrorMsg, int strLen, DocErrBean errBean) {
        if (isBlank(szData)) {
            // 부재오류
            errBean.setErrCmmt(szErrorMsg + " \ubd80\uc7ac\uc624\ub958");
            errBean.setErrTxt(szData);
            insertDocErr(errBean, -1);
        } else {
            if (trim(szData).length() != strLen) {
                // 기재오류
                errBean.setErrCmmt(szErrorMsg + " \uc624\ub958");
                errBean.setErrTxt(szData);
                insertDocErr(errBean, -1);
            }
        }
    }

    // 필수항목 아님 (숫자) 빈값 인 경우 안 씀
    public static void checkExceptBlankNumber(String szData, String szErrorMsg, DocErrBean errBean) {
        if (!isBlank(szData) && !checkNumberType(szData)) {
            errBean.setErrCmmt(szErrorMsg + " \uc624\ub958");
            errBean.setErrTxt(szData);
            insertDocErr(errBean, -1);
        }
    }

    // 필수항목 아님 (날짜) 빈값 인 경우 안 씀
    public static void checkExceptBlankDate(String szData, String szErrorMsg, DocErrBean errBean) {
        if (!isBlank(szData) && !checkDateType(szData)) {
            errBean.setErrCmmt(szErrorMsg + " \uc624\ub958");
            errBean.setErrTxt(szData);
            insertDocErr(errBean, -1);
        }
    }

    // 필수항목 아님 (길이) 빈값 인 경우 안 씀
    public static void checkExceptBlankLength(String szData, String szErrorMsg, int strLen, DocErrBean errBean) {
        if (!isBlank(szData) && (trim(szData).length() != strLen)) {
            errBean.setErrCmmt(szErrorMsg + " \uc624\ub958");
            errBean.setErrTxt(szData);
            insertDocErr(errBean, -1);
        }
    }

    public static void checkSpecNo(String szData, String szMsg, DocErrBean errBean) {
        if (isBlank(szData)) {
            // 부재오류
            errBean.setErrCmmt(szMsg + " \ubd80\uc7ac\uc624\ub958");
            errBean.setErrTxt(szData);
            insertDocErr(errBean, -1);
        } else {
            // 맨 앞글자가 영문자일 수도 있으니까
            String szCheckData = "";
            // Any first character at or above 'A' in char order (letters, but also '[', '_',
            // lowercase and non-ASCII) is dropped before the digit check.
            if (szData.charAt(0) >= 'A') {
                szCheckData = szData.substring(1);
            } else {
                szCheckData = szData;
            }

            if (!checkNumberType(szCheckData)) {
                // 기재오류
                errBean.setErrCmmt(szMsg + " \uc624\ub958");
                errBean.setErrTxt(szData);
                insertDocErr(errBean, -1);
            }
        }
    }

    // 관리번호필수설명
    public static void checkSpecDesc(String szData, String szMsg, String spcDescTp, DocErrBean errBean) {
        if (isBlank(szData)) {
            // 부재오류
            errBean.setErrCmmt(szMsg + " \ubd80\uc7ac\uc624\ub958");
            errBean.setErrTxt(CExamMsgList.getErrText(804, "" + spcDescTp));
            insertDocErr(errBean, -1);
        }
    }

    // 처방전교부번호 (앞 8자리 날짜) 체크
    public static void checkPrscpGrantNo(String szData, String szErrorMsg, DocErrBean errBean) {
        if (isBlank(szData)) {
            // 부재오류
            errBean.setErrCmmt(szErrorMsg + " \ubd80\uc7ac\uc624\ub958");
            errBean.setErrTxt(szData);
            insertDocErr(errBean, -1);
        } else if (!checkDateType(subStr(szData, 0, 8)) || !checkNumberType(subStr(szData, 0, 8))) {
            // 기재오류
            errBean.setErrCmmt(szErrorMsg + " \uc624\ub958");
            errBean.setErrTxt(szData);
            insertDocErr(errBean, -1);
        }
    }

    // Line 일련번호 체크
    public static void checkLineNo(String szData, String szErrorMsg, DocErrBean errBean) {
        if (isBlank(szData)) {
            // 부재오류
            errBean.setErrCmmt(szErrorMsg + " \ubd80\uc7ac\uc624\ub958");
            errBean.setErrTxt(szData);
            insertDocErr(errBean, -1);
        } else if (parseInt(szData) <= 0) {
            // 기재오류
            errBean.setErrCmmt(szErrorMsg + " \uc624\ub958");
            errBean.setErrTxt(szData);
            insertDocErr(errBean, -1);
        }
    }

    // 치과코드-7, 약품코드-8
    public static void checkDentalType(String szData, String szErrorMsg, DocErrBean errBean) {
        if (!isBlank(szData) && !checkDentalTypeErr(szData)) {
            // 기재오류
            errBean.setErrCmmt(szErrorMsg + " \uc624\ub958");
            errBean.setErrTxt(szData);
            insertDocErr(errBean, -1);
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
        String lcsNo = CEcom.trim(szData);
        if (CEcom.isBlank(lcsNo)) {
            errBean.setErrCmmt(szErrorMsg + " \ubd80\uc7ac\uc624\ub958");
            errBean.setErrTxt(lcsNo);
            insertDocErr(errBean, -1);
        } // 면허번호 전체 숫자 체크 에러 처리. 슬러쉬 제거 후 숫자 체크
        else if (!CEcom.checkNumberType(lcsNo.replaceAll("/", ""))) {
            errBean.setErrCmmt(szErrorMsg + " \uc624\ub958");
            errBean.setErrTxt(lcsNo);
            insertDocErr(errBean, -1);
        }
        // 면허번호 예) 123456/234567(복수의료장비), 1234567(일반)
        else if (!lcsNo.matches("(\\d{3,}(\\/)*?)+?")) {
            // Strips every valid three-or-more-digit group and a trailing slash so only the
            // offending part is reported, e.g. "12/345" leaves "12/".
            String errLcsNo = lcsNo.replaceAll("(\\d{3,}\\/)|(\\d{3,})", "").replaceAll("\\/$", "");
            errBean.setErrCmmt(szErrorMsg + " \uae30\uc7ac\uc624\ub958");
            errBean.setErrTxt(CExamMsgList.getErrText(853, errLcsNo));
            insertDocErr(errBean, -1);
        }
    }

    // 의료기사 면허번호
    public static void checkBlankNumberLcsCl$LcsNo(List<String[]> lcsInfoList, String lcsClMsg, String lcsNoMsg,
            CExamComField comField, DocErrBean errBean) {
        // With an empty list the fields are blank and the bean's own line number is used, so both
        // absence errors are still recorded.
        String[] lcsInfo = new String[] { "", "", errBean.getRecLnNo() };
        if (!lcsInfoList.isEmpty()) {
            lcsInfo = lcsInfoList.get(0);
        }
        String lcsCl = lcsInfo[0];
        String lcsNo = lcsInfo[1];

        // The license errors go to comField.lcsErrBean, not errBean, and use flag 0 where the
        // other checks in this class use -1.
        setLicenseDocErr(comField, errBean, lcsInfo[2]);

        if (isBlank(lcsCl)) {
            // 부재오류
            comField.lcsErrBean.setErrCmmt(lcsClMsg + " \ubd80\uc7ac\uc624\ub958");
            comField.lcsErrBean.setErrTxt(lcsCl);
            insertDocErr(comField.lcsErrBean, 0);
        } else if (!checkNumberType(lcsCl)) {
            // 기재오류
            comField.lcsErrBean.setErrCmmt(lcsClMsg + " \uc624\ub958");
            comField.lcsErrBean.setErrTxt(lcsCl);
            insertDocErr(comField.lcsErrBean, 0);
        }
        if (isBlank(lcsNo)) {
            // 부재오류
            comField.lcsErrBean.setErrCmmt(lcsNoMsg + " \ubd80\uc7ac\uc624\ub958");
            comField.lcsErrBean.setErrTxt(lcsNo);
            insertDocErr(comField.lcsErrBean, 0);
        } else if (!checkNumberType(lcsNo)) {
            // 기재오류
            comField.lcsErrBean.setErrCmmt(lcsNoMsg + " \uc624\ub958");
            comField.lcsErrBean.setErrTxt(lcsNo);
            insertDocErr(comField.lcsErrBean, 0);
        }
    }

    // 버전 085 이상이면 변경된 메시지 사용
    public static boolean isMsgChgVersion(String version) {
        // The version is compared over three characters, so "085" and above, e.g. "090", switch to
        // the changed messages.
        if (compare(version, "085", 3) >= 0) {
            return true;
        }
        return false;
    }

    public static String getMsgDiagTamt(CExamComField comField) {
        if (isMsgChgVersion(comField.version)) {
            // 요양급여비용총액
            if (comField.diagTamtMsgCd == 2) {
                return "\uc694\uc591\uae09\uc5ec\ube44\uc6a9\ucd1d\uc561 2";
            }
        }
        return "\uc9c4\ub8cc\ube44\ucd1d\uc561";
    }

    public static String getMsgYpayTamt(String version) {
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
        if (!isBlank(insurerCd) && !isBlank(offcInjtype) && (insurerCd.equals("4") || insurerCd.equals("5"))
                && offcInjtype.equals("B")) {
            // Forms 9, 10 and 11 always keep type 1, even for insurer 4 or 5 with office type "B".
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
        errBean.setErrCmmt("SAM\ud30c\uc77c \uacf5\ubc31 \uc904 \uae30\uc7ac \uc624\ub958");
        errBean.setErrTxt("");
        insertDocErr(errBean, -1);
    }

    // 요양개시일(진료년월) 201307 이후 진료분만 면허번호 체크
    public static boolean isLcsExamMonth(CExamComField comField, String recuFrDt) {
        // 2013-07 이전 자료 체크 제외
        if (parseLong(recuFrDt.substring(0, 6)) > 201306) {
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
        if (dmdTpCd.equals("3") && checkDateType(dmdTpFstIpatFrDt)
                && dmdTpFstIpatFrDt.compareTo("20130701") < 0
                && recuFrDt.equals("20130701")) {
            return false;
        } else {
            return true;
        }
    }
}
