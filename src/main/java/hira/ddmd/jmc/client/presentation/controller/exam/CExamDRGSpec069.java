/*
 * Checks one claim submission: a demand file (H010), four related SAM files (D020.1 to D020.4) and
 * a log file, all read in step through look-ahead lines. init builds the per-run objects and
 * readFiles opens the files. exam then walks every H010 row, and for each one examSpec1 consumes
 * the statement rows carrying that demand number. For every statement, examSpec2 to examSpec4
 * consume the D020.2 to D020.4 rows that share its first 15 bytes. fInfos holds each file's
 * current unconsumed line, and errBean holds each file's error context. A nonzero check result
 * goes through checkingErr, which sets fatalErr and stops the loops; leftover rows are then
 * recorded by restData.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DRGSpec069Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Fields such as ctl, samDao, fInfos, errBean, fatalErr, the tot* sums and the counters are
 * inherited from CExamBase. They are shared by every method below, so methods talk to each other
 * through this state more than through return values.
 */
public class CExamDRGSpec069 extends CExamBase
{
	private static final Logger LOGGER = Logger
			.getLogger(CExamDRGSpec069.class);

	/**
	 * Index 0 is H010, indexes 1 to 4 are D020.1 to D020.4, and index 5 is the log file. errBean
	 * uses the same indexes, so bean n always reports on file n.
	 */
	private final int FILE_CNT = 6;
	// Exam Demand File 한건에 대한 점검 내용 Class
	private CExamDemand069	dmd;
	// 행에 대한 필드 정보 Class
	private DRGSpec069Field	field;

	/**
	 * Running init here means a new instance has its file slots, error beans and code maps before
	 * readFiles or exam is called.
	 */
	public CExamDRGSpec069() {
		init();
	}

	// 초기화
	public void init() {

		// Both objects are replaced on each init, so row values from an earlier run do not carry
		// over into a new one.
		dmd = new CExamDemand069();
		field = new DRGSpec069Field();

		dmdNoList = new ArrayList<>();

		// The array starts with empty slots; the loop below fills each slot before readFiles
		// writes fileName and f into it.
		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO();

		// code list 생성
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(569);
		codeList.setMappingCodeMap(503);

		errBean = new DocErrBean[FILE_CNT];
		// errBean.length equals FILE_CNT, so this one loop fills both arrays.
		for (int i = 0; i < errBean.length; i++) {
			fInfos[i] = new CExamFileInfo();
			errBean[i] = new DocErrBean();
		}

	}

	// 1. SAM File을 엶
	public void readFiles() {
		// 업체별 SAM 존재경로
		String dir = samDao.getSAMDir();

		// The slot order set here must match the indexes later passed to samDao.getLine, because
		// createBufferedReader receives the files in this same order.
		fInfos[0].fileName = "H010";
		fInfos[0].f = samDao.getFile(dir, "H010");

		fInfos[1].fileName = "D020.1";
		fInfos[1].f = samDao.getFile(dir, "D020.1");

		fInfos[2].fileName = "D020.2";
		fInfos[2].f = samDao.getFile(dir, "D020.2");

		fInfos[3].fileName = "D020.3";
		fInfos[3].f = samDao.getFile(dir, "D020.3");

		fInfos[4].fileName = "D020.4";
		fInfos[4].f = samDao.getFile(dir, "D020.4");

		// Only the five SAM files (indexes 0 to 4) are summed into totSize and listed for
		// compression; the log file is left out of both. totSize is the denominator that
		// setProgress uses.
		File[] files1 = new File[FILE_CNT - 1];
		for (int i = 0; i < FILE_CNT - 1; i++) {
			totSize += fInfos[i].f.length();
			files1[i] = fInfos[i].f;
		}
		ctl.compressFileList = files1;
		ctl.totFileSz = totSize;

		// osType is taken from D020.2 and added to workSize each time a further line is read, next
		// to the byte counts passed to setProgress.
		osType = samDao.getOSType("D020.2");
		LOGGER.debug("파일의 OS Type =" + osType);

		fInfos[5].fileName = ctl.medlogFileName;
		fInfos[5].f = samDao.getFile(dir, ctl.medlogFileName);

		// All six files, log file included, are handed to createBufferedReader, so getLine(0) to
		// getLine(4) read the SAM files in fInfos order.
		File[] files = new File[fInfos.length];
		for (int i = 0; i < FILE_CNT; i++) {
			files[i] = fInfos[i].f;
		}
		ctl.examFileList = files;
		samDao.createBufferedReader(ctl.examFileList);
	}

	/**
	 * Fills error beans with the context of the row being checked. Key 0 uses the demand number
	 * parsed into dmd. Key 1 copies the current statement's demand number, statement number and
	 * patient fields into beans 1 to 4, because rows of the other three files are reported under
	 * that statement. Keys 2 to 4 only refresh the file name and line number of their own file.
	 * Any other key changes nothing.
	 */
	public void setDocErrBean(int key) {
		switch (key) {
		case 0 :
			errBean[0].setDmdNo(dmd.dField.DMD_NO);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
			errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;
		case 1 :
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
			break;
		case 2 :
			errBean[2].setSamFileNm(fInfos[2].fileName);
			errBean[2].setRecLnNo("" + fInfos[2].rowCnt);
			break;
		case 3 :
			errBean[3].setSamFileNm(fInfos[3].fileName);
			errBean[3].setRecLnNo("" + fInfos[3].rowCnt);
			break;
		case 4 :
			errBean[4].setSamFileNm(fInfos[4].fileName);
			errBean[4].setRecLnNo("" + fInfos[4].rowCnt);
			break;
		}
	}

