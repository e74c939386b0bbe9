/*
 * Checks one claim file of fixed-width text records: the first line is handed to a CExamDemand074
 * header check, then each later line is routed by the character at byte 15 ('A' to 'E') to a
 * setRowDataN parser and its examSpecN chain of cross, inner and detail checks. All parsed columns
 * land in one shared MedicalDentalSpec074Field, so 'B' to 'E' lines are compared against the claim
 * and statement numbers of the most recent 'A' line. Flags such as gnlProc, sickProc and
 * sickDivTpProc carry state from line to line. When the statement number at bytes 10 to 14
 * changes, per-statement checks run and per-statement counters are cleared; after the last line,
 * claim-level counts and money totals are compared with the header. Errors are recorded through
 * CEcom.insertDocErr using a single DocErrBean, and the processed file lists and counts are
 * returned in a CExamResult.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.CExamResult;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.MedicalDentalSpec074Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Fields not declared here, such as ctl, samDao, fInfos, errBean, errChk, fatalErr, minRecuFrDt
 * and the tot* accumulators, are used as shared state, so the methods below communicate mostly by
 * side effects rather than by return values.
 */
public class CExamMedicalDentalSpec074 extends CExamBase {
	private static final Logger LOGGER = Logger.getLogger(CExamMedicalDentalSpec074.class);

    /**
     * Sizes the fInfos, errBean and file arrays; every access in this class uses index 0, so
     * exactly one input file is read per run.
     */
    private static final  int FILE_CNT = 1;
    /**
     * Parses and checks the header line; its dField values (DMD_NO, CNT, DIAG_TP, DIAG_FOM and
     * others), insurerCd and totals are the reference that statement lines and final sums are
     * compared with.
     */
    private CExamDemand074 dmd;
    /**
     * Holds the columns of the latest line of each record type; the suffix-1 values stay in place
     * until the next 'A' line, which is why 'B' to 'E' checks and the end-of-statement checks can
     * still read them.
     */
    private MedicalDentalSpec074Field field;

    /**
     * Captured once in init from ctl.dmdFileName; it is both the name of the file opened from the
     * SAM directory and the input to getOSType.
     */
    private String readFileName;
    /**
     * Set by setFlag from the form number: 1 or 2 depending on which form list matches, 0 if
     * neither; it chooses the subject code list in examDetail2, the DIAG_TP value required in
     * examCross1, and whether tooth-position fields are checked (only for 2).
     */
    private int mdOrDtFlag;
    /**
     * gnlProc is true once an 'A' line of the current statement has been processed, sickProc once
     * a 'B' line has, and sickDivTpProc stays true from a 'B' line until the next non-'B' line
     * runs the sick-related checks and clears it.
     */
    private boolean gnlProc, sickProc, sickDivTpProc;
    /**
     * Row number of the latest 'A' line; statement-level checks temporarily report their errors
     * against this row instead of the row being read.
     */
    private int gnlLineNo;
    /**
     * SPEC1 to SPEC5 are the record-type characters expected at byte 15 of every statement line,
     * compared directly against the raw byte there.
     */
    private final static char SPEC1 = 'A';
    private final static char SPEC2 = 'B';
    private final static char SPEC3 = 'C';
    private final static char SPEC4 = 'D';
    private final static char SPEC5 = 'E';

    /**
     * Running counts returned by checkCode79_05Error and checkCode79_06Error over the 'C' lines of
     * one statement; they are zeroed on each statement change and passed to checkCode79Error at
     * statement end.
     */
    private int freeDgmMxDfamtCnt, vWclauseDgmMxDfamtCnt;
    /**
     * Result object filled by readFiles and exam and returned by exam even when the run stops on
     * an error.
     */
    private CExamResult rt;

    /**
     * Record type of the previous line in the current statement, used with lastSickDiv to check
     * the order of 'B' lines; it is null before the first line and "" right after a statement
     * change, and both count as blank for the 'B' check.
     */
    private String lastdescTp = null;
    /**
     * Sick division digit of the previous 'B' line, or 0 after any other line type or a statement
     * change.
     */
    private int lastSickDiv;

    /**
     * Construction runs init, which reads ctl.dmdFileName, so the controller state must be ready
     * before this object is created.
     */
    public CExamMedicalDentalSpec074(){
        init();
    }

    //Templet Method
    public void init(){
        //result
        rt = new CExamResult();

        // The file name is copied now; later changes to ctl.dmdFileName do not affect this
        // instance.
        readFileName = ctl.dmdFileName;
        this.dmd = new CExamDemand074();
        this.field = new MedicalDentalSpec074Field();
        this.dmdNoList = new ArrayList<String>();
        this.fInfos = new CExamFileInfo[FILE_CNT];
        this.samDao = new SamDAO();
        // The code list is loaded with the maps keyed 174 and 112 here, before any
        // checkItemFromList call looks codes up in it.
        this.codeList = CExamCodeList.getCodeList();
        this.codeList.setCodeMap(174);

        this.codeList.setMappingCodeMap(112);

        // One error bean and one file info are created per file, paired by index, so errBean[0]
        // always describes the line in fInfos[0].
        errBean = new DocErrBean[FILE_CNT];
        for(int i=0; i<FILE_CNT; i++){
            errBean[i] = new DocErrBean();
            this.fInfos[i] = new CExamFileInfo();
        }
    }

    //Temple Method
    public void readFiles() {
        // Locates the claim file in the SAM directory, records it in both result lists, determines
        // the OS type from its name and opens a reader; exam calls this first because getLine(0)
        // needs the reader.
        String dir = this.samDao.getSAMDir();
        this.fInfos[0].fileName = readFileName;
        this.fInfos[0].f = this.samDao.getFile(dir, readFileName);
        //압축 파일 리스트 세팅
        File[] compressFiles = new File[FILE_CNT];
        for(int i=0; i<FILE_CNT; i++) {
            compressFiles[i] = fInfos[i].f;
            rt.compressFileList.add(compressFiles[i]);
        }
        // osType is added to workSize for each line read after the header (in exam and
        // insertRestData), alongside each line's byte length, when progress is reported.
        osType = this.samDao.getOSType(readFileName);
		LOGGER.debug("파일의 OS Type =" + osType);
        File[] files = new File[FILE_CNT];
        for(int i=0; i<FILE_CNT; i++) {
            files[i] = this.fInfos[i].f;
            rt.examFileList.add(files[i]); //Add Exam List
        }

        // The reader must exist before exam or insertRestData call getLine(0); dispose in exam's
        // finally block releases it.
        this.samDao.createBufferedReader(files);
    }

    /**
     * Key 0 fills the bean with claim number, statement number, file name, row, patient name and
     * patient number; key 1 only refreshes the row. exam uses key 0 once before the header (field
     * values are still null then), setRowData1 uses it for each 'A' line, and exam uses key 1 for
     * every later line.
     */
    public void setDocErrBean(int key) {
        switch(key) {
            case 0:
                errBean[0].setDmdNo(dmd.dField.DMD_NO);
                errBean[0].setNmSno(field.SPEC_NO1);
                errBean[0].setSamFileNm(fInfos[0].fileName);
                errBean[0].setRecLnNo(fInfos[0].rowCnt +"");
                errBean[0].setPatNm(field.PAT_NM1);
                errBean[0].setPatJno(field.PAT_JNO1);
                // A fixed guidance text is placed in the measure item so every error recorded with
                // this bean carries it.
                errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
                break;
            case 1:
                errBean[0].setRecLnNo(fInfos[0].rowCnt +"");
                break;
        }
    }

