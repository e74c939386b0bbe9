/*
 * Validates one psychiatric claim submission made of fixed-width SAM text files: a claim file
 * (H010), five statement files (H040.1 to H040.5) and a log file named by the controller. exam()
 * drives the run. It opens every file through SamDAO, walks the claim lines, and for each claim
 * walks the statement lines with the same claim number, reading each detail file in step by its
 * record key. Every file keeps a one-line lookahead in fInfos[n].strLine, so a loop stops on the
 * first line of the next statement and leaves that line for the next pass. Parsed values sit in
 * the shared field object and in inherited counters that later checks read, so the call order
 * inside examSpec1 matters, and any nonzero check result sets fatalErr and ends the walk.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.PsychiatrySpec082Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * fInfos, errBean, samDao, ctl, fatalErr, the running totals and the counters are all inherited.
 * Every method below reads and writes that shared state rather than passing values between calls.
 */
public class CExamPsychiatrySpec082 extends CExamBase {

	/** 로그 참조 객체 */
	private static final Logger LOGGER = Logger.getLogger(CExamPsychiatrySpec082.class);
	/** 점검대상 파일 갯수 */
	private static final int FILE_CNT = 7;
	/**
	 * Parser and checker for the current claim line. Its dField values (claim number, statement
	 * count, form, claim type) and insurerCd are compared with every statement of that claim.
	 */
	private CExamDemand082 dmd;
	// field Strings
	private PsychiatrySpec082Field field;

	/**
	 * All state is built in init(), so a new instance is ready for exam().
	 */
	public CExamPsychiatrySpec082() {
		init();
	}

	/**
	 * Rebuilds per-run state: one error bean and one file-info slot per file, an empty
	 * claim-number list, and the code list with maps 682 and 605 selected. sSickDivTpCnt starts at
	 * 1 because examInner2 checks the first disease line of a statement against that position.
	 */
	public void init() {
		dmd = new CExamDemand082();
		field = new PsychiatrySpec082Field();
		this.dmdNoList = new ArrayList<String>();
		this.fInfos = new CExamFileInfo[FILE_CNT];
		this.samDao = new SamDAO();
		this.codeList = CExamCodeList.getCodeList();
		this.codeList.setCodeMap(682);
		this.codeList.setMappingCodeMap(605);
		this.errBean = new DocErrBean[FILE_CNT];
		for (int i = 0; i < FILE_CNT; i++) {
			errBean[i] = new DocErrBean();
			this.fInfos[i] = new CExamFileInfo();
		}
		this.sSickDivTpCnt = 1;
	}

	/**
	 * Fills fInfos in a fixed order that every later index depends on, because getLine(n),
	 * errBean[n] and fInfos[n] all refer to the same file. Only the six SAM files are summed into
	 * totSize and handed to the controller as the compress list. The log file is added afterwards
	 * as slot 6, so the reader set covers all seven files.
	 */
	public void readFiles() {
		//SAM 폴더 경로 구하기
		String dir = samDao.getSAMDir();

		this.fInfos[0].fileName = "H010";
		this.fInfos[0].f = samDao.getFile(dir, "H010");

		this.fInfos[1].fileName = "H040.1";
		this.fInfos[1].f = samDao.getFile(dir, "H040.1");

		this.fInfos[2].fileName = "H040.2";
		this.fInfos[2].f = samDao.getFile(dir, "H040.2");

		this.fInfos[3].fileName = "H040.3";
		this.fInfos[3].f = samDao.getFile(dir, "H040.3");

		this.fInfos[4].fileName = "H040.4";
		this.fInfos[4].f = samDao.getFile(dir, "H040.4");

		this.fInfos[5].fileName = "H040.5";
		this.fInfos[5].f = samDao.getFile(dir, "H040.5");

		File[] compressFiles = new File[6];

		for (int i = 0; i < compressFiles.length; i++) {
			// Sums the byte lengths of slots 0 to 5 only; for example, six 1000-byte files add
			// 6000. setProgress divides by this total.
			totSize += this.fInfos[i].f.length();
			compressFiles[i] = this.fInfos[i].f;
		}
		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;
		// The OS type is read from H040.2. Each further line the loops fetch adds it to workSize,
		// on top of that line's byte length.
		this.osType = samDao.getOSType("H040.2");
		LOGGER.debug("파일의 OS Type =" + this.osType);

		this.fInfos[6].fileName = ctl.medlogFileName;
		this.fInfos[6].f = samDao.getFile(dir, ctl.medlogFileName);

		// Sized from fInfos.length, which is FILE_CNT, so the exam list includes the log file as
		// its last entry.
		File[] files = new File[fInfos.length];
		for (int i = 0; i < FILE_CNT; i++) {
			files[i] = this.fInfos[i].f;
		}
		ctl.examFileList = files;

		// Readers are created in examFileList order, so reader index n used by getLine(n) matches
		// fInfos[n].
		this.samDao.createBufferedReader(ctl.examFileList);

	}

	/**
	 * Splits a statement general-information line at fixed byte offsets. Each field starts where
	 * the previous one ends (DMD_NO at 0 for 10 bytes, SPEC_NO at 10 for 5, FOM_NO at 15, and so
	 * on), so the last field covers bytes 279 to 288. It also refreshes the statement identity in
	 * the error beans and advances the on-screen line count. The record-length check decides the
	 * return value, which callers pass to checkingErr.
	 */
	public int setRowData1(byte[] line) {
		field.DMD_NO1 = CEcom.arrCp(line, 0, 10);
		field.SPEC_NO1 = CEcom.arrCp(line, 10, 5);
		field.FOM_NO1 = CEcom.arrCp(line, 15, 4);
		field.MAID_ADM_KIHO1 = CEcom.arrCp(line, 19, 8);
		field.MIADM_KIHO1 = CEcom.arrCp(line, 27, 8);
		field.MAID_CL1 = CEcom.arrCp(line, 35, 1);
		field.OFNJ_ETC_TP1 = CEcom.arrCp(line, 36, 1);
		field.DMD_TP_CD1 = CEcom.arrCp(line, 37, 1);
		field.DMD_TP_RCV_NO1 = CEcom.arrCp(line, 38, 7);
		field.DMD_TP_SPEC_NO1 = CEcom.arrCp(line, 45, 5);
		field.DMD_TP_RS_CD1 = CEcom.arrCp(line, 50, 2);
		field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(line, 52, 8);
		field.THIS_MM_DIAG_FR_DT1 = CEcom.arrCp(line, 60, 8);
		field.ISUD_NM1 = CEcom.arrCp(line, 68, 20);
		field.SUPP_EQP_KIHO1 = CEcom.arrCp(line, 88, 20);
		field.PAT_NM1 = CEcom.arrCp(line, 108, 20);
		field.PAT_JNO1 = CEcom.arrCp(line, 128, 13);
		field.MAID_DD_CNT1 = CEcom.arrCp(line, 141, 3);
		field.VST_DD_CNT1 = CEcom.arrCp(line, 144, 3);
		field.VST_DT1 = CEcom.arrCp(line, 147, 31);
		field.ARIV_OR_IPAT_PTH1 = CEcom.arrCp(line, 178, 2);
		field.DIAG_RSLT1 = CEcom.arrCp(line, 180, 1);
		field.ADT_MDFEE_TP1 = CEcom.arrCp(line, 181, 1);
		field.PRCTP1 = CEcom.arrCp(line, 182, 1);
		field.IHSP_CPMD_MDC_DT_CNT1 = CEcom.arrCp(line, 183, 3);
		field.OHSP_PRSC_TOT_DT_CNT1 = CEcom.arrCp(line, 186, 3);
		field.MAID_TAMT1 = CEcom.arrCp(line, 189, 10);
		field.SPART_BR_AMT1 = CEcom.arrCp(line, 199, 10);
		field.DMD_AMT1 = CEcom.arrCp(line, 209, 10);
		field.HNDPME_AMT1 = CEcom.arrCp(line, 219, 10);
		field.SB_AMT1 = CEcom.arrCp(line, 229, 10);
		field.NPAY_TAMT1 = CEcom.arrCp(line, 239, 10);
		field.DAMT_TAMT1 = CEcom.arrCp(line, 249, 10);
		field.PVA_DMD_AMT1 = CEcom.arrCp(line, 259, 10);
		field.PSYDEPT_ACT_TAMT1 = CEcom.arrCp(line, 269, 10);
		field.DGM_MX_DF_AMT_TAMT1 = CEcom.arrCp(line, 279, 10);
		// Must run after the fields above are set, because key 1 copies DMD_NO1, SPEC_NO1, PAT_NM1
		// and PAT_JNO1 into error beans 1 to 5.
		setDocErrBean(1);
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();
		// The minSize/maxSize index is the record type minus one: [0] here, [1] in setRowData2, up
		// to [4] in setRowData5.
		errChk = CEcom.checkRecodeLenErr(line, field.minSize[0], field.maxSize[0], this.errBean[1]);
		return errChk;
	}

