/*
 * Validates one claim submission: a claim file (H010) and five statement files (H040.1 to H040.5),
 * all read from the SAM directory. Each problem is stored as an error row through a DocErrBean and
 * CEcom.insertDocErr. exam() drives the run. It opens the readers, keeps one read-ahead line per
 * file in fInfos[n].strLine, and for each claim line calls examSpec1. examSpec1 walks that claim's
 * general statement rows, and for each statement examSpec2 to examSpec5 consume the diagnosis,
 * treatment, prescription and special-detail rows whose first 15 bytes match the current claim and
 * statement numbers. Parsed fixed-width values sit in the shared field object, while sums,
 * counters and derived codes sit in instance fields that later checks read, so the call order
 * inside each loop matters. A non-zero check result or the controller's stop flag ends the run
 * through checkingErr. After that, leftover lines are reported, counts go to the controller, and
 * results are shown unless the run was stopped.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.PsychiatrySpec080Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Slots of the seven-element fInfos and errBean arrays are indexed the same way in every method: 0
 * is the claim file, 1 to 5 are the statement files, and 6 is the medlog file.
 */
public class CExamPsychiatrySpec080 extends CExamBase {
    private static final Logger LOGGER = Logger.getLogger(CExamPsychiatrySpec080.class);
    
    /**
     * Sizes both per-file arrays. Only the first six slots are read line by line or counted toward
     * progress. Slot 6 only joins the reader list.
     */
    private static final int FILE_CNT = 7; // H010 + H040.1 ~ H040.5 + medlog
     
    /**
     * Parses and checks the claim record. Its dField values (claim number, statement count, form
     * and type codes) and its totals are what the statement rows are compared against.
     */
    private CExamDemand080 dmd;
    /**
     * Holds the most recent parsed row of each statement file, with field names suffixed 1 to 5 by
     * file. It also supplies the minSize, maxSize and lastPos tables used for length checks.
     */
    private PsychiatrySpec080Field field;
    
    /**
     * Runs init so a new instance is ready for exam().
     */
    public CExamPsychiatrySpec080() {
        init();
    }
    
    /**
     * Replaces every object it assigns, so file infos, error beans and the DAO from any earlier
     * run are dropped rather than reused.
     */
    public void init() {    
        dmd = new CExamDemand080();
        field = new PsychiatrySpec080Field();
        
        dmdNoList   = new ArrayList<String>();
        fInfos      = new CExamFileInfo[FILE_CNT];
        samDao      = new SamDAO();
        
        // The same 680 is later passed to setMinOrMaxYoyangDt in examSpec1.
        codeList    = CExamCodeList.getCodeList();
        codeList.setCodeMap(680);
        codeList.setMappingCodeMap(603);
        
        errBean     = new DocErrBean[FILE_CNT];
        // Every slot gets its own bean and file info, so readFiles and setDocErrBean can write
        // into any index directly.
        for (int i = 0; i < FILE_CNT; i++) {
            errBean[i] = new DocErrBean();
            fInfos[i]  = new CExamFileInfo();
        }
        
        // The diagnosis row position starts at 1, the same value examSpec2 resets it to whenever a
        // new statement begins.
        sSickDivTpCnt = 1;
    }
    
    /**
     * Binds each slot to its file, adds the first six file sizes to totSize for the progress rate,
     * and opens the readers. Elsewhere, getLine(n) is used as reading the file held in slot n,
     * because the reader list keeps slot order.
     */
    public void readFiles() {  
        String dir = samDao.getSAMDir();
        
        // 청구서 파일
        fInfos[0].fileName  = "H010";
        // A fixed name per slot ties every later index to one file: 0 is the claim, and 1 to 5 are
        // the statement parts.
        fInfos[0].f         = samDao.getFile(dir, "H010");
        
        // 명세서 파일
        fInfos[1].fileName  = "H040.1";
        fInfos[1].f         = samDao.getFile(dir, "H040.1");
                
        fInfos[2].fileName  = "H040.2";
        fInfos[2].f         = samDao.getFile(dir, "H040.2");
        
        fInfos[3].fileName  = "H040.3";
        fInfos[3].f         = samDao.getFile(dir, "H040.3");
        
        fInfos[4].fileName  = "H040.4";
        fInfos[4].f         = samDao.getFile(dir, "H040.4");
        
        fInfos[5].fileName  = "H040.5";
        fInfos[5].f         = samDao.getFile(dir, "H040.5");
        
        //압축수행 파일 지정 : 청구서, 명세서 파일
        File[] compressFiles = new File[6];     
        
        // Only the claim and statement files feed totSize, so the medlog file never affects the
        // percentage. totSize is added to here, not reset.
        for(int i=0; i<6; i++){     
            totSize += fInfos[i].f.length();
            compressFiles[i] = fInfos[i].f;
        }
        // The same six files are handed to the controller as the list to compress, with their
        // total size.
        ctl.compressFileList = compressFiles;
        ctl.totFileSz=totSize;

        // OS별 수신한 파일의 엔터값 정의
        osType = samDao.getOSType("H040.2");
        LOGGER.debug("파일의 OS Type ="+osType );
        
        // The medlog file name comes from the controller instead of a fixed name.
        fInfos[6].fileName=ctl.medlogFileName;
        fInfos[6].f=samDao.getFile(dir, ctl.medlogFileName);
                        
        File[] files = new File[fInfos.length];     
        
        // The reader list has all seven entries in slot order, including the medlog file last.
        for(int i=0; i<FILE_CNT; i++) {
            files[i]=fInfos[i].f;
        }
        ctl.examFileList=files;
        samDao.createBufferedReader(ctl.examFileList);
    }
    
    /**
     * Stamps identifying data onto the error beans so that later insertDocErr calls carry the
     * claim, statement and line they refer to. Case 1 copies the general row's identifiers into
     * beans 1 to 5, so it must run after setRowData1 has parsed a row and before that statement's
     * detail rows are checked. Cases 2 to 5 only refresh one file's name and line count.
     */
    public void setDocErrBean(int key) {
        switch (key) {
        case 0 : //청구서점검 에러레코드
            errBean[0].setDmdNo(dmd.dField.DMD_NO);             // 청구번호
            errBean[0].setSamFileNm(fInfos[0].fileName);        // SAM 파일명
            // The record line number is rowCnt at the moment of the call, so it follows whichever
            // line was last counted for the claim file.
            errBean[0].setRecLnNo(""+fInfos[0].rowCnt);
            errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
            break;
            
        case 1 : //명세서 공통에러레코드
            errBean[1].setDmdNo(field.DMD_NO1);                 // 청구번호
            errBean[1].setNmSno(field.SPEC_NO1);                // 명세서일련번호
            errBean[1].setSamFileNm(fInfos[1].fileName);        // SAM 파일명
            errBean[1].setRecLnNo(""+fInfos[1].rowCnt);         // 레코드번호
            errBean[1].setPatNm(field.PAT_NM1);                 // 환자성명
            errBean[1].setPatJno(field.PAT_JNO1);               // 환자주민등록번호
            errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");
            
            // Beans 2 to 5 get no file name or line number here; cases 2 to 5 set those when their
            // own rows are parsed.
            errBean[2].setDmdNo(field.DMD_NO1);                 // 청구번호
            errBean[2].setNmSno(field.SPEC_NO1);                // 명세서일련번호
            errBean[2].setPatNm(field.PAT_NM1);                 // 환자성명
            errBean[2].setPatJno(field.PAT_JNO1);               // 환자주민등록번호
            errBean[2].setMeasItm("청구소프트웨어 업체에 문의하세요.");
            
            errBean[3].setDmdNo(field.DMD_NO1);                 // 청구번호
            errBean[3].setNmSno(field.SPEC_NO1);                // 명세서일련번호
            errBean[3].setPatNm(field.PAT_NM1);                 // 환자성명
            errBean[3].setPatJno(field.PAT_JNO1);               // 환자주민등록번호
            errBean[3].setMeasItm("청구소프트웨어 업체에 문의하세요.");
            
            errBean[4].setDmdNo(field.DMD_NO1);                 // 청구번호
            errBean[4].setNmSno(field.SPEC_NO1);                // 명세서일련번호
            errBean[4].setPatNm(field.PAT_NM1);                 // 환자성명
            errBean[4].setPatJno(field.PAT_JNO1);               // 환자주민등록번호
            errBean[4].setMeasItm("청구소프트웨어 업체에 문의하세요.");

            errBean[5].setDmdNo(field.DMD_NO1);                 // 청구번호
            errBean[5].setNmSno(field.SPEC_NO1);                // 명세서일련번호
            errBean[5].setPatNm(field.PAT_NM1);                 // 환자성명
            errBean[5].setPatJno(field.PAT_JNO1);               // 환자주민등록번호
            errBean[5].setMeasItm("청구소프트웨어 업체에 문의하세요.");
            break;
            
        case 2 : //명세서 상병내역 에러레코드
            errBean[2].setSamFileNm(fInfos[2].fileName);        // SAM 파일명
            errBean[2].setRecLnNo(""+fInfos[2].rowCnt);
            break;
            
        case 3 : //명세서 진료내역 에러레코드
            errBean[3].setSamFileNm(fInfos[3].fileName);        // SAM 파일명
            errBean[3].setRecLnNo(""+fInfos[3].rowCnt);
            break;
            
        case 4 : //명세서 처방전교부 에러레코드
            errBean[4].setSamFileNm(fInfos[4].fileName);        // SAM 파일명
            errBean[4].setRecLnNo(""+fInfos[4].rowCnt);
            break;

        case 5 : //명세서 특정내역 에러레코드
            errBean[5].setSamFileNm(fInfos[5].fileName);        // SAM 파일명
            errBean[5].setRecLnNo(""+fInfos[5].rowCnt);
           break;
        }
    }
    
