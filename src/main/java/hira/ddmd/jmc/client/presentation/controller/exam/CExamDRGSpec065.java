/*
 * Checks one form-065 claim submission made of a demand file (H010) and four detail files (D020.1
 * to D020.4), which are read line by line in step. exam drives the run: for each demand line it
 * validates the demand, then examSpec1 walks the general rows that belong to it, and for each
 * general row examSpec2, examSpec3 and examSpec4 consume that spec's disease, action and special
 * rows. Each reader keeps one line of look-ahead in fInfos[n].strLine, so a line whose demand or
 * spec key no longer matches stays buffered for the next caller. Parsed values live in field and
 * dmd, errors are written through the per-file errBean slots, and progress is workSize measured
 * against totSize.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DRGSpec065Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Counters and flags such as fatalErr, workSize, totSize, docLineCnt, specTotCnt, chkSpecNoCnt and
 * yPayOrMaidFlag are inherited and shared by all methods below, so their values depend on the
 * order in which those methods run.
 */
public class CExamDRGSpec065 extends CExamBase {

    private static final Logger LOGGER = Logger.getLogger(CExamDRGSpec065.class);

    /**
     * Six slots: indexes 0 to 4 hold H010 and D020.1 to D020.4, and index 5 holds the medlog file.
     * errBean uses the same indexing, and every getLine(n) call fills fInfos[n].
     */
    private final int FILE_CNT = 6;

    /**
     * Demand-record parser. Its dField holds the current demand's values, and its tot* sums are
     * compared with this class's own sums in checkPayExam.
     */
    private CExamDemand065 dmd;
    /**
     * Holds the last parsed row of each D020 file. Each setRowDataN overwrites only its own field
     * group (suffix 1 to 4), so cross checks compare the current general row with whatever
     * disease, action or special row was read last.
     */
    private DRGSpec065Field field;

    /**
     * init runs from the constructor, so every fInfos and errBean slot exists before readFiles
     * writes into it.
     */
    public CExamDRGSpec065() {
        super();
        init();
    }

    public void init() {

        this.dmd = new CExamDemand065();
        this.field = new DRGSpec065Field();

        this.dmdNoList = new ArrayList<String>();
        // fInfos and errBean must have the same length, because the loop below fills both with one
        // index bounded by errBean.length.
        this.fInfos = new CExamFileInfo[FILE_CNT];
        this.samDao = new SamDAO();
        // The code map and the mapping map are both set here, before any check that receives
        // codeList (checkCode01_14Error, checkCode30_02Error) runs.
        this.codeList = CExamCodeList.getCodeList();
        this.codeList.setCodeMap(Integer.parseInt("565"));
        this.codeList.setMappingCodeMap(Integer.parseInt("501"));
        this.errBean = new DocErrBean[FILE_CNT];

        for(int i=0; i<this.errBean.length; i++){
            this.fInfos[i] = new CExamFileInfo();
            this.errBean[i] = new DocErrBean();
        }
    }


    public void readFiles() {
        // Must run before anything else in exam: the mandatory-file checks read fInfos[n].f, and
        // getLine needs the readers created at the end of this method.
        String dir = this.samDao.getSAMDir();

        this.fInfos[0].fileName = "H010";
        this.fInfos[0].f = this.samDao.getFile(dir, this.fInfos[0].fileName);

        this.fInfos[1].fileName = "D020.1";  //일반내용 파일
        this.fInfos[1].f = this.samDao.getFile(dir, this.fInfos[1].fileName);

        this.fInfos[2].fileName = "D020.2";  //상병내용 파일
        this.fInfos[2].f = this.samDao.getFile(dir, this.fInfos[2].fileName);

        this.fInfos[3].fileName = "D020.3";  //행위내용 파일
        this.fInfos[3].f = this.samDao.getFile(dir, this.fInfos[3].fileName);

        this.fInfos[4].fileName = "D020.4";  //특정내역 파일
        this.fInfos[4].f = this.samDao.getFile(dir, this.fInfos[4].fileName);

        // Only the five SAM files go into the compression list and into totSize. The medlog file
        // in slot 5 is read but never counted, so progress percentages track the SAM files alone.
        // totSize grows with +=, so calling readFiles twice on one instance would count each file
        // twice.
        File[] compressFiles = new File[FILE_CNT-1];
        for(int i=0; i<this.FILE_CNT-1; i++){
            // File.length() returns 0 for a file that does not exist, so a missing file adds
            // nothing to totSize.
            this.totSize += this.fInfos[i].f.length();
            compressFiles[i] = this.fInfos[i].f;
        }
        this.ctl.compressFileList = compressFiles;
        this.ctl.totFileSz = this.totSize;


        // osType is added to workSize once for every further line read from slots 0 to 4, on top
        // of the byte length passed to setProgress.
        this.osType = this.samDao.getOSType("D020.2");
        LOGGER.debug("파일의 OS Type =" + this.osType);

        // Unlike the other five slots, the medlog file name comes from the controller rather than
        // from a fixed name.
        this.fInfos[5].fileName = this.ctl.medlogFileName;
        this.fInfos[5].f = this.samDao.getFile(dir, this.ctl.medlogFileName);

        File[] files = new File[this.fInfos.length];
        for(int i=0; i<this.FILE_CNT; i++){
            files[i]=this.fInfos[i].f;
        }
        this.ctl.examFileList = files;
        // Readers are created in slot order from examFileList, which is why getLine uses the
        // fInfos index.
        this.samDao.createBufferedReader(this.ctl.examFileList);

    }


    /**
     * Copies the current identity (demand number, spec number, patient, file name, record line)
     * into the errBean slot for key, so later error records carry it. Key 1 spreads the spec
     * identity to slots 1 to 4, because disease, action and special rows are reported under their
     * general row, but it sets file name and line number only for slot 1. Keys 2 to 4 set those
     * two per file. Any other key does nothing.
     */
    public void setDocErrBean(int key) {
        switch(key){
        case 0:   //청구서 파일정보 셋팅
            this.errBean[0].setDmdNo(this.dmd.dField.DMD_NO);
            this.errBean[0].setSamFileNm(this.fInfos[0].fileName);
            // rowCnt is copied as text at the moment of the call, so the bean must be refreshed
            // after each new line is read for the line number to stay current.
            this.errBean[0].setRecLnNo(""+this.fInfos[0].rowCnt);
            this.errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
            break;
        case 1:  //명세서(일반내역) 파일정보 셋팅
            this.errBean[1].setDmdNo(this.field.DMD_NO1);
            this.errBean[1].setNmSno(this.field.SPEC_NO1);
            this.errBean[1].setSamFileNm(this.fInfos[1].fileName);
            this.errBean[1].setRecLnNo(""+this.fInfos[1].rowCnt);
            this.errBean[1].setPatNm(this.field.PAT_NM1);
            this.errBean[1].setPatJno(this.field.PAT_JNO1);
            this.errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");

            this.errBean[2].setDmdNo(this.field.DMD_NO1);
            this.errBean[2].setNmSno(this.field.SPEC_NO1);
            this.errBean[2].setPatNm(this.field.PAT_NM1);
            this.errBean[2].setPatJno(this.field.PAT_JNO1);
            this.errBean[2].setMeasItm("청구소프트웨어 업체에 문의하세요.");

            this.errBean[3].setDmdNo(this.field.DMD_NO1);
            this.errBean[3].setNmSno(this.field.SPEC_NO1);
            this.errBean[3].setPatNm(this.field.PAT_NM1);
            this.errBean[3].setPatJno(this.field.PAT_JNO1);
            this.errBean[3].setMeasItm("청구소프트웨어 업체에 문의하세요.");

            this.errBean[4].setDmdNo(this.field.DMD_NO1);
            this.errBean[4].setNmSno(this.field.SPEC_NO1);
            this.errBean[4].setPatNm(this.field.PAT_NM1);
            this.errBean[4].setPatJno(this.field.PAT_JNO1);
            this.errBean[4].setMeasItm("청구소프트웨어 업체에 문의하세요.");
            break;
        case 2:  //명세서(상병내역) 파일정보 셋팅
            this.errBean[2].setSamFileNm(this.fInfos[2].fileName);
            this.errBean[2].setRecLnNo(""+this.fInfos[2].rowCnt);
            break;
        case 3:  //명세서(행위내역) 파일정보 셋팅
            this.errBean[3].setSamFileNm(this.fInfos[3].fileName);
            this.errBean[3].setRecLnNo(""+this.fInfos[3].rowCnt);
            break;
        case 4: // 명세서(특정내역) 파일정보 셋팅
            this.errBean[4].setSamFileNm(this.fInfos[4].fileName);
            this.errBean[4].setRecLnNo(""+this.fInfos[4].rowCnt);
            break;
        }

    }

