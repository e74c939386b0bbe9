/*
 * Checks one claim document in fixed-width text form: a claim header file (H010), five statement
 * files (D020.1 to D020.5) and a log file. Each file's fields are validated, and every problem is
 * recorded through CEcom.insertDocErr. exam() reads one header line at a time. examSpec1 then
 * walks the D020.1 rows that carry that header's claim number, and for each row examSpec2 to
 * examSpec5 consume the child rows whose first 15 bytes equal its claim number plus statement
 * serial number. Each file keeps a one-line lookahead in fInfos[i].strLine, and field holds the
 * rows being checked. Per-file context travels in errBean, and workSize/totSize drive the progress
 * rate. readFiles must run before any getLine call, and setFlag must run before the cross, inner
 * and detail checks that read the flags it sets.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DRGSpec086Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * DRG 청구서(H010) 및 명세서(D020.1 ~ D020.5) 점검
 */
public class CExamDRGSpec086 extends CExamBase {

	private static final Logger LOGGER = Logger.getLogger(CExamDRGSpec086.class);

	/**
	 * Seven slots: indices 0 to 5 are H010 and D020.1 to D020.5 in that order, and index 6 is the
	 * log file named by ctl.medlogFileName. Only the first six count toward totSize and the
	 * compression list.
	 */
	private final int FILE_CNT = 7;
	/**
	 * Header parser for the current H010 line; its dField values and totals are compared against
	 * the statement rows below.
	 */
	private CExamDemand086 dmd; //청구서 row data
	/**
	 * Holds the latest parsed row of each D020 file at once. The trailing digit of a member says
	 * which file it came from, so a D020.3 read never overwrites D020.1 values still needed for
	 * cross checks.
	 */
	private DRGSpec086Field field;  // 명세서 row data
	

	/**
	 * 청구내역 점검 생성자 
	*/
	public CExamDRGSpec086() {
		init();
	}
	
	/**
	 * Builds fresh per-run state: file infos, error beans, the DAO and the shared code list
	 * configured with setCodeMap and setMappingCodeMap before any check consults it.
	 */
	public void init() {
		dmd = new CExamDemand086();
		field = new DRGSpec086Field();

		dmdNoList = new ArrayList<String>(); //청구정보리스트
		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO();

		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(586);
		codeList.setMappingCodeMap(510);
		
		errBean = new DocErrBean[FILE_CNT];

		// errBean.length equals FILE_CNT, so this fills all seven slots of both arrays; later
		// setters and file reads would hit null entries without it.
		for (int i = 0; i < errBean.length; i++) {
			fInfos[i] = new CExamFileInfo(); //파일 정보
			errBean[i] = new DocErrBean();
		}
	}

	/**
	 * 점검 대상 SAM 파일을 읽어 압축/점검 파일 목록과 BufferedReader 를 준비한다.
	*/
	public void readFiles() {
		// Binds each fInfos index to a fixed file name. The rest of the class depends on this
		// order, e.g. getLine(3) and errBean[3] both mean D020.3.
		String dir = samDao.getSAMDir();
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
		fInfos[5].fileName = "D020.5";
		fInfos[5].f = samDao.getFile(dir, "D020.5");
		// The compression list and the byte total cover the six SAM files only. For example, files
		// of 4000, 3000, 2000, 500, 300 and 200 bytes give totSize 10000, the denominator of
		// setProgress.
		File[] compressFiles = new File[FILE_CNT - 1];
		for (int i = 0; i < FILE_CNT - 1; i++) {
			totSize += fInfos[i].f.length();
			compressFiles[i] = fInfos[i].f;
		}
		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;
		// osType is added to workSize once for every further line a loop advances to, on top of
		// the line's byte length that setProgress adds.
		osType = samDao.getOSType("D020.2");
		LOGGER.debug("파일의 OS Type =" + osType);
		fInfos[6].fileName = ctl.medlogFileName;
		fInfos[6].f = samDao.getFile(dir, ctl.medlogFileName);
		// The reader list is built in fInfos order, including the log file at index 6, and the
		// reading code calls getLine(i) to get the next line for fInfos[i].
		File[] files = new File[fInfos.length];
		for (int i = 0; i < FILE_CNT; i++) {
			files[i] = fInfos[i].f;
		}
		ctl.examFileList = files;
		samDao.createBufferedReader(ctl.examFileList); // BufferedReader list
													// creation
	}
	

	/**
	 * Copies the current reading context into the error beans so that any error recorded
	 * afterwards names the right claim, file and row. Key 1 also stamps D020.1's claim number,
	 * serial number and patient fields onto beans 2 to 5, because the child rows belong to that
	 * statement. Keys 2 to 5 add only the file name and row number of their own file. Other keys
	 * do nothing.
	 */
	public void setDocErrBean(int key) {
		switch (key) {
			case 0 :
				errBean[0].setDmdNo(dmd.dField.DMD_NO);
				errBean[0].setSamFileNm(fInfos[0].fileName);
				// The row number is stored as text; e.g. rowCnt 12 becomes "12".
				errBean[0].setRecLnNo(""+ fInfos[0].rowCnt); // row
				errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
				break;
			case 1 :
				errBean[1].setDmdNo(field.DMD_NO1);
				errBean[1].setNmSno(field.SPEC_NO1);
				errBean[1].setSamFileNm(fInfos[1].fileName);
				errBean[1].setRecLnNo(""+ fInfos[1].rowCnt); // row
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
			case 2 :
				errBean[2].setSamFileNm(fInfos[2].fileName);
				errBean[2].setRecLnNo(""+ fInfos[2].rowCnt); // row
				break;
			case 3 :
				errBean[3].setSamFileNm(fInfos[3].fileName);
				errBean[3].setRecLnNo(""+ fInfos[3].rowCnt); // row
				break;
			case 4 :
				errBean[4].setSamFileNm(fInfos[4].fileName);
				errBean[4].setRecLnNo(""+ fInfos[4].rowCnt); // row
				break;
			case 5 :
				errBean[5].setSamFileNm(fInfos[5].fileName);
				errBean[5].setRecLnNo(""+ fInfos[5].rowCnt); // row
				break;
			default :
				break;
		}
	}

