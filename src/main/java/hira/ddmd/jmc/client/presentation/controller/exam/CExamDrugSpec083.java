/*
 * Checks a pharmacy claim submission made of a claim header file and five detail files, matching
 * detail records to their statement by the 10-byte claim number and 5-byte statement number at the
 * start of each line. exam() opens the files through readFiles and reads one line ahead in each,
 * then walks the header file; for each header, dmd parses and checks it, and examSpec1 walks the
 * general statements of that claim. For each statement, examSpec2 to examSpec5 consume the
 * matching disease, detail, prescription and specific records in that order. Each file has its own
 * errBean entry, which setDocErrBean keeps stamped with the current claim, statement and line. A
 * nonzero result from a check sets fatalErr and stops reading; lines left unread are later
 * reported by restData.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.DrugSpec083Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 청구서(083), 명세서 자료를 점검하기 위한 Logic이 Contain된 Class
 */
class CExamDrugSpec083 extends CExamBase {

	/** log */
	private final static Logger LOGGER = Logger.getLogger(CExamDrugSpec083.class);

	/** 파일갯수. */
	private final int FILE_CNT = 7;

	/** 청구서Logic */
	private CExamDemand083 dmd;

	/** Field clause */
	private DrugSpec083Field field;

	/** 동일처방전 번호 여부 */
	private boolean duplicateFlag;

	/** 처방조제 / 직접조제 flag */
	private int prscOrDir;
	/**
	 * Set by setFlag for each statement: 1 when its form number is in the prescription form list,
	 * 2 when it is in the direct list, 0 otherwise. examDetail3 and checkItem key 79 read it. It
	 * is separate from prscOrDir, which holds the getPrscOrDir value of the first statement of the
	 * current claim.
	 */
	private int prscOrDirFlag;

	// 그룹점검을 위한 변수정의.
	/** 건수 */
	public int sickDivKihoMaxCntChk;

	/**
	 * Running counter that examInner3 passes to CEcom.checkCode79_05Error and stores back after
	 * each detail record. examSpec3 hands it to checkCode79Error once the statement's detail
	 * records end, then resets it to 0, so it never spans two statements.
	 */
	private int freeDgmMxDfamtCnt;
	/**
	 * Same pattern as freeDgmMxDfamtCnt, but fed through CEcom.checkCode79_06Error and also reset
	 * to 0 at the end of each examSpec3 call.
	 */
	private int vWclauseDgmMxDfamtCnt;
	/**
	 * Holds 65 while examSpec4 reports two consecutive prescription records of one statement that
	 * share a non-blank line number. It is set back to 0 when the next prescription line belongs
	 * to a different statement.
	 */
	private int dmdErrCd;

	/**
	 * 생성자
	 */
	public CExamDrugSpec083() {
		super();
		// init builds every helper object and both per-file arrays; readFiles and setDocErrBean
		// index into fInfos and errBean, so they depend on it having run.
		init();
	}

	/**
	 * 점검에 필요한 객체생성 및 변수초기화
	 */
	public void init() {

		// Starts at 1 because it counts the disease record being checked; examSpec2 adds one for
		// each further record of the same statement and reports when the count passes 30.
		sickDivKihoMaxCntChk = 1;
		// 0 means no form has been seen yet for the current claim; examInner1 takes the first
		// statement's getPrscOrDir value as the reference, and examSpec1 puts this back to 0 after
		// each claim.
		prscOrDir = 0;
		duplicateFlag = false;

		dmd = new CExamDemand083();
		field = new DrugSpec083Field();
		// Receives the claim number of each header that passes dmd.init and dmd.exam; the finished
		// list is handed to ctl.dmdNoList at the end of a run that was not stopped.
		dmdNoList = new ArrayList<String>();

		// Seven slots. Indices 0 to 5 are the header file and the five statement files, in the
		// order getLine(n) reads them. Index 6 is the log file named by ctl.medlogFileName.
		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO();

		// 기준 Code List
		codeList = CExamCodeList.getCodeList();
		// The shared code list is configured with keys 283 and 207 before any list-based check
		// consults it; 283 is also the key examSpec1 passes to setMinOrMaxYoyangDt.
		codeList.setCodeMap(283);
		codeList.setMappingCodeMap(207);

		// Each file has its own error bean, so identifiers written for one record type stay in
		// place while another file's records are checked.
		errBean = new DocErrBean[FILE_CNT];

		// Both arrays are filled here, so no slot is null when readFiles or setDocErrBean
		// dereference it.
		for (int i = 0; i < FILE_CNT; i++) {
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}
	}

	/**
	 * 해당 점검에 사용되는 File Array Load
	 */
	public void readFiles() {

		// All seven files are looked up in the directory returned by getSAMDir.
		String dir = samDao.getSAMDir();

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

		// 압축할 파일정보입력.
		File[] compressFiles = new File[FILE_CNT - 1];
		// Only the first six files (indices 0 to 5) go into the compression list, and only their
		// lengths are added to totSize, the divisor used by setProgress; the log file in slot 6 is
		// excluded from both.
		for (int i = 0; i < FILE_CNT - 1; i++) {
			totSize += fInfos[i].f.length();
			compressFiles[i] = fInfos[i].f;
		}

		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;

		// 운영체제 Type결정.
		osType = samDao.getOSType("H024.1");

		// osType, taken from H024.1, is added to workSize once for every line read, in addition to
		// that line's byte length, so progress counts it per line.
		LOGGER.debug("파일의 OS Type =" + osType);

		// The log file is added after the compression list is built, so it is part of the examined
		// files but not compressed or counted in totSize.
		fInfos[6].fileName = ctl.medlogFileName;
		fInfos[6].f = samDao.getFile(dir, ctl.medlogFileName);

		// 점검용
		File[] files = new File[fInfos.length];

		// examFileList keeps the fInfos order, and every getLine(n) call in this class uses the
		// same n as fInfos[n], so reordering either array would mix up which file each loop reads.
		for (int i = 0; i < FILE_CNT; i++) {
			files[i] = fInfos[i].f;
		}

		ctl.examFileList = files;

		// Readers must exist before exam calls getLine for the first time; exam releases them
		// through samDao.dispose in its finally block.
		samDao.createBufferedReader(ctl.examFileList);

	}

	/** 파일별 에러트랩 객체 설정 */
	public void setDocErrBean(int key) {

		// Key 0 stamps claim-level data into bean 0 and the file name and help text into beans 1
		// to 5. Key 1 copies the current statement's identity into beans 1 to 5. Keys 2 to 5 only
		// refresh their file's line number. exam calls keys 0 to 5 once before reading anything,
		// and each setRowDataN calls its own key after parsing, so any error raised for a record
		// carries that record's identifiers.
		switch (key) {
		case 0:
			// exam calls key 0 again after each header passes dmd.exam, so the claim number
			// stamped here follows the current header.
			errBean[0].setDmdNo(dmd.dField.DMD_NO);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			errBean[0].setRecLnNo("" + fInfos[0].rowCnt);
			errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");

			errBean[1].setSamFileNm(fInfos[1].fileName);
			errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");

			errBean[2].setSamFileNm(fInfos[2].fileName);
			errBean[2].setMeasItm("청구소프트웨어 업체에 문의하세요.");

			errBean[3].setSamFileNm(fInfos[3].fileName);
			errBean[3].setMeasItm("청구소프트웨어 업체에 문의하세요.");

			errBean[4].setSamFileNm(fInfos[4].fileName);
			errBean[4].setMeasItm("청구소프트웨어 업체에 문의하세요.");

			errBean[5].setSamFileNm(fInfos[5].fileName);
			errBean[5].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;

		case 1:
			// The general statement's claim number, statement number, patient name and patient
			// number are copied into the beans of all five detail files. An error found later in a
			// disease, detail, prescription or specific record is therefore reported against the
			// statement it belongs to; only bean 1 gets a line number here.
			errBean[1].setDmdNo(field.DMD_NO1);
			errBean[1].setNmSno(field.SPEC_NO1);
			errBean[1].setRecLnNo("" + fInfos[1].rowCnt);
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
			// Keys 2 to 5 touch only the line number, because key 1 already set the statement
			// identity for these beans when the current statement was parsed.
			errBean[2].setRecLnNo("" + fInfos[2].rowCnt);
			break;

		case 3:
			errBean[3].setRecLnNo("" + fInfos[3].rowCnt);
			break;

		case 4:
			errBean[4].setRecLnNo("" + fInfos[4].rowCnt);
			break;

		case 5:
			errBean[5].setRecLnNo("" + fInfos[5].rowCnt);
			break;

		default:
		}
	}

