/*
 * Checks one notice submission made of three fixed-width SAM files and records each problem it
 * finds through CEcom.insertDocErr. C070.1 holds headers, C070.2 holds detail rows, C070.3 holds
 * sub-detail rows, and a fourth log file is named by the controller. exam drives the run:
 * readFiles opens the readers, any empty file marks a fatal error, and then each header is parsed
 * and checked. Each header is followed by its run of C070.2 rows with the same application number,
 * and each of those rows pulls in its own C070.3 rows with the same application and line number.
 * The three readers advance in step and share the field object, the per-file error beans, fInfos
 * and the progress counters from CExamComField. A nonzero check result or the stop flag on
 * CExamController ends the walk; otherwise leftover C070.2 and C070.3 lines are reported and the
 * counts go back to the controller.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamComField;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.CarYoyangManufactureDrugNotice010Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 요양기관 자체조제.제제약 내역통보서 010 점검 클래스
 */
public class CExamCarYoyangManufactureDrugNotice010 extends CExamComField {
    private static final Logger LOGGER = Logger
            .getLogger(CExamCarYoyangManufactureDrugNotice010.class);
    // 파일 정보 객체수
    private final static int FILE_CNT = 4;
    /**
     * Holds the parsed columns of the current row of each of the three files; each setRowData call
     * overwrites only its own group, so later checks compare the header, detail and sub-detail
     * rows currently in hand.
     */
    CarYoyangManufactureDrugNotice010Field field ;
   
    // 상세2 줄번호 카운트
    private int chkRowNoCnt2 = 1;

    /**
     * class 생성자
     */
    public CExamCarYoyangManufactureDrugNotice010() {
        init();
    }

    /**
     * Allocates one error bean and one file-info slot per file, four in all, with the last slot
     * for the log file; because the constructor calls it, each instance starts with fresh beans
     * and an empty dmdNoList.
     */
    public void init() {
    	field  = new CarYoyangManufactureDrugNotice010Field() ;
        dmdNoList = new ArrayList();
        fInfos = new CExamFileInfo[FILE_CNT];
        samDao = new SamDAO();
        codeList = CExamCodeList.getCodeList();
        codeList.setCodeMap(1930);
        errBean = new DocErrBean[FILE_CNT];
        for (int i = 0; i < FILE_CNT; i++) {
            errBean[i] = new DocErrBean();
            fInfos[i] = new CExamFileInfo();
        }
    }

	/**
	 * Binds slots 0 to 2 to the three SAM files and slot 3 to the log file, then opens one reader
	 * per slot in that order, so getLine(n) reads file n; this must run before any getLine call.
	 */
	public void readFiles() {
        String dir = samDao.getSAMDir();
        fInfos[0].fileName = "C070.1";
        fInfos[0].f = samDao.getFile(dir, "C070.1");
        fInfos[1].fileName = "C070.2";
        fInfos[1].f = samDao.getFile(dir, "C070.2");
        fInfos[2].fileName = "C070.3";
        fInfos[2].f = samDao.getFile(dir, "C070.3");

        // SAM 파일 3개의 목록과 전체 크기
        File compressFiles[] = new File[3];
        // totSize covers only the three SAM files, not the log file, and it is the denominator
        // used in setProgress.
        for (int i = 0; i < 3; i++) {
            totSize += fInfos[i].f.length();
            compressFiles[i] = fInfos[i].f;
        }
        ctl.compressFileList = compressFiles;
        ctl.totFileSz = totSize;
        // osType is taken from C070.2 and is later added to workSize once for each further line
        // read from any of the files.
        osType = samDao.getOSType("C070.2");
        LOGGER.debug("파일의 OS Type =" + osType);
        fInfos[3].fileName = ctl.medlogFileName;
        fInfos[3].f = samDao.getFile(dir, ctl.medlogFileName);
        File[] files = new File[fInfos.length];
        for (int i = 0; i < FILE_CNT; i++) {
            files[i] = fInfos[i].f;
        }
        ctl.examFileList = files;
        samDao.createBufferedReader(ctl.examFileList);
    }

