/*
 * Validates a three-part fixed-width SAM submission (C061.1, C061.2 and C061.3) by walking the
 * files in step. Each C061.1 header row is followed by the C061.2 rows that share its application
 * number. Each C061.2 row is followed by the C061.3 rows that repeat its 40-byte key. exam()
 * drives the run: setRowDataN slices each line into the shared field object, the examDetail
 * methods check formats, and the examSpec methods check the links between files, the totals and
 * the line order. Errors are written through CEcom.insertDocErr on one of three beans, and a
 * nonzero result passed to checkingErr marks the run fatal.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.CarSuppleDataSubmitList010Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class CExamCarSuppleDataSubmitList010 extends CExamComField {
    private final static Logger LOGGER = Logger.getLogger(CExamCarSuppleDataSubmitList010.class);

    /**
     * Four slots: the three C061 files at indices 0-2 and the file named by ctl.medlogFileName at
     * index 3. The error beans use the same indices, but only beans 0-2 are written to here.
     */
    private final static int FILE_CNT = 4;

    CarSuppleDataSubmitList010Field field;

    /**
     * Count of C061.3 rows under the current header. It starts at 1 because the row already in
     * hand is counted before any read. It is compared with TCNT1 and reset to 1 after each header.
     */
    private int totFileCnt = 1;
    private List<String> addFileList;

    /**
     * Expected C061.2 line number. It restarts at 1 when the application number or the 25-byte
     * request key changes, and grows by one when the next row in the same key has a different line
     * number.
     */
    private int chkRowNoCnt2 = 1;
    /**
     * Running sum of the image counts of one header's C061.2 rows, checked against BRN_DATA_TCNT1
     * and reset to 0.
     */
    private int chkBrnDataCnt = 0;

    public CExamCarSuppleDataSubmitList010() {
        init();
    }

    /**
     * Replaces every array slot and list, so nothing from an earlier run carries over. Code map
     * 2030 is loaded into the list returned by CExamCodeList.getCodeList(), which
     * checkItemFromList consults.
     */
    public void init() {
        field = new CarSuppleDataSubmitList010Field();
        dmdNoList = new ArrayList<String>();
        fInfos = new CExamFileInfo[FILE_CNT];
        samDao = new SamDAO();
        codeList = CExamCodeList.getCodeList();
        codeList.setCodeMap(2030);
        errBean = new DocErrBean[FILE_CNT];
        for (int i = 0; i < FILE_CNT; i++) {
            errBean[i] = new DocErrBean();
            fInfos[i] = new CExamFileInfo();
        }
        addFileList = new ArrayList<String>();
    }

    /**
     * Opens the four files in the SAM directory and hands them to the controller. The three C061
     * files alone form the compress list and the progress base totSize. All four go to
     * examFileList and into the buffered readers created from that list.
     */
    public void readFiles() {
        String dir = samDao.getSAMDir();
        fInfos[0].fileName = "C061.1";
        fInfos[0].f = samDao.getFile(dir, fInfos[0].fileName);
        fInfos[1].fileName = "C061.2";
        fInfos[1].f = samDao.getFile(dir, fInfos[1].fileName);
        fInfos[2].fileName = "C061.3";
        fInfos[2].f = samDao.getFile(dir, fInfos[2].fileName);

        File[] compressFiles = new File[FILE_CNT - 1];
        for (int i = 0; i < compressFiles.length; i++) {
            // totSize is the denominator in setProgress, so progress is measured against these
            // three files only.
            totSize += fInfos[i].f.length();
            compressFiles[i] = fInfos[i].f;
        }
        ctl.compressFileList = compressFiles;
        ctl.totFileSz = totSize;

        // The value returned here is added to workSize once for each further line read, next to
        // that line's byte length.
        osType = samDao.getOSType("C061.2"); // 파일의 OS Type 얻기
        LOGGER.debug("파일의 OS Type =" + osType);

        fInfos[3].fileName = ctl.medlogFileName;
        fInfos[3].f = samDao.getFile(dir, fInfos[3].fileName);

        File[] files = new File[fInfos.length];
        for (int i = 0; i < files.length; i++) {
            files[i] = fInfos[i].f;
        }
        ctl.examFileList = files;
        samDao.createBufferedReader(ctl.examFileList);
    }

    /**
     * Points each error bean at the current file and row before checks write to it. Case 0 also
     * stamps the header's application number onto all three beans, so C061.2 and C061.3 errors
     * report the header they belong to. Cases 1 and 2 only refresh the file name and row number.
     */
    public void setDocErrBean(int key) {
        switch (key) {
            case 0:
                errBean[0].setDmdNo(field.APL_NO1);
                errBean[0].setSamFileNm(fInfos[0].fileName);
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
        }
    }

    /**
     * Slices a C061.1 line at fixed byte offsets: 0-12 application number, 12-16 form number,
     * 16-24 institution code, 24-44 person in charge, 44-48 total count, 48-52 image total.
     * Anything past lastPos[0] goes to REF_COL1. It then refreshes the beans and status display
     * and returns the record length check against MINSIZE[0]..MAXSIZE[0].
     */
    public int setRowData1(byte[] data) {
        field.APL_NO1 = CEcom.arrCp(data, 0, 12);
        field.FOM_NO1 = CEcom.arrCp(data, 12, 4);
        field.MEDICAL_KIHO1 = CEcom.arrCp(data, 16, 8);
        field.CHRG_PAT1 = CEcom.arrCp(data, 24, 20);
        field.TCNT1 = CEcom.arrCp(data, 44, 4);
        field.BRN_DATA_TCNT1 = CEcom.arrCp(data, 48, 4);
        if (data.length > field.lastPos[0])
            field.REF_COL1 = CEcom.arrCp(data, field.lastPos[0], data.length - field.lastPos[0]);
        setDocErrBean(0);
        ctl.statusBean.setDmdNo(field.APL_NO1);
        ctl.setExamForm();
        errChk = CEcom.checkRecodeLenErr(data, field.MINSIZE[0], field.MAXSIZE[0], errBean[0]);
        return errChk;
    }

    /**
     * Same slicing for a C061.2 line, which runs to byte 228. Its first 40 bytes are the key that
     * C061.3 rows must repeat: application number, notification number, type, notice file
     * application number and line number. It also advances docLineCnt, the counter exam advances
     * for each header row.
     */
    public int setRowData2(byte[] data) {
        field.APL_NO2 = CEcom.arrCp(data, 0, 12);
        field.SUPL_DATA_DESC_DOC_NTC_NO2 = CEcom.arrCp(data, 12, 12);
        field.NTC_DOC_TP2 = CEcom.arrCp(data, 24, 1);
        field.NTC_FILE_APL_NO2 = CEcom.arrCp(data, 25, 12);
        field.LINE_NO2 = CEcom.arrCp(data, 37, 3);
        field.NTC_ITM_CD2 = CEcom.arrCp(data, 40, 9);
        field.NTC_ITM2 = CEcom.arrCp(data, 49, 140);
        field.BRN_DATA_CNT2 = CEcom.arrCp(data, 189, 4);
        field.SUPL_DATA_DESC2 = CEcom.arrCp(data, 193, 35);
        setDocErrBean(1);
        ctl.statusBean.setLineCnt(++docLineCnt);
        ctl.setExamForm();
        errChk = CEcom.checkRecodeLenErr(data, field.MINSIZE[1], field.MAXSIZE[1], errBean[1]);
        return errChk;
    }

    /**
     * Slicing for a C061.3 line up to byte 113. Bytes 0-40 repeat the C061.2 key, followed by the
     * data type and the attached file name. Unlike the other two, it leaves the status display
     * alone.
     */
    public int setRowData3(byte[] data) {
        field.APL_NO3 = CEcom.arrCp(data, 0, 12);
        field.SUPL_DATA_DESC_DOC_NTC_NO3 = CEcom.arrCp(data, 12, 12);
        field.NTC_DOC_TP3 = CEcom.arrCp(data, 24, 1);
        field.NTC_FILE_APL_NO3 = CEcom.arrCp(data, 25, 12);
        field.LINE_NO3 = CEcom.arrCp(data, 37, 3);
        field.SUPL_DATA_TP3 = CEcom.arrCp(data, 40, 3);
        field.SUPL_DATA_FILE_NM3 = CEcom.arrCp(data, 43, 70);
        setDocErrBean(2);
        errChk = CEcom.checkRecodeLenErr(data, field.MINSIZE[2], field.MAXSIZE[2], errBean[2]);
        return errChk;
    }

    /**
     * Runs the whole check. An empty file is fatal before any line is read. Otherwise the loop
     * consumes C061.1 rows one at a time, and examSpec2 pulls the matching C061.2 and C061.3 rows.
     * A stop request ends the loop and deletes the stored errors for this document instead of
     * publishing results.
     */
    public void exam() {
        readFiles();

        setDocErrBean(0);
        setDocErrBean(1);
        setDocErrBean(2);

        checkMandatoryContentExamMethod("보완자료 제출내역서1 부재오류", -1, errBean[0], fInfos[0].f);
        checkMandatoryContentExamMethod("보완자료 제출내역서2 부재오류", -1, errBean[1], fInfos[1].f);
        checkMandatoryContentExamMethod("보완자료 제출내역서3 부재오류", -1, errBean[2], fInfos[2].f);

        try {
            String fileName = null;
            Set<String> fileSet = null;
            if (!fatalErr) {
                // Reads one line of each file ahead. From here on, strLine always holds the next
                // unprocessed line, so a method that stops at a key change leaves that line for
                // the next header or C061.2 row.
                fInfos[0].strLine = samDao.getLine(0);
                fInfos[1].strLine = samDao.getLine(1);
                fInfos[2].strLine = samDao.getLine(2);

                while (fInfos[0].strLine != null && !getExamBreak()) {
                    // 8859_1 maps each char to exactly one byte, so the fixed byte offsets in
                    // setRowData line up with character positions.
                    fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

                    // 점검중인 매건의 건수
                    ctl.statusBean.setLineCnt(++docLineCnt);
                    setProgress(fInfos[0].byteLine.length);

                    // specExam1
                    errChk = examSpec1();
                    if (checkingErr(errChk))
                        break;

                    // 신청번호를 신청번호리스트에 추가
                    dmdNoList.add(field.APL_NO1);

                    // specExam2
                    errChk = examSpec2();
                    if (checkingErr(errChk))
                        break;

                    // specExam1 - 신청번호 중복
                    fInfos[0].strLine = samDao.getLine(0);

                    if (fInfos[0].strLine != null) {
                        fInfos[0].rowCnt++;
                        workSize += osType;
                        fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
                        // The header just read is compared with the one just processed. Key 539
                        // fails only when two adjacent rows share an application number, so A, A
                        // fails but A, B, A passes.
                        errChk = checkTwoItemsCompare(539, field.APL_NO1, CEcom.arrCp(fInfos[0].byteLine, 0, 12), "신청번호 중복오류", errBean[0]);
                        if (checkingErr(errChk))
                            break;
                    }

                    // 첨부파일명 중복 점검
                    if (!checkingErr(errChk)) {
                        // Rebuilt on every header row over all attachment names gathered so far in
                        // the run. The scan stops at the first repeat, leaving fileName on it. For
                        // [x.jpg, y.jpg, x.jpg] the set ends as {x.jpg, y.jpg}, so 2 versus 3
                        // reports x.jpg.
                        fileSet = new HashSet<String>();
                        Iterator<String> it = addFileList.iterator();
                        while (it.hasNext()) {
                            fileName = it.next();
                            if (fileSet.contains(fileName))
                                break;
                            fileSet.add(fileName);
                        }

                        if (addFileList.size() != fileSet.size()) {
                            errBean[2].setErrCmmt("첨부파일명 중복오류");
                            errBean[2].setErrTxt(fileName);
                            CEcom.insertDocErr(errBean[2], -1);
                            fatalErr = true;
                            break;
                        }
                    }
                }
            }
            // After a run that was not stopped, a fatal run just forces the rate to 100. A clean
            // run whose rate is below 100 reports leftover C061.2 or C061.3 lines via restData.
            if (!getExamBreak()) {
                if (fatalErr) {
                    ctl.statusBean.setRate(100);
                    ctl.setExamForm();
                } else {
                    if (ctl.statusBean.getRate() != 100 && !fatalErr) {
                        restData();
                    }
                }

                // Publishes the C061.2 row tally and the application and attachment lists to the
                // controller.
                ctl.docCnt.put("C061", totSpecCnt);
                ctl.addFileList = addFileList;
                ctl.dmdNoList = dmdNoList;
            } else {
                try {
                    CExamErrorListController controller = CExamErrorListController.getController();
                    controller.deleteDocErrList(CExamController.dmdDocId);
                } catch (SQLException e) {
                    LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
                }
            }
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
        } catch (IOException ioe) {
            LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
        } finally {
            // dispose runs on every path, including after the logged encoding and I/O exceptions.
            samDao.dispose();
        }
        // examResult still runs after a caught exception, but not after a stop request.
        if (!getExamBreak())
            ctl.examResult();
    }

    /**
     * A zero-length file is recorded under its own name with the given message and marks the run
     * fatal, so exam skips the row loop entirely. Non-empty files add no error here.
     */
    public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {
        if (examFile.length() == 0) {
            errBean.setSamFileNm(examFile.getName());
            errBean.setErrCmmt(errMsgCode);
            CEcom.insertDocErr(errBean, sendYn);
            fatalErr = true;
        }
    }

    /**
     * 내역서1 점검
     * 
     * @throws UnsupportedEncodingException
     */
    public int examSpec1() throws UnsupportedEncodingException {
        // setRowData
        errChk = setRowData1(fInfos[0].byteLine);
        // Returns -1 at the first failing step, so the format checks are skipped when the record
        // length check fails or a stop is requested.
        if (checkingErr(errChk))
            return -1;

        // 공통점검1
        errChk = examDetail();
        if (checkingErr(errChk))
            return -1;

        return 0;
    }

    /**
     * 내역서2 점검
     * 
     * @throws UnsupportedEncodingException
     */
    public int examSpec2() throws UnsupportedEncodingException {
        // 내역서2 EOF시 문서단위 오류 처리.
        while (true) {
            // There is no C061.2 line left while the header still needs one, so the header is
            // reported as unlinked, with an empty C061.2 side.
            if (fInfos[1].strLine == null) {
                errBean[1].setErrCmmt("신청번호 연결오류");
                errBean[1].setErrTxt("내역서1[" + field.APL_NO1 + "], 내역서2[]");
                CEcom.insertDocErr(errBean[1], -1);
                return -1;
            }

            // setRowData
            fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
            // Each pass handles one C061.2 row in a fixed order: parse, application number link,
            // format checks, its C061.3 rows via examSpec3, then the read-ahead.
            errChk = setRowData2(fInfos[1].byteLine);
            if (checkingErr(errChk))
                return -1;

            // 신청번호 연결오류 : 내역서1 신청번호 = 내역서2 신청번호
            if (!field.APL_NO1.equals(field.APL_NO2)) {
                errBean[1].setErrCmmt("신청번호 연결오류");
                errBean[1].setErrTxt("내역서1[" + field.APL_NO1 + "], 내역서2[" + field.APL_NO2 + "]");
                CEcom.insertDocErr(errBean[1], -1);
                return -1;
            }

            // 상세점검2
            errChk = examDetail2();
            if (checkingErr(errChk))
                return -1;

            // 내역서3 공통 상세 점검
            errChk = examSpec3();
            if (checkingErr(errChk))
                return -1;

            setProgress(fInfos[1].byteLine.length);

            fInfos[1].strLine = samDao.getLine(1);

            // 내역서2 파일 EOF 시 break
            if (fInfos[1].strLine == null) {
                break;
            }

            // Reached once for each C061.2 row read here, which is every row except the one read
            // ahead in exam. The end-of-file read adds nothing.
            totSpecCnt++;
            fInfos[1].rowCnt++;
            fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
            workSize += osType;

            // 점검내용이 속해있는 내역서 1과 내역서2의 신청번호 비교
            if (!field.APL_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 12))) {
                chkRowNoCnt2 = 1;
                break;
            }
            // 보완자료요청내역서통보번호가 바뀌면 건수 증가
            if (!field.SUPL_DATA_DESC_DOC_NTC_NO2.equals(CEcom.arrCp(fInfos[1].byteLine, 12, 12)))
                specTotCnt++;
            // 다음레코드 신청번호, 내역서요청, 통보서구분
            if ((field.APL_NO2 + field.SUPL_DATA_DESC_DOC_NTC_NO2 + field.NTC_DOC_TP2).equals(CEcom.arrCp(fInfos[1].byteLine, 0, 25))) {
                // 연결오류 : 줄번호
                if (!field.LINE_NO2.equals(CEcom.arrCp(fInfos[1].byteLine, 37, 3)))
                    chkRowNoCnt2++;
            } else {
                chkRowNoCnt2 = 1;
            }
        }

        // 내역서2 행수비교 : 내역서1 총건수 <> 내역서 2 누적 총건수
        if (!checkingErr(errChk))
            errChk = checkTwoItemsCompare(538, field.TCNT1, "" + totFileCnt, "총건수 불일치", errBean[0]);
        // 내역서1 화상자료총매수 <>내역서2 누적 총매수 : 불일치
        if (!checkingErr(errChk))
            errChk = checkTwoItemsCompare(547, field.BRN_DATA_TCNT1, "" + chkBrnDataCnt, "화상자료총매수 불일치", errBean[0]);

        // 점검용 필드 초기화
        totFileCnt = 1;
        // The two checks above compare TCNT1 with totFileCnt and BRN_DATA_TCNT1 with chkBrnDataCnt
        // as parsed ints. For example, TCNT1 "3" passes only if three C061.3 rows carried this
        // header's number. Resetting afterwards starts the next header's counts fresh.
        specTotCnt = 1;
        chkBrnDataCnt = 0;

        return 0;
    }

    /**
     * 내역서3 공통 점검문서상세(내역서3 공통 상세 점검)
     * 
     * @throws UnsupportedEncodingException
     */
    public int examSpec3() throws UnsupportedEncodingException {
        // 내역서3 EOF시 문서단위 오류 처리.
        while (true) {
            // Each C061.2 row needs at least one C061.3 row, so running out of C061.3 lines first
            // is a link error.
            if (fInfos[2].strLine == null) {
                errBean[2].setErrCmmt("신청번호 연결오류");
                errBean[2].setErrTxt("내역서2[" + field.APL_NO2 + "], 내역서3[]");
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }

            // settingRowData
            fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
            // Five link checks follow in fixed order, each stopping at the first mismatch between
            // the C061.2 row and this C061.3 row: application number, notification number, type,
            // notice file application number, line number.
            errChk = setRowData3(fInfos[2].byteLine);
            if (checkingErr(errChk))
                return -1;

            // 비교1: 신청번호 연결오류 : 내역서2 신청번호 = 내역서3 신청번호
            if (!field.APL_NO2.equals(field.APL_NO3)) {
                errBean[2].setErrCmmt("신청번호 연결오류");
                errBean[2].setErrTxt("내역서2[" + field.APL_NO2 + "], 내역서3[" + field.APL_NO3 + "]");
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }

            // 비교2: 보완자료 : 요청내역서 통보번호 연결 오류
            if (!field.SUPL_DATA_DESC_DOC_NTC_NO2.equals(field.SUPL_DATA_DESC_DOC_NTC_NO3)) {
                errBean[2].setErrCmmt("보완자료요청내역서통보번호 연결오류");
                errBean[2].setErrTxt("내역서2[" + field.SUPL_DATA_DESC_DOC_NTC_NO2 + "], 내역서3[" + field.SUPL_DATA_DESC_DOC_NTC_NO3
                        + "]");
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }

            // 비교3: 통보서구분 연결오류
            if (!field.NTC_DOC_TP2.equals(field.NTC_DOC_TP3)) {
                errBean[2].setErrCmmt("통보서구분 연결오류");
                errBean[2].setErrTxt("내역서2[" + field.NTC_DOC_TP2 + "], 내역서3[" + field.NTC_DOC_TP3 + "]");
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }

            // 비교4: 통보서신청번호 연결오류
            if (!field.NTC_FILE_APL_NO2.equals(field.NTC_FILE_APL_NO3)) {
                errBean[2].setErrCmmt("통보서신청번호 연결오류");
                errBean[2].setErrTxt("내역서2[" + field.NTC_FILE_APL_NO2 + "], 내역서3[" + field.NTC_FILE_APL_NO3 + "]");
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }

            // 비교5: 줄번호 연결오류
            if (!field.LINE_NO2.equals(field.LINE_NO3)) {
                errBean[2].setErrCmmt("줄번호 연결오류");
                errBean[2].setErrTxt("내역서2[" + field.LINE_NO2 + "], 내역서3[" + field.LINE_NO3 + "]");
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }

            // 공통 상세 점검1
            examDetail3();

            setProgress(fInfos[2].byteLine.length);

            fInfos[2].strLine = samDao.getLine(2);

            // 내역서3 파일 EOF 시 break
            if (fInfos[2].strLine == null)
                break;

            fInfos[2].rowCnt++;
            fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
            // The row is counted toward the header before deciding which C061.2 row it belongs to,
            // so rows under later C061.2 rows of the same header count too. Two C061.2 rows with
            // two C061.3 rows each give 1 plus 3 reads = 4.
            if (field.APL_NO1.equals(CEcom.arrCp(fInfos[2].byteLine, 0, 12)))
                totFileCnt++;
            workSize += osType;
            // 다음레코드가 같은 내역서2 줄에 속하는지 비교
            if ((field.APL_NO2 + field.SUPL_DATA_DESC_DOC_NTC_NO2 + field.NTC_DOC_TP2 + field.NTC_FILE_APL_NO2 + field.LINE_NO2).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 40))) {
                // The next row's first 40 bytes equal the five current key fields joined
                // (12+12+1+12+3 bytes), so it belongs to the same C061.2 row. Otherwise the row
                // stays in strLine for the next C061.2 row.
                continue;
            } else {
                break;
            }
        }

        return 0;
    }

    /**
     * 공통 상세 점검1 : 내역서1
     */
    public int examDetail() {
        // Runs every header format check without stopping. Failures go into errBean[0], and the
        // result is -1 whenever that bean holds any error text.
        CEcom.checkBlankDate(field.APL_NO1, "신청번호", 0, 6, errBean[0]);
        checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[0]);
        CEcom.checkBlankLength(field.MEDICAL_KIHO1, "의료기관기호", 8, errBean[0]);
        CEcom.checkBlank(field.CHRG_PAT1, "담당자", errBean[0], -1);
        CEcom.checkBlankNumber(field.TCNT1, "총건수", errBean[0]);
        return getErrChkValue(errBean[0]);
    }

    /**
     * 공통 상세 점검2 : 내역서2 항목 기입여부 및 형식 점검
     */
    public int examDetail2() {
        CEcom.checkBlankDate(field.APL_NO2, "신청번호", 0, 6, errBean[1]);
        CEcom.checkBlankDate(field.SUPL_DATA_DESC_DOC_NTC_NO2, "보완자료요청내역서통보번호", 0, 6, errBean[1]);
        checkItemFromList(field.NTC_DOC_TP2, 2, "ntcDocTp", "통보서구분", errBean[1]);
        CEcom.checkBlank(field.NTC_FILE_APL_NO2, "통보서신청번호", errBean[1], -1);
        CEcom.checkLineNo(field.LINE_NO2, "줄번호", errBean[1]);
        CEcom.checkBlank(field.NTC_ITM_CD2, "통보품목코드", errBean[1], -1);
        CEcom.checkBlank(field.NTC_ITM2, "통보품목", errBean[1], -1);
        CEcom.checkBlankNumber(field.BRN_DATA_CNT2, "화상자료매수", errBean[1]);
        // 점검용 field
        chkBrnDataCnt += CEcom.parseInt(field.BRN_DATA_CNT2);

        // The image count has already been added to chkBrnDataCnt, even when its own check failed.
        return getErrChkValue(errBean[1]);
    }

    /**
     * 공통 상세 점검1 : 내역서3
     */
    public void examDetail3() {
        // Results of these checks are written as errors but not returned, so they never stop the
        // C061.3 loop.
        CEcom.checkBlankDate(field.APL_NO3, "신청번호", 0, 6, errBean[2]);
        CEcom.checkBlankDate(field.SUPL_DATA_DESC_DOC_NTC_NO3, "보완자료요청내역서통보번호", 0, 6, errBean[1]);
        checkItemFromList(field.NTC_DOC_TP3, 3, "ntcDocTp", "통보서구분", errBean[2]);
        CEcom.checkBlank(field.NTC_FILE_APL_NO3, "통보서신청번호", errBean[2], -1);
        CEcom.checkLineNo(field.LINE_NO3, "줄번호", errBean[2]);
        checkItemFromList(field.SUPL_DATA_TP3, 3, "suplDataTp", "보완자료구분", errBean[2]);

        // A blank name and a name that CEcom.isFile rejects give separate errors. The second
        // quotes the trimmed name.
        if (CEcom.isBlank(field.SUPL_DATA_FILE_NM3.trim())) {
            setErrorBean(field.SUPL_DATA_FILE_NM3.trim(), "보완자료화일명 부재오류", errBean[2]);
        } else if (!CEcom.isFile(field.SUPL_DATA_FILE_NM3.trim())) {
            setErrorBean("첨부파일(" + field.SUPL_DATA_FILE_NM3.trim() + ")이 존재하지 않습니다.", "보완자료화일명 오류", errBean[2]);
        }
        // Every trimmed name is kept, blank or not, so the duplicate scan in exam sees them all.
        addFileList.add(field.SUPL_DATA_FILE_NM3.trim());
    }

    /**
     * 필드 상호점검 : 내역서2 줄번호 순서 점검
     */
    public int examInner2() {
        // 비교1 : 줄번호 순서 오류
        errChk = checkTwoItemsCompare(524, field.LINE_NO2, "" + chkRowNoCnt2, "줄번호 순서 오류", errBean[1]);
        // Key 524 compares LINE_NO2 with chkRowNoCnt2. A mismatch marks the run fatal through
        // checkingErr.
        if (checkingErr(errChk))
            return -1;

        return 0;
    }

    public void setProgress(int size) {
        // Shows workSize/totSize as a truncated whole percent, so 250 of 1000 bytes gives 25.
        workSize += size;
        ctl.statusBean.setRate((int)(((double)workSize / (double)totSize) * 100));
        ctl.setExamForm();
    }

    /**
     * 치명적 오류가 있는지 검사한다.
     * 
     * @return 치명적 오류 여부
     */
    public boolean checkingErr(int errIndex) {
        // Any nonzero code sets fatalErr. A stop request also returns true but leaves fatalErr
        // untouched, which lets exam tell a stop from a failure.
        boolean retnValue = false;

        if (errIndex != 0) {
            fatalErr = true;
            retnValue = true;
        }
        return (retnValue || getExamBreak());
    }

    /**
     * 남아있는 나머지 레코드들을 error table에 저장한다.
     * 
     * @throws IOException
     */
    public void restData() throws IOException {
        // Only files 1 and 2 are checked. Any line still read ahead in C061.2 or C061.3 after the
        // last header has no parent row.
        insertRestData(1);
        insertRestData(2);
    }

    /**
     * 마지막 문서 레코드에서 문서단위 오류가 있을 경우 나머지 파일들의 하위 항목에 대한 에러 처리를 담당한다.
     * 
     * @param num
     * @throws UnsupportedEncodingException
     */
    public void insertRestData(int num) throws UnsupportedEncodingException {
        // Each leftover line is logged whole with its row number and advances progress. The row
        // number grows only when another line follows.
        if (fInfos[num].strLine != null) {
            while (fInfos[num].strLine != null) {
                errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
                fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
                errBean[num].setErrTxt("미처리 데이터가 존재합니다.[" + CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length) + "]");
                errBean[num].setRecLnNo("" + fInfos[num].rowCnt);
                CEcom.insertDocErr(errBean[num], -1);
                setProgress(fInfos[num].byteLine.length);
                fInfos[num].strLine = samDao.getLine(num);
                if (fInfos[num].strLine != null) {
                    errBean[num].setRecLnNo("" + ++(fInfos[num].rowCnt));
                    workSize += osType;
                }
            }
        }
    }

    public int checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {
        return CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
    }

    public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
        int errChk = 0;
        // The key picks the rule: 524 line order, 539 adjacent duplicate (equal text fails), 538
        // and 547 numeric equality of totals. Unknown keys only log and return 0.
        switch (itemKey) {
            case 524:
                // While the counter is "1", any positive line number other than 1 fails. After
                // that, a positive line number must equal the counter, so counter 2 with LINE_NO2
                // "3" fails. Line numbers that parse to 0 or less pass.
                if (itemStr2.equals("1")) {
                    // 첫 라인의 줄번호가 1이 아닌경우 오류
                    if (CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                } else {
                    // 두번째 라인 이후의 줄번호 순서 체크
                    if ((CEcom.parseInt(itemStr2)) != CEcom.parseInt(itemStr) && CEcom.parseInt(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                }
                break;
            case 539:
                if (itemStr.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
                break;
            case 538:
                // Compared as parsed ints rather than text, since one side is a fixed-width field
                // and the other is built with "" + int.
                if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("내역서1총건수[" + itemStr + "], 누적 총건수[" + itemStr2 + "]");
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
                break;
            case 547:
                if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("내역서1화상자료총매수[" + itemStr + "], 누적 총매수["
                            + itemStr2 + "]");
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
                break;
            default:
                LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
        }
        return errChk;
    }

    /**
     * 점검중지신호를 받는다.
     */
    public boolean getExamBreak() {
        // Reads the shared examBreak flag each time, so a stop set on CExamController is seen at
        // the next check.
        return CExamController.examBreak;
    }

    private int getErrChkValue(DocErrBean errBean) {
        // Returns -1 when the bean holds non-empty error text, and 0 when that text is null or
        // empty.
        if (errBean.getErrTxt() != null && errBean.getErrTxt().length() > 0)
            return -1;
        else
            return 0;
    }

    private void setErrorBean(String errFild, String errMsg, DocErrBean errBean) {
        // Sets message and text on the bean and writes the error at once with -1, the same value
        // the other checks here pass.
        errBean.setErrCmmt(errMsg);
        errBean.setErrTxt(errFild);
        CEcom.insertDocErr(errBean, -1);
    }
}