	/**
	 * 일반내역서 Record값 셋팅.
	 */
	public int setRowData1(byte[] data) {

		// Fields are cut by CEcom.arrCp(data, offset, length) from contiguous columns: claim
		// number bytes 0–9, statement number 10–14, form number 15–18, and so on. The last field
		// starts at 227 and is 10 bytes long, so a full record reaches byte 237; field.minSize[0]
		// and field.maxSize[0] decide which line lengths the later check accepts.
		field.DMD_NO1 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO1 = CEcom.arrCp(data, 10, 5);
		field.FOM_NO1 = CEcom.arrCp(data, 15, 4);
		field.YOYANG_KIHO1 = CEcom.arrCp(data, 19, 8);
		field.OFC_KIHO1 = CEcom.arrCp(data, 27, 11);
		field.MAID_CL1 = CEcom.arrCp(data, 38, 1);
		field.OFNJ_ETC_TP1 = CEcom.arrCp(data, 39, 1);
		field.DMD_TP_CD1 = CEcom.arrCp(data, 40, 1);
		field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 41, 7);
		field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 48, 5);
		field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 53, 2);
		field.ISUD_NM1 = CEcom.arrCp(data, 55, 20);
		field.DC_NO1 = CEcom.arrCp(data, 75, 20);
		field.PAT_NM1 = CEcom.arrCp(data, 95, 20);
		field.PAT_JNO1 = CEcom.arrCp(data, 115, 13);
		field.PRSCP_GADM_KIHO1 = CEcom.arrCp(data, 128, 8);
		field.CPMD_MDC_DT1 = CEcom.arrCp(data, 136, 8);
		field.YPAY_DD_CNT1 = CEcom.arrCp(data, 144, 3);
		field.RPE_TAMT1 = CEcom.arrCp(data, 147, 10);
		field.SPART_BR_AMT1 = CEcom.arrCp(data, 157, 10);
		field.DMD_AMT1 = CEcom.arrCp(data, 167, 10);
		field.SPT_AMT1 = CEcom.arrCp(data, 177, 10);
		field.DAMT_TAMT1 = CEcom.arrCp(data, 187, 10);
		field.PVA_DMD_AMT1 = CEcom.arrCp(data, 197, 10);
		field.DGM_MX_DF_AMT_TAMT1 = CEcom.arrCp(data, 207, 10);
		field.PAT_YPAY_TAMT = CEcom.arrCp(data, 217, 10);
		field.HINSU_HNDRD_HNDRD_SPART_TAMT1 = CEcom.arrCp(data, 227, 10);

		// Called after every field is filled, so beans 1 to 5 take the new statement's identity
		// before any check on this statement writes an error.
		setDocErrBean(1);

		// The status shows the current statement number; docLineCnt is the same counter exam
		// advances for header lines, so it counts header and statement lines together.
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();

		// 길이오류체크
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[1]);

		// examSpec1 passes this value to checkingErr, which treats any nonzero result as fatal and
		// stops the run.
		return errChk;
	}

	/**
	 *
	 * 상병내역서 Record값 셋팅.
	 */
	public int setRowData2(byte[] data) {

		// A disease record holds only the claim number, the statement number and a 6-byte code at
		// offset 15, 21 bytes in all.
		field.DMD_NO2 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);
		field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 15, 6);

		setDocErrBean(2);

		// 길이오류체크
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[2]);

		return errChk;
	}

	/**
	 *
	 * 약제비상세내역 Record값 셋팅.
	 */
	public int setRowData3(byte[] data) {

		// The 4-byte line number at offset 19 is the same column examSpec3 reads directly from the
		// following line to count distinct line numbers; CPMD_TP3 is the single byte at offset 92.
		field.DMD_NO3 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO3 = CEcom.arrCp(data, 10, 5);
		field.HANG_NO3 = CEcom.arrCp(data, 15, 2);
		field.MOK_NO3 = CEcom.arrCp(data, 17, 2);
		field.LINE_NO3 = CEcom.arrCp(data, 19, 4);
		field.CD_TP3 = CEcom.arrCp(data, 23, 1);
		field.CODE3 = CEcom.arrCp(data, 24, 9);
		field.UN_PRC3 = CEcom.arrCp(data, 33, 10);
		field.DD_MDQTY_MDC_CNT3 = CEcom.arrCp(data, 43, 7);
		field.TOT_MDC_DT_CNT3 = CEcom.arrCp(data, 50, 3);
		field.ONCE_MDQTY3 = CEcom.arrCp(data, 53, 9);
		field.AMT3 = CEcom.arrCp(data, 62, 10);
		field.HL_PRC3 = CEcom.arrCp(data, 72, 10);
		field.DGM_MX_DF_AMT3 = CEcom.arrCp(data, 82, 10);
		field.CPMD_TP3 = CEcom.arrCp(data, 92, 1);

		setDocErrBean(3);

		// 길이오류체크
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[3]);

		return errChk;
	}

	/**
	 *
	 * 처방내역 Record값 셋팅.
	 */
	public int setRowData4(byte[] data) {

		// The 13-byte prescription number at offset 15 and the 4-byte line number at offset 35 are
		// the columns examSpec4 reads directly from the next line to detect repeats.
		field.DMD_NO4 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO4 = CEcom.arrCp(data, 10, 5);
		field.PRSCP_GRANT_NO4 = CEcom.arrCp(data, 15, 13);
		field.USE_DT_CNT4 = CEcom.arrCp(data, 28, 3);
		field.REP_CPMD_CNT4 = CEcom.arrCp(data, 31, 4);
		field.LINE_NO4 = CEcom.arrCp(data, 35, 4);
		field.CD_TP4 = CEcom.arrCp(data, 39, 1);
		field.CODE4 = CEcom.arrCp(data, 40, 9);
		field.ONE_MDQTY4 = CEcom.arrCp(data, 49, 9);
		field.DD_MDC_CNT4 = CEcom.arrCp(data, 58, 2);
		field.TOT_MDC_DT_CNT4 = CEcom.arrCp(data, 60, 3);

		setDocErrBean(4);

		// 길이오류체크
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3], errBean[4]);

		return errChk;
	}

	/**
	 *
	 * 특정내역 Record값 셋팅.
	 */
	public int setRowData5(byte[] data) {

		// The fixed columns end with the 5-byte type at offset 33, so everything after them is
		// free text of any length.
		field.DMD_NO5 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO5 = CEcom.arrCp(data, 10, 5);
		field.OCUR_UN_TP5 = CEcom.arrCp(data, 15, 1);
		field.PRSCP_GRANT_NO5 = CEcom.arrCp(data, 16, 13);
		field.LINE_NO5 = CEcom.arrCp(data, 29, 4);
		field.SPC_DESC_TP5 = CEcom.arrCp(data, 33, 5);
		// 길이예외처리사항
		if (data.length > field.lastPos[4]) {
			field.SPC_DESC5 = CEcom.arrCp(data, field.lastPos[4], data.length - field.lastPos[4]);
		} else {
			field.SPC_DESC5 = "";
		}

		setDocErrBean(5);

		// 길이오류체크
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[4], field.maxSize[4], errBean[5]);

		return errChk;
	}

	/**
	 * 해당 명세서 파일의 데이터 내용에 의한 필수 오류 점검
	 *
	 * @param errMsgCode
	 *            String
	 * @param sendYn
	 *            int
	 * @param errBean
	 *            DocErrBean
	 * @param examFile
	 *            File
	 */
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {

		// Only a zero-length file is reported. File.length() also returns 0 for a file that does
		// not exist, so a missing file is caught the same way. Setting fatalErr makes exam skip
		// reading entirely and report 100% progress.
		if (examFile.length() == 0) {
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(errBean, sendYn);
			fatalErr = true;
		}
	}

	/**
	 * 청구서,명세서 점검
	 */
	public void exam() {
		// readFiles opens the readers; the finally block below disposes them on every path that
		// leaves the try.
		readFiles();

		// Every bean gets its file name and initial context before the emptiness checks below can
		// write an error.
		setDocErrBean(0);
		setDocErrBean(1);
		setDocErrBean(2);
		setDocErrBean(3);
		setDocErrBean(4);
		setDocErrBean(5);

		// 파일비어있음
		checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);
		// Only the header file and the general statement file must be non-empty. The other four
		// are not checked here; when one of them has no line, its examSpec loop simply does not
		// run.
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f);

		try {
			// One line of each file is read ahead, so fInfos[n].strLine always holds the next
			// unconsumed record of file n. Each examSpec method relies on this lookahead: it
			// checks the held line and leaves the first line of the next statement in place.
			if (fatalErr == false) {
				fInfos[0].strLine = samDao.getLine(0);
				fInfos[1].strLine = samDao.getLine(1);
				fInfos[2].strLine = samDao.getLine(2);
				fInfos[3].strLine = samDao.getLine(3);
				fInfos[4].strLine = samDao.getLine(4);
				fInfos[5].strLine = samDao.getLine(5);

				while (fInfos[0].strLine != null) {

					// A stop request is checked before each header; the stop branch below then
					// deletes the errors recorded for this document.
					if (getExamBreak()) {
						break;
					}

					// ISO-8859-1 maps each char to exactly one byte, so the byte offsets used by
					// arrCp match the record's column positions.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					workSize += osType;

					ctl.statusBean.setLineCnt(++docLineCnt);
					setProgress(fInfos[0].byteLine.length);

					// dmd parses and checks the header itself, writing its errors into errBean[0];
					// a nonzero result from init or exam ends the whole run.
					errChk = dmd.init(fInfos[0].byteLine, "H024", errBean[0]);

					if (checkingErr(errChk)) {
						break;
					}

					errChk = dmd.exam();

					if (checkingErr(errChk)) {
						break;
					}

					setDocErrBean(0);
					// A claim number is recorded only after its header has passed both dmd.init
					// and dmd.exam.
					dmdNoList.add(dmd.dField.DMD_NO);

					// examSpec1 consumes every statement of this claim and returns with
					// fInfos[1].strLine on the first statement of the next claim, or null at end
					// of file.
					errChk = examSpec1();
					if (checkingErr(errChk)) {
						break;
					}

					// 청구서와 명세서의 합계금액 점검.
					checkPayExam();

					// Reset to 1 for the next claim, because examSpec1 counts the first statement
					// without incrementing and adds one for each further statement.
					specTotCnt = 1;
					fInfos[0].strLine = samDao.getLine(0);

					// totDmdCnt and the header line number advance only when another header
					// exists, so each header after the first is counted here.
					if (fInfos[0].strLine != null) {
						totDmdCnt++;
						fInfos[0].rowCnt++;
						fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

						// Bytes 6–15 of the next header are compared with the current claim
						// number. Key 513 reports equality, not a difference, so two consecutive
						// headers with the same claim number stop the run.
						errChk = checkTwoItemsCompare(513,
								dmd.dField.DMD_NO, CEcom.arrCp(fInfos[0].byteLine, 6, 10),
								"청구번호 중복오류", errBean[0]);

						if (checkingErr(errChk)) {
							break;
						}

					}
				}
			}

			// After a stop request, the errors already stored for CExamController.dmdDocId are
			// removed, and neither the counts nor dmdNoList reach ctl.
			if (getExamBreak()) {
				try {
					CExamErrorListController controller = CExamErrorListController.getController();
					controller.deleteDocErrList(CExamController.dmdDocId);

				} catch (SQLException e) {
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
				}
			} else {
				// On a fatal error, progress is forced to 100, which also keeps restData from
				// running.
				if (fatalErr) {
					ctl.statusBean.setRate(100);
					ctl.setExamForm();
				}

				// restData runs only when reading ended without a fatal error and progress is
				// short of 100. The rate is truncated, so 999 of 1000 bytes gives 99 and still
				// triggers it; restData then reports only lines still held in strLine.
				if ((ctl.statusBean.getRate() != 100) && (fatalErr == false)) {
					restData();
				}

				// Counts are keyed by the file type codes of the header and statement files.
				ctl.docCnt.put("H010", totDmdCnt);
				ctl.docCnt.put("H024", totSpecCnt);

				ctl.dmdNoList = dmdNoList;
			}

		} catch (UnsupportedEncodingException e) {
			LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);

		} catch (IOException ioe) {
			LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);

		} finally {
			// The readers are released even when an encoding or I/O error ends the run.
			samDao.dispose();
		}

		// examResult is skipped only for a stop request; after a caught encoding or I/O exception
		// it still runs.
		if (getExamBreak()) {
			return;
		}

		ctl.examResult();
	}

	/**
	 * 약제비 일반내역서 점검
	 *
	 * @return int
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec1() throws UnsupportedEncodingException {

		// Each pass handles one general statement: parse it, derive the form flags, run cross and
		// inner checks, add its amounts to the running totals, let examSpec2 to examSpec5 consume
		// its related lines, then read the next statement line. The loop ends at end of file, or
		// when the next line's claim number differs from this statement's.
		while (true) {

			// 청구서에 연결된 명세서가 없는 경우
			if (fInfos[1].strLine == null) {
				// A null line on entry means the claim has no statement left. Comparing the claim
				// number with "" fails whenever the claim number is non-empty, so key 507 writes
				// the link error. Its result is not checked, and the claim-level checks after the
				// loop still run.
				checkTwoItemsCompare(507, dmd.dField.DMD_NO, "", "청구번호 연결오류", errBean[1]);
				break;
			}

			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

			errChk = setRowData1(fInfos[1].byteLine);

			// A length error in the statement line returns -1, and exam's checkingErr then stops
			// the whole run.
			if (checkingErr(errChk)) {
				return -1;
			}

			// 타당성점검을 위한 필드설정.
			setFlag();

			// setFlag has already run, and it must precede examCross1 and every later check on
			// this statement, because they read yPayOrMaidFlag, prscOrDirFlag, nFormCd, freeMaclCd
			// and dtgtType as derived from this statement.
			errChk = examCross1();

			if (checkingErr(errChk)) {
				return -1;
			}

			errChk = examInner1();

			if (checkingErr(errChk)) {
				return -1;
			}

			// Keeps the earliest dispensing date seen so far, which later checks receive as
			// minRecuFrDt.
			minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.CPMD_MDC_DT1);

			examDetail();

			// 보험자별부담금계산
			totSptAmt += CEcom.parseLong(field.SPT_AMT1);
			// These running totals are what checkPayExam compares with the header's totals after
			// examSpec1 returns.
			totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
			totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
			totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
			totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
			totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);
			totHinsuHndrdHndrdSpartTamt += CEcom.parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1);

			// Order matters: examSpec5 ends with CEcom.initComField(this), so every check that
			// reads statement-level values kept on this object must run before it.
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

			errChk = examSpec5();
			if (checkingErr(errChk)) {
				return -1;
			}

			// 요양개시일자 설정 및 최소최대값 설정.
			setMinOrMaxYoyangDt(283, field.CPMD_MDC_DT1, "", "");

			// Progress is counted only after the statement and all its related lines have been
			// checked.
			setProgress(fInfos[1].byteLine.length);
			fInfos[1].strLine = samDao.getLine(1);
			// End of file ends the loop without advancing any counter.
			if (fInfos[1].strLine == null) {
				break;
			}

			// The counters advance only when another statement line exists. chkSpecNoCnt is the
			// sequence number examInner1 and examInner2 expect for the next statement.
			totSpecCnt++;
			fInfos[1].rowCnt++;
			chkSpecNoCnt++;
			workSize += osType;
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

			// BREAKING
			if (!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10)) && fInfos[1].byteLine.length >= 10) {
				chkSpecNoCnt = 1;
				iPatOrOpat = 0;
				break;
			}

			// Counts statements of the current claim: with three statements it goes 1, 2, 3, and
			// the 511 check below compares the final value with the header's CNT.
			specTotCnt++;
		}

		// Claim-level checks that combine header fields with the totals accumulated over this
		// claim's statements.
		CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt,
				dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP, dmd.insurerCd,
				CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP), iPatOrOpatFlag,
				dmd.dField.DMD_TP, "", errBean[0]);

		CEcom.checkCode33_01$05$06$07Error(dmd.insurerCd, dmd.dField.DMD_TP,
				dmd.dField.DIAG_YEAR_MONTH, dmd.dField.YOYANG_KIHO, iPatOrOpatFlag,
				dmd.dField.DF_GRD_DIAG_DT_CNT, CEcom.parseLong(dmd.dField.DF_GRD_DMD_AMT),
				dmd.totDmdAmt, CEcom.parseLong(dmd.dField.DF_GRD_IDX), errBean[0]);

		// Key 511 compares parsed integers, so "003" and "3" match. A mismatch is written on a new
		// bean that carries only the claim number, and it returns -1.
		errChk = checkTwoItemsCompare(511, dmd.dField.CNT,
				"" + specTotCnt, "청구서,명세서 건수 불일치", errBean[0]);

		if (checkingErr(errChk)) {
			return -1;
		}

		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);

		if (checkingErr(errChk)) {
			return -1;
		}

		// Cleared so the first statement of the next claim sets its own reference form type in
		// examInner1.
		prscOrDir = 0;
		return 0;
	}

	/**
	 *
	 * 약제비상병내역서 점검
	 *
	 * @return int
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec2() throws UnsupportedEncodingException {

		// Consumes the disease records of the current statement. The loop ends at end of file or
		// at a record whose claim and statement numbers differ; that record is left in strLine for
		// the statement it belongs to.
		while (fInfos[2].strLine != null) {

			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");

			errChk = setRowData2(fInfos[2].byteLine);

			if (checkingErr(errChk)) {
				return -1;
			}

			if (!field.DMD_NO1.equals(field.DMD_NO2) || !field.SPEC_NO1.equals(field.SPEC_NO2)) {
				break;
			}

			// examInner2 compares the disease record's statement number with chkSpecNoCnt, the
			// same expected sequence number used for the general statement.
			errChk = examInner2();
			if (checkingErr(errChk)) {
				return -1;
			}

			examDetail2();

			setProgress(fInfos[2].byteLine.length);
			fInfos[2].strLine = samDao.getLine(2);

			if (fInfos[2].strLine == null) {
				break;
			}

			fInfos[2].rowCnt++;
			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
			workSize += osType;

			// Break ing
			if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))) {
				// With 31 records for one statement, the counter goes from 1 to 31 and the error
				// is written once; it is then reset to 1 for the next statement.
				if (sickDivKihoMaxCntChk > 30) {

					errBean[2].setErrCmmt("상병내역 30개 초과");
					errBean[2].setErrTxt("상병내역 30개 초과");

					CEcom.insertDocErr(errBean[2], -1);
				}

				sickDivKihoMaxCntChk = 1;
				break;
			}

			sickDivKihoMaxCntChk++;
		}
		return 0;
	}

	/**
	 *
	 * 약제비상세내역서 점검
	 *
	 * @return int
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec3() throws UnsupportedEncodingException {

		// Same consume-and-lookahead pattern as examSpec2, applied to the drug detail records of
		// the current statement.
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

			// continue returns to the loop test, which now fails on null, so the loop ends with
			// chkRowNoCnt3 unchanged.
			if (fInfos[3].strLine == null) {
				continue;
			}

			fInfos[3].rowCnt++;
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			workSize += osType;

			// Break
			if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15))) {
				chkRowNoCnt3 = 1;
				break;
			} else {
				// Within the same statement, the counter advances only when the line number
				// changes: line numbers 0001, 0001, 0002 move it 1, 1, 2.
				if (!field.LINE_NO3.equals(CEcom.arrCp(fInfos[3].byteLine, 19, 4))) {
					chkRowNoCnt3++;
				}
			}
		}

		// The counters built record by record in examInner3 are evaluated once per statement
		// together with the statement totals, then reset below.
		CEcom.checkCode79Error(dmd.dField.SPEC_FOM_VER, nFormCd,
				CEcom.parseLong(field.DGM_MX_DF_AMT_TAMT1), CEcom.parseLong(field.PAT_YPAY_TAMT),
				CEcom.parseLong(field.RPE_TAMT1), field.DMD_TP_CD1, dmd.insurerCd, field.MAID_CL1,
				field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, dmd.dField.DIAG_FOM, freeDgmMxDfamtCnt,
				vWclauseDgmMxDfamtCnt, CEcom.parseLong(minRecuFrDt), "", errBean[3]);

		freeDgmMxDfamtCnt = 0;
		vWclauseDgmMxDfamtCnt = 0;

		return 0;
	}

	/**
	 *
	 * 약제비처방내역서 점검
	 *
	 * @return int
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec4() throws UnsupportedEncodingException {

		// Consumes the prescription records of the current statement. For each record it runs the
		// cross and inner checks, passes the record to CEcom.setMprscCnt and runs the field
		// checks, then compares the next line with it.
		while (fInfos[4].strLine != null) {

			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");

			errChk = setRowData4(fInfos[4].byteLine);
			if (checkingErr(errChk)) {
				return -1;
			}

			if (!field.DMD_NO1.equals(field.DMD_NO4) || !field.SPEC_NO1.equals(field.SPEC_NO4)) {
				break;
			}

			errChk = examCross4();

			if (checkingErr(errChk)) {
				return -1;
			}

			errChk = examInner4();

			if (checkingErr(errChk)) {
				return -1;
			}

			CEcom.setMprscCnt(nFormCd, dmd.insurerCd, field.CPMD_MDC_DT1, field.YOYANG_KIHO1,
					field.PRSCP_GRANT_NO4, this);

			examDetail4();

			setProgress(fInfos[4].byteLine.length);
			fInfos[4].strLine = samDao.getLine(4);

			// As in examSpec3, a null line ends the loop through the loop test.
			if (fInfos[4].strLine == null) {
				continue;
			}

			fInfos[4].rowCnt++;
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			workSize += osType;

			// Break...
			if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine, 0, 15))) {
				duplicateFlag = false;
				dmdErrCd = 0;

				break;
			}

			// Two consecutive records of one statement with the same non-blank line number are
			// reported with code 65.
			if (!CEcom.isBlank(field.LINE_NO4)
					&& field.LINE_NO4.equals(CEcom.arrCp(fInfos[4].byteLine, 35, 4))) {
				dmdErrCd = 65;
				CEcom.checkCode25_01Error(dmdErrCd, field.PRSCP_GRANT_NO4, field.LINE_NO4, errBean[4]);
			}

			// Any change of prescription number within a statement sets duplicateFlag, and it
			// stays set for the rest of the statement. With numbers A, A, B, B, reading the first
			// B sets it, so examInner4 reports on both B records.
			if (!field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(fInfos[4].byteLine, 15, 13))) {
				duplicateFlag = true;
			}
		}

		// After the loop, field still holds the last prescription record parsed, which may belong
		// to the next statement if the loop broke at the identity check.
		CEcom.checkCode08_04Error(nFormCd, CEcom.parseLong(field.CPMD_MDC_DT1), mprscCnt,
				field.DMD_NO1, field.SPEC_NO1, errBean[1]);

		// This check runs only when the last parsed prescription record belongs to the current
		// statement.
		if (field.DMD_NO1.equals(field.DMD_NO4) && field.SPEC_NO1.equals(field.SPEC_NO4)) {
			CEcom.checkCode78_01$02$11Error(dmd.insurerCd, field.MAID_CL1,
					CEcom.parseLong(field.CPMD_MDC_DT1), field.PRSCP_GADM_KIHO1, nFormCd,
					field.OFNJ_ETC_TP1, field.PRSCP_GRANT_NO4, errBean[1]);
		}

		CEcom.checkCode11_01Error(dmd.nYoyangKihoType, dmd.insurerCd,
				CEcom.parseLong(field.CPMD_MDC_DT1), nFormCd, field.OFNJ_ETC_TP1,
				field.PRSCP_GRANT_NO4, field.PRSCP_GADM_KIHO1, errBean[1]);

		return 0;
	}

	/**
	 *
	 * 특정내역 점검
	 *
	 * @return int
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec5() throws UnsupportedEncodingException {

		// Consumes the specific records of the current statement with the same lookahead pattern;
		// after the loop, all statement-level checks that depend on values gathered from every
		// record type run.
		while (fInfos[5].strLine != null) {

			fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");

			errChk = setRowData5(fInfos[5].byteLine);
			if (checkingErr(errChk)) {
				return -1;
			}

			if (!field.DMD_NO1.equals(field.DMD_NO5) || !field.SPEC_NO1.equals(field.SPEC_NO5)) {
				break;
			}

			errChk = examCross5();

			if (checkingErr(errChk)) {
				return -1;
			}

			errChk = examInner5();

			if (checkingErr(errChk)) {
				return -1;
			}

			examDetail5();

			setProgress(fInfos[5].byteLine.length);
			fInfos[5].strLine = samDao.getLine(5);

			if (fInfos[5].strLine == null) {
				continue;
			}

			fInfos[5].rowCnt++;
			fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
			workSize += osType;

			if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[5].byteLine, 0, 15))) {
				break;
			}
		}

		// The statement-level checks from here to the end need specDesc and the other values set
		// through this object during examSpec2 to examSpec5, so they must come after all four
		// loops.
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);

		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1,
				field.ISUD_NM1, errBean[1]);

		CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "", "", "1", this, errBean[1]);

		CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO,
				minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_CD1, "", dmd.insurerCd,
				freeMaclCd, nFormCd, "1", field.PRSCP_GADM_KIHO1, field.PRSCP_GRANT_NO4,
				errBean[1]);

		CEcom.checkCode11_18Error(nFormCd, dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);

		CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[1]);

		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, "1", field.YPAY_DD_CNT1,
				dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);

		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1, dmd.insurerCd,
				field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);

		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1, "1",
				field.PAT_JNO1, field.DMD_TP_CD1, this, errBean[1]);

		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, "1",
				field.OFNJ_ETC_TP1, specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1,
				errBean[1]);

		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, "1",
				field.OFNJ_ETC_TP1, field.MAID_CL1, nFormCd, liMt014, errBean[1]);

		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[1]);

		CEcom.checkCode90_07Error(freeMaclCd, nFormCd, field.MAID_CL1, homeless_sbrdnAdptType,
				errBean[0]);

		CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, "1", dmd.insurerCd,
				field.MAID_CL1, field.PAT_JNO1, dmd.dField.YOYANG_KIHO, "",
				field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1, errBean[1], this);

		CEcom.checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount, dtgtType,
				field.DMD_TP_CD1, CEcom.parseLong(field.DMD_AMT1), 1, dmd.insurerCd,
				nFormCd, minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.DAMT_TAMT1),
				mprscCnt, CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1,
				field.MAID_CL1, dmd.dField.DMD_FOM_VER, this, errBean[1]);

		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd,
				CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor,
				CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1),
				field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, "", errBean[1]);

		CEcom.checkCode60_05Error(freeMaclCd, nFluCount, CEcom.parseLong(field.DMD_AMT1),
				CEcom.parseLong(field.SPART_BR_AMT1), dtgtType, field.DMD_TP_CD1, 1,
				field.OFNJ_ETC_TP1, mprscCnt, nFormCd, dmd.insurerCd,
				CEcom.parseLong(field.CPMD_MDC_DT1), injOutPryFactor, field.DMD_TP_RCV_NO1,
				field.DMD_TP_SPEC_NO1, liMt038, errBean[1]);

		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), 0L,
				field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[1]);

		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1),
				CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.DMD_AMT1),
				dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1,
				field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1,
				CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[1]);

		CEcom.checkCode60_31Error(dmd.insurerCd, nFormCd, field.OFNJ_ETC_TP1,
				field.MAID_CL1, CEcom.parseLong(minRecuFrDt),
				CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1), 0L, 0L, this, errBean[1]);

		CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1,
				injOutPryFactor, CEcom.parseLong(field.CPMD_MDC_DT1), errBean[1]);

		// Runs last for each statement, after every check that takes this object; examSpec1
		// reaches it once per statement.
		CEcom.initComField(this);
		return 0;
	}

	/**
	 * 일반내역서 필드 필수 항목만 점검(1단계)
	 */
	public void examDetail() {

		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);

		checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[1]);

		checkItem(3, field.YOYANG_KIHO1, "요양기관기호", errBean[1]);

		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1,
				errBean[1]);

		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1,
				errBean[1]);

		// The medical aid class is checked against its list only for forms where setFlag gave 2;
		// the industrial-accident type is checked only for forms where it gave 1, and only when
		// present.
		if (yPayOrMaidFlag == 2) {
			checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분",
					errBean[1]);
		}

		if ((yPayOrMaidFlag == 1) && !CEcom.isBlank(field.OFNJ_ETC_TP1)) {
			checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", errBean[1]);
		}

		if (!CEcom.isBlank(field.DMD_TP_CD1)) {
			CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드",
					errBean[1]);

			// Claim type codes 1, 2 and 8 require a reference receipt number and statement number;
			// code 1 also has its reason code checked.
			if (field.DMD_TP_CD1.equals("2") || field.DMD_TP_CD1.equals("1")
					|| field.DMD_TP_CD1.equals("8")) {
				checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호",
						errBean[1]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
			}

			if (field.DMD_TP_CD1.equals("1")) {

				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
			}
		}

		CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1,
				CEcom.parseLong(field.CPMD_MDC_DT1), field.MAID_CL1, errBean[1]);

		// The key chooses the rule in checkItem: key 80 requires a non-blank valid date, while
		// keys 69, 146 and 147 accept a blank value but must be numeric when present.
		checkItem(80, field.CPMD_MDC_DT1, "조제투약일자", errBean[1]);
		checkItem(31, field.YPAY_DD_CNT1, "요양급여일수(투약일수)",
				errBean[1]);
		checkItem(7, field.RPE_TAMT1, "요양급여비용총액", errBean[1]);
		checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);
		checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);
		checkItem(69, field.DAMT_TAMT1, "진료비총액", errBean[1]);
		checkItem(146, field.DGM_MX_DF_AMT_TAMT1, "약제상한차액총액", errBean[1]);
		checkItem(147, field.HINSU_HNDRD_HNDRD_SPART_TAMT1, "건강보험(의료급여)100/100본인부담금총액",
				errBean[1]);

		CEcom.checkCode08_02Error(field.CPMD_MDC_DT1, errBean[1]);
	}

	/**
	 * 상병내역 필드 필수 항목만 점검(1단계)
	 */
	public void examDetail2() {

		CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);

		/** 상병내역 상병기호 */
		CEcom.checkCode04_07$08$09Error(nFormCd, dmd.insurerCd, CEcom.parseLong(field.CPMD_MDC_DT1),
				field.SICK_DIV_KIHO2, errBean[2]);

		/** 상병코드 보험구분 유효성 점검 */
		CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, "", field.SICK_DIV_KIHO2,
				field.CPMD_MDC_DT1, minRecuFrDt, "1", errBean[2]);

		/** 상병코드 주상병코드 설정 */
		CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, "", field.CPMD_MDC_DT1, this);
	}

	/**
	 * 약제비 상세내역 필드 필수항목만 점검(1단계)
	 */
	public void examDetail3() {

		/** 약제비 상세내역 투여횟수1 */
		CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_MDC_CNT3,
				field.TOT_MDC_DT_CNT3, this);

		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);

		checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[3]);

		checkItem(46, field.MOK_NO3, "목번호", errBean[3]);
		checkItem(37, field.LINE_NO3, "줄번호", errBean[3]);
		checkItemFromList(field.CD_TP3, 3, "cdTp", "조제투약내역 코드구분", errBean[3]);
		checkItem(38, field.CODE3, "코드", errBean[3]);
		checkItem(39, field.UN_PRC3, "단가", errBean[3]);
		checkItem(57, field.DD_MDQTY_MDC_CNT3,
				"1일 투약량, 투약(실시)횟수", errBean[3]);
		checkItem(58, field.TOT_MDC_DT_CNT3, "총투약일수(실시횟수)", errBean[3]);
		checkItem(59, field.ONCE_MDQTY3, "1회 투약량", errBean[3]);
		checkItem(42, field.AMT3, "금액", errBean[3]);
		checkItem(145, field.DGM_MX_DF_AMT3, "약제상한차액", errBean[3]);

		// The dispensing type is validated against its list only for prescription forms. For any
		// other form, including one setFlag could not classify, any non-blank value is itself
		// written as an error.
		if (prscOrDirFlag == 1) {
			if (!CEcom.isBlank(field.CPMD_TP3)) {
				checkItemFromList(field.CPMD_TP3, 3, "cpmdTp", "조제구분", errBean[3]);
			}
		} else {
			if (!CEcom.isBlank(field.CPMD_TP3)) {
				errBean[3].setErrCmmt("조제구분 오류");
				errBean[3].setErrTxt("직접조제 ->조제구분[" + field.CPMD_TP3 + "]");
				CEcom.insertDocErr(errBean[3], -1);
			}
		}
	}

	/**
	 * 약제비 처방내역 필드 필수항목만 점검(1단계)
	 */
	public void examDetail4() {

		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);

		checkItem(64, field.PRSCP_GRANT_NO4, "처방전발급번호", errBean[4]);

		/** 사용기간 유효성 점검 */
		CEcom.checkCode66_01Error(field.USE_DT_CNT4, errBean[4]);

		// 줄번호가 있는 경우에만 처방내역 항목 점검.
		if (!CEcom.isBlank(field.LINE_NO4)) {
			// Line-level items are checked only when the line number is present, so a record
			// carrying only the prescription number and use period passes these checks.
			checkItem(37, field.LINE_NO4, "줄번호", errBean[4]);
			checkItemFromList(field.CD_TP4, 4, "cdTp", "처방내역 코드구분", errBean[4]);
			checkItem(38, field.CODE4, "코드", errBean[4]);
			checkItem(59, field.ONE_MDQTY4, "1회 투약량", errBean[4]);
			checkItem(60, field.DD_MDC_CNT4, "1일 투여횟수", errBean[4]);
			checkItem(61, field.TOT_MDC_DT_CNT4, "총투약일수",
					errBean[4]);
		}
	}

	/**
	 * 약제비 특정내역 필드 필수항목만 점검(1단계)
	 */
	public void examDetail5() {

		CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0, 6, errBean[5]);
		CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[5]);

		checkItemFromList(field.OCUR_UN_TP5, 5, "ocurUnitTp", "발생단위구분", errBean[5]);

		// The prescription number is required only when the occurrence unit is "3".
		if (field.OCUR_UN_TP5.equals("3")) {
			checkItem(64, field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호", errBean[5]);
		}

		CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[5]);
		checkItem(44, field.SPC_DESC_TP5, "특정내역구분", errBean[5]);

		// 특정내역 설명 set
		CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5, field.SPC_DESC5, this);

		// 특정내역 설명 필수일경우 점검
		CEcom.checkSpecDesc(field.SPC_DESC5, "특정내역", field.SPC_DESC_TP5, errBean[5]);
		// These calls store the description, code and derived counts on this object, after the
		// description has been checked.
		CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5, field.SPC_DESC_TP5,
				field.SPC_DESC5, this);

		CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.DMD_AMT1),
				CEcom.parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1, dmd.insurerCd,
				field.SPC_DESC_TP5, field.SPC_DESC5, this);

		CEcom.checkCode23_11Error(nFormCd, field.SPC_DESC_TP5, errBean[5]);
	}

	/**
	 * Inner Check
	 *
	 * @return int
	 */
	public int examInner1() {

		// Key 508 with an expected "1" fails when the number is not 1 and parseIntSpecNo gives a
		// positive value. For any other expectation, it fails when the two differ and the parsed
		// number is positive: expecting "2" while parseIntSpecNo gives 3 returns -1, which stops
		// the run.
		errChk = checkTwoItemsCompare(508, field.SPEC_NO1, ""
				+ chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[1]);
		if (checkingErr(errChk)) {
			return -1;
		}

		// getPrscOrDir returns -1 for forms it does not know, and -1 differs from the 0 sentinel.
		// A claim whose first statement has an unknown form therefore compares all later
		// statements with -1.
		if (prscOrDir == 0) {
			prscOrDir = getPrscOrDir(field.FOM_NO1);
		} else {
			if (getPrscOrDir(field.FOM_NO1) != prscOrDir) {
				errBean[1].setErrCmmt("약제비(직접조제, 처방조제) 미분리 청구");
				errBean[1].setErrTxt(field.FOM_NO1);
				CEcom.insertDocErr(errBean[1], -1);
			}
		}

		CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1), 0L,
				errBean[1]);

		CEcom.checkCode78_07Error(dmd.insurerCd, field.MAID_CL1, nForm, dmd.nYoyangKihoType,
				CEcom.parseLong(field.CPMD_MDC_DT1), field.OFNJ_ETC_TP1, errBean[1]);

		CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);

		CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType,
				CEcom.parseLong(field.CPMD_MDC_DT1), errBean[1]);

		return 0;
	}

	/**
	 * Inner Check
	 *
	 * @return int
	 */
	public int examInner2() {

		errChk = checkTwoItemsCompare(508, field.SPEC_NO2, ""
				+ chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[2]);
		if (checkingErr(errChk)) {
			return -1;
		}
		return 0;
	}

	/**
	 * Inner Check
	 *
	 * @return int
	 */
	public int examInner3() {

		CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList,
				errBean[3]);

		// 약제상한차액 점검 건수 누적
		freeDgmMxDfamtCnt = CEcom.checkCode79_05Error(dmd.insurerCd, field.MAID_CL1, nFormCd,
				field.LINE_NO3, CEcom.parseLong(field.DGM_MX_DF_AMT_TAMT1),
				CEcom.parseLong(field.DGM_MX_DF_AMT3), freeDgmMxDfamtCnt);

		// Both CEcom calls return the updated counter, which is stored back so the count
		// accumulates across the statement's detail records.
		vWclauseDgmMxDfamtCnt = CEcom.checkCode79_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1,
				nFormCd, field.HANG_NO3, field.LINE_NO3, CEcom.parseLong(field.DGM_MX_DF_AMT3),
				vWclauseDgmMxDfamtCnt);

		return 0;
	}

	/**
	 * Inner Check
	 *
	 * @return int
	 */
	public int examInner4() {

		/** 동일처방전번호가2건이상발생한경우 */
		checkItem(82, field.PRSCP_GRANT_NO4, "처방전발급번호 2건 이상 발생", errBean[4]);

		return 0;
	}

	/**
	 * Inner Check
	 *
	 * @return int
	 */
	public int examInner5() {
		return 0;
	}

	/**
	 * Cross Check
	 *
	 * @return int
	 */

	public int examCross1() {

		// 청구번호 불일치 확인.
		errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO,
				field.DMD_NO1, "청구번호 연결오류", errBean[1]);
		// A statement whose claim number differs from the current header stops the run.
		if (checkingErr(errChk)) {
			return -1;
		}

		// 청구서 진료구분 확인.
		errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP,
				"8", "청구서 진료구분 명세서 서식불일치", errBean[1]);

		// The header's DIAG_TP must be "8" for these statements; anything else stops the run.
		if (checkingErr(errChk)) {
			return -1;
		}

		// 청구서, 명세서의 요양급여, 의료급여 구분값 불일치
		checkTwoItemsCompare(529, dmd.yPayOrMaidFlag
				+ "", yPayOrMaidFlag + "", "청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);

		// 서식번호유효성
		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[1]);

		// The 529 comparison above is not tested for its result, so a mismatch is recorded and
		// checking goes on. The CEcom checks from here down likewise have no result that this
		// method uses.
		CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1,
				field.CPMD_MDC_DT1, errBean[1]);

		CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1, field.OFNJ_ETC_TP1,
				dmd.insurerCd, nFormCd, field.CPMD_MDC_DT1, errBean[1]);

		CEcom.checkCode15_01$02$03Error(nFormCd, "1", field.OFNJ_ETC_TP1, field.CPMD_MDC_DT1,
				dmd.insurerCd, errBean[1]);

		CEcom.checkCode16_09$10Error(nFormCd, "", field.CPMD_MDC_DT1,
				dmd.dField.DIAG_YEAR_MONTH, field.DMD_TP_CD1, errBean[1]);

		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);

		CEcom.checkCode21_07Error(dmd.insurerCd, field.DMD_TP_CD1, errBean[1]);

		CEcom.checkCode26_07$08Error(nFormCd, "", iPatOrOpatFlag, "1", field.CPMD_MDC_DT1,
				field.OFNJ_ETC_TP1, errBean[1]);

		CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1,
				field.YOYANG_KIHO1, field.CPMD_MDC_DT1, field.DMD_TP_RCV_NO1,
				field.DMD_TP_SPEC_NO1, errBean[1]);

		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[1]);

		CEcom.checkCode34_03Error(nFormCd, field.CPMD_MDC_DT1, dmd.dField.DIAG_YEAR_MONTH,
				dtgtType, errBean[1]);

		// Skipped when the dispensing date is blank after trimming.
		if (field.CPMD_MDC_DT1.trim().length() > 0) {
			CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd,
					field.CPMD_MDC_DT1, dmd.dField.DIAG_YEAR_MONTH, dmd.dField.DMD_UNIT_TP,
					"", errBean[1]);
		}

		CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1,
				dmd.insurerCd, field.YOYANG_KIHO1, field.CPMD_MDC_DT1, this, errBean[1]);

		CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1,
				CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.CPMD_MDC_DT1),
				errBean[1]);

		return 0;
	}

	/**
	 * Cross Check
	 *
	 * @return int
	 */
	public int examCross4() {

		/** 조제투약일자가처방전사용기간보다과거인경우 */
		CEcom.checkCode23_07Error(CEcom.parseLong(field.CPMD_MDC_DT1), nFormCd,
				field.CPMD_MDC_DT1, field.PRSCP_GRANT_NO4, errBean[4]);

		/** 조제투약일자가처방전사용기간보다미래인경우 */
		CEcom.checkCode66_05Error(nFormCd, field.CPMD_MDC_DT1, field.PRSCP_GRANT_NO4,
				field.USE_DT_CNT4, errBean[4]);

		return 0;
	}

	/**
	 * Cross Check
	 *
	 * @return int
	 */
	public int examCross5() {
		return 0;
	}

	/**
	 * 진행률 결정(처리에 정비례) / 단위(%)
	 *
	 * @param size
	 *            int
	 */
	public void setProgress(int size) {

		// The rate is the consumed share of totSize, truncated to an int: workSize 250 of totSize
		// 1000 gives 25.
		workSize += size;

		ctl.statusBean.setRate((int) (((double) workSize / totSize) * 100));
		ctl.setExamForm();
	}

	/**
	 * 반환된 오류값에 의한 조건 점검
	 *
	 * @param errIndex
	 *            int
	 * @return boolean
	 */
	public boolean checkingErr(int errIndex) {
		// Any nonzero code sets fatalErr, and nothing in this class clears it afterwards. A stop
		// request alone also returns true, but without setting fatalErr.
		boolean retnValue = false;

		if (errIndex != 0) {
			fatalErr = true;
			retnValue = true;
		}

		return retnValue || getExamBreak();
	}

	/**
	 * SAM파일 미처리 데이터 재작업
	 *
	 * @throws IOException
	 */
	public void restData() throws IOException {

		// Only files 1 to 5 are swept; the header file is read to its end by exam's loop unless
		// that loop stopped early.
		insertRestData(1);
		insertRestData(2);
		insertRestData(3);
		insertRestData(4);
		insertRestData(5);
	}

	/**
	 * FileNo값별로  미처리 데이터 내용 DB인서트
	 *
	 * @param num
	 *            int
	 * @throws UnsupportedEncodingException
	 */
	public void insertRestData(int num) throws UnsupportedEncodingException {

		// Each remaining line is written as its own error with its line number. The number is
		// advanced before the next line is reported, and progress grows as each line is consumed.
		if (fInfos[num].strLine != null) {

			while (fInfos[num].strLine != null) {

				errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");

				fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");

				errBean[num].setErrTxt("미처리 데이터가 존재합니다.["
						+ CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length) + "]");
				errBean[num].setRecLnNo("" + fInfos[num].rowCnt);

				CEcom.insertDocErr(errBean[num], -1);

				setProgress(fInfos[num].byteLine.length);
				fInfos[num].strLine = samDao.getLine(num);

				if (fInfos[num].strLine != null) {
					errBean[num].setRecLnNo("" + (++fInfos[num].rowCnt));
					workSize += osType;
				}
			}
		}
	}

	/**
	 * 한항목을 공통적으로 점검한다lt,ltSame,gt,gtSame,nullCheck,dateCheck,selectInfo,singleLen<br />
	 * nullException, dateException, nullCheck lenCheck<br />
	 *
	 * @param itemKey
	 *            int
	 * @param itemStr
	 *            String
	 * @param errMsg
	 *            String
	 * @param errBean
	 *            DocErrBean
	 */
	public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean) {

		// Each key picks a rule: most report a blank value with the " 부재오류" suffix and an invalid
		// one with " 오류", using the raw value as the error text. Keys 3, 22, 27 and 28 switch the
		// label when yPayOrMaidFlag is 2.
		String errMsgCode = errMsg;

		switch (itemKey) {

		case 3:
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
				// Key 28 is the only one here that writes with sendYn 0 instead of -1.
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

			} else {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;

		case 37:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}

			// The line number must parse to a positive integer: "0000" gives 0 and is reported.
			if (CEcom.parseInt(itemStr) <= 0) {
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
				break;
			}

			if (!CEcom.checkNumberType(itemStr)) {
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
				break;
			}

			if (!CEcom.checkNumberType(itemStr)) {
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

		case 57:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
			if (CEcom.checkNumberType(itemStr)) {
				break;
			}
			errBean.setErrCmmt(errMsgCode + " 오류");
			errBean.setErrTxt(itemStr);
			CEcom.insertDocErr(errBean, -1);
			break;

		case 58:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
			break;

			// 공통Number체크.
		case 59:
		// These keys accept a blank value and check only that a present value is numeric.
		case 69:
		case 145:
		case 146:
		case 147:
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;

		case 60:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
			break;

		case 61:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
			if (!CEcom.checkNumberType(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				break;
			}
			break;

		case 64:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);

			} else if (!CEcom.checkDateType(itemStr.substring(0, 8))
					|| !CEcom.checkNumberType(itemStr.substring(8))) {
				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 79:
			// Key 79 applies only when setFlag marked the form as a prescription form.
			if (prscOrDirFlag == 1) {
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;

		case 80:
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

		case 82:
			// Key 82 does not look at the value at all; it reports whenever examSpec4 has set
			// duplicateFlag for the current statement.
			if (duplicateFlag) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
		default:
			// An unknown key only logs at debug level and records no error.
			LOGGER.debug("한항목 점검의 잘못된 key 값:" + itemKey);
		}
	}

	/**
	 * 두개항목을 비교 점검한다<br />
	 *
	 * @param itemKey
	 *            int
	 * @param itemStr
	 *            String
	 * @param itemStr2
	 *            String
	 * @param errMsgCode
	 *            String
	 * @param errBean
	 *            DocErrBean
	 * @return int
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2,
			String errMsgCode, DocErrBean errBean) {

		// Returns -1 only for comparisons that should stop the run; key 529 records its error but
		// still returns 0.
		int errChk = 0;

		switch (itemKey) {

		case 507:

			// Key 507 is used both for a claim number mismatch and, with "", for a claim that has
			// no statement.
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));

				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;

		case 508:
			// Key 508 parses the expected value with parseInt and the actual one with
			// parseIntSpecNo; a statement number that parses to 0 or less is never reported.
			if (itemStr2.equals("1")) {
				if ((CEcom.parseInt(itemStr) != 1) && (CEcom.parseIntSpecNo(itemStr) > 0)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}

			} else if ((CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr))
					&& (CEcom.parseIntSpecNo(itemStr) > 0)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;

		case 511:
			if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {

				// A separate bean is built, so the error carries only the caller's claim number
				// and not the statement fields held in the caller's bean.
				DocErrBean bean = new DocErrBean();
				bean.setDmdNo(errBean.getDmdNo());
				bean.setErrCmmt(errMsgCode);
				bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));

				CEcom.insertDocErr(bean, -1);
				errChk = -1;
			}
			break;

		case 513:
			// Key 513 reports equality: the current and next header claim numbers must differ.
			if (itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("현재 청구번호[" + itemStr + "], 다음 청구번호[" + itemStr2 + "]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;

		// Key 524 follows the same pattern as 508 but parses both values with parseInt and
		// includes HANG_NO3 and MOK_NO3 in the text.
		case 524:
			if (itemStr2.equals("1")) {
				if ((CEcom.parseInt(itemStr) != 1) && (CEcom.parseInt(itemStr) > 0)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3,
							field.MOK_NO3, itemStr2, itemStr));
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}

			} else if ((CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr))
					&& (CEcom.parseInt(itemStr) > 0)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3, field.MOK_NO3,
						itemStr2, itemStr));

				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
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

		case 529:
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				// The caller passes dmd.yPayOrMaidFlag as text, so itemStr parses; when the header
				// side is 1, the text says 요양급여 on the claim and 의료급여 on the statement, otherwise
				// the reverse.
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
		}
		return errChk;
	}

	/**
	 * 정규성을 점검한다(filemanager가 가지고 있는 리스트를 이용)<br />
	 *
	 * @param itemStr
	 *            String
	 * @param mapSeparator
	 *            int
	 * @param subSeparator
	 *            String
	 * @param errMsgCode
	 *            String
	 * @param errBean
	 *            DocErrBean
	 */
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator,
			String errMsgCode, DocErrBean errBean) {

		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}

	/**
	 * 약제비,약제관리료,조제료, 투약관리료, 약화료, 복약지도료, 의약품관리료 총액비교 (부과종별차수 00)<br />
	 * 보험자별 청구총액 보험자별 항목금액갱신<br />
	 *
	 * @return int
	 */
	public int checkPayExam() {

		// 청구서 합계금액과 명세서 누적금액 비교
		CEcom.checkTotalPay("083", this,
				dmd.totSptAmt, totSptAmt,
				dmd.totRpeTAmt, totRpeTAmt,
				dmd.totSpartBrAmt, totSpartBrAmt,
				dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt,
				dmd.totDmdAmt, totDmdAmt,
				dmd.totHndpMeAmt, totHndpMeAmt,
				dmd.totDiagAmt, totDiagTAmt,
				dmd.totPvaDmdAmt, totPvaDmdAmt,

				dmd.totHinsuHndrdHndrdSpartTamt, totHinsuHndrdHndrdSpartTamt, errBean[0]);

		// checkTotalPay compares each header total held by dmd with the matching total accumulated
		// on this object and writes mismatches to errBean[0]; this method itself returns 0 in
		// every case.
		return 0;
	}

	/**
	 * 서식번호별 처방조제(1) / 직접조제(2) 구분 반환
	 *
	 * @param itemStr
	 *            String
	 * @return int
	 */
	public int getPrscOrDir(String itemStr) {
		// H024 and H124 give 1, H025 and H125 give 2, and any other form number gives -1.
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
	 * 명세서 서식번호에 따른 일부항목 설정(공통용) <br/>
	 * yPayOrMaid 구분 및 처방/직접조제 구분 설정.
	 */
	public void setFlag() {

		// 공단 요양급여 서식번호 범위에 해당되는 경우 yPayOrMaidFlag = 1(요양급여)
		if (CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1)) {
			// yPayOrMaidFlag and prscOrDirFlag come from membership of the form number in the code
			// lists, and each falls back to 0 when the form is in neither list.
			yPayOrMaidFlag = 1;

		} else if (CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_MAID_ARR, field.FOM_NO1)) {
			yPayOrMaidFlag = 2;

		} else {
			yPayOrMaidFlag = 0;
		}

		if (CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_PRSC_ARR, field.FOM_NO1)) {
			prscOrDirFlag = 1;

		} else if (CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_DIR_ARR, field.FOM_NO1)) {
			prscOrDirFlag = 2;

		} else {
			prscOrDirFlag = 0;
		}

		// The form codes, free medical class, target type and sex type are recomputed for every
		// statement from its own fields and the current header, so later checks always see the
		// current statement's values.
		nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		nForm = CEcom.getCnvFormCd(nFormCd);

		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
		dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		sexType = CEcom.getSexType(field.PAT_JNO1);
	}

	/**
	 * 점검중지여부 반환.
	 * @return 점검중지 여부
	 */
	public boolean getExamBreak() {
		// The flag lives on CExamController and is read afresh on every call, so a stop request
		// made elsewhere is seen at the next check.
		return CExamController.examBreak;
	}
}