    /**
     * Key 0 stamps the current header's application number and the help message on all three
     * beans, and sets the file name and row count on bean 0; keys 1 and 2 only refresh the file
     * name and row count of their own bean, so any error inserted afterwards carries the current
     * position.
     */
    public void setDocErrBean(int key) {
        switch (key) {
        case 0:
            errBean[0].setDmdNo(field.APL_NO1);
            errBean[0].setSamFileNm(fInfos[0].fileName);
            errBean[0].setRecLnNo(fInfos[0].rowCnt + "");
            errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
            errBean[1].setDmdNo(field.APL_NO1);
            errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");
            errBean[2].setDmdNo(field.APL_NO1);
            errBean[2].setMeasItm("청구소프트웨어 업체에 문의하세요.");
            break;
        case 1:
            errBean[1].setSamFileNm(fInfos[1].fileName);
            errBean[1].setRecLnNo(fInfos[1].rowCnt + "");
            break;
        case 2:
            errBean[2].setSamFileNm(fInfos[2].fileName);
            errBean[2].setRecLnNo(fInfos[2].rowCnt + "");
            break;
        }
    }

    /**
     * 기본 필드의 길이를 읽어들인다 .
     * 예를 들어 APL_NO1 신청번호(12)를 읽으면 12byte를 버퍼영역에서 읽는다.(한글의 고려를 위해서)
     * @return : 유효성 체크 결과
     */
    public int setRowData1(byte[] b) {
        // 신청번호
        field.APL_NO1 = CEcom.arrCp(b, 0, 12);

        // 서식번호
        field.FOM_NO1 = CEcom.arrCp(b, 12, 4);
        // 의료기관기호
        field.MEDICAL_KIHO1 = CEcom.arrCp(b, 16, 8);

        // 담당자
        field.CHRG_PAT1 = CEcom.arrCp(b, 24, 20);

        // 총건수
        field.TCNT1 = CEcom.arrCp(b, 44, 4);

        // Bytes past lastPos[0] are kept as REF_COL1; a line no longer than that leaves REF_COL1
        // holding the value from the previous header.
        if (b.length > field.lastPos[0]) {
        	field.REF_COL1 = CEcom.arrCp(b, field.lastPos[0], (b.length - field.lastPos[0]));
        }
        // Runs after parsing so that bean 0 and the status bar get this header's application
        // number.
        setDocErrBean(0);
        ctl.statusBean.setDmdNo(field.APL_NO1);
        ctl.setExamForm();
        // The length check runs last and its result is returned; the column checks happen later in
        // examDetail.
        errChk = CEcom.checkRecodeLenErr(b, field.MINSIZE[0], field.MAXSIZE[0],
                errBean[0]);

        return errChk;
    }

    /**
     * Splits a C070.2 line into fixed byte columns, with the last column starting at 801 and
     * spanning 350 bytes, up to byte 1151. It then refreshes bean 1's position and returns the
     * record length check. The offsets are byte positions because callers pass ISO-8859-1 bytes.
     */
    public int setRowData2(byte[] b) {
        // 신청번호
        field.APL_NO2 = CEcom.arrCp(b, 0, 12);

        // 줄번호
        field.LINE_NO2 = CEcom.arrCp(b, 12, 3);

        // 조제제제구분
        field.CPMF_TP2 = CEcom.arrCp(b, 15, 1);

        // 투여형태
        field.MDC_FOM2 = CEcom.arrCp(b, 16, 1);

        // 수입여부/구분
        field.IMPT_EFT2 = CEcom.arrCp(b, 17, 50);

        // 제품코드
        field.PRT_ITM_CD2 = CEcom.arrCp(b, 67, 8);

        // 제품명
        field.ITM_NM2 = CEcom.arrCp(b, 75, 140);

        // 시도군구보고일자
        field.SDGG_OFC_RPT_DT2 = CEcom.arrCp(b, 215, 8);

        // 청구가
        field.DMD_PRC2 = CEcom.arrCp(b, 223, 10);

        // 규격
        field.NORM2 = CEcom.arrCp(b, 233, 140);

        // 단위
        field.UNIT2 = CEcom.arrCp(b, 373, 70);

        // 가격채용일
        field.PAY_ADOP_DT2 = CEcom.arrCp(b, 443, 8);

        // 효능효과
        field.EFT_AND_EFC2 = CEcom.arrCp(b, 451, 350);

        // 용법용량
        field.USG_AND_DSG2 = CEcom.arrCp(b, 801, 350);

        setDocErrBean(1);
        errChk = CEcom.checkRecodeLenErr(b, field.MINSIZE[1], field.MAXSIZE[1],
                errBean[1]);

        return errChk;
    }

