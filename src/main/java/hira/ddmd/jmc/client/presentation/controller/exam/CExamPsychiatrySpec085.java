package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.PsychiatrySpec085Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 정신과전문의구분 085 점검
 */
public class CExamPsychiatrySpec085 extends CExamBase{
    //______________________________________________________________________________________
    /* Fields */
    
    /**
     * 로거
     */
    private static final Logger LOGGER = Logger.getLogger(CExamPsychiatrySpec085.class);
    
    /**
     * Sizes both fInfos and errBean: index 0 is the claim file, 1 to 5 are the statement files in
     * the order readFiles opens them, and 6 is the log file, which the checks below read no lines
     * from.
     */
    private static final int FILE_CNT = 7;
    /**
     * 청구서
     */
    private CExamDemand085 dmd;
    /**
     * 정신과전문의구분 필드
     */
    private PsychiatrySpec085Field field;
    
    
    //______________________________________________________________________________________
    /* Constructors */
    
    /**
     * 생성자
     */
    public CExamPsychiatrySpec085() {
        // The base constructor runs first, so the assignments in init() replace whatever it leaves
        // in the inherited fields.
        super();
        // Everything the checks touch (cursors, beans, DAO, code list) is built here, so exam()
        // can be called right after construction.
        init();
    }
    
    //______________________________________________________________________________________
    /* Class Methods */
    /**
     * 초기화 
     */
    public void init() {
        // One claim parser is reused for every claim line; exam() reloads it through dmd.init for
        // each line rather than creating a new one.
        dmd = new CExamDemand085();
        field = new PsychiatrySpec085Field();
        // Collects each claim number that passes dmd.init and dmd.exam; exam() hands the list to
        // the controller when the run ends without a stop.
        dmdNoList = new ArrayList();
        // The array holds empty slots at this point; the loop below puts a CExamFileInfo in each
        // one before readFiles sets file names and handles.
        fInfos = new CExamFileInfo[FILE_CNT];
        samDao = new SamDAO();
        // The code list comes from a static accessor and is then reconfigured, so the two set
        // calls below change the list that codeList points to; checkClauseCdMokCdLinkError,
        // checkCode01_14Error and checkCode30_02Error receive it.
        codeList = CExamCodeList.getCodeList();
        codeList.setCodeMap(685);
        codeList.setMappingCodeMap(606);
        errBean = new DocErrBean[FILE_CNT];
        // Both arrays have FILE_CNT entries, so one loop fills errBean[i] and fInfos[i] with fresh
        // objects for every index.
        for(int i = 0; i < errBean.length; ++i) {
            errBean[i] = new DocErrBean();
            fInfos[i] = new CExamFileInfo();
        }
        // Counts diagnosis lines inside the current statement starting at 1; examInner2 passes it
        // to the 523 main-diagnosis check, and examSpec2 resets it to 1 whenever the next line
        // belongs to another statement.
        sSickDivTpCnt = 1;
    }
    
    /**
     * 파일 읽는다.
     */
    public void readFiles() {
        // All six submission files are looked up in the same directory the DAO reports.
        String dir = samDao.getSAMDir();
        // The index-to-file mapping set here is fixed: every getLine(n), setDocErrBean(n) and
        // insertRestData(n) elsewhere addresses the file placed at index n.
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
        
        // Only the claim and the five statement files go into the compression list and into
        // totSize; the log file added later is not counted, so progress is measured over these six
        // files.
        File compressFiles[] = new File[6];
        for (int i=0;i<compressFiles.length;i++) {
            // File.length() gives 0 for a file that does not exist, so a missing file adds nothing
            // here and is caught later by checkMandatoryContentExamMethod for indexes 0 to 2.
            totSize += fInfos[i].f.length();
            compressFiles[i] = fInfos[i].f;
        }
        // The controller receives the same six handles and their combined size, which is also the
        // denominator setProgress divides by.
        ctl.compressFileList = compressFiles;
        ctl.totFileSz = totSize;
        //파일의 OS Type GET
        osType = samDao.getOSType("H040.2");
        LOGGER.debug("파일의 OS Type =" +osType);

        // The log file name comes from the controller, and its handle is stored at index 6 so
        // examFileList lines up with fInfos index for index.
        fInfos[6].fileName = ctl.medlogFileName;
        fInfos[6].f = samDao.getFile(dir, ctl.medlogFileName);
        
        // examFileList lists all seven files in fInfos order; exam() relies on the readers created
        // from it so that getLine(n) returns the next line of fInfos[n].f.
        File files[] = new File[fInfos.length];
        for (int i=0;i<files.length;i++) {
            files[i] = fInfos[i].f;
        }
        ctl.examFileList = files;
        // Readers must exist before exam() asks for the first lines, which is why exam() calls
        // readFiles before anything else.
        samDao.createBufferedReader(ctl.examFileList);
    }
    
    /**
     * 명세서 일반내역을 읽는다.
     * @param byteLine
     * @return
     */
    public int setRowData1(byte[] byteLine) {
        // Each arrCp(line, start, len) takes len bytes from start; the offsets are contiguous
        // (0+10=10, 10+5=15, 15+4=19, ...) and the last field ends at 289+10=299, and the claim
        // number and serial number fill bytes 0 to 14 just as they do in the four other statement
        // files.
        field.DMD_NO1 = CEcom.arrCp(byteLine, 0, 10);
        field.SPEC_NO1 = CEcom.arrCp(byteLine, 10, 5);
        field.FOM_NO1 = CEcom.arrCp(byteLine, 15, 4);
        field.MAID_ADM_KIHO1 = CEcom.arrCp(byteLine, 19, 8);
        field.MIADM_KIHO1 = CEcom.arrCp(byteLine, 27, 8);
        field.MAID_CL1 = CEcom.arrCp(byteLine, 35, 1);
        field.OFNJ_ETC_TP1 = CEcom.arrCp(byteLine, 36, 1);
        field.DMD_TP_CD1 = CEcom.arrCp(byteLine, 37, 1);
        field.DMD_TP_RCV_NO1 = CEcom.arrCp(byteLine, 38, 7);
        field.DMD_TP_SPEC_NO1 = CEcom.arrCp(byteLine, 45, 5);
        field.DMD_TP_RS_CD1 = CEcom.arrCp(byteLine, 50, 2);
        field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(byteLine, 52, 8);
        field.THIS_MM_DIAG_FR_DT1 = CEcom.arrCp(byteLine, 60, 8);
        field.ISUD_NM1 = CEcom.arrCp(byteLine, 68, 20);
        field.SUPP_EQP_KIHO1 = CEcom.arrCp(byteLine, 88, 20);
        field.PAT_NM1 = CEcom.arrCp(byteLine, 108, 20);
        field.PAT_JNO1 = CEcom.arrCp(byteLine, 128, 13);
        field.MAID_DD_CNT1 = CEcom.arrCp(byteLine, 141, 3);
        field.VST_DD_CNT1 = CEcom.arrCp(byteLine, 144, 3);
        field.VST_DT1 = CEcom.arrCp(byteLine, 147, 31);
        field.ARIV_OR_IPAT_PTH1 = CEcom.arrCp(byteLine, 178, 2);
        field.DIAG_RSLT1 = CEcom.arrCp(byteLine, 180, 1);
        field.ADT_MDFEE_TP1 = CEcom.arrCp(byteLine, 181, 1);
        field.PRCTP1 = CEcom.arrCp(byteLine, 182, 1);
        field.IHSP_CPMD_MDC_DT_CNT1 = CEcom.arrCp(byteLine, 183, 3);
        field.OHSP_PRSC_TOT_DT_CNT1 = CEcom.arrCp(byteLine, 186, 3);
        field.MAID_TAMT1 = CEcom.arrCp(byteLine, 189, 10);
        field.SPART_BR_AMT1 = CEcom.arrCp(byteLine, 199, 10);
        field.DMD_AMT1 = CEcom.arrCp(byteLine, 209, 10);
        field.HNDPME_AMT1 = CEcom.arrCp(byteLine, 219, 10);
        field.SB_AMT1 = CEcom.arrCp(byteLine, 229, 10);
        field.NPAY_TAMT1 = CEcom.arrCp(byteLine,239,10);
        field.DAMT_TAMT1 = CEcom.arrCp(byteLine,249,10);
        field.PVA_DMD_AMT1 = CEcom.arrCp(byteLine,259,10);
        field.PSYDEPT_ACT_TAMT1 = CEcom.arrCp(byteLine,269,10);
        field.DGM_MX_DF_AMT_TAMT1 = CEcom.arrCp(byteLine, 279, 10);
        field.PVA_SPART_BR_AMT1 = CEcom.arrCp(byteLine, 289, 10);
        // Must come after the slicing so that bean 1 and the identity fields of beans 2 to 5 take
        // this statement's claim number, serial number, patient name and patient number before any
        // inner-file error is written.
        setDocErrBean(1);
        ctl.statusBean.setNmSno(field.SPEC_NO1);
        // The general line counts toward the status bar's line count just as the claim line does
        // in exam().
        ctl.statusBean.setLineCnt(++docLineCnt);
        ctl.setExamForm();
        // The length check runs after the fields are cut, and any failure is recorded against
        // errBean[1]; the returned code travels back through examSpec1, where a nonzero value
        // stops the run.
        errChk = CEcom.checkRecodeLenErr(byteLine, field.minSize[0], field.maxSize[0], errBean[1]);
        return errChk;
    }
    
