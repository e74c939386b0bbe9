/*
 * Validates a pharmacy dispensing claim made of fixed-width text files: a claim file (H010) and
 * five statement files (H024.1 to H024.5), holding each statement's general record, disease rows,
 * dispensing rows, prescription-issue rows and special notes. exam() walks the claim file. For
 * each claim, examSpec1 reads its statements, and for each statement examSpec2 to examSpec5 read
 * the matching rows of their own files in step, keyed by claim number plus statement number.
 * Parsed values sit in the shared field object and in inherited flags that later checks read, so
 * call order matters. A nonzero result passed to checkingErr sets fatalErr and stops the walk.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.DrugSpec081Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * <p>Title: 점검대상 : 조제투약명세서://H024,//H025,//H124,//H125 </p>
 */
class CExamDrugSpec081 extends CExamBase {
	private static final Logger LOGGER = Logger.getLogger(CExamDrugSpec081.class);
    /**
     * There are seven slots: index 0 is the claim file, 1 to 5 are the statement files and 6 is
     * the log file. Only the first six are summed into totSize and put on the compression list.
     */
    private final int FILE_CNT=7;
    private CExamDemand081 dmd;
    private DrugSpec081Field field;    
    /**
     * examSpec4 sets this once a later row of the same statement has a different prescription
     * grant number, and clears it when rows of another statement begin. checkItem case 82 reports
     * an error while it is true.
     */
    private boolean        duplicateFlag; //처방전교부번호 2건 이상 여부
    /**
     * Holds the kind of the first statement of the current claim, as returned by getPrscOrDir.
     * examInner1 compares later statements against it, and examSpec1 sets it back to 0 at the end
     * of a claim.
     */
    private int            prscOrDir; //명세서의 처방조제(1), 직접조제(2) 구분
    /**
     * setFlag sets this for each statement from the form number lists: 1 for prescription forms, 2
     * for direct forms, 0 otherwise. examDetail3 and checkItem case 79 branch on it.
     */
    private int            prscOrDirFlag; //처방전,직접조제 경우
    /**
     * Counts the disease rows of one statement, starting at 1. When a row of another statement
     * follows, examSpec2 records an error if the count is over 30, then resets it to 1.
     */
    public  int            sickDivKihoMaxCntChk; //상병내역 건수(30개 초과시 오류)
    /**
     * This field and the next hold running counts returned by checkCode79_05Error and
     * checkCode79_06Error over the dispensing rows of one statement. examSpec3 passes both to
     * checkCode79Error and then sets both to zero.
     */
    private int            freeDgmMxDfamtCnt;
    private int            vWclauseDgmMxDfamtCnt;
    /**
     * Code passed to checkCode25_01Error when two consecutive prescription rows of a statement
     * repeat a line number. It is set to 65 there and back to 0 when a new statement begins.
     */
    private int            dmdErrCd; //오류코드
    
    //생성자
    public CExamDrugSpec081() {
        super();
        // Runs init so that every array slot exists before readFiles or exam use it.
        init();
    }

    /**
     * 관련변수 초기화
     * init
     */
    public void init(){
        // Starts the disease-row counter at 1 and creates new lists, beans and helpers, so each
        // instance begins a run with no carried-over data.
        sickDivKihoMaxCntChk = 1;
        prscOrDir        = 0; 
        duplicateFlag    = false;

        // dmd parses and checks the claim header lines, while field holds the parsed rows of all
        // five statement files.
        dmd              = new CExamDemand081(); 
        field            = new DrugSpec081Field();
        dmdNoList        = new ArrayList<String>();
        // The loop below puts a new object in every slot of both arrays, so later code can index 0
        // to 6 without null checks.
        fInfos           = new CExamFileInfo[FILE_CNT];
        samDao           = new SamDAO();
        // Loads the code maps used by the list and link checks. The same number 281 is passed to
        // setMinOrMaxYoyangDt in examSpec1.
        codeList         = CExamCodeList.getCodeList();
        codeList.setCodeMap(281);
        codeList.setMappingCodeMap(205);
        errBean          = new DocErrBean[FILE_CNT];

        for(int i=0;i<FILE_CNT;i++) {
        	errBean[i] = new DocErrBean();
        	fInfos[i]      = new CExamFileInfo();
        }
    }
  
    /**
     * 실제 파일을 읽을수 있도록 한다. 각파일별 사이즈를 셋팅
     */
    public void readFiles(){
        //점검대상 : 조제투약명세서://H024,//H025,//H124,//H125
        String dir = samDao.getSAMDir();
        // The slot order here fixes the reader index used by samDao.getLine(i): 0 is the claim
        // file and 1 to 5 are the statement files in order.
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
        fInfos[5].f = samDao.getFile(dir, fInfos[5].fileName);

        // The loop stops at FILE_CNT-1, so the log file in slot 6 is neither counted in totSize
        // nor compressed. For example, files of 1000, 4000, 500, 3000, 200 and 100 bytes add 8800
        // to totSize.
        File[] compressFiles=new File[FILE_CNT-1];
        for(int i=0;i<FILE_CNT-1; i++) {
            totSize += fInfos[i].f.length();
            compressFiles[i] = fInfos[i].f;
        }
        ctl.compressFileList = compressFiles;
        ctl.totFileSz = totSize;

        // The OS type is taken from the first statement file. It is added to workSize for each
        // line read, on top of the line's byte count that setProgress adds.
        osType    = samDao.getOSType(fInfos[1].fileName);
        LOGGER.debug("파일의 OS Type =" + osType);      

        //점검중 로거메시지
        fInfos[6].fileName = ctl.medlogFileName;
        // The log file name comes from the controller and is opened from the same directory as the
        // other files.
        fInfos[6].f = samDao.getFile(dir, fInfos[6].fileName );

        // All seven files get readers in slot order, so getLine(i) reads from the file in
        // fInfos[i].
        File[] files = new File[fInfos.length];
        for(int i=0;i<FILE_CNT;i++) {
            files[i] = fInfos[i].f;
        }
        ctl.examFileList = files;     
        samDao.createBufferedReader(ctl.examFileList);
    }
  
    /**
     * 파일별 오류정보(파일명, 청구번호, 명세서번호, 라인번호 등) 셋팅
     * @param key
     */
    public void setDocErrBean(int key){
        // Fills the error context for each file. Case 0 binds the claim number and line to the
        // claim bean, and stamps file names and the vendor-contact hint on beans 1 to 5. Case 1
        // copies the current statement's claim, statement and patient identity into beans 1 to 5,
        // so errors in child rows name their parent statement. Cases 2 to 5 refresh only the line
        // number, and other keys do nothing.
        switch(key) {
        case 0 :
            errBean[0].setDmdNo(dmd.dField.DMD_NO);
            errBean[0].setSamFileNm (fInfos[0].fileName);
            errBean[0].setRecLnNo (""+fInfos[0].rowCnt);
            // The hint text asks the user to contact the claim software vendor.
            errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
            errBean[1].setSamFileNm (fInfos[1].fileName);
            errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");
            errBean[2].setSamFileNm (fInfos[2].fileName);
            errBean[2].setMeasItm("청구소프트웨어 업체에 문의하세요.");
            errBean[3].setSamFileNm (fInfos[3].fileName);
            errBean[3].setMeasItm("청구소프트웨어 업체에 문의하세요.");
            errBean[4].setSamFileNm (fInfos[4].fileName);
            errBean[4].setMeasItm("청구소프트웨어 업체에 문의하세요.");
            errBean[5].setSamFileNm (fInfos[5].fileName);
            errBean[5].setMeasItm("청구소프트웨어 업체에 문의하세요.");
            break;
        case 1	: 
        	errBean[1].setDmdNo(field.DMD_NO1);
        	errBean[1].setNmSno(field.SPEC_NO1);
        	errBean[1].setRecLnNo (""+fInfos[1].rowCnt);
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
            errBean[2].setRecLnNo (""+fInfos[2].rowCnt);
            break;
        case 3: 
            errBean[3].setRecLnNo (""+fInfos[3].rowCnt);
            break;
        case 4: 
        	errBean[4].setRecLnNo (""+fInfos[4].rowCnt);
        	break;
        case 5:	
        	errBean[5].setRecLnNo (""+fInfos[5].rowCnt);
        	break;	
        }    
    }

    /**
     * 조제투약명세서(일반내역)에 대한 내용파싱 및 검사
     * setRowData1
     * @param dataBytes
     * @return
     */
    public int setRowData1(byte[] dataBytes) {	
    	// Fields are sliced at fixed byte offsets, each starting where the previous one ends.
    	// DMD_NO1 covers bytes 0 to 9 and SPEC_NO1 bytes 10 to 14, so together they form the
    	// 15-byte key that every statement file repeats at the start of its rows.
    	field.DMD_NO1          = CEcom.arrCp(dataBytes, 0, 10); 
    	field.SPEC_NO1         = CEcom.arrCp(dataBytes, 10, 5); 
    	field.FOM_NO1          = CEcom.arrCp(dataBytes, 15, 4);
    	field.YOYANG_KIHO1     = CEcom.arrCp(dataBytes, 19, 8);
    	field.OFC_KIHO1        = CEcom.arrCp(dataBytes, 27, 11);  
    	field.MAID_CL1         = CEcom.arrCp(dataBytes, 38, 1);
    	field.OFNJ_ETC_TP1     = CEcom.arrCp(dataBytes, 39, 1);
    	field.DMD_TP_CD1       = CEcom.arrCp(dataBytes, 40, 1); 
    	field.DMD_TP_RCV_NO1   = CEcom.arrCp(dataBytes, 41, 7);
    	field.DMD_TP_SPEC_NO1  = CEcom.arrCp(dataBytes, 48, 5);
    	field.DMD_TP_RS_CD1    = CEcom.arrCp(dataBytes, 53, 2); 
    	field.ISUD_NM1         = CEcom.arrCp(dataBytes, 55, 20);
    	field.DC_NO1           = CEcom.arrCp(dataBytes, 75, 20);
    	field.PAT_NM1          = CEcom.arrCp(dataBytes, 95, 20);
    	field.PAT_JNO1         = CEcom.arrCp(dataBytes, 115, 13);
    	field.PRSCP_GADM_KIHO1 = CEcom.arrCp(dataBytes, 128, 8);   
    	field.CPMD_MDC_DT1     = CEcom.arrCp(dataBytes, 136, 8);   
    	field.YPAY_DD_CNT1     = CEcom.arrCp(dataBytes, 144, 3);   
    	field.RPE_TAMT1        = CEcom.arrCp(dataBytes, 147, 10);   
    	field.SPART_BR_AMT1    = CEcom.arrCp(dataBytes, 157, 10);   
    	field.DMD_AMT1         = CEcom.arrCp(dataBytes, 167, 10);
    	field.SPT_AMT1         = CEcom.arrCp(dataBytes, 177, 10);  
    	field.DAMT_TAMT1       = CEcom.arrCp(dataBytes, 187, 10);  
    	field.PVA_DMD_AMT1     = CEcom.arrCp(dataBytes, 197, 10);  
    	field.DGM_MX_DF_AMT_TAMT1 = CEcom.arrCp(dataBytes, 207, 10);
    	// The last fixed field runs from byte 217 to byte 226, so a full general record is 227
    	// bytes.
    	field.PAT_YPAY_TAMT = CEcom.arrCp(dataBytes, 217, 10);


    	// The error context is set before the length check, so a length error already carries this
    	// statement's claim number, statement number and patient. The record is also counted for
    	// the status display.
    	setDocErrBean(1);
        ctl.statusBean.setNmSno(field.SPEC_NO1);        
        ctl.statusBean.setLineCnt(++docLineCnt);
        ctl.setExamForm();        
        // The record length is checked against the first min/max pair. A nonzero result makes the
        // caller stop through checkingErr.
        errChk = CEcom.checkRecodeLenErr(dataBytes,
        						field.minSize[0], field.maxSize[0], errBean[1]);    
        return errChk;
    }

