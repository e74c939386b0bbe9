/*
 * Checks a claim submission made of fixed-width text files and reports each problem by filling a
 * DocErrBean and passing it to CEcom.insertDocErr. exam() drives the run. readFiles opens the
 * files. Each header row of file 0 is checked by CExamDemand065, then examSpec1 walks the file-1
 * statement rows of that header and calls examSpec2 to examSpec5 to consume the matching rows of
 * files 2 to 5. Each file keeps one pending look-ahead row in fInfos[n].strLine, and a child loop
 * takes rows only while their first 15 bytes equal DMD_NO1 plus SPEC_NO1, so every file must be
 * sorted the same way. A nonzero check result marks fatalErr through checkingErr and unwinds the
 * loops, and restData later reports rows that were never consumed.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.DrugSpec065Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;


/**
 * Works on state inherited from CExamBase: fInfos, errBean, ctl, samDao, the running totals and
 * the counters. The methods below read and write that state in a fixed order, so calling a step
 * out of exam() sees whatever the previous step left behind.
 */
public class CExamDrugSpec065 extends CExamBase {

	private static final Logger     		LOGGER = Logger.getLogger(CExamDrugSpec065.class);

	/**
	 * Seven slots. Indexes 0 to 5 are the header file and the five record files read line by line.
	 * Index 6 is the file named by ctl.medlogFileName, which is opened and listed but never passed
	 * to getLine in this class.
	 */
	private final int        				FILE_CNT;

	/**
	 * Validator for the current header row. Its dField values (DMD_NO, CNT, DIAG_TP and the header
	 * totals) are what the statement rows and the accumulated sums are compared against.
	 */
	private CExamDemand065          		dmd;
	private DrugSpec065Field        		field;
    /**
     * Set when a following file-4 row of the same statement carries a different PRSCP_GRANT_NO4.
     * It is read by checkItem key 82 through examInner4 and cleared only when the statement
     * changes.
     */
    private boolean               	        duplicateFlag;                            
	/**
	 * Class fixed by the first statement of the current header: 1 or 2 from getPrscOrDir, or -1
	 * for any other form. A value of 0 means not yet set, and examSpec1 sets it back to 0 after
	 * each header.
	 */
	private int								prscOrDir;
	/**
	 * Class of the current statement's FOM_NO1, set by setFlag: 1 for the PRSC array, 2 for the
	 * DIR array, 0 for neither. It gates the CPMD_TP3 check in examDetail3 and key 79 of
	 * checkItem.
	 */
	private int								prscOrDirFlag;

	/**
	 * Count of file-2 rows seen so far for the current statement, starting at 1. examSpec2
	 * compares it with 30 when a row of another statement follows, then resets it to 1.
	 */
	public int								sickDivKihoMaxCntChk;
    /**
     * Set to 65 when two consecutive file-4 rows share LINE_NO4 and passed to checkCode25_01Error.
     * It is cleared to 0 when the statement changes.
     */
    private int                             dmdErrCd;

	/**
	 * FILE_CNT must be assigned before init() runs, because init sizes the arrays from it.
	 */
	public CExamDrugSpec065() {
		this.FILE_CNT = 7;
		this.init();
	}

	/**
	 * Builds fresh per-run state: the header validator, the field holder, the DMD_NO list, and one
	 * file-info object and one error bean per slot. It also calls setCodeMap(265) and
	 * setMappingCodeMap(201) on the list from CExamCodeList.getCodeList. That codeList is later
	 * passed to checkClauseCdMokCdLinkError, checkCode01_14Error and checkCode30_02Error.
	 */
	public void init() {
		this.sickDivKihoMaxCntChk = 1;

		prscOrDir = 0;
		duplicateFlag = false;
		this.dmd = new CExamDemand065();
		this.field = new DrugSpec065Field();
		this.dmdNoList = new ArrayList<String>();
		this.fInfos = new CExamFileInfo[this.FILE_CNT];
		this.samDao = new SamDAO();
		this.codeList = CExamCodeList.getCodeList();
		this.codeList.setCodeMap(265);
		this.codeList.setMappingCodeMap(201);
		this.errBean = new DocErrBean[this.FILE_CNT];

		// Every slot needs its own object, since setDocErrBean and the exam loops index these
		// arrays directly without null checks.
		for (int i = 0; i < this.FILE_CNT; i++) {
			this.errBean[i] = new DocErrBean();
			this.fInfos[i] = new CExamFileInfo();
		}
	}

	/**
	 * Must run before any getLine call. It resolves each file in the directory from getSAMDir,
	 * sums the sizes the progress bar divides by, and hands the full list to createBufferedReader.
	 */
	public void readFiles() {
		String dir = this.samDao.getSAMDir();

		// The slot order fixed here gives each index its meaning for getLine, fInfos and errBean
		// throughout the class: 0 is the header file and 1 to 5 are the record files.
		this.fInfos[0].fileName = "H010";
		this.fInfos[0].f = this.samDao.getFile(dir, "H010");
		this.fInfos[1].fileName = "H024.1";
		this.fInfos[1].f = this.samDao.getFile(dir, "H024.1");
		this.fInfos[2].fileName = "H024.2";
		this.fInfos[2].f = this.samDao.getFile(dir, "H024.2");
		this.fInfos[3].fileName = "H024.3";
		this.fInfos[3].f = this.samDao.getFile(dir, "H024.3");
		this.fInfos[4].fileName = "H024.4";
		this.fInfos[4].f = this.samDao.getFile(dir, "H024.4");
		this.fInfos[5].fileName = "H024.5";
		this.fInfos[5].f = this.samDao.getFile(dir, "H024.5");
		// Only the first six files go into compressFileList and totSize. The extra file in slot 6
		// is left out, so progress measures only the six files the exam reads.
		File[] compressFiles = new File[FILE_CNT - 1];
		for (int i = 0; i < FILE_CNT - 1; i++) {
			// Example: files of 1200, 800, 300, 0, 0 and 100 bytes add 2400 to totSize.
			totSize += this.fInfos[i].f.length();
            compressFiles[i] = this.fInfos[i].f;
		}
        this.ctl.compressFileList = compressFiles;
        this.ctl.totFileSz = totSize;
		// osType is taken from the first record file. Later it is added to workSize once per extra
		// line read, alongside each line's byte length, so that workSize can reach totSize.
		osType = this.samDao.getOSType("H024.1");
    	LOGGER.debug("\ud30c\uc77c\uc758 OS Type ="+osType);
		// Slot 6 uses a name chosen by the controller, so ctl.medlogFileName must be set before
		// readFiles runs.
		this.fInfos[6].fileName = this.ctl.medlogFileName;
		this.fInfos[6].f = this.samDao.getFile(dir, this.ctl.medlogFileName);

		// examFileList holds all seven files in slot order, and createBufferedReader receives them
		// in that order. getLine(n) is later called with indexes 0 to 5 of this list.
		File[] files = new File[this.fInfos.length];
		for (int i = 0; i < this.FILE_CNT; i++) {
			files[i] = this.fInfos[i].f;
		}
		this.ctl.examFileList = files;

		this.samDao.createBufferedReader(this.ctl.examFileList);
	}

	/**
	 * Prefills the shared error beans with the context later errors carry, so a check only needs
	 * to set the comment and text before insertDocErr. Key 0 stamps the header DMD_NO into bean 0
	 * and the file names and a default message into beans 0 to 5. Key 1 copies DMD_NO1, SPEC_NO1,
	 * PAT_NM1 and PAT_JNO1 into beans 1 to 5. Keys 2 to 5 refresh only that bean's row number, and
	 * other keys do nothing.
	 */
	public void setDocErrBean(int key) {
		switch (key) {
			case 0:
				this.errBean[0].setDmdNo(dmd.dField.DMD_NO);
				this.errBean[0].setSamFileNm(this.fInfos[0].fileName);
				this.errBean[0].setRecLnNo("" + this.fInfos[0].rowCnt);
				this.errBean[0].setMeasItm("\uccad\uad6c\uc18c\ud504\ud2b8\uc6e8\uc5b4 \uc5c5\uccb4\uc5d0 \ubb38\uc758\ud558\uc138\uc694.");

				this.errBean[1].setSamFileNm(this.fInfos[1].fileName);
				this.errBean[1].setMeasItm("\uccad\uad6c\uc18c\ud504\ud2b8\uc6e8\uc5b4 \uc5c5\uccb4\uc5d0 \ubb38\uc758\ud558\uc138\uc694.");
				this.errBean[2].setSamFileNm(this.fInfos[2].fileName);
				this.errBean[2].setMeasItm("\uccad\uad6c\uc18c\ud504\ud2b8\uc6e8\uc5b4 \uc5c5\uccb4\uc5d0 \ubb38\uc758\ud558\uc138\uc694.");
				this.errBean[3].setSamFileNm(this.fInfos[3].fileName);
				this.errBean[3].setMeasItm("\uccad\uad6c\uc18c\ud504\ud2b8\uc6e8\uc5b4 \uc5c5\uccb4\uc5d0 \ubb38\uc758\ud558\uc138\uc694.");
				this.errBean[4].setSamFileNm(this.fInfos[4].fileName);
				this.errBean[4].setMeasItm("\uccad\uad6c\uc18c\ud504\ud2b8\uc6e8\uc5b4 \uc5c5\uccb4\uc5d0 \ubb38\uc758\ud558\uc138\uc694.");
				this.errBean[5].setSamFileNm(this.fInfos[5].fileName);
				this.errBean[5].setMeasItm("\uccad\uad6c\uc18c\ud504\ud2b8\uc6e8\uc5b4 \uc5c5\uccb4\uc5d0 \ubb38\uc758\ud558\uc138\uc694.");
				break;
			case 1:
				this.errBean[1].setDmdNo(this.field.DMD_NO1);
				this.errBean[1].setNmSno(this.field.SPEC_NO1);
				this.errBean[1].setRecLnNo("" + this.fInfos[1].rowCnt);
				this.errBean[1].setPatNm(this.field.PAT_NM1);
				this.errBean[1].setPatJno(this.field.PAT_JNO1);

				this.errBean[2].setDmdNo(this.field.DMD_NO1);
				this.errBean[2].setNmSno(this.field.SPEC_NO1);
				this.errBean[2].setPatNm(this.field.PAT_NM1);
				this.errBean[2].setPatJno(this.field.PAT_JNO1);

				this.errBean[3].setDmdNo(this.field.DMD_NO1);
				this.errBean[3].setNmSno(this.field.SPEC_NO1);
				this.errBean[3].setPatNm(this.field.PAT_NM1);
				this.errBean[3].setPatJno(this.field.PAT_JNO1);

				this.errBean[4].setDmdNo(this.field.DMD_NO1);
				this.errBean[4].setNmSno(this.field.SPEC_NO1);
				this.errBean[4].setPatNm(this.field.PAT_NM1);
				this.errBean[4].setPatJno(this.field.PAT_JNO1);

				this.errBean[5].setDmdNo(this.field.DMD_NO1);
				this.errBean[5].setNmSno(this.field.SPEC_NO1);
				this.errBean[5].setPatNm(this.field.PAT_NM1);
				this.errBean[5].setPatJno(this.field.PAT_JNO1);

				break;
			case 2:
				this.errBean[2].setRecLnNo("" + this.fInfos[2].rowCnt);
				break;
			case 3:
				this.errBean[3].setRecLnNo("" + this.fInfos[3].rowCnt);
				break;
			case 4:
				this.errBean[4].setRecLnNo("" + this.fInfos[4].rowCnt);
				break;
			case 5:
				this.errBean[5].setRecLnNo("" + this.fInfos[5].rowCnt);
				break;
			default:
				break;
		}
	}