	/**
	 * 명세서 일반내역(D020.1) row data 세팅
	*/
	public int setRowData1(byte[] data) {
		// Fixed-width layout of a D020.1 row, as byte offset and length. The claim number spans
		// bytes 0 to 9 and the serial number bytes 10 to 14. The last field starts at 298 and runs
		// 10 bytes, ending at byte 308.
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
		field.DIAG_RSLT1 = CEcom.arrCp(data, 128, 1);
		field.YO_DT_CNT1 = CEcom.arrCp(data, 129, 3);
		field.IPAT_DD_CNT1 = CEcom.arrCp(data, 132, 3);
		field.ARIV_PTH1 = CEcom.arrCp(data, 135, 1);
		field.IPAT_PTH1 = CEcom.arrCp(data, 136, 1);
		field.DRG_NO1 = CEcom.arrCp(data, 137, 6);
		field.DRG_ADD_CD1 = CEcom.arrCp(data, 143, 25);
		field.RPE_TAMT1 = CEcom.arrCp(data, 168, 10);
		field.SPART_BR_AMT1 = CEcom.arrCp(data, 178, 10);
		field.SBRDN_MX_AMT_EC_AMT1 = CEcom.arrCp(data, 188, 10);
		field.DMD_AMT1 = CEcom.arrCp(data, 198, 10);
		field.SPT_AMT1 = CEcom.arrCp(data, 208, 10);
		field.ACT_TAMT1 = CEcom.arrCp(data, 218, 10);
		field.HNDPME_AMT1 = CEcom.arrCp(data, 228, 10);
		field.SB_AMT1 = CEcom.arrCp(data, 238, 10);
		field.HNDRD_HNDRD_SPART_TAMT1 = CEcom.arrCp(data, 248, 10);
		field.NPAY_TAMT = CEcom.arrCp(data, 258, 10);
		field.DAMT_TAMT1 = CEcom.arrCp(data, 268, 10);
		field.PVA_DMD_AMT1 = CEcom.arrCp(data, 278, 10);
		field.HINSU_HNDRD_HNDRD_SPART_TAMT1 = CEcom.arrCp(data, 288, 10);
		field.PVA_SPART_BR_AMT1 = CEcom.arrCp(data, 298, 10);
		// Runs right after parsing so that beans 1 to 5 carry the new statement's identity before
		// any check on it records an error.
		setDocErrBean(1);
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		// docLineCnt is shared with the header loop in exam(), so the status counter counts header
		// and D020.1 lines together.
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();
		// The record length check comes after the fields are copied. Its result is returned, and
		// callers pass it to checkingErr, where any nonzero value becomes fatal.
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[1]);
		return errChk;
	}

	/**
	 * 명세서 상병내역(D020.2) row data 세팅
	*/
	public int setRowData2(byte[] data) {
		field.DMD_NO2 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);
		field.IMPT_DIAG_DIV_KIHO2 = CEcom.arrCp(data, 15, 6);
		field.RECU_FR_DT2 = CEcom.arrCp(data, 21, 8);
		field.DIAG_SBJT2 = CEcom.arrCp(data, 29, 2);
		field.LCS_CL2 = CEcom.arrCp(data, 31, 1);
		field.LCS_NO2 = CEcom.arrCp(data, 32, 10);
		// 가변길이의 기타상병기호
		if (data.length > field.lastPos[1]) {
			field.ETC_DIAG_DIV_KIHO2 = CEcom.arrCp(data, field.lastPos[1], data.length - field.lastPos[1]);
		} else {
			field.ETC_DIAG_DIV_KIHO2 = "";
		}
		setDocErrBean(2);
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[2]);
		return errChk;
	}

	/**
	 * 명세서 진료내역(D020.3) row data 세팅
	*/
	public int setRowData3(byte[] data) {
		// D020.3 rows have only five fixed fields, 30 bytes in all; min and max sizes come from
		// slot 2.
		field.DMD_NO3 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO3 = CEcom.arrCp(data, 10, 5);
		field.HANG_NO3 = CEcom.arrCp(data, 15, 2);
		field.LINE_NO3 = CEcom.arrCp(data, 17, 4);
		field.CODE3 = CEcom.arrCp(data, 21, 9);
		setDocErrBean(3);
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[3]);
		return errChk;
	}

	/**
	 * 명세서 특정내역(D020.4) row data 세팅
	*/
	public int setRowData4(byte[] data) {
		field.DMD_NO4 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO4 = CEcom.arrCp(data, 10, 5);
		field.OCUR_UNIT_TP4 = CEcom.arrCp(data, 15, 1);
		field.LINE_NO4 = CEcom.arrCp(data, 16, 4);
		field.SPEC_DESC_TP4 = CEcom.arrCp(data, 20, 5);
		// 가변길이의 특정내역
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
	 * 명세서 행위별 진료내역(D020.5) row data 세팅
	*/
	public int setRowData5(byte[] data) {
		// D020.5 rows end with a 100-byte licence number field that starts at offset 81.
		field.DMD_NO5 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO5 = CEcom.arrCp(data, 10, 5);
		field.HANG_NO5 = CEcom.arrCp(data, 15, 2);
		field.MOK_NO5 = CEcom.arrCp(data, 17, 2);
		field.LINE_NO5 = CEcom.arrCp(data, 19, 4);
		field.CD_TP5 = CEcom.arrCp(data, 23, 1);
		field.CODE5 = CEcom.arrCp(data, 24, 9);
		field.UN_PRC5 = CEcom.arrCp(data, 33, 10);
		field.DD_MDQTY_MDC_CNT5 = CEcom.arrCp(data, 43, 7);
		field.TOT_MDC_DT_CNT5 = CEcom.arrCp(data, 50, 3);
		field.ONCE_MDQTY5 = CEcom.arrCp(data, 53, 9);
		field.AMT5 = CEcom.arrCp(data, 62, 10);
		field.CHG_DAY5 = CEcom.arrCp(data, 72, 8);
		field.LCS_CL5 = CEcom.arrCp(data, 80, 1);
		field.LCS_NO5 = CEcom.arrCp(data, 81, 100);
		setDocErrBean(5);
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[4], field.maxSize[4], errBean[5]);
		return errChk;
	}

	/**
	 * 청구서 단위로 명세서 점검을 수행한다.
	*/
	public void exam() {
		// Must come first: it resolves the File objects used by the absence checks and creates the
		// readers that getLine uses.
		readFiles();
		// Fills the beans before any row is read, so that absence errors for the mandatory files
		// already carry file names and row fields.
		setDocErrBean(0);
		setDocErrBean(1);
		setDocErrBean(2);
		setDocErrBean(3);
		setDocErrBean(4);
		setDocErrBean(5);
		// Only H010, D020.1 and D020.2 are mandatory. File.length() returns 0 both for an empty
		// file and for one that does not exist, and either case sets fatalErr, which skips the
		// whole reading loop below. D020.3 to D020.5 may be empty.
		checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f);
		checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, errBean[2], fInfos[2].f);
		try {
			if (!fatalErr) {
				// Primes the one-line lookahead for every SAM file. Each examSpecN compares the
				// held line's key with the current statement before consuming it, and leaves a
				// non-matching line in place for the next statement.
				fInfos[0].strLine = samDao.getLine(0);
				fInfos[1].strLine = samDao.getLine(1);
				fInfos[2].strLine = samDao.getLine(2);
				fInfos[3].strLine = samDao.getLine(3);
				fInfos[4].strLine = samDao.getLine(4);
				fInfos[5].strLine = samDao.getLine(5);
				// One pass per header line. It stops at the end of H010, on a user break, or when
				// checkingErr reports a fatal result.
				while (fInfos[0].strLine != null && !getExamBreak()) {
					// Converting with 8859_1 gives one byte per character, so byte offsets in
					// arrCp line up with the fixed-width layout.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					ctl.statusBean.setLineCnt(++docLineCnt);
					setProgress(fInfos[0].byteLine.length);
					// Parses the header line; any nonzero result ends the loop through
					// checkingErr, which also sets fatalErr.
					errChk = dmd.init(fInfos[0].byteLine, "D020", errBean[0]);
					if (checkingErr(errChk))
						break;
					errChk = dmd.exam();
					if (checkingErr(errChk))
						break;
					// Refreshes the header bean with the just-parsed claim number before the
					// statement checks can record header-level errors.
					setDocErrBean(0);
					// Every accepted claim number is collected and handed to ctl.dmdNoList after
					// the loop.
					dmdNoList.add(dmd.dField.DMD_NO);
					// Consumes all D020.1 to D020.5 rows belonging to this claim and adds their
					// amounts into the tot* sums.
					errChk = examSpec1();
					if (checkingErr(errChk))
						break;
					// Compares the header's totals with the sums gathered in examSpec1.
					checkPayExam();
					// Reset to 1 because the next claim's first statement is counted without an
					// increment; examSpec1 only adds 1 for each further row with the same claim
					// number.
					specTotCnt = 1;
					fInfos[0].strLine = samDao.getLine(0);
					if (fInfos[0].strLine != null) {
						totDmdCnt++;
						fInfos[0].rowCnt++;
						workSize += osType;
						fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
						// 다음 청구서와 청구번호 중복 점검
						errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO, CEcom.arrCp(fInfos[0].byteLine, 6, 10),
								"청구번호 중복오류", errBean[0]);
						if (checkingErr(errChk))
							break;
					}
				}
			}
			// The post-processing runs only if the user did not break. With fatalErr set, the rate
			// is forced to 100 so the form shows completion. Without a fatal error, a rate below
			// 100 means lines were left unread, so restData reports them. The counts and claim
			// list are published afterwards either way.
			if (!getExamBreak()) {
				if (fatalErr) {
					ctl.statusBean.setRate(100);
					ctl.setExamForm();
				}
				if (ctl.statusBean.getRate() != 100 && !fatalErr)
					restData();
				ctl.docCnt.put("H010", totDmdCnt);
				ctl.docCnt.put("D020", totSpecCnt);
				ctl.dmdNoList = dmdNoList;
			} else {
				// 점검 중지 시 저장된 오류 목록 삭제
				try {
					// On a user break, the errors already stored under the current document id are
					// deleted. An SQLException here is only logged, so the readers are still
					// disposed in finally.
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
			// Releases the readers whether the loop ended normally, broke, or threw an encoding or
			// I/O exception.
			samDao.dispose();
		}
		// The result step runs after a normal or fatal finish, but not after a user break.
		if (!getExamBreak())
			ctl.examResult();
	}

	/**
	 * 필수 파일이 비어 있으면 오류를 등록하고 치명적 오류로 처리한다.
	*/
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {
		// Absence and emptiness are reported alike, because File.length() also returns 0 for a
		// missing file. sendYn is passed unchanged to insertDocErr, and fatalErr stays set for the
		// rest of the run.
		if (examFile.length() == 0L) {
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(errBean, sendYn);
			fatalErr = true;
		}
	}

	/**
	 * 섹션별 점검 시작 
	*/
	public int examSpec1() throws UnsupportedEncodingException {
		
		// Each pass handles one D020.1 row of the current claim. The loop ends at end of file, or
		// once the lookahead row carries another claim number.
		while (true) {
			if (fInfos[1].strLine == null) // The current D020 sec3
												// doesn't exist.
			{
				// No D020.1 line is left for this header. The 507 comparison with an empty string
				// records a link error; its result is ignored and the loop ends, so the count
				// checks below still run.
				checkTwoItemsCompare(507, dmd.dField.DMD_NO,
						"", "청구번호 연결오류", errBean[1]);
				break;
			}
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			//spec 1에 대한 세팅 명세서 일반내역 row data
			errChk = setRowData1(fInfos[1].byteLine);
			if (checkingErr(errChk))
				return -1;

			// Must run before the cross, inner and detail checks, because they read the flags and
			// codes it derives from this row and the header.
			setFlag();

			// The order is header linkage first, then serial order, then field checks. The first
			// two can abort the claim with -1; examDetail only records errors.
			errChk = examCross1();
			if (checkingErr(errChk))
				return -1;
			
			errChk = examInner1();
			if (checkingErr(errChk))
				return -1;
			
			examDetail();
			
			// Running sums over every statement of the claim, parsed with CEcom.parseLong.
			// checkPayExam later compares them with the header totals.
			totSptAmt += CEcom.parseLong(field.SPT_AMT1);
			totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
			totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
			totSbrdnMxamtEcAmt += CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1);
			totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
			totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1); //장애인의료비
			totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
			totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);
			totHinsuHndrdHndrdSpartTamt += CEcom.parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1);
			totPvaSpartBrAmt += CEcom.parseLong(field.PVA_SPART_BR_AMT1);

			// Each child step consumes only the rows whose first 15 bytes equal DMD_NO1 plus
			// SPEC_NO1. Only D020.2 must have at least one matching row; otherwise the claim
			// aborts.
			errChk = examSpec2(); //D020.2
			if (checkingErr(errChk))
				return -1;
			
			errChk = examSpec3(); //D020.3
			if (checkingErr(errChk))
				return -1;
			
			errChk = examSpec4(); //D020.4
			if (checkingErr(errChk))
				return -1;
						
			errChk = examSpec5(); //D020.5
			if (checkingErr(errChk))
				return -1;
			
			// The D020.1 row's own bytes are counted only after all of its child rows have been
			// handled.
			setProgress(fInfos[1].byteLine.length);

			fInfos[1].strLine = samDao.getLine(1);
			
			if (fInfos[1].strLine == null) // 다음 레코드가 없는경우
				break;
			
			if (fInfos[1].strLine != null) {
				// For the next row, the statement count goes up first; chkSpecNoCnt becomes the
				// serial number examInner1 expects. For example, rows with serials 1, 2 and 4 give
				// an expected value of 3 at the third row, which raises the 508 order error.
				totSpecCnt++;
				fInfos[1].rowCnt++; // line count of sec1 updated	
				chkSpecNoCnt++;
				workSize += osType;
				fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
				// A different claim number in the first 10 bytes ends this claim and resets the
				// expected serial to 1. The row stays in the lookahead for the next header's
				// examSpec1.
				if (!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10))
						&& fInfos[1].byteLine.length >= 10) { //청구번호가 다른경우
					chkSpecNoCnt = 1;
					break;
				} else { // 동일 청구번호의 다음 명세서 루트 진입
					specTotCnt++;
				}
			}
		
		} // end of while

		// Runs once per claim after all of its statements, using the header's statement count and
		// the accumulated totals.
		CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt,
				totDmdAmt, dmd.dField.YOYANG_KIHO,
				dmd.dField.DIAG_TP,
				dmd.insurerCd,
				CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP),
				iPatOrOpatFlag, dmd.dField.DMD_TP, version, errBean[0]);

		//해당 청구서에 있는 명세서 갯수 건수 불일치
		errChk = checkTwoItemsCompare(511, dmd.dField.CNT, "" + specTotCnt, 
				"청구서,명세서 건수 불일치", errBean[0]);
		 
		if (checkingErr(errChk))
			return -1;

		// 청구서의 명세서 건수와 마지막 명세서 일련번호가 동일 한지 점검
		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT,
				field.SPEC_NO1, errBean[0]);
		if (checkingErr(errChk))
			return -1;
			
		return 0;
	}

	/**
	 * 명세서 상병내역(D020.2) 점검.
	 * 일반내역과 청구번호, 명세서 일련번호가 같은 상병내역이 하나 이상 있어야 한다.
	*/
	public int examSpec2() throws UnsupportedEncodingException {

		// 상병내역과 일반내역은 존재해야 함.
		while (true) {
			// End of D020.2 while a statement still needs a diagnosis row counts as absence and
			// aborts the statement.
			if (fInfos[2].strLine == null) {
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(556));
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}
			
			//SPEC 2에 대한 세팅 명세서 일련번호별 상병내역 row data
			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
			errChk = setRowData2(fInfos[2].byteLine);
			if (checkingErr(errChk))
				return -1;
			
			//청구번호와 명세서 일련번호가 다르면 상병내역 부재
			if (!field.DMD_NO1.equals(field.DMD_NO2) || !field.SPEC_NO1.equals(field.SPEC_NO2))
				break;
		
			errChk = examInner2();
			if (checkingErr(errChk))
				return -1;
		
			errChk = examCross2();
			if (checkingErr(errChk))
				return -1;
		
			// 최초요양개시일자를 찾기 위한 로직
			minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.RECU_FR_DT2);
		
			examDetail2();
		
			// 최대, 최소 요양일자 로직(입원일수 점검시 사용)
			setMinOrMaxYoyangDt(586, field.RECU_FR_DT2, field.IPAT_DD_CNT1, "");

			setProgress(fInfos[2].byteLine.length);

			fInfos[2].strLine = samDao.getLine(2);

			// After the next line is read, a key that equals the first 15 bytes (10-byte claim
			// number plus 5-byte serial) continues with that row. A different key or end of file
			// falls through to the statement-level checks. Those checks therefore run once, using
			// values from the last diagnosis row.
			if (fInfos[2].strLine != null) {
				fInfos[2].rowCnt++;
				fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
				workSize += osType;
	
				//다음라인의 상병내역과 같으면 continue 수행
				if ((field.DMD_NO1+field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15)))
					continue;
			}
		
			// The licence fields collected in examDetail2 are checked only when isLcsExamMonth
			// accepts the earliest care start date.
			if (CEcom.isLcsExamMonth(this, minRecuFrDt))
				CEcom.checkBlankNumberLcsCl$LcsNo(lcsInfoList, "면허종류", "면허번호", this, errBean[2]);

			CEcom.checkCode04_05Error(field.YOYANG_KIHO1, field.DIAG_SBJT2,
					CEcom.parseLong(field.RECU_FR_DT2), field.IMPT_DIAG_DIV_KIHO2,
					errBean[1]);
			CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1,
					field.RECU_FR_DT2, errBean[1]);
			CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1,
					CEcom.parseLong(field.RECU_FR_DT2), field.MAID_CL1,
					errBean[1]);
			CEcom.checkCode11_05$06$11$12$13DrgError(field.OFNJ_ETC_TP1,
					dmd.dField.YOYANG_KIHO, minRecuFrDt, dmd.insurerCd,
					errBean[1]);
			CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1,
					field.OFNJ_ETC_TP1, minRecuFrDt, dmd.insurerCd, errBean[1]);
			CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd,
					field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, field.RECU_FR_DT2,
					field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[1]);
			CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd,
					minRecuFrDt, dmd.dField.DIAG_YEAR_MONTH,
					dmd.dField.DMD_UNIT_TP, "", errBean[2]);
			CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1),
					CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1,
					field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1, field.RECU_FR_DT2,
					this, errBean[1]);
			CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType,
					CEcom.parseLong(minRecuFrDt), errBean[1]);
			CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1,
					CEcom.parseLong(field.SPART_BR_AMT1), CEcom
							.parseLong(minRecuFrDt), errBean[1]);
			// The normal exit: at least one matching diagnosis row was processed and the
			// statement-level checks have run.
			return 0;
		} // end of outer while
		
		// Reached only through the break above, when the current lookahead row belongs to another
		// statement.
		errBean[2].setErrCmmt("상병내역 부재오류");
		errBean[2].setErrTxt(CExamMsgList.getErrText(556));
		CEcom.insertDocErr(errBean[2], -1);
		return -1;
	}

	/**
	 * spec 3 (청구번호 + 명세서 일련번호 + 항번호 + 라인번호 + 코드 )
	*/
	public int examSpec3() throws UnsupportedEncodingException {

		while (true) {
			// D020.3 rows are optional, so end of file simply ends this step.
			if (fInfos[3].strLine == null) // 진료내역의 종료
				break;

			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			errChk = setRowData3(fInfos[3].byteLine);
			if (checkingErr(errChk))
				return -1;
			
			// Only rows keyed to the current statement are checked. The first non-matching row
			// ends the step and stays as lookahead.
			if (field.DMD_NO1.equals(field.DMD_NO3) && field.SPEC_NO1.equals(field.SPEC_NO3)) {
				errChk = examInner3();
				if (checkingErr(errChk))
					return -1;
				
				examDetail3(); 
				setProgress(fInfos[3].byteLine.length);
			} else 
				break; //break while loop
			
			fInfos[3].strLine = samDao.getLine(3);
			// At end of file, continue goes back to the null test at the top, which breaks.
			if (fInfos[3].strLine == null)
				continue;
			
			fInfos[3].rowCnt++; // line count of sec3 updated
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			workSize += osType;
			// chkRowNoCnt3 counts the rows within one statement and restarts at 1 when the key
			// changes.
			if ((field.DMD_NO1+field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15))) // 같은 명세서의 다음 라인
				chkRowNoCnt3++;
			else{
				chkRowNoCnt3 = 1;
				break;
			}		
		}

		return 0;
	}

	/**
	 * spec 4 (청구번호 + 명세서 일련번호 + 발생단위구분 + 줄번호 + 특정내역구분 + 특정내역)
	*/
	public int examSpec4() throws UnsupportedEncodingException {

		while (true) {
			if (fInfos[4].strLine == null)// 특정내역의 종료
				break;
			
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			errChk = setRowData4(fInfos[4].byteLine);
			if (checkingErr(errChk))
				return -1;

			// Same matching rule as D020.3: only rows with the current claim and serial number are
			// consumed.
			if (field.DMD_NO1.equals(field.DMD_NO4) && field.SPEC_NO1.equals(field.SPEC_NO4)) {
				errChk = examInner4();
				if (checkingErr(errChk))
					return -1;

				examDetail4(); 
				setProgress(fInfos[4].byteLine.length);
			} else 
				break; //break while loop
			
			fInfos[4].strLine = samDao.getLine(4);
			if (fInfos[4].strLine == null)
				continue;
			
			fInfos[4].rowCnt++; // line count of sec4 updated
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");

			workSize += osType;
			if (!(field.DMD_NO1+field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine, 0, 15))) // 다음 명세서의 라인
				break;
		}

		// Runs even when no D020.4 row matched, after any rows have been passed to the setters in
		// examDetail4.
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);

		return 0;

	}

	/**
	 * spec 5 (청구번호 + 명세서 일련번호 + 항번호 + 목번호 + 라인번호 + 코드)
	*/
	public int examSpec5() throws UnsupportedEncodingException {

		while (true) {
			if (fInfos[5].strLine == null)
				break;

			fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
			errChk = setRowData5(fInfos[5].byteLine);
			if (checkingErr(errChk))
				return -1;
			
			// Same matching rule as the other child files; a non-matching row ends the step and
			// remains as lookahead.
			if (field.DMD_NO1.equals(field.DMD_NO5) &&
					field.SPEC_NO1.equals(field.SPEC_NO5)) {
				errChk = examInner5();
				if (checkingErr(errChk))
					return -1;

				examDetail5(); 
				setProgress(fInfos[5].byteLine.length);
			} else 
				break; //break while loop
			
			fInfos[5].strLine = samDao.getLine(5);

			if (fInfos[5].strLine == null)
				continue;

			fInfos[5].rowCnt++; // line count of sec5 updated
			fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
			workSize += osType;
			// chkRowNoCnt5 counts the rows within one statement, as chkRowNoCnt3 does for D020.3.
			if ((field.DMD_NO1+field.SPEC_NO1).equals(CEcom.arrCp(fInfos[5].byteLine, 0, 15))) // 같은 명세서의 다음 라인
				chkRowNoCnt5++;
			else{
				chkRowNoCnt5 = 1;
				break;
			}
		}

		// Statement-level checks placed here run after every child file of the statement has been
		// read, so they can use specDesc and the other values set while D020.2 to D020.4 were
		// processed.
		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc,
				field.PAT_NM1, field.ISUD_NM1, errBean[1]);
		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1,
				field.YO_DT_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1,
				field.PAT_JNO1, this, errBean[1]);
		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YO_DT_CNT1,
				dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this,
				errBean[1]);
		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1,
				field.IPAT_DD_CNT1, field.PAT_JNO1, field.DMD_TP_CD1, this,
				errBean[1]);
		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt,
				field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, specDesc,
				field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1,
				errBean[1]);
		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt,
				field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, field.MAID_CL1,
				nFormCd, liMt014, errBean[1]);
		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this,
				errBean[1]);
		CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt,
				field.IPAT_DD_CNT1, dmd.insurerCd, field.MAID_CL1,
				field.PAT_JNO1, dmd.dField.YOYANG_KIHO, "", field.OFNJ_ETC_TP1,
				"", "", field.DMD_TP_CD1, errBean[1], this);
		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd,
				CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt,
				injOutPryFactor, CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(field.DMD_AMT1), version, field.OFNJ_ETC_TP1,
				field.YOYANG_KIHO1, errBean[1]);
		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(field.PVA_SPART_BR_AMT1), field.OFNJ_ETC_TP1,
				field.MAID_CL1, this, errBean[1]);
		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1),
				CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd,
				field.YOYANG_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1,
				field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1,
				CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[1]);
		CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType,
				field.MAID_CL1, injOutPryFactor,
				CEcom.parseLong(minRecuFrDt), errBean[1]);

		// The last step for the statement, after all of these checks have read the shared fields.
		CEcom.initComField(this);
		return 0;
	}

	/**
	 * 명세서 일반내역 항목별 점검
	*/
	public void examDetail() {
		// Per-field checks on the D020.1 row; each one records its own error and none stops
		// processing.
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);
		checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[1]);
		checkItem(3, field.YOYANG_KIHO1, "요양기관기호", errBean[1]);
		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1, errBean[1]);
		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[1]);
		// yPayOrMaidFlag comes from setFlag: 1 for form D020, where the 공상등구분 code is checked only
		// if present, and 2 for D030, where the 의료급여종별구분 code is always checked.
		if (yPayOrMaidFlag == 1 && !CEcom.isBlank(field.OFNJ_ETC_TP1))
			checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", errBean[1]);
		if (yPayOrMaidFlag == 2)
			checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[1]);
		// When a claim type code is present, codes "1" and "2" also require a numeric receipt
		// number and a valid statement serial, and code "1" also gets its reason code checked.
		if (!CEcom.isBlank(field.DMD_TP_CD1)) {
			CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[1]);
			if (field.DMD_TP_CD1.equals("2") || field.DMD_TP_CD1.equals("1")) {
				checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
			}
			if (field.DMD_TP_CD1.equals("1"))
				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
		}
		CEcom.checkCode42_04Error(field.DIAG_RSLT1, 1, "dgRslt", errBean[1]);
		checkItem(63, field.YO_DT_CNT1, "요양급여일수", errBean[1]);
		checkItem(32, field.IPAT_DD_CNT1, "입(내)원일수", errBean[1]);
		if (!CEcom.isBlank(field.ARIV_PTH1))
			checkItemFromList(field.ARIV_PTH1, 1, "arvPath", "도착경로", errBean[1]);
		if (!CEcom.isBlank(field.IPAT_PTH1))
			checkItemFromList(field.IPAT_PTH1, 1, "ipatPath", "입원경로", errBean[1]);
		checkItem(65, field.DRG_NO1, "질병군번호", errBean[1]);
		CEcom.checkBlankNumber(field.RPE_TAMT1, CEcom.getMsgYpayTamt(version), errBean[1]);
		checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);
		// The cap-excess amount is validated only when it is neither blank nor zero.
		if (!CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1))
			checkItem(9, field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금", errBean[1]);
		checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);
		checkItem(66, field.ACT_TAMT1, "행위별총진료비", errBean[1]);
		// The disability medical cost is required for medical aid classes "6" and "8", and for
		// code "F" under flag 1.
		if (yPayOrMaidFlag == 2 && ("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1)))
			checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
		if (yPayOrMaidFlag == 1 && field.OFNJ_ETC_TP1.equals("F"))
			checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
		if (yPayOrMaidFlag == 2 && CEcom.isContains(CExamCodeList.S_MAIDCL_TP_SEC_CL_ARR, field.MAID_CL1))
			checkItem(34, field.SB_AMT1, "대불금", errBean[1]);
		checkItem(67, field.HNDRD_HNDRD_SPART_TAMT1, "100/100 본인부담총액", errBean[1]);
		checkItem(68, field.NPAY_TAMT, "비급여총액", errBean[1]);
		checkItem(70, field.PVA_DMD_AMT1, "보훈청구액", errBean[1]);
		checkItem(147, field.HINSU_HNDRD_HNDRD_SPART_TAMT1, "건강보험(의료급여)100/100본인부담금총액",
				errBean[1]);
		CEcom.checkExceptBlankNumber(field.PVA_SPART_BR_AMT1, "보훈 본인일부부담금", errBean[1]);
	}

	/**
	 * 명세서 상병내역 항목별 점검
	*/
	public void examDetail2() {
		// Per-field checks on the current D020.2 row.
		CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);
		checkItem(72, field.RECU_FR_DT2, "요양개시일", errBean[2]);
		CEcom.checkCode08_02Error(field.RECU_FR_DT2, errBean[2]);
		if (!CEcom.isBlank(field.DIAG_SBJT2))
			CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjt", "진료과목", errBean[2]);
		CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, field.DIAG_SBJT2, field.IMPT_DIAG_DIV_KIHO2,
				field.RECU_FR_DT2, minRecuFrDt, field.IPAT_DD_CNT1, errBean[2]);
		CEcom.setRelatedSickSym(field.IMPT_DIAG_DIV_KIHO2, field.DIAG_SBJT2, field.RECU_FR_DT2, this);
		// 면허정보는 첫 입력분만 보관
		if (lcsInfoList.isEmpty() && (!CEcom.isBlank(field.LCS_CL2) || !CEcom.isBlank(field.LCS_NO2)))
			lcsInfoList.add(new String[]{field.LCS_CL2, field.LCS_NO2, errBean[2].getRecLnNo()});
		// 기타상병기호는 6자리 단위로 점검
		if (!CEcom.isBlank(field.ETC_DIAG_DIV_KIHO2)) {
			int beginIndex = 0;
			int cnt = 1;
			for (int endIndex = 6; endIndex <= field.ETC_DIAG_DIV_KIHO2.length(); endIndex = beginIndex + 6) {
				String chkStr = field.ETC_DIAG_DIV_KIHO2.substring(beginIndex, endIndex);
				// 빈 값이면 점검 종료
				if (CEcom.isBlank(chkStr))
					return;
				CEcom.setRelatedSickSym(chkStr, field.DIAG_SBJT2, field.RECU_FR_DT2, this);
				errChk = CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, field.DIAG_SBJT2, chkStr,
						field.RECU_FR_DT2, minRecuFrDt, field.IPAT_DD_CNT1, errBean[2]);
				if (errChk != 0)
					return;
				cnt++;
				beginIndex = endIndex;
			}
		}
	}

	/**
	 * 명세서 진료내역 항목별 점검
	*/
	public void examDetail3() {
		// Field checks on the current D020.3 row, using the shared item keys in checkItem.
		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);
		checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[3]);
		checkItem(37, field.LINE_NO3, "진료내역 줄번호", errBean[3]);
		checkItem(38, field.CODE3, "진료내역 코드", errBean[3]);
	}

	/**
	 * 명세서 특정내역 항목별 점검
	*/
	public void examDetail4() {
		// Checks the D020.4 fields and then passes the description to CEcom setters, which store
		// state on this for the statement-level checks run at the end of examSpec5.
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);
		checkItemFromList(field.OCUR_UNIT_TP4, 4, "ocurUnitTp", "발생단위구분", errBean[4]);
		CEcom.checkExceptBlankNumber(field.LINE_NO4, "특정내역 줄번호", errBean[4]);
		checkItem(44, field.SPEC_DESC_TP4, "특정내역구분", errBean[4]);
		CEcom.setSpecDescList(field.OCUR_UNIT_TP4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
		CEcom.checkSpecDesc(field.SPC_DESC4, "특정내역", field.SPEC_DESC_TP4, errBean[4]);
		CEcom.setSpcDescCode(field.OCUR_UNIT_TP4, field.LINE_NO4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
		CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), field.OFNJ_ETC_TP1,
				dmd.insurerCd, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
	}

	/**
	 * 명세서 행위별 진료내역 항목별 점검
	*/
	public void examDetail5() {
		// Field checks on the current D020.5 row: key fields, code type and code, then the numeric
		// quantity and amount fields, and an optional date.
		CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0, 6, errBean[5]);
		CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[5]);
		checkItemFromList(field.HANG_NO5, 5, "hangNo", "항번호", errBean[5]);
		checkItem(46, field.MOK_NO5, "목번호", errBean[5]);
		checkItem(37, field.LINE_NO5, "행위별 진료내역 줄번호", errBean[5]);
		checkItemFromList(field.CD_TP5, 5, "cdTp", "진료내역 코드구분", errBean[5]);
		checkItem(38, field.CODE5, "행위별 진료내역 코드", errBean[5]);
		checkItem(39, field.UN_PRC5, "단가", errBean[5]);
		checkItem(57, field.DD_MDQTY_MDC_CNT5, "1일 투약량, 투약(실시)횟수", errBean[5]);
		checkItem(58, field.TOT_MDC_DT_CNT5, "총투여일수,실시횟수", errBean[5]);
		checkItem(59, field.ONCE_MDQTY5, "1회 투약량", errBean[5]);
		checkItem(42, field.AMT5, "금액", errBean[5]);
		checkItem(43, field.CHG_DAY5, "변경일", errBean[5]);
	}

	/**
	 * The serial order check is the only step here that can abort. The CEcom checks after it
	 * record errors, and their results are ignored.
	 */
	public int examInner1() {
		// 명세서일련번호 순서 점검
		errChk = checkTwoItemsCompare(508, field.SPEC_NO1, "" + chkSpecNoCnt,
				"명세서일련번호 순서 오류", errBean[1]);
		if (checkingErr(errChk))
			return -1;
		CEcom.checkCode60_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SB_AMT1),
				CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);
		CEcom.checkCode60_15Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), version, errBean[1]);
		CEcom.checkCode60_24Error(field.OFNJ_ETC_TP1, CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), CEcom.parseLong(field.SPT_AMT1), errBean[1]);
		CEcom.checkCode60_30Error(dmd.insurerCd, CEcom.parseLong(field.SPART_BR_AMT1),
				CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1), errBean[1]);
		CEcom.checkCode78_08Error(dmd.insurerCd, field.MAID_CL1, nForm, errBean[1]);
		CEcom.checkCode78_10Error(dmd.insurerCd, yPayOrMaidFlag, freeMaclCd, field.MAID_CL1,
				CEcom.parseLong(field.HNDPME_AMT1), errBean[1]);
		return 0;
	}

	/**
	 * Diagnosis rows must carry the same expected serial number as their statement, compared with
	 * the same rule as examInner1.
	 */
	public int examInner2() {
		errChk = checkTwoItemsCompare(508, field.SPEC_NO2, "" + chkSpecNoCnt,
				"명세서일련번호 순서 오류", errBean[2]);
		if (checkingErr(errChk))
			return -1;
		return 0;
	}

	public int examInner3() {
		return 0;
	}

	public int examInner4() {
		return 0;
	}

	/**
	 * Checks the link between the section and item numbers of the D020.5 row against codeList.
	 */
	public int examInner5() {
		CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO5, field.MOK_NO5, codeList, errBean[5]);
		return 0;
	}

	/**
	 * 청구서와 명세서 일반내역의 교차 점검
	*/
	public int examCross1() {

		// 청구번호 불일치
		errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO,
				field.DMD_NO1, "청구번호 연결오류", errBean[1]);
		if (checkingErr(errChk))
			return -1;

		// Under this check, the header's DIAG_TP must be "1"; any other value records the form
		// mismatch and aborts the claim.
		errChk = checkTwoItemsCompare(525,
				dmd.dField.DIAG_TP, "1", "청구서 진료구분 명세서 서식불일치",
				errBean[1]);
		if (checkingErr(errChk))
			return -1;

		// A mismatch between the header and statement pay/aid flags is recorded, but the result is
		// not returned, so it does not abort.
		checkTwoItemsCompare(529,
				"" + dmd.yPayOrMaidFlag, "" + yPayOrMaidFlag,
				"청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);

		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM,
				codeList, errBean[1]);
		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1,
				errBean[1]);
		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP,
				codeList, errBean[1]);
		return 0;
	}

	public int examCross2() {

		return 0;
	}

	/**
	 * Example: workSize 2500 of totSize 10000 gives rate 25. The double division keeps the
	 * fraction, and the cast truncates, so 0.999 shows as 99.
	 */
	public void setProgress(int size) {
		workSize += size;
		ctl.statusBean.setRate((int) (((double) workSize / (double) totSize) * 100));
		ctl.setExamForm();
	}

	/**
	 * Any nonzero result sets fatalErr permanently for the run. A user break also returns true but
	 * leaves fatalErr unchanged, e.g. errIndex 0 with examBreak set gives true with fatalErr still
	 * false.
	 */
	public boolean checkingErr(int errIndex) {

		boolean retnValue = false;

		if (errIndex != 0) {
			fatalErr = true;
			retnValue = true;
		}

		return (retnValue || getExamBreak() ? true : false);
	}
	
	/**
	 * 점검 후 남은 명세서 데이터를 미처리 데이터 오류로 등록한다.
	 * @throws IOException 
	*/
	public void restData() throws IOException{
		insertRestData(1);
		insertRestData(2);
		insertRestData(3);
		insertRestData(4);
		insertRestData(5);
	}
	
	/**
	 * 해당 파일의 남은 레코드를 파일 끝까지 미처리 데이터 오류로 등록한다.
	 * @param num
	 */
	public void insertRestData(int num) throws UnsupportedEncodingException {
	
		// Each leftover line is recorded with its full text and current row number, and still adds
		// to progress so the rate can reach 100.
		if (fInfos[num].strLine != null){
			while (fInfos[num].strLine != null) {
				// SAM파일 미처리 데이터 존재
				errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
				fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");

				errBean[num].setErrTxt("미처리 데이터가 존재합니다.[" + CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length) + "]");
				errBean[num].setRecLnNo("" + fInfos[num].rowCnt); // row
				CEcom.insertDocErr(errBean[num], -1);

				setProgress(fInfos[num].byteLine.length);

				fInfos[num].strLine = samDao.getLine(num);
				if (fInfos[num].strLine != null) {
					fInfos[num].rowCnt += 1; // line count of dX updated
					errBean[num].setRecLnNo("" + fInfos[num].rowCnt); // row
					workSize += osType;
				}
			}
		}
	}

	/**
	 * 항목 키별 단일 항목 점검
	 * @param itemKey
	 * @param itemStr
	 * @param errMsg
	 * @param errBean
	 */
	public int checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean){
		String errMsgCode = errMsg;
				
		switch(itemKey){			
		    case 3:
				// Under flag 2 the message names the medical aid institution code. The value must
				// trim to exactly 8 characters; e.g. "1234567 " trims to 7 and is reported.
				if (yPayOrMaidFlag == 2)
					errMsgCode = "의료급여기관기호";
				
				if (CEcom.isBlank(itemStr)) {// Mandatory item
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
		    case 7:
				if (CEcom.isBlank(itemStr)) {// Mandatory item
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
		    case 8:
				if (CEcom.isBlank(itemStr)) {// Mandatory item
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
		    case 9:
				if (CEcom.isBlank(itemStr)) {// Mandatory item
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
		    case 10:
				if (CEcom.isBlank(itemStr)) {// Mandatory item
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
		    case 22:
				if (yPayOrMaidFlag == 2)
					errMsgCode = "보장기관기호";

				if (CEcom.isBlank(itemStr)) {// Mandatory item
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
		    case 23:
				if (CEcom.isBlank(itemStr)) {// Mandatory item
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				} else {
					// checkNumberType value audit
					if (!CEcom.checkNumberType(itemStr)) { 
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
					}
				}
		    	
		    	break;
		    	
		    case 27:
				// Mandatory item
				if (CEcom.isBlank(itemStr)) {
					// The label changes under flag 2 only when the value is blank; there is no
					// format check.
					if (yPayOrMaidFlag == 2) // 세대주성명
						errMsgCode = "세대주성명";
					
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
		    	break;

		    case 28:
				// Mandatory item
				if (CEcom.isBlank(itemStr)) {
					if (yPayOrMaidFlag == 2) // 보장시설기호
						errMsgCode = "보장시설기호";
					
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					// This case passes 0, not -1, as the second argument of insertDocErr.
					CEcom.insertDocErr(errBean, 0);
				}
		    	break;
		    	
		    case 29:
				// Mandatory item
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
		    	break;
		    	 
		    case 30:
				// Mandatory item
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				} else {
					// checkNumberType value audit
					if (!CEcom.checkNumberType(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
					}
				}
		    	break;
		    	
		    case 32:
		    	if(CEcom.isBlank(itemStr)){
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}else{
					//CHECK_NUMBER_TYPE
					if(!CEcom.checkNumberType(itemStr)){
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
					}
				}
		    	break;
		    	
		    case 33:
		    	if(CEcom.isBlank(itemStr)){
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}	else{
					//CHECK_NUMBER_TYPE
					if(!CEcom.checkNumberType(itemStr)){
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
					}
				}
		    	break;
		    	
		    case 34:
		    	if(CEcom.isBlank(itemStr)){
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}	else{
					//CHECK_NUMBER_TYPE
					if(!CEcom.checkNumberType(itemStr)){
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
				} else {
					// The value must parse to a positive number; e.g. "0000" parses to 0 and is
					// reported.
					if (CEcom.parseInt(itemStr) <= 0) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						
					}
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
				if(CEcom.isBlank(itemStr)){
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				} else{
					//checkNumberType value audit
					if(!CEcom.checkNumberType(itemStr)){
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
					}
				}
		    	break;
		    	
		    case 42:
		    	if(CEcom.isBlank(itemStr)){//Mandatory item 
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}else {
					//checkNumberType
					if(!CEcom.checkNumberType(itemStr)){
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
					}					
				}
		    	break;	    		    	
		    	
		    // An empty change date is allowed; only a present value must pass checkDateType.
		    case 43:
				// 값이 있을 때만 날짜형식 점검
				if (!CEcom.isBlank(itemStr)) {
					if (!CEcom.checkDateType(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
					}
				}
		    	break;
		    	
		    case 44:
		    	if(CEcom.isBlank(itemStr)){//Mandatory item 
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
		    	break;	   		    	
		    case 46:
		    	if(CEcom.isBlank(itemStr)){//Mandatory item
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
				} else {
					if (!CEcom.checkNumberType(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
					}
				}
		    	break;	   
				    	
		    case 58:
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
		    	
		    case 59:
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
		    	
		    case 63:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				} 
				else {
					if (!CEcom.checkNumberType(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
					}
				}
		    	break;
		    case 65:
				if (CEcom.isBlank(itemStr)) {// Mandatory item
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
		    	break;
		    case 66:
				if (!CEcom.isBlank(itemStr)) {
					if (!CEcom.checkNumberType(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
					}
				} 
				break;
				
		    case 67:
				if (!CEcom.isBlank(itemStr)) {
					if (!CEcom.checkNumberType(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
					}
				}
		    	break;
		    	
		    case 68:
				if (!CEcom.isBlank(itemStr)) {
					if (!CEcom.checkNumberType(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
					}
				}
		    	break;
		    	
		    case 70:
    		case 147:
				if (!CEcom.isBlank(itemStr)) {
					if (!CEcom.checkNumberType(itemStr)) {
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
					}
				}
		    	break;

			case 71:
				if (CEcom.isBlank(itemStr)) {//Mandatory item
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				break;
		    	
			case 72:
				if(CEcom.isBlank(itemStr)){//Mandatory item
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
				else{
					//check Date Type value
					if(!CEcom.checkDateType(itemStr)){
						errBean.setErrCmmt(errMsgCode + " 오류");
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
					}
				}
		    	break;
		    case 73:
				if (CEcom.isBlank(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
					// The only key whose blank value also makes the method return -1.
					return -1;
				}
				break;
			    		    
			default:
				LOGGER.debug("한항목 점검의 잘못된 key 값:"+itemKey);
			}
		    return 0;
	    }
    
    
    /**
     * 코드목록에 있는 값인지 점검한다.
     */
    public int checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean){
    	// Delegates to CEcom with the same arguments and returns its result.
    	return CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
    }
    
    /**
     * Compares two values under a rule chosen by itemKey. Keys 507, 508, 511, 513 and 525 return
     * -1 when they record an error, which callers turn into a fatal result through checkingErr.
     * Keys 509, 519 and 529 record errors but still return 0.
     */
    public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean){
    	int errChk = 0;
    	switch (itemKey) {        		
		    case 507:
				if (!itemStr.equals(itemStr2)) { // 청구번호 연결
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
		    	break;
		    // With expected "1", the serial must parse to 1. After that, it must equal the
		    // expected number. In both cases the error applies only when parseIntSpecNo gives a
		    // value above 0.
		    case 508:
				// 명세서일련번호의 순서주의
				if (itemStr2.equals("1")) { // 첫 명세서
					if (CEcom.parseInt(itemStr) != 1 && CEcom.parseIntSpecNo(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				} else { // 두번째 이후 명세서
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
					if (CEcom.parseInt(itemStr2) == -1) {
						if (CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
							errBean.setErrCmmt(errMsgCode);
							errBean.setErrTxt(CExamMsgList.getErrText(509,
									nFormCd, itemStr, itemStr2));
							CEcom.insertDocErr(errBean, -1);
						}
					}
				}
		    	break;
		    	
		    case 511:
				if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("청구서[" + itemStr.trim() + "]" + "명세서[" + itemStr2.trim() + "]");
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
		    	break;
		    	
		    // Here equality is the error: two consecutive headers with the same claim number.
		    case 513: // 청구번호 중복
				if (itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("현재 청구번호[" + itemStr + "]다음 청구번호[" + itemStr2 + "]");
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
		    	break;
		    	
		    case 519:
				if (!("6".equals(itemStr2)) && !("8".equals(itemStr2))) {
					if (CEcom.parseInt(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt("의료급여종별구분[" + itemStr2 + "]" + "장애인의료비[" + itemStr + "]");
						CEcom.insertDocErr(errBean, -1);
					}
				}
		    	break;
		    	
		    case 525: // 청구서의 진료구분과 명세서의 서식 점검
				if (!itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("청구서 진료구분[" + itemStr + "]명세서 [" + itemStr2 + "]");
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}		    	
		    	break;
		    	
		    case 529:
				// 요양급여/의료급여 구분이 불일치하는 경우
				if (!itemStr.equals(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					if (Integer.parseInt(itemStr) == 1) { // 요양급여 청구서의 경우
						errBean.setErrTxt("청구서[요양급여]명세서[의료급여]");
					} else { // 의료급여 청구서의 경우
						errBean.setErrTxt("청구서[의료급여]명세서[요양급여]");
					}
					CEcom.insertDocErr(errBean, -1);
				}
		    	break;
		    	
		    default:
		    	LOGGER.debug("두항목의잘못된 key 값:"+itemKey);
			}		
		return errChk;
    }
    
	/**
	 * Passes each header total beside the matching sum from examSpec1 to one shared comparison,
	 * with "086" selecting the form.
	 */
	public int checkPayExam() {
		CEcom.checkTotalPay("086", this, dmd.totSptAmt, totSptAmt,
				dmd.totRpeTAmt, totRpeTAmt, dmd.totSpartBrAmt, totSpartBrAmt,
				dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt, dmd.totDmdAmt,
				totDmdAmt, dmd.totHndpMeAmt, totHndpMeAmt, dmd.totDiagAmt,
				totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt,
				dmd.totHinsuHndrdHndrdSpartTamt, totHinsuHndrdHndrdSpartTamt,
				dmd.totPvaSpartBrAmt, totPvaSpartBrAmt, errBean[0]);

		return 0;
	}

	/**
	 * Derives the per-statement flags from the current D020.1 row and the header. FOM_NO1 "D020"
	 * gives 1, "D030" gives 2, and anything else gives 0. It also sets the form codes,
	 * insurer-derived codes and version that the later checks read.
	 */
	public void setFlag() { // set flags
		if ("D020".equals(field.FOM_NO1)) {
			yPayOrMaidFlag = 1;
		} else if ("D030".equals(field.FOM_NO1)) {
			yPayOrMaidFlag = 2;
		}else {
			yPayOrMaidFlag = 0;
		}
		nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		nForm = CEcom.getCnvFormCd(nFormCd);
		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
		dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		sexType = CEcom.getSexType(field.PAT_JNO1);
		version = dmd.dField.DMD_FOM_VER;
		diagTamtMsgCd = CEcom.getDiagTamtMsgType(dmd.insurerCd, field.OFNJ_ETC_TP1,
				nFormCd);
	}

	/**
	 * Reads the static break flag each time it is called, so a break requested elsewhere takes
	 * effect at the next checkingErr or loop test.
	 */
	public boolean getExamBreak() {
		return CExamController.examBreak;
	}

}