    /**
     * 조제투약명세서(상병내역)에 대한 내용파싱 및 검사
     * @param dataBytes
     * @return
     */
    public int setRowData2(byte[] dataBytes) {	
    	field.DMD_NO2 = CEcom.arrCp(dataBytes,  0, 10);
    	field.SPEC_NO2 = CEcom.arrCp(dataBytes,  10, 5);
    	// The disease code occupies bytes 15 to 20, after the 15-byte key.
    	field.SICK_DIV_KIHO2 = CEcom.arrCp(dataBytes, 15, 6);       
    	// Only the line number is refreshed here, because the statement identity was already
    	// copied into this bean from the general record.
    	setDocErrBean(2);
    	errChk = CEcom.checkRecodeLenErr(dataBytes,
    						field.minSize[1], field.maxSize[1], errBean[2]);        
    	return errChk;
    }

    /**
     * 조제투약명세서(조제투약명세)에 대한 내용파싱 및 검사
     * @param dataBytes
     * @return
     */
    public int setRowData3(byte[] dataBytes) {	
    	// Each row starts with the same 15-byte key, followed by item, sub-item and line numbers,
    	// codes and amounts, ending with the one-byte preparation type at offset 90.
    	field.DMD_NO3         = CEcom.arrCp(dataBytes, 0, 10); 
    	field.SPEC_NO3        = CEcom.arrCp(dataBytes, 10, 5);
    	field.HANG_NO3        = CEcom.arrCp(dataBytes, 15, 2);  
    	field.MOK_NO3         = CEcom.arrCp(dataBytes, 17, 2);
    	field.LINE_NO3        = CEcom.arrCp(dataBytes, 19, 4);
    	field.CD_TP3          = CEcom.arrCp(dataBytes, 23, 1);
    	field.CODE3           = CEcom.arrCp(dataBytes, 24, 9); 
    	field.UN_PRC3         = CEcom.arrCp(dataBytes, 33, 10);
    	field.DD_MDQTY_MDC_CNT3 = CEcom.arrCp(dataBytes, 43, 7);
    	field.TOT_MDC_DT_CNT3 = CEcom.arrCp(dataBytes, 50,3); 
    	field.ONCE_MDQTY3    = CEcom.arrCp(dataBytes, 53, 7);
    	field.AMT3            = CEcom.arrCp(dataBytes, 60, 10); 
    	field.HL_PRC3         = CEcom.arrCp(dataBytes, 70, 10);
    	field.DGM_MX_DF_AMT3  = CEcom.arrCp(dataBytes, 80, 10);  
    	field.CPMD_TP3        = CEcom.arrCp(dataBytes, 90, 1);

    	setDocErrBean(3);
    	errChk = CEcom.checkRecodeLenErr(dataBytes,
    						field.minSize[2], field.maxSize[2], errBean[3]);        
    	return errChk;
    }

    /**
     * 조제투약명세서(처방전교부번호)에 대한 내용파싱 및 검사
     * @param dataBytes
     * @return
     */
    public int setRowData4(byte[] dataBytes) {	
    	field.DMD_NO4         = CEcom.arrCp(dataBytes, 0, 10); 
    	field.SPEC_NO4        = CEcom.arrCp(dataBytes, 10, 5);
    	// The grant number spans 13 bytes from offset 15. checkItem case 64 treats its first eight
    	// characters as a date and the rest as a number.
    	field.PRSCP_GRANT_NO4 = CEcom.arrCp(dataBytes, 15, 13);  
    	field.USE_DT_CNT4     = CEcom.arrCp(dataBytes, 28, 3);
    	field.REP_CPMD_CNT4   = CEcom.arrCp(dataBytes, 31, 4);
    	field.LINE_NO4        = CEcom.arrCp(dataBytes, 35, 4);
    	field.CD_TP4          = CEcom.arrCp(dataBytes, 39, 1);
    	field.CODE4           = CEcom.arrCp(dataBytes, 40, 9); 
    	field.ONE_MDQTY4      = CEcom.arrCp(dataBytes, 49, 7);
    	field.DD_MDC_CNT4     = CEcom.arrCp(dataBytes, 56, 2); 
    	field.TOT_MDC_DT_CNT4 = CEcom.arrCp(dataBytes, 58, 3);

    	setDocErrBean(4);
    	errChk = CEcom.checkRecodeLenErr(dataBytes,
    						field.minSize[3], field.maxSize[3], errBean[4]);        
    	return errChk;
    }

    /**
     * 조제투약명세서(특정내역)에 대한 내용파싱 및 검사
     * @param dataBytes
     * @return
     */
    public int setRowData5(byte[] dataBytes) {	
    	field.DMD_NO5     		= CEcom.arrCp(dataBytes, 0, 10);
    	field.SPEC_NO5     		= CEcom.arrCp(dataBytes, 10, 5);
    	field.OCUR_UN_TP5     	= CEcom.arrCp(dataBytes, 15, 1);
    	field.PRSCP_GRANT_NO5	= CEcom.arrCp(dataBytes, 16, 13);
    	field.LINE_NO5     		= CEcom.arrCp(dataBytes, 29, 4);
    	field.SPC_DESC_TP5     	= CEcom.arrCp(dataBytes, 33, 5);
    	// The note text has no fixed length: it is everything from lastPos[4] to the end of the
    	// line. When the line is no longer than that position, the text is an empty string.
    	if(dataBytes.length > field.lastPos[4]){
    		field.SPC_DESC5     	= CEcom.arrCp(dataBytes, field.lastPos[4], dataBytes.length-field.lastPos[4] );
    	} else {
    		field.SPC_DESC5     	= "";
    	}


    	setDocErrBean(5);
    	errChk = CEcom.checkRecodeLenErr(dataBytes,
    						field.minSize[4], field.maxSize[4], errBean[5]);        
    	return errChk;
    }

    /**
     * 필수 파일이 비어 있으면 오류 등록 후 점검불능 처리
     */
    public void checkMandatoryContentExamMethod(String errCmmt, int pos, DocErrBean doc, File sFile) {
        // File.length() returns 0 for a missing file as well as an empty one, so both cases are
        // caught here. Setting fatalErr makes exam() skip the reading and push progress to 100.
        if (sFile.length() == 0) {
            doc.setSamFileNm(sFile.getName());
            doc.setErrCmmt(errCmmt);
            CEcom.insertDocErr(doc, pos);
            fatalErr=true;
        }
    }


