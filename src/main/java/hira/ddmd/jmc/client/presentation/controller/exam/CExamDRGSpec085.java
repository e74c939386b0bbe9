/*
 * Checks one claim bundle made of a header SAM file and five detail SAM files, reading them line
 * by line in step and storing every rule violation through per-file error beans. exam() drives the
 * run: readFiles() opens the files, each header line is parsed and checked by dmd, and examSpec1()
 * then walks the general records carrying that claim number. For each general record, examSpec2()
 * to examSpec5() consume the matching diagnosis, treatment, special-note and itemised records,
 * which are keyed by claim number plus statement number. Each file keeps exactly one read-ahead
 * line in fInfos[n].strLine, so a record is only matched when the detail files list keys in the
 * same order as the general file. The parsed fields, running totals, counters, progress bytes and
 * the fatalErr flag are shared instance state that these methods read and update in this fixed
 * order.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DRGSpec085Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Most of the state it uses is inherited from CExamBase rather than declared here: fInfos,
 * errBean, samDao, ctl, codeList, the tot* sums, the counters, the flags and workSize/totSize.
 */
public class CExamDRGSpec085 extends CExamBase {
	private static final Logger LOGGER = Logger.getLogger(CExamDRGSpec085.class);
	/**
	 * Seven slots: indices 0 to 5 are the header file and the five detail files, and index 6 is
	 * the log file named by ctl.medlogFileName.
	 */
	private final int FILE_CNT = 7;
	/**
	 * Parses and checks the header record; its dField values, insurerCd and tot* sums are read
	 * throughout the detail checks.
	 */
	private CExamDemand085 dmd;
	/**
	 * Holds only the most recently parsed record of each detail layout, with field suffixes 1 to 5
	 * matching the fInfos and errBean index.
	 */
	private DRGSpec085Field field;

	/**
	 * Calls init() so the arrays, DAO and code list exist before readFiles() or exam() run.
	 */
	public CExamDRGSpec085() {
		init();
	}

	/**
	 * Creates new helper objects and resets the claim-number list and the file/error arrays, so
	 * one instance can be set up again before another run.
	 */
	public void init() {
		dmd = new CExamDemand085();
		field = new DRGSpec085Field();

		dmdNoList = new ArrayList<String>();
		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO();
		// Points the shared code list at the maps this form needs before any checkItemFromList or
		// code check reads it.
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(585);
		codeList.setMappingCodeMap(509);
		errBean = new DocErrBean[FILE_CNT];
		// Fills both arrays in one loop using errBean.length, which equals FILE_CNT, so every slot
		// from 0 to 6 holds a non-null object before any setter is called.
		for (int i = 0; i < errBean.length; i++) {
			fInfos[i] = new CExamFileInfo();

			errBean[i] = new DocErrBean();
		}
	}

	public void readFiles() {
		// Must run before any samDao.getLine() call, because the buffered readers it creates at
		// the end are what getLine() reads from.
		String dir = samDao.getSAMDir();

		fInfos[0].fileName = "H010";
		fInfos[0].f = samDao.getFile(dir, fInfos[0].fileName);
		fInfos[1].fileName = "D020.1";
		fInfos[1].f = samDao.getFile(dir, fInfos[1].fileName);
		fInfos[2].fileName = "D020.2";
		fInfos[2].f = samDao.getFile(dir, fInfos[2].fileName);
		fInfos[3].fileName = "D020.3";
		fInfos[3].f = samDao.getFile(dir, fInfos[3].fileName);
		fInfos[4].fileName = "D020.4";
		fInfos[4].f = samDao.getFile(dir, fInfos[4].fileName);
		fInfos[5].fileName = "D020.5";
		fInfos[5].f = samDao.getFile(dir, fInfos[5].fileName);

		// 진행율 세팅을 위하여 압축대상 파일 리스트에 파일사이즈 저장
		File[] compressFiles = new File[FILE_CNT - 1];
		// Only indices 0 to 5 count toward totSize, which is the denominator of setProgress. For
		// example, six files of 1000 bytes each add 6000. The log file is bound later, so it is
		// never in this sum.
		for (int i = 0; i < FILE_CNT - 1; i++) {
			totSize = totSize + fInfos[i].f.length();

			compressFiles[i] = fInfos[i].f;
		}
		// The controller receives the same six files for compression and the same byte total for
		// its progress display.
		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;

		// osType is added to workSize after each extra line is read, on top of that line's byte
		// length, so progress counts a per-line amount beyond the text itself.
		osType = samDao.getOSType("D020.2");
		LOGGER.debug("파일의 OS Type =" + osType);

		// Bound after the size loop on purpose: the log file joins the list of files to be checked
		// but not the compression list or the progress total.
		fInfos[6].fileName = ctl.medlogFileName;
		fInfos[6].f = samDao.getFile(dir, ctl.medlogFileName);

		// The array is sized from fInfos.length (7) and filled in index order, so the reader list
		// lines up with the index that callers pass to getLine().
		File[] files = new File[fInfos.length];
		for (int i = 0; i < FILE_CNT; i++) {
			files[i] = fInfos[i].f;
		}
		ctl.examFileList = files;

		// Opens one reader per entry of examFileList. Every later getLine(n) call uses the same
		// index n as fInfos[n].
		samDao.createBufferedReader(ctl.examFileList);
	}

	/**
	 * Fills error beans with the context of the record being processed. Key 0 is for the header
	 * bean. Key 1 copies the current general record's claim number, statement number and patient
	 * name/ID into beans 1 to 5, so an error in any detail file carries its owning statement. Keys
	 * 2 to 5 only refresh the file name and line number. Other keys do nothing.
	 */
	public void setDocErrBean(int key) {
		switch (key) {
		case 0:
			errBean[0].setDmdNo(dmd.dField.DMD_NO);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			// The row counter is turned into a string by concatenation, because the bean stores
			// the line number as text.
			errBean[0].setRecLnNo(fInfos[0].rowCnt + "");
			errBean[0].setMeasItm("청구소프트웨어 업체에 문의하세요.");
			break;
		case 1:
			errBean[1].setDmdNo(field.DMD_NO1);
			errBean[1].setNmSno(field.SPEC_NO1);
			errBean[1].setSamFileNm(fInfos[1].fileName);
			errBean[1].setRecLnNo(fInfos[1].rowCnt + "");
			errBean[1].setPatNm(field.PAT_NM1);
			errBean[1].setPatJno(field.PAT_JNO1);
			errBean[1].setMeasItm("청구소프트웨어 업체에 문의하세요.");

			// Beans 2 to 5 get the statement identity here, not in their own cases, so this case
			// must run for each general record before that record's detail lines are checked.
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

		case 5:
			errBean[5].setSamFileNm(fInfos[5].fileName);
			errBean[5].setRecLnNo(fInfos[5].rowCnt + "");
			break;
		}
	}

