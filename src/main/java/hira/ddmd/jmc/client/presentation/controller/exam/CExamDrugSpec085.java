/*
 * Checks one claim submission of the 085 drug-statement kind by walking six SAM files in lock
 * step. File 0 holds header lines, file 1 holds statement lines, and files 2 to 5 hold detail
 * lines; a detail line belongs to a statement when its first 15 bytes, claim number plus statement
 * number, match it. A seventh log file named by ctl is opened with the others and is not read by
 * this class. exam() opens the readers and then checks each header line; examSpec1 handles that
 * header's statements and, for each one, calls examSpec2 to examSpec5 to consume its detail lines.
 * The setRowDataN methods slice fixed byte offsets into the shared field object and label the
 * error beans. Any nonzero step result goes through checkingErr, which sets fatalErr and unwinds
 * every loop; after that, leftover lines and counts are reported to ctl.
 */
package hira.ddmd.jmc.client.presentation.controller.exam;

import hira.ddmd.jmc.client.dao.SamDAO;
import hira.ddmd.jmc.client.model.dto.exam.CExamFileInfo;
import hira.ddmd.jmc.client.model.dto.exam.DocErrBean;
import hira.ddmd.jmc.client.model.dto.exam.DrugSpec085Field;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

class CExamDrugSpec085 extends CExamBase {

	private static final Logger LOGGER = Logger.getLogger(CExamDrugSpec085.class);

	/**
	 * Size of fInfos and errBean. Slots 0 to 5 are the SAM files read here. Slot 6 holds the log
	 * file, which stays out of the compression list and the progress total.
	 */
	private final int FILE_CNT = 7;

	/**
	 * Checker for the current header line. It is re-initialised from every line of file 0, and its
	 * dField, insurerCd and totals are read by the statement checks below.
	 */
	private CExamDemand085 dmd;

	/**
	 * Holds the parsed columns of the latest line taken from each file; suffix 1 to 5 names the
	 * source file. Its minSize, maxSize and lastPos arrays are indexed one lower than the file
	 * slot, so index 0 belongs to file 1.
	 */
	private DrugSpec085Field field;

	// 중복여부
	private boolean duplicateFlag;

	// 처방 조제 구분 플래그
	private int prscOrDir;

	// 처방 조제 구분 플래그
	private int prscOrDirFlag;

	// 상병내역 30개 초과건 체크
	public int sickDivKihoMaxCntChk;

	// 조제약품 약제상한차액 개수 체크
	private int freeDgmMxDfamtCnt;

	// 조제약품 약제상한차액 개수 체크 ( vWclause have is not null )
	private int vWclauseDgmMxDfamtCnt;

	// 에러코드
	private int dmdErrCd;

	/**
	 * Calls init so that the beans, file slots, DAO and code maps exist before readFiles or exam
	 * is called.
	 */
	public CExamDrugSpec085() {

		init();
	}

	/**
	 * Builds fresh per-run objects and resets three fields of this class. Counters kept in the
	 * base class, such as workSize, totSize, totDmdCnt or docLineCnt, are not touched here.
	 */
	public void init() {

		// Starts at 1 because the diagnosis line already in hand counts as the first. examSpec2
		// adds one for each further line of the same statement, so 31 such lines reach 31 and
		// trigger the over-30 report.
		sickDivKihoMaxCntChk = 1;
		prscOrDir = 0;
		duplicateFlag = false;

		dmd = new CExamDemand085();
		field = new DrugSpec085Field();
		dmdNoList = new ArrayList<>();
		fInfos = new CExamFileInfo[FILE_CNT];
		samDao = new SamDAO();

		// codeList comes from the static CExamCodeList.getCodeList() and is then given 285 and
		// 208. The same 285 is passed to setMinOrMaxYoyangDt in examSpec1.
		codeList = CExamCodeList.getCodeList();
		codeList.setCodeMap(285);
		codeList.setMappingCodeMap(208);

		// One bean and one file-info object per slot, so later code that indexes 0 to 6 never
		// meets a null element; setDocErrBean(0) writes into slots 0 to 5 in a single call.
		errBean = new DocErrBean[FILE_CNT];

		for (int i = 0; i < FILE_CNT; i++) {
			errBean[i] = new DocErrBean();
			fInfos[i] = new CExamFileInfo();
		}
	}

	/**
	 * Fills slots 0 to 5 with fixed file names in the directory from samDao, builds the
	 * compression list and byte total from them, and takes the OS type from the H024.1 name. Only
	 * then does it add the log file as slot 6 and hand all seven files to
	 * samDao.createBufferedReader.
	 */
	public void readFiles() {
		
		String dir = samDao.getSAMDir();
		
		fInfos[0].fileName = "H010";
		fInfos[0].f = samDao.getFile(dir, "H010");
		
		fInfos[1].fileName = "H024.1";
		fInfos[1].f = samDao.getFile(dir, "H024.1");
		
		fInfos[2].fileName = "H024.2";
		fInfos[2].f = samDao.getFile(dir, "H024.2");
		
		fInfos[3].fileName = "H024.3";
		fInfos[3].f = samDao.getFile(dir, "H024.3");
		
		fInfos[4].fileName = "H024.4";
		fInfos[4].f =samDao.getFile(dir, "H024.4");
		
		fInfos[5].fileName = "H024.5";
		fInfos[5].f = samDao.getFile(dir, "H024.5");
		
		// The same loop also sums the six file lengths. The log file is not yet in slot 6 at this
		// point, so it cannot enter either result.
		File[] compressFiles = new File[FILE_CNT - 1];  // 압축시 로그 제외
		
		for (int i = 0; i < FILE_CNT - 1; i++) { 
		    // totSize is the denominator in setProgress; it holds only these six files, so the log
		    // file never affects the percentage.
		    totSize += fInfos[i].f.length();
		    compressFiles[i] = fInfos[i].f;
		}

		ctl.compressFileList = compressFiles;
		
		/* set프로그레스바 처리 set */
		ctl.totFileSz = totSize;
		
		// The value read here is added to workSize once for every line read in exam, the examSpec
		// methods and insertRestData, so it works as a fixed per-line amount in the progress
		// count.
		osType = samDao.getOSType(fInfos[1].fileName);
		
		LOGGER.debug("파일의 OS Type =" + osType);
		
		fInfos[6].fileName = ctl.medlogFileName;
		fInfos[6].f = samDao.getFile(dir, ctl.medlogFileName);
		
		// fInfos.length equals FILE_CNT, so the loop below fills every slot of this array,
		// including the log file at index 6.
		File[] files  = new File[fInfos.length];
		
		for(int i = 0; i < FILE_CNT; i++) {
			files[i] = fInfos[i].f;
		}
		
		ctl.examFileList = files;
				
		// Each later samDao.getLine(n) result is stored into fInfos[n], so this array must keep
		// the same index order as fInfos.
		samDao.createBufferedReader(ctl.examFileList);
	}

	/**
	 * Labels the error beans. Key 0 puts the header claim number and line count on bean 0 and the
	 * file name plus one shared message on beans 0 to 5. Key 1 copies the current statement's
	 * claim number, statement number, patient name and PAT_JNO1 onto beans 1 to 5, so errors in
	 * detail files name their parent statement. Keys 2 to 5 only refresh the line number of that
	 * file's bean; any other key changes nothing.
	 */
	public void setDocErrBean(int key) {

		switch (key) {

		case 0:

			errBean[0].setDmdNo(dmd.dField.DMD_NO);
			errBean[0].setSamFileNm(fInfos[0].fileName);
			errBean[0].setRecLnNo("" + fInfos[0].rowCnt);

			// Beans 0 to 5 all get the same measure text, while only bean 0 gets a claim number
			// and a line number under this key.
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

			// Only bean 1 gets a line number here, because files 2 to 5 advance at their own pace
			// and refresh their line numbers through keys 2 to 5.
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

		}

	}

	/**
	 * Parses one file-1 statement line, labels the beans, updates the on-screen status and then
	 * checks the line length. The columns are sliced before the length test, so setDocErrBean(1)
	 * can attach the statement's identity to bean 1 before a length error is recorded with it.
	 * Returns the length-check result; a nonzero value aborts the statement loop.
	 */
	public int setRowData1(byte[] data) {

		// The offsets are contiguous, each start being the previous start plus its length:
		// 0+10=10, 10+5=15, 15+4=19. The last column starts at 237 with length 10, so a full line
		// is 247 bytes.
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
		field.DGM_MX_DF_AMT_TAMT1 = CEcom.arrCp(data, 207, 10); // 약제상한차액 총액
		field.PAT_YPAY_TAMT = CEcom.arrCp(data, 217, 10);
		field.HINSU_HNDRD_HNDRD_SPART_TAMT1 = CEcom.arrCp(data, 227, 10);// 건강보험(의료급여) 100/100 본인부담금 총액	
		field.PVA_SPART_BR_AMT1 = CEcom.arrCp(data, 237, 10);// 보훈본인일부부담금

		setDocErrBean(1);

		// docLineCnt counts header lines and statement lines together, because exam also
		// increments it for every header line. setExamForm then redraws the status.
		ctl.statusBean.setNmSno(field.SPEC_NO1);
		ctl.statusBean.setLineCnt(++docLineCnt);
		ctl.setExamForm();

		// minSize[0] and maxSize[0] are the bounds for file 1. Any failure is recorded against
		// bean 1, which setDocErrBean(1) has just labelled.
		errChk = CEcom.checkRecodeLenErr(data, field.minSize[0], field.maxSize[0], errBean[1]);

		return errChk;
	}

