/*
 * Checks a medicine purchase report made of three fixed-width SAM files, where each list-1 record
 * (an application) owns a run of list-2 item records and each list-2 record owns a run of list-3
 * purchase records, linked by application number and item number. exam drives the run: readFiles
 * opens the three files plus a log file, then a nested read loop walks list 1, with examSpec2
 * consuming the matching list-2 lines and examSpec3 the matching list-3 lines. Each line is cut
 * into the shared field object by setRowData1..3 and validated through the examDetail methods,
 * checkItem and checkTwoItemsCompare, with errors written per file through one DocErrBean each. A
 * nonzero result seen by checkingErr sets fatalErr and unwinds every loop, and one lookahead line
 * per file is kept in fInfos[n].strLine between calls, so the read order must stay as it is.
 * Counts, application numbers and progress are handed back through ctl when the walk ends.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.MedicalBuyList080Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * [H080]의약품 구입내역 생성<br>
 * 의약품 구입내역 생성 필드별 점검클레스
 */
public class CExamMedicalBuyList080 extends CExamComField {

    private static final Logger LOGGER = Logger.getLogger(CExamMedicalBuyList080.class);
    /** 파일의 개수 */
    private final int FILE_CNT = 4;
    /** 의약품 구입내역 필드값 객체 */
    MedicalBuyList080Field field ;

    /**
     * 생성자
     */
    public CExamMedicalBuyList080()
    {
        // init builds all per-run state, so each new instance starts with empty lists, fresh error
        // beans and fresh file infos.
        init();
    }

    /**
     * 클래스 내부 변수 초기화
     */
	public void init(){
        field = new MedicalBuyList080Field();
        dmdNoList = new ArrayList<String>();
        fInfos = new CExamFileInfo[FILE_CNT];
        samDao = new SamDAO();

        // The shared code list is switched to map 781 here, before any checkItemFromList lookup in
        // the field checks runs.
        codeList = CExamCodeList.getCodeList();
        codeList.setCodeMap(781);

        // errBean and fInfos are index-aligned: errBean[n] always reports problems found in the
        // file held by fInfos[n].
        errBean = new DocErrBean[FILE_CNT];

        for (int i = 0; i < FILE_CNT; i++) {
            errBean[i] = new DocErrBean();
            fInfos[i] = new CExamFileInfo();
        }
    }

    /**
     * 문서처리에 필요한 파일 읽기
     */
	public void readFiles() {
        // Indices 0 to 2 must stay H080.1, H080.2 and H080.3 in that order, because exam and
        // insertRestData read with getLine(0), getLine(1) and getLine(2) and report through
        // errBean by the same index.
        String dir = samDao.getSAMDir();
        fInfos[0].fileName = "H080.1";
        fInfos[0].f = samDao.getFile(dir, "H080.1");

        fInfos[1].fileName = "H080.2";
        fInfos[1].f = samDao.getFile(dir, "H080.2");

        fInfos[2].fileName = "H080.3";
        fInfos[2].f = samDao.getFile(dir, "H080.3");

        // Only the three SAM files go into the compress list and into totSize; the log file at
        // index 3 is left out of both, so progress counts SAM bytes only.
        File[] compressFiles = new File[FILE_CNT - 1]; // 로그 파일을 제외함

        for (int i = 0; i < FILE_CNT - 1; i++) {
            // For files of 1000, 600 and 400 bytes totSize grows by 2000 here, the denominator
            // setProgress later divides by.
            totSize += fInfos[i].f.length();
            compressFiles[i] = fInfos[i].f;
        }
        ctl.compressFileList = compressFiles;
        ctl.totFileSz = totSize;

        // osType is read from H080.2 and later added to workSize once for each further line read
        // from any of the three files.
        osType = samDao.getOSType("H080.2");
        LOGGER.debug("파일의 OS Type =" + osType);

        fInfos[3].fileName = ctl.medlogFileName;
        // The log file is fetched only after the compress list is built, so it joins examFileList
        // but never totSize.
        fInfos[3].f = samDao.getFile(dir, ctl.medlogFileName);

        File[] files = new File[fInfos.length];
        for (int i = 0; i < FILE_CNT; i++) {
            files[i] = fInfos[i].f;
        }
        ctl.examFileList = files;

        // The readers are created over all four files in examFileList order; exam then reads
        // getLine(0), (1) and (2) against this same order.
        samDao.createBufferedReader(ctl.examFileList);
    }

