/*
 * Checks three linked fixed-width SAM files, C090.1, C090.2 and C090.3, row by row and records
 * each problem as a DocErrBean error through CEcom.insertDocErr. exam() drives the run: readFiles
 * opens the files, and each file-1 header row goes through examSpec1. examSpec2 then takes the
 * file-2 rows that share the header's 12-byte SMIT_NO, and for each of those examSpec3 takes the
 * file-3 rows that share its submission number plus 4-byte sequence number. Each file keeps a
 * look-ahead line in fInfos[n].strLine, which is consumed only when a row matches, so the parent
 * loop sees the next unmatched row. The methods also share errChk, fatalErr, the line and file
 * counters, and the progress sums. At the end the document count, collected file names and
 * submission numbers are handed to ctl.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.CarPACSImageSubmitList010Field;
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

/**
 * Class Description : PACS등 영상자료제출내역서 점검
 *
 */
public class CExamCarPACSImageSubmitList010 extends CExamComField {
    /** 로그 */
    private static final Logger LOGGER = Logger.getLogger(CExamCarPACSImageSubmitList010.class);

    /** 파일 개수 - 최대 파일 개수 4개까지 처리 */
    private final static int FILE_CNT = 4;


    /**
     * Holds the latest parsed row of every file at once, so inner checks can compare against outer
     * values, such as SMIT_NO1 against SMIT_NO2 or DATA_TP1 while checking a file-2 row.
     */
    CarPACSImageSubmitList010Field field;

    /** 제출번호별 누적 첨부파일 건수 */
    private int totFileCnt = 1;

    /**
     * Trimmed FILE_NM3 of every file-3 row examDetail3 reaches, in read order; scanned for repeats
     * after the main loop and then given to ctl.addFileList.
     */
    private List<String> addFileList;

    /**
     * Description : 기본 생성자.
     */
    public CExamCarPACSImageSubmitList010() {
        // Every array and helper is built here, so readFiles and exam can index slots 0 to 3
        // without null checks.
        init();
    }

    /**
     * Description : 읽기 데이터 필드 초기화
     */
    public void init() {
        field = new CarPACSImageSubmitList010Field();

        this.dmdNoList = new ArrayList<String>();
        // Four slots: three for the C090 files and a fourth that readFiles fills with
        // ctl.medlogFileName.
        fInfos = new CExamFileInfo[FILE_CNT];
        samDao = new SamDAO();
        codeList = CExamCodeList.getCodeList();
        codeList.setCodeMap(2181);

        errBean = new DocErrBean[FILE_CNT];
        // Each slot gets its own bean and info object, so errors for different files never share
        // line numbers or file names.
        for (int i = 0; i < FILE_CNT; i++) {
            errBean[i] = new DocErrBean();
            fInfos[i] = new CExamFileInfo();
        }

        this.addFileList = new ArrayList<String>();
    }

    /**
     * Description : 파일을 읽어 들이는 메소드
     *
     */
    public void readFiles() {
        // All four files are resolved from this one directory.
        String dir = samDao.getSAMDir();
        //C090.1 File 
        fInfos[0].fileName = "C090.1";
        fInfos[0].f = samDao.getFile(dir, "C090.1");
        //C090.2 File 
        fInfos[1].fileName = "C090.2";
        fInfos[1].f = samDao.getFile(dir, "C090.2");
        //C090.3 File 
        fInfos[2].fileName = "C090.3";
        fInfos[2].f = samDao.getFile(dir, "C090.3");

        // The array has one slot fewer than fInfos, so only the three C090 files go into
        // compressFileList and into totSize; the medlog slot is left out of both.
        File[] compressFiles = new File[fInfos.length - 1];
        for (int i = 0; i < fInfos.length - 1; i++) {
            // totSize is the divisor in setProgress, so progress is measured against the three
            // data files only.
            this.totSize += this.fInfos[i].f.length();
            
            compressFiles[i] = fInfos[i].f;
        }
        
        this.ctl.compressFileList = compressFiles;
        this.ctl.totFileSz = this.totSize;

        // Taken from C090.3 and added to workSize once for each further line fetched, on top of
        // the content length that setProgress adds.
        osType = samDao.getOSType("C090.3");
        LOGGER.debug("\ud30c\uc77c\uc758 OS Type =" + osType);
        
        //dataFlush start
        this.fInfos[fInfos.length-1].fileName = ctl.medlogFileName;
        // The fourth slot is filled after the compress list is built, so it reaches only
        // examFileList.
        this.fInfos[fInfos.length-1].f = samDao.getFile(dir, ctl.medlogFileName);
        
        File[] files = new File[fInfos.length];
        for (int i = 0; i < fInfos.length; i++) {            
            files[i] = fInfos[i].f;            
        }
        
        ctl.examFileList = files;

        // Readers are opened over all four files; this class later calls getLine only with 0, 1
        // and 2.
        samDao.createBufferedReader(ctl.examFileList);
      //dataFlush end
    }