    /**
     * Splits one general statement row by fixed byte offsets. Each field starts where the previous
     * one ends, so the laid-out part covers bytes 0 to 289. The length check at the end compares
     * the whole line against minSize[0] and maxSize[0].
     */
    public int setRowData1(byte[] byteLine) 
    {
            field.DMD_NO1               =   CEcom.arrCp(byteLine,    0,    10);    // 청구번호
            field.SPEC_NO1              =   CEcom.arrCp(byteLine,   10,     5);    // 명세서일련번호
            field.FOM_NO1               =   CEcom.arrCp(byteLine,   15,     4);    // 서식번호
            field.MAID_ADM_KIHO1        =   CEcom.arrCp(byteLine,   19,     8);    // 의료급여기관기호
            field.MIADM_KIHO1           =   CEcom.arrCp(byteLine,   27,     8);
            field.MAID_CL1              =   CEcom.arrCp(byteLine,   35,     1);    // 의료급여종별구분
            field.OFNJ_ETC_TP1          =   CEcom.arrCp(byteLine,   36,     1);    // 공상등구분
            field.DMD_TP_CD1            =   CEcom.arrCp(byteLine,   37,     1);    // 청구구분코드
            field.DMD_TP_RCV_NO1        =   CEcom.arrCp(byteLine,   38,     7);    // 청구구분접수번호
            field.DMD_TP_SPEC_NO1       =   CEcom.arrCp(byteLine,   45,     5);    // 청구구분명세서일련번호
            field.DMD_TP_RS_CD1         =   CEcom.arrCp(byteLine,   50,     2);    // 청구구분사유코드
            field.DMD_TP_FST_IPAT_FR_DT1 =  CEcom.arrCp(byteLine,   52,     8);    // 청구구분최초입원개시일자
            field.THIS_MM_DIAG_FR_DT1   =   CEcom.arrCp(byteLine,   60,     8);    // 당월진료개시일
            field.ISUD_NM1              =   CEcom.arrCp(byteLine,   68,    20);
            field.SUPP_EQP_KIHO1        =   CEcom.arrCp(byteLine,   88,    20);
            field.PAT_NM1               =   CEcom.arrCp(byteLine,  108,    20);    // 환자성명
            field.PAT_JNO1              =   CEcom.arrCp(byteLine,  128,    13);    // 환자주민등록번호
            field.MAID_DD_CNT1          =   CEcom.arrCp(byteLine,  141,     3);    // 당월의료급여일수+투약일수포함
            field.VST_DD_CNT1           =   CEcom.arrCp(byteLine,  144,     3);    // 내원(입원/낮병동)일수
            field.VST_DT1               =   CEcom.arrCp(byteLine,  147,    31);    // 내원일자
            field.ARIV_OR_IPAT_PTH1     =   CEcom.arrCp(byteLine,  178,     2);    // 내원 또는 입원경로
            field.DIAG_RSLT1            =   CEcom.arrCp(byteLine,  180,     1);    // 진료결과
            field.ADT_MDFEE_TP1         =   CEcom.arrCp(byteLine,  181,     1);    // 적용수가구분
            field.PRCTP1                =   CEcom.arrCp(byteLine,  182,     1);    // 보호자
            field.IHSP_CPMD_MDC_DT_CNT1 =   CEcom.arrCp(byteLine,  183,     3);
            field.OHSP_PRSC_TOT_DT_CNT1 =   CEcom.arrCp(byteLine,  186,     3);    // 처방 총투약일수
            field.MAID_TAMT1            =   CEcom.arrCp(byteLine,  189,    10);    // 의료급여비용총액
            field.SPART_BR_AMT1         =   CEcom.arrCp(byteLine,  199,    10);    // 본인일부부담금
            field.DMD_AMT1              =   CEcom.arrCp(byteLine,  209,    10);    // 청구액
            field.HNDPME_AMT1           =   CEcom.arrCp(byteLine,  219,    10);    // 장애인의료비
            field.SB_AMT1               =   CEcom.arrCp(byteLine,  229,    10);    // 100%부담진료비
            field.NPAY_TAMT1            =   CEcom.arrCp(byteLine,  239,    10);    // 비급여총액
            field.DAMT_TAMT1            =   CEcom.arrCp(byteLine,  249,    10);    // 본인부담금총액
            field.PVA_DMD_AMT1          =   CEcom.arrCp(byteLine,  259,    10);
            field.PSYDEPT_ACT_TAMT1     =   CEcom.arrCp(byteLine,  269,    10);    // 정신과행위총액
            field.DGM_MX_DF_AMT_TAMT1   =   CEcom.arrCp(byteLine,  279,    10);    // 약제상한차액총액
                    
            // Must follow the field copies above, so that beans 1 to 5 receive this row's claim
            // number, statement number and patient data.
            setDocErrBean(1);
            
            ctl.statusBean.setNmSno(field.SPEC_NO1);
            // docLineCnt is also advanced by the claim loop in exam(), so the status line count
            // covers claim and statement rows together.
            ctl.statusBean.setLineCnt(++docLineCnt);
            ctl.setExamForm();
            
            // 한행목에 해당하는 명세서 레코드의 길이 check
            errChk = CEcom.checkRecodeLenErr(byteLine, field.minSize[0], field.maxSize[0], errBean[1]);
            
            // A non-zero length result goes back to examSpec1, where checkingErr makes it fatal
            // and the whole run stops.
            return errChk;
        }
    
    
    /**
     * Diagnosis row layout, bytes 0 to 23. The first 15 bytes hold the claim and statement numbers
     * that examSpec2 compares.
     */
    public int setRowData2(byte[] byteLine) 
    {
            field.DMD_NO2           = CEcom.arrCp(byteLine,  0,10);    // 청구번호
            field.SPEC_NO2          = CEcom.arrCp(byteLine, 10, 5);    // 명세서일련번호
            field.SICK_DIV_TP2      = CEcom.arrCp(byteLine, 15, 1);    // 상병분류구분
            field.SICK_DIV_KIHO2    = CEcom.arrCp(byteLine, 16, 5);    // 상병부호기호
            field.DIAG_SBJT2        = CEcom.arrCp(byteLine, 21, 2);    // 진료과목
            
            // Only refreshes bean 2's file name and line; its statement data was already set by
            // case 1.
            setDocErrBean(2);
            
            // 한행목에 해당하는 명세서 레코드의 길이 check
            errChk = CEcom.checkRecodeLenErr(byteLine, field.minSize[1], field.maxSize[1], errBean[2]);
            
            return errChk;
        }
    
    /**
     * Treatment row layout, bytes 0 to 98. AMT3 is later summed per item group in examDetail3.
     */
    public int setRowData3(byte[] byteLine) 
    {
            field.DMD_NO3           =   CEcom.arrCp(byteLine, 0, 10);    // 청구번호
            field.SPEC_NO3          =   CEcom.arrCp(byteLine, 10, 5);    // 명세서일련번호
            field.HANG_NO3          =   CEcom.arrCp(byteLine, 15, 2);    // 항
            field.MOK_NO3           =   CEcom.arrCp(byteLine, 17, 2);    // 목
            field.LINE_NO3          =   CEcom.arrCp(byteLine, 19, 4);    // 줄번호
            field.CD_TP3            =   CEcom.arrCp(byteLine, 23, 1);    // 진료내역 코드구분
            field.CODE3             =   CEcom.arrCp(byteLine, 24, 9);    // 코드
            field.UN_PRC3           =   CEcom.arrCp(byteLine, 33, 10);    // 단가
            field.DD_MDQTY_MDC_CNT3 =   CEcom.arrCp(byteLine, 43, 7);    // 1일 투여량,투여횟수
            field.TOT_MDQTY_EXEC_CNT3 = CEcom.arrCp(byteLine, 50, 3);    // 총투여일수,실시횟수
            field.ONCE_MDQTY3       =   CEcom.arrCp(byteLine, 53, 7);    // 1회 투약량
            
            field.AMT3              =   CEcom.arrCp(byteLine, 60, 10);    // 금액
            field.HL_PRC3           =   CEcom.arrCp(byteLine, 70, 10);    // 상한금액
            field.DGM_MX_DF_AMT3    =   CEcom.arrCp(byteLine, 80, 10);    // 약제상한차액
            field.CHG_DAY3          =   CEcom.arrCp(byteLine, 90, 8);    // 변경일
            
            // Refreshes bean 3's file name and line before the length check, so a length error
            // points at this row.
            setDocErrBean(3);
            
            // 한행목에 해당하는 명세서 레코드의 길이 check
            errChk = CEcom.checkRecodeLenErr(byteLine, field.minSize[2], field.maxSize[2], errBean[3]);
            
            return errChk;
        }
    
