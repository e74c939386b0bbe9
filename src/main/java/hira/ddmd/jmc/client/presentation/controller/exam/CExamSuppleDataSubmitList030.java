/*
 * Checks one submission of the supplementary-data statement, made of three linked fixed-width
 * files plus a log file, and records every problem as a document error. exam drives it: readFiles
 * opens the files, then each statement 1 header line is checked by examSpec1, its statement 2
 * detail lines by examSpec2, and each detail line's statement 3 attachment lines by examSpec3,
 * which examSpec2 calls for each detail line. The three readers advance in step, so a group ends
 * when the next line's leading key no longer matches the current one. Shared counters (line
 * counts, totals, progress bytes, errChk, fatalErr) live in fields and are reset only at the
 * points the loops define. Any non-zero check result or a user break stops the walk through
 * checkingErr.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.SuppleDataSubmitList030Field;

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

/**
 * 보완자료 제출내역서(H061) 점검
 * 
 */
public class CExamSuppleDataSubmitList030 extends CExamComField {

    private static final Logger LOGGER = Logger
            .getLogger(CExamSuppleDataSubmitList030.class);

    /**
     * Four slots: indexes 0 to 2 hold the three statement files and index 3 holds the log file
     * named by the controller.
     */
    private static final int FILE_CNT = 4;

    /**
     * Holds the parsed fields of the current line of each statement; examSpec3 and the group
     * checks compare values left here by earlier calls.
     */
    SuppleDataSubmitList030Field field;

    /** 내역서3 누적건수 */
    private int totFileCnt = 1;

    /** 첨부파일 항목 */
    private List<String> addFileList;

    /** 내역서2 줄번호 */
    private int chkRowNoCnt2 = 1;

    /** 내역서2 화상자료매수 누적 */
    private int chkBrnDataCnt = 0;

    /**
     * init must run before readFiles or exam, because they index into fInfos and errBean without
     * null checks.
     */
    public CExamSuppleDataSubmitList030() {
        init();
    }

