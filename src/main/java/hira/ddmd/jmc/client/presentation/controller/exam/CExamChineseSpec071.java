/*
 * Validates one claim file (H010) and its four linked statement files (K020.1 to K020.4) by
 * reading them line by line in step. exam() drives the run: it opens the files through
 * readFiles(), rejects empty mandatory files, then for each claim line calls the claim validator
 * in dmd and examSpec1(). examSpec1() walks the K020.1 lines with that claim number and, for each
 * one, pulls the matching K020.2, K020.3 and K020.4 lines through examSpec2() to examSpec4(). Each
 * setRowData method slices a fixed-width byte line into the shared field holder, and checks report
 * errors through one DocErrBean per file. A non-zero check result or a user stop, seen by
 * checkingErr(), unwinds the loops; leftover lines are then reported by restData(), and counts and
 * claim numbers go to the controller.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.ChineseSpec071Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * @프로그램 ID : CExamChineseSpec071
 * @기능 : 명세서(071) 데이터를 검증 및 업무 로직 처리를 담당
**/
public class CExamChineseSpec071 extends CExamBase {
	private static final Logger LOGGER = Logger.getLogger(CExamChineseSpec071.class);
	/**
	 * Six slots: indexes 0–4 hold H010 and K020.1 to K020.4, and index 5 holds the file named by
	 * ctl.medlogFileName. Both errBean and fInfos are sized by this value.
	 */
	private final int FILE_CNT = 6;
    /**
     * Parses and checks the current claim line; its dField values and amount totals are compared
     * against the statement lines read for that claim.
     */
    private CExamDemand071 dmd;
    /**
     * Holds the latest sliced line of each statement file side by side (name suffixes 1–4), so
     * checks on one file can read values from another, such as DMD_NO1 against DMD_NO2.
     */
    private ChineseSpec071Field field;
    /**
     * Set from the K020.2 start date in examDetail2() and reset to 0 each time examSpec1() reads a
     * further K020.1 line.
     */
    private long lRecuFrDt;
    /**
     * Department of the K020.2 line whose division type is "1"; set in examDetail2(), read by the
     * statement-level checks at the end of examSpec2(), then cleared there to an empty string.
     */
    private String nDiagDeptCd;

    /**
     * All state is built by init(), so a new instance is ready for exam().
     */
    public CExamChineseSpec071() {
        init();
    }

    /**
     * Creates fresh per-run objects: the claim validator, the field holder, the claim-number list,
     * the file slots and one error bean per slot. Calling it again replaces these, but running
     * totals and counters held in the CExamBase fields are not reset here.
     */
    public void init() {
        dmd = new CExamDemand071();
        field = new ChineseSpec071Field();
        dmdNoList = new ArrayList<>();
        fInfos = new CExamFileInfo[FILE_CNT];
        samDao = new SamDAO();
        codeList = CExamCodeList.getCodeList();
        // Selects code maps 471 and 404 on the code list before any check runs; checks such as
        // checkCode01_14Error, checkCode30_02Error and checkClauseCdMokCdLinkError receive this
        // list.
        codeList.setCodeMap(471);
        codeList.setMappingCodeMap(404);
        errBean = new DocErrBean[FILE_CNT];
        // Every slot gets its own bean and file info, so indexes 0–5 are all non-null before
        // readFiles() fills in names and files.
        for (int i = 0; i < FILE_CNT; i++) {
             errBean[i] = new DocErrBean();
             fInfos[i] = new CExamFileInfo();
        }
    }

    /**
     * Resolves the five SAM files in the directory given by samDao, sums their sizes for progress,
     * hands the file lists to the controller and opens readers over all six. exam() calls it
     * first, before any samDao.getLine() call.
     */
    public void readFiles() {
    	String dir = samDao.getSAMDir();
        fInfos[0].fileName = "H010";
        fInfos[0].f = samDao.getFile(dir, fInfos[0].fileName);
        fInfos[1].fileName = "K020.1";
        fInfos[1].f = samDao.getFile(dir, fInfos[1].fileName);
        fInfos[2].fileName = "K020.2";
        fInfos[2].f = samDao.getFile(dir, fInfos[2].fileName);
        fInfos[3].fileName = "K020.3";
        fInfos[3].f = samDao.getFile(dir, fInfos[3].fileName);
        fInfos[4].fileName = "K020.4";
        fInfos[4].f = samDao.getFile(dir, fInfos[4].fileName);
        // Only the first five slots (FILE_CNT - 1) count toward totSize, the denominator in
        // setProgress(); e.g. sizes 100, 400, 300, 200 and 0 add 1000. totSize is added to, not
        // assigned.
        File[] compressFiles = new File[FILE_CNT - 1];
        for (int i = 0; i < FILE_CNT - 1; i++) {
            totSize += fInfos[i].f.length();
            compressFiles[i] = fInfos[i].f;
        }
        // The controller receives the same five files as compressFileList and their summed size as
        // totFileSz.
        ctl.compressFileList = compressFiles;
        ctl.totFileSz = totSize;
        // The OS type is read for K020.2 and is added to workSize each time a further line is
        // read, alongside each line's byte length in setProgress().
        osType = samDao.getOSType("K020.2");
        LOGGER.debug("파일의 OS Type =" + osType);
        // Slot 5 is filled after the compress list is built, so it is part of examFileList but not
        // of compressFileList or totSize.
        fInfos[5].fileName = ctl.medlogFileName;
        fInfos[5].f = samDao.getFile(dir, fInfos[5].fileName);
        // examFileList holds all six slots in order, and the readers are opened over it; the slot
        // index is the number later passed to samDao.getLine().
        File[] files = new File[fInfos.length];
        for (int i = 0; i < FILE_CNT; i++) { files[i] = fInfos[i].f; }
        ctl.examFileList = files;
        samDao.createBufferedReader(ctl.examFileList);
    }

    /**
     * Copies identifying values of the current line into the error bean of the file given by key,
     * so errors written afterwards name the right claim, statement, file and line. Key 0 fills the
     * claim bean, key 1 fills bean 1 and seeds beans 2–4, and keys 2–4 add their own file name and
     * line count. Any other key does nothing.
     */
    public void setDocErrBean(int key) {
    	switch(key) {
    	case 0:
    		errBean[0].setDmdNo(dmd.dField.DMD_NO);
    	    errBean[0].setSamFileNm(fInfos[0].fileName);
    	    errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
    	    // The measure text tells the user to contact the billing software vendor.
    	    errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
    		break;
    	case 1:
    		errBean[1].setDmdNo(field.DMD_NO1);
    	    errBean[1].setNmSno(field.SPEC_NO1);
    	    errBean[1].setSamFileNm(fInfos[1].fileName);
    	    errBean[1].setRecLnNo("" + fInfos[1].rowCnt);
    	    errBean[1].setPatNm(field.PAT_NM1);
    	    errBean[1].setPatJno(field.PAT_JNO1);
    	    errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");

    	    // Beans 2–4 take the K020.1 claim number, statement number and patient values, since
    	    // lines of those files belong to that statement; they get no file name or line number
    	    // here.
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
    		break;
    	case 2:
    		// Keys 2–4 set only file name and line count, because key 1 has already filled their
    		// claim, statement and patient values.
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
    	default:
    		break;
    	}
	}

