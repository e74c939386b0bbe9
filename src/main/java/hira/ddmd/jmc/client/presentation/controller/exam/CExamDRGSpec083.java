package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DRGSpec083Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Fields used below without a declaration here (fInfos, errBean, samDao, ctl, codeList, the tot*
 * sums, workSize, totSize, osType, fatalErr, errChk and the derived flag codes) come from
 * CExamBase and are shared by every method of this class.
 */
public class CExamDRGSpec083 extends CExamBase {
    private static final Logger LOGGER = Logger.getLogger(CExamDRGSpec083.class);

    /**
     * Six slots: indexes 0 to 4 are H010 and D020.1 to D020.4, and index 5 is the log file; the
     * loops in readFiles that use FILE_CNT - 1 keep the log file out of the progress total and the
     * compression list.
     */
    private final int FILE_CNT = 6;

    /**
     * Parses and checks the current header line; its dField values, insurerCd and tot* totals feed
     * the cross checks made against the statements.
     */
    private CExamDemand083 dmd;
    /**
     * Holds the most recently parsed record of each detail file, with field suffixes 1 to 4
     * matching the fInfos indexes; values stay until the next record of that file is parsed, so
     * checks that run after a loop see the last matching record.
     */
    private DRGSpec083Field field;

    public CExamDRGSpec083() {
        super();
        init();
    }

    /**
     * Allocates a new claim-number list, file slots and error beans for the run; codeList is
     * fetched through CExamCodeList.getCodeList() and has its maps switched with setCodeMap(583)
     * and setMappingCodeMap(507) before any check uses it.
     */
    public void init() {
        dmd = new CExamDemand083();
        field = new DRGSpec083Field();
        dmdNoList = new ArrayList<String>();
        fInfos = new CExamFileInfo[FILE_CNT];
        samDao = new SamDAO();
        codeList = CExamCodeList.getCodeList();
        codeList.setCodeMap(583);
        codeList.setMappingCodeMap(507);
        errBean = new DocErrBean[FILE_CNT];

        // errBean.length equals FILE_CNT, so each slot gets both a file-info object and an error
        // bean and later index-based code meets no null element.
        for (int i = 0; i < errBean.length; i++) {
            fInfos[i] = new CExamFileInfo();
            errBean[i] = new DocErrBean();
        }
    }

    /**
     * Opens every input from the directory samDao reports and records the sizes and file lists the
     * controller needs; exam() calls it first, and the readers created at its end are what
     * samDao.getLine(n) reads from.
     */
    public void readFiles() {
        String dir = samDao.getSAMDir();

        fInfos[0].fileName = "H010";
        fInfos[0].f = samDao.getFile(dir, "H010");

        fInfos[1].fileName = "D020.1";
        fInfos[1].f = samDao.getFile(dir, "D020.1");

        fInfos[2].fileName = "D020.2";
        fInfos[2].f = samDao.getFile(dir, "D020.2");

        fInfos[3].fileName = "D020.3";
        fInfos[3].f = samDao.getFile(dir, "D020.3");

        fInfos[4].fileName = "D020.4";
        fInfos[4].f = samDao.getFile(dir, "D020.4");

        // totSize sums the lengths of H010 and D020.1 to D020.4 only; it is accumulated with +=,
        // so whatever value it held before this loop is included.
        File[] compressFiles = new File[FILE_CNT - 1];
        for (int i = 0; i < FILE_CNT - 1; i++) {
            totSize += fInfos[i].f.length();
            compressFiles[i] = fInfos[i].f;
        }
        ctl.compressFileList = compressFiles;
        ctl.totFileSz = totSize;

        // osType is taken from D020.2 and is later added to workSize once for every further line
        // read, next to that line's byte length, so progress counts a fixed amount per line on top
        // of the text getLine returns.
        osType = samDao.getOSType("D020.2");
        LOGGER.debug("파일의 OS Type =" + osType);

        // The log file is attached after the compression list is built, so it goes into
        // examFileList but not into compressFileList.
        fInfos[5].fileName = ctl.medlogFileName;
        fInfos[5].f = samDao.getFile(dir, ctl.medlogFileName);

        File[] files = new File[fInfos.length];
        for (int i = 0; i < FILE_CNT; i++) {
            files[i] = fInfos[i].f;
        }
        ctl.examFileList = files;

        // One reader is created per entry of examFileList in the same order, and getLine(n) is
        // paired with fInfos[n] throughout this class.
        samDao.createBufferedReader(ctl.examFileList);
    }

    /**
     * Copies identifying values into the error beans before a record is checked, so any error
     * inserted afterwards names the claim, statement, patient, file and line; key 0 covers the
     * header, key 1 the statement, and keys 2 to 4 only the file name and current line count of
     * their detail file.
     */
    public void setDocErrBean(int key) {
        switch (key) {
            case 0:
                errBean[0].setDmdNo(dmd.dField.DMD_NO);
                errBean[0].setSamFileNm(fInfos[0].fileName);
                errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
                errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
                break;
            // The statement's claim number, serial and patient data are also written into beans 2
            // to 4, because records of D020.2 to D020.4 are checked under the statement last
            // parsed from D020.1, and keys 2 to 4 refresh only file name and line number.
            case 1:
                errBean[1].setDmdNo(field.DMD_NO1);
                errBean[1].setNmSno(field.SPEC_NO1);
                errBean[1].setSamFileNm(fInfos[1].fileName);
                errBean[1].setRecLnNo("" + fInfos[1].rowCnt);
                errBean[1].setPatNm(field.PAT_NM1);
                errBean[1].setPatJno(field.PAT_JNO1);
                errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");

                errBean[2].setDmdNo(field.DMD_NO1);
                errBean[2].setNmSno(field.SPEC_NO1);
                errBean[2].setPatNm(field.PAT_NM1);
                errBean[2].setPatJno(field.PAT_JNO1);
                errBean[2].setMeasItm("청구소프트웨어 업체에 문의하세요.");

                errBean[3].setDmdNo(field.DMD_NO1);
                errBean[3].setNmSno(field.SPEC_NO1);
                errBean[3].setPatNm(field.PAT_NM1);
                errBean[3].setPatJno(field.PAT_JNO1);
                errBean[3].setMeasItm("청구소프트웨어 업체에 문의하세요.");

                errBean[4].setDmdNo(field.DMD_NO1);
                errBean[4].setNmSno(field.SPEC_NO1);
                errBean[4].setPatNm(field.PAT_NM1);
                errBean[4].setPatJno(field.PAT_JNO1);
                errBean[4].setMeasItm("청구소프트웨어 업체에 문의하세요.");
                break;
            case 2:
                errBean[2].setSamFileNm(fInfos[2].fileName);
                errBean[2].setRecLnNo("" + fInfos[2].rowCnt);
                break;
            case 3:
                errBean[3].setSamFileNm(fInfos[3].fileName);
                errBean[3].setRecLnNo("" + fInfos[3].rowCnt);
                break;
            case 4:
                errBean[4].setSamFileNm(fInfos[4].fileName);
                errBean[4].setRecLnNo("" + fInfos[4].rowCnt);
                break;
        }
    }

