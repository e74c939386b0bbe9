/*
 * Checks a batch of fixed-width text files: a header file in slot 0 and five detail files in slots
 * 1 to 5, each with one unconsumed line buffered in fInfos[i].strLine. exam walks the header
 * lines; for each one, examSpec1 walks the slot-1 statements that share its DMD_NO. For each
 * statement, examSpec2 to examSpec5 consume the rows of slots 2 to 5 whose first 15 bytes equal
 * DMD_NO1 plus SPEC_NO1. The setRowData methods slice lines into field by byte offset, and the
 * exam methods check those values, recording problems on the errBean of the same slot. A nonzero
 * check result or the shared stop flag unwinds every loop.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.PsychiatrySpec068Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Apart from dmd and field, the counters, totals, flags and per-statement values used here
 * (fatalErr, workSize, totSize, specTotCnt, nFormCd, minRecuFrDt and the rest) come from the
 * superclass chain and are shared by every method. The order in which the methods run therefore
 * decides what each one sees, and several methods also hand this object to CEcom.
 */
public class CExamPsychiatrySpec068 extends CExamBase {

    private static final Logger LOGGER = Logger.getLogger(CExamPsychiatrySpec068.class);

    /**
     * Seven slots: the six data files plus the file named by ctl.medlogFileName, which sits in
     * slot 6 and is never read line by line in this class.
     */
    private static final int FILE_CNT = 7;

    /**
     * Parses and checks the current header line; its dField values and its totals are what the
     * statements of that header are compared against.
     */
    private CExamDemand068 dmd;
    /**
     * Holds the last parsed line of every slot at the same time; the digit at the end of each
     * field name is the slot it came from, which is what lets a child row be compared with its
     * statement.
     */
    private PsychiatrySpec068Field field;

    public CExamPsychiatrySpec068() {
        init();
    }

    /**
     * Called by the constructor. errBean and fInfos are index-aligned with the file slots, so an
     * error found in slot i's data is written to errBean[i], apart from the checks that are passed
     * errBean[0] or errBean[1] explicitly.
     */
    public void init() {
        dmd = new CExamDemand068();

        field = new PsychiatrySpec068Field();

        dmdNoList = new ArrayList<String>();

        fInfos = new CExamFileInfo[FILE_CNT];

        samDao = new SamDAO();

        // The object returned here is configured with two map selections before any check reads
        // it; examCross1 and examInner3 later pass this same codeList to CEcom.
        codeList = CExamCodeList.getCodeList();

        codeList.setCodeMap(668);

        codeList.setMappingCodeMap(602);

        errBean = new DocErrBean[FILE_CNT];

        // Every slot gets its own bean and file info up front, so later code can index any slot
        // from 0 to 6 without a null check.
        for (int i = 0; i < FILE_CNT; i++) {
            errBean[i] = new DocErrBean();

            fInfos[i] = new CExamFileInfo();
        }

        // Starts at 1 because the first diagnosis row of each statement counts as row 1.
        // examInner2 requires the main diagnosis at row 1 and only there.
        sSickDivTpCnt = 1;
    }

	/**
	 * Must run before any line is read: it binds slots 0 to 6 to their files, adds to totSize,
	 * hands the file lists to ctl and opens the readers that exam then pulls from with
	 * samDao.getLine(i), where i is the slot. java.io.File.length() returns 0 for a file that does
	 * not exist, so a missing data file adds nothing to totSize and, for slots 0 to 2, is reported
	 * by the mandatory-file checks in exam.
	 */
	public void readFiles() {
        String dir = samDao.getSAMDir();

		fInfos[0].fileName = "H010";
        fInfos[0].f = samDao.getFile(dir, "H010");

		fInfos[1].fileName = "H040.1";
        fInfos[1].f = samDao.getFile(dir, "H040.1");

 		fInfos[2].fileName = "H040.2";
        fInfos[2].f = samDao.getFile(dir, "H040.2");

 		fInfos[3].fileName = "H040.3";
        fInfos[3].f = samDao.getFile(dir, "H040.3");

 		fInfos[4].fileName = "H040.4";
        fInfos[4].f = samDao.getFile(dir, "H040.4");

 		fInfos[5].fileName = "H040.5";
        fInfos[5].f = samDao.getFile(dir, "H040.5");

        // Only the six data files go into the compressed list and into totSize, so the progress
        // rate measures data bytes and ignores the slot-6 file. Example: files of 1,000, 3,000,
        // 1,200, 500, 200 and 100 bytes add 6,000 to totSize.
        File[] compressFiles = new File[6];

        for (int i = 0; i < 6; i++) {
            totSize += fInfos[i].f.length();
            compressFiles[i] = fInfos[i].f;
        }

        ctl.compressFileList = compressFiles;
        ctl.totFileSz = totSize;

        // osType is read once, from the H040.2 file; exam and the examSpec methods add it to
        // workSize for every further line they fetch, on top of the line's byte length that they
        // pass to setProgress.
        osType = samDao.getOSType("H040.2");

        LOGGER.debug("파일의 OS Type =" + osType);

        // The slot-6 file name comes from ctl rather than being fixed, and the file is added after
        // the compression list has been built, so it only appears in examFileList.
        fInfos[6].fileName = ctl.medlogFileName;
        fInfos[6].f = samDao.getFile(dir, ctl.medlogFileName);

        // files has FILE_CNT entries because fInfos was sized with FILE_CNT in init, so the loop
        // below fills it completely.
        File[] files = new File[fInfos.length];

        for (int i = 0; i < FILE_CNT; i++) {
            files[i] = fInfos[i].f;
        }

        ctl.examFileList = files;

        // exam later calls getLine with slot indexes 0 to 5, matching the order in which the files
        // were placed in examFileList.
        samDao.createBufferedReader(ctl.examFileList);
    }

	/**
	 * Refreshes the identifying data on the error beans. Case 0 stamps the header bean with dmd's
	 * DMD_NO, file name and row count; cases 2 to 5 only refresh the file name and current row
	 * count of their own slot. An unknown key changes nothing.
	 */
	public void setDocErrBean(int key) {
        switch (key) {
            case 0:
                errBean[0].setDmdNo(dmd.dField.DMD_NO);
                errBean[0].setSamFileNm(fInfos[0].fileName);
                errBean[0].setRecLnNo("" + fInfos[0].rowCnt);

                errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
                break;

            // Case 1 also writes the statement's DMD_NO1, SPEC_NO1, PAT_NM1 and PAT_JNO1 into
            // beans 2 to 5, so an error found in any child row names the statement it belongs to.
            // setRowData1 calls this after slicing all fields, which is what makes the copied
            // values current.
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

                errBean[5].setDmdNo(field.DMD_NO1);
                errBean[5].setNmSno(field.SPEC_NO1);
                errBean[5].setPatNm(field.PAT_NM1);
                errBean[5].setPatJno(field.PAT_JNO1);
                errBean[5].setMeasItm("청구소프트웨어 업체에 문의하세요.");
                break;

            // Cases 2 to 5 leave the statement identity written by case 1 in place and only move
            // the file name and row number along as rows of that slot are read.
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

            case 5:
                errBean[5].setSamFileNm(fInfos[5].fileName);
                errBean[5].setRecLnNo("" + fInfos[5].rowCnt);
                break;
        }
    }