    /**
     * Copies the 'A' record by fixed offsets, each starting where the previous column ends:
     * DMD_NO1 is bytes 0 to 9, SPEC_NO1 bytes 10 to 14, DESC_TP1 byte 15 (the byte
     * examSpecFrmChoice switches on), and the last column ends at byte 335.
     */
    public int setRowData1(byte[] data) {

        this.field.DMD_NO1 = CEcom.arrCp(data, 0, 10);
        this.field.SPEC_NO1 = CEcom.arrCp(data, 10, 5);
        this.field.DESC_TP1 = CEcom.arrCp(data, 15, 1);
        this.field.FOM_NO1 = CEcom.arrCp(data, 16, 4);
        this.field.YOYANG_KIHO1 = CEcom.arrCp(data, 20, 8);
        this.field.OFC_KIHO1 = CEcom.arrCp(data, 28, 11);
        this.field.MAID_CL1 = CEcom.arrCp(data, 39, 1);
        this.field.OFNJ_ETC_TP1 = CEcom.arrCp(data, 40, 1);
        this.field.FXRT_TP1 = CEcom.arrCp(data, 41, 1);
        this.field.PAT_DIV_CD1 = CEcom.arrCp(data, 42, 2);
        this.field.DRG_NO1 = CEcom.arrCp(data, 44, 6);
        this.field.DMD_TP_CD1 = CEcom.arrCp(data, 50, 1);
        this.field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 51, 7);
        this.field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 58, 5);
        this.field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 63, 2);
        this.field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(data, 65, 8);
        this.field.ISUD_NM1 = CEcom.arrCp(data, 73, 20);
        this.field.DC_NO1 = CEcom.arrCp(data, 93, 20);
        this.field.PAT_NM1 = CEcom.arrCp(data, 113, 20);
        this.field.PAT_JNO1 = CEcom.arrCp(data, 133, 13);
        this.field.YPAY_DD_CNT1 = CEcom.arrCp(data, 146, 3);
        this.field.IPAT_DD_CNT1 = CEcom.arrCp(data, 149, 3);
        this.field.VST_DT1 = CEcom.arrCp(data, 152, 31);
        this.field.ARIV_OR_IPAT_PTH1 = CEcom.arrCp(data, 183, 2);
        this.field.DIAG_RSLT1 = CEcom.arrCp(data, 185, 1);
        this.field.RPE_TAMT1 = CEcom.arrCp(data, 186, 10);
        this.field.SPART_BR_AMT1 = CEcom.arrCp(data, 196, 10);
        this.field.SBRDN_MX_AMT_EC_AMT1 = CEcom.arrCp(data, 206, 10);
        this.field.DMD_AMT1 = CEcom.arrCp(data, 216, 10);
        this.field.SPT_AMT1 = CEcom.arrCp(data, 226, 10);
        this.field.HNDPME_AMT1 = CEcom.arrCp(data, 236, 10);
        this.field.SB_AMT1 = CEcom.arrCp(data, 246, 10);
        this.field.DAMT_TAMT1 = CEcom.arrCp(data, 256, 10);
        this.field.PVA_DMD_AMT1 = CEcom.arrCp(data, 266, 10);
        this.field.DGM_MX_DF_AMT_TAMT1 = CEcom.arrCp(data,276, 10);
        this.field.PAT_YPAY_TAMT = CEcom.arrCp(data,286,10);
        this.field.HINSU_HNDRD_HNDRD_SPART_TAMT1 = CEcom.arrCp(data,296,10);
        this.field.DRG_MDFEE1 = CEcom.arrCp(data,306,10);
        this.field.ACT_TAMT1 = CEcom.arrCp(data,316,10);
        this.field.NDRG_YPAY_TAMT1 = CEcom.arrCp(data,326,10);

        // Runs after parsing so errors for this statement and its 'B' to 'E' lines carry the new
        // statement number and patient data.
        setDocErrBean(0);

        // The status bean shows the current statement number and counts 'A' lines; setExamForm
        // refreshes the display with these values.
        ctl.statusBean.setNmSno(field.SPEC_NO1);
        // 라인수 증가
        ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt()+1);
        ctl.setExamForm();
        // Length is checked against the type-1 limits at index 0; a nonzero result is returned and
        // makes examSpec1 stop with -1.
        errChk = CEcom.checkRecodeLenErr(data, this.field.minSize[0], this.field.maxSize[0], this.errBean[0]);
        return errChk;
    }

    /**
     * 'B' record layout: the shared 16-byte prefix, then sick division type and code, subject
     * codes, the start date at 27, and four 8-byte tooth-position groups at 35, 43, 51 and 59.
     * Limits come from index 1.
     */
    public int setRowData2(byte[] data) {
        this.field.DMD_NO2 = CEcom.arrCp(data, 0, 10);
        this.field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);
        this.field.DESC_TP2 = CEcom.arrCp(data, 15, 1);
        this.field.SICK_DIV_TP2 = CEcom.arrCp(data, 16, 1);
        this.field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 17, 6);
        this.field.DIAG_SBJT2 = CEcom.arrCp(data, 23, 2);
        this.field.IFLD_DTL_SBJT2 = CEcom.arrCp(data, 25, 2);
        this.field.THIS_MM_RECU_FR_DT2 = CEcom.arrCp(data, 27, 8);
        this.field.DT_FOR_TP_RUP2 = CEcom.arrCp(data, 35, 8);
        this.field.DT_FOR_TP_LUP2 = CEcom.arrCp(data, 43, 8);
        this.field.DT_FOR_TP_RLW2 = CEcom.arrCp(data, 51, 8);
        this.field.DT_FOR_TP_LLW2 = CEcom.arrCp(data, 59, 8);

        errChk = CEcom.checkRecodeLenErr(data, this.field.minSize[1], this.field.maxSize[1], this.errBean[0]);
        return errChk;
    }

    /**
     * 'C' record layout: prefix, clause and item numbers, a 4-byte line number at 20 that
     * examInner3 checks for sequence, code, prices, quantities, amounts, and four tooth-position
     * groups from byte 107. Limits come from index 2.
     */
    public int setRowData3(byte[] data) {
        this.field.DMD_NO3 = CEcom.arrCp(data, 0, 10);
        this.field.SPEC_NO3 = CEcom.arrCp(data, 10, 5);
        this.field.DESC_TP3 = CEcom.arrCp(data, 15, 1);
        this.field.HANG_NO3 = CEcom.arrCp(data, 16, 2);
        this.field.MOK_NO3 = CEcom.arrCp(data, 18, 2);
        this.field.LINE_NO3 = CEcom.arrCp(data, 20, 4);
        this.field.CD_TP3 = CEcom.arrCp(data, 24, 1);
        this.field.CODE3 = CEcom.arrCp(data, 25, 9);
        this.field.UN_PRC3 = CEcom.arrCp(data, 34, 10);
        this.field.DD_MDQTY_MDC_CNT3 = CEcom.arrCp(data, 44, 7);
        this.field.TOT_MDC_DT_CNT3 = CEcom.arrCp(data, 51, 3);
        this.field.ONCE_MDQTY3 = CEcom.arrCp(data, 54, 9);
        this.field.AMT3 = CEcom.arrCp(data, 63, 10);
        this.field.HL_PRC3 = CEcom.arrCp(data, 73, 10);
        this.field.DGM_MX_DF_AMT3 = CEcom.arrCp(data, 83, 10);
        this.field.INDEM3 = CEcom.arrCp(data, 93, 6);
        this.field.CHG_DAY3 = CEcom.arrCp(data, 99, 8);
        this.field.DT_FOR_TP_RUP3 = CEcom.arrCp(data, 107, 8);
        this.field.DT_FOR_TP_LUP3 = CEcom.arrCp(data, 115, 8);
        this.field.DT_FOR_TP_RLW3 = CEcom.arrCp(data, 123, 8);
        this.field.DT_FOR_TP_LLW3 = CEcom.arrCp(data, 131, 8);

        errChk = CEcom.checkRecodeLenErr(data, this.field.minSize[2], this.field.maxSize[2], this.errBean[0]);
        return errChk;
    }

    /**
     * 'D' record layout: prefix, a 13-byte prescription number at 16 that also restarts line
     * numbering in examSpec4, counts, line number at 34, code and dosage fields. Limits come from
     * index 3.
     */
    public int setRowData4(byte[] data) {
        this.field.DMD_NO4 = CEcom.arrCp(data, 0, 10);
        this.field.SPEC_NO4 = CEcom.arrCp(data, 10, 5);
        this.field.DESC_TP4 = CEcom.arrCp(data, 15, 1);
        this.field.PRSCP_GRANT_NO4 = CEcom.arrCp(data, 16, 13);
        this.field.PRSC_DT_CNT4 = CEcom.arrCp(data, 29, 3);
        this.field.REP_CPMD_CNT4 = CEcom.arrCp(data, 32, 2);
        this.field.LINE_NO4 = CEcom.arrCp(data, 34, 4);
        this.field.CD_TP4 = CEcom.arrCp(data, 38, 1);
        this.field.CODE4 = CEcom.arrCp(data, 39, 9);
        this.field.ONE_MDQTY4 = CEcom.arrCp(data, 48, 9);
        this.field.DD_MDC_CNT4 = CEcom.arrCp(data, 57, 2);
        this.field.TOT_MDC_DT_CNT4 = CEcom.arrCp(data, 59, 3);

        errChk = CEcom.checkRecodeLenErr(data, this.field.minSize[3], this.field.maxSize[3], this.errBean[0]);
        return errChk;
    }

    /**
     * 'E' record layout: fixed columns end with the 5-byte type at 34, and the description after
     * lastPos[4] has no fixed length. Limits come from index 4.
     */
    public int setRowData5(byte[] data) {
        this.field.DMD_NO5 = CEcom.arrCp(data, 0, 10);
        this.field.SPEC_NO5 = CEcom.arrCp(data, 10, 5);
        this.field.DESC_TP5 = CEcom.arrCp(data, 15, 1);
        this.field.OCUR_UN_TP5 = CEcom.arrCp(data, 16, 1);
        this.field.PRSCP_GRANT_NO5 = CEcom.arrCp(data, 17, 13);
        this.field.LINE_NO5 = CEcom.arrCp(data, 30, 4);
        this.field.SPC_DESC_TP5 = CEcom.arrCp(data, 34, 5);
        //특정내역은 가변 길이이므로 마지막 위치 이후 전체를 읽는다.
        if(data.length > field.lastPos[4]) {
        	// Everything after lastPos[4] is taken; for example a start of 39 on a 60-byte line
        	// copies 21 bytes, while a line no longer than the start gives "".
        	this.field.SPC_DESC5 = CEcom.arrCp(data, field.lastPos[4], data.length - field.lastPos[4]);
        } else {
        	this.field.SPC_DESC5 = "";
        }

        errChk = CEcom.checkRecodeLenErr(data, this.field.minSize[4], this.field.maxSize[4], this.errBean[0]);
        return errChk;
    }

    /**
     * Drives the whole run: open the file, check the header, loop over statement lines until end
     * of file, an error of -1 or a stop request, then run last-statement and claim-level checks.
     * The reader is disposed whatever happens, and rt is returned even after a caught exception.
     */
    public CExamResult exam(){
        readFiles();
        // Initial bean values come from the header and file; statement fields are still null here.
        setDocErrBean(0);

        // The first line is the claim header; every later line is treated as a statement record.
        fInfos[0].strLine = this.samDao.getLine(0);

        try {
            //청구서 정보 읽기
            errChk = examDmd();

            if(!checkingErr(errChk)) {
                //명세서 정보 반복 루프(라인 읽어 들이기)
                while((fInfos[0].strLine = this.samDao.getLine(0)) != null) {
                    // The stop flag is polled before each line, so a stop request is honoured
                    // between lines, not within one.
                    if(getExamBreak()) break;

                    // ISO-8859-1 encoding gives one byte per character, so byte offsets used by
                    // arrCp and byteLine[15] match character positions in strLine.
                    fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

                    // osType is added here and the line's length is added later by setProgress, so
                    // each line's progress includes osType.
                    workSize += osType;
                    // 라인수 증가
                    fInfos[0].rowCnt++;
                    // Key 1 only updates the row number; patient data from the last 'A' line stays
                    // in the bean.
                    setDocErrBean(1);

                    // -1 ends the loop while strLine still holds the failing line, which lets
                    // insertRestData start from it.
                    errChk = examSpecFrmChoice();
                    if(errChk == -1) {
                        break;
                    }
                }
                // The blank-line check runs only when the loop was not stopped by -1; a failure
                // there is recorded and turned into -1.
                if(errChk != -1) {
                    //명세서 마지막 부분의 중간 공백 라인 체크
                    if(!this.samDao.isMiddleBlankLine(0, fInfos[0].strLine))
                    {
                        CEcom.checkMiddleBlankLine(errBean[0]);
                        errChk = -1;
                    }
                }
            }

            if(!getExamBreak()           )                                               //점검중지
            {
                if(errChk != -1)
                {//청구상원정보에 대하여 상병정보에 필수적으로 있어야 하는 내역이 존재하는지 체크
                    // The final statement is never followed by a statement change, so its 'A' and
                    // 'B' presence is checked here instead.
                    if( !checkMandatoryContentExamMethod() )
                    {
                        errChk = -1;
                    }
                }
                // Claim-level checks run only if no fatal error occurred, judged by the final
                // errChk value.
                if(!checkingErr(errChk)) {
                    // Per-statement checks for the last statement, which examSpecFrmChoice only
                    // triggers when a new statement number appears.
                    examRelatedOneSpecSeqNo();

                    // Row and statement number are cleared so claim-level errors are not attached
                    // to the last line read.
                    errBean[0].setRecLnNo("");
                    //이것은 청구당 점검이므로 명세서번호는 공백을 준다.
                    errBean[0].setNmSno("");
                    //명세서 건수 불일치 체크
                    CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt, dmd.dField.YOYANG_KIHO,
                                                                dmd.dField.DIAG_TP, dmd.insurerCd, CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP),
                                                            iPatOrOpatFlag, dmd.dField.DMD_TP, "", errBean[0]);
                    // Header amounts and grades are checked against the insurer, claim type, month
                    // and inpatient flag derived from the statements.
                    CEcom.checkCode33_01$05$06$07Error(dmd.insurerCd, dmd.dField.DMD_TP, dmd.dField.DIAG_YEAR_MONTH, dmd.dField.YOYANG_KIHO,
                                                                            iPatOrOpatFlag, dmd.dField.DF_GRD_DIAG_DT_CNT, CEcom.parseLong(dmd.dField.DF_GRD_DMD_AMT), dmd.totDmdAmt, CEcom.parseLong(dmd.dField.DF_GRD_IDX), errBean[0]);
                    // The header count CNT must equal specTotCnt; on mismatch a fresh bean is
                    // written and errChk becomes -1.
                    errChk = checkTwoItemsCompare(511, dmd.dField.CNT, specTotCnt +"", "청구서,명세서 건수 불일치", errBean[0]);

                    if(!checkingErr(errChk)) {
                        // Only reached when counts matched; compares the header count with the
                        // last statement number seen.
                        errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
                    }

                    // Compares each header total with the sum built by examSpec1 over all 'A'
                    // lines.
                    checkPayExam();

                    // Claim totals are cleared once compared so the next use of these accumulators
                    // starts from zero.
                    totSptAmt = 0;
                    totRpeTAmt = 0;
                    totSpartBrAmt = 0;
                    totSbrdnMxamtEcAmt = 0;
                    totDmdAmt = 0;
                    totHndpMeAmt = 0;
                    totHinsuHndrdHndrdSpartTamt=0;
                }

                // Counts are published under two keys; totDmdCnt is not changed here, while
                // totSpecCnt grows on each statement change.
                rt.docCnt.put("H010", totDmdCnt);
                rt.docCnt.put("BCG", totSpecCnt);

                // Claim numbers collected by examDmd are added to the result.
                rt.dmdNoList.addAll(dmdNoList);
            }
            else
            {//점검중지건에 대하여는 오류점검 테이블 등록건에 대하여 삭제 등록
                // A stopped run removes the error rows already registered for the document id; an
                // SQLException from this is caught below.
                CExamErrorListController controller = CExamErrorListController.getController();
                controller.deleteDocErrList(ctl.dmdDocId);
            }

        } catch(UnsupportedEncodingException encoding) {
			// An encoding failure is only logged; rt is still returned with whatever was filled in
			// so far.
			LOGGER.error("인코딩실패 or IO Excpeiton"+encoding);
        } catch (SQLException e) {
            LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
        }
        finally{
            // Runs after normal completion and after caught exceptions, so the reader opened in
            // readFiles is released on every exit from the try block.
            this.samDao.dispose();
        }

        return rt;
    }

    /**
     * Validates one statement line, runs end-of-run checks for a finished 'B' group and for a
     * finished statement when the number changes, then dispatches on byte 15. Returns -1 to end
     * the loop, 0 otherwise.
     */
    public int examSpecFrmChoice() throws UnsupportedEncodingException {
        // A line shorter than 16 characters has no type byte at index 15, so it is recorded as a
        // type error and ends the loop.
        if(fInfos[0].strLine.length() < 16) {
            errBean[0].setErrCmmt("내역구분 오류");
            errBean[0].setErrTxt(fInfos[0].strLine);
            CEcom.insertDocErr(errBean[0],-1);

            return -1;
        }

        fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

        // A new statement number in bytes 10 to 14 closes the previous statement; SPEC_NO1 is null
        // until the first 'A' line is parsed, so no check runs before that.
        if(field.SPEC_NO1 != null && !field.SPEC_NO1.equals(CEcom.arrCp(fInfos[0].byteLine, 10, 5)))
        {
            // If the closed statement had an 'A' line, a missing 'B' line is reported now; its
            // return value is not used.
            if (gnlProc)
                checkMandatoryContentExamMethod();
            // Clearing the order state means the first line of the new statement is treated as
            // having no predecessor.
            lastdescTp = "";
            lastSickDiv = 0;
            gnlProc = false;
        }

        char descTp = (char)fInfos[0].byteLine[15];
        String descTpStr = descTp+"";
        // Only 'B' lines are order-checked; any other type just records itself as the previous
        // type.
        if(fInfos[0].byteLine[15] == SPEC2)
        {
            // A 'B' line with no previous line in the statement means no 'A' preceded it; the
            // missing-general error is recorded and the loop ends.
            if(CEcom.isBlank(lastdescTp))
            {
                checkMandatoryContentExamMethod();
                return -1;
            }

            // The sick division character is byte 16, or a space if the line ends exactly at the
            // type byte.
            char sickDiv = fInfos[0].byteLine.length > 16 ? (char)fInfos[0].byteLine[16] : ' ';
            String sickDivTpStr = sickDiv+"";
            // checkDescTpSeq receives the previous type and division with the current ones; for
            // example previous "A" with 0 followed by "B" with division 1 is passed as ("A", "B",
            // 0, "1").
            if(!CEcom.checkDescTpSeq(lastdescTp, descTpStr, lastSickDiv, sickDivTpStr))
            {
                errBean[0].setErrCmmt("명세서 내역구분 순서 오류");
                errBean[0].setErrTxt(CExamMsgList.getErrText(801, field.SPEC_NO1));
                CEcom.insertDocErr(errBean[0], -1);
                return -1;
            }

            lastdescTp = descTpStr;
            lastSickDiv = CEcom.parseInt(sickDivTpStr);
        }
        else
        {
            lastdescTp = descTpStr;
            lastSickDiv = 0;
        }
        //상병내역이 끝난 다음 내역에서 상병내역 관련 점검
        if(sickDivTpProc && fInfos[0].byteLine[15] != SPEC2) {
        	String lnNo = errBean[0].getRecLnNo();
        	// Errors from these checks point at the statement's 'A' line; the current row is saved
        	// and restored afterwards.
        	errBean[0].setRecLnNo(gnlLineNo + "");
        	CEcom.checkCode04_12Error(nFormCd, sSickDivTpCnt, gnlLineNo, errBean[0]);
        	// The count of main-sick lines is consumed by checkCode04_12Error and cleared so the
        	// next 'B' group starts at zero.
        	sSickDivTpCnt = 0;
        	sickDivTpProc = false;
        	CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1, CEcom.parseLong(minRecuFrDt),
                    field.MAID_CL1, errBean[0]);
            CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, minRecuFrDt, errBean[0]);
            CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, dmd.insurerCd, nFormCd, minRecuFrDt, errBean[0]);
            CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, minRecuFrDt, dmd.insurerCd, errBean[0]);
            CEcom.checkCode16_09$10Error(nFormCd, field.VST_DT1, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1, errBean[0]);
            CEcom.checkCode26_07$08Error(nFormCd, field.VST_DT1, iPatOrOpatFlag, field.IPAT_DD_CNT1, minRecuFrDt, field.OFNJ_ETC_TP1, errBean[0]);
            CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, minRecuFrDt, field.DMD_TP_RCV_NO1,
                    field.DMD_TP_SPEC_NO1, errBean[0]);
            CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1,
                    minRecuFrDt, this, errBean[0]);
            CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, nForm, dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[0]);
            CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt), errBean[0]);
            CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(minRecuFrDt), errBean[0]);
            errBean[0].setRecLnNo(lnNo);
        }

        // Same condition as above, still comparing against the old SPEC_NO1 because setRowData1
        // has not run yet for this line.
        if(field.SPEC_NO1 != null && !field.SPEC_NO1.equals(CEcom.arrCp(fInfos[0].byteLine, 10, 5)))
        {
            //1건 이내 점검
            examRelatedOneSpecSeqNo();
            // The compensation-rate counters are per statement, so they restart at zero for the
            // new one.
            freeDgmMxDfamtCnt = 0;
            vWclauseDgmMxDfamtCnt = 0;
            CEcom.initComField(this);
            // specTotCnt is compared with the header count at the end of exam; totSpecCnt is
            // published in rt.
            specTotCnt++;
            totSpecCnt++;
            gnlProc = false;
            sickProc = false;
        }

        switch(fInfos[0].byteLine[15]) {
            case SPEC1:
                // gnlProc is set before examSpec1 so later 'B' to 'E' lines of this statement pass
                // the general-record presence check.
                gnlProc = true;
                sickProc = false;
                errChk = examSpec1();
                if(checkingErr(errChk)) {
                    return -1;
                }
                break;
            case SPEC2:
                // Both flags are set before examSpec2, so its presence check cannot fail on
                // sickProc, and the next non-'B' line will run the sick-group checks.
                sickProc = true;
                sickDivTpProc = true;
                errChk = examSpec2();
                if(checkingErr(errChk)) {
                    return -1;
                }
                break;
            case SPEC3:
                errChk = examSpec3();
                if(checkingErr(errChk)) {
                    return -1;
                }
                break;
            case SPEC4:
                errChk = examSpec4();
                if(checkingErr(errChk)) {
                    return -1;
                }
                break;
            case SPEC5:
                errChk = examSpec5();
                if(checkingErr(errChk)) {
                    return -1;
                }
                break;
            // Any type byte other than 'A' to 'E' is recorded with its character and row, and ends
            // the loop.
            default:
                errBean[0].setErrCmmt("내역구분 오류");
                errBean[0].setErrTxt((char)fInfos[0].byteLine[15]+"");
                errBean[0].setRecLnNo(fInfos[0].rowCnt +"");
                CEcom.insertDocErr(errBean[0], -1);
                return -1;

        }//end of switch

        return 0;
    }
    /**
     * Stops processing from outside the loop: releases the reader, sets progress to 100 and asks
     * the controller to refresh and show the result.
     */
    public void stopRiskType(){
        this.samDao.dispose();
        ctl.statusBean.setRate(100);
        ctl.setExamForm();
        ctl.examResult();
    }

    /**
     * Reports a missing 'A' line first (clearing statement and patient fields, since none were
     * parsed) and otherwise a missing 'B' line. Setting sickProc to true after reporting means the
     * missing-'B' error is recorded once per statement even though 'C' to 'E' lines and statement
     * ends call this repeatedly.
     */
    public boolean checkMandatoryContentExamMethod() {//청구 상원정보에 대하여 상병정보에 필수적으로 있어야 하는 내역이 존재하는지 체크
    	if(!gnlProc) {
			errBean[0].setErrCmmt("명세서(일반내역) 부재오류");
            errBean[0].setErrTxt("");
            errBean[0].setNmSno("");
            errBean[0].setPatNm("");
            errBean[0].setPatJno("");
            CEcom.insertDocErr(errBean[0], -1);
            return false;
		}

		if(!sickProc) {
			errBean[0].setErrCmmt("명세서(상병내역) 부재오류");
			errBean[0].setErrTxt("");
			CEcom.insertDocErr(errBean[0], -1);
			sickProc = true;
			return false;
		}

		return true;
	}


    /**
     * Checks the header line: counts it, reports progress, then dmd.init and dmd.exam; either
     * nonzero result sets fatalErr and returns -1. The claim number is kept only on success.
     */
    public int examDmd() throws UnsupportedEncodingException {
        fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
        // 라인수 증가
        ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt()+1);
        // The header's progress has no osType added, unlike the statement lines.
        setProgress(fInfos[0].byteLine.length);

        errChk = dmd.init(fInfos[0].byteLine, readFileName, errBean[0]);
        if (checkingErr(errChk)){
            return -1;
        }

        errChk = dmd.exam();
        if (checkingErr(errChk)){
            return -1;
        }
        dmdNoList.add(dmd.dField.DMD_NO);
        return 0;
    }

    /**
     * Processes an 'A' line: parse, derive form flags, cross checks, inner checks, field checks,
     * then record its row and add its amounts to the claim totals. A nonzero parse, cross or inner
     * result returns -1 before anything is accumulated.
     */
    public int examSpec1() {
        errChk = setRowData1(fInfos[0].byteLine);
        if(checkingErr(errChk)) {
            return -1;
        }
        // setFlag must run before the checks because they read yPayOrMaidFlag, iPatOrOpatFlag,
        // mdOrDtFlag, nFormCd, nForm, freeMaclCd and dtgtType.
        setFlag();

        errChk = examCross1();
        if(checkingErr(errChk)) {
            return -1;
        }
        errChk = examInner1();
        if(checkingErr(errChk)) {
            return -1;
        }

        examDetail();

        // Later statement-level errors are reported against this row.
        gnlLineNo = fInfos[0].rowCnt;
        // Each amount is parsed and added to the claim total that checkPayExam compares with the
        // matching header total.
        totSptAmt += CEcom.parseLong(field.SPT_AMT1);
        totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
        totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
        totSbrdnMxamtEcAmt += CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1);
        totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
        totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);
        totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
        totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);
        totHinsuHndrdHndrdSpartTamt += CEcom.parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1);

        setProgress(fInfos[0].byteLine.length);

        // Incremented after examInner1 compared SPEC_NO1 with it; for example with a counter of 3,
        // statement "00003" passes and the next 'A' line is expected to be 4.
        chkSpecNoCnt++;
        return 0;
    }

    /**
     * Processes a 'B' line: it needs a prior 'A' in the statement, must repeat that 'A' line's
     * claim and statement numbers, and folds its start date into minRecuFrDt before the field
     * checks.
     */
    public int examSpec2() {

        if(!checkMandatoryContentExamMethod()){
            return -1;
        }

        errChk = setRowData2(fInfos[0].byteLine);
        if(checkingErr(errChk)) {
            return -1;
        }

        // A 'B' line whose claim or statement number differs from the current 'A' line is recorded
        // and ends the loop.
        if(!field.DMD_NO1.equals(field.DMD_NO2) || !field.SPEC_NO1.equals(field.SPEC_NO2)) {
            errBean[0].setErrCmmt("상병내역 부재오류");
            errBean[0].setErrTxt(CExamMsgList.getErrText(554));
            CEcom.insertDocErr(errBean[0],-1);

            return -1;
        }

        // minRecuFrDt is built from all 'B' lines of the statement and used by many checks in
        // examRelatedOneSpecSeqNo and the sick-group block.
        minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT2);

        errChk = examInner2();
        if(checkingErr(errChk)) {
            return -1;
        }

        examDetail2();
        // Passes the start date, inpatient day count and visit dates to the shared minimum and
        // maximum date tracking in rt, keyed 174.
        setMinOrMaxYoyangDt(174, rt, field.THIS_MM_RECU_FR_DT2, field.IPAT_DD_CNT1, field.VST_DT1);
        setProgress(fInfos[0].byteLine.length);

        return 0;
    }

    /**
     * Processes a 'C' line. The presence check records an error if needed but its result does not
     * stop the line.
     */
    public int examSpec3() {
        if(!checkMandatoryContentExamMethod()){

        }

        // Built from the previous 'C' line's numbers before setRowData3 overwrites them; on the
        // first 'C' line both are null and the string is "nullnull", so it cannot match.
        String FindDmdNo3 = field.DMD_NO3+field.SPEC_NO3;

        // Line numbers restart at 1 whenever the claim and statement prefix (bytes 0 to 14)
        // differs from the previous 'C' line. For example, three 'C' lines of the same statement
        // give counters 1, 2, 3, and LINE_NO3 must be 0001, 0002, 0003.
        if(!FindDmdNo3.equals(CEcom.arrCp(fInfos[0].byteLine, 0, 15))) {
            chkRowNoCnt3 = 1;
        } else {
            chkRowNoCnt3++;
        }

        errChk = setRowData3(fInfos[0].byteLine);
        if(checkingErr(errChk)) {
            return -1;
        }

        // The 'C' line must belong to the current 'A' line's claim and statement, otherwise it is
        // recorded and the loop ends.
        if(!field.DMD_NO3.equals(field.DMD_NO1) || !field.SPEC_NO3.equals(field.SPEC_NO1)) {
            errBean[0].setErrCmmt("진료내역 부재오류");
            errBean[0].setErrTxt(CExamMsgList.getErrText(555));
            CEcom.insertDocErr(errBean[0],-1);
            return -1;
        }

        errChk = examInner3();
        if(checkingErr(errChk)) {
            return -1;
        }

        examDetail3();
        setProgress(fInfos[0].byteLine.length);

        return 0;
    }

    /**
     * Processes a 'D' line: presence check without stopping, line-number counter, parse, ownership
     * check, the prescription-number cross check, then field checks and prescription counting.
     */
    public int examSpec4() {

        if(!checkMandatoryContentExamMethod())
        {

        }

        String FindDmdNo4 = field.DMD_NO4 + field.SPEC_NO4;
        // The counter restarts at 1 for a new claim and statement prefix and also for a new
        // prescription number at bytes 16 to 28, so numbering runs from 1 within each
        // prescription. On the first 'D' line the prefix is "nullnull", so PRSCP_GRANT_NO4 is not
        // read while still null.
        if(!FindDmdNo4.equals(CEcom.arrCp(fInfos[0].byteLine, 0, 15))) {
            chkRowNoCnt4 = 1;
        } else {
            if(field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(fInfos[0].byteLine, 16, 13))) {
                chkRowNoCnt4++;
            } else {
                chkRowNoCnt4 = 1;
            }
        }

        errChk = setRowData4(fInfos[0].byteLine);
        if(checkingErr(errChk)) {
            return -1;
        }

        if(!field.DMD_NO4.equals(field.DMD_NO1) || !field.SPEC_NO4.equals(field.SPEC_NO1)) {
            errBean[0].setErrCmmt("처방내역 부재오류");
            errBean[0].setErrTxt(CExamMsgList.getErrText(557));
            CEcom.insertDocErr(errBean[0],-1);
            return -1;
        }

        errChk = examCross4();
        if(checkingErr(errChk)) {
            return -1;
        }

        errChk = examInner4();
        if(checkingErr(errChk)) {
            return -1;
        }

        examDetail4();
        setProgress(fInfos[0].byteLine.length);
        // Counts the prescription for the statement after the line passed its checks; the count is
        // later passed as mprscCnt to checkCode60_01Error and checkCode60_05Error.
        CEcom.setMprscCnt(nFormCd, dmd.insurerCd, minRecuFrDt, field.YOYANG_KIHO1, field.PRSCP_GRANT_NO4, this);

        return 0;
    }

    /**
     * Processes an 'E' line: presence check without stopping, parse, ownership check against the
     * 'A' line, the description cross check, then field checks.
     */
    public int examSpec5() {
        if(!checkMandatoryContentExamMethod())
        {

        }

        errChk = setRowData5(fInfos[0].byteLine);
        if(checkingErr(errChk)) {
            return -1;
        }

        if(!field.DMD_NO5.equals(field.DMD_NO1) || !field.SPEC_NO5.equals(field.SPEC_NO1)) {
            errBean[0].setErrCmmt("특정내역 부재오류");
            errBean[0].setErrTxt(CExamMsgList.getErrText(558));

            CEcom.insertDocErr(errBean[0],-1);
            return -1;
        }

        errChk = examCross5();
        if(checkingErr(errChk)) {
            return -1;
        }

        examDetail5();

        setProgress(fInfos[0].byteLine.length);

        return 0;
    }

    /**
     * Field-level format checks for an 'A' line. Most checks record errors in the bean without
     * changing errChk, so they do not end the loop.
     */
    public void examDetail() {
        CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[0]);
        CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[0]);
        this.checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[0]);

        CEcom.checkBlankLength(field.YOYANG_KIHO1, CEcom.getYoyangOrMaidMsg(yPayOrMaidFlag, "요양기관기호", "의료급여기관기호"), 8, errBean[0]);
        CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1, errBean[0]);
        CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[0]);

        //의료급여
        if(yPayOrMaidFlag == 2) {
            this.checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[0]);
        }

        //일반 정액
        if(yPayOrMaidFlag == 1 && (iPatOrOpatFlag == 2) && !CEcom.isBlank(field.FXRT_TP1)) {
            this.checkItemFromList(field.FXRT_TP1, 1, "fxrtTp", "정액,정율구분", errBean[0]);
        }

        //산재 정액
        if(("H120".equals(field.FOM_NO1) || "H130".equals(field.FOM_NO1)) && !CEcom.isBlank(field.FXRT_TP1)) {
            this.checkItemFromList(field.FXRT_TP1, 1, "fxrtTpLrecu", "정액,정율구분", errBean[0]);
        }

        //자보 정액
        if(("P020".equals(field.FOM_NO1) || "P030".equals(field.FOM_NO1)) && !CEcom.isBlank(field.FXRT_TP1)) {
            this.checkItemFromList(field.FXRT_TP1, 1, "fxrtTp", "정액,정율구분", errBean[0]);
        }

        this.checkItemFromList(field.PAT_DIV_CD1, 1, "patDivCd", "환자분류코드", errBean[0]);

        //""이거나 6자리 이거나

        CEcom.checkExceptBlankLength(field.DRG_NO1, "질병군번호", 6, errBean[0]);

        // A claim type code, when given, must be in its list; codes "1", "2" and "3" also require
        // a numeric receipt number and a valid statement number, and "1" also requires a valid
        // reason code.
        if(!CEcom.isBlank(field.DMD_TP_CD1)) {
            CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[0]);
            if(field.DMD_TP_CD1.equals("2") ||
                    field.DMD_TP_CD1.equals("1")) {
                CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[0]);
                CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[0]);
            } else if(field.DMD_TP_CD1.equals("3")) {
                CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[0]);
                CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[0]);
            }
            if(field.DMD_TP_CD1.equals("1")) {
                CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[0]);
            }
        }

        CEcom.checkBlankNumber(field.YPAY_DD_CNT1, "요양급여일수", errBean[0]);
        CEcom.checkBlankNumber(field.IPAT_DD_CNT1, "입원(총내원)일수", errBean[0]);
        CEcom.checkBlankNumber(field.RPE_TAMT1, "요양급여비용총액", errBean[0]);
        CEcom.checkBlankNumber(field.SPART_BR_AMT1, "본인일부부담금", errBean[0]);
        // A blank or zero excess amount is skipped, so only a non-zero value must be numeric.
        if(!CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1)) {
            CEcom.checkBlankNumber(field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금", errBean[0]);
        }
        CEcom.checkBlankNumber(field.DMD_AMT1, "청구액", errBean[0]);

        // The disability amount must be numeric for form class 2 with aid class "6" or "8", and
        // for form class 1 with OFNJ_ETC_TP1 "F".
        if(yPayOrMaidFlag == 2 && ("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1)) ) {
            CEcom.checkBlankNumber(field.HNDPME_AMT1, "장애인의료비", errBean[0]);
        }

        if(yPayOrMaidFlag == 1 && (field.OFNJ_ETC_TP1.equals("F")))
        {
            CEcom.checkBlankNumber(field.HNDPME_AMT1, "장애인의료비", errBean[0]);
        }

        // The advance payment amount must be numeric only for inpatients whose aid class is in
        // S_MAIDCL_TP_SEC_CL_ARR.
        if(iPatOrOpatFlag == 1 && CEcom.isContains(CExamCodeList.S_MAIDCL_TP_SEC_CL_ARR, field.MAID_CL1)) {
            CEcom.checkBlankNumber(field.SB_AMT1, "대불금", errBean[0]);
        }

        // These totals use the except-blank check, which exempts blank values.
        CEcom.checkExceptBlankNumber(field.DAMT_TAMT1, "진료비총액", errBean[0]);
        CEcom.checkExceptBlankNumber(field.HINSU_HNDRD_HNDRD_SPART_TAMT1, "건강보험(의료급여)100/100본인부담금총액", errBean[0]);
        CEcom.checkExceptBlankNumber(field.DRG_MDFEE1, "신포괄수가", errBean[0]);
        CEcom.checkExceptBlankNumber(field.ACT_TAMT1, "행위별총진료비", errBean[0]);
        CEcom.checkExceptBlankNumber(field.NDRG_YPAY_TAMT1, "신포괄요양급여비용총액", errBean[0]);
    }

    /**
     * Field checks for a 'B' line, plus the state it feeds: the main sick code, the main-sick
     * count used at the end of the 'B' group, related-sick data and a counter for
     * checkCode10_10Error.
     */
    public void examDetail2() {
        CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[0]);
        CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[0]);

        this.checkItemFromList(field.SICK_DIV_TP2, 2, "sickDivTp", "상병분류구분", errBean[0]);

        CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, "", field.SICK_DIV_KIHO2, field.THIS_MM_RECU_FR_DT2,
                minRecuFrDt, field.IPAT_DD_CNT1, errBean[0]);

        // Division type "1" marks the main sick line; its code is kept in mainSickKiho for
        // checkCode15_07Error at statement end.
        if(field.SICK_DIV_TP2.equals("1")) {
            mainSickKiho = field.SICK_DIV_KIHO2;
            CEcom.checkCode04_05Error(field.YOYANG_KIHO1, field.DIAG_SBJT2, CEcom.parseLong(field.THIS_MM_RECU_FR_DT2),
                    mainSickKiho, errBean[0]);
        }

        if(!CEcom.isBlank(field.DIAG_SBJT2)) {
            // The subject list depends on mdOrDtFlag; with flag 0 the subject is not checked
            // against a list, and the detail subject is only checked for subject "01".
            if(mdOrDtFlag == 1) {
                CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjtMd", "진료과목", errBean[0]);
            }

            if(mdOrDtFlag == 2) {
                CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjtDt", "진료과목", errBean[0]);
            }

            if(field.DIAG_SBJT2.equals("01") && !CEcom.isBlank(field.IFLD_DTL_SBJT2)) {
                CEcom.checkItemFromList(field.IFLD_DTL_SBJT2, 2, "iFldDtlSbjc", "내과세부전문과목", errBean[0]);
            }
        }

        if(!CEcom.isBlank(field.THIS_MM_RECU_FR_DT2)) {
            CEcom.checkBlankDate(field.THIS_MM_RECU_FR_DT2, "당월요양개시일(내원일자)", errBean[0]);
        }

        // Tooth-position groups are validated only for forms classified as 2 by setFlag.
        if(mdOrDtFlag == 2) {
            CEcom.checkDentalType(field.DT_FOR_TP_RUP2, "치식구분 우상", errBean[0]);
            CEcom.checkDentalType(field.DT_FOR_TP_LUP2, "치식구분 좌상", errBean[0]);
            CEcom.checkDentalType(field.DT_FOR_TP_RLW2, "치식구분 우하", errBean[0]);
            CEcom.checkDentalType(field.DT_FOR_TP_LLW2, "치식구분 좌하", errBean[0]);
        }

        // Counts main-sick lines in the current 'B' group; checkCode04_12Error receives this count
        // when the group ends.
        if(field.SICK_DIV_TP2.equals("1")) {
            sSickDivTpCnt++;
        }

        CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT2, errBean[0]);

        CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2, field.THIS_MM_RECU_FR_DT2, this);

        if(CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)) {
            nCnrBrnRateIntrtCdCnt++;
        }
    }

    /**
     * Field checks for a 'C' line, plus amount totals by clause and item and counters passed to
     * statement-end checks.
     */
    public void examDetail3() {
        // Visit frequency is recorded from the code type and counts before the line's own field
        // checks.
        CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_MDC_CNT3, field.TOT_MDC_DT_CNT3, this);

        CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[0]);
        CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[0]);

        this.checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[0]);
        CEcom.checkBlank(field.MOK_NO3, "목번호", errBean[0], -1);
        CEcom.checkLineNo(field.LINE_NO3, "줄번호", errBean[0]);

        this.checkItemFromList(field.CD_TP3, 3, "cdTp", "진료내역 코드구분", errBean[0]);

        CEcom.checkBlank(field.CODE3, "진료내역 코드", errBean[0], -1);
        CEcom.checkBlankNumber(field.UN_PRC3, "단가", errBean[0]);
        CEcom.checkBlankNumber(field.DD_MDQTY_MDC_CNT3, "1일 투약량, 투약(실시)횟수", errBean[0]);
        CEcom.checkBlankNumber(field.TOT_MDC_DT_CNT3, "총투여일수,실시횟수", errBean[0]);
        CEcom.checkBlankNumber(field.ONCE_MDQTY3, "1회 투약량", errBean[0]);
        CEcom.checkBlankNumber(field.AMT3, "금액", errBean[0]);

        // HANG_NO3 is 2 bytes, so clause "S" appears with a trailing space; items "01", "02" and
        // "03" are summed separately and passed to checkCode60_04Error at statement end.
        if(field.HANG_NO3.equals("S ")) {
            if("01".equals(field.MOK_NO3)) {
                totSpcCtAmt += CEcom.parseLong(field.AMT3);
            } else if("02".equals(field.MOK_NO3)) {
                totSpcMriAmt += CEcom.parseLong(field.AMT3);
            } else if("03".equals(field.MOK_NO3)) {
                totSpcPetAmt += CEcom.parseLong(field.AMT3);
            }
        }

        // Amounts of lines that isSpcMatSpec accepts add to totSpcMatAmt, also passed to
        // checkCode60_04Error.
        if(CEcom.isSpcMatSpec(nFormCd, dmd.insurerCd, field.HANG_NO3, field.CD_TP3, field.CODE3)) {
            totSpcMatAmt += CEcom.parseLong(field.AMT3);
        }
        if(CEcom.isSpcTypeCd(field.HANG_NO3, field.CD_TP3, field.CODE3)) {
            spcTypeCdCnt++;
        }
        if(CEcom.isDivTypeCd(field.HANG_NO3, field.CD_TP3, field.CODE3)) {
            divTypeCdCnt++;
        }
        CEcom.checkBlankNumber(field.INDEM3, "보상률", errBean[0]);
        CEcom.checkExceptBlankDate(field.CHG_DAY3, "변경일", errBean[0]);

        // Tooth positions on 'C' lines are checked only for flag-2 forms and clause "08".
        if(mdOrDtFlag == 2 && "08".equals(field.HANG_NO3)) {
            CEcom.checkDentalType(field.DT_FOR_TP_RUP3, "치식구분 우상", errBean[0]);
            CEcom.checkDentalType(field.DT_FOR_TP_LUP3, "치식구분 좌상", errBean[0]);
            CEcom.checkDentalType(field.DT_FOR_TP_RLW3, "치식구분 우하", errBean[0]);
            CEcom.checkDentalType(field.DT_FOR_TP_LLW3, "치식구분 좌하", errBean[0]);
        }

        CEcom.setCheckCode13_04(field.CODE3, this);

        CEcom.savetDivCDListForPrfcDentrStepCd(field.HANG_NO3, field.CD_TP3, field.CODE3, this);

    }

    /**
     * Field checks for a 'D' line; every result is recorded as an error only, nothing here ends
     * the loop.
     */
    public void examDetail4() {
        //처방내역

        CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[0]);
        CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[0]);
        CEcom.checkPrscpGrantNo(field.PRSCP_GRANT_NO4, "처방전발급번호", errBean[0]);

        CEcom.checkBlankNumber(field.PRSC_DT_CNT4, "처방일수", errBean[0]);

        CEcom.checkLineNo(field.LINE_NO4, "줄번호", errBean[0]);

        this.checkItemFromList(field.CD_TP4, 4, "cdTp", "처방내역 코드구분", errBean[0]);

        CEcom.checkBlank(field.CODE4, "처방내역 코드", errBean[0], -1);
        CEcom.checkBlankNumber(field.ONE_MDQTY4, "1회 투약량", errBean[0]);
        CEcom.checkBlankNumber(field.DD_MDC_CNT4, "1일 투여횟수", errBean[0]);
        CEcom.checkBlankNumber(field.TOT_MDC_DT_CNT4, "총투약일수", errBean[0]);
    }

    /**
     * Field checks for an 'E' line, and hand-off of its description to the statement-level lists
     * and counters.
     */
    public void examDetail5() {
        CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0, 6, errBean[0]);
        CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[0]);

        this.checkItemFromList(field.OCUR_UN_TP5, 5, "ocurUnitTp", "발생단위구분", errBean[0]);

        // The prescription number is required only for occurrence unit "3" or "4".
        if(field.OCUR_UN_TP5.equals("3") || field.OCUR_UN_TP5.equals("4")) {
            CEcom.checkPrscpGrantNo(field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호", errBean[0]);
        }

        CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[0]);
        CEcom.checkBlank(field.SPC_DESC_TP5, "특정내역구분", errBean[0], -1);

        // The description is stored in the statement's list before it is format-checked, and
        // setSpcDescCode and setFluCount read it after.
        CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
        CEcom.checkSpecDesc(field.SPC_DESC5, "특정내역", field.SPC_DESC_TP5, errBean[0]);

        CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5, field.SPC_DESC_TP5, field.SPC_DESC5, this);

        CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1),
                field.OFNJ_ETC_TP1, dmd.insurerCd, field.SPC_DESC_TP5, field.SPC_DESC5, this);
    }

    /**
     * Inner checks for an 'A' line: statement-number order (the only fatal one here), inpatient
     * and outpatient mixing across the claim, then amount consistency checks.
     */
    public int examInner1() {
        errChk = checkTwoItemsCompare(508, field.SPEC_NO1, chkSpecNoCnt +"", "명세서일련번호 순서 오류", errBean[0]);
        if(checkingErr(errChk)) {
            return -1;
        }

        // iPatOrOpat of 0 means not yet set, so the first 'A' line fixes the claim's class; a
        // later 'A' line with a different class is recorded but processing continues.
        if(iPatOrOpat == 0) {
            iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
        } else {
            if(getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {
                errBean[0].setErrCmmt("입원, 외래 진료분 미분리 청구");
                errBean[0].setErrTxt(field.FOM_NO1);

                CEcom.insertDocErr(errBean[0],-1);
            }
        }

        CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SB_AMT1), CEcom.parseLong(field.HNDPME_AMT1), errBean[0]);
        CEcom.checkCode60_15Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), "", errBean[0]);
        CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), CEcom.parseLong(field.SPT_AMT1), errBean[0]);
        CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), errBean[0]);
        CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[0]);
        CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, freeMaclCd, field.MAID_CL1, CEcom.parseLong(field.HNDPME_AMT1), errBean[0]);
        CEcom.checkCode92_03$04Error(freeMaclCd, nForm, field.MAID_CL1, dmd.iMaidType, CEcom.parseLong(field.SB_AMT1), errBean[0]);

        return 0;
    }

    /**
     * Always returns 0, so examSpec2's check of its result never fails.
     */
    public int examInner2() {
        return 0;
    }

    /**
     * Inner checks for a 'C' line: clause and item link, line-number sequence (fatal on mismatch),
     * compensation-rate counters and a day-count rule.
     */
    public int examInner3() {
        CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList, errBean[0]);
        errChk = checkTwoItemsCompare(524, field.LINE_NO3, chkRowNoCnt3 +"", "줄번호 순서 오류", errBean[0]);
        if(checkingErr(errChk)) {
            return -1;
        }

        //보상률 및 건별산정특례율 관련 건수 누적
        freeDgmMxDfamtCnt = CEcom.checkCode79_05Error(dmd.insurerCd, field.MAID_CL1, nFormCd, field.LINE_NO3, CEcom.parseLong(field.DGM_MX_DF_AMT_TAMT1), CEcom.parseLong(field.DGM_MX_DF_AMT3), freeDgmMxDfamtCnt);
        vWclauseDgmMxDfamtCnt = CEcom.checkCode79_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, nFormCd, field.HANG_NO3, field.LINE_NO3, CEcom.parseLong(field.DGM_MX_DF_AMT3), vWclauseDgmMxDfamtCnt);

        CEcom.checkCode98_17Error(field.FXRT_TP1, field.HANG_NO3, CEcom.parseInt(field.MOK_NO3), CEcom.parseInt(field.TOT_MDC_DT_CNT3), errBean[0]);

        return 0;
    }

    public int examInner4() {
        return 0;
    }

    public int examInner5() {
        return 0;
    }

    /**
     * Cross checks between the 'A' line and the header. A claim number mismatch or, for flagged
     * forms, a DIAG_TP mismatch returns -1; the remaining checks only record errors.
     */
    public int examCross1() {
        errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1, "청구번호 연결오류", errBean[0]);
        if(checkingErr(errChk)) {
            return -1;
        }

        // Forms with flag 1 need header DIAG_TP "1" and flag 2 need "2"; flag 0 skips the
        // comparison.
        if(mdOrDtFlag == 1) {
            errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "1", "청구서 진료구분 명세서 서식불일치", errBean[0]);
            if(checkingErr(errChk)) {
                return -1;
            }
        } else if(mdOrDtFlag == 2) {
            errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "2", "청구서 진료구분 명세서 서식불일치", errBean[0]);
            if(checkingErr(errChk)) {
                return -1;
            }
        }

        // Key 529 never sets its return value, so a mismatch between the header's and the form's
        // class is recorded without ending the loop.
        checkTwoItemsCompare(529, dmd.yPayOrMaidFlag+"", yPayOrMaidFlag+"", "청구서,명세서 요양급여, 의료급여 불일치", errBean[0]);

        CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, this.codeList, errBean[0]);
        CEcom.checkCode21_07Error(dmd.insurerCd, field.DMD_TP_CD1, errBean[0]);
        CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[0]);
        CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, this.codeList, errBean[0]);

        return 0;
    }

    public int examCross2() {
        return 0;
    }

    /**
     * Checks the 'D' line's prescription number against the form code and earliest start date; it
     * does not return an error code.
     */
    public int examCross4() {
        CEcom.checkCode23_09Error(nFormCd, minRecuFrDt, field.PRSCP_GRANT_NO4, errBean[0]);

        return 0;
    }

    /**
     * Checks the 'E' line's description with insurer, earliest start date and OFNJ_ETC_TP1; it
     * does not return an error code.
     */
    public int examCross5() {
        CEcom.checkCode15_08Error(field.SPC_DESC_TP5, field.SPC_DESC5, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[0]);

        return 0;
    }

    /**
     * Statement-level checks, run once the statement is complete: from examSpecFrmChoice when the
     * next statement begins, or from exam after the last line. They read the 'A' fields,
     * minRecuFrDt and the counters and totals gathered from the statement's lines, and report
     * against gnlLineNo before restoring the row.
     */
    public int examRelatedOneSpecSeqNo() {
        String lnNo = errBean[0].getRecLnNo();
        errBean[0].setRecLnNo(gnlLineNo+"");

        // specDesc is prepared first because checkCode10_06$08, 15_07, 26_03$09 and 26_10 read it.
        CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
        CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[0]);
        CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_DIV_CD1, field.FXRT_TP1, field.YPAY_DD_CNT1, this, errBean[0]);
        CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd, minRecuFrDt, sbrdnAdptType, nCnrBrnRateIntrtCdCnt, rareIntrtDiseSpcDesc_occurUnitType1, errBean[0]);
        CEcom.checkCode10_11$12$13Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[0]);
        CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, dmd.insurerCd, freeMaclCd, nFormCd, field.IPAT_DD_CNT1, "", "", errBean[0]);
        CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[0]);
        CEcom.checkCode13_04Error(nFormCd, dmd.insurerCd, this, errBean[0]);
        CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), nFormCd, mainSickKiho, specDesc, errBean[0]);
        CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[0]);
        CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[0]);

        CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1, field.IPAT_DD_CNT1, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[0]);
        CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1, errBean[0]);
        CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, field.MAID_CL1, nFormCd, liMt014, errBean[0]);
        CEcom.checkCode26_15Error(nFormCd, field.YOYANG_KIHO1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_YPAY_TAMT, field.RPE_TAMT1, this, errBean[0]);
        CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, minRecuFrDt, injOutPryFactor, errBean[0]);
        CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, dmd.dField.DMD_UNIT_TP, field.VST_DT1, errBean[0]);
        CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[0]);

        CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, dmd.insurerCd, field.MAID_CL1, field.PAT_JNO1, dmd.dField.YOYANG_KIHO,
                field.DMD_TP_FST_IPAT_FR_DT1, field.OFNJ_ETC_TP1, field.FXRT_TP1, field.PAT_DIV_CD1, field.DMD_TP_CD1, errBean[0], this);
        CEcom.checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount, dtgtType, field.DMD_TP_CD1, CEcom.parseLong(field.DMD_AMT1), CEcom.parseInt(field.YPAY_DD_CNT1),
                dmd.insurerCd, nFormCd, minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.DAMT_TAMT1), mprscCnt, CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1,
                field.MAID_CL1, dmd.dField.DMD_FOM_VER, this, errBean[0]);

        CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt,
                injOutPryFactor, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, "", errBean[0]);
        CEcom.checkCode60_05Error(freeMaclCd, nFluCount, CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), dtgtType, field.DMD_TP_CD1,
                CEcom.parseInt(field.IPAT_DD_CNT1), field.OFNJ_ETC_TP1, mprscCnt, nFormCd, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), injOutPryFactor,
                field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, liMt038, errBean[0]);


        CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L, field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[0]);
        // Receives the CT, MRI, PET and special material totals gathered by examDetail3.
        CEcom.checkCode60_04Error(freeMaclCd, nFormCd, CEcom.parseLong(field.RPE_TAMT1), totSpcCtAmt, totSpcMriAmt, totSpcPetAmt,
                totSpcMatAmt, CEcom.parseLong(field.THIS_MM_RECU_FR_DT2), "", errBean[0]);
        CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt,
                field.OFNJ_ETC_TP1, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[0]);
        // Receives the two compensation-rate counters accumulated by examInner3 for this
        // statement.
        CEcom.checkCode79Error(dmd.dField.SPEC_FOM_VER, nFormCd, CEcom.parseLong(field.DGM_MX_DF_AMT_TAMT1), CEcom.parseLong(field.PAT_YPAY_TAMT), CEcom.parseLong(field.RPE_TAMT1),
                field.DMD_TP_CD1, dmd.insurerCd, field.MAID_CL1, field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, dmd.dField.DIAG_FOM, freeDgmMxDfamtCnt, vWclauseDgmMxDfamtCnt, CEcom.parseLong(minRecuFrDt), "", errBean[0]);
        CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd, CEcom.parseLong(minRecuFrDt), field.DMD_TP_CD1, field.VST_DT1, CEcom.parseInt(field.IPAT_DD_CNT1), injOutPryFactor, dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[0]);
        CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor, CEcom.parseLong(minRecuFrDt), errBean[0]);
        //노숙인 검사
        CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);


        // Restores the row number saved on entry so later errors point at the line being read.
        errBean[0].setRecLnNo(lnNo);
        return 0;
    }
    /**
     * Adds size to workSize, pushes the result to the status bean and clears workSize; for example
     * if osType had added 2 before a 336-byte line, setPercent receives 338.
     */
    public void setProgress(int size)
    {
        workSize += size;
        ctl.statusBean.setPercent(workSize);
        ctl.setExamForm();
        workSize = 0;
    }
    /**
     * Any nonzero code counts as an error: it sets fatalErr and returns true. fatalErr is not
     * cleared here.
     */
    public boolean checkingErr(int errIndex)
    {
        boolean retnValue = false;
        if(errIndex != 0)
        {
            fatalErr = true;
            retnValue = true;
        }
        return retnValue;
    }
    /**
     * Records every line left after processing stopped, for the single file.
     */
    public void restData() throws IOException
    {
        insertRestData(fInfos[0], errBean[0]);
    }

    /**
     * Starting from the current line (the one that stopped the loop, if any), writes each
     * remaining line as an unprocessed-data error with its row number and reads on until getLine
     * returns null. The row number is only advanced when another line exists.
     */
    public void insertRestData(CExamFileInfo fInfo, DocErrBean errBean) throws UnsupportedEncodingException {
        if(fInfo.strLine != null) {
            while(fInfo.strLine != null) {
                errBean.setErrCmmt("SAM파일 미처리 데이터 존재");
                fInfo.byteLine = fInfo.strLine.getBytes("8859_1");
                errBean.setErrTxt("미처리 데이터가 존재합니다.["+CEcom.arrCp(fInfo.byteLine, 0, fInfo.byteLine.length)+"]");
                errBean.setRecLnNo(fInfo.rowCnt+"");
                CEcom.insertDocErr(errBean,-1);
                setProgress(fInfo.byteLine.length);

                fInfo.strLine = this.samDao.getLine(0);
                if(null != fInfo.strLine) {
                    errBean.setRecLnNo((++fInfo.rowCnt)+"");
                    // pc os type별 확인
                    workSize +=osType;
                }
            }
        }
    }

    /**
     * Delegates to CEcom.checkItemFromList; callers pass the record-type number (1 to 5) as
     * mapSeparator and the list key as subSeparator.
     */
    public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {
        CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
    }

    /**
     * Compares two values by rule key and records an error on mismatch. Only keys 507, 508, 511,
     * 524 and 525 return -1; 509, 519 and 529 record errors but return 0, and an unknown key is
     * only logged.
     */
    public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
        int errChk = 0;

        switch(itemKey) {
            case 507:
                if(!itemStr.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
                    CEcom.insertDocErr(errBean,-1);
                    errChk = -1;
                }
                break;
            // itemStr2 is the expected statement count; for "1" the number must be 1, otherwise it
            // must equal the count. For example count "2" with statement "00003" is an error,
            // while values that parseIntSpecNo reads as 0 or less are not flagged here.
            case 508:
                //명세서일련번호 순서 오류
                if(itemStr2.equals("1")) {
                    if(CEcom.parseInt(itemStr) != 1 && CEcom.parseIntSpecNo(itemStr) >0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean,-1);
                        errChk = -1;
                    }
                } else {
                    if(CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr) && CEcom.parseIntSpecNo(itemStr) >0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean,-1);
                        errChk = -1;
                    }
                }
                break;
            // Flags an error only when the first value parses to something other than -1, the
            // second parses to -1, and the first is larger.
            case 509:
                //요양개시일이 진료개시일보다 이후인 경우 오류
                if(CEcom.parseInt(itemStr) != -1 && CEcom.parseInt(itemStr2) == -1) {
                    if(CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(CExamMsgList.getErrText(509, nFormCd, itemStr, itemStr2));
                        CEcom.insertDocErr(errBean,-1);
                    }
                }
                break;
            // A fresh bean carrying only the claim number is used, so this claim-level error has
            // no row or statement number attached.
            case 511:
                //청구서,명세서 건수 불일치
                if(CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
                    DocErrBean bean = new DocErrBean();
                    bean.setDmdNo(errBean.getDmdNo());
                    bean.setErrCmmt(errMsgCode);
                    bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
                    CEcom.insertDocErr(bean,-1);

                    errChk = -1;
                }
                break;
            // Applies only to form class 2: a disability amount above 0 is flagged when the aid
            // class in itemStr2 is neither "6" nor "8".
            case 519:
                //장애인의료비가 0보다 크면 의료급여종별구분은 6,8이어야 한다.
                if(yPayOrMaidFlag == 2 && (!"6".equals(itemStr2) && !"8".equals(itemStr2)))
                {
                    if(CEcom.parseInt(itemStr) > 0)
                    {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt("의료급여종별구분("+itemStr2+"), 장애인의료비("+itemStr+")");
                        CEcom.insertDocErr(errBean,-1);
                    }
                }
                break;
            // itemStr is LINE_NO3 and itemStr2 the counter from examSpec3; for example counter "2"
            // with line "0003" is flagged, while a line that parses to 0 or less is not. The
            // message uses the 'C' clause and item numbers, so the key only suits 'C' lines.
            case 524:
                if(itemStr2.equals("1")) {
                    if(CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
                        CEcom.insertDocErr(errBean,-1);
                        errChk = -1;
                    }
                } else {
                    if(CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr) && CEcom.parseInt(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
                        CEcom.insertDocErr(errBean,-1);
                        errChk = -1;
                    }
                }
                break;
            case 525:
                //청구서 진료구분, 명세서 불일치
                if(!itemStr.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("청구서 진료구분("+itemStr + "), 명세서 ("+itemStr2+")");
                    CEcom.insertDocErr(errBean, -1);

                    errChk = -1;
                }
                break;
            // itemStr is the header's class as a number string, so Integer.parseInt selects which
            // of the two mismatch messages is written.
            case 529:
                //청구서,명세서 요양급여, 의료급여 불일치
                if(!itemStr.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    if(Integer.parseInt(itemStr) == 1) {
                        errBean.setErrTxt("청구서(요양급여), 명세서(의료급여)");
                    } else {
                        errBean.setErrTxt("청구서(의료급여), 명세서(요양급여)");
                    }
                    CEcom.insertDocErr(errBean,-1);
                }
                break;
            default:
                LOGGER.debug("두항목의잘못된key값:"+itemKey);
        }

        return errChk;
    }

    /**
     * Passes each header total alongside the sum gathered from the 'A' lines, pair by pair, under
     * form key "074"; always returns 0.
     */
    public int checkPayExam()
    {
        CEcom.checkTotalPay("074", this, dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt, totRpeTAmt, dmd.totSpartBrAmt, totSpartBrAmt, dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt,
                dmd.totDmdAmt, totDmdAmt, dmd.totHndpMeAmt, totHndpMeAmt, dmd.totDiagAmt, totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt, dmd.totHinsuHndrdHndrdSpartTamt, totHinsuHndrdHndrdSpartTamt, errBean[0]);
        return 0;
    }

	/**
	 * Returns 1 for forms in the inpatient list, 2 for the outpatient list and -1 for neither;
	 * examInner1 compares the result across 'A' lines.
	 */
	public int getIpatOrOpat(String itemStr) {
        int retnValue = -1;
        if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR, itemStr)) {
            retnValue = 1;
        } else if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR, itemStr)) {
            retnValue = 2;
        }

		return retnValue;
	}

    /**
     * Derives the per-statement flags and codes from the 'A' line's form number; each flag is 0
     * when its form lists do not match.
     */
    public void setFlag() {
        if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_YPAY_ARR_071, field.FOM_NO1)) {
            yPayOrMaidFlag = 1;
        } else if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MAID_ARR_071, field.FOM_NO1)) {
            yPayOrMaidFlag = 2;
        } else {
            yPayOrMaidFlag = 0;
        }

        if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR_071, field.FOM_NO1)) {
            iPatOrOpatFlag = 1;
        } else if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR, field.FOM_NO1)) {
            iPatOrOpatFlag = 2;
        } else {
            iPatOrOpatFlag = 0;
        }

        if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MD_ARR_071, field.FOM_NO1)) {
            mdOrDtFlag = 1;
        } else if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_DT_ARR, field.FOM_NO1)) {
            mdOrDtFlag = 2;
        } else {
            mdOrDtFlag = 0;
        }

        // nFormCd must be set before nForm, which is converted from it.
        nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
        nForm = CEcom.getCnvFormCd(nFormCd);
        freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
        dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);

        //수진자 주민번호로 성별 구분
        sexType = CEcom.getSexType(field.PAT_JNO1);
    }
    /**
     * Reads the shared static stop flag, which exam polls before each line and again after the
     * loop.
     */
    public boolean getExamBreak() {
        return CExamController.examBreak;
    }
}