    /**
     * Description : DocErrBean  정보에 현재 row 값을 넣어주는 메소드
     *
     * @param key row타입 값
     */
    public void setDocErrBean(int key) {
        // Case 0 re-stamps all three beans with the current SMIT_NO1 and file names, but sets a
        // record line only on bean 0. Case 1 sets the sequence number on beans 1 and 2, and case 2
        // sets only bean 2's line. Each setRowData calls this after parsing, so the beans describe
        // the row just read.
        switch (key) {
            case 0:
                errBean[0].setDmdNo(field.SMIT_NO1);
                errBean[0].setSamFileNm(fInfos[0].fileName);
                errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
                errBean[0].setMeasItm("\uccad\uad6c\uc18c\ud504\ud2b8\uc6e8\uc5b4 \uc5c5\uccb4\uc5d0 \ubb38\uc758\ud558\uc138\uc694.");
                errBean[1].setDmdNo(field.SMIT_NO1);
                errBean[1].setSamFileNm(fInfos[1].fileName);
                errBean[1].setMeasItm("\uccad\uad6c\uc18c\ud504\ud2b8\uc6e8\uc5b4 \uc5c5\uccb4\uc5d0 \ubb38\uc758\ud558\uc138\uc694.");
                errBean[2].setDmdNo(field.SMIT_NO1);
                errBean[2].setSamFileNm(fInfos[2].fileName);
                errBean[2].setMeasItm("\uccad\uad6c\uc18c\ud504\ud2b8\uc6e8\uc5b4 \uc5c5\uccb4\uc5d0 \ubb38\uc758\ud558\uc138\uc694.");
                break;
            case 1:
                errBean[1].setNmSno(field.SMIT_SEQ_NO2);
                errBean[1].setRecLnNo("" + fInfos[1].rowCnt);
                errBean[2].setNmSno(field.SMIT_SEQ_NO2);
                break;
            case 2:
                errBean[2].setRecLnNo("" + fInfos[2].rowCnt);
                break;
            default:
                break;
        }
    }

    /**
     * Description : 각각의 내역서(1,2,3)의 row 데이터를 셋팅 하는 메소드(ROW타입 1)
     *
     * @param data row 데이터
     * @return 성공여부(0 - 성공, 그 외 - 실패)
     */
    public int setRowData1(byte[] data) {
        //서식버전 코드
        this.field.FOM_VER1 = CEcom.arrCp(data, 0, 3);
        //제출번호
        this.field.SMIT_NO1 = CEcom.arrCp(data, 3, 12);
        //서식 번호
        this.field.FOM_NO1 = CEcom.arrCp(data, 15, 4);
        //자료구분
        this.field.DATA_TP1 = CEcom.arrCp(data, 19, 2);
        //의료기관기호
        this.field.MEDICAL_KIHO1 = CEcom.arrCp(data, 21, 8);
        //담당자
        this.field.CHRG_PAT1 = CEcom.arrCp(data, 29, 20);
        //총건수
        this.field.TCNT1= CEcom.arrCp(data, 49, 4);

        // The header fields take bytes 0 to 52 (3+12+4+2+8+20+4); the bean and status are updated
        // before the length check, so even a wrong-length row is reported under its own submission
        // number.
        setDocErrBean(0);
        this.ctl.statusBean.setDmdNo(this.field.SMIT_NO1);
        this.ctl.setExamForm();
        // The shared errChk takes this result; callers treat any non-zero value as fatal through
        // checkingErr.
        errChk = CEcom.checkRecodeLenErr(data, this.field.minSize[0], this.field.maxSize[0], errBean[0]);
        return errChk;
    }

    /**
     * Description : 각각의 내역서(1,2,3)의 row 데이터를 셋팅 하는 메소드(ROW타입 2)
     *
     * @param data row 데이터
     * @return 성공여부(0 - 성공, 그 외 - 실패)
     */
    public int setRowData2(byte[] data) {
        //제출번호
        this.field.SMIT_NO2 = CEcom.arrCp(data, 0, 12);
        //제출일련번호
        this.field.SMIT_SEQ_NO2 = CEcom.arrCp(data, 12, 4);
        //접수번호
        this.field.RCV_NO2 = CEcom.arrCp(data, 16, 7);
        //청구번호
        this.field.DMD_NO2 = CEcom.arrCp(data, 23, 10);
        //명세서일련번호
        this.field.SPEC_NO2 = CEcom.arrCp(data, 33, 5);
        //환자성명
        this.field.PAT_NM2 = CEcom.arrCp(data, 38, 20);
        //환자주민등록번호
        this.field.PAT_JNO2 = CEcom.arrCp(data, 58, 13);
        //당월진료개시일
        this.field.THIS_MM_RECU_FR_DT2 = CEcom.arrCp(data, 71, 8);
        //보험자종별구분
        this.field.INSR_CL_TP2 = CEcom.arrCp(data, 79, 1);
        //진료분야구분
        this.field.DIAG_FLD_TP2 = CEcom.arrCp(data, 80, 2);
        //심사구분
        this.field.RV_TP2 = CEcom.arrCp(data, 82, 1);
        //여백
        if (data.length > this.field.lastPos[1]) {
            // Bytes from lastPos[1] to the end of a longer row form REF_COL2; the fixed fields
            // above end at offset 83 (12+4+7+10+5+20+13+8+1+2+1).
            this.field.REF_COL2 = CEcom.arrCp(data, this.field.lastPos[1],
               data.length - this.field.lastPos[1]);
        }
        this.ctl.statusBean.setNmSno(field.SMIT_SEQ_NO2);
        // Detail rows also advance docLineCnt, which exam() bumps for header rows too, so the
        // status line count covers both files.
        this.ctl.statusBean.setLineCnt(++docLineCnt);
        this.ctl.setExamForm();
        setDocErrBean(1);

        errChk = CEcom.checkRecodeLenErr(data, this.field.minSize[1], this.field.maxSize[1], errBean[1]);
        return errChk;
    }