    /**
     * Prescription row layout, bytes 0 to 59.
     */
    public int setRowData4(byte[] byteLine) 
    {
            field.DMD_NO4           =   CEcom.arrCp(byteLine,   0,   10);    // 청구번호
            field.SPEC_NO4          =   CEcom.arrCp(byteLine,  10,    5);    // 명세서일련번호
            field.PRSCP_GRANT_NO4   =   CEcom.arrCp(byteLine,  15,   13);    // 처방전교부번호
            field.PRSC_DT_CNT4      =   CEcom.arrCp(byteLine,  28,    3);    // 처방투약기간
            field.REP_CPMD_CNT4     =   CEcom.arrCp(byteLine,  31,    2);    // 재조제실시횟수
            field.LINE_NO4          =   CEcom.arrCp(byteLine,  33,    4);    // 줄번호
            field.CD_TP4            =   CEcom.arrCp(byteLine,  37,    1);    // 처방내역 코드구분
            field.CODE4             =   CEcom.arrCp(byteLine,  38,    9);    // 코드
            field.ONE_MDQTY4        =   CEcom.arrCp(byteLine,  47,    7);    // 1회투여량
            field.DD_MDC_CNT4       =   CEcom.arrCp(byteLine,  54,    2);    // 1일투여회수
            field.TOT_MDC_DT_CNT4   =   CEcom.arrCp(byteLine,  56,    3);    // 총투여일수
            
            setDocErrBean(4);
            
            // 한행목에 해당하는 명세서 레코드의 길이 check
            errChk = CEcom.checkRecodeLenErr(byteLine, field.minSize[3], field.maxSize[3], errBean[4]);
            
            return errChk;
        }

    
    /**
     * Special-detail row: a fixed part ending at byte 38, then a free-text tail running from
     * lastPos[4] to the end of the line.
     */
    public int setRowData5(byte[] byteLine) 
    {
            field.DMD_NO5               =   CEcom.arrCp(byteLine,   0,   10);    // 청구번호
            field.SPEC_NO5              =   CEcom.arrCp(byteLine,  10,    5);    // 명세서일련번호
            field.OCUR_UN_TP5           =   CEcom.arrCp(byteLine,  15,    1);    // 발생단위구분
            field.PRSCP_GRANT_NO5       =   CEcom.arrCp(byteLine,  16,   13);    // 처방교부번호
            field.LINE_NO5              =   CEcom.arrCp(byteLine,  29,    4);    // 줄번호
            field.SPC_DESC_TP5          =   CEcom.arrCp(byteLine,  33,    5);    // 특정내역구분
            
            // A line no longer than lastPos[4] has no text tail, so SPC_DESC5 becomes empty and
            // arrCp is never given a zero or negative length. For example, with lastPos[4] of 40,
            // a 50-byte line gives bytes 40 to 49 as the text.
            if(byteLine.length > field.lastPos[4]){
                field.SPC_DESC5         =   CEcom.arrCp(byteLine,  field.lastPos[4],    byteLine.length - field.lastPos[4]);    // 특정내역                    
            }else{
                field.SPC_DESC5         =   "";
            }

            setDocErrBean(5);
            
            // 한행목에 해당하는 명세서 레코드의 길이 check
            errChk = CEcom.checkRecodeLenErr(byteLine, field.minSize[4], field.maxSize[4], errBean[5]);
            
            return errChk;
        }

    
    