	// 명세서(일반내역) 한행의 정보를 필드 Class에 Setting
	public int setRowData1(byte[] data) {
		// Cuts the D020.1 record into fixed, back-to-back fields, where each call gives a start
		// offset and a length. For example, DRG_NO1 takes bytes 137 to 142 and the next field
		// starts at 143. The last field ends at byte 268.
		field.DMD_NO1 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO1 = CEcom.arrCp(data, 10, 5);
		field.FOM_NO1 = CEcom.arrCp(data, 15, 4);
		field.YOYANG_KIHO1 = CEcom.arrCp(data, 19, 8);
		field.OFC_KIHO1 = CEcom.arrCp(data, 27, 11);
		field.MAID_CL1 = CEcom.arrCp(data, 38, 1);
		field.OFNJ_ETC_TP1 = CEcom
				.arrCp(data, 39, 1);

		field.DMD_TP_CD1 = CEcom.arrCp(data, 40, 1);
		field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 41, 7);
		field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 48, 5);
		field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 53, 2);

		field.ISUD_NM1 = CEcom.arrCp(data, 55, 20);

		field.DC_NO1 = CEcom.arrCp(data, 75, 20);
		field.PAT_NM1 = CEcom.arrCp(data, 95, 20);
		field.PAT_JNO1 = CEcom.arrCp(data, 115, 13);
		field.DIAG_RSLT1 = CEcom.arrCp(data, 128, 1);
		field.YO_DT_CNT1 = CEcom.arrCp(data, 129, 3);
		field.IPAT_DD_CNT1 = CEcom.arrCp(data, 132, 3);
		field.ARIV_PTH1 = CEcom.arrCp(data, 135, 1);
		field.IPAT_PTH1 = CEcom.arrCp(data, 136, 1);

		// 추가데이터
		field.DRG_NO1 = CEcom.arrCp(data, 137, 6);
		field.DRG_DTL_DIV_CD1 = CEcom.arrCp(data, 143, 5);
		field.RPE_TAMT1 = CEcom.arrCp(data, 148, 10);
		field.SPART_BR_AMT1 = CEcom.arrCp(data, 158, 10);
		field.SBRDN_MX_AMT_EC_AMT1 = CEcom.arrCp(data, 168, 10);
		field.DMD_AMT1 = CEcom.arrCp(data, 178, 10);
		field.SPT_AMT1 = CEcom.arrCp(data, 188, 10);
		field.ACT_TAMT1 = CEcom.arrCp(data, 198, 10);
		field.HNDPME_AMT1 = CEcom.arrCp(data, 208, 10);
		field.SB_AMT1 = CEcom.arrCp(data, 218, 10);
		field.HNDRD_HNDRD_SPART_TAMT1 = CEcom.arrCp(data, 228, 10);
		field.NPAY_TAMT = CEcom.arrCp(data, 238, 10);
		field.DAMT_TAMT1 = CEcom.arrCp(data, 248, 10);
		field.PVA_DMD_AMT1 = CEcom.arrCp(data, 258, 10);

		// The bean is refreshed after parsing so that the length check below, and every later
		// check on this statement, report the new row's numbers.
		setDocErrBean(1);

		ctl.statusBean.setNmSno(field.SPEC_NO1);
		// docLineCnt is the same counter that exam increments for each H010 row, so the status
		// line counts rows from both files.
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();
		// 레코드 길이 점검
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0],
				field.maxSize[0], errBean[1]);
		// A nonzero value from the length check makes the caller's checkingErr stop the whole run.
		return errChk;
	}

	// 상병내역 한행의 정보를 필드 Class에 Setting
	public int setRowData2(byte[] data) {
		// The fixed fields occupy bytes 0 to 29. Everything from lastPos[1] to the end of the
		// record becomes ETC_DIAG_DIV_KIHO2, and examDetail2 later splits it into 5-character
		// codes.
		field.DMD_NO2 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);
		field.IMPT_DIAG_DIV_KIHO2 = CEcom
				.arrCp(data, 15, 5);
		field.RECU_FR_DT2 = CEcom.arrCp(data, 20, 8);
		field.DIAG_SBJT2 = CEcom.arrCp(data, 28, 2);
		if (data.length > field.lastPos[1]) {
			field.ETC_DIAG_DIV_KIHO2 = CEcom.arrCp(data,
					field.lastPos[1], data.length - field.lastPos[1]);
		}
		else {
			// A record no longer than lastPos[1] has no extra codes, and the empty value makes
			// examDetail2 skip its code loop.
			field.ETC_DIAG_DIV_KIHO2 = "";
		}
		setDocErrBean(2);
		// 레코드 길이 점검
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1],
				field.maxSize[1], errBean[2]);
		return errChk;
	}

	// 진료내역 한행의 정보를 필드 Class에 Setting
	public int setRowData3(byte[] data) {
		// All five fields sit at fixed offsets ending at byte 30; this record has no variable
		// tail.
		field.DMD_NO3 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO3 = CEcom.arrCp(data, 10, 5);
		field.HANG_NO3 = CEcom.arrCp(data, 15, 2);
		field.LINE_NO3 = CEcom.arrCp(data, 17, 4);
		field.CODE3 = CEcom.arrCp(data, 21, 9);

		setDocErrBean(3);
		// 레코드 길이 점검
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2],
				field.maxSize[2], errBean[3]);
		return errChk;
	}

	// 특정내역 한행의 정보를 필드 Class에 Setting
	public int setRowData4(byte[] data) {
		// SPC_DESC4 takes whatever follows lastPos[3], so its length varies from row to row; it is
		// empty when the record ends at or before that position.
		field.DMD_NO4 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO4 = CEcom.arrCp(data, 10, 5);
		field.OCUR_UNIT_TP4 = CEcom.arrCp(data, 15, 1);
		field.LINE_NO4 = CEcom.arrCp(data, 16, 4);
		field.SPEC_DESC_TP4 = CEcom.arrCp(data, 20, 5);
		if (data.length > field.lastPos[3]) {
			field.SPC_DESC4 = CEcom.arrCp(data, field.lastPos[3],
					data.length - field.lastPos[3]);
		}
		else {
			field.SPC_DESC4 = "";
		}

		setDocErrBean(4);
		// 레코드 길이 점검
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[3],
				field.maxSize[3], errBean[4]);
		return errChk;
	}

	// Exam Process
	public void exam() {

		// SAM File을 엶.
		readFiles();
		// Each bean gets its file name and line number before the presence checks, so any error
		// recorded below names the right file.
		setDocErrBean(0);
		setDocErrBean(1);
		setDocErrBean(2);
		setDocErrBean(3);
		setDocErrBean(4);
		// Only H010, D020.1 and D020.2 are required to have content. An empty file sets fatalErr,
		// which skips the main loop and later forces the progress to 100.
		checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0],
				fInfos[0].f);
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1],
				fInfos[1].f);
		checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, errBean[2],
				fInfos[2].f);

		try {
			if (!fatalErr) {
				// Each file's first line is read ahead once here; later each exam method consumes
				// its file's current line and leaves the next one in strLine for the next call.
				fInfos[0].strLine = samDao.getLine(0);
				fInfos[1].strLine = samDao.getLine(1);
				fInfos[2].strLine = samDao.getLine(2);
				fInfos[3].strLine = samDao.getLine(3);
				fInfos[4].strLine = samDao.getLine(4);

				while (fInfos[0].strLine != null && !getExamBreak()) {
					// ISO-8859-1 turns each character into one byte, so the fixed byte offsets
					// used by the parsers count the characters as read.
					fInfos[0].byteLine = fInfos[0].strLine
							.getBytes("8859_1");

					ctl.statusBean.setLineCnt(++docLineCnt);
					setProgress(fInfos[0].byteLine.length);
					// dmd.init parses the H010 row into dmd.dField and may record errors on
					// errBean[0]; any nonzero result stops the loop before the row's checks run.
					errChk = dmd.init(fInfos[0].byteLine, "D020",
							errBean[0]);

					if (checkingErr(errChk)) {
						break;
					}// end of if

					errChk = dmd.exam();

					if (checkingErr(errChk)) {
						break;
					}// end of if

					setDocErrBean(0);
					// Every H010 row that passes its own checks is added, and the list is handed
					// to ctl after the loop.
					dmdNoList.add(dmd.dField.DMD_NO);
					errChk = examSpec1();
					if (checkingErr(errChk)) {
						break;
					}// end of if

					// Runs after examSpec1 has added up the amounts of all statements under this
					// demand, so the header totals are compared with complete sums.
					checkPayExam();

					// examSpec1 counts statements as 1 plus one for each further row with the same
					// demand number. Resetting to 1 here prepares that count for the next demand.
					specTotCnt = 1;

					// The next H010 row is read before this one is dropped, so its demand number
					// (bytes 6 to 15) can be compared with the current one. Two equal numbers
					// record a duplicate error through key 513 and stop the run.
					fInfos[0].strLine = samDao.getLine(0);
					if (fInfos[0].strLine != null) {
						totDmdCnt++;
						fInfos[0].rowCnt++;
						workSize += osType;
						fInfos[0].byteLine = fInfos[0].strLine
								.getBytes("8859_1");
						errChk = checkTwoItemsCompare(
								513, dmd.dField.DMD_NO,
								CEcom.arrCp(fInfos[0].byteLine, 6, 10),
								"청구번호 중복오류", errBean[0]);
						if (checkingErr(errChk)) {
							break;
						}
					}

				}
			}

			// After a user stop, none of the results below are stored and the error rows already
			// recorded for this document are deleted instead.
			if (!getExamBreak()) {
				if (fatalErr) {
					ctl.statusBean.setRate(100);
					ctl.setExamForm();
				}
				// Leftover rows are logged only when the run ended without a fatal error and the
				// progress has not reached 100, meaning some lines were never consumed.
				if (ctl.statusBean.getRate() != 100 && fatalErr == false) {
					restData();
				}

				// The counts are stored under the file names H010 and D020 for use after this
				// method returns.
				ctl.docCnt.put("H010", new Integer(totDmdCnt));
				ctl.docCnt.put("D020", new Integer(totSpecCnt));
				ctl.dmdNoList = dmdNoList;
			}
			else {
				try {
					CExamErrorListController controller =
							CExamErrorListController
									.getController();

					controller
							.deleteDocErrList(CExamController.dmdDocId);
				}
				catch (SQLException e) {
					LOGGER.error(
							"점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
				}
			}
		}
		catch (java.io.UnsupportedEncodingException e) {
			LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
		}
		catch (IOException ioe) {
			LOGGER.error(
					"점검 중 입출력  오류가 발생하였습니다.", ioe);
		}
		finally {
			// The readers are disposed of even when an encoding or I/O error ends the run early.
			samDao.dispose();
		}

		// examResult is skipped after a user stop, matching the deletion of that run's error rows
		// above.
		if (!getExamBreak()) {
			ctl.examResult();
		}

	}

	/**
	 * File.length() returns 0 both for an empty file and for one that does not exist, so either
	 * case records the given message under the file's name and sets fatalErr. sendYn is passed
	 * unchanged to insertDocErr.
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn,
			DocErrBean errBean, File examFile) {
		if (examFile.length() == 0) { // 파일내용이 없을경우
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);

			CEcom.insertDocErr(errBean, sendYn);
			fatalErr = true;
		}
	}

	// 명세서(일반내역) 점검
	public int examSpec1() throws java.io.UnsupportedEncodingException {
		// Consumes the D020.1 rows of the current demand. For each statement it parses the row,
		// derives the flags, checks it against the demand and within itself, adds its amounts to
		// the totals, and then runs examSpec2 to examSpec4 on the matching rows of the other
		// files. It returns -1 as soon as any stage reports a stop.
		while (true) {
			// 명세서 파일의 끝이면 종료
			if (fInfos[1].strLine == null) {
				// This branch is reached only when the method is entered with no D020.1 line left,
				// so a demand with no statement at all gets a link error. The return value is
				// ignored and the loop ends.
				checkTwoItemsCompare(507,
						dmd.dField.DMD_NO, "", "청구번호 연결오류", errBean[1]);
				break;
			}

			fInfos[1].byteLine = fInfos[1].strLine
					.getBytes("8859_1");

			errChk = setRowData1(fInfos[1].byteLine);
			if (checkingErr(errChk)) {
				return -1;
			}

			// setFlag must run between parsing and the checks, because examCross1, examInner1 and
			// examDetail read the yPayOrMaidFlag, nFormCd, nForm and freeMaclCd values it sets
			// from this row.
			setFlag();

			errChk = examCross1();
			if (checkingErr(errChk)) {
				return -1;
			}

			errChk = examInner1();
			if (checkingErr(errChk)) {
				return -1;
			}

			examDetail();
			// 총금액 계산
			totSptAmt += CEcom
					.parseLong(field.SPT_AMT1);
			// The sums cover every statement of the current demand and are compared against the
			// H010 totals in checkPayExam.
			totRpeTAmt += CEcom
					.parseLong(field.RPE_TAMT1);
			totSpartBrAmt += CEcom
					.parseLong(field.SPART_BR_AMT1);
			totSbrdnMxamtEcAmt += CEcom
					.parseLong(field.SBRDN_MX_AMT_EC_AMT1);
			totDmdAmt += CEcom
					.parseLong(field.DMD_AMT1);
			totHndpMeAmt += CEcom
					.parseLong(field.HNDPME_AMT1);
			totDiagTAmt += CEcom
					.parseLong(field.DAMT_TAMT1);
			totPvaDmdAmt += CEcom
					.parseLong(field.PVA_DMD_AMT1);

			// The three sub-file stages must run in this order: examSpec4 ends with the
			// statement-level checks and the per-statement reset, which would otherwise run before
			// the disease and treatment rows were seen.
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
			// The next statement line is read only after all three sub-files have moved past this
			// statement's rows.
			setProgress(fInfos[1].byteLine.length);
			fInfos[1].strLine = samDao.getLine(1);
			if (fInfos[1].strLine == null) {
				break;
			}
			else {
				if (fInfos[1].strLine != null) {
					// These counters grow before the demand-number test, so they also count the
					// first row of the next demand.
					totSpecCnt++;
					fInfos[1].rowCnt++;
					chkSpecNoCnt++;
					workSize += osType;
					fInfos[1].byteLine = fInfos[1].strLine
							.getBytes("8859_1");
					// If the look-ahead row starts with a different 10-byte demand number, it
					// belongs to the next H010 row. The loop leaves it in strLine and resets
					// chkSpecNoCnt so that the next demand's statement numbering again starts from
					// 1.
					if (!field.DMD_NO1.equals(CEcom
							.arrCp(fInfos[1].byteLine, 0, 10)) &&
							fInfos[1].byteLine.length >= 10) {
						// 청구번호가 변경됬을경우, 다음 청구건으로 넘어갈
						// 명세서 처리
						chkSpecNoCnt = 1;
						break;
					}
					// Counts only further statements that belong to the current demand.
					specTotCnt++;

				} // end of second if
			} // end of first if
		} // end of while

		// Demand-level checks run once, after the last statement of the demand, using the totals
		// added up above.
		CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT),
				totRpeTAmt, totDmdAmt, dmd.dField.YOYANG_KIHO,
				dmd.dField.DIAG_TP,
				dmd.insurerCd, CEcom.getDtgtType(dmd.dField.DIAG_FOM,
						dmd.dField.INSR_CL_TP), iPatOrOpatFlag,
				dmd.dField.DMD_TP,
				"", errBean[0]);

		// Example: if the header CNT is "3" but only two statement rows matched, specTotCnt is 2
		// and key 511 records a count mismatch, which stops the run.
		errChk = checkTwoItemsCompare(511,
				dmd.dField.CNT, specTotCnt + "", "청구서,명세서 건수 불일치",
				errBean[0]);
		if (checkingErr(errChk)) {
			return -1;
		}
		// Compares CNT with the sequence number of the last statement read, which is still in
		// field.SPEC_NO1 after the loop.
		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT,
				field.SPEC_NO1, errBean[0]);
		if (checkingErr(errChk)) {
			return -1;
		}

		return 0;
	}

	// 상병내역 점검
	public int examSpec2() throws java.io.UnsupportedEncodingException {
		// At least one D020.2 row is required for each statement. Reaching the end of the file, or
		// finding a first row whose demand or statement number does not match, records the
		// missing-disease error from message 556 and returns -1, which stops the run.
		while (true) {
			// 명세서 파일의 끝이면 종료
			if (fInfos[2].strLine == null) {
				// 명세서 종료에 대한 오류 처리
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList
						.getErrText(556));
				CEcom.insertDocErr(errBean[2], -1);
				// Any nonzero value returned here makes checkingErr in examSpec1 set fatalErr.
				return -1;
			}

			fInfos[2].byteLine = fInfos[2].strLine
					.getBytes("8859_1");

			// setRowData2 also refreshes errBean[2]'s line number, so the errors below point at
			// this row.
			errChk = setRowData2(fInfos[2].byteLine);
			if (checkingErr(errChk)) {
				return -1;
			}
			// 현재 명세서에 해당하는 상병내역이 없으면 부재오류
			if (!field.DMD_NO1.equals(field.DMD_NO2) ||
					!field.SPEC_NO1.equals(field.SPEC_NO2)) {
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList
						.getErrText(556));
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}
			// examInner2 compares this row's statement number with chkSpecNoCnt, which is the same
			// counter examInner1 just used for the statement row.
			errChk = examInner2();
			if (checkingErr(errChk)) {
				return -1;
			}
			errChk = examCross2();
			if (checkingErr(errChk)) {
				return -1;
			}
			// The earliest start date across all disease rows of the statement is kept, and
			// examDetail2 and the statement-level checks below read it.
			minRecuFrDt = CEcom.getMinYoyangFrDate(
					minRecuFrDt, field.RECU_FR_DT2);
			examDetail2();
			// This runs after examDetail2, and it uses the statement's inpatient day count
			// together with each row's start date.
			setMinOrMaxYoyangDt(569,
					field.RECU_FR_DT2, field.IPAT_DD_CNT1, "");

			setProgress(fInfos[2].byteLine.length);
			// Reading ahead leaves the first row of the next statement in strLine, ready for the
			// next call of this method.
			fInfos[2].strLine = samDao.getLine(2);

			if (fInfos[2].strLine == null) {
				break;
			}
			else {
				if (fInfos[2].strLine != null) {
					fInfos[2].rowCnt++;
					fInfos[2].byteLine = fInfos[2].strLine
							.getBytes("8859_1");
					workSize += osType;
					// The 15-byte key is the 10-byte demand number followed by the 5-byte
					// statement number. For example, demand 1234567890 with statement 00001 needs
					// a row starting with 123456789000001; any other start ends this statement's
					// rows.
					if (!(field.DMD_NO1 + field.SPEC_NO1)
							.equals(CEcom.arrCp(fInfos[2].byteLine,
									0, 15))) {
						break;
					} // end of third if
				} // end of second if
			} // end of first if
		} // end of while
		// 명세서 단위 상병내역 관련 점검
		CEcom.checkCode04_05Error(
				field.YOYANG_KIHO1, field.DIAG_SBJT2, CEcom
						.parseLong(field.RECU_FR_DT2),
				field.IMPT_DIAG_DIV_KIHO2, errBean[1]);
		// Statement-level checks run once after all disease rows. Those that take
		// field.RECU_FR_DT2 see only the last row's start date, while those given minRecuFrDt see
		// the earliest.
		CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1,
				field.DMD_TP_CD1, field.RECU_FR_DT2, errBean[1]);
		CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd,
				field.PAT_JNO1, CEcom.parseLong(field.RECU_FR_DT2),
				field.MAID_CL1, errBean[1]);
		CEcom.checkCode11_05$06$11$12$13DrgError(
				field.OFNJ_ETC_TP1,
				dmd.dField.YOYANG_KIHO, minRecuFrDt, dmd.insurerCd,
				errBean[1]);
		CEcom.checkCode15_01$02$03Error(nFormCd,
				field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, minRecuFrDt,
				dmd.insurerCd, errBean[1]);
		CEcom
				.checkCode28_04Error(dmd.dField.DMD_TP,
						dmd.insurerCd, field.OFNJ_ETC_TP1,
						field.YOYANG_KIHO1, field.RECU_FR_DT2,
						field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1,
						errBean[1]);

		// This check is the only one in the group that reports on errBean[2] instead of the
		// statement bean.
		CEcom.checkCode34_02$04Error(
				dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd,
				minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH,
				dmd.dField.DMD_UNIT_TP, "",
				errBean[2]);

		// The current object is passed so the check can read this instance's state.
		CEcom.checkCode60_19Error(CEcom
				.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.RPE_TAMT1),
				field.OFNJ_ETC_TP1,
				field.MAID_CL1, dmd.insurerCd,
				field.YOYANG_KIHO1,
				field.RECU_FR_DT2, this, errBean[1]);
		CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1,
				dmd.nYoyangKihoType, CEcom.parseLong(minRecuFrDt),
				errBean[1]);
		CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1,
				CEcom
						.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(minRecuFrDt),
				errBean[1]);

		return 0;
	}

	// 진료내역 점검
	public int examSpec3() throws java.io.UnsupportedEncodingException {
		// Consumes the D020.3 rows that share the current statement's key. Unlike D020.2, these
		// rows are optional: an empty file or a non-matching first row ends the loop without an
		// error.
		while (true) {
			// 명세서 파일의 끝이면 종료
			if (fInfos[3].strLine == null) {
				// An exhausted file just ends this stage, and the statement continues with
				// examSpec4.
				break;
			}// end of if
			// A row that does not match is still parsed here, but its line stays in strLine, so
			// the next statement's call parses it again.
			fInfos[3].byteLine = fInfos[3].strLine
					.getBytes("8859_1");

			errChk = setRowData3(fInfos[3].byteLine);
			if (checkingErr(errChk)) {
				return -1;
			}

			// On a mismatch the loop ends without reading ahead, leaving this row for the
			// statement it belongs to.
			if (!field.DMD_NO1.equals(field.DMD_NO3) ||
					!field.SPEC_NO1.equals(field.SPEC_NO3)) {
				break;
			}

			// examInner3 always returns 0, so this branch never stops the run.
			errChk = examInner3();
			if (checkingErr(errChk)) {
				return -1;
			}

			examDetail3();

			setProgress(fInfos[3].byteLine.length);
			// After reading ahead, the key test below decides whether the next line still belongs
			// to this statement.
			fInfos[3].strLine = samDao.getLine(3);
			if (fInfos[3].strLine == null) {
				break;
			}
			else {
				fInfos[3].rowCnt++;
				fInfos[3].byteLine = fInfos[3].strLine
						.getBytes("8859_1");
				workSize += osType;
				if (!(field.DMD_NO1 + field.SPEC_NO1)
						.equals(CEcom.arrCp(fInfos[3].byteLine,
								0, 15))) {
					// chkRowNoCnt3 counts rows within a statement: it is reset to 1 when the key
					// changes and incremented for each further matching row.
					chkRowNoCnt3 = 1;
					break;
				} // end of third if
				chkRowNoCnt3++;
			} // end of second if

		} // end of while

		return 0;
	}

	// 특정내역 점검
	public int examSpec4() throws java.io.UnsupportedEncodingException {
		// Consumes the optional D020.4 rows of the current statement in the same way as examSpec3.
		// It then runs the statement-level checks that depend on the collected values and resets
		// the shared per-statement values for the next statement.
		while (true) {
			// The statement-level checks after the loop still run when the file is exhausted, so
			// every statement gets them.
			if (fInfos[4].strLine == null) {
				break;
			}
			fInfos[4].byteLine = fInfos[4].strLine
					.getBytes("8859_1");

			errChk = setRowData4(fInfos[4].byteLine);

			if (checkingErr(errChk)) {
				return -1;
			}

			// A non-matching row is left in strLine for a later statement without any error.
			if (!field.DMD_NO1.equals(field.DMD_NO4) ||
					!field.SPEC_NO1.equals(field.SPEC_NO4)) {
				break;
			}
			errChk = examInner4();
			if (checkingErr(errChk)) {
				return -1;
			}

			examDetail4();

			setProgress(fInfos[4].byteLine.length);
			// As in the other stages, a look-ahead line whose 15-byte key differs stays unconsumed
			// for the next statement.
			fInfos[4].strLine = samDao.getLine(4);
			if (fInfos[4].strLine == null) {
				break;
			}
			else {
				fInfos[4].rowCnt++;
				fInfos[4].byteLine = fInfos[4].strLine
						.getBytes("8859_1");
				workSize += osType;
				if (!(field.DMD_NO1 + field.SPEC_NO1)
						.equals(CEcom.arrCp(fInfos[4].byteLine,
								0, 15))) {
					break;
				}

			} // end of second if
		} // end of while loop

		// 특정내역 설정
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
		// 명세서 단위 특정내역 관련 점검
		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd,
				specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[1]);
		// specDesc, which several checks here read, is used only after setSpecDesc has run with
		// this object, and it reflects every special row gathered for the statement.
		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1,
				field.IPAT_DD_CNT1, field.YO_DT_CNT1, dmd.insurerCd,
				field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
		CEcom.checkCode16_02Error(field.DMD_TP_CD1,
				field.YO_DT_CNT1, dmd.insurerCd,
				field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd,
				field.YOYANG_KIHO1, field.IPAT_DD_CNT1,
				field.PAT_JNO1, field.DMD_TP_CD1,
				this, errBean[1]);
		CEcom.checkCode26_03$09Error(nFormCd,
				dmd.insurerCd, minRecuFrDt,
				field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1,
				specDesc, field.PAT_JNO1,
				field.MAID_CL1, field.DMD_TP_CD1,
				errBean[1]);
		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc,
				minRecuFrDt, field.IPAT_DD_CNT1,
				field.OFNJ_ETC_TP1, field.MAID_CL1,
				nFormCd, liMt014, errBean[1]);
		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt,
				dmd.insurerCd, this, errBean[1]);
		CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd,
				minRecuFrDt, field.IPAT_DD_CNT1,
				dmd.insurerCd, field.MAID_CL1,
				field.PAT_JNO1, dmd.dField.YOYANG_KIHO, "",
				field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1,
				errBean[1], this);
		// Most amounts are stored as text and converted with parseLong at each call; for example,
		// SPART_BR_AMT1 is parsed again in four checks in this method.
		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd,
				nFormCd, CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.PVA_DMD_AMT1),
				minRecuFrDt, injOutPryFactor, CEcom
						.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(field.DMD_AMT1),
				field.OFNJ_ETC_TP1, field.YOYANG_KIHO1,
				"", errBean[1]);
		// This check gets 0L as its second amount.
		CEcom.checkCode60_18Error
				(CEcom.parseLong(field.SPART_BR_AMT1),
						0L, field.OFNJ_ETC_TP1,
						field.MAID_CL1, this,
						errBean[1]);
		CEcom.checkCode60_23Error(
				CEcom.parseLong(field.PVA_DMD_AMT1),
				CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd,
				field.YOYANG_KIHO1, minRecuFrDt,
				field.OFNJ_ETC_TP1, field.DMD_TP_RCV_NO1,
				field.DMD_TP_SPEC_NO1, CEcom.parseLong(
						field.SPART_BR_AMT1),
				this, errBean[1]);

		// All checks in this group record errors on errBean[1] and ignore the returned value, so
		// none of them stops the run.
		CEcom.checkCode92_06Error(freeMaclCd, nFormCd,
				sbrdnAdptType, field.MAID_CL1,
				injOutPryFactor, CEcom.parseLong(minRecuFrDt),
				errBean[1]);

		// 사용하는 모든 변수 초기화
		CEcom.initComField(this);

		// Always returns 0, so a statement with special-detail errors still lets the demand
		// continue.
		return 0;

	}

	/**
	 * Checks each field of the current statement row. Its result is recorded only as error rows,
	 * so unlike the cross and inner checks it never stops the run. Several checks are gated on
	 * yPayOrMaidFlag, which setFlag derived from the form number.
	 */
	public void examDetail() {
		// 청구번호
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6,
				errBean[1]);
		// 명세서일련번호
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호",
				errBean[1]);
		// 서식번호
		checkItemFromList(field.FOM_NO1, 1, "formNo",
				"서식번호", errBean[1]);
		// 요양기관기호
		checkItem(3,
				field.YOYANG_KIHO1, "요양기관기호", errBean[1]);
		// dtgtType was set by setFlag from the demand's DIAG_FOM and this row's MAID_CL1.
		CEcom
				.checkCode02_01$02$03Error(
						dtgtType, dmd.insurerCd,
						field.OFC_KIHO1, field.MAID_CL1,
						errBean[1]);
		CEcom.checkCode02_08Error(
				dmd.insurerCd, field.PAT_JNO1,
				field.ISUD_NM1, field.DC_NO1, errBean[1]);

		// 공상등구분체크
		if (yPayOrMaidFlag == 1 &&
				!CEcom.isBlank(field.OFNJ_ETC_TP1)) {
			// The OFNJ_ETC_TP1 code list is checked only when the flag is 1 and the field is not
			// blank; with flag 2, MAID_CL1 is checked instead.
			checkItemFromList(field.OFNJ_ETC_TP1,
					1, "ofnjEtcTp", "공상등구분",
					errBean[1]);
		}
		// 의료급여종별코드 체크
		if (yPayOrMaidFlag == 2) {
			checkItemFromList(field.MAID_CL1,
					1, "mAidClTp", "의료급여종별구분",
					errBean[1]);
		}
		// The claim-type fields are checked only when a claim type is present. Codes "1" and "2"
		// both need a receipt number and a statement number, and only code "1" also has its reason
		// code checked.
		if (!CEcom.isBlank(field.DMD_TP_CD1)) {

			CEcom.checkItemFromList(field.DMD_TP_CD1,
					1, "dmdTpCd", "청구구분 코드",
					errBean[1]);

			if (field.DMD_TP_CD1.equals("2")) {
				// 청구구분 접수번호
				checkItem(23,
						field.DMD_TP_RCV_NO1, "청구구분 접수번호",
						errBean[1]);
				CEcom.checkSpecNo(
						field.DMD_TP_SPEC_NO1,
						"청구구분 명세서일련번호", errBean[1]);
			}
			else if (field.DMD_TP_CD1
					.equals("1")) {
				// 청구구분 접수번호
				checkItem(23,
						field.DMD_TP_RCV_NO1, "청구구분 접수번호",
						errBean[1]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1,
						"청구구분 명세서일련번호", errBean[1]);
			}
			if (field.DMD_TP_CD1
					.equals("1")) {
				// 청구구분 반송사유
				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1,
						errBean[1]);
			}
		}
		// 진료결과
		CEcom.checkCode42_04Error(field.DIAG_RSLT1,
				1, "dgRslt", errBean[1]);

		// 요양일수
		checkItem(63,
				field.YO_DT_CNT1, "요양급여일수", errBean[1]);
		// 입원일수
		checkItem(32,
				field.IPAT_DD_CNT1, "입(내)원일수", errBean[1]);
		// 도착경로
		if (!CEcom.isBlank(field.ARIV_PTH1)) {
			// The arrival and admission paths are optional; a blank value skips the list check.
			checkItemFromList(field.ARIV_PTH1,
					1, "arvPath", "도착경로",
					errBean[1]);
		}
		// 입원경로
		if (!CEcom.isBlank(field.IPAT_PTH1)) {
			checkItemFromList(field.IPAT_PTH1,
					1, "ipatPath", "입원경로",
					errBean[1]);
		}
		// 질병군 번호
		checkItem(65,
				field.DRG_NO1, "질병군번호", errBean[1]);
		// 요양급여비용총액 RPE_TAMT
		checkItem(7,
				field.RPE_TAMT1, "요양급여비용총액", errBean[1]);
		// 본인일부부담금 SPART_BR_AMT
		checkItem(8,
				field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);
		// 본인부담상한액 초과금 SBRDN_MX_AMT_EC_AMT
		if (!CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1)) {
			// A blank or zero excess amount is accepted without further checks; a non-zero value
			// must pass key 9's number test.
			checkItem(9,
					field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금",
					errBean[1]);
		}
		// 청구액
		checkItem(10,
				field.DMD_AMT1, "청구액", errBean[1]);
		// 행위별총진료비 ACT_TAMT
		checkItem(66,
				field.ACT_TAMT1, "행위별총진료비", errBean[1]);

		// 장애인 의료비
		// 의료급여 일 경우
		if (yPayOrMaidFlag == 2 &&
				("6".equals(field.MAID_CL1) ||
						"8".equals(field.MAID_CL1))) {

			// The same key 33 check runs on the disabled-medical-expense amount for flag 2 with
			// MAID_CL1 "6" or "8", and for flag 1 with OFNJ_ETC_TP1 "F". In every other case the
			// amount is not checked.
			checkItem(33,
					field.HNDPME_AMT1, "장애인의료비", errBean[1]);
		}
		// 공상등구분이 F인 경우
		if (yPayOrMaidFlag == 1 &&
				field.OFNJ_ETC_TP1
				.equals("F")) {
			checkItem(33,
					field.HNDPME_AMT1, "장애인의료비", errBean[1]);
		}

		// 대불금
		if (yPayOrMaidFlag == 2 &&
				CEcom.isContains(CExamCodeList.S_MAIDCL_TP_SEC_CL_ARR,
						field.MAID_CL1)) {
			// This amount is checked only when flag 2 is set and MAID_CL1 is in
			// S_MAIDCL_TP_SEC_CL_ARR.
			checkItem(34,
					field.SB_AMT1, "대불금", errBean[1]);

		}

		// 100/100 본인부담총액
		checkItem(67,
				field.HNDRD_HNDRD_SPART_TAMT1, "100/100 본인부담총액",
				errBean[1]);
		// 비급여총액
		checkItem(68,
				field.NPAY_TAMT, "비급여총액", errBean[1]);
		// 진료비총액
		checkItem(69,
				field.DAMT_TAMT1, "진료비총액", errBean[1]);
		// 보훈청구액
		checkItem(70,
				field.PVA_DMD_AMT1, "보훈청구액", errBean[1]);
	}

	/**
	 * Checks one D020.2 row: the identifiers, the start date, the department, and every disease
	 * code in the row (the main one plus each 5-character extra code), recording errors on
	 * errBean[2].
	 */
	public void examDetail2() {
		// 청구번호
		CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6,
				errBean[2]);
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호",
				errBean[2]);
		// 요양개시일자
		checkItem(72,
				field.RECU_FR_DT2, "요양개시일", errBean[2]);
		// Runs after the key 72 date check, on the same start date.
		CEcom.checkCode08_02Error(field.RECU_FR_DT2,
				errBean[2]);
		// 진료과목
		if (!CEcom.isBlank(field.DIAG_SBJT2)) {
			// A blank department skips the list check, which uses the second map (mapSeparator 2).
			CEcom.checkItemFromList(field.DIAG_SBJT2,
					2, "dgSbjt", "진료과목", errBean[2]);
		}

		// 상병내역구분기호, 요양개시일자, 입원일수
		CEcom.checkCode04_04Error(nFormCd,
				field.YOYANG_KIHO1, field.DIAG_SBJT2,
				field.IMPT_DIAG_DIV_KIHO2, field.RECU_FR_DT2,
				minRecuFrDt, field.IPAT_DD_CNT1, errBean[2]);

		// Each code of the row, main one first, is passed to setRelatedSickSym with the same
		// department and start date.
		CEcom.setRelatedSickSym(field.IMPT_DIAG_DIV_KIHO2,
				field.DIAG_SBJT2, field.RECU_FR_DT2, this);
		// 기타 상병기호 (5자리 단위)
		if (!CEcom.isBlank(field.ETC_DIAG_DIV_KIHO2)) {
			// count is incremented for every code examined.
			int count = 1;
			int startIndex = 0;
			int endIndex = 5;

			String chkStr;
			// The loop runs while endIndex does not pass the string length, so a final
			// 5-character code that ends exactly at the string end is also examined.
			// Example: a 10-character value checks characters 0 to 4 and 5 to 9.
			while (endIndex <= field.ETC_DIAG_DIV_KIHO2
					.length()) {

				chkStr = field.ETC_DIAG_DIV_KIHO2.substring(startIndex,
						endIndex);
				// A blank 5-character block ends the scan, so trailing padding after the last code
				// is not checked.
				if (CEcom.isBlank(chkStr)) {
					break;
				}

				CEcom.setRelatedSickSym(chkStr, field.DIAG_SBJT2,
						field.RECU_FR_DT2, this);

				// 상병내역구분기호, 요양개시일자, 입원일수
				errChk = CEcom.checkCode04_04Error(nFormCd,
						field.YOYANG_KIHO1, field.DIAG_SBJT2,
						chkStr, field.RECU_FR_DT2, minRecuFrDt,
						field.IPAT_DD_CNT1, errBean[2]);
				// The scan stops at the first extra code that fails the check, so at most one
				// error is recorded per row from this loop.
				if (errChk != 0) {
					break;
				}

				count++;
				startIndex = endIndex;
				endIndex = startIndex + 5;
			}
		}
	}

	/**
	 * Checks one D020.3 row's identifiers, item number, line number and code, and records errors
	 * on errBean[3].
	 */
	public void examDetail3() {
		// 청구번호
		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6,
				errBean[3]);
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호",
				errBean[3]);
		// 항번호
		checkItemFromList(field.HANG_NO3, 3, "hangNo",
				"항번호", errBean[3]);
		// 줄번호
		checkItem(37, field.LINE_NO3,
				"줄번호", errBean[3]);
		// 코드
		checkItem(38, field.CODE3, "코드",
				errBean[3]);
	}

	/**
	 * Checks one D020.4 row and adds it to the statement-level values. setSpecDescList,
	 * setSpcDescCode and setFluCount receive this object, and the checks at the end of examSpec4
	 * read what they gathered.
	 */
	public void examDetail4() {
		// 청구번호
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6,
				errBean[4]);
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호",
				errBean[4]);
		// 발생단위구분
		checkItemFromList(field.OCUR_UNIT_TP4,
				4, "ocurUnitTp", "발생단위구분", errBean[4]);
		// 라인번호
		CEcom.checkExceptBlankNumber(field.LINE_NO4,
				"특정내역 줄번호", errBean[4]);
		// 특정내역구분
		checkItem(44,
				field.SPEC_DESC_TP4, "특정내역구분", errBean[4]);

		// The list is filled before checkSpecDesc runs on this row.
		CEcom.setSpecDescList(field.OCUR_UNIT_TP4,
				field.SPEC_DESC_TP4, field.SPC_DESC4, this);
		// 특정내역 Check
		CEcom.checkSpecDesc(field.SPC_DESC4, "특정내역",
				field.SPEC_DESC_TP4, errBean[4]);

		CEcom.setSpcDescCode(field.OCUR_UNIT_TP4,
				field.LINE_NO4, field.SPEC_DESC_TP4,
				field.SPC_DESC4, this);
		// The statement amounts are passed again for every special row, together with that row's
		// type and text.
		CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.DMD_AMT1),
				CEcom.parseLong(field.SPART_BR_AMT1),
				field.OFNJ_ETC_TP1, dmd.insurerCd,
				field.SPEC_DESC_TP4, field.SPC_DESC4, this);
	}

	/**
	 * Checks rules within one statement. Only the numbering check can stop the run; the checkCode
	 * calls record errors and their results are ignored.
	 */
	public int examInner1() {
		// ******** 명세서 내의 연결관계 점검 ******** //
		// 명세서일련번호 순서오류: 명세서를 하나의 묶음으로 생각하고 각 명세서가 순번별로 되어 있는지 점검
		errChk = checkTwoItemsCompare(508,
				field.SPEC_NO1, chkSpecNoCnt + "",
				"명세서일련번호 순서 오류", errBean[1]);
		// Example: for the third statement of a demand chkSpecNoCnt is 3. Key 508 then records an
		// error when the number parsed from SPEC_NO1 is positive and not 3.
		if (checkingErr(errChk)) {
			return -1;
		}

		// The amounts here are parsed from the text fields each time they are checked.
		CEcom.checkCode60_02Error(dmd.insurerCd,
				field.MAID_CL1, CEcom.parseLong(field.SB_AMT1),
				CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);

		CEcom.checkCode60_15Error(dmd.insurerCd,
				field.MAID_CL1, CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(
						field.SBRDN_MX_AMT_EC_AMT1), "", errBean[1]);

		CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1,
				CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(
						field.SBRDN_MX_AMT_EC_AMT1),
				CEcom.parseLong(field.SPT_AMT1), errBean[1]);

		CEcom.checkCode60_30Error(dmd.insurerCd,
				CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(
						field.SBRDN_MX_AMT_EC_AMT1),
				errBean[1]);

		CEcom.checkCode78_08Error(dmd.insurerCd,
				field.MAID_CL1, nForm, errBean[1]);
		CEcom.checkCode78_10Error(dmd.insurerCd,
				yPayOrMaidFlag, freeMaclCd, field.MAID_CL1, CEcom
						.parseLong(field.HNDPME_AMT1), errBean[1]);

		return 0;

	}

	/**
	 * Requires each disease row to carry the same statement sequence that examInner1 expected,
	 * using the shared chkSpecNoCnt.
	 */
	public int examInner2() {
		// ******** 명세서 내의 연결관계 점검 ******** //
		// 명세서일련번호 순서오류: 명세서를 하나의 묶음으로 생각하고 각 명세서가 순번별로 되어 있는지 점검
		errChk = checkTwoItemsCompare(508,
				field.SPEC_NO2, chkSpecNoCnt + "",
				"명세서일련번호 순서 오류", errBean[2]);
		if (checkingErr(errChk)) {
			return -1;
		}

		return 0;
	}

	/**
	 * Always returns 0, so the checkingErr test after the call in examSpec3 never stops the run.
	 */
	public int examInner3() {

		return 0;
	}

	/**
	 * Always returns 0, so the checkingErr test after the call in examSpec4 never stops the run.
	 */
	public int examInner4() {

		return 0;
	}

	/**
	 * Checks the statement row against the H010 row. A demand-number mismatch (key 507) or a
	 * header DIAG_TP other than "1" (key 525) stops the run; the later checks only record errors.
	 */
	public int examCross1() {
		// 청구번호 연결오류 점검
		errChk = checkTwoItemsCompare(507,
				dmd.dField.DMD_NO, field.DMD_NO1, "청구번호 연결오류",
				errBean[1]);

		if (checkingErr(errChk)) {
			return -1;
		}
		// 진료구분
		errChk = checkTwoItemsCompare(525,
				dmd.dField.DIAG_TP, "1",
				"청구서 진료구분 명세서 서식불일치", errBean[1]);
		if (checkingErr(errChk)) {

			return -1;
		}
		// The result is ignored, so a mismatch between the header's flag and the flag setFlag
		// derived from this statement is recorded without stopping the run.
		checkTwoItemsCompare(529,
				dmd.yPayOrMaidFlag + "", yPayOrMaidFlag + "",
				"청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);

		// Both checks that take codeList use the maps selected in init.
		CEcom.checkCode01_14Error(field.FOM_NO1,
				dmd.dField.DIAG_FOM, codeList, errBean[1]);

		CEcom.checkCode26_06Error(dmd.insurerCd,
				field.OFNJ_ETC_TP1, errBean[1]);

		// 청구구분
		CEcom.checkCode30_02Error(field.DMD_TP_CD1,
				dmd.dField.DMD_TP, codeList, errBean[1]);
		return 0;
	}

	/**
	 * Always returns 0, so the check after its call in examSpec2 never stops the run.
	 */
	public int examCross2() {
		return 0;
	}

	/*
	 * Process bar
	 */
	public void setProgress(int size) {
		// Example: with workSize 500 and totSize 2000 the rate is 25. Because the division is done
		// in double, a zero totSize does not throw.
		workSize += size;
		ctl.statusBean.setRate((int) ((((double) workSize) / (double) totSize) * 100));
		ctl.setExamForm();
	}

	/*
	 * 오류 또는 점검 중지 여부
	 */
	public boolean checkingErr(int errIndex) {
		// A nonzero result marks the run as fatal. A user stop also returns true but leaves
		// fatalErr unchanged, so exam tells the two apart with getExamBreak.
		boolean retnValue = false;
		if (errIndex != 0) {
			fatalErr = true;
			retnValue = true;
		}
		return retnValue || getExamBreak();
	}

	/*
	 * 처리되지 않고 남은 데이터를 오류로 기록한다.
	 */
	public void restData() throws java.io.IOException {
		// The H010 file is left out; only rows of files 1 to 4 that were never consumed are
		// recorded.
		insertRestData(1);
		insertRestData(2);
		insertRestData(3);
		insertRestData(4);
	}

	/**
	 * Records every remaining line of file num as an error that carries the whole line text and
	 * its row number, and advances the progress for each one so the bar can reach the end.
	 */
	public void insertRestData(int num)
			throws java.io.UnsupportedEncodingException {
		if (fInfos[num].strLine != null) {
			while (fInfos[num].strLine != null) {
				errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");

				fInfos[num].byteLine = fInfos[num].strLine
						.getBytes("8859_1");
				errBean[num].setErrTxt("미처리 데이터가 존재합니다.["
						+ CEcom.arrCp(fInfos[num].byteLine, 0,
								fInfos[num].byteLine.length)
						+ "]");
				errBean[num].setRecLnNo(fInfos[num].rowCnt + "");
				CEcom.insertDocErr(errBean[num], -1);

				setProgress(fInfos[num].byteLine.length);

				fInfos[num].strLine = samDao.getLine(num);
				if (fInfos[num].strLine != null) {
					// The row number is raised before the next pass, so each leftover line is
					// reported with its own number.
					errBean[num]
							.setRecLnNo(++fInfos[num].rowCnt + "");
					workSize += osType;
				}
			}
		}
	}

	// 한항목 오류점검
	public int checkItem(int itemKey, String itemStr, String errMsg,
			DocErrBean errBean) {
		// Returns 0 for every key except 73, which returns -1 when the value is blank. Every other
		// failure is only recorded through insertDocErr, so callers that ignore the result lose
		// nothing.
		int errChk = 0;
		String errMsgCode = errMsg;

		// Each key picks a rule: blank-only, blank plus number format, blank plus date, or blank
		// plus a positive value. An unknown key is only logged.
		switch (itemKey) {
			// The institution code must be exactly 8 characters after trimming; for example,
			// "1234567 " trims to 7 and is recorded as an error. With flag 2 the message label is
			// replaced.
			case 3 :
				if (yPayOrMaidFlag == 2) {
					errMsgCode = "의료급여기관기호";
				}
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				else if (itemStr.trim().length() != 8) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			case 7 :
			case 8 :
			case 9 :
			case 10 :
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			case 22 :
				if (yPayOrMaidFlag == 2) {
					errMsgCode = "보장기관기호";
				}
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			case 23 :
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			case 27 :
				if (CEcom.isBlank(itemStr)) {
					if (yPayOrMaidFlag == 2) {
						errMsgCode = "세대주성명";
					}
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			// Unlike the other keys, a blank value here is sent to insertDocErr with 0 instead of
			// -1.
			case 28 :
				if (CEcom.isBlank(itemStr)) {
					if (yPayOrMaidFlag == 2) {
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
			case 30 :
			case 32 :
			case 33 :
			case 34 :
			case 63 :
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			// A non-blank line number must parse to a value above 0.
			case 37 :
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				else if (CEcom.parseInt(itemStr) <= 0) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			case 38 :
			case 44 :
			case 65 :
			case 71 :
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			// 값이 있을 때만 숫자 형식 점검
			case 66 :
			case 67 :
			case 68 :
			case 69 :
			case 70 :
				if (CEcom.isBlank(itemStr)) {
					break;
				}
				else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			// A non-blank start date must also pass checkDateType.
			case 72 :
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				else if (!CEcom.checkDateType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			case 73 :
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					return -1;
				}
				break;
			default :
				LOGGER.debug("한항목 점검의 잘못된 key 값:" + itemKey);
				break;
		}
		return errChk;
	}

	/**
	 * Delegates to CEcom.checkItemFromList without change; mapSeparator selects the code map and
	 * subSeparator names the list inside it.
	 */
	public int checkItemFromList(String itemStr, int mapSeparator,
			String subSeparator, String errMsgCode, DocErrBean errBean) {
		return CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator,
				errMsgCode, errBean);
	}

	/**
	 * Compares two values under a numbered rule. A nonzero result is returned for keys 507, 508,
	 * 511, 513, 524 and 525; keys 509, 519 and 529 only record errors and always return 0.
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr,
			String itemStr2, String errMsgCode, DocErrBean errBean) {
		int errChk = 0;

		switch (itemKey) {
			// 청구번호 연결오류
			case 507 :
				if (!itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
				break;
			// 명세서일련번호 순서오류
			case 508 :
				// When the expected sequence is "1", a positive statement number other than 1 is
				// an error. Otherwise the parsed number must equal the expected count; for
				// example, a statement parsed as 3 where 2 is expected is an error.
				if (itemStr2.equals("1")) {
					if (((CEcom.parseInt(itemStr)) != 1) &&
							(CEcom.parseIntSpecNo(itemStr) > 0)) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
				else {
					if (((CEcom.parseInt(itemStr2)) != (CEcom
							.parseIntSpecNo(itemStr))) &&
							(CEcom.parseIntSpecNo(itemStr) > 0)) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}

				break;
			case 509 :
				if (CEcom.parseInt(itemStr) != -1 &&
						CEcom.parseInt(itemStr2) == -1) {
					if (CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(CExamMsgList.getErrText(
								509, nFormCd, itemStr,
								itemStr2));
						CEcom.insertDocErr(errBean, -1);
					}
				}
				break;
			// 청구서,명세서 건수 불일치
			case 511 :
				// Example: CNT "3" against a counted "2" records a mismatch.
				if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
					// A separate bean that carries only the demand number is used, so the message
					// from key 511 does not overwrite the shared bean's other fields.
					DocErrBean errBean2 = new DocErrBean();
					errBean2.setDmdNo(errBean.getDmdNo());
					errBean2.setErrCmmt(errMsgCode);
					errBean2.setErrTxt(CExamMsgList.getErrText(
							511, itemStr, itemStr2));
					CEcom.insertDocErr(errBean2, -1);
					errChk = -1;
				}
				break;
			// 청구번호 중복오류
			case 513 :
				// The duplicate check fails when the two numbers are equal, so two H010 rows in a
				// row with the same demand number stop the run.
				if (itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("현재 청구번호[" + itemStr
							+ "]다음 청구번호[" + itemStr2 + "]");
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
				break;
			// MAID_CL1 "6" or "8" allows any amount; for every other value, a positive amount is
			// recorded as an error.
			case 519 :
				if ("6".equals(itemStr2) || "8".equals(itemStr2)) {

				}
				else {
					if (CEcom.parseInt(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt("의료급여종별구분[" + itemStr2
								+ "]"
								+ "장애인의료비[" + itemStr + "]");
						CEcom.insertDocErr(errBean, -1);
					}
				}
				break;
			// Same sequence rule as key 508, but plain parseInt is used and the message includes
			// HANG_NO3 from the current D020.3 row.
			case 524 :
				if (itemStr2.equals("1")) {
					if (((CEcom.parseInt(itemStr)) != 1) &&
							(CEcom.parseInt(itemStr) > 0)) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(CExamMsgList.getErrText(
								524, field.HANG_NO3, null,
								itemStr2, itemStr));
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
				else {
					if (((CEcom.parseInt(itemStr2)) != (CEcom
							.parseInt(itemStr))) &&
							(CEcom.parseInt(itemStr) > 0)) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(CExamMsgList.getErrText(
								524, field.HANG_NO3, null,
								itemStr2, itemStr));
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}

				break;
			// 청구서 진료구분, 명세서 서식 불일치
			case 525 :
				if (!itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("청구서 진료구분[" + itemStr
							+ "]명세서 [" + itemStr2 + "]");
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
				break;
			// 청구서,명세서 요양급여/의료급여 불일치
			case 529 :
				if (!itemStr.equals(itemStr2)) {

					errBean.setErrCmmt(errMsgCode);
					// itemStr is the header's flag, so "1" selects the message naming the header
					// as one side and the statement as the other; any other value selects the
					// reverse message.
					if (Integer.parseInt(itemStr) == 1) {
						errBean.setErrTxt("청구서[요양급여]"
								+ "명세서[의료급여]");
					}
					else {
						errBean.setErrTxt("청구서[의료급여]"
								+ "명세서[요양급여]");
					}
					CEcom.insertDocErr(errBean, -1);
				}
				break;
			default :
				LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
				break;
		}
		return errChk;
	}

	/**
	 * Passes each pair of totals, the H010 row's value and the sum over its statements, to
	 * checkTotalPay, which records any differences on errBean[0]. It always returns 0, so a total
	 * mismatch never stops the run.
	 */
	public int checkPayExam() {
		CEcom
				.checkTotalPay(
						"069",
						this,
						dmd.totSptAmt,
						totSptAmt,
						dmd.totRpeTAmt,
						totRpeTAmt,
						dmd.totSpartBrAmt,
						totSpartBrAmt,
						dmd.totSbrdnMxamtEcAmt,
						totSbrdnMxamtEcAmt,
						dmd.totDmdAmt,
						totDmdAmt,
						dmd.totHndpMeAmt,
						totHndpMeAmt,
						dmd.totDiagAmt,
						totDiagTAmt,
						dmd.totPvaDmdAmt,
						totPvaDmdAmt,
						errBean[0]);

		return 0;
	}

	/**
	 * Derives the statement-wide values from the current D020.1 row and the H010 row. It must run
	 * after setRowData1 and before the cross, inner and detail checks that read them.
	 */
	public void setFlag() {
		// 서식번호로 요양급여(1)/의료급여(2) 구분
		if ("D020".equals(field.FOM_NO1)) {
			yPayOrMaidFlag = 1;
		}
		else if ("D030".equals(field.FOM_NO1)) {
			yPayOrMaidFlag = 2;
		}
		else {
			yPayOrMaidFlag = 0;
		}

		// nFormCd combines the statement's form number with the header's DIAG_FOM, and nForm is
		// derived from nFormCd, so the two lines must stay in this order.
		nFormCd = CEcom.getFormCd(field.FOM_NO1,
				dmd.dField.DIAG_FOM);
		nForm = CEcom
				.getCnvFormCd(nFormCd);
		// freeMaclCd and dtgtType both depend on this row's MAID_CL1, so they are recomputed for
		// every statement.
		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd,
				field.MAID_CL1);
		dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM,
				field.MAID_CL1);
		// sexType is taken from the patient's PAT_JNO1 value for this statement.
		sexType = CEcom.getSexType(field.PAT_JNO1);
	}

	/**
	 * Reads a static flag on CExamController, so a stop requested elsewhere ends every loop at its
	 * next check.
	 */
	public boolean getExamBreak() {
		return CExamController.examBreak;
	}
}
