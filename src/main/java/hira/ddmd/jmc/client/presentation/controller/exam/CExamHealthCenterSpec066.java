/*
 * Checks one batch of fixed-width SAM files: a claim file (H010), five statement files (H020.1 to
 * H020.5) and a log file, all read through samDao by file index. exam() reads the claim file one
 * line at a time. For each claim, examSpec1 walks the statement lines that carry the same claim
 * number, and for each statement examSpec2 to examSpec5 consume the matching disease, care,
 * prescription and special-detail lines. This only works because each reader holds one look-ahead
 * line and moves forward, so every file must be ordered by claim number and statement number. All
 * methods share the parsed record in field, the errChk code, the per-file error beans and the
 * running counters and totals; any non-zero check result goes through checkingErr, which sets
 * fatalErr and stops the loops.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.HealthCenterSpec066Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * The Class CExamHealthCenterSpec066.
 */
public class CExamHealthCenterSpec066 extends CExamBase {
	
	/** The Constant LOGGER. */
	private static final Logger LOGGER = Logger.getLogger(CExamHealthCenterSpec066.class);
	
	/** The Constant FILE_CNT. */
	private final int FILE_CNT = 7;
	
	/** The dmd. */
	private CExamDemand066 dmd;
	
	/** The field. */
	private HealthCenterSpec066Field field;
	
	/**
	 * Instantiates a new c exam health center spec066.
	 */
	public CExamHealthCenterSpec066() {
		// The base constructor runs first, so init can replace every shared object this class
		// relies on before any file is touched.
		super();
		init();
	}
	
	/**
	 * 점검에 필요한 객체와 코드 목록을 초기화한다.
	 */
	public void init() {
		// dmd parses and checks each claim line; its dField values (claim number, count, claim
		// type) are compared against the statement lines throughout.
		dmd = new CExamDemand066();
		field = new HealthCenterSpec066Field();
		// Each claim number that passes its own checks is appended here and handed to the
		// controller once the run ends without a stop.
		dmdNoList = new ArrayList<>();
		// Index 0 is the claim file, 1 to 5 are the statement files in order, and 6 is the log
		// file; getLine(n) and errBean[n] use the same indexes.
		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO();
		// The code tables are shared and must hold the maps loaded below before any
		// checkItemFromList or code-link check runs.
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(366);
		
		codeList.setMappingCodeMap(302);
		// There is one error bean per file index, so every error row carries the file name, row
		// number and statement identity of the file where it was found.
		errBean = new DocErrBean[FILE_CNT];
		for (int i = 0; i < FILE_CNT; i++) {
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}
		// This is the 1-based position of the current disease line within its statement;
		// examInner2 runs the main-disease check only when it equals 1.
		sSickDivTpCnt = 1;
	}
	
	/**
	 * Read files.
	 */
	public void readFiles() {
		// Slots 0 to 5 get fixed file names in the SAM directory, and only these six are summed
		// into totSize, which is the denominator for the progress rate.
		String dir = samDao.getSAMDir();
		fInfos[0].fileName = "H010";
		fInfos[0].f = samDao.getFile(dir, "H010");
		fInfos[1].fileName = "H020.1";
		fInfos[1].f = samDao.getFile(dir, "H020.1");
		fInfos[2].fileName = "H020.2";
		fInfos[2].f = samDao.getFile(dir, "H020.2");
		fInfos[3].fileName = "H020.3";
		fInfos[3].f = samDao.getFile(dir, "H020.3");
		fInfos[4].fileName = "H020.4";
		fInfos[4].f = samDao.getFile(dir, "H020.4");
		fInfos[5].fileName = "H020.5";
		fInfos[5].f = samDao.getFile(dir, "H020.5");
		
		// The log file in slot 6 is left out of both the compress list and the size total, so
		// progress reaches 100 from the six data files alone.
		File[] compressFiles = new File[FILE_CNT - 1];
		for (int i = 0; i < FILE_CNT - 1; i++) {
			totSize += fInfos[i].f.length();
			compressFiles[i] = fInfos[i].f;
		}
		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;
		// osType is added to workSize once for each further line read, on top of the byte count
		// that setProgress adds.
		osType = samDao.getOSType("H020.2");
		LOGGER.debug("파일의 OS Type =" + osType);
		// The log file name comes from the controller, not from a fixed literal like the other
		// six.
		fInfos[6].fileName = ctl.medlogFileName;
		fInfos[6].f = samDao.getFile(dir, ctl.medlogFileName);
		
		// All seven files go to createBufferedReader in slot order, which fixes the index each
		// later getLine call reads from.
		File[] files = new File[fInfos.length];
		for (int i = 0; i < FILE_CNT; i++) {
			files[i] = fInfos[i].f;
		}
		ctl.examFileList = files;
		samDao.createBufferedReader(ctl.examFileList);
		
	}
	
	/**
	 * Sets the doc err bean.
	 *
	 * @param key
	 *            the new doc err bean
	 */
	public void setDocErrBean(int key) {
		// Stamps identifying data into the error beans, so that later insertDocErr calls report
		// where an error belongs. Case 1 copies the statement's claim number, statement number,
		// patient name and patient number into beans 1 to 5, so that errors in the child files
		// name their statement. Cases 2 to 5 only refresh the file name and current row of their
		// own file.
		switch (key) {
		case 0:
			// The claim bean takes its claim number from the parsed claim line, so it is
			// re-stamped after each dmd.exam in exam().
			errBean[0].setDmdNo(dmd.dField.DMD_NO);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			// The row count is turned into a string because the bean stores record line numbers as
			// text.
			errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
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
			errBean[5].setDmdNo(field.DMD_NO1);
			errBean[5].setNmSno(field.SPEC_NO1);
			errBean[5].setPatNm(field.PAT_NM1);
			errBean[5].setPatJno(field.PAT_JNO1);
			errBean[5].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;
		case 2:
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
		case 5:
			errBean[5].setSamFileNm(fInfos[5].fileName);
			errBean[5].setRecLnNo("" + fInfos[5].rowCnt);
			break;
		}
		
	}
	
	/**
	 * Sets the row data1.
	 *
	 * @param byteLine
	 *            the byte line
	 * @return the int
	 */
	public int setRowData1(byte[] byteLine) {
		// The statement general line is cut at fixed byte offsets with arrCp(line, offset,
		// length). For example, the claim number is bytes 0 to 9, the statement number bytes 22 to
		// 26, and the last amount field bytes 222 to 231.
		field.DMD_NO1 = CEcom.arrCp(byteLine, 0, 10);
		field.FOM_NO1 = CEcom.arrCp(byteLine, 10, 4);
		field.YOYANG_KIHO1 = CEcom.arrCp(byteLine, 14, 8);
		field.SPEC_NO1 = CEcom.arrCp(byteLine, 22, 5);
		field.ISUD_NM1 = CEcom.arrCp(byteLine, 27, 20);
		field.DC_NO1 = CEcom.arrCp(byteLine, 47, 20);
		field.PAT_NM1 = CEcom.arrCp(byteLine, 67, 20);
		field.PAT_JNO1 = CEcom.arrCp(byteLine, 87, 13);
		field.DIAG_SBJT1 = CEcom.arrCp(byteLine, 100, 1);
		field.OFC_KIHO1 = CEcom.arrCp(byteLine, 101, 11);
		field.MAID_CL1 = CEcom.arrCp(byteLine, 112, 1);
		field.OFNJ_ETC_TP1 = CEcom.arrCp(byteLine, 113, 1);
		field.DMD_TP_CD1 = CEcom.arrCp(byteLine, 114, 1);
		field.DMD_TP_RCV_NO1 = CEcom.arrCp(byteLine, 115, 7);
		field.DMD_TP_SPEC_NO1 = CEcom.arrCp(byteLine, 122, 5);
		field.DMD_TP_RS_CD1 = CEcom.arrCp(byteLine, 127, 2);
		field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(byteLine, 129, 8);
		field.THIS_MM_RECU_FR_DT1 = CEcom.arrCp(byteLine, 137, 8);
		field.YPAY_DD_CNT1 = CEcom.arrCp(byteLine, 145, 3);
		field.IPAT_DD_CNT1 = CEcom.arrCp(byteLine, 148, 3);
		field.DIAG_CNT1 = CEcom.arrCp(byteLine, 151, 2);
		field.MDC_DD_CNT1 = CEcom.arrCp(byteLine, 153, 3);
		field.PHYS_TRET_DT_CNT1 = CEcom.arrCp(byteLine, 156, 3);
		field.NGT_HOL_TP1 = CEcom.arrCp(byteLine, 159, 1);
		field.MN_EMB_TP1 = CEcom.arrCp(byteLine, 160, 1);
		field.MAT_DRUG_AMT1 = CEcom.arrCp(byteLine, 161, 10);
		field.MAT_DRUG_ITM_TP1 = CEcom.arrCp(byteLine, 171, 1);
		field.RPE_TAMT1 = CEcom.arrCp(byteLine, 172, 10);
		field.SPART_BR_AMT1 = CEcom.arrCp(byteLine, 182, 10);
		field.DMD_AMT1 = CEcom.arrCp(byteLine, 192, 10);
		field.SPT_AMT1 = CEcom.arrCp(byteLine, 202, 10);
		field.DAMT_TAMT1 = CEcom.arrCp(byteLine, 212, 10);
		field.PVA_DMD_AMT1 = CEcom.arrCp(byteLine, 222, 10);
		
		// Identity is stamped before the length check, so a length error on this line is still
		// reported with its claim and statement numbers.
		setDocErrBean(1);
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		// The shared line counter rises once per statement line and once per claim line in exam(),
		// and the status form is refreshed with it.
		ctl.statusBean.setLineCnt(++docLineCnt);
		
		ctl.setExamForm();
		// The line's byte length is compared with minSize[0] and maxSize[0]; a non-zero result
		// makes examSpec1 stop through checkingErr.
		errChk = CEcom.checkRecodeLenErr(byteLine, field.minSize[0], field.maxSize[0], errBean[1]);
		return errChk;
	}
	