	/**
	 * Cuts a general record into fixed-width fields by byte offset and length. For example, the
	 * claim number is bytes 0 to 9, the statement number is bytes 10 to 14, and the last amount
	 * starts at 298 and spans 10 bytes, ending at 308. The record length is checked against
	 * minSize[0]/maxSize[0] only after slicing, and that result is returned for callers to pass to
	 * checkingErr.
	 */
	public int setRowData1(byte[] data) {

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

		// Called right after slicing, so beans 1 to 5 already hold this record's claim number,
		// statement number and patient identity when the length check below stores an error.
		setDocErrBean(1);

		ctl.statusBean.setNmSno(field.SPEC_NO1);
		// docLineCnt counts general records as well as header lines, and setExamForm() refreshes
		// the screen on each call.
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[1]);
		return errChk;
	}

	/**
	 * Parses a diagnosis record: a fixed prefix of claim number, statement number, main diagnosis
	 * code, start date and department, then a variable-length tail.
	 */
	public int setRowData2(byte[] data) {

		field.DMD_NO2 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);
		field.IMPT_DIAG_DIV_KIHO2 = CEcom.arrCp(data, 15, 6);
		field.RECU_FR_DT2 = CEcom.arrCp(data, 21, 8);
		field.DIAG_SBJT2 = CEcom.arrCp(data, 29, 2);
		// The tail from lastPos[1] to the end holds the extra diagnosis codes. For example, if
		// lastPos[1] were 31 and the record were 43 bytes long, a 12-byte tail would be copied,
		// which examDetail2 splits into two 6-character codes. A record no longer than lastPos[1]
		// gives an empty string.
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
	 * Parses a treatment record, whose prefix is 30 bytes: claim number, statement number, clause
	 * number, line number and a 9-byte code.
	 */
	public int setRowData3(byte[] data) {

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
	 * Parses a special-note record. Its free text after lastPos[3] has variable length and is
	 * empty when nothing follows the fixed fields.
	 */
	public int setRowData4(byte[] data) {

		field.DMD_NO4 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO4 = CEcom.arrCp(data, 10, 5);
		field.OCUR_UNIT_TP4 = CEcom.arrCp(data, 15, 1);
		field.LINE_NO4 = CEcom.arrCp(data, 16, 4);
		field.SPEC_DESC_TP4 = CEcom.arrCp(data, 20, 5);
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
	 * Parses an itemised record of 80 fixed bytes ending with an 8-byte change date at offset 72.
	 */
	public int setRowData5(byte[] data) {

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

		setDocErrBean(5);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[4], field.maxSize[4], errBean[5]);
		return errChk;
	}

	/********************************************************************************
	 * examMethod : 청구서(H010)와 명세서(D020.1 ~ D020.5) SAM파일 점검
 ********************************************************************************/
	public void exam() {
		// Method comment: checks the header file (H010) and the statement files (D020.1 to
		// D020.5). The files are opened first, so the absence checks below can read each file's
		// length.
		readFiles();

		// 에러 Bean 초기화
		setDocErrBean(0);
		// Fills all six beans with initial context before any check can store an error through
		// them.
		setDocErrBean(1);
		setDocErrBean(2);
		setDocErrBean(3);
		setDocErrBean(4);
		setDocErrBean(5);
				
		// Only the header, general and diagnosis files are required. Files 3 to 5 may be empty.
		// Any empty required file sets fatalErr, which skips the whole read loop below.
		checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f);
		checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, errBean[2], fInfos[2].f);
		// 필수 SAM파일 내용 부재오류 검사

		try {
			// 필수 SAM파일 내용 부재오류
			if (!fatalErr) {
				// Reads the first line of every file, giving each file its one-line read-ahead.
				// From here on, examSpecN treats fInfos[N].strLine as the next record not yet
				// consumed.
				fInfos[0].strLine = samDao.getLine(0);
				fInfos[1].strLine = samDao.getLine(1);
				fInfos[2].strLine = samDao.getLine(2); // 서브키 만들기 Or, 서로 다른파일의 데이터를 동시에
														// Read하기 위한 조건
				fInfos[3].strLine = samDao.getLine(3);
				fInfos[4].strLine = samDao.getLine(4);
				fInfos[5].strLine = samDao.getLine(5);

				// readline으로 컨트롤 하기 위한 변수값 setting 
					 		
				while (fInfos[0].strLine != null && !getExamBreak()) {
					// ISO-8859-1 turns each character in its range into exactly one byte, so the
					// fixed offsets used by CEcom.arrCp count the characters as read.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					ctl.statusBean.setLineCnt(++docLineCnt);
					setProgress(fInfos[0].byteLine.length);

					// setRowData:해당 데이터를 byte[] => 각 항목별 배열로 편집
					errChk = dmd.init(fInfos[0].byteLine, "D020", errBean[0]);
					// A nonzero result from parsing or checking the header is fatal: checkingErr
					// sets fatalErr, and the loop exits without reading further headers.
					if (checkingErr(errChk)) {
						break;
					}

					// 2. 청구서 점검
					errChk = dmd.exam();
					if (checkingErr(errChk)) {
						break;
					}

					// Refreshed after dmd.init, so header-level errors stored later in this
					// iteration carry this header's claim number and line count.
					setDocErrBean(0);
					
					// Every claim number checked is collected here and handed to the controller as
					// ctl.dmdNoList at the end of the run.
					dmdNoList.add(dmd.dField.DMD_NO); // 중복검사용 청구번호 리스트 세팅
          
	    
		 //SPEC1 => SPEC5 까지 하나의 명세서에 대한 순환하는 데이터를 읽는다. 
		 
					
					// 1.명세서.일반내역 필드 레벨별 검증
					errChk = examSpec1();

					// examSpec1 has consumed every general record for this claim, with their
					// detail records. A -1 result, or a stop request, ends the header loop.
					if (checkingErr(errChk)) {
						break;
					}

					// 1.1 명세서.청구서 일부금액 총합계
					// 2.청구서/내역서 상호간 총금액계산 상호유효성 검증
					checkPayExam();

					// 초기화
					specTotCnt = 1;

					// 3.검색SKEY [청구번호] 값을 이용하여 청구서 파일의 다음 데이터 검증처리 
					//파일의 다음 데이터 검증을 처리 및 사용으로 청구번호 중복 체크 시, 청구서 파일에서 파일 READ
					
					//다음 데이터.
					fInfos[0].strLine = samDao.getLine(0);
					// The header count, the header row counter and workSize advance only when
					// another header line exists. A null line ends the while condition on the next
					// pass.
					if (fInfos[0].strLine != null) {
						totDmdCnt += 1;
						fInfos[0].rowCnt += 1;
						workSize += osType;

						// Reads the next header's claim number at offset 6, length 10, and
						// compares it with the current one under key 513. Equal values are an
						// error that ends the loop. Only neighbouring lines are compared here.
						fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
						// 다음라인의 청구번호 중복체크
						errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO,
								CEcom.arrCp(fInfos[0].byteLine, 6, 10), "청구번호 중복오류", errBean[0]);
						if (checkingErr(errChk)) {
							break;
						}
					}

				}
			}

			// This post-processing only runs when no stop was requested. A stop goes to the else
			// branch, which deletes the stored errors instead.
			if (!getExamBreak()) {
				// 청구서 & 명세서가 모두 읽혀지고..
				if (fatalErr) {
					ctl.statusBean.setRate(100);
					ctl.setExamForm();
				}

				// 미처리 데이터 Exist 오류 처리
				if (ctl.statusBean.getRate() != 100) {
					if (!fatalErr) {
						restData();
					}
				}

				// 점검결과 세팅

				ctl.docCnt.put("H010", totDmdCnt);
				// Publishes the header and statement counts under the file keys and hands over the
				// collected claim numbers.
				ctl.docCnt.put("D020", totSpecCnt);
				ctl.dmdNoList = dmdNoList;

			} else {
		
				try {
					// When the check was stopped, the error rows already stored for this document
					// id are removed. A database failure here is only logged.
					CExamErrorListController.getController().deleteDocErrList(CExamController.dmdDocId);
				} catch (SQLException e) {
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
				}
			}

		} catch (UnsupportedEncodingException e) {
			// Encoding and I/O failures are logged and not rethrown, so examResult() below still
			// runs unless a stop was requested.
			LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
		} catch (IOException ioe) {
			LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
		} finally {
			// Runs on every path, including after logged exceptions, so the readers are always
			// released.
			samDao.dispose();
		}

		if (!getExamBreak())
			ctl.examResult();
	}

	/* Method    : checkMandatoryContentExamMethod
	 * parameter : errMsgCode => 에러메세지
	 *           : sendYn => 전송가능에러로 할것인지 결정
	 *           : errBean => 해당 에러정보를 가진 에러빈
	 *           : examFile => 에러파일
	 * Purpose   : 해당 SAM파일이 필수요소이나 부존재 하거나 빈값일 경우 에러로 처리하기 위해서.
 */
	public void checkMandatoryContentExamMethod(String errMsgCode, int sendYn, DocErrBean errBean, File examFile) {
		// File.length() returns 0 both for an empty file and for a missing one, so either case is
		// reported. The bean is given the file's name, the error is stored with the given send
		// flag, and fatalErr stops the main loop.
		if (examFile.length() == 0) {
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);
			CEcom.insertDocErr(errBean, sendYn);
			this.fatalErr = true;
		}
	}
	
	/*
	* Method	: examSpec1
	* Purpose	: 명세서파일에 대한 첫번째 레벨 명세서의 일반내역 처리 		
	*/
	public int examSpec1() throws UnsupportedEncodingException {

		// 명세서 데이터가 없는 경우 청구번호 연결오류
		if (fInfos[1].strLine == null) {
			// When the general file is already used up for this header, a claim-link error is
			// stored. Its result is ignored, the loop below is skipped, and the count checks still
			// run with specTotCnt at 1.
			checkTwoItemsCompare(507, dmd.dField.DMD_NO, "", "청구번호 연결오류", errBean[1]);
		}

		// Handles every general record of the current claim. The order per record is: parse,
		// setFlag, cross checks, inner checks, field checks, add to totals, then consume detail
		// files 2 to 5. The header-level count checks run after the loop. Any -1 from a step
		// returns at once.
		while (fInfos[1].strLine != null) {
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

			// setRowData:해당 데이터를 byte[] => 각 항목별 배열로 편집
			errChk = setRowData1(fInfos[1].byteLine);
			if (checkingErr(errChk)) {
				return -1;
			}

			// 1.1.2 명세서 용도식별 결정
			setFlag();

			// 1.3청구서/내역서 상호간 유효성 검증-1
			errChk = examCross1();
			if (checkingErr(errChk)) {
				return -1;
			}

			// 1.2 명세서 일반내역 내부 유효성 검증
			errChk = examInner1();
			if (checkingErr(errChk)) {
				return -1;
			}

			// 1.4.1 명세서 일반내역 필드 레벨 검증
			examDetail();

			// 1.5 총 진료비계
			totSptAmt += CEcom.parseLong(field.SPT_AMT1);
			// The sums add up across every general record and are later compared with the header's
			// totals in checkPayExam. A value that does not parse adds whatever CEcom.parseLong
			// returns.
			totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
			totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
			totSbrdnMxamtEcAmt += CEcom.parseLong(field.SBRDN_MX_AMT_EC_AMT1);
			totDmdAmt += CEcom.parseLong(field.DMD_AMT1);
			totHndpMeAmt += CEcom.parseLong(field.HNDPME_AMT1);
			totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
			totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);
			totHinsuHndrdHndrdSpartTamt += CEcom.parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1);
			totPvaSpartBrAmt += CEcom.parseLong(field.PVA_SPART_BR_AMT1);

			// spec2: 상병내역 데이터(명세서 청구번호, 일련번호)를 비교하며 데이터를 읽어낸다. 
			// 원데이터의 명세서번호와 상병내역의 명세서번호를 비교하면서 데이터를 읽는다. 
			errChk = examSpec2();
			// Each detail step is fatal on -1. examSpec2 also returns -1 when a statement has no
			// diagnosis record.
			if (checkingErr(errChk)) {
				return -1;
			}
			// spec3: 진료내역 데이터(명세서 청구번호, 일련번호)를 비교하며 데이터를 읽어낸다. 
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
			////////////////////////////////////////////////////////
			// 다음라인의 명세서 처리를 위해...
			setProgress(fInfos[1].byteLine.length);
			// Progress counts the current record's bytes before the next line replaces the
			// read-ahead.
			fInfos[1].strLine = samDao.getLine(1);

			// At end of file the loop stops without touching the counters, so the last record is
			// counted only through its initial values.
			if (fInfos[1].strLine == null) {
				break;
			}
			
			if (fInfos[1].strLine != null) {
				totSpecCnt += 1;
				fInfos[1].rowCnt += 1;

				chkSpecNoCnt += 1;
				workSize += osType;

				fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

				// 특정 검색키값만 지정후 그다음 블럭의 데이터로 전환
				if (!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10)) && fInfos[1].byteLine.length >= 10) {
					// A record whose first 10 bytes hold a different claim number belongs to the
					// next header. It stays as the read-ahead and chkSpecNoCnt restarts at 1 for
					// that claim. Otherwise specTotCnt grows: three records with one claim number
					// give 3.
					chkSpecNoCnt = 1;
					break;
				}
				specTotCnt += 1;
			}

			// 다음라인의 명세서 setting 끝
			//////////////////////////////////////////////////////////
		}

		// *************************** 청구서 영역 ************************//

		// 1.5.2 청구서 총진료비 검사
		CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt, dmd.dField.YOYANG_KIHO,
				dmd.dField.DIAG_TP, dmd.insurerCd, CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP),
				iPatOrOpatFlag, dmd.dField.DMD_TP, version, errBean[0]);

		// 1.2 청구서,명세서 총건수 불일치
		errChk = checkTwoItemsCompare(511, dmd.dField.CNT, "" + specTotCnt, "청구서,명세서 건수 불일치", errBean[0]);
		// Compares the header's declared count CNT with specTotCnt as integers under key 511. A
		// mismatch stores an error and ends the run. For example, CNT "3" with two records fails.
		if (checkingErr(errChk)) {
			return -1;
		}
		// 1.3 청구서.청구서 총건수와 명세서.일련번호 체크
		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
		// Also checks the header count against the last statement number parsed, which is SPEC_NO1
		// of the final record in this claim.
		if (checkingErr(errChk)) {
			return -1;
		}

		return 0;
	}

	/********************************************************************************
	 * Method	: examSpec2
	 * Purpose	: 두번째 레벨 상병내역 파일에 대한 데이터 처리
	********************************************************************************/
	public int examSpec2() throws UnsupportedEncodingException {
		// Every statement must have at least one diagnosis record: a missing line or a different
		// key stores error 556 and returns -1, which ends the whole run. The loop keeps going
		// while the next line's first 15 bytes (10-byte claim number plus 5-byte statement number)
		// match the current general record.
		while (true) {
			if (fInfos[2].strLine == null) {
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(556));
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}

			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");

			// setRowData:해당 데이터를 byte[] => 각 항목별 배열로 편집
			errChk = setRowData2(fInfos[2].byteLine);
			// A length error in the diagnosis record is fatal, like the other record parsers.
			if (checkingErr(errChk)) {
				return -1;
			}

			// 검색SKEY [명세서 상병내역] 값을 이용하여 명세서 다음 데이터 검증처리
			if (!field.DMD_NO1.equals(field.DMD_NO2) || !field.SPEC_NO1.equals(field.SPEC_NO2)) {
				// Both the claim number and the statement number must match the current general
				// record. One diagnosis line for a different statement is enough to stop the
				// check.
				errBean[2].setErrCmmt("상병내역 부재오류");
				errBean[2].setErrTxt(CExamMsgList.getErrText(556));
				CEcom.insertDocErr(errBean[2], -1);
				return -1;
			}
			// 2.5 명세서.상병내역 내부 유효성 검증
			errChk = examInner2();
			// Re-checks the diagnosis statement number against the expected sequence number
			// chkSpecNoCnt.
			if (checkingErr(errChk)) {
				return -1;
			}

			// 2.2 청구서/내역서 상호간 유효성 검증-2
			errChk = examCross2();
			if (checkingErr(errChk)) {
				return -1;
			}

			// Keeps the earliest start date seen so far, and the later checks use it as the
			// statement's start date.
			minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.RECU_FR_DT2);

			// 2.3 명세서.상병내역 필드 레벨 검증
			examDetail2();

			// 1.1.3 명세서 용도식별 최대,최소 요양개시일 결정
			setMinOrMaxYoyangDt(585, field.RECU_FR_DT2, field.IPAT_DD_CNT1, "");

			//////////////////////////////////////////////////////////
			// 다음라인의 명세서 처리를 위해...
			setProgress(fInfos[2].byteLine.length);
			// Advances the diagnosis read-ahead. The statement-level checks below run once per
			// statement, when the key changes or the file ends.
			fInfos[2].strLine = samDao.getLine(2);

			// End of file: the same statement-level checks as the key-change branch run here,
			// using the last diagnosis record's fields and minRecuFrDt, with results stored into
			// bean 1 (or bean 2 for the 34_02/04 check).
			if (fInfos[2].strLine == null) {
				CEcom.checkCode04_05Error(field.YOYANG_KIHO1, field.DIAG_SBJT2, CEcom.parseLong(field.RECU_FR_DT2),
						field.IMPT_DIAG_DIV_KIHO2, errBean[1]);
				CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, field.RECU_FR_DT2,
						errBean[1]);
				CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1,
						CEcom.parseLong(field.RECU_FR_DT2), field.MAID_CL1, errBean[1]);
				CEcom.checkCode11_05$06$11$12$13DrgError(field.OFNJ_ETC_TP1, dmd.dField.YOYANG_KIHO, minRecuFrDt,
						dmd.insurerCd, errBean[1]);
				CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, minRecuFrDt,
						dmd.insurerCd, errBean[1]);
				CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1, field.YOYANG_KIHO1,
						field.RECU_FR_DT2, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[1]);
				CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd, minRecuFrDt,
						dmd.dField.DIAG_YEAR_MONTH, dmd.dField.DMD_UNIT_TP, "", errBean[2]);
				CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1),
						field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1, field.RECU_FR_DT2, this,
						errBean[1]);
				CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType,
						CEcom.parseLong(minRecuFrDt), errBean[1]);
				CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1),
						CEcom.parseLong(minRecuFrDt), errBean[1]);
				break;
			}

			// The line just read becomes the read-ahead whether or not it belongs to this
			// statement, so the row counter and workSize advance here.
			if (fInfos[2].strLine != null) {
				fInfos[2].rowCnt += 1;
				fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
				workSize += osType;

				// The same statement continues: the loop runs again and parses this line. A
				// different key falls through to the statement-level checks and leaves the line
				// for the next statement.
				if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))) {
					continue;
				}
				CEcom.checkCode04_05Error(field.YOYANG_KIHO1, field.DIAG_SBJT2, CEcom.parseLong(field.RECU_FR_DT2),
						field.IMPT_DIAG_DIV_KIHO2, errBean[1]);
				CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, field.RECU_FR_DT2,
						errBean[1]);
				CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1,
						CEcom.parseLong(field.RECU_FR_DT2), field.MAID_CL1, errBean[1]);
				CEcom.checkCode11_05$06$11$12$13DrgError(field.OFNJ_ETC_TP1, dmd.dField.YOYANG_KIHO, minRecuFrDt,
						dmd.insurerCd, errBean[1]);
				CEcom.checkCode15_01$02$03Error(nFormCd, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1, minRecuFrDt,
						dmd.insurerCd, errBean[1]);
				CEcom.checkCode28_04Error(dmd.dField.DMD_TP, dmd.insurerCd, field.OFNJ_ETC_TP1, field.YOYANG_KIHO1,
						field.RECU_FR_DT2, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, errBean[1]);
				CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM, field.MAID_CL1, nFormCd, minRecuFrDt,
						dmd.dField.DIAG_YEAR_MONTH, dmd.dField.DMD_UNIT_TP, "", errBean[2]);
				CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1),
						field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd, field.YOYANG_KIHO1, field.RECU_FR_DT2, this,
						errBean[1]);
				CEcom.checkCode78_09Error(dmd.insurerCd, field.MAID_CL1, dmd.nYoyangKihoType,
						CEcom.parseLong(minRecuFrDt), errBean[1]);
				CEcom.checkCode92_02Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.SPART_BR_AMT1),
						CEcom.parseLong(minRecuFrDt), errBean[1]);

				break;
			}
		}
		// 다음라인의 명세서 setting 끝
		////////////////////////////////
		return 0;
	}

	/** 
	 * Method	: examSpec3
	 * Purpose	: 두번째 레벨 진료내역 파일에 대한 데이터 처리
	 */
	public int examSpec3() throws UnsupportedEncodingException {
		// Treatment records are optional: an empty file or a first line with another key ends the
		// loop without error. chkRowNoCnt3 counts consecutive lines with the current key and
		// restarts at 1 when the key changes.
		while (fInfos[3].strLine != null) {
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");

			// setRowData:해당 데이터를 byte[] => 각 항목별 배열로 편집
			errChk = setRowData3(fInfos[3].byteLine);
			if (checkingErr(errChk)) {
				return -1;
			}

			// 검색SKEY [명세서 청구번호+일련번호] 값을 이용하여 명세서 다음 데이터 검증처리
			if (!field.DMD_NO1.equals(field.DMD_NO3) || !field.SPEC_NO1.equals(field.SPEC_NO3)) {
				// A non-matching record stays as the read-ahead for a later statement. Its length
				// was already checked, and setRowData3 runs on it again on the next call.
				break;
			}

			// 명세서.진료내역 내부 유효성 검증
			errChk = examInner3();
			if (checkingErr(errChk)) {
				return -1;
			}

			// 명세서.진료내역 필드 레벨 검증
			examDetail3();

			//////////////////////////////////////////////////////////
			// 다음라인의 명세서 처리를 위해...
			setProgress(fInfos[3].byteLine.length);
			fInfos[3].strLine = samDao.getLine(3);

			if (fInfos[3].strLine == null) {
				break;
			}
			if (fInfos[3].strLine != null) {
				fInfos[3].rowCnt += 1;
				fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
				workSize += osType;

				// Lines with the same key raise chkRowNoCnt3 and loop again. A key change resets
				// it to 1 and leaves the line unconsumed.
				if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15))) {
					chkRowNoCnt3 += 1;
				} else {
					chkRowNoCnt3 = 1;
					break;
				}
			}

			// 다음라인의 명세서 setting 끝
			//////////////////////////////////////////////////////////
		}
		return 0;
	}

	/** 
	 * Method		: examSpec4
	 * Purpose	: 두번째 레벨 특정내역 파일에 대한 데이터 처리
	 */
	public int examSpec4() throws UnsupportedEncodingException {
		// Handles the optional special-note records of the current statement in the same
		// read-ahead pattern: it continues while the first 15 bytes match and stops on a key
		// change or end of file.
		while (fInfos[4].strLine != null) {
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");

			// setRowData:해당 데이터를 byte[] => 각 항목별 배열로 편집
			errChk = setRowData4(fInfos[4].byteLine);

			if (checkingErr(errChk)) {
				return -1;
			}

			// 검색SKEY [명세서 청구번호+일련번호] 값을 이용하여 명세서 다음 데이터 검증처리
			if (!field.DMD_NO1.equals(field.DMD_NO4) || !field.SPEC_NO1.equals(field.SPEC_NO4)) {
				break;
			}

			// 명세서.특정내역 내부 유효성 검증
			errChk = examInner4();
			if (checkingErr(errChk)) {
				return -1;
			}

			// 명세서.특정내역 필드 레벨 검증
			examDetail4();

			//////////////////////////////////////////////////////////
			// 다음라인의 명세서 처리를 위해...
			setProgress(fInfos[4].byteLine.length);
			fInfos[4].strLine = samDao.getLine(4);

			if (fInfos[4].strLine == null) {
				break;
			}
			if (fInfos[4].strLine != null) {
				fInfos[4].rowCnt += 1;
				fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
				workSize += osType;

				if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine, 0, 15))) {
					continue;
				} else {
					break;
				}

			}

			// 다음라인의 명세서 setting 끝
			//////////////////////////////////////////////////////////
		}

		// Runs once per statement after its special notes are collected, even when there were
		// none, using the insurer code and the earliest start date.
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);

		return 0;
	}

	/** 
	 * Method		: examSpec5
	 * Purpose	: 두번째 레벨, 진료내역 파일에 대한 데이터 처리
	 */
	public int examSpec5() throws UnsupportedEncodingException {
		// Handles the optional itemised records of the current statement. chkRowNoCnt5 counts
		// matching lines in a row and restarts at 1 when the key changes.
		while (fInfos[5].strLine != null) {
			fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");

			// setRowData:처리중인 [청구번호+일련번호]의 데이터가 충족될때까지 데이터를 읽어냄.
			errChk = setRowData5(fInfos[5].byteLine);
			if (checkingErr(errChk)) {
				return -1;
			}

			// 검색SKEY [명세서 청구번호+일련번호] 값을 이용하여 명세서 다음 데이터 검증처리
			if (!field.DMD_NO1.equals(field.DMD_NO5) || !field.SPEC_NO1.equals(field.SPEC_NO5)) {
				break;
			}

			// 명세서.진료내역 내부 유효성 검증
			errChk = examInner5();
			if (checkingErr(errChk)) {
				return -1;
			}

			// 명세서.진료내역 필드 레벨 검증
			examDetail5();

			//////////////////////////////////////////////////////////
			// 다음라인의 명세서 처리를 위해...
			setProgress(fInfos[5].byteLine.length);
			fInfos[5].strLine = samDao.getLine(5);

			if (fInfos[5].strLine == null) {
				break;
			}
			
			if (fInfos[5].strLine != null) {
				fInfos[5].rowCnt += 1;
				fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");
				workSize += osType;

				if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[5].byteLine, 0, 15))) {
					chkRowNoCnt5 += 1;
				} else {
					chkRowNoCnt5 = 1;
					break;
				}
			}

			// 다음라인의 명세서 setting 끝
			//////////////////////////////////////////////////////////
		}

		/********************************************************************************
		 * 2. 청구서/내역서 상호간 유효성 검증 영역
		 ********************************************************************************/
		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1, errBean[1]);
		// These statement-wide cross checks run only after all five detail files have been read
		// for the statement, because they use minRecuFrDt, specDesc and state collected through
		// this object. Their results are not returned.
		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, field.IPAT_DD_CNT1, field.YO_DT_CNT1, dmd.insurerCd,
				field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YO_DT_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1,
				this, errBean[1]);
		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1, field.IPAT_DD_CNT1, field.PAT_JNO1,
				field.DMD_TP_CD1, this, errBean[1]);
		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1,
				specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1, errBean[1]);
		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, field.IPAT_DD_CNT1, field.OFNJ_ETC_TP1,
				field.MAID_CL1, nFormCd, liMt014, errBean[1]);
		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd, this, errBean[1]);
		CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, dmd.insurerCd,
				field.MAID_CL1, field.PAT_JNO1, dmd.dField.YOYANG_KIHO, "", field.OFNJ_ETC_TP1, "", "",
				field.DMD_TP_CD1, errBean[1], this);
		CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor,
				CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1), version, field.OFNJ_ETC_TP1,
				field.YOYANG_KIHO1, errBean[1]);
		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.PVA_SPART_BR_AMT1),
				field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[1]);
		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1),
				CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1,
				field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[1]);
		CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor,
				CEcom.parseLong(minRecuFrDt), errBean[1]);
		// Called last, after every check for this statement has read the shared values collected
		// on this object.
		CEcom.initComField(this);
		return 0;
	}

	/**********************************************************************************
	 * method	:	examDetail
	 * Purpose	:	1.4.1 명세서 일반내역 필드 레벨 검증
 **********************************************************************************/
	public void examDetail() {

		// Field-level checks of the general record. Each failure is stored through bean 1 and
		// nothing is returned, so later fields are still checked.
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);

		checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[1]);
		checkItem(3, field.YOYANG_KIHO1, "요양기관기호", errBean[1]);
		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1, errBean[1]);

		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[1]);
		// For health insurance (flag 1) the special-category code is checked against its list only
		// when present. For medical aid (flag 2) the aid class is always checked against its list.
		if (yPayOrMaidFlag == 1 && !(CEcom.isBlank(field.OFNJ_ETC_TP1))) {
			checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", errBean[1]);
		}
		if (yPayOrMaidFlag == 2) {
			checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[1]);
		}
		// A claim type code is optional. When present it must be in the list, types "1" and "2"
		// also need a reception number and a statement number, and type "1" also needs a reason
		// code.
		if (!CEcom.isBlank(field.DMD_TP_CD1)) {
			CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[1]);

			if (field.DMD_TP_CD1.equals("2") || field.DMD_TP_CD1.equals("1")) {
				checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
			}

			if (field.DMD_TP_CD1.equals("1")) {
				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1, errBean[1]);
			}
		}
		
		CEcom.checkCode42_04Error(field.DIAG_RSLT1, 1, "dgRslt", errBean[1]);
		checkItem(63, field.YO_DT_CNT1, "요양급여일수", errBean[1]);
		checkItem(32, field.IPAT_DD_CNT1, "입(내)원일수", errBean[1]);
		if (!CEcom.isBlank(field.ARIV_PTH1)) {
			checkItemFromList(field.ARIV_PTH1, 1, "arvPath", "도착경로", errBean[1]);
		}
		if (!CEcom.isBlank(field.IPAT_PTH1)) {
			checkItemFromList(field.IPAT_PTH1, 1, "ipatPath", "입원경로", errBean[1]);
		}

		checkItem(65, field.DRG_NO1, "질병군번호", errBean[1]);
		CEcom.checkBlankNumber(field.RPE_TAMT1, CEcom.getMsgYpayTamt(version), errBean[1]);
		checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]);
		// The over-ceiling amount is checked only when it is neither blank nor zero.
		if (!CEcom.isBlankZero(field.SBRDN_MX_AMT_EC_AMT1)) {
			checkItem(9, field.SBRDN_MX_AMT_EC_AMT1, "본인부담상한액초과금", errBean[1]);
		}

		checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);
		checkItem(66, field.ACT_TAMT1, "행위별총진료비", errBean[1]);
		// The disability medical amount is checked only for medical aid classes "6" and "8", or
		// for health insurance with special category "F".
		if (yPayOrMaidFlag == 2 && ("6".equals(field.MAID_CL1) || "8".equals(field.MAID_CL1))) {
			checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
		}
		if (yPayOrMaidFlag == 1 && field.OFNJ_ETC_TP1.equals("F")) {
			checkItem(33, field.HNDPME_AMT1, "장애인의료비", errBean[1]);
		}
		// The advance-payment amount is checked only for aid classes found in
		// S_MAIDCL_TP_SEC_CL_ARR.
		if (yPayOrMaidFlag == 2 && CEcom.isContains(CExamCodeList.S_MAIDCL_TP_SEC_CL_ARR, field.MAID_CL1)) {
			checkItem(34, field.SB_AMT1, "대불금", errBean[1]);
		}
		checkItem(67, field.HNDRD_HNDRD_SPART_TAMT1, "100/100 본인부담총액", errBean[1]);
		checkItem(68, field.NPAY_TAMT, "비급여총액", errBean[1]);
		checkItem(70, field.PVA_DMD_AMT1, "보훈청구액", errBean[1]);
		checkItem(147, field.HINSU_HNDRD_HNDRD_SPART_TAMT1, "건강보험(의료급여)100/100본인부담금총액", errBean[1]);
		CEcom.checkExceptBlankNumber(field.PVA_SPART_BR_AMT1, "보훈 본인일부부담금", errBean[1]);

	}

	/********************************************************************************
	* Method		:	examDetail2
	* Purpose	:	1.5.2 명세서.상병내역 필드 레벨 검증
	********************************************************************************/
	public void examDetail2() {

		// Field checks of the diagnosis record. The main code is checked here, then any extra
		// codes in 6-character slices.
		CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);

		checkItem(72, field.RECU_FR_DT2, "요양개시일", errBean[2]);
		CEcom.checkCode08_02Error(field.RECU_FR_DT2, errBean[2]);
		if (!CEcom.isBlank(field.DIAG_SBJT2)) {
			CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjt", "진료과목", errBean[2]);
		}
		CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, field.DIAG_SBJT2, field.IMPT_DIAG_DIV_KIHO2,
				field.RECU_FR_DT2, minRecuFrDt, field.IPAT_DD_CNT1, errBean[2]);
		CEcom.setRelatedSickSym(field.IMPT_DIAG_DIV_KIHO2, field.DIAG_SBJT2, field.RECU_FR_DT2, this);

		// 부상병 기호를 6자리씩 나누어 검증
		if (!CEcom.isBlank(field.ETC_DIAG_DIV_KIHO2)) {
			// Slices the extra codes 6 characters at a time. For a 14-character tail the slices
			// are 0–6 and 6–12; endIndex 18 exceeds 14, so the last 2 characters are never
			// checked. cnt counts slices but plays no part in the loop condition.
			int beginIndex = 0, endIndex = 6;
			int cnt = 1;
			while (endIndex <= field.ETC_DIAG_DIV_KIHO2.length()) {
				String chkStr = field.ETC_DIAG_DIV_KIHO2.substring(beginIndex, endIndex);

				// The first blank slice ends the method, so codes after a blank gap are not
				// checked.
				if (CEcom.isBlank(chkStr)) {
					return;
				}
				CEcom.setRelatedSickSym(chkStr, field.DIAG_SBJT2, field.RECU_FR_DT2, this);

				errChk = CEcom.checkCode04_04Error(nFormCd, field.YOYANG_KIHO1, field.DIAG_SBJT2, chkStr,
						field.RECU_FR_DT2, minRecuFrDt, field.IPAT_DD_CNT1, errBean[2]);

				// The first code that fails the 04_04 check ends the method, so one bad code hides
				// any that follow.
				if (errChk != 0) {
					return;
				}
				beginIndex = endIndex;
				endIndex = beginIndex + 6;

				cnt++;
			}
		}
	}
	
	/********************************************************************************
	* Method		:	examDetail3
	* Purpose	:	명세서.진료내역 필드 레벨 검증
	********************************************************************************/
	public void examDetail3() {
		// Field checks of the treatment record. The clause number must be in list 3, the line
		// number must be positive, and the code must be present.
		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);
		checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[3]);
		checkItem(37, field.LINE_NO3, "진료내역 줄번호", errBean[3]);
		checkItem(38, field.CODE3, "진료내역 코드", errBean[3]);
	}
	
	/**
	 * Method		:	examDetail4
	 * Purpose	: 명세서.특정내역 필드 레벨 검증
	 */
  public void examDetail4() {
		// Besides the field checks, hands the occurrence unit, note type and note text to CEcom,
		// which records them on this object for the later statement-wide checks.
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);
		checkItemFromList(field.OCUR_UNIT_TP4, 4, "ocurUnitTp", "발생단위구분", errBean[4]);
		CEcom.checkExceptBlankNumber(field.LINE_NO4, "특정내역 줄번호", errBean[4]);
		checkItem(44, field.SPEC_DESC_TP4, "특정내역구분", errBean[4]);
		CEcom.setSpecDescList(field.OCUR_UNIT_TP4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
		CEcom.checkSpecDesc(field.SPC_DESC4, "특정내역", field.SPEC_DESC_TP4, errBean[4]);
		CEcom.setSpcDescCode(field.OCUR_UNIT_TP4, field.LINE_NO4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
		
		CEcom.setFluCount(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1),
				CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1),
				field.OFNJ_ETC_TP1, dmd.insurerCd, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
		
	}
	
	/**
	 * Method		:	examDetail5
	 * Purpose	: 진료내역 필드 레벨 검증
	 */
	public void examDetail5() {

		// Field checks of the itemised record. Numeric fields go through checkItem's number
		// checks, and the change date only needs to be a valid date when present.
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

	/**********************************************************************************
	 * Method		: examInner1
	 * Purpose	: 명세서 일반내역 내부 유효성 검증
	 **********************************************************************************/
	public int examInner1() {
		// 1.1.1 명세서.서식상호간(청구서.일련번호) 체크
		errChk = checkTwoItemsCompare(508, field.SPEC_NO1, "" + chkSpecNoCnt, "명세서일련번호 순서 오류",
				errBean[1]);
		// The statement number must match the running counter chkSpecNoCnt. A mismatch is the only
		// fatal case here. The code checks that follow store errors but never change the return
		// value.
		if (checkingErr(errChk)) {
			return -1;
		}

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

	/**********************************************************************************
	 * Method	: examInner2
	 * Purpose	: 명세서 상병내역 내부 유효성 검증
 **********************************************************************************/
	public int examInner2() {
		// 2.5.1 청구서.일련번호 체크
		errChk = checkTwoItemsCompare(508, field.SPEC_NO2, "" + chkSpecNoCnt, "명세서일련번호 순서 오류",
				errBean[2]);
		// Compares the diagnosis statement number with chkSpecNoCnt, so a diagnosis record with
		// the expected key still fails if the numbering is out of order.
		if (checkingErr(errChk))
			return -1;
		return 0;
	}

	/********************************************************************************
	 * Method		: examInner3
	 * Purpose	: 명세서 진료내역 내부 유효성 검증
 ********************************************************************************/
	public int examInner3() {
		// Performs no checks and returns 0, so examSpec3 always goes on to the field checks.
		return 0;
	}

	/********************************************************************************
	 * Method		: examInner4
	 * Purpose	: 명세서 특정내역 내부 유효성 검증
 ********************************************************************************/
	public int examInner4() {
		// Performs no checks and returns 0.
		return 0;
	}

	/********************************************************************************
	 * Method		: examInner5
	 * Purpose	: 진료내역 내부 유효성 검증
 ********************************************************************************/
	public int examInner5() {
		// 항번호와 목번호 연계 체크
		CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO5, field.MOK_NO5, codeList, errBean[5]);
		// The clause/item link check above stores its own error. Its result is not passed on, so
		// this always returns 0.
		return 0;
	}

	/********************************************************************************
	 * Method		: examCross1
	 * Purpose	: 청구서/내역서 상호간 유효성 검증 영역
 ********************************************************************************/
	public int examCross1() {
		// 서브키와 지정키 값 비교
		errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1, "청구번호 연결오류",
				errBean[1]);
		// The general record's claim number must equal the header's (key 507). A mismatch stores a
		// link error and ends the run.
		if (checkingErr(errChk)) {
			return -1;
		}
		// 청구서 진료구분과 명세서 서식 비교
		errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "1", "청구서 진료구분 명세서 서식불일치", errBean[1]);
		// The header's treatment type must be "1" for this form. Anything else is fatal.
		if (checkingErr(errChk)) {
			return -1;
		}
		// A mismatch between header and statement on insurance versus medical aid is stored but
		// does not stop the check.
		checkTwoItemsCompare(529, dmd.yPayOrMaidFlag + "", yPayOrMaidFlag + "", "청구서,명세서 요양급여, 의료급여 불일치",
				errBean[1]);

		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[1]);
		CEcom.checkCode26_06Error(dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[1]);
		return 0;
	}

	/********************************************************************************
	 * Method		: examCross2
	 * Purpose	: 청구서/내역서 상호간 유효성 검증2
	 *********************************************************************************/
	public int examCross2() {
		// Performs no checks and returns 0.
		return 0;
	}
	
  /**
  * Method			: setProgress
  * Purpose		: 점검시 사용 SAM파일 Size별 진행율 작업
  */
	public void setProgress(int size) {
		// Adds the bytes just handled and sets the rate to workSize*100/totSize. The double
		// division keeps fractions: 3000 of 6000 gives 50, where long division would give 0.
		// setExamForm() refreshes the screen on every call.
		workSize += size;
		ctl.statusBean.setRate((int) (((double) workSize / totSize) * 100));
		ctl.setExamForm();
	}
	
	/**
	 * A nonzero code marks the run fatal and returns true. A zero code returns whether a stop was
	 * requested, so every caller's loop ends on either an error or a user stop.
	 */
	public boolean checkingErr(int errIndex) {
		boolean retnValue = false;
		if (errIndex != 0) {
			fatalErr = true;
			retnValue = true;
		}
		return (retnValue) ? retnValue : getExamBreak();
	}
	
	/**
	 * Method			: restData
	 * Purpose		: 명세서 파일별 미처리 데이터를 오류로 기록
	 */
	public void restData() throws IOException {
		// Only detail files 1 to 5 are drained. Leftover header lines are not reported here.
		insertRestData(1);
		insertRestData(2);
		insertRestData(3);
		insertRestData(4);
		insertRestData(5);
	}
	
	/**
	 * Method			: insertRestData
	 * Purpose		: 해당 파일의 남은 데이터를 미처리 데이터 오류로 기록
	 */
	public void insertRestData(int num) throws UnsupportedEncodingException {
		// Stores one "leftover data" error per remaining line, with the full line text and its row
		// number, then advances the reader and progress until end of file, so the final rate
		// reaches the full total.
		if (fInfos[num].strLine != null) {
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
					fInfos[num].rowCnt += 1;
					errBean[num].setRecLnNo("" + fInfos[num].rowCnt);
					workSize += osType;
				}
			}
		}
	}
	
	/** 
	 * Method		: checkItem
	 * Parameter	: itemKey => 각 항목별 고유번호 상수
	 * 				: itemStr => 각 항목별 데이터값
	 * 				: errMsg => 오류문자열을 표현할 세부 텍스트
	 */
	public int checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean) {
		// Checks one field by key. Most keys store an absence error when the value is blank and a
		// format error when it is not numeric. Keys 43, 66–68, 70 and 147 check format only when a
		// value is present. Keys 27–29, 38, 44, 46, 65, 71 and 73 only check for blanks. Only key
		// 73 returns -1, so for the rest the result is always 0.
		String errMsgCode = errMsg;
		switch (itemKey) {
		// Key 3 renames the field for medical aid and requires exactly 8 characters after
		// trimming. For example, " 1234567" trims to 7 and fails.
		case 3:
			if (yPayOrMaidFlag == 2) {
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

		case 7:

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

		case 8:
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

		case 9:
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

		case 10:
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

		case 22:
			if (yPayOrMaidFlag == 2) {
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

		case 23:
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

		case 27:
			if (CEcom.isBlank(itemStr)) {
				if (yPayOrMaidFlag == 2)
					errMsgCode = "세대주성명";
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
				// Key 28 is the only case that stores its error with send flag 0 instead of -1.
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
			} else {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;

		case 32:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr); // 에러발생 Character 확인을 위해서...
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;

		case 33:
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

		case 34:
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
			} else {
				// 줄번호는 반드시 양수이어야 함
				if (CEcom.parseInt(itemStr) <= 0) {
					// Key 37 fails any line number that parses to zero or less, for example
					// "0000".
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

		case 42:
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

		case 43:
			// Key 43 is optional, but a value that is present must pass the date check. Key 72
			// below requires a date.
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkDateType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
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
			} else {
				if (!CEcom.checkNumberType(itemStr)) {
					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;

		case 65:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		case 66:
			// Keys 66 to 70 and 147 accept blanks and only check that present values are numeric.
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
				// 2.6 명세서.비급여총액 항목에 대한 체크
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
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}
			break;
			
		case 72:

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

		case 73:
			if (CEcom.isBlank(itemStr)) {
				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
				// A blank value for key 73 is the only case in this method that reports failure to
				// the caller.
				return -1;
			}
			break;

		default:
			// An unknown key is logged at debug level and passes, so a mistyped key silently skips
			// the check.
			LOGGER.debug("한항목 점검의 잘못된 key 값:" + itemKey);
			break;
		}

		return 0;
	}

	/**
	 *  Method		: checkItemFromList
	 * Parameter	: errMsgCode:항목명, itemStr:각 항목별 데이터값
	 * Purpose		: 항목값이 코드목록에 존재하지 않는 경우 오류 처리 		
	 */
	public int checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode,
			DocErrBean errBean) {
		// Passes the call straight to the CEcom version with the same arguments and returns its
		// result.
		return CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}

	/**
	 *  Method		: checkTwoItemsCompare
	 * Parameter	: itemKey:각 항목별 고유번호 상수, itemStr:각 항목별 데이터값
	 * Parameter	: itemStr2 : 비교대상의 데이터 값
	 * Parameter	: errMsgCode : 에러 문자열
	 * Purpose		: 다른 테이블간의 비교가 필요할 경우 사용  		
	 * **********************************************************************************************************/
	public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode,
			DocErrBean errBean) {
		// Compares two values under a rule chosen by key. A nonzero result means the caller should
		// treat it as fatal; keys 509, 519 and 529 only store errors and always return 0.
		int errChk = 0;

		switch (itemKey) {

		case 507:
			// Key 507 needs an exact string match, spaces included, so " 123" and "123" differ.
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;

		case 508:
			// 명세서 유일한데 여러건 청구된 경우
			if (itemStr2.equals("1")) {
				// Key 508 with expected value "1": the statement number must parse to 1. For
				// example, "00002" fails when parseIntSpecNo gives a positive value. A number that
				// does not parse above zero is skipped, as the inline comment notes.
				if (CEcom.parseInt(itemStr) != 1) {
					// 값이 없는 경우도 있음
					if (CEcom.parseIntSpecNo(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
			} else {
				// Key 508 otherwise compares the counter with the parsed statement number. For
				// example, counter 3 against "00002" is an error.
				if (CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr)) {
					// 값이 없는 경우도 있음
					if (CEcom.parseIntSpecNo(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
			}
			break;

		case 509:
			// Key 509 stores an error only when the first value does not parse to -1, the second
			// does, and the first is larger. It never sets errChk.
			if (CEcom.parseInt(itemStr) != -1) {
				if (CEcom.parseInt(itemStr2) == -1) {
					if (CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(CExamMsgList.getErrText(509, nFormCd, itemStr, itemStr2));
						CEcom.insertDocErr(errBean, -1);
					}
				}
			}
			break;

		case 511:
			// Key 511 compares integer values, so "003" and "3" match. The message shows both
			// values trimmed.
			if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구서[" + itemStr.trim() + "]명세서[" + itemStr2.trim() + "]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;

		case 513:
			// Key 513 treats equality as the error, because two neighbouring header lines must not
			// share a claim number.
			if (itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("현재 청구번호[" + itemStr + "]다음 청구번호[" + itemStr2 + "]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;

		case 519:
			// Key 519 stores an error when the amount is positive and the class is neither "6" nor
			// "8".
			if (!("6".equals(itemStr2)) && !("8".equals(itemStr2))) {
				if (CEcom.parseInt(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt("의료급여종별구분[" + itemStr2 + "]장애인의료비[" + itemStr + "]");
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;

		case 525:
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구서 진료구분[" + itemStr + "]명세서 [" + itemStr2 + "]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;

		case 529:
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				// Key 529 picks the message from the header flag: 1 means the header says health
				// insurance and the statement says medical aid. Integer.parseInt would throw on
				// non-numeric text, but here the callers pass int values turned into strings.
				if (Integer.parseInt(itemStr) == 1) {
					errBean.setErrTxt("청구서[요양급여]명세서[의료급여]");
				} else {
					errBean.setErrTxt("청구서[의료급여]명세서[요양급여]");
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

	/********************************************************************************
	 * method		: checkPayExam
	 * Pupose 	: 각 실제 금액과 총금액과의 상호 비교검증
	 ********************************************************************************/
	public int checkPayExam() {
		// Passes each header total with the matching sum from the statements, in pairs, under form
		// code "085", and stores any mismatch through the header bean. It always returns 0, and
		// exam() ignores the result.
		CEcom.checkTotalPay("085", this, dmd.totSptAmt, totSptAmt, dmd.totRpeTAmt, totRpeTAmt, dmd.totSpartBrAmt,
				totSpartBrAmt, dmd.totSbrdnMxamtEcAmt, totSbrdnMxamtEcAmt, dmd.totDmdAmt, totDmdAmt, dmd.totHndpMeAmt,
				totHndpMeAmt, dmd.totDiagAmt, totDiagTAmt, dmd.totPvaDmdAmt, totPvaDmdAmt,
				dmd.totHinsuHndrdHndrdSpartTamt, totHinsuHndrdHndrdSpartTamt, dmd.totPvaSpartBrAmt, totPvaSpartBrAmt,
				errBean[0]);
		return 0;
	}

	/**
	 * Method :  setFlag
	 * Purpose: 명세서 루프 실행시 세팅되는 공통필드(서식,의료급여,보험종별)의 값을 처리
	 * 				: 일반 필드값이므로 명세서를 통해 얻어낸 필드값을 변수처리
 	 ********************************************************************************/
	public void setFlag() {
		// 용도식별
		if ("D020".equals(field.FOM_NO1)) {
			// Form number D020 sets the insurance flag 1, D030 sets medical aid 2, and any other
			// form sets 0, which skips both flag-specific branches in examDetail.
			yPayOrMaidFlag = 1;
		} else if ("D030".equals(field.FOM_NO1)) {
			yPayOrMaidFlag = 2;
		} else {
			yPayOrMaidFlag = 0;
		}

		// The remaining derived values come from this record together with the header, and they
		// are recomputed for every general record because the checks read them from shared fields.
		nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		nForm = CEcom.getCnvFormCd(nFormCd);
		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd, field.MAID_CL1);
		dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM, field.MAID_CL1);
		sexType = CEcom.getSexType(field.PAT_JNO1);
		version = dmd.dField.DMD_FOM_VER;
		diagTamtMsgCd = CEcom.getDiagTamtMsgType(dmd.insurerCd, field.OFNJ_ETC_TP1, nFormCd);
	}

	/**
	 * Method		 : getExamBreak
	 * Purpose 	 : 점검중지 여부를 확인
	 */
	public boolean getExamBreak() {
		// Reads a static flag on CExamController, so a stop set anywhere in the program is seen at
		// the next loop check in every method here.
		return CExamController.examBreak;
	}
}