    /**
     * 상병 정보를 읽는다.
     * @param byteLine
     * @return
     */
    public int setRowData2(byte[] byteLine) {
        // A diagnosis line is 24 bytes of fields: keys in 0 to 14, then the division type at 15,
        // the 6-byte code at 16 and the subject at 22; minSize[1]/maxSize[1] below bound its
        // length.
        field.DMD_NO2 = CEcom.arrCp(byteLine, 0, 10);
        field.SPEC_NO2 = CEcom.arrCp(byteLine, 10, 5);
        field.SICK_DIV_TP2 = CEcom.arrCp(byteLine, 15, 1);
        field.SICK_DIV_KIHO2 = CEcom.arrCp(byteLine, 16, 6);
        field.DIAG_SBJT2 = CEcom.arrCp(byteLine, 22, 2);
        // Key 2 only records this file's name and current row; the claim and statement identity
        // were already copied into errBean[2] by setRowData1.
        setDocErrBean(2);
        errChk = CEcom.checkRecodeLenErr(byteLine, field.minSize[1], field.maxSize[1], errBean[2]);
        return errChk;
    }
    
    /**
     * 진료내역 정보를 읽는다.
     * @param byteLine
     * @return
     */
    public int setRowData3(byte[] byteLine) {
        // Detail layout ends at byte 100 (92+8); HANG_NO3 and MOK_NO3 stay as raw 2-byte text,
        // which is why examDetail3 compares HANG_NO3 with "S " including the trailing space.
        field.DMD_NO3 = CEcom.arrCp(byteLine, 0, 10);
        field.SPEC_NO3 = CEcom.arrCp(byteLine, 10, 5);
        field.HANG_NO3 = CEcom.arrCp(byteLine,15,2);
        field.MOK_NO3 = CEcom.arrCp(byteLine,17,2);
        field.LINE_NO3 = CEcom.arrCp(byteLine,19,4);
        field.CD_TP3 = CEcom.arrCp(byteLine,23,1);
        field.CODE3 = CEcom.arrCp(byteLine,24,9);
        field.UN_PRC3 = CEcom.arrCp(byteLine,33,10);
        field.DD_MDQTY_MDC_CNT3 = CEcom.arrCp(byteLine,43,7);
        field.TOT_MDQTY_EXEC_CNT3 = CEcom.arrCp(byteLine,50,3);
        field.ONCE_MDQTY3 = CEcom.arrCp(byteLine,53,9);
        field.AMT3 = CEcom.arrCp(byteLine,62,10);
        field.HL_PRC3 = CEcom.arrCp(byteLine,72,10);
        field.DGM_MX_DF_AMT3 = CEcom.arrCp(byteLine, 82, 10);
        field.CHG_DAY3 = CEcom.arrCp(byteLine, 92, 8);
        setDocErrBean(3);
        errChk = CEcom.checkRecodeLenErr(byteLine, field.minSize[2], field.maxSize[2], errBean[3]);
        return errChk;
    }
    
    /**
     * Cuts a prescription line into the shared field object (fixed part ends at byte 61, 58+3),
     * points errBean[4] at this file's current row, and returns the result of the length check
     * against minSize[3]/maxSize[3].
     */
    public int setRowData4(byte[] byteLine) {
        field.DMD_NO4 = CEcom.arrCp(byteLine, 0, 10);
        field.SPEC_NO4 = CEcom.arrCp(byteLine, 10, 5);
        field.PRSCP_GRANT_NO4 = CEcom.arrCp(byteLine,15,13);
        field.PRSC_DT_CNT4 = CEcom.arrCp(byteLine,28,3);
        field.REP_CPMD_CNT4 = CEcom.arrCp(byteLine,31,2);
        field.LINE_NO4 = CEcom.arrCp(byteLine,33,4);
        field.CD_TP4 = CEcom.arrCp(byteLine,37,1);
        field.CODE4 = CEcom.arrCp(byteLine,38,9);
        field.ONE_MDQTY4 = CEcom.arrCp(byteLine,47,9);
        field.DD_MDC_CNT4 = CEcom.arrCp(byteLine,56,2);
        field.TOT_MDC_DT_CNT4 = CEcom.arrCp(byteLine,58,3);
        setDocErrBean(4);
        errChk = CEcom.checkRecodeLenErr(byteLine, field.minSize[3], field.maxSize[3], errBean[4]);
        return errChk;
    }
    
    /**
     * Cuts a special-description line, whose fixed part ends at byte 38 (33+5), takes everything
     * from lastPos[4] onward as the free-text description, and returns the length check against
     * minSize[4]/maxSize[4].
     */
    public int setRowData5(byte[] byteLine) {
        field.DMD_NO5 = CEcom.arrCp(byteLine, 0, 10);
        field.SPEC_NO5 = CEcom.arrCp(byteLine, 10, 5);
        field.OCUR_UN_TP5  =  CEcom.arrCp(byteLine,15,1);
        field.PRSCP_GRANT_NO5 = CEcom.arrCp(byteLine,16,13);
        field.LINE_NO5 = CEcom.arrCp(byteLine,29,4);
        field.SPC_DESC_TP5 = CEcom.arrCp(byteLine,33,5);
        // The description runs to the end of the line; for example, with a start of 38 a 50-byte
        // line gives a 12-byte description, while a line no longer than lastPos[4] leaves it empty
        // instead of cutting a negative length.
        if(byteLine.length > field.lastPos[4]){
            field.SPC_DESC5  =   CEcom.arrCp(byteLine, field.lastPos[4], byteLine.length - field.lastPos[4]);
        } else {
            field.SPC_DESC5 = "";
        }
        setDocErrBean(5);
        errChk = CEcom.checkRecodeLenErr(byteLine, field.minSize[4], field.maxSize[4], errBean[5]);
        return errChk;
    }
    
    /**
     * 오류 정보를 설정한다.
     * @param key
     */
    public void setDocErrBean(int key){
        // Keys 0 to 5 match the fInfos and errBean indexes; row numbers are stored as strings, so
        // a bean keeps the row it had at the moment this method last ran for its key.
        switch(key){
        case 0:
            // The claim bean takes its claim number from the parsed claim, so it shows the current
            // claim only after dmd.init; the first call in exam() runs before any claim is read.
            errBean[0].setDmdNo(dmd.dField.DMD_NO);
            errBean[0].setSamFileNm(fInfos[0].fileName);
            errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
            errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
            break;
        case 1:
            // Key 1 fully updates the general bean and also copies the statement identity into
            // beans 2 to 5 without their file names or rows, so errors from the inner files name
            // the statement they belong to.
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
        case 2:
            // Keys 2 to 5 update only the file name and row, leaving the identity set by the last
            // key-1 call in place.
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
        default:
            break;
        }
    }
    
    /**
     * 필수 파일이 비어 있으면 오류를 기록하고 점검을 중단시킨다.
     * @param errMsgCode
     * @param sendYn
     * @param errBean
     * @param examFile
     */
    public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {
        // A length of 0 covers both an empty file and one that does not exist; all three checks in
        // exam() run before fatalErr is tested, so every empty mandatory file gets its own error
        // row.
        if (examFile.length() == 0L) {
            errBean.setSamFileNm(examFile.getName());
            errBean.setErrCmmt(errMsgCode);
            CEcom.insertDocErr(errBean, sendYn);
            // Setting fatalErr here makes exam() skip the whole reading loop and take the rate-100
            // branch instead of restData.
            fatalErr = true;
        }
    }
    
