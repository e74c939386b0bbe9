/*
 * Checks a pharmacy claim batch made of one claim-header file and five fixed-width detail files,
 * whose lines are keyed by claim number plus specification number, and records each problem
 * through insertDocErr on one DocErrBean per file. exam drives a merge walk: each claim line pulls
 * its general-detail lines through examSpec1, and for every general line examSpec2 to examSpec5
 * consume the matching lines of the other four files. Each fInfos slot keeps the next unconsumed
 * line in strLine, so a line that belongs to a later specification waits there for its turn.
 * Shared state (field, the flags set by setFlag, running totals and counters) is filled in that
 * order. A nonzero status from a step stops the walk through checkingErr.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import static hira.ddmd.jmc.client.presentation.controller.exam.CEcom.*;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.DrugSpec080Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 약제비 청구서, 명세서(일반내역, 상병내역, 처방조제내역, 처방전교부내역, 특정내역) 점검 클래스
 */
class CExamDrugSpec080 extends CExamBase {
    /***
     * 로거
     */
    private static final Logger LOGGER = Logger.getLogger(CExamDrugSpec080.class);
    /***
     * 파일 수
     */
    private final int FILE_CNT = 7;
    /***
     * 청구서
     */
    private CExamDemand080 dmd;
    /***
     * 필드
     */
    private DrugSpec080Field field;
    /***
     * 처방전발급번호 중복 여부
     */
    private boolean duplicateFlag;
    /***
     * 처방 유무
     */
    private int prscOrDir;
    /***
     * 처방 플레그
     */
    private int prscOrDirFlag;
    /***
     * 명세서별 상병내역 개수
     */
    public int sickDivKihoMaxCntChk;
    /***
     * 약제상한차액 점검 건수(79-05)
     */
    private int freeDgmMxDfamtCnt;
    /***
     * 약제상한차액 점검 건수(79-06)
     */
    private int vWclauseDgmMxDfamtCnt;
    /***
     * 데이터 에러코드
     */
    private int dmdErrCd;

    /**
     * 생성자
     */
    public CExamDrugSpec080() {
        // Everything this checker keeps is built in init, so the object is ready for readFiles and
        // exam as soon as it is constructed.
        init();
    }

    /***
     * 초기화 변수 선언
     */
    public void init() {
        // Starts at 1 because examSpec2 counts the line it has just checked and adds one for each
        // further line with the same key.
        sickDivKihoMaxCntChk = 1;
        // Zero means no form kind has been seen yet for the current claim; examInner1 stores the
        // first one and examSpec1 clears it when the claim ends.
        prscOrDir = 0;
        duplicateFlag = false;
        // dmd parses and checks each claim-header line; examSpec1 and the claim-level checks read
        // its dField values and totals.
        dmd = new CExamDemand080();
        field = new DrugSpec080Field();
        dmdNoList = new ArrayList<String>();
        // Slots 0 to 5 hold the claim file and the five detail files, and slot 6 holds the file
        // named by ctl.medlogFileName; errBean uses the same indices, so errBean[n] reports on
        // fInfos[n].
        fInfos = new CExamFileInfo[FILE_CNT];
        samDao = new SamDAO();
        // codeList is also passed to checks such as checkCode01_14Error and
        // checkClauseCdMokCdLinkError, so its maps are set here before exam runs.
        codeList = CExamCodeList.getCodeList();
        codeList.setCodeMap(280);
        codeList.setMappingCodeMap(204);
        errBean = new DocErrBean[FILE_CNT];
        for (int i = 0; i < FILE_CNT; i++) {
            errBean[i] = new DocErrBean();
            fInfos[i] = new CExamFileInfo();
        }
    }

    /***
     * 청구서,명세서, 상병약품성분, 기타 명세서 데이터 읽어드림.
     */
    public void readFiles() {
        
        // Files 0 to 5 are looked up by fixed name in the directory samDao reports; this order
        // fixes the indices used by every samDao.getLine call in this class.
        String  dir = samDao.getSAMDir();
        fInfos[0].fileName = "H010";
        fInfos[0].f = samDao.getFile(dir, fInfos[0].fileName);
        fInfos[1].fileName = "H024.1";
        fInfos[1].f = samDao.getFile(dir, fInfos[1].fileName);
        fInfos[2].fileName = "H024.2";
        fInfos[2].f = samDao.getFile(dir, fInfos[2].fileName);
        fInfos[3].fileName = "H024.3";
        fInfos[3].f = samDao.getFile(dir, fInfos[3].fileName);
        fInfos[4].fileName = "H024.4";
        fInfos[4].f = samDao.getFile(dir, fInfos[4].fileName);
        fInfos[5].fileName = "H024.5";
        fInfos[5].f =samDao.getFile(dir, fInfos[5].fileName);
        // Only the first six files are summed and listed for compression; totSize is the
        // denominator setProgress divides by, so the log file never counts toward progress.
        File[] compressFiles = new File[FILE_CNT - 1];
        for (int i = 0; i < FILE_CNT - 1; i++) {
            totSize += fInfos[i].f.length();
            compressFiles[i] = fInfos[i].f;
        }

        ctl.compressFileList = compressFiles;
        ctl.totFileSz = totSize;

        // osType is read once from H024.1 and then added to workSize for every line read,
        // alongside that line's byte length.
        osType = samDao.getOSType("H024.1");
        LOGGER.debug("파일의 OS Type =" + osType);
        // The seventh file is looked up only now, because its name comes from ctl rather than from
        // a fixed string.
        fInfos[6].fileName = ctl.medlogFileName;
        fInfos[6].f = samDao.getFile(dir, fInfos[6].fileName);
        File[] files = new File[fInfos.length];
        for (int i = 0; i < FILE_CNT; i++)
            files[i] = fInfos[i].f;
        ctl.examFileList = files;
        // Readers are opened over all seven files at once, in fInfos order; exam must not call
        // samDao.getLine before this has run.
        samDao.createBufferedReader(ctl.examFileList);
    }

    /***
     * 오류파일 내역 매핑 함수
     */
    public void setDocErrBean(int key) {
        // Key 0 runs once before the walk and again after each claim line passes dmd.exam: it
        // stamps file names and the shared advice text on all six beans, plus the claim number and
        // line number on bean 0.
        switch (key) {
        case 0:
            errBean[0].setDmdNo(dmd.dField.DMD_NO);
            errBean[0].setSamFileNm(fInfos[0].fileName);
            errBean[0].setRecLnNo(fInfos[0].rowCnt + "");
            errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");

            errBean[1].setSamFileNm(fInfos[1].fileName);
            errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");
            errBean[2].setSamFileNm(fInfos[2].fileName);
            errBean[2].setMeasItm("청구소프트웨어 업체에 문의하세요.");
            errBean[3].setSamFileNm(fInfos[3].fileName);
            errBean[3].setMeasItm("청구소프트웨어 업체에 문의하세요.");
            errBean[4].setSamFileNm(fInfos[4].fileName);
            errBean[4].setMeasItm("청구소프트웨어 업체에 문의하세요.");
            errBean[5].setSamFileNm(fInfos[5].fileName);
            errBean[5].setMeasItm("청구소프트웨어 업체에 문의하세요.");
            break;
        case 1:
            // Key 1 runs for every general line and copies its claim number, spec number and
            // patient fields into beans 1 to 5, so an error later raised on a diagnosis,
            // dispensing, issuance or specific line names its specification; only bean 1 also gets
            // a line number here.
            errBean[1].setDmdNo(field.DMD_NO1);
            errBean[1].setNmSno(field.SPEC_NO1);
            errBean[1].setRecLnNo(fInfos[1].rowCnt + "");
            errBean[1].setPatNm(field.PAT_NM1);
            errBean[1].setPatJno(field.PAT_JNO1);

            errBean[2].setDmdNo(field.DMD_NO1);
            errBean[2].setNmSno(field.SPEC_NO1);
            errBean[2].setPatNm(field.PAT_NM1);
            errBean[2].setPatJno(field.PAT_JNO1);
            errBean[3].setDmdNo(field.DMD_NO1);
            errBean[3].setNmSno(field.SPEC_NO1);
            errBean[3].setPatNm(field.PAT_NM1);
            errBean[3].setPatJno(field.PAT_JNO1);
            errBean[4].setDmdNo(field.DMD_NO1);
            errBean[4].setNmSno(field.SPEC_NO1);
            errBean[4].setPatNm(field.PAT_NM1);
            errBean[4].setPatJno(field.PAT_JNO1);
            errBean[5].setDmdNo(field.DMD_NO1);
            errBean[5].setNmSno(field.SPEC_NO1);
            errBean[5].setPatNm(field.PAT_NM1);
            errBean[5].setPatJno(field.PAT_JNO1);
            break;
        case 2:
            // Keys 2 to 5 only refresh the line number, since the identity fields were copied by
            // key 1 when the owning general line was read.
            errBean[2].setRecLnNo(fInfos[2].rowCnt + "");
            break;
        case 3:
            errBean[3].setRecLnNo(fInfos[3].rowCnt + "");
            break;
        case 4:
            errBean[4].setRecLnNo(fInfos[4].rowCnt + "");
            break;
        case 5:
            errBean[5].setRecLnNo(fInfos[5].rowCnt + "");
            break;
        }
    }