	/**
	 * Parses one disease line covering bytes 0 to 23. Its first 15 bytes (claim number and serial)
	 * form the key that is compared with DMD_NO1 + SPEC_NO1.
	 */
	public int setRowData2(byte[] line) {

		field.DMD_NO2 = CEcom.arrCp(line, 0, 10);
		field.SPEC_NO2 = CEcom.arrCp(line, 10, 5);
		field.SICK_DIV_TP2 = CEcom.arrCp(line, 15, 1);
		field.SICK_DIV_KIHO2 = CEcom.arrCp(line, 16, 6);
		field.DIAG_SBJT2 = CEcom.arrCp(line, 22, 2);
		setDocErrBean(2);
		errChk = CEcom.checkRecodeLenErr(line, field.minSize[1], field.maxSize[1], this.errBean[2]);
		return errChk;
	}

	/**
	 * Parses one treatment line covering bytes 0 to 99. LINE_NO3 is the per-statement line number
	 * that examInner3 checks for order.
	 */
	public int setRowData3(byte[] line) {
		field.DMD_NO3 = CEcom.arrCp(line, 0, 10);
		field.SPEC_NO3 = CEcom.arrCp(line, 10, 5);
		field.HANG_NO3 = CEcom.arrCp(line, 15, 2);
		field.MOK_NO3 = CEcom.arrCp(line, 17, 2);
		field.LINE_NO3 = CEcom.arrCp(line, 19, 4);
		field.CD_TP3 = CEcom.arrCp(line, 23, 1);
		field.CODE3 = CEcom.arrCp(line, 24, 9);
		field.UN_PRC3 = CEcom.arrCp(line, 33, 10);
		field.DD_MDQTY_MDC_CNT3 = CEcom.arrCp(line, 43, 7);
		field.TOT_MDQTY_EXEC_CNT3 = CEcom.arrCp(line, 50, 3);
		field.ONCE_MDQTY3 = CEcom.arrCp(line, 53, 9);
		field.AMT3 = CEcom.arrCp(line, 62, 10);
		field.HL_PRC3 = CEcom.arrCp(line, 72, 10);
		field.DGM_MX_DF_AMT3 = CEcom.arrCp(line, 82, 10);
		field.CHG_DAY3 = CEcom.arrCp(line, 92, 8);
		setDocErrBean(3);
		errChk = CEcom.checkRecodeLenErr(line, field.minSize[2], field.maxSize[2], this.errBean[3]);
		return errChk;
	}

	/**
	 * Parses one prescription line covering bytes 0 to 60. Here the serial is followed directly by
	 * the 13-byte prescription number.
	 */
	public int setRowData4(byte[] line) {
		field.DMD_NO4 = CEcom.arrCp(line, 0, 10);
		field.SPEC_NO4 = CEcom.arrCp(line, 10, 5);
		field.PRSCP_GRANT_NO4 = CEcom.arrCp(line, 15, 13);
		field.PRSC_DT_CNT4 = CEcom.arrCp(line, 28, 3);
		field.REP_CPMD_CNT4 = CEcom.arrCp(line, 31, 2);
		field.LINE_NO4 = CEcom.arrCp(line, 33, 4);
		field.CD_TP4 = CEcom.arrCp(line, 37, 1);
		field.CODE4 = CEcom.arrCp(line, 38, 9);
		field.ONE_MDQTY4 = CEcom.arrCp(line, 47, 9);
		field.DD_MDC_CNT4 = CEcom.arrCp(line, 56, 2);
		field.TOT_MDC_DT_CNT4 = CEcom.arrCp(line, 58, 3);
		setDocErrBean(4);
		errChk = CEcom.checkRecodeLenErr(line, field.minSize[3], field.maxSize[3], this.errBean[4]);
		return errChk;
	}

	/**
	 * Parses one special-description line: a fixed head covering bytes 0 to 37, then free text of
	 * any length.
	 */
	public int setRowData5(byte[] line) {
		field.DMD_NO5 = CEcom.arrCp(line, 0, 10);
		field.SPEC_NO5 = CEcom.arrCp(line, 10, 5);
		field.OCUR_UN_TP5 = CEcom.arrCp(line, 15, 1);
		field.PRSCP_GRANT_NO5 = CEcom.arrCp(line, 16, 13);
		field.LINE_NO5 = CEcom.arrCp(line, 29, 4);
		field.SPC_DESC_TP5 = CEcom.arrCp(line, 33, 5);

		// The description runs from lastPos[4] to the end of the line. If lastPos[4] is 38 and the
		// line is 50 bytes, SPC_DESC5 gets 12 bytes, and a line no longer than lastPos[4] gets an
		// empty string.
		if (line.length > this.field.lastPos[4]) {
			field.SPC_DESC5 = CEcom.arrCp(line, this.field.lastPos[4], line.length - this.field.lastPos[4]);
		} else {
			field.SPC_DESC5 = "";
		}
		setDocErrBean(5);
		errChk = CEcom.checkRecodeLenErr(line, field.minSize[4], field.maxSize[4], this.errBean[5]);
		return errChk;
	}

