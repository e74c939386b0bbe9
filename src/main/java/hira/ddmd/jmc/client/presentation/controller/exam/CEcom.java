package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.util.StringCipherUtils;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Static helpers for byte and string decoding, record and date validation, code checks and
 * form-code conversion used by the exam controller.
 */
public class CEcom extends CEcomCodeChecks79To95 {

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
}