	/**
	 * Slices a K020.1 line into the FIELD1 values by fixed byte offset and length, e.g. bytes 0–9
	 * hold the claim number and 10–14 the statement number. It then refreshes the error beans and
	 * the status display and returns the record-length check against minSize[0] and maxSize[0]; a
	 * non-zero result makes examSpec1() stop.
	 */
	public int setRowData1(byte[] data) {
	    field.DMD_NO1 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO1  = CEcom.arrCp(data, 10, 5);
		field.FOM_NO1  = CEcom.arrCp(data, 15, 4);
	    field.YOYANG_KIHO1  = CEcom.arrCp(data, 19, 8);
	    field.OFC_KIHO1  = CEcom.arrCp(data, 27, 11);
	    field.MAID_CL1  = CEcom.arrCp(data, 38, 1);
	    field.OFNJ_ETC_TP1  = CEcom.arrCp(data, 39, 1);
	    field.FXRT_TP1  = CEcom.arrCp(data, 40, 1);
	    field.DMD_TP_CD1 = CEcom.arrCp(data, 41, 1);
	    field.DMD_TP_RCV_NO1  = CEcom.arrCp(data, 42, 7);
		field.DMD_TP_SPEC_NO1  = CEcom.arrCp(data, 49, 5);
	    field.DMD_TP_RS_CD1  = CEcom.arrCp(data, 54, 2);
	    field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(data, 56, 8);
	    field.ISUD_NM1  = CEcom.arrCp(data, 64, 20);
	    field.DC_NO1  = CEcom.arrCp(data, 84, 20);
	    field.PAT_NM1  = CEcom.arrCp(data, 104, 20);
	    field.PAT_JNO1  = CEcom.arrCp(data, 124, 13);
	    field.YPAY_DD_CNT1  = CEcom.arrCp(data, 137, 3);
	    field.IPAT_DD_CNT1  = CEcom.arrCp(data, 140, 3);
	    field.VST_DT1  = CEcom.arrCp(data, 143, 31);
	    field.DIAG_RSLT1  = CEcom.arrCp(data, 174, 1);
	    field.RPE_TAMT1  = CEcom.arrCp(data, 175, 10);
	    field.SPART_BR_AMT1  = CEcom.arrCp(data, 185, 10);
	    field.SBRDN_MX_AMT_EC_AMT1  = CEcom.arrCp(data, 195, 10);
	    field.DMD_AMT1  = CEcom.arrCp(data, 205, 10);
	    field.SPT_AMT1  = CEcom.arrCp(data, 215, 10);
	    field.HNDPME_AMT1  = CEcom.arrCp(data, 225, 10);
	    field.SB_AMT1  = CEcom.arrCp(data, 235, 10);
	    field.DAMT_TAMT1  = CEcom.arrCp(data, 245, 10);
	    field.PVA_DMD_AMT1  = CEcom.arrCp(data, 255, 10);

	    // Must follow the slicing, because key 1 copies DMD_NO1, SPEC_NO1 and the patient values
	    // into beans 1–4.
	    setDocErrBean(1);

  	    // The status display shows the statement number and a line count; docLineCnt is shared
  	    // with the claim loop in exam(), which also increments it.
  	    ctl.statusBean.setNmSno(field.SPEC_NO1);
  	    ctl.statusBean.setLineCnt(++docLineCnt);
  	    ctl.setExamForm();

  	    // The length check runs after slicing, so bean 1 already carries this line's values when a
  	    // length error is written. errChk is stored in the inherited field as well as returned.
  	    errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[1]);
        return errChk;
	}

	/**
	 * Slices a K020.2 line: claim number, statement number, division type, division code, subject
	 * and a start date at bytes 23–30. It then points bean 2 at this file and line and
	 * length-checks against the second size pair.
	 */
	public int setRowData2(byte[] data) {
	    field.DMD_NO2  = CEcom.arrCp(data, 0, 10);
	    field.SPEC_NO2  = CEcom.arrCp(data, 10, 5);
	    field.SICK_DIV_TP2 = CEcom.arrCp(data, 15, 1);
	    field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 16, 5);
	    field.DIAG_SBJT2 = CEcom.arrCp(data, 21, 2);
	    field.THIS_MM_RECU_FR_DT2 = CEcom.arrCp(data, 23, 8);

	    setDocErrBean(2);
  		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1],
				field.maxSize[1], errBean[2]);
	    return errChk;
	}

	/**
	 * Slices a K020.3 line into item, line, code, price, quantity, amount and date fields, then
	 * length-checks against minSize[2] and maxSize[2]. The claim and statement numbers at bytes
	 * 0–14 are what examSpec3() compares with the K020.1 line.
	 */
	public int setRowData3(byte[] data) {
	    field.DMD_NO3  = CEcom.arrCp(data, 0, 10);
	    field.SPEC_NO3  = CEcom.arrCp(data, 10, 5);
	    field.HANG_NO3  = CEcom.arrCp(data, 15, 2);
	    field.MOK_NO3  = CEcom.arrCp(data, 17, 2);
	    field.LINE_NO3  = CEcom.arrCp(data, 19, 4);
	    field.CD_TP3  = CEcom.arrCp(data, 23, 1);
	    field.CODE3  = CEcom.arrCp(data, 24, 9);
	    field.UNIT_PRC3  = CEcom.arrCp(data, 33, 10);
	    field.DD_MDQTY_OR_EXEC_FQ3  = CEcom.arrCp(data, 43, 7);
	    field.TOT_MDQTY_OR_EXEC_FQ3  = CEcom.arrCp(data, 50, 3);
	    field.AMT3  = CEcom.arrCp(data, 53, 10);
	    field.ADSB_ETC_TP3  = CEcom.arrCp(data, 63, 10);
	    field.CHG_DT3  = CEcom.arrCp(data, 73, 8);

	    setDocErrBean(3);
  		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2],
				field.maxSize[2], errBean[3]);
	    return errChk;
	}

	/**
	 * Slices a K020.4 line; the fixed part covers bytes 0–24, and everything from field.lastPos[3]
	 * to the end of the line becomes SPC_DESC4, so the description length varies per line.
	 */
	public int setRowData4(byte[] data) {
	    field.DMD_NO4 = CEcom.arrCp(data, 0, 10);
	    field.SPEC_NO4 = CEcom.arrCp(data, 10, 5);
	    field.OCUR_UNIT_TP4 = CEcom.arrCp(data, 15, 1);
	    field.LINE_NO4 = CEcom.arrCp(data, 16, 4);
	    field.SPEC_DESC_TP4 = CEcom.arrCp(data, 20, 5);
	    // With lastPos[3] at 25, a 40-byte line gives a 15-byte description, and a line of 25
	    // bytes or less gets an empty string instead of a slice.
	    if (data.length > field.lastPos[3]) {
	    	field.SPC_DESC4 = CEcom.arrCp(data, field.lastPos[3], (data.length - field.lastPos[3]));
	    } else {
	    	field.SPC_DESC4 = "";
	    }
	    setDocErrBean(4);
  		errChk = CEcom.checkRecodeLenErr(data, field.minSize[3],
				field.maxSize[3], errBean[4]);
	    return errChk;
	}
	/**
	 * @methodName : exam
	 * @description 점검한다.
	 */
	public void exam() {
		// readFiles() must come first: the emptiness checks and getLine() calls below need the
		// files and readers it sets up.
		readFiles();
		// Pre-fills every bean before the emptiness checks, so an absence error carries the file
		// name and line count; no line has been parsed yet, so values come from the freshly
		// created holders.
		setDocErrBean(0);
 		setDocErrBean(1);
 		setDocErrBean(2);
 		setDocErrBean(3);
 		setDocErrBean(4);
 		// Only H010, K020.1 and K020.2 are required here; each one of length 0 is logged and sets
 		// fatalErr, which skips the whole read loop. K020.3 and K020.4 may be empty.
 		checkMandatoryContentExamMethod("청구서파일 부재오류",-1, errBean[0],fInfos[0].f);
 		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류",-1, errBean[1],fInfos[1].f);
 		checkMandatoryContentExamMethod("명세서(상병내역) 부재오류",-1, errBean[2],fInfos[2].f);

		try {
			// Each reader is primed with its first line; the loop runs over H010, while
			// examSpec1() to examSpec4() advance the other readers only as far as their lines
			// match the current claim and statement.
			if (!fatalErr) {
				fInfos[0].strLine = samDao.getLine(0);
	    		fInfos[1].strLine = samDao.getLine(1);
	    		fInfos[2].strLine = samDao.getLine(2);
	    		fInfos[3].strLine = samDao.getLine(3);
	    		fInfos[4].strLine = samDao.getLine(4);
	    		while (fInfos[0].strLine != null) {
	    			if (getExamBreak()) break;
	    			// ISO-8859-1 turns each char below 256 into exactly one byte, so the byte
	    			// offsets used by the slicers stay aligned with the characters read.
	    			fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
	    			ctl.statusBean.setLineCnt(++docLineCnt);
	  				setProgress(fInfos[0].byteLine.length);
	  				// Parses and validates the claim line; a non-zero result from either step ends
	  				// the loop through checkingErr().
	  				errChk = dmd.init(fInfos[0].byteLine, "K020", errBean[0]);
	  			    if (checkingErr(errChk)) break;
	  			    errChk = dmd.exam();
	  			    if (checkingErr(errChk)) break;
	  			    // Refreshes bean 0 now that dmd holds this claim's number.
	  			    setDocErrBean(0);
	  			    // Each claim number that passed init and exam is kept and handed to the
	  			    // controller at the end.
	  			    dmdNoList.add(dmd.dField.DMD_NO);
	 				// Consumes every K020.1 line of this claim, and through it the matching lines
	 				// of the other statement files.
	 				errChk = examSpec1();
			   		if (checkingErr(errChk)) break;
	  			    // Compares the claim's amount totals in dmd with the statement sums built up
	  			    // in examSpec1().
	  			    checkPayExam();
	  			    // specTotCnt restarts at 1 for the next claim's first statement; examSpec1()
	  			    // adds one for each further K020.1 line with the same claim number.
	  			    specTotCnt = 1;
	  			    // Reads ahead on H010 so the next claim number can be compared with the
	  			    // current one before the loop goes round again.
	  			    fInfos[0].strLine = samDao.getLine(0);
	  			    if (fInfos[0].strLine != null) {
	  		    	    totDmdCnt++;
	  		    	    fInfos[0].rowCnt++;
	  		    	    workSize += osType;
	  		    	    fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
				        // The next claim number sits at bytes 6–15 of the H010 line; e.g. two
				        // consecutive claims with the same number raise a duplicate error and end
				        // the run.
				        errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO, CEcom.arrCp(fInfos[0].byteLine, 6, 10),
			            		    "청구번호 중복오류", errBean[0]);
	  			        if (checkingErr(errChk)) break;
	  			    }
				}
	    	}
			// After a normal end: a fatal error forces progress to 100 so the form shows
			// completion; otherwise, if progress is below 100, unread lines left in K020.1 to
			// K020.4 are reported as unprocessed.
			if (!getExamBreak()) {
				if (fatalErr) {
					ctl.statusBean.setRate(100);
					ctl.setExamForm();
				}
				if (ctl.statusBean.getRate() != 100 && !fatalErr) {
					restData();
				}
			    // Claim and statement counts go to the controller keyed by file name, along with
			    // the list of claim numbers.
			    ctl.docCnt.put("H010", totDmdCnt);
			    ctl.docCnt.put("K020", totSpecCnt);
			    ctl.dmdNoList = dmdNoList;
			} else {
				// On a user stop, the document errors recorded for this document id are deleted; a
				// database failure there is only logged.
				try {
					CExamErrorListController controller = CExamErrorListController.getController();
					controller.deleteDocErrList(CExamController.dmdDocId);
				} catch(SQLException e) {
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
				}
			}
		} catch (UnsupportedEncodingException e) {
			LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
		} catch (IOException ioe) {
			LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
		} finally {
			// dispose() runs whichever way the try block ends, including encoding and I/O
			// failures.
			samDao.dispose();
		}
		// Results are shown unless the user stopped the run; encoding and I/O failures are caught
		// above, so they still reach examResult().
		if (!getExamBreak()) {
			this.ctl.examResult();
		}
	}

    /**
     * Reports a missing-content error when examFile has length 0 and marks the run fatal; a
     * non-empty file leaves the bean and fatalErr unchanged. File.length() also returns 0 for a
     * file that does not exist, so a missing file is reported the same way. sendYn goes straight
     * to insertDocErr.
     */
    public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {
		if (examFile.length() == 0) {
		    errBean.setSamFileNm(examFile.getName());
		   	errBean.setErrCmmt(errMsgCode);
		    CEcom.insertDocErr(errBean, sendYn);
		    fatalErr = true;
		}
    }

	/**
	 * Walks the K020.1 lines of the current claim: for each, it slices and flags the line, runs
	 * cross, inner and detail checks, adds its amounts to the statement totals and lets
	 * examSpec2() to examSpec4() consume the matching lines of the other files. It stops when
	 * K020.1 ends or the next line has another claim number, leaving that line in
	 * fInfos[1].strLine for the next claim. Claim-level checks then run; the result is -1 on a
	 * stopping error, else 0.
	 */
	public int examSpec1() throws UnsupportedEncodingException {
		while (true) {
			// With no K020.1 line left, the claim has no statement: comparing its number with an
			// empty string records a link error whenever the number is non-empty, and the
			// claim-level checks below still run.
			if (fInfos[1].strLine == null) {
				checkTwoItemsCompare(507, dmd.dField.DMD_NO, "", "청구번호 연결오류", errBean[1]);
				break;
			}
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			errChk = setRowData1(fInfos[1].byteLine);
			if (checkingErr(errChk)) return -1;

	        // setFlag() must run before the checks, since it derives yPayOrMaidFlag,
	        // iPatOrOpatFlag, nFormCd, nForm and other codes from this line that examCross1(),
	        // examInner1() and examDetail() read.
	        setFlag();
			errChk = examCross1();
			if (checkingErr(errChk)) return -1;

			errChk = examInner1();
			if (checkingErr(errChk)) return -1;

			examDetail();

			// Each statement's amounts are added to the running sums that checkPayExam() compares
			// with the claim totals.
			totSptAmt += CEcom.parseLong(field.SPT_AMT1);
			totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
			totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
			totSbrdnMxamtEcAmt += CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1);
			totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
			totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);
			totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
			totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);

			// The child files are processed in the order 2, 3, 4, each matching its lines against
			// this statement's DMD_NO1 and SPEC_NO1.
			errChk = examSpec2();
			if(checkingErr(errChk)) return -1;

			errChk = examSpec3();
			if(checkingErr(errChk)) return -1;

			errChk = examSpec4();
			if(checkingErr(errChk)) return -1;

			// Progress counts the K020.1 line only after its child lines have been consumed.
			setProgress(fInfos[1].byteLine.length);

			// Reads ahead on K020.1; counters and lRecuFrDt are advanced or reset before the claim
			// number of the new line is compared.
			fInfos[1].strLine = samDao.getLine(1);
			if (fInfos[1].strLine == null) break;
			if (fInfos[1].strLine != null) {
				lRecuFrDt = 0L;
		    	totSpecCnt++;
		    	fInfos[1].rowCnt++;
		    	// chkSpecNoCnt is the serial the next statement must carry; e.g. after serials 1
		    	// and 2 it is 3, and examInner1() compares SPEC_NO1 with it.
		    	chkSpecNoCnt++;
		    	workSize += osType;
		    	fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
		    	// A line with the same claim number, or shorter than 10 bytes, stays with this
		    	// claim and adds to specTotCnt; any other number resets the serial counter to 1
		    	// and iPatOrOpat to 0, and hands the line to the next claim.
		    	if (field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10))
		    			|| fInfos[1].byteLine.length < 10) {
			        specTotCnt++;
		    	} else {
			        chkSpecNoCnt = 1;
			        iPatOrOpat = 0;
		    		break;
		    	}
			}
		}

		// Claim-level checks run once after the claim's last statement, using the accumulated sums
		// and the iPatOrOpatFlag of the last statement processed.
		CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt,
				dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP, dmd.insurerCd,
				CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP),
				iPatOrOpatFlag, dmd.dField.DMD_TP, "", errBean[0]);

		CEcom.checkCode33_01$05$06$07Error(dmd.insurerCd, dmd.dField.DMD_TP,
				dmd.dField.DIAG_YEAR_MONTH, dmd.dField.YOYANG_KIHO,
				iPatOrOpatFlag, dmd.dField.DF_GRD_DIAG_DT_CNT,
				CEcom.parseLong(dmd.dField.DF_GRD_DMD_AMT), dmd.totDmdAmt,
				CEcom.parseLong(dmd.dField.DF_GRD_IDX), errBean[0]);

		// The claim's declared count must equal the statements found; e.g. CNT "3" with four
		// K020.1 lines gives specTotCnt 4, a count mismatch that stops the run.
		errChk = checkTwoItemsCompare(511, dmd.dField.CNT, "" + specTotCnt,
				"청구서,명세서 건수 불일치", errBean[0]);
		if (checkingErr(errChk)) return -1;

		// SPEC_NO1 still holds the serial of the last statement kept for this claim, because a
		// read-ahead line of another claim is not sliced.
		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
		if (checkingErr(errChk)) return -1;
		
		return 0;
	}

	/**
	 * Consumes the K020.2 lines of the current statement. At least one must exist and the first
	 * must carry the statement's claim and serial numbers, otherwise an absence error (message
	 * 554) is written and -1 returned. Once the next line belongs elsewhere or the file ends,
	 * statement-level checks run on the main division code, department and earliest start date,
	 * and the per-statement values are reset.
	 */
	public int examSpec2() throws UnsupportedEncodingException {
		while (true) {
			if (fInfos[2].strLine == null) {
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(554));
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}
			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
			errChk = setRowData2(fInfos[2].byteLine);
			if (checkingErr(errChk)) return -1;

	    	// Compares this line with the K020.1 line; since earlier lines of this statement are
	    	// consumed in the loop, a mismatch here means the statement has no K020.2 data at all.
	    	if (!(field.DMD_NO1.equals(field.DMD_NO2) && field.SPEC_NO1.equals(field.SPEC_NO2))) {
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(554));
				CEcom.insertDocErr(errBean[2], -1);
			    return -1;
	    	}
			// K020.2 serials are compared with the same counter as K020.1 in examInner2().
			errChk = examInner2();
			if (checkingErr(errChk)) return -1;

	    	errChk = examCross2();
			if (checkingErr(errChk)) return -1;

			// minRecuFrDt keeps the earliest start date seen for the statement, through
			// CEcom.getMinYoyangFrDate, and is then read by examDetail2() and the checks below.
			minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT2);
 	    	examDetail2();

			setMinOrMaxYoyangDt(471, field.THIS_MM_RECU_FR_DT2, field.IPAT_DD_CNT1, field.VST_DT1);
			setProgress(fInfos[2].byteLine.length);

			// Reads ahead on K020.2: a following line with the same 15-byte key (DMD_NO1 +
			// SPEC_NO1) loops back to be processed; otherwise it waits in strLine for the next
			// statement.
			fInfos[2].strLine = samDao.getLine(2);
			if(fInfos[2].strLine != null) {
				if (fInfos[2].strLine == null) continue;
 				fInfos[2].rowCnt++;
	 			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
	 			workSize += osType;
	 			if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))) {
	 				continue;
	 			}
			}
			// Key 523 checks sSickDivTpCnt, the number of lines with division type "1": 0 records
			// a main-item absence error and 2 or more records a more-than-one error.
			checkItem(523, "" + sSickDivTpCnt, "상병내역(주상병) 부재오류", errBean[1]);

    	    // These checks need the whole statement, so they run once after its K020.2 lines
    	    // instead of per line.
    	    CEcom.checkCode04_05Error(field.YOYANG_KIHO1, nDiagDeptCd,
    	    		CEcom.parseLong(minRecuFrDt), mainSickKiho, errBean[1]);

    	    CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1,
    	    		field.DMD_TP_CD1, minRecuFrDt, errBean[1]);

    	    CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1,
    	    		CEcom.parseLong(minRecuFrDt), field.MAID_CL1, errBean[1]);

            CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1, field.OFNJ_ETC_TP1,
            		dmd.insurerCd, nFormCd, minRecuFrDt, errBean[1]);

            CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1,
            		field.OFNJ_ETC_TP1, minRecuFrDt, dmd.insurerCd, errBean[1]);

            CEcom.checkCode16_09$10Error(nFormCd, field.VST_DT1, minRecuFrDt,
            		dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1, errBean[1]);

            CEcom.checkCode26_05Error(nFormCd, field.YOYANG_KIHO1,
            		field.OFNJ_ETC_TP1, nDiagDeptCd, CEcom.parseLong(minRecuFrDt), errBean[1]);

            CEcom.checkCode26_07$08Error(nFormCd, field.VST_DT1, iPatOrOpatFlag,
            		field.IPAT_DD_CNT1, minRecuFrDt, field.OFNJ_ETC_TP1, errBean[1]);

            CEcom.checkCode26_12Error(nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, errBean[1]);

            CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1,
            		field.YOYANG_KIHO1, minRecuFrDt, field.DMD_TP_RCV_NO1,
            		field.DMD_TP_SPEC_NO1, errBean[1]);

            CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1,
            		nFormCd, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, dmd.dField.DMD_UNIT_TP,
            		field.VST_DT1, errBean[2]);

            CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1,
            		field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, this, errBean[1]);

            CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, nForm, dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt),
            		field.OFNJ_ETC_TP1, errBean[1]);

            CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt),
            		errBean[1]);

            CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1),
            		CEcom.parseLong(minRecuFrDt), errBean[1]);

	        // Cleared only after every check above has read them, ready for the next statement.
	        nDiagDeptCd = "";
	        sSickDivTpCnt = 0;
			return 0;
		}
	}

	/**
	 * Consumes the K020.3 lines with the current statement's key; the file is optional, so no line
	 * or a first line with another key ends the loop and returns 0. chkRowNoCnt3 counts matching
	 * lines within a statement and restarts at 1 when the key changes.
	 */
	public int examSpec3() throws UnsupportedEncodingException {
		while (true) {
			if (fInfos[3].strLine == null) break;
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			errChk = setRowData3(fInfos[3].byteLine);
			if (checkingErr(errChk)) return -1;

    		// Breaking here leaves the line unconsumed, since it was only sliced, so a later
    		// statement sees it again.
    		if( !(field.DMD_NO1.equals(field.DMD_NO3) && field.SPEC_NO1.equals(field.SPEC_NO3)) ) break;
			errChk = examInner3();
			if (checkingErr(errChk)) return -1;

	    	examDetail3();
			setProgress(fInfos[3].byteLine.length);
			fInfos[3].strLine = samDao.getLine(3);
			// At end of file, continue returns to the null check at the top, which ends the loop.
			if (fInfos[3].strLine == null) continue;
 			fInfos[3].rowCnt++;
 			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
 			workSize += osType;
 			// The key compared is the first 15 bytes of the new line against DMD_NO1 + SPEC_NO1.
 			if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15))) {
 				chkRowNoCnt3++;
 			} else {
	 			chkRowNoCnt3 = 1;
 				break;
 			}
		}

		return 0;
	}

	/**
	 * Works like examSpec3() over K020.4 lines, then runs the statement-level checks that take
	 * specDesc and the other per-statement values. These checks run even when K020.4 has no line
	 * for this statement.
	 */
	public int examSpec4() throws UnsupportedEncodingException {
		while (true) {
			if (fInfos[4].strLine == null) break;
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			errChk = setRowData4(fInfos[4].byteLine);
			if (checkingErr(errChk)) return -1;

    		if (!(field.DMD_NO1.equals(field.DMD_NO4) && field.SPEC_NO1.equals(field.SPEC_NO4)) ) break;
			errChk = examInner4();
			if (checkingErr(errChk)) return -1;

	    	examDetail4();
			setProgress(fInfos[4].byteLine.length);

			fInfos[4].strLine = samDao.getLine(4);
			if(fInfos[4].strLine == null) continue;
 			fInfos[4].rowCnt++;
 			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
   			workSize += osType;
 			if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine, 0, 15))) {
 				if (CEcom.arrCp(fInfos[4].byteLine, 15, 1).equals("2")
 						&& !(CEcom.arrCp(fInfos[4].byteLine, 16, 4)).equals(field.LINE_NO4)) {
 					chkRowNoCnt4++;
 				}
 			} else {
	 			chkRowNoCnt4 = 1;
 				break;
 			}
		}

		// setSpecDesc runs after every K020.4 line of the statement has been read, and the checks
		// below receive specDesc.
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);

		CEcom.checkCode04_10Error(nFormCd, injOutPryFactor, CEcom.parseLong(minRecuFrDt),
				specDesc, errBean[1]);

		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc,
				field.PAT_NM1, field.ISUD_NM1, errBean[1]);

		CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "",
				field.FXRT_TP1, field.IPAT_DD_CNT1, this, errBean[1]);

		CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd,
				minRecuFrDt, sbrdnAdptType, nCnrBrnRateIntrtCdCnt,
				rareIntrtDiseSpcDesc_occurUnitType1, errBean[1]);

		CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1,
				homeless_sbrdnAdptType, errBean[0]);

		CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO,
				minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_CD1,
				field.DMD_TP_FST_IPAT_FR_DT1, dmd.insurerCd, freeMaclCd,
				nFormCd, field.IPAT_DD_CNT1, "", "", errBean[1]);

		CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[1]);

		CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd,
				CEcom.parseLong(minRecuFrDt), nFormCd, mainSickKiho, specDesc, errBean[1]);

		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1,
				field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1,
				this, errBean[1]);

		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1,
				dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);

		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1,
				field.IPAT_DD_CNT1, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[1]);

		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt,
				field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, specDesc, field.PAT_JNO1,
				field.MAID_CL1, field.DMD_TP_CD1, errBean[1]);

		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt,
				field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, field.MAID_CL1, nFormCd,
				liMt014, errBean[1]);

		CEcom.checkCode28_02Error(field.DMD_TP_CD1,field.DMD_TP_FST_IPAT_FR_DT1,
				minRecuFrDt, injOutPryFactor, errBean[1]);

		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[1]);

		CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt,
				field.IPAT_DD_CNT1, dmd.insurerCd, field.MAID_CL1, field.PAT_JNO1,
				dmd.dField.YOYANG_KIHO, field.DMD_TP_FST_IPAT_FR_DT1,
				field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1, errBean[1], this);

		CEcom.checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount,
				dtgtType, field.DMD_TP_CD1, CEcom.parseLong(field.DMD_AMT1),
				CEcom.parseInt(field.IPAT_DD_CNT1), dmd.insurerCd, nFormCd,
				minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.DAMT_TAMT1),
				mprscCnt, CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1,
				field.MAID_CL1, dmd.dField.DMD_FOM_VER, this, errBean[1]);

		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd,
				CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor,
				CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1),
				field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, "", errBean[1]);

		CEcom.checkCode60_05Error(freeMaclCd, nFluCount, CEcom.parseLong(field.DMD_AMT1),
				CEcom.parseLong(field.SPART_BR_AMT1), dtgtType, field.DMD_TP_CD1,
				CEcom.parseInt(field.IPAT_DD_CNT1), field.OFNJ_ETC_TP1, mprscCnt,
				nFormCd, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), injOutPryFactor,
				field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, liMt038, errBean[1]);

		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L,
				field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[1]);

		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1),
				CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.DMD_AMT1),
				dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1,
				field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1,
				CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[1]);


	    CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd,
	    		CEcom.parseLong(minRecuFrDt), field.DMD_TP_CD1, field.VST_DT1,
	    		CEcom.parseInt(field.IPAT_DD_CNT1), injOutPryFactor, dmd.insurerCd,
	    		field.OFNJ_ETC_TP1, errBean[1]);

	    CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1,
	    		injOutPryFactor, CEcom.parseLong(minRecuFrDt), errBean[1]);

	    // Called last, after every check has read the per-statement values kept on this instance.
	    CEcom.initComField(this);

		return 0;
	}

	/**
     * 명세서(1) 상세검증이다.
     */
	public void examDetail() {
        // Field checks on the K020.1 line: blank claim number and serial, code-list membership and
        // required numeric amounts. Which code checks run depends on yPayOrMaidFlag from
        // setFlag(): 1 checks a non-blank OFNJ code and, for form K021, a non-blank FXRT code; 2
        // checks MAID_CL1.
        CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);
        CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);

        checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[1]);
        checkItem(3, field.YOYANG_KIHO1, "요양기관기호", errBean[1]);
        CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1, errBean[1]);
        CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[1]);

        if (yPayOrMaidFlag == 1) { // 요양급여
        	if(!CEcom.isBlank(field.OFNJ_ETC_TP1)) {
        		checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", errBean[1]);
        	}
	        if (field.FOM_NO1.equals("K021") && !CEcom.isBlank(field.FXRT_TP1)) {
		        checkItemFromList(field.FXRT_TP1, 1, "fxrtTp", "정액,정율구분", errBean[1]);
	        }
        }
        if (yPayOrMaidFlag == 2) { // 의료급여
	        checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[1]);

        }
        
    	// Claim-type codes "1", "2" and "3" also need a receipt number and a serial; only "1"
    	// checks DMD_TP_RS_CD1.
    	if (!CEcom.isBlank(field.DMD_TP_CD1)) {
	        CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[1]);

	        if (field.DMD_TP_CD1.equals("2") || field.DMD_TP_CD1.equals("1") || field.DMD_TP_CD1.equals("3")) {
        		checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
	            CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
	        }
	        if (field.DMD_TP_CD1.equals("1")) {
	            CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
	        }
    	}
        checkItem(31, field.YPAY_DD_CNT1, "요양급여일수", errBean[1]);
        checkItem(32, field.IPAT_DD_CNT1, "입(내)원일수", errBean[1]);
        checkItem(7, field.RPE_TAMT1, "요양급여비용총액", errBean[1]);
        checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);

        // The ceiling-excess amount is checked only when CEcom.isBlankZero reports it is not blank
        // or zero.
        if (!CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1)) {
        	checkItem(9, field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금", errBean[1]);
        }
        checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);

        // The disability amount is required for medical-aid lines with class "6" or "8", and for
        // insurance lines with OFNJ code "F".
        if (yPayOrMaidFlag == 2 && ("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1)) ) {
        	checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
        }
        if (yPayOrMaidFlag == 1 && field.OFNJ_ETC_TP1.equals("F")) {
        	checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
        }
	}

	/**
     * 명세서(2) 상세검증이다.
     */
	public void examDetail2() {
        // Field checks on a K020.2 line, plus capture of statement-level values used in
        // examSpec2() and examSpec4().
        CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
        CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);

	    CEcom.checkCode04_11Error(nFormCd, field.YOYANG_KIHO1, field.DIAG_SBJT2,
				CEcom.parseLong(field.THIS_MM_RECU_FR_DT2),
				field.SICK_DIV_TP2, dmd.nYoyangKihoType, errBean[2]);
	    checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjt", "진료과목", errBean[2]);
        // A division type "1" line records the main code and department and adds one to
        // sSickDivTpCnt, so a second such line overwrites both and raises the count to 2.
        if (field.SICK_DIV_TP2.equals("1")) {
        	mainSickKiho = field.SICK_DIV_KIHO2;
 			nDiagDeptCd = field.DIAG_SBJT2;
 			sSickDivTpCnt++;
        }
        // Only a non-blank start date is checked with key 36 and stored in lRecuFrDt; a blank one
        // skips both.
        if (!CEcom.isBlank(field.THIS_MM_RECU_FR_DT2)) {
        	checkItem(36, field.THIS_MM_RECU_FR_DT2, "당월요양개시일(내원일자)", errBean[2]);
        	lRecuFrDt = CEcom.parseLong(field.THIS_MM_RECU_FR_DT2);
        }
        CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT2, errBean[2]);
        // Receives the minRecuFrDt already updated with this line in examSpec2().
        CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, nDiagDeptCd, field.SICK_DIV_KIHO2,
        		field.THIS_MM_RECU_FR_DT2, minRecuFrDt, field.IPAT_DD_CNT1, errBean[2]);

        CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2,
        		field.THIS_MM_RECU_FR_DT2, this);

        // Counts matching lines for checkCode10_10Error, which runs in examSpec4().
        if (CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)) {
 			nCnrBrnRateIntrtCdCnt++;
        }
	}

	/**
     * 명세서(3) 상세검증이다.
     */
	public void examDetail3() {
		// Runs before the field checks, so it receives the raw quantity fields even when checks 41
		// or others later fail them.
		CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_OR_EXEC_FQ3,
				field.TOT_MDQTY_OR_EXEC_FQ3, this);

		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);

        checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[3]);
        checkItem(46, field.MOK_NO3, "목번호", errBean[3]);
        checkItem(37, field.LINE_NO3, "줄번호", errBean[3]);

        checkItemFromList(field.CD_TP3, 3, "cdTp", "진료내역 코드구분", errBean[3]);
        checkItem(38, field.CODE3, "코드", errBean[3]);
        checkItem(39, field.UNIT_PRC3, "단가", errBean[3]);

        CEcom.checkCode49_01Error(nFormCd, field.LINE_NO3, "0", errBean[3]);

        checkItem(41, field.TOT_MDQTY_OR_EXEC_FQ3, "총투여량또는실시횟수", errBean[3]);
        checkItem(42, field.AMT3, "금액", errBean[3]);
        // The change date is optional; a blank one skips check 43, which would otherwise report it
        // absent.
        if (!CEcom.isBlank(field.CHG_DT3)) {
        	checkItem(43, field.CHG_DT3, "변경일자", errBean[3]);
        }
	}

	/**
     * 명세서(4) 상세검증이다.
     */
	public void examDetail4() {
		// Field checks on a K020.4 line: claim number, serial, unit type, line number and
		// description type.
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);

        checkItemFromList(field.OCUR_UNIT_TP4, 4, "ocurUnitTp", "발생단위구분", errBean[4]);
        CEcom.checkExceptBlankNumber(field.LINE_NO4, "특정내역 줄번호", errBean[4]);
        checkItem(44, field.SPEC_DESC_TP4, "특정내역구분", errBean[4]);

		// Passes the line's unit type, line number, description type and text to the CEcom
		// collectors with this instance, after the field checks.
		CEcom.setSpecDescList(field.OCUR_UNIT_TP4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
	    CEcom.checkSpecDesc(field.SPC_DESC4, "특정내역", field.SPEC_DESC_TP4, errBean[4]);
	    CEcom.setSpcDescCode(field.OCUR_UNIT_TP4, field.LINE_NO4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);

		CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1),
				field.OFNJ_ETC_TP1, dmd.insurerCd, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
	}

	/**
     * 명세서(1) 내부검증이다.
     */
	public int examInner1() {
		// Key 508 with chkSpecNoCnt: the first statement of a claim must be numbered 1 and later
		// ones must equal the counter; a mismatch stops the run.
		errChk = checkTwoItemsCompare(508, field.SPEC_NO1, chkSpecNoCnt + "",
				"명세서일련번호 순서 오류", errBean[1]);
		if (checkingErr(errChk)) return -1;

		// iPatOrOpat is fixed by the first statement of each claim and reset to 0 in examSpec1()
		// when the claim changes; a later statement of the other kind is reported but does not
		// stop the run.
		if (iPatOrOpat == 0) {
			iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
		} else {
			if (getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {
				errBean[1].setErrCmmt("입원, 외래 진료분 미분리 청구");
				errBean[1].setErrTxt(field.FOM_NO1);
				CEcom.insertDocErr(errBean[1], -1);
			}
		}

		CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1,
				CEcom.parseLong(field.SB_AMT1), CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);

		CEcom.checkCode60_15Error(dmd.insurerCd, field.MAID_CL1,
				CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), "", errBean[1]);

		CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1, CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), CEcom.parseLong(field.SPT_AMT1),
				errBean[1]);

		CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), errBean[1]);

		CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);

		CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, freeMaclCd,
				field.MAID_CL1, CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);

        CEcom.checkCode92_03$04Error(freeMaclCd, nForm, field.MAID_CL1,
        		dmd.iMaidType, CEcom.parseLong(field.SB_AMT1), errBean[1]);
        
        return 0;
	}

	/**
     * 명세서(2) 내부검증이다.
     */
	public int examInner2() {
		// K020.2 serials use the same counter as K020.1, so a line numbered differently from its
		// statement stops the run.
		errChk = checkTwoItemsCompare(508, field.SPEC_NO2, chkSpecNoCnt + "",
				"명세서일련번호 순서 오류", errBean[2]);
		if (checkingErr(errChk)) return -1;

		return 0;
	}

	/**
     * 명세서(3) 내부검증이다.
     */
	public int examInner3() {
		// Checks the item and sub-item pairing against codeList; it returns 0 whatever it finds,
		// so it never stops the run.
		CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3,
				codeList, errBean[3]);
    	return 0;
    }

	/**
     * 명세서(4) 내부검증이다.
     */
	public int examInner4() {
		// Returns 0 whatever it finds; errors from checkCode15_08Error are only recorded.
		CEcom.checkCode15_08Error(field.SPEC_DESC_TP4, field.SPC_DESC4,
	    		dmd.insurerCd, CEcom.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[4]);
		return 0;
	}

	/**
     * 명세서(1) 상호검증이다.
     */
	public int examCross1() {
    	// The claim number must match the claim line and the claim's diagnosis type must be "9";
    	// either mismatch returns -1 and stops the run.
    	errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1,
    		"청구번호 연결오류", errBean[1]);
    	if (checkingErr(errChk)) return -1;

    	errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "9",
        		"청구서 진료구분 명세서 서식불일치", errBean[1]);
	    if (checkingErr(errChk)) return -1;

    	// The pay-type comparison (529) and the code checks below record errors but never stop the
    	// run.
    	checkTwoItemsCompare(529, "" + dmd.yPayOrMaidFlag, "" + yPayOrMaidFlag,
        		"청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);

        CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[1]);
        CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
        CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[1]);

        return 0;
	}

	/**
     * 명세서(2) 상호검증이다.
     */
	public int examCross2() {
		// Returns 0, so examSpec2() always continues after it.
		return 0;
	}

	/**
     * @methodName : setProgress
     * @description 점검 진행률을 갱신한다.
     */
	public void setProgress(int size) {
	    // Progress is workSize over totSize as a truncated percentage; e.g. 250 over 1000 gives
	    // 25. If totSize is 0 the double division yields NaN or Infinity, which the int cast turns
	    // into 0 or Integer.MAX_VALUE.
	    workSize += size;
	    ctl.statusBean.setRate((int)((double) workSize / totSize * 100.0));
	    ctl.setExamForm();
	}

	/**
     * @methodName : checkingErr
     * @description 오류 발생 또는 점검 중지 여부를 체크합니다.
     */
    public boolean checkingErr(int errIndex) {
		// Any non-zero result marks the run fatal; the return is true on error or when the
		// controller's examBreak flag is set, so callers also unwind on a user stop, which does
		// not set fatalErr.
		boolean retnValue = false;
		if (errIndex != 0) {
			fatalErr = true;
			retnValue = true;
		}
		return (retnValue || getExamBreak() ? true : false);
	}

    /**
     * @methodName : restData
     * @description 아직 읽지 않은 데이터가 있으면 미처리 데이터 오류로 처리합니다.
     * 명세서는 여러개의 파일을 처리합니다.
     */
	public void restData() throws IOException {
		// Drains K020.1 to K020.4 in file order; H010 is not drained here.
		insertRestData(1);
		insertRestData(2);
		insertRestData(3);
		insertRestData(4);
	}

	 /**
     * @methodName : insertRestData
     * @description 해당 명세서 파일에 남아있는 미처리 데이터를 읽어들여 미처리 데이터 오류로 처리합니다.
     */
	public void insertRestData(int num) throws UnsupportedEncodingException {
		// Every remaining line of file num, starting with the one already read ahead, is written
		// as an unprocessed-data error with its full text and line number, and added to progress.
		if (fInfos[num].strLine == null) return;
		while (fInfos[num].strLine != null) {
			errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
			fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
			errBean[num].setErrTxt("미처리 데이터가 존재합니다.["
					+ CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length) + "]");
			errBean[num].setRecLnNo("" + fInfos[num].rowCnt);
			CEcom.insertDocErr(errBean[num], -1);
			setProgress(fInfos[num].byteLine.length);
			fInfos[num].strLine = samDao.getLine(num);
			// At end of file, continue returns to the loop test, which ends the loop; the line
			// number advances only for a line that exists.
			if (fInfos[num].strLine == null) continue;
			errBean[num].setRecLnNo("" + ++fInfos[num].rowCnt);
			workSize += osType;
		}
	}


	/**
     * 청구서와 명세서의 금액 합계를 점검한다.
     * @return 항상 0을 리턴 함
     */
	public int checkPayExam() {
        // Passes each claim total from dmd next to the matching statement sum, pair by pair, under
        // form code "071"; errors go to bean 0.
        CEcom.checkTotalPay("071", this,
        		dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt, totRpeTAmt, dmd.totSpartBrAmt, totSpartBrAmt,
        		dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt, dmd.totDmdAmt, totDmdAmt,
        		dmd.totHndpMeAmt, totHndpMeAmt, dmd.totDiagAmt, totDiagTAmt,
        		dmd.totPvaDmdAmt, totPvaDmdAmt, errBean[0]);
        return 0;
	}

    /**
	 * 서식번호가 입원인지 외래인지 구분한다.
     * @param itemStr String 서식번호
	 * @return int 입원(1), 외래(2), 그 외(-1)
     */
	public int getIpatOrOpat(String itemStr) {
		// E.g. "K031" gives 2, "K020" gives 1, and any other form, including a blank one, gives
		// -1.
		int retnValue = -1;
		if (itemStr.equals("K020") ||
			itemStr.equals("K030")) {
			retnValue = 1;

		} else if (itemStr.equals("K021") ||
			itemStr.equals("K031")) {
			retnValue = 2;

		}
		return retnValue;
	}

    /**
     * 필수입력 체크
     * @param itemKey int 점검 항목 구분자
     * @param itemStr String Data Text
     * @param errMsg String 오류 메시지
     * @param errBean DocErrBean 점검 파라미터 bean
     */
    public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean) {
        // errMsg names the item: blank input records "name 부재오류" (absent) and malformed input
        // "name 오류". Most keys treat blank input as absent and test other input as a number or
        // date; keys 26, 27, 28, 29, 38, 44 and 46 accept any non-blank value. Unknown keys are
        // only logged.
        String errMsgCode = errMsg;
        switch(itemKey) {
		    case 3 : // 요양기관기호 필수입력 체크
		    	// Key 3 renames the item for medical-aid lines, and a non-blank value must trim to
		    	// exactly 8 characters; e.g. " 1234567 " trims to 7 and is an error.
		    	if ( yPayOrMaidFlag == 2 ) {
		    		errMsgCode = "의료급여기관기호";
		    	}
		        if (CEcom.isBlank(itemStr)) {
		            errBean.setErrCmmt(errMsgCode + " 부재오류");
		            errBean.setErrTxt(itemStr);
		            CEcom.insertDocErr(errBean, -1);
		        } else {
		        	if (itemStr.trim().length() != 8) {
			            errBean.setErrCmmt(errMsgCode + " 오류");
			            errBean.setErrTxt(itemStr);
			            CEcom.insertDocErr(errBean, -1);
		        	}
		        }
		        break;
		    case 7 : // 요양급여비용총액 필수입력 체크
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
		    case 8 : // 본인일부부담금 필수입력 체크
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
		    case 9 : // 본인부담상한액초과금 필수입력 체크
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
		    case 10 : // 청구액 필수입력 체크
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
		    case 11 :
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
		    case 22 :
		    	if ( yPayOrMaidFlag == 2 ) {
		    		errMsgCode = "보장기관기호";
		    	}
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
		    case 23 : // 청구구분 접수번호 필수입력 체크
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
		    // Keys 26 and 28 pass 0 to insertDocErr instead of -1.
		    case 26 :
                if (CEcom.isBlank(itemStr)) {
		            errBean.setErrCmmt(errMsgCode + " 부재오류");
		            errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, 0);
                }
		        break;
		    case 27 :
		    	if ( yPayOrMaidFlag == 2 ) {
		    		errMsgCode = "세대주성명";
		    	}
                if (CEcom.isBlank(itemStr)) {
		            errBean.setErrCmmt(errMsgCode + " 부재오류");
		            errBean.setErrTxt(itemStr);
		            CEcom.insertDocErr(errBean, -1);
                }
		        break;
		    case 28 :
                if (CEcom.isBlank(itemStr)) {
		    		if ( yPayOrMaidFlag == 2 ) {
		    			errMsgCode = "보장시설기호";
		    		}
		            errBean.setErrCmmt(errMsgCode + " 부재오류");
		            errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, 0);
                }
		        break;
		    case 29 :
                if (CEcom.isBlank(itemStr)) {
		            errBean.setErrCmmt(errMsgCode + " 부재오류");
		            errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
		        }
		        break;
		    case 30:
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
		    case 31 : // 요양급여일수 필수입력 체크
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
		    case 32 : // 입(내)원일수 필수입력 체크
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
		    case 33 : // 장애인의료비
                if (CEcom.isBlank(itemStr)) {
		            errBean.setErrCmmt(errMsgCode + " 부재오류");
		            errBean.setErrTxt(itemStr);
                    // Key 33 returns right after the absence error, so the number check runs only
                    // on non-blank input, as the else branches of other keys do.
                    CEcom.insertDocErr(errBean, -1);
                    return;
                }
                if (!CEcom.checkNumberType(itemStr)) {
		            errBean.setErrCmmt(errMsgCode + " 오류");
		            errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
		        break;
		    case 34 :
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
		    case 36 : // 당월요양개시일(내원일자)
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
		    case 37 : // 줄번호
                if (CEcom.isBlank(itemStr)) {
                    errBean.setErrCmmt(errMsgCode + " 부재오류");
                    errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                } else {
	                // Key 37 reports a line number whose CEcom.parseInt value is 0 or less.
	                if ( CEcom.parseInt(itemStr) <= 0 ) {
		                errBean.setErrCmmt(errMsgCode + " 오류");
		                errBean.setErrTxt(itemStr);
		                CEcom.insertDocErr(errBean, -1);
	                }
                }
		        break;
		    case 38 : // 코드
                if (CEcom.isBlank(itemStr)) {
		            errBean.setErrCmmt(errMsgCode + " 부재오류");
		            errBean.setErrTxt(itemStr);
                    CEcom.insertDocErr(errBean, -1);
                }
		        break;
		    case 39 : // 단가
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
		    case 40 :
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
		    case 41 : // 총투여량또는실시횟수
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
		    case 42 : // 금액
                if (CEcom.isBlank(itemStr)) {
			        errBean.setErrCmmt(errMsgCode + " 부재오류");
			        errBean.setErrTxt(itemStr);
			        CEcom.insertDocErr(errBean, -1);
		        } else {
                	// Key 42 treats a CEcom.parseInt result of -1 as malformed, so which amounts
                	// pass depends on that parser.
                	if (CEcom.parseInt(itemStr) == -1) {
			            errBean.setErrCmmt(errMsgCode + " 오류");
			            errBean.setErrTxt(itemStr);
			            CEcom.insertDocErr(errBean, -1);
		            }
                }
		        break;
		    case 43 : // 변경일자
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
		    case 44 : // 특정내역구분
                if (CEcom.isBlank(itemStr)) {
			        errBean.setErrCmmt(errMsgCode + " 부재오류");
			        errBean.setErrTxt(itemStr);
			        CEcom.insertDocErr(errBean, -1);
		        }
		        break;
		    case 46 : // 목번호
		        if (CEcom.isBlank(itemStr)) {
		            errBean.setErrCmmt(errMsgCode + " 부재오류");
		            errBean.setErrTxt(itemStr);
		            CEcom.insertDocErr(errBean, -1);
		        }
		        break;
		    case 523 :
                // Key 523 receives a count as text; e.g. "2" records the more-than-one error with
                // text 발생건수(2).
                if (CEcom.parseInt(itemStr) == 0) {
  			        errBean.setErrCmmt(errMsgCode);
	                errBean.setErrTxt("");
		            CEcom.insertDocErr(errBean, -1);
                } else {
                	if ( CEcom.parseInt( itemStr ) > 1 ) {
			        errBean.setErrCmmt("상병내역(주상병) 2건 이상 발생");
			        errBean.setErrTxt("발생건수(" + itemStr + ")");
                	CEcom.insertDocErr( errBean, -1);
                	}
                }
                break;
		    default :
		        LOGGER.debug("한항목 점검의 잘못된 key 값:" + itemKey);
		        break;
		}
    }

    /**
	 * 코드 목록에 있는 값인지 체크
     * @param itemStr String Data Text
     * @param mapSeparator int 코드 구분자
     * @param subSeparator String 코드 서브 구분자
     * @param errMsgCode String 오류코드
     * @param errBean DocErrBean 점검 파라미터 bean
	 */
    public void checkItemFromList(String itemStr, int mapSeparator,
    		String subSeparator, String errMsgCode, DocErrBean errBean) {
        // Delegates unchanged to CEcom.checkItemFromList; the callers here pass 1 to 4 as
        // mapSeparator, matching the statement file whose field is checked.
        CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
    }

    /**
     * 두개의 항목이 같은지 다른지 비교한다.
     * @return errChk 정상이면 0, 에러발생시 -1을 리턴함
     */
    public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2,
    		String errMsgCode, DocErrBean errBean) {
        // Returns -1 only for keys 507, 508, 511, 513, 524 and 525 when they find an error; 509,
        // 519, 521 and 529 record errors but return 0, as do unknown keys.
        int errChk = 0;
        switch(itemKey) {
            case 507: // 청구번호([다수]) 연결오류
                if (!itemStr.equals(itemStr2)) {
	                errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
		            CEcom.insertDocErr(errBean, -1);
		            errChk = -1;
                }
            	break;

            case 508: // 명세서일련번호 순서오류
                // Key 508: when the expected counter is "1", a positive serial other than 1 is an
                // error; otherwise the serial must equal the counter. Serials that parseIntSpecNo
                // turns into 0 or less pass; e.g. counter 3 and a serial parsing to 4 fails.
                if (itemStr2.equals("1")) {
                	if (CEcom.parseInt(itemStr) != 1 && CEcom.parseIntSpecNo(itemStr) > 0) {
		                errBean.setErrCmmt(errMsgCode);
		                errBean.setErrTxt(itemStr);
		                CEcom.insertDocErr(errBean, -1);
		                errChk = -1;
                	}
                } else {
                	if (CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr)
                			&& CEcom.parseIntSpecNo(itemStr) > 0) {
		                errBean.setErrCmmt(errMsgCode);
		                errBean.setErrTxt(itemStr);
		                CEcom.insertDocErr(errBean, -1);
		                errChk = -1;
                	}
                }
                break;

            case 509:
                if (CEcom.parseInt(itemStr) != -1
                		&& CEcom.parseInt(itemStr2) == -1
                		&& CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
		            errBean.setErrCmmt(errMsgCode);
	                errBean.setErrTxt(CExamMsgList.getErrText(509, nFormCd, itemStr, itemStr2));
		            CEcom.insertDocErr(errBean, -1);
                }
                break;

    		case 511 : // 청구서,명세서 건수 불일치
		        if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
				    // Key 511 writes to a fresh bean carrying only the claim number, so the count
				    // mismatch shows no file or line details from errBean.
				    DocErrBean bean = new DocErrBean();
				    bean.setDmdNo(errBean.getDmdNo());
				    bean.setErrCmmt(errMsgCode);
				    bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
				    CEcom.insertDocErr(bean, -1);
                    errChk = -1;
		        }
		        break;

            case 513: // 청구번호 중복오류
				// Key 513 is the reverse of 507: equal values are the error, here two consecutive
				// claim numbers.
				if (itemStr.equals(itemStr2)) {
		            errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("현재 청구번호[" + itemStr + "], 다음 청구번호["
                    		+ itemStr2 + "]");
		            CEcom.insertDocErr(errBean, -1);
		            errChk = -1;
                }
                break;

            case 519 : // 의료급여종별구분,장애인의료비 불일치 오류
                // Key 519: with a class other than "6" or "8", any positive disability amount is
                // an error.
                if ( !"6".equals(itemStr2) && !"8".equals(itemStr2) ) {
                	if ( CEcom.parseInt(itemStr) > 0 ) {
                		errBean.setErrCmmt(errMsgCode);
                    	errBean.setErrTxt("의료급여종별구분[" + itemStr2
                    			+ "], 장애인의료비[" + itemStr + "]");
                    	CEcom.insertDocErr(errBean, -1);
                	}
                }
                break;

            case 521 :
                // Key 521: with itemStr2 "2", "6" or "8", any positive itemStr is an error.
                if ("2".equals(itemStr2) || "6".equals(itemStr2) || "8".equals(itemStr2) ) {
                    if ( CEcom.parseInt(itemStr) > 0 ) {
                        errBean.setErrCmmt(errMsgCode);
                        errBean.setErrTxt(itemStr);
                        CEcom.insertDocErr(errBean, -1);
                    }
                }
                break;

            case 524 : // 항,목,줄번호 순서오류
                // Key 524 follows the same rule as 508 and adds the K020.3 item and sub-item
                // numbers to the message.
                if (itemStr2.equals("1")) {
		            if (CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0 ) {
                        errBean.setErrCmmt(errMsgCode);
		                errBean.setErrTxt(CExamMsgList.getErrText(
		                		524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
		                CEcom.insertDocErr(errBean, -1);
		                errChk = -1;
		            }
                } else {
		            if (CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr)
		            		&& CEcom.parseInt(itemStr) > 0) {
                        errBean.setErrCmmt(errMsgCode);
		                errBean.setErrTxt(CExamMsgList.getErrText(
		                		524, field.HANG_NO3, field.MOK_NO3, itemStr2, itemStr));
		                CEcom.insertDocErr(errBean, -1);
		                errChk = -1;
		            }
                }
                break;

            case 525:
                if (!itemStr.equals(itemStr2)) {
	                errBean.setErrCmmt(errMsgCode);
                    errBean.setErrTxt("청구서 진료구분[" + itemStr + "], 명세서 [" + itemStr2 + "]");
		            CEcom.insertDocErr(errBean, -1);
		            errChk = -1;
                }
                break;

            case 529: // 청구서,명세서 요양급여, 의료급여 불일치
                if (!itemStr.equals(itemStr2)) {
                    errBean.setErrCmmt(errMsgCode);
                    // itemStr is the claim's flag: "1" means the claim is insurance and the
                    // statement medical aid, any other value the reverse.
                    if (Integer.parseInt(itemStr) == 1) {
                    	errBean.setErrTxt("청구서[요양급여], 명세서[의료급여]");
                    } else {
                    	errBean.setErrTxt("청구서[의료급여], 명세서[요양급여]");
                    }
                    CEcom.insertDocErr(errBean, -1);
                }
                break;

            default:
            	LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
           	    break;
        }

        return errChk;
    }

    /**
     * 서식번호로 요양급여/의료급여, 입원/외래 구분 flag 등을 지정한다.
     */
    public void setFlag() {
    	// yPayOrMaidFlag is 1 for insurance forms, 2 for medical-aid forms and 0 for neither;
    	// iPatOrOpatFlag is 1 for inpatient, 2 for outpatient and 0 otherwise, by the form lists
    	// in CExamCodeList.
    	if (CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1)) {
    		yPayOrMaidFlag = 1; // 요양급여
    	} else if (CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1)) {
    		yPayOrMaidFlag = 2; // 의료급여
    	} else {
    		yPayOrMaidFlag = 0;
    	}
        if (CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_CMINP_ARR, field.FOM_NO1)) {
        	iPatOrOpatFlag = 1; // 입원
        } else if (CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_CMOP_ARR, field.FOM_NO1)) {
        	iPatOrOpatFlag = 2; // 외래
        } else {
        	iPatOrOpatFlag = 0;
        }
        // The remaining codes combine the statement form with the claim's DIAG_FOM and insurer
        // code, and sexType comes from the patient number.
        nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
        nForm = CEcom.getCnvFormCd(nFormCd);
        freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
        dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
        sexType = CEcom.getSexType(field.PAT_JNO1);
    }

	public boolean getExamBreak() {
		// Reads the controller's static examBreak flag on each call, so a stop requested during
		// the loops is seen at the next check.
		return CExamController.examBreak;
	}
}
