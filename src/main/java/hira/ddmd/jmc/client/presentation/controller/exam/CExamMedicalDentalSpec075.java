/*
 * Checks one fixed-width claim file of medical and dental statements and records every rule
 * violation it finds. The first line is the claim header, parsed and checked by CExamDemand075.
 * Each later line is a statement record whose byte 15 selects type A to E; examSpecFrmChoice sends
 * it to the matching examSpecN method. Parsed values go into the shared field object, which keeps
 * the last record of each type, so B to E records can be matched against the current A record. A
 * change of statement serial number at bytes 10 to 14 triggers the statement-level checks. At end
 * of file, exam compares the statement count and money totals against the header.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.CExamResult;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.MedicalDentalSpec075Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * <p>
 * Title:CExamMedicalDentalSpec075
 * </p>
 * <p>
 * Description:의과/치과 명세서(075) SAM 파일 점검
 * </p>
 */

public class CExamMedicalDentalSpec075 extends CExamBase {

    /**
     * Shared by all instances; used for encoding failures, SQL failures and debug traces.
     */
    private static final Logger LOGGER = Logger.getLogger(CExamMedicalDentalSpec075.class);

    /**
     * Only one file is checked, so every per-file array has one slot and index 0 is used
     * throughout.
     */
    private static final int FILE_CNT = 1;

    /**
     * Holds the parsed header fields and the header totals. Statement records are compared with
     * these in examCross1, checkPayExam and the end-of-file checks.
     */
    private CExamDemand075 dmd;

    /**
     * Keeps the most recently parsed record of each type. The values stay in place between lines,
     * so a later record can be compared with DMD_NO1 and SPEC_NO1 of the current A record.
     */
    private MedicalDentalSpec075Field field;

    /**
     * Copied from ctl.dmdFileName in init; readFiles uses it to locate the file and examDmd passes
     * it to the header parser.
     */
    private String readFileName;

    /**
     * 1 when FOM_NO1 is in the medical form list, 2 when it is in the dental list, otherwise 0.
     * setFlag sets it on each A record, and it chooses the subject list and tooth-position checks.
     */
    private int mdOrDtFlag;

    /**
     * True once an A record has been accepted for the current statement. It is reset when the
     * serial number changes, and checkMandatoryContentExamMethod reads it to report a missing A
     * record.
     */
    private boolean gnlProc;

    /**
     * Set when a B record arrives for the current statement. checkMandatoryContentExamMethod also
     * forces it to true after reporting a missing B record, so that error is logged only once.
     */
    private boolean sickProc;

    /**
     * True from the first B record until the first later record of another type; that transition
     * runs the disease-dependent checks in examSpecFrmChoice once per run of B records.
     */
    private boolean sickDivTpProc;

    /**
     * Row number of the last A record. Statement-level checks report errors against this row
     * rather than the line being read when they fire.
     */
    private int gnlLineNo;

    /**
     * Each SPEC constant is compared with byte 15 of a statement line to pick the record type: A
     * general, B disease, C treatment, D prescription, E special.
     */
    private static final char SPEC1 = 'A';

    private static final char SPEC2 = 'B';

    private static final char SPEC3 = 'C';

    private static final char SPEC4 = 'D';

    private static final char SPEC5 = 'E';

    /**
     * Count kept by checkCode79_05Error, which returns the updated value. It is reset when the
     * statement changes and passed to checkCode79Error at statement end.
     */
    private int freeDgmMxDfamtCnt;

    /**
     * Same pattern as freeDgmMxDfamtCnt, but kept by checkCode79_06Error.
     */
    private int vWclauseDgmMxDfamtCnt;

    /**
     * The value exam returns. readFiles fills its file lists, and the end of exam fills the
     * document counts and claim numbers.
     */
    private CExamResult rt;

    /**
     * Type of the previous record within the current statement. It is set to "" when the statement
     * changes, so a B record that opens a statement fails the blank test in examSpecFrmChoice.
     */
    private String lastdescTp = null;

    /**
     * Disease-division digit of the previous B record, or 0 after any other record type.
     * checkDescTpSeq uses it to check the order of consecutive B records.
     */
    private int lastSickDiv;

    /**
     * Runs init at once, so a new instance is ready for exam without any further setup call.
     */
    public CExamMedicalDentalSpec075() {
        super();
        init();
    }

    /**
     * Builds fresh per-run state: the result object, the header parser, the record holder, the
     * claim-number list, one file-info slot and one error bean. It also selects the code maps that
     * the shared code list will consult.
     */
    public void init() {
        rt = new CExamResult();
        this.readFileName = ctl.dmdFileName;
        this.dmd = new CExamDemand075();
        this.field = new MedicalDentalSpec075Field();
        dmdNoList = new ArrayList<String>();
        fInfos = new CExamFileInfo[FILE_CNT];
        samDao = new SamDAO();
        // The code list is shared, so selecting maps here changes which codes the list-based
        // checks accept for this run.
        this.codeList = CExamCodeList.getCodeList();
        this.codeList.setCodeMap(175);
        this.codeList.setMappingCodeMap(114);

        // One error bean per file. Because FILE_CNT is 1, errBean[0] is the single error context
        // that every check of this class fills and inserts.
        errBean = new DocErrBean[FILE_CNT];
        for (int i = 0; i < FILE_CNT; i++) {
            errBean[i] = new DocErrBean();
            fInfos[i] = new CExamFileInfo();
        }
    }

    /**
     * Must run before any getLine call: it resolves the file in the SAM directory, registers it in
     * both result lists, reads the OS type and opens the reader used by samDao.getLine(0).
     */
    public void readFiles() {
        String dir = samDao.getSAMDir();
        fInfos[0].fileName = this.readFileName;
        fInfos[0].f = samDao.getFile(dir, this.readFileName);
        File[] compressFiles = new File[FILE_CNT];
        for (int i = 0; i < FILE_CNT; i++) {
            compressFiles[i] = fInfos[i].f;
            // The same File object goes to both compressFileList and examFileList, since the run
            // has one file.
            rt.compressFileList.add(compressFiles[i]);
        }
        // osType is added to workSize once for each line read, on top of the line's byte length.
        osType = samDao.getOSType(this.readFileName);
        LOGGER.debug("파일의 OS Type =" + osType);
        File[] files = new File[FILE_CNT];

        for (int i = 0; i < FILE_CNT; i++) {
            files[i] = fInfos[i].f;
            rt.examFileList.add(files[i]);
        }
        // Opens the readers in array order, so reader index 0 used by getLine(0) is this file.
        samDao.createBufferedReader(files);
    }

    /**
     * Key 0 fills the shared error context from the header and the current A record; key 1 only
     * refreshes the row number. Other keys do nothing.
     */
    public void setDocErrBean(int key) {
        switch (key) {

            case 0:
                // 초기화
                errBean[0].setDmdNo(dmd.dField.DMD_NO);
                // These statement-specific values are overwritten on each A record, so every later
                // error in that statement carries its serial number and patient data.
                errBean[0].setNmSno(field.SPEC_NO1);
                errBean[0].setSamFileNm(fInfos[0].fileName);
                errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
                errBean[0].setPatNm(field.PAT_NM1);
                errBean[0].setPatJno(field.PAT_JNO1);
                errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
                break;
            case 1:
                // 줄번호만 갱신
                errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
                break;
            default:
                break;
        }
    }