    /***
     * 일반내역 데이터 매핑 함수 return error value
     */
    public int setRowData1(byte[] byteLine) {
        // Each field is a fixed byte slice given as offset and length, e.g. the claim number is
        // bytes 0-9 and the spec number bytes 10-14; the last slice ends at byte 227, and
        // checkRecodeLenErr below judges the real length against minSize[0] and maxSize[0].
        field.DMD_NO1 = arrCp(byteLine, 0, 10);
        field.SPEC_NO1 = arrCp(byteLine, 10, 5);
        field.FOM_NO1 = arrCp(byteLine, 15, 4);
        field.YOYANG_KIHO1 = arrCp(byteLine, 19, 8);
        field.OFC_KIHO1 = arrCp(byteLine, 27, 11);
        field.MAID_CL1 = arrCp(byteLine, 38, 1);
        field.OFNJ_ETC_TP1 = arrCp(byteLine, 39, 1);
        field.DMD_TP_CD1 = arrCp(byteLine, 40, 1);
        field.DMD_TP_RCV_NO1 = arrCp(byteLine, 41, 7);
        field.DMD_TP_SPEC_NO1 = arrCp(byteLine, 48, 5);
        field.DMD_TP_RS_CD1 = arrCp(byteLine, 53, 2);
        field.ISUD_NM1 = arrCp(byteLine, 55, 20);
        field.DC_NO1 = arrCp(byteLine, 75, 20);
        field.PAT_NM1 = arrCp(byteLine, 95, 20);
        field.PAT_JNO1 = arrCp(byteLine, 115, 13);
        field.PRSCP_GADM_KIHO1 = arrCp(byteLine, 128, 8);
        field.CPMD_MDC_DT1 = arrCp(byteLine, 136, 8);
        
        field.YPAY_DD_CNT1 = arrCp(byteLine, 144, 3); //요양급여일수(투약일수)
        field.RPE_TAMT1 = arrCp(byteLine, 147, 10); //요양급여비용총액
        field.SPART_BR_AMT1 = arrCp(byteLine, 157, 10); //본인일부부담금
        field.DMD_AMT1 = arrCp(byteLine, 167, 10); //청구액
        field.SPT_AMT1 = arrCp(byteLine, 177, 10);
        field.DAMT_TAMT1 = arrCp(byteLine, 187, 10);
        field.PVA_DMD_AMT1 = arrCp(byteLine, 197, 10);
        field.DGM_MX_DF_AMT_TAMT1 = arrCp(byteLine, 207, 10); //약제상한차액총액
        
        field.PAT_YPAY_TAMT = arrCp(byteLine, 217, 10);
        // Must follow the slicing above, because it copies the just-read claim and spec numbers
        // into beans 1 to 5.
        setDocErrBean(1);
        ctl.statusBean.setNmSno(field.SPEC_NO1);
        // docLineCnt counts claim lines and general lines together, so the shown line count grows
        // by one per line from either file.
        ctl.statusBean.setLineCnt(++docLineCnt);
        ctl.setExamForm();
        // The record is sliced before the length check, so the fields already hold this line's
        // slices even when an error is returned; callers stop on a nonzero value through
        // checkingErr.
        errChk = checkRecodeLenErr(byteLine, field.minSize[0], field.maxSize[0], errBean[1]);
        return errChk;
    }

    /***상병내역 데이터 매핑 함수. 반환 값 : 데이터 오류시 -1*/
    public int setRowData2(byte[] byteLine) {
        // Only the key and the diagnosis code are taken; the key lets examSpec2 decide whether
        // this line belongs to the current general line.
        field.DMD_NO2 = arrCp(byteLine, 0, 10);
        field.SPEC_NO2 = arrCp(byteLine, 10, 5);
        field.SICK_DIV_KIHO2 = arrCp(byteLine, 15, 5);
        setDocErrBean(2);
        errChk = checkRecodeLenErr(byteLine, field.minSize[1], field.maxSize[1], errBean[2]);
        return errChk;
    }

    /***처방조제 데이터 매핑 함수. 반환 값 : 데이터 오류시 -1*/
    public int setRowData3(byte[] byteLine) {
        // LINE_NO3 at bytes 19-22 feeds examInner3 and examDetail3 and is also the slice examSpec3
        // compares with the next line to count line changes.
        field.DMD_NO3 = arrCp(byteLine, 0, 10);
        field.SPEC_NO3 = arrCp(byteLine, 10, 5);
        field.HANG_NO3 = arrCp(byteLine, 15, 2);
        field.MOK_NO3 = arrCp(byteLine, 17, 2);
        field.LINE_NO3 = arrCp(byteLine, 19, 4);
        field.CD_TP3 = arrCp(byteLine, 23, 1);
        field.CODE3 = arrCp(byteLine, 24, 9);
        field.UN_PRC3 = arrCp(byteLine, 33, 10);
        field.DD_MDQTY_MDC_CNT3 = arrCp(byteLine, 43, 7);
        field.TOT_MDC_DT_CNT3 = arrCp(byteLine, 50, 3);
        field.ONCE_MDQTY3 = arrCp(byteLine, 53, 7);
        field.AMT3 = arrCp(byteLine, 60, 10);
        field.HL_PRC3 = arrCp(byteLine, 70, 10);
        field.DGM_MX_DF_AMT3 = arrCp(byteLine, 80, 10);
        field.CPMD_TP3 = arrCp(byteLine, 90, 1);

        setDocErrBean(3);
        errChk = checkRecodeLenErr(byteLine, field.minSize[2], field.maxSize[2], errBean[3]);
        return errChk;
    }

    /***처방전교부 데이터 매핑 함수. 반환 값 : 데이터 오류시 -1*/
    public int setRowData4(byte[] byteLine) {
        // PRSCP_GRANT_NO4 at bytes 15-27 and LINE_NO4 at bytes 35-38 are the slices examSpec4
        // compares against the following line of the same specification.
        field.DMD_NO4 = arrCp(byteLine, 0, 10);
        field.SPEC_NO4 = arrCp(byteLine, 10, 5);
        field.PRSCP_GRANT_NO4 = arrCp(byteLine, 15, 13);
        field.USE_DT_CNT4 = arrCp(byteLine, 28, 3);
        field.REP_CPMD_CNT4 = arrCp(byteLine, 31, 4);
        field.LINE_NO4 = arrCp(byteLine, 35, 4);
        field.CD_TP4 = arrCp(byteLine, 39, 1);
        field.CODE4 = arrCp(byteLine, 40, 9);
        field.ONE_MDQTY4 = arrCp(byteLine, 49, 7);
        field.DD_MDC_CNT4 = arrCp(byteLine, 56, 2);
        field.TOT_MDC_DT_CNT4 = arrCp(byteLine, 58, 3);

        setDocErrBean(4);
        errChk = checkRecodeLenErr(byteLine, field.minSize[3], field.maxSize[3], errBean[4]);
        return errChk;
    }

    /***특정내역 데이터 매핑 함수. 반환 값 : 데이터 오류시 -1*/
    public int setRowData5(byte[] byteLine) {
        field.DMD_NO5 = arrCp(byteLine, 0, 10);
        field.SPEC_NO5 = arrCp(byteLine, 10, 5);
        field.OCUR_UN_TP5 = arrCp(byteLine, 15, 1);
        field.PRSCP_GRANT_NO5 = arrCp(byteLine, 16, 13);
        field.LINE_NO5 = arrCp(byteLine, 29, 4);
        field.SPC_DESC_TP5 = arrCp(byteLine, 33, 5);
        // The description is the variable-length tail after lastPos[4]; for a 50-byte line and a
        // lastPos[4] of 38 it would be the last 12 bytes, and a line ending at or before
        // lastPos[4] gets an empty string.
        if (byteLine.length > field.lastPos[4])
            field.SPC_DESC5 = arrCp(byteLine, field.lastPos[4], byteLine.length - field.lastPos[4]);
        else
            field.SPC_DESC5 = "";

        setDocErrBean(5);
        // Each setRowDataN uses index N-1 of minSize and maxSize, so index 4 belongs to the
        // specific-detail record.
        errChk = checkRecodeLenErr(byteLine, field.minSize[4], field.maxSize[4], errBean[5]);
        return errChk;
    }

