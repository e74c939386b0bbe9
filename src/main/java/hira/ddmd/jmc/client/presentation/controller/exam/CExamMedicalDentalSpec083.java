/*
 * Checks one fixed-width claim file of form 083 line by line and records the problems it finds as
 * document errors through errBean[0]. exam() opens the file with readFiles() and checks the first
 * line as the claim header in examDmd(). It then hands each later line to examSpecFrmChoice(),
 * which dispatches on the record-type byte at offset 15: A general, B diagnosis, C treatment, D
 * prescription, E special. Statement-level state (the A line's fields, flags, counters and running
 * totals) builds up while lines share the serial number in bytes 10 to 14, and
 * examRelatedOneSpecSeqNo() checks it when that serial changes, after which it is reset. After the
 * last line, the final statement, the statement count and the amount totals are compared with the
 * header. Methods return 0 on success or -1 on a fatal error; checkingErr() turns a fatal result
 * into fatalErr, and the line loop stops.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.CExamResult;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.MedicalDentalSpec083Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class CExamMedicalDentalSpec083 extends CExamBase{

	private static final Logger LOGGER = Logger.getLogger(CExamMedicalDentalSpec083.class);

	/**
	 * Sizes fInfos, errBean and the file arrays in readFiles(); the rest of the class addresses
	 * only index 0, so exactly one input file is handled.
	 */
	private static final int FILE_CNT = 1;	// 읽어야될 SAM파일의 총갯수
	
	/**
	 * Header checker: parses the first line into dField and supplies insurerCd and the header
	 * totals that checkPayExam() and the end-of-file checks in exam() compare against.
	 */
	private CExamDemand083 dmd;
	/**
	 * Holds the columns of the latest line of each record type, suffixed 1 to 5; the A fields stay
	 * in place while the B to E lines of the same statement are checked against them, and only the
	 * next A line overwrites them.
	 */
	private MedicalDentalSpec083Field field;
    private String readFileName;				// 읽어야할 파일
    
    /**
     * Set by setFlag() from the A line's form number; it picks the medical or dental subject list
     * in examDetail2(), the DIAG_TP required in examCross1(), and with value 2 turns on the
     * tooth-position checks.
     */
    private int mdOrDtFlag;			// 현재 paper가 의과, 치과를 나타내는 flag 0:둘다 아님, 1: 의과, 2:치과
    
    /**
     * Set true by each A line and cleared on a serial change; checkMandatoryContentExamMethod()
     * reports a missing A line while it is false.
     */
    private boolean gnlProc;		// 일반내역 Line이 처리되었음을 알리는 Flag
    /**
     * Set true by each B line and cleared by an A line or a serial change;
     * checkMandatoryContentExamMethod() also sets it true after reporting a missing B line, so
     * that report is made once per statement.
     */
    private boolean sickProc;		// 상병내역 Line이 처리되었음을 알리는 Flag
    /**
     * Set by every B line and cleared by the first following non-B line, so the
     * diagnosis-dependent checks in examSpecFrmChoice() run once per run of B lines.
     */
    private boolean sickDivTpProc;		// 상병내역 이후의 점검이 남아있음을 알리는 Flag
    /**
     * Row number of the current statement's A line; statement-level errors are reported against
     * this row instead of the row being read.
     */
    private int gnlLineNo;			// 일반내역 Line No.(Default:0)

    /**
     * The byte at offset 15 of each line is compared with these five codes; any other value falls
     * to the default branch of the switch in examSpecFrmChoice().
     */
    private static final char SPEC1 = 'A';		// 일반내역을 나타내는 내역구분
    private static final char SPEC2 = 'B';		// 상병내역을 나타내는 내역구분
    private static final char SPEC3 = 'C';		// 진료내역을 나타내는 내역구분
    private static final char SPEC4 = 'D';		// 처방내역을 나타내는 내역구분
    private static final char SPEC5 = 'E';		// 특정내역을 나타내는 내역구분
    
    /**
     * Both counters are passed into and returned from the 79_05 and 79_06 checks for every
     * matching C line, reset to 0 on each serial change, and read by checkCode79Error() at
     * statement end.
     */
    private int freeDgmMxDfamtCnt;		// 약제상한차액 점검(79_05) count
    private int vWclauseDgmMxDfamtCnt;       // 약제상한차액 점검(79_06) count

    
    /**
     * Returned by exam(): file lists for later compression, document counts and the checked claim
     * numbers.
     */
    private CExamResult rt;
    
    /**
     * Type and diagnosis division of the previous line in the current statement; set to "" and 0
     * on a serial change so that a B line opening a statement fails the order test.
     */
    private String lastdescTp = null;	// 직전 라인의 내역구분
    private int lastSickDiv;			// 직전 라인의 상병분류구분
    
    /**
     * init() runs at construction and copies ctl.dmdFileName, so that name must already be set
     * when this object is created.
     */
    public CExamMedicalDentalSpec083(){
		init();
	}
	
    /**
	 * 변수 초기화
	 */
	public void init(){
	    
	
	    // Result and per-file state are created fresh here, so calling init() again discards
	    // everything an earlier exam() gathered.
	    rt = new CExamResult();
		readFileName = ctl.dmdFileName;
		
		dmd = new CExamDemand083();
		field = new MedicalDentalSpec083Field();
		dmdNoList = new ArrayList<String>();
		
		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO();

		// 코드 리스트 복사.
		codeList = CExamCodeList.getCodeList();

		// 점검항목 map화
		codeList.setCodeMap(183);
		// Both maps are built here, before exam() runs any check that is passed codeList, such as
		// the form, claim-type and hang/mok link checks.
		codeList.setMappingCodeMap(111);
		
		errBean = new DocErrBean[FILE_CNT];
		// One error bean and one file-info holder per file; index 0 is shared by every check in
		// the class.
		for(int i = 0; i < FILE_CNT; i++){
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}
	}
    
	/**
	 * Resolves the file in the SAM directory, registers it in rt for compression and post-check
	 * handling, reads osType and opens the reader last; samDao.getLine(0) works only after this
	 * has run.
	 */
	public void readFiles(){

        String dir = samDao.getSAMDir();				// 읽어야할 파일의 디렉토리
	    
		fInfos[0].fileName = readFileName;
		fInfos[0].f = samDao.getFile(
				dir, readFileName);
		
		//파일압축처리위한 File List
		File[] compressFiles = new File[FILE_CNT];
		for(int i = 0; i < FILE_CNT; i++){
			compressFiles[i] = fInfos[i].f;
			rt.compressFileList.add(compressFiles[i]);
		}

		// osType is added to workSize for every statement line read, so progress also counts each
		// line's terminator, not only its content.
		osType = samDao.getOSType(readFileName);
		LOGGER.debug("파일의 OS Type =" + osType);
		
		File[] files = new File[FILE_CNT];

		for(int i = 0; i < FILE_CNT; i++){
			files[i] = fInfos[i].f;
			//점검완료된 이후의 파일압축처리위해 리스트로 넘김
			rt.examFileList.add(files[i]);
		}

		// Opened once fInfos[0].f is set; exam() releases it through samDao.dispose() in its
		// finally block.
		samDao.createBufferedReader(files);
	}
	
	/**
	 * 처음 점검할때 error 정보 전체 setting(type 0), 
	 * 라인이 증가할 경우 라인번호만 다시 setting(type 1)
	 * @param type
	 */
	public void setDocErrBean(int type){

		// Type 0 copies claim number, serial, file name, row, patient name and ID from the header
		// and the latest A line; type 1 refreshes only the row number; any other type leaves the
		// bean unchanged.
		switch(type) {
		case 0:
			errBean[0].setDmdNo(dmd.dField.DMD_NO);
			errBean[0].setNmSno(field.SPEC_NO1);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			errBean[0].setRecLnNo(""
					+ fInfos[0].rowCnt);
			errBean[0].setPatNm(field.PAT_NM1);
			errBean[0].setPatJno(field.PAT_JNO1);
			errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			
			break;
		case 1:
			errBean[0].setRecLnNo(""	+ fInfos[0].rowCnt);
			break;
		}
	}

	/**
	 * 일반내역(A) 문자열을 멤버변수에 Setting 
	 * @param data 
	 */
	public int setRowData1(byte[] data) {

		//필드별 데이터처리
		field.DMD_NO1 = CEcom.arrCp(data, 0, 10);
		// Columns are copied at fixed byte offsets with abutting lengths: claim number 0-9, serial
		// 10-14, type 15, form 16-19, and so on up to the last amount at 288-297. The line length
		// is checked against minSize[0] and maxSize[0] only after all copies.
		field.SPEC_NO1 = CEcom.arrCp(data, 10, 5);
		field.DESC_TP1 = CEcom.arrCp(data, 15, 1);
		field.FOM_NO1 = CEcom.arrCp(data, 16, 4);
		field.YOYANG_KIHO1 = CEcom.arrCp(data, 20, 8);
		field.OFC_KIHO1 = CEcom.arrCp(data, 28, 11);
		field.MAID_CL1 = CEcom.arrCp(data, 39, 1);
		field.OFNJ_ETC_TP1 = CEcom.arrCp(data, 40, 1);
		field.FXRT_TP1= CEcom.arrCp(data, 41, 1);
		field.DMD_TP_CD1 = CEcom.arrCp(data, 42, 1);
		field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 43, 7);
		field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 50, 5);
		field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 55, 2);
		field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(data, 57, 8);
		field.ISUD_NM1 = CEcom.arrCp(data, 65, 20);
		field.DC_NO1 = CEcom.arrCp(data, 85, 20);
		field.PAT_NM1 = CEcom.arrCp(data, 105, 20);
		field.PAT_JNO1 = CEcom.arrCp(data, 125, 13);
		field.YPAY_DD_CNT1 = CEcom.arrCp(data, 138, 3);
		field.IPAT_DD_CNT1 = CEcom.arrCp(data, 141, 3);
		field.VST_DT1 = CEcom.arrCp(data, 144, 31);
		field.ARIV_OR_IPAT_PTH1 = CEcom.arrCp(data, 175, 2);
		field.DIAG_RSLT1 = CEcom.arrCp(data, 177, 1);
		field.RPE_TAMT1 = CEcom.arrCp(data, 178, 10);
		field.SPART_BR_AMT1 = CEcom.arrCp(data, 188, 10);
		field.SBRDN_MX_AMT_EC_AMT1 = CEcom.arrCp(data, 198, 10);
		field.DMD_AMT1 = CEcom.arrCp(data, 208, 10);
		field.SPT_AMT1 = CEcom.arrCp(data, 218, 10);
		field.HNDPME_AMT1 = CEcom.arrCp(data, 228, 10);
		field.SB_AMT1 = CEcom.arrCp(data, 238, 10);
		field.DAMT_TAMT1 = CEcom.arrCp(data, 248, 10);
		field.PVA_DMD_AMT1= CEcom.arrCp(data, 258, 10);
		field.DGM_MX_DF_AMT_TAMT1 = CEcom.arrCp(data, 268, 10);
		field.PAT_YPAY_TAMT = CEcom.arrCp(data, 278, 10);
		field.HINSU_HNDRD_HNDRD_SPART_TAMT1 = CEcom.arrCp(data, 288, 10);
		
		// Refreshes errBean[0] with the new statement's serial and patient, so errors on this and
		// the later lines of the statement carry them.
		setDocErrBean(0);
		
		// The status display advances once per A line, that is once per statement.
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt()+1);
		ctl.setExamForm();

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[0]);
		
		return errChk;
	}

	/**
	 * 상병내역(B) 문자열을 멤버변수에 Setting
	 * @param data 
	 */
	public int setRowData2(byte[] data) {

		//필드별 데이터처리
		field.DMD_NO2 = CEcom.arrCp(data, 0, 10);
		// B columns: claim 0-9, serial 10-14, type 15, diagnosis division 16, diagnosis code
		// 17-22, subject 23-24, sub-subject 25-26, start date 27-34, then four 8-byte
		// tooth-position fields ending at 66.
		field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);
		field.DESC_TP2 = CEcom.arrCp(data, 15, 1);
		field.SICK_DIV_TP2 = CEcom.arrCp(data, 16, 1);
		field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 17, 6);
		field.DIAG_SBJT2 = CEcom.arrCp(data, 23, 2);
		field.IFLD_DTL_SBJT2 = CEcom.arrCp(data, 25, 2);
		field.THIS_MM_RECU_FR_DT2= CEcom.arrCp(data, 27, 8);
		field.DT_FOR_TP_RUP2 = CEcom.arrCp(data, 35, 8);
		field.DT_FOR_TP_LUP2 = CEcom.arrCp(data, 43, 8);
		field.DT_FOR_TP_RLW2 = CEcom.arrCp(data, 51, 8);
		field.DT_FOR_TP_LLW2 = CEcom.arrCp(data, 59, 8);
		
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[0]);

		return errChk;
	}
	
	/**
	 * 진료내역(C) 문자열을 멤버변수에 Setting
	 * @param data 
	 */
	public int setRowData3(byte[] data) {

		//필드별 데이터처리
		field.DMD_NO3 = CEcom.arrCp(data, 0, 10);
		// C columns run up to offset 132; CODE3 is 9 bytes at 25, and the four tooth-position
		// fields sit at 101, 109, 117 and 125.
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
	 * 처방내역(D) 문자열을 멤버변수에 Setting
	 * @param data 
	 */
	public int setRowData4(byte[] data) {

		//필드별 데이터처리
		field.DMD_NO4 = CEcom.arrCp(data, 0, 10);
		// D columns run up to offset 61; the 13-byte prescription grant number at 16 is what
		// examSpec4() compares between consecutive D lines.
		field.SPEC_NO4 = CEcom.arrCp(data, 10, 5);
		field.DESC_TP4 = CEcom.arrCp(data, 15, 1);
		field.PRSCP_GRANT_NO4 = CEcom.arrCp(data, 16, 13);
		field.PRSC_DT_CNT4 = CEcom.arrCp(data, 29, 3);
		field.REP_CPMD_CNT4 = CEcom.arrCp(data, 32, 2);
		field.LINE_NO4 = CEcom.arrCp(data, 34, 4);
		field.CD_TP4 = CEcom.arrCp(data, 38, 1);
		field.CODE4 = CEcom.arrCp(data, 39, 9);
		field.ONE_MDQTY4 = CEcom.arrCp(data, 48, 9);
		field.DD_MDC_CNT4 = CEcom.arrCp(data, 57, 2);
		field.TOT_MDC_DT_CNT4 = CEcom.arrCp(data, 59, 3);
		
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3], errBean[0]);

		return errChk;
	}

	/**
	 * 특정내역(E) 문자열을 멤버변수에 Setting
	 * @param data 
	 */
	public int setRowData5(byte[] data) {

		//필드별 데이터처리
		field.DMD_NO5 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO5 = CEcom.arrCp(data, 10, 5);
		field.DESC_TP5 = CEcom.arrCp(data, 15, 1);
		field.OCUR_UN_TP5 = CEcom.arrCp(data, 16, 1);
		field.PRSCP_GRANT_NO5 = CEcom.arrCp(data, 17, 13);
		field.LINE_NO5 = CEcom.arrCp(data, 30, 4);
		field.SPC_DESC_TP5 = CEcom.arrCp(data, 34, 5);
		// The special description has no fixed length: it is everything from lastPos[4] to the end
		// of the line, or "" when the line stops at or before that position.
		if(data.length > field.lastPos[4])
			field.SPC_DESC5 = CEcom.arrCp(data, field.lastPos[4], data.length - field.lastPos[4]);
		else
			field.SPC_DESC5 = "";
		
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[4], field.maxSize[4], errBean[0]);

		return errChk;
	}


	/**
	 * 점검프로세스임. 
	 * 1. 청구서점검 
	 * 2. 명세서 내역별 점검
	 * 3. 명세서 전체 점검 
	 */
	public CExamResult exam()  {
		// Order matters: the reader must be open, the bean seeded and the first line read before
		// examDmd(), which checks that first line as the claim header.
		readFiles();
		setDocErrBean(0); 
				
		// The first line is used here as the header, so the loop below starts with the second
		// line.
		fInfos[0].strLine = samDao.getLine(0);
		
		try {
			
			// Statement lines are examined only when the header passes; a failing header leaves
			// errChk nonzero, so the loop and the final checks below are both skipped.
			errChk = examDmd();
			if(checkingErr(errChk) == false) { //에러없음
				// Ends at end of file, on a user stop or on a fatal -1; each line becomes bytes
				// with ISO-8859-1, which maps every char to one byte, so the fixed byte offsets in
				// setRowData1..5 match the characters read.
				while ((fInfos[0].strLine = samDao.getLine(0))
						!= null && getExamBreak() == false) {

					// 문자열을 byte형으로 전환
					fInfos[0].byteLine = fInfos[0].strLine
							.getBytes("8859_1");
					
					//줄바꿈 문자 크기만큼 워크사이즈 증가
					workSize = workSize + osType;
					// rowCnt counts the line just read, and setDocErrBean(1) copies it into
					// errBean[0], so error rows follow the file's line order.
					fInfos[0].rowCnt++;
					
					//라인수 증가에 대한 errBean setting	
					setDocErrBean(1); 
					errChk = examSpecFrmChoice();
					//Fatal Error발생한 경우 exam 종료
					if (errChk == -1){  
						break;
					}
				}

				//맨끝 비어있지 않은 라인이 존재할 경우 에러 발생
				if(errChk != -1 && 
						samDao.isMiddleBlankLine(0, 
								fInfos[0].strLine) == false){
					
					// After the loop strLine still holds whatever ended it; when samDao does not
					// report it as a blank line, it is recorded through checkMiddleBlankLine and
					// the run becomes fatal.
					CEcom.checkMiddleBlankLine(errBean[0]);
					errChk = -1;  
				}
				
			}

			// A user stop discards this document's recorded errors instead of finishing the
			// checks.
			if (!getExamBreak()) {

				// The last statement never meets a serial change, so its mandatory-content check
				// here and the examRelatedOneSpecSeqNo() call below take the place of the ones
				// examSpecFrmChoice() makes at each change.
				if (errChk != -1) {
					// 필수 내역 부재오류
					if (checkMandatoryContentExamMethod() == false) 
						errChk = -1;
				}
				
				//fatal error가 아닌 경우 마지막 명세서 및 전체 점검 수행.
				if (checkingErr(errChk) == false) {

					/************************************************/
					// 하나의 명세서 내역이 모두 점검된 이후 처리하는 부분.
					/************************************************/
					examRelatedOneSpecSeqNo();

					// Row and serial are cleared because the checks from here on concern the whole
					// claim, not one line.
					errBean[0].setRecLnNo("");
					errBean[0].setNmSno("");

					// Uses the header count with totRpeTAmt and totDmdAmt as accumulated by
					// examSpec1(), before those totals are reset below.
					CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT),
							totRpeTAmt, totDmdAmt, dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP, dmd.insurerCd, 
							CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP), iPatOrOpatFlag, dmd.dField.DMD_TP, "", errBean[0]);
					
					CEcom.checkCode33_01$05$06$07Error(dmd.insurerCd, dmd.dField.DMD_TP, dmd.dField.DIAG_YEAR_MONTH, 
							 dmd.dField.YOYANG_KIHO, iPatOrOpatFlag, dmd.dField.DF_GRD_DIAG_DT_CNT,
							 CEcom.parseLong(dmd.dField.DF_GRD_DMD_AMT), dmd.totDmdAmt, 
							 CEcom.parseLong(dmd.dField.DF_GRD_IDX), errBean[0]);

					// 총 명세서갯수와 명세서일련번호 최종값 비교점검
					errChk = checkTwoItemsCompare(511, dmd.dField.CNT, "" + specTotCnt, "청구서,명세서 건수 불일치", errBean[0]);
					
					// The last serial is compared with the header count only when the statement
					// count matched; specTotCnt is raised at each serial change in
					// examSpecFrmChoice().
					if(checkingErr(errChk) == false) {
						errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
					}
					
					// 금액 전체 점검
					checkPayExam();
					
					// 누적금액 초기화
					totSptAmt = 0;
					// Totals are cleared only after checkPayExam() has compared them with the
					// header totals.
					totRpeTAmt = 0;
					totSpartBrAmt = 0;
					totSbrdnMxamtEcAmt = 0;
					totDmdAmt = 0;
					totHndpMeAmt = 0;
					totHinsuHndrdHndrdSpartTamt = 0;
				}
				// Counts and claim numbers are stored even when a fatal error stopped the checks.
				rt.docCnt.put("H010", totDmdCnt);
				rt.docCnt.put("BCG", totSpecCnt);
				rt.dmdNoList.addAll(dmdNoList);				
			} else {
				CExamErrorListController controller = CExamErrorListController.getController();
				controller.deleteDocErrList(ctl.dmdDocId);
			}
		} catch (UnsupportedEncodingException encoding) {
			LOGGER.error("인코딩실패 or IO Excpeiton" + encoding);
		} catch (SQLException e) {

			LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
		} finally {
			// The reader is disposed of on every exit from the try, including after the caught
			// exceptions.
			samDao.dispose();
		}
		
        return rt;
	}

	/**
	 * 내역구분에 따라 SPEC1~5 중 하나를 점검.
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public int examSpecFrmChoice() throws UnsupportedEncodingException{

		// The record type is read at byte 15, and the sick division at byte 16 for B lines. A line
		// shorter than 16 characters, or a B line shorter than 17, is therefore fatal. It is
		// reported with the raw line as text.
		if(fInfos[0].strLine.length() < 16
				|| (fInfos[0].strLine.length() < 17 && fInfos[0].byteLine[15] == SPEC2)) {
			// A line too short to carry its type, or a B line without its division byte, is fatal
			// before any other offset is read.
			errBean[0].setErrCmmt("내역구분 오류");
			errBean[0].setErrTxt(fInfos[0].strLine);
			CEcom.insertDocErr(errBean[0], -1);
			return -1;
		}
		
		// 명세서가 바뀌면 내역구분 순서 정보 초기화
		if(field.SPEC_NO1 != null && !field.SPEC_NO1.equals(CEcom.arrCp(fInfos[0].byteLine, 10, 5))) {
			// On a serial change, the previous statement's mandatory content is checked once, but
			// only if it had an A line; the boolean result is not used, and the error is recorded
			// inside the check.
			if (gnlProc)
				checkMandatoryContentExamMethod();
			// Clearing the previous type makes a B line that opens the new statement fail the
			// order test below.
			lastdescTp = "";
			lastSickDiv = 0;
			gnlProc = false;
		}
		
		// 내역구분 순서 점검
		String descTpStr = "" + (char)fInfos[0].byteLine[15];
		if(fInfos[0].byteLine[15] == SPEC2) {
			// A B line with no earlier line in its statement reports through
			// checkMandatoryContentExamMethod(), which finds gnlProc false at this point, and ends
			// the run.
			if(CEcom.isBlank(lastdescTp)) {
				checkMandatoryContentExamMethod();
				return -1;
			}
			String sickDivTpStr = "" + (char)fInfos[0].byteLine[16];
			// checkDescTpSeq decides from the previous type and division and this line's whether
			// the B line may follow; a failure is recorded and fatal.
			if(!CEcom.checkDescTpSeq(lastdescTp, descTpStr, lastSickDiv, sickDivTpStr)) {
				errBean[0].setErrCmmt("명세서 내역구분 순서 오류");
				errBean[0].setErrTxt(CExamMsgList.getErrText(801, field.SPEC_NO1));
				CEcom.insertDocErr(errBean[0], -1);
				return -1;
			}
			lastdescTp = descTpStr;
			lastSickDiv = CEcom.parseInt(sickDivTpStr);
		} else {
			// Any non-B line resets the remembered division to 0.
			lastdescTp = descTpStr;
			lastSickDiv = 0;
		}
		
		// 상병내역이 끝난 후 일반내역 라인번호 기준으로 점검
		if(sickDivTpProc && fInfos[0].byteLine[15] != SPEC2) {
			// Diagnosis checks run here, on the first non-B line after the B lines and before the
			// switch below can overwrite the A fields; the row is swapped to gnlLineNo for their
			// errors and restored afterwards. Example: with A at row 4, B at rows 5 and 6 and C at
			// row 7, the checks run while row 7 is read and report row 4.
			String lnNo = errBean[0].getRecLnNo();
			errBean[0].setRecLnNo("" + gnlLineNo);
			// sSickDivTpCnt, the number of main-diagnosis B lines counted in examDetail2(), is
			// checked and then restarted.
			CEcom.checkCode04_12Error(nFormCd, sSickDivTpCnt, gnlLineNo, errBean[0]);
			sSickDivTpCnt = 0;
			sickDivTpProc = false;
			CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1, CEcom.parseLong(minRecuFrDt),
					field.MAID_CL1, errBean[0]);
			CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, minRecuFrDt, errBean[0]);
			CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, dmd.insurerCd, nFormCd, minRecuFrDt,
					errBean[0]);
			CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, minRecuFrDt, dmd.insurerCd,
					errBean[0]);
			CEcom.checkCode16_09$10Error(nFormCd, field.VST_DT1, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH,
					field.DMD_TP_CD1, errBean[0]);
			CEcom.checkCode26_07$08Error(nFormCd, field.VST_DT1, iPatOrOpatFlag, field.IPAT_DD_CNT1, minRecuFrDt,
					field.OFNJ_ETC_TP1, errBean[0]);
			CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1, field.YOYANG_KIHO1,
					minRecuFrDt, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[0]);
			CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1),
					field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, this,
					errBean[0]);
			CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, nForm, dmd.nYoyangKihoType,
					CEcom.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[0]);
			CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt),
					errBean[0]);
			CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1),
					CEcom.parseLong(minRecuFrDt), errBean[0]);
			errBean[0].setRecLnNo(lnNo);
		}
		
		// 명세서가 바뀌면 직전 명세서 전체 점검 후 명세서 단위 값 초기화
		if(field.SPEC_NO1 != null && !field.SPEC_NO1.equals(CEcom.arrCp(fInfos[0].byteLine, 10, 5))) {
			// The previous statement is checked before the switch replaces its A fields; then its
			// per-statement counters are reset and both statement counts grow by one.
			examRelatedOneSpecSeqNo();
			freeDgmMxDfamtCnt = 0;
			vWclauseDgmMxDfamtCnt = 0;
			CEcom.initComField(this);
			specTotCnt++;
			totSpecCnt++;
			gnlProc = false;
			sickProc = false;
		}
		
		// Each branch returns -1 on a fatal result; A and B lines also set the flags that
		// checkMandatoryContentExamMethod() reads.
		switch (fInfos[0].byteLine[15]) {
			case SPEC1:
				gnlProc = true;
				sickProc = false;
				errChk = examSpec1();
				
				if(checkingErr(errChk)){
					return -1;
				}
				break;
			case SPEC2:
				// Because sickProc is set before examSpec2() runs its mandatory check, that check
				// can fail only for a missing A line.
				sickProc = true;
				sickDivTpProc = true;
				errChk = examSpec2();
				if(checkingErr(errChk)){
					return -1;
				}
				break;
			case SPEC3:
				errChk = examSpec3();
				if(checkingErr(errChk)){
					return -1;
				}
				break;
			case SPEC4:
				errChk = examSpec4();
				if(checkingErr(errChk)){
					return -1;
				}
				break;
			case SPEC5:
				errChk = examSpec5();
				if(checkingErr(errChk)){
					return -1;
				}
				break;
			// An unknown type is recorded but the method still returns 0, so reading continues
			// with the next line.
			default:
				// 내역구분 분기 오류
				errBean[0].setErrCmmt("내역구분 오류");
				errBean[0].setErrTxt("" + (char)fInfos[0].byteLine[15]);
				errBean[0].setRecLnNo(""+ fInfos[0].rowCnt);
				CEcom.insertDocErr(errBean[0], -1);
				break;
		}
		
		return 0;
	}

	/**
	 * 일반내역, 상병내역 필수 기재 항목 점검
	 * @return 필수 기재 항목이 모두 있으면 true, 아니면 false
	 */
	public boolean checkMandatoryContentExamMethod() {
		
		// The error is recorded with serial and patient cleared on the shared bean, and those stay
		// cleared until the next A line refills them through setDocErrBean(0).
		if(gnlProc == false) {
			// 일반내역 부재
			errBean[0].setErrCmmt("명세서(일반내역) 부재오류");
			errBean[0].setErrTxt("");
			errBean[0].setNmSno("");
			errBean[0].setPatNm("");
			errBean[0].setPatJno("");

			CEcom.insertDocErr(errBean[0], -1);
			return false;
		}
		
		// Callers differ: examSpec2() and the end of exam() treat false as fatal, while
		// examSpec3/4/5 and the serial-change path only let the error be recorded.
		if(sickProc == false) {
			// 상병내역 부재
			errBean[0].setErrCmmt("명세서(상병내역) 부재오류");
			errBean[0].setErrTxt("");
			CEcom.insertDocErr(errBean[0], -1);
			// 같은 부재오류가 반복 등록되지 않도록 값 설정.
			sickProc = true;
			return false;
		}
		return true;
	}

	/**
	 * 청구서 점검
	 * @return 
	 * @throws UnsupportedEncodingException
	 */
	public int examDmd() throws UnsupportedEncodingException {	
		// The header is converted with ISO-8859-1 like the statement lines, so dmd.init() sees one
		// byte per character.
		fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
		ctl.statusBean.setLineCnt(ctl.statusBean.getLineCnt()+1);
				
		//워크사이즈처리
		setProgress(fInfos[0].byteLine.length);
		
		// dmd.init() parses the header and dmd.exam() checks it; a failure in either is fatal, and
		// then the claim number is not added to dmdNoList.
		errChk = dmd.init(fInfos[0].byteLine, readFileName, errBean[0]);		
				
		if (checkingErr(errChk)) {
			
			return -1;
		}
		
		// 청구서점검
		errChk = dmd.exam();
		
		if (checkingErr(errChk)) {			
			return -1;
		}
		
		//점검된 청구번호 저장
		dmdNoList.add(dmd.dField.DMD_NO);
		return 0;
	}
	
	/**
	 * SPEC1 일반내역
	 * @return 
	 */
	public int examSpec1() {

		//일반내역 필드 처리
		errChk = setRowData1(fInfos[0].byteLine);
		// setFlag() must follow the parse and precede examCross1(), which reads the mdOrDtFlag and
		// yPayOrMaidFlag that setFlag() derives from this line's form number.
		if (checkingErr(errChk)) {
			return -1;
		}
		
		//로컬변수 셋팅(입원,요양등등)
		setFlag();
		
		//교차점검
		errChk = examCross1();
		if (checkingErr(errChk)) {
			return -1;
		}
		
		//내부점검
		errChk = examInner1();
		// examInner1() compares the serial with chkSpecNoCnt before that counter is raised at the
		// end of this method.
		if (checkingErr(errChk)) {
			return -1;
		}
		
		//항목별점검
		//에러가 나더라도 나머지 항목에 대해 점검할수 있도록 한다.
		examDetail();
		
		// 세부사항 Check를 위해 Spec1 Line No 저장.
		gnlLineNo = fInfos[0].rowCnt;
		
		// Every A line adds its amounts to running totals that checkPayExam() compares with the
		// header totals at the end of the file.
		totSptAmt = totSptAmt + CEcom.parseLong(field.SPT_AMT1);
		totRpeTAmt = totRpeTAmt + CEcom.parseLong(field.RPE_TAMT1);
		totSpartBrAmt = totSpartBrAmt + CEcom.parseLong(field.SPART_BR_AMT1); 
		totSbrdnMxamtEcAmt = totSbrdnMxamtEcAmt + CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1); 
		totDmdAmt = totDmdAmt + CEcom.parseLong(field.DMD_AMT1); 
		totHndpMeAmt = totHndpMeAmt + CEcom.parseLong(field.HNDPME_AMT1); 
		totDiagTAmt = totDiagTAmt + CEcom.parseLong(field.DAMT_TAMT1); 
		totPvaDmdAmt = totPvaDmdAmt + CEcom.parseLong(field.PVA_DMD_AMT1);
		totHinsuHndrdHndrdSpartTamt = totHinsuHndrdHndrdSpartTamt + CEcom.parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1);
		
		
		//워크사이즈 처리
		setProgress(fInfos[0].byteLine.length);
		
		//명세서일련번호 순서 점검용 count
		chkSpecNoCnt++;
		
		return 0;
	}
	
	/**
	 * SPEC2 상병내역
	 * @return 
	 */
	public int examSpec2() {
		
		// spec2의 필수기재 항목 체크
		if(checkMandatoryContentExamMethod() == false){
			// Fatal: a B line before any A line in its statement ends the run.
			return -1;
		}
		
		errChk = setRowData2(fInfos[0].byteLine);
		if (checkingErr(errChk)) {
			return -1;
		}
		
		//두 값이 동일 여부 비교
		if(field.DMD_NO1.equals(field.DMD_NO2) && field.SPEC_NO1.equals(field.SPEC_NO2)) {
		
			// 해당월요양개시일 중 가장 빠른 일자
			minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT2);
						
			// Only B lines whose claim number and serial equal the current A line's are checked;
			// minRecuFrDt keeps the earliest start date across them.
			errChk = examInner2();
			if (checkingErr(errChk)) {
				return -1;
			}
			
			//항목별점검
			//에러가 나더라도 나머지 항목에 대해 점검할수 있도록 한다.
			examDetail2();
			
			setMinOrMaxYoyangDt(183, rt
					, field.THIS_MM_RECU_FR_DT2, field.IPAT_DD_CNT1, field.VST_DT1);					
			
			//워크사이즈 처리
			setProgress(fInfos[0].byteLine.length);
			
			return 0;
		}
		
		// 상병내역 부재오류(554)
		errBean[0].setErrCmmt("상병내역 부재오류");
		// A B line that does not match the current A line's claim and serial is recorded and
		// fatal.
		errBean[0].setErrTxt(CExamMsgList.getErrText(554));
		CEcom.insertDocErr(errBean[0], -1);
		
		return -1;
	}
	

	/**
	 * SPEC3 진료내역 
	 * @return 
	 */
	public int examSpec3()  {
		
		// spec3의 필수기재 항목 체크
		if(checkMandatoryContentExamMethod() == false){
			// 부재오류만 기록하고 점검은 계속한다.
		}
		
		// field still holds the previous C line here, so its claim and serial are compared with
		// this line's first 15 bytes: the same statement increments chkRowNoCnt3, otherwise it
		// restarts at 1. Before any C line both fields are null, Java concatenates them as
		// "nullnull", and the counter starts at 1.
		if((field.DMD_NO3+field.SPEC_NO3).equals(CEcom.arrCp(fInfos[0].byteLine, 0, 15))){
			chkRowNoCnt3++;	
		}else{
			chkRowNoCnt3 = 1;
		}
		
		errChk = setRowData3(fInfos[0].byteLine);
		if (checkingErr(errChk)) {
			return -1;
		}

		// The counter keeps running across hang and mok changes within a statement; examInner3()
		// then expects LINE_NO3 to equal it.
		if(field.DMD_NO3.equals(field.DMD_NO1) && field.SPEC_NO3.equals(field.SPEC_NO1)) {
						
			errChk = examInner3();
			if (checkingErr(errChk)) {
				return -1;
			}
			
			//항목별점검
			//에러가 나더라도 나머지 항목에 대해 점검할수 있도록 한다.
			examDetail3();
			
			//워크사이즈 처리
			setProgress(fInfos[0].byteLine.length);
			
			return 0;
		}
		
		// 진료내역  부재오류(555)
		errBean[0].setErrCmmt("진료내역 부재오류");
		errBean[0].setErrTxt(CExamMsgList.getErrText(555));
		CEcom.insertDocErr(errBean[0], -1);
		
		return -1;
	}
	

	/**
	 * SPEC4 처방내역 
	 * @return 
	 */
	public int examSpec4() {
		
		// spec4의 필수기재 항목 체크
		if(checkMandatoryContentExamMethod() == false) {
			// 부재오류만 기록하고 점검은 계속한다.
		}

		// Counts like examSpec3(), but the count continues only while consecutive D lines of a
		// statement share the 13-byte grant number at offset 16. Example: two D lines with grant
		// number X and then one with Y give 1, 2, 1.
		if(!(field.DMD_NO4+field.SPEC_NO4).equals(CEcom.arrCp(fInfos[0].byteLine, 0, 15)))
			chkRowNoCnt4 = 1;
		else {		
			if(field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(fInfos[0].byteLine, 16, 13))) {
				chkRowNoCnt4++;	
			}else{
				chkRowNoCnt4 = 1;
			}
		}
		
		errChk = setRowData4(fInfos[0].byteLine);
		if (checkingErr(errChk)) {
			return -1;
		}
        
		// Checks run only for D lines that belong to the current A line; any other D line is
		// recorded and fatal.
		if(field.DMD_NO4.equals(field.DMD_NO1) && field.SPEC_NO4.equals(field.SPEC_NO1)) {

			//교차점검
			errChk = examCross4();
			if (checkingErr(errChk)) {
				return -1;
			}
			
			//에러가 나더라도 나머지 항목에 대해 점검할수 있도록 한다.
			errChk = examInner4();
			if (checkingErr(errChk)) {
				return -1;
			}
			
			//항목별점검
			//에러가 나더라도 나머지 항목에 대해 점검할수 있도록 한다.
			examDetail4();
			
			//워크사이즈 처리
			setProgress(fInfos[0].byteLine.length);
			
			// 처방전교부번호별 명세서 건수 설정
			// setRowData4() 호출 이후에 실행
			CEcom.setMprscCnt(nFormCd, dmd.insurerCd, minRecuFrDt, 
					field.YOYANG_KIHO1, field.PRSCP_GRANT_NO4, this);					
			return 0;
		}
		
		// 처방내역  부재오류(557)
		errBean[0].setErrCmmt("처방내역 부재오류");
		errBean[0].setErrTxt(CExamMsgList.getErrText(557));
		CEcom.insertDocErr(errBean[0], -1);
		
		return -1;
	}


	/**
	 * SPEC5 특정내역
	 * @return 
	 */
	public int examSpec5() {
		// spec5의 필수기재 항목 체크
		if(checkMandatoryContentExamMethod() == false) {
			// 부재오류만 기록하고 점검은 계속한다.
		}
		
		errChk = setRowData5(fInfos[0].byteLine);
		if (checkingErr(errChk)) {
			return -1;
		}
		
		// Checks run only for E lines that belong to the current A line; any other E line is
		// recorded and fatal.
		if(field.DMD_NO5.equals(field.DMD_NO1) && field.SPEC_NO5.equals(field.SPEC_NO1)) {
			
			//교차점검
			errChk = examCross5();
			if (checkingErr(errChk)) {
				return -1;
			}
			
			//항목별점검
			//에러가 나더라도 나머지 항목에 대해 점검할수 있도록 한다.
			examDetail5();
			
			//워크사이즈 처리
			setProgress(fInfos[0].byteLine.length);
			
			return 0;
		}
	
		// 특정내역  부재오류(558)
		errBean[0].setErrCmmt("특정내역 부재오류");
		errBean[0].setErrTxt(CExamMsgList.getErrText(558));
		CEcom.insertDocErr(errBean[0], -1);
		
		return -1;		
	}
	
	//점검
	/**
	 * 항목별 점검(일반내역)
	 */
	public void examDetail() {
		//청구번호
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0,6,errBean[0]);
		//명세서일련번호
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[0]);		
		//서식번호
		checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[0]);
		//요양기관기호
		CEcom.checkBlankLength(field.YOYANG_KIHO1, CEcom.getYoyangOrMaidMsg(yPayOrMaidFlag, "요양기관기호", "의료급여기관기호"), 8, errBean[0]);
		//사업자등록번호
		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1, errBean[0]);
		
		//대표자성명
		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[0]);
		
		//의료급여종별구분(의료급여인경우에만 필요)
		if(yPayOrMaidFlag == 2) {
			// None of these item checks can stop the method; the medical-aid class is checked only
			// for medical-aid forms (flag 2).
			checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[0]);
		}
		
		// The fixed-rate type is checked against fxrtTp only for health-insurance outpatient forms
		// and against fxrtTpLrecu for forms H120 and H130; a blank value is checked by neither.
		if(yPayOrMaidFlag == 1 && iPatOrOpatFlag == 2 && !CEcom.isBlank(field.FXRT_TP1)) checkItemFromList(field.FXRT_TP1, 1, "fxrtTp", "정액,정율구분", errBean[0]);
		if(("H120".equals(field.FOM_NO1) || "H130".equals(field.FOM_NO1)) 
				&& !CEcom.isBlank(field.FXRT_TP1)) checkItemFromList(field.FXRT_TP1, 1, "fxrtTpLrecu", "정액,정율구분", errBean[0]);		
		
		//청구구분
		if(!CEcom.isBlank(field.DMD_TP_CD1)) {
			// Codes 1, 2, 3 and 8 each require a receipt number and a statement serial, and code 1
			// also has its reason code checked; other codes get only the list check.
			checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[0]);					
			if(field.DMD_TP_CD1.equals("2")) {
				// 청구구분 접수번호는 blank 일 수 없음.
				CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[0]);
				// 청구구분 명세서일련번호는 blank일수 없음.
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[0]);
			} else if(field.DMD_TP_CD1.equals("3")) {
				CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[0]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[0]);					
			} else if(field.DMD_TP_CD1.equals("8")) {
				CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[0]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[0]);	
			} else if(field.DMD_TP_CD1.equals("1")) {
				CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[0]);
				// 청구구분 명세서일련번호는 blank일수 없음.
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[0]);	
			}
			
			if(field.DMD_TP_CD1.equals("1")) {//청구구분이 1인경우
				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[0]);
			}
		}

		//요양급여일수
		CEcom.checkBlankNumber(field.YPAY_DD_CNT1, "요양급여일수", errBean[0]);
		//입원(총내원)일수
		CEcom.checkBlankNumber(field.IPAT_DD_CNT1, "입원(총내원)일수", errBean[0]);
		//진료결과
		CEcom.checkCode42_04Error(field.DIAG_RSLT1, 1, "dgRslt", errBean[0]);
		//요양급여비용총액
		CEcom.checkBlankNumber(field.RPE_TAMT1, "요양급여비용총액", errBean[0]);
		//본인일부부담금
		CEcom.checkBlankNumber(field.SPART_BR_AMT1, "본인일부부담금", errBean[0]);
		//본인부담상한액초과금
		if(CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1) == false)
			CEcom.checkBlankNumber(field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금", errBean[0]);
		//청구액
		CEcom.checkBlankNumber(field.DMD_AMT1, "청구액", errBean[0]);
		//장애인의료비
		if(yPayOrMaidFlag ==2 
				&& ("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1)))
			CEcom.checkBlankNumber(field.HNDPME_AMT1, "장애인의료비", errBean[0]);
	    
		//장애인의료비
		if (yPayOrMaidFlag == 1) {
			// With health insurance, the disability amount is required only when OFNJ_ETC_TP1 is
			// "F".
			if(field.OFNJ_ETC_TP1.equals("F"))
				CEcom.checkBlankNumber(field.HNDPME_AMT1, "장애인의료비", errBean[0]);
		}
		//진료비총액
		CEcom.checkExceptBlankNumber(field.DAMT_TAMT1, "진료비총액", errBean[0]);
		//약제상한차액총액
		CEcom.checkExceptBlankNumber(field.DGM_MX_DF_AMT_TAMT1, "약제상한차액총액", errBean[0]);
		//건강보험(의료급여)100/100 본인부담금총액
		CEcom.checkExceptBlankNumber(field.HINSU_HNDRD_HNDRD_SPART_TAMT1, "건강보험(의료급여)100/100본인부담금총액", errBean[0]);
	}

	/**
	 * 항목별 점검(상병내역)
	 */
	public void examDetail2() {
		//청구번호
		CEcom.checkBlankDate(field.DMD_NO2, "청구번호",	0, 6, errBean[0]);
		//명세서일련번호
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[0]);		
		//상병분류구분
		checkItemFromList(field.SICK_DIV_TP2, 2, "sickDivTp", "상병분류구분", errBean[0]);		
		//상병기호
			CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, "", field.SICK_DIV_KIHO2, field.THIS_MM_RECU_FR_DT2, minRecuFrDt, field.IPAT_DD_CNT1, errBean[0]);
			//상병구분이 주상병인경우만 해당
			if(field.SICK_DIV_TP2.equals("1")) {
				// The main diagnosis (division "1") is kept in mainSickKiho for
				// checkCode15_07Error() at statement end; a later main-diagnosis B line replaces
				// it.
				mainSickKiho = field.SICK_DIV_KIHO2;
				CEcom.checkCode04_05Error(field.YOYANG_KIHO1, field.DIAG_SBJT2, 
										  CEcom.parseLong(field.THIS_MM_RECU_FR_DT2), mainSickKiho,
										  errBean[0]
										  );
			}
				
		//진료과목
		if(CEcom.isBlank(field.DIAG_SBJT2) == false) {
			// With mdOrDtFlag 0 no subject list applies; subject "01" also has its sub-specialty
			// checked when one is given.
			if(mdOrDtFlag == 1) checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjtMd", "진료과목", errBean[0]);	
			if(mdOrDtFlag == 2) checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjtDt", "진료과목", errBean[0]);
			if(field.DIAG_SBJT2.equals("01"))
				if(CEcom.isBlank(field.IFLD_DTL_SBJT2) == false)
					checkItemFromList(field.IFLD_DTL_SBJT2, 2, "iFldDtlSbjc", "내과세부전문과목", errBean[0]);	
		}
					
		// 당월요양개시일자
		if(CEcom.isBlank(field.THIS_MM_RECU_FR_DT2) == false) {
			CEcom.checkBlankDate(field.THIS_MM_RECU_FR_DT2, "당월요양개시일(내원일자)", errBean[0]);		
		}
		// 치과치식유형
		if(mdOrDtFlag == 2) {
			// Tooth positions on B lines are checked only for dental forms.
			CEcom.checkDentalType(field.DT_FOR_TP_RUP2, "치식구분 우상", errBean[0]);
			CEcom.checkDentalType(field.DT_FOR_TP_LUP2, "치식구분 좌상", errBean[0]);
			CEcom.checkDentalType(field.DT_FOR_TP_RLW2, "치식구분 우하", errBean[0]);
			CEcom.checkDentalType(field.DT_FOR_TP_LLW2, "치식구분 좌하", errBean[0]);
		}
		
		//주상병인경우 횟수
		if(field.SICK_DIV_TP2.equals("1"))
			sSickDivTpCnt++;
				
		// 당월요양개시일자 오류점검
		CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT2, errBean[0]);		
		
		// 관련상병 리스트 조회를 위해 상병기호, 상병과목, 요양개시일자 저장.
		CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2, field.THIS_MM_RECU_FR_DT2, this);
		
		// nCnrBrnRateIntrtCdCnt 처리
		if(CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)) {
			// Counted per statement and read by checkCode10_10Error() in
			// examRelatedOneSpecSeqNo().
			nCnrBrnRateIntrtCdCnt++;
		}		      	
		
	}
	
	/**
	 * 항목별 점검(진료내역)
	 */
	public void examDetail3() {
		
		//내원 빈도 설정
		CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_MDC_CNT3, field.TOT_MDC_DT_CNT3, this); 
		//청구번호
		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[0]);
		//명세서일련번호
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[0]);		
		//항번호
		checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[0]);
		//목번호
		CEcom.checkBlank(field.MOK_NO3, "목번호", errBean[0], -1);
		CEcom.checkLineNo(field.LINE_NO3, "줄번호", errBean[0]);
		//진료내역코드구분
		checkItemFromList(field.CD_TP3, 3, "cdTp", "진료내역 코드구분", errBean[0]);
		//진료내역코드
		CEcom.checkBlank(field.CODE3, "진료내역 코드", errBean[0], -1);		
		//단가 항목
		CEcom.checkBlankNumber(field.UN_PRC3, "단가", errBean[0]);
		
    	//1일투약량,투약(실시)횟수 항목
		CEcom.checkBlankNumber(field.DD_MDQTY_MDC_CNT3, "1일 투약량, 투약(실시)횟수", errBean[0]);
		
    	//총투여일수,실시횟수 항목
		CEcom.checkBlankNumber(field.TOT_MDC_DT_CNT3, "총투여일수,실시횟수", errBean[0]);
		
    	//1회 투약량
		CEcom.checkBlankNumber(field.ONCE_MDQTY3, "1회 투약량", errBean[0]);
		
    	//금액
		CEcom.checkBlankNumber(field.AMT3, "금액", errBean[0]);
		
    	//'S ' 항의 목번호별 금액 누적
    	if(field.HANG_NO3.equals("S "))
    	{
    		// "S " has a trailing space because HANG_NO3 is the full 2-byte column; amounts for
    		// mok 01, 02 and 03 go to totSpcCtAmt, totSpcMriAmt and totSpcPetAmt, which
    		// checkCode60_04Error() reads at statement end.
    		if ("01".equals(field.MOK_NO3)) {
    			totSpcCtAmt += CEcom.parseLong(field.AMT3);
    		} else if ("02".equals(field.MOK_NO3)) {
    			totSpcMriAmt += CEcom.parseLong(field.AMT3);
    		} else if ("03".equals(field.MOK_NO3)) {
    			totSpcPetAmt += CEcom.parseLong(field.AMT3);
    		}

    	}
   	  	if(CEcom.isSpcMatSpec(nFormCd, dmd.insurerCd, field.HANG_NO3, field.CD_TP3, field.CODE3) == true ){
   	  		// totSpcMatAmt is also passed to checkCode60_04Error() in examRelatedOneSpecSeqNo().
   	  		totSpcMatAmt += CEcom.parseLong(field.AMT3);
   	  	}
    	
    	//특정기호 처리
    	if (CEcom.isSpcTypeCd(field.HANG_NO3, field.CD_TP3, field.CODE3))
			spcTypeCdCnt++;    	

		//DIV_TYPE_CD 처리
		if(CEcom.isDivTypeCd(field.HANG_NO3, field.CD_TP3, field.CODE3) == true) {			
			divTypeCdCnt++;			
		}    	
		
    	//변경일
		CEcom.checkExceptBlankDate(field.CHG_DAY3, "변경일", errBean[0]);
    	
    	//약제상한차액
		CEcom.checkExceptBlankNumber(field.DGM_MX_DF_AMT3, "약제상한차액", errBean[0]);
 		
    	//치과치식유형
		if(mdOrDtFlag == 2 && "08".equals(field.HANG_NO3)) {
			// Tooth positions on C lines are checked only for hang "08" on dental forms.
			CEcom.checkDentalType(field.DT_FOR_TP_RUP3, "치식구분 우상", errBean[0]);
			CEcom.checkDentalType(field.DT_FOR_TP_LUP3, "치식구분 좌상", errBean[0]);
			CEcom.checkDentalType(field.DT_FOR_TP_RLW3, "치식구분 우하", errBean[0]);
			CEcom.checkDentalType(field.DT_FOR_TP_LLW3, "치식구분 좌하", errBean[0]);
		}
    	    	
    	//저장해두고 점검한다.
    	CEcom.setCheckCode13_04(field.CODE3, this);
    	
    	// setCheckCode13_04 keeps CODE3 for checkCode13_04Error(), which examRelatedOneSpecSeqNo()
    	// runs when the statement ends.
    	CEcom.savetDivCDListForPrfcDentrStepCd(field.HANG_NO3,
    			field.CD_TP3, field.CODE3, this);
	}	
	
	/**
	 * 항목별 점검(처방내역)
	 */
	public void examDetail4() {

		//청구번호
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[0]);
		//명세서일련번호
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[0]);		
		//처방전발급번호
		CEcom.checkPrscpGrantNo(field.PRSCP_GRANT_NO4, "처방전발급번호", errBean[0]);
		//처방일수
		CEcom.checkBlankNumber(field.PRSC_DT_CNT4, "처방일수", errBean[0]);
		//줄번호
		CEcom.checkLineNo(field.LINE_NO4, "줄번호", errBean[0]);
		//처방내역 코드구분
		checkItemFromList(field.CD_TP4, 4, "cdTp", "처방내역 코드구분", errBean[0]);
		CEcom.checkBlank(field.CODE4, "처방내역 코드",errBean[0], -1);			
		//1회 투약량
		CEcom.checkBlankNumber(field.ONE_MDQTY4, "1회 투약량", errBean[0]);
		//1일 투여횟수
		CEcom.checkBlankNumber(field.DD_MDC_CNT4, "1일 투여횟수", errBean[0]);
		//총투약일수
		CEcom.checkBlankNumber(field.TOT_MDC_DT_CNT4, "총투약일수", errBean[0]);
	}
	
	/**
	 * 항목별 점검(특정내역)
	 */
	public void examDetail5() {
		//청구번호
		CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0, 6, errBean[0]);
		//명세서일련번호
		CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[0]);		
		//발생단위구분
		checkItemFromList(field.OCUR_UN_TP5, 5, "ocurUnitTp", "발생단위구분", errBean[0]);
			
		//처방전발급번호
		if(field.OCUR_UN_TP5.equals("3") || field.OCUR_UN_TP5.equals("4"))
			CEcom.checkPrscpGrantNo(field.PRSCP_GRANT_NO5,
					"특정내역 처방전발급번호", errBean[0]);
		//줄번호
		CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[0]);
		//특정내역구분
		CEcom.checkBlank(field.SPC_DESC_TP5, "특정내역구분", errBean[0], -1);								
		//Line 저장후 다른 거 check
		CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5,
				field.SPC_DESC5, this);	
		//특정내역
		CEcom.checkSpecDesc(field.SPC_DESC5, "특정내역", field.SPC_DESC_TP5, errBean[0]);							
		//특정내역 코드 설정
		CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5,
				field.SPC_DESC_TP5, field.SPC_DESC5, this);										
		
		// Uses the A line's amounts and class, still held in field, together with this E line's
		// special type and description.
		CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1, dmd.insurerCd,
				field.SPC_DESC_TP5, field.SPC_DESC5, this);			
		
	
	}
	
	//내부점검
	/**
	 * 1. 명세서일련번호 순서오류(508)
	 * 2. 입원 외래 진료분 미분리
	 * 3. 금액 관련 점검
	 */
	public int examInner1() {
	
		//명세서일련번호 순서오류(508)
		errChk = checkTwoItemsCompare(508,
				field.SPEC_NO1, "" + chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[0]);
		// A serial out of order is fatal. Example: with chkSpecNoCnt at 3 and a serial that parses
		// as 4, the error is recorded and -1 returned.
		if (checkingErr(errChk)) {
			return -1;
		}
		
		//입원, 외래 진료분 미분리
		if(iPatOrOpat == 0)
			iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
		else {			
			// iPatOrOpat 0 means not yet set: the first A line fixes it from its form, and each
			// later A line's form is compared with it; a mismatch is recorded without stopping. A
			// form in neither list gives -1, and -1 is stored as it is.
			if(getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {
				errBean[0].setErrCmmt("입원, 외래 진료분 미분리 청구");
				errBean[0].setErrTxt(field.FOM_NO1);
				CEcom.insertDocErr(errBean[0], -1);
			}
		}
		
		//장애인의료비
		CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SB_AMT1), CEcom.parseLong(field.HNDPME_AMT1), errBean[0]);
		// These amount checks only record errors, so examInner1() returns 0 once the serial order
		// passes.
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
	 * 진료내역 내부점검
	 * 1. 항번호, 목번호 연계
	 * 2. 줄번호 순서오류(524)
	 * 3. 약제상한차액
	 */
	public int examInner3()  {

		// 항번호, 목번호 연계 점검
		CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList, errBean[0]);
		
		//줄번호 순서 오류
		errChk = checkTwoItemsCompare(524, 
				field.LINE_NO3, "" + chkRowNoCnt3, 
				"줄번호 순서 오류", 
				errBean[0]);

		// LINE_NO3 is compared with chkRowNoCnt3 from examSpec3(); a mismatch is fatal. Example:
		// counter 2 and a line number that parses as 3 give error 524.
		if(checkingErr(errChk))
			return -1;
		
		//약제상한차액 점검
		freeDgmMxDfamtCnt = CEcom.checkCode79_05Error(dmd.insurerCd, field.MAID_CL1, nFormCd, field.LINE_NO3, CEcom.parseLong(field.DGM_MX_DF_AMT_TAMT1), CEcom.parseLong(field.DGM_MX_DF_AMT3), freeDgmMxDfamtCnt);
		// Both counters pass through the checks and come back updated; examRelatedOneSpecSeqNo()
		// hands them to checkCode79Error().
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

	//교차점검
	/**
	 * spec1 교차점검 항목
	 * 1. 청구번호 연결
	 * 2. 진료구분
	 * 3. 요양급여, 의료급여 구분
	 */
	public int examCross1() {

		// 청구서 <-> 명세서 청구번호 연결오류(507)
		errChk = checkTwoItemsCompare( 507,
				dmd.dField.DMD_NO, field.DMD_NO1,
				"청구번호 연결오류", errBean[0]);
		
        // A claim number that differs from the header's is fatal.
        if (checkingErr(errChk)) {
            return -1;
        }

		// 청구서 <-> 명세서 진료구분 오류(525)
        if(mdOrDtFlag == 1) {
        	// Medical forms need header DIAG_TP "1" and dental forms "2"; a mismatch is fatal, and
        	// forms with flag 0 skip the test.
        	errChk = checkTwoItemsCompare( 525,
        			dmd.dField.DIAG_TP, "1",
        			"청구서 진료구분 명세서 서식불일치", errBean[0]);
		
        	if (checkingErr(errChk)) {
        		return -1;
        	}
        } else if(mdOrDtFlag == 2) {
        	errChk = checkTwoItemsCompare( 525,
        			dmd.dField.DIAG_TP, "2",
        			"청구서 진료구분 명세서 서식불일치", errBean[0]);

        	if (checkingErr(errChk)) {
        		return -1;
        	}
        }
		
		// 요양급여,의료급여 구분 불일치(529)
		checkTwoItemsCompare(529, "" + dmd.yPayOrMaidFlag,
				"" + yPayOrMaidFlag, "청구서,명세서 요양급여, 의료급여 불일치", errBean[0]);
		
		//서식번호
		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[0]);
		
        //청구구분
        CEcom.checkCode21_07Error(dmd.insurerCd, field.DMD_TP_CD1, errBean[0]);
		
		//종별구분
		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[0]);
		
		//청구구분
		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[0]);
		
		// Reaching this point means 507 and 525 passed; the 529 result and the coded checks only
		// record errors.
		return 0;
	}
	
	public int examCross2() {
		return 0;
	}
	
	/**
	 * spec4 교차점검 항목
	 */
	public int examCross4() {
		
		CEcom.checkCode23_09Error(nFormCd, minRecuFrDt, field.PRSCP_GRANT_NO4, errBean[0]);
		
		return 0;
	}
	
	/**
	 * spec5 교차점검 항목
	 */
	public int examCross5() {
		
			CEcom.checkCode15_08Error(
					field.SPC_DESC_TP5,
					field.SPC_DESC5, 
					dmd.insurerCd,
					CEcom.parseLong(minRecuFrDt), 
					field.OFNJ_ETC_TP1, 
					errBean[0]);
		return 0;
	}
	
	/**
	 * 하나의 명세서 내역이 모두 점검된 이후 명세서 단위로 점검.
	 * 오류 라인번호는 일반내역 라인번호로 기록.
	 */
	public int examRelatedOneSpecSeqNo() {

		errBean[0].getRecLnNo();
		// Errors here are reported on the A line's row; the row is left that way until the next
		// line's setDocErrBean(1) or setDocErrBean(0) replaces it.
		errBean[0].setRecLnNo("" + gnlLineNo);
		
		// specDesc must be filled first, because later checks in this method read it.
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
		
		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[0]);
		CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "", field.FXRT_TP1, field.YPAY_DD_CNT1, this,
				errBean[0]);

		// 부가명코드 미기재 오류
		CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd, minRecuFrDt, sbrdnAdptType, nCnrBrnRateIntrtCdCnt, rareIntrtDiseSpcDesc_occurUnitType1, errBean[0]);
		// 10_11, 10_12, 10_13
	    CEcom.checkCode10_11$12$13Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[0]);
		// 11_11, 11_12, 11_13
 	    CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, dmd.insurerCd, nFormCd, minRecuFrDt, errBean[0]);	    
	    
		CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd,  errBean[0]);
		CEcom.checkCode13_04Error(nFormCd, dmd.insurerCd, this, errBean[0]);
		CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd, CEcom.parseLong(minRecuFrDt),
									nFormCd, mainSickKiho, 	specDesc, errBean[0]);
		
		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1, 
				field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[0]);
		
		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1, 
				dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[0]);		
		
		CEcom.checkCode24_01$02$03Error(freeMaclCd, 
				nFormCd, 
				field.YOYANG_KIHO1, 
				field.IPAT_DD_CNT1, 
				field.PAT_JNO1, 
				field.DMD_TP_CD1, 
				this,				
				errBean[0]);
		
		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, 
				field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, 
				specDesc, field.PAT_JNO1, 
				field.MAID_CL1, field.DMD_TP_CD1, 
				errBean[0]);
		
		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, 
				field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, 
				field.MAID_CL1, nFormCd, 
				liMt014, errBean[0]);
		
		CEcom.checkCode26_15Error(nFormCd, field.YOYANG_KIHO1, 
				dmd.insurerCd, field.OFNJ_ETC_TP1, 
				field.PAT_YPAY_TAMT, field.RPE_TAMT1,
				this,
				errBean[0]);
				
		// 청구구분 & 최초입원일자 관련.
		CEcom.checkCode28_02Error(field.DMD_TP_CD1, 
				field.DMD_TP_FST_IPAT_FR_DT1,
				minRecuFrDt, injOutPryFactor, 
				errBean[0]);
		
		CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, 
				field.MAID_CL1, nFormCd, minRecuFrDt,
				dmd.dField.DIAG_YEAR_MONTH, 				
				dmd.dField.DMD_UNIT_TP, 
				field.VST_DT1, errBean[0]);
		
		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[0] );
		
		CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, 
									field.IPAT_DD_CNT1, dmd.insurerCd, 
									field.MAID_CL1, field.PAT_JNO1, 
									dmd.dField.YOYANG_KIHO, field.DMD_TP_FST_IPAT_FR_DT1, 
									field.OFNJ_ETC_TP1, 					
									"",
									"",
									field.DMD_TP_CD1, errBean[0], this);
		
		CEcom.checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount, dtgtType,
				field.DMD_TP_CD1, CEcom.parseLong(field.DMD_AMT1), CEcom.parseInt(field.YPAY_DD_CNT1),				
				dmd.insurerCd, nFormCd, minRecuFrDt, 
				injOutPryFactor, 
				CEcom.parseLong(field.DAMT_TAMT1), mprscCnt,
				CEcom.parseLong(field.RPE_TAMT1),				
				field.OFNJ_ETC_TP1, 
				field.MAID_CL1,
				dmd.dField.DMD_FOM_VER, this, errBean[0]);
		
		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, 
				CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, "",		
				errBean[0]);					
		
		// Reads the S-hang and material totals accumulated by examDetail3() over the statement's C
		// lines.
		CEcom.checkCode60_04Error(freeMaclCd, nFormCd, CEcom.parseLong(field.RPE_TAMT1),
				totSpcCtAmt, totSpcMriAmt, totSpcPetAmt, totSpcMatAmt, CEcom.parseLong(field.THIS_MM_RECU_FR_DT2), "", errBean[0]);								
		
		//변동액점검
		CEcom.checkCode60_05Error(freeMaclCd, nFluCount, CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), 
				dtgtType,
				field.DMD_TP_CD1, CEcom.parseInt(field.IPAT_DD_CNT1), 
				field.OFNJ_ETC_TP1, mprscCnt, nFormCd, 
				dmd.insurerCd, CEcom.parseLong(minRecuFrDt), 
				injOutPryFactor, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1,
				liMt038,
				errBean[0]);				
		
		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L, field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[0]);			
		
		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), 
				CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.DMD_AMT1),
				dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, 
				field.OFNJ_ETC_TP1,
				field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1,
				CEcom.parseLong(field.SPART_BR_AMT1), this,errBean[0]);
		
		CEcom.checkCode60_31Error(dmd.insurerCd, nFormCd, field.OFNJ_ETC_TP1, field.MAID_CL1, CEcom.parseLong(minRecuFrDt),
								CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1),
														0L, 0L,
														this, errBean[0]);		
		
		// Receives the 79_05 and 79_06 counters built up by examInner3() for this statement.
		CEcom.checkCode79Error(dmd.dField.SPEC_FOM_VER, nFormCd,
				CEcom.parseLong(field.DGM_MX_DF_AMT_TAMT1), CEcom.parseLong(field.PAT_YPAY_TAMT), CEcom.parseLong(field.RPE_TAMT1),				
				field.DMD_TP_CD1, dmd.insurerCd, field.MAID_CL1, 
				field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, 
				dmd.dField.DIAG_FOM,
				freeDgmMxDfamtCnt,
				vWclauseDgmMxDfamtCnt,
				CEcom.parseLong(minRecuFrDt),
				"",
				errBean[0]);
		
		CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd,
				CEcom.parseLong(minRecuFrDt), field.DMD_TP_CD1, field.VST_DT1,
				CEcom.parseInt(field.IPAT_DD_CNT1), injOutPryFactor, dmd.insurerCd, 
				field.OFNJ_ETC_TP1, errBean[0]);
		
		CEcom.checkCode92_06Error(freeMaclCd, nFormCd,	
				sbrdnAdptType,
				field.MAID_CL1, injOutPryFactor,
				CEcom.parseLong(minRecuFrDt),				
				errBean[0]);
		
		CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);
		
		
		return 0;
	}
		
	
	
	/**
	 * Work Bean 이용한 ProgressBar관리
	 */
	public void setProgress(int size) {

		// workSize already holds the terminator bytes the loop added; the sum is reported and
		// workSize reset, so each call passes only what was read since the previous report.
		workSize = workSize + size;
		ctl.statusBean.setPercent(workSize);
		ctl.setExamForm();
		workSize = 0;
	}
	
	/**
	 * 에러 발생 여부 판단. 에러이면 fatalErr 설정
	 * @param errIndex 
	 */
	public boolean checkingErr(int errIndex){
		boolean retnValue = false;
		// Any nonzero code counts as an error, not only -1; fatalErr is set here and never cleared
		// in this class. Example: errChk 1 gives true.
		if (errIndex != 0){
			fatalErr = true;
			retnValue = true;
		}
		return retnValue;
	}

	
	/**
	 * 남은 미처리 데이터에 대한 처리 
	 * @throws IOException
	 */
	public void restData() throws IOException {		
		insertRestData(fInfos[0], errBean[0]);
	}

	/**
	 * 미처리 데이타로 인한 오류 발생시 생성
	 * @param fInfo
	 * @param errBean
	 * @throws UnsupportedEncodingException
	 */
	public void insertRestData(CExamFileInfo fInfo, DocErrBean errBean)
			throws UnsupportedEncodingException {

		// Every line still unread, starting with the one in strLine, is recorded as unprocessed
		// with its row number and its bytes in the message, and counted toward progress, until
		// getLine returns null.
		if (fInfo.strLine != null) {
			while (fInfo.strLine != null) {
				errBean.setErrCmmt("SAM파일 미처리 데이터 존재");

				fInfo.byteLine = fInfo.strLine.getBytes("8859_1");
				errBean.setErrTxt("미처리 데이터가 존재합니다.["
						+ CEcom.arrCp(fInfo.byteLine, 0, fInfo.byteLine.length)
						+ "]");

				errBean.setRecLnNo("" + fInfo.rowCnt);
				CEcom.insertDocErr(errBean, -1);
				setProgress(fInfo.byteLine.length);
				fInfo.strLine = samDao.getLine(0);
				if (fInfo.strLine != null) {
					fInfo.rowCnt++;	
					errBean.setRecLnNo("" + fInfo.rowCnt);
					workSize = workSize + osType;
				}
			}
		}
	}	

	/**
	 * 코드 목록에 따른 항목 점검
	 * @param itemStr 점검할 값
	 * @param mapSeparator 코드맵 구분
	 * @param subSeparator 코드 목록 이름
	 * @param errMsgCode 오류 항목명
	 * @param errBean
	 */
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) { 
		 	
		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);

	}
	
	/**
	 * 두 Item의 값이 일치하는지 여부 검사
	 * @param itemKey 점검 구분
	 * @param itemStr
	 * @param itemStr2
	 * @param errMsgCode 오류 설명
	 * @param errBean
	 * @return 오류이면 -1
	 */
	public int checkTwoItemsCompare(
			int itemKey,
			String itemStr,
			String itemStr2,
			String errMsgCode,
			DocErrBean errBean) {
		
		int retnVal = 0;

		// Only keys 507, 508, 511, 524 and 525 can return -1; 519 and 529 record an error but
		// return 0, and unknown keys are only logged.
		switch(itemKey) {
		case 507:
			// 청구서 <-> 명세서 청구번호 연결오류
			if(!itemStr.equals(itemStr2)) {					
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
				CEcom.insertDocErr(errBean, -1);
				retnVal = -1;
			}
			break;
		case 508:
			// 명세서일련번호 순서 오류
			if(itemStr2.equals("1")) {
				// When "1" is expected the serial goes through parseInt, otherwise through
				// parseIntSpecNo; both branches raise the error only when parseIntSpecNo(serial)
				// is above 0.
				if(CEcom.parseInt(itemStr) != 1
						&& CEcom.parseIntSpecNo(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					retnVal = -1;
				}
			} else {
				if(CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr)
						&& CEcom.parseIntSpecNo(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					retnVal = -1;
				}
			}
			break;
		case 509:
			if(CEcom.parseInt(itemStr) != -1 && CEcom.parseInt(itemStr2) == -1
					&& CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(509,
						nFormCd, itemStr, itemStr2));
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 511:
			// 청구서 명세서 갯수
			if(CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
				// A fresh bean carrying only the claim number holds this error, so it is not tied
				// to a line, serial or patient left on the shared bean.
				DocErrBean tmpErrBean = new DocErrBean();
				tmpErrBean.setDmdNo(errBean.getDmdNo());
				tmpErrBean.setErrCmmt(errMsgCode);
				tmpErrBean.setErrTxt(CExamMsgList.getErrText(511
						, itemStr, itemStr2));
				CEcom.insertDocErr(tmpErrBean, -1);
				retnVal = -1;
			}
			break;
		case 519:
			// 의료급여종별구분, 장애인의료비
			if(yPayOrMaidFlag == 2 && !"6".equals(itemStr2) && !"8".equals(itemStr2)
					&& CEcom.parseInt(itemStr) > 0) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("의료급여종별구분(" + itemStr2
						+ "), 장애인의료비(" + itemStr + ")");
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 524:
			// 줄번호 순서 오류
			if(itemStr2.equals("1")) {
				// Same shape as 508 but with parseInt on the line number; the message carries the
				// current C line's HANG_NO3 and MOK_NO3. Example: expected "2" and LINE_NO3
				// parsing as 3 are recorded and give -1.
				if(CEcom.parseInt(itemStr) != 1
						&& CEcom.parseInt(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(524,
							field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
					CEcom.insertDocErr(errBean, -1);
					retnVal = -1;
				}
			} else {
				if(CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr)
						&& CEcom.parseInt(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(524,
							field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
					CEcom.insertDocErr(errBean, -1);
					retnVal = -1;
				}
			}
			break;
		case 525:			
			// 청구서 <-> 명세서 진료구분 오류
			if(!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구서 진료구분("+itemStr+")"+", 명세서("+itemStr2+")");
				CEcom.insertDocErr(errBean, -1);
				retnVal = -1;
			}
			break;
		case 529:
			// 요양, 의료급여 구분 불일치, 1:요양, 2:의료급여, 0:둘다 아님
			if(!itemStr.equals(itemStr2)) {					
				errBean.setErrCmmt(errMsgCode);
				// The header flag picks the message: 1 means header health insurance with
				// statement medical aid, any other value the reverse; both values reach here as
				// ints converted to text.
				if(Integer.parseInt(itemStr)==1) {
					errBean.setErrTxt("청구서(요양급여), 명세서(의료급여)");
				} else {
					errBean.setErrTxt("청구서(의료급여), 명세서(요양급여)");
				}
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		default:
			LOGGER.debug("두항목의잘못된 key 값:" + itemKey);	
			break;
		}
		
		return retnVal;
	}
	
	/**
	 * 청구서와 명세서 누적 금액 점검
	 */
	public int checkPayExam() {

			// Each header total is passed next to its accumulated statement counterpart under the
			// key "083"; the method returns 0 whatever the comparison finds.
			CEcom.checkTotalPay("083", this, 

					dmd.totSptAmt, totSptAmt, 
					dmd.totRpeTAmt, totRpeTAmt,
					dmd.totSpartBrAmt, totSpartBrAmt, 
					dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt,
					dmd.totDmdAmt, totDmdAmt, 
					dmd.totHndpMeAmt, totHndpMeAmt, 
					dmd.totDiagAmt, totDiagTAmt,
					dmd.totPvaDmdAmt, totPvaDmdAmt,
					dmd.totHinsuHndrdHndrdSpartTamt, totHinsuHndrdHndrdSpartTamt,	
					errBean[0]);
			
			
			return 0;
	}
	
	/**
	 * 입원, 외래구분
	 */
	public int getIpatOrOpat(String item) {
		// Gives -1 for a form in neither list, whereas setFlag() uses 0 for the same case in
		// iPatOrOpatFlag.
		int retnValue = -1;
		
		//입원 : 1, 외래 : 2, 그 외 : -1
		if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR, item))
			retnValue = 1;
		else if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR, item))
			retnValue = 2;
		
		return retnValue;
	}
		
    /********************************************************
     * 로컬변수 setting
	 ********************************************************/
	/**
	 * (요양,의료급여 
	 * 입원외래
	 * 의과,치과)
	 */
	public void setFlag() {
		
		//요양 : 1, 의료급여:2, 둘다 아님 : 0
		if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1))
			yPayOrMaidFlag = 1;			
		else if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1))
			yPayOrMaidFlag = 2;	
		else 
			yPayOrMaidFlag = 0;
		
		//입원 : 1, 외래 : 2, 둘다 아님 : 0
		if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMINP_ARR, field.FOM_NO1))
			iPatOrOpatFlag = 1;
		else if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_CMOP_ARR, field.FOM_NO1))
			iPatOrOpatFlag = 2;
		else
			iPatOrOpatFlag = 0;
		
		//의과:1, 치과:2, 둘 다 아닐경우 0
		if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_MD_ARR, field.FOM_NO1))
			mdOrDtFlag = 1;
		else if(CEcom.isContains(CExamCodeList.MDDT_SPEC_FORM_NO_DT_ARR, field.FOM_NO1))	
			mdOrDtFlag = 2;			
		else
			mdOrDtFlag = 0;

		// nFormCd combines the A form with the header form; nForm derives from it, and freeMaclCd,
		// dtgtType and sexType from the header and A fields, all read by checks on later lines of
		// the statement.
		nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		
		// 서식구분
		nForm = CEcom.getCnvFormCd(nFormCd);
		// 무료구분
		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);		
		// Uses the A line's MAID_CL1, whereas exam() passes the header's INSR_CL_TP to getDtgtType
		// for checkCode09_01Error().
		dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);		
		// 성별
		sexType = CEcom.getSexType(field.PAT_JNO1);
		
	}
		    
    /********************************************************
     * generic method
	 ********************************************************/
	public boolean getExamBreak() {
		// The static flag on CExamController is read at each loop turn and again after the loop;
		// true stops the checks.
		return CExamController.examBreak;
	}
}