    /**
     * Splits a C070.3 line into columns ending at byte 468 (459 plus 9) and returns the length
     * check; unlike the other setters, it also advances the shared docLineCnt shown on the status
     * bar.
     */
    public int setRowData3(byte[] b) {
        // 신청번호
        field.APL_NO3 = CEcom.arrCp(b, 0, 12);

        // 줄번호
        field.LINE_NO3 = CEcom.arrCp(b, 12, 3);

        // 구입기관 사업장 등록번호
        field.BUY_ADM_FIRM_REG_NO3 = CEcom.arrCp(b, 15, 17);

        // 구입기관 상호명
        field.BUY_ADM_TR_NM3 = CEcom.arrCp(b, 32, 35);

        // 사용약품코드구분
        field.USE_MDS_CODE_TP3 = CEcom.arrCp(b, 67, 3);

        // 사용약품코드
        field.USE_MDS_CD3 = CEcom.arrCp(b, 70, 9);

        // 사용약품명
        field.USE_MDS_NM3 = CEcom.arrCp(b, 79, 140);

        // 사용약품규격
        field.USE_MDS_NOM3 = CEcom.arrCp(b, 219, 140);

        // 사용약품단위
        field.USE_MDS_UN3 = CEcom.arrCp(b, 359, 70);

        // 사용약품 구입일
        field.USE_MDS_BUY_DATE3 = CEcom.arrCp(b, 429, 8);

        // 단가
        field.USE_MDS_UN_PR_RPC3 = CEcom.arrCp(b, 437, 10);

        // 사용분량
        field.USE_MDS_QTY3 = CEcom.arrCp(b, 447, 9);

        // 분량당 단위
        field.USE_MDS_QTY_PER_UN3 = CEcom.arrCp(b, 456, 3);

        // 분량당 가격
        field.USE_MDS_QTY_PER_RPC3 = CEcom.arrCp(b, 459, 9);

        setDocErrBean(2);
        ctl.statusBean.setLineCnt(++docLineCnt);
        ctl.setExamForm();

        errChk = CEcom.checkRecodeLenErr(b, field.MINSIZE[2], field.MAXSIZE[2],
                errBean[2]);
        return errChk;
    }