    /***필수 사안 점검 함수*/
    public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {
        // File.length() returns 0 both for an empty file and for a missing one, so either case is
        // recorded and raises fatalErr, which keeps exam from reading any line.
        if (examFile.length() == 0) {
            errBean.setSamFileNm(examFile.getName());
            errBean.setErrCmmt(errMsgCode);
            insertDocErr(errBean, sendYn);
            fatalErr = true;
        }
    }

    /**
     * Runs the whole check: open the files, report a missing claim or general file, walk the claim
     * lines with examSpec1 per claim, then either record leftovers and publish counts or, if the
     * user stopped the check, delete the errors stored so far.
     */
    public void exam() {
        readFiles();
        // All six beans are primed before the mandatory checks, so errors raised on an empty claim
        // or general file already carry file names.
        setDocErrBean(0);
        setDocErrBean(1);
        setDocErrBean(2);
        setDocErrBean(3);
        setDocErrBean(4);
        setDocErrBean(5);
        checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);
        checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f);
        try {
            if (!fatalErr) {
                // Each file's first line is read up front; from here on strLine holds the next
                // line not yet consumed, and the spec methods compare it before consuming it.
                fInfos[0].strLine = samDao.getLine(0);
                fInfos[1].strLine = samDao.getLine(1);
                fInfos[2].strLine = samDao.getLine(2);
                fInfos[3].strLine = samDao.getLine(3);
                fInfos[4].strLine = samDao.getLine(4);
                fInfos[5].strLine = samDao.getLine(5);

                // Stops at the end of the claim file or when the stop flag is set; a failed step
                // below leaves with break, and checkingErr has already set fatalErr by then.
                while (!(fInfos[0].strLine == null || getExamBreak())) {
                    // ISO-8859-1 maps each char to exactly one byte, so the fixed byte offsets
                    // used by the parsers line up with positions in the line.
                    fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
                    workSize += osType;
                    ctl.statusBean.setLineCnt(++docLineCnt);
                    setProgress(fInfos[0].byteLine.length);
                    // The claim line is parsed with the H024 form label and reports its errors on
                    // bean 0.
                    errChk = dmd.init(fInfos[0].byteLine, "H024", errBean[0]);

                    if (checkingErr(errChk)) {
                        break;
                        
                    }
                    errChk = dmd.exam();
                    if (checkingErr(errChk)) {
                        break;
                    }
                    // Repeats key 0 now that dmd holds this claim, so bean 0 carries its claim
                    // number before the specification checks run.
                    setDocErrBean(0);
                    // The collected claim numbers are handed to ctl only after the walk ends.
                    dmdNoList.add(dmd.dField.DMD_NO);

                    // 명세서(일반내역) 점검
                    errChk = examSpec1();
                    if (checkingErr(errChk)) {
                        break;
                    }
                    
                    // 청구서, 명세서 금액 합계 점검
                    checkPayExam();  
                    // Reset for the next claim: examSpec1 starts from 1 and adds one per further
                    // general line of the same claim, giving the count that rule 511 compares with
                    // the claim's CNT.
                    specTotCnt = 1;

                    // Lookahead: the next claim line is read now so rule 513 can compare its claim
                    // number (bytes 6-15) with the current one; e.g. two consecutive lines both
                    // carrying 0000000123 record 청구번호 중복오류 and stop the walk.
                    fInfos[0].strLine = samDao.getLine(0);
                    if (fInfos[0].strLine != null) {
                        totDmdCnt++;
                        fInfos[0].rowCnt++;
                        fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
                        errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO, arrCp(fInfos[0].byteLine, 6, 10), "청구번호 중복오류",
                                errBean[0]);
                        if (checkingErr(errChk)) {
                            break;
                        }
                    }

                }
            }

            // Reached after the walk, or at once when the mandatory checks set fatalErr.
            if (!getExamBreak()) {
                // A fatal error forces progress to 100, which also makes the next test skip
                // restData.
                if (fatalErr) {
                    ctl.statusBean.setRate(100);
                    ctl.setExamForm();
                }
                // Progress below 100 without a fatal error means detail lines may remain
                // unconsumed; restData records each one as an error.
                if (ctl.statusBean.getRate() != 100 && !fatalErr) {
                    restData();

                }
                // Counts and claim numbers are published only when the check was not stopped.
                ctl.docCnt.put("H010", totDmdCnt);
                ctl.docCnt.put("H024", totSpecCnt);
                ctl.dmdNoList = dmdNoList;

            } else {
                try {

                    // A stopped check removes the errors already stored for this document id; a
                    // database failure here is only logged.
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

        // Results are shown only for a check that was not stopped, and this still runs after a
        // caught exception.
        if (!getExamBreak())
            ctl.examResult();
    }

    /**일반내역 점검함수 반환값  0:정상, -1:점검중 데이터 오류발생 */
    public int examSpec1() throws UnsupportedEncodingException {
        // Consumes every general line with the current claim number, one pass per specification,
        // each pass running examSpec2 to examSpec5 for that specification before the next general
        // line is read.
        while (true) {
            // A claim with no general line left is reported as a claim-number link error by
            // comparing its number with an empty string; the status is not checked, so the
            // claim-level checks after the loop still run.
            if (fInfos[1].strLine == null) {
                checkTwoItemsCompare(507, dmd.dField.DMD_NO, "", "청구번호 연결오류", errBean[1]);
                break;
            }
            fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
            errChk = setRowData1(fInfos[1].byteLine);
            if (checkingErr(errChk)) {

                return -1;
            }

            // setFlag must run before examCross1 and examInner1, which read yPayOrMaidFlag,
            // nFormCd and the other values it derives from the form number.
            setFlag();
            errChk = examCross1();
            if (checkingErr(errChk)) {

                return -1;
            }
            // 일반내역 업무구문  점검
            errChk = examInner1();
            if (checkingErr(errChk)) {

                return -1;
            }

            // Folds this specification's dispensing date into minRecuFrDt, which later checks in
            // examSpec3 and examSpec5 receive.
            minRecuFrDt = getMinYoyangFrDate(minRecuFrDt, field.CPMD_MDC_DT1);
            examDetail();
            // Running sums of the specification amounts; checkPayExam compares them with dmd's
            // claim totals once this method returns.
            totSptAmt += parseLong(field.SPT_AMT1);
            totRpeTAmt += parseLong(field.RPE_TAMT1);
            totSpartBrAmt += parseLong(field.SPART_BR_AMT1);
            totDmdAmt += parseLong(field.DMD_AMT1);
            totDiagTAmt += parseLong(field.DAMT_TAMT1);
            totPvaDmdAmt += parseLong(field.PVA_DMD_AMT1);
            // 상병내역 점검
            errChk = examSpec2();
            // The detail walks run in this order because examSpec5 reads mprscCnt and
            // PRSCP_GRANT_NO4 left behind by examSpec4, so reordering them would change its
            // checks.
            if (checkingErr(errChk)) {

                return -1;
            }

            // 처방(조제) 내역 점검
            errChk = examSpec3();
            if (checkingErr(errChk)) {

                return -1;
            }

            // 처방전교부 내역 점검
            errChk = examSpec4();
            if (checkingErr(errChk)) {

                return -1;
            }

            // 특정내역 점검
            errChk = examSpec5();
            if (checkingErr(errChk)) {

                return -1;
            }
            // Passes this specification's dispensing date to setMinOrMaxYoyangDt with the same
            // code 280 given to setCodeMap in init.
            setMinOrMaxYoyangDt(280, field.CPMD_MDC_DT1, "", "");
            setProgress(fInfos[1].byteLine.length);
            // End of the general file ends this claim's specifications without touching the
            // counters below.
            fInfos[1].strLine = samDao.getLine(1);
            if (fInfos[1].strLine == null)
                break;
            // These counters advance before the claim-number test, so a line of the next claim is
            // counted in totSpecCnt here and chkSpecNoCnt is then reset to 1 for it.
            totSpecCnt++;
            fInfos[1].rowCnt++;
            chkSpecNoCnt++;
            workSize += osType;
            fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

            // A next line whose first 10 bytes differ from this claim number starts a new claim:
            // it stays in strLine for the next call, chkSpecNoCnt restarts at 1, and the loop
            // ends; a line shorter than 10 bytes never triggers this and is treated as the same
            // claim.
            if (!(field.DMD_NO1.equals(arrCp(fInfos[1].byteLine, 0, 10))) && fInfos[1].byteLine.length >= 10) {
                chkSpecNoCnt = 1;
                iPatOrOpat = 0;

                break;
            }
            // specTotCnt only grows for lines of the same claim, so after the loop it equals the
            // number of general lines this claim had.
            specTotCnt++;
        }

        // Claim-level checks run once per claim after its last specification, using dmd fields and
        // the flags and totals collected during the walk.
        checkCode09_01Error(parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt, dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP, dmd.insurerCd,
                getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP), iPatOrOpatFlag, dmd.dField.DMD_TP, "", errBean[0]);

        checkCode33_01$05$06$07Error(dmd.insurerCd, dmd.dField.DMD_TP, dmd.dField.DIAG_YEAR_MONTH, dmd.dField.YOYANG_KIHO, iPatOrOpatFlag,
                dmd.dField.DF_GRD_DIAG_DT_CNT, parseLong(dmd.dField.DF_GRD_DMD_AMT), dmd.totDmdAmt, parseLong(dmd.dField.DF_GRD_IDX),
                errBean[0]);

        // Rule 511, e.g. a CNT of 3 against 2 general lines, records 청구서,명세서 건수 불일치 and stops the
        // walk.
        errChk = checkTwoItemsCompare(511, dmd.dField.CNT, "" + specTotCnt, "청구서,명세서 건수 불일치", errBean[0]);

        if (checkingErr(errChk)) {
            return -1;
        }
        errChk = checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
        if (checkingErr(errChk)) {
            return -1;
        }

        // Clears the form kind so examInner1 accepts either kind for the first specification of
        // the next claim.
        prscOrDir = 0;
        return 0;
    }

    /**상병내역 점검함수 반환값  0:정상, -1:점검중 데이터 오류발생 */
    public int examSpec2() throws UnsupportedEncodingException {
        // Consumes the diagnosis lines whose claim and spec numbers equal the current general
        // line; the first non-matching line is left in strLine for a later specification.
        while (true) {
            if (fInfos[2].strLine == null)
                break;
            fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
            errChk = setRowData2(fInfos[2].byteLine);
            if (checkingErr(errChk)) {
                return -1;
            }

            // The line is parsed before this test, so on a mismatch the field*2 values describe a
            // line not yet checked; it is parsed again when its specification comes up.
            if (!(field.DMD_NO1.equals(field.DMD_NO2) && field.SPEC_NO1.equals(field.SPEC_NO2)))
                break;

            // 상병내역 항목점검
            examDetail2();
            setProgress(fInfos[2].byteLine.length);

            fInfos[2].strLine = samDao.getLine(2);
            if (fInfos[2].strLine == null) {
                break;
            } else {
                fInfos[2].rowCnt++;

            }
            fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
            workSize += osType;

            // The next line's first 15 bytes are claim number plus spec number; while they match
            // the count grows, so a specification with 31 diagnosis lines reaches 31 and records
            // 상병내역 30개 초과 when the next specification begins, after which the count restarts at 1.
            if ((field.DMD_NO1 + field.SPEC_NO1).equals(arrCp(fInfos[2].byteLine, 0, 15))) {
                sickDivKihoMaxCntChk++;
            } else {
                if (sickDivKihoMaxCntChk > 30) {
                    errBean[2].setErrCmmt("상병내역 30개 초과");
                    errBean[2].setErrTxt("상병내역 30개 초과");
                    insertDocErr(errBean[2], -1);
                }
                sickDivKihoMaxCntChk = 1;
                break;
            }
        }
        return 0;
    }

    /**처방(조제)내역 점검함수 반환값  0:정상, -1:점검중 데이터 오류발생 */
    public int examSpec3() throws UnsupportedEncodingException {

        // Same lookahead walk for dispensing lines; examInner3 builds up per-specification counts
        // that are checked once after the loop.
        while (true) {
            if (fInfos[3].strLine != null) {
                fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
                errChk = setRowData3(fInfos[3].byteLine);
                if (checkingErr(errChk)) {
                    return -1;

                }
            } else {
                break;
            }

            if (!(field.DMD_NO1.equals(field.DMD_NO3) && field.SPEC_NO1.equals(field.SPEC_NO3))) {
                break;
            }

            // 처방조제내역 업무구문 검증
            errChk = examInner3();
            if (checkingErr(errChk)) {

                return -1;
            }

            // 처방(조제) 검증
            examDetail3();

            setProgress(fInfos[3].byteLine.length);
            fInfos[3].strLine = samDao.getLine(3);
            // At end of file, continue returns to the top with a null strLine, which then leaves
            // the loop through the else branch.
            if (fInfos[3].strLine == null)
                continue;
            fInfos[3].rowCnt++;
            fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
            workSize += osType;

            // A line of another specification resets chkRowNoCnt3 to 1 for it and stays buffered.
            if (!(field.DMD_NO1 + field.SPEC_NO1).equals(arrCp(fInfos[3].byteLine, 0, 15))) {
                chkRowNoCnt3 = 1;
                break;
            }

            if (!(field.LINE_NO3.equals(arrCp(fInfos[3].byteLine, 19, 4)))) {
                chkRowNoCnt3++;
            }
        }
        // Runs once per specification, also when it had no dispensing lines, with the two counts
        // examInner3 built up.
        checkCode79Error(dmd.dField.SPEC_FOM_VER, nFormCd, parseLong(field.DGM_MX_DF_AMT_TAMT1), parseLong(field.PAT_YPAY_TAMT), parseLong(field.RPE_TAMT1),
                field.DMD_TP_CD1, dmd.insurerCd, field.MAID_CL1, field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, dmd.dField.DIAG_FOM, freeDgmMxDfamtCnt, vWclauseDgmMxDfamtCnt, 
                parseLong(minRecuFrDt), "", errBean[3]);
        // Both counts restart at zero so they cover only the next specification.
        freeDgmMxDfamtCnt = 0;
        vWclauseDgmMxDfamtCnt = 0;
        return 0;
    }

    /**처방전 교부내역 점검함수 반환값  0:정상, -1:점검중 데이터 오류발생 */
    public int examSpec4() throws UnsupportedEncodingException {
        // Walks the prescription-issuance lines of the current specification; the lookahead
        // compares each following line of the same specification with the one just checked.
        while (true) {
            if (fInfos[4].strLine != null) {
                fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
                errChk = setRowData4(fInfos[4].byteLine);
                if (checkingErr(errChk)) {
                    return -1;

                }
            } else {
                break;
            }

            if (!(field.DMD_NO1.equals(field.DMD_NO4) && field.SPEC_NO1.equals(field.SPEC_NO4))) {
                break;
            } 

            // 처방전교부내역 교차번호 검증
            errChk = examCross4();
            if (checkingErr(errChk)) {

                return -1;
            }

            // 처방전교부내역 업무구문 검증
            errChk = examInner4();
            if (checkingErr(errChk)) {

                return -1;
            }

            // setMprscCnt is fed every issuance line of the specification; the resulting mprscCnt
            // is read after the loop and again by examSpec5.
            setMprscCnt(nFormCd, dmd.insurerCd, field.CPMD_MDC_DT1, field.YOYANG_KIHO1, field.PRSCP_GRANT_NO4, this);

            // 처방전교부내역 항목점검
            examDetail4();

            setProgress(fInfos[4].byteLine.length);

            fInfos[4].strLine = samDao.getLine(4);
            if (fInfos[4].strLine == null)
                continue;
            fInfos[4].rowCnt++;
            fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
            workSize += osType;

            if ((field.DMD_NO1 + field.SPEC_NO1).equals(arrCp(fInfos[4].byteLine, 0, 15))) {
                // Two consecutive lines of one specification with the same non-blank line number
                // set dmdErrCd to 65 and call checkCode25_01Error.
                if (!isBlank(field.LINE_NO4) && field.LINE_NO4.equals(arrCp(fInfos[4].byteLine, 35, 4))) {
                    dmdErrCd = 65;
                    checkCode25_01Error(dmdErrCd, field.PRSCP_GRANT_NO4, field.LINE_NO4, errBean[4]);

                }

                // A different issuance number on a following line of the same specification sets
                // duplicateFlag, which examInner4 reads when that line is processed on the next
                // pass; it stays set until a line of another specification is reached.
                if (!(field.PRSCP_GRANT_NO4.equals(arrCp(fInfos[4].byteLine, 15, 13)))) {
                    duplicateFlag = true;
                }
            } else {
                // Leaving the specification clears both, so the next one starts without the
                // duplicate mark.
                duplicateFlag = false;
                dmdErrCd = 0;
                break;
            }
        }

        // Runs once per specification with the mprscCnt gathered above.
        checkCode08_04Error(nFormCd, parseLong(field.CPMD_MDC_DT1), mprscCnt, field.DMD_NO1, field.SPEC_NO1, errBean[1]);

        // True only when the row last parsed into field*4 belongs to this specification, i.e. when
        // it had at least one issuance line; a specification without one skips
        // checkCode78_01$02$11Error.
        if (field.DMD_NO1.equals(field.DMD_NO4) && field.SPEC_NO1.equals(field.SPEC_NO4)) { 
            checkCode78_01$02$11Error(dmd.insurerCd, field.MAID_CL1, parseLong(field.CPMD_MDC_DT1), field.PRSCP_GADM_KIHO1, nFormCd, field.OFNJ_ETC_TP1,
                    field.PRSCP_GRANT_NO4, errBean[1]);
        }

        checkCode11_01Error(dmd.nYoyangKihoType, dmd.insurerCd, parseLong(field.CPMD_MDC_DT1), nFormCd, field.OFNJ_ETC_TP1, field.PRSCP_GRANT_NO4,
                field.PRSCP_GADM_KIHO1, errBean[1]);

        return 0;
    }

    /**특정내역 점검함수 반환값  0:정상, -1:점검중 데이터 오류발생 */
    public int examSpec5() throws UnsupportedEncodingException {
        // Walks the specific-detail lines of the current specification, then runs the
        // specification-level checks that need what examSpec1 to examSpec5 gathered.
        while (true) {
            if (fInfos[5].strLine != null) {
                fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
                errChk = setRowData5(fInfos[5].byteLine);
                if (checkingErr(errChk)) {
                    return -1;

                }
            } else {
                break;
            }

            if (!(field.DMD_NO1.equals(field.DMD_NO5) && field.SPEC_NO1.equals(field.SPEC_NO5))) {
                break;
            } 

            // 특정내역 교차번호 검증
            errChk = examCross5();
            if (checkingErr(errChk)) {
                return -1;
            }

            // 특정내역 업무구문 검증
            errChk = examInner5();
            if (checkingErr(errChk)) {
                return -1;
            }

            // 특정내역 항목 검증
            examDetail5();

            setProgress(fInfos[5].byteLine.length);

            fInfos[5].strLine = samDao.getLine(5);
            if (fInfos[5].strLine == null)
                continue;
            fInfos[5].rowCnt++;
            fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
            workSize += osType;

            if (!(field.DMD_NO1 + field.SPEC_NO1).equals(arrCp(fInfos[5].byteLine, 0, 15))) {
                break;
            }
        }

        // setSpecDesc runs before checkCode10_06$08Error and checkCode26_03$09Error, the calls
        // that take specDesc.
        setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
        checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[1]);
        checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "", "", "1", this, errBean[1]);

        checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_CD1, "", dmd.insurerCd,
                freeMaclCd, nFormCd, "1", field.PRSCP_GADM_KIHO1, field.PRSCP_GRANT_NO4, errBean[1]);

        checkCode11_18Error(nFormCd, dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);

        checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[1]);

        checkCode16_01$03Error(field.DMD_TP_CD1, "1", field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
        checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
        checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1, "1", field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[1]);
        checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, "1", field.OFNJ_ETC_TP1, specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1,
                errBean[1]);

        checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, "1", field.OFNJ_ETC_TP1, field.MAID_CL1, nFormCd, liMt014, errBean[1]);

        checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[1]);

        checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);

        checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, "1", dmd.insurerCd, field.MAID_CL1, field.PAT_JNO1, dmd.dField.YOYANG_KIHO, "",
                field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1, errBean[1], this);

        // The amount checks take the general line's values together with nFluCount, which
        // setFluCount updates for each specific line, and mprscCnt from examSpec4.
        checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount, dtgtType, field.DMD_TP_CD1, parseLong(field.DMD_AMT1), 1, dmd.insurerCd,
                nFormCd, minRecuFrDt, injOutPryFactor, parseLong(field.DAMT_TAMT1), mprscCnt, parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1,
                field.MAID_CL1, dmd.dField.DMD_FOM_VER, this, errBean[1]);
        
        
        
        checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, parseLong(field.DAMT_TAMT1), parseLong(field.RPE_TAMT1), parseLong(field.PVA_DMD_AMT1),
                minRecuFrDt, injOutPryFactor, parseLong(field.SPART_BR_AMT1), parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, "",
                errBean[1]);

        checkCode60_05Error(freeMaclCd, nFluCount, parseLong(field.DMD_AMT1), parseLong(field.SPART_BR_AMT1), dtgtType, field.DMD_TP_CD1, 1,
                field.OFNJ_ETC_TP1, mprscCnt, nFormCd, dmd.insurerCd, parseLong(field.CPMD_MDC_DT1), injOutPryFactor, field.DMD_TP_RCV_NO1,
                field.DMD_TP_SPEC_NO1, liMt038, errBean[1]);

        checkCode60_18Error(parseLong(field.SPART_BR_AMT1), 0L, field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[1]);

        checkCode60_23Error(parseLong(field.PVA_DMD_AMT1), parseLong(field.DAMT_TAMT1), parseLong(field.DMD_AMT1), dmd.insurerCd, field.YOYANG_KIHO1,
                minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, parseLong(field.SPART_BR_AMT1), this, errBean[1]);

        checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor, parseLong(field.CPMD_MDC_DT1), errBean[1]);

        // initComField(this) is the last step for the specification, after every check that reads
        // fields set during its walk.
        initComField(this);
        return 0;
    }

    /**일반내역 항목 점검함수 */
    public void examDetail() {

        // Item checks for the general line, all reported on bean 1; failures are recorded but
        // never stop the walk, since nothing here returns a status.
        checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);
        checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);

        checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[1]);

        checkItem(3, field.YOYANG_KIHO1, "요양기관기호", errBean[1]);

        checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1, errBean[1]);

        checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[1]);

        // The medical-aid class is checked only for yPayOrMaidFlag 2, and 공상등구분 only for flag 1
        // and only when present.
        if (yPayOrMaidFlag == 2) {
            checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[1]);
        }

        if (yPayOrMaidFlag == 1 && !isBlank(field.OFNJ_ETC_TP1)) {
            checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", errBean[1]);
        }

        if (!isBlank(field.DMD_TP_CD1)) {
            CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[1]);

            // Claim type codes 1, 2 and 8 also need a reception number and spec number, and type 1
            // also needs a valid reason code.
            if (field.DMD_TP_CD1.equals("2") || field.DMD_TP_CD1.equals("1") || field.DMD_TP_CD1.equals("8")) {
                checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
                checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
            }

            if (field.DMD_TP_CD1.equals("1")) {
                checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
            }
        }

        checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1, parseLong(field.CPMD_MDC_DT1), field.MAID_CL1, errBean[1]);

        checkItem(80, field.CPMD_MDC_DT1, "조제투약일자", errBean[1]);
        checkItem(31, field.YPAY_DD_CNT1, "요양급여일수(투약일수)", errBean[1]);
        checkItem(7, field.RPE_TAMT1, "요양급여비용총액", errBean[1]);
        checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);
        checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);
        checkItem(146, field.DGM_MX_DF_AMT_TAMT1, "약제상한차액총액", errBean[1]);

        checkCode08_02Error(field.CPMD_MDC_DT1, errBean[1]);

    }

    /**상병내역 항목 점검함수 */
    public void examDetail2() {

        // Diagnosis checks use the dispensing date and form code of the owning general line, so
        // they rely on field*1 still holding that line.
        checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
        checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);

        checkCode04_07$08$09Error(nFormCd, dmd.insurerCd, parseLong(field.CPMD_MDC_DT1), field.SICK_DIV_KIHO2, errBean[2]);

        checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, "", field.SICK_DIV_KIHO2, field.CPMD_MDC_DT1, minRecuFrDt, "1", errBean[2]);

        setRelatedSickSym(field.SICK_DIV_KIHO2, "", field.CPMD_MDC_DT1, this);

    }

    /**처방(조제)내역 항목 점검함수 */
    public void examDetail3() {
        // setVistFreq is given every dispensing line before its items are checked.
        setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_MDC_CNT3, field.TOT_MDC_DT_CNT3, this);

        checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);

        checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);

        checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[3]);

        checkItem(46, field.MOK_NO3, "목번호", errBean[3]);

        checkItem(37, field.LINE_NO3, "줄번호", errBean[3]);

        checkItemFromList(field.CD_TP3, 3, "cdTp", "조제투약내역 코드구분", errBean[3]);

        checkItem(38, field.CODE3, "코드", errBean[3]);

        checkItem(39, field.UN_PRC3, "단가", errBean[3]);

        checkItem(57, field.DD_MDQTY_MDC_CNT3, "1일 투약량, 투약(실시)횟수", errBean[3]);

        checkItem(58, field.TOT_MDC_DT_CNT3, "총투약일수(실시횟수)", errBean[3]);

        checkItem(59, field.ONCE_MDQTY3, "1회 투약량", errBean[3]);

        checkItem(42, field.AMT3, "금액", errBean[3]);

        checkItem(145, field.DGM_MX_DF_AMT3, "약제상한차액", errBean[3]);

        // For prescription-dispensing forms (prscOrDirFlag 1) a present 조제구분 must be in the cpmdTp
        // list; for any other flag a non-blank value is itself an error.
        if (prscOrDirFlag == 1) {

            if (!isBlank(field.CPMD_TP3))
                checkItemFromList(field.CPMD_TP3, 3, "cpmdTp", "조제구분", errBean[3]);
        } else {
            if (!isBlank(field.CPMD_TP3)) {
                errBean[3].setErrCmmt("조제구분 오류");
                errBean[3].setErrTxt("직접조제 ->" + "조제구분[" + field.CPMD_TP3 + "]");
                insertDocErr(errBean[3], -1);
            }
        }
    }

    /**처방전교부 내역 항목 점검함수 */
    public void examDetail4() {
        checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);

        checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);

        checkItem(64, field.PRSCP_GRANT_NO4, "처방전발급번호", errBean[4]);

        checkCode66_01Error(field.USE_DT_CNT4, errBean[4]);

        // Line-level items are checked only when LINE_NO4 is present; otherwise only the issuance
        // number and day count above are checked.
        if (!isBlank(field.LINE_NO4)) {
            checkItem(37, field.LINE_NO4, "줄번호", errBean[4]);

            checkItemFromList(field.CD_TP4, 4, "cdTp", "처방내역 코드구분", errBean[4]);

            checkItem(38, field.CODE4, "코드", errBean[4]);

            checkItem(59, field.ONE_MDQTY4, "1회 투약량", errBean[4]);

            checkItem(60, field.DD_MDC_CNT4, "1일 투여횟수", errBean[4]);

            checkItem(61, field.TOT_MDC_DT_CNT4, "총투약일수", errBean[4]);
        }

    }

    /**특정내역 항목점검함수*/
    public void examDetail5() {
        // Besides checking the line's own items, this collects list, code and flu-count data from
        // each specific line for the specification-level checks in examSpec5.
        checkBlankDate(field.DMD_NO5, "청구번호", 0, 6, errBean[5]);
        checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[5]);
        checkItemFromList(field.OCUR_UN_TP5, 5, "ocurUnitTp", "발생단위구분", errBean[5]);
        // Only occurrence unit 3 requires a well-formed issuance number, checked under item 64.
        if (field.OCUR_UN_TP5.equals("3"))
            checkItem(64, field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호", errBean[5]);
        checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[5]);
        checkItem(44, field.SPC_DESC_TP5, "특정내역구분", errBean[5]);
        setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
        checkSpecDesc(field.SPC_DESC5, "특정내역", field.SPC_DESC_TP5, errBean[5]);
        setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
        setFluCount(parseLong(field.DAMT_TAMT1), parseLong(field.RPE_TAMT1), parseLong(field.DMD_AMT1), parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1,
                dmd.insurerCd, field.SPC_DESC_TP5, field.SPC_DESC5, this);
        checkCode23_11Error(nFormCd, field.SPC_DESC_TP5, errBean[5]);
    }

    /***
     * 일반내역 업무구문 검증 함수.
     */
    public int examInner1() {
        // Rule 508 compares the spec number with chkSpecNoCnt, this line's position within its
        // claim; a mismatch stops the walk.
        errChk = checkTwoItemsCompare(508, field.SPEC_NO1, "" + chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[1]);
        if (checkingErr(errChk))
            return -1;
        // getPrscOrDir maps H024/H124 to 1 and H025/H125 to 2; e.g. a first specification on H024
        // stores 1, and a later H025 specification in the same claim yields 2 and records 약제비 미분리
        // 청구 without stopping.
        if (prscOrDir == 0) {
            prscOrDir = getPrscOrDir(field.FOM_NO1);
        } else if (getPrscOrDir(field.FOM_NO1) != prscOrDir) {
            errBean[1].setErrCmmt("약제비(직접조제, 처방조제) 미분리 청구");
            errBean[1].setErrTxt(field.FOM_NO1);
            insertDocErr(errBean[1], -1);
        }

        checkCode60_30Error(dmd.insurerCd, parseLong(field.SPART_BR_AMT1), 0L, errBean[1]);
        checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, nForm, dmd.nYoyangKihoType, parseLong(field.CPMD_MDC_DT1), field.OFNJ_ETC_TP1, errBean[1]);
        checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);
        checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType, parseLong(field.CPMD_MDC_DT1), errBean[1]);
        return 0;
    }

    /***
     * 상병내역 업무구문 검증 함수.
     */
    public int examInner2() {
        // Same sequence rule as examInner1, applied to the diagnosis spec number and reported on
        // bean 2.
        errChk = checkTwoItemsCompare(508, field.SPEC_NO2, "" + chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[2]);
        if (checkingErr(errChk))
            return -1;

        return 0;
    }

    /***
     * 처방조제내역 업무구문 검증 함수.
     */
    public int examInner3() {

        // The two 79 checks return updated counts, which are stored back so they build up over the
        // specification's lines until examSpec3 reads and clears them.
        checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList, errBean[3]);

        freeDgmMxDfamtCnt = checkCode79_05Error(dmd.insurerCd, field.MAID_CL1, nFormCd, field.LINE_NO3, parseLong(field.DGM_MX_DF_AMT_TAMT1), parseLong(field.DGM_MX_DF_AMT3), freeDgmMxDfamtCnt);
        vWclauseDgmMxDfamtCnt = checkCode79_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, nFormCd, field.HANG_NO3, field.LINE_NO3, parseLong(field.DGM_MX_DF_AMT3), vWclauseDgmMxDfamtCnt);

        return 0;
    }

    /***
     * 처방전교부내역 업무구문 검증 함수.
     *  같은 명세서에 처방전발급번호가 2건 이상인 경우 오류
     */
    public int examInner4() {

        // Item 82 only reads duplicateFlag, set by examSpec4's lookahead; the issuance number is
        // passed just as error text.
        checkItem(82, field.PRSCP_GRANT_NO4, "처방전발급번호 2건 이상 발생", errBean[4]);
        return 0;
    }

    /***
     * 특정내역 업무구문 검증 함수.
     */
    public int examInner5() {
        
        return 0;
    }

    /**
     * 일반내역 교차번호 검증 함수
     */
    public int examCross1() {
        // Rules 507 and 525 stop the walk on failure: the specification's claim number must equal
        // the claim line's, and the claim's DIAG_TP must be 8; the later checks only record
        // errors.
        errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1, "청구번호 연결오류", errBean[1]);
        if (checkingErr(errChk))
            return -1;
        errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "8", "청구서 진료구분 명세서 서식불일치", errBean[1]);
        if (checkingErr(errChk))
            return -1;
        // Rule 529 compares the claim's and this specification's care-type flags as strings; both
        // come from ints, so its Integer.parseInt gets a number, and its status is not used.
        checkTwoItemsCompare(529, "" + dmd.yPayOrMaidFlag, "" + yPayOrMaidFlag, "청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);
        checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[1]);
        
        checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, field.CPMD_MDC_DT1, errBean[1]);
        checkCode11_11$12$13Error(field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, dmd.insurerCd, nFormCd, field.CPMD_MDC_DT1, errBean[1]);
        checkCode15_01$02$03Error(nFormCd, "1", field.OFNJ_ETC_TP1, field.CPMD_MDC_DT1, dmd.insurerCd, errBean[1]);
        checkCode16_09$10Error(nFormCd, "", field.CPMD_MDC_DT1, dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1, errBean[1]);

        checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
        checkCode21_07Error(dmd.insurerCd, field.DMD_TP_CD1, errBean[1]);
        checkCode26_07$08Error(nFormCd, "", iPatOrOpatFlag, "1", field.CPMD_MDC_DT1, field.OFNJ_ETC_TP1, errBean[1]);

        checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, field.CPMD_MDC_DT1, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[1]);

        checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[1]);

        checkCode34_03Error(nFormCd, field.CPMD_MDC_DT1, dmd.dField.DIAG_YEAR_MONTH, 
                dtgtType, 
                errBean[1]);
        // Skipped for a blank dispensing date, which examDetail reports through item 80.
        if (!isBlank(field.CPMD_MDC_DT1)) {
            checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd, field.CPMD_MDC_DT1, dmd.dField.DIAG_YEAR_MONTH, dmd.dField.DMD_UNIT_TP, "",
                    errBean[1]);
        }

        checkCode60_19Error(parseLong(field.DAMT_TAMT1), parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1,
                field.CPMD_MDC_DT1, this, errBean[1]);
        checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, parseLong(field.SPART_BR_AMT1), parseLong(field.CPMD_MDC_DT1), errBean[1]);

        return 0;
    }

    /***
     * 처방전교부내역 교차번호 검증 함수.
     */
    public int examCross4() {

        // Both checks tie the issuance number to the specification's dispensing date and form
        // code.
        checkCode23_07Error(parseLong(field.CPMD_MDC_DT1), nFormCd, field.CPMD_MDC_DT1, field.PRSCP_GRANT_NO4, errBean[4]);

        checkCode66_05Error(nFormCd, field.CPMD_MDC_DT1, field.PRSCP_GRANT_NO4, field.USE_DT_CNT4, errBean[4]);
        return 0;
    }

    /***
     * 특정내역 교차번호 검증 함수.
     */
    public int examCross5() {

        return 0;
    }

    /**
     * 작업상태 처리함수
     * @param size
     */
    public void setProgress(int size) {
        // Progress is bytes consumed over totSize; e.g. a workSize of 512 against a 2048-byte
        // total gives rate 25, and the screen is refreshed on every call.
        workSize += (size);
        ctl.statusBean.setRate((int) ((double) workSize / totSize * 100.0));
        ctl.setExamForm();
    }

    /**
     * 오류 검증후 화면에 결과를 반환하는 함수.
     * @return  boolean  오류 점검중지 여부값 반환
     */
    public boolean checkingErr(int errIndex) {
        // Any nonzero code sets fatalErr for good, so exam later skips restData; a user stop also
        // returns true but leaves fatalErr untouched.
        boolean retnValue = false;
        if (errIndex != 0) {
            fatalErr = true;
            retnValue = true;
        }
        return retnValue || getExamBreak();
    }

    /**
     * 명세서 파일에 미처리 데이터가 남은 경우 오류로 기록하는 함수.
     * @throws IOException
     */
    public void restData() throws IOException {
        // Only reached after a full walk; each detail file still holding lines has them all
        // recorded, in file order 1 to 5.
        insertRestData(1);
        insertRestData(2);
        insertRestData(3);
        insertRestData(4);
        insertRestData(5);
    }

    /**
     * 남은 데이터를 오류로 기록하는 함수
     * @param num
     * @throws UnsupportedEncodingException
     */
    public void insertRestData(int num) throws UnsupportedEncodingException {
        // Each leftover line is stored whole in the error text with its line number, then the next
        // is read until end of file; progress advances for each so the bar can reach the end.
        if (fInfos[num].strLine != null) {
            while (fInfos[num].strLine != null) {
                errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
                fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
                errBean[num].setErrTxt("미처리 데이터가 존재합니다.["
                        + arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length) + "]");
                errBean[num].setRecLnNo(fInfos[num].rowCnt + "");
                insertDocErr(errBean[num], -1);
                setProgress(fInfos[num].byteLine.length);
                fInfos[num].strLine = samDao.getLine(num);
                if (fInfos[num].strLine != null) {
                    errBean[num].setRecLnNo((++fInfos[num].rowCnt) + "");
                    workSize += osType;
                }
            }
        }
    }

    /**
     * 한건의 내역 점검 함수
     * @param itemKey
     * @param itemStr
     * @param errMsg
     * @param errBean
     */
    public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean) {
        // Each key is one rule: a blank required item records 부재오류 and a bad format records 오류;
        // keys 59, 145 and 146 accept blank, key 79 applies only to prescription forms, and key 82
        // depends only on duplicateFlag.
        String errMsgCode = errMsg;
        switch (itemKey) {
        case 3:
            // For medical-aid forms (yPayOrMaidFlag 2) only the label in the message changes; the
            // rule stays the same.
            if (yPayOrMaidFlag == 2)
                errMsgCode = "의료급여기관기호";
            if (isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                insertDocErr(errBean, -1);
            } else {
                // A non-blank institution code must be 8 characters after trimming, e.g. " 1234567
                // " fails with 7.
                if (itemStr.trim().length() != 8) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    insertDocErr(errBean, -1);
                }
            }
            break;
        case 7:
            if (isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                insertDocErr(errBean, -1);
            } else {
                if (!checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    insertDocErr(errBean, -1);
                }
            }
            break;
        case 8:
            if (isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                insertDocErr(errBean, -1);
            } else {
                if (!checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    insertDocErr(errBean, -1);
                }
            }
            break;
        case 10:
            if (isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                insertDocErr(errBean, -1);
            } else {
                if (!checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    insertDocErr(errBean, -1);
                }
            }
            break;
        case 22:
            if (yPayOrMaidFlag == 2)
                errMsgCode = "보장기관기호";
            if (isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                insertDocErr(errBean, -1);
            } else {
                if (!checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    insertDocErr(errBean, -1);
                }
            }
            break;
        case 23:
            if (isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                insertDocErr(errBean, -1);
            } else {
                if (!checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    insertDocErr(errBean, -1);
                }
            }
            break;
        case 27:
            if (isBlank(itemStr)) {
                if (yPayOrMaidFlag == 2)
                    errMsgCode = "세대주성명";
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                insertDocErr(errBean, -1);
            }

            break;
        case 28:
            if (isBlank(itemStr)) {
                if (yPayOrMaidFlag == 2)
                    errMsgCode = "보장시설기호";
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                // Unlike the other keys this passes 0, not -1, as the sendYn argument of
                // insertDocErr.
                insertDocErr(errBean, 0);
            }

            break;
        case 29:
            if (isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                insertDocErr(errBean, -1);
            }

            break;
        case 30:
            if (isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                insertDocErr(errBean, -1);
            } else {
                if (!checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    insertDocErr(errBean, -1);
                }
            }
            break;
        case 31:

            if (isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                insertDocErr(errBean, -1);
            } else {
                if (!checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    insertDocErr(errBean, -1);
                }
            }
            break;
        case 37:
            if (isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                insertDocErr(errBean, -1);
            } else {
                // A line number that parseInt turns into 0 or less is an error.
                if (parseInt(itemStr) <= 0) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    insertDocErr(errBean, -1);
                }
            }
            break;
        case 38:
            if (isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                insertDocErr(errBean, -1);
            }
            break;
        case 39:
            if (isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                insertDocErr(errBean, -1);
            } else {
                if (!checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    insertDocErr(errBean, -1);
                }
            }
            break;
        case 42:
            if (isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                insertDocErr(errBean, -1);
            } else {
                if (!checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    insertDocErr(errBean, -1);
                }
            }
            break;
        case 44:
            if (isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                insertDocErr(errBean, -1);
            }
            break;
        case 46:
            if (isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                insertDocErr(errBean, -1);
            }
            break;
        case 57:
            if (isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                insertDocErr(errBean, -1);
            } else {
                if (!checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    insertDocErr(errBean, -1);
                }
            }
            break;
        case 58:
            if (isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                insertDocErr(errBean, -1);
            } else {
                if (!checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    insertDocErr(errBean, -1);
                }
            }
            break;
        case 59:
            if (!(isBlank(itemStr)) && !(checkNumberType(itemStr))) {
                errBean.setErrCmmt(errMsgCode + " 오류");
                errBean.setErrTxt(itemStr);
                insertDocErr(errBean, -1);
            }
            break;
        case 60:
            if (isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                insertDocErr(errBean, -1);
            } else {
                if (!checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    insertDocErr(errBean, -1);
                }
            }
            break;
        case 61:
            if (isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                insertDocErr(errBean, -1);
            } else {
                if (!checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    insertDocErr(errBean, -1);
                }
            }
            break;
        case 64:
            if (isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                insertDocErr(errBean, -1);
            } else {
                // The issuance number must start with an 8-character date followed by digits, so
                // its first 8 characters go to checkDateType and the rest to checkNumberType.
                if (!(checkDateType(itemStr.substring(0, 8)) && checkNumberType(itemStr.substring(8)))) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    insertDocErr(errBean, -1);
                }
            }
            break;
        case 79:
            // Required only for prescription forms (prscOrDirFlag 1); otherwise nothing is
            // checked.
            if (prscOrDirFlag == 1)
                if (isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    insertDocErr(errBean, -1);
                }
            break;
        case 80:
            if (isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                insertDocErr(errBean, -1);
            } else {
                if (!checkDateType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    insertDocErr(errBean, -1);
                }
            }
            break;
        case 82:
            // The value itself is not tested: the error fires whenever examSpec4 has seen a second
            // issuance number in the current specification.
            if (duplicateFlag) {
                errBean.setErrCmmt(errMsgCode);
                errBean.setErrTxt(itemStr);
                insertDocErr(errBean, -1);
            }
            break;
        case 145:
        case 146:
            // Both upper-price difference amounts may be blank but must be numeric when present.
            if (!(isBlank(itemStr)) && !(checkNumberType(itemStr))) {
                errBean.setErrCmmt(errMsgCode + " 오류");
                errBean.setErrTxt(itemStr);
                insertDocErr(errBean, -1);
            }
            break;
        default:

            // An unknown key only logs a debug line and records no error.
            LOGGER.debug("한항목 점검의 잘못된 key 값:" + itemKey);
            break;
        }
    }

    /**
     * 두 내역 비교 점검함수. 반환 값: 오류시 -1
     * @param itemKey
     * @param itemStr
     * @param itemStr2
     * @param errMsgCode
     * @param errBean
     * @return
     */
    public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
        // Returns -1 for every failed rule except 529, which records an error but returns 0;
        // callers decide whether -1 stops the walk.
        int errChk = 0;
        switch (itemKey) {
        case 507:
            if (!(itemStr.equals(itemStr2))) {

                errBean.setErrCmmt(errMsgCode);
                errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
                insertDocErr(errBean, -1);
                errChk = -1;

            }
            break;
        case 508:
            // Rule 508: when the expected position is 1 the spec number must parse to 1, otherwise
            // its parseIntSpecNo value must equal the expected position; a spec number whose
            // parseIntSpecNo is not positive never fails this rule.
            if (itemStr2.equals("1")) {
                if (!(parseInt(itemStr) == 1) && parseIntSpecNo(itemStr) > 0) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt(itemStr);
                    insertDocErr(errBean, -1);
                    errChk = -1;
                }

            } else if (!(parseInt(itemStr2) == parseIntSpecNo(itemStr)) && parseIntSpecNo(itemStr) > 0) {
                errBean.setErrCmmt(errMsgCode);
                errBean.setErrTxt(itemStr);
                insertDocErr(errBean, -1);
                errChk = -1;
            }
            break;
        case 511:
            if (parseInt(itemStr) != parseInt(itemStr2)) {

                // Rule 511 reports on a fresh bean that copies only the claim number, so file name
                // and line fields are not carried into this error.
                DocErrBean bean = new DocErrBean();
                bean.setDmdNo(errBean.getDmdNo());
                bean.setErrCmmt(errMsgCode);
                bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
                insertDocErr(bean, -1);
                errChk = -1;
            }
            break;
        case 513:
            // Rule 513 fails on equality, the reverse of 507 and 525: two consecutive claim lines
            // with the same number are a duplicate.
            if (itemStr.equals(itemStr2)) {

                errBean.setErrCmmt(errMsgCode);
                errBean.setErrTxt("현재 청구번호[" + itemStr + "], 다음 청구번호[" + itemStr2 + "]");
                insertDocErr(errBean, -1);
                errChk = -1;
            }
            break;
        case 524:
            // Rule 524 works like 508 but uses parseInt on both values and puts the item and
            // subitem numbers into the message.
            if (itemStr2.equals("1")) {
                if (!(parseInt(itemStr) == 1) && parseInt(itemStr) > 0) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt(CExamMsgList.getErrText(524, 
                        field.HANG_NO3,
                        field.MOK_NO3,
                        itemStr2,
                        itemStr));
                    insertDocErr(errBean, -1);
                    errChk = -1;
                }

            } else if (!(parseInt(itemStr2) == parseInt(itemStr)) && parseInt(itemStr) > 0) {
                errBean.setErrCmmt(errMsgCode);
                errBean.setErrTxt(CExamMsgList.getErrText(524, 
                    field.HANG_NO3,
                    field.MOK_NO3,
                    itemStr2,
                    itemStr));
                insertDocErr(errBean, -1);
                errChk = -1;
            }
            break;
        case 525:

            if (!(itemStr.equals(itemStr2))) {

                errBean.setErrCmmt(errMsgCode);
                errBean.setErrTxt("청구서 진료구분[" + itemStr + "], 명세서 [" + itemStr2 + "]");
                insertDocErr(errBean, -1);
                errChk = -1;
            }
            break;
        case 529:
            if (!(itemStr.equals(itemStr2))) {

                errBean.setErrCmmt(errMsgCode);
                // The message says which side was which: a claim flag of 1 means the claim is 요양급여
                // and the specification 의료급여, anything else the reverse.
                if (Integer.parseInt(itemStr) == 1)
                    errBean.setErrTxt("청구서[요양급여], 명세서[의료급여]");
                else
                    errBean.setErrTxt("청구서[의료급여], 명세서[요양급여]");
                insertDocErr(errBean, -1);
            }
            break;
        default:
            LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
            break;
        }
        return errChk;
    }

    /**
     * 항목 리스트 점검함수
     * @param itemStr
     * @param mapSeparator
     * @param subSeparator
     * @param errMsgCode
     * @param errBean
     */
    public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {
        // Delegates straight to the shared CEcom version with the same arguments.
        CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);

    }

    /**
     * 청구서, 명세서 금액 합계 점검함수.
     * @return
     */
    public int checkPayExam() {
        
        // Pairs each claim total in dmd with the sum gathered from the general lines, e.g.
        // dmd.totDmdAmt against totDmdAmt; mismatches are reported on bean 0, and the return value
        // is always 0.
        checkTotalPay("080", this, dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt, totRpeTAmt, dmd.totSpartBrAmt, totSpartBrAmt, dmd.totSbrdnMxamtEcAmt,
                totSbrdnMxamtEcAmt, dmd.totDmdAmt, totDmdAmt, dmd.totHndpMeAmt, totHndpMeAmt, dmd.totDiagAmt, totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt,
                errBean[0]);
        return 0;
    }

    /**
     * 서식번호로 처방조제/직접조제 구분값을 반환하는 함수. 
     * 1: H024, H124 서식, 2: H025, H125 서식, 그 외: -1
     * @param itemStr
     * @return
     */
    public int getPrscOrDir(String itemStr) {
        // H024 or H124 gives 1, H025 or H125 gives 2, anything else -1; the two tests cannot both
        // match, so their order does not matter.
        int retnValue = -1;
        if (itemStr.equals("H024") || itemStr.equals("H124"))
            retnValue = 1;
        if (itemStr.equals("H025") || itemStr.equals("H125"))
            retnValue = 2;
        return retnValue;
    }

    /**
     * Derives per-specification flags from the general line's form number: yPayOrMaidFlag and
     * prscOrDirFlag become 1, 2 or 0 by membership in the CExamCodeList arrays, followed by the
     * form codes and patient-derived values used by later checks.
     */
    public void setFlag() {
        if (isContains(CExamCodeList.DRUG_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1)) {
            yPayOrMaidFlag = 1;
        } else if (isContains(CExamCodeList.DRUG_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1)) {
            yPayOrMaidFlag = 2;
        } else {

            yPayOrMaidFlag = 0;

        }
        if (isContains(CExamCodeList.DRUG_SPEC_FORM_NO_PRSC_ARR, field.FOM_NO1)) {

            prscOrDirFlag = 1;
        } else if (isContains(CExamCodeList.DRUG_SPEC_FORM_NO_DIR_ARR, field.FOM_NO1)) {

            prscOrDirFlag = 2;
        } else {

            prscOrDirFlag = 0;

        }
        // nFormCd combines the specification form with the claim's DIAG_FOM, and nForm is derived
        // from it; both are set before examCross1 and examInner1 run.
        nFormCd = getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
        nForm = getCnvFormCd(nFormCd);
        // 무료자격 구분코드 보장 자격부호
        freeMaclCd = getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
        dtgtType = getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
        sexType = getSexType(field.PAT_JNO1);
    }

    /**
     * Reads the stop flag shared through CExamController, so a stop requested elsewhere is seen at
     * the next check.
     */
    public boolean getExamBreak() {
        return CExamController.examBreak;
    }

}