    /**
     * 실제 점검시 필드별로 파싱후 해당 점검별 파싱한 데이터로 점검
     */
    public void exam() {     
    	
    	// readFiles must run first, because it creates the readers and the file names that
    	// setDocErrBean and getLine depend on.
    	readFiles();
    	 	
    	setDocErrBean(0);
    	setDocErrBean(1);
    	setDocErrBean(2);
    	setDocErrBean(3);
    	setDocErrBean(4);
    	setDocErrBean(5);

        // Only the claim file and the general statement file are mandatory; the other four may be
        // empty.
        checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);
        checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f);
        try {  
            if (!fatalErr) {
                // Reads one line ahead from each of the six readers. The row loops work on these
                // buffered lines, and each loop leaves the first row of the next statement in
                // place for the next pass.
                fInfos[0].strLine = samDao.getLine(0);
                fInfos[1].strLine = samDao.getLine(1);
                fInfos[2].strLine = samDao.getLine(2);
                fInfos[3].strLine = samDao.getLine(3);
                fInfos[4].strLine = samDao.getLine(4);
                fInfos[5].strLine = samDao.getLine(5);
                // 청구서 라인이 남아 있는 동안 반복 //       	
                while( (fInfos[0].strLine != null) && (!getExamBreak()) ) {
                    // 읽어온 청구서 페이지 라인 정보파악 및 검사 //  
                    fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
                    // Each claim line adds osType plus its byte length to workSize, so progress
                    // follows the lines consumed against totSize.
                    workSize += osType;
                    ctl.statusBean.setLineCnt(++docLineCnt);
                    setProgress(fInfos[0].byteLine.length);
                    // dmd parses and checks the claim header for the H024 form. A nonzero result
                    // ends the walk.
                    errChk = dmd.init(fInfos[0].byteLine, "H024", errBean[0]);
                    if (checkingErr(errChk)) break;
                    errChk = dmd.exam();
                    if (checkingErr(errChk)) break;

                    //에러문서번호를 처음점검한 청구번호로 변경
                    setDocErrBean(0);
                    // The collected claim numbers are handed to the controller after the run.
                    dmdNoList.add(dmd.dField.DMD_NO);

                    // 세분류별 점검 //
                    errChk = examSpec1();
                    // A failed statement check ends the walk. Otherwise, checkPayExam next
                    // compares the totals accumulated in examSpec1 with the claim header.
                    if (checkingErr(errChk)) break;

                    //총진료비 CHeck
                    this.checkPayExam();

                    // Reset so that examSpec1 counts the statements of the next claim from 1.
                    specTotCnt = 1;
                    fInfos[0].strLine = samDao.getLine(0);
                    if (fInfos[0].strLine != null) {
                        totDmdCnt++;
                        fInfos[0].rowCnt ++;
                        // After the next claim line is read, its claim number (bytes 6 to 15) is
                        // compared with the current one. Code 513 reports two consecutive lines
                        // with the same number and stops the walk.
                        fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

                        // 청구서번호 중복오류 //
                        errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO,
                        		CEcom.arrCp(fInfos[0].byteLine, 6, 10),
                                "청구번호 중복오류", 
                                errBean[0]);
                        if (checkingErr(errChk)) break;
                    }//End if
                }
            }//End if
         	if (! getExamBreak() ){
        		//점검불능 에러체크
        		if (fatalErr) {
        			// A fatal error forces progress to 100, which also makes the leftover-row
        			// report below skip.
        			this.ctl.statusBean.setRate(100);
        			ctl.setExamForm();
        		}

        		// 기타 클리닝 작업 //
        		if (this.ctl.statusBean.getRate() != 100 && !fatalErr){
        			// Unread statement rows are reported only after a run that had no fatal error
        			// and did not reach 100 percent.
        			restData();
        		}           
        		//총건수셋팅
        		ctl.docCnt.put("H010", totDmdCnt);
        		// The claim count and the statement count are stored under their form ids,
        		// together with the claim number list.
        		ctl.docCnt.put("H024", totSpecCnt);
        		ctl.dmdNoList = dmdNoList;        		
        	} else {
        		try {
        			// When the user stopped the run, the errors already stored for this document
        			// id are deleted. A database failure during the delete is only logged.
        			CExamErrorListController controller = CExamErrorListController.getController();
					controller.deleteDocErrList(CExamController.dmdDocId);
				} catch (SQLException e) {
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
				}
        	}

        } catch(UnsupportedEncodingException e) {
        	LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
        } catch (IOException ioe) {
        	LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
        }finally{
            // The readers are released whether the run finished, was stopped or threw an
            // exception.
            samDao.dispose();
        }
        // Results are shown only when the run was not stopped.
        if (! getExamBreak() ) ctl.examResult();
    }


    /**
     * 세분류1 - 조제투약명세서(일반내역)
     */
    public int examSpec1() throws UnsupportedEncodingException 
    {  
        // Loops over the statements of the current claim. Each pass parses the general record,
        // sets the form flags, runs the row checks, adds the amounts to the totals, and lets
        // examSpec2 to examSpec5 read that statement's child rows before the next general line is
        // read. Returns -1 as soon as a check fails.
        while(true) {
            // If no general line is left while a claim is open, the claim has no statements. Code
            // 507 then compares the claim number with an empty string, which records a link error.
            if(fInfos[1].strLine == null){
                checkTwoItemsCompare(507, dmd.dField.DMD_NO, "" , "청구번호 연결오류", errBean[1]);
                break;
            }  
            fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
            // 읽어온 명세서 페이지 라인 정보파악 및 검사 //
            errChk = setRowData1(fInfos[1].byteLine); 
            if (checkingErr(errChk)) return -1;
            
            // setFlag must run before the cross, inner and detail checks, because they read
            // yPayOrMaidFlag, prscOrDirFlag, nFormCd and the other values it derives.
            setFlag();
            
            // Row별 교차오류점검 //
            errChk = examCross1();
            if (checkingErr(errChk)) return -1; 
            // Row별 내적오류점검 //
            errChk = examInner1();
            if (checkingErr(errChk)) return -1;

            // Keeps the earliest dispensing date seen so far, which several later checks use as
            // their reference date.
            minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.CPMD_MDC_DT1);
          
            // 명세서상세점검 //
            examDetail();
            
			// 진료비총합계 //
			totSptAmt += CEcom.parseLong(field.SPT_AMT1);
			// These per-statement sums are what checkPayExam later compares with the claim header
			// totals.
			totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
			totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
			totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
			totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
			totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);
            
            // 세분류별 점검 : 조제투약명세서(상병내역) //
		    errChk = examSpec2();
		    // Each child file is read in the same order as the statements. A child loop that meets
		    // a row of another statement stops and leaves that row for the next statement.
		    if (checkingErr(errChk)) return -1;       
            // 세분류별 점검 : 조제투약명세서(조제투약내역) //
		    errChk = examSpec3();
		    if (checkingErr(errChk)) return -1;    
            // 세분류별 점검 : 조제투약명세서(처방전교부내역) //
		    errChk = examSpec4();
		    if (checkingErr(errChk)) return -1;    
            // 세분류별 점검 : 조제투약명세서(특정내역) //
            errChk = examSpec5();	
            if (checkingErr(errChk)) return -1;    
              
            /**
             * 산정시점 셋팅
             */
            this.setMinOrMaxYoyangDt(281, field.CPMD_MDC_DT1,"","");      
            this.setProgress(fInfos[1].byteLine.length);
    
            // 명세서 1의 다음라인 읽기 //
            fInfos[1].strLine = samDao.getLine(1);
            // At the end of the general file the loop ends, and the current statement is the last
            // one of this claim.
            if(fInfos[1].strLine == null) break;
            totSpecCnt ++;
            fInfos[1].rowCnt ++;
            // chkSpecNoCnt holds the serial number the next statement should carry; examInner1
            // checks it with code 508.
            chkSpecNoCnt++;
    
            workSize += osType;  
            fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
            // A line of at least 10 bytes with a different claim number starts the next claim. The
            // expected serial then goes back to 1, and the line stays buffered for the next exam()
            // pass. Any other line is one more statement of this claim; with specTotCnt starting
            // at 1, a claim of three statements ends at 3.
            if((!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10))) 
                    && fInfos[1].byteLine.length >= 10){
                chkSpecNoCnt = 1;
                iPatOrOpat = 0;
                break;
            } else specTotCnt++;      
        } //명세서(일반내역 종료)//
        

    	// 교차점검 //        
    	
    	CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt, 
    			dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP, dmd.insurerCd,
    			CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP),
    			iPatOrOpatFlag, dmd.dField.DMD_TP, "", errBean[0]);
    	
    	CEcom.checkCode33_01$05$06$07Error(dmd.insurerCd, dmd.dField.DMD_TP, 
    			dmd.dField.DIAG_YEAR_MONTH,dmd.dField.YOYANG_KIHO,  
    			iPatOrOpatFlag, dmd.dField.DF_GRD_DIAG_DT_CNT, 
    			CEcom.parseLong(dmd.dField.DF_GRD_DMD_AMT), dmd.totDmdAmt, 
    			CEcom.parseLong(dmd.dField.DF_GRD_IDX), errBean[0]);
    	
        // The claim header's count must equal the number of statements read. On a mismatch, code
        // 511 records an error in a fresh bean that holds only the claim number, and stops the
        // walk.
        errChk = this.checkTwoItemsCompare(511, dmd.dField.CNT,
                        ""+specTotCnt, "청구서,명세서 건수 불일치", errBean[0]); 
        if (checkingErr(errChk)) return -1;
    	
    	//필드교차 및 내적오류 점검- 청구건수 점검
    	errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
        // The claim count is also checked against the last statement's serial number.
        if (checkingErr(errChk)) return -1;

        // Cleared so that the first statement of the next claim sets the kind again.
        prscOrDir = 0;
    	return 0;
    }


    /**
     * 세분류2 – 조제투약명세서(상병내역)
     */
    public int examSpec2() throws UnsupportedEncodingException 
    {
        // Reads disease rows while the buffered line belongs to the current statement. Returns 0
        // at file end or when the statement changes, and -1 only when a length or order check
        // fails.
        while(fInfos[2].strLine != null){  
            fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
            // 읽어온 상병내역 페이지 라인 정보파악 및 검사 //
            errChk = setRowData2(fInfos[2].byteLine);
            if (checkingErr(errChk)) return -1; 
            // The row has already been parsed into field, but its line stays buffered and is
            // parsed again for the next statement.
            if((!field.DMD_NO1.equals(field.DMD_NO2))||(!field.SPEC_NO1.equals(field.SPEC_NO2))){
                break;
            }       
            // Row별 내적오류점검 //
            errChk = examInner2();
            if (checkingErr(errChk)) return -1;  

            // 명세서상세점검 //
            examDetail2();
 
            this.setProgress(fInfos[2].byteLine.length);
    
            // 명세서 2의 다음라인 읽기 //
            fInfos[2].strLine = samDao.getLine(2);
            // The 30-row check below runs only when a row of another statement follows.
            if(fInfos[2].strLine == null) break;
            fInfos[2].rowCnt ++;
            fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
            workSize += osType;  
            
            // 조건 상병 코드 존재 여부(30개 check)//
            if((field.DMD_NO1+field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))) {
                // For example, with 31 rows in one statement the counter reaches 31 by the time
                // the next statement's row is read; that is over 30, so the error is recorded.
                // With 30 rows, nothing is recorded.
                sickDivKihoMaxCntChk++;
            }else{				
                if(sickDivKihoMaxCntChk > 30){
        			errBean[2].setErrCmmt("상병내역 30개 초과");  
        			errBean[2].setErrTxt("상병내역 30개 초과");
                    CEcom.insertDocErr(errBean[2], -1);
                }
                sickDivKihoMaxCntChk = 1;		
                break;	
            }
        }
        return 0;
    }

    /**
     * 세분류3 – 조제투약명세서(조제투약내역)
     */
    public int examSpec3() throws UnsupportedEncodingException 
    {
        // Works in step like the disease loop, but for dispensing rows. The inner checks build up
        // two counters that the CODE79 check after the loop uses.
        while(fInfos[3].strLine != null){  
            fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
            // 읽어온 조제투약내역 페이지 라인 정보파악 및 검사 //
            errChk = setRowData3(fInfos[3].byteLine);
            if (checkingErr(errChk)) return -1;
            if(!field.DMD_NO1.equals(field.DMD_NO3)||(!field.SPEC_NO1.equals(field.SPEC_NO3))){
                break;
            }  
    
            // Row별 내적오류점검 //
            errChk = examInner3();
            if (checkingErr(errChk)) return -1;  
            
            // 명세서상세점검 //
            examDetail3();
            
            this.setProgress(fInfos[3].byteLine.length);
    
            // 명세서 3의 다음라인 읽기 //
            fInfos[3].strLine = samDao.getLine(3);
            // continue re-tests the while condition, which is now null, so the loop ends at file
            // end.
            if(fInfos[3].strLine == null) continue;
            fInfos[3].rowCnt ++;
            fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
            workSize += osType;  
            
            // 같은 명세서의 다음 라인인지 확인 //
            if((field.DMD_NO1+field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15))) {
                // chkRowNoCnt3 grows when the next row of the same statement has a different line
                // number, and goes back to 1 when another statement begins.
                if(!field.LINE_NO3.equals(CEcom.arrCp(fInfos[3].byteLine, 19, 4))) { 
                    chkRowNoCnt3++;
                }
            }else{		
                chkRowNoCnt3=1;
                break;	
            }
        }
        
        //교차점검 - 명세서 CODE79
        CEcom.checkCode79Error(dmd.dField.SPEC_FOM_VER, nFormCd, CEcom.parseLong(field.DGM_MX_DF_AMT_TAMT1), 
        		CEcom.parseLong(field.PAT_YPAY_TAMT), 
        		CEcom.parseLong(field.RPE_TAMT1), 
        		field.DMD_TP_CD1, dmd.insurerCd, 
        		field.MAID_CL1, field.OFNJ_ETC_TP1, 
        		field.YOYANG_KIHO1, 
        		dmd.dField.DIAG_FOM, freeDgmMxDfamtCnt, vWclauseDgmMxDfamtCnt, 
        		CEcom.parseLong(minRecuFrDt),"", errBean[3]);

        // Both counters are zeroed so the next statement starts counting from zero.
        freeDgmMxDfamtCnt =0;
        vWclauseDgmMxDfamtCnt =0;
        
        return 0;
    }

    /**
     * 세분류4 – 조제투약명세서(처방전교부내역)
     */
    public int examSpec4() throws UnsupportedEncodingException 
    {
        //중복여부 확인
        while(fInfos[4].strLine != null){  
            fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
            // 읽어온 처방내역 페이지 라인 정보파악 및 검사 //
            errChk = setRowData4(fInfos[4].byteLine);
            if (checkingErr(errChk)) return -1; 
            // A prescription row of another statement ends the loop and stays buffered for that
            // statement.
            if((!field.DMD_NO1.equals(field.DMD_NO4)) || (!field.SPEC_NO1.equals(field.SPEC_NO4))){
                break;
            }       
            // Row별 교차오류점검 //
            errChk = examCross4();
            // The cross and inner checks see the duplicateFlag value set while earlier rows of
            // this statement were read.
            if (checkingErr(errChk)) return -1;  
            // Row별 내적오류점검 //
            errChk = examInner4();
            if (checkingErr(errChk)) return -1;  
            
            //교차점검용 처방전건수생성
            CEcom.setMprscCnt(nFormCd,dmd.insurerCd, field.CPMD_MDC_DT1, 
            					field.YOYANG_KIHO1, field.PRSCP_GRANT_NO4, this);
            // 명세서상세점검 //
            examDetail4();
            this.setProgress(fInfos[4].byteLine.length);    
            
            // 명세서 4의 다음라인 읽기 //
            fInfos[4].strLine = samDao.getLine(4);
            if(fInfos[4].strLine == null) continue;
            fInfos[4].rowCnt ++;        
            fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
            workSize += osType;                     
            if((field.DMD_NO1+field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine, 0, 15))) {
                //행번호 중복여부
                if(!CEcom.isBlank(field.LINE_NO4) && field.LINE_NO4.equals(CEcom.arrCp(fInfos[4].byteLine, 35, 4))){
                	// Two consecutive rows of the same statement with the same non-blank line
                	// number are reported with code 65.
                	dmdErrCd = 65;
                	CEcom.checkCode25_01Error(dmdErrCd, 
                			field.PRSCP_GRANT_NO4, field.LINE_NO4, errBean[4]);                
                }
                
                //다음 라인의 교부번호가 다르면 처방전교부번호 2건 이상
                if(!field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(fInfos[4].byteLine, 15, 13))){
                	// Once true, the flag stays true until a row of another statement is read, so
                	// examInner4 reports an error on each later row of this statement.
                	duplicateFlag = true;
                }

            }else{
            	// The flag and code are reset here so they do not carry over into the next
            	// statement.
            	duplicateFlag = false;
            	dmdErrCd= 0;
                break;	
            }
        }

        // 교차점검 - 청구서 CODE08 
        CEcom.checkCode08_04Error(nFormCd,
        	CEcom.parseLong(field.CPMD_MDC_DT1), 
        	mprscCnt, 
        	field.DMD_NO1, field.SPEC_NO1, errBean[1]);
        
        //- 교차점검 - 청구서 CODE78       
        if ( (field.DMD_NO1.equals(field.DMD_NO4)) &&
             (field.SPEC_NO1.equals(field.SPEC_NO4))) {
        	// This check runs only when the last parsed prescription row carries this statement's
        	// key.
        	CEcom.checkCode78_01$02$11Error(dmd.insurerCd,
	           		field.MAID_CL1,
	           		CEcom.parseLong(field.CPMD_MDC_DT1),
	           		field.PRSCP_GADM_KIHO1,
	           		nFormCd,
	           		field.OFNJ_ETC_TP1,
	           		field.PRSCP_GRANT_NO4,
	           		errBean[1]);
        }
        
        //교차점검 -명세서 CODE11        
        CEcom.checkCode11_01Error(dmd.nYoyangKihoType, dmd.insurerCd,
        							CEcom.parseLong(field.CPMD_MDC_DT1), nFormCd,
        							field.OFNJ_ETC_TP1, 
        							field.PRSCP_GRANT_NO4, 
        							field.PRSCP_GADM_KIHO1, errBean[1]);
        return 0;
    }

    /**
     * 세분류5 - 조제투약명세서(특정내역)
     */
    public int examSpec5() throws UnsupportedEncodingException 
    {
    	 // Works in step like the other row loops, but for special-note rows. examDetail5 passes
    	 // each note to CEcom together with this instance, and the checks after the loop run once
    	 // for the whole statement.
    	 while(fInfos[5].strLine != null){
             fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
             // 읽어온 특정내역 페이지 라인 정보파악 및 검사 //
             errChk = setRowData5(fInfos[5].byteLine);
             if (checkingErr(errChk)) return -1; 
             if((!field.DMD_NO1.equals(field.DMD_NO5)) || (!field.SPEC_NO1.equals(field.SPEC_NO5))){
                 break;
             }       
             // Row별 교차오류점검 //
             errChk = examCross5();
             if (checkingErr(errChk)) return -1;  
             // Row별 내적오류점검 //
             errChk = examInner5();
             if (checkingErr(errChk)) return -1;  
             // 명세서상세점검 //
             examDetail5();
             this.setProgress(fInfos[5].byteLine.length);    
             
             // 명세서 5의 다음라인 읽기 //
             fInfos[5].strLine = samDao.getLine(5);
             // continue re-tests the while condition, which is now null, so the loop ends at file
             // end.
             if(fInfos[5].strLine == null) continue;
             fInfos[5].rowCnt ++;
                         
             fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
             workSize += osType;
             // The empty branch keeps reading rows of the same statement; a different key breaks
             // out of the loop.
             if((field.DMD_NO1+field.SPEC_NO1).equals(CEcom.arrCp(fInfos[5].byteLine, 0, 15))) {           
         	}else{	
         		break;
         	}
    	 }
        //특정내역비교
        CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
        
        //교차점검 - 명세서      
        CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd,
	 			specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[1]);
        // These statement-level cross checks run once per statement, after all its notes have been
        // read and setSpecDesc has run.
        CEcom.checkCode10_09Error(dmd.insurerCd,
	 			field.OFNJ_ETC_TP1,"","","1",this,errBean[1]);            
        CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO,
        		minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_CD1, "",  
        		dmd.insurerCd, freeMaclCd, nFormCd, "1", field.PRSCP_GADM_KIHO1, field.PRSCP_GRANT_NO4, errBean[1]);
        
        CEcom.checkCode11_18Error(nFormCd, dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);    
        CEcom.checkCode13_01Error(injOutPryFactor , minRecuFrDt, nFormCd, errBean[1]);
        CEcom.checkCode16_01$03Error(field.DMD_TP_CD1,"1", field.YPAY_DD_CNT1, 
        								dmd.insurerCd,field.OFNJ_ETC_TP1,
        								field.PAT_JNO1, this, errBean[1]);
        CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1, 
        							dmd.insurerCd,field.OFNJ_ETC_TP1,
        							field.PAT_JNO1, this, errBean[1]);
        CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1, "1",
        						field.PAT_JNO1,field.DMD_TP_CD1, this, errBean[1]); 
        CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, 
        					minRecuFrDt, "1", field.OFNJ_ETC_TP1, specDesc, 
        					field.PAT_JNO1,field.MAID_CL1, field.DMD_TP_CD1, errBean[1]);
        CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, "1", 
        				field.OFNJ_ETC_TP1, field.MAID_CL1, nFormCd, liMt014, errBean[1]);
        CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[1]);
        CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);
        CEcom.checkCode38_01$02Error(freeMaclCd , nFormCd, minRecuFrDt, "1",dmd.insurerCd,
        		field.MAID_CL1, field.PAT_JNO1,dmd.dField.YOYANG_KIHO, "",
        		field.OFNJ_ETC_TP1,"","",field.DMD_TP_CD1, errBean[1], this);
        CEcom.checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, 
        		nFluCount, dtgtType, field.DMD_TP_CD1, 
        		CEcom.parseLong(field.DMD_AMT1), 1, 
        		dmd.insurerCd, nFormCd, minRecuFrDt, 
        		injOutPryFactor, CEcom.parseLong(field.DAMT_TAMT1), 
        		mprscCnt, 
        		CEcom.parseLong(field.RPE_TAMT1), 
        		field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.dField.DMD_FOM_VER, this, errBean[1]);
        CEcom.checkCode60_03Error(freeMaclCd , dmd.insurerCd, 
        					nFormCd, CEcom.parseLong(field.DAMT_TAMT1), 
        					CEcom.parseLong(field.RPE_TAMT1), 
        					CEcom.parseLong(field.PVA_DMD_AMT1),
        					minRecuFrDt,
        					injOutPryFactor , 
        					CEcom.parseLong(field.SPART_BR_AMT1),
        					CEcom.parseLong(field.DMD_AMT1),
        					field.OFNJ_ETC_TP1,field.YOYANG_KIHO1,"",				
        					errBean[1]);
        
        CEcom.checkCode60_05Error(freeMaclCd,
        		nFluCount, CEcom.parseLong(field.DMD_AMT1),
        		CEcom.parseLong(field.SPART_BR_AMT1), 
        		dtgtType, field.DMD_TP_CD1, 1, 
        		field.OFNJ_ETC_TP1, mprscCnt, nFormCd,
        		dmd.insurerCd, 
        		CEcom.parseLong(field.CPMD_MDC_DT1), injOutPryFactor, 
        		field.DMD_TP_RCV_NO1,field.DMD_TP_SPEC_NO1,
        		liMt038, errBean[1]);
        
        CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L, 
        							field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[1]);
        
        CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1),
        		CEcom.parseLong(field.DAMT_TAMT1),
        		CEcom.parseLong(field.DMD_AMT1), 
        		dmd.insurerCd,field.YOYANG_KIHO1,
        		minRecuFrDt,
        		field.OFNJ_ETC_TP1,
        		field.DMD_TP_RCV_NO1,field.DMD_TP_SPEC_NO1,
        		CEcom.parseLong(field.SPART_BR_AMT1),
        		this, errBean[1]);
        
        CEcom.checkCode92_06Error(freeMaclCd,nFormCd,sbrdnAdptType,field.MAID_CL1,
        		injOutPryFactor,CEcom.parseLong(field.CPMD_MDC_DT1), errBean[1]);
        
        // Runs last for the statement, after every check that takes this instance.
        CEcom.initComField(this);
        return 0;
    }




    /**
     * 각row별 상세한 점검  조제투약명세서(일반내역)
     */
    public void examDetail(){   
    	// The detail checks only write to the error list and return nothing, so they cannot stop
    	// the walk.
    	CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);
        CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);

        checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[1]);

        checkItem(3, field.YOYANG_KIHO1, "요양기관기호", errBean[1]);
        CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1, errBean[1]);
        CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1 ,field.ISUD_NM1 , field.DC_NO1, errBean[1]);
         // The medical-aid class is list-checked only for medical-aid forms. OFNJ_ETC_TP1 is
         // list-checked only for health-insurance forms, and only when it is non-blank.
         if(yPayOrMaidFlag == 2){
             checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[1]);
        }
         
         if(yPayOrMaidFlag == 1 && !CEcom.isBlank(field.OFNJ_ETC_TP1) ){
        	 checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", errBean[1]);
         }
    	 //청구구분 오류
    	 if(!CEcom.isBlank(field.DMD_TP_CD1)){
    		 
    			// For claim types 1, 2 and 8, the receipt number and the referenced statement
    			// serial are checked; only type 1 also checks the reason code.
    			CEcom.checkItemFromList(field.DMD_TP_CD1, 1,"dmdTpCd", "청구구분 코드", errBean[1]);
    			
    			//청구구분이 1,2,8인 경우 접수번호, 명세서일련번호 점검
    			if(field.DMD_TP_CD1.equals("2") || field.DMD_TP_CD1.equals("1") || field.DMD_TP_CD1.equals("8")){
    						checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
    						CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
    			}

    			 if( field.DMD_TP_CD1.equals("1") ) { 
    				 //청구구분 사유코드 오류
    				 CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
    			 }

    	 }

    	 CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1,
    			 CEcom.parseLong(field.CPMD_MDC_DT1), field.MAID_CL1, errBean[1]);

     		//조제투약일자
    	    checkItem(80,field.CPMD_MDC_DT1 , "조제투약일자", errBean[1]);

    		checkItem(31,field.YPAY_DD_CNT1, "요양급여일수(투약일수)", errBean[1]);

    		checkItem(7,field.RPE_TAMT1, "요양급여비용총액", errBean[1]);

         	checkItem(8,field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);
         	checkItem(10,field.DMD_AMT1, "청구액", errBean[1]);

      	//약제상한차액총액
      	checkItem(146,field.DGM_MX_DF_AMT_TAMT1,  "약제상한차액총액", errBean[1]);

   		CEcom.checkCode08_02Error(field.CPMD_MDC_DT1,errBean[1]);   	
    }


    /**
     * 각row별 상세한 점검  조제투약명세서(상병내역)
     */
    public void examDetail2()
    {
    	// Besides the format checks, the disease code and dispensing date are passed to
    	// setRelatedSickSym together with this instance.
    	CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
    	CEcom.checkSpecNo(field.SPEC_NO2,"명세서일련번호", errBean[2]);

    	CEcom.checkCode04_07$08$09Error(nFormCd,dmd.insurerCd,CEcom.parseLong(field.CPMD_MDC_DT1),
    			   									field.SICK_DIV_KIHO2,errBean[2]);
    	CEcom.checkCode04_04Error(nFormCd,field.YOYANG_KIHO1,"",field.SICK_DIV_KIHO2, 
    								field.CPMD_MDC_DT1, minRecuFrDt, "1", errBean[2]);
    	CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2,"", field.CPMD_MDC_DT1, this);
    }

    /**
     * 각row별 상세한 점검 조제투약명세서(조제투약명세)
     */
    public void examDetail3()
    {           
		// setVistFreq gets the code type and dosage counts, together with this instance, before
		// any format check runs.
		CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_MDC_CNT3,field.TOT_MDC_DT_CNT3, this);

		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);
		CEcom.checkSpecNo(field.SPEC_NO3,"명세서일련번호", errBean[3]);    
    	checkItemFromList(field.HANG_NO3, 3,"hangNo", "항번호", errBean[3]);
		checkItem(46,field.MOK_NO3, "목번호", errBean[3]);
		checkItem(37,field.LINE_NO3, "줄번호", errBean[3]);
		checkItemFromList(field.CD_TP3, 3, "cdTp", "조제투약내역 코드구분",errBean[3]);
		checkItem(38,field.CODE3, "코드", errBean[3]);
		checkItem(39,field.UN_PRC3, "단가", errBean[3]);
		checkItem(57,field.DD_MDQTY_MDC_CNT3, "1일 투약량, 투약(실시)횟수", errBean[3]);
		checkItem(58,field.TOT_MDC_DT_CNT3, "총투약일수(실시횟수)", errBean[3]);
		checkItem(59,field.ONCE_MDQTY3, "1회 투약량", errBean[3]);
		checkItem(42,field.AMT3, "금액", errBean[3]);		
		checkItem(145,field.DGM_MX_DF_AMT3, "약제상한차액", errBean[3]);		
                   
        // On prescription forms the preparation type is optional and, if present, checked against
        // the list. On any other form, a non-blank value is recorded as an error.
        if(prscOrDirFlag == 1){  //처방조제인 경우
        	if (!CEcom.isBlank(field.CPMD_TP3)){
     			checkItemFromList(field.CPMD_TP3, 3,
     				"cpmdTp", "조제구분", errBean[3]);
        	}
        }
        else{
        	//처방조제가 아닌 경우 조제구분이 있으면 오류
        	if (!CEcom.isBlank(field.CPMD_TP3)){
        		errBean[3].setErrCmmt("조제구분 오류");
        		errBean[3].setErrTxt("직접조제 ->조제구분["+field.CPMD_TP3+"]");
              	CEcom.insertDocErr(errBean[3], -1);
        	}	
        }
    }

    /**
     * 각row별 상세한 점검   조제투약명세서(처방전교부번호)
     */
    public void examDetail4()
    {  
       // 명세서(처방전교부번호)     
    	CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);		
		CEcom.checkSpecNo(field.SPEC_NO4,"명세서일련번호", errBean[4]);
       checkItem(64,field.PRSCP_GRANT_NO4, "처방전발급번호", errBean[4]);
       CEcom.checkCode66_01Error(field.USE_DT_CNT4, errBean[4]);
       // The line-level prescription fields are checked only when the row has a line number.
       if(!CEcom.isBlank(field.LINE_NO4)){
           	checkItem(37,field.LINE_NO4, "줄번호", errBean[4]);

        	checkItemFromList(field.CD_TP4, 4, "cdTp", "처방내역 코드구분", errBean[4]);
			checkItem(38,field.CODE4, "코드", errBean[4]);
			checkItem(59,field.ONE_MDQTY4, "1회 투약량", errBean[4]);
			checkItem(60,field.DD_MDC_CNT4, "1일 투여횟수", errBean[4]);
			checkItem(61,field.TOT_MDC_DT_CNT4, "총투약일수", errBean[4]);         	    
       }
    }

    /**
     * 각row별 상세한 점검  조제투약명세서(특정내역) 
     * */
    public void examDetail5()
    {  
    	CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0, 6, errBean[5]);
    	CEcom.checkSpecNo(field.SPEC_NO5,"명세서일련번호", errBean[5]);
    	checkItemFromList(field.OCUR_UN_TP5, 5,"ocurUnitTp", "발생단위구분", errBean[5]);
    	// The grant number is checked only when the occurrence unit is 3.
    	if(field.OCUR_UN_TP5.equals("3")){
    		checkItem(64,field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호", errBean[5]);
    	}

    	CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[5]);
		checkItem(44,field.SPC_DESC_TP5, "특정내역구분", errBean[5]);

       //내용셋팅
       CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
    
       CEcom.checkSpecDesc(field.SPC_DESC5, "특정내역", field.SPC_DESC_TP5, errBean[5]);

       CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
       
       CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), 
    		   				CEcom.parseLong(field.RPE_TAMT1),    		   				
    		   				CEcom.parseLong(field.DMD_AMT1), 
    		   				CEcom.parseLong(field.SPART_BR_AMT1), 
    		   				field.OFNJ_ETC_TP1, 
    		   				dmd.insurerCd, field.SPC_DESC_TP5,field.SPC_DESC5, this);	
       
		CEcom.checkCode23_11Error(nFormCd,  field.SPC_DESC_TP5, errBean[5]);
    }



    /**
     * 조제투약명세서(일반내역) 내적오류점검
     */
    public int examInner1() { 
        // Code 508 compares the statement serial with chkSpecNoCnt, and a mismatch stops the walk.
        // For example, with 2 expected, a serial that parses to 3 fails, while serials that parse
        // to 0 or below pass.
        errChk = this.checkTwoItemsCompare(508,
                   field.SPEC_NO1, ""+chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[1]); 
        if (checkingErr(errChk)) return -1;
        // The first statement of the claim fixes the kind. A later statement of another kind is
        // recorded as a drug fee claimed without separation, but the walk goes on. For example,
        // H024 followed by H025 gives 1 and then 2.
        if(prscOrDir == 0){
            prscOrDir = getPrscOrDir(field.FOM_NO1);
        }else{
            if(getPrscOrDir(field.FOM_NO1) != prscOrDir){ 
            	errBean[1].setErrCmmt("약제비(직접조제, 처방조제) 미분리 청구");
            	errBean[1].setErrTxt(field.FOM_NO1);
              	CEcom.insertDocErr(errBean[1], -1);
            }
        }
        
        CEcom.checkCode60_30Error(dmd.insurerCd, 
        		CEcom.parseLong(field.SPART_BR_AMT1), 0L, 
        		errBean[1]);
        
        CEcom.checkCode78_07Error(dmd.insurerCd,field.MAID_CL1, nForm, 
							dmd.nYoyangKihoType,  
							CEcom.parseLong(field.CPMD_MDC_DT1),
							field.OFNJ_ETC_TP1, errBean[1]);
        CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);
        CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType, 
        							CEcom.parseLong(field.CPMD_MDC_DT1), errBean[1]);
        
        return 0;
    }

    /**
     * 조제투약명세서(상병내역) 내적오류점검
     */
    public int examInner2() {
        // Disease rows are checked with code 508 against the same expected serial as their parent
        // statement.
        errChk = this.checkTwoItemsCompare(508,
        			 field.SPEC_NO2, ""+chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[2]); 
        if (checkingErr(errChk)) return -1;
        return 0;
    }

    /**
     * 조제투약명세서(조제투약내역) 내적오류점검
     */
    public int examInner3() {
		// 항번호, 목번호 연결 점검
    	CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList, errBean[3]);
    
    	// Both checks return updated counts, which build up over the statement's rows until
    	// examSpec3 sets them to zero.
    	freeDgmMxDfamtCnt = CEcom.checkCode79_05Error(dmd.insurerCd, 
				 field.MAID_CL1,
				 nFormCd, field.LINE_NO3, 
				 CEcom.parseLong(field.DGM_MX_DF_AMT_TAMT1),
				 CEcom.parseLong(field.DGM_MX_DF_AMT3),
				 freeDgmMxDfamtCnt);
		
		
    	vWclauseDgmMxDfamtCnt = CEcom.checkCode79_06Error(dmd.insurerCd, 
				 			field.OFNJ_ETC_TP1,
				 			nFormCd,
				 			field.HANG_NO3,
				 			field.LINE_NO3,
				 			CEcom.parseLong(field.DGM_MX_DF_AMT3),
				 			vWclauseDgmMxDfamtCnt);
		
        return 0;
    }

    /**
     * 조제투약명세서(처방전교부내역) 내적오류점검
     */
    public int examInner4() {;
         /* 같은 처방전교부번호 2건 이상 발생*/
        checkItem(82, field.PRSCP_GRANT_NO4, "처방전발급번호 2건 이상 발생", errBean[4]);
        // The method returns 0, so the code 82 report records an error without stopping the walk.
        return 0;
    }

    /**
     * 조제투약명세서(특정내역) 내적오류점검
     */
    public int examInner5() {;
        // Returns 0 with no checks, so examSpec5's call never stops the walk.
        return 0;
    }


    /**
     * 각 Row별 교차 오류 체크
     * examCross1
     * @return
     */
    public int examCross1() {     
    	// Codes 507 and 525 stop the walk on a mismatch. Code 529 only records the error, because
    	// checkTwoItemsCompare returns 0 for it.
    	errChk = this.checkTwoItemsCompare(507,
                dmd.dField.DMD_NO, field.DMD_NO1, "청구번호 연결오류", errBean[1]); 
        if (checkingErr(errChk)) return -1;

        // The claim header's treatment type must be "8" for this statement form.
        errChk = this.checkTwoItemsCompare(525,
                dmd.dField.DIAG_TP,"8", "청구서 진료구분 명세서 서식불일치", errBean[1]); 
        if (checkingErr(errChk)) return -1;

        checkTwoItemsCompare(529,
                ""+dmd.yPayOrMaidFlag , ""+yPayOrMaidFlag, 
                "청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);
        
        CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[1]);
        
        CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, 
        		field.DMD_TP_CD1, field.CPMD_MDC_DT1, errBean[1]);
        
    	CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1, field.OFNJ_ETC_TP1,
    			dmd.insurerCd, nFormCd,field.CPMD_MDC_DT1,errBean[1]);
        
        //교차점검 - 명세서 CODE15
		CEcom.checkCode15_01$02$03Error(nFormCd, "1", 
										field.OFNJ_ETC_TP1, field.CPMD_MDC_DT1,
										dmd.insurerCd, errBean[1]);
      				
        //교차점검 - 명세서 CODE16
     	CEcom.checkCode16_09$10Error(nFormCd, "", field.CPMD_MDC_DT1, 
     			dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1, errBean[1]);

     	//교차점검 - 명세서 CODE26
     	CEcom.checkCode26_06Error(dmd.insurerCd,field.OFNJ_ETC_TP1, errBean[1]);
     	
     	
     	//교차점검 - 명세서 CODE21
     	CEcom.checkCode21_07Error(dmd.insurerCd, field.DMD_TP_CD1, errBean[1]);
     	
		//교차점검-상세건에 CODE26 
		CEcom.checkCode26_07$08Error(nFormCd, "", iPatOrOpatFlag, 
						"1", field.CPMD_MDC_DT1, field.OFNJ_ETC_TP1, errBean[1]);
		
		//교차점검 - 명세서 CODE28
		CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1, 
									field.YOYANG_KIHO1, field.CPMD_MDC_DT1, 
									field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[1]);
    
		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[1]);
   
		//교차점검 - 명세서 CODE34
		CEcom.checkCode34_03Error(nFormCd, field.CPMD_MDC_DT1, dmd.dField.DIAG_YEAR_MONTH,dtgtType, errBean[1]);
        
		// The CODE34 02/04 check is skipped when the dispensing date is blank.
		if(field.CPMD_MDC_DT1.trim().length() > 0){
			CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM,field.MAID_CL1,nFormCd,field.CPMD_MDC_DT1,
									dmd.dField.DIAG_YEAR_MONTH,dmd.dField.DMD_UNIT_TP,"",errBean[1]);		       
		}
  		
		//교차점검 - 명세서 CODE60
		CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1),
									CEcom.parseLong(field.RPE_TAMT1),
									field.OFNJ_ETC_TP1,
									field.MAID_CL1,
									dmd.insurerCd,
									field.YOYANG_KIHO1,
									field.CPMD_MDC_DT1,this,errBean[1]);
		
		//교차점검 - 명세서 CODE92
		CEcom.checkCode92_02Error(dmd.insurerCd,
								field.MAID_CL1,
								CEcom.parseLong(field.SPART_BR_AMT1),
								CEcom.parseLong(field.CPMD_MDC_DT1),
								errBean[1]);
		
        return 0;
    }

    /**
     * 조제투약명세서(처방전교부내역) 교차점검
     */
    public int examCross4() {  
    	// Both checks only record errors; the method returns 0.
    	CEcom.checkCode23_07Error(CEcom.parseLong(field.CPMD_MDC_DT1),nFormCd, 
    							 field.CPMD_MDC_DT1, field.PRSCP_GRANT_NO4, errBean[4]);
    	
    	CEcom.checkCode66_05Error(nFormCd, field.CPMD_MDC_DT1, field.PRSCP_GRANT_NO4, field.USE_DT_CNT4, errBean[4]);			

        return 0;
    }

    /**
     * 조제투약명세서(특정내역) 교차점검
     */
    public int examCross5() {  
        return 0;
    }
  

    /**
     * 진행률 셋팅
     * @param size
     */
    public void setProgress(int size) {
        // Adds the bytes just processed and sets rate to workSize / totSize * 100, truncated to an
        // int. For example, 2200 bytes done of 8800 gives 25.
        workSize += size;
        ctl.statusBean.setRate((int)((double) workSize / totSize * 100.0));  
        ctl.setExamForm();
    }

    /**
     * checking : 체크부분
     * @param errIndex
     */
    public boolean checkingErr( int errIndex){
        // A nonzero code sets fatalErr. A user stop makes the method return true without setting
        // it, and exam() handles that case through its getExamBreak branches.
        boolean retnValue=false;
        if (errIndex!=0) {
            fatalErr=true;
            retnValue=true;
        } 
        return retnValue || getExamBreak();
        
    }
  
    /**
     * 비점검 데이터
     * @throws IOException
     */
    public void restData() throws IOException{
        // Reports the rows left unread in each statement file, in file order.
        insertRestData(1);
        insertRestData(2);
        insertRestData(3);
        insertRestData(4);
        insertRestData(5);
    }
    public void insertRestData(int num) throws UnsupportedEncodingException{
        // Each remaining line is logged with its raw text and line number, progress is advanced,
        // and the next line is read. rowCnt is incremented before it is stored for the next
        // report.
        if(fInfos[num].strLine != null){
            while(fInfos[num].strLine != null){
                errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
                fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1"); 
                errBean[num].setErrTxt("미처리 데이터가 존재합니다.["+CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length)+"]");
                errBean[num].setRecLnNo(""+fInfos[num].rowCnt);
                CEcom.insertDocErr(errBean[num], -1);
                this.setProgress(fInfos[num].byteLine.length);
                fInfos[num].strLine = samDao.getLine(num);
                if(fInfos[num].strLine != null) {
                    errBean[num].setRecLnNo(""+(++fInfos[num].rowCnt));
                    workSize += osType;
                }
            }
        }
    }
 
    /**
     * 한항목 점검
     * @param itemKey
     * @param itemStr
     * @param errMsg
     * @param errBean
     */
    public void checkItem(
    		int itemKey,
    		String itemStr,     
            String errMsg,
            DocErrBean errBean) {
    	// Validates one field by key. Most keys record a missing error (" 부재오류") for blank input
    	// and a format error (" 오류") for non-numeric input, appended to errMsg. Some keys use a
    	// medical-aid label instead when yPayOrMaidFlag is 2. Unknown keys are only logged.
    	String errMsgCode = errMsg;
    	switch(itemKey) {
    	case 3:
    		 if(yPayOrMaidFlag == 2){
    			 errMsgCode = "의료급여기관기호";
        	 }
    		 if(CEcom.isBlank(itemStr)){
    			 
    			 errBean.setErrCmmt(errMsgCode+" 부재오류");
    			 errBean.setErrTxt(itemStr);
               	 CEcom.insertDocErr(errBean, -1);
    			 
    		 }else if(itemStr.trim().length() != 8){
    			 // The facility code must be exactly 8 characters after trimming, matching its
    			 // 8-byte field.
    			 errBean.setErrCmmt(errMsgCode+" 오류");
    			 errBean.setErrTxt(itemStr);
               	 CEcom.insertDocErr(errBean, -1);
             }
    		 break;
    	case 7:
    		 if(CEcom.isBlank(itemStr) ){
    			 errBean.setErrCmmt(errMsgCode+" 부재오류");
    			 errBean.setErrTxt(itemStr);
                 CEcom.insertDocErr(errBean, -1);
    		 }else if(!CEcom.checkNumberType(itemStr)){
    			 errBean.setErrCmmt(errMsgCode+" 오류");
    			 errBean.setErrTxt(itemStr);
                 CEcom.insertDocErr(errBean, -1);
    		 }
    		 break;
    	case 8:
    		 if(CEcom.isBlank(itemStr) ){
    			 errBean.setErrCmmt(errMsgCode+" 부재오류");
    			 errBean.setErrTxt(itemStr);
                 CEcom.insertDocErr(errBean, -1);
    		 }else if(!CEcom.checkNumberType(itemStr)){
    			 errBean.setErrCmmt(errMsgCode+" 오류");
    			 errBean.setErrTxt(itemStr);
                 CEcom.insertDocErr(errBean, -1);
    		 }
    		 break;
    	case 10:
			 if(CEcom.isBlank(itemStr) ){
				 errBean.setErrCmmt(errMsgCode+" 부재오류");
				 errBean.setErrTxt(itemStr);
				 CEcom.insertDocErr(errBean, -1);
				}else if(!CEcom.checkNumberType(itemStr)){
					errBean.setErrCmmt(errMsgCode+" 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
                }

			 break;
    	case 22:
    		if(yPayOrMaidFlag == 2){
    			errMsgCode = "보장기관기호";
    		}
    		if(CEcom.isBlank(itemStr) ) {
    			errBean.setErrCmmt(errMsgCode+" 부재오류");
    			errBean.setErrTxt(itemStr);
              	CEcom.insertDocErr(errBean, -1);
             }else if(!CEcom.checkNumberType(itemStr)){
            	 errBean.setErrCmmt(errMsgCode+" 오류");
            	 errBean.setErrTxt(itemStr);
              	 CEcom.insertDocErr(errBean, -1);
             }
    		break;
    	case 23:
    		 if(CEcom.isBlank(itemStr)) { 
    			 errBean.setErrCmmt(errMsgCode+" 부재오류");
    			 errBean.setErrTxt(itemStr);
               	 CEcom.insertDocErr(errBean, -1);
    		 }else if(!CEcom.checkNumberType(itemStr)) {
    			 errBean.setErrCmmt(errMsgCode+" 오류");
    			 errBean.setErrTxt(itemStr);
                 CEcom.insertDocErr(errBean, -1);
         	}
    		 break;
    	case 27:
    		if(CEcom.isBlank(itemStr)) {
    			if(yPayOrMaidFlag == 2){
    				errMsgCode = "세대주성명";
               	 }
    			errBean.setErrCmmt(errMsgCode+" 부재오류");
    			errBean.setErrTxt(itemStr);
    			CEcom.insertDocErr(errBean, -1);
            }
    		break;
    	case 28:
    		  if(CEcom.isBlank(itemStr) ) {
    			  if(yPayOrMaidFlag == 2){
    				  errMsgCode = "보장시설기호";
    				  }
    			  errBean.setErrCmmt(errMsgCode+" 부재오류");
    			  errBean.setErrTxt(itemStr);
            	  // This key passes 0 as the position to insertDocErr, where the other keys pass
            	  // -1.
            	  CEcom.insertDocErr(errBean, 0);
              }
    		break;
    	case 29:
    		 if(CEcom.isBlank(itemStr)) { 
    			 errBean.setErrCmmt(errMsgCode+" 부재오류");
    			 errBean.setErrTxt(itemStr);
               	 CEcom.insertDocErr(errBean, -1);
    		 }
    		 break;
    	case 30:
    		 if(CEcom.isBlank(itemStr) ) {
    			 errBean.setErrCmmt(errMsgCode+" 부재오류");
    			 errBean.setErrTxt(itemStr);
                 CEcom.insertDocErr(errBean, -1);
    		 }else if(!CEcom.checkNumberType(itemStr)){
    			 errBean.setErrCmmt(errMsgCode+" 오류");
    			 errBean.setErrTxt(itemStr);
                 CEcom.insertDocErr(errBean, -1);
    		 } 	
    		 break;

    	case 31:
    		 if(CEcom.isBlank(itemStr)) {
    			 errBean.setErrCmmt(errMsgCode+" 부재오류");
    			 errBean.setErrTxt(itemStr);
               	 CEcom.insertDocErr(errBean, -1);
                }else if(!CEcom.checkNumberType(itemStr)){
                   errBean.setErrCmmt(errMsgCode+" 오류");
                   errBean.setErrTxt(itemStr);
                   CEcom.insertDocErr(errBean, -1);
                }
    		 break;
    	case 37:
    		 if(CEcom.isBlank(itemStr)){
    			 errBean.setErrCmmt(errMsgCode+" 부재오류");
    			 errBean.setErrTxt(itemStr);
               	 CEcom.insertDocErr(errBean, -1);
                }else if(CEcom.parseInt(itemStr) <=0){
                   errBean.setErrCmmt(errMsgCode+" 오류");
                   errBean.setErrTxt(itemStr);
               	 CEcom.insertDocErr(errBean, -1);
                }
    		break;
    	case 38:	
    		 if(CEcom.isBlank(itemStr)){
    			 errBean.setErrCmmt(errMsgCode+" 부재오류");
    			 errBean.setErrTxt(itemStr);
               	 CEcom.insertDocErr(errBean, -1);
                }
    		break;
    	case 39:		
    		 if(CEcom.isBlank(itemStr) ){
    			 errBean.setErrCmmt(errMsgCode+" 부재오류");
    			 errBean.setErrTxt(itemStr);
                 CEcom.insertDocErr(errBean, -1);
                 }else if(!CEcom.checkNumberType(itemStr)){
    			 errBean.setErrCmmt(errMsgCode+" 오류");
    			 errBean.setErrTxt(itemStr);
                 CEcom.insertDocErr(errBean, -1);
                 }
    		 break;
    	case 42: //금액
    		 if(CEcom.isBlank(itemStr) ) {
    			 errBean.setErrCmmt(errMsgCode+" 부재오류");
    			 errBean.setErrTxt(itemStr);
                 CEcom.insertDocErr(errBean, -1);
    		 }else if(!CEcom.checkNumberType(itemStr)){
    			 errBean.setErrCmmt(errMsgCode+" 오류");
    			 errBean.setErrTxt(itemStr);
                 CEcom.insertDocErr(errBean, -1);
    		 } 	
    		 break;
    	case 44: //특정내역구분
    		 if(CEcom.isBlank(itemStr)) {
    			 errBean.setErrCmmt(errMsgCode+" 부재오류");
    			 errBean.setErrTxt(itemStr);
               	 CEcom.insertDocErr(errBean, -1);
                }
    		 break;
    	case 46: //목번호
    		 if(CEcom.isBlank(itemStr)) {
		    	 errBean.setErrCmmt(errMsgCode+" 부재오류");
		    	 errBean.setErrTxt(itemStr);
               	 CEcom.insertDocErr(errBean, -1);
		        }
    		 break;	
    	case 57: // 1일 투약량, 투약(실시)횟수
    		 if(CEcom.isBlank(itemStr)) {
    			 errBean.setErrCmmt(errMsgCode+" 부재오류");
    			 errBean.setErrTxt(itemStr);
                 CEcom.insertDocErr(errBean, -1);
    		 }else if(!CEcom.checkNumberType(itemStr)) {
		    	 errBean.setErrCmmt(errMsgCode+" 오류");
		    	 errBean.setErrTxt(itemStr);
                 CEcom.insertDocErr(errBean, -1);
    		 } 	 
    		 break;
    	case 58://총투약일수(실시횟수)
    		 if(CEcom.isBlank(itemStr)) {
		    	 errBean.setErrCmmt(errMsgCode+" 부재오류");
		    	 errBean.setErrTxt(itemStr);
               	 CEcom.insertDocErr(errBean, -1);
    		 }else if(!CEcom.checkNumberType(itemStr)) {
		    	 errBean.setErrCmmt(errMsgCode+" 오류");
		    	 errBean.setErrTxt(itemStr);
               	 CEcom.insertDocErr(errBean, -1);
		              }
		    		break;
    	case 59: // 1회 투약량
    		// This is an optional field: a blank value passes, and a non-blank value must be
    		// numeric. Keys 145 and 146 follow the same rule.
    		if(!CEcom.isBlank(itemStr)){
    			if(!CEcom.checkNumberType(itemStr)) {
    				errBean.setErrCmmt(errMsgCode+" 오류");
    				errBean.setErrTxt(itemStr);
    				CEcom.insertDocErr(errBean, -1);
    			}
    		}
		    break;
    	case 60: // 1일 투여횟수
    		 if(CEcom.isBlank(itemStr)) {
    			 errBean.setErrCmmt(errMsgCode+" 부재오류");
    			 errBean.setErrTxt(itemStr);
               	 CEcom.insertDocErr(errBean, -1);
    		 }else if(!CEcom.checkNumberType(itemStr)) {
    			 errBean.setErrCmmt(errMsgCode+" 오류");
    			 errBean.setErrTxt(itemStr);
               	 CEcom.insertDocErr(errBean, -1);
    		 }
    		break;
    	case 61: //총투약일수 
    		 if(CEcom.isBlank(itemStr)) {
    			 errBean.setErrCmmt(errMsgCode+" 부재오류");
    			 errBean.setErrTxt(itemStr);
               	 CEcom.insertDocErr(errBean, -1);
    		 }else if(!CEcom.checkNumberType(itemStr)) {
    			 errBean.setErrCmmt(errMsgCode+" 오류");
    			 errBean.setErrTxt(itemStr);
               	 CEcom.insertDocErr(errBean, -1);
    		 }
    		break;
    	case 64: //처방전발급번호
    		 if(CEcom.isBlank(itemStr)) {                   	 
    			 errBean.setErrCmmt(errMsgCode+" 부재오류");
    			 errBean.setErrTxt(itemStr);
               	 CEcom.insertDocErr(errBean, -1);
    		 }else{                   
    			 // The first eight characters must pass the date check and the rest the number
    			 // check; for the 13-byte field that is 8 plus 5 characters.
    			 if(!CEcom.checkDateType(itemStr.substring(0, 8)) || 
    					 !CEcom.checkNumberType(itemStr.substring(8, itemStr.length())))  {
    				 errBean.setErrCmmt(errMsgCode+" 오류");
    				 errBean.setErrTxt(itemStr);
                   	 CEcom.insertDocErr(errBean, -1);
    			 }
    		 } 	      	
    		 break;
    	case 79: //조제구분
    		 // Key 79 applies only to prescription forms.
    		 if(prscOrDirFlag == 1){
	    		 if(CEcom.isBlank(itemStr)){
	    			 errBean.setErrCmmt(errMsgCode+" 부재오류");
	    			 errBean.setErrTxt(itemStr);
	               	 CEcom.insertDocErr(errBean, -1);
	    		 }
    		 }
    		 break;
    	case 80: //조제투약일자
    		if(CEcom.isBlank(itemStr) ) {
    			errBean.setErrCmmt(errMsgCode+" 부재오류");
    			errBean.setErrTxt(itemStr);
               	CEcom.insertDocErr(errBean, -1);
    		}else if(!CEcom.checkDateType(itemStr)) {
    			 errBean.setErrCmmt(errMsgCode+" 오류");
    			 errBean.setErrTxt(itemStr);
                 CEcom.insertDocErr(errBean, -1);
    		}	
    		break;
    	case 82:	
    		//반복오류처리 동일 교부번호 2건이상..
    		if(duplicateFlag){
   			  // The message is used as it is, with no suffix, and only while duplicateFlag is set.
   			  errBean.setErrCmmt(errMsgCode);
   			  errBean.setErrTxt(itemStr);
              CEcom.insertDocErr(errBean, -1);	 
    		}
    		break;
    	case 146:
    		if(!CEcom.isBlank(itemStr)){
    			if(!CEcom.checkNumberType(itemStr)) {
		    		 errBean.setErrCmmt(errMsgCode+" 오류");
		    		 errBean.setErrTxt(itemStr);
		           	 CEcom.insertDocErr(errBean, -1);
		    	}
    		}
    		break;
    	case 145:
    		if(!CEcom.isBlank(itemStr)){
    			if(!CEcom.checkNumberType(itemStr)) {
		    		 errBean.setErrCmmt(errMsgCode+" 오류");
		    		 errBean.setErrTxt(itemStr);
		           	 CEcom.insertDocErr(errBean, -1);
		    	}
    		}
    		break;
    	default:
    		 LOGGER.debug("한항목 점검의 잘못된 key 값:"+itemKey);
    		 break;
    	}
    }
    
    /****
     * 두 아이템의 비교체크
     * @param itemKey
     * @param itemStr
     * @param itemStr2
     * @param errMsgCode
     * @param errBean
     * @return
     */
    public int checkTwoItemsCompare(int itemKey,String itemStr, String 
    								   itemStr2, String errMsgCode, DocErrBean errBean) {
       // Compares two values by key. Returns -1 when the rule fails and 0 otherwise, and callers
       // pass the result to checkingErr. Key 529 records the error but still returns 0.
       int errChk=0;
       switch(itemKey){
       case 507:
           if (!itemStr.equals(itemStr2)) {
        	  errBean.setErrCmmt(errMsgCode);
        	  errBean.setErrTxt(CExamMsgList.getErrText(507 , itemStr));
       			CEcom.insertDocErr(errBean, -1);
               errChk=-1;
           }
           break;
       case 508:
           // When the expected serial is "1", any serial other than 1 that parses positive fails.
           // Otherwise the expected and parsed serials must match whenever the parsed value is
           // positive. For example, with "3" expected, a serial that parses to 3 passes and one
           // that parses to 4 fails.
           if (itemStr2.equals("1")) {
               if(CEcom.parseInt(itemStr) != 1 && CEcom.parseIntSpecNo(itemStr) >0) {
            	   errBean.setErrCmmt(errMsgCode);
            	   errBean.setErrTxt(itemStr);
                   CEcom.insertDocErr(errBean, -1);
                   errChk=-1;
               }
           } else {
               if(CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr) && CEcom.parseIntSpecNo(itemStr) >0){
            	   errBean.setErrCmmt(errMsgCode);
            	   errBean.setErrTxt(itemStr);
                   CEcom.insertDocErr(errBean, -1);
                   errChk=-1;
               }
           }
           break;
       case 511:
           // The two counts are compared as integers. The error goes into a new bean that holds
           // only the claim number.
           if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
        	   DocErrBean bean = new DocErrBean();
               bean.setDmdNo  (errBean.getDmdNo());
               bean.setErrCmmt(errMsgCode);
               bean.setErrTxt (CExamMsgList.getErrText(511, itemStr, itemStr2));
               CEcom.insertDocErr(bean, -1);
               errChk=-1;
           }
           break;
       case 513:   	   
           // Here equality is the failure, because it means two consecutive claim lines share a
           // number.
           if(itemStr.equals(itemStr2)){
        	   	errBean.setErrCmmt(errMsgCode);
        	   	errBean.setErrTxt("현재 청구번호["+itemStr+"], 다음 청구번호["+itemStr2+"]");
                CEcom.insertDocErr(errBean, -1);
        	   errChk=-1;
           }
           break;
       case 524:
    	   	// Applies the same serial rule as 508 but with plain parseInt, and builds the message
    	   	// from the current item and sub-item numbers.
    	   	if (itemStr2.equals("1")) {
                if(CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) >0) {
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3,field.MOK_NO3,itemStr2,itemStr));
                    CEcom.insertDocErr(errBean, -1);
                    errChk=-1;
                }
            } else {
                if(CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr) && CEcom.parseInt(itemStr) >0){
                    errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3,field.MOK_NO3,itemStr2,itemStr));
                    CEcom.insertDocErr(errBean, -1);
                    errChk=-1;
                }
            }
    	   break;
       case 525:
    	   	if(!itemStr.equals(itemStr2)){
                errBean.setErrCmmt(errMsgCode);
                errBean.setErrTxt("청구서 진료구분["+itemStr+"], 명세서 ["+itemStr2+"]");
                CEcom.insertDocErr(errBean, -1);
                errChk=-1;
            }
    	    break; 
    	 case 529:
             if(!itemStr.equals(itemStr2)){
                 errBean.setErrCmmt(errMsgCode);
                 // itemStr is the claim-side flag. A value of 1 means health insurance on the
                 // claim and medical aid on the statement; any other value gives the reverse
                 // message.
                 if(Integer.parseInt(itemStr) ==1){
                	 errBean.setErrTxt("청구서[요양급여], 명세서[의료급여]");
                 }else{
                	 errBean.setErrTxt("청구서[의료급여], 명세서[요양급여]");
                 }        	 
                 CEcom.insertDocErr(errBean, -1);        
             }
           break; 	 
       default:
    	   LOGGER.debug("두항목의잘못된 key 값:"+itemKey);
    	   break;
       }
       return errChk;
    }  
    
    public void checkItemFromList(String code, int mapSeparator, String errDesc1, String errDesc2, DocErrBean errBean) {
    	// Passes all arguments unchanged to the CEcom version.
    	CEcom.checkItemFromList(code, mapSeparator, errDesc1, errDesc2, errBean);
    }   
    
	public int checkPayExam() {
		// Compares each claim-header total in dmd with the matching statement total accumulated
		// here, under form code 081, and returns 0.
		String mcsCode = "081";
		CEcom.checkTotalPay(mcsCode, this,
				dmd.totSptAmt, this.totSptAmt,
				dmd.totRpeTAmt, this.totRpeTAmt,
				dmd.totSpartBrAmt, this.totSpartBrAmt,
				dmd.totSbrdnMxamtEcAmt, this.totSbrdnMxamtEcAmt,
				dmd.totDmdAmt, this.totDmdAmt,
				dmd.totHndpMeAmt, this.totHndpMeAmt,
				dmd.totDiagAmt, this.totDiagTAmt,
				dmd.totPvaDmdAmt, this.totPvaDmdAmt,
				errBean[0]);
		return 0;
	}  
	
	public int getPrscOrDir(String formNo){
		// Maps form numbers to kinds: H024 and H124 give 1, H025 and H125 give 2, and any other
		// form gives -1. A -1 on the first statement is stored in prscOrDir, so later statements
		// are compared against -1.
		int retnValue=-1;
		if(formNo.equals("H024") || formNo.equals("H124")){
			retnValue = 1;
		}
		if(formNo.equals("H025") || formNo.equals("H125")){
			retnValue = 2;
		}
		return retnValue;
	}
	
	public void setFlag() {
		/**
		 * 요양급여, 의료급여알아내기 
		 */
	   if(CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1)){
		   // The flags come from form-number lists in CExamCodeList; a form that is in none of the
		   // lists gets 0.
		   yPayOrMaidFlag = 1;
	   }else if(CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1)){
		   yPayOrMaidFlag = 2;
	   }else{
		   yPayOrMaidFlag = 0;
	   }
	   
	   /**
	    *직접조제, 처방조제인경우 셋팅
	    */
	   if(CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_PRSC_ARR, field.FOM_NO1)){
		   prscOrDirFlag = 1;
	   }else if(CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_DIR_ARR, field.FOM_NO1)){
		   prscOrDirFlag = 2;
	   }else{
		   prscOrDirFlag = 0;
	   }

	   // The form code, converted form code, free-care code, target type and sex type are derived
	   // for each statement and read by the checks that follow.
	   nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
	   nForm = CEcom.getCnvFormCd(nFormCd);
	   freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
	   dtgtType  = CEcom.getDtgtType(dmd.dField.DIAG_FOM,field.MAID_CL1);
	   sexType   = CEcom.getSexType(field.PAT_JNO1);
	}
	 
	public boolean getExamBreak(){
		// The stop flag is a static field in CExamController, so a stop requested there is seen
		// here at the next check.
		return CExamController.examBreak;
	}
}