    /**
     * 오류 정보를 Bean에 저장
     * 파일별 구분
     * @param key
     */
    public void setDocErrBean( int key) {
        // Case 0 runs for every list-1 line, from setRowData1, and stamps its application number
        // onto all three beans, so list-2 and list-3 errors found under that application carry it;
        // cases 1 and 2 only refresh the file name and line number of their own file.
        switch (key) {
        case 0:
            errBean[0].setDmdNo(field.APL_NO1);
            errBean[0].setSamFileNm(fInfos[0].fileName);
            // The line number comes from fInfos[n].rowCnt, which exam and the examSpec methods
            // raise each time a further line is read.
            errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
            errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
            
            errBean[1].setDmdNo(field.APL_NO1);
            errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");
            errBean[2].setDmdNo(field.APL_NO1);
            errBean[2].setMeasItm("청구소프트웨어 업체에 문의하세요.");
            break;
        case 1:
            errBean[1].setSamFileNm(fInfos[1].fileName);
            errBean[1].setRecLnNo("" + fInfos[1].rowCnt);
            break;
        case 2:
            errBean[2].setSamFileNm(fInfos[2].fileName);
            errBean[2].setRecLnNo("" + fInfos[2].rowCnt);
            break;
        default:
            break;
        }
    }

    /**
     * 테이블1 필드값 셋팅
     * @param data 1라인의 byte 배열
     * @return 0 처리성공,  -1 처리실패
     */
	public int setRowData1(byte[] data) {

        // Fields are cut at fixed byte offsets whose lengths sum to 113: version 0-2, application
        // number 3-14, form number 15-18, institution code 19-26, and so on up to EXM_ADMT_NO1 at
        // 78-112.
        field.FOM_VER1 = CEcom.arrCp(data, 0, 3);
        field.APL_NO1 = CEcom.arrCp(data, 3, 12);
        field.FOM_NO1 = CEcom.arrCp(data, 15, 4);
        field.YOYANG_KIHO1 = CEcom.arrCp(data, 19, 8);
        field.WRT_PRSN1 = CEcom.arrCp(data, 27, 20);
        field.CFR_PS_NM1 = CEcom.arrCp(data, 47, 20);
        field.APL_YYMM1 = CEcom.arrCp(data, 67, 6);
        field.BUY_RPT_TCNT1 = CEcom.arrCp(data, 73, 5);
        field.EXM_ADMT_NO1 = CEcom.arrCp(data, 78, 35);

        // Bytes past lastPos[0] go into REF_COL1 only when the line is longer; a line ending
        // exactly there leaves REF_COL1 as it was.
        if ( data.length > field.lastPos[0] ) {
            field.REF_COL1 = CEcom.arrCp(data,
                    field.lastPos[0],
                    data.length - field.lastPos[0]);
        }

        // Called after APL_NO1 is set so the error beans get this record's application number
        // before any check can fail.
        setDocErrBean(0);

        // Pushes the current application number to the status display, which setExamForm
        // refreshes.
        ctl.statusBean.setDmdNo(field.APL_NO1);
        ctl.setExamForm();

        // 테이블의 전체 길이를 체크한다.
        errChk = CEcom.checkRecodeLenErr(data,
                field.minSize[0],
                field.maxSize[0],
                errBean[0]);

        // The fields above stay set even when the length check fails; examSpec1 stops on any
        // nonzero value returned here.
        return errChk;
    }

    /**
     * 테이블2 필드값 셋팅
     * @param data 1라인의 byte 배열
     * @return 0 처리성공,  -1 처리실패
     */
	public int setRowData2(byte[] data) {
        // List-2 layout: application number 0-11, item number 12-16, then company, reported code,
        // three 140-byte text columns and the price, ending with the one-byte FST_BUY_TP2 at 631,
        // 632 bytes in all.
        field.APL_NO2 = CEcom.arrCp(data, 0, 12);
        field.ITM_TP_NO2 = CEcom.arrCp(data, 12, 5);
        field.PHCO_NM2 = CEcom.arrCp(data, 17, 35);
        field.PRT_ITM_CD2 = CEcom.arrCp(data, 52, 9);
        field.ITM_NM2 = CEcom.arrCp(data, 61, 140);
        field.NORM2 = CEcom.arrCp(data, 201, 140);
        field.UNIT2 = CEcom.arrCp(data, 341, 140);
        field.LINE_NO_PER_REMARK2 = CEcom.arrCp(data, 481, 140);
        field.WGT_AV_PRC2 = CEcom.arrCp(data, 621, 10);
        field.FST_BUY_TP2 = CEcom.arrCp(data, 631, 1);

        // Unlike setRowData1 and setRowData3, no line counter or status update happens for list-2
        // lines.
        setDocErrBean(1);

        // 테이블의 전체 길이를 체크한다.
        errChk = CEcom.checkRecodeLenErr(data, 
                field.minSize[1], 
                field.maxSize[1], 
                errBean[1]);

        return errChk;
    }