	/**
	 * A diagnosis line has three keyed columns: claim number at bytes 0 to 9, statement number at
	 * 10 to 14, and SICK_DIV_KIHO2 at 15 to 20. Its length bounds sit at index 1.
	 */
	public int setRowData2(byte[] data) {

		field.DMD_NO2 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO2 = CEcom.arrCp(data, 10, 5);
		field.SICK_DIV_KIHO2 = CEcom.arrCp(data, 15, 6);

		setDocErrBean(2);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[1], field.maxSize[1], errBean[2]);

		return errChk;
	}

	/**
	 * A drug line's fixed columns end at byte 93 (92+1). LINE_NO3 sits at bytes 19 to 22, the same
	 * slice examSpec3 reads from the next line to detect a line-number change.
	 */
	public int setRowData3(byte[] data) {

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

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[2], field.maxSize[2], errBean[3]);

		return errChk;
	}

	/**
	 * PRSCP_GRANT_NO4 at bytes 15 to 27 and LINE_NO4 at bytes 35 to 38 are the slices examSpec4
	 * compares against the next line at the same offsets.
	 */
	public int setRowData4(byte[] data) {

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

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[3], field.maxSize[3], errBean[4]);

		return errChk;
	}

	/**
	 * A specific-detail line has fixed columns up to byte 38 (33+5) and then a free-length
	 * description running from lastPos[4] to the end of the line.
	 */
	public int setRowData5(byte[] data) {

		field.DMD_NO5 = CEcom.arrCp(data, 0, 10);
		field.SPEC_NO5 = CEcom.arrCp(data, 10, 5);
		field.OCUR_UN_TP5 = CEcom.arrCp(data, 15, 1);
		field.PRSCP_GRANT_NO5 = CEcom.arrCp(data, 16, 13);
		field.LINE_NO5 = CEcom.arrCp(data, 29, 4);
		field.SPC_DESC_TP5 = CEcom.arrCp(data, 33, 5);

		// Slicing happens only when bytes remain past lastPos[4]. A line that ends at or before
		// that position gets an empty description instead of a slice of zero or negative length.
		// For a 50-byte line with a start of 38, the description is the 12 bytes from 38 to 49.
		if (data.length > field.lastPos[4]) {
        
			field.SPC_DESC5 = CEcom.arrCp(data, field.lastPos[4], data.length - field.lastPos[4]);
		} else {
			
			field.SPC_DESC5 = "";
		}

		setDocErrBean(5);

		errChk = CEcom.checkRecodeLenErr(data, field.minSize[4], field.maxSize[4], errBean[5]);

		return errChk;
	}
	
	/**
	 * Reports a zero-length file by naming it on the bean, recording errMsgCode and setting
	 * fatalErr, which makes exam skip the reading loop entirely. A non-empty file records nothing.
	 * sendYn is passed straight through to insertDocErr.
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
	 * [085] 조제약품내역 점검
	 */
	public void exam() {

		// readFiles has to run first, because every later step uses the fInfos files and the
		// samDao readers it creates.
		readFiles();

		// Labels every bean with the file names and whatever identity is already in dmd and field,
		// before any file content has been read.
		setDocErrBean(0);
		setDocErrBean(1);
		setDocErrBean(2);
		setDocErrBean(3);
		setDocErrBean(4);
		setDocErrBean(5);

		// 1. Mandatory contents checking Method.
		checkMandatoryContentExamMethod("청구서파일 부재오류", -1, errBean[0], fInfos[0].f);

		// Only files 0 and 1 are tested for absence; files 2 to 5 have no such test here.
		checkMandatoryContentExamMethod("명세서(일반내역) 부재오류", -1, errBean[1], fInfos[1].f);

		try {

			// If either required file was empty, no line is read and control goes straight to the
			// summary below, where the rate is forced to 100.
			if (!fatalErr) {

				// Reads one line ahead in each file. The examSpec methods treat fInfos[n].strLine
				// as the next unconsumed line, so this prefetch is what their ownership tests
				// start from.
				fInfos[0].strLine = samDao.getLine(0);
				fInfos[1].strLine = samDao.getLine(1);
				fInfos[2].strLine = samDao.getLine(2);
				fInfos[3].strLine = samDao.getLine(3);
				fInfos[4].strLine = samDao.getLine(4);
				fInfos[5].strLine = samDao.getLine(5);

				// One pass per header line. The loop ends at the end of file 0, on a user stop
				// seen through getExamBreak, or on a break after a fatal step.
				while (fInfos[0].strLine != null && !getExamBreak()) {

					// ISO-8859-1 maps each character to exactly one byte. Byte offsets used by
					// arrCp therefore equal character positions, and byte lengths feed the
					// progress sum.
					fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

					workSize += osType;

					ctl.statusBean.setLineCnt(++docLineCnt);

					setProgress(fInfos[0].byteLine.length);

					// 2. 청구서 정합성 체크
					errChk = dmd.init(fInfos[0].byteLine, "H024", errBean[0]);

					// A nonzero result from dmd.init or dmd.exam ends the whole header loop.
					// checkingErr also sets fatalErr, so restData is skipped later.
					if (checkingErr(errChk)) {

						break;
					}

					errChk = dmd.exam();

					if (checkingErr(errChk)) {

						break;
					}

					// After dmd.exam the new claim number is on dmd, so bean 0 is relabelled and
					// the number is added to dmdNoList, which ctl receives at the end.
					setDocErrBean(0);
					dmdNoList.add(dmd.dField.DMD_NO);

					// 3. 명세서 서식
					errChk = examSpec1();

					// examSpec1 returns -1 when a statement-level check was fatal or the user
					// stopped; either case ends this loop.
					if (checkingErr(errChk)) {

						break;
					}

					// Compares the header's totals held by dmd with the statement sums that
					// examSpec1 has just added to; its return value is not used.
					checkPayExam();

					// Prepares the count for the next header. examSpec1 counts the statement line
					// already in hand as 1 and adds one for each further line with the same claim
					// number.
					specTotCnt = 1;

					// totDmdCnt and rowCnt of file 0 advance only when another header line exists,
					// so the first header line is not counted by this increment.
					fInfos[0].strLine = samDao.getLine(0);

					if (fInfos[0].strLine != null) {

						totDmdCnt++;
						fInfos[0].rowCnt++;
						fInfos[0].byteLine = fInfos[0].strLine.getBytes("8859_1");

						// 6-2. 청구서와 청구서사이의 청구번호 동일 오류
						errChk = checkTwoItemsCompare(513, dmd.dField.DMD_NO, CEcom.arrCp(fInfos[0].byteLine, 6, 10),
								"청구번호 중복오류", errBean[0]);

						// In a header line the claim number sits at bytes 6 to 15, not at 0 as in
						// the detail files. Two consecutive headers with the same number record a
						// duplicate error and stop the loop.
						if (checkingErr(errChk)) {

							break;
						}
					}

				}

			}

			// The summary runs only when the user did not stop. After a stop, the errors already
			// stored under CExamController.dmdDocId are deleted instead.
			if (!getExamBreak()) {

				if (fatalErr) {

					// After a fatal error the rate is forced to 100 so that the progress display
					// finishes.
					ctl.statusBean.setRate(100);
					ctl.setExamForm();
				}

				// restData runs only when no fatal error occurred and the rate is below 100; in
				// that case it reports every unread line left in files 1 to 5.
				if (ctl.statusBean.getRate() != 100 && !fatalErr) {

					restData();
				}

				// ctl receives the counts keyed by file name, totDmdCnt under H010 and totSpecCnt
				// under H024, together with the collected claim numbers.
				ctl.docCnt.put("H010", Integer.valueOf(totDmdCnt));
				ctl.docCnt.put("H024", Integer.valueOf(totSpecCnt));
				ctl.dmdNoList = dmdNoList;

			} else {

				try {
					// A failure to delete is logged with its SQLException and not rethrown.
					CExamErrorListController.getController().deleteDocErrList(CExamController.dmdDocId);
				} catch (SQLException e) {
					LOGGER.error("점검 중지건에 대한 삭제도중 오류가 발생하였습니다.", e);
				}
			}

		} catch (UnsupportedEncodingException e) {
			// getBytes("8859_1") declares this exception. The IOException branch below covers
			// reading lines, including those read inside restData.
			LOGGER.error("인코딩 변환중 오류가 발생하였습니다.", e);
		} catch (IOException ioe) {
			LOGGER.error("점검 중 입출력  오류가 발생하였습니다.", ioe);
		} finally {
			// 4. Close BufferedReader filehandler.
			samDao.dispose();
		}

		// This runs after the finally block has disposed the readers, and it runs even when an
		// exception was logged above.
		if (!getExamBreak()) {

			ctl.examResult();
		}

	}

	/**
	 * 명세서
	 * 
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec1() throws UnsupportedEncodingException {

		// Handles every statement line of the current header. Each pass parses the line, sets the
		// form flags, runs cross, inner and detail checks, adds up the amounts, consumes that
		// statement's lines from files 2 to 5, then reads the next statement line. The loop ends
		// at the end of file 1 or at a line with a different claim number; that line stays in
		// fInfos[1].strLine for the next header. Header-level checks follow. Returns -1 on a fatal
		// error or a stop, otherwise 0.
		while (true) {

			// 청구서에 연결된 명세서가 없는 경우
			if (fInfos[1].strLine == null) {

				// With no statement line left, a connection error is recorded for the header. Its
				// result is not checked, so the header-level checks below still run.
				checkTwoItemsCompare(507, dmd.dField.DMD_NO, "", "청구번호 연결오류", errBean[1]);
				break;
			}

			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

			// 3-1. 명세서 서식정합성, 명세서 레코드 길이 체크
			errChk = setRowData1(fInfos[1].byteLine);

			if (checkingErr(errChk)) {
				return -1;
			}

			// setFlag must come before the checks, because it derives yPayOrMaidFlag,
			// prscOrDirFlag, nFormCd, nForm, freeMaclCd, dtgtType and version from this statement
			// line and the header.
			setFlag();

			errChk = examCross1();
			
			if (checkingErr(errChk)) {
				
				return -1;
			}

			errChk = examInner1();

			if (checkingErr(errChk)) {
				return -1;
			}
			
			// The result replaces minRecuFrDt. It is read later by examDetail2, examSpec3 and the
			// examSpec5 checks, so this update must precede the calls to examSpec2 through
			// examSpec5.
			minRecuFrDt = CEcom.getMinYoyangFrDate(minRecuFrDt,field.CPMD_MDC_DT1);
			
			// examDetail returns nothing, so its findings are recorded but never stop the loop.
			examDetail();

			// Each amount column is added to a running sum that checkPayExam later compares with
			// the matching header total held by dmd.
			totSptAmt += CEcom.parseLong(field.SPT_AMT1);
            totRpeTAmt += CEcom.parseLong(field.RPE_TAMT1);
            totSpartBrAmt += CEcom.parseLong(field.SPART_BR_AMT1);
            totDmdAmt +=  CEcom.parseLong(field.DMD_AMT1);
            totDiagTAmt += CEcom.parseLong(field.DAMT_TAMT1);
            totPvaDmdAmt += CEcom.parseLong(field.PVA_DMD_AMT1);
			totHinsuHndrdHndrdSpartTamt += CEcom.parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1);
			totPvaSpartBrAmt += CEcom.parseLong(field.PVA_SPART_BR_AMT1);
			
			// Files 2 to 5 are consumed in this fixed order. Each call takes only the lines whose
			// claim number and statement number equal this statement's and leaves the first
			// non-matching line in place.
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
			
			// Called once per statement with the dispense date; the two empty strings fill the
			// remaining parameters.
			setMinOrMaxYoyangDt(285, field.CPMD_MDC_DT1,"","");

			setProgress(fInfos[1].byteLine.length);

			// At the end of file 1 the loop leaves before any counter below is advanced.
			fInfos[1].strLine = samDao.getLine(1);

			if (fInfos[1].strLine == null) {

				break;
			}

			// These counters advance before the claim-number test, so they also count a line that
			// starts the next header's statements.
			totSpecCnt++;
			fInfos[1].rowCnt++;

			chkSpecNoCnt++;

			workSize += osType;

			fInfos[1].byteLine = fInfos[1].strLine.getBytes("8859_1");

			// A different claim number in the first 10 bytes marks the next header's first
			// statement. chkSpecNoCnt becomes 1 so that examInner1 expects statement number 1,
			// iPatOrOpat is cleared, and the line is left for the next call. Lines shorter than 10
			// bytes never take this branch, so they stay in this header's loop.
			if (!field.DMD_NO1.equals(CEcom.arrCp(fInfos[1].byteLine, 0, 10)) && fInfos[1].byteLine.length >= 10) {

				chkSpecNoCnt = 1;
				iPatOrOpat = 0;
				break;
			}

			// Counts statements under this header. Three statement lines with the same claim
			// number give 1 + 2 = 3, which the 511 check below compares with the header's CNT.
			specTotCnt++;
		}

		// Header-level checks run once after all statements, using totRpeTAmt and totDmdAmt as
		// summed above and the header fields on dmd.
		CEcom.checkCode09_01Error(CEcom.parseInt(dmd.dField.CNT), totRpeTAmt, totDmdAmt, dmd.dField.YOYANG_KIHO, dmd.dField.DIAG_TP, dmd.insurerCd,
				CEcom.getDtgtType(dmd.dField.DIAG_FOM, dmd.dField.INSR_CL_TP), iPatOrOpatFlag, dmd.dField.DMD_TP, version, errBean[0]);
		
		CEcom.checkCode33_01$05$06$07Error(dmd.insurerCd, dmd.dField.DMD_TP, dmd.dField.DIAG_YEAR_MONTH, dmd.dField.YOYANG_KIHO, iPatOrOpatFlag, dmd.dField.DF_GRD_DIAG_DT_CNT,
        		CEcom.parseLong(dmd.dField.DF_GRD_DMD_AMT), dmd.totDmdAmt, CEcom.parseLong(dmd.dField.DF_GRD_IDX), errBean[0]);

		// Compares the header's declared count with specTotCnt. For example, CNT "3" against four
		// statements records the mismatch and returns -1.
		errChk = checkTwoItemsCompare(511, dmd.dField.CNT, "" + specTotCnt, "청구서,명세서 건수 불일치", errBean[0]);

		if (checkingErr(errChk)) {

			return -1;
		}

		// Checks the declared count against the last statement number parsed, SPEC_NO1.
		errChk = CEcom.checkDmdCntAndSpecLastNoError(dmd.dField.CNT, field.SPEC_NO1, errBean[0]);

		if (checkingErr(errChk)) {

			return -1;
		}
		
		// Clearing prscOrDir lets the first statement of the next header set a new reference form
		// type in examInner1.
		prscOrDir = 0;

		return 0;
	}

	/**
	 * 상병내역
	 * 
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec2() throws UnsupportedEncodingException {

		// The line in hand is parsed and length-checked before ownership is tested, so a malformed
		// line aborts even when it belongs to a later statement. A non-matching line is left
		// unread for the statement it belongs to.
		while (fInfos[2].strLine != null) { // 3-2. 상병내역 레코드 길이 체크

			fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");

			errChk = setRowData2(fInfos[2].byteLine);

			if (checkingErr(errChk)) {

				return -1;
			}

			// A diagnosis line belongs here only if both its claim number and its statement number
			// equal those of the current statement line.
			if (field.DMD_NO1.equals(field.DMD_NO2) && field.SPEC_NO1.equals(field.SPEC_NO2)) {

				errChk = examInner2();

				if (checkingErr(errChk)) {

					return -1;
				}

				examDetail2();

				setProgress(fInfos[2].byteLine.length);

				fInfos[2].strLine = samDao.getLine(2);

				if (fInfos[2].strLine != null) {

					fInfos[2].rowCnt++;
					fInfos[2].byteLine = fInfos[2].strLine.getBytes("8859_1");

					workSize += osType;

					// DMD_NO1 plus SPEC_NO1 is 10 + 5 = 15 characters, compared with the next
					// line's first 15 bytes.
					if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[2].byteLine, 0, 15))) {

						sickDivKihoMaxCntChk++;
					} else {

						// The over-30 test runs only when the next line belongs to another
						// statement. With 31 lines the count is 31, and a non-fatal error (sendYn
						// -1) is recorded on bean 2.
						if (sickDivKihoMaxCntChk > 30) {

							errBean[2].setErrCmmt("상병내역 30개 초과");
							errBean[2].setErrTxt("상병내역 30개 초과");
							CEcom.insertDocErr(errBean[2], -1);
						}

						sickDivKihoMaxCntChk = 1;
						break;
					}
				} else {

					break;
				}
			} else {

				break;
			}
		}

		return 0;
	}

	/**
	 * 조제약품내역
	 * 
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec3() throws UnsupportedEncodingException {

		// Consumes the drug lines of the current statement in the same way as examSpec2, keeping
		// the first non-matching line in place. After the loop it runs one statement-level check
		// on the price-cap counts gathered by examInner3.
		while (fInfos[3].strLine != null) {

			fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");

			errChk = setRowData3(fInfos[3].byteLine);

			if (checkingErr(errChk)) {

				return -1;
			}

			if (field.DMD_NO1.equals(field.DMD_NO3) && field.SPEC_NO1.equals(field.SPEC_NO3)) {

				errChk = examInner3();

				if (checkingErr(errChk)) {

					return -1;
				}

				examDetail3();

				setProgress(fInfos[3].byteLine.length);

				fInfos[3].strLine = samDao.getLine(3);

				if (fInfos[3].strLine != null) {

					fInfos[3].rowCnt++;
					fInfos[3].byteLine = fInfos[3].strLine.getBytes("8859_1");

					workSize += osType;

					if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[3].byteLine, 0, 15))) {

						// Counts changes of line number between consecutive lines of one
						// statement. For lines numbered 0001, 0001, 0002 it advances once; it
						// returns to 1 when a new statement begins.
						if (!field.LINE_NO3.equals(CEcom.arrCp(fInfos[3].byteLine, 19, 4))) {

							chkRowNoCnt3++;
						}
					} else {

						chkRowNoCnt3 = 1;
						break;
					}
				} else {

					break;
				}
			} else {

				break;
			}
		}
		
		// The two counts passed here were built line by line in examInner3 and are zeroed right
		// after, so the next statement starts counting from 0.
		CEcom.checkCode79Error(dmd.dField.SPEC_FOM_VER,nFormCd, CEcom.parseLong(field.DGM_MX_DF_AMT_TAMT1), CEcom.parseLong(field.PAT_YPAY_TAMT), CEcom.parseLong(field.RPE_TAMT1), field.DMD_TP_CD1,
				dmd.insurerCd, field.MAID_CL1, field.OFNJ_ETC_TP1, field.YOYANG_KIHO1, dmd.dField.DIAG_FOM, freeDgmMxDfamtCnt,vWclauseDgmMxDfamtCnt, CEcom.parseLong(minRecuFrDt), version, errBean[3]);
		
		freeDgmMxDfamtCnt = 0;
		vWclauseDgmMxDfamtCnt = 0;

		return 0;
	}

	/**
	 * 조제처방전교부정보
	 * 
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec4() throws UnsupportedEncodingException {

		// Consumes the prescription lines of the current statement. For each line it runs cross
		// and inner checks, the prescription count step and the detail checks; while reading ahead
		// it flags a repeated line number or a new prescription number. Statement-level checks run
		// after the loop.
		while (fInfos[4].strLine != null) {

			fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");

			errChk = setRowData4(fInfos[4].byteLine);

			if (checkingErr(errChk)) {

				return -1;
			}

			if (field.DMD_NO1.equals(field.DMD_NO4) && field.SPEC_NO1.equals(field.SPEC_NO4)) {

				errChk = examCross4();

				if (checkingErr(errChk)) {

					return -1;
				}

				errChk = examInner4();

				if (checkingErr(errChk)) {

					return -1;
				}
				
				// Receives this object. The mprscCnt value read later by checkCode08_04Error and
				// the examSpec5 checks is read after this call.
				CEcom.setMprscCnt(nFormCd, dmd.insurerCd, field.CPMD_MDC_DT1, field.YOYANG_KIHO1, field.PRSCP_GRANT_NO4, this);

				examDetail4();

				setProgress(fInfos[4].byteLine.length);

				fInfos[4].strLine = samDao.getLine(4);

				if (fInfos[4].strLine != null) {

					fInfos[4].rowCnt++;
					fInfos[4].byteLine = fInfos[4].strLine.getBytes("8859_1");

					workSize += osType;

					if ((field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[4].byteLine, 0, 15))) {

						// Two consecutive lines of one statement with the same non-blank line
						// number, for example 0003 and 0003, pass code 65 to checkCode25_01Error.
						if (!CEcom.isBlank(field.LINE_NO4) && field.LINE_NO4.equals(CEcom.arrCp(fInfos[4].byteLine, 35, 4))) {

							dmdErrCd = 65;
							CEcom.checkCode25_01Error(dmdErrCd, field.PRSCP_GRANT_NO4, field.LINE_NO4,errBean[4]);
						}

						// A new prescription number on the next line sets duplicateFlag.
						// examInner4 then reports it while processing that next line, and the flag
						// stays set for the rest of the statement. For numbers A, A, B, the report
						// is made on the B line.
						if (!field.PRSCP_GRANT_NO4.equals(CEcom.arrCp(fInfos[4].byteLine, 15, 13))) {

							duplicateFlag = true;
						}

					} else {

						// Moving to another statement clears duplicateFlag and dmdErrCd.
						duplicateFlag = false;
						dmdErrCd = 0;
						break;
					}
				} else {

					break;
				}
			} else {

				break;
			}
		}
		
		CEcom.checkCode08_04Error(nFormCd, CEcom.parseLong(field.CPMD_MDC_DT1), mprscCnt, field.DMD_NO1, field.SPEC_NO1, errBean[1]);
		
		// The test holds when this call consumed at least one line of the current statement. It
		// fails when the line in hand was parsed but belonged to another statement, and when the
		// last parsed line is from an earlier statement.
		if(field.DMD_NO1.equals(field.DMD_NO4) && field.SPEC_NO1.equals(field.SPEC_NO4)) {
	    	CEcom.checkCode78_01$02$11Error(dmd.insurerCd, field.MAID_CL1, CEcom.parseLong(field.CPMD_MDC_DT1), field.PRSCP_GADM_KIHO1, nFormCd, field.OFNJ_ETC_TP1, field.PRSCP_GRANT_NO4, errBean[1]);
		}
		
		CEcom.checkCode11_01Error(dmd.nYoyangKihoType, dmd.insurerCd, CEcom.parseLong(field.CPMD_MDC_DT1), nFormCd, field.OFNJ_ETC_TP1, field.PRSCP_GRANT_NO4, field.PRSCP_GADM_KIHO1, errBean[1]);

		return 0;
	}

	/**
	 * 특정내역
	 * 
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public int examSpec5() throws UnsupportedEncodingException {

		// Consumes the specific-detail lines of the current statement; examDetail5 collects
		// descriptions and related values from each line. After the loop, a series of
		// statement-level checks reads those collected values, and CEcom.initComField(this) is
		// called last, after every check has read them.
		while (fInfos[5].strLine != null) {

			fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");

			errChk = setRowData5(fInfos[5].byteLine);

			if (checkingErr(errChk)) {

				return -1;
			}

			if (field.DMD_NO1.equals(field.DMD_NO5) && field.SPEC_NO1.equals(field.SPEC_NO5)) {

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

				if (fInfos[5].strLine != null) {

					fInfos[5].rowCnt++;
					fInfos[5].byteLine = fInfos[5].strLine.getBytes("8859_1");

					workSize += osType;

					if (!(field.DMD_NO1 + field.SPEC_NO1).equals(CEcom.arrCp(fInfos[5].byteLine, 0, 15))) {

						break;
					}
				} else {

					break;
				}
			} else {

				break;
			}
		}
		
		// setSpecDesc is given this object and runs before the checks below that receive specDesc.
		CEcom.setSpecDesc(dmd.insurerCd, minRecuFrDt, this);
		CEcom.checkCode10_06$08Error(freeMaclCd, dmd.insurerCd, specDesc, field.PAT_NM1, field.ISUD_NM1,errBean[1]);
		CEcom.checkCode10_09Error(dmd.insurerCd, field.OFNJ_ETC_TP1, "", "", "1", this, errBean[1]);
		CEcom.checkCode11_05$06$09Error(dmd.nYoyangKihoType, dmd.dField.YOYANG_KIHO, minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_CD1, "", dmd.insurerCd, freeMaclCd, nFormCd, "1", field.PRSCP_GADM_KIHO1, field.PRSCP_GRANT_NO4, errBean[1]);
		CEcom.checkCode11_18Error(nFormCd, dmd.insurerCd, field.OFNJ_ETC_TP1, errBean[1]);
		CEcom.checkCode13_01Error(injOutPryFactor,minRecuFrDt, nFormCd, errBean[1]);
		CEcom.checkCode16_01$03Error(field.DMD_TP_CD1, "1", field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
		CEcom.checkCode16_02Error(field.DMD_TP_CD1, field.YPAY_DD_CNT1, dmd.insurerCd, field.OFNJ_ETC_TP1, field.PAT_JNO1, this, errBean[1]);
		CEcom.checkCode24_01$02$03Error(freeMaclCd, nFormCd, field.YOYANG_KIHO1, "1", field.PAT_JNO1, field.DMD_TP_CD1,this, errBean[1]);
		CEcom.checkCode26_03$09Error(nFormCd, dmd.insurerCd, minRecuFrDt, "1", field.OFNJ_ETC_TP1, specDesc, field.PAT_JNO1, field.MAID_CL1, field.DMD_TP_CD1, errBean[1]);
		CEcom.checkCode26_10Error(dmd.insurerCd, specDesc, minRecuFrDt, "1", field.OFNJ_ETC_TP1, field.MAID_CL1, nFormCd, liMt014, errBean[1]);
		CEcom.checkCode90_06Error(freeMaclCd, minRecuFrDt, dmd.insurerCd,this, errBean[1]);
		CEcom.checkCode90_07Error(freeMaclCd,nFormCd, field.MAID_CL1, homeless_sbrdnAdptType, errBean[0]);
		CEcom.checkCode38_01$02Error(freeMaclCd, nFormCd, minRecuFrDt, "1", dmd.insurerCd, field.MAID_CL1, field.PAT_JNO1, dmd.dField.YOYANG_KIHO, "", field.OFNJ_ETC_TP1, "", "", field.DMD_TP_CD1, errBean[1], this);
		CEcom.checkCode60_01Error(freeMaclCd, field.YOYANG_KIHO1, nFluCount, dtgtType, field.DMD_TP_CD1, CEcom.parseLong(field.DMD_AMT1), 1, dmd.insurerCd, nFormCd, minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.DAMT_TAMT1), mprscCnt, CEcom.parseLong(field.RPE_TAMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.dField.DMD_FOM_VER, this, errBean[1]);
        CEcom.checkCode60_03Error(freeMaclCd, dmd.insurerCd, nFormCd, CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.PVA_DMD_AMT1), minRecuFrDt, injOutPryFactor, CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.DMD_AMT1), version, field.OFNJ_ETC_TP1,field.YOYANG_KIHO1, errBean[1]);
		CEcom.checkCode60_05Error(freeMaclCd, nFluCount, CEcom.parseLong(field.DMD_AMT1), CEcom.parseLong(field.SPART_BR_AMT1), dtgtType, field.DMD_TP_CD1, 1, field.OFNJ_ETC_TP1, mprscCnt, nFormCd, dmd.insurerCd, CEcom.parseLong(field.CPMD_MDC_DT1), injOutPryFactor, field.DMD_TP_RCV_NO1,field.DMD_TP_SPEC_NO1, liMt038, errBean[1]);
		CEcom.checkCode60_18Error(CEcom.parseLong(field.SPART_BR_AMT1), CEcom.parseLong(field.PVA_SPART_BR_AMT1), field.OFNJ_ETC_TP1, field.MAID_CL1, this, errBean[1]); 
		CEcom.checkCode60_23Error(CEcom.parseLong(field.PVA_DMD_AMT1), CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.DMD_AMT1), dmd.insurerCd, field.YOYANG_KIHO1, minRecuFrDt, field.OFNJ_ETC_TP1, field.DMD_TP_RCV_NO1, field.DMD_TP_SPEC_NO1, CEcom.parseLong(field.SPART_BR_AMT1), this, errBean[1]); 
		CEcom.checkCode60_31Error(dmd.insurerCd, nFormCd,  field.OFNJ_ETC_TP1, field.MAID_CL1, CEcom.parseLong(minRecuFrDt), CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong(field.HINSU_HNDRD_HNDRD_SPART_TAMT1), 0L , 0L, this, errBean[1]);  //건강보험100/100 본인부담금 점검
		CEcom.checkCode92_06Error(freeMaclCd, nFormCd, sbrdnAdptType, field.MAID_CL1, injOutPryFactor, CEcom.parseLong(field.CPMD_MDC_DT1), errBean[1]);																																		
		CEcom.initComField(this);

		return 0;
	}

	/**
	 * 상세점검
	 */
	public void examDetail() {

		// Column-by-column checks on the statement line. None of them returns a value, so findings
		// are recorded on bean 1 and never abort the run.
		CEcom.checkBlankDate(field.DMD_NO1, "청구번호", 0, 6, errBean[1]);
		CEcom.checkSpecNo(field.SPEC_NO1, "명세서일련번호", errBean[1]);

		checkItemFromList(field.FOM_NO1, 1, "formNo", "서식번호", errBean[1]); 

		checkItem(3, field.YOYANG_KIHO1, "요양기관기호", errBean[1]);

		CEcom.checkCode02_01$02$03Error(dtgtType, dmd.insurerCd, field.OFC_KIHO1, field.MAID_CL1, errBean[1]); 
		CEcom.checkCode02_08Error(dmd.insurerCd, field.PAT_JNO1, field.ISUD_NM1, field.DC_NO1, errBean[1]);
		
		// The code list used depends on yPayOrMaidFlag from setFlag: 2 checks MAID_CL1, 1 checks
		// OFNJ_ETC_TP1 only when it is not blank, and 0 checks neither.
		if (yPayOrMaidFlag == 2)
			checkItemFromList(field.MAID_CL1, 1, "mAidClTp", "의료급여종별구분", errBean[1]);

		if (yPayOrMaidFlag == 1) {

			// 공상등구분
			if (!CEcom.isBlank(field.OFNJ_ETC_TP1))
				checkItemFromList(field.OFNJ_ETC_TP1, 1, "ofnjEtcTp", "공상등구분", errBean[1]);
		}

		// A blank claim-type code skips all three sub-checks. Codes 1, 2 and 8 require a receipt
		// number and a statement number; code 1 also has its reason code checked.
		if (!CEcom.isBlank(field.DMD_TP_CD1)) {


			CEcom.checkItemFromList(field.DMD_TP_CD1, 1, "dmdTpCd", "청구구분 코드", errBean[1]);

			if (field.DMD_TP_CD1.equals("2") || field.DMD_TP_CD1.equals("1") || field.DMD_TP_CD1.equals("8")) {

				checkItem(23, field.DMD_TP_RCV_NO1, "청구구분 접수번호", errBean[1]);

				CEcom.checkSpecNo(field.DMD_TP_SPEC_NO1, "청구구분 명세서일련번호", errBean[1]);
			}

			if (field.DMD_TP_CD1.equals("1")) {

				CEcom.checkCode28_03Error(field.DMD_TP_RS_CD1,errBean[1]);
			}
		}
		
		
		CEcom.checkCode10_02$07Error(freeMaclCd, dmd.insurerCd, field.PAT_JNO1, CEcom.parseLong(field.CPMD_MDC_DT1), field.MAID_CL1, errBean[1]);
		// Key 80 reports absence for a blank date and a format error for any value that is not a
		// valid date.
		checkItem(80, field.CPMD_MDC_DT1, "조제투약일자", errBean[1]);
		checkItem(31, field.YPAY_DD_CNT1, "요양급여일수(투약일수)", errBean[1]);
		
		CEcom.checkBlankNumber(field.RPE_TAMT1, CEcom.getMsgYpayTamt(version), errBean[1]); 
		checkItem(8, field.SPART_BR_AMT1, "본인일부부담금", errBean[1]); 
		
		checkItem(10, field.DMD_AMT1, "청구액", errBean[1]);
		
		CEcom.checkExceptBlankNumber(field.DAMT_TAMT1, CEcom.getMsgDiagTamt(this), errBean[1]);
		
		checkItem(146, field.DGM_MX_DF_AMT_TAMT1, "약제상한차액총액", errBean[1]); //약제상한차액 총액
		
		checkItem(147, field.HINSU_HNDRD_HNDRD_SPART_TAMT1, "건강보험(의료급여)100/100본인부담금총액", errBean[1]); // 건강보험(의료급여) 100/100 본인부담금 총액

		CEcom.checkExceptBlankNumber(field.PVA_SPART_BR_AMT1, "보훈 본인일부부담금", errBean[1]); // 보훈 본인일부부담금
		
		CEcom.checkCode08_02Error(field.CPMD_MDC_DT1, errBean[1]);

	}

	/**
	 * 상세점검2(상병내역)
	 */
	public void examDetail2() {

		CEcom.checkBlankDate(field.DMD_NO2, "청구번호", 0, 6, errBean[2]);
		CEcom.checkSpecNo(field.SPEC_NO2, "명세서일련번호", errBean[2]);

		// These receive the dispense date of the parent statement from field, not a value from the
		// diagnosis line.
		CEcom.checkCode04_07$08$09Error(nFormCd, dmd.insurerCd, CEcom.parseLong(field.CPMD_MDC_DT1), field.SICK_DIV_KIHO2, errBean[2]);
		CEcom.checkCode04_04Error(nFormCd,field.YOYANG_KIHO1,"",field.SICK_DIV_KIHO2,field.CPMD_MDC_DT1,minRecuFrDt,"1",errBean[2]);
		CEcom.setRelatedSickSym(field.SICK_DIV_KIHO2, "", field.CPMD_MDC_DT1, this);
	}

	/**
	 * 상세점검3(조제약품내역)
	 */
	public void examDetail3() {
		// setVistFreq runs before the column checks, so it sees every matched drug line, including
		// those whose values fail the checks below.
		CEcom.setVistFreq(nFormCd, field.CD_TP3, field.DD_MDQTY_MDC_CNT3, field.TOT_MDC_DT_CNT3, this);
		
		CEcom.checkBlankDate(field.DMD_NO3, "청구번호", 0, 6, errBean[3]);
		CEcom.checkSpecNo(field.SPEC_NO3, "명세서일련번호", errBean[3]);

		checkItemFromList(field.HANG_NO3, 3, "hangNo", "항번호", errBean[3]);

		checkItem(46, field.MOK_NO3, "목번호", errBean[3]);
		checkItem(37, field.LINE_NO3, "줄번호", errBean[3]);

		checkItemFromList(field.CD_TP3, 3, "cdTp", "조제투약내역 코드구분", errBean[3]);

		checkItem(38, field.CODE3, "코드", errBean[3]);

		checkItem(39, field.UN_PRC3, "단가", errBean[3]);

		checkItem(57, field.DD_MDQTY_MDC_CNT3, "1일 투약량, 투약(실시)횟수", errBean[3]);
		checkItem(58, field.TOT_MDC_DT_CNT3, "총투약일수(실시횟수)", errBean[3]);

		checkItem(59, field.ONCE_MDQTY3, "1회 투약량", errBean[3]);
		checkItem(42, field.AMT3, "금액", errBean[3]);

		checkItem(145, field.DGM_MX_DF_AMT3, "약제상한차액", errBean[3]);

		// prscOrDirFlag 1 allows a blank CPMD_TP3 and checks any non-blank value against the list.
		// Flags 2 and 0 both treat any non-blank value as an error and record the value in the
		// error text.
		if (prscOrDirFlag == 1) { // 처방전

			if (!CEcom.isBlank(field.CPMD_TP3))
				checkItemFromList(field.CPMD_TP3, 3, "cpmdTp", "조제구분", errBean[3]);
		} else {

			if (!CEcom.isBlank(field.CPMD_TP3)) {

				errBean[3].setErrCmmt("조제구분 오류");
				errBean[3].setErrTxt("직접조제 ->조제구분[" + field.CPMD_TP3 + "]");
				CEcom.insertDocErr(errBean[3], -1);
			}
		}

	}

	/**
	 * 상세점검4(조제처방전교부정보)
	 */
	public void examDetail4() {

		CEcom.checkBlankDate(field.DMD_NO4, "청구번호", 0, 6, errBean[4]);
		CEcom.checkSpecNo(field.SPEC_NO4, "명세서일련번호", errBean[4]);
		checkItem(64, field.PRSCP_GRANT_NO4, "처방전발급번호", errBean[4]);

		CEcom.checkCode66_01Error(field.USE_DT_CNT4, errBean[4]);

		// The item columns are checked only when LINE_NO4 is not blank, so a line carrying just a
		// prescription number and USE_DT_CNT4 skips them.
		if (!CEcom.isBlank(field.LINE_NO4)) {

			checkItem(37, field.LINE_NO4, "줄번호", errBean[4]);
			checkItemFromList(field.CD_TP4, 4, "cdTp", "처방내역 코드구분", errBean[4]);
			checkItem(38, field.CODE4, "코드", errBean[4]);
			checkItem(59, field.ONE_MDQTY4, "1회 투약량", errBean[4]);
			checkItem(60, field.DD_MDC_CNT4, "1일 투여횟수", errBean[4]);
			checkItem(61, field.TOT_MDC_DT_CNT4, "총투약일수", errBean[4]);
		} 

	}

	/**
	 * 상세점검5(특정내역)
	 */
	public void examDetail5() {

		CEcom.checkBlankDate(field.DMD_NO5, "청구번호", 0, 6, errBean[5]);
		CEcom.checkSpecNo(field.SPEC_NO5, "명세서일련번호", errBean[5]);
		checkItemFromList(field.OCUR_UN_TP5, 5, "ocurUnitTp", "발생단위구분", errBean[5]);

		// Only occurrence type 3 requires a prescription number on the specific-detail line.
		if (field.OCUR_UN_TP5.equals("3")) {

			checkItem(64, field.PRSCP_GRANT_NO5, "특정내역 처방전발급번호", errBean[5]);
		}

		CEcom.checkExceptBlankNumber(field.LINE_NO5, "특정내역 줄번호", errBean[5]);
		checkItem(44, field.SPC_DESC_TP5, "특정내역구분", errBean[5]);

		// Each call receives this object and runs once per specific-detail line; the checks at the
		// end of examSpec5 read values of this object afterwards.
		CEcom.setSpecDescList(field.OCUR_UN_TP5, field.SPC_DESC_TP5, field.SPC_DESC5, this);
		CEcom.checkSpecDesc(field.SPC_DESC5,"특정내역", field.SPC_DESC_TP5, errBean[5]);
			
		CEcom.setSpcDescCode(field.OCUR_UN_TP5, field.LINE_NO5, field.SPC_DESC_TP5, field.SPC_DESC5, this);// LineNO와 SpcDescCd셋팅		
		
		CEcom.setFluCount(CEcom.parseLong( field.DAMT_TAMT1 ) , CEcom.parseLong(field.RPE_TAMT1), CEcom.parseLong( field.DMD_AMT1 ), CEcom.parseLong( field.SPART_BR_AMT1 ), field.OFNJ_ETC_TP1, dmd.insurerCd,field.SPC_DESC_TP5 ,field.SPC_DESC5, this);
		CEcom.checkCode23_11Error(nFormCd, field.SPC_DESC_TP5, errBean[5]);
		
	}

	/**
	 * 내부점검1(명세서)
	 * 
	 * @return
	 */
	public int examInner1() {

		// Compares SPEC_NO1 with chkSpecNoCnt, which examSpec1 sets to 1 at each new header and
		// advances for each following statement. A mismatch is fatal.
		errChk = checkTwoItemsCompare(508, field.SPEC_NO1, "" + chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[1]);

		if (checkingErr(errChk)) {

			return -1;
		}

		// The first statement of a header sets the reference form type: 1 for H024 or H124, 2 for
		// H025 or H125, -1 for anything else. Each later statement whose type differs records a
		// non-fatal error; a first result of -1 also becomes the reference, because it is not 0.
		if (prscOrDir == 0) {

			prscOrDir = getPrscOrDir(field.FOM_NO1);
		} else {

			if (getPrscOrDir(field.FOM_NO1) != prscOrDir) {

				errBean[1].setErrCmmt("약제비(직접조제, 처방조제) 미분리 청구");
				errBean[1].setErrTxt(field.FOM_NO1);
				CEcom.insertDocErr(errBean[1], -1);
			}
		}
		
		CEcom.checkCode60_30Error(dmd.insurerCd,CEcom.parseLong(field.SPART_BR_AMT1),0L,errBean[1]);
		CEcom.checkCode78_07Error(dmd.insurerCd,field.MAID_CL1 ,nForm,dmd.nYoyangKihoType,CEcom.parseLong(field.CPMD_MDC_DT1),field.OFNJ_ETC_TP1,errBean[1]);
		CEcom.checkCode78_08Error(dmd.insurerCd,field.MAID_CL1,nForm,errBean[1]);
		CEcom.checkCode78_09Error(dmd.insurerCd,field.MAID_CL1,dmd.nYoyangKihoType,CEcom.parseLong(field.CPMD_MDC_DT1) ,errBean[1]);
		
		return 0;
	}

	/**
	 * 내부점검2(상병내역)
	 * 
	 * @return
	 */
	public int examInner2() {

		// chkSpecNoCnt still holds the current statement's expected number here, because examSpec1
		// advances it only after examSpec2 to examSpec5 return.
		errChk = checkTwoItemsCompare(508, field.SPEC_NO2, "" + chkSpecNoCnt, "명세서일련번호 순서 오류", errBean[2]);

		if (checkingErr(errChk)) {

			return -1;
		}

		return 0;
	}

	/**
	 * 내부점검3(조제약품내역)
	 * 
	 * @return
	 */
	public int examInner3() {

		// Checks the clause and item codes of this drug line against codeList for the current form
		// code.
		CEcom.checkClauseCdMokCdLinkError(nFormCd,field.HANG_NO3, field.MOK_NO3, codeList, errBean[3]);
		
		// Each call takes the running count and returns the new one, so the counts build up over
		// all drug lines of one statement until examSpec3 zeroes them.
		freeDgmMxDfamtCnt = CEcom.checkCode79_05Error(dmd.insurerCd,field.MAID_CL1,nFormCd,field.LINE_NO3,CEcom.parseLong( field.DGM_MX_DF_AMT_TAMT1),CEcom.parseLong(field.DGM_MX_DF_AMT3),freeDgmMxDfamtCnt);
		vWclauseDgmMxDfamtCnt = CEcom.checkCode79_06Error(dmd.insurerCd,field.OFNJ_ETC_TP1, nFormCd,field.HANG_NO3,field.LINE_NO3,CEcom.parseLong(field.DGM_MX_DF_AMT3),vWclauseDgmMxDfamtCnt);
		
		return 0;
	}

	/**
	 * 내부점검4(조제처방전교부정보)
	 * 
	 * @return
	 */
	public int examInner4() {

		// Key 82 records an error only while duplicateFlag is set, using the prescription number
		// of the line being processed.
		checkItem(82, field.PRSCP_GRANT_NO4, "처방전발급번호 2건 이상 발생", errBean[4]);

		return 0;
	}

	/**
	 * 내부점검5(특정내역)
	 * 
	 * @return
	 */
	public int examInner5() {
		return 0;
	}

	/**
	 * 연계점검1(청구서-명세서)
	 * 
	 * @return
	 */
	public int examCross1() {

		// Only the claim-number link and the care type, which must equal "8", are fatal here. The
		// 529 comparison below ignores its own result, and the remaining checks return nothing.
		errChk = checkTwoItemsCompare(507, dmd.dField.DMD_NO, field.DMD_NO1, "청구번호 연결오류", errBean[1]);
		if (checkingErr(errChk)) {

			return -1;
		}

		errChk = checkTwoItemsCompare(525, dmd.dField.DIAG_TP, "8", "청구서 진료구분 명세서 서식불일치", errBean[1]);
		if (checkingErr(errChk)) {

			return -1;
		}

		// Compares the header's flag with the one setFlag just derived from this statement's form
		// number.
		checkTwoItemsCompare(529, dmd.yPayOrMaidFlag + "", yPayOrMaidFlag + "",  "청구서,명세서 요양급여, 의료급여 불일치", errBean[1]);

		CEcom.checkCode01_14Error(field.FOM_NO1, dmd.dField.DIAG_FOM, codeList, errBean[1]);
		CEcom.checkCode10_01Error(dmd.insurerCd,field.PAT_JNO1, field.DMD_TP_CD1, field.CPMD_MDC_DT1,errBean[1]);
		CEcom.checkCode11_11$12$13Error(field.YOYANG_KIHO1,field.OFNJ_ETC_TP1, dmd.insurerCd, nFormCd, field.CPMD_MDC_DT1, errBean[1]);
		CEcom.checkCode15_01$02$03Error(nFormCd, "1",field.OFNJ_ETC_TP1,field.CPMD_MDC_DT1,dmd.insurerCd, errBean[1]);
		CEcom.checkCode16_09$10Error(nFormCd,"",field.CPMD_MDC_DT1,dmd.dField.DIAG_YEAR_MONTH,field.DMD_TP_CD1,errBean[1]);
		CEcom.checkCode26_06Error(dmd.insurerCd,field.OFNJ_ETC_TP1, errBean[1]);
		CEcom.checkCode21_07Error(dmd.insurerCd,field.DMD_TP_CD1, errBean[1]);
	    CEcom.checkCode26_07$08Error(nFormCd,"",iPatOrOpatFlag,"1",field.CPMD_MDC_DT1,field.OFNJ_ETC_TP1, errBean[1]);
		
	    CEcom.checkCode28_04Error(dmd.dField.DMD_TP,dmd.insurerCd,field.OFNJ_ETC_TP1,field.YOYANG_KIHO1,field.CPMD_MDC_DT1,field.DMD_TP_RCV_NO1,field.DMD_TP_SPEC_NO1,errBean[1]);
	    CEcom.checkCode30_02Error(field.DMD_TP_CD1,dmd.dField.DMD_TP,codeList,errBean[1]);
	    CEcom.checkCode34_03Error(nFormCd,field.CPMD_MDC_DT1,dmd.dField.DIAG_YEAR_MONTH,dtgtType,errBean[1]);
	    
	    // checkCode34_02$04Error is skipped when the dispense date is blank or all spaces.
	    if(field.CPMD_MDC_DT1.trim().length() > 0) {
	    									  
	        CEcom.checkCode34_02$04Error(dmd.dField.DIAG_FOM,field.MAID_CL1,nFormCd,field.CPMD_MDC_DT1,dmd.dField.DIAG_YEAR_MONTH,dmd.dField.DMD_UNIT_TP,"",errBean[1]);
	    }
	    
	    CEcom.checkCode60_19Error(CEcom.parseLong(field.DAMT_TAMT1), CEcom.parseLong(field.RPE_TAMT1),field.OFNJ_ETC_TP1, field.MAID_CL1, dmd.insurerCd,field.YOYANG_KIHO1,field.CPMD_MDC_DT1, this, errBean[1]);   
	    CEcom.checkCode92_02Error(dmd.insurerCd,field.MAID_CL1,CEcom.parseLong(field.SPART_BR_AMT1),CEcom.parseLong(field.CPMD_MDC_DT1),errBean[1]);

		return 0;
	}

	/**
	 * 연계점검4(조제처방전교부정보)
	 * 
	 * @return
	 */
	public int examCross4() {
		
		// Both checks compare the statement's dispense date with the prescription number of the
		// current file-4 line.
		CEcom.checkCode23_07Error(CEcom.parseLong(field.CPMD_MDC_DT1),nFormCd,field.CPMD_MDC_DT1,field.PRSCP_GRANT_NO4,errBean[4]);
		CEcom.checkCode66_05Error(nFormCd, field.CPMD_MDC_DT1, field.PRSCP_GRANT_NO4, field.USE_DT_CNT4, errBean[4]);
		
		return 0;
	}

	/**
	 * 연계점검5(특정내역)
	 * 
	 * @return
	 */
	public int examCross5() {
		return 0;
	}

	/**
	 * 명세서 건수를 체크하면서 현재 진행상태를 표시하기 위해 데이터를 set해 ctl에 전송
	 * 
	 * @param size
	 */
	public void setProgress(int size) {

		// The rate is workSize over totSize times 100, truncated: 2500 of 10000 gives 25. Because
		// the division is done in double, a zero totSize raises no exception.
		workSize += size;

		ctl.statusBean.setRate((int) ((double) workSize / (double) totSize * 100));
		ctl.setExamForm();
	}

	/**
	 * 에러 체크
	 * 
	 * @param errIndex
	 * @return
	 */
	public boolean checkingErr(int errIndex) {

		boolean retnValue = false;

		// Any nonzero code sets fatalErr. A user stop also returns true, but leaves fatalErr
		// unchanged; callers break or return -1 in both cases.
		if (errIndex != 0) {

			fatalErr = true;
			retnValue = true;
		}

		return retnValue || getExamBreak();
	}

	/**
	 * 중간파일 미처리 데이터 점검
	 */
	public void restData() throws IOException {

		// File 0 is not listed, since the header loop reads it to its end unless it breaks.
		insertRestData(1);
		insertRestData(2);
		insertRestData(3);
		insertRestData(4);
		insertRestData(5);
	}

	/**
	 * 중간파일 나머지 데이터 구분
	 * 
	 * @param num
	 * @throws UnsupportedEncodingException
	 */
	public void insertRestData(int num) throws UnsupportedEncodingException {

		// Reports every remaining line as unprocessed, with its full text and line number, and
		// advances progress for each. Two leftover lines give two errors, and rowCnt is advanced
		// before the second is reported.
		if (fInfos[num].strLine != null) {

			while (fInfos[num].strLine != null) {

				errBean[num].setErrCmmt("SAM파일 미처리 데이터 존재");
				fInfos[num].byteLine = fInfos[num].strLine.getBytes("8859_1");

				errBean[num]
						.setErrTxt("미처리 데이터가 존재합니다.[" + CEcom.arrCp(fInfos[num].byteLine, 0, fInfos[num].byteLine.length) + "]");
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
	 * 한항목(개별항목) 점검
	 * 
	 * @param itemKey
	 * @param itemStr
	 * @param errMsg
	 * @param errBean
	 */
	public void checkItem(int itemKey, String itemStr, String errMsg, DocErrBean errBean) {

		// Checks a single value by key; unknown keys are only logged. Keys 7, 8, 10, 22, 23, 30,
		// 31, 39, 42, 57, 58, 60 and 61 share one rule: blank means absence, non-numeric means an
		// error. Every case records with sendYn -1 except key 28, which uses 0.
		String errMsgCode = errMsg;

		switch (itemKey) {

		case 3: //기관기호

			// For key 3, yPayOrMaidFlag 2 replaces the label, and a non-blank value must be
			// exactly 8 characters after trimming.
			if (yPayOrMaidFlag == 2)
				errMsgCode = "의료급여기관기호";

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

		case 8:	//본인일부부담금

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

		case 10:	//청구액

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

		case 22:	//보장기관기호

			if (yPayOrMaidFlag == 2)
				errMsgCode = "보장기관기호";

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

		case 23: //청구구분 접수번호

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

		case 27: //세대주성명

			if (CEcom.isBlank(itemStr)) {

				if (yPayOrMaidFlag == 2)
					errMsgCode = "세대주성명";

				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}

			break;

		case 28: //보장시설기호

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
			} else {

				if (!CEcom.checkNumberType(itemStr)) {

					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}

			break;

		case 31: //요양급여일수(투약일수)	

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

		case 37: //줄번호

			if (CEcom.isBlank(itemStr)) {

				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {

				// A line number that parses to 0 or less is an error, so 0000 is reported.
				if (CEcom.parseInt(itemStr) <= 0) {

					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}

			break;

		case 38: //코드
			if (CEcom.isBlank(itemStr)) {

				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}

			break;

		case 39:	//단가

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

		case 42: //금액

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

		case 44: //특정내역구분

			if (CEcom.isBlank(itemStr)) {

				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}

			break;

		case 46: //목번호

			if (CEcom.isBlank(itemStr)) {

				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}

			break;

		case 57: //1일 투약량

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

		case 58: //총투약일수(실시횟수)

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

		case 59: // 1회 투약량

			// Key 59 accepts a blank value and rejects only a non-blank value that is not a
			// number; key 69 below uses the same rule.
			if (!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)) {

				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}

			break;

		case 60: //1일투여횟수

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

		case 61: // 총투약일수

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

		case 64: // 처방전발급번호

			// A non-blank value is split into an 8-character date and a numeric remainder, so
			// substring(0, 8) needs at least 8 characters.
			if (CEcom.isBlank(itemStr)) {

				errBean.setErrCmmt(errMsgCode + " 부재오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			} else {
				// yyyyMMdd + 숫자
				if (!(CEcom.checkDateType(itemStr.substring(0, 8)) && CEcom.checkNumberType(itemStr.substring(8)))) {

					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}

			break;

		case 69:

			if (!CEcom.isBlank(itemStr) && !CEcom.checkNumberType(itemStr)) {

				errBean.setErrCmmt(errMsgCode + " 오류");
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}

			break;

		case 79: //조제구분

			if (prscOrDirFlag == 1) {

				if (CEcom.isBlank(itemStr)) {

					errBean.setErrCmmt(errMsgCode + " 부재오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}

			break;

		case 80: //조제투약일자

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

		case 82: //처방전발급번호 2건이상 발생

			// This case does not look at itemStr; only the flag set by examSpec4 decides whether
			// an error is recorded.
			if (duplicateFlag) {

				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(itemStr);
				CEcom.insertDocErr(errBean, -1);
			}

			break;

		case 145: // 약제상한차액
		case 146: // 약제상한차액총액
		case 147: // 건강보험(의료급여) 100/100 본인부담금 총액
			
			// The three amount keys accept a blank value and reject only a non-blank, non-numeric
			// one.
			if (!CEcom.isBlank(itemStr)) {
				if (!CEcom.checkNumberType(itemStr)) {

					errBean.setErrCmmt(errMsgCode + " 오류");
					errBean.setErrTxt(itemStr);
					CEcom.insertDocErr(errBean, -1);
				}
			}
			
			break;

		default:
			LOGGER.debug("한항목 점검의 잘못된 key 값:" + itemKey);
			break;

		}

	}

	/**
	 * 두항목비교 점검
	 * 
	 * @param itemKey
	 * @param itemStr
	 * @param itemStr2
	 * @param errMsgCode
	 * @param errBean
	 * @return
	 */
	public int checkTwoItemsCompare(int itemKey, String itemStr, String itemStr2, String errMsgCode, DocErrBean errBean) {

		// Compares two values by key. It returns -1 when a check fails, except key 529, which
		// records a mismatch but returns 0. The local errChk hides the base-class field of the
		// same name.
		int errChk = 0;

		switch (itemKey) {

		case 507: //청구번호 불일치

			if (!itemStr.equals(itemStr2)) {

				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt(CExamMsgList.getErrText(507, itemStr));

				CEcom.insertDocErr(errBean, -1);

				errChk = -1;
			}

			break;

		case 508: //명세서일련번호 순서 오류

			// When the expected count is 1, any statement number other than 1 is an error.
			// Otherwise the count and the parsed statement number must be equal; expecting 3 and
			// finding one that parses to 4 is an error. Numbers that parse to 0 or less are never
			// reported.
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

		case 511: //명세서청구건수와 명세서건수 불일치

			if (CEcom.parseInt(itemStr) != CEcom.parseInt(itemStr2)) {

				// The 511 case records through a new bean that carries only the claim number, so
				// bean 0's other fields are left unchanged.
				DocErrBean bean = new DocErrBean();

				bean.setDmdNo(errBean.getDmdNo());
				bean.setErrCmmt(errMsgCode);
				bean.setErrTxt(CExamMsgList.getErrText(511, itemStr, itemStr2));

				CEcom.insertDocErr(bean, -1);

				errChk = -1;
			}

			break;

		case 513: //청구서와 청구서 사이의 청구번호 중복

			// Here equality is the error, unlike the 507 and 525 cases, where inequality is.
			if (itemStr.equals(itemStr2)) {

				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("현재 청구번호[" + itemStr + "], 다음 청구번호[" + itemStr2 + "]");

				CEcom.insertDocErr(errBean, -1);

				errChk = -1;
			}

			break;

		case 524: //조제약품내역 줄번호 순서 오류

			// Same sequence rule as 508, but it uses parseInt for the tested value and puts the
			// current HANG_NO3 and MOK_NO3 in the text.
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

		case 525: //청구서 진료구분이 명세서와 불일치함

			if (!itemStr.equals(itemStr2)) {

				errBean.setErrCmmt(errMsgCode);
				errBean.setErrTxt("청구서 진료구분[" + itemStr + "], 명세서 [" + itemStr2 + "]");

				CEcom.insertDocErr(errBean, -1);

				errChk = -1;
			}

			break;

		case 529:	//청구서,명세서 요양급여,의료급여 구분

			if (!itemStr.equals(itemStr2)) {

				errBean.setErrCmmt(errMsgCode);
				// The header's flag decides the message order: 1 gives the first text, and any
				// other number gives the reversed one.
				if (Integer.parseInt(itemStr) == 1)
					errBean.setErrTxt("청구서[요양급여], 명세서[의료급여]");
				else
					errBean.setErrTxt("청구서[의료급여], 명세서[요양급여]");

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
	 * 코드리스트 검색
	 * 
	 * @param itemStr
	 * @param mapSeparator
	 * @param subSeparator
	 * @param errMsgCode
	 * @param errBean
	 */
	public void checkItemFromList(String itemStr, int mapSeparator, String subSeparator, String errMsgCode, DocErrBean errBean) {

		CEcom.checkItemFromList(itemStr, mapSeparator, subSeparator, errMsgCode, errBean);
	}

	public int checkPayExam() {
		 
		 // Passes each header total from dmd paired with the matching statement sum; the result
		 // always returns 0.
		 CEcom.checkTotalPay("085",this,dmd.totSptAmt,totSptAmt, dmd.totRpeTAmt, totRpeTAmt, dmd.totSpartBrAmt, totSpartBrAmt,dmd.totSbrdnMxamtEcAmt,totSbrdnMxamtEcAmt,dmd.totDmdAmt, totDmdAmt,dmd.totHndpMeAmt,totHndpMeAmt,dmd.totDiagAmt, totDiagTAmt,dmd.totPvaDmdAmt,totPvaDmdAmt, dmd.totHinsuHndrdHndrdSpartTamt, totHinsuHndrdHndrdSpartTamt,dmd.totPvaSpartBrAmt,totPvaSpartBrAmt,errBean[0]);
		 			 
		 return 0;	 
	}

	/**
	 * 처방 조제에 따른 서식번호 리턴
	 * 
	 * @param itemStr
	 * @return
	 */
	public int getPrscOrDir(String itemStr) {

		// Maps the form number to a dispensing type: H024 or H124 give 1, H025 or H125 give 2, and
		// any other value, such as H010, gives -1.
		int retnValue = -1;

		if (itemStr.equals("H024") || 
		    itemStr.equals("H124")) {

			retnValue = 1;
		}

		if (itemStr.equals("H025") || 
			itemStr.equals("H125") ) {

			retnValue = 2;
		}

		return retnValue;
	}

	/**
	 * 명세서 서식번호에 대한 setting
	 */
	public void setFlag() {

		// The two flags are set independently from separate form-number arrays, each falling back
		// to 0 when no array contains the form. Called once per statement line, before any of its
		// checks.
		if (CEcom.isContains(CExamCodeList.DRUG_SPEC_FORM_NO_YPAY_ARR, field.FOM_NO1)) {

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
		
        // The values derived below mix the statement line (form number, MAID_CL1, PAT_JNO1,
        // OFNJ_ETC_TP1) with the current header, so dmd must already hold the header.
        nFormCd = CEcom.getFormCd(field.FOM_NO1,dmd.dField.DIAG_FOM);
        nForm  = CEcom.getCnvFormCd(nFormCd);
		freeMaclCd = CEcom.getFreeMaclCd(dmd.insurerCd,field.MAID_CL1);
        dtgtType = CEcom.getDtgtType(dmd.dField.DIAG_FOM,field.MAID_CL1); 
        sexType = CEcom.getSexType(field.PAT_JNO1);

        // version is taken from the header's form version and read by examSpec1, examSpec3 and
        // examSpec5.
        version = dmd.dField.DMD_FOM_VER;
        
        diagTamtMsgCd = CEcom.getDiagTamtMsgType(dmd.insurerCd,field.OFNJ_ETC_TP1,nFormCd);
	}

	
	public boolean getExamBreak() {
		// The static flag is read on every call, so a stop set elsewhere takes effect at the next
		// loop test or checkingErr call.
		return CExamController.examBreak;
	}

}