    /**
     * 
     * 설 명 : 클래스 변수 초기화
     * 
     */
    public void init() {

        // Builds fresh state, so a new instance is needed for each check; addFileList collects
        // attachment names across all applications of the run.
        field = new SuppleDataSubmitList030Field();

        dmdNoList = new ArrayList();

        fInfos = new CExamFileInfo[FILE_CNT];

        samDao = new SamDAO();

        codeList = CExamCodeList.getCodeList();
        codeList.setCodeMap(1030);
        errBean = new DocErrBean[FILE_CNT];
        // Each slot gets its own error bean and file info, so errors from each file keep their own
        // file name and line number.
        for (int i = 0; i < FILE_CNT; i++) {
            errBean[i] = new DocErrBean();
            fInfos[i] = new CExamFileInfo();
        }

        addFileList = new ArrayList();
    }

    
    /**
     * Opens the files and publishes them to the controller; it must finish before any
     * samDao.getLine call, which exam assumes by calling it first.
     */
    public void readFiles() {

        String dir = samDao.getSAMDir();

        fInfos[0].fileName = "H061.1";
        fInfos[0].f = samDao.getFile(dir, "H061.1");
        fInfos[1].fileName = "H061.2";
        fInfos[1].f = samDao.getFile(dir, "H061.2");
        fInfos[2].fileName = "H061.3";
        fInfos[2].f = samDao.getFile(dir, "H061.3");

        // Only the three statement files go into the compression list and into totSize, so the
        // progress rate counts statement bytes and ignores the log file.
        File[] compressFiles = new File[3];
        for (int i = 0; i < 3; i++) {
            totSize += fInfos[i].f.length();
            compressFiles[i] = fInfos[i].f;
        }
        ctl.compressFileList = compressFiles;
        ctl.totFileSz = totSize;

        // The value read for statement 2 is later added to workSize for each further line read,
        // beside that line's byte length.
        osType = samDao.getOSType("H061.2");
        LOGGER.debug("파일의 OS Type =" + osType);

        fInfos[FILE_CNT - 1].fileName = ctl.medlogFileName;
        fInfos[FILE_CNT - 1].f = samDao.getFile(dir, ctl.medlogFileName);

        // The readers are created in slot order, so getLine(n) in the rest of the class reads from
        // fInfos[n].
        File[] files = new File[fInfos.length];

        for (int i = 0; i < FILE_CNT; i++) {
            files[i] = fInfos[i].f;
        }

        ctl.examFileList = files;
        samDao.createBufferedReader(ctl.examFileList);
    }

    
    /**
     * Case 0 stamps the current application number into all three beans so errors raised in
     * statements 2 and 3 carry it; cases 1 and 2 only refresh the file name and current line
     * number of their file.
     */
    public void setDocErrBean(int key) {

        switch (key) {
        case 0:
            errBean[0].setDmdNo(field.APL_NO1); // 신청번호
            errBean[0].setSamFileNm(fInfos[0].fileName);
            errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
            errBean[0]
                    .setMeasItm("청구소프트웨어 업체에 문의하세요.");

            errBean[1].setDmdNo(field.APL_NO1); // 신청번호
            errBean[1]
                    .setMeasItm("청구소프트웨어 업체에 문의하세요.");

            errBean[2].setDmdNo(field.APL_NO1); // 신청번호
            errBean[2]
                    .setMeasItm("청구소프트웨어 업체에 문의하세요.");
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
     * Cuts the header line at fixed byte offsets (12, 4, 8, 20, 4 and 4 bytes, ending at byte 52);
     * anything past field.lastPos[0] is kept as the trailing reference column.
     */
    public int setRowData1(byte[] data) {

        field.APL_NO1 = CEcom.arrCp(data, 0, 12); // 신청번호
        field.FOM_NO1 = CEcom.arrCp(data, 12, 4); // 서식번호
        field.YOYANG_NO1 = CEcom.arrCp(data, 16, 8); // 요양기관지정번호
        field.CHRG_PAT_NM1 = CEcom.arrCp(data, 24, 20); // 담당자성명
        field.BUY_RPT_TCNT1 = CEcom.arrCp(data, 44, 4); // 구입신고총건수
        field.BRN_DATA_TCNT1 = CEcom.arrCp(data, 48, 4); // 화상자료총매수
        if (data.length > field.lastPos[0]) {
            field.REF_COL1 = CEcom.arrCp(data, field.lastPos[0], (data.length - field.lastPos[0])); // 참조열
        }
        // Runs after the application number is parsed, so the beans carry the new number before
        // any check of this line.
        setDocErrBean(0);
        ctl.statusBean.setDmdNo(field.APL_NO1);
        ctl.setExamForm();

        // The length check runs last, so fields are parsed even for a line of the wrong length;
        // its result becomes the return value and the starting errChk for examDetail.
        errChk = CEcom.checkRecodeLenErr(data, field.MINSIZE[0],
                field.MAXSIZE[0], errBean[0]);

        return errChk;
    }

    
    /**
     * Detail line layout ends at byte 227; the 140-byte name field is the widest.
     */
    public int setRowData2(byte[] data) {

        field.APL_NO2 = CEcom.arrCp(data, 0, 12); // 신청번호
        field.NTC_NO2 = CEcom.arrCp(data, 12, 12); // 통보번호
        field.NTC_DOC_TP2 = CEcom.arrCp(data, 24, 1); // 통보서구분
        field.RPT_FILE_APL_NO2 = CEcom.arrCp(data, 25, 12); // 신고서신청번호
        field.LINE_NO2 = CEcom.arrCp(data, 37, 3); // 줄번호
        field.RPT_ITM_CD2 = CEcom.arrCp(data, 40, 8); // 신고품목코드
        field.ITM_NM2 = CEcom.arrCp(data, 48, 140); // 품명/제조회사명/수입업소명
        field.BRN_DATA_CNT2 = CEcom.arrCp(data, 188, 4); // 화상자료매수
        field.SUPL_DATA_DESC2 = CEcom.arrCp(data, 192, 35); // 보완자료설명

        setDocErrBean(1);
        // docLineCnt is shared with the header loop in exam, so the shown line count covers lines
        // of both statements.
        ctl.statusBean.setLineCnt(++docLineCnt);
        ctl.setExamForm();

        errChk = CEcom.checkRecodeLenErr(data, field.MINSIZE[1],
                field.MAXSIZE[1], errBean[1]);

        return errChk;
    }

    
    /**
     * Attachment line layout ends at byte 113; unlike the other two setters it does not update the
     * status display.
     */
    public int setRowData3(byte[] data) {

        field.APL_NO3 = CEcom.arrCp(data, 0, 12); // 신청번호
        field.NTC_NO3 = CEcom.arrCp(data, 12, 12); // 통보번호
        field.NTC_DOC_TP3 = CEcom.arrCp(data, 24, 1); // 통보서구분
        field.RPT_FILE_APL_NO3 = CEcom.arrCp(data, 25, 12); // 신고서신청번호
        field.LINE_NO3 = CEcom.arrCp(data, 37, 3); // 줄번호
        field.SUPL_DATA_TP3 = CEcom.arrCp(data, 40, 3); // 보완자료구분
        field.SUPL_DATA_FILE_NM3 = CEcom.arrCp(data, 43, 70); // 보완자료화일명

        setDocErrBean(2);
        errChk = CEcom.checkRecodeLenErr(data, field.MINSIZE[2],
                field.MAXSIZE[2], errBean[2]);

        return errChk;
    }

    
    /**
     * Runs the whole check; after it returns, the controller holds the counts, attachment names
     * and application numbers unless the user stopped it.
     */
    public void exam() {

        readFiles();

        // The beans need their file names before the empty-file checks, which record errors
        // through them.
        setDocErrBean(0);
        setDocErrBean(1);
        setDocErrBean(2);

        // 파일대비 필수포함내용 점검
        checkMandatoryContentExamMethod(
                "보완자료 제출내역서1 부재오류", -1,
                errBean[0], fInfos[0].f);
        // Any empty statement file sets fatalErr, which skips reading entirely.
        checkMandatoryContentExamMethod(
                "보완자료 제출내역서2 부재오류", -1,
                errBean[1], fInfos[1].f);
        checkMandatoryContentExamMethod(
                "보완자료 제출내역서3 부재오류", -1,
                errBean[2], fInfos[2].f);

        try {

            if (!fatalErr) {

                // Primes one line from each statement; examSpec2 and examSpec3 then consume their
                // files as far as the current application reaches.
                fInfos[0].strLine = samDao.getLine(0);
                fInfos[1].strLine = samDao.getLine(1);
                fInfos[2].strLine = samDao.getLine(2);

                while (fInfos[0].strLine != null && !getExamBreak()) {

                    // ISO-8859-1 maps each character to exactly one byte, so the byte offsets used
                    // by arrCp match the record layout.
                    fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
                    ctl.statusBean.setLineCnt(++docLineCnt);
                    setProgress(fInfos[0].byteLine.length);

                    // 내역서1
                    errChk = examSpec1();
                    if (checkingErr(errChk))
                        break;

                    // The application number is kept only after its header and detail fields
                    // passed.
                    dmdNoList.add(field.APL_NO1);

                    // 내역서2
                    errChk = examSpec2();
                    if (checkingErr(errChk))
                        break;

                    // Reads the next header now so it can be compared with the one just checked.
                    fInfos[0].strLine = samDao.getLine(0);

                    if (fInfos[0].strLine != null) {
                        fInfos[0].rowCnt++;
                        workSize += osType;

                        fInfos[0].byteLine = fInfos[0].strLine
                                .getBytes("8859_1");

                        // Key 539 reports an error when the next header has the same 12-byte
                        // application number, so only adjacent repeats are caught.
                        errChk = checkTwoItemsCompare(
                                539,
                                field.APL_NO1, CEcom.arrCp(
                                        fInfos[0].byteLine, 0, 12),
                                "신청번호 중복오류", errBean[0]);

                        if (checkingErr(errChk))
                            break;
                    }

                    // After each application, the whole name list gathered so far is scanned; for
                    // names a.jpg, b.jpg, a.jpg the scan stops at the second a.jpg, the set holds
                    // 2 against a list of 3, and a.jpg is reported.
                    if (!checkingErr(errChk)) {
                        String fileName = null;
                        Set<String> fileSet = new HashSet<String>();
                        for (Iterator<String> it = addFileList.iterator(); it
                                .hasNext();) {
                            fileName = it.next();
                            if (fileSet.contains(fileName)) {
                                break;
                            } else
                                fileSet.add(fileName);
                        }

                        if (addFileList.size() == fileSet.size())
                            continue;

                        errBean[2].setErrCmmt("첨부파일명 중복오류");
                        errBean[2].setErrTxt(fileName);
                        CEcom.insertDocErr(errBean[2], -1);
                        // A repeated attachment name ends the check as fatal.
                        fatalErr = true;
                        break;
                    }
                }
            }

            if (!getExamBreak()) {

                // On a fatal stop the bar is forced to 100 so the display looks finished.
                if (fatalErr) {
                    ctl.statusBean.setRate(100);
                    ctl.setExamForm();

                } else {

                    // 100퍼센트가 되지 않았을 경우 남은 데이터 처리
                    if (ctl.statusBean.getRate() != 100 && !fatalErr) {
                        // If the rate did not reach 100, lines were left unread in statements 2 or
                        // 3, and restData records each of them.
                        restData();
                    }
                }

                // Results are handed over only for a run that was not stopped by the user.
                ctl.docCnt.put("H061", totSpecCnt);
                ctl.addFileList = addFileList;
                ctl.dmdNoList = dmdNoList;
            } else {
                // 중단되었다면 일단 삭제를 한다.
                try {
                    // A stopped run deletes the errors recorded so far for this document.
                    CExamErrorListController.getController()
                            .deleteDocErrList(
                                    ctl.dmdDocId);
                } catch (SQLException sqle) {
                    LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.",
                            sqle);
                }
            }

        } catch (UnsupportedEncodingException uee) {

            LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", uee);

        } catch (IOException ioe) {

            LOGGER.error("점검 중 입출력  오류가 발생하였습니다.",
                    ioe);
        } finally {
            // Readers are released on every path, including encoding and I/O failures.
            samDao.dispose();
        }

        // The result screen is shown only when the user did not stop the run.
        if (!getExamBreak()) {
            ctl.examResult();
        }
    }

    
    /**
     * A file of zero length is recorded as missing and marks the run fatal; sendYn is passed
     * unchanged to insertDocErr.
     */
    public void checkMandatoryContentExamMethod(String errMsgCode,
            int sendYn, DocErrBean errBean, File examFile) {
        if (examFile.length() == 0) {
            errBean.setSamFileNm(examFile.getName());
            errBean.setErrCmmt(errMsgCode);
            CEcom.insertDocErr(errBean, sendYn);
            fatalErr = true;
        }
    }

    
    /**
     * Returns -1 if the line length check fails or any field check in examDetail sets errChk to
     * -1, otherwise 0.
     */
    public int examSpec1() throws UnsupportedEncodingException {

        errChk = setRowData1(fInfos[0].byteLine);
        if (checkingErr(errChk))
            return -1;

        errChk = examDetail();
        if (checkingErr(errChk))
            return -1;

        return 0;
    }

    
    /**
     * Walks the detail lines of the current application, calling examSpec3 for each, then compares
     * the header totals; it returns -1 at the first link, field or attachment failure.
     */
    public int examSpec2() throws UnsupportedEncodingException {

        do {
            // A header with no detail line left is a link error.
            if (fInfos[1].strLine == null) {
                errBean[1].setErrCmmt("신청번호 연결오류");
                errBean[1].setErrTxt("내역서1[" + field.APL_NO1
                        + "], 내역서2[]");
                CEcom.insertDocErr(errBean[1], -1);

                return -1;
            }

            fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
            errChk = setRowData2(fInfos[1].byteLine);
            if (checkingErr(errChk))
                return -1;

            // The detail line must carry the header's application number.
            if (!field.APL_NO1.equals(field.APL_NO2)) {
                errBean[1].setErrCmmt("신청번호 연결오류");
                errBean[1].setErrTxt("내역서1[" + field.APL_NO1 + "], 내역서2["
                        + field.APL_NO2 + "]");
                CEcom.insertDocErr(errBean[1], -1);
                return -1;
            }

            errChk = examDetail2();
            if (checkingErr(errChk))
                return -1;

            errChk = examSpec3();
            if (checkingErr(errChk))
                return -1;

            // The line's bytes count toward progress only once its attachments are checked.
            setProgress(fInfos[1].byteLine.length);
            fInfos[1].strLine = samDao.getLine(1);

            // End of statement 2 ends the group and goes on to the totals.
            if (fInfos[1].strLine == null)
                break;

            // totSpecCnt grows for each further detail line read, including the one that starts
            // the next application.
            totSpecCnt++;

            fInfos[1].rowCnt++;
            fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
            workSize += osType;

            // A different application number in the next line ends this group and restarts the
            // line counter for the next one.
            if (!field.APL_NO1.equals(CEcom.arrCp(fInfos[1].byteLine,
                    0, 12))) {
                chkRowNoCnt2 = 1;
                break;
            }

            // specTotCnt grows each time the notice number changes between consecutive detail
            // lines.
            if (!field.NTC_NO2.equals(CEcom.arrCp(fInfos[1].byteLine,
                    12, 12))) {
                specTotCnt++;
            }

            // The first 25 bytes are application number, notice number and notice type; within
            // that same group a new line number raises chkRowNoCnt2, and a new group starts it
            // again at 1.
            if ((field.APL_NO2 + field.NTC_NO2 + field.NTC_DOC_TP2).equals(CEcom
                    .arrCp(fInfos[1].byteLine, 0, 25))) {

                if (!field.LINE_NO2.equals(CEcom.arrCp(
                        fInfos[1].byteLine, 37, 3))) {
                    chkRowNoCnt2++;
                }
            } else {
                chkRowNoCnt2 = 1;
            }

        } while (true);

        // Key 538 compares the header's purchase report total with totFileCnt; for header 0003 and
        // a count of 3 no error is recorded.
        if (!checkingErr(errChk)) {
            errChk = checkTwoItemsCompare(
                    538,
                    field.BUY_RPT_TCNT1, totFileCnt + "",
                    "구입신고총건수 불일치", errBean[0]);
        }

        // Key 547 compares the header's image total with the sum of detail image counts; for
        // counts 2, 0 and 3 the sum is 5, so a header value of 4 is reported with both numbers.
        if (!checkingErr(errChk)) {
            errChk = checkTwoItemsCompare(
                    547,
                    field.BRN_DATA_TCNT1, chkBrnDataCnt + "",
                    "화상자료총매수 불일치", errBean[0]);
        }

        // Counters restart for the next application; the method returns 0 here, so a total
        // mismatch is recorded but does not stop the loop in exam.
        totFileCnt = 1;
        specTotCnt = 1;
        chkBrnDataCnt = 0;

        return 0;
    }

    
    public int examSpec3() throws UnsupportedEncodingException {

        // Loops while the next attachment line's first 40 bytes equal application number (12) +
        // notice number (12) + notice type (1) + report application number (12) + line number (3)
        // of the current detail line, so every attachment line of that detail line is consumed.
        do {

            // A detail line with no attachment line left is a link error.
            if (fInfos[2].strLine == null) {

                errBean[2].setErrCmmt("신청번호 연결오류");
                errBean[2].setErrTxt("내역서2[" + field.APL_NO2
                        + "], 내역서3[]");
                CEcom.insertDocErr(errBean[2], -1);

                return -1;
            }

            fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
            errChk = setRowData3(fInfos[2].byteLine);
            if (checkingErr(errChk))
                return -1;

            // Each linking field must match its statement 2 value; the first field that differs is
            // recorded with both values and ends the check with -1.
            if (!field.APL_NO2.equals(field.APL_NO3)) {
                errBean[2].setErrCmmt("신청번호 연결오류");
                errBean[2].setErrTxt("내역서2[" + field.APL_NO2
                        + "], 내역서3[" + field.APL_NO3 + "]");
                CEcom.insertDocErr(errBean[2], -1);

                return -1;
            }

            if (!field.APL_NO2.equals(field.APL_NO3)) {
                errBean[2].setErrCmmt("신청번호 연결오류");
                errBean[2].setErrTxt("내역서2[" + field.APL_NO2
                        + "], 내역서3[" + field.APL_NO3 + "]");
                CEcom.insertDocErr(errBean[2], -1);

                return -1;
            }

            if (!field.NTC_DOC_TP2.equals(field.NTC_DOC_TP3)) {
                errBean[2].setErrCmmt("통보서구분 연결오류");
                errBean[2].setErrTxt(
                        "내역서2[" + field.NTC_DOC_TP2 + "], 내역서3["
                                + field.NTC_DOC_TP3 + "]");
                CEcom.insertDocErr(errBean[2], -1);

                return -1;
            }

            if (!field.RPT_FILE_APL_NO2.equals(field.RPT_FILE_APL_NO3)) {
                errBean[2].setErrCmmt("신고서신청번호 연결오류");
                errBean[2].setErrTxt(
                        "내역서2[" + field.RPT_FILE_APL_NO2 + "], 내역서3["
                                + field.RPT_FILE_APL_NO3 + "]");
                CEcom.insertDocErr(errBean[2], -1);

                return -1;
            }

            if (!field.LINE_NO2.equals(field.LINE_NO3)) {
                errBean[2].setErrCmmt("줄번호 연결오류");
                errBean[2].setErrTxt(
                        "내역서2[" + field.LINE_NO2 + "], 내역서3["
                                + field.LINE_NO3 + "]");
                CEcom.insertDocErr(errBean[2], -1);

                return -1;
            }

            // Field errors found here are recorded, but examSpec3 still returns 0, so they do not
            // stop the loops.
            examDetail3();

            setProgress(fInfos[2].byteLine.length);
            fInfos[2].strLine = samDao.getLine(2);
            if (fInfos[2].strLine == null)
                break;

            fInfos[2].rowCnt++;
            fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
            // Counted for each further statement 3 line of the same application, including the
            // line that ends this group.
            if (field.APL_NO1.equals(CEcom.arrCp(fInfos[2].byteLine, 0, 12)))
                totFileCnt++;
            // The while condition below compares the line just read, so a non-matching line stays
            // in fInfos[2] for the next detail line or for restData.
            workSize += osType;
        } while ((field.APL_NO2 + field.NTC_NO2
                + field.NTC_DOC_TP3 + field.RPT_FILE_APL_NO3 + field.LINE_NO2)
                .equals(CEcom.arrCp(fInfos[2].byteLine, 0, 40)));

        return 0;
    }

    
    /**
     * The image total is not checked here; it is only compared with the detail sum in examSpec2.
     */
    public int examDetail() {

        checkItem(141,
                field.APL_NO1, "신청번호", errBean[0]);
        checkItemFromList(field.FOM_NO1, 1, "formNo",
                "서식번호", errBean[0]);
        checkItem(3,
                field.YOYANG_NO1, "요양기관지정번호", errBean[0]);
        checkItem(103,
                field.CHRG_PAT_NM1, "담당자성명", errBean[0]);
        checkItem(144,
                field.BUY_RPT_TCNT1, "구입신고총건수", errBean[0]);

        return errChk;
    }

    
    /**
     * Returns errChk, which stays as setRowData2 left it unless a failing case of checkItem sets
     * it to -1.
     */
    public int examDetail2() {

        checkItem(141,
                field.APL_NO2, "신청번호", errBean[1]);
        checkItem(120,
                field.NTC_NO2, "통보번호", errBean[1]);
        checkItemFromList(field.NTC_DOC_TP2, 2, "ntcDocTp",
                "통보서구분", errBean[1]);
        checkItem(121,
                field.RPT_FILE_APL_NO2, "신고서신청번호", errBean[1]);
        checkItem(37,
                field.LINE_NO2, "줄번호", errBean[1]);
        checkItem(90,
                field.RPT_ITM_CD2, "신고품목코드", errBean[1]);
        checkItem(91,
                field.ITM_NM2, "품명/제조회사명/수입업소명", errBean[1]);
        checkItem(122,
                field.BRN_DATA_CNT2, "화상자료매수", errBean[1]);
        // Adds this line's image count to the running sum that examSpec2 compares with the header.
        chkBrnDataCnt += CEcom.parseInt(field.BRN_DATA_CNT2);

        return errChk;
    }

    
    /**
     * Each name is trimmed before the existence check and before it is kept.
     */
    public void examDetail3() {

        checkItem(141,
                field.APL_NO3, "신청번호", errBean[2]);
        checkItem(120,
                field.NTC_NO3, "통보번호", errBean[2]);
        checkItemFromList(field.NTC_DOC_TP3, 3, "ntcDocTp",
                "통보서구분", errBean[2]);
        checkItem(121,
                field.RPT_FILE_APL_NO3, "신고서신청번호", errBean[2]);
        checkItem(37,
                field.LINE_NO3, "줄번호", errBean[2]);
        checkItemFromList(field.SUPL_DATA_TP3, 3, "suplDataTp",
                "보완자료구분", errBean[2]);
        checkItem(123,
                field.SUPL_DATA_FILE_NM3.trim(), "보완자료화일명", errBean[2]);
        // The name is kept even when its checks failed, and the list spans all applications, so
        // the repeat scan in exam covers the whole submission.
        addFileList.add(field.SUPL_DATA_FILE_NM3.trim());

    }

    /**
     * Key 524 compares the detail line number with chkRowNoCnt2; returns -1 on a mismatch or a
     * user break.
     */
    public int examInner2() {

        // 내역서2 줄순서 체크
        errChk = checkTwoItemsCompare(
                524, field.LINE_NO2,
                chkRowNoCnt2 + "", "줄번호 순서 오류", errBean[1]);

        if (checkingErr(errChk))
            return -1;

        return 0;
    }

    
    /**
     * For totSize 1000 and workSize 250 after the add, the rate is (250 / 1000) × 100 = 25.
     */
    public void setProgress(int size) {
        workSize += size;
        ctl.statusBean.setRate((int) (((double) workSize / totSize) * 100));
        ctl.setExamForm();
    }

    
    /**
     * Any non-zero result marks the run fatal; a user break also returns true, even for a result
     * of 0, so every loop stops.
     */
    public boolean checkingErr(int errIndex) {
        boolean retnValue = false;

        switch (errIndex) {
        case 0:
            break;
        default:
            fatalErr = true;
            retnValue = true;
        }

        if (getExamBreak())
            return true;

        return retnValue;
    }

    
    /**
     * Statement 2 is reported before statement 3; the header file is not scanned here.
     */
    public void restData() throws IOException {

        insertRestData(1);
        insertRestData(2);
    }

    
    /**
     * Each unread line becomes its own error with its full text and line number until the file
     * ends.
     */
    public void insertRestData(int num) throws UnsupportedEncodingException {

        // Nothing is left when the reader already reached the end.
        if (fInfos[num].strLine == null)
            return;

        String tmpStr = null;

        while (fInfos[num].strLine != null) {
            errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
            fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
            tmpStr = CEcom.arrCp(fInfos[num].byteLine, 0,
                    fInfos[num].byteLine.length);

            errBean[num]
                    .setErrTxt("미처리 데이터가 존재합니다.[" + tmpStr + "]");
            errBean[num].setRecLnNo("" + fInfos[num].rowCnt);
            CEcom.insertDocErr(errBean[num], -1);

            setProgress(fInfos[num].byteLine.length);
            fInfos[num].strLine = samDao.getLine(num);

            if (fInfos[num].strLine != null) {
                // The line number is raised before the next pass so the next error points at the
                // line being reported.
                errBean[num].setRecLnNo("" + ++fInfos[num].rowCnt);
                workSize += osType;
            }
        }
    }

    
    /**
     * Delegates the code-list check and returns its result; callers here ignore that return.
     */
    public int checkItemFromList(String itemStr, int mapSeparator,
            String subSeparator, String errMsgCode, DocErrBean errBean) {

        return CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator,
                errMsgCode, errBean);
    }

    
    /**
     * Each key selects one field rule: a blank value is an absence error, otherwise a format rule
     * applies; keys 37 and 90 record errors without setting errChk to -1, so they never stop the
     * run.
     */
    public void checkItem(int itemKey, String itemStr, String errMsgCode,
            DocErrBean errBean) {

        switch (itemKey) {

        case 3:

            if (CEcom.isBlank(itemStr)) {

                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;

            } else {
                // Key 3 also requires exactly 8 characters after trimming.
                if (itemStr.trim().length() != 8) {

                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
            }
            break;

        case 37:

            if (CEcom.isBlank(itemStr)) {

                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);

            } else {
                if (CEcom.parseInt(itemStr) <= 0) {

                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
            }
            break;

        case 90:

            if (CEcom.isBlank(itemStr)) {

                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);

            }
            break;

        case 91:

            if (CEcom.isBlank(itemStr)) {

                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;
            }
            break;

        case 103:

            if (CEcom.isBlank(itemStr)) {

                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;
            }
            break;

        case 119:

            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;
            } else {
                if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
            }
            break;

        case 120:

            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;

            } else {
                // Key 120 checks only the first six characters as a date.
                if (!CEcom.checkDateType(itemStr.substring(0, 6))) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
            }
            break;

