/*
 * Checks a claim batch made of one claim file and four linked detail files (general spec rows,
 * disease rows, treatment rows, special-description rows). Each file is read line by line as
 * fixed-width ISO-8859-1 bytes. fInfos[i].strLine holds one line of lookahead per file. For each
 * claim line, examSpec1 consumes that claim's general rows, and for each general row examSpec2 to
 * examSpec4 consume the rows of files 2 to 4 whose first 15 bytes match its claim and spec
 * numbers. Errors are written through DocErrBean objects, and progress goes into ctl.statusBean.
 * readFiles must run before any getLine call, which exam does first.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.CarChineseSpec010Field;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class CExamCarChineseSpec010 extends CExamBase {
	// Logger
	private static final Logger LOGGER = Logger.getLogger(CExamCarChineseSpec010.class);
	/**
	 * Five data files at indexes 0 to 4, plus the log file at index 5.
	 */
	private final int FILE_CNT = 6;
	/**
	 * Parses and checks the current claim line; its dField values (claim number, count, form,
	 * type) are compared against every detail row.
	 */
	private CExamCarDemand010 dmd;
	/**
	 * Holds the parsed columns of the current row of each detail file; the trailing digit of a
	 * column name is the file index.
	 */
	private CarChineseSpec010Field field;
	/**
	 * Running sum of patient totals over the current claim's spec rows; checkPayExam resets it
	 * only when the totals comparison returns 0.
	 */
	public long totPatAmt;
	/**
	 * Set from the main-disease row in examDetail2 and cleared after each spec in examSpec2.
	 */
	private String nDiagDeptCd;

	public CExamCarChineseSpec010() {
		init();
	}

	/**
	 * Called by the constructor; it builds one error bean and one file-info slot per file, and
	 * configures the code list from CExamCodeList with the two maps used by the code checks.
	 */
	public void init() {
		dmd = new CExamCarDemand010();
		field = new CarChineseSpec010Field();
		dmdNoList = new ArrayList<String>();
		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO();
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(1485);
		codeList.setMappingCodeMap(1408);
		errBean = new DocErrBean[FILE_CNT];
		for (int i = 0; i < FILE_CNT; i++) {
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}

	}

	/**
	 * Progress is measured against totSize, the summed length of the five data files only; the log
	 * file at index 5 goes into examFileList but not into the compress list or totSize.
	 */
	public void readFiles() {

		String dir = samDao.getSAMDir();

		fInfos[0].fileName = "C010";
		fInfos[0].f = samDao.getFile(dir, "C010");

		fInfos[1].fileName = "C110.1";
		fInfos[1].f = samDao.getFile(dir, "C110.1");

		fInfos[2].fileName = "C110.2";
		fInfos[2].f = samDao.getFile(dir, "C110.2");

		fInfos[3].fileName = "C110.3";
		fInfos[3].f = samDao.getFile(dir, "C110.3");

		fInfos[4].fileName = "C110.4";
		fInfos[4].f = samDao.getFile(dir, "C110.4");

		// FILE_CNT - 1 excludes the log file slot, which is filled later.
		File[] compressFiles = new File[FILE_CNT - 1];
		for (int i = 0; i < FILE_CNT - 1; i++) {
			totSize += fInfos[i].f.length();
			compressFiles[i] = fInfos[i].f;
		}
		ctl.compressFileList = compressFiles;
		ctl.totFileSz = totSize;

		// Added to workSize once for each further line read, next to the byte length that
		// setProgress adds.
		osType = samDao.getOSType("C110.2");

		LOGGER.debug("파일의 OS Type =" + osType);

		fInfos[5].fileName = ctl.medlogFileName;
		fInfos[5].f = samDao.getFile(dir, ctl.medlogFileName);

		// file정보를 controller에 셋팅
		File[] files = new File[FILE_CNT];
		for (int i = 0; i < FILE_CNT; i++) {
			files[i] = fInfos[i].f;
		}
		ctl.examFileList = files;

		// Opens one reader per entry of examFileList, so samDao.getLine(i) afterwards returns the
		// next line of file i, or null at its end.
		samDao.createBufferedReader(ctl.examFileList);
	}

	/**
	 * Columns are contiguous byte ranges: DMD_NO 0..9, SPEC_NO 10..14, FOM_NO 15..18 and so on up
	 * to DMD_AMT 157..166. The length check runs after the copy, and its non-zero result makes the
	 * caller stop through checkingErr.
	 */
	public int setRowData1(byte[] data) {
		field.DMD_NO1 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO1 = CEcom.arrCp(data, 10, 5);
		field.FOM_NO1 = CEcom.arrCp(data, 15, 4);
		field.MEDICAL_KIHO1 = CEcom.arrCp(data, 19, 8);
		field.DMD_TP_CD1 = CEcom.arrCp(data, 27, 1);
		field.DMD_TP_RCV_NO1 = CEcom.arrCp(data, 28, 7);
		field.DMD_TP_SPEC_NO1 = CEcom.arrCp(data, 35, 5);
		field.DMD_TP_RS_CD1 = CEcom.arrCp(data, 40, 2);
		field.DMD_TP_FST_IPAT_FR_DT1 = CEcom.arrCp(data, 42, 8);
		field.CASE_NUM1 = CEcom.arrCp(data, 50, 30);
		field.PAYMENT_GUARANTEE_NUM1 = CEcom.arrCp(data, 80, 17);
		field.PAT_NM1 = CEcom.arrCp(data, 97, 20);
		field.PAT_JNO1 = CEcom.arrCp(data, 117, 13);
		field.YPAY_DD_CNT1 = CEcom.arrCp(data, 130, 3);
		field.IPAT_DD_CNT1 = CEcom.arrCp(data, 133, 3);
		field.DIAG_RSLT1 = CEcom.arrCp(data, 136, 1);
		field.DAMT_TAMT1 = CEcom.arrCp(data, 137, 10);
		field.PAT_TOT_AMT1 = CEcom.arrCp(data, 147, 10);
		field.DMD_AMT1 = CEcom.arrCp(data, 157, 10);
		// Must follow the copy, because case 1 pushes this row's claim number, spec number and
		// patient into beans 1 to 4, so errors later found in files 2 to 4 carry them.
		setDocErrBean(1);
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();
		// 레코드 길이 체크
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0],
				field.maxSize[0], errBean[1]);

		return errChk;
	}

	/**
	 * Claim and spec number occupy bytes 0..14, the same key layout the lookahead comparisons read
	 * with arrCp(line, 0, 15).
	 */
	public int setRowData2(byte[] data) {
		field.DMD_NO2 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);
		field.SICK_DIV_TP2 = CEcom.arrCp(data, 15, 1);
		field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 16, 6);
		field.DIAG_SBJT2 = CEcom.arrCp(data, 22, 2);
		field.THIS_MM_RECU_FR_DT2 = CEcom.arrCp(data, 24, 8);
		setDocErrBean(2);
		// 레코드 길이 체크
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1],
				field.maxSize[1], errBean[2]);
		return errChk;
	}

	/**
	 * Columns end at byte 80 (CHG_DT3 is 73..80); the length limits come from index 2 of minSize
	 * and maxSize.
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
		field.TOT_MDC_DT_CNT_EXEC_CNT3 = CEcom.arrCp(data, 50, 3);
		field.AMT3 = CEcom.arrCp(data, 53, 10);
		field.ADSB_ETC_TP3 = CEcom.arrCp(data, 63, 10);
		field.CHG_DT3 = CEcom.arrCp(data, 73, 8);
		setDocErrBean(3);
		// 레코드 길이 체크
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2],
				field.maxSize[2], errBean[3]);

		return errChk;
	}

	/**
	 * The fixed columns end at byte 24; the free-text description is variable length.
	 */
	public int setRowData4(byte[] data) {
		field.DMD_NO4 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO4 = CEcom.arrCp(data, 10, 5);
		field.OCUR_UNIT_TP4 = CEcom.arrCp(data, 15, 1);
		field.LINE_NO4 = CEcom.arrCp(data, 16, 4);
		field.SPEC_DESC_TP4 = CEcom.arrCp(data, 20, 5);
		// The description runs from lastPos[3] to the end of the row; a row no longer than that
		// gets an empty description instead of a zero or negative length copy.
		if (data.length > field.lastPos[3]) {
			field.SPC_DESC4 = CEcom.arrCp(data, field.lastPos[3],
					data.length - field.lastPos[3]);
		} else {
			field.SPC_DESC4 = "";
		}
		setDocErrBean(4);
		// 레코드 길이 체크
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[3],
				field.maxSize[3], errBean[4]);
		return errChk;
	}

	/**
	 * 심사 시작
	 */
	public void exam() {
		// Must run first: it opens the readers and sets totSize, which the progress rate divides
		// by.
		readFiles(); // 각 파일에 대한 stream open
		setDocErrBean(0);
		setDocErrBean(1);
		setDocErrBean(2);
		setDocErrBean(3);
		setDocErrBean(4);

		// Only the claim file and the first two detail files are required to have content; an
		// empty one sets fatalErr and the main loop is skipped.
		checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f);
		checkMandatoryContentExamMethod("명세서(상병내역) 부재오류", -1, errBean[2], fInfos[2].f);

		// 청구서, 명세서(일반), 명세서(상병)이 하나라도 없으면 심사가 되지 않는다.

		try {

			if (!fatalErr) {
				// Primes the one-line lookahead of each data file; the exam methods compare these
				// lines with the current keys and leave a non-matching line in place for the next
				// spec or claim.
				fInfos[0].strLine = samDao.getLine(0);
				fInfos[1].strLine = samDao.getLine(1);
				fInfos[2].strLine = samDao.getLine(2);
				fInfos[3].strLine = samDao.getLine(3);
				fInfos[4].strLine = samDao.getLine(4);

				while (fInfos[0].strLine != null) {
					if (getExamBreak()) {
						break;
					}
					// ISO-8859-1 maps each char to one byte, so the fixed byte offsets match the
					// file bytes.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
					this.ctl.statusBean.setLineCnt(++docLineCnt);
					setProgress(fInfos[0].byteLine.length);
					errChk = dmd.init(fInfos[0].byteLine, "K020", errBean[0]);
					if (checkingErr(errChk))
						break;
					errChk = dmd.exam();
					if (checkingErr(errChk))
						break;
					setDocErrBean(0);
					// Recorded before the spec rows are checked, so a claim whose specs later fail
					// is still listed.
					dmdNoList.add(dmd.dField.DMD_NO);
					errChk = examSpec1();
					if (checkingErr(errChk))
						break;
					// 청구서와 명세서 합계금액 점검
					checkPayExam();
					// Resets the spec count for the next claim; examSpec1 raises it for each
					// further spec row of the same claim.
					specTotCnt = 1;
					fInfos[0].strLine = samDao.getLine(0);
					if (fInfos[0].strLine != null) {
						totDmdCnt++;
						fInfos[0].rowCnt++;
						workSize += osType;
						fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");
						// Bytes 6..15 of the next claim line hold its claim number; key 513 treats
						// an equal number as a duplicate and stops the loop.
						errChk = this.checkTwoItemsCompare(513, dmd.dField.DMD_NO,
								CEcom.arrCp(fInfos[0].byteLine, 6, 10), "청구번호 중복오류", errBean[0]);
						if (checkingErr(errChk))
							break;
					}
				}
			}

			// On a user stop, the else branch deletes the error records written so far for this
			// document instead of publishing counts.
			if (!getExamBreak()) {
				// A fatal error sets the rate to 100, which also keeps restData from running
				// below.
				if (fatalErr) {
					ctl.statusBean.setRate(100);
					ctl.setExamForm();
				}

				// Leftover detail rows are reported only after a normal, non-fatal run.
				if (ctl.statusBean.getRate() != 100 && !fatalErr)
					restData();

				ctl.docCnt.put("C010", totDmdCnt);
				ctl.docCnt.put("C110", totSpecCnt);
				ctl.dmdNoList = dmdNoList;
			} else {
				try {
					// 점검중지를 하였을 경우 해당 중지 건의 점검중간 오류정보를 삭제한다.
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
			// Readers are released whether the loop ends normally, by a stop, or by an I/O or
			// encoding error.
			samDao.dispose();
		}
		if (!getExamBreak())
			ctl.examResult();
	}
	/**
	 * 파일이 비어 있으면 부재오류를 등록하고 점검을 중단하도록 fatalErr를 설정한다.
	 */
	public void checkMandatoryContentExamMethod (String errMsgCode, int sendYn, DocErrBean errBean, File examFile){
		// Only a zero-length file counts as absent; a non-empty file with bad content passes here.
		if((examFile.length()==0)){
			errBean.setSamFileNm(examFile.getName());
			errBean.setErrCmmt(errMsgCode);			
			CEcom.insertDocErr(errBean, sendYn);
			fatalErr = true;
		}
	}
	
	
	
	/**
	 * Key 0 refreshes the claim bean. Key 1 pushes the current general row's identity into beans 1
	 * to 4. Keys 2 to 4 update only the file name and line number of their own bean, so they rely
	 * on key 1 having run for the same spec.
	 */
	public void setDocErrBean(int key) {
		switch (key) {
		case 0:
			errBean[0].setDmdNo(dmd.dField.DMD_NO);
			errBean[0].setSamFileNm(fInfos[0].fileName);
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
	 * 명세서(일반내역) Spec 점검
	 * 
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec1() throws UnsupportedEncodingException {

		// Each pass handles one general row and all its disease, treatment and special rows. The
		// loop ends when file 1 runs out or its next row has a different claim number; that row
		// stays as lookahead for the next claim.
		while (true) {
			// 명세서(일반내역) 읽고 개별 필드 체크하기
			if (fInfos[1].strLine == null) {
				// File 1 already exhausted while a claim remains: recorded as a link error, then
				// the count check below still runs.
				checkTwoItemsCompare(507, dmd.dField.DMD_NO, "",
						"청구번호 연결오류", errBean[1]);
				break;
			}
			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
			errChk = setRowData1(fInfos[1].byteLine);
			if (checkingErr(errChk))
				return -1;
			// Must run before the cross, inner and detail checks, since they and later checks read
			// nFormCd and the other values it sets.
			setFlag();

			// 명세서(일반내역) 문서교차관계 검증
			errChk = examCross1();
			if (checkingErr(errChk))
				return -1;
			// 명세서(일반내역) 문서내부관계 검증
			errChk = examInner1();
			if (checkingErr(errChk))
				return -1;
			// 명세서(일반내역) 상세검증
			examDetail();
			// 총액합계금액
			totDmdAmt = totDmdAmt + CEcom.parseLong(field.DMD_AMT1);
			// These running sums are compared with the claim's totals in checkPayExam after this
			// method returns.
			totDiagTAmt = totDiagTAmt + CEcom.parseLong(field.DAMT_TAMT1);
			totPatAmt = totPatAmt + CEcom.parseLong(field.PAT_TOT_AMT1);
			// 명세서(일반내역) 상병내역 Spec 점검
			errChk = examSpec2();
			if (checkingErr(errChk))
				return -1;

			// 명세서(일반내역) 진료내역 Spec 점검
			errChk = examSpec3();
			if (checkingErr(errChk))
				return -1;

			// 명세서(일반내역) 특정내역 Spec 점검
			errChk = examSpec4();
			if (checkingErr(errChk))
				return -1;

			// use for progress bar
			setProgress(fInfos[1].byteLine.length);

			// Reads ahead; the per-claim counters are raised before the claim number is compared,
			// and chkSpecNoCnt is reset to 1 when the next row starts a new claim.
			fInfos[1].strLine = samDao.getLine(1);
			if (fInfos[1].strLine == null)
				break;
			if (fInfos[1].strLine != null) {

				totSpecCnt++; // 총 specRow 합계
				fInfos[1].rowCnt++;
				chkSpecNoCnt++; // 명세서일련번호 check
				workSize = workSize + osType;

				fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");
				// 같은 청구번호의 명세서가 아니면 break;
				if (!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10))
						&& fInfos[1].byteLine.length >= 10) {
					chkSpecNoCnt = 1;
					// Clearing this lets examInner1 take the first form of the next claim as the
					// inpatient or outpatient reference.
					iPatOrOpat = 0;
					break;
				}
				specTotCnt++; // 명세서 총건수
			}
		}

		// 청구건수와 해당 명세서 건수를 계산해서 일치 여부 검출한다.
		errChk = checkTwoItemsCompare(511, dmd.dField.CNT, "" + specTotCnt,
				"청구서,명세서 건수 불일치", errBean[0]);
		if (checkingErr(errChk))
			return -1;

		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);
		if (checkingErr(errChk))
			return -1;
		return 0;
	}

	/**
	 * 명세서(상병내역) 정보를 점검한다.
	 * 
	 * @throws UnsupportedEncodingException
	 */

	public int examSpec2() throws UnsupportedEncodingException {
		// 명세서(일반내역)가 로딩된 이후 호출
		while (true) {
			// File 2 ended before this spec: every spec needs at least one disease row, and the -1
			// stops the whole exam through the caller's checkingErr.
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
			// specNo가 일치한 경우에만 내부점검
			if (!field.DMD_NO1.equals(field.DMD_NO2) || !field.SPEC_NO1.equals(field.SPEC_NO2)) {
				// 명세서(상병내역)에 해당명세서번호가 없는 경우
				break;
			}
			errChk = examInner2();
			if (checkingErr(errChk))
				return -1;
			// 명세서(일반내역)와 문서교차관계검증
			errChk = examCross2();
			if (checkingErr(errChk))
				return -1;

			// Keeps the earliest start date over the spec's disease rows; the code checks below
			// and in examSpec4 use it.
			minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt, field.THIS_MM_RECU_FR_DT2);

			// call spec2 detail
			examDetail2();
			// 명세서(상병내역)의 요양개시일과 일반내역의 입원일수 점검

			setMinOrMaxYoyangDt(485, field.THIS_MM_RECU_FR_DT2,
					field.IPAT_DD_CNT1, "");
			// use for progress bar
			setProgress(fInfos[2].byteLine.length);
			// While the next row has the same claim and spec key, the loop continues; otherwise
			// the spec's disease rows are complete and the checks below run once.
			fInfos[2].strLine = samDao.getLine(2);
			if (fInfos[2].strLine != null) {

				fInfos[2].rowCnt++;
				fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");
				workSize = workSize + osType;
				if (fInfos[2].strLine == null)
					continue;

				if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))) {
					continue;
				}
			}

			// Exactly one main-disease row (type "1", counted in examDetail2) is expected per
			// spec.
			if (sSickDivTpCnt == 0)
				setErrorBean("", "상병내역(주상병) 부재오류", errBean[1]);
			else if (sSickDivTpCnt > 1)
				setErrorBean("발생건수(" + Integer.toString(sSickDivTpCnt) + ")", "상병내역(주상병) 2건 이상 발생",
						errBean[1]);

			CEcom.checkCode10_01Error(dmd.insurerCd, field.PAT_JNO1, field.DMD_TP_CD1, minRecuFrDt,
					errBean[1]);
			CEcom.checkCode26_12Error(nFormCd, minRecuFrDt, field.IPAT_DD_CNT1, errBean[1]);

			// 다음 명세서 점검을 위해 초기화
			nDiagDeptCd = "";
			// Cleared here so the count and department of one spec never carry into the next.
			sSickDivTpCnt = 0;
			return 0;
		}

		// 해당 명세서의 상병내역이 없는 경우
		errBean[2].setErrCmmt("상병내역 부재오류");
		errBean[2].setErrTxt(CExamMsgList.getErrText(554));
		CEcom.insertDocErr(errBean[2], -1);
		return -1;
	}

	/**
	 * Records an error with the field value as its text, using -1 as the sendYn argument.
	 */
	private void setErrorBean(String errFild, String errMsg, DocErrBean errBean) {
		errBean.setErrCmmt(errMsg);
		// 오류값은 필드값으로 처리한다.
		errBean.setErrTxt(errFild);
		CEcom.insertDocErr(errBean, -1);
	}

	/**
	 * 명세서(진료내역) 정보를 점검한다.
	 * 
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec3() throws UnsupportedEncodingException {
		// 명세서(일반내역)가 로드된 이후 호출
		while (fInfos[3].strLine != null) {
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			errChk = setRowData3(fInfos[3].byteLine);
			if (checkingErr(errChk))
				return -1;
			// specNo가 일치한 경우에만 내부점검
			if (!field.DMD_NO1.equals(field.DMD_NO3) || !field.SPEC_NO1.equals(field.SPEC_NO3))
				break;
			errChk = examInner3();
			if (checkingErr(errChk))
				return -1;

			// call spec3 detail
			examDetail3();
			// use for progress bar
			setProgress(fInfos[3].byteLine.length);
			fInfos[3].strLine = samDao.getLine(3);
			// At end of file, continue re-tests the while condition, which is then false.
			if (fInfos[3].strLine == null)
				continue;
			fInfos[3].rowCnt++;
			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");
			workSize = workSize + osType;
			// A row for another spec resets the row counter to 1 and stays as lookahead.
			if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15))) {
				chkRowNoCnt3 = 1;
				break;
			}
			chkRowNoCnt3++;
		}

		return 0;
	}

	/**
	 * 명세서(특정내역) 정보를 점검한다.
	 * 
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec4() throws UnsupportedEncodingException {
		// 명세서(일반내역)가 로드된 이후 호출
		while (fInfos[4].strLine != null) {
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			errChk = setRowData4(fInfos[4].byteLine);
			if (checkingErr(errChk))
				return -1;
			// specNo가 일치한 경우에만 내부점검
			if (!field.DMD_NO1.equals(field.DMD_NO4) || !field.SPEC_NO1.equals(field.SPEC_NO4))
				break;
			errChk = examInner4();
			if (checkingErr(errChk))
				return -1;

			// call spec4 detail
			examDetail4();
			// use for progress bar
			setProgress(fInfos[4].byteLine.length);
			fInfos[4].strLine = samDao.getLine(4);
			if (fInfos[4].strLine == null)
				continue;
			fInfos[4].rowCnt++;
			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");
			workSize = workSize + osType;
			if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine, 0, 15))) {
				chkRowNoCnt4 = 1;
				break;
			}
			// The row counter is raised only when the next row has unit type "2" (byte 15) and a
			// line number (bytes 16..19) different from the current row's.
			if (CEcom.arrCp(fInfos[4].byteLine, 15, 1).equals("2")
					&& !CEcom.arrCp(fInfos[4].byteLine, 16, 4).equals(field.LINE_NO4))
				chkRowNoCnt4++;
		}

		// Uses the values gathered by setSpecDescList and setSpcDescCode in examDetail4 across all
		// rows of this spec.
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
		CEcom.checkCode04_10Error(nFormCd, injOutPryFactor, CEcom.parseLong(minRecuFrDt), specDesc,
				errBean[1]);
		CEcom.checkCode13_01Error(injOutPryFactor, minRecuFrDt, nFormCd, errBean[1]);
		CEcom.checkCode28_02Error(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, minRecuFrDt, injOutPryFactor,
				errBean[1]);

		// The receipt number and spec number of the claim type are required only for types "1",
		// "2" or "3" when isCarDmdTpRecvNoSpecNoCheck also holds.
		if ((field.DMD_TP_CD1.equals("2") || field.DMD_TP_CD1.equals("1") || field.DMD_TP_CD1.equals("3"))
				&& CEcom.isCarDmdTpRecvNoSpecNoCheck(field.DMD_TP_CD1, field.DMD_TP_FST_IPAT_FR_DT1, minRecuFrDt)) {
			CEcom.checkBlankNumber(field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);
			CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
		}

		// 변수값 초기화
		CEcom.initComField(this);
		return 0;
	}


	/* --------------------------------------------------------------
	 * examDetail----------------------- 명세서일반 필드 상세
	 * --------------------------------------------------------------
	 */
	public void examDetail() {
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);
		CEcom.checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[1]);
		CEcom.checkBlank(field.MEDICAL_KIHO1, "의료기관기호", errBean[1], -1);
		// The claim-type code and first-admission date are checked only when a claim type is
		// given.
		if (!CEcom.isBlank(field.DMD_TP_CD1)) {
			CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드",
					errBean[1]);
			if (field.DMD_TP_CD1.equals("1")) {
			}

			CEcom.checkBlankDate(field.DMD_TP_FST_IPAT_FR_DT1, "최초입원개시일", 0, 8,
					errBean[1]);
		}
		CEcom.checkBlank(field.CASE_NUM1, "사고접수번호", errBean[1], -1);
		CEcom.checkBlank(field.PAYMENT_GUARANTEE_NUM1, "지급보증번호", errBean[1], -1);
		CEcom.checkBlank(field.PAT_NM1, "환자성명", errBean[1], -1);
		CEcom.checkBlankNumber(field.PAT_JNO1, "환자주민등록번호", errBean[1]);

		CEcom.checkBlankNumber(field.YPAY_DD_CNT1, "진료일수", errBean[1]);
		// A blank value and a non-numeric value get different error comments.
		if (CEcom.isBlank(field.IPAT_DD_CNT1)) {
			setErrorBean(field.IPAT_DD_CNT1, "입원(총내원)일수 부재오류", errBean[1]);
		} else {
			if (!CEcom.checkNumberType(field.IPAT_DD_CNT1)) {
				setErrorBean(field.IPAT_DD_CNT1, "입원(총내원)일수 오류", errBean[1]);
			}
		}

		CEcom.checkExceptBlankNumber(field.DAMT_TAMT1, "진료비총액", errBean[1]);
		CEcom.checkExceptBlankNumber(field.PAT_TOT_AMT1, "환자납부총액", errBean[1]);

		if (CEcom.isBlank(field.DMD_AMT1)) {
			setErrorBean(field.DMD_AMT1, "청구액 부재오류", errBean[1]);
		} else {
			if (!CEcom.checkNumberType(field.DMD_AMT1)) {
				setErrorBean(field.DMD_AMT1, "청구액 오류", errBean[1]);
			}
		}
	}

	/* ----------------------------------------------------------------------------
	 * examDetail2-------------------- 명세서상병 필드 상세
	 * ----------------------------------------------------------------------------
	 */
	public void examDetail2() {
		CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);

		// Must run before the main-disease check so the related-disease data reflect this row.
		CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, field.DIAG_SBJT2, field.THIS_MM_RECU_FR_DT2, this);
		CEcom.checkItemFromList(field.DIAG_SBJT2, 2, "dgSbjt", "진료과목",
				errBean[2]);

		// 주상병
		if (field.SICK_DIV_TP2.equals("1")) {
			mainSickKiho = field.SICK_DIV_KIHO2;
			nDiagDeptCd = field.DIAG_SBJT2;

			sSickDivTpCnt++;
		}

		if (!CEcom.isBlank(field.THIS_MM_RECU_FR_DT2)) {
			if (CEcom.isBlank(field.THIS_MM_RECU_FR_DT2)) {
				setErrorBean(field.THIS_MM_RECU_FR_DT2, "당월요양개시일(내원일자) 부재오류", errBean[2]);
			} else {
				if (!CEcom.checkDateType(field.THIS_MM_RECU_FR_DT2)) {
					setErrorBean(field.THIS_MM_RECU_FR_DT2, "당월요양개시일(내원일자) 오류", errBean[2]);
				}
			}
		}

		// 10_10 특정내역 대상 상병 건수 집계
		if (CEcom.isSickSym10_10(field.SICK_DIV_TP2, field.SICK_DIV_KIHO2)) {
			nCnrBrnRateIntrtCdCnt++;
		}
	}

	/* --------------------------------------------------------------
	 * examDetail3------------------------------ 명세서진료 필드 상세 --------------------------
	 */
	public void examDetail3() {
		// Runs before the field checks so the visit frequency is collected even for rows that fail
		// them.
		CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_OR_EXEC_FQ3, field.TOT_MDC_DT_CNT_EXEC_CNT3, this);
		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);
		CEcom.checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호",
				errBean[3]);
		CEcom.checkBlank(field.MOK_NO3, "목번호", errBean[3], -1);
		CEcom.checkLineNo(field.LINE_NO3, "줄번호", errBean[3]);
		CEcom.checkItemFromList(field.CD_TP3, 3, "cdTp", "진료내역 코드구분",
				errBean[3]);
		CEcom.checkBlank(field.CODE3, "코드", errBean[3], -1);
		if (CEcom.isBlank(field.UNIT_PRC3)) {
			setErrorBean(field.UNIT_PRC3, "단가 부재오류", errBean[3]);
		} else {
			if (!CEcom.checkNumberType(field.UNIT_PRC3)) {
				setErrorBean(field.UNIT_PRC3, "단가 오류", errBean[3]);
			}
		}

		CEcom.checkBlankNumber(field.TOT_MDC_DT_CNT_EXEC_CNT3, "총투여일수,실시횟수", errBean[3]);
		if (CEcom.isBlank(field.AMT3)) {
			setErrorBean(field.AMT3, "금액 부재오류", errBean[3]);
		} else {
			// An amount that parses to -1 is treated as unreadable.
			if (CEcom.parseInt(field.AMT3) == -1) {
				setErrorBean(field.AMT3, "금액 오류", errBean[3]);
			}
		}
		// The change date is optional and checked only when present.
		if (!CEcom.isBlank(field.CHG_DT3)) {
			CEcom.checkBlankDate(field.CHG_DT3, "변경일", errBean[3]);
		}
	}

	/* --------------------------------------------------------------
	 * examDetail4----------------------------- 명세서특정: 특정내역
	 * ---------------------------
	 */
	public void examDetail4() {
		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);
		CEcom.checkItemFromList(field.OCUR_UNIT_TP4, 4, "ocurUnitTp", "발생단위구분",
				errBean[4]);
		CEcom.checkExceptBlankNumber(field.LINE_NO4, "특정내역 줄번호", errBean[4]);

		CEcom.checkBlank(field.SPEC_DESC_TP4, "특정내역구분", errBean[4], -1);

		// The three calls run in order: the description list is gathered, the description is
		// checked, and its code is stored for the checks in examSpec4.
		CEcom.setSpecDescList(field.OCUR_UNIT_TP4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
		CEcom.checkSpecDesc(field.SPC_DESC4, "특정내역", field.SPEC_DESC_TP4, errBean[4]);
		CEcom.setSpcDescCode(field.OCUR_UNIT_TP4, field.LINE_NO4, field.SPEC_DESC_TP4, field.SPC_DESC4, this);
	}

	/* --------------------------------------------------------------
	 * examInner1---------------------- 명세서일반 문서내부점검
	 * --------------------------------------------------------------
	 */

	public int examInner1() {
		// chkSpecNoCnt is the expected spec number within the claim: 1 for the first row, raised
		// for each further row of the same claim.
		errChk = checkTwoItemsCompare(508, field.SPEC_NO1, "" + chkSpecNoCnt,
				"명세서일련번호 순서 오류", errBean[1]);
		if (checkingErr(errChk)) {
			return -1;
		}

		// 입,외래 진료분 미분리 청구 점검
		if (iPatOrOpat == 0) {
			iPatOrOpat = getIpatOrOpat(field.FOM_NO1);
		} else {
			if (getIpatOrOpat(field.FOM_NO1) != iPatOrOpat) {
				errBean[1].setErrCmmt("입원, 외래 진료분 미분리 청구");
				errBean[1].setErrTxt(field.FOM_NO1);
				CEcom.insertDocErr(errBean[1], -1);
			}
		}

		return 0;
	}

	/* --------------------------------------------------------------
	 * examInner2---------------------- 명세서상병 문서내부점검
	 * --------------------------------------------------------------
	 */
	public int examInner2() {
		// Compares the disease row's spec number with the same counter used for the general row.
		errChk = checkTwoItemsCompare(508, field.SPEC_NO2, "" + chkSpecNoCnt,
				"명세서일련번호 순서 오류", errBean[2]);
		if (checkingErr(errChk))
			return -1;
		return 0;
	}

	/* --------------------------------------------------------------
	 * examInner3---------------------- 명세서진료 필드 문서내부점검
	 * --------------------------------------------------------------
	 */
	public int examInner3() {
		// Checks the clause and item numbers of the treatment row against the code list for the
		// current nFormCd.
		CEcom.checkClauseCdMokCdLinkError(nFormCd, field.HANG_NO3, field.MOK_NO3, codeList, errBean[3]);
		return 0;
	}

	/* --------------------------------------------------------------
	 * examInner4----------------------------- 명세서특정: 특정내역 문서내부점검
	 * --------------------------------------------------------------
	 */
	public int examInner4() {
		return 0;
	}

	/* --------------------------------------------------------------
	 * examCross1---------------------- 명세서일반 문서교차점검
	 * --------------------------------------------------------------
	 */

	public int examCross1() {
		// The general row must carry the claim number of the current claim; a mismatch stops the
		// exam.
		errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1,
				"청구번호 연결오류", errBean[1]);
		if (checkingErr(errChk))
			return -1;

		// 청구서 진료구분은 9여야 한다.
		errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "9",
				"청구서 진료구분 명세서 서식불일치", errBean[1]);
		if (checkingErr(errChk))
			return -1;

		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[1]);
		CEcom.checkCode30_02Error(field.DMD_TP_CD1, dmd.dField.DMD_TP, codeList, errBean[1]);

		return 0;
	}

	/* --------------------------------------------------------------
	 * examCross2---------------------- 명세서상병 문서교차점검
	 * --------------------------------------------------------------
	 */

	public int examCross2() {
		return 0;
	}

	/**
	 * @throws IOException
	 */
	public void restData() throws IOException {
		// Each of files 1 to 4 is drained separately; a file already at its end adds nothing.
		insertRestData(1);
		insertRestData(2);
		insertRestData(3);
		insertRestData(4);
		return;
	}

	public void insertRestData(int num) throws UnsupportedEncodingException {
		if (fInfos[num].strLine != null) {
			// Every line left after the last claim is recorded as unprocessed, with the whole line
			// as error text and its own line number.
			while (fInfos[num].strLine != null) {
				errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
				fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");
				errBean[num].setErrTxt("미처리 데이터가 존재합니다.[" + CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length)
						+ "]");
				errBean[num].setRecLnNo(fInfos[num].rowCnt + "");
				CEcom.insertDocErr(errBean[num], -1);
				setProgress(fInfos[num].byteLine.length);
				fInfos[num].strLine = samDao.getLine(num);
				if (fInfos[num].strLine != null) {
					errBean[num].setRecLnNo(++fInfos[num].rowCnt + "");
					workSize = workSize + osType;
				}
			}
		}
	}

	/**
	 * Form "C110" gives 1 and "C111" gives 2; any other form gives -1, which examInner1 then
	 * stores as the reference since it is not 0.
	 */
	public int getIpatOrOpat(String itemStr) {
		int retnValue = -1;
		if (itemStr.equals("C110") ) {
			retnValue = 1;
		} else if (itemStr.equals("C111")) {
			retnValue = 2;
		}
		return retnValue;
	}

	public void setProgress(int size) {
		workSize += size;
		// Truncated percentage: with workSize 250 and totSize 1000 the rate is 25.
		ctl.statusBean.setRate((int) ((double) workSize / totSize * 100));
		ctl.setExamForm();
	}

	/**
	 * A non-zero code marks the run fatal; a user stop also returns true but leaves fatalErr
	 * unchanged, which lets exam tell the two apart.
	 */
	public boolean checkingErr(int errIndex) {

		boolean retnValue = false;
		if (errIndex != 0) {
			fatalErr = true;
			retnValue = true;
		}

		if (retnValue || getExamBreak()) {
			return true;
		} else {
			return false;
		}
	}
	
	/*
	 * 두 항목을 itemKey별로 비교하여 오류를 등록한다.
	 * 점검을 중단해야 하는 오류이면 -1을 반환한다.
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {
		// Local variable that shadows the errChk field; only keys 507, 508, 511, 513, 524 and 525
		// can return -1, while 509, 519 and 529 only record an error.
		int errChk = 0;
		switch (itemKey) {
		case 507:
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;
		case 508:
			// Example: with expected count "3", a spec number that parses to 4 is recorded and
			// stops the run; a number that parses to 0 or less is not reported here.
			if (itemStr2.equals("1")) {
				if (CEcom.parseInt(itemStr) != 1) {
					if (CEcom.parseIntSpecNo(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
				break;
			} else {
				if (CEcom.parseInt(itemStr2) != CEcom.parseIntSpecNo(itemStr)) {
					if (CEcom.parseIntSpecNo(itemStr) > 0) {
						errBean.setErrCmmt(errMsgCode);
						errBean.setErrTxt(itemStr);
						CEcom.insertDocErr(errBean, -1);
						errChk = -1;
					}
				}
				break;
			}

		case 509:
			if (CEcom.parseInt(itemStr) != -1 && CEcom.parseInt(itemStr2) == -1) {
				if (CEcom.parseInt(itemStr) > CEcom.parseInt(itemStr2)) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(509, nFormCd, itemStr,
							itemStr2));
					CEcom.insertDocErr(errBean, -1);
				}
			}
			break;

		case 511:
			if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {
				// A new bean carrying only the claim number is used, so this error has no file
				// name or line number.
				DocErrBean chkBean = new DocErrBean();
				chkBean.setDmdNo(errBean.getDmdNo());
				chkBean.setErrCmmt(errMsgCode);
				chkBean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));
				CEcom.insertDocErr(chkBean, -1);
				errChk = -1;
			}
			break;

		case 513:
			// Equality is the error here: two claim lines in a row with the same claim number.
			if (itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("현재 청구번호[" + itemStr + "], 다음 청구번호[" + itemStr2 + "]");
				CEcom.insertDocErr(errBean, -1);
				errChk = -1;
			}
			break;

		case 519:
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
					errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3,
							field.MOK_NO3, itemStr2, itemStr));
					CEcom.insertDocErr(errBean, -1);
					errChk = -1;
				}
				break;
			} else {
				if (CEcom.parseInt(itemStr2) != CEcom.parseInt(itemStr) && CEcom.parseInt(itemStr) > 0) {
					errBean.setErrCmmt(errMsgCode);
					errBean.setErrTxt(CExamMsgList.getErrText(524, field.HANG_NO3,
							field.MOK_NO3, itemStr2, itemStr));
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

		// 청구서 보험구분 & 명세서 보험구분 비교
		case 529:
			if (!itemStr.equals(itemStr2)) {
				errBean.setErrCmmt(errMsgCode);
				// Integer.parseInt throws NumberFormatException when itemStr is not a plain
				// integer.
				if (Integer.parseInt(itemStr) == 1) {
					errBean.setErrTxt("청구서[요양급여], 명세서[의료급여]");
				} else {
					errBean.setErrTxt("청구서[의료급여], 명세서[요양급여]");
				}
				CEcom.insertDocErr(errBean, -1);
			}
			break;

		default:
			// An unknown key only logs and returns 0.
			LOGGER.debug("두항목의잘못된 key 값:" + itemKey);
		}
		return errChk;
	}

	/**
	 * 청구서와 명세서의 합계금액을 비교한다.
	 */
	public int checkPayExam() {
		// Compares the claim's three totals with the sums collected over its spec rows.
		int result = CEcom.carCheckTotalPay(this, dmd.totDmdAmt, totDmdAmt, dmd.totDiagAmt, totDiagTAmt,
				dmd.totPatAmt, totPatAmt, errBean[0]);

		// totPatAmt is cleared for the next claim only on a zero result; the return value is 0 in
		// every case.
		if (result == 0)
			totPatAmt = 0;

		return 0;
	}

	/**
	 * Called for each general row, right after it is parsed, to derive the values shared by the
	 * following checks.
	 */
	public void setFlag() {
		// 서식번호로 외래용과 입원용 구분
		if (CEcom.isContains(CExamCodeList.CAR_CMDC_SPEC_FORM_NO_CMINP_ARR, field.FOM_NO1))
			iPatOrOpatFlag = 1;
		else if (CEcom.isContains(CExamCodeList.CAR_CMDC_SPEC_FORM_NO_CMOP_ARR, field.FOM_NO1))
			iPatOrOpatFlag = 2;
		else
			iPatOrOpatFlag = 0;
		// 서식코드 세팅
		nFormCd = CEcom.getFormCd(field.FOM_NO1, dmd.dField.DIAG_FOM);
		// 변환서식코드 세팅
		nForm = CEcom.getCnvFormCd(nFormCd);
		// 성별 판독
		sexType = CEcom.getSexType(field.PAT_JNO1);
		// 서식 버전
		version = dmd.dField.DMD_FOM_VER;
	}

	/**
	 * 점검 중지 여부를 처리한다. 
	 * 
	 * @return 점검 중지 여부
	 * 
	 */
	public boolean getExamBreak() {
		// Reads a static flag, so a stop applies to every exam instance.
		return CExamController.examBreak;
	}
	
}