    /**
     * 주어진 파일을 읽어들여 실제 점검을 수행한다 .
     */
    public void exam() {
        // The readers must exist before the empty-file checks and before any getLine call, and the
        // three setDocErrBean calls give every bean a file name and row count before any row is
        // read.
        readFiles();
        setDocErrBean(0);
        setDocErrBean(1);
        setDocErrBean(2);
        // An empty file records an absence error and sets fatalErr, which skips the whole record
        // walk; a missing file counts as empty because File.length returns 0 for it.
        checkMandatoryContentExamMethod("요양기관자체조제.제제약 내역통보서1 부재오류",
                -1, errBean[0], fInfos[0].f);
        checkMandatoryContentExamMethod("요양기관자체조제.제제약 내역통보서2 부재오류",
                -1, errBean[1], fInfos[1].f);
        checkMandatoryContentExamMethod("요양기관자체조제.제제약 내역통보서3 부재오류",
                -1, errBean[2], fInfos[2].f);
        try {
            if (!fatalErr) {
                // The first line of each file is read up front; after that, each helper reads
                // ahead and leaves the next unconsumed line in strLine.
                fInfos[0].strLine = samDao.getLine(0);
                fInfos[1].strLine = samDao.getLine(1);
                fInfos[2].strLine = samDao.getLine(2);

                // Makes one pass per header line and ends on end of file, on a stop request, or on
                // any check that makes checkingErr true.
                while (fInfos[0].strLine != null && !getExamBreak()) {
                    // ISO-8859-1 maps each char to exactly one byte, so the fixed byte offsets in
                    // the setRowData methods index the line directly.
                    fInfos[0].byteLine = fInfos[0].strLine
                            .getBytes("8859_1");
                    ctl.statusBean.setLineCnt(++docLineCnt);
                    setProgress(fInfos[0].byteLine.length);
                    errChk = examSpec1();
                    if (checkingErr(errChk)) {
                        break;
                    }
                    // The application number is listed once the header passes its own checks,
                    // before its detail rows are examined.
                    dmdNoList.add(field.APL_NO1);
                    errChk = examSpec2();
                    if (checkingErr(errChk)) {
                        break;
                    }
                    // Reads ahead while field.APL_NO1 still holds the previous header, so the 539
                    // comparison against the new line's first 12 bytes catches duplicates only
                    // between consecutive headers.
                    fInfos[0].strLine = samDao.getLine(0);
                    if (fInfos[0].strLine != null) {
                        totDmdCnt++;
                        fInfos[0].rowCnt++;
                        workSize += osType;
                        fInfos[0].byteLine = fInfos[0].strLine
                                .getBytes("8859_1");
                        errChk = checkTwoItemsCompare(
                                539, field.APL_NO1,
                                CEcom.arrCp(fInfos[0].byteLine, 0, 12),
                                "신청번호 중복오류", errBean[0]);
                        if (checkingErr(errChk)) {
                            break;
                        }
                    }
                }
            }
            // A stop request skips result reporting and instead deletes the errors already
            // recorded for this document.
            if (!getExamBreak()) {
                // On a fatal error the progress bar is forced to 100 and leftover lines are not
                // reported.
                if (fatalErr) {
                    ctl.statusBean.setRate(100);
                    ctl.setExamForm();
                } else {
                    if (ctl.statusBean.getRate() != 100 && !fatalErr) {
                        // Any C070.2 or C070.3 lines still unread after the headers run out are
                        // reported as unprocessed data.
                        restData();
                    }
                }
                // These counters grow only when a further line is read, never for the first line
                // of a file.
                ctl.docCnt.put("C070.1", totDmdCnt);
                ctl.docCnt.put("C070.2", totSpecCnt);
                ctl.dmdNoList = this.dmdNoList;
            } else {
                try {
                    CExamErrorListController controller = CExamErrorListController
                            .getController();
                    controller
                            .deleteDocErrList(CExamController.dmdDocId);
                } catch (SQLException e) {
                    LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Caught ahead of IOException, its superclass, as Java requires for the narrower type.
            LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
        } catch (IOException ioe) {
            LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
        } finally {
            // The readers are disposed on every path, including stops and exceptions.
            samDao.dispose();
        }

        // Runs after dispose and only when no stop was requested, which includes runs that ended
        // in a fatal error.
        if (!getExamBreak()) {
            ctl.examResult();
        }
    }

    /**
     * Records an absence error only for a zero-length file; sendYn is passed to insertDocErr
     * unchanged.
     */
    public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn,
            DocErrBean errBean, File examFile) {
        if (examFile.length() == 0) {
            errBean.setSamFileNm(examFile.getName());
            errBean.setErrCmmt(errMsgCode);
            CEcom.insertDocErr(errBean, sendYn);
            fatalErr = true;
        }
    }

    /**
     * 상세 1 레코드 체크
     */
    public int examSpec1() throws UnsupportedEncodingException {
        // A length error stops the method before the column checks; it returns -1 whenever
        // checkingErr reports an error or a stop.
        errChk = setRowData1(fInfos[0].byteLine);
        if (checkingErr(errChk)) {
            return -1;
        }
        if (checkingErr(errChk = examDetail())) {
            return -1;
        }
        return 0;
    }

    /**
     * 상세 2 레코드 반복 체크
     */
    public int examSpec2() throws UnsupportedEncodingException {
        // Consumes the run of C070.2 rows whose first 12 bytes equal the current header's
        // application number; running out of C070.2 lines before a header's first row is recorded
        // as a link error.
        while (true) {
            if (fInfos[1].strLine == null) {
                errBean[1].setErrCmmt("신청번호 연결오류");
                errBean[1].setErrTxt("통보서1[" + field.APL_NO1 + "], " + "통보서2["
                        + "]");
                CEcom.insertDocErr(errBean[1], -1);
                return -1;
            } else {
                fInfos[1].byteLine = fInfos[1].strLine
                        .getBytes("8859_1");
            }

            errChk = setRowData2(fInfos[1].byteLine);
            if (checkingErr(errChk)) {
                return -1;
            }
            // This checks only the first row of the run; later rows are matched by the read-ahead
            // comparison further down.
            if (!field.APL_NO1.equals(field.APL_NO2)) {
                errBean[1].setErrCmmt("신청번호 연결오류");
                errBean[1].setErrTxt("통보서1[" + field.APL_NO1 + "], " + "통보서2["
                        + field.APL_NO2 + "]");
                CEcom.insertDocErr(errBean[1], -1);
                return -1;
            }
            // For each row the order is the line-number sequence, then the columns, then the row's
            // C070.3 rows, which need field.LINE_NO2 already parsed.
            errChk = examInner2();
            if (checkingErr(errChk)) {
                return -1;
            }
            if (checkingErr(errChk = examDetail2())) {
                return -1;
            }
            if (checkingErr(errChk = examSpec3())) {
                return -1;
            }
            setProgress(fInfos[1].byteLine.length);
            // On end of file the loop ends without resetting chkRowNoCnt2.
            fInfos[1].strLine = samDao.getLine(1);
           
            if (fInfos[1].strLine == null){
            	break;
            }else{
                totSpecCnt++;
                fInfos[1].rowCnt++;
                chkRowNoCnt2++;
                fInfos[1].byteLine = fInfos[1].strLine
                        .getBytes("8859_1");
                workSize += osType;
                // A row with another application number ends this header's run and resets the
                // expected line number to 1; a matching row adds one to specTotCnt.
                if (!field.APL_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 12))) {
                    chkRowNoCnt2 = 1;
                    break;
                } else {
                    specTotCnt++;
                }
            }
        }
        // With TCNT1 "0003" and three matching rows, specTotCnt is 1 for the first row and reaches
        // 3 after two matching read-aheads, so no error is recorded. A mismatch is recorded on
        // bean 0, but the method still returns 0. The comparison is skipped when a stop was
        // requested.
        if (!checkingErr(errChk)) {
            errChk = checkTwoItemsCompare(540,
                    field.TCNT1, specTotCnt + "", "총건수 불일치",
                    errBean[0]);
        }
       