        case 121:

            if (CEcom.isBlank(itemStr)) {

                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;
            }
            break;

        case 122:

            if (CEcom.isBlank(itemStr)) {

                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;

            } else {
                if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
            }
            break;

        case 123:

            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;
            } else {
                // Key 123 requires the named attachment to exist as a file.
                if (!CEcom.isFile(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr.trim() + " 이 존재하지 않습니다.");
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
            }
            break;

        case 141:

            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;

            } else {
                // Key 141 checks only the first six characters of the application number as a
                // date.
                if (!CEcom.checkDateType(itemStr.substring(0, 6))) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
            }
            break;

        case 144:
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;

            } else {
                if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
            }
            break;

        default:
            LOGGER.debug("한항목 점검의 잘못된 key 값:" + itemKey);

            break;

        }
    }

    
    /**
     * Uses its own local errChk, so the shared field changes only when the caller assigns the
     * return value.
     */
    public int checkTwoItemsCompare(int itemKey, String itemStr,
            String itemStr2, String errMsgCode, DocErrBean errBean) {

        int errChk = 0;

        switch (itemKey) {
        // With expected value "1", any positive line number other than 1 is an error; otherwise a
        // positive value must equal the expected count, so expected 3 and value 2 is reported,
        // while values of 0 or less are ignored here.
        case 524:

            if (itemStr2.equals("1")) {

                if (CEcom.parseInt(itemStr) != 1) {

                    if (CEcom.parseInt(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                }
            } else {

                if (CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr)) {

                    if (CEcom.parseInt(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                }
            }
            break;
        case 538:

            if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
                errBean.setErrCmmt(errMsgCode);
                errBean.setErrTxt("내역서1총건수[" + itemStr
                        + "], 누적 총건수[" + itemStr2 + "]");
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;
            }
            break;
        case 539:

            // Equal values mean the same application number appears on two adjacent header lines.
            if (itemStr.equals(itemStr2)) {

                errBean.setErrCmmt(errMsgCode);
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;

            }
            break;

        case 547:

            if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
                errBean.setErrCmmt(errMsgCode);
                errBean.setErrTxt("내역서1화상자료총매수[" + itemStr
                        + "], 누적 총매수[" + itemStr2 + "]");
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;

            }
            break;

        default:
            LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
            break;
        }

        return errChk;
    }

    
    /**
     * Reads the controller's static stop flag on each call, so a stop takes effect at the next
     * check.
     */
    public boolean getExamBreak() {
        return CExamController.examBreak;
    }
}