    /**
     * 점검시작
     */
    public void exam() {
        // Opens the files and their readers first; every getLine below depends on this.
        readFiles();
        // Seeds every bean with its file name and row before any line is read, so the absence
        // errors below name the right file.
        setDocErrBean(0);
        setDocErrBean(1);
        setDocErrBean(2);
        setDocErrBean(3);
        setDocErrBean(4);
        setDocErrBean(5);
        //청구서파일
        checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);
        //명세서(일반내역) 
        checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f);
        //명세서(상병내역) 
        checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, errBean[2], fInfos[2].f);
        try {
            // When a mandatory file is empty, no line is read and control drops to the fatalErr
            // handling after the loop.
            if(!fatalErr) {
                // 첫번째 라인을 읽여야한다.
                fInfos[0].strLine = samDao.getLine(0);
                // Each statement file's first line is pre-read into its cursor; examSpec1 to
                // examSpec5 consume a cursor only while its key matches the current statement, so
                // a line for a later statement waits there.
                fInfos[1].strLine = samDao.getLine(1);
                fInfos[2].strLine = samDao.getLine(2);
                fInfos[3].strLine = samDao.getLine(3);
                fInfos[4].strLine = samDao.getLine(4);
                fInfos[5].strLine = samDao.getLine(5);
                // The loop ends when the claim file runs out, when the stop flag is set, or
                // through a break after checkingErr reports a failure.
                while (!(fInfos[0].strLine == null) && !getExamBreak()) {
                    // ISO-8859-1 maps each char to exactly one byte, so the byte offsets used by
                    // arrCp line up with the file's raw byte positions.
                    fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
                    ctl.statusBean.setLineCnt(++docLineCnt);
                    setProgress(fInfos[0].byteLine.length);
                    //------ 디멘드 읽는다. 
                    errChk = dmd.init(fInfos[0].byteLine, "H040", errBean[0]);
                    // checkingErr also returns true when a stop was requested, so a user stop
                    // breaks out here even if the claim line is valid.
                    if (checkingErr(errChk)) {
                        break;
                    }
                    errChk = dmd.exam();
                    if (checkingErr(errChk)) {
                        break;
                    }
                    // Refreshes the claim bean now that dmd holds this claim's number, so the
                    // statement checks and the total comparison report under it.
                    setDocErrBean(0);
                    // Only claims that passed both the parse and dmd.exam are added to the list.
                    dmdNoList.add(dmd.dField.DMD_NO);
                    //----------------------------------------------------------------
                    // 명세서 점검
                    //----------------------------------------------------------------
                    
                    errChk = examSpec1();
                    if (checkingErr(errChk)) {
                        break;
                    }
                    // Compares the claim's declared totals with the sums built in examSpec1; its
                    // return value is not used, so totals mismatches do not stop the run.
                    checkPayExam();
                    
                    //----------------------------------------------------------------
                    // 다음 청구서를 가져온다.
                    //----------------------------------------------------------------
                    specTotCnt = 1;
                    // Once this claim's statements are done, the claim cursor moves on; a null
                    // ends the loop at its next test.
                    fInfos[0].strLine = samDao.getLine(0);
                    
                    if (!(fInfos[0].strLine == null)) {
                        totDmdCnt++;
                        // The row counter follows the cursor, so the next setDocErrBean(0) reports
                        // the correct line of the claim file.
                        fInfos[0].rowCnt++;
                        workSize += osType;
                        fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
                        // 현재 청구번호 와 다음청구번호가 같을경우 에러 기록
                        errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO,
                                CEcom.arrCp(fInfos[0].byteLine, 6, 10), "청구번호 중복오류", errBean[0]);
                        if (checkingErr(errChk)) {
                            break;
                        }
                    }
                }
            }
            // Reports and counts are produced only when the run was not stopped; a stop discards
            // the recorded error list instead.
            if(!getExamBreak()){
                if(fatalErr) {
                    // A fatal error pushes progress to 100, which also stops the test below from
                    // calling restData.
                    ctl.statusBean.setRate(100);
                    ctl.setExamForm();
                }
                // With progress short of 100 and no fatal error, lines left in the statement files
                // are logged one by one by restData.
                if(ctl.statusBean.getRate() != 100 && !fatalErr) {
                    restData();
                }
                // Per-file document counts are stored under the claim and statement form ids.
                ctl.docCnt.put("H010", totDmdCnt);
                ctl.docCnt.put("H040", totSpecCnt);
                ctl.dmdNoList = dmdNoList;
            } else {
                //점검 중지 시 기록된 오류목록을 삭제한다.
                try {
                    // On a stop, every error row written during this run is removed through the
                    // error-list controller; a database failure there is only logged.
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
            // dispose runs whether the try ends normally, through a caught exception or after a
            // stop, so readers are released on every path out of the try.
            samDao.dispose();
        }
        // The result screen opens unless a stop was requested, including after a logged I/O or
        // encoding error.
        if(!getExamBreak()) {
            ctl.examResult();
        }
    }
    
    /**
     * 명세서 점검
     * @return -
     */
    public int examSpec1()
    throws UnsupportedEncodingException {
        // Each pass checks one general statement line; the loop exits by break when the file ends
        // or the next line belongs to another claim, and by return -1 on any failing check.
        while (true) {
            // Arriving with no general line left means the claim has no statements; the 507 result
            // is ignored here, so the claim-level count checks below still run.
            if (fInfos[1].strLine == null) {
                //mandatory Err
                //명세서  매칭오류
                checkTwoItemsCompare(507, dmd.dField.DMD_NO, "", "청구번호 연결오류", errBean[1]);
                break;
            } else {
                // 명세서 기본정보 점검
                fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
                // Besides cutting the line, this refreshes beans 1 to 5 with the new statement's
                // identity before any inner file is examined.
                errChk = setRowData1(fInfos[1].byteLine);
                if (checkingErr(errChk)) {
                    return -1;
                }
                // setFlag derives nFormCd, nForm, freeMaclCd, dtgtType, version and the payer and
                // inpatient flags that examCross1, examInner1 and the detail checks read, so it
                // must come first.
                setFlag();
                errChk = examCross1();
                if (checkingErr(errChk)) {
                    return -1;
                }
                errChk = examInner1();
                if (checkingErr(errChk)) {
                    return -1;
                }
                // 명세서 문자열 점검
                examDetail();
                // 진료비 합 계산하기
                totRpeTAmt += CEcom.parseLong(field.MAID_TAMT1);  // 의료급여비용
                totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
                totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
                totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);
                totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
                totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);
                totPvaSpartBrAmt += CEcom.parseLong(field.PVA_SPART_BR_AMT1);
                // 상병내역 점검
                errChk = examSpec2();
                if (checkingErr(errChk)) {
                    return -1;
                }
                // 상세내역 점검
                errChk = examSpec3();
                if (checkingErr(errChk)) {
                    return -1;
                }
                // 처방내역 점검
                errChk = examSpec4();
                if (checkingErr(errChk)) {
                    return -1;
                }
                // 특정내역 점검
                errChk = examSpec5();
                if (checkingErr(errChk)) {
                    return -1;
                }
                //전체 진료일수 세트
                setMinOrMaxYoyangDt(685, field.THIS_MM_DIAG_FR_DT1
                                    , field.VST_DD_CNT1, field.VST_DT1);
                // Progress grows by this general line's bytes only after all of its inner lines
                // were checked.
                setProgress(fInfos[1].byteLine.length);

                // A null next line ends the claim; in that case the counters below are not
                // advanced.
                fInfos[1].strLine = samDao.getLine(1);
                if (fInfos[1].strLine == null) {
                    break;
                }
                // These counters advance before the claim number is compared, so a line from the
                // next claim is counted too; chkSpecNoCnt is then reset to 1 so that claim's first
                // statement is expected to be serial 1.
                totSpecCnt++;
                fInfos[1].rowCnt++;
                chkSpecNoCnt++;
                workSize += osType;
                fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
                // Only the 10-byte claim number is compared; a line shorter than 10 bytes is kept
                // in this claim's loop. For example, current claim 0000000001 and next line
                // starting 0000000002 ends the loop and leaves that line for exam().
                if (!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10))
                        && fInfos[1].byteLine.length >= 10) {
                    chkSpecNoCnt = 1;
                    // Clearing iPatOrOpat lets examInner1 adopt the next claim's first form as its
                    // inpatient/outpatient reference.
                    iPatOrOpat = 0;
                    break;
                }
                // Counts statements of this claim: with three matching lines it goes 1, 2, 3, and
                // that final value is compared with the claim's declared count below.
                specTotCnt++;
            }
        }
        
        // Claim-level check using the declared count, summed amounts and claim attributes; it runs
        // once after the last statement of the claim.
        CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt,
                dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP,
                dmd.insurerCd, CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP),
                iPatOrOpatFlag, dmd.dField.DMD_TP, version, errBean[0]);
        
        // The 511 case compares the declared count with specTotCnt; for example, a declared 3 with
        // only two statement lines gives 3 against 2 and returns -1.
        errChk = checkTwoItemsCompare(511, dmd.dField.CNT, "" + specTotCnt,
                "청구서,명세서 건수 불일치", errBean[0]);
        if (checkingErr(errChk)) {
            return -1;
        }
        
        // The last statement's serial number is checked against the declared count; a failure
        // stops the run.
        errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
        if (checkingErr(errChk)) {
            return -1;
        }
        return 0;
    }
    
    /**
     * 상병내역을 점검한다.
     * @return
     */
    public int examSpec2()
    throws UnsupportedEncodingException {
        while (true) {
            // Every statement needs at least one diagnosis line, so an exhausted diagnosis file is
            // reported as missing and returns -1, which stops the run.
            if (fInfos[2].strLine == null) {
                errBean[2].setErrCmmt("상병내역 부재오류");
                errBean[2].setErrTxt(CExamMsgList.getErrText(554));
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }
            fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
            // Cuts the pending diagnosis line; its bean row is updated but its identity still
            // comes from the general line.
            errChk = setRowData2(fInfos[2].byteLine);
            if (checkingErr(errChk)) {
                return -1;
            }
            //청구번호와 명세서일련번호가 일치하는 상병내역만 점검한다.
            if (field.DMD_NO1.equals(field.DMD_NO2)
                    && field.SPEC_NO1.equals(field.SPEC_NO2)) {
                //----- 상병내역을 점검한다.
                errChk = examInner2();
                if (checkingErr(errChk)) {
                    return -1;
                }
                //----- 상병내역 문자열을 점검한다. 
                examDetail2();
                
                // Progress and the cursor move on only after this diagnosis line was checked.
                setProgress(fInfos[2].byteLine.length);
                fInfos[2].strLine = samDao.getLine(2);
                // End of the diagnosis file ends this statement's diagnosis list normally.
                if (fInfos[2].strLine == null) {
                    break;
                }
                if (!(fInfos[2].strLine == null)) {
                    fInfos[2].rowCnt++;
                    // The next line is counted before its key is compared, so the value reaching
                    // examInner2 is the 1-based position of the line within its statement.
                    sSickDivTpCnt++;
                    fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
                    workSize += osType;
                    // A next line keyed to another statement ends the list; the counter goes back
                    // to 1 for that statement and the line stays in the cursor.
                    if (!(field.DMD_NO1 + field.SPEC_NO1).equals(
                            CEcom.arrCp(fInfos[2].byteLine, 0, 15))) {
                        sSickDivTpCnt = 1;
                        break;
                    }
                    // Resets the counter when the next line, at least 15 bytes long, has a
                    // different key from the current diagnosis line, without leaving the loop.
                    if (!(field.DMD_NO2 + field.SPEC_NO2).equals(
                        CEcom.arrCp(fInfos[2].byteLine, 0, 15))
                        && fInfos[2].byteLine.length >= 15) {
                        sSickDivTpCnt = 1;
                    }
                }
            }else{
                // The pending diagnosis line belongs to another statement, so this statement has
                // none of its own; for example, statement 00001 meeting a line keyed 00002 is
                // reported here and the run stops.
                errBean[2].setErrCmmt("상병내역 부재오류");
                errBean[2].setErrTxt(CExamMsgList.getErrText(554));
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }
        }
        return 0;
    }
    
    /**
     * 상세내역 점검한다.
     * @return
     */
    public int examSpec3()
    throws UnsupportedEncodingException {
        while (true) {
            // Detail lines are optional: an exhausted file just skips to the CT/MRI/PET amount
            // check.
            if (fInfos[3].strLine == null) {
                break;
            }
            fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
            errChk = setRowData3(fInfos[3].byteLine);
            if (checkingErr(errChk)) {
                return -1;
            }
            //청구번호와 명세서일련번호가 일치하는 상세내역만 점검한다.
            if (field.DMD_NO1.equals(field.DMD_NO3) && field.SPEC_NO1.equals(field.SPEC_NO3)) {
                //----- 상세내역을 점검한다.
                errChk = examInner3();
                if (checkingErr(errChk)) {
                    return -1;
                }
                // examDetail3 accumulates the S-clause amounts that the check after the loop
                // reads.
                examDetail3();
                
                setProgress(fInfos[3].byteLine.length);
                fInfos[3].strLine = samDao.getLine(3);
                if (fInfos[3].strLine == null) {
                    break;
                }
                if (!(fInfos[3].strLine == null)) {
                    fInfos[3].rowCnt++;
                    fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
                    workSize += osType;
                    // A line for another statement resets the expected line number to 1 for that
                    // statement.
                    if (!(field.DMD_NO1 + field.SPEC_NO1).equals(
                            CEcom.arrCp(fInfos[3].byteLine, 0, 15))) {
                        chkRowNoCnt3 = 1;
                        break;
                    }
                    chkRowNoCnt3++;
                }
            }else{
                break;
            }
        }
        //CT, MRI, PET 금액 점검
        CEcom.checkCode60_04Error(freeMaclCd, nFormCd,
                                CEcom.parseLong(field.MAID_TAMT1), totSpcCtAmt, totSpcMriAmt, totSpcPetAmt, 
                                0, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), version, errBean[3]);
        return 0;
    }
    
    /**
     * 처방내역을 점검한다.
     */
    public int examSpec4()
    throws UnsupportedEncodingException {
        while (true) {
            // Prescription lines are optional; with none left, only the prescription-count check
            // after the loop runs.
            if (fInfos[4].strLine == null) {
                break;
            }
            fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
            errChk = setRowData4(fInfos[4].byteLine);
            if (checkingErr(errChk)) {
                return -1;
            }
            
            // A line keyed to another statement ends the loop with no error and is left for that
            // statement.
            if (field.DMD_NO1.equals(field.DMD_NO4)
                    && field.SPEC_NO1.equals(field.SPEC_NO4)) {
                //----- 처방내역을 점검한다.
                errChk = examCross4();
                if (checkingErr(errChk)) {
                    return -1;
                }
                errChk = examInner4();
                if (checkingErr(errChk)) {
                    return -1;
                }
                //----- 처방내역 문자열을 점검한다.
                examDetail4();
                
                setProgress(fInfos[4].byteLine.length);
                //전체처방전발급수 16연관
                CEcom.setMprscCnt(nFormCd, dmd.insurerCd, field.THIS_MM_DIAG_FR_DT1, 
                            field.MAID_ADM_KIHO1, field.PRSCP_GRANT_NO4, this);
                
                fInfos[4].strLine = samDao.getLine(4);
                if (fInfos[4].strLine == null) {
                    break;
                }
                if (!(fInfos[4].strLine == null)) {
                    fInfos[4].rowCnt++;
                    fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
                    workSize += osType;
                    
                    // The next line's 15-byte key decides whether it still belongs to this
                    // statement.
                    if (!(field.DMD_NO1 + field.SPEC_NO1).equals(
                            CEcom.arrCp(fInfos[4].byteLine, 0, 15))) {
                        break;
                    }
                }
            }else{
                break;
            }
        }
        //처방전 발급수 관련 점검
        CEcom.checkCode16_06Error(field.DMD_TP_CD1, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1)
                                , field.MAID_ADM_KIHO1, nFormCd, mprscCnt, totPresDdCnt, errBean[1]);
        return 0;
    }
    
    /**
     * 특정내역을 점검한다.
     */
    public int examSpec5()
    throws UnsupportedEncodingException {
        while (true) {
            // Special-description lines are optional; when none remain, the statement-level checks
            // after the loop still run.
            if (fInfos[5].strLine == null) {
                break;
            }
            fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
            errChk = setRowData5(fInfos[5].byteLine);
            if (checkingErr(errChk)) {
                return -1;
            }
            
            // Only lines keyed to the current statement are checked; others end the loop and stay
            // in the cursor.
            if (field.DMD_NO1.equals(field.DMD_NO5)
                    && field.SPEC_NO1.equals(field.SPEC_NO5)) {
                //----- 특정내역을 점검한다.
                errChk = examCross5();
                if (checkingErr(errChk)) {
                    return -1;
                }
                //----- 특정내역 문자열을 점검한다.
                examDetail5();
                
                setProgress(fInfos[5].byteLine.length);
                fInfos[5].strLine = samDao.getLine(5);
                
                if (fInfos[5].strLine == null) {
                    break;
                }
                if (!(fInfos[5].strLine == null)) {
                    fInfos[5].rowCnt++;
                    fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
                    workSize += osType;
                    if (!(field.DMD_NO1 + field.SPEC_NO1).equals(
                            CEcom.arrCp(fInfos[5].byteLine, 0, 15))) {
                        // A line for another statement restarts that statement's row count at 1.
                        chkRowNoCnt5 = 1;
                        break;
                    }
                    //발생단위구분 2 또는 3인 경우 줄번호가 바뀌면 건수를 센다.
                    if(CEcom.arrCp(fInfos[5].byteLine, 15, 1).equals("2")
                    || CEcom.arrCp(fInfos[5].byteLine, 15, 1).equals("3")) {
                       if(!field.LINE_NO5.equals(CEcom.arrCp(fInfos[5].byteLine, 29, 4))){
                           chkRowNoCnt5++;
                       }
                    }
                }
            }else{
                break;
            }
        }
        // Builds specDesc from the collected special descriptions before the checks below that
        // receive specDesc.
        CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
        // From here on, statement-level checks run once per statement, after all four inner files
        // were read, so they can use values gathered from every file.
        CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[1]);
        CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, 
                                "", "", field.VST_DD_CNT1, this, errBean[1]);
        CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd, minRecuFrDt,
                                sbrdnAdptType, nCnrBrnRateIntrtCdCnt,
                                rareIntrtDiseSpcDesc_occurUnitType1, errBean[1]);
        CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, minRecuFrDt,
                field.OFNJ_ETC_TP1, field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1,
                dmd.insurerCd, freeMaclCd, nFormCd, field.VST_DD_CNT1, "", "", errBean[1]);
                
        CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[1]);
        
        CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd, 
                CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), nFormCd, mainSickKiho, specDesc, errBean[1]);
        
        CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.VST_DD_CNT1, field.MAID_DD_CNT1,
                dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
        CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.MAID_DD_CNT1, dmd.insurerCd, 
                field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
        
        CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), 
                field.DMD_TP_CD1, field.VST_DT1, CEcom.parseInt(field.VST_DD_CNT1), 
                injOutPryFactor, dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
        
        CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.MAID_ADM_KIHO1, field.VST_DD_CNT1, 
                field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[1]);
        CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, 
                field.VST_DD_CNT1, field.OFNJ_ETC_TP1, specDesc, field.PAT_JNO1, field.MAID_CL1, 
                field.DMD_TP_CD1, errBean[1]);
        
        CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, field.VST_DD_CNT1, field.OFNJ_ETC_TP1, 
                field.MAID_CL1, nFormCd, liMt014, errBean[1]);
        
        CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1
                , field.THIS_MM_DIAG_FR_DT1, injOutPryFactor, errBean[1]);
                
        CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[1]);

        // This check files its error against the claim bean, not the general bean.
        CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);

        CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, 
                field.VST_DD_CNT1, dmd.insurerCd, field.MAID_CL1, field.PAT_JNO1, 
                dmd.dField.YOYANG_KIHO, field.DMD_TP_FST_IPAT_FR_DT1, field.OFNJ_ETC_TP1, 
                "", "", field.DMD_TP_CD1, errBean[1], this);

        CEcom.checkCode60_01Error(freeMaclCd, field.MAID_ADM_KIHO1, nFluCount, dtgtType, 
                field.DMD_TP_CD1, CEcom.parseLong(field.DMD_AMT1), CEcom.parseInt(field.VST_DD_CNT1),
                dmd.insurerCd, nFormCd, minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.DAMT_TAMT1),
                mprscCnt, CEcom.parseLong(field.MAID_TAMT1), field.OFNJ_ETC_TP1, 
                field.MAID_CL1, dmd.dField.DMD_FOM_VER, this, errBean[1]);

        CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd,
                CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.MAID_TAMT1),
                CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor, 
                CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1), 
                field.OFNJ_ETC_TP1, field.MAID_ADM_KIHO1, version, errBean[1]);

        CEcom.checkCode60_05Error(freeMaclCd, nFluCount, CEcom.parseLong(field.DMD_AMT1),
                CEcom.parseLong(field.SPART_BR_AMT1), dtgtType, field.DMD_TP_CD1, CEcom.parseInt(field.VST_DD_CNT1),
                field.OFNJ_ETC_TP1, mprscCnt, nFormCd, dmd.insurerCd, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1),
                injOutPryFactor, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, liMt038, errBean[1]);
                
        CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 
                CEcom.parseLong(field.PVA_SPART_BR_AMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, 
                this, errBean[1]);

        CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1),
                CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd, field.MAID_ADM_KIHO1, minRecuFrDt, 
                field.OFNJ_ETC_TP1, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, 
                CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[1]);
                
        CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, 
                                  field.MAID_CL1, injOutPryFactor, 
                                  CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), errBean[1]);

        CEcom.checkCode95_05$06$07Error(nFormCd, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1),
                                injOutPryFactor, this, errBean[1]);
        //명세서 단위 공통 점검 변수 초기화
        CEcom.initComField(this);
        return 0;
    }

    /**
     * 명세서 상세를 점검한다.
     */
    public void examDetail() {
        // Field checks for the general line; each finding is recorded and the method returns
        // nothing, so none of these stops the run.
        CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);
        CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);
        checkItemFromList(field.FOM_NO1,
                1, "formNo", "서식번호", errBean[1]);
        // Key 74 requires a non-blank value whose trimmed length is 8.
        checkItem(74, field.MAID_ADM_KIHO1, "의료급여기관기호", errBean[1]);
        CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd,
                field.MIADM_KIHO1, field.MAID_CL1, errBean[1]);
        CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1,
                field.ISUD_NM1, field.SUPP_EQP_KIHO1, errBean[1]);
        checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[1]);
        // Optional list fields are validated against their code list only when filled in.
        if (!CEcom.isBlank(field.OFNJ_ETC_TP1)) {
            checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", errBean[1]);
        }
        if (!CEcom.isBlank(field.DMD_TP_CD1)) {
            CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[1]);
            // Claim types 1, 2 and 3 each require the referenced receipt number and statement
            // serial number; only type 1 also checks the reason code below.
            if (field.DMD_TP_CD1.equals("2")
                    || field.DMD_TP_CD1.equals("1")) {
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
        // Key 75 requires a non-blank value that passes the date check.
        checkItem(75, field.THIS_MM_DIAG_FR_DT1, "당월진료개시일", errBean[1]);
        CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1
                , CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), field.MAID_CL1, errBean[1]);
        // Keys 76 and 77 require non-blank numeric values.
        checkItem(76, field.MAID_DD_CNT1, "당월의료급여일수(투약일수포함)", errBean[1]);
        checkItem(77, field.VST_DD_CNT1, "내원(입원/낮병동)일수", errBean[1]);
        CEcom.checkCode42_04Error(field.DIAG_RSLT1, 1, 
                                 "dgRslt", errBean[1]);
        if (!CEcom.isBlank(field.ADT_MDFEE_TP1)) {
            checkItemFromList(field.ADT_MDFEE_TP1, 1, "adpMdfeeTp"
                    , "적용수가구분", errBean[1]);
        }
        if (!CEcom.isBlank(field.PRCTP1)) {
            checkItemFromList(field.PRCTP1, 1, "protector", "보호자", errBean[1]);
        }
            
        // The error text for the medical-aid total is chosen by the claim's form version.
        CEcom.checkBlankNumber(field.MAID_TAMT1, CEcom.getMsgMaidTamt(version), errBean[1]);
        checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);
        checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);
        
        // 장애인인 경우 장애인의료비를 점검한다.
        if ("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1)) {
            checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
        }
        // Key 146 is optional: a blank value passes, anything else must be numeric.
        checkItem(146, field.DGM_MX_DF_AMT_TAMT1, "약제상한차액총액"
               , errBean[1]);
        // The veterans' co-payment is number-checked with a blank value exempt.
        CEcom.checkExceptBlankNumber(field.PVA_SPART_BR_AMT1, "보훈 본인일부부담금", errBean[1]);
        CEcom.checkCode08_02Error(field.THIS_MM_DIAG_FR_DT1, errBean[1]);
    }
    
    /**
     * 상병내역을 점검한다.
     */
    public void examDetail2() {
        CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
        CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);
        // The diagnosis division type is looked up in list 2 under sickDivTp.
        checkItemFromList(field.SICK_DIV_TP2, 2, "sickDivTp", "상병분류구분", errBean[2]);
        // This diagnosis check records its error against the general bean rather than the
        // diagnosis bean.
        CEcom.checkCode04_04Error(nFormCd, field.MAID_ADM_KIHO1, "",
                    field.SICK_DIV_KIHO2, field.THIS_MM_DIAG_FR_DT1,
                    minRecuFrDt, field.VST_DD_CNT1, errBean[1]);
            
        //주상병인 경우
        if (field.SICK_DIV_TP2.equals("1")) { 
            // Type 1 marks the main diagnosis; its code is kept in mainSickKiho for the
            // checkCode15_07Error call made later in examSpec5.
            mainSickKiho = field.SICK_DIV_KIHO2;
            CEcom.checkCode04_05Error(field.MAID_ADM_KIHO1, field.DIAG_SBJT2,
                                      CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), mainSickKiho, errBean[2]);
            CEcom.checkCode40_01Error(nFormCd, mainSickKiho,
                    field.THIS_MM_DIAG_FR_DT1, field.THIS_MM_DIAG_FR_DT1, field.VST_DD_CNT1, errBean[2]);
        }            
        CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjt",
                "진료과목", errBean[2]);
        // Records the diagnosis code and subject on this object for checks that run later.
        CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2,
                field.THIS_MM_DIAG_FR_DT1, this);
        
        //10_10 점검 대상 상병 건수
        if(CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)){
            // Counts diagnoses that qualify for the 10_10 rule; examSpec5 passes the count to
            // checkCode10_10Error.
            nCnrBrnRateIntrtCdCnt++;
        }

    }
    
    /**
     * 상세내역을 점검한다.
     */
    public void examDetail3() {
        // Visit frequency is recorded from the code type and quantities before any field check
        // runs.
        CEcom.setVistFreq(nFormCd, field.CD_TP3
                , field.DD_MDQTY_MDC_CNT3, field.TOT_MDQTY_EXEC_CNT3, this);
        CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);
        CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);
        // Clause number, then item number (key 46, required) and line number (key 37, positive).
        checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[3]);
        checkItem(46, field.MOK_NO3, "목번호", errBean[3]);
        checkItem(37, field.LINE_NO3, "줄번호", errBean[3]);
        CEcom.checkItemFromList(field.CD_TP3, 3, "cdTp", "진료내역 코드구분", errBean[3]);
        checkItem(38, field.CODE3, "코드", errBean[3]);
        checkItem(39, field.UN_PRC3, "단가", errBean[3]);
        // HANG_NO3 is the raw 2-byte field, so clause S is matched as "S "; item 01, 02 and 03
        // amounts go into the CT, MRI and PET totals respectively, and other items add nothing.
        if(field.HANG_NO3.equals("S ")) {
            if("01".equals(field.MOK_NO3)) {
                totSpcCtAmt += CEcom.parseLong(field.AMT3);
            } else if("02".equals(field.MOK_NO3)) {
                totSpcMriAmt +=CEcom.parseLong(field.AMT3);
            } else if("03".equals(field.MOK_NO3)) {
                totSpcPetAmt += CEcom.parseLong(field.AMT3);
            }
        }
        // Keys 57 to 59 and 42 require non-blank numeric values; key 145 accepts blank.
        checkItem(57, field.DD_MDQTY_MDC_CNT3, "1일 투여량, 투여횟수", errBean[3]);
        checkItem(58, field.TOT_MDQTY_EXEC_CNT3, "총투여일수,실시횟수", errBean[3]);
        checkItem(59, field.ONCE_MDQTY3, "1회 투약량", errBean[3]);
        checkItem(42, field.AMT3, "금액", errBean[3]);
        checkItem(145, field.DGM_MX_DF_AMT3, "약제상한차액", errBean[3]);
        // The change date is checked as a date only when present.
        if(!CEcom.isBlank(field.CHG_DAY3)){
            checkItem(43, field.CHG_DAY3, "변경일", errBean[3]);
        }
    }
	
	 /**
     * 처방내역 문자열을 점검한다.
     */
    public void examDetail4() {
        // Field checks for a prescription line; key 64 requires an 8-character date followed by
        // digits.
        CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);
        CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);
        checkItem(64, field.PRSCP_GRANT_NO4, "처방전발급번호", errBean[4]);
        checkItem(62, field.PRSC_DT_CNT4, "처방일수", errBean[4]);
        checkItem(37, field.LINE_NO4, "줄번호", errBean[4]);
        CEcom.checkItemFromList(field.CD_TP4, 4, "cdTp", "처방내역 코드구분", errBean[4]);
        checkItem(38, field.CODE4, "코드", errBean[4]);
        
        // Quantity, daily count and total days are required numeric values.
        checkItem(59, field.ONE_MDQTY4, "1회 투약량", errBean[4]);
        checkItem(60, field.DD_MDC_CNT4, "1일 투여횟수", errBean[4]);
        checkItem(61, field.TOT_MDC_DT_CNT4, "총투약일수", errBean[4]);
    }
	
	/**
     * 특정내역 문자열을 점검한다.
     */
    public void examDetail5() {
        CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0, 6, errBean[5]);
        CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[5]);
        // The occurrence type decides whether a prescription number is required below.
        CEcom.checkItemFromList(field.OCUR_UN_TP5, 5, "ocurUnitTp", "발생단위구분", errBean[5]);
        //발생단위구분 3 혹은 4인경우.
        if(field.OCUR_UN_TP5.equals("3") 
        || field.OCUR_UN_TP5.equals("4")) {
            checkItem(64, field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호", errBean[5]);
        }
        // The line number is number-checked with a blank value exempt.
        CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[5]);
        checkItem(44, field.SPC_DESC_TP5, "특정내역구분", errBean[5]);
        
        //------특정 내역리스트를 설정한다.
        CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
        CEcom.checkSpecDesc(field.SPC_DESC5, "특정내역", field.SPC_DESC_TP5, errBean[5]);
        CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5, 
                             field.SPC_DESC_TP5, field.SPC_DESC5, this);
        // The flu count is derived from the general line's amounts and this description;
        // checkCode60_01Error and checkCode60_05Error read nFluCount later.
        CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.MAID_TAMT1), 
                          CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1),
                          field.OFNJ_ETC_TP1, dmd.insurerCd, field.SPC_DESC_TP5, field.SPC_DESC5,
                          this);
    }

    
    /**
     * 명세서 상세 내역을 점검한다.
     */
    public int examInner1() {
        // 명세서일련번호가 순서대로인지 점검한다.
        errChk = checkTwoItemsCompare(508, field.SPEC_NO1, "" + chkSpecNoCnt,
                "명세서일련번호 순서 오류", errBean[1]);
        // The 508 check compares the serial number with chkSpecNoCnt, which examSpec1 keeps at 1
        // for a claim's first statement and raises for each further one; a mismatch stops the run.
        if (checkingErr(errChk)) {
            return -1;
        }
        // The first statement of a claim fixes the inpatient/outpatient reference; later
        // statements are compared with it. For example, H040 gives 1 and a later H041 gives 2,
        // which is logged without stopping the run.
        if (iPatOrOpat == 0) {
            iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
        } else if (getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {
            errBean[1].setErrCmmt("입원, 외래 진료분 미분리 청구");
            errBean[1].setErrTxt(field.FOM_NO1);
            CEcom.insertDocErr(errBean[1], -1);
        }
        
        // The remaining checks in this method log findings only; the method returns 0 once the
        // serial-number check has passed.
        CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, 
                CEcom.parseLong(field.SB_AMT1), CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);
        CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1), 
                0, errBean[1]);
        CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, nForm, 
                dmd.nYoyangKihoType,
                CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1),
                field.OFNJ_ETC_TP1, errBean[1]);
        
        CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);
        CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType,
                CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), errBean[1]);
        CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, freeMaclCd,
                field.MAID_CL1, CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);
        CEcom.checkCode92_03$04Error(freeMaclCd, nForm, field.MAID_CL1, 
                dmd.iMaidType,
                CEcom.parseLong(field.SB_AMT1), errBean[1]);
        return 0;
    }
    
    /**
     * 주상병을 점검한다.
     */
    public int examInner2() {
        // Checks the division type against this line's position in the statement; a main-diagnosis
        // finding is logged to the general bean.
        errChk = checkTwoItemsCompare(523, field.SICK_DIV_TP2,
                "" + sSickDivTpCnt, "상병내역(주상병) 부재오류", errBean[1]);
        // Only this serial-number check decides the return value, since it overwrites errChk from
        // the line above.
        errChk = checkTwoItemsCompare(508, field.SPEC_NO2, "" + chkSpecNoCnt,
                "명세서일련번호 순서 오류", errBean[2]);
        if (checkingErr(errChk)) {
            return -1;
        }
        return 0;
    }
    
    /**
     * 상세내역 연관정보와 줄번호 순서를 점검한다.
     * @return
     */
    public int examInner3() {
        // Records clause, code type, code and line number for the 95_05/06/07 rule that examSpec5
        // checks after all lines are read.
        CEcom.setCode95_05$06$07(nFormCd, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1),
                field.HANG_NO3, field.CD_TP3, field.CODE3, field.LINE_NO3, this);
        CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3,
                field.MOK_NO3, codeList, errBean[3]);
        // The 524 check compares the line number with chkRowNoCnt3 maintained by examSpec3; a
        // mismatch stops the run.
        errChk = checkTwoItemsCompare(524, field.LINE_NO3, "" + chkRowNoCnt3,
                "줄번호 순서 오류", errBean[3]);
        if (checkingErr(errChk)) {
            return -1;
        }
        return 0;
    }
    
    /**
     * 
     * @return
     */
    public int examInner4() {
        // Returns 0, so the checkingErr after the call in examSpec4 only reacts to a user stop.
        return 0;
    }
    
    /**
     * 
     * @return
     */
    public int examInner5() {
        // Returns 0 without checking anything.
        return 0;
    }
    
    /**
     * 명세서 연관정보를 점검한다.
     * @return
     */
    public int examCross1() {
        // The statement's claim number must equal the current claim's; a mismatch stops the run.
        errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1,
                "청구번호 연결오류", errBean[1]);
        if (checkingErr(errChk)) {
            return -1;
        }

        // Folds this statement's start date into minRecuFrDt, which the checks in this method and
        // in examSpec5 read.
        minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_DIAG_FR_DT1);

        // The payer flag set by setFlag is compared with the claim's; a mismatch is logged but its
        // result is not used, so the run goes on.
        checkTwoItemsCompare(529, "" + dmd.yPayOrMaidFlag,
                "" + yPayOrMaidFlag, "청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);

        // The claim's care type must equal "5" for this statement form; any other value stops the
        // run.
        errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP,
                "5", "청구서 진료구분 명세서 서식불일치", errBean[1]);
        if (checkingErr(errChk)) {
            return -1;
        }

        CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM,
                codeList, errBean[1]);

        CEcom.checkCode06_06Error(nFormCd, dmd.insurerCd, dmd.dField.YOYANG_KIHO, errBean[1]);
        CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1,
                field.THIS_MM_DIAG_FR_DT1, errBean[1]);

        CEcom.checkCode11_11$12$13Error(field.MAID_ADM_KIHO1, field.OFNJ_ETC_TP1, dmd.insurerCd,
                nFormCd, minRecuFrDt, errBean[1]);
        CEcom.checkCode15_01$02$03Error(nFormCd, field.VST_DD_CNT1, 
                field.OFNJ_ETC_TP1, minRecuFrDt, dmd.insurerCd, errBean[1]);
        CEcom.checkCode16_09$10Error(nFormCd, field.VST_DT1, minRecuFrDt,
                        dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1, errBean[1]);
        CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
        CEcom.checkCode26_07$08Error(nFormCd, field.VST_DT1, iPatOrOpatFlag, 
                            field.VST_DD_CNT1, minRecuFrDt, 
                            field.OFNJ_ETC_TP1, errBean[1]);
        CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd,
                field.OFNJ_ETC_TP1, field.MAID_ADM_KIHO1, field.THIS_MM_DIAG_FR_DT1,
                field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[1]);
        CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP,
                this.codeList, errBean[1]);
        CEcom.checkCode52_07Error(nFormCd, dmd.insurerCd, field.MAID_CL1, 
                field.VST_DD_CNT1, minRecuFrDt, errBean[1]);
        CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1),
                CEcom.parseLong(field.MAID_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1,
                dmd.insurerCd, field.MAID_ADM_KIHO1, field.THIS_MM_DIAG_FR_DT1,
                this, errBean[1]);
        CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, 
            CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), errBean[1]);
        return 0;
    }
    
    /**
     * 처방내역 연관정보를 점검한다.
     */
    public int examCross4() {
        //처방전발급번호 점검
        CEcom.checkCode23_09Error(nFormCd, field.THIS_MM_DIAG_FR_DT1, field.PRSCP_GRANT_NO4, errBean[4]);
        return 0;
    }
    
    /**
     * 특정내역연관 정보를 점검한다.
     */
    public int examCross5() {
        // Checks the special description against its type, payer and start date; it returns 0
        // whatever the outcome.
        CEcom.checkCode15_08Error(field.SPC_DESC_TP5, field.SPC_DESC5, dmd.insurerCd, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1)
                                  ,field.OFNJ_ETC_TP1, errBean[5]);
        return 0;
    }
    
    /**
     * 진행율(rate) 값 계산한다.
     * 
     * @param size
     */
    public void setProgress(int size) {
        // Rate is workSize/totSize*100 truncated: for example 500 of 2000 bytes gives 25. When
        // totSize is 0, the double division yields NaN (cast to 0) or Infinity (cast to
        // Integer.MAX_VALUE).
        workSize += size;
        ctl.statusBean.setRate((int) ((double) workSize / (double) totSize * 100));
        ctl.setExamForm();
    }
    
    /**
     * 오류 발생 또는 점검 중지 여부를 확인한다.
     *  
     */
    public boolean checkingErr(int errIndex) {
        // Any nonzero code sets fatalErr and returns true; a user stop also returns true but
        // leaves fatalErr unchanged, so exam() can tell the two apart.
        boolean retnValue = false;
        if (errIndex!=0){
            fatalErr = true;
            retnValue = true;
        }
        return retnValue || getExamBreak();
    }
    
    /**
     * SAM 파일에 데이터가 채 처리되지 않았을 경우 DOC_ERR 테이블에 
     * 데이터를 Insert한다.
     * @throws IOException
     */
    public void restData()
    throws IOException {
        // Logs leftover lines of the five statement files, 1 to 5 in order; the claim file at
        // index 0 is not included.
        insertRestData(1);
        insertRestData(2);
        insertRestData(3);
        insertRestData(4);
        insertRestData(5);
    }
    
    /**
     * SAM파일에 데이터가 채 처리되지 않았을 경우 DOC_ERR테이블에
     * 데이터를 입력한다.
     * @param num :ErrBean 객체의 인덱스 번호
     * @throws UnsupportedEncodingException
     */
    public void insertRestData(int num)
    throws UnsupportedEncodingException {
        // Each remaining line is recorded in full with its row number, and progress advances with
        // it, until the cursor returns null.
        if (!(fInfos[num].strLine == null)) {
            while (!(fInfos[num].strLine == null)) {
                errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
                fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
                errBean[num].setErrTxt("미처리 데이터가 존재합니다."
                        + "[" + CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length) + "]");
                errBean[num].setRecLnNo("" + fInfos[num].rowCnt);
                CEcom.insertDocErr(errBean[num], -1);
                
                setProgress(fInfos[num].byteLine.length);
                fInfos[num].strLine = samDao.getLine(num);
                if (!(fInfos[num].strLine == null)) {
                    // The row counter is advanced before the next insert, so each logged line
                    // carries its own row.
                    errBean[num].setRecLnNo("" + (++fInfos[num].rowCnt));
                    workSize += osType;
                }
            }
        }
    }
    /**
     * 한 항목을 점검한다.
     * @param itemKey
     * @param itemStr
     * @param errMsgCode
     * @param errBean
     */
    public void checkItem(int itemKey, String itemStr, String errMsgCode, DocErrBean errBean) {
        // Keys group fields by rule; a key matching none of the cases is only logged at debug
        // level, and the value passes unchecked.
        switch (itemKey) {
        case 7:
        case 8:
        case 10:
        case 22:
        case 23:
        case 30:
        case 33:
        case 34:
        case 39:
        case 42:
        case 57:
        case 58:
        case 59:
        case 60:
        case 61:
        case 62:
        case 76:
        case 77:
            // 필수 숫자 항목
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
        case 26:
        case 28:
            // Keys 26 and 28 only require presence, and report with a send flag of 0 instead of
            // -1.
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, 0);
            }
            break;
        case 27:
        case 29:
        case 38:
        case 44:
        case 46:
            // 필수 항목
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        case 37:
            // Line No
            if ( CEcom.isBlank(itemStr) ) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            } else if( CEcom.parseInt(itemStr) <= 0 ){
                errBean.setErrCmmt( errMsgCode + " 오류" );
                errBean.setErrTxt( itemStr );
                CEcom.insertDocErr( errBean, -1 );
            }
            break;
        case 43:
        case 75:
            // 날짜 항목
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            } else {
                if (!CEcom.checkDateType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
            }
            break;
        case 64:
            // 처방전발급번호: 앞 8자리 날짜, 나머지 숫자
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            } else if (!CEcom.checkDateType(itemStr.substring(0, 8))
                    || !CEcom.checkNumberType(itemStr.substring(8))) {
                errBean.setErrCmmt(errMsgCode + " 오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        case 74:
            // 의료급여기관기호는 8자리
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
        case 145:
        case 146:
            // 약제상한차액, 값이 있을 때만 숫자 점검
            if (CEcom.isBlank(itemStr)) {
            } else {
                if (!CEcom.checkNumberType(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
            }
            break;
        default:
            LOGGER.debug("한항목 점검의 잘못된 key 값:" + itemKey);
            break;
        }
    }
    
    /**
     * @param itemStr
     * @param mapSeparator
     * @param subSeparator
     * @param errMsgCode
     * @param errBean
     */
    public void checkItemFromList(String itemStr,
                                  int mapSeparator,
                                  String subSeparator,
                                  String errMsgCode,
                                  DocErrBean errBean){
        // Delegates to the shared CEcom list check with the same arguments.
        CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
    }
    /**
     * 두항목 비교
     * 
     * @param itemKey
     * @param itemStr1
     *            현재 항목
     * @param itemStr2
     *            다음 항목
     * @param errMsgCode
     *            오류코드
     * @param errBean
     *            DocErrBean
     */
    public int checkTwoItemsCompare(int itemKey, String itemStr1,
            String itemStr2, String errMsgCode, DocErrBean errBean) {
        // This local errChk shadows the field, so only the return value carries the result; keys
        // 519, 523, 529 and 535 log findings but return 0.
        int errChk = 0;
        switch (itemKey) {
            case 507:
                // 청구번호 연결오류
                if (!itemStr1.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr1));
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
                break;
            case 508:
                // 명세서일련번호 순서 오류
                if (itemStr2.equals("1")) {
                    if (CEcom.parseInt(itemStr1) != 1) {
                        if (CEcom.parseIntSpecNo(itemStr1) > 0) {
                            errBean.setErrCmmt(errMsgCode);
                            errBean.setErrTxt(itemStr1);
                            CEcom.insertDocErr(errBean, -1);
                            errChk = -1;
                        }
                    }
                } else {
                    if (CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr1)) {
                        if (CEcom.parseIntSpecNo(itemStr1) > 0) {
                            errBean.setErrCmmt(errMsgCode);
                            errBean.setErrTxt(itemStr1);
                            CEcom.insertDocErr(errBean, -1);
                            errChk = -1;
                        }
                    }
                }
                break;
            case 511:
                // 청구서, 명세서 건수 불일치
                if (CEcom.parseInt(itemStr1) != CEcom.parseInt(itemStr2)) {
                    DocErrBean bean = new DocErrBean();
                    bean.setDmdNo(errBean.getDmdNo());
                    bean.setErrCmmt(errMsgCode);
                    bean.setErrTxt(CExamMsgList.getErrText(511, itemStr1, itemStr2));
                    CEcom.insertDocErr(bean, -1);
                    errChk = -1;
                }
                break;
            case 513:
                // 청구번호 중복오류
                if (itemStr1.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("현재 청구번호[" + itemStr1 + "], 다음 청구번호[" + itemStr2 + "]");
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
                break;
            case 519:
                // 장애인이 아닌데 장애인의료비가 있는 경우
                if (!"6".equals(itemStr2) && !"8".equals(itemStr2)) {
                    if (CEcom.parseInt(itemStr1) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt("의료급여종별구분[" + itemStr2 + "], 장애인의료비[" + itemStr1 + "]");
                        CEcom.insertDocErr(errBean, -1);
                    }
                }
                break;
            
            case 523:
                int codeNum = 0;
                // 주 상병코드 여러개 기재 오류.
                if (CEcom.parseInt(itemStr2) >= 1) { 
                    codeNum = CEcom.chkSickDivTp(itemStr1, CEcom.parseInt(itemStr2));
                    if(codeNum < 0) {
	                    if (codeNum == -1) {
	                        errBean.setErrCmmt(errMsgCode);
	                        errBean.setErrTxt(itemStr1);
	                        CEcom.insertDocErr(errBean, -1);
	                    }else {
	                        errBean.setErrCmmt("상병내역(주상병) 2건 이상 발생");
	                        errBean.setErrTxt(itemStr1);
	                        CEcom.insertDocErr(errBean, -1);
	                    }
                    }        
                }
                break;
            case 524:
                // 줄번호 순서 오류
                if (itemStr2.equals("1")) {
                    if (CEcom.parseInt(itemStr1) != 1) {
                        if (CEcom.parseInt(itemStr1) > 0) {
                            errBean.setErrCmmt(errMsgCode);
                            errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3
                            								  , field.MOK_NO3, itemStr2, itemStr1));
                            CEcom.insertDocErr(errBean, -1);
                            errChk = -1;
                        }
                    }
                } else {
                    if (CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr1)) {
                        if (CEcom.parseInt(itemStr1) > 0) {
                            errBean.setErrCmmt(errMsgCode);
                            errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3
										  , field.MOK_NO3, itemStr2, itemStr1));
                            CEcom.insertDocErr(errBean, -1);
                            errChk = -1;
                        }
                    }
                }
                break;
            case 525:
                // 청구서 진료구분, 명세서 구분.
                if (!itemStr1.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("청구서 진료구분[" + itemStr1 + "], 명세서 [" + itemStr2 + "]");
                    CEcom.insertDocErr(errBean, -1);
                    errChk = -1;
                }
                break;
            case 529:
                // 청구서, 명세서 요양급여/의료급여 구분 불일치
                if (!itemStr1.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("청구서[요양급여], 명세서[의료급여]");
                    CEcom.insertDocErr(errBean, -1);
                }
                break;
            case 535:
                if (CEcom.parseInt(itemStr1) != -1 && CEcom.parseInt(itemStr2) == -1) {
                    if (CEcom.parseInt(itemStr1) > CEcom.parseInt(itemStr2)) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt("내원(입원/낮병동)일수[" + itemStr1
                                        + "], 당월의료급여일수[" + itemStr2 + "]");
                        CEcom.insertDocErr(errBean, -1);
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
     * 청구서와 명세서의 금액 합계를 점검한다.
     */
    public int checkPayExam(){        
        // Compares each claim-side total in dmd with the matching sum built in examSpec1; the pair
        // of zeros fills a total slot that this form does not use, and errors go to the claim
        // bean.
        CEcom.checkTotalPay("085", this, dmd.totSptAmt, totSptAmt,
                       dmd.totRpeTAmt, totRpeTAmt, dmd.totSpartBrAmt, totSpartBrAmt,
                       dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt,
                       dmd.totDmdAmt, totDmdAmt, dmd.totHndpMeAmt, totHndpMeAmt,
                       dmd.totDiagAmt, totDiagTAmt,
                       dmd.totPvaDmdAmt, totPvaDmdAmt, 0,0,
                       dmd.totPvaSpartBrAmt, totPvaSpartBrAmt, errBean[0]);
        // Returns 0 regardless of what the comparison found.
        return 0;
    }
    
    /**
     * 입원인지 외래인지를 판단한다.
     * @param itemStr
     * @return
     */
    public int getIpatOrOpat(String itemStr) {
        // Forms H040 and H042 give 1, H041 gives 2, and any other form gives -1; examInner1
        // compares these values between statements of one claim.
        int retnValue = -1;
        if (itemStr.equals("H040")
            || itemStr.equals("H042")) {
            retnValue = 1;
        } else if (itemStr.equals("H041")) {
            retnValue = 2;
        }
        return retnValue;
    }

    /**
     * 플레그를 셋팅한다.
     */
    public void setFlag(){
        //입외구분
        if (field.FOM_NO1.equals("H040")
            || field.FOM_NO1.equals("H042")) {
            // Unlike getIpatOrOpat, an unknown form gives 0 here rather than -1.
            iPatOrOpatFlag = 1;
        } else if (field.FOM_NO1.equals("H041")) {
            iPatOrOpatFlag = 2;
        }else{
            iPatOrOpatFlag = 0;
        }

        // 요양급여/의료급여 구분
        if (CEcom.isContains(CExamCodeList.PSYDEPT_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1)) {
            // Forms in the medical-aid list give 2 and others give 0; examCross1 compares this
            // value with the claim's own flag under key 529.
            yPayOrMaidFlag = 2;
        } else {
            yPayOrMaidFlag = 0;
        }

        // nFormCd depends on both the statement form and the claim's form, and nForm is derived
        // from nFormCd, so these two lines must keep this order.
        nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
        nForm = CEcom.getCnvFormCd(nFormCd);
        freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
        dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
        sexType = CEcom.getSexType(field.PAT_JNO1);
        // The claim's form version is copied per statement because examDetail and the amount
        // checks read it from this field.
        version = dmd.dField.DMD_FOM_VER;
        
        // Chooses the total-amount message type from payer, injury type and form code for later
        // amount checks.
        diagTamtMsgCd = CEcom.getDiagTamtMsgType(dmd.insurerCd, field.OFNJ_ETC_TP1, nFormCd);
    }
    
    /**
     * 중지된 데이터인지 검색한다.
     */
    public boolean getExamBreak() {
        // Reads a static flag on the controller shared by every checker; the loops test it at each
        // checkingErr call and at the top of the claim loop, so a stop takes effect at the next
        // such test.
        return CExamController.examBreak;
    }
        
}
