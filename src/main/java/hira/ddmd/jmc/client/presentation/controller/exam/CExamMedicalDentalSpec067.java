/*
 * Validates one SAM claim file of record format 067. The first line is parsed and checked as the
 * claim header by CExamDemand067, and each later line is routed by its character at byte offset 15
 * ('A' to 'E') to a parser and checker for that record type. Rows are grouped into specifications
 * by the five-character number at offset 10; the 'A' row opens a specification, and its fields
 * stay in the shared field object so later rows can be checked against it. Specification-wide
 * checks run when that number changes and once more at end of file, and file totals are compared
 * with the header at the end. All errors go through one shared DocErrBean whose line and patient
 * context each step updates, and any non-zero check result marks the run fatal and stops reading.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.CExamResult;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.MedicalDentalSpec067Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Parse state lives in instance fields and in fields inherited from CExamBase (errChk, the running
 * totals, fInfos, errBean, samDao), so the methods depend on the call order that exam() drives.
 */
public class CExamMedicalDentalSpec067 extends CExamBase{
    private static final Logger LOGGER = Logger.getLogger(CExamMedicalDentalSpec067.class);
    
    /**
     * Only one input file is handled; fInfos, errBean and the file arrays in readFiles are sized
     * by this, and the rest of the class addresses index 0 directly.
     */
    private static final int FILE_CNT = 1;
    
    /**
     * Parses and checks the header line; its dField values and totals are what the specification
     * rows are compared against.
     */
    private CExamDemand067 dmd;
    /**
     * Holds the last parsed row of each record type. Fields ending in 1 come from the latest 'A'
     * row and stay in place while that specification's later rows are checked against them.
     */
    private MedicalDentalSpec067Field field;
    
    private String readFileName;
    
    /**
     * 1 or 2 depending on which of the MD and DT form lists holds the form number (see setFlag), 0
     * when neither does; it selects the subject list and whether tooth-position fields are
     * checked.
     */
    private int mdOrDtFlag;
    
    /**
     * True once the current specification has passed its 'A' row; cleared when the specification
     * number changes.
     */
    private boolean gnlProc;
    /**
     * True once a 'B' row has been seen since the latest 'A' row; an 'A' row clears it, so each
     * general row needs at least one sick-division row after it.
     */
    private boolean sickProc;
    /**
     * Set by each 'B' row; the first non-'B' row after a run of them runs the checks that need
     * every sick-division row, then clears it.
     */
    private boolean sickDivTpProc;
    
    /**
     * Line number of the latest 'A' row, used to point specification-wide errors at that row
     * instead of at the line being read.
     */
    private int gnlLineNo;
    
    /**
     * Record-type characters found at byte offset 15 of each detail line.
     */
    private static final char SPEC1 = 'A';
    private static final char SPEC2 = 'B';
    private static final char SPEC3 = 'C';
    private static final char SPEC4 = 'D';
    private static final char SPEC5 = 'E';
    
    /**
     * Returned by exam(): the file lists, document counts and claim numbers collected during the
     * run.
     */
    private CExamResult rt;

    /**
     * Record type of the previous row in the current specification: null before any detail row,
     * empty right after the specification number changes.
     */
    private String lastdescTp = null;
    /**
     * Sick-division value of the previous row when it was a 'B' row, else 0; passed with
     * lastdescTp to the sequence check for the next 'B' row.
     */
    private int lastSickDiv;
    
    /**
     * The constructor runs init(), so ctl.dmdFileName must already be set when the object is
     * built.
     */
    public CExamMedicalDentalSpec067() {
        init();
    }
    
    /**
     * Builds fresh helpers plus one error bean and one file info per input file. codeList is
     * obtained from CExamCodeList and given the map numbers used here before any row check reads
     * it.
     */
    public void init() {
        rt = new CExamResult();
        
        readFileName = ctl.dmdFileName;
        
        dmd = new CExamDemand067();
        field = new MedicalDentalSpec067Field();
        dmdNoList = new ArrayList<String>();
        fInfos = new CExamFileInfo[FILE_CNT];
        samDao = new SamDAO();
        
        codeList = CExamCodeList.getCodeList();
        codeList.setCodeMap(167);
        codeList.setMappingCodeMap(103);
        
        errBean = new DocErrBean[FILE_CNT];

        for(int i=0; i<FILE_CNT; i++) {
            errBean[i]  = new DocErrBean();
            fInfos[i] = new CExamFileInfo();
        }
    }
    
    /**
     * Resolves the claim file in the DAO's SAM directory, records it in both result lists, reads
     * its OS type and opens a reader on it; exam() calls this before reading any line.
     */
    public void readFiles() {
        String dir = samDao.getSAMDir();

        fInfos[0].fileName = readFileName;
        fInfos[0].f = samDao.getFile(dir,readFileName);

        File compressFiles[] = new File[FILE_CNT];

        // The same File objects are added to compressFileList here and to examFileList below.
        for(int i = 0 ; i < FILE_CNT ; i++){
            compressFiles[i] = fInfos[i].f;
            rt.compressFileList.add(compressFiles[i]);
        }

        // osType is added to workSize once for each line read, on top of the line's own byte
        // length.
        osType = samDao.getOSType(readFileName);
        LOGGER.debug("\ud30c\uc77c\uc758 OS Type =" + osType);

        File files[] = new File[FILE_CNT];

        for(int i = 0 ; i < FILE_CNT ; i++){

            files[i] = fInfos[i].f;
            rt.examFileList.add(files[i]);
        }
        
        // After this call samDao.getLine(0) hands out the file's lines one at a time and null at
        // end.
        samDao.createBufferedReader(files);
    }
    
    /**
     * Key 0 fills the shared error bean with the header's claim number, the latest 'A' row's
     * specification number and patient, the file name and the current line; key 1 only moves the
     * line number. Every later insertDocErr call reports whatever this bean holds at that moment.
     */
    public void setDocErrBean(int key) {
        switch(key) {
            case 0:
            	errBean[0].setDmdNo(dmd.dField.DMD_NO);
                errBean[0].setNmSno(field.SPEC_NO1);
                errBean[0].setSamFileNm(fInfos[0].fileName);
                errBean[0].setRecLnNo(""+fInfos[0].rowCnt);
                errBean[0].setPatNm(field.PAT_NM1);
                errBean[0].setPatJno(field.PAT_JNO1);
                // The measure-item text is set only here, so it is the same for every error this
                // class records.
                errBean[0].setMeasItm("\uccad\uad6c\uc18c\ud504\ud2b8\uc6e8\uc5b4 \uc5c5\uccb4\uc5d0 \ubb38\uc758\ud558\uc138\uc694.");
                break;
            case 1:
                // Called for every detail line so errors carry the current line number.
                errBean[0].setRecLnNo(""+fInfos[0].rowCnt);
                break;
            default:
                break;
        }
    }
    
    /**
     * Slices an 'A' row by fixed byte offsets: bytes 0-9 claim number, 10-14 specification number,
     * 15 record type, and so on up to the last amount at 258-267, which makes a full row 268
     * bytes. The offsets 10 and 15 are the same ones examSpecFrmChoice reads before this parser
     * runs.
     */
    public int setRowData1(byte[] data) {
        field.DMD_NO1	=	CEcom.arrCp(data,	0,	10);
        field.SPEC_NO1	=	CEcom.arrCp(data,	10,	5);
        field.DESC_TP1	=	CEcom.arrCp(data,	15,	1);
        field.FOM_NO1	=	CEcom.arrCp(data,	16,	4);
        field.YOYANG_KIHO1	=	CEcom.arrCp(data,	20,	8);
        field.OFC_KIHO1	=	CEcom.arrCp(data,	28,	11);
        field.MAID_CL1	=	CEcom.arrCp(data,	39,	1);
        field.OFNJ_ETC_TP1	=	CEcom.arrCp(data,	40,	1);
        field.FXRT_TP1	=	CEcom.arrCp(data,	41,	1);
        field.DMD_TP_CD1	=	CEcom.arrCp(data,	42,	1);
        field.DMD_TP_RCV_NO1	=	CEcom.arrCp(data,	43,	7);
        field.DMD_TP_SPEC_NO1	=	CEcom.arrCp(data,	50,	5);
        field.DMD_TP_RS_CD1	=	CEcom.arrCp(data,	55,	2);
        field.DMD_TP_FST_IPAT_FR_DT1	=	CEcom.arrCp(data,	57,	8);
        field.ISUD_NM1	=	CEcom.arrCp(data,	65,	20);
        field.DC_NO1	=	CEcom.arrCp(data,	85,	20);
        field.PAT_NM1	=	CEcom.arrCp(data,	105,	20);
        field.PAT_JNO1	=	CEcom.arrCp(data,	125,	13);
        field.YPAY_DD_CNT1	=	CEcom.arrCp(data,	138,	3);
        field.IPAT_DD_CNT1	=	CEcom.arrCp(data,	141,	3);
        field.VST_DT1	=	CEcom.arrCp(data,	144,	31);
        field.ARIV_OR_IPAT_PTH1	=	CEcom.arrCp(data,	175,	2);
        field.DIAG_RSLT1	=	CEcom.arrCp(data,	177,	1);
        field.RPE_TAMT1	=	CEcom.arrCp(data,	178,	10);
        field.SPART_BR_AMT1	=	CEcom.arrCp(data,	188,	10);
        field.SBRDN_MX_AMT_EC_AMT1	=	CEcom.arrCp(data,	198,	10);
        field.DMD_AMT1	=	CEcom.arrCp(data,	208,	10);
        field.SPT_AMT1	=	CEcom.arrCp(data,	218,	10);
        field.HNDPME_AMT1	=	CEcom.arrCp(data,	228,	10);
        field.SB_AMT1	=	CEcom.arrCp(data,	238,	10);
        field.DAMT_TAMT1	=	CEcom.arrCp(data,	248,	10);
        field.PVA_DMD_AMT1	=	CEcom.arrCp(data,	258,	10);
        
        // Refreshing the error context here makes every error for this and the following rows name
        // this specification and patient.
        setDocErrBean(0);
        ctl.statusBean.setNmSno(field.SPEC_NO1);
        // The status line count grows once for the header and once per 'A' row, not once per
        // physical line.
        ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt() + 1);
        ctl.setExamForm();
        