    /**
     * 테이블3 필드값 셋팅
     * @param data 1라인의 byte 배열
     * @return 0 처리성공,  -1 처리실패
     */
	public int setRowData3(byte[] data) {
        // List 3 ends with ITM_TP_LNK_NO3 at bytes 256-260; that column, not the line number, ties
        // the record to ITM_TP_NO2 of list 2, both 5 bytes wide.
        field.APL_NO3 = CEcom.arrCp(data, 0, 12);
        field.LINE_NO3 = CEcom.arrCp(data, 12, 5);
        field.BUY_ADM_FIRM_REG_NO3 = CEcom.arrCp(data, 17, 17);
        field.BUY_ADM_TR_NM3 = CEcom.arrCp(data, 34, 35);
        field.BUY_DATE3 = CEcom.arrCp(data, 69, 8);
        field.CRRT_DT3 = CEcom.arrCp(data, 77, 8);
        field.BUY_QTY3 = CEcom.arrCp(data, 85, 10);
        field.BUY_UN_PRC3 = CEcom.arrCp(data, 95, 10);
        field.BUY_TAMT3 = CEcom.arrCp(data, 105, 10);
        field.BID_BUY_TP3 = CEcom.arrCp(data, 115, 1);
        field.BUY_ADM_PR_RMK3 = CEcom.arrCp(data, 116, 140);
        field.ITM_TP_LNK_NO3 = CEcom.arrCp(data, 256, 5);

        setDocErrBean(2);

        // docLineCnt counts both list-1 lines, raised in exam, and list-3 lines, raised here;
        // list-2 lines are not counted.
        ctl.statusBean.setLineCnt(++docLineCnt);
        ctl.setExamForm();

        // 테이블의 전체 길이를 체크한다.
        errChk = CEcom.checkRecodeLenErr(data, 
                field.minSize[2], 
                field.maxSize[2], 
                errBean[2]);

        return errChk;
    }