    /**
     * <p/>
     *    청구서파일에 대한 구분코드별, 항목별 점검을 수행한다.<br/>
     */
    public void exam() 
    {  
        // readFiles has to run first, because it opens the readers that getLine depends on and
        // fills in file names and totSize.
        readFiles();
        
        // Filling every bean up front gives the empty-file checks below a file name and line
        // number before any row is parsed.
        setDocErrBean(0);
        setDocErrBean(1);
        setDocErrBean(2);
        setDocErrBean(3);
        setDocErrBean(4);
        setDocErrBean(5);
        
        // Only the claim, general and diagnosis files are required. File.length() returns 0 both
        // for an empty file and for one that does not exist, and either case sets fatalErr, so no
        // row is checked. Empty treatment, prescription or special-detail files are allowed.
        checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);
        checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f);
        checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, errBean[2], fInfos[2].f);
        
        try{
            // Each file's first line is read ahead. From here on, fInfos[n].strLine holds the next
            // line of file n that has not yet been checked, and examSpec1 to examSpec5 take their
            // rows from it.
            if (!fatalErr) {
                fInfos[0].strLine = samDao.getLine(0); //청구서 한행을 읽어온다.
                fInfos[1].strLine = samDao.getLine(1); //일반내역 한행을 읽어온다.
                fInfos[2].strLine = samDao.getLine(2); //상병내역 한행을 읽어온다.
                fInfos[3].strLine = samDao.getLine(3); //진료내역 한행을 읽어온다.
                fInfos[4].strLine = samDao.getLine(4); //처방전교부내역 한행을 읽어온다.
                fInfos[5].strLine = samDao.getLine(5); //특정내역 한행을 읽어온다.
                
                // One pass per claim line. The loop also ends when the stop flag is set or any
                // check returns non-zero.
                while (fInfos[0].strLine != null && !getExamBreak()) {
                    // 8859_1 maps each char to one byte, so the byte offsets the parsers use line
                    // up with character positions in the line.
                    fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
                    ctl.statusBean.setLineCnt(++docLineCnt);
                    // Progress counts the claim line's bytes before the line is checked.
                    setProgress(fInfos[0].byteLine.length);
                    
                    // dmd.init parses the claim bytes and reports problems through bean 0; a
                    // non-zero result stops the run.
                    errChk = dmd.init(fInfos[0].byteLine, "H040", errBean[0]);
                    if (checkingErr(errChk))
                        break;       
                    
                    errChk=dmd.exam();      // 청구서 데이터점검 
                    if (checkingErr(errChk)) {
                        break;
                    }
                    // Refreshes bean 0 with the claim number that dmd has just parsed.
                    setDocErrBean(0);
                    dmdNoList.add(dmd.dField.DMD_NO);   // 청구번호 리스트에 추가
                                         
                    //명세서 점검 수행
                    errChk = examSpec1();
                    // examSpec1 consumes every general row carrying this claim number and, through
                    // it, the matching rows of files 2 to 5.
                    if (checkingErr(errChk))
                        break;
                    
                    // Must follow examSpec1, because it compares dmd's claim totals with the sums
                    // examSpec1 accumulated. Its return value is not tested, so a mismatch is
                    // recorded without stopping the run.
                    checkPayExam();

                    // The statement count restarts at 1 for the next claim; examSpec1 adds one for
                    // each further statement of the same claim.
                    specTotCnt = 1;
                    fInfos[0].strLine = samDao.getLine(0);
                    // totDmdCnt, rowCnt and workSize advance only when another claim line exists.
                    if (fInfos[0].strLine != null)  {
                        totDmdCnt++;
                        fInfos[0].rowCnt++;
                        workSize += osType;
                        fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

                        //청구번호 중복 점검 : 513
                        errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO,
                                CEcom.arrCp(fInfos[0].byteLine, 6, 10), "청구번호 중복오류", errBean[0]);
                        // Check 513 fails when the current claim number equals bytes 6 to 16 of
                        // the next claim line. For example, current 0000000001 and a next line
                        // carrying 0000000001 at offset 6 is a duplicate and stops the run. Claim
                        // lines keep the number at offset 6, while statement lines keep it at
                        // offset 0.
                        if (checkingErr(errChk))
                            break;
                    }
                }
            }
            
            // After the loop, a fatal error forces the rate to 100 so the screen shows completion.
            // The rate reaches 100 only once workSize has caught up with totSize, so a lower rate
            // means statement lines are left and restData reports them.
            if (!getExamBreak()) { 
                if (fatalErr) {
                    ctl.statusBean.setRate(100);
                    ctl.setExamForm();
                }
                
                if (ctl.statusBean.getRate() != 100 && !fatalErr) 
                    restData();
                    
                // Counts and the claim-number list reach the controller only when the run was not
                // stopped.
                ctl.docCnt.put("H010", totDmdCnt);
                ctl.docCnt.put("H040", totSpecCnt);
                ctl.dmdNoList = dmdNoList;
            }else { // 점검 중지 시 등록된 오류내역 삭제
                try {
                    // A stopped run keeps no partial results: every error row stored under the
                    // current document id is deleted.
                    CExamErrorListController.getController().deleteDocErrList(CExamController.dmdDocId);
                } catch (SQLException e) {
                    LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
                }
            }
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
        } catch(IOException ioe) {
            LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
        } finally {
            // Runs on every path, including encoding and read failures, so the DAO is disposed
            // even when the checks end early.
            samDao.dispose();
        }
        
        // Results are shown after a normal end or a fatal error, but not after a stop request.
        if (!getExamBreak()) {
            ctl.examResult();
        }
    }
    
    /**
     * 필수 파일 미존재 점검을 수행한다.<br/>
     */
    
    public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) 
    {   
        // Only emptiness is tested. A hit records the given message with the file name and sets
        // fatalErr, which makes exam() skip all row reading.
        if (examFile.length() == 0) {
            errBean.setSamFileNm(examFile.getName());     // SAM 파일명
            errBean.setErrCmmt(errMsgCode);
            CEcom.insertDocErr(errBean, sendYn);
            fatalErr = true;
        }
    }
    
    
    /**
     * <p/>
     *    명세서 파일에 대한 항목별 점검을 수행한다.<br/>
     * 청구서,명세서간의 연관점검을 수행한다.<br/>
     */
    
    public int examSpec1() throws UnsupportedEncodingException
    {               
        // Walks the general rows of the current claim. For each row the order is: parse, setFlag,
        // cross checks, inner checks, field checks, totals, then files 2 to 5. The later steps
        // read the flags, codes and sums that the earlier ones set.
        while(true) {
            // When no general row is left, check 507 runs against an empty value and so records a
            // claim-link error for this claim. The loop then ends and the checks after it still
            // run.
            if (fInfos[1].strLine == null) {
                checkTwoItemsCompare(507, dmd.dField.DMD_NO, "", "청구번호 연결오류", errBean[1]); //다른 명세서 파일에도 명세서 내역이 끝났다는것을 알려준다.
                break;
            }
            
            fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
            
            //일반내역 레코드 데이터 읽어 오기
            errChk = setRowData1(fInfos[1].byteLine);
            // A -1 returned here also makes exam() break its claim loop, since its own checkingErr
            // sees the same -1.
            if (checkingErr(errChk)) 
                return -1;
            
            // Must come before the checks below: it sets nFormCd, nForm, freeMaclCd, dtgtType,
            // sexType and both flags from this row's form number.
            setFlag();
            
            //명세서끼리 상호심사 수행
            errChk = examCross1();
            if (checkingErr(errChk)) 
                return -1;
                
            //명세서상호간 단일점검
            errChk = examInner1();
            if (checkingErr(errChk)) 
                return -1;
            
            //명세서 데이터 점검
            examDetail(); 
            
            /*** 청구서/명세서간의 연관점검을 위하여 명세서의 일부내용 저장 ***/
            totRpeTAmt += CEcom.parseLong(field.MAID_TAMT1);    //의료급여비용총액                               
            // These sums run over all statements of the claim and are compared with dmd's totals
            // in checkPayExam.
            totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1); //본인일부부담금
            totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
            totHndpMeAmt  += CEcom.parseLong(field.HNDPME_AMT1);
            totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
            totPvaDmdAmt +=  CEcom.parseLong(field.PVA_DMD_AMT1);
            
            //명세서 상병내역 데이터 점검           
            errChk = examSpec2();
            // examSpec2 returns -1 when the statement has no matching diagnosis row, and that ends
            // the run.
            if (checkingErr(errChk)) 
                return -1;
            
            //명세서 진료내역 데이터 점검 
            errChk = examSpec3();
            if (checkingErr(errChk)) 
                return -1;
            
            //명세서 처방전교부내역 데이터 점검 
            errChk = examSpec4();
            if (checkingErr(errChk)) 
                return -1;
            
            //명세서 특정내역 데이터 점검 
            errChk = examSpec5();
            if (checkingErr(errChk)) 
                return -1;
            
            // Runs after files 2 to 5, once per statement, with that statement's start date, visit
            // count and visit dates.
            setMinOrMaxYoyangDt(680, field.THIS_MM_DIAG_FR_DT1, field.VST_DD_CNT1, field.VST_DT1);
            
            setProgress(fInfos[1].byteLine.length);
            // Read-ahead: a row for another claim stays in strLine for the next examSpec1 call.
            fInfos[1].strLine = samDao.getLine(1); //다음레코드를 읽어온다.

            
            if (fInfos[1].strLine == null) {
                break;
            }
            
            // The counters advance for the row just read before it is known whether that row
            // belongs to this claim. If it does not, chkSpecNoCnt drops back to 1, so the next
            // claim's first statement is expected to be number 1.
            totSpecCnt++;                   
            fInfos[1].rowCnt++;
            chkSpecNoCnt++;
            workSize += osType;
            fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
            
            //다른 청구번호의 레코드이면 완료
            if (field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine,  0, 10)) == false 
                    && fInfos[1].byteLine.length >= 10 ) {
                // A new claim number, on a line of at least 10 bytes, ends this claim. iPatOrOpat
                // is reset so the next claim's first statement sets the inpatient/outpatient type
                // afresh.
                chkSpecNoCnt = 1;
                iPatOrOpat =0;
                break;
            }
             
            //현재 청구번호가 명세서 파일의 레코드 수
            specTotCnt++;
        }
        
        //진료비 토탈 초과금액 검사
        CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt,
                dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP, dmd.insurerCd, CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP), 
                iPatOrOpatFlag, dmd.dField.DMD_TP, "", errBean[0]);
        
        //명세서 건수 불일치
        errChk = checkTwoItemsCompare(511, dmd.dField.CNT, ""+specTotCnt,
                "청구서,명세서 건수 불일치", errBean[0]);
        // Check 511 compares the claim's declared count with specTotCnt. For example, CNT 3 with
        // three statements gives specTotCnt 3 and passes. Two statements fail and stop the run.
        if (checkingErr(errChk))
            return -1;
        
        //명세서 마지막일련번호 점검
        errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
        // The last parsed SPEC_NO1 is the claim's final statement number, and it is checked
        // against CNT.
        if (checkingErr(errChk))
            return -1;
        // 0 tells exam() to go on to checkPayExam and the next claim line.
        return 0;
    }
    
    /**
     * Consumes the diagnosis rows of the current statement. Unlike files 3 to 5, at least one
     * matching row is required. No pending line, or a first row for another claim or statement,
     * records error 554 and returns -1, which stops the run.
     */
    public int examSpec2() throws UnsupportedEncodingException
    {   
        while(true) {
            if (fInfos[2].strLine == null) {
                errBean[2].setErrCmmt("상병내역 부재오류");
                errBean[2].setErrTxt(CExamMsgList.getErrText(554));
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }
            
            fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
            
            //상병내역 레코드 데이터 읽어 오기 및 길이점검
            errChk = setRowData2(fInfos[2].byteLine);
            if (checkingErr(errChk)) 
                return -1;
            
            // The row is compared with the general row, so a diagnosis row belonging to another
            // statement counts as absent for this one.
            if (field.DMD_NO1.equals(field.DMD_NO2) == false|| field.SPEC_NO1.equals(field.SPEC_NO2) == false) {
                errBean[2].setErrCmmt("상병내역 부재오류");
                errBean[2].setErrTxt(CExamMsgList.getErrText(554));
                CEcom.insertDocErr(errBean[2], -1);
                return -1;
            }
            
            //상병내역 데이터 점검
            errChk = examInner2();
            if (checkingErr(errChk)) 
                return -1;

            // examDetail2 may set mainSickKiho, which examSpec5 later passes to checkCode15_07.
            examDetail2();  
            
            setProgress(fInfos[2].byteLine.length);
            
            // Read-ahead: a row for the next statement is left in strLine for the next examSpec2
            // call.
            fInfos[2].strLine = samDao.getLine(2); //다음레코드를 읽어온다.
            if (fInfos[2].strLine == null) 
                break;
            if (fInfos[2].strLine == null) 
                continue;
            
            // rowCnt advances for every line read, so it holds the line number of the pending row
            // that setDocErrBean(2) will report.
            fInfos[2].rowCnt++;
            // sSickDivTpCnt is the position of the row within the statement. Check 523 wants the
            // main diagnosis at position 1 and only there.
            sSickDivTpCnt++;
            fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
            
            workSize += osType;
            
            // Compares the 15-byte claim-plus-statement key. For example, claim 0000000001 with
            // statement 00002 gives 000000000100002. A next row starting 000000000100003 ends this
            // statement and resets the row position to 1.
            if ((field.DMD_NO1+field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15)) == false) {
                sSickDivTpCnt =1;
                break;
            }
                        
            if ((field.DMD_NO2+field.SPEC_NO2).equals(CEcom.arrCp(fInfos[2].byteLine,  0, 15)) == false
                    &&  fInfos[2].byteLine.length >= 15) {
                sSickDivTpCnt =1;
            }
        }
        return 0;   
    }
    /**
     * 명세서 진료내역별 점검을 수행한다.<br/>
     */
    public int examSpec3() throws UnsupportedEncodingException
    {   
        // Treatment rows are optional. With no pending line, or with a first row for another
        // statement, the loop ends at once and the CT/MRI/PET check still runs.
        while(fInfos[3].strLine != null) {
            fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
            
            //진료내역 레코드 데이터 읽어 오기 및 길이점검
            errChk = setRowData3(fInfos[3].byteLine);
            if (checkingErr(errChk)) 
                return -1;
            
            // A row for another statement stays in strLine, and the next statement's call parses
            // it again.
            if (field.DMD_NO1.equals(field.DMD_NO3) == false|| field.SPEC_NO1.equals(field.SPEC_NO3) == false) {
                 break;
            }
            
            //진료내역 점검
            errChk = examInner3();
            if (checkingErr(errChk)) 
                return -1;

            examDetail3();              
            setProgress(fInfos[3].byteLine.length);
            
            fInfos[3].strLine = samDao.getLine(3); //다음레코드를 읽어온다.
            // The while condition tests strLine again, so continue on null just ends the loop
            // after the last line.
            if (fInfos[3].strLine == null) 
                continue;

            fInfos[3].rowCnt++;
            fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
            
            workSize += osType;
            
            // A row for another statement ends this one, and chkRowNoCnt3 restarts at 1 so that
            // statement's first line number is expected to be 1. Otherwise the count rises by one
            // for check 524.
            if ((field.DMD_NO1+field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15)) 
                    == false) {
                chkRowNoCnt3 =1;
                break;
            }
            chkRowNoCnt3++;
        }
        
        // CT, MRI, PET 금액 합계 점검
        CEcom.checkCode60_04Error(freeMaclCd, nFormCd, CEcom.parseLong(field.MAID_TAMT1), 
                totSpcCtAmt, totSpcMriAmt, totSpcPetAmt, 0, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), "", errBean[3]); 
        
        
        // Reached only after the loop; the CT/MRI/PET check above records errors without changing
        // the return value.
        return 0;   
    }
    /**
     * 명세서 처방전교부내역별 점검을 수행한다.<br/>
     */
    public int examSpec4() throws UnsupportedEncodingException
    {   
        // Prescription rows are optional and are consumed like treatment rows. Each matching row
        // is also passed to setMprscCnt before the next line is read.
        while(fInfos[4].strLine != null) {
            fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");

            //처방전교부내역 레코드 데이터 읽어 오기 및 길이점검
            errChk = setRowData4(fInfos[4].byteLine);
            if (checkingErr(errChk)) {
                return -1;
            }
            
            if (field.DMD_NO1.equals(field.DMD_NO4) == false|| field.SPEC_NO1.equals(field.SPEC_NO4) == false) {
                 break;
            }
            
            //처방전교부내역 연관점검
            errChk = examCross4();
            if (checkingErr(errChk)) {
                return -1;
            }
            
            //처방전교부내역 점검
            errChk = examInner4();
            if (checkingErr(errChk)) 
                return -1;

            examDetail4();
            setProgress(fInfos[4].byteLine.length);
            // 처방전교부 건수 산정
            CEcom.setMprscCnt(nFormCd, dmd.insurerCd, field.THIS_MM_DIAG_FR_DT1, field.MAID_ADM_KIHO1, field.PRSCP_GRANT_NO4, this);
            
            fInfos[4].strLine = samDao.getLine(4); //다음레코드를 읽어온다.
            if (fInfos[4].strLine == null)
                continue;

            fInfos[4].rowCnt++;
            fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
            
            workSize += osType;
            
            if ((field.DMD_NO1+field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine,  0, 15)) == false) {
                break;
            }
        }
        
        // Runs once per statement, after all its prescription rows, with mprscCnt and totPresDdCnt
        // as the loop left them. Errors go to the general-row bean.
        CEcom.checkCode16_06Error(field.DMD_TP_CD1, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), field.MAID_ADM_KIHO1, nFormCd, mprscCnt, totPresDdCnt, errBean[1]);
        return 0;   
    }
    /**
     * 명세서 특정내역별 점검을 수행한다.<br/>
     */
    public int examSpec5() throws UnsupportedEncodingException
    {    
        // Special-detail rows are optional. After them, the statement-wide checks that need the
        // whole statement run in one block.
        while(fInfos[5].strLine != null){
            fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");

            //특정내역 레코드 데이터 읽어 오기 및 길이점검
            errChk = setRowData5(fInfos[5].byteLine);
            if (checkingErr(errChk)) 
                return -1;
            
            if (field.DMD_NO1.equals(field.DMD_NO5) == false || field.SPEC_NO1.equals(field.SPEC_NO5) == false) {
                break;
            }
            
            //특정내역 연관점검
            errChk = examCross5();
            if (checkingErr(errChk)) 
                return -1;

            examDetail5();
            setProgress(fInfos[5].byteLine.length);
            
            fInfos[5].strLine = samDao.getLine(5);  //다음레코드를 읽어온다.
            if (fInfos[5].strLine == null) 
                continue;

            fInfos[5].rowCnt++;
            fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
            
            workSize += osType;
                
            if ((field.DMD_NO1+field.SPEC_NO1).equals(CEcom.arrCp(fInfos[5].byteLine, 0, 15)) == false) { 
                chkRowNoCnt5 =1;
                break;
            }
            if( (CEcom.arrCp(fInfos[5].byteLine, 15, 1).equals("2") ||
                    CEcom.arrCp(fInfos[5].byteLine, 15, 1).equals("3"))){
                if(field.LINE_NO5.equals(CEcom.arrCp(fInfos[5].byteLine, 29, 4)) == false){
                    chkRowNoCnt5 += 1;
                }
            }
        }
            
        // setSpecDesc runs before the checks that are given specDesc. minRecuFrDt here is the
        // earliest start date kept by examCross1.
        CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
        CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[1]);
        CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "", "", field.VST_DD_CNT1, this, errBean[1]);
        CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd, minRecuFrDt, sbrdnAdptType, nCnrBrnRateIntrtCdCnt, rareIntrtDiseSpcDesc_occurUnitType1, errBean[1]);
        CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, dmd.insurerCd, freeMaclCd, nFormCd, field.VST_DD_CNT1, "", "", errBean[1]);
        CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[1]);
        CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), nFormCd, mainSickKiho, specDesc, errBean[1]);
        CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.VST_DD_CNT1, field.MAID_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
        CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.MAID_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
        CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.MAID_ADM_KIHO1, field.VST_DD_CNT1, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[1]);
        CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), field.DMD_TP_CD1, field.VST_DT1, CEcom.parseInt(field.VST_DD_CNT1), injOutPryFactor, dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
        CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, field.VST_DD_CNT1, field.OFNJ_ETC_TP1, specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1, errBean[1]);
        CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, field.VST_DD_CNT1, field.OFNJ_ETC_TP1, field.MAID_CL1, nFormCd, liMt014, errBean[1]);
        CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1,field.THIS_MM_DIAG_FR_DT1,injOutPryFactor, errBean[1]);
        CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[1]);
        // This check reports against the claim bean 0; the others in this block report against the
        // general-row bean 1.
        CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);
        CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, field.VST_DD_CNT1, dmd.insurerCd, field.MAID_CL1, field.PAT_JNO1, dmd.dField.YOYANG_KIHO, field.DMD_TP_FST_IPAT_FR_DT1, field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1, errBean[1], this);
        CEcom.checkCode60_01Error(freeMaclCd, field.MAID_ADM_KIHO1, nFluCount, dtgtType, field.DMD_TP_CD1, CEcom.parseLong(field.DMD_AMT1), CEcom.parseInt(field.VST_DD_CNT1), dmd.insurerCd, nFormCd, minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.DAMT_TAMT1), mprscCnt, CEcom.parseLong(field.MAID_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.dField.DMD_FOM_VER, this, errBean[1]);
        CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.MAID_TAMT1), CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1, field.MAID_ADM_KIHO1, "", errBean[1]);
        CEcom.checkCode60_05Error(freeMaclCd, nFluCount, CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), dtgtType, field.DMD_TP_CD1, CEcom.parseInt(field.VST_DD_CNT1), field.OFNJ_ETC_TP1, mprscCnt, nFormCd, dmd.insurerCd, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), injOutPryFactor, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, liMt038, errBean[1]);
        CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0, field.OFNJ_ETC_TP1, field.MAID_CL1, this,  errBean[1]);
        CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd, field.MAID_ADM_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1,  CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[1]);
        CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), errBean[1]);
        CEcom.checkCode95_05$06$07Error(nFormCd, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), injOutPryFactor, this, errBean[1]);

        // 입력 레코드 변수 초기화
        CEcom.initComField(this);
        
        // initComField runs last, after every statement-wide check in this block has been given
        // its inputs.
        return 0;
    }
    
    /**
     * 명세서 일반내역 필드값에 대한 점검을 수행한다.<br/>
     *
     */
    public void examDetail()
    {       
        // examDetail returns nothing, so the field checks here only record errors and never stop
        // the run.
        CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);
        CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);
        checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[1]);
        checkItem(74, field.MAID_ADM_KIHO1, "의료급여기관기호", errBean[1]);
        CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.MIADM_KIHO1, field.MAID_CL1, errBean[1]); 
        CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.SUPP_EQP_KIHO1, errBean[1]);
        checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[1]);
        // Optional codes are checked against their code lists only when they are filled in.
        if (!CEcom.isBlank(field.OFNJ_ETC_TP1)) {
            checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", errBean[1]);
        }
        if (!CEcom.isBlank(field.DMD_TP_CD1)) {
            CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[1]);
            // Claim type 1, 2 or 3 needs a receipt number and a statement number; type 1 also gets
            // a reason-code check.
            if (field.DMD_TP_CD1.equals("2") || field.DMD_TP_CD1.equals("1") || field.DMD_TP_CD1.equals("3")) {
                checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
                CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
            }
           
            if (field.DMD_TP_CD1.equals("1")) {
                CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
            }
        }
        checkItem(75, field.THIS_MM_DIAG_FR_DT1, "당월진료개시일", errBean[1]);
        CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), field.MAID_CL1, errBean[1]);
        checkItem(76, field.MAID_DD_CNT1, "당월의료급여일수(투약일수포함)", errBean[1]);
        checkItem(77, field.VST_DD_CNT1, "내원(입원/낮병동)일수", errBean[1]);
        // The result code is looked up in list 1 under dgRslt through a separate CEcom check, not
        // through checkItemFromList.
        CEcom.checkCode42_04Error(field.DIAG_RSLT1, 1, "dgRslt", errBean[1]);
        
        if (!CEcom.isBlank(field.ADT_MDFEE_TP1)) {
            checkItemFromList(field.ADT_MDFEE_TP1, 1, "adpMdfeeTp", "적용수가구분", errBean[1]);
        }
        
        if (!CEcom.isBlank(field.PRCTP1)) {
            checkItemFromList(field.PRCTP1, 1, "protector", "보호자", errBean[1]);
        }

        checkItem(7, field.MAID_TAMT1, "의료급여비용총액", errBean[1]);
        checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);
        checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);
        // The disability expense must be present and numeric only for aid classes 6 and 8.
        if ("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1)) {
            checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
        }
        // Key 146 accepts a blank value and tests for digits only when something is present.
        checkItem(146, field.DGM_MX_DF_AMT_TAMT1, "약제상한차액총액", errBean[1]);

        CEcom.checkCode08_02Error(field.THIS_MM_DIAG_FR_DT1, errBean[1]);
    }
        
    /**
     * 명세서 상병내역 필드값에 대한 점검을 수행한다.<br/>
     *
     */
    public void examDetail2()
    {       
        // Diagnosis fields are checked against list 2, the diagnosis section of the code map.
        CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
        CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);
        checkItemFromList(field.SICK_DIV_TP2, 2, "sickDivTp", "상병분류구분", errBean[2]);
        
        // Check 04_04 reports against the general-row bean, not bean 2.
        CEcom.checkCode04_04Error(nFormCd, field.MAID_ADM_KIHO1, "" ,field.SICK_DIV_KIHO2, field.THIS_MM_DIAG_FR_DT1, minRecuFrDt, field.VST_DD_CNT1, errBean[1]);
       
        // Only a type 1 row updates mainSickKiho and runs the department and 40_01 checks. A later
        // type 1 row in the same statement overwrites it.
        if (field.SICK_DIV_TP2.equals("1")) {
            mainSickKiho = field.SICK_DIV_KIHO2;
            
            CEcom.checkCode04_05Error(field.MAID_ADM_KIHO1, field.DIAG_SBJT2, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), mainSickKiho, errBean[2]);
            CEcom.checkCode40_01Error(nFormCd, mainSickKiho, field.THIS_MM_DIAG_FR_DT1, field.THIS_MM_DIAG_FR_DT1, field.VST_DD_CNT1, errBean[2]);
        }
   
        CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjt", "진료과목", errBean[2]);
        
        // Every diagnosis row is passed on with its department and the statement start date,
        // whatever its type.
        CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2, field.THIS_MM_DIAG_FR_DT1, this);
        
        // nCnrBrnRateIntrtCdCnt accumulates over the statement's diagnosis rows and is passed to
        // checkCode10_10 in examSpec5.
        if (CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)) {
            nCnrBrnRateIntrtCdCnt++; //희귀난치성질환
        }
       
    }

    /**
     * 명세서 진료내역 필드값에 대한 점검을 수행한다.<br/>
     *
     */
    public void examDetail3()
    {       
        // setVistFreq runs before validation, so it also receives values that then fail the checks
        // below.
        CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_MDC_CNT3, field.TOT_MDQTY_EXEC_CNT3, this);
        
        CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);
        CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);
        checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[3]);
        checkItem(46, field.MOK_NO3, "목번호", errBean[3]);
        checkItem(37, field.LINE_NO3, "줄번호", errBean[3]);
        checkItemFromList(field.CD_TP3, 3, "cdTp", "진료내역 코드구분", errBean[3]);
        checkItem(38, field.CODE3, "코드", errBean[3]);
        checkItem(39, field.UN_PRC3, "단가", errBean[3]);

        // Amounts of group "S " items 01, 02 and 03 are summed separately for the 60_04 check
        // after the treatment loop. For example, two item-01 rows of 30000 and 20000 make
        // totSpcCtAmt 50000.
        if (field.HANG_NO3.equals("S ")) {
            if ("01".equals(field.MOK_NO3)) {
                totSpcCtAmt += CEcom.parseLong(field.AMT3);
            } else if ("02".equals(field.MOK_NO3)) {
                totSpcMriAmt += CEcom.parseLong(field.AMT3);
            } else if ("03".equals(field.MOK_NO3)) {
                totSpcPetAmt += CEcom.parseLong(field.AMT3);
            }
        }
        checkItem(57, field.DD_MDQTY_MDC_CNT3, "1일 투여량, 투여횟수", errBean[3]);
        checkItem(58, field.TOT_MDQTY_EXEC_CNT3, "총투여일수,실시횟수", errBean[3]);
        checkItem(59, field.ONCE_MDQTY3, "1회 투약량", errBean[3]);
        checkItem(42, field.AMT3, "금액", errBean[3]);
        checkItem(145, field.DGM_MX_DF_AMT3, "약제상한차액", errBean[3]);

        // A blank change date is allowed; a filled one must pass the date check.
        if (!CEcom.isBlank(field.CHG_DAY3)) {
            checkItem(43, field.CHG_DAY3, "변경일", errBean[3]);
        }
        
    }

    /**
     * 명세서 처방전교부내역 필드값에 대한 점검을 수행한다.<br/>
     *
     */
    public void examDetail4()
    {       
        // Every prescription field is required. Key 64 splits the prescription number into an
        // 8-character date part and a numeric rest.
        CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);
        CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);
        checkItem(64, field.PRSCP_GRANT_NO4, "처방전발급번호", errBean[4]);
        checkItem(62, field.PRSC_DT_CNT4, "처방일수", errBean[4]);
        checkItem(37, field.LINE_NO4, "줄번호", errBean[4]);
        checkItemFromList(field.CD_TP4, 4, "cdTp", "처방내역 코드구분", errBean[4]);
        checkItem(38, field.CODE4, "코드", errBean[4]);
        checkItem(59, field.ONE_MDQTY4, "1회 투약량", errBean[4]);
        checkItem(60, field.DD_MDC_CNT4, "1일 투여횟수", errBean[4]);
        checkItem(61, field.TOT_MDC_DT_CNT4, "총투약일수", errBean[4]);
    }
    
    /**
     * 명세서 특정내역 필드값에 대한 점검을 수행한다.<br/>
     *
     */
    public void examDetail5()
    {       
        CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0, 6, errBean[5]);
        CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[5]);
        checkItemFromList(field.OCUR_UN_TP5, 5, "ocurUnitTp" ,"발생단위구분", errBean[5]);
        
        // The prescription number is required only for occurrence unit 3 or 4.
        if (field.OCUR_UN_TP5.equals("3") ||
                field.OCUR_UN_TP5.equals("4")) {
            checkItem(64, field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호", errBean[5]);
        }

        // The line number goes through checkExceptBlankNumber, not key 37.
        CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[5]);
        
        checkItem(44, field.SPC_DESC_TP5, "특정내역구분", errBean[5]);

        // These collectors run after the field checks and receive the row's values even when a
        // check above has failed. setFluCount combines the general row's amounts with this row's
        // type and text.
        CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
        CEcom.checkSpecDesc(field.SPC_DESC5, "특정내역", field.SPC_DESC_TP5, errBean[5]);
        CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
        CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.MAID_TAMT1), CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1, dmd.insurerCd, field.SPC_DESC_TP5, field.SPC_DESC5, this );
    }
    
    /**
     * 명세서 파일내에서만 단일 레코드별 내용에 대한 점검을 수행한다.<br/>
     *
     */
    
    public int examInner1()
    {   
        //Error #508  명세서일련번호 순서 오류
        errChk = checkTwoItemsCompare(508, field.SPEC_NO1, ""+chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[1]);
        // Check 508 expects SPEC_NO1 to match chkSpecNoCnt, the statement's position within its
        // claim; a mismatch stops the run.
        if (checkingErr(errChk))
            return -1;
                    
        //입,외래 진료분 미구분청구
        if (iPatOrOpat == 0) {
            // The claim's first statement fixes the inpatient/outpatient type: H040 or H042 give
            // 1, H041 gives 2, and any other form gives -1.
            iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
        } else {
            // A later statement of another type is recorded but does not stop the run. For
            // example, H040 followed by H041 compares 1 with 2.
            if (iPatOrOpat != getIpatOrOpat(field.FOM_NO1)) {
                errBean[1].setErrCmmt("입원, 외래 진료분 미분리 청구");
                errBean[1].setErrTxt(field.FOM_NO1);
                CEcom.insertDocErr(errBean[1], -1);
            }
        }
        // These checks use nForm, freeMaclCd and yPayOrMaidFlag as setFlag set them for this row.
        CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SB_AMT1), CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);
        CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1), 0, errBean[1]);
        CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, nForm, dmd.nYoyangKihoType, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), field.OFNJ_ETC_TP1, errBean[1]);
        CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);
        CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), errBean[1]);
        CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, freeMaclCd, field.MAID_CL1, CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);
        CEcom.checkCode92_03$04Error(freeMaclCd, nForm, field.MAID_CL1, dmd.iMaidType, CEcom.parseLong(field.SB_AMT1), errBean[1]);

        return 0;
    }
    /**
     * 명세서 파일내에서만 단일 레코드별 내용에 대한 점검을 수행한다.<br/>
     *
     */
    
    public int examInner2()
    {       
        
        // The 523 result is overwritten by the 508 result on the next call, so only a
        // statement-number mismatch here can stop the run.
        errChk = checkTwoItemsCompare(523, field.SICK_DIV_TP2, ""+sSickDivTpCnt,
                "상병내역(주상병) 부재오류", errBean[1]);
        
        //Error #508  명세서일련번호 순서 오류
        errChk = checkTwoItemsCompare(508, field.SPEC_NO2, ""+chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[2]);
        // Diagnosis rows carry their general row's statement number, so they are held to the same
        // chkSpecNoCnt.
        if (checkingErr(errChk))
            return -1;
                        
        return 0;   
    }
    
    /**
     * 명세서 파일내에서만 단일 레코드별 내용에 대한 점검을 수행한다.<br/>
     *
     */
    
    public int examInner3()
    {       
        // setCode95 runs before the link check, so it sees every row, including one whose line
        // number then fails check 524.
        CEcom.setCode95_05$06$07(nFormCd, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), field.HANG_NO3, field.CD_TP3, field.CODE3, field.LINE_NO3, this);
        CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList, errBean[3]);
                
        //Error #524  줄번호 순서오류
        errChk = checkTwoItemsCompare(524, field.LINE_NO3, ""+chkRowNoCnt3,
                "줄번호 순서 오류", errBean[3]);
        // A line-number error stops the run, leaving the row in strLine, where restData never
        // reaches it because fatalErr is set.
        if (checkingErr(errChk))
            return -1;
        
        return 0;   
    }
 
    /**
     * 명세서 파일내에서만 단일 레코드별 내용에 대한 점검을 수행한다.<br/>
     *
     */
    
    public int examInner4()
    {         
        // Returns 0 in every case, so the checkingErr call after it in examSpec4 reports only the
        // stop flag.
        return 0;   
    }

    /**
     * 명세서 파일내에서만 단일 레코드별 내용에 대한 점검을 수행한다.<br/>
     *
     */
    public int examInner5()
    {    
        return 0;   
    }
    
    /**
     * 명세서간의 연관점검을 수행한다.<br/>
     *
     */
    
    public int examCross1()
    {   
        //Error #507  명세서&청구번호 연결오류
        errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1, "청구번호 연결오류", errBean[1]);
        // Check 507 stops the run when this general row's claim number differs from the current
        // claim line.
        if (checkingErr(errChk)) 
            return -1;
        
        //최소 요양개시일 설정
        minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_DIAG_FR_DT1);     
        
        // Check 529 compares the claim's flag with the one setFlag derived from the form number.
        // The result is not kept, so a mismatch is recorded and the run continues.
        checkTwoItemsCompare(529, ""+dmd.yPayOrMaidFlag, ""+yPayOrMaidFlag, 
                "청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);
        
        // Check 525 requires the claim's DIAG_TP to be "5" for these statement rows, and stops the
        // run otherwise.
        errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "5",
                "청구서 진료구분 명세서 서식불일치", errBean[1]);
        if (checkingErr(errChk)) 
            return -1;

        CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, this.codeList, errBean[1]);
        CEcom.checkCode06_06Error(nFormCd, dmd.insurerCd, dmd.dField.YOYANG_KIHO, errBean[1]);
        CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, field.THIS_MM_DIAG_FR_DT1, errBean[1]);
        CEcom.checkCode11_11$12$13Error(field.MAID_ADM_KIHO1, field.OFNJ_ETC_TP1, dmd.insurerCd, nFormCd, minRecuFrDt, errBean[1]);
        CEcom.checkCode15_01$02$03Error(nFormCd, field.VST_DD_CNT1, field.OFNJ_ETC_TP1, minRecuFrDt, dmd.insurerCd, errBean[1]);
        CEcom.checkCode16_09$10Error(nFormCd, field.VST_DT1, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1, errBean[1]);
        CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
        CEcom.checkCode26_07$08Error(nFormCd, field.VST_DT1, iPatOrOpatFlag, field.VST_DD_CNT1, minRecuFrDt, field.OFNJ_ETC_TP1, errBean[1]);
        CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1, field.MAID_ADM_KIHO1, field.THIS_MM_DIAG_FR_DT1, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[1]);
        CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, this.codeList, errBean[1]);
        CEcom.checkCode52_07Error(nFormCd, dmd.insurerCd, field.MAID_CL1, field.VST_DD_CNT1, minRecuFrDt, errBean[1]);
        CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.MAID_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd, field.MAID_ADM_KIHO1, field.THIS_MM_DIAG_FR_DT1, this, errBean[1]);
        CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), errBean[1]);

        return 0;
    }

    
    
    /**
     * 명세서간의 연관점검을 수행한다.<br/>
     *
     */
    
    public int examCross4()
    {   
        // The return is 0 whatever the 23_09 check finds, so a prescription-number problem is
        // recorded without stopping the run.
        CEcom.checkCode23_09Error(nFormCd, field.THIS_MM_DIAG_FR_DT1, field.PRSCP_GRANT_NO4, errBean[4]);
    
        return 0;
    }
 
    /**
     * 명세서간의 연관점검을 수행한다.<br/>
     *
     */
    
    public int examCross5()
    {   
        // Returns 0 whatever the 15_08 check finds, so the checkingErr after it in examSpec5
        // reports only the stop flag.
        CEcom.checkCode15_08Error(field.SPC_DESC_TP5, field.SPC_DESC5, dmd.insurerCd, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), field.OFNJ_ETC_TP1, errBean[5]);
        
        return 0;
    }
    
    /**
     * 전체 파일 진행 현황을 Client에 보여주기 위하여, 현재까지 진행된 파일양을 퍼센트로 계산하여 설정한다.
     *
     * @param byteLen 현재 처리된 바이트수
     */
    public void setProgress(int byteLen) 
    {   
        // workSize grows by the line's byte count, and the rate is truncated to an int. For
        // example, workSize 1000 of totSize 3000 gives 33.3, shown as 33.
        workSize += byteLen;
        ctl.statusBean.setRate((int)((double)workSize / (double)totSize * 100));
        // Redraws the status form on every call, which is once per checked line.
        ctl.setExamForm();
    } 
    
    /**
     * 에러 발생 유무를 Return한다.<br/>
     *
     * @param errChk Error값
     * @return boolean 에러 또는 점검중지 여부
     */
    
    public boolean checkingErr(int errChk) 
    {   
        boolean retnValue = false;
        
        // Any non-zero value, not only -1, marks the whole run fatal. The method also returns true
        // for errChk 0 when the stop flag is set.
        if (errChk != 0){
            fatalErr = true;
            retnValue = true;
        }
        return (retnValue || getExamBreak())?true:false;
    }

    /**
     * 미처리 행별 오류 코드 등록<br/>
     */
    public void restData() throws IOException
    {
         // Only statement files 1 to 5 are drained; claim lines that are left are not reported
         // here.
         insertRestData(1);
         insertRestData(2);
         insertRestData(3);
         insertRestData(4);
         insertRestData(5);
    }
    
    /**
     * 입력받은 파일, 즉 명세서 파일에 대한 미처리 데이터를 오류코드에 넣어주기 위한 메소드<br/>
     */
    public void insertRestData(int num) throws UnsupportedEncodingException
    {           
        // Each leftover line becomes an unprocessed-data error carrying the whole line and its
        // line number. It still counts toward progress, so the rate can reach 100.
        if(fInfos[num].strLine != null){
            while(fInfos[num].strLine!= null){
                errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
                fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
                errBean[num].setErrTxt("미처리 데이터가 존재합니다.["+CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length)+"]");
                errBean[num].setRecLnNo("" + fInfos[num].rowCnt);
                CEcom.insertDocErr(errBean[num], -1);           
                setProgress(fInfos[num].byteLine.length);
                
                fInfos[num].strLine = samDao.getLine(num);
                if(fInfos[num].strLine != null){
                    // The pre-increment moves rowCnt to the new line before the bean records it.
                    errBean[num].setRecLnNo("" + ++fInfos[num].rowCnt);
                    workSize += osType;
                }
            }
        }
    }
        
    /**
     * 한 항목값에 대해 공백, 숫자, 날짜 형식 등을 검사<br/>
     *
     * @param  itemKey       항목키에 대한 상수값 
     * @param  itemStr       점검대상항목의 실제값
     * @param  errMsgCode    에러코드에 대한 메세지
     * @param  errBean       에러빈
     */
    
    
    public void checkItem(int itemKey, String itemStr, String errMsgCode, DocErrBean errBean)
    {   
        // The key selects the rule. An unknown key is only logged at debug level and records no
        // error.
        switch (itemKey) {
        // These keys need a value, and that value must pass checkNumberType. A blank gives an
        // absence error; anything else that fails gives a format error.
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
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                break;
            } else if (!CEcom.checkNumberType(itemStr)){
                errBean.setErrCmmt(errMsgCode + " 오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;

        // Keys 26 and 28 only test for blank, and they pass 0 rather than -1 as the send flag.
        case 26:
        case 28:
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, 0);                     
            }
            break;

        // These keys only require a value; its content is not examined.
        case 27:
        case 29:
        case 38:
        case 44:
        case 46:
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;

        // A line number must be present and parse above 0. For example, "0000" parses to 0 and
        // gives a format error.
        case 37: // 줄번호
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
                break;
            } else if (CEcom.parseInt(itemStr) <= 0) {
                errBean.setErrCmmt(errMsgCode + " 오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;

        // Keys 43 and 75 need a value that passes checkDateType.
        case 43:                    
        case 75:                    
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean,-1);
                break;
            } else if (!CEcom.checkDateType(itemStr)){
                errBean.setErrCmmt(errMsgCode + " 오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean,-1);
            }
            break;
            
        // The institution code must be exactly 8 characters after trimming; "1234567 " trims to 7
        // and fails.
        case 74: // 의료급여기관기호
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
            
        case 64: // 처방전교부번호 : 날짜 8자리 + 일련번호
            if (CEcom.isBlank(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 부재오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            } else {
                // The first 8 characters must pass checkDateType, and everything after them must
                // pass checkNumberType.
                if (!CEcom.checkDateType(itemStr.substring(0, 8)) || !CEcom.checkNumberType(itemStr.substring(8))) {
                    errBean.setErrCmmt(errMsgCode + " 오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
            }
            break;
            
        case 145:
        case 146: // 약제상한차액 : 값이 있을 때만 숫자 점검
            // Keys 145 and 146 only reject a filled value that is not numeric.
            if (!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)) {
                errBean.setErrCmmt(errMsgCode + " 오류");
                errBean.setErrTxt(itemStr);
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        
        default:
            LOGGER.debug("한항목 점검의 잘못된 key 값:" + itemKey);

        }
    }

    /**
     * 항목값이 코드목록에 존재하는지 검사<br/>
     *
     * @param  itemStr       점검대상항목의 실제값
     * @param  mapSeparator  코드목록 구분
     * @param  subSeparator  코드목록 하위구분
     * @param  errMsgCode    에러코드에 대한 메세지
     * @param  errBean       에러빈
     */
    
    
    public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {
        // Delegates with the same arguments, so examDetail's direct CEcom.checkItemFromList call
        // for the claim type behaves the same.
        CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
    }
    
    /**
     * 두항목에 대한 동일성 점검을 수행한다. 즉, 연관점검을 수행한다.<br/>
     *
     */
    public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean)
    {   
        // Returns -1 only for 507, 508, 511, 513, 524 and 525, the checks that stop the run. The
        // other keys only record an error or log.
        int errChk=0;
        
        switch (itemKey) {
        case 507:
            // 507 fails on any difference, including an empty second value, which is how examSpec1
            // reports a claim with no statement rows.
            if (itemStr.equals(itemStr2) == false) {
                errBean.setErrCmmt(errMsgCode);
                errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;
            }
            break;
        // With an expected position of "1", a statement number that parses above 0 but not to 1
        // fails. For any other position, the parsed number must equal it. Numbers parsing to 0 or
        // less never fail here.
        case 508:
            //Error #508  명세서일련번호 순서 오류                  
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
        case 511:
            // A separate bean carries only the claim number, so the count error is not tied to any
            // file name or line.
            if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
                DocErrBean tmpErrBean = new DocErrBean();
                tmpErrBean.setDmdNo(errBean.getDmdNo());
                tmpErrBean.setErrCmmt(errMsgCode);
                tmpErrBean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
                CEcom.insertDocErr(tmpErrBean, -1);
                errChk = -1;
            }
            break;          
        case 513:
            //청구번호 중복 오류
            if (itemStr.equals(itemStr2)) {
                errBean.setErrCmmt(errMsgCode);
                errBean.setErrTxt("현재 청구번호["+itemStr+"], 다음 청구번호["+itemStr2+"]");
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;
            }
            break;
        case 535:
            if (CEcom.parseInt(itemStr) != -1 && CEcom.parseInt(itemStr2) == -1) {
                if (CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("내원(입원/낮병동)일수["+itemStr+"], 당월의료급여일수["+itemStr2+"]");
                    CEcom.insertDocErr(errBean, -1);
                }
            }
            break;
        case 524:
            //Error #524  줄번호 순서오류
            if (itemStr2.equals("1")) {
                // Same rule as 508, applied to line numbers. The message takes the item group and
                // item code from the current treatment row.
                if (CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3,itemStr2, itemStr));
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
        case 529:
            // The message text is fixed and does not echo the two compared values.
            if (itemStr.equals(itemStr2) == false) {
                errBean.setErrCmmt(errMsgCode);
                errBean.setErrTxt(("청구서[요양급여], 명세서[의료급여]"));
                CEcom.insertDocErr(errBean, -1);
            }
            break;
        case 525:
            // The message echoes both values, so the stored error shows the claim's DIAG_TP beside
            // the expected "5".
            if (itemStr.equals(itemStr2) == false) {
                //Error #525  청구서 진료구분 명세서 서식불일치
                errBean.setErrCmmt(errMsgCode);
                errBean.setErrTxt("청구서 진료구분["+itemStr+"], 명세서 ["+itemStr2+"]");
                CEcom.insertDocErr(errBean, -1);
                errChk = -1;
            }
            break;
        case 523:           
            {
                int codeNum;
                // The main diagnosis check applies at every row position. chkSickDivTp returning
                // -1 means the main diagnosis is missing, and any other negative value means there
                // is more than one.
                if (CEcom.parseInt(itemStr2) >= 1
                        && (codeNum = CEcom.chkSickDivTp(itemStr, CEcom.parseInt(itemStr2))) < 0) {
                    if (codeNum == -1) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                    } else {
                        errBean.setErrCmmt("상병내역(주상병) 2건 이상 발생");
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                    }
                }
            }
            break;
        // Fails when the aid class is neither 6 nor 8 and the disability amount parses above 0.
        case 519:
            //Error #519  의료급여종별구분 장애인의료비 불일치
            if (!"6".equals(itemStr2) && !"8".equals(itemStr2))
                if (CEcom.parseInt(itemStr) > 0) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("의료급여종별구분["+itemStr2+"], 장애인의료비["+itemStr+"]");
                    CEcom.insertDocErr(errBean, -1);
                }
            break;
        default:
            LOGGER.debug("두항목의잘못된 key 값:" + itemKey);

        }

        return errChk;
    }

    /**
     * 청구서에 의한 합계금액과 명세서의 진료내용 합산값간의 일치성 여부를 점검한다.<br/>
     *
     */
    
    public int checkPayExam()
    {   
        // Pairs each claim total on dmd with the matching sum gathered from the statements, and
        // lets checkTotalPay record any mismatch against bean 0.
        CEcom.checkTotalPay("080", this,
                dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt, totRpeTAmt, dmd.totSpartBrAmt, totSpartBrAmt, 
                dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt, dmd.totDmdAmt, totDmdAmt, dmd.totHndpMeAmt, totHndpMeAmt,
                dmd.totDiagAmt, totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt, errBean[0]);
        
        return 0;
    }   

    /**
     * 파일양식이 입원인지, 외래인지에 대한 flag를 가져온다 <br/>
     *
     */
    public int getIpatOrOpat(String pItem)
    {   
        // Any other form gives -1, so two unrecognized forms in one claim still compare equal in
        // examInner1.
        int retnValue=-1;
        
        if (pItem.equals("H040") || pItem.equals("H042")) {
            retnValue = 1;
        } else if (pItem.equals("H041")) {
            retnValue = 2;
        }

        return retnValue;
    }

    /**
     * flag 집합처리
     */
    public void setFlag() 
    {
        // Unlike getIpatOrOpat, an unrecognized form gives 0 here.
        if(field.FOM_NO1.equals("H040") || field.FOM_NO1.equals("H042")) {
            iPatOrOpatFlag = 1;
        }else if(field.FOM_NO1.equals("H041")) {
            iPatOrOpatFlag = 2;
        }else{
            iPatOrOpatFlag = 0;
        }
        
        // Set to 2 when the form number is in the aid-form list, otherwise 0; examCross1 compares
        // it with the claim's flag.
        if (CEcom.isContains(CExamCodeList.PSYDEPT_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1)) {
            yPayOrMaidFlag = 2;
        } else {
            yPayOrMaidFlag = 0;
        }
        
        // 서식 코드가 필요한경우 여기서 setting. 
            nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
            // These codes depend on the current row's form number and aid class and on the claim's
            // form and insurer, so they are recomputed for every statement.
            nForm = CEcom.getCnvFormCd(nFormCd);
            freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
            dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
            sexType = CEcom.getSexType(field.PAT_JNO1);
        
    }
    
    /**
     * Reads a static flag on CExamController, so a single stop request is seen by every loop that
     * polls it.
     */
    public boolean getExamBreak () {
        return CExamController.examBreak;
    }
}