	/**
	 * Slices a file-1 row into fixed-width fields by byte offset: DMD_NO1 takes bytes 0-9,
	 * SPEC_NO1 bytes 10-14, FOM_NO1 bytes 15-18, and so on up to PVA_DMD_AMT1 at bytes 187-196. It
	 * then updates the beans and the status display and returns the checkRecodeLenErr result
	 * against minSize[0] and maxSize[0], which checkingErr treats as fatal when nonzero.
	 */
	public int setRowData1(byte[] data) {
		
		this.field.DMD_NO1 = CEcom.arrCp(data, 0, 10);
		this.field.SPEC_NO1 = CEcom.arrCp(data, 10, 5);
		this.field.FOM_NO1 = CEcom.arrCp(data, 15, 4);
		this.field.YOYANG_KIHO1 = CEcom.arrCp(data, 19, 8);

		this.field.OFC_KIHO1 = CEcom.arrCp(data, 27, 11);
		this.field.MAID_CL1 = CEcom.arrCp(data, 38, 1);
		this.field.OFNJ_ETC_TP1 = CEcom.arrCp(data, 39, 1);
		this.field.DMD_TP_CD1 = CEcom.arrCp(data, 40, 1);

		this.field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 41, 7);
		this.field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 48, 5);  
		this.field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 53, 2);
		this.field.ISUD_NM1 = CEcom.arrCp(data, 55, 20);
		this.field.DC_NO1 = CEcom.arrCp(data, 75, 20);
		this.field.PAT_NM1 = CEcom.arrCp(data, 95, 20);
		this.field.PAT_JNO1 = CEcom.arrCp(data, 115, 13);
		this.field.PRSCP_GADM_KIHO1= CEcom.arrCp(data,128,8);
		
		this.field.CPMD_MDC_DT1 = CEcom.arrCp(data, 136, 8);
		this.field.YPAY_DD_CNT1 = CEcom.arrCp(data, 144, 3);
		this.field.RPE_TAMT1 = CEcom.arrCp(data, 147, 10);
		this.field.SPART_BR_AMT1 = CEcom.arrCp(data, 157, 10);
		this.field.DMD_AMT1 = CEcom.arrCp(data, 167, 10);
		this.field.DAMT_TAMT1 = CEcom.arrCp(data, 177, 10);
		this.field.PVA_DMD_AMT1 = CEcom.arrCp(data, 187, 10);

		this.setDocErrBean(1);

		this.ctl.statusBean.setNmSno(this.field.SPEC_NO1);
		// docLineCnt counts both header and statement rows, because exam() increments it for each
		// header row as well.
		this.ctl.statusBean.setLineCnt(++(this.docLineCnt)); 
		this.ctl.setExamForm();

		// The length check runs last, so even a row of the wrong length leaves its fields, beans
		// and status updated before checkingErr stops the run.
		this.errChk = CEcom.checkRecodeLenErr(data, this.field.minSize[0], this.field.maxSize[0], this.errBean[1]);

		return this.errChk;
	}

	/**
	 * File-2 rows carry the same 15-byte key, followed by the 5-byte SICK_DIV_KIHO2 at bytes
	 * 15-19.
	 */
	public int setRowData2(byte[] data) {
		
		this.field.DMD_NO2 = CEcom.arrCp(data, 0, 10);
		this.field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);
		this.field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 15, 5);
	
		this.setDocErrBean(2);

		this.errChk = CEcom.checkRecodeLenErr(data, this.field.minSize[1], this.field.maxSize[1], this.errBean[2]);
		return this.errChk;
	}

	/**
	 * The LINE_NO3 slice at bytes 19-22 is the same span examSpec3 reads from the next row to
	 * count line-number changes.
	 */
	public int setRowData3(byte[] data) {
		this.field.DMD_NO3 = CEcom.arrCp(data, 0, 10);
		this.field.SPEC_NO3 = CEcom.arrCp(data, 10, 5);
		this.field.HANG_NO3 = CEcom.arrCp(data, 15, 2);
		this.field.MOK_NO3 = CEcom.arrCp(data, 17, 2);
		this.field.LINE_NO3 = CEcom.arrCp(data, 19, 4);   
		this.field.CD_TP3 = CEcom.arrCp(data, 23, 1);
		this.field.CODE3 = CEcom.arrCp(data, 24, 9);
		this.field.UN_PRC3 = CEcom.arrCp(data, 33, 10); 
		this.field.DD_MDQTY_MDC_CNT3 = CEcom.arrCp(data, 43, 7);
		this.field.TOT_MDC_DT_CNT3 = CEcom.arrCp(data, 50, 3);
		this.field.ONCE_MDQTY3 = CEcom.arrCp(data, 53, 7);
		this.field.AMT3 = CEcom.arrCp(data, 60, 10);
		this.field.CPMD_TP3 = CEcom.arrCp(data, 70, 1);	
		 
		this.setDocErrBean(3);

		this.errChk = CEcom.checkRecodeLenErr(data, this.field.minSize[2], this.field.maxSize[2], this.errBean[3]);
		return this.errChk;
	}

	/**
	 * PRSCP_GRANT_NO4 (bytes 15-27) and LINE_NO4 (bytes 35-38) are the spans examSpec4 compares
	 * against the next row.
	 */
	public int setRowData4(byte[] data) {
		this.field.DMD_NO4 = CEcom.arrCp(data, 0, 10);
		this.field.SPEC_NO4 = CEcom.arrCp(data, 10, 5);
		this.field.PRSCP_GRANT_NO4 = CEcom.arrCp(data, 15, 13);
		this.field.USE_DT_CNT4 = CEcom.arrCp(data,28,3);
		this.field.REP_CPMD_CNT4 = CEcom.arrCp(data, 31, 4);
		this.field.LINE_NO4 = CEcom.arrCp(data, 35, 4);
		this.field.CD_TP4 = CEcom.arrCp(data, 39, 1);
		this.field.CODE4 = CEcom.arrCp(data, 40, 9);
		this.field.ONE_MDQTY4 = CEcom.arrCp(data, 49, 7);
		this.field.DD_MDC_CNT4 = CEcom.arrCp(data, 56, 2);
		this.field.TOT_MDC_DT_CNT4 = CEcom.arrCp(data, 58, 3);
		
		this.setDocErrBean(4);

		this.errChk = CEcom.checkRecodeLenErr(data, this.field.minSize[3], this.field.maxSize[3], this.errBean[4]);
		return this.errChk;
	}

	public int setRowData5(byte[] data) {
		
		this.field.DMD_NO5 = CEcom.arrCp(data, 0, 10);
		this.field.SPEC_NO5 = CEcom.arrCp(data, 10, 5);  
		this.field.OCUR_UN_TP5 = CEcom.arrCp(data, 15, 1);
		this.field.PRSCP_GRANT_NO5 = CEcom.arrCp(data, 16, 13);
		this.field.LINE_NO5 = CEcom.arrCp(data, 29, 4);
		this.field.SPC_DESC_TP5 = CEcom.arrCp(data, 33, 5);
		// SPC_DESC5 is the only variable-length field: everything from lastPos[4] to the end of
		// the row. Example: with lastPos[4] at L, a row of L+40 bytes gives 40 bytes. A row of L
		// bytes or fewer gives an empty string instead of a negative-length copy.
		if((data.length > this.field.lastPos[4])){
			this.field.SPC_DESC5 = CEcom.arrCp(data, this.field.lastPos[4], data.length-this.field.lastPos[4]);
		} else{
			this.field.SPC_DESC5 = "";
		}
		
		this.setDocErrBean(5);

		this.errChk = CEcom.checkRecodeLenErr(data, this.field.minSize[4], this.field.maxSize[4], this.errBean[5]);

		return this.errChk;
	}


	/**
	 * Only an empty file is flagged here; a nonempty file passes whatever it holds. The error is
	 * recorded under the file's own name and sets fatalErr, which keeps exam() from reading any
	 * line at all.
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {

		if ((examFile).length() == 0) {
			errBean.setSamFileNm((examFile).getName());
			errBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(errBean,sendYn);
			this.fatalErr = true;
		}
	}

	/**
	 * Entry point, and the order of steps matters. readFiles must precede setDocErrBean(0) because
	 * the beans take file names from fInfos, and both emptiness checks must come before the read
	 * block because they decide fatalErr.
	 */
	public void exam() {

		this.readFiles();
		setDocErrBean(0);

		// Runs keys 1 to 5 once so that each record bean has its row number before any row is
		// parsed.
		this.setDocErrBean(1);
		this.setDocErrBean(2);
		this.setDocErrBean(3);
		this.setDocErrBean(4);
		this.setDocErrBean(5);

		// Only files 0 and 1 are tested for emptiness; files 2 to 5 get no such check.
		this.checkMandatoryContentExamMethod("\uccad\uad6c\uc11c\ud30c\uc77c \ubd80\uc7ac\uc624\ub958", -1, this.errBean[0], this.fInfos[0].f);
		this.checkMandatoryContentExamMethod("\uba85\uc138\uc11c(\uc77c\ubc18\ub0b4\uc5ed) \ubd80\uc7ac\uc624\ub958", -1, this.errBean[1], this.fInfos[1].f);
		try {
			if (this.fatalErr == false) {
				// Primes one look-ahead row per file. The child loops test and consume these, so a
				// row read here but not matched stays pending for a later statement.
				this.fInfos[0].strLine = samDao.getLine(0);
				this.fInfos[1].strLine = samDao.getLine(1);
				this.fInfos[2].strLine = samDao.getLine(2);
				this.fInfos[3].strLine = samDao.getLine(3);
				this.fInfos[4].strLine = samDao.getLine(4);
				this.fInfos[5].strLine = samDao.getLine(5);

				// Each pass handles one header row. The loop also stops when the user break flag
				// is raised, which checkingErr reports as well.
				while (this.fInfos[0].strLine != null && !getExamBreak()) {
					// ISO-8859-1 maps each char to one byte, so the offsets arrCp uses are byte
					// positions within the line.
					this.fInfos[0].byteLine = this.fInfos[0].strLine.getBytes("8859_1");

					this.ctl.statusBean.setLineCnt(++this.docLineCnt);

					this.setProgress(this.fInfos[0].byteLine.length);

					// A nonzero result from the validator's init or exam is fatal and ends the
					// header loop.
					this.errChk = dmd.init(this.fInfos[0].byteLine, "H024", this.errBean[0]);
					if (this.checkingErr(this.errChk))
						break;

					this.errChk = dmd.exam();
					if (this.checkingErr(this.errChk))
						break;
					// Refreshes bean 0 with the DMD_NO the validator just parsed, so later
					// header-level errors name the right row.
					setDocErrBean(0);

					// The collected DMD_NO values are handed to ctl.dmdNoList after the loop.
					this.dmdNoList.add(dmd.dField.DMD_NO);

					this.errChk = this.examSpec1();
					if (this.checkingErr(this.errChk))
						break;

					// Compares the header totals with the sums built in examSpec1; its return
					// value is ignored here.
					this.checkPayExam();

					// Resets the statement count for the next header. examSpec1 adds one for each
					// following row with the same DMD_NO1, so the count ends equal to the number
					// of statements that header had.
					specTotCnt = 1;

					this.fInfos[0].strLine = samDao.getLine(0);
					// At end of file, continue returns to the loop test, which sees null and ends
					// the loop. The counters below are then left untouched for the last header.
					if (this.fInfos[0].strLine == null) {
						continue;
					}
					this.totDmdCnt++;
					this.fInfos[0].rowCnt++;
					this.workSize += osType;

					this.fInfos[0].byteLine = this.fInfos[0].strLine.getBytes("8859_1");
					// The compared value is taken from bytes 6-15 of the next header row, not
					// bytes 0-9 as in the record files. Key 513 treats equality with the current
					// DMD_NO as the error, and that error ends the run.
					this.errChk = this.checkTwoItemsCompare(513, dmd.dField.DMD_NO, CEcom.arrCp(this.fInfos[0].byteLine, 6,10), "\uccad\uad6c\ubc88\ud638 \uc911\ubcf5\uc624\ub958", this.errBean[0]);
					if (this.checkingErr(this.errChk))
						break;

				}

			}

			// Without a user break, the counts are published and any leftover rows are reported.
			if (getExamBreak() == false) {

				// A fatal stop leaves the files partly read, so the bar is forced to 100, which
				// also makes the next test skip restData.
				if (this.fatalErr) {
					this.ctl.statusBean.setRate(100);
					this.ctl.setExamForm();
				}

				// A rate other than 100 means some bytes of the six files were never consumed;
				// restData then reports every remaining row of files 1 to 5.
				if (this.ctl.statusBean.getRate() != 100 && fatalErr == false) {
					this.restData();
				}

				this.ctl.docCnt.put("H010", this.totDmdCnt);
				this.ctl.docCnt.put("H024", this.totSpecCnt);
				this.ctl.dmdNoList = this.dmdNoList;
			} else {
				// On a user break, the errors already stored for dmdDocId are deleted through the
				// error list controller. A SQLException there is only logged.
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

            // dispose runs on every path, including after an IOException from getLine.
            samDao.dispose();
		}
		// examResult runs only when there was no user break; a fatal stop still reaches it.
		if (getExamBreak() == false) {
			this.ctl.examResult();
		}

	}

	/**
	 * Consumes the file-1 rows whose DMD_NO1 belongs to the current header. For each row it parses
	 * the fields, derives form flags, runs the cross, inner and detail checks, and adds the
	 * amounts to header-wide sums. examSpec2 to examSpec5 then consume that statement's rows in
	 * that fixed order. It returns -1 as soon as a fatal check fails; otherwise it returns 0 after
	 * the header-level count checks.
	 */
	public int examSpec1() throws UnsupportedEncodingException {

		
		while (true) {


			// No statement row is left while a header is pending. Key 507 against an empty string
			// records a link error, but its result is not passed to checkingErr.
			if (this.fInfos[1].strLine == null) {
				this.checkTwoItemsCompare(507, dmd.dField.DMD_NO, "", "\uccad\uad6c\ubc88\ud638 \uc5f0\uacb0\uc624\ub958", this.errBean[1]);
				break;
			} 
			
			this.fInfos[1].byteLine = this.fInfos[1].strLine.getBytes("8859_1");

			// A length error on a statement row is fatal and returns -1 up to exam().
			this.errChk = this.setRowData1(this.fInfos[1].byteLine);
			if (this.checkingErr(this.errChk))
			return -1;                                
				
			// setFlag must run before the checks that follow, because they read yPayOrMaidFlag,
			// prscOrDirFlag, nFormCd and the other values it derives.
			this.setFlag();
	      
			this.errChk = this.examCross1();
			if (this.checkingErr(this.errChk))
				return -1;

			this.errChk = this.examInner1();
			if (this.checkingErr(this.errChk))
				return -1;

			// minRecuFrDt keeps the result of CEcom.getMinYoyangFrDate over the CPMD_MDC_DT1
			// values passed so far.
			this.minRecuFrDt = CEcom.getMinYoyangFrDate(this.minRecuFrDt, this.field.CPMD_MDC_DT1);

			this.examDetail();

			// CEcom.parseLong turns each fixed-width amount into a number. These five sums are
			// what checkPayExam later sets beside the header totals.
			this.totRpeTAmt += CEcom.parseLong(this.field.RPE_TAMT1);
			this.totSpartBrAmt += CEcom.parseLong(this.field.SPART_BR_AMT1);
			this.totDmdAmt += CEcom.parseLong(this.field.DMD_AMT1);
			this.totDiagTAmt += CEcom.parseLong(this.field.DAMT_TAMT1);
			this.totPvaDmdAmt += CEcom.parseLong(this.field.PVA_DMD_AMT1);


			// examSpec5 runs last and closes the statement: its checks read fields such as
			// mprscCnt and specDesc after examSpec4 has called CEcom.setMprscCnt and
			// CEcom.setSpecDesc with this instance.
			this.errChk = this.examSpec2();
			if (this.checkingErr(this.errChk))
				return -1;

			this.errChk = this.examSpec3();
			if (this.checkingErr(this.errChk))
				return -1;

			this.errChk = this.examSpec4();
			if (this.checkingErr(this.errChk))
				return -1;

			this.errChk = this.examSpec5();
			if (this.checkingErr(this.errChk))
				return -1;
			

			// setMinOrMaxYoyangDt gets form code 265, the same number init passed to setCodeMap.
			this.setMinOrMaxYoyangDt(265, this.field.CPMD_MDC_DT1, "", "");

			this.setProgress(this.fInfos[1].byteLine.length);

			// Reading ahead makes the next row the pending one. If that row belongs to another
			// header, it stays pending for the next examSpec1 call.
			this.fInfos[1].strLine = samDao.getLine(1);

			// End of file 1 ends this header's statements without touching the counters below.
			if (this.fInfos[1].strLine == null) {
				break;
			}

			this.totSpecCnt++;
			this.fInfos[1].rowCnt++;

			// chkSpecNoCnt is the serial the next row must carry, checked by key 508 in
			// examInner1. It is bumped here and set back to 1 below when the next row starts a new
			// DMD_NO.
			this.chkSpecNoCnt++;

			this.workSize += osType;

			this.fInfos[1].byteLine = this.fInfos[1].strLine.getBytes("8859_1");

			// A next row with a different DMD_NO ends this header's statements. A row shorter than
			// 10 bytes never counts as a new DMD_NO and is processed as a further statement.
			if (!this.field.DMD_NO1.equals(CEcom.arrCp(this.fInfos[1].byteLine, 0, 10)) && this.fInfos[1].byteLine.length >= 10) {
				this.chkSpecNoCnt = 1;
				iPatOrOpat = 0;
				break;
			}

			// Example: for a header with three statements, two same-DMD_NO rows follow the first,
			// so specTotCnt goes 1, 2, 3. The break on the fourth row then leaves it at 3.
			specTotCnt++;

		}

		// The header-level checks run once all of this header's statements are summed, and receive
		// the accumulated totRpeTAmt and totDmdAmt.
		CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, this.totDmdAmt, dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP,
				dmd.insurerCd, CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP), this.iPatOrOpatFlag, dmd.dField.DMD_TP, "", this.errBean[0]);

		CEcom.checkCode33_01$05$06$07Error(dmd.insurerCd, dmd.dField.DMD_TP, dmd.dField.DIAG_YEAR_MONTH, dmd.dField.YOYANG_KIHO, this.iPatOrOpatFlag, dmd.dField.DF_GRD_DIAG_DT_CNT, CEcom.parseLong(dmd.dField.DF_GRD_DMD_AMT), dmd.totDmdAmt, CEcom.parseLong(dmd.dField.DF_GRD_IDX), this.errBean[0]);

		// Key 511 requires the header CNT to equal the number of statements walked. A mismatch is
		// fatal and is recorded on a fresh bean that carries only the header DMD_NO.
		this.errChk = this.checkTwoItemsCompare(511, dmd.dField.CNT, "" + this.specTotCnt, "\uccad\uad6c\uc11c,\uba85\uc138\uc11c \uac74\uc218 \ubd88\uc77c\uce58", this.errBean[0]);
		if (this.checkingErr(this.errChk))
			return -1;

		this.errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, this.errBean[0]);
		if (this.checkingErr(this.errChk))
			return -1;

		// Clears the fixed class so the first statement of the next header sets it anew.
		this.prscOrDir = 0;


		return 0;
	}

	/**
	 * Consumes the file-2 rows keyed to the current statement. A pending row of another statement
	 * ends the loop untouched, so a later examSpec2 call can match it. Only setRowData2's length
	 * check and examInner2 can make this step fail.
	 */
	public int examSpec2() throws UnsupportedEncodingException {

		while (true) {
			if (this.fInfos[2].strLine == null) {		
				break;
			}

			this.fInfos[2].byteLine = this.fInfos[2].strLine.getBytes("8859_1");

			this.errChk = this.setRowData2(this.fInfos[2].byteLine);
			if (this.checkingErr(this.errChk))
				return -1;

			if (this.field.DMD_NO1.equals(this.field.DMD_NO2) && this.field.SPEC_NO1.equals(this.field.SPEC_NO2)) {
                                        
				this.errChk = this.examInner2();
				if (this.checkingErr(this.errChk))
					return -1;

				this.examDetail2();
				setProgress(this.fInfos[2].byteLine.length);
				// The next row becomes the pending one here, so a break below leaves it for the
				// next statement.
				this.fInfos[2].strLine = samDao.getLine(2);
				if (this.fInfos[2].strLine == null) {
					
					break;
				}
			
				if (this.field.DMD_NO1.equals(this.field.DMD_NO2) && this.field.SPEC_NO1.equals(this.field.SPEC_NO2)) {
					this.fInfos[2].rowCnt++;
					
					this.fInfos[2].byteLine = this.fInfos[2].strLine.getBytes("8859_1");
					this.workSize += osType; 

					// The look-ahead key is compared raw: the first 15 bytes of the next row
					// against DMD_NO1 plus SPEC_NO1. Example: 31 rows for one statement bring the
					// counter to 31 by the time the next statement's row arrives, which exceeds 30
					// and records one error.
					if ((this.field.DMD_NO1 + this.field.SPEC_NO1).equals(CEcom.arrCp(this.fInfos[2].byteLine, 0, 15))) {
						this.sickDivKihoMaxCntChk++;
					} else {
						// more than 30 sick codes on one statement is reported once the statement ends
						if (this.sickDivKihoMaxCntChk > 30) {
							this.errBean[2].setErrCmmt("\uc0c1\ubcd1\ub0b4\uc5ed 30\uac1c \ucd08\uacfc");
							this.errBean[2].setErrTxt("\uc0c1\ubcd1\ub0b4\uc5ed 30\uac1c \ucd08\uacfc");
							CEcom.insertDocErr(this.errBean[2],-1);
						}
						// Reset to 1 for the first row of the next statement.
						this.sickDivKihoMaxCntChk = 1;
						break;
					}

				}
				
				
			} else {

				

				break;
			}

		}

		return 0;
	}

	/**
	 * Consumes the file-3 rows of the current statement with the same look-ahead pattern as
	 * examSpec2. At end of file, continue returns to the top, where the null row ends the loop.
	 */
	public int examSpec3() throws UnsupportedEncodingException {

		while (true) {
			if (this.fInfos[3].strLine == null) {
				break;
			}
			
			this.fInfos[3].byteLine = this.fInfos[3].strLine.getBytes("8859_1");

			this.errChk = this.setRowData3(this.fInfos[3].byteLine);

			if (this.checkingErr(this.errChk))
				return -1;

			if (this.field.DMD_NO1.equals(this.field.DMD_NO3) && this.field.SPEC_NO1.equals(this.field.SPEC_NO3)) {

				this.errChk = this.examInner3();
				if (this.checkingErr(this.errChk))
					return -1;

				this.examDetail3();
				
				
				this.setProgress(this.fInfos[3].byteLine.length);

				this.fInfos[3].strLine = samDao.getLine(3);
				if (this.fInfos[3].strLine == null) {
				  continue;
				}
				
				if (this.field.DMD_NO1.equals(this.field.DMD_NO3) && this.field.SPEC_NO1.equals(this.field.SPEC_NO3)) {
					this.fInfos[3].rowCnt++;
					this.fInfos[3].byteLine = this.fInfos[3].strLine.getBytes("8859_1");
					
					this.workSize +=  osType;
					// chkRowNoCnt3 restarts at 1 for the next statement. It rises by one each time
					// the next row carries a line number at bytes 19-22 other than the current
					// LINE_NO3. Example: rows with line numbers 1, 1, 2 raise it from 1 to 2.
					if(!(this.field.DMD_NO1+this.field.SPEC_NO1).equals(CEcom.arrCp( this.fInfos[3].byteLine, 0, 15))){
						this.chkRowNoCnt3 = 1;
						break;
					}
					if(!this.field.LINE_NO3.equals(CEcom.arrCp( this.fInfos[3].byteLine, 19, 4))){
						this.chkRowNoCnt3++;
					}
				}else{
					break;
				}

			} else {

				

				break;
			}

		}

		return 0;
	}

	/**
	 * Consumes the file-4 rows of the current statement, running examCross4, examInner4,
	 * CEcom.setMprscCnt and examDetail4 on each. It then reads ahead to spot a repeated LINE_NO4
	 * or a change of PRSCP_GRANT_NO4. After the loop it runs statement-level checks that use
	 * PRSCP_GRANT_NO4 and mprscCnt.
	 */
	public int examSpec4() throws UnsupportedEncodingException {

	
		while (true) {
			if (this.fInfos[4].strLine == null) {
				break;
			}

			this.fInfos[4].byteLine = this.fInfos[4].strLine.getBytes("8859_1");

			
			this.errChk = this.setRowData4(this.fInfos[4].byteLine);
			if (this.checkingErr(this.errChk))
				return -1;

			if (this.field.DMD_NO1.equals(this.field.DMD_NO4) && this.field.SPEC_NO1.equals(this.field.SPEC_NO4)) {

				this.errChk = this.examCross4();	  
				if (this.checkingErr(this.errChk))
				 return -1;                         					
				

				// examInner4 reports only once duplicateFlag has been set by an earlier row's
				// look-ahead. From then on, every later row of the statement is reported, since
				// the flag stays set until the statement changes.
				this.errChk = this.examInner4();
				if (this.checkingErr(this.errChk))
					return -1;

				// setMprscCnt receives this instance and the PRSCP_GRANT_NO4 of every matching
				// row.
				CEcom.setMprscCnt(this.nFormCd, dmd.insurerCd, this.field.CPMD_MDC_DT1, this.field.YOYANG_KIHO1, this.field.PRSCP_GRANT_NO4, this);

				this.examDetail4();

				this.setProgress(this.fInfos[4].byteLine.length);

				this.fInfos[4].strLine = samDao.getLine(4);
				if (this.fInfos[4].strLine == null) 
					continue;

				this.fInfos[4].rowCnt++;
				this.fInfos[4].byteLine = this.fInfos[4].strLine.getBytes("8859_1");

				this.workSize +=  osType;

				// A row of another statement clears both per-statement markers before the loop
				// ends.
				if(!(this.field.DMD_NO1+this.field.SPEC_NO1).equals(CEcom.arrCp(this.fInfos[4].byteLine, 0, 15))){
					this.duplicateFlag = false;
					this.dmdErrCd = 0 ;
					break;
				}
				
				// the next row repeats the current line number
				if((!CEcom.isBlank(this.field.LINE_NO4) && this.field.LINE_NO4.equals(CEcom.arrCp( this.fInfos[4].byteLine, 35, 4)))) {
					this.dmdErrCd = 65;
					CEcom.checkCode25_01Error(this.dmdErrCd, this.field.PRSCP_GRANT_NO4 ,this.field.LINE_NO4, this.errBean[4]);
				}
				
				// Example: grant numbers X, X, Y give no report for the first two rows and a
				// report for the third.
				if(!this.field.PRSCP_GRANT_NO4.equals(CEcom.arrCp( this.fInfos[4].byteLine, 15, 13))){
					this.duplicateFlag = true;
				}
				
                
			}else{
				break;
			}
		}
		// setSpecDesc runs once per statement, after all of its file-4 rows.
		CEcom.setSpecDesc(dmd.insurerCd, this.minRecuFrDt, this);

		
		
		CEcom.checkCode08_04Error(this.nFormCd, CEcom.parseLong(this.field.CPMD_MDC_DT1), this.mprscCnt, this.field.DMD_NO1,
				this.field.SPEC_NO1, this.errBean[1]);

		// The file-4 fields still hold the last row parsed, which may be a pending row of a later
		// statement, so this check runs only when that row's key matches the current statement.
		if (this.field.DMD_NO1.equals(this.field.DMD_NO4) && this.field.SPEC_NO1.equals(this.field.SPEC_NO4)) {       

			CEcom.checkCode78_01$02$11Error(dmd.insurerCd, this.field.MAID_CL1, CEcom.parseLong(this.field.CPMD_MDC_DT1), this.field.PRSCP_GADM_KIHO1, this.nFormCd, this.field.OFNJ_ETC_TP1,
					this.field.PRSCP_GRANT_NO4, this.errBean[1]);

		} 

		// checkCode11_01Error runs whether or not file 4 had rows for this statement.
		CEcom.checkCode11_01Error(dmd.nYoyangKihoType, dmd.insurerCd, CEcom.parseLong(this.field.CPMD_MDC_DT1), this.nFormCd,
				this.field.OFNJ_ETC_TP1, this.field.PRSCP_GRANT_NO4, this.field.PRSCP_GADM_KIHO1, this.errBean[1] );

		return 0;
	}

	/**
	 * Consumes the file-5 rows of the current statement; each row feeds setSpecDescList,
	 * setSpcDescCode and setFluCount through examDetail5. Afterwards it runs the statement-level
	 * checks that need all of the statement's rows. examCross5 and examInner5 return 0 here, so
	 * only setRowData5's length check can fail inside the loop.
	 */
	public int examSpec5() throws UnsupportedEncodingException {

		while (true) {
			if (this.fInfos[5].strLine == null) {
				break;
			}

			this.fInfos[5].byteLine = this.fInfos[5].strLine.getBytes("8859_1");


			this.errChk = this.setRowData5(this.fInfos[5].byteLine);

			if (this.checkingErr(this.errChk))
				return -1;

			// A row of another statement ends the loop and stays pending.
			if (this.field.DMD_NO1.equals(this.field.DMD_NO5) && this.field.SPEC_NO1.equals(this.field.SPEC_NO5)) {

				this.errChk = this.examCross5();
				if (this.checkingErr(this.errChk))
					return -1;

				this.errChk = this.examInner5();
				if (this.checkingErr(this.errChk))
					return -1;
				
				this.examDetail5();

				this.setProgress(this.fInfos[5].byteLine.length);

				this.fInfos[5].strLine = samDao.getLine(5);
				if (this.fInfos[5].strLine == null) {
					continue;
				}
				this.fInfos[5].rowCnt++;
				this.fInfos[5].byteLine = this.fInfos[5].strLine.getBytes("8859_1");
				this.workSize +=  osType;

				if(!(this.field.DMD_NO1+this.field.SPEC_NO1).equals(CEcom.arrCp( this.fInfos[5].byteLine, 0, 15))){
					break;
				}									
			}else{
				break;
			}
		}

		// The checks from here on read fields of this instance such as specDesc, nFluCount,
		// injOutPryFactor and mprscCnt together with the statement's amounts. None of their
		// results reach checkingErr.
		CEcom.checkCode10_06$08Error(this.freeMaclCd, dmd.insurerCd, this.specDesc, this.field.PAT_NM1, this.field.ISUD_NM1,
				this.errBean[1]);

		
		CEcom.checkCode10_09Error(dmd.insurerCd, this.field.OFNJ_ETC_TP1, "", "", "1", this,
				this.errBean[1]);

		CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, this.minRecuFrDt, this.field.OFNJ_ETC_TP1,  this.field.DMD_TP_CD1,
				"", dmd.insurerCd, this.freeMaclCd, this.nFormCd, "1", this.field.PRSCP_GADM_KIHO1, this.field.PRSCP_GRANT_NO4,
				this.errBean[1]);
		
		
		CEcom.checkCode11_18Error(this.nFormCd, dmd.insurerCd, this.field.OFNJ_ETC_TP1,this.errBean[1]);

		CEcom.checkCode13_01Error(this.injOutPryFactor, this.minRecuFrDt, this.nFormCd, this.errBean[1]);

		CEcom.checkCode16_01$03Error(this.field.DMD_TP_CD1, "1", this.field.YPAY_DD_CNT1, dmd.insurerCd,
				this.field.OFNJ_ETC_TP1, this.field.PAT_JNO1, this, this.errBean[1]);
		CEcom.checkCode16_02Error(this.field.DMD_TP_CD1, this.field.YPAY_DD_CNT1, dmd.insurerCd,
				this.field.OFNJ_ETC_TP1, this.field.PAT_JNO1, this, this.errBean[1]);
		CEcom.checkCode24_01$02$03Error(this.freeMaclCd, this.nFormCd, this.field.YOYANG_KIHO1,"1", this.field.PAT_JNO1,this.field.DMD_TP_CD1, this, this.errBean[1] );

		CEcom.checkCode26_03$09Error(this.nFormCd, dmd.insurerCd, this.minRecuFrDt, "1", this.field.OFNJ_ETC_TP1, this.specDesc,
				this.field.PAT_JNO1, this.field.MAID_CL1, this.field.DMD_TP_CD1, this.errBean[1]);
		CEcom.checkCode26_10Error(dmd.insurerCd, this.specDesc, this.minRecuFrDt, "1", this.field.OFNJ_ETC_TP1,
				this.field.MAID_CL1, this.nFormCd, this.liMt014, this.errBean[1]);

		CEcom.checkCode90_06Error(this.freeMaclCd, this.minRecuFrDt, dmd.insurerCd,this,this.errBean[1]);

		// checkCode90_07Error reports on bean 0, the header bean, unlike the checks around it.
		CEcom.checkCode90_07Error(this.freeMaclCd, this.nFormCd, this.field.MAID_CL1, this.homeless_sbrdnAdptType, this.errBean[0]);

		CEcom.checkCode38_01$02Error(this.freeMaclCd, this.nFormCd, this.minRecuFrDt,"1", dmd.insurerCd, this.field.MAID_CL1, this.field.PAT_JNO1, dmd.dField.YOYANG_KIHO, "", this.field.OFNJ_ETC_TP1, "", "", this.field.DMD_TP_CD1, this.errBean[1], this);

		CEcom.checkCode60_01Error(this.freeMaclCd,this.field.YOYANG_KIHO1, this.nFluCount, this.dtgtType, this.field.DMD_TP_CD1,
				CEcom.parseLong(this.field.DMD_AMT1),1, dmd.insurerCd, this.nFormCd, this.minRecuFrDt, this.injOutPryFactor,
				CEcom.parseLong(this.field.DAMT_TAMT1), this.mprscCnt, CEcom.parseLong(this.field.RPE_TAMT1), this.field.OFNJ_ETC_TP1,
				this.field.MAID_CL1 , dmd.dField.DMD_FOM_VER, this, this.errBean[1]);	
		
		CEcom.checkCode60_03Error(this.freeMaclCd, dmd.insurerCd, this.nFormCd, CEcom.parseLong(this.field.DAMT_TAMT1),
				CEcom.parseLong(this.field.RPE_TAMT1), CEcom.parseLong(this.field.PVA_DMD_AMT1), this.minRecuFrDt, this.injOutPryFactor,
				CEcom.parseLong(this.field.SPART_BR_AMT1), CEcom.parseLong(this.field.DMD_AMT1), this.field.OFNJ_ETC_TP1,
				this.field.YOYANG_KIHO1, "", this.errBean[1]);

		CEcom.checkCode60_05Error(this.freeMaclCd, this.nFluCount, CEcom.parseLong(this.field.DMD_AMT1), CEcom.parseLong(this.field.SPART_BR_AMT1),
				this.dtgtType, this.field.DMD_TP_CD1,1, this.field.OFNJ_ETC_TP1, this.mprscCnt, this.nFormCd, dmd.insurerCd,
				CEcom.parseLong(this.minRecuFrDt), this.injOutPryFactor, this.field.DMD_TP_RCV_NO1,
				this.field.DMD_TP_SPEC_NO1, this.liMt038, this.errBean[1]);

		CEcom.checkCode60_18Error(CEcom.parseLong(this.field.SPART_BR_AMT1), 0L, this.field.OFNJ_ETC_TP1, this.field.MAID_CL1, this, this.errBean[1]);

		CEcom.checkCode60_23Error(CEcom.parseLong(this.field.PVA_DMD_AMT1), CEcom.parseLong(this.field.DAMT_TAMT1),
				CEcom.parseLong(this.field.DMD_AMT1), dmd.insurerCd, this.field.YOYANG_KIHO1, this.minRecuFrDt,
				this.field.OFNJ_ETC_TP1, this.field.DMD_TP_RCV_NO1,
				this.field.DMD_TP_SPEC_NO1, CEcom.parseLong(this.field.SPART_BR_AMT1), this, this.errBean[1]);

		CEcom.checkCode92_06Error(this.freeMaclCd, this.nFormCd, this.sbrdnAdptType, this.field.MAID_CL1,this.injOutPryFactor,	CEcom.parseLong(this.minRecuFrDt), this.errBean[1]);		
		
		// Called last, after every check that reads values gathered for this statement.
		CEcom.initComField(this);

		return 0;
	}

	/**
	 * Field-by-field checks on the file-1 row, each reported on bean 1 without stopping the run.
	 * Fields guarded by isBlank are optional and are skipped when empty.
	 */
	public void examDetail()
	{

		CEcom.checkBlankDate(this.field.DMD_NO1, "\uccad\uad6c\ubc88\ud638", 0, 6, this.errBean[1]);
		CEcom.checkSpecNo(this.field.SPEC_NO1, "\uba85\uc138\uc11c\uc77c\ub828\ubc88\ud638", this.errBean[1]);

		this.checkItemFromList(this.field.FOM_NO1, 1, "formNo", "\uc11c\uc2dd\ubc88\ud638", this.errBean[1]);

		this.checkItem(3, this.field.YOYANG_KIHO1, "\uc694\uc591\uae30\uad00\uae30\ud638", this.errBean[1]);

		CEcom.checkCode02_01$02$03Error(this.dtgtType, dmd.insurerCd, this.field.OFC_KIHO1,this.field.MAID_CL1, this.errBean[1]);
								
		CEcom.checkCode02_08Error(dmd.insurerCd, this.field.PAT_JNO1, this.field.ISUD_NM1, this.field.DC_NO1, this.errBean[1]);

		// MAID_CL1 is list-checked only for forms setFlag put in the MAID array (flag 2).
		// OFNJ_ETC_TP1 is checked only for YPAY forms (flag 1), and only when present.
		if (yPayOrMaidFlag == 2) {
			this.checkItemFromList(this.field.MAID_CL1, 1, "mAidClTp", "\uc758\ub8cc\uae09\uc5ec\uc885\ubcc4\uad6c\ubd84", this.errBean[1]); 
		}

		if (yPayOrMaidFlag == 1) 
		{
			if(!CEcom.isBlank(this.field.OFNJ_ETC_TP1))
				this.checkItemFromList(this.field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "\uacf5\uc0c1\ub4f1\uad6c\ubd84", this.errBean[1]);
		}

		if (!CEcom.isBlank(this.field.DMD_TP_CD1)) 
		{
			CEcom.checkItemFromList(this.field.DMD_TP_CD1,1,"dmdTpCd","\uccad\uad6c\uad6c\ubd84 \ucf54\ub4dc", this.errBean[1]);
			// A DMD_TP_CD1 of 1 or 2 requires a numeric DMD_TP_RCV_NO1 (key 23) and a valid
			// DMD_TP_SPEC_NO1. Code 1 also checks DMD_TP_RS_CD1.
			if (this.field.DMD_TP_CD1.equals("2") || this.field.DMD_TP_CD1.equals("1")) 
			{
				this.checkItem(23, this.field.DMD_TP_RCV_NO1, "\uccad\uad6c\uad6c\ubd84 \uc811\uc218\ubc88\ud638", this.errBean[1]);
				CEcom.checkSpecNo(this.field.DMD_TP_SPEC_NO1, "\uccad\uad6c\uad6c\ubd84 \uba85\uc138\uc11c\uc77c\ub828\ubc88\ud638", this.errBean[1]);
			}
			
			if(this.field.DMD_TP_CD1.equals("1"))
			{
				CEcom.checkCode28_03Error(this.field.DMD_TP_RS_CD1, this.errBean[1]);
			}
			
		}


		CEcom.checkCode10_02$07Error(this.freeMaclCd, dmd.insurerCd, this.field.PAT_JNO1, CEcom.parseLong(this.field.CPMD_MDC_DT1),
				this.field.MAID_CL1, this.errBean[1]);

		// Key 80 reports a blank CPMD_MDC_DT1 as missing and otherwise tests it with
		// checkDateType.
		this.checkItem(80, this.field.CPMD_MDC_DT1, "\uc870\uc81c\ud22c\uc57d\uc77c\uc790", this.errBean[1]);

		this.checkItem(31, this.field.YPAY_DD_CNT1, "\uc694\uc591\uae09\uc5ec\uc77c\uc218(\ud22c\uc57d\uc77c\uc218)", this.errBean[1]);

		this.checkItem(7, this.field.RPE_TAMT1, "\uc694\uc591\uae09\uc5ec\ube44\uc6a9\ucd1d\uc561", this.errBean[1]);

		this.checkItem(8, this.field.SPART_BR_AMT1, "\ubcf8\uc778\uc77c\ubd80\ubd80\ub2f4\uae08", this.errBean[1]);

		this.checkItem(10, this.field.DMD_AMT1, "\uccad\uad6c\uc561", this.errBean[1]);

		CEcom.checkCode08_02Error(this.field.CPMD_MDC_DT1,this.errBean[1]);
	}

	/**
	 * Checks one file-2 row on bean 2. The code checks use CPMD_MDC_DT1 and minRecuFrDt of the
	 * statement, so they depend on examSpec1 having run first.
	 */
	public void examDetail2()
	{

		CEcom.checkBlankDate(this.field.DMD_NO2, "\uccad\uad6c\ubc88\ud638", 0, 6, this.errBean[2]);
		CEcom.checkSpecNo(this.field.SPEC_NO2, "\uba85\uc138\uc11c\uc77c\ub828\ubc88\ud638", this.errBean[2]);
			              

		CEcom.checkCode04_07$08$09Error(this.nFormCd, dmd.insurerCd, CEcom.parseLong(this.field.CPMD_MDC_DT1),
				this.field.SICK_DIV_KIHO2, this.errBean[2]);

		CEcom.checkCode04_04Error(this.nFormCd, this.field.YOYANG_KIHO1, "", this.field.SICK_DIV_KIHO2,this.field.CPMD_MDC_DT1,this.minRecuFrDt, "1",this.errBean[2]);
		
		CEcom.setRelatedSickSym(this.field.SICK_DIV_KIHO2, "", this.field.CPMD_MDC_DT1, this);
	}

	/**
	 * setVistFreq receives this instance and runs before the format checks of the row.
	 */
	public void examDetail3() {
		CEcom.setVistFreq(this.nFormCd, this.field.CD_TP3, this.field.DD_MDQTY_MDC_CNT3, this.field.TOT_MDC_DT_CNT3,this);
		
		CEcom.checkBlankDate(this.field.DMD_NO3, "\uccad\uad6c\ubc88\ud638", 0, 6, this.errBean[3]);
		CEcom.checkSpecNo(this.field.SPEC_NO3, "\uba85\uc138\uc11c\uc77c\ub828\ubc88\ud638", this.errBean[3]);
		this.checkItemFromList(this.field.HANG_NO3, 3, "hangNo", "\ud56d\ubc88\ud638", this.errBean[3]);
		this.checkItem(46, this.field.MOK_NO3, "\ubaa9\ubc88\ud638", this.errBean[3]);
		this.checkItem(37, this.field.LINE_NO3, "\uc904\ubc88\ud638", this.errBean[3]);
		this.checkItemFromList(this.field.CD_TP3, 3, "cdTp", "\uc870\uc81c\ud22c\uc57d\ub0b4\uc5ed \ucf54\ub4dc\uad6c\ubd84", this.errBean[3]);
		this.checkItem(38, this.field.CODE3, "\ucf54\ub4dc", this.errBean[3]);
		this.checkItem(39, this.field.UN_PRC3, "\ub2e8\uac00", this.errBean[3]);
		this.checkItem(57, this.field.DD_MDQTY_MDC_CNT3, "1\uc77c \ud22c\uc57d\ub7c9, \ud22c\uc57d(\uc2e4\uc2dc)\ud69f\uc218", this.errBean[3]);
		this.checkItem(58, this.field.TOT_MDC_DT_CNT3, "\ucd1d\ud22c\uc57d\uc77c\uc218(\uc2e4\uc2dc\ud69f\uc218)", this.errBean[3]);
		this.checkItem(59, this.field.ONCE_MDQTY3, "1\ud68c \ud22c\uc57d\ub7c9", this.errBean[3]);
		this.checkItem(42, this.field.AMT3, "\uae08\uc561", this.errBean[3]);

		// CPMD_TP3 is list-checked only on forms flagged 1 by setFlag. On any other form, a
		// non-blank CPMD_TP3 is itself an error, and the value is shown in the text.
		if (prscOrDirFlag == 1) {
			if(!CEcom.isBlank(this.field.CPMD_TP3) )
			{
				this.checkItemFromList(this.field.CPMD_TP3, 3, "cpmdTp", "\uc870\uc81c\uad6c\ubd84", this.errBean[3]);
			}
		} else {
			if(!CEcom.isBlank(this.field.CPMD_TP3))
			{
				this.errBean[3].setErrCmmt("\uc870\uc81c\uad6c\ubd84 \uc624\ub958");
				this.errBean[3].setErrTxt("\uc9c1\uc811\uc870\uc81c ->\uc870\uc81c\uad6c\ubd84(" + this.field.CPMD_TP3 + ")");
				CEcom.insertDocErr(this.errBean[3], -1);
			}
		}

	}

	
	/**
	 * PRSCP_GRANT_NO4 and USE_DT_CNT4 are checked on every row. The line fields are checked only
	 * when LINE_NO4 is present, so a row without a line number passes with blank CD_TP4 and CODE4.
	 */
	public void examDetail4()
	{
		CEcom.checkBlankDate(this.field.DMD_NO4, "\uccad\uad6c\ubc88\ud638", 0, 6, this.errBean[4]);
		CEcom.checkSpecNo(this.field.SPEC_NO4, "\uba85\uc138\uc11c\uc77c\ub828\ubc88\ud638", this.errBean[4]);
		this.checkItem(64, this.field.PRSCP_GRANT_NO4, "\ucc98\ubc29\uc804\ubc1c\uae09\ubc88\ud638", this.errBean[4]);
		CEcom.checkCode66_01Error(this.field.USE_DT_CNT4, this.errBean[4]);
		
		if (!CEcom.isBlank(this.field.LINE_NO4)) {
			this.checkItem(37, this.field.LINE_NO4, "\uc904\ubc88\ud638", this.errBean[4]);
	              
			this.checkItemFromList(this.field.CD_TP4, 4, "cdTp", "\ucc98\ubc29\ub0b4\uc5ed \ucf54\ub4dc\uad6c\ubd84", this.errBean[4]);
			this.checkItem(38, this.field.CODE4, "\ucf54\ub4dc", this.errBean[4]);
			this.checkItem(59, this.field.ONE_MDQTY4, "1\ud68c \ud22c\uc57d\ub7c9", this.errBean[4]);
			this.checkItem(60, this.field.DD_MDC_CNT4, "1\uc77c \ud22c\uc5ec\ud69f\uc218", this.errBean[4]);
			this.checkItem(61, this.field.TOT_MDC_DT_CNT4, "\ucd1d\ud22c\uc57d\uc77c\uc218", this.errBean[4]);
		}
	}
	public void examDetail5()
	{
		CEcom.checkBlankDate(this.field.DMD_NO5, "\uccad\uad6c\ubc88\ud638", 0, 6, this.errBean[5]);
		CEcom.checkSpecNo(this.field.SPEC_NO5, "\uba85\uc138\uc11c\uc77c\ub828\ubc88\ud638", this.errBean[5]);
		this.checkItemFromList(this.field.OCUR_UN_TP5, 5, "ocurUnitTp", "\ubc1c\uc0dd\ub2e8\uc704\uad6c\ubd84", this.errBean[5]);
		// PRSCP_GRANT_NO5 is mandatory only when OCUR_UN_TP5 is 3; other values skip key 64.
		if(this.field.OCUR_UN_TP5.equals("3")){
			this.checkItem(64, this.field.PRSCP_GRANT_NO5, "\ud2b9\uc815\ub0b4\uc5ed \ucc98\ubc29\uc804\ubc1c\uae09\ubc88\ud638", this.errBean[5]);
		}

		CEcom.checkExceptBlankNumber(this.field.LINE_NO5, "\ud2b9\uc815\ub0b4\uc5ed \uc904\ubc88\ud638", this.errBean[5]);
		this.checkItem(44, this.field.SPC_DESC_TP5, "\ud2b9\uc815\ub0b4\uc5ed\uad6c\ubd84", this.errBean[5]);

		// These setters receive this instance for every row of the statement, before the
		// statement-level checks at the end of examSpec5 read the results.
		CEcom.setSpecDescList(this.field.OCUR_UN_TP5, this.field.SPC_DESC_TP5, this.field.SPC_DESC5, this);

		CEcom.checkSpecDesc(this.field.SPC_DESC5, "\ud2b9\uc815\ub0b4\uc5ed", this.field.SPC_DESC_TP5, this.errBean[5]);

		CEcom.setSpcDescCode(this.field.OCUR_UN_TP5, this.field.LINE_NO5, this.field.SPC_DESC_TP5, this.field.SPC_DESC5, this);
		CEcom.setFluCount(CEcom.parseLong(this.field.DAMT_TAMT1), CEcom.parseLong(this.field.RPE_TAMT1),CEcom.parseLong(this.field.DMD_AMT1), CEcom.parseLong(this.field.SPART_BR_AMT1), this.field.OFNJ_ETC_TP1, dmd.insurerCd, this.field.SPC_DESC_TP5, this.field.SPC_DESC5, this);

                              
		CEcom.checkCode23_11Error(this.nFormCd, this.field.SPC_DESC_TP5, this.errBean[5]);
	}

	/**
	 * Only the serial check can fail. The class-mix check and the checkCode calls record errors
	 * and return normally.
	 */
	public int examInner1()
	{

		this.errChk = this.checkTwoItemsCompare(508, this.field.SPEC_NO1, "" + this.chkSpecNoCnt, "\uba85\uc138\uc11c\uc77c\ub828\ubc88\ud638 \uc21c\uc11c \uc624\ub958", this.errBean[1]);
		if (this.checkingErr(this.errChk))
			return -1;


		// direct and prescription dispensing statements must not be mixed in one claim
		if (this.prscOrDir == 0) {
			// Example: a first statement on form H024 sets 1, and a later one on H125 gives 2,
			// which differs and is recorded. A first form outside the four known ones sets -1, and
			// later statements are then compared with -1.
			this.prscOrDir = this.getPrscOrDir(this.field.FOM_NO1);
		}
		else {
			if (this.getPrscOrDir(this.field.FOM_NO1) != this.prscOrDir) {
				this.errBean[1].setErrCmmt("\uc57d\uc81c\ube44(\uc9c1\uc811\uc870\uc81c, \ucc98\ubc29\uc870\uc81c) \ubbf8\ubd84\ub9ac \uccad\uad6c");
				this.errBean[1].setErrTxt(this.field.FOM_NO1);
				CEcom.insertDocErr(this.errBean[1],-1);
			}
		}

		CEcom.checkCode11_04Error(this.nFormCd, this.field.OFNJ_ETC_TP1, this.minRecuFrDt, this.errBean[1]);

		CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(this.field.SPART_BR_AMT1), 0L, this.errBean[1]); 
		CEcom.checkCode78_07Error(dmd.insurerCd, this.field.MAID_CL1, this.nForm, dmd.nYoyangKihoType, CEcom.parseLong(this.field.CPMD_MDC_DT1), this.field.OFNJ_ETC_TP1,  this.errBean[1]);
		CEcom.checkCode78_08Error(dmd.insurerCd, this.field.MAID_CL1, this.nForm, this.errBean[1]);
		CEcom.checkCode78_09Error(dmd.insurerCd, this.field.MAID_CL1, dmd.nYoyangKihoType, CEcom.parseLong(this.field.CPMD_MDC_DT1), this.errBean[1]);

		return 0;

	}

	/**
	 * Checks SPEC_NO2 against chkSpecNoCnt, the same expected serial the statement row was held
	 * to; a mismatch is fatal.
	 */
	public int examInner2() {
		 

		this.errChk = this.checkTwoItemsCompare(508, this.field.SPEC_NO2, "" + this.chkSpecNoCnt, "\uba85\uc138\uc11c\uc77c\ub828\ubc88\ud638 \uc21c\uc11c \uc624\ub958", this.errBean[2]);
		if (this.checkingErr(this.errChk))
			return -1;

		return 0;
	}

	/**
	 * Checks the HANG_NO3 and MOK_NO3 pairing against codeList and always returns 0.
	 */
	public int examInner3() {
		CEcom.checkClauseCdMokCdLinkError(this.nFormCd, this.field.HANG_NO3, this.field.MOK_NO3, this.codeList,
				this.errBean[3]);

		return 0;
	}

	/**
	 * Key 82 reads duplicateFlag, so whether this row is reported depends on what the previous
	 * row's look-ahead found.
	 */
	public int examInner4() {

		this.checkItem(82, this.field.PRSCP_GRANT_NO4, "\ucc98\ubc29\uc804\ubc1c\uae09\ubc88\ud638 2\uac74 \uc774\uc0c1 \ubc1c\uc0dd", this.errBean[4]);
              

		return 0;
	}

	public int examInner5() {

		return 0;
	}

	/**
	 * Cross-checks the statement row against the header. Keys 507 and 525 are fatal: DMD_NO1 must
	 * equal the header DMD_NO, and the header DIAG_TP must be "8". Key 529 compares the header's
	 * yPayOrMaidFlag with the statement's and never returns an error code.
	 */
	public int examCross1()
	{

		this.errChk = this.checkTwoItemsCompare(507, dmd.dField.DMD_NO, this.field.DMD_NO1, "\uccad\uad6c\ubc88\ud638 \uc5f0\uacb0\uc624\ub958", this.errBean[1]);
		if (this.checkingErr(this.errChk))
			return -1;

		this.errChk = this.checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "8", "\uccad\uad6c\uc11c \uc9c4\ub8cc\uad6c\ubd84 \uba85\uc138\uc11c \uc11c\uc2dd\ubd88\uc77c\uce58", this.errBean[1]);
		if (this.checkingErr(this.errChk))
			return -1;

		this.checkTwoItemsCompare(529, "" + dmd.yPayOrMaidFlag, "" + yPayOrMaidFlag, "\uccad\uad6c\uc11c,\uba85\uc138\uc11c \uc694\uc591\uae09\uc5ec, \uc758\ub8cc\uae09\uc5ec \ubd88\uc77c\uce58", this.errBean[1]);

		CEcom.checkCode01_14Error(this.field.FOM_NO1, dmd.dField.DIAG_FOM, this.codeList, this.errBean[1]);

		CEcom.checkCode10_01Error(dmd.insurerCd, this.field.PAT_JNO1, this.field.DMD_TP_CD1,this.field.CPMD_MDC_DT1, this.errBean[1]);
		
		CEcom.checkCode11_11$12$13Error(this.field.YOYANG_KIHO1, this.field.OFNJ_ETC_TP1, dmd.insurerCd, this.nFormCd, this.field.CPMD_MDC_DT1, this.errBean[1]);

		CEcom.checkCode15_01$02$03Error(this.nFormCd, "1", this.field.OFNJ_ETC_TP1, this.field.CPMD_MDC_DT1, dmd.insurerCd, this.errBean[1]);

		CEcom.checkCode16_09$10Error(this.nFormCd, "", this.field.CPMD_MDC_DT1, dmd.dField.DIAG_YEAR_MONTH, this.field.DMD_TP_CD1, this.errBean[1]);
		CEcom.checkCode26_06Error(dmd.insurerCd, this.field.OFNJ_ETC_TP1, this.errBean[1]);

		CEcom.checkCode21_07Error(dmd.insurerCd, this.field.DMD_TP_CD1, this.errBean[1]);
		
		CEcom.checkCode26_07$08Error(this.nFormCd, "", this.iPatOrOpatFlag, "1", this.field.CPMD_MDC_DT1, this.field.OFNJ_ETC_TP1,  this.errBean[1]);

		CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, this.field.OFNJ_ETC_TP1, this.field.YOYANG_KIHO1,
				this.field.CPMD_MDC_DT1, this.field.DMD_TP_RCV_NO1,
				this.field.DMD_TP_SPEC_NO1, this.errBean[1]);

		CEcom.checkCode30_02Error(this.field.DMD_TP_CD1, dmd.dField.DMD_TP, this.codeList, this.errBean[1]);

		CEcom.checkCode34_03Error(this.nFormCd, this.field.CPMD_MDC_DT1, dmd.dField.DIAG_YEAR_MONTH, this.dtgtType,
				this.errBean[1]);

		// checkCode34_02$04Error is skipped when CPMD_MDC_DT1 is blank; key 80 in examDetail
		// reports that case.
		if (!CEcom.isBlank(this.field.CPMD_MDC_DT1)) {
			CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, this.field.MAID_CL1, this.nFormCd, this.field.CPMD_MDC_DT1,
					dmd.dField.DIAG_YEAR_MONTH, dmd.dField.DMD_UNIT_TP, "", this.errBean[1]);
		}

		CEcom.checkCode60_19Error(CEcom.parseLong(this.field.DAMT_TAMT1), CEcom.parseLong(this.field.RPE_TAMT1), this.field.OFNJ_ETC_TP1,  this.field.MAID_CL1, dmd.insurerCd, this.field.YOYANG_KIHO1, this.field.CPMD_MDC_DT1, this, this.errBean[1]);

		CEcom.checkCode92_02Error(dmd.insurerCd, this.field.MAID_CL1, CEcom.parseLong(this.field.SPART_BR_AMT1), CEcom.parseLong(this.field.CPMD_MDC_DT1), this.errBean[1]);

		return 0;
	}

	/**
	 * Runs two checks that tie PRSCP_GRANT_NO4 and USE_DT_CNT4 to the statement's CPMD_MDC_DT1,
	 * and always returns 0.
	 */
	public int examCross4() {

		CEcom.checkCode23_07Error(CEcom.parseLong(this.field.CPMD_MDC_DT1), this.nFormCd, this.field.CPMD_MDC_DT1, this.field.PRSCP_GRANT_NO4, this.errBean[4]);

		CEcom.checkCode66_05Error(this.nFormCd,this.field.CPMD_MDC_DT1, this.field.PRSCP_GRANT_NO4, this.field.USE_DT_CNT4, this.errBean[4]);

		return 0;
	}

	public int examCross5() {
		return 0;
	}



	/**
	 * workSize is shared with the read-ahead code, which adds osType per line. The rate is
	 * workSize over totSize as a truncated percentage. Example: 600 of 2400 bytes gives 25.
	 */
	public void setProgress(int size) {
		this.workSize += size;

		this.ctl.statusBean.setRate((int) ((double) this.workSize / totSize * 100));

		this.ctl.setExamForm();
	}

	
	/**
	 * Any nonzero code marks fatalErr. A user break also returns true but leaves fatalErr alone,
	 * so exam() tells a cancel from a failure through getExamBreak.
	 */
	public boolean checkingErr(int errIndex) {
		boolean retnValue = false;

		if (errIndex != 0) {
			this.fatalErr = true;
			retnValue = true;
		}

		return retnValue || getExamBreak();
	}

	/**
	 * Called only when the files were not fully consumed and no fatal error occurred. Every
	 * pending row of files 1 to 5 is reported, file by file in index order.
	 */
	public void restData() throws IOException {

		this.insertRestData(1);
		this.insertRestData(2);
		this.insertRestData(3);
		this.insertRestData(4);
		this.insertRestData(5);
	}

	/**
	 * The first row handled is the one the exam loops read ahead but never matched. Each leftover
	 * row is reported on its file's bean with its full content and row number, and progress
	 * advances as if the row had been processed. Example: two leftover rows starting at rowCnt 7
	 * are reported as rows 7 and 8.
	 */
	public void insertRestData(int num) throws UnsupportedEncodingException {
		if (this.fInfos[num].strLine != null)
		{
			while (this.fInfos[num].strLine != null) {
				errBean[num].setErrCmmt("SAM\ud30c\uc77c \ubbf8\ucc98\ub9ac \ub370\uc774\ud130 \uc874\uc7ac");
				this.fInfos[num].byteLine = this.fInfos[num].strLine.getBytes("8859_1");
				errBean[num].setErrTxt("\ubbf8\ucc98\ub9ac \ub370\uc774\ud130\uac00 \uc874\uc7ac\ud569\ub2c8\ub2e4." + "[" + CEcom.arrCp(this.fInfos[num].byteLine, 0, this.fInfos[num].byteLine.length) + "]");
				errBean[num].setRecLnNo("" + this.fInfos[num].rowCnt);

				CEcom.insertDocErr(errBean[num],-1);

				this.setProgress(this.fInfos[num].byteLine.length);

				this.fInfos[num].strLine = samDao.getLine(num);
				// Row numbers and osType grow only when another row exists, matching how the exam
				// loops count.
				if (this.fInfos[num].strLine != null) {
					errBean[num].setRecLnNo("" + ++this.fInfos[num].rowCnt);
					this.workSize += osType; 
				}
			}
		}
	}

	/**
	 * Validates one field by rule key and reports on the given bean. Nothing is returned, so these
	 * checks never stop the run. Most keys report a blank value as missing and otherwise test a
	 * format: a number, a date, a positive int, or a trimmed length of 8. Keys 27, 28, 29, 38, 44
	 * and 46 test only for blank, key 59 tests only a present value, key 79 applies only when
	 * prscOrDirFlag is 1, and key 82 reports when duplicateFlag is set.
	 */
	public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean) {
		String errMsgCode = errMsg;
		switch (itemKey) {
			// Key 3 accepts any non-blank value of exactly 8 characters after trimming. The label
			// is swapped when yPayOrMaidFlag is 2.
			case 3:
				if (yPayOrMaidFlag == 2)
					errMsgCode = "\uc758\ub8cc\uae09\uc5ec\uae30\uad00\uae30\ud638";

				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				else if (itemStr.trim().length() != 8) {
					errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			case 7:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			case 8:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			case 10:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			case 22:
				if (yPayOrMaidFlag == 2)
					errMsgCode = "\ubcf4\uc7a5\uae30\uad00\uae30\ud638";

				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			case 23:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}

				break;
			case 27:
				if (CEcom.isBlank(itemStr)) {
					// Keys 27 and 28 swap the label only inside the blank branch, since blank is
					// the only case they report.
					if (yPayOrMaidFlag == 2)
						errMsgCode = "\uc138\ub300\uc8fc\uc131\uba85";

					errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			case 28:
				if (CEcom.isBlank(itemStr)) {
					if (yPayOrMaidFlag == 2)
						errMsgCode = "\ubcf4\uc7a5\uc2dc\uc124\uae30\ud638";

					errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
					errBean.setErrTxt(itemStr);
					// Key 28 passes 0 instead of -1 as the second argument of insertDocErr.
					CEcom.insertDocErr(errBean, 0);
				}
				break;
			case 29:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
				break;
			case 30:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
				else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
				break;
			case 31:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
				else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
				break;
			case 37:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
				else if (CEcom.parseInt(itemStr) <= 0) {
					errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
				break;
			case 38:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
				break;
			case 39:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
				else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
				break;
			case 42:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
				else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
				break;
			case 44:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
				break;
			case 46:

				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
				break;
			case 57:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
				else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
				break;
			case 58:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
				else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
				break;
			case 59:
				// Key 59 leaves a blank value unreported and checks only the number format of a
				// present one.
				if (!CEcom.isBlank(itemStr)) 
				{
					if (!CEcom.checkNumberType(itemStr)) 
					{
						errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean,-1);
					}
				}
				break;
			case 60:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
				else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
				break;
			case 61:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
				else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
				break;
			case 64:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
				// the first 8 characters are the issue date, the rest a serial number
				else if (!(CEcom.checkDateType(itemStr.substring(0, 8)) && CEcom.checkNumberType(itemStr.substring(8)))) {
					errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
				break;
			case 79:
				// Key 79 applies only to forms flagged 1; on other forms a blank value passes.
				if (this.prscOrDirFlag == 1) {
					if (CEcom.isBlank(itemStr)) {

						errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");

						errBean.setErrTxt(itemStr);

						CEcom.insertDocErr(errBean,-1);
					}
				}
				break;
			case 80:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \ubd80\uc7ac\uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
				else if (!CEcom.checkDateType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " \uc624\ub958");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean,-1);
				}
				break;
			
			case 82:
                	// Key 82 reports with the label exactly as given, without the suffix the other
                	// keys append.
                	if(this.duplicateFlag){						
                                                
                		errBean.setErrCmmt(errMsgCode);
                		errBean.setErrTxt(itemStr);
                		CEcom.insertDocErr(errBean, -1);
                                            
                	}
                	break;
				// Unknown keys are only logged at debug level, so a wrong key silently skips the
				// check.
				default:
				LOGGER.debug("\ud55c\ud56d\ubaa9 \uc810\uac80\uc758 \uc798\ubabb\ub41c key \uac12:" + itemKey);
				break;
		}
	}

	/**
	 * Compares two values by rule key and returns -1 when the rule fails, 0 otherwise; callers
	 * decide through checkingErr whether that is fatal. Key 529 records a mismatch but always
	 * returns 0, and unknown keys are only logged.
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
		int errChk = 0;
		switch (itemKey) {
			case 507:
				if (!itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
					CEcom.insertDocErr(errBean,-1);
					errChk = -1;
				}
				break;
			case 508:
				// With an expected serial of "1", key 508 reports when the value is not 1 but
				// parseIntSpecNo finds it positive. Otherwise the expected count must equal
				// parseIntSpecNo of the value. A value parseIntSpecNo yields as 0 or less is never
				// reported. Example: expected 3 and a value read as 4 gives an error, while a
				// value read as 3 passes.
				if (itemStr2.equals("1")) {
					if (CEcom.parseInt(itemStr) != 1 && CEcom.parseIntSpecNo(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean,-1);
						errChk = -1;
					}
				}
				else {
					if (CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr) && CEcom.parseIntSpecNo(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean,-1);
						errChk = -1;
					}
				}
				break;
			case 511:
				if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
					// A new bean is used, so only DMD_NO is copied from the caller's bean; the
					// file name and row number are not set on this error.
					DocErrBean bean = new DocErrBean();
					bean.setDmdNo(errBean.getDmdNo());
					bean.setErrCmmt(errMsgCode);
					bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
					CEcom.insertDocErr(bean,-1);
					errChk = -1;
				}
				break;
			case 513:
				// Key 513 inverts the test: equality is the error.
				if (itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("\ud604\uc7ac \uccad\uad6c\ubc88\ud638[" + itemStr + "], \ub2e4\uc74c \uccad\uad6c\ubc88\ud638[" + itemStr2 + "]");
					CEcom.insertDocErr(errBean,-1);
					errChk = -1;
				}
				break;                  
			case 524:
				// Key 524 mirrors 508, using CEcom.parseInt on both sides and adding HANG_NO3 and
				// MOK_NO3 to the text.
				if (itemStr2.equals("1")) {
					if (CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0)
					{
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(CExamMsgList.getErrText(524, this.field.HANG_NO3, this.field.MOK_NO3, itemStr2, itemStr));
						CEcom.insertDocErr(errBean,-1);
						errChk = -1;
					}
				}
				else {
					if (CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr) && CEcom.parseInt(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(CExamMsgList.getErrText(524, this.field.HANG_NO3, this.field.MOK_NO3, itemStr2, itemStr));
						CEcom.insertDocErr(errBean,-1);
						errChk = -1;
					}
				}
				break;
			case 525:
				if (!itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("\uccad\uad6c\uc11c \uc9c4\ub8cc\uad6c\ubd84[" + itemStr + "], \uba85\uc138\uc11c [" + itemStr2 + "]");
					CEcom.insertDocErr(errBean,-1);
					errChk = -1;
				}
				break;
			case 529:
				if (!itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					// The message direction follows the header's value: 1 picks the first text,
					// anything else the second. Both values are built from int fields, so
					// Integer.parseInt receives digits.
					if (Integer.parseInt(itemStr) == 1) {
						errBean.setErrTxt("\uccad\uad6c\uc11c[\uc694\uc591\uae09\uc5ec], \uba85\uc138\uc11c[\uc758\ub8cc\uae09\uc5ec]");
					}
					else {
						errBean.setErrTxt("\uccad\uad6c\uc11c[\uc758\ub8cc\uae09\uc5ec], \uba85\uc138\uc11c[\uc694\uc591\uae09\uc5ec]");
					}
					CEcom.insertDocErr(errBean,-1);
				}
				break;
			default:
				LOGGER.debug("\ub450\ud56d\ubaa9\uc758\uc798\ubabb\ub41c key \uac12:" + itemKey);
				break;
		}

		return errChk;
	}

	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {
		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}

	/**
	 * Sets each header total beside the sum accumulated for it. Of those sums, only the five added
	 * in examSpec1 are updated in this class.
	 */
	public int checkPayExam() {
	
		CEcom.checkTotalPay("065", this, dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt, totRpeTAmt, dmd.totSpartBrAmt,
				totSpartBrAmt, dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt, dmd.totDmdAmt, totDmdAmt, dmd.totHndpMeAmt,
				totHndpMeAmt, dmd.totDiagAmt, totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt, this.errBean[0]);
		return 0;
	}

	/**
	 * Maps a form number to a class: H024 or H124 give 1, H025 or H125 give 2, and anything else
	 * gives -1.
	 */
	public int getPrscOrDir(String itemStr) {
		int retnValue = -1;

		if (itemStr.equals("H024") || itemStr.equals("H124")) {
			retnValue = 1;
		}
		if (itemStr.equals("H025") || itemStr.equals("H125")) {
			retnValue = 2;
		}

		return retnValue;
	}
	
	/**
	 * Classifies the current FOM_NO1 against two pairs of arrays in CExamCodeList. It then derives
	 * nFormCd, nForm, freeMaclCd, dtgtType and sexType from that form number and the header. The
	 * checks that follow it in examSpec1 read these values.
	 */
	public void setFlag() {
		if (CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_YPAY_ARR, this.field.FOM_NO1)) {
			yPayOrMaidFlag = 1;
		}
		else if (CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_MAID_ARR, this.field.FOM_NO1)) {
			yPayOrMaidFlag = 2;
		}
		else {
			yPayOrMaidFlag = 0;
		}
		
		if (CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_PRSC_ARR, this.field.FOM_NO1)) {
			prscOrDirFlag = 1;
		}
		else if (CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_DIR_ARR, this.field.FOM_NO1)) {
			prscOrDirFlag = 2;
		}
		else {
			prscOrDirFlag = 0;
		}
		
		this.nFormCd = CEcom.getFormCd(this.field.FOM_NO1, dmd.dField.DIAG_FOM);
		this.nForm = CEcom.getCnvFormCd(this.nFormCd);
		this.freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, this.field.MAID_CL1);
		this.dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, this.field.MAID_CL1);
		this.sexType = CEcom.getSexType(this.field.PAT_JNO1);
	}

	/**
	 * Reads the static CExamController.examBreak, so a break set by the controller is seen at the
	 * next loop test or checkingErr call.
	 */
	public boolean getExamBreak() {
		return CExamController.examBreak;
	}


}
