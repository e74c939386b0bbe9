/*
 * Checks one SAM claim file for car-insurance medical and dental statements and returns a
 * CExamResult describing what was read and counted. exam() opens the file through readFiles, hands
 * the first line to CExamCarDemand010 as the claim record, then reads each later line and
 * dispatches it by the type byte at offset 15 (A to E) to a setRowDataN parser and an examSpecN
 * check chain. The parsed values are held in `field`. The active statement's A record stays there
 * until the next A, and each later record is compared with it. errBean[0] collects the context of
 * every logged error, and the counters and totals build up across lines. After the last line, the
 * code checks the last statement's required records, compares the claim's count and totals with
 * what was read, and fills the result; a stop request instead deletes the errors logged so far.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.CExamResult;
import hira.ddmd.jmc.client.model.dto.exam.CarMedicalDentalSpec010Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 명세서 내역(차) 점검 컨트롤러
 */

public class CExamCarMedicalDentalSpec010 extends CExamBase {
    private static final Logger LOGGER = Logger.getLogger(CExamCarMedicalDentalSpec010.class);
    /**
     * Sizes the fInfos, errBean and file arrays; every access in this class uses element 0 only.
     */
    private static final int FILE_CNT = 1;
    /**
     * Checker for the claim record. Its dField is filled by examDmd from the file's first line,
     * and statements are later matched against its claim number, diagnosis type, form, count and
     * totals.
     */
    private CExamCarDemand010 dmd;
    /**
     * Holds the latest parsed record of each type, with suffixes 1 to 5 matching types A to E. The
     * A values stay until the next A record, so the B to E records are checked against them.
     */
    private CarMedicalDentalSpec010Field field;

    /**
     * Copied from ctl.dmdFileName when init runs, so the controller must have the name set before
     * this object is built.
     */
    private String readFileName;
    /**
     * Set by setFlag from the form number: 1 for the medical form list, 2 for the dental list, 0
     * for neither. It picks the subject code list and turns the tooth-position checks on or off.
     */
    private int mdOrDtFlag;
    /**
     * Set by an A record and cleared when the statement number changes.
     * checkMandatoryContentExamMethod reports a missing general record while it is false.
     */
    private boolean gnlProc; // 일반내역 처리여부
    /**
     * Set by a B record and cleared by an A record. When it is false,
     * checkMandatoryContentExamMethod reports one missing sickness record per statement.
     */
    private boolean sickProc; // 상병내역 처리여부
    /**
     * Raised by each B record. The first non-B record after it runs the sickness-count checks and
     * lowers it again.
     */
    private boolean sickDivTpProc; //상병구분자처리
    /**
     * Row number of the latest A record. Statement-level errors are pointed at this row instead of
     * the current line.
     */
    private int gnlLineNo; // 일반내역끝줄레코드번호
    /**
     * Running sum of PAT_AMT1 over the A records. checkPayExam compares it with the claim's total
     * and zeroes it when the check returns 0.
     */
    public long totPatAmt;


    /**
     * Record-type bytes found at offset 15 of each statement line; examSpecFrmChoice switches on
     * them.
     */
    private static final char SPEC1 = 'A';
    private static final char SPEC2 = 'B';
    private static final char SPEC3 = 'C';
    private static final char SPEC4 = 'D';
    private static final char SPEC5 = 'E';

    private CExamResult rt;

    /**
     * Type and sickness-division digit of the previous record in the current statement, used for
     * the B-record order check. A blank value means no record of the statement has been read yet.
     */
    private String lastdescTp = null;
    private int lastSickDiv;

    /**
     * Runs init so that exam() can be called right after construction.
     */
    public CExamCarMedicalDentalSpec010() {
        init();
    }

    /**
     * 초기화
     */
    public void init() {

        // A new result per init, so file lists, counts and claim numbers from an earlier run do
        // not carry over.
        rt = new CExamResult();

        readFileName = ctl.dmdFileName;
        dmd = new CExamCarDemand010();
        field = new CarMedicalDentalSpec010Field();

        dmdNoList = new ArrayList<String>();

        fInfos = new CExamFileInfo[FILE_CNT];
        samDao = new SamDAO();
        // Shared code list instance. Both maps are set here, before any check that reads codeList.
        codeList = CExamCodeList.getCodeList();
        codeList.setCodeMap(1185);
        codeList.setMappingCodeMap(1113);

        errBean = new DocErrBean[FILE_CNT];

        // One error bean and one file-info slot per file, so the later [0] accesses are never
        // null.
        for (int i = 0; i < FILE_CNT; i++) {

            errBean[i] = new DocErrBean();
            fInfos[i] = new CExamFileInfo();
        }
    }

    /**
     * SAM(SAF) 파일 및 압축파일 목록 셋팅 후 Reader 생성
     *
     * @see hira.ddmd.jmc.client.dao.SamDAO#getSAMDir()
     */
    public void readFiles() {

        // Resolves the file in the SAM directory and opens a reader on it. exam() calls this
        // before reading any line.
        String dir = samDao.getSAMDir();
        fInfos[0].fileName = readFileName;

        fInfos[0].f = samDao.getFile(dir, readFileName);
        // The same File objects are listed in both compressFileList and examFileList of the
        // result.
        File[] compressFiles = new File[FILE_CNT];

        for (int i = 0; i < FILE_CNT; i++) {
            compressFiles[i] = fInfos[i].f;
            rt.compressFileList.add(compressFiles[i]);
        }

        // osType is added to workSize for each line read after the first, next to that line's byte
        // length in setProgress.
        osType = samDao.getOSType(readFileName);
        LOGGER.debug("파일의 OS Type =" + osType);

        File[] files = new File[FILE_CNT];
        for (int i = 0; i < FILE_CNT; i++) {
            files[i] = fInfos[i].f;
            rt.examFileList.add(files[i]);
        }

        // Later getLine(0) calls read from this reader.
        samDao.createBufferedReader(files);
    }

    /**
     * 에러 Bean 셋팅
     *
     * @param key
     */
    public void setDocErrBean(int key) {

        // Key 0 copies the whole identity of the current statement (claim number, statement
        // number, file, row, patient) into errBean[0]. Key 1 only refreshes the row number, and
        // other keys do nothing. setRowData1 uses key 0 after each parse, so every later error
        // carries the new statement's patient.
        switch (key) {

            // 명세서 기본 정보 셋팅
            case 0:
                errBean[0].setDmdNo(dmd.dField.DMD_NO);
                errBean[0].setNmSno(field.SPEC_NO1);
                errBean[0].setSamFileNm(fInfos[0].fileName);
                errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
                errBean[0].setPatNm(field.PAT_NM1);
                errBean[0].setPatJno(field.PAT_JNO1);
                errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
                break;

            // SAM파일 라인별 루프시작시
            case 1:
                errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
                break;

        }
    }