	/**
	 * Slices a slot-1 line into field at fixed, contiguous byte offsets: for example DMD_NO1 is
	 * bytes 0 to 9, SPEC_NO1 bytes 10 to 14 and FOM_NO1 bytes 15 to 18, up to PSYDEPT_ACT_TAMT1 at
	 * bytes 269 to 278. The result comes from the length check at the end, and examSpec1 treats
	 * any nonzero value as fatal.
	 */
	public int setRowData1(byte[] data) {
        field.DMD_NO1 = CEcom.arrCp(data, 0, 10);

        field.SPEC_NO1 = CEcom.arrCp(data, 10, 5);

        field.FOM_NO1 = CEcom.arrCp(data, 15, 4);

        field.MAID_ADM_KIHO1 = CEcom.arrCp(data, 19, 8);

        field.MIADM_KIHO1 = CEcom.arrCp(data, 27, 8);

        field.MAID_CL1 = CEcom.arrCp(data, 35, 1);

        field.OFNJ_ETC_TP1 = CEcom.arrCp(data, 36, 1);

        field.DMD_TP_CD1 = CEcom.arrCp(data, 37, 1);

        field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 38, 7);

        field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 45, 5);

        field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 50, 2);

        field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(data, 52, 8);

        field.THIS_MM_DIAG_FR_DT1 = CEcom.arrCp(data, 60, 8);

        field.ISUD_NM1 = CEcom.arrCp(data, 68, 20);

        field.SUPP_EQP_KIHO1 = CEcom.arrCp(data, 88, 20);

        field.PAT_NM1 = CEcom.arrCp(data, 108, 20);

        field.PAT_JNO1 = CEcom.arrCp(data, 128, 13);

        field.MAID_DD_CNT1 = CEcom.arrCp(data, 141, 3);

        field.VST_DD_CNT1 = CEcom.arrCp(data, 144, 3);

        field.VST_DT1 = CEcom.arrCp(data, 147, 31);

        field.ARIV_OR_IPAT_PTH1 = CEcom.arrCp(data, 178, 2);

        field.DIAG_RSLT1 = CEcom.arrCp(data, 180, 1);

        field.ADT_MDFEE_TP1 = CEcom.arrCp(data, 181, 1);

        field.PRCTP1 = CEcom.arrCp(data, 182, 1);

        field.IHSP_CPMD_MDC_DT_CNT1 = CEcom.arrCp(data, 183, 3);

        field.OHSP_PRSC_TOT_DT_CNT1 = CEcom.arrCp(data, 186, 3);

        field.MAID_TAMT1 = CEcom.arrCp(data, 189, 10);

        field.SPART_BR_AMT1 = CEcom.arrCp(data, 199, 10);

        field.DMD_AMT1 = CEcom.arrCp(data, 209, 10);

        field.HNDPME_AMT1 = CEcom.arrCp(data, 219, 10);

        field.SB_AMT1 = CEcom.arrCp(data, 229, 10);

        field.NPAY_TAMT1 = CEcom.arrCp(data, 239, 10);

        field.DAMT_TAMT1 = CEcom.arrCp(data, 249, 10);

        field.PVA_DMD_AMT1 = CEcom.arrCp(data, 259, 10);

        field.PSYDEPT_ACT_TAMT1 = CEcom.arrCp(data, 269, 10);

        // Runs after every field is set so that case 1 can copy this statement's identity into all
        // the child beans.
        setDocErrBean(1);

        // The status display shows the current statement number; docLineCnt is the same counter
        // the header loop in exam increments, so it counts header and statement lines together.
        ctl.statusBean.setNmSno(field.SPEC_NO1);

        ctl.statusBean.setLineCnt(++docLineCnt);

        ctl.setExamForm();

        // The record length is checked against the bounds at index 0 of minSize and maxSize, which
        // belong to slot 1; the slicing above has already run whatever the length turns out to be.
        errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[1]);

        return errChk;
    }

	/**
	 * Slices a slot-2 row: the 15-byte key DMD_NO2 plus SPEC_NO2, then SICK_DIV_TP2 at byte 15,
	 * SICK_DIV_KIHO2 at bytes 16 to 20 and DIAG_SBJT2 at 21 to 22. The bean is refreshed before
	 * the length check, so a length error carries this row's file name and row number.
	 */
	public int setRowData2(byte[] data) {
        field.DMD_NO2 = CEcom.arrCp(data, 0, 10);

        field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);

        field.SICK_DIV_TP2 = CEcom.arrCp(data, 15, 1);

        field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 16, 5);

        field.DIAG_SBJT2 = CEcom.arrCp(data, 21, 2);

        setDocErrBean(2);
        errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[2]);
        return errChk;
    }

	/**
	 * Slices a slot-3 row after the same 15-byte key; LINE_NO3 at bytes 19 to 22 is the row
	 * sequence that examInner3 compares with chkRowNoCnt3, and AMT3 at bytes 60 to 69 feeds the
	 * running amounts in examDetail3.
	 */
	public int setRowData3(byte[] data) {
        field.DMD_NO3 = CEcom.arrCp(data, 0, 10);

        field.SPEC_NO3 = CEcom.arrCp(data, 10, 5);

        field.HANG_NO3 = CEcom.arrCp(data, 15, 2);

        field.MOK_NO3 = CEcom.arrCp(data, 17, 2);

        field.LINE_NO3 = CEcom.arrCp(data, 19, 4);

        field.CD_TP3 = CEcom.arrCp(data, 23, 1);

        field.CODE3 = CEcom.arrCp(data, 24, 9);

        field.UN_PRC3 = CEcom.arrCp(data, 33, 10);

        field.DD_MDQTY_MDC_CNT3 = CEcom.arrCp(data, 43, 7);

        field.TOT_MDQTY_EXEC_CNT3 = CEcom.arrCp(data, 50, 3);

        field.ONCE_MDQTY3 = CEcom.arrCp(data, 53, 7);

        field.AMT3 = CEcom.arrCp(data, 60, 10);

        field.CHG_DAY3 = CEcom.arrCp(data, 70, 8);

        setDocErrBean(3);
        errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[3]);
        return errChk;
    }

	/**
	 * Slices a slot-4 row after the 15-byte key; PRSCP_GRANT_NO4 at bytes 15 to 27 is the value
	 * that examCross4, examDetail4 and the setMprscCnt call in examSpec4 all use.
	 */
	public int setRowData4(byte[] data) {
        field.DMD_NO4 = CEcom.arrCp(data, 0, 10);

        field.SPEC_NO4 = CEcom.arrCp(data, 10, 5);

        field.PRSCP_GRANT_NO4 = CEcom.arrCp(data, 15, 13);

        field.PRSC_DT_CNT4 = CEcom.arrCp(data, 28, 3);

        field.REP_CPMD_CNT4 = CEcom.arrCp(data, 31, 2);

        field.LINE_NO4 = CEcom.arrCp(data, 33, 4);

        field.CD_TP4 = CEcom.arrCp(data, 37, 1);

        field.CODE4 = CEcom.arrCp(data, 38, 9);

        field.ONE_MDQTY4 = CEcom.arrCp(data, 47, 7);

        field.DD_MDC_CNT4 = CEcom.arrCp(data, 54, 2);

        field.TOT_MDC_DT_CNT4 = CEcom.arrCp(data, 56, 3);

        setDocErrBean(4);
        errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3], errBean[4]);
        return errChk;
    }

	/**
	 * Slices a slot-5 row: fixed fields up to SPC_DESC_TP5 at bytes 33 to 37, followed by a
	 * description whose length depends on the record.
	 */
	public int setRowData5(byte[] data) {
        field.DMD_NO5 = CEcom.arrCp(data, 0, 10);

        field.SPEC_NO5 = CEcom.arrCp(data, 10, 5);

        field.OCUR_UN_TP5 = CEcom.arrCp(data, 15, 1);

        field.PRSCP_GRANT_NO5 = CEcom.arrCp(data, 16, 13);

        field.LINE_NO5 = CEcom.arrCp(data, 29, 4);

        field.SPC_DESC_TP5 = CEcom.arrCp(data, 33, 5);

        // the free-text description runs from the last fixed position to the end of the record
        if (data.length > field.lastPos[4]) {
            field.SPC_DESC5 = CEcom.arrCp(data, field.lastPos[4], data.length - field.lastPos[4]);
        } else {
            // A record that ends at or before lastPos[4] gets an empty description instead of a
            // copy with a zero or negative length.
            field.SPC_DESC5 = "";
        }

        setDocErrBean(5);
        errChk = CEcom.checkRecodeLenErr(data, field.minSize[4], field.maxSize[4], errBean[5]);
        return errChk;
    }

	/**
	 * Runs the whole check: readFiles, the mandatory-file checks, the header loop, the
	 * leftover-data report and finally ctl.examResult. Checked exceptions from reading or encoding
	 * are logged rather than thrown, and the readers are disposed on every path.
	 */
	public void exam() {
        readFiles();

        // All six beans are stamped before any line is read, so errors raised before the first
        // record still carry file names and row counters.
        setDocErrBean(0);
        setDocErrBean(1);
        setDocErrBean(2);
        setDocErrBean(3);
        setDocErrBean(4);
        setDocErrBean(5);

        // Slots 0, 1 and 2 must hold data, while slots 3 to 5 may be empty. Any empty mandatory
        // file sets fatalErr, which skips the reading loop below and, unless a stop was requested,
        // sets the rate to 100.
        checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);

        checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f);

        checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, errBean[2], fInfos[2].f);

        try {
            if (!fatalErr) {
                // Primes one line per data file. From here on, fInfos[i].strLine is always the
                // next unconsumed line of slot i, and each examSpec method leaves there the first
                // line that belongs to a later group.
                fInfos[0].strLine = samDao.getLine(0);

                fInfos[1].strLine = samDao.getLine(1);

                fInfos[2].strLine = samDao.getLine(2);

                fInfos[3].strLine = samDao.getLine(3);

                fInfos[4].strLine = samDao.getLine(4);

                fInfos[5].strLine = samDao.getLine(5);

                // One pass per header line; checkingErr breaks out both on a nonzero result and on
                // a stop request.
                while (fInfos[0].strLine != null && !getExamBreak()) {
                    // ISO-8859-1 turns each char in the range U+0000 to U+00FF into exactly one
                    // byte, so the byte offsets used by the slicing methods line up with the
                    // characters of the line.
                    fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

                    this.ctl.statusBean.setLineCnt(++docLineCnt);

                    setProgress(fInfos[0].byteLine.length);

                    // dmd.init parses the header line and dmd.exam checks it; either one failing
                    // ends the run before any statement of this header is looked at.
                    errChk = dmd.init(fInfos[0].byteLine, "H040", errBean[0]);
                    if (checkingErr(errChk))
                        break;

                    errChk = dmd.exam();
                    if (checkingErr(errChk))
                        break;

                    setDocErrBean(0);

                    // The DMD_NO is recorded before its statements are checked, so it is in
                    // dmdNoList even when examSpec1 fails.
                    dmdNoList.add(dmd.dField.DMD_NO);

                    errChk = examSpec1();
                    if (checkingErr(errChk))
                        break;

                    // Runs after examSpec1 because the statement totals it compares with dmd's
                    // totals are complete only once every statement of this header has been added.
                    checkPayExam();

                    // When examSpec1 returns at a group change, slot 1 already holds the first
                    // statement of the next header, so that header's statement count starts at 1
                    // rather than 0.
                    specTotCnt = 1;

                    // totDmdCnt and the header row count grow only when another header line
                    // exists.
                    fInfos[0].strLine = samDao.getLine(0);
                    if (fInfos[0].strLine != null) {
                        totDmdCnt++;
                        fInfos[0].rowCnt++;

                        workSize += osType;
                        fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

                        // Bytes 6 to 15 of the next header line are compared with the current
                        // DMD_NO; key 513 reports an error when the two are equal, and the run
                        // stops.
                        errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO, CEcom.arrCp(fInfos[0].byteLine,
                                6, 10), "청구번호 중복오류", errBean[0]);

                        if (checkingErr(errChk))
                            break;
                    }
                }
            }

            // A stop request takes the else branch; otherwise the run is completed and its counts
            // are published.
            if (!getExamBreak()) {
                if (fatalErr) {
                    this.ctl.statusBean.setRate(100);
                    this.ctl.setExamForm();

                }

                // Leftover lines are reported only when the run was neither fatal nor already at a
                // rate of 100; slots 1 to 5 can still hold lines that no header claimed.
                if (this.ctl.statusBean.getRate() != 100 && fatalErr != true) {
                    restData();
                }

                // totDmdCnt and totSpecCnt are published under the keys H010 and H040, and the
                // DMD_NO list is handed to ctl as a whole.
                ctl.docCnt.put("H010", totDmdCnt);
                ctl.docCnt.put("H040", totSpecCnt);

                ctl.dmdNoList = dmdNoList;

            } else {
                // On a stop, the errors recorded so far for CExamController.dmdDocId are deleted;
                // a SQLException there is only logged.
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
            // Runs after normal completion, after a stop and after a caught encoding or I/O
            // exception, so the readers opened in readFiles are released in each case.
            samDao.dispose();
        }

        // examResult also runs after fatal errors and caught exceptions; only a stop request skips
        // it.
        if (getExamBreak() != true)
            this.ctl.examResult();
    }

    /**
     * java.io.File.length() returns 0 both for an empty file and for one that does not exist, so
     * either case records errMsgCode on the given bean with the file's name and sets fatalErr.
     * Nothing is returned; exam reads fatalErr afterwards, so one empty mandatory file is enough
     * to skip the reading loop.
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
     * Consumes the statement lines of slot 1 that belong to the current header, running the
     * child-file passes for each, then checks the header against what it saw. Returns -1 on any
     * fatal result and 0 otherwise; on return, slot 1 holds the first statement of the next
     * header, or null.
     */
    public int examSpec1() throws UnsupportedEncodingException {
        while (true) {
            // A null line on entry means the header has no statement left; key 507 then records a
            // link error against the header's DMD_NO, the loop ends, and the header-level checks
            // below still run.
            if (fInfos[1].strLine != null) {
                fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

                errChk = setRowData1(fInfos[1].byteLine);
                if (checkingErr(errChk))
                    return -1;

                // setFlag must run between slicing and the checks: it derives nFormCd, nForm,
                // freeMaclCd, dtgtType, yPayOrMaidFlag and iPatOrOpatFlag from this statement, and
                // examCross1 and examInner1 read them.
                setFlag();

                errChk = examCross1();
                if (checkingErr(errChk))
                    return -1;

                errChk = examInner1();
                if (checkingErr(errChk))
                    return -1;

                examDetail();

                // Money fields are added to running totals that checkPayExam compares with dmd's
                // totals once the header group is done.
                totRpeTAmt += CEcom.parseLong(field.MAID_TAMT1);

                totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);

                totDmdAmt += CEcom.parseLong(field.DMD_AMT1);

                totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);

                totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);

                totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);

                // Child slots are processed in the order 2 to 5, and examSpec5 comes last because
                // its closing checks read values gathered by the earlier passes, such as
                // mainSickKiho set in examDetail2.
                errChk = examSpec2();
                if (checkingErr(errChk))
                    return -1;

                errChk = examSpec3();
                if (checkingErr(errChk))
                    return -1;

                errChk = examSpec4();
                if (checkingErr(errChk))
                    return -1;

                errChk = examSpec5();
                if (checkingErr(errChk))
                    return -1;

                // Runs after all child passes, once per statement, with the statement's start
                // date, visit-day count and visit-date field.
                setMinOrMaxYoyangDt(668, field.THIS_MM_DIAG_FR_DT1, field.VST_DD_CNT1, field.VST_DT1);

                setProgress(fInfos[1].byteLine.length);

                fInfos[1].strLine = samDao.getLine(1);

                // Every further statement line counts toward totSpecCnt, whichever header it
                // belongs to, and chkSpecNoCnt becomes the SPEC_NO the next statement is expected
                // to carry.
                if (fInfos[1].strLine != null) {
                    totSpecCnt++;
                    fInfos[1].rowCnt++;
                    chkSpecNoCnt++;
                    workSize += osType;
                    fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

                    // A group ends when the first 10 bytes of the new line differ from DMD_NO1.
                    // Example: DMD_NO1 0000000123 and a new line starting 0000000124 reset
                    // chkSpecNoCnt to 1 and iPatOrOpat to 0 for the next header and break. A line
                    // shorter than 10 bytes is kept in the current group, and only same-group
                    // lines raise specTotCnt.
                    if (!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10))) {
                        if (fInfos[1].byteLine.length >= 10) {
                            chkSpecNoCnt = 1;
                            iPatOrOpat = 0;
                            break;
                        }
                    }

                    specTotCnt++;
                } else {
                    break;
                }

            } else {
                checkTwoItemsCompare(507, dmd.dField.DMD_NO, "", "청구번호 연결오류", errBean[1]);
                break;
            }
        }

        // After the group, header-level checks run with the header's count and the accumulated
        // totRpeTAmt and totDmdAmt.
        CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt, dmd.dField.YOYANG_KIHO,
                dmd.dField.DIAG_TP, dmd.insurerCd, CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP),
                iPatOrOpatFlag, dmd.dField.DMD_TP, "", errBean[0]);

        // Key 511 compares the header's CNT with specTotCnt as numbers; for example a CNT of 3
        // with three statements passes, while two statements record a mismatch and stop the run.
        errChk = checkTwoItemsCompare(511, dmd.dField.CNT, "" + specTotCnt, "청구서,명세서 건수 불일치",
                errBean[0]);
        if (checkingErr(errChk))
            return -1;

        errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
        if (checkingErr(errChk))
            return -1;

        return 0;
    }

    /**
     * Consumes the slot-2 rows of the current statement. Unlike slots 3 to 5, at least one row is
     * required: a null buffer records a missing-row error and returns -1.
     */
    public int examSpec2() throws UnsupportedEncodingException {
        while (true) {
            if (fInfos[2].strLine != null) {
                fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");

                errChk = setRowData2(fInfos[2].byteLine);
                if (checkingErr(errChk))
                    return -1;

            } else {
                errBean[2].setErrCmmt("상병내역 부재오류");
                errBean[2].setErrTxt(CExamMsgList.getErrText(554));
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }

            // The first row must belong to this statement; a mismatch means the statement has no
            // diagnosis rows, which is fatal, and the row stays buffered.
            if (!field.DMD_NO1.equals(field.DMD_NO2) || !field.SPEC_NO1.equals(field.SPEC_NO2)) {
                errBean[2].setErrCmmt("상병내역 부재오류");
                errBean[2].setErrTxt(CExamMsgList.getErrText(554));
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }

            errChk = examInner2();
            if (checkingErr(errChk))
                return -1;

            examDetail2();

            setProgress(fInfos[2].byteLine.length);

            // sSickDivTpCnt counts the rows of this statement, so examInner2 can check each row's
            // position; it goes back to 1 when the next row belongs to another statement.
            fInfos[2].strLine = samDao.getLine(2);

            if (fInfos[2].strLine != null) {
                fInfos[2].rowCnt++;
                sSickDivTpCnt++;
                fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
                workSize += osType;

                // The next row stays in the buffer when its first 15 bytes differ from DMD_NO1
                // plus SPEC_NO1. Example: DMD_NO1 0000000123 and SPEC_NO1 00002 form the key
                // 000000012300002, so a row starting 000000012300003 ends this statement's rows.
                if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))) {
                    sSickDivTpCnt = 1;
                    break;
                }

            } else {
                break;
            }

            if (!(field.DMD_NO2 + field.SPEC_NO2).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))) {
                if (fInfos[2].byteLine.length >= 15) {
                    sSickDivTpCnt = 1;
                }
            }
        }

        return 0;
    }

    /**
     * Consumes the optional slot-3 rows of the current statement. A row is sliced and
     * length-checked before its key is compared, so a row belonging to a later statement is parsed
     * here, left in the buffer, and parsed again when its own statement reaches it.
     */
    public int examSpec3() throws UnsupportedEncodingException {
        while (fInfos[3].strLine != null) {
            fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");

            errChk = setRowData3(fInfos[3].byteLine);
            if (checkingErr(errChk))
                return -1;

            // A key mismatch on the first row means the statement has no slot-3 rows; the loop
            // then ends without running examInner3 or examDetail3.
            if (field.DMD_NO1.equals(field.DMD_NO3)) {
                if (field.SPEC_NO1.equals(field.SPEC_NO3)) {
                    errChk = examInner3();
                } else {
                    break;
                }

                if (checkingErr(errChk))
                    return -1;

            } else {
                break;
            }

            examDetail3();

            setProgress(fInfos[3].byteLine.length);

            fInfos[3].strLine = samDao.getLine(3);

            if (fInfos[3].strLine != null) {
                fInfos[3].rowCnt++;
                fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
                workSize += osType;

                // chkRowNoCnt3 is the LINE_NO3 the next row must carry. It resets to 1 when this
                // statement's rows end and otherwise rises by one per row, so rows numbered 1, 2,
                // 3 pass, while 1, 3 stops the run at the second row.
                if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15))) {
                    chkRowNoCnt3 = 1;
                    break;
                }

            } else {
                break;
            }

            chkRowNoCnt3++;
        }

        // Runs once per statement after its rows, with the S-item totals summed in examDetail3.
        CEcom.checkCode60_04Error(freeMaclCd, nFormCd, CEcom.parseLong(field.MAID_TAMT1), totSpcCtAmt, totSpcMriAmt,
                totSpcPetAmt, 0L, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), "", errBean[3]);

        return 0;
    }

    /**
     * Consumes the optional slot-4 rows of the current statement with the same key rule as
     * examSpec3, adding examCross4 before examInner4.
     */
    public int examSpec4() throws UnsupportedEncodingException {
        while (fInfos[4].strLine != null) {
            fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");

            errChk = setRowData4(fInfos[4].byteLine);
            if (checkingErr(errChk))
                return -1;

            if (field.DMD_NO1.equals(field.DMD_NO4)) {
                if (field.SPEC_NO1.equals(field.SPEC_NO4)) {
                    errChk = examCross4();
                    if (checkingErr(errChk))
                        return -1;

                    errChk = examInner4();
                } else {
                    break;
                }

                if (checkingErr(errChk))
                    return -1;

            } else {
                break;
            }

            examDetail4();

            setProgress(fInfos[4].byteLine.length);

            // setMprscCnt is given this and the row's PRSCP_GRANT_NO4 for every matching row,
            // before the next row is fetched.
            CEcom.setMprscCnt(nFormCd, dmd.insurerCd, field.THIS_MM_DIAG_FR_DT1, field.MAID_ADM_KIHO1,
                    field.PRSCP_GRANT_NO4, this);

            fInfos[4].strLine = samDao.getLine(4);

            if (fInfos[4].strLine != null) {
                fInfos[4].rowCnt++;
                fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
                workSize += osType;

                if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine, 0, 15))) {
                    break;
                }

            } else {
                break;
            }
        }

        // After the rows, checkCode16_06 receives mprscCnt and totPresDdCnt and reports on the
        // statement bean errBean[1].
        CEcom.checkCode16_06Error(field.DMD_TP_CD1, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1),
                field.MAID_ADM_KIHO1, nFormCd, mprscCnt, totPresDdCnt, errBean[1]);

        return 0;
    }

    /**
     * Consumes the optional slot-5 rows of the current statement, then runs the statement-level
     * checks. These checks come last in examSpec1's per-statement sequence, so they see the
     * statement's own fields together with everything the slot 2 to 5 passes collected.
     */
    public int examSpec5() throws UnsupportedEncodingException {
        while (fInfos[5].strLine != null) {
            fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");

            errChk = setRowData5(fInfos[5].byteLine);
            if (checkingErr(errChk))
                return -1;

            if (field.DMD_NO1.equals(field.DMD_NO5)) {
                if (field.SPEC_NO1.equals(field.SPEC_NO5)) {
                    errChk = examCross5();
                    if (checkingErr(errChk))
                        return -1;

                } else {
                    break;
                }

            } else {
                break;
            }

            examDetail5();

            setProgress(fInfos[5].byteLine.length);

            fInfos[5].strLine = samDao.getLine(5);

            if (fInfos[5].strLine != null) {
                fInfos[5].rowCnt++;
                fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
                workSize += osType;

                if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[5].byteLine, 0, 15))) {
                    break;
                }

            } else {
                break;
            }
        }

        // setSpecDesc runs before the checks that take specDesc as an argument.
        CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);

        CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[1]);

        CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "", "", field.VST_DD_CNT1, this, errBean[1]);

        CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd, minRecuFrDt, sbrdnAdptType, nCnrBrnRateIntrtCdCnt,
                rareIntrtDiseSpcDesc_occurUnitType1, errBean[1]);

        CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, minRecuFrDt, field.OFNJ_ETC_TP1,
                field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, dmd.insurerCd, freeMaclCd, nFormCd, field.VST_DD_CNT1,
                "", "", errBean[1]);

        CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[1]);

        CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1),
                nFormCd, mainSickKiho, specDesc, errBean[1]);

        CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.VST_DD_CNT1, field.MAID_DD_CNT1,
                dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);

        CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.MAID_DD_CNT1, dmd.insurerCd,
                field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);

        CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd, CEcom.parseLong(minRecuFrDt),
                field.DMD_TP_CD1, field.VST_DT1, CEcom.parseInt(field.VST_DD_CNT1), injOutPryFactor,
                dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);

        CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.MAID_ADM_KIHO1,
                field.VST_DD_CNT1, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[1]);

        CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, field.VST_DD_CNT1,
                field.OFNJ_ETC_TP1, specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1, errBean[1]);

        CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, field.VST_DD_CNT1, field.OFNJ_ETC_TP1,
                field.MAID_CL1, nFormCd, liMt014, errBean[1]);

        CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1,
                field.THIS_MM_DIAG_FR_DT1, injOutPryFactor, errBean[1]);

        CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[1]);

        CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);

        CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, field.VST_DD_CNT1,
                dmd.insurerCd, field.MAID_CL1, field.PAT_JNO1, dmd.dField.YOYANG_KIHO,
                field.DMD_TP_FST_IPAT_FR_DT1, field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1, errBean[1], this);

        CEcom.checkCode60_01Error(freeMaclCd, field.MAID_ADM_KIHO1, nFluCount, dtgtType, field.DMD_TP_CD1,
                CEcom.parseLong(field.DMD_AMT1), CEcom.parseInt(field.VST_DD_CNT1), dmd.insurerCd,
                nFormCd, minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.DAMT_TAMT1), mprscCnt,
                CEcom.parseLong(field.MAID_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1,
                dmd.dField.DMD_FOM_VER, this, errBean[1]);

        CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, CEcom.parseLong(field.DAMT_TAMT1),
                CEcom.parseLong(field.MAID_TAMT1), CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt,
                injOutPryFactor, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1),
                field.OFNJ_ETC_TP1, field.MAID_ADM_KIHO1, "", errBean[1]);

        CEcom.checkCode60_05Error(freeMaclCd, nFluCount, CEcom.parseLong(field.DMD_AMT1),
                CEcom.parseLong(field.SPART_BR_AMT1), dtgtType, field.DMD_TP_CD1, CEcom.parseInt(field.VST_DD_CNT1),
                field.OFNJ_ETC_TP1, mprscCnt, nFormCd, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), injOutPryFactor,
                field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, liMt038, errBean[1]);

        CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L, field.OFNJ_ETC_TP1, field.MAID_CL1, this,
                errBean[1]);

        CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1),
                CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd, field.MAID_ADM_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1,
                field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[1]);

        CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor,
                CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), errBean[1]);

        CEcom.checkCode95_05$06$07Error(nFormCd, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1),
                injOutPryFactor, this, errBean[1]);

        // initComField is called once per statement, after the statement's last check, with this
        // object.
        CEcom.initComField(this);

        return 0;
    }

    /**
     * Item checks on the statement's fields; none of them returns a result, so problems here are
     * recorded on errBean[1] without stopping the run.
     */
    public void examDetail() {
        CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);

        CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);

        checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[1]);

        checkItem(74, field.MAID_ADM_KIHO1, "의료급여기관기호", errBean[1]);

        CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.MIADM_KIHO1, field.MAID_CL1, errBean[1]);

        CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.SUPP_EQP_KIHO1, errBean[1]);

        checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[1]);

        if (!CEcom.isBlank(field.OFNJ_ETC_TP1)) {
            checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", errBean[1]);
        }

        // The receipt number and referenced spec number are checked only for DMD_TP_CD1 values 1,
        // 2 and 3, and the reason code only for 1; a blank code skips all of this.
        if (!CEcom.isBlank(field.DMD_TP_CD1)) {
            CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[1]);
            if (field.DMD_TP_CD1.equals("2")) {
                checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
                CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
            } else if (field.DMD_TP_CD1.equals("1")) {
                checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
                CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
            } else if (field.DMD_TP_CD1.equals("3")) {
                checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
                CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
            }

            if (field.DMD_TP_CD1.equals("1")) {
                CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
            }
        }

        checkItem(75, field.THIS_MM_DIAG_FR_DT1, "당월진료개시일", errBean[1]);

        CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1,
                CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), field.MAID_CL1, errBean[1]);

        checkItem(76, field.MAID_DD_CNT1, "당월의료급여일수(투약일수포함)", errBean[1]);

        checkItem(77, field.VST_DD_CNT1, "내원(입원/낮병동)일수", errBean[1]);

        CEcom.checkCode42_04Error(field.DIAG_RSLT1, 1, "dgRslt", errBean[1]);

        if (!CEcom.isBlank(field.ADT_MDFEE_TP1)) {
            checkItemFromList(field.ADT_MDFEE_TP1, 1, "adpMdfeeTp", "적용수가구분", errBean[1]);
        }

        if (!CEcom.isBlank(field.PRCTP1)) {
            checkItemFromList(field.PRCTP1, 1, "protector", "보호자", errBean[1]);
        }

        checkItem(7, field.MAID_TAMT1, "의료급여비용총액", errBean[1]);

        checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);

        checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);

        // HNDPME_AMT1 is required only when MAID_CL1 is 6 or 8.
        if ("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1)) {
            checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
        }

        CEcom.checkCode08_02Error(field.THIS_MM_DIAG_FR_DT1, errBean[1]);
    }

    /**
     * Item checks on one slot-2 row. A row with SICK_DIV_TP2 equal to 1 overwrites mainSickKiho,
     * which examSpec5 later passes to checkCode15_07, so with several such rows the last one is
     * the value used.
     */
    public void examDetail2() {
        CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);

        CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);

        checkItemFromList(field.SICK_DIV_TP2, 2, "sickDivTp", "상병분류구분", errBean[2]);

        CEcom.checkCode04_04Error(nFormCd, field.MAID_ADM_KIHO1, "", field.SICK_DIV_KIHO2,
                field.THIS_MM_DIAG_FR_DT1, minRecuFrDt, field.VST_DD_CNT1, errBean[1]);

        if (field.SICK_DIV_TP2.equals("1")) {
            mainSickKiho = field.SICK_DIV_KIHO2;

            CEcom.checkCode04_05Error(field.MAID_ADM_KIHO1, field.DIAG_SBJT2, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1),
                    mainSickKiho, errBean[2]);

            CEcom.checkCode40_01Error(nFormCd, mainSickKiho, field.THIS_MM_DIAG_FR_DT1,
                    field.THIS_MM_DIAG_FR_DT1, field.VST_DD_CNT1, errBean[2]);
        }

        CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjt", "진료과목", errBean[2]);

        CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2, field.THIS_MM_DIAG_FR_DT1, this);

        // nCnrBrnRateIntrtCdCnt counts matching rows across the statement and is passed to
        // checkCode10_10 in examSpec5.
        if (CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)) {
            nCnrBrnRateIntrtCdCnt++;
        }
    }

    /**
     * Item checks and running amounts for one slot-3 row.
     */
    public void examDetail3() {
        // setVistFreq runs first, on the raw quantity fields, before any of the item checks.
        CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_MDC_CNT3, field.TOT_MDQTY_EXEC_CNT3, this);

        CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);

        CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);

        checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[3]);

        checkItem(46, field.MOK_NO3, "목번호", errBean[3]);

        checkItem(37, field.LINE_NO3, "줄번호", errBean[3]);

        checkItemFromList(field.CD_TP3, 3, "cdTp", "진료내역 코드구분", errBean[3]);

        checkItem(38, field.CODE3, "코드", errBean[3]);

        checkItem(39, field.UN_PRC3, "단가", errBean[3]);

        // Amounts are summed only for HANG_NO3 equal to the two characters S and space, split by
        // MOK_NO3 values 01, 02 and 03; other MOK_NO3 values add nothing. checkCode60_04 in
        // examSpec3 reads these sums.
        if (field.HANG_NO3.equals("S ")) {
            if ("01".equals(field.MOK_NO3)) {
                totSpcCtAmt += CEcom.parseLong(field.AMT3);

            } else if ("02".equals(field.MOK_NO3)) {
                totSpcMriAmt += CEcom.parseLong(field.AMT3);

            } else if ("03".equals(field.MOK_NO3)) {
                totSpcPetAmt += CEcom.parseLong(field.AMT3);
            }
        }

        checkItem(57, field.DD_MDQTY_MDC_CNT3, "1일 투여량, 투여횟수", errBean[3]);

        checkItem(58, field.TOT_MDQTY_EXEC_CNT3, "총투여일수,실시횟수", errBean[3]);

        checkItem(59, field.ONCE_MDQTY3, "1회 투약량", errBean[3]);

        checkItem(42, field.AMT3, "금액", errBean[3]);

        if (!CEcom.isBlank(field.CHG_DAY3)) {
            checkItem(43, field.CHG_DAY3, "변경일", errBean[3]);
        }
    }

    /**
     * Item checks on one slot-4 row, all recorded on errBean[4]; none of them can stop the run.
     */
    public void examDetail4() {
        CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);

        CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);

        checkItem(64, field.PRSCP_GRANT_NO4, "처방전발급번호", errBean[4]);

        checkItem(62, field.PRSC_DT_CNT4, "처방일수", errBean[4]);

        checkItem(37, field.LINE_NO4, "줄번호", errBean[4]);

        checkItemFromList(field.CD_TP4, 4, "cdTp", "처방내역 코드구분", errBean[4]);

        checkItem(38, field.CODE4, "코드", errBean[4]);

        checkItem(59, field.ONE_MDQTY4, "1회 투약량", errBean[4]);

        checkItem(60, field.DD_MDC_CNT4, "1일 투여횟수", errBean[4]);

        checkItem(61, field.TOT_MDC_DT_CNT4, "총투약일수", errBean[4]);
    }

    /**
     * Item checks on one slot-5 row; PRSCP_GRANT_NO5 is required only when OCUR_UN_TP5 is 3 or 4.
     */
    public void examDetail5() {
        CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0, 6, errBean[5]);

        CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[5]);

        checkItemFromList(field.OCUR_UN_TP5, 5, "ocurUnitTp", "발생단위구분", errBean[5]);

        if (field.OCUR_UN_TP5.equals("3") || field.OCUR_UN_TP5.equals("4")) {
            checkItem(64, field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호", errBean[5]);
        }

        CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[5]);

        checkItem(44, field.SPC_DESC_TP5, "특정내역구분", errBean[5]);

        // The three setters run after the item checks on the same row and are each given this;
        // setFluCount also receives the statement's money fields from slot 1.
        CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5, field.SPC_DESC5, this);

        CEcom.checkSpecDesc(field.SPC_DESC5, "특정내역", field.SPC_DESC_TP5, errBean[5]);

        CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5, field.SPC_DESC_TP5, field.SPC_DESC5, this);

        CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.MAID_TAMT1),
                CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1,
                dmd.insurerCd, field.SPC_DESC_TP5, field.SPC_DESC5, this);
    }

    /**
     * Checks the statement's sequence number and that the forms of one header group stay on one
     * side of the getIpatOrOpat split. Only the 508 result can stop the run; the remaining checks
     * record and continue.
     */
    public int examInner1() {
        errChk = checkTwoItemsCompare(508, field.SPEC_NO1, "" + chkSpecNoCnt, "명세서일련번호 순서 오류",
                errBean[1]);

        if (checkingErr(errChk))
            return -1;

        // The first statement of a group sets iPatOrOpat. Example: H040 then H042 both give 1 and
        // pass; H040 then H041 give 1 and 2 and record an error without stopping. examSpec1 resets
        // iPatOrOpat to 0 at each group change.
        if (iPatOrOpat == 0) {
            iPatOrOpat = getIpatOrOpat(field.FOM_NO1);

        } else {
            if (getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {
                errBean[1].setErrCmmt("입원, 외래 진료분 미분리 청구");
                errBean[1].setErrTxt(field.FOM_NO1);
                CEcom.insertDocErr(errBean[1], -1);
            }
        }

        CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SB_AMT1),
                CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);

        CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1), 0L, errBean[1]);

        CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, nForm, dmd.nYoyangKihoType,
                CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), field.OFNJ_ETC_TP1, errBean[1]);

        CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);

        CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType,
                CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), errBean[1]);

        CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, freeMaclCd, field.MAID_CL1,
                CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);

        CEcom.checkCode92_03$04Error(freeMaclCd, nForm, field.MAID_CL1, dmd.iMaidType,
                CEcom.parseLong(field.SB_AMT1), errBean[1]);

        return 0;
    }

    /**
     * Checks the main-diagnosis position with key 523 against sSickDivTpCnt and the statement
     * number with key 508 against chkSpecNoCnt; the method returns -1 when checkingErr flags the
     * 508 result.
     */
    public int examInner2() {
        errChk = checkTwoItemsCompare(523, field.SICK_DIV_TP2, "" + sSickDivTpCnt, "상병내역(주상병) 부재오류",
                errBean[1]);

        errChk = checkTwoItemsCompare(508, field.SPEC_NO2, "" + chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[2]);

        if (checkingErr(errChk))
            return -1;

        return 0;
    }

    /**
     * setCode95_05$06$07 is given this and the row's code fields before the link and sequence
     * checks; key 524, comparing LINE_NO3 with chkRowNoCnt3, is the only result here that can stop
     * the run.
     */
    public int examInner3() {
        CEcom.setCode95_05$06$07(nFormCd, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1),
                field.HANG_NO3, field.CD_TP3, field.CODE3, field.LINE_NO3, this);

        CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList, errBean[3]);

        errChk = checkTwoItemsCompare(524, field.LINE_NO3, "" + chkRowNoCnt3, "줄번호 순서 오류", errBean[3]);

        if (checkingErr(errChk))
            return -1;

        return 0;
    }

    public int examInner4() {
        return 0;
    }

    public int examInner5() {
        return 0;
    }

    /**
     * Cross-checks the statement against the header; keys 507 and 525 stop the run, while the rest
     * only record.
     */
    public int examCross1() {
        errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1, "청구번호 연결오류", errBean[1]);

        if (checkingErr(errChk))
            return -1;

        // minRecuFrDt is combined with this statement's THIS_MM_DIAG_FR_DT1 through
        // getMinYoyangFrDate before the date-based checks below use it.
        minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_DIAG_FR_DT1);

        // yPayOrMaidFlag here is the value setFlag just derived from FOM_NO1, compared as text
        // with dmd's flag; a mismatch is recorded but does not stop the run.
        checkTwoItemsCompare(529, "" + dmd.yPayOrMaidFlag, "" + yPayOrMaidFlag, "청구서,명세서 요양급여, 의료급여 불일치",
                errBean[1]);

        // The header's DIAG_TP must equal 5 for these statements; any other value stops the run.
        errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "5", "청구서 진료구분 명세서 서식불일치",
                errBean[1]);
        if (checkingErr(errChk))
            return -1;

        CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, this.codeList, errBean[1]);

        CEcom.checkCode06_06Error(nFormCd, dmd.insurerCd, dmd.dField.YOYANG_KIHO, errBean[1]);

        CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, field.THIS_MM_DIAG_FR_DT1, errBean[1]);

        CEcom.checkCode11_11$12$13Error(field.MAID_ADM_KIHO1, field.OFNJ_ETC_TP1, dmd.insurerCd, nFormCd, minRecuFrDt,
                errBean[1]);

        CEcom.checkCode15_01$02$03Error(nFormCd, field.VST_DD_CNT1, field.OFNJ_ETC_TP1, minRecuFrDt, dmd.insurerCd,
                errBean[1]);

        CEcom.checkCode16_09$10Error(nFormCd, field.VST_DT1, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1,
                errBean[1]);

        CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);

        CEcom.checkCode26_07$08Error(nFormCd, field.VST_DT1, iPatOrOpatFlag, field.VST_DD_CNT1, minRecuFrDt,
                field.OFNJ_ETC_TP1, errBean[1]);

        CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1, field.MAID_ADM_KIHO1,
                field.THIS_MM_DIAG_FR_DT1, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[1]);

        CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, this.codeList, errBean[1]);

        CEcom.checkCode52_07Error(nFormCd, dmd.insurerCd, field.MAID_CL1, field.VST_DD_CNT1, minRecuFrDt, errBean[1]);

        CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.MAID_TAMT1),
                field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd, field.MAID_ADM_KIHO1, field.THIS_MM_DIAG_FR_DT1,
                this, errBean[1]);

        CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1),
                CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), errBean[1]);

        return 0;
    }

    public int examCross4() {
        CEcom.checkCode23_09Error(nFormCd, field.THIS_MM_DIAG_FR_DT1, field.PRSCP_GRANT_NO4, errBean[4]);

        return 0;
    }

    public int examCross5() {
        CEcom.checkCode15_08Error(field.SPC_DESC_TP5, field.SPC_DESC5, dmd.insurerCd,
                CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), field.OFNJ_ETC_TP1, errBean[5]);

        return 0;
    }

    /**
     * Adds size to workSize and sets the rate as the truncated percentage of totSize. Example:
     * workSize 1,530 against totSize 6,000 gives 25.5, stored as 25. Callers also add osType to
     * workSize directly between calls.
     */
    public void setProgress(int size) {
        workSize += size;

        ctl.statusBean.setRate((int) (((double) workSize / (double) totSize) * 100));

        ctl.setExamForm();
    }

    /**
     * Returns true when errIndex is nonzero, setting fatalErr, or when a stop was requested.
     * fatalErr is never cleared here, so once set it also skips restData and, unless stopped, sets
     * the rate to 100 at the end of exam.
     */
    public boolean checkingErr(int errIndex) {
        boolean retnValue = false;

        if (errIndex != 0) {
            fatalErr = true;

            retnValue = true;
        }

        return (retnValue) ? (retnValue) : (getExamBreak());
    }

    /**
     * Reports leftovers in slots 1 to 5 only: the loop starts at 1 and stops before FILE_CNT - 1,
     * so the header slot and slot 6 are skipped.
     */
    public void restData() throws IOException {
        for (int i = 1; i < FILE_CNT - 1; i++) {
            insertRestData(i);
        }
    }

    /**
     * Records one error per remaining line of the slot, with the whole line as text and its row
     * number, and advances progress as if the line had been processed.
     */
    public void insertRestData(int num) throws UnsupportedEncodingException {
        if (fInfos[num].strLine != null) {
            while (fInfos[num].strLine != null) {
                errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
                fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
                // The full line is copied, from byte 0 to its length, into the error text.
                errBean[num].setErrTxt("미처리 데이터가 존재합니다.[" + CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length) + "]");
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

	/**
	 * Checks one value by key. Numeric keys (7, 8, 10, 22, 23, 30, 33, 34, 39, 42, 57 to 62, 76
	 * and 77) report a blank value, then a non-numeric one; 26, 27, 28, 29, 38, 44 and 46 report
	 * only a blank value; 43 and 75 require a date. Nothing is returned, so none of these stops
	 * the run; an unknown key is only logged.
	 */
	public void checkItem(int itemKey, String itemStr, String errMsgCode, DocErrBean errBean) {
        switch (itemKey) {
            case 7:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                } else if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }

                break;

            case 8:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                } else if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }

                break;

            case 10:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                } else if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }

                break;

            case 22:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                } else if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }

                break;

            case 23:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                } else if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }

                break;

            // Keys 26 and 28 pass 0 rather than -1 as insertDocErr's second argument.
            case 26:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, 0);
                }

                break;

            case 27:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }

                break;

            case 28:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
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
                } else if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }

                break;

            case 33:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                } else if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }

                break;

            case 34:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                } else if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }

                break;

            // A row number parsed as 0 or below is recorded as an error; a value parsed as 1 or
            // more records nothing.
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

            case 38:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }

                break;

            case 39:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                } else if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }

                break;

            case 42:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                } else if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }

                break;

            case 43:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                } else if (!CEcom.checkDateType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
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

            case 46:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }

                break;

            case 57:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                } else if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }

                break;

            case 58:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                } else if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }

                break;

            case 59:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                } else if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }

                break;

            case 60:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                } else if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }

                break;

            case 61:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                } else if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }

                break;

            case 62:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                } else if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }

                break;

            case 64:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                } else {
                    // the first eight characters are a date, the rest a serial number
                    if (!(CEcom.checkDateType(itemStr.substring(0, 8)) && CEcom.checkNumberType(itemStr.substring(8)))) {
                        errBean.setErrCmmt(errMsgCode + " 오류");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                    }
                }

                break;

            // The value is trimmed before the length test, so it must hold exactly 8 characters
            // without leading or trailing spaces; MAID_ADM_KIHO1 is sliced as 8 bytes, so any
            // padding inside that slice makes it fail.
            case 74:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                } else if (itemStr.trim().length() != 8) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }

                break;

            case 75:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                } else if (!CEcom.checkDateType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }

                break;

            case 76:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                } else if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }

                break;

            case 77:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                } else if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }

                break;

            default:
                LOGGER.debug("한항목 점검의 잘못된 key 값:" + itemKey);
                break;
        }
    }

	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode,
            DocErrBean errBean) {
        CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
    }

	/**
	 * Compares two values by key and returns -1 for an error that should stop the run. Keys 507,
	 * 508, 511, 513, 524 and 525 can return -1; 519, 523, 529 and 535 only record; an unknown key
	 * is logged and returns 0.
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

            // itemStr2 is the expected sequence number. Example: expected 3 with SPEC_NO parsed as
            // 4 is an error, while a value parsed as 0 or less is not reported.
            case 508:
                if (itemStr2.equals("1")) {
                    if (CEcom.parseInt(itemStr) != 1) {
                        if (CEcom.parseIntSpecNo(itemStr) > 0) {
                            errBean.setErrCmmt(errMsgCode);
                            errBean.setErrTxt(itemStr);
                            CEcom.insertDocErr(errBean, -1);
                            errChk = -1;
                        }
                    }
                } else {
                    if (CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr)) {
                        if (CEcom.parseIntSpecNo(itemStr) > 0) {
                            errBean.setErrCmmt(errMsgCode);
                            errBean.setErrTxt(itemStr);
                            CEcom.insertDocErr(errBean, -1);
                            errChk = -1;
                        }
                    }
                }

                break;

            // A fresh bean carrying only the DMD number records this mismatch, so the passed
            // errBean keeps its own comment and text.
            case 511:
                if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
                    DocErrBean bean = new DocErrBean();

                    bean.setDmdNo(errBean.getDmdNo());
                    bean.setErrCmmt(errMsgCode);
                    bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
                    CEcom.insertDocErr(bean, -1);
                    errChk = -1;
                }

                break;

            // Unlike the other keys, equality is the error here, since two adjacent headers must
            // not share a DMD_NO.
            case 513:
                if (itemStr.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("현재 청구번호[" + itemStr + "], 다음 청구번호[" + itemStr2 + "]");
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }

                break;

            case 519:
                if (!("6".equals(itemStr2) || "8".equals(itemStr2))) {
                    if (CEcom.parseInt(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt("의료급여종별구분[" + itemStr2 + "], 장애인의료비[" + itemStr + "]");
                        CEcom.insertDocErr(errBean, -1);
                    }
                }

                break;

            case 523:
                // Checked on every diagnosis row of a statement. A result of -1 means no main
                // diagnosis, and any other negative result means two or more.
                if (CEcom.parseInt(itemStr2) >= 1) {
                    int codeNum = CEcom.chkSickDivTp(itemStr, CEcom.parseInt(itemStr2));

                    if (codeNum < 0) {
                        if (codeNum == -1) {
                            errBean.setErrCmmt(errMsgCode);
                            errBean.setErrTxt(itemStr);
                            CEcom.insertDocErr(errBean, -1);

                        } else {
                            errBean.setErrCmmt("상병내역(주상병) 2건 이상 발생");
                            errBean.setErrTxt(itemStr);
                            CEcom.insertDocErr(errBean, -1);
                        }
                    }

                }

                break;

            // Same sequence rule as 508 applied to row numbers, with HANG_NO3 and MOK_NO3 from
            // field added to the message text.
            case 524:
                if (itemStr2.equals("1")) {
                    if (CEcom.parseInt(itemStr) != 1) {
                        if (CEcom.parseInt(itemStr) > 0) {
                            errBean.setErrCmmt(errMsgCode);
                            errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2,
                                    itemStr));
                            CEcom.insertDocErr(errBean, -1);
                            errChk = -1;
                        }
                    }
                } else {
                    if (CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr)) {
                        if (CEcom.parseInt(itemStr) > 0) {
                            errBean.setErrCmmt(errMsgCode);
                            errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2,
                                    itemStr));
                            CEcom.insertDocErr(errBean, -1);
                            errChk = -1;
                        }
                    }
                }

                break;

            case 525:
                if (!itemStr.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("청구서 진료구분[" + itemStr + "], 명세서 [" + itemStr2 + "]");
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }

                break;

            // A mismatch is recorded but errChk stays 0, so the run continues.
            case 529:
                if (!itemStr.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("청구서[요양급여], 명세서[의료급여]");
                    CEcom.insertDocErr(errBean, -1);
                }

                break;

            case 535:
                if (CEcom.parseInt(itemStr) != -1) {
                    if (CEcom.parseInt(itemStr2) == -1) {
                        if (CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
                            errBean.setErrCmmt(errMsgCode);
                            errBean.setErrTxt("내원(입원/낮병동)일수[" + itemStr + "], 당월의료급여일수[" +
                                    itemStr2 + "]");
                            CEcom.insertDocErr(errBean, -1);
                        }
                    }
                }

                break;

            default:
                LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
                break;
        }

        return errChk;
    }

    /**
     * Hands each pair of header total and accumulated statement total to checkTotalPay, reporting
     * on the header bean; it always returns 0.
     */
    public int checkPayExam() {
        CEcom.checkTotalPay("068", this, dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt, totRpeTAmt,
                dmd.totSpartBrAmt, totSpartBrAmt, dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt, dmd.totDmdAmt,
                totDmdAmt, dmd.totHndpMeAmt, totHndpMeAmt, dmd.totDiagAmt, totDiagTAmt, dmd.totPvaDmdAmt,
                totPvaDmdAmt, errBean[0]);

        return 0;
    }

    /**
     * Maps a form number to 1 for H040 or H042, 2 for H041 and -1 otherwise; unlike setFlag, an
     * unknown form gives -1, which examInner1 then compares like any other value.
     */
    public int getIpatOrOpat(String itemStr) {
        int retnValue = -1;

        if (itemStr.equals("H040") || itemStr.equals("H042")) {
            retnValue = 1;
        } else if (itemStr.equals("H041")) {
            retnValue = 2;
        }

        return retnValue;
    }

    /**
     * Derives the per-statement values from FOM_NO1, MAID_CL1, PAT_JNO1 and the header fields; it
     * runs once per statement, before examCross1.
     */
    public void setFlag() {
        if (field.FOM_NO1.equals("H040") || field.FOM_NO1.equals("H042")) {
            iPatOrOpatFlag = 1;
        } else if (field.FOM_NO1.equals("H041")) {
            iPatOrOpatFlag = 2;
        } else {
            iPatOrOpatFlag = 0;
        }

        if (CEcom.isContains(CExamCodeList.PSYDEPT_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1)) {
            // 정신과는 의료급여임
            yPayOrMaidFlag = 2;
        } else {
            yPayOrMaidFlag = 0;
        }

        // nFormCd must be set before nForm, which is converted from it.
        nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
        nForm = CEcom.getCnvFormCd(nFormCd);

        freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
        dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);

        sexType = CEcom.getSexType(field.PAT_JNO1);
    }

	/**
	 * Reads the static CExamController.examBreak, so a stop set anywhere is seen by every check
	 * through checkingErr.
	 */
	public boolean getExamBreak() {
        return CExamController.examBreak;
    }
}
