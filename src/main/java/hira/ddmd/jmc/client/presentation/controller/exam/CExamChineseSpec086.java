/*
 * Validates one claim batch for the 086 form by walking a claim file (H010) and four statement
 * files (K020.1 to K020.4) in lockstep, each read line by line through SamDAO. exam drives the
 * run: for each claim line, examSpec1 consumes that claim's general statement lines, and for each
 * statement examSpec2, examSpec3 and examSpec4 consume the diagnosis, detail and specific-note
 * lines whose first 15 bytes carry the statement's claim number and serial. Parsed values sit in
 * the shared field and dmd objects and in inherited counters, so the per-file steps must run in
 * this order. Errors go through one DocErrBean per file, whose identity fields setDocErrBean keeps
 * current, and a nonzero check result or a stop request ends the run.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.ChineseSpec086Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Builds on CExamBase, whose file infos, error beans, counters, totals and flags this class fills
 * and reads during one run.
 */
public class CExamChineseSpec086 extends CExamBase {
	private static final Logger LOGGER = Logger.getLogger(CExamChineseSpec086.class);

	/**
	 * Six slots: indexes 0 to 4 are the claim file and the four statement files, index 5 is the
	 * medlog file named by the controller; only the first five are parsed, compressed and counted
	 * in totSize.
	 */
	private final int FILE_CNT = 6;
	/**
	 * Parses and checks the current claim line; its dField values (claim number, form, insurer,
	 * counts) feed many statement-level checks, and its totals are compared in checkPayExam.
	 */
	private CExamDemand086 dmd;
	/**
	 * Receives the fixed-width slices of the current line of each statement file; the suffixes 1
	 * to 4 name the source file, and the file-1 values stay in place while the lines of files 2 to
	 * 4 for that statement are checked.
	 */
	private ChineseSpec086Field field;

	/**
	 * Start date of the latest diagnosis line, parsed in examDetail2 and set back to 0 when
	 * examSpec1 moves on to the next statement.
	 */
	private long lRecuFrDt;

	/**
	 * Subject of the current statement's main diagnosis line (type "1"), read by the
	 * statement-level code checks in examSpec2 and cleared there before it returns so the next
	 * statement starts empty.
	 */
	private String nDiagDeptCd;

	/**
	 * Runs init so every array slot holds an object before readFiles or exam dereferences it.
	 */
	public CExamChineseSpec086() {
		init();
	}

	/**
	 * Creates fresh parse holders, file infos and error beans for all six slots and loads the code
	 * list with keys 486 and 409; 486 is also the key examSpec2 passes to setMinOrMaxYoyangDt.
	 * Calling it again replaces all of these objects.
	 */
	public void init() {
		dmd = new CExamDemand086();
		field = new ChineseSpec086Field();

		dmdNoList = new ArrayList<>();
		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO();
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(486);
		codeList.setMappingCodeMap(409);
		errBean = new DocErrBean[FILE_CNT];

		// Each slot needs both objects, because readFiles writes into fInfos[i] and setDocErrBean
		// writes into errBean[i] without null checks.
		for (int i = 0; i < FILE_CNT; i++) {
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}
	}

	/**
	 * Binds the five SAM files from the SAM directory to slots 0 to 4, sums their sizes into
	 * totSize for the progress rate, hands them to the controller as the list to compress, then
	 * adds the medlog file as slot 5 and opens readers over all six. It must run before any
	 * getLine call; the examSpec methods read slot n with getLine(n), so the slot order here is
	 * the reader order everywhere else.
	 */
	public void readFiles() {
		String dir = samDao.getSAMDir();
		fInfos[0].fileName = "H010";
		fInfos[0].f = samDao.getFile(dir, "H010");
		fInfos[1].fileName = "K020.1";
		fInfos[1].f = samDao.getFile(dir, "K020.1");
		fInfos[2].fileName = "K020.2";
		fInfos[2].f = samDao.getFile(dir, "K020.2");
		fInfos[3].fileName = "K020.3";
		fInfos[3].f = samDao.getFile(dir, "K020.3");
		fInfos[4].fileName = "K020.4";
		fInfos[4].f = samDao.getFile(dir, "K020.4");

		// FILE_CNT - 1 leaves out the medlog file, so it is neither compressed nor counted; files
		// of 1,000, 20,000, 5,000, 30,000 and 4,000 bytes add 60,000 to totSize.
		File[] compressFiles = new File[FILE_CNT - 1];
		for (int i = 0; i < FILE_CNT - 1; i++) {
			totSize += fInfos[i].f.length();
			compressFiles[i] = fInfos[i].f;
		}
		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;
		// Taken from K020.2, the OS type is added to workSize once for each line read after the
		// first line of a file, next to that line's byte length.
		osType = samDao.getOSType("K020.2");
		LOGGER.debug("파일의 OS Type =" + osType);
		fInfos[5].fileName = ctl.medlogFileName;
		fInfos[5].f = samDao.getFile(dir, ctl.medlogFileName);
		File[] files = new File[FILE_CNT];
		for (int i = 0; i < FILE_CNT; i++) {
			files[i] = fInfos[i].f;
		}

		ctl.examFileList = files;

		// exam calls samDao.dispose in its finally block once the run ends.
		samDao.createBufferedReader(ctl.examFileList);
	}