        // The length check runs after all fields are stored, so the fields are kept even when the
        // length is out of range; the result decides whether the caller stops.
        errChk = CEcom.checkRecodeLenErr(data,field.minSize[0],field.maxSize[0],errBean[0]);
        
        return errChk;
    }
    
    /**
     * Slices a 'B' row whose fields end at byte 65; the tooth-position fields at 34-65 are checked
     * only for dental forms.
     */
    public int setRowData2(byte[] data) {
        field.DMD_NO2 = CEcom.arrCp(data, 0, 10);
        field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);
        field.DESC_TP2 = CEcom.arrCp(data, 15, 1);
        field.SICK_DIV_TP2 = CEcom.arrCp(data, 16, 1);
        field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 17, 5);
        field.DIAG_SBJT2 = CEcom.arrCp(data, 22, 2);
        field.IFLD_DTL_SBJT2 = CEcom.arrCp(data, 24, 2);
        field.THIS_MM_RECU_FR_DT2 = CEcom.arrCp(data, 26, 8);
        field.DT_FOR_TP_RUP2 = CEcom.arrCp(data, 34, 8);
        field.DT_FOR_TP_LUP2 = CEcom.arrCp(data, 42, 8);
        field.DT_FOR_TP_RLW2 = CEcom.arrCp(data, 50, 8);
        field.DT_FOR_TP_LLW2 = CEcom.arrCp(data, 58, 8);

        errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[0]);

        return errChk;
    }
    
    /**
     * Slices a 'C' row whose fields end at byte 110; LINE_NO3 at bytes 20-23 is later compared
     * with the running row counter.
     */
    public int setRowData3(byte[] data) {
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
        field.ONCE_MDQTY3 = CEcom.arrCp(data, 54, 7);
        field.AMT3 = CEcom.arrCp(data, 61, 10);
        field.CHG_DAY3 = CEcom.arrCp(data, 71, 8);
        field.DT_FOR_TP_RUP3 = CEcom.arrCp(data, 79, 8);
        field.DT_FOR_TP_LUP3 = CEcom.arrCp(data, 87, 8);
        field.DT_FOR_TP_RLW3 = CEcom.arrCp(data, 95, 8);
        field.DT_FOR_TP_LLW3 = CEcom.arrCp(data, 103, 8);

        errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[0]);

        return errChk;
    }
    
    /**
     * Slices a 'D' row whose fields end at byte 59; the prescription number at bytes 16-28 also
     * drives the row counter in examSpec4.
     */
    public int setRowData4(byte[] data) {
        field.DMD_NO4 = CEcom.arrCp(data, 0, 10);
        field.SPEC_NO4 = CEcom.arrCp(data, 10, 5);
        field.DESC_TP4 = CEcom.arrCp(data, 15, 1);
        field.PRSCP_GRANT_NO4 = CEcom.arrCp(data, 16, 13);
        field.PRSC_DT_CNT4 = CEcom.arrCp(data, 29, 3);
        field.REP_CPMD_CNT4 = CEcom.arrCp(data, 32, 2);
        field.LINE_NO4 = CEcom.arrCp(data, 34, 4);
        field.CD_TP4 = CEcom.arrCp(data, 38, 1);
        field.CODE4 = CEcom.arrCp(data, 39, 9);
        field.ONE_MDQTY4 = CEcom.arrCp(data, 48, 7);
        field.DD_MDC_CNT4 = CEcom.arrCp(data, 55, 2);
        field.TOT_MDC_DT_CNT4 = CEcom.arrCp(data, 57, 3);
        
        errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3], errBean[0]);

        return errChk;
    }
    
    /**
     * Slices an 'E' row; the fixed part ends at byte 38 and lastPos[4] decides where the free text
     * begins.
     */
    public int setRowData5(byte[] data) {
        field.DMD_NO5 = CEcom.arrCp(data, 0, 10);
        field.SPEC_NO5 = CEcom.arrCp(data, 10, 5);
        field.DESC_TP5 = CEcom.arrCp(data, 15, 1);
        field.OCUR_UN_TP5 = CEcom.arrCp(data, 16, 1);
        field.PRSCP_GRANT_NO5 = CEcom.arrCp(data, 17, 13);
        field.LINE_NO5 = CEcom.arrCp(data, 30, 4);
        field.SPC_DESC_TP5 = CEcom.arrCp(data, 34, 5);
        // the special description is variable length and runs to the end of the record
        if (data.length > field.lastPos[4])
            field.SPC_DESC5 = CEcom.arrCp(data, field.lastPos[4], data.length - field.lastPos[4]);
        else
            field.SPC_DESC5 = "";

        errChk = CEcom.checkRecodeLenErr(data, field.minSize[4], field.maxSize[4], errBean[0]);

        return errChk;
    }
    
    /**
     * Drives the whole run: the first line is taken as the header, then each remaining line goes
     * to examSpecFrmChoice until end of file, a -1 result, or the global break flag. The DAO is
     * disposed in the finally block on every path, and rt is returned even when an error or
     * exception ended the run.
     */
    public CExamResult exam() {
        readFiles();
        setDocErrBean(0);

        // The header line is read before the loop so examDmd sees it and the loop starts at the
        // first detail line.
        fInfos[0].strLine = samDao.getLine(0);
        try {
            errChk = examDmd();

            if (!checkingErr(errChk)) {
                // getLine runs before the break flag is tested, so when the flag is set the line
                // just read stays in strLine unprocessed.
                while (((fInfos[0].strLine = samDao.getLine(0)) != null) && !getExamBreak()) {
                    // ISO-8859-1 maps each char to exactly one byte, so byte offsets equal char
                    // positions and the length tests in examSpecFrmChoice hold for both forms of
                    // the line.
                    fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
                    workSize += osType;
                    fInfos[0].rowCnt++;
                    setDocErrBean(1);

                    errChk = examSpecFrmChoice();
                    // A -1 from the router means an error already recorded that ends reading;
                    // lines after it are not examined here.
                    if (errChk == -1) {
                        break;
                    }
                }

                // Only when no check failed does the DAO's blank-line test on the last line read
                // decide whether a middle-blank-line error is recorded.
                if(errChk != -1 && !samDao.isMiddleBlankLine(0, fInfos[0].strLine)) {
                    CEcom.checkMiddleBlankLine(errBean[0]);
                    errChk = -1;
                }
            }

            if(!getExamBreak()) {
                // Specification checks normally run when the next specification starts; the last
                // one has no successor, so its mandatory-row check and related checks run here.
                if(errChk != -1 && !checkMandatoryContentExamMethod()) {
                    errChk = -1;
                }

                if(!checkingErr(errChk)) {
                    examRelatedOneSpecSeqNo();

                    // The remaining checks concern the whole file, so line and specification
                    // number are cleared from the error context.
                    errBean[0].setRecLnNo("");
                    errBean[0].setNmSno("");
                    
                    CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT)
                                                , totRpeTAmt, totDmdAmt
                                                , dmd.dField.YOYANG_KIHO,dmd.dField.DIAG_TP, dmd.insurerCd, CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP), iPatOrOpatFlag
                                                , dmd.dField.DMD_TP
                                                , "",errBean[0]);
                    CEcom.checkCode33_01$05$06$07Error(dmd.insurerCd, dmd.dField.DMD_TP, dmd.dField.DIAG_YEAR_MONTH, dmd.dField.YOYANG_KIHO, iPatOrOpatFlag,
                            dmd.dField.DF_GRD_DIAG_DT_CNT, CEcom.parseLong(dmd.dField.DF_GRD_DMD_AMT), dmd.totDmdAmt, CEcom.parseLong(dmd.dField.DF_GRD_IDX), errBean[0]);
                    
                    // Key 511 records a mismatch between the header count and specTotCnt and
                    // returns -1, which skips the last-number check below.
                    errChk = checkTwoItemsCompare(511,
                            dmd.dField.CNT, ""+specTotCnt, "\uccad\uad6c\uc11c,\uba85\uc138\uc11c \uac74\uc218 \ubd88\uc77c\uce58", errBean[0]);

                    if(!checkingErr(errChk)) {
                        // Compares the header count with the specification number of the last 'A'
                        // row.
                        errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
                    }

                    // checkPayExam compares header totals with the sums built in examSpec1; those
                    // sums are then cleared.
                    checkPayExam();

                    totSptAmt = 0l;
                    totRpeTAmt = 0l;
                    totSpartBrAmt = 0l;
                    totSbrdnMxamtEcAmt = 0l;
                    totDmdAmt = 0l;
                    totHndpMeAmt = 0l;
                }

                // Document counts and claim numbers are stored whether or not checks failed, as
                // long as the run was not broken off.
                rt.docCnt.put("H010", totDmdCnt);
                rt.docCnt.put("BCG", totSpecCnt);

                rt.dmdNoList.addAll(dmdNoList);

            } 
            else{
                // When the run was broken off, the errors recorded for this claim document are
                // deleted; an SQLException there is only logged.
                CExamErrorListController controller = CExamErrorListController.getController();
                controller.deleteDocErrList(CExamController.dmdDocId);
            }

        } catch (UnsupportedEncodingException encoding) {
            // Raised by the getBytes calls with the ISO-8859-1 charset name; the run ends and rt
            // is returned as built so far.
            LOGGER.error("\uc778\ucf54\ub529\uc2e4\ud328 or IO Excpeiton" + encoding);
        } catch (SQLException e) {
            LOGGER.error("\uc810\uac80 \uc911\uc9c0\uac74\uc5d0 \ub300\ud55c \uc0ad\uc81c\ub3c4\uc911 \uc624\ub958\uac00 \ubc1c\uc0dd\ud558\uc600\uc2b5\ub2c8\ub2e4.", e);
        } finally {
            // Runs on every path, so the reader is released even after an exception.
            samDao.dispose();
        }
        return rt;
    }
    
    /**
     * Classifies one detail line and routes it, after closing the previous specification or
     * sick-division run when this line ends it. Returns -1 on an error that should stop the file,
     * 0 otherwise. The order matters: the closing checks read the previous 'A' row's fields, so
     * they run before the new row's setRowData call overwrites them.
     */
    public int examSpecFrmChoice() throws UnsupportedEncodingException {
        // Offset 15 holds the record type, so a line of 15 chars or fewer cannot be classified.
        if(fInfos[0].strLine.length() < 16) {
            errBean[0].setErrCmmt("\ub0b4\uc5ed\uad6c\ubd84 \uc624\ub958"); 
            errBean[0].setErrTxt(fInfos[0].strLine);
            CEcom.insertDocErr(errBean[0], -1);

            return -1;
        }

        fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

        // a new specification number starts a fresh description-type sequence
        if(field.SPEC_NO1 != null && !field.SPEC_NO1.equals(CEcom.arrCp(fInfos[0].byteLine, 10, 5))) {
            // Before the previous specification is forgotten, it is reported when it had a general
            // row but no sick-division row; the error is recorded but does not stop the file.
            if (gnlProc)
                checkMandatoryContentExamMethod();
            // An empty lastdescTp marks the start of a specification for the 'B' sequence check
            // below.
            lastdescTp = "";
            lastSickDiv = 0;
            gnlProc = false;
        }

        // The record type as a one-char string, for the sequence check and the lastdescTp update.
        String descTpStr = ""+(char)fInfos[0].byteLine[15];

        if(fInfos[0].byteLine[15] == SPEC2) {
            // A 'B' row that opens a specification has no 'A' row before it; gnlProc is false
            // then, so the mandatory check records the missing general row and the file stops.
            if(CEcom.isBlank(lastdescTp)) {
                checkMandatoryContentExamMethod();

                return -1;
            }

            // A 'B' row needs byte 16 for its sick-division type, so it must be at least 17 bytes
            // long.
            if(fInfos[0].byteLine.length < 17) {
                errBean[0].setErrCmmt("\ub0b4\uc5ed\uad6c\ubd84 \uc624\ub958");
                errBean[0].setErrTxt(fInfos[0].strLine);
                CEcom.insertDocErr(errBean[0], -1);

                return -1;
            }

            String sickDivTpStr = ""+(char)fInfos[0].byteLine[16];

            // CEcom.checkDescTpSeq judges whether this 'B' row may follow the previous row, given
            // that row's type and sick-division value.
            if (!CEcom.checkDescTpSeq(lastdescTp, descTpStr, lastSickDiv, sickDivTpStr)) {
                errBean[0].setErrCmmt("\uba85\uc138\uc11c \ub0b4\uc5ed\uad6c\ubd84 \uc21c\uc11c \uc624\ub958");
                errBean[0].setErrTxt(CExamMsgList.getErrText(801, field.SPEC_NO1));
                CEcom.insertDocErr(errBean[0], -1);

                return -1;
            }

            lastdescTp = descTpStr;
            // Kept as a number for the next 'B' row's sequence check.
            lastSickDiv = CEcom.parseInt(sickDivTpStr);
        } else {
            // Any other record type resets lastSickDiv to 0.
            lastdescTp = descTpStr;
            lastSickDiv = 0;
        }

        // the sick-division rows are over, so run the checks that need all of them
        if (sickDivTpProc && fInfos[0].byteLine[15] != SPEC2) {
            // The run-end checks report against the 'A' row's line, so the current line number is
            // saved and restored around them.
            String lnNo = errBean[0].getRecLnNo();
            errBean[0].setRecLnNo("" + gnlLineNo);

            // sSickDivTpCnt counts the run's 'B' rows of type "1" (examDetail2) and is cleared
            // after this check so the next run starts from 0.
            CEcom.checkCode04_12Error(nFormCd, sSickDivTpCnt, gnlLineNo, errBean[0]);
            
            sSickDivTpCnt = 0;
            sickDivTpProc = false;
            // These checks use the previous 'A' row's fields and minRecuFrDt, which examSpec2
            // built from the run's start dates.
            CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1, CEcom.parseLong(minRecuFrDt), field.MAID_CL1, errBean[0]);
            CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, minRecuFrDt, errBean[0]);
            CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, dmd.insurerCd, nFormCd, minRecuFrDt, errBean[0]);
            CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, minRecuFrDt, dmd.insurerCd, errBean[0]);
            CEcom.checkCode16_09$10Error(nFormCd, field.VST_DT1, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1, errBean[0]);
            CEcom.checkCode26_07$08Error(nFormCd, field.VST_DT1, iPatOrOpatFlag, field.IPAT_DD_CNT1, minRecuFrDt, field.OFNJ_ETC_TP1, errBean[0]);
            CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, minRecuFrDt, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[0]);
            CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, this, errBean[0]);
            CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, nForm,dmd.nYoyangKihoType,CEcom.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[0]);
            CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt), errBean[0]);
            CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(minRecuFrDt), errBean[0]);

            errBean[0].setRecLnNo(lnNo);
        }

        // Same number test as above, still true because the new row has not been parsed yet; the
        // previous specification's related checks run before CEcom.initComField(this) is called.
        if(field.SPEC_NO1 != null && !field.SPEC_NO1.equals(CEcom.arrCp(fInfos[0].byteLine, 10, 5))) {
            examRelatedOneSpecSeqNo();
            CEcom.initComField(this);

            // Both counters grow only when the number changes, never on the first detail line,
            // since SPEC_NO1 is still null then.
            specTotCnt++;
            totSpecCnt++;
            gnlProc = false;
            sickProc = false;
        }

        // Each branch returns -1 on a failed check so exam() stops reading; an unknown type is
        // recorded with its character and also stops.
        switch (fInfos[0].byteLine[15]) {
            // An 'A' row opens the general part and requires fresh 'B' rows, so sickProc is
            // cleared.
            case SPEC1:
                gnlProc = true;
                sickProc = false;
                errChk = examSpec1();
                if (checkingErr(errChk)) {
                    return -1;
                }
                break;
            case SPEC2:
                // The flags are set before examSpec2 runs, so its mandatory check passes on
                // sickProc and in effect only tests gnlProc.
                sickProc = true;
                sickDivTpProc = true;
                errChk = examSpec2();
                if (checkingErr(errChk)) {
                    return -1;
                }
                break;
            case SPEC3:
                errChk = examSpec3();
                if (checkingErr(errChk)) {
                    return -1;
                }
                break;
            case SPEC4:
                errChk = examSpec4();
                if (checkingErr(errChk)) {
                    return -1;
                }
                break;
            case SPEC5:
                errChk = examSpec5();
                if (checkingErr(errChk)) {
                    return -1;
                }
                break;
            default:
                errBean[0].setErrCmmt("\ub0b4\uc5ed\uad6c\ubd84 \uc624\ub958");
                errBean[0].setErrTxt(""+(char)fInfos[0].byteLine[15]);
                errBean[0].setRecLnNo(""+fInfos[0].rowCnt);
                CEcom.insertDocErr(errBean[0], -1);
                return -1;
        }
        return 0;
    }
    
    
    /**
     * Ends the run early: the reader is released, the status rate is set to 100 and the controller
     * is asked to show the result.
     */
    public void stopRiskType() {
        samDao.dispose();
        ctl.statusBean.setRate(100);
        ctl.setExamForm();
        ctl.examResult();
    }
    
    /**
     * Returns true only when both an 'A' row and a 'B' row have been seen for the current
     * specification; otherwise records the first missing one and returns false. A missing 'A' row
     * also clears the specification and patient context from the shared bean.
     */
    public boolean checkMandatoryContentExamMethod() {
        if(!gnlProc) {
            errBean[0].setErrCmmt("\uba85\uc138\uc11c(\uc77c\ubc18\ub0b4\uc5ed) \ubd80\uc7ac\uc624\ub958");
            errBean[0].setErrTxt("");
            errBean[0].setNmSno("");
            errBean[0].setPatNm("");
            errBean[0].setPatJno("");
            CEcom.insertDocErr(errBean[0], -1);

            return false;
        }

        if(!sickProc) {
            errBean[0].setErrCmmt("\uba85\uc138\uc11c(\uc0c1\ubcd1\ub0b4\uc5ed) \ubd80\uc7ac\uc624\ub958");
            errBean[0].setErrTxt("");
            CEcom.insertDocErr(errBean[0], -1);

            return false;
        }

        return true;
    }
    
    /**
     * Parses the header line with dmd.init and checks it with dmd.exam, stopping at the first
     * failure; only a header that passes both has its claim number added to dmdNoList.
     */
    public int examDmd() throws UnsupportedEncodingException {
        fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
        ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt() + 1);

        // Header bytes count toward progress like any other line.
        setProgress(fInfos[0].byteLine.length);

        errChk = dmd.init(fInfos[0].byteLine, readFileName, errBean[0]);

        if (checkingErr(errChk)) {

            return -1;
        }
        
        
        errChk = dmd.exam();

        if (checkingErr(errChk)) {

            return -1;
        }
        
        dmdNoList.add(dmd.dField.DMD_NO);
        
        return 0;
    }

    
    /**
     * Handles an 'A' row in a fixed order: parse, derive flags from its form number, compare with
     * the header, run the inner checks, then the field checks. Only a row that passes all of these
     * has its amounts added to the file totals, and gnlLineNo is set to its line so
     * specification-wide errors point here.
     */
    public int examSpec1() {
        errChk = setRowData1(fInfos[0].byteLine);

        if(checkingErr(errChk)) {
            return -1;
        }
        // examCross1 and examInner1 read the flags and form codes set here, so this call must come
        // first.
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

        gnlLineNo = fInfos[0].rowCnt;

        // These sums are compared with the header totals in checkPayExam once the file has been
        // read.
        totSptAmt += CEcom.parseLong(field.SPT_AMT1);
        totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
        totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
        totSbrdnMxamtEcAmt += CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1);
        totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
        totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);
        totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
        totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);

        setProgress(fInfos[0].byteLine.length);
        
        // chkSpecNoCnt grows once per accepted 'A' row and is the expected number in the next
        // row's order check (key 508).
        chkSpecNoCnt++;
        
        return 0;
    }
    
    /**
     * Handles a 'B' row: it must follow an 'A' row and carry the same claim and specification
     * numbers; a mismatch is recorded with message 554 and stops the file.
     */
    public int examSpec2() {
        if(!checkMandatoryContentExamMethod()) {
            return -1;
        }

        errChk = setRowData2(fInfos[0].byteLine);
        if(checkingErr(errChk)) {
            return -1;
        }

        // Both numbers must match the 'A' row; a 'B' row for another specification falls through
        // to the error below.
        if(field.DMD_NO1.equals(field.DMD_NO2) && field.SPEC_NO1.equals(field.SPEC_NO2)) {

            // minRecuFrDt folds in this row's start date for the checks run when the sick-division
            // run ends and for the specification-wide checks.
            minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT2);


            errChk = examInner2();
            if(checkingErr(errChk)) {
                return -1;
            }

            examDetail2();

            setMinOrMaxYoyangDt(167, rt, field.THIS_MM_RECU_FR_DT2, field.IPAT_DD_CNT1, field.VST_DT1);

            setProgress(fInfos[0].byteLine.length);
            return 0;
        }

        errBean[0].setErrCmmt("\uc0c1\ubcd1\ub0b4\uc5ed \ubd80\uc7ac\uc624\ub958");
        errBean[0].setErrTxt(CExamMsgList.getErrText(554));
        CEcom.insertDocErr(errBean[0], -1);
        return -1;

    }
    
    /**
     * Handles a 'C' row: keeps a per-specification row counter, parses, and checks the row against
     * the 'A' row's claim and specification numbers.
     */
    public int examSpec3() {
        if(!checkMandatoryContentExamMethod()) {

        }

        // The counter is updated before setRowData3, so DMD_NO3 and SPEC_NO3 still hold the
        // previous 'C' row. A new specification restarts at 1 and the same one adds 1: three 'C'
        // rows in one specification get 1, 2, 3. For the first 'C' row the two fields are still
        // null, so the compared string is "nullnull".
        if(!(field.DMD_NO3+field.SPEC_NO3).equals(CEcom.arrCp(fInfos[0].byteLine, 0, 15))) {
            chkRowNoCnt3 = 1;
        } else {
            chkRowNoCnt3++;
        }

        errChk = setRowData3(fInfos[0].byteLine);
        if(checkingErr(errChk)) {
            return -1;
        }

        // A 'C' row for a specification other than the latest 'A' row is recorded with message 555
        // and stops the file.
        if(field.DMD_NO3.equals(field.DMD_NO1) && field.SPEC_NO3.equals(field.SPEC_NO1)) {
            errChk = examInner3();
            if(checkingErr(errChk)) {
                return -1;
            }

            examDetail3();

            setProgress(fInfos[0].byteLine.length);
            return 0;
        }

        errBean[0].setErrCmmt("\uc9c4\ub8cc\ub0b4\uc5ed \ubd80\uc7ac\uc624\ub958");
        errBean[0].setErrTxt(CExamMsgList.getErrText(555));
        CEcom.insertDocErr(errBean[0], -1);

        return -1;
    }
    
    /**
     * Handles a 'D' row like a 'C' row, but its counter also restarts when the prescription number
     * at bytes 16-28 changes within the same specification; the counter is computed before
     * setRowData4 overwrites the previous row.
     */
    public int examSpec4() {
        if(!checkMandatoryContentExamMethod()) {}

        if(!(field.DMD_NO4+field.SPEC_NO4).equals(CEcom.arrCp(fInfos[0].byteLine, 0, 15))) {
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

        if(field.DMD_NO4.equals(field.DMD_NO1) && field.SPEC_NO4.equals(field.SPEC_NO1)) {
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

            // Reached only by 'D' rows that matched the 'A' row and passed their checks;
            // CEcom.setMprscCnt gets the prescription number and this object.
            CEcom.setMprscCnt(nFormCd, dmd.insurerCd, minRecuFrDt, field.YOYANG_KIHO1, field.PRSCP_GRANT_NO4, this);

            return 0;
        }

        errBean[0].setErrCmmt("\ucc98\ubc29\ub0b4\uc5ed \ubd80\uc7ac\uc624\ub958");
        errBean[0].setErrTxt(CExamMsgList.getErrText(557));
        CEcom.insertDocErr(errBean[0], -1);

        return -1;
    }
    
    /**
     * Handles an 'E' row: parse, match against the 'A' row, run the cross check and the field
     * checks; a mismatch is recorded with message 558 and stops the file.
     */
    public int examSpec5() {
        if(!checkMandatoryContentExamMethod()) {}

        errChk = setRowData5(fInfos[0].byteLine);
        if(checkingErr(errChk)) {
            return -1;
        }

        if(field.DMD_NO5.equals(field.DMD_NO1) && field.SPEC_NO5.equals(field.SPEC_NO1)) {
            errChk = examCross5();
            if(checkingErr(errChk)) {
                return -1;
            }

            examDetail5();

            setProgress(fInfos[0].byteLine.length);
            return 0;
        }

        errBean[0].setErrCmmt("\ud2b9\uc815\ub0b4\uc5ed \ubd80\uc7ac\uc624\ub958");
        errBean[0].setErrTxt(CExamMsgList.getErrText(558));
        CEcom.insertDocErr(errBean[0], -1);

        return -1;
    }
    
    /**
     * Field checks for an 'A' row; each failure is recorded on the shared bean but none ends the
     * method early, so every check runs.
     */
    public void examDetail() {

        CEcom.checkBlankDate(field.DMD_NO1, "\uccad\uad6c\ubc88\ud638", 0, 6, errBean[0]);
        CEcom.checkSpecNo(field.SPEC_NO1, "\uba85\uc138\uc11c\uc77c\ub828\ubc88\ud638", errBean[0]);
        checkItemFromList(field.FOM_NO1, 1, "formNo", "\uc11c\uc2dd\ubc88\ud638", errBean[0]);
        CEcom.checkBlankLength(field.YOYANG_KIHO1, CEcom.getYoyangOrMaidMsg(yPayOrMaidFlag, "\uc694\uc591\uae30\uad00\uae30\ud638", "\uc758\ub8cc\uae09\uc5ec\uae30\uad00\uae30\ud638"), 8, errBean[0]);
        CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1, errBean[0]);
        CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[0]);

        // The flags from setFlag decide the optional checks: flag 2 enables the MAID_CL1 list
        // check, and a non-blank FXRT_TP1 is checked when the flags are 1 and 2 or when the form
        // number is H120 or H130.
        if(yPayOrMaidFlag == 2) {
            checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "\uc758\ub8cc\uae09\uc5ec\uc885\ubcc4\uad6c\ubd84", errBean[0]);
        }
        if(yPayOrMaidFlag == 1 && iPatOrOpatFlag == 2 && !CEcom.isBlank(field.FXRT_TP1))
            checkItemFromList(field.FXRT_TP1, 1, "fxrtTp", "\uc815\uc561,\uc815\uc728\uad6c\ubd84", errBean[0]);
        if(("H120".equals(field.FOM_NO1) || "H130".equals(field.FOM_NO1)) && !CEcom.isBlank(field.FXRT_TP1))
            checkItemFromList(field.FXRT_TP1, 1, "fxrtTpLrecu", "\uc815\uc561,\uc815\uc728\uad6c\ubd84", errBean[0]);

        // For claim type codes "1", "2" and "3" DMD_TP_RCV_NO1 and DMD_TP_SPEC_NO1 are checked;
        // code "1" also gets the reason-code check.
        if(!CEcom.isBlank(field.DMD_TP_CD1)) {
            checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "\uccad\uad6c\uad6c\ubd84 \ucf54\ub4dc", errBean[0]);
            if(field.DMD_TP_CD1.equals("2")) {
                CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "\uccad\uad6c\uad6c\ubd84 \uc811\uc218\ubc88\ud638", errBean[0]);
                CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "\uccad\uad6c\uad6c\ubd84 \uba85\uc138\uc11c\uc77c\ub828\ubc88\ud638", errBean[0]);
            }
            else if(field.DMD_TP_CD1.equals("1") ) {
                CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "\uccad\uad6c\uad6c\ubd84 \uc811\uc218\ubc88\ud638", errBean[0]);
                CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "\uccad\uad6c\uad6c\ubd84 \uba85\uc138\uc11c\uc77c\ub828\ubc88\ud638", errBean[0]);
            }
            else if(field.DMD_TP_CD1.equals("3") ) {
                CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "\uccad\uad6c\uad6c\ubd84 \uc811\uc218\ubc88\ud638", errBean[0]);
                CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "\uccad\uad6c\uad6c\ubd84 \uba85\uc138\uc11c\uc77c\ub828\ubc88\ud638", errBean[0]);
            }

            if(field.DMD_TP_CD1.equals("1")) {
                CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[0]);
            }
        }

        CEcom.checkBlankNumber(field.YPAY_DD_CNT1, "\uc694\uc591\uae09\uc5ec\uc77c\uc218", errBean[0]);
        CEcom.checkBlankNumber(field.IPAT_DD_CNT1, "\uc785\uc6d0(\ucd1d\ub0b4\uc6d0)\uc77c\uc218", errBean[0]);
        CEcom.checkCode42_04Error(field.DIAG_RSLT1, 1, "dgRslt", errBean[0]);
        CEcom.checkBlankNumber(field.RPE_TAMT1, "\uc694\uc591\uae09\uc5ec\ube44\uc6a9\ucd1d\uc561", errBean[0]);
        CEcom.checkBlankNumber(field.SPART_BR_AMT1, "\ubcf8\uc778\uc77c\ubd80\ubd80\ub2f4\uae08", errBean[0]);
        // The excess amount is checked only when isBlankZero finds it neither blank nor zero.
        if(!CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1))
            CEcom.checkBlankNumber(field.SBRDN_MX_AMT_EC_AMT1, "\ubcf8\uc778\ubd80\ub2f4\uc0c1\ud55c\uc561\ucd08\uacfc\uae08", errBean[0]);
        CEcom.checkBlankNumber(field.DMD_AMT1, "\uccad\uad6c\uc561", errBean[0]);
        // HNDPME_AMT1 is checked for flag 2 with MAID_CL1 "6" or "8", and for flag 1 with
        // OFNJ_ETC_TP1 "F".
        if(yPayOrMaidFlag == 2 && ( "6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1) ) ) { 
            CEcom.checkBlankNumber(field.HNDPME_AMT1, "\uc7a5\uc560\uc778\uc758\ub8cc\ube44", errBean[0]);
        }

        if(yPayOrMaidFlag == 1) {
            if(field.OFNJ_ETC_TP1.equals("F")) {
                CEcom.checkBlankNumber(field.HNDPME_AMT1, "\uc7a5\uc560\uc778\uc758\ub8cc\ube44", errBean[0]);
            }
        }

    }
    
    /**
     * Field checks for a 'B' row; besides recording errors it updates mainSickKiho, sSickDivTpCnt
     * and nCnrBrnRateIntrtCdCnt, which run-end and specification-wide checks read later.
     */
    public void examDetail2() {

        CEcom.checkBlankDate(field.DMD_NO2, "\uccad\uad6c\ubc88\ud638", 0, 6, errBean[0]);
        CEcom.checkSpecNo(field.SPEC_NO2, "\uba85\uc138\uc11c\uc77c\ub828\ubc88\ud638", errBean[0]);
        checkItemFromList(field.SICK_DIV_TP2, 2, "sickDivTp", "\uc0c1\ubcd1\ubd84\ub958\uad6c\ubd84", errBean[0]);

        CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, "", field.SICK_DIV_KIHO2, field.THIS_MM_RECU_FR_DT2, minRecuFrDt, field.IPAT_DD_CNT1, errBean[0]);

        // A type-"1" row becomes mainSickKiho; with several in one specification, the last one
        // wins.
        if(field.SICK_DIV_TP2.equals("1")) {
            mainSickKiho = field.SICK_DIV_KIHO2;

            CEcom.checkCode04_05Error(field.YOYANG_KIHO1, field.DIAG_SBJT2, CEcom.parseLong(field.THIS_MM_RECU_FR_DT2), mainSickKiho, errBean[0]);
        }

        // The subject list depends on mdOrDtFlag, and with 0 neither list is used; IFLD_DTL_SBJT2
        // is list-checked only for subject "01".
        if(!CEcom.isBlank(field.DIAG_SBJT2)) {
            if(mdOrDtFlag == 1) {
                checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjtMd", "\uc9c4\ub8cc\uacfc\ubaa9", errBean[0]);
            }

            if(mdOrDtFlag == 2) {
                checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjtDt", "\uc9c4\ub8cc\uacfc\ubaa9", errBean[0]);
            }

            if(field.DIAG_SBJT2.equals("01") && !CEcom.isBlank(field.IFLD_DTL_SBJT2)) {
                checkItemFromList(field.IFLD_DTL_SBJT2, 2, "iFldDtlSbjc", "\ub0b4\uacfc\uc138\ubd80\uc804\ubb38\uacfc\ubaa9", errBean[0]);
            }
        }

        if(!CEcom.isBlank(field.THIS_MM_RECU_FR_DT2)) {
            CEcom.checkBlankDate(field.THIS_MM_RECU_FR_DT2, "\ub2f9\uc6d4\uc694\uc591\uac1c\uc2dc\uc77c(\ub0b4\uc6d0\uc77c\uc790)", errBean[0]);
        }

        // Tooth-position fields are checked only when mdOrDtFlag is 2.
        if(mdOrDtFlag == 2) {
            CEcom.checkDentalType(field.DT_FOR_TP_RUP2, "\uce58\uc2dd\uad6c\ubd84 \uc6b0\uc0c1", errBean[0]);
            CEcom.checkDentalType(field.DT_FOR_TP_LUP2, "\uce58\uc2dd\uad6c\ubd84 \uc88c\uc0c1", errBean[0]);
            CEcom.checkDentalType(field.DT_FOR_TP_RLW2, "\uce58\uc2dd\uad6c\ubd84 \uc6b0\ud558", errBean[0]);
            CEcom.checkDentalType(field.DT_FOR_TP_LLW2, "\uce58\uc2dd\uad6c\ubd84 \uc88c\ud558", errBean[0]);
        }

        if(field.SICK_DIV_TP2.equals("1")) {
            sSickDivTpCnt++;
        }

        CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT2, errBean[0]);
        CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2, field.THIS_MM_RECU_FR_DT2, this);
        
        // The count is passed to checkCode10_10Error in examRelatedOneSpecSeqNo.
        if (CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2))
        	nCnrBrnRateIntrtCdCnt++;
    }
    
    /**
     * Field checks for a 'C' row, plus sums by item: CEcom.setVistFreq runs first, then the
     * special amounts are added for checkCode60_04Error.
     */
    public void examDetail3() {

        CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_MDC_CNT3, field.TOT_MDC_DT_CNT3, this);

        CEcom.checkBlankDate(field.DMD_NO3, "\uccad\uad6c\ubc88\ud638", 0, 6, errBean[0]);
        CEcom.checkSpecNo(field.SPEC_NO3, "\uba85\uc138\uc11c\uc77c\ub828\ubc88\ud638", errBean[0]);
        checkItemFromList(field.HANG_NO3, 3, "hangNo", "\ud56d\ubc88\ud638", errBean[0]);
        CEcom.checkBlank(field.MOK_NO3, "\ubaa9\ubc88\ud638", errBean[0], -1);
        CEcom.checkLineNo(field.LINE_NO3, "\uc904\ubc88\ud638", errBean[0]);
        checkItemFromList(field.CD_TP3, 3, "cdTp", "\uc9c4\ub8cc\ub0b4\uc5ed \ucf54\ub4dc\uad6c\ubd84", errBean[0]);
        CEcom.checkBlank(field.CODE3, "\uc9c4\ub8cc\ub0b4\uc5ed \ucf54\ub4dc", errBean[0], -1);
        CEcom.checkBlankNumber(field.UN_PRC3, "\ub2e8\uac00", errBean[0]);
        CEcom.checkBlankNumber(field.DD_MDQTY_MDC_CNT3, "1\uc77c \ud22c\uc57d\ub7c9, \ud22c\uc57d(\uc2e4\uc2dc)\ud69f\uc218", errBean[0]);
        CEcom.checkBlankNumber(field.TOT_MDC_DT_CNT3, "\ucd1d\ud22c\uc5ec\uc77c\uc218,\uc2e4\uc2dc\ud69f\uc218", errBean[0]);
        CEcom.checkBlankNumber(field.ONCE_MDQTY3, "1\ud68c \ud22c\uc57d\ub7c9", errBean[0]);
        CEcom.checkBlankNumber(field.AMT3, "\uae08\uc561", errBean[0]);

        // The code compares against "S " with a trailing space to fill the two-byte field; MOK_NO3
        // "01", "02" and "03" send AMT3 into three separate totals, and other values add nothing.
        if(field.HANG_NO3.equals("S ")) {
            if("01".equals(field.MOK_NO3)) {
                totSpcCtAmt += CEcom.parseLong(field.AMT3);
            } else if("02".equals(field.MOK_NO3)) {
                totSpcMriAmt += CEcom.parseLong(field.AMT3);
            } else if("03".equals(field.MOK_NO3)) {
                totSpcPetAmt += CEcom.parseLong(field.AMT3);
            }
        }

        if(CEcom.isSpcMatSpec(nFormCd, dmd.insurerCd, field.HANG_NO3, field.CD_TP3, field.CODE3)) {
            totSpcMatAmt += CEcom.parseLong(field.AMT3);
        }

        CEcom.checkExceptBlankDate(field.CHG_DAY3, "\ubcc0\uacbd\uc77c", errBean[0]);
        // Tooth positions on a 'C' row are checked only for dental forms and item "08".
        if(mdOrDtFlag == 2 && "08".equals(field.HANG_NO3)) {
            CEcom.checkDentalType(field.DT_FOR_TP_RUP3, "\uce58\uc2dd\uad6c\ubd84 \uc6b0\uc0c1", errBean[0]);
            CEcom.checkDentalType(field.DT_FOR_TP_LUP3, "\uce58\uc2dd\uad6c\ubd84 \uc88c\uc0c1", errBean[0]);
            CEcom.checkDentalType(field.DT_FOR_TP_RLW3, "\uce58\uc2dd\uad6c\ubd84 \uc6b0\ud558", errBean[0]);
            CEcom.checkDentalType(field.DT_FOR_TP_LLW3, "\uce58\uc2dd\uad6c\ubd84 \uc88c\ud558", errBean[0]);
        }

        CEcom.setCheckCode13_04(field.CODE3, this);

        CEcom.savetDivCDListForPrfcDentrStepCd(field.HANG_NO3, field.CD_TP3, field.CODE3, this);

    }
    
    /**
     * Field checks for a 'D' row; none of them changes the control flow.
     */
    public void examDetail4() {
        CEcom.checkBlankDate(field.DMD_NO4, "\uccad\uad6c\ubc88\ud638", 0, 6, errBean[0]);
        CEcom.checkSpecNo(field.SPEC_NO4, "\uba85\uc138\uc11c\uc77c\ub828\ubc88\ud638", errBean[0]);
        CEcom.checkPrscpGrantNo(field.PRSCP_GRANT_NO4, "\ucc98\ubc29\uc804\ubc1c\uae09\ubc88\ud638", errBean[0]);
        CEcom.checkBlankNumber(field.PRSC_DT_CNT4, "\ucc98\ubc29\uc77c\uc218", errBean[0]);
        CEcom.checkLineNo(field.LINE_NO4, "\uc904\ubc88\ud638", errBean[0]);
        checkItemFromList(field.CD_TP4, 4, "cdTp", "\ucc98\ubc29\ub0b4\uc5ed \ucf54\ub4dc\uad6c\ubd84", errBean[0]);
        CEcom.checkBlank(field.CODE4, "\ucc98\ubc29\ub0b4\uc5ed \ucf54\ub4dc", errBean[0], -1);
        CEcom.checkBlankNumber(field.ONE_MDQTY4, "1\ud68c \ud22c\uc57d\ub7c9", errBean[0]);
        CEcom.checkBlankNumber(field.DD_MDC_CNT4, "1\uc77c \ud22c\uc5ec\ud69f\uc218", errBean[0]);
        CEcom.checkBlankNumber(field.TOT_MDC_DT_CNT4, "\ucd1d\ud22c\uc57d\uc77c\uc218", errBean[0]);
    }
    
    /**
     * Field checks for an 'E' row; the prescription number is checked only for OCUR_UN_TP5 "3" or
     * "4", and setSpecDescList is fed before the text checks.
     */
    public void examDetail5() {

        CEcom.checkBlankDate(field.DMD_NO5, "\uccad\uad6c\ubc88\ud638", 0, 6, errBean[0]);
        CEcom.checkSpecNo(field.SPEC_NO5, "\uba85\uc138\uc11c\uc77c\ub828\ubc88\ud638", errBean[0]);

        checkItemFromList(field.OCUR_UN_TP5, 5, "ocurUnitTp", "\ubc1c\uc0dd\ub2e8\uc704\uad6c\ubd84", errBean[0]);
        if(field.OCUR_UN_TP5.equals("3") || field.OCUR_UN_TP5.equals("4")) {
            CEcom.checkPrscpGrantNo(field.PRSCP_GRANT_NO5, "\ud2b9\uc815\ub0b4\uc5ed \ucc98\ubc29\uc804\ubc1c\uae09\ubc88\ud638", errBean[0]);
        }

        CEcom.checkExceptBlankNumber(field.LINE_NO5, "\ud2b9\uc815\ub0b4\uc5ed \uc904\ubc88\ud638", errBean[0]);

        CEcom.checkBlank(field.SPC_DESC_TP5, "\ud2b9\uc815\ub0b4\uc5ed\uad6c\ubd84", errBean[0], -1);

        CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5, field.SPC_DESC5, this);

        CEcom.checkSpecDesc(field.SPC_DESC5, "\ud2b9\uc815\ub0b4\uc5ed", field.SPC_DESC_TP5, errBean[0]);
        CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5, field.SPC_DESC_TP5, field.SPC_DESC5, this);

        // Receives the 'A' row's amounts together with this row's description type and text, plus
        // this object.
        CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1)
                            , field.OFNJ_ETC_TP1, dmd.insurerCd, field.SPC_DESC_TP5, field.SPC_DESC5, this);

    }
    
    /**
     * Cross-row checks for an 'A' row: only the order check on the specification number can stop
     * the file; the inpatient/outpatient mismatch and the remaining checks only record errors.
     */
    public int examInner1() {

        errChk = checkTwoItemsCompare(508, field.SPEC_NO1, ""+chkSpecNoCnt, "\uba85\uc138\uc11c\uc77c\ub828\ubc88\ud638 \uc21c\uc11c \uc624\ub958", errBean[0]);
         if(checkingErr(errChk)) {
            return -1;
         }


        // While iPatOrOpat is 0 it takes the first 'A' row's value from getIpatOrOpat (1, 2 or
        // -1); every later 'A' row must give the same value. A first form in neither list
        // therefore fixes -1.
        if(iPatOrOpat == 0) {
            iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
        } else {
            if(getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {
                errBean[0].setErrCmmt("\uc785\uc6d0, \uc678\ub798 \uc9c4\ub8cc\ubd84 \ubbf8\ubd84\ub9ac \uccad\uad6c");
                errBean[0].setErrTxt(field.FOM_NO1);
                CEcom.insertDocErr(errBean[0], -1);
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
    
    public int examInner2() {
        return 0;
    }
    
    /**
     * Checks a 'C' row's item and sub-item link, then its line number against chkRowNoCnt3 (key
     * 524); only the latter can stop the file.
     */
    public int examInner3() {
        CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList, errBean[0]);

        errChk = checkTwoItemsCompare(524, field.LINE_NO3, ""+chkRowNoCnt3, "\uc904\ubc88\ud638 \uc21c\uc11c \uc624\ub958", errBean[0]);

        if(checkingErr(errChk)) {
            return -1;
        }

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
     * Compares an 'A' row with the header: the claim number (key 507) and, for forms flagged 1 or
     * 2, the header's DIAG_TP ("1" or "2") stop the file on mismatch; the pay-type comparison (key
     * 529) and the CEcom checks only record errors.
     */
    public int examCross1() {

        errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1, "\uccad\uad6c\ubc88\ud638 \uc5f0\uacb0\uc624\ub958", errBean[0]);
        if(checkingErr(errChk)) {
            return -1;
        }

        if(mdOrDtFlag == 1) {
            errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "1", "\uccad\uad6c\uc11c \uc9c4\ub8cc\uad6c\ubd84 \uba85\uc138\uc11c \uc11c\uc2dd\ubd88\uc77c\uce58", errBean[0]);
            if(checkingErr(errChk)) {
                return -1;
            }

        } else if(mdOrDtFlag == 2) {
            errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "2", "\uccad\uad6c\uc11c \uc9c4\ub8cc\uad6c\ubd84 \uba85\uc138\uc11c \uc11c\uc2dd\ubd88\uc77c\uce58", errBean[0]);
            if(checkingErr(errChk)) {
                return -1;
            }
        }

        checkTwoItemsCompare(529, ""+dmd.yPayOrMaidFlag, ""+yPayOrMaidFlag, "\uccad\uad6c\uc11c,\uba85\uc138\uc11c \uc694\uc591\uae09\uc5ec, \uc758\ub8cc\uae09\uc5ec \ubd88\uc77c\uce58", errBean[0]);

        CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[0]);
        CEcom.checkCode21_07Error(dmd.insurerCd, field.DMD_TP_CD1, errBean[0]);
        CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[0]);
        CEcom.checkCode30_02Error(field.DMD_TP_CD1 , dmd.dField.DMD_TP, codeList, errBean[0]);
        
        return 0;
    }
    
    public int examCross2() {
        return 0;
    }
    
    /**
     * Checks a 'D' row's prescription number against the form code and minRecuFrDt.
     */
    public int examCross4() {

        CEcom.checkCode23_09Error(nFormCd, minRecuFrDt, field.PRSCP_GRANT_NO4, errBean[0]);

        return 0;
    }
    
    /**
     * Checks an 'E' row's description type and text against the insurer, minRecuFrDt and the 'A'
     * row's OFNJ_ETC_TP1.
     */
    public int examCross5() {
        CEcom.checkCode15_08Error(field.SPC_DESC_TP5, field.SPC_DESC5, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[0]);

        return 0;
    }
    
    /**
     * Runs the checks that need a whole specification; it is called when the next specification
     * starts and once after the last line. Errors point at the 'A' row's line (gnlLineNo), and the
     * bean's line number is restored at the end.
     */
    public int examRelatedOneSpecSeqNo() {
        String lnNo = errBean[0].getRecLnNo();
        errBean[0].setRecLnNo(""+gnlLineNo);

        // specDesc is read by several checks below, so setSpecDesc runs first.
        CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);

        CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[0]);
        CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "", field.FXRT_TP1, field.YPAY_DD_CNT1, this, errBean[0]);
        
        CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd, minRecuFrDt, sbrdnAdptType, nCnrBrnRateIntrtCdCnt, rareIntrtDiseSpcDesc_occurUnitType1, errBean[0]);
        CEcom.checkCode10_11$12$13Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[0]);

        CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, minRecuFrDt, field.OFNJ_ETC_TP1, 
                field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, dmd.insurerCd, freeMaclCd, nFormCd, field.IPAT_DD_CNT1, "", "", errBean[0]);
        
        CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[0]);
        CEcom.checkCode13_04Error(nFormCd, dmd.insurerCd, this, errBean[0]);
        

        CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), nFormCd, mainSickKiho, specDesc, errBean[0]);

        CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1, field.YPAY_DD_CNT1, dmd.insurerCd
                , field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[0]);
        CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[0]);

        CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1,
                                         field.IPAT_DD_CNT1, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[0]);
        CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, field.IPAT_DD_CNT1,
                                               field.OFNJ_ETC_TP1, specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1, errBean[0]);
        
        CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, field.MAID_CL1, nFormCd, liMt014, errBean[0]);
        CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, minRecuFrDt, injOutPryFactor, errBean[0]);
        
        CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH,
                dmd.dField.DMD_UNIT_TP, field.VST_DT1, errBean[0]);

		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[0]);

        CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, field.IPAT_DD_CNT1,
                                          dmd.insurerCd, field.MAID_CL1, field.PAT_JNO1,
                                          dmd.dField.YOYANG_KIHO,field.DMD_TP_FST_IPAT_FR_DT1, field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1, errBean[0], this);

        CEcom.checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount, dtgtType, field.DMD_TP_CD1, CEcom.parseLong(field.DMD_AMT1), CEcom.parseInt(field.YPAY_DD_CNT1), dmd.insurerCd
                , nFormCd, minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.DAMT_TAMT1), mprscCnt, CEcom.parseLong(field.RPE_TAMT1)
                , field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.dField.DMD_FOM_VER, this, errBean[0]);
        CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1)
                , CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.SPART_BR_AMT1) , CEcom.parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1 , field.YOYANG_KIHO1, "", errBean[0]);
        // Uses the special-item sums built in examDetail3 for this specification.
        CEcom.checkCode60_04Error(freeMaclCd, nFormCd, CEcom.parseLong(field.RPE_TAMT1), totSpcCtAmt, totSpcMriAmt, totSpcPetAmt, totSpcMatAmt, CEcom.parseLong(field.THIS_MM_RECU_FR_DT2), "", errBean[0]);
        CEcom.checkCode60_05Error(freeMaclCd,  nFluCount, CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), dtgtType, field.DMD_TP_CD1, CEcom.parseInt(field.IPAT_DD_CNT1), field.OFNJ_ETC_TP1
                , mprscCnt, nFormCd, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), injOutPryFactor, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, liMt038, errBean[0]);
        CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L, field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[0]);
        CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1,
                field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[0]);
        
        CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd, CEcom.parseLong(minRecuFrDt), field.DMD_TP_CD1, field.VST_DT1, CEcom.parseInt(field.IPAT_DD_CNT1), injOutPryFactor, dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[0]);

        CEcom.checkCode92_06Error(freeMaclCd, nFormCd,sbrdnAdptType, field.MAID_CL1, injOutPryFactor,CEcom.parseLong(minRecuFrDt),errBean[0]);
        CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1,homeless_sbrdnAdptType, errBean[0]);
        
        errBean[0].setRecLnNo(lnNo);

        return 0;
    }
    
    /**
     * Adds size to workSize, reports the total to the status bean and clears it, so each call
     * reports one line's bytes plus any osType added since the last call. Example: a 268-byte 'A'
     * row after osType 2 was added reports 270.
     */
    public void setProgress(int size) {
        workSize += size;
        ctl.statusBean.setPercent(workSize);
        ctl.setExamForm();
        workSize = 0;
    }
    
    /**
     * Any non-zero value counts as an error: fatalErr is set and true is returned; this method
     * never clears fatalErr.
     */
    public boolean checkingErr(int errIndex) {
        boolean retnValue = false;

        if(errIndex!=0){
            fatalErr = true;
            retnValue = true;
        }

        return retnValue;
    }
    
    /**
     * Reports every line left unread after the run, starting from the line held in strLine.
     */
    public void restData() throws IOException {
        insertRestData(fInfos[0], errBean[0]);
    }
    

    /**
     * Records each remaining line, including the current one, as unprocessed data with its full
     * text and line number, advancing rowCnt and workSize as exam() does; does nothing when
     * strLine is already null.
     */
    public void insertRestData(CExamFileInfo fInfo, DocErrBean errBean) throws UnsupportedEncodingException {

        if(fInfo.strLine != null) {
            while(fInfo.strLine != null) {
                errBean.setErrCmmt("SAM\ud30c\uc77c \ubbf8\ucc98\ub9ac \ub370\uc774\ud130 \uc874\uc7ac");
                fInfo.byteLine = fInfo.strLine.getBytes("8859_1");

                errBean.setErrTxt("\ubbf8\ucc98\ub9ac \ub370\uc774\ud130\uac00 \uc874\uc7ac\ud569\ub2c8\ub2e4.["+CEcom.arrCp(fInfo.byteLine, 0, fInfo.byteLine.length)+"]");
                errBean.setRecLnNo(""+fInfo.rowCnt);
                CEcom.insertDocErr(errBean, -1);

                setProgress(fInfo.byteLine.length);
                fInfo.strLine = samDao.getLine(0);

                if(fInfo.strLine != null) {
                    // rowCnt is pre-incremented, so the line just read gets the next number.
                    errBean.setRecLnNo(""+ ++fInfo.rowCnt);
                    workSize += osType;
                }
            }
        }
    }
    
    public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {
        CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
    }
    
    // itemKey selects the comparison rule and the error message to record
    public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
        // This local hides the inherited errChk; only keys 507, 508, 511, 524 and 525 can return
        // -1.
        int errChk = 0;
        switch (itemKey) {
            case 507:
                if(itemStr.equals(itemStr2)) {
                } else {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
                    CEcom.insertDocErr(errBean, -1);

                    errChk = -1;
                }
                break;
            case 508:
                // With an expected "1" the number must be 1, unless parseIntSpecNo gives 0 or
                // less; otherwise it must equal the expected count, again only when parseIntSpecNo
                // is above 0.
                if(itemStr2.equals("1")) {
                    if(CEcom.parseInt(itemStr) != 1 && CEcom.parseIntSpecNo(itemStr) > 0) {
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
            case 509:
                if((CEcom.parseInt(itemStr) != -1 && CEcom.parseInt(itemStr2) == -1))   {
                	
                	if (CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
                		errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(CExamMsgList.getErrText(509, nFormCd, itemStr, itemStr2));

                        CEcom.insertDocErr(errBean, -1);
                	}
                	
                }
                break;
            case 511:
                // Writes to a fresh bean holding only the claim number, so the error carries no
                // line, specification or patient.
                if(CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
                    DocErrBean tmpErr = new DocErrBean();
                    tmpErr.setDmdNo(errBean.getDmdNo());
                    tmpErr.setErrCmmt(errMsgCode);
                    tmpErr.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
                    CEcom.insertDocErr(tmpErr, -1);
                    
                    errChk = -1;
                }
                break;
            case 519:
                if (yPayOrMaidFlag == 2 && (!"6".equals(itemStr2) && !"8".equals(itemStr2) )){
	                if(CEcom.parseInt(itemStr) > 0) {
	                    errBean.setErrCmmt(errMsgCode);
	                    errBean.setErrTxt("\uc758\ub8cc\uae09\uc5ec\uc885\ubcc4\uad6c\ubd84(" + itemStr2 + "), \uc7a5\uc560\uc778\uc758\ub8cc\ube44(" + itemStr + ")");
	
	                    CEcom.insertDocErr(errBean, -1);
	                }
            	}
                break;
            case 524:
                // Mirrors key 508 for 'C' row line numbers, using parseInt and adding item and
                // sub-item to the message: with counter "2", a line number that parseInt reads as
                // 3 is recorded and returns -1.
                if(itemStr2.equals("1")) {
                    if(CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));

                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                } else {
                    if (CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr) && CEcom.parseInt(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));

                        CEcom.insertDocErr(errBean, -1);
                        errChk = -1;
                    }
                }
                break;
            case 525:
                if(itemStr.equals(itemStr2)) {
                } else {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("\uccad\uad6c\uc11c \uc9c4\ub8cc\uad6c\ubd84(" + itemStr + "), \uba85\uc138\uc11c (" + itemStr2 + ")");
                    CEcom.insertDocErr(errBean, -1);
                    
                    errChk = -1;
                }
                break;
            case 529:
            	   if(itemStr.equals(itemStr2)) {
            		} else {
                        errBean.setErrCmmt(errMsgCode);
                        // The message text depends on whether the header's flag is 1.
                        if(Integer.parseInt(itemStr) == 1)
                        	errBean.setErrTxt("\uccad\uad6c\uc11c(\uc694\uc591\uae09\uc5ec), \uba85\uc138\uc11c(\uc758\ub8cc\uae09\uc5ec)");
                        else 
                        	errBean.setErrTxt("\uccad\uad6c\uc11c(\uc758\ub8cc\uae09\uc5ec), \uba85\uc138\uc11c(\uc694\uc591\uae09\uc5ec)");
                        CEcom.insertDocErr(errBean, -1);
            		}
            		break;
            default :
                LOGGER.debug("\ub450\ud56d\ubaa9\uc758\uc798\ubabb\ub41c key \uac12:" + itemKey);
                break;
        }
        return errChk;
    }
    
    /**
     * Hands CEcom.checkTotalPay each header total paired with the summed 'A' row total; always
     * returns 0.
     */
    public int checkPayExam() {
        CEcom.checkTotalPay("067", this, dmd.totSptAmt, totSptAmt
                , dmd.totRpeTAmt, totRpeTAmt, dmd.totSpartBrAmt, totSpartBrAmt, dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt
                , dmd.totDmdAmt, totDmdAmt , dmd.totHndpMeAmt, totHndpMeAmt, dmd.totDiagAmt, totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt, errBean[0]);

        return 0;
    }
    
    /**
     * Maps a form number to 1 or 2 by list membership, -1 when neither list holds it.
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
     * Derives per-row flags from the 'A' row's form number, each tested against its lists in order
     * so the first matching list wins, then form codes, the free-medical code, dtgtType and
     * sexType from form, insurer, MAID_CL1 and the patient number. Later checks for this
     * specification read these values.
     */
    public void setFlag() {
        if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1)) {
            yPayOrMaidFlag = 1;
        } else if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1) ) {
            yPayOrMaidFlag = 2;
        } else {
            yPayOrMaidFlag = 0;
        }


        if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR, field.FOM_NO1)) {
            iPatOrOpatFlag = 1;
        } else if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR, field.FOM_NO1)) {
            iPatOrOpatFlag = 2;
        } else {
            iPatOrOpatFlag = 0;
        }

        if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MD_ARR, field.FOM_NO1)) {
            mdOrDtFlag = 1;
        } else if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_DT_ARR, field.FOM_NO1)) {
            mdOrDtFlag = 2;
        } else {
            mdOrDtFlag = 0;
        }

        nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
        nForm = CEcom.getCnvFormCd(nFormCd);

        freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);

        dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);

        sexType = CEcom.getSexType(field.PAT_JNO1);
    }
    
    /**
     * Reads the static CExamController.examBreak; exam() tests it for each line and before the
     * end-of-file checks.
     */
    public boolean getExamBreak(){
        return CExamController.examBreak;
    }
}