    /**
     * Slices the statement line into fields; going by the offsets, each CEcom.arrCp call takes a
     * start offset and a length, and every offset equals the previous offset plus the previous
     * length: DMD_NO1 is bytes 0 to 9, SPEC_NO1 10 to 14, FOM_NO1 15 to 18, and the last field
     * starts at 288, so the sliced fields cover 298 bytes.
     */
    public int setRowData1(byte[] data) {
        field.DMD_NO1 = CEcom.arrCp(data, 0, 10);
        field.SPEC_NO1 = CEcom.arrCp(data, 10, 5);
        field.FOM_NO1 = CEcom.arrCp(data, 15, 4);
        field.YOYANG_KIHO1 = CEcom.arrCp(data, 19, 8);
        field.OFC_KIHO1 = CEcom.arrCp(data, 27, 11);
        field.MAID_CL1 = CEcom.arrCp(data, 38, 1);
        field.OFNJ_ETC_TP1 = CEcom.arrCp(data, 39, 1);
        field.DMD_TP_CD1 = CEcom.arrCp(data, 40, 1);
        field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 41, 7);
        field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 48, 5);
        field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 53, 2);
        field.ISUD_NM1 = CEcom.arrCp(data, 55, 20);
        field.DC_NO1 = CEcom.arrCp(data, 75, 20);
        field.PAT_NM1 = CEcom.arrCp(data, 95, 20);
        field.PAT_JNO1 = CEcom.arrCp(data, 115, 13);
        field.DIAG_RSLT1 = CEcom.arrCp(data, 128, 1);
        field.YO_DT_CNT1 = CEcom.arrCp(data, 129, 3);
        field.IPAT_DD_CNT1 = CEcom.arrCp(data, 132, 3);
        field.ARIV_PTH1 = CEcom.arrCp(data, 135, 1);
        field.IPAT_PTH1 = CEcom.arrCp(data, 136, 1);
        field.DRG_NO1 = CEcom.arrCp(data, 137, 6);
        field.DRG_ADD_CD1 = CEcom.arrCp(data, 143, 25);
        field.RPE_TAMT1 = CEcom.arrCp(data, 168, 10);
        field.SPART_BR_AMT1 = CEcom.arrCp(data, 178, 10);
        field.SBRDN_MX_AMT_EC_AMT1 = CEcom.arrCp(data, 188, 10);
        field.DMD_AMT1 = CEcom.arrCp(data, 198, 10);
        field.SPT_AMT1 = CEcom.arrCp(data, 208, 10);
        field.ACT_TAMT1 = CEcom.arrCp(data, 218, 10);
        field.HNDPME_AMT1 = CEcom.arrCp(data, 228, 10);
        field.SB_AMT1 = CEcom.arrCp(data, 238, 10);
        field.HNDRD_HNDRD_SPART_TAMT1 = CEcom.arrCp(data, 248, 10);
        field.NPAY_TAMT = CEcom.arrCp(data, 258, 10);
        field.DAMT_TAMT1 = CEcom.arrCp(data, 268, 10);
        field.PVA_DMD_AMT1 = CEcom.arrCp(data, 278, 10);
        field.HINSU_HNDRD_HNDRD_SPART_TAMT1 = CEcom.arrCp(data, 288, 10); // 건강보험(의료급여)100/100본인부담금총액

        // Beans are refreshed before the length check below, so a length error is filed under this
        // statement's identifiers.
        setDocErrBean(1);

        // docLineCnt is shared with the header loop in exam(), so the displayed line count grows
        // by one per header line and one per statement line.
        ctl.statusBean.setNmSno(field.SPEC_NO1);
        ctl.statusBean.setLineCnt(++docLineCnt);
        ctl.setExamForm();

        // The length check runs after slicing, so the fields are filled even for a line whose
        // length is rejected; a nonzero result reaches checkingErr in examSpec1 and stops the run.
        errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[1]);
        return errChk;
    }

    /**
     * Fixed fields take bytes 0 to 30; everything past field.lastPos[1] is kept whole as the extra
     * diagnosis codes, and a line no longer than lastPos[1] yields an empty string, which
     * examDetail2 then tests with isBlank before its code loop.
     */
    public int setRowData2(byte[] data) {
        field.DMD_NO2 = CEcom.arrCp(data, 0, 10);
        field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);
        field.IMPT_DIAG_DIV_KIHO2 = CEcom.arrCp(data, 15, 6);
        field.RECU_FR_DT2 = CEcom.arrCp(data, 21, 8);
        field.DIAG_SBJT2 = CEcom.arrCp(data, 29, 2);

        if (data.length > field.lastPos[1]) {
            field.ETC_DIAG_DIV_KIHO2 = CEcom.arrCp(data, field.lastPos[1], data.length - field.lastPos[1]);
        } else {
            field.ETC_DIAG_DIV_KIHO2 = "";
        }

        setDocErrBean(2);

        errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[2]);
        return errChk;
    }

    /**
     * Parses a D020.3 record: claim number, serial, item number, line number and a 9-byte code at
     * bytes 21 to 29; whether the record belongs to the current statement is decided afterwards,
     * in examSpec3.
     */
    public int setRowData3(byte[] data) {
        field.DMD_NO3 = CEcom.arrCp(data, 0, 10);
        field.SPEC_NO3 = CEcom.arrCp(data, 10, 5);
        field.HANG_NO3 = CEcom.arrCp(data, 15, 2);
        field.LINE_NO3 = CEcom.arrCp(data, 17, 4);
        field.CODE3 = CEcom.arrCp(data, 21, 9);

        setDocErrBean(3);

        errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[3]);
        return errChk;
    }

    /**
     * Parses a D020.4 record: the fixed fields fill bytes 0 to 24, and the free-text description
     * is whatever follows field.lastPos[3], or empty when the line ends there.
     */
    public int setRowData4(byte[] data) {
        field.DMD_NO4 = CEcom.arrCp(data, 0, 10);
        field.SPEC_NO4 = CEcom.arrCp(data, 10, 5);
        field.OCUR_UNIT_TP4 = CEcom.arrCp(data, 15, 1);
        field.LINE_NO4 = CEcom.arrCp(data, 16, 4);
        field.SPEC_DESC_TP4 = CEcom.arrCp(data, 20, 5);

        if (data.length > field.lastPos[3]) {
            field.SPC_DESC4 = CEcom.arrCp(data, field.lastPos[3], data.length - field.lastPos[3]);
        } else {
            field.SPC_DESC4 = "";
        }

        setDocErrBean(4);

        errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3], errBean[4]);
        return errChk;
    }

    /**
     * Runs the whole check: read files, stop early on missing mandatory files, make one pass per
     * header line, then report leftover lines and hand the counts to the controller. The order of
     * calls matters because each spec method starts from the lookahead lines the previous one
     * left.
     */
    public void exam() {
        readFiles();

        // All five beans are filled before anything is read, so the absence checks below already
        // carry identifiers.
        setDocErrBean(0);
        setDocErrBean(1);
        setDocErrBean(2);
        setDocErrBean(3);
        setDocErrBean(4);

        // Only the header, D020.1 and D020.2 must be non-empty; an empty D020.3 or D020.4 is
        // allowed because examSpec3 and examSpec4 then simply find no lines. A failure here sets
        // fatalErr, which skips the read loop entirely.
        checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);
        checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f);
        checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, errBean[2], fInfos[2].f);

        try {
            if (!fatalErr) {
                // Loads the first line of each data stream as lookahead; from here on a method
                // consumes a line only after it has matched it, so the next claim or statement
                // starts from the line left in strLine.
                fInfos[0].strLine = samDao.getLine(0);
                fInfos[1].strLine = samDao.getLine(1);
                fInfos[2].strLine = samDao.getLine(2);
                fInfos[3].strLine = samDao.getLine(3);
                fInfos[4].strLine = samDao.getLine(4);

                while (fInfos[0].strLine != null && !getExamBreak()) {
                    // ISO-8859-1 turns each char into exactly one byte, so the fixed byte offsets
                    // in the record layouts line up with character positions of the string getLine
                    // returns.
                    fInfos[0].byteLine = (fInfos[0].strLine).getBytes("8859_1");

                    ctl.statusBean.setLineCnt(++docLineCnt);
                    setProgress(fInfos[0].byteLine.length);

                    // The header line is parsed under form code "D020" with errBean[0] as the
                    // error target; a nonzero result from parsing or from dmd.exam() ends the loop
                    // as fatal.
                    errChk = dmd.init(fInfos[0].byteLine, "D020", errBean[0]);
                    if (checkingErr(errChk)) break;

                    errChk = dmd.exam();
                    if (checkingErr(errChk)) break;

                    // Refreshed again now that dmd holds this claim's number, so errors filed by
                    // examSpec1 and checkPayExam carry it.
                    setDocErrBean(0);

                    dmdNoList.add(dmd.dField.DMD_NO);

                    errChk = examSpec1();
                    if (checkingErr(errChk)) break;

                    // Runs after examSpec1 has finished, so the statement sums it compares with
                    // the header totals cover every statement of this claim.
                    checkPayExam();

                    // Reset for the next claim: examSpec1 counts its first statement as 1 and adds
                    // one for each further statement line of the same claim.
                    specTotCnt = 1;
                    fInfos[0].strLine = samDao.getLine(0);

                    // Counters move only when another header line exists, so fInfos[0].rowCnt
                    // tracks the line now held as lookahead.
                    if (fInfos[0].strLine != null) {
                        totDmdCnt++;
                        fInfos[0].rowCnt++;

                        workSize += osType;

                        fInfos[0].byteLine = (fInfos[0].strLine).getBytes("8859_1");

                        // Compares this claim's number with bytes 6 to 15 of the next header line;
                        // equal numbers mean two consecutive claims share a number, which is filed
                        // and treated as fatal.
                        errChk = checkTwoItemsCompare(
                                513,
                                dmd.dField.DMD_NO,
                                CEcom.arrCp(fInfos[0].byteLine, 6, 10),
                                "청구번호 중복오류",
                                errBean[0]);
                        if (checkingErr(errChk)) break;
                    }
                }

            }

            // The block below runs only when the user has not stopped the check; a stop instead
            // deletes the partial error list stored under CExamController.dmdDocId.
            if (!getExamBreak()) {
                // A fatal error still drives the progress display to 100 so the form shows the run
                // as finished.
                if (fatalErr) {
                    ctl.statusBean.setRate(100);
                    ctl.setExamForm();
                }

                // Leftover detail lines are reported only for a run without fatal error whose rate
                // has not reached 100; a run already at 100 skips restData.
                if (ctl.statusBean.getRate() != 100 && !fatalErr) {
                    restData();
                }

                // The counts and the claim-number list are handed to the controller for the result
                // step called at the end.
                ctl.docCnt.put("H010", totDmdCnt);
                ctl.docCnt.put("D020", totSpecCnt);
                ctl.dmdNoList = dmdNoList;
            } else {
                try {
                    CExamErrorListController.getController().deleteDocErrList(CExamController.dmdDocId);
                } catch (SQLException e) {
                    LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
                }
            }

        } catch (UnsupportedEncodingException e) {
            LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
        } catch (IOException ioe) {
            LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
        } finally {
            // Readers are released on every path, including the encoding and I/O failures caught
            // above.
            samDao.dispose();
        }

        // examResult runs even after a fatal error, but not after a user stop.
        if (!getExamBreak()) {
            ctl.examResult();
        }
    }

    /**
     * A file that is empty or does not exist counts as absent, since File.length() returns 0 in
     * both cases; the error is filed with the file's own name and the given sendYn, and fatalErr
     * makes exam() skip reading. A non-empty file leaves all state untouched.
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
     * Walks the statements of the current claim in D020.1 and returns 0 when done or -1 on a fatal
     * problem. For each statement the order is fixed: parse, setFlag, cross and inner checks,
     * detail checks, sums, then the diagnosis, line-item and special-description records, and
     * finally reading the next line.
     */
    public int examSpec1() throws UnsupportedEncodingException {

        while (true) {
            // No statement line is left at all: the claim number is compared with an empty string
            // so a connection error is filed, and the loop ends so the claim-level checks below
            // still run.
            if (fInfos[1].strLine == null) {
                checkTwoItemsCompare(
                        507,
                        dmd.dField.DMD_NO,
                        "",
                        "청구번호 연결오류",
                        errBean[1]);
                break;
            }

            fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

            errChk = setRowData1(fInfos[1].byteLine);
            if (checkingErr(errChk)) return -1;

            // setFlag must come right after parsing, because examCross1, examInner1 and examDetail
            // all read the flags it derives from the new FOM_NO1, MAID_CL1 and PAT_JNO1.
            setFlag();

            errChk = examCross1();
            if (checkingErr(errChk)) return -1;

            errChk = examInner1();
            if (checkingErr(errChk)) return -1;

            examDetail();

            // Statement amounts are added to running sums that checkPayExam later compares with
            // the header totals held in dmd.
            totSptAmt += CEcom.parseLong(field.SPT_AMT1);
            totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
            totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
            totSbrdnMxamtEcAmt += CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1);
            totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
            totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);
            totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
            totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);
            totHinsuHndrdHndrdSpartTamt += CEcom.parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1);

            errChk = examSpec2();
            if (checkingErr(errChk)) return -1;

            errChk = examSpec3();
            if (checkingErr(errChk)) return -1;

            errChk = examSpec4();
            if (checkingErr(errChk)) return -1;

            setProgress(fInfos[1].byteLine.length);
            // End of D020.1 ends this claim's statements; otherwise the new line becomes the
            // lookahead.
            fInfos[1].strLine = samDao.getLine(1);
            if (fInfos[1].strLine == null) break;

            if (fInfos[1].strLine != null) {
                // totSpecCnt, rowCnt and chkSpecNoCnt move for every further line, even one that
                // turns out to start the next claim; chkSpecNoCnt is the serial the next statement
                // should carry, checked by examInner1 and examInner2.
                totSpecCnt++;
                fInfos[1].rowCnt++;
                chkSpecNoCnt++;

                workSize += osType;
                fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
                // A line of at least 10 bytes whose first 10 bytes differ from this claim's number
                // belongs to the next claim: the expected serial restarts at 1 and the line stays
                // as lookahead for the next header line. Example: a claim with three statements
                // leaves specTotCnt at 3 when the fourth line, of another claim, is seen.
                if (!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10))
                    && fInfos[1].byteLine.length >= 10) {
                    chkSpecNoCnt = 1;
                    break;
                }
                // Only lines that belong to the same claim raise specTotCnt.
                specTotCnt++;
            }
        }

        // Claim-level check from the header count, the summed total and claim amounts, and header
        // institution, treatment type and insurer values; its result is not checked.
        CEcom.checkCode09_01Error(
                CEcom.parseInt(dmd.dField.CNT),
                totRpeTAmt,
                totDmdAmt,
            dmd.dField.YOYANG_KIHO,
            dmd.dField.DIAG_TP,
            dmd.insurerCd,
            CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP),
            iPatOrOpatFlag,
            dmd.dField.DMD_TP,
            "",
            errBean[0]);

        // The header's statement count must equal specTotCnt, both passed through CEcom.parseInt;
        // a header count of 3 with four matching statements, for example, files the mismatch and
        // stops the run.
        errChk = checkTwoItemsCompare(
                511,
                dmd.dField.CNT,
                "" + specTotCnt,
                "청구서,명세서 건수 불일치",
                errBean[0]);
        if (checkingErr(errChk)) return -1;

        // field.SPEC_NO1 still holds the last statement parsed for this claim, because the next
        // claim's lookahead line is never passed to setRowData1 here.
        errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
        if (checkingErr(errChk)) return -1;

        return 0;
    }

    /**
     * Consumes the diagnosis records of the current statement from D020.2. At least one is
     * required: when the lookahead is missing or its keys differ from the statement, error text
     * 556 is filed and -1 is returned, which makes the run fatal.
     */
    public int examSpec2() throws UnsupportedEncodingException {

        while (true) {
            if (fInfos[2].strLine == null) {
                errBean[2].setErrCmmt("상병내역 부재오류");
                errBean[2].setErrTxt(CExamMsgList.getErrText(556));
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }

            fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");

            errChk = setRowData2(fInfos[2].byteLine);
            if (checkingErr(errChk)) return -1;

            // The record is parsed before its keys are compared, so on a mismatch the field.*2
            // values belong to a different statement.
            if (!field.DMD_NO1.equals(field.DMD_NO2) || !field.SPEC_NO1.equals(field.SPEC_NO2)) {
                errBean[2].setErrCmmt("상병내역 부재오류");
                errBean[2].setErrTxt(CExamMsgList.getErrText(556));
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }

            // examInner2 checks SPEC_NO2 against chkSpecNoCnt, the same expected serial used for
            // the statement itself.
            errChk = examInner2();
            if (checkingErr(errChk)) return -1;

            errChk = examCross2();
            if (checkingErr(errChk)) return -1;

            // minRecuFrDt is passed through CEcom.getMinYoyangFrDate with each record's start date
            // before examDetail2 runs, so the detail checks see a value that includes the current
            // record.
            minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.RECU_FR_DT2);

            examDetail2();
            setMinOrMaxYoyangDt(583, field.RECU_FR_DT2, field.IPAT_DD_CNT1, "");

            setProgress(fInfos[2].byteLine.length);
            fInfos[2].strLine = samDao.getLine(2);
            if (fInfos[2].strLine == null) {
                break;
            }

            if (fInfos[2].strLine != null) {
                fInfos[2].rowCnt++;
                fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
                workSize += osType;

                // The key of a detail record is its first 15 bytes, the 10-byte claim number
                // followed by the 5-byte serial: for claim number "0000000001" and serial "00002"
                // the line must start with "000000000100002" to stay in this loop.
                if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))) {
                    break;
                }
            }
        }

        // Statement-level checks run once after the loop, with field.*2 holding the last diagnosis
        // record read for this statement and minRecuFrDt covering all of them; their return values
        // are not checked.
        CEcom.checkCode04_05Error(
                field.YOYANG_KIHO1,
                field.DIAG_SBJT2,
                CEcom.parseLong(field.RECU_FR_DT2),
                field.IMPT_DIAG_DIV_KIHO2,
                errBean[1]);

        CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, field.RECU_FR_DT2, errBean[1]);
        CEcom.checkCode10_02$07Error(
                freeMaclCd,
                dmd.insurerCd,
                field.PAT_JNO1,
                CEcom.parseLong(field.RECU_FR_DT2),
                field.MAID_CL1,
                errBean[1]);
        CEcom.checkCode11_05$06$11$12$13DrgError(
                field.OFNJ_ETC_TP1,
                dmd.dField.YOYANG_KIHO,
                minRecuFrDt,
                dmd.insurerCd,
                errBean[1]);
        CEcom.checkCode15_01$02$03Error(
                nFormCd,
                field.IPAT_DD_CNT1,
                field.OFNJ_ETC_TP1,
                minRecuFrDt,
                dmd.insurerCd,
                errBean[1]);
        CEcom.checkCode28_04Error(
                dmd.dField.DMD_TP,
                dmd.insurerCd,
                field.OFNJ_ETC_TP1,
                field.YOYANG_KIHO1,
                field.RECU_FR_DT2,
                field.DMD_TP_RCV_NO1,
                field.DMD_TP_SPEC_NO1,
                errBean[1]);
        CEcom.checkCode34_02$04Error(
                dmd.dField.DIAG_FOM,
                field.MAID_CL1,
                nFormCd,
                minRecuFrDt,
                dmd.dField.DIAG_YEAR_MONTH,
                dmd.dField.DMD_UNIT_TP,
                "",
                errBean[2]);
        CEcom.checkCode60_19Error(
                CEcom.parseLong(field.DAMT_TAMT1),
                CEcom.parseLong(field.RPE_TAMT1),
                field.OFNJ_ETC_TP1,
                field.MAID_CL1,
                dmd.insurerCd,
                field.YOYANG_KIHO1,
                field.RECU_FR_DT2,
                this,
                errBean[1]);
        CEcom.checkCode78_09Error(
                dmd.insurerCd,
                field.MAID_CL1,
                dmd.nYoyangKihoType,
                CEcom.parseLong(minRecuFrDt),
                errBean[1]);
        CEcom.checkCode92_02Error(
                dmd.insurerCd,
                field.MAID_CL1,
                CEcom.parseLong(field.SPART_BR_AMT1),
                CEcom.parseLong(minRecuFrDt),
                errBean[1]);

        return 0;
    }

    /**
     * Consumes the optional line-item records of the current statement from D020.3; a missing
     * lookahead or a different key ends the loop without error, and -1 comes only from parsing or
     * examInner3.
     */
    public int examSpec3() throws UnsupportedEncodingException {
        while (true) {
            if (fInfos[3].strLine == null) break;

            fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");

            // The lookahead line is parsed and length-checked before its key is compared, so a
            // line that starts the next statement also goes through setRowData3 here and is then
            // left in place.
            errChk = setRowData3(fInfos[3].byteLine);
            if (checkingErr(errChk)) return -1;

            if (field.DMD_NO1.equals(field.DMD_NO3) && field.SPEC_NO1.equals(field.SPEC_NO3)) {
                errChk = examInner3();
                if (checkingErr(errChk)) return -1;

                examDetail3();
            } else {
                break;
            }

            setProgress(fInfos[3].byteLine.length);
            fInfos[3].strLine = samDao.getLine(3);
            // At end of file the loop returns to its top, where the null lookahead breaks it.
            if (fInfos[3].strLine == null) continue;

            fInfos[3].rowCnt++;
            fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");

            workSize += osType;

            if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15))) {
                // The row counter restarts at 1 when the next line belongs to another statement
                // and otherwise grows by one per line.
                chkRowNoCnt3 = 1;
                break;
            }

            chkRowNoCnt3++;
        }

        return 0;
    }

    /**
     * Same walk as examSpec3 for the optional special-description records in D020.4; afterwards
     * the statement-level checks that need the collected descriptions run once per statement.
     */
    public int examSpec4() throws UnsupportedEncodingException {
        while (true) {
            if (fInfos[4].strLine == null) break;

            fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");

            // As in examSpec3, the lookahead is parsed before its key decides whether it belongs
            // to this statement.
            errChk = setRowData4(fInfos[4].byteLine);
            if (checkingErr(errChk)) return -1;

            if (field.DMD_NO1.equals(field.DMD_NO4) && field.SPEC_NO1.equals(field.SPEC_NO4)) {
                errChk = examInner4();
                if (checkingErr(errChk)) return -1;

                examDetail4();
            } else {
                break;
            }

            setProgress(fInfos[4].byteLine.length);

            fInfos[4].strLine = samDao.getLine(4);
            if (fInfos[4].strLine == null) continue;

            fInfos[4].rowCnt++;
            fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");

            workSize += osType;

            if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine, 0, 15))) break;
        }

        // specDesc is built from what setSpecDescList and setSpcDescCode stored on this object
        // during examDetail4, and the checks below read it, so this call has to stay ahead of
        // them.
        CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
        CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[1]);
        CEcom.checkCode16_01$03Error(
                field.DMD_TP_CD1,
                field.IPAT_DD_CNT1,
                field.YO_DT_CNT1,
                dmd.insurerCd,
                field.OFNJ_ETC_TP1,
                field.PAT_JNO1,
                this,
                errBean[1]);

        CEcom.checkCode16_02Error(
                field.DMD_TP_CD1,
                field.YO_DT_CNT1,
                dmd.insurerCd,
                field.OFNJ_ETC_TP1,
                field.PAT_JNO1,
                this,
                errBean[1]);
        CEcom.checkCode24_01$02$03Error(
                freeMaclCd,
                nFormCd,
                field.YOYANG_KIHO1,
                field.IPAT_DD_CNT1,
                field.PAT_JNO1,
                field.DMD_TP_CD1,
                this,
                errBean[1]);
        CEcom.checkCode26_03$09Error(
                nFormCd,
                dmd.insurerCd,
                minRecuFrDt,
                field.IPAT_DD_CNT1,
                field.OFNJ_ETC_TP1,
                specDesc,
                field.PAT_JNO1,
                field.MAID_CL1,
                field.DMD_TP_CD1,
                errBean[1]);
        CEcom.checkCode26_10Error(
                dmd.insurerCd,
                specDesc,
                minRecuFrDt,
                field.IPAT_DD_CNT1,
                field.OFNJ_ETC_TP1,
                field.MAID_CL1,
                nFormCd,
                liMt014,
                errBean[1]);

        CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[1]);
        CEcom.checkCode38_01$02Error(
                freeMaclCd,
                nFormCd,
                minRecuFrDt,
                field.IPAT_DD_CNT1,
                dmd.insurerCd,
                field.MAID_CL1,
                field.PAT_JNO1,
                dmd.dField.YOYANG_KIHO,
                "",
                field.OFNJ_ETC_TP1,
                "",
                "",
                field.DMD_TP_CD1,
                errBean[1],
                this);
        CEcom.checkCode60_03Error(
                freeMaclCd,
                dmd.insurerCd,
                nFormCd,
                CEcom.parseLong(field.DAMT_TAMT1),
                CEcom.parseLong(field.RPE_TAMT1),
                CEcom.parseLong(field.PVA_DMD_AMT1),
                minRecuFrDt,
                injOutPryFactor,
                CEcom.parseLong(field.SPART_BR_AMT1),
                CEcom.parseLong(field.DMD_AMT1),
                field.OFNJ_ETC_TP1,
                field.YOYANG_KIHO1,
                "",
                errBean[1]);
        CEcom.checkCode60_18Error(
                CEcom.parseLong(field.SPART_BR_AMT1),
                0L,
                field.OFNJ_ETC_TP1,
                field.MAID_CL1,
                this,
                errBean[1]);
        CEcom.checkCode60_23Error(
                CEcom.parseLong(field.PVA_DMD_AMT1),
                CEcom.parseLong(field.DAMT_TAMT1),
                CEcom.parseLong(field.DMD_AMT1),
                dmd.insurerCd,
                field.YOYANG_KIHO1,
                minRecuFrDt,
                field.OFNJ_ETC_TP1,
                field.DMD_TP_RCV_NO1,
                field.DMD_TP_SPEC_NO1,
                CEcom.parseLong(field.SPART_BR_AMT1),
                this,
                errBean[1]);
        CEcom.checkCode92_06Error(
                freeMaclCd,
                nFormCd,
                sbrdnAdptType,
                field.MAID_CL1,
                injOutPryFactor,
                CEcom.parseLong(minRecuFrDt),
                errBean[1]);

        // Last step for each statement, after every check that reads the shared values on this
        // object; examSpec1 calls examSpec4 last in its per-statement body.
        CEcom.initComField(this);

        return 0;
    }

    /**
     * Checks the single fields of the statement just parsed and files every finding on errBean[1];
     * it returns nothing, so none of these findings stops the run.
     */
    public void examDetail() {
        CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);
        CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);
        checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[1]);
        checkItem(3, field.YOYANG_KIHO1, "요양기관기호", errBean[1]);
        CEcom.checkCode02_01$02$03Error(
                dtgtType,
                dmd.insurerCd,
                field.OFC_KIHO1,
                field.MAID_CL1,
                errBean[1]);
        CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[1]);

        // yPayOrMaidFlag 1 (form D020) checks the accident code only when present, 2 (form D030)
        // always checks the medical-aid class, and 0 skips both.
        if (yPayOrMaidFlag == 1) {
            if (!CEcom.isBlank(field.OFNJ_ETC_TP1)) {
                checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", errBean[1]);
            }
        }
        if (yPayOrMaidFlag == 2) {
            checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[1]);
        }

        // Claim-type codes "1" and "2" both need a receipt number and a statement serial; only "1"
        // also has its reason code checked.
        if (!CEcom.isBlank(field.DMD_TP_CD1)) {
            CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[1]);

            if (field.DMD_TP_CD1.equals("2")) {
                checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
                CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
            } else if (field.DMD_TP_CD1.equals("1")) {
                checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
                CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
            }

            if (field.DMD_TP_CD1.equals("1")) {
                CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
            }
        }

        CEcom.checkCode42_04Error(field.DIAG_RSLT1, 1, "dgRslt", errBean[1]);
        checkItem(63, field.YO_DT_CNT1, "요양급여일수", errBean[1]);
        checkItem(32, field.IPAT_DD_CNT1, "입(내)원일수", errBean[1]);

        if (!CEcom.isBlank(field.ARIV_PTH1)) {
            checkItemFromList(field.ARIV_PTH1, 1, "arvPath", "도착경로", errBean[1]);
        }

        if (!CEcom.isBlank(field.IPAT_PTH1)) {
            checkItemFromList(field.IPAT_PTH1, 1, "ipatPath", "입원경로", errBean[1]);
        }
        checkItem(65, field.DRG_NO1, "질병군번호", errBean[1]);
        checkItem(7, field.RPE_TAMT1, "요양급여비용총액", errBean[1]);
        checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);

        // A blank or zero excess amount is allowed; only other values go through checkItem key 9.
        if (!CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1))
            checkItem(9, field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금", errBean[1]);

        checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);
        checkItem(66, field.ACT_TAMT1, "행위별총진료비", errBean[1]);

        // The disability medical-expense amount is checked only for medical aid with class 6 or 8,
        // or for care benefit with accident code F; the advance-payment amount only for
        // medical-aid classes listed in S_MAIDCL_TP_SEC_CL_ARR.
        if (yPayOrMaidFlag == 2
            && ("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1)))
            checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
        if (yPayOrMaidFlag == 1
            && "F".equals(field.OFNJ_ETC_TP1))
            checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
        if (yPayOrMaidFlag == 2 && CEcom.isContains(CExamCodeList.S_MAIDCL_TP_SEC_CL_ARR, field.MAID_CL1))
            checkItem(34, field.SB_AMT1, "대불금", errBean[1]);
        checkItem(67, field.HNDRD_HNDRD_SPART_TAMT1, "100/100 본인부담총액", errBean[1]);
        checkItem(68, field.NPAY_TAMT, "비급여총액", errBean[1]);
        checkItem(70, field.PVA_DMD_AMT1, "보훈청구액", errBean[1]);

        checkItem(147, field.HINSU_HNDRD_HNDRD_SPART_TAMT1, "건강보험(의료급여)100/100본인부담금총액", errBean[1]);
    }

    /**
     * Checks one diagnosis record (claim number, serial, start date, subject and each diagnosis
     * code), filing findings on errBean[2].
     */
    public void examDetail2() {
        CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
        CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);
        checkItem(72, field.RECU_FR_DT2, "요양개시일", errBean[2]);
        CEcom.checkCode08_02Error(field.RECU_FR_DT2, errBean[2]);

        if (!CEcom.isBlank(field.DIAG_SBJT2)) CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjt", "진료과목", errBean[2]);

        CEcom.checkCode04_04Error(
                nFormCd,
                field.YOYANG_KIHO1,
                field.DIAG_SBJT2,
                field.IMPT_DIAG_DIV_KIHO2,
                field.RECU_FR_DT2,
                minRecuFrDt,
                field.IPAT_DD_CNT1, errBean[2]);
        // The main diagnosis code is registered first, then each extra code below with the same
        // subject and start date.
        CEcom.setRelatedSickSym(field.IMPT_DIAG_DIV_KIHO2, field.DIAG_SBJT2, field.RECU_FR_DT2, this);
        // 기타 상병기호는 6자리 단위로 나누어 점검
        if (!CEcom.isBlank(field.ETC_DIAG_DIV_KIHO2)) {
            // Extra codes are cut into 6-character pieces, endIndex marking the end of the piece
            // being read and moving 6 each time. For a 14-character string the pieces are 0 to 6
            // and 6 to 12, and the last 2 characters are never checked because the next endIndex,
            // 18, exceeds the length.
            int beginIndex = 0;
            int cnt = 1;
            for (int endIndex = 6; endIndex <= field.ETC_DIAG_DIV_KIHO2.length(); endIndex = beginIndex + 6) {
                String chkStr = field.ETC_DIAG_DIV_KIHO2.substring(beginIndex, endIndex);
                // A blank piece ends the list, and so does the first piece that
                // checkCode04_04Error rejects.
                if (CEcom.isBlank(chkStr)) {
                    break;
                }
                CEcom.setRelatedSickSym(chkStr, field.DIAG_SBJT2, field.RECU_FR_DT2, this);
                errChk = CEcom.checkCode04_04Error(
                        nFormCd,
                        field.YOYANG_KIHO1,
                        field.DIAG_SBJT2,
                        chkStr,
                        field.RECU_FR_DT2,
                        minRecuFrDt,
                        field.IPAT_DD_CNT1,
                        errBean[2]);
                if (errChk != 0)
                    break;
                beginIndex = endIndex;
                cnt++;
            }
        }
    }

    /**
     * Checks one line-item record; examInner3 adds nothing, so these are the only checks made per
     * D020.3 line.
     */
    public void examDetail3() {
        CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);
        CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);
        checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[3]);
        checkItem(37, field.LINE_NO3, "줄번호", errBean[3]);
        checkItem(38, field.CODE3, "코드", errBean[3]);
    }

    /**
     * Checks one special-description record and stores its values on this object through
     * setSpecDescList and setSpcDescCode, which the statement-level checks in examSpec4 read after
     * the loop.
     */
    public void examDetail4() {
        CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);
        CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);
        checkItemFromList(field.OCUR_UNIT_TP4, 4, "ocurUnitTp", "발생단위구분", errBean[4]);
        CEcom.checkExceptBlankNumber(field.LINE_NO4, "특정내역 줄번호", errBean[4]);
        checkItem(44, field.SPEC_DESC_TP4, "특정내역구분", errBean[4]);
        CEcom.setSpecDescList(field.OCUR_UNIT_TP4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
        CEcom.checkSpecDesc(field.SPC_DESC4, "특정내역", field.SPEC_DESC_TP4, errBean[4]);
        CEcom.setSpcDescCode(field.OCUR_UNIT_TP4, field.LINE_NO4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
        // Combines the enclosing statement's amounts with this record's type and text.
        CEcom.setFluCount(
                CEcom.parseLong(field.DAMT_TAMT1),
                CEcom.parseLong(field.RPE_TAMT1),
                CEcom.parseLong(field.DMD_AMT1),
                CEcom.parseLong(field.SPART_BR_AMT1),
                field.OFNJ_ETC_TP1,
                dmd.insurerCd,
                field.SPEC_DESC_TP4,
                field.SPC_DESC4,
                this);
    }

    /**
     * Checks the statement serial against chkSpecNoCnt and stops on a mismatch; the amount checks
     * that follow only file errors and never stop the run.
     */
    public int examInner1() {
        errChk = checkTwoItemsCompare(
                508,
                field.SPEC_NO1,
                "" + chkSpecNoCnt,
                "명세서일련번호 순서 오류",
                errBean[1]);
        if (checkingErr(errChk)) return -1;

        CEcom.checkCode60_02Error(
                dmd.insurerCd,
                field.MAID_CL1,
                CEcom.parseLong(field.SB_AMT1),
                CEcom.parseLong(field.HNDPME_AMT1),
                errBean[1]);
        CEcom.checkCode60_15Error(
                dmd.insurerCd,
                field.MAID_CL1,
                CEcom.parseLong(field.RPE_TAMT1),
                CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1),
                "",
                errBean[1]);
        CEcom.checkCode60_24Error(
                field.OFNJ_ETC_TP1,
                CEcom.parseLong(field.SPART_BR_AMT1),
                CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1),
                CEcom.parseLong(field.SPT_AMT1),
                errBean[1]);
        CEcom.checkCode60_30Error(
                dmd.insurerCd,
                CEcom.parseLong(field.SPART_BR_AMT1),
                CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1),
                errBean[1]);
        CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);
        CEcom.checkCode78_10Error(
                dmd.insurerCd,
                yPayOrMaidFlag,
                freeMaclCd,
                field.MAID_CL1,
                CEcom.parseLong(field.HNDPME_AMT1),
                errBean[1]);
        return 0;
    }

    /**
     * The diagnosis record must carry the same expected serial as its statement, so the shared
     * chkSpecNoCnt is used rather than a counter of its own.
     */
    public int examInner2() {
        errChk = checkTwoItemsCompare(
                508,
                field.SPEC_NO2,
                "" + chkSpecNoCnt,
                "명세서일련번호 순서 오류",
                errBean[2]);
        if (checkingErr(errChk)) return -1;

        return 0;
    }

    /**
     * examInner3, examInner4 and examCross2 always return 0, so the checkingErr calls after them
     * stop a loop only on a user stop.
     */
    public int examInner3() {
        return 0;
    }

    public int examInner4() {
        return 0;
    }

    /**
     * Cross checks between header and statement: a different claim number or a header treatment
     * type other than "1" is fatal, while a mismatch between the header's and the statement's
     * benefit flag is filed but does not stop the run.
     */
    public int examCross1() {
        errChk = checkTwoItemsCompare(
                507,
                dmd.dField.DMD_NO,
                field.DMD_NO1,
                "청구번호 연결오류",
                errBean[1]);
        if (checkingErr(errChk)) return -1;

        errChk = checkTwoItemsCompare(
                525,
                dmd.dField.DIAG_TP,
                "1",
                "청구서 진료구분 명세서 서식불일치",
                errBean[1]);
        if (checkingErr(errChk)) return -1;

        checkTwoItemsCompare(
                529,
                "" + dmd.yPayOrMaidFlag,
                "" + yPayOrMaidFlag,
                "청구서,명세서 요양급여, 의료급여 불일치",
                errBean[1]);
        CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[1]);
        CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
        CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[1]);
        return 0;
    }

    public int examCross2() {
        return 0;
    }

    /**
     * One-field check chosen by itemKey. Most keys file an absence error for a blank value and a
     * format error for a non-numeric one; keys 66, 67, 68, 70 and 147 accept blank. The return is
     * 0 except for a blank value under key 73, and unknown keys are only logged at debug level.
     */
    public int checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean) {
        String errMsgCode = errMsg;
        switch (itemKey) {
            case 3:
                // For medical aid only the label changes; the value must still be present and
                // exactly 8 characters after trimming.
                if (yPayOrMaidFlag == 2) errMsgCode = "의료급여기관기호";
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                } else {
                    if (itemStr.trim().length() != 8) {
                        errBean.setErrCmmt(errMsgCode + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                    }
                }
                break;
            case 7:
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
            case 8:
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
            case 9:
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
            case 10:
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
            case 22:
                // For medical aid only the label changes; presence and numeric rules stay the
                // same.
                if (yPayOrMaidFlag == 2) errMsgCode = "보장기관기호";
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
            case 23:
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
            // Keys 27, 28, 29, 38, 44, 65, 71 and 73 check presence only; 27 and 28 swap their
            // label for medical aid only when the value is missing.
            case 27:
                if (CEcom.isBlank(itemStr)) {
                    if (yPayOrMaidFlag == 2) errMsgCode = "세대주성명";
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
                break;
            case 28:
                if (CEcom.isBlank(itemStr)) {
                    if (yPayOrMaidFlag == 2) errMsgCode = "보장시설기호";
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    // Key 28 is the only key that files with sendYn 0 instead of -1.
                    CEcom.insertDocErr(errBean, 0);
                }
                break;
            case 29:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
                break;
            case 30:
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
            case 32:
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
            case 33:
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
            case 34:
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
            case 37:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                } else {
                    // Line numbers must parse to a positive number, so 0 and negative values are
                    // filed as errors.
                    if (CEcom.parseInt(itemStr) <= 0) {
                        errBean.setErrCmmt(errMsgCode + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                    }
                }
                break;
            case 38:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
                break;
            case 44:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
                break;
            case 63:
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
            case 65:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
                break;
            case 66:
                // Optional amounts: a blank value passes, a present value must be numeric.
                if (!CEcom.isBlank(itemStr))
                    if (!CEcom.checkNumberType(itemStr)) {
                        errBean.setErrCmmt(errMsgCode + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                    }
                break;
            case 67:
                if (!CEcom.isBlank(itemStr))
                    if (!CEcom.checkNumberType(itemStr)) {
                        errBean.setErrCmmt(errMsgCode + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                    }
                break;
            case 68:
                if (!CEcom.isBlank(itemStr))
                    if (!CEcom.checkNumberType(itemStr)) {
                        errBean.setErrCmmt(errMsgCode + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                    }
                break;
            case 70:
            case 147:
                if (!CEcom.isBlank(itemStr))
                    if (!CEcom.checkNumberType(itemStr)) {
                        errBean.setErrCmmt(errMsgCode + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                    }
                break;
            case 71:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
                break;
            case 72:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                } else {
                    // After presence, key 72 checks the date format through CEcom.checkDateType.
                    if (!CEcom.checkDateType(itemStr)) {
                        errBean.setErrCmmt(errMsgCode + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                    }
                }
                break;
            case 73:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    // The only path on which checkItem returns -1; the callers in this class
                    // ignore its return.
                    return -1;
                }
                break;
            default:
                LOGGER.debug("한항목 점검의 잘못된 key 값:" + itemKey);
                break;
        }

        return 0;
    }

    public int checkItemFromList(
        String itemStr,
        int mapSeparator,
        String subSeparator,
        String errMsgCode,
        DocErrBean errBean) {
        // Passes its arguments unchanged to CEcom.checkItemFromList and returns that result.
        return CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
    }

    /**
     * Two-value check chosen by itemKey; every failing case files errMsgCode on the bean, keys
     * 507, 508, 511, 513, 524 and 525 also return -1 so the caller stops, and 509, 519 and 529
     * only file. The local errChk shadows the inherited field, so this method leaves the field
     * itself alone.
     */
    public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
        int errChk = 0;
        switch (itemKey) {
            case 507:
                if (!itemStr.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
                break;
            case 508:
                // With an expected serial of "1" the record's serial is rejected when
                // CEcom.parseInt gives anything but 1; otherwise the expected number is compared
                // with parseIntSpecNo. Either way a serial for which parseIntSpecNo is not
                // positive is never reported; an expected "3" with a serial read as 4 gives an
                // order error.
                if (itemStr2.equals("1")) {
                    if (CEcom.parseInt(itemStr) != 1 && CEcom.parseIntSpecNo(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                } else {
                    if ((CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr)) && CEcom.parseIntSpecNo(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                }
                break;
            case 509:
                if (CEcom.parseInt(itemStr) != -1 && CEcom.parseInt(itemStr2) == -1) {
                    if (CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(CExamMsgList.getErrText(509, nFormCd, itemStr, itemStr2));
                        CEcom.insertDocErr(errBean, -1);
                    }
                }
                break;
            case 511:
                // Compared as integers, with both values shown trimmed in the error text.
                if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("청구서[" + itemStr.trim() + "]명세서[" + itemStr2.trim() + "]");
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
                break;
            case 513:
                // The reverse of 507: equal values are the error, used to catch a repeated claim
                // number.
                if (itemStr.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("현재 청구번호[" + itemStr + "]다음 청구번호[" + itemStr2 + "]");
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
                break;
            case 519:
                if (!"6".equals(itemStr2) && !"8".equals(itemStr2)) {
                    if (CEcom.parseInt(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt("의료급여종별구분[" + itemStr2 + "]장애인의료비[" + itemStr + "]");
                        CEcom.insertDocErr(errBean, -1);
                    }
                }
                break;
            case 524:
                if (itemStr2.equals("1")) {
                    if (CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, null, itemStr2, itemStr));
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                } else {
                    if ((CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr)) && CEcom.parseInt(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, null, itemStr2, itemStr));
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                }
                break;
            case 525:
                if (!itemStr.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("청구서 진료구분[" + itemStr + "]명세서 [" + itemStr2 + "]");
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
                break;
            case 529:
                if (!itemStr.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    // itemStr is built from an int in examCross1, so Integer.parseInt succeeds; 1
                    // means the header is care benefit and the statement medical aid, any other
                    // value the reverse.
                    if (Integer.parseInt(itemStr) == 1)
                        errBean.setErrTxt("청구서[요양급여]명세서[의료급여]");
                    else
                        errBean.setErrTxt("청구서[의료급여]명세서[요양급여]");
                    CEcom.insertDocErr(errBean, -1);
                }
                break;
            default:
                LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
                break;
        }
        return errChk;
    }

    public int checkPayExam() {
        // Passes each header total from dmd next to the matching sum collected by examSpec1, pair
        // by pair, under form "083"; findings go to errBean[0] and the method always returns 0.
        CEcom.checkTotalPay(
                "083",
                this,
                dmd.totSptAmt,
                totSptAmt,
                dmd.totRpeTAmt,
                totRpeTAmt,
                dmd.totSpartBrAmt,
                totSpartBrAmt,
                dmd.totSbrdnMxamtEcAmt,
                totSbrdnMxamtEcAmt,
                dmd.totDmdAmt,
                totDmdAmt,
                dmd.totHndpMeAmt,
                totHndpMeAmt,
                dmd.totDiagAmt,
                totDiagTAmt,
                dmd.totPvaDmdAmt,
                totPvaDmdAmt,
                dmd.totHinsuHndrdHndrdSpartTamt,
                totHinsuHndrdHndrdSpartTamt,
                errBean[0]);
        return 0;
    }

    /**
     * Derives per-statement values from the record just parsed: FOM_NO1 "D020" gives 1, "D030"
     * gives 2, anything else 0; the form codes, insurer-based class code, target type and sex type
     * follow from statement and header fields.
     */
    public void setFlag() {

        if ("D020".equals(field.FOM_NO1))
            yPayOrMaidFlag = 1;
        else if ("D030".equals(field.FOM_NO1))
            yPayOrMaidFlag = 2;
        else
            yPayOrMaidFlag = 0;

        nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
        nForm = CEcom.getCnvFormCd(nFormCd);
        freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
        dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
        sexType = CEcom.getSexType(field.PAT_JNO1);
    }

    /**
     * Reads the static stop flag on CExamController, so a stop set elsewhere is seen at the next
     * check.
     */
    public boolean getExamBreak() {
        return CExamController.examBreak;
    }

    /**
     * Adds the consumed bytes and recomputes the rate as a truncated percentage: with totSize 2000
     * and workSize 500 the rate is 25. With totSize 0 the double division gives NaN when workSize
     * is 0, which casts to 0, and Infinity otherwise, which casts to Integer.MAX_VALUE.
     */
    public void setProgress(int size) {
        workSize += size;
        ctl.statusBean.setRate((int) ((((double) workSize / totSize) * 100)));
        ctl.setExamForm();
    }

    /**
     * Any nonzero result marks the run as fatal; a user stop also returns true but leaves fatalErr
     * unchanged, which exam() checks separately afterwards.
     */
    public boolean checkingErr(int errIndex) {
        boolean retnValue = false;

        if (errIndex != 0) {
            fatalErr = true;
            retnValue = true;
        }

        return retnValue || getExamBreak();
    }

    /**
     * Reports lines left unread in D020.1 to D020.4, in file order; leftover header lines are not
     * reported here.
     */
    public void restData() throws IOException {
        insertRestData(1);
        insertRestData(2);
        insertRestData(3);
        insertRestData(4);
    }

    /**
     * Files one error per remaining line of stream num, with the whole line as error text and its
     * line number, while still advancing progress; rowCnt and workSize move only when another line
     * follows.
     */
    public void insertRestData(int num) throws UnsupportedEncodingException {
        if (fInfos[num].strLine != null) {
            while (fInfos[num].strLine != null) {
                errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
                fInfos[num].byteLine = (fInfos[num].strLine).getBytes("8859_1");
                errBean[num].setErrTxt("미처리 데이터가 존재합니다.["
                        + CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length) + "]");
                errBean[num].setRecLnNo("" + fInfos[num].rowCnt);
                CEcom.insertDocErr(errBean[num], -1);

                setProgress(fInfos[num].byteLine.length);
                fInfos[num].strLine = samDao.getLine(num);
                if (fInfos[num].strLine != null) {
                    errBean[num].setRecLnNo("" + ++fInfos[num].rowCnt);
                    workSize += osType;
                }
            }
        }
    }

}