    /**
     * 문서 점검 실행
     */
	public void exam() {
        // readFiles must run first: it fills fInfos[n].f and totSize, which the empty-file checks
        // below and setProgress depend on.
        readFiles(); // 파일 읽기

        // Primes each bean with its file name and starting rowCnt before any line is read, so
        // errors raised before the loop still carry them.
        setDocErrBean(0);
        setDocErrBean(1);
        setDocErrBean(2);

        // 필수 파일 부재오류 점검
        checkMandatoryContentExamMethod("의약품 구입내역 목록표1 부재오류", -1, errBean[0], fInfos[0].f);
        checkMandatoryContentExamMethod("의약품 구입내역 목록표2 부재오류", -1, errBean[1], fInfos[1].f);
        checkMandatoryContentExamMethod("의약품 구입내역 목록표3 부재오류", -1, errBean[2], fInfos[2].f);

        // The outer while(true) runs its body at most once; a fatalErr from the empty-file checks
        // skips the reading through the first break, otherwise the break after the inner loop ends
        // it.
        try {
            while (true) {
                if (fatalErr) {
                    break;
                }

                // 각 파일의 첫 라인 읽기
                fInfos[0].strLine = samDao.getLine(0);
                // One lookahead line per list is held in strLine; examSpec2 and examSpec3 consume
                // from these and leave the first line of the next application in place.
                fInfos[1].strLine = samDao.getLine(1);
                fInfos[2].strLine = samDao.getLine(2);

                while (fInfos[0].strLine != null) {
                    if (getExamBreak() == true) {
                        break;
                    }
                    // ISO-8859-1 turns each char into exactly one byte, so the byte offsets used
                    // by setRowData1 match char positions and byteLine.length equals the line's
                    // char count.
                    fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

                    ctl.statusBean.setLineCnt(++docLineCnt);
                    // Each list-1 line adds its byte length to workSize and refreshes the progress
                    // rate.
                    setProgress(fInfos[0].byteLine.length);

                    errChk = examSpec1();
                    if (checkingErr(errChk)) {
                        break;
                    }
                    // The application number is added only after examSpec1 passed; the full list
                    // is handed to ctl.dmdNoList after the walk.
                    dmdNoList.add(field.APL_NO1);
                    errChk = examSpec2();
                    if (checkingErr(errChk)) {
                        break;
                    }

                    // 다음 목록표1 라인을 읽고 신청번호 중복 점검
                    fInfos[0].strLine = samDao.getLine(0);

                    // totDmdCnt and rowCnt rise only when a further list-1 line exists, so
                    // reaching end of file adds nothing to either.
                    if (fInfos[0].strLine != null) {
                        totDmdCnt++;
                        fInfos[0].rowCnt++;
                        workSize += osType;

                        fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
                        // Key 539 compares the current application number with bytes 3-14 of the
                        // next line; only neighbouring records are compared, so the same number
                        // separated by another application is not reported here.
                        errChk = checkTwoItemsCompare(539
                                ,field.APL_NO1
                                , CEcom.arrCp(fInfos[0].byteLine, 3, 12)
                                , "신청번호 중복오류"
                                , errBean[0]);
                        if (checkingErr(errChk)) {
                            break;
                        }
                    }
                    if (getExamBreak() == true) {
                        break;
                    }
                }
                break;
            }

            // 점검 종료 후 미처리 데이터 및 건수 처리
            if (getExamBreak() == false) {
                if (fatalErr) {
                    ctl.statusBean.setRate(100);
                    ctl.setExamForm();
                } else {
                    if (ctl.statusBean.getRate() != 100 && fatalErr == false) {
                        restData();
                    }
                }
                // docCnt is keyed by file name: H080.1 gets the list-1 count and H080.2 gets
                // totSpecCnt, the count raised for each further list-3 line.
                ctl.docCnt.put("H080.1", totDmdCnt);
                ctl.docCnt.put("H080.2", totSpecCnt);

                ctl.dmdNoList = dmdNoList;
            } else { //사용자 점검중지
                // On a user stop the error rows already written for this document id are deleted;
                // a failure while deleting is only logged.
                try {
                    CExamErrorListController controller = CExamErrorListController
                    .getController();
                    controller.deleteDocErrList(CExamController.dmdDocId);
                } catch (SQLException e) {
                	LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.",e);
                }
            }
        } catch (UnsupportedEncodingException e) {
        	// Encoding and read errors end the walk; the counts and dmdNoList are then not handed
        	// to ctl, but the report below still runs unless the user stopped.
        	LOGGER.error("인코딩 변환중 오류가 발생하였습니다." , e);
        } catch (IOException ioe) {
        	LOGGER.error("점검 중 입출력  오류가 발생하였습니다." , ioe );
        } finally {
            // dispose runs on every path, including a user stop and both logged exceptions.
            samDao.dispose();
        }

        // 오류건수 보고서 작성
        if (getExamBreak() == false) {
            ctl.examResult();
        }
    }

    /**
     * 필수 파일 내용 체크 메서드
     * @param errMsgCode 오류 메세지 코드
     * @param sendYn 전송대상 코드
     * @param errBean 오류리스트에 저장할 오류정보객체
     * @param examFile 점검대상 파일
     */
    public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {
        // File.length returns 0 both for an empty file and for one that does not exist, so either
        // case is reported here and marks the run fatal, which makes exam skip the read loop.
        if (examFile.length() == 0) {
            errBean.setSamFileNm(examFile.getName());
            errBean.setErrCmmt(errMsgCode);
            CEcom.insertDocErr(errBean, sendYn);

            fatalErr = true;
        }
    }

    /**
     * 의약품 구입내역 목록표1 서식의 필드 점검 메소드
     * @return 0 처리성공,	 -1 처리실패
     * @throws UnsupportedEncodingException
     */
    public int examSpec1() throws UnsupportedEncodingException {
        // 1물리레코드 자릿수 체크
        errChk = setRowData1(fInfos[0].byteLine);
        // setRowData1 covers the record length; only a record that passes it reaches the field
        // checks in examDetail.
        if (checkingErr(errChk)) {
            return -1;
        }

        // 테이블1 내용 점검
        errChk = examDetail();
        if (checkingErr(errChk)) {
            return -1;
        }

        return 0;
    }