    /**
     * 065 명세서 일반내역
     *
     */
    public int setRowData1(byte[] data) {

        // Fixed-width layout: each field is (offset, length) into the ISO-8859-1 bytes, and each
        // offset is the previous offset plus its length, ending with the last amount at bytes 248
        // to 257. Literals such as 05 and 07 are octal in Java but equal their decimal value
        // because each is below 8; writing 08 would not compile, and 010 would mean 8.
        this.field.DMD_NO1               = CEcom.arrCp(data, 0, 10);
        this.field.SPEC_NO1              = CEcom.arrCp(data, 10, 05);
        this.field.FOM_NO1               = CEcom.arrCp(data, 15, 04);
        this.field.YOYANG_KIHO1          = CEcom.arrCp(data, 19, 8);
        this.field.OFC_KIHO1             = CEcom.arrCp(data, 27, 11);
        this.field.MAID_CL1              = CEcom.arrCp(data, 38, 01);
        this.field.OFNJ_ETC_TP1          = CEcom.arrCp(data, 39, 01);
        this.field.DMD_TP_CD1            = CEcom.arrCp(data, 40, 01);
        this.field.DMD_TP_RCV_NO1        = CEcom.arrCp(data, 41, 07);
        this.field.DMD_TP_SPEC_NO1       = CEcom.arrCp(data, 48, 05);
        this.field.DMD_TP_RS_CD1         = CEcom.arrCp(data, 53, 02);
        this.field.ISUD_NM1              = CEcom.arrCp(data, 55, 20);
        this.field.DC_NO1                = CEcom.arrCp(data, 75, 20);
        this.field.PAT_NM1               = CEcom.arrCp(data, 95, 20);
        this.field.PAT_JNO1              = CEcom.arrCp(data, 115, 13);
        this.field.DIAG_RSLT1            = CEcom.arrCp(data, 128, 01);
        this.field.YO_DT_CNT1            = CEcom.arrCp(data, 129, 03);
        this.field.IPAT_DD_CNT1          = CEcom.arrCp(data, 132, 03);
        this.field.ARIV_PTH1             = CEcom.arrCp(data, 135, 01);
        this.field.IPAT_PTH1             = CEcom.arrCp(data, 136, 01);
        this.field.DRG_NO1               = CEcom.arrCp(data, 137, 06);
        this.field.DRG_DTL_DIV_CD1       = CEcom.arrCp(data, 143, 05);
        this.field.RPE_TAMT1             = CEcom.arrCp(data, 148, 10);
        this.field.SPART_BR_AMT1         = CEcom.arrCp(data, 158, 10);
        this.field.SBRDN_MX_AMT_EC_AMT1  = CEcom.arrCp(data, 168, 10);
        this.field.DMD_AMT1              = CEcom.arrCp(data, 178, 10);
        this.field.ACT_TAMT1             = CEcom.arrCp(data, 188, 10);
        this.field.HNDPME_AMT1           = CEcom.arrCp(data, 198, 10);
        this.field.SB_AMT1               = CEcom.arrCp(data, 208, 10);
        this.field.HNDRD_HNDRD_SPART_TAMT1   = CEcom.arrCp(data, 218, 10);
        this.field.NPAY_TAMT             = CEcom.arrCp(data, 228, 10);
        this.field.DAMT_TAMT1            = CEcom.arrCp(data, 238, 10);
        this.field.PVA_DMD_AMT1          = CEcom.arrCp(data, 248, 10);

        // 현재 명세서 정보를 오류 정보에 설정
        setDocErrBean(1);
        // docLineCnt counts both demand lines (incremented in exam) and general rows (incremented
        // here), and it feeds the status display together with the spec number.
        this.ctl.statusBean.setNmSno( this.field.SPEC_NO1 );

        this.ctl.statusBean.setLineCnt( ++ this.docLineCnt );
        this.ctl.setExamForm();

        // Fields are parsed before the length check, so on a record-length error field already
        // holds this row's values, and the caller stops through checkingErr. The size arrays use
        // index 0 for D020.1, index 1 for D020.2, and so on.
        this.errChk = CEcom.checkRecodeLenErr(data, this.field.minSize[0], this.field.maxSize[0], this.errBean[1]);
        return this.errChk;
    }

    /**
     * 065 명세서 상병내역
     *
     */
    public int setRowData2(byte[] data) {

        // 00 is an octal literal for 0. Bytes 0 to 14 hold the demand and spec number key that
        // examSpec2 compares against the current general row.
        this.field.DMD_NO2               = CEcom.arrCp(data, 00, 10);
        this.field.SPEC_NO2              = CEcom.arrCp(data, 10, 05);
        this.field.IMPT_DIAG_DIV_KIHO2   = CEcom.arrCp(data, 15, 05);
        this.field.RECU_FR_DT2           = CEcom.arrCp(data, 20, 8);
        this.field.DIAG_SBJT2            = CEcom.arrCp(data, 28, 2);

        // Everything after lastPos[1] is the variable-length list of further disease codes. A row
        // that ends at or before lastPos[1] gets an empty string instead of a read past its end.
        // For example, a row 10 bytes longer than lastPos[1] yields a 10-byte tail, which
        // examDetail2 reads as two 5-character codes.
        if(data.length > this.field.lastPos[1]){
            this.field.ETC_DIAG_DIV_KIHO2    = CEcom.arrCp(data, this.field.lastPos[1], data.length - this.field.lastPos[1]);
        }else{
            this.field.ETC_DIAG_DIV_KIHO2    = "";
        }

        // Only file name and line number change here. The spec identity in errBean[2] was set when
        // the general row was parsed.
        setDocErrBean(2);

        this.errChk = CEcom.checkRecodeLenErr(data, this.field.minSize[1], this.field.maxSize[1], this.errBean[2]);
        return this.errChk;
    }

    /**
     * 065 명세서 행위내역
     *
     */
    public int setRowData3(byte[] data) {

        // Action rows carry only key fields and a 9-byte code. Bytes 0 to 14 form the same demand
        // and spec key that examSpec3 uses to find where a spec's rows end.
        this.field.DMD_NO3       = CEcom.arrCp(data, 0, 10);
        this.field.SPEC_NO3      = CEcom.arrCp(data, 10, 05);
        this.field.HANG_NO3      = CEcom.arrCp(data, 15, 02);
        this.field.LINE_NO3      = CEcom.arrCp(data, 17, 04);
        this.field.CODE3         = CEcom.arrCp(data, 21, 9);

        setDocErrBean(3);

        this.errChk = CEcom.checkRecodeLenErr(data, this.field.minSize[2], this.field.maxSize[2], this.errBean[3]);
        return this.errChk;
    }


    /**
     * 065 명세서 특정내역
     *
     */
    public int setRowData4(byte[] data) {

        this.field.DMD_NO4         = CEcom.arrCp(data, 0, 10);
        this.field.SPEC_NO4        = CEcom.arrCp(data, 10, 5);
        this.field.OCUR_UNIT_TP4   = CEcom.arrCp(data, 15, 1);
        this.field.LINE_NO4        = CEcom.arrCp(data, 16, 4);
        this.field.SPEC_DESC_TP4   = CEcom.arrCp(data, 20, 5);

        // Same tail rule as D020.2: the special description runs from lastPos[3] to the end of the
        // row, or is empty when the row is no longer than lastPos[3].
        if(data.length > this.field.lastPos[3]){
            this.field.SPC_DESC4       = CEcom.arrCp(data, this.field.lastPos[3], data.length - this.field.lastPos[3]);
        }else{
            this.field.SPC_DESC4 = "";
        }

        setDocErrBean(4);

        this.errChk = CEcom.checkRecodeLenErr(data, this.field.minSize[3], this.field.maxSize[3], this.errBean[4]);
        return this.errChk;
    }