	/**
	 * Sets the row data2.
	 *
	 * @param byteLine
	 *            the byte line
	 * @return the int
	 */
	public int setRowData2(byte[] byteLine) {
		// The first 21 bytes always give the claim number, statement number, disease type and
		// disease code.
		field.DMD_NO2 = CEcom.arrCp(byteLine, 0, 10);
		field.SPEC_NO2 = CEcom.arrCp(byteLine, 10, 5);
		
		field.SICK_DIV_TP2 = CEcom.arrCp(byteLine, 15, 1);
		field.SICK_DIV_KIHO2 = CEcom.arrCp(byteLine, 16, 5);
		
		// The four tooth-position fields (bytes 21 to 52) are read only when the line has exactly
		// maxSize[1] bytes; on any other length these fields are not written.
		if (byteLine.length == field.maxSize[1]) {
			field.DT_FOR_TP_RUP2 = CEcom.arrCp(byteLine, 21, 8);
			field.DT_FOR_TP_LUP2 = CEcom.arrCp(byteLine, 29, 8);
			field.DT_FOR_TP_RLW2 = CEcom.arrCp(byteLine, 37, 8);
			field.DT_FOR_TP_LLW2 = CEcom.arrCp(byteLine, 45, 8);
		}
		
		// The bean is stamped before the length check, so a failed check reports this file's name
		// and current row.
		setDocErrBean(2);
		errChk = CEcom.checkRecodeLenErr(byteLine, field.minSize[1], field.maxSize[1], errBean[2]);
		return errChk;
	}
	
	/**
	 * Sets the row data3.
	 *
	 * @param byteLine
	 *            the byte line
	 * @return the int
	 */
	public int setRowData3(byte[] byteLine) {
		// HANG_NO3 is two bytes wide, which is why examDetail3 compares it with a value that has a
		// trailing space.
		field.DMD_NO3 = CEcom.arrCp(byteLine, 0, 10);
		field.SPEC_NO3 = CEcom.arrCp(byteLine, 10, 5);
		field.HANG_NO3 = CEcom.arrCp(byteLine, 15, 2);
		field.MOK_NO3 = CEcom.arrCp(byteLine, 17, 2);
		field.LINE_NO3 = CEcom.arrCp(byteLine, 19, 4);
		
		field.CD_TP3 = CEcom.arrCp(byteLine, 23, 1);
		field.CODE3 = CEcom.arrCp(byteLine, 24, 9);
		field.UN_PRC3 = CEcom.arrCp(byteLine, 33, 10);
		field.DD_MDQTY_MDC_CNT3 = CEcom.arrCp(byteLine, 43, 7);
		field.TOT_MDQTY_MDC_CNT3 = CEcom.arrCp(byteLine, 50, 3);
		field.AMT3 = CEcom.arrCp(byteLine, 53, 10);
		
		// The line is parsed before its statement match is tested in examSpec3, so a non-matching
		// line is still length-checked once here.
		setDocErrBean(3);
		errChk = CEcom.checkRecodeLenErr(byteLine, field.minSize[2], field.maxSize[2], errBean[3]);
		return errChk;
	}
	
	/**
	 * Sets the row data4.
	 *
	 * @param byteLine
	 *            the byte line
	 * @return the int
	 */
	public int setRowData4(byte[] byteLine) {
		// The prescription grant number is bytes 15 to 27; examSpec4 reads the same byte range
		// from the next line to see whether it belongs to the same prescription.
		field.DMD_NO4 = CEcom.arrCp(byteLine, 0, 10);
		field.SPEC_NO4 = CEcom.arrCp(byteLine, 10, 5);
		field.PRSCP_GRANT_NO4 = CEcom.arrCp(byteLine, 15, 13);
		field.PRSC_DT_CNT4 = CEcom.arrCp(byteLine, 28, 3);
		field.REP_CPMD_CNT4 = CEcom.arrCp(byteLine, 31, 4);
		field.LINE_NO4 = CEcom.arrCp(byteLine, 35, 4);
		field.CD_TP4 = CEcom.arrCp(byteLine, 39, 1);
		field.CODE4 = CEcom.arrCp(byteLine, 40, 9);
		field.ONE_MDQTY4 = CEcom.arrCp(byteLine, 49, 7);
		field.DD_MDC_CNT4 = CEcom.arrCp(byteLine, 56, 2);
		field.TOT_MDC_DT_CNT4 = CEcom.arrCp(byteLine, 58, 3);
		field.PAY_TP4 = CEcom.arrCp(byteLine, 61, 1);
		
		setDocErrBean(4);
		errChk = CEcom.checkRecodeLenErr(byteLine, field.minSize[3], field.maxSize[3], errBean[4]);
		return errChk;
	}
	
	/**
	 * Sets the row data5.
	 *
	 * @param byteLine
	 *            the byte line
	 * @return the int
	 */
	public int setRowData5(byte[] byteLine) {
		// Bytes 0 to 37 are fixed; the special description is variable length and runs from
		// lastPos[4] to the end of the line.
		field.DMD_NO5 = CEcom.arrCp(byteLine, 0, 10);
		field.SPEC_NO5 = CEcom.arrCp(byteLine, 10, 5);
		field.OCUR_UN_TP5 = CEcom.arrCp(byteLine, 15, 1);
		field.PRSCP_GRANT_NO5 = CEcom.arrCp(byteLine, 16, 13);
		field.LINE_NO5 = CEcom.arrCp(byteLine, 29, 4);
		field.SPC_DESC_TP5 = CEcom.arrCp(byteLine, 33, 5);
		
		// For example, with lastPos[4] at 38 and a 50-byte line, the description is bytes 38 to 49
		// (12 bytes); a line no longer than 38 bytes gets an empty description.
		if (byteLine.length > field.lastPos[4]) {
			field.SPC_DESC5 = CEcom.arrCp(byteLine, field.lastPos[4], byteLine.length - field.lastPos[4]);
		} else {
			field.SPC_DESC5 = "";
		}
		
		setDocErrBean(5);
		errChk = CEcom.checkRecodeLenErr(byteLine, field.minSize[4], field.maxSize[4], errBean[5]);
		return errChk;
	}
	