    /**
     * 의약품 구입내역 목록표2 서식의 필드 점검 메소드
     * @return 0 처리성공,	 -1 처리실패
     * @throws UnsupportedEncodingException
     */
    public int examSpec2() throws UnsupportedEncodingException {
        // 목록표2 체크
        for (;;) {
            // No list-2 line left for a list-1 record is a link error, reported with an empty
            // list-2 part, and stops the walk.
            if (fInfos[1].strLine == null) {
                errBean[1].setErrCmmt("신청번호 연결오류");
                errBean[1].setErrTxt("목록표1[" + field.APL_NO1 + "]"
                        + ", " + "목록표2[" + "]");

                CEcom.insertDocErr(errBean[1], -1);
                return -1;
            }

            fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

            errChk = setRowData2(fInfos[1].byteLine);
            if (checkingErr(errChk)) {
                return -1;
            }
            // APL_NO1 and APL_NO2 are raw 12-byte slices, so the match is exact, spaces included.
            if (!field.APL_NO1.equals(field.APL_NO2)) {
                errBean[1].setErrCmmt("신청번호 연결오류");
                errBean[1].setErrTxt("목록표1[" + field.APL_NO1 + "]"
                        + ", " + "목록표2[" + field.APL_NO2 + "]");

                CEcom.insertDocErr(errBean[1], -1);

                return -1;
            }

            errChk = examDetail2();
            if (checkingErr(errChk)) {
                return -1;
            }

            // 목록표3 체크
            errChk = examSpec3();
            // examSpec3 runs once per list-2 record, so purchases are checked item by item under
            // each list-2 line.
            if (checkingErr(errChk)) {
                return -1;
            }

            setProgress(fInfos[1].byteLine.length);

            // Reads the lookahead; at end of file the loop ends without raising rowCnt or
            // workSize.
            fInfos[1].strLine = samDao.getLine(1);

            if (fInfos[1].strLine == null) {
                break;
            }

            fInfos[1].rowCnt++;

            fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

            workSize += osType;

            // 다음 라인의 신청번호가 다르면 종료
            if (!field.APL_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 12))) {
                break;
            }
        }

        // 구입신고총건수와 누적 건수 비교
        if (!checkingErr(errChk)) {
            // A mismatch is written as an error on errBean[0], but the method still returns 0, so
            // the walk goes on to the next list-1 record.
            errChk = checkTwoItemsCompare(538
                    ,field.BUY_RPT_TCNT1
                    ,"" + specTotCnt
                    ,"구입신고총건수 불일치"
                    ,errBean[0]);
        }

        // Reset to 1 because each application's first list-3 line is counted without an increment.
        specTotCnt = 1;

        return 0;
    }

    /**
     *  의약품 구입내역 목록표3 필드값 점검 메서드
     * @return 0 처리성공,	 -1 처리실패
     * @throws UnsupportedEncodingException
     */
    public int examSpec3() throws UnsupportedEncodingException {
        // 목록표3 체크
        for (;;) {
            // With no list-3 lines left, the list-2 record passes without any list-3 check and 0
            // is returned.
            if (fInfos[2].strLine == null) {
                break;
            }
            fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
            errChk = setRowData3(fInfos[2].byteLine);
            if (checkingErr(errChk)) {
                return -1;
            }

            // Both link checks compare raw fixed-width slices, so the item link number must match
            // ITM_TP_NO2 byte for byte, padding included.
            if (!field.APL_NO2.equals(field.APL_NO3)) {
                errBean[2].setErrCmmt("신청번호 연결오류");
                errBean[2].setErrTxt("목록표2[" + field.APL_NO2 + "]"
                        + ", " + "목록표3[" + field.APL_NO3 + "]");

                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }

            if (!field.ITM_TP_NO2.equals(field.ITM_TP_LNK_NO3)) {
                errBean[2].setErrCmmt("품목구분번호 연결오류");
                errBean[2].setErrTxt("목록표2[" + field.ITM_TP_NO2 + "]"
                        + ", " + "목록표3[" + field.ITM_TP_LNK_NO3 + "]");

                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }

            // The sequence check runs before examDetail3, so a line-number error stops the walk
            // before that line's field checks are written.
            errChk = examInner3();
            if (checkingErr(errChk)) {
                return -1;
            }

            examDetail3();

            setProgress(fInfos[2].byteLine.length);

            fInfos[2].strLine = samDao.getLine(2);

            if (fInfos[2].strLine != null) {

                totSpecCnt++;
                fInfos[2].rowCnt++;
                fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
                workSize += osType;

                // A new application resets the expected line number to 1; the same application
                // raises chkRowNoCnt3 and specTotCnt before the item link is looked at, so line
                // numbers run on across items: items with 2 lines and 1 line expect 1, 2, then 3.
                if (!field.APL_NO3.equals(CEcom.arrCp(fInfos[2].byteLine, 0, 12))) {
                    chkRowNoCnt3 = 1;
                    break;
                } else {
                    chkRowNoCnt3++;
                    specTotCnt++;
                }
                // Only records with the same application and item link number continue here; the
                // first other one is left in strLine for the next list-2 record.
                if (field.ITM_TP_LNK_NO3.equals(CEcom.arrCp(fInfos[2].byteLine, 256, 5))) {
                    continue;
                }
            }
            // Reached at end of file, on a new application or on a new item link; in each case the
            // unread line waits in strLine.
            break;
        }
        return 0;
    }

    /**
     * 테이블1 내용 점검 메소드
     * @return 0 처리성공,	 -1 처리실패
     */
    public int examDetail() {
        // errChk is 0 on entry, as examSpec1 only calls this after setRowData1 returned 0, and
        // every checkItem key used here sets it to -1 on failure; the checkItemFromList results
        // are discarded.
        checkItemFromList(field.FOM_VER1
                ,1
                ,"fomVer"
                ,"서식버전"
                ,errBean[0]);
        checkItem(141
                , field.APL_NO1
                ,"신청번호"
                ,errBean[0]);
        checkItemFromList(field.FOM_NO1
                ,1
                ,"formNo"
                ,"서식번호"
                ,errBean[0]);

        checkItem(3
                ,field.YOYANG_KIHO1
                ,"요양기관기호"
                ,errBean[0]);
        checkItem(17
                , field.WRT_PRSN1, "작성자성명", errBean[0]);
        checkItem(142
                ,field.CFR_PS_NM1
                ,"확인자성명",errBean[0]);
        checkItem(143
                ,field.APL_YYMM1
                ,"신청년월(분기)"
                ,errBean[0]);
        checkItem(144
                ,field.BUY_RPT_TCNT1
                ,"구입신고총건수"
                ,errBean[0]);
        return errChk;
    }

    /**
     * 테이블2 내용 점검 메소드
     * @return 0 처리성공,	 -1 처리실패
     */
    public int examDetail2(){
        // Of these keys only 141, 88 and 91 set errChk; blank or bad values in the other columns
        // are written to the error list without stopping the walk.
        checkItem(141
                ,field.APL_NO2
                ,"신청번호"
                ,errBean[1]);
        checkItem(88
                ,field.ITM_TP_NO2
                ,"품목구분번호"
                ,errBean[1]);
        checkItem(89
                ,field.PHCO_NM2
                ,"제약(수입업소)회사명"
                ,errBean[1]);
        checkItem(90
                ,field.PRT_ITM_CD2
                ,"신고품목코드"
                ,errBean[1]);
        checkItem(91
                ,field.ITM_NM2
                ,"품명"
                ,errBean[1]);
        checkItem(92
                ,field.NORM2
                ,"규격"
                ,errBean[1]);
        checkItem(93
                ,field.UNIT2
                ,"단위"
                ,errBean[1]);
        checkItem(102
                ,field.WGT_AV_PRC2
                ,"가중평균가"
                ,errBean[1]);
        return errChk;
    }

    /**
     * 테이블3 내용 점검 메소드
     */
    public void examDetail3() {
        // The return value is void and any errChk set here by key 141 is overwritten by
        // examSpec3's later steps, so these errors are recorded but never stop the walk.
        checkItem(141
                ,field.APL_NO3
                ,"신청번호"
                ,errBean[2]);
        checkItem(37
                ,field.LINE_NO3
                ,"줄번호"
                ,errBean[2]);
        checkItem(94
                ,field.BUY_ADM_FIRM_REG_NO3
                ,"구입기관 사업장 등록번호"
                ,errBean[2]);
        checkItem(95
                ,field.BUY_ADM_TR_NM3
                ,"구입기관 상호"
                ,errBean[2]);
        checkItem(96
                ,field.BUY_DATE3
                ,"구입일자"
                ,errBean[2]);
        checkItem(97
                ,field.CRRT_DT3
                ,"계약일자"
                ,errBean[2]);
        checkItem(98
                ,field.BUY_QTY3
                ,"구입량"
                ,errBean[2]);
        checkItem(99
                ,field.BUY_UN_PRC3
                ,"구입단가"
                ,errBean[2]);
        checkItem(100
                ,field.BUY_TAMT3
                ,"구입총액"
                ,errBean[2]);
        // The bid-purchase flag is optional: list 3 of the code map is consulted only when the
        // byte is non-blank.
        if (!CEcom.isBlank(field.BID_BUY_TP3))
            checkItemFromList(field.BID_BUY_TP3
                    ,3
                    ,"bidBuytp"
                    ,"입찰구입구분"
                    ,errBean[2]);
        checkItem(101
                ,field.ITM_TP_LNK_NO3
                ,"품목구분연계번호"
                ,errBean[2]);
    }

    /**
     * 의약품 구입내역 목록표3 내부 필드값 점검 메서드
     * @return 0 처리성공,	 -1 처리실패
     */
    public int examInner3() {

        // 줄번호 순서점검
        errChk = checkTwoItemsCompare(524
                ,field.LINE_NO3
                ,"" + chkRowNoCnt3
                ,"줄번호 순서 오류"
                ,errBean[2]);
        // chkRowNoCnt3 is the expected line number; key 524 lets values of 0 or below through,
        // leaving them to the key 37 check in examDetail3.
        if (checkingErr(errChk))
            return -1;

        return 0;

    }

    /**
     * 점검 진행정보 불러오기
     * @param size
     */
    public void setProgress(int size) {
        // The rate is workSize over totSize in double, truncated to an int: 500 of 2000 bytes
        // gives 25; callers also add osType per further line to workSize.
        workSize += size;
        ctl.statusBean.setRate((int) ((double) workSize / totSize * 100.0));
        ctl.setExamForm();
    }

    /**
     * 점검 에러 확인 메소드
     * @param errIndex
     * @return true: 에러존재 -> 점검종료,  false: 에러없음 -> 정상진행
     */
    public boolean checkingErr(int errIndex) {
        boolean retnValue = false;

        // Any nonzero result marks the run fatal; a user stop also returns true but leaves
        // fatalErr unset, and exam tells the two apart through getExamBreak.
        if (errIndex != 0) {
            fatalErr = true;
            retnValue = true;
        }
        return (retnValue || this.getExamBreak());
    }

    /**
     * 미처리데이터 입력
     *
     *
     * @throws IOException
     */
    public void restData() throws IOException {
        // Only list 2 at index 1 and list 3 at index 2 are swept; exam calls this only after the
        // list-1 reader returned null.
        int num = 1;
        insertRestData(num);
        num = 2;
        insertRestData(num);
    }

    /**
     * 미처리데이터 입력
     *
     *
     * @param num IndexNumber
     *
     *
     * @throws UnsupportedEncodingException
     */
    public void insertRestData(int num) throws UnsupportedEncodingException {
        // Each remaining line is reported with its full text; the first keeps the rowCnt already
        // set, later ones raise it first, and each adds its bytes to progress so the rate can
        // reach 100.
        if (fInfos[num].strLine != null) {
            while (fInfos[num].strLine != null) {

                errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
                fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
                errBean[num].setErrTxt("미처리 데이터가 존재합니다."
                        + "[" + CEcom.arrCp(fInfos[num].byteLine,0,fInfos[num].byteLine.length) + "]");
                errBean[num].setRecLnNo("" + fInfos[num].rowCnt);

                CEcom.insertDocErr(errBean[num], -1);

                setProgress(fInfos[num].byteLine.length);

                fInfos[num].strLine = samDao.getLine(num);
                if (fInfos[num].strLine != null) {
                    errBean[num].setRecLnNo("" + (++fInfos[num].rowCnt));
                    workSize += osType;
                }
            }
        }
    }

    /**
     * 코드목록을 기준으로 항목값을 점검한다.
     * @param itemStr
     * @param mapSeparator
     * @param subSeparator
     * @param errMsgCode
     * @param errBean
     * @return 오류 정보
     */
    public int checkItemFromList(String itemStr
            ,int mapSeparator
            ,String subSeparator
            ,String errMsgCode
            ,DocErrBean errBean)
    {
        // Returns CEcom's result unchanged; the examDetail methods ignore it.
        return CEcom.checkItemFromList(itemStr
                ,mapSeparator
                ,subSeparator
                ,errMsgCode
                ,errBean);
    }

    /**
     * 항목 점검
     * @param key
     * @param itemStr
     * @param errMsgCode
     * @param errBean
     */
    public void checkItem(int key
            ,String itemStr
            ,String errMsgCode
            ,DocErrBean errBean){
        // Each key selects one rule; only keys 3, 17, 88, 91, 141, 142, 143 and 144 set errChk to
        // -1, which the examDetail callers return and checkingErr turns into a stop. errChk is
        // never reset to 0 here, and an unknown key is only logged.
        switch(key)
        {
        case 3:
            // 요양기관기호
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;
            } else {
                // The trimmed institution code must be exactly 8 characters, the width of its
                // column.
                if (itemStr.trim().length() != 8) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
            }
            break;
        case 17:
            // "작성자성명"
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;
            }
            break;
        case 37:
            // 줄번호
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            } else {
                // Blank line numbers are reported as absent; filled ones must parse to a value
                // above 0, neither case setting errChk.
                if (CEcom.parseInt(itemStr) <= 0) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
            }
            break;
        case 88:
            // "품목구분번호"
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;
            }
            break;
        case 89:
            // "제약(수입업소)회사명"
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        case 90:
            // "신고품목코드"
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        case 91:
            // "품명"
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;
            }
            break;
        case 92:
            // "규격"
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        case 93:
            // 단위
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        case 94:
            // 구입기관 사업장 등록번호
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        case 95:
            // 구입기관 상호
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        case 96:
            // 구입일자
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            } else {


                // The purchase date is required and must pass checkDateType; the contract date at
                // key 97 is optional but checked the same way when filled.
                if (!CEcom.checkDateType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
            }
            break;
        case 97:
            // 계약일자
            if (!CEcom.isBlank(itemStr)) {
                if(!CEcom.checkDateType(itemStr)){
                errBean.setErrCmmt(errMsgCode + " 오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                }
            }
            break;
        case 98:
            // 구입량
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            } else {
                if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
            }
            break;
        case 99:
            // 구입단가
            if (!CEcom.isBlank(itemStr)) {
                if(!CEcom.checkNumberType(itemStr))
                {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);

                }
            }
            break;
        case 100:
            // 구입총액
            if (!CEcom.isBlank(itemStr)) {
                if(!CEcom.checkNumberType(itemStr))
                {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
            }
            break;
        case 101:
            // "품목구분연계번호"
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            } else {
                if(!CEcom.checkNumberType(itemStr))
                {
                errBean.setErrCmmt(errMsgCode + " 오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                }
            }
            
            break;
        case 102:
            // "가중평균가"
            if (!CEcom.isBlank(itemStr)) {
                if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
            }
            break;
        case 141:
            // "신청번호"
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;
            } else {

                // Only the first six characters of the application number are run through
                // checkDateType.
                if(!CEcom.checkDateType(itemStr.substring(0,6))) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
            }
            break;
        case 142:
            // "확인자성명"
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;
            }
            break;
        case 143:
            // "신청년월(분기)"
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;
            } else {
                // The application period must be non-blank and pass checkNumberType; either
                // failure stops the walk through errChk.
                if(!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
            }
            break;
        case 144:
            // 구입신고총건수
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;
            } else {
                if(!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
            }
            break;
        default:
            LOGGER.debug("한항목 점검의 잘못된 key 값:" + key);
        }
    }

    /**
     * 두항목 점검
     * @param key
     * @param itemStr
     * @param itemStr2
     * @param errMsgCode
     * @param errBean
     * @return 오류값 정보
     */
    public int checkTwoItemsCompare(int key
            ,String itemStr
            ,String itemStr2
            ,String errMsgCode
            ,DocErrBean errBean){
        // This local errChk shadows the field; the result reaches the field only when the caller
        // assigns the return value.
        int errChk = 0;

        switch(key){
        case 524:
            // Expected 1, the first line of an application: a positive line number other than 1
            // fails. Otherwise both parsed values must be equal, so expected 3 and got 2 fails.
            // Values of 0 or below pass in both branches.
            if(itemStr2.equals("1")){
                if (CEcom.parseInt(itemStr) != 1
                        && CEcom.parseInt(itemStr) > 0) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
            }
            else
            {
                if ((CEcom.parseInt(itemStr2) != (CEcom.parseInt(itemStr)))
                        && CEcom.parseInt(itemStr) > 0) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
            }
            break;
        case 538:
            // 구입신고총건수	 =  누적총건수
            if( CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2))
            {
                errBean.setErrCmmt(errMsgCode);
                errBean.setErrTxt("목록표1총건수[" + itemStr
                        + "]" + ", 누적 총건수[" + itemStr2
                        + "]");
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;
            }
            break;
        case 539:
            // 신청번호 중복
            if(itemStr.equals(itemStr2)) {
                errBean.setErrCmmt(errMsgCode);
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;
            }
            break;
        default:
            LOGGER.debug("두항목의잘못된 key 값:" + key);
        }
        return errChk;
    }

    /**
     * 점검 중지 여부 반환
     * @return true:점검중지,  false:계속진행
     */
    public boolean getExamBreak() {
        // A static flag on CExamController, read afresh on each call, so a stop requested during
        // the walk is seen at the next check.
        return CExamController.examBreak;
    }
}