    /**
     * 065 점검 시작
     */
    public void exam() {

        // Opens every reader and sets totSize. The mandatory checks and every getLine call below
        // depend on it.
        this.readFiles();

        // Puts the file names and the current, still unread identity values into every errBean
        // slot before any error can be recorded.
        this.setDocErrBean(0);
        this.setDocErrBean(1);
        this.setDocErrBean(2);
        this.setDocErrBean(3);
        this.setDocErrBean(4);

        // 필수 파일 존재여부 체크
        checkMandatoryContentExamMethod("청구서파일 부재오류", -1, this.errBean[0], this.fInfos[0].f); //청구서파일 부재 오류
        // Only H010, D020.1 and D020.2 are required. An empty D020.3 or D020.4 just yields no
        // action or special rows. Each failing check sets fatalErr, which skips the whole read
        // loop below.
        checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, this.errBean[1], this.fInfos[1].f);
        checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, this.errBean[2], this.fInfos[2].f);

        try {
            if(!this.fatalErr) {

                // One line of look-ahead is loaded per SAM file. From here on, fInfos[n].strLine
                // holds the line of file n being processed or the next one still to process, and
                // null at the end of the file.
                this.fInfos[0].strLine = this.samDao.getLine(0);
                this.fInfos[1].strLine = this.samDao.getLine(1);
                this.fInfos[2].strLine = this.samDao.getLine(2);
                this.fInfos[3].strLine = this.samDao.getLine(3);
                this.fInfos[4].strLine = this.samDao.getLine(4);

                // One pass per demand line. The loop also ends on a stop request, and every check
                // routed through checkingErr breaks out of it with either fatalErr set or the stop
                // flag raised.
                while( this.fInfos[0].strLine != null && !this.getExamBreak()) {  //청구서 파일 내용 체크 (읽어들일 행이 있을경우)

                    // "8859_1" is Java's name for ISO-8859-1, which turns each char below 256 into
                    // exactly one byte, so the byte array keeps the line's length and the fixed
                    // offsets stay aligned.
                    this.fInfos[0].byteLine = this.fInfos[0].strLine.getBytes("8859_1");
                    this.ctl.statusBean.setLineCnt( ++this.docLineCnt);
                    setProgress(this.fInfos[0].byteLine.length);

                    // 청구서 정보 설정
                    this.errChk = this.dmd.init(this.fInfos[0].byteLine, "D020", this.errBean[0]);
                    // dmd.init parses the demand line as form D020, and dmd.exam then checks its
                    // structure. A nonzero result from either ends the run with fatalErr set.
                    if(checkingErr(this.errChk)) break;

                    /* 청구서 구조 체크 */
                    this.errChk = this.dmd.exam();
                    if(checkingErr(this.errChk)) break;

                    // Refreshes errBean[0] with the demand number just parsed, so errors raised by
                    // examSpec1 and checkPayExam name this demand.
                    setDocErrBean(0);
                    this.dmdNoList.add(this.dmd.dField.DMD_NO );

                    // 여기서 명세서 처리

                    this.errChk = examSpec1();

                    // examSpec1 returns -1 after any stopping error in the spec files. Otherwise
                    // it leaves each detail reader on the first line it did not consume.
                    if(checkingErr(this.errChk)) break;

                    // Runs only after examSpec1 has summed every spec of this demand, so the
                    // demand's declared totals are compared with complete sums.
                    checkPayExam();

                    // Resets the spec counter for the next demand, because examSpec1 adds only the
                    // extra rows that share a demand number. For example, three specs give 1 + 2 =
                    // 3, which must equal the demand's CNT.
                    this.specTotCnt = 1;

                    this.fInfos[0].strLine = this.samDao.getLine(0);

                    if(this.fInfos[0].strLine != null) {
                        // These counters move only when a further demand line exists, so a file of
                        // N demand lines advances them N-1 times here.
                        this.totDmdCnt++;
                        this.fInfos[0].rowCnt++;
                        this.workSize += this.osType;

                        this.fInfos[0].byteLine = this.fInfos[0].strLine.getBytes("8859_1");

                        // Bytes 6 to 15 of the next demand line hold its demand number. Failure
                        // here means equality: two consecutive demand lines with the same number
                        // stop the run.
                        this.errChk = checkTwoItemsCompare(513, this.dmd.dField.DMD_NO, CEcom.arrCp(this.fInfos[0].byteLine, 06, 10), "청구번호 중복오류", this.errBean[0]);
                        if(checkingErr(this.errChk)) break;
                    }
                }

            }

            // A stop request skips the result bookkeeping and deletes the error records already
            // stored for this document instead.
            if(!getExamBreak()) { // 점검 중지건이 아닐때,
                // On a fatal error the progress rate is forced to 100, which also keeps restData
                // from running.
                if(fatalErr) {
                    this.ctl.statusBean.setRate(100);
                    this.ctl.setExamForm();
                }

                // Leftover detail lines are reported only when the run ended without error and the
                // rate is below 100. That happens when workSize has not reached totSize, so some
                // counted bytes were never consumed.
                if(this.ctl.statusBean.getRate() != 100 && !this.fatalErr) {
                    restData();
                }

                // 청구서 별 산출내역에 청구서 총갯수, 총 명세서 갯수 설정.
                ctl.docCnt.put("H010", this.totDmdCnt);
                ctl.docCnt.put("D020", this.totSpecCnt);

                ctl.dmdNoList = this.dmdNoList;
            } else { // 여기서 점검 중지건에 대한 삭제도중 오류가 발생하면, 로그를 찍어야 함.
                try {
                    // A failed delete is only logged. Control still reaches the finally block, and
                    // examResult is skipped because the stop flag is set.
                    CExamErrorListController controller = CExamErrorListController.getController();
                    controller.deleteDocErrList(CExamController.dmdDocId);
                } catch (SQLException e) {
                    LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
                }
            }

        } catch(UnsupportedEncodingException e) {
            // Encoding and I/O failures are logged and not rethrown, so examResult below still
            // runs unless a stop was requested.
            LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e );
        } catch(IOException ioe) {
            LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe );
        } finally {
            // The DAO is disposed on every path, including after a stop or an exception.
            this.samDao.dispose();
        }

        // Results are sent only when the run was not stopped, whether or not errors were found.
        if(!getExamBreak()) this.ctl.examResult(); // 결과물 Send.

    }

    /**
     *
     * 필수 파일이 비어 있으면 부재 오류를 기록한다.
     */
    public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile){

        // Because File.length() is 0 both for an empty file and for one that does not exist,
        // either case counts as absent. The file's own name replaces the one set by setDocErrBean,
        // and fatalErr makes exam skip all reading.
        if(examFile.length() == 0){
            errBean.setSamFileNm(examFile.getName());
            errBean.setErrCmmt(errMsgCode);
            CEcom.insertDocErr(errBean, sendYn);
            this.fatalErr = true;
        }
    }


    /**
     * 명세서 일반내용
     *
     * @throws UnsupportedEncodingException
     */
    public int examSpec1() throws UnsupportedEncodingException{
        //명세서 일반 내용(D020.1)


        while(true) {

            // No general row is left while the current demand is being processed. Comparing the
            // demand number with an empty string records a link error, but its return value is
            // ignored, so the method goes on to the demand-level total checks.
            if(this.fInfos[1].strLine == null) {
                checkTwoItemsCompare(507, this.dmd.dField.DMD_NO, "", "청구번호 연결오류", this.errBean[1]);
                break;
            } else {
                this.fInfos[1].byteLine = this.fInfos[1].strLine.getBytes("8859_1");
            }

            // D020.1 구조 체크
            this.errChk = setRowData1(this.fInfos[1].byteLine);
            // setRowData1 also refreshes errBean[1] to errBean[4] with this spec's identity, so it
            // must run before any other check on this row.
            if(checkingErr(this.errChk)) return -1;

            // D020.1 정보설정
            setFlag();

            // D020.1 상호검사
            this.errChk = examCross1();
            // setFlag has just recomputed yPayOrMaidFlag, nFormCd, nForm, freeMaclCd and dtgtType
            // from this row. examCross1, examInner1 and examDetail all read them, so setFlag must
            // stay ahead of all three.
            if(checkingErr(this.errChk)) return -1;

            //명세서 일반 내용 내부 검증
            this.errChk = examInner1();
            // examInner1 checks the spec-number order against chkSpecNoCnt. That counter is
            // advanced only after this spec's rows in every file are done.
            if(checkingErr(this.errChk)) return -1;


            // D020.1 상세검사
            examDetail();

            // D020.1 청구서/명세서 총합 합산
            this.totRpeTAmt         += CEcom.parseLong(this.field.RPE_TAMT1); //요양급여비용총액
            // These sums are added only for specs that passed the stopping checks above.
            // checkPayExam compares them with the demand's totals once the demand is finished.
            this.totSpartBrAmt      += CEcom.parseLong(this.field.SPART_BR_AMT1); //본인일부부담금
            this.totSbrdnMxamtEcAmt += CEcom.parseLong(this.field.SBRDN_MX_AMT_EC_AMT1); //본인부담상한액초과금
            this.totDmdAmt          += CEcom.parseLong(this.field.DMD_AMT1); //청구액
            this.totHndpMeAmt       += CEcom.parseLong(this.field.HNDPME_AMT1); //장애인의료비
            this.totDiagTAmt        += CEcom.parseLong(this.field.DAMT_TAMT1); //진료비총액
            this.totPvaDmdAmt       += CEcom.parseLong(this.field.PVA_DMD_AMT1); //보훈청구액

            // D020.2 처리

            this.errChk = examSpec2();
            // Disease, action and special rows are consumed in that order for the same spec. Each
            // helper stops at the first following line whose first 15 bytes differ from this
            // spec's demand and spec number, and leaves that line buffered.
            if(checkingErr(this.errChk)) return -1;


            // D020.3 처리

            this.errChk = examSpec3();
            if(checkingErr(this.errChk)) return -1;

            // D020.4 처리
            this.errChk = examSpec4();
            if(checkingErr(this.errChk)) return -1;


            this.setProgress(this.fInfos[1].byteLine.length);

            // D020.1 다음 명세서 갯수와 총 명세서갯수 일치여부 확인

            this.fInfos[1].strLine = this.samDao.getLine(1);
            // End of D020.1 also ends the specs of the current demand.
            if(this.fInfos[1].strLine == null) break;

            if(this.fInfos[1].strLine == null) {
                continue;
            }

            // Counters move only when another general row exists: totSpecCnt counts specs across
            // the file, rowCnt is the file line number, and chkSpecNoCnt is the spec number
            // expected on that next row.
            this.totSpecCnt++;
            this.fInfos[1].rowCnt++;
            chkSpecNoCnt++;
            this.workSize += this.osType;

            this.fInfos[1].byteLine = this.fInfos[1].strLine.getBytes("8859_1");
            
            // A next row with the same demand number, or one too short to hold a number, counts as
            // another spec of this demand. Otherwise the expected spec number restarts at 1 and
            // the row stays buffered for the next demand. Example: rows A-1, A-2, B-1 give
            // specTotCnt 2 for A and then chkSpecNoCnt 1 for B's first row.
            if(this.field.DMD_NO1.equals(CEcom.arrCp(this.fInfos[1].byteLine, 0, 10)) || this.fInfos[1].byteLine.length < 10) {
                this.specTotCnt++;
            } else {
                chkSpecNoCnt = 1;
                break;
            }

        } // end of while

        // 건강보험 청구 총금액 점검(09_001)
        CEcom.checkCode09_01Error(
                CEcom.parseInt(this.dmd.dField.CNT),
                this.totRpeTAmt,
                this.totDmdAmt,
                this.dmd.dField.YOYANG_KIHO,
                this.dmd.dField.DIAG_TP,
                this.dmd.insurerCd,
                CEcom.getDtgtType(this.dmd.dField.DIAG_FOM, this.dmd.dField.INSR_CL_TP),
                this.iPatOrOpatFlag,
                this.dmd.dField.DMD_TP,
                "",
                this.errBean[0]);

        // The demand's CNT must equal the counted specs. A mismatch is recorded through a fresh
        // bean in checkTwoItemsCompare and ends the run.
        this.errChk = checkTwoItemsCompare(511, this.dmd.dField.CNT, ""+this.specTotCnt, "청구서,명세서 건수 불일치", this.errBean[0]);
        if(checkingErr(this.errChk)) return -1;

        // 청구서의 명세서 총갯수와 해당 청구서의 규정에 따른 마지막 명세서 일련번호 비교
        this.errChk = CEcom.checkDmdCntAndSpecLastNoError(this.dmd.dField.CNT, this.field.SPEC_NO1, this.errBean[0]);
        // SPEC_NO1 still holds the last spec of this demand here, because the buffered look-ahead
        // row was converted to bytes but not parsed.
        if(checkingErr(this.errChk)) return -1;

        return 0;
    }

    /**
     * 명세서 상병내용
     */
    public int examSpec2() throws UnsupportedEncodingException{
        //상병 내용 파일(D020.2)


        while(true) {

            // A spec with no disease row left is a stopping error. It is recorded against
            // errBean[2], and the -1 makes examSpec1 stop through checkingErr, which sets
            // fatalErr.
            if(this.fInfos[2].strLine == null) {
                this.errBean[2].setErrCmmt("상병내역 부재오류");
                this.errBean[2].setErrTxt(CExamMsgList.getErrText(556));
                CEcom.insertDocErr(this.errBean[2], -1);

                return -1;

            } else {
                this.fInfos[2].byteLine = this.fInfos[2].strLine.getBytes("8859_1");

            }

            // D020.2 구조 체크
            this.errChk = setRowData2(this.fInfos[2].byteLine);
            if(checkingErr(this.errChk)) return -1;

            // D020.2 상호검사
            if(!this.field.DMD_NO1.equals(this.field.DMD_NO2) || !this.field.SPEC_NO1.equals(this.field.SPEC_NO2)) {
                // A row keyed to another demand or spec is reported as a missing disease row.
                // Unlike the null case, processing continues with that row under the current spec.
                this.errBean[2].setErrCmmt("상병내역 부재오류");
                this.errBean[2].setErrTxt(CExamMsgList.getErrText(556));
                CEcom.insertDocErr(this.errBean[2], -1);
            }

            // D020.2 내부 검사
            this.errChk = examInner2();
            // Disease rows are held to the same expected spec number as their general row, since
            // chkSpecNoCnt is not advanced until examSpec1 reads the next general row.
            if(checkingErr(this.errChk)) return -1;

            // D020.2 상호 검사
            this.errChk = examCross2();
            if(checkingErr(this.errChk)) return -1;

            // 최소 요양시작일자 구하기
            minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, this.field.RECU_FR_DT2);

            // minRecuFrDt was just updated with this row's start date, and checkCode04_04Error
            // inside examDetail2 receives that running minimum, so the update must come first.
            examDetail2();

            //요양개시일자 ~ 요양종료일자 구하고 계산 하기
            setMinOrMaxYoyangDt(565, this.field.RECU_FR_DT2, this.field.IPAT_DD_CNT1,"");

            this.setProgress(this.fInfos[2].byteLine.length);

            // D020.2 다음 행 읽기

            this.fInfos[2].strLine = this.samDao.getLine(2);
            if(this.fInfos[2].strLine == null) { // [D020.2 파일 끝] 상병 내역 끝나면
                break;
            }

            if(this.fInfos[2].strLine == null) {
                continue;
            }

            this.fInfos[2].rowCnt++;

            this.fInfos[2].byteLine = this.fInfos[2].strLine.getBytes("8859_1");


            this.workSize += this.osType;


            // The key joins the 10-byte demand number and the 5-byte spec number to match bytes 0
            // to 14 of the next row. A different key means the next row belongs to another spec
            // and is left for the next call.
            String curKey = this.field.DMD_NO1 + this.field.SPEC_NO1;
            String nextKey = CEcom.arrCp(this.fInfos[2].byteLine, 0, 15);

            if(!curKey.equals(nextKey)) break;

        } //D020.2 끝


        // These checks run once per spec, after the loop. RECU_FR_DT2, DIAG_SBJT2 and
        // IMPT_DIAG_DIV_KIHO2 therefore come from the spec's last disease row, while minRecuFrDt
        // covers all of its rows.
        CEcom.checkCode04_05Error(this.field.YOYANG_KIHO1, this.field.DIAG_SBJT2, CEcom.parseLong(this.field.RECU_FR_DT2), this.field.IMPT_DIAG_DIV_KIHO2, this.errBean[1]);

        CEcom.checkCode10_01Error(this.dmd.insurerCd, this.field.PAT_JNO1, this.field.DMD_TP_CD1, this.field.RECU_FR_DT2,  this.errBean[1]);
        CEcom.checkCode10_02$07Error(this.freeMaclCd, this.dmd.insurerCd, this.field.PAT_JNO1, CEcom.parseLong(this.field.RECU_FR_DT2), this.field.MAID_CL1, this.errBean[1]);
        CEcom.checkCode11_05$06$11$12$13DrgError(this.field.OFNJ_ETC_TP1, this.dmd.dField.YOYANG_KIHO, this.minRecuFrDt, this.dmd.insurerCd, this.errBean[1]);
        CEcom.checkCode15_01$02$03Error(this.nFormCd, this.field.IPAT_DD_CNT1, this.field.OFNJ_ETC_TP1, this.minRecuFrDt, this.dmd.insurerCd, this.errBean[1]);
        CEcom.checkCode28_04Error(this.dmd.dField.DMD_TP, this.dmd.insurerCd, this.field.OFNJ_ETC_TP1, this.field.YOYANG_KIHO1, this.field.RECU_FR_DT2, this.field.DMD_TP_RCV_NO1, this.field.DMD_TP_SPEC_NO1, this.errBean[1]);
        CEcom.checkCode34_02$04Error(this.dmd.dField.DIAG_FOM, this.field.MAID_CL1, this.nFormCd, this.minRecuFrDt, this.dmd.dField.DIAG_YEAR_MONTH, this.dmd.dField.DMD_UNIT_TP, "", this.errBean[2]);
        CEcom.checkCode60_19Error(CEcom.parseLong(this.field.DAMT_TAMT1), CEcom.parseLong(this.field.RPE_TAMT1), this.field.OFNJ_ETC_TP1, this.field.MAID_CL1, this.dmd.insurerCd, this.field.YOYANG_KIHO1, this.field.RECU_FR_DT2, this, this.errBean[1]);

        CEcom.checkCode78_09Error(this.dmd.insurerCd, this.field.MAID_CL1, this.dmd.nYoyangKihoType, CEcom.parseLong(this.minRecuFrDt), this.errBean[1]);
        CEcom.checkCode92_02Error(this.dmd.insurerCd, this.field.MAID_CL1, CEcom.parseLong(this.field.SPART_BR_AMT1),CEcom.parseLong(this.minRecuFrDt), this.errBean[1]);

        return 0;
    }

    /**
     * 명세서 행위내용
     */
    public int examSpec3() throws UnsupportedEncodingException{
        //행위 내용 파일(D020.3)

        while(true) {

            // An exhausted or empty D020.3 is not an error: a spec may have no action rows.
            if(this.fInfos[3].strLine == null) {
                break;
            } else{
                this.fInfos[3].byteLine = this.fInfos[3].strLine.getBytes("8859_1");
            }

            this.errChk = setRowData3(this.fInfos[3].byteLine);

            if(checkingErr(this.errChk)) return -1;

            // 청구번호, 명세서 번호가 다들어왔는지?
            if(!this.field.DMD_NO1.equals(this.field.DMD_NO3) || !this.field.SPEC_NO1.equals(this.field.SPEC_NO3)) {
                // A first row keyed to another spec is left buffered and not examined further. Its
                // length was already checked in setRowData3, and a length error there stops the
                // run before this comparison.
                break;
            }

            this.errChk = examInner3();
            if(checkingErr(this.errChk)) return -1;
            examDetail3();

            this.setProgress( this.fInfos[3].byteLine.length);

            this.fInfos[3].strLine = this.samDao.getLine(3);
            // A null next line loops back to the top, where the null check ends the loop.
            if(this.fInfos[3].strLine == null) {
                continue;
            }

            this.fInfos[3].rowCnt++;
            this.fInfos[3].byteLine = this.fInfos[3].strLine.getBytes("8859_1");

            this.workSize  += this.osType;

            // Same 15-byte key comparison as in examSpec2. A mismatch leaves the row for the spec
            // it belongs to.
            if(!(this.field.DMD_NO1 + this.field.SPEC_NO1).equals(CEcom.arrCp(this.fInfos[3].byteLine, 0, 15))){
                chkRowNoCnt3 = 1;
                break;
            }
            chkRowNoCnt3++;
        }

        return 0;
    }

    /**
     * 명세서 특정내용
     */
    public int examSpec4() throws UnsupportedEncodingException{
        //특정 내용 파일(D020.4)

        while(this.fInfos[4].strLine != null) {

            this.fInfos[4].byteLine = this.fInfos[4].strLine.getBytes("8859_1");
            this.errChk = setRowData4(this.fInfos[4].byteLine);
            if(checkingErr(this.errChk)) return -1;

            // As in examSpec3, a first row belonging to another spec is parsed and length-checked
            // but left buffered.
            if(!this.field.DMD_NO1.equals(this.field.DMD_NO4) || !this.field.SPEC_NO1.equals(this.field.SPEC_NO4)){
                break;
            }
            this.errChk = this.examInner4();
            if(checkingErr(this.errChk)) return -1;
            this.examDetail4();

            this.setProgress(this.fInfos[4].byteLine.length);
            this.fInfos[4].strLine = this.samDao.getLine(4);

            // A null next line ends the loop through the while condition.
            if(this.fInfos[4].strLine == null) continue;

            this.fInfos[4].rowCnt++;
            this.fInfos[4].byteLine = this.fInfos[4].strLine.getBytes("8859_1");
            this.workSize  += this.osType;

            if(!(this.field.DMD_NO1 + this.field.SPEC_NO1).equals(CEcom.arrCp(this.fInfos[4].byteLine, 0, 15))){
                break;
            }
        }

        // These checks run once per spec, whether or not it had special rows. setSpecDesc runs
        // before the checks that take this.specDesc.
        CEcom.setSpecDesc(this.dmd.insurerCd, this.minRecuFrDt, this);
        CEcom.checkCode10_06$08Error(this.freeMaclCd, this.dmd.insurerCd, this.specDesc, this.field.PAT_NM1, this.field.ISUD_NM1, this.errBean[1]);
        CEcom.checkCode16_01$03Error(this.field.DMD_TP_CD1, this.field.IPAT_DD_CNT1, this.field.YO_DT_CNT1, this.dmd.insurerCd, this.field.OFNJ_ETC_TP1, this.field.PAT_JNO1, this, this.errBean[1]);
        CEcom.checkCode16_02Error(this.field.DMD_TP_CD1, this.field.YO_DT_CNT1, this.dmd.insurerCd, this.field.OFNJ_ETC_TP1, this.field.PAT_JNO1, this, this.errBean[1]);
        CEcom.checkCode24_01$02$03Error(this.freeMaclCd, this.nFormCd, this.field.YOYANG_KIHO1, this.field.IPAT_DD_CNT1, this.field.PAT_JNO1, this.field.DMD_TP_CD1, this, this.errBean[1]);
        CEcom.checkCode26_03$09Error(this.nFormCd, this.dmd.insurerCd, this.minRecuFrDt, this.field.IPAT_DD_CNT1, this.field.OFNJ_ETC_TP1, this.specDesc, this.field.PAT_JNO1, this.field.MAID_CL1, this.field.DMD_TP_CD1, this.errBean[1]);
        CEcom.checkCode26_10Error(this.dmd.insurerCd, this.specDesc, this.minRecuFrDt, this.field.IPAT_DD_CNT1, this.field.OFNJ_ETC_TP1, this.field.MAID_CL1, this.nFormCd, this.liMt014, this.errBean[1]);
        CEcom.checkCode90_06Error(this.freeMaclCd, this.minRecuFrDt, this.dmd.insurerCd, this, this.errBean[1]);

        CEcom.checkCode38_01$02Error(this.freeMaclCd, this.nFormCd, this.minRecuFrDt, this.field.IPAT_DD_CNT1, this.dmd.insurerCd, this.field.MAID_CL1, this.field.PAT_JNO1, this.dmd.dField.YOYANG_KIHO, "", this.field.OFNJ_ETC_TP1, "", "", this.field.DMD_TP_CD1, this.errBean[1], this);
        CEcom.checkCode60_03Error(this.freeMaclCd, this.dmd.insurerCd, this.nFormCd, CEcom.parseLong(this.field.DAMT_TAMT1), CEcom.parseLong(this.field.RPE_TAMT1), CEcom.parseLong(this.field.PVA_DMD_AMT1), this.minRecuFrDt, this.injOutPryFactor, CEcom.parseLong(this.field.SPART_BR_AMT1), CEcom.parseLong(this.field.DMD_AMT1), this.field.OFNJ_ETC_TP1, this.field.YOYANG_KIHO1, "", this.errBean[1]);
        CEcom.checkCode60_18Error(CEcom.parseLong(this.field.SPART_BR_AMT1), 0, this.field.OFNJ_ETC_TP1, this.field.MAID_CL1, this, this.errBean[1]);
        CEcom.checkCode60_23Error(CEcom.parseLong(this.field.PVA_DMD_AMT1), CEcom.parseLong(this.field.DAMT_TAMT1), CEcom.parseLong(this.field.DMD_AMT1), this.dmd.insurerCd, this.field.YOYANG_KIHO1, this.minRecuFrDt, this.field.OFNJ_ETC_TP1, this.field.DMD_TP_RCV_NO1, this.field.DMD_TP_SPEC_NO1, CEcom.parseLong(this.field.SPART_BR_AMT1), this, this.errBean[1]);
        CEcom.checkCode92_06Error(this.freeMaclCd, this.nFormCd, this.sbrdnAdptType, this.field.MAID_CL1, this.injOutPryFactor, CEcom.parseLong(this.minRecuFrDt), this.errBean[1]);

        // initComField is the last call of the spec cycle, after every check above that receives
        // this object.
        CEcom.initComField(this);

        return 0;
    }

    /**
     * 명세서 일반내용
     */
    public void examDetail() {

        // Format and code checks on the general row. Their results are never read here, so they
        // record errors but never stop the run.
        CEcom.checkBlankDate(this.field.DMD_NO1, "청구번호", 0, 6, this.errBean[1]);
        CEcom.checkSpecNo(this.field.SPEC_NO1, "명세서일련번호", this.errBean[1]);
        checkItemFromList(this.field.FOM_NO1, 1, "formNo", "서식번호", this.errBean[1]);
        // Key 03 is octal 3. checkItem requires an institution code of exactly 8 characters after
        // trimming, and it uses a different label for medical-aid forms.
        checkItem(03, this.field.YOYANG_KIHO1, "요양기관기호", this.errBean[1]);
        CEcom.checkCode02_01$02$03Error(this.dtgtType, this.dmd.insurerCd, this.field.OFC_KIHO1, this.field.MAID_CL1, this.errBean[1]);
        CEcom.checkCode02_08Error(this.dmd.insurerCd, this.field.PAT_JNO1, this.field.ISUD_NM1, this.field.DC_NO1, this.errBean[1]);

        // yPayOrMaidFlag comes from setFlag: 1 for form D020, 2 for D030, 0 otherwise. Each
        // flag-guarded check below applies to only one kind of form.
        if(this.yPayOrMaidFlag == 1 && !CEcom.isBlank(this.field.OFNJ_ETC_TP1)) {
            checkItemFromList(this.field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", this.errBean[1]);
        }

        if(this.yPayOrMaidFlag == 2) {
            checkItemFromList(this.field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", this.errBean[1]);
        }

        // Claim type codes 1 and 2 require DMD_TP_RCV_NO1 and DMD_TP_SPEC_NO1 to be present and
        // well formed. Code 1 additionally checks DMD_TP_RS_CD1.
        if(!CEcom.isBlank(this.field.DMD_TP_CD1)) {
            checkItemFromList(this.field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", this.errBean[1]);
            if(this.field.DMD_TP_CD1.equals("2") || this.field.DMD_TP_CD1.equals("1")) {

                checkItem(23, this.field.DMD_TP_RCV_NO1, "청구구분 접수번호", this.errBean[1]);
                CEcom.checkSpecNo(this.field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", this.errBean[1]);
            }

            if(this.field.DMD_TP_CD1.equals("1")) {
                CEcom.checkCode28_03Error(this.field.DMD_TP_RS_CD1, this.errBean[1]);
            }

        }
        CEcom.checkCode42_04Error(this.field.DIAG_RSLT1, 1, "dgRslt", this.errBean[1]);
        checkItem(63, this.field.YO_DT_CNT1, "요양급여일수", this.errBean[1]);

        checkItem(32, this.field.IPAT_DD_CNT1, "입(내)원일수", this.errBean[1]);

        if(!CEcom.isBlank(this.field.ARIV_PTH1)) {
            checkItemFromList(this.field.ARIV_PTH1, 1, "arvPath", "도착경로", this.errBean[1]);
        }

        if(!CEcom.isBlank(this.field.IPAT_PTH1)) {
            checkItemFromList(this.field.IPAT_PTH1, 1, "ipatPath", "입원경로", this.errBean[1]);
        }

        checkItem(65, this.field.DRG_NO1, "질병군번호", this.errBean[1]);

        checkItem(7, this.field.RPE_TAMT1, "요양급여비용총액", this.errBean[1]);
        checkItem(8, this.field.SPART_BR_AMT1, "본인일부부담금", this.errBean[1]);


        // The over-limit amount is optional: a blank or zero value skips its format check.
        if(!CEcom.isBlankZero(this.field.SBRDN_MX_AMT_EC_AMT1) ) {
            checkItem(9, this.field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금", this.errBean[1]);
        }

        checkItem(10, this.field.DMD_AMT1, "청구액", this.errBean[1]);
        checkItem(66, this.field.ACT_TAMT1, "행위별총진료비", this.errBean[1]);

        // The disability amount is checked for medical-aid classes 6 and 8, and for
        // health-insurance forms when OFNJ_ETC_TP1 is F.
        if(this.yPayOrMaidFlag == 2) {
            if("6".equals(this.field.MAID_CL1) || "8".equals(this.field.MAID_CL1)) {

                checkItem(33, this.field.HNDPME_AMT1, "장애인의료비", this.errBean[1]);
            }
        }

        if(this.yPayOrMaidFlag == 1) {
            if(this.field.OFNJ_ETC_TP1.equals("F")) {
                checkItem(33, this.field.HNDPME_AMT1, "장애인의료비", this.errBean[1]);
            }
        }

        if(this.yPayOrMaidFlag == 2) {
            if(CEcom.isContains(CExamCodeList.S_MAIDCL_TP_SEC_CL_ARR, this.field.MAID_CL1)) {
                checkItem(34, this.field.SB_AMT1, "대불금", this.errBean[1]);
            }
        }


        // Keys 67 to 70 accept blanks and check only the number format of non-blank values.
        checkItem(67, this.field.HNDRD_HNDRD_SPART_TAMT1, "100/100 본인부담총액", this.errBean[1]);
        checkItem(68, this.field.NPAY_TAMT, "비급여총액", this.errBean[1]);
        checkItem(69, this.field.DAMT_TAMT1, "진료비총액", this.errBean[1]);
        checkItem(70, this.field.PVA_DMD_AMT1, "보훈청구액", this.errBean[1]);


    }

    /**
     * 명세서 상병내용
     */
    public void examDetail2() {

        CEcom.checkBlankDate(this.field.DMD_NO2, "청구번호", 0, 6, this.errBean[2]);
        CEcom.checkSpecNo(this.field.SPEC_NO2, "명세서일련번호", this.errBean[2]);
        checkItem(72, this.field.RECU_FR_DT2, "요양개시일", this.errBean[2]);

        CEcom.checkCode08_02Error(this.field.RECU_FR_DT2, this.errBean[2]);

        if(!CEcom.isBlank(this.field.DIAG_SBJT2)) CEcom.checkItemFromList(this.field.DIAG_SBJT2, 2, "dgSbjt", "진료과목", this.errBean[2]);

        CEcom.checkCode04_04Error(this.nFormCd, this.field.YOYANG_KIHO1, this.field.DIAG_SBJT2, this.field.IMPT_DIAG_DIV_KIHO2, this.field.RECU_FR_DT2, this.minRecuFrDt, this.field.IPAT_DD_CNT1, this.errBean[2]);


        // The main disease code is registered first, and each extra code below is registered the
        // same way.
        CEcom.setRelatedSickSym(this.field.IMPT_DIAG_DIV_KIHO2, this.field.DIAG_SBJT2, this.field.RECU_FR_DT2, this);
        // 기타상병수검사 & 관련상병 값 설정 (5자리 단위)
        if(!CEcom.isBlank(this.field.ETC_DIAG_DIV_KIHO2)) {
            // ETC_DIAG_DIV_KIHO2 is read in 5-character chunks. The scan stops at the first blank
            // chunk or the first failing code check, and a trailing piece shorter than 5 is
            // ignored. Example: a 12-character value is read as [0,5) and [5,10), and its last 2
            // characters are skipped.
            int beginIndex = 0;
            int endIndex = 5;
            int cnt = 1;

            while(endIndex <= this.field.ETC_DIAG_DIV_KIHO2.length()) {
                String chkStr = this.field.ETC_DIAG_DIV_KIHO2.substring(beginIndex, endIndex);

                if(CEcom.isBlank(chkStr)) break;

                CEcom.setRelatedSickSym(chkStr, this.field.DIAG_SBJT2, this.field.RECU_FR_DT2, this);
                this.errChk = CEcom.checkCode04_04Error(this.nFormCd, this.field.YOYANG_KIHO1, this.field.DIAG_SBJT2, chkStr, this.field.RECU_FR_DT2, this.minRecuFrDt, this.field.IPAT_DD_CNT1, this.errBean[2]);

                // errChk is overwritten by each code check. examSpec2 assigns it again before
                // reading it, so a failure here ends only the chunk scan, not the run.
                if(this.errChk != 0) break;

                cnt++;
                beginIndex += 5;
                endIndex += 5;

            }
        }

    }

    /**
     * 명세서 행위내용
     */
    public void examDetail3() {
        // Action rows need an item number found in the list, a positive line number (key 37) and a
        // non-blank code (key 38).
        CEcom.checkBlankDate(this.field.DMD_NO3, "청구번호", 0, 6, this.errBean[3]);
        CEcom.checkSpecNo(this.field.SPEC_NO3, "명세서일련번호", this.errBean[3]);
        checkItemFromList(this.field.HANG_NO3, 3, "hangNo", "항번호", this.errBean[3]);
        checkItem(37, this.field.LINE_NO3, "줄번호", this.errBean[3]);
        checkItem(38, this.field.CODE3, "코드", this.errBean[3]);
    }

    /**
     * 명세서 특정내용
     */
    public void examDetail4() {
        // After the format checks, the row goes to three helpers that receive this object. They
        // run once per special row, before examSpec4's per-spec checks.
        CEcom.checkBlankDate(this.field.DMD_NO4, "청구번호", 0, 6, this.errBean[4]);
        CEcom.checkSpecNo(this.field.SPEC_NO4, "명세서일련번호", this.errBean[4]);
        checkItemFromList(this.field.OCUR_UNIT_TP4, 4, "ocurUnitTp", "발생단위구분", this.errBean[4]);
        CEcom.checkExceptBlankNumber(this.field.LINE_NO4, "특정내역 줄번호", this.errBean[4]);
        checkItem(44, this.field.SPEC_DESC_TP4, "특정내역구분", this.errBean[4]);

        CEcom.checkSpecDesc(this.field.SPC_DESC4, "특정내역", this.field.SPEC_DESC_TP4, this.errBean[4]);

        CEcom.setSpecDescList(this.field.OCUR_UNIT_TP4, this.field.SPEC_DESC_TP4, this.field.SPC_DESC4, this);

        CEcom.setSpcDescCode(this.field.OCUR_UNIT_TP4, this.field.LINE_NO4, this.field.SPEC_DESC_TP4, this.field.SPC_DESC4, this);

        CEcom.setFluCount(CEcom.parseLong(this.field.DAMT_TAMT1), CEcom.parseLong(this.field.RPE_TAMT1), CEcom.parseLong(this.field.DMD_AMT1), CEcom.parseLong(this.field.SPART_BR_AMT1), this.field.OFNJ_ETC_TP1, this.dmd.insurerCd, this.field.SPEC_DESC_TP4, this.field.SPC_DESC4, this);
    }

    /*
     *  D020.1 내부 검사
     */
    public int examInner1() {
        // Only this order check can stop the run. For example, on the third spec of a demand
        // chkSpecNoCnt is 3, so a SPEC_NO1 that parses to 4 is an error. The later checks record
        // errors without changing the return value.
        this.errChk = checkTwoItemsCompare(508, this.field.SPEC_NO1, ""+this.chkSpecNoCnt, "명세서일련번호 순서 오류", this.errBean[1]);
        if(checkingErr(this.errChk)) return -1;

        CEcom.checkCode60_02Error(this.dmd.insurerCd, this.field.MAID_CL1, CEcom.parseLong(this.field.SB_AMT1), CEcom.parseLong(this.field.HNDPME_AMT1), this.errBean[1]);
        CEcom.checkCode60_15Error(this.dmd.insurerCd, this.field.MAID_CL1, CEcom.parseLong(this.field.RPE_TAMT1), CEcom.parseLong(this.field.SBRDN_MX_AMT_EC_AMT1), "", this.errBean[1]);
        /*
         * C1: 보험자코드
         * C2: CEcom.parseLong(field.SPART_BR_AMT) 본인일부부담금
         * C3: CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT) 본인부담상한액초과금
         */
        CEcom.checkCode60_30Error(this.dmd.insurerCd, CEcom.parseLong(this.field.SPART_BR_AMT1), CEcom.parseLong(this.field.SBRDN_MX_AMT_EC_AMT1), this.errBean[1]);
        /*
         * C1: 보험자코드
         * C2: 의료급여 종별구분코드
         * C3: 명세서 일반내역 중 “서식번호” 변수값
         */
        CEcom.checkCode78_08Error(this.dmd.insurerCd, this.field.MAID_CL1, this.nForm, this.errBean[1]);
        /*
         * C1: 보험자코드
         * C2: yPayOrMaidFlag
                1: 건강보험(요양급여) 서식
                2: 의료급여 서식
         * C3: freeMaclCd
                “0” 무상의료
                “1” 유상의료
         * C4: field.MAID_CL 의료급여종별구분
         * C5: CEcom.parseLong(field.HNDPME_AMT) 장애인의료비
         */
        CEcom.checkCode78_10Error(this.dmd.insurerCd, this.yPayOrMaidFlag, this.freeMaclCd, this.field.MAID_CL1, CEcom.parseLong(this.field.HNDPME_AMT1), this.errBean[1]);

        return 0;
    }

    /**
     * D020.2 내부 검사
     */
    public int examInner2() {

        // 상병 내역의 명세서 일련번호 1부터 연속 체크 [508]
        this.errChk = checkTwoItemsCompare(508, this.field.SPEC_NO2, ""+this.chkSpecNoCnt, "명세서일련번호 순서 오류", this.errBean[2]);
        // A failure sets fatalErr through checkingErr, and examSpec2 then returns -1.
        if(checkingErr(this.errChk)) return -1;

        return 0;
    }

    /**
     * D020.3 내부검사
     */
    public int examInner3() {

        return 0;
    }

    /**
     * D020.4 내부검사
     */
    public int examInner4() {

        return 0;
    }


    /**
     * D020.1 상호 검사 ==> 청구서 연관 검사임.
     */
    public int examCross1() {

        // The first two checks stop the run: the general row must carry the current demand number,
        // and the demand's DIAG_TP must be 1.
        this.errChk = checkTwoItemsCompare(507, this.dmd.dField.DMD_NO, this.field.DMD_NO1, "청구번호 연결오류", this.errBean[1]);
        if(checkingErr(this.errChk)) return -1;
        this.errChk = checkTwoItemsCompare(525, this.dmd.dField.DIAG_TP, "1", "청구서 진료구분 명세서 서식불일치", this.errBean[1]);
        if(checkingErr(this.errChk)) return -1;

        // The flag comparison only records a mismatch between demand and spec, because case 529
        // never sets errChk.
        checkTwoItemsCompare(529, "" + this.dmd.yPayOrMaidFlag, "" + this.yPayOrMaidFlag, "청구서,명세서 요양급여, 의료급여 불일치", this.errBean[1]);

        // 서식코드 유효 OR 청구서-명세서간 서식코드 일치 검증
        CEcom.checkCode01_14Error(this.field.FOM_NO1, this.dmd.dField.DIAG_FOM, this.codeList, this.errBean[1]);

        CEcom.checkCode26_06Error(this.dmd.insurerCd, this.field.OFNJ_ETC_TP1, this.errBean[1]);
        CEcom.checkCode30_02Error(this.field.DMD_TP_CD1, this.dmd.dField.DMD_TP, this.codeList, this.errBean[1]);

        return 0;
    }


    /**
     * D020.2 상호 검사
     *
     */
    public int examCross2() {


        return 0;
    }

    /**
     * The rate is workSize over totSize as a truncated percentage. For example, workSize 1,500 of
     * totSize 4,000 gives (int)37.5 = 37. The form is refreshed on every call, which happens once
     * per processed line.
     */
    public void setProgress(int size) {
        this.workSize += size;
        this.ctl.statusBean.setRate( (int)(((double)workSize/totSize)*100) );
            this.ctl.setExamForm();
    }


    /**
     * Returns true for any nonzero code, and then also sets fatalErr. It also returns true
     * whenever a stop was requested; a stop alone leaves fatalErr false.
     */
    public boolean checkingErr(int errIndex) { // fatalErr, getExamBreak();
        boolean retnValue = false;

        if(errIndex != 0) {
            this.fatalErr = true;
            retnValue = true;
        }

        return retnValue || getExamBreak() ? true : false;
    }

    /**
     * Reports every unprocessed line left in D020.1 to D020.4 as one error each. H010 is not
     * scanned.
     */
    public void restData() throws IOException {
        insertRestData(1);
        insertRestData(2);
        insertRestData(3);
        insertRestData(4);
    }

    /**
     * Each leftover line is recorded with its full text and current line number, counted towards
     * progress, and then replaced by the next line until the file ends.
     */
    public void insertRestData(int num) throws UnsupportedEncodingException {

        if(this.fInfos[num].strLine != null) {

            while(this.fInfos[num].strLine != null) {
                this.errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
                this.fInfos[num].byteLine = this.fInfos[num].strLine.getBytes("8859_1");

                // arrCp over the whole byte array turns the complete line back into text for the
                // error message.
                this.errBean[num].setErrTxt("미처리 데이터가 존재합니다.[" + CEcom.arrCp(this.fInfos[num].byteLine, 0, this.fInfos[num].byteLine.length)+"]" );

                this.errBean[num].setRecLnNo(""+this.fInfos[num].rowCnt);
                CEcom.insertDocErr(this.errBean[num], -1);

                setProgress(this.fInfos[num].byteLine.length);

                this.fInfos[num].strLine = this.samDao.getLine(num);
                if(this.fInfos[num].strLine != null) {
                    this.errBean[num].setRecLnNo(""+(++this.fInfos[num].rowCnt));
                    this.workSize  += this.osType;
                }

            }
        }
    }

    /**
     * Single-field check chosen by itemKey. Most keys record a missing-value error for blank input
     * and a format error for bad input through insertDocErr with -1. Only key 73 returns -1, and
     * only for a blank value; every other path returns 0 even after recording an error, and an
     * unknown key is only logged.
     */
    public int checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean) {
        String errMsgCode = errMsg;

        switch(itemKey) {

        // Keys 22, 03, 28 and 27 swap the message label when yPayOrMaidFlag is 2, so medical-aid
        // forms report their own field names.
        case 22:
            if(this.yPayOrMaidFlag == 2) errMsgCode = "보장기관기호";
            if(CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            } else if(!CEcom.checkNumberType(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        // A non-blank value must be exactly 8 characters after trimming. "12345678" passes, while
        // "1234567 " trims to 7 and fails.
        case 03:
            if(this.yPayOrMaidFlag == 2) errMsgCode = "의료급여기관기호";
            if(CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            } else {
                if(itemStr.trim().length() != 8) {
                errBean.setErrCmmt(errMsgCode + " 오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                }
            }
            break;
        case 28:
            if(CEcom.isBlank(itemStr)) {
                if(this.yPayOrMaidFlag == 2) errMsgCode = "보장시설기호";

                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                // Key 28 is the only case that passes 0 instead of -1 as the send flag to
                // insertDocErr.
                CEcom.insertDocErr(errBean, 0);
            }
            break;
        case 37:
            if(CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            } else {
                // The line number must be positive as parsed by CEcom.parseInt; zero or less is an
                // error.
                if(CEcom.parseInt(itemStr) <= 0) {
                errBean.setErrCmmt(errMsgCode + " 오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                }
            }
            break;

        case 38:
            if(CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        case 23:
            if(CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            } else if(!CEcom.checkNumberType(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        case 27:
            if(CEcom.isBlank(itemStr)) {
                if(this.yPayOrMaidFlag == 2) errMsgCode = "세대주성명";
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        case 30:
            if(CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            } else if(!CEcom.checkNumberType(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        case 29:
            if(CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        case 65:
            if(CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;

        case 32:
            if(CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            } else if(!CEcom.checkNumberType(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        case 33:
            if(CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            } else if(!CEcom.checkNumberType(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        case 34:
            if(CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            } else if(!CEcom.checkNumberType(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        case 71:
            if(CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        case 72:
            // Key 72 checks the date format only after the blank check passes.
            if(CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }else if(!CEcom.checkDateType(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        case 7:
            if(CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            } else if(!CEcom.checkNumberType(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        case 8:
            if(CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            } else if(!CEcom.checkNumberType(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        case 9:
            if(CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            } else if(!CEcom.checkNumberType(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        case 10:
            if(CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            } else if(!CEcom.checkNumberType(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;


        case 66: //행위별 총진료비
            // Keys 66 to 70 allow a blank value; only a non-blank value that fails the number
            // check is an error.
            if(CEcom.isBlank(itemStr)) {
                // 공란은 허용
            } else if(!CEcom.checkNumberType(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        case 67: //100/100 본인부담총액
            if(CEcom.isBlank(itemStr)) {
                // 공란은 허용
            } else if(!CEcom.checkNumberType(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        case 68: //비급여총액
            if(CEcom.isBlank(itemStr)) {
                // 공란은 허용
            } else if(!CEcom.checkNumberType(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        case 69: //진료비총액
            if(CEcom.isBlank(itemStr)) {
                // 공란은 허용
            } else if(!CEcom.checkNumberType(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        case 70: //보훈청구액
            if(CEcom.isBlank(itemStr)) {
                // 공란은 허용
            } else if(!CEcom.checkNumberType(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;



        case 73:
            if(CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                // This is the only early return in checkItem: a blank value under key 73 yields
                // -1.
                return -1;
            }
            break;
        case 44:
            if(CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        case 63:
            if(CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            } else if(!CEcom.checkNumberType(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        default:
            LOGGER.debug("한항목 점검의 잘못된 key 값:" + itemKey);
        }


        return 0;
    }

    public int checkItemFromList(String itemStr, int mapSeparator,
            String subSeparator, String errMsgCode, DocErrBean errBean) {
        return CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
    }

    /**
     * Two-value rule chosen by itemKey. Keys 507, 508, 511, 513, 524 and 525 return -1 on failure
     * so callers stop. Keys 509, 519 and 529 only record the error and return 0. Unknown keys are
     * logged.
     */
    public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
        int errChk = 0;

        switch(itemKey) {

        case 507:
            // Any difference is a link error. That includes the empty itemStr2 that examSpec1
            // passes when D020.1 has run out.
            if(!itemStr.equals(itemStr2)) {
                errBean.setErrCmmt(errMsgCode); // "청구번호 연결오류");
                errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;
            }
            break;
        case 508: // 명세서 일련번호 순서 체크
            // itemStr2 is the expected spec number. When it is 1, the row must parse to 1;
            // otherwise the row's parsed spec number must equal the expected one. A spec number
            // that parseIntSpecNo turns into 0 or less is never flagged here.
            if(itemStr2.equals("1")) {
                if(CEcom.parseInt(itemStr) != 1 && CEcom.parseIntSpecNo(itemStr) > 0) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
            }
            else if(CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr) && CEcom.parseIntSpecNo(itemStr) > 0) {
                errBean.setErrCmmt(errMsgCode);
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;
            }
            break;
        case 509:
            if(CEcom.parseInt(itemStr) != -1 && CEcom.parseInt(itemStr2) == -1
                    && CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
                errBean.setErrCmmt(errMsgCode);
                errBean.setErrTxt(CExamMsgList.getErrText(509, this.nFormCd, itemStr, itemStr2));
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        case 524: // 명세서 1번 항번호 01부터 연속 체크와 비교 대상 불일치 케이스

            if(itemStr2.equals("1")) {
                if(CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt(CExamMsgList.getErrText(524, this.field.HANG_NO3, null, itemStr2, itemStr));
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
            }
            else if(CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr) && CEcom.parseInt(itemStr) > 0) {
                errBean.setErrCmmt(errMsgCode);
                errBean.setErrTxt(CExamMsgList.getErrText(524, this.field.HANG_NO3, null, itemStr2, itemStr));
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;
            }
            break;
        case 511:// "청구서,명세서 건수 불일치"

            // The error goes through a new bean that holds only the demand number, so the record
            // does not carry the file name or line number from errBean[0].
            if(CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {

                // 여기서 별도의 에러빈 객체로 청구서점검에 대한 총 명세서 건수를 설정한다.
                DocErrBean bean = new DocErrBean();

                bean.setDmdNo(errBean.getDmdNo());
                bean.setErrCmmt(errMsgCode);
                bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
                CEcom.insertDocErr(bean, -1);
                errChk = -1;
            }
            break;
        case 513:// "청구번호 중복오류"

            // Failure here means equality: two consecutive demand lines with the same number.
            if(itemStr.equals(itemStr2)) {
                errBean.setErrCmmt(errMsgCode);
                errBean.setErrTxt("현재 청구번호[" + itemStr + "], 다음 청구번호[" + itemStr2 + "]");
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;
            }
            break;
        case 519: // 의료급여 의료급여종별구분 없는데 장애인 의료비 필수 금액
            if(!"6".equals(itemStr2) && !"8".equals(itemStr2)){
                if(CEcom.parseInt(itemStr) > 0) {

                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("의료급여종별구분[" + itemStr2 + "], 장애인의료비[" + itemStr + "]");
                    CEcom.insertDocErr(errBean, -1);
                }
            }

            break;
        case 525: // "청구서-명세서 간 서식코드 불일치" --> 청구서 진료구분 / 명세서 서식
            if(!itemStr.equals(itemStr2)) {

                errBean.setErrCmmt(errMsgCode);
                errBean.setErrTxt("청구서 진료구분[" + itemStr + "], 명세서 [" + itemStr2 + "]");
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;
            }
            break;

        case 529: // 의료급여 요양급여  불일치
            if(!itemStr.equals(itemStr2)) {
                errBean.setErrCmmt(errMsgCode);
                // A demand flag of 1 selects the first message; any other demand value, including
                // 0, selects the second.
                if(Integer.parseInt(itemStr)==1){
                    errBean.setErrTxt("청구서[요양급여], 명세서[의료급여]");
                }else{
                    errBean.setErrTxt("청구서[의료급여], 명세서[요양급여]");
                }
                CEcom.insertDocErr(errBean, -1);
            }
            break;

        default:
            LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
        }

        return errChk;
    }


    public int checkPayExam() {
        // Compares each demand-level total in dmd with the matching sum in this object, pairwise
        // and with the dmd value first. Mismatches are reported against errBean[0], and the method
        // always returns 0.
        CEcom.checkTotalPay("065", this, this.dmd.totSptAmt , this.totSptAmt, this.dmd.totRpeTAmt, this.totRpeTAmt, this.dmd.totSpartBrAmt, this.totSpartBrAmt, this.dmd.totSbrdnMxamtEcAmt, this.totSbrdnMxamtEcAmt,
                this.dmd.totDmdAmt, this.totDmdAmt, this.dmd.totHndpMeAmt, this.totHndpMeAmt, this.dmd.totDiagAmt, this.totDiagTAmt, this.dmd.totPvaDmdAmt, this.totPvaDmdAmt, this.errBean[0]);

        return 0;
    }


    /**
     *
     * yPayOrMaidFlag, nFormCd, nForm, freeMaclCd, dtgtType, sexType 셋팅
     */
    public void setFlag() {
        // Runs once per general row, because each spec carries its own form number. D020 maps to
        // 1, D030 to 2, and anything else to 0.
        if("D020".equals(this.field.FOM_NO1)) this.yPayOrMaidFlag = 1; // 요양급여
        else if("D030".equals(this.field.FOM_NO1)) this.yPayOrMaidFlag = 2; // 의료급여
        else this.yPayOrMaidFlag = 0;

        this.nFormCd = CEcom.getFormCd(this.field.FOM_NO1, this.dmd.dField.DIAG_FOM);

        // nForm is converted from nFormCd, so this line must stay after the one above.
        this.nForm = CEcom.getCnvFormCd(this.nFormCd);

        this.freeMaclCd = CEcom.getFreeMaclCd(this.dmd.insurerCd, this.field.MAID_CL1);

        this.dtgtType = CEcom.getDtgtType(this.dmd.dField.DIAG_FOM, this.field.MAID_CL1);

        this.sexType = CEcom.getSexType(this.field.PAT_JNO1);
    }

    public boolean getExamBreak() {
        // Reads the static stop flag of CExamController. The demand loop and checkingErr poll it,
        // so a stop takes effect between steps.
        return hira.ddmd.jmc.client.presentation.controller.exam.CExamController.examBreak ;
    }

}