    /**
     * Description : 각각의 내역서(1,2,3)의 row 데이터를 셋팅 하는 메소드(ROW타입 3)
     *
     * @param data row 데이터
     * @return 성공여부(0 - 성공, 그 외 - 실패)
     */
    public int setRowData3(byte[] data) {
        //제출번호
        this.field.SMIT_NO3 = CEcom.arrCp(data, 0, 12);
        //제출일련번호
        this.field.SMIT_SEQ_NO3 = CEcom.arrCp(data, 12, 4);
        //파일명
        if (data.length > this.field.lastPos[2]) {
            // The file name is everything from lastPos[2] to the end of the row, so its length
            // varies with the row.
            this.field.FILE_NM3 = CEcom.arrCp(data, this.field.lastPos[2],
               data.length - this.field.lastPos[2]);
        } else {
            // Reset to empty when the row has no name part, so examDetail3 reports a missing name
            // instead of reusing the previous row's name.
            this.field.FILE_NM3 = "";
        }
        setDocErrBean(2);
        errChk = CEcom.checkRecodeLenErr(data, this.field.minSize[2], this.field.maxSize[2], errBean[2]);
        return errChk;
    }

    /**
     * Description : 점검 시작 메소드
     */
    public void exam() {
        // Must run first: it fills fInfos[n].f, which the empty-file checks read, and opens the
        // readers that getLine uses.
        readFiles();
        // Run before any row is read, so the beans already carry file names for the empty-file
        // errors below.
        setDocErrBean(0);
        setDocErrBean(1);
        setDocErrBean(2);

        // All three are checked so each empty file gets its own error; any one of them sets
        // fatalErr, which skips all row reading.
        checkMandatoryContentExamMethod("PACS\ub4f1 \uc601\uc0c1\uc790\ub8cc\uc81c\ucd9c\ub0b4\uc5ed\uc11c1 \ubd80\uc7ac\uc624\ub958", -1, errBean[0], fInfos[0].f);
        checkMandatoryContentExamMethod("PACS\ub4f1 \uc601\uc0c1\uc790\ub8cc\uc81c\ucd9c\ub0b4\uc5ed\uc11c2 \ubd80\uc7ac\uc624\ub958", -1, errBean[1], fInfos[1].f);
        checkMandatoryContentExamMethod("PACS\ub4f1 \uc601\uc0c1\uc790\ub8cc\uc81c\ucd9c\ub0b4\uc5ed\uc11c3 \ubd80\uc7ac\uc624\ub958", -1, errBean[2], fInfos[2].f);
        try {
            if (!fatalErr) {
                // Primes the look-ahead line of each file; examSpec2 and examSpec3 advance files 2
                // and 3 only while rows still match.
                fInfos[0].strLine = samDao.getLine(0);
                fInfos[1].strLine = samDao.getLine(1);
                fInfos[2].strLine = samDao.getLine(2);
                while (fInfos[0].strLine != null && !getExamBreak()) {
                    // ISO-8859-1 turns each char into exactly one byte, so the fixed byte offsets
                    // used by arrCp line up with the line's characters.
                    fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
                    this.ctl.statusBean.setLineCnt(++docLineCnt);
                    this.setProgress(fInfos[0].byteLine.length);

                    errChk = examSpec1();
                    if (checkingErr(errChk)) {
                        break;
                    }
                    // A submission number is kept only after its header passed examSpec1.
                    dmdNoList.add(field.SMIT_NO1);

                    errChk = examSpec2();
                    if (checkingErr(errChk)) {
                        break;
                    }
                    // File 1 advances only after examSpec2 has consumed every file-2 and file-3
                    // row of this header.
                    fInfos[0].strLine = samDao.getLine(0);

                    if (fInfos[0].strLine != null) {
                        fInfos[0].rowCnt++;
                        workSize = workSize + osType;
                        fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
                        // Key 541 compares the finished header with the next one only, so adjacent
                        // repeats fail (A then A) while a repeat further on (A, B, A) is not
                        // caught by this comparison.
                        errChk = checkTwoItemsCompare(541, field.SMIT_NO1, CEcom.arrCp(fInfos[0].byteLine, 0, 12),
                            "\uc81c\ucd9c\ubc88\ud638 \uc911\ubcf5\uc624\ub958", errBean[0]);
                        if (checkingErr(errChk)) {
                            break;
                        }
                    }
                }
                // The file-name scan runs only when the loop ended without a stop request or an
                // error.
                if (!getExamBreak() && !checkingErr(errChk)) {
                    String fileName = null;
                    Set<String> fileSet = new HashSet<String>();
                    Iterator<String> it = this.addFileList.iterator();
                    // The loop stops at the first name already seen, so fileName holds that repeat
                    // for the error text. For [a, b, a] it stops at the third entry with a set of
                    // size 2 against a list of 3.
                    while (it.hasNext()) {
                        fileName = it.next();
                        if (fileSet.contains(fileName)) {
                            break;
                        } else {
                            fileSet.add(fileName);
                        }
                    }
                    // The sizes differ only when the scan broke on a repeat; an empty list gives 0
                    // and 0, so a null fileName is never reported.
                    if (this.addFileList.size() != fileSet.size()) {
                        errBean[2].setErrCmmt("\ucca8\ubd80\ud30c\uc77c\uba85 \uc911\ubcf5\uc624\ub958");
                        errBean[2].setErrTxt(fileName);
                        CEcom.insertDocErr(errBean[2], -1);
                        fatalErr = true;
                    }
                }

                // After a fatal error the rate is forced to 100 so the progress display completes;
                // otherwise lines still left in files 2 and 3 are reported by restData while the
                // rate is below 100.
                if (fatalErr) {
                    this.ctl.statusBean.setRate(100);
                    this.ctl.setExamForm();
                } else if (this.ctl.statusBean.getRate() != 100 && !fatalErr) {
                    restData();
                }
                // Results are published even after a fatal error, as long as the header check did
                // not skip row reading.
                this.ctl.docCnt.put("C090", totSpecCnt);
                this.ctl.addFileList = this.addFileList;
                this.ctl.dmdNoList = this.dmdNoList;
            }
            if (getExamBreak()) {
                // When the user stops the check, error rows stored under the current document id
                // are deleted.
                try {
                    CExamErrorListController controller = CExamErrorListController.getController();
                    controller.deleteDocErrList(CExamController.dmdDocId);

                } catch (SQLException e) {
                    LOGGER.error("\uc810\uac80 \uc911\uc9c0\uac74\uc5d0 \ub300\ud55c \uc0ad\uc81c\ub3c4\uc911 \uc624\ub958\uac00 \ubc1c\uc0dd\ud558\uc600\uc2b5\ub2c8\ub2e4.", e);
                }
            }
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("\uc778\ucf54\ub529 \ubcc0\ud658\uc911 \uc624\ub958\uac00 \ubc1c\uc0dd\ud558\uc600\uc2b5\ub2c8\ub2e4.", e);
        } catch (IOException ioe) {
            LOGGER.error("\uc810\uac80 \uc911 \uc785\ucd9c\ub825  \uc624\ub958\uac00 \ubc1c\uc0dd\ud558\uc600\uc2b5\ub2c8\ub2e4.", ioe);

        } finally {
            // Runs whether the run finished, stopped or threw, so the readers are released in
            // every case.
            samDao.dispose();
        }
        // The result step still runs after a caught IO or encoding error; it is skipped only when
        // the user stopped the check.
        if (!getExamBreak()) {
            this.ctl.examResult();
        }
    }