	/**
	 * Fills error-bean context for one file. Key 0 tags the claim bean with the current claim
	 * number and H010 row. Key 1 copies the statement identity into beans 1 to 5, because detail
	 * records carry no patient fields of their own. Keys 2 to 5 refresh only the file name and row
	 * number, keeping the identity written by the last key-1 call; any other key does nothing.
	 */
	public void setDocErrBean(int key) {
		switch (key) {
		case 0:
			errBean[0].setDmdNo(dmd.dField.DMD_NO);
			errBean[0].setSamFileNm(this.fInfos[0].fileName);
			// rowCnt advances only when a loop fetches a following line, so it tracks the line
			// currently held in strLine.
			errBean[0].setRecLnNo("" + this.fInfos[0].rowCnt);
			errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;

		case 1:
			errBean[1].setDmdNo(field.DMD_NO1);
			errBean[1].setNmSno(field.SPEC_NO1);
			errBean[1].setSamFileNm(this.fInfos[1].fileName);
			errBean[1].setRecLnNo("" + this.fInfos[1].rowCnt);
			errBean[1].setPatNm(field.PAT_NM1);
			errBean[1].setPatJno(field.PAT_JNO1);
			errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			// case 2
			errBean[2].setDmdNo(field.DMD_NO1);
			errBean[2].setNmSno(field.SPEC_NO1);
			errBean[2].setPatNm(field.PAT_NM1);
			errBean[2].setPatJno(field.PAT_JNO1);
			errBean[2].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			// case 3
			errBean[3].setDmdNo(field.DMD_NO1);
			errBean[3].setNmSno(field.SPEC_NO1);
			errBean[3].setPatNm(field.PAT_NM1);
			errBean[3].setPatJno(field.PAT_JNO1);
			errBean[3].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			// case 4
			errBean[4].setDmdNo(field.DMD_NO1);
			errBean[4].setNmSno(field.SPEC_NO1);
			errBean[4].setPatNm(field.PAT_NM1);
			errBean[4].setPatJno(field.PAT_JNO1);
			errBean[4].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			// case 5
			errBean[5].setDmdNo(field.DMD_NO1);
			errBean[5].setNmSno(field.SPEC_NO1);
			errBean[5].setPatNm(field.PAT_NM1);
			errBean[5].setPatJno(field.PAT_JNO1);
			errBean[5].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;
		case 2:
			errBean[2].setSamFileNm(fInfos[2].fileName);
			errBean[2].setRecLnNo("" + this.fInfos[2].rowCnt);
			break;
		case 3:
			errBean[3].setSamFileNm(fInfos[3].fileName);
			errBean[3].setRecLnNo("" + this.fInfos[3].rowCnt);
			break;
		case 4:
			errBean[4].setSamFileNm(fInfos[4].fileName);
			errBean[4].setRecLnNo("" + this.fInfos[4].rowCnt);
			break;
		case 5:
			errBean[5].setSamFileNm(fInfos[5].fileName);
			errBean[5].setRecLnNo("" + this.fInfos[5].rowCnt);
			break;

		default:
			break;
		}
	}

	/**
	 * Reports a required file as missing when its length is zero. The bean gets that file's name
	 * and the given message, it is stored with the given send flag, and fatalErr is set so that
	 * exam() skips the line walk.
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {
		if (examFile.length() == 0) {
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(errBean, sendYn);
			this.fatalErr = true;
		}
	}

	public void exam() {
		this.readFiles();

		// All six beans get their file names and rows before any line is read, so the earliest
		// stored errors already carry that context.
		setDocErrBean(0);
		setDocErrBean(1);
		setDocErrBean(2);
		setDocErrBean(3);
		setDocErrBean(4);
		setDocErrBean(5);

		// Only the claim, general-information and disease files are checked for presence.
		// examSpec3 to examSpec5 simply stop when their first lookahead is null.
		checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f);
		checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, errBean[2], fInfos[2].f);

		try {
			if (!fatalErr) {
				// Reads the first line of each of the six readers; the loops below consume these
				// lookahead values.
				fInfos[0].strLine = this.samDao.getLine(0);
				fInfos[1].strLine = this.samDao.getLine(1);
				fInfos[2].strLine = this.samDao.getLine(2);
				fInfos[3].strLine = this.samDao.getLine(3);
				fInfos[4].strLine = this.samDao.getLine(4);
				fInfos[5].strLine = this.samDao.getLine(5);

				// ////////////청구서 파일 검사/////////////////
				while (fInfos[0].strLine != null) {
					if (getExamBreak()) {
						break;
					}
					// ISO-8859-1 encodes every character up to 255 as exactly one byte, so the
					// byte offsets used by arrCp line up with character positions in the line
					// read.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					ctl.statusBean.setLineCnt(++docLineCnt);
					setProgress(fInfos[0].byteLine.length);
					errChk = dmd.init(fInfos[0].byteLine, "H040", errBean[0]);
					if (checkingErr(errChk))
						break;
					errChk = dmd.exam();
					if (checkingErr(errChk))
						break;
					setDocErrBean(0);
					// Collects the claim numbers that passed dmd.exam(); the list is handed to the
					// controller after the walk.
					dmdNoList.add(dmd.dField.DMD_NO);

					// //////////////요양 명세서 검사(일반내역, 상병, 명세서들)////////////////
					errChk = examSpec1();
					if (checkingErr(errChk))
						break;
					// 요양비용총액검사
					checkPayExam();
					// Reset for the next claim because examSpec1 counts from 1 and adds only
					// further statements.
					specTotCnt = 1;
					fInfos[0].strLine = this.samDao.getLine(0);
					if (fInfos[0].strLine != null) {
						totDmdCnt++;
						fInfos[0].rowCnt++;
						// Besides the line's byte length, each further line read adds osType to
						// workSize.
						this.workSize = this.workSize + this.osType;
						fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
						// Bytes 6 to 15 of the next claim line are compared with the current claim
						// number. Equal values, for example 1234567890 on both lines, return -1
						// and stop the walk.
						errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO,
								CEcom.arrCp(fInfos[0].byteLine, 6, 10), "청구번호 중복오류", this.errBean[0]);
						if (checkingErr(errChk))
							break;
					}
				}
			}

			// After a fatal error the bar is forced to 100, which also skips restData. Otherwise,
			// unless progress already reached 100, leftover statement lines are reported as
			// unprocessed. Counts and claim numbers are published only when the user did not stop.
			if (getExamBreak() == false) {
				if (fatalErr) {
					ctl.statusBean.setRate(100);
					ctl.setExamForm();
				}
				if (ctl.statusBean.getRate() != 100 && fatalErr == false) {
					this.restData();
				}

				ctl.docCnt.put("H010", totDmdCnt);
				ctl.docCnt.put("H040", totSpecCnt);
				ctl.dmdNoList = dmdNoList;
			} else {

				// On a user stop, the stored error list for the current document id is deleted
				// through the error-list controller.
				try {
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
			// Readers are released on every path, including the encoding and I/O failures caught
			// above.
			samDao.dispose();
		}

		// examResult runs after a fatal error or a caught exception as well, but not after a user
		// stop.
		if (!getExamBreak())
			ctl.examResult();
	}

	/**
	 * Walks the statements of the current claim. For each general-information line it parses,
	 * derives flags, runs cross and inner checks, and adds the amounts to running totals. It then
	 * processes the disease, treatment, prescription and special-description lines with the same
	 * key, in that order, because later checks read values stored by earlier steps. It returns -1
	 * on a fatal check; otherwise it compares the claim's stated count with specTotCnt after the
	 * last statement.
	 */
	public int examSpec1() throws UnsupportedEncodingException {
		// N건의 명세서 검사
		while (true) {
			// A claim with no statement line left is logged as a link error by comparing its
			// number with an empty string. That result is not checked, so the count checks below
			// still run.
			if (fInfos[1].strLine == null) {
				//명세서 부재오류
				checkTwoItemsCompare(507, dmd.dField.DMD_NO, "", "청구번호 연결오류", errBean[1]);
				break;
			}
			// 명세서1-일반내역
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			errChk = setRowData1(fInfos[1].byteLine);
			if (checkingErr(errChk))
				return -1;
			// Must precede examCross1, which uses nFormCd, yPayOrMaidFlag and iPatOrOpatFlag
			// derived here.
			this.setFlag();
			errChk = examCross1();
			if (checkingErr(errChk))
				return -1;
			errChk = examInner1();
			if (checkingErr(errChk))
				return -1;
			examDetail();

			// 총액검사를 위한
			totRpeTAmt += CEcom.parseLong(field.MAID_TAMT1);
			totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
			totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
			totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);
			totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
			totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);
			// 명세서2-상병내역
			errChk = examSpec2();
			if (checkingErr(errChk))
				return -1;
			// 명세서3-진료내역
			errChk = examSpec3();
			if (checkingErr(errChk))
				return -1;
			// 명세서4-처방전전달번호
			errChk = examSpec4();
			if (checkingErr(errChk))
				return -1;
			// 명세서5-특정내역
			errChk = examSpec5();
			if (checkingErr(errChk))
				return -1;