    /**
     * Cuts an A record into fields at fixed byte offsets. The bytes come from ISO-8859-1 encoding,
     * where each char maps to one byte, so offset n is char n of the line. For example DMD_NO1 is
     * bytes 0 to 9, SPEC_NO1 bytes 10 to 14 and DESC_TP1 byte 15.
     */
    public int setRowData1(byte[] data) {
        // 명세서레코드 1
        field.DMD_NO1 = CEcom.arrCp(data, 0, 10);
        field.SPEC_NO1 = CEcom.arrCp(data, 10, 5);
        field.DESC_TP1 = CEcom.arrCp(data, 15, 1);
        field.FOM_NO1 = CEcom.arrCp(data, 16, 4);
        field.YOYANG_KIHO1 = CEcom.arrCp(data, 20, 8);
        field.OFC_KIHO1 = CEcom.arrCp(data, 28, 11);
        field.MAID_CL1 = CEcom.arrCp(data, 39, 1);
        field.OFNJ_ETC_TP1 = CEcom.arrCp(data, 40, 1);
        field.FXRT_TP1 = CEcom.arrCp(data, 41, 1);
        field.PAT_DIV_CD1 = CEcom.arrCp(data, 42, 2);
        field.DRG_NO1 = CEcom.arrCp(data, 44, 6);
        field.DMD_TP_CD1 = CEcom.arrCp(data, 50, 1);
        field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 51, 7);
        field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 58, 5);
        field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 63, 2);
        field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(data, 65, 8);
        field.ISUD_NM1 = CEcom.arrCp(data, 73, 20);
        field.DC_NO1 = CEcom.arrCp(data, 93, 20);
        field.PAT_NM1 = CEcom.arrCp(data, 113, 20);
        field.PAT_JNO1 = CEcom.arrCp(data, 133, 13);
        field.YPAY_DD_CNT1 = CEcom.arrCp(data, 146, 3);
        field.IPAT_DD_CNT1 = CEcom.arrCp(data, 149, 3);
        field.VST_DT1 = CEcom.arrCp(data, 152, 31);
        field.ARIV_OR_IPAT_PTH1 = CEcom.arrCp(data, 183, 2);
        field.DIAG_RSLT1 = CEcom.arrCp(data, 185, 1);
        field.RPE_TAMT1 = CEcom.arrCp(data, 186, 10);
        field.SPART_BR_AMT1 = CEcom.arrCp(data, 196, 10);
        field.SBRDN_MX_AMT_EC_AMT1 = CEcom.arrCp(data, 206, 10);
        field.DMD_AMT1 = CEcom.arrCp(data, 216, 10);
        field.SPT_AMT1 = CEcom.arrCp(data, 226, 10);
        field.HNDPME_AMT1 = CEcom.arrCp(data, 236, 10);
        field.SB_AMT1 = CEcom.arrCp(data, 246, 10);
        field.DAMT_TAMT1 = CEcom.arrCp(data, 256, 10);
        field.PVA_DMD_AMT1 = CEcom.arrCp(data, 266, 10);
        field.DGM_MX_DF_AMT_TAMT1 = CEcom.arrCp(data, 276, 10);
        field.PAT_YPAY_TAMT = CEcom.arrCp(data, 286, 10);
        field.HINSU_HNDRD_HNDRD_SPART_TAMT1 = CEcom.arrCp(data, 296, 10);
        field.DRG_MDFEE1 = CEcom.arrCp(data, 306, 10);
        field.ACT_TAMT1 = CEcom.arrCp(data, 316, 10);
        field.NDRG_YPAY_TAMT1 = CEcom.arrCp(data, 326, 10);
        // 명세서 시작 처리를 한다.
        // recode len check
        setDocErrBean(0);
        ctl.statusBean.setNmSno(field.SPEC_NO1);
        // Counts A records toward the displayed line total and refreshes the progress form.
        ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt() + 1);
        ctl.setExamForm();
        // Length is checked only after the fields are parsed. The method returns the length-check
        // result, and callers treat any nonzero value as fatal.
        errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0],
                errBean[0]);
        return errChk;
    }

    /**
     * Parses a B record; bytes 0 to 15 share the A record layout, so examSpec2 can compare DMD_NO2
     * and SPEC_NO2 with the A record.
     */
    public int setRowData2(byte[] data) {
        // 명세서레코드 2

        field.DMD_NO2 = CEcom.arrCp(data, 0, 10);
        field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);
        field.DESC_TP2 = CEcom.arrCp(data, 15, 1);
        field.SICK_DIV_TP2 = CEcom.arrCp(data, 16, 1);
        field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 17, 6);
        field.IPAT_SICK_YN2 = CEcom.arrCp(data, 23, 1);
        field.DIAG_SBJT2 = CEcom.arrCp(data, 24, 2);
        field.IFLD_DTL_SBJT2 = CEcom.arrCp(data, 26, 2);
        field.THIS_MM_RECU_FR_DT2 = CEcom.arrCp(data, 28, 8);
        field.DT_FOR_TP_RUP2 = CEcom.arrCp(data, 36, 8);
        field.DT_FOR_TP_LUP2 = CEcom.arrCp(data, 44, 8);
        field.DT_FOR_TP_RLW2 = CEcom.arrCp(data, 52, 8);
        field.DT_FOR_TP_LLW2 = CEcom.arrCp(data, 60, 8);

        // recode len check
        errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1],
                errBean[0]);
        return errChk;
    }

    /**
     * Parses a C record. LINE_NO3 at bytes 20 to 23 is checked against chkRowNoCnt3 by examInner3,
     * and AMT3 at bytes 63 to 72 feeds the per-statement CT, MRI and PET sums.
     */
    public int setRowData3(byte[] data) {
        // 명세서레코드 3

        field.DMD_NO3 = CEcom.arrCp(data, 0, 10);
        field.SPEC_NO3 = CEcom.arrCp(data, 10, 5);
        field.DESC_TP3 = CEcom.arrCp(data, 15, 1);
        field.HANG_NO3 = CEcom.arrCp(data, 16, 2);
        field.MOK_NO3 = CEcom.arrCp(data, 18, 2);
        field.LINE_NO3 = CEcom.arrCp(data, 20, 4);
        field.CD_TP3 = CEcom.arrCp(data, 24, 1);
        field.CODE3 = CEcom.arrCp(data, 25, 9);
        field.UN_PRC3 = CEcom.arrCp(data, 34, 10);
        field.DD_MDQTY_MDC_CNT3 = CEcom.arrCp(data, 44, 7);
        field.TOT_MDC_DT_CNT3 = CEcom.arrCp(data, 51, 3);
        field.ONCE_MDQTY3 = CEcom.arrCp(data, 54, 9);
        field.AMT3 = CEcom.arrCp(data, 63, 10);
        field.HL_PRC3 = CEcom.arrCp(data, 73, 10);
        field.DGM_MX_DF_AMT3 = CEcom.arrCp(data, 83, 10);
        field.INDEM3 = CEcom.arrCp(data, 93, 6);
        field.CHG_DAY3 = CEcom.arrCp(data, 99, 8);
        field.DT_FOR_TP_RUP3 = CEcom.arrCp(data, 107, 8);
        field.DT_FOR_TP_LUP3 = CEcom.arrCp(data, 115, 8);
        field.DT_FOR_TP_RLW3 = CEcom.arrCp(data, 123, 8);
        field.DT_FOR_TP_LLW3 = CEcom.arrCp(data, 131, 8);

        // recode len check
        errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2],
                errBean[0]);
        return errChk;
    }

    /**
     * Parses a D record. PRSCP_GRANT_NO4 at bytes 16 to 28 is also read straight from the raw line
     * by examSpec4 before this parse, to decide whether line numbering restarts.
     */
    public int setRowData4(byte[] data) {
        // 명세서레코드 4

        field.DMD_NO4 = CEcom.arrCp(data, 0, 10);
        field.SPEC_NO4 = CEcom.arrCp(data, 10, 5);
        field.DESC_TP4 = CEcom.arrCp(data, 15, 1);
        field.PRSCP_GRANT_NO4 = CEcom.arrCp(data, 16, 13);
        field.PRSC_DT_CNT4 = CEcom.arrCp(data, 29, 3);
        field.REP_CPMD_CNT4 = CEcom.arrCp(data, 32, 2);
        field.LINE_NO4 = CEcom.arrCp(data, 34, 4);
        field.CD_TP4 = CEcom.arrCp(data, 38, 1);
        field.CODE4 = CEcom.arrCp(data, 39, 9);
        field.ONE_MDQTY4 = CEcom.arrCp(data, 48, 9);
        field.DD_MDC_CNT4 = CEcom.arrCp(data, 57, 2);
        field.TOT_MDC_DT_CNT4 = CEcom.arrCp(data, 59, 3);

        // recode len check
        errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3],
                errBean[0]);
        return errChk;
    }

    /**
     * Parses an E record, whose last field has no fixed length.
     */
    public int setRowData5(byte[] data) {
        // 명세서레코드 5

        field.DMD_NO5 = CEcom.arrCp(data, 0, 10);
        field.SPEC_NO5 = CEcom.arrCp(data, 10, 5);
        field.DESC_TP5 = CEcom.arrCp(data, 15, 1);
        field.OCUR_UN_TP5 = CEcom.arrCp(data, 16, 1);
        field.PRSCP_GRANT_NO5 = CEcom.arrCp(data, 17, 13);
        field.LINE_NO5 = CEcom.arrCp(data, 30, 4);
        field.SPC_DESC_TP5 = CEcom.arrCp(data, 34, 5);
        // Everything from lastPos[4] to the end of the line becomes SPC_DESC5. If the line ends at
        // or before that position, the text is set to "" so the later checks still receive a
        // value.
        if (data.length > field.lastPos[4]) {
            field.SPC_DESC5 = CEcom.arrCp(data, field.lastPos[4], data.length - field.lastPos[4]);
        } else {
            field.SPC_DESC5 = "";
        }

        // recode len check
        errChk = CEcom.checkRecodeLenErr(data, field.minSize[4], field.maxSize[4],
                errBean[0]);
        return errChk;
    }

    /**
     * Drives the whole run: open the file, check the header line, then check each statement line
     * until end of file, a fatal result or a user break. After that come the end-of-file count and
     * total checks. It always returns rt, even after a failure.
     */
    public CExamResult exam() {

        // 명세서파일을 불러 온다.
        readFiles();
        // Key 0 is applied before any A record is parsed, so header errors carry the claim number,
        // file name and row.
        setDocErrBean(0);
        // The first line is the claim header; it is read here, outside the loop, and examDmd
        // parses it.
        fInfos[0].strLine = samDao.getLine(0);

        try {
            // 청구서를 검사한다.
            errChk = examDmd();
            if (!checkingErr(errChk)) {
                // 명세서
                while ((fInfos[0].strLine = samDao.getLine(0)) != null
                        && !getExamBreak()) {
                    // Converted to bytes so the fixed byte offsets line up. examSpecFrmChoice
                    // converts again after its length test.
                    fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
                    workSize += osType;
                    // rowCnt is advanced before dispatch, and key 1 copies it into the error bean,
                    // so every error from this line reports this row.
                    fInfos[0].rowCnt++;
                    setDocErrBean(1);
                    errChk = examSpecFrmChoice();
                    if (errChk == -1) {
                        break;
                    }
                }
                // Skipped when the loop already failed. Otherwise, when samDao.isMiddleBlankLine
                // returns false for the last line value, the blank-line error is recorded and the
                // run counts as failed.
                if (errChk != -1 && !samDao.isMiddleBlankLine(0, fInfos[0].strLine)) {
                    CEcom.checkMiddleBlankLine(errBean[0]);
                    errChk = -1;
                }
            } // end if
            // 명세서가 누락되었는지 체크한다.
            if (!getExamBreak()) {
                // Needed for the final statement: within the loop, the missing-record check runs
                // only when a later serial number appears, and after the last statement none does.
                if (errChk != -1 && !checkMandatoryContentExamMethod()) {
                    errChk = -1;
                }
                if (!checkingErr(errChk)) {
                    // 마지막 명세서 관련 검사
                    examRelatedOneSpecSeqNo();
                    // The checks that follow concern the file as a whole, so the row and serial
                    // number are blanked so they are not tied to the last statement.
                    errBean[0].setRecLnNo("");
                    errBean[0].setNmSno("");

                    CEcom
                            .checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT),
                                    totRpeTAmt, totDmdAmt, dmd.dField.YOYANG_KIHO,
                                    dmd.dField.DIAG_TP, dmd.insurerCd, CEcom.getDtgtType(
                                            dmd.dField.DIAG_FOM,
                                            dmd.dField.INSR_CL_TP), iPatOrOpatFlag,
                                    dmd.dField.DMD_TP, "", errBean[0]);

                    CEcom.checkCode33_01$05$06$07Error(dmd.insurerCd,
                            dmd.dField.DMD_TP, dmd.dField.DIAG_YEAR_MONTH,
                            dmd.dField.YOYANG_KIHO, iPatOrOpatFlag,
                            dmd.dField.DF_GRD_DIAG_DT_CNT, CEcom
                                    .parseLong(dmd.dField.DF_GRD_DMD_AMT),
                            dmd.totDmdAmt, CEcom
                                    .parseLong(dmd.dField.DF_GRD_IDX),
                            errBean[0]);

                    // Header count CNT must equal the number of statements counted. A mismatch
                    // returns -1 and skips the check of the last serial number.
                    errChk = checkTwoItemsCompare(511,
                            dmd.dField.CNT, specTotCnt + "", "청구서,명세서 건수 불일치",
                            errBean[0]);
                    if (!checkingErr(errChk)) {
                        // Runs only when the counts agree; it checks the header count against the
                        // serial number of the last A record read.
                        errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT,
                                field.SPEC_NO1, errBean[0]);
                    }

                    // 지급심사 비교처리를 한다.
                    checkPayExam();

                    // These header-compared totals are zeroed after checkPayExam has used them.
                    totSptAmt = 0;
                    totRpeTAmt = 0;
                    totSpartBrAmt = 0;
                    totSbrdnMxamtEcAmt = 0;
                    totDmdAmt = 0;
                    totHndpMeAmt = 0;
                    totHinsuHndrdHndrdSpartTamt = 0;
                }
                // Counts and claim numbers are copied into rt whenever the run was not broken off,
                // even when an error occurred.
                rt.docCnt.put("H010", totDmdCnt);
                rt.docCnt.put("BCG", totSpecCnt);
                rt.dmdNoList.addAll(dmdNoList);
            } else {
                // On a user break, the errors already stored under the current document id are
                // deleted through the error-list controller.
                CExamErrorListController controller =CExamErrorListController.getController();
                controller.deleteDocErrList(CExamController.dmdDocId);
            }
        } catch (UnsupportedEncodingException encoding) {
            LOGGER.error("인코딩실패 or IO Excpeiton" + encoding);
        } catch (SQLException e) {
            LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
        } finally {
            samDao.dispose();
        }
        return rt;
    }

    /**
     * Checks one statement line. The order matters: first the line length, then serial-number
     * change handling, then the order of record types, then the checks that close a run of disease
     * records, then the statement-level checks of the previous statement, and finally the per-type
     * check. Returns -1 to stop the scan.
     */
    public int examSpecFrmChoice() throws UnsupportedEncodingException {
        // 명세서 유형별로 검사를 분리한다.
        if (fInfos[0].strLine.length() < 16) {
            errBean[0].setErrCmmt("내역구분 오류");
            errBean[0].setErrTxt(fInfos[0].strLine);
            CEcom.insertDocErr(errBean[0], -1);
            return -1;
        }
        fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
        // 명세서 순번이 바뀌였는지를 검사한다.

        if (field.SPEC_NO1 != null
                && !field.SPEC_NO1.equals(CEcom.arrCp(fInfos[0].byteLine, 10,
                        5))) {
            if (gnlProc)
                checkMandatoryContentExamMethod();
            lastdescTp = "";
            lastSickDiv = 0;
            // Cleared before the type dispatch, so a new statement that opens with a B record
            // fails the A-record check.
            gnlProc = false;
        }

        // 내역구분 체크
        String descTpStr = "" + (char) fInfos[0].byteLine[15];
        // Only B records are order-checked. If lastdescTp is blank (no earlier record in this
        // statement), the missing-record check is reported and the scan stops.
        if ((char) fInfos[0].byteLine[15] == SPEC2) {
            if (CEcom.isBlank(lastdescTp)) {
                checkMandatoryContentExamMethod();
                return -1;
            }
            // The disease-division digit at byte 16 is read only when the line is long enough.
            String sickDivTpStr = fInfos[0].byteLine.length > 16
                    ? "" + (char) fInfos[0].byteLine[16] : "";
            // checkDescTpSeq decides whether this B record may follow the previous record type and
            // disease digit. A rejection records error text 801 and stops the scan.
            if (!CEcom.checkDescTpSeq(lastdescTp, descTpStr, lastSickDiv,
                    sickDivTpStr)) {
                errBean[0].setErrCmmt("명세서 내역구분 순서 오류");
                errBean[0].setErrTxt(CExamMsgList.getErrText(
                        801, field.SPEC_NO1));
                CEcom.insertDocErr(errBean[0], -1);
                return -1;
            }
            lastdescTp = descTpStr;
            lastSickDiv = CEcom.parseInt(sickDivTpStr);

        } else {
            // Any non-B record sets lastSickDiv back to 0, so a later B record is compared against
            // a non-disease predecessor.
            lastdescTp = descTpStr;
            lastSickDiv = 0;
        }

        // 상병내역 종료시 처리
        if (sickDivTpProc && (char) fInfos[0].byteLine[15] != SPEC2) {
            // 상병내역이 종료됨
            String lnNo = errBean[0].getRecLnNo();
            errBean[0].setRecLnNo(gnlLineNo + "");

            // sSickDivTpCnt is the number of main-disease records counted in examDetail2; it is
            // reset right after so the next statement starts from zero.
            CEcom.checkCode04_12Error(nFormCd, sSickDivTpCnt, gnlLineNo, errBean[0]);
            sSickDivTpCnt = 0;

            sickDivTpProc = false;

            CEcom.checkCode10_02$07Error(freeMaclCd,
                    dmd.insurerCd, field.PAT_JNO1, CEcom.parseLong(minRecuFrDt),
                    field.MAID_CL1, errBean[0]);

            CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1,
                    field.DMD_TP_CD1, minRecuFrDt, errBean[0]);

            CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1,
                    field.OFNJ_ETC_TP1, dmd.insurerCd, nFormCd, minRecuFrDt,
                    errBean[0]);

            CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1,
                    field.OFNJ_ETC_TP1, minRecuFrDt, dmd.insurerCd, errBean[0]);

            CEcom.checkCode16_09$10Error(nFormCd, field.VST_DT1, minRecuFrDt,
                    dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1, errBean[0]);

            CEcom.checkCode26_07$08Error(nFormCd, field.VST_DT1, iPatOrOpatFlag,
                    field.IPAT_DD_CNT1, minRecuFrDt, field.OFNJ_ETC_TP1, errBean[0]);

            CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd,
                    field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, minRecuFrDt,
                    field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[0]);

            CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1),
                    CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1,
                    field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt,
                    this, errBean[0]);

            CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1,
                    nForm, dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt),
                    field.OFNJ_ETC_TP1, errBean[0]);

            CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1,
                    dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt), errBean[0]);

            CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1,
                    CEcom.parseLong(field.SPART_BR_AMT1), CEcom
                            .parseLong(minRecuFrDt), errBean[0]);
            errBean[0].setRecLnNo(lnNo);
        } // endif

        // 명세서 순번이 바뀌었을때
        if (field.SPEC_NO1 != null
                && !field.SPEC_NO1.equals(CEcom.arrCp(fInfos[0].byteLine, 10,
                        5))) {
            // 명세서 순번이 바뀌었다.
            examRelatedOneSpecSeqNo();
            freeDgmMxDfamtCnt = 0;
            vWclauseDgmMxDfamtCnt = 0;

            // Clears per-statement shared state after the closing checks have used it and before
            // the new statement's first record is processed.
            CEcom.initComField(this);
            // specTotCnt is compared with the header count at end of file; totSpecCnt goes into
            // rt.
            specTotCnt++;// 청구서당 명세서 카운터
            totSpecCnt++;// 전체 명세서 카운터
            gnlProc = false;
            sickProc = false;
        }

        // A:일반내역, B:상병내역, C:진료내역, D:처방내역, E:특정내역
        switch (fInfos[0].byteLine[15]) {

        case SPEC1: // 일반내역
            gnlProc = true;
            // An A record clears sickProc, so a statement whose A record is followed directly by
            // C, D or E records is reported as missing its disease record.
            sickProc = false;
            errChk = examSpec1();
            if (checkingErr(errChk)) {
                return -1;
            }
            break;
        case SPEC2: // 상병내역
            sickProc = true;
            // Also arms the closing disease checks, which run when the next non-B record arrives.
            sickDivTpProc = true;
            errChk = examSpec2();
            if (checkingErr(errChk)) {
                return -1;
            }
            break;
        case SPEC3: // 진료내역
            errChk = examSpec3();
            if (checkingErr(errChk)) {
                return -1;
            }
            break;
        case SPEC4: // 처방내역
            errChk = examSpec4();
            if (checkingErr(errChk)) {
                return -1;
            }
            break;
        case SPEC5: // 특정내역
            errChk = examSpec5();
            if (checkingErr(errChk)) {
                return -1;
            }
            break;
        default:
            // 명세서 불일치 관련내용을 입력한다
            errBean[0].setErrCmmt("내역구분 오류");
            errBean[0].setErrTxt((char) fInfos[0].byteLine[15] + "");
            errBean[0].setRecLnNo(fInfos[0].rowCnt + "");
            CEcom.insertDocErr(errBean[0], -1);
            return -1;
        } // end switch
        return 0;
    }

    /**
     * Releases the reader and drives the progress display to 100 percent before the result is
     * shown.
     */
    public void stopRiskType() {
        samDao.dispose();
        ctl.statusBean.setRate(100);
        ctl.setExamForm();
        ctl.examResult();
    }

    /**
     * @return 일반내역과 상병내역이 모두 있으면 true
     */
    public boolean checkMandatoryContentExamMethod() {
        // 일반내역 누락
        if (!gnlProc) {
            errBean[0].setErrCmmt("명세서(일반내역) 부재오류");
            errBean[0].setErrTxt("");
            // Patient and serial fields are cleared because they would otherwise show the previous
            // statement's A record.
            errBean[0].setNmSno("");
            errBean[0].setPatNm("");
            errBean[0].setPatJno("");
            CEcom.insertDocErr(errBean[0], -1);
            return false;
        }
        // 상병내역 누락
        if (!sickProc) {
            errBean[0].setErrCmmt("명세서(상병내역) 부재오류");
            errBean[0].setErrTxt("");
            CEcom.insertDocErr(errBean[0], -1);
            // Setting the flag stops the same missing-disease error from being recorded again for
            // this statement.
            sickProc = true;
            return false;
        }
        return true;
    }

    /**
     * @throws UnsupportedEncodingException
     */
    public int examDmd() throws UnsupportedEncodingException {
        fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

        ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt() + 1);

        // The header line's bytes count toward progress even when the header check later fails.
        setProgress(fInfos[0].byteLine.length);

        errChk = dmd.init(fInfos[0].byteLine, this.readFileName, errBean[0]);
        if (checkingErr(errChk)) {
            return -1;
        }
        errChk = dmd.exam();
        if (checkingErr(errChk)) {
            return -1;
        }
        // The claim number is listed only after both header steps succeed; exam later copies the
        // list into rt.
        dmdNoList.add(dmd.dField.DMD_NO);
        return 0;
    }

    /**
     * Handles an A record. setFlag must follow the parse because it reads FOM_NO1, MAID_CL1 and
     * PAT_JNO1. The cross and inner checks stop the scan on failure; the detail checks only record
     * errors.
     */
    public int examSpec1() {
        errChk = setRowData1(fInfos[0].byteLine);
        if (checkingErr(errChk)) {
            return -1;
        }
        setFlag();

        // 명세서 검사 시작
        errChk = examCross1();
        if (checkingErr(errChk)) {
            return -1;
        }
        errChk = examInner1();
        if (checkingErr(errChk)) {
            return -1;
        }
        examDetail();
        // Remembered after the checks pass; statement-level errors use it as their row.
        gnlLineNo = fInfos[0].rowCnt;
        // Money fields are summed per A record, so checkPayExam can compare them with the header
        // totals. A value parsed with parseLong from a blank field adds whatever that method
        // returns.
        totSptAmt += CEcom.parseLong(field.SPT_AMT1);
        totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
        totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
        totSbrdnMxamtEcAmt += CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1);
        totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
        totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);
        totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
        totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);
        totHinsuHndrdHndrdSpartTamt += CEcom
                .parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1);

        setProgress(fInfos[0].byteLine.length);

        // Advanced after examInner1 has compared SPEC_NO1 with the current count, so the next A
        // record is expected to carry the next serial number.
        chkSpecNoCnt++;// 명세서일련번호
        return 0;
    }

    /**
     * Handles a B record. An A record must already exist for this statement (sickProc was set just
     * before the call), and the B record must carry the A record's claim and serial numbers.
     */
    public int examSpec2() {
        if (!checkMandatoryContentExamMethod()) {
            return -1;
        }
        errChk = setRowData2(fInfos[0].byteLine);
        if (checkingErr(errChk)) {
            return -1;
        }
        if (!field.DMD_NO1.equals(field.DMD_NO2)
                || !field.SPEC_NO1.equals(field.SPEC_NO2)) {
            // 상병내역 불일치 관련내용을 입력한다
            errBean[0].setErrCmmt("상병내역 부재오류");
            errBean[0].setErrTxt(CExamMsgList.getErrText(554));
            CEcom.insertDocErr(errBean[0], -1);
            return -1;
        }

        // 진료개시일이 작은 일자를 찾는다.
        minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt,
                field.THIS_MM_RECU_FR_DT2);
        errChk = examInner2();
        if (checkingErr(errChk)) {
            return -1;
        }
        examDetail2();
        // 요양개시일 최소/최대 일자 설정
        setMinOrMaxYoyangDt(175, rt, field.THIS_MM_RECU_FR_DT2,
                field.IPAT_DD_CNT1, field.VST_DT1);

        setProgress(fInfos[0].byteLine.length);
        return 0;
    }

    /**
     * Handles a C record: advance the line-number counter, parse the record, check that it belongs
     * to the current statement, run the inner checks, then the detail checks.
     */
    public int examSpec3() {
        if (!checkMandatoryContentExamMethod()) {

        }
        // 진료내역 줄번호 순번 체크 (같은 명세서면 증가, 아니면 1부터 시작)

        if (!(field.DMD_NO3 + field.SPEC_NO3).equals(CEcom.arrCp(fInfos[0].byteLine,
                0, 15))) {
            chkRowNoCnt3 = 1;
        } else {
            chkRowNoCnt3++;
        }

        // 레코드 체크
        errChk = setRowData3(fInfos[0].byteLine);
        if (checkingErr(errChk)) {
            return -1;
        }
        // A C record whose numbers differ from the current A record is fatal and records error
        // text 555.
        if (!field.DMD_NO3.equals(field.DMD_NO1)
                || !field.SPEC_NO3.equals(field.SPEC_NO1)) {
            // 진료내역 불일치 관련내용을 입력한다
            errBean[0].setErrCmmt("진료내역 부재오류");
            errBean[0].setErrTxt(CExamMsgList.getErrText(555));
            CEcom.insertDocErr(errBean[0], -1);
            return -1;
        }
        errChk = examInner3();
        if (checkingErr(errChk)) {
            return -1;
        }

        examDetail3();

        setProgress(fInfos[0].byteLine.length);
        return 0;

    }

    /**
     * Handles a D record with the same steps as examSpec3, plus a prescription-number based
     * restart of line numbering and a prescription count update at the end.
     */
    public int examSpec4() {
        if (!checkMandatoryContentExamMethod()) {}

        // 처방내역 줄번호 순번 체크
        // 같은 명세서라도 처방전 발급번호가 바뀌면 1부터 다시 시작한다.

        if (!(field.DMD_NO4 + field.SPEC_NO4).equals(CEcom.arrCp(fInfos[0].byteLine,
                0, 15))) {
            chkRowNoCnt4 = 1;
        } else {
            if (field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(fInfos[0].byteLine, 16, 13))) {
                chkRowNoCnt4++;
            } else {
                chkRowNoCnt4 = 1;
            }
        }

        // 레코드 체크
        errChk = setRowData4(fInfos[0].byteLine);
        if (checkingErr(errChk)) {
            return -1;
        }
        if (!field.DMD_NO4.equals(field.DMD_NO1)
                || !field.SPEC_NO4.equals(field.SPEC_NO1)) {
            // 처방전내역 불일치 관련내용을 입력한다
            errBean[0].setErrCmmt("처방내역 부재오류");
            errBean[0].setErrTxt(CExamMsgList.getErrText(557));
            CEcom.insertDocErr(errBean[0], -1);
            return -1;
        }
        // 처방전내역 교차검사
        errChk = examCross4();
        if (checkingErr(errChk)) {
            return -1;
        }
        // 처방전내역 Inner검사
        errChk = examInner4();
        if (checkingErr(errChk)) {
            return -1;
        }
        examDetail4();
        setProgress(fInfos[0].byteLine.length);
        // Runs after the checks so that prescription counting for the statement includes every
        // accepted D record; mprscCnt is later read by checkCode60_01Error and
        // checkCode60_05Error.
        CEcom.setMprscCnt(nFormCd, dmd.insurerCd, minRecuFrDt, field.YOYANG_KIHO1,
                field.PRSCP_GRANT_NO4, this);

        return 0;
    }

    /**
     * Handles an E record: parse it, check that it belongs to the current statement, run the cross
     * check, then the detail and bookkeeping.
     */
    public int examSpec5() {
        if (!checkMandatoryContentExamMethod()) {}

        errChk = setRowData5(fInfos[0].byteLine);
        if (checkingErr(errChk)) {
            return -1;
        }
        if (!field.DMD_NO5.equals(field.DMD_NO1)
                || !field.SPEC_NO5.equals(field.SPEC_NO1)) {
            // 특정내역 불일치 관련내용을 입력한다
            errBean[0].setErrCmmt("특정내역 부재오류");
            errBean[0].setErrTxt(CExamMsgList.getErrText(558));
            CEcom.insertDocErr(errBean[0], -1);
            return -1;
        }
        // 특정내역 교차 검사
        errChk = examCross5();
        if (checkingErr(errChk)) {
            return -1;
        }
        examDetail5();
        setProgress(fInfos[0].byteLine.length);
        return 0;
    }

    /**
     * Field checks on an A record. Each check records its own error, and none of them stops the
     * scan. Several checks depend on the flags setFlag has just derived.
     */
    public void examDetail() {
        // 청구번호 검사
        CEcom.checkBlankDate(field.DMD_NO1, "청구번호",
                0, 6,
                errBean[0]);
        // 명세서일련번호
        CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[0]);
        // 서식번호
        checkItemFromList(field.FOM_NO1, 1, "formNo",
                "서식번호", errBean[0]);
        // 요양기관기호
        CEcom.checkBlankLength(field.YOYANG_KIHO1,
                CEcom.getYoyangOrMaidMsg(yPayOrMaidFlag, "요양기관기호", "의료급여기관기호"),
                8, errBean[0]);
        CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1,
                field.MAID_CL1, errBean[0]);
        CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1,
                field.ISUD_NM1, field.DC_NO1, errBean[0]);
        // 의료급여종별구분
        if (yPayOrMaidFlag == 2) {
            checkItemFromList(field.MAID_CL1, 1,
                    "mAidClTp", "의료급여종별구분", errBean[0]);
        }
        // 정액,정율구분
        if (yPayOrMaidFlag == 1 && iPatOrOpatFlag == 2 && !CEcom.isBlank(field.FXRT_TP1)) {
            checkItemFromList(field.FXRT_TP1, 1,
                    "fxrtTp", "정액,정율구분", errBean[0]);
        }

        // Forms H120 and H130 use a separate fixed-rate code list, fxrtTpLrecu; P020 and P030 use
        // fxrtTp.
        if (("H120".equals(field.FOM_NO1) || "H130".equals(field.FOM_NO1))
                && !CEcom.isBlank(field.FXRT_TP1)) {
            checkItemFromList(field.FXRT_TP1, 1,
                    "fxrtTpLrecu", "정액,정율구분", errBean[0]);
        }
        if (("P020".equals(field.FOM_NO1) || "P030".equals(field.FOM_NO1))
                && !CEcom.isBlank(field.FXRT_TP1)) {
            checkItemFromList(field.FXRT_TP1, 1,
                    "fxrtTp", "정액,정율구분", errBean[0]);
        }
        // 환자분류코드
        checkItemFromList(field.PAT_DIV_CD1, 1,
                "patDivCd", "환자분류코드", errBean[0]);

        // 질병군번호
        CEcom.checkExceptBlankLength(field.DRG_NO1, "질병군번호",
                6, errBean[0]);
        // 청구구분
        if (!CEcom.isBlank(field.DMD_TP_CD1)) {
            checkItemFromList(field.DMD_TP_CD1, 1,
                    "dmdTpCd", "청구구분 코드", errBean[0]);
            if (field.DMD_TP_CD1.equals("2")) {
                CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호",
                        errBean[0]);
                CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1,
                        "청구구분 명세서일련번호", errBean[0]);
            } else if (field.DMD_TP_CD1.equals("1")) {
                CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호",
                        errBean[0]);
                CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1,
                        "청구구분 명세서일련번호", errBean[0]);
            } else if (field.DMD_TP_CD1.equals("3")) {
                CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호",
                        errBean[0]);
                CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1,
                        "청구구분 명세서일련번호", errBean[0]);
            }

            if (field.DMD_TP_CD1.equals("1")) {
                CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[0]);
            }
        }
        // 요양급여일수
        CEcom.checkBlankNumber(field.YPAY_DD_CNT1, "요양급여일수",
                errBean[0]);
        // 입원(총내원)일수
        CEcom.checkBlankNumber(field.IPAT_DD_CNT1, "입원(총내원)일수",
                errBean[0]);
        // 요양급여비용총액
        CEcom.checkBlankNumber(field.RPE_TAMT1, "요양급여비용총액",
                errBean[0]);
        // 본인일부부담금
        CEcom.checkBlankNumber(field.SPART_BR_AMT1, "본인일부부담금",
                errBean[0]);
        // 본인부담상한액 초과금
        if (!CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1)) {
            CEcom.checkBlankNumber(field.SBRDN_MX_AMT_EC_AMT1,
                    "본인부담상한액초과금", errBean[0]);
        }
        // 청구액
        CEcom.checkBlankNumber(field.DMD_AMT1, "청구액", errBean[0]);
        // 장애인의료비
        if (yPayOrMaidFlag == 2
                && ("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1))) {
            CEcom.checkBlankNumber(field.HNDPME_AMT1, "장애인의료비", errBean[0]);
        }
        if (yPayOrMaidFlag == 1 && field.OFNJ_ETC_TP1.equals("F")) {
            CEcom.checkBlankNumber(field.HNDPME_AMT1, "장애인의료비", errBean[0]);
        }

        // 대불금
        if (iPatOrOpatFlag == 1) {
            if (CEcom.isContains(CExamCodeList.S_MAIDCL_TP_SEC_CL_ARR, field.MAID_CL1)) {
                CEcom.checkBlankNumber(field.SB_AMT1, "대불금", errBean[0]);
            }
        }

        // 진료비총액
        CEcom.checkExceptBlankNumber(field.DAMT_TAMT1, "진료비총액",
                errBean[0]);
        // 건강보험 100/100본인부담금총액
        CEcom.checkExceptBlankNumber(field.HINSU_HNDRD_HNDRD_SPART_TAMT1,
                "건강보험(의료급여)100/100본인부담금총액", errBean[0]);

        // 신포괄수가
        CEcom.checkExceptBlankNumber(field.DRG_MDFEE1, "신포괄수가",
                errBean[0]);
        // 행위별총진료비
        CEcom.checkExceptBlankNumber(field.ACT_TAMT1, "행위별총진료비",
                errBean[0]);
        // 신포괄요양급여비용총액
        CEcom.checkExceptBlankNumber(field.NDRG_YPAY_TAMT1,
                "신포괄요양급여비용총액", errBean[0]);

    } // end of examDetail

    /**
     * Field checks on a B record. It also feeds shared state: it stores the main disease code,
     * counts main diseases for checkCode04_12Error, registers related diseases and counts code
     * matches for checkCode10_10Error.
     */
    public void examDetail2() {
        // 청구번호 검사
        CEcom.checkBlankDate(field.DMD_NO2, "청구번호",
                0, 6,
                errBean[0]);
        CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[0]);
        // 상병분류구분
        checkItemFromList(field.SICK_DIV_TP2, 2,
                "sickDivTp", "상병분류구분", errBean[0]);
        CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, "",
                field.SICK_DIV_KIHO2, field.THIS_MM_RECU_FR_DT2, minRecuFrDt,
                field.IPAT_DD_CNT1, errBean[0]);
        // 상병분류구분이 "1"(주상병)이면
        if (field.SICK_DIV_TP2.equals("1")) {
            mainSickKiho = field.SICK_DIV_KIHO2;
            CEcom.checkCode04_05Error(field.YOYANG_KIHO1, field.DIAG_SBJT2,
                    CEcom.parseLong(field.THIS_MM_RECU_FR_DT2), mainSickKiho,
                    errBean[0]);
        }
        // 진료과목
        if (!CEcom.isBlank(field.DIAG_SBJT2)) {
            // 의치과구분 '1'가 의과
            if (mdOrDtFlag == 1) {
                checkItemFromList(field.DIAG_SBJT2, 2,
                        "dgSbjtMd", "진료과목", errBean[0]);
            }

            // 의치과구분 '2'가 치과
            if (mdOrDtFlag == 2) {
                checkItemFromList(field.DIAG_SBJT2, 2,
                        "dgSbjtDt", "진료과목", errBean[0]);
            }

            // 내과세부전문과목
            if (field.DIAG_SBJT2.equals("01") && !CEcom.isBlank(field.IFLD_DTL_SBJT2)) {
                checkItemFromList(field.IFLD_DTL_SBJT2,
                        2, "iFldDtlSbjc",
                        "내과세부전문과목", errBean[0]);
            }
        }
        // 당월요양개시일(내원일자)
        if (!CEcom.isBlank(field.THIS_MM_RECU_FR_DT2)) {
            CEcom.checkBlankDate(field.THIS_MM_RECU_FR_DT2,
                    "당월요양개시일(내원일자)", errBean[0]);
        }
        // 치식구분(치과)
        if (mdOrDtFlag == 2) {
            CEcom.checkDentalType(field.DT_FOR_TP_RUP2, "치식구분 우상",
                    errBean[0]);
            CEcom.checkDentalType(field.DT_FOR_TP_LUP2, "치식구분 좌상",
                    errBean[0]);
            CEcom.checkDentalType(field.DT_FOR_TP_RLW2, "치식구분 우하",
                    errBean[0]);
            CEcom.checkDentalType(field.DT_FOR_TP_LLW2, "치식구분 좌하",
                    errBean[0]);
        }

        // Counted separately from the earlier division-1 test; this count is what the closing
        // disease checks pass to checkCode04_12Error.
        if (field.SICK_DIV_TP2.equals("1")) {
            sSickDivTpCnt++; // 주상병 카운터
        }

        CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT2, errBean[0]);
        CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2,
                field.THIS_MM_RECU_FR_DT2, this);
        if (CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)) {
            nCnrBrnRateIntrtCdCnt++;
        }
    }

    /**
     * Field checks on a C record. setVistFreq runs first, on the raw fields, before any field
     * check. The method also sums CT, MRI, PET and material amounts and counts code types for the
     * statement-level checks.
     */
    public void examDetail3() {
        // 빈도체크 사전처리
        CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_MDC_CNT3,
                field.TOT_MDC_DT_CNT3, this);
        // 청구번호
        CEcom.checkBlankDate(field.DMD_NO3, "청구번호",
                0, 6,
                errBean[0]);
        // 명세서일련번호
        CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[0]);
        // 항번호
        checkItemFromList(field.HANG_NO3, 3, "hangNo",
                "항번호", errBean[0]);
        // 목번호
        CEcom.checkBlank(field.MOK_NO3, "목번호", errBean[0],
                -1);
        // 줄번호
        CEcom.checkLineNo(field.LINE_NO3, "줄번호", errBean[0]);
        // 코드구분
        checkItemFromList(field.CD_TP3, 3, "cdTp",
                "진료내역 코드구분", errBean[0]);
        // 코드
        CEcom.checkBlank(field.CODE3, "진료내역 코드", errBean[0],
                -1);
        // 단가
        CEcom.checkBlankNumber(field.UN_PRC3, "단가", errBean[0]);
        // 1일 투약량, 투약(실시)횟수
        CEcom.checkBlankNumber(field.DD_MDQTY_MDC_CNT3,
                "1일 투약량, 투약(실시)횟수", errBean[0]);
        // 총투여일수,실시횟수
        CEcom.checkBlankNumber(field.TOT_MDC_DT_CNT3,
                "총투여일수,실시횟수", errBean[0]);
        // 1회 투약량
        CEcom.checkBlankNumber(field.ONCE_MDQTY3, "1회 투약량", errBean[0]);
        // 금액
        CEcom.checkBlankNumber(field.AMT3, "금액", errBean[0]);
        // S항 목번호별 금액 합계
        if (field.HANG_NO3.equals("S ")) {
            if ("01".equals(field.MOK_NO3)) {
                totSpcCtAmt += CEcom.parseLong(field.AMT3);
            } else if ("02".equals(field.MOK_NO3)) {
                totSpcMriAmt += CEcom.parseLong(field.AMT3);
            } else if ("03".equals(field.MOK_NO3)) {
                totSpcPetAmt += CEcom.parseLong(field.AMT3);
            }
        }

        // Amounts of records that isSpcMatSpec selects go into totSpcMatAmt, also passed to
        // checkCode60_04Error.
        if (CEcom.isSpcMatSpec(nFormCd, dmd.insurerCd, field.HANG_NO3,
                field.CD_TP3, field.CODE3)) {
            totSpcMatAmt += CEcom.parseLong(field.AMT3);
        }
        if (CEcom.isSpcTypeCd(field.HANG_NO3, field.CD_TP3, field.CODE3)) {
            spcTypeCdCnt++;
        }
        if (CEcom.isDivTypeCd(field.HANG_NO3, field.CD_TP3, field.CODE3)) {
            divTypeCdCnt++;
        }

        // 보상률
        CEcom.checkBlankNumber(field.INDEM3, "보상률", errBean[0]);

        // 변경일

        CEcom.checkExceptBlankDate(field.CHG_DAY3, "변경일", errBean[0]);

        // 치과 08항 치식 구분
        if (mdOrDtFlag == 2) {
            if ("08".equals(field.HANG_NO3)) {
                CEcom.checkDentalType(field.DT_FOR_TP_RUP3, "치식구분 우상",
                        errBean[0]);
                CEcom.checkDentalType(field.DT_FOR_TP_LUP3, "치식구분 좌상",
                        errBean[0]);
                CEcom.checkDentalType(field.DT_FOR_TP_RLW3, "치식구분 우하",
                        errBean[0]);
                CEcom.checkDentalType(field.DT_FOR_TP_LLW3, "치식구분 좌하",
                        errBean[0]);
            }
        }

        // Saves the code for checkCode13_04Error, which runs when the statement closes.
        CEcom.setCheckCode13_04(field.CODE3, this);

        CEcom.savetDivCDListForPrfcDentrStepCd(field.HANG_NO3, field.CD_TP3,
                field.CODE3, this);

    }

    /**
     * Field checks on a D record; each failure is recorded and the scan continues.
     */
    public void examDetail4() {
        // 청구번호
        CEcom.checkBlankDate(field.DMD_NO4, "청구번호",
                0, 6,
                errBean[0]);
        // 명세서일련번호
        CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[0]);
        // 처방전 발급번호
        CEcom.checkPrscpGrantNo(field.PRSCP_GRANT_NO4,
                "처방전발급번호", errBean[0]);
        // 처방일수
        CEcom.checkBlankNumber(field.PRSC_DT_CNT4, "처방일수", errBean[0]);
        // 줄번호
        CEcom.checkLineNo(field.LINE_NO4, "줄번호", errBean[0]);
        // 처방내역 코드구분
        checkItemFromList(field.CD_TP4, 4, "cdTp",
                "처방내역 코드구분", errBean[0]);
        // 처방내역 코드
        CEcom.checkBlank(field.CODE4, "처방내역 코드", errBean[0],
                -1);
        // 1회 투약량
        CEcom.checkBlankNumber(field.ONE_MDQTY4, "1회 투약량", errBean[0]);
        // 1일 투여횟수
        CEcom.checkBlankNumber(field.DD_MDC_CNT4, "1일 투여횟수", errBean[0]);
        // 총투약일수
        CEcom.checkBlankNumber(field.TOT_MDC_DT_CNT4, "총투약일수",
                errBean[0]);
    }

    /**
     * Field checks on an E record, followed by bookkeeping. The special text is listed and its
     * code saved for the statement-level checks, and setFluCount updates nFluCount for
     * checkCode60_01Error and checkCode60_05Error.
     */
    public void examDetail5() {
        // 청구번호
        CEcom.checkBlankDate(field.DMD_NO5, "청구번호",
                0, 6,
                errBean[0]);
        // 명세서일련번호
        CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[0]);
        // 발생단위구분
        checkItemFromList(field.OCUR_UN_TP5, 5,
                "ocurUnitTp", "발생단위구분", errBean[0]);
        // 처방전 발급번호 (발생단위구분 3, 4)
        if (field.OCUR_UN_TP5.equals("3") || field.OCUR_UN_TP5.equals("4")) {
            CEcom.checkPrscpGrantNo(field.PRSCP_GRANT_NO5,
                    "특정내역 처방전발급번호", errBean[0]);
        }
        // 줄번호
        CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[0]);
        // 특정내역 구분
        CEcom.checkBlank(field.SPC_DESC_TP5, "특정내역구분", errBean[0],
                -1);
        // 특정내역
        CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
        CEcom.checkSpecDesc(field.SPC_DESC5, "특정내역",
                field.SPC_DESC_TP5, errBean[0]);

        // 특정내역 코드를 저장한다.
        CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5, field.SPC_DESC_TP5,
                field.SPC_DESC5, this);
        CEcom
                .setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom
                        .parseLong(field.RPE_TAMT1),
                        CEcom.parseLong(field.DMD_AMT1), CEcom
                                .parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1,
                        dmd.insurerCd, field.SPC_DESC_TP5, field.SPC_DESC5, this);
    }


    /**
     * Checks an A record against run-wide state. Only a serial-number order failure stops the
     * scan; the other checks only record errors.
     */
    public int examInner1() {

        // Case 508 compares SPEC_NO1 with the expected next serial number, held in chkSpecNoCnt.
        errChk = checkTwoItemsCompare(508, field.SPEC_NO1,
                chkSpecNoCnt + "", "명세서일련번호 순서 오류", errBean[0]);
        if (checkingErr(errChk)) {
            return -1;
        }
        // The first statement fixes the run's inpatient or outpatient kind (1 or 2, or -1 for a
        // form in neither list). Any later statement of another kind is recorded as an error, but
        // the scan continues.
        if (iPatOrOpat == 0) {
            iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
        }
        else {
            if (getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {
                errBean[0].setErrCmmt("입원, 외래 진료분 미분리 청구");
                errBean[0].setErrTxt(field.FOM_NO1);
                CEcom.insertDocErr(errBean[0], -1);
            }
        }

            // 대불금과 장애인 의료비 연계
            CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, (CEcom
                    .parseLong(field.SB_AMT1)), CEcom
                    .parseLong(field.HNDPME_AMT1), errBean[0]);

            CEcom.checkCode60_15Error(dmd.insurerCd, field.MAID_CL1, CEcom
                    .parseLong(field.RPE_TAMT1), CEcom
                    .parseLong(field.SBRDN_MX_AMT_EC_AMT1), "", errBean[0]);

            CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1, CEcom
                    .parseLong(field.SPART_BR_AMT1), CEcom
                    .parseLong(field.SBRDN_MX_AMT_EC_AMT1), CEcom
                    .parseLong(field.SPT_AMT1), errBean[0]);

            CEcom.checkCode60_30Error(dmd.insurerCd, CEcom
                    .parseLong(field.SPART_BR_AMT1), CEcom
                    .parseLong(field.SBRDN_MX_AMT_EC_AMT1), errBean[0]);

            CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[0]);

            CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, freeMaclCd,
                    field.MAID_CL1, CEcom
                            .parseLong(field.HNDPME_AMT1), errBean[0]);

            CEcom.checkCode92_03$04Error(freeMaclCd, nForm, field.MAID_CL1, dmd.iMaidType,
                    (CEcom.parseLong(field.SB_AMT1)), errBean[0]);

        return 0;
    }

    /**
     * Always returns 0, so examSpec2 never stops at this step.
     */
    public int examInner2() {
        return 0;
    }

    /**
     * Checks a C record. The line-number order check (case 524) is the only fatal step; the
     * counters returned by the code-79 checks are stored for checkCode79Error.
     */
    public int examInner3() {

        CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3,
                codeList, errBean[0]);
        errChk = checkTwoItemsCompare(524, field.LINE_NO3,
                chkRowNoCnt3 + "", "줄번호 순서 오류", errBean[0]);
        if (checkingErr(errChk)) {
            return -1;
        }
        freeDgmMxDfamtCnt = CEcom.checkCode79_05Error(dmd.insurerCd, field.MAID_CL1,
                nFormCd, field.LINE_NO3, CEcom.parseLong(field.DGM_MX_DF_AMT_TAMT1), CEcom
                        .parseLong(field.DGM_MX_DF_AMT3), freeDgmMxDfamtCnt);

        vWclauseDgmMxDfamtCnt = CEcom.checkCode79_06Error(dmd.insurerCd,
                field.OFNJ_ETC_TP1, nFormCd, field.HANG_NO3, field.LINE_NO3, CEcom
                        .parseLong(field.DGM_MX_DF_AMT3), vWclauseDgmMxDfamtCnt);

        // 정액,정율구분과 항/목번호 체크
        CEcom.checkCode98_17Error(field.FXRT_TP1, field.HANG_NO3, CEcom
                .parseInt(field.MOK_NO3), CEcom.parseInt(field.TOT_MDC_DT_CNT3),
                errBean[0]);
        return 0;
    }

    public int examInner4() {

        return 0;
    }

    public int examInner5() {
        return 0;
    }

    /**
     * Checks an A record against the header. A different claim number, or a header DIAG_TP that
     * differs from the statement's medical or dental kind, stops the scan. When mdOrDtFlag is 0,
     * DIAG_TP is not compared.
     */
    public int examCross1() {
        errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO,
                field.DMD_NO1, "청구번호 연결오류", errBean[0]);
        if (checkingErr(errChk)) {
            return -1;
        }
        // 진료구분 1. 의과
        if (mdOrDtFlag == 1) {
            errChk = checkTwoItemsCompare(525,
                    dmd.dField.DIAG_TP, "1",
                    "청구서 진료구분 명세서 서식불일치", errBean[0]);
            if (checkingErr(errChk)) {
                return -1;
            }
            // 진료구분 2. 치과
        } else if (mdOrDtFlag == 2) {
            errChk = checkTwoItemsCompare(525,
                    dmd.dField.DIAG_TP, "2",
                    "청구서 진료구분 명세서 서식불일치", errBean[0]);

            if (checkingErr(errChk)) {
                return -1;
            }
        }
        // 요양급여,의료급여 체크
        checkTwoItemsCompare(529,
                dmd.yPayOrMaidFlag + "", yPayOrMaidFlag + "",
                "청구서,명세서 요양급여, 의료급여 불일치", errBean[0]);

        CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[0]);
        CEcom.checkCode21_07Error(dmd.insurerCd, field.DMD_TP_CD1, errBean[0]);

        CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[0]);
        CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[0]);
        return 0;
    }

    public int examCross2() {
        return 0;
    }

    public int examCross4() {
        CEcom.checkCode23_09Error(nFormCd, minRecuFrDt, field.PRSCP_GRANT_NO4, errBean[0]);
        return 0;
    }

    public int examCross5() {
        CEcom.checkCode15_08Error(field.SPC_DESC_TP5, field.SPC_DESC5, dmd.insurerCd,
                CEcom.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[0]);
        return 0;
    }

    /**
     * Statement-level checks for a closing statement, using the last A and B values and the
     * counts, sums and flags gathered over its records. It is called when the serial number
     * changes and once more at end of file, before initComField clears that state.
     */
    public int examRelatedOneSpecSeqNo() {
        String lnNo = errBean[0].getRecLnNo();
        // Errors are reported against the statement's A record row; the current row is restored at
        // the end.
        errBean[0].setRecLnNo(gnlLineNo + "");
        // Runs first because specDesc, which it prepares, is passed to several of the checks
        // below.
        CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
        CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1,
                field.ISUD_NM1, errBean[0]);

        CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_DIV_CD1,
                field.FXRT_TP1, field.YPAY_DD_CNT1, this, errBean[0]);

        CEcom
                .checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd, minRecuFrDt,
                        sbrdnAdptType, nCnrBrnRateIntrtCdCnt, rareIntrtDiseSpcDesc_occurUnitType1,
                        errBean[0]);

        CEcom
                .checkCode10_11$12$13Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1,
                        this, errBean[0]);
        CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO,
                minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_CD1,
                field.DMD_TP_FST_IPAT_FR_DT1, dmd.insurerCd, freeMaclCd, nFormCd,
                field.IPAT_DD_CNT1, "", "", errBean[0]);

        CEcom
                .checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd,
                        errBean[0]);

        CEcom.checkCode13_04Error(nFormCd, dmd.insurerCd, this, errBean[0]);

        CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd,
                CEcom.parseLong(minRecuFrDt), nFormCd, mainSickKiho, specDesc,
                errBean[0]);

        CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1,
                field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1,
                field.PAT_JNO1, this, errBean[0]);

        CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1, dmd.insurerCd,
                field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[0]);

        CEcom
                .checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1,
                        field.IPAT_DD_CNT1, field.PAT_JNO1, field.DMD_TP_CD1, this,
                        errBean[0]);
        CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt,
                field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, specDesc, field.PAT_JNO1,
                field.MAID_CL1, field.DMD_TP_CD1, errBean[0]);
        CEcom
                .checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt,
                        field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, field.MAID_CL1, nFormCd,
                        liMt014, errBean[0]);
        CEcom.checkCode26_15Error(nFormCd, field.YOYANG_KIHO1, dmd.insurerCd,
                field.OFNJ_ETC_TP1, field.PAT_YPAY_TAMT, field.RPE_TAMT1, this,
                errBean[0]);

        CEcom
                .checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1,
                        minRecuFrDt, injOutPryFactor, errBean[0]);

        CEcom
                .checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd,
                        minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, dmd.dField.DMD_UNIT_TP,
                        field.VST_DT1, errBean[0]);

        CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this,
                errBean[0]);

        CEcom
                .checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt,
                        field.IPAT_DD_CNT1, dmd.insurerCd, field.MAID_CL1,
                        field.PAT_JNO1, dmd.dField.YOYANG_KIHO, field.DMD_TP_FST_IPAT_FR_DT1,
                        field.OFNJ_ETC_TP1, field.FXRT_TP1, field.PAT_DIV_CD1, field.DMD_TP_CD1,
                        errBean[0], this);
        CEcom
                .checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount,
                        dtgtType, field.DMD_TP_CD1, CEcom.parseLong(field.DMD_AMT1),
                        CEcom.parseInt(field.YPAY_DD_CNT1), dmd.insurerCd, nFormCd,
                        minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.DAMT_TAMT1),
                        mprscCnt, CEcom.parseLong(field.RPE_TAMT1),
                        field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.dField.DMD_FOM_VER, this,
                        errBean[0]);

        CEcom
                .checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, CEcom
                        .parseLong(field.DAMT_TAMT1), CEcom
                        .parseLong(field.RPE_TAMT1), CEcom
                        .parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor, CEcom
                        .parseLong(field.SPART_BR_AMT1), CEcom
                        .parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1, field.YOYANG_KIHO1,
                        "", errBean[0]);

        CEcom
                .checkCode60_05Error(freeMaclCd, nFluCount, CEcom
                        .parseLong(field.DMD_AMT1), CEcom
                        .parseLong(field.SPART_BR_AMT1), dtgtType, field.DMD_TP_CD1, CEcom
                        .parseInt(field.IPAT_DD_CNT1), field.OFNJ_ETC_TP1, mprscCnt, nFormCd,
                        dmd.insurerCd, (CEcom.parseLong(minRecuFrDt)), injOutPryFactor,
                        field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, liMt038, errBean[0]);

        CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L, field.OFNJ_ETC_TP1,
                field.MAID_CL1, this, errBean[0]);
        CEcom
                .checkCode60_04Error(freeMaclCd, nFormCd, CEcom
                        .parseLong(field.RPE_TAMT1), totSpcCtAmt, totSpcMriAmt,
                        totSpcPetAmt, totSpcMatAmt,
                        CEcom.parseLong(field.THIS_MM_RECU_FR_DT2), "", errBean[0]);
        CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom
                .parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.DMD_AMT1),
                dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1,
                field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, CEcom
                        .parseLong(field.SPART_BR_AMT1), this, errBean[0]);
        CEcom.checkCode79Error(dmd.dField.SPEC_FOM_VER, nFormCd, CEcom
                .parseLong(field.DGM_MX_DF_AMT_TAMT1), CEcom
                .parseLong(field.PAT_YPAY_TAMT), CEcom.parseLong(field.RPE_TAMT1),
                field.DMD_TP_CD1, dmd.insurerCd, field.MAID_CL1, field.OFNJ_ETC_TP1,
                field.YOYANG_KIHO1, dmd.dField.DIAG_FOM, freeDgmMxDfamtCnt,
                vWclauseDgmMxDfamtCnt, CEcom.parseLong(minRecuFrDt), "", errBean[0]);
        CEcom
                .checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd, CEcom
                        .parseLong(minRecuFrDt), field.DMD_TP_CD1, field.VST_DT1, CEcom
                        .parseInt(field.IPAT_DD_CNT1), injOutPryFactor, dmd.insurerCd,
                        field.OFNJ_ETC_TP1, errBean[0]);
        CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType,
        		field.MAID_CL1, injOutPryFactor,  CEcom
                .parseLong(minRecuFrDt), errBean[0]);

        CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);

        // 줄번호를 다시 환원함
        errBean[0].setRecLnNo(lnNo);
        return 0;
    }

    /**
     * @param size
     */
    public void setProgress(int size) {
        workSize += size;
        ctl.statusBean.setPercent(workSize);
        ctl.setExamForm();
        workSize = 0;
    }

    /**
     * Any nonzero result counts as an error. It also sets fatalErr, which stays set for the rest
     * of the run.
     */
    public boolean checkingErr(int errIndex) {
        boolean retnValue = false;
        if (errIndex != 0) {
            fatalErr = true;
            retnValue = true;
        }
        return retnValue;
    }

    /**
     * 남은 미처리 데이터를 오류로 등록한다.
     *
     * @throws IOException
     */
    public void restData() throws IOException {
        insertRestData(fInfos[0], errBean[0]);
    }
    /**
     * Records each remaining line as an error with its full text, starting with the line already
     * in fInfo.strLine. It then reads on until end of file, advancing the row and the progress as
     * exam's loop does.
     */
    public void insertRestData(CExamFileInfo fInfo, DocErrBean errBean)
            throws UnsupportedEncodingException {

        // 라인의 종료 판독
        if(fInfo.strLine != null) {
            while (fInfo.strLine != null) {
                errBean.setErrCmmt("SAM파일 미처리 데이터 존재");
                fInfo.byteLine = fInfo.strLine.getBytes("8859_1");
                errBean.setErrTxt("미처리 데이터가 존재합니다.["
                        + CEcom.arrCp(fInfo.byteLine, 0, fInfo.byteLine.length)
                        + "]");
                errBean.setRecLnNo(fInfo.rowCnt + "");
                CEcom.insertDocErr(errBean, -1);
                setProgress(fInfo.byteLine.length);
                fInfo.strLine = samDao.getLine(0);
                if (fInfo.strLine != null) {
                    // The row advances only when another line exists, so the last error keeps the
                    // row of the last line read.
                    errBean.setRecLnNo(++fInfo.rowCnt + "");
                    workSize += osType;
                }
            } // end while
        }// end if문
    }

    /**
     * 코드리스트에 코드값이 없는 경우 오류를 등록한다.
     *
     * @param itemStr
     *            검사할 코드값
     * @param mapSeparator
     *            코드맵 구분
     * @param subSeparator
     *            코드리스트 이름
     * @param errMsgCode
     *            오류 항목명
     * @param errBean
     *            오류 정보
     */
    public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator,
            String errMsgCode, DocErrBean errBean) {
        // Delegates to the shared list check; mapSeparator selects the code map and subSeparator
        // the named list within it.
        CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
    }

    /**
     * 두개의 값을 항목번호별 규칙으로 비교하여 맞지 않으면 오류를 등록한다.
     *
     * @param itemKey
     *            비교하고자 하는 항목번호
     * @param itemStr
     *            비교하고자 하는 첫번째 문자열
     * @param itemStr2
     *            비교하고자 하는 두번째 문자열
     * @param errMsgCode
     *            비교에 성공하지 못했을 때 표시되는 에러 메시지
     * @param errBean
     *            오류 정보
     * @return 오류면 -1, 아니면 0
     */

    public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2,
            String errMsgCode, DocErrBean errBean) {
        int errChk = 0;

        switch (itemKey) {
            // 청구번호검사
            case 507:
                if (!itemStr.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt(CExamMsgList.getErrText(
                            507, itemStr));
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
                break;
            // 명세서 일련번호 순서 검사
            case 508:
                // Example: for the first statement, itemStr2 is "1". A serial "00002" whose
                // parseIntSpecNo value is positive fails because parseInt gives 2, not 1. For
                // later statements the parsed serial must equal the expected count.
                if (itemStr2.equals("1")) { // 첫 명세서의 경우 "1"의 값이 넘어온다.
                    if (CEcom.parseInt(itemStr) != (1) && CEcom.parseIntSpecNo(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                } else {
                    if (CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr)
                            && CEcom.parseIntSpecNo(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                }
                break;

            case 509:
                if (CEcom.parseInt(itemStr) != -1
                        && CEcom.parseInt(itemStr2) == -1
                        && CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt(CExamMsgList.getErrText(
                            509, nFormCd, itemStr,
                            itemStr2));
                    CEcom.insertDocErr(errBean, -1);
                }
                break;
            // 청구서, 명세서 건수 비교
            case 511:
                if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
                    // A fresh bean carrying only the claim number is used, so this count error is
                    // not tied to any row or statement.
                    DocErrBean errCheckBean = new DocErrBean();
                    errCheckBean.setDmdNo(errBean.getDmdNo());
                    errCheckBean.setErrCmmt(errMsgCode);
                    errCheckBean.setErrTxt(CExamMsgList.getErrText(
                            511, itemStr, itemStr2));
                    CEcom.insertDocErr(errCheckBean, -1);
                    errChk = -1;
                }
                break;
            // 의료급여종별구분과 장애인의료비
            case 519:
                if (yPayOrMaidFlag == 2 && !"6".equals(itemStr2) && !"8".equals(itemStr2)) {
                    if (CEcom.parseInt(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt("의료급여종별구분("
                                + itemStr2
                                + "), 장애인의료비("
                                + itemStr
                                + ")");
                        CEcom.insertDocErr(errBean, -1);
                    }
                }

                break;
            // 줄번호 순서 오류
            case 524:
                // Example: with expected count "1" and LINE_NO3 "0002", parseInt gives 2, which is
                // positive and not 1, so the error records hang, subcode, expected and actual
                // values. A line number that parses to 0 or less is not flagged here.
                if (itemStr2.equals("1")) {
                    if (CEcom.parseInt(itemStr) != (1) && CEcom.parseInt(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(CExamMsgList.getErrText(
                                524, field.HANG_NO3,
                                field.MOK_NO3, itemStr2, itemStr));
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                } else {
                    if (CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr)
                            && CEcom.parseInt(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(CExamMsgList.getErrText(
                                524, field.HANG_NO3,
                                field.MOK_NO3, itemStr2, itemStr));
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                }
                break;
            // 청구서 진료구분 명세서 서식 불일치
            case 525:
                if (!itemStr.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("청구서 진료구분(" + itemStr + "), 명세서 (" + itemStr2
                            + ")");
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
                break;

            // 요양급여, 의료급여 불일치
            case 529:
                if (!itemStr.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    // The header flag is formatted from an int, so Integer.parseInt always
                    // succeeds; 1 names the header as health insurance, any other value as medical
                    // aid.
                    if (Integer.parseInt(itemStr) == 1) {
                        errBean.setErrTxt("청구서(요양급여), 명세서(의료급여)");
                    } else
                        errBean.setErrTxt("청구서(의료급여), 명세서(요양급여)");

                    CEcom.insertDocErr(errBean, -1);
                }
                break;

            default:
                LOGGER.debug("두항목의잘못된 key 값:" + itemKey);

        }
        return errChk;
    }

    /**
     * 청구서와 명세서 합계 금액을 비교한다.
     *
     * @return 0
     */
    public int checkPayExam() {
        CEcom.checkTotalPay("075", this, dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt,
                totRpeTAmt, dmd.totSpartBrAmt, totSpartBrAmt, dmd.totSbrdnMxamtEcAmt,
                totSbrdnMxamtEcAmt, dmd.totDmdAmt, totDmdAmt, dmd.totHndpMeAmt,
                totHndpMeAmt, dmd.totDiagAmt, totDiagTAmt, dmd.totPvaDmdAmt,
                totPvaDmdAmt, dmd.totHinsuHndrdHndrdSpartTamt,
                totHinsuHndrdHndrdSpartTamt, errBean[0]);

        return 0;
    }

    /**
     * @param itemStr 서식번호
     * @return 1 입원, 2 외래, 그 외 -1
     */

    public int getIpatOrOpat(String itemStr) {
        int retnValue = -1;
        if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR, itemStr)) {
            retnValue = 1;
        } else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR, itemStr)) {
            retnValue = 2;
        }
        return retnValue;
    }

    /**
     * 서식번호에 대한 FLAG를 설정한다.
     */


    public void setFlag() {
        // yPayOrMaidFlag 요양급여/의료급여 FLAG
        if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_YPAY_ARR_071, field.FOM_NO1)) {
            yPayOrMaidFlag = 1;
        } else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MAID_ARR_071, field.FOM_NO1)) {
            yPayOrMaidFlag = 2;
        } else {
            yPayOrMaidFlag = 0;
        }
        // 입원/외래 구분
        if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR_071, field.FOM_NO1)) {
            iPatOrOpatFlag = 1;
        } else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR, field.FOM_NO1)) {
            iPatOrOpatFlag = 2;
        } else {
            iPatOrOpatFlag = 0;
        }
        // 의과치과FLAG

        if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MD_ARR_071, field.FOM_NO1)) {
            mdOrDtFlag = 1;
        } else if (CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_DT_ARR, field.FOM_NO1)) {
            mdOrDtFlag = 2;
        } else {
            mdOrDtFlag = 0;
        }

        // nFormCd combines the statement form number with the header's DIAG_FOM; nForm is
        // converted from it.
        nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
        nForm = CEcom.getCnvFormCd(nFormCd);

        freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);

        dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);

        sexType = CEcom.getSexType(field.PAT_JNO1);
    }

    /**
     * Reads the controller's static break flag, which is shared by all checks in the process; exam
     * tests it after each line.
     */
    public boolean getExamBreak() {
        return CExamController.examBreak;
    }
}