    /**
     * Description : 내용부재오류 체크 메소드
     *
     * @param errMsgCode - 오류메세지 코드
     * @param sendYn     - 오류 등록시 전달할 구분값
     * @param errBean    - 오류메세지
     * @param file       - 검사 대상 파일
     */
    public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File file) {
        // Only a zero byte length counts as absent; a file holding only blank lines passes here
        // and is handled by the row checks.
        if (file.length() == 0) {
            errBean.setSamFileNm(file.getName());
            errBean.setErrCmmt(errMsgCode);
            CEcom.insertDocErr(errBean, sendYn);
            fatalErr = true;
        }
    }

    /**
     * Description : 스펙틀정의서 파일1 main 점검 메소드
     *
     * @return 검사결과
     * @throws UnsupportedEncodingException 인코딩 오류 발생시
     */
    public int examSpec1() throws UnsupportedEncodingException {
        // Parse, then validate; either failure, or a stop request seen by checkingErr, gives -1
        // and ends the main loop in exam().
        errChk = setRowData1(fInfos[0].byteLine);

        if (checkingErr(errChk)) {
            return -1;
        }
        errChk = examDetail();
        if (checkingErr(errChk)) {
            return -1;
        }
        return 0;
    }

    /**
     * Description : 스펙틀정의서 파일2 main 점검 메소드
     *
     * @return 검사결과
     * @throws UnsupportedEncodingException 인코딩 오류 발생시
     */
    public int examSpec2() throws UnsupportedEncodingException {
        // On entry strLine is the first unconsumed file-2 row; a null here means the header has no
        // detail rows, which is reported as a link error.
        while (true) {
            if (fInfos[1].strLine == null) {
                errBean[1].setErrCmmt("\uc81c\ucd9c\ubc88\ud638 \uc5f0\uacb0\uc624\ub958");
                errBean[1].setErrTxt("\ub0b4\uc5ed\uc11c1[" + field.SMIT_NO1 + "], \ub0b4\uc5ed\uc11c2[]");
                CEcom.insertDocErr(errBean[1], -1);
                return -1;
            }

            fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
            errChk = setRowData2(fInfos[1].byteLine);
            if (checkingErr(errChk)) {
                return -1;
            }
            // The row must belong to the current header; a mismatch is fatal and leaves the row
            // unconsumed.
            if (!field.SMIT_NO1.equals(field.SMIT_NO2)) {
                errBean[1].setErrCmmt("\uc81c\ucd9c\ubc88\ud638 \uc5f0\uacb0\uc624\ub958");
                errBean[1].setErrTxt("\ub0b4\uc5ed\uc11c1[" + field.SMIT_NO1 + "], \ub0b4\uc5ed\uc11c2[" + field.SMIT_NO2 + "]");
                CEcom.insertDocErr(errBean[1], -1);
                return -1;
            }

            errChk = examInner2();
            if (checkingErr(errChk)) {
                return -1;
            }
            errChk = examDetail2();
            if (checkingErr(errChk)) {
                return -1;
            }
            // The file-3 rows for this detail row are checked before file 2 advances, so SMIT_NO2
            // and SMIT_SEQ_NO2 still hold this row's values.
            errChk = examSpec3();

            if (checkingErr(errChk)) {
                return -1;
            }

            setProgress(fInfos[1].byteLine.length);

            // At the end of file 2 the counters are left alone and the loop ends.
            fInfos[1].strLine = samDao.getLine(1);
            if (fInfos[1].strLine == null) {
                break;
            }
            // The counters move only when another row exists. chkSpecNoCnt becomes the sequence
            // number expected for that row: after seq 1 of X, a next row of X is expected to be 2.
            totSpecCnt++;
            fInfos[1].rowCnt++;
            chkSpecNoCnt++;
            specTotCnt++;

            fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
            workSize = workSize + osType;
            // 다음 행이 다른 제출번호이면 줄번호 카운트를 초기화하고 종료
            if (!field.SMIT_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 12))) {
                chkSpecNoCnt = 1;
                break;
            }
        }

        if (!checkingErr(errChk)) {
            // Key 543 checks the header's total count against the file-3 rows counted for this
            // submission: TCNT1 of 3 with three file-3 rows gives totFileCnt 3 and no error.
            errChk = checkTwoItemsCompare(543, field.TCNT1, "" + totFileCnt,
                "\ucd1d\uac74\uc218 \ubd88\uc77c\uce58", errBean[0]);
        }
        // Both counters go back to 1 for the next submission, whatever the outcome of the count
        // check.
        totFileCnt = 1;
        specTotCnt = 1;
        return 0;
    }

    /**
     * Description : 스펙틀정의서 파일3 점검 메소드
     *
     * @return 검사결과
     * @throws UnsupportedEncodingException 인코딩 오류 발생시
     */
    public int examSpec3() throws UnsupportedEncodingException {
        // On entry strLine is the first unconsumed file-3 row; a null means the detail row has no
        // attachment row, which is reported as a link error.
        do {
            if (fInfos[2].strLine == null) {
                errBean[2].setErrCmmt("\uc81c\ucd9c\ubc88\ud638 \uc5f0\uacb0\uc624\ub958");
                errBean[2].setErrTxt("\ub0b4\uc5ed\uc11c2[" + field.SMIT_NO2 + "], \ub0b4\uc5ed\uc11c3[]");
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }
            fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");

            errChk = setRowData3(fInfos[2].byteLine);
            if (checkingErr(errChk)) {
                return -1;
            }
            if (!field.SMIT_NO2.equals(field.SMIT_NO3)) {
                errBean[2].setErrCmmt("\uc81c\ucd9c\ubc88\ud638 \uc5f0\uacb0\uc624\ub958");
                errBean[2].setErrTxt("\ub0b4\uc5ed\uc11c2[" + field.SMIT_NO2 + "], \ub0b4\uc5ed\uc11c3[" + field.SMIT_NO3 + "]");
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }

            // Besides the 12-byte submission number, the 4-byte sequence number must match the
            // current detail row.
            if (!field.SMIT_SEQ_NO2.equals(field.SMIT_SEQ_NO3)) {
                errBean[2].setErrCmmt("\uc81c\ucd9c\uc77c\ub828\ubc88\ud638 \uc5f0\uacb0\uc624\ub958");
                errBean[2].setErrTxt(
                    "\ub0b4\uc5ed\uc11c2[" + field.SMIT_SEQ_NO2 + "], \ub0b4\uc5ed\uc11c3[" + field.SMIT_SEQ_NO3 + "]");
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }

            errChk = examDetail3();
            if (checkingErr(errChk)) {
                return -1;
            }
            setProgress(fInfos[2].byteLine.length);
            fInfos[2].strLine = samDao.getLine(2);
            // At end of file the loop ends here, so the while test never reads the previous
            // byteLine.
            if (fInfos[2].strLine == null) {
                return 0;
            }
            fInfos[2].rowCnt += 1;
            fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
            workSize = workSize + osType;
            // Counted only when the following row belongs to the same submission. The first row of
            // the next submission is covered by the starting value of 1 after the reset.
            if (field.SMIT_NO2.equals(CEcom.arrCp(fInfos[2].byteLine, 0, 12))) {
                totFileCnt++;
            }
        } while (
            (field.SMIT_NO2 + field.SMIT_SEQ_NO2).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 16)));
        return 0;
    }

    /**
     * Description : 스펙틀정의서 파일 1 상세 점검 메소드
     *
     * @return 검사결과
     */
    public int examDetail() {
        // Every check writes into errBean[0]; the result comes from getErrChkValue, not from these
        // return values.
        checkItemFromList(field.FOM_VER1, 1, "fomVer", "\uc11c\uc2dd\ubc84\uc804", errBean[0]);
        CEcom.checkBlankDate(this.field.SMIT_NO1, "\uc81c\ucd9c\ubc88\ud638", 0, 6, errBean[0]);
        checkItemFromList(field.FOM_NO1, 1, "formNo", "\uc11c\uc2dd\ubc88\ud638", errBean[0]);
        checkItemFromList(field.DATA_TP1, 1, "dataTp", "\uc790\ub8cc\uad6c\ubd84", errBean[0]);
        CEcom.checkBlankLength(this.field.MEDICAL_KIHO1, "\uc758\ub8cc\uae30\uad00\uae30\ud638", 8, errBean[0]);
        CEcom.checkBlank(this.field.CHRG_PAT1, "\ub2f4\ub2f9\uc790", errBean[0], -1);
        CEcom.checkBlankNumber(this.field.TCNT1, "\ucd1d\uac74\uc218", errBean[0]);

        return getErrChkValue(errBean[0]);
    }

    /**
     * Description : 스펙틀정의서 파일 2 상세 점검 메소드
     *
     * @return 검사결과
     */
    public int examDetail2() {
        CEcom.checkBlankDate(this.field.SMIT_NO2, "\uc81c\ucd9c\ubc88\ud638", 0, 6, errBean[1]);
        CEcom.checkSpecNo(this.field.SMIT_SEQ_NO2, "\uc81c\ucd9c\uc77c\ub828\ubc88\ud638", errBean[1]);
        // The receipt number is required only when the header's DATA_TP1 is "02".
        if (this.field.DATA_TP1.equals("02")) {
            CEcom.checkBlank(this.field.RCV_NO2, "\uc811\uc218\ubc88\ud638", errBean[1], -1);
        }
        CEcom.checkBlankDate(this.field.DMD_NO2, "\uccad\uad6c\ubc88\ud638", 0, 6, errBean[1]);
        CEcom.checkSpecNo(this.field.SPEC_NO2, "\uba85\uc138\uc11c\uc77c\ub828\ubc88\ud638", errBean[1]);
        CEcom.checkBlank(this.field.PAT_NM2, "\ud658\uc790\uc131\uba85", errBean[1], -1);
        CEcom.checkBlankNumber(this.field.PAT_JNO2, "\ud658\uc790\uc8fc\ubbfc\ub4f1\ub85d\ubc88\ud638", errBean[1]);
        CEcom.checkBlankDate(this.field.THIS_MM_RECU_FR_DT2, "\ub2f9\uc6d4\uc9c4\ub8cc\uac1c\uc2dc\uc77c", errBean[1]);
        checkItemFromList(field.INSR_CL_TP2, 2, "insrclTp", "\ubcf4\ud5d8\uc790\uc885\ubcc4\uad6c\ubd84", errBean[1]);
        // The code lookup is skipped for a blank value or one that trims to "0", so "0 " passes
        // unchecked while "01" is looked up.
        if (!CEcom.isBlank(this.field.DIAG_FLD_TP2) && !"0".equals(this.field.DIAG_FLD_TP2.trim())) {
            checkItemFromList(field.DIAG_FLD_TP2, 2, "diagFldTp", "\uc9c4\ub8cc\ubd84\uc57c\uad6c\ubd84", errBean[1]);
        }
        checkItemFromList(field.RV_TP2, 2, "fstRvTp", "\uc2ec\uc0ac\uad6c\ubd84", errBean[1]);

        return getErrChkValue(errBean[1]);
    }

    /**
     * Description : 스펙틀정의서 파일 3 상세 점검 메소드
     *
     * @return 검사결과
     */
    public int examDetail3() {
        CEcom.checkBlankDate(this.field.SMIT_NO3, "\uc81c\ucd9c\ubc88\ud638", 0, 6, errBean[2]);
        CEcom.checkSpecNo(this.field.SMIT_SEQ_NO3, "\uc81c\ucd9c\uc77c\ub828\ubc88\ud638", errBean[2]);

        // Only the first failing test applies: a blank name, then an extension rejected by
        // checkPacsFileExtension, then a file CEcom.isFile does not find.
        if (CEcom.isBlank(this.field.FILE_NM3.trim())) {
            setErrorBean(this.field.FILE_NM3.trim(), "\ud30c\uc77c\uba85 \ubd80\uc7ac\uc624\ub958", this.errBean[2]);
        } else {
            if (!CEcom.checkPacsFileExtension(this.field.FILE_NM3.trim())) {
                setErrorBean("\ud30c\uc77c\uba85(" + this.field.FILE_NM3.trim() + "), [\uccad\uad6c\ubd88\uac00\ub2a5\ud30c\uc77c : txt, hwp, xls, xlsx, doc, docx, ppt, pptx]", "\uccad\uad6c \ubd88\uac00\ub2a5 \ud30c\uc77c \uae30\uc7ac\uc624\ub958", this.errBean[2]);
            } else {
                if (!CEcom.isFile(this.field.FILE_NM3.trim())) {
                    setErrorBean("\ucca8\ubd80\ud30c\uc77c(" + this.field.FILE_NM3.trim() + ")\uc774 \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.", "\ud30c\uc77c \ubd80\uc7ac\uc624\ub958", this.errBean[2]);
                }
            }
        }
        // Added even when a check above failed; a blank name adds "", so two blank names in one
        // run also count as a repeat in exam().
        addFileList.add(this.field.FILE_NM3.trim());
        return getErrChkValue(errBean[2]);
    }

    /**
     * Description : 스펙틀정의서 2 줄번호 순서 점검 메소드
     *
     * @return 검사결과
     */
    public int examInner2() {
        // Key 542 compares the row's sequence number with the expected count chkSpecNoCnt.
        errChk = checkTwoItemsCompare(542, this.field.SMIT_SEQ_NO2, "" + this.chkSpecNoCnt, "\uc904\ubc88\ud638 \uc21c\uc11c \uc624\ub958", errBean[1]);
        if (checkingErr(errChk)) {
            return -1;
        }
        return 0;
    }

    /**
     * Description : 진행사항을 나타내는 메소드
     *
     * @param size 현재 입력 사이즈
     */
    public void setProgress(int size) {
        this.workSize += size;
        // The rate is workSize as a percentage of totSize, cut to an int: 250 of 1000 bytes gives
        // 25.
        this.ctl.statusBean.setRate((int) ((double) this.workSize / (double) this.totSize * 100.0));
        this.ctl.setExamForm();
    }

    /**
     * Description : 에러를 체크 하는 메소드
     *
     * @param errIndex 확인해야 할 에러 인덱스
     * @return 성공여부(true - 에러발생, false - 에러 미 발생)
     */
    public boolean checkingErr(int errIndex) {
        boolean retnValue = false;
        // Any non-zero code marks the run fatal. A stop request also returns true but leaves
        // fatalErr unchanged.
        if (errIndex != 0) {
            fatalErr = true;
            retnValue = true;
        }
        return retnValue || getExamBreak();
    }

    /**
     * Description : 나머지 데이터를 처리하는 메소드
     *
     * @throws IOException 입출력 오류 발생시
     */
    public void restData() throws IOException {
        // Only files 2 and 3 are swept; file 1 is consumed until its end when the main loop
        // finishes without a break.
        insertRestData(1);
        insertRestData(2);
    }

    /**
     * Description : 스펙틀정의서 파일별 나머지 데이터를 처리하는 메소드
     *
     * @param num  파일 인덱스
     * @throws UnsupportedEncodingException 인코딩 변환 오류 발생시
     */
    public void insertRestData(int num) throws UnsupportedEncodingException {
        if (fInfos[num].strLine != null) {
            // Every leftover line becomes its own error with its full text and line number, and
            // still advances progress.
            while (fInfos[num].strLine != null) {
                errBean[num].setErrCmmt("SAM\ud30c\uc77c \ubbf8\ucc98\ub9ac \ub370\uc774\ud130 \uc874\uc7ac");
                fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
                errBean[num].setErrTxt(
                    "\ubbf8\ucc98\ub9ac \ub370\uc774\ud130\uac00 \uc874\uc7ac\ud569\ub2c8\ub2e4.[" + CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length)
                        + "]");
                errBean[num].setRecLnNo("" + fInfos[num].rowCnt);
                CEcom.insertDocErr(errBean[num], -1);
                setProgress(fInfos[num].byteLine.length);
                fInfos[num].strLine = samDao.getLine(num);

                if (fInfos[num].strLine != null) {
                    // The line number is raised before the next pass, so each error carries the
                    // number of the line it quotes.
                    errBean[num].setRecLnNo("" + ++fInfos[num].rowCnt);
                    workSize = workSize + osType;
                }
            }
        }
    }

    /**
     * Description : CEcom클래스의 checkItemFromList 메소드 호출하고 값을 전달 받는 메소드
     *
     * @param itemStr      검사대상 문자값
     * @param mapSeparator 조회용 코드값
     * @param subSeparator 다른 필드와 구분용 키값
     * @param errMsgCode   오류메세지에 나타낼 코드명
     * @param errBean      오류메세지 정보
     * @return 검사결과(-1 - 에러 발생, 0 - 에러 미 발생)
     */

    public int checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode,
                                 DocErrBean errBean) {

        // Wraps the CEcom check: a failure also sets the shared errChk to -1, while success leaves
        // errChk as it was and returns 0.
        if (CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean) == -1) {
            errChk = -1;
            return errChk;
        } else {
            return 0;
        }
    }

    /**
     * Description : 두항목의 잘못된 값을 check하는 메소드
     *
     * @param itemKey    체크 타입
     * @param itemStr    첫번째 아이템
     * @param itemStr2   두번째 아이템
     * @param errMsgCode 오류코드
     * @param errBean    오류정보
     * @return 에러 발생 여부(0 - 미발생, 그 외 - 발생)
     */
    public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
        // 두 아이템이 모두 정상적으로 나오면 정상처리 관련 키값 0
        // 두 아이템 중 하나라도 이상한 값이면 -1로 리턴
        int errChk = 0;
        // The local errChk shadows the field, so this method changes the shared value only through
        // what callers assign from it.
        switch (itemKey) {
            case 541: //제출번호간 중복체크용

                if (itemStr.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
                break;
            case 542: //줄번호 순서체크용

                // When the expected number is "1", any positive sequence other than 1 fails; a
                // value that parses to 0 or less is not reported here.
                if (itemStr2.equals("1")) {
                    if (!(CEcom.parseInt(itemStr) == 1) && CEcom.parseInt(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                } else {
                    // Otherwise the parsed numbers must be equal. With expected "2", a row
                    // numbered 3 is reported.
                    if (!(CEcom.parseInt(itemStr2) == CEcom.parseInt(itemStr)) && CEcom.parseInt(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                }
                break;
            case 543: //총건수 정합성 체크용

                if (!(CEcom.parseInt(itemStr) == CEcom.parseInt(itemStr2))) {
                    errBean.setErrCmmt(errMsgCode);
                    // The error text shows both parsed counts, the header total and the counted
                    // file rows.
                    errBean.setErrTxt("\ucd1d\uac74\uc218 " + CEcom.parseInt(itemStr) + "\uac74, \ub204\uc801 \ud30c\uc77c\uac74\uc218 " + CEcom.parseInt(itemStr2) + "\uac74");
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
                break;
            // An unknown key is only logged and gives 0, so it never stops the check.
            default:
                LOGGER.debug("\ub450\ud56d\ubaa9\uc758\uc798\ubabb\ub41c key \uac12:" + itemKey);
                break;
        }
        return errChk;
    }

    /**
     * Description : 점검 중지여부 확인 메소드
     *
     * @return 점검 중지 여부(true - 점검 중지, false - 계속 점검)
     */
    public boolean getExamBreak() {
        // The flag is static on CExamController, so a stop request made elsewhere is seen at the
        // next check.
        return CExamController.examBreak;
    }

    /**
     * Description : 에러정보(DocErrBean)에서 에러정보 존재여부를 리턴해주는 메소드
     *
     * @param errBean - 에러정보 빈
     * @return -1 : exam실패, 0 : exam성공
     */
    private int getErrChkValue(DocErrBean errBean) {
        // Any non-empty errTxt on the bean counts as failure, whichever check wrote it.
        if (errBean.getErrTxt() != null && errBean.getErrTxt().length() > 0) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Description : 에러정보 빈(DocErrBean)객체에 항목값을 세팅해주는 메소드
     *
     * @param errFild - 오류 내용
     * @param errMsg - 오류메세지
     * @param errBean - 에러정보빈
     */
    private void setErrorBean(String errFild, String errMsg, DocErrBean errBean) {
        // The error is recorded at once; the bean keeps these values until a later call overwrites
        // them.
        errBean.setErrCmmt(errMsg);
        errBean.setErrTxt(errFild);
        CEcom.insertDocErr(errBean, -1);
    }
}