			// 청구서 특정내역 점검 항목을 위한 요양개시일과 요양종료일 구하기
			setMinOrMaxYoyangDt(682, field.THIS_MM_DIAG_FR_DT1, field.VST_DD_CNT1, field.VST_DT1);

			this.setProgress(fInfos[1].byteLine.length);

			fInfos[1].strLine = this.samDao.getLine(1);
			if (fInfos[1].strLine == null)
				break;
			else {
				// Counters advance before the key check. chkSpecNoCnt is therefore the expected
				// serial of the line just read, for example 2 for the second statement of a claim.
				totSpecCnt++;
				fInfos[1].rowCnt++;
				chkSpecNoCnt++;
				this.workSize = this.workSize + this.osType;
				fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

				// A line with a different claim number ends this claim. The serial counter goes
				// back to 1 and iPatOrOpat to 0, and the line stays in strLine for the next pass
				// in exam(). A line shorter than 10 bytes is kept in this claim.
				if (!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10)) && fInfos[1].byteLine.length >= 10) {
					chkSpecNoCnt = 1;
					this.iPatOrOpat = 0;
					break;
				}
				specTotCnt++;
			}
		}
		// 청구서 진료내역 총액과 명세서 총액의 일치 여부 검사
		CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt, dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP, dmd.insurerCd, CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP), this.iPatOrOpatFlag, dmd.dField.DMD_TP, "", errBean[0]);
		// With CNT "3" and three statements seen, the check passes. "3" against 2 stores an error
		// carrying only the claim number and returns -1.
		errChk = checkTwoItemsCompare(511, dmd.dField.CNT, "" + specTotCnt, "청구서,명세서 건수 불일치", errBean[0]);
		if (checkingErr(errChk))
			return -1;

		// 청구서 명세서 갯수 일치여부 점검
		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
		if (checkingErr(errChk))
			return -1;

		return 0;
	}

	/**
	 * Requires at least one disease line whose key matches the current statement. A null lookahead
	 * or a mismatched first line is stored as a missing-disease error and returns -1, which is
	 * fatal. Each matching line runs examInner2 and examDetail2, and sSickDivTpCnt counts its
	 * position within the statement.
	 */
	public int examSpec2() throws UnsupportedEncodingException {
		while (true) {
			// 상병내역 부재오류
			if (fInfos[2].strLine == null) {
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(554));
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}
			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
			errChk = setRowData2(fInfos[2].byteLine);
			if (checkingErr(errChk))
				return -1;
			if (!(field.DMD_NO1.equals(field.DMD_NO2) && field.SPEC_NO1.equals(field.SPEC_NO2))) {
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(554));
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}
			errChk = examInner2();
			if (checkingErr(errChk))
				return -1;
			examDetail2();

			this.setProgress(fInfos[2].byteLine.length);
			fInfos[2].strLine = this.samDao.getLine(2);
			if (fInfos[2].strLine == null)
				break;
			if (fInfos[2].strLine == null) {
				continue;
			} else {
				fInfos[2].rowCnt++; // 상병내역 : 주상병내역 줄 번호
				sSickDivTpCnt++;

				fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
				this.workSize = this.workSize + this.osType;
				// The key is 15 bytes: the 10-byte claim number followed by the 5-byte serial,
				// matching the two fields joined. On a mismatch the count goes back to 1 and the
				// line is left for the next statement.
				if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))) {
					sSickDivTpCnt = 1;
					break;
				}

				if (!(field.DMD_NO2 + field.SPEC_NO2).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))
						&& fInfos[2].byteLine.length >= 15) {
					sSickDivTpCnt = 1;
				}
			}
		}
		return 0;
	}

	/**
	 * Treatment lines are optional: a null or mismatched lookahead ends the loop without an error.
	 * chkRowNoCnt3 holds the expected line number of the current line and goes back to 1 on a
	 * statement change. The S-section sums gathered in examDetail3 go to checkCode60_04Error after
	 * the loop.
	 */
	public int examSpec3() throws UnsupportedEncodingException {
		// 명세서3-진료내역
		// N건의 명세서 검사
		while (true) {
			if (fInfos[3].strLine == null) {
				break;
			}
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			errChk = setRowData3(fInfos[3].byteLine);
			if (checkingErr(errChk))
				return -1;
			// A line of another statement stays in strLine. It is parsed again when the next
			// statement reaches this loop.
			if (!(field.DMD_NO1.equals(field.DMD_NO3) && field.SPEC_NO1.equals(field.SPEC_NO3)))
				break;
			errChk = examInner3();
			if (checkingErr(errChk))
				return -1;
			examDetail3();
			this.setProgress(fInfos[3].byteLine.length);
			fInfos[3].strLine = this.samDao.getLine(3);
			if (fInfos[3].strLine == null) {
				continue;
			} else {
				fInfos[3].rowCnt++;
				fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
				this.workSize = this.workSize + this.osType;
				if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15))) {
					chkRowNoCnt3 = 1;
					break;
				}
				// Lines numbered 1, 2, 3 match counters 1, 2, 3. A jump from 3 to 5 meets counter
				// 4, so the order check in examInner3 fails and the walk stops.
				chkRowNoCnt3++;
			}

		}
		CEcom.checkCode60_04Error(this.freeMaclCd, this.nFormCd, CEcom.parseLong(field.MAID_TAMT1), this.totSpcCtAmt, this.totSpcMriAmt, this.totSpcPetAmt, 0L, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), "", errBean[3]);
		return 0;
	}

	/**
	 * Prescription lines are optional, like treatment lines. Each matching line runs examCross4,
	 * examInner4, examDetail4 and then setMprscCnt with its prescription number. mprscCnt is
	 * therefore complete for checkCode16_06Error after the loop and for the statement checks at
	 * the end of examSpec5.
	 */
	public int examSpec4() throws UnsupportedEncodingException {
		// 명세서4-처방전전달번호
		// N건의 명세서 검사
		while (true) {
			if (fInfos[4].strLine == null) {
				break;
			}
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			errChk = setRowData4(fInfos[4].byteLine);
			if (checkingErr(errChk))
				return -1;
			if (!(field.DMD_NO1.equals(field.DMD_NO4) && field.SPEC_NO1.equals(field.SPEC_NO4)))
				break;
			errChk = examCross4();
			if (checkingErr(errChk))
				return -1;
			errChk = examInner4();
			if (checkingErr(errChk))
				return -1;
			examDetail4();
			this.setProgress(fInfos[4].byteLine.length);

			CEcom.setMprscCnt(nFormCd, dmd.insurerCd, field.THIS_MM_DIAG_FR_DT1, field.MAID_ADM_KIHO1, field.PRSCP_GRANT_NO4, this);

			fInfos[4].strLine = this.samDao.getLine(4);
			if (fInfos[4].strLine == null) {
				continue;
			} else {
				fInfos[4].rowCnt++;
				fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
				this.workSize = this.workSize + this.osType;
				if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine, 0, 15))) {
					break;
				}
			}
		}
		CEcom.checkCode16_06Error(field.DMD_TP_CD1, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), field.MAID_ADM_KIHO1, nFormCd, mprscCnt, totPresDdCnt, errBean[1]);
		return 0;
	}

	/**
	 * Special-description lines are optional. After the loop it runs the statement-level checks
	 * that need values gathered across all five files (specDesc, minRecuFrDt, mainSickKiho,
	 * mprscCnt, nFluCount and others). Because examSpec5 is the last step per statement in
	 * examSpec1, these checks see the whole statement.
	 */
	public int examSpec5() throws UnsupportedEncodingException {
		// 명세서5-특정내역
		// N건의 명세서 검사
		while (true) {
			if (fInfos[5].strLine == null) {
				break;
			}

			fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
			errChk = setRowData5(fInfos[5].byteLine);
			if (checkingErr(errChk))
				return -1;
			if (!field.DMD_NO1.equals(field.DMD_NO5) || !field.SPEC_NO1.equals(field.SPEC_NO5)) {
				break;
			}
			errChk = examCross5();
			if (checkingErr(errChk))
				return -1;
			examDetail5();
			this.setProgress(fInfos[5].byteLine.length);
			fInfos[5].strLine = this.samDao.getLine(5);

			if (fInfos[5].strLine == null) {
				continue;
			} else {
				fInfos[5].rowCnt++;
				fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
				this.workSize = this.workSize + this.osType;
				if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[5].byteLine, 0, 15))) {
					chkRowNoCnt5 = 1;
					break;
				}
				// chkRowNoCnt5 advances only for occurrence types "2" and "3", and only when the
				// next line number differs. Current 0003 followed by 0003 leaves it unchanged, and
				// 0003 followed by 0004 adds one.
				if (CEcom.arrCp(fInfos[5].byteLine, 15, 1).equals("2")
						|| CEcom.arrCp(fInfos[5].byteLine, 15, 1).equals("3"))
					if (!field.LINE_NO5.equals(CEcom.arrCp(fInfos[5].byteLine, 29, 4))) {
						chkRowNoCnt5++;
					}
			}
		}
		// Runs before the checks below that take specDesc.
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[1]);
		CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "", "", field.VST_DD_CNT1, this, errBean[1]);
		CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd, minRecuFrDt, sbrdnAdptType, nCnrBrnRateIntrtCdCnt, rareIntrtDiseSpcDesc_occurUnitType1, errBean[1]);
		CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, dmd.insurerCd, freeMaclCd, nFormCd, field.VST_DD_CNT1, "", "", errBean[1]);
		CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[1]);
		CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), nFormCd, mainSickKiho, specDesc, errBean[1]);
		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.VST_DD_CNT1, field.MAID_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.MAID_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
		CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), field.DMD_TP_CD1, field.VST_DT1, CEcom.parseInt(field.VST_DD_CNT1), injOutPryFactor, dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.MAID_ADM_KIHO1, field.VST_DD_CNT1, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[1]);
		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, field.VST_DD_CNT1, field.OFNJ_ETC_TP1, specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1, errBean[1]);
		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, field.VST_DD_CNT1, field.OFNJ_ETC_TP1, field.MAID_CL1, nFormCd, liMt014, errBean[1]);
		CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, field.THIS_MM_DIAG_FR_DT1, injOutPryFactor, errBean[1]);
		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[1]);
		CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);
		CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, field.VST_DD_CNT1, dmd.insurerCd, field.MAID_CL1, field.PAT_JNO1, dmd.dField.YOYANG_KIHO, field.DMD_TP_FST_IPAT_FR_DT1, field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1, errBean[1], this);
		CEcom.checkCode60_01Error(freeMaclCd, field.MAID_ADM_KIHO1, nFluCount, dtgtType, field.DMD_TP_CD1, CEcom.parseLong(field.DMD_AMT1), CEcom.parseInt(field.VST_DD_CNT1), dmd.insurerCd,
				nFormCd, minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.DAMT_TAMT1), mprscCnt, CEcom.parseLong(field.MAID_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.dField.DMD_FOM_VER, this, errBean[1]);
		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.MAID_TAMT1), CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1,
				field.MAID_ADM_KIHO1, "", errBean[1]);
		CEcom.checkCode60_05Error(freeMaclCd, nFluCount, CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), dtgtType, field.DMD_TP_CD1, CEcom.parseInt(field.VST_DD_CNT1), field.OFNJ_ETC_TP1, mprscCnt, nFormCd, dmd.insurerCd,
				CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), injOutPryFactor, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, liMt038, errBean[1]);
		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L, field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[1]);
		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd, field.MAID_ADM_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_RCV_NO1,
				field.DMD_TP_SPEC_NO1, CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[1]);
		CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), errBean[1]);
		CEcom.checkCode95_05$06$07Error(nFormCd, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), injOutPryFactor, this, errBean[1]);
		// Runs after every check that reads the values gathered for this statement.
		CEcom.initComField(this);
		return 0;
	}

	/**
	 * Field checks on the general-information record, all stored in errBean[1]. The optional codes
	 * OFNJ_ETC_TP1, DMD_TP_CD1, ADT_MDFEE_TP1 and PRCTP1 are checked only when non-blank. Claim
	 * types "1", "2" and "3" also require a receipt number and a statement serial, and "1"
	 * additionally checks the reason code. HNDPME_AMT1 is checked only when MAID_CL1 is "6" or
	 * "8".
	 */
	public void examDetail() {
		//청구번호 점검
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);
		// 명세서 일련번호 점검
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);
		//명세서 서식번호 점검
		checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[1]);
		// 의료급여기관기호 점검
		checkItem(74, field.MAID_ADM_KIHO1, "의료급여기관기호", errBean[1]);
		// 이송기관기호 유효성 점검
		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.MIADM_KIHO1, field.MAID_CL1, errBean[1]);
		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.SUPP_EQP_KIHO1, errBean[1]);
		// 의료급여종별구분
		checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[1]);
		// 공상등구분
		if (!CEcom.isBlank(field.OFNJ_ETC_TP1)) {
			checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", errBean[1]);
		}
		if (!CEcom.isBlank(field.DMD_TP_CD1)) {
			CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[1]);
			if (field.DMD_TP_CD1.equals("2") || field.DMD_TP_CD1.equals("3")) {
				checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호",
						errBean[1]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
			}
			if (field.DMD_TP_CD1.equals("1")) {
				checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호",
						errBean[1]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
			}
			if (field.DMD_TP_CD1.equals("1")) {
				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
			}
		}
		// 당월진료개시일
		checkItem(75, field.THIS_MM_DIAG_FR_DT1, "당월진료개시일", errBean[1]);
		CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), field.MAID_CL1, errBean[1]);
		// 당월의료급여일수 (투약일수포함)
		checkItem(76, field.MAID_DD_CNT1, "당월의료급여일수(투약일수포함)", errBean[1]);
		// 내원(입원/낮병동)일수
		checkItem(77, field.VST_DD_CNT1, "내원(입원/낮병동)일수", errBean[1]);

		CEcom.checkCode42_04Error(field.DIAG_RSLT1, 1, "dgRslt", errBean[1]);
		// 적용수가구분
		if (!CEcom.isBlank(field.ADT_MDFEE_TP1)) {
			checkItemFromList(field.ADT_MDFEE_TP1, 1, "adpMdfeeTp", "적용수가구분", errBean[1]);
		}
		// 보호자
		if (!CEcom.isBlank(field.PRCTP1)) {
			checkItemFromList(field.PRCTP1, 1, "protector", "보호자", errBean[1]);
		}
		// 의료급여비용총액
		checkItem(7, field.MAID_TAMT1, "의료급여비용총액", errBean[1]);
		// 본인일부부담금
		checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);
		// 청구액
		checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);
		// 장애인의료비
		if ("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1)) {
			checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
		}

		checkItem(146, field.DGM_MX_DF_AMT_TAMT1, "약제상한차액총액", errBean[1]);
		CEcom.checkCode08_02Error(field.THIS_MM_DIAG_FR_DT1, errBean[1]);
	}

	/**
	 * Disease record checks. A division type "1" line also sets mainSickKiho for
	 * checkCode15_07Error in examSpec5, so the last such line of a statement wins. Lines matching
	 * isSickSym10_10 raise nCnrBrnRateIntrtCdCnt for checkCode10_10Error, and checkCode04_04Error
	 * reports into errBean[1], not errBean[2].
	 */
	public void examDetail2() {

		//청구번호 점검
		CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
		// 명세서 일련번호 점검
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);
		// 상병분류구분
		checkItemFromList(field.SICK_DIV_TP2, 2, "sickDivTp", "상병분류구분", errBean[2]);

		CEcom.checkCode04_04Error(nFormCd, field.MAID_ADM_KIHO1, "", field.SICK_DIV_KIHO2, field.THIS_MM_DIAG_FR_DT1,
				minRecuFrDt, field.VST_DD_CNT1, errBean[1]);

		if (field.SICK_DIV_TP2.equals("1")) {
			this.mainSickKiho = field.SICK_DIV_KIHO2;
			CEcom.checkCode04_05Error(field.MAID_ADM_KIHO1, field.DIAG_SBJT2, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1),
					this.mainSickKiho, errBean[2]);
			CEcom.checkCode40_01Error(nFormCd, mainSickKiho, field.THIS_MM_DIAG_FR_DT1, field.THIS_MM_DIAG_FR_DT1,
					field.VST_DD_CNT1, errBean[2]);
		}
		// 진료과목
		CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjt", "진료과목", errBean[2]);

		CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2, field.THIS_MM_DIAG_FR_DT1, this);
		if (CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)) {
			nCnrBrnRateIntrtCdCnt++;
		}
	}

	/**
	 * setVistFreq runs first, on the raw quantity values. The remaining checks store their errors
	 * in errBean[3].
	 */
	public void examDetail3() {
		CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_MDC_CNT3, field.TOT_MDQTY_EXEC_CNT3, this);
		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);
		// 명세서 일련번호 점검
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);
		// 항번호 점검
		checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[3]);
		// 목번호 점검
		checkItem(46, field.MOK_NO3, "목번호", errBean[3]);
		// 줄번호 점검
		checkItem(37, field.LINE_NO3, "줄번호", errBean[3]);
		// 진료내역 코드구분 점검
		checkItemFromList(field.CD_TP3, 3, "cdTp", "진료내역 코드구분", errBean[3]);

		// 코드 점검
		checkItem(38, field.CODE3, "코드", errBean[3]);

		// 단가 점검
		checkItem(39, field.UN_PRC3, "단가", errBean[3]);
		// 항번호가 S 인 경우 목번호별 금액 합계 계산
		if (field.HANG_NO3.equals("S ")) {
			// HANG_NO3 is two bytes, so the comparison includes the trailing space. MOK_NO3 values
			// other than 01, 02 and 03 add to no sum.
			if ("01".equals(field.MOK_NO3))
				totSpcCtAmt += CEcom.parseLong(field.AMT3);
			else if ("02".equals(field.MOK_NO3))
				totSpcMriAmt += CEcom.parseLong(field.AMT3);
			else if ("03".equals(field.MOK_NO3))
				totSpcPetAmt += CEcom.parseLong(field.AMT3);
		}

		// 1일투여량 점검
		checkItem(57, field.DD_MDQTY_MDC_CNT3, "1일 투여량, 투여횟수", errBean[3]);
		// 총투여일수 점검
		checkItem(58, field.TOT_MDQTY_EXEC_CNT3, "총투여일수,실시횟수", errBean[3]);
		// 1회 투약량 점검
		checkItem(59, field.ONCE_MDQTY3, "1회 투약량", errBean[3]);
		// 금액(청구액) 점검
		checkItem(42, field.AMT3, "금액", errBean[3]);
		// 약제상한차액 점검
		checkItem(145, field.DGM_MX_DF_AMT3, "약제상한차액", errBean[3]);
		// 변경일 점검
		if (!CEcom.isBlank(field.CHG_DAY3)) {
			checkItem(43, field.CHG_DAY3, "변경일", errBean[3]);
		}

	}

	/**
	 * Each field goes through checkItem, where the key picks the rule. Key 64 splits the value
	 * into an 8-character date and a numeric rest, keys 59 to 62 require digits, and key 37
	 * requires a positive line number.
	 */
	public void examDetail4() {
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);
		// 명세서 일련번호 점검
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);
		// 처방전전달번호 점검
		checkItem(64, field.PRSCP_GRANT_NO4, "처방전발급번호", errBean[4]);
		// 처방일수 점검
		checkItem(62, field.PRSC_DT_CNT4, "처방일수", errBean[4]);
		// 줄번호 점검
		checkItem(37, field.LINE_NO4, "줄번호", errBean[4]);

		// 처방내역 코드구분 점검
		checkItemFromList(field.CD_TP4, 4, "cdTp", "처방내역 코드구분", errBean[4]);

		// 코드 점검
		checkItem(38, field.CODE4, "코드", errBean[4]);

		// 1회투여량 점검
		checkItem(59, field.ONE_MDQTY4, "1회 투약량", errBean[4]);
		// 1일투여횟수 점검
		checkItem(60, field.DD_MDC_CNT4, "1일 투여횟수", errBean[4]);
		// 총투약일수 점검
		checkItem(61, field.TOT_MDC_DT_CNT4, "총투약일수", errBean[4]);

	}

	/**
	 * A prescription number is required only for occurrence types "3" and "4". setSpecDescList and
	 * setSpcDescCode record the description for the statement-level checks in examSpec5, and
	 * setFluCount receives the statement amounts with it.
	 */
	public void examDetail5() {

		CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0, 6, errBean[5]);
		// 명세서 일련번호 점검
		CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[5]);
		// 발생단위구분 점검
		checkItemFromList(field.OCUR_UN_TP5, 5, "ocurUnitTp", "발생단위구분", errBean[5]);

		// 특정내역 처방전발급번호 점검
		if (field.OCUR_UN_TP5.equals("3") || field.OCUR_UN_TP5.equals("4")) {

			checkItem(64, field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호", errBean[5]);

		}

		// 줄번호 점검
		CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[5]);

		// 특정내역구분 점검
		checkItem(44, field.SPC_DESC_TP5, "특정내역구분", errBean[5]);

		// 특정내역 점검
		CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
		CEcom.checkSpecDesc(field.SPC_DESC5, "특정내역", field.SPC_DESC_TP5, errBean[5]);

		CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5, field.SPC_DESC_TP5, field.SPC_DESC5, this);

		CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.MAID_TAMT1), CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1, dmd.insurerCd, field.SPC_DESC_TP5, field.SPC_DESC5, this);
	}

	/**
	 * 청구서, 명세서 서식 비교항목점검
	 */
	public int examInner1() {

		// 명세서일련번호 순서오류
		errChk = checkTwoItemsCompare(508, field.SPEC_NO1, "" + chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[1]);
		if (checkingErr(errChk))
			return -1;

		// 0 means no statement of this claim has been seen yet, because getIpatOrOpat returns only
		// 1, 2 or -1. The first statement fixes the kind, and a later one of another kind (H041
		// after H040) is stored as an error without stopping the walk.
		if (iPatOrOpat == 0) {
			iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
		} else {
			if (getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {
				errBean[1].setErrCmmt("입원, 외래 진료분 미분리 청구");
				errBean[1].setErrTxt(field.FOM_NO1);
				CEcom.insertDocErr(errBean[1], -1);
			}
		}

		// These checks only store errors and do not change the return value.
		CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SB_AMT1), CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);
		CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1), 0L, errBean[1]);

		CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, nForm, dmd.nYoyangKihoType, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), field.OFNJ_ETC_TP1, errBean[1]);
		CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);
		CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), errBean[1]);
		CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, freeMaclCd, field.MAID_CL1, CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);
		CEcom.checkCode92_03$04Error(this.freeMaclCd, nForm, field.MAID_CL1, dmd.iMaidType, CEcom.parseLong(field.SB_AMT1), errBean[1]);
		return 0;
	}

	/**
	 * The disease-division order check only stores errors. The serial check of SPEC_NO2 against
	 * chkSpecNoCnt decides the return value and is fatal on failure.
	 */
	public int examInner2() {

		// 상병내역(주상병), 명세서일련번호 순서오류
		errChk = checkTwoItemsCompare(523, field.SICK_DIV_TP2, "" + sSickDivTpCnt, "상병내역(주상병) 부재오류", errBean[1]);

		errChk = checkTwoItemsCompare(508, field.SPEC_NO2, "" + chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[2]);
		if (checkingErr(errChk))
			return -1;

		return 0;
	}

	/**
	 * Records per-line values, checks the HANG/MOK pairing against codeList, then checks
	 * line-number order; only that last step can return -1.
	 */
	public int examInner3() {
		//명세서 진료내역 청구대상 항번과 청구대상구분코드를 일치시킨다.
		CEcom.setCode95_05$06$07(nFormCd, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), field.HANG_NO3, field.CD_TP3, field.CODE3, field.LINE_NO3, this);

		//청구서, 명세서 서식의 항번호, 목번호와 관련된 점검 항목
		CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList, this.errBean[3]);

		// 진료내역 줄번호 순서 검사
		errChk = checkTwoItemsCompare(524, field.LINE_NO3, "" + chkRowNoCnt3, "줄번호 순서 오류", errBean[3]);
		if (checkingErr(errChk)) {
			return -1;
		}
		return 0;
	}

	/**
	 * Always returns 0; examSpec4 still passes the value through checkingErr.
	 */
	public int examInner4() {
		return 0;
	}

	public int examInner5() {
		return 0;
	}

	/**
	 * 청구서, 명세서 서식교차 비교 항목 점검
	 */
	public int examCross1() {
		// A statement whose claim number differs from the current claim is fatal.
		errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1,
				"청구번호 연결오류", errBean[1]);
		if (checkingErr(errChk)) {
			return -1;
		}

		// 청구서 요양개시일(최소) 검사
		minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_DIAG_FR_DT1);

		// A mismatch is stored but not fatal, because this key never returns -1.
		checkTwoItemsCompare(529, dmd.yPayOrMaidFlag + "", yPayOrMaidFlag + "", "청구서,명세서 요양급여, 의료급여 불일치", this.errBean[1]);

		// The claim's DIAG_TP must be "5" for every statement checked here; any other value is
		// fatal.
		errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "5",
				"청구서 진료구분 명세서 서식불일치", errBean[1]);
		if (checkingErr(errChk)) {
			return -1;
		}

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
	 * One store-only check; always returns 0.
	 */
	public int examCross4() {
		CEcom.checkCode23_09Error(nFormCd, field.THIS_MM_DIAG_FR_DT1, field.PRSCP_GRANT_NO4, errBean[4]);
		return 0;
	}

	public int examCross5() {
		CEcom.checkCode15_08Error(field.SPC_DESC_TP5, field.SPC_DESC5, dmd.insurerCd, CEcom.parseLong(field.THIS_MM_DIAG_FR_DT1), field.OFNJ_ETC_TP1, errBean[5]);

		return 0;
	}

	/**
	 * 프로그레스바 설정하는 method
	 * 
	 * @param size
	 *            작업량
	 */
	public void setProgress(int size) {
		// With workSize 1500 after the addition and totSize 6000, the rate is 1500 / 6000 * 100 =
		// 25. The int cast truncates, so 24.9 becomes 24.
		this.workSize = this.workSize + size;
		ctl.statusBean.setRate((int) ((double) (this.workSize) / totSize * 100));
		ctl.setExamForm();
	}

	/**
	 * 오류발생유무에 따라 이후 Process 결정
	 * 
	 * @param errIndex
	 *            오류코드
	 */
	public boolean checkingErr(int errIndex) {
		// Any nonzero code sets fatalErr. A user stop returns true without setting it, which lets
		// exam() tell the two cases apart.
		boolean retnValue = false;
		if (errIndex != 0) {
			fatalErr = true;
			retnValue = true;
		}
		return retnValue || getExamBreak();
	}

	/**
	 * 남아있는 데이터를 Error 처리
	 * 
	 * @throws IOException
	 */
	public void restData() throws IOException {

		// exam() calls this only after the claim loop has run to end of file, so only statement
		// files 1 to 5 can still hold lines.
		this.insertRestData(1);
		this.insertRestData(2);
		this.insertRestData(3);
		this.insertRestData(4);
		this.insertRestData(5);

	}

	/**
	 * Stores one error per remaining line, with the full line text and its row number, and
	 * advances progress as it goes. rowCnt is incremented before the next pass stores it.
	 */
	public void insertRestData(int num) throws UnsupportedEncodingException {
		if (fInfos[num].strLine != null) {
			while (fInfos[num].strLine != null) {
				errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
				fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
				errBean[num].setErrTxt("미처리 데이터가 존재합니다.["
						+ CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length) + "]");
				errBean[num].setRecLnNo("" + this.fInfos[num].rowCnt);
				CEcom.insertDocErr(this.errBean[num], -1);
				setProgress(fInfos[num].byteLine.length);
				fInfos[num].strLine = this.samDao.getLine(num);
				if (fInfos[num].strLine != null) {
					errBean[num].setRecLnNo("" + (++fInfos[num].rowCnt));
					this.workSize = this.workSize + this.osType;
				}
			}
		}
	}

	/**
	 * key값에 따라 한 항목을 점검하고 오류를 db에 입력.
	 * 
	 * @param itemKey
	 *          점검 항목 key
	 * @param itemStr
	 *          점검 값
	 * @param errMsgCode
	 *          오류메세지
	 * @param errBean
	 *          오류 정보
	 */
	public void checkItem(int itemKey, String itemStr, String errMsgCode, DocErrBean errBean) {
		// Keys fall into groups: numeric values that must be present, presence only (26 and 28
		// store with send flag 0), positive line numbers (37), dates (43, 75), prescription
		// numbers (64), 8-character codes (74), and optional numbers (145, 146). An unknown key
		// only logs at debug level.
		switch (itemKey) {
			case 7: // 의료급여비용총액
			case 8: // 본인일부부담금
			case 10: // 청구액
			case 22:
			case 23: // 청구구분 접수번호
			case 30:
			case 33: // 장애인의료비
			case 34:
			case 39: // 단가
			case 42: // 금액
			case 57: // 1일 투여량(투여횟수)
			case 58: // 총투여일수
			case 59: // 1회 투약량
			case 60: // 1일 투여횟수
			case 61: // 총투약일수
			case 62: // 처방일수
			case 76: // 당월의료급여일수
			case 77: // 내원(입원/낮병동)일수
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				} else {
					// 숫자가 아닐때
					if (!CEcom.checkNumberType(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
					}
				}
				break;

			case 26:
			case 28:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, 0);
				}
				break;

			case 27:
			case 29:
			case 38: // 코드
			case 44: // 특정내역구분
			case 46: // 목번호
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;

			case 37: // 줄번호
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					// 0보다 큰 수인지 판별
				} else if (CEcom.parseInt(itemStr) <= 0) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;

			case 43: // 변경일
			case 75: // 당월진료개시일
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					// 날짜형식이 아닐때
				} else if (!CEcom.checkDateType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;

			case 64: // 처방전발급번호
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				} else {
					// 교부일자와 교부번호로 나누어 비교
					if (!CEcom.checkDateType(itemStr.substring(0, 8)) || !CEcom.checkNumberType(itemStr.substring(8))) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
					}
				}
				break;

			case 74: // 의료급여기관기호
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					// 8자리가 아닐때
				} else if (itemStr.trim().length() != 8) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;

			case 145: // 약제상한차액
			case 146: // 약제상한차액총액
				// 값이 있을 때 숫자가 아니면 오류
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
	 * 정해진 List 항목과 비교
	 */
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {
		// Delegates to CEcom with the same arguments; callers pass the record type (1 to 5) as
		// mapSeparator.
		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}

	/**
	 * 공통항목 두 가지 비교
	 * 
	 * @param itemKey
	 * 		key값에 따라 비교 항목 결정
	 * @return errChk
	 * 		오류 시 -1, 정상 시 0
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
		// Only keys 507, 508, 511, 513, 524 and 525 can return -1. Keys 519, 523, 529 and 535
		// store errors but return 0, so callers keep going.
		int errChk = 0;
		switch (itemKey) {
			case 507:
				// 청구번호 연결오류
				if (!itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
				break;

			case 508:
				// 명세서일련번호 순서오류
				if (itemStr2.equals("1")) {
					if (CEcom.parseInt(itemStr) != 1 && CEcom.parseIntSpecNo(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
					// 명세서 일련번호가 순차적으로 증가(한 명세서 내에서)
				} else if (CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr) && CEcom.parseIntSpecNo(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
				break;

			case 511:// 청구서, 명세서 갯수 오류.
				int specCnt = CEcom.parseInt(itemStr); // 청구서
				int totCnt = CEcom.parseInt(itemStr2); // 명세서
				if (specCnt != totCnt) {
					// Uses a fresh bean so the shared claim bean keeps its own comment and text;
					// it carries only the claim number.
					DocErrBean bean = new DocErrBean();
					bean.setDmdNo(errBean.getDmdNo());
					bean.setErrCmmt(errMsgCode);
					bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
					CEcom.insertDocErr(bean, -1);
					errChk = -1;
				}

				break;

			case 513: // 청구번호 중복

				// Here equality is the error, the reverse of key 507.
				if (itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("현재 청구번호[" + itemStr + "], 다음 청구번호[" + itemStr2 + "]");
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
				break;

			case 519: // 의료급여종별구분과 장애인의료비 불일치
				if (!"6".equals(itemStr2) && !"8".equals(itemStr2)) {
					if (CEcom.parseInt(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt("의료급여종별구분[" + itemStr2 + "], 장애인의료비[" + itemStr + "]");
						CEcom.insertDocErr(errBean, -1);
					}
				}
				break;

			case 523:
				// 상병내역구분/주상병 순서오류
				if (CEcom.parseInt(itemStr2) >= 1) {
					// Runs only for a position of 1 or more. chkSickDivTp returns -1 for the
					// missing-main-disease message, and any other negative value gives the
					// two-or-more message.
					int codeNum = CEcom.chkSickDivTp(itemStr, CEcom.parseInt(itemStr2));
					if (codeNum < 0) {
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

			case 524:
				//명세서 진료내역 줄번호 : 순차
				if (itemStr2.equals("1")) {
					if (CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3,
								field.MOK_NO3, itemStr2, itemStr));
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				} else if (CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr) && CEcom.parseInt(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3,
							field.MOK_NO3, itemStr2, itemStr));
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
				break;

			case 525:
				// 청구서 진료구분이 명세서 서식과 불일치
				if (!itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("청구서 진료구분[" + itemStr + "], 명세서 [" + itemStr2 + "]");
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
				break;

			case 529:
				// 청구서, 명세서 요양급여/의료급여 불일치
				if (!itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("청구서[요양급여], 명세서[의료급여]");
					CEcom.insertDocErr(errBean, -1);
				}
				break;

			case 535:
				if (CEcom.parseInt(itemStr) != -1 && CEcom.parseInt(itemStr2) == -1) {
					if (CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt("내원(입원/낮병동)일수[" + itemStr + "], 당월의료급여일수[" + itemStr2 + "]");
						CEcom.insertDocErr(errBean, -1);
					}
				}
				break;

			default:
				LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
		}

		return errChk;
	}

	/**
	 * 총액 점검
	 * 
	 * @return 0
	 */
	public int checkPayExam() {
		// Pairs each claim-level total from dmd with the matching sum over the claim's statements,
		// and stores any mismatch in the claim bean.
		CEcom.checkTotalPay("081", this, dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt, totRpeTAmt, dmd.totSpartBrAmt,
				totSpartBrAmt, dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt, dmd.totDmdAmt, totDmdAmt, dmd.totHndpMeAmt, totHndpMeAmt,
				dmd.totDiagAmt, totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt, this.errBean[0]);
		return 0;
	}

	/**
	 * @param itemStr
	 *            서식번호
	 * @return H040, H042 이면 1, H041 이면 2, 그 외 -1
	 */
	public int getIpatOrOpat(String itemStr) {

		int retnValue = -1;
		if (itemStr.equals("H040") || itemStr.equals("H042")) {
			retnValue = 1;
		} else if (itemStr.equals("H041")) {
			retnValue = 2;
		}
		return retnValue;
	}

	/**
	 * 서식번호로 서식번호 플래그값 지정해줌
	 */
	public void setFlag() {
		// Unlike getIpatOrOpat, other forms get 0 here. The derived codes nFormCd, nForm,
		// freeMaclCd, dtgtType and sexType are read by the checks for the rest of the statement,
		// so this must run once per general-information line.
		if (field.FOM_NO1.equals("H040") || field.FOM_NO1.equals("H042")) {
			iPatOrOpatFlag = 1;
		} else if (field.FOM_NO1.equals("H041")) {
			iPatOrOpatFlag = 2;
		} else {
			iPatOrOpatFlag = 0;
		}

		// 정신과특화 서식번호가 의료급여 서식번호 목록에 있는지 여부
		if (CEcom.isContains(CExamCodeList.PSYDEPT_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1))
			yPayOrMaidFlag = 2;
		else
			yPayOrMaidFlag = 0;

		nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		nForm = CEcom.getCnvFormCd(nFormCd);
		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
		dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		sexType = CEcom.getSexType(field.PAT_JNO1);
	}

	/**
	 * Static flag polled between lines and steps, so a stop takes effect at the next check point.
	 */
	public boolean getExamBreak() {
		return CExamController.examBreak;
	}
}