    /**
     * SPEC1(일반내역) 내역 Record 데이터를 셋팅
     *
     * @param data 레코드 데이터
     * @return 레코드 길이 점검 결과
     */
    public int setRowData1(byte[] data) {
        // Fixed-width slices given as offset and length, running end to end from 0 to 181. For
        // example, CASE_NUM1 at offset 52 with length 30 covers positions 53 to 82 counted from 1,
        // as the inline comments show.
        field.DMD_NO1 = CEcom.arrCp(data, 0, 10);
        field.SPEC_NO1 = CEcom.arrCp(data, 10, 5);
        field.DESC_TP1 = CEcom.arrCp(data, 15, 1);
        field.FOM_NO1 = CEcom.arrCp(data, 16, 4);
        field.MEDICAL_KIHO1 = CEcom.arrCp(data, 20, 8);
        field.FXRT_TP1 = CEcom.arrCp(data, 28, 1);
        field.DMD_TP_CD1 = CEcom.arrCp(data, 29, 1);
        field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 30, 7);
        field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 37, 5);
        field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 42, 2);
        field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(data, 44, 8);
        field.CASE_NUM1 = CEcom.arrCp(data, 52, 30); // [53, 82]
        field.PAYMENT_GUARANTEE_NUM1 = CEcom.arrCp(data, 82, 17); // [83, 99]
        field.PAT_NM1 = CEcom.arrCp(data, 99, 20); // [100, 119]
        field.PAT_JNO1 = CEcom.arrCp(data, 119, 13); // [120, 132]
        field.YPAY_DD_CNT1 = CEcom.arrCp(data, 132, 3);
        field.IPAT_DD_CNT1 = CEcom.arrCp(data, 135, 3);
        field.ARIV_OR_IPAT_PTH1 = CEcom.arrCp(data, 138, 2);
        field.DIAG_RSLT1 = CEcom.arrCp(data, 140, 1);
        field.DGM_MX_DF_AMT_TAMT1 = CEcom.arrCp(data, 141, 10);
        field.DAMT_TAMT1 = CEcom.arrCp(data, 151, 10);
        field.PAT_AMT1 = CEcom.arrCp(data, 161, 10);
        field.DMD_AMT1 = CEcom.arrCp(data, 171, 10);

        // Runs after the parse, so the bean picks up the SPEC_NO1 and patient values just read.
        setDocErrBean(0);

        ctl.statusBean.setNmSno(field.SPEC_NO1); // 관련 명세서일련번호
        ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt() + 1);

        ctl.setExamForm();

        // The length check runs last and its result is returned. A nonzero value makes examSpec1
        // return -1, which stops the file.
        errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[0]);

        return errChk;

    }

    /**
     * SPEC2(상병내역) 내역 Record 데이터를 셋팅
     *
     * @param data 레코드 데이터
     * @return 레코드 길이 점검 결과
     */
    public int setRowData2(byte[] data) {
        // Type-B layout: claim and statement numbers, division flag and code at 16 to 22, subject
        // fields, start date at 27, then four 8-byte tooth-position fields from 35 to 66.
        field.DMD_NO2 = CEcom.arrCp(data, 0, 10);
        field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);
        field.DESC_TP2 = CEcom.arrCp(data, 15, 1);
        field.SICK_DIV_TP2 = CEcom.arrCp(data, 16, 1);
        field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 17, 6);
        field.DIAG_SBJT2 = CEcom.arrCp(data, 23, 2);
        field.IFLD_DTL_SBJT2 = CEcom.arrCp(data, 25, 2);
        field.THIS_MM_RECU_FR_DT2 = CEcom.arrCp(data, 27, 8);
        field.DT_FOR_TP_RUP2 = CEcom.arrCp(data, 35, 8);
        field.DT_FOR_TP_LUP2 = CEcom.arrCp(data, 43, 8);
        field.DT_FOR_TP_RLW2 = CEcom.arrCp(data, 51, 8);
        field.DT_FOR_TP_LLW2 = CEcom.arrCp(data, 59, 8);

        errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[0]);

        return errChk;
    }

    /**
     * SPEC3(진료내역) 내역 Record 데이터를 셋팅
     *
     * @param data 레코드 데이터
     * @return 레코드 길이 점검 결과
     */
    public int setRowData3(byte[] data) {
        // Type-C layout: item, sub-item and line numbers, code, quantities and amounts, change
        // date at 93, then four 8-byte tooth-position fields from 101 to 132.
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
        field.CHG_DAY3 = CEcom.arrCp(data, 93, 8);
        field.DT_FOR_TP_RUP3 = CEcom.arrCp(data, 101, 8);
        field.DT_FOR_TP_LUP3 = CEcom.arrCp(data, 109, 8);
        field.DT_FOR_TP_RLW3 = CEcom.arrCp(data, 117, 8);
        field.DT_FOR_TP_LLW3 = CEcom.arrCp(data, 125, 8);

        errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[0]);
        return errChk;
    }

    /**
     * SPEC4(처방내역) 내역 Record 데이터를 셋팅
     *
     * @param data 레코드 데이터
     * @return 레코드 길이 점검 결과
     */
    public int setRowData4(byte[] data) {
        // Type-D layout: prescription number at 16 to 28, line number at 32, code and dosage
        // fields up to offset 59.
        field.DMD_NO4 = CEcom.arrCp(data, 0, 10);
        field.SPEC_NO4 = CEcom.arrCp(data, 10, 5);
        field.DESC_TP4 = CEcom.arrCp(data, 15, 1);
        field.PRSCP_GRANT_NO4 = CEcom.arrCp(data, 16, 13);
        field.PRSC_DT_CNT4 = CEcom.arrCp(data, 29, 3);
        field.LINE_NO4 = CEcom.arrCp(data, 32, 4);
        field.CD_TP4 = CEcom.arrCp(data, 36, 1);
        field.CODE4 = CEcom.arrCp(data, 37, 9);
        field.ONE_MDQTY4 = CEcom.arrCp(data, 46, 9);
        field.DD_MDC_CNT4 = CEcom.arrCp(data, 55, 2);
        field.TOT_MDC_DT_CNT4 = CEcom.arrCp(data, 57, 3);

        errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3], errBean[0]);

        return errChk;
    }

    /**
     * SPEC5(특정내역) 내역 Record 데이터를 셋팅
     *
     * @param data 레코드 데이터
     * @return 레코드 길이 점검 결과
     */
    public int setRowData5(byte[] data) {
        // Type-E fixed part ends at offset 38. Everything from field.lastPos[4] to the end of the
        // line is free text.
        field.DMD_NO5 = CEcom.arrCp(data, 0, 10);
        field.SPEC_NO5 = CEcom.arrCp(data, 10, 5);
        field.DESC_TP5 = CEcom.arrCp(data, 15, 1);
        field.OCUR_UN_TP5 = CEcom.arrCp(data, 16, 1);
        field.PRSCP_GRANT_NO5 = CEcom.arrCp(data, 17, 13);
        field.LINE_NO5 = CEcom.arrCp(data, 30, 4);
        field.SPC_DESC_TP5 = CEcom.arrCp(data, 34, 5);

        // For a line of length L greater than lastPos[4], the text copy takes exactly L -
        // lastPos[4] bytes, ending at the last byte. Shorter lines get an empty text.
        if (data.length > field.lastPos[4])
            field.SPC_DESC5 = CEcom.arrCp(data, field.lastPos[4], data.length - field.lastPos[4]);
        else
            field.SPC_DESC5 = "";

        errChk = CEcom.checkRecodeLenErr(data, field.minSize[4], field.maxSize[4], errBean[0]);

        return errChk;
    }

    /**
     * SAM(SAF)파일을 점검한다.
     *
     * @return
     */
    public CExamResult exam() {
        // 파일 셋팅
        readFiles();

        // SAM파일 레코드 루프 시작전 초기화 시작.
        setDocErrBean(0);

        // while Loop 시작 readLine
        fInfos[0].strLine = samDao.getLine(0);

        // Statement lines are examined only when the claim record passed. Otherwise errChk stays
        // nonzero and every later check is skipped.
        try {
            errChk = examDmd();

            // 정상적으로 수행된경우 명세서 레코드가 반복검사를 수행한다.
            if (!checkingErr(errChk)) {

                // When the loop ends, strLine is null at end of file, or holds the line that
                // stopped it.
                while ((fInfos[0].strLine = samDao.getLine(0)) != null) {

                    // The stop flag is polled before each line, so a stop request leaves the
                    // remaining lines unread and leads to the delete branch below.
                    if (getExamBreak())
                        break;

                    // ISO-8859-1 maps each char to one byte, so the byte offsets used by the
                    // parsers and the type byte at index 15 match raw file positions.
                    fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
                    workSize += osType;

                    // Counted before setDocErrBean(1), so errors logged for this line carry its
                    // row number.
                    fInfos[0].rowCnt++;

                    setDocErrBean(1);
                    errChk = examSpecFrmChoice();

                    // examSpecFrmChoice returns only 0 or -1. A -1 ends reading and skips the
                    // blank-line check and all checks at the end.
                    if (errChk == -1)
                        break;

                }

                // 중간 공백줄 존재 여부 검사
                if (errChk != -1 && !samDao.isMiddleBlankLine(0, fInfos[0].strLine)) {
                    CEcom.checkMiddleBlankLine(errBean[0]);
                    errChk = -1;
                }

            }
            if (!getExamBreak()) {
                // 필수레코드 미입력 오류 처리
                if (errChk != -1) {
                    // The last statement needs this explicit check, because examSpecFrmChoice
                    // checks required records only when a new statement number appears.
                    if (!checkMandatoryContentExamMethod())
                        errChk = -1;
                }

                // 파일의 라인별 에러가 있는경우 검증오류리스트 검사 스킵
                if (!checkingErr(errChk)) {

                    // 관련 명세서일련 순번 오류 검사.
                    examRelatedOneSpecSeqNo();
                    // Cleared so the file-level errors below do not point at the last line or
                    // statement.
                    errBean[0].setRecLnNo("");
                    errBean[0].setNmSno("");

                    // 청구건수, 명세서 건수 일치여부 검사
                    errChk = checkTwoItemsCompare(
                        511,
                        dmd.dField.CNT,
                        "" + specTotCnt,
                        "청구서,명세서 건수 불일치",
                        errBean[0]);

                    // The last-statement-number check runs only when the counts agree.
                    if (!checkingErr(errChk))
                        errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);

                    // 명세서합계 검사(명세서간) 검사
                    checkPayExam();

                    // The accumulated totals are cleared once the comparison is done.
                    totSptAmt = 0;
                    totRpeTAmt = 0;
                    totSpartBrAmt = 0;
                    totSbrdnMxamtEcAmt = 0;
                    totDmdAmt = 0;
                    totHndpMeAmt = 0;
                    totHinsuHndrdHndrdSpartTamt = 0;
                    totPvaSpartBrAmt = 0;
                }

                // Counts and claim numbers go into the result whenever the run was not stopped,
                // even if errors were found.
                rt.docCnt.put("C010", totDmdCnt); // 청구건수 셋팅
                rt.docCnt.put("CAR", totSpecCnt); // 명세서건수 셋팅
                rt.dmdNoList.addAll(dmdNoList);
            } else { //점검중지후 현재까지 입력된 문서에 대한 점검오류LIST를 삭제한다.
                // A stopped run removes every error logged for this document. A failure here ends
                // up in the SQLException branch.
                CExamErrorListController.getController().deleteDocErrList(ctl.dmdDocId);
            }
        } catch (UnsupportedEncodingException encoding) {
            LOGGER.error("인코딩실패 or IO Excpeiton" + encoding);
        } catch (SQLException e) {
            LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
        } finally {

            // Runs on normal end, on stop and on exception, so the reader is always released.
            samDao.dispose();
        }

        return rt;
    }

    /**
     * 명세서 내역(차) 레코드 choice 이후 읽으면서 처리하는 과정
     *
     * @return 0 : 정상, -1 : 오류
     * @throws UnsupportedEncodingException
     */
    public int examSpecFrmChoice() throws UnsupportedEncodingException {

        // A line shorter than 16 chars has no type byte at index 15. The raw line is logged and
        // the whole file is abandoned.
        if (fInfos[0].strLine.length() < 16) {
            errBean[0].setErrCmmt("내역구분 오류");
            errBean[0].setErrTxt(fInfos[0].strLine);

            CEcom.insertDocErr(errBean[0], -1);
            return -1;
        }

        /* 명세서가 바뀌면 내역구분 순서 정보 초기화 */
        if (field.SPEC_NO1 != null && !field.SPEC_NO1.equals(CEcom.arrCp(fInfos[0].byteLine, 10, 5))) {
            if (gnlProc)
                checkMandatoryContentExamMethod();
            lastdescTp = "";
            lastSickDiv = 0;
            gnlProc = false;
        }

        String descTpStr = "" + (char) fInfos[0].byteLine[15];
        // A B record with no earlier record in its statement runs the required-record check, which
        // logs a missing general record because gnlProc is false at that point, and then stops the
        // file.
        if (fInfos[0].byteLine[15] == 'B') {
            if (CEcom.isBlank(lastdescTp)) {
                checkMandatoryContentExamMethod();
                return -1;
            }

            // The division digit comes from byte 16 when the line is long enough. Otherwise an
            // empty string is passed to the order check.
            String sickDivTpStr = fInfos[0].byteLine.length > 16 ? "" + (char) fInfos[0].byteLine[16] : "";
            // Compares the previous type and digit with the current ones. An order violation is
            // logged with message 801 and stops the file.
            if (!CEcom.checkDescTpSeq(lastdescTp, descTpStr, lastSickDiv, sickDivTpStr)) {
                errBean[0].setErrCmmt("명세서 내역구분 순서 오류");
                errBean[0].setErrTxt(CExamMsgList.getErrText(801, field.SPEC_NO1));

                CEcom.insertDocErr(errBean[0], -1);
                return -1;
            }

            lastdescTp = descTpStr;
            lastSickDiv = CEcom.parseInt(sickDivTpStr);
        } else {
            // Any non-B record resets the digit, so the next B group is judged only against the
            // type.
            lastdescTp = descTpStr;
            lastSickDiv = 0;
        }

        // The first non-B record after a B group closes that group. Errors are pointed at the A
        // record's row, the main-sickness count and earliest start date are checked, and the
        // original row number is restored. For example, after A, B with division 1 and B with
        // division 2, the C line passes a count raised once by examDetail2.
        if (sickDivTpProc && fInfos[0].byteLine[15] != 'B') {
            String lnNo = errBean[0].getRecLnNo();

            errBean[0].setRecLnNo("" + gnlLineNo);
            CEcom.checkCode04_12Error(nFormCd, sSickDivTpCnt, gnlLineNo, errBean[0]);
            sSickDivTpCnt = 0;
            sickDivTpProc = false;

            CEcom.checkCode10_01Error(
                dmd.insurerCd,
                field.PAT_JNO1,
                field.DMD_TP_CD1,
                minRecuFrDt,
                errBean[0]);
            errBean[0].setRecLnNo(lnNo);
        }

        // Second boundary step, placed after the sickness checks so they still see the previous
        // statement. examRelatedOneSpecSeqNo runs while `field` still holds the old A record,
        // because the new A is parsed only in the switch below.
        if (field.SPEC_NO1 != null && !field.SPEC_NO1.equals(CEcom.arrCp(fInfos[0].byteLine, 10, 5))) {
            examRelatedOneSpecSeqNo();

            CEcom.initComField(this);

            specTotCnt++; // 명세서건수 증가
            totSpecCnt++; // 명세서건수 증가

            gnlProc = false;
            sickProc = false;
        }

        // Any error from an examSpecN stops the file with -1. The default case logs an unknown
        // type but falls through to return 0, so reading continues.
        switch (fInfos[0].byteLine[15]) {

            case SPEC1: // 일반내역
                // An A record starts the statement: it marks the general record as present and
                // resets the sickness flag, so a later C to E record without a B reports it as
                // missing.
                gnlProc = true;
                sickProc = false;
                errChk = examSpec1();
                if (checkingErr(errChk))
                    return -1;
                break;

            case SPEC2: // 상병내역
                // Both flags are raised before examSpec2 runs, so its required-record check can
                // fail only for a missing A record.
                sickProc = true;
                sickDivTpProc = true;
                errChk = examSpec2();
                if (checkingErr(errChk))
                    return -1;
                break;

            case SPEC3: //진료내역
                errChk = examSpec3();
                if (checkingErr(errChk))
                    return -1;
                break;

            case SPEC4: //처방내역
                errChk = examSpec4();
                if (checkingErr(errChk))
                    return -1;
                break;

            case SPEC5: // 특정내역
                errChk = examSpec5();
                if (checkingErr(errChk))
                    return -1;
                break;
            default:
                errBean[0].setErrCmmt("내역구분 오류");
                errBean[0].setErrTxt("" + (char) fInfos[0].byteLine[15]);
                errBean[0].setRecLnNo("" + fInfos[0].rowCnt);

                CEcom.insertDocErr(errBean[0], -1);
                break;
        }

        return 0;
    }

    /**
     * 필수내용 전체 검사
     *
     * @return
     */
    public boolean checkMandatoryContentExamMethod() {

        // A missing A record is logged with the statement and patient fields blanked in the bean,
        // and gnlProc stays false. A missing B record is logged once, then sickProc is set so
        // later calls in the same statement pass. examSpec2 and the end-of-file check act on the
        // result; the C to E checks and the boundary check ignore it.
        if (!gnlProc) {
            errBean[0].setErrCmmt("명세서(일반내역) 부재오류");
            errBean[0].setErrTxt("");
            errBean[0].setNmSno("");
            errBean[0].setPatNm("");
            errBean[0].setPatJno("");

            CEcom.insertDocErr(errBean[0], -1);
            return false;
        }

        if (!sickProc) {
            errBean[0].setErrCmmt("명세서(상병내역) 부재오류");
            errBean[0].setErrTxt("");
            CEcom.insertDocErr(errBean[0], -1);

            sickProc = true;
            return false;
        }

        return true;
    }

    /**
     * 청구서 레코드 exam
     *
     * @return 0 : 정상, -1 : 오류
     * @throws UnsupportedEncodingException
     */
    public int examDmd() throws UnsupportedEncodingException {

        // Counts the claim line in the status bean and the progress bar before it is validated.
        fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

        ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt() + 1);
        setProgress(fInfos[0].byteLine.length);

        // dmd.init parses the claim line and dmd.exam checks it. Either failing returns -1, and
        // checkingErr also sets fatalErr.
        errChk = dmd.init(fInfos[0].byteLine, readFileName, errBean[0]);

        if (checkingErr(errChk))
            return -1;

        errChk = dmd.exam();

        if (checkingErr(errChk))
            return -1;

        // The claim number is recorded only after both steps pass.
        dmdNoList.add(dmd.dField.DMD_NO);
        return 0;
    }

    /**
     * SPEC1 내역 레코드 exam
     *
     * @return 0 : 정상, -1 : 오류
     */
    public int examSpec1() {
        errChk = setRowData1(fInfos[0].byteLine);

        if (checkingErr(errChk))
            return -1;

        // Must come before examCross1, which reads mdOrDtFlag, and before later records use
        // nFormCd.
        setFlag();

        errChk = examCross1();
        if (checkingErr(errChk))
            return -1;

        errChk = examInner1();
        if (checkingErr(errChk))
            return -1;

        // Field-level errors are logged here without stopping the file.
        examDetail();

        // The amounts are added only for A records that passed every stopping check, and
        // checkPayExam later compares these sums with the claim.
        gnlLineNo = fInfos[0].rowCnt;
        totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
        totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
        totPatAmt += CEcom.parseLong(field.PAT_AMT1);

        setProgress(fInfos[0].byteLine.length);
        // Advanced only after examInner1 has compared it with the statement number, so each A
        // record is checked against the count as it stood before it.
        chkSpecNoCnt++;
        return 0;
    }

    /**
     * SPEC2 내역 레코드 exam
     *
     * @return 0 : 정상, -1 : 오류
     */
    public int examSpec2() {

        // The dispatcher has already set sickProc, so only a missing A record fails here.
        if (!checkMandatoryContentExamMethod())
            return -1;

        errChk = setRowData2(fInfos[0].byteLine);
        if (checkingErr(errChk))
            return -1;


        // The B record must carry the active A record's claim and statement numbers. Otherwise
        // error 554 is logged and the file stops.
        if (field.DMD_NO1.equals(field.DMD_NO2) && field.SPEC_NO1.equals(field.SPEC_NO2)) {
            // minRecuFrDt is replaced by what getMinYoyangFrDate returns for the running value and
            // this record's start date. The B-group and D checks use it afterwards.
            minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT2);

            errChk = examInner2();
            if (checkingErr(errChk))
                return -1;

            examDetail2();

        } else {
            errBean[0].setErrCmmt("상병내역 부재오류");
            errBean[0].setErrTxt(CExamMsgList.getErrText(554));

            CEcom.insertDocErr(errBean[0], -1);
            return -1;
        }

        // Passes this record's start date and the A record's inpatient day count to the result's
        // date range.
        setMinOrMaxYoyangDt(1185, rt, field.THIS_MM_RECU_FR_DT2, field.IPAT_DD_CNT1, "");
        setProgress(fInfos[0].byteLine.length);
        return 0;
    }

    /**
     * SPEC3 내역 레코드 exam
     *
     * @return 0 : 정상, -1 : 오류
     */
    public int examSpec3() {

        // The result is not used, so a missing B record is logged but this record is still
        // examined.
        if (!checkMandatoryContentExamMethod()) {

        }

        // Compares with the previous C record, because setRowData3 has not yet overwritten the
        // fields. For example, three C lines of one statement yield counters 1, 2 and 3, and the
        // first C of the next statement resets to 1. examInner3 then checks LINE_NO3 against this
        // counter.
        if (!(field.DMD_NO3 + field.SPEC_NO3).equals(CEcom.arrCp(fInfos[0].byteLine, 0, 15)))
            chkRowNoCnt3 = 1;
        else
            chkRowNoCnt3++;


        errChk = setRowData3(fInfos[0].byteLine);

        if (checkingErr(errChk))
            return -1;

        // A C record must belong to the active A statement. Otherwise error 555 is logged and the
        // file stops.
        if (field.DMD_NO3.equals(field.DMD_NO1) && field.SPEC_NO3.equals(field.SPEC_NO1)) {

            errChk = examInner3();
            if (checkingErr(errChk))
                return -1;

            examDetail3();

        } else {
            errBean[0].setErrCmmt("진료내역 부재오류");
            errBean[0].setErrTxt(CExamMsgList.getErrText(555));

            CEcom.insertDocErr(errBean[0], -1);
            return -1;
        }

        setProgress(fInfos[0].byteLine.length);
        return 0;
    }

    /**
     * SPEC4 내역 레코드 exam
     *
     * @return 0 : 정상, -1 : 오류
     */
    public int examSpec4() {

        if (!checkMandatoryContentExamMethod()) {

        }
        // Like the C counter, it restarts when the claim and statement change, and also when the
        // prescription number in bytes 16 to 28 differs from the previous D record.
        if (!(field.DMD_NO4 + field.SPEC_NO4).equals(CEcom.arrCp(fInfos[0].byteLine, 0, 15)))
            chkRowNoCnt4 = 1;
        else {
            if (field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(fInfos[0].byteLine, 16, 13)))
                chkRowNoCnt4++;
            else
                chkRowNoCnt4 = 1;
        }

        errChk = setRowData4(fInfos[0].byteLine);
        if (checkingErr(errChk))
            return -1;

        // A D record must belong to the active A statement. Otherwise error 557 is logged and the
        // file stops.
        if (field.DMD_NO4.equals(field.DMD_NO1) && field.SPEC_NO4.equals(field.SPEC_NO1)) {

            errChk = examCross4();
            if (checkingErr(errChk))
                return -1;

            errChk = examInner4();
            if (checkingErr(errChk))
                return -1;

            examDetail4();

        } else {
            errBean[0].setErrCmmt("처방내역 부재오류");
            errBean[0].setErrTxt(CExamMsgList.getErrText(557));

            CEcom.insertDocErr(errBean[0], -1);
            return -1;
        }

        setProgress(fInfos[0].byteLine.length);
        // Runs only for accepted D records, after the progress update.
        CEcom.setMprscCnt(nFormCd, dmd.insurerCd, minRecuFrDt, field.MEDICAL_KIHO1, field.PRSCP_GRANT_NO4, this);

        return 0;
    }

    /**
     * SPEC5 내역 레코드 exam
     *
     * @return 0 : 정상, -1 : 오류
     */
    public int examSpec5() {

        if (!checkMandatoryContentExamMethod()) {

        }

        errChk = setRowData5(fInfos[0].byteLine);
        if (checkingErr(errChk))
            return -1;

        // An E record must belong to the active A statement. Otherwise error 558 is logged and the
        // file stops. examInner5 is not part of this chain.
        if (field.DMD_NO5.equals(field.DMD_NO1) && field.SPEC_NO5.equals(field.SPEC_NO1)) {

            errChk = examCross5();
            if (checkingErr(errChk))
                return -1;

            examDetail5();
        } else {
            errBean[0].setErrCmmt("특정내역 부재오류");
            errBean[0].setErrTxt(CExamMsgList.getErrText(558));

            CEcom.insertDocErr(errBean[0], -1);
            return -1;
        }


        setProgress(fInfos[0].byteLine.length);
        return 0;
    }

    /**
     * 일반내역 필드 상세 검사
     */
    public void examDetail() {

        // Each check logs its own error. None of them stop processing.
        CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[0]);
        CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[0]);
        CEcom.checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[0]);

        CEcom.checkBlankLength(field.MEDICAL_KIHO1, "의료기관기호", 8, errBean[0]);

        // The fixed-rate type is checked against its list only for form C120 and when it is filled
        // in.
        if ("C120".equals(field.FOM_NO1) && !CEcom.isBlank(field.FXRT_TP1)) {
            CEcom.checkItemFromList(
                field.FXRT_TP1,
                1,
                "fxrtTpLrecu",
                "정액수가･행위별수가 구분",
                errBean[0]);
        }

        if (!CEcom.isBlank(field.DMD_TP_CD1))
            CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[0]);

        CEcom.checkBlankNumber(field.YPAY_DD_CNT1, "진료일수", errBean[0]);
        CEcom.checkBlankNumber(field.IPAT_DD_CNT1, "입원(총내원)일수", errBean[0]);
        CEcom.checkExceptBlankNumber(field.DAMT_TAMT1, "진료비총액", errBean[0]);
        CEcom.checkExceptBlankNumber(field.DGM_MX_DF_AMT_TAMT1, "약제상한차액총액", errBean[0]);

        CEcom.checkBlank(field.CASE_NUM1, "사고접수번호", errBean[0], -1);
        CEcom.checkBlank(field.PAYMENT_GUARANTEE_NUM1, "지급보증번호", errBean[0], -1);
        CEcom.checkExceptBlankNumber(field.PAT_AMT1, "환자납부총액", errBean[0]);
    }

    /**
     * 상병 (상병내역)필드 내역별 상세 검사
     */
    public void examDetail2() {
        CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[0]);
        CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[0]);
        CEcom.checkItemFromList(field.SICK_DIV_TP2, 2, "sickDivTp", "상병분류구분", errBean[0]);

        // Main-sickness records (division 1) store their code and raise sSickDivTpCnt, which the
        // B-group closing step in examSpecFrmChoice checks and resets.
        if (field.SICK_DIV_TP2.equals("1"))
            mainSickKiho = field.SICK_DIV_KIHO2; // 주상병 기호 저장

        if (!CEcom.isBlank(field.DIAG_SBJT2)) {

            // The subject code is checked against the medical or the dental list, chosen by
            // mdOrDtFlag. The sub-specialty is checked only when the subject is 01 and the
            // sub-specialty is filled in.
            if (mdOrDtFlag == 1)
                CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjtMd", "진료과목", errBean[0]);
            if (mdOrDtFlag == 2)
                CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjtDt", "진료과목", errBean[0]);
            if (field.DIAG_SBJT2.equals("01") && !CEcom.isBlank(field.IFLD_DTL_SBJT2)) {
                CEcom.checkItemFromList(field.IFLD_DTL_SBJT2, 2, "iFldDtlSbjc", "내과세부전문과목", errBean[0]);
            }

        }
        if (!CEcom.isBlank(field.THIS_MM_RECU_FR_DT2))
            CEcom.checkBlankDate(field.THIS_MM_RECU_FR_DT2, "당월진료개시일(내원일자)", errBean[0]);

        // Tooth positions are checked only for dental forms.
        if (mdOrDtFlag == 2) {
            CEcom.checkDentalType(field.DT_FOR_TP_RUP2, "치식구분 우상", errBean[0]);
            CEcom.checkDentalType(field.DT_FOR_TP_LUP2, "치식구분 좌상", errBean[0]);
            CEcom.checkDentalType(field.DT_FOR_TP_RLW2, "치식구분 우하", errBean[0]);
            CEcom.checkDentalType(field.DT_FOR_TP_LLW2, "치식구분 좌하", errBean[0]);
        }

        if (field.SICK_DIV_TP2.equals("1"))
            sSickDivTpCnt++;

        CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2, field.THIS_MM_RECU_FR_DT2, this);

        // Counts records that isSickSym10_10 accepts, into nCnrBrnRateIntrtCdCnt.
        if (CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2))
            nCnrBrnRateIntrtCdCnt++;
    }

    /**
     * 진료(진료내역) 필드 내역별 상세 검사
     */
    public void examDetail3() {

        // Runs before the field checks, so it receives the raw quantity fields even when they fail
        // the checks.
        CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_MDC_CNT3, field.TOT_MDC_DT_CNT3, this);

        CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[0]);
        CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[0]);
        CEcom.checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[0]);
        CEcom.checkBlank(field.MOK_NO3, "목번호", errBean[0], -1);
        CEcom.checkLineNo(field.LINE_NO3, "줄번호", errBean[0]);
        CEcom.checkItemFromList(field.CD_TP3, 3, "cdTp", "진료내역 코드구분", errBean[0]);
        CEcom.checkBlank(field.CODE3, "진료내역 코드", errBean[0], -1);

        CEcom.checkBlankNumber(field.UN_PRC3, "단가", errBean[0]);
        CEcom.checkBlankNumber(field.DD_MDQTY_MDC_CNT3, "1일 투여량, 투여(실시)횟수", errBean[0]);
        CEcom.checkBlankNumber(field.TOT_MDC_DT_CNT3, "총투여일수,실시횟수", errBean[0]);
        CEcom.checkBlankNumber(field.ONCE_MDQTY3, "1회 투약량", errBean[0]);
        CEcom.checkBlankNumber(field.AMT3, "금액", errBean[0]);

        // The item number is a 2-byte slice, so the value carries its trailing space. For item "S
        // ", the amount is added to the CT, MRI or PET sum for sub-item 01, 02 or 03 respectively.
        if (field.HANG_NO3.equals("S ")) {

            if ("01".equals(field.MOK_NO3))
                totSpcCtAmt += CEcom.parseLong(field.AMT3);
            else if ("02".equals(field.MOK_NO3))
                totSpcMriAmt += CEcom.parseLong(field.AMT3);
            else if ("03".equals(field.MOK_NO3))
                totSpcPetAmt += CEcom.parseLong(field.AMT3);
        }

        if (CEcom.isSpcMatSpec(nFormCd, dmd.insurerCd, field.HANG_NO3, field.CD_TP3, field.CODE3))

            totSpcMatAmt += CEcom.parseLong(field.AMT3);

        if (CEcom.isSpcTypeCd(field.HANG_NO3, field.CD_TP3, field.CODE3))

            spcTypeCdCnt++;

        if (CEcom.isDivTypeCd(field.HANG_NO3, field.CD_TP3, field.CODE3))

            divTypeCdCnt++;

        CEcom.checkExceptBlankDate(field.CHG_DAY3, "변경일", errBean[0]);
        CEcom.checkExceptBlankNumber(field.DGM_MX_DF_AMT3, "약제상한차액", errBean[0]);

        // Tooth positions are checked only on dental forms and only for item 08.
        if (mdOrDtFlag == 2 && "08".equals(field.HANG_NO3)) {
            CEcom.checkDentalType(field.DT_FOR_TP_RUP3, "치식구분 우상", errBean[0]);
            CEcom.checkDentalType(field.DT_FOR_TP_LUP3, "치식구분 좌상", errBean[0]);
            CEcom.checkDentalType(field.DT_FOR_TP_RLW3, "치식구분 우하", errBean[0]);
            CEcom.checkDentalType(field.DT_FOR_TP_LLW3, "치식구분 좌하", errBean[0]);
        }

        CEcom.setCheckCode13_04(field.CODE3, this);
        CEcom.savetDivCDListForPrfcDentrStepCd(field.HANG_NO3, field.CD_TP3, field.CODE3, this);
    }

    /**
     * 처방(처방내역) 필드 상세 검사
     */
    public void examDetail4() {
        CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[0]);
        CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[0]);
        CEcom.checkPrscpGrantNo(field.PRSCP_GRANT_NO4, "처방전발급번호", errBean[0]);
        CEcom.checkBlankNumber(field.PRSC_DT_CNT4, "처방일수", errBean[0]);
        CEcom.checkLineNo(field.LINE_NO4, "줄번호", errBean[0]);
        CEcom.checkItemFromList(field.CD_TP4, 4, "cdTp", "처방내역 코드구분", errBean[0]);
        CEcom.checkBlank(field.CODE4, "처방내역 코드", errBean[0], -1);
        CEcom.checkBlankNumber(field.ONE_MDQTY4, "1회 투약량", errBean[0]);
        CEcom.checkBlankNumber(field.DD_MDC_CNT4, "1일 투여횟수", errBean[0]);
        CEcom.checkBlankNumber(field.TOT_MDC_DT_CNT4, "총투약일수", errBean[0]);
    }

    /**
     * 특정(특정내역) 필드 상세 검사
     */
    public void examDetail5() {
        CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0, 6, errBean[0]);
        CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[0]);
        CEcom.checkItemFromList(field.OCUR_UN_TP5, 5, "ocurUnitTp", "발생단위구분", errBean[0]);
        // The prescription number is checked only when the occurrence unit is 3 or 4.
        if (field.OCUR_UN_TP5.equals("3") || field.OCUR_UN_TP5.equals("4"))
            CEcom.checkPrscpGrantNo(field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호", errBean[0]);
        CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[0]);
        CEcom.checkBlank(field.SPC_DESC_TP5, "특정내역구분", errBean[0], -1);
        // The description list is filled before checkSpecDesc validates the text, so the list
        // receives the value even when it is invalid.
        CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
        CEcom.checkSpecDesc(field.SPC_DESC5, "특정내역", field.SPC_DESC_TP5, errBean[0]);
        CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5, field.SPC_DESC_TP5, field.SPC_DESC5, this);

    }

    /**
     * 일반내역 내부항목 연결 검사
     *
     * @return 0 : 정상, -1 : 오류
     */
    public int examInner1() {

        // Code 508: the statement number must equal chkSpecNoCnt. For example, with the counter at
        // 3, a number parsing to 3 passes and 4 fails and stops the file.
        errChk = checkTwoItemsCompare(
            508,
            field.SPEC_NO1, "" + chkSpecNoCnt,
            "명세서일련번호 순서 오류",
            errBean[0]);

        if (checkingErr(errChk))
            return -1;

        // The first A record fixes the inpatient or outpatient kind from its form. A later form of
        // another kind logs a mixed-claim error but still returns 0.
        if (iPatOrOpat == 0) {

            iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
        } else {
            if (getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {
                errBean[0].setErrCmmt("입원, 외래 진료분 미분리 청구");
                errBean[0].setErrTxt(field.FOM_NO1);
                CEcom.insertDocErr(errBean[0], -1);
            }
        }

        return 0;
    }

    /**
     * 상병내역 내부항목 연결 검사
     *
     * @return
     */
    public int examInner2() {

        return 0;
    }

    /**
     * 진료내역 내부항목 연결 검사
     *
     * @return
     */
    public int examInner3() {

        // The item and sub-item link check only logs. The line-order check (524) can stop the
        // file.
        CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList, errBean[0]);

        errChk = checkTwoItemsCompare(
            524,
            field.LINE_NO3,
            "" + chkRowNoCnt3,
            "줄번호 순서 오류",
            errBean[0]);
        if (checkingErr(errChk))
            return -1;

        // Passes the A record's fixed-rate type with the sub-item and total days parsed as
        // integers.
        CEcom.checkCode98_17Error(
            field.FXRT_TP1,
            field.HANG_NO3,
            CEcom.parseInt(field.MOK_NO3),
            CEcom.parseInt(field.TOT_MDC_DT_CNT3),
            errBean[0]);

        return 0;
    }

    /**
     * 처방내역 내부항목 연결 검사
     *
     * @return
     */
    public int examInner4() {

        // Returns 0 without checks, so examSpec4 never stops at this step.
        return 0;
    }

    /**
     * 특정내역 내부항목 연결 검사
     *
     * @return
     */
    public int examInner5() {

        // Returns 0 without checks.
        return 0;
    }

    /**
     * 일반내역 교차항목 연결 검사
     *
     * @return 0 : 정상, -1 : 오류
     */
    public int examCross1() {

        // Code 507: the statement's claim number must equal the claim record's. A mismatch stops
        // the file.
        errChk = checkTwoItemsCompare(
            507,
            dmd.dField.DMD_NO,
            field.DMD_NO1,
            "청구번호 연결오류",
            errBean[0]);

        if (checkingErr(errChk))
            return -1;

        // The claim's diagnosis type must be 1 for medical forms and 2 for dental forms. Forms in
        // neither list (flag 0) skip this check.
        if (mdOrDtFlag == 1) {
            errChk = checkTwoItemsCompare(
                525,
                dmd.dField.DIAG_TP,
                "1",
                "청구서 진료구분 명세서 서식불일치",
                errBean[0]);
            if (checkingErr(errChk))
                return -1;
        } else if (mdOrDtFlag == 2) {
            errChk = checkTwoItemsCompare(
                525,
                dmd.dField.DIAG_TP,
                "2",
                "청구서 진료구분 명세서 서식불일치",
                errBean[0]);
            if (checkingErr(errChk))
                return -1;
        }

        // These three code checks log errors only and never change the return value.
        CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[0]);
        CEcom.checkCode21_07Error(dmd.insurerCd, field.DMD_TP_CD1, errBean[0]);
        CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[0]);

        return 0;
    }

    /**
     * 상병내역 교차항목 연결 검사
     *
     * @return 0 : 정상
     */
    public int examCross2() {

        // Returns 0 without checks.
        return 0;
    }

    /**
     * 처방내역 교차항목 연결 검사
     *
     * @return 0 : 정상
     */
    public int examCross4() {

        // Checks the prescription number against the form code and the earliest start date. It
        // logs only, and the method always returns 0.
        CEcom.checkCode23_09Error(nFormCd, minRecuFrDt, field.PRSCP_GRANT_NO4, errBean[0]);
        return 0;
    }

    /**
     * 특정내역 교차항목 연결 검사
     *
     * @return 0 : 정상
     */
    public int examCross5() {

        // Returns 0 without checks.
        return 0;
    }

    /**
     * 관련 명세서일련 순번 오류 검사
     *
     * @return 0
     */
    public int examRelatedOneSpecSeqNo() {

        // Runs at each statement boundary and once at the end, while `field` still holds that
        // statement's A record, so errors are pointed at its row.
        errBean[0].setRecLnNo("" + gnlLineNo);

        CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
        CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, minRecuFrDt, injOutPryFactor, errBean[0]);


        // The receipt number and the referenced statement number are checked only for claim type
        // codes 1, 2, 3 or 8, and only when isCarDmdTpRecvNoSpecNoCheck accepts the dates.
        if ((field.DMD_TP_CD1.equals("2") ||
            field.DMD_TP_CD1.equals("1") ||
            field.DMD_TP_CD1.equals("3") ||
            field.DMD_TP_CD1.equals("8")) &&
            CEcom.isCarDmdTpRecvNoSpecNoCheck(
                field.DMD_TP_CD1,
                field.DMD_TP_FST_IPAT_FR_DT1,
                minRecuFrDt)) {
            CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[0]);

            CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[0]);
        }

        return 0;
    }

    /**
     * 현재 라인 진행상황 처리
     *
     * @param size
     */
    public void setProgress(int size) {
        // Reports the bytes added since the last call, then resets the sum. For a statement line,
        // the osType added in the read loop plus the line length are reported together.
        workSize += size;

        ctl.statusBean.setPercent(workSize);
        ctl.setExamForm();

        workSize = 0;
    }

    /**
     * 파일에러 발생유무 Flag 처리
     *
     * @param errIndex 0 : 에러 없음, 그 외 : 오류
     * @return 오류 여부
     */
    public boolean checkingErr(int errIndex) {
        boolean retnValue = false;

        // Any nonzero code counts as an error. fatalErr is set and never cleared in this class.
        if (errIndex != 0) {

            fatalErr = true;
            retnValue = true;
        }

        return retnValue;
    }

    /**
     * 나머지 남은 SAM 레코드 리드 및 미처리 레코드 처리
     *
     * @throws IOException
     */
    public void restData() throws IOException {
        // Reports every line still unread from the current one on, using the shared file info and
        // bean.
        insertRestData(fInfos[0], errBean[0]);
    }

    /**
     * 나머지 남은 파일 Line인 경우 오류처리
     *
     * @param fInfo
     * @param errBean
     * @throws UnsupportedEncodingException
     */
    public void insertRestData(CExamFileInfo fInfo, DocErrBean errBean) throws UnsupportedEncodingException {

        // Each remaining line is logged in full with its row number and counted in the progress.
        // The row number grows only when another line follows. For example, if reading stopped at
        // row 10 with two lines left, errors are logged for rows 10 and 11.
        if (fInfo.strLine != null) {

            while (fInfo.strLine != null) {

                errBean.setErrCmmt("SAM파일 미처리 데이터 존재");
                fInfo.byteLine = fInfo.strLine.getBytes("8859_1");
                errBean.setErrTxt("미처리 데이터가 존재합니다.[" + CEcom.arrCp(fInfo.byteLine, 0, fInfo.byteLine.length) + "]");
                errBean.setRecLnNo("" + fInfo.rowCnt);

                CEcom.insertDocErr(errBean, -1);
                setProgress(fInfo.byteLine.length);
                fInfo.strLine = samDao.getLine(0);

                if (fInfo.strLine != null) {
                    errBean.setRecLnNo("" + ++fInfo.rowCnt);
                    workSize += osType;
                }
            }
        }
    }

    /**
     * 두 항목간의 의미상 문법상 오류 검사
     *
     * @param itemKey
     * @param itemStr
     * @param itemStr2
     * @param errMsgCode 오류 타이틀
     * @param errBean
     * @return 0 : 정상, -1 오류
     */
    public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
        int errChk = 0;

        // Keys 507, 508, 511, 524 and 525 return -1 on mismatch. Keys 509 and 529 only log, and
        // unknown keys log a debug line and return 0.
        switch (itemKey) {

            // 507 청구번호 연결오류
            case 507:

                if (!itemStr.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));

                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
                break;

            // 508. 명세서일련번호 순서 오류
            case 508:
                // When the expected count is 1, the statement number must parse to 1. Otherwise it
                // must equal the expected count. A number that parseIntSpecNo does not read as
                // positive is never flagged.
                if (itemStr2.equals("1")) {
                    if (CEcom.parseInt(itemStr) != 1 && CEcom.parseIntSpecNo(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(itemStr);

                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                } else {
                    if (CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr) && CEcom.parseIntSpecNo(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(itemStr);

                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                }
                break;

            // 509
            case 509:
                if (CEcom.parseInt(itemStr) != -1 && CEcom.parseInt(itemStr2) == -1) {
                    if (CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(CExamMsgList.getErrText(509, nFormCd, itemStr, itemStr2));

                        CEcom.insertDocErr(errBean, -1);
                    }
                }
                break;

            // 511. 청구서,명세서 건수 불일치
            case 511:
                if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
                    // Uses a new bean that carries only the claim number, so the count mismatch is
                    // not tied to a row or a statement.
                    DocErrBean bean = new DocErrBean();
                    bean.setDmdNo(errBean.getDmdNo());
                    bean.setErrCmmt(errMsgCode);
                    bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));

                    CEcom.insertDocErr(bean, -1);
                    errChk = -1;
                }
                break;

            // 524. 줄번호 순서오류
            case 524:

                // Same rule as 508, using plain parseInt, with the item and sub-item numbers in
                // the message.
                if (itemStr2.equals("1")) {
                    if (CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(
                            CExamMsgList.getErrText(
                                524,
                                field.HANG_NO3,
                                field.MOK_NO3,
                                itemStr2,
                                itemStr));

                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                } else {

                    if (CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr) && CEcom.parseInt(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(
                            CExamMsgList.getErrText(
                                524,
                                field.HANG_NO3,
                                field.MOK_NO3,
                                itemStr2,
                                itemStr));

                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                }
                break;

            // 525. 청구서 명세서 서식불일치
            case 525:
                if (!itemStr.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("청구서 진료구분(" + itemStr + "), 명세서(" + itemStr2 + ")");
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }

                break;

            case 529:

                if (!itemStr.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    // Integer.parseInt throws NumberFormatException if itemStr is not a plain
                    // integer.
                    if (Integer.parseInt(itemStr) == 1)
                        errBean.setErrTxt("청구서(요양급여), 명세서(의료급여)");
                    else
                        errBean.setErrTxt("청구서(의료급여), 명세서(요양급여)");
                    CEcom.insertDocErr(errBean, -1);
                }
                break;

            default:
                LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
                break;
        }

        return errChk;

    }


    ///////////////////////////////////////////////////////
    // 명세서합계 검사(명세서간)
    ///////////////////////////////////////////////////////
    public void checkPayExam() {

        // Passes the claim's three totals next to the sums built up in examSpec1.
        int result = CEcom.carCheckTotalPay(
            this,
            dmd.totDmdAmt,
            this.totDmdAmt,
            dmd.totDiagAmt,
            this.totDiagTAmt,
            dmd.totPatAmt,
            this.totPatAmt,
            errBean[0]);

        // The patient total is zeroed only when carCheckTotalPay returns 0.
        if (result == 0)
            totPatAmt = 0;
    }

    ///////////////////////////////////////////////////////
    // 서식번호별 입원여부 확인
    ///////////////////////////////////////////////////////
    public int getIpatOrOpat(String itemStr) {
        int retnValue = -1;

        // The inpatient list is checked first, so a form in both lists gives 1. A form in neither
        // list gives -1.
        if (CEcom.isContains(CExamCodeList.CAR_MDDT_SPEC_FORM_NO_CMINP_ARR, itemStr))
            retnValue = 1;
        else if (CEcom.isContains(CExamCodeList.CAR_MDDT_SPEC_FORM_NO_CMOP_ARR, itemStr))
            retnValue = 2;

        return retnValue;
    }

    // 서식번호별 입원/외래, 의과/치과 구분 및 서식 정보 셋팅
    public void setFlag() {

        // Uses the same lists as getIpatOrOpat, but a form in neither list gives 0 here instead of
        // -1.
        if (CEcom.isContains(CExamCodeList.CAR_MDDT_SPEC_FORM_NO_CMINP_ARR, field.FOM_NO1))
            iPatOrOpatFlag = 1;
        else if (CEcom.isContains(CExamCodeList.CAR_MDDT_SPEC_FORM_NO_CMOP_ARR, field.FOM_NO1))
            iPatOrOpatFlag = 2;
        else
            iPatOrOpatFlag = 0;

        if (CEcom.isContains(CExamCodeList.CAR_MDDT_SPEC_FORM_NO_MD_ARR, field.FOM_NO1))
            mdOrDtFlag = 1;
        else if (CEcom.isContains(CExamCodeList.CAR_MDDT_SPEC_FORM_NO_DT_ARR, field.FOM_NO1))
            mdOrDtFlag = 2;
        else
            mdOrDtFlag = 0;

        // The form code is derived from both the statement's form and the claim's form. The B to E
        // checks read nFormCd afterwards.
        nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
        nForm = CEcom.getCnvFormCd(nFormCd);

        sexType = CEcom.getSexType(field.PAT_JNO1);

        version = dmd.dField.DMD_FOM_VER;
    }

    /**
     * 점검 중지.
     *
     * @return
     */
    public boolean getExamBreak() {
        // Reads a static flag shared by all checkers. exam() polls it before each line and again
        // before the summary checks.
        return CExamController.examBreak;
    }
}