	/**
	 * Slices a general statement line (K020.1) into field by fixed byte offsets, e.g. DMD_NO1 is
	 * bytes 0 to 9, SPEC_NO1 bytes 10 to 14 and the last amount bytes 275 to 284. It then
	 * refreshes the beans of all four statement files with this statement's identity, shows the
	 * serial and line count on the status form and returns the record-length check against
	 * minSize[0] and maxSize[0]; a nonzero result makes examSpec1 stop the run.
	 */
	public int setRowData1(byte[] data) {
		field.DMD_NO1 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO1 = CEcom.arrCp(data, 10, 5);
		field.FOM_NO1 = CEcom.arrCp(data, 15, 4);
		field.YOYANG_KIHO1 = CEcom.arrCp(data, 19, 8);
		field.OFC_KIHO1 = CEcom.arrCp(data, 27, 11);
		field.MAID_CL1 = CEcom.arrCp(data, 38, 1);
		field.OFNJ_ETC_TP1 = CEcom.arrCp(data, 39, 1);
		field.FXRT_TP1 = CEcom.arrCp(data, 40, 1);
		field.DMD_TP_CD1 = CEcom.arrCp(data, 41, 1);
		field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 42, 7);
		field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 49, 5);
		field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 54, 2);
		field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(data, 56, 8);
		field.ISUD_NM1 = CEcom.arrCp(data, 64, 20);
		field.DC_NO1 = CEcom.arrCp(data, 84, 20);
		field.PAT_NM1 = CEcom.arrCp(data, 104, 20);
		field.PAT_JNO1 = CEcom.arrCp(data, 124, 13);
		field.YPAY_DD_CNT1 = CEcom.arrCp(data, 137, 3);
		field.IPAT_DD_CNT1 = CEcom.arrCp(data, 140, 3);
		field.VST_DT1 = CEcom.arrCp(data, 143, 31);
		field.DIAG_RSLT1 = CEcom.arrCp(data, 174, 1);
		field.RPE_TAMT1 = CEcom.arrCp(data, 175, 10);
		field.SPART_BR_AMT1 = CEcom.arrCp(data, 185, 10);
		field.SBRDN_MX_AMT_EC_AMT1 = CEcom.arrCp(data, 195, 10);
		field.DMD_AMT1 = CEcom.arrCp(data, 205, 10);
		field.SPT_AMT1 = CEcom.arrCp(data, 215, 10);
		field.HNDPME_AMT1 = CEcom.arrCp(data, 225, 10);
		field.SB_AMT1 = CEcom.arrCp(data, 235, 10);
		field.DAMT_TAMT1 = CEcom.arrCp(data, 245, 10);
		field.PVA_DMD_AMT1 = CEcom.arrCp(data, 255, 10);
		field.HINSU_HNDRD_HNDRD_SPART_TAMT1 = CEcom.arrCp(data, 265, 10);
		field.PVA_SPART_BR_AMT1 = CEcom.arrCp(data, 275, 10);

		// Must follow the slicing: case 1 copies the new claim number, serial and patient fields
		// into beans 1 to 4, so diagnosis, detail and note errors found later carry this
		// statement's identity and not the previous one's.
		setDocErrBean(1);
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[1]);

		return errChk;
	}

	/**
	 * Slices a diagnosis line (K020.2): claim number and serial in bytes 0 to 14, type at byte 15,
	 * code in 16 to 21, subject in 22 to 23, start date in 24 to 31 and the LCS fields up to byte
	 * 42; then it sets errBean[2]'s file and row and checks the length against index 1 of minSize
	 * and maxSize.
	 */
	public int setRowData2(byte[] data) {
		field.DMD_NO2 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);
		field.SICK_DIV_TP2 = CEcom.arrCp(data, 15, 1);
		field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 16, 6);
		field.DIAG_SBJT2 = CEcom.arrCp(data, 22, 2);
		field.THIS_MM_RECU_FR_DT2 = CEcom.arrCp(data, 24, 8);
		field.LCS_CL2 = CEcom.arrCp(data, 32, 1);
		field.LCS_NO2 = CEcom.arrCp(data, 33, 10);

		setDocErrBean(2);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[2]);

		return errChk;
	}

	/**
	 * Slices a detail line (K020.3) the same way, with HANG_NO3, MOK_NO3 and LINE_NO3 in bytes 15
	 * to 22, code data from byte 23 and LCS_NO3 sliced as 100 bytes from byte 82; the length check
	 * uses index 2.
	 */
	public int setRowData3(byte[] data) {
		field.DMD_NO3 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO3 = CEcom.arrCp(data, 10, 5);
		field.HANG_NO3 = CEcom.arrCp(data, 15, 2);
		field.MOK_NO3 = CEcom.arrCp(data, 17, 2);
		field.LINE_NO3 = CEcom.arrCp(data, 19, 4);
		field.CD_TP3 = CEcom.arrCp(data, 23, 1);
		field.CODE3 = CEcom.arrCp(data, 24, 9);
		field.UNIT_PRC3 = CEcom.arrCp(data, 33, 10);
		field.DD_MDQTY_OR_EXEC_FQ3 = CEcom.arrCp(data, 43, 7);
		field.TOT_MDQTY_OR_EXEC_FQ3 = CEcom.arrCp(data, 50, 3);
		field.AMT3 = CEcom.arrCp(data, 53, 10);
		field.ADSB_ETC_TP3 = CEcom.arrCp(data, 63, 10);
		field.CHG_DT3 = CEcom.arrCp(data, 73, 8);
		field.LCS_CL3 = CEcom.arrCp(data, 81, 1);
		field.LCS_NO3 = CEcom.arrCp(data, 82, 100);

		setDocErrBean(3);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[3]);
		return errChk;
	}

	/**
	 * Slices a specific-note line (K020.4); the note text SPC_DESC4 has no fixed width and runs
	 * from field.lastPos[3] to the end of the line, e.g. a 60-byte line with lastPos[3] of 25
	 * gives a 35-byte note.
	 */
	public int setRowData4(byte[] data) {
		field.DMD_NO4 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO4 = CEcom.arrCp(data, 10, 5);
		field.OCUR_UNIT_TP4 = CEcom.arrCp(data, 15, 1);
		field.LINE_NO4 = CEcom.arrCp(data, 16, 4);
		field.SPEC_DESC_TP4 = CEcom.arrCp(data, 20, 5);
		// A line no longer than lastPos[3] gets an empty note instead of a copy with zero or
		// negative length.
		if (data.length > field.lastPos[3]) {
			field.SPC_DESC4 = CEcom.arrCp(data, field.lastPos[3], data.length - field.lastPos[3]);
		} else {
			field.SPC_DESC4 = "";
		}

		setDocErrBean(4);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3], errBean[4]);
		return errChk;
	}

	/**
	 * Runs the whole check: opens the files, requires the claim, general statement and diagnosis
	 * files to be non-empty, then processes one claim per H010 line, each claim pulling its
	 * statements from the other readers. When the run was not stopped it reports leftover
	 * statement lines, stores claim and statement counts and the claim number list in the
	 * controller, and calls examResult; a stop request instead deletes the errors recorded for
	 * this document.
	 */
	public void exam() {
		readFiles();

		// Fills every bean with its file name and row count before the first error can be
		// recorded.
		setDocErrBean(0);
		setDocErrBean(1);
		setDocErrBean(2);
		setDocErrBean(3);
		setDocErrBean(4);

		// Only files 0 to 2 are required, so an empty detail or note file passes; File.length is
		// also 0 for a file that does not exist, so that case is reported the same way. Any
		// failure sets fatalErr, which skips the whole read loop.
		checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f);
		checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, errBean[2], fInfos[2].f);

		try {
			if (!fatalErr) {
				// Reads the first line of each of the five readers up front; from here on each
				// fInfos[n].strLine holds the next unconsumed line of file n, which the examSpec
				// methods inspect before reading further.
				fInfos[0].strLine = samDao.getLine(0);
				fInfos[1].strLine = samDao.getLine(1);
				fInfos[2].strLine = samDao.getLine(2);
				fInfos[3].strLine = samDao.getLine(3);
				fInfos[4].strLine = samDao.getLine(4);
				// One pass per claim; the loop ends when H010 is exhausted, on a stop request, or
				// when a check result makes checkingErr return true.
				while (fInfos[0].strLine != null) {
					if (getExamBreak()) {
						break;
					}
					// ISO-8859-1 turns each char into exactly one byte, so the byte offsets used
					// for slicing line up with the fixed-width layout of the line as read.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					this.ctl.statusBean.setLineCnt(++docLineCnt);

					setProgress(fInfos[0].byteLine.length);

					// The claim record is checked as form K020 against errBean[0]; after dmd.exam
					// succeeds, setDocErrBean(0) stamps the parsed claim number onto the claim
					// bean.
					errChk = dmd.init(fInfos[0].byteLine, "K020", errBean[0]);
					if (checkingErr(errChk)) {
						break;
					}

					errChk = dmd.exam();
					if (checkingErr(errChk)) {
						break;
					}
					setDocErrBean(0);

					// Claim numbers are collected in file order and handed to the controller at
					// the end of the run.
					dmdNoList.add(dmd.dField.DMD_NO);

					// examSpec1 consumes every statement of this claim and accumulates the amount
					// sums that checkPayExam then compares with the claim's own totals.
					errChk = examSpec1();
					if (checkingErr(errChk)) {
						break;
					}

					checkPayExam();

					// Resets the statement count for the next claim; examSpec1 counts the first
					// statement as this 1 and adds one for each further statement with the same
					// claim number.
					specTotCnt = 1;

					// The next claim line is read before the duplicate check: bytes 6 to 15 of an
					// H010 line hold the claim number, and a next claim with the same number as
					// the current one is error 513, which ends the loop.
					fInfos[0].strLine = samDao.getLine(0); // H010 읽음
					if (fInfos[0].strLine != null) {
						// totDmdCnt and the row number advance only when a further claim line
						// exists.
						totDmdCnt++;
						fInfos[0].rowCnt++;
						workSize += osType;

						fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
						errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO, CEcom.arrCp(fInfos[0].byteLine, 6, 10), "청구번호 중복오류", errBean[0]);

						if (checkingErr(errChk)) {
							break;
						}
					}
				}
			}
			// These end steps run only when the stop flag is not set.
			if (!getExamBreak()) {
				// A fatal error leaves lines unread, so the rate is forced to 100 to complete the
				// progress display, and restData is skipped.
				if (fatalErr) {
					this.ctl.statusBean.setRate(100);
					this.ctl.setExamForm();
				}
				// Because the rate is truncated to an int, it reads 100 only once workSize has
				// reached totSize; anything lower means some statement lines were never consumed
				// by a claim, and restData records each of them.
				if (this.ctl.statusBean.getRate() != 100 && !fatalErr) {
					// 읽지 못하고 하나라도 남았을 경우 해당 레코드 정보를 등록한다.
					restData();
				}

				// The counts are stored under the file keys H010 and K020.
				this.ctl.docCnt.put("H010", totDmdCnt);
				this.ctl.docCnt.put("K020", totSpecCnt);
				this.ctl.dmdNoList = dmdNoList;
			} else {
				// On a stop the errors already recorded for this document are deleted; a database
				// failure there is only logged.
				try {
					CExamErrorListController controller = CExamErrorListController.getController();
					CExamController ctl = this.ctl;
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
			// dispose runs even after an encoding or I/O error, both of which are logged here
			// rather than thrown.
			samDao.dispose();
		}
		// examResult is skipped on a stop but still runs after a logged I/O error.
		if (!getExamBreak()){
			this.ctl.examResult();  
		}
	}

	/**
	 * Treats a zero-length file as absent: it records errMsgCode against the file's name with the
	 * given send flag and sets fatalErr, so exam skips reading. A non-empty file leaves the bean
	 * untouched.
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
	 * Refreshes the identity fields of one file's error bean from the current parse state and file
	 * info; a key must be refreshed after its line is sliced and before that line's checks, or
	 * errors would carry the previous line's values.
	 */
	public void setDocErrBean(int key) {
		switch (key) {
		// 청구서
		case 0:
			errBean[0].setDmdNo(dmd.dField.DMD_NO);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			// The row number is stored as text; rowCnt counts lines in the order they were read
			// from the file.
			errBean[0].setRecLnNo(fInfos[0].rowCnt + "");
			errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;
		// 명세서1, 이후 명세서 공통 항목도 함께 설정
		case 1:
			errBean[1].setDmdNo(field.DMD_NO1);
			errBean[1].setNmSno(field.SPEC_NO1);
			errBean[1].setSamFileNm(fInfos[1].fileName);
			errBean[1].setRecLnNo(fInfos[1].rowCnt + "");
			errBean[1].setPatNm(field.PAT_NM1);
			errBean[1].setPatJno(field.PAT_JNO1);
			errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");

			// The statement-level identity is copied to the diagnosis, detail and note beans here,
			// while their file names and row numbers are set per line in cases 2 to 4.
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
			errBean[2].setSamFileNm(fInfos[2].fileName);
			errBean[2].setRecLnNo(fInfos[2].rowCnt + "");
			break;

		case 3:
			errBean[3].setSamFileNm(fInfos[3].fileName);
			errBean[3].setRecLnNo(fInfos[3].rowCnt + "");
			break;

		case 4:
			errBean[4].setSamFileNm(fInfos[4].fileName);
			errBean[4].setRecLnNo(fInfos[4].rowCnt + "");
			break;
		default:
			break;
		}
	}

	/**
	 * Consumes the general statement lines (K020.1) of the current claim, returning -1 as soon as
	 * a check fails and 0 otherwise. For each statement it slices the line, derives form flags,
	 * runs the cross, inner and detail checks, adds the amounts to the running sums and then lets
	 * examSpec2, examSpec3 and examSpec4 consume that statement's lines in the other files. The
	 * first line of a different claim is left in fInfos[1].strLine for the next call, after which
	 * the claim's statement count and last serial are checked.
	 */
	public int examSpec1() throws UnsupportedEncodingException {
		while (true) {
			// At loop entry an exhausted K020.1 reader means the claim has no statement: error 507
			// is recorded with an empty number and the count checks after the loop still run.
			if (fInfos[1].strLine == null) {
				checkTwoItemsCompare(507, dmd.dField.DMD_NO, "", "청구번호 연결오류", errBean[1]);
				break;
			}
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			errChk = setRowData1(fInfos[1].byteLine);
			if (checkingErr(errChk)) {
				return -1;
			}
			// setFlag must follow setRowData1 and precede the checks, because yPayOrMaidFlag,
			// nFormCd, freeMaclCd and related values are read by examCross1, examInner1,
			// examDetail and the later code checks.
			setFlag();

			errChk = examCross1();
			if (checkingErr(errChk)) {
				return -1;
			}

			errChk = examInner1();
			if (checkingErr(errChk)) {
				return -1;
			}

			// examDetail runs the single-field checks; then this statement's amounts are added to
			// the running sums that checkPayExam compares with the claim totals.
			examDetail();

			// 점검 누산
			totSptAmt += CEcom.parseLong(field.SPT_AMT1);
			totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
			totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
			totSbrdnMxamtEcAmt += CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1);
			totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
			totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);
			totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
			totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);
			totHinsuHndrdHndrdSpartTamt += CEcom.parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1);
			totPvaSpartBrAmt += CEcom.parseLong(field.PVA_SPART_BR_AMT1);

			// 코드 33_01$05$06$07에러
			CEcom.checkCode33_01$05$06$07Error(dmd.insurerCd, dmd.dField.DMD_TP, dmd.dField.DIAG_YEAR_MONTH, dmd.dField.YOYANG_KIHO, iPatOrOpatFlag, dmd.dField.DF_GRD_DIAG_DT_CNT, CEcom.parseLong(dmd.dField.DF_GRD_DMD_AMT), dmd.totDmdAmt, CEcom.parseLong(dmd.dField.DF_GRD_IDX), errBean[0]);

			// The three file passes run in this order for every statement; each one stops at the
			// first line of another statement and leaves it buffered for the next statement.
			errChk = examSpec2();
			if (checkingErr(errChk)) {
				return -1;
			}

			errChk = examSpec3();
			if (checkingErr(errChk)) {
				return -1;
			}

			errChk = examSpec4();
			if (checkingErr(errChk)) {
				return -1;
			}

			setProgress(fInfos[1].byteLine.length);

			fInfos[1].strLine = samDao.getLine(1);

			// The end of K020.1 finishes the current claim.
			if (fInfos[1].strLine == null) {
				break;
			}

			if (fInfos[1].strLine == null) {
				continue;
			}
			// Counters move on before the new line's claim number is tested: totSpecCnt and the
			// row number count the line even if it starts the next claim, and chkSpecNoCnt is then
			// reset to 1 for that claim. For serials 1 and 2 of one claim followed by a new claim,
			// chkSpecNoCnt goes 1, 2, 3 and is then set back to 1.
			lRecuFrDt = 0;
			totSpecCnt++;
			fInfos[1].rowCnt++;
			chkSpecNoCnt++;
			workSize += osType;

			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			// A different claim number in bytes 0 to 9 ends this claim, but only for lines of at
			// least 10 bytes; iPatOrOpat is cleared so examInner1 takes the kind afresh from the
			// next claim's first statement.
			if (!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10)) && fInfos[1].byteLine.length >= 10) {
				chkSpecNoCnt = 1;
				iPatOrOpat = 0;
				break;
			}
			// Counts this claim's statements for the 511 check after the loop.
			specTotCnt++;
		}
		// Runs after the loop so the checks see the whole claim: 09_01 gets the summed totals, and
		// 511 compares the claim's CNT with the statements counted, e.g. CNT "3" with two
		// statements read is recorded and ends the run. The last SPEC_NO1 sliced is then checked
		// against CNT.
		CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt, dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP, dmd.insurerCd, CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP), iPatOrOpatFlag, dmd.dField.DMD_TP, version, errBean[0]);
		errChk = checkTwoItemsCompare(511, dmd.dField.CNT, specTotCnt + "", "청구서,명세서 건수 불일치", errBean[0]);
		if (checkingErr(errChk)) {
			return -1;
		}

		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
		if (checkingErr(errChk)) {
			return -1;
		}

		return 0;
	}

	/**
	 * Consumes the diagnosis lines (K020.2) of the statement just sliced into field. The current
	 * diagnosis line must carry that statement's claim number and serial; an exhausted reader or a
	 * line of another statement is recorded as missing diagnoses and returns -1, which stops the
	 * run. Further lines are consumed while their first 15 bytes equal DMD_NO1 plus SPEC_NO1 (10 +
	 * 5 bytes); then the statement-level checks run once and the method returns 0.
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
			if (checkingErr(errChk)) {
				return -1;
			}

			// A line of another statement breaks to the absence error after the loop and stays
			// buffered in fInfos[2].
			if (!field.DMD_NO1.equals(field.DMD_NO2) || !field.SPEC_NO1.equals(field.SPEC_NO2)) {
				break;
			}

			errChk = examInner2();
			if (checkingErr(errChk)) {
				return -1;
			}

			errChk = examCross2();
			if (checkingErr(errChk)) {
				return -1;
			}

			// minRecuFrDt keeps the earlier of its current value and this line's start date; the
			// statement-level checks below read it.
			minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT2);

			examDetail2();

			setMinOrMaxYoyangDt(486, field.THIS_MM_RECU_FR_DT2, field.IPAT_DD_CNT1, field.VST_DT1);

			setProgress(fInfos[2].byteLine.length);

			fInfos[2].strLine = samDao.getLine(2);

			// When another line exists it is counted and, if it continues this statement, the loop
			// slices and checks it; otherwise the loop falls through to the statement-level checks
			// with that line kept for the next statement.
			if (fInfos[2].strLine != null) {
				if (fInfos[2].strLine == null) {
					continue;
				}

				fInfos[2].rowCnt++;
				fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
				workSize += osType;

				// 같은 명세서의 상병내역이 이어지면 계속 읽는다.
				if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))) {
					continue;
				}
			}

			// Every diagnosis line of the statement has been seen at this point, so these checks
			// use the final main diagnosis code, subject, count and earliest start date.
			if (CEcom.isLcsExamMonth(this, minRecuFrDt)) {
				CEcom.checkBlankNumberLcsCl$LcsNo(lcsInfoList, "면허종류", "면허번호", this, errBean[2]);
			}

			// Key 523 reports a statement with no main diagnosis (type "1") line or with more than
			// one.
			checkItem(523, sSickDivTpCnt + "", "상병내역(주상병) 부재오류", errBean[1]);

			// 코드 04_05코드체크
			CEcom.checkCode04_05Error(field.YOYANG_KIHO1, nDiagDeptCd, CEcom.parseLong(minRecuFrDt), mainSickKiho, errBean[1]);

			// 코드 10_01코드 체크
			CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, minRecuFrDt, errBean[1]);

			// 코드 10_02$07코드 체크
			CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1, CEcom.parseLong(minRecuFrDt), field.MAID_CL1, errBean[1]);

			// 코드 11_11$12$13코드 체크
			CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, dmd.insurerCd, nFormCd, minRecuFrDt, errBean[1]);

			// 코드 15_01$02$03코드 체크
			CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, minRecuFrDt, dmd.insurerCd, errBean[1]);

			// 코드 16_09$10코드 체크
			CEcom.checkCode16_09$10Error(nFormCd, field.VST_DT1, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1, errBean[1]);

			// 코드 26_05코드 체크
			CEcom.checkCode26_05Error(nFormCd, field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, nDiagDeptCd, CEcom.parseLong(minRecuFrDt), errBean[1]);

			// 코드 26_07$08코드 체크
			CEcom.checkCode26_07$08Error(nFormCd, field.VST_DT1, iPatOrOpatFlag, field.IPAT_DD_CNT1, minRecuFrDt, field.OFNJ_ETC_TP1, errBean[1]);

			// 코드 26_12코드 체크
			CEcom.checkCode26_12Error(nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, errBean[1]);

			// 코드 28_04코드 체크
			CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, minRecuFrDt, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[1]);

			// 코드 34_02$04코드 체크
			CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd, minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, dmd.dField.DMD_UNIT_TP, field.VST_DT1, errBean[2]);

			// 코드 60_19 코드 체크
			CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, this, errBean[1]);

			// 코드 78_07 코드 체크
			CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, nForm, dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[1]);

			// 코드 78_09 코드 체크
			CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt), errBean[1]);

			// 코드 92_02 코드 체크
			CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(minRecuFrDt), errBean[1]);

			// Clears the per-statement diagnosis state so the next statement's subject and main
			// diagnosis count start empty and at zero.
			nDiagDeptCd = "";
			sSickDivTpCnt = 0;

			return 0;
		}
		// Reached only by the break on a line of another statement; it is recorded like an
		// exhausted reader.
		errBean[2].setErrCmmt("상병내역 부재오류");
		errBean[2].setErrTxt(CExamMsgList.getErrText(554));
		CEcom.insertDocErr(errBean[2], -1);
		return -1;
	}

	/**
	 * Consumes the detail lines (K020.3) of the current statement; unlike diagnoses they are
	 * optional, so an exhausted reader or a line of another statement ends the pass with 0. Each
	 * matching line gets the link check of examInner3 and the field checks of examDetail3 before
	 * the next line is read. chkRowNoCnt3 is set to 1 when the next statement's line is met and
	 * otherwise counts the lines read for this statement.
	 */
	public int examSpec3() throws UnsupportedEncodingException {
		while (fInfos[3].strLine != null) {
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			errChk = setRowData3(fInfos[3].byteLine);
			if (checkingErr(errChk)) {
				return -1;
			}
			if (!field.DMD_NO1.equals(field.DMD_NO3) || !field.SPEC_NO1.equals(field.SPEC_NO3)) {
				break;
			}

			errChk = examInner3();
			if (checkingErr(errChk)) {
				return -1;
			}

			examDetail3();

			setProgress(fInfos[3].byteLine.length);
			fInfos[3].strLine = samDao.getLine(3);

			// At the end of the file the continue re-tests the while condition, which then ends
			// the loop.
			if (fInfos[3].strLine == null) {
				continue;
			}

			fInfos[3].rowCnt++;
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			workSize += osType;
			// The first 15 bytes (claim number and serial) decide whether the next line still
			// belongs to this statement.
			if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15))) {
				chkRowNoCnt3 = 1;
				break;
			}
			chkRowNoCnt3++;
		}
		return 0;
	}

	/**
	 * Consumes the specific-note lines (K020.4) of the current statement in the same way as
	 * examSpec3, then runs the statement-level checks that need the full set of notes, and ends by
	 * passing this object to CEcom.initComField. These checks read the per-statement values
	 * gathered by examDetail2, examDetail3 and examDetail4, such as the main diagnosis, counts and
	 * earliest start date, so they run only after the loop.
	 */
	public int examSpec4() throws UnsupportedEncodingException {
		while (fInfos[4].strLine != null) {
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			errChk = setRowData4(fInfos[4].byteLine);
			if (checkingErr(errChk)) {
				return -1;
			}
			if (!field.DMD_NO1.equals(field.DMD_NO4) || !field.SPEC_NO1.equals(field.SPEC_NO4)) {
				break;
			}

			errChk = examInner4();
			if (checkingErr(errChk)) {
				return -1;
			}

			examDetail4();

			setProgress(fInfos[4].byteLine.length);

			fInfos[4].strLine = samDao.getLine(4);

			if (fInfos[4].strLine == null) {
				continue;
			}

			fInfos[4].rowCnt++;
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			workSize += osType;

			if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine, 0, 15))) {
				chkRowNoCnt4 = 1;
				break;
			}
			if (CEcom.arrCp(fInfos[4].byteLine, 15, 1).equals("2") && !CEcom.arrCp(fInfos[4].byteLine, 16, 4).equals(field.LINE_NO4)) {
				chkRowNoCnt4++;
			}
		}
		// 특정내역 설정
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);

		// 코드 04_10코드 체크
		CEcom.checkCode04_10Error(nFormCd, injOutPryFactor, CEcom.parseLong(minRecuFrDt), specDesc, errBean[1]);

		// 코드 10_06$08 코드 체크
		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[1]);

		// 코드 10_09 코드 체크
		CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "", field.FXRT_TP1, field.IPAT_DD_CNT1, this, errBean[1]);

		// 코드 10_10 코드 체크
		CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd, minRecuFrDt, sbrdnAdptType, nCnrBrnRateIntrtCdCnt, rareIntrtDiseSpcDesc_occurUnitType1, errBean[1]);

		// 코드 90_07 체크
		CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);

		// 코드 11_05$06$09 체크
		CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, dmd.insurerCd, freeMaclCd, nFormCd, field.IPAT_DD_CNT1, "", "", errBean[1]);

		// 코드 13_01 코드체크
		CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[1]);

		// 코드 15_07 코드 체크
		CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), nFormCd, mainSickKiho, specDesc, errBean[1]);

		// 코드 16_01$03 코드 체크
		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);

		// 코드 16_02 코드 체크
		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);

		// 코드 24_01$02$03 코드 체크
		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1, field.IPAT_DD_CNT1, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[1]);

		// 코드 26_03$09 코드 체크
		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1, errBean[1]);

		// 코드 26_10 코드 체크
		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, field.MAID_CL1, nFormCd, liMt014, errBean[1]);

		// 코드 28_02 코드 체크
		CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, minRecuFrDt, injOutPryFactor, errBean[1]);

		// 코드 90_06 코드 체크
		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[1]);

		// 코드 38_01$02 코드 체크
		CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, dmd.insurerCd, field.MAID_CL1, field.PAT_JNO1, dmd.dField.YOYANG_KIHO, field.DMD_TP_FST_IPAT_FR_DT1, field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1, errBean[1], this);

		// 코드 60_01 코드 체크
		CEcom.checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount, dtgtType, field.DMD_TP_CD1, CEcom.parseLong(field.DMD_AMT1), CEcom.parseInt(field.IPAT_DD_CNT1), dmd.insurerCd, nFormCd, minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.DAMT_TAMT1), mprscCnt, CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.dField.DMD_FOM_VER, this, errBean[1]);

		// 코드 60_03 코드 체크
		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, version, errBean[1]);

		// 코드 60_05 코드 체크
		CEcom.checkCode60_05Error(freeMaclCd, nFluCount, CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), dtgtType, field.DMD_TP_CD1, CEcom.parseInt(field.IPAT_DD_CNT1), field.OFNJ_ETC_TP1, mprscCnt, nFormCd, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), injOutPryFactor, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, liMt038, errBean[1]);

		// 코드 60_18 코드 체크
		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.PVA_SPART_BR_AMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[1]);

		// 코드 60_23 코드 체크
		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[1]);

		// 코드 60_31 코드 체크
		CEcom.checkCode60_31Error(dmd.insurerCd, nFormCd, field.OFNJ_ETC_TP1, field.MAID_CL1, CEcom.parseLong(minRecuFrDt), CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1), 0L, 0L, this, errBean[1]);

		// 코드 16_11 코드 체크
		CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd, CEcom.parseLong(minRecuFrDt), field.DMD_TP_CD1, field.VST_DT1, CEcom.parseInt(field.IPAT_DD_CNT1), injOutPryFactor, dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);

		// 코드 92_06 코드 체크
		CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor, CEcom.parseLong(minRecuFrDt), errBean[1]);

		// Called last, after every statement-level check above has read the shared per-statement
		// values.
		CEcom.initComField(this);
		return 0;
	}

	/**
	 * Single-field checks of the general statement line, all recorded against errBean[1] without
	 * stopping the run. Which fields are checked depends on yPayOrMaidFlag from setFlag: 1 checks
	 * OFNJ_ETC_TP1 and, for form K021, FXRT_TP1 when they are present; 2 checks MAID_CL1. The
	 * receipt number and serial are required when DMD_TP_CD1 is 1, 2 or 3, and the reason code is
	 * checked for 1 only.
	 */
	public void examDetail() {
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);

		checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[1]);
		checkItem(3, field.YOYANG_KIHO1, "요양기관기호", errBean[1]);
		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1, errBean[1]);
		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[1]);

		if (yPayOrMaidFlag == 1) {
			if (!CEcom.isBlank(field.OFNJ_ETC_TP1)) {
				checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", errBean[1]);
			}
			if (field.FOM_NO1.equals("K021") && !CEcom.isBlank(field.FXRT_TP1)) {
				checkItemFromList(field.FXRT_TP1, 1, "fxrtTp", "정액,정율구분", errBean[1]);
			}
		}

		if (yPayOrMaidFlag == 2) {
			checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[1]);
		}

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

		CEcom.checkCode42_04Error(field.DIAG_RSLT1, 1, "dgRslt", errBean[1]);
		CEcom.checkBlankNumber(field.RPE_TAMT1, CEcom.getMsgYpayTamt(version), errBean[1]);
		checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);

		// The excess amount is checked only when isBlankZero says it holds a non-zero value.
		if (!CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1)) {
			checkItem(9, field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금", errBean[1]);
		}
		checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);

		// HNDPME_AMT1 is required and numeric (key 33) for MAID_CL1 "6" or "8" under flag 2, and
		// for OFNJ_ETC_TP1 "F" under flag 1.
		if (yPayOrMaidFlag == 2 && ("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1))) {
			checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
		}

		if (yPayOrMaidFlag == 1 && field.OFNJ_ETC_TP1.equals("F")) {
			checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
		}

		CEcom.checkExceptBlankNumber(field.DAMT_TAMT1, CEcom.getMsgDiagTamt(this), errBean[1]);
		checkItem(147, field.HINSU_HNDRD_HNDRD_SPART_TAMT1, "건강보험(의료급여)100/100본인부담금총액", errBean[1]);

		CEcom.checkExceptBlankNumber(field.PVA_SPART_BR_AMT1, "보훈 본인일부부담금", errBean[1]);
	}

	/**
	 * Checks one diagnosis line and gathers statement-level state: a type "1" line stores its code
	 * in mainSickKiho and its subject in nDiagDeptCd, adds to sSickDivTpCnt and adds LCS_CL2,
	 * LCS_NO2 and its row number to lcsInfoList. A blank start date skips both its date check and
	 * the update of lRecuFrDt. Lines that match isSickSym10_10 add to nCnrBrnRateIntrtCdCnt, which
	 * the 10_10 check in examSpec4 reads.
	 */
	public void examDetail2() {
		CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);

		CEcom.checkCode04_11Error(nFormCd, field.YOYANG_KIHO1, field.DIAG_SBJT2, CEcom.parseLong(field.THIS_MM_RECU_FR_DT2), field.SICK_DIV_TP2, dmd.nYoyangKihoType, errBean[2]);

		CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjt", "진료과목", errBean[2]);

		if (field.SICK_DIV_TP2.equals("1")) {
			mainSickKiho = field.SICK_DIV_KIHO2;
			nDiagDeptCd = field.DIAG_SBJT2;
			sSickDivTpCnt++;
		}

		if (!CEcom.isBlank(field.THIS_MM_RECU_FR_DT2)) {
			checkItem(36, field.THIS_MM_RECU_FR_DT2, "당월요양개시일(내원일자)", errBean[2]);
			lRecuFrDt = CEcom.parseLong(field.THIS_MM_RECU_FR_DT2);
		}

		if (field.SICK_DIV_TP2.equals("1")) {
			lcsInfoList.add(new String[] { field.LCS_CL2, field.LCS_NO2, errBean[2].getRecLnNo() });
		}

		CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT2, errBean[2]);
		// 04_04 reads nDiagDeptCd, so it only sees this statement's subject on the main diagnosis
		// line and on lines after it.
		CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, nDiagDeptCd, field.SICK_DIV_KIHO2, field.THIS_MM_RECU_FR_DT2, minRecuFrDt, field.IPAT_DD_CNT1, errBean[2]);
		CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2, field.THIS_MM_RECU_FR_DT2, this);

		if (CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)) {
			nCnrBrnRateIntrtCdCnt++;
		}
	}

	/**
	 * Checks one detail line against errBean[3] after setVistFreq has recorded its quantity fields
	 * on this object; LINE_NO3 must parse above zero (key 37), AMT3 must not parse to -1 (key 42),
	 * and CHG_DT3 is date-checked only when present.
	 */
	public void examDetail3() {
		CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_OR_EXEC_FQ3, field.TOT_MDQTY_OR_EXEC_FQ3, this);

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
		if (!CEcom.isBlank(field.CHG_DT3)) {
			checkItem(43, field.CHG_DT3, "변경일자", errBean[3]);
		}
	}

	/**
	 * Checks one note line against errBean[4] and passes it, with this object, to setSpecDescList
	 * and setSpcDescCode; setFluCount also receives the statement amounts from file 1. What these
	 * calls store is read by the statement-level checks at the end of examSpec4.
	 */
	public void examDetail4() {
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);

		checkItemFromList(field.OCUR_UNIT_TP4, 4, "ocurUnitTp", "발생단위구분", errBean[4]);

		CEcom.checkExceptBlankNumber(field.LINE_NO4, "특정내역 줄번호", errBean[4]);

		checkItem(44, field.SPEC_DESC_TP4, "특정내역구분", errBean[4]);

		CEcom.setSpecDescList(field.OCUR_UNIT_TP4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);

		CEcom.checkSpecDesc(field.SPC_DESC4, "특정내역", field.SPEC_DESC_TP4, errBean[4]);

		CEcom.setSpcDescCode(field.OCUR_UNIT_TP4, field.LINE_NO4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);

		CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1, dmd.insurerCd, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
	}

	/**
	 * Checks that SPEC_NO1 matches the running chkSpecNoCnt (key 508, which stops the run), then
	 * that all statements of a claim share one kind per getIpatOrOpat: the first statement sets
	 * iPatOrOpat and a later one of another kind is recorded without stopping. A K020 statement
	 * followed by a K021 one in the same claim gives 1 then 2 and records the error with the form
	 * number. The amount code checks that follow only record errors, and the result is 0.
	 */
	public int examInner1() {

		errChk = checkTwoItemsCompare(508, field.SPEC_NO1, chkSpecNoCnt + "", "명세서일련번호 순서 오류", errBean[1]);
		if (checkingErr(errChk)) {
			return -1;
		}
		if (iPatOrOpat == 0) {
			iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
		} else {
			if (getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {
				errBean[1].setErrCmmt("입원, 외래 진료분 미분리 청구");
				errBean[1].setErrTxt(field.FOM_NO1);
				CEcom.insertDocErr(errBean[1], -1);
			}
		}
		// 코드 60_02에러
		CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SB_AMT1), CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);
		// 코드 60_15에러
		CEcom.checkCode60_15Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), version, errBean[1]);
		// 코드 60_24에러
		CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), CEcom.parseLong(field.SPT_AMT1), errBean[1]);
		// 코드 60_30에러
		CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1),CEcom.parseLong( field.SBRDN_MX_AMT_EC_AMT1), errBean[1]);

		/** 코드 78_08 */
		CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);

		/** 코드 78_10 */
		CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, freeMaclCd, field.MAID_CL1, CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);
		
		// 코드 92_03$04에러
		CEcom.checkCode92_03$04Error(freeMaclCd, nForm, field.MAID_CL1, dmd.iMaidType, CEcom.parseLong(field.SB_AMT1), errBean[1]);

		return 0;
	}

	/**
	 * Applies the same serial check to SPEC_NO2, using the chkSpecNoCnt of the statement being
	 * processed; a failure stops the run.
	 */
	public int examInner2() {
		errChk = checkTwoItemsCompare(508, field.SPEC_NO2, chkSpecNoCnt + "", "명세서일련번호 순서 오류", errBean[2]);
		if (checkingErr(errChk)) {
			return -1;
		}

		return 0;
	}

	/**
	 * Checks the HANG_NO3 and MOK_NO3 pair against the code list for the current form; the result
	 * is always 0, so it records errors without stopping the pass.
	 */
	public int examInner3() {
		CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList, errBean[3]);
		return 0;
	}

	/**
	 * Checks the note type and text against the insurer, earliest start date and OFNJ_ETC_TP1; the
	 * result is always 0.
	 */
	public int examInner4() {
		CEcom.checkCode15_08Error(field.SPEC_DESC_TP4, field.SPC_DESC4, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), field.OFNJ_ETC_TP1, errBean[4]);
		return 0;
	}

	/**
	 * Cross-checks the statement against its claim: a different claim number (507) or a claim
	 * DIAG_TP other than "9" (525) returns -1 and stops the run, while a pay or aid type mismatch
	 * (529) and the three code checks are only recorded.
	 */
	public int examCross1() {
		errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1, "청구번호 연결오류", errBean[1]);
		if (checkingErr(errChk)) {
			return -1;
		}

		errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "9", "청구서 진료구분 명세서 서식불일치", errBean[1]);
		if (checkingErr(errChk)) {
			return -1;
		}

		checkTwoItemsCompare(529, dmd.yPayOrMaidFlag + "", yPayOrMaidFlag + "", "청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);

		// 코드 01_14 코드체크
		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[1]);

		// 코드 26_06 코드 체크
		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);

		// 코드30_02 코드 체크
		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[1]);

		return 0;
	}

	/**
	 * Holds no checks; examSpec2 still calls it and treats the 0 as success.
	 */
	public int examCross2() {
		return 0;
	}

	/**
	 * Reports every line still unread in the four statement files, in file order 1 to 4; exam
	 * calls it only when no fatal error occurred and the progress rate is below 100.
	 */
	public void restData() throws IOException {
		insertRestData(1);
		insertRestData(2);
		insertRestData(3);
		insertRestData(4);
	}

	/**
	 * Records each remaining line of file num as unprocessed data, quoting the whole line in the
	 * error text, and advances progress by its length so the rate moves toward 100. The row number
	 * is raised before each following line is reported, so successive errors carry successive row
	 * numbers.
	 */
	public void insertRestData(int num) throws UnsupportedEncodingException {
		if (fInfos[num].strLine == null)
			return;

		while (fInfos[num].strLine != null) {
			errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
			fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
			errBean[num].setErrTxt("미처리 데이터가 존재합니다." + "["
					+ CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length) + "]");
			errBean[num].setRecLnNo(fInfos[num].rowCnt + "");
			CEcom.insertDocErr(errBean[num], -1);
			setProgress(fInfos[num].byteLine.length);
			fInfos[num].strLine = samDao.getLine(num);
			if (fInfos[num].strLine != null) {
				errBean[num].setRecLnNo(++fInfos[num].rowCnt + "");
				workSize += osType;
			}
		}
	}

	/**
	 * Maps a form number to 1 (K020 or K030), 2 (K021 or K031) or -1 for any other value;
	 * examInner1 compares the result across a claim's statements.
	 */
	public int getIpatOrOpat(String itemStr) {
		int retnValue = -1;

		if (itemStr.equals("K020") || itemStr.equals("K030")) {
			retnValue = 1;
		} else if (itemStr.equals("K021") || itemStr.equals("K031")) {
			retnValue = 2;
		}

		return retnValue;
	}

	/**
	 * Adds size bytes to workSize and shows it as a whole percentage of totSize, e.g. 15,000 of
	 * 60,000 bytes gives 25. Casting workSize to double keeps the fraction, where whole-number
	 * division would give 0 for anything below totSize; the int cast then truncates. The status
	 * form is refreshed on every call.
	 */
	public void setProgress(int size) {
		workSize += size;
		ctl.statusBean.setRate((int) ((double) workSize / totSize * 100));
		ctl.setExamForm();
	}

	/**
	 * Turns a check result into a stop decision: any nonzero result sets fatalErr and returns
	 * true, and a set stop flag also returns true without touching fatalErr, so each call site
	 * doubles as a point where a stop request takes effect.
	 */
	public boolean checkingErr(int errIndex) {
		boolean retnValue = false;

		if (errIndex != 0) {
			fatalErr = true;
			retnValue = true;
		}

		return retnValue || getExamBreak();
	}

	/**
	 * Validates a single value by key: most keys record a "부재오류" when blank and an "오류" when the
	 * value fails a test (number format, date format, trimmed length 8 for key 3, above zero for
	 * 37, parse result -1 for 42). Keys 26 to 29, 38, 44 and 46 only test for blank, 69 and 147
	 * test the number format only when a value is present, and 523 checks a count. Errors go to
	 * insertDocErr with -1 except keys 26 and 28, which pass 0; an unknown key is only logged.
	 */
	public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean) {
		String errMsgCode = errMsg;

		switch (itemKey) {

		case 3:
			// Under flag 2 keys 3, 22, 27 and 28 use a different item name in the message.
			if (yPayOrMaidFlag == 2) {
				errMsgCode = "의료급여기관기호";
			}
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

		case 7:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 8:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 9:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 10:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 11:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 22:
			if (yPayOrMaidFlag == 2) {
				errMsgCode = "보장기관기호";
			}
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 23:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 26:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, 0);
			}
			break;

		case 27:
			if (CEcom.isBlank(itemStr)) {
				if (yPayOrMaidFlag == 2) {
					errMsgCode = "세대주성명";
				}
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 28:
			if (CEcom.isBlank(itemStr)) {
				if (yPayOrMaidFlag == 2) {
					errMsgCode = "보장시설기호";
				}
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, 0);
			}
			break;

		case 29:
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
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 31:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 32:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 33:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 34:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 36:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkDateType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 37:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (CEcom.parseInt(itemStr) <= 0) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 38:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 39:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 40:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 41:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 42:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (CEcom.parseInt(itemStr) == -1) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 43:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!CEcom.checkDateType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 44:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 46:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 69:
		case 147:
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		// itemStr is sSickDivTpCnt as text: 0 records a missing main diagnosis line, more than 1
		// records the count, e.g. "발생건수(2)".
		case 523:
			if (CEcom.parseInt(itemStr) == 0) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("");
				CEcom.insertDocErr(errBean, -1);
			} else if (CEcom.parseInt(itemStr) > 1) {
				errBean.setErrCmmt("상병내역(주상병) 2건 이상 발생");
				errBean.setErrTxt("발생건수(" + itemStr + ")");
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		default:
			LOGGER.debug("한항목 점검의 잘못된 key 값:" + itemKey);
		}
	}

	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode,
			DocErrBean errBean) {
		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}

	/**
	 * Compares two values under a rule key and records an error on errBean when the rule fails.
	 * Only keys 507, 508, 511, 513, 524 and 525 return -1 on failure, which callers pass to
	 * checkingErr to stop the run; 509, 519 and 529 only record, and an unknown key is logged and
	 * returns 0.
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode,
			DocErrBean errBean) {
		int errChk = 0;

		switch (itemKey) {
		case 507: // 청구번호 연결오류
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
				CEcom.insertDocErr(errBean, -1);

				errChk = -1;
			}
			break;
		case 508: // 명세서일련번호 순서 오류
			// itemStr2 is the expected serial: for the first statement a serial whose parseInt is
			// not 1 fails, otherwise parseIntSpecNo must equal the expected number; serials whose
			// parseIntSpecNo is not above 0 are not reported here.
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
		case 509:
			if (CEcom.parseInt(itemStr) != -1) {
				if(CEcom.parseInt(itemStr2) == -1 && CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(509,  nFormCd, itemStr, itemStr2 ));
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 511: // 청구서.명세서 건수 불일치
			if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
				// Uses a new bean carrying only the claim number, so the count error is not tagged
				// with the file, row or other fields of the shared claim bean.
				DocErrBean bean = new DocErrBean();
				bean.setDmdNo(errBean.getDmdNo());
				bean.setErrCmmt(errMsgCode);
				bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
				CEcom.insertDocErr(bean, -1);

				errChk = -1;
			}
			break;
		case 513: // 청구번호 중복오류
			// Here equality is the failure: two consecutive claim lines with the same claim
			// number.
			if (itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("현재 청구번호[" + itemStr + "], 다음 청구번호[" + itemStr2 + "]");
				CEcom.insertDocErr(errBean, -1);

				errChk = -1;
			}
			break;
		case 519: // 의료급여종별구분, 장애인의료비
			if (!"6".equals(itemStr2) && !"8".equals(itemStr2)) {
				if (CEcom.parseInt(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("의료급여종별구분[" + itemStr2 + "], 장애인의료비[" + itemStr + "]");
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 524:
			if (itemStr2.equals("1")) {
				if (CEcom.parseInt(itemStr) != 1 && CEcom.parseInt(itemStr) > 0) {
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
		case 525: // 청구서,명세서 진료구분
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구서 진료구분[" + itemStr + "], 명세서 [" + itemStr2 + "]");

				CEcom.insertDocErr(errBean, -1);

				errChk = -1;
			}
			break;
		case 529: // 청구서,명세서 요양급여, 의료급여 서식부합
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				// itemStr is dmd.yPayOrMaidFlag as text, so Integer.parseInt gets a decimal
				// number; 1 picks the message for a pay-type claim with an aid-type statement.
				if (Integer.parseInt(itemStr) == 1) { // 요양급여
					errBean.setErrTxt("청구서[요양급여], 명세서[의료급여]");
				} else {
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

	/**
	 * Hands the claim totals from dmd and the sums accumulated over its statements in examSpec1 to
	 * CEcom.checkTotalPay in pairs, recording against errBean[0]; the result is always 0, so exam
	 * does not stop on a total mismatch here.
	 */
	public int checkPayExam() {
		CEcom.checkTotalPay( "086", this,
				dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt, totRpeTAmt, dmd.totSpartBrAmt, totSpartBrAmt, dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt, dmd.totDmdAmt, totDmdAmt, dmd.totHndpMeAmt, totHndpMeAmt, dmd.totDiagAmt, totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt,
				dmd.totHinsuHndrdHndrdSpartTamt, totHinsuHndrdHndrdSpartTamt, dmd.totPvaSpartBrAmt, totPvaSpartBrAmt, errBean[0]);
		
		return 0;
	}

	/**
	 * Derives the per-statement classification from FOM_NO1 and the claim: yPayOrMaidFlag is 1 for
	 * a form in the YPAY array, 2 for one in the MAID array, else 0, and iPatOrOpatFlag is 1 or 2
	 * from the CMINP and CMOP arrays, else 0. It also sets the form codes, freeMaclCd, dtgtType,
	 * sexType, version and diagTamtMsgCd that later checks read, so it must run once per statement
	 * right after setRowData1.
	 */
	public void setFlag() {
		yPayOrMaidFlag = CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1) ? 1 : CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1) ? 2 : 0;
		iPatOrOpatFlag = CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_CMINP_ARR, field.FOM_NO1) ? 1 : CEcom.isContains(CExamCodeList.CMDC_SPEC_FORM_NO_CMOP_ARR, field.FOM_NO1) ? 2 : 0;
		nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		nForm = CEcom.getCnvFormCd(nFormCd);
		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
		dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		sexType = CEcom.getSexType(field.PAT_JNO1);

		version = dmd.dField.DMD_FOM_VER;

		diagTamtMsgCd = CEcom.getDiagTamtMsgType(dmd.insurerCd, field.OFNJ_ETC_TP1, nFormCd);
	}

	/**
	 * Reads the static CExamController.examBreak flag, so a stop request set anywhere takes effect
	 * at the next poll in the read loops.
	 */
	public boolean getExamBreak() {
		return CExamController.examBreak;
	}
}
