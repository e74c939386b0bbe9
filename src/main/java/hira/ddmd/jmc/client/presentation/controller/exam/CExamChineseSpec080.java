/*
 * Checks one batch of fixed-width claim text files: a claim file (H010) and four linked spec files
 * (K020.1 to K020.4), read line by line through SamDAO. exam() drives the scan. For each claim
 * line it parses and checks the claim through CExamDemand080. examSpec1 then consumes the spec
 * lines carrying that claim number, and for each spec line examSpec2, examSpec3 and examSpec4
 * consume the diagnosis, treatment and special-detail lines keyed by the same claim and spec
 * numbers. Each file keeps one line of look-ahead in fInfos[i].strLine, so a loop stops when the
 * next line's key differs and leaves that line for the following pass. Errors are written through
 * one DocErrBean per file, which setDocErrBean refreshes, and any non-zero check result sets
 * fatalErr and ends the scan.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.ChineseSpec080Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 *
 * 명세서 점검 클래스
 *
 *
 */
public class CExamChineseSpec080 extends CExamBase {

    private static final Logger LOGGER = Logger.getLogger(CExamChineseSpec080.class);

    /**
     * Number of file slots: the five SAM files in slots 0 to 4 plus the file named by
     * ctl.medlogFileName in slot 5. It sizes both fInfos and errBean, and getLine(i) reads the
     * file in slot i.
     */
    private final int FILE_CNT;

    /**
     * Parser and checker for the current claim (H010) line. It is re-initialised with every claim
     * line in exam(), and its dField, insurerCd and totals are read by the spec cross checks while
     * that claim's specs are processed.
     */
    private CExamDemand080 dmd;

    /**
     * Holds the most recently parsed line of each spec file; suffix 1 to 4 names the file. Values
     * persist until the next line of that file is parsed, so diagnosis, treatment and special-line
     * checks read their parent spec through the suffix-1 fields.
     */
    private ChineseSpec080Field field;

    /**
     * Set from the diagnosis line's start date in examDetail2, and cleared to 0 whenever examSpec1
     * reads ahead to another spec line.
     */
    private long lRecuFrDt; // 당월요양 개시일자
    /**
     * Diagnosis department of the main diagnosis line (type "1"), captured in examDetail2 and read
     * by the spec-level checks at the end of examSpec2, which then reset it to "" so the next spec
     * starts without one.
     */
    private String nDiagDeptCd; // 주상병진료과목

    /**
     * FILE_CNT must be set before init() runs, because init() sizes its arrays from it.
     */
    public CExamChineseSpec080() {
        FILE_CNT = 6;
        init();
    }

    /**
     * Builds fresh per-run state: a new claim checker and field holder, an empty claim-number
     * list, and one CExamFileInfo and DocErrBean per slot. The shared code list is fetched and
     * told which maps to load through the keys 480 and 405, passed as they stand.
     */
    public void init() {
        dmd = new CExamDemand080();
        field = new ChineseSpec080Field();
        dmdNoList = new ArrayList<String>();
        fInfos = new CExamFileInfo[FILE_CNT];
        samDao = new SamDAO();
        codeList = CExamCodeList.getCodeList();
        codeList.setCodeMap(480);
        codeList.setMappingCodeMap(405);

        errBean = new DocErrBean[FILE_CNT];

        // Every slot gets its own objects, so later code can index fInfos[i] and errBean[i]
        // directly for any i below FILE_CNT.
        for (int i = 0; i < FILE_CNT; i++) {
            errBean[i] = new DocErrBean();
            fInfos[i] = new CExamFileInfo();
        }
    }

    /**
     * Resolves the six files in the SAM directory and wires them into the controller. Slot order
     * matters: getLine(i) later reads entry i of examFileList, so slots 0 to 4 must stay H010,
     * K020.1, K020.2, K020.3, K020.4 in that order.
     */
    public void readFiles() {
        String dir = samDao.getSAMDir();

        fInfos[0].fileName = "H010";
        fInfos[0].f = samDao.getFile(dir, "H010");

        fInfos[1].fileName = "K020.1";
        fInfos[1].f = samDao.getFile(dir, "K020.1");
        fInfos[2].fileName = "K020.2";
        fInfos[2].f = samDao.getFile(dir, "K020.2");
        fInfos[3].fileName = "K020.3";
        fInfos[3].f = samDao.getFile(dir, "K020.3");
        fInfos[4].fileName = "K020.4";
        fInfos[4].f = samDao.getFile(dir, "K020.4");
        // Only the five SAM files (FILE_CNT - 1) are added to totSize and offered for compression;
        // the file in slot 5 is left out, so the progress percentage measures SAM bytes only.
        // Example: files of 1000, 3000, 500, 4000 and 1500 bytes add 10000 to totSize.
        File[] compressFiles = new File[FILE_CNT - 1];
        for (int i = 0; i < FILE_CNT - 1; i++) {
            totSize += fInfos[i].f.length();
            compressFiles[i] = fInfos[i].f;
        }
        this.ctl.compressFileList = compressFiles;
        this.ctl.totFileSz = totSize;

        // osType is taken from K020.2 and added to workSize once for each further line read, on
        // top of that line's byte length.
        osType = samDao.getOSType("K020.2");
        LOGGER.debug("파일의 OS Type =" + osType);

        fInfos[5].fileName = this.ctl.medlogFileName;
        fInfos[5].f = samDao.getFile(dir, this.ctl.medlogFileName);

        // All six files, including slot 5, go to the reader in the same order as fInfos.
        File[] files = new File[FILE_CNT];
        for (int i = 0; i < FILE_CNT; i++) {
            files[i] = fInfos[i].f;
        }
        this.ctl.examFileList = files;
        samDao.createBufferedReader(this.ctl.examFileList);
    }