        // Reset for the next header, so counting starts from the row already in hand.
        specTotCnt = 1;
        return 0;
    }

    /**
     * 상세 3 레코드 반복 체크
     */
    public int examSpec3() throws UnsupportedEncodingException {
        // Consumes the C070.3 rows keyed by the current C070.2 row's application and line numbers;
        // when no line is pending, the row simply has no sub-detail rows, which is accepted.
        while (true) {

            if (fInfos[2].strLine == null) {
                return 0;
            }

            fInfos[2].byteLine = fInfos[2].strLine
                    .getBytes("8859_1");
            // A pending row with a later 줄번호 of the same 신청번호 belongs to a later 통보서2 row.
            if (field.APL_NO2.equals(CEcom.arrCp(fInfos[2].byteLine, 0, 12))
                    && CEcom.parseInt(CEcom.arrCp(fInfos[2].byteLine, 12, 3)) > CEcom.parseInt(field.LINE_NO2)) {
                // The pending line stays in strLine; for example, with current row A/001 and
                // pending A/002, the line waits for row 002. A pending line with a smaller line
                // number or another application number falls through and fails the checks below.
                break;
            }
            errChk = setRowData3(fInfos[2].byteLine);
            if (checkingErr(errChk)) {
                return -1;
            }
            if (!field.APL_NO2.equals(field.APL_NO3)) {
                errBean[2].setErrCmmt("신청번호 연결오류");
                errBean[2].setErrTxt("통보서2[" + field.APL_NO2 + "], " + "통보서3["
                        + field.APL_NO3 + "]");
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }

            if (!field.LINE_NO2.equals(field.LINE_NO3)) {
                errBean[2].setErrCmmt("줄번호 연결오류");
                errBean[2].setErrTxt("통보서2[" + field.LINE_NO2 + "], " + "통보서3["
                        + field.LINE_NO3 + "]");
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }

            // examDetail3 returns nothing, so a bad C070.3 column never stops the walk.
            examDetail3();

            setProgress(fInfos[2].byteLine.length);
            fInfos[2].strLine = samDao.getLine(2);
            
            // On end of file the loop restarts and returns 0 at the null check.
            if (fInfos[2].strLine == null){
            	continue;
            }else{
            	fInfos[2].rowCnt++;
                fInfos[2].byteLine = fInfos[2].strLine
                        .getBytes("8859_1");
                workSize += osType;
                // The first 15 bytes are the application number (12) plus the line number (3); a
                // different key ends this row's run and stays pending for the next C070.2 row.
                if (!(field.APL_NO2 + field.LINE_NO2).equals(CEcom.arrCp(
                        fInfos[2].byteLine, 0, 15))) {
                    break;
                }
            }
        }
        return 0;
    }

    /**
     * 상세1 점검한다.
     */
    public int examDetail() {
        // 신청번호
        CEcom.checkBlankDate(field.APL_NO1, "신청번호", 0, 6, errBean[0]);

        // 서식번호
        CEcom.checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호",
                errBean[0]);

        // 의료기관기호
        CEcom.checkBlankLength(field.MEDICAL_KIHO1, "의료기관기호", 8, errBean[0]);

        // 담당자
        CEcom.checkBlank(field.CHRG_PAT1, "담당자", errBean[0],
                -1);

        // 총건수
        CEcom.checkBlankNumber(field.TCNT1, "총건수", errBean[0]);
        // Returns -1 when bean 0 holds error text after the checks above, and 0 otherwise.
        return getErrChkValue(errBean[0]);
    }

    /**
     * 상세2 점검한다.
     */
    public int examDetail2() {
        // 신청번호
        CEcom.checkBlankDate(field.APL_NO2, "신청번호", 0, 6, errBean[1]);

        // 줄번호
        CEcom.checkLineNo(field.LINE_NO2, "줄번호", errBean[1]);

        // 조제제제구분
        if (!CEcom.isBlank(field.CPMF_TP2)) {
            // The optional code columns are looked up only when they are not blank.
            CEcom.checkItemFromList(field.CPMF_TP2, 2, "cpmfTp", "조제.제제구분",
                    errBean[1]);
        }

        // 투여형태
        if (!CEcom.isBlank(field.MDC_FOM2)) {
            CEcom.checkItemFromList(field.MDC_FOM2, 2, "mdcFom", "투여형태",
                    errBean[1]);
        }

        // 제품명
        CEcom.checkBlank(field.ITM_NM2, "품명", errBean[1],
                -1);

        // 시.도.군.구청신고일자
        if (!CEcom.isBlank(field.SDGG_OFC_RPT_DT2)) {
            // The report date is optional; a non-blank value that fails checkDateType is recorded
            // with the value itself as the error text.
            if (!CEcom.checkDateType(field.SDGG_OFC_RPT_DT2)) {
                setErrorBean(field.SDGG_OFC_RPT_DT2, "시.도.군.구청신고일 오류",
                        errBean[1]);
            }
        }

        // 청구가
        CEcom.checkBlankNumber(field.DMD_PRC2, "청구가", errBean[1]);

        // 규격
        CEcom.checkBlank(field.NORM2, "규격", errBean[1], -1);
        
        // 단위
        CEcom.checkBlank(field.UNIT2, "단위", errBean[1], -1);

        // 가격채용일
        CEcom.checkBlankDate(field.PAY_ADOP_DT2, "가격적용일", errBean[1]);

        return getErrChkValue(errBean[1]);
    }

    /**
     * 상세3 점검한다.
     */
    public void examDetail3() {
        // 신청번호
        CEcom.checkBlankDate(field.APL_NO3, "신청번호", 0, 6, errBean[2]);

        // 줄번호
        CEcom.checkLineNo(field.LINE_NO3, "줄번호", errBean[2]);

        // 구입기관 사업자 등록 번호
        CEcom.checkBlank(field.BUY_ADM_FIRM_REG_NO3, "구입기관 사업장 등록번호",
                errBean[2], -1);

        // 구입기관 상호명
        CEcom.checkBlank(field.BUY_ADM_TR_NM3, "구입기관 상호 명", errBean[2],
                -1);

        // 사용약품코드구분
        CEcom.checkItemFromList(field.USE_MDS_CODE_TP3, 3, "mcdTp",
                "사용약품코드구분", errBean[2]);

        // 사용약품코드
        CEcom.checkBlank(field.USE_MDS_CD3, "사용약품코드", errBean[2],
                -1);

        // 사용약품명
        CEcom.checkBlank(field.USE_MDS_NM3, "사용약품명", errBean[2],
                -1);

        // 사용약품규격
        CEcom.checkBlank(field.USE_MDS_NOM3, "사용약품규격", errBean[2],
                -1);

        // 사용약품단위
        CEcom.checkBlank(field.USE_MDS_UN3, "사용약품단위", errBean[2],
                -1);

        // 사용약품구입일자
        CEcom.checkBlankDate(field.USE_MDS_BUY_DATE3, "사용약품구입일자",
                errBean[2]);

        // 사용약품단위당가격
        CEcom.checkBlankNumber(field.USE_MDS_UN_PR_RPC3, "사용약품단위당가격",
                errBean[2]);

        // 사용약품분량
        CEcom.checkBlankNumber(field.USE_MDS_QTY3, "사용약품분량", errBean[2]);

        // 사용약품분량당단위
        CEcom.checkBlank(field.USE_MDS_QTY_PER_UN3, "사용약품분량당단위",
                errBean[2], -1);

        // 사용약품분량당가격
        CEcom.checkBlankNumber(field.USE_MDS_QTY_PER_RPC3, "사용약품분량당가격",
                errBean[2]);
    }

    /**
     * Checks that LINE_NO2 equals chkRowNoCnt2, the expected position of this row under its
     * header; for example, the second row carrying line "003" is recorded as a sequence error and
     * the method returns -1.
     */
    public int examInner2() {
        errChk = checkTwoItemsCompare(524,
                field.LINE_NO2, chkRowNoCnt2 + "", "줄번호 순서 오류", errBean[1]);
        if (checkingErr(errChk)) {
            return -1;
        }
        return 0;
    }

    /**
     * Adds the consumed bytes and sets the rate as a percentage of totSize; for example, 500 of
     * 2000 bytes gives 25. totSize is positive whenever this runs, because an empty SAM file sets
     * fatalErr and skips both the walk and restData.
     */
    public void setProgress(int size) {
        workSize += size;
        ctl.statusBean.setRate((int) (((double) workSize / (double) totSize) * 100d));
        ctl.setExamForm();
    }

    /**
     * A nonzero result sets the shared fatalErr and returns true; a zero result still returns true
     * when a stop was requested, so callers handle both cases the same way.
     */
    public boolean checkingErr(int errIndex) {
        boolean retnValue = false;
        if (errIndex != 0) {
            fatalErr = true;
            retnValue = true;
        }
        return (retnValue || getExamBreak());
    }

    /**
     * Reports the leftovers of C070.2 first, then those of C070.3.
     */
    public void restData() throws IOException {
        insertRestData(1);
        insertRestData(2);
    }

    /**
     * Records one unprocessed-data error per remaining line, with the whole line as the text and
     * its row number, and advances progress as it goes; it does nothing when the reader is already
     * exhausted.
     */
    public void insertRestData(int num)
            throws UnsupportedEncodingException {
        if (fInfos[num].strLine != null) {
            while (fInfos[num].strLine != null) {
                errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
                fInfos[num].byteLine = fInfos[num].strLine
                        .getBytes("8859_1");
                errBean[num].setErrTxt("미처리 데이터가 존재합니다."
                        + "["
                        + CEcom.arrCp(fInfos[num].byteLine, 0,
                                fInfos[num].byteLine.length) + "]");
                errBean[num].setRecLnNo(fInfos[num].rowCnt + "");
                CEcom.insertDocErr(errBean[num], -1);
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
     * Compares two values by rule key. Key 539 is an error when the values are equal, 540 when
     * their parsed numbers differ, and 524 when the line number is out of sequence. Each error is
     * inserted on the given bean and the method returns -1; an unknown key is only logged and
     * returns 0. The local errChk shadows the inherited field.
     */
    public int checkTwoItemsCompare(int itemKey, String itemStr,
            String itemStr2, String errMsgCode, DocErrBean errBean) {
        int errChk = 0;
        switch (itemKey) {
        // 신청번호 중복
        case 539:
            if (itemStr.equals(itemStr2)) {
                errBean.setErrCmmt(errMsgCode);
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;
            }
            break;
        // 총건수 비교
        case 540:
            if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
                errBean.setErrCmmt(errMsgCode);
                errBean.setErrTxt("통보서1총건수[" + itemStr + "], "
                        + "누적 총건수[" + itemStr2 + "]");
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;
            }
            break;
        // 줄번호 순서
        case 524:
            // For key 524, a parsed line number of 0 or less is never reported here; for example,
            // with "1" expected, line "002" fails and "000" passes this check.
            if (itemStr2.equals("1")) {
                if (CEcom.parseInt(itemStr) != 1
                        && CEcom.parseInt(itemStr) > 0) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
            } else {
                if ((CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr))
                        && CEcom.parseInt(itemStr) > 0) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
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
     * Reads the static flag on CExamController, so a stop set there is seen at the next loop test
     * or checkingErr call.
     */
    public boolean getExamBreak() {
        return CExamController.examBreak;
    }

	/**
	 * 오류 내용이 있으면 -1, 없으면 0을 돌려준다.
	 * 
	 * @param errBean
	 *            점검 대상 오류 bean
	 * @return 0 or -1
	 */
	private int getErrChkValue(DocErrBean errBean) {
		if (errBean.getErrTxt() != null && errBean.getErrTxt().length() > 0) {
			return -1;
		} else {
			return 0;
		}
	}
	
	/**
	 * Records errMsg as the comment and the offending value as the text, then inserts the error at
	 * once.
	 */
	private void setErrorBean(String errFild, String errMsg, DocErrBean errBean) {
		errBean.setErrCmmt(errMsg);
		errBean.setErrTxt(errFild);
		CEcom.insertDocErr(errBean, -1);
	}
}