	/**
	 * 청구서와 명세서 파일 전체를 점검한다.
	 */
	public void exam() {
		// readFiles must run first, because it opens the readers that every getLine call depends
		// on.
		readFiles();
		// The beans are stamped before any line is read, so errors for absent files still carry
		// file names and starting row numbers.
		setDocErrBean(0);
		setDocErrBean(1);
		setDocErrBean(2);
		setDocErrBean(3);
		setDocErrBean(4);
		setDocErrBean(5);
		// Only the claim file and the first two statement files are required; an empty one sets
		// fatalErr, and the main loop then never runs.
		checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f);
		checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, errBean[2], fInfos[2].f);
		
		try {
			
			if (!fatalErr) {
				// One look-ahead line is primed per file. Each examSpecN consumes lines while they
				// match the current statement and leaves the first line that does not match in
				// strLine for the next statement.
				fInfos[0].strLine = samDao.getLine(0);
				fInfos[1].strLine = samDao.getLine(1);
				fInfos[2].strLine = samDao.getLine(2);
				fInfos[3].strLine = samDao.getLine(3);
				fInfos[4].strLine = samDao.getLine(4);
				fInfos[5].strLine = samDao.getLine(5);
				
				// The loop ends when the claim file runs out, when the user stops the run, or when
				// a check breaks out through checkingErr.
				while ((fInfos[0].strLine != null) && !getExamBreak()) {
					// 8859_1 maps each char to exactly one byte, so the byte offsets used by arrCp
					// match character positions in the line.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					ctl.statusBean.setLineCnt(++docLineCnt);
					setProgress(fInfos[0].byteLine.length);
					// dmd.init parses the claim line; a non-zero result, such as a length error,
					// ends the whole run.
					errChk = dmd.init(fInfos[0].byteLine, "H020", errBean[0]);
					if (checkingErr(errChk)) {
						break;
					}
					// 청구서 점검
					errChk = dmd.exam();
					if (checkingErr(errChk)) {
						break;
					}
					setDocErrBean(0);
					// A claim number is recorded only after the claim's own checks pass.
					dmdNoList.add(dmd.dField.DMD_NO);
					// 명세서 처리
					errChk = examSpec1();
					if (checkingErr(errChk)) {
						break;
					}
					// checkPayExam is called after examSpec1, so the statement totals have been
					// added up for all of this claim's statements.
					checkPayExam();
					// specTotCnt is reset to 1 for the next claim; examSpec1 adds one for each
					// further statement that shares the claim number.
					specTotCnt = 1;
					// ***************************
					// 다음 청구서 라인 읽기
					// ****************************
					fInfos[0].strLine = samDao.getLine(0);
					if (fInfos[0].strLine != null) {
						totDmdCnt++;
						fInfos[0].rowCnt++;
						workSize += osType;
						fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
						// Bytes 6 to 15 of the next claim line are compared with the current claim
						// number; if they are equal, the same number appears on two claim lines in
						// a row, and the run stops.
						errChk = checkTwoItemsCompare(
								513,
								dmd.dField.DMD_NO,
								CEcom.arrCp(fInfos[0].byteLine, 6, 10),
								"청구번호 중복오류",
								errBean[0]);
						if (checkingErr(errChk)) {
							break;
						}
					}
				}// while끝
			}
			// 점검이 취소되지 않았는데 진행률이 100%에 못 미치면 남은 데이터를 미처리 오류로 등록한다.
			if (!getExamBreak()) {
				// After a fatal error the rate is forced to 100, so the status form shows
				// completion even though lines were left unread.
				if (fatalErr) {
					ctl.statusBean.setRate(100);
					ctl.setExamForm();
				}
				// Lines left over are reported only for a run that finished without a fatal error
				// but did not reach 100 percent.
				if (ctl.statusBean.getRate() != 100 && !fatalErr) {
					restData();
				}
				// The claim and statement counts and the claim number list are published only for
				// runs the user did not stop.
				ctl.docCnt.put("H010", totDmdCnt);
				ctl.docCnt.put("H020", totSpecCnt);
				ctl.dmdNoList = dmdNoList;
			} else {
				try {
					// For a stopped run, the error rows stored under the current claim document id
					// are deleted instead of being published.
					CExamErrorListController.getController().deleteDocErrList(CExamController.dmdDocId);
				} catch (SQLException e) {
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
				}
			}
		} catch (UnsupportedEncodingException e) {
			LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
		} catch (IOException ioe) {
			LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
		} finally {
			// dispose runs in finally, so the readers are released on normal exit, on a stop and
			// on a caught I/O or encoding error.
			samDao.dispose();
		}
		if (!getExamBreak()) {
			// The result screen is shown for completed and fatal runs, not for stopped ones.
			ctl.examResult();
		}
	}
	
	/**
	 * 파일이 없거나 완전히 비었을 경우.
	 *
	 * @param errMsgCode
	 *            the err msg code
	 * @param sendYn
	 *            the send yn
	 * @param errBean
	 *            the err bean
	 * @param examFile
	 *            the exam file
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {
		// Only a zero-length file counts as absent. The error row records the file name and
		// message, insertDocErr receives sendYn unchanged, and fatalErr is set so that exam()
		// skips line processing.
		if (examFile.length() == 0L) {
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(errBean, sendYn);
			fatalErr = true;
		}
	}
	
	/**
	 * Exam spec1.
	 *
	 * @return 0: success, -1: fail
	 * @throws UnsupportedEncodingException
	 *             the unsupported encoding exception
	 */
	public int examSpec1() throws UnsupportedEncodingException {
		// Each pass handles the statement line already held in fInfos[1].strLine; the loop leaves
		// at end of file or when the next line has a different claim number.
		while (true) { // 해당 청구서에 대한 명세서 처리
			// If the statement file is exhausted while a claim still needs statements, a
			// claim-link error is recorded against the empty value; the count checks below still
			// run.
			if (fInfos[1].strLine == null) {// 명세서 라인 없음
				checkTwoItemsCompare(
						507,
						dmd.dField.DMD_NO,
						"",
						"청구번호 연결오류",
						errBean[1]);
				break;
			}
			// ***************************
			// 명세서 정보 배열에 담기
			// ****************************
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			errChk = setRowData1(fInfos[1].byteLine);
			if (checkingErr(errChk)) {
				return -1;
			}
			// ***************************
			// 분류 Flag Set
			// ****************************
			setFlag();
			errChk = examCross1();
			if (checkingErr(errChk))
				return -1;
			errChk = examInner1();
			if (checkingErr(errChk)) {
				return -1;
			}
			// 명세서 항목 점검
			examDetail();
			// ***************************
			// 금액 합계 누적
			// ****************************
			totSptAmt += CEcom.parseLong(field.SPT_AMT1);
			totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
			totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
			totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
			totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
			totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);
			// The child files are handled in order 2 to 5 for every statement, because each reader
			// moves past a statement's lines only when that statement is processed. Disease lines
			// are mandatory; the other three may be absent.
			errChk = examSpec2(); // 명세서 상병내역
			if (checkingErr(errChk))
				return -1;
			
			errChk = examSpec3(); // 명세서 진료내역
			if (checkingErr(errChk))
				return -1;
			errChk = examSpec4();
			if (checkingErr(errChk))
				return -1;
			
			errChk = examSpec5();
			if (checkingErr(errChk)) {
				return -1;
			}
			setMinOrMaxYoyangDt(366, field.THIS_MM_RECU_FR_DT1, field.IPAT_DD_CNT1, "");
			setProgress(fInfos[1].byteLine.length);
			// Reaching end of file breaks out before the counters move, so the last statement is
			// not added to totSpecCnt here.
			fInfos[1].strLine = samDao.getLine(1);
			if (fInfos[1].strLine == null) {
				break;
			}
			
			totSpecCnt++;
			fInfos[1].rowCnt++;
			
			chkSpecNoCnt++;
			// The extra per-line bytes are added when a line is read, while the line's own length
			// is added later by setProgress.
			workSize += osType;
			// 분기점 : 다음 명세서 청구번호
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			// A change in the first 10 bytes means the next claim has begun. For example,
			// "0000000001" followed by "0000000002" breaks here. chkSpecNoCnt goes back to 1 and
			// iPatOrOpat to 0, so the next claim starts a fresh statement sequence and
			// inpatient/outpatient test. A line shorter than 10 bytes never breaks here.
			if (!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10)) && fInfos[1].byteLine.length >= 10) {
				// 현재의 청구번호와 다음 청구번호가 같다면 명세서를 더 읽어야 하며
				// 그렇지 않으면 현재 청구번호에 대해서는 명세서처리가 끝났으므로 while문을 탈출한다.
				chkSpecNoCnt = 1;// 명세서 일련번호 카운트 초기화
				iPatOrOpat = 0;
				break;
			}
			// Runs only when the next statement has the same claim number, so a claim with three
			// statements leaves specTotCnt at 3.
			specTotCnt++;
		}// while 문끝
		
		CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt, dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP, dmd.insurerCd, CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP), iPatOrOpatFlag, dmd.dField.DMD_TP, "", errBean[0]);
		
		// The claim's declared count must equal the number of statements just walked. For example,
		// CNT "3" against specTotCnt 3 passes, and against 2 records an error and stops the run.
		errChk = checkTwoItemsCompare(
				511,
				dmd.dField.CNT,
				"" + specTotCnt,
				"청구서,명세서 건수 불일치",
				errBean[0]);
		if (checkingErr(errChk)) {
			return -1;
		}
		
		// The last statement number read is checked against the claim's declared count.
		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
		if (checkingErr(errChk)) {
			return -1;
		}
		
		return 0;
	}// examSpec1 end
	
	/**
	 * Exam spec2.
	 *
	 * @return the int
	 * @throws UnsupportedEncodingException
	 *             the unsupported encoding exception
	 */
	public int examSpec2() throws UnsupportedEncodingException {
		// At least one disease line is required per statement: a missing line or a first line for
		// another statement records error text 554 and returns -1, which stops the run.
		while (true) {
			if (fInfos[2].strLine == null) { // 상병내역 라인없음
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
			// Only a line with the same claim and statement numbers goes on to examInner2; the
			// statement fields were filled by setRowData1 in examSpec1.
			if (field.DMD_NO1.equals(field.DMD_NO2) && field.SPEC_NO1.equals(field.SPEC_NO2)) {
				errChk = examInner2();
				if (checkingErr(errChk)) {
					return -1;
				}
			} else {// 분기점 청구번호,명세서번호가 같냐 다르냐
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(554));
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}
			// 상병 상세 점검
			examDetail2();
			setProgress(fInfos[2].byteLine.length);
			
			// At end of file 0 is returned, with sSickDivTpCnt left at its last value.
			fInfos[2].strLine = samDao.getLine(2);
			if (fInfos[2].strLine == null) {
				return 0;
			} else if (fInfos[2].strLine != null) {// 상병라인이 더 있음
				fInfos[2].rowCnt++;
				// The position counter is raised before the next line is tested. For example, the
				// second disease line of a statement is checked with position 2.
				sSickDivTpCnt++;
				fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
				workSize += osType;
				// When the next line's 15-byte claim and statement key differs, the line is kept
				// for the next statement and the position counter goes back to 1.
				if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))) {
					// 다음 라인의 청구번호+명세서번호가 현재 명세서와 다르면 종료
					sSickDivTpCnt = 1;
					return 0;
				} else if (!(field.DMD_NO2 + field.SPEC_NO2).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))
						&& fInfos[2].byteLine.length >= 15) {
					sSickDivTpCnt = 1;
				}
				
			}
		}// while end
	}// examSpec2 end
	
	/**
	 * Exam spec3.
	 *
	 * @return the int
	 * @throws UnsupportedEncodingException
	 *             the unsupported encoding exception
	 */
	public int examSpec3() throws UnsupportedEncodingException {
		
		// Care lines are optional: the loop may run zero times, and a line for another statement
		// ends it without an error.
		while (fInfos[3].strLine != null) { // 진료 라인
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			errChk = setRowData3(fInfos[3].byteLine);
			if (checkingErr(errChk)) {
				return -1;
			}
			if (field.DMD_NO1.equals(field.DMD_NO3)
					&& field.SPEC_NO1.equals(field.SPEC_NO3)) { // 분기점
				errChk = examInner3();
				if (checkingErr(errChk)) {
					return -1;
				}
			} else {
				break;
			}
			
			examDetail3();
			setProgress(fInfos[3].byteLine.length);
			fInfos[3].strLine = samDao.getLine(3);
			// With no line left, continue re-tests the while condition, which is now false, so the
			// loop ends.
			if (fInfos[3].strLine == null) {
				continue;
			} else if (fInfos[3].strLine != null) {// 진료라인이 더 있음
				fInfos[3].rowCnt++;
				fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
				workSize += osType;
				// A line for another statement ends this one and resets the row counter. Otherwise
				// chkRowNoCnt3 rises by one per line, so LINE_NO3 values 1, 2, 3 match counters 1,
				// 2, 3.
				if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15))) {
					// 다음 라인의 청구번호+명세서번호가 현재 명세서와 다르면 종료
					chkRowNoCnt3 = 1;
					break;
				} else if (!(field.DMD_NO3 + field.SPEC_NO3).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15))) {
					chkRowNoCnt3 = 1;
					continue;
				} else {
					chkRowNoCnt3++;
				}
				
			}
		}
		// Runs after all care lines of the statement, because it needs the S-item totals that
		// examDetail3 added up from each line.
		CEcom.checkCode60_04Error(freeMaclCd, nFormCd, CEcom.parseLong(field.RPE_TAMT1), totSpcCtAmt, totSpcMriAmt, totSpcPetAmt, 0L, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), "", errBean[3]);
		return 0;
	}// examSpec3 end
	
	/**
	 * Exam spec4.
	 *
	 * @return the int
	 * @throws UnsupportedEncodingException
	 *             the unsupported encoding exception
	 */
	public int examSpec4() throws UnsupportedEncodingException {
		
		// Prescription lines are optional; a line for another statement ends the loop and stays in
		// strLine for that statement.
		while (fInfos[4].strLine != null) { // 처방전 정보
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			errChk = setRowData4(fInfos[4].byteLine);
			if (checkingErr(errChk)) {
				return -1;
			}
			if (field.DMD_NO1.equals(field.DMD_NO4)
					&& field.SPEC_NO1.equals(field.SPEC_NO4)) { // 문서번호가 같다면
				errChk = examCross4();
				if (checkingErr(errChk)) {
					return -1;
				}
				errChk = examInner4();
				if (checkingErr(errChk)) {
					return -1;
				}
			} else {
				break;
			}
			
			examDetail4();
			setProgress(fInfos[4].byteLine.length);
			
			// setMprscCnt is called once per matching line with this object; the mprscCnt it fills
			// is read later in examSpec5's statement-level checks.
			CEcom.setMprscCnt(nFormCd, dmd.insurerCd, field.THIS_MM_RECU_FR_DT1, field.YOYANG_KIHO1, field.PRSCP_GRANT_NO4, this);// mprscCnt값 세팅
			fInfos[4].strLine = samDao.getLine(4);
			if (fInfos[4].strLine == null) {
				continue;
			} else if (fInfos[4].strLine != null) {
				fInfos[4].rowCnt++;
				fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
				workSize += osType;
				// The next line's claim and statement key is compared first; within the same
				// statement, chkRowNoCnt4 rises only when bytes 15 to 27 repeat the current grant
				// number.
				if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine, 0, 15))) {
					// 다음 라인의 청구번호+명세서번호가 현재 명세서와 다르면 종료
					chkRowNoCnt4 = 1;
					break;
				} else if (field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(fInfos[4].byteLine, 15, 13))) {
					chkRowNoCnt4++;
				}
				
			}
			
		}
		return 0;
	}// examSpec4 end
	
	/**
	 * Exam spec5.
	 *
	 * @return the int
	 * @throws UnsupportedEncodingException
	 *             the unsupported encoding exception
	 */
	public int examSpec5() throws UnsupportedEncodingException {
		// Special-detail lines are optional; the statement-level checks after the loop run even
		// when the loop does not execute at all.
		while (fInfos[5].strLine != null) {
			fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
			errChk = setRowData5(fInfos[5].byteLine);
			if (checkingErr(errChk)) {
				return -1;
			}
			
			if (field.DMD_NO1.equals(field.DMD_NO5)
					&& field.SPEC_NO1.equals(field.SPEC_NO5)) { // 문서번호가 같다면
				errChk = examCross5();
				if (checkingErr(errChk)) {
					return -1;
				}
				examDetail5();
			} else {
				break;
			}
			setProgress(fInfos[5].byteLine.length);
			fInfos[5].strLine = samDao.getLine(5);
			if (fInfos[5].strLine == null) {
				continue;
			} else if (fInfos[5].strLine != null) {
				fInfos[5].rowCnt++;
				fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
				workSize += osType;
				if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[5].byteLine, 0, 15))) {
					// 다음 라인의 청구번호+명세서번호가 현재 명세서와 다르면 종료
					chkRowNoCnt5 = 1;
					break;
					
				} else if (CEcom.arrCp(fInfos[5].byteLine, 15, 1).equals("2")
						|| CEcom.arrCp(fInfos[5].byteLine, 15, 1).equals("3")) {// 발생단위구분이 2 또는 3인 경우
					if (!field.LINE_NO5.equals(CEcom.arrCp(fInfos[5].byteLine, 29, 4))) {
						chkRowNoCnt5++;
					}
				}
			}
			
		}
		// These statement-level checks run here because examSpec5 is the last child file per
		// statement, so everything examDetail2 and examDetail5 collected (specDesc, mainSickKiho,
		// nCnrBrnRateIntrtCdCnt, mprscCnt) is complete.
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[1]);
		CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "", "", field.YPAY_DD_CNT1, this, errBean[1]);
		CEcom.checkCode10_10Error(freeMaclCd, nFormCd, dmd.insurerCd, minRecuFrDt, sbrdnAdptType, nCnrBrnRateIntrtCdCnt, rareIntrtDiseSpcDesc_occurUnitType1, errBean[1]);
		CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);
		CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, dmd.insurerCd, freeMaclCd, nFormCd, field.IPAT_DD_CNT1, "", "", errBean[1]);
		CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[1]);
		CEcom.checkCode15_07Error(field.OFNJ_ETC_TP1, dmd.insurerCd, CEcom.parseLong(minRecuFrDt), nFormCd, mainSickKiho, specDesc, errBean[1]);
		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
		CEcom.checkCode16_11Error(dmd.dField.DMD_UNIT_TP, nFormCd, CEcom.parseLong(minRecuFrDt), field.DMD_TP_CD1, "", CEcom.parseInt(field.IPAT_DD_CNT1), injOutPryFactor, dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1, field.IPAT_DD_CNT1, field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[1]);
		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1, errBean[1]);
		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, field.MAID_CL1, nFormCd, liMt014, errBean[1]);
		CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, field.THIS_MM_RECU_FR_DT1, injOutPryFactor, errBean[1]);
		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[1]);
		CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, dmd.insurerCd, field.MAID_CL1, field.PAT_JNO1, dmd.dField.YOYANG_KIHO, field.DMD_TP_FST_IPAT_FR_DT1, field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1, errBean[1], this);
		CEcom.checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount, dtgtType, field.DMD_TP_CD1, CEcom.parseLong(field.DMD_AMT1), CEcom.parseInt(field.YPAY_DD_CNT1), dmd.insurerCd, nFormCd, minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.DAMT_TAMT1), mprscCnt, CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.dField.DMD_FOM_VER, this, errBean[1]);
		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1), field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, "", errBean[1]);
		CEcom.checkCode60_05Error(freeMaclCd, nFluCount, CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), dtgtType, field.DMD_TP_CD1, CEcom.parseInt(field.IPAT_DD_CNT1), field.OFNJ_ETC_TP1, mprscCnt, nFormCd, dmd.insurerCd, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), injOutPryFactor, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, liMt038, errBean[1]);
		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L, field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[1]);
		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[1]);
		CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), errBean[1]);
		// initComField is called with this object only after every statement-level check above has
		// read the shared per-statement values.
		CEcom.initComField(this);
		return 0;
	}// examSpec5 end
	
	/**
	 * *************************** 명세서 ************************************.
	 */
	public void examDetail() {
		// Checks the general-line fields one by one; every error goes into errBean[1], and none of
		// them stops the run.
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);
		checkItemFromList(
				field.FOM_NO1,
				1,
				"formNo",
				"서식번호",
				errBean[1]);
		checkItem(47, field.YOYANG_KIHO1, "요양기관기호", errBean[1]);
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);
		CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), field.MAID_CL1, errBean[1]);
		checkItemFromList(
				field.DIAG_SBJT1,
				1,
				"dgSbjt",
				"진료과목",
				errBean[1]);
		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1, errBean[1]);
		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[1]);
		
		// The care-aid class is checked only on aid forms (flag 2), and the injury-type code only
		// on insurance forms (flag 1) when it is filled.
		if (yPayOrMaidFlag == 2)
			checkItemFromList(
					field.MAID_CL1,
					1,
					"mAidClTp",
					"의료급여종별구분",
					errBean[1]);
		if (yPayOrMaidFlag == 1 && !CEcom.isBlank(field.OFNJ_ETC_TP1))
			checkItemFromList(
					field.OFNJ_ETC_TP1,
					1,
					"ofnjEtcTp",
					"공상등구분",
					errBean[1]);
		
		// A blank claim-type code skips this block. Types 1, 2 and 3 each require a numeric
		// receipt number and a valid statement number, and type 1 also gets the reason-code check.
		if (!CEcom.isBlank(field.DMD_TP_CD1)) {
			CEcom.checkItemFromList(
					field.DMD_TP_CD1,
					1,
					"dmdTpCd",
					"청구구분 코드",
					errBean[1]);
			if (field.DMD_TP_CD1.equals("2")) {
				checkItem(
						23,
						field.DMD_TP_RCV_NO1,
						"청구구분 접수번호",
						errBean[1]);
				CEcom.checkSpecNo(
						field.DMD_TP_SPEC_NO1,
						"청구구분 명세서일련번호",
						errBean[1]);
			} else if (field.DMD_TP_CD1.equals("1")) {
				checkItem(
						23,
						field.DMD_TP_RCV_NO1,
						"청구구분 접수번호",
						errBean[1]);
				CEcom.checkSpecNo(
						field.DMD_TP_SPEC_NO1,
						"청구구분 명세서일련번호",
						errBean[1]);
				
			} else if (field.DMD_TP_CD1.equals("3")) {
				checkItem(
						23,
						field.DMD_TP_RCV_NO1,
						"청구구분 접수번호",
						errBean[1]);
				CEcom.checkSpecNo(
						field.DMD_TP_SPEC_NO1,
						"청구구분 명세서일련번호",
						errBean[1]);
			}
			if (field.DMD_TP_CD1.equals("1")) {
				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
			}
		}
		
		checkItem(
				36,
				field.THIS_MM_RECU_FR_DT1,
				"당월요양개시일(내원일자)",
				errBean[1]);
		checkItem(31, field.YPAY_DD_CNT1, "당월요양급여일수(투약일수포함)", errBean[1]);
		checkItem(32, field.IPAT_DD_CNT1, "입원일수", errBean[1]);
		checkItem(48, field.DIAG_CNT1, "진찰횟수", errBean[1]);
		checkItem(49, field.MDC_DD_CNT1, "투약일수", errBean[1]);
		checkItem(
				50,
				field.PHYS_TRET_DT_CNT1,
				"물리치료일수",
				errBean[1]);
		
		if (!CEcom.isBlank(field.NGT_HOL_TP1)) {
			checkItemFromList(
					field.NGT_HOL_TP1,
					1,
					"sNgtHolTp",
					"야간,공휴구분",
					errBean[1]);
		}
		
		if (!CEcom.isBlank(field.MN_EMB_TP1)) {
			checkItemFromList(
					field.MN_EMB_TP1,
					1,
					"sMEmbTp",
					"다태아구분",
					errBean[1]);
		}
		
		if (!CEcom.isBlank(field.MAT_DRUG_ITM_TP1)) {
			checkItemFromList(
					field.MAT_DRUG_ITM_TP1,
					1,
					"sMatDrugItmTp",
					"재료및약제(품목구분)",
					errBean[1]);
			// When the material/drug type is one of MAT_DRUG_ITM_TP_ARR, the physical-therapy days
			// are checked again under key 51; both keys report only non-numeric, non-blank values.
			if (CEcom.isContains(CExamCodeList.MAT_DRUG_ITM_TP_ARR, field.MAT_DRUG_ITM_TP1))// 물리치료일수 체크
			{
				checkItem(
						51,
						field.PHYS_TRET_DT_CNT1,
						"물리치료일수",
						errBean[1]);
			}
		}
		
		checkItem(7, field.RPE_TAMT1, "요양급여비용총액", errBean[1]);
		checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);
		checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);
		
		CEcom.checkCode08_02Error(field.THIS_MM_RECU_FR_DT1, errBean[1]);
	}
	
	/**
	 * *********************************** 상병상세 ****************************************.
	 */
	public void examDetail2() {
		// Checks one disease line; a main disease (type "1") is saved in mainSickKiho for
		// checkCode15_07Error in examSpec5.
		CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);
		checkItemFromList(
				field.SICK_DIV_TP2,
				2,
				"sickDivTp",
				"상병분류구분",
				errBean[2]);
		if (field.SICK_DIV_TP2.equals("1")) {// 주상병
			mainSickKiho = field.SICK_DIV_KIHO2;
			CEcom.checkCode04_05Error(
					field.YOYANG_KIHO1,
					field.DIAG_SBJT1,
					CEcom.parseLong(field.THIS_MM_RECU_FR_DT1),
					mainSickKiho,
					errBean[2]);
		}
		// The four tooth-position fields are checked only when the statement's diagnosis subject
		// is "2"; blank values pass.
		if (field.DIAG_SBJT1.equals("2")) {
			checkItem(
					53,
					field.DT_FOR_TP_RUP2,
					"치식구분 우상",
					errBean[2]);
			checkItem(
					54,
					field.DT_FOR_TP_LUP2,
					"치식구분 좌상",
					errBean[2]);
			checkItem(
					55,
					field.DT_FOR_TP_RLW2,
					"치식구분 우하",
					errBean[2]);
			checkItem(
					56,
					field.DT_FOR_TP_LLW2,
					"치식구분 좌하",
					errBean[2]);
		}
		CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, field.DIAG_SBJT1, field.SICK_DIV_KIHO2, field.THIS_MM_RECU_FR_DT1, minRecuFrDt, field.IPAT_DD_CNT1, errBean[2]);
		CEcom.checkCode06_03Error(dmd.nYoyangKihoType, nFormCd, field.DIAG_SBJT1, errBean[2]);
		
		CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT1, field.THIS_MM_RECU_FR_DT1, this);
		// Each qualifying disease raises the per-statement count passed to checkCode10_10Error in
		// examSpec5.
		if (CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)) {
			nCnrBrnRateIntrtCdCnt++;
		}
	}// examDetail2 end
	
	/**
	 * ************************************* 진료상세 ********************************.
	 */
	public void examDetail3() {
		// Checks one care line; error rows go to errBean[3].
		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);
		checkItemFromList(
				field.HANG_NO3,
				3,
				"hangNo",
				"항번호",
				errBean[3]);
		checkItem(46, field.MOK_NO3, "목번호", errBean[3]);
		checkItem(37, field.LINE_NO3, "줄번호", errBean[3]);
		checkItemFromList(
				field.CD_TP3,
				3,
				"cdTp",
				"진료내역 코드구분",
				errBean[3]);
		checkItem(38, field.CODE3, "코드", errBean[3]);
		checkItem(39, field.UN_PRC3, "단가", errBean[3]);
		// HANG_NO3 "S " (with a trailing space, since the field is 2 bytes) with MOK_NO3 "01",
		// "02" or "03" adds the line amount to one of three totals; other codes under S add
		// nothing.
		if (field.HANG_NO3.equals("S ")) {// 특정항목
			if ("01".equals(field.MOK_NO3)) {
				totSpcCtAmt += CEcom.parseLong(field.AMT3);
			} else if ("02".equals(field.MOK_NO3)) {
				totSpcMriAmt += CEcom.parseLong(field.AMT3);
			} else if ("03".equals(field.MOK_NO3)) {
				totSpcPetAmt += CEcom.parseLong(field.AMT3);
			}
		}
		checkItem(
				57,
				field.DD_MDQTY_MDC_CNT3,
				"일투(1일투여량,투여횟수), 인정횟수",
				errBean[3]);
		checkItem(
				58,
				field.TOT_MDQTY_MDC_CNT3,
				"총투(총투여량,투여횟수),인정횟수",
				errBean[3]);
		checkItem(42, field.AMT3, "금액", errBean[3]);
	}// examDetail3 end
	
	/**
	 * *************************************** 처방상세 *****************************************.
	 */
	public void examDetail4() {
		// Checks one prescription line; every rule reports into errBean[4] without stopping the
		// run.
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);
		checkItem(
				64,
				field.PRSCP_GRANT_NO4,
				"처방전발급번호",
				errBean[4]);
		checkItem(
				62,
				field.PRSC_DT_CNT4,
				"처방일수",
				errBean[4]);
		checkItem(37, field.LINE_NO4, "줄번호", errBean[4]);
		checkItemFromList(
				field.CD_TP4,
				4,
				"cdTp",
				"처방내역 코드구분",
				errBean[4]);
		checkItem(38, field.CODE4, "코드", errBean[4]);
		checkItem(59, field.ONE_MDQTY4, "1회 투약량", errBean[4]);
		checkItem(60, field.DD_MDC_CNT4, "1일 투여횟수", errBean[4]);
		checkItem(
				61,
				field.TOT_MDC_DT_CNT4,
				"총투약일수",
				errBean[4]);
	}
	
	/**
	 * ************************************** 특정내역 ******************************.
	 */
	public void examDetail5() {
		// Checks one special-detail line; the set* calls afterwards store this line's values on
		// this object for the statement-level checks in examSpec5.
		CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0, 6, errBean[5]);
		CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[5]);
		checkItemFromList(
				field.OCUR_UN_TP5,
				5,
				"ocurUnitTp",
				"발생단위구분",
				errBean[5]);
		// The prescription grant number is required only for occurrence unit "3" or "4".
		if (field.OCUR_UN_TP5.equals("3")
				|| field.OCUR_UN_TP5.equals("4"))
		{
			checkItem(
					64,
					field.PRSCP_GRANT_NO5,
					"특정내역 처방전발급번호",
					errBean[5]);
		}
		
		CEcom.checkExceptBlankNumber(
				field.LINE_NO5,
				"특정내역 줄번호",
				errBean[5]);
		checkItem(
				44,
				field.SPC_DESC_TP5,
				"특정내역구분",
				errBean[5]);
		CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
		CEcom.checkSpecDesc(field.SPC_DESC5, "특정내역", field.SPC_DESC_TP5, errBean[5]);
		CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
		CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1, dmd.insurerCd, field.SPC_DESC_TP5, field.SPC_DESC5, this);
	}
	
	/**
	 * 명세서 일반내역 내부 점검.
	 *
	 * @return the int
	 */
	public int examInner1() {
		
		// The statement number must equal chkSpecNoCnt. For example, with the counter at 3,
		// statement "00004" records an error and returns -1, which stops the run.
		errChk = checkTwoItemsCompare(
				508,
				field.SPEC_NO1,
				"" + chkSpecNoCnt,
				"명세서일련번호 순서 오류",
				errBean[1]);
		if (checkingErr(errChk)) {
			return -1;
		}
		
		// The first statement of a claim fixes the inpatient (1) or outpatient (2) kind; a later
		// statement of another kind records an error but does not stop processing. An unlisted
		// form gives -1, which is stored and compared in the same way.
		if (iPatOrOpat == 0) {
			iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
		} else if (getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {// 입원, 외래 진료분이 섞여 있음
			errBean[1].setErrCmmt("입원, 외래 진료분 미분리 청구");
			errBean[1].setErrTxt(field.FOM_NO1);// 명세서 서식
			CEcom.insertDocErr(errBean[1], -1);
		}
		CEcom.checkCode50_51$52Error(iPatOrOpatFlag, field.THIS_MM_RECU_FR_DT1, CEcom.parseInt(field.MDC_DD_CNT1), CEcom.parseInt(field.IPAT_DD_CNT1), CEcom.parseInt(field.YPAY_DD_CNT1), errBean[1]);
		CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1, CEcom.parseLong(field.SPART_BR_AMT1), 0L, CEcom.parseLong(field.SPT_AMT1), errBean[1]);
		CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1), 0L, errBean[1]);
		CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, nForm, dmd.nYoyangKihoType, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), field.OFNJ_ETC_TP1, errBean[1]);
		CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);
		CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), errBean[1]);
		// An aid form for outpatient care with a co-payment above zero records error text 785 with
		// the amount.
		if (yPayOrMaidFlag == 2 && iPatOrOpatFlag == 2 && CEcom.parseInt(field.SPART_BR_AMT1) > 0) { // 보건기관 의료급여 외래 진료분 본인일부 부담금 청구
			errBean[1].setErrCmmt("보건기관 의료급여 외래 진료분 본인일부 부담금 청구");
			errBean[1].setErrTxt(CExamMsgList.getErrText(785, "" + field.SPART_BR_AMT1));
			CEcom.insertDocErr(errBean[1], -1);
		}
		return 0;
	}
	
	/**
	 * ************************************ 상병내역 **********************************************.
	 *
	 * @return the int
	 */
	public int examInner2() {
		
		// The main-disease result is not tested: errChk is reassigned by the statement-number
		// comparison below, so only that comparison can stop processing.
		errChk = checkTwoItemsCompare(
				523,
				field.SICK_DIV_TP2,
				"" + sSickDivTpCnt,
				"상병내역(주상병) 부재오류",
				errBean[1]);
		errChk = checkTwoItemsCompare(
				508,
				field.SPEC_NO2,
				"" + chkSpecNoCnt,
				"명세서일련번호 순서 오류",
				errBean[2]);
		if (checkingErr(errChk)) {
			return -1;
		}
		
		return 0;
	}
	
	/**
	 * ***************************************** 진료내역 ****************************************.
	 *
	 * @return the int
	 */
	public int examInner3() {
		// The item/sub-item link is checked against the shared code tables before the line order
		// is tested.
		CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList, errBean[3]);// 항번호/목번호 연계 체크
		
		// LINE_NO3 must equal chkRowNoCnt3, which examSpec3 advances per line; a mismatch returns
		// -1 and stops the run.
		errChk = checkTwoItemsCompare(
				524,
				field.LINE_NO3,
				"" + chkRowNoCnt3,
				"줄번호 순서 오류",
				errBean[3]);
		if (checkingErr(errChk)) {
			return -1;
		}
		return 0;
	}
	
	/**
	 * ******************************************* 처방내역 *************************************.
	 *
	 * @return the int
	 */
	public int examInner4() {
		// No inner checks apply to prescription lines, so this always reports success.
		return 0;
	}
	
	/**
	 * ************************************** 특정내역 ******************************.
	 *
	 * @return the int
	 */
	public int examInner5() {
		// Always reports success; examSpec5 does not call this method.
		return 0;
	}
	
	/**
	 * 명세서 일반내역과 청구서 간 크로스체크.
	 *
	 * @return the int
	 */
	public int examCross1() {
		
		// A statement whose claim number differs from the current claim returns -1 at once, and
		// none of the cross checks below run.
		errChk = checkTwoItemsCompare(
				507,
				dmd.dField.DMD_NO,
				field.DMD_NO1,
				"청구번호 연결오류",
				errBean[1]);
		if (checkingErr(errChk)) {// 연계오류가 발생하면 리턴
			return -1;
		}
		// 최소 요양개시일자 체크용 minRecuFrDt 변수 셋.
		minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT1);
		// 청구서의 요양급여,의료급여 구분과 명세서 요양급여,의료급여 구분간 일치 체크
		checkTwoItemsCompare(
				529,
				"" + dmd.yPayOrMaidFlag,
				"" + yPayOrMaidFlag,
				"청구서,명세서 요양급여, 의료급여 불일치",
				errBean[1]);
		// 청구서 진료구분과 명세서 서식 비교체크
		errChk = checkTwoItemsCompare(
				525,
				dmd.dField.DIAG_TP,
				"7",
				"청구서 진료구분 명세서 서식불일치",
				errBean[1]);
		if (checkingErr(errChk)) {// 연계오류가 발생하면 리턴
			return -1;
		}
		
		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[1]);
		CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, field.THIS_MM_RECU_FR_DT1, errBean[1]);
		CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1, field.OFNJ_ETC_TP1, dmd.insurerCd, nFormCd, field.THIS_MM_RECU_FR_DT1, errBean[1]);
		CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, field.THIS_MM_RECU_FR_DT1, dmd.insurerCd, errBean[1]);
		
		CEcom.checkCode16_09$10Error(nFormCd, "", minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1, errBean[1]);
		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
		CEcom.checkCode26_07$08Error(nFormCd, "", iPatOrOpatFlag, field.IPAT_DD_CNT1, field.THIS_MM_RECU_FR_DT1, field.OFNJ_ETC_TP1, errBean[1]);
		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[1]);
		// The care-start-date checks run only when that date is filled.
		if (!CEcom.isBlank(field.THIS_MM_RECU_FR_DT1)) {
			CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd, field.THIS_MM_RECU_FR_DT1, dmd.dField.DIAG_YEAR_MONTH, dmd.dField.DMD_UNIT_TP, "", errBean[1]);
		}
		CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1, field.THIS_MM_RECU_FR_DT1, this, errBean[1]);
		CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), errBean[1]);
		
		return 0;
	}
	
	/**
	 * 처방내역 크로스체크.
	 *
	 * @return the int
	 */
	public int examCross4() {
		// Checks the prescription grant number against the form and care start date; always
		// returns 0.
		CEcom.checkCode23_09Error(nFormCd, field.THIS_MM_RECU_FR_DT1, field.PRSCP_GRANT_NO4, errBean[4]);
		return 0;
	}
	
	/**
	 * 특정내역 크로스체크.
	 *
	 * @return the int
	 */
	public int examCross5() {
		// Checks the special description against the insurer and care start date; always returns
		// 0.
		CEcom.checkCode15_08Error(field.SPC_DESC_TP5, field.SPC_DESC5, dmd.insurerCd, CEcom.parseLong(field.THIS_MM_RECU_FR_DT1), field.OFNJ_ETC_TP1, errBean[5]);
		
		return 0;
	}
	
	/**
	 * 현재 진행사항을 세팅한다.
	 *
	 * @param size
	 *            the size
	 */
	public void setProgress(int size) {
		// rate = workSize / totSize * 100, truncated. For example, 512 bytes processed out of 2048
		// gives 25.
		workSize += size;
		ctl.statusBean.setRate((int) (((double) workSize / (double) totSize) * 100));
		ctl.setExamForm();
	}
	
	/**
	 * 오류 코드가 0이 아니면 fatal 오류로 설정하고, 오류 또는 점검 중지 여부를 반환한다.
	 *
	 * @param errIndex
	 *            the err index
	 * @return true, if successful
	 */
	public boolean checkingErr(int errIndex) {
		// Any non-zero code sets fatalErr permanently, which later makes exam() skip restData and
		// force the rate to 100. A user stop also returns true, but without setting fatalErr.
		boolean retnValue = false;
		if (errIndex != 0) {
			fatalErr = true;
			
			retnValue = true;
		}
		
		return retnValue || getExamBreak();
	}
	
	/**
	 * 아직 처리 안 된 SAM 라인 데이터를 오류로 적재.
	 */
	public void restData() throws IOException {
		// Leftover lines are reported for statement files 1 to 5 only; the claim file has already
		// been read to its end when the main loop finishes normally.
		insertRestData(1);
		insertRestData(2);
		insertRestData(3);
		insertRestData(4);
		insertRestData(5);
	}
	
	/**
	 * 해당 index 파일의 아직 처리되지 않은 라인을 미처리 오류로 등록한다.
	 *
	 * @param num
	 *            the num
	 * @throws UnsupportedEncodingException
	 *             the unsupported encoding exception
	 */
	public void insertRestData(int num) throws UnsupportedEncodingException {
		// Each remaining line becomes one error row carrying the whole line text and its row
		// number, and is counted toward progress like a processed line.
		if (fInfos[num].strLine != null) {// 아직 처리 되지 않은 데이터가 존재
			while (fInfos[num].strLine != null) {
				errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
				fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
				errBean[num].setErrTxt(
						"미처리 데이터가 존재합니다.[" + CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length) + "]");
				errBean[num].setRecLnNo("" + fInfos[num].rowCnt);
				CEcom.insertDocErr(errBean[num], -1);
				setProgress(fInfos[num].byteLine.length);
				fInfos[num].strLine = samDao.getLine(num);
				if (fInfos[num].strLine != null) {
					// The pre-increment moves the row number to the line just read, so the next
					// error row refers to that line.
					errBean[num].setRecLnNo("" + ++fInfos[num].rowCnt);
					workSize += osType;
				}
			}
			
		}
	}
	
	/**
	 * 코드 목록에 있는 값인지 점검한다.
	 */
	public void checkItemFromList(
			String itemStr,
			int mapSeparator,
			String subSeparator,
			String errMsgCode,
			DocErrBean errBean) {
		// Delegates to CEcom with the same arguments; mapSeparator and subSeparator select the
		// code list.
		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}
	
	/**
	 * 항목별 단일 값 점검.
	 */
	public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean) {
		// Checks a single value by key: a blank value gives "<name> 부재오류", and a badly formed
		// value gives "<name> 오류", with the raw value as error text. Keys 26 and 28 pass 0 as
		// sendYn where all others pass -1, and unknown keys are only logged.
		String errMsgCode = errMsg;
		switch (itemKey) {
		case 7:// 요양급여비용총액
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
		case 8:// 본인일부부담금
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
		case 10:// 청구액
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
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				} else if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 23:// 청구구분 접수번호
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
				// On aid forms the message name is replaced before the error is recorded.
				if (yPayOrMaidFlag == 2)
					errMsgCode = "세대주성명";// 의료급여면 세대주 성명으로 메시지 변경
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 28:
			if (CEcom.isBlank(itemStr)) {
				if (yPayOrMaidFlag == 2)
					errMsgCode = "보장시설기호";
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
		case 31:// 요양급여일수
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
		case 32:// 입원일수
			// For outpatient forms the same field is reported as a visit count.
			if (iPatOrOpatFlag == 2) {
				errMsgCode = "방문횟수";// 외래면 방문횟수로 에러 메시지 변경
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
		case 36:// 당월요양개시일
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
		case 37:// 줄번호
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
		case 38:// 코드
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			
			break;
		case 39:// 단가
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
		case 42:// 금액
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
		case 44:// 특정내역구분
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 46:// 목번호
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 47:// 요양기관 기호
			if (yPayOrMaidFlag == 2) {
				errMsgCode = "의료급여기관";
			}
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (itemStr.trim().length() != 8) {// 요양기관기호는 8자리
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 48:// 진찰횟수
			// The examination count is checked only for outpatient forms, and a blank value
			// passes.
			if (iPatOrOpatFlag == 2 && !CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 49:// 투약일수
			if (!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 50:// 물리치료일수
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 51:// 물리치료일수
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;
		case 53:
		case 54:
		case 55:
		case 56:// 치식구분
			if (!CEcom.isBlank(itemStr) && !CEcom.checkDentalTypeErr(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		case 57:// 일투여량, 투여횟수, 인정횟수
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
		case 58:// 총투여량, 투여횟수, 인정횟수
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
		case 59:// 1회 투약량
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
		case 60:// 1일 투여횟수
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
		case 61:// 총투약일수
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
		case 62:// 처방일수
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
		case 64:// 처방전발급번호 (날짜 8자리 + 숫자)
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else if (!(CEcom.checkDateType(itemStr.substring(0, 8)) && CEcom.checkNumberType(itemStr.substring(8)))) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		default:
			LOGGER.debug("잘못된 key 값:" + itemKey);
			break;
		}
	}// checkItem END...
	
	/**
	 * 두 항목 비교체크.
	 *
	 * @param itemKey
	 *            the item key
	 * @param itemStr
	 *            the item str
	 * @param itemStr2
	 *            the item str2
	 * @param errMsgCode
	 *            the err msg code
	 * @param errBean
	 *            the err bean
	 * @return the int
	 */
	public int checkTwoItemsCompare(
			int itemKey,
			String itemStr,
			String itemStr2,
			String errMsgCode,
			DocErrBean errBean) {
		// The local errChk shadows the shared field, so the caller decides whether to store the
		// result; most cases return -1 on mismatch.
		int errChk = 0;
		switch (itemKey) {
		case 507:// 청구번호 연결오류
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 508:// 명세서일련번호 순서 오류
			// With an expected sequence of "1", the first statement must have number 1. Later
			// statements must equal the expected count, and numbers that parse to zero or less are
			// never flagged.
			if (itemStr2.equals("1")) {
				if ((CEcom.parseInt(itemStr) != 1) && (CEcom.parseIntSpecNo(itemStr) > 0)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			} else {
				if (CEcom.parseInt(itemStr2) != (CEcom.parseIntSpecNo(itemStr)) && (CEcom.parseIntSpecNo(itemStr) > 0)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			}
			break;
		case 511:// 청구서,명세서 건수 불일치
			if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
				// A fresh bean carrying only the claim number is used, so the count error is not
				// tied to the last statement's patient.
				DocErrBean bean = new DocErrBean();
				bean.setDmdNo(errBean.getDmdNo());
				bean.setErrCmmt(errMsgCode);
				bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
				CEcom.insertDocErr(bean, -1);
				errChk = -1;
			}
			break;
		case 513:// 청구번호 중복
			// Here equality is the error: consecutive claim lines with the same number.
			if (itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(
						"현재 청구번호[" + itemStr + "], 다음 청구번호[" + itemStr2 + "]");
				
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 523:// 주상병 점검
			// Runs only for the first disease line of a statement; chkSickDivTp returning -1 means
			// a main disease is missing, and any other negative value means more than one.
			if (CEcom.parseInt(itemStr2) == 1) {// 첫 상병라인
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
		case 524:// 줄번호 순서 오류
			// Same ordering rule as 508, but with plain parseInt; the error text names the item
			// and sub-item of the line.
			if (itemStr2.equals("1")) {
				if ((CEcom.parseInt(itemStr) != 1) && (CEcom.parseInt(itemStr) > 0)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(
							524,
							field.HANG_NO3,
							field.MOK_NO3,
							itemStr2,
							itemStr));
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			} else {
				if (CEcom.parseInt(itemStr2) != (CEcom.parseInt(itemStr)) && (CEcom.parseInt(itemStr) > 0)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(
							524,
							field.HANG_NO3,
							field.MOK_NO3,
							itemStr2,
							itemStr));
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
			}
			break;
		case 525:// 청구서 진료구분 명세서 서식 비교체크
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구서 진료구분[" + itemStr + "], 명세서 [" + itemStr2 + "]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 529:// 청구서, 명세서 요양급여/의료급여 구분 check
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				// The message direction follows the claim's flag: 1 on the claim side reads
				// insurance versus aid, and any other value reads aid versus insurance.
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
	 * Check pay exam.
	 *
	 * @return the int
	 */
	public int checkPayExam() {
		// **********************
		// 금액 합계 점검 메서드 호출
		// **********************
		CEcom.checkTotalPay("066", this,
				dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt, totRpeTAmt, dmd.totSpartBrAmt, totSpartBrAmt, dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt, dmd.totDmdAmt, totDmdAmt, dmd.totHndpMeAmt,
				totHndpMeAmt, dmd.totDiagAmt, totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt, errBean[0]);
		return 0;
	}
	
	/**
	 * 외래진료분 입원진료분구분 취득.
	 *
	 * @param itemStr
	 *            the item str
	 * @return 입원,외래 진료분 구분.
	 */
	public int getIpatOrOpat(String itemStr) {
		// Returns 1 for inpatient forms H050 and H054, 2 for outpatient forms H051 and H055, and
		// -1 for any other form number.
		int retnValue = -1;
		if (itemStr.equals("H050") || itemStr.equals("H054")) {
			retnValue = 1;
		} else if (itemStr.equals("H051") || itemStr.equals("H055")) {
			retnValue = 2;
		}
		return retnValue;
	}
	
	/**
	 * 명세서 서식별 flag setting.
	 */
	public void setFlag() {
		// Each flag is 0 when the form number is in neither list, which leaves the flag-dependent
		// checks in examDetail and checkItem inactive.
		if (CEcom.isContains(codeList.HELT_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1)) {// 요양급여/의료급여 구분 flag값
			yPayOrMaidFlag = 1;
		} else if (CEcom.isContains(codeList.HELT_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1)) {
			yPayOrMaidFlag = 2;
		} else {
			yPayOrMaidFlag = 0;
		}
		if (CEcom.isContains(codeList.HELT_SPEC_FORM_NO_CMINP_ARR, field.FOM_NO1)) {// 입원/외래 진료분 flag값
			iPatOrOpatFlag = 1;
		} else if (CEcom.isContains(codeList.HELT_SPEC_FORM_NO_CMOP_ARR, field.FOM_NO1)) {
			iPatOrOpatFlag = 2;
		} else {
			iPatOrOpatFlag = 0;
		}
		
		// These values come from the current statement line and the current claim, so setFlag must
		// be called again for every statement.
		nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		nForm = CEcom.getCnvFormCd(nFormCd);
		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
		dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);// 대상구분
		sexType = CEcom.getSexType(field.PAT_JNO1);
		
	}// setFlag
	
	/**
	 * 점검 중지 여부.
	 */
	public boolean getExamBreak() {
		// Reads the static stop flag, so a stop takes effect at the next loop test or checkingErr
		// call.
		return CExamController.examBreak;
	}
	
}// end CExamHealthCenterSpec066