    /**
     * Splits one spec (K020.1) line at fixed byte offsets; the last fixed field ends at 255 + 10 =
     * 265 bytes. It then stamps error beans 1 to 4 with this spec's keys and patient, advances the
     * status line count, and returns the record-length check against minSize[0] and maxSize[0]. A
     * non-zero return makes examSpec1 stop the scan.
     */
    public int setRowData1(byte[] data) {

        field.DMD_NO1 = CEcom.arrCp(data, 0, 10);
        field.SPEC_NO1 = CEcom.arrCp(data, 10, 5);
        field.FOM_NO1 = CEcom.arrCp(data, 15, 4);
        field.YOYANG_KIHO1 = CEcom.arrCp(data, 19, 8);
        field.OFC_KIHO1 = CEcom.arrCp(data, 27, 11);
        field.MAID_CL1 = CEcom.arrCp(data, 38, 1);
        field.OFNJ_ETC_TP1 = CEcom.arrCp(data, 39, 1);
        field.FXRT_TP1 = CEcom.arrCp(data, 40, 1);
        field.DMD_TP_CD1 = CEcom.arrCp(data, 41, 1);
        field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 42, 7);
        field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 49, 5);
        field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 54, 2);
        field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(data, 56, 8);
        field.ISUD_NM1 = CEcom.arrCp(data, 64, 20);
        field.DC_NO1 = CEcom.arrCp(data, 84, 20);
        field.PAT_NM1 = CEcom.arrCp(data, 104, 20);
        field.PAT_JNO1 = CEcom.arrCp(data, 124, 13);
        field.YPAY_DD_CNT1 = CEcom.arrCp(data, 137, 3);
        field.IPAT_DD_CNT1 = CEcom.arrCp(data, 140, 3);
        field.VST_DT1 = CEcom.arrCp(data, 143, 31);
        field.DIAG_RSLT1 = CEcom.arrCp(data, 174, 1);
        field.RPE_TAMT1 = CEcom.arrCp(data, 175, 10);
        field.SPART_BR_AMT1 = CEcom.arrCp(data, 185, 10);
        field.SBRDN_MX_AMT_EC_AMT1 = CEcom.arrCp(data, 195, 10);
        field.DMD_AMT1 = CEcom.arrCp(data, 205, 10);
        field.SPT_AMT1 = CEcom.arrCp(data, 215, 10);
        field.HNDPME_AMT1 = CEcom.arrCp(data, 225, 10);
        field.SB_AMT1 = CEcom.arrCp(data, 235, 10);
        field.DAMT_TAMT1 = CEcom.arrCp(data, 245, 10);
        field.PVA_DMD_AMT1 = CEcom.arrCp(data, 255, 10);

        // 명세서
        setDocErrBean(1);
        // Runs after the bean refresh above, so the status shows the spec number just parsed
        // together with the running document line count.
        ctl.statusBean.setNmSno(field.SPEC_NO1);
        ctl.statusBean.setLineCnt(++docLineCnt);
        ctl.setExamForm();

        // Fields are copied before the length check, so they hold this line's values even when the
        // check fails; the caller alone decides whether to continue.
        errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[1]);
        return errChk;
    }

    /**
     * Parses a diagnosis (K020.2) line, whose fixed fields end at byte 31. Only bean 2's file name
     * and row number are refreshed here, because setRowData1 already stamped the claim number,
     * spec number and patient on it.
     */
    public int setRowData2(byte[] data) {

        field.DMD_NO2 = CEcom.arrCp(data, 0, 10);
        field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);
        field.SICK_DIV_TP2 = CEcom.arrCp(data, 15, 1);
        field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 16, 5);
        field.DIAG_SBJT2 = CEcom.arrCp(data, 21, 2);
        field.THIS_MM_RECU_FR_DT2 = CEcom.arrCp(data, 23, 8);

        // 명세서 - 상병내역
        setDocErrBean(2);
        // Index 1 of minSize and maxSize belongs to the diagnosis file, one below its bean index
        // 2.
        errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[2]);
        return errChk;
    }

    /**
     * Parses a treatment (K020.3) line, whose fixed fields end at 73 + 8 = 81 bytes, refreshes
     * bean 3's file name and row, and returns the length check for index 2.
     */
    public int setRowData3(byte[] data) {

        field.DMD_NO3 = CEcom.arrCp(data, 0, 10);
        field.SPEC_NO3 = CEcom.arrCp(data, 10, 5);
        field.HANG_NO3 = CEcom.arrCp(data, 15, 2);
        field.MOK_NO3 = CEcom.arrCp(data, 17, 2);
        field.LINE_NO3 = CEcom.arrCp(data, 19, 4);
        field.CD_TP3 = CEcom.arrCp(data, 23, 1);
        field.CODE3 = CEcom.arrCp(data, 24, 9);
        field.UNIT_PRC3 = CEcom.arrCp(data, 33, 10);
        field.DD_MDQTY_OR_EXEC_FQ3 = CEcom.arrCp(data, 43, 7);
        field.TOT_MDQTY_OR_EXEC_FQ3 = CEcom.arrCp(data, 50, 3);
        field.AMT3 = CEcom.arrCp(data, 53, 10);
        field.ADSB_ETC_TP3 = CEcom.arrCp(data, 63, 10);
        field.CHG_DT3 = CEcom.arrCp(data, 73, 8);

        // 명세서 - 진료내역
        setDocErrBean(3);

        errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[3]);
        return errChk;
    }

    /**
     * Parses a special-detail (K020.4) line: fixed fields up to byte 25, then free text of varying
     * length, with the length check for index 3 reported on bean 4.
     */
    public int setRowData4(byte[] data) {

        field.DMD_NO4 = CEcom.arrCp(data, 0, 10);
        field.SPEC_NO4 = CEcom.arrCp(data, 10, 5);
        field.OCUR_UNIT_TP4 = CEcom.arrCp(data, 15, 1);
        field.LINE_NO4 = CEcom.arrCp(data, 16, 4);
        field.SPEC_DESC_TP4 = CEcom.arrCp(data, 20, 5);
        // The free text runs from lastPos[3] to the end of the line. For example, if lastPos[3] is
        // 25, a 40-byte line gives 15 bytes of text. A line no longer than lastPos[3] gets an
        // empty string instead of a copy.
        if (data.length > field.lastPos[3]) {
            field.SPC_DESC4 = CEcom.arrCp(data, field.lastPos[3], data.length - field.lastPos[3]);
        } else {
            field.SPC_DESC4 = "";
        }

        // 명세서 - 특정내역
        setDocErrBean(4);
        errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3], errBean[4]);

        return errChk;
    }

    /**
     * 심사처리 method
     */
    public void exam() {
        // 1. SAM 파일 읽기
        readFiles();

        // 2. 파일을 점검하기 전에 오류 Bean 초기화
        setDocErrBean(0);
        // Together with the call above, this stamps all five beans before any line is read, so
        // errors raised next already carry file names and row counts.
        setDocErrBean(1);
        setDocErrBean(2);
        setDocErrBean(3);
        setDocErrBean(4);

        // 3. 필수 파일 누락 점검
        // 청구서,명세서(일반내역),명세서(상병내역)
        checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);
        // Only the claim file and the first two spec files are mandatory. An empty K020.3 or
        // K020.4 only means the specs have no treatment or special lines. File.length() returns 0
        // for a file that does not exist, so a missing file is reported the same way as an empty
        // one.
        checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1],
                fInfos[1].f);
        checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, errBean[2],
                fInfos[2].f);

        // UnsupportedEncodingException is a subclass of IOException and must be caught first. The
        // finally block disposes the readers on every path, including a break out of the claim
        // loop.
        try {

            // After a mandatory-file failure nothing is read; the block after the loop then forces
            // the bar to 100, so no leftover lines are reported either.
            if (!fatalErr) {
                // 4. 각 파일의 첫 행을 읽어온다.
                fInfos[0].strLine = samDao.getLine(0);
                // Primes one line of look-ahead per file. Each spec method consumes lines from its
                // slot only while they match the current key, and leaves the first non-matching
                // line in place.
                fInfos[1].strLine = samDao.getLine(1);
                fInfos[2].strLine = samDao.getLine(2);
                fInfos[3].strLine = samDao.getLine(3);
                fInfos[4].strLine = samDao.getLine(4);

                // One iteration per claim line. It ends at the end of H010, on a user stop, or by
                // break when any check returns non-zero.
                while (fInfos[0].strLine != null && !getExamBreak()) {

                    // ISO-8859-1 turns each char below 256 into exactly one byte, so the fixed
                    // offsets used by the parsers count positions of this byte array.
                    fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

                    ctl.statusBean.setLineCnt(++docLineCnt);

                    // progress bar 처리
                    setProgress(fInfos[0].byteLine.length);

                    // 청구서 한행을 읽는다.
                    errChk = dmd.init(fInfos[0].byteLine, "K020", errBean[0]);

                    // checkingErr has already set fatalErr for a non-zero result, which later
                    // keeps restData from running.
                    if (checkingErr(errChk)) {
                        break;
                    }

                    // 청구서 점검
                    errChk = dmd.exam();
                    if (checkingErr(errChk)) {
                        break;
                    }

                    // Re-stamps bean 0 now that dmd holds this claim's number, so claim-level
                    // errors raised during the spec checks name it.
                    setDocErrBean(0);

                    // 심사한 청구번호를 목록에 저장
                    dmdNoList.add(dmd.dField.DMD_NO);

                    // 명세서
                    errChk = examSpec1();
                    // examSpec1 consumes every spec line of this claim, including their diagnosis,
                    // treatment and special lines, before control comes back here.
                    if (checkingErr(errChk)) {
                        break;
                    }

                    // 금액총계 검증 (Agent)
                    checkPayExam();

                    // Starts the spec count for the next claim at 1; examSpec1 raises it once for
                    // each further spec line of the same claim, so it ends equal to that claim's
                    // spec line count.
                    specTotCnt = 1;
                    // Reads the next claim line here, rather than at the loop head, so its number
                    // can be compared with the current claim before the loop condition sees it.
                    fInfos[0].strLine = samDao.getLine(0);

                    if (fInfos[0].strLine != null) {
                        totDmdCnt++;
                        fInfos[0].rowCnt++;
                        workSize += osType;

                        fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

                        // Bytes 6 to 15 of the next claim line hold its claim number, which must
                        // differ from the current one. Example: current claim 1234567890 and next
                        // line carrying 1234567890 at offset 6 raise the duplicate error through
                        // key 513, and the loop breaks.
                        errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO, CEcom.arrCp(
                                fInfos[0].byteLine, 6, 10), "청구번호 중복오류",
                                errBean[0]);
                        if (checkingErr(errChk)) {
                            break;
                        }
                    }
                }
            }

            if (!getExamBreak()) {
                // After a fatal error the bar is forced to 100, which also makes the leftover-data
                // step below skip itself.
                if (fatalErr) {
                    this.ctl.statusBean.setRate(100);
                    this.ctl.setExamForm();
                }
                // Leftover spec lines are reported only after a finish without fatal error in
                // which the bar has not reached 100.
                if (this.ctl.statusBean.getRate() != 100 && (!fatalErr)) {
                    restData(); // 미처리 데이터 처리
                }
                // Publishes the claim and spec counters under the file names, and hands over the
                // list of claim numbers checked.
                this.ctl.docCnt.put("H010", totDmdCnt);
                this.ctl.docCnt.put("K020", totSpecCnt);
                this.ctl.dmdNoList = dmdNoList;
            } else {
                try {
                    // On a user stop, errors already stored for this document id are deleted. A
                    // failed delete is only logged.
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
            samDao.dispose();
        }

        // The result screen runs after fatal errors too; only a user stop suppresses it.
        if (!getExamBreak()) {
            this.ctl.examResult();
        }
    }

    /**
     * 필수 파일이 비어 있는지 점검하는 method
     */
    public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {

        // A zero length is treated as missing content. The error carries the real file name,
        // sendYn is passed to insertDocErr unchanged, and fatalErr makes exam() skip the line
        // scan.
        if (examFile.length() == 0) {
            errBean.setSamFileNm(examFile.getName());
            errBean.setErrCmmt(errMsgCode);
            CEcom.insertDocErr(errBean, sendYn);
            fatalErr = true;
        }
    }

    /**
     * 에러 Bean에 값을 넣어준다
     */
    public void setDocErrBean(int key) {
        // Key 0 stamps the claim bean. Key 1 stamps the spec bean and copies the spec's claim
        // number, spec number and patient into beans 2 to 4, because lines of those files belong
        // to this spec. Keys 2 to 4 then only set their own file name and row. Any other key does
        // nothing.
        switch (key) {
            case 0:
                errBean[0].setDmdNo(dmd.dField.DMD_NO);
                errBean[0].setSamFileNm(fInfos[0].fileName);
                // rowCnt of the slot is the line number reported with the error, turned into a
                // string.
                errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
                errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
                break;
            case 1:
                errBean[1].setDmdNo(field.DMD_NO1);
                errBean[1].setNmSno(field.SPEC_NO1);
                errBean[1].setSamFileNm(fInfos[1].fileName);
                errBean[1].setRecLnNo("" + fInfos[1].rowCnt);
                errBean[1].setPatNm(field.PAT_NM1);
                errBean[1].setPatJno(field.PAT_JNO1);
                errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");

                // Beans 2 to 4 take only identity fields here; their file name and row are set by
                // keys 2 to 4 when their own lines are parsed.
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
            default:
                break;
        }
    }

    /**
     * 명세서 점검 method
     */
    public int examSpec1() throws UnsupportedEncodingException {

        // Consumes consecutive K020.1 lines of the current claim. Each pass checks one spec line,
        // then its diagnosis, treatment and special lines, then reads ahead. It returns -1 as soon
        // as any check fails, so exam() breaks out.
        while (true) {
            // No spec line is left while a claim is open. Comparing the claim number with "" makes
            // key 507 record a link error. Its return value is ignored, and the claim-level checks
            // after the loop still run.
            if (fInfos[1].strLine == null) {
                checkTwoItemsCompare(507, dmd.dField.DMD_NO, "", "청구번호 연결오류",
                        errBean[1]);
                break;
            }

            fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
            // 명세서 한 행을 읽는다.
            errChk = setRowData1(fInfos[1].byteLine);

            if (checkingErr(errChk)) {
                return -1;
            }

            // Must run before the cross and inner checks, which read yPayOrMaidFlag, nFormCd and
            // the other values it sets for this spec.
            setFlag();

            // 명세서 내역
            errChk = examCross1();
            if (checkingErr(errChk)) {
                return -1;
            }
            errChk = examInner1();
            if (checkingErr(errChk)) {
                return -1;
            }
            examDetail();

            // Each spec line's raw amounts are parsed and added to running totals, which
            // checkPayExam later compares with the claim's totals.
            totSptAmt += CEcom.parseLong(field.SPT_AMT1);
            totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
            totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
            totSbrdnMxamtEcAmt += CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1);
            totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
            totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);
            totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
            totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);

            // 상병내역(2)
            errChk = examSpec2();
            // Order matters here. examSpec2 sets minRecuFrDt and the main-diagnosis values that
            // examSpec4's inner and cross checks read.
            if (checkingErr(errChk)) {
                return -1;
            }

            // 진료내역(3)
            errChk = examSpec3();
            if (checkingErr(errChk)) {
                return -1;
            }

            // 특정내역(4)
            errChk = examSpec4();
            if (checkingErr(errChk)) {
                return -1;
            }

            // Progress
            setProgress(fInfos[1].byteLine.length);

            // Read-ahead of the next spec line. Progress for the current line was counted just
            // before it.
            fInfos[1].strLine = samDao.getLine(1);

            // The end of the spec file ends the current claim's specs too.
            if (fInfos[1].strLine == null) { // 1st명세서 끝까지 읽음
                break;
            } else if (fInfos[1].strLine != null) { // 1st명세서 다음열 읽음
                // A new spec line starts without a start date from its predecessor.
                lRecuFrDt = 0;

                // totSpecCnt and rowCnt count every spec line read. chkSpecNoCnt is the expected
                // serial for the next spec and may be reset to 1 just below.
                totSpecCnt++;
                fInfos[1].rowCnt++;
                chkSpecNoCnt++;
                workSize += osType;

                fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

                // A different claim number in the first 10 bytes means this claim's specs are
                // done. The expected serial goes back to 1 and the in/out type to 0 so the next
                // claim starts fresh, and the line stays as look-ahead. A line shorter than 10
                // bytes never takes this branch and is processed as part of the current claim.
                if (!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10))
                        && fInfos[1].byteLine.length >= 10) {
                    chkSpecNoCnt = 1;
                    iPatOrOpat = 0;
                    break;
                }
                // Counted only for lines of the same claim, so it matches the number of this
                // claim's spec lines.
                specTotCnt++;
            }
        }

        // Claim-level checks run once per claim, after all its specs, using the last spec's
        // iPatOrOpatFlag.
        CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt, dmd.dField.YOYANG_KIHO,
                dmd.dField.DIAG_TP, dmd.insurerCd, CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP),
                iPatOrOpatFlag, dmd.dField.DMD_TP, "", errBean[0]);

        CEcom.checkCode33_01$05$06$07Error(dmd.insurerCd, dmd.dField.DMD_TP,
                dmd.dField.DIAG_YEAR_MONTH,
                dmd.dField.YOYANG_KIHO,
                iPatOrOpatFlag,
                dmd.dField.DF_GRD_DIAG_DT_CNT,
                CEcom.parseLong(dmd.dField.DF_GRD_DMD_AMT),
                dmd.totDmdAmt,
                CEcom.parseLong(dmd.dField.DF_GRD_IDX),
                errBean[0]);

        // 청구서(0) 건수 : 명세서(1) 건수를 검증 (Agent)
        errChk = checkTwoItemsCompare(511, dmd.dField.CNT, "" + specTotCnt, "청구서,명세서 건수 불일치",
                errBean[0]);
        // Key 511 compares the claim's CNT with specTotCnt. Example: CNT "3" against 2 spec lines
        // records a count mismatch and returns -1.
        if (checkingErr(errChk)) {
            return -1;
        }
        // 청구서(0) 건수가 명세서 일련번호의 마지막 건과 일치하는 지 검증 (Agent)
        errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
        // field.SPEC_NO1 still holds the last spec parsed for this claim, because the line that
        // ended the loop was only read ahead, not parsed.
        if (checkingErr(errChk)) {
            return -1;
        }

        return 0;
    }

    /**
     * 상병내역(2) 점검 method
     */
    public int examSpec2() throws UnsupportedEncodingException {

        // Each spec needs at least one diagnosis line. If the file is exhausted, or the first line
        // carries another claim or spec number, the spec is reported as missing its diagnoses with
        // error text 554, and -1 ends the scan.
        while (true) {
            if (fInfos[2].strLine == null) {
                errBean[2].setErrCmmt("상병내역 부재오류");
                errBean[2].setErrTxt(CExamMsgList.getErrText(554));
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }
            fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");

            // 명세서 한 행을 읽는다.
            errChk = setRowData2(fInfos[2].byteLine);
            if (checkingErr(errChk)) {
                return -1;
            }
            // An empty branch means a match: the line belongs to the current spec and checking
            // continues.
            if (field.DMD_NO1.equals(field.DMD_NO2) && field.SPEC_NO1.equals(field.SPEC_NO2)) {

            } else {
                errBean[2].setErrCmmt("상병내역 부재오류");
                errBean[2].setErrTxt(CExamMsgList.getErrText(554));
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }

            // 상병내역(2) 검증(Agent) - 명세서일련번호 순서
            errChk = examInner2();
            if (checkingErr(errChk)) {
                return -1;
            }

            // 상병내역(2) 검증(Cross)
            errChk = examCross2();
            if (checkingErr(errChk)) {
                return -1;
            }

            // Keeps the earliest start date seen across this spec's diagnosis lines; examDetail2
            // below already sees the updated value.
            minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT2);

            examDetail2();

            // 시작 및 종료진료일 설정
            setMinOrMaxYoyangDt(480, field.THIS_MM_RECU_FR_DT2, // 당월요양개시일자
                    field.IPAT_DD_CNT1, // 인(내)원일수
                    field.VST_DT1);

            // Progress
            setProgress(fInfos[2].byteLine.length);

            // Read-ahead of the next diagnosis line.
            fInfos[2].strLine = samDao.getLine(2);

            if (fInfos[2].strLine == null) {
                break;
            } else if (fInfos[2].strLine != null) {
                fInfos[2].rowCnt++;

                fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");

                workSize += osType;
                // Bytes 0 to 14 are the 10-byte claim number followed by the 5-byte spec number. A
                // line for another spec stays as look-ahead for the next call.
                if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))) {

                } else {
                    break;
                }
            }
        }

        // Exactly one main diagnosis per spec: a count of 0 records the absence error, and more
        // than 1 records an error naming the count.
        checkItem(523, "" + sSickDivTpCnt, "상병내역(주상병) 부재오류", errBean[1]);

        // The spec-level checks below run once per spec, after all its diagnosis lines, so they
        // see the final minRecuFrDt, mainSickKiho and nDiagDeptCd.
        CEcom.checkCode04_05Error(field.YOYANG_KIHO1, nDiagDeptCd, CEcom.parseLong(minRecuFrDt), mainSickKiho,
                errBean[1]);

        CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, minRecuFrDt,
                errBean[1]);

        CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1, CEcom.parseLong(minRecuFrDt),
                field.MAID_CL1, errBean[1]);

        CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, dmd.insurerCd, nFormCd, minRecuFrDt,
                errBean[1]);

        CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, minRecuFrDt, dmd.insurerCd,
                errBean[1]);

        CEcom.checkCode16_09$10Error(nFormCd, field.VST_DT1, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH,
                field.DMD_TP_CD1, errBean[1]);

        CEcom.checkCode26_05Error(nFormCd, field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, nDiagDeptCd,
                CEcom.parseLong(minRecuFrDt), errBean[1]);

        CEcom.checkCode26_07$08Error(nFormCd, field.VST_DT1, iPatOrOpatFlag, field.IPAT_DD_CNT1, minRecuFrDt,
                field.OFNJ_ETC_TP1, errBean[1]);

        CEcom.checkCode26_12Error(nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, errBean[1]);

        CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1, field.YOYANG_KIHO1,
                minRecuFrDt, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[1]);

        // This check reports on the diagnosis bean 2, while the others in this block report on the
        // spec bean 1.
        CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd, minRecuFrDt,
                dmd.dField.DIAG_YEAR_MONTH, dmd.dField.DMD_UNIT_TP, field.VST_DT1, errBean[2]);

        CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1),
                field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, this,
                errBean[1]);

        CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, nForm, dmd.nYoyangKihoType,
                CEcom.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[1]);

        CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt),
                errBean[1]);

        CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1),
                CEcom.parseLong(minRecuFrDt), errBean[1]);

        // Clears the main-diagnosis department and count so the next spec's diagnosis lines start
        // from empty.
        nDiagDeptCd = "";
        sSickDivTpCnt = 0;

        return 0;
    } // end examSpec2()

    /**
     * 진료내역(3)점검 method
     */
    public int examSpec3() throws UnsupportedEncodingException {

        // Treatment lines are optional. An exhausted file or a first line of another spec leaves
        // the loop without error, and the method returns 0.
        while (fInfos[3].strLine != null) {

            fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");

            // 명세서 한 행을 읽는다.
            errChk = setRowData3(fInfos[3].byteLine);
            if (checkingErr(errChk)) {
                return -1;
            }
            // An empty branch means the line belongs to the current spec.
            if (field.DMD_NO1.equals(field.DMD_NO3) && field.SPEC_NO1.equals(field.SPEC_NO3)) {

            } else {
                break;
            }

            // 진료내역(3) 검증(Agent)
            errChk = examInner3();
            if (checkingErr(errChk)) {
                return -1;
            }

            examDetail3();
            // Progress
            setProgress(fInfos[3].byteLine.length);

            // Read-ahead. rowCnt rises only when a further line exists.
            fInfos[3].strLine = samDao.getLine(3);

            if (fInfos[3].strLine == null) {
                break;
            }
            fInfos[3].rowCnt++;

            fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");

            workSize += osType;

            // chkRowNoCnt3 counts further treatment lines of the same spec and goes back to 1 when
            // the next line belongs to another spec.
            if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15))) {
                chkRowNoCnt3++;
            } else {
                chkRowNoCnt3 = 1;
                break;
            }
        }

        return 0;
    } // end examSpec3()

    /**
     * 특정내역(4)점검 method
     */
    public int examSpec4() throws UnsupportedEncodingException {

        // Special lines are optional as well. The spec-level checks after the loop run even when
        // this spec has none.
        while (fInfos[4].strLine != null) {

            fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");

            // 명세서 한 행을 읽는다.
            errChk = setRowData4(fInfos[4].byteLine);
            if (checkingErr(errChk)) {
                return -1;
            }
            // An empty branch means the line belongs to the current spec.
            if (field.DMD_NO1.equals(field.DMD_NO4) && field.SPEC_NO1.equals(field.SPEC_NO4)) {

            } else {
                break;
            }

            // 특정내역(4) 검증(Agent)
            errChk = examInner4();
            if (checkingErr(errChk)) {
                return -1;
            }

            examDetail4();

            // Progress
            setProgress(fInfos[4].byteLine.length);

            // Read-ahead of the next special line.
            fInfos[4].strLine = samDao.getLine(4);

            if (fInfos[4].strLine == null) {
                break;
            }
            fInfos[4].rowCnt++;

            fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");

            workSize += osType;

            // Within the same spec, chkRowNoCnt4 grows only when the next line has occurrence type
            // "2" at byte 15 and a line number at bytes 16 to 19 that differs from the current
            // one. Consecutive lines with the same line number therefore count once. A line of
            // another spec resets it to 1.
            if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine, 0, 15))) {
                if (CEcom.arrCp(fInfos[4].byteLine, 15, 1).equals("2")
                        && !CEcom.arrCp(fInfos[4].byteLine, 16, 4).equals(field.LINE_NO4)) {
                    chkRowNoCnt4++;
                }
            } else {
                chkRowNoCnt4 = 1;
                break;
            }
        }

        // 명세서 단위 교차 점검
        CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
        // These spec-level cross checks run once per spec, after its special lines, and read state
        // gathered by examDetail2 to examDetail4, such as mainSickKiho and nCnrBrnRateIntrtCdCnt.
        // They must stay after the loop and before the common fields are reset.
        CEcom.checkCode04_10Error(nFormCd, injOutPryFactor, CEcom.parseLong(minRecuFrDt), specDesc, errBean[1]);
        CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[1]);
        CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "", field.FXRT_TP1, field.IPAT_DD_CNT1, this,
                errBean[1]);
        CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd, minRecuFrDt, sbrdnAdptType, nCnrBrnRateIntrtCdCnt,
                rareIntrtDiseSpcDesc_occurUnitType1, errBean[1]);
        CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);
        CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, minRecuFrDt, field.OFNJ_ETC_TP1,
                field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, dmd.insurerCd, freeMaclCd, nFormCd, field.IPAT_DD_CNT1,
                "", "", errBean[1]);
        CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[1]);
        CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), nFormCd,
                mainSickKiho, specDesc, errBean[1]);
        CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1, field.YPAY_DD_CNT1, dmd.insurerCd,
                field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
        CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1,
                field.PAT_JNO1, this, errBean[1]);
        CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1, field.IPAT_DD_CNT1, field.PAT_JNO1,
                field.DMD_TP_CD1, this, errBean[1]);
        CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1,
                specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1, errBean[1]);
        CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1,
                field.MAID_CL1, nFormCd, liMt014, errBean[1]);
        CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, minRecuFrDt, injOutPryFactor,
                errBean[1]);
        CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[1]);
        CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, dmd.insurerCd,
                field.MAID_CL1, field.PAT_JNO1, dmd.dField.YOYANG_KIHO, field.DMD_TP_FST_IPAT_FR_DT1,
                field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1, errBean[1], this);
        CEcom.checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount, dtgtType, field.DMD_TP_CD1,
                CEcom.parseLong(field.DMD_AMT1), CEcom.parseInt(field.IPAT_DD_CNT1), dmd.insurerCd, nFormCd,
                minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.DAMT_TAMT1), mprscCnt,
                CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.dField.DMD_FOM_VER, this,
                errBean[1]);
        CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, CEcom.parseLong(field.DAMT_TAMT1),
                CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor,
                CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1,
                field.YOYANG_KIHO1, "", errBean[1]);
        CEcom.checkCode60_05Error(freeMaclCd, nFluCount, CEcom.parseLong(field.DMD_AMT1),
                CEcom.parseLong(field.SPART_BR_AMT1), dtgtType, field.DMD_TP_CD1, CEcom.parseInt(field.IPAT_DD_CNT1),
                field.OFNJ_ETC_TP1, mprscCnt, nFormCd, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), injOutPryFactor,
                field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, liMt038, errBean[1]);
        CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L, field.OFNJ_ETC_TP1, field.MAID_CL1, this,
                errBean[1]);
        CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1),
                CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1,
                field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[1]);
        CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd, CEcom.parseLong(minRecuFrDt), field.DMD_TP_CD1,
                field.VST_DT1, CEcom.parseInt(field.IPAT_DD_CNT1), injOutPryFactor, dmd.insurerCd, field.OFNJ_ETC_TP1,
                errBean[1]);
        CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor,
                CEcom.parseLong(minRecuFrDt), errBean[1]);

        // 명세서 단위 공통 필드 초기화
        CEcom.initComField(this);

        return 0;
    } // end examSpec4()

    /**
     * 명세서 내역 Method
     */
    public void examDetail() {

        // 청구번호
        CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);
        // 명세서일련번호
        CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);
        // 서식번호
        checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[1]);
        // 요양기관기호
        checkItem(3, field.YOYANG_KIHO1, "요양기관기호", errBean[1]);
        // Identity checks use dtgtType and the insurer code that setFlag and the claim supplied
        // for this spec.
        CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1,
                errBean[1]);
        CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1,
                errBean[1]);
        // yPayOrMaidFlag comes from setFlag. Value 1 checks the injury type and, for form K021,
        // the fixed-rate type, both only when present. Value 2 checks the medical-aid class. Value
        // 0 skips both blocks.
        if (yPayOrMaidFlag == 1) {
            if (!CEcom.isBlank(field.OFNJ_ETC_TP1)) {
                checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분",
                        errBean[1]);
            }

            if (field.FOM_NO1.equals("K021") && !CEcom.isBlank(field.FXRT_TP1)) {
                checkItemFromList(field.FXRT_TP1, 1, "fxrtTp", "정액,정율구분",
                        errBean[1]);
            }
        }

        if (yPayOrMaidFlag == 2) {
            checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분",
                    errBean[1]);
        }
        // The claim-type code is optional. Codes "1", "2" and "3" also need the receipt number and
        // the referenced spec number, and code "1" also needs the reason code.
        if (!CEcom.isBlank(field.DMD_TP_CD1)) {
            CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드",
                    errBean[1]);
            if (field.DMD_TP_CD1.equals("2") || field.DMD_TP_CD1.equals("1") || field.DMD_TP_CD1.equals("3")) {
                checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
                CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
            }
            if (field.DMD_TP_CD1.equals("1")) {
                CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
            }
        }

        // 요양급여일수
        checkItem(31, field.YPAY_DD_CNT1, "요양급여일수", errBean[1]);

        // 입(내)원일수
        checkItem(32, field.IPAT_DD_CNT1, "입(내)원일수", errBean[1]);

        CEcom.checkCode42_04Error(field.DIAG_RSLT1, // 진단결과
                1, "dgRslt", errBean[1]);

        // 요양급여비용총액
        checkItem(7, field.RPE_TAMT1, "요양급여비용총액", errBean[1]);

        // 본인일부부담금
        checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);

        // 본인부담상한액초과금
        if (!CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1)) {
            // The excess amount is checked only when it is neither blank nor zero.
            checkItem(9, field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금", errBean[1]);
        }

        // 청구액
        checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);

        // The disability amount is required under flag 2 for medical-aid class "6" or "8", and
        // under flag 1 for injury type "F".
        if (yPayOrMaidFlag == 2) {
            if ("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1)) {
                // 장애인의료비
                checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
            }
        }
        if (yPayOrMaidFlag == 1) {
            if (field.OFNJ_ETC_TP1.equals("F")) {
                // 장애인의료비
                checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
            }
        }
    }

    /**
     * 상병내역 Method
     */
    public void examDetail2() {
        // 청구번호
        CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
        // 명세서일련번호
        CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);
        // The diagnosis department code is checked together with the parsed start date and the
        // claim's institution type.
        CEcom.checkCode04_11Error(nFormCd, field.YOYANG_KIHO1, field.DIAG_SBJT2, CEcom
                .parseLong(field.THIS_MM_RECU_FR_DT2), field.SICK_DIV_TP2, dmd.nYoyangKihoType,
                errBean[2]);
        // 진료과목
        CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjt", "진료과목", errBean[2]);

        // 주상병인 경우 상병기호, 진료과목을 보관하고 건수를 센다
        if (field.SICK_DIV_TP2.equals("1")) {
            // Captures the main diagnosis. If a spec has two main lines, the later one is kept
            // here while sSickDivTpCnt reaches 2 and examSpec2 reports it.
            mainSickKiho = field.SICK_DIV_KIHO2;
            nDiagDeptCd = field.DIAG_SBJT2;
            sSickDivTpCnt++;
        }

        // 당월요양개시일(내원일자)
        if (!CEcom.isBlank(field.THIS_MM_RECU_FR_DT2)) {
            checkItem(36, field.THIS_MM_RECU_FR_DT2, "당월요양개시일(내원일자)",
                    errBean[2]);
            // Only a non-blank start date is parsed into lRecuFrDt; a blank one leaves the
            // previous value.
            lRecuFrDt = CEcom.parseLong(field.THIS_MM_RECU_FR_DT2);
        }

        CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT2, errBean[2]);

        // Receives minRecuFrDt already including this line's date, because examSpec2 updates it
        // before calling this method.
        CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, nDiagDeptCd, field.SICK_DIV_KIHO2,
                field.THIS_MM_RECU_FR_DT2, minRecuFrDt, field.IPAT_DD_CNT1, errBean[2]);
        CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2, field.THIS_MM_RECU_FR_DT2, this);

        // Counts diagnosis lines that match the test for the 10_10 check, which examSpec4 reads
        // once per spec.
        if (CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)) {
            nCnrBrnRateIntrtCdCnt++;
        }
    }

    /**
     * 진료내역 Method
     */
    public void examDetail3() {
        // 일투여량,총투여량 or 실시횟수
        CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_OR_EXEC_FQ3, field.TOT_MDQTY_OR_EXEC_FQ3, this);

        // 청구번호
        CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);
        // 명세서일련번호
        CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);
        // 항번호
        checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[3]);
        // 목번호
        checkItem(46, field.MOK_NO3, "목번호", errBean[3]);

        // 줄번호
        checkItem(37, field.LINE_NO3, "줄번호", errBean[3]);

        // 진료내역 코드구분
        checkItemFromList(field.CD_TP3, 3, "cdTp", "진료내역 코드구분", errBean[3]);

        // 코드
        checkItem(38, field.CODE3, "코드", errBean[3]);

        // 단가
        checkItem(39, field.UNIT_PRC3, "단가", errBean[3]);

        CEcom.checkCode49_01Error(nFormCd, field.LINE_NO3, "0", errBean[3]);

        // 총투여량 or 실시횟수
        checkItem(41, field.TOT_MDQTY_OR_EXEC_FQ3, "총투여량또는실시횟수", errBean[3]);

        // 금액
        checkItem(42, field.AMT3, "금액", errBean[3]);

        // 변경일자
        if (!CEcom.isBlank(field.CHG_DT3)) {
            // The change date is optional and checked as a date only when present.
            checkItem(43, field.CHG_DT3, "변경일자", errBean[3]);
        }
    }

    /**
     * 특정내역 Method
     */
    public void examDetail4() {

        // 청구번호
        CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);
        // 명세서일련번호
        CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);
        // 발생단위구분
        checkItemFromList(field.OCUR_UNIT_TP4, 4, "ocurUnitTp", "발생단위구분",
                errBean[4]);
        // 특정내역 줄번호
        CEcom.checkExceptBlankNumber(field.LINE_NO4, "특정내역 줄번호", errBean[4]);
        // 특정내역 내역구분
        checkItem(44, field.SPEC_DESC_TP4, "특정내역구분", errBean[4]);

        // 특정내역 내용 ( Agent )
        CEcom.setSpecDescList(field.OCUR_UNIT_TP4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
        CEcom.checkSpecDesc(field.SPC_DESC4, "특정내역", field.SPEC_DESC_TP4, errBean[4]);

        CEcom.setSpcDescCode(field.OCUR_UNIT_TP4, field.LINE_NO4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);

        // The special-line amount bookkeeping receives the parent spec's amounts from the suffix-1
        // fields, which stay set for all special lines of that spec.
        CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom
                .parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1, dmd.insurerCd,
                field.SPEC_DESC_TP4, field.SPC_DESC4, this);
    }

    /**
     * 1차 명세서 내역(1) 검증(Agent) Method
     */
    public int examInner1() {
        // 명세서일련번호 순서
        errChk = checkTwoItemsCompare(508, field.SPEC_NO1, chkSpecNoCnt + "", "명세서일련번호 순서 오류", errBean[1]);
        // chkSpecNoCnt is the expected serial. It is reset to 1 when a new claim starts and raised
        // for each further spec line. Example: the third spec of a claim expects 3, so SPEC_NO1
        // "00004" fails key 508 if parseIntSpecNo reads it as 4.
        if (checkingErr(errChk)) return -1;
        // 입원, 외래 진료분 미분리 오류
        if (iPatOrOpat == 0) { // 첫 명세서의 입원/외래 구분을 보관
            // 0 marks that no spec of this claim has been seen yet, so the first spec's type from
            // getIpatOrOpat is stored.
            iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
        } else { // 이후 명세서의 구분이 첫 명세서와 다르면 오류
            // Example: the first spec has form K020 (type 1) and a later one K021 (type 2). The
            // mismatch is recorded with the form number as text, but scanning goes on.
            if (getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {
                errBean[1].setErrCmmt("입원, 외래 진료분 미분리 청구");
                errBean[1].setErrTxt(field.FOM_NO1);
                CEcom.insertDocErr(errBean[1], -1);
            }
        }

        // The amount checks below use the raw amount fields parsed with CEcom.parseLong, together
        // with the insurer code and the medical-aid class.
        CEcom.checkCode60_02Error(dmd.insurerCd,
                field.MAID_CL1,
                CEcom.parseLong(field.SB_AMT1),
                CEcom.parseLong(field.HNDPME_AMT1), // 장애인의료비
                errBean[1]);

        CEcom.checkCode60_15Error(dmd.insurerCd,
                field.MAID_CL1,
                CEcom.parseLong(field.RPE_TAMT1), // 요양급여비용총액
                CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), // 본인부담상한액초과금
                "",
                errBean[1]);

        CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1,
                CEcom.parseLong(field.SPART_BR_AMT1),
                CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1),
                CEcom.parseLong(field.SPT_AMT1), errBean[1]);

        CEcom.checkCode60_30Error(dmd.insurerCd,
                CEcom.parseLong(field.SPART_BR_AMT1),
                CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), // 본인부담상한액초과금
                errBean[1]);

        CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);

        CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, freeMaclCd, field.MAID_CL1,
                CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);

        CEcom.checkCode92_03$04Error(freeMaclCd, nForm, field.MAID_CL1, dmd.iMaidType, CEcom.parseLong(field.SB_AMT1),
                errBean[1]);
        return 0;
    }

    /**
     * 2차 명세서 내역(2) 검증(Agent) method
     */
    public int examInner2() {
        // 명세서일련번호 순서
        errChk = checkTwoItemsCompare(508, field.SPEC_NO2, chkSpecNoCnt + "", "명세서일련번호 순서 오류", errBean[2]);
        // The diagnosis line's spec number must equal the same expected serial that the parent
        // spec line was checked against.
        if (checkingErr(errChk)) return -1;

        return 0;
    }

    /**
     * 진료내역(3) 검증(Agent) method
     */
    public int examInner3() {
        // 항번호, 목번호 연계 점검
        CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList, errBean[3]);
        return 0;
    }

    /**
     * 특정내역(4) 검증(Agent) method
     */
    public int examInner4() {
        // Uses minRecuFrDt from the spec's diagnosis lines, which exist because examSpec2 runs
        // before examSpec4.
        CEcom.checkCode15_08Error(field.SPEC_DESC_TP4,
                field.SPC_DESC4,
                dmd.insurerCd,
                CEcom.parseLong(minRecuFrDt),
                field.OFNJ_ETC_TP1,
                errBean[4]);

        return 0;
    }

    /**
     * 1차 명세서 내역(1) 검증(Cross) method
     */
    public int examCross1() {

        // 청구번호 연결오류
        errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1, "청구번호 연결오류", errBean[1]);
        // examSpec1 compares claim numbers only on read-ahead lines. This key-507 check is where
        // the first spec line of each claim is matched to the claim, and a mismatch returns -1.
        if (checkingErr(errChk)) return -1;

        // 청구서 - 명세서 진료구분 서식 불일치
        errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "9", "청구서 진료구분 명세서 서식불일치",
                errBean[1]);
        // For this spec format the claim's DIAG_TP must equal "9"; otherwise both values are
        // reported and -1 is returned.
        if (checkingErr(errChk)) return -1;

        // 요양급여구분, 의료급여구분 불일치
        checkTwoItemsCompare(529, "" + dmd.yPayOrMaidFlag, "" + yPayOrMaidFlag,
                "청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);

        // Form, injury-type and claim-type checks compare spec values with the claim's values and
        // the shared code list.
        CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[1]);

        CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);

        CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[1]);

        return 0;

    }

    /**
     * 2차 명세서 내역(2) 검증(Cross) method
     */
    public int examCross2() {
        return 0;
    }

    /**
     * 명세서 파일에 남은 미처리 데이터를 오류로 등록한다
     */
    public void restData() throws IOException {
        // The claim file is left out: restData runs only without a fatal error or a stop, and then
        // the claim loop ended only because H010 was exhausted.
        insertRestData(1);
        insertRestData(2);
        insertRestData(3);
        insertRestData(4);
    }

    public void insertRestData(int num) throws UnsupportedEncodingException {
        // Reports every unconsumed line of one file as its own error, with the full line as text
        // and its row number, keeps the progress bar moving, and stops at the end of the file.
        while (fInfos[num].strLine != null) {
            errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
            fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
            errBean[num].setErrTxt("미처리 데이터가 존재합니다.["
                    + CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length) + "]");
            errBean[num].setRecLnNo("" + fInfos[num].rowCnt);
            CEcom.insertDocErr(errBean[num], -1);
            setProgress(fInfos[num].byteLine.length);
            fInfos[num].strLine = samDao.getLine(num);
            if (fInfos[num].strLine != null) {
                // The row number is raised before the next pass, so each error names the line it
                // quotes.
                errBean[num].setRecLnNo("" + ++fInfos[num].rowCnt);
                workSize += osType;
            }
        }
    }

    /**
     * 청구서 금액과 명세서 금액 합계를 비교한다
     */
    public int checkPayExam() {
        // Passes the claim totals from dmd and this class's spec sums pairwise, claim value first,
        // under the form label "080". The method returns 0 in every case, so a mismatch never
        // stops the scan.
        CEcom.checkTotalPay("080", this, dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt, totRpeTAmt, dmd.totSpartBrAmt,
                totSpartBrAmt, dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt, dmd.totDmdAmt, totDmdAmt, dmd.totHndpMeAmt,
                totHndpMeAmt, dmd.totDiagAmt, totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt, errBean[0]);
        return 0;
    }

    public void setProgress(int size) {
        // Percentage of SAM bytes processed: workSize divided by totSize, times 100, truncated to
        // int. Example: workSize 2500 of totSize 10000 gives 25.
        workSize += size;
        ctl.statusBean.setRate((int) ((double) workSize / totSize * 100.0));
        ctl.setExamForm();
    }

    /**
     * 오류 코드가 있거나 점검이 중지되었으면 true
     */
    public boolean checkingErr(int errIndex) {
        boolean retnValue = false;
        // A non-zero result sets fatalErr. A user stop returns true without setting fatalErr, so
        // exam() can tell the two apart afterwards.
        if (errIndex != 0) {
            fatalErr = true;
            retnValue = true;
        }
        return retnValue || getExamBreak();
    }

    /**
     * 한 항목 점검 method
     */
    public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean) {
        // Each case records the absence error on blank input and, for most keys, a second error
        // when the format test fails. Keys 3, 22, 27 and 28 swap the label when yPayOrMaidFlag is
        // 2.
        String errMsgCode = errMsg;
        switch (itemKey) {
            case 3:
                if (yPayOrMaidFlag == 2) {
                    errMsgCode = "의료급여기관기호";
                }
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    break;
                }
                // The code must be 8 characters after trimming. For example, " 12345678 " passes,
                // while "1234567" records an error.
                if (itemStr.trim().length() != 8) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
                break;
            case 7:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    break;
                }
                // Amount keys 7 to 11 differ only in label; a non-blank value must pass
                // CEcom.checkNumberType.
                if (!CEcom.checkNumberType(itemStr)) {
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
                    break;
                }
                if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
                break;
            case 9:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    break;
                }
                if (!CEcom.checkNumberType(itemStr)) {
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
                    break;
                }
                if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
                break;
            case 11:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    break;
                }
                if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
                break;
            case 22:
                if (yPayOrMaidFlag == 2) {
                    errMsgCode = "보장기관기호";
                }
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    break;
                }
                if (!CEcom.checkNumberType(itemStr)) {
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
                    break;
                }
                if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
                break;
            case 26:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    // Keys 26 and 28 pass 0 instead of -1 as sendYn to insertDocErr.
                    CEcom.insertDocErr(errBean, 0);
                }
                break;
            case 27:
                if (CEcom.isBlank(itemStr)) {
                    if (yPayOrMaidFlag == 2) {
                        errMsgCode = "세대주성명";
                    }
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
                break;
            case 28:
                if (CEcom.isBlank(itemStr)) {
                    if (yPayOrMaidFlag == 2) {
                        errMsgCode = "보장시설기호";
                    }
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
                    break;
                }
                if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
                break;
            case 31:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    break;
                }
                if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
                break;
            case 32:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    break;
                }
                if (!CEcom.checkNumberType(itemStr)) {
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
                    break;
                }
                if (!CEcom.checkNumberType(itemStr)) {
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
                    break;
                }
                if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
                break;
            case 36:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    break;
                }
                // Keys 36 and 43 require a value that passes CEcom.checkDateType.
                if (!CEcom.checkDateType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
                break;
            case 37:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    break;
                }
                // The line number must parse above 0, so "0000" records an error.
                if (CEcom.parseInt(itemStr) <= 0) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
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
                    break;
                }
                if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
                break;
            case 40:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    break;
                }
                if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
                break;
            case 41:
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    break;
                }
                if (!CEcom.checkNumberType(itemStr)) {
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
                    break;
                }
                // Only a parseInt result of -1 counts as an error for the amount.
                if (CEcom.parseInt(itemStr) == -1) {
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
                    break;
                }
                if (!CEcom.checkDateType(itemStr)) {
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
            case 523:
                // 주상병 건수 점검
                if (CEcom.parseInt(itemStr) == 0) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("");
                    CEcom.insertDocErr(errBean, -1);
                    break;
                }
                if (CEcom.parseInt(itemStr) > 1) {
                    errBean.setErrCmmt("상병내역(주상병) 2건 이상 발생");
                    errBean.setErrTxt("발생건수(" + itemStr + ")");
                    CEcom.insertDocErr(errBean, -1);
                }
                break;
            default:
                // Unknown keys are only logged at debug level, and no error is recorded.
                LOGGER.debug("한항목 점검의 잘못된 key 값:" + itemKey);
                break;
        }
    }

    public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode,
            DocErrBean errBean) {
        // Delegates to CEcom with the same arguments; subclass-free callers get identical
        // behaviour either way.
        CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
    }

    /**
     * 두 항목 비교 점검 method
     */
    public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
        // Returns -1 only for keys 507, 508, 511, 513, 524 and 525 when they record an error. Keys
        // 509, 519 and 529 record errors but return 0, so callers go on.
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
                // An expected serial of "1" (first spec of a claim) fails when the number does not
                // parse to 1 and parseIntSpecNo gives more than 0.
                if (itemStr2.equals("1")) {
                    if (CEcom.parseInt(itemStr) != 1 && CEcom.parseIntSpecNo(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                    break;
                }
                // General case: expected "2" with a spec number that parseIntSpecNo reads as 5
                // fails. A result of 0 or less is never reported here.
                if (CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr) && CEcom.parseIntSpecNo(itemStr) > 0) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
                break;
            case 509:
                if (CEcom.parseInt(itemStr) != -1 && CEcom.parseInt(itemStr2) == -1
                        && CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt(CExamMsgList.getErrText(509, nFormCd, itemStr, itemStr2));
                    CEcom.insertDocErr(errBean, -1);
                }
                break;
            case 511:
                if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
                    // A fresh bean carries only the claim number, so the count mismatch is
                    // recorded without file, row or spec fields.
                    DocErrBean bean = new DocErrBean();
                    bean.setDmdNo(errBean.getDmdNo());
                    bean.setErrCmmt(errMsgCode);
                    bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
                    CEcom.insertDocErr(bean, -1);
                    errChk = -1;
                }
                break;
            case 513:
                // Equal claim numbers on consecutive claim lines count as duplicates, and both
                // numbers go into the text.
                if (itemStr.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("현재 청구번호[" + itemStr
                            + "], 다음 청구번호[" + itemStr2 + "]");
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
                break;
            case 519:
                // A disability amount above 0 is reported when the medical-aid class is neither
                // "6" nor "8".
                if (!"6".equals(itemStr2) && !"8".equals(itemStr2) && CEcom.parseInt(itemStr) > 0) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("의료급여종별구분[" + itemStr2
                            + "], 장애인의료비[" + itemStr + "]");
                    CEcom.insertDocErr(errBean, -1);
                }
                break;
            case 524:
                // Works like key 508 but uses parseInt for both values and builds its text from
                // the current treatment line's HANG_NO3 and MOK_NO3.
                if (itemStr2.equals("1")) {
                    if (CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                    break;
                }
                if (CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr) && CEcom.parseInt(itemStr) > 0) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
                break;
            case 525:
                if (!itemStr.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("청구서 진료구분[" + itemStr
                            + "], 명세서 [" + itemStr2 + "]");
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
                break;
            case 529:
                if (!itemStr.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    // itemStr is the claim's flag. "1" means the claim is the insurance kind and
                    // the spec the medical-aid kind, and otherwise the reverse. The callers pass a
                    // stringified int, so Integer.parseInt gets digits.
                    if (Integer.parseInt(itemStr) == 1) {
                        errBean.setErrTxt("청구서[요양급여], 명세서[의료급여]");
                    } else {
                        errBean.setErrTxt("청구서[의료급여], 명세서[요양급여]");
                    }
                    CEcom.insertDocErr(errBean, -1);
                }
                break;
            default:
                LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
                break;
        }
        return errChk;
    }

    /**
     * 서식번호로 입원(1)/외래(2) 구분을 구한다. 해당 없으면 -1
     */
    public int getIpatOrOpat(String itemStr) {
        int retnValue = -1;
        // Forms K020 and K030 give 1, K021 and K031 give 2, and any other form gives -1. For
        // example, "K022" yields -1.
        if (!itemStr.equals("K020") && !itemStr.equals("K030")) {
            if (itemStr.equals("K021") || itemStr.equals("K031")) {
                retnValue = 2;
            }
        } else {
            retnValue = 1;
        }
        return retnValue;
    }

    /**
     * 서식번호 등으로 명세서 구분값을 설정한다
     */
    public void setFlag() {
        // The flags are set first, then nFormCd from the spec form and the claim's DIAG_FOM, then
        // nForm from nFormCd. Later checks for the current spec read all of them.
        if (CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1)) {
            yPayOrMaidFlag = 1;
        } else if (CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1)) {
            yPayOrMaidFlag = 2;
        } else {
            yPayOrMaidFlag = 0;
        }
        if (CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_CMINP_ARR, field.FOM_NO1)) {
            iPatOrOpatFlag = 1;
        } else if (CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_CMOP_ARR, field.FOM_NO1)) {
            iPatOrOpatFlag = 2;
        } else {
            iPatOrOpatFlag = 0;
        }
        nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
        nForm = CEcom.getCnvFormCd(nFormCd);
        // freeMaclCd, dtgtType and sexType depend on the spec's medical-aid class and resident
        // number, so they are recomputed for every spec line.
        freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
        dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
        sexType = CEcom.getSexType(field.PAT_JNO1);
    }

    public boolean getExamBreak() {
        // Reads the controller's static stop flag, so a stop set elsewhere is seen at the next
        // loop test or checkingErr call.
        return CExamController.examBreak;
    }

}
